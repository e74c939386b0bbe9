/*
 * Shows one pharmacy care-benefit cost statement (ver.086) as a read-only Swing frame: a
 * general-details block of 26 text fields above four tables for diagnoses, dispensing lines,
 * prescriptions and special notes. setForm1 to setForm5 each take a Vector of fixed-width record
 * strings, cut every field out of the record's bytes at hard-coded offsets, and write it both to
 * the screen and to a flat list. list1 to list5 are handed on when the Excel button is pressed, so
 * a statement must be loaded before an export has data. Button presses and claim-number selections
 * go to SViewDrugSpec086Controller, obtained through its static getController. setComboListDmd and
 * setComboListSpec refill the two selector combos, and viewForm sizes, centers and shows the
 * frame.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand086Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDrugSpec086Controller;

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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * 약국 요양급여비용 명세서(ver.086) 조회 화면
 */
public class SViewDrugSpec086Frm extends JFrame implements
		ItemListener, ActionListener {

	/**
	 * button runs the search, button_1 opens the bill view, button_2 closes the frame and button_3
	 * exports to Excel. actionPerformed tells them apart by comparing each against the event
	 * source, so each must stay the instance registered in the constructor.
	 */
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JButton button_3; 
	/**
	 * Shared by all five parsers: every field is read through its strChg, given the record's
	 * bytes, a start offset and a length.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Used here for makeComma and makePoint, which every amount and decimal quantity passes
	 * through before it is shown and stored for export.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * Claim-number selector. Its selection changes drive itemStateChanged, which reloads the
	 * statement-number list for the chosen claim.
	 */
	private final JComboBox comboBox;
	/**
	 * Statement serial-number selector. Its value is read only when a search or an export starts.
	 */
	private final JComboBox comboBox_1;
	
	/**
	 * The general-details fields, filled by setForm1 in numeric order from consecutive byte ranges
	 * of one record. textField_6 to textField_9 sit in the billing-type box, and textField_8 is
	 * created last in the constructor, after the bulk read-only setup.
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
	private final JTextField textField_14;
	private final JTextField textField_15;
	private final JTextField textField_16;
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

	/**
	 * Table views taken from the JSortTablePane wrappers below. table_1 holds diagnoses, table_2
	 * dispensing lines, table_3 prescriptions and table_4 special notes, filled by setForm2 to
	 * setForm5 in that order.
	 */
	private final DdmdSortTable table_1;
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final DdmdSortTable table_4;
	/**
	 * Scrollable wrappers that create the tables from their header arrays; the wrappers, not the
	 * tables, are what gets added to the layout.
	 */
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;
	private final JSortTablePane tp_4;

	/**
	 * Flat export copies of what the setForm methods display, one string per field in display
	 * order. Each list stays null until its setForm runs and is replaced by a new list on every
	 * run.
	 */
	private ArrayList<String> list1;//일반내역
	private ArrayList<String> list2;//상병내역
	private ArrayList<String> list3;//조제투약내역
	private ArrayList<String> list4;//처방내역
	private ArrayList<String> list5;//특정내역기재란

	/**
	 * Create the frame.
	 */
	public SViewDrugSpec086Frm() {
		
		setTitle("약국 요양급여비용 명세서(ver.086)");
		setIconImage(ImageContainer.get("logo"));
		
		// The top bar holds two boxes side by side along the X axis: left-aligned selectors and
		// right-aligned buttons.
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255,255,255));

		JPanel panel_5 = new SubPanel();
		panel_5.setBorder(null);
		panel.add(panel_5);
		panel_5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		panel_5.add(new SubLabel("청구 번호"));

		comboBox = new JComboBox();
		panel_5.add(comboBox);

		// Editable, so a claim number can be typed as well as picked from the list that
		// setComboListDmd fills.
		comboBox.setEditable(true);

		panel_5.add(new SubLabel("명세서 일련번호"));

		comboBox_1 = new JComboBox();
		// Editable for the same reason; its items come from setComboListSpec.
		comboBox_1.setEditable(true);

		panel_5.add(comboBox_1);

		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

		button = new Button("button.search");
		panel_100.add(button);
		// The frame itself listens to every button, and actionPerformed dispatches on the source.
		button.addActionListener(this);

		button_1 = new Button("button.billsearch");		
		panel_100.add(button_1);
		button_1.addActionListener(this);
		

		button_3 = new Button("button.excelDownload2");
		panel_100.add(button_3);
		button_3.addActionListener(this);

		button_2 = new Button("button.bkclose");
		panel_100.add(button_2);
		button_2.addActionListener(this);

		JScrollPane scrollPane = new JScrollPane();
		// Content wider than the viewport is cut off rather than scrolled sideways, while vertical
		// scrolling stays available for the stacked sections.
		scrollPane.setHorizontalScrollBarPolicy(
				javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// One stretching column. The general block takes grid rows 0 to 3 through its gridheight
		// of 4, and the four table sections follow at rows 4, 5, 6 and 7.
		gbl_panel_1.columnWidths = new int[]{891, 10};
		gbl_panel_1.rowHeights = new int[]{30, 0, 0, 0, 0, 42, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		// Spans four grid rows so the table sections start at row 4 beneath it.
		gbc_panel_2.gridheight = 4;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// The general block stacks its three inner panels (header codes, insured-person and
		// billing type, dates and amounts) at rows 0, 1 and 2 of this single column.
		gbl_panel_2.columnWidths = new int[]{903, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 1.0, 1.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);

		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(null);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_2.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		// Fourteen columns. Labels sit in columns 0, 3, 6, 9 and 12 and their fields in 1, 4, 7,
		// 10 and 13. The empty columns 2, 5, 8 and 11 carry weight 1.0, like most field columns,
		// so spare width is spread between the pairs.
		gbl_panel_3.columnWidths = new int[]{56, 0, 17, 0, 73, 19, 0, 93, 20, 0, 0, 18, 35, 0, 0};
		gbl_panel_3.rowHeights = new int[]{15, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);

		SubLabel label = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.insets = new Insets(0, 0, 0, 5);
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_3.add(label, gbc_label_2);

		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 0, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_3.add(textField_1, gbc_textField_1);
		// setColumns only sets a preferred width. This field also fills horizontally, so it
		// stretches to its weighted cell.
		textField_1.setColumns(3);

		SubLabel label1 = new SubLabel("요양기관(의료급여기관)기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 0, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_3.add(label1, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 0, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		// Anchored west without a fill, so this field keeps its five-column preferred width
		// instead of stretching.
		textField_2.setColumns(5);

		SubLabel label2 = new SubLabel("보장기관기호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 0, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 0;
		panel_3.add(label2, gbc_label_4);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 0, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(7);

		SubLabel label3 = new SubLabel("의료급여종별구분");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.EAST;
		gbc_label_5.insets = new Insets(0, 0, 0, 5);
		gbc_label_5.gridx = 9;
		gbc_label_5.gridy = 0;
		panel_3.add(label3, gbc_label_5);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.insets = new Insets(0, 0, 0, 5);
		gbc_textField_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(1);

		SubLabel label4 = new SubLabel("공상 등 구분");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 12;
		gbc_label_6.gridy = 0;
		panel_3.add(label4, gbc_label_6);

		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_5.gridx = 13;
		gbc_textField_5.gridy = 0;
		panel_3.add(textField_5, gbc_textField_5);
		textField_5.setColumns(1);

		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(null);
		GridBagConstraints gbc_panel_8 = new GridBagConstraints();
		gbc_panel_8.insets = new Insets(0, 0, 5, 0);
		gbc_panel_8.fill = GridBagConstraints.BOTH;
		gbc_panel_8.gridx = 0;
		gbc_panel_8.gridy = 1;
		panel_2.add(panel_8, gbc_panel_8);
		GridBagLayout gbl_panel_8 = new GridBagLayout();
		// Three columns: the insured-person box in column 0 and the billing-type box in column 2,
		// with the weighted column 1 between them taking spare width.
		gbl_panel_8.columnWidths = new int[]{0, 0, 0, 0};
		gbl_panel_8.rowHeights = new int[]{0, 0};
		gbl_panel_8.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_8.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_8.setLayout(gbl_panel_8);

		// The billing-type box lays out code and receipt number in row 0 and reason code and
		// statement serial number in row 1, the latter pair being added near the end of the
		// constructor.
		JPanel panel_10 = new SubPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(new TitledBorder(null, "청구구분", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.insets = new Insets(0, 0, 5, 0);
		gbc_panel_10.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_10.gridx = 2;
		gbc_panel_10.gridy = 0;
		panel_8.add(panel_10, gbc_panel_10);
		GridBagLayout gbl_panel_10 = new GridBagLayout();
		gbl_panel_10.columnWidths = new int[]{46, 0, 64, 0, 95, 0};
		gbl_panel_10.rowHeights = new int[]{0, 0, 0};
		gbl_panel_10.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_10.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_10.setLayout(gbl_panel_10);

		SubLabel label5 = new SubLabel("코 드");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_10.add(label5, gbc_label_8);

		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 5, 5);
		gbc_textField_6.gridx = 1;
		gbc_textField_6.gridy = 0;
		panel_10.add(textField_6, gbc_textField_6);
		textField_6.setColumns(1);

		SubLabel label6 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.gridx = 3;
		gbc_label_9.gridy = 0;
		panel_10.add(label6, gbc_label_9);

		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 5, 0);
		gbc_textField_7.gridx = 4;
		gbc_textField_7.gridy = 0;
		panel_10.add(textField_7, gbc_textField_7);
		textField_7.setColumns(5);
		// textField_7 and textField_8 are made read-only and white where they are created. The
		// bulk blocks near the end of the constructor skip both.
		textField_7.setEditable(false);
		textField_7.setBackground(new Color(255, 255, 255));

		SubLabel label7 = new SubLabel("사유코드");
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 1;
		panel_10.add(label7, gbc_label_11);

		textField_9 = new JTextField();
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.insets = new Insets(0, 0, 0, 5);
		gbc_textField_9.anchor = GridBagConstraints.WEST;
		gbc_textField_9.gridx = 1;
		gbc_textField_9.gridy = 1;
		panel_10.add(textField_9, gbc_textField_9);
		textField_9.setColumns(2);

		JPanel panel_9 = new JPanel();
		panel_9.setBackground(Color.WHITE);
		panel_9.setBorder(null);
		GridBagConstraints gbc_panel_9 = new GridBagConstraints();
		gbc_panel_9.insets = new Insets(0, 0, 0, 5);
		gbc_panel_9.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_9.gridx = 0;
		gbc_panel_9.gridy = 0;
		panel_8.add(panel_9, gbc_panel_9);
		GridBagLayout gbl_panel_9 = new GridBagLayout();
		// Labels in columns 0 and 3, fields in 1 and 4, and the weighted column 2 between the
		// pairs. Row 0 holds the subscriber's name and card number, and row 1 the patient's name
		// and registration number.
		gbl_panel_9.columnWidths = new int[]{0, 0, 77, 0, 0, 0};
		gbl_panel_9.rowHeights = new int[]{0, 0, 0};
		gbl_panel_9.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_9.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_9.setLayout(gbl_panel_9);

		SubLabel label8 = new SubLabel("가입자(세대주)성명");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_9.add(label8, gbc_label_12);

		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 0;
		panel_9.add(textField_10, gbc_textField_10);
		textField_10.setColumns(10);

		SubLabel label9 = new SubLabel("증번호");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.anchor = GridBagConstraints.WEST;
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 3;
		gbc_label_13.gridy = 0;
		panel_9.add(label9, gbc_label_13);

		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 5, 0);
		gbc_textField_11.gridx = 4;
		gbc_textField_11.gridy = 0;
		panel_9.add(textField_11, gbc_textField_11);
		textField_11.setColumns(10);

		SubLabel label10 = new SubLabel("수진자 성명");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.insets = new Insets(0, 0, 0, 5);
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 1;
		panel_9.add(label10, gbc_label_14);

		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.insets = new Insets(0, 0, 0, 5);
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.gridx = 1;
		gbc_textField_12.gridy = 1;
		panel_9.add(textField_12, gbc_textField_12);
		textField_12.setColumns(10);

		SubLabel label11 = new SubLabel("수진자 주민등록번호");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.insets = new Insets(0, 0, 0, 5);
		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.gridx = 3;
		gbc_label_15.gridy = 1;
		panel_9.add(label11, gbc_label_15);

		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.anchor = GridBagConstraints.WEST;
		gbc_textField_13.gridx = 4;
		gbc_textField_13.gridy = 1;
		panel_9.add(textField_13, gbc_textField_13);
		textField_13.setColumns(10);

		JPanel panel_12 = new JPanel();
		panel_12.setBackground(Color.WHITE);
		panel_12.setBorder(null);
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 2;
		panel_2.add(panel_12, gbc_panel_12);
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		// Labels sit in columns 0, 3 and 6 and fields in 1, 4 and 7. Columns 2 and 5 are the
		// weighted spacers.
		gbl_panel_12.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		// Seven rows: dates and days in row 0, then amount pairs from row 1 down to row 6. The
		// first amount's label spans rows 1 to 3 and its field rows 2 to 3.
		gbl_panel_12.rowHeights = new int[]{26, 0, 0, 0, 0, 0, 0};
		gbl_panel_12.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_12.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		panel_12.setLayout(gbl_panel_12);

		SubLabel label12 = new SubLabel("처방전발급기관기호");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.fill = GridBagConstraints.VERTICAL;
		gbc_label_23.insets = new Insets(0, 0, 5, 5);
		gbc_label_23.gridx = 0;
		gbc_label_23.gridy = 0;
		panel_12.add(label12, gbc_label_23);

		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.fill = GridBagConstraints.VERTICAL;
		gbc_textField_14.insets = new Insets(0, 0, 5, 5);
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.gridx = 1;
		gbc_textField_14.gridy = 0;
		panel_12.add(textField_14, gbc_textField_14);
		textField_14.setColumns(6);

		SubLabel label13 = new SubLabel("조제투약일자");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.fill = GridBagConstraints.VERTICAL;
		gbc_label_24.insets = new Insets(0, 0, 5, 5);
		gbc_label_24.anchor = GridBagConstraints.WEST;
		gbc_label_24.gridx = 3;
		gbc_label_24.gridy = 0;
		panel_12.add(label13, gbc_label_24);

		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.fill = GridBagConstraints.VERTICAL;
		gbc_textField_15.insets = new Insets(0, 0, 5, 5);
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.gridx = 4;
		gbc_textField_15.gridy = 0;
		panel_12.add(textField_15, gbc_textField_15);
		textField_15.setColumns(6);

		SubLabel label14 = new SubLabel("요양급여일수(투약일수)");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.fill = GridBagConstraints.VERTICAL;
		gbc_label_25.insets = new Insets(0, 0, 5, 5);
		gbc_label_25.anchor = GridBagConstraints.WEST;
		gbc_label_25.gridx = 6;
		gbc_label_25.gridy = 0;
		panel_12.add(label14, gbc_label_25);

		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.insets = new Insets(0, 0, 5, 5);
		gbc_textField_16.fill = GridBagConstraints.VERTICAL;
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.gridx = 7;
		gbc_textField_16.gridy = 0;
		panel_12.add(textField_16, gbc_textField_16);
		textField_16.setColumns(3);

		SubLabel label15 = new SubLabel("요양급여비용총액1");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		// The tall span lets the first total's label share its rows with the own-share and
		// claim-amount pair placed in row 3.
		gbc_label_26.gridheight = 3;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 0;
		gbc_label_26.gridy = 1;
		panel_12.add(label15, gbc_label_26);

		textField_17 = new JTextField();
		// Every monetary field from textField_17 to textField_26 is right-aligned so
		// comma-formatted figures line up by their last digit.
		textField_17.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.gridheight = 2;
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 5, 5);
		gbc_textField_17.gridx = 1;
		gbc_textField_17.gridy = 2;
		panel_12.add(textField_17, gbc_textField_17);
		textField_17.setColumns(7);

		SubLabel label16 = new SubLabel("본인일부부담금");
		GridBagConstraints gbc_label_27 = new GridBagConstraints();
		gbc_label_27.anchor = GridBagConstraints.WEST;
		gbc_label_27.insets = new Insets(0, 0, 5, 5);
		gbc_label_27.gridx = 3;
		gbc_label_27.gridy = 3;
		panel_12.add(label16, gbc_label_27);

		textField_18 = new JTextField();
		textField_18.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		gbc_textField_18.gridx = 4;
		gbc_textField_18.gridy = 3;
		panel_12.add(textField_18, gbc_textField_18);
		textField_18.setColumns(7);

		SubLabel label17 = new SubLabel("청 구 액");
		GridBagConstraints gbc_label_28 = new GridBagConstraints();
		gbc_label_28.anchor = GridBagConstraints.WEST;
		gbc_label_28.insets = new Insets(0, 0, 5, 5);
		gbc_label_28.gridx = 6;
		gbc_label_28.gridy = 3;
		panel_12.add(label17, gbc_label_28);

		textField_19 = new JTextField();
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		gbc_textField_19.gridx = 7;
		gbc_textField_19.gridy = 3;
		panel_12.add(textField_19, gbc_textField_19);
		textField_19.setColumns(7);

		SubLabel label18 = new SubLabel("지 원 금");
		GridBagConstraints gbc_label_29 = new GridBagConstraints();
		gbc_label_29.anchor = GridBagConstraints.WEST;
		gbc_label_29.insets = new Insets(0, 0, 5, 5);
		gbc_label_29.gridx = 0;
		gbc_label_29.gridy = 4;
		panel_12.add(label18, gbc_label_29);

		textField_20 = new JTextField();
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_20.setColumns(7);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 1;
		gbc_textField_20.gridy = 4;
		panel_12.add(textField_20, gbc_textField_20);

		SubLabel label19 = new SubLabel("요양급여비용총액2, 진료비총액");
		GridBagConstraints gbc_label_30 = new GridBagConstraints();
		gbc_label_30.anchor = GridBagConstraints.WEST;
		gbc_label_30.insets = new Insets(0, 0, 5, 5);
		gbc_label_30.gridx = 3;
		gbc_label_30.gridy = 4;
		panel_12.add(label19, gbc_label_30);

		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_21.setColumns(7);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 4;
		gbc_textField_21.gridy = 4;
		panel_12.add(textField_21, gbc_textField_21);

		SubLabel label20 = new SubLabel("보훈 청구액");
		GridBagConstraints gbc_label_31 = new GridBagConstraints();
		gbc_label_31.anchor = GridBagConstraints.WEST;
		gbc_label_31.insets = new Insets(0, 0, 5, 5);
		gbc_label_31.gridx = 6;
		gbc_label_31.gridy = 4;
		panel_12.add(label20, gbc_label_31);

		textField_22 = new JTextField();
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_22.setColumns(7);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 7;
		gbc_textField_22.gridy = 4;
		panel_12.add(textField_22, gbc_textField_22);

		SubLabel label21 = new SubLabel("약제상한차액총액");
		GridBagConstraints gbc_label_32 = new GridBagConstraints();
		gbc_label_32.anchor = GridBagConstraints.WEST;
		gbc_label_32.insets = new Insets(0, 0, 5, 5);
		gbc_label_32.gridx = 0;
		gbc_label_32.gridy = 5;
		panel_12.add(label21, gbc_label_32);

		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_23.setColumns(7);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 5, 5);
		gbc_textField_23.gridx = 1;
		gbc_textField_23.gridy = 5;
		panel_12.add(textField_23, gbc_textField_23);

		SubLabel label22 = new SubLabel("수진자요양급여비용총액");
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.anchor = GridBagConstraints.WEST;
		gbc_label_33.insets = new Insets(0, 0, 5, 5);
		gbc_label_33.gridx = 3;
		gbc_label_33.gridy = 5;
		panel_12.add(label22, gbc_label_33);

		textField_24 = new JTextField();
		textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_24.setColumns(7);
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 5, 5);
		gbc_textField_24.gridx = 4;
		gbc_textField_24.gridy = 5;
		panel_12.add(textField_24, gbc_textField_24);

		SubLabel label23 = new SubLabel("건강보험100/100본인부담금총액");
		GridBagConstraints gbc_label_34 = new GridBagConstraints();
		gbc_label_34.anchor = GridBagConstraints.WEST;
		gbc_label_34.insets = new Insets(0, 0, 5, 5);
		gbc_label_34.gridx = 6;
		gbc_label_34.gridy = 5;
		panel_12.add(label23, gbc_label_34);

		textField_25 = new JTextField();
		textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_25.setColumns(7);
		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 5, 5);
		gbc_textField_25.gridx = 7;
		gbc_textField_25.gridy = 5;
		panel_12.add(textField_25, gbc_textField_25);

		SubLabel label24 = new SubLabel("보훈 본인일부부담금");
		GridBagConstraints gbc_label_35 = new GridBagConstraints();
		gbc_label_35.anchor = GridBagConstraints.WEST;
		gbc_label_35.insets = new Insets(0, 0, 0, 5);
		gbc_label_35.gridx = 0;
		gbc_label_35.gridy = 6;
		panel_12.add(label24, gbc_label_35);

		textField_26 = new JTextField();
		textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_26.setColumns(7);
		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.insets = new Insets(0, 0, 0, 5);
		gbc_textField_26.gridx = 1;
		gbc_textField_26.gridy = 6;
		panel_12.add(textField_26, gbc_textField_26);
		
		// --------------------------------------------------------------------------------
		
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);		
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);

		// --------------------------------------------------------------------------------		
		
		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "상병내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 4;
		panel_1.add(panel_13, gbc_panel_13);

		// Three diagnosis columns whose preferred widths 140 + 140 + 680 sum to 960 pixels, just
		// inside the 962-pixel section column.
		final String[] columnHeader_1 = 
				{"상병(증상)분류기호", "면허종류", "면허번호"};
		final int[] columnHeader_width1 = 
				{  140, 140,  680};
		
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[]{962, 0};
		gbl_panel_13.rowHeights = new int[]{70, 0};
		gbl_panel_13.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_13.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_13.setLayout(gbl_panel_13);

		// The wrapper builds its table from these headers. The table reference is fetched
		// afterwards, so header order fixes column indexes.
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		tp_1.setPreferredSize(new Dimension(95, 98));
		table_1 = tp_1.getJGeneralTable();
		// With AUTO_RESIZE_ALL_COLUMNS the preferred widths below are starting sizes that JTable
		// scales together whenever the table's width changes.
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		// The loop indexes the width array by column number, so columnHeader_width1 needs at least
		// as many entries as the table has columns.
		for (int i = 0; i < table_1.getColumnCount(); i++)
			table_1.setPreferredWidth(i, columnHeader_width1[i]);
		
		// Single-row selection; the frame reads no selection, so this only affects highlighting.
		table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns are looked up by identifier, passed here as the header text. The license-number
		// column keeps the table's default renderer.
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);	

		final GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);
		
		// --------------------------------------------------------------------------------
		
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "조제투약내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 5;
		panel_1.add(panel_14, gbc_panel_14);

		// Fifteen dispensing columns, matching the fifteen values setForm3 adds to each row in
		// this order.
		final String[] columnHeader_2 = 
				{"항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투", "1회투약량", "금액", "상한가", "약제상한차액", "조제구분", "면허종류", "면허번호"};
		// These widths sum to 1186 pixels, more than the 962-pixel section column.
		final int[] columnHeader_width2 = 
				{  20,  20,  30,       55,     60,    70,   55,    55,        67,  80,      80,          80,        57,       57,       400};		
		
		GridBagLayout gbl_panel_14 = new GridBagLayout();
		gbl_panel_14.columnWidths = new int[]{962, 0};
		gbl_panel_14.rowHeights = new int[]{70, 0};
		gbl_panel_14.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_14.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_14.setLayout(gbl_panel_14);

		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		tp_2.setPreferredSize(new Dimension(95, 115));
		table_2 = tp_2.getJGeneralTable();
		// With auto-resize off the columns keep the 1186 pixels from columnHeader_width2 instead
		// of being squeezed into the section's width.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		for (int i = 0; i < table_2.getColumnCount(); i++)
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns 0 to 13 get a renderer here. Column 14, the license number, keeps the default
		// one.
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[7]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[11]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[12]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[13]).setCellRenderer(examCrr);

		final GridBagConstraints gbc_tp_2 = new GridBagConstraints();
		gbc_tp_2.anchor = GridBagConstraints.NORTH;
		gbc_tp_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_2.gridx = 0;
		gbc_tp_2.gridy = 0;
		panel_14.add(tp_2, gbc_tp_2);
		
		// --------------------------------------------------------------------------------
		
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "처방내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 6;
		panel_1.add(panel_15, gbc_panel_15);

		// Nine prescription columns in the order setForm4 adds its values. No width array is
		// given, so JTable's default widths apply under AUTO_RESIZE_ALL_COLUMNS.
		final String[] columnHeader_3 = 
				{"처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수"};
		
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[]{962, 0};
		gbl_panel_15.rowHeights = new int[]{70, 0};
		gbl_panel_15.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_15.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_15.setLayout(gbl_panel_15);

		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(95, 99));
		table_3 = tp_3.getJGeneralTable();
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table_3.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Renderers are assigned out of index order: the issue number, period, code and single
		// dose are centered, and the counts and code type are right-aligned.
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[5]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[6]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[3]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[4]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[7]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[8]).setCellRenderer(examCrrR);

		final GridBagConstraints gbc_tp_3 = new GridBagConstraints();
		gbc_tp_3.anchor = GridBagConstraints.NORTH;
		gbc_tp_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_3.gridx = 0;
		gbc_tp_3.gridy = 0;
		panel_15.add(tp_3, gbc_tp_3);
		
		// --------------------------------------------------------------------------------
		
		JPanel panel_16 = new JPanel();
		panel_16.setBackground(Color.WHITE);
		panel_16.setBorder(new TitledBorder(null, "특정내역기재란", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_16 = new GridBagConstraints();
		gbc_panel_16.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_16.gridx = 0;
		gbc_panel_16.gridy = 7;
		panel_1.add(panel_16, gbc_panel_16);

		// Five columns in the order setForm5 adds its values. The last holds free text cut from a
		// 700-byte field.
		final String[] columnHeader_4 = 
				{"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"};

		GridBagLayout gbl_panel_16 = new GridBagLayout();
		gbl_panel_16.columnWidths = new int[]{962, 0};
		gbl_panel_16.rowHeights = new int[]{70, 0};
		gbl_panel_16.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_16.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_16.setLayout(gbl_panel_16);
		// The wrapper is added to the panel before its table is configured below. Layout happens
		// later, so the order makes no difference to sizing.
		tp_4 = new JSortTablePane(columnHeader_4);
		
		GridBagConstraints gbc_tp_4 = new GridBagConstraints();
		gbc_tp_4.anchor = GridBagConstraints.NORTH;
		gbc_tp_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_4.gridx = 0;
		gbc_tp_4.gridy = 0;
		panel_16.add(tp_4, gbc_tp_4);

		tp_4.setPreferredSize(new Dimension(95, 98));
		table_4 = tp_4.getJGeneralTable();
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table_4.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Widths 100 + 100 + 70 + 100 + 590 sum to 960 pixels, giving most of the room to the
		// free-text column.
		table_4.setPreferredWidth(0, 100);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 70);
		table_4.setPreferredWidth(3, 100);
		table_4.setPreferredWidth(4, 590);
		
		// Only the first four columns get renderers; the free-text column keeps the default one.
		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);

		// --------------------------------------------------------------------------------
		
		textField_1.setEditable(false);
		textField_2.setEditable(false);
		textField_3.setEditable(false);
		textField_4.setEditable(false);
		textField_5.setEditable(false);
		textField_6.setEditable(false);
		textField_9.setEditable(false);

		textField_10.setEditable(false);
		textField_11.setEditable(false);
		textField_12.setEditable(false);
		textField_13.setEditable(false);

		textField_14.setEditable(false);
		textField_15.setEditable(false);
		textField_16.setEditable(false);
		textField_17.setEditable(false);
		textField_18.setEditable(false);
		textField_19.setEditable(false);
		textField_20.setEditable(false);
		textField_21.setEditable(false);
		textField_22.setEditable(false);
		textField_23.setEditable(false);
		textField_24.setEditable(false);
		textField_25.setEditable(false);
		textField_26.setEditable(false);
		
		// Cell editing is switched off in every column of all four tables. Rows still enter
		// through the model's insertRow in the setForm methods.
		for (int i = 0; i < table_1.getColumnCount(); i++)
			table_1.setColumnEditable(i, false);
		for (int i = 0; i < table_2.getColumnCount(); i++)
			table_2.setColumnEditable(i, false);
		for (int i = 0; i < table_3.getColumnCount(); i++)
			table_3.setColumnEditable(i, false);
		for (int i = 0; i < table_4.getColumnCount(); i++) 
			table_4.setColumnEditable(i, false);
		
		// The white background is set after setEditable(false) so read-only fields look like the
		// rest of the white form rather than taking the look-and-feel's non-editable color.
		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		textField_3.setBackground(new Color(255, 255, 255));
		textField_4.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));
		textField_6.setBackground(new Color(255, 255, 255));
		textField_9.setBackground(new Color(255, 255, 255));

		// The statement serial-number label and field go in row 1 of the billing-type box, beside
		// the reason code at columns 0 and 1.
		SubLabel label25 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.insets = new Insets(0, 0, 0, 5);
		gbc_label_10.gridx = 3;
		gbc_label_10.gridy = 1;
		panel_10.add(label25, gbc_label_10);
		
		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.gridx = 4;
		gbc_textField_8.gridy = 1;
		panel_10.add(textField_8, gbc_textField_8);
		textField_8.setColumns(3);
		textField_8.setEditable(false);
		textField_8.setBackground(new Color(255, 255, 255));
		
		textField_10.setBackground(new Color(255, 255, 255));
		textField_11.setBackground(new Color(255, 255, 255));
		textField_12.setBackground(new Color(255, 255, 255));
		textField_13.setBackground(new Color(255, 255, 255));
		textField_14.setBackground(new Color(255, 255, 255));
		textField_15.setBackground(new Color(255, 255, 255));
		textField_16.setBackground(new Color(255, 255, 255));
		textField_17.setBackground(new Color(255, 255, 255));
		textField_18.setBackground(new Color(255, 255, 255));
		textField_19.setBackground(new Color(255, 255, 255));
		textField_20.setBackground(new Color(255, 255, 255));
		textField_21.setBackground(new Color(255, 255, 255));
		textField_22.setBackground(new Color(255, 255, 255));
		textField_23.setBackground(new Color(255, 255, 255));
		textField_24.setBackground(new Color(255, 255, 255));
		textField_25.setBackground(new Color(255, 255, 255));
		textField_26.setBackground(new Color(255, 255, 255));
		
		// The close box is routed through close(), the same path as the close button, instead of
		// Swing's default hide.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(
			new WindowAdapter() {
			    public void windowClosing(WindowEvent event) {
			    	close();
			    }
			}
		);
	}

	/**
	 * 
	 * @param vecList 일반내역 데이터
	 * @throws Exception
	 */
	public void setForm1(Vector<String> vecList) throws Exception {
		// A new list is made on every call, so data from a previous statement is dropped even when
		// vecList turns out to be empty.
		list1 = new ArrayList<String>();
		
		// All 26 fields are cleared first, so an empty vecList leaves a blank form rather than the
		// previous statement.
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textField_6.setText("");
		textField_7.setText("");
		textField_8.setText("");
		textField_9.setText("");
		textField_10.setText("");
		textField_11.setText("");
		textField_12.setText("");
		textField_13.setText("");
		textField_14.setText("");
		textField_15.setText("");
		textField_16.setText("");
		textField_17.setText("");
		textField_18.setText("");
		textField_19.setText("");
		textField_20.setText("");
		textField_21.setText("");
		textField_22.setText("");
		textField_23.setText("");
		textField_24.setText("");
		textField_25.setText("");
		textField_26.setText("");
		
		// Only the first record is read and any further elements are ignored. An empty Vector
		// leaves the cleared form and an empty list1, and a null one throws at size().
		if (vecList.size() > 0) {
			// ISO-8859-1 encodes each char as exactly one byte (chars above U+00FF become '?'), so
			// byte offsets below count characters of the record string one to one.
			byte[] bytes = vecList.firstElement().getBytes("8859_1");
			int start = 0;
			int length = 10;
			// The 10-byte identifier at offsets 0 to 9 is read into s and then overwritten. The
			// record code at 10 to 14 is read and discarded, so list1 starts with the form number.
			String s = comUtl.strChg(bytes, start, length); // 내부식별번호
			start += length;
			length = 5;
			comUtl.strChg(bytes, start, length); // 레코드구분코드
			start += length;
			length = 4;// 4
			// Offsets run cumulatively: form number 15 to 18, institution code 19 to 26, guarantor
			// code 27 to 37, then three 1-byte codes at 38, 39 and 40.
			s = comUtl.strChg(bytes, start, length); // 서식번호
			textField_1.setText(s);
			list1.add(s);
			start += length;
			length = 8;// 8
			s = comUtl.strChg(bytes, start, length); // 요양기관기호
			textField_2.setText(s);
			list1.add(s);
			start += length;
			length = 11;// 11
			s = comUtl.strChg(bytes, start, length); // 보장기관기호
			textField_3.setText(s);
			list1.add(s);
			start += length;
			length = 1;// 1
			s = comUtl.strChg(bytes, start, length); // 의료급여종별구분
			textField_4.setText(s);
			list1.add(s);
			start += length;
			length = 1;// 1
			s = comUtl.strChg(bytes, start, length); // 공상 등 구분
			textField_5.setText(s);
			list1.add(s);
			start += length;
			length = 1;// 1
			s = comUtl.strChg(bytes, start, length); // 청구구분
			textField_6.setText(s);
			list1.add(s);
			start += length;
			length = 7;// 7
			// Receipt number at 41 to 47, statement serial number at 48 to 52 and reason code at
			// 53 to 54.
			s = comUtl.strChg(bytes, start, length); // 접수번호
			textField_7.setText(s);
			list1.add(s);
			start += length;
			length = 5;// 5
			s = comUtl.strChg(bytes, start, length); // 명세서일련번호
			textField_8.setText(s);
			list1.add(s);
			start += length;
			length = 2;// 2
			s = comUtl.strChg(bytes, start, length); // 사유코드
			textField_9.setText(s);
			list1.add(s);
			start += length;
			length = 20;// 20
			s = comUtl.strChg(bytes, start, length); // 가입자(세대주)성명
			// The three 20-byte name and card fields (55 to 74, 75 to 94, 95 to 114) are trimmed
			// before display and storage. The fixed-length codes are kept as cut.
			textField_10.setText(s.trim());
			list1.add(s.trim());
			start += length;
			length = 20;// 20
			s = comUtl.strChg(bytes, start, length); // 증번호
			textField_11.setText(s.trim());
			list1.add(s.trim());
			start += length;
			length = 20;// 20
			s = comUtl.strChg(bytes, start, length); // 수진자성명
			textField_12.setText(s.trim());
			list1.add(s.trim());
			start += length;
			length = 13;// 13
			// Registration number at 115 to 127, then prescribing-institution code at 128 to 135,
			// dispensing date at 136 to 143 and days at 144 to 146.
			s = comUtl.strChg(bytes, start, length); // 수진자주민등록번호
			textField_13.setText(s);
			list1.add(s);
			start += length;
			length = 8;// 8
			s = comUtl.strChg(bytes, start, length); // 처방전발급기관기호
			textField_14.setText(s);
			list1.add(s);
			start += length;
			length = 8;// 8
			s = comUtl.strChg(bytes, start, length); // 조제투약일자
			textField_15.setText(s);
			list1.add(s);
			start += length;
			length = 3;// 3
			s = comUtl.strChg(bytes, start, length); // 요양급여일수(투약일수)
			textField_16.setText(s);
			list1.add(s);
			start += length;
			length = 10;// 10
			// Ten 10-byte amounts follow from offset 147: the first covers 147 to 156, and the
			// last ends at 246. A full general record is therefore at least 247 bytes long.
			s = comUtl.strChg(bytes, start, length); // 요양급여비용총액1
			textField_17.setText(dao.makeComma(s));
			// makeComma runs once for the field and again for the list, so the export gets the
			// same formatted text the screen shows, not the raw digits.
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 본인부담금
			textField_18.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 청구액
			textField_19.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 지원금
			textField_20.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 요양급여비용총액2
			textField_21.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 보훈청구액
			textField_22.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 약제상한차액총액
			textField_23.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 수진자요양급여비용총액
			textField_24.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 건강보험100/100본인부담금총액
			textField_25.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			start += length;
			length = 10;// 10
			s = comUtl.strChg(bytes, start, length); // 보훈본인일부부담금
			textField_26.setText(dao.makeComma(s));
			// After this, list1 holds 26 entries in textField_1 to textField_26 order, which is
			// the layout the export receives.
			list1.add(dao.makeComma(s));
		}
	}

	/**
	 * 
	 * @param vecList 상병내역 데이터
	 * @throws Exception
	 */
	public void setForm2(Vector<String> vecList) throws Exception {
		// The table is emptied and list2 replaced before parsing, so an empty vecList leaves both
		// empty rather than stale.
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
		list2 = new ArrayList<String>();
		
		if (vecList.size() > 0) {
			Vector<String> vecTable = vecList;
			
			for (int i = 0; i < vecTable.size(); i++) {
				byte[] bytes = vecTable.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				int start = 0;
				// The first 15 bytes (a 10-byte identifier and a 5-byte record code) are skipped
				// by advancing start without reading, so the diagnosis code starts at offset 15.
				int length = 10; // 내부식별번호
				start += length;
				length = 5; // 레코드구분코드
				start += length;
				length = 6;
				// The diagnosis code at 15 to 20 and the license kind at 21 each go to the row and
				// to list2. Each row adds three list entries, so row i's values sit at list
				// indexes 3i to 3i+2.
				rowData.add(comUtl.strChg(bytes, start, length)); // 상병(증상)분류기호
				list2.add(comUtl.strChg(bytes, start, length)); // 상병(증상)분류기호
				start += length;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length)); // 면허종류
				list2.add(comUtl.strChg(bytes, start, length)); // 면허종류
				start += length;
				length = 10;
				// License number at 22 to 31, trimmed for both targets. A full diagnosis record is
				// at least 32 bytes long.
				rowData.add(comUtl.strChg(bytes, start, length).trim()); // 면허번호
				list2.add(comUtl.strChg(bytes, start, length).trim()); // 면허번호

				// Rows are inserted at indexes 0, 1, 2 and so on, so an emptied table ends up in
				// the same order as vecList.
				defaultModel.insertRow(i, rowData);
			}
		}		
	}

	/**
	 * 
	 * @param vecList 조제투약내역 데이터
	 * @throws Exception
	 */
	public void setForm3(Vector<String> vecList) throws Exception {
		// Each dispensing row adds fifteen entries to list3, one per table column, so row i's
		// values sit at indexes 15i to 15i+14.
		list3 = new ArrayList<String>();
		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
		
		if (vecList.size() > 0) {
			Vector<String> vecTable = vecList;
			
			for (int i = 0; i < vecTable.size(); i++) {
				byte[] bytes = vecTable.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				int start = 0;
				int length = 10; // 내부식별번호
				start += length;
				length = 5; // 레코드구분코드
				start += length;
				length = 2;
				rowData.add(comUtl.strChg(bytes, start, length)); // 항
				list3.add(comUtl.strChg(bytes, start, length)); // 항
				start += length;
				length = 2;
				rowData.add(comUtl.strChg(bytes, start, length)); // 목
				list3.add(comUtl.strChg(bytes, start, length)); // 목
				start += length;
				length = 4;
				rowData.add(comUtl.strChg(bytes, start, length)); // 줄
				list3.add(comUtl.strChg(bytes, start, length)); // 줄
				start += length;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length)); // 코드구분
				list3.add(comUtl.strChg(bytes, start, length)); // 코드구분
				start += length;
				length = 9;//9
				rowData.add(comUtl.strChg(bytes, start, length)); // 코드
				list3.add(comUtl.strChg(bytes, start, length)); // 코드
				start += length;
				length = 10; // 10
				// The unit price at 33 to 42 goes through makePoint with 2 and then makeComma. The
				// daily dose next is given only the makePoint step.
				rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(bytes, start, length), 2))); // 단가
				list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(bytes, start, length), 2))); // 단가
				start += length;
				length = 7;// 7
				// The daily dose at 43 to 49 gets makePoint with 2 and no comma step. The total
				// count at 50 to 52 is kept as cut.
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 2)); // 일투
				list3.add(dao.makePoint(comUtl.strChg(bytes, start, length), 2)); // 일투
				start += length;
				length = 3;// 3
				rowData.add(comUtl.strChg(bytes, start, length)); // 총투
				list3.add(comUtl.strChg(bytes, start, length)); // 총투
				start += length;
				length = 9;
				// The single dose at 53 to 61 gets makePoint with 4, the same treatment setForm4
				// gives its single-dose field.
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4)); // 1회투약량
				list3.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4)); // 1회투약량
				start += length;
				length = 10;
				// The three money fields at 62 to 71, 72 to 81 and 82 to 91 get makeComma only.
				rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length))); // 금액
				list3.add(dao.makeComma(comUtl.strChg(bytes, start, length))); // 금액
				start += length;
				length = 10;
				rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length))); // 상한가
				list3.add(dao.makeComma(comUtl.strChg(bytes, start, length))); // 상한가
				start += length;
				length = 10;
				rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length))); // 약제상한차액
				list3.add(dao.makeComma(comUtl.strChg(bytes, start, length))); // 약제상한차액
				start += length;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length)); // 조제구분
				list3.add(comUtl.strChg(bytes, start, length)); // 조제구분
				start += length;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length)); // 면허종류
				list3.add(comUtl.strChg(bytes, start, length)); // 면허종류
				start += length;
				length = 100;
				// The dispensing type at 92 and the license kind at 93 are followed by a 100-byte
				// license number at 94 to 193, trimmed, so a full dispensing record spans 194
				// bytes.
				rowData.add(comUtl.strChg(bytes, start, length).trim()); // 면허번호
				list3.add(comUtl.strChg(bytes, start, length).trim()); // 면허번호

				// Inserting at increasing indexes keeps the vecList order in the emptied table.
				defaultModel.insertRow(i, rowData);
			}
		}		
	}

	/**
	 * 
	 * @param vecList 처방내역 데이터
	 * @throws Exception
	 */
	public void setForm4(Vector<String> vecList) throws Exception {
		// Each prescription row adds nine entries to list4, so row i's values sit at indexes 9i to
		// 9i+8.
		list4 = new ArrayList<String>();
		table_3.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();
		
		if (vecList.size() > 0) {
			Vector<String> vecTable = vecList;
			
			for (int i = 0; i < vecTable.size(); i++) {
				byte[] bytes = vecTable.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				int start = 0;
				int length = 10; // 내부식별번호
				start += length;
				length = 5; // 레코드구분코드
				start += length;
				length = 13;
				rowData.add(comUtl.strChg(bytes, start, length)); // 처방전발급번호
				list4.add(comUtl.strChg(bytes, start, length)); // 처방전발급번호
				start += length;
				length = 3;
				rowData.add(comUtl.strChg(bytes, start, length)); // 사용기간
				list4.add(comUtl.strChg(bytes, start, length)); // 사용기간
				start += length;
				length = 4;
				rowData.add(comUtl.strChg(bytes, start, length)); // 반복조제횟수
				list4.add(comUtl.strChg(bytes, start, length)); // 반복조제횟수
				start += length;
				length = 4;
				rowData.add(comUtl.strChg(bytes, start, length)); // 줄번호
				list4.add(comUtl.strChg(bytes, start, length)); // 줄번호
				start += length;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length)); // 코드구분
				list4.add(comUtl.strChg(bytes, start, length)); // 코드구분
				start += length;
				length = 9;
				rowData.add(comUtl.strChg(bytes, start, length)); // 코드
				list4.add(comUtl.strChg(bytes, start, length)); // 코드
				start += length;
				length = 9;
				// The single dose at 49 to 57 gets makePoint with 4. The daily count at 58 to 59
				// and the total days at 60 to 62 are kept as cut, so a full record is 63 bytes.
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4)); // 1회투약량
				list4.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4)); // 1회투약량
				start += length;
				length = 2;
				rowData.add(comUtl.strChg(bytes, start, length)); // 1일투여횟수
				list4.add(comUtl.strChg(bytes, start, length)); // 1일투여횟수
				start += length;
				length = 3;
				rowData.add(comUtl.strChg(bytes, start, length)); // 총투약일수
				list4.add(comUtl.strChg(bytes, start, length)); // 총투약일수

				// Rows go in at indexes 0, 1, 2 and so on, in vecList order.
				defaultModel.insertRow(i, rowData);
			}
		}		
	}

	/**
	 * 
	 * @param vecList 특정내역기재란 데이터
	 * @throws Exception
	 */
	public void setForm5(Vector<String> vecList) throws Exception {
		// Each special-note row adds five entries to list5, so row i's values sit at indexes 5i to
		// 5i+4.
		list5 = new ArrayList<String>();
		table_4.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_4.getModel();
		
		if (vecList.size() > 0) {
			Vector<String> vecTable = vecList;
			
			for (int i = 0; i < vecTable.size(); i++) {
				byte[] bytes = vecTable.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				int start = 0;
				int length = 10; // 내부식별번호
				start += length;
				length = 5; // 레코드구분코드
				start += length;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length)); // 발생단위구분
				list5.add(comUtl.strChg(bytes, start, length)); // 발생단위구분
				start += length;
				length = 13;
				rowData.add(comUtl.strChg(bytes, start, length)); // 처방전발급번호
				list5.add(comUtl.strChg(bytes, start, length)); // 처방전발급번호
				start += length;
				length = 4;
				rowData.add(comUtl.strChg(bytes, start, length)); // 줄번호
				list5.add(comUtl.strChg(bytes, start, length)); // 줄번호
				start += length;
				length = 5;
				rowData.add(comUtl.strChg(bytes, start, length)); // 특정내역구분
				list5.add(comUtl.strChg(bytes, start, length)); // 특정내역구분
				start += length;
				// The free text covers 700 bytes at 38 to 737 and is trimmed for both targets, so
				// a full record spans 738 bytes.
				length = 700;
				rowData.add(comUtl.strChg(bytes, start, length).trim()); // 특정내역
				list5.add(comUtl.strChg(bytes, start, length).trim()); // 특정내역

				// Rows keep vecList order, as in the other table parsers.
				defaultModel.insertRow(i, rowData);
			}
		}		
	}

	/**
     * 화면 크기 설정 후 화면 중앙에 표시
     */
	public void viewForm() {

		// The size is set before getSize is read, so the centering below uses the final 1015 x 700
		// frame.
		this.setSize(1015, 700);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();

		// On a 1920 x 1080 screen, xpos = 960 - 507.5 = 452.5, truncated to 452, and ypos = 540 -
		// 350 = 190.
		int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);

		this.setLocation(xpos, ypos);
		// Resizing is turned off because the section columns are laid out against fixed pixel
		// widths.
		this.setResizable(false);
		this.setVisible(true);

	}

	/**
     * 버튼이벤트 처리
     */
	public void actionPerformed(ActionEvent e) {
		// The controller is fetched through its static accessor on every event. The four checks
		// below are independent ifs, each matching one button.
		SViewDrugSpec086Controller conDrugSpec = 
				SViewDrugSpec086Controller.getController();

		// 조회
		if (e.getSource() == button) {

			try {
				// Both selections are read through toString(). An empty combo yields null, and the
				// resulting NullPointerException is caught below and only printed.
				conDrugSpec.loadForm(
						comboBox.getSelectedItem().toString(),
						comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		// 청구서 조회
		if (e.getSource() == button_1) {

			SViewDemand086Controller conDemand = 
					SViewDemand086Controller.getController();

			// The bill view is opened with whatever directory the drug-statement controller
			// reports from getDir.
			conDemand.init(conDrugSpec.getDir());

		}
		
		// excel save
		if (e.getSource() == button_3) {

			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			
			String szDocTitle = "약국 요양급여 비용명세서(Ver.086)";

			// Each of / : * ? " < > | becomes an underscore, so "a/b" would turn into "a_b". The
			// fixed title here contains none of them and passes unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));

			// MakeFileFilter receives a description and the single extension "xls", and becomes
			// the chooser's active filter.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)",
					new String[] { "xls" });
			jfc.setFileFilter(filter);

			// The frame is the dialog's parent, so the chooser is modal over it. Any answer other
			// than APPROVE_OPTION ends the handler with nothing saved.
			int option = jfc.showSaveDialog(this);
			
			if (option == JFileChooser.APPROVE_OPTION) {
				// The chosen file's name and its directory are passed to the export separately, as
				// the name the user typed plus the chooser's current folder.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				
				// This is the same singleton as conDrugSpec, fetched again under a different local
				// name.
				SViewDrugSpec086Controller conDemand = 
						SViewDrugSpec086Controller.getController();
				
				try {
					// The five lists are passed as they stand. Any list whose setForm has not run
					// yet is still null at this point.
					conDemand.saveExcelFile(
							dir, fn, list1, list2, list3, list4, list5, 
								(String) comboBox.getSelectedItem(), 
									(String) comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}

		}

		// 닫기
		if (e.getSource() == button_2) {
			
			// The close button and the window's close box both end in the same close() call.
			this.close();
			
		}

	}

	/**
	 * 청구번호 콤보박스 선택 시 명세서일련번호 목록 갱신
     */
	public void itemStateChanged(ItemEvent e) {
		// The event's state change is not checked, so both the DESELECTED and SELECTED events of
		// one change run this. Each run reads the combo's current selection.
		SViewDrugSpec086Controller conDrugSpec = 
				SViewDrugSpec086Controller.getController();

		// Events from comboBox_1 also arrive here but match no branch, so changing the statement
		// number reloads nothing by itself.
		if (e.getSource() == comboBox) {

			String dmdNo = (String) comboBox.getSelectedItem();
			
			// The controller is first asked for the statement numbers of dmdNo, then told to
			// refresh the statement combo from them.
			conDrugSpec.getSpecSeqNoList(dmdNo);
			conDrugSpec.setComboListSpecForm();

		}
	}

	/**
     * 청구번호 콤보박스
     * 
     * @param dmdnoList 청구번호 목록
     */
	public void setComboListDmd(Vector<String> dmdnoList) {
		// The listener is detached while items are removed and added, so emptying and filling the
		// combo does not trigger a 명세서 reload. The constructor never attaches it, so selection
		// handling starts only after the first call here.
		comboBox.removeItemListener(this);
		comboBox.removeAllItems();
		// The raw Iterator is cast element by element to String; the Vector<String> parameter
		// makes each cast hold.
		for (Iterator ite = dmdnoList.iterator(); ite.hasNext();) {
			comboBox.addItem((String) ite.next());
		}
		// Removing and then adding keeps exactly one registration of this frame on comboBox,
		// however often the list is refilled.
		comboBox.addItemListener(this);
	}

    /**
     * 명세서일련번호 콤보박스
     * 
     * @param specseqnoList 명세서일련번호 목록
     */
	public void setComboListSpec(Vector<String> specseqnoList) {
		// Items are cleared before the listener is detached, so those removal events reach
		// itemStateChanged, where comboBox_1 matches no branch.
		comboBox_1.removeAllItems();
		comboBox_1.removeItemListener(this);
		for (Iterator ite = specseqnoList.iterator(); ite.hasNext();) {
			comboBox_1.addItem((String) ite.next());
		}
		// Re-attaching right after removal keeps a single registration on comboBox_1 across
		// repeated refills.
		comboBox_1.addItemListener(this);
	}

    /**
     * 종료
     */
	public void close() {
		// dispose releases the frame's native window resources. Both the close button and the
		// window's close box come here.
		dispose();
	}
}
