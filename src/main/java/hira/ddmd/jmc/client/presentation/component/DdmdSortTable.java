package hira.ddmd.jmc.client.presentation.component;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Table over a GeneralTableModel built from the column headers. A click on a column header sorts
 * the model's rows by that column, ascending first and reversed on the next click of the same
 * column. The rows are reordered in the model itself, so view and model row indices stay the same.
 * <p>
 * In a list with a check column (the "선택" column, whose header is a CheckBoxHeaderRenderer; a
 * click there flips the row's "Y"/"N" value), the ticked rows are the selected rows the forms act
 * on and count against the header box; the highlighted row is the one whose detail is shown.
 */
public class DdmdSortTable extends JTable {

	/**
	 * -1 means no column has been sorted yet, so the first click on any column sorts ascending.
	 */
	private int sortedColumn = -1;

	private boolean ascending;

	public DdmdSortTable(String[] columnHeader) {
		super(new GeneralTableModel(columnHeader));

		getTableHeader().setDefaultRenderer(new HeaderRenderer());
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int column = columnAtPoint(e.getPoint());
				if (column != -1) {
					// The sort works on model rows, so the clicked view column is mapped to its
					// model index first.
					sortByColumn(convertColumnIndexToModel(column));
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void sortByColumn(final int column) {
		// A second click on the same column flips the order; a click on any other column starts
		// ascending again.
		ascending = (column == sortedColumn) ? !ascending : true;
		sortedColumn = column;

		// The model's own row vector is sorted in place; the double cast only turns the raw Vector
		// into a typed one.
		Vector<Vector<Object>> rows = (Vector<Vector<Object>>) (Vector<?>) getGeneralModel().getDataVector();
		Comparator<Vector<Object>> comparator = new Comparator<Vector<Object>>() {
			public int compare(Vector<Object> row1, Vector<Object> row2) {
				Object value1 = row1.get(column);
				Object value2 = row2.get(column);
				// Nulls sort before any value, and two nulls compare equal.
				if (value1 == null || value2 == null) {
					return value1 == null ? (value2 == null ? 0 : -1) : 1;
				}
				// Values are compared natively only when both have the same class. Otherwise they
				// are compared as text, so Integer 10 against String "9" puts "10" first.
				if (value1 instanceof Comparable && value1.getClass() == value2.getClass()) {
					return ((Comparable<Object>) value1).compareTo(value2);
				}
				return value1.toString().compareTo(value2.toString());
			}
		};
		Collections.sort(rows, ascending ? comparator : Collections.reverseOrder(comparator));
		// After the reorder the old selection indices would point at other rows, so the selection
		// is dropped before the change is fired.
		clearSelection();
		getGeneralModel().fireTableDataChanged();
	}

	@Override
	public int[] getSelectedRows() {
		// With a check column, "selected" means ticked rather than highlighted. The indices are
		// view rows, which equal model rows here because sorting reorders the model itself.
		int checkColumn = getCheckColumn();
		if (checkColumn < 0) {
			return super.getSelectedRows();
		}
		int[] rows = new int[getRowCount()];
		int count = 0;
		for (int row = 0; row < rows.length; row++) {
			// Only the exact string "Y" counts as ticked; null or any other value does not.
			if ("Y".equals(getValueAt(row, checkColumn))) {
				rows[count++] = row;
			}
		}
		// Trims the scratch array to the ticked count; the result is empty when no row is ticked.
		return Arrays.copyOf(rows, count);
	}

	@Override
	public int getSelectedRowCount() {
		// Kept consistent with getSelectedRows, so a count and its rows always agree.
		return getCheckColumn() < 0 ? super.getSelectedRowCount() : getSelectedRows().length;
	}

	/**
	 * Returns the first column whose header renderer is a CheckBoxHeaderRenderer, or -1 when there
	 * is none. The scan runs again on every call.
	 */
	private int getCheckColumn() {
		for (int column = 0; column < getColumnCount(); column++) {
			if (getColumnModel().getColumn(column).getHeaderRenderer() instanceof CheckBoxHeaderRenderer) {
				return column;
			}
		}
		return -1;
	}

	public GeneralTableModel getGeneralModel() {
		return (GeneralTableModel) getModel();
	}

	public void clearAllData() {
		getGeneralModel().clearAllData();
	}

	public void setColumnEditable(int column, boolean editable) {
		getGeneralModel().setColumnEditable(column, editable);
	}

	public void setPreferredWidth(int column, int width) {
		getColumnModel().getColumn(column).setPreferredWidth(width);
	}

	/**
	 * Hides the column named by its header text by giving it zero width; its values stay in the
	 * model.
	 */
	public void setColumnWidthZero(String columnName) {
		// An unknown header name throws IllegalArgumentException. The minimum is cleared before
		// the maximum is set, because a maximum is never allowed below the current minimum.
		TableColumn column = getColumn(columnName);
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setPreferredWidth(0);
		column.setResizable(false);
	}

	public Object getValueAt(int row, String columnName) {
		// The name is the column identifier; the column model throws IllegalArgumentException for
		// an unknown name.
		return getValueAt(row, getColumnModel().getColumnIndex(columnName));
	}

	/**
	 * Every row's values in row order.
	 */
	public Object[][] getArray() {
		GeneralTableModel model = getGeneralModel();
		// Values are read from the model, whose column order matches the view because reordering
		// is turned off.
		Object[][] array = new Object[model.getRowCount()][model.getColumnCount()];
		for (int row = 0; row < array.length; row++) {
			for (int column = 0; column < array[row].length; column++) {
				array[row][column] = model.getValueAt(row, column);
			}
		}
		return array;
	}

	public void deselectAllRows() {
		clearSelection();
	}
}
