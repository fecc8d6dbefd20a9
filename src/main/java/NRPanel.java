/*
 * Runs a match between two existing entrants whose names are fixed, so only vote counts are typed,
 * and decides the winner on Calculate the same way EntryPanel does. The first click adds each
 * box's count to its entrant through addEntVotes and clears fr. Later clicks go through fixVotes,
 * so a recalculation calls the entrants' fix method instead of adding again. The d1 and d2
 * snapshots, the done flag and the optional Couplet play the same roles as in EntryPanel, but
 * completion is reported through chkCompleteNR.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NRPanel extends JPanel
{
	boolean done=false;	
	/**
	 * True until the first Calculate click; a tie on that click still clears it.
	 */
	boolean fr=true;  
	boolean d1,d2;
	int vte1,vte2;
	String o1,o2;
	Entrant op1=new Entrant(),op2=new Entrant();
	Entrant vic=new Entrant();
	NRBox box1,box2;
	JPanel crate=new JPanel(new GridLayout(1,2));
	JPanel buPan=new JPanel();
	JPanel bP=new JPanel();
	JLabel winner=new JLabel("Winner: ");
	JButton btn=new JButton("Calculate");
	private Couplet c=null;

	public NRPanel()
	{
		//do diddly squat
	}
	public NRPanel(Entrant uno, Entrant dos)
	{
		op1=uno;
		op2=dos;
		d1=op1.chkDefeat();
		d2=op2.chkDefeat();
		box1=new NRBox(op1);
		box2=new NRBox(op2);
		crate.add(box1);
		crate.add(box2);
		bP.add(btn);
		buPan.setLayout(new BoxLayout(buPan, BoxLayout.Y_AXIS));
		buPan.add(bP);
		buPan.add(winner);
		btn.addActionListener(new perf());
		JPanel bndr=new JPanel();
		bndr.setLayout(new BoxLayout(bndr, BoxLayout.Y_AXIS));
		bndr.add(crate);
		bndr.add(buPan);
		Dimension d=new Dimension(200,200);
		// Only a maximum size is set, so the layout can shrink this block below 200 by 200 but
		// cannot grow it beyond that.
		bndr.setMaximumSize(d);
		add(bndr);
	}
	public class perf implements ActionListener, Serializable
	{
		public void actionPerformed(ActionEvent event)
		{
			if (fr)
			{
				box1.addEntVotes();
				box2.addEntVotes();
				fr=false;
			}
			else
			{
				box1.fixVotes();
				box2.fixVotes();
			}	
			o1=op1.getName();
			o2=op2.getName();
			vte1=box1.getVotes();
			vte2=box2.getVotes();
			// Example: 12 and 36 votes give total 48, t1 0.25 and t2 0.75, so op2 wins with
			// 75.00%. Every getVotes call reparses the field and recolors the box.
			int total=box1.getVotes()+box2.getVotes();
			double t1=(double)box1.getVotes()/total;
			double t2=(double)box2.getVotes()/total;
			box1.setPerc(t1*100);
			box2.setPerc(t2*100);
			if(box1.getVotes()>box2.getVotes())
			{
				winner.setText("Winner: "+op1.getName());
				op1.setVotePerLocal(t1);
				op2.setVotePerLocal(t2);
				op2.setConq(op1);
				op2.setCP(op1.getAP());
				op2.defeated();
				op1.undefeat();
				// Counts the win only when op2's defeat state changed since the last decided
				// result; if op2 won that result, even before a tie, its tallies are reversed first.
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
					// Mirror of the op1 branch: when d2 is true, op1's earlier win and op2's loss
					// are taken back before op2's win is added.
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
				c.chkCompleteNR();
		}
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
	public void setCS(Color c)
	{
		crate.setBackground(c);
		buPan.setBackground(c);
		bP.setBackground(c);
		this.setBackground(c);
	}
	public void setWinner(Entrant guy)
	{
		vic=guy;
	}
	public Entrant getOp1()
	{
		return op1;
	}
	/**
	 * Replaces the entrant in both the panel and box1, which relabels the box. The d1 snapshot and
	 * the fr flag are left unchanged.
	 */
	public void setOp1(Entrant op)
	{
		op1=op;
		box1.setEnt(op1);
	}
	public Entrant getOp2()
	{
		return op2;
	}
	public void setCoup(Couplet ct)
	{
		c=ct;
	}
	public void setOp2(Entrant op)
	{
		op2=op;
		box2.setEnt(op2);
	}
	public Entrant getWinner()
	{
		return vic;
	}
}
