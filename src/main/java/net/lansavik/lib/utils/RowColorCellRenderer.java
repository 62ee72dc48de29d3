/*
 * Paints each table cell's background by row bands: a row whose value in a chosen column equals a
 * marker object switches between two colors, and the rows after it keep that color until the next
 * match. The constructor builds a row-to-color map and registers a model listener that rebuilds it
 * on every model change. Rendering only reads the map.
 */
package net.lansavik.lib.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class RowColorCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 6918127047526869087L;
	private TableModel tableModel;
	private Map<Integer, Color> rowColors;
	private Integer columnStringContainer;
	private Object changeObject;
	private Color primaryColor;
	private Color secondaryColor;

	public RowColorCellRenderer(TableModel tableModel, Color primaryColor,
			Color secondaryColor, Integer column, Object changeObject) {
		this.tableModel = tableModel;
		this.columnStringContainer = column;
		this.changeObject = changeObject;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		// The listener keeps the map in step with model edits. The first rebuild below fills the
		// map before any paint can read it.
		tableModel.addTableModelListener(new UpdateRows(this));
		recolorRows();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		// Selected cells keep the selection background that the superclass set.
		if (!table.isCellSelected(row, column)) {
			c.setBackground(rowColors.get(row));
		}
		return c;
	}

	/**
	 * Alternates between the primary and secondary color each time a row's
	 * value in the watched column equals the change object.
	 */
	private void recolorRows() {
		// A fresh map on each rebuild, so rows removed from the model drop out of it.
		rowColors = new HashMap<Integer, Color>();
		boolean paintingPrimary = true;
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// The toggle comes before the row is colored, so a matching row starts the new band.
			// With marker "a" and column values a, Dos, Dos, a, a, Dos the rows get secondary,
			// secondary, secondary, primary, secondary, secondary. Cells in this column must be
			// non-null, since equals is called on them.
			if (tableModel.getValueAt(i, columnStringContainer).equals(
					changeObject))
				paintingPrimary = !paintingPrimary;
			if (paintingPrimary)
				rowColors.put(i, primaryColor);
			else
				rowColors.put(i, secondaryColor);
		}
	}

	private class UpdateRows implements TableModelListener {
		private RowColorCellRenderer rcr;

		private UpdateRows(RowColorCellRenderer rcr) {
			this.rcr = rcr;
		}

		@Override
		public void tableChanged(TableModelEvent e) {
			// Rebuilds the whole map for every event, whatever rows or type it reports.
			rcr.recolorRows();
		}
	}

	/**
	 * Demo window with a grid of the table and three buttons: repaint, reinstall the renderer, and
	 * toggle enabled. No cell in column 1 equals "AND", so every row gets the primary color.
	 */
	public static void main(String... s) {
		TableModel tm = new DefaultTableModel(new String[][] {
				{ "Uno", "a", "Tres" }, { "Uno", "Dos", "Tres" },
				{ "Uno", "Dos", "Tres" }, { "Uno", "a", "Tres" },
				{ "Uno", "a", "Tres" }, { "Uno", "Dos", "Tres" } },
				new String[] { "Uno", "Dos", "Tres" });
		final RowColorCellRenderer rcdr = new RowColorCellRenderer(tm,
				Color.WHITE, Color.LIGHT_GRAY, 1, "AND");
		final JTable jt = new JTable(tm);
		jt.setDefaultRenderer(Object.class, rcdr);
		JFrame jf = new JFrame();
		jf.setLayout(new GridLayout(4, 1));
		jf.setSize(400, 400);
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.add(new JScrollPane(jt));
		JButton repaint = new JButton("Repaint");
		repaint.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jt.repaint();
			}
		});
		JButton addRenderer = new JButton("AddRenderer");
		addRenderer.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jt.setDefaultRenderer(Object.class, rcdr);
			}
		});
		JButton enable = new JButton("Enable");
		enable.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jt.setEnabled(!jt.isEnabled());
			}
		});
		jf.add(repaint);
		jf.add(enable);
		jf.add(addRenderer);
		jf.setVisible(true);
	}

}
