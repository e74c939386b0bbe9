/*
 * Shows one fixed-width care-benefit cost statement (version 081) in a read-only Swing window and
 * hands the parsed values to a controller for Excel export. setForm1 cuts the general record into
 * header fields and a one-row, 31-column visit-day table. setForm2 to setForm5 cut lists of
 * section rows into four tables: disease, treatment detail, prescription and specific detail. Each
 * setForm method also rebuilds one of list1 to list5 with the same values in column order. Those
 * lists are the state shared with the Excel button, which passes them to the controller's
 * saveExcelFile, so a list stays null until its setForm method has run. The search and bill-search
 * buttons also go through the controller from SViewMedicalDentalSpec081Controller's static
 * accessor, and viewForm sizes, centers and shows the window.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewMedicalDentalSpec081Controller;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is its own ActionListener: the constructor registers this frame on all four buttons,
 * and actionPerformed tells them apart by comparing the event source with each button field.
 */
public class SViewMedicalDentalSpec081Frm extends JFrame implements
		ActionListener {
	/**
	 * Claim-number field in the top strip, filled from bytes 0 to 9 of the general record; unlike
	 * the detail fields, it is never set read-only.
	 */
	private final JTextField textField;

	/**
	 * One-row table whose 31 columns, headed "1" to "31", show the visit-day string of the general
	 * record one character per cell.
	 */
	private final DdmdSortTable table_dc;
	/**
	 * Disease table filled by setForm2, with nine columns; table_2 to table_4 are the treatment,
	 * prescription and specific-detail tables filled by setForm3, setForm4 and setForm5.
	 */
	private final DdmdSortTable table_1;
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final DdmdSortTable table_4;
	/**
	 * Editable serial-number selector filled by insertComboList; its current item, chosen or
	 * typed, is the reload key for the search button and is also passed to the Excel export.
	 */
	private final JComboBox comboBox_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;
	private final JSortTablePane tp_4;

	/**
	 * Invisible holder for byte 15 of the general record; textField_32 to textField_35 do the same
	 * for the first row of each table section.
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
	private final JSortTablePane tp_dc;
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
	 * Search button; button_1 closes the frame, button_2 calls the controller's dmdCall, and
	 * button_3 starts the Excel save.
	 */
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JButton button_3;

	/**
	 * Flattened export values, one list per section, rebuilt from scratch by setForm1 to setForm5
	 * and passed in this order to saveExcelFile.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private ArrayList<String> list4;
	private ArrayList<String> list5;
	private ArrayList<String> list1_1;

	CEcom comUtl = new CEcom();
	/**
	 * Supplies makeComma and makePoint, which format amount and quantity fields before they are
	 * shown and before they enter the export lists.
	 */
	SviewDAO dao = new SviewDAO();

	/**
	 * Builds the whole layout up front but loads no data, so every field starts empty and list1 to
	 * list5 stay null until the setForm methods run.
	 */
	public SViewMedicalDentalSpec081Frm() {
		setTitle("의,치과 요양급여비용 명세서(ver.081)");
		setIconImage(ImageContainer.get("logo"));

		// The query strip goes in the NORTH region, so it stays in place while the statement body
		// in the CENTER scroll pane scrolls.
		JPanel panel = new JPanel();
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
		gbl_panel_4.columnWidths = new int[] { 19, 0, 76, 30, 67, 19, 18, 130,
				0, 0, 0, 0, 0 };
		gbl_panel_4.rowHeights = new int[] { 21, 0, 0 };
		gbl_panel_4.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_4.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_4.setLayout(gbl_panel_4);

		SubLabel label = new SubLabel("청구 번호");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);

		textField = new JTextField();
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.anchor = GridBagConstraints.WEST;
		gbc_textField.insets = new Insets(0, 0, 5, 5);
		gbc_textField.gridx = 2;
		gbc_textField.gridy = 0;
		panel_4.add(textField, gbc_textField);
		textField.setColumns(6);

		SubLabel label1 = new SubLabel("명세서 일련번호");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel_4.add(label1, gbc_label_1);

		// Editable, so a serial number can be typed as well as picked from the list that
		// insertComboList supplies.
		comboBox_1 = new JComboBox();
		comboBox_1.setEditable(true);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 0;
		panel_4.add(comboBox_1, gbc_comboBox_1);

		// A label of blank spaces gives column 7 a preferred width, which sets the gap between the
		// serial-number selector and the buttons, because the FlowLayout parents give panel_4 only
		// its preferred size.
		JLabel label_36 = new JLabel(
				"                                                             ");
		GridBagConstraints gbc_label_36 = new GridBagConstraints();
		gbc_label_36.insets = new Insets(0, 0, 5, 5);
		gbc_label_36.gridx = 7;
		gbc_label_36.gridy = 0;
		panel_4.add(label_36, gbc_label_36);

		// Button is built from a key string rather than a visible label.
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

		button_1 = new Button("button.bkclose");
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 5, 0);
		gbc_button_1.gridx = 11;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);
		button_1.addActionListener(this);

		// The Excel button is created after the close button but sits at gridx 10, between bill
		// search (9) and close (11); GridBagLayout places components by gridx, not by the order
		// they are added.
		button_3 = new Button("button.excelDownload2");
		GridBagConstraints gbc_button_3 = new GridBagConstraints();
		gbc_button_3.insets = new Insets(0, 0, 5, 5);
		gbc_button_3.gridx = 10;
		gbc_button_3.gridy = 0;
		panel_4.add(button_3, gbc_button_3);
		button_3.addActionListener(this);

		// The statement body scrolls as one unit; inside it, panel_1 stacks the general, disease,
		// treatment, prescription and specific-detail sections in rows 0 to 4 of a single column.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBackground(new Color(255, 255, 255));
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);

		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 72, 0 };
		gbl_panel_1.rowHeights = new int[] { 155, 59, 0, 42, 0, 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		// Rows 3, 4 and 5 carry weight 1.0, so spare height goes to the prescription and
		// specific-detail sections; no section is placed in row 5.
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 1.0, 1.0,
				0.0 };
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[] { 954, 0 };
		gbl_panel_2.rowHeights = new int[] { 0, 40, 50, 0, 58, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panel_2.rowWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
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
		gbl_panel_3.columnWidths = new int[] { 60, 0, 0, 146, 0, 0, 130, 0, 0,
				113, 0, 0, 82, 0, 0, 89, 0, 0 };
		gbl_panel_3.rowHeights = new int[] { 15, 0 };
		// Labels sit in columns 0, 3, 6, 9, 12 and 15, and each field sits one column to the right
		// of its label. The columns in between (2, 5, 8, 11, 14) carry weight 1.0 and act as
		// flexible gaps.
		gbl_panel_3.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_3.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_3.setLayout(gbl_panel_3);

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

		JPanel panel_5 = new JPanel();
		panel_5.setBackground(Color.WHITE);
		panel_5.setBorder(null);
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.insets = new Insets(0, 0, 5, 0);
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		gbc_panel_5.gridx = 0;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		GridBagLayout gbl_panel_5 = new GridBagLayout();
		gbl_panel_5.columnWidths = new int[] { 0, 41, 0, 0 };
		gbl_panel_5.rowHeights = new int[] { 0, 0 };
		gbl_panel_5.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_5.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_5.setLayout(gbl_panel_5);

		JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.gridx = 2;
		gbc_panel_6.gridy = 0;
		panel_5.add(panel_6, gbc_panel_6);
		panel_6.setBorder(new TitledBorder(null, "청구구분",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[] { 46, 0, 64, 0, 95, 0, 0 };
		gbl_panel_6.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_6.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, Double.MIN_VALUE };
		gbl_panel_6.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_6.setLayout(gbl_panel_6);

		SubLabel label8 = new SubLabel("코 드");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_6.add(label8, gbc_label_8);

		// Fields in the claim-category box are made read-only and white as they are created; most
		// of the other fields get the same treatment in bulk near the end of the constructor.
		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 1;
		gbc_textField_8.gridy = 0;
		panel_6.add(textField_8, gbc_textField_8);
		textField_8.setColumns(1);
		textField_8.setEditable(false);
		textField_8.setBackground(new Color(255, 255, 255));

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
		gbl_panel_9.columnWidths = new int[] { 112, 0, 105, 0, 0 };
		gbl_panel_9.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_9.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_9.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_9.setLayout(gbl_panel_9);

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
		gbl_panel_10.columnWidths = new int[] { 0, 0, 111, 0, 0, 49, 628, 0 };
		gbl_panel_10.rowHeights = new int[] { 0, 0 };
		gbl_panel_10.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0,
				0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_10.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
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
		// The loop runs i from 1 to the array length 31 and writes i into slot i-1, giving headers
		// "1" to "31": one column for each character of the 31-byte visit-day field.
		String[] columHeader_dayCount = new String[31];
		for (int i = 1; i <= columHeader_dayCount.length; i++) {
			columHeader_dayCount[i - 1] = i + "";
		}
		tp_dc = new JSortTablePane(columHeader_dayCount);
		// Both scrollbars are turned off and the pane is fixed at 500 by 45 pixels, so the single
		// row shows as a strip; AUTO_RESIZE_ALL_COLUMNS squeezes all 31 columns into that width.
		tp_dc.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		tp_dc.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		tp_dc.setPreferredSize(new Dimension(500, 45));
		table_dc = tp_dc.getJGeneralTable();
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
		gbl_panel_11.columnWidths = new int[] { 60, 0, 0, 45, 0, 0, 82, 0, 0,
				70, 0, 0 };
		gbl_panel_11.rowHeights = new int[] { 0, 0 };
		gbl_panel_11.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_11.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_11.setLayout(gbl_panel_11);

		JPanel panel_12 = new JPanel();
		panel_12.setBackground(Color.WHITE);
		panel_12.setBorder(null);
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 4;
		panel_2.add(panel_12, gbc_panel_12);
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		gbl_panel_12.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 50,
				0, 0, 0, 62, 0 };
		gbl_panel_12.rowHeights = new int[] { 0, 26, 0 };
		gbl_panel_12.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_12.rowWeights = new double[] { 0.0, 0.0, 0.0 };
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

		// textField_1, textField_32, textField_33, textField_34 and textField_35 are invisible.
		// Each receives byte or character 15 of its section's first record and never enters the
		// export lists.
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
		panel_13.setBorder(new TitledBorder(null, "상병내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));

		// Two shared renderers: examCrr (built with 0) goes on code, date and tooth columns, and
		// examCrrR (built with 4) goes on line numbers, counts, quantities and amounts. Columns
		// are found by header text, so header strings must stay unique within a table.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(4);

		String[] columnHeader_1 = { "상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일",
				"치식구분 우상", "치식구분좌상", "치식구분우하", "치식구분좌하" };
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(90, 120));
		table_1 = tp_1.getJGeneralTable();
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Every disease column uses examCrr. The loop indexes columnHeader_1 by the table's column
		// count, so the two must stay the same length.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
		}
		panel_13.add(tp_1, BorderLayout.CENTER);

		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "진료내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_2 = { "항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투",
				"1회투약량", "금액", "상한가", "약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하", "치식좌하" };
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		tp_2.setPreferredSize(new Dimension(90, 120));
		table_2 = tp_2.getJGeneralTable();
		// With AUTO_RESIZE_OFF the 17 treatment columns keep the widths set below, 936 pixels in
		// total, instead of being squeezed to the pane width.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		int[] columnHeader_width2 = { 20, 20, 30, 50, 60, 80, 47, 47, 67, 80,
				80, 80, 55, 55, 55, 55, 55 };
		// columnHeader_width2 has one entry per header (17); a column added to columnHeader_2
		// needs a matching width, or this loop runs past the end of the array.
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		}
		panel_14.add(tp_2, BorderLayout.CENTER);

		// The code-like columns 항, 목, 코드구분 and 코드, the change date and the four tooth columns use
		// examCrr; the line, price, dose and money columns below use examCrrR.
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
		panel_15.setBorder(new TitledBorder(null, "처방전 발급내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 3;
		panel_1.add(panel_15, gbc_panel_15);
		panel_15.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_3 = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분",
				"코드", "1회투약량", "1일투여횟수", "총투약일수" };
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(90, 100));
		table_3 = tp_3.getJGeneralTable();
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_15.add(tp_3, BorderLayout.CENTER);

		// Issue number, code type and code use examCrr; days, repeat count, line and the three
		// dose columns use examCrrR.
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
		panel_20.setBorder(new TitledBorder(null, "특정내역기재란",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_20 = new GridBagConstraints();
		gbc_panel_20.insets = new Insets(0, 0, 5, 0);
		gbc_panel_20.fill = GridBagConstraints.BOTH;
		gbc_panel_20.gridx = 0;
		gbc_panel_20.gridy = 4;
		panel_1.add(panel_20, gbc_panel_20);
		panel_20.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_4 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };
		tp_4 = new JSortTablePane(columnHeader_4);
		tp_4.setPreferredSize(new Dimension(90, 100));
		tp_4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		table_4 = tp_4.getJGeneralTable();
		// The widths total 935 pixels (100 + 100 + 70 + 95 + 570). The 570-pixel last column holds
		// the trimmed specific-detail text, which setForm5 reads from a field of up to 700 bytes.
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table_4.setPreferredWidth(0, 100);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 70);
		table_4.setPreferredWidth(3, 95);
		table_4.setPreferredWidth(4, 570);

		// The free-text column 4 gets no renderer here and keeps the table's default.
		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);

		panel_20.add(tp_4, BorderLayout.CENTER);

		// Fields that were not made read-only when created are locked here; textField and
		// comboBox_1 are the inputs left editable.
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

		// Every column of the four section tables is locked, so cells show parsed data only;
		// table_dc is not included in these loops.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_3.getColumnCount(); i++) {
			table_3.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_4.getColumnCount(); i++) {
			table_4.setColumnEditable(i, false);
		}

		// Read-only fields are painted white so they look like the editable ones instead of taking
		// the look-and-feel's non-editable background.
		textField_2.setBackground(new Color(255, 255, 255));
		textField_3.setBackground(new Color(255, 255, 255));
		textField_4.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));
		textField_6.setBackground(new Color(255, 255, 255));
		textField_7.setBackground(new Color(255, 255, 255));
		textField_13.setBackground(new Color(255, 255, 255));
		textField_14.setBackground(new Color(255, 255, 255));
		textField_15.setBackground(new Color(255, 255, 255));
		textField_16.setBackground(new Color(255, 255, 255));
		textField_17.setBackground(new Color(255, 255, 255));
		textField_18.setBackground(new Color(255, 255, 255));

		// DO_NOTHING_ON_CLOSE stops Swing from hiding or disposing the frame by itself; the
		// window's close box then goes through close(), the same path as the close button.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	/**
	 * Parses only the first element of vecList, the general record; an empty vector throws
	 * NoSuchElementException from firstElement. Fields are cut at fixed byte offsets, and the last
	 * one read spans bytes 278 to 287.
	 */
	public void setForm1(Vector<String> vecList) throws Exception {
		// list1 is replaced, not appended to, so loading a second statement drops the first one's
		// values. Its entry order is the order of the add calls below.
		list1 = new ArrayList<String>();
		// The record is encoded as ISO-8859-1, which maps each char up to U+00FF to exactly one
		// byte, so the byte offsets below line up with the character positions of the received
		// string.
		int start, length;

		// byte로 변환
		byte[] bytes = vecList.firstElement().getBytes("8859_1");
		String value;

		// 청구번호
		start = 0;
		length = 10;
		// Offsets follow each other with no gaps: the claim number takes bytes 0 to 9, so the next
		// slice starts at 10.
		value = CEcom.strChg(bytes, start, length);
		textField.setText(value);
		list1.add(value);

		start = 10;
		length = 5;

		value = CEcom.strChg(bytes, start, length);

		start = 15;
		length = 1;
		value = CEcom.strChg(bytes, start, length);
		// Byte 15 goes only to the hidden textField_1 and is not added to list1, so list1 starts
		// with the claim number followed by the form number.
		textField_1.setText(value);

		// 서식번호
		start = 16;
		length = 4;
		value = CEcom.strChg(bytes, start, length);
		textField_2.setText(value);
		list1.add(value);

		// 요양기관기호
		start = 20;
		length = 8;
		value = CEcom.strChg(bytes, start, length);
		textField_3.setText(value);
		list1.add(value);

		// 사업장기호
		start = 28;
		length = 11;
		value = CEcom.strChg(bytes, start, length);
		textField_4.setText(value);
		list1.add(value);

		// 의료급여종별
		start = 39;
		length = 1;
		value = CEcom.strChg(bytes, start, length);
		textField_5.setText(value);
		list1.add(value);

		// 공상등구분
		start = 40;
		length = 1;
		value = CEcom.strChg(bytes, start, length);
		textField_6.setText(value);
		list1.add(value);

		// 정율구분
		start = 41;
		length = 1;
		value = CEcom.strChg(bytes, start, length);
		textField_7.setText(value);
		list1.add(value);

		// 코드
		start = 42;
		length = 1;
		value = CEcom.strChg(bytes, start, length);
		textField_8.setText(value);
		list1.add(value);

		// 접수번호
		start = 43;
		length = 7;
		value = CEcom.strChg(bytes, start, length);
		textField_9.setText(value);
		list1.add(value);

		// 명세서 일련번호
		start = 50;
		length = 5;
		value = CEcom.strChg(bytes, start, length);
		textField_10.setText(value);
		list1.add(value);

		// 사유코드
		start = 55;
		length = 2;
		value = CEcom.strChg(bytes, start, length);
		textField_11.setText(value);
		list1.add(value);

		// 최초입원개시일
		start = 57;
		length = 8;
		value = CEcom.strChg(bytes, start, length);
		textField_12.setText(value);
		list1.add(value);

		// 가입자성명
		start = 65;
		// The three 20-byte fields start at 65, 85 and 105, so the 13-byte registration number
		// begins at 125 and ends at 137.
		length = 20;
		value = CEcom.strChg(bytes, start, length);
		textField_13.setText(value);
		list1.add(value);

		// 증번호(보장시설기호)
		start = 85;
		length = 20;
		value = CEcom.strChg(bytes, start, length);
		textField_14.setText(value);
		list1.add(value);

		// 수진자성명
		start = 105;
		length = 20;
		value = CEcom.strChg(bytes, start, length);
		textField_15.setText(value);
		list1.add(value);

		// 수진자 주민등록번호
		start = 125;
		length = 13;
		value = CEcom.strChg(bytes, start, length);
		textField_16.setText(value);
		list1.add(value);

		// 급여일수
		start = 138;
		// The two 3-byte day counts sit at 138 and 141 and end at 143, just before the 31-byte
		// visit-day string at 144.
		length = 3;
		value = CEcom.strChg(bytes, start, length);
		textField_17.setText(value);
		list1.add(value);

		// 총내원일수
		start = 141;
		length = 3;
		value = CEcom.strChg(bytes, start, length);
		textField_18.setText(value);
		list1.add(value);

		// 내원일
		start = 144;
		length = 31;
		value = CEcom.strChg(bytes, start, length);
		// list1 keeps the visit-day string whole as one entry, while the table below gets it split
		// into cells.
		list1.add(value);

		Vector<String> dcVector = new Vector<String>();
		// Splits the string into one-character cells; for example, "12 " becomes "1", "2" and " ".
		// A value shorter than 31 characters gives fewer cells, and DefaultTableModel.insertRow
		// pads the row out to the column count.
		for (int i = 0; i < value.length(); i++) {
			int begin = i;
			int dc_length = 1;
			dcVector.add(value.substring(begin, begin + dc_length));
		}

		// The table is emptied first and then gets this statement's single row at index 0.
		table_dc.clearAllData();
		DefaultTableModel dtm = (DefaultTableModel) table_dc.getModel();
		dtm.insertRow(0, dcVector);

		// 도착경로
		start = 175;
		length = 2;
		value = CEcom.strChg(bytes, start, length);
		textField_19.setText(value);
		list1.add(value);

		// 진료결과
		start = 177;
		length = 1;
		value = CEcom.strChg(bytes, start, length);
		textField_20.setText(value);
		list1.add(value);

		// 요양급여비용총액
		start = 178;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		// From byte 178, eleven 10-byte amount fields follow each other (178, 188, … 278). Each
		// goes through dao.makeComma before display, and list1 receives the same formatted text,
		// not the raw digits.
		textField_21.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 본인일부부담금
		start = 188;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		// The amounts are read in record order, which differs from their order on screen in
		// panel_12; list1 follows the record order.
		textField_22.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 본인부담상한액 초과금
		start = 198;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_23.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 청구액
		start = 208;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_24.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 지원금
		start = 218;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_25.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 장애인의료비
		start = 228;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_26.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 대불금
		start = 238;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_27.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 진료비총액
		start = 248;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_28.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 보훈청구액
		start = 258;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_29.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 약제상한차액총액
		start = 268;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_30.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));

		// 수진자요양급여비용총액
		start = 278;
		length = 10;
		value = CEcom.strChg(bytes, start, length);
		textField_31.setText(dao.makeComma(value));
		list1.add(dao.makeComma(value));
	}

	/**
	 * Fills the disease table and list2 from vecList, one row per element in input order. Unlike
	 * setForm1, it slices with String.substring, so offsets count characters. vecList must hold at
	 * least one row, because get(0) is read before the loop.
	 */
	public void setForm2(Vector<String> vecList) throws Exception {

		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();

		Vector<String> rows = vecList; // 테이블 ROW 셋

		// list2 holds nine values per input row, one row after another: five fields that every row
		// has, then four tooth values or four blanks.
		list2 = new ArrayList<String>();
		int start;
		int length;

		start = 15;
		length = 1;
		// Character 15 of the first row goes only to the hidden textField_32; the other rows'
		// character 15 is not read.
		textField_32.setText(vecList.get(0).toString().substring(start,
				start + length));

		for (int i = 0; i < rows.size(); i++) {
			String row = rows.get(i);
			Vector<String> rowData = new Vector<String>();// 테이블 ROW Data 셋

			// Fields at 16 (1 char), 17 (6), 23 (2), 25 (2) and 27 (8) are read from every row, so
			// each row needs at least 35 characters; they fill the first five of the nine columns.
			start = 16;
			length = 1;
			rowData.add(row.substring(start, start + length));
			list2.add(row.substring(start, start + length));

			start = 17;
			length = 6;
			rowData.add(row.substring(start, start + length));
			list2.add(row.substring(start, start + length));

			start = 23;
			length = 2;
			rowData.add(row.substring(start, start + length));
			list2.add(row.substring(start, start + length));

			start = 25;
			length = 2;
			rowData.add(row.substring(start, start + length));
			list2.add(row.substring(start, start + length));

			start = 27;
			length = 8;
			rowData.add(row.substring(start, start + length));
			list2.add(row.substring(start, start + length));

			// A row longer than 35 characters is read for four 8-character tooth fields at 35, 43,
			// 51 and 59, which need the row to reach at least 67 characters.
			if (row.length() > 35) {
				start = 35;
				length = 8;
				rowData.add(row.substring(start, start + length));
				list2.add(row.substring(start, start + length));

				start = 43;
				length = 8;
				rowData.add(row.substring(start, start + length));
				list2.add(row.substring(start, start + length));

				start = 51;
				length = 8;
				rowData.add(row.substring(start, start + length));
				list2.add(row.substring(start, start + length));

				start = 59;
				length = 8;
				rowData.add(row.substring(start, start + length));
				list2.add(row.substring(start, start + length));
			}

			// For a row of 35 characters or fewer, list2 gets four blanks so it stays at nine
			// entries per row. rowData keeps five cells, and insertRow pads the four tooth columns
			// as empty.
			if (row.length() <= 35) {
				for (int idx = 0; idx < 4; idx++) {
					list2.add("");
				}
			}

			// Inserting at index i after the table was cleared keeps the rows in input order.
			defaultModel.insertRow(i, rowData);
		}
	}

	/**
	 * Fills the treatment-detail table and list3 the same way setForm2 fills its table. Thirteen
	 * fixed fields end at character 98, and four optional tooth fields follow, so list3 gets 17
	 * values per row.
	 */
	public void setForm3(Vector<String> vecList) throws Exception {

		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();

		Vector<String> rows = vecList; // 테이블 ROW 셋
		list3 = new ArrayList<String>();
		int start, length;

		start = 15;
		length = 1;
		// Character 15 of the first row goes only to the hidden textField_33.
		textField_33.setText(vecList.get(0).toString().substring(start,
				start + length));

		for (int i = 0; i < rows.size(); i++) {
			String row = rows.get(i);
			Vector<String> rowData = new Vector<String>();// 테이블 ROW Data 셋

			// The first five slices (16–17, 18–19, 20–23, 24 and 25–33) fill the 항, 목, 줄, 코드구분 and
			// 코드 columns as plain text.
			start = 16;
			length = 2;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			start = 18;
			length = 2;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			start = 20;
			length = 4;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			start = 24;
			length = 1;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			start = 25;
			length = 9;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			start = 34;
			length = 10;
			// The 10-character unit price at 34 goes through dao.makePoint with 2 and then
			// dao.makeComma, in that order; list3 gets the same formatted string, computed a
			// second time.
			rowData.add(dao.makeComma(dao.makePoint(row.substring(start, start
					+ length), 2)));
			list3.add(dao.makeComma(dao.makePoint(row.substring(start, start
					+ length), 2)));

			start = 44;
			length = 7;
			// The daily dose (44, 7 chars) and the single dose (54, 7 chars) go only through
			// makePoint with 2; the 3-character total count at 51 between them stays raw.
			rowData.add(dao.makePoint(row.substring(start, start + length), 2));
			list3.add(dao.makePoint(row.substring(start, start + length), 2));

			start = 51;
			length = 3;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			start = 54;
			length = 7;
			rowData.add(dao.makePoint(row.substring(start, start + length), 2));
			list3.add(dao.makePoint(row.substring(start, start + length), 2));

			start = 61;
			length = 10;
			// The three 10-character money fields at 61, 71 and 81 (amount, upper-limit price,
			// drug upper-limit difference) get makeComma only. The 8-character change date at 91
			// then ends the fixed part at character 98.
			rowData.add(dao.makeComma(row.substring(start, start + length)));
			list3.add(dao.makeComma(row.substring(start, start + length)));

			start = 71;
			length = 10;
			rowData.add(dao.makeComma(row.substring(start, start + length)));
			list3.add(dao.makeComma(row.substring(start, start + length)));

			start = 81;
			length = 10;
			rowData.add(dao.makeComma(row.substring(start, start + length)));
			list3.add(dao.makeComma(row.substring(start, start + length)));

			start = 91;
			length = 8;
			rowData.add(row.substring(start, start + length));
			list3.add(row.substring(start, start + length));

			// A row must be longer than 99 characters to enter this branch. The tooth fields are
			// cut with CEcom.subStr, whose third argument is the end position start + length, for
			// example 99 and 107.
			if (row.length() > 99) { // 행 길이가 99보다 크면 수행
				start = 99;
				length = 8;
				rowData.add(CEcom.subStr(row, start, start + length));
				list3.add(CEcom.subStr(row, start, start + length));

				start = 107;
				length = 8;
				rowData.add(CEcom.subStr(row, start, start + length));
				list3.add(CEcom.subStr(row, start, start + length));

				start = 115;
				length = 8;
				rowData.add(CEcom.subStr(row, start, start + length));
				list3.add(CEcom.subStr(row, start, start + length));

				start = 123;
				length = 8;
				rowData.add(CEcom.subStr(row, start, start + length));
				list3.add(CEcom.subStr(row, start, start + length));
			}

			// Rows of 99 characters or fewer still add four blanks to list3, keeping it at 17
			// entries per row; the table row keeps 13 cells, and insertRow pads the rest.
			if (row.length() <= 99) { // 행 길이가 99 이하이면
				for (int idx = 0; idx < 4; idx++) {
					list3.add("");
				}
			}

			defaultModel.insertRow(i, rowData);
		}
	}

	/**
	 * 처방전 발급 내역
	 */
	public void setForm4(Vector<String> vecList) throws Exception {

		// Fills the prescription table and list4 with nine fields per row, all read from every
		// row, so each row needs at least 60 characters; the first row also gives character 15 to
		// the hidden textField_34.
		table_3.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();

		Vector<String> rows = vecList; // 테이블 ROW 셋
		list4 = new ArrayList<String>();

		int start, length;
		start = 15;
		length = 1;
		textField_34.setText(vecList.get(0).toString().substring(start,
				start + length));

		for (int i = 0; i < rows.size(); i++) {
			String row = rows.get(i);
			Vector<String> rowData = new Vector<String>();// 테이블 ROW Data 셋

			// The slices are the issue number at 16 (13 chars), prescription days at 29 (3),
			// repeat count at 32 (2), line at 34 (4), code type at 38 (1), code at 39 (9), single
			// dose at 48 (7, through makePoint with 2), daily count at 55 (2) and total days at 57
			// (3).
			start = 16;
			length = 13;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 29;
			length = 3;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 32;
			length = 2;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 34;
			length = 4;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 38;
			length = 1;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 39;
			length = 9;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 48;
			length = 7;
			rowData.add(dao.makePoint(row.substring(start, start + length), 2));
			list4.add(dao.makePoint(row.substring(start, start + length), 2));

			start = 55;
			length = 2;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			start = 57;
			length = 3;
			rowData.add(row.substring(start, start + length));
			list4.add(row.substring(start, start + length));

			// Row i goes to index i after the table was cleared, and list4 receives the same nine
			// values per row in column order.
			defaultModel.insertRow(i, rowData);
		}
	}

	/**
	 * 특정내역기재란
	 */
	public void setForm5(Vector<String> vecList) throws Exception {

		// Fills the specific-detail table and list5 with five fields per row. Unlike setForm2 to
		// setForm4, each row is turned into ISO-8859-1 bytes and cut with CEcom.strChg, as
		// setForm1 does.
		table_4.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_4.getModel();

		Vector<String> rows = vecList; // 테이블 ROW 셋
		list5 = new ArrayList<String>();

		int start, length;

		start = 15;
		length = 1;
		// The hidden textField_35 takes character 15 of the first row with substring, while the
		// loop below slices bytes.
		textField_35.setText(vecList.get(0).toString().substring(start,
				start + length));

		// Bytes are taken afresh for each row inside the loop, so every row's offsets count from
		// its own byte 0.
		for (int i = 0; i < rows.size(); i++) {
			// byte로 변환
			byte[] bytes = rows.get(i).getBytes("8859_1");
			String value;

			Vector<String> rowData = new Vector<String>();// 테이블 ROW Data 셋
			// Offsets: unit type at 16 (1 byte), prescription issue number at 17 (13), line at 30
			// (4), detail type at 34 (5), then the free text from 39.
			start = 16;
			length = 1;
			value = CEcom.strChg(bytes, start, length);
			rowData.add(value);
			list5.add(value);

			start = 17;
			length = 13;
			value = CEcom.strChg(bytes, start, length);
			rowData.add(value);
			list5.add(value);

			start = 30;
			length = 4;
			value = CEcom.strChg(bytes, start, length);
			rowData.add(value);
			list5.add(value);

			start = 34;
			length = 5;
			value = CEcom.strChg(bytes, start, length);
			rowData.add(value);
			list5.add(value);

			start = 39;
			length = 700;
			// The free text is read as 700 bytes from 39, through byte 738, and trimmed, so
			// surrounding whitespace does not reach the 570-pixel column or list5.
			value = CEcom.strChg(bytes, start, length).trim();
			rowData.add(value);
			list5.add(value);

			defaultModel.insertRow(i, rowData);
		}
	}

	/**
	 * Shows the frame at a fixed 1015 by 700 pixels, centered on the default toolkit's screen
	 * size, and locks the size.
	 */
	public void viewForm() {
		this.setSize(1015, 700);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();

		// Worked example: on a 1920 by 1080 screen, x = 960 − 507.5 = 452.5, cast to 452, and y =
		// 540 − 350 = 190; a screen smaller than the frame gives negative coordinates.
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);

		// Resizing is turned off, so the fixed column widths and the 1015-pixel frame stay as laid
		// out.
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Replaces the serial-number choices with the given strings in vector order; duplicates are
	 * added as they come.
	 */
	public void insertComboList(Vector<String> vecList) {
		// The old items are removed first, so repeated calls do not pile up. With a fresh model,
		// JComboBox selects the first item added.
		comboBox_1.removeAllItems();
		Iterator it = vecList.iterator();
		while (it.hasNext()) {
			Object s = it.next();
			comboBox_1.addItem(s);
		}
	}

	/**
	 * Each if block compares the event source with one button field; since the four buttons are
	 * distinct objects, at most one block runs per event.
	 */
	public void actionPerformed(ActionEvent e) {

		// The controller is fetched through its static accessor on every click, including clicks
		// on buttons that do not use it.
		SViewMedicalDentalSpec081Controller conMedi = SViewMedicalDentalSpec081Controller.getDdmdsViewMedicalDentalSpec081Controller();
		if (e.getSource() == button) {
			try {
				// The reload key is the combo's current item as text, which may have been typed.
				// Any exception, including a null selection failing at toString, is only printed,
				// and the form stays as it was.
				conMedi.reloadForm(comboBox_1.getSelectedItem().toString());
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		if (e.getSource() == button_2) {
			try {
				// dmdCall receives nothing from this frame; failures are printed, and the window
				// is left unchanged.
				conMedi.dmdCall();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}

		if (e.getSource() == button_3) {
			JFileChooser jfc = new JFileChooser();

			jfc.setDialogTitle("다른이름으로 저장하기");

			// SWING FRM 제목 저장파일명으로
			String szDocTitle = "의,치과 요양급여비용 명세서(ver.081)";
			// The characters / : * ? " < > | in the title would become underscores in the file
			// name; the fixed title has none of them, so the suggested name is the title itself.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));

			// The dialog filter has the description "Excel (*.xls)" and the single extension xls.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)",
					new String[] { "xls" });
			jfc.setFileFilter(filter);

			int option = jfc.showSaveDialog(this);

			if (option == JFileChooser.APPROVE_OPTION) {
				// The bare file name and the chooser's current directory are passed as separate
				// strings; no extension is added here, so a name typed without .xls reaches
				// saveExcelFile as typed.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				SViewMedicalDentalSpec081Controller conDemand = SViewMedicalDentalSpec081Controller.getDdmdsViewMedicalDentalSpec081Controller();
				try {
					 // list1 to list5 are passed as they are: a list whose setForm method never
					 // ran is still null, and each list holds the last statement loaded. The cast
					 // to String holds for items from insertComboList and for typed text.
					 conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4, list5, (String)comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		}

		// The close button takes the same path as the window's close box.
		if (e.getSource() == button_1) {
			this.close();
		}
	}

	/**
	 * Disposes the frame; it is reached from the close button and from the window listener added
	 * in the constructor, since the default close operation does nothing.
	 */
	public void close() {
		dispose();
	}
}
