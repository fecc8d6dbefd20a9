/*
 * Shows one head-to-head match where both entrants' names and vote counts are typed in, and on
 * Calculate decides the winner and updates both Entrant objects. The constructor builds two
 * VoteBox editors over the given entrants and wires the button to the inner listener. Each click
 * copies the fields into the entrants, fills in the percentage labels, and records the winner,
 * conqueror and win/loss tallies. The d1 and d2 fields hold each entrant's defeat flag as of the
 * last decided result, so the tally block runs only when a flag has changed.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EntryPanel extends JPanel{

	/**
	 * True only after a click that produced a winner; a tie resets it to false.
	 */
	boolean done=false;    								  
	String o1,o2;
	int vte1,vte2;
	Entrant op1=new Entrant(),op2=new Entrant();
	Entrant vic=new Entrant();	
	boolean d1,d2;
	VoteBox box1,box2;
	JPanel crate=new JPanel();
	JPanel buPan=new JPanel();
	JPanel bP=new JPanel();
	JLabel winner=new JLabel("Winner: ", SwingConstants.CENTER); 
	JButton btn= new JButton("Calculate");	
	/**
	 * Stays null unless setCoup is called; once set, every click ends with c.chkComplete().
	 */
	Couplet c=null;

	public EntryPanel()
	{
		//do diddly squat
	}
	public EntryPanel(Entrant uno, Entrant dos)
	{
		op1=uno;
		op2=dos;
		d1=op1.chkDefeat();
		d2=op2.chkDefeat();		
		box1=new VoteBox(op1);
		box2=new VoteBox(op2);
		crate.add(box1);
		crate.add(box2);
		bP.add(btn);
		buPan.setLayout(new BoxLayout(buPan, BoxLayout.Y_AXIS));
		buPan.add(bP);
		buPan.add(winner);
		btn.addActionListener(new perf(uno,dos));
		JPanel bndr=new JPanel();
		bndr.setLayout(new BoxLayout(bndr, BoxLayout.Y_AXIS));
		bndr.add(crate);
		bndr.add(buPan);
		Dimension d=new Dimension(230,185);
		bndr.setPreferredSize(d);
		this.add(bndr);
	}
	public class perf implements ActionListener, Serializable
	{
		public perf(Entrant first, Entrant second)
		{
		}
		public void actionPerformed(ActionEvent event)
		{
			box1.setEntName();
			box2.setEntName();
			box1.setEntVotes();
			box2.setEntVotes();
			op1=box1.getEnt();			
			op2=box2.getEnt();			
			o1=op1.getName();
			o2=op2.getName();
			vte1=op1.getMatchTotal();
			vte2=op2.getMatchTotal();			
			// Example: 30 and 10 votes give total 40, t1 0.75 and t2 0.25, shown as 75.00% and
			// 25.00%. With 0 and 0 the division is in double, so both shares are NaN.
			int total=vte1+vte2;
			double t1=(double)op1.getMatchTotal()/total;
			double t2=(double)op2.getMatchTotal()/total;
			box1.setPerc(t1*100);
			box2.setPerc(t2*100);
			// Each getVotes call reparses the field, so a non-integer entry counts as 0 here and
			// turns that box red.
			if(box1.getVotes()>box2.getVotes())
			{
				winner.setText("Winner: "+op1.getName());
				op1.setVotePerLocal(t1);
				op2.setVotePerLocal(t2);
				op2.setConq(op1);
				op2.setCP(op1.getAP());
				op2.defeated();
				op1.undefeat();
				// Runs only when op2's defeat state differs from the stored one. If op2 won the last
				// decided result, even before a tie, its tallies are reversed before op1's win is added.
				if(op2.chkDefeat()!=d2)
				{
					if(d1==true)
					{
						op2.addLoss();
						op2.subWin();
						op1.subLoss();
						
					}
					op1.addWin();

				}
				// New snapshots are taken only after a decided result, so a tie leaves d1 and d2
				// at the last winner's state.
				d1=op1.chkDefeat();
				d2=op2.chkDefeat();
				setWinner(op1);
				setCS(Color.green);
				done();	
			}
			else
				if(box2.getVotes()>box1.getVotes())
				{
					winner.setText("Winner: "+op2.getName());
					op1.setVotePerLocal(t1);
					op2.setVotePerLocal(t2);
					op1.setConq(op2);
					op1.setCP(op2.getAP());
					op1.defeated();
					op2.undefeat();
					// Mirror of the op1 branch with the roles swapped: when d2 is true, op1's
					// earlier win and op2's loss are taken back before op2's win is added.
					if(op1.chkDefeat()!=d1)
					{
						if(d2==true)
						{
							op1.addLoss();
							op1.subWin();
							op2.subLoss();
							
						}
						op2.addWin();

					}
					d1=op1.chkDefeat();
					d2=op2.chkDefeat();
					setWinner(op2);
					setCS(Color.green);
					done();
				}
				else
				{
					winner.setText("It's a tie! Recheck the vote total.");
					setCS(Color.yellow);
					undo();
				}
			// Runs after ties too, so the Couplet rechecks completion whenever done may have
			// changed.
			if(c!=null)
				c.chkComplete();
		}
	}
	/**
	 * The vote boxes keep their own colors, which getVotes sets.
	 */
	public void setCS(Color c)
	{
		crate.setBackground(c);
		bP.setBackground(c);
		buPan.setBackground(c);
		this.setBackground(c);
	}
	public void setWinner(Entrant guy)
	{
		vic=guy;
	}
	public void done()
	{
		done=true;
	}
	public void undo()
	{
		done=false;
	}
	public boolean getDone()
	{
		return done;
	}
	public void setCoup(Couplet ct)
	{
		c=ct;
	}
	/**
	 * Returns the default-constructed Entrant until a click decides a winner; a later tie keeps
	 * the previous winner.
	 */
	public Entrant getWinner()
	{
		return vic;
	}
	public Entrant getOp1()
	{
		return op1;
	}
	public Entrant getOp2()
	{
		return op2;
	}
}
