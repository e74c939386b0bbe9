/*
 * Disconnects the session's card if one is connected, passing true to disconnect; run returns null
 * on success or the exception message after raising an alert.
 */
package com.soltato.cert;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

class TerminalDisconnectAction implements PrivilegedAction {
	final CardSession session;

	TerminalDisconnectAction(CardSession session) {
		this.session = session;
	}

	public Object run() {
		try {
			if (this.session.card != null) {
				this.session.card.disconnect(true);
			}
			return null;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return ex.getMessage();
		}
	}
}
