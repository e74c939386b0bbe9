/*
 * Builds a small password prompt with a label and password field above OK and Cancel buttons,
 * placed at the coordinates given to the constructor. The constructors only record the parent,
 * title, modality and position, so initialize must be called afterwards to create the components.
 * Panels, buttons and the field are created lazily behind null checks and kept in fields. The
 * typed password and the confirmed flag live here and are written by other classes in the package
 * through the static accessors.
 */
package com.soltato.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class PasswordDialog extends JDialog {

	private static final long		serialVersionUID	= 1L;
	
	private JPanel					contentPanel		= null;	
	private JPanel					messagePanel		= null;	
	private JPanel					buttonPanel			= null;	
	private JButton					okButton			= null;	
	private JButton					cancelButton		= null;	
	private JLabel					messageLabel		= null; 
	private JPasswordField			passwordField		= null;	
	/**
	 * Stays null until a value is stored through setPassword.
	 */
	private String					password;

	/**
	 * Starts true; the window-closing handler sets it false, so a dialog dismissed from its title
	 * bar reports unconfirmed.
	 */
	private boolean					confirmed			= true;

	private int						x,
	y;

	private static final String[]	labels				= { "".intern(), 
	        "".intern(),

	                                                    };

	public PasswordDialog(JDialog owner, String title, boolean modal, int x,
			int y) {
		super(owner, title, modal);
		this.x = x;
		this.y = y;
	}

	public PasswordDialog(Frame owner, String title, boolean modal, int x,
			int y) {
		super(owner, title, modal);
		this.x = x;
		this.y = y;
	}

	public void initialize() {
		// Fixed 270 by 116 size at the constructor's position; HIDE_ON_CLOSE keeps the dialog and
		// its fields readable after it closes.
		this.setBounds(new java.awt.Rectangle(x, y, 270, 116));
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				confirmed = false;
			}
		});
		this.setContentPane(createContentPanel());
	}

	private JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());

			contentPanel.add(createMessagePanel(), labels[1]); 
			contentPanel.add(createButtonPanel(), labels[0]); 

		}
		return contentPanel;
	}

	private JPanel createMessagePanel() {
		if (messagePanel == null) {
			// The field in column 1 takes all extra width through weightx 1.0, while the label in
			// column 0 keeps its 65 by 18 preferred size.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;

			messageLabel = new JLabel();

			messageLabel.setText(Messages.passwordLabel); 
			messageLabel.setFont(new java.awt.Font(Messages.fontName, java.awt.Font.PLAIN, 13)); 
			messageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			messageLabel.setPreferredSize(new java.awt.Dimension(65, 18));

			messagePanel = new JPanel();
			messagePanel.setLayout(new GridBagLayout());
			messagePanel.setPreferredSize(new java.awt.Dimension(268, 50));

			messagePanel.add(messageLabel, gridBagConstraints1);
			messagePanel.add(createPasswordField(), gridBagConstraints);

		}
		return messagePanel;
	}

	private JPanel createButtonPanel() {
		if (buttonPanel == null) {
			// Both buttons share row 0, with OK in column 0 and Cancel in column 1; ipadx 40 and
			// ipady 10 enlarge each button beyond its 80 by 20 preferred size.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.ipadx = 40;
			gridBagConstraints2.ipady = 10;
			gridBagConstraints2.gridy = 0;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.ipadx = 40;
			gridBagConstraints1.ipady = 10;
			gridBagConstraints1.gridy = 0;

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setPreferredSize(new java.awt.Dimension(268, 40));

			buttonPanel.add(createOkButton(), gridBagConstraints1);
			buttonPanel.add(createCancelButton(), gridBagConstraints2);

			// The listeners are attached after the add calls because createOkButton and
			// createCancelButton are what assign the button fields used here.
			okButton.addActionListener(new ConfirmAction2(this));
			okButton.addKeyListener(new ConfirmTextOnEnter(this));

			cancelButton.addActionListener(new DisposeAction(this));
			cancelButton.addKeyListener(new DisposeOnEnter(this));
		}
		return buttonPanel;
	}

	private JButton createOkButton() {
		if (okButton == null) {
			okButton = new JButton();

			okButton.setText(Messages.okText); 
			okButton.setPreferredSize(new java.awt.Dimension(80, 20)); 
			okButton.setFont(new java.awt.Font(Messages.fontName, 
			        java.awt.Font.PLAIN, 13)); 
			okButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			okButton.setContentAreaFilled(false);
		}
		return okButton;
	}

	private JButton createCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();

			cancelButton.setText(Messages.cancelText); 
			cancelButton.setPreferredSize(new java.awt.Dimension(80, 20)); 
			cancelButton.setFont(new java.awt.Font(Messages.fontName, 
			        java.awt.Font.PLAIN, 13)); 
			cancelButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			cancelButton.setContentAreaFilled(false);
		}
		return cancelButton;
	}

	private JPasswordField createPasswordField() {
		if (passwordField == null) {
			passwordField = new JPasswordField();
			passwordField.setPreferredSize(new java.awt.Dimension(170, 22)); 
			passwordField.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.LOWERED));
		}
		passwordField.addKeyListener(new ConfirmTextKeyHandler(this));
		return passwordField;
	}

	protected String getPassword() {
		return password;
	}

	/**
	 * True unless the window was closed from its frame or setConfirmed stored false.
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	

	/**
	 * These package-level static accessors expose the private field, password and confirmed state
	 * to other classes in this package.
	 */
	static JPasswordField getPasswordField(PasswordDialog item) {
		return item.passwordField;
	}

	static void setPassword(PasswordDialog item, String password) {
		item.password = password;
	}

	static void setConfirmed(PasswordDialog item, boolean confirmed) {
		item.confirmed = confirmed;
	}

	static String readPassword(PasswordDialog item) {
		return item.password;
	}
}
