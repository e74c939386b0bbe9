/*
 * Displays one medical and dental fee statement (form version 010) in a fixed-size Swing frame: a
 * general-details section of read-only text fields, plus four sortable tables for diagnosis,
 * treatment, prescription and special-entry rows. The public methods insertComboList, setForm1 to
 * setForm5 and viewForm fill and show the frame, and each setForm method cuts fixed-width text
 * records at hard-coded offsets. Every parsed value is written both to the screen and to one of
 * five flat list fields. The Excel button hands those lists, with the selected statement serial
 * number, to the controller that SViewCarMedicalDentalSpec010Controller's static getter returns.
 * The search and statement buttons also delegate to that controller, and both the close button and
 * the window's close box end in dispose.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarMedicalDentalSpec010Controller;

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
 * 의,치과 진료수가 명세서(ver.010) 조회 화면
 */
public class SViewCarMedicalDentalSpec010Frm extends JFrame implements
		ActionListener {

	// 명세서 일련번호
	private final JComboBox comboBox_1;
	// 사고접수번호
	private final JTextField textField_10;

	/**
	 * Scroll panes that wrap the four tables; each table_n field is taken from its pane with
	 * getJGeneralTable. tp_1 holds diagnoses, tp_2 treatments, tp_3 prescriptions and tp_4 special
	 * entries, so the declaration order does not match the screen order.
	 */
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_4;

	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;

	/**
	 * Treatment-day count and admission (total visit) day count, filled from three-character
	 * slices at offsets 132 and 135 of the general record.
	 */
	private final JTextField textField_14;
	private final JTextField textField_15;

	/**
	 * Admission route, treatment result and four money fields; textField_18 to textField_21 are
	 * right aligned and receive dao.makeComma output.
	 */
	private final JTextField textField_16;
	private final JTextField textField_17;
	private final JTextField textField_18;
	private final JTextField textField_19;
	private final JTextField textField_20;
	private final JTextField textField_21;

	/**
	 * table 선언
	 */
	private final DdmdSortTable table_1;
	/**
	 * Tables for treatment, prescription and special entries; each is cleared and refilled by
	 * setForm3, setForm4 and setForm5 in turn.
	 */
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final DdmdSortTable table_4;

	/**
	 * Flat copies of the parsed values, one list per section, rebuilt by setForm1 to setForm5 and
	 * passed unchanged to saveExcelFile. They stay null until the matching setForm method has run
	 * once, and each table list keeps a fixed number of entries per record so a reader can split
	 * it by that stride.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private ArrayList<String> list4;
	private ArrayList<String> list5;

	/**
	 * General-section header fields; textField shows the claim number, which setForm1 reads from
	 * the first ten bytes of the record.
	 */
	private final JTextField textField;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	private final JTextField textField_6;
	private final JTextField textField_7;
	private final JTextField textField_8;
	private final JTextField textField_9;

	/**
	 * Payment guarantee number, patient name and patient resident registration number; the first
	 * two are trimmed when filled, the third is not.
	 */
	private final JTextField textField_11;
	private final JTextField textField_12;
	private final JTextField textField_13;

	/**
	 * button is search, button_1 close, button_2 statement search and button_3 Excel export; the
	 * names do not follow the left-to-right button order, which is button, button_2, button_3,
	 * button_1.
	 */
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JButton button_3;

	/**
	 * One parsing helper and one formatting helper per frame; comUtl cuts fields out of records
	 * and dao formats numbers with makeComma and makePoint.
	 */
	CEcom comUtl = new CEcom();
	SviewDAO dao = new SviewDAO();

	/**
	 * Create the frame.
	 */
	public SViewCarMedicalDentalSpec010Frm() {
		// The constructor builds the whole screen top to bottom: a north bar with the search
		// inputs and buttons, then a scrollable body holding the general section and the four
		// table sections, and finally the close handling.
		setTitle("의,치과 진료수가 명세서(ver.010)");
		setIconImage(ImageContainer.get("logo"));

		JPanel panel = new JPanel();
		// The cast holds because a new JPanel uses FlowLayout by default; switching it to LEFT
		// keeps the search bar against the left edge.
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
		// Column 7 is the only column with weight 1.0, and it holds the blank spacer label, so any
		// extra width opens up between the serial-number combo box and the buttons.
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
		gbc_label_1.fill = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 0, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel_4.add(label1, gbc_label_1);

		comboBox_1 = new JComboBox<Object>();
		// Being editable, the combo box accepts a typed serial number as well as one chosen from
		// the list; actionPerformed passes whatever getSelectedItem returns to the controller.
		comboBox_1.setEditable(true);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.WEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 0;
		panel_4.add(comboBox_1, gbc_comboBox_1);

		// A label of spaces only, placed in the stretching column 7 so the buttons keep a visible
		// gap from the input fields even before extra width is shared out.
		JLabel label_36 = new JLabel(
				"                                                            ");
		GridBagConstraints gbc_label_36 = new GridBagConstraints();
		gbc_label_36.insets = new Insets(0, 0, 0, 5);
		gbc_label_36.gridx = 7;
		gbc_label_36.gridy = 0;
		panel_4.add(label_36, gbc_label_36);

		// 조회버튼
		button = new Button("button.search");
		// All four buttons register this frame as their listener, and actionPerformed tells them
		// apart by comparing the event source with each button field.
		button.addActionListener(this);
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 0, 5);
		gbc_button.gridx = 8;
		gbc_button.gridy = 0;
		panel_4.add(button, gbc_button);

		// 명세서조회버튼
		button_2 = new Button("button.billsearch");
		GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.insets = new Insets(0, 0, 0, 5);
		gbc_button_2.gridx = 9;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);
		button_2.addActionListener(this);

		// 엑셀변환 버튼
		button_3 = new Button("button.excelDownload2");
		GridBagConstraints gbc_button_3 = new GridBagConstraints();
		gbc_button_3.insets = new Insets(0, 0, 0, 5);
		gbc_button_3.gridx = 10;
		gbc_button_3.gridy = 0;
		panel_4.add(button_3, gbc_button_3);
		button_3.addActionListener(this);

		// 닫기버튼
		button_1 = new Button("button.bkclose");
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 0, 0);
		gbc_button_1.gridx = 11;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);
		button_1.addActionListener(this);

		// The body sits in a scroll pane because viewForm fixes the frame at 1015 by 700 and makes
		// it non-resizable, so sections that do not fit can only be reached by scrolling.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBackground(new Color(255, 255, 255));
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 72, 0 };
		// Rows 0 to 4 hold the general, diagnosis, treatment, prescription and special-entry
		// sections in that order; rows 3, 4 and 5 carry weight 1.0 and so share any spare height.
		gbl_panel_1.rowHeights = new int[] { 155, 59, 0, 42, 0, 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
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
		// A single 954-pixel column; the three sub-panels of the general section are stacked in
		// rows 0, 1 and 2 of it.
		gbl_panel_2.columnWidths = new int[] { 954, 0 };
		gbl_panel_2.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		panel_2.setLayout(gbl_panel_2);

		// 1.일반내역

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
		gbl_panel_3.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0 };
		gbl_panel_3.rowHeights = new int[] { 15, 0 };
		// Columns 2, 5, 8 and 11 hold no component and carry weight 1.0, so they act as elastic
		// gaps between the five label-and-field pairs placed in columns 0-1, 3-4, 6-7, 9-10 and
		// 12-13.
		gbl_panel_3.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_3.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_3.setLayout(gbl_panel_3);

		SubLabel label_2 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 0, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 0;
		panel_3.add(label_2, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 0, 5);
		gbc_textField_2.gridx = 1;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		textField_2.setColumns(3);
		// Every field in the general section is read-only with a white background, so it looks
		// like normal text while still allowing selection and copying.
		textField_2.setEditable(false);
		textField_2.setBackground(new Color(255, 255, 255));

		SubLabel label_3 = new SubLabel("의료기관기호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 0, 5);
		gbc_label_4.gridx = 3;
		gbc_label_4.gridy = 0;
		panel_3.add(label_3, gbc_label_4);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 0, 5);
		gbc_textField_3.gridx = 4;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(5);
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		SubLabel label_4 = new SubLabel("정액(행위별)수가 구분");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.EAST;
		gbc_label_5.insets = new Insets(0, 0, 0, 5);
		gbc_label_5.gridx = 6;
		gbc_label_5.gridy = 0;
		panel_3.add(label_4, gbc_label_5);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 0, 5);
		gbc_textField_4.gridx = 7;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(1);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));

		SubLabel subLabel = new SubLabel("사고접수번호");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.EAST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 9;
		gbc_label_6.gridy = 0;
		panel_3.add(subLabel, gbc_label_6);

		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.insets = new Insets(0, 0, 0, 5);
		gbc_textField_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_5.gridx = 10;
		gbc_textField_5.gridy = 0;
		panel_3.add(textField_10, gbc_textField_5);
		textField_10.setColumns(15);
		textField_10.setEditable(false);
		textField_10.setBackground(new Color(255, 255, 255));

		SubLabel subLabel1 = new SubLabel("지급보증번호");
		GridBagConstraints gbc_label_355 = new GridBagConstraints();
		gbc_label_355.insets = new Insets(0, 0, 0, 5);
		gbc_label_355.anchor = GridBagConstraints.EAST;
		gbc_label_355.gridx = 12;
		gbc_label_355.gridy = 0;
		panel_3.add(subLabel1, gbc_label_355);

		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.insets = new Insets(0, 0, 0, 5);
		gbc_textField_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_6.gridx = 13;
		gbc_textField_6.gridy = 0;
		panel_3.add(textField_11, gbc_textField_6);
		textField_11.setColumns(10);
		textField_11.setEditable(false);
		textField_11.setBackground(new Color(255, 255, 255));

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
		gbl_panel_5.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_panel_5.rowHeights = new int[] { 0, 0 };
		// Column 1 is empty and takes all spare width, pushing the claim-type box in column 2 to
		// the right edge while the patient box stays at the left in column 0.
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
		// The claim-type box lays its six label and field cells out in two rows: code, receipt
		// number and statement serial number on top, reason code and first admission date below.
		gbl_panel_6.columnWidths = new int[] { 46, 0, 64, 0, 95, 0, 0 };
		gbl_panel_6.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_6.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, Double.MIN_VALUE };
		gbl_panel_6.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_6.setLayout(gbl_panel_6);

		SubLabel subLabel_1 = new SubLabel("코 드");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_6.add(subLabel_1, gbc_label_8);

		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 1;
		gbc_textField_8.gridy = 0;
		panel_6.add(textField_5, gbc_textField_8);
		textField_5.setColumns(1);
		textField_5.setEditable(false);
		textField_5.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_2 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.gridx = 2;
		gbc_label_9.gridy = 0;
		panel_6.add(subLabel_2, gbc_label_9);

		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.anchor = GridBagConstraints.WEST;
		gbc_textField_9.insets = new Insets(0, 0, 5, 5);
		gbc_textField_9.gridx = 3;
		gbc_textField_9.gridy = 0;
		panel_6.add(textField_6, gbc_textField_9);
		textField_6.setColumns(5);
		textField_6.setEditable(false);
		textField_6.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_3 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.insets = new Insets(0, 0, 5, 5);
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.gridx = 4;
		gbc_label_10.gridy = 0;
		panel_6.add(subLabel_3, gbc_label_10);

		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 0);
		gbc_textField_10.gridx = 5;
		gbc_textField_10.gridy = 0;
		panel_6.add(textField_7, gbc_textField_10);
		textField_7.setColumns(3);
		textField_7.setEditable(false);
		textField_7.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_4 = new SubLabel("사유코드");
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.anchor = GridBagConstraints.WEST;
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 1;
		panel_6.add(subLabel_4, gbc_label_11);

		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.insets = new Insets(0, 0, 0, 5);
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.gridx = 1;
		gbc_textField_11.gridy = 1;
		panel_6.add(textField_8, gbc_textField_11);
		textField_8.setColumns(2);
		textField_8.setEditable(false);
		textField_8.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_5 = new SubLabel("최초입원개시일");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.WEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 2;
		gbc_label_38.gridy = 1;
		panel_6.add(subLabel_5, gbc_label_38);

		textField_9 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.insets = new Insets(0, 0, 0, 5);
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.gridx = 3;
		gbc_textField_12.gridy = 1;
		panel_6.add(textField_9, gbc_textField_12);
		textField_9.setColumns(5);
		textField_9.setEditable(false);
		textField_9.setBackground(new Color(255, 255, 255));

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
		// The patient box shows name and resident number in the first row, and treatment days and
		// admission days in the second row.
		gbl_panel_9.columnWidths = new int[] { 0, 163, 0, 0, 0, 0 };
		gbl_panel_9.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_9.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_9.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_9.setLayout(gbl_panel_9);

		SubLabel label_5 = new SubLabel("환자성명");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.anchor = GridBagConstraints.WEST;
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_9.add(label_5, gbc_label_12);

		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.anchor = GridBagConstraints.WEST;
		gbc_textField_13.insets = new Insets(0, 0, 5, 5);
		gbc_textField_13.gridx = 1;
		gbc_textField_13.gridy = 0;
		panel_9.add(textField_12, gbc_textField_13);
		textField_12.setColumns(8);
		textField_12.setEditable(false);
		textField_12.setBackground(new Color(255, 255, 255));

		SubLabel label_6 = new SubLabel("환자주민등록번호");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.anchor = GridBagConstraints.WEST;
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 2;
		gbc_label_13.gridy = 0;
		panel_9.add(label_6, gbc_label_13);

		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.insets = new Insets(0, 0, 5, 0);
		gbc_textField_14.gridx = 3;
		gbc_textField_14.gridy = 0;
		panel_9.add(textField_13, gbc_textField_14);
		textField_13.setColumns(8);
		textField_13.setEditable(false);
		textField_13.setBackground(new Color(255, 255, 255));

		SubLabel label_7 = new SubLabel("진료일수");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.insets = new Insets(0, 0, 0, 5);
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 1;
		panel_9.add(label_7, gbc_label_14);

		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.insets = new Insets(0, 0, 0, 5);
		gbc_textField_15.gridx = 1;
		gbc_textField_15.gridy = 1;
		panel_9.add(textField_14, gbc_textField_15);
		textField_14.setColumns(2);
		textField_14.setEditable(false);
		textField_14.setBackground(new Color(255, 255, 255));

		SubLabel label_8 = new SubLabel("입원(총내원)일수");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.insets = new Insets(0, 0, 0, 5);
		gbc_label_15.gridx = 2;
		gbc_label_15.gridy = 1;
		panel_9.add(label_8, gbc_label_15);

		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.gridx = 3;
		gbc_textField_16.gridy = 1;
		panel_9.add(textField_15, gbc_textField_16);
		textField_15.setColumns(2);
		textField_15.setEditable(false);
		textField_15.setBackground(new Color(255, 255, 255));

		JPanel panel_12 = new JPanel();
		panel_12.setBackground(Color.WHITE);
		panel_12.setBorder(null);
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.BOTH;
		gbc_panel_12.insets = new Insets(0, 0, 5, 0);
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 2;
		panel_2.add(panel_12, gbc_panel_12);
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		gbl_panel_12.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_panel_12.rowHeights = new int[] { 0, 0 };
		// As in the first row, the empty columns 2, 5, 8, 11 and 14 carry weight 1.0 and spread
		// the six label-and-field pairs across the full width.
		gbl_panel_12.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_12.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_12.setLayout(gbl_panel_12);

		SubLabel subLabel_6 = new SubLabel("입원경로");
		GridBagConstraints gbc_label_22 = new GridBagConstraints();
		gbc_label_22.anchor = GridBagConstraints.WEST;
		gbc_label_22.insets = new Insets(0, 0, 0, 5);
		gbc_label_22.gridx = 0;
		gbc_label_22.gridy = 0;
		panel_12.add(subLabel_6, gbc_label_22);

		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 0, 5);
		gbc_textField_19.gridx = 1;
		gbc_textField_19.gridy = 0;
		panel_12.add(textField_16, gbc_textField_19);
		textField_16.setColumns(2);
		textField_16.setEditable(false);
		textField_16.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_7 = new SubLabel("진료결과");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.insets = new Insets(0, 0, 0, 5);
		gbc_label_23.gridx = 3;
		gbc_label_23.gridy = 0;
		panel_12.add(subLabel_7, gbc_label_23);

		textField_17 = new JTextField();
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 0, 5);
		gbc_textField_20.gridx = 4;
		gbc_textField_20.gridy = 0;
		panel_12.add(textField_17, gbc_textField_20);
		textField_17.setColumns(1);
		textField_17.setEditable(false);
		textField_17.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_8 = new SubLabel("약제상한차액총액");
		GridBagConstraints gbc_label_19 = new GridBagConstraints();
		gbc_label_19.anchor = GridBagConstraints.WEST;
		gbc_label_19.insets = new Insets(0, 0, 0, 5);
		gbc_label_19.gridx = 6;
		gbc_label_19.gridy = 0;
		panel_12.add(subLabel_8, gbc_label_19);

		textField_18 = new JTextField();
		// Amounts are right aligned so the comma-grouped digits produced by makeComma in setForm1
		// line up on the right.
		textField_18.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 0, 5);
		gbc_textField_21.gridx = 7;
		gbc_textField_21.gridy = 0;
		panel_12.add(textField_18, gbc_textField_21);
		textField_18.setColumns(7);
		textField_18.setEditable(false);
		textField_18.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_9 = new SubLabel("진료비총액");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.anchor = GridBagConstraints.WEST;
		gbc_label_25.insets = new Insets(0, 0, 0, 5);
		gbc_label_25.gridx = 9;
		gbc_label_25.gridy = 0;
		panel_12.add(subLabel_9, gbc_label_25);

		textField_19 = new JTextField();
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.insets = new Insets(0, 0, 0, 5);
		gbc_textField_22.gridx = 10;
		gbc_textField_22.gridy = 0;
		panel_12.add(textField_19, gbc_textField_22);
		textField_19.setColumns(7);
		textField_19.setEditable(false);
		textField_19.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_10 = new SubLabel("환자납부총액");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.insets = new Insets(0, 0, 0, 5);
		gbc_label_24.anchor = GridBagConstraints.WEST;
		gbc_label_24.gridx = 12;
		gbc_label_24.gridy = 0;
		panel_12.add(subLabel_10, gbc_label_24);

		textField_20 = new JTextField();
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 0, 5);
		gbc_textField_23.gridx = 13;
		gbc_textField_23.gridy = 0;
		panel_12.add(textField_20, gbc_textField_23);
		textField_20.setColumns(7);
		textField_20.setEditable(false);
		textField_20.setBackground(new Color(255, 255, 255));

		SubLabel subLabel_11 = new SubLabel("청구액");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.insets = new Insets(0, 0, 0, 5);
		gbc_label_26.gridx = 15;
		gbc_label_26.gridy = 0;
		panel_12.add(subLabel_11, gbc_label_26);

		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 0, 5);
		gbc_textField_24.gridx = 16;
		gbc_textField_24.gridy = 0;
		panel_12.add(textField_21, gbc_textField_24);
		textField_21.setColumns(7);
		textField_21.setEditable(false);
		textField_21.setBackground(new Color(255, 255, 255));

		/**
		 * 2.상병내역
		 */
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

		// Two renderer instances, one centring and one right aligning, are shared by every table;
		// codes and dates use the centred one and quantities and money use the right-aligned one.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);

		String[] columnHeader_1 = { "상병분류구분", "상병분류기호", "진료과목", "내과 세부전문과목",
				"내원일자,당월진료개시일", "치식구분우상", "치식구분좌상", "치식구분우하", "치식구분좌하" };

		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(90, 122));
		table_1 = tp_1.getJGeneralTable();
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// getColumn looks columns up by header text, so this loop needs columnHeader_1 to have one
		// distinct entry for each of the nine table columns.
		for (int i = 0; i < table_1.getColumnCount(); i++)
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);

		panel_13.add(tp_1, BorderLayout.CENTER);

		/**
		 * 3.진료내역
		 */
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
				"1회투약량", "금액", "상한가", "약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하",
				"치식좌하" };

		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(90, 122));
		table_2 = tp_2.getJGeneralTable();
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Seventeen widths, one per entry in columnHeader_2; the loop is bounded by the table's
		// column count, so the array must never be shorter than the header array.
		int[] columnHeader_width2 = { 22, 22, 30, 55, 60, 70, 60, 47, 67, 80,
				80, 80, 55, 57, 57, 57, 57 };
		for (int i = 0; i < table_2.getColumnCount(); i++)
			table_2.setPreferredWidth(i, columnHeader_width2[i]);

		panel_14.add(tp_2, BorderLayout.CENTER);

		// Ordering columns (section, item), codes, code type, change date and tooth positions are
		// centred; line number, unit price, doses and every amount are right aligned.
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
		table_2.getColumn(columnHeader_2[14]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[15]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[16]).setCellRenderer(examCrr);

		/**
		 * 4.처방내역
		 */
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "처방내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 3;
		panel_1.add(panel_15, gbc_panel_15);
		panel_15.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_3 = { "처방전발급번호", "처방일수", "줄번호", "코드구분", "코드", "1회투약량",
				"1일투여횟수", "총투약일수" };

		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(90, 100));
		table_3 = tp_3.getJGeneralTable();
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_15.add(tp_3, BorderLayout.CENTER);

		// Issue number and code are centred, while prescription days, line number, code type,
		// daily count and total days are right aligned; the single-dose column, index 5, is
		// centred as well.
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[3]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[4]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[5]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[6]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[7]).setCellRenderer(examCrrR);

		/**
		 * 5.특정내역기재란
		 */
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

		String[] columnHeader_4 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분",
				"특정내역" };

		tp_4 = new JSortTablePane(columnHeader_4);
		tp_4.setPreferredSize(new Dimension(90, 100));
		table_4 = tp_4.getJGeneralTable();
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The free-text special-entry column gets 580 of the roughly 956 preferred pixels so long
		// text stays readable.
		table_4.setPreferredWidth(0, 100);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 80);
		table_4.setPreferredWidth(3, 96);
		table_4.setPreferredWidth(4, 580);

		// Only the first four columns get a renderer; column 4, the special-entry text, keeps the
		// table's default renderer.
		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);

		panel_20.add(tp_4, BorderLayout.CENTER);

		// Each column of every table is passed to setColumnEditable with false, so none of the
		// displayed data can be typed over.
		for (int i = 0; i < table_1.getColumnCount(); i++)
			table_1.setColumnEditable(i, false);
		for (int i = 0; i < table_2.getColumnCount(); i++)
			table_2.setColumnEditable(i, false);
		for (int i = 0; i < table_3.getColumnCount(); i++)
			table_3.setColumnEditable(i, false);
		for (int i = 0; i < table_4.getColumnCount(); i++)
			table_4.setColumnEditable(i, false);

		// With the default close turned off, the window close box goes through the same close
		// method as the close button, so both paths end in one dispose call.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

	}

	/**
	 * 
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm1(Vector<String> vecList) throws Exception {
		// Fills the general section from the first record of vecList; any later records are
		// ignored. Fields are cut by byte offset from a contiguous fixed-width layout that ends at
		// byte 180, and each value goes both to its text field and, in screen order, to a new
		// list1 of 21 entries. An empty vecList makes firstElement throw NoSuchElementException
		// before anything is shown.
		String s;

		list1 = new ArrayList<String>();

		// ISO-8859-1 encodes each character 0 to 255 as exactly one byte, so the byte offsets used
		// below match character positions in the received string one for one.
		byte[] pData = vecList.firstElement().getBytes("8859_1");
		int start = 0;
		int length = 10;

		// Example: if the record begins with the ten characters of a claim number, bytes 0 to 9
		// are shown in textField and become list1's first entry; the form number follows at bytes
		// 16 to 19.
		s = comUtl.strChg(pData, start, length); // 청구번호
		textField.setText(s);
		list1.add(s);

		start = 10;
		length = 5;
		s = comUtl.strChg(pData, start, length);

		start = 15;
		length = 1;
		s = comUtl.strChg(pData, start, length);

		start = 16;
		length = 4; // 서식번호
		s = comUtl.strChg(pData, start, length);
		textField_2.setText(s);
		list1.add(s);

		start = 20;
		length = 8; // 의료기관기호
		s = comUtl.strChg(pData, start, length);
		textField_3.setText(s);
		list1.add(s);

		start = 28;
		length = 1;
		s = comUtl.strChg(pData, start, length);
		textField_4.setText(s);
		list1.add(s);

		start = 29;
		length = 1;
		s = comUtl.strChg(pData, start, length);
		textField_5.setText(s);
		list1.add(s);

		start = 30;
		length = 7;
		s = comUtl.strChg(pData, start, length);
		textField_6.setText(s);
		list1.add(s);

		start = 37;
		length = 5;
		s = comUtl.strChg(pData, start, length);
		textField_7.setText(s);
		list1.add(s);

		start = 42;
		length = 2;
		s = comUtl.strChg(pData, start, length);
		textField_8.setText(s);
		list1.add(s);

		start = 44;
		length = 8;
		s = comUtl.strChg(pData, start, length);
		textField_9.setText(s);
		list1.add(s);

		// The accident receipt number (30 bytes), payment guarantee number (17) and patient name
		// (20) are trimmed of padding before they are displayed and stored; the shorter code
		// fields keep their full width.
		start = 52;
		length = 30;
		s = comUtl.strChg(pData, start, length);
		textField_10.setText(s.trim());
		list1.add(s.trim());

		start = 82;
		length = 17;
		s = comUtl.strChg(pData, start, length);
		textField_11.setText(s.trim());
		list1.add(s.trim());

		start = 99;
		length = 20;
		s = comUtl.strChg(pData, start, length);
		textField_12.setText(s.trim());
		list1.add(s.trim());

		start = 119;
		length = 13;
		s = comUtl.strChg(pData, start, length);
		textField_13.setText(s);
		list1.add(s);

		start = 132;
		length = 3;
		s = comUtl.strChg(pData, start, length);
		textField_14.setText(s);
		list1.add(s);

		start = 135;
		length = 3;
		s = comUtl.strChg(pData, start, length);
		textField_15.setText(s);
		list1.add(s);

		start = 138;
		length = 2;
		s = comUtl.strChg(pData, start, length);
		textField_16.setText(s);
		list1.add(s);

		start = 140;
		length = 1;
		s = comUtl.strChg(pData, start, length);
		textField_17.setText(s);
		list1.add(s);

		// Four ten-byte amounts follow each other at 141, 151, 161 and 171: drug cap difference
		// total, total fee, patient payment total and claim amount. makeComma is applied
		// separately for the field and for the list, so both hold the same formatted text.
		start = 141;
		length = 10;
		s = comUtl.strChg(pData, start, length);
		textField_18.setText(dao.makeComma(s));
		list1.add(dao.makeComma(s));

		start = 151;
		length = 10;
		s = comUtl.strChg(pData, start, length);
		textField_19.setText(dao.makeComma(s));
		list1.add(dao.makeComma(s));

		start = 161;
		length = 10;
		s = comUtl.strChg(pData, start, length);
		textField_20.setText(dao.makeComma(s));
		list1.add(dao.makeComma(s));

		start = 171;
		length = 10;
		s = comUtl.strChg(pData, start, length);
		textField_21.setText(dao.makeComma(s));
		list1.add(dao.makeComma(s));
	}

	/**
	 * 
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm2(Vector<String> vecList) throws Exception {
		// Rebuilds the diagnosis table from vecList, one record per row, after clearAllData
		// removes any previous rows. Each record has fixed fields at 16 (1 char), 17 (6), 23 (2),
		// 25 (2) and 27 (8), then an optional block of four 8-character tooth-position fields from
		// 35 to 66. Characters are counted with String.substring here, not bytes, so every record
		// must be at least 35 characters long or substring throws.
		int length, start;
		String s;
		table_1.clearAllData();

		DefaultTableModel dtm = (DefaultTableModel) table_1.getModel();
		Vector<String> v = vecList;
		list2 = new ArrayList<String>();
		start = 15;
		length = 1;

		// Inserting at index i in loop order appends rows in the order the records arrive, so row
		// i always matches the i-th record.
		for (int i = 0; i < v.size(); i++) {
			String msg = v.get(i);
			Vector<String> vs = new Vector<String>();

			start = 16;
			length = 1;
			s = msg.substring(start, start + length);
			vs.add(s);
			list2.add(s);

			start = 17;
			length = 6;
			s = msg.substring(start, start + length);
			vs.add(s);
			list2.add(s);

			start = 23;
			length = 2;
			s = msg.substring(start, start + length);
			vs.add(s);
			list2.add(s);

			start = 25;
			length = 2;
			s = msg.substring(start, start + length);
			vs.add(s);
			list2.add(s);

			start = 27;
			length = 8;
			s = msg.substring(start, start + length);
			vs.add(s);
			list2.add(s);

			// Example: a 67-character record fills all nine cells. A record of exactly 35
			// characters skips this block and gives a five-cell row. A record of 36 to 66
			// characters enters the block and makes substring throw
			// StringIndexOutOfBoundsException.
			if (msg.length() > 35) {
				start = 35;
				length = 8;
				s = msg.substring(start, start + length);
				vs.add(s);
				list2.add(s);

				start = 43;
				length = 8;
				s = msg.substring(start, start + length);
				vs.add(s);
				list2.add(s);

				start = 51;
				length = 8;
				s = msg.substring(start, start + length);
				vs.add(s);
				list2.add(s);

				start = 59;
				length = 8;
				s = msg.substring(start, start + length);
				vs.add(s);
				list2.add(s);

			}

			// Short records still add four blank entries to list2, so every record contributes
			// exactly nine entries. For example, two records of lengths 35 and 67 leave list2 with
			// 18 entries, even though the first table row shows only five cells.
			if (msg.length() <= 35) {
				for (int i1 = 0; i1 < 4; i1++) {
					list2.add("");
				}
			}
			dtm.insertRow(i, vs);

		}

	}

	/**
	 * 
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm3(Vector<String> vecList) throws Exception {
		int length, start;
		String s;
		// Rebuilds the treatment table, one row per record. Thirteen fixed fields run from offset
		// 16 to 100: section, item, line, code type, code, unit price, daily dose, total doses,
		// single dose, amount, cap price, drug cap difference and change date. The record must be
		// at least 101 characters long for the last substring to succeed.
		table_2.clearAllData();
		DefaultTableModel dtm = (DefaultTableModel) table_2.getModel();
		Vector<String> v = vecList;
		list3 = new ArrayList<String>();
		start = 15;
		length = 1;

		for (int i = 0; i < v.size(); i++) {
			String msg = v.get(i);
			Vector<String> vs = new Vector<String>();

			start = 16;
			length = 2;
			s = msg.substring(start, start + length);
			vs.add(s);
			list3.add(s);

			start = 18;
			length = 2;
			s = msg.substring(start, start + length);
			vs.add(s);
			list3.add(s);

			start = 20;
			length = 4;
			s = msg.substring(start, start + length);
			vs.add(s);
			list3.add(s);

			start = 24;
			length = 1;
			s = msg.substring(start, start + length);
			vs.add(s);
			list3.add(s);

			start = 25;
			length = 9;
			s = msg.substring(start, start + length);
			vs.add(s);
			list3.add(s);

			// The nine-digit-plus-one unit price goes through makePoint with 2 and then makeComma.
			// The daily dose at 44 uses makePoint with 2 only, and the three-character total at 51
			// is kept raw. Each formatted value is computed twice, once for the row and once for
			// list3.
			start = 34;
			length = 10;
			vs.add(dao.makeComma(dao.makePoint(
					msg.substring(start, start + length), 2)));
			list3.add(dao.makeComma(dao.makePoint(
					msg.substring(start, start + length), 2)));

			start = 44;
			length = 7;
			vs.add(dao.makePoint(msg.substring(start, start + length), 2));
			list3.add(dao.makePoint(msg.substring(start, start + length), 2));

			start = 51;
			length = 3;
			vs.add(msg.substring(start, start + length));
			list3.add(msg.substring(start, start + length));

			start = 54;
			length = 9;
			// Single dose at 54 uses makePoint with 4, while amount, cap price and cap difference
			// at 63, 73 and 83 (ten characters each) go through makeComma only.
			vs.add(dao.makePoint(msg.substring(start, start + length), 4));
			list3.add(dao.makePoint(msg.substring(start, start + length), 4));

			start = 63;
			length = 10;
			vs.add(dao.makeComma(msg.substring(start, start + length)));
			list3.add(dao.makeComma(msg.substring(start, start + length)));

			start = 73;
			length = 10;
			vs.add(dao.makeComma(msg.substring(start, start + length)));
			list3.add(dao.makeComma(msg.substring(start, start + length)));

			start = 83;
			length = 10;
			vs.add(dao.makeComma(msg.substring(start, start + length)));
			list3.add(dao.makeComma(msg.substring(start, start + length)));

			start = 93;
			length = 8;
			vs.add(msg.substring(start, start + length));
			list3.add(msg.substring(start, start + length));

			// The tooth-position block at 101 to 132 exists only in records longer than 101
			// characters. Both the table cells and the list go through comUtl.subStr.
			if (msg.length() > 101) {
				start = 101;
				length = 8;
				vs.add(comUtl.subStr(msg, start, start + length));
				list3.add(comUtl.subStr(msg, start, start + length));

				start = 109;
				length = 8;
				vs.add(comUtl.subStr(msg, start, start + length));
				list3.add(comUtl.subStr(msg, start, start + length));

				start = 117;
				length = 8;
				vs.add(comUtl.subStr(msg, start, start + length));
				list3.add(comUtl.subStr(msg, start, start + length));

				start = 125;
				length = 8;
				vs.add(comUtl.subStr(msg, start, start + length));
				list3.add(comUtl.subStr(msg, start, start + length));

			}

			// Padding short records with four blanks keeps list3 at 17 entries per record,
			// matching the 17 table columns, so an exporter can read list3 in steps of 17.
			if (msg.length() <= 101) {
				for (int i1 = 0; i1 < 4; i1++) {
					list3.add("");
				}
			}

			dtm.insertRow(i, vs);

		}

	}

	/**
	 * 
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm4(Vector<String> vecList) throws Exception {
		int length, start;
		String s;
		// Rebuilds the prescription table from records whose eight fields run from offset 16 to
		// 59: issue number (13), prescription days (3), line number (4), code type (1), code (9),
		// single dose (9), daily count (2) and total days (3). A record must be at least 60
		// characters long, and list4 gains exactly eight entries per record.
		table_3.clearAllData();
		DefaultTableModel dtm = (DefaultTableModel) table_3.getModel();
		Vector<String> v = vecList;
		list4 = new ArrayList<String>();
		start = 15;
		length = 1;

		for (int i = 0; i < v.size(); i++) {
			String msg = v.get(i);
			Vector<String> vs = new Vector<String>();

			start = 16;
			length = 13;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			start = 29;
			length = 3;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			start = 32;
			length = 4;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			start = 36;
			length = 1;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			start = 37;
			length = 9;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			start = 46;
			length = 9;
			// Only the single dose is reformatted, through makePoint with 4; every other
			// prescription field is shown exactly as sliced.
			vs.add(dao.makePoint(msg.substring(start, start + length), 4));
			list4.add(dao.makePoint(msg.substring(start, start + length), 4));

			start = 55;
			length = 2;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			start = 57;
			length = 3;
			s = msg.substring(start, start + length);
			vs.add(s);
			list4.add(s);

			dtm.insertRow(i, vs);

		}

	}

	/**
	 * 
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm5(Vector<String> vecList) throws Exception {
		// Rebuilds the special-entry table. Like setForm1, it converts each record to ISO-8859-1
		// bytes and cuts by byte offset with comUtl.strChg. The five fields are unit type (16, 1
		// byte), issue number (17, 13), line number (30, 4), entry type (34, 5) and free text (39,
		// 700). list5 gains five entries per record.
		int length, start;
		table_4.clearAllData();
		DefaultTableModel dtm = (DefaultTableModel) table_4.getModel();
		Vector<String> v = vecList;
		list5 = new ArrayList<String>();
		start = 15;
		length = 1;

		for (int i = 0; i < v.size(); i++) {
			String msg = v.get(i);
			// The byte conversion is done once per record so all five strChg calls read from the
			// same array.
			byte[] pData = msg.getBytes("8859_1");

			Vector<String> vs = new Vector<String>();

			start = 16;
			length = 1;
			vs.add(comUtl.strChg(pData, start, length));
			list5.add(comUtl.strChg(pData, start, length));

			start = 17;
			length = 13;
			vs.add(comUtl.strChg(pData, start, length));
			list5.add(comUtl.strChg(pData, start, length));

			start = 30;
			length = 4;
			vs.add(comUtl.strChg(pData, start, length));
			list5.add(comUtl.strChg(pData, start, length));

			start = 34;
			length = 5;
			vs.add(comUtl.strChg(pData, start, length));
			list5.add(comUtl.strChg(pData, start, length));

			start = 39;
			length = 700;
			// The 700-byte text field is trimmed, so padding after shorter text is not shown in
			// the wide last column or stored in list5.
			vs.add(comUtl.strChg(pData, start, length).trim());
			list5.add(comUtl.strChg(pData, start, length).trim());

			dtm.insertRow(i, vs);

		}

	}

	public void viewForm() {
		// The size is set before getSize is read, so the centring uses 1015 by 700. On a 1920 by
		// 1080 screen, xpos = 960 - 507.5 = 452.5, truncated to 452, and ypos = 540 - 350 = 190.
		setSize(1015, 700);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screen = toolkit.getScreenSize();
		Dimension frm = this.getSize();

		int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
		this.setLocation(xpos, ypos);
		// The frame is fixed in size, which is why its body is placed inside a scroll pane.
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Controller에서 리스트의 형태로 받아서 하나씩 꺼내 콤보박스에 넣는다.
	 * 
	 * @param vecList
	 */
	public void insertComboList(Vector<String> vecList) {
		// Existing items are removed first, so each call replaces the list rather than adding to
		// it. Items keep the vector's order, and an empty vector leaves the combo box with no
		// items.
		this.comboBox_1.removeAllItems();
		Iterator it = vecList.iterator();

		while (it.hasNext()) {
			String comStr = (String) it.next();
			comboBox_1.addItem(comStr);
		}
	}

	/**
	 * 액션이벤트가 발생하였을 경우 취함을 가짐.
	 * 
	 * @param e
	 *            - ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller is fetched through its static getter on every event. The four source
		// checks are independent ifs, and since an event has only one source, at most one branch
		// runs.
		SViewCarMedicalDentalSpec010Controller conMedi = SViewCarMedicalDentalSpec010Controller
				.getDdmdsViewCarMedicalDentalSpec010Controller();

		if (e.getSource() == this.button) {
			try {
				// If nothing is selected or typed, getSelectedItem returns null and toString
				// throws. Like any other exception here, it is caught and only printed, and the
				// frame stays unchanged.
				conMedi.reloadForm(comboBox_1.getSelectedItem().toString());
			} catch (Exception err) {
				err.printStackTrace();
			}
		}

		if (e.getSource() == this.button_2) {
			try {
				conMedi.dmdCall();
			} catch (Exception err) {
				err.printStackTrace();
			}
		}

		if (e.getSource() == this.button_3) {
			// 파일명 지정 후 파일 저장대화창 오픈
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "의,치과 진료수가 명세서(ver.010)"; // 문서 제목

			// The character class replaces / : * ? " < > | with an underscore. The fixed title
			// contains none of these, so it passes through unchanged as the suggested file name.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");

			// The suggested name has no extension; the filter only limits which files the dialog
			// lists, described as Excel (*.xls).
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter("Excel (*.xls)",
					new String[] { "xls" });
			jfc.setFileFilter(filter);
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) {

				// The chosen file's name and the dialog's current directory are passed to the
				// controller separately, not as one path.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				SViewCarMedicalDentalSpec010Controller conDemand = SViewCarMedicalDentalSpec010Controller
						.getDdmdsViewCarMedicalDentalSpec010Controller();

				try {
					// All five lists and the selected serial number go to the controller together.
					// Any list whose setForm method has not yet run is still null at this point.
					conDemand.saveExcelFile(dir, fn, this.list1, this.list2,
							this.list3, this.list4, this.list5, (String) comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		if (e.getSource() == this.button_1) {
			// Same path as the window close box, set up at the end of the constructor.
			close();
		}
	}

	/**
	 * 닫기를 위하여 프레임 제거
	 */
	public void close() {
		// dispose releases the frame's native window resources; no data is saved and the
		// controller is not notified here.
		dispose();
	}
}
