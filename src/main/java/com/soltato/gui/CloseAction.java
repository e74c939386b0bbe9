/*
 * Closes the selection dialog it was built with by disposing it when its action fires.
 */
package com.soltato.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener {
    final SelectionDialog dialog;

    CloseAction(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
