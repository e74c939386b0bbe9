/*
 * Keyboard form of row selection for the table dialog. Enter is consumed on press and acted on at
 * release, where a selected row's id is taken from the table model and stored before the dialog is
 * disposed.
 */
package com.soltato.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class SelectRowOnEnter implements KeyListener {
    final TableDialog dialog;

    SelectRowOnEnter(TableDialog dialog) {
        this.dialog = dialog;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Consuming the press stops key bindings for Enter from running, so a binding such as
            // a table's move-to-next-row cannot change the selection before the release reads it.
            e.consume();
        }
    }

    public void keyReleased(KeyEvent e) {
        // The release does nothing when no row is selected (index -1), leaving the dialog open.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && TableDialog.getTable(dialog).getSelectedRow() >= 0) {
            TableDialog.setSelectedId(dialog, dialog.tableModel.getIdAt(TableDialog.getTable(dialog).getSelectedRow()));
            dialog.dispose();
        }
    }
}
