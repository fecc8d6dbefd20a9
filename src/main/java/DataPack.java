/*
 * Holds one bracket's state, either an internal frame with its content pane or an entrant array;
 * each constructor fills only its own fields, leaving the rest null.
 */
import java.awt.Container;
import java.io.Serializable;

import javax.swing.JInternalFrame;

/* contains the elements which represent one instance of a bracket
 * 
 */

public class DataPack implements Serializable {
	BIntFrame frame;
	Container container;
	Entrant[] entrants;
	
	public DataPack(BIntFrame bif) {
		frame = bif;
		// Captured once here, so a content pane set on the frame later is not reflected.
		container = bif.getContentPane();
	}
	
	public DataPack(Entrant[] ent) {
		entrants = ent;
	}
	
	public JInternalFrame getJIF() {
		return frame;
	}
	
	public Entrant[] getEntAr () {
		return entrants;
	}
	
	public Container getContainer() {
		return container;
	}
}
