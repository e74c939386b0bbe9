/*
 * Closes the table dialog without setting a selected id, unlike the row-selection handlers that
 * store one before disposing.
 */
package com.soltato.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeCancelAction implements ActionListener {
    final TableDialog dialog;

    DisposeCancelAction(TableDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
