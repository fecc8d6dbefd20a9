/*
 * Checks the rules the features rest on: how a game is decided, redecided or refused, and how a
 * finished or unfinished bracket is ranked. It uses Drive and its event-thread rule as
 * FeaturesTest does. packs builds the unfinished eight-entrant bracket that two of the tests rank.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The rules the features rest on: how a game is decided and redecided, and how brackets are ranked.
 */
public class RulesTest {
	@Rule
	public TestRule edt = Drive.onEdt();

	@After
	public void close() {
		Drive.closeAll();
	}

	@Test
	public void tiesAndVotesThatAreNotWholeNumbersDecideNothing() {
		BracketPanel b = Drive.bracket("4");
		EntryPanel p = b.getEPArray()[0];
		Drive.play(p, "Ann", "10", "Bob", "10");
		assertEquals("It's a tie! Recheck the vote total.", p.winner.getText());
		assertEquals(Color.yellow, p.getBackground());
		assertFalse(p.getDone());
		// A vote of 3x is replaced by the text Interger Only and its box turns red, while the
		// label then reads Winner: Bob.
		Drive.play(p, "Ann", "3x", "Bob", "10");
		assertEquals("Interger Only", Drive.field(p.box1, "voteFld").getText());
		assertEquals(Color.red, p.box1.getBackground());
		assertEquals("Winner: Bob", p.winner.getText());
	}

	@Test
	public void secondCalculateMovesTheNewWinnerOn() {
		BracketPanel b = Drive.bracket("4");
		EntryPanel p = b.getEPArray()[0];
		Drive.play(p, "Ann", "30", "Bob", "10");
		Drive.play(b.getEPArray()[1], "Cy", "5", "Di", "15");
		// A tie followed by 10 to 30 moves Bob into the next round in Ann's place; Ann is marked
		// defeated and her earlier win is taken back.
		Drive.play(p, "Ann", "10", "Bob", "10");
		Drive.play(p, "Ann", "10", "Bob", "30");
		assertEquals("Winner: Bob", p.winner.getText());
		assertEquals("Bob|", Drive.texts(Drive.get(b.getNPArray()[0].box1, "name")));
		Entrant[] e = b.getEArray();
		assertTrue(e[0].chkDefeat());
		assertFalse(e[1].chkDefeat());
		assertEquals(0, e[0].getWins());
		assertEquals(1, e[1].getWins());
	}

	@Test
	public void produceRankingTwiceGivesTheSameRanking() {
		BracketPanel b = Drive.played(Drive.bracket("4"));
		Drive.ranked(b);
		assertTrue(Drive.texts(Drive.ranked(b)).contains("2.|Di|33.33%|3.|Bob|25.00%|4.|Cy|16.67%|"));
		// Ranking twice leaves the bracket's own entrant array in its order, so index 2 is still
		// Cy.
		assertEquals("Cy", b.getEArray()[2].getName());
	}

	@Test
	public void unfinishedBracketIsRankedInPacksUnderEachLeader() {
		// With the final unplayed, each second-round winner leads a pack of four. Shares chain as
		// in a full ranking: E2 gets 5/25 = 20% and E3 gets 25% times 20/50 = 10%; E6 gets 6/27 =
		// 22.22% and E7 gets 11.11%.
		assertEquals("Ranking|Entrant Name|Percentage against pack lead|"
				+ "E0's 4 pack|1.|E0|50.00%|2.|E1|25.00%|3.|E2|20.00%|4.|E3|10.00%|"
				+ "E4's 4 pack|1.|E4|50.00%|2.|E5|25.00%|3.|E6|22.22%|4.|E7|11.11%|C&P Friendly|",
				Drive.texts(packs()));
	}

	@Test
	public void cpFriendlyScrollsThePacks() {
		Drive.button(packs(), "C&P Friendly").doClick();
		JScrollPane scr = (JScrollPane) Drive.shown(JFrame.class).getContentPane().getComponent(0);
		// The separator is compared with its bold tags as plain text.
		String line = "<b>----------------------------------</b>\n";
		assertEquals("E0's 4 pack\n" + line + "1. E0 50.00%\n2. E1 25.00%\n3. E2 20.00%\n4. E3 10.00%\n"
				+ "E4's 4 pack\n" + line + "1. E4 50.00%\n2. E5 25.00%\n3. E6 22.22%\n4. E7 11.11%\n|",
				Drive.texts(scr.getViewport().getView()).replaceAll(" +", " "));
	}

	@Test
	public void packsTakeEachLeadersOwnPartOfTheBracket() {
		BracketPanel b = Drive.bracket("8");
		// Game 1 is left unplayed, so E0's pack holds only E0 and E1, while E4's pack is complete.
		for (int i : new int[] {0, 2, 3}) {
			Drive.play(b.getEPArray()[i], "E" + 2*i, "30", "E" + (2*i+1), "10");
		}
		Drive.play(b.getNPArray()[1], "21", "6");
		assertTrue(Drive.texts(Drive.ranked(b)).contains(
				"E0's 2 pack|1.|E0|50.00%|2.|E1|25.00%|E4's 4 pack|1.|E4|50.00%|2.|E5|25.00%|3.|E6|22.22%|4.|E7|11.11%|"));
	}

	//the Stats tab of 8 entrants, each first-round game and the first two second-round games won by
	//the left-hand name
	static Component packs() {
		BracketPanel b = Drive.bracket("8");
		for (int i = 0; i < 4; i++) {
			Drive.play(b.getEPArray()[i], "E" + 2*i, "30", "E" + (2*i+1), "10");
		}
		Drive.play(b.getNPArray()[0], "20", "5");
		Drive.play(b.getNPArray()[1], "21", "6");
		Component stats = Drive.ranked(b);
		// 6/7 confirms that only the final is unplayed.
		assertTrue(Drive.texts(b).contains("6/7 matches completed."));
		return stats;
	}

	@Test
	public void overviewKeepsBioAndPicturePerEntrant() {
		Entrant[] e = Drive.played(Drive.bracket("4")).getEArray();
		OverviewPanel o = new OverviewPanel(e);
		// Bob's typed bio stays with Bob: Cy shows an empty bio, and Bob's bio comes back when he
		// is selected again.
		o.list.setSelectedItem("Bob");
		o.bioArea.setText("Votes late.");
		o.list.setSelectedItem("Cy");
		assertEquals("", o.bioArea.getText());
		// The picture goes to Cy, the entrant selected at the click, and shows at once. Going back
		// to Bob shows no picture.
		Drive.reply(new File("xsi.png").getAbsoluteFile());
		o.addPic.doClick();
		assertTrue(e[2].getPic().getDescription().endsWith("xsi.png"));
		assertSame(e[2].getPic(), o.picLab.getIcon());
		o.list.setSelectedItem("Bob");
		assertEquals("Votes late.", e[1].getBio());
		assertEquals("Votes late.", o.bioArea.getText());
		assertNull(o.picLab.getIcon());
	}
}
