/*
 * Swing window that shows one outpatient-prescription drug-cost review result notice, version 085,
 * built from fixed-width record strings. The user narrows the search with eight cascading combo
 * boxes, then presses search. Selecting a value in one combo makes itemStateChanged ask
 * RViewOutPrescriptETC085Controller for the next level's list. The search button passes all eight
 * selections to the controller's loadForm. The public setComboList overloads refill the combos,
 * and setForm1 to setForm4 cut byte ranges out of record strings into the text fields, text panes
 * and table. Each setForm call also rebuilds one of the shared list fields, which the save button
 * later hands to the controller's saveExcelFile, so the saved data is always whatever the most
 * recent setForm calls put there.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.JSortTablePane;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptETC085Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The frame registers itself as the ItemListener of the combo boxes and the ActionListener of its
 * three buttons. itemStateChanged and actionPerformed therefore tell events apart only by
 * comparing e.getSource() with the fields.
 */
public class RViewOutPrescriptETC085Frm extends JFrame implements ItemListener, ActionListener{
	
	/**
	 * Helper whose strChg(bytes, start, length) method produces every value that setForm1 to
	 * setForm4 take from a record. start and length are byte positions in the record's ISO-8859-1
	 * byte array, not character positions.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Used only for makeComma and makePoint, which setForm2, setForm3 and setForm4 call on money,
	 * count and dosage values before they are shown and stored.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * Header values from setForm1, in screen order: nine entries when the record vector is
	 * non-empty and zero when it is empty. The field stays null until setForm1 first runs, and a
	 * null is what the save action passes on.
	 */
	private ArrayList<String> list1;
	/**
	 * Values from setForm2, in screen order: 16 entries. These are three names, two codes, one
	 * title, one phone number, seven amounts, one count and the reference note. A new list
	 * replaces the old one on every call.
	 */
	private ArrayList<String> list2;
	/**
	 * Values from setForm3, in screen order: 13 entries. These are names and codes, six amounts
	 * and the remarks note. The list is rebuilt on every call and is null before the first call.
	 */
	private ArrayList<String> list3;
	/**
	 * The five pharmacy fields that setForm4 reads from the first record only.
	 */
	private ArrayList<String> list4_1;
	/**
	 * Table rows from setForm4, flattened with nine values per row in column order. Row k
	 * therefore sits at indexes 9k to 9k+8; with 3 records the list holds 27 entries and the last
	 * row starts at index 18.
	 */
	private ArrayList<String> list4_2;
	/**
	 * Table taken from tp_1 in the constructor. setForm4 casts its model to DefaultTableModel to
	 * insert rows.
	 */
	private final DdmdSortTable table_1;
	/**
	 * First level of the search cascade. Only setComboList(Vector) fills it, and selecting in it
	 * starts a refill of all seven lower combos.
	 */
	private final JComboBox comboBox; //정산차수(통보번호)
	private final JComboBox comboBox_1; //정산통보일자  
	private final JComboBox comboBox_2;	// 접수번호
	private final JComboBox comboBox_3;	// 청구서 일련번호
	private final JComboBox comboBox_4; // 정산연번
	private final JComboBox comboBox_5; // 정산일련번호
	private final JComboBox comboBox_6; // 명세서일련번호
	/**
	 * Last level of the cascade. itemStateChanged has no branch for it, so choosing a value here
	 * triggers no lookup; it is read only on search and on save.
	 */
	private final JComboBox comboBox_7; // 처방전발급번호
	/**
	 * Scrollable wrapper that creates table_1 from the nine column headers.
	 */
	private final JSortTablePane tp_1;
	/**
	 * Reference note filled by setForm2 from a 1750-byte field and reset to empty on every call.
	 */
	private final JTextPane textPane;
	/**
	 * Remarks note filled by setForm3 from a 1750-byte field.
	 */
	private final JTextPane textPane_1;
	/**
	 * setForm1 fills textField_1 to textField_9. setForm2 fills textField_10 to textField_23 and
	 * textField_40. setForm3 fills textField_24 to textField_34 and textField_41. setForm4 fills
	 * textField_35 to textField_39. Each method clears its own group first.
	 */
	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	private final JTextField textField_6;
	private final JTextField textField_7;
	private final JTextField textField_8;
	private final JTextField textField_9;
	private final JTextField textField_10;
	private final JTextField textField_11;
	private final JTextField textField_12;
	private final JTextField textField_13;
	private final JTextField textField_15;
	private final JTextField textField_16;
	private final JTextField textField_14;
	private final JTextField textField_17;
	private final JTextField textField_18;
	private final JTextField textField_19;
	private final JTextField textField_20;
	private final JTextField textField_21;
	private final JTextField textField_22;
	private final JTextField textField_23;
	private final JTextField textField_24;
	private final JTextField textField_25;
	private final JTextField textField_26;
	private final JTextField textField_27;
	private final JTextField textField_28;
	private final JTextField textField_29;
	private final JTextField textField_30;
	private final JTextField textField_31;
	private final JTextField textField_32;
	private final JTextField textField_33;
	private final JTextField textField_34;	
	private final JTextField textField_35;
	private final JTextField textField_36;
	private final JTextField textField_37;
	private final JTextField textField_38;
	private final JTextField textField_39;
	private final JTextField textField_40;
	private final JTextField textField_41;	
	/**
	 * Search button: actionPerformed passes all eight combo selections to the controller's
	 * loadForm.
	 */
	private final JButton button;
	/**
	 * Close button; it calls close(), the same method the window's close box reaches.
	 */
	private final JButton button_1;
	/**
	 * Save button: it asks for a file location and hands the list fields to the controller's
	 * saveExcelFile.
	 */
	private final JButton button_2;

	/**
	 * Create the application.
	 */
	@SuppressWarnings("serial")
	public RViewOutPrescriptETC085Frm() {
		
		// The constructor builds the whole layout once. It puts a search strip in the NORTH of the
		// content pane and a scrollable stack of four result blocks in the CENTER, and it
		// registers this frame as the listener of each button. The combo boxes get their item
		// listener only later, when setComboList adds it.
		setTitle("원외처방 약제비 심사결과(추가)통보서(ver.085)");

		setIconImage(ImageContainer.get("logo"));
		
		
		// The cast assumes SubPanel's layout is a FlowLayout. Left alignment keeps the search
		// strip flush with the left edge however wide the frame is.
		JPanel panel = new SubPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		
		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		// A single-column grid whose weight of 1.0 lets panel_4 take any extra width beyond the
		// 829-pixel minimum.
		GridBagLayout gbl_panel_7 = new GridBagLayout();
		gbl_panel_7.columnWidths = new int[]{829, 0};
		gbl_panel_7.rowHeights = new int[]{75, 0};
		gbl_panel_7.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_7.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_7.setLayout(gbl_panel_7);
		
		JPanel panel_4 = new SubPanel();	
		panel_4.setBorder(null);
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_4.anchor = GridBagConstraints.NORTH;
		gbc_panel_4.gridx = 0;
		gbc_panel_4.gridy = 0;
		panel_7.add(panel_4, gbc_panel_4);
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		// Search grid. Row 0 holds the settlement round, settlement serial, receipt number and the
		// three buttons; row 1 holds the claim serial, notice date and settlement sequence; row 2
		// holds the statement sequence and prescription number. The screen order therefore differs
		// from the cascade order, which runs comboBox, comboBox_1, comboBox_2 and so on up to
		// comboBox_7.
		gbl_panel_4.columnWidths = new int[]{19, 0, 71, 30, 57, 60, 18, 0, 54, 49, 14, 0, 50, 50, 0};
		gbl_panel_4.rowHeights = new int[]{21, 0, 0, 0};
		gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 1.0, 1.0, 0.0, 0.0, 1.0, 0.0, 1.0, 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);
		
		SubLabel label = new SubLabel("정산차수(통보번호)");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);
	
		// Editable, so the user can type a value that is not in the list, and getSelectedItem then
		// returns the typed text. At most 10 entries show before the drop-down scrolls.
		comboBox = new JComboBox();
		comboBox.setMaximumRowCount(10);
		comboBox.setEditable(true);
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.anchor = GridBagConstraints.WEST;
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		panel_4.add(comboBox, gbc_comboBox);
		
		// This label sits in column 4 of row 1, beside comboBox_1, while column 4 of row 0 is used
		// by the settlement-serial label for comboBox_4.
		SubLabel label1 = new SubLabel("정산통보일자");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 1;
		panel_4.add(label1, gbc_label_1);
		
		// Second cascade level. setComboList refills it only when the key is "0", and selecting in
		// it makes itemStateChanged send key "1".
		comboBox_1 = new JComboBox();
		comboBox_1.setMaximumRowCount(10);
		comboBox_1.setEditable(true);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 1;
		panel_4.add(comboBox_1, gbc_comboBox_1);
		
		SubLabel label2 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_7 = new GridBagConstraints();
		gbc_label_7.anchor = GridBagConstraints.WEST;
		gbc_label_7.insets = new Insets(0, 0, 5, 5);
		gbc_label_7.gridx = 7;
		gbc_label_7.gridy = 0;
		panel_4.add(label2, gbc_label_7);
		
		// Third level. It uses horizontal fill where comboBox and comboBox_3 are only anchored
		// west, so it widens with its column.
		comboBox_2 = new JComboBox();
		comboBox_2.setMaximumRowCount(10);
		comboBox_2.setEditable(true);
		GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
		gbc_comboBox_2.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_2.gridx = 8;
		gbc_comboBox_2.gridy = 0;
		panel_4.add(comboBox_2, gbc_comboBox_2);
		
		GridBagConstraints gbc_button = new GridBagConstraints();
		// Every button adds this frame as its listener before being placed, so actionPerformed
		// receives its clicks. The three buttons occupy columns 10 to 12 of row 0.
		button = new Button("button.search");
		button.addActionListener(this);		
		gbc_button.insets = new Insets(0, 0, 5, 5);
		gbc_button.gridx = 10;
		gbc_button.gridy = 0;
		panel_4.add(button, gbc_button);
	
		button_2 = new Button("button.excelDownload2");
		button_2.addActionListener(this);		

		GridBagConstraints gbc_button_2 = new GridBagConstraints();		
		gbc_button_2.insets = new Insets(0, 0, 5, 5);
		gbc_button_2.gridx = 11;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);
		
		button_1 = new Button("button.bkclose");
		button_1.addActionListener(this);
		
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 5, 5);
		gbc_button_1.gridx = 12;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);
		
		SubLabel label3 = new SubLabel("청구서 일련번호");
		GridBagConstraints gbc_label_35 = new GridBagConstraints();
		gbc_label_35.anchor = GridBagConstraints.WEST;
		gbc_label_35.insets = new Insets(0, 0, 5, 5);
		gbc_label_35.gridx = 1;
		gbc_label_35.gridy = 1;
		panel_4.add(label3, gbc_label_35);
		
		// Fourth level, placed under comboBox in column 2 of row 1.
		comboBox_3 = new JComboBox();
		comboBox_3.setMaximumRowCount(10);
		comboBox_3.setEditable(true);
		GridBagConstraints gbc_comboBox_3 = new GridBagConstraints();
		gbc_comboBox_3.anchor = GridBagConstraints.WEST;
		gbc_comboBox_3.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_3.gridx = 2;
		gbc_comboBox_3.gridy = 1;
		panel_4.add(comboBox_3, gbc_comboBox_3);
		
		SubLabel label4 = new SubLabel("정산연번");
		GridBagConstraints gbc_label_37 = new GridBagConstraints();
		gbc_label_37.anchor = GridBagConstraints.WEST;
		gbc_label_37.insets = new Insets(0, 0, 5, 5);
		gbc_label_37.gridx = 4;
		gbc_label_37.gridy = 0;
		panel_4.add(label4, gbc_label_37);
		
		// Fifth level, shown on row 0 even though it comes after comboBox_3 in the cascade.
		comboBox_4 = new JComboBox();
		comboBox_4.setMaximumRowCount(10);
		comboBox_4.setEditable(true);
		GridBagConstraints gbc_comboBox_4 = new GridBagConstraints();
		gbc_comboBox_4.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_4.gridx = 5;
		gbc_comboBox_4.gridy = 0;
		panel_4.add(comboBox_4, gbc_comboBox_4);
		
		SubLabel label5 = new SubLabel("정산일련번호");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.EAST;
		gbc_label_38.insets = new Insets(0, 0, 5, 5);
		gbc_label_38.gridx = 7;
		gbc_label_38.gridy = 1;
		panel_4.add(label5, gbc_label_38);
		
		comboBox_5 = new JComboBox();
		comboBox_5.setMaximumRowCount(10);
		comboBox_5.setEditable(true);
		GridBagConstraints gbc_comboBox_5 = new GridBagConstraints();
		gbc_comboBox_5.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_5.gridx = 8;
		gbc_comboBox_5.gridy = 1;
		panel_4.add(comboBox_5, gbc_comboBox_5);
		
		SubLabel label6 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_118 = new GridBagConstraints();
		gbc_label_118.anchor = GridBagConstraints.WEST;
		gbc_label_118.insets = new Insets(0, 0, 0, 5);
		gbc_label_118.gridx = 1;
		gbc_label_118.gridy = 2;
		panel_4.add(label6, gbc_label_118);
		
		// Sixth level. It is the deepest combo whose selection itemStateChanged still acts on,
		// sending key "6".
		comboBox_6 = new JComboBox();
		comboBox_6.setEditable(true);
		comboBox_6.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox_6 = new GridBagConstraints();
		gbc_comboBox_6.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_6.gridx = 2;
		gbc_comboBox_6.gridy = 2;
		panel_4.add(comboBox_6, gbc_comboBox_6);
		
		SubLabel label7 = new SubLabel("처방전발급번호");
		GridBagConstraints gbc_label_119 = new GridBagConstraints();
		gbc_label_119.anchor = GridBagConstraints.EAST;
		gbc_label_119.insets = new Insets(0, 0, 0, 5);
		gbc_label_119.gridx = 4;
		gbc_label_119.gridy = 2;
		panel_4.add(label7, gbc_label_119);
		
		// Seventh and last level. setComboList refills it for any key from "0" to "6".
		comboBox_7 = new JComboBox();
		comboBox_7.setMaximumRowCount(10);
		comboBox_7.setEditable(true);
		GridBagConstraints gbc_comboBox_7 = new GridBagConstraints();
		gbc_comboBox_7.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_7.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_7.gridx = 5;
		gbc_comboBox_7.gridy = 2;
		panel_4.add(comboBox_7, gbc_comboBox_7);
				
		
		//CENTER=====================================================================

		JScrollPane scrollPane = new JScrollPane();
		// The CENTER scroll pane holds panel_1. That panel stacks the header block, the notifier
		// and totals block, the patient block, and the pharmacy and adjustment table block in grid
		// rows 0 to 3, so the content can exceed the fixed window height.
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		JPanel panel_1 = new JPanel();		
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		// One column with a minimum width of 951; row 1 (the notifier and totals block) has a
		// 307-pixel minimum height.
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{951, 0};
		gbl_panel_1.rowHeights = new int[]{0, 307, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		JPanel panel_3 = new JPanel();		
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_1.add(panel_3, gbc_panel_3);
		// Header block of nine fields on two rows. Each label is in a column with weight 0 and
		// each field in a column with weight 1.0, so spare width goes next to the fields.
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_3.rowHeights = new int[]{15, 0, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);		
		
		SubLabel label8 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_3.add(label8, gbc_label_2);
		
		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_3.add(textField_1, gbc_textField_1);
		// Each header field's column count equals the byte width setForm1 reads for it: 4, 8, 2,
		// 8, 10, 5, 4, 1 and 1 for textField_1 to textField_9. If a field width changes in
		// setForm1, this column count should follow.
		textField_1.setColumns(4);
		
		SubLabel label9 = new SubLabel("요양(의료급여)기관기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_3.add(label9, gbc_label_3);
		
		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		// Eight columns to match the 8-byte value taken from offset 33.
		textField_2.setColumns(8);
		
		SubLabel label10 = new SubLabel("지원코드");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 0;
		panel_3.add(label10, gbc_label_4);		
		
		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(2);
		
		SubLabel label11 = new SubLabel("심사차수");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.insets = new Insets(0, 0, 5, 5);
		gbc_label_5.anchor = GridBagConstraints.WEST;
		gbc_label_5.gridx = 9;
		gbc_label_5.gridy = 0;
		panel_3.add(label11, gbc_label_5);
		
		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(8);
		
		
		SubLabel label12 = new SubLabel("청구번호");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 0;
		gbc_label_6.gridy = 1;
		panel_3.add(label12, gbc_label_6);
		
		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.WEST;
		gbc_textField_5.insets = new Insets(0, 0, 0, 5);
		gbc_textField_5.gridx = 1;
		gbc_textField_5.gridy = 1;
		panel_3.add(textField_5, gbc_textField_5);
		// Ten columns for the 10-byte value at offset 51, the widest header field.
		textField_5.setColumns(10);
		
		SubLabel label13 = new SubLabel("묶음번호");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.insets = new Insets(0, 0, 0, 5);
		gbc_label_23.gridx = 3;
		gbc_label_23.gridy = 1;
		panel_3.add(label13, gbc_label_23);
		
		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 0, 5);
		gbc_textField_6.gridx = 4;
		gbc_textField_6.gridy = 1;
		panel_3.add(textField_6, gbc_textField_6);
		textField_6.setColumns(5);
		
		SubLabel label14 = new SubLabel("접수년도");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.anchor = GridBagConstraints.EAST;
		gbc_label_24.insets = new Insets(0, 0, 0, 5);
		gbc_label_24.gridx = 6;
		gbc_label_24.gridy = 1;
		panel_3.add(label14, gbc_label_24);
		
		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 0, 5);
		gbc_textField_7.gridx = 7;
		gbc_textField_7.gridy = 1;
		panel_3.add(textField_7, gbc_textField_7);
		textField_7.setColumns(4);
		
		SubLabel label15 = new SubLabel("청구단위 구분");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.anchor = GridBagConstraints.EAST;
		gbc_label_25.insets = new Insets(0, 0, 0, 5);
		gbc_label_25.gridx = 9;
		gbc_label_25.gridy = 1;
		panel_3.add(label15, gbc_label_25);
		
		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.insets = new Insets(0, 0, 0, 5);
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.gridx = 10;
		gbc_textField_8.gridy = 1;
		panel_3.add(textField_8, gbc_textField_8);
		// One column, because setForm1 reads exactly one byte at offset 70 for this field and one
		// byte at offset 71 for textField_9.
		textField_8.setColumns(1);
		
		SubLabel label16 = new SubLabel("보험자(의료급여)종별 구분");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.insets = new Insets(0, 0, 0, 5);
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.gridx = 12;
		gbc_label_26.gridy = 1;
		panel_3.add(label16, gbc_label_26);
		
		textField_9 = new JTextField();
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.anchor = GridBagConstraints.WEST;
		gbc_textField_9.gridx = 13;
		gbc_textField_9.gridy = 1;
		panel_3.add(textField_9, gbc_textField_9);
		textField_9.setColumns(1);
			
		// Container with panel_6 (notifier details) in row 0 and panel_8 (totals) in row 1, filled
		// horizontally across panel_1.
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 1;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{58, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.insets = new Insets(0, 0, 5, 0);
		gbc_panel_6.fill = GridBagConstraints.BOTH;
		gbc_panel_6.gridx = 0;
		gbc_panel_6.gridy = 0;
		panel_2.add(panel_6, gbc_panel_6);
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[]{36, 340, 0, 0, 0, 0};
		gbl_panel_6.rowHeights = new int[]{0, 0, 0, 15, 0};
		gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_6.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		// Two label and field pairs per row over four rows. Column 2 carries the only weight, so
		// extra width opens a gap between the left pair and the right pair.
		panel_6.setLayout(gbl_panel_6);
		
		SubLabel label17 = new SubLabel("통보자");
		GridBagConstraints gbc_label_22 = new GridBagConstraints();
		gbc_label_22.anchor = GridBagConstraints.WEST;
		gbc_label_22.insets = new Insets(0, 0, 5, 5);
		gbc_label_22.gridx = 0;
		gbc_label_22.gridy = 0;
		panel_6.add(label17, gbc_label_22);
		
		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 0;
		panel_6.add(textField_10, gbc_textField_10);
		// Twenty visible columns for a 35-byte value that setForm2 trims before showing it.
		textField_10.setColumns(20);
		
		SubLabel label18 = new SubLabel("정산담당부");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.anchor = GridBagConstraints.WEST;
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 3;
		gbc_label_21.gridy = 0;
		panel_6.add(label18, gbc_label_21);
		
		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 5, 0);
		gbc_textField_11.gridx = 4;
		gbc_textField_11.gridy = 0;
		panel_6.add(textField_11, gbc_textField_11);
		textField_11.setColumns(20);
		
		SubLabel label19 = new SubLabel("정산담당자");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 0;
		gbc_label_20.gridy = 1;
		panel_6.add(label19, gbc_label_20);
		
		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.insets = new Insets(0, 0, 5, 5);
		gbc_textField_12.gridx = 1;
		gbc_textField_12.gridy = 1;
		panel_6.add(textField_12, gbc_textField_12);
		textField_12.setColumns(20);
		
		SubLabel label20 = new SubLabel("정산담당 번호");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.gridx = 3;
		gbc_label_8.gridy = 1;
		panel_6.add(label20, gbc_label_8);
		
		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.anchor = GridBagConstraints.WEST;
		gbc_textField_13.insets = new Insets(0, 0, 5, 0);
		gbc_textField_13.gridx = 4;
		gbc_textField_13.gridy = 1;
		panel_6.add(textField_13, gbc_textField_13);
		// Two columns for the untrimmed 2-byte value at offset 141; textField_14 is the 2-byte
		// value at offset 143.
		textField_13.setColumns(2);
		
		SubLabel label21 = new SubLabel("정산업무명(정산사유)");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.insets = new Insets(0, 0, 5, 5);
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.gridx = 0;
		gbc_label_10.gridy = 2;
		panel_6.add(label21, gbc_label_10);
		
		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.insets = new Insets(0, 0, 5, 5);
		gbc_textField_15.gridx = 1;
		gbc_textField_15.gridy = 2;
		panel_6.add(textField_15, gbc_textField_15);
		// Thirty columns for the 50-byte value at offset 145, shown trimmed.
		textField_15.setColumns(30);
		
		SubLabel label22 = new SubLabel("정산업무(사유)코드");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.gridx = 3;
		gbc_label_9.gridy = 2;
		panel_6.add(label22, gbc_label_9);
		
		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.insets = new Insets(0, 0, 5, 0);
		gbc_textField_14.gridx = 4;
		gbc_textField_14.gridy = 2;
		panel_6.add(textField_14, gbc_textField_14);
		textField_14.setColumns(2);
		
		SubLabel label23 = new SubLabel("정산담당자 전화번호");
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.anchor = GridBagConstraints.WEST;
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 3;
		panel_6.add(label23, gbc_label_11);
		
		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.insets = new Insets(0, 0, 0, 5);
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.gridx = 1;
		gbc_textField_16.gridy = 3;
		panel_6.add(textField_16, gbc_textField_16);
		textField_16.setColumns(20);
		
		// Totals block. Its fields are laid out in the same order setForm2 reads them:
		// textField_17, textField_40, textField_18, then textField_19 to textField_21, then
		// textField_22 and textField_23. The 12-byte amounts begin at offsets 215, 227, 239, 251,
		// 263, 275 and 287, and the 10-byte count at 299.
		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(new TitledBorder("심사결정(추가)합계"));				
		GridBagConstraints gbc_panel_8 = new GridBagConstraints();
		gbc_panel_8.fill = GridBagConstraints.BOTH;
		gbc_panel_8.gridx = 0;
		gbc_panel_8.gridy = 1;
		panel_2.add(panel_8, gbc_panel_8);
		GridBagLayout gbl_panel_8 = new GridBagLayout();
		gbl_panel_8.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_8.rowHeights = new int[]{21, 0, 0, 63, 0};
		gbl_panel_8.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_8.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_8.setLayout(gbl_panel_8);
		
		SubLabel label24 = new SubLabel("본인부담환급금 합계");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.anchor = GridBagConstraints.EAST;
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_8.add(label24, gbc_label_12);
		
		textField_17 = new JTextField();
		// Money fields are right-aligned so that values passed through makeComma line up on the
		// right edge.
		textField_17.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 5, 5);
		gbc_textField_17.gridx = 1;
		gbc_textField_17.gridy = 0;
		panel_8.add(textField_17, gbc_textField_17);
		textField_17.setColumns(8);
		
		SubLabel label25 = new SubLabel("보훈 본인부담환급금합계");
		GridBagConstraints gbc_label_1a = new GridBagConstraints();
		gbc_label_1a.anchor = GridBagConstraints.EAST;
		gbc_label_1a.insets = new Insets(0, 0, 5, 5);
		gbc_label_1a.gridx = 3;
		gbc_label_1a.gridy = 0;
		panel_8.add(label25, gbc_label_1a);	
		
		// Placed in column 4 of row 0, between textField_17 and textField_18, matching the 12-byte
		// value setForm2 reads at offset 227.
		textField_40 = new JTextField();
		textField_40.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_1a = new GridBagConstraints();
		gbc_textField_1a.anchor = GridBagConstraints.WEST;
		gbc_textField_1a.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1a.gridx = 4;
		gbc_textField_1a.gridy = 0;
		panel_8.add(textField_40, gbc_textField_1a);
		textField_40.setColumns(8);
		
		SubLabel label26 = new SubLabel("환수금액합계");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.insets = new Insets(0, 0, 5, 5);
		gbc_label_14.gridx = 6;
		gbc_label_14.gridy = 0;
		panel_8.add(label26, gbc_label_14);
		
		textField_18 = new JTextField();
		textField_18.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_18.setColumns(8);
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		gbc_textField_18.gridx = 7;
		gbc_textField_18.gridy = 0;
		panel_8.add(textField_18, gbc_textField_18);
		
		SubLabel label27 = new SubLabel("요양기관환수금 합계");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.anchor = GridBagConstraints.EAST;
		gbc_label_15.insets = new Insets(0, 0, 5, 5);
		gbc_label_15.gridx = 0;
		gbc_label_15.gridy = 1;
		panel_8.add(label27, gbc_label_15);
		
		textField_19 = new JTextField();
		textField_19.setColumns(8);
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		gbc_textField_19.gridx = 1;
		gbc_textField_19.gridy = 1;
		panel_8.add(textField_19, gbc_textField_19);
		
		SubLabel label28 = new SubLabel("보험자부담 환수금 합계");
		GridBagConstraints gbc_label_16 = new GridBagConstraints();
		gbc_label_16.anchor = GridBagConstraints.WEST;
		gbc_label_16.insets = new Insets(0, 0, 5, 5);
		gbc_label_16.gridx = 3;
		gbc_label_16.gridy = 1;
		panel_8.add(label28, gbc_label_16);
		
		textField_20 = new JTextField();
		textField_20.setColumns(8);
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 4;
		gbc_textField_20.gridy = 1;
		panel_8.add(textField_20, gbc_textField_20);
		
		SubLabel label29 = new SubLabel("보훈부담 환수금 합계");
		GridBagConstraints gbc_label_17 = new GridBagConstraints();
		gbc_label_17.anchor = GridBagConstraints.EAST;
		gbc_label_17.insets = new Insets(0, 0, 5, 5);
		gbc_label_17.gridx = 6;
		gbc_label_17.gridy = 1;
		panel_8.add(label29, gbc_label_17);
		
		textField_21 = new JTextField();
		textField_21.setColumns(8);
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 7;
		gbc_textField_21.gridy = 1;
		panel_8.add(textField_21, gbc_textField_21);
		
		SubLabel label30 = new SubLabel("심사결정금액 합계");
		GridBagConstraints gbc_label_18 = new GridBagConstraints();
		gbc_label_18.anchor = GridBagConstraints.WEST;
		gbc_label_18.insets = new Insets(0, 0, 5, 5);
		gbc_label_18.gridx = 0;
		gbc_label_18.gridy = 2;
		panel_8.add(label30, gbc_label_18);
		
		textField_22 = new JTextField();
		textField_22.setColumns(8);
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 1;
		gbc_textField_22.gridy = 2;
		panel_8.add(textField_22, gbc_textField_22);
		
		SubLabel label31 = new SubLabel("건수 합계");
		GridBagConstraints gbc_label_19 = new GridBagConstraints();
		gbc_label_19.anchor = GridBagConstraints.WEST;
		gbc_label_19.insets = new Insets(0, 0, 5, 5);
		gbc_label_19.gridx = 3;
		gbc_label_19.gridy = 2;
		panel_8.add(label31, gbc_label_19);
		
		textField_23 = new JTextField();
		textField_23.setColumns(8);
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 5, 5);
		gbc_textField_23.gridx = 4;
		gbc_textField_23.gridy = 2;
		panel_8.add(textField_23, gbc_textField_23);
		
		SubLabel label32 = new SubLabel("참조란");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_13.insets = new Insets(0, 0, 0, 5);
		gbc_label_13.gridx = 0;
		gbc_label_13.gridy = 3;
		panel_8.add(label32, gbc_label_13);
		
		// Spans seven grid columns and holds the reference note, so the note uses the width of the
		// whole totals block.
		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.gridwidth = 7;
		gbc_panel_10.fill = GridBagConstraints.BOTH;
		gbc_panel_10.gridx = 1;
		gbc_panel_10.gridy = 3;
		panel_8.add(panel_10, gbc_panel_10);
		panel_10.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane_1 = new JScrollPane();
		// The fixed preferred size of 650 by 80 keeps a note of up to 1750 bytes inside a small
		// scrolling area instead of growing the block.
		scrollPane_1.setPreferredSize(new Dimension(650, 80));
		panel_10.add(scrollPane_1, BorderLayout.CENTER);
		
		textPane = new JTextPane();
		scrollPane_1.setViewportView(textPane);		
		
		// Patient block. It wraps panel_23, whose last row has weight 1.0, so that the remarks
		// area gets any extra height.
		JPanel panel_17 = new JPanel();
		panel_17.setBackground(Color.WHITE);
		panel_17.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_17 = new GridBagConstraints();
		gbc_panel_17.insets = new Insets(0, 0, 5, 0);
		gbc_panel_17.fill = GridBagConstraints.BOTH;
		gbc_panel_17.gridx = 0;
		gbc_panel_17.gridy = 2;
		panel_1.add(panel_17, gbc_panel_17);
		GridBagLayout gbl_panel_17 = new GridBagLayout();
		gbl_panel_17.columnWidths = new int[]{617, 0};
		gbl_panel_17.rowHeights = new int[]{0, 0};
		gbl_panel_17.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_17.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_17.setLayout(gbl_panel_17);
		
		JPanel panel_23 = new JPanel();
		panel_23.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_23 = new GridBagConstraints();
		gbc_panel_23.fill = GridBagConstraints.BOTH;
		gbc_panel_23.gridx = 0;
		gbc_panel_23.gridy = 0;
		panel_17.add(panel_23, gbc_panel_23);
		GridBagLayout gbl_panel_23 = new GridBagLayout();
		gbl_panel_23.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_23.rowHeights = new int[]{21, 0, 0, 0, 0, 31, 0};
		gbl_panel_23.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_23.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		panel_23.setLayout(gbl_panel_23);
		
		// Patient fields follow the order setForm3 reads them: two 20-byte names at 47 and 67, an
		// 11-byte code at 87, a 20-byte number at 98, and 1-byte codes at 118 and 119.
		SubLabel label33 = new SubLabel("수진자성명");
		GridBagConstraints gbc_label_51 = new GridBagConstraints();
		gbc_label_51.anchor = GridBagConstraints.WEST;
		gbc_label_51.insets = new Insets(0, 0, 5, 5);
		gbc_label_51.gridx = 0;
		gbc_label_51.gridy = 0;
		panel_23.add(label33, gbc_label_51);
		
		textField_24 = new JTextField();
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 5, 5);
		gbc_textField_24.gridx = 1;
		gbc_textField_24.gridy = 0;
		panel_23.add(textField_24, gbc_textField_24);
		textField_24.setColumns(20);
		
		SubLabel label34 = new SubLabel("가입자성명");
		GridBagConstraints gbc_label_52 = new GridBagConstraints();
		gbc_label_52.anchor = GridBagConstraints.WEST;
		gbc_label_52.insets = new Insets(0, 0, 5, 5);
		gbc_label_52.gridx = 3;
		gbc_label_52.gridy = 0;
		panel_23.add(label34, gbc_label_52);
		
		textField_25 = new JTextField();
		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 5, 5);
		gbc_textField_25.gridx = 4;
		gbc_textField_25.gridy = 0;
		panel_23.add(textField_25, gbc_textField_25);
		textField_25.setColumns(20);
		
		SubLabel label35 = new SubLabel("보장기관기호");
		GridBagConstraints gbc_label_53 = new GridBagConstraints();
		gbc_label_53.anchor = GridBagConstraints.WEST;
		gbc_label_53.insets = new Insets(0, 0, 5, 5);
		gbc_label_53.gridx = 0;
		gbc_label_53.gridy = 1;
		panel_23.add(label35, gbc_label_53);
		
		textField_26 = new JTextField();
		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.insets = new Insets(0, 0, 5, 5);
		gbc_textField_26.gridx = 1;
		gbc_textField_26.gridy = 1;
		panel_23.add(textField_26, gbc_textField_26);
		textField_26.setColumns(11);
		
		SubLabel label36 = new SubLabel("증번호");
		GridBagConstraints gbc_label_54 = new GridBagConstraints();
		gbc_label_54.insets = new Insets(0, 0, 5, 5);
		gbc_label_54.anchor = GridBagConstraints.WEST;
		gbc_label_54.gridx = 3;
		gbc_label_54.gridy = 1;
		panel_23.add(label36, gbc_label_54);
		
		textField_27 = new JTextField();
		GridBagConstraints gbc_textField_27 = new GridBagConstraints();
		gbc_textField_27.anchor = GridBagConstraints.WEST;
		gbc_textField_27.insets = new Insets(0, 0, 5, 5);
		gbc_textField_27.gridx = 4;
		gbc_textField_27.gridy = 1;
		panel_23.add(textField_27, gbc_textField_27);
		textField_27.setColumns(20);
		
		SubLabel label37 = new SubLabel("의료급여종별구분");
		GridBagConstraints gbc_label_55 = new GridBagConstraints();
		gbc_label_55.anchor = GridBagConstraints.WEST;
		gbc_label_55.insets = new Insets(0, 0, 5, 5);
		gbc_label_55.gridx = 0;
		gbc_label_55.gridy = 2;
		panel_23.add(label37, gbc_label_55);
		
		textField_28 = new JTextField();
		GridBagConstraints gbc_textField_28 = new GridBagConstraints();
		gbc_textField_28.anchor = GridBagConstraints.WEST;
		gbc_textField_28.insets = new Insets(0, 0, 5, 5);
		gbc_textField_28.gridx = 1;
		gbc_textField_28.gridy = 2;
		panel_23.add(textField_28, gbc_textField_28);
		textField_28.setColumns(1);
		
		SubLabel label38 = new SubLabel("공상등구분");
		GridBagConstraints gbc_label_56 = new GridBagConstraints();
		gbc_label_56.anchor = GridBagConstraints.WEST;
		gbc_label_56.insets = new Insets(0, 0, 5, 5);
		gbc_label_56.gridx = 3;
		gbc_label_56.gridy = 2;
		panel_23.add(label38, gbc_label_56);
		
		textField_29 = new JTextField();
		GridBagConstraints gbc_textField_29 = new GridBagConstraints();
		gbc_textField_29.anchor = GridBagConstraints.WEST;
		gbc_textField_29.insets = new Insets(0, 0, 5, 5);
		gbc_textField_29.gridx = 4;
		gbc_textField_29.gridy = 2;
		panel_23.add(textField_29, gbc_textField_29);
		textField_29.setColumns(1);
		
		SubLabel label39 = new SubLabel("본인부담환급금");
		GridBagConstraints gbc_label_59 = new GridBagConstraints();
		gbc_label_59.anchor = GridBagConstraints.WEST;
		gbc_label_59.insets = new Insets(0, 0, 5, 5);
		gbc_label_59.gridx = 0;
		gbc_label_59.gridy = 3;
		panel_23.add(label39, gbc_label_59);
		
		// The six 10-byte amounts in setForm3 start at 120 and are spaced 10 bytes apart. They go
		// to textField_30, textField_41, textField_31, textField_32, textField_33 and textField_34
		// in that order.
		textField_30 = new JTextField();
		textField_30.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_30 = new GridBagConstraints();
		gbc_textField_30.anchor = GridBagConstraints.WEST;
		gbc_textField_30.insets = new Insets(0, 0, 5, 5);
		gbc_textField_30.gridx = 1;
		gbc_textField_30.gridy = 3;
		panel_23.add(textField_30, gbc_textField_30);
		textField_30.setColumns(8);
		
		SubLabel label40 = new SubLabel("보훈 본인부담환급금");
		GridBagConstraints gbc_label_2a = new GridBagConstraints();
		gbc_label_2a.anchor = GridBagConstraints.WEST;
		gbc_label_2a.insets = new Insets(0, 0, 5, 5);
		gbc_label_2a.gridx = 3;
		gbc_label_2a.gridy = 3;
		panel_23.add(label40, gbc_label_2a);		
				
				// Sits between textField_30 and textField_31, matching the amount setForm3 reads
				// at offset 130.
				textField_41 = new JTextField();
				textField_41.setHorizontalAlignment(SwingConstants.RIGHT);
				GridBagConstraints gbc_textField_2a = new GridBagConstraints();
				gbc_textField_2a.anchor = GridBagConstraints.WEST;
				gbc_textField_2a.insets = new Insets(0, 0, 5, 5);
				gbc_textField_2a.gridx = 4;
				gbc_textField_2a.gridy = 3;
				panel_23.add(textField_41, gbc_textField_2a);
				textField_41.setColumns(8);		
		
		SubLabel label41 = new SubLabel("요양기관 환수금(계)");
		GridBagConstraints gbc_label_60 = new GridBagConstraints();
		gbc_label_60.anchor = GridBagConstraints.WEST;
		gbc_label_60.insets = new Insets(0, 0, 5, 5);
		gbc_label_60.gridx = 6;
		gbc_label_60.gridy = 3;
		panel_23.add(label41, gbc_label_60);
		
		textField_31 = new JTextField();
		textField_31.setColumns(8);
		textField_31.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_31 = new GridBagConstraints();
		gbc_textField_31.anchor = GridBagConstraints.WEST;
		gbc_textField_31.insets = new Insets(0, 0, 5, 5);
		gbc_textField_31.gridx = 7;
		gbc_textField_31.gridy = 3;
		panel_23.add(textField_31, gbc_textField_31);
		
		SubLabel label42 = new SubLabel("보험자부담 환수금");
		GridBagConstraints gbc_label_61 = new GridBagConstraints();
		gbc_label_61.anchor = GridBagConstraints.WEST;
		gbc_label_61.insets = new Insets(0, 0, 5, 5);
		gbc_label_61.gridx = 0;
		gbc_label_61.gridy = 4;
		panel_23.add(label42, gbc_label_61);
		
		textField_32 = new JTextField();
		textField_32.setColumns(8);
		textField_32.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_32 = new GridBagConstraints();
		gbc_textField_32.anchor = GridBagConstraints.WEST;
		gbc_textField_32.insets = new Insets(0, 0, 5, 5);
		gbc_textField_32.gridx = 1;
		gbc_textField_32.gridy = 4;
		panel_23.add(textField_32, gbc_textField_32);
		
		SubLabel label43 = new SubLabel("보훈부담 환수금");
		GridBagConstraints gbc_label_58 = new GridBagConstraints();
		gbc_label_58.anchor = GridBagConstraints.WEST;
		gbc_label_58.insets = new Insets(0, 0, 5, 5);
		gbc_label_58.gridx = 3;
		gbc_label_58.gridy = 4;
		panel_23.add(label43, gbc_label_58);
		
		textField_33 = new JTextField();
		textField_33.setColumns(8);
		textField_33.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_33 = new GridBagConstraints();
		gbc_textField_33.anchor = GridBagConstraints.WEST;
		gbc_textField_33.insets = new Insets(0, 0, 5, 5);
		gbc_textField_33.gridx = 4;
		gbc_textField_33.gridy = 4;
		panel_23.add(textField_33, gbc_textField_33);
		
		SubLabel label44 = new SubLabel("공란");
		GridBagConstraints gbc_label_42 = new GridBagConstraints();
		gbc_label_42.anchor = GridBagConstraints.WEST;
		gbc_label_42.insets = new Insets(0, 0, 5, 5);
		gbc_label_42.gridx = 6;
		gbc_label_42.gridy = 4;
		panel_23.add(label44, gbc_label_42);
		
		// Still receives the 10-byte amount at offset 170 through makeComma, like the other amount
		// fields.
		textField_34 = new JTextField();
		textField_34.setColumns(8);
		textField_34.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_34 = new GridBagConstraints();
		gbc_textField_34.anchor = GridBagConstraints.WEST;
		gbc_textField_34.insets = new Insets(0, 0, 5, 5);
		gbc_textField_34.gridx = 7;
		gbc_textField_34.gridy = 4;
		panel_23.add(textField_34, gbc_textField_34);
		
		SubLabel label45 = new SubLabel("비고(조정내역)");
		GridBagConstraints gbc_label_62 = new GridBagConstraints();
		gbc_label_62.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_62.insets = new Insets(0, 0, 0, 5);
		gbc_label_62.gridx = 0;
		gbc_label_62.gridy = 5;
		panel_23.add(label45, gbc_label_62);
		
		// Holds the remarks pane under the amounts, spanning nine columns with horizontal fill
		// only.
		JPanel panel_24 = new JPanel();
		panel_24.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_24 = new GridBagConstraints();
		gbc_panel_24.gridwidth = 9;
		gbc_panel_24.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_24.gridx = 1;
		gbc_panel_24.gridy = 5;
		panel_23.add(panel_24, gbc_panel_24);
		panel_24.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane_2 = new JScrollPane();
		// Same fixed 650 by 80 preferred size as the reference note, for the same 1750-byte field
		// width.
		scrollPane_2.setPreferredSize(new Dimension(650, 80));
		panel_24.add(scrollPane_2);
		
		textPane_1 = new JTextPane();
		scrollPane_2.setViewportView(textPane_1);		

		
		// Bottom block: pharmacy details in row 0 and the adjustment table in row 1.
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 3;
		panel_1.add(panel_14, gbc_panel_14);
		GridBagLayout gbl_panel_14 = new GridBagLayout();		
		gbl_panel_14.columnWidths = new int[]{941, 0};
		gbl_panel_14.rowHeights = new int[]{79, 0, 0};
		gbl_panel_14.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_14.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_14.setLayout(gbl_panel_14);
		
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		// Pharmacy fields that setForm4 reads from the first record: an 8-byte code at 60, a
		// 50-byte name at 68, then 7, 4 and 5 bytes at 118, 125 and 129.
		panel_15.setBorder(new TitledBorder(null, "조제기관정보", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.anchor = GridBagConstraints.NORTH;
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 0;
		panel_14.add(panel_15, gbc_panel_15);
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[]{72, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_15.rowHeights = new int[]{15, 0, 0, 0};
		gbl_panel_15.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_15.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_15.setLayout(gbl_panel_15);
		
		SubLabel label46 = new SubLabel("조제기관기호");
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.insets = new Insets(0, 0, 5, 5);
		gbc_label_33.anchor = GridBagConstraints.WEST;
		gbc_label_33.gridx = 0;
		gbc_label_33.gridy = 0;
		panel_15.add(label46, gbc_label_33);
		
		textField_35 = new JTextField();
		GridBagConstraints gbc_textField_35 = new GridBagConstraints();
		gbc_textField_35.anchor = GridBagConstraints.WEST;
		gbc_textField_35.insets = new Insets(0, 0, 5, 5);
		gbc_textField_35.gridx = 1;
		gbc_textField_35.gridy = 0;
		panel_15.add(textField_35, gbc_textField_35);
		textField_35.setColumns(8);
		
		SubLabel label47 = new SubLabel("조제기관명칭");
		GridBagConstraints gbc_label_34 = new GridBagConstraints();
		gbc_label_34.anchor = GridBagConstraints.WEST;
		gbc_label_34.insets = new Insets(0, 0, 5, 5);
		gbc_label_34.gridx = 0;
		gbc_label_34.gridy = 1;
		panel_15.add(label47, gbc_label_34);
		
		textField_36 = new JTextField();
		GridBagConstraints gbc_textField_36 = new GridBagConstraints();
		gbc_textField_36.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_36.gridwidth = 7;
		gbc_textField_36.insets = new Insets(0, 0, 5, 5);
		gbc_textField_36.gridx = 1;
		gbc_textField_36.gridy = 1;
		panel_15.add(textField_36, gbc_textField_36);
		// Fifty columns with a span of seven grid cells and horizontal fill, so the name field
		// stretches across the block.
		textField_36.setColumns(50);
		
		SubLabel label48 = new SubLabel("조제기관 접수번호");
		GridBagConstraints gbc_label_39 = new GridBagConstraints();
		gbc_label_39.anchor = GridBagConstraints.WEST;
		gbc_label_39.insets = new Insets(0, 0, 0, 5);
		gbc_label_39.gridx = 0;
		gbc_label_39.gridy = 2;
		panel_15.add(label48, gbc_label_39);
		
		textField_37 = new JTextField();
		GridBagConstraints gbc_textField_37 = new GridBagConstraints();
		gbc_textField_37.anchor = GridBagConstraints.WEST;
		gbc_textField_37.insets = new Insets(0, 0, 0, 5);
		gbc_textField_37.gridx = 1;
		gbc_textField_37.gridy = 2;
		panel_15.add(textField_37, gbc_textField_37);
		textField_37.setColumns(7);
		
		SubLabel label49 = new SubLabel("조제기관 접수년도");
		GridBagConstraints gbc_label_40 = new GridBagConstraints();
		gbc_label_40.anchor = GridBagConstraints.WEST;
		gbc_label_40.insets = new Insets(0, 0, 0, 5);
		gbc_label_40.gridx = 3;
		gbc_label_40.gridy = 2;
		panel_15.add(label49, gbc_label_40);
		
		textField_38 = new JTextField();
		GridBagConstraints gbc_textField_38 = new GridBagConstraints();
		gbc_textField_38.anchor = GridBagConstraints.WEST;
		gbc_textField_38.insets = new Insets(0, 0, 0, 5);
		gbc_textField_38.gridx = 4;
		gbc_textField_38.gridy = 2;
		panel_15.add(textField_38, gbc_textField_38);
		textField_38.setColumns(4);
		
		SubLabel label50 = new SubLabel("조제기관 명일련");
		GridBagConstraints gbc_label_41 = new GridBagConstraints();
		gbc_label_41.anchor = GridBagConstraints.WEST;
		gbc_label_41.insets = new Insets(0, 0, 0, 5);
		gbc_label_41.gridx = 6;
		gbc_label_41.gridy = 2;
		panel_15.add(label50, gbc_label_41);
		
		textField_39 = new JTextField();
		GridBagConstraints gbc_textField_39 = new GridBagConstraints();
		gbc_textField_39.anchor = GridBagConstraints.WEST;
		gbc_textField_39.gridx = 7;
		gbc_textField_39.gridy = 2;
		panel_15.add(textField_39, gbc_textField_39);
		textField_39.setColumns(5);
		
		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_14.add(panel_13, gbc_panel_13);
		// BorderLayout lets the table pane fill all of panel_13's width.
		panel_13.setLayout(new BorderLayout(0, 0));
				
		// The nine headers correspond one to one to the nine values setForm4 adds to each row, in
		// the same order. getColumn looks columns up by these strings, so the renderer lines below
		// and the header text must change together.
		String [] columnHeader_1 = {"줄", "조정사유", "조정상세사유", "의약품코드", "1회 투약량 인정횟수", "일투 인정횟수", "총투 인정횟수", "환수금액","비고(조정내역)"}; //컬럼명	
		
		tp_1 = new JSortTablePane(columnHeader_1); //JSortTablePane 생성자 호출
		// The small preferred height keeps the table compact inside the scrolling form; its width
		// comes from the container.
		tp_1.setPreferredSize(new Dimension(100, 70));
		table_1 = tp_1.getJGeneralTable();			 //Jtable객체 얻기
		// AUTO_RESIZE_ALL_COLUMNS shares the table width among all nine columns instead of adding
		// a horizontal scroll bar.
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); //컬럼 width 를 컨테이너에 맞추기
		panel_13.add(tp_1, BorderLayout.CENTER);
		
		//테이블 셀 정렬
		DdmdCellRenderer examCrr = new DdmdCellRenderer(JLabel.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(JLabel.RIGHT);
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);		
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[4]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[5]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[6]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[7]).setCellRenderer(examCrrR);
		
		// DO_NOTHING_ON_CLOSE plus this listener makes the window's close box go through close(),
		// the same path as the close button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    addWindowListener(
	      new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	          close();
	        }
	      }
	    );
		
	}
	
	/** 화면 사이즈 세팅, 위치, visable */
	public void viewForm(){
		
		// Sets a fixed size of 1015 by 700 and centers the frame on the screen. For example, on a
		// 1920 by 1080 screen, xpos = (int)(960 - 507.5) = 452 and ypos = 540 - 350 = 190.
		this.setSize(1015, 700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int)(screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int)(screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);
		// Resizing is disabled, so the grid minimums above never have to shrink; content that does
		// not fit is reached through the CENTER scroll pane.
		this.setResizable(false);
		this.setVisible(true);
		
	}
	
	/** 헤더정보 세팅*/
public void setForm1(Vector vecList) throws Exception{
		
		// 엑셀 저장을 위한 전역변수(ArrayList) 데이터 저장 부분(setForm1~3,4_1)
		list1 = new ArrayList();		
		
		// Only the first string in vecList is read. The nine header fields are always cleared
		// first, so an empty vector leaves them blank and list1 empty instead of keeping the
		// previous record.
		String value = null;
		byte [] bytes = null;
		int start  =	0;
		int length =  0;
		
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textField_6.setText("");
		textField_7.setText("");
		textField_8.setText("");
		textField_9.setText("");
				
		if(vecList.size() >0){				
								
				// ISO-8859-1 turns each character from U+0000 to U+00FF into exactly one byte of
				// the same value, so byte offsets equal character positions of that string. The
				// checked encoding exception is covered by the throws clause.
				bytes = ((String) vecList.firstElement()).getBytes("8859_1");			
				
				start = 0; length = 3;
				value = comUtl.strChg(bytes, start, length);

				start = 3; length = 8;
				value = comUtl.strChg(bytes, start, length);

				start = 11; length = 8;
				value = comUtl.strChg(bytes, start, length);

				start = 19; length = 20;
				value = comUtl.strChg(bytes, start, length);

				start = 26; length = 3;
				value = comUtl.strChg(bytes, start, length);

				// The displayed header fields are contiguous: each start is the previous start
				// plus its length (29+4=33, 33+8=41, and so on up to 70+1=71). They cover bytes 29
				// to 71.
				start = 29; length = 4;
				value = comUtl.strChg(bytes, start, length);
				// The same string goes to the field and to list1, so the saved spreadsheet matches
				// what is on screen.
				textField_1.setText(value);
				list1.add(value);

				start = 33; length = 8;
				value = comUtl.strChg(bytes, start, length);
				textField_2.setText(value);
				list1.add(value);

				start = 41; length = 2;
				value = comUtl.strChg(bytes, start, length);
				textField_3.setText(value);
				list1.add(value);

				start = 43; length = 8;
				value = comUtl.strChg(bytes, start, length);
				textField_4.setText(value);
				list1.add(value);

				start = 51; length = 10;
				value = comUtl.strChg(bytes, start, length);
				textField_5.setText(value);
				list1.add(value);

				start = 61; length = 5;
				value = comUtl.strChg(bytes, start, length);
				textField_6.setText(value);
				list1.add(value);

				start = 66; length = 4;
				value = comUtl.strChg(bytes, start, length);
				textField_7.setText(value);
				list1.add(value);

				start = 70; length = 1;
				value = comUtl.strChg(bytes, start, length);
				textField_8.setText(value);
				list1.add(value);

				start = 71; length = 1;
				value = comUtl.strChg(bytes, start, length);
				textField_9.setText(value);
				list1.add(value);
				
		}		
	}

	/** 통보자 및 심사결정 합계 세팅*/
public void setForm2(Vector vecList) throws Exception{
		
		// 엑셀 저장을 위한 전역변수(ArrayList) 데이터 저장 부분(setForm1~3,4_1)
		list2 = new ArrayList();			
		
		// All fields are cleared before the empty-vector check. Like setForm1, this method reads
		// only the first record.
		String value = null;
		byte [] bytes = null;
		int start  =	0;
		int length =  0;
		
		textField_10.setText("");
		textField_11.setText("");
		textField_12.setText("");
		textField_13.setText("");
		textField_14.setText("");
		textField_15.setText("");
		textField_16.setText("");
		textField_17.setText("");
		textField_40.setText("");
		textField_18.setText("");
		textField_19.setText("");
		textField_20.setText("");
		textField_21.setText("");
		textField_22.setText("");
		textField_23.setText("");
		textPane.setText("");
				
		if(vecList.size() >0){				
								
			bytes = ((String) vecList.firstElement()).getBytes("8859_1");			
		
			// The three 35-byte name fields start at 36, 71 and 106. They are trimmed, which
			// strips leading and trailing spaces, before being shown and stored.
			start = 36; length = 35;
			value = comUtl.strChg(bytes, start, length);
			textField_10.setText(value.trim());
			list2.add(value.trim());

			start = 71; length = 35;
			value = comUtl.strChg(bytes, start, length);
			textField_11.setText(value.trim());
			list2.add(value.trim());

			start = 106; length = 35;
			value = comUtl.strChg(bytes, start, length);
			textField_12.setText(value.trim());
			list2.add(value.trim());

			// The two 2-byte codes at 141 and 143 are not trimmed, so any padding remains in the
			// field and in list2.
			start = 141; length = 2;
			value = comUtl.strChg(bytes, start, length);
			textField_13.setText(value);
			list2.add(value);

			start = 143; length = 2;
			value = comUtl.strChg(bytes, start, length);
			textField_14.setText(value);
			list2.add(value);

			start = 145; length = 50;
			value = comUtl.strChg(bytes, start, length);
			textField_15.setText(value.trim());
			list2.add(value.trim());

			start = 195; length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_16.setText(value.trim());
			list2.add(value.trim());

			// makeComma runs twice on the same value, once for the field and once for list2. The
			// seven 12-byte amounts run from 215 to 298.
			start = 215; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_17.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 227; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_40.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 239; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_18.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 251; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_19.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 263; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_20.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 275; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_21.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 287; length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_22.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			// The count field is 10 bytes, not 12, and ends at 308, where the note begins.
			start = 299; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_23.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));
						
			// The note spans bytes 309 to 2058. setCaretPosition(0) moves the caret to the start
			// so the scroll pane shows the beginning of a long note.
			start = 309; length = 1750;
			value = comUtl.strChg(bytes, start, length);
			textPane.setText(value.trim());
			textPane.setCaretPosition(0);
			list2.add(value.trim());		
						
		}		
	}

	/** 수진자 정보 세팅*/
public void setForm3(Vector vecList) throws Exception{
		
		// 엑셀 저장을 위한 전역변수(ArrayList) 데이터 저장 부분(setForm1~3,4_1)
		list3 = new ArrayList();	
		
		// Fills the patient block from the first record only, after clearing all its fields and
		// the remarks pane.
		String value = null;
		byte [] bytes = null;
		int start  =	0;
		int length =  0;
		
		textField_24.setText("");
		textField_25.setText("");
		textField_26.setText("");
		textField_27.setText("");
		textField_28.setText("");
		textField_29.setText("");
		textField_30.setText("");
		textField_41.setText("");
		textField_31.setText("");
		textField_32.setText("");
		textField_33.setText("");
		textField_34.setText("");
		textPane_1.setText("");
				
		if(vecList.size() >0){				
								
			bytes = ((String) vecList.firstElement()).getBytes("8859_1");			
		
			// Names and the 20-byte number are trimmed; the 11-byte code at 87 and the 1-byte
			// codes are stored with any padding.
			start = 47; length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_24.setText(value.trim());
			list3.add(value.trim());

			start = 67; length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_25.setText(value.trim());
			list3.add(value.trim());

			start = 87; length = 11;
			value = comUtl.strChg(bytes, start, length);
			textField_26.setText(value);
			list3.add(value);

			start = 98; length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_27.setText(value.trim());
			list3.add(value.trim());

			start = 118; length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_28.setText(value);
			list3.add(value);

			start = 119; length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_29.setText(value);
			list3.add(value);

			// Six 10-byte amounts at 120, 130, 140, 150, 160 and 170 go through makeComma for both
			// the field and list3.
			start = 120; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_30.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 130; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_41.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 140; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_31.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 150; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_32.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 160; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_33.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 170; length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_34.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));
						
			// The 1750-byte remarks field runs from 180 to 1929, and the caret is reset to the top
			// as in setForm2.
			start = 180; length = 1750;
			value = comUtl.strChg(bytes, start, length);
			textPane_1.setText(value.trim());
			textPane_1.setCaretPosition(0);
			list3.add(value.trim());

						
		}		
	}

	/** 조제기관정보 및 조정내역 테이블 세팅*/
public void setForm4(Vector vecList) throws Exception{
			
		// 엑셀 저장을 위한 전역변수(ArrayList) 데이터 저장 부분(setForm1~3,4_1)
		list4_1 = new ArrayList();	
		list4_2 = new ArrayList();	

		// The pharmacy fields come from the first record only; the table gets one row for every
		// record in vecList.
		String value = null;
		byte [] bytes = null;
		int start  =	0;
		int length =  0;	
		
		textField_35.setText("");
		textField_36.setText("");
		textField_37.setText("");
		textField_38.setText("");
		textField_39.setText("");		
		
		// The table is cleared before the model is fetched. The cast requires table_1's model to
		// be a DefaultTableModel, which supplies insertRow.
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_1.getModel();	
		
		if(vecList.size() >0){							
								
				bytes = ((String) vecList.firstElement()).getBytes("8859_1");			
				// Pharmacy fields are contiguous: 60+8=68, 68+50=118, 118+7=125, 125+4=129, and
				// 129+5=134, where the per-row fields begin.
				start = 60; length = 8;
				value = comUtl.strChg(bytes, start, length);
				textField_35.setText(value);
				list4_1.add(value);

				start = 68; length = 50;
				value = comUtl.strChg(bytes, start, length);
				textField_36.setText(value.trim());
				list4_1.add(value.trim());

				start = 118; length = 7;
				value = comUtl.strChg(bytes, start, length);
				textField_37.setText(value);
				list4_1.add(value);

				start = 125; length = 4;
				value = comUtl.strChg(bytes, start, length);
				textField_38.setText(value);
				list4_1.add(value);

				start = 129; length = 5;
				value = comUtl.strChg(bytes, start, length);
				textField_39.setText(value);
				list4_1.add(value);
				

				// row is the same Vector as vecList. The loop starts at 0, so the first record
				// supplies both the pharmacy header and table row 0.
				Vector row = vecList;
				for (int k = 0; k < vecList.size(); k++) {				
						// Each record is encoded again so that offsets 134 to 1929 refer to that
						// record's own bytes.
						bytes = ((String) row.get(k)).getBytes("8859_1");			
						Vector colTmp = new Vector();
						
									
						// Each row value is extracted twice, once for the table row and once for
						// list4_2, in the same order as the column headers.
						start = 134; length = 4;
						colTmp.add(comUtl.strChg(bytes, start, length)); 
						list4_2.add(comUtl.strChg(bytes, start, length));
						
						start = 138; length = 2;
						colTmp.add(comUtl.strChg(bytes, start, length)); 
						list4_2.add(comUtl.strChg(bytes, start, length));
						
						start = 140; length = 2;
						colTmp.add(comUtl.strChg(bytes, start, length)); 
						list4_2.add(comUtl.strChg(bytes, start, length));
						
						// The 9-byte value at offset 142 goes into the fourth column unformatted;
						// only the next two columns pass through makePoint.
						start = 142; length = 9;
						colTmp.add(comUtl.strChg(bytes, start, length)); 	
						list4_2.add(comUtl.strChg(bytes, start, length));
						
						// makePoint gets 4 for the 9-byte value at 151 and 2 for the 7-byte value
						// at 160.
						start = 151; length = 9;
						colTmp.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4)); 
						list4_2.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4));
						
						start = 160; length = 7;
						colTmp.add(dao.makePoint(comUtl.strChg(bytes, start, length), 2)); 
						list4_2.add(dao.makePoint(comUtl.strChg(bytes, start, length), 2));
						
						start = 167; length = 3;
						colTmp.add(comUtl.strChg(bytes, start, length)); 	
						list4_2.add(comUtl.strChg(bytes, start, length));
						
						// The 10-byte amount at 170 passes through makeComma and shows in the
						// right-aligned column 7.
						start = 170; length = 10;
						colTmp.add(dao.makeComma(comUtl.strChg(bytes, start, length))); 
						list4_2.add(dao.makeComma(comUtl.strChg(bytes, start, length)));
						
						// The per-row remarks field of 1750 bytes is trimmed and goes to the last
						// column, which has no custom renderer.
						start = 180; length = 1750;
						colTmp.add(comUtl.strChg(bytes, start, length).trim()); 
						list4_2.add(comUtl.strChg(bytes, start, length).trim());
															
						// Inserting at index k, as k goes from 0 upward, keeps the table rows in
						// record order.
						defaultModel.insertRow(k, colTmp);		
						
				} //for		
		}	//if
	}
	
	/** 정산차수 콤보 리스트 세팅*/
	public void setComboList(Vector exm_ordctnList){
		
		// Removing all items while the listener is still attached only causes a DESELECTED event,
		// which itemStateChanged ignores.
		comboBox.removeAllItems();
		// With the listener detached, the first addItem below auto-selects that item in the
		// default combo model without starting a controller lookup.
		comboBox.removeItemListener(this);
		
		// When the list is empty, comboBox stays empty and getSelectedItem returns null for later
		// searches.
		if(exm_ordctnList.size() > 0){
			
			for(int i= 0; i < exm_ordctnList.size(); i++){
				
				// Each element is cast to String, so a non-String element throws
				// ClassCastException and the listener stays detached.
				comboBox.addItem((String)exm_ordctnList.get(i));
			
			}
		}		
		// The listener is attached again only after filling, so only selections the user makes
		// afterwards reach itemStateChanged.
		comboBox.addItemListener(this);
	}
	
	/** 선택된 콤보 하위의 콤보 리스트 세팅*/
	public void setComboList(String comkey, Vector ntc_dteList,Vector rcv_noList,Vector dmd_seq_noList 
			,Vector corr_noList ,Vector corr_seq_noList ,Vector spec_seq_noList ,Vector prscp_grnt_noList){
		
		// comkey names the level whose selection changed, and every combo below that level is
		// refilled. For example, "0" refills comboBox_1 to comboBox_7, "2" refills comboBox_3 to
		// comboBox_7, and "6" refills only comboBox_7. Any other key changes nothing, and comkey
		// must not be null because equals is called on it.
		if(comkey.equals("0")){						
			comboBox_1.removeAllItems();
			// The listener is detached while filling, as in the single-argument overload, so
			// auto-selecting the first new item does not cascade again.
			comboBox_1.removeItemListener(this);
			
			for(int i= 0; i < ntc_dteList.size(); i++){				
				// Items are added without a cast, but itemStateChanged and actionPerformed cast
				// the selections to String, so every Vector must hold Strings.
				comboBox_1.addItem(ntc_dteList.get(i));				
			}
			comboBox_1.addItemListener(this);
		}
		
		if(comkey.equals("0") || comkey.equals("1")){						
			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);
			
			for(int i= 0; i < rcv_noList.size(); i++){				
				comboBox_2.addItem(rcv_noList.get(i));				
			}
			comboBox_2.addItemListener(this);
		}
		
		// Reached for keys "0", "1" and "2", the levels above comboBox_3.
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2")){						
			comboBox_3.removeAllItems();
			comboBox_3.removeItemListener(this);
			
			for(int i= 0; i < dmd_seq_noList.size(); i++){				
				comboBox_3.addItem(dmd_seq_noList.get(i));				
			}
			comboBox_3.addItemListener(this);
		}
		
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3")){						
			comboBox_4.removeAllItems();
			comboBox_4.removeItemListener(this);
			
			for(int i= 0; i < corr_noList.size(); i++){				
				comboBox_4.addItem(corr_noList.get(i));				
			}
			comboBox_4.addItemListener(this);
		}
		
		// Reached for keys "0" to "4"; the settlement sequence list is refilled whenever any of
		// the first five levels changes.
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4")){						
			comboBox_5.removeAllItems();
			comboBox_5.removeItemListener(this);
			
			for(int i= 0; i < corr_seq_noList.size(); i++){				
				comboBox_5.addItem(corr_seq_noList.get(i));				
			}
			comboBox_5.addItemListener(this);
		}
		
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4") || comkey.equals("5")){						
			comboBox_6.removeAllItems();
			comboBox_6.removeItemListener(this);
			
			for(int i= 0; i < spec_seq_noList.size(); i++){				
				comboBox_6.addItem(spec_seq_noList.get(i));				
			}
			comboBox_6.addItemListener(this);
		}
		
		// Reached for every key from "0" to "6", so the prescription number list is refreshed
		// after any level changes.
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4") || comkey.equals("5") || comkey.equals("6")){						
			comboBox_7.removeAllItems();
			comboBox_7.removeItemListener(this);
			
			for(int i= 0; i < prscp_grnt_noList.size(); i++){				
				comboBox_7.addItem(prscp_grnt_noList.get(i));				
			}
			comboBox_7.addItemListener(this);
		}			
		
	}
	
	/**콤보박스 - 이벤트 아이템 상태에 따른 처리함수 */
	public void itemStateChanged(ItemEvent e) {					

		// The controller is obtained through the static getController before the event type is
		// checked.
		RViewOutPrescriptETC085Controller contlr = RViewOutPrescriptETC085Controller.getController();  
				
		// A selection change produces DESELECTED for the old item and SELECTED for the new one;
		// only the SELECTED event triggers a lookup.
		if(e.getStateChange() == ItemEvent.SELECTED) {		//아이템 선택시에만 반응하도록
										
			//아이템 선택시 수행할 메서드 위치	
			String exm_ordno =(String) comboBox.getSelectedItem();
			// All current selections are read up front. Each branch passes only the values from
			// comboBox down to the combo that fired: comboBox_2, for example, passes exm_ordno,
			// ntc_dte and rcv_no.
			String ntc_dte =(String) comboBox_1.getSelectedItem();
			String rcv_no =(String) comboBox_2.getSelectedItem();
			String dmd_seq_no = (String) comboBox_3.getSelectedItem();
			String corr_no =(String) comboBox_4.getSelectedItem();
			String corr_seq_no =(String) comboBox_5.getSelectedItem();
			String spec_seq_no =(String) comboBox_6.getSelectedItem();
			
			// These are separate if statements, but e.getSource() matches at most one combo, so at
			// most one lookup runs per event.
			if(e.getSource() == comboBox){												
				//특정조건 변경에 따른 상태
				contlr.getNtcDteList(exm_ordno);
				// The string passed here ("0" to "6") is the same key that setComboList(String,
				// ...) uses to decide which lower combos to refill.
				contlr.setComboListSpecForm("0");
			}
			if(e.getSource() == comboBox_1){												
				//특정조건 변경에 따른 상태
				contlr.getRcvNoList(exm_ordno, ntc_dte);
				contlr.setComboListSpecForm("1");
			}
			if(e.getSource() == comboBox_2){									
				//특정조건 변경에 따른 상태
				contlr.getDmdSeqNoList(exm_ordno, ntc_dte,rcv_no);
				contlr.setComboListSpecForm("2");
			}
			if(e.getSource() == comboBox_3){									
				//특정조건 변경에 따른 상태
				contlr.getCorrNoList(exm_ordno, ntc_dte,rcv_no,dmd_seq_no);
				contlr.setComboListSpecForm("3");
			}
			if(e.getSource() == comboBox_4){									
				//특정조건 변경에 따른 상태
				contlr.getCorrSeqNoList(exm_ordno, ntc_dte,rcv_no,dmd_seq_no,corr_no);
				contlr.setComboListSpecForm("4");
			}
			if(e.getSource() == comboBox_5){									
				//특정조건 변경에 따른 상태
				contlr.getSpecSeqNoList(exm_ordno, ntc_dte,rcv_no,dmd_seq_no,corr_no,corr_seq_no);
				contlr.setComboListSpecForm("5");
			}	
			// The deepest level that triggers a lookup; its result is the list for comboBox_7.
			if(e.getSource() == comboBox_6){									
				//특정조건 변경에 따른 상태
				contlr.getPrscpNoList(exm_ordno, ntc_dte,rcv_no,dmd_seq_no,corr_no,corr_seq_no,spec_seq_no);
				contlr.setComboListSpecForm("6");
			}					
		}
		
	}
	

	/** 이벤트 처리 contoller->catch service->dao*/
	public void actionPerformed(ActionEvent e) {
		// A search reads all eight selections, including the prescription number that the cascade
		// never uses.
		if(e.getSource() == button){				
			RViewOutPrescriptETC085Controller contlr = RViewOutPrescriptETC085Controller.getController();  
								
			String exm_ordno =(String) comboBox.getSelectedItem();
			String ntc_dte =(String) comboBox_1.getSelectedItem();
			String rcv_no =(String) comboBox_2.getSelectedItem();
			String dmd_seq_no = (String) comboBox_3.getSelectedItem();
			String corr_no =(String) comboBox_4.getSelectedItem();
			String corr_seq_no =(String) comboBox_5.getSelectedItem();
			String spec_seq_no =(String) comboBox_6.getSelectedItem();	
			String prscp_grnt_no =(String) comboBox_7.getSelectedItem();	
			
			// A failed load is only printed to standard error; no message reaches the user.
			try {
				contlr.loadForm(exm_ordno, ntc_dte, rcv_no, dmd_seq_no, corr_no, corr_seq_no, spec_seq_no, prscp_grnt_no);
			} catch (Exception e1) {
				e1.printStackTrace();
			}				
		}
		
		if(e.getSource()==button_2){	//다른이름으로 저장하기 클릭시
			// The save branch opens a file chooser.
			JFileChooser jfc=new JFileChooser();
			
			jfc.setDialogTitle("다른이름으로 저장하기");					
			
			String szDocTitle = "원외처방약제비 심사결과(추가)통보서(Ver.085)";
			// Replaces any of / : * ? " < > | with an underscore. The title above contains none of
			// those characters, so it passes through unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			// Pre-fills the name box with the document title.
			jfc.setSelectedFile(new File(szDocTitle));
			
					
			// MakeFileFilter is given the description and the extension "xls".
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
		
			jfc.setFileFilter(filter);
			
			// The save only runs when the user confirms; cancelling or closing the dialog returns
			// another option and nothing happens.
			int option=jfc.showSaveDialog(this);

			if(option==JFileChooser.APPROVE_OPTION){
				// The name is passed exactly as typed; no extension is added here.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();									
				// 컨트롤러를 호출하여 엑셀 저장 작업을 수행한다.
				RViewOutPrescriptETC085Controller conDemand = RViewOutPrescriptETC085Controller.getController();
				try {
					// The lists hold whatever the latest setForm calls built, and they are still
					// null if no search has loaded data. The combo values are read now, at save
					// time, not at load time.
					conDemand.saveExcelFile(dir, fn,list1,list2,list3,list4_1,list4_2,(String) comboBox.getSelectedItem(),(String) comboBox_1.getSelectedItem(),(String) comboBox_2.getSelectedItem(),
							(String) comboBox_3.getSelectedItem(),(String) comboBox_4.getSelectedItem(),(String) comboBox_5.getSelectedItem(),(String) comboBox_6.getSelectedItem(),(String) comboBox_7.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		
		// Uses the same close() that the window's close box reaches through the WindowAdapter.
		if(e.getSource()==button_1){	//닫기 클릭 		
			close();
		}			
	}//end actionPerformed
	
	/**폼 닫기*/
	public void close() {			
		// dispose() releases the window's native resources.
		dispose();		
	}
	
}
