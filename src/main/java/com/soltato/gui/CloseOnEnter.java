/*
 * Disposes the selection dialog once the Enter key is released. The typed and pressed events are
 * ignored, so nothing happens while Enter is held down, only on release.
 */
package com.soltato.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class CloseOnEnter implements KeyListener {
    final SelectionDialog dialog;

    CloseOnEnter(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.dispose();
        }
    }
}
