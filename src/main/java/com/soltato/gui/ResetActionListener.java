/*
 * Resets the shared ActionHolder state when the action fires. It installs and resets a fresh
 * KeyStoreHandler, refreshes the table, marks the state invalid and dirty, and clears the
 * password. It then puts the hint into its field and shows the popup menu; any exception goes to
 * Alerts.
 */
package com.soltato.gui;

import com.soltato.log.Alerts;
import com.soltato.listeners.support.KeyStoreHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
	final ActionHolder outer;
	
	ResetActionListener(ActionHolder theHolder) {
		outer = theHolder;
	}
	
	public void actionPerformed(ActionEvent e) {		
		try {
			ActionHolder.setKeyStore(outer, new KeyStoreHandler());
			ActionHolder.keyStore(outer).reset();
			ActionHolder.table(outer).updateUI();
			ActionHolder.setAnchor(outer, ActionHolder.anchor(outer));
			ActionHolder.setValid(outer, false);
			ActionHolder.setDirty(outer, true);
			ActionHolder.messageLabel(outer).setText(Messages.resetMessage);
			ActionHolder.passwordField(outer).setText("");
			ActionHolder.setBusy(outer, true);
			ActionHolder.hintField(outer).setText(hint);
			ActionHolder.setBusy(outer, false);
			// The popup opens 200 pixels to the left of the anchor component, level with its top.
			ActionHolder.popupMenu(outer).show(ActionHolder.anchor(outer), -200, 0);
		}
		catch(Exception ex) {
			Alerts.showError(ResetActionListener.this, ex.getMessage());
		}
	}
	
	/**
	 * Built once at class load by XORing each character with a key that repeats every five
	 * positions, then interned.
	 */
	private static final String hint;
	
	static {
		// XOR-decoded string constant
		char[] _tmpStr = "".toCharArray();
		int i = 0;
		for(i = 0;i < _tmpStr.length;i++) {
			_tmpStr[i] ^= ((i % 5) == 0 ? 0x66 : ((i % 5) == 1 ? 0x44 : ((i % 5) == 2 ? 0x06 : ((i % 5) == 3 ? 0x3d : 0x64))));
		}
		hint = new String(_tmpStr).intern();
	}
}
