/*
 * Shows one outpatient prescription drug cost review result notice (version 082) in fields and a
 * table. Five editable combo boxes form a cascade of keys: picking one asks the controller for the
 * next level's choices, and setComboList refills the combos below it. The search button passes all
 * six selections to controller.loadForm. setForm1 to setForm4 cut fixed byte spans from record
 * strings into the sections and keep copies in list1 to list4_2, which the Excel button hands to
 * the controller's saveExcelFile.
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
import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptResult082Controller;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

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
 * The frame is its own ActionListener for the three buttons and its own ItemListener for the combo
 * boxes, so actionPerformed and itemStateChanged tell sources apart by comparing e.getSource()
 * with these fields.
 */
public class RViewOutPrescriptResult082Frm extends JFrame implements ActionListener, ItemListener{
	/**
	 * Adjustment-detail table held inside tp_1; setForm4 inserts one row per record into its
	 * DefaultTableModel, with cells in the order of columnHeader_1.
	 */
	private final DdmdSortTable table_1;
	/**
	 * comboBox to comboBox_5 hold, in cascade order, the review round, notice date, receipt
	 * number, claim serial number, statement serial number and prescription issuance number; each
	 * choice narrows what the combos after it offer.
	 */
	private final JComboBox comboBox;
	private final JComboBox comboBox_1;
	private final JComboBox comboBox_2;
	private final JComboBox comboBox_3;
	private final JComboBox comboBox_4;
	private final JComboBox comboBox_5;
	private final JSortTablePane tp_1;
	/**
	 * textPane shows the reference text cut by setForm1 and textPane_1 the statement remarks cut
	 * by setForm3; both are scrolled back to the start after filling.
	 */
	private final JTextPane textPane;
	private final JTextPane textPane_1;
	/**
	 * textField_1 to textField_11 show setForm1's header values, textField_12 to textField_17
	 * setForm2's totals, textField_18 to textField_27 setForm3's recipient values, and
	 * textField_28 to textField_32 setForm4's dispensing institution values.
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
	private final JTextField textField_29;
	private final JTextField textField_30;
	private final JTextField textField_31;
	private final JTextField textField_32;
	/**
	 * button starts a search and button_1 closes the frame; button_2, the Excel download, is
	 * declared further down and is the only button field that is not final.
	 */
	private final JButton button;
	private final JButton button_1;
	private final JTextField textField_23;
	private final JTextField textField_24;
	private final JTextField textField_25;
	private final JTextField textField_26;
	private final JTextField textField_27;
	private final JTextField textField_28;

	/**
	 * Shared helpers: comUtl.strChg cuts each span out of a record's byte array, and dao.makeComma
	 * and dao.makePoint format numeric spans before they are shown and stored.
	 */
	CEcom comUtl = new CEcom();
	SviewDAO dao = new SviewDAO();
	private Button button_2;
	/**
	 * Copies of what the setForm methods display, in display order: list1 from setForm1, list2
	 * from setForm2, list3 from setForm3, list4_1 for setForm4's header fields and list4_2 for its
	 * table cells. They stay null until the matching setForm runs and are passed as they are to
	 * saveExcelFile.
	 */
	private ArrayList list1;
	private ArrayList list2;
	private ArrayList list3;
	private ArrayList list4_1;
	private ArrayList list4_2;
	
	/**
	 * Builds the whole window once: a key bar in the north and, in a scrolling centre, four
	 * stacked sections for header, totals, recipient and dispensing institution data. Nothing is
	 * loaded here; every field stays empty until the setForm methods are called.
	 */
	public RViewOutPrescriptResult082Frm(){
		// The title reads 'Outpatient prescription drug cost review result notice (ver.082)'; the
		// Excel export reuses the same text as its proposed file name.
		setTitle("원외처방 약제비 심사결과통보서(ver.082)");
		setIconImage(ImageContainer.get("logo"));
		// North key bar. panel_7 uses a left-aligned FlowLayout, which lays out panel_4 at its
		// preferred size, so the two rows of labels, combos and buttons keep their width instead
		// of stretching across the frame.
		final JPanel panel = new SubPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		final GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{591, 0};
		gbl_panel.rowHeights = new int[]{49, 0};
		gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		final JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		final GridBagConstraints gbc_panel_7 = new GridBagConstraints();
		gbc_panel_7.anchor = GridBagConstraints.NORTHWEST;
		gbc_panel_7.gridx = 0;
		gbc_panel_7.gridy = 0;
		panel.add(panel_7, gbc_panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		final JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		panel_7.add(panel_4);
		final GridBagLayout gbl_panel_4 = new GridBagLayout();
		// panel_4 grid: row 0 holds review round, notice date, receipt number and the three
		// buttons; row 1 holds claim serial, statement serial and prescription issuance number.
		// Columns 2, 5 and 8 hold nothing and act as gaps between label-combo pairs and before the
		// buttons.
		gbl_panel_4.columnWidths = new int[] {0, 37, 30, 67, 19, 18, 0, 0, 100, 14, 0, 36, 36, 0};
		gbl_panel_4.rowHeights = new int[] {21, 0, 0};
		gbl_panel_4.columnWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);
	
				final SubLabel label = new SubLabel("심사차수");
				final GridBagConstraints gbc_label = new GridBagConstraints();
				gbc_label.anchor = GridBagConstraints.WEST;
				gbc_label.insets = new Insets(0, 0, 5, 5);
				gbc_label.gridx = 0;
				gbc_label.gridy = 0;
				panel_4.add(label, gbc_label);
				
						// Editable, so a key can be typed as well as picked; getSelectedItem then
						// returns the typed String, which is why itemStateChanged and
						// actionPerformed cast every selection to String.
						comboBox = new JComboBox();
						comboBox.setMaximumRowCount(10);
						comboBox.setEditable(true);
						final GridBagConstraints gbc_comboBox = new GridBagConstraints();
						gbc_comboBox.anchor = GridBagConstraints.WEST;
						gbc_comboBox.insets = new Insets(0, 0, 5, 5);
						gbc_comboBox.gridx = 1;
						gbc_comboBox.gridy = 0;
						panel_4.add(comboBox, gbc_comboBox);
				
				final SubLabel label1 = new SubLabel("통보일자");
				final GridBagConstraints gbc_label_1 = new GridBagConstraints();
				gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
				gbc_label_1.insets = new Insets(0, 0, 5, 5);
				gbc_label_1.gridx = 3;
				gbc_label_1.gridy = 0;
				panel_4.add(label1, gbc_label_1);
		
				comboBox_1 = new JComboBox();
				comboBox_1.setMaximumRowCount(10);
				comboBox_1.setEditable(true);
				final GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
				gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
				gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
				gbc_comboBox_1.gridx = 4;
				gbc_comboBox_1.gridy = 0;
				panel_4.add(comboBox_1, gbc_comboBox_1);
		
				final SubLabel label2 = new SubLabel("접수번호");
				final GridBagConstraints gbc_label_7 = new GridBagConstraints();
				gbc_label_7.anchor = GridBagConstraints.WEST;
				gbc_label_7.insets = new Insets(0, 0, 5, 5);
				gbc_label_7.gridx = 6;
				gbc_label_7.gridy = 0;
				panel_4.add(label2, gbc_label_7);
		
				comboBox_2 = new JComboBox();
				comboBox_2.setMaximumRowCount(10);
				comboBox_2.setEditable(true);
				final GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
				gbc_comboBox_2.insets = new Insets(0, 0, 5, 5);
				gbc_comboBox_2.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBox_2.gridx = 7;
				gbc_comboBox_2.gridy = 0;
				panel_4.add(comboBox_2, gbc_comboBox_2);
		
				// All three buttons report to actionPerformed through this frame; search, Excel
				// download and close sit in grid columns 9, 10 and 11.
				button = new Button("button.search");
				button.addActionListener(this);
				final GridBagConstraints gbc_button = new GridBagConstraints();
				gbc_button.insets = new Insets(0, 0, 5, 5);
				gbc_button.gridx = 9;
				gbc_button.gridy = 0;
				panel_4.add(button, gbc_button);
				
				button_2 = new Button("button.excelDownload2");
				button_2.addActionListener(this);
				GridBagConstraints gbc_button_2 = new GridBagConstraints();
				gbc_button_2.insets = new Insets(0, 0, 5, 5);
				gbc_button_2.gridx = 10;
				gbc_button_2.gridy = 0;
				panel_4.add(button_2, gbc_button_2);
		
				button_1 = new Button("button.bkclose");
				button_1.addActionListener(this);
				final GridBagConstraints gbc_button_1 = new GridBagConstraints();
				gbc_button_1.insets = new Insets(0, 0, 5, 5);
				gbc_button_1.gridx = 11;
				gbc_button_1.gridy = 0;
				panel_4.add(button_1, gbc_button_1);
				
				final SubLabel label3 = new SubLabel("청구서 일련번호");
				final GridBagConstraints gbc_label_35 = new GridBagConstraints();
				gbc_label_35.anchor = GridBagConstraints.EAST;
				gbc_label_35.insets = new Insets(0, 0, 0, 5);
				gbc_label_35.gridx = 0;
				gbc_label_35.gridy = 1;
				panel_4.add(label3, gbc_label_35);
		
				comboBox_3 = new JComboBox();
				comboBox_3.setMaximumRowCount(10);
				comboBox_3.setEditable(true);
				final GridBagConstraints gbc_comboBox_3 = new GridBagConstraints();
				gbc_comboBox_3.anchor = GridBagConstraints.WEST;
				gbc_comboBox_3.insets = new Insets(0, 0, 0, 5);
				gbc_comboBox_3.gridx = 1;
				gbc_comboBox_3.gridy = 1;
				panel_4.add(comboBox_3, gbc_comboBox_3);

				final SubLabel label4 = new SubLabel("명세서일련번호");
				final GridBagConstraints gbc_label_37 = new GridBagConstraints();
				gbc_label_37.anchor = GridBagConstraints.EAST;
				gbc_label_37.insets = new Insets(0, 0, 0, 5);
				gbc_label_37.gridx = 3;
				gbc_label_37.gridy = 1;
				panel_4.add(label4, gbc_label_37);
		
				comboBox_4 = new JComboBox();
				comboBox_4.setMaximumRowCount(10);
				comboBox_4.setEditable(true);
				final GridBagConstraints gbc_comboBox_4 = new GridBagConstraints();
				gbc_comboBox_4.insets = new Insets(0, 0, 0, 5);
				gbc_comboBox_4.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBox_4.gridx = 4;
				gbc_comboBox_4.gridy = 1;
				panel_4.add(comboBox_4, gbc_comboBox_4);
				
				final SubLabel label5 = new SubLabel("처방전발급번호");
				final GridBagConstraints gbc_label_38 = new GridBagConstraints();
				gbc_label_38.anchor = GridBagConstraints.EAST;
				gbc_label_38.insets = new Insets(0, 0, 0, 5);
				gbc_label_38.gridx = 6;
				gbc_label_38.gridy = 1;
				panel_4.add(label5, gbc_label_38);
				comboBox_5 = new JComboBox();
				comboBox_5.setMaximumRowCount(10);
				comboBox_5.setEditable(true);
				final GridBagConstraints gbc_comboBox_5 = new GridBagConstraints();
				gbc_comboBox_5.insets = new Insets(0, 0, 0, 5);
				gbc_comboBox_5.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBox_5.gridx = 7;
				gbc_comboBox_5.gridy = 1;
				panel_4.add(comboBox_5, gbc_comboBox_5);
		
		// Everything below the key bar scrolls, because the four sections with their 70-pixel text
		// areas and the table can be taller than the fixed 1000 by 700 frame that viewForm sets.
		final JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		// panel_1 stacks the sections in column 0: panel_3 at row 0, panel_6 at row 1, panel_17 at
		// row 2, and panel_15, which also carries the table, at row 3.
		final JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		final GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{951, 0};
		gbl_panel_1.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		// Header section, filled by setForm1: form number, institution code, branch code, bundle
		// number, claim number, receipt year, insurer type, notifier, department, telephone,
		// person in charge and the reference text.
		final JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		final GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_1.add(panel_3, gbc_panel_3);
		final GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{71, 0, 0, 68, 0, 0, 67, 0, 0, 59, 0, 0, 0, 0, 0};
		// Row 4, 49 pixels high, holds the reference text area; the row weights give any spare
		// height to row 0.
		gbl_panel_3.rowHeights = new int[]{15, 0, 0, 0, 49, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);
		
				final SubLabel label_2 = new SubLabel("서식번호");
				final GridBagConstraints gbc_label_2 = new GridBagConstraints();
				gbc_label_2.anchor = GridBagConstraints.WEST;
				gbc_label_2.insets = new Insets(0, 0, 5, 5);
				gbc_label_2.gridx = 0;
				gbc_label_2.gridy = 0;
				panel_3.add(label_2, gbc_label_2);
		
				textField_1 = new JTextField();
				final GridBagConstraints gbc_textField_1 = new GridBagConstraints();
				gbc_textField_1.anchor = GridBagConstraints.WEST;
				gbc_textField_1.insets = new Insets(0, 0, 5, 5);
				gbc_textField_1.gridx = 1;
				gbc_textField_1.gridy = 0;
				panel_3.add(textField_1, gbc_textField_1);
				// setColumns only sets the preferred width in characters and does not limit input;
				// in this row and the next the widths follow the byte lengths setForm1 cuts, such
				// as 4 here for the 4-byte span at offset 29.
				textField_1.setColumns(4);
		
				final SubLabel label_3 = new SubLabel("요양(의료급여)기관기호");
				final GridBagConstraints gbc_label_3 = new GridBagConstraints();
				gbc_label_3.anchor = GridBagConstraints.WEST;
				gbc_label_3.insets = new Insets(0, 0, 5, 5);
				gbc_label_3.gridx = 3;
				gbc_label_3.gridy = 0;
				panel_3.add(label_3, gbc_label_3);
		
				textField_2 = new JTextField();
				final GridBagConstraints gbc_textField_2 = new GridBagConstraints();
				gbc_textField_2.anchor = GridBagConstraints.WEST;
				gbc_textField_2.insets = new Insets(0, 0, 5, 5);
				gbc_textField_2.gridx = 4;
				gbc_textField_2.gridy = 0;
				panel_3.add(textField_2, gbc_textField_2);
				textField_2.setColumns(8);
		
				final SubLabel label_4 = new SubLabel("지원코드");
				final GridBagConstraints gbc_label_4 = new GridBagConstraints();
				gbc_label_4.anchor = GridBagConstraints.WEST;
				gbc_label_4.insets = new Insets(0, 0, 5, 5);
				gbc_label_4.gridx = 6;
				gbc_label_4.gridy = 0;
				panel_3.add(label_4, gbc_label_4);
		
				textField_3 = new JTextField();
				final GridBagConstraints gbc_textField_3 = new GridBagConstraints();
				gbc_textField_3.anchor = GridBagConstraints.WEST;
				gbc_textField_3.insets = new Insets(0, 0, 5, 5);
				gbc_textField_3.gridx = 7;
				gbc_textField_3.gridy = 0;
				panel_3.add(textField_3, gbc_textField_3);
				textField_3.setColumns(2);
		
				final SubLabel label_5 = new SubLabel("묶음번호");
				final GridBagConstraints gbc_label_5 = new GridBagConstraints();
				gbc_label_5.anchor = GridBagConstraints.WEST;
				gbc_label_5.insets = new Insets(0, 0, 5, 5);
				gbc_label_5.gridx = 9;
				gbc_label_5.gridy = 0;
				panel_3.add(label_5, gbc_label_5);
				
				textField_4 = new JTextField();
				final GridBagConstraints gbc_textField_4 = new GridBagConstraints();
				gbc_textField_4.anchor = GridBagConstraints.WEST;
				gbc_textField_4.insets = new Insets(0, 0, 5, 5);
				gbc_textField_4.gridx = 10;
				gbc_textField_4.gridy = 0;
				panel_3.add(textField_4, gbc_textField_4);
				textField_4.setColumns(5);
				
				final SubLabel label_6 = new SubLabel("청구번호");
				final GridBagConstraints gbc_label_6 = new GridBagConstraints();
				gbc_label_6.anchor = GridBagConstraints.WEST;
				gbc_label_6.insets = new Insets(0, 0, 5, 5);
				gbc_label_6.gridx = 12;
				gbc_label_6.gridy = 0;
				panel_3.add(label_6, gbc_label_6);
				
				textField_5 = new JTextField();
				final GridBagConstraints gbc_textField_5 = new GridBagConstraints();
				gbc_textField_5.anchor = GridBagConstraints.WEST;
				gbc_textField_5.insets = new Insets(0, 0, 5, 0);
				gbc_textField_5.gridx = 13;
				gbc_textField_5.gridy = 0;
				panel_3.add(textField_5, gbc_textField_5);
				textField_5.setColumns(10);
		
				final SubLabel label_23 = new SubLabel("접수년도");
				final GridBagConstraints gbc_label_23 = new GridBagConstraints();
				gbc_label_23.anchor = GridBagConstraints.WEST;
				gbc_label_23.insets = new Insets(0, 0, 5, 5);
				gbc_label_23.gridx = 0;
				gbc_label_23.gridy = 1;
				panel_3.add(label_23, gbc_label_23);
		
				textField_6 = new JTextField();
				final GridBagConstraints gbc_textField_6 = new GridBagConstraints();
				gbc_textField_6.anchor = GridBagConstraints.WEST;
				gbc_textField_6.insets = new Insets(0, 0, 5, 5);
				gbc_textField_6.gridx = 1;
				gbc_textField_6.gridy = 1;
				panel_3.add(textField_6, gbc_textField_6);
				textField_6.setColumns(4);
		
				final SubLabel label_24 = new SubLabel("보험자 구분");
				final GridBagConstraints gbc_label_24 = new GridBagConstraints();
				gbc_label_24.anchor = GridBagConstraints.WEST;
				gbc_label_24.insets = new Insets(0, 0, 5, 5);
				gbc_label_24.gridx = 3;
				gbc_label_24.gridy = 1;
				panel_3.add(label_24, gbc_label_24);
		
				textField_7 = new JTextField();
				final GridBagConstraints gbc_textField_7 = new GridBagConstraints();
				gbc_textField_7.anchor = GridBagConstraints.WEST;
				gbc_textField_7.insets = new Insets(0, 0, 5, 5);
				gbc_textField_7.gridx = 4;
				gbc_textField_7.gridy = 1;
				panel_3.add(textField_7, gbc_textField_7);
				textField_7.setColumns(1);
		
				final SubLabel label_22 = new SubLabel("통보자");
				final GridBagConstraints gbc_label_22 = new GridBagConstraints();
				gbc_label_22.anchor = GridBagConstraints.WEST;
				gbc_label_22.insets = new Insets(0, 0, 5, 5);
				gbc_label_22.gridx = 6;
				gbc_label_22.gridy = 1;
				panel_3.add(label_22, gbc_label_22);
				
						textField_8 = new JTextField();
						final GridBagConstraints gbc_textField_8 = new GridBagConstraints();
						// Spans four grid columns, 7 to 10, to give the 35-byte notifier name
						// room; textField_9 and textField_10 likewise span three columns for their
						// 35-byte values.
						gbc_textField_8.gridwidth = 4;
						gbc_textField_8.anchor = GridBagConstraints.WEST;
						gbc_textField_8.insets = new Insets(0, 0, 5, 5);
						gbc_textField_8.gridx = 7;
						gbc_textField_8.gridy = 1;
						panel_3.add(textField_8, gbc_textField_8);
						textField_8.setColumns(20);
		
				final SubLabel label_21 = new SubLabel("담당부");
				final GridBagConstraints gbc_label_21 = new GridBagConstraints();
				gbc_label_21.anchor = GridBagConstraints.WEST;
				gbc_label_21.insets = new Insets(0, 0, 5, 5);
				gbc_label_21.gridx = 0;
				gbc_label_21.gridy = 2;
				panel_3.add(label_21, gbc_label_21);
		
				textField_9 = new JTextField();
				final GridBagConstraints gbc_textField_9 = new GridBagConstraints();
				gbc_textField_9.gridwidth = 3;
				gbc_textField_9.anchor = GridBagConstraints.WEST;
				gbc_textField_9.insets = new Insets(0, 0, 5, 5);
				gbc_textField_9.gridx = 1;
				gbc_textField_9.gridy = 2;
				panel_3.add(textField_9, gbc_textField_9);
				textField_9.setColumns(20);
		
				final SubLabel label_11 = new SubLabel("전화번호");
				final GridBagConstraints gbc_label_11 = new GridBagConstraints();
				gbc_label_11.anchor = GridBagConstraints.WEST;
				gbc_label_11.insets = new Insets(0, 0, 5, 5);
				gbc_label_11.gridx = 6;
				gbc_label_11.gridy = 2;
				panel_3.add(label_11, gbc_label_11);
				
						textField_11 = new JTextField();
						final GridBagConstraints gbc_textField_11 = new GridBagConstraints();
						gbc_textField_11.gridwidth = 4;
						gbc_textField_11.anchor = GridBagConstraints.WEST;
						gbc_textField_11.insets = new Insets(0, 0, 5, 5);
						gbc_textField_11.gridx = 7;
						gbc_textField_11.gridy = 2;
						panel_3.add(textField_11, gbc_textField_11);
						textField_11.setColumns(15);
		
				final SubLabel label_20 = new SubLabel("담당자");
				final GridBagConstraints gbc_label_20 = new GridBagConstraints();
				gbc_label_20.anchor = GridBagConstraints.WEST;
				gbc_label_20.insets = new Insets(0, 0, 5, 5);
				gbc_label_20.gridx = 0;
				gbc_label_20.gridy = 3;
				panel_3.add(label_20, gbc_label_20);
		
				textField_10 = new JTextField();
				final GridBagConstraints gbc_textField_10 = new GridBagConstraints();
				gbc_textField_10.gridwidth = 3;
				gbc_textField_10.anchor = GridBagConstraints.WEST;
				gbc_textField_10.insets = new Insets(0, 0, 5, 5);
				gbc_textField_10.gridx = 1;
				gbc_textField_10.gridy = 3;
				panel_3.add(textField_10, gbc_textField_10);
				textField_10.setColumns(20);
		
				final SubLabel label_13 = new SubLabel("참조란");
				final GridBagConstraints gbc_label_13 = new GridBagConstraints();
				gbc_label_13.anchor = GridBagConstraints.NORTHWEST;
				gbc_label_13.insets = new Insets(0, 0, 0, 5);
				gbc_label_13.gridx = 0;
				gbc_label_13.gridy = 4;
				panel_3.add(label_13, gbc_label_13);
				
				// panel_10 spans the 13 columns right of the label so the reference text area
				// fills the section's width; the 710 by 70 preferred size below sets its visible
				// height and longer text scrolls.
				final JPanel panel_10 = new JPanel();
				panel_10.setBackground(Color.WHITE);
				final GridBagConstraints gbc_panel_10 = new GridBagConstraints();
				gbc_panel_10.fill = GridBagConstraints.BOTH;
				gbc_panel_10.gridwidth = 13;
				gbc_panel_10.gridx = 1;
				gbc_panel_10.gridy = 4;
				panel_3.add(panel_10, gbc_panel_10);
				panel_10.setLayout(new BorderLayout(0, 0));
				
				final JScrollPane scrollPane_1 = new JScrollPane();
				scrollPane_1.setPreferredSize(new Dimension(710, 70));
				panel_10.add(scrollPane_1, BorderLayout.CENTER);
				
				textPane = new JTextPane();
				scrollPane_1.setViewportView(textPane);
		
		// Totals section, filled by setForm2 with six amounts: adjusted case count, adjusted
		// amount, institution recovery, patient refund, insurer recovery and veterans recovery
		// totals.
		final JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		final GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_6.insets = new Insets(0, 0, 5, 0);
		gbc_panel_6.gridx = 0;
		gbc_panel_6.gridy = 1;
		panel_1.add(panel_6, gbc_panel_6);
		panel_6.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		final GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[]{36, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_6.rowHeights = new int[]{0, 0, 0};
		gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_6.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_6.setLayout(gbl_panel_6);
		
						final SubLabel label_12 = new SubLabel("심사조정건수 합계");
						final GridBagConstraints gbc_label_12 = new GridBagConstraints();
						gbc_label_12.anchor = GridBagConstraints.WEST;
						gbc_label_12.insets = new Insets(0, 0, 5, 5);
						gbc_label_12.gridx = 0;
						gbc_label_12.gridy = 0;
						panel_6.add(label_12, gbc_label_12);
						
						textField_12 = new JTextField();
						// 4 is SwingConstants.RIGHT, so the number lines up on the right, as in
						// every amount field of this section and of the recipient section.
						textField_12.setHorizontalAlignment(4);
						final GridBagConstraints gbc_textField_12 = new GridBagConstraints();
						gbc_textField_12.anchor = GridBagConstraints.WEST;
						gbc_textField_12.insets = new Insets(0, 0, 5, 5);
						gbc_textField_12.gridx = 1;
						gbc_textField_12.gridy = 0;
						panel_6.add(textField_12, gbc_textField_12);
						textField_12.setColumns(8);
		
						final SubLabel label_8 = new SubLabel("심사조정금액 합계");
						final GridBagConstraints gbc_label_8 = new GridBagConstraints();
						gbc_label_8.anchor = GridBagConstraints.WEST;
						gbc_label_8.insets = new Insets(0, 0, 5, 5);
						gbc_label_8.gridx = 3;
						gbc_label_8.gridy = 0;
						panel_6.add(label_8, gbc_label_8);
		
						textField_13 = new JTextField();
						textField_13.setHorizontalAlignment(4);
						final GridBagConstraints gbc_textField_13 = new GridBagConstraints();
						gbc_textField_13.anchor = GridBagConstraints.WEST;
						gbc_textField_13.insets = new Insets(0, 0, 5, 5);
						gbc_textField_13.gridx = 4;
						gbc_textField_13.gridy = 0;
						panel_6.add(textField_13, gbc_textField_13);
						textField_13.setColumns(8);
		
						final SubLabel label_9 = new SubLabel("요양기관환수금 합계");
						final GridBagConstraints gbc_label_9 = new GridBagConstraints();
						gbc_label_9.anchor = GridBagConstraints.EAST;
						gbc_label_9.insets = new Insets(0, 0, 5, 5);
						gbc_label_9.gridx = 6;
						gbc_label_9.gridy = 0;
						panel_6.add(label_9, gbc_label_9);
						
						textField_14 = new JTextField();
						textField_14.setHorizontalAlignment(4);
						final GridBagConstraints gbc_textField_14 = new GridBagConstraints();
						gbc_textField_14.anchor = GridBagConstraints.WEST;
						gbc_textField_14.insets = new Insets(0, 0, 5, 0);
						gbc_textField_14.gridx = 7;
						gbc_textField_14.gridy = 0;
						panel_6.add(textField_14, gbc_textField_14);
						textField_14.setColumns(8);
		
						final SubLabel label_10 = new SubLabel("본인부담환급금 합계");
						final GridBagConstraints gbc_label_10 = new GridBagConstraints();
						gbc_label_10.insets = new Insets(0, 0, 0, 5);
						gbc_label_10.anchor = GridBagConstraints.NORTHEAST;
						gbc_label_10.gridx = 0;
						gbc_label_10.gridy = 1;
						panel_6.add(label_10, gbc_label_10);
						
						textField_15 = new JTextField();
						textField_15.setHorizontalAlignment(4);
						final GridBagConstraints gbc_textField_15 = new GridBagConstraints();
						gbc_textField_15.insets = new Insets(0, 0, 0, 5);
						gbc_textField_15.anchor = GridBagConstraints.WEST;
						gbc_textField_15.gridx = 1;
						gbc_textField_15.gridy = 1;
						panel_6.add(textField_15, gbc_textField_15);
						textField_15.setColumns(8);
		
						final SubLabel label_16 = new SubLabel("보험자(보장기관)부담환수금 합계");
						final GridBagConstraints gbc_label_16 = new GridBagConstraints();
						gbc_label_16.insets = new Insets(0, 0, 0, 5);
						gbc_label_16.gridx = 3;
						gbc_label_16.gridy = 1;
						panel_6.add(label_16, gbc_label_16);
		
						textField_16 = new JTextField();
						textField_16.setHorizontalAlignment(4);
						final GridBagConstraints gbc_textField_16 = new GridBagConstraints();
						gbc_textField_16.anchor = GridBagConstraints.WEST;
						gbc_textField_16.insets = new Insets(0, 0, 0, 5);
						gbc_textField_16.gridx = 4;
						gbc_textField_16.gridy = 1;
						panel_6.add(textField_16, gbc_textField_16);
						textField_16.setColumns(8);
		
						final SubLabel label_14 = new SubLabel("보훈부담환수금 합계");
						final GridBagConstraints gbc_label_14 = new GridBagConstraints();
						gbc_label_14.insets = new Insets(0, 0, 0, 5);
						gbc_label_14.gridx = 6;
						gbc_label_14.gridy = 1;
						panel_6.add(label_14, gbc_label_14);
		
						textField_17 = new JTextField();
						textField_17.setHorizontalAlignment(4);
						final GridBagConstraints gbc_textField_17 = new GridBagConstraints();
						gbc_textField_17.anchor = GridBagConstraints.WEST;
						gbc_textField_17.gridx = 7;
						gbc_textField_17.gridy = 1;
						panel_6.add(textField_17, gbc_textField_17);
						textField_17.setColumns(8);
		
				// Recipient section, filled by setForm3. panel_17 only wraps panel_23, whose grid
				// holds name, workplace, card number, aid type, injury type, review team, four
				// amounts and, in row 4 with weight 1.0, the remarks text area.
				final JPanel panel_17 = new JPanel();
				panel_17.setBackground(Color.WHITE);
				panel_17.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
				final GridBagConstraints gbc_panel_17 = new GridBagConstraints();
				gbc_panel_17.insets = new Insets(0, 0, 5, 0);
				gbc_panel_17.fill = GridBagConstraints.BOTH;
				gbc_panel_17.gridx = 0;
				gbc_panel_17.gridy = 2;
				panel_1.add(panel_17, gbc_panel_17);
				final GridBagLayout gbl_panel_17 = new GridBagLayout();
				gbl_panel_17.columnWidths = new int[]{617, 0};
				gbl_panel_17.rowHeights = new int[]{0, 0};
				gbl_panel_17.columnWeights = new double[]{1.0, Double.MIN_VALUE};
				gbl_panel_17.rowWeights = new double[]{0.0, Double.MIN_VALUE};
				panel_17.setLayout(gbl_panel_17);
				
				final JPanel panel_23 = new JPanel();
				panel_23.setBackground(Color.WHITE);
				final GridBagConstraints gbc_panel_23 = new GridBagConstraints();
				gbc_panel_23.fill = GridBagConstraints.BOTH;
				gbc_panel_23.gridx = 0;
				gbc_panel_23.gridy = 0;
				panel_17.add(panel_23, gbc_panel_23);
				final GridBagLayout gbl_panel_23 = new GridBagLayout();
				gbl_panel_23.columnWidths = new int[]{129, 28, 37, 0, 0, 34, 0, 0, 0, 0, 0, 0};
				gbl_panel_23.rowHeights = new int[]{21, 0, 0, 0, 46, 0};
				gbl_panel_23.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
				gbl_panel_23.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
				panel_23.setLayout(gbl_panel_23);
						
								final SubLabel label_51 = new SubLabel("수진자 성명");
								final GridBagConstraints gbc_label_51 = new GridBagConstraints();
								gbc_label_51.anchor = GridBagConstraints.WEST;
								gbc_label_51.insets = new Insets(0, 0, 5, 5);
								gbc_label_51.gridx = 0;
								gbc_label_51.gridy = 0;
								panel_23.add(label_51, gbc_label_51);
						
								textField_18 = new JTextField();
								final GridBagConstraints gbc_textField_18 = new GridBagConstraints();
								gbc_textField_18.anchor = GridBagConstraints.WEST;
								gbc_textField_18.insets = new Insets(0, 0, 5, 5);
								gbc_textField_18.gridx = 1;
								gbc_textField_18.gridy = 0;
								panel_23.add(textField_18, gbc_textField_18);
								textField_18.setColumns(20);
						
								final SubLabel label_52 = new SubLabel("사업장(보장시설기호)");
								final GridBagConstraints gbc_label_52 = new GridBagConstraints();
								gbc_label_52.anchor = GridBagConstraints.EAST;
								gbc_label_52.insets = new Insets(0, 0, 5, 5);
								gbc_label_52.gridx = 3;
								gbc_label_52.gridy = 0;
								panel_23.add(label_52, gbc_label_52);
								
										textField_19 = new JTextField();
										final GridBagConstraints gbc_textField_19 = new GridBagConstraints();
										gbc_textField_19.anchor = GridBagConstraints.WEST;
										gbc_textField_19.insets = new Insets(0, 0, 5, 5);
										gbc_textField_19.gridx = 4;
										gbc_textField_19.gridy = 0;
										panel_23.add(textField_19, gbc_textField_19);
										textField_19.setColumns(11);
						                
						                final SubLabel label_53 = new SubLabel("증번호(보장시설기호)");
						                final GridBagConstraints gbc_label_53 = new GridBagConstraints();
						                gbc_label_53.anchor = GridBagConstraints.WEST;
						                gbc_label_53.insets = new Insets(0, 0, 5, 5);
						                gbc_label_53.gridx = 0;
						                gbc_label_53.gridy = 1;
						                panel_23.add(label_53, gbc_label_53);
						                
						                		textField_20 = new JTextField();
						                		final GridBagConstraints gbc_textField_20 = new GridBagConstraints();
						                		gbc_textField_20.anchor = GridBagConstraints.WEST;
						                		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
						                		gbc_textField_20.gridx = 1;
						                		gbc_textField_20.gridy = 1;
						                		panel_23.add(textField_20, gbc_textField_20);
						                		textField_20.setColumns(20);
								
								final SubLabel label_54 = new SubLabel("의료급여종별구분");
								final GridBagConstraints gbc_label_54 = new GridBagConstraints();
								gbc_label_54.anchor = GridBagConstraints.WEST;
								gbc_label_54.insets = new Insets(0, 0, 5, 5);
								gbc_label_54.gridx = 3;
								gbc_label_54.gridy = 1;
								panel_23.add(label_54, gbc_label_54);
						        
						                textField_21 = new JTextField();
						                final GridBagConstraints gbc_textField_21 = new GridBagConstraints();
						                gbc_textField_21.anchor = GridBagConstraints.WEST;
						                gbc_textField_21.insets = new Insets(0, 0, 5, 5);
						                gbc_textField_21.gridx = 4;
						                gbc_textField_21.gridy = 1;
						                panel_23.add(textField_21, gbc_textField_21);
						                textField_21.setColumns(1);
		
								final SubLabel label_56 = new SubLabel("공상등구분");
								final GridBagConstraints gbc_label_56 = new GridBagConstraints();
								gbc_label_56.anchor = GridBagConstraints.WEST;
								gbc_label_56.insets = new Insets(0, 0, 5, 5);
								gbc_label_56.gridx = 6;
								gbc_label_56.gridy = 1;
								panel_23.add(label_56, gbc_label_56);
						        
						                textField_22 = new JTextField();
						                final GridBagConstraints gbc_textField_22 = new GridBagConstraints();
						                gbc_textField_22.anchor = GridBagConstraints.WEST;
						                gbc_textField_22.insets = new Insets(0, 0, 5, 5);
						                gbc_textField_22.gridx = 7;
						                gbc_textField_22.gridy = 1;
						                panel_23.add(textField_22, gbc_textField_22);
						                textField_22.setColumns(1);
		
								final SubLabel label_61 = new SubLabel("심사담당조");
								final GridBagConstraints gbc_label_61 = new GridBagConstraints();
								gbc_label_61.anchor = GridBagConstraints.EAST;
								gbc_label_61.insets = new Insets(0, 0, 5, 5);
								gbc_label_61.gridx = 9;
								gbc_label_61.gridy = 1;
								panel_23.add(label_61, gbc_label_61);
						        
						                textField_23 = new JTextField();
						                final GridBagConstraints gbc_textField_23 = new GridBagConstraints();
						                gbc_textField_23.anchor = GridBagConstraints.WEST;
						                gbc_textField_23.insets = new Insets(0, 0, 5, 0);
						                gbc_textField_23.gridx = 10;
						                gbc_textField_23.gridy = 1;
						                panel_23.add(textField_23, gbc_textField_23);
						                textField_23.setColumns(2);
		
								final SubLabel label_15 = new SubLabel("요양기관 환수금(계)");
								final GridBagConstraints gbc_label_15 = new GridBagConstraints();
								gbc_label_15.anchor = GridBagConstraints.WEST;
								gbc_label_15.insets = new Insets(0, 0, 5, 5);
								gbc_label_15.gridx = 0;
								gbc_label_15.gridy = 2;
								panel_23.add(label_15, gbc_label_15);
						        
						                textField_24 = new JTextField();
						                textField_24.setHorizontalAlignment(4);
						                final GridBagConstraints gbc_textField_24 = new GridBagConstraints();
						                gbc_textField_24.anchor = GridBagConstraints.WEST;
						                gbc_textField_24.insets = new Insets(0, 0, 5, 5);
						                gbc_textField_24.gridx = 1;
						                gbc_textField_24.gridy = 2;
						                panel_23.add(textField_24, gbc_textField_24);
						                textField_24.setColumns(8);
		
										final SubLabel label_18 = new SubLabel("본인부담환급금");
										final GridBagConstraints gbc_label_18 = new GridBagConstraints();
										gbc_label_18.anchor = GridBagConstraints.WEST;
										gbc_label_18.insets = new Insets(0, 0, 5, 5);
										gbc_label_18.gridx = 3;
										gbc_label_18.gridy = 2;
										panel_23.add(label_18, gbc_label_18);
								        
								                textField_25 = new JTextField();
								                textField_25.setHorizontalAlignment(4);
								                final GridBagConstraints gbc_textField_25 = new GridBagConstraints();
								                gbc_textField_25.anchor = GridBagConstraints.WEST;
								                gbc_textField_25.insets = new Insets(0, 0, 5, 5);
								                gbc_textField_25.gridx = 4;
								                gbc_textField_25.gridy = 2;
								                panel_23.add(textField_25, gbc_textField_25);
								                textField_25.setColumns(8);
		
										final SubLabel label_17 = new SubLabel("보험자(보장기관)부담환수금");
										final GridBagConstraints gbc_label_17 = new GridBagConstraints();
										gbc_label_17.anchor = GridBagConstraints.WEST;
										gbc_label_17.insets = new Insets(0, 0, 5, 5);
										gbc_label_17.gridx = 0;
										gbc_label_17.gridy = 3;
										panel_23.add(label_17, gbc_label_17);
								        
								                textField_26 = new JTextField();
								                textField_26.setHorizontalAlignment(4);
								                final GridBagConstraints gbc_textField_26 = new GridBagConstraints();
								                gbc_textField_26.anchor = GridBagConstraints.WEST;
								                gbc_textField_26.insets = new Insets(0, 0, 5, 5);
								                gbc_textField_26.gridx = 1;
								                gbc_textField_26.gridy = 3;
								                panel_23.add(textField_26, gbc_textField_26);
								                textField_26.setColumns(8);
												
												final SubLabel label_19 = new SubLabel("보훈부담환수금");
												final GridBagConstraints gbc_label_19 = new GridBagConstraints();
												gbc_label_19.anchor = GridBagConstraints.WEST;
												gbc_label_19.insets = new Insets(0, 0, 5, 5);
												gbc_label_19.gridx = 3;
												gbc_label_19.gridy = 3;
												panel_23.add(label_19, gbc_label_19);
										        
										                textField_27 = new JTextField();
										                textField_27.setHorizontalAlignment(4);
										                final GridBagConstraints gbc_textField_27 = new GridBagConstraints();
										                gbc_textField_27.anchor = GridBagConstraints.WEST;
										                gbc_textField_27.insets = new Insets(0, 0, 5, 5);
										                gbc_textField_27.gridx = 4;
										                gbc_textField_27.gridy = 3;
										                panel_23.add(textField_27, gbc_textField_27);
										                textField_27.setColumns(8);
		
												final SubLabel label_62 = new SubLabel("명일련비고사항");
												final GridBagConstraints gbc_label_62 = new GridBagConstraints();
												gbc_label_62.anchor = GridBagConstraints.NORTHWEST;
												gbc_label_62.insets = new Insets(0, 0, 0, 5);
												gbc_label_62.gridx = 0;
												gbc_label_62.gridy = 4;
												panel_23.add(label_62, gbc_label_62);
												
												final JPanel panel_24 = new JPanel();
												panel_24.setBackground(Color.WHITE);
												final GridBagConstraints gbc_panel_24 = new GridBagConstraints();
												gbc_panel_24.insets = new Insets(0, 0, 0, 5);
												gbc_panel_24.gridwidth = 10;
												gbc_panel_24.fill = GridBagConstraints.BOTH;
												gbc_panel_24.gridx = 1;
												gbc_panel_24.gridy = 4;
												panel_23.add(panel_24, gbc_panel_24);
												panel_24.setLayout(new BorderLayout(0, 0));
								
																final JScrollPane scrollPane_2 = new JScrollPane();
																scrollPane_2.setPreferredSize(new Dimension(710, 70));
																panel_24.add(scrollPane_2);
																
																textPane_1 = new JTextPane();
																scrollPane_2.setViewportView(textPane_1);
				
				// Dispensing institution section titled '조제기관정보', filled by setForm4: institution
				// code, name, receipt number, receipt year and statement serial in rows 0 to 2,
				// and the adjustment table in row 3.
				final JPanel panel_15 = new JPanel();
				panel_15.setBackground(Color.WHITE);
				final GridBagConstraints gbc_panel_15 = new GridBagConstraints();
				gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
				gbc_panel_15.insets = new Insets(0, 0, 5, 0);
				gbc_panel_15.gridx = 0;
				gbc_panel_15.gridy = 3;
				panel_1.add(panel_15, gbc_panel_15);
				panel_15.setBorder(new TitledBorder(null, "조제기관정보", TitledBorder.LEADING, TitledBorder.TOP, null, null));
				final GridBagLayout gbl_panel_15 = new GridBagLayout();
				gbl_panel_15.columnWidths = new int[]{72, 0, 0, 0, 0, 0, 0, 0, 0};
				gbl_panel_15.rowHeights = new int[]{15, 0, 0, 0, 0};
				gbl_panel_15.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
				gbl_panel_15.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
				panel_15.setLayout(gbl_panel_15);
				
						final SubLabel label_33 = new SubLabel("조제기관기호");
						final GridBagConstraints gbc_label_33 = new GridBagConstraints();
						gbc_label_33.insets = new Insets(0, 0, 5, 5);
						gbc_label_33.anchor = GridBagConstraints.WEST;
						gbc_label_33.gridx = 0;
						gbc_label_33.gridy = 0;
						panel_15.add(label_33, gbc_label_33);
						
								textField_28 = new JTextField();
								final GridBagConstraints gbc_textField_28 = new GridBagConstraints();
								gbc_textField_28.anchor = GridBagConstraints.WEST;
								gbc_textField_28.insets = new Insets(0, 0, 5, 5);
								gbc_textField_28.gridx = 1;
								gbc_textField_28.gridy = 0;
								panel_15.add(textField_28, gbc_textField_28);
								textField_28.setColumns(8);
								
										final SubLabel label_34 = new SubLabel("조제기관명");
										final GridBagConstraints gbc_label_34 = new GridBagConstraints();
										gbc_label_34.anchor = GridBagConstraints.WEST;
										gbc_label_34.insets = new Insets(0, 0, 5, 5);
										gbc_label_34.gridx = 0;
										gbc_label_34.gridy = 1;
										panel_15.add(label_34, gbc_label_34);
								
										textField_29 = new JTextField();
										final GridBagConstraints gbc_textField_29 = new GridBagConstraints();
										gbc_textField_29.anchor = GridBagConstraints.WEST;
										gbc_textField_29.gridwidth = 7;
										gbc_textField_29.insets = new Insets(0, 0, 5, 0);
										gbc_textField_29.gridx = 1;
										gbc_textField_29.gridy = 1;
										panel_15.add(textField_29, gbc_textField_29);
										textField_29.setColumns(30);
										
												final SubLabel label_39 = new SubLabel("조제기관 접수번호");
												final GridBagConstraints gbc_label_39 = new GridBagConstraints();
												gbc_label_39.insets = new Insets(0, 0, 5, 5);
												gbc_label_39.gridx = 0;
												gbc_label_39.gridy = 2;
												panel_15.add(label_39, gbc_label_39);
										
										textField_30 = new JTextField();
										final GridBagConstraints gbc_textField_30 = new GridBagConstraints();
										gbc_textField_30.anchor = GridBagConstraints.WEST;
										gbc_textField_30.insets = new Insets(0, 0, 5, 5);
										gbc_textField_30.gridx = 1;
										gbc_textField_30.gridy = 2;
										panel_15.add(textField_30, gbc_textField_30);
										textField_30.setColumns(7);
												
														final SubLabel label_40 = new SubLabel("조제기관 접수년도");
														final GridBagConstraints gbc_label_40 = new GridBagConstraints();
														gbc_label_40.anchor = GridBagConstraints.EAST;
														gbc_label_40.insets = new Insets(0, 0, 5, 5);
														gbc_label_40.gridx = 3;
														gbc_label_40.gridy = 2;
														panel_15.add(label_40, gbc_label_40);
												
												textField_31 = new JTextField();
												final GridBagConstraints gbc_textField_31 = new GridBagConstraints();
												gbc_textField_31.anchor = GridBagConstraints.WEST;
												gbc_textField_31.insets = new Insets(0, 0, 5, 5);
												gbc_textField_31.gridx = 4;
												gbc_textField_31.gridy = 2;
												panel_15.add(textField_31, gbc_textField_31);
												textField_31.setColumns(4);
														
																final SubLabel label_41 = new SubLabel("조제기관 명세일련번호");
																final GridBagConstraints gbc_label_41 = new GridBagConstraints();
																gbc_label_41.anchor = GridBagConstraints.EAST;
																gbc_label_41.insets = new Insets(0, 0, 5, 5);
																gbc_label_41.gridx = 6;
																gbc_label_41.gridy = 2;
																panel_15.add(label_41, gbc_label_41);
														
														textField_32 = new JTextField();
														final GridBagConstraints gbc_textField_32 = new GridBagConstraints();
														gbc_textField_32.insets = new Insets(0, 0, 5, 0);
														gbc_textField_32.anchor = GridBagConstraints.WEST;
														gbc_textField_32.gridx = 7;
														gbc_textField_32.gridy = 2;
														panel_15.add(textField_32, gbc_textField_32);
														textField_32.setColumns(5);
		
		// panel_13 spans all 8 columns of panel_15's row 3, so the adjustment table sits inside
		// the dispensing institution border, under its fields.
		final JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		final GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.gridwidth = 8;
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 3;
		panel_15.add(panel_13, gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));
		
		// Nine headers; setForm4 builds every row with nine cells in this order: line, adjustment
		// reason, detailed reason, allowed per-dose count, allowed daily count, allowed total
		// count, adjusted amount, adjusted drug code, remarks. Adding or reordering a header means
		// changing that row building too.
		String[] columnHeader_1 = new String[] {"줄", "조정사유", "조정상세사유", "1회투약량인정횟수", "일투 인정횟수", "총투인정횟수",  "조정금액", "조정의약품코드", "비고사항"};
        
            // The table comes from JSortTablePane built on the header array and is taken back with
            // getJGeneralTable; the 70-pixel preferred height keeps the table area short.
            tp_1 = new JSortTablePane(columnHeader_1);
            tp_1.setPreferredSize(new Dimension(100, 70));
            table_1 = tp_1.getJGeneralTable();
            table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

           /*
        	* 조정내역 table 및 컬럼 렌더러 설정
        	*/
	        panel_13.add(tp_1, BorderLayout.CENTER);
	        // Renderers are looked up by header text, so the names in columnHeader_1 must stay
	        // unique and match. Column 6, the adjusted amount, is right-aligned; columns 0 to 5
	        // and 7 are centred, and column 8, remarks, keeps the table's default renderer.
	        DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
	        DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
	        table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
	        table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
	        table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
	        table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
	        table_1.getColumn(columnHeader_1[4]).setCellRenderer(examCrr);
	        table_1.getColumn(columnHeader_1[5]).setCellRenderer(examCrr);
	        table_1.getColumn(columnHeader_1[6]).setCellRenderer(examCrrR);
	        table_1.getColumn(columnHeader_1[7]).setCellRenderer(examCrr);
        
        
		
		// DO_NOTHING_ON_CLOSE plus this listener sends the title-bar close through close(), the
		// same path the close button uses, so any change to closing belongs in close().
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent event) {
				close();
			}
		});
	}
	
	/**
	 * Sizes the frame to 1000 by 700 and centres it. setSize must come first because the position
	 * is computed from getSize: on a 1920 by 1080 screen the corner lands at (960 - 500, 540 -
	 * 350) = (460, 190). On a screen smaller than the frame the values go negative.
	 */
	public void viewForm(){
		setSize(1000, 700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);
		// Resizing is turned off, so the 1000 by 700 layout is the only size the sections have to
		// fit.
		setResizable(false);
		setVisible(true);
	}

	/**
	 * Fills the header section from the first string in vecList only. Fields are blanked and list1
	 * replaced first, so an empty vector leaves a blank section and an empty list1; a null vector
	 * or a non-String first element throws. ISO-8859-1 turns every character from 0 to 255 into
	 * exactly one byte, so the fixed offsets below count bytes of the record.
	 */
	public void setForm1(Vector vecList) throws Exception{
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
			textPane.setText("");
			list1 = new ArrayList();

			if ((vecList).size()>0)
			{
				byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			    
				int start = 0;
				int length = 3;
				String s = comUtl.strChg(bytes, start, length);
				
				start = 3;
				length = 8;
				s = comUtl.strChg(bytes, start, length);
				
				start = 11;
				length = 8;
				s = comUtl.strChg(bytes, start, length);
				
				start = 19;
				length = 7;
				s = comUtl.strChg(bytes, start, length);
				
				start = 26;
				length = 3;
				s = comUtl.strChg(bytes, start, length);
			    
			    // From offset 29 the spans follow one another without gaps: each start is the
			    // previous start plus its length, for example 43 + 5 = 48 and 48 + 10 = 58, so
			    // lengthening one span shifts every later start. Each value is shown and appended
			    // to list1, so list1 index 0 is this 4-byte form number and the order of the
			    // appends fixes list1's layout.
			    start = 29;
				length = 4;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_1.setText(s);
			    
			    start = 33;
				length = 8;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_2.setText(s);
			    
			    start = 41;
				length = 2;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_3.setText(s);
			    
			    start = 43;
				length = 5;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_4.setText(s);
			    
			    start = 48;
				length = 10;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_5.setText(s);
				
			    start = 58;
				length = 4;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_6.setText(s);
				
			    start = 62;
				length = 1;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s);
				textField_7.setText(s);
				
			    // The three 35-byte name fields and the 20-byte telephone field are trimmed,
			    // dropping leading and trailing spaces inside their fixed-width spans; the shorter
			    // code fields above keep their spans untrimmed, both on screen and in list1.
			    start = 63;
				length = 35;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s.trim());
				textField_8.setText(s.trim());
				
			    start = 98;
				length = 35;
				s = comUtl.strChg(bytes, start, length);
				list1.add(s.trim());
				textField_9.setText(s.trim());
				
			    // The last fields use their own start and length variables, but the offsets still
			    // continue the chain: 133 + 35 = 168 and 168 + 20 = 188.
			    int start1 = 133;
				int length1 = 35;
				String s1 = comUtl.strChg(bytes, start1, length1);
				list1.add(s1.trim());
				textField_10.setText(s1.trim());
				
			    int start2= 168;
				int length2 = 20;
				String s2 = comUtl.strChg(bytes, start2, length2);
				list1.add(s2.trim());
				textField_11.setText(s2.trim());
			    
			    // The reference text is the widest span, 1750 bytes from 188, so the first record
			    // is read up to byte 1938. It becomes list1's twelfth entry, index 11, and the
			    // caret reset makes the text area open at the start of the text.
			    int start3= 188;
				int length3 = 1750;
				String s3 = comUtl.strChg(bytes, start3, length3);
				list1.add(s3.trim());
				textPane.setText(s3.trim());
				textPane.setCaretPosition(0);
			}	
	}
	
	/**
	 * Fills the six totals from the first record string only, at offsets 26, 36, 48, 60, 72 and
	 * 84; the first span is 10 bytes and the rest 12, so they run without gaps to byte 96 (84 +
	 * 12). Fields and list2 are reset first, so an empty vector leaves them blank and list2 empty.
	 */
	public void setForm2(Vector vecList) throws Exception{
		textField_12.setText("");
		textField_13.setText("");
		textField_14.setText("");
		textField_15.setText("");
		textField_16.setText("");
		textField_17.setText("");
		list2 = new ArrayList();

		if ((vecList).size()>0)
		{
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			int start = 26;
			int length = 10;
			String s = comUtl.strChg(bytes, start, length);
			// makeComma is called twice per value, once for the field and once for list2, so list2
			// holds the six formatted strings in display order; a change to the formatting call
			// has to be made in both places.
			textField_12.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
			
			start = 36;
			length = 12;
			s = comUtl.strChg(bytes, start, length);
			textField_13.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
			
			start = 48;
			length = 12;
			s = comUtl.strChg(bytes, start, length);
			textField_14.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
			
			start = 60;
			length = 12;
			s = comUtl.strChg(bytes, start, length);
			textField_15.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
			
			start = 72;
			length = 12;
			s = comUtl.strChg(bytes, start, length);
			textField_16.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
			
			start = 84;
			length = 12;
			s = comUtl.strChg(bytes, start, length);
			textField_17.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
		}	
	}
	
	/**
	 * Fills the recipient section from the first record string. Spans run without gaps from 31:
	 * name 20 bytes, workplace 11, card number 20, two 1-byte type codes, a 2-byte review team,
	 * four 10-byte amounts, and 1750 bytes of remarks from 126, ending at byte 1876. list3 gets
	 * eleven entries in that order; an empty vector leaves the section blank and list3 empty.
	 */
	public void setForm3(Vector vecList) throws Exception{
		textField_18.setText("");
		textField_19.setText("");
		textField_20.setText("");
		textField_21.setText("");
		textField_22.setText("");
		textField_23.setText("");
		textField_24.setText("");
		textField_25.setText("");
		textField_26.setText("");
		textField_27.setText("");
		textPane_1.setText("");
		list3 = new ArrayList();

		if ((vecList).size()>0)
		{
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			
			int start = 31;
			int length = 20;
			String s = comUtl.strChg(bytes, start, length);
			textField_18.setText(s.trim());
			list3.add(s.trim());
		    
		    // The workplace value and the 1- and 2-byte codes after it are shown and stored
		    // untrimmed, unlike the two 20-byte values around them.
		    start = 51;
			length = 11;
			s = comUtl.strChg(bytes, start, length);
			textField_19.setText(s);
			list3.add(s);
		    
		    start = 62;
			length = 20;
			s = comUtl.strChg(bytes, start, length);
			textField_20.setText(s.trim());
			list3.add(s.trim());
		    
		    start = 82;
			length = 1;
			s = comUtl.strChg(bytes, start, length);
			textField_21.setText(s);
			list3.add(s);
		    
		    start = 83;
			length = 1;
			s = comUtl.strChg(bytes, start, length);
			textField_22.setText(s);
			list3.add(s);
			
		    start = 84;
			length = 2;
			s = comUtl.strChg(bytes, start, length);
			textField_23.setText(s);
			list3.add(s);
			
		    // The four amount spans are 10 bytes each, at 86, 96, 106 and 116, and each goes
		    // through dao.makeComma for both the field and list3.
		    start = 86;
			length = 10;
			s = comUtl.strChg(bytes, start, length);
			textField_24.setText(dao.makeComma(s));
			list3.add(dao.makeComma(s));
		    
		    start = 96;
			length = 10;
			s = comUtl.strChg(bytes, start, length);
			textField_25.setText(dao.makeComma(s));
			list3.add(dao.makeComma(s));
		    
		    start = 106;
			length = 10;
			s = comUtl.strChg(bytes, start, length);
			textField_26.setText(dao.makeComma(s));
			list3.add(dao.makeComma(s));
		    
		    start = 116;
			length = 10;
			s = comUtl.strChg(bytes, start, length);
			textField_27.setText(dao.makeComma(s));
			list3.add(dao.makeComma(s));
		    
		    start = 126;
			length = 1750;
			s = comUtl.strChg(bytes, start, length);
			textPane_1.setText(s.trim());
			list3.add(s.trim());
			// Caret reset so the remarks area opens at the start of the text.
			textPane_1.setCaretPosition(0);
		}	
	}
	
	/**
	 * Fills the dispensing institution fields from the first record and then one table row from
	 * every record, the first included, so each record string carries both the header spans and
	 * the row spans. table_1.clearAllData() is called before the model is fetched and any rows are
	 * inserted.
	 */
	public void setForm4(Vector vecList) throws Exception{
			textField_28.setText("");
			textField_29.setText("");
			textField_30.setText("");
			textField_31.setText("");
			textField_32.setText("");
			
			table_1.clearAllData();
			DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
            
			// list4_1 gets the five header values; list4_2 gets the table cells flattened row by
			// row, nine per record, so record r, column c sits at index r * 9 + c. With three
			// records list4_2 has 27 entries and the second record's adjusted amount is at 1 * 9 +
			// 6 = 15.
			list4_1 = new ArrayList();
			list4_2 = new ArrayList();

			if ((vecList).size()>0)
			{
				byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			    
				// Header spans sit at 44, 52, 102, 109 and 113 with lengths 8, 50, 7, 4 and 5,
				// ending at 118 where the row spans begin; only the 50-byte name is trimmed.
				int start = 44;
				int length = 8;
				String s = comUtl.strChg(bytes, start, length);
				textField_28.setText(s);
				list4_1.add(s);
			    
			    start = 52;
				length = 50;
				s = comUtl.strChg(bytes, start, length);
				textField_29.setText(s.trim());
				list4_1.add(s.trim());
			    
			    start = 102;
				length = 7;
				s = comUtl.strChg(bytes, start, length);
				textField_30.setText(s);
				list4_1.add(s);
				
			    start = 109;
				length = 4;
				s = comUtl.strChg(bytes, start, length);
				textField_31.setText(s);
				list4_1.add(s);
				
			    start = 113;
				length = 5;
				s = comUtl.strChg(bytes, start, length);
				textField_32.setText(s);
				list4_1.add(s);
				
			    
			    // Loops over every string in vecList, not only the first, re-encoding each with
			    // ISO-8859-1 so the row offsets count bytes.
			    for (int i=0; i<vecList.size(); i++) {
			    	bytes = ((String) vecList.get(i)).getBytes("8859_1");
		            
			        // rowData must hold nine cells in the order of columnHeader_1, because
			        // insertRow maps cells to columns by position.
			        Vector rowData = new Vector();
			        
			    	// Row spans run without gaps from 118: a 4-byte line number, two 2-byte reason
			    	// codes, 9 and 7 bytes for the per-dose and daily counts, 3 for the total
			    	// count, 10 for the amount, 9 for the drug code and 1750 for the remarks from
			    	// 164, so each record is read up to byte 1914. Each span is cut twice, for
			    	// rowData and list4_2, sharing start and length.
			    	start = 118;
					length = 4;
					rowData.add(comUtl.strChg(bytes, start, length));
					list4_2.add(comUtl.strChg(bytes, start, length));
				
			        start = 122;
					length = 2;
					rowData.add(comUtl.strChg(bytes, start, length));
					list4_2.add(comUtl.strChg(bytes, start, length));
					
			        start = 124;
					length = 2;
					rowData.add(comUtl.strChg(bytes, start, length));
					list4_2.add(comUtl.strChg(bytes, start, length));
					
			        start = 126;
					length = 9;
					// The per-dose count goes through dao.makePoint with 4 as its second argument
					// and the daily count with 2; the total count stays the span as cut.
					rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4));
					list4_2.add(dao.makePoint(comUtl.strChg(bytes, start, length), 4));
					
			        start = 135;
					length = 7;
					rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length),2));
					list4_2.add(dao.makePoint(comUtl.strChg(bytes, start, length),2));
					
			        start = 142;
					length = 3;
					rowData.add(comUtl.strChg(bytes, start, length));
					list4_2.add(comUtl.strChg(bytes, start, length));
					
			        start = 145;
					length = 10;
					// The adjusted amount is the only cell passed through dao.makeComma, and it is
					// the column the constructor renders right-aligned.
					rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length)));
					list4_2.add(dao.makeComma(comUtl.strChg(bytes, start, length)));
					
			        start = 155;
					length = 9;
					rowData.add(comUtl.strChg(bytes, start, length));
					list4_2.add(comUtl.strChg(bytes, start, length));
					
			        start = 164;
					length = 1750;
					// Only the remarks cell is trimmed; the code and count cells keep their spans
					// as cut.
					rowData.add(comUtl.strChg(bytes, start, length).trim());
					list4_2.add(comUtl.strChg(bytes, start, length).trim());
					
		            // Rows are inserted at index i in loop order, so the new rows appear in the
		            // order vecList holds the records.
		            defaultModel.insertRow(i, rowData);
			    	
			    }
				
			}	
	}
	/**
	 * Refills the review-round combo from a vector of Strings; each element is cast, so any other
	 * type throws ClassCastException. removeAllItems runs before the listener is detached and only
	 * clears the selection, which can yield at most a DESELECTED event that itemStateChanged
	 * ignores. Items are added with the listener off, so the first item becoming selected starts
	 * no controller fetch; an empty vector leaves the combo empty.
	 */
	public void setComboList(Vector exm_ordctnList){
		comboBox.removeAllItems();
		comboBox.removeItemListener(this);
		
		if (exm_ordctnList.size()>0)
		{
		    for (int i=0;i<exm_ordctnList.size();i++){
		    	comboBox.addItem((String)exm_ordctnList.get(i));
	    	}
		}
		// Re-added after every removal, so repeated calls keep exactly one registration of this
		// frame.
		comboBox.addItemListener(this);
	}
	
	/**
	 * Refills the combos below the level given by comkey: "0" refills comboBox_1 to comboBox_5,
	 * "1" comboBox_2 to comboBox_5, down to "4", which refills only comboBox_5. For comkey "2",
	 * the last three vectors rebuild the claim serial, statement serial and prescription combos
	 * and the first three combos stay as they are. Vectors for untouched combos are not read; a
	 * null comkey throws NullPointerException.
	 */
	public void setComboList(String comkey, Vector ntc_dteList, Vector rcv_noList, Vector dmd_seq_noList, Vector spec_seq_noList, Vector prscp_seq_noList){
		
		if (comkey.equals("0")) {
			// Each refill follows the same order as the single-argument setComboList: clear,
			// detach, add, reattach, so filling a combo never triggers the next level's fetch.
			comboBox_1.removeAllItems();
			comboBox_1.removeItemListener(this);
		    for (int i=0;i<ntc_dteList.size();i++){
		    	// Elements are added as they are, without a cast; itemStateChanged and
		    	// actionPerformed cast selections to String, so these vectors must hold Strings.
		    	comboBox_1.addItem(ntc_dteList.get(i));
	    	}
		    comboBox_1.addItemListener(this);
		}
		if (comkey.equals("0")||comkey.equals("1")){
			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);
		    for (int i=0;i<rcv_noList.size();i++){
		    	comboBox_2.addItem(rcv_noList.get(i));
	    	}
		    comboBox_2.addItemListener(this);
		}
		if (comkey.equals("0")||comkey.equals("1")||comkey.equals("2")){
			comboBox_3.removeAllItems();
			comboBox_3.removeItemListener(this);
		    for (int i=0;i<dmd_seq_noList.size();i++){
		    	comboBox_3.addItem(dmd_seq_noList.get(i));
	    	}
		    comboBox_3.addItemListener(this);
		}
		if (comkey.equals("0")||comkey.equals("1")||comkey.equals("2")||comkey.equals("3")){
			comboBox_4.removeAllItems();
			comboBox_4.removeItemListener(this);
		    for (int i=0;i<spec_seq_noList.size();i++){
		    	comboBox_4.addItem(spec_seq_noList.get(i));
	    	}
		    comboBox_4.addItemListener(this);
		}
		if (comkey.equals("0")||comkey.equals("1")||comkey.equals("2")||comkey.equals("3")||comkey.equals("4")){
			comboBox_5.removeAllItems();
			comboBox_5.removeItemListener(this);
		    for (int i=0;i<prscp_seq_noList.size();i++){
		    	comboBox_5.addItem(prscp_seq_noList.get(i));
	    	}
		    comboBox_5.addItemListener(this);
		}
		
	}
	
	/**
	 * Drives the key cascade: a SELECTED event on one of the first five combos asks the controller
	 * for the next level's list, passing every key above it, then calls setComboListSpecForm with
	 * that combo's level, "0" for comboBox up to "4" for comboBox_4, the same scale setComboList
	 * uses for comkey. DESELECTED events are ignored.
	 */
	public void itemStateChanged(final ItemEvent e) {
		// The controller is fetched through the static getController on every event, ignored ones
		// included.
		RViewOutPrescriptResult082Controller controller = RViewOutPrescriptResult082Controller.getController();
		
		if (e.getStateChange() == ItemEvent.SELECTED) {
		
		// All five selections are read before the source is checked, so the controller gets the
		// values as they stand now, text typed into an editable combo included.
		String exmOrdctn = (String)comboBox.getSelectedItem();	
		String ntcDte = (String)comboBox_1.getSelectedItem();
		String rcvNo = (String)comboBox_2.getSelectedItem();
		String dmdSeqNo = (String)comboBox_3.getSelectedItem();
		String specSeqNo = (String)comboBox_4.getSelectedItem();
		
			// The source checks are separate ifs, but one event has one source, so at most one
			// branch runs. comboBox_5 has no branch: choosing a prescription number fetches
			// nothing and only counts at the next search.
			if (e.getSource() == comboBox) {
	            controller.getNtcDteList(exmOrdctn);
				controller.setComboListSpecForm("0");
			}
	        if (e.getSource() == comboBox_1) {
	        	controller.getRcvNoList(exmOrdctn, ntcDte);
	        	controller.setComboListSpecForm("1");
	        }
	        if (e.getSource() == comboBox_2) {
		            controller.getDmdSeqNoList(exmOrdctn, ntcDte, rcvNo);
		            controller.setComboListSpecForm("2");
		        }
	        if (e.getSource() == comboBox_3) {
	            controller.getSpecSeqNoList(exmOrdctn, ntcDte, rcvNo, dmdSeqNo);
	            controller.setComboListSpecForm("3");
	        }
	        if (e.getSource() == comboBox_4) {
	            controller.getPrscpNoList(exmOrdctn, ntcDte, rcvNo, dmdSeqNo, specSeqNo);
	            controller.setComboListSpecForm("4");
	        }
		}
	}
	
	/**
	 * Handles the three buttons by source; the checks are separate ifs and a click matches one of
	 * them.
	 */
	public void actionPerformed(ActionEvent e) {
		// Search: reads all six current selections and passes them to controller.loadForm. An
		// exception is only printed as a stack trace; unlike the Excel branch, no dialog is shown.
		if(e.getSource() == button){
			RViewOutPrescriptResult082Controller controller = RViewOutPrescriptResult082Controller.getController();
			String exmOrdno = (String)comboBox.getSelectedItem();
			String ntcDte = (String)comboBox_1.getSelectedItem();
			String rcvNo = (String)comboBox_2.getSelectedItem();
			String dmdSeqNo = (String)comboBox_3.getSelectedItem();
			String specSeqNo = (String)comboBox_4.getSelectedItem();
			String prscpSeqNo = (String)comboBox_5.getSelectedItem();
			try {
				controller.loadForm(exmOrdno, ntcDte, rcvNo, dmdSeqNo, specSeqNo, prscpSeqNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Excel download: proposes the window title as file name with an xls filter and, on
		// approval, hands the stored lists and the six current selections to saveExcelFile.
		if(e.getSource() == button_2){
		    JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
	        String szDocTitle = "원외처방 약제비 심사결과통보서(ver.082)";
	        // Replaces each slash, colon, asterisk, question mark, double quote, angle bracket and
	        // vertical bar with an underscore; in the regex the backslash only escapes the slash.
	        // The current title contains none of these characters and passes through unchanged.
	        szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
	        jfc.setSelectedFile(new File(szDocTitle));
	        // MakeFileFilter is given the description 'Excel (*.xls)' and the extension xls for
	        // the dialog's filter.
	        FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] {"xls"});
	        jfc.setFileFilter(filter);
			int option = jfc.showSaveDialog(this);
			String fn ="";
			String dir = "";
			// Cancelling or closing the dialog skips the export. The file name and folder go out
			// separately: getName drops the path, and getCurrentDirectory gives the folder the
			// dialog was showing.
			if(option == JFileChooser.APPROVE_OPTION){
				fn = jfc.getSelectedFile().getName();
				dir = jfc.getCurrentDirectory().getPath();

				RViewOutPrescriptResult082Controller conDemand = RViewOutPrescriptResult082Controller.getController();
				try {
					// Exports what the setForm methods stored, not what the fields show now, so
					// text edited in a field is not saved; lists no setForm has filled yet go out
					// as null. The six key values are read at click time and can differ from those
					// of the last search if the combos changed since.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4_1, list4_2, (String)comboBox.getSelectedItem(), (String)comboBox_1.getSelectedItem(), (String)comboBox_2.getSelectedItem(), (String)comboBox_3.getSelectedItem(), (String)comboBox_4.getSelectedItem(), (String)comboBox_5.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
					// On failure the trace is printed and an error dialog reading 'Excel save
					// failed' is shown without a parent component.
					SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				}
			}
		}
		// Close button: the same path as the title-bar close.
		if(e.getSource() == button_1){
			close();
		}
	    
	}
	
	/**
	 * Single exit for both the close button and the title-bar close; dispose releases the frame's
	 * window resources.
	 */
	public void close(){
		this.dispose();
	}
}
