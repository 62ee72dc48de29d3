/*
 * Checks that TriggerPopMenuMouseListener opens its popup menu only for the popup-trigger click,
 * using a label shown in a real frame.
 */
package net.lansavik.lib.swing.util.event;

import static net.lansavik.lib.swing.SwingTestSupport.rightClick;
import static net.lansavik.lib.swing.SwingTestSupport.showInFrame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class TriggerPopMenuMouseListenerTest {

	@Test
	public void showsThePopupOnlyOnThePopupTrigger() throws Exception {
		JPopupMenu menu = new JPopupMenu();
		menu.add("entry");
		JLabel label = new JLabel("label");
		label.addMouseListener(new TriggerPopMenuMouseListener(menu));
		JFrame frame = showInFrame(label);
		try {
			// The first click, passed false, must leave the menu hidden; the second, passed true,
			// must show it.
			rightClick(label, MouseEvent.MOUSE_RELEASED, false);
			assertFalse(menu.isVisible());
			rightClick(label, MouseEvent.MOUSE_PRESSED, true);
			assertTrue(menu.isVisible());
		} finally {
			// Hides the menu and disposes the frame even after a failed assertion, so no window
			// stays open.
			menu.setVisible(false);
			frame.dispose();
		}
	}
}
