/*
 * Builds the main bracket window: a black desktop pane holds bracket sub-windows, and a File menu
 * drives them through five listener classes. New Bracket makes a titled internal frame around a
 * scrollable BracketPanel. Save and Load serialize or read back one DataPack per file with the
 * extension "bra". Export writes the frame's entrant array in a DataPack under the extension
 * "ent", and Overview shows those entrants in a separate window. All file actions share one
 * chooser, so each resets its filter before showing a dialog.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class XSFrame extends JFrame {
	Container pane = this.getContentPane();
	JMenuBar menu = new JMenuBar();
	BDeskPane desk = new BDeskPane();
	JMenu file = new JMenu("File");
	JMenuItem nu = new JMenuItem("New Bracket");
	JMenuItem save = new JMenuItem("Save Bracket");
	JMenuItem load = new JMenuItem("Load Bracket");
	JMenuItem export = new JMenuItem("Export Entrants");
	JMenuItem over = new JMenuItem("Entrant Overview");
	ImageIcon i = new ImageIcon("xsi.png");
	/**
	 * Shared by save, load and export; it keeps the last folder between dialogs, and its filter is
	 * replaced on every use.
	 */
	final JFileChooser hand = new JFileChooser();
	/**
	 * Counts brackets made with New Bracket so titles run Untitled1, Untitled2 and so on; loads
	 * and saves don't change it.
	 */
	int untNum = 0;
	
	public XSFrame() {
		pane.setBackground(Color.black);
		file.add(nu);
		nu.addActionListener(new newMaker());
		file.add(save);
		save.addActionListener(new saver());
		file.add(load);
		load.addActionListener(new loader());
		file.add(export);
		export.addActionListener(new entExporter());
		file.add(over);
		over.addActionListener(new overviewer());
		menu.add(file);
		setJMenuBar(menu);
		setSize(680, 680);
		setTitle("XStat Prototype");
		setLocationRelativeTo(null);
		setIconImage(i.getImage());
		desk.setBackground(Color.black);
		pane.add(desk);
		setVisible(true);
	}
	
	public class newMaker implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			untNum = untNum + 1;
			BIntFrame lilB = new BIntFrame("Untitled" + untNum, true, true, true, true);
			Container intPane = lilB.getContentPane();
			BracketPanel brack = new BracketPanel();
			lilB.setBPanel(brack);
			JScrollPane nuS = new JScrollPane(brack);
			intPane.add(nuS);
			// The sub-window starts at the panel's preferred size; the scroll pane shows any part
			// that doesn't fit.
			lilB.setSize(brack.getPreferredSize());
			lilB.setLocation(50, 50);
			lilB.setVisible(true);
			desk.add(lilB);
			pane.add(desk);
		}
	}
	
	public class saver implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Does nothing when the desktop reports no bracket frame.
			if (desk.getBFrame() != null) {
				FileNameExtensionFilter bra = new FileNameExtensionFilter("Brackets", "bra");
				hand.setFileFilter(bra);
				int rv = hand.showSaveDialog(desk);
				if (rv == JFileChooser.APPROVE_OPTION) {
					File f = hand.getSelectedFile();
					// Adds the extension only to new names without it: "cup" becomes "cup.bra",
					// but an existing "cup" is overwritten under its own name.
					if (!f.exists() && !f.getName().endsWith(".bra")) {
						f = new File(f.getPath() + ".bra");
					}
					// The frame takes the file name as its title before the write is tried.
					desk.getBFrame().setTitle(f.getName());
					try (FileOutputStream fo = new FileOutputStream(f);
							ObjectOutputStream oo = new ObjectOutputStream(fo)) {
						BIntFrame j = desk.getBFrame();
						// DataPack is built from the whole internal frame, which the loader later
						// rebuilds from the file.
						DataPack d = new DataPack(j);
						oo.writeObject(d);
					} catch(Exception ex) {
						JOptionPane.showMessageDialog(null, "For some reason, the file didn't write.");
						JOptionPane.showMessageDialog(null, "(" + ex.getMessage() + ")");
					}
				}
			}
		}
	}
	
	public class loader implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			FileNameExtensionFilter bra = new FileNameExtensionFilter("Brackets", "bra");
			hand.setFileFilter(bra);
			int rv = hand.showOpenDialog(XSFrame.this);
			if(rv == JFileChooser.APPROVE_OPTION) {
				File f = hand.getSelectedFile();
				try (FileInputStream fi = new FileInputStream(f);
						ObjectInputStream oi = new ObjectInputStream(fi)) {
					DataPack d = (DataPack)oi.readObject();
					// The frame and its contents come back separately, so the content pane is
					// attached before the frame is added and selected.
					JInternalFrame jif = d.getJIF();
					jif.setContentPane(d.getContainer());
					desk.add(jif);
					desk.setSelectedFrame(jif);
				} catch(Exception ex) {
					JOptionPane.showMessageDialog(null, "For some reason, the file didn't load.");
					JOptionPane.showMessageDialog(null, "(" + ex.getMessage() + ")");
				}
			}	
		}
	}
	
	public class overviewer implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (desk.getBFrame() != null) {
				// Opens a separate top-level window; it is disposed on close, so closing it leaves
				// the main window open.
				JFrame frame = new JFrame("Entrant Overview");
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.setIconImage(i.getImage());
				frame.getContentPane().add(new OverviewPanel(desk.getBFrame().getBPanel().getEArray()));
				frame.setSize(400, 400);
				frame.setVisible(true);
			}
		}
	}
	
	public class entExporter implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (desk.getSelectedFrame() != null) {
				FileNameExtensionFilter ent = new FileNameExtensionFilter("Entrants", "ent");
				hand.setFileFilter(ent);
				int rv = hand.showSaveDialog(desk);
				if (rv == JFileChooser.APPROVE_OPTION) {
					File f = hand.getSelectedFile();
					if (!f.exists() && !f.getName().endsWith(".ent")) {
						f = new File(f.getPath() + ".ent");
					}
					try (FileOutputStream fo = new FileOutputStream(f);
							ObjectOutputStream oo = new ObjectOutputStream(fo)) {
						BIntFrame j = desk.getBFrame();
						// Only the entrant array of the desktop's bracket frame is written, not
						// the whole frame.
						Entrant[] ea = j.getBPanel().getEArray();
						DataPack d = new DataPack(ea);
						oo.writeObject(d);
					} catch(Exception ex) {
						JOptionPane.showMessageDialog(null, "For some reason, the file didn't write.");
						JOptionPane.showMessageDialog(null, "(" + ex.getMessage() + ")");
					}
				}
			}	
		}
	}

}
