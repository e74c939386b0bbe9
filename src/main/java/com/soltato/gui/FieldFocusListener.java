/*
 * When the password field gains focus and a key protector exists, writes a debug line and attaches
 * the protector to the login dialog; ConfirmAction detaches it again after decrypting. Losing
 * focus does nothing.
 */
package com.soltato.gui;

import com.soltato.log.DebugLogger;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FieldFocusListener implements FocusListener {

	final CertificateLogin		owner;

	private static final String[] labels = { "".intern(),	 
	        "".intern()				 
	                                       };

	public FieldFocusListener(CertificateLogin owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent e) {
		if (CertificateLogin.getKeyProtector(owner) != null) {

			if (CertificateLogin.getDialog(owner) == null) { 

				DebugLogger.print(labels[0]);

				if (Messages.controlFlag) DebugLogger.print(labels[1]);
			} else
				DebugLogger.print(labels[1]);

			CertificateLogin.getKeyProtector(owner).attach(CertificateLogin.getDialog(owner));
		}
	}

	public void focusLost(FocusEvent e) {

	}
}
