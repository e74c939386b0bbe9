/*
 * Builds a modal certificate login dialog with storage buttons on top, a table backed by a
 * KeyStoreHandler model in the middle, and the password row, status line and Detail, OK and Cancel
 * buttons below. The disk button, and initialize itself, reload the model from a BagSource rooted
 * at the user's home folder. The token button instead picks a slot through KeyVault and switches
 * to token login, in which no certificate is selected or returned. Row selection drives the expiry
 * warning, Detail opens a DetailDialog, and OK or Enter in the password field go to ConfirmAction.
 * Static accessors let the package's listener classes read and set this dialog's fields.
 */
package com.soltato.gui;

import com.soltato.accesscontroller.SystemPaths;
import com.soltato.cert.BagSource;
import com.soltato.cert.CardSession;
import com.soltato.cert.CertBag;
import com.soltato.cert.CertCriteria;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.keystore.KeyVault;
import com.soltato.listeners.support.KeyStoreHandler;
import com.soltato.log.Alerts;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The certificate login window: lists the certificates of the chosen storage, shows one in detail, and
 * on OK checks the typed password against the selected certificate's private keys.
 */
public class CertificateLogin {

	/** Protected password input (secure keyboard); none on this platform. */
	interface KeyProtector {
		String decrypt(String input);

		void attach(JDialog dialog);

		void detach(JDialog dialog);
	}

	/**
	 * Storage names are compared case-insensitively in initialize, and any other name in storages
	 * gets no button.
	 */
	static final String STORAGE_DISK = "DISK";
	static final String STORAGE_SMART_CARD = "SmartCard";

	private final Frame parent;
	private final JDialog dialog;
	private final CertCriteria criteria;
	private final String[] domains;
	private final String[] authorities;
	private final String[] storages;
	/**
	 * Days before notAfter at which checkExpiry starts warning; it is turned into milliseconds
	 * there.
	 */
	private final int checkDays;

	private JTable certificateTable;
	private JPasswordField passwordField;
	private JLabel statusLabel;
	private JLabel infoLabel;
	private JLabel helpLabel;
	/**
	 * The table is built on this instance, so loadDisk resets and refills this same model rather
	 * than replacing it.
	 */
	private KeyStoreHandler store = new KeyStoreHandler();
	private KeyStoreHandler preset;
	private KeyProtector keyProtector;
	private String keyData;
	private String password;
	private boolean confirmed;
	private boolean tokenLogin;

	/**
	 * @param domains the domain folders searched (e.g. NPKI, GPKI)
	 * @param authorities the CA folders searched, null for all
	 * @param storages the storages offered (DISK, SmartCard, ...)
	 * @param checkDays warn when the selected certificate expires within this many days
	 */
	public CertificateLogin(Frame parent, CertCriteria criteria, String[] domains, String[] authorities,
			String[] storages, int checkDays) {
		this.parent = parent;
		// Modal, so showing it blocks the caller until the dialog is disposed.
		this.dialog = new JDialog(parent, Messages.loginTitle, true);
		this.criteria = criteria;
		this.domains = domains;
		this.authorities = authorities;
		this.storages = storages;
		this.checkDays = checkDays;
	}

	public void initialize() {
		Font font = new Font(Messages.fontName, Font.PLAIN, 12);
		dialog.setSize(520, 360);
		dialog.setLocationRelativeTo(parent);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel storagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (int i = 0; i < storages.length; i++) {
			if (STORAGE_DISK.equalsIgnoreCase(storages[i])) {
				JButton disk = new JButton(Messages.diskButton);
				disk.setFont(font);
				disk.addActionListener(e -> loadDisk());
				storagePanel.add(disk);
			} else if (STORAGE_SMART_CARD.equalsIgnoreCase(storages[i])) {
				JButton card = new JButton(Messages.smartCardButton);
				card.setFont(font);
				card.addActionListener(e -> openSmartCard());
				storagePanel.add(card);
			}
		}
		// The token button is added whatever the storages array holds.
		JButton token = new JButton(Messages.tokenButton);
		token.setFont(font);
		token.addActionListener(e -> openToken());
		storagePanel.add(token);

		// KeyStoreHandler serves as the table model, so the rows come from the sources added to
		// the store.
		certificateTable = new JTable(store);
		certificateTable.setFont(font);
		certificateTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Only the final event of a selection change runs the expiry check, not the intermediate
		// adjusting ones.
		certificateTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				checkExpiry();
			}
		});

		JLabel passwordLabel = new JLabel(Messages.passwordLabel);
		passwordLabel.setFont(font);
		passwordField = new JPasswordField(20);
		// Enter in the password field and the OK button each get their own ConfirmAction on this
		// login, so both paths confirm the same way.
		passwordField.addActionListener(new ConfirmAction(this));
		passwordField.addFocusListener(new FieldFocusListener(this));
		helpLabel = new JLabel("?");
		helpLabel.addMouseMotionListener(new TooltipMotionListener(this));
		infoLabel = new JLabel("i");
		infoLabel.addMouseMotionListener(new SecondaryTooltipListener(this));
		statusLabel = new JLabel(" ");
		statusLabel.setFont(font);

		JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		passwordPanel.add(passwordLabel);
		passwordPanel.add(passwordField);
		passwordPanel.add(helpLabel);
		passwordPanel.add(infoLabel);

		JButton ok = new JButton(Messages.okText);
		ok.setFont(font);
		ok.addActionListener(new ConfirmAction(this));
		JButton cancel = new JButton(Messages.cancelText);
		cancel.setFont(font);
		cancel.addActionListener(e -> {
			// Cancel clears confirmed, so getCertBag returns null afterwards.
			confirmed = false;
			dialog.dispose();
		});
		JButton detail = new JButton(Messages.detailButton);
		detail.setFont(font);
		detail.addActionListener(e -> showDetail());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(detail);
		buttons.add(ok);
		buttons.add(cancel);

		JPanel south = new JPanel(new BorderLayout());
		south.add(passwordPanel, BorderLayout.NORTH);
		south.add(statusLabel, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout());
		content.add(storagePanel, BorderLayout.NORTH);
		content.add(new JScrollPane(certificateTable), BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		// Runs last because loadDisk selects a row in certificateTable and writes statusLabel,
		// which must already exist.
		loadDisk();
	}

	/** Lists the certificates in the user's home folder layout. */
	void loadDisk() {
		try {
			// Leaving token mode first lets selectedCertificate and getCertBag use the disk rows
			// again.
			tokenLogin = false;
			store.reset();
			// Type 0 with the home folder as root: the BagSource looks in home/domain/CA/USER/user
			// folders, limited to the given domains and authorities.
			store.addSource(new BagSource(criteria, 0, SystemPaths.getHome(), domains, authorities));
			// Selecting row 0 fires the selection listener, so the expiry warning shows for the
			// first certificate at once; an empty list leaves nothing selected.
			if (store.getRowCount() > 0) {
				certificateTable.setRowSelectionInterval(0, 0);
			}
		} catch (Exception e) {
			// A failed load is reported both in an alert and in the status line.
			Alerts.error(this, e.getMessage());
			statusLabel.setText(Messages.loginFailedMessage);
		}
	}

	private void openSmartCard() {
		CardSession session = new CardSession();
		// open gives null on success or the failure reason, which is appended to the no-terminal
		// message; a successful connection is closed again straight away.
		String error = session.open();
		if (error != null) {
			statusLabel.setText(Messages.noTerminalMessage + error);
			return;
		}
		session.close();
	}

	private void openToken() {
		try {
			// The slot rows are shown in a TableDialog at this dialog's position; only a non-null
			// selected id switches to token login, so closing without a choice keeps disk mode.
			Object[][] slots = KeyVault.listSlots();
			TableDialog slotDialog = new TableDialog(dialog, Messages.tokenButton, true, dialog.getX(), dialog.getY(), slots);
			slotDialog.initialize();
			slotDialog.setVisible(true);
			if (slotDialog.getSelectedId() != null) {
				KeyVault.selectSlot(slotDialog.getSelectedId());
				tokenLogin = true;
			}
		} catch (Exception e) {
			Alerts.error(this, e.getMessage());
			statusLabel.setText(Messages.tokenStateMessage);
		}
	}

	private X509Certificate selectedCertificate() throws Exception {
		int row = certificateTable.getSelectedRow();
		// No selection, or token mode, gives null, which checkExpiry skips silently and showDetail
		// reports in the status line.
		if (row < 0 || tokenLogin) {
			return null;
		}
		CertBag bag = store.select(row).getSelected();
		// Prefers the signing certificate and falls back to the key management certificate when
		// the bag has none.
		return bag.getSignCert() != null ? bag.getSignCert() : bag.getKMCert();
	}

	private void checkExpiry() {
		try {
			X509Certificate cert = selectedCertificate();
			if (cert == null) {
				return;
			}
			// Milliseconds left until notAfter, negative for an expired certificate, which
			// therefore also triggers the warning.
			long left = cert.getNotAfter().getTime() - System.currentTimeMillis();
			// 86,400,000 ms is one day and the long literal keeps the product from overflowing
			// int, so checkDays 30 gives 2,592,000,000 ms; with 10 days left the warning shows the
			// expiry date as yyyy-MM-dd, otherwise the status is blanked to a single space.
			statusLabel.setText(left < checkDays * 86400000L ? Messages.expiryWarning
					+ new java.text.SimpleDateFormat("yyyy-MM-dd").format(cert.getNotAfter()) : " ");
		} catch (Exception e) {
			Alerts.error(this, e.getMessage());
		}
	}

	private void showDetail() {
		try {
			X509Certificate cert = selectedCertificate();
			if (cert == null) {
				statusLabel.setText(Messages.noSelectionMessage);
				return;
			}
			// Authority certificates come from the store's sources; those whose subject DN equals
			// their issuer DN, the self-signed ones, also form the trusted list.
			ArrayList authorities = store.getAuthorityCertificates();
			ArrayList trusted = new ArrayList();
			for (int i = 0; i < authorities.size(); i++) {
				X509Certificate ca = (X509Certificate) authorities.get(i);
				if (ca.getSubjectDN().equals(ca.getIssuerDN())) {
					trusted.add(ca);
				}
			}
			// The detail window opens 20 pixels right of and below this dialog and gets the full
			// authority list besides the self-signed subset.
			DetailDialog detail = new DetailDialog(parent, cert, trusted, authorities, dialog.getX() + 20,
					dialog.getY() + 20);
			detail.initialize();
			detail.setVisible(true);
		} catch (Exception e) {
			Alerts.error(this, e.getMessage());
		}
	}

	/** Called when the window becomes active: the password is typed next. */
	void onActivate() {
		passwordField.requestFocusInWindow();
	}

	boolean isConfirmed() {
		return confirmed;
	}

	/** The selected certificates, once the password was accepted. */
	CertBag getCertBag() {
		// Returns the selected bag only after confirmation in disk mode; token login, or an
		// unconfirmed or cancelled dialog, gives null.
		return confirmed && !tokenLogin ? store.getSelected() : null;
	}

	/**
	 * Static accessors expose the private fields to the package's listener classes, which are
	 * constructed with this login.
	 */
	static JTable getCertificateTable(CertificateLogin l) { return l.certificateTable; }
	static JPasswordField getPasswordField(CertificateLogin l) { return l.passwordField; }
	static JLabel getStatusLabel(CertificateLogin l) { return l.statusLabel; }
	static JComponent getInfoComponent(CertificateLogin l) { return l.infoLabel; }
	static JComponent getHelpComponent(CertificateLogin l) { return l.helpLabel; }
	static JDialog getDialog(CertificateLogin l) { return l.dialog; }
	static KeyProtector getKeyProtector(CertificateLogin l) { return l.keyProtector; }
	static String getPassword(CertificateLogin l) { return l.password; }
	static void setPassword(CertificateLogin l, String password) { l.password = password; }
	static String getKeyData(CertificateLogin l) { return l.keyData; }
	static boolean isTokenLogin(CertificateLogin l) { return l.tokenLogin; }
	static boolean hasPresetStore(CertificateLogin l) { return l.preset != null; }
	static KeyStoreHandler getPreset(CertificateLogin l) { return l.preset; }
	static KeyStoreHandler getStore(CertificateLogin l) { return l.store; }
	static void setStore(CertificateLogin l, KeyStoreHandler store) { l.store = store; }
	static void setConfirmed(CertificateLogin l, boolean confirmed) { l.confirmed = confirmed; }
}
