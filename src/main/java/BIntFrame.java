import javax.swing.JInternalFrame;

@SuppressWarnings("serial")
public class BIntFrame extends JInternalFrame {
	/**
	 * Stays null for frames built with the titled constructor until setBPanel is called.
	 */
	BracketPanel bPanel;
	
	public BIntFrame(BracketPanel bp) {
		super();
		bPanel = bp;
	}
	
	/* a new frame
	 * @param title - title of the frame
	 * @param resiz - boolean about whether you may resize the frame or not
	 * @param close - can the frame be closed
	 * @param maxim - can the frame be maximized
	 * @param iconi - can the frame be iconified
	 */
	public BIntFrame (String title, boolean resiz, boolean close, boolean maxim, boolean iconi) {
		// Leaves bPanel null; attach the bracket afterwards with setBPanel.
		super();
		this.setTitle(title);
		this.setResizable(resiz);
		this.setMaximizable(maxim);
		this.setClosable(close);
		this.setIconifiable(iconi);
	}
	
	//get the bracketPanel for the frame
	public BracketPanel getBPanel() {
		return bPanel;
	}
	
	//Set the bracketPanel for the frame
	public void setBPanel(BracketPanel bp) {
		bPanel = bp;
	}
	
	
}
