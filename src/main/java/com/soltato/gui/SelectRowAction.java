/*
 * Confirms the table dialog's current row. If a row is selected, it stores that row's id from the
 * dialog's table model on the dialog and disposes it. With no selection, getSelectedRow gives -1
 * and the dialog stays open.
 */
package com.soltato.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectRowAction implements ActionListener {
    final TableDialog dialog;

    SelectRowAction(TableDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (TableDialog.getTable(dialog).getSelectedRow() >= 0) {
            TableDialog.setSelectedId(dialog, dialog.tableModel.getIdAt(TableDialog.getTable(dialog).getSelectedRow()));
            dialog.dispose();
        }
    }
}
