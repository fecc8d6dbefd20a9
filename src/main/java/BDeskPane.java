import javax.swing.JDesktopPane;

@SuppressWarnings("serial")
public class BDeskPane extends JDesktopPane {
	public BDeskPane() {

	}
	
	/*gets the current frame that is open
	 * @return - the currently open frame
	 */
	public BIntFrame getBFrame() {
		// Null when no frame is selected; a selected frame of another type throws
		// ClassCastException.
		return (BIntFrame) this.getSelectedFrame();
	}

}
