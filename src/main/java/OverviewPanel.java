import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class OverviewPanel extends JPanel 
{
	Entrant[] initField;
	JComboBox<String> list= new JComboBox<>();
	ImageIcon pic;
	JTextArea bioArea;
	JButton addPic=new JButton("Add a picutre");
	JPanel lo=new JPanel(new BoxLayout(this, BoxLayout.Y_AXIS));
	JPanel info=new JPanel(new BoxLayout(lo,BoxLayout.X_AXIS));
	JPanel picStuff=new JPanel(new BoxLayout(info,BoxLayout.Y_AXIS));
	
	public OverviewPanel(Entrant[] eA)
	{
		process(eA);
		picStuff.add(addPic);
		info.add(bioArea);
		info.add(picStuff);
		lo.add(list);
		lo.add(info);
	}
	/**
	 * Adds entrant names to the combo box in array order; an empty array leaves it empty.
	 */
	private void process(Entrant[] a)
	{
		for(int i=0; i<a.length; i++)
		{
			list.addItem(a[i].getName());
		}
	}
}
