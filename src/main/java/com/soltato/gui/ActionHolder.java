/*
 * Bundles a key store login panel's widgets, two key store handlers, alias and secret, and its
 * mode and status flags in package-private fields. Static getters and setters, each taking the
 * holder as first argument, let separate listener classes share and update one instance's state.
 * Nothing here checks the values, and every field starts as null or false until it is set.
 */
package com.soltato.gui;

import com.soltato.listeners.support.KeyStoreHandler;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * State of a key store login panel, as its key and action listeners read and change it.
 */
class ActionHolder {

	/** Source of a protected secret (e.g. a secure keyboard). */
	interface SecretStore {
		String fetchSecret(String name);

		void prompt(JDialog dialog);

		void cancel(JDialog dialog);
	}

	JDialog dialog;
	JTable table;
	JPasswordField passwordField;
	JLabel messageLabel;
	JTextField hintField;
	JPopupMenu popupMenu;
	Component anchor;
	SecretStore secretStore;
	/**
	 * Two handlers are kept: store has only a getter here, while keyStore can also be replaced
	 * through setKeyStore.
	 */
	KeyStoreHandler store;
	KeyStoreHandler keyStore;
	String secret;
	String alias;
	boolean newAlias;
	boolean tokenMode;
	boolean accepted;
	boolean valid;
	boolean dirty;
	boolean busy;

	/**
	 * Only anchor, keyStore, secret, accepted, valid, dirty and busy have static setters, and
	 * accepted, valid, dirty and busy have setters but no getters.
	 */
	static JDialog dialog(ActionHolder h) { return h.dialog; }
	static JTable table(ActionHolder h) { return h.table; }
	static JPasswordField passwordField(ActionHolder h) { return h.passwordField; }
	static JLabel messageLabel(ActionHolder h) { return h.messageLabel; }
	static JTextField hintField(ActionHolder h) { return h.hintField; }
	static JPopupMenu popupMenu(ActionHolder h) { return h.popupMenu; }
	static Component anchor(ActionHolder h) { return h.anchor; }
	static void setAnchor(ActionHolder h, Component anchor) { h.anchor = anchor; }
	static SecretStore secretStore(ActionHolder h) { return h.secretStore; }
	static KeyStoreHandler store(ActionHolder h) { return h.store; }
	static KeyStoreHandler keyStore(ActionHolder h) { return h.keyStore; }
	static void setKeyStore(ActionHolder h, KeyStoreHandler keyStore) { h.keyStore = keyStore; }
	static String secret(ActionHolder h) { return h.secret; }
	static void setSecret(ActionHolder h, String secret) { h.secret = secret; }
	static String alias(ActionHolder h) { return h.alias; }
	static boolean isNewAlias(ActionHolder h) { return h.newAlias; }
	static boolean isTokenMode(ActionHolder h) { return h.tokenMode; }
	static void setAccepted(ActionHolder h, boolean accepted) { h.accepted = accepted; }
	static void setValid(ActionHolder h, boolean valid) { h.valid = valid; }
	static void setDirty(ActionHolder h, boolean dirty) { h.dirty = dirty; }
	static void setBusy(ActionHolder h, boolean busy) { h.busy = busy; }
}
