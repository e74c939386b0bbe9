package com.soltato.cert;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

class TerminalDisconnectAction implements PrivilegedAction {
	final CardSession session;

	TerminalDisconnectAction(CardSession paramSession) {
		this.session = paramSession;
	}

	public Object run() {
		try {
			if (this.session.card != null) {
				this.session.card.disconnect(true);
			}
			return null;
		} catch (Exception localException) {
			Alerts.error(this, localException.getMessage());
			return localException.getMessage();
		}
	}
}
