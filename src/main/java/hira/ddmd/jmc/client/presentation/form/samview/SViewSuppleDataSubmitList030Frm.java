/*
 * Shows one supplementary-data submission statement in a Swing window. The header comes from the
 * first record given to setForm1, the item rows from setForm2 and the file rows from setForm3.
 * Every record is a fixed-width string, turned into ISO-8859-1 bytes and cut into fields at fixed
 * byte offsets by comUtl.strChg. Each setForm call also collects the raw field strings into list1,
 * list2 or list3. The Excel button later passes these three lists, with the selected combo item,
 * to the controller's saveExcelFile. The search button sends the selected combo item to the
 * controller's loadForm.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.JSortTablePane;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewSuppleDataSubmitList030Controller;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

public class SViewSuppleDataSubmitList030Frm extends JFrame implements
		ItemListener, ActionListener {
	/**
	 * Item table fed by setForm2. Its eight columns hold the fields in the same order that
	 * setForm2 adds them to each row.
	 */
	private final DdmdSortTable table_1;
	/**
	 * File table fed by setForm3, with six columns in the order setForm3 adds fields.
	 */
	private final DdmdSortTable table_2;

	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JComboBox comboBox;
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JTextPane textPane;
	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;

	/**
	 * Shared slicer used by every setForm method to cut one field out of a record's byte array.
	 */
	CEcom comUtl = new CEcom();

	/**
	 * Header fields from setForm1 in record order: form number, institution code, untrimmed name,
	 * item count, image count, then the trimmed reference text. It stays null until setForm1 has
	 * run, and it is what the Excel export receives.
	 */
	private ArrayList<String> list1;
	/**
	 * Flat list from setForm2 with eight strings per table row, so row r, column c is at index
	 * 8r+c. Name and detail keep their padding here, even though the table shows them trimmed.
	 */
	private ArrayList<String> list2;
	/**
	 * Flat list from setForm3 with six strings per row, so row r, column c is at index 6r+c. The
	 * file name keeps its padding.
	 */
	private ArrayList<String> list3;

	/**
	 * Builds the whole layout up front. A top bar holds the combo and the buttons, and a scrolling
	 * body holds the header panel, the item table and the file table. The data setters and
	 * viewForm must be called later to fill and show the frame.
	 */
	public SViewSuppleDataSubmitList030Frm() {

		setTitle("보완자료 제출내역서(ver.030)");
		setIconImage(ImageContainer.get("logo"));

		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setBackground(new Color(255, 255, 255));

		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		final JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		panel_7.add(panel_4);
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		// Columns 2, 3, 4 and 8 take the extra width. The buttons sit in the fixed-weight columns
		// 5 to 7.
		gbl_panel_4.columnWidths = new int[] { 19, 0, 116, 67, 344, 0, 0, 0, 0,
				0 };
		gbl_panel_4.rowHeights = new int[] { 21, 0 };
		gbl_panel_4.columnWeights = new double[] { 0.0, 0.0, 1.0, 1.0, 1.0,
				0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_panel_4.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_4.setLayout(gbl_panel_4);

		final SubLabel label = new SubLabel("신청 번호");
		final GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.EAST;
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);

		comboBox = new JComboBox<Object>();
		final GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		panel_4.add(comboBox, gbc_comboBox);

		// A label made only of spaces works as a spacer in column 4. It pushes the buttons right
		// of the combo.
		final JLabel label_36 = new JLabel(
				"                                                                                            ");
		final GridBagConstraints gbc_label_36 = new GridBagConstraints();
		gbc_label_36.insets = new Insets(0, 0, 0, 5);
		gbc_label_36.gridx = 4;
		gbc_label_36.gridy = 0;
		panel_4.add(label_36, gbc_label_36);

		button = new Button("button.search");
		button.addActionListener(this);
		final GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 0, 5);
		gbc_button.gridx = 5;
		gbc_button.gridy = 0;
		// Grid order is search (5), Excel (6) and close (7), even though the close button is
		// created before the Excel button.
		panel_4.add(button, gbc_button);

		button_1 = new Button("button.bkclose");
		final GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 0, 5);
		gbc_button_1.gridx = 7;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);
		button_1.addActionListener(this);

		button_2 = new Button("button.excelDownload2");
		final GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.insets = new Insets(0, 0, 0, 5);
		gbc_button_2.gridx = 6;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);
		button_2.addActionListener(this);

		JScrollPane scrollPane = new JScrollPane();
		// Horizontal scrolling is turned off, so the body can only scroll vertically and its
		// content has to fit the width.
		scrollPane.setMaximumSize(new Dimension(1000, 32767));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 755, 0 };
		// The three rows hold the header panel, the item table and the file table, set by gridy 0,
		// 1 and 2 below.
		gbl_panel_1.rowHeights = new int[] { 16, 123, 102 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// Label and field pairs alternate across 14 columns. The weighted columns 2, 5, 8 and 11
		// are left empty as gaps between the pairs.
		gbl_panel_2.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0 };
		gbl_panel_2.rowHeights = new int[] { 0, 58, 0 };
		gbl_panel_2.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
				1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
		gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_2.setLayout(gbl_panel_2);

		final SubLabel label1 = new SubLabel("서식번호");
		final GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_2.add(label1, gbc_label_2);

		textField_1 = new JTextField();
		final GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_2.add(textField_1, gbc_textField_1);
		textField_1.setColumns(3);

		final SubLabel label2 = new SubLabel("요양기관지정기호");
		final GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_2.add(label2, gbc_label_3);

		textField_2 = new JTextField();
		final GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_2.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);

		final SubLabel label3 = new SubLabel("담당자 성명");
		final GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 6;
		gbc_label_20.gridy = 0;
		panel_2.add(label3, gbc_label_20);

		textField_3 = new JTextField();
		final GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_3, gbc_textField_3);
		textField_3.setColumns(10);
		// The header fields are display-only, because only setForm1 writes them. Fields 1 and 2
		// are made read-only further down.
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		final SubLabel label4 = new SubLabel("구입신고보완자료총건수");
		final GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 9;
		gbc_label_21.gridy = 0;
		panel_2.add(label4, gbc_label_21);
		
		textField_4 = new JTextField();
		final GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_2.add(textField_4, gbc_textField_4);
		textField_4.setColumns(4);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));
		
		final SubLabel label5 = new SubLabel("화상자료총매수");
		final GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 12;
		gbc_label_1.gridy = 0;
		panel_2.add(label5, gbc_label_1);
		
		textField_5 = new JTextField();
		final GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.WEST;
		gbc_textField_5.insets = new Insets(0, 0, 5, 5);
		gbc_textField_5.gridx = 13;
		gbc_textField_5.gridy = 0;
		panel_2.add(textField_5, gbc_textField_5);
		textField_5.setColumns(4);
		textField_5.setEditable(false);
		textField_5.setBackground(new Color(255, 255, 255));

		final SubLabel label6 = new SubLabel("참조란");
		final GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 0;
		gbc_label_38.gridy = 1;
		panel_2.add(label6, gbc_label_38);

		final JPanel panel_5 = new SubPanel();
		final GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		// The reference text area spans columns 1 to 13 of row 1, so it lines up under all the
		// header fields.
		gbc_panel_5.gridwidth = 13;
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		gbc_panel_5.gridx = 1;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		panel_5.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setPreferredSize(new Dimension(800, 70));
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

		String columnHeader_1[] = { "통보번호", "통보서구분", "신고서신청번호", "줄번호", "신고품목코드",
				"품명", "화상자료매수", "보완자료내역" };
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[] { 700, 0 };
		gbl_panel_13.rowHeights = new int[] { 70, 0 };
		gbl_panel_13.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_13.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_13.setLayout(gbl_panel_13);

		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(850, 140));
		table_1 = tp_1.getJGeneralTable();

		// One centered renderer is shared by the short code and number columns of both tables.
		// Name and detail columns keep the table's default renderer.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(
				JLabel.CENTER);

		table_1.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
		// These preferred widths are indexed by column position. They must stay in step with
		// columnHeader_1 if a column is added or moved.
		table_1.setPreferredWidth(0, 60);
		table_1.setPreferredWidth(1, 70);
		table_1.setPreferredWidth(2, 80);
		table_1.setPreferredWidth(3, 60);
		table_1.setPreferredWidth(4, 100);
		table_1.setPreferredWidth(5, 300);
		table_1.setPreferredWidth(6, 80);
		table_1.setPreferredWidth(7, 200);
		
		// Renderers are looked up by header text, so two columns with the same heading in one
		// table would clash here.
		table_1.getColumn( columnHeader_1[0] ).setCellRenderer(examCrr);
		table_1.getColumn( columnHeader_1[1] ).setCellRenderer(examCrr);
		table_1.getColumn( columnHeader_1[2] ).setCellRenderer(examCrr);
		table_1.getColumn( columnHeader_1[3] ).setCellRenderer(examCrr);
		table_1.getColumn( columnHeader_1[4] ).setCellRenderer(examCrr);
		table_1.getColumn( columnHeader_1[6] ).setCellRenderer(examCrr);


		final GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);

		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));

		String columnHeader_2[] = { "통보번호", "통보서구분", "신고서신청번호", "줄번호", "보완자료구분",
				"보완자료화일명" };

		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(850, 140));
		table_2 = tp_2.getJGeneralTable();
		table_2.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_14.add(tp_2, BorderLayout.CENTER);

		this.textField_1.setEditable(false);
		this.textField_2.setEditable(false);

		
		table_2.setPreferredWidth(0, 60);
		table_2.setPreferredWidth(1, 70);
		table_2.setPreferredWidth(2, 80);
		table_2.setPreferredWidth(3, 60);
		table_2.setPreferredWidth(4, 100);
		table_2.setPreferredWidth(5, 400);
		
		table_2.getColumn( columnHeader_2[0] ).setCellRenderer(examCrr);
		table_2.getColumn( columnHeader_2[1] ).setCellRenderer(examCrr);
		table_2.getColumn( columnHeader_2[2] ).setCellRenderer(examCrr);
		table_2.getColumn( columnHeader_2[3] ).setCellRenderer(examCrr);
		table_2.getColumn( columnHeader_2[4] ).setCellRenderer(examCrr);

		
		// Every column of both tables is made non-editable, so users can only view the parsed
		// rows.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
		}
		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));

		// The window manager's close button is routed through close(), so it takes the same path
		// as the close button in the frame.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
				return;
			}
		});
	}

	/**
	 * Shows the first record of vecList in the header fields and the reference pane and rebuilds
	 * list1. Everything is cleared first, so an empty vector leaves blank fields and an empty
	 * list1 rather than values from the previous record. Records after the first are ignored.
	 */
	public void setForm1(Vector vecList) throws Exception {
		
		this.textField_1.setText("");
		this.textField_2.setText("");
		this.textField_3.setText("");
		this.textField_4.setText("");
		this.textField_5.setText("");
		this.textPane.setText("");
		
		list1 = new ArrayList<String>();
		
		if (vecList.size() > 0) {
			String list = (String) vecList.firstElement();
			// fixed-width record; fields are cut by byte offset
			byte[] bytes = list.getBytes("8859_1");

			int start = 0;
			int length = 12;
			// The first 12 bytes are read and then overwritten, so the fields used here start at
			// byte 12.
			String s = comUtl.strChg(bytes, start, length);
			start += 12;
			length = 4;
			// Layout traced from the offsets: bytes 12-15 form number, 16-23 institution code,
			// 24-43 name, 44-47 item count, 48-51 image count, 52-1801 reference text.
			s = comUtl.strChg(bytes, start, length);
			list1.add(s);
			this.textField_1.setText(s);
			
			start += 4;
			length = 8;
			s = comUtl.strChg(bytes, start, length);
			list1.add(s);
			this.textField_2.setText(s);
			
			start += 8;
			length = 20;
			s = comUtl.strChg(bytes, start, length);
			list1.add(s);
			// Only the name is trimmed on screen, while list1 keeps the padded value. The two
			// counts are shown with their padding.
			this.textField_3.setText(s.trim());

			
			start += 20;
			length = 4;
			s = comUtl.strChg(bytes, start, length);
			list1.add(s);
			this.textField_4.setText(s);

			
			start += 4;
			length = 4;
			s = comUtl.strChg(bytes, start, length);
			list1.add(s);
			this.textField_5.setText(s);

			
			start += 4;
			length = 1750;
			// The reference block is 1750 bytes long, which makes the record 1802 bytes wide. The
			// trimmed text goes into list1 and the pane.
			s = comUtl.strChg(bytes, start, length);
			list1.add(s.trim());
			this.textPane.setText(s.trim());
			// The caret is moved back to the start, so the pane shows the top of long text instead
			// of the end.
			this.textPane.setCaretPosition(0);
		}

	}

	/**
	 * Replaces all rows of the item table with one row per record in vecList and rebuilds list2 in
	 * parallel. An empty vector just leaves the table cleared and list2 empty.
	 */
	public void setForm2(Vector vecList) throws Exception {
		
		// The table is cleared first, so insertRow(i, ...) with i counting from 0 appends rows in
		// input order and does not add to earlier results.
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();

		list2 = new ArrayList<String>();
		
		if (vecList.size() > 0) {
			Vector vecTable_1 = vecList;

			for (int i = 0; i < vecTable_1.size(); i++) {

				String list = (String) vecTable_1.get(i);

				byte[] bytes = list.getBytes("8859_1");
				Vector rowData = new Vector();

				// Per-record layout: bytes 12-23 notice number, 24 notice type, 25-36 application
				// number, 37-39 line number, 40-47 item code, 48-187 item name, 188-191 image
				// count, 192-226 detail. Each field is sliced twice, once for the row and once for
				// list2.
				int start = 12;
				int length = 12;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));
				
				start += 12;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));
				
				start += 1;
				length = 12;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				start += 12;
				length = 3;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));
				
				start += 3;
				length = 8;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));
				
				start += 8;
				length = 140;
				// Only the long name and detail fields are trimmed for display. The list2 copy
				// keeps the padding.
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length));
				
				start += 140;
				length = 4;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));
				
				start += 4;
				length = 35;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length));

				defaultModel.insertRow(i, rowData);
			}
		}

	}

	/**
	 * Same approach as setForm2, but for the file table and list3. An empty vector clears the
	 * table and leaves list3 empty.
	 */
	public void setForm3(Vector vecList) throws Exception {
		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();

		list3 = new ArrayList<String>();
		
		if (vecList.size() > 0) {

			Vector vecTable_1 = vecList;

			for (int i = 0; i < vecTable_1.size(); i++) {

				String list = (String) vecTable_1.get(i);

				byte[] bytes = list.getBytes("8859_1");
				Vector rowData = new Vector();

				// Per-record layout: bytes 12-23 notice number, 24 notice type, 25-36 application
				// number, 37-39 line number, 40-42 supplement type, 43-112 file name. The file
				// name is trimmed only for display.
				int start = 12;
				int length = 12;
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start += 12;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start += 1;
				length = 12;
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start += 12;
				length = 3;
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start += 3;
				length = 3;
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				start += 3;
				length = 70;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list3.add(comUtl.strChg(bytes, start, length));

				defaultModel.insertRow(i, rowData);
			}
		}

	}

	/**
	 * Sizes the frame to 1000x550, centers it and shows it without allowing resizing. For example,
	 * on a 1920x1080 screen the position is (1920/2-500, 1080/2-275) = (460, 265).
	 */
	public void viewForm() {
		this.setSize(1000, 550);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);

	}


	/**
	 * Fills the combo with the given numbers in their original order. The item listener is
	 * detached while filling and attached again afterwards. Removing it first also stops repeated
	 * calls from registering the frame as a listener more than once.
	 */
	public void setComboListApl(Vector<String> apl_noList) {

		this.comboBox.removeAllItems();
		comboBox.removeItemListener(this);

		if (apl_noList.size() > 0) {
			for (int i = 0; i < apl_noList.size(); i++) {
				this.comboBox.addItem(apl_noList.get(i));
			}
		}
		comboBox.addItemListener(this);

	}

	public void itemStateChanged(ItemEvent e) {
	}
	
	/**
	 * Sends each click to its button by comparing the event source. Controller errors are only
	 * printed to the stack trace and are not shown to the user.
	 */
	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == button) {
			SViewSuppleDataSubmitList030Controller controller = SViewSuppleDataSubmitList030Controller.getController();

			// The selected combo item is passed as it is. With an empty combo it is null.
			String aplNo = (String) comboBox.getSelectedItem();

			try {
				controller.loadForm(aplNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		if (e.getSource() == button_2) {
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");

			String szDocTitle = "보완자료 제출내역서(ver.030)";
			// The regex character class is "/", ":", "*", "?", a double quote, "<", ">" and "|";
			// each of these becomes "_". For example, "a/b" becomes "a_b". The current title has
			// none of them, so it stays unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter("Excel (*.xls)",
					new String[] { "xls" });
			jfc.setFileFilter(filter);

			int option = jfc.showSaveDialog(this);
			// If the user cancels or the dialog fails, the method returns before anything is
			// written.
			if (option != JFileChooser.APPROVE_OPTION)
				return;

			// The file name and the chosen directory are passed to the controller separately. No
			// ".xls" suffix is added here.
			String fn = jfc.getSelectedFile().getName();
			String dir = jfc.getCurrentDirectory().getPath();

			SViewSuppleDataSubmitList030Controller conDemand = SViewSuppleDataSubmitList030Controller.getController();

			try {
				// The lists reflect the last setForm calls and not the current combo selection, so
				// the export can pair data with a different number if the combo was changed after
				// searching.
				conDemand.saveExcelFile(dir, fn, this.list1,
						this.list2, this.list3 ,(String)comboBox.getSelectedItem());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (e.getSource() == button_1) {
			this.close();
		}

	}

	/**
	 * Disposes the frame, which releases its native resources. The frame object itself is kept.
	 */
	public void close() {
		dispose();
	}

}
