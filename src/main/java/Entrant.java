import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Entrant implements Serializable {
	
	private String name;
	private boolean defeat = false;
	private double vpLocal;
	private double vpFinal;
	private int vTotal; //total number of votes
	private int pos; //the position of the player as calculated by the BracketPanel
	private int mTotal; //match total - the running tally of matches
	private Entrant conq; //the match after being defeated can only count votes for the entrant that defeated you
	private int aPos; //the position in the array
	private int cPos; //the array position of the entrant who beat them
	private int lTotal = 0; //the last set of votes they got, so you can change it without messing up vTotal
	private int wins;
	private int loss;
	private ImageIcon pic;
	private String bio;
	
	public Entrant() {
		name = "";
		vpLocal = 0;
		vpFinal = 0;
		vTotal = 0;
		pos = 0;
		mTotal = 0;
		wins = 0;
		loss = 0;
	}
	
	/**
	 * Sets only the name; numbers take the Java defaults of 0 and defeat stays false, as with the
	 * no-arg constructor, while pic and bio stay null.
	 */
	public Entrant(String n) {
		name = n;
	}

	public ImageIcon getPic() {
		return pic;
	}
	
	public void setPic(ImageIcon p) {
		pic = p;
	}
	
	public String getBio() {
		return bio;
	}
	
	//set a bio for the Entrant's bio tab
	public void setBio(String b) {
		bio = b;
	}
	
	//sets the entrant whose remaining percentage applies to this entrant
	public void setConq(Entrant e) {
		conq = e;
	}
	
	//gets the entrant who carries this one's defeat percentage
	public Entrant getConq() {
		return conq;
	}
	
	//marks this Entrant as defeated
	public void defeated() {
		defeat = true;
	}
	
	//marks this Entrant as no longer defeated
	public void undefeat() {
		defeat = false;
	}
	
	//gets whether you are defeated or not
	public boolean chkDefeat() {
		return defeat;
	}
	
	public void addWin() {
		wins++;
	}
	
	public void subWin() {
		// Neither this nor subLoss stops at zero.
		wins--;
	}
	
	public int getWins() {
		return wins;
	}
	
	public void addLoss() {
		loss++;
	}
	
	public void subLoss() {
		loss--;
	}
	
	public int getLoss() {
		return loss;
	}
	
	/* sets part of the object equal to an argument
	 * @param n - the name you are setting it equal to
	 */
	
	public void setName(String n) {
		name = n;
	}
	
	public String getName() {
		return name;
	}
	
	/* sets part of the object equal to an argument
	 * @param mt - what you are setting it equal to
	 */
	
	public void setMatchTotal(int mt) {
		mTotal = mt;
	}
	
	public int getMatchTotal() {
		return mTotal;
	}
	
	public int getVoteTotal() {
		return vTotal;
	}
	
	/* sets part of the object equal to an argument
	 * @param vpl - what you are setting the VoteForLocal equal to
	 */
	
	public void setVotePerLocal(double vpl) {
		vpLocal = vpl;
	}
	
	public double getVotePerLocal() {
		return vpLocal;
	}
	
	/* sets part of the object equal to an argument
	 * @param vpf - what you are setting the VoteForFinal equal to
	 */
	
	public void setVotePerFinal(double vpf) {
		// getFinalPers sets 0.5 for undefeated entrants and treats 0 as not yet computed.
		vpFinal = vpf;
	}
	
	public double getVotePerFinal() {
		return vpFinal;
	}
	
	/* sets the initial array position of the entrant
	 * @param num - the position that the entrant is in the entrants array
	 */
	
	public void setAP(int num) {
		aPos = num;
	}
	
	public int getAP() {
		return aPos;
	}
	
	/* sets the position of the entrant who defeated you in the array
	 * @param num - the position of the victor in the entrants array
	 */
	
	public void setCP(int num) {
		cPos = num;
	}
	
	public int getCP() {
		return cPos;
	}
	
	/* increases the vote total by num (and sets last total equal to num as well)
	 * @param num - the number of votes added to the total
	 */
	
	public void addVoteTotal(int num) {
		vTotal += num;
		// Remembers only the latest addition, so fix can undo just that one.
		lTotal = num;
	}
	
	/* corrects the vote total if there are discrepencies by subtracting old lTotal
	 * and adding the correct one
	 * @param num - the new last total extra vote tally
	 */
	
	public void fix(int num) {
		// Swaps out the last addition: after adding 5 to 10, vTotal is 15, and fix(3) gives 13.
		// Before any addition lTotal is 0, so this only adds num.
		vTotal -= lTotal;
		vTotal += num;
		lTotal = num;
	}
	
	/* sets the position of an entrant in final rankings
	 * @param place - the placement in the final rankings
	 */
	
	public void setPos(int place) {
		pos = place;
	}
	
	/* a string for the bracket stats tab
	 * @return the string
	 */
	
	@Override
	public String toString() {
		String pString = ""+pos+".";
		// Position is padded to 8 columns and the name to 10, with longer names not cut. The share
		// follows as a percentage with two decimals and a line separator: 0.3333 prints as 33.33%.
		return String.format("%-8s%-10s%-5.2f%%%n", pString, name, vpFinal*100);
	}
	
	/*the JPanel for the bracket stats tab
	 * @return the JPanel
	 */
	
	public JPanel toPanel() {
		JPanel out = new JPanel(new GridLayout(1, 3));
		// Same percentage as toString: 0.5 shows as 50.00%.
		String vpf = String.format("%.2f%%", vpFinal*100);
		JLabel posLabel = new JLabel(String.format("%d%s", pos, "."), JLabel.CENTER);
		JLabel nameLabel = new JLabel(name, JLabel.CENTER);
		JLabel fLabel = new JLabel(vpf, JLabel.CENTER);
		out.add(posLabel);
		out.add(nameLabel);
		out.add(fLabel);
		return out;
	}
	
	public int getPos() {
		return pos;
	}
}
