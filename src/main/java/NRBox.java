/*
 * Shows an existing entrant's name with a vote field and a percentage label for NRPanel, and
 * pushes the typed count into that Entrant. addEntVotes adds the count to the entrant's running
 * total, while fixVotes passes it to the entrant's fix method for later recalculations.
 */
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NRBox extends JPanel
{
	private JPanel namePan=new JPanel();
	private JPanel votePan=new JPanel();
	private JPanel labePan=new JPanel();
	private JLabel voteLab=new JLabel("Votes");
	private JLabel percLab=new JLabel("0.00%");
	private JLabel name =new JLabel();
	private JTextField voteFld=new JTextField(4);
	private Entrant sub=new Entrant();

	public NRBox(Entrant op)
	{
		sub=op;
		
		name.setText(sub.getName());
		namePan.add(name);
		votePan.add(voteLab);
		votePan.add(voteFld);
		labePan.add(percLab);
		this.setLayout(new GridLayout(3, 1));
		this.add(namePan);
		this.add(votePan);
		this.add(labePan);
		
	}
	/**
	 * Example: 62.5 is shown as 62.50%.
	 */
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
		setBackground(c);
	}
	public void addEntVotes()
	{
		int v=getVotes();
		sub.addVoteTotal(v);
	}
	public void fixVotes()
	{
		int v=getVotes();
		sub.fix(v);
		
	}
	public Entrant getEnt()
	{
		return sub;
	}
	public void setEnt(Entrant e)
	{
		sub=e;
		name.setText(sub.getName());
	}
	/**
	 * Parses the field on each call and colors the whole box green or red. On failure the field
	 * text is replaced, so later calls also return 0 until a number is retyped.
	 */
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
			voteFld.setText("Integer only");
			setCS(Color.red);
		}
		return rMe;
	}
}
