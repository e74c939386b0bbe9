/*
 * Builds a dialog that lists the given rows in a single-selection table inside a scroll pane, with
 * OK and Cancel buttons below. The constructors only store the parent, position and rows, and
 * initialize builds the content; initialize throws Exception because creating the table may throw.
 * The chosen id is not computed here: other classes in the package write it through setSelectedId,
 * and callers read it with getSelectedId.
 */
package com.soltato.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;

import com.soltato.listeners.support.CertificateTableModel;

public class TableDialog extends JDialog {

	private static final long		serialVersionUID	= 1L;
	
	private JPanel					contentPanel		= null;
	private JButton					okButton			= null;
	private JButton					cancelButton		= null;
	private JPanel					buttonPanel			= null;
	private JScrollPane				scrollPane			= null;
	private JTable					table				= null;

	private int						x, y;
	private Object					rows[][];
	/**
	 * Null until setSelectedId stores a value.
	 */
	private Long					selectedId;

	
	/**
	 * Assigned at the end of initialize, so it stays null if content creation throws.
	 */
	TableDialog						self;

	CertificateTableModel			tableModel;

	private static final String[]	labels				= { "".intern(), 
	        "".intern(), };

	public TableDialog(JDialog owner, String title, boolean modal, int x,
			int y, Object[][] rs) {
		super(owner, title, modal);
		this.x = x;
		this.y = y;
		this.rows = rs;
	}

	public TableDialog(Frame owner, String title, boolean modal, int x,
			int y, Object[][] rs) {
		super(owner, title, modal);
		this.x = x;
		this.y = y;
		this.rows = rs;
	}

	public void initialize() throws Exception {
		// Fixed 255 by 154 size at the constructor's position; HIDE_ON_CLOSE keeps the dialog
		// object and selectedId available after it closes.
		this.setBounds(new java.awt.Rectangle(x, y, 255, 154));
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setContentPane(createContentPanel());
		self = this;
	}

	private JPanel createContentPanel() throws Exception {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());

			contentPanel.add(createScrollPane(), labels[1]); 
			contentPanel.add(createButtonPanel(), labels[0]); 

		}
		return contentPanel;
	}

	private JScrollPane createScrollPane() throws Exception {
		
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(createTable());
			scrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			scrollPane.setPreferredSize(new java.awt.Dimension(200, 100));
		}
		return scrollPane;
	}

	private JTable createTable() throws Exception {
		
		if (table == null) {

			// The model wraps the rows passed to the constructor; refresh runs once the header is
			// set up, and updateUI then redraws the table with its data.
			tableModel = new CertificateTableModel(rows);
			table = new JTable(tableModel);

			// Single selection lets at most one row, and so one id, be chosen; putting the anchor
			// and lead on row 0 starts keyboard navigation from the first row.
			ListSelectionModel selectionModel = table.getSelectionModel();
			selectionModel
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			selectionModel.setAnchorSelectionIndex(0);
			selectionModel.setLeadSelectionIndex(0);

			JTableHeader tableHeader = table.getTableHeader();
			// Column dragging is disabled so that the view's column order stays the same as the
			// model's.
			tableHeader.setReorderingAllowed(false);

			table.setTableHeader(tableHeader);
			tableModel.refresh();

			table.updateUI();
		}
		table.addKeyListener(new SelectRowOnEnter(this));

		return table;
	}

	private JButton createOkButton() {
		if (okButton == null) {
			okButton = new JButton();

			okButton.setHorizontalAlignment(SwingConstants.CENTER);
			okButton.setText(Messages.okText); 
			okButton.setPreferredSize(new java.awt.Dimension(78, 20)); 
			okButton.setFont(new java.awt.Font(Messages.fontName, 
			        java.awt.Font.PLAIN, 13)); 
			okButton.setBorder(new BevelBorder(BevelBorder.RAISED));
		}
		return okButton;
	}

	private JButton createCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();

			cancelButton.setHorizontalAlignment(SwingConstants.CENTER);
			cancelButton.setText(Messages.cancelText); 
			cancelButton.setPreferredSize(new java.awt.Dimension(78, 20)); 
			cancelButton.setFont(new java.awt.Font(Messages.fontName, 
			        java.awt.Font.PLAIN, 13)); 
			cancelButton.setBorder(new BevelBorder(BevelBorder.RAISED));
		}
		return cancelButton;
	}

	private JPanel createButtonPanel() {
		if (buttonPanel == null) {
			// OK sits in column 0 and Cancel in column 1 of row 0, and each is padded by 40 and 10
			// pixels beyond its 78 by 20 preferred size.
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

			// The listeners are attached after the create calls have assigned the button fields;
			// OK goes to SelectRowAction and Cancel to DisposeCancelAction.
			okButton.addActionListener(new SelectRowAction(this));
			cancelButton.addActionListener(new DisposeCancelAction(this));
		}
		return buttonPanel;
	}

	

	public Long getSelectedId() {
		return selectedId;
	}

	

	/**
	 * These static accessors give other classes in this package the table and a way to store the
	 * selected id.
	 */
	static JTable getTable(TableDialog home) {
		return home.table;
	}

	static void setSelectedId(TableDialog home, Long selectedId) {
		home.selectedId = selectedId;
	}
}
