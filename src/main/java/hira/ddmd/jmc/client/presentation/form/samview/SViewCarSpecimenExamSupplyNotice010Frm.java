/*
 * Shows one notice made of fixed-length text records, in a window of read-only fields and two
 * sortable tables. setComboListNtc fills the notice-number combo box, and the search button passes
 * the chosen number to the controller's loadForm. setForm1 slices the first header record into the
 * text fields, while setForm2 and setForm3 slice every detail record into table_1 and table_2.
 * Each setForm method also copies the values it shows into list1, list2 or list3. The export
 * button hands those three lists and the chosen number to the controller's saveExcelFile, so a
 * form must be loaded before export has data to send.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarSpecimenExamSupplyNotice010Controller;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * 검체검사공급내역 통보서(ver.010)
 *
 */
public class SViewCarSpecimenExamSupplyNotice010Frm extends JFrame implements ItemListener, ActionListener {
	/**
	 * Holds one row per record given to setForm2 and is rebuilt on each call; its five columns
	 * must keep the order in which setForm2 adds values.
	 */
	private final DdmdSortTable table_1;
	/**
	 * Holds one row per record given to setForm3; its thirteen columns follow the order of
	 * columnHeader_2.
	 */
	private final DdmdSortTable table_2;
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JComboBox comboBox;

	/**
	 * Read-only display of the long reference field cut out by setForm1.
	 */
	private final JTextArea textArea;
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	/**
	 * Header values in the order setForm1 shows them; a new list is created on each call, and the
	 * list is null until setForm1 first runs.
	 */
	private ArrayList<String> list1;
	/**
	 * Flat list with five values per record, so record i's values sit at 5*i to 5*i+4 (record 2 at
	 * 10..14); null until setForm2 runs.
	 */
	private ArrayList<String> list2;
	/**
	 * Flat list with thirteen values per record, so record i starts at 13*i; null until setForm3
	 * runs.
	 */
	private ArrayList<String> list3;

	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	private final JTextField textField_6;
	private final JTextField textField_7;
	/**
	 * Supplies strChg, which each setForm method uses to cut a field from a record by byte start
	 * and length.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Used here only to format values (makeComma, makePoint) before they are shown and stored.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * Builds the whole layout: a top bar with the combo box and buttons, then a scrolled panel
	 * with the header fields, the reference area and the two tables. All three buttons report to
	 * actionPerformed.
	 */
	public SViewCarSpecimenExamSupplyNotice010Frm() {
		setTitle("검체검사공급내역 통보서(ver.010)");
		setIconImage(ImageContainer.get("logo"));

		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));

		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		SubLabel label = new SubLabel("통보번호");
		panel_7.add(label);

		comboBox = new JComboBox();
		panel_7.add(comboBox);

		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

		// The search, export and close buttons share this frame as their listener, and
		// actionPerformed tells them apart by event source.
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
		// The maximum width caps how wide the center scroll pane grows, while the height is left
		// effectively unlimited.
		scrollPane.setMaximumSize(new Dimension(1000, 32767));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] {755, 0};
		gbl_panel_1.rowHeights = new int[] {16, 123, 102};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0};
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
		// Labels and fields are placed at gridx 6 and 7, past the six listed column widths, and
		// GridBagLayout adds those columns with sizes taken from the components.
		gbl_panel_2.columnWidths = new int[] {0, 97, 31, 63, 173, 0};
		gbl_panel_2.rowHeights = new int[] {0, 0, 0, 58, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);

		SubLabel label_2 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_2.add(label_2, gbc_label_2);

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

		SubLabel label_20 = new SubLabel("수탁기관기호");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 3;
		gbc_label_20.gridy = 0;
		panel_2.add(label_20, gbc_label_20);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 4;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_2, gbc_textField_3);
		textField_2.setColumns(8);
		textField_2.setEditable(false);
		textField_2.setBackground(new Color(255, 255, 255));

		SubLabel label_4 = new SubLabel("위탁기관기호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.WEST;
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 0;
		panel_2.add(label_4, gbc_label_4);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 5, 5);
		gbc_textField_6.gridx = 7;
		gbc_textField_6.gridy = 0;
		panel_2.add(textField_3, gbc_textField_6);
		textField_3.setColumns(8);
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		SubLabel label_3 = new SubLabel("통보인");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 1;
		panel_2.add(label_3, gbc_label_3);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 1;
		gbc_textField_2.gridy = 1;
		panel_2.add(textField_4, gbc_textField_2);
		textField_4.setColumns(10);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));

		SubLabel label_21 = new SubLabel("작성자");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.anchor = GridBagConstraints.WEST;
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 3;
		gbc_label_21.gridy = 1;
		panel_2.add(label_21, gbc_label_21);

		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.gridx = 4;
		gbc_textField_4.gridy = 1;
		panel_2.add(textField_5, gbc_textField_4);
		textField_5.setColumns(10);
		textField_5.setEditable(false);
		textField_5.setBackground(new Color(255, 255, 255));

		SubLabel label_5 = new SubLabel("작성자생년월일");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.WEST;
		gbc_label_5.insets = new Insets(0, 0, 5, 5);
		gbc_label_5.gridx = 6;
		gbc_label_5.gridy = 1;
		panel_2.add(label_5, gbc_label_5);

		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 5, 5);
		gbc_textField_7.gridx = 7;
		gbc_textField_7.gridy = 1;
		panel_2.add(textField_6, gbc_textField_7);
		textField_6.setColumns(10);
		textField_6.setEditable(false);
		textField_6.setBackground(new Color(255, 255, 255));

		SubLabel label_6 = new SubLabel("총건수");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 5, 5);
		gbc_label_6.gridx = 0;
		gbc_label_6.gridy = 2;
		panel_2.add(label_6, gbc_label_6);

		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 1;
		gbc_textField_8.gridy = 2;
		panel_2.add(textField_7, gbc_textField_8);
		textField_7.setColumns(5);
		textField_7.setEditable(false);
		textField_7.setBackground(new Color(255, 255, 255));

		SubLabel label_7 = new SubLabel("참조란");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 0;
		gbc_label_38.gridy = 3;
		panel_2.add(label_7, gbc_label_38);

		JPanel panel_3 = new SubPanel();
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		// Spans columns 1 to 7, so the reference area lines up under the value columns of the rows
		// above.
		gbc_panel_3.gridwidth = 7;
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 1;
		gbc_panel_3.gridy = 3;
		panel_2.add(panel_3, gbc_panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));

		textArea = new JTextArea();
		textArea.setLineWrap(true);
		// The area is not editable, so the default pointer replaces the text cursor over it.
		textArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		JScrollPane scrollPane_1 = new JScrollPane(textArea);
		// The scroll pane's preferred size, not the four rows set below, decides the visible
		// height, so longer text scrolls.
		scrollPane_1.setPreferredSize(new Dimension(800, 30));
		panel_3.add(scrollPane_1, BorderLayout.NORTH);
		textArea.setTabSize(4);
		textArea.setRows(4);
		textArea.setEditable(false);

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);

		// These five headers must match, in count and order, the five values setForm2 adds to each
		// row.
		String[] columnHeader_1 =  {"일련번호", "환자성명", "환자주민등록번호", "상병분류기호", "진료과목"};
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[] {700, 0};
		gbl_panel_13.rowHeights = new int[] {70, 0};
		gbl_panel_13.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_13.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_13.setLayout(gbl_panel_13);
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(850, 122));
		table_1 = tp_1.getJGeneralTable();
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer examCrr1 = new DdmdCellRenderer(SwingConstants.RIGHT);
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

		//검체검사 내역 테이블
		String[] columnHeader_2 =  {"일련번호", "환자성명", "환자주민등록번호", "줄번호", "코드구분", "코드", "준용명", "검체", "검사의뢰일", "결과통보일", "1일실시횟수", "총실시횟수", "비고"};
		// There is one width per header in columnHeader_2; the loop below indexes both arrays by
		// column, so their lengths must equal the column count.
		int[] columnHeader_width2 =  {60,  70, 110, 50, 60, 60, 60, 80, 70, 70, 70, 70, 61};
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(850,195));
		table_2= tp_2.getJGeneralTable();
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_14.add(tp_2, BorderLayout.CENTER);


		// Columns are looked up by header text, so headers within a table must be unique, or
		// getColumn would match the wrong column.
		for(int i=0;i<table_1.getColumnCount();i++) {
			table_1.setColumnEditable(i, false);
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);

		}
		for(int i=0;i<table_2.getColumnCount();i++) {
			table_2.setColumnEditable(i, false);
			table_2.getColumn(columnHeader_2[i]).setCellRenderer(examCrr);
			table_2.setPreferredWidth(i,columnHeader_width2[i]);
		}
		// The default close action is turned off so that closing the window runs close(), the same
		// path the close button takes.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e){
				close();
			}
		});
	}
	/**
	 * Clears every header field first, so an empty vector leaves a blank form and an empty list1.
	 * Only the first record is read.
	 */
	public void setForm1(Vector<String> vecList) throws Exception
	{
		list1 = new ArrayList<String>();
		//폼초기화
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textField_6.setText("");
		textField_7.setText("");
		textArea.setText("");

		if(vecList.size() > 0)
		{
			String strText = vecList.firstElement();
			// ISO-8859-1 turns each char into one byte, so the byte offsets below count chars of
			// the record as received.
			byte[] inputBuf = strText.getBytes("8859_1"); //고정길이 레코드를 바이트 단위로 자르기 위해 변환

			int start = 3;
			int length = 12;


			String gubun = comUtl.strChg(inputBuf, start, length);
			// Fields lie back to back: the form number takes bytes 15 to 18, so the next field
			// starts at 19 (15+4), and each later start is the previous start plus its length.
			start = 15;length = 4;//서식번호
			String buff = comUtl.strChg(inputBuf, start, length);
			textField_1.setText(buff);
			list1.add(buff);

			start =19;length = 8;//수탁기관기호
			buff = comUtl.strChg(inputBuf, start, length);
			textField_2.setText(buff);
			list1.add(buff);

			start = 27; length = 8;//위탁기관기호
			buff = comUtl.strChg(inputBuf, start, length);
			textField_3.setText(buff);
			list1.add(buff);

			start = 35; length = 20;//통보인
			buff = comUtl.strChg(inputBuf, start, length);
			// The name fields are padded to 20 bytes, so they are trimmed both for display and in
			// list1. The code and date fields are kept untrimmed.
			textField_4.setText(buff.trim());
			list1.add(buff.trim());

			start = 55; length = 20;//작성자
			buff = comUtl.strChg(inputBuf, start, length);
			textField_5.setText(buff.trim());
			list1.add(buff.trim());

			start = 75; length = 13;//작성자생년월일
			buff = comUtl.strChg(inputBuf, start, length);
			textField_6.setText(buff);
			list1.add(buff);

			start = 88; length = 5;//총건수
			buff = comUtl.strChg(inputBuf, start, length);
			// The same makeComma result goes into list1, so the exported count matches the
			// displayed one.
			textField_7.setText(dao.makeComma(buff));
			list1.add(dao.makeComma(buff));

			// The reference field covers bytes 93 to 1842, so a header record must be at least
			// 1843 bytes for strChg to reach its end.
			start = 93; length = 1750;//참조란
			buff = comUtl.strChg(inputBuf, start, length);
			textArea.setText(buff.trim());
			// Resetting the caret keeps the area scrolled to the top after a long text is set.
			textArea.setCaretPosition(0);
			list1.add(buff.trim());

		}
	}
	/**
	 * Rebuilds table_1 and list2 from every record in the vector. An empty vector leaves both
	 * empty.
	 */
	public void setForm2(Vector<String> vecList) throws Exception
	{
		list2 = new ArrayList<String>();
		// The table is cleared first, so insertRow(i) on the empty model adds the rows in record
		// order.
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_1.getModel();

		if(vecList.size() > 0)
		{
			for(int i=0; i<vecList.size(); i++) {

				String strText = vecList.get(i);
				byte[] inputBuf = strText.getBytes("8859_1"); //고정길이 레코드를 바이트 단위로 자르기 위해 변환
				Vector<String> dataVec = new Vector<String>();

				int start = 12;//일련번호
				int length = 5;
				// Each field is cut twice, once for the row and once for list2, so both always
				// hold the same values.
				dataVec.add(comUtl.strChg(inputBuf, start, length));list2.add(comUtl.strChg(inputBuf, start, length));

 				start = 17;length = 20;//환자성명
 				dataVec.add(comUtl.strChg(inputBuf, start, length).trim());list2.add(comUtl.strChg(inputBuf, start, length).trim());

 				start =37;length = 13;//환자주민번호
				dataVec.add(comUtl.strChg(inputBuf, start, length)); //환자주민번호
				list2.add(comUtl.strChg(inputBuf, start, length));

				// The diagnosis code takes 6 bytes (50 to 55) and the department 2 (56 to 57), so
				// a record needs at least 58 bytes.
				start = 50; length = 6;//상병분류기호

				dataVec.add(comUtl.strChg(inputBuf, start, length)); //상병분류기호
				list2.add(comUtl.strChg(inputBuf, start, length));


				start = 56; length = 2; //진료과목
				dataVec.add(comUtl.strChg(inputBuf, start, length));
				list2.add(comUtl.strChg(inputBuf, start, length));


				defaultModel.insertRow(i, dataVec); //파라미터1 = 행인덱스, 파라미터2 = 입력벡터
			}
		}
	}
	/**
	 * Rebuilds table_2 and list3 from every record, using the same first three fields as setForm2
	 * at the same offsets, followed by ten detail fields.
	 */
	public void setForm3(Vector<String> vecList) throws Exception
	{
		list3 = new ArrayList<String>();
		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_2.getModel();
		if(vecList.size() > 0)
		{

			for(int i=0; i<vecList.size(); i++)
			{
				String strText = vecList.get(i);
				byte[] inputBuf = strText.getBytes("8859_1"); //고정길이 레코드를 바이트 단위로 자르기 위해 변환
				Vector<String> dataVec = new Vector<String>();
				int start = 12;//일련번호
				int length = 5;
				dataVec.add(comUtl.strChg(inputBuf, start, length));list3.add(comUtl.strChg(inputBuf, start, length));

 				start = 17;length = 20;//환자성명
				dataVec.add(comUtl.strChg(inputBuf, start, length).trim());list3.add(comUtl.strChg(inputBuf, start, length).trim());

 				start =37;length = 13;//환자주민번호
				dataVec.add(comUtl.strChg(inputBuf, start, length)); //환자주민번호
				list3.add(comUtl.strChg(inputBuf, start, length));

				// From byte 50 on, the layout differs from setForm2's records: a 3-byte line
				// number, then a 1-byte code type at 53.
				start = 50; length = 3;//줄번호
				dataVec.add(comUtl.strChg(inputBuf, start, length)); //줄번호
				list3.add(comUtl.strChg(inputBuf, start, length));

				start = 53; length = 1; //코드구분
				dataVec.add(comUtl.strChg(inputBuf, start, length));
				list3.add(comUtl.strChg(inputBuf, start, length));

				start = 54; length = 9;//코드
				dataVec.add(comUtl.strChg(inputBuf, start, length));
				list3.add(comUtl.strChg(inputBuf, start, length));

				// The 140-byte name and 70-byte specimen fields are padded, so they are trimmed.
				// The two 8-byte dates that follow are kept as cut.
				start = 63; length = 140;//준용명
				dataVec.add(comUtl.strChg(inputBuf, start, length).trim());
				list3.add(comUtl.strChg(inputBuf, start, length).trim());

				start = 203; length =70;	//검체
				dataVec.add(comUtl.strChg(inputBuf, start, length).trim());
				list3.add(comUtl.strChg(inputBuf, start, length).trim());

				start = 273; length = 8;//검사의뢰일
				dataVec.add(comUtl.strChg(inputBuf, start, length));
				list3.add(comUtl.strChg(inputBuf, start, length));

				start = 281; length = 8;//결과통보일
				dataVec.add(comUtl.strChg(inputBuf, start, length));
				list3.add(comUtl.strChg(inputBuf, start, length));

				start = 289; length = 9;//1일실시횟수
				// The 9-byte daily count passes through dao.makePoint with argument 4 for both the
				// table and list3, so display and export agree.
				dataVec.add(dao.makePoint(comUtl.strChg(inputBuf, start, length),4));
				list3.add(dao.makePoint(comUtl.strChg(inputBuf, start, length),4));

				start = 298; length = 3;//총실시횟수
				dataVec.add(comUtl.strChg(inputBuf, start, length));
				list3.add(comUtl.strChg(inputBuf, start, length));

				// The remark field covers bytes 301 to 650, so a detail record must be at least
				// 651 bytes.
				start = 301; length = 350;//비고
				dataVec.add(comUtl.strChg(inputBuf, start, length).trim());
				list3.add(comUtl.strChg(inputBuf, start, length).trim());

				defaultModel.insertRow(i, dataVec); //파라미터1 = 행인덱스, 파라미터2 = 입력벡터
			}

		}

	}
	/**
	 * Fixes the size at 950 by 600 and centers the window; on a 1920 by 1080 screen, x = 960 - 475
	 * = 485 and y = 540 - 300 = 240.
	 */
	public void viewForm()
	{
		this.setSize(950, 600);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int)(screen.getWidth()/2.0 - frm.getWidth()/2.0);
		int ypos = (int)(screen.getHeight()/2.0 - frm.getHeight()/2.0);
		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * setComboListNtc registers this on the combo box, but the body is empty, so a new selection
	 * only takes effect when search is pressed.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {

	}
	/**
	 * Three separate checks on the event source pick the search, export or close action; only one
	 * can match a given event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == button)
		{

			SViewCarSpecimenExamSupplyNotice010Controller con = SViewCarSpecimenExamSupplyNotice010Controller.getController();
			String sgnno = (String)comboBox.getSelectedItem();
			try {
				// Failures are only printed to the console here, unlike the export path, which
				// also shows an error message.
				con.loadForm(sgnno);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if(e.getSource()==button_2) // 엑셀저장 버튼이벤트
		{

    	JFileChooser jfc = new JFileChooser();	// 파일 선택창
    	jfc.setDialogTitle("다른이름으로 저장하기");

    	String szDocTitle = "검체검사공급내역통보서(Ver.010)";
    	// Replaces the characters / : * ? " < > | with an underscore so that the suggested name is
    	// usable as a file name.
    	szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
    	jfc.setSelectedFile(new File(szDocTitle));

    	FileFilter filter = new MakeFileFilter("Excel (*.xls)" , new String[] { "xls" });
    	jfc.setFileFilter(filter);

    	int option = jfc.showSaveDialog(SViewCarSpecimenExamSupplyNotice010Frm.this);

    	if(option == JFileChooser.APPROVE_OPTION)
    	{
    		// The file name and the chooser's current directory are passed separately to
    		// saveExcelFile.
    		String fn = jfc.getSelectedFile().getName();
    		String dir = jfc.getCurrentDirectory().getPath();

    		//파일 처리 부분
    		SViewCarSpecimenExamSupplyNotice010Controller conDemand = SViewCarSpecimenExamSupplyNotice010Controller.getController();

				try {
					// Sends whatever the last setForm calls stored, along with the combo's current
					// selection, which may differ from the notice that was loaded if the user
					// changed the selection after searching.
					conDemand.saveExcelFile(dir,fn,list1,list2,list3,(String)comboBox.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
					SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				}
    	}
		}
		if(e.getSource()==button_1)
		{
			this.close();
		}

	}
	/**
	 * Replaces the combo's items with the given notice numbers, in iteration order.
	 */
	public void setComboListNtc(Vector<String> ntcnoList) {
	      comboBox.removeAllItems();

	      // 목록을 채우는 동안 이벤트가 발생하지 않도록 listener 해제
	      comboBox.removeItemListener(this);

	      Iterator<String> ite = ntcnoList.iterator();

	      while(ite.hasNext())
	         comboBox.addItem(ite.next());

	      // listener 다시 등록
	      comboBox.addItemListener(this);
	}

	/**
	 * Reached from both the close button and the window's close box. dispose releases the window
	 * instead of hiding it.
	 */
	public void close()
	{
		this.dispose();
	}
}
