/*
 * Shows a form-082 notice in a Swing window, split into three parts: header fields, one row per
 * serial number, and detailed rows. Each setForm method takes a vector of fixed-width strings,
 * turns each string into one byte per char, and cuts fields at fixed byte offsets with
 * CEcom.strChg. It puts the values into text fields or a table and also copies them in order into
 * list1, list2 or list3. The search button sends the combo's selected notice number to the
 * controller's loadForm. The Excel button sends the three lists and that number to saveExcelFile,
 * so those lists hold whatever the most recent setForm calls stored.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewSpecimenExamSupplyNotice082Controller;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * 표본조사 - 검체검사공급내역 통보서
 * 서식번호 : 082
 *
 */
public class SViewSpecimenExamSupplyNotice082Frm extends JFrame implements	ItemListener, ActionListener {

	/**
	 * Per-serial table, filled by setForm2; its columns come from columnHeader_1.
	 */
	private final DdmdSortTable table_1;
	/**
	 * Detail table, filled by setForm3; its columns come from columnHeader_2.
	 */
	private final DdmdSortTable table_2;
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	/**
	 * Holds the notice numbers set by setComboListNtc; its selected item is the key for both
	 * search and Excel export.
	 */
	private final JComboBox comboBox;

	/**
	 * Shows the 1750-byte reference field from the header record, trimmed.
	 */
	private final JTextArea textArea;
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;

	/**
	 * Flat value lists used only for the Excel export. Each one stays null until its matching
	 * setForm call runs, and each call replaces the list instead of appending to it.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;

	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	private final JTextField textField_6;
	private final JTextField textField_7;
	private final JTextField textField_8;

	/**
	 * Cuts the fixed-width fields out of every record byte array in the three setForm methods.
	 */
	CEcom				comUtl	= new CEcom();
	/**
	 * In this frame it is used only for makePoint on one detail field.
	 */
	SviewDAO			dao		= new SviewDAO();

	/**
	 * Builds the layout: a top bar (combo plus buttons), a header grid, the per-serial table and
	 * the detail table inside one scroll pane. All data fields are made read-only and every table
	 * column uses the centre renderer.
	 */
	public SViewSpecimenExamSupplyNotice082Frm() {
		setTitle("검체검사공급내역 통보서(ver.082)");
		setIconImage(ImageContainer.get("logo"));

		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		this.getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));

		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		SubLabel lblNewLabel_23 = new SubLabel("통보 번호");
		panel_7.add(lblNewLabel_23);

		comboBox = new JComboBox();
		panel_7.add(comboBox);
		
		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		// The frame listens to all three buttons, and actionPerformed tells them apart by
		// comparing the event source.
		button = new Button("button.search");
		panel_100.add(button);
		button.addActionListener(this);
		
		button_2 = new Button("button.excelDownload2");
		panel_100.add(button_2);
		button_2.addActionListener(this);
		
		button_1 = new Button("button.bkclose");
		panel_100.add(button_1);
		button_1.addActionListener(this);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setMaximumSize(new Dimension(1000, 32767));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 755, 0 };
		gbl_panel_1.rowHeights = new int[] { 16, 123, 102 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		// Only the third row, which holds the detail table, gets a vertical weight, so extra
		// height goes to that table and not to the header or the per-serial table.
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 1.0 };
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[] { 0, 97, 31, 63, 173, 0 };
		gbl_panel_2.rowHeights = new int[] { 0, 0, 0, 58, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 1.0 };
		gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panel_2.setLayout(gbl_panel_2);

		SubLabel label = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_2.add(label, gbc_label_2);

		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_2.add(textField_1, gbc_textField_1);
		textField_1.setColumns(4);

		SubLabel label1 = new SubLabel("위탁기관기호");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 3;
		gbc_label_20.gridy = 0;
		panel_2.add(label1, gbc_label_20);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 4;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_3, gbc_textField_3);
		textField_3.setColumns(8);
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		SubLabel label2 = new SubLabel("지원코드");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.WEST;
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 0;
		panel_2.add(label2, gbc_label_4);

		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 5, 0);
		gbc_textField_6.gridx = 7;
		gbc_textField_6.gridy = 0;
		panel_2.add(textField_6, gbc_textField_6);
		textField_6.setColumns(2);
		textField_6.setEditable(false);
		textField_6.setBackground(new Color(255, 255, 255));

		SubLabel label3 = new SubLabel("수탁기관기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 1;
		panel_2.add(label3, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 1;
		gbc_textField_2.gridy = 1;
		panel_2.add(textField_2, gbc_textField_2);
		textField_2.setColumns(8);

		SubLabel label4 = new SubLabel("통보인 성명");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.anchor = GridBagConstraints.WEST;
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 3;
		gbc_label_21.gridy = 1;
		panel_2.add(label4, gbc_label_21);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.gridx = 4;
		gbc_textField_4.gridy = 1;
		panel_2.add(textField_4, gbc_textField_4);
		textField_4.setColumns(10);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));

		SubLabel label5 = new SubLabel("작성자주민등록번호");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.EAST;
		gbc_label_5.insets = new Insets(0, 0, 5, 5);
		gbc_label_5.gridx = 6;
		gbc_label_5.gridy = 1;
		panel_2.add(label5, gbc_label_5);

		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 5, 0);
		gbc_textField_7.gridx = 7;
		gbc_textField_7.gridy = 1;
		panel_2.add(textField_7, gbc_textField_7);
		textField_7.setColumns(10);
		textField_7.setEditable(false);
		textField_7.setBackground(new Color(255, 255, 255));

		SubLabel label6 = new SubLabel("총통보건수");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 5, 5);
		gbc_label_6.gridx = 0;
		gbc_label_6.gridy = 2;
		panel_2.add(label6, gbc_label_6);

		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 1;
		gbc_textField_8.gridy = 2;
		panel_2.add(textField_8, gbc_textField_8);
		textField_8.setColumns(5);
		textField_8.setEditable(false);
		textField_8.setBackground(new Color(255, 255, 255));

		SubLabel label7 = new SubLabel("작성자성명");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 3;
		gbc_label_1.gridy = 2;
		panel_2.add(label7, gbc_label_1);

		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.WEST;
		gbc_textField_5.insets = new Insets(0, 0, 5, 5);
		gbc_textField_5.gridx = 4;
		gbc_textField_5.gridy = 2;
		panel_2.add(textField_5, gbc_textField_5);
		textField_5.setColumns(10);

		SubLabel label8 = new SubLabel("참조란");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 0;
		gbc_label_38.gridy = 3;
		panel_2.add(label8, gbc_label_38);

		JPanel panel_3 = new SubPanel();
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		// Spans columns 1 to 7, so the reference area sits under every label and field column of
		// the three rows above it.
		gbc_panel_3.gridwidth = 7;
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 1;
		gbc_panel_3.gridy = 3;
		panel_2.add(panel_3, gbc_panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));

		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		JScrollPane scrollPane_1 = new JScrollPane(textArea);
		// The scroll pane's preferred height is smaller than four rows of text, so longer
		// reference text is reached by scrolling.
		scrollPane_1.setPreferredSize(new Dimension(800, 30));
		panel_3.add(scrollPane_1, BorderLayout.NORTH);
		textArea.setTabSize(4);
		textArea.setRows(4);

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);

		// The table loop below looks up columns by these titles, so each title must match a column
		// that JSortTablePane created from this same array.
		String[] columnHeader_1 = { "일련번호", "수진자성명", "수진자주민등록번호", "상병분류기호", "진료과목" };

		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[] { 700, 0 };
		gbl_panel_13.rowHeights = new int[] { 70, 0 };
		gbl_panel_13.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_13.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_13.setLayout(gbl_panel_13);

		// The table comes from inside the sort pane, so the model and column settings made through
		// table_1 are what the pane shows.
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(850, 120));
		table_1 = tp_1.getJGeneralTable();

		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer code39Crr = new DdmdCellRenderer(SwingConstants.RIGHT);

		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);

		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_2 = { "일련번호", "수진자성명", "수진자주민등록번호","줄번호","코드구분", "코드","준용명", "검체", "검사의뢰일", "결과통보일","1일실시횟수","총실시횟수", "비고" };
		// Preferred pixel widths, matched by index to columnHeader_2. Autoresize is off for this
		// table, so these widths are used as given and the pane scrolls sideways when needed.
		int[] columnHeader_width2 = { 60, 70, 110, 50, 60,60,60,80,70,70,70,70,60 };

		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		tp_2.setPreferredSize(new Dimension(850, 120));

		table_2 = tp_2.getJGeneralTable();

		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		panel_14.add(tp_2, BorderLayout.CENTER);

		textField_1.setEditable(false);
		textField_2.setEditable(false);
		textField_5.setEditable(false);

		int i;
		// Both loops run up to the table's column count but index the header (and width) arrays.
		// Those arrays must be at least as long as the column count, or the lookup goes past their
		// end.
		for (i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
		}
		for (i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
			table_2.getColumn(columnHeader_2[i]).setCellRenderer(examCrr);
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		}
		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));

		// With the default close turned off, the window's close box goes through close(), the same
		// path the close button takes.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}
	
	// 통보서 기본정보
	public void setForm1(Vector<String> vecList) throws Exception {
		// A new list on each call, so list1 holds only the values of the latest header record.
		list1 = new ArrayList<String>();

		// Clears the fields first, so an empty vector leaves a blank header and an empty list1.
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textField_7.setText("");
		textField_8.setText("");
		textArea.setText("");

		if (vecList.size() > 0) {
			// Only the first record is read. 8859_1 gives one byte per char, so the offsets below
			// count the received string's characters.
			byte[] bytes = vecList.firstElement().getBytes("8859_1");

			int start = 0;
			int length = 12;
			String s = comUtl.strChg(bytes, start, length);

			// The header fields run back to back: 12+4=16, +8=24, +8=32, +20=52, +20=72, +2=74,
			// +13=87, +5=92, and the reference field at 92 is 1750 long. list1 gets these nine
			// values in the same order.
			start = 12;
			length = 4;
			s = comUtl.strChg(bytes, start, length);
			textField_1.setText(s);
			list1.add(s);

			start = 16;
			length = 8;
			s = comUtl.strChg(bytes, start, length);
			textField_2.setText(s);
			list1.add(s);

			start = 24;
			length = 8;
			s = comUtl.strChg(bytes, start, length);
			textField_3.setText(s);
			list1.add(s);

			start = 32;
			length = 20;
			s = comUtl.strChg(bytes, start, length);
			// Both name fields at 32 and 52 are trimmed, for display and in list1. Code and number
			// fields keep their padding.
			textField_4.setText(s.trim());
			list1.add(s.trim());

			start = 52;
			length = 20;
			s = comUtl.strChg(bytes, start, length);
			textField_5.setText(s.trim());
			list1.add(s.trim());

			start = 72;
			length = 2;
			s = comUtl.strChg(bytes, start, length);
			textField_6.setText(s);
			list1.add(s);
			
			start = 74;
			length = 13;
			s = comUtl.strChg(bytes, start, length);
			textField_7.setText(s);
			list1.add(s);

			start = 87;
			length = 5;
			s = comUtl.strChg(bytes, start, length);
			textField_8.setText(s);
			list1.add(s);

			start = 92;
			length = 1750;
			s = comUtl.strChg(bytes, start, length);
			textArea.setText(s.trim());
			// Moves the caret to the start after setText, so the area shows the start of the
			// reference text rather than its end.
			textArea.setCaretPosition(0);
			list1.add(s.trim());
		}
	}

	// 일련번호별 내역
	public void setForm2(Vector<String> vecList) throws Exception {
		// list2 is flat, 13 values per record: serial, trimmed name, 13-byte number, then five 6+2
		// byte pairs. Anything reading it has to step through it in groups of 13.
		list2 = new ArrayList<String>();

		// The table is emptied before inserting, so insertRow(i) puts rows in the same order as
		// the vector.
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();

		if (vecList.size() > 0) {
			Vector<String> vecTable_1 = vecList;

			for (int i = 0; i < vecTable_1.size(); i++) {
				byte bytes[] = vecTable_1.get(i).getBytes("8859_1");

				Vector<String> rowData = new Vector<String>();
				int start = 12;
				int length = 5;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				start = 17;
				length = 20;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length).trim());

				start = 37;
				length = 13;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				// j takes the values 0, 8, 16, 24 and 32, giving five groups. The 6-byte fields
				// start at 50, 58, 66, 74 and 82, and the 2-byte fields at 56, 64, 72, 80 and 88.
				// Each group is 6+2=8 bytes long and advances by 8.
				for (int j = 0; j < 40; j = j + 8) {
					bytes = vecTable_1.get(i).getBytes("8859_1");
					
					start = 50 + j;
					length = 6;
					rowData.add(comUtl.strChg(bytes, start, length));
					list2.add(comUtl.strChg(bytes, start, length));

					start = 56 + j;
					length = 2;
					rowData.add(comUtl.strChg(bytes, start, length));
					list2.add(comUtl.strChg(bytes, start, length));
				}
				// rowData holds the same 13 values in the same order that were added to list2 for
				// this record.
				defaultModel.insertRow(i, rowData);

			}
		}
	}

	// 상세내역
	public void setForm3(Vector<String> vecList) throws Exception {
		// list3 takes 12 values per record. The serial at offset 12 goes only into the table row,
		// so table rows have one more value than each list3 group.
		list3 = new ArrayList<String>();

		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();

		if (vecList.size() > 0) {
			Vector<String> vecTable_1 = vecList;

			for (int i = 0; i < vecTable_1.size(); i++) {
				byte bytes[] = vecTable_1.get(i).getBytes("8859_1");

				Vector<String> rowData = new Vector<String>();				
				// Contiguous fields from byte 12: 12+5=17, +20=37, +13=50, +3=53, +1=54, +9=63, +140=203,
				// +70=273, +8=281, +8=289, +9=298, +3=301, +350=651. The serial number fills the
				// table's first column only; the export has no serial-number title.
				int start=12;
				int length=5;
				rowData.add(comUtl.strChg(bytes, start, length));

				start=17;
				length=20;			
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list3.add(comUtl.strChg(bytes, start, length).trim());
				
				start=37;
				length=13;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));		
				
				start=50;
				length=3;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));	
				
				start=53;
				length=1;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start=54;
				length=9;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start=63;
				length=140;			
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list3.add(comUtl.strChg(bytes, start, length).trim());
				
				start=203;
				length=70;			
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list3.add(comUtl.strChg(bytes, start, length).trim());
				
				start=273;
				length=8;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start=281;
				length=8;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start=289;
				length=9;			
				// The 9-byte field at 289 (the "1일실시횟수" column) goes through dao.makePoint with 4
				// before it is stored. The table and the export therefore get the same converted
				// text, not the raw field.
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4));
				list3.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4));
				
				start=298;
				length=3;			
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start=301;
				length=350;			
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list3.add(comUtl.strChg(bytes, start, length).trim());
				
				// One table row per record, inserted at the same index the record has in the input
				// vector.
				defaultModel.insertRow(i, rowData);
			}
		}

	}

	public void viewForm() {
		// Sets the size before reading it back, because the centring below uses the frame's
		// current size.
		this.setSize(950, 600);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		// Centres the frame. On a 1920x1080 screen, x = 960-475 = 485 and y = 540-300 = 240.
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);

		// The frame can't be resized, so the fixed 950x600 size and the layout's fixed widths stay
		// matched.
		this.setResizable(false);
		this.setVisible(true);
	}

	public void itemStateChanged(ItemEvent e) {
		
	}

	public void actionPerformed(ActionEvent e) {
		// 조회
		if (e.getSource() == button) {
			// The three ifs are independent, but only the block whose button matches the event
			// source runs.
			SViewSpecimenExamSupplyNotice082Controller controller = SViewSpecimenExamSupplyNotice082Controller.getController();

			// This is null if the combo has no items; it is passed to loadForm unchanged.
			String aplNo = (String) comboBox.getSelectedItem();

			// A failed load is only printed to the console. Unlike the Excel branch, this branch
			// shows the user no message.
			try {
				controller.loadForm(aplNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// 엑셀파일 생성
		if (e.getSource() == button_2) {
			// The save dialog starts with the fixed document title as the file name and an .xls
			// filter.
			JFileChooser jfc = new JFileChooser();

			String szDocTitle = "검체검사공급내역통보서(Ver.082)";
			String exceltitle = "다른이름으로 저장하기";

			jfc.setDialogTitle(exceltitle);

			// Replaces '/', ':', '*', '?', '"', '<', '>' and '|' with '_'. The fixed title
			// contains none of them, so it stays the same.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));

			// MakeFileFilter is built with a description "Excel (*.xls)" and the extension "xls".
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);

			int option = jfc.showSaveDialog(this);

			if (option == JFileChooser.APPROVE_OPTION) {
				// The name and directory are passed separately. The name is passed as the user
				// typed it, and no .xls is appended here.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				SViewSpecimenExamSupplyNotice082Controller conDemand = SViewSpecimenExamSupplyNotice082Controller.getController();

				try {
					// The lists hold what the last setForm calls stored. If the combo selection
					// has changed since the last search, the notice number passed here can differ
					// from the data being exported.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, (String) comboBox.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
					// A null parent lets the error dialog appear without being tied to this frame.
					SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				}
			}
		}
		// 닫기
		if(e.getSource() ==  button_1) {
			close();
		}
	}

	public void setComboListNtc(Vector<String> ntcnoList) {
		// The items are removed while this frame is still a listener. Those events reach
		// itemStateChanged, which does nothing.
		comboBox.removeAllItems();
		// Removing the listener before adding items keeps the first added item, which becomes the
		// selection, from firing a state change into this frame.
		comboBox.removeItemListener(this);

		Iterator<String> ite = ntcnoList.iterator();
		while (ite.hasNext()) {
			comboBox.addItem(ite.next());
		}
		// Each call removes the listener once and adds it once, so the shown code never registers
		// this frame twice, however often the list is reloaded.
		comboBox.addItemListener(this);
	}

	public void close() {
		// Both the close button and the window's close box come here. Disposing releases the
		// frame's native resources.
		this.dispose();
	}
}
