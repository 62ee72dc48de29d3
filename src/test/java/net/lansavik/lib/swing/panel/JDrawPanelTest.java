/*
 * Checks JDrawPanel by dispatching mouse, wheel and key events to a panel shown in a frame. Left
 * presses start and extend a chain of lines, and a right press ends it. The wheel undoes and
 * restores lines, the middle button or Escape clears the drawing, and lines added in code get
 * painted. Each event goes through invokeAndWait, so the panel has handled it on the event thread
 * before the test reads the model. Each test disposes of its frame in finally.
 */
package net.lansavik.lib.swing.panel;

import static net.lansavik.lib.swing.SwingTestSupport.showInFrame;
import static net.lansavik.lib.swing.SwingTestSupport.waitFor;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.B;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.D;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.F;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JDrawPanelTest {

	private static void deliver(JDrawPanel panel, AWTEvent event) throws Exception {
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(event));
	}

	private static void press(JDrawPanel panel, int button, int x, int y) throws Exception {
		deliver(panel, new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
	}

	private static void wheel(JDrawPanel panel, int rotation) throws Exception {
		// One scroll unit per notch; rotation 1 undoes a line and -1 restores it.
		deliver(panel, new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
	}

	/**
	 * One chain: right, down, then left, ended by a right click.
	 */
	private static void drawThreeLines(JDrawPanel panel) throws Exception {
		press(panel, MouseEvent.BUTTON1, 10, 10);
		press(panel, MouseEvent.BUTTON1, 50, 10);
		press(panel, MouseEvent.BUTTON1, 50, 50);
		press(panel, MouseEvent.BUTTON3, 10, 50);
	}

	@Test
	public void drawsUndoesRestoresAndClearsLines() throws Exception {
		JDrawPanel panel = new JDrawPanel();
		JFrame frame = showInFrame(panel);
		try {
			drawThreeLines(panel);
			// Right, down and left read as F, B and D in the model.
			assertEquals(Arrays.asList(F, B, D), panel.getJLineDraw().getAsteriskModel());

			// One notch drops the last line, D; the opposite notch brings it back.
			wheel(panel, 1);
			assertEquals(Arrays.asList(F, B), panel.getJLineDraw().getAsteriskModel());
			wheel(panel, -1);
			assertEquals(Arrays.asList(F, B, D), panel.getJLineDraw().getAsteriskModel());

			press(panel, MouseEvent.BUTTON2, 10, 10);
			// The middle button clears the drawing altogether.
			assertNull(panel.getJLineDraw());

			press(panel, MouseEvent.BUTTON1, 10, 10);
			press(panel, MouseEvent.BUTTON3, 10, 50);
			// A left press, then a right press straight below it, gives one downward line, B.
			assertEquals(Arrays.asList(B), panel.getJLineDraw().getAsteriskModel());

			// A key typed in the frame goes to whatever holds the focus.
			waitFor("the panel takes the focus", panel::isFocusOwner);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			waitFor("Escape clears the drawing", () -> panel.getJLineDraw() == null);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void anOpenChainEndsBeforeWheelOrRemovalAndAddedLinesAreDrawn() throws Exception {
		JDrawPanel panel = new JDrawPanel();
		JFrame frame = showInFrame(panel);
		try {
			drawThreeLines(panel);
			// With no chain open, unclicking leaves the chains as they are.
			SwingUtilities.invokeAndWait(panel::unclickMouse);
			assertEquals(1, panel.getStrokes().size());

			// A chain started after undoing, then the wheel: the start is dropped, nothing is mixed in.
			wheel(panel, 1);
			wheel(panel, 1);
			press(panel, MouseEvent.BUTTON1, 10, 60);
			wheel(panel, -1);
			// Neither undone line returns and the dropped start adds none, so only F is left.
			assertEquals(Arrays.asList(F), panel.getJLineDraw().getAsteriskModel());

			// Removing the chain being drawn takes its lines and its start.
			press(panel, MouseEvent.BUTTON1, 10, 10);
			press(panel, MouseEvent.BUTTON1, 10, 50);
			SwingUtilities.invokeAndWait(panel::removeLastStroke);
			assertEquals(Arrays.asList(F), panel.getJLineDraw().getAsteriskModel());
			// One chain remains, so the removed one does not linger as an empty chain.
			assertEquals(1, panel.getStrokes().size());

			panel.addLine(10, 60, 60, 60);
			BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
			// The panel is painted into an image of its own size, and (35, 60), the midpoint of
			// the added line, must carry the foreground colour.
			assertEquals(panel.getForeground().getRGB(), image.getRGB(35, 60));
		} finally {
			frame.dispose();
		}
	}
}
