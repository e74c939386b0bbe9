/*
 * Confirms the password dialog. It copies the field's text into the dialog as its password and
 * marks the dialog confirmed, then disposes it only if that text is neither null nor empty.
 */
package com.soltato.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmAction2 implements ActionListener {
    final PasswordDialog dialog;

    ConfirmAction2(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PasswordDialog.setPassword(dialog, PasswordDialog.getPasswordField(dialog).getText());
        // The confirmed flag is set before the empty check, so it stays true even when the dialog
        // remains open.
        PasswordDialog.setConfirmed(dialog, true);
        if (PasswordDialog.readPassword(dialog) != null && !PasswordDialog.readPassword(dialog).equals("")) {
            dialog.dispose();
        }
    }
}
