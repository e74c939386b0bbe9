/*
 * Cancels the password dialog. It clears the confirmed flag before disposing, so anything reading
 * the flag afterwards sees a cancellation rather than a confirmation.
 */
package com.soltato.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeAction implements ActionListener {
    final PasswordDialog dialog;

    DisposeAction(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PasswordDialog.setConfirmed(dialog, false);
        dialog.dispose();
    }
}
