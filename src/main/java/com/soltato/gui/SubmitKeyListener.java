/*
 * Handles a released Enter key in the key-selection UI held by an ActionHolder, trying to unlock
 * the selected entry. With a row selected, it reads the typed password; a secret store, if
 * present, replaces it with the secret fetched for the alias. When the alias is not new, the entry
 * is opened or picked and unlocked with the secret. A new alias falls through to an unlock by row
 * index. Success marks the holder accepted and disposes the dialog; failures clear the password,
 * set a message and report unexpected exceptions through Alerts.
 */
package com.soltato.gui;

import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;
import com.soltato.keystore.TokenException;
import com.soltato.keystore.TokenStateException;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.security.InvalidKeyException;

class SubmitKeyListener implements KeyListener {
	final ActionHolder outer;
	
	SubmitKeyListener(ActionHolder theHolder) {
		outer = theHolder;
	}
	
	public void keyPressed(KeyEvent e) {
	}
	
	public void keyReleased(KeyEvent e) {
		boolean verbose = Messages.verbose;
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				// getSelectedRow returns -1 when nothing is selected, which skips straight to the
				// no-selection message.
				if(ActionHolder.table(outer).getSelectedRow() > -1) {
					ActionHolder.setSecret(outer, new String(ActionHolder.passwordField(outer).getPassword()));
					if(ActionHolder.secretStore(outer) != null) {						
						// The fetched secret overwrites the password typed on the line above; the
						// store then prompts over the holder's dialog.
						ActionHolder.setSecret(outer, ActionHolder.secretStore(outer).fetchSecret(ActionHolder.alias(outer)));						
						DebugLogger.log(SubmitKeyListener.this, keyPrefix + ActionHolder.alias(outer));
						ActionHolder.secretStore(outer).prompt(ActionHolder.dialog(outer));						
					}
					// A null or empty alias stops here with a message unless verbose is on.
					if((ActionHolder.alias(outer) == null) || (ActionHolder.alias(outer).equals(""))) {
						ActionHolder.messageLabel(outer).setText(Messages.emptyKeyMessage);						
						if(!verbose) {
							return;
						}
					}
					if(!ActionHolder.isNewAlias(outer)) {
						// In token mode the key store is replaced by a freshly opened store;
						// otherwise it is replaced by the entry at the selected row index.
						if(ActionHolder.isTokenMode(outer)) {
							ActionHolder.setKeyStore(outer, ActionHolder.store(outer).open());
							if(verbose) {
								ActionHolder.setKeyStore(outer, ActionHolder.keyStore(outer).entry(ActionHolder.table(outer).getSelectedRow()));
							}
						}
						else {
							ActionHolder.setKeyStore(outer, ActionHolder.keyStore(outer).entry(ActionHolder.table(outer).getSelectedRow()));
						}
						try {
							ActionHolder.setKeyStore(outer, ActionHolder.keyStore(outer).unlock(ActionHolder.secret(outer), ActionHolder.alias(outer)));
							ActionHolder.setAccepted(outer, true);
							ActionHolder.passwordField(outer).setText("");
							ActionHolder.dialog(outer).dispose();
							return;
						}
						catch(InvalidKeyException ike) {
							// On a wrong key the dialog stays open with an empty field, so the
							// user can type again.
							ActionHolder.passwordField(outer).setText("");
							ActionHolder.messageLabel(outer).setText(Messages.invalidKeyMessage);
							return;
						}
						catch(Exception ex) {
							Alerts.showError(SubmitKeyListener.this, ex.getMessage());							
							ActionHolder.passwordField(outer).setText("");
							ActionHolder.messageLabel(outer).setText(Messages.failedMessage);
							ActionHolder.secretStore(outer).cancel(ActionHolder.dialog(outer));							
							if(!verbose) {
								return;
							}
						}
					}					
					// Unlocks by row index and alias instead of by secret; each failure type gets
					// its own message and keeps the dialog open.
					try {
						ActionHolder.setKeyStore(outer, ActionHolder.keyStore(outer).unlock(ActionHolder.table(outer).getSelectedRow(), ActionHolder.alias(outer)));
						ActionHolder.setAccepted(outer, true);							
						ActionHolder.dialog(outer).dispose();
						return;
					}						
					catch(TokenException te) {
						ActionHolder.passwordField(outer).setText("");
						ActionHolder.messageLabel(outer).setText(Messages.tokenMessage);
						return;
					}
					catch(TokenStateException tse) {
						ActionHolder.messageLabel(outer).setText(Messages.tokenStateMessage);
						return;
					}
					catch(Exception ex) {
						ActionHolder.passwordField(outer).setText("");
						Alerts.showError(SubmitKeyListener.this, ex.getMessage());
						if(!verbose) {
							return;
						}
					}
				}
				// no row selected
				ActionHolder.messageLabel(outer).setText(Messages.noSelectionMessage);
			}
			catch(Exception ex) {		
				Alerts.showError(SubmitKeyListener.this, ex.getMessage());
			}
		}
	}
	
	public void keyTyped(KeyEvent e) {
	}
	
	/**
	 * Prepended to the alias in the debug log line. It is built at class load by XORing each
	 * character with a key that repeats every five positions, then interned.
	 */
	private static final String keyPrefix;
	
	static {
		// XOR-decoded string constant
		char[] _tmpStr = "".toCharArray();
		int i = 0;
		for(i = 0;i < _tmpStr.length;i++) {
			_tmpStr[i] ^= ((i % 5) == 0 ? 0x13 : ((i % 5) == 1 ? 0x5e : ((i % 5) == 2 ? 0x29 : ((i % 5) == 3 ? 0x16 : 0x4e))));
		}
		keyPrefix = new String(_tmpStr).intern();
	}
}
