/*
 * Finds the first card terminal that has a card present, connects to it, and stores the card and
 * its basic channel on the shared CardSession. Its run method returns null on success, or the
 * exception message after raising an alert.
 */
package com.soltato.cert;

import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;

import java.security.PrivilegedAction;
import java.util.List;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

class TerminalConnectAction implements PrivilegedAction {
	final CardSession session;

	TerminalConnectAction(CardSession session) {
		this.session = session;
	}

	public Object run() {
		try {
			TerminalFactory factory = TerminalFactory.getDefault();
			List terminals = factory.terminals().list();
			CardTerminal terminal = null;
			int i = terminals.size();
			// Terminals are checked in list order and the loop breaks at the first one holding a
			// card. A null entry is skipped, and reaching the last entry without a card throws.
			// For example, with three terminals and a card only in the second, the loop stops at j
			// = 1.
			for (int j = 0; j < i; j++) {
				terminal = (CardTerminal) terminals.get(j);
				if (terminal == null) {
					if (j == i - 1) {
						throw new Exception(messages[0]);
					}
					continue;
				}
				// stop at the first terminal that holds a card
				if (terminal.isCardPresent()) {
					break;
				}
				if (j == i - 1) {
					throw new Exception(messages[1]);
				}
			}
			DebugLogger.debug(this, new StringBuilder(messages[2]).append(terminal).toString());
			this.session.card = terminal.connect("");
			this.session.channel = this.session.card.getBasicChannel();
			return null;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return ex.getMessage();
		}
	}

	/**
	 * Each entry is decoded once at class load: entry 0 is thrown for a null last terminal, entry
	 * 1 when no card is present, and entry 2 prefixes the debug line.
	 */
	private static final String[] messages = { decode(""), decode(""), decode("") };

	// Messages are stored XOR-masked with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 72;
					break;
				default:
					key = 62;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
