/*
 * Joins the text of a list of labels into one string and puts it on the system clipboard when the
 * action fires. The delimiter goes only between labels, so three labels "a", "b", "c" with the
 * default give "a\r\nb\r\nc".
 */
package net.lansavik.lib.swing.util.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

public class JLabelMultiCopyAction extends AbstractAction {

	private static final long serialVersionUID = -3324246157367636384L;

	private String delimiter="\r\n";
	
	private List<JLabel> components;
	
	public JLabelMultiCopyAction(List<JLabel> components,String delimiter){
		this.components=components;
		// A null or empty delimiter keeps the default CRLF.
		if (delimiter!=null && !delimiter.equals(""))
			this.delimiter=delimiter;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		StringBuilder copied=new StringBuilder();
		for (int i=0;i<components.size()-1;i++){
			copied.append(components.get(i).getText());
			copied.append(delimiter);
		}
		if (components.size()>0)
			copied.append(components.get(components.size()-1).getText());
		
		String copiedStr=copied.toString();
		// An empty list, or a single label with empty text, leaves the clipboard unchanged.
		if (!copiedStr.equals("")) {
			StringSelection copiedSel = new StringSelection(copied.toString());
			Clipboard cp=Toolkit.getDefaultToolkit().getSystemClipboard();
			cp.setContents(copiedSel, copiedSel);
	}

}

}
