/*
 * Footer bar with an Update button, a progress label and a Produce Ranking button, showing how
 * many of max matches are finished. The owner attaches button behavior through setUpdateListener
 * and setRankListener. It moves the count with oneDone or startOver, then must call updateMessage,
 * because those two change fin without refreshing the label.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UpdatePanel extends JPanel
{
	private JButton uBtn=new JButton("Update");
	private JButton mBtn=new JButton("Produce Ranking");
	private JLabel mess=new JLabel();
	private JLabel status=new JLabel();
	private String s;
	private int fin=0;
	private int max;
	private JPanel lbls=new JPanel();

	public UpdatePanel(int ep, int np)
	{
		mBtn.setEnabled(true);
		max=ep+np;
		s=""+fin+"/"+max+" matches completed.";
		status.setText(s);
		makePan();
	}
	
	public void makePan()
	{
		setLayout(new GridLayout(1,3));
		lbls.setLayout(new GridLayout(2,1));
		lbls.add(status);
		lbls.add(mess);
		JPanel b1=new JPanel();
		JPanel b2=new JPanel();
		JPanel lp=new JPanel();
		b1.add(uBtn);
		lp.add(lbls);
		b2.add(mBtn);
		add(b1);
		add(lp);
		add(b2);
	}
	public void chkComplete()
	{
		// The smiley appears only when fin equals max exactly; a count past max also shows the
		// incomplete message.
		if(fin==max)
			mess.setText("(b^_^)b");
		else
			mess.setText("All matches aren't completed.");
	}
	public class compCount implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
		}
	}
	public void updateMessage()
	{
		s=""+fin+"/"+max+" matches completed.";
		status.setText(s);
	}
	public void setUpdateListener(ActionListener al)
	{
		uBtn.addActionListener(al);
	}
	public void setRankListener(ActionListener al)
	{
		mBtn.addActionListener(al);
	}
	public int getMax()
	{
		return max;
	}
	public int getFin()
	{
		return fin;
	}
	public void oneDone()
	{
		fin++;
	}
	public void startOver()
	{
		fin=0;
	}
}
