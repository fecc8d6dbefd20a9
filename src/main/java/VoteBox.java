/*
 * Edits one entrant for a new match: the user types a name and a vote count. setEntName and
 * setEntVotes copy them into the held Entrant, and the count replaces its match total instead of
 * adding to it. setCS colors the box, and getVotes also calls it to flag whether the count parsed.
 */
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VoteBox extends JPanel 
{
	private JPanel namePan=new JPanel();
	private JPanel votePan=new JPanel();
	private JPanel labePan=new JPanel();
	private JLabel voteLab=new JLabel("Votes");
	private JLabel nameLab=new JLabel("Name");
	private JLabel percLab=new JLabel("0.00%");
	private JTextField nameFld=new JTextField(4);
	private JTextField voteFld=new JTextField(4);
	private Entrant sub=new Entrant();

	public VoteBox(Entrant op)
	{
		sub=op;
		namePan.add(nameLab);
		namePan.add(nameFld);
		votePan.add(voteLab);
		votePan.add(voteFld);
		labePan.add(percLab);
		this.setLayout(new GridLayout(3, 1));
		this.add(namePan);
		this.add(votePan);
		this.add(labePan);
	}
	public void setPerc(double num)
	{
		String res=String.format("%.2f%%", num);
		percLab.setText(res);
	}
	public void setCS(Color c)
	{
		namePan.setBackground(c);
		votePan.setBackground(c);
		labePan.setBackground(c);
		this.setBackground(c);
	}
	public void setEntName()
	{
		String n=nameFld.getText();
		sub.setName(n);
	}
	
	public void setEntVotes()
	{
		int v=getVotes();
		sub.setMatchTotal(v);
	}
	/**
	 * nameLab is the caption beside the name field, so this replaces the caption with the
	 * entrant's name while nameFld keeps its text.
	 */
	public void setEnt(Entrant e)
	{
		sub=e;
		nameLab.setText(sub.getName());
	}
	public Entrant getEnt()
	{
		return sub;
	}
	public int getVotes()	
	{
		int rMe=0;//implies the number of votes might not have been updated before!
		try
		{
			rMe=Integer.parseInt(voteFld.getText());
			setCS(Color.green);
		}
		catch(Exception e)
		{
			// The replacement text is not a number either, so later calls keep returning 0 until
			// the user retypes a number.
			voteFld.setText("Interger Only");
			setCS(Color.red);
		}
		return rMe;
	}
}
