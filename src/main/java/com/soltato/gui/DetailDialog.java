/*
 * Builds a modal window listing nine certificate fields in a two-column table, with a text area
 * below for the selected field's long form, a status label and field, and Refresh, Verify and
 * Close buttons. Refresh and Enter on it go to RefreshAction and RefreshOnEnter, which receive
 * this dialog, while Verify opens a ResultDialog on the same certificate. The trusted and
 * authority certificate lists are kept in a CertificateSources. Static accessors expose the
 * fields, including the revocation status string, to those listener classes. The widget and model
 * accessors return null until initialize has run.
 */
package com.soltato.gui;

import com.soltato.jcaos.util.HexDump;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.listeners.support.CertStatusHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Shows a certificate's fields; its refresh button checks the certificate against the revocation list
 * of its CRL distribution point (LDAP), its verify button shows the validity check.
 */
public class DetailDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Set once a refresh was asked for / once a refresh found the certificate not valid. */
	static boolean refreshRequested = false;
	/**
	 * Both flags are static, so their values are shared by every DetailDialog and outlive any
	 * single one.
	 */
	static boolean invalidDetected = false;

	/**
	 * The certificates a revocation check builds on: the trusted (trust list signer) certificates, and
	 * the CA certificates the chain up to a root is built from.
	 */
	static class CertificateSources {
		private final ArrayList trusted;
		private final ArrayList authorities;

		/**
		 * Keeps the lists passed in rather than copies, so later changes by the caller show
		 * through the getters.
		 */
		CertificateSources(ArrayList trusted, ArrayList authorities) {
			this.trusted = trusted;
			this.authorities = authorities;
		}

		/** The trusted certificates (X509Certificate), a new list on each call. */
		ArrayList getOcspUrls() {
			// A copy of the trusted certificates, so callers can change the result without
			// affecting this source.
			return new ArrayList(trusted);
		}

		/** The CA certificates (X509Certificate), a new list on each call. */
		ArrayList getLdapUrls() {
			// A copy of the authority certificates, for the same reason.
			return new ArrayList(authorities);
		}
	}

	/** Rows of (field name, value) of the certificate. */
	static class FieldModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Index of the public key row: values hold version, serial, signature algorithm, issuer,
		 * notBefore, notAfter, subject, public key info and thumbprint, so key info is entry 7 of
		 * 9.
		 */
		static final int KEY_ROW = 7;

		private final String[] values;
		private final byte[] publicKey;

		FieldModel(X509Certificate cert) throws Exception {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The encoded public key is kept apart for the hex dump in describe.
			publicKey = cert.getPublicKey().getEncoded();
			// A version 3 certificate shows as V3, and both dates use the yyyy-MM-dd HH:mm:ss
			// pattern above.
			values = new String[] { "V" + cert.getVersion(), CertStatusHelper.getSerialNumber(cert),
					cert.getSigAlgName(), CertStatusHelper.getIssuerDn(cert), format.format(cert.getNotBefore()),
					format.format(cert.getNotAfter()), CertStatusHelper.getSubjectDn(cert),
					CertStatusHelper.getPublicKeyInfo(cert), CertStatusHelper.getThumbprint(cert) };
		}

		public int getRowCount() {
			return values.length;
		}

		public int getColumnCount() {
			return 2;
		}

		public Object getValueAt(int row, int column) {
			// Column 0 reads the label from Messages.fieldNames, which needs an entry for each of
			// the nine rows; column 1 gives the value.
			return column == 0 ? Messages.fieldNames[row] : values[row];
		}

		/** The long form of a row: the public key row gives the key's hex dump. */
		String describe(int row) {
			// Only row 7 gets the hex dump of the encoded key on a new line, and every other row
			// returns its value as is.
			return row == KEY_ROW ? values[row] + "\n" + HexDump.toString(publicKey) : values[row];
		}
	}

	private final Frame parentFrame;
	private final X509Certificate certificate;
	private final CertificateSources sources;
	private final int dialogX;
	private final int dialogY;
	private JLabel iconLabel;
	private JLabel statusLabel;
	private JTextField statusField;
	private JTable table;
	private JTextArea detailArea;
	private FieldModel model;
	private String revocationStatus;

	public DetailDialog(Frame parent, X509Certificate certificate, ArrayList trusted, ArrayList authorities,
			int x, int y) {
		// Modal on the parent frame, so showing it blocks the caller until it is closed.
		super(parent, Messages.detailTitle, true);
		this.parentFrame = parent;
		this.certificate = certificate;
		this.sources = new CertificateSources(trusted, authorities);
		this.dialogX = x;
		this.dialogY = y;
	}

	public void initialize() throws Exception {
		// Placed at the position passed by the caller, with a fixed 480 by 460 size.
		setBounds(dialogX, dialogY, 480, 460);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Font font = new Font(Messages.fontName, Font.PLAIN, 12);

		iconLabel = new JLabel();
		statusLabel = new JLabel(Messages.statusPrefix);
		statusLabel.setFont(font);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(iconLabel);
		top.add(statusLabel);

		model = new FieldModel(certificate);
		table = new JTable(model);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// RowSelectionListener receives this dialog and can reach the model and detail area
		// through the static accessors.
		table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
		detailArea = new JTextArea(6, 40);
		detailArea.setEditable(false);
		detailArea.setLineWrap(true);
		JPanel center = new JPanel(new BorderLayout());
		center.add(new JScrollPane(table), BorderLayout.CENTER);
		center.add(new JScrollPane(detailArea), BorderLayout.SOUTH);

		statusField = new JTextField(30);
		statusField.setEditable(false);
		JButton refreshButton = new JButton(Messages.refreshButton);
		refreshButton.setFont(font);
		refreshButton.addActionListener(new RefreshAction(this));
		refreshButton.addKeyListener(new RefreshOnEnter(this));
		JButton verifyButton = new JButton(Messages.verifyButton);
		verifyButton.setFont(font);
		verifyButton.addKeyListener(new OpenDialogOnEnter(this));
		// Each Verify press builds a new ResultDialog on the same certificate, 30 pixels below
		// this dialog's given position and not resizable.
		verifyButton.addActionListener(e -> {
			ResultDialog dialog = new ResultDialog(parentFrame, Messages.resultDialogTitle, true, certificate,
					dialogX, dialogY + 30);
			dialog.initComponents();
			dialog.setResizable(false);
			dialog.setVisible(true);
		});
		JButton closeButton = new JButton(Messages.closeButton);
		closeButton.setFont(font);
		// Close disposes the dialog, as the window's close box also does under DISPOSE_ON_CLOSE.
		closeButton.addActionListener(e -> dispose());
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(statusField, BorderLayout.NORTH);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(refreshButton);
		buttons.add(verifyButton);
		buttons.add(closeButton);
		bottom.add(buttons, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout());
		content.add(top, BorderLayout.NORTH);
		content.add(center, BorderLayout.CENTER);
		content.add(bottom, BorderLayout.SOUTH);
		setContentPane(content);
	}

	static Frame getParentFrame(DetailDialog d) { return d.parentFrame; }
	static X509Certificate getCertificate(DetailDialog d) { return d.certificate; }
	/**
	 * Returns the CertificateSources built in the constructor.
	 */
	static CertificateSources getDistributionPoints(DetailDialog d) { return d.sources; }
	static int getDialogX(DetailDialog d) { return d.dialogX; }
	static int getDialogY(DetailDialog d) { return d.dialogY; }
	static JLabel getIconLabel(DetailDialog d) { return d.iconLabel; }
	static JLabel getStatusLabel(DetailDialog d) { return d.statusLabel; }
	static JTextField getStatusField(DetailDialog d) { return d.statusField; }
	static String getRevocationStatus(DetailDialog d) { return d.revocationStatus; }
	static void setRevocationStatus(DetailDialog d, String status) { d.revocationStatus = status; }
	static JTable table(DetailDialog d) { return d.table; }
	static JTextArea detailArea(DetailDialog d) { return d.detailArea; }
	static FieldModel model(DetailDialog d) { return d.model; }
	/**
	 * Returns the fixed KEY_ROW index, 7, whatever dialog is passed.
	 */
	static int keyIndex(DetailDialog d) { return FieldModel.KEY_ROW; }
}
