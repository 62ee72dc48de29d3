/*
 * Copies a label's current text to the system clipboard when the action fires. The label is kept
 * from construction and its text is read afresh on each call, so the text at the moment of the
 * click is what gets copied.
 */
package net.lansavik.lib.swing.util.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

/**
 * Copies the label's text to the system clipboard.
 */
public class JLabelCopyTextAction extends AbstractAction {

	private static final long serialVersionUID = 3725194518434609474L;

	private JLabel jl;

	public JLabelCopyTextAction(JLabel jl) {
		this.jl = jl;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String text = jl.getText();
		// An empty text leaves the clipboard unchanged.
		if (text != null && !text.equals("")) {
			StringSelection data = new StringSelection(text);
			Clipboard clipboard = Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			// The selection serves both as the contents and as their clipboard owner.
			clipboard.setContents(data, data);
		}
	}
}
