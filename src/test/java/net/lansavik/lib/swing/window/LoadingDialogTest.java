/*
 * Drives a LoadingDialog through two showings on a background thread, with a task held by a
 * semaphore so the test decides when it ends. While the task runs, a close request does not close
 * the dialog but sets its impatience title. After the task, the dialog shows the finished text, an
 * accept button in the south slot and the finished title. Accepting runs the accept action and
 * closes it, and showing it again starts from the loading state.
 */
package net.lansavik.lib.swing.window;

import static net.lansavik.lib.swing.SwingTestSupport.find;
import static net.lansavik.lib.swing.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LoadingDialogTest {

	@Test
	public void runsTheTaskUnclosableThenShowsTheResultAndAccepts() throws Exception {
		// Starts with no permits, so each run of the task blocks until the test releases one.
		Semaphore finishTask = new Semaphore(0);
		CountDownLatch accepted = new CountDownLatch(1);
		// Counts task runs to show that hiding the dialog starts no further run.
		AtomicInteger runs = new AtomicInteger();
		LoadingDialog dialog = new LoadingDialog("Loading", "Finished text", "Accept", () -> {
			runs.incrementAndGet();
			try {
				finishTask.acquire();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, (Window) null);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setTitle("Working");
		dialog.setFinishedTitle("Done");
		dialog.setUserImpatienceTitle("Wait");
		dialog.setAcceptAction(accepted::countDown);
		// The dialog is modal, so showing it holds its own thread until it closes.
		new Thread(dialog).start();
		try {
			waitFor("the dialog opens", dialog::isShowing);
			// The close request is dispatched on the event thread while the task still blocks.
			SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
			assertEquals("Wait", dialog.getTitle());
			assertTrue(dialog.isShowing());

			finishTask.release();
			// The finished title is set last, once the accept button has replaced the loader.
			waitFor("the task ends", () -> "Done".equals(dialog.getTitle()));
			assertEquals("Finished text", find(dialog, JTextArea.class).get(0).getText());
			// The accept button is read from the south slot of the content pane's BorderLayout.
			JButton accept = (JButton) ((BorderLayout) dialog.getContentPane().getLayout())
					.getLayoutComponent(BorderLayout.SOUTH);
			assertEquals("Accept", accept.getText());
			SwingUtilities.invokeAndWait(accept::doClick);
			assertTrue(accepted.await(5, TimeUnit.SECONDS));
			waitFor("the dialog closes", () -> !dialog.isShowing());

			// Shown again after accepting, it starts in its loading state.
			new Thread(dialog).start();
			waitFor("the dialog opens again", dialog::isShowing);
			assertEquals("Working", dialog.getTitle());
			assertEquals("Loading", find(dialog, JTextArea.class).get(0).getText());
			assertFalse(((BorderLayout) dialog.getContentPane().getLayout())
					.getLayoutComponent(BorderLayout.SOUTH) instanceof JButton);

			// Hidden, as HIDE_ON_CLOSE does, the dialog does not run the task again.
			finishTask.release();
			waitFor("the task ends again", () -> "Done".equals(dialog.getTitle()));
			SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
			// Leaves time for any further task run to start before the count is read; two runs
			// match the two showings.
			Thread.sleep(200);
			assertEquals(2, runs.get());
		} finally {
			// Spare permits release any task still blocked, so no thread is left waiting.
			finishTask.release(2);
			dialog.dispose();
		}
	}
}
