/*
 * A dialog that lists entries from a CertificateTableModel2 in a single-selection table above OK
 * and Cancel buttons. The constructors only store the owner, title, modality, a flag and a screen
 * position. initialize() must then be called to size the window and build the component tree
 * through lazy getters. The table and button listeners reach the dialog through the static
 * package-level accessors at the end of the class to read the table, flag and position. They also
 * store the chosen name, id and secret there, which callers read back through the public getters.
 */
package com.soltato.gui;

import java.awt.AWTKeyStroke;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;

import com.soltato.listeners.support.CertificateTableModel2;

public class SelectionDialog extends JDialog {
private static final long serialVersionUID = 1L;
	private JPanel mainPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel buttonPanel = null;
	private JScrollPane scrollPane = null;
	private JTable table = null;
	
	/**
	 * These stay null until a listener sets them through setChosenName, setChosenId or
	 * setChosenSecret.
	 */
	private String chosenName = null;
	private String chosenId = null;
	private String chosenSecret = null;
	/**
	 * Window origin taken from the constructor, used in initialize and exposed to listeners
	 * through posXOf and posYOf.
	 */
	private int posX;
	private int posY;
	
	CertificateTableModel2 tableModel;
	/**
	 * Assigned only in initialize, so it is null before that call.
	 */
	SelectionDialog dialogSelf;	
	/**
	 * Only stored by the constructors; in this class it is read only through isFlag.
	 */
	private boolean flag = false;
	
	public SelectionDialog(JDialog dialog, String title, boolean modal, boolean flag, int aPosX, int aPosY) {
		super(dialog, title, modal);
		this.flag = flag;
		posX = aPosX;
		posY = aPosY;
	}
	
	public SelectionDialog(Frame frame, String title, boolean modal, boolean flag, int aPosX, int aPosY) {
		super(frame, title, modal);
		this.flag = flag;
		posX = aPosX;
		posY = aPosY;
	}
		
	/**
	 * Without this call the dialog has no content, because the constructors do not build any
	 * components. The window is 255 by 154 pixels with its corner at (posX, posY).
	 */
	public void initialize() throws Exception {
		this.setBounds(new java.awt.Rectangle(posX, posY, 255, 154));
		this.setContentPane(getMainPanel());
		dialogSelf = this;
	}

	/**
	 * Each getter below creates its component on the first call and returns the same instance
	 * afterwards, so the tree is built only once. labels supplies the two BorderLayout constraint
	 * strings for the scroll pane and the button panel.
	 */
	private JPanel getMainPanel() throws Exception {
		if ( mainPanel == null ) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new java.awt.BorderLayout());
			mainPanel.add(getScrollPane(), labels[0]);
			mainPanel.add(getButtonPanel(), labels[1]);
		}
		return mainPanel;
	}

	private JScrollPane getScrollPane() throws Exception {
		if ( scrollPane == null ) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getTable());
			scrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			scrollPane.setPreferredSize(new java.awt.Dimension(200,100));
		}
		return scrollPane;
	}

	/**
	 * The model is loaded only after the table and its keys are configured, and updateUI then
	 * redraws with the loaded rows. Anchor and lead index 0 set where keyboard selection starts.
	 */
	private JTable getTable() throws Exception {
		if ( table == null ) {							
			tableModel = new CertificateTableModel2();			
			table = new JTable(tableModel);			
			ListSelectionModel model = table.getSelectionModel();
			model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			model.setAnchorSelectionIndex(0);
			model.setLeadSelectionIndex(0);			
			JTableHeader header = table.getTableHeader();
			header.setReorderingAllowed(false);
			table.setTableHeader(header);						
		    // Tab and Shift+Tab (modifier 1 is the shift mask) become the forward (0) and backward
		    // (1) focus traversal keys, so Tab moves focus out of the table instead of stepping
		    // between cells.
		    HashSet<AWTKeyStroke> forwards = new HashSet<AWTKeyStroke>();
		    HashSet<AWTKeyStroke> backwards = new HashSet<AWTKeyStroke>();		    
		    forwards.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		    backwards.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 1));			
		    table.setFocusTraversalKeys(0, forwards);
		    table.setFocusTraversalKeys(1, backwards);
		    tableModel.load();		    
		    table.updateUI();
		}	
		// This line runs on every call, not only when the table is created; in this class getTable
		// is reached only once, from the first getScrollPane call.
		table.addKeyListener(new TableKeyListener(this));
		
		return table;
	}
	
	private JButton getOkButton() {
		if ( okButton == null ) {
			okButton = new javax.swing.JButton();			
			okButton.setHorizontalAlignment(SwingConstants.CENTER);			
			okButton.setText(Messages.okLabel);
			okButton.setPreferredSize(new java.awt.Dimension(78, 20));			
			okButton.setFont(new java.awt.Font(Messages.fontName, java.awt.Font.PLAIN, 13));
			okButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			okButton.setContentAreaFilled(false);
		}
		return okButton;
	}
	
	private JButton getCancelButton() {
		if ( cancelButton == null ) {
			cancelButton = new JButton();
			cancelButton.setHorizontalAlignment(SwingConstants.CENTER);
			cancelButton.setText(Messages.cancelLabel);
			cancelButton.setPreferredSize(new java.awt.Dimension(78, 20));		
			cancelButton.setFont(new java.awt.Font(Messages.fontName,java.awt.Font.PLAIN,13));
			cancelButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			cancelButton.setContentAreaFilled(false);
		}
		return cancelButton;
	}

	/**
	 * OK sits in grid column 0 and Cancel in column 1 of a single row, each with 40 by 10 pixels
	 * of internal padding. The listeners are attached only when the panel is first built, one for
	 * clicks and one for key presses on each button.
	 */
	private JPanel getButtonPanel() {
		if ( buttonPanel == null ) {
			java.awt.GridBagConstraints cancelbuttonConstraints = new GridBagConstraints();
			cancelbuttonConstraints.gridx = 1;
			cancelbuttonConstraints.ipadx = 40;
			cancelbuttonConstraints.ipady = 10;
			cancelbuttonConstraints.gridy = 0;
			java.awt.GridBagConstraints createbuttonConstraints = new GridBagConstraints();
			createbuttonConstraints.gridx = 0;
			createbuttonConstraints.ipadx = 40;
			createbuttonConstraints.ipady = 10;
			createbuttonConstraints.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setPreferredSize(new java.awt.Dimension(268, 40));			
			buttonPanel.add(getOkButton(), createbuttonConstraints);
			buttonPanel.add(getCancelButton(), cancelbuttonConstraints);
			// The fields can be used directly because getOkButton and getCancelButton above have
			// just created them.
			okButton.addActionListener(new OkActionListener(this));
			okButton.addKeyListener(new OkKeyListener(this));			
			cancelButton.addActionListener(new CloseAction(this));			
			cancelButton.addKeyListener(new CloseOnEnter(this));
		}
		return buttonPanel;
	}

	public String getChosenName() {	
		return chosenName;
	}
	
	public String getChosenId() {
		return chosenId;
	}
	
	public String getChosenSecret() {
		return chosenSecret;
	}
	
	/**
	 * Built once at class load: each string is XORed character by character with a key that
	 * repeats every five positions, then interned.
	 */
	private static final String[] labels;
	
	static {
		// XOR-decoded string constants
		String[] _tmpStr = new String[2];
		char[] _str = "".toCharArray();
		int i = 0;
		for(i = 0;i < _str.length;i++) {
			_str[i] ^= ((i % 5) == 0 ? 0x5A : ((i % 5) == 1 ? 0x4F : ((i % 5) == 2 ? 0x67 : ((i % 5) == 3 ? 0x62 : 0x0B))));
		}
		_tmpStr[0] = new String(_str).intern();
		_str = "".toCharArray();
		for(i = 0;i < _str.length;i++) {
			_str[i] ^= ((i % 5) == 0 ? 0x5A : ((i % 5) == 1 ? 0x4F : ((i % 5) == 2 ? 0x67 : ((i % 5) == 3 ? 0x62 : 0x0B))));
		}
		_tmpStr[1] = new String(_str).intern();
		labels = _tmpStr;		
	}
	
	/**
	 * These package-level static accessors let the listener classes read and set the dialog's
	 * private fields.
	 */
	static JTable tableOf(SelectionDialog sd) {
		return sd.table;
	}

	static void setChosenName(SelectionDialog sd, String str) {
		sd.chosenName = str;
	}

	static void setChosenSecret(SelectionDialog sd, String str) {
		sd.chosenSecret = str;
	}

	static String chosenSecretOf(SelectionDialog sd) {
		return sd.chosenSecret;
	}

	static boolean isFlag(SelectionDialog sd) {
		return sd.flag;
	}

	static int posXOf(SelectionDialog sd) {
		return sd.posX;
	}

	static int posYOf(SelectionDialog sd) {
		return sd.posY;
	}

	static void setChosenId(SelectionDialog sd, String str) {
		sd.chosenId = str;
	}
}
