/*
 * Swing table model that fills its rows from KeyVault.listAliases on load. It shows each
 * KeyHandle's alias and its key id as hex text.
 */
package com.soltato.listeners.support;

import com.soltato.jcaos.util.encoders.Hex;
import com.soltato.keystore.KeyHandle;
import com.soltato.keystore.KeyVault;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of (alias, key id): the certificates on the security token.
 */
public class CertificateTableModel2 extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "이름", "키 ID" };

	/**
	 * The list is empty until load succeeds, and every element must be a KeyHandle because
	 * getValueAt casts it.
	 */
	private ArrayList handles = new ArrayList();

	public void load() throws Exception {
		handles = KeyVault.listAliases();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return handles.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		KeyHandle handle = (KeyHandle) handles.get(row);
		// Column 0 gives the alias, and any other column gives the key id encoded as hex.
		return column == 0 ? handle.getAlias() : new String(Hex.encode(handle.getKeyId()));
	}
}
