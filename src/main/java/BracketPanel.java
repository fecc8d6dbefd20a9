import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
public class BracketPanel extends JPanel implements Serializable {
	private int roundNum; //the number of rounds
	private int coupletNum; //number of couplets (including NextRound->NextRound panels)
	private int entrantNum; //number of entrants
	private int entryPanelNum; //the number of entry panels (entrantNum/2)
	private int nrPanelNum; //the number of next round panels (entryPanelNum-1)
	private int entrantCnt; //counter for individual entrants
	private int nrCnt;
	private int coupletCnt;
	/**
	 * pieces, packNames and segs are filled by the rank producer and read back by the C&P Friendly
	 * button, so each index must refer to the same pack in all three.
	 */
	private int[] pieces;
	private JTabbedPane content = new JTabbedPane();
	private JScrollPane scrollPane = new JScrollPane();


	//array for the round panels
	private JPanel[] roundPanels;
	private String[] packNames;
	//array for the entrants
	private Entrant[] entrants;
	private Entrant[] ordered;
	private Entrant[][] segs;
	//array for the couplet panels
	private EntryPanel[] entryPanels;
	private NRPanel[] nrPanels;
	

	private UpdatePanel updater;

	
	/**
	 * Shows the entrant-count dialog during construction, so building this panel waits on user
	 * input.
	 */
	public BracketPanel() {
		bind();
		add(content);
	}

	/**
	 * Builds nothing: arrays stay null and counts zero, so no other method here can run until bind
	 * is called.
	 */
	public BracketPanel(boolean f) {
		
	}

	
	public int getEntNum() {
		Object[] opts = {"2", "4", "8", "16", "32", "64"};
		String s = null;
		// Cancelling returns null, so the dialog is shown again until a size is picked; only the
		// listed numbers can come back, so parseInt cannot fail.
		while (s == null) {
			s = (String) JOptionPane.showInputDialog(null, "Select the number of entrants.", "XStat Prototype", JOptionPane.PLAIN_MESSAGE, null, opts, "2");
		}

		return Integer.parseInt(s);
	}

	/*sets the entrants array and gives each entrant its array position
	 * 
	 */
	public void setEntAr(int num) {
		entrantNum = num;
		entrants = new Entrant[entrantNum];

		for (int i = 1; i <= entrantNum; i++) {
			Entrant e = new Entrant();
			e.setAP(i-1);
			entrants[i-1] = e;
		}
	}
	
	/*sets the array of rounds from the number of entrants
	 * 
	 */
	
	public void setRndAr() {
		// Rounds are log2 of the entrant count: 16 entrants give 4 rounds, 2 entrants give 1.
		roundNum = (int) (Math.log(entrantNum)/Math.log(2));
		roundPanels = new JPanel[roundNum];

		for (int i = 1; i <= roundNum; i++) {
			JPanel p = new JPanel();
			roundPanels[i-1] = p;
		}
	}
	
	/*formats the layout for each round
	 * 
	 */
	
	public void fmtRounds() {
		// Row counts halve each round: 16 entrants give 8, 4, 2, 1 rows.
		int rows = entrantNum/2;
		for (int i = 1; i <= roundNum; i++) {
			roundPanels[i-1].setLayout(new GridLayout(rows, 1, 2, 2));

			rows /= 2;
		}
	}
	

	/* fills the array of couplet panels
	*/
	public void setCouAr() {
		// Needs roundNum, entryPanels and nrPanels already set. For 16 entrants this is 2^3-1 = 7
		// couplets, one per next-round panel.
		coupletNum = (int) ((Math.pow(2, roundNum-1)-1));

		entrantCnt = 1;
		nrCnt = 1;
		coupletCnt = 0;

		// First pass: entry panels 0 and 1 feed next-round panel 0, panels 2 and 3 feed panel 1,
		// and so on.
		for (int i = 1; i <= (entryPanelNum)/2; i++) {
			new Couplet(entryPanels[entrantCnt-1], entryPanels[entrantCnt], nrPanels[nrCnt-1]);

			entrantCnt += 2;
			nrCnt++;
			coupletCnt++;
		}

		int dif;

		nrCnt = 1;
		entrantCnt = 1;
		dif = (entryPanelNum/2);
		int target;
		int remaining = (coupletNum-coupletCnt);

		// Second pass pairs next-round panels into later ones. target rises by one per step
		// because nrCnt grows by 2 while dif shrinks by 1. For 16 entrants, 0 and 1 feed 4, 2 and
		// 3 feed 5, and 4 and 5 feed 6. With 2 or 4 entrants nothing is left for this pass.
		for (int i = 1; i <= remaining; i++) {
			target = nrCnt-1+dif;
			new Couplet(nrPanels[nrCnt-1], nrPanels[nrCnt], nrPanels[target]);

			dif--;
			nrCnt += 2;
		}
	}
	
	/*sets the EntryPanel array
	 * makes an Entrypanel for each 2 entrants
	 */
	
	public void setEntPanAr() {
		entryPanelNum = (entrantNum/2);
		entryPanels = new EntryPanel[entryPanelNum];

		entrantCnt = 1;

		for (int i = 1; i <= entryPanelNum; i++) {
			// Panel i holds entrants 2i and 2i+1.
			EntryPanel ep = new EntryPanel(entrants[entrantCnt-1], entrants[entrantCnt]);
			entryPanels[i-1] = ep;

			entrantCnt += 2;
		}

		entrantCnt = 0;
	}
	
	/* makes a NextRound panel for every entry panel - 1
	 * 
	 */
	
	public void setNexPanAr() {
		nrPanelNum = (entryPanelNum-1);
		nrPanels = new NRPanel[nrPanelNum];

		entrantCnt = 1;

		for (int i = 1; i <= nrPanelNum; i++) {
			// Next-round panels start with opponents from the front of the entrant array;
			// Couplet.makeNR and makeNR3 replace them once the feeder games are done.
			NRPanel np = new NRPanel(entrants[entrantCnt-1], entrants[entrantCnt]);
			nrPanels[i-1] = np;

			entrantCnt += 2;
		}

		entrantCnt = 0;
	}
	
	/*adds the entry panels to round 1
	 * 
	 */
	
	public void addEP() {

		for (int i = 1; i <= entryPanelNum; i++) {
			roundPanels[0].add(entryPanels[i-1]);
		}

	}
	
	/* adds the next round panels to the correct rounds
	 * 
	 */
	
	public void addNP() {
		int panCnt = 1;
		int rndCnt = 1;
		int slot = 1;
		// Round 2 holds entrantNum/4 panels and each later round half as many (16 entrants: 4, 2,
		// 1). This order matches the targets built in setCouAr, so each winner panel lands in the
		// next column.
		int rows = entrantNum/4;

		for (int i = 1; i <= (nrPanelNum); i++) {
			roundPanels[rndCnt].add(nrPanels[panCnt-1]);

			if (slot == rows) {
				rndCnt++;
				rows /= 2;
				slot = 1;
			}

			else {
				slot++;
			}

			panCnt++;
		}
	}
	
	/* makes all the round panels have a black background
	 * 
	 */
	
	public void setCS() {
		for (int i = 1; i <= roundNum; i++) {
			roundPanels[i-1].setBackground(Color.black);
		}


	}
	
	/*adds the rounds panel to the tournament panel
	 * 
	 */
	
	public void addRd() {
		JPanel roundsPanel = new JPanel();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.black);
		// Needs the panel counts, so setEntPanAr and setNexPanAr must run first.
		updater = new UpdatePanel(getEPNum(), getNPNum());
		updater.setUpdateListener(new updateEar(updater));
		updater.setRankListener(new bracketEar());
		panel.add(updater, BorderLayout.SOUTH);


		roundsPanel.setLayout(new GridLayout(1, roundNum, 2, 2));
		roundsPanel.setBackground(Color.black);
		for (int i = 1; i <= roundNum; i++) {
			roundsPanel.add(roundPanels[i-1]);
		}
		
		JScrollPane scroll = new JScrollPane(roundsPanel);
		scroll.setPreferredSize(new Dimension(500, 450));
		scroll.setMinimumSize(new Dimension(0, 0));
		panel.add(scroll, BorderLayout.CENTER);
		content.addTab("Bracket", null, panel, "Contains the updater, rank producer, and bracket");
		content.setMnemonicAt(0, KeyEvent.VK_1);

		// Empty tab at index 1: the rank producer removes index 1 and adds Stats there, and the
		// VK_2 mnemonic needs a tab at that index.
		content.addTab(null, null, null, null);
		content.setMnemonicAt(1, KeyEvent.VK_2);
	}
	
	//binds the array agregation together
	public void bind() {
		// Order matters: each step reads arrays or counts set by the steps before it.
		setEntAr(getEntNum());
		setRndAr();
		setEntPanAr();
		setNexPanAr();
		setCouAr();
		addEP();
		addNP();
		fmtRounds();
		setCS();
		addRd();
	}
	
	//calculations
	public void crunch() {
		// lightsOut zeroes every final share first because getFinalPers treats 0 as not yet
		// computed; refreshConq must set each conq before getFinalPers reads it.
		lightsOut();
		refreshConq();
		getFinalPers();
	}
	
	/*calculates the defeat credit remaining to entrants who have been defeated
	 * 
	 */
	
	public void refreshConq() {
		Entrant mrPerfect = new Entrant();
		mrPerfect.setName("Mr. Perfect");
		int ents = entrantNum;

		for (int i = 1; i <= entrantNum; i++) {

			Entrant entrant = entrants[ents-1];

			if (entrant.chkDefeat()) {
				// The conqueror's position indexes entrants directly, so it must lie in
				// 0..entrantNum-1.
				int conqPos = entrant.getCP();
				Entrant e = entrants[conqPos];
				entrant.setConq(e);
			}

			else {
				double local = entrant.getVotePerLocal();
				double rest = 1.0 - local;
				// An undefeated entrant points at a synthetic entrant whose share is
				// (1-local)/(2*local): local 0.6 gives 0.4/1.2, about 0.333. A local share of 0
				// yields Infinity, not an exception.
				mrPerfect.setVotePerFinal((rest/(2*local)));
				entrant.setConq(mrPerfect);
			}

			ents--;
		}
	}
	
	
	//sets all the entrants' VoteForFinal to 0
	public void lightsOut() {
		for (int i = 1; i <= entrantNum; i++) {
			entrants[i-1].setVotePerFinal(0.0);
		}
	}
	
	
	/*calculates and sets the final percentage of every undefeated entrant
	 * 
	 */
	
	public void getFinalPers() {
		int entpan = entryPanelNum;
		int nexpan = nrPanelNum;
		//checks the next round pannels for a clear first, and whether or not it is the first or second game
		for (int i = 1; i <= (nrPanelNum); i++) {

			Entrant op1 = nrPanels[nexpan-1].getOp1();
			Entrant op2 = nrPanels[nexpan-1].getOp2();

			// Any entrant still undefeated scores 0.5.
			if (!op1.chkDefeat()) {
				op1.setVotePerFinal(0.5);
			}

			if (!op2.chkDefeat()) {
				op2.setVotePerFinal(0.5);
			}


			// If only op1 lost here, it keeps its local share directly.
			if (!(op2.chkDefeat()) && (op1.chkDefeat())) {
				op1.setVotePerFinal(op1.getVotePerLocal());
			}

			else if (op1.getVotePerFinal() == 0) {
				double winnerVote = op1.getConq().getVotePerFinal();
				double ratio = winnerVote/0.5;
				op1.setVotePerFinal(op1.getVotePerLocal()*ratio);
			}

			if (!(op1.chkDefeat()) && (op2.chkDefeat())) {
				op2.setVotePerFinal(op2.getVotePerLocal());
			}

			else if (op2.getVotePerFinal() == 0) {
				double winnerVote = op2.getConq().getVotePerFinal();
				double ratio = winnerVote/0.5;
				op2.setVotePerFinal(op2.getVotePerLocal()*ratio);
			}

			nexpan--;
		}

		//checks the entry/elim pannels for a clear first, and whether or not it is the first or second game
		for (int i = 1; i <= entryPanelNum; i++) {
			Entrant op1 = entryPanels[entpan-1].getOp1();
			Entrant op2 = entryPanels[entpan-1].getOp2();

			if (!op1.chkDefeat()) {
				op1.setVotePerFinal(0.5);
			}

			if (!op2.chkDefeat()) {
				op2.setVotePerFinal(0.5);
			}


			if (!(op2.chkDefeat()) && (op1.chkDefeat())) {
				op1.setVotePerFinal(op1.getVotePerLocal());
			}

			else if (op1.getVotePerFinal() == 0) {
				double winnerVote = op1.getConq().getVotePerFinal();
				double ratio = winnerVote/0.5;
				op1.setVotePerFinal(op1.getVotePerLocal()*ratio);
			}


			if (!(op1.chkDefeat()) && (op2.chkDefeat())) {
				op2.setVotePerFinal(op2.getVotePerLocal());
			}

			else if (op2.getVotePerFinal() == 0) {
				double winnerVote = op2.getConq().getVotePerFinal();
				double ratio = winnerVote/0.5;
				op2.setVotePerFinal(op2.getVotePerLocal()*ratio);
			}

			entpan--;
		}
	}

	/*the listener for the action of the rankProducer button.
	 * takes no arguments
	 */

	public class bracketEar implements ActionListener, Serializable {
		@Override
		public void actionPerformed(ActionEvent e) {
			crunch();
			JPanel goods = new JPanel(new GridLayout(0, 1, 2, 2));
			JPanel head = new JPanel(new GridLayout(1, 3, 2, 2));
			JLabel nameL = new JLabel("Entrant Name", JLabel.CENTER);
			JLabel pL;
			JLabel xL;
			
			// A finished bracket is ranked as one list; otherwise entrants are grouped into packs
			// under each current leader.
			if (updater.getFin() == updater.getMax()) {
				// Ranks a copy: refreshConq finds conquerors by their position in entrants.
				formatOut(entrants.clone());
				pL = new JLabel("Final Ranking", JLabel.CENTER);
			
				xL = new JLabel ("Percentage against winner", JLabel.CENTER);
				
				goods.add(head);
				
				for (int i = 1; i <= getENum(); i++) {
					ordered[i-1].setPos(i);
					goods.add(ordered[i-1].toPanel());
				}
			}
			
			else {
				int heads = 0;
				
				for (int i = 0; i < entrantNum; i++) {
					// A leader is undefeated, with exactly the 0.5 that getFinalPers assigns, and
					// has at least one win.
					if (entrants[i].getVotePerFinal() == 0.5 && entrants[i].getWins() >= 1) {
						heads++;
					}
				}
				
				Entrant[] leaders = new Entrant[heads];
				JPanel[] packPanels = new JPanel[heads];
				packNames = new String[heads];
				pieces = new int[heads];
				int mark = 0;
				
				for (int i = 0; i < entrantNum; i++) {
					if (entrants[i].getVotePerFinal() == 0.5 && entrants[i].getWins() >= 1) {
						leaders[mark] = entrants[i];
						mark++;
					}
				}
				
				for (int i = 0; i < heads; i++) {
					int underlings = 0;
					
					for (int j = 0; j < entrantNum; j++) {
						// getCP is 0 for entrants who have not lost, so only defeated ones count.
						if (entrants[j].chkDefeat() && entrants[j].getCP() == leaders[i].getAP()) {
							underlings++;
						}
					}
					
					// Pack size is 2 to the number of entrants recorded as beaten by this leader:
					// 2 beaten gives a pack of 4.
					int packNum = (int) Math.pow(2, underlings);
					String pName = leaders[i].getName() + "'s " + packNum + " pack";
					packNames[i] = pName;
					JLabel label = new JLabel(pName, JLabel.CENTER);
					JPanel packPanel = new JPanel();
					packPanel.add(label);
					packPanels[i] = packPanel;
					
					pieces[i] = packNum;
				}
				
				segs = new Entrant[heads][];
				
				// Each pack is the leader's own part of the bracket: the run of pieces[i] entrants
				// that holds the leader, so a leader at index 5 with a pack of 4 takes indices 4-7.
				for (int i = 0; i < heads; i++) {
					Entrant[] chunk = new Entrant[pieces[i]];
					int start = leaders[i].getAP() - leaders[i].getAP() % pieces[i];
					
					for (int j = 0; j < pieces[i]; j++) {
						chunk[j] = entrants[j + start];
					}
					
					// formatOut sorts chunk in place and leaves ordered pointing at it, so segs[i]
					// is that sorted chunk.
					formatOut(chunk);
					
					segs[i] = ordered;
				}
				
				goods.add(head);
				
				for (int i = 0; i < heads; i++) {
					goods.add(packPanels[i]);
					
					for (int j = 0; j < pieces[i]; j++) {
						segs[i][j].setPos((j+1));
						goods.add(segs[i][j].toPanel());
					}
				}
				pL = new JLabel("Ranking", JLabel.CENTER);
				
				xL = new JLabel("Percentage against pack lead", JLabel.CENTER);
				
			}
			
			head.add(pL);
			head.add(nameL);
			head.add(xL);
			
			JButton button = new JButton("C&P Friendly");
			button.addActionListener(new cp());
			JPanel bPan = new JPanel();
			bPan.add(button);
			
			JScrollPane stat = new JScrollPane(goods);
			stat.setPreferredSize(new Dimension(500, 450));
			goods.setBackground(Color.black);
			
			scrollPane = stat;
			
			
			JPanel finBox = new JPanel(new BorderLayout());
			finBox.add(scrollPane, BorderLayout.CENTER);
			finBox.add(bPan, BorderLayout.SOUTH);
			
			
			
			// Replaces whatever sits at index 1, either the empty tab or an earlier Stats tab, so
			// repeated clicks keep two tabs.
			content.removeTabAt(1);
			content.addTab("Stats", null, finBox, "Contains the XStats for the bracket");
			content.setMnemonicAt(1, KeyEvent.VK_2);
			
		}
	}
	
	/* the listener for the action of the update button
	 * takes the UpdatePanel to be updated
	 */

	public class updateEar implements ActionListener, Serializable {
		private UpdatePanel updatePanel;

		public updateEar(UpdatePanel up) {
			updatePanel = up;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// The count restarts from zero on each click, so repeated clicks do not count finished
			// games twice.
			updatePanel.startOver();
			
			EntryPanel[] ep = getEPArray();
			NRPanel[] np = getNPArray();

			for (int i = 1; i <= getEPNum(); i++) {
				if (ep[i-1].getDone() == true) {
					updatePanel.oneDone();
				}
			}

			for (int i = 1; i <= getNPNum(); i++) {
				if (np[i-1].getDone() == true) {
					updatePanel.oneDone();
				}
			}
			
			updatePanel.chkComplete();
			updatePanel.updateMessage();
			// The rank producer and the C&P Friendly button read updater to test completion.
			updater = updatePanel;

		}

	}
	
	/*the listener for the action of the C&P Friendly button
	 * 
	 */
	
	public class cp implements ActionListener, Serializable {
		@Override
		public void actionPerformed(ActionEvent e) {
			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			ImageIcon icon = new ImageIcon("xsi.png");
			frame.setIconImage(icon.getImage());
			String data = ""; 
			
			// Uses the same completeness test as the rank producer. After that ran on a finished
			// bracket, ordered holds the entrants in rank order.
			if (updater.getFin() == updater.getMax()) {
				for (int i = 0; i < entrantNum; i++) {
					data += ordered[i].toString();
				}
			}
			
			else {
				// packNames, pieces and segs come from the last rank producer run, which must have
				// happened in this same state, or those arrays are null or sized differently.
				int heads = 0;
				
				// counts the pack leaders the same way the rank producer does
				for (int i = 0; i < entrantNum; i++) {
					if (entrants[i].getVotePerFinal() == 0.5 && entrants[i].getWins() >= 1) {
						heads++;
					}
				}
				
				for (int i = 0; i < heads; i++) {
					
					data += packNames[i] + "\n";
					data += "<b>----------------------------------</b>\n";
					
					for (int q = 0; q < pieces[i]; q++) {
						data += segs[i][q].toString();
					}
				}
			}
			
			JTextArea jta = new JTextArea(data);
			JScrollPane scr = new JScrollPane(jta);
			scr.setSize(300, 300);
			Container pane = frame.getContentPane();
			pane.add(scr);
			frame.setSize(300, 300);
			frame.setVisible(true);
		}
	}
	
	/*puts the contents of the list to be formatted in the "ordered" array
	* in descending order of final percentage
	* @param list - the list to be formatted
	*/
	
	public void formatOut(Entrant[] list) {
		// Sorts the passed array in place, descending by final share; ordered aliases it, so the
		// caller's array is reordered too.
		ordered = list;
		boolean sorted;
		
		// Alternates forward and backward passes until a full round makes no swap. Swaps happen
		// only on strict less-than, so equal shares keep their order; arrays of 0 or 1 entries
		// return after one round.
		do {
			sorted = true; 
			
			for (int i = 1; i <= list.length-1; i++) {
				
				if (ordered[i-1].getVotePerFinal() < ordered[i].getVotePerFinal()) {
					Entrant e = ordered[i];
					ordered[i] = ordered[i-1];
					ordered[i-1] = e;		
					
					sorted = false;
					
				}
			}
			
			for (int i = list.length-1; i >= 1; i--) {
				
				if (ordered[i-1].getVotePerFinal() < ordered[i].getVotePerFinal()) {
					Entrant e = ordered[i];
					ordered[i] = ordered[i-1];
					ordered[i-1] = e;
					
					sorted = false;	
				}
			}
			
		}	while (!sorted);
	}
	
	//gets the entrant array
	public Entrant[] getEArray() {
		return entrants;
	}
	
	//gets the next round panel array
	public NRPanel[] getNPArray() {
		return nrPanels;
	}
	
	//gets the entry panel array
	public EntryPanel[] getEPArray() {
		return entryPanels;
	}
	
	//gets the number of entrants
	public int getENum() {
		return entrantNum;
	}
	
	//gets the number of NRPanels
	public int getNPNum() {
		return nrPanelNum;
	}
	
	//gets the number of the EntryPanels
	public int getEPNum() {
		return entryPanelNum;
	}
	}
