/*
 * Shows one medical or dental claim statement in a read-only Swing frame and exports it to Excel.
 * Callers hand in vectors of fixed-width record strings. setForm1 cuts the first record at running
 * offsets into the header text fields and the 31-cell day row, and setForm2 to setForm5 cut every
 * record at fixed offsets into four tables. Each setForm call also rebuilds one of list1 to list5
 * in the same field order, and the Excel button passes exactly those lists to saveExcelFile. The
 * screen and the export therefore match only when both come from the same round of setForm calls.
 * Button clicks are routed to the controller, and both the close button and the window's close box
 * end in close().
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewMedicalDentalSpec082Controller;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * 의,치과 명세서 결과 내역 조회 UI
 * 
*/ 
public class SViewMedicalDentalSpec082Frm extends JFrame implements ActionListener {
	/**
	 * Top-bar claim number box. setForm1 writes the 10 bytes at offset 0 into it, and it is the
	 * one result field that the constructor never makes read-only.
	 */
	private final JTextField textField;
	/**
	 * One-row grid of 31 single-character cells, one per header "1" to "31". setForm1 clears it
	 * and inserts a fresh row on each call, so it only ever holds the last record's day string.
	 */
	private final DdmdSortTable table_dc;
	/**
	 * table_1 to table_4 are filled by setForm2 to setForm5, in that order. Each of those methods
	 * clears its table before inserting rows, so a table shows only the vector from the latest
	 * call.
	 */
	private final DdmdSortTable table_1;
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final DdmdSortTable table_4;
	/**
	 * Editable list of statement serial numbers, filled by insertComboList. Its selected item is
	 * the key that actionPerformed sends to reloadForm and saveExcelFile, and because the box is
	 * editable that key can be typed text rather than a listed entry.
	 */
	private final JComboBox comboBox_1;
	
	/**
	 * Header code fields in the top row of the general section. setForm1 fills them from offsets
	 * 16, 20 and 28 (textField_2 to textField_4) and offset 39 (textField_5).
	 */
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	/**
	 * Scroll panes that own table_1 to table_4. Each table is taken from its pane with
	 * getJGeneralTable rather than built on its own, so pane and table stay paired.
	 */
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;
	private final JSortTablePane tp_4;
	
	/**
	 * Invisible, disabled field that setForm1 fills with the character at offset 15 of the first
	 * general record. textField_32 to textField_35 get the same offset from the first record
	 * passed to setForm2 to setForm5.
	 */
	private final JTextField textField_1;
	private final JTextField textField_6;
	private final JTextField textField_7;
	private final JTextField textField_8;
	private final JTextField textField_9;
	private final JTextField textField_10;
	private final JTextField textField_11;
	private final JTextField textField_12;
	private final JTextField textField_13;
	private final JTextField textField_14;
	private final JTextField textField_15;
	private final JTextField textField_16;
	private final JTextField textField_17;
	private final JTextField textField_18;
	
	/**
	 * Header-and-one-row pane wrapping table_dc. It has no scroll bars, so its preferred size
	 * alone decides what shows.
	 */
	private final JSortTablePane tp_dc;
	
	/**
	 * textField_19 and textField_20 take short codes from offsets 175 and 177 of the general
	 * record. textField_21 to textField_31 take the eleven 10-byte amounts from offsets 178 to
	 * 278, and they are shown after dao.makeComma.
	 */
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
	
	/**
	 * The field names don't follow screen order: button is search, button_2 is bill search,
	 * button_3 is Excel save, and button_1 is close. actionPerformed tells them apart only by
	 * comparing the event source with these fields.
	 */
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JButton button_3;
	
	/**
	 * Flat copies of what is on screen, one list per record type, which the Excel export reads.
	 * Each is replaced, not appended to, by its setForm method, so it stays null until that method
	 * has run once.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private ArrayList<String> list4;
	private ArrayList<String> list5;
	
	//유틸 사용을 위해..
	CEcom comUtl = new CEcom();
	/**
	 * In the shown code only its helpers makeComma and makePoint are used, to format amounts and
	 * quantities before they are displayed and stored in the lists.
	 */
	SviewDAO dao = new SviewDAO();
	
	/**
	 * Builds the whole frame at once. The NORTH region gets a white bar with the search controls;
	 * the CENTER region gets a scroll pane with five titled sections stacked in one GridBag
	 * column. Every component that later shows data is created here and kept in a final field, so
	 * setForm1 to setForm5 only change contents, never layout. The frame stays hidden until
	 * viewForm is called.
	 */
	@SuppressWarnings("serial")
	public SViewMedicalDentalSpec082Frm() { 
		setTitle("의,치과 요양급여비용 명세서(ver.082)");
		setIconImage(ImageContainer.get("logo"));
		
		JPanel panel = new JPanel();
		// The cast works because a new JPanel starts with a FlowLayout; left alignment keeps the
		// search bar flush with the frame edge.
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setBackground(new Color(255, 255, 255));
		
		JPanel panel_7 = new SubPanel();
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		panel_7.add(panel_4);
		
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		// Thirteen widths and weights are given for twelve used columns. Column 7 is the only one
		// with a weight, so spare width goes to the blank spacer label placed there, and the
		// buttons in columns 8 to 11 stay to its right.
		gbl_panel_4.columnWidths = new int[]{19, 0, 76, 30, 67, 19, 18, 130, 0, 0, 0, 0, 0};
		gbl_panel_4.rowHeights = new int[]{21, 0, 0};
		gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		
		panel_4.setLayout(gbl_panel_4);
		
		SubLabel label = new SubLabel("청구 번호");		
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);
		
		textField = new JTextField();
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.anchor = GridBagConstraints.WEST;
		gbc_textField.insets = new Insets(0, 0, 0, 5);
		gbc_textField.gridx = 2;
		gbc_textField.gridy = 0;
		panel_4.add(textField, gbc_textField);
		textField.setColumns(6);
		
		SubLabel label1 = new SubLabel("명세서 일련번호");		
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_1.insets = new Insets(0, 0, 0, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel_4.add(label1, gbc_label_1);
		
		// Being editable lets the user type a serial number that is not in the list.
		// getSelectedItem then returns that text, and it is passed on as is.
		comboBox_1 = new JComboBox();	
		comboBox_1.setEditable(true);
		
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 0;
		panel_4.add(comboBox_1, gbc_comboBox_1);
		
		// A label made only of spaces gives column 7 a minimum width. This opens the gap between
		// the serial-number box and the buttons.
		JLabel label_36 = new JLabel("                                                             ");
		GridBagConstraints gbc_label_36 = new GridBagConstraints();
		gbc_label_36.insets = new Insets(0, 0, 5, 5);
		gbc_label_36.gridx = 7;
		gbc_label_36.gridy = 0;
		panel_4.add(label_36, gbc_label_36);
		
		// This frame is the listener for all four buttons. Any new button must be checked in
		// actionPerformed the same way, or its clicks do nothing.
		button = new Button("button.search");
		button.addActionListener(this);
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 5, 5);
		gbc_button.gridx = 8;
		gbc_button.gridy = 0;
		panel_4.add(button, gbc_button);
		
		button_2 = new Button("button.billsearch");
		GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.insets = new Insets(0, 0, 5, 5);
		gbc_button_2.gridx = 9;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);
		button_2.addActionListener(this);
		
		// Close is created before the Excel button, but its gridx of 11 puts it after the Excel
		// button at gridx 10. GridBagLayout places components by gridx, not by the order they were
		// added.
		button_1 = new Button("button.bkclose");
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 5, 0);
		gbc_button_1.gridx = 11;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);
		button_1.addActionListener(this);

		button_3 = new Button("button.excelDownload2");		
		GridBagConstraints gbc_button_3 = new GridBagConstraints();
		gbc_button_3.insets = new Insets(0, 0, 5, 5);
		gbc_button_3.gridx = 10;
		gbc_button_3.gridy = 0;
		panel_4.add(button_3, gbc_button_3);
		button_3.addActionListener(this);

		// The scroll pane wraps all five result sections, so the fixed 1015x700 frame set in
		// viewForm can still reach sections that don't fit.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBackground(new Color(255, 255, 255));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{72, 0};
		// Rows 3 and 4 hold the prescription and special-entry sections and carry weight 1.0, so
		// they take extra height. The general, diagnosis and treatment sections in rows 0 to 2
		// keep their preferred height.
		gbl_panel_1.rowHeights = new int[] {155, 59, 0, 42, 0,0,0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 0.0};
		
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		// General section. Its own grid stacks header codes (row 0), names plus the claim-type box
		// (row 1), day counts with the day row (row 2), panel_11 (row 3) and amounts (row 4).
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		
		GridBagLayout gbl_panel_2 = new GridBagLayout();
        gbl_panel_2.columnWidths = new int[]{954, 0};
        gbl_panel_2.rowHeights = new int[]{0, 40, 50, 0, 58, 0};
        gbl_panel_2.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gbl_panel_2.rowWeights = new double[]{0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		
		panel_2.setLayout(gbl_panel_2);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(null);
		
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
        gbc_panel_3.insets = new Insets(0, 0, 5, 0);
        gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_3.gridx = 0;
        gbc_panel_3.gridy = 0;
        panel_2.add(panel_3, gbc_panel_3);
        
        GridBagLayout gbl_panel_3 = new GridBagLayout();
        // Label/field pairs sit in columns 0-1, 3-4, 6-7, 9-10, 12-13 and 15-16. The weighted
        // columns 2, 5, 8, 11 and 14 between them spread the pairs across the row.
        gbl_panel_3.columnWidths = new int[]{60, 0, 0, 146, 0, 0, 130, 0, 0, 113, 0, 0, 82, 0, 0, 89, 0, 0};
        gbl_panel_3.rowHeights = new int[]{15, 0};
        gbl_panel_3.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_3.setLayout(gbl_panel_3);
		
		// The fields in this row are filled by setForm1 from offsets 16 (4 bytes), 20 (8), 28
		// (11), 39, 40 and 41 (1 byte each).
		SubLabel label2 = new SubLabel("서식번호");
		
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 0, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 0;
		panel_3.add(label2, gbc_label_3);
		
		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 0, 5);
		gbc_textField_2.gridx = 1;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		textField_2.setColumns(3);
		
		SubLabel label3 = new SubLabel("요양(의료급여)기관기호");
		
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 0, 5);
		gbc_label_4.gridx = 3;
		gbc_label_4.gridy = 0;
		panel_3.add(label3, gbc_label_4);
		
		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 0, 5);
		gbc_textField_3.gridx = 4;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(5);
		
		SubLabel label4 = new SubLabel("사업장(보장기관)기호");
		
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.EAST;
		gbc_label_5.insets = new Insets(0, 0, 0, 5);
		gbc_label_5.gridx = 6;
		gbc_label_5.gridy = 0;
		panel_3.add(label4, gbc_label_5);
		
		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 0, 5);
		gbc_textField_4.gridx = 7;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(7);
		
		SubLabel label5 = new SubLabel("의료급여종별구분");
		
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.EAST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 9;
		gbc_label_6.gridy = 0;
		panel_3.add(label5, gbc_label_6);
		
		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.insets = new Insets(0, 0, 0, 5);
		gbc_textField_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_5.gridx = 10;
		gbc_textField_5.gridy = 0;
		panel_3.add(textField_5, gbc_textField_5);
		textField_5.setColumns(1);
		
		SubLabel label6 = new SubLabel("공상 등 구분");
		
		GridBagConstraints gbc_label_35 = new GridBagConstraints();
		gbc_label_35.insets = new Insets(0, 0, 0, 5);
		gbc_label_35.anchor = GridBagConstraints.EAST;
		gbc_label_35.gridx = 12;
		gbc_label_35.gridy = 0;
		panel_3.add(label6, gbc_label_35);
		
		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.insets = new Insets(0, 0, 0, 5);
		gbc_textField_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_6.gridx = 13;
		gbc_textField_6.gridy = 0;
		panel_3.add(textField_6, gbc_textField_6);
		textField_6.setColumns(1);
		
		SubLabel label7 = new SubLabel("정액,정율구분");
		
		GridBagConstraints gbc_label_37 = new GridBagConstraints();
		gbc_label_37.insets = new Insets(0, 0, 0, 5);
		gbc_label_37.anchor = GridBagConstraints.EAST;
		gbc_label_37.gridx = 15;
		gbc_label_37.gridy = 0;
		panel_3.add(label7, gbc_label_37);
		
		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_7.gridx = 16;
		gbc_textField_7.gridy = 0;
		panel_3.add(textField_7, gbc_textField_7);
		textField_7.setColumns(1);
		
		// panel_9 with the name fields goes in column 0 and panel_6 with the claim-type box in
		// column 2. Weighted column 1 pushes the box to the right edge, even though panel_6 is
		// added first.
		JPanel panel_5 = new JPanel();
		panel_5.setBackground(Color.WHITE);
		panel_5.setBorder(null);
		
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
        gbc_panel_5.insets = new Insets(0, 0, 5, 0);
        gbc_panel_5.fill = GridBagConstraints.BOTH;
        gbc_panel_5.gridx = 0;
        gbc_panel_5.gridy =	1;
        panel_2.add(panel_5,gbc_panel_5);
		
		GridBagLayout gbl_panel_5 = new GridBagLayout();
		gbl_panel_5.columnWidths = new int[]{0, 41, 0, 0};
		gbl_panel_5.rowHeights = new int[]{0, 0};
		gbl_panel_5.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_5.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_5.setLayout(gbl_panel_5);
		
		JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.gridx = 2;
		gbc_panel_6.gridy = 0;
		panel_5.add(panel_6, gbc_panel_6);
		
		// setForm1 fills the claim-type box from offsets 42 (1 byte), 43 (7), 50 (5), 55 (2) and
		// 57 (8) into textField_8 to textField_12, in that order.
		panel_6.setBorder(new TitledBorder(null,"청구구분", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[]{46, 0, 64, 0, 95, 0, 0};
		gbl_panel_6.rowHeights = new int[]{0, 0, 0};
		gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_6.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_6.setLayout(gbl_panel_6);
		
		SubLabel label8 = new SubLabel("코 드");
		
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_6.add(label8, gbc_label_8);
		
		// Each field in this box is made read-only and painted white right after creation. A
		// non-editable text field otherwise takes the look-and-feel's inactive background.
		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 1;
		gbc_textField_8.gridy = 0;
		panel_6.add(textField_8, gbc_textField_8);
		textField_8.setColumns(1);
		textField_8.setEditable(false);
		textField_8.setBackground(new Color(255,255,255));
		
		SubLabel label9 = new SubLabel("접수번호");
		
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.gridx = 2;
		gbc_label_9.gridy = 0;
		panel_6.add(label9, gbc_label_9);
		
		textField_9 = new JTextField();
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.anchor = GridBagConstraints.WEST;
		gbc_textField_9.insets = new Insets(0, 0, 5, 5);
		gbc_textField_9.gridx = 3;
		gbc_textField_9.gridy = 0;
		panel_6.add(textField_9, gbc_textField_9);
		textField_9.setColumns(5);
		textField_9.setEditable(false);
		textField_9.setBackground(new Color(255, 255, 255));
		
		SubLabel label10 = new SubLabel("명세서일련번호");
		
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.insets = new Insets(0, 0, 5, 5);
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.gridx = 4;
		gbc_label_10.gridy = 0;
		panel_6.add(label10, gbc_label_10);
		
		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 0);
		gbc_textField_10.gridx = 5;
		gbc_textField_10.gridy = 0;
		panel_6.add(textField_10, gbc_textField_10);
		textField_10.setColumns(3);
		textField_10.setEditable(false);
		textField_10.setBackground(new Color(255, 255, 255));
		
		SubLabel label11 = new SubLabel("사유코드");
		
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.anchor = GridBagConstraints.WEST;
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 1;
		panel_6.add(label11, gbc_label_11);
		
		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.insets = new Insets(0, 0, 0, 5);
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.gridx = 1;
		gbc_textField_11.gridy = 1;
		panel_6.add(textField_11, gbc_textField_11);
		textField_11.setColumns(2);
		textField_11.setEditable(false);
		textField_11.setBackground(new Color(255, 255, 255));
		
		SubLabel label12 = new SubLabel("최초입원개시일");
		
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.WEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 2;
		gbc_label_38.gridy = 1;
		panel_6.add(label12, gbc_label_38);
		
		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.insets = new Insets(0, 0, 0, 5);
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.gridx = 3;
		gbc_textField_12.gridy = 1;
		panel_6.add(textField_12, gbc_textField_12);
		textField_12.setColumns(5);
		textField_12.setEditable(false);
		textField_12.setBackground(new Color(255, 255, 255));
		
		JPanel panel_9 = new JPanel();
		panel_9.setBackground(Color.WHITE);
		panel_9.setBorder(null);
		
		GridBagConstraints gbc_panel_9 = new GridBagConstraints();
		gbc_panel_9.insets = new Insets(0, 0, 0, 5);
		gbc_panel_9.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_9.gridx = 0;
		gbc_panel_9.gridy = 0;
		panel_5.add(panel_9, gbc_panel_9);
		
		GridBagLayout gbl_panel_9 = new GridBagLayout();
		gbl_panel_9.columnWidths = new int[]{112, 0, 105, 0, 0};
		gbl_panel_9.rowHeights = new int[]{0, 0, 0};
		gbl_panel_9.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_9.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_9.setLayout(gbl_panel_9);
		
		// setForm1 fills the four fields in this block from three 20-byte slots at offsets 65, 85
		// and 105, then a 13-byte slot at 125.
		SubLabel label13 = new SubLabel("가입자(세대주)성명");
		
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_9.add(label13, gbc_label_12);
		
		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.insets = new Insets(0, 0, 5, 5);
		gbc_textField_13.gridx = 1;
		gbc_textField_13.gridy = 0;
		panel_9.add(textField_13, gbc_textField_13);
		textField_13.setColumns(10);
		
		SubLabel label14 = new SubLabel("증번호(보장시설기호)");
		
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.anchor = GridBagConstraints.WEST;
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 2;
		gbc_label_13.gridy = 0;
		panel_9.add(label14, gbc_label_13);
		
		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.insets = new Insets(0, 0, 5, 0);
		gbc_textField_14.gridx = 3;
		gbc_textField_14.gridy = 0;
		panel_9.add(textField_14, gbc_textField_14);
		textField_14.setColumns(10);
		
		SubLabel label15 = new SubLabel("수진자 성명");
		
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.insets = new Insets(0, 0, 0, 5);
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 1;
		panel_9.add(label15, gbc_label_14);
		
		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.insets = new Insets(0, 0, 0, 5);
		gbc_textField_15.gridx = 1;
		gbc_textField_15.gridy = 1;
		panel_9.add(textField_15, gbc_textField_15);
		textField_15.setColumns(10);
		
		SubLabel label16 = new SubLabel("수진자 주민등록번호");
		
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.insets = new Insets(0, 0, 0, 5);
		gbc_label_15.gridx = 2;
		gbc_label_15.gridy = 1;
		panel_9.add(label16, gbc_label_15);
		
		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.gridx = 3;
		gbc_textField_16.gridy = 1;
		panel_9.add(textField_16, gbc_textField_16);
		textField_16.setColumns(8);
		
		// The day-count row: textField_17 and textField_18 get 3 bytes each from offsets 138 and
		// 141. Column 6, 628 pixels wide, holds the 31-column day table.
		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(null);
		
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.insets = new Insets(0, 0, 5, 0);
		gbc_panel_10.fill = GridBagConstraints.BOTH;
		gbc_panel_10.gridx = 0;
		gbc_panel_10.gridy = 2;
		panel_2.add(panel_10, gbc_panel_10);
		
		GridBagLayout gbl_panel_10 = new GridBagLayout();
		gbl_panel_10.columnWidths = new int[]{0, 0, 111, 0, 0, 49, 628, 0};
		gbl_panel_10.rowHeights = new int[]{0, 0};
		gbl_panel_10.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_10.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_10.setLayout(gbl_panel_10);
		
		SubLabel label17 = new SubLabel("요양급여일수");
		
		GridBagConstraints gbc_label_16 = new GridBagConstraints();
		gbc_label_16.insets = new Insets(0, 0, 0, 5);
		gbc_label_16.anchor = GridBagConstraints.EAST;
		gbc_label_16.gridx = 0;
		gbc_label_16.gridy = 0;
		panel_10.add(label17, gbc_label_16);
		
		textField_17 = new JTextField();
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 0, 5);
		gbc_textField_17.gridx = 1;
		gbc_textField_17.gridy = 0;
		panel_10.add(textField_17, gbc_textField_17);
		textField_17.setColumns(2);
		
		SubLabel label18 = new SubLabel("입원(총내원)일수");
		
		GridBagConstraints gbc_label_17 = new GridBagConstraints();
		gbc_label_17.insets = new Insets(0, 0, 0, 5);
		gbc_label_17.anchor = GridBagConstraints.EAST;
		gbc_label_17.gridx = 2;
		gbc_label_17.gridy = 0;
		panel_10.add(label18, gbc_label_17);
		
		textField_18 = new JTextField();
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 0, 5);
		gbc_textField_18.gridx = 3;
		gbc_textField_18.gridy = 0;
		panel_10.add(textField_18, gbc_textField_18);
		textField_18.setColumns(2);
		
		SubLabel label19 = new SubLabel("내원일");
				
		GridBagConstraints gbc_label_18 = new GridBagConstraints();
		gbc_label_18.anchor = GridBagConstraints.EAST;
		gbc_label_18.insets = new Insets(0, 0, 0, 5);
		gbc_label_18.gridx = 5;
		gbc_label_18.gridy = 0;
		panel_10.add(label19, gbc_label_18);
		
		JPanel panel_18 = new SubPanel();
		GridBagConstraints gbc_panel_18 = new GridBagConstraints();
		gbc_panel_18.fill = GridBagConstraints.BOTH;
		gbc_panel_18.gridx = 6;
		gbc_panel_18.gridy = 0;
		panel_10.add(panel_18, gbc_panel_18);
		
		panel_18.setLayout(new BorderLayout(0, 0));
		
		// Headers are the strings "1" to "31". The loop runs i from 1 to 31 and stores at i-1, so
		// column index 0 is headed "1" and index 30 is headed "31".
		String[] columHeader_dayCount = new String[31];
		for(int i=1;i<=columHeader_dayCount.length;i++){		
			columHeader_dayCount[i-1]  = i+"";
		}
		
		tp_dc = new JSortTablePane(columHeader_dayCount);
		// With both scroll bars off and a 500x45 preferred size, the pane is sized to show the
		// header plus exactly one row, which is all setForm1 inserts.
		tp_dc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		tp_dc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tp_dc.setPreferredSize(new Dimension(500, 45));
		
		table_dc = tp_dc.getJGeneralTable();
		// AUTO_RESIZE_ALL_COLUMNS shares the available width among all 31 columns, so no column is
		// cut off or scrolled away.
		table_dc.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		panel_18.add(tp_dc, BorderLayout.CENTER);
		
		JPanel panel_11 = new SubPanel();
		panel_11.setBorder(null);
		
		GridBagConstraints gbc_panel_11 = new GridBagConstraints();
		gbc_panel_11.insets = new Insets(0, 0, 5, 0);
		gbc_panel_11.fill = GridBagConstraints.BOTH;
		gbc_panel_11.gridx = 0;
		gbc_panel_11.gridy = 3;
		panel_2.add(panel_11, gbc_panel_11);
		
		GridBagLayout gbl_panel_11 = new GridBagLayout();
		gbl_panel_11.columnWidths = new int[]{60, 0, 0, 45, 0, 0, 82, 0, 0, 70, 0, 0};
		gbl_panel_11.rowHeights = new int[]{0, 0};		
		gbl_panel_11.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_11.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_11.setLayout(gbl_panel_11);
		
		JPanel panel_12 = new JPanel();
		panel_12.setBackground(Color.WHITE);
		panel_12.setBorder(null);
		
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 4;
		panel_2.add(panel_12, gbc_panel_12);
		
		// Amount grid with three rows of label/field pairs in columns 0-1, 3-4, 6-7, 9-10 and
		// 12-13. Weighted columns 2, 5, 8 and 11 spread the pairs out.
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		gbl_panel_12.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 62, 0};
		gbl_panel_12.rowHeights = new int[]{0, 26, 0};
		gbl_panel_12.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_12.rowWeights = new double[]{0.0, 0.0, 0.0};
		panel_12.setLayout(gbl_panel_12);
		
		SubLabel label20 = new SubLabel("도착,입원경로");
		
		GridBagConstraints gbc_label_22 = new GridBagConstraints();
		gbc_label_22.anchor = GridBagConstraints.WEST;
		gbc_label_22.insets = new Insets(0, 0, 5, 5);
		gbc_label_22.gridx = 0;
		gbc_label_22.gridy = 0;
		panel_12.add(label20, gbc_label_22);
		
		textField_19 = new JTextField();
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		gbc_textField_19.gridx = 1;
		gbc_textField_19.gridy = 0;
		panel_12.add(textField_19, gbc_textField_19);
		textField_19.setColumns(2);
		textField_19.setEditable(false);
		textField_19.setBackground(new Color(255, 255, 255));
		
		SubLabel label21 = new SubLabel("진료결과");
		
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.insets = new Insets(0, 0, 5, 5);
		gbc_label_23.gridx = 3;
		gbc_label_23.gridy = 0;
		panel_12.add(label21, gbc_label_23);
		
		textField_20 = new JTextField();
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 4;
		gbc_textField_20.gridy = 0;
		panel_12.add(textField_20, gbc_textField_20);
		textField_20.setColumns(1);
		textField_20.setEditable(false);
		textField_20.setBackground(new Color(255, 255, 255));

		// textField_1, textField_32, textField_33, textField_34 and textField_35 are never made
		// visible. GridBagLayout skips invisible components, so columns 9 to 11 get their width
		// only from the visible labels and fields placed there.
		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 9;
		gbc_textField_1.gridy = 0;
		panel_12.add(textField_1, gbc_textField_1);
		textField_1.setEnabled(false);
		textField_1.setVisible(false);
		textField_1.setEditable(false);
		textField_1.setColumns(1);
		
		textField_32 = new JTextField();
		textField_32.setEnabled(false);
		textField_32.setVisible(false);
		GridBagConstraints gbc_textField_32 = new GridBagConstraints();
		gbc_textField_32.insets = new Insets(0, 0, 5, 5);
		gbc_textField_32.gridx = 10;
		gbc_textField_32.gridy = 0;
		panel_12.add(textField_32, gbc_textField_32);
		textField_32.setColumns(1);
		
		textField_35 = new JTextField();
		GridBagConstraints gbc_textField_35 = new GridBagConstraints();
		gbc_textField_35.insets = new Insets(0, 0, 5, 5);
		gbc_textField_35.gridx = 11;
		gbc_textField_35.gridy = 0;
		panel_12.add(textField_35, gbc_textField_35);
		textField_35.setColumns(1);
		textField_35.setVisible(false);
		textField_35.setEditable(false);
		
		SubLabel label22 = new SubLabel("요양급여비용총액");
		
		GridBagConstraints gbc_label_19 = new GridBagConstraints();
		gbc_label_19.anchor = GridBagConstraints.WEST;
		gbc_label_19.insets = new Insets(0, 0, 5, 5);
		gbc_label_19.gridx = 12;
		gbc_label_19.gridy = 0;
		panel_12.add(label22, gbc_label_19);
		
		// Amount fields are right-aligned and show the output of makeComma. They are filled only
		// by setForm1.
		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 0);
		gbc_textField_21.gridx = 13;
		gbc_textField_21.gridy = 0;
		panel_12.add(textField_21, gbc_textField_21);
		textField_21.setColumns(7);
		textField_21.setEditable(false);
		textField_21.setBackground(new Color(255, 255, 255));
		
		
		// On screen the amounts are placed by label, not by record order. setForm1 reads
		// textField_21 to textField_31 from offsets 178, 188, ... 278 in numeric order, so this
		// field, textField_24, gets offset 208, while textField_22, further right, gets offset
		// 188.
		SubLabel label23 = new SubLabel("청구액");
		
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 0;
		gbc_label_26.gridy = 1;
		panel_12.add(label23, gbc_label_26);
		
		textField_24 = new JTextField();
		textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 5, 5);
		gbc_textField_24.gridx = 1;
		gbc_textField_24.gridy = 1;
		panel_12.add(textField_24, gbc_textField_24);
		textField_24.setColumns(7);
		textField_24.setEditable(false);
		textField_24.setBackground(new Color(255, 255, 255));
		
		SubLabel label24 = new SubLabel("지원금");
				
		GridBagConstraints gbc_label_27 = new GridBagConstraints();
		gbc_label_27.anchor = GridBagConstraints.WEST;
		gbc_label_27.insets = new Insets(0, 0, 5, 5);
		gbc_label_27.gridx = 3;
		gbc_label_27.gridy = 1;
		panel_12.add(label24, gbc_label_27);
		
		textField_25 = new JTextField();
		textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 5, 5);
		gbc_textField_25.gridx = 4;
		gbc_textField_25.gridy = 1;
		panel_12.add(textField_25, gbc_textField_25);
		textField_25.setColumns(7);
		textField_25.setEditable(false);
		textField_25.setBackground(new Color(255, 255, 255));
		
		SubLabel label25 = new SubLabel("대불금");
		
		GridBagConstraints gbc_label_30 = new GridBagConstraints();
		gbc_label_30.anchor = GridBagConstraints.WEST;
		gbc_label_30.insets = new Insets(0, 0, 5, 5);
		gbc_label_30.gridx = 6;
		gbc_label_30.gridy = 1;
		panel_12.add(label25, gbc_label_30);
		
		textField_27 = new JTextField();
		textField_27.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_27 = new GridBagConstraints();
		gbc_textField_27.anchor = GridBagConstraints.WEST;
		gbc_textField_27.insets = new Insets(0, 0, 5, 5);
		gbc_textField_27.gridx = 7;
		gbc_textField_27.gridy = 1;
		panel_12.add(textField_27, gbc_textField_27);
		textField_27.setColumns(7);
		textField_27.setEditable(false);
		textField_27.setBackground(new Color(255, 255, 255));
		
		SubLabel label26 = new SubLabel("본인일부 부담금");

		
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.anchor = GridBagConstraints.WEST;
		gbc_label_25.insets = new Insets(0, 0, 5, 5);
		gbc_label_25.gridx = 9;
		gbc_label_25.gridy = 1;
		panel_12.add(label26, gbc_label_25);
		
		textField_22 = new JTextField();
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 10;
		gbc_textField_22.gridy = 1;
		panel_12.add(textField_22, gbc_textField_22);
		textField_22.setColumns(7);
		textField_22.setEditable(false);
		textField_22.setBackground(new Color(255, 255, 255));
		
		textField_33 = new JTextField();
		textField_33.setEnabled(false);
		textField_33.setVisible(false);
		GridBagConstraints gbc_textField_33 = new GridBagConstraints();
		gbc_textField_33.insets = new Insets(0, 0, 5, 5);
		gbc_textField_33.gridx = 11;
		gbc_textField_33.gridy = 1;
		panel_12.add(textField_33, gbc_textField_33);
		textField_33.setColumns(1);
		
		SubLabel label27 = new SubLabel("본인부담상한액 초과금");
		
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.fill = GridBagConstraints.VERTICAL;
		gbc_label_24.insets = new Insets(0, 0, 5, 5);
		gbc_label_24.anchor = GridBagConstraints.WEST;
		gbc_label_24.gridx = 12;
		gbc_label_24.gridy = 1;
		panel_12.add(label27, gbc_label_24);
		
		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 5, 0);
		gbc_textField_23.gridx = 13;
		gbc_textField_23.gridy = 1;
		panel_12.add(textField_23, gbc_textField_23);
		textField_23.setColumns(7);
		textField_23.setEditable(false);
		textField_23.setBackground(new Color(255, 255, 255));
		
		SubLabel label28 = new SubLabel("장애인의료비");
		
		GridBagConstraints gbc_label_29 = new GridBagConstraints();
		gbc_label_29.anchor = GridBagConstraints.WEST;
		gbc_label_29.insets = new Insets(0, 0, 0, 5);
		gbc_label_29.gridx = 0;
		gbc_label_29.gridy = 2;
		panel_12.add(label28, gbc_label_29);
		
		textField_26 = new JTextField();
		textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.insets = new Insets(0, 0, 0, 5);
		gbc_textField_26.gridx = 1;
		gbc_textField_26.gridy = 2;
		panel_12.add(textField_26, gbc_textField_26);
		textField_26.setColumns(7);
		textField_26.setEditable(false);
		textField_26.setBackground(new Color(255, 255, 255));
		
		SubLabel label29 = new SubLabel("진료비총액");
		
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.anchor = GridBagConstraints.WEST;
		gbc_label_33.insets = new Insets(0, 0, 0, 5);
		gbc_label_33.gridx = 3;
		gbc_label_33.gridy = 2;
		panel_12.add(label29, gbc_label_33);
		
		textField_28 = new JTextField();
		textField_28.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_28 = new GridBagConstraints();
		gbc_textField_28.insets = new Insets(0, 0, 0, 5);
		gbc_textField_28.anchor = GridBagConstraints.WEST;
		gbc_textField_28.gridx = 4;
		gbc_textField_28.gridy = 2;
		panel_12.add(textField_28, gbc_textField_28);
		textField_28.setColumns(7);
		textField_28.setEditable(false);
		textField_28.setBackground(new Color(255, 255, 255));
		
		SubLabel label30 = new SubLabel("보훈청구액");
		
		GridBagConstraints gbc_label_34 = new GridBagConstraints();
		gbc_label_34.anchor = GridBagConstraints.WEST;
		gbc_label_34.insets = new Insets(0, 0, 0, 5);
		gbc_label_34.gridx = 6;
		gbc_label_34.gridy = 2;
		panel_12.add(label30, gbc_label_34);
		
		textField_29 = new JTextField();
		textField_29.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_29 = new GridBagConstraints();
		gbc_textField_29.anchor = GridBagConstraints.WEST;
		gbc_textField_29.insets = new Insets(0, 0, 0, 5);
		gbc_textField_29.gridx = 7;
		gbc_textField_29.gridy = 2;
		panel_12.add(textField_29, gbc_textField_29);
		textField_29.setColumns(7);
		textField_29.setEditable(false);
		textField_29.setBackground(new Color(255, 255, 255));
		
		SubLabel label31 = new SubLabel("약제상한차액총액");
		
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 0, 5);
		gbc_label_20.gridx = 9;
		gbc_label_20.gridy = 2;
		panel_12.add(label31, gbc_label_20);
				
		textField_30 = new JTextField();
		textField_30.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_30 = new GridBagConstraints();
		gbc_textField_30.insets = new Insets(0, 0, 0, 5);
		gbc_textField_30.anchor = GridBagConstraints.WEST;
		gbc_textField_30.gridx = 10;
		gbc_textField_30.gridy = 2;
		panel_12.add(textField_30, gbc_textField_30);
		textField_30.setColumns(7);
		textField_30.setEditable(false);
		textField_30.setBackground(new Color(255, 255, 255));
		
		textField_34 = new JTextField();
		GridBagConstraints gbc_textField_34 = new GridBagConstraints();
		gbc_textField_34.insets = new Insets(0, 0, 0, 5);
		gbc_textField_34.gridx = 11;
		gbc_textField_34.gridy = 2;
		panel_12.add(textField_34, gbc_textField_34);
		textField_34.setColumns(1);
		textField_34.setEnabled(false);
		textField_34.setVisible(false);
		
		SubLabel label32 = new SubLabel("수진자요양급여비용총액");
		
		GridBagConstraints gbc_label_28 = new GridBagConstraints();
		gbc_label_28.anchor = GridBagConstraints.WEST;
		gbc_label_28.insets = new Insets(0, 0, 0, 5);
		gbc_label_28.gridx = 12;
		gbc_label_28.gridy = 2;
		panel_12.add(label32, gbc_label_28);
		
		textField_31 = new JTextField();
		textField_31.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_31 = new GridBagConstraints();
		gbc_textField_31.anchor = GridBagConstraints.WEST;
		gbc_textField_31.gridx = 13;
		gbc_textField_31.gridy = 2;
		panel_12.add(textField_31, gbc_textField_31);
		textField_31.setColumns(7);
		textField_31.setEditable(false);
		textField_31.setBackground(new Color(255, 255, 255));
				
		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "상병내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));
		
		// Two renderer instances are each shared by many columns: examCrr, built with 0, goes on
		// code-like columns, and examCrrR, built with 4, on counts, prices and amounts.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(4);
		
		// These nine headers match the nine values setForm2 produces per record, in the same
		// order. They are also the keys getColumn looks up below, so a renamed header must be
		// renamed in both places.
		String[] columnHeader_1 = {"상병분류구분", "상병분류기호", "진료과목","내과세부 전문과목","당월요양개시일","치식구분 우상","치식구분좌상","치식구분우하","치식구분좌하"};
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(90, 120));
		table_1 = tp_1.getJGeneralTable();
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				
		// The loop runs up to table_1.getColumnCount() but indexes columnHeader_1, so the table
		// and the array must keep the same number of columns.
		for(int i=0;i<table_1.getColumnCount();i++){
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
		}
		panel_13.add(tp_1, BorderLayout.CENTER);
		
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "진료내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));
		
		
		// These 17 headers match setForm3's 13 fixed values plus its four optional tooth-chart
		// values, in that order.
		String[] columnHeader_2 = {"항","목","줄","코드구분","코드","단가","일투","총투","1회투약량","금액","상한가","약제상한차액","변경일","치식우상","치식좌상","치식우하","치식좌하"};
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tp_2.setPreferredSize(new Dimension(90, 120));
		
		table_2 = tp_2.getJGeneralTable();	
		// Automatic resizing is off, so the fixed widths below apply. They add up to 936 pixels,
		// and a narrower viewport gets a horizontal scroll bar. The vertical bar is always shown,
		// so its width is always taken from the viewport.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// There is one width per header. The loop indexes this array by table column, so adding a
		// header without a width throws ArrayIndexOutOfBoundsException.
		int[] columnHeader_width2 = {20,20,30,50,60,80,47,47,67,80,80,80,55,55,55,55,55};
		
		for(int i=0;i<table_2.getColumnCount();i++){
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		}
		panel_14.add(tp_2, BorderLayout.CENTER);
		
		// Index columns (항 and 목), code type, code, change date and the four tooth-chart columns
		// get examCrr. Line number, price, daily and total dose, dose per use, amount, ceiling
		// price and difference get examCrrR.
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);	
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[12]).setCellRenderer(examCrr);
		
		table_2.getColumn(columnHeader_2[13]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[14]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[15]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[16]).setCellRenderer(examCrr);
		
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[7]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[11]).setCellRenderer(examCrrR);
		
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "처방전 발급내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 3;
		panel_1.add(panel_15, gbc_panel_15);
		panel_15.setLayout(new BorderLayout(0, 0));
		
		// These nine headers match setForm4's nine substrings per record, in the same order.
		String[] columnHeader_3 = {"처방전발급번호", "처방일수", "반복조제횟수","줄번호","코드구분","코드","1회투약량","1일투여횟수","총투약일수"};
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(90, 100));
		table_3 = tp_3.getJGeneralTable();	
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		panel_15.add(tp_3, BorderLayout.CENTER);
		
		// Only the issue number and the two code columns get examCrr. Every numeric column gets
		// examCrrR.
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[3]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[4]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[5]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[6]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[7]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[8]).setCellRenderer(examCrrR);
		
		
		JPanel panel_20 = new JPanel();
		panel_20.setBackground(Color.WHITE);
		panel_20.setBorder(new TitledBorder(null, "특정내역기재란", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_20 = new GridBagConstraints();
		gbc_panel_20.insets = new Insets(0, 0, 5, 0);
		gbc_panel_20.fill = GridBagConstraints.BOTH;
		gbc_panel_20.gridx = 0;
		gbc_panel_20.gridy = 4;
		panel_1.add(panel_20, gbc_panel_20);
		panel_20.setLayout(new BorderLayout(0, 0));
		
		// These five headers match setForm5's five values per record. The last column receives the
		// trimmed text from the 700-byte slot.
		String[] columnHeader_4 = {"발생단위구분", "처방전발급번호", "줄번호","특정내역구분","특정내역"};
		tp_4 = new JSortTablePane(columnHeader_4);
		tp_4.setPreferredSize(new Dimension(90, 100));
		tp_4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		table_4 = tp_4.getJGeneralTable();	
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Widths of 100, 100, 70, 95 and 570 add up to 935 pixels. The long-text column gets most
		// of the width; longer text is reached with the horizontal scroll bar, since automatic
		// resizing is off.
		table_4.setPreferredWidth(0, 100);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 70);
		table_4.setPreferredWidth(3, 95);
		table_4.setPreferredWidth(4, 570);
	
		// Column 4 gets no custom renderer, so it keeps whatever renderer table_4 uses by default.
		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);
		
		panel_20.add(tp_4, BorderLayout.CENTER);
		
		// Fields whose editable flag was not set where they were created are made read-only here.
		// The claim number box, textField, is left editable.
		textField_1.setEditable(false);
		textField_2.setEditable(false);
		textField_3.setEditable(false);
		textField_4.setEditable(false);
		textField_5.setEditable(false);
		textField_6.setEditable(false);
		textField_7.setEditable(false);
		textField_13.setEditable(false);
		textField_14.setEditable(false);
		textField_15.setEditable(false);
		textField_16.setEditable(false);
		textField_17.setEditable(false);
		textField_18.setEditable(false);
		textField_32.setEditable(false);
		
		// setColumnEditable is called on every column of all four tables, so no cell in the result
		// tables can be edited.
		for(int i=0;i<table_1.getColumnCount();i++){
			table_1.setColumnEditable(i,false);
		}
		for(int i=0;i<table_2.getColumnCount();i++){
			table_2.setColumnEditable(i,false);
		}
		for(int i=0;i<table_3.getColumnCount();i++){
			table_3.setColumnEditable(i,false);
		}
		for(int i=0;i<table_4.getColumnCount();i++){
			table_4.setColumnEditable(i,false);
		}
		// Each of these read-only fields is painted white so it matches the fields painted white
		// earlier, rather than showing the inactive background.
		textField_2.setBackground(new Color(255,255,255));
		textField_3.setBackground(new Color(255,255,255));
		textField_4.setBackground(new Color(255,255,255));
		textField_5.setBackground(new Color(255,255,255));
		textField_6.setBackground(new Color(255,255,255));
		textField_7.setBackground(new Color(255,255,255));
		textField_13.setBackground(new Color(255,255,255));
		textField_14.setBackground(new Color(255,255,255));
		textField_15.setBackground(new Color(255,255,255));
		textField_16.setBackground(new Color(255,255,255));
		textField_17.setBackground(new Color(255,255,255));
		textField_18.setBackground(new Color(255,255,255));
		
		// With DO_NOTHING_ON_CLOSE, Swing itself does nothing when the window's close box is
		// clicked. Both that close box and the close button therefore end in close(), and anything
		// added to close() applies to both.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});
	}
	
	/**
	 * Fills the header fields and the day row from the first element of vecList only; later
	 * elements are ignored. An empty vector makes firstElement throw NoSuchElementException.
	 * getBytes("8859_1") turns each character up to U+00FF into one byte (others become '?'), so
	 * the offsets below count those bytes. The fields run back to back from offset 0 to 288.
	 */
	public void setForm1(Vector<String> vecList) throws Exception{
		list1 = new ArrayList<String>();
		byte[] s = vecList.firstElement().getBytes("8859_1");
		
		String result;
		// Fields are read at a running offset: position moves forward by the previous length
		// before each read. Changing one length therefore shifts every later field. For example,
		// the first read covers bytes 0 to 9, and the 1-byte read after the 5-byte step starts at
		// 15.
		int position = 0;
		int length = 10;
		
		// The first 10 bytes go both to the screen and as list1's first entry.
		result = CEcom.strChg(s,position,length);
		textField.setText(result);
		list1.add(result);

		// The 5-byte slot at offset 10 is read, then overwritten by the next read. It reaches
		// neither the screen nor list1, so list1's indexes don't count it.
		position= position + length;
		length = 5;
		
		result = CEcom.strChg(s,position,length);
		
		position= position + length;
		length = 1;
		
		// Offset 15 goes to hidden textField_1 and is not added to list1. This keeps list1 one
		// entry shorter than the number of reads.
		result = CEcom.strChg(s,position,length);
		textField_1.setText(result);
		
		position= position + length;
		length = 4;
		
		// From here to the day string every read is both shown and appended to list1: offset 16 (4
		// bytes), 20 (8), 28 (11), then four 1-byte codes at 39 to 42.
		result = CEcom.strChg(s,position,length);
		textField_2.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 8;
		
		result = CEcom.strChg(s,position,length);
		textField_3.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 11;
		
		result = CEcom.strChg(s,position,length);
		textField_4.setText(result);
		list1.add(result);

		position= position + length;
		length = 1;
		
		result = CEcom.strChg(s,position,length);
		textField_5.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 1;
		
		result = CEcom.strChg(s,position,length);
		textField_6.setText(result);
		list1.add(result);

		position= position + length;
		length = 1;
		
		result = CEcom.strChg(s,position,length);
		textField_7.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 1;
		
		result = CEcom.strChg(s,position,length);
		textField_8.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 7;
		
		// The claim-type box values: 43 (7 bytes), 50 (5), 55 (2), 57 (8).
		result = CEcom.strChg(s,position,length);
		textField_9.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 5;
		
		result = CEcom.strChg(s,position,length);
		textField_10.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 2;
		
		result = CEcom.strChg(s,position,length);
		textField_11.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 8;
		
		result = CEcom.strChg(s,position,length);
		textField_12.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 20;
		
		// Three 20-byte slots at 65, 85 and 105, then 13 bytes at 125 and two 3-byte counts at 138
		// and 141.
		result = CEcom.strChg(s,position,length);
		textField_13.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 20;
		
		result = CEcom.strChg(s,position,length);
		textField_14.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 20;
		
		result = CEcom.strChg(s,position,length);
		textField_15.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 13;
				
		result = CEcom.strChg(s,position,length);
		textField_16.setText(result);
		list1.add(result);
		

		position= position + length;
		length = 3;
		
		result = CEcom.strChg(s,position,length);
		textField_17.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 3;
		
		result = CEcom.strChg(s,position,length);
		textField_18.setText(result);
		list1.add(result);
		
		// The 31-byte day string starts at offset 144 and ends before 175. It is appended to list1
		// as one entry and also split into cells for table_dc.
		position= position + length;
		length = 31;
		
		result = CEcom.strChg(s,position,length);
		list1.add(result);
		
		int begin;
		int dc_length;
		Vector<String> dcVector = new Vector<String>();
		// Each character becomes one cell, in order, so character 0 lands under header "1". If
		// result is shorter than 31, DefaultTableModel pads the row to 31 columns with null cells.
		for(int i=0;i<result.length();i++){
			begin = i;
			dc_length = 1;
			dcVector.add(result.substring(begin, begin+dc_length));			
		}
		// Clearing before insertRow(0, ...) keeps table_dc at exactly one row across repeated
		// calls.
		table_dc.clearAllData();
		
		DefaultTableModel dtm = (DefaultTableModel)table_dc.getModel();
		dtm.insertRow(0,dcVector);
		
		position= position + length;
		length = 2;
		
		// The two codes after the day string sit at offset 175 (2 bytes) and 177 (1 byte).
		result = CEcom.strChg(s,position,length);
		textField_19.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 1;
		
		result = CEcom.strChg(s,position,length);
		textField_20.setText(result);
		list1.add(result);
		
		position= position + length;
		length = 10;
		
		// Eleven 10-byte amounts follow at offsets 178, 188, ... 278, ending at 288. Each is
		// passed through makeComma once for the field and once more for list1, so the list entry
		// matches the screen text.
		result = CEcom.strChg(s,position,length);
		textField_21.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_22.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_23.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_24.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_25.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_26.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_27.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_28.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_29.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_30.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
		
		position= position + length;
		length = 10;
		
		result = CEcom.strChg(s,position,length);
		textField_31.setText(dao.makeComma(result));
		list1.add(dao.makeComma(result));
	}
	
	/**
	 * Fills table_1 with one row per record, cutting each record at fixed offsets counted from the
	 * start of the string, not at running offsets. list2 gets nine entries per record, whatever
	 * the record length.
	 */
	public void setForm2(Vector<String> vecList) throws Exception{
		
		table_1.clearAllData();		
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
		Vector<String> tableRows = vecList;
		
		String record;
		Vector<String> rowData;
		list2 = new ArrayList<String>();
		int position=15;
		int length=1;
		
		// get(0) on an empty vector throws ArrayIndexOutOfBoundsException before the table is
		// refilled, leaving table_1 already cleared. The first record's character at offset 15
		// goes to hidden textField_32.
		textField_32.setText(vecList.get(0).toString().substring(position, position+length));
		
		// The i-th record becomes row i, so rows keep the vector's order. A record shorter than 35
		// characters makes substring throw StringIndexOutOfBoundsException.
		for (int i = 0; i < tableRows.size(); i++) { // 여기서 for문돌면서 vector를 출력한다.
			 record = tableRows.get(i);
			 rowData = new Vector<String>();
			
			// The five always-present fields: 16 (1 char), 17 (6), 23 (2), 25 (2), 27 (8), ending
			// at 35.
			position=16;
			length=1;
			rowData.add(record.substring(position, position+length));
			list2.add(record.substring(position, position+length));
			
			position=17;
			length=6;
			rowData.add(record.substring(position, position+length));
			list2.add(record.substring(position, position+length));
			
			position=23;
			length=2;
			rowData.add(record.substring(position, position+length));
			list2.add(record.substring(position, position+length));
			
			position=25;
			length=2;
			rowData.add(record.substring(position, position+length));
			list2.add(record.substring(position, position+length));
			
			position=27;
			length=8;
			rowData.add(record.substring(position, position+length));
			list2.add(record.substring(position, position+length));
			
			// Longer records carry four 8-character tooth-chart fields at 35, 43, 51 and 59. The
			// last substring needs at least 67 characters, so any record longer than 35 must reach
			// 67.
			if(record.length() > 35){
				position=35;
				length=8;
				rowData.add(record.substring(position, position+length));
				list2.add(record.substring(position, position+length));
				
				position=43;
				length=8;
				rowData.add(record.substring(position, position+length));
				list2.add(record.substring(position, position+length));
				
				position=51;
				length=8;
				rowData.add(record.substring(position, position+length));
				list2.add(record.substring(position, position+length));
				
				position=59;
				length=8;
				rowData.add(record.substring(position, position+length));
				list2.add(record.substring(position, position+length));
			}			

			// Short records still add four empty strings to list2. This keeps every record at nine
			// entries, so three records give 27 entries and the export can step through list2 in
			// nines. The table row itself has five cells, and the model pads it with null cells.
			if(record.length() <= 35){
				for(int j=0; j < 4; j++){
					list2.add("");
				}
			}
			// Each row is inserted with its own Vector. The model keeps that Vector, which is why
			// rowData is recreated for every record.
			defaultModel.insertRow(i, rowData); // Row를 삽입한다.
		}
	}	
	
	/**
	 * Fills table_2 with one row per record from fixed offsets, formatting prices and quantities
	 * through dao before display. list3 gets seventeen entries per record, so its length is always
	 * 17 times the record count.
	 */
	public void setForm3(Vector<String> vecList) throws Exception{
		table_2.clearAllData();		
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
		
		Vector<String> tableRows = vecList;
		String record;
		Vector<String> rowData;
		list3 = new ArrayList<String>();
		int position=15;
		int length=1;
		
		// The first record's character at offset 15 goes to hidden textField_33. An empty vector
		// throws here, after table_2 has already been cleared.
		textField_33.setText(vecList.get(0).toString().substring(position, position+length));	
	
		for (int i = 0; i < tableRows.size(); i++) { // 여기서 for문돌면서 vector를 출력한다.
			record = tableRows.get(i);
			rowData = new Vector<String>();
			
			// Code fields without formatting: 16 (2 chars), 18 (2), 20 (4), 24 (1), 25 (9).
			position=16;
			length=2;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));
			
			position=18;
			length=2;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));
			
			position=20;
			length=4;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));

			position=24;
			length=1;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));

			position=25;
			length=9;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));

			// The 10-character price at offset 34 goes through makePoint with 2, then makeComma.
			// The same chain runs twice so that the table and list3 get equal strings.
			position=34;
			length=10;
			rowData.add(dao.makeComma(dao.makePoint(record.substring(position, position+length),2)));
			list3.add(dao.makeComma(dao.makePoint(record.substring(position, position+length),2)));

			// Offset 44 (7 chars) goes through makePoint with 2 and offset 54 (9 chars) through
			// makePoint with 4. The 3-character count at 51 between them is left unchanged.
			position=44;
			length=7;
			rowData.add(dao.makePoint(record.substring(position, position+length),2));
			list3.add(dao.makePoint(record.substring(position, position+length),2));

			position=51;
			length=3;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));

			position=54;
			length=9;
			rowData.add(dao.makePoint(record.substring(position, position+length),4));
			list3.add(dao.makePoint(record.substring(position, position+length),4));

			// Three 10-character amounts at 63, 73 and 83 get makeComma only. The 8-character
			// field at 93 ends the fixed part at 101, so every record must be at least 101
			// characters long.
			position=63;
			length=10;
			rowData.add(dao.makeComma(record.substring(position, position+length)));
			list3.add(dao.makeComma(record.substring(position, position+length)));

			position=73;
			length=10;
			rowData.add(dao.makeComma(record.substring(position, position+length)));
			list3.add(dao.makeComma(record.substring(position, position+length)));

			position=83;
			length=10;
			rowData.add(dao.makeComma(record.substring(position, position+length)));
			list3.add(dao.makeComma(record.substring(position, position+length)));

			position=93;
			length=8;
			rowData.add(record.substring(position, position+length));
			list3.add(record.substring(position, position+length));
			
			// For the optional tooth fields both the table and list3 go through CEcom.subStr.
			if(record.length() > 101){
				// The four optional fields start at 101, 109, 117 and 125. The third argument
				// passed is the end offset, position+8, not the length.
				position=101;
				length=8;
				rowData.add(CEcom.subStr(record,position,position+length));
				list3.add(CEcom.subStr(record,position,position+length));
				
				position=109;
				length=8;
				rowData.add(CEcom.subStr(record,position,position+length));
				list3.add(CEcom.subStr(record,position,position+length));
				
				position=117;
				length=8;
				rowData.add(CEcom.subStr(record,position,position+length));
				list3.add(CEcom.subStr(record,position,position+length));
				
				position=125;
				length=8;
				rowData.add(CEcom.subStr(record,position,position+length));
				list3.add(CEcom.subStr(record,position,position+length));
			}			

			// A record of exactly 101 characters takes this path. It adds four empty strings so
			// list3 keeps 17 entries per record, while its table row has 13 cells padded with
			// nulls.
			if(record.length() <= 101){
				for(int j=0; j < 4; j++){
					list3.add("");
				}
			}

			defaultModel.insertRow(i, rowData); // Row를 삽입한다.
		}
	}
	
	/**
	 * Fills table_3 from nine fixed substrings per record, spanning offsets 16 to 62, so every
	 * record must be at least 62 characters long. list4 gets nine entries per record, and only the
	 * 9-character value at 48 is passed through makePoint with 4.
	 */
	public void setForm4(Vector<String> vecList) throws Exception{
		table_3.clearAllData();		
		
		DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();
		Vector<String> tableRows = vecList;
		String record;
		Vector<String> rowData;
		list4 = new ArrayList<String>();
		int position=15;
		int length=1;
		
		// The first record's character at offset 15 goes to hidden textField_34. As in setForm2
		// and setForm3, an empty vector throws only after the table has been cleared.
		textField_34.setText(vecList.get(0).toString().substring(position, position+length));	
		
		for (int i = 0; i < tableRows.size(); i++) { // 여기서 for문돌면서 vector를 출력한다.
			 record = tableRows.get(i);
			 rowData = new Vector<String>();
			
			// The 13-character value at 16 is followed by 29 (3), 32 (2), 34 (4), 38 (1) and 39
			// (9). The order matches columnHeader_3.
			position=16;
			length=13;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			position=29;
			length=3;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			position=32;
			length=2;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			position=34;
			length=4;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			position=38;
			length=1;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			position=39;
			length=9;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			// The 9 characters at 48 go through makePoint with 4 before display. The 2-character
			// and 3-character fields at 57 and 59 after them are copied as is.
			position=48;
			length=9;
			rowData.add(dao.makePoint(record.substring(position, position+length),4));
			list4.add(dao.makePoint(record.substring(position, position+length),4));
			
			position=57;
			length=2;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));
	
			position=59;
			length=3;
			rowData.add(record.substring(position, position+length));
			list4.add(record.substring(position, position+length));

			defaultModel.insertRow(i, rowData); // Row를 삽입한다.
		}
	}
	
	/**
	 * Fills table_4 with one row per record. Like setForm1, it converts each record to ISO-8859-1
	 * bytes and reads it through CEcom.strChg, but at fixed offsets: 16 (1 byte), 17 (13), 30 (4),
	 * 34 (5) and 39 (700). list5 gets five entries per record.
	 */
	public void setForm5(Vector<String> vecList) throws Exception{
		table_4.clearAllData();
		
		DefaultTableModel defaultModel = (DefaultTableModel) table_4.getModel();
		Vector<String> tableRows = vecList;
		byte[] s;
		
		String result;
		Vector<String> rowData;
		list5 = new ArrayList<String>();
		int position=15;
		int length=1;
		// Offset 15 of the first record is read with String.substring, not through the byte array,
		// and goes to hidden textField_35.
		textField_35.setText(vecList.get(0).toString().substring(position, position+length));
	
		for (int i = 0; i < tableRows.size(); i++) { // 여기서 for문돌면서 vector를 출력한다.
			s = tableRows.get(i).getBytes("8859_1");
			rowData = new Vector<String>();
			
			position=16;
			length=1;
			
			result = CEcom.strChg(s,position,length);
			rowData.add(result);
			list5.add(result);
			
			position=17;
			length=13;
			
			result = CEcom.strChg(s,position,length);
			rowData.add(result);
			list5.add(result);
			
			position=30;
			length=4;
			
			result = CEcom.strChg(s,position,length);
			rowData.add(result);
			list5.add(result);
			
			position=34;
			length=5;
			
			result = CEcom.strChg(s,position,length);
			rowData.add(result);
			list5.add(result);
			
			position=39;
			length=700;
			
			// Only the long 700-byte text is trimmed, which removes leading and trailing spaces
			// and control characters. The table and list5 get the same trimmed string.
			result = CEcom.strChg(s,position,length).trim();
			rowData.add(result);
			list5.add(result);
	
			defaultModel.insertRow(i, rowData); // Row를 삽입한다.
		}
	}	
	
	/**
	 * Sizes the frame to 1015x700 and centres it on the primary screen. For example, on a
	 * 1920x1080 screen, x = 960 - 507.5 = 452.5, cast to 452, and y = 540 - 350 = 190. On a screen
	 * smaller than the frame the offsets go negative. The frame can't be resized, so the grid
	 * widths set in the constructor stay as laid out.
	 */
	public void viewForm() {
		setSize(1015,700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = getSize();
		int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
		this.setLocation(xpos, ypos);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * Replaces the combo's entries with those in vecList, in order and with duplicates kept. An
	 * empty vector leaves the combo empty, so the search button then has no selected item to send.
	 */
	public void insertComboList(Vector<String> vecList){
		comboBox_1.removeAllItems();
		
		for(Iterator<String> i=vecList.iterator();i.hasNext();) {
			Object s = i.next();
			comboBox_1.addItem(s);
		}
	}
	
	/**
	 * Handles all four buttons by comparing the event source with each button field, then
	 * delegates to the controller's static accessor. Failures are printed with printStackTrace,
	 * and the frame is left as it was.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		SViewMedicalDentalSpec082Controller conMedi = SViewMedicalDentalSpec082Controller.getDdmdsViewMedicalDentalSpec082Controller();
		
		if (e.getSource() == button) {
			try {
				// With nothing selected, getSelectedItem returns null. The toString call then
				// throws NullPointerException, which the catch below prints.
				conMedi.reloadForm(comboBox_1.getSelectedItem().toString());
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		if (e.getSource() == button_2) {
			try {
				conMedi.dmdCall();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		if (e.getSource() == button_3) {
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");

			String szDocTitle = "의,치과 요양급여비용 명세서(ver.082)";
			// The regex class matches / : * ? " < > | and replaces each with "_". The title holds
			// none of these, so the default file name is the title unchanged; its period, comma
			// and brackets stay.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));

			FileFilter filter = new MakeFileFilter("Excel (*.xls)",
					new String[] { "xls" });
			jfc.setFileFilter(filter);

			// Nothing happens unless the user approves the dialog. Cancel or closing the dialog
			// skips the save.
			int option = jfc.showSaveDialog(this);

			if (option == JFileChooser.APPROVE_OPTION) {
				// Only the file name is taken from the selected file. The folder comes from the
				// chooser's current directory, and the two are passed separately.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewMedicalDentalSpec082Controller conDemand = SViewMedicalDentalSpec082Controller.getDdmdsViewMedicalDentalSpec082Controller();

				try {
					// The lists are whatever the latest setForm1 to setForm5 calls built. Any list
					// whose setForm method has not run yet is passed as null. The combo's current
					// item, possibly typed text, is sent as the serial number.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4,
							list5, (String) comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		if (e.getSource() == button_1) {
			close();
		}
	}
	
	/**
	 * Releases the frame's window resources. It is the single exit for both the close button and
	 * the window's close box, since the default close operation does nothing.
	 */
	public void close() {     
		this.dispose();
	}
}
