/*
 * Swing table model over a two-column array supplied by the caller. Column 1 of each row must hold
 * a Long, because getIdAt casts it.
 */
package com.soltato.listeners.support;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of (name, id): the slots of the security token.
 */
public class CertificateTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "이름", "번호" };

	private final Object[][] rows;

	public CertificateTableModel(Object[][] rows) {
		this.rows = rows;
	}

	/**
	 * The rows array is kept by reference, so a caller that edits it in place calls this to make
	 * the table repaint.
	 */
	public void refresh() {
		fireTableDataChanged();
	}

	public Long getIdAt(int row) {
		return (Long) rows[row][1];
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		return rows[row][column];
	}
}
