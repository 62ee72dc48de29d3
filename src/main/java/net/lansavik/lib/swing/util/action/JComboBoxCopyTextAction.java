/*
 * Copies the selected item of a non-editable combo box to the system clipboard when the action
 * fires. Editable combo boxes are skipped entirely, so nothing is copied from them.
 */
package net.lansavik.lib.swing.util.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

public class JComboBoxCopyTextAction extends AbstractAction {

	private static final long serialVersionUID = -1492781303638882554L;

	private JComboBox jcb;

	public JComboBoxCopyTextAction(JComboBox jcb) {
		this.jcb = jcb;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!jcb.isEditable()) {
			// The item is cast to String, so a model holding other item types throws
			// ClassCastException here.
			String text = (String) jcb.getItemAt(jcb.getSelectedIndex());
			// No selected item, or an empty one, leaves the clipboard unchanged.
			if (text != null && !text.equals("")) {
				StringSelection data = new StringSelection(text);
				Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				clipboard.setContents(data, data);
			}
		}
	}
}
