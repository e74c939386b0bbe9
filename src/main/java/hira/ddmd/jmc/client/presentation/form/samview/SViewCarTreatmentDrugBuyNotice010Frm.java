/*
 * Shows one purchase-notice form for treatment materials and non-covered drugs as a Swing window,
 * built from fixed-width text records. Public setters fill the application-number and notice-type
 * combo boxes. setForm1 parses one header record into read-only fields, and setForm2 parses detail
 * records into a sortable table. Both parsers also keep the extracted values in list1 and list2,
 * which the Excel button passes to SViewCarTreatmentDrugBuyNotice010Controller for saving.
 * Choosing an application number asks the controller to reload the notice types, and the search
 * button asks it to load the form for the two current selections.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarTreatmentDrugBuyNotice010Controller;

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
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class SViewCarTreatmentDrugBuyNotice010Frm extends JFrame implements
		ItemListener, ActionListener {

	/**
	 * Detail grid taken from tp_1; setForm2 inserts one model row per detail record.
	 */
	private final DdmdSortTable table_1;

	private final JSortTablePane tp_1;

	private final JComboBox comboBox /* 신청번호 */, comboBox_1; /* 통보서구분 */

	/**
	 * All four fields are made read-only in the constructor and are written only by setForm1.
	 */
	private final JTextField textField_1, /* 서식번호 */textField_2, /* 의료기관기호 */
			textField_3, /* 담당자 */textField_4; /* 총건수 */

	private final JTextPane textPane;

	private final JButton button, /* 조회 */button_1, /* 닫기 */button_2; /* 엑셀저장 */

	/**
	 * list1 holds the five header values from setForm1 in display order. list2 holds the detail
	 * values flattened at twelve per record in column order, so record r, column c sits at index
	 * r*12+c (record 1, column 2 is index 14).
	 */
	private ArrayList<String> list1,list2;

	/**
	 * comUtl reads each fixed-width field from a record's bytes, and dao supplies makeComma for
	 * the amount fields.
	 */
	CEcom comUtl = new CEcom();

	SviewDAO dao = new SviewDAO();

	/**
	 * <p>
	 * Constructor for SViewCarTreatmentDrugBuyNotice010Frm.
	 * </p>
	 */
	public SViewCarTreatmentDrugBuyNotice010Frm() {
		setTitle("치료재료 및 비급여약제 구입내역통보서(ver.010)");
		setIconImage(ImageContainer.get("logo"));

		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		// Replaces the panel's layout with a horizontal BoxLayout, so the left filter group and
		// the right button group sit side by side.
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));

		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		SubLabel lblAplNo = new SubLabel("신청 번호");
		panel_7.add(lblAplNo);
		comboBox = new JComboBox();

		panel_7.add(comboBox);

		SubLabel lblReportTp = new SubLabel("통보서구분");
		panel_7.add(lblReportTp);
		comboBox_1 = new JComboBox();

		panel_7.add(comboBox_1);

		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

		// All three buttons share this frame as their listener, and actionPerformed tells them
		// apart by event source.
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
		// With horizontal scrolling turned off, the content is fitted to the viewport width and
		// only a vertical bar can appear.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		panel_1.setFocusTraversalKeysEnabled(false);
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// A single column with an 871-pixel minimum width and weight 1.0 takes up any extra window
		// width.
		gbl_panel_1.columnWidths = new int[] { 871, 0 };
		gbl_panel_1.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.anchor = GridBagConstraints.NORTH;
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// Row 0 holds label/field pairs in columns 0/1, 3/4, 6/7 and 9/10. The weighted columns 2,
		// 5 and 8 absorb spare width as gaps between the pairs. Row 1 has a 78-pixel minimum
		// height and weight 1.0 for the reference text.
		gbl_panel_2.columnWidths = new int[] { 0, 0, 0, 69, 75, 0, 0, 0, 0, 0,
				0 };
		gbl_panel_2.rowHeights = new int[] { 0, 78, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
		gbl_panel_2.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		panel_2.setLayout(gbl_panel_2);

		SubLabel label = new SubLabel("서식번호");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 0;
		gbc_label_1.gridy = 0;
		panel_2.add(label, gbc_label_1);

		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_2.add(textField_1, gbc_textField_1);
		textField_1.setColumns(4);
		textField_1.setEditable(false);
		textField_1.setBackground(new Color(255, 255, 255));

		SubLabel label1 = new SubLabel("의료기관기호");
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
		textField_2.setColumns(8);
		textField_2.setEditable(false);
		textField_2.setBackground(new Color(255, 255, 255));

		SubLabel label2 = new SubLabel("담당자");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 6;
		gbc_label_12.gridy = 0;
		panel_2.add(label2, gbc_label_12);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_3, gbc_textField_3);
		textField_3.setColumns(10);
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		SubLabel label3 = new SubLabel("총건수");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 9;
		gbc_label_13.gridy = 0;
		panel_2.add(label3, gbc_label_13);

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
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_2.insets = new Insets(0, 0, 0, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 1;
		panel_2.add(label4, gbc_label_2);

		JPanel panel_5 = new JPanel();
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		// Starting at x=1 with gridwidth 10, the reference area covers columns 1 through 10, under
		// all the fields of row 0.
		gbc_panel_5.gridwidth = 10;
		gbc_panel_5.gridx = 1;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		panel_5.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setPreferredSize(new Dimension(800, 30));
		panel_5.add(scrollPane_1, BorderLayout.CENTER);

		textPane = new JTextPane();
		scrollPane_1.setViewportView(textPane);

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));

		

		// The header order must match the order in which setForm2 adds values to each row, because
		// insertRow places the values by position.
		String[] columnHeader_1 = { "줄번호", "코드", "품명/제조회사명/수입업소명",
				"규격", "단위", "구입기관 사업장등록번호", "구입기관 상호명", "선납품/2년 경과 계속 사용구분", "구입일자",
				"구입량", "구입가", "개당단가" };
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(100, 315));
		table_1 = tp_1.getJGeneralTable();
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table_1.setPreferredWidth(0, 35);
		table_1.setPreferredWidth(1, 45);
		table_1.setPreferredWidth(2, 120);
		table_1.setPreferredWidth(3, 60);
		table_1.setPreferredWidth(4, 60);
		table_1.setPreferredWidth(5, 85);
		table_1.setPreferredWidth(6, 110);
		table_1.setPreferredWidth(7, 60);
		table_1.setPreferredWidth(8, 50);
		table_1.setPreferredWidth(9, 45);
		table_1.setPreferredWidth(10, 70);
		table_1.setPreferredWidth(11, 70);
		panel_13.add(tp_1, BorderLayout.NORTH);

		DdmdCellRenderer examCrr = new DdmdCellRenderer(
				DefaultTableCellRenderer.CENTER);

		// Each column is looked up by its header text, so the headers must stay unique and must
		// match the table's columns one for one. One centred renderer is shared by every column,
		// and no cell can be edited.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
		}

		// The close box does nothing by default, and the listener below sends it through close(),
		// the same path as the close button.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

	}

	/**
	 * <p>
	 * setForm1.
	 * </p>
	 * 
	 * @param vecList
	 *            a {@link java.util.Vector} object.
	 * @throws java.lang.Exception
	 *             if any.
	 */
	public void setForm1(Vector vecList) throws Exception {
		// A fresh list and blank fields come before parsing, so an empty vector leaves a blank
		// header and an empty list1.
		list1 = new ArrayList<String>();
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textPane.setText("");

		if (vecList.size() > 0) {
			// Only the first element is read. ISO-8859-1 maps each char to exactly one byte, so
			// byte offsets match character positions in the record.
			byte[] data = ((String) vecList.firstElement()).getBytes("8859_1");
			String s;
			// The first 12 bytes are read and then discarded when s is overwritten. The fields
			// then follow at form number 12–15, institution code 16–23, person in charge 24–43,
			// total count 44–47 and reference text 48–1797, so the layout spans 1798 bytes.
			int pos = 0, len = 12;

			s = comUtl.strChg(data, pos, len);
			pos += len;
			len = 4;
			s = comUtl.strChg(data, pos, len);
			textField_1.setText(s);
			list1.add(s);
			pos += len;
			len = 8;
			s = comUtl.strChg(data, pos, len);
			textField_2.setText(s);
			list1.add(s);
			pos += len;
			len = 20;
			s = comUtl.strChg(data, pos, len);
			textField_3.setText(s.trim());
			list1.add(s.trim());
			pos += len;
			len = 4;
			s = comUtl.strChg(data, pos, len);
			// The makeComma result is stored in list1 as well, so the saved total has the same
			// format as the displayed one.
			textField_4.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
			pos += len;
			len = 1750;
			s = comUtl.strChg(data, pos, len);
			textPane.setText(s.trim());
			// Moving the caret to 0 shows the start of a long reference text instead of scrolling
			// to its end.
			textPane.setCaretPosition(0);
			list1.add(s.trim());
		}
	}

	/**
	 * <p>
	 * setForm2.
	 * </p>
	 * 
	 * @param vecList
	 *            a {@link java.util.Vector} object.
	 * @throws java.lang.Exception
	 *             if any.
	 */
	public void setForm2(Vector vecList) throws Exception {
		this.list2 = new ArrayList<String>();
		// The table is emptied and list2 is rebuilt, so both hold only the records of this call,
		// and an empty vector leaves them empty.
		table_1.clearAllData();
		DefaultTableModel model_1 = (DefaultTableModel) table_1.getModel();

		if (vecList.size() > 0) {
			Vector vecTable_1 = vecList;
			for (int i = 0; i < vecTable_1.size(); i++) {
				byte[] data = ((String) vecTable_1.get(i))
						.getBytes("8859_1");
				Vector<String> rows = new Vector<String>();
				// Detail fields start at byte 13 of each record. The offsets are line number
				// 13–15, code 16–24, name 25–164, specification 165–304, unit 305–374,
				// registration number 375–391, company 392–426, flag 427, date 428–435, quantity
				// 436–442, price 443–452 and unit price 453–462, for 463 bytes in all.
				int pos = 13;
				int len = 3;
				// Each field is extracted twice with the same trim or formatting, once for the
				// table row and once for list2, so the export matches what is shown.
				rows.add(comUtl.strChg(data, pos, len));
				list2.add(comUtl.strChg(data, pos, len));
				pos += len;
				len = 9;
				rows.add(comUtl.strChg(data, pos, len));
				list2.add(comUtl.strChg(data, pos, len));
				pos += len;
				len = 140;
				rows.add(comUtl.strChg(data, pos, len).trim()); // 품명/제조회사명/수입업소명
				list2.add(comUtl.strChg(data, pos, len).trim());
				pos += len;
				len = 140;
				rows.add(comUtl.strChg(data, pos, len).trim()); // 규격
				list2.add(comUtl.strChg(data, pos, len).trim());
				pos += len;
				len = 70;
				rows.add(comUtl.strChg(data, pos, len).trim()); // 단위
				list2.add(comUtl.strChg(data, pos, len).trim());
				pos += len;
				len = 17;
				rows.add(comUtl.strChg(data, pos, len)); // 구입기관
															// 사업장등록번호
				list2.add(comUtl.strChg(data, pos, len));
				pos += len;
				len = 35;
				rows.add(comUtl.strChg(data, pos, len).trim()); // 구입기관 상호명
				list2.add(comUtl.strChg(data, pos, len).trim());
				pos += len;
				len = 1;
				rows.add(comUtl.strChg(data, pos, len)); // 선납품/2년경과
															// 계속사용 구분
				list2.add(comUtl.strChg(data, pos, len));
				pos += len;
				len = 8;
				rows.add(comUtl.strChg(data, pos, len)); // 구입일자
				list2.add(comUtl.strChg(data, pos, len));
				pos += len;
				len = 7;
				rows.add(comUtl.strChg(data, pos, len)); // 구입량
				list2.add(comUtl.strChg(data, pos, len));
				pos += len;
				len = 10;
				String s = (comUtl.strChg(data, pos, len));
				rows.add(dao.makeComma(s)); // 구입가
				list2.add(dao.makeComma(s));
				pos += len;
				len = 10;
				s = (comUtl.strChg(data, pos, len));
				rows.add(dao.makeComma(s)); // 개당단가
				list2.add(dao.makeComma(s));
				
				// The table was cleared above, so inserting at ascending index i keeps the rows in
				// the order of the input.
				model_1.insertRow(i, rows);
			}
		}
	}

	/**
	 * <p>
	 * viewForm.
	 * </p>
	 */
	public void viewForm() {
		// The size is set before it is read back, so the centring uses 1000x550. On a 1920x1080
		// screen, x = 960 - 500 = 460 and y = 540 - 275 = 265.
		setSize(1000, 550);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);
		setResizable(false);
		setVisible(true);
	}

	/**
	 * <p>
	 * setComboListApl.
	 * </p>
	 * 
	 * @param apl_noList
	 *            a {@link java.util.Vector} object.
	 */
	public void setComboListApl(Vector<String> apl_noList) {

		// The combo is cleared and the listener removed before filling, so adding the first item,
		// which selects it, does not reload notice types. Removing before adding leaves exactly
		// one registration, even when this is called repeatedly.
		comboBox.removeAllItems();
		comboBox.removeItemListener(this);

		if (apl_noList.size() > 0) {
			for (int i = 0; i < apl_noList.size(); i++) {
				comboBox.addItem(apl_noList.get(i));
			}
		}
		comboBox.addItemListener(this);
	}

	/**
	 * <p>
	 * setComboListReport.
	 * </p>
	 * 
	 * @param report_tpList
	 *            a {@link java.util.Vector} object.
	 */
	public void setComboListReport(Vector<String> report_tpList) {

		// Same detach-fill-reattach pattern as setComboListApl. comboBox_1 has no branch in
		// itemStateChanged, so its registration here has no effect on loading.
		comboBox_1.removeAllItems();
		comboBox_1.removeItemListener(this);

		for (int i = 0; i < report_tpList.size(); i++) {
			comboBox_1.addItem(report_tpList.get(i));
		}
		comboBox_1.addItemListener(this);
	}


	/**
	 * {@inheritDoc}
	 *
	 * 리스너
	 */
	public void itemStateChanged(ItemEvent e) {

		SViewCarTreatmentDrugBuyNotice010Controller controller = SViewCarTreatmentDrugBuyNotice010Controller
				.getController();
		// Only SELECTED events from comboBox are handled, so the DESELECTED event that comes with
		// each change does not trigger a second reload.
		if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() == comboBox) { // 신청번호 선택 시 통보서구분 목록 갱신
			String aplNo = (String) comboBox.getSelectedItem();
			// The report list is fetched before the notice-type combo is rebuilt from it, so the
			// combo reflects the newly chosen application number.
			controller.getReportList(aplNo);
			controller.setComboListReportForm();
		}
	}


	/**
	 * {@inheritDoc}
	 *
	 * 리스너
	 */
	public void actionPerformed(ActionEvent e) {

		// The search sends both current selections to the controller. An exception is only
		// printed, and the form keeps whatever it showed before.
		if (e.getSource() == button){
			SViewCarTreatmentDrugBuyNotice010Controller controller = SViewCarTreatmentDrugBuyNotice010Controller
					.getController();
			String aplNo = (String)comboBox.getSelectedItem();
			String reportTp = (String)comboBox_1.getSelectedItem();
			try {
				controller.loadForm(aplNo,reportTp);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if (e.getSource() == button_2) {

			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "치료재료 및 비급여약제 구입내역통보서(Ver.010)";
			// Each character in the class / : * ? " < > | becomes an underscore, so "a/b:c"
			// becomes "a_b_c". The fixed title has none of them and passes through unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]" , "_" ); // 파일명 특수문자 처리
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter(
					"Excel (*.xls)", new String[] { "xls"});
			jfc.setFileFilter(filter);
			int option = jfc.showSaveDialog(this);

			if (option == JFileChooser.APPROVE_OPTION) {

				// The file name and directory are passed separately. No extension is added here,
				// so the name is used as the user typed it.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewCarTreatmentDrugBuyNotice010Controller conDemand = SViewCarTreatmentDrugBuyNotice010Controller
						.getController();
				try {
					// The export uses list1 and list2 from the last setForm1/setForm2 calls,
					// together with the current combo selections. A failure is only printed.
					conDemand.saveExcelFile(dir, fn, list1, list2, (String)comboBox.getSelectedItem(),(String)comboBox_1.getSelectedItem());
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
	 * <p>
	 * close.
	 * </p>
	 */
	public void close() {
		// Both the close button and the window's close box end here, and dispose releases the
		// frame's native resources.
		this.dispose();
	}

	
}
