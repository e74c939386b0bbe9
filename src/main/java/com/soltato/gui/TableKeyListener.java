/*
 * Lets Enter in the selection table choose the selected row, the same way the OK button does.
 */
package com.soltato.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the table of the selection dialog.
 */
class TableKeyListener extends KeyAdapter {
	final SelectionDialog dialog;

	TableKeyListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Consuming the key on press stops JTable's own Enter binding from moving the
			// selection before choose reads it.
			e.consume();
		}
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			OkActionListener.choose(dialog);
		}
	}
}
