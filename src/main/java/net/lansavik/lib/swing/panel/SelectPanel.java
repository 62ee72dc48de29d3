/*
 * Shows two single-column tables side by side so a user can pick strings from a set and put them
 * in order: the right table starts with every given string, and the left one holds the picked
 * strings. The "<<" and ">>" buttons take the selected rows out of one table model and append them
 * to the other. Four arrow buttons reorder the picked rows by calling the left model's move
 * methods and then reselecting the rows where they land. Both models are built in the constructor
 * before initComponents binds them to their tables, and getSelectedFields reads the left model's
 * column in its current order.
 */
package net.lansavik.lib.swing.panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import net.lansavik.lib.swing.util.FixedTableModel;
import net.lansavik.lib.swing.util.MoveRowTableModel;

/**
 * Esta clase implementa un panel destinado a seleccionar varios campos de una
 * lista de cadenas.
 */
public class SelectPanel extends javax.swing.JPanel {

    /**
     * Serial id
     */
    private static final long serialVersionUID = 4303074877333154239L;
    /**
     * Contiene los campos seleccionados.
     */
    private MoveRowTableModel selectedTableModel;
    /**
     * Contiene los campos NO seleccionados.
     */
    private DefaultTableModel notSelectedTableModel;

    /**
     * Crea un nuevo panel de selección
     * 
     * @param leftColumnName
     * @param rigthColumnName
     * @param selectionElements
     */
    public SelectPanel(String leftColumnName, String rigthColumnName,
	    Set<String> selectionElements) {
	super();
	// The left model is built from a one-element list of column names, so it has exactly one
	// column, and editing of its cells is switched off.
	List<String> columNames = new ArrayList<String>();
	columNames.add(leftColumnName);
	this.selectedTableModel = new MoveRowTableModel(columNames);
	this.selectedTableModel.setCellEditable(false);
	// The right model starts with one column and zero rows, and each string of the set becomes a
	// one-cell row in the set's iteration order, which for a HashSet follows no particular order;
	// an empty set leaves the right table empty.
	this.notSelectedTableModel = new FixedTableModel(
		new String[] { rigthColumnName }, 0);
	for (String s : selectionElements) {
	    notSelectedTableModel.addRow(new String[] { s });
	}
	// Must run after both models exist, because initComponents hands them to the two tables.
	this.initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	_SelectedFieldsPanel = new javax.swing.JPanel();
	_SelectedFieldsScrollPane = new javax.swing.JScrollPane();
	_SelectedFieldsTable = new javax.swing.JTable();
	_NotSelectedFieldsPanel = new javax.swing.JPanel();
	_NoSelectedFieldsScrollPanel = new javax.swing.JScrollPane();
	_NotSelectedFieldsTable = new javax.swing.JTable();
	_AddFieldButton = new javax.swing.JButton();
	_RemoveFieldButton = new javax.swing.JButton();
	// The four arrow icons are looked up as classpath resources under /images when the panel is
	// built, so those images must be packaged alongside the class.
	ImageIcon topButtonIcon = new ImageIcon(
		getClass().getResource("/images/go-top.png"));
	_GoTopButton = new javax.swing.JButton();
	ImageIcon upButtonIcon = new ImageIcon(
		getClass().getResource("/images/go-up.png"));
	_GoUpButton = new javax.swing.JButton();
	ImageIcon downButtonIcon = new ImageIcon(
		getClass().getResource("/images/go-down.png"));
	_GoDownButton = new javax.swing.JButton();
	ImageIcon bottomButtonIcon = new ImageIcon(
		getClass().getResource("/images/go-bottom.png"));
	_GoBottomButton = new javax.swing.JButton();

	_SelectedFieldsPanel.setBackground(java.awt.Color.white);
	_SelectedFieldsPanel.setPreferredSize(new java.awt.Dimension(0, 0));

	// The left table gets no row sorter, so its view row indices equal its model row indices,
	// which the move and remove handlers rely on when they pass table indices straight to the
	// model.
	_SelectedFieldsTable.setModel(this.selectedTableModel);
	_SelectedFieldsScrollPane.setViewportView(_SelectedFieldsTable);

	javax.swing.GroupLayout _SelectedFieldsPanelLayout = new javax.swing.GroupLayout(
		_SelectedFieldsPanel);
	_SelectedFieldsPanel.setLayout(_SelectedFieldsPanelLayout);
	_SelectedFieldsPanelLayout
		.setHorizontalGroup(_SelectedFieldsPanelLayout
			.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 187, Short.MAX_VALUE)
			.addGroup(
				_SelectedFieldsPanelLayout
					.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(
						_SelectedFieldsPanelLayout
							.createSequentialGroup()
							.addGap(0, 0, 0)
							.addComponent(
								_SelectedFieldsScrollPane,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								187,
								Short.MAX_VALUE)
							.addGap(0, 0, 0))));
	_SelectedFieldsPanelLayout
		.setVerticalGroup(_SelectedFieldsPanelLayout
			.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 250, Short.MAX_VALUE)
			.addGroup(
				_SelectedFieldsPanelLayout
					.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(
						_SelectedFieldsScrollPane,
						javax.swing.GroupLayout.Alignment.TRAILING,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						250, Short.MAX_VALUE)));

	_NotSelectedFieldsPanel.setBackground(java.awt.Color.white);
	_NotSelectedFieldsPanel.setPreferredSize(new java.awt.Dimension(0, 0));

	_NotSelectedFieldsTable.setModel(this.notSelectedTableModel);

	// Only the right table is sortable; clicking its header sorts the strings lexicographically,
	// e.g. "10" before "2", so its view rows must be mapped to model rows before any model call.
	_NotSelectedFieldsTable
		.setRowSorter(new TableRowSorter(this.notSelectedTableModel));
	_NoSelectedFieldsScrollPanel.setViewportView(_NotSelectedFieldsTable);

	javax.swing.GroupLayout _NotSelectedFieldsPanelLayout = new javax.swing.GroupLayout(
		_NotSelectedFieldsPanel);
	_NotSelectedFieldsPanel.setLayout(_NotSelectedFieldsPanelLayout);
	_NotSelectedFieldsPanelLayout
		.setHorizontalGroup(_NotSelectedFieldsPanelLayout
			.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 187, Short.MAX_VALUE)
			.addGroup(
				_NotSelectedFieldsPanelLayout
					.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(
						_NoSelectedFieldsScrollPanel,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						187, Short.MAX_VALUE)));
	_NotSelectedFieldsPanelLayout
		.setVerticalGroup(_NotSelectedFieldsPanelLayout
			.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 250, Short.MAX_VALUE)
			.addGroup(
				_NotSelectedFieldsPanelLayout
					.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(
						_NoSelectedFieldsScrollPanel,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						250, Short.MAX_VALUE)));

	// "<<" takes rows from the right table into the left one, matching their places on screen;
	// ">>" below does the reverse.
	_AddFieldButton.setText("<<");
	_AddFieldButton
		.addActionListener(new java.awt.event.ActionListener() {
		    @Override
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			_AddFieldButtonActionPerformed(evt);
		    }
		});

	_RemoveFieldButton.setText(">>");
	_RemoveFieldButton
		.addActionListener(new java.awt.event.ActionListener() {
		    @Override
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			_RemoveFieldButtonActionPerformed(evt);
		    }
		});

	_GoTopButton.setIcon(topButtonIcon);
	_GoTopButton.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		_GoTopButtonActionPerformed(evt);
	    }
	});

	_GoUpButton.setIcon(upButtonIcon);
	_GoUpButton.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		_GoUpButtonActionPerformed(evt);
	    }
	});

	_GoDownButton.setIcon(downButtonIcon);
	_GoDownButton.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		_GoDownButtonActionPerformed(evt);
	    }
	});

	_GoBottomButton.setIcon(bottomButtonIcon);
	_GoBottomButton
		.addActionListener(new java.awt.event.ActionListener() {
		    @Override
		    public void actionPerformed(java.awt.event.ActionEvent evt) {
			_GoBottomButtonActionPerformed(evt);
		    }
		});

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	// Horizontally the panel is left list, a column of buttons, then right list; both lists
	// stretch with the panel while the arrow buttons keep a fixed width of 40.
	layout.setHorizontalGroup(layout
		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(_SelectedFieldsPanel,
					javax.swing.GroupLayout.DEFAULT_SIZE,
					187, Short.MAX_VALUE)
				.addPreferredGap(
					javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(
					layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(_GoBottomButton,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								40,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(_GoUpButton,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								40,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(_GoTopButton,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								40,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(
								_GoDownButton,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								40,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(
								_AddFieldButton,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								86,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(_RemoveFieldButton,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								86, Short.MAX_VALUE))
				.addPreferredGap(
					javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(_NotSelectedFieldsPanel,
					javax.swing.GroupLayout.DEFAULT_SIZE,
					187, Short.MAX_VALUE).addContainerGap()));

	// Gives the two transfer buttons one shared width, and the matching call at the end gives them
	// one shared height.
	layout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
		new java.awt.Component[] { _AddFieldButton, _RemoveFieldButton });

	// Vertically the three columns share the panel's height; in the middle column the transfer
	// buttons sit at the top and a stretchable gap pushes the four arrow buttons to the bottom.
	layout.setVerticalGroup(layout
		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(
					layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(_NotSelectedFieldsPanel,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								250, Short.MAX_VALUE)
						.addComponent(_SelectedFieldsPanel,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								250, Short.MAX_VALUE)
						.addGroup(
								layout.createSequentialGroup()
										.addComponent(
												_AddFieldButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												_RemoveFieldButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(
												_GoTopButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												40,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												_GoUpButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												40,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												_GoDownButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												40,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												_GoBottomButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												40,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));

	layout.linkSize(javax.swing.SwingConstants.VERTICAL,
		new java.awt.Component[] { _AddFieldButton, _RemoveFieldButton });

    }

    // </editor-fold>//GEN-END:initComponents

    private void _GoDownButtonActionPerformed(java.awt.event.ActionEvent evt) {
	// The table returns selected rows in ascending order, and with no selection nothing is moved.
	int[] selRows = this._SelectedFieldsTable.getSelectedRows();
	if (selRows.length == 0) {
	    return;
	}
	// The model returns the rows' new indices, and the selection is reset to the span from the
	// first to the last of them so the moved rows stay highlighted; an empty result leaves the
	// selection as the model change left it.
	selRows = this.selectedTableModel.moveDown(selRows);
	if (selRows.length > 0) {
	    this._SelectedFieldsTable
		    .getSelectionModel()
		    .setSelectionInterval(selRows[0],
			    selRows[selRows.length - 1]);
	}

    }

    private void _GoBottomButtonActionPerformed(java.awt.event.ActionEvent evt) {
	int[] selRows = this._SelectedFieldsTable.getSelectedRows();
	if (selRows.length == 0) {
	    return;
	}
	// Same flow as moving down, but the model places the selected rows at the end of the list.
	selRows = this.selectedTableModel.moveRowsToBottom(selRows);
	if (selRows.length > 0) {
	    this._SelectedFieldsTable
		    .getSelectionModel()
		    .setSelectionInterval(selRows[0],
			    selRows[selRows.length - 1]);
	}
    }

    private void _GoUpButtonActionPerformed(java.awt.event.ActionEvent evt) {
	int[] selRows = this._SelectedFieldsTable.getSelectedRows();
	if (selRows.length == 0) {
	    return;
	}
	// Same flow with the model shifting the rows one place toward the start.
	selRows = this.selectedTableModel.moveUp(selRows);
	if (selRows.length > 0) {
	    this._SelectedFieldsTable
		    .getSelectionModel()
		    .setSelectionInterval(selRows[0],
			    selRows[selRows.length - 1]);
	}
    }

    private void _GoTopButtonActionPerformed(java.awt.event.ActionEvent evt) {
	int[] selRows = this._SelectedFieldsTable.getSelectedRows();
	if (selRows.length == 0) {
	    return;
	}
	// Same flow with the model placing the rows at the start of the list.
	selRows = this.selectedTableModel.moveRowsToTop(selRows);
	if (selRows.length > 0) {
	    this._SelectedFieldsTable
		    .getSelectionModel()
		    .setSelectionInterval(selRows[0],
			    selRows[selRows.length - 1]);
	}
    }

    private void _RemoveFieldButtonActionPerformed(
	    java.awt.event.ActionEvent evt) {
	// Indices from the unsorted left table are valid model indices as they stand; with no
	// selection both loops below are skipped.
	int[] selRows = this._SelectedFieldsTable.getSelectedRows();
	List<Object> selected = new ArrayList<Object>();
	// Values are gathered in reverse, so for n selected rows selected.get(i) holds the value of
	// row selRows[n-1-i].
	for (int i = selRows.length - 1; i >= 0; i--) {
	    selected.add(this.selectedTableModel.getValueAt(selRows[i], 0));
	}
	// Rows are removed from the highest selected index down, so each removal leaves the lower
	// pending indices valid, while values are appended to the right model from the lowest original
	// row up. Example: rows {1,3} holding B and D give selected [D,B]; i=1 removes row 3 and
	// appends B, and i=0 removes row 1 and appends D.
	for (int i = selected.size() - 1; i >= 0; i--) {
	    this.selectedTableModel.removeRow(selRows[i]);
	    this.notSelectedTableModel.addRow(new Vector(selected.subList(i, i
		    + 1)));
	}
    }

    private void _AddFieldButtonActionPerformed(java.awt.event.ActionEvent evt) {
	int[] selRows = this._NotSelectedFieldsTable.getSelectedRows();
	// the table may be sorted, so view indices are mapped to the model
	for (int i = 0; i < selRows.length; i++) {
	    selRows[i] = this._NotSelectedFieldsTable
		    .convertRowIndexToModel(selRows[i]);
	}
	// After mapping, model indices follow the view's sort order rather than ascending order;
	// sorting restores the ascending order that the descending removal below depends on. Example:
	// view rows {0,1} may map to model rows {7,2}, which become {2,7}.
	Arrays.sort(selRows);
	List<Object> selected = new ArrayList<Object>();
	for (int i = selRows.length - 1; i >= 0; i--) {
	    selected.add(this.notSelectedTableModel.getValueAt(selRows[i], 0));
	}
	// As in the remove handler, rows leave the right model from the highest model index down, and
	// their values are appended at the end of the left model in ascending model-row order.
	for (int i = selected.size() - 1; i >= 0; i--) {
	    this.notSelectedTableModel.removeRow(selRows[i]);
	    this.selectedTableModel.addRow(selected.subList(i, i + 1));
	}
    }

    /**
     * Reads column 0 of the left model, its only column, in the order the arrow buttons have left
     * it; the unchecked cast relies on every cell being a String, as the values come from the
     * constructor's set of strings.
     */
    public List<String> getSelectedFields() {
	return (List<String>) this.selectedTableModel.getColumn(0);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton _AddFieldButton;
    private javax.swing.JButton _GoBottomButton;
    private javax.swing.JButton _GoDownButton;
    private javax.swing.JButton _GoTopButton;
    private javax.swing.JButton _GoUpButton;
    private javax.swing.JScrollPane _NoSelectedFieldsScrollPanel;
    private javax.swing.JPanel _NotSelectedFieldsPanel;
    private javax.swing.JTable _NotSelectedFieldsTable;
    private javax.swing.JButton _RemoveFieldButton;
    private javax.swing.JPanel _SelectedFieldsPanel;
    private javax.swing.JScrollPane _SelectedFieldsScrollPane;
    private javax.swing.JTable _SelectedFieldsTable;
    // End of variables declaration//GEN-END:variables

    /**
     * Este Main es para probar esto.
     * 
     * @param args
     */
    public static void main(String... args) {
	// If switching to the system look and feel fails, the failure is logged at SEVERE and the demo
	// goes on with the default look and feel.
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	} catch (ClassNotFoundException ex) {
	    Logger.getLogger(SelectPanel.class.getName()).log(Level.SEVERE,
		    null, ex);
	} catch (InstantiationException ex) {
	    Logger.getLogger(SelectPanel.class.getName()).log(Level.SEVERE,
		    null, ex);
	} catch (IllegalAccessException ex) {
	    Logger.getLogger(SelectPanel.class.getName()).log(Level.SEVERE,
		    null, ex);
	} catch (UnsupportedLookAndFeelException ex) {
	    Logger.getLogger(SelectPanel.class.getName()).log(Level.SEVERE,
		    null, ex);
	}
	JFrame jf = new JFrame("Pruebaaaaa");
	Set<String> ss = new HashSet<String>();
	// Fills the right list with the strings "1" to "100", since the bound 101 is exclusive.
	for (Integer i = 1; i < 101; i++) {
	    ss.add(i.toString());
	}
	SelectPanel sp = new SelectPanel("Seleccionado", "No seleccionado", ss);
	jf.add(sp);
	jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	jf.setSize(600, 400);
	jf.setVisible(true);
    }

}
