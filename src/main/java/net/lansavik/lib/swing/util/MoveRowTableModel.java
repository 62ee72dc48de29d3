package net.lansavik.lib.swing.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model whose rows can be moved to other positions in the table.
 */
public class MoveRowTableModel extends AbstractTableModel implements TableModel
{
	private static final long      serialVersionUID = 6087418158731241386L;

	/**
	 * Rows are the caller's own lists; addRow and setValueAt change them in place.
	 */
	protected List<List<Object>>   rows;

	protected List<String>         columnNames;

	protected boolean              cellEditable     = true;

	public MoveRowTableModel(List<String> columnNames)
	{
		super();
		// Null column names throw NullPointerException; the list is kept by reference, so later
		// changes to it alter the column count.
		if (columnNames != null)
		{
			this.rows = new LinkedList<List<Object>>();
			this.columnNames = columnNames;
		}
		else
		{
			throw new NullPointerException();
		}
	}

	/**
	 * Returns a coulumn of this table as Java collection
	 * 
	 * @param columnIndex
	 *        position of column in the table
	 * @return list cotaining elements of the column
	 * @throws IndexOutOfBoundsException
	 *         index is not in the rank 0 <= index < columCount
	 */
	public List<?> getColumn(int columnIndex)
	{
		List<Object> column = new ArrayList<Object>();
		for (List<Object> row : this.rows)
		{
			column.add(row.get(columnIndex));
		}

		return column;
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex)
	{
		if (this.rows.size() > 0)
		{
			// The result is the deepest class shared by every cell of the column; interfaces are
			// ignored. Example: Integer, Integer, Float give Object-Number-Integer and
			// Object-Number-Float, leaving Number. A null cell throws NullPointerException.
			List<Class<?>> superClasses =
					this.getSuperClasses(this.rows.get(0).get(columnIndex).getClass());

			for (int rowIndex = 1; rowIndex < this.rows.size(); rowIndex++)
			{
				List<Class<?>> temp =
						this.getSuperClasses(this.rows.get(rowIndex).get(columnIndex).getClass());
				// retainAll keeps the first chain's Object-first order, so the last element stays
				// the most specific common class.
				superClasses.retainAll(temp);
			}

			return superClasses.get(superClasses.size() - 1);
		}
		else
		{
			return Object.class;
		}
	}

	@Override
	public int getColumnCount()
	{
		return this.columnNames.size();
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		return this.columnNames.get(columnIndex);
	}

	@Override
	public int getRowCount()
	{
		return this.rows.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return this.rows.get(rowIndex).get(columnIndex);
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex)
	{
		return this.cellEditable;
	}

	@Override
	public void setValueAt(final Object aValue, final int rowIndex,
			final int columnIndex)
	{
		this.rows.get(rowIndex).set(columnIndex, aValue);
		this.fireTableCellUpdated(rowIndex, columnIndex);
	}

	public void setCellEditable(final boolean editable)
	{
		this.cellEditable = editable;
	}

	/**
	 * Add a row to the model.
	 * If the row is shorter than the column count, it is filled up before adding it.
	 * 
	 * @param row
	 *        list with row element to add to table.
	 */
	public void addRow(final List<Object> row)
	{
		// Short rows are padded with plain Object placeholders in the caller's list; longer rows
		// are kept as they are.
		for (int i = row.size(); i < this.columnNames.size(); i++)
		{
			row.add(new Object());
		}
		this.rows.add(row);
		fireTableRowsInserted(this.rows.size() - 1, this.rows.size() - 1);
	}

	/**
	 * Removes de row in de position <strong>rowIndex</strong>.
	 * 
	 * @param rowIndex
	 *        position int the set of rows.
	 * @return List with the data removed
	 */
	public List<Object> removeRow(int rowIndex)
	{
		List<Object> removed = this.rows.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
		return removed;
	}

	/**
	 * Moves the selected rows to position <strong>rowIndex</strong>.
	 * 
	 * @return new positions of the moved rows
	 */
	public int[] moveRowsTo(int rowIndex, int[] selRows)
	{
		int[] newPositions;

		// An empty selection or a target past the end moves nothing but still fires a data-changed
		// event.
		if (selRows.length > 0 && rowIndex <= this.rows.size())
		{
			// Sorts a copy, leaving the caller's array untouched.
			int[] workRows = Arrays.copyOf(selRows, selRows.length);
			Arrays.sort(workRows);

			List<Integer> bgIntervalIdx = new ArrayList<Integer>();
			List<Integer> edIntervalIdx = new ArrayList<Integer>();

			bgIntervalIdx.add(workRows[0]);
			edIntervalIdx.add(workRows[0]);
			int offsetRowIndex = rowIndex;

			// An index below 0 or above rows.size() throws here, before any row is removed.
			for (int selRow : workRows)
			{
				if (selRow > this.rows.size())
				{
					throw new IndexOutOfBoundsException(selRow + " > "
							+ "(rows.size() = " + this.rows.size() + ")");
				}
				else if (selRow < 0)
				{
					throw new IndexOutOfBoundsException(selRow + " < " + 0);
				}

				int last = edIntervalIdx.size() - 1;
				// Extending the last interval or adding a new one
				if (selRow == edIntervalIdx.get(last) + 1
						|| selRow == edIntervalIdx.get(last))
				{
					edIntervalIdx.set(last, selRow);
				}
				else
				{
					bgIntervalIdx.add(selRow);
					edIntervalIdx.add(selRow);
				}

				//Calcula el número de filas que se han retirado de filas de la 
				//inserción.
				if (rowIndex - 1 >= selRow)
				{
					offsetRowIndex--;
				}
			}
			
			List<List<Object>> joinedRows = new ArrayList<List<Object>>();
			// Intervals are cut from last to first so earlier indexes stay valid, and each is
			// prepended to keep the original order.
			for (int i = bgIntervalIdx.size() - 1; i >= 0; i--)
			{
				List<List<Object>> temp = this.rows.subList(bgIntervalIdx.get(i), edIntervalIdx.get(i) + 1);
				joinedRows.addAll(0, temp);
				temp.clear();
			}

			// Example: 6 rows, selRows {1,3}, rowIndex 5. Both rows lie above 5, so the offset is
			// 3. After removal the rows are [r0,r2,r4,r5], and insertion gives [r0,r2,r4,r1,r3,r5]
			// with positions {3,4}. Rows land just before the row that was at rowIndex.
			this.rows.addAll(offsetRowIndex, joinedRows);
			newPositions = new int[joinedRows.size()];
			for (int i = 0; i < newPositions.length; i++)
			{
				newPositions[i] = offsetRowIndex + i;
			}
		}
		else
		{
			newPositions = new int[0];
		}

		// A full data-changed event makes JTable clear its selection, which the returned positions
		// let the caller restore.
		fireTableDataChanged();

		return newPositions;
	}

	public int[] moveRowsTo(int rowIndex, int fromRowIndex, int toRowIndex)
	{
		// toRowIndex is exclusive: (2,4) moves rows 2 and 3. A toRowIndex below fromRowIndex
		// throws NegativeArraySizeException.
		int[] selRows = new int[toRowIndex - fromRowIndex];
		for (int row = fromRowIndex, i = 0; row < toRowIndex; row++, i++)
		{
			selRows[i] = row;
		}

		return this.moveRowsTo(rowIndex, selRows);
	}

	/**
	 * Move a continues interval of rows defined to the top of the JTable.
	 * 
	 * @param fromRowIndex
	 *        position of first element to move
	 * @param toRowIndex
	 *        position of last element to move
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveRowsToTop(int fromRowIndex, int toRowIndex)
	{
		return this.moveRowsTo(0, fromRowIndex, toRowIndex);
	}

	/**
	 * Move rows defined as a complete intervals to the top of the JTable.
	 * 
	 * @param selRows
	 *        rows to move.
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveRowsToTop(int[] selRows)
	{
		return this.moveRowsTo(0, selRows);
	}

	/**
	 * Move a continues interval of rows defined to the bottom of the JTable.
	 * 
	 * @param fromRowIndex
	 *        position of first element to move
	 * @param toRowIndex
	 *        position of last element to move
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveRowsToBottom(int fromRowIndex, int toRowIndex)
	{
		return this.moveRowsTo(this.rows.size(), fromRowIndex, toRowIndex);
	}

	/**
	 * Move rows defined as a complete intervals to the bottom of the JTable.
	 * 
	 * @param selRows
	 *        rows to move.
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveRowsToBottom(int[] selRows)
	{
		return this.moveRowsTo(this.rows.size(), selRows);
	}

	/**
	 * Move the row element in position <strong>fromIndex</strong> to position <strong>fromIndex - 1</strong>.
	 * 
	 * @param fromRowIndex
	 *        position of first element to move
	 * @param toRowIndex
	 *        position of last element to move
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveUp(int fromRowIndex, int toRowIndex)
	{
		int[] newPositions;
		// Target from-1 puts the rows before their upper neighbour; at row 0 nothing moves.
		if (fromRowIndex > 0)
		{
			newPositions = this.moveRowsTo(fromRowIndex - 1, fromRowIndex, toRowIndex);
		}
		else
		{
			newPositions = new int[0];
		}
		return newPositions;
	}

	/**
	 * Move the selected rows one position up, only if the upmost selected
	 * row is greater than 0. In other case not done any move.
	 * 
	 * @param selRows
	 *        rows selected
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveUp(int[] selRows)
	{
		// Sorts the caller's array in place; an empty array throws ArrayIndexOutOfBoundsException.
		Arrays.sort(selRows);
		int upestRow = selRows[0];
		int[] newPositions;
		if (upestRow > 0)
		{
			newPositions = this.moveRowsTo(upestRow - 1, selRows);
		}
		else
		{
			newPositions = new int[0];
		}

		return newPositions;
	}

	/**
	 * Move the row element in position <strong>fromIndex</strong> to position <strong>fromIndex + 1</strong>.
	 * 
	 * @param fromRowIndex
	 *        position of first element to move
	 * @param toRowIndex
	 *        position of last element to move
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveDown(int fromRowIndex, int toRowIndex)
	{
		int[] newPositions;
		if (fromRowIndex < this.rows.size() - 1)
		{
			// The target is one past the row below the range, toRowIndex being exclusive, because
			// moveRowsTo subtracts the selected rows above it.
			newPositions = this.moveRowsTo(toRowIndex + 1, fromRowIndex, toRowIndex);
		}
		else
		{
			newPositions = new int[0];
		}
		return newPositions;
	}

	/**
	 * Move the selected rows one position down, only if the lowest selected
	 * row is not the last one. In other case not done any move.
	 * 
	 * @param selRows
	 *        rows selected
	 * @return list with the new rows distribution in jtable just for recalculate selection if needed
	 */
	public int[] moveDown(int[] selRows)
	{
		Arrays.sort(selRows);
		int lowerRow = selRows[selRows.length - 1];
		int[] newPositions;
		if (lowerRow < this.rows.size() - 1)
		{
			// Example: 6 rows, selRows {2,3}: target 5, offset 5-2=3, and the rows land at 3 and
			// 4.
			newPositions = this.moveRowsTo(lowerRow + 2, selRows);
		}
		else
		{
			newPositions = new int[0];
		}

		return newPositions;
	}

	/**
	 * Retrieve all the superclasses of the input class
	 * 
	 * @param c
	 *        class to which to retrieve the superclasses
	 * @return list with the superclasses of the class specified, from Object down to the class itself
	 */
	private List<Class<?>> getSuperClasses(Class<?> c)
	{
		List<Class<?>> classes;
		if (!c.equals(Object.class))
		{
			classes = this.getSuperClasses(c.getSuperclass());
			classes.add(c);
		}
		else
		{
			classes = new ArrayList<Class<?>>();
			classes.add(c);
		}
		return classes;
	}

	/**
	 * Demo that fills rows directly, without events, and prints class Number for Integer, Integer
	 * and Float cells.
	 */
	public static void main(final String... args)
	{
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("primera");
		MoveRowTableModel model = new MoveRowTableModel(columns);

		ArrayList<Object> row1 = new ArrayList<Object>();
		row1.add(new Integer(1));
		model.rows.add(row1);
		ArrayList<Object> row2 = new ArrayList<Object>();
		row2.add(new Integer(1));
		model.rows.add(row2);
		ArrayList<Object> row3 = new ArrayList<Object>();
		row3.add(new Float(1.0f));
		model.rows.add(row3);

		System.out.println(model.getColumnClass(0));
	}
}
