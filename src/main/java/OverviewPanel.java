/*
 * Lets the user pick an entrant from a combo box and view or edit that entrant's bio and picture.
 * The list is filled from the array in order, so getChosen maps the selected index straight back
 * into initField. Choosing an entry reloads the text and the picture, and the picture button loads
 * an image file into the chosen entrant. Every insert or removal in the text area writes the whole
 * text back as that entrant's bio.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

public class OverviewPanel extends JPanel 
{
	Entrant[] initField;
	JComboBox<String> list= new JComboBox<>();
	ImageIcon pic;
	JTextArea bioArea=new JTextArea(8, 20);
	JButton addPic=new JButton("Add a picutre");
	JLabel picLab=new JLabel();
	final JFileChooser hand=new JFileChooser();
	JPanel lo=new JPanel();
	JPanel info=new JPanel();
	JPanel picStuff=new JPanel();
	
	public OverviewPanel(Entrant[] eA)
	{
		initField=eA;
		process(eA);
		lo.setLayout(new BoxLayout(lo, BoxLayout.Y_AXIS));
		info.setLayout(new BoxLayout(info,BoxLayout.X_AXIS));
		picStuff.setLayout(new BoxLayout(picStuff,BoxLayout.Y_AXIS));
		picStuff.add(picLab);
		picStuff.add(addPic);
		info.add(bioArea);
		info.add(picStuff);
		lo.add(list);
		lo.add(info);
		add(lo);
		// The first addItem selects the first name, so the first entrant is shown; an empty array
		// leaves the index at -1 and getChosen throws.
		showEnt();
		// Listeners are added after showEnt fills the text area, so that first setText does not
		// fire bioEar.
		list.addActionListener(new chooser());
		addPic.addActionListener(new picker());
		bioArea.getDocument().addDocumentListener(new bioEar());
	}
	private void process(Entrant[] a)
	{
		for(int i=0; i<a.length; i++)
		{
			list.addItem(a[i].getName());
		}
	}
	//the entrant chosen in the list
	public Entrant getChosen()
	{
		return initField[list.getSelectedIndex()];
	}
	//shows the chosen entrant's bio and picture
	public void showEnt()
	{
		// Once bioEar is registered, this setText fires remove and insert events that write the
		// same text back into the chosen entrant.
		bioArea.setText(getChosen().getBio());
		pic=getChosen().getPic();
		picLab.setIcon(pic);
	}
	public class chooser implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			showEnt();
		}
	}
	public class picker implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			hand.setFileFilter(new FileNameExtensionFilter("Pictures", "png", "jpg", "jpeg", "gif"));
			if(hand.showOpenDialog(OverviewPanel.this)==JFileChooser.APPROVE_OPTION)
			{
				getChosen().setPic(new ImageIcon(hand.getSelectedFile().getPath()));
				showEnt();
			}
		}
	}
	//text typed in the bio area becomes the chosen entrant's bio
	public class bioEar implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e)
		{
			getChosen().setBio(bioArea.getText());
		}
		public void removeUpdate(DocumentEvent e)
		{
			getChosen().setBio(bioArea.getText());
		}
		public void changedUpdate(DocumentEvent e)
		{
		}
	}
}
