package net.lansavik.lib.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assert;

/**
 * Shared by the Swing tests: component lookup, the system clipboard, frames and events.
 */
public class SwingTestSupport {

	private SwingTestSupport() {
	}

	/**
	 * Every component of the given type under the container, depth first.
	 */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	public static void setClipboard(String text) {
		StringSelection data = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, data);
	}

	public static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	public static JFrame showInFrame(Component c) throws Exception {
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(c);
			frame.setSize(300, 300);
			frame.setVisible(true);
		});
		return frame;
	}

	/**
	 * Delivers a right-button press or release, marked as the popup trigger or not, on the EDT.
	 */
	public static void rightClick(Component c, int id, boolean popupTrigger) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1,
				popupTrigger, MouseEvent.BUTTON3)));
	}

	/**
	 * Other threads and the window system act on their own time, so conditions are polled.
	 */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		Assert.assertTrue(what, condition.getAsBoolean());
	}
}
