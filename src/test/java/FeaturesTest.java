/*
 * Drives the program end to end, one test per feature, through its own frames, menu items and
 * panels. Each test runs on the event thread, so a dialog's answer is queued with Drive.reply just
 * before the click that opens it, and a 50 ms timer fills it in while the dialog shows. Most
 * brackets are the four-entrant example from Drive.played, files go to a temporary folder, and
 * every window is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.MediaTracker;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/**
 * One test for each feature of the program, through the program's own panels and menus.
 */
public class FeaturesTest {
	/**
	 * Runs each test inside invokeAndWait on the event thread with a 60-second timeout, and
	 * rethrows whatever the test threw so failures still reach JUnit.
	 */
	@Rule
	public TestRule edt = Drive.onEdt();
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() {
		Drive.closeAll();
	}

	@Test
	public void startOpensTheWindowWithItsFileMenuAndIcon() {
		Judgement.main(new String[0]);
		XSFrame xs = Drive.shown(XSFrame.class);
		assertEquals("XStat Prototype", xs.getTitle());
		assertEquals(xs.getContentPane().getSize(), xs.desk.getSize());
		assertEquals(MediaTracker.COMPLETE, xs.i.getImageLoadStatus());
		assertEquals("New Bracket|Save Bracket|Load Bracket|Export Entrants|Entrant Overview|", Drive.texts(xs.file.getPopupMenu()));
	}

	@Test
	public void newBracketOpensAnUntitledFrameWithItsRounds() {
		XSFrame xs = new XSFrame();
		// Each reply is queued right before its own click; answering 4 and then 8 gives two
		// frames, and the second is found by its title.
		Drive.reply("4");
		xs.nu.doClick();
		Drive.reply("8");
		xs.nu.doClick();
		BIntFrame second = null;
		for (JInternalFrame f : xs.desk.getAllFrames()) {
			if (f.getTitle().equals("Untitled2")) {
				second = (BIntFrame) f;
			}
		}
		BracketPanel b = second.getBPanel();
		assertEquals(8, b.getENum());
		JPanel[] rounds = Drive.get(b, "roundPanels");
		// 8 entrants give 3 rounds: 4 first-round games, 2 second-round games and the final at
		// NPArray index 2, so 7 matches in all.
		assertEquals(3, rounds.length);
		assertEquals(4, rounds[0].getComponentCount());
		assertEquals(2, rounds[1].getComponentCount());
		assertEquals(b.getNPArray()[2], rounds[2].getComponent(0));
		assertTrue(Drive.texts(second).contains("Update|0/7 matches completed.|Produce Ranking|"));
	}

	@Test
	public void firstRoundGameGivesSharesAndWinner() {
		EntryPanel p = Drive.bracket("2").getEPArray()[0];
		Drive.play(p, "Ann", "30", "Bob", "10");
		// Each share is the vote over the game total: 30/(30+10) = 75.00% and 10/40 = 25.00%.
		assertEquals("75.00%", ((JLabel) Drive.get(p.box1, "percLab")).getText());
		assertEquals("25.00%", ((JLabel) Drive.get(p.box2, "percLab")).getText());
		assertEquals("Winner: Ann", p.winner.getText());
		assertEquals(Color.green, p.getBackground());
	}

	@Test
	public void laterRoundGamesTakeTheWinnersUpToTheFinal() {
		BracketPanel b = Drive.bracket("8");
		for (int i = 0; i < 4; i++) {
			Drive.play(b.getEPArray()[i], "E" + 2*i, "30", "E" + (2*i+1), "10");
		}
		NRPanel[] nr = b.getNPArray();
		assertEquals("E0|E2|", Drive.texts(Drive.get(nr[0].box1, "name")) + Drive.texts(Drive.get(nr[0].box2, "name")));
		Drive.play(nr[0], "20", "5");
		Drive.play(nr[1], "5", "20");
		assertEquals("Winner: E0", nr[0].winner.getText());
		assertEquals("E0|E6|", Drive.texts(Drive.get(nr[2].box1, "name")) + Drive.texts(Drive.get(nr[2].box2, "name")));
		// The final is played three times: 1 to 2 gives E6, 2 to 2 ties, and 3 to 2 gives E0. E0
		// ends with 3 wins and E6 with 2, so the final win first given to E6 is taken back.
		Drive.play(nr[2], "1", "2");
		assertEquals("Winner: E6", nr[2].winner.getText());
		Drive.play(nr[2], "2", "2");
		Drive.play(nr[2], "3", "2");
		assertEquals("Winner: E0", nr[2].winner.getText());
		assertEquals(3, b.getEArray()[0].getWins());
		assertEquals(2, b.getEArray()[6].getWins());
	}

	@Test
	public void updateCountsCompletedMatches() {
		BracketPanel b = Drive.bracket("4");
		Drive.play(b.getEPArray()[0], "Ann", "30", "Bob", "10");
		Drive.button(b, "Update").doClick();
		assertTrue(Drive.texts(b).contains("1/3 matches completed.|All matches aren't completed.|"));
		// played replays game 0 with the same result, and the count still reads 3/3, so a repeated
		// game is not counted twice.
		Drive.played(b);
		Drive.button(b, "Update").doClick();
		assertTrue(Drive.texts(b).contains("3/3 matches completed.|(b^_^)b|"));
	}

	@Test
	public void produceRankingShowsTheFinalRanking() {
		Component stats = Drive.ranked(Drive.played(Drive.bracket("4")));
		assertEquals("Stats", ((JTabbedPane) stats.getParent()).getTitleAt(1));
		// Each expected share is the share of the game the entrant lost, scaled by its beater's
		// share over 50%. Bob gets 10/40 = 25% times 50/50, Di gets 20/60 = 33.33%, and Cy gets
		// 5/20 = 25% times 33.33/50 = 16.67%.
		assertEquals("Final Ranking|Entrant Name|Percentage against winner|1.|Ann|50.00%|2.|Di|33.33%|3.|Bob|25.00%|4.|Cy|16.67%|C&P Friendly|",
				Drive.texts(stats));
	}

	@Test
	public void cpFriendlyListsTheRankingAsText() {
		Drive.button(Drive.ranked(Drive.played(Drive.bracket("4"))), "C&P Friendly").doClick();
		String text = Drive.texts(Drive.shown(JFrame.class));
		// Runs of spaces are squeezed to one, so the check does not depend on how many spaces
		// separate the columns.
		assertEquals("1. Ann 50.00%\n2. Di 33.33%\n3. Bob 25.00%\n4. Cy 16.67%\n|", text.replaceAll(" +", " "));
	}

	@Test
	public void saveBracketWritesTheFileAndNamesTheFrame() throws Exception {
		XSFrame xs = new XSFrame();
		BIntFrame f = newBracket(xs);
		File cup = new File(dir.getRoot(), "cup");
		// The reply names the file without an extension, and both the frame title and the file on
		// disk gain .bra.
		Drive.reply(cup);
		xs.save.doClick();
		assertEquals("cup.bra", f.getTitle());
		assertTrue(new File(dir.getRoot(), "cup.bra").length() > 0);
	}

	@Test
	public void loadBracketBringsBackAPlayableBracket() throws Exception {
		XSFrame xs = new XSFrame();
		newBracket(xs);
		File cup = new File(dir.getRoot(), "cup");
		Drive.reply(cup);
		xs.save.doClick();
		XSFrame fresh = new XSFrame();
		Drive.reply(new File(dir.getRoot(), "cup.bra"));
		fresh.load.doClick();
		// The fresh frame holds only the loaded bracket, so it is at index 0. Playing 10 to 20
		// afterwards shows the loaded final can still be redecided.
		BracketPanel b = ((BIntFrame) fresh.desk.getAllFrames()[0]).getBPanel();
		assertEquals("Bob", b.getEArray()[1].getName());
		assertEquals("Winner: Ann", b.getNPArray()[0].winner.getText());
		assertEquals("40", Drive.field(b.getNPArray()[0].box1, "voteFld").getText());
		Drive.play(b.getNPArray()[0], "10", "20");
		assertEquals("Winner: Di", b.getNPArray()[0].winner.getText());
	}

	@Test
	public void exportEntrantsWritesTheEntrantsInBracketOrder() throws Exception {
		XSFrame xs = new XSFrame();
		newBracket(xs);
		Drive.reply(new File(dir.getRoot(), "cast"));
		xs.export.doClick();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir.getRoot(), "cast.ent")))) {
			String names = "";
			for (Entrant e : ((DataPack) in.readObject()).getEntAr()) {
				names += e.getName() + "|";
			}
			assertEquals("Ann|Bob|Cy|Di|", names);
		}
	}

	@Test
	public void entrantOverviewListsTheSelectedBracketsEntrants() throws Exception {
		XSFrame xs = new XSFrame();
		newBracket(xs);
		xs.over.doClick();
		// The panel is the first component of the shown JFrame, and it lists the entrants of the
		// selected frame.
		OverviewPanel o = (OverviewPanel) Drive.shown(JFrame.class).getContentPane().getComponent(0);
		String names = "";
		for (int i = 0; i < o.list.getItemCount(); i++) {
			names += o.list.getItemAt(i) + "|";
		}
		assertEquals("Ann|Bob|Cy|Di|", names);
		assertTrue(Drive.texts(o).contains("Add a picutre|"));
	}

	//a played 4-entrant bracket from File > New Bracket, selected
	static BIntFrame newBracket(XSFrame xs) throws Exception {
		Drive.reply("4");
		xs.nu.doClick();
		BIntFrame f = (BIntFrame) xs.desk.getAllFrames()[0];
		Drive.played(f.getBPanel());
		// setSelected may throw PropertyVetoException, which is why the helper declares throws
		// Exception.
		f.setSelected(true);
		return f;
	}
}
