package net.lansavik.lib.swing.window;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A utility dialog that shows a loader while a task runs.
 */
public class LoadingDialog extends JDialog implements Runnable {

	private static final long serialVersionUID = -941470170052629278L;

	private final Runnable task;

	// Written by the task thread and read on the event dispatch thread.
	private volatile boolean executingTask;

	private JTextArea loadingLabel;

	private JComponent finishedPanel;

	private JScrollPane loadingScrollPane;

	private JLabel loadingImageLabel;

	private JButton acceptButton;

	// Run in a new thread when the accept button is pressed.
	private Runnable acceptAction = null;

	// Title for loading status
	private String title = null;

	// Title shown when the user tries to close the dialog while the task runs
	private String userImpatienceTitle = null;

	// The same as title, but for final status
	private String finishedTitle = null;

	private Integer defaultCloseOperation;

	/**
	 * @param loadingText
	 *            the text that appears while loading
	 * @param finishedText
	 *            the text that appears when the loading process is finished
	 * @param acceptText
	 *            the accept button text
	 * @param task
	 *            the runnable to execute while loading
	 */
	public LoadingDialog(String loadingText, String finishedText,
			String acceptText, Runnable task, Window owner) {
		// The cast picks the JComponent overload; setFinishedText then sets the finished panel.
		this(loadingText, (JComponent) null, acceptText, task, owner);
		setFinishedText(finishedText);
	}

	/**
	 * @param loadingText
	 *            the text that appears while loading
	 * @param finishedPanel
	 *            the component to place when we finish
	 * @param acceptText
	 *            the text that appears in the accept Button
	 * @param loadingAction
	 *            the runnable to execute while loading
	 */
	public LoadingDialog(String loadingText, JComponent finishedPanel,
			String acceptText, Runnable loadingAction, Window owner) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		initComponents(owner, loadingText, acceptText);
		this.task = loadingAction;
		this.finishedPanel = finishedPanel;
		// Kept so restoreClosingOperation has a value even if setDefaultCloseOperation is never
		// called.
		defaultCloseOperation = super.getDefaultCloseOperation();
	}

	public void setFinishedText(String finishedText) {
		JTextArea finishedLabel = new JTextArea(finishedText);
		finishedLabel.setOpaque(false);
		finishedLabel.setEditable(false);
		finishedLabel.setHighlighter(null);
		finishedLabel.setLineWrap(true);
		finishedLabel.setWrapStyleWord(true);
		finishedLabel.setMargin(new Insets(20, 20, 20, 20));
		this.finishedPanel = finishedLabel;
	}

	public void setAcceptButtonText(String text) {
		acceptButton.setText(text);
	}

	private void initComponents(Window owner, String loadingText,
			String acceptText) {

		ImageIcon loadingIcon = new ImageIcon(getClass().getResource(
				"ajax-loader.gif"));

		setLayout(new BorderLayout());
		addWindowListener(new TitleChangerWindowAdapter());
		setResizable(false);
		// Height is six loader icons tall, so a 32-pixel icon gives a 192-pixel dialog.
		setSize(loadingIcon.getIconWidth(), loadingIcon.getIconHeight() * 6);
		setLocationRelativeTo(owner);

		loadingLabel = new JTextArea(loadingText);
		loadingLabel.setOpaque(false);
		loadingLabel.setEditable(false);
		loadingLabel.setHighlighter(null);
		loadingLabel.setLineWrap(true);
		loadingLabel.setWrapStyleWord(true);
		loadingLabel.setMargin(new Insets(20, 20, 20, 20));

		loadingScrollPane = new JScrollPane();
		loadingScrollPane.setBorder(null);
		loadingScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		loadingScrollPane.setViewportBorder(null);
		loadingScrollPane.setOpaque(false);
		loadingScrollPane.getViewport().setOpaque(false);
		loadingScrollPane.setViewportView(loadingLabel);

		add(loadingScrollPane, BorderLayout.CENTER);

		loadingImageLabel = new JLabel(loadingIcon);
		add(loadingImageLabel, BorderLayout.SOUTH);

		acceptButton = new JButton(acceptText);
		final LoadingDialog ref = this;
		acceptButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The accept action runs on its own thread, so dispose is not held up by it.
				if (ref.acceptAction != null)
					(new Thread(ref.acceptAction)).start();
				ref.restoreLoading();
				ref.dispose();
			}
		});

	}

	/**
	 * The task thread starts before super.setVisible, because showing this modal dialog blocks
	 * until it is closed; starting it afterwards would run the task only once the dialog is gone.
	 * Each showing starts the task again; hiding, as HIDE_ON_CLOSE does, starts nothing.
	 */
	@Override
	public void setVisible(boolean b) {
		if (b) {
			(new DialogUpdater(this)).start();
		}
		super.setVisible(b);
	}

	/**
	 * Swaps the loading text for the finished panel and the loader image for the accept button.
	 */
	private void updateFinished() {
		if (finishedPanel != null) {
			loadingScrollPane.remove(loadingLabel);
			loadingScrollPane.setViewportView(finishedPanel);
		}
		// Replace the loader image with the accept button
		remove(loadingImageLabel);
		add(acceptButton, BorderLayout.SOUTH);
		// Falls back to the loading title when no finished title is set.
		if (finishedTitle != null)
			super.setTitle(finishedTitle);
		else if (title != null)
			super.setTitle(title);

		// Needed so the layout and display reflect the swapped components.
		this.validate();
		this.repaint();
	}

	/**
	 * Undoes updateFinished when the finished dialog is closed or accepted, so the next showing
	 * starts in its loading state.
	 */
	private void restoreLoading() {
		// Remove the finished panel and add again the loading label
		remove(acceptButton);
		loadingScrollPane.setViewportView(loadingLabel);
		add(loadingImageLabel, BorderLayout.SOUTH);
		setTitle(title);
	}

	@Override
	public void run() {
		setVisible(true);
	}

	/** Controls the actions done when an user closes the dialog */
	private class TitleChangerWindowAdapter extends WindowAdapter {

		@Override
		public void windowClosing(WindowEvent e) {
			if (e.getWindow() instanceof LoadingDialog) {
				LoadingDialog ld = (LoadingDialog) e.getWindow();
				// While the task runs, closing is blocked by DO_NOTHING_ON_CLOSE, so only the
				// title changes.
				if (ld.executingTask) {
					if (userImpatienceTitle != null) {
						ld.setImpatienceTitle();
					}
				} else {
					ld.restoreLoading();
				}
			}
		}
	}

	private class DialogUpdater extends Thread {
		private final LoadingDialog ld;

		private DialogUpdater(LoadingDialog ld) {
			super("DialogUpdater");
			this.ld = ld;
		}

		@Override
		public void run() {
			// Set before the task runs so a close attempt shows the impatience title.
			ld.executingTask = true;
			ld.disableClosingOperation();
			ld.task.run();
			// Swing components are changed on the event dispatch thread only, where a close
			// attempt is handled too.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Closing is restored before the flag clears, so the stored close operation is
					// applied while closing is still treated as blocked.
					ld.restoreClosingOperation();
					ld.executingTask = false;
					ld.updateFinished();
				}
			});
		}
	}

	public void setAcceptAction(Runnable acceptAction) {
		this.acceptAction = acceptAction;
	}

	private void setImpatienceTitle() {
		super.setTitle(userImpatienceTitle);
	}

	public void setFinishedTitle(String finishedText) {
		this.finishedTitle = finishedText;
	}

	public String getFinishedTitle() {
		return finishedTitle;
	}

	public String getUserImpatienceTitle() {
		return userImpatienceTitle;
	}

	public void setUserImpatienceTitle(String text) {
		this.userImpatienceTitle = text;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		super.setTitle(title);
	}
	
	private void disableClosingOperation() {
		super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	private void restoreClosingOperation() {
		super.setDefaultCloseOperation(defaultCloseOperation);
	}

	/**
	 * While the task runs, the value is only stored and is applied when the task ends.
	 */
	@Override
	public void setDefaultCloseOperation(int operation) {
		this.defaultCloseOperation = operation;
		if (!executingTask) {
			super.setDefaultCloseOperation(operation);
		}
	}

	/**
	 * Demo: each Run press reopens the dialog and runs the task again.
	 */
	public static void main(String... args) {

		final Runnable task = new Runnable() {
			@Override
			public void run() {
				// Long task
				try {
					for (int i = 0; i < 10; i++) {
						System.out.println(i);
						Thread.sleep(500);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println("Terminado");
			}
		};

		final Runnable openFile = new Runnable() {
			@Override
			public void run() {
				Desktop d = Desktop.getDesktop();
				try {
					d.open(new File("/home/exampleuser/Escritorio/sudokus/asd1.pdf"));
				} catch (Exception e) {

				}
			}

		};

		JFrame jf = new JFrame();
		jf.setSize(200, 200);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		final LoadingDialog ld = new LoadingDialog("Cargando...", "Cargado",
				"Aceptar", task, jf);
		ld.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ld.setAcceptAction(openFile);
		ld.setTitle("Exportando");
		ld.setFinishedTitle("Terminado");
		ld.setUserImpatienceTitle("Espere...");
		
		JButton run = new JButton("Run");
		run.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ld.setVisible(true);
			}
		});
		jf.add(run);
		jf.setVisible(true);
	}

}
