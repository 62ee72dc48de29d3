/*
 * Exercises MoveRowTableModel, a table model built from column names whose rows are lists added
 * with addRow. Each moving method returns the indices where the moved rows end up, and the tests
 * compare these and the first column, read back with getColumn. Other checks cover rows at the
 * edges, indices out of range and how getColumnClass follows the values added.
 */
package net.lansavik.lib.swing.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MoveRowTableModelTest {

	/**
	 * Each row carries only its name "r0", "r1" and so on in column 0.
	 */
	private static MoveRowTableModel model(int rows) {
		MoveRowTableModel model = new MoveRowTableModel(Arrays.asList("name", "extra"));
		for (int i = 0; i < rows; i++) {
			model.addRow(new ArrayList<Object>(Arrays.asList("r" + i)));
		}
		return model;
	}

	private static List<?> names(MoveRowTableModel model) {
		return model.getColumn(0);
	}

	@Test
	public void addsRemovesAndMovesRows() {
		MoveRowTableModel model = model(6);
		assertEquals(2, model.getColumnCount());
		// Rows were added with one value, so the second cell holds a plain Object.
		assertEquals(Object.class, model.getValueAt(0, 1).getClass());

		// Rows 1 and 3 move before row 5: taking r1 and r3 out leaves r0 r2 r4 r5, and putting
		// them before r5 places them at 3 and 4.
		assertArrayEquals(new int[] { 3, 4 }, model.moveRowsTo(5, new int[] { 3, 1 }));
		assertEquals(Arrays.asList("r0", "r2", "r4", "r1", "r3", "r5"), names(model));
		assertArrayEquals(new int[] { 0, 1 }, model.moveRowsToTop(new int[] { 3, 4 }));
		assertEquals(Arrays.asList("r1", "r3", "r0", "r2", "r4", "r5"), names(model));
		// The two-int form moves a contiguous block, here rows 0 and 1 (r1, r3), to the end.
		assertArrayEquals(new int[] { 4, 5 }, model.moveRowsToBottom(0, 2));
		assertEquals(Arrays.asList("r0", "r2", "r4", "r5", "r1", "r3"), names(model));
		assertArrayEquals(new int[] { 1 }, model.moveUp(new int[] { 2 }));
		assertEquals(Arrays.asList("r0", "r4", "r2", "r5", "r1", "r3"), names(model));
		assertArrayEquals(new int[] { 2 }, model.moveDown(new int[] { 1 }));
		assertEquals(Arrays.asList("r0", "r2", "r4", "r5", "r1", "r3"), names(model));
		// Rows 0 and 1 (r0, r2) move down by one past r4 and end at 1 and 2.
		assertArrayEquals(new int[] { 1, 2 }, model.moveDown(0, 2));
		assertEquals(Arrays.asList("r4", "r0", "r2", "r5", "r1", "r3"), names(model));

		// removeRow returns the removed row's values.
		assertEquals("r5", model.removeRow(3).get(0));
		assertEquals(5, model.getRowCount());
	}

	@Test
	public void movesStopAtTheEdgesAndRefuseRowsOutOfRange() {
		MoveRowTableModel model = model(3);
		// Rows already at the edge stay put and an empty array comes back.
		assertEquals(0, model.moveUp(new int[] { 0 }).length);
		assertEquals(0, model.moveUp(0, 1).length);
		assertEquals(0, model.moveDown(new int[] { 2 }).length);
		// -1 and 4 both fall outside the three rows, and the check below shows the order is
		// unchanged after the throw.
		for (int row : new int[] { -1, 4 }) {
			try {
				model.moveRowsTo(0, new int[] { row });
				fail("row " + row);
			} catch (IndexOutOfBoundsException expected) {
			}
		}
		assertEquals(Arrays.asList("r0", "r1", "r2"), names(model));
	}

	@Test
	public void columnClassIsTheDeepestCommonClass() {
		MoveRowTableModel model = new MoveRowTableModel(Arrays.asList("n"));
		// With no rows the column class is Object.
		assertEquals(Object.class, model.getColumnClass(0));
		model.addRow(new ArrayList<Object>(Arrays.asList(1)));
		model.addRow(new ArrayList<Object>(Arrays.asList(2)));
		assertEquals(Integer.class, model.getColumnClass(0));
		model.addRow(new ArrayList<Object>(Arrays.asList(1.5f)));
		// Integers alone give Integer; a Float added widens it to Number, the nearest class both
		// share.
		assertEquals(Number.class, model.getColumnClass(0));
	}
}
