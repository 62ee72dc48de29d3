/*
 * Checks that a FixedTableModel built from a row array and column names refuses every edit made
 * through a JTable.
 */
package net.lansavik.lib.swing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JTable;

import org.junit.Test;

public class FixedTableModelTest {

	@Test
	public void noCellIsEditable() {
		FixedTableModel model = new FixedTableModel(new Object[][] { { "a", "b" } }, new Object[] { "x", "y" });
		JTable table = new JTable(model);
		assertFalse(table.editCellAt(0, 0));
		assertFalse(table.isCellEditable(0, 1));
		// Only editing through the table is refused, so setValueAt on the model still changes the
		// cell the table shows.
		model.setValueAt("c", 0, 0);
		assertEquals("c", table.getValueAt(0, 0));
	}
}
