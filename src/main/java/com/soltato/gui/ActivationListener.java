/*
 * Forwards each activation of the watched window to the controller obtained for its MagicLine by
 * calling onActivate.
 */
package com.soltato.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ActivationListener extends WindowAdapter {
	
	final MagicLine line;

	ActivationListener(MagicLine line) {
		this.line = line;
	}

	@Override
	public void windowActivated(WindowEvent e) {
		
		MagicLine.getController(line).onActivate();
	}
}
