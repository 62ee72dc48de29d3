/*
 * Copies the selected items of a list to the system clipboard, each turned into text with toString
 * and followed by the delimiter.
 */
package net.lansavik.lib.swing.util.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JList;

public class JListCopyTextAction extends AbstractAction {

	private static final long serialVersionUID = -1492781303638882554L;

	private JList jl;
    
    private String delimiter;

	public JListCopyTextAction(JList jl, String delimiter) {
		this.jl = jl;
        // A null or empty delimiter falls back to CRLF.
        if (delimiter==null || delimiter.equals(""))
            this.delimiter="\r\n";
        else
            this.delimiter=delimiter;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        StringBuilder copied=new StringBuilder();
        // The delimiter is appended after every value, the last one included, so selecting "a" and
        // "b" gives "a\r\nb\r\n".
        for (Object val:jl.getSelectedValues()){
            copied.append(val.toString());
            copied.append(delimiter);
        }
        String copiedStr=copied.toString();
        // With no selection the builder stays empty and the clipboard is not touched.
        if (!copiedStr.equals("")){
            StringSelection copiedSel=new StringSelection(copied.toString());
            Clipboard cp=Toolkit.getDefaultToolkit().getSystemClipboard();
            cp.setContents(copiedSel, copiedSel);
        }
	}
}
