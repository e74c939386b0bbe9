/*
 * Builds a read-only Swing window that shows one statement held as fixed-width text records, and
 * lets the user reload it, call up the matching bill, export it or close it. The constructor lays
 * out a search bar and five stacked sections. setForm1 cuts the header record by byte offsets into
 * text fields, and setForm2 to setForm5 each turn a list of records into table rows. Every setForm
 * call also rebuilds a flat value list. The export button passes all five lists and the selected
 * combo item to the controller's saveExcelFile; a list stays null until its setForm method has
 * run.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewMedicalDentalSpec080Controller;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as the listener for all four buttons itself. actionPerformed tells them apart by comparing
 * the event source with each button field, so these fields must keep the same instances the
 * constructor registered.
 */
public class SViewMedicalDentalSpec080Frm extends JFrame implements ActionListener  {
	/**
	 * Shows the first 10 bytes of the header record. It is set by setForm1 and is also the first
	 * entry of headerValues; nothing in this class reads its text back.
	 */
	private final JTextField requestNoField;
	private final DdmdSortTable dayCountTable;
	private final DdmdSortTable diagnosisTable;
	private final DdmdSortTable treatmentTable;
	private final DdmdSortTable prescriptionTable;
	private final DdmdSortTable specialTable;
	/**
	 * Editable, so the user may type a value as well as pick one loaded by insertComboList. Its
	 * selected item is sent to the controller on search and on export.
	 */
	private final JComboBox seriesNoCombo;
	private final JSortTablePane diagnosisPane;
	private final JSortTablePane treatmentPane;
	private final JSortTablePane prescriptionPane;
	private final JSortTablePane specialPane;
	/**
	 * Each of the five formNTypeField fields is hidden and holds the one character at position 15
	 * of the first record passed to the matching setForm method. None of them goes into an export
	 * list.
	 */
	private final JTextField form1TypeField;
	private final JTextField formNoField; 
	private final JTextField institutionField;
	private final JTextField workplaceField;
	private final JTextField medicalTypeField;
	private final JTextField publicField;
	private final JTextField fixedRateField;
	private final JTextField codeField;
	private final JTextField receiptNoField;
	private final JTextField statementSeqField;
	private final JTextField reasonCodeField;
	private final JTextField firstAdmitField;
	private final JTextField subscriberNameField;;
	private final JTextField certNoField;
	private final JTextField patientNameField;
	private final JTextField patientRegField;
	private final JTextField careDaysField;
	private final JTextField admitDaysField;
	private final JTextField routeField;
	private final JTextField treatResultField;
	private final JTextField totalCareField;
	private final JTextField personalShareField;
	private final JTextField overLimitField;
	private final JTextField disabledCostField;
	private final JTextField claimField;
	private final JTextField supportField;
	private final JTextField advanceField;
	private final JTextField totalMedicalField;
	private final JTextField veteranClaimField;
	private final JTextField drugDiffField;
	private final JTextField patientCareField;
	private final JTextField form2TypeField; 
	private final JTextField form3TypeField;
	private final JTextField form4TypeField;
	private final JTextField form5TypeField;
	/**
	 * Wraps dayCountTable, a one-row grid of 31 single-character cells that setForm1 fills.
	 */
	private final JSortTablePane dayCountPane;
	private final JButton searchButton;
	private final JButton closeButton;
	private final JButton billSearchButton;
	private final JButton excelButton;
	/**
	 * Flat value lists in the order the matching setForm method reads its fields. Each is rebuilt
	 * from scratch on every call and passed unchanged to saveExcelFile: headerValues comes from
	 * setForm1, generalValues from setForm2, treatmentValues from setForm3, prescriptionValues
	 * from setForm4 and specialValues from setForm5.
	 */
	private ArrayList<String> headerValues;
	private ArrayList<String> generalValues;
	private ArrayList<String> treatmentValues;
	private ArrayList<String> prescriptionValues;
	private ArrayList<String> specialValues;
	/**
	 * Used to cut a field out of a byte buffer by start offset and length, in setForm1 and
	 * setForm5. setForm3 calls CEcom's static subStr instead.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Within this class it is used only for formatting: makeComma on amounts, and makePoint with a
	 * second argument of 2 on a few quantity and price fields.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * Builds the whole layout once: a left-aligned search bar in the NORTH region and a scrolled
	 * body whose single-column grid stacks the general, diagnosis, treatment, prescription and
	 * special sections at rows 0 to 4. Output fields are made read-only and every result-table
	 * column non-editable. Nothing is filled here; the setForm methods supply the data later.
	 */
	public SViewMedicalDentalSpec080Frm() {
		
		setTitle("\uC758,\uCE58\uACFC \uC694\uC591\uAE09\uC5EC\uBE44\uC6A9 \uBA85\uC138\uC11C(ver.080)");
		setIconImage(ImageContainer.get("logo"));
		
		JPanel pnlSourceSection = new JPanel();
		// The cast holds because a new JPanel starts with a FlowLayout. Setting another layout on
		// the panel first would make this cast throw ClassCastException.
		FlowLayout flowLayout = (FlowLayout) pnlSourceSection.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(pnlSourceSection, BorderLayout.NORTH);
		pnlSourceSection.setBackground(new Color(255, 255, 255));
		
		JPanel panel = new SubPanel();
		pnlSourceSection.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		JPanel pnlGubun_1 = new SubPanel();
		pnlGubun_1.setBorder(null);
		panel.add(pnlGubun_1);
		GridBagLayout gbl_pnlGubun = new GridBagLayout();
		// Column 7 is the only column with weight 1.0, so any extra width goes to the blank spacer
		// label placed there, which pushes the buttons in columns 8 to 11 toward the right edge.
		gbl_pnlGubun.columnWidths = new int[]{19, 0, 76, 30, 67, 19, 18, 130, 0, 0, 0, 0, 0};
		gbl_pnlGubun.rowHeights = new int[]{21, 0, 0};
		gbl_pnlGubun.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_pnlGubun.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		pnlGubun_1.setLayout(gbl_pnlGubun);
		
		SubLabel subLabel_8 = new SubLabel("\uCCAD\uAD6C \uBC88\uD638");
		GridBagConstraints gbc_subLabel_8 = new GridBagConstraints();
		gbc_subLabel_8.anchor = GridBagConstraints.WEST;
		gbc_subLabel_8.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_8.gridx = 1;
		gbc_subLabel_8.gridy = 0;
		pnlGubun_1.add(subLabel_8, gbc_subLabel_8);
		
		requestNoField = new JTextField();
		GridBagConstraints gbc_requestNoField = new GridBagConstraints();
		gbc_requestNoField.anchor = GridBagConstraints.WEST;
		gbc_requestNoField.insets = new Insets(0, 0, 0, 5);
		gbc_requestNoField.gridx = 2;
		gbc_requestNoField.gridy = 0;
		pnlGubun_1.add(requestNoField, gbc_requestNoField);
		requestNoField.setColumns(6);
		
		SubLabel subLabel_9 = new SubLabel("\uBA85\uC138\uC11C \uC77C\uB828\uBC88\uD638");
		GridBagConstraints gbc_subLabel_9 = new GridBagConstraints();
		gbc_subLabel_9.fill = GridBagConstraints.WEST;
		gbc_subLabel_9.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_9.gridx = 4;
		gbc_subLabel_9.gridy = 0;
		pnlGubun_1.add(subLabel_9, gbc_subLabel_9);
		
		seriesNoCombo = new JComboBox();
		seriesNoCombo.setEditable(true);
		GridBagConstraints gbc_combo = new GridBagConstraints();
		gbc_combo.insets = new Insets(0, 0, 0, 5);
		gbc_combo.anchor = GridBagConstraints.WEST;
		gbc_combo.gridx = 5;
		gbc_combo.gridy = 0;
		pnlGubun_1.add(seriesNoCombo, gbc_combo);
		
		// A string of spaces gives the spacer column a minimum width even when the bar is at its
		// preferred size.
		JLabel label = new JLabel("                                                             ");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 7;
		gbc_label.gridy = 0;
		pnlGubun_1.add(label, gbc_label);
		// Registered with this frame as its listener. Pressing it reloads the statement chosen in
		// seriesNoCombo through the controller.
		searchButton = new Button("button.search");
		searchButton.addActionListener(this);
		
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 0, 5);
		gbc_button.gridx = 8;
		gbc_button.gridy = 0;
		pnlGubun_1.add(searchButton, gbc_button);
		
		billSearchButton = new Button("button.billsearch");
		GridBagConstraints gbc_button2 = new GridBagConstraints();
		gbc_button2.insets = new Insets(0, 0, 0, 5);
		gbc_button2.gridx = 9;
		gbc_button2.gridy = 0;
		pnlGubun_1.add(billSearchButton, gbc_button2);
		billSearchButton.addActionListener(this);
		// Added before the export button but placed at column 11. GridBagLayout orders cells by
		// gridx, not by the order they are added, so the bar reads search, bill search, export,
		// close from left to right.
		closeButton = new Button("button.bkclose");
		GridBagConstraints gbc_button1 = new GridBagConstraints();
		gbc_button1.insets = new Insets(0, 0, 0, 0);
		gbc_button1.gridx = 11;
		gbc_button1.gridy = 0;
		pnlGubun_1.add(closeButton, gbc_button1);
		closeButton.addActionListener(this);
		
		excelButton = new Button("button.excelDownload2");
		GridBagConstraints gbc_excelButton = new GridBagConstraints();
		gbc_excelButton.insets = new Insets(0, 0, 0, 5);
		gbc_excelButton.gridx = 10;
		gbc_excelButton.gridy = 0;
		pnlGubun_1.add(excelButton, gbc_excelButton);
		excelButton.addActionListener(this);
		
		// Putting the body in a scroll pane lets the fixed column widths below hold, and lets the
		// body scroll when it outgrows the 1015 by 700 frame set in viewForm.
		JScrollPane scrollPane = new JScrollPane(); 
		scrollPane.setBackground(new Color(255, 255, 255));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		JPanel pnlSource = new JPanel();
		pnlSource.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(pnlSource);
		GridBagLayout gbl_pnlSource = new GridBagLayout();
		gbl_pnlSource.columnWidths = new int[]{72, 0};
		// Rows 3, 4 and 5 carry weight 1.0, so leftover height is shared by the prescription and
		// special sections and the empty row after them. The general, diagnosis and treatment
		// sections keep their own heights.
		gbl_pnlSource.rowHeights = new int[]{155, 59, 0, 42, 0, 0, 0};
		gbl_pnlSource.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_pnlSource.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 0.0};
		pnlSource.setLayout(gbl_pnlSource);
		pnlSource.setBackground(new Color(255,255,255));
		
		// General section: inner panels stacked at rows 0 to 4 hold the header codes, the claim
		// box with patient details, the day counts and the amounts, all filled by setForm1.
		JPanel pnlNormal_1 = new JPanel();
		pnlNormal_1.setBackground(Color.WHITE);
		pnlNormal_1.setBorder(new TitledBorder(null, "\uC77C\uBC18\uB0B4\uC5ED", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		pnlSource.add(pnlNormal_1, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// The single 954-pixel column fixes the width of this section. The inner panels fill it
		// horizontally or fully, as their constraints set.
		gbl_panel.columnWidths = new int[]{954, 0};
		gbl_panel.rowHeights = new int[]{0, 40, 50, 0, 58, 0};
		gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlNormal_1.setLayout(gbl_panel);
		
		JPanel pnlNormalIn_1 = new JPanel();
		pnlNormalIn_1.setBackground(Color.WHITE);
		pnlNormalIn_1.setBorder(null);
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		pnlNormal_1.add(pnlNormalIn_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// Labels sit in columns 0, 3, 6, 9, 12 and 15, each with its field just to the right. The
		// empty columns 2, 5, 8, 11 and 14 carry weight 1.0 and spread spare width evenly between
		// the pairs.
		gbl_panel_1.columnWidths = new int[]{60, 0, 0, 146, 0, 0, 130, 0, 0, 113, 0, 0, 82, 0, 0, 89, 0, 0};
		gbl_panel_1.rowHeights = new int[]{15, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		pnlNormalIn_1.setLayout(gbl_panel_1);
		
		SubLabel subLabel_7 = new SubLabel("\uC11C\uC2DD\uBC88\uD638");
		GridBagConstraints gbc_subLabel_7 = new GridBagConstraints();
		gbc_subLabel_7.anchor = GridBagConstraints.EAST;
		gbc_subLabel_7.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_7.gridx = 0;
		gbc_subLabel_7.gridy = 0;
		pnlNormalIn_1.add(subLabel_7, gbc_subLabel_7);
		
		formNoField = new JTextField();
		GridBagConstraints gbc_formNoField = new GridBagConstraints();
		gbc_formNoField.anchor = GridBagConstraints.WEST;
		gbc_formNoField.insets = new Insets(0, 0, 0, 5);
		gbc_formNoField.gridx = 1;
		gbc_formNoField.gridy = 0;
		pnlNormalIn_1.add(formNoField, gbc_formNoField);
		formNoField.setColumns(3);
		
		SubLabel subLabel_14 = new SubLabel("\uC694\uC591(\uC758\uB8CC\uAE09\uC5EC)\uAE30\uAD00\uAE30\uD638");
		GridBagConstraints gbc_subLabel_14 = new GridBagConstraints();
		gbc_subLabel_14.anchor = GridBagConstraints.EAST;
		gbc_subLabel_14.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_14.gridx = 3;
		gbc_subLabel_14.gridy = 0;
		pnlNormalIn_1.add(subLabel_14, gbc_subLabel_14);
		
		institutionField = new JTextField();
		GridBagConstraints gbc_institutionField = new GridBagConstraints();
		gbc_institutionField.anchor = GridBagConstraints.WEST;
		gbc_institutionField.insets = new Insets(0, 0, 0, 5);
		gbc_institutionField.gridx = 4;
		gbc_institutionField.gridy = 0;
		pnlNormalIn_1.add(institutionField, gbc_institutionField);
		institutionField.setColumns(5);
		
		SubLabel subLabel_15 = new SubLabel("\uC0AC\uC5C5\uC7A5(\uBCF4\uC7A5\uAE30\uAD00)\uAE30\uD638");
		GridBagConstraints gbc_subLabel_15 = new GridBagConstraints();
		gbc_subLabel_15.anchor = GridBagConstraints.EAST;
		gbc_subLabel_15.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_15.gridx = 6;
		gbc_subLabel_15.gridy = 0;
		pnlNormalIn_1.add(subLabel_15, gbc_subLabel_15);
		
		workplaceField = new JTextField();
		GridBagConstraints gbc_workplaceField = new GridBagConstraints();
		gbc_workplaceField.anchor = GridBagConstraints.WEST;
		gbc_workplaceField.insets = new Insets(0, 0, 0, 5);
		gbc_workplaceField.gridx = 7;
		gbc_workplaceField.gridy = 0;
		pnlNormalIn_1.add(workplaceField, gbc_workplaceField);
		workplaceField.setColumns(7);
		
		SubLabel subLabel_16 = new SubLabel("\uC758\uB8CC\uAE09\uC5EC\uC885\uBCC4\uAD6C\uBD84");
		GridBagConstraints gbc_subLabel_16 = new GridBagConstraints();
		gbc_subLabel_16.anchor = GridBagConstraints.EAST;
		gbc_subLabel_16.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_16.gridx = 9;
		gbc_subLabel_16.gridy = 0;
		pnlNormalIn_1.add(subLabel_16, gbc_subLabel_16);
		
		medicalTypeField = new JTextField();
		GridBagConstraints gbc_medicalTypeField = new GridBagConstraints();
		gbc_medicalTypeField.insets = new Insets(0, 0, 0, 5);
		// This field and the next two single-character fields use HORIZONTAL fill, so they stretch
		// across their grid cell instead of keeping a one-column width.
		gbc_medicalTypeField.fill = GridBagConstraints.HORIZONTAL;
		gbc_medicalTypeField.gridx = 10;
		gbc_medicalTypeField.gridy = 0;
		pnlNormalIn_1.add(medicalTypeField, gbc_medicalTypeField);
		medicalTypeField.setColumns(1);
		
		SubLabel subLabel_17 = new SubLabel("\uACF5\uC0C1 \uB4F1 \uAD6C\uBD84");
		GridBagConstraints gbc_subLabel_17 = new GridBagConstraints();
		gbc_subLabel_17.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_17.anchor = GridBagConstraints.EAST;
		gbc_subLabel_17.gridx = 12;
		gbc_subLabel_17.gridy = 0;
		pnlNormalIn_1.add(subLabel_17, gbc_subLabel_17);
		
		publicField = new JTextField();
		GridBagConstraints gbc_publicField = new GridBagConstraints();
		gbc_publicField.insets = new Insets(0, 0, 0, 5);
		gbc_publicField.fill = GridBagConstraints.HORIZONTAL;
		gbc_publicField.gridx = 13;
		gbc_publicField.gridy = 0;
		pnlNormalIn_1.add(publicField, gbc_publicField);
		publicField.setColumns(1);
		
		SubLabel subLabel_18 = new SubLabel("\uC815\uC561,\uC815\uC728\uAD6C\uBD84");
		GridBagConstraints gbc_subLabel_18 = new GridBagConstraints();
		gbc_subLabel_18.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_18.anchor = GridBagConstraints.EAST;
		gbc_subLabel_18.gridx = 15;
		gbc_subLabel_18.gridy = 0;
		pnlNormalIn_1.add(subLabel_18, gbc_subLabel_18);
		
		fixedRateField = new JTextField();
		GridBagConstraints gbc_fixedRateField = new GridBagConstraints();
		gbc_fixedRateField.fill = GridBagConstraints.HORIZONTAL;
		gbc_fixedRateField.gridx = 16;
		gbc_fixedRateField.gridy = 0;
		pnlNormalIn_1.add(fixedRateField, gbc_fixedRateField);
		fixedRateField.setColumns(1);
		
		// Holds the patient panel at column 0 and the titled claim box at column 2, with the
		// weighted column 1 keeping them apart. The patient panel is created further down but
		// still lands at column 0, because placement depends on gridx alone.
		JPanel pnlNormalIn_2 = new JPanel();
		pnlNormalIn_2.setBackground(Color.WHITE);
		pnlNormalIn_2.setBorder(null);
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 1;
		pnlNormal_1.add(pnlNormalIn_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{0, 41, 0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		pnlNormalIn_2.setLayout(gbl_panel_2);
		
		JPanel pnlNormalIn_3 = new JPanel();
		pnlNormalIn_3.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.gridx = 2;
		gbc_panel_3.gridy = 0;
		pnlNormalIn_2.add(pnlNormalIn_3, gbc_panel_3);
		// Two-row grid: code, receipt number and statement sequence on row 0, reason code and
		// first-admission field on row 1. These fields are made read-only as they are built; most
		// other header fields are made read-only in one block near the end of the constructor.
		pnlNormalIn_3.setBorder(new TitledBorder(null, "\uCCAD\uAD6C\uAD6C\uBD84", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{46, 0, 64, 0, 95, 0, 0};
		gbl_panel_3.rowHeights = new int[]{0, 0, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		pnlNormalIn_3.setLayout(gbl_panel_3);
		
		SubLabel subLabel_19 = new SubLabel("\uCF54 \uB4DC");
		GridBagConstraints gbc_subLabel_19 = new GridBagConstraints();
		gbc_subLabel_19.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_19.anchor = GridBagConstraints.WEST;
		gbc_subLabel_19.gridx = 0;
		gbc_subLabel_19.gridy = 0;
		pnlNormalIn_3.add(subLabel_19, gbc_subLabel_19);
		
		codeField = new JTextField();
		GridBagConstraints gbc_codeField = new GridBagConstraints();
		gbc_codeField.anchor = GridBagConstraints.WEST;
		gbc_codeField.insets = new Insets(0, 0, 5, 5);
		gbc_codeField.gridx = 1;
		gbc_codeField.gridy = 0;
		pnlNormalIn_3.add(codeField, gbc_codeField);
		codeField.setColumns(1);
		codeField.setEditable(false);
		// Sets a white background on the now read-only field so it matches the white panels around
		// it. The same pair of calls is repeated for each output field in this section and in the
		// amounts grid.
		codeField.setBackground(new Color(255,255,255));
		
		
		SubLabel subLabel_20 = new SubLabel("\uC811\uC218\uBC88\uD638");
		GridBagConstraints gbc_subLabel_20 = new GridBagConstraints();
		gbc_subLabel_20.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_20.anchor = GridBagConstraints.WEST;
		gbc_subLabel_20.gridx = 2;
		gbc_subLabel_20.gridy = 0;
		pnlNormalIn_3.add(subLabel_20, gbc_subLabel_20);
		
		receiptNoField = new JTextField();
		GridBagConstraints gbc_tfReceiptNo = new GridBagConstraints();
		gbc_tfReceiptNo.anchor = GridBagConstraints.WEST;
		gbc_tfReceiptNo.insets = new Insets(0, 0, 5, 5);
		gbc_tfReceiptNo.gridx = 3;
		gbc_tfReceiptNo.gridy = 0;
		pnlNormalIn_3.add(receiptNoField, gbc_tfReceiptNo);
		receiptNoField.setColumns(5);
		receiptNoField.setEditable(false);
		receiptNoField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_21 = new SubLabel("\uBA85\uC138\uC11C\uC77C\uB828\uBC88\uD638");
		GridBagConstraints gbc_subLabel_21 = new GridBagConstraints();
		gbc_subLabel_21.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_21.anchor = GridBagConstraints.WEST;
		gbc_subLabel_21.gridx = 4;
		gbc_subLabel_21.gridy = 0;
		pnlNormalIn_3.add(subLabel_21, gbc_subLabel_21);
		
		statementSeqField = new JTextField();
		GridBagConstraints gbc_tfStatementSeqNo = new GridBagConstraints();
		gbc_tfStatementSeqNo.anchor = GridBagConstraints.WEST;
		gbc_tfStatementSeqNo.insets = new Insets(0, 0, 5, 0);
		gbc_tfStatementSeqNo.gridx = 5;
		gbc_tfStatementSeqNo.gridy = 0;
		pnlNormalIn_3.add(statementSeqField, gbc_tfStatementSeqNo);
		statementSeqField.setColumns(3);
		statementSeqField.setEditable(false);
		statementSeqField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_22 = new SubLabel("\uC0AC\uC720\uCF54\uB4DC");
		GridBagConstraints gbc_subLabel_22 = new GridBagConstraints();
		gbc_subLabel_22.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_22.anchor = GridBagConstraints.WEST;
		gbc_subLabel_22.gridx = 0;
		gbc_subLabel_22.gridy = 1;
		pnlNormalIn_3.add(subLabel_22, gbc_subLabel_22);
		
		reasonCodeField = new JTextField();
		GridBagConstraints gbc_reasonCodeField = new GridBagConstraints();
		gbc_reasonCodeField.insets = new Insets(0, 0, 0, 5);
		gbc_reasonCodeField.anchor = GridBagConstraints.WEST;
		gbc_reasonCodeField.gridx = 1;
		gbc_reasonCodeField.gridy = 1;
		pnlNormalIn_3.add(reasonCodeField, gbc_reasonCodeField);
		reasonCodeField.setColumns(2);
		reasonCodeField.setEditable(false);
		reasonCodeField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_23 = new SubLabel("\uCD5C\uCD08\uC785\uC6D0\uAC1C\uC2DC\uC77C");
		GridBagConstraints gbc_subLabel_23 = new GridBagConstraints();
		gbc_subLabel_23.anchor = GridBagConstraints.WEST;
		gbc_subLabel_23.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_23.gridx = 2;
		gbc_subLabel_23.gridy = 1;
		pnlNormalIn_3.add(subLabel_23, gbc_subLabel_23);
		
		firstAdmitField = new JTextField();
		GridBagConstraints gbc_tfFirstAdmitDate = new GridBagConstraints();
		gbc_tfFirstAdmitDate.insets = new Insets(0, 0, 0, 5);
		gbc_tfFirstAdmitDate.anchor = GridBagConstraints.WEST;
		gbc_tfFirstAdmitDate.gridx = 3;
		gbc_tfFirstAdmitDate.gridy = 1;
		pnlNormalIn_3.add(firstAdmitField, gbc_tfFirstAdmitDate);
		firstAdmitField.setColumns(5);
		firstAdmitField.setEditable(false);
		firstAdmitField.setBackground(new Color(255,255,255));
		
		JPanel pnlNormalIn_4 = new JPanel();
		pnlNormalIn_4.setBackground(Color.WHITE);
		pnlNormalIn_4.setBorder(null);
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.insets = new Insets(0, 0, 0, 5);
		gbc_panel_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_4.gridx = 0;
		gbc_panel_4.gridy = 0;
		pnlNormalIn_2.add(pnlNormalIn_4, gbc_panel_4);
		// Patient panel: subscriber name and certificate number on row 0, patient name and
		// registration number on row 1, as label and field pairs in columns 0 to 3.
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		gbl_panel_4.columnWidths = new int[]{112, 0, 105, 0, 0};
		gbl_panel_4.rowHeights = new int[]{0, 0, 0};
		gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		pnlNormalIn_4.setLayout(gbl_panel_4);
		
		SubLabel subLabel_24 = new SubLabel("\uAC00\uC785\uC790(\uC138\uB300\uC8FC)\uC131\uBA85");
		GridBagConstraints gbc_tfSubscriberName = new GridBagConstraints();
		gbc_tfSubscriberName.insets = new Insets(0, 0, 5, 5);
		gbc_tfSubscriberName.gridx = 0;
		gbc_tfSubscriberName.gridy = 0;
		pnlNormalIn_4.add(subLabel_24, gbc_tfSubscriberName);
		
		subscriberNameField = new JTextField();
		GridBagConstraints gbc_subscriberNameField = new GridBagConstraints();
		gbc_subscriberNameField.insets = new Insets(0, 0, 5, 5);
		gbc_subscriberNameField.gridx = 1;
		gbc_subscriberNameField.gridy = 0;
		pnlNormalIn_4.add(subscriberNameField, gbc_subscriberNameField);
		subscriberNameField.setColumns(10);
		
		SubLabel subLabel_25 = new SubLabel("\uC99D\uBC88\uD638(\uBCF4\uC7A5\uC2DC\uC124\uAE30\uD638)");
		GridBagConstraints gbc_certNoField = new GridBagConstraints();
		gbc_certNoField.anchor = GridBagConstraints.WEST;
		gbc_certNoField.insets = new Insets(0, 0, 5, 5);
		gbc_certNoField.gridx = 2;
		gbc_certNoField.gridy = 0;
		pnlNormalIn_4.add(subLabel_25, gbc_certNoField);
		
		certNoField = new JTextField();
		GridBagConstraints gbc_certNoField1 = new GridBagConstraints();
		gbc_certNoField1.insets = new Insets(0, 0, 5, 0);
		gbc_certNoField1.gridx = 3;
		gbc_certNoField1.gridy = 0;
		pnlNormalIn_4.add(certNoField, gbc_certNoField1);
		certNoField.setColumns(10);
		
		SubLabel subLabel_26 = new SubLabel("\uC218\uC9C4\uC790 \uC131\uBA85");
		GridBagConstraints gbc_subLabel_26 = new GridBagConstraints();
		gbc_subLabel_26.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_26.anchor = GridBagConstraints.WEST;
		gbc_subLabel_26.gridx = 0;
		gbc_subLabel_26.gridy = 1;
		pnlNormalIn_4.add(subLabel_26, gbc_subLabel_26);
		
		patientNameField = new JTextField();
		GridBagConstraints gbc_patientNameField = new GridBagConstraints();
		gbc_patientNameField.anchor = GridBagConstraints.WEST;
		gbc_patientNameField.insets = new Insets(0, 0, 0, 5);
		gbc_patientNameField.gridx = 1;
		gbc_patientNameField.gridy = 1;
		pnlNormalIn_4.add(patientNameField, gbc_patientNameField);
		patientNameField.setColumns(10);
		
		SubLabel subLabel_27 = new SubLabel("\uC218\uC9C4\uC790 \uC8FC\uBBFC\uB4F1\uB85D\uBC88\uD638");
		GridBagConstraints gbc_subLabel_27 = new GridBagConstraints();
		gbc_subLabel_27.anchor = GridBagConstraints.WEST;
		gbc_subLabel_27.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_27.gridx = 2;
		gbc_subLabel_27.gridy = 1;
		pnlNormalIn_4.add(subLabel_27, gbc_subLabel_27);
		
		patientRegField = new JTextField();
		GridBagConstraints gbc_patientRegField = new GridBagConstraints();
		gbc_patientRegField.anchor = GridBagConstraints.WEST;
		gbc_patientRegField.gridx = 3;
		gbc_patientRegField.gridy = 1;
		pnlNormalIn_4.add(patientRegField, gbc_patientRegField);
		patientRegField.setColumns(8);
		
		JPanel pnlNormalIn_5 = new JPanel();
		pnlNormalIn_5.setBackground(Color.WHITE);
		pnlNormalIn_5.setBorder(null);
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.insets = new Insets(0, 0, 5, 0);
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		gbc_panel_5.gridx = 0;
		gbc_panel_5.gridy = 2;
		pnlNormal_1.add(pnlNormalIn_5, gbc_panel_5);
		GridBagLayout gbl_panel_5 = new GridBagLayout();
		// Day-count row: care days and admit days in columns 0 to 3, weighted column 4 as a
		// spacer, and the 31-cell day grid in the 628-pixel column 6.
		gbl_panel_5.columnWidths = new int[]{0, 0, 111, 0, 0, 49, 628, 0};
		gbl_panel_5.rowHeights = new int[]{0, 0};
		gbl_panel_5.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_5.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		pnlNormalIn_5.setLayout(gbl_panel_5);
		
		SubLabel subLabel_5 = new SubLabel("\uC694\uC591\uAE09\uC5EC\uC77C\uC218");
		GridBagConstraints gbc_subLabel_5 = new GridBagConstraints();
		gbc_subLabel_5.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_5.anchor = GridBagConstraints.EAST;
		gbc_subLabel_5.gridx = 0;
		gbc_subLabel_5.gridy = 0;
		pnlNormalIn_5.add(subLabel_5, gbc_subLabel_5);
		
		careDaysField = new JTextField();
		GridBagConstraints gbc_tfNursingDays = new GridBagConstraints();
		gbc_tfNursingDays.anchor = GridBagConstraints.WEST;
		gbc_tfNursingDays.insets = new Insets(0, 0, 0, 5);
		gbc_tfNursingDays.gridx = 1;
		gbc_tfNursingDays.gridy = 0;
		pnlNormalIn_5.add(careDaysField, gbc_tfNursingDays);
		careDaysField.setColumns(2);
	
		
		SubLabel subNursingNo_1 = new SubLabel("\uC785\uC6D0(\uCD1D\uB0B4\uC6D0)\uC77C\uC218");
		GridBagConstraints gbc_subNursingNo_1 = new GridBagConstraints();
		gbc_subNursingNo_1.insets = new Insets(0, 0, 0, 5);
		gbc_subNursingNo_1.anchor = GridBagConstraints.EAST;
		gbc_subNursingNo_1.gridx = 2;
		gbc_subNursingNo_1.gridy = 0;
		pnlNormalIn_5.add(subNursingNo_1, gbc_subNursingNo_1);
		
		admitDaysField = new JTextField();
		GridBagConstraints gbc_tfAdmissionDays = new GridBagConstraints();
		gbc_tfAdmissionDays.anchor = GridBagConstraints.WEST;
		gbc_tfAdmissionDays.insets = new Insets(0, 0, 0, 5);
		gbc_tfAdmissionDays.gridx = 3;
		gbc_tfAdmissionDays.gridy = 0;
		pnlNormalIn_5.add(admitDaysField, gbc_tfAdmissionDays);
		admitDaysField.setColumns(2);
		
		SubLabel subLabel_6 = new SubLabel("\uB0B4\uC6D0\uC77C");
		GridBagConstraints gbc_subLabel_6 = new GridBagConstraints();
		gbc_subLabel_6.anchor = GridBagConstraints.EAST;
		gbc_subLabel_6.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_6.gridx = 5;
		gbc_subLabel_6.gridy = 0;
		pnlNormalIn_5.add(subLabel_6, gbc_subLabel_6);
		
		JPanel panel_5 = new SubPanel();
		GridBagConstraints gbc_panel_24 = new GridBagConstraints();
		gbc_panel_24.fill = GridBagConstraints.BOTH;
		gbc_panel_24.gridx = 6;
		gbc_panel_24.gridy = 0;
		pnlNormalIn_5.add(panel_5, gbc_panel_24);
		panel_5.setLayout(new BorderLayout(0, 0));
		
		// Builds the headers "1" to "31". The loop runs i from 1 to the array length, 31, and
		// stores at i-1, so index 0 gets "1" and index 30 gets "31". These headers label the cells
		// that setForm1 fills one character at a time.
		String columHeader_dayCount[] = new String[31];
		for (int i = 1; i <= columHeader_dayCount.length; i++){
			columHeader_dayCount[i-1]= "" + i;
		}
		dayCountPane = new JSortTablePane(columHeader_dayCount);
		// Both scroll bars are turned off and the pane is sized 500 by 45, room for the header and
		// the single row setForm1 inserts. The literal 4 passed to setAutoResizeMode below matches
		// JTable.AUTO_RESIZE_ALL_COLUMNS, and the 0 used for the treatment and special tables
		// matches AUTO_RESIZE_OFF.
		dayCountPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		dayCountPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		dayCountPane.setPreferredSize(new Dimension(500, 45));
		dayCountTable = dayCountPane.getJGeneralTable();
		dayCountTable.setAutoResizeMode(4);
		panel_5.add(dayCountPane, BorderLayout.CENTER);

		
		JPanel pnlNormalIn_6 = new SubPanel();
		pnlNormalIn_6.setBorder(null);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.insets = new Insets(0, 0, 5, 0);
		gbc_panel_6.fill = GridBagConstraints.BOTH;
		gbc_panel_6.gridx = 0;
		gbc_panel_6.gridy = 3;
		pnlNormal_1.add(pnlNormalIn_6, gbc_panel_6);
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[]{60, 0, 0, 45, 0, 0, 82, 0, 0, 70, 0, 0};
		gbl_panel_6.rowHeights = new int[]{0, 0};
		gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_6.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		pnlNormalIn_6.setLayout(gbl_panel_6);
		
		JPanel pnlNormalIn_7 = new JPanel();
		pnlNormalIn_7.setBackground(Color.WHITE);
		pnlNormalIn_7.setBorder(null);
		GridBagConstraints gbc_panel_7 = new GridBagConstraints();
		gbc_panel_7.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_7.gridx = 0;
		gbc_panel_7.gridy = 4;
		pnlNormal_1.add(pnlNormalIn_7, gbc_panel_7);
		// Amounts grid: route, result and the care-cost total on row 0; claim, support, advance,
		// personal share and over-limit on row 1; disabled cost, medical total, veteran claim,
		// drug difference and patient total on row 2. The hidden type fields sit in columns 9 to
		// 11 of row 0 and in column 11 of rows 1 and 2.
		GridBagLayout gbl_panel_7 = new GridBagLayout();
		gbl_panel_7.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 62, 0};
		gbl_panel_7.rowHeights = new int[]{0, 26, 0};
		gbl_panel_7.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_7.rowWeights = new double[]{0.0, 0.0, 0.0};
		pnlNormalIn_7.setLayout(gbl_panel_7);
		
		SubLabel subLabel_28 = new SubLabel("\uB3C4\uCC29,\uC785\uC6D0\uACBD\uB85C");
		GridBagConstraints gbc_subLabel_28 = new GridBagConstraints();
		gbc_subLabel_28.anchor = GridBagConstraints.WEST;
		gbc_subLabel_28.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_28.gridx = 0;
		gbc_subLabel_28.gridy = 0;
		pnlNormalIn_7.add(subLabel_28, gbc_subLabel_28);
		
		routeField = new JTextField();
		GridBagConstraints gbc_tfAdmitRoute = new GridBagConstraints();
		gbc_tfAdmitRoute.anchor = GridBagConstraints.WEST;
		gbc_tfAdmitRoute.insets = new Insets(0, 0, 5, 5);
		gbc_tfAdmitRoute.gridx = 1;
		gbc_tfAdmitRoute.gridy = 0;
		pnlNormalIn_7.add(routeField, gbc_tfAdmitRoute);
		routeField.setColumns(2);
		routeField.setEditable(false);
		routeField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_29 = new SubLabel("\uC9C4\uB8CC\uACB0\uACFC");
		GridBagConstraints gbc_subLabel_29 = new GridBagConstraints();
		gbc_subLabel_29.anchor = GridBagConstraints.WEST;
		gbc_subLabel_29.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_29.gridx = 3;
		gbc_subLabel_29.gridy = 0;
		pnlNormalIn_7.add(subLabel_29, gbc_subLabel_29);
		
		treatResultField = new JTextField();
		GridBagConstraints gbc_tfTreatmentResult = new GridBagConstraints();
		gbc_tfTreatmentResult.anchor = GridBagConstraints.WEST;
		gbc_tfTreatmentResult.insets = new Insets(0, 0, 5, 5);
		gbc_tfTreatmentResult.gridx = 4;
		gbc_tfTreatmentResult.gridy = 0;
		pnlNormalIn_7.add(treatResultField, gbc_tfTreatmentResult);
		treatResultField.setColumns(1);
		treatResultField.setEditable(false);
		treatResultField.setBackground(new Color(255,255,255));
		
		// Hidden type field for the header record. setForm1 writes it, but it is disabled,
		// invisible and read-only, so the user never sees or edits it.
		form1TypeField = new JTextField();
		GridBagConstraints gbc_subLabel_30 = new GridBagConstraints();
		gbc_subLabel_30.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_30.gridx = 9;
		gbc_subLabel_30.gridy = 0;
		pnlNormalIn_7.add(form1TypeField, gbc_subLabel_30);
		form1TypeField.setEnabled(false);
		form1TypeField.setVisible(false);
		form1TypeField.setEditable(false);
		form1TypeField.setColumns(1);
		
		
		form2TypeField = new JTextField();
		form2TypeField.setEnabled(false);
		form2TypeField.setVisible(false);
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 10;
		gbc_textField_3.gridy = 0;
		pnlNormalIn_7.add(form2TypeField, gbc_textField_3);
		form2TypeField.setColumns(1);
	
		
		form5TypeField = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.gridx = 11;
		gbc_textField_4.gridy = 0;
		pnlNormalIn_7.add(form5TypeField, gbc_textField_4);
		form5TypeField.setColumns(1);
		form5TypeField.setVisible(false);
		form5TypeField.setEditable(false);
		
		SubLabel subLabel_10 = new SubLabel("\uC694\uC591\uAE09\uC5EC\uBE44\uC6A9\uCD1D\uC561");
		GridBagConstraints gbc_subLabel_10 = new GridBagConstraints();
		gbc_subLabel_10.anchor = GridBagConstraints.WEST;
		gbc_subLabel_10.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_10.gridx = 12;
		gbc_subLabel_10.gridy = 0;
		pnlNormalIn_7.add(subLabel_10, gbc_subLabel_10);
		
		totalCareField = new JTextField();
		// The amount fields are right-aligned and setForm1 fills them with makeComma output, so
		// figures of different lengths line up on their last digit.
		totalCareField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_tfTotalAmount = new GridBagConstraints();
		gbc_tfTotalAmount.anchor = GridBagConstraints.WEST;
		gbc_tfTotalAmount.insets = new Insets(0, 0, 5, 0);
		gbc_tfTotalAmount.gridx = 13;
		gbc_tfTotalAmount.gridy = 0;
		pnlNormalIn_7.add(totalCareField, gbc_tfTotalAmount);
		totalCareField.setColumns(7);
		totalCareField.setEditable(false);
		totalCareField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_11 = new SubLabel("\uCCAD\uAD6C\uC561");
		GridBagConstraints gbc_subLabel_11 = new GridBagConstraints();
		gbc_subLabel_11.anchor = GridBagConstraints.WEST;
		gbc_subLabel_11.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_11.gridx = 0;
		gbc_subLabel_11.gridy = 1;
		pnlNormalIn_7.add(subLabel_11, gbc_subLabel_11);
		
		claimField = new JTextField();
		claimField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_tfClaimAmount = new GridBagConstraints();
		gbc_tfClaimAmount.anchor = GridBagConstraints.WEST;
		gbc_tfClaimAmount.insets = new Insets(0, 0, 5, 5);
		gbc_tfClaimAmount.gridx = 1;
		gbc_tfClaimAmount.gridy = 1;
		pnlNormalIn_7.add(claimField, gbc_tfClaimAmount);
		claimField.setColumns(7);
		claimField.setEditable(false);
		claimField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_12 = new SubLabel("\uC9C0\uC6D0\uAE08");
		GridBagConstraints gbc_subLabel_12 = new GridBagConstraints();
		gbc_subLabel_12.anchor = GridBagConstraints.WEST;
		gbc_subLabel_12.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_12.gridx = 3;
		gbc_subLabel_12.gridy = 1;
		pnlNormalIn_7.add(subLabel_12, gbc_subLabel_12);
		
		supportField = new JTextField();
		supportField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 5, 5);
		gbc_textField_7.gridx = 4;
		gbc_textField_7.gridy = 1;
		pnlNormalIn_7.add(supportField, gbc_textField_7);
		supportField.setColumns(7);
		supportField.setEditable(false);
		supportField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_13 = new SubLabel("\uB300\uBD88\uAE08");
		GridBagConstraints gbc_subLabel_13 = new GridBagConstraints();
		gbc_subLabel_13.anchor = GridBagConstraints.WEST;
		gbc_subLabel_13.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_13.gridx = 6;
		gbc_subLabel_13.gridy = 1;
		pnlNormalIn_7.add(subLabel_13, gbc_subLabel_13);
		
		advanceField = new JTextField();
		advanceField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 7;
		gbc_textField_8.gridy = 1;
		pnlNormalIn_7.add(advanceField, gbc_textField_8);
		advanceField.setColumns(7);
		advanceField.setEditable(false);
		advanceField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_31 = new SubLabel("\uBCF8\uC778\uC77C\uBD80 \uBD80\uB2F4\uAE08");
		GridBagConstraints gbc_subLabel_31 = new GridBagConstraints();
		gbc_subLabel_31.anchor = GridBagConstraints.WEST;
		gbc_subLabel_31.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_31.gridx = 9;
		gbc_subLabel_31.gridy = 1;
		pnlNormalIn_7.add(subLabel_31, gbc_subLabel_31);
		
		personalShareField = new JTextField();
		personalShareField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.insets = new Insets(0, 0, 5, 5);
		gbc_textField_9.gridx = 10;
		gbc_textField_9.gridy = 1;
		pnlNormalIn_7.add(personalShareField, gbc_textField_9);
		personalShareField.setColumns(7);
		personalShareField.setEditable(false);
		personalShareField.setBackground(new Color(255,255,255));
		
		
		form3TypeField = new JTextField();
		form3TypeField.setEnabled(false);
		form3TypeField.setVisible(false);
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.insets = new Insets(0, 0, 5, 5);
		gbc_textField_5.gridx = 11;
		gbc_textField_5.gridy = 1;
		pnlNormalIn_7.add(form3TypeField, gbc_textField_5);
		form3TypeField.setColumns(1);
	
		
		SubLabel subLabel_44 = new SubLabel("\uBCF8\uC778\uBD80\uB2F4\uC0C1\uD55C\uC561 \uCD08\uACFC\uAE08");
		GridBagConstraints gbc_subLabel_44 = new GridBagConstraints();
		gbc_subLabel_44.fill = GridBagConstraints.VERTICAL;
		gbc_subLabel_44.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_44.anchor = GridBagConstraints.WEST;
		gbc_subLabel_44.gridx = 12;
		gbc_subLabel_44.gridy = 1;
		pnlNormalIn_7.add(subLabel_44, gbc_subLabel_44);
		
		overLimitField = new JTextField();
		overLimitField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 0);
		gbc_textField_10.gridx = 13;
		gbc_textField_10.gridy = 1;
		pnlNormalIn_7.add(overLimitField, gbc_textField_10);
		overLimitField.setColumns(7);
		overLimitField.setEditable(false);
		overLimitField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_38 = new SubLabel("\uC7A5\uC560\uC778\uC758\uB8CC\uBE44");
		GridBagConstraints gbc_subLabel_38 = new GridBagConstraints();
		gbc_subLabel_38.anchor = GridBagConstraints.WEST;
		gbc_subLabel_38.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_38.gridx = 0;
		gbc_subLabel_38.gridy = 2;
		pnlNormalIn_7.add(subLabel_38, gbc_subLabel_38);
		
		disabledCostField = new JTextField();
		disabledCostField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 0, 5);
		gbc_textField_11.gridx = 1;
		gbc_textField_11.gridy = 2;
		pnlNormalIn_7.add(disabledCostField, gbc_textField_11);
		disabledCostField.setColumns(7);
		disabledCostField.setEditable(false);
		disabledCostField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_39 = new SubLabel("\uC9C4\uB8CC\uBE44\uCD1D\uC561");
		GridBagConstraints gbc_subLabel_39 = new GridBagConstraints();
		gbc_subLabel_39.anchor = GridBagConstraints.WEST;
		gbc_subLabel_39.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_39.gridx = 3;
		gbc_subLabel_39.gridy = 2;
		pnlNormalIn_7.add(subLabel_39, gbc_subLabel_39);
		
		totalMedicalField = new JTextField();
		totalMedicalField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_tfTotalMedical = new GridBagConstraints();
		gbc_tfTotalMedical.insets = new Insets(0, 0, 0, 5);
		gbc_tfTotalMedical.anchor = GridBagConstraints.WEST;
		gbc_tfTotalMedical.gridx = 4;
		gbc_tfTotalMedical.gridy = 2;
		pnlNormalIn_7.add(totalMedicalField, gbc_tfTotalMedical);
		totalMedicalField.setColumns(7);
		totalMedicalField.setEditable(false);
		totalMedicalField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_40 = new SubLabel("\uBCF4\uD6C8\uCCAD\uAD6C\uC561");
		GridBagConstraints gbc_subLabel_40 = new GridBagConstraints();
		gbc_subLabel_40.anchor = GridBagConstraints.WEST;
		gbc_subLabel_40.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_40.gridx = 6;
		gbc_subLabel_40.gridy = 2;
		pnlNormalIn_7.add(subLabel_40, gbc_subLabel_40);
		
		veteranClaimField = new JTextField();
		veteranClaimField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_tfChusengClaim = new GridBagConstraints();
		gbc_tfChusengClaim.anchor = GridBagConstraints.WEST;
		gbc_tfChusengClaim.insets = new Insets(0, 0, 0, 5);
		gbc_tfChusengClaim.gridx = 7;
		gbc_tfChusengClaim.gridy = 2;
		pnlNormalIn_7.add(veteranClaimField, gbc_tfChusengClaim);
		veteranClaimField.setColumns(7);
		veteranClaimField.setEditable(false);
		veteranClaimField.setBackground(new Color(255,255,255));
		
		SubLabel subLabel_41 = new SubLabel("\uC57D\uC81C\uC0C1\uD55C\uCC28\uC561\uCD1D\uC561");
		GridBagConstraints gbc_subLabel_41 = new GridBagConstraints();
		gbc_subLabel_41.anchor = GridBagConstraints.WEST;
		gbc_subLabel_41.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_41.gridx = 9;
		gbc_subLabel_41.gridy = 2;
		pnlNormalIn_7.add(subLabel_41, gbc_subLabel_41);
		
		drugDiffField = new JTextField();
		drugDiffField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_tfDrugDiffAmount = new GridBagConstraints();
		gbc_tfDrugDiffAmount.insets = new Insets(0, 0, 0, 5);
		gbc_tfDrugDiffAmount.anchor = GridBagConstraints.WEST;
		gbc_tfDrugDiffAmount.gridx = 10;
		gbc_tfDrugDiffAmount.gridy = 2;
		pnlNormalIn_7.add(drugDiffField, gbc_tfDrugDiffAmount);
		drugDiffField.setColumns(7);
		drugDiffField.setEditable(false);
		drugDiffField.setBackground(new Color(255,255,255));
		
		form4TypeField = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.insets = new Insets(0, 0, 0, 5);
		gbc_textField_6.gridx = 11;
		gbc_textField_6.gridy = 2;
		pnlNormalIn_7.add(form4TypeField, gbc_textField_6);
		form4TypeField.setColumns(1);
		form4TypeField.setEnabled(false);
		form4TypeField.setVisible(false);
		SubLabel subLabel_43 = new SubLabel("\uC218\uC9C4\uC790\uC694\uC591\uAE09\uC5EC\uBE44\uC6A9\uCD1D\uC561");
		GridBagConstraints gbc_subLabel_43 = new GridBagConstraints();
		gbc_subLabel_43.anchor = GridBagConstraints.WEST;
		gbc_subLabel_43.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_43.gridx = 12;
		gbc_subLabel_43.gridy = 2;
		pnlNormalIn_7.add(subLabel_43, gbc_subLabel_43);
		
		patientCareField = new JTextField();
		patientCareField.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_tfPatientTreatmentTotal = new GridBagConstraints();
		gbc_tfPatientTreatmentTotal.anchor = GridBagConstraints.WEST;
		gbc_tfPatientTreatmentTotal.gridx = 13;
		gbc_tfPatientTreatmentTotal.gridy = 2;
		pnlNormalIn_7.add(patientCareField, gbc_tfPatientTreatmentTotal);
		patientCareField.setColumns(7);
		patientCareField.setEditable(false);
		patientCareField.setBackground(new Color(255,255,255));
		
		// Diagnosis section at row 1 of the body, filled by setForm2. HORIZONTAL fill keeps it at
		// the table pane's preferred height of 120.
		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(new TitledBorder(null, "\uC0C1\uBCD1\uB0B4\uC5ED", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_8 = new GridBagConstraints();
		gbc_panel_8.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_8.insets = new Insets(0, 0, 5, 0);
		gbc_panel_8.gridx = 0;
		gbc_panel_8.gridy = 1;
		pnlSource.add(panel_8, gbc_panel_8);
		panel_8.setLayout(new BorderLayout(0, 0));
		
		// Two shared renderers, each used by many columns. examCrrR goes on treatment columns 2
		// and 5 to 11, prescription columns 1 to 3 and 6 to 8, and special column 2. examCrr goes
		// on every other column except the last column of the special table.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(4);
		
		// Nine columns, matching the nine values setForm2 yields for a record longer than 34
		// characters; a shorter record fills only the first five cells. The headers also serve as
		// keys for getColumn, so they must stay distinct.
		String[] diagnosisHeader ={"\uC0C1\uBCD1\uBD84\uB958\uAD6C\uBD84", "\uC0C1\uBCD1\uBD84\uB958\uAE30\uD638", "\uC9C4\uB8CC\uACFC\uBAA9", "\uB0B4\uACFC\uC138\uBD80 \uC804\uBB38\uACFC\uBAA9", "\uB2F9\uC6D4\uC694\uC591\uAC1C\uC2DC\uC77C", "\uCE58\uC2DD\uAD6C\uBD84 \uC6B0\uC0C1", "\uCE58\uC2DD\uAD6C\uBD84\uC88C\uC0C1","\uCE58\uC2DD\uAD6C\uBD84\uC6B0\uD558", "\uCE58\uC2DD\uAD6C\uBD84\uC88C\uD558"};
		diagnosisPane = new JSortTablePane(diagnosisHeader);
		diagnosisPane.setPreferredSize(new Dimension(90, 120));
		diagnosisTable = diagnosisPane.getJGeneralTable();
		diagnosisTable.setAutoResizeMode(4); 
		// Applies examCrr to every diagnosis column. Indexing diagnosisHeader by the table's
		// column count assumes the table was built from this same array.
		for (int i = 0 ; i < diagnosisTable.getColumnCount(); i++ ){
			diagnosisTable.getColumn(diagnosisHeader[i]).setCellRenderer(examCrr);
		} 
		panel_8.add(diagnosisPane, BorderLayout.CENTER);

		
		JPanel panel_9 = new JPanel();
		panel_9.setBackground(Color.WHITE);
		panel_9.setBorder(new TitledBorder(null, "\uC9C4\uB8CC\uB0B4\uC5ED", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_9 = new GridBagConstraints();
		gbc_panel_9.insets = new Insets(0, 0, 5, 0);
		gbc_panel_9.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_9.gridx = 0;
		gbc_panel_9.gridy = 2;
		pnlSource.add(panel_9, gbc_panel_9);
		panel_9.setLayout(new BorderLayout(0, 0));
		
		// 17 columns: setForm3 always fills 13 of them, and fills the other four when the record
		// is longer than 99 characters.
		String[] treatmentHeader = {"\uD56D", "\uBAA9", "\uC904", "\uCF54\uB4DC\uAD6C\uBD84", "\uCF54\uB4DC", "\uB2E8\uAC00", "\uC77C\uD22C", "\uCD1D\uD22C", "1\uD68C\uD22C\uC57D\uB7C9", "\uAE08\uC561", "\uC0C1\uD55C\uAC00", "\uC57D\uC81C\uC0C1\uD55C\uCC28\uC561", "\uBCC0\uACBD\uC77C", "\uCE58\uC2DD\uC6B0\uC0C1", "\uCE58\uC2DD\uC88C\uC0C1","\uCE58\uC2DD\uC6B0\uD558", "\uCE58\uC2DD\uC88C\uD558"};
		treatmentPane = new JSortTablePane(treatmentHeader);
		treatmentPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		treatmentPane.setPreferredSize(new Dimension(90, 120));
		treatmentTable = treatmentPane.getJGeneralTable();
		// Mode 0 keeps the fixed widths set next, so the 17 columns can together be wider than the
		// pane and scroll sideways.
		treatmentTable.setAutoResizeMode(0);
		
		// 각 항목별 default 사이즈 설정
		int[] arr = new int[] {20, 20,  30, 50, 60, 80, 47, 47, 67, 80, 80, 80, 55, 55, 55, 55, 55};
		// Reads arr by column index, so arr needs at least as many entries as the table has
		// columns, 17 now. Adding a header without adding a width makes this loop throw
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < treatmentTable.getColumnCount(); i ++) {
			treatmentTable.setPreferredWidth(i, arr[i]);
		}
		
		panel_9.add(treatmentPane, BorderLayout.CENTER);
		treatmentTable.getColumn(treatmentHeader[0]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[1]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[3]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[4]).setCellRenderer(examCrr);
		treatmentTable.getColumn(treatmentHeader[12]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[13]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[14]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[15]).setCellRenderer(examCrr);	
		treatmentTable.getColumn(treatmentHeader[16]).setCellRenderer(examCrr);	

		
		treatmentTable.getColumn(treatmentHeader[2]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[5]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[6]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[7]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[8]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[9]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[10]).setCellRenderer(examCrrR);	
		treatmentTable.getColumn(treatmentHeader[11]).setCellRenderer(examCrrR);			
		
		
		
		// Prescription section at body row 3, one of the weighted rows, filled by setForm4.
		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(new TitledBorder(null, "\uCC98\uBC29\uC804\u0020\uBC1C\uAE09\uB0B4\uC5ED", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.insets = new Insets(0, 0, 5, 0);
		gbc_panel_10.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_10.gridx = 0;
		gbc_panel_10.gridy = 3;
		pnlSource.add(panel_10, gbc_panel_10);
		panel_10.setLayout(new BorderLayout(0, 0));
		
		// Nine columns, one for each value setForm4 reads per record, so every row fills
		// completely.
		String[] prescriptionHeader = {"\uCC98\uBC29\uC804\uBC1C\uAE09\uBC88\uD638", "\uCC98\uBC29\uC77C\uC218", "\uBC18\uBCF5\uC870\uC81C\uD69F\uC218", "\uC904\uBC88\uD638", "\uCF54\uB4DC\uAD6C\uBD84", "\uCF54\uB4DC", "1\uD68C\uD22C\uC57D\uB7C9", "1\uC77C\uD22C\uC5EC\uD69F\uC218", "\uCD1D\uD22C\uC57D\uC77C\uC218"};
		prescriptionPane = new JSortTablePane(prescriptionHeader);
		prescriptionPane.setPreferredSize(new Dimension(90, 100));
		prescriptionTable = prescriptionPane.getJGeneralTable();
		prescriptionTable.setAutoResizeMode(4); 
		panel_10.add(prescriptionPane, BorderLayout.CENTER);
		prescriptionTable.getColumn(prescriptionHeader[0]).setCellRenderer(examCrr);	
		prescriptionTable.getColumn(prescriptionHeader[1]).setCellRenderer(examCrrR);	
		prescriptionTable.getColumn(prescriptionHeader[2]).setCellRenderer(examCrrR);	
		prescriptionTable.getColumn(prescriptionHeader[3]).setCellRenderer(examCrrR);	
		prescriptionTable.getColumn(prescriptionHeader[4]).setCellRenderer(examCrr);	
		prescriptionTable.getColumn(prescriptionHeader[5]).setCellRenderer(examCrr);	
		prescriptionTable.getColumn(prescriptionHeader[6]).setCellRenderer(examCrrR);	
		prescriptionTable.getColumn(prescriptionHeader[7]).setCellRenderer(examCrrR);	
		prescriptionTable.getColumn(prescriptionHeader[8]).setCellRenderer(examCrrR);	

		

		
		// Special section at body row 4, filled by setForm5. BOTH fill lets it grow with the spare
		// height given to this row.
		JPanel panel_11 = new JPanel();
		panel_11.setBackground(Color.WHITE);
		panel_11.setBorder(new TitledBorder(null, "\uD2B9\uC815\uB0B4\uC5ED\uAE30\uC7AC\uB780", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_11 = new GridBagConstraints();
		gbc_panel_11.insets = new Insets(0, 0, 5, 0);
		gbc_panel_11.fill = GridBagConstraints.BOTH;
		gbc_panel_11.gridx = 0;
		gbc_panel_11.gridy = 4;
		pnlSource.add(panel_11, gbc_panel_11);
		panel_11.setLayout(new BorderLayout(0, 0));
		
		String[] specialHeader = {"\uBC1C\uC0DD\uB2E8\uC704\uAD6C\uBD84", "\uCC98\uBC29\uC804\uBC1C\uAE09\uBC88\uD638", "\uC904\uBC88\uD638", "\uD2B9\uC815\uB0B4\uC5ED\uAD6C\uBD84", "\uD2B9\uC815\uB0B4\uC5ED"};
		specialPane = new JSortTablePane(specialHeader);
		specialPane.setPreferredSize(new Dimension(90, 100));
		specialPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		specialTable = specialPane.getJGeneralTable();
		// Auto-resize is off, so these fixed widths apply. The 570-pixel last column shows the
		// trimmed text that setForm5 cuts from a 700-byte field, and it gets no custom renderer.
		specialTable.setAutoResizeMode(0);
		specialTable.setPreferredWidth(0, 100);
		specialTable.setPreferredWidth(1, 100);
		specialTable.setPreferredWidth(2, 70);
		specialTable.setPreferredWidth(3, 95);
		specialTable.setPreferredWidth(4, 570);
    	specialTable.getColumn(specialHeader[0]).setCellRenderer(examCrr);	
		specialTable.getColumn(specialHeader[1]).setCellRenderer(examCrr);
		specialTable.getColumn(specialHeader[2]).setCellRenderer(examCrrR);		
		specialTable.getColumn(specialHeader[3]).setCellRenderer(examCrr);		
		panel_11.add(specialPane, BorderLayout.CENTER);
		
		// Makes the header and patient fields that were not handled earlier read-only.
		form1TypeField.setEditable(false);
		formNoField.setEditable(false);
		institutionField.setEditable(false);
		workplaceField.setEditable(false);
		medicalTypeField.setEditable(false);
		publicField.setEditable(false);
		fixedRateField.setEditable(false);
		subscriberNameField.setEditable(false);
		certNoField.setEditable(false);
		patientNameField.setEditable(false);
		patientRegField.setEditable(false);
		careDaysField.setEditable(false);
		admitDaysField.setEditable(false);
		form2TypeField.setEditable(false);
		
		
		// Marks every column of the four result tables as not editable through
		// DdmdSortTable.setColumnEditable.
		for(int i=0; i<diagnosisTable.getColumnCount(); i++) {
			diagnosisTable.setColumnEditable(i, false);
		}
		for(int i=0; i<treatmentTable.getColumnCount(); i++) {
			treatmentTable.setColumnEditable(i, false);
		}
		for(int i=0; i<prescriptionTable.getColumnCount(); i++) {
			prescriptionTable.setColumnEditable(i, false);
		}
		for(int i=0; i<specialTable.getColumnCount(); i++) {
			specialTable.setColumnEditable(i, false);
		}

		formNoField.setBackground(new Color(255,255,255));
		institutionField.setBackground(new Color(255,255,255));
		workplaceField.setBackground(new Color(255,255,255));
		medicalTypeField.setBackground(new Color(255,255,255));
		publicField.setBackground(new Color(255,255,255));
		fixedRateField.setBackground(new Color(255,255,255));
		subscriberNameField.setBackground(new Color(255,255,255));
		certNoField.setBackground(new Color(255,255,255));
		patientNameField.setBackground(new Color(255,255,255));
		patientRegField.setBackground(new Color(255,255,255));
		careDaysField.setBackground(new Color(255,255,255));
		admitDaysField.setBackground(new Color(255,255,255)); 
		 

		// With this setting, closing from the title bar does nothing on its own. The listener
		// below calls close() instead, so the title-bar close and the close button both end in the
		// same dispose() call.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		

	}
	/**
	 * Parses the first element of vecList as the header record and fills the general section. A
	 * cursor, nCur, walks the record: each step adds the previous width to nCur and reads nLen
	 * bytes with strChg. Each shown field is also appended to headerValues in record order, which
	 * differs from screen order, so moving or removing an add changes the export columns. An empty
	 * vector makes firstElement throw NoSuchElementException before any field changes, but after
	 * headerValues has already been replaced by an empty list.
	 */
	public void setForm1(Vector vecList) throws Exception {
		headerValues = new ArrayList<>();
		
		// Encoding as 8859_1 turns every char from 0 to 255 into exactly one byte, so byte offsets
		// equal char positions in such a string. A char above 255 becomes a single '?' byte, so
		// the positions after it do not move.
		byte[] byteBuf = ((String) vecList.firstElement()).getBytes("8859_1");
		
		// Worked trace: the request number takes bytes 0 to 9, then the cursor moves by 10, 5 and
		// 1 to reach 16, where the 4-byte form number starts. Each trailing comment below is the
		// previous start plus the previous width.
		int nCur = 0;
		int nLen = 10;
		String strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		
		requestNoField.setText(strTemp); 
		headerValues.add(strTemp);
		
		nCur += 10;	
		nLen = 5;
 		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
 		
	
		
		// Byte 15 is the type character. It goes only to the hidden form1TypeField and is left out
		// of headerValues, just as setForm2 to setForm5 read position 15 of their first record.
		nCur +=5; 	// 15
		nLen = 1;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen); 
		form1TypeField.setText(strTemp);
		nCur += 1;	// 16
		nLen = 4;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		formNoField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 4;	// 20
		nLen = 8;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		institutionField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 8;	// 28
		nLen = 11;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		workplaceField.setText(strTemp);
		headerValues.add(strTemp);
		
		// Three single-byte flags follow at 39, 40 and 41 and land in the three narrow fields at
		// the end of the top row.
		nCur += 11;	// 39
		nLen = 1;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		medicalTypeField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 1;	// 40
		nLen = 1;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		publicField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 1;	// 41
		nLen = 1;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		fixedRateField.setText(strTemp);
		headerValues.add(strTemp);
		
		// Bytes 42 to 64 feed the claim box: a 1-byte code, a 7-byte receipt number at 43, a
		// 5-byte statement sequence at 50, a 2-byte reason code at 55 and an 8-byte
		// first-admission field at 57.
		nCur += 1;	// 42
		nLen = 1;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		codeField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 1;	// 43
		nLen = 7;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		receiptNoField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 7;	// 50
		nLen = 5;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		statementSeqField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 5;	// 55
		nLen = 2;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		reasonCodeField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 2;	// 57
		nLen = 8;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		firstAdmitField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 8;	// 65
		nLen = 20;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		subscriberNameField.setText(strTemp);
		headerValues.add(strTemp);
		
		// The three 20-byte fields start at 65, 85 and 105. With the 13-byte registration number
		// at 125, this block ends at 138.
		nCur += 20;	// 85
		nLen = 20;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		certNoField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 20;	// 105
		nLen = 20;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		patientNameField.setText(strTemp);
		headerValues.add(strTemp);
		
		nCur += 20; // 125
		nLen = 13;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		patientRegField.setText(strTemp);
		headerValues.add(strTemp);
 
		// Care days and admit days are 3 bytes each, at 138 and 141. They are shown as cut,
		// without comma formatting.
		nCur += 13; // 138
		nLen = 3;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		careDaysField.setText(strTemp);
		headerValues.add(strTemp);
 
		nCur += 3; // 141
		nLen = 3;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen); //입원(총내원)일수
		admitDaysField.setText(strTemp); 
		headerValues.add(strTemp);
		
		// The 31-byte field at 144 is kept whole in headerValues and is split below into one cell
		// per day. It ends at 175.
		nCur += 3; // 144
		nLen = 31;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		headerValues.add(strTemp);
		
		Vector countVector = new Vector();
		// One cell per character of the cut string: character 0 lands under header "1" and
		// character 30 under "31". If the string has fewer than 31 characters,
		// DefaultTableModel.insertRow pads the row to the column count with nulls, leaving the
		// last days blank. A longer string is cut to 31 cells in the same step.
		for(int i  = 0; i < strTemp.length(); i++){
			int begin = i;			
			int dcLength = 1;
			countVector.add(strTemp.substring(begin, begin + dcLength));
		}
		// The table is cleared before the insert, so repeated loads show exactly one row instead
		// of stacking rows.
		dayCountTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)dayCountTable.getModel();
		model.insertRow(0, countVector);
		
		nCur += 31;		// 175
		nLen = 2;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		routeField.setText(strTemp);
		headerValues.add(strTemp);
		
		// The route takes 2 bytes at 175 and the result 1 byte at 177, so the amounts begin at
		// 178.
		nCur += 2;		// 177
		nLen = 1;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		treatResultField.setText(strTemp);
		headerValues.add(strTemp);
		
		// From 178 on, eleven 10-byte amounts run back to back up to byte 288. Each one goes
		// through makeComma for both its field and headerValues, so the export gets the formatted
		// text, not the raw digits.
		nCur += 1;		// 178
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		totalCareField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 188
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		personalShareField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 198
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		overLimitField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 208
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		claimField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 218
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		supportField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 228
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		disabledCostField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 238
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		advanceField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 248
		nLen = 10;						   	
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		totalMedicalField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 258
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		veteranClaimField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
		
		nCur += 10;		// 268
		nLen = 10;		
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		drugDiffField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
	
		nCur += 10;		// 278
		nLen = 10;
		strTemp = comUtl.strChg(byteBuf, nCur, nLen);
		patientCareField.setText(dao.makeComma(strTemp));
		headerValues.add(dao.makeComma(strTemp));
	}

	/**
	 * Fills the diagnosis table with one row per element of vecList. Fields are taken with
	 * String.substring on char positions, not with strChg on bytes as in setForm1. The table is
	 * cleared and generalValues replaced first, so a reload does not add to old rows. An empty
	 * vector throws ArrayIndexOutOfBoundsException at get(0), after the table has already been
	 * cleared.
	 */
	public void setForm2(Vector vecList) throws Exception {
		diagnosisTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)diagnosisTable.getModel();
		String strTemp;
		Vector vecmTemp = vecList;
		generalValues = new ArrayList<>();
	 
		int nCur = 15;
		int nLen = 1;
		// Only the first record's position 15 is used, and it goes to the hidden form2TypeField;
		// the type character of later records is not read.
		form2TypeField.setText(vecList.get(0).toString().substring(nCur, nCur+nLen));  
		
		for(int i = 0; i < vecmTemp.size(); i++){
			strTemp = (String)vecmTemp.get(i);
			Vector vecmTemp2 = new Vector();
			
			// Each record needs at least 34 characters for the five fixed fields at 16, 17, 22, 24
			// and 26. A shorter record throws StringIndexOutOfBoundsException and stops the load
			// partway, with the earlier rows already inserted.
			nCur = 16;
			nLen = 1;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			generalValues.add(strTemp.substring(nCur, nCur + nLen));
			nCur = 17;
			nLen = 5;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			generalValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 22;
			nLen = 2;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			generalValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 24;
			nLen = 2;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			generalValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 26;
			nLen = 8;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			generalValues.add(strTemp.substring(nCur, nCur + nLen));
			
			// A record longer than 34 characters must reach 66 to hold all four 8-character fields
			// at 34, 42, 50 and 58. A length from 35 to 65 throws at one of these substring calls.
			if (strTemp.length() > 34){
				nCur = 34;
				nLen = 8;
				vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
				generalValues.add(strTemp.substring(nCur, nCur + nLen));
				
				nCur = 42;
				nLen = 8;
				vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
				generalValues.add(strTemp.substring(nCur, nCur + nLen));
				
				nCur = 50;
				nLen = 8;
				vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
				generalValues.add(strTemp.substring(nCur, nCur + nLen));
				
				nCur = 58;
				nLen = 8;
				vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
				generalValues.add(strTemp.substring(nCur, nCur + nLen));
			}
			// The two tests are complementary, so exactly one of them runs. A short record gets
			// four empty strings, which keeps nine entries per record; for example, three records
			// always give 27 entries in generalValues, whatever their lengths.
			if (strTemp.length() <= 34){
				for (int j = 0; j < 4; j++){
					generalValues.add("");
				}
			}
			// The table starts empty and i rises by one per record, so inserting at i appends rows
			// in vector order. A short record's row has five cells, and the model pads it with
			// nulls.
			model.insertRow(i, vecmTemp2);
		}
	}

	/**
	 * Fills the treatment table, one row per record, with the same clear-then-rebuild steps as
	 * setForm2. The 13 fixed fields run back to back from 16 to 98, so a record needs at least 99
	 * characters. Formatting differs by field: the value at 34 goes through makePoint with 2 and
	 * then makeComma, the values at 44 and 54 through makePoint only, and the three at 61, 71 and
	 * 81 through makeComma only.
	 */
	public void setForm3(Vector<String> vecList) throws Exception {
		treatmentTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)treatmentTable.getModel();
		String strTemp;
		Vector<String> vecmTemp = vecList;
		treatmentValues = new ArrayList<>();
		
		int nCur = 15;
		int nLen = 1;
		// As in the other list loaders, only the first record's position 15 is shown, in the
		// hidden form3TypeField.
		form3TypeField.setText(vecList.get(0).toString().substring(nCur,nCur+nLen));  
		
		for(int i = 0; i < vecmTemp.size(); i++){
			strTemp = vecmTemp.get(i);
			Vector<String> vecmTemp2 = new Vector<String>();
			nCur = 16;
			nLen = 2;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 18;
			nLen = 2;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 20;
			nLen = 4;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 24;
			nLen = 1;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 25;
			nLen = 9;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			// Each field is formatted twice, once for the cell and once for treatmentValues, so
			// both hold the same text. makePoint runs first here, so makeComma works on its
			// result.
			nCur = 34;
			nLen = 10;
			vecmTemp2.add(dao.makeComma(dao.makePoint(strTemp.substring(nCur, nCur + nLen),2)));
			treatmentValues.add(dao.makeComma(dao.makePoint(strTemp.substring(nCur, nCur + nLen),2)));
			
			nCur = 44;
			nLen = 7;
			vecmTemp2.add(dao.makePoint(strTemp.substring(nCur, nCur + nLen), 2));
			treatmentValues.add(dao.makePoint(strTemp.substring(nCur, nCur + nLen), 2));
			
			nCur = 51;
			nLen = 3;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 54;
			nLen = 7;
			vecmTemp2.add(dao.makePoint(strTemp.substring(nCur, nCur + nLen),2));
			treatmentValues.add(dao.makePoint(strTemp.substring(nCur, nCur + nLen), 2));
			
			nCur = 61;
			nLen = 10;
			vecmTemp2.add(dao.makeComma(strTemp.substring(nCur, nCur + nLen)));
			treatmentValues.add(dao.makeComma(strTemp.substring(nCur, nCur + nLen)));
			
			nCur = 71;
			nLen = 10;
			vecmTemp2.add(dao.makeComma(strTemp.substring(nCur, nCur + nLen)));
			treatmentValues.add(dao.makeComma(strTemp.substring(nCur, nCur + nLen)));
			
			nCur = 81;
			nLen = 10;
			vecmTemp2.add(dao.makeComma(strTemp.substring(nCur, nCur + nLen)));
			treatmentValues.add(dao.makeComma(strTemp.substring(nCur, nCur + nLen)));
			
			// The 8-character field at 91 ends at 99, exactly where the optional block starts, so
			// a record of exactly 99 characters fills 13 cells and no more.
			nCur = 91;
			nLen = 8;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			treatmentValues.add(strTemp.substring(nCur, nCur + nLen));
			
			// The four optional 8-char fields start at 99 and end at 131. Both the table cell and
			// the exported value go through CEcom.subStr.
			if (strTemp.length() > 99){
				nCur = 99;
				nLen = 8;
				vecmTemp2.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				treatmentValues.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				
				nCur = 107;
				nLen = 8;
				vecmTemp2.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				treatmentValues.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				
				nCur = 115;
				nLen = 8;
				vecmTemp2.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				treatmentValues.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				
				nCur = 123;
				nLen = 8;
				vecmTemp2.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
				treatmentValues.add(CEcom.subStr(strTemp, nCur, nCur + nLen));
			}
			// Short records get four empty strings, which keeps treatmentValues at 17 entries per
			// record, the same as the column count; for example, two records always give 34
			// entries.
			if (strTemp.length() <= 99){
				for (int j = 0; j < 4; j++){
					treatmentValues.add("");
				}
			}
			
			model.insertRow(i, vecmTemp2);
		}
	}
	
	/**
	 * Fills the prescription table with nine values per record, taken from fixed char positions 16
	 * to 59, so each record needs at least 60 characters. A shorter record throws
	 * StringIndexOutOfBoundsException after the earlier rows are in. There is no optional tail
	 * here, so prescriptionValues always has exactly nine entries per record.
	 */
	public void setForm4(Vector vecList) throws Exception {
		prescriptionTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)prescriptionTable.getModel();
		String strTemp;
		Vector vecmTemp = vecList;
		prescriptionValues = new ArrayList<>();
		
		int nCur = 15;
		int nLen = 1;
		// As in setForm2 and setForm3, only the first record's position 15 is read, into the
		// hidden form4TypeField, and an empty vector throws at get(0) after the table is cleared.
		form4TypeField.setText(vecList.get(0).toString().substring(nCur, nCur+nLen));  
		
		for(int i = 0; i < vecmTemp.size(); i++){
			strTemp = (String)vecmTemp.get(i);
			Vector vecmTemp2 = new Vector();
			nCur = 16;
			nLen = 13;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 29;
			nLen = 3;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 32;
			nLen = 2;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 34;
			nLen = 4;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 38;
			nLen = 1;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 39;
			nLen = 9;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			// The 7-character field at 48 is the only one here passed through makePoint with 2;
			// the others are copied as cut.
			nCur = 48;
			nLen = 7;
			vecmTemp2.add(dao.makePoint(strTemp.substring(nCur, nCur + nLen),2));
			prescriptionValues.add(dao.makePoint(strTemp.substring(nCur, nCur + nLen),2));
			
			nCur = 55;
			nLen = 2;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			nCur = 57;
			nLen = 3;
			vecmTemp2.add(strTemp.substring(nCur, nCur + nLen));
			prescriptionValues.add(strTemp.substring(nCur, nCur + nLen));
			
			model.insertRow(i, vecmTemp2);
		}
	}
	
	/**
	 * Fills the special table using byte cutting again: each record is turned into 8859_1 bytes
	 * and read with strChg, as setForm1 does with the header. The fields are 1 byte at 16, 13
	 * bytes at 17, 4 at 30, 5 at 34 and a 700-byte text field at 39. The raw Vector is assigned to
	 * a Vector<String>, so an element that is not a String fails with ClassCastException when its
	 * bytes are requested.
	 */
	public void setForm5(Vector vecList) throws Exception {
		specialTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)specialTable.getModel();
		byte[] strTemp;
		Vector<String> vecmTemp = vecList;
		specialValues = new ArrayList<>();
		
	 
		
		int nCur = 15;
		int nLen = 1;
		form5TypeField.setText(vecList.get(0).toString().substring(nCur, nCur+nLen));  
	  
		for(int i = 0; i < vecmTemp.size(); i++){
			// Each char below 256 becomes one byte, so the offsets below count the record's bytes
			// in the same way as in setForm1.
			strTemp = vecmTemp.get(i).getBytes("8859_1");
			Vector<String> vecmTemp2 = new Vector<String>();
			nCur = 16;
			nLen = 1;
			vecmTemp2.add(comUtl.strChg(strTemp, nCur, nLen));
			specialValues.add(comUtl.strChg(strTemp, nCur, nLen));
			nCur = 17;
			nLen = 13;
			vecmTemp2.add(comUtl.strChg(strTemp, nCur, nLen));
			specialValues.add(comUtl.strChg(strTemp, nCur, nLen));
			
			nCur = 30;
			nLen = 4;
			vecmTemp2.add(comUtl.strChg(strTemp, nCur, nLen));
			specialValues.add(comUtl.strChg(strTemp, nCur, nLen));
	 
			nCur = 34;
			nLen = 5;
			vecmTemp2.add(comUtl.strChg(strTemp, nCur, nLen));
			specialValues.add(comUtl.strChg(strTemp, nCur, nLen));
		 
			// 39 plus 700 puts the end of this field at byte 739. trim removes leading and
			// trailing whitespace from the cut text in both the cell and specialValues.
			nCur = 39;
			nLen = 700;
			vecmTemp2.add(comUtl.strChg(strTemp, nCur, nLen).trim());
			specialValues.add(comUtl.strChg(strTemp, nCur, nLen).trim());
			model.insertRow(i, vecmTemp2);
		}
	}
	
	
	/**
	 * Sizes the frame to 1015 by 700, centres it on the screen, fixes its size and shows it.
	 * Example: on a 1920 by 1080 screen, x is 960 minus 507.5, which is 452.5, cut to 452 by the
	 * int cast, and y is 540 minus 350, which is 190. On a screen smaller than the frame, the
	 * values go negative and part of the frame starts off-screen.
	 */
	public void viewForm() {
		
		this.setSize(1015, 700);
		Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimFrame = this.getSize();
		int xpos = (int) (dimScreen.getWidth() / 2.0 - dimFrame.getWidth() / 2.0);
		int ypos = (int) (dimScreen.getHeight() / 2.0 - dimFrame.getHeight() / 2.0);		
		this.setLocation(xpos, ypos);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * Replaces the combo items with vecList, in order; duplicate strings become separate entries.
	 * With an empty vector the combo ends up empty, and a later search finds no selected item:
	 * calling toString on null throws NullPointerException, which the catch in actionPerformed
	 * only prints.
	 */
	public void insertComboList(Vector<String> vecList) {
		seriesNoCombo.removeAllItems();		
		for (String str : vecList){
			seriesNoCombo.addItem(str);
		}
	}
	/**
	 * Handles the four buttons with separate if tests on the event source, after fetching the
	 * controller through its static getter. Search reloads with the combo's selected item as text,
	 * bill search calls dmdCall, export asks for a file and passes the five value lists, and close
	 * disposes the frame. Exceptions from controller calls are only printed to standard error.
	 */
	public void actionPerformed(ActionEvent e) {
		SViewMedicalDentalSpec080Controller cont = SViewMedicalDentalSpec080Controller.getDdmdsViewMedicalDentalSpec080Controller();
		if ( e.getSource() == searchButton) {
			try {
				cont.reloadForm(seriesNoCombo.getSelectedItem().toString());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} 
		if ( e.getSource() == billSearchButton ) {
			try {
				cont.dmdCall();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if (e.getSource() == excelButton){
			JFileChooser jfc = new JFileChooser(); 
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "의,치과 요양급여비용 명세서(ver.080)";
			// Replaces any of the characters / : * ? " < > | with an underscore so the suggested
			// name can be used as a file name. The fixed title contains none of them, so it passes
			// through unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			String[] strArr = new String[1];
			strArr[0] = "xls";
			// The filter is built from a description and the single extension xls. Nothing here
			// adds the extension to the chosen name, which is used exactly as typed.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", strArr);
			jfc.setFileFilter(filter);
			int res = jfc.showSaveDialog(this);
			if(res == JFileChooser.APPROVE_OPTION){ 
				// The file name and its folder are split apart: getName drops the path,
				// getCurrentDirectory gives the folder shown in the dialog, and both go to
				// saveExcelFile as separate arguments.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewMedicalDentalSpec080Controller conDemand = SViewMedicalDentalSpec080Controller.getDdmdsViewMedicalDentalSpec080Controller();
				try {
					// Each list is whatever the last matching setForm call stored, or null if that
					// setForm method has not run. The selected combo item is cast to String, which
					// holds for the items insertComboList adds.
					conDemand.saveExcelFile(dir, fn, headerValues,
							generalValues, treatmentValues,
							prescriptionValues, specialValues, (String) seriesNoCombo.getSelectedItem()  );
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		}
		if (e.getSource() == closeButton ){
			close();
		}
		
	}
	/**
	 * Releases the frame's resources and hides it. Both the close button and the title-bar close
	 * reach this method, because the default close operation does nothing.
	 */
	public void close() {
		dispose();
	}
}
