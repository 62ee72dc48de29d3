/*
 * Checks EditContextMenuEngine. Each supported component gets a popup in the engine's language.
 * Text components get cut, copy, paste and select all, wired to their own editor actions, while
 * labels, combo boxes and lists get a single copy entry. One entry can be replaced by a given
 * action. Unsupported components take only a menu handed in, and menus open on the popup trigger.
 * item and texts read the popup's components as menu items, in order.
 */
package net.lansavik.lib.swing.util;

import static net.lansavik.lib.swing.SwingTestSupport.clipboard;
import static net.lansavik.lib.swing.SwingTestSupport.rightClick;
import static net.lansavik.lib.swing.SwingTestSupport.showInFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;

import net.lansavik.lib.locale.SwingMessagesEnums.ContextMenuEnums.EditMenu;
import net.lansavik.lib.utils.SystemEnums.ISO639u30fc1;

import org.junit.Test;

public class EditContextMenuEngineTest {

	private static JMenuItem item(JPopupMenu menu, int index) {
		return (JMenuItem) menu.getComponent(index);
	}

	private static List<String> texts(JPopupMenu menu) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < menu.getComponentCount(); i++) {
			texts.add(item(menu, i).getText());
		}
		return texts;
	}

	@Test
	public void eachSupportedComponentGetsItsLocalisedEntries() throws Exception {
		EditContextMenuEngine engine = new EditContextMenuEngine(ISO639u30fc1.EN);
		JTextField field = new JTextField("text");
		JPopupMenu fieldMenu = engine.addContextMenu(field);
		// The entries run cut, copy, paste, select all, which is not the order of the message map.
		assertEquals(Arrays.asList("Cut", "Copy", "Paste", "Select all"), texts(fieldMenu));
		// Copy uses the field's own action from its ActionMap, not a new one.
		assertSame(field.getActionMap().get(DefaultEditorKit.copyAction), item(fieldMenu, 1).getAction());
		assertSame(fieldMenu, engine.getContextMenu(field));
		assertEquals(Arrays.asList("Cortar", "Copiar", "Pegar", "Seleccionar todo"),
				texts(new EditContextMenuEngine(ISO639u30fc1.ES).addContextMenu(new JTextArea())));

		JLabel label = new JLabel("label text");
		JPopupMenu labelMenu = engine.addContextMenu(label);
		assertEquals(Arrays.asList("Copy"), texts(labelMenu));
		item(labelMenu, 0).doClick();
		// The label's entry puts its text on the system clipboard.
		assertEquals("label text", clipboard());

		JComboBox<String> combo = new JComboBox<String>(new String[] { "one", "two" });
		combo.setSelectedIndex(1);
		item(engine.addContextMenu(combo), 0).doClick();
		// The combo copies its selected item, here the one at index 1.
		assertEquals("two", clipboard());

		JList<String> list = new JList<String>(new String[] { "a", "b", "c" });
		list.setSelectedIndices(new int[] { 0, 2 });
		item(engine.addContextMenu(list), 0).doClick();
		// Selected rows 0 and 2 are copied one per line, each followed by \r\n.
		assertEquals("a\r\nc\r\n", clipboard());
	}

	@Test
	public void replacesOneEntryRegistersCustomMenusAndRefusesOthers() {
		EditContextMenuEngine engine = new EditContextMenuEngine(ISO639u30fc1.EN);
		JTextField field = new JTextField();
		Action paste = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
			}
		};
		JPopupMenu menu = engine.addContextMenu(field, EditMenu.PASTE, paste);
		assertSame(field.getActionMap().get(DefaultEditorKit.cutAction), item(menu, 0).getAction());
		assertSame(field.getActionMap().get(DefaultEditorKit.copyAction), item(menu, 1).getAction());
		// Only paste is replaced; the other three entries stay the field's own actions.
		assertSame(paste, item(menu, 2).getAction());
		// The supplied action shows the localised text rather than a name of its own.
		assertEquals("Paste", item(menu, 2).getText());
		assertSame(field.getActionMap().get(DefaultEditorKit.selectAllAction), item(menu, 3).getAction());

		JButton button = new JButton();
		// A button is not supported, so no menu is built and none is registered.
		assertNull(engine.addContextMenu(button));
		assertNull(engine.getContextMenu(button));
		JPopupMenu own = new JPopupMenu();
		// A menu handed in is registered as it is, for any component.
		assertSame(own, engine.addContextMenu(button, own));
		assertSame(own, engine.getContextMenu(button));
	}

	@Test
	public void showsTheMenuOnThePopupTrigger() throws Exception {
		EditContextMenuEngine engine = new EditContextMenuEngine(ISO639u30fc1.EN);
		JLabel label = new JLabel("label");
		JPopupMenu menu = engine.addContextMenu(label);
		JButton button = new JButton();
		JPopupMenu own = engine.addContextMenu(button, new JPopupMenu());
		own.add("own");
		JPanel panel = new JPanel();
		panel.add(label);
		panel.add(button);
		JFrame frame = showInFrame(panel);
		try {
			rightClick(label, MouseEvent.MOUSE_PRESSED, false);
			// A press that is not the popup trigger leaves the menu hidden.
			assertFalse(menu.isVisible());
			rightClick(label, MouseEvent.MOUSE_RELEASED, true);
			// The trigger on release opens it.
			assertTrue(menu.isVisible());
			rightClick(button, MouseEvent.MOUSE_RELEASED, true);
			// The menu handed in for the button opens the same way.
			assertTrue(own.isVisible());
		} finally {
			menu.setVisible(false);
			own.setVisible(false);
			frame.dispose();
		}
	}
}
