package com.soltato.cert;

import java.security.AccessController;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;

/**
 * Connection to the card in the first smart card terminal that holds one.
 */
public class CardSession {
	/**
	 * Set by TerminalConnectAction; TerminalDisconnectAction uses it to disconnect.
	 */
	Card card;
	CardChannel channel;

	/** Connects; returns null, or the reason (e.g. no terminal) when it fails. */
	public String open() {
		// Runs privileged so card access is checked against this code's permissions, not its
		// callers'.
		return (String) AccessController.doPrivileged(new TerminalConnectAction(this));
	}

	/** Disconnects; returns null, or the reason when it fails. */
	public String close() {
		return (String) AccessController.doPrivileged(new TerminalDisconnectAction(this));
	}
}
