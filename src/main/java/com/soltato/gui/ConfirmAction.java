/*
 * Turns the selected certificate row and the typed password into an unlocked store for the login
 * dialog. The password is read and, when a key protector is present, decrypted first. Then one of
 * two paths runs: the store path loads or selects a store and unlocks it with the key data, or the
 * token path calls unlockToken with the row. On success the owner is marked confirmed, the field
 * is cleared and the dialog is disposed; on failure the field is cleared and a status message is
 * set.
 */
package com.soltato.gui;

import com.soltato.keystore.TokenException;
import com.soltato.keystore.TokenStateException;
import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidKeyException;

class ConfirmAction implements ActionListener {

	final CertificateLogin owner;

	ConfirmAction(CertificateLogin owner) {
		this.owner = owner;

	}

	private static final String texts = "".intern();

	public void actionPerformed(ActionEvent e) {
		boolean controlFlag = Messages.controlFlag;

		try {
			// A selected row of -1 means no row is chosen, so the code skips to the no-selection
			// message.
			if (CertificateLogin.getCertificateTable(owner).getSelectedRow() > -1) {

				CertificateLogin.setPassword(owner,
						new String(CertificateLogin.getPasswordField(owner).getPassword()));

				DebugLogger.debug(this, texts);

				// Decryption must come before the blank check below because the field holds
				// protected input; the protector is then detached, the counterpart of the attach
				// made when the field gains focus.
				if (CertificateLogin.getKeyProtector(owner) != null) { 

					// the protected input yields the actual password
					CertificateLogin.setPassword(owner, CertificateLogin.getKeyProtector(owner).decrypt(
							CertificateLogin.getPassword(owner)));

					DebugLogger.debug(this, texts);

					CertificateLogin.getKeyProtector(owner).detach(CertificateLogin.getDialog(owner));

				}
				// A null or whitespace-only password, such as three spaces, gets the
				// empty-password message.
				if (CertificateLogin.getPassword(owner) == null
						|| CertificateLogin.getPassword(owner).trim().equals("")) {
					CertificateLogin.getStatusLabel(owner).setText(Messages.emptyPasswordMessage);

					if (!controlFlag)
						return;
				}

				if (!CertificateLogin.isTokenLogin(owner)) {
					
					// A preset store is loaded fresh; otherwise the current store narrows to the
					// entry at the selected row.
					if (CertificateLogin.hasPresetStore(owner)) { 
						CertificateLogin.setStore(owner, CertificateLogin.getPreset(owner).load());
						if (controlFlag) 
							CertificateLogin.setStore(
									owner,
									CertificateLogin.getStore(owner).select(
											CertificateLogin.getCertificateTable(owner).getSelectedRow()));
					} else { 

						CertificateLogin.setStore(owner, CertificateLogin.getStore(owner).select(
								CertificateLogin.getCertificateTable(owner).getSelectedRow()));
					}

					try {
						CertificateLogin.setStore(
								owner,
								CertificateLogin.getStore(owner).unlock(
										CertificateLogin.getKeyData(owner), CertificateLogin
												.getPassword(owner)));
						// Only reached when unlock returns without throwing.
						CertificateLogin.setConfirmed(owner, true);

						CertificateLogin.getPasswordField(owner).setText("");

						CertificateLogin.getDialog(owner).dispose();
						return;
					} catch (InvalidKeyException pke) {
						// A wrong key or password ends the attempt with its own message and no
						// alert.
						CertificateLogin.getPasswordField(owner).setText("");
						CertificateLogin.getStatusLabel(owner)
								.setText(Messages.invalidKeyMessage);
						return;
					} catch (Exception e1) {
						CertificateLogin.getPasswordField(owner).setText("");
						CertificateLogin.getStatusLabel(owner)
								.setText(Messages.loginFailedMessage);
						Alerts.report(this, e1.getMessage());
						if (!controlFlag)
							return;
					}

				} 

				try {
					

					CertificateLogin.setStore(
							owner,
							CertificateLogin.getStore(owner).unlockToken(
									CertificateLogin.getCertificateTable(owner)
											.getSelectedRow(),
									CertificateLogin.getPassword(owner)));

					CertificateLogin.setConfirmed(owner, true);
					CertificateLogin.getPasswordField(owner).setText("");
					CertificateLogin.getDialog(owner).dispose();
					return;
				} catch (TokenException pte) {
					CertificateLogin.getPasswordField(owner).setText("");
					// Token failures also reset the owner's password to null, which the store-path
					// failures do not.
					CertificateLogin.setPassword(owner, null);
					CertificateLogin.getStatusLabel(owner).setText(
							Messages.tokenErrorMessage);
					return;
				} catch (TokenStateException te) {
					CertificateLogin.getPasswordField(owner).setText("");
					CertificateLogin.setPassword(owner, null);
					CertificateLogin
							.getStatusLabel(owner)
							.setText(Messages.tokenStateMessage);
					return;
				} catch (Exception e1) {
					CertificateLogin.getPasswordField(owner).setText("");
					CertificateLogin.setPassword(owner, null);

					Alerts.report(this, e1.getMessage());
					if (!controlFlag)
						return;
				}
			}
			CertificateLogin.getStatusLabel(owner).setText(Messages.noSelectionMessage);
		} catch (Exception e2) {
			// Exceptions thrown outside the inner tries, such as from loading the preset store,
			// end up here.
			Alerts.report(this, e2.getMessage());
		}
	}
}
