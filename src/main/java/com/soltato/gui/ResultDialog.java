/*
 * Builds a small dialog that shows a certificate's subject, its validity period and whether its
 * validity check passed. The constructor only stores its arguments, so initComponents must run
 * before the dialog is shown.
 */
package com.soltato.gui;

import com.soltato.jcaos.x509.X509Certificate;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows whether the certificate is within its validity period.
 */
class ResultDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final X509Certificate certificate;
	private final int x;
	private final int y;

	ResultDialog(Frame owner, String title, boolean modal, X509Certificate certificate, int x, int y) {
		super(owner, title, modal);
		this.certificate = certificate;
		this.x = x;
		this.y = y;
	}

	void initComponents() {
		// The size is fixed at 360 by 180, at the position passed to the constructor.
		setBounds(x, y, 360, 180);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		String result;
		try {
			// Any exception from the check is reported as statusInvalid, whatever its type, and
			// only a normal return gives statusValid.
			certificate.checkValidity();
			result = Messages.statusValid;
		} catch (Exception e) {
			result = Messages.statusInvalid;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The lines are the subject name, then notBefore ~ notAfter as yyyy-MM-dd HH:mm:ss, then a
		// blank line, then statusPrefix followed by the result.
		JTextArea text = new JTextArea(certificate.getSubjectDN().getName() + "\n"
				+ format.format(certificate.getNotBefore()) + " ~ " + format.format(certificate.getNotAfter())
				+ "\n\n" + Messages.statusPrefix + result);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setFont(new Font(Messages.fontName, Font.PLAIN, 12));
		JButton ok = new JButton(Messages.okText);
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		JPanel content = new JPanel(new BorderLayout());
		content.add(text, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
	}
}
