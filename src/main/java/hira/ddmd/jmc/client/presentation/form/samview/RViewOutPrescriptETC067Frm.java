/*
 * Shows one settlement notice in a Swing frame, split across four panels and a table, and lets the
 * user export it to an Excel file. Eight editable combo boxes hold the lookup keys, from comboBox
 * to comboBox_7. A selection in any of the first seven asks RViewOutPrescriptETC067Controller for
 * the next key list, and setComboList refills only the combos that follow it. The search button
 * passes all eight keys to controller.loadForm. The public setForm1 to setForm4 methods cut fixed
 * byte ranges out of record strings into the fields and keep the shown values in list1 to list4_2.
 * The Excel button hands those lists, with the current key selections, to the controller's
 * saveExcelFile.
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
import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptETC067Controller;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is its own ItemListener for the combo boxes and its own ActionListener for the three
 * buttons, so both handlers work out which widget fired by comparing e.getSource() against the
 * fields. Every final component field is assigned exactly once in the constructor, so the setForm
 * methods and handlers can use them without null checks once the object exists.
 */
public class RViewOutPrescriptETC067Frm extends JFrame implements ItemListener, ActionListener {
	/**
	 * The table inside tp_1 that setForm4 fills with one row per record, nine columns each, in the
	 * order of columnHeader_1.
	 */
	private final DdmdSortTable table_1;
	/**
	 * The eight key selectors, comboBox through comboBox_7, form a cascade: each of the first
	 * seven triggers a lookup for the next one in itemStateChanged, and comboBox_7 is only read
	 * when searching or exporting.
	 */
	private final JComboBox comboBox;
	private final JComboBox comboBox_1;
	private final JComboBox comboBox_2;
	private final JComboBox comboBox_3;
	private final JComboBox comboBox_4;
	private final JComboBox comboBox_5;
	private final JComboBox comboBox_6;
	private final JComboBox comboBox_7;
	/**
	 * Scrollable wrapper built from the column header array; table_1 is taken from it, so both
	 * always describe the same nine columns.
	 */
	private final JSortTablePane tp_1;
	/**
	 * Multi-line remark area filled by setForm2 from a 1750-byte slice; textPane_1 plays the same
	 * role for setForm3.
	 */
	private final JTextPane textPane;
	private final JTextPane textPane_1;
	/**
	 * textField_1 to textField_9 are filled by setForm1, textField_10 to textField_23 by setForm2,
	 * textField_24 to textField_34 by setForm3, and textField_35 to textField_39 by setForm4; each
	 * setForm method clears its own group first.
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
	private final JTextField textField_15;
	private final JTextField textField_16;
	private final JTextField textField_14;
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
	private final JTextField textField_27;
	private final JTextField textField_28;
	private final JTextField textField_29;
	private final JTextField textField_30;
	private final JTextField textField_31;
	private final JTextField textField_32;
	private final JTextField textField_33;
	private final JTextField textField_34;
	private final JTextField textField_35;
	private final JTextField textField_36;
	private final JTextField textField_37;
	private final JTextField textField_38;
	private final JTextField textField_39;
	/**
	 * button runs the search, button_2 exports to Excel, and button_1 closes the frame;
	 * actionPerformed tells them apart by reference.
	 */
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;

	/**
	 * Helper whose strChg method is given the record bytes plus a start offset and length for
	 * every field cut out of a record.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Helper used only for display formatting here: makeComma on amount and count slices, and
	 * makePoint on the two dose columns of the table.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * Values shown by setForm1, in field order; null until setForm1 first runs, and replaced by a
	 * fresh list on every call so an export reflects only the last load.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	/**
	 * Values of the five dispensing-institution header fields shown by setForm4, in display order.
	 */
	private ArrayList<String> list4_1;
	/**
	 * Flat list of all table cells from setForm4, nine per row in column order; row r, column c
	 * sits at index r*9+c, so with three records the amount of the third row is entry 2*9+7 = 25.
	 */
	private ArrayList<String> list4_2;


	/**
	 * Create the frame.
	 */
	public RViewOutPrescriptETC067Frm() {
		// Builds the whole component tree once: a left-aligned key bar in the NORTH slot, then a
		// scrollable vertical stack of four panels in the CENTER slot; the frame is neither sized
		// nor shown here, which viewForm does.
		setTitle("\uC6D0\uC678\uCC98\uBC29 \uC57D\uC81C\uBE44 \uC2EC\uC0AC\uACB0\uACFC(\uCD94\uAC00)\uD1B5\uBCF4\uC11C(ver.067)");
		setIconImage(ImageContainer.get("logo"));
		// The key selector bar keeps its natural width because FlowLayout does not stretch
		// children; LEFT alignment pins it to the frame's left edge.
		JPanel panel = new SubPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);

		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		GridBagLayout gbl_panel_7 = new GridBagLayout();
		// A single grid cell 829 pixels wide and 75 high, holding the key panel panel_4 stretched
		// horizontally and anchored to the top.
		gbl_panel_7.columnWidths = new int[]{829, 0};
		gbl_panel_7.rowHeights = new int[]{75, 0};
		gbl_panel_7.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_7.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_7.setLayout(gbl_panel_7);

		JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_4.anchor = GridBagConstraints.NORTH;
		gbc_panel_4.gridx = 0;
		gbc_panel_4.gridy = 0;
		panel_7.add(panel_4, gbc_panel_4);
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		// Three-row grid for the key selectors; the on-screen order does not follow the cascade
		// order, for example comboBox_4 sits at row 0, column 5 while comboBox_1 is below it at
		// row 1, column 5.
		gbl_panel_4.columnWidths = new int[]{19, 0, 71, 30, 57, 60, 18, 0, 54, 49, 14, 0, 50, 50, 0};
		gbl_panel_4.rowHeights = new int[]{21, 0, 0, 0};
		gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 1.0, 1.0, 0.0, 0.0, 1.0, 0.0, 1.0, 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);

		SubLabel label = new SubLabel("정산차수(정산통보번호)");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);

		// Editable, so getSelectedItem can also return text the user typed rather than an entry
		// from the list; the drop-down shows up to 10 entries before it scrolls.
		comboBox = new JComboBox();
		comboBox.setMaximumRowCount(10);
		comboBox.setEditable(true);
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.anchor = GridBagConstraints.WEST;
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		panel_4.add(comboBox, gbc_comboBox);

		SubLabel label1 = new SubLabel("정산통보일자");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 1;
		panel_4.add(label1, gbc_label_1);

		// Second step of the cascade, placed in row 1 under comboBox_4; its items come from the
		// ntc_dteList vector when setComboList runs with key "0".
		comboBox_1 = new JComboBox();
		comboBox_1.setMaximumRowCount(10);
		comboBox_1.setEditable(true);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 1;
		panel_4.add(comboBox_1, gbc_comboBox_1);

		SubLabel label2 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_7 = new GridBagConstraints();
		gbc_label_7.anchor = GridBagConstraints.WEST;
		gbc_label_7.insets = new Insets(0, 0, 5, 5);
		gbc_label_7.gridx = 7;
		gbc_label_7.gridy = 0;
		panel_4.add(label2, gbc_label_7);

		comboBox_2 = new JComboBox();
		comboBox_2.setMaximumRowCount(10);
		comboBox_2.setEditable(true);
		GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
		gbc_comboBox_2.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_2.gridx = 8;
		gbc_comboBox_2.gridy = 0;
		panel_4.add(comboBox_2, gbc_comboBox_2);

		// Search button: actionPerformed reads all eight combo selections and passes them to
		// controller.loadForm.
		button = new Button("button.search");
		button.addActionListener(this);
		panel_4.add(comboBox_2, gbc_comboBox_2);
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 5, 5);
		gbc_button.gridx = 10;
		gbc_button.gridy = 0;
		panel_4.add(button, gbc_button);

		// Export button: opens a save dialog and passes the kept value lists to the controller's
		// saveExcelFile.
		button_2 = new Button("button.excelDownload2");
		button_2.addActionListener(this);
		GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.insets = new Insets(0, 0, 5, 5);
		gbc_button_2.gridx = 11;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);

		// Close button, which goes through close() just like the window's close box.
		button_1 = new Button("button.bkclose");
		button_1.addActionListener(this);
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 5, 5);
		gbc_button_1.gridx = 12;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);

		SubLabel label3 = new SubLabel("청구서 일련번호");
		GridBagConstraints gbc_label_35 = new GridBagConstraints();
		gbc_label_35.anchor = GridBagConstraints.WEST;
		gbc_label_35.insets = new Insets(0, 0, 5, 5);
		gbc_label_35.gridx = 1;
		gbc_label_35.gridy = 1;
		panel_4.add(label3, gbc_label_35);

		// Fourth cascade step, refilled from dmd_seq_noList whenever setComboList runs with a key
		// from "0" to "2".
		comboBox_3 = new JComboBox();
		comboBox_3.setMaximumRowCount(10);
		comboBox_3.setEditable(true);
		GridBagConstraints gbc_comboBox_3 = new GridBagConstraints();
		gbc_comboBox_3.anchor = GridBagConstraints.WEST;
		gbc_comboBox_3.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_3.gridx = 2;
		gbc_comboBox_3.gridy = 1;
		panel_4.add(comboBox_3, gbc_comboBox_3);

		SubLabel label4 = new SubLabel("정산연번");
		GridBagConstraints gbc_label_37 = new GridBagConstraints();
		gbc_label_37.anchor = GridBagConstraints.WEST;
		gbc_label_37.insets = new Insets(0, 0, 5, 5);
		gbc_label_37.gridx = 4;
		gbc_label_37.gridy = 0;
		panel_4.add(label4, gbc_label_37);

		// Fifth cascade step, shown in the top row although it is refilled only after the four
		// steps before it change.
		comboBox_4 = new JComboBox();
		comboBox_4.setMaximumRowCount(10);
		comboBox_4.setEditable(true);
		GridBagConstraints gbc_comboBox_4 = new GridBagConstraints();
		gbc_comboBox_4.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_4.gridx = 5;
		gbc_comboBox_4.gridy = 0;
		panel_4.add(comboBox_4, gbc_comboBox_4);

		SubLabel label5 = new SubLabel("정산일련번호");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.EAST;
		gbc_label_38.insets = new Insets(0, 0, 5, 5);
		gbc_label_38.gridx = 7;
		gbc_label_38.gridy = 1;
		panel_4.add(label5, gbc_label_38);

		// Sixth cascade step, refilled from corr_seq_noList for keys "0" to "4".
		comboBox_5 = new JComboBox();
		comboBox_5.setMaximumRowCount(10);
		comboBox_5.setEditable(true);
		GridBagConstraints gbc_comboBox_5 = new GridBagConstraints();
		gbc_comboBox_5.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_5.gridx = 8;
		gbc_comboBox_5.gridy = 1;
		panel_4.add(comboBox_5, gbc_comboBox_5);

		SubLabel label6 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_118 = new GridBagConstraints();
		gbc_label_118.anchor = GridBagConstraints.WEST;
		gbc_label_118.insets = new Insets(0, 0, 0, 5);
		gbc_label_118.gridx = 1;
		gbc_label_118.gridy = 2;
		panel_4.add(label6, gbc_label_118);

		// Seventh cascade step; selecting here asks the controller for the list that fills
		// comboBox_7.
		comboBox_6 = new JComboBox();
		comboBox_6.setEditable(true);
		comboBox_6.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox_6 = new GridBagConstraints();
		gbc_comboBox_6.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_6.gridx = 2;
		gbc_comboBox_6.gridy = 2;
		panel_4.add(comboBox_6, gbc_comboBox_6);

		SubLabel label7 = new SubLabel("처방전발급번호");
		GridBagConstraints gbc_label_119 = new GridBagConstraints();
		gbc_label_119.anchor = GridBagConstraints.EAST;
		gbc_label_119.insets = new Insets(0, 0, 0, 5);
		gbc_label_119.gridx = 4;
		gbc_label_119.gridy = 2;
		panel_4.add(label7, gbc_label_119);

		// Last key selector: itemStateChanged has no branch for it, so picking a value starts no
		// lookup, and it is read only by search and export.
		comboBox_7 = new JComboBox();
		comboBox_7.setMaximumRowCount(10);
		comboBox_7.setEditable(true);
		GridBagConstraints gbc_comboBox_7 = new GridBagConstraints();
		gbc_comboBox_7.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_7.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_7.gridx = 5;
		gbc_comboBox_7.gridy = 2;
		panel_4.add(comboBox_7, gbc_comboBox_7);

		// The content below the key bar scrolls as a whole, so the four stacked panels can be
		// taller than the fixed 700-pixel frame.
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// Single column stacking panel_3, panel_2, panel_17 and panel_14 in rows 0 to 3; row 1
		// asks for 307 pixels.
		gbl_panel_1.columnWidths = new int[]{951, 0};
		gbl_panel_1.rowHeights = new int[]{0, 307, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		// Panel showing the nine setForm1 fields in a two-row label/value grid.
		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_1.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_3.rowHeights = new int[]{15, 0, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);

		SubLabel label8 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_3.add(label8, gbc_label_2);

		// Each field in this panel gets a column count equal to the byte length setForm1 cuts for
		// it: 4, 8, 2, 8, 10, 5, 4, 1 and 1 for textField_1 to textField_9.
		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_3.add(textField_1, gbc_textField_1);
		textField_1.setColumns(4);

		SubLabel label9 = new SubLabel("요양(의료급여)기관기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_3.add(label9, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		textField_2.setColumns(8);

		SubLabel label10 = new SubLabel("지원코드");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 0;
		panel_3.add(label10, gbc_label_4);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(2);

		SubLabel label11 = new SubLabel("심사차수");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.insets = new Insets(0, 0, 5, 5);
		gbc_label_5.anchor = GridBagConstraints.WEST;
		gbc_label_5.gridx = 9;
		gbc_label_5.gridy = 0;
		panel_3.add(label11, gbc_label_5);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(8);

		SubLabel label12 = new SubLabel("청구번호");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 0;
		gbc_label_6.gridy = 1;
		panel_3.add(label12, gbc_label_6);

		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.WEST;
		gbc_textField_5.insets = new Insets(0, 0, 0, 5);
		gbc_textField_5.gridx = 1;
		gbc_textField_5.gridy = 1;
		panel_3.add(textField_5, gbc_textField_5);
		textField_5.setColumns(10);

		SubLabel label13 = new SubLabel("묶음번호");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.insets = new Insets(0, 0, 0, 5);
		gbc_label_23.gridx = 3;
		gbc_label_23.gridy = 1;
		panel_3.add(label13, gbc_label_23);

		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 0, 5);
		gbc_textField_6.gridx = 4;
		gbc_textField_6.gridy = 1;
		panel_3.add(textField_6, gbc_textField_6);
		textField_6.setColumns(5);

		SubLabel label14 = new SubLabel("접수년도");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.anchor = GridBagConstraints.EAST;
		gbc_label_24.insets = new Insets(0, 0, 0, 5);
		gbc_label_24.gridx = 6;
		gbc_label_24.gridy = 1;
		panel_3.add(label14, gbc_label_24);

		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 0, 5);
		gbc_textField_7.gridx = 7;
		gbc_textField_7.gridy = 1;
		panel_3.add(textField_7, gbc_textField_7);
		textField_7.setColumns(4);

		SubLabel label15 = new SubLabel("청구단위 구분");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.anchor = GridBagConstraints.EAST;
		gbc_label_25.insets = new Insets(0, 0, 0, 5);
		gbc_label_25.gridx = 9;
		gbc_label_25.gridy = 1;
		panel_3.add(label15, gbc_label_25);

		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.insets = new Insets(0, 0, 0, 5);
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.gridx = 10;
		gbc_textField_8.gridy = 1;
		panel_3.add(textField_8, gbc_textField_8);
		textField_8.setColumns(1);

		SubLabel label16 = new SubLabel("보험자 구분");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.insets = new Insets(0, 0, 0, 5);
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.gridx = 12;
		gbc_label_26.gridy = 1;
		panel_3.add(label16, gbc_label_26);

		textField_9 = new JTextField();
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.anchor = GridBagConstraints.WEST;
		gbc_textField_9.gridx = 13;
		gbc_textField_9.gridy = 1;
		panel_3.add(textField_9, gbc_textField_9);
		textField_9.setColumns(1);


		// Container for panel_6 (text details) above panel_8 (totals and remark), both filled by
		// setForm2.
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 1;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{58, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);

		// Grid of the seven setForm2 text fields textField_10 to textField_16; column 1 asks for
		// 340 pixels so the wide fields fit.
		JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.insets = new Insets(0, 0, 5, 0);
		gbc_panel_6.fill = GridBagConstraints.BOTH;
		gbc_panel_6.gridx = 0;
		gbc_panel_6.gridy = 0;
		panel_2.add(panel_6, gbc_panel_6);
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[]{36, 340, 0, 0, 0, 0};
		gbl_panel_6.rowHeights = new int[]{0, 0, 0, 15, 0};
		gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_6.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_6.setLayout(gbl_panel_6);

		SubLabel label17 = new SubLabel("통보자");
		GridBagConstraints gbc_label_22 = new GridBagConstraints();
		gbc_label_22.anchor = GridBagConstraints.WEST;
		gbc_label_22.insets = new Insets(0, 0, 5, 5);
		gbc_label_22.gridx = 0;
		gbc_label_22.gridy = 0;
		panel_6.add(label17, gbc_label_22);

		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 0;
		panel_6.add(textField_10, gbc_textField_10);
		textField_10.setColumns(20);

		SubLabel label18 = new SubLabel("담당부");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.anchor = GridBagConstraints.WEST;
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 3;
		gbc_label_21.gridy = 0;
		panel_6.add(label18, gbc_label_21);

		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 5, 0);
		gbc_textField_11.gridx = 4;
		gbc_textField_11.gridy = 0;
		panel_6.add(textField_11, gbc_textField_11);
		textField_11.setColumns(20);

		SubLabel label19 = new SubLabel("담당자");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 0;
		gbc_label_20.gridy = 1;
		panel_6.add(label19, gbc_label_20);

		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.insets = new Insets(0, 0, 5, 5);
		gbc_textField_12.gridx = 1;
		gbc_textField_12.gridy = 1;
		panel_6.add(textField_12, gbc_textField_12);
		textField_12.setColumns(20);

		SubLabel label20 = new SubLabel("정산담당자 번호");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.gridx = 3;
		gbc_label_8.gridy = 1;
		panel_6.add(label20, gbc_label_8);

		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.anchor = GridBagConstraints.WEST;
		gbc_textField_13.insets = new Insets(0, 0, 5, 0);
		gbc_textField_13.gridx = 4;
		gbc_textField_13.gridy = 1;
		panel_6.add(textField_13, gbc_textField_13);
		textField_13.setColumns(2);

		SubLabel label21 = new SubLabel("정산업무명");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.insets = new Insets(0, 0, 5, 5);
		gbc_label_10.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_10.gridx = 0;
		gbc_label_10.gridy = 2;
		panel_6.add(label21, gbc_label_10);

		// 30 visible columns for a 50-byte slice; setForm2 trims the value before showing it.
		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.insets = new Insets(0, 0, 5, 5);
		gbc_textField_15.gridx = 1;
		gbc_textField_15.gridy = 2;
		panel_6.add(textField_15, gbc_textField_15);
		textField_15.setColumns(30);

		SubLabel label22 = new SubLabel("정산업무코드");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.gridx = 3;
		gbc_label_9.gridy = 2;
		panel_6.add(label22, gbc_label_9);

		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.insets = new Insets(0, 0, 5, 0);
		gbc_textField_14.gridx = 4;
		gbc_textField_14.gridy = 2;
		panel_6.add(textField_14, gbc_textField_14);
		textField_14.setColumns(2);

		SubLabel label23 = new SubLabel("정산담당 전화번호");
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.anchor = GridBagConstraints.EAST;
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 3;
		panel_6.add(label23, gbc_label_11);

		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.insets = new Insets(0, 0, 0, 5);
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.gridx = 1;
		gbc_textField_16.gridy = 3;
		panel_6.add(textField_16, gbc_textField_16);
		textField_16.setColumns(20);


		// Totals panel for setForm2; its title comes from an escaped string in the border.
		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(new TitledBorder("\uC2EC\uC0AC\uACB0\uC815(\uCD94\uAC00)"));
		GridBagConstraints gbc_panel_8 = new GridBagConstraints();
		gbc_panel_8.fill = GridBagConstraints.BOTH;
		gbc_panel_8.gridx = 0;
		gbc_panel_8.gridy = 1;
		panel_2.add(panel_8, gbc_panel_8);
		GridBagLayout gbl_panel_8 = new GridBagLayout();
		gbl_panel_8.columnWidths = new int[]{48, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_8.rowHeights = new int[]{21, 0, 0, 63, 0};
		gbl_panel_8.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_8.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_8.setLayout(gbl_panel_8);

		SubLabel label24 = new SubLabel("본인부담환급금 합계");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.anchor = GridBagConstraints.EAST;
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_8.add(label24, gbc_label_12);

		// Amount and count fields in this panel are right-aligned so comma-grouped numbers line up
		// at the digits.
		textField_17 = new JTextField();
		textField_17.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 5, 5);
		gbc_textField_17.gridx = 1;
		gbc_textField_17.gridy = 0;
		panel_8.add(textField_17, gbc_textField_17);
		textField_17.setColumns(8);

		SubLabel label25 = new SubLabel("환수금액합계");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.insets = new Insets(0, 0, 5, 5);
		gbc_label_14.gridx = 3;
		gbc_label_14.gridy = 0;
		panel_8.add(label25, gbc_label_14);

		textField_18 = new JTextField();
		textField_18.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_18.setColumns(8);
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		gbc_textField_18.gridx = 4;
		gbc_textField_18.gridy = 0;
		panel_8.add(textField_18, gbc_textField_18);

		SubLabel label26 = new SubLabel("요양기관환수금 합계");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.anchor = GridBagConstraints.EAST;
		gbc_label_15.insets = new Insets(0, 0, 5, 5);
		gbc_label_15.gridx = 6;
		gbc_label_15.gridy = 0;
		panel_8.add(label26, gbc_label_15);

		textField_19 = new JTextField();
		textField_19.setColumns(8);
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 0);
		gbc_textField_19.gridx = 7;
		gbc_textField_19.gridy = 0;
		panel_8.add(textField_19, gbc_textField_19);

		SubLabel label27 = new SubLabel("보험자부담금 합계");
		GridBagConstraints gbc_label_16 = new GridBagConstraints();
		gbc_label_16.anchor = GridBagConstraints.WEST;
		gbc_label_16.insets = new Insets(0, 0, 5, 5);
		gbc_label_16.gridx = 0;
		gbc_label_16.gridy = 1;
		panel_8.add(label27, gbc_label_16);

		textField_20 = new JTextField();
		textField_20.setColumns(8);
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 1;
		gbc_textField_20.gridy = 1;
		panel_8.add(textField_20, gbc_textField_20);

		SubLabel label28 = new SubLabel("보훈부담금 합계");
		GridBagConstraints gbc_label_17 = new GridBagConstraints();
		gbc_label_17.anchor = GridBagConstraints.EAST;
		gbc_label_17.insets = new Insets(0, 0, 5, 5);
		gbc_label_17.gridx = 3;
		gbc_label_17.gridy = 1;
		panel_8.add(label28, gbc_label_17);

		textField_21 = new JTextField();
		textField_21.setColumns(8);
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 4;
		gbc_textField_21.gridy = 1;
		panel_8.add(textField_21, gbc_textField_21);

		SubLabel label29 = new SubLabel("심사결정액 합계");
		GridBagConstraints gbc_label_18 = new GridBagConstraints();
		gbc_label_18.anchor = GridBagConstraints.WEST;
		gbc_label_18.insets = new Insets(0, 0, 5, 5);
		gbc_label_18.gridx = 6;
		gbc_label_18.gridy = 1;
		panel_8.add(label29, gbc_label_18);

		textField_22 = new JTextField();
		textField_22.setColumns(8);
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 0);
		gbc_textField_22.gridx = 7;
		gbc_textField_22.gridy = 1;
		panel_8.add(textField_22, gbc_textField_22);

		SubLabel label30 = new SubLabel("건수 합계");
		GridBagConstraints gbc_label_19 = new GridBagConstraints();
		gbc_label_19.anchor = GridBagConstraints.WEST;
		gbc_label_19.insets = new Insets(0, 0, 5, 5);
		gbc_label_19.gridx = 0;
		gbc_label_19.gridy = 2;
		panel_8.add(label30, gbc_label_19);

		textField_23 = new JTextField();
		textField_23.setColumns(8);
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 5, 5);
		gbc_textField_23.gridx = 1;
		gbc_textField_23.gridy = 2;
		panel_8.add(textField_23, gbc_textField_23);

		SubLabel label31 = new SubLabel("참조란");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_13.insets = new Insets(0, 0, 0, 5);
		gbc_label_13.gridx = 0;
		gbc_label_13.gridy = 3;
		panel_8.add(label31, gbc_label_13);

		// Spans seven grid columns so the remark area can take the panel's full width beside its
		// label.
		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.gridwidth = 7;
		gbc_panel_10.fill = GridBagConstraints.BOTH;
		gbc_panel_10.gridx = 1;
		gbc_panel_10.gridy = 3;
		panel_8.add(panel_10, gbc_panel_10);
		panel_10.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		// A preferred size of 650 by 80 keeps the remark area a fixed height; longer text scrolls
		// inside it instead of stretching the panel.
		scrollPane_1.setPreferredSize(new Dimension(650, 80));
		panel_10.add(scrollPane_1, BorderLayout.CENTER);

		// Receives the trimmed 1750-byte remark slice from setForm2.
		textPane = new JTextPane();
		scrollPane_1.setViewportView(textPane);

		// Panel holding panel_23, the eleven fields and remark area filled by setForm3.
		JPanel panel_17 = new JPanel();
		panel_17.setBackground(Color.WHITE);
		panel_17.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_17 = new GridBagConstraints();
		gbc_panel_17.insets = new Insets(0, 0, 5, 0);
		gbc_panel_17.fill = GridBagConstraints.BOTH;
		gbc_panel_17.gridx = 0;
		gbc_panel_17.gridy = 2;
		panel_1.add(panel_17, gbc_panel_17);
		GridBagLayout gbl_panel_17 = new GridBagLayout();
		gbl_panel_17.columnWidths = new int[]{617, 0};
		gbl_panel_17.rowHeights = new int[]{0, 0};
		gbl_panel_17.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_17.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_17.setLayout(gbl_panel_17);

		JPanel panel_23 = new JPanel();
		panel_23.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_23 = new GridBagConstraints();
		gbc_panel_23.fill = GridBagConstraints.BOTH;
		gbc_panel_23.gridx = 0;
		gbc_panel_23.gridy = 0;
		panel_17.add(panel_23, gbc_panel_23);
		GridBagLayout gbl_panel_23 = new GridBagLayout();
		gbl_panel_23.columnWidths = new int[]{48, 28, 0, 0, 0, 0, 0, 0, 72, -39, 0};
		gbl_panel_23.rowHeights = new int[]{21, 0, 0, 0, 0, 31, 0};
		gbl_panel_23.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 0.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_23.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		panel_23.setLayout(gbl_panel_23);

		SubLabel label32 = new SubLabel("수진자 성명");
		GridBagConstraints gbc_label_51 = new GridBagConstraints();
		gbc_label_51.anchor = GridBagConstraints.WEST;
		gbc_label_51.insets = new Insets(0, 0, 5, 5);
		gbc_label_51.gridx = 0;
		gbc_label_51.gridy = 0;
		panel_23.add(label32, gbc_label_51);

		textField_24 = new JTextField();
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 5, 5);
		gbc_textField_24.gridx = 1;
		gbc_textField_24.gridy = 0;
		panel_23.add(textField_24, gbc_textField_24);
		textField_24.setColumns(20);

		SubLabel label33 = new SubLabel("가입자 성명");
		GridBagConstraints gbc_label_52 = new GridBagConstraints();
		gbc_label_52.anchor = GridBagConstraints.WEST;
		gbc_label_52.insets = new Insets(0, 0, 5, 5);
		gbc_label_52.gridx = 3;
		gbc_label_52.gridy = 0;
		panel_23.add(label33, gbc_label_52);

		// Spans five grid columns from column 5, so it lines up with the wider fields in the rows
		// below.
		textField_25 = new JTextField();
		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.gridwidth = 5;
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 5, 5);
		gbc_textField_25.gridx = 5;
		gbc_textField_25.gridy = 0;
		panel_23.add(textField_25, gbc_textField_25);
		textField_25.setColumns(20);

		SubLabel label34 = new SubLabel("사업장(보장기관)기호");
		GridBagConstraints gbc_label_53 = new GridBagConstraints();
		gbc_label_53.anchor = GridBagConstraints.EAST;
		gbc_label_53.insets = new Insets(0, 0, 5, 5);
		gbc_label_53.gridx = 0;
		gbc_label_53.gridy = 1;
		panel_23.add(label34, gbc_label_53);

		textField_26 = new JTextField();
		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.insets = new Insets(0, 0, 5, 5);
		gbc_textField_26.gridx = 1;
		gbc_textField_26.gridy = 1;
		panel_23.add(textField_26, gbc_textField_26);
		textField_26.setColumns(11);

		SubLabel label35 = new SubLabel("증번호(보장시설기호)");
		GridBagConstraints gbc_label_54 = new GridBagConstraints();
		gbc_label_54.insets = new Insets(0, 0, 5, 5);
		gbc_label_54.anchor = GridBagConstraints.EAST;
		gbc_label_54.gridx = 3;
		gbc_label_54.gridy = 1;
		panel_23.add(label35, gbc_label_54);

		textField_27 = new JTextField();
		GridBagConstraints gbc_textField_27 = new GridBagConstraints();
		gbc_textField_27.gridwidth = 6;
		gbc_textField_27.anchor = GridBagConstraints.WEST;
		gbc_textField_27.insets = new Insets(0, 0, 5, 5);
		gbc_textField_27.gridx = 4;
		gbc_textField_27.gridy = 1;
		panel_23.add(textField_27, gbc_textField_27);
		textField_27.setColumns(20);

		SubLabel label36 = new SubLabel("의료급여종별 구분");
		GridBagConstraints gbc_label_55 = new GridBagConstraints();
		gbc_label_55.anchor = GridBagConstraints.WEST;
		gbc_label_55.insets = new Insets(0, 0, 5, 5);
		gbc_label_55.gridx = 0;
		gbc_label_55.gridy = 2;
		panel_23.add(label36, gbc_label_55);

		textField_28 = new JTextField();
		GridBagConstraints gbc_textField_28 = new GridBagConstraints();
		gbc_textField_28.anchor = GridBagConstraints.WEST;
		gbc_textField_28.insets = new Insets(0, 0, 5, 5);
		gbc_textField_28.gridx = 1;
		gbc_textField_28.gridy = 2;
		panel_23.add(textField_28, gbc_textField_28);
		textField_28.setColumns(1);

		SubLabel label37 = new SubLabel("공상등구분");
		GridBagConstraints gbc_label_56 = new GridBagConstraints();
		gbc_label_56.anchor = GridBagConstraints.WEST;
		gbc_label_56.insets = new Insets(0, 0, 5, 5);
		gbc_label_56.gridx = 3;
		gbc_label_56.gridy = 2;
		panel_23.add(label37, gbc_label_56);

		// Placed in column 6, two columns right of its label in column 3, so it lines up with
		// textField_31 and textField_34 below it.
		textField_29 = new JTextField();
		GridBagConstraints gbc_textField_29 = new GridBagConstraints();
		gbc_textField_29.anchor = GridBagConstraints.WEST;
		gbc_textField_29.insets = new Insets(0, 0, 5, 5);
		gbc_textField_29.gridx = 6;
		gbc_textField_29.gridy = 2;
		panel_23.add(textField_29, gbc_textField_29);
		textField_29.setColumns(1);

		SubLabel label38 = new SubLabel("본인부담환급금");
		GridBagConstraints gbc_label_59 = new GridBagConstraints();
		gbc_label_59.anchor = GridBagConstraints.WEST;
		gbc_label_59.insets = new Insets(0, 0, 5, 5);
		gbc_label_59.gridx = 0;
		gbc_label_59.gridy = 3;
		panel_23.add(label38, gbc_label_59);

		// The first of five right-aligned amount fields, textField_30 to textField_34, each
		// showing a 10-byte slice passed through makeComma.
		textField_30 = new JTextField();
		textField_30.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_30 = new GridBagConstraints();
		gbc_textField_30.anchor = GridBagConstraints.WEST;
		gbc_textField_30.insets = new Insets(0, 0, 5, 5);
		gbc_textField_30.gridx = 1;
		gbc_textField_30.gridy = 3;
		panel_23.add(textField_30, gbc_textField_30);
		textField_30.setColumns(8);

		SubLabel label39 = new SubLabel("요양기관환수금(계)");
		GridBagConstraints gbc_label_60 = new GridBagConstraints();
		gbc_label_60.anchor = GridBagConstraints.WEST;
		gbc_label_60.insets = new Insets(0, 0, 5, 5);
		gbc_label_60.gridx = 3;
		gbc_label_60.gridy = 3;
		panel_23.add(label39, gbc_label_60);

		textField_31 = new JTextField();
		textField_31.setColumns(8);
		textField_31.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_31 = new GridBagConstraints();
		gbc_textField_31.anchor = GridBagConstraints.WEST;
		gbc_textField_31.insets = new Insets(0, 0, 5, 5);
		gbc_textField_31.gridx = 6;
		gbc_textField_31.gridy = 3;
		panel_23.add(textField_31, gbc_textField_31);

		SubLabel label40 = new SubLabel("보험자(보장기관)부담금");
		GridBagConstraints gbc_label_61 = new GridBagConstraints();
		gbc_label_61.insets = new Insets(0, 0, 5, 5);
		gbc_label_61.gridx = 8;
		gbc_label_61.gridy = 3;
		panel_23.add(label40, gbc_label_61);

		textField_32 = new JTextField();
		textField_32.setColumns(8);
		textField_32.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_32 = new GridBagConstraints();
		gbc_textField_32.anchor = GridBagConstraints.WEST;
		gbc_textField_32.insets = new Insets(0, 0, 5, 0);
		gbc_textField_32.gridx = 9;
		gbc_textField_32.gridy = 3;
		panel_23.add(textField_32, gbc_textField_32);

		SubLabel label41 = new SubLabel("보훈부담금");
		GridBagConstraints gbc_label_58 = new GridBagConstraints();
		gbc_label_58.anchor = GridBagConstraints.WEST;
		gbc_label_58.insets = new Insets(0, 0, 5, 5);
		gbc_label_58.gridx = 0;
		gbc_label_58.gridy = 4;
		panel_23.add(label41, gbc_label_58);

		textField_33 = new JTextField();
		textField_33.setColumns(8);
		textField_33.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_33 = new GridBagConstraints();
		gbc_textField_33.anchor = GridBagConstraints.WEST;
		gbc_textField_33.insets = new Insets(0, 0, 5, 5);
		gbc_textField_33.gridx = 1;
		gbc_textField_33.gridy = 4;
		panel_23.add(textField_33, gbc_textField_33);

		SubLabel label42 = new SubLabel("결정금액");
		GridBagConstraints gbc_label_42 = new GridBagConstraints();
		gbc_label_42.anchor = GridBagConstraints.WEST;
		gbc_label_42.insets = new Insets(0, 0, 5, 5);
		gbc_label_42.gridx = 3;
		gbc_label_42.gridy = 4;
		panel_23.add(label42, gbc_label_42);

		textField_34 = new JTextField();
		textField_34.setColumns(8);
		textField_34.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_34 = new GridBagConstraints();
		gbc_textField_34.anchor = GridBagConstraints.WEST;
		gbc_textField_34.insets = new Insets(0, 0, 5, 5);
		gbc_textField_34.gridx = 6;
		gbc_textField_34.gridy = 4;
		panel_23.add(textField_34, gbc_textField_34);

		SubLabel label43 = new SubLabel("명일련비고사항");
		GridBagConstraints gbc_label_62 = new GridBagConstraints();
		gbc_label_62.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_62.insets = new Insets(0, 0, 0, 5);
		gbc_label_62.gridx = 0;
		gbc_label_62.gridy = 5;
		panel_23.add(label43, gbc_label_62);

		JPanel panel_24 = new JPanel();
		panel_24.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_24 = new GridBagConstraints();
		gbc_panel_24.gridwidth = 9;
		gbc_panel_24.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_24.gridx = 1;
		gbc_panel_24.gridy = 5;
		panel_23.add(panel_24, gbc_panel_24);
		panel_24.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_2 = new JScrollPane();
		scrollPane_2.setPreferredSize(new Dimension(650, 80));
		panel_24.add(scrollPane_2);

		// Receives the trimmed 1750-byte remark slice from setForm3.
		textPane_1 = new JTextPane();
		scrollPane_2.setViewportView(textPane_1);

		// Bottom panel: dispensing-institution header fields in row 0 and the adjustment table in
		// row 1.
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 3;
		panel_1.add(panel_14, gbc_panel_14);
		GridBagLayout gbl_panel_14 = new GridBagLayout();
		gbl_panel_14.columnWidths = new int[]{941, 0};
		gbl_panel_14.rowHeights = new int[]{79, 0, 0};
		gbl_panel_14.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_14.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_14.setLayout(gbl_panel_14);

		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		// Grid of the five header fields setForm4 reads from the first record; the titled border
		// text is an escaped string.
		panel_15.setBorder(new TitledBorder(null, "\uC870\uC81C\uAE30\uAD00\uC815\uBCF4", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.anchor = GridBagConstraints.NORTH;
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 0;
		panel_14.add(panel_15, gbc_panel_15);
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[]{72, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_15.rowHeights = new int[]{15, 0, 0, 0};
		gbl_panel_15.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_15.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_15.setLayout(gbl_panel_15);

		SubLabel label44 = new SubLabel("조제기관기호");
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.insets = new Insets(0, 0, 5, 5);
		gbc_label_33.anchor = GridBagConstraints.WEST;
		gbc_label_33.gridx = 0;
		gbc_label_33.gridy = 0;
		panel_15.add(label44, gbc_label_33);

		// Eight columns for the 8-byte slice at offset 60; textField_37, textField_38 and
		// textField_39 likewise get 7, 4 and 5 columns for their slices.
		textField_35 = new JTextField();
		GridBagConstraints gbc_textField_35 = new GridBagConstraints();
		gbc_textField_35.anchor = GridBagConstraints.WEST;
		gbc_textField_35.insets = new Insets(0, 0, 5, 5);
		gbc_textField_35.gridx = 1;
		gbc_textField_35.gridy = 0;
		panel_15.add(textField_35, gbc_textField_35);
		textField_35.setColumns(8);

		SubLabel label45 = new SubLabel("조제기관명");
		GridBagConstraints gbc_label_34 = new GridBagConstraints();
		gbc_label_34.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_34.insets = new Insets(0, 0, 5, 5);
		gbc_label_34.gridx = 0;
		gbc_label_34.gridy = 1;
		panel_15.add(label45, gbc_label_34);

		// Spans the remaining seven columns and fills horizontally, giving the 50-byte name slice
		// the full panel width.
		textField_36 = new JTextField();
		GridBagConstraints gbc_textField_36 = new GridBagConstraints();
		gbc_textField_36.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_36.gridwidth = 7;
		gbc_textField_36.insets = new Insets(0, 0, 5, 0);
		gbc_textField_36.gridx = 1;
		gbc_textField_36.gridy = 1;
		panel_15.add(textField_36, gbc_textField_36);
		textField_36.setColumns(50);

		SubLabel label46 = new SubLabel("조제기관 접수번호");
		GridBagConstraints gbc_label_39 = new GridBagConstraints();
		gbc_label_39.anchor = GridBagConstraints.WEST;
		gbc_label_39.insets = new Insets(0, 0, 0, 5);
		gbc_label_39.gridx = 0;
		gbc_label_39.gridy = 2;
		panel_15.add(label46, gbc_label_39);

		textField_37 = new JTextField();
		GridBagConstraints gbc_textField_37 = new GridBagConstraints();
		gbc_textField_37.anchor = GridBagConstraints.WEST;
		gbc_textField_37.insets = new Insets(0, 0, 0, 5);
		gbc_textField_37.gridx = 1;
		gbc_textField_37.gridy = 2;
		panel_15.add(textField_37, gbc_textField_37);
		textField_37.setColumns(7);

		SubLabel label47 = new SubLabel("조제기관 접수년도");
		GridBagConstraints gbc_label_40 = new GridBagConstraints();
		gbc_label_40.anchor = GridBagConstraints.WEST;
		gbc_label_40.insets = new Insets(0, 0, 0, 5);
		gbc_label_40.gridx = 3;
		gbc_label_40.gridy = 2;
		panel_15.add(label47, gbc_label_40);

		textField_38 = new JTextField();
		GridBagConstraints gbc_textField_38 = new GridBagConstraints();
		gbc_textField_38.anchor = GridBagConstraints.WEST;
		gbc_textField_38.insets = new Insets(0, 0, 0, 5);
		gbc_textField_38.gridx = 4;
		gbc_textField_38.gridy = 2;
		panel_15.add(textField_38, gbc_textField_38);
		textField_38.setColumns(4);

		SubLabel label48 = new SubLabel("조제기관 명일련번호");
		GridBagConstraints gbc_label_41 = new GridBagConstraints();
		gbc_label_41.anchor = GridBagConstraints.WEST;
		gbc_label_41.insets = new Insets(0, 0, 0, 5);
		gbc_label_41.gridx = 6;
		gbc_label_41.gridy = 2;
		panel_15.add(label48, gbc_label_41);

		textField_39 = new JTextField();
		GridBagConstraints gbc_textField_39 = new GridBagConstraints();
		gbc_textField_39.anchor = GridBagConstraints.WEST;
		gbc_textField_39.gridx = 7;
		gbc_textField_39.gridy = 2;
		panel_15.add(textField_39, gbc_textField_39);
		textField_39.setColumns(5);

		// Holds the table pane in its CENTER slot so the table spans the panel width.
		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_14.add(panel_13, gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));


		// Nine headers matching the nine values setForm4 adds per row; the same array supplies the
		// identifiers getColumn uses below.
		String columnHeader_1[] = {"줄", "조정사유", "조정상세사유", "코드", "1회투약량인정횟수", "1일투여량,투여횟수인정횟수", "총투여량,투여횟수인정횟수", "환수금액", "비고"};
		tp_1 = new JSortTablePane(columnHeader_1);
		// Preferred height of 70 pixels keeps the table area compact inside the scrolling stack.
		tp_1.setPreferredSize(new Dimension(100, 70));

		// table_1 comes from the pane, so header changes made through columnHeader_1 apply to
		// both.
		table_1 = tp_1.getJGeneralTable();
		// All columns share any width change, so the nine columns always fill the visible width
		// without a horizontal scroll.
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		panel_13.add(tp_1, BorderLayout.CENTER);


		// Renderers built with DefaultTableCellRenderer alignment constants: columns 0 to 6 are
		// centered and the amount column 7 is right-aligned.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(DefaultTableCellRenderer.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(DefaultTableCellRenderer.RIGHT);

		// getColumn finds columns by header identifier, so each lookup depends on the header text
		// in columnHeader_1 staying unique.
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[4]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[5]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[6]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[7]).setCellRenderer(examCrrR);

		// The close box does nothing by itself; the listener below sends it through close(), so
		// the window and button_1 shut the frame the same way.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}


	/**
	 * Sizes the frame to 1015 by 700, centers it on the primary screen, and shows it without
	 * resizing; call it after construction.
	 */
	public void viewForm() {

		setSize(1015,700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = getSize();
		// Centering example: on a 1920 by 1080 screen, xpos = 960 - 507.5 = 452 after truncation
		// and ypos = 540 - 350 = 190; a screen narrower than 1015 pixels gives a negative xpos.
		int xpos = (int) (screen.getWidth()/2.0f - frm.getWidth()/2.0f);
		int ypos = (int) (screen.getHeight()/2.0f - frm.getHeight()/2.0f);

		// 화면 중앙에 위치시킨다.
		setLocation(xpos,ypos);
		// Resizing is locked, so the grid widths above stay as laid out and the center area
		// scrolls instead.
		setResizable(false);
		setVisible(true);
	}

	/**
	 * Fills the textField_1 to textField_9 group from the first string in vecList and records the
	 * nine values in list1 in the same order; other elements are ignored.
	 */
	public void setForm1(Vector vecList) throws Exception{
		// A new list on each call, so values from an earlier load never leak into the next export.
		list1 = new ArrayList<String>();
		// Cleared first so an empty vecList leaves the panel blank and list1 empty.
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textField_6.setText("");
		textField_7.setText("");
		textField_8.setText("");
		textField_9.setText("");


		if (vecList.size() > 0) {
			// Encoding with ISO-8859-1 turns each character up to U+00FF into exactly one byte, so
			// the start and length offsets below count positions in the record string one to one.
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			int start = 0;
			int length = 3;
			String value;
			value = comUtl.strChg(bytes, start, length);

			start = 3;
			length = 8;
			value = comUtl.strChg(bytes, start, length);

			start = 11;
			length = 8;
			value = comUtl.strChg(bytes, start, length);

			start = 19;
			length = 20;
			value = comUtl.strChg(bytes, start, length);

			start = 26;
			length = 3;
			value = comUtl.strChg(bytes, start, length);

			start = 29;
			length = 4;
			// The displayed fields are contiguous: each start is the previous start plus its
			// length, 29+4 = 33, 33+8 = 41, and so on up to 71+1 = 72, so the record needs at
			// least 72 bytes.
			value = comUtl.strChg(bytes, start, length);
			textField_1.setText(value);
			list1.add(value);

			// The untrimmed slice goes both to the field and to list1, so any padding inside the
			// range is kept.
			start = 33;
			length = 8;
			value = comUtl.strChg(bytes, start, length);
			textField_2.setText(value);
			list1.add(value);

			start = 41;
			length = 2;
			value = comUtl.strChg(bytes, start, length);
			textField_3.setText(value);
			list1.add(value);

			start = 43;
			length = 8;
			value = comUtl.strChg(bytes, start, length);
			textField_4.setText(value);
			list1.add(value);

			start = 51;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_5.setText(value);
			list1.add(value);

			start = 61;
			length = 5;
			value = comUtl.strChg(bytes, start, length);
			textField_6.setText(value);
			list1.add(value);

			start = 66;
			length = 4;
			value = comUtl.strChg(bytes, start, length);
			textField_7.setText(value);
			list1.add(value);

			start = 70;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_8.setText(value);
			list1.add(value);

			// The last field of this group: one byte at offset 71, the ninth entry of list1.
			start = 71;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_9.setText(value);
			list1.add(value);

		}
	}

	/**
	 * Fills textField_10 to textField_23 and textPane from the first string in vecList and keeps
	 * 15 values in list2; amounts and the count are stored already comma-formatted.
	 */
	public void setForm2(Vector vecList) throws Exception{
		list2 = new ArrayList<String>();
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
		// The remark pane is cleared with the fields, so an empty vecList leaves the whole group
		// blank.
		textPane.setText("");

		if (vecList.size() > 0) {
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			// Text fields start at offset 36 in three 35-byte slices (36, 71, 106), then 2, 2, 50
			// and 20 bytes, reaching offset 215.
			int start = 36;
			int length = 35;
			String value;
			value = comUtl.strChg(bytes, start, length);
			// Padding is trimmed for display and export alike, so list2 holds the same text the
			// field shows.
			textField_10.setText(value.trim());
			list2.add(value.trim());

			start = 71;
			length = 35;
			value = comUtl.strChg(bytes, start, length);
			textField_11.setText(value.trim());
			list2.add(value.trim());

			start = 106;
			length = 35;
			value = comUtl.strChg(bytes, start, length);
			textField_12.setText(value.trim());
			list2.add(value.trim());

			start = 141;
			length = 2;
			value = comUtl.strChg(bytes, start, length);
			// The field shows the raw 2-byte slice while list2 stores it trimmed.
			textField_13.setText(value);
			list2.add(value.trim());

			start = 143;
			length = 2;
			value = comUtl.strChg(bytes, start, length);
			textField_14.setText(value);
			list2.add(value.trim());

			start = 145;
			length = 50;
			value = comUtl.strChg(bytes, start, length);
			textField_15.setText(value.trim());
			list2.add(value.trim());

			start = 195;
			length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_16.setText(value.trim());
			list2.add(value.trim());

			// Six 12-byte amount slices follow back to back: 215, 227, 239, 251, 263 and 275,
			// ending at 287.
			start = 215;
			length = 12;
			value = comUtl.strChg(bytes, start, length);
			// The slice is formatted with dao.makeComma before display, and the same formatted
			// text goes into list2, so the export receives grouped numbers rather than raw digits.
			textField_17.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 227;
			length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_18.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 239;
			length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_19.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 251;
			length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_20.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 263;
			length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_21.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			start = 275;
			length = 12;
			value = comUtl.strChg(bytes, start, length);
			textField_22.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			// The count is 10 bytes, 287 to 296, and is formatted the same way as the amounts.
			start = 287;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_23.setText(dao.makeComma(value));
			list2.add(dao.makeComma(value));

			// Remark slice of 1750 bytes starting at 297, so a full record reaches offset 2047.
			start = 297;
			length = 1750;
			value = comUtl.strChg(bytes, start, length);
			textPane.setText(value.trim());
			// Moves the caret back to the start so the pane shows the beginning of a long remark
			// rather than wherever setText left the caret.
			textPane.setCaretPosition(0);
			list2.add(value.trim());

		}
	}

	/**
	 * Fills textField_24 to textField_34 and textPane_1 from the first string in vecList and keeps
	 * 12 values in list3 in display order.
	 */
	public void setForm3(Vector vecList) throws Exception{
		list3 = new ArrayList<String>();
		textField_24.setText("");
		textField_25.setText("");
		textField_26.setText("");
		textField_27.setText("");
		textField_28.setText("");
		textField_29.setText("");
		textField_30.setText("");
		textField_31.setText("");
		textField_32.setText("");
		textField_33.setText("");
		textField_34.setText("");
		textPane_1.setText("");

		if (vecList.size() > 0) {
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			// Offsets run contiguously from 47: 20, 20, 11 and 20 bytes reach 118, then two 1-byte
			// codes reach 120.
			int start = 47;
			int length = 20;
			String value;
			value = comUtl.strChg(bytes, start, length);
			textField_24.setText(value.trim());
			list3.add(value.trim());

			start = 67;
			length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_25.setText(value.trim());
			list3.add(value.trim());

			// Kept untrimmed, both on screen and in list3, across its full 11 bytes, which the
			// field's 11 columns match.
			start = 87;
			length = 11;
			value = comUtl.strChg(bytes, start, length);
			textField_26.setText(value);
			list3.add(value);

			start = 98;
			length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_27.setText(value.trim());
			list3.add(value.trim());

			// Single-byte code fields at 118 and 119, shown and stored exactly as sliced.
			start = 118;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_28.setText(value);
			list3.add(value);

			start = 119;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_29.setText(value);
			list3.add(value);

			// Five 10-byte amounts at 120, 130, 140, 150 and 160, each comma-formatted for both
			// the field and list3.
			start = 120;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_30.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 130;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_31.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 140;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_32.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 150;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_33.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			start = 160;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_34.setText(dao.makeComma(value));
			list3.add(dao.makeComma(value));

			// Remark of 1750 bytes from offset 170, trimmed and scrolled to its start like the one
			// in setForm2.
			start = 170;
			length = 1750;
			value = comUtl.strChg(bytes, start, length);
			textPane_1.setText(value.trim());
			textPane_1.setCaretPosition(0);
			list3.add(value.trim());

		}
	}

	/**
	 * Shows the dispensing-institution header from the first record, then adds one table row per
	 * record in vecList, using every record including the first.
	 */
	public void setForm4(Vector vecList) throws Exception{
		list4_1 = new ArrayList<String>();
		list4_2 = new ArrayList<String>();
		textField_35.setText("");
		textField_36.setText("");
		textField_37.setText("");
		textField_38.setText("");
		textField_39.setText("");

		// The table is cleared and both lists are rebuilt on every call, and an empty vecList
		// leaves the table in its cleared state.
		table_1.clearAllData();
		// Rows are added through the table's DefaultTableModel, which requires the model to be a
		// DefaultTableModel, as the cast here assumes.
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();

		if (vecList.size() > 0) {
			// Header slices run from offset 60: 8, 50, 7, 4 and 5 bytes, ending at 134, where the
			// per-row fields begin.
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			int start = 60;
			int length = 8;
			String value;
			value = comUtl.strChg(bytes, start, length);
			textField_35.setText(value);
			list4_1.add(value);

			start = 68;
			length = 50;
			value = comUtl.strChg(bytes, start, length);
			textField_36.setText(value.trim());
			list4_1.add(value.trim());

			start = 118;
			length = 7;
			value = comUtl.strChg(bytes, start, length);
			textField_37.setText(value);
			list4_1.add(value);

			start = 125;
			length = 4;
			value = comUtl.strChg(bytes, start, length);
			textField_38.setText(value);
			list4_1.add(value);

			start = 129;
			length = 5;
			value = comUtl.strChg(bytes, start, length);
			textField_39.setText(value);
			list4_1.add(value);

			// count is taken once, so each index from 0 to count-1 is read exactly once.
			final int count = vecList.size();
			Vector vecTable_1 = vecList;
			for (int i = 0; i < count; i++) {

				// Each record is re-encoded with ISO-8859-1 so its row offsets also count one byte
				// per character.
				bytes = ((String) vecTable_1.get(i)).getBytes("8859_1");

				// One Vector per row with nine entries in header order; the same values are
				// appended to list4_2 so the export mirrors the table cell by cell.
				Vector rowData = new Vector();
				// Row fields: 4 bytes at 134, 2 at 138, 2 at 140 and 9 at 142, reaching 151.
				start = 134;
				length = 4;
				rowData.add(comUtl.strChg(bytes, start, length));
				list4_2.add(comUtl.strChg(bytes, start, length));

				start = 138;
				length = 2;
				rowData.add(comUtl.strChg(bytes, start, length));
				list4_2.add(comUtl.strChg(bytes, start, length));

				start = 140;
				length = 2;
				rowData.add(comUtl.strChg(bytes, start, length));
				list4_2.add(comUtl.strChg(bytes, start, length));

				start = 142;
				length = 9;
				rowData.add(comUtl.strChg(bytes, start, length));
				list4_2.add(comUtl.strChg(bytes, start, length));

				start = 151;
				length = 8;
				// The two dose columns pass through dao.makePoint with 3 and 2 as the second
				// argument; the same call feeds both the table and list4_2.
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 3));
				list4_2.add(dao.makePoint(comUtl.strChg(bytes, start, length), 3));

				start = 159;
				length = 3;
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length), 2));
				list4_2.add(dao.makePoint(comUtl.strChg(bytes, start, length), 2));

				// The seventh column is a 3-byte slice at offset 166, shown as cut.
				start = 166;
				length = 3;
				rowData.add(comUtl.strChg(bytes, start, length));
				list4_2.add(comUtl.strChg(bytes, start, length));

				start = 169;
				length = 10;
				// Amount column: a 10-byte slice at 169, comma-formatted and shown by the
				// right-aligned renderer.
				rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length)));
				list4_2.add(dao.makeComma(comUtl.strChg(bytes, start, length)));

				start = 179;
				// The last column takes the 1750-byte slice from offset 179, trimmed.
				length = 1750;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list4_2.add(comUtl.strChg(bytes, start, length).trim());

				// insertRow at ascending indices 0, 1, 2 and so on keeps rows in vecList order,
				// and index i never exceeds the model's row count here.
				defaultModel.insertRow(i, rowData);
			}
		}
	}

	/**
	 * 정산차수 목록을 콤보 Box 에 Setting
	 * @param exm_ordctnList
	 */
	public void setComboList(Vector exm_ordctnList) {

		// 콤보에 값을 Set 할때는 itemStateChange Event를 배제 한다.
		comboBox.removeAllItems();
		// Adding the first item to an empty combo selects it and fires a SELECTED event, so the
		// listener is detached before the loop; clearing the items beforehand can only fire a
		// deselection, which itemStateChanged ignores.
		comboBox.removeItemListener(this);

		// Every element must be a String because of the cast; an empty vector leaves the combo
		// empty.
		if (exm_ordctnList.size() > 0) {
			for (int i = 0; i < exm_ordctnList.size(); i++) {
				comboBox.addItem((String) exm_ordctnList.get(i));
			}
		}
		// Re-attached only after filling, so each refill leaves exactly one registration of this
		// frame and each later user selection triggers one lookup.
		comboBox.addItemListener(this);
	}

	/**
	 * comkey 로 지정된 단계 이후의 콤보 Box 들을 다시 Setting
	 * @param comkey
	 */
	public void setComboList(String comkey, Vector ntc_dteList, Vector rcv_noList, Vector dmd_seq_noList, Vector corr_noList, Vector corr_seq_noList, Vector spec_seq_noList, Vector prscp_seq_noList) {
		// 콤보에 값을 Set 할때는 itemStateChange Event를 배제 한다.

		if (comkey.equals("0")) {
			// Key "0" is the only one that refills comboBox_1; each later block accepts one more
			// key, so a key refills its own step and every step after it. With "3", comboBox_4 to
			// comboBox_7 are rebuilt and the first four keep their selections.
			comboBox_1.removeAllItems();
			comboBox_1.removeItemListener(this);

			for (int i=0; i<ntc_dteList.size(); i++) {
				comboBox_1.addItem(ntc_dteList.get(i));
			}

			comboBox_1.addItemListener(this);
		}

		// Only the vectors for the combos being rebuilt are read: with "6" only prscp_seq_noList
		// is used, and a key outside "0" to "6" changes nothing. comkey itself must not be null
		// because equals is called on it.
		if (comkey.equals("0") || comkey.equals("1")) {

			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);
			for (int i = 0; i < rcv_noList.size(); i++) {
				comboBox_2.addItem(rcv_noList.get(i));
			}
			comboBox_2.addItemListener(this);
		}

		// Refilled for keys "0" to "2", from dmd_seq_noList.
		if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2")) {
			comboBox_3.removeAllItems();
			comboBox_3.removeItemListener(this);
			for (int i = 0; i < dmd_seq_noList.size(); i++) {
				comboBox_3.addItem(dmd_seq_noList.get(i));
			}
			comboBox_3.addItemListener(this);
		}

		// Refilled for keys "0" to "3", from corr_noList.
		if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3")) {
			comboBox_4.removeAllItems();
			comboBox_4.removeItemListener(this);
			for (int i = 0; i < corr_noList.size(); i++) {
				comboBox_4.addItem(corr_noList.get(i));
			}
			comboBox_4.addItemListener(this);
		}

		// Refilled for keys "0" to "4", from corr_seq_noList.
		if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4")) {
			comboBox_5.removeAllItems();
			comboBox_5.removeItemListener(this);
			for (int i = 0; i < corr_seq_noList.size(); i++) {
				comboBox_5.addItem(corr_seq_noList.get(i));
			}
			comboBox_5.addItemListener(this);
		}

		// Refilled for keys "0" to "5", from spec_seq_noList.
		if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4") || comkey.equals("5")) {
			comboBox_6.removeAllItems();
			comboBox_6.removeItemListener(this);
			for (int i = 0; i < spec_seq_noList.size(); i++) {
				comboBox_6.addItem(spec_seq_noList.get(i));
			}
			comboBox_6.addItemListener(this);
		}

		// Refilled for every key from "0" to "6", so it is rebuilt whenever any earlier step
		// changes.
		if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4") || comkey.equals("5") || comkey.equals("6")) {
			comboBox_7.removeAllItems();
			comboBox_7.removeItemListener(this);
			for (int i = 0; i < prscp_seq_noList.size(); i++) {
				comboBox_7.addItem(prscp_seq_noList.get(i));
			}
			comboBox_7.addItemListener(this);
		}

	}

	/**
	 * Turns a user selection in one of the first seven combos into a controller lookup for the
	 * next step, passing every key up to and including the one just chosen.
	 */
	public void itemStateChanged(ItemEvent e) {
		// The controller is looked up on each event through its static getController rather than
		// kept in a field.
		RViewOutPrescriptETC067Controller controller = RViewOutPrescriptETC067Controller.getController();

		// JComboBox Event를 처리한다.
		if (e.getStateChange() == ItemEvent.SELECTED) {

			// All seven selections are read before branching, but each branch passes only the
			// prefix up to its source; selecting in comboBox_3, for example, sends four keys and
			// then "3".
			String exmOrdctn = (String) comboBox.getSelectedItem();
			String ntcDte = (String) comboBox_1.getSelectedItem();
			String rcvNo = (String) comboBox_2.getSelectedItem();
			String dmdSeqNo = (String) comboBox_3.getSelectedItem();
			String corrNo = (String) comboBox_4.getSelectedItem();
			String corrSeqNo = (String) comboBox_5.getSelectedItem();
			String specSeqNo = (String) comboBox_6.getSelectedItem();

			// 정산차수를 선택
			if (e.getSource() == comboBox) {
				// The string given to setComboListSpecForm follows the comkey rule of
				// setComboList, where "0" means everything after comboBox is rebuilt.
				controller.getNtcDteList(exmOrdctn);
				controller.setComboListSpecForm("0");
			}

			// 정산통보일자를 선택
			if (e.getSource() == comboBox_1) {
				controller.getRcvNoList(exmOrdctn, ntcDte);
				controller.setComboListSpecForm("1");
			}

			// 접수번호를 선택
			if (e.getSource() == comboBox_2) {
				controller.getDmdSeqNoList(exmOrdctn, ntcDte, rcvNo);
				controller.setComboListSpecForm("2");
			}

			// 청구서 일련번호를 선택
			if (e.getSource() == comboBox_3) {
				controller.getCorrNoList(exmOrdctn, ntcDte, rcvNo, dmdSeqNo);
				controller.setComboListSpecForm("3");
			}

			// 정산연번을 선택
			if (e.getSource() == comboBox_4) {
				controller.getCorrSeqNoList(exmOrdctn, ntcDte, rcvNo, dmdSeqNo, corrNo);
				controller.setComboListSpecForm("4");
			}

			// 정산일련번호를 선택
			if (e.getSource() == comboBox_5) {
				controller.getSpecSeqNoList(exmOrdctn, ntcDte, rcvNo, dmdSeqNo, corrNo, corrSeqNo);
				controller.setComboListSpecForm("5");
			}

			// 명세서일련번호를 선택
			if (e.getSource() == comboBox_6) {
				// comboBox_6 is the last step with a branch, and its key "6" matches the block in
				// setComboList that refills only comboBox_7.
				controller.getPrscpNoList(exmOrdctn, ntcDte, rcvNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
				controller.setComboListSpecForm("6");
			}

		}
	}
	/**
	 * Handles the three buttons by comparing the event source; each branch is independent, and an
	 * event matches at most one button.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == button) {
			RViewOutPrescriptETC067Controller controller = RViewOutPrescriptETC067Controller.getController();

			// All eight keys are read, including comboBox_7, which has no lookup of its own; typed
			// text in any editable combo is passed as well.
			String exmOrdno = (String) comboBox.getSelectedItem();
			String ntcDte = (String) comboBox_1.getSelectedItem();
			String rcvNo = (String) comboBox_2.getSelectedItem();
			String dmdSeqNo = (String) comboBox_3.getSelectedItem();
			String corrNo = (String) comboBox_4.getSelectedItem();
			String corrSeqNo = (String) comboBox_5.getSelectedItem();
			String specSeqNo = (String) comboBox_6.getSelectedItem();
			String prscpSeqNo = (String) comboBox_7.getSelectedItem();

			try {
				// Exceptions from the load are caught and only printed, so a failed search shows
				// no dialog to the user.
				controller.loadForm(exmOrdno, ntcDte, rcvNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpSeqNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Export builds its file name from a fixed title, asks for a location, and passes the kept
		// lists to the controller.
		if (e.getSource() == button_2) {
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "원외처방약제비 심사결과(추가)통보서(Ver.067)";
			// The regular expression replaces slash, colon, asterisk, question mark, double quote,
			// angle brackets and pipe with underscores before the title becomes the suggested file
			// name.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_"); // 파일명에 부적합한 문자를 치환
			jfc.setSelectedFile(new File(szDocTitle)); // 파일 이름 정의

			// The filter only limits which files the dialog lists; nothing here adds an extension
			// to the chosen name.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"});
			jfc.setFileFilter(filter);

			// The dialog is modal over this frame; cancelling or closing it returns a value other
			// than APPROVE_OPTION, and nothing is saved.
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) {
				// The file name and its directory are split apart here and passed to saveExcelFile
				// as separate arguments.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				RViewOutPrescriptETC067Controller conDemand = RViewOutPrescriptETC067Controller.getController();
				try {
					// The lists hold the values of the last setForm calls, while the combo
					// selections are read now, so after changing combos without searching again
					// the two can describe different records.
					conDemand.saveExcelFile(dir, fn,
							list1, list2, list3, list4_1, list4_2,
							(String) comboBox.getSelectedItem(),
							(String) comboBox_1.getSelectedItem(),
							(String) comboBox_2.getSelectedItem(),
							(String) comboBox_3.getSelectedItem(),
							(String) comboBox_4.getSelectedItem(),
							(String) comboBox_5.getSelectedItem(),
							(String) comboBox_6.getSelectedItem(),
							(String) comboBox_7.getSelectedItem()
					);
				} catch (Exception e1) {
					// A failed save is only printed to standard error, like a failed search.
					e1.printStackTrace();
				}
			}
		}
		// Shares close() with the window's close box.
		if (e.getSource() == button_1) {
			close();
		}
	}

	/**
	 * The single exit path for both the close button and the window's close box.
	 */
	public void close() {
		// Releases the frame's native resources; nothing here ends the application or clears the
		// kept lists.
		dispose();
	}
}
