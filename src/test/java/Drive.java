import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.junit.rules.Timeout;
import org.junit.runners.model.Statement;

/**
 * Test helper: types, clicks and answers the program's dialogs the way a user does.
 */
class Drive {
	//runs each test on the event thread, where the program's own clicks run, for a minute at most
	static TestRule onEdt() {
		return RuleChain.outerRule(Timeout.seconds(60)).around((base, description) -> new Statement() {
			public void evaluate() throws Throwable {
				Throwable[] thrown = new Throwable[1];
				SwingUtilities.invokeAndWait(() -> {
					try {
						base.evaluate();
					} catch (Throwable t) {
						thrown[0] = t;
					}
				});
				if (thrown[0] != null) {
					throw thrown[0];
				}
			}
		});
	}

	//answers the next dialog: a file for a file chooser, the chosen value for an input dialog
	static void reply(Object answer) {
		Timer t = new Timer(50, null);
		t.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					if (c instanceof JFileChooser) {
						((JFileChooser) c).setSelectedFile((File) answer);
						((JFileChooser) c).approveSelection();
					} else {
						((JOptionPane) c).setInputValue(answer);
						((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
					}
					t.stop();
				}
			}
		});
		t.start();
	}

	static BracketPanel bracket(String entrants) {
		reply(entrants);
		return new BracketPanel();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static JTextField field(Object box, String name) {
		return get(box, name);
	}

	static void play(EntryPanel p, String n1, String v1, String n2, String v2) {
		field(p.box1, "nameFld").setText(n1);
		field(p.box2, "nameFld").setText(n2);
		vote(p.box1, p.box2, v1, v2);
		p.btn.doClick();
	}

	static void play(NRPanel p, String v1, String v2) {
		vote(p.box1, p.box2, v1, v2);
		p.btn.doClick();
	}

	private static void vote(Object box1, Object box2, String v1, String v2) {
		field(box1, "voteFld").setText(v1);
		field(box2, "voteFld").setText(v2);
	}

	//the example bracket: Ann 30 v Bob 10, Cy 5 v Di 15, then Ann 40 v Di 20
	static BracketPanel played(BracketPanel b) {
		play(b.getEPArray()[0], "Ann", "30", "Bob", "10");
		play(b.getEPArray()[1], "Cy", "5", "Di", "15");
		play(b.getNPArray()[0], "40", "20");
		return b;
	}

	//clicks Update and Produce Ranking and gives back the Stats tab
	static Component ranked(BracketPanel b) {
		button(b, "Update").doClick();
		button(b, "Produce Ranking").doClick();
		return ((JTabbedPane) get(b, "content")).getComponentAt(1);
	}

	//every label, button and text under c that is not empty, in layout order, each followed by "|"
	static String texts(Component c) {
		String s = null;
		if (c instanceof JLabel) {
			s = ((JLabel) c).getText();
		} else if (c instanceof AbstractButton) {
			s = ((AbstractButton) c).getText();
		} else if (c instanceof JTextComponent) {
			s = ((JTextComponent) c).getText();
		}
		s = s == null || s.isEmpty() ? "" : s + "|";
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				s += texts(k);
			}
		}
		return s;
	}

	static AbstractButton button(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
			return (AbstractButton) c;
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				AbstractButton b = button(k, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	//the showing frame of the given type that the program opened last
	static <T extends Frame> T shown(Class<T> type) {
		T found = null;
		for (Frame f : Frame.getFrames()) {
			if (type.isInstance(f) && f.isShowing()) {
				found = type.cast(f);
			}
		}
		return found;
	}

	static void closeAll() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}
}
