/*
 * Checks the Spanish label multi-copy popup made by SWINGComponentFactory: it holds one item, and
 * clicking it puts the label texts, joined by the delimiter, on the system clipboard.
 */
package net.lansavik.lib.swing.util;

import static net.lansavik.lib.swing.SwingTestSupport.clipboard;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import net.lansavik.lib.utils.SystemEnums.ISO639u30fc1;

import org.junit.Test;

public class SWINGComponentFactoryTest {

	@Test
	public void labelMultiCopyPopupCopiesTheJoinedTexts() throws Exception {
		JPopupMenu menu = SWINGComponentFactory.createJPopMenu(ISO639u30fc1.ES).createLabelMultiCopyPopMenu(
				new JPanel(), Arrays.asList(new JLabel("uno"), new JLabel("dos")), ";");
		assertEquals(1, menu.getComponentCount());
		JMenuItem copy = (JMenuItem) menu.getComponent(0);
		// ES picks the Spanish item text.
		assertEquals("Copiar", copy.getText());

		copy.doClick();
		assertEquals("uno;dos", clipboard());
	}
}
