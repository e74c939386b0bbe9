package com.soltato.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter on the OK button of the selection dialog.
 */
class OkKeyListener extends KeyAdapter {
	final SelectionDialog dialog;

	OkKeyListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	public void keyReleased(KeyEvent e) {
		// Other keys are ignored; Enter does the same as clicking OK.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			OkActionListener.choose(dialog);
		}
	}
}
