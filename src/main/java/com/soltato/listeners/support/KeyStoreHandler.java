package com.soltato.listeners.support;

import com.soltato.cert.BagList;
import com.soltato.cert.BagSource;
import com.soltato.cert.CertBag;
import com.soltato.cert.FileStore;
import com.soltato.jcaos.exception.ConfirmPasswordException;
import com.soltato.jcaos.pkcs.PKCS8;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.keystore.KeyVault;
import com.soltato.keystore.TokenException;
import com.soltato.keystore.TokenStateException;

import java.security.InvalidKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The certificates offered in the certificate dialog (its table model), the one the user selected and
 * the check of the password against its private keys.
 */
public class KeyStoreHandler extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "사용자", "용도", "만료일", "발급자" };

	/**
	 * Kept so load() can read every source again. bags is always rebuilt from this list.
	 */
	private final ArrayList sources = new ArrayList();
	private BagList bags = new BagList();
	private CertBag selected;

	/**
	 * The source is loaded before it is added, so a failing load leaves the model unchanged.
	 */
	public void addSource(BagSource source) throws Exception {
		source.load();
		sources.add(source);
		bags.addSource(source);
		fireTableDataChanged();
	}

	/** Reads all sources again. */
	public KeyStoreHandler load() throws Exception {
		// A fresh BagList avoids duplicating rows from sources that were added before.
		bags = new BagList();
		for (int i = 0; i < sources.size(); i++) {
			BagSource source = (BagSource) sources.get(i);
			source.load();
			bags.addSource(source);
		}
		// Rows may shift after reloading, so the old selection is dropped.
		selected = null;
		fireTableDataChanged();
		return this;
	}

	public KeyStoreHandler open() throws Exception {
		return load();
	}

	/** Forgets all certificates. */
	public void reset() {
		sources.clear();
		bags = new BagList();
		selected = null;
		fireTableDataChanged();
	}

	public KeyStoreHandler select(int row) throws Exception {
		// The row is a table row, since the table and the selection read the same BagList.
		selected = bags.getBag(row);
		return this;
	}

	public KeyStoreHandler entry(int row) throws Exception {
		return select(row);
	}

	public CertBag getSelected() {
		return selected;
	}

	/**
	 * Checks the password against the selected certificates' private keys (both must open with it), or
	 * against the key file at keyPath when one is given.
	 *
	 * @throws InvalidKeyException when the password does not open the keys
	 */
	public KeyStoreHandler unlock(String keyPath, String password) throws Exception {
		try {
			// With a key path the selection is ignored. The file is decrypted only to test the
			// password.
			if (keyPath != null) {
				new PKCS8(password).decrypt(new FileStore().readFile(keyPath));
				return this;
			}
			if (selected == null) {
				throw new IllegalStateException("no certificate selected");
			}
			// A bag may hold only a signing certificate or only a key-management certificate. Each
			// one that is present must open with the password.
			if (selected.getSignCert() != null) {
				selected.getSignKey(password);
			}
			if (selected.getKMCert() != null) {
				selected.getKMKey(password);
			}
		} catch (ConfirmPasswordException e) {
			// Only the wrong-password case becomes InvalidKeyException. All other failures pass
			// through unchanged.
			throw new InvalidKeyException(e.getMessage());
		}
		return this;
	}

	/**
	 * Logs in to the security token with the PIN and checks that the row names one of its certificates.
	 */
	public KeyStoreHandler unlockToken(int row, String pin) throws TokenException, TokenStateException {
		// The PIN goes to KeyVault first. The row is checked only after that call returns.
		KeyVault.setAlias(pin);
		// With 3 certificates on the token, rows 0 to 2 pass and row 3 throws.
		if (row >= KeyVault.listAliases().size()) {
			throw new TokenStateException(String.valueOf(row));
		}
		return this;
	}

	public KeyStoreHandler unlock(int row, String pin) throws TokenException, TokenStateException {
		return unlockToken(row, pin);
	}

	/** The CA certificates found beside the user folders. */
	public ArrayList getAuthorityCertificates() {
		// Collects from every source in the order they were added. Duplicates are kept.
		ArrayList list = new ArrayList();
		for (int i = 0; i < sources.size(); i++) {
			list.addAll(((BagSource) sources.get(i)).getAuthorityCertificates());
		}
		return list;
	}

	public int getRowCount() {
		return bags.getBagCount();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		try {
			CertBag bag = bags.getBag(row);
			// The signing certificate is preferred. The key-management certificate is shown only
			// for bags that have no signing certificate.
			X509Certificate cert = bag.getSignCert() != null ? bag.getSignCert() : bag.getKMCert();
			switch (column) {
			case 0:
				return attribute(cert.getSubjectDN().getName(), "CN");
			case 1:
				// Only the first policy OID is shown.
				return cert.getCertificatePolicies() == null ? "" : cert.getCertificatePolicies().getPolicyIdentifier(0);
			case 2:
				return new SimpleDateFormat("yyyy-MM-dd").format(cert.getNotAfter());
			default:
				return attribute(cert.getIssuerDN().getName(), "O");
			}
		} catch (Exception e) {
			// Any failure, including a row out of range, shows as an empty cell rather than
			// breaking the table.
			return "";
		}
	}

	/**
	 * Returns the value of the first part of the given type, for example "User1" for type CN in
	 * "CN=User1, O=Org1". Returns the whole DN when no part matches.
	 */
	private static String attribute(String dn, String type) {
		String[] parts = dn.split(",");
		for (int i = 0; i < parts.length; i++) {
			// Each part is upper-cased before comparison, so the type must be passed in upper
			// case.
			if (parts[i].trim().toUpperCase().startsWith(type + "=")) {
				return parts[i].trim().substring(type.length() + 1);
			}
		}
		return dn;
	}
}
