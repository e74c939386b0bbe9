/*
 * Keyboard cancel for the password dialog. When Enter is released, it clears the confirmed flag
 * and disposes the dialog, the same two steps DisposeAction runs on a button action.
 */
package com.soltato.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DisposeOnEnter implements KeyListener {
    final PasswordDialog dialog;

    DisposeOnEnter(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            PasswordDialog.setConfirmed(dialog, false);
            dialog.dispose();
        }
    }
}
