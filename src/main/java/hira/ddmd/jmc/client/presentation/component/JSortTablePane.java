/*
 * A scroll pane that wraps a DdmdSortTable, either one passed in or one built from column headers,
 * and gives it a custom border and no viewport border. Its resize constants use the same values as
 * JTable's. setAutoResizeMode maps any unknown value to off before passing it to the table, and
 * getAutoResizeMode reads the setting back from the table.
 */
package hira.ddmd.jmc.client.presentation.component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class JSortTablePane extends JScrollPane {

	public DdmdSortTable table = null;

	public static final int AUTO_RESIZE_OFF = 0;
	public static final int AUTO_RESIZE_NEXT_COLUMN = 1;
	public static final int AUTO_RESIZE_SUBSEQUENT_COLUMNS = 2;
	public static final int AUTO_RESIZE_LAST_COLUMN = 3;
	public static final int AUTO_RESIZE_ALL_COLUMNS = 4;
	/**
	 * This starts at subsequent-columns while the constructor switches the table to off. The field
	 * only matches the table after setAutoResizeMode runs, and the getter reads the table, not
	 * this field.
	 */
	protected int autoResizeMode = AUTO_RESIZE_SUBSEQUENT_COLUMNS;

	public JSortTablePane(String[] columnHeader) {
		this(new DdmdSortTable(columnHeader));
		init();
	}

	public JSortTablePane(DdmdSortTable table) {
		super(table);

		this.table = table;
		// Columns keep their own widths instead of filling the viewport, so the pane scrolls
		// horizontally when they are wider.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		init();
	}

	private void init() {
		setBorder(new ScrollPaneBorder());
		setViewportBorder(BorderFactory.createEmptyBorder());
	}

	public DdmdSortTable getJGeneralTable() {
		return table;
	}

	public void setTableColumnHeaders(String newHeaders) {

	}

	public int getAutoResizeMode() {
		return table.getAutoResizeMode();
	}

	public void setAutoResizeMode(int mode) {
		// For example, a mode of 7 or -1 falls to the default and sets AUTO_RESIZE_OFF.
		switch (mode) {
		case AUTO_RESIZE_NEXT_COLUMN :
			autoResizeMode = AUTO_RESIZE_NEXT_COLUMN;
			break;

		case AUTO_RESIZE_SUBSEQUENT_COLUMNS :
			autoResizeMode = AUTO_RESIZE_SUBSEQUENT_COLUMNS;
			break;

		case AUTO_RESIZE_LAST_COLUMN :
			autoResizeMode = AUTO_RESIZE_LAST_COLUMN;
			break;

		case AUTO_RESIZE_ALL_COLUMNS :
			autoResizeMode = AUTO_RESIZE_ALL_COLUMNS;
			break;

		default :
			autoResizeMode = AUTO_RESIZE_OFF;
			break;
		}

		table.setAutoResizeMode(autoResizeMode);
	}
}
