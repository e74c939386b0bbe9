package com.soltato.cert;

import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;

import java.security.PrivilegedAction;
import java.util.List;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

class TerminalConnectAction implements PrivilegedAction {
	final CardSession session;

	TerminalConnectAction(CardSession paramSession) {
		this.session = paramSession;
	}

	public Object run() {
		try {
			TerminalFactory localTerminalFactory = TerminalFactory.getDefault();
			List localList = localTerminalFactory.terminals().list();
			CardTerminal localCardTerminal = null;
			int i = localList.size();
			for (int j = 0; j < i; j++) {
				localCardTerminal = (CardTerminal) localList.get(j);
				if (localCardTerminal == null) {
					if (j == i - 1) {
						throw new Exception(messages[0]);
					}
					continue;
				}
				// stop at the first terminal that holds a card
				if (localCardTerminal.isCardPresent()) {
					break;
				}
				if (j == i - 1) {
					throw new Exception(messages[1]);
				}
			}
			DebugLogger.debug(this, new StringBuilder(messages[2]).append(localCardTerminal).toString());
			this.session.card = localCardTerminal.connect("");
			this.session.channel = this.session.card.getBasicChannel();
			return null;
		} catch (Exception localException) {
			Alerts.error(this, localException.getMessage());
			return localException.getMessage();
		}
	}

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
