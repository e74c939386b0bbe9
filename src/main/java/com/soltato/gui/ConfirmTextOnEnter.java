/*
 * Runs the same Enter-release confirm as ConfirmTextKeyHandler on a password dialog. It copies the
 * field text into the password, sets confirmed, and closes the dialog unless the password is null
 * or empty.
 */
package com.soltato.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ConfirmTextOnEnter implements KeyListener {
    final PasswordDialog dialog;

    ConfirmTextOnEnter(PasswordDialog passwordDialog) {
        dialog = passwordDialog;
    }

    public void keyTyped(KeyEvent e) { }

    public void keyPressed(KeyEvent e) { }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            PasswordDialog.setPassword(dialog, PasswordDialog.getPasswordField(dialog).getText());
            PasswordDialog.setConfirmed(dialog, true);
            // The empty first branch does nothing, so the dialog stays open and keeps focus for
            // another try.
            if (PasswordDialog.readPassword(dialog) == null || PasswordDialog.readPassword(dialog).equals("")) {
            } else {
                dialog.dispose();
            }
        }
    }
}
