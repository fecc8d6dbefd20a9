import java.io.Serializable;

/**
 * Links two feeder games to the game their winners meet in: either two entry panels into nr1, or
 * nr1 and nr2 into nr3.
 */
public class Couplet implements Serializable {
	private Entrant first = new Entrant();
	private Entrant second = new Entrant();
	private EntryPanel ent1 = new EntryPanel(first, second);
	private EntryPanel ent2 = new EntryPanel(first, second);
	private NRPanel nr1 = new NRPanel(first, second);
	private NRPanel nr2 = new NRPanel(first, second);
	private NRPanel nr3 = new NRPanel(first, second);

	/* makes a Couplet of two EntryPanels and the NextRoundPanel their winners move on to
	 * @param entry1 - the first EntryPanel
	 * @param entry2 - the second EntryPanel
	 * @param nr - the NextRoundPanel in the couplet
	 */

	public Couplet(EntryPanel entry1, EntryPanel entry2, NRPanel nr) {

		ent1 = entry1;
		ent2 = entry2;
		nr1 = nr;
		spread();

	}

	//checks if both EntryPanels are done
	public void chkComplete() {

		// Winners are copied only once both feeder games are done.
		if (ent1.getDone() == true && ent2.getDone() == true) {
			makeNR();
		}

	}

	//tells the entryPanels their couplet is this object
	public void spread() {
		ent1.setCoup(this);
		ent2.setCoup(this);
		nr1.setCoup(this);
	}

	/* makes a Couplet with the next elimination games present, to check if they are finished
	 * @param n1 - the first NextRoundPanel
	 * @param n2 - the second NextRoundPanel
	 * @param n3 - the third NextRoundPanel
	 */

	public Couplet(NRPanel n1, NRPanel n2, NRPanel n3) {
		nr1 = n1;
		nr2 = n2;
		nr3 = n3;
		spreadNR();
	}

	//tells the NextRoundPanels their couplet is this object
	public void spreadNR() {
		nr1.setCoup(this);
		nr2.setCoup(this);
		nr3.setCoup(this);
	}

	//makes sure the first two panels are completed, then fills the third panel
	public void chkCompleteNR() {

		if (nr1.getDone() == true && nr2.getDone() == true) {
			makeNR3();
		}
	}

	//sets the operators for the third nextRoundPanel
	public void makeNR3() {
		// nr1's winner becomes op1 and nr2's winner becomes op2, matching makeNR's order.
		nr3.setOp1(nr1.getWinner());
		nr3.setOp2(nr2.getWinner());
	}

	//sets the operators for the first nextRoundPanel
	public void makeNR() {

		nr1.setOp1(ent1.getWinner());
		nr1.setOp2(ent2.getWinner());
	}



}
