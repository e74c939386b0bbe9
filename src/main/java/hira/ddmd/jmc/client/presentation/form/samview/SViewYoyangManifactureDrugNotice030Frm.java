/*
 * Shows one application-number's notice form for self-compounded and preparation drugs in a
 * read-only frame: a header block, a table of declared items and a table of purchased ingredient
 * drugs. The setForm1, setForm2 and setForm3 methods each take a Vector of fixed-width record
 * strings, cut every record into fields by byte offset, and both display those fields and keep
 * them in list1, list2 and list3. The search button passes the selected combo value to the
 * controller's loadForm, and the download button passes the three lists and that value to the
 * controller's saveExcelFile. The download therefore reflects the most recent setForm calls, and
 * the lists stay null until those calls have run.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewYoyangManifactureDrugNotice030Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

public class SViewYoyangManifactureDrugNotice030Frm extends javax.swing.JFrame
		implements java.awt.event.ItemListener, java.awt.event.ActionListener {

	/**
	 * Both tables come from their JSortTablePane, so columns follow the header arrays given to the
	 * pane in the constructor.
	 */
	private final DdmdSortTable table_1, table_2;

	private final JSortTablePane tp_1, tp_2;

	private final javax.swing.JComboBox comboBox;

	private final javax.swing.JButton button, button_1, button_2;
	/**
	 * Each list is rebuilt from scratch by its setForm method, in display order, and is read only
	 * by the download action.
	 */
	private ArrayList<String> list1, list2, list3;
	private final javax.swing.JTextPane textPane;

	/**
	 * Used only to slice fields out of record bytes through strChg.
	 */
	CEcom comUtl = new CEcom();

	/**
	 * Used only in setForm3 to format the quantity and price fields.
	 */
	SviewDAO dao = new SviewDAO();
	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;

	/**
	 * Builds the layout in three bands: the application-number bar at the top, then a scrolling
	 * centre holding the header block, the item table and the ingredient table. Closing the window
	 * is also routed through close().
	 */
	public SViewYoyangManifactureDrugNotice030Frm() {

		setTitle("요양기관 자체조제, 제제약 내역 통보서(ver.030)");
		setIconImage(ImageContainer.get("logo"));
		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		this.getContentPane().add(panel, BorderLayout.NORTH);

		panel.setLayout(new javax.swing.BoxLayout(panel, javax.swing.BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		panel_7.add(new SubLabel("신청 번호"));

		comboBox = new javax.swing.JComboBox();
		panel_7.add(comboBox);
		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);

		// A null layout means the three buttons keep the fixed positions and sizes set below. They
		// read left to right as search (x 135), download (x 203, 80 wide, ending at 283) and close
		// (x 290).
		panel_100.setLayout(null);

		button = new Button("button.search");
		button.setLocation(135, 5);
		panel_100.add(button);
		button.setSize(61, 20);
		button.addActionListener(this);

		button_1 = new Button("button.bkclose");
		button_1.setLocation(290, 5);
		panel_100.add(button_1);
		button_1.setSize(61, 20);
		button_1.addActionListener(this);

		button_2 = new Button("button.excelDownload2");
		button_2.setLocation(203, 5);
		panel_100.add(button_2);
		button_2.setSize(80, 20);
		button_2.addActionListener(this);

		javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new javax.swing.border.TitledBorder(null, "",
				javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.TOP,
				null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// The three row heights are minimums for the header block, the item table band and the
		// ingredient table band.
		gbl_panel_1.columnWidths = new int[] { 755, 0 };
		gbl_panel_1.rowHeights = new int[] { 16, 123, 102 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new javax.swing.border.TitledBorder(null, "",
				javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.TOP,
				null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);

		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// Eleven columns hold four label and field pairs (0-1, 3-4, 6-7, 9-10). Weights of 1.0 on
		// the empty columns 2, 5 and 8 take up all extra width, so the pairs stay compact.
		gbl_panel_2.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_panel_2.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
		gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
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
		textField_1.setColumns(3);

		SubLabel label1 = new SubLabel("요양기관기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_2.add(label1, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_2.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);

		SubLabel label2 = new SubLabel("담당자 성명");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 6;
		gbc_label_20.gridy = 0;
		panel_2.add(label2, gbc_label_20);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_3, gbc_textField_3);
		textField_3.setColumns(10);
		// The person-name and total-count fields are read-only here, and the first two fields are
		// made read-only further down. No header value can be edited.
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		SubLabel label3 = new SubLabel("조제,제제약신고총건수");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 9;
		gbc_label_21.gridy = 0;
		panel_2.add(label3, gbc_label_21);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 0);
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_2.add(textField_4, gbc_textField_4);
		textField_4.setColumns(4);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));

		SubLabel label4 = new SubLabel("참조란");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 0;
		gbc_label_38.gridy = 1;
		panel_2.add(label4, gbc_label_38);

		JPanel panel_5 = new SubPanel();
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		// Spans columns 1 through 10, so the reference text sits under all the header fields to
		// the right of its label.
		gbc_panel_5.gridwidth = 10;
		gbc_panel_5.gridx = 1;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		panel_5.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		// Fixes the visible reference area at 750 by 70. Longer text scrolls inside this pane and
		// does not grow the form.
		scrollPane_1.setPreferredSize(new Dimension(750, 70));
		panel_5.add(scrollPane_1);

		textPane = new javax.swing.JTextPane();
		scrollPane_1.setViewportView(textPane);

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new javax.swing.border.TitledBorder(null, "",
				javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.TOP,
				null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);

		String[] columnHeader_1 = { "줄번호", /* 줄번호 */
				"조제,제제구분", /* 조제,제제구분 */
				"투여형태", /* 투여형태 */
				"주요효능군", /* 주요효능군 */
				"신고품목코드", /* 신고품목코드 */
				"품명", /* 품명 */
				"시,도,군,구청 신고증상의 기재일", /* 시,도,군,구청 신고증상의 기재일 */
				"청구가", /* 청구가 */
				"규격", /* 규격 */
				"단위", /* 단위 */
				"가격적용일", /* 가격적용일 */
				"효능 및 효과", /* 효능 및 효과 */
				"용법 및 용량" /* 용법 및 용량 */
		};

		/* 조제,제제약신청서(Table) */
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[] { 700, 0 };
		gbl_panel_13.rowHeights = new int[] { 70, 0 };
		gbl_panel_13.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_13.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_13.setLayout(gbl_panel_13);

		// The pane builds its table from columnHeader_1. The renderer loop below relies on that,
		// since it looks up each column by columnHeader_1[i].
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(850, 120));
		table_1 = tp_1.getJGeneralTable();
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);

		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new javax.swing.border.TitledBorder(null, "",
				javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.TOP,
				null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_2 = { "줄", /* 줄 */
				"구입기관사업자등록번호", /* 구입기관사업자등록번호 */
				"구입기관상호명", /* 구입기관상호명 */
				"코드구분", /* 코드구분 */
				"사용약품코드", /* 사용약품코드 */
				"사용약품명", /* 사용약품명 */
				"사용약품규격", /* 사용약품규격 */
				"사용약품단위", /* 사용약품단위 */
				"구입일자", /* 구입일자 */
				"단위당가격", /* 단위당가격 */
				"사용약품분량", /* 사용약품분량 */
				"사용약품분량당단위", /* 사용약품분량당단위 */
				"분량당가격" /* 분량당가격 */
		};

		// The ingredient table uses the same pane type, with its own 13 headers from
		// columnHeader_2.
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		tp_2.setPreferredSize(new Dimension(850, 140));
		table_2 = tp_2.getJGeneralTable();
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_14.add(tp_2, BorderLayout.CENTER);

		textField_1.setEditable(false);
		textField_2.setEditable(false);

		DdmdCellRenderer examCrr, examCrrR;

		// examCrr goes on every item column and on the row, registration-number and code columns
		// of the ingredient table. examCrrR goes only on the two price columns, 9 and 12.
		examCrr = new DdmdCellRenderer(0);
		examCrrR = new DdmdCellRenderer(4);
		// Every column of both tables is made non-editable, so the displayed record values cannot
		// drift from the lists kept for download.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
		}

		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
		}

		// 정렬 지정
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr); // 줄
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr); // 구입기관사업자등록번호
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr); // 코드구분
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr); // 사용약품코드
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrrR);// 단위당 가격
		table_2.getColumn(columnHeader_2[12]).setCellRenderer(examCrrR);// 분량당가격

		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));

		// With the default close disabled, the title-bar close and the close button both reach
		// close(). Behaviour on closing can then be changed in one place.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				close();
			}
		});

	}

	/**
	 * Reads only the first element of vecList. It is decoded with ISO-8859-1, which maps each char
	 * to one byte, so offsets count chars of the string as received. Field spans are 12-15, 16-23,
	 * 24-43 (trimmed), 44-47 and 48-1797 (trimmed). list1 receives them in that order: form code,
	 * institution code, person name, total count, reference text.
	 */
	public void setForm1(java.util.Vector vecList) throws Exception {

		list1 = new ArrayList<String>();

		// The fields are cleared before the size check, so an empty vector leaves a blank header
		// and an empty list1.
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textPane.setText("");

		if (vecList.size() > 0) {
			byte[] vecTable_1 = ((String) vecList.firstElement()).getBytes("8859_1");
			int start = 0;
			int length = 12;
			// This first slice, bytes 0-11, is overwritten before it is used. Displayed fields
			// start at byte 12.
			String text = comUtl.strChg(vecTable_1, start, length);
			start = 12;
			length = 4;
			text = comUtl.strChg(vecTable_1, start, length);
			textField_1.setText(text); // 폼코드
			list1.add(text);
			start = 16;
			length = 8;
			text = comUtl.strChg(vecTable_1, start, length);
			textField_2.setText(text); // 요양기호
			list1.add(text);
			start = 24;
			length = 20;
			text = comUtl.strChg(vecTable_1, start, length);
			textField_3.setText(text.trim()); // 담당자성명
			list1.add(text.trim());
			start = 44;
			length = 4;
			text = comUtl.strChg(vecTable_1, start, length);
			textField_4.setText(text); // 총건수
			list1.add(text);
			start = 48;
			length = 1750;
			text = comUtl.strChg(vecTable_1, start, length);
			textPane.setText(text.trim()); // 참조란
			// Moves the caret back to the start so a long reference text is shown from its first
			// line.
			textPane.setCaretPosition(0);
			list1.add(text.trim());
		}
	}

	/**
	 * Each record in vecList becomes one table row and 13 consecutive entries in list2. Field k of
	 * row r therefore sits at index 13*r + k, so row 2's product name (k = 5) is at 31. The spans
	 * run without gaps from byte 12 to byte 1150: 3, 1, 1, 50, 8, 140, 8, 10, 140, 70, 8, 350,
	 * 350.
	 */
	public void setForm2(java.util.Vector vecList) throws Exception {

		list2 = new ArrayList<String>();

		table_1.clearAllData();

		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();

		if (vecList.size() > 0) {
			java.util.Vector vecTable_1 = vecList;
			for (int i = 0; i < vecTable_1.size(); i++) {
				// This local byte array shadows the list2 field, which is why the field is written
				// through this.list2 inside the loop.
				byte[] list2 = ((String) vecTable_1.get(i)).getBytes("8859_1");
				java.util.Vector rowData = new java.util.Vector();

				// Each field is sliced twice, once for the row and once for list2, with the same
				// start and length. Any change to an offset, a trim or the order must be made to
				// both calls so that display and download still match.
				int start = 12;
				int length = 3;
				rowData.add(comUtl.strChg(list2, start, length)); // 줄번호
				this.list2.add(comUtl.strChg(list2, start, length)); // 줄번호
				start = 15;
				length = 1;
				rowData.add(comUtl.strChg(list2, start, length)); // 조제,제제구분
				this.list2.add(comUtl.strChg(list2, start, length)); // 조제,제제구분
				start = 16;
				length = 1;
				rowData.add(comUtl.strChg(list2, start, length)); // 투여형태
				this.list2.add(comUtl.strChg(list2, start, length)); // 투여형태
				start = 17;
				length = 50;
				rowData.add(comUtl.strChg(list2, start, length).trim()); // 주요효능군
				this.list2.add(comUtl.strChg(list2, start, length).trim()); // 주요효능군
				start = 67;
				length = 8;
				rowData.add(comUtl.strChg(list2, start, length)); // 신고품목코드
				this.list2.add(comUtl.strChg(list2, start, length)); // 신고품목코드
				start = 75;
				length = 140;
				rowData.add(comUtl.strChg(list2, start, length).trim()); // 품명
				this.list2.add(comUtl.strChg(list2, start, length).trim()); // 품명
				start = 215;
				length = 8;
				rowData.add(comUtl.strChg(list2, start, length)); // 시,도,군,구청 신고증상의
				// 기재일
				this.list2.add(comUtl.strChg(list2, start, length)); // 신고일자
				start = 223;
				length = 10;
				rowData.add(comUtl.strChg(list2, start, length)); // 청구가
				this.list2.add(comUtl.strChg(list2, start, length)); // 청구가
				start = 233;
				length = 140;
				rowData.add(comUtl.strChg(list2, start, length).trim()); // 규격
				this.list2.add(comUtl.strChg(list2, start, length).trim()); // 규격
				start = 373;
				length = 70;
				rowData.add(comUtl.strChg(list2, start, length).trim()); // 단위
				this.list2.add(comUtl.strChg(list2, start, length).trim()); // 단위
				start = 443;
				length = 8;
				rowData.add(comUtl.strChg(list2, start, length)); // 가격 적용일자
				this.list2.add(comUtl.strChg(list2, start, length)); // 가격 적용일자
				start = 451;
				length = 350;
				rowData.add(comUtl.strChg(list2, start, length).trim()); // 효능 및 효과
				this.list2.add(comUtl.strChg(list2, start, length).trim()); // 효능 및 효과
				start = 801;
				length = 350;
				rowData.add(comUtl.strChg(list2, start, length).trim()); // 용법 및 용량
				this.list2.add(comUtl.strChg(list2, start, length).trim()); // 용법 및 용량

				// Rows are inserted at index i in record order, so the table keeps the order of
				// vecList.
				defaultModel.insertRow(i, rowData);

			}
		}
	}

	/**
	 * Works like setForm2 for ingredient records, again 13 fields per record, with spans 3, 17,
	 * 35, 3, 9, 140, 140, 70, 8, 10, 9, 3, 9 covering bytes 12 to 467. Field k of row r is at
	 * list3 index 13*r + k.
	 */
	public void setForm3(java.util.Vector vecList) throws Exception {

		list3 = new ArrayList<String>();

		table_2.clearAllData();

		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();

		if (vecList.size() > 0) {
			java.util.Vector vecTable_1 = vecList;
			for (int i = 0; i < vecTable_1.size(); i++) {
				// Shadows the list3 field, which is therefore written through this.list3.
				byte[] list3 = ((String) vecTable_1.get(i)).getBytes("8859_1");
				java.util.Vector rowData = new java.util.Vector();

				int start = 12;
				int length = 3;
				rowData.add(comUtl.strChg(list3, start, length)); // 줄
				this.list3.add(comUtl.strChg(list3, start, length)); // 줄
				start = 15;
				length = 17;
				rowData.add(comUtl.strChg(list3, start, length).trim()); // 구입기관사업자등록번호
				this.list3.add(comUtl.strChg(list3, start, length).trim()); // 구입기관사업자등록번호
				start = 32;
				length = 35;
				rowData.add(comUtl.strChg(list3, start, length).trim()); // 구입기관상호명
				this.list3.add(comUtl.strChg(list3, start, length).trim()); // 구입기관상호명
				start = 67;
				length = 3;
				rowData.add(comUtl.strChg(list3, start, length)); // 코드구분
				this.list3.add(comUtl.strChg(list3, start, length)); // 코드구분
				start = 70;
				length = 9;
				rowData.add(comUtl.strChg(list3, start, length)); // 사용약품코드
				this.list3.add(comUtl.strChg(list3, start, length)); // 사용약품코드
				start = 79;
				length = 140;
				rowData.add(comUtl.strChg(list3, start, length).trim()); // 사용약품명
				this.list3.add(comUtl.strChg(list3, start, length).trim()); // 사용약품명
				start = 219;
				length = 140;
				rowData.add(comUtl.strChg(list3, start, length).trim()); // 사용약품규격
				this.list3.add(comUtl.strChg(list3, start, length).trim()); // 사용약품규격
				start = 359;
				length = 70;
				rowData.add(comUtl.strChg(list3, start, length).trim()); // 사용약품단위
				this.list3.add(comUtl.strChg(list3, start, length).trim()); // 사용약품단위
				start = 429;
				length = 8;
				rowData.add(comUtl.strChg(list3, start, length)); // 구입일자
				this.list3.add(comUtl.strChg(list3, start, length)); // 구입일자
				start = 437;
				length = 10;
				// The unit price and per-quantity price go through makePoint with 2 and then
				// makeComma. The quantity at 522 gets makePoint only. The list receives the same
				// formatted text as the table, not the raw slice.
				rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(list3, start, length), 2))); // 단위당가격
				this.list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(list3, start, length), 2))); // 단위당 가격
				start = 447;
				length = 9;
				rowData.add(dao.makePoint(comUtl.strChg(list3, start, length), 2)); // 사용약품분량
				this.list3.add(dao.makePoint(comUtl.strChg(list3, start, length), 2)); // 사용약품분량
				start = 456;
				length = 3;
				rowData.add(comUtl.strChg(list3, start, length)); // 사용약품분량당단위
				this.list3.add(comUtl.strChg(list3, start, length)); // 사용약품분량당단위
				start = 459;
				length = 9;
				rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(list3, start, length), 2))); // 분량당가격
				this.list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(list3, start, length), 2))); // 분량당가격

				// Inserted at index i, so rows follow the order of vecList.
				defaultModel.insertRow(i, rowData);

			}
		}
	}

	/**
	 * Fixes the frame at 900 by 510 and centres it. On a 1920 by 1080 screen, x = 960 - 450 = 510
	 * and y = 540 - 255 = 285.
	 */
	public void viewForm() {
		this.setSize(900, 510);
		java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension frm = this.getSize();
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);
	}

	// 신청 번호 콤보박스 채우기
	public void setComboListApl(Vector<String> apl_noList) {

		comboBox.removeAllItems();
		// The item listener is detached while items are added and reattached afterwards, so
		// filling the box fires no selection events. With the default combo model the first added
		// item becomes selected. An empty vector leaves no selection, and getSelectedItem then
		// returns null.
		comboBox.removeItemListener(this);

		if (apl_noList.size() > 0) {
			for (int i = 0; i < apl_noList.size(); i++)
				comboBox.addItem(apl_noList.get(i));
		}

		comboBox.addItemListener(this);

	}

	/**
	 * Selecting a number does nothing by itself. Data is requested only from the search button.
	 */
	public void itemStateChanged(java.awt.event.ItemEvent e) {
	}

	/**
	 * The three source checks are independent ifs, and each button matches only one of them.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {

		// 조회버튼
		if (e.getSource() == button) {
			SViewYoyangManifactureDrugNotice030Controller controller = SViewYoyangManifactureDrugNotice030Controller
					.getController();
			String aplNo = (String) comboBox.getSelectedItem();
			try {
				// A failure is printed to the error stream only, and the form keeps whatever it
				// showed before.
				controller.loadForm(aplNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// 엑셀로 내려받는 버튼
		if (e.getSource() == button_2) {

			// 다른이름으로 저장창 띄움
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "요양기관 자체조제, 제제약 내역 통보서(ver.030)";
			// Replaces the characters / : * ? " < > | with underscores in the suggested name, so
			// "a/b:c" becomes "a_b_c". The fixed title contains none of these characters, so it
			// passes through unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			// The filter only narrows what the dialog lists. No extension is added to the name the
			// user types.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);

			// 취소버튼 안 눌렸을 경우
			int option = jfc.showSaveDialog(this);
			// On cancel or a dialog error nothing is written.
			if (option == JFileChooser.APPROVE_OPTION) {
				// The name and the directory are passed separately. The directory is the one the
				// dialog was showing, and the name is the last part of the chosen path.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewYoyangManifactureDrugNotice030Controller conDemand = SViewYoyangManifactureDrugNotice030Controller
						.getController();

				try {
					// If no search has filled the form yet, list1, list2 and list3 are still null
					// when passed here.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, (String) comboBox.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		if (e.getSource() == button_1) {
			// Uses the same path as the window's title-bar close.
			this.close();
		}
	}

	/**
	 * Disposes the frame and releases its native resources.
	 */
	public void close() {
		this.dispose();
	}
}
