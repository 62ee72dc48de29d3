/*
 * Checks SelectPanel. Rows chosen in the not-selected table move to the selected one with <<. The
 * four arrow buttons move the selected row to the top, down, to the bottom and up, and >> sends a
 * row back. The two tables are told apart by model: the one with a MoveRowTableModel is the
 * selected list.
 */
package net.lansavik.lib.swing.panel;

import static net.lansavik.lib.swing.SwingTestSupport.find;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;

import net.lansavik.lib.swing.util.MoveRowTableModel;

import org.junit.Test;

public class SelectPanelTest {

	@Test
	public void movesFieldsBetweenTablesAndReordersThem() {
		SelectPanel panel = new SelectPanel("Selected", "Not selected",
				new LinkedHashSet<String>(Arrays.asList("a", "b", "c", "d")));
		JTable selected = null;
		JTable notSelected = null;
		for (JTable table : find(panel, JTable.class)) {
			if (table.getModel() instanceof MoveRowTableModel) {
				selected = table;
			} else {
				notSelected = table;
			}
		}
		// The arrow buttons show only their icons, so they are told apart by the image's name.
		Map<String, JButton> buttons = new HashMap<String, JButton>();
		for (JButton button : find(panel, JButton.class)) {
			String description = button.getIcon() == null ? button.getText()
					: ((ImageIcon) button.getIcon()).getDescription();
			// A text button has no '/', so lastIndexOf gives -1 and substring keeps the whole
			// text.
			buttons.put(description.substring(description.lastIndexOf('/') + 1), button);
		}

		notSelected.addRowSelectionInterval(0, 0);
		// Rows 0, 2 and 3 are a, c and d; b stays behind.
		notSelected.addRowSelectionInterval(2, 3);
		buttons.get("<<").doClick();
		assertEquals(Arrays.asList("a", "c", "d"), panel.getSelectedFields());
		assertEquals(1, notSelected.getRowCount());

		// Row 2 holds d, and the selection follows d as it moves, so each arrow acts on d again.
		selected.setRowSelectionInterval(2, 2);
		buttons.get("go-top.png").doClick();
		assertEquals(Arrays.asList("d", "a", "c"), panel.getSelectedFields());
		buttons.get("go-down.png").doClick();
		assertEquals(Arrays.asList("a", "d", "c"), panel.getSelectedFields());
		buttons.get("go-bottom.png").doClick();
		assertEquals(Arrays.asList("a", "c", "d"), panel.getSelectedFields());
		buttons.get("go-up.png").doClick();
		assertEquals(Arrays.asList("a", "d", "c"), panel.getSelectedFields());

		buttons.get(">>").doClick();
		assertEquals(Arrays.asList("a", "c"), panel.getSelectedFields());
		// >> returns d, which comes back after b in the other table.
		assertEquals(Arrays.asList("b", "d"), Arrays.asList(notSelected.getValueAt(0, 0), notSelected.getValueAt(1, 0)));
	}
}
