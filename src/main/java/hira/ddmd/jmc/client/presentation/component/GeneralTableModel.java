/*
 * A DefaultTableModel that keeps an editable flag for each column, reset to all true whenever the
 * column count is set through a constructor or setColumnIdentifiers. It also adds helpers to empty
 * the rows or to replace them under the current column names.
 */
package hira.ddmd.jmc.client.presentation.component;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class GeneralTableModel extends DefaultTableModel {
	/**
	 * This is indexed by column only, because isCellEditable ignores the row. An index past the
	 * current length throws ArrayIndexOutOfBoundsException.
	 */
	private boolean[] cellEditable;

	public GeneralTableModel(Object[] columns) {
		super((Object[][]) null, columns);

		setInitColumnEditable(columns.length);
	}

	public GeneralTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);

		setInitColumnEditable(columnNames.length);
	}

	public void setColumnIdentifiers(Vector newIdentifiers) {
		super.setColumnIdentifiers(newIdentifiers);

		// A null vector leaves no columns in the superclass but keeps the old flags.
		if (newIdentifiers == null) return;

		setInitColumnEditable(newIdentifiers.size());
	}

	public void clearAllData() {
		clearAllInfo(true);
	}

	public void setDataVector(Vector newData) {
		// Replaces the rows while keeping the current column identifiers. setColumnIdentifiers is
		// not called, so the editable flags keep their values.
		setDataVector(newData, columnIdentifiers);
	}

	private void clearAllInfo(boolean originalDelete) {
		// Nothing is fired for an empty model. Otherwise one rows-deleted event covers 0 to
		// lastIndex, and lastIndex is captured before the rows are removed.
		if (originalDelete && getRowCount() > 0) {
			int lastIndex = getRowCount() - 1;
			dataVector.removeAllElements();
			fireTableRowsDeleted(0, lastIndex);
		}
	}

	private void setInitColumnEditable(int numcolumns) {
		cellEditable = new boolean[numcolumns];
		for (int i = 0; i < numcolumns; i++) {
			cellEditable[i] = true;
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return cellEditable[columnIndex];
	}

	public boolean getColumnEditable(int column) {
		return cellEditable[column];
	}

	public void setColumnEditable(int columnIndex, boolean bool) {
		cellEditable[columnIndex] = bool;
	}
}
