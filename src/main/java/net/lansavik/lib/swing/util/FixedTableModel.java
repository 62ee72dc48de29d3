/*
 * Gives a DefaultTableModel whose cells the table never lets the user edit; each constructor hands
 * its arguments unchanged to the matching superclass constructor.
 */
package net.lansavik.lib.swing.util;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose cells are never editable.
 */
public class FixedTableModel extends DefaultTableModel
{

	private static final long serialVersionUID = 6450407196807263300L;

	public FixedTableModel(final Object columnNames[], final int rowCount)
	{
		super(columnNames, rowCount);
	}

	public FixedTableModel()
	{
		super();
	}

	public FixedTableModel(final int rowCount, final int columnCount)
	{
		super(rowCount, columnCount);
	}

	public FixedTableModel(final Object data[][], final Object columnNames[])
	{
		super(data, columnNames);
	}

	public FixedTableModel(final Vector<?> columnNames, final int rowCount)
	{
		super(columnNames, rowCount);
	}

	public FixedTableModel(final Vector<?> data, final Vector<?> columnNames)
	{
		super(data, columnNames);
	}

	/**
	 * Indices are not checked, so any pair gives false; code can still change cells through the
	 * inherited setValueAt.
	 */
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex)
	{
		return false;
	}
}
