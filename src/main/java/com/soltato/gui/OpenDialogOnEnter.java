/*
 * When Enter is released, opens a result dialog for the owning detail dialog's certificate. The
 * new dialog uses the owner's parent frame and is placed at the owner's x position, 30 pixels
 * below its y position.
 */
package com.soltato.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class OpenDialogOnEnter implements KeyListener {
    final DetailDialog owner;

    OpenDialogOnEnter(DetailDialog detailDialog) {
        owner = detailDialog;
    }

    public void keyPressed(KeyEvent e) { }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // The y offset places the new dialog just below the owner's corner; for example, an
            // owner at (100, 200) gives (100, 230).
            ResultDialog dialog = new ResultDialog(DetailDialog.getParentFrame(owner), Messages.resultDialogTitle, true,
                    DetailDialog.getCertificate(owner), DetailDialog.getDialogX(owner),
                    DetailDialog.getDialogY(owner) + 30);
            // Components are built before the size is fixed and the dialog is shown, so it appears
            // with its content in place.
            dialog.initComponents();
            dialog.setResizable(false);
            dialog.setVisible(true);
        }
    }

    public void keyTyped(KeyEvent e) { }
}
