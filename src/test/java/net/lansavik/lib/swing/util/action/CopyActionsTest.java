/*
 * Runs each copy action directly and reads the system clipboard after it. Empty text or an empty
 * selection leaves the earlier clipboard content in place.
 */
package net.lansavik.lib.swing.util.action;

import static net.lansavik.lib.swing.SwingTestSupport.clipboard;
import static net.lansavik.lib.swing.SwingTestSupport.setClipboard;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class CopyActionsTest {

	@Test
	public void copyTheTextAndLeaveTheClipboardWhenItIsEmpty() throws Exception {
		setClipboard("before");
		// An empty label copies nothing, so "before" stays.
		new JLabelCopyTextAction(new JLabel("")).actionPerformed(null);
		assertEquals("before", clipboard());
		new JLabelCopyTextAction(new JLabel("label")).actionPerformed(null);
		assertEquals("label", clipboard());

		JComboBox<String> combo = new JComboBox<String>(new String[] { "", "item" });
		// The selected item is the empty string, so "label" stays.
		new JComboBoxCopyTextAction(combo).actionPerformed(null);
		assertEquals("label", clipboard());
		combo.setSelectedIndex(1);
		new JComboBoxCopyTextAction(combo).actionPerformed(null);
		assertEquals("item", clipboard());
		// Index -1 clears the selection, so nothing is copied.
		combo.setSelectedIndex(-1);
		new JComboBoxCopyTextAction(combo).actionPerformed(null);
		assertEquals("item", clipboard());

		JList<String> list = new JList<String>(new String[] { "a", "b", "c" });
		new JListCopyTextAction(list, ";").actionPerformed(null);
		assertEquals("item", clipboard());
		list.setSelectedIndices(new int[] { 1, 2 });
		new JListCopyTextAction(list, ";").actionPerformed(null);
		// The list puts the delimiter after each selected item, the last one included, unlike the
		// label action below.
		assertEquals("b;c;", clipboard());

		// A single empty label leaves the clipboard unchanged.
		new JLabelMultiCopyAction(Arrays.asList(new JLabel("")), ";").actionPerformed(null);
		assertEquals("b;c;", clipboard());
		// No delimiter keeps the default line break, put only between the texts.
		new JLabelMultiCopyAction(Arrays.asList(new JLabel("x"), new JLabel("y")), null).actionPerformed(null);
		assertEquals("x\r\ny", clipboard());
	}
}
