package com.soltato.gui;

import com.soltato.cert.CertBag;
import com.soltato.cert.CertCriteria;
import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;

import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Entry point of the certificate dialog: set up with {@link #init}, shown with {@link #showCertWindow},
 * whose choice is read with {@link #getCertBag} and {@link #getPassword}.
 */
public class MagicLine {
	/** showCertWindow: a certificate from a storage was chosen and its password accepted. */
	public static final int RESULT_CERTIFICATE = 0;
	/** showCertWindow: a certificate on a security token (PKCS#11) was chosen. */
	public static final int RESULT_TOKEN = 1;
	/** showCertWindow: cancelled, or the window failed. */
	public static final int RESULT_CANCEL = 100;

	/**
	 * Compared ignoring case wherever a setting may be ALL.
	 */
	private static final String ALL = "ALL";

	private final Properties properties = new Properties();
	private CertificateLogin controller;
	private JFrame frame;
	/**
	 * Empty until init; before init only the token button is offered, and authorities stays null,
	 * which means all CA folders.
	 */
	private String[] storages = new String[0];
	private String[] domains = new String[0];
	private String[] authorities;
	private Vector policies;
	private int keyUsage;
	private int checkDate;

	public void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	/**
	 * @param debug "true" writes the library's debug output
	 * @param onCD storage to open first, or null
	 * @param filter storages offered, ';' separated (DISK, removableDisk, SmartCard)
	 * @param domain domain folders, ';' separated (NPKI, GPKI, ...)
	 * @param ca CA folders, ';' separated, or ALL
	 * @param policy certificate policy OIDs, ';' separated, or ALL
	 * @param keyUsage key usage bits (see CertCriteria), or ALL
	 * @param keyboardSec secure keyboard setting ("none": plain input)
	 * @param loginType login kind (null: password)
	 * @param infovineInfo settings of an external login service
	 * @param checkDate days before expiry from which the dialog warns
	 * @param frame parent window, or null
	 */
	public void init(String debug, String onCD, String filter, String domain, String ca, String policy,
			String keyUsage, String keyboardSec, String loginType, String infovineInfo, int checkDate, JFrame frame) {
		DebugLogger.setEnabled("true".equals(debug));
		this.frame = frame;
		this.storages = split(filter);
		this.domains = split(domain);
		// ALL gives null, meaning every CA folder; a null ca gives an empty array instead.
		this.authorities = ALL.equalsIgnoreCase(ca) ? null : split(ca);
		this.policies = null;
		if (policy != null && !ALL.equalsIgnoreCase(policy)) {
			policies = new Vector();
			String[] oids = split(policy);
			for (int i = 0; i < oids.length; i++) {
				policies.addElement(oids[i]);
			}
		}
		// Hexadecimal, parsed as a long and cast so "FFFFFFFF" fits (as -1); "80" gives 128.
		// Malformed text makes init throw NumberFormatException.
		this.keyUsage = keyUsage == null || ALL.equalsIgnoreCase(keyUsage) ? 0 : (int) Long.parseLong(keyUsage, 16);
		this.checkDate = checkDate;
	}

	/**
	 * Null gives an empty array; entries are trimmed and blank ones dropped: " NPKI;;GPKI " gives
	 * [NPKI, GPKI].
	 */
	private static String[] split(String list) {
		if (list == null) {
			return new String[0];
		}
		Vector parts = new Vector();
		String[] all = list.split(";");
		for (int i = 0; i < all.length; i++) {
			if (all[i].trim().length() > 0) {
				parts.addElement(all[i].trim());
			}
		}
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	/**
	 * Shows the modal window.
	 *
	 * @return {@link #RESULT_CERTIFICATE}, {@link #RESULT_TOKEN} or {@link #RESULT_CANCEL}
	 */
	public int showCertWindow() {
		try {
			CertCriteria criteria = new CertCriteria();
			criteria.setKeyUsage(keyUsage);
			criteria.setPolicies(policies);
			// An absent property gives false.
			criteria.setCheckValidity(Boolean.valueOf(properties.getProperty("cert_validate")).booleanValue());
			controller = new CertificateLogin(frame, criteria, domains, authorities, storages, checkDate);
			controller.initialize();
			CertificateLogin.getDialog(controller).addWindowListener(new ActivationListener(this));
			// Blocks until the modal window is disposed.
			CertificateLogin.getDialog(controller).setVisible(true);
			if (!controller.isConfirmed()) {
				return RESULT_CANCEL;
			}
			// Confirmed in token mode reports a token; otherwise a stored certificate.
			return CertificateLogin.isTokenLogin(controller) ? RESULT_TOKEN : RESULT_CERTIFICATE;
		} catch (Exception e) {
			Alerts.error(this, e.getMessage());
			return RESULT_CANCEL;
		}
	}

	/** The certificates chosen in the window, or null. */
	public CertBag getCertBag() {
		// Null before showCertWindow has run.
		return controller == null ? null : controller.getCertBag();
	}

	/** The password typed for them, or null. */
	public String getPassword() {
		return controller == null ? null : CertificateLogin.getPassword(controller);
	}

	static CertificateLogin getController(MagicLine line) {
		return line.controller;
	}
}
