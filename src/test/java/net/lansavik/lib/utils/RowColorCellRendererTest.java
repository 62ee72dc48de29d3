/*
 * Checks that RowColorCellRenderer colours rows in bands of two colours, switching at each row
 * whose column 0 holds the change object "AND", and that the selection colour still shows.
 */
package net.lansavik.lib.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class RowColorCellRendererTest {

	/**
	 * Background of column 0 in each row, made through prepareRenderer as the table paints it.
	 */
	private static List<Color> colors(JTable table) {
		List<Color> colors = new ArrayList<Color>();
		for (int row = 0; row < table.getRowCount(); row++) {
			colors.add(table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground());
		}
		return colors;
	}

	@Test
	public void paintsBandsThatSwitchOnTheChangeObjectAndFollowTheModel() {
		DefaultTableModel model = new DefaultTableModel(
				new Object[][] { { "x" }, { "AND" }, { "y" }, { "AND" }, { "z" } }, new Object[] { "c" });
		JTable table = new JTable(model);
		table.setDefaultRenderer(Object.class, new RowColorCellRenderer(model, Color.WHITE, Color.GRAY, 0, "AND"));
		Color w = Color.WHITE;
		Color g = Color.GRAY;
		// Starting white, each "AND" row switches the band: x white, AND gray, y gray, AND white,
		// z white.
		assertEquals(Arrays.asList(w, g, g, w, w), colors(table));

		model.setValueAt("AND", 0, 0);
		// With row 0 now an "AND", the switch starts at the first row and every band flips.
		assertEquals(Arrays.asList(g, w, w, g, g), colors(table));

		table.setRowSelectionInterval(1, 1);
		assertEquals(table.getSelectionBackground(), colors(table).get(1));
	}
}
