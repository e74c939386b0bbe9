/*
 * Keyboard form of the password dialog's confirm step. When Enter is released, it stores the
 * field's text as the password, marks the dialog confirmed, and disposes the dialog only if the
 * text is non-null and non-empty.
 */
package com.soltato.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ConfirmTextKeyHandler implements KeyListener {
    final PasswordDialog dialog;

    ConfirmTextKeyHandler(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            PasswordDialog.setPassword(dialog, PasswordDialog.getPasswordField(dialog).getText());
            PasswordDialog.setConfirmed(dialog, true);
            // A null or empty password leaves the dialog open so the user can type again, though
            // confirmed is already true.
            if (PasswordDialog.readPassword(dialog) == null || PasswordDialog.readPassword(dialog).equals("")) {
            } else {
                dialog.dispose();
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }
}
