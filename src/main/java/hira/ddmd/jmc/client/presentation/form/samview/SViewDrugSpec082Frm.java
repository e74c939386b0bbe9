/*
 * Shows one pharmacy claim statement taken from fixed-width text records and passes the same
 * values on for an Excel export. Each of setForm1 to setForm5 takes a Vector of record strings,
 * converts each record to ISO-8859-1 bytes, cuts fields at fixed byte offsets with comUtl.strChg,
 * and writes them into read-only text fields or one of four tables. Each also rebuilds one of
 * list1 to list5 with the same values. Button clicks are routed through actionPerformed to
 * SViewDrugSpec082Controller and SViewDemand082Controller, and the export passes all five lists.
 * Choosing a claim number in the first combo asks the controller to reload the second combo. The
 * combo contents arrive through setComboListDmd and setComboListSpec.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand082Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDrugSpec082Controller;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The frame acts as its own ActionListener and ItemListener, so every button and the claim-number
 * combo report to this one object. Its handlers tell the sources apart by comparing e.getSource()
 * with the stored component references.
 */
public class SViewDrugSpec082Frm extends JFrame implements ItemListener, ActionListener {
	 /**
	  * table_1 to table_4 are the tables inside tp_1 to tp_4. They are filled by setForm2 (one
	  * code column), setForm3 (13 columns), setForm4 (9 columns) and setForm5 (5 columns).
	  */
	 private final DdmdSortTable table_1;
	 private final DdmdSortTable table_2;
	 private final DdmdSortTable table_3;
	 private final DdmdSortTable table_4;
	 /**
	  * Each scroll pane is built from a header array, and the table it owns is taken from
	  * getJGeneralTable. The panes are what the panels lay out, while the tables receive
	  * renderers, widths and rows.
	  */
	 private final JSortTablePane tp_1;
	 private final JSortTablePane tp_2;
	 private final JSortTablePane tp_3;
	 private final JSortTablePane tp_4;
	 /**
	  * The four buttons map to searching a statement (button), opening the claim view (button_1),
	  * exporting to Excel (button_3) and closing the window (button_2); actionPerformed dispatches
	  * on these references.
	  */
	 private final JButton button;
	 private final JButton button_1;
	 private final JButton button_2;
	 private final JButton button_3;
	 /**
	  * comboBox holds claim numbers and comboBox_1 holds statement serial numbers. Both are
	  * editable, so getSelectedItem can return text the user typed instead of a listed item.
	  */
	 private final JComboBox comboBox;
	 private final JComboBox comboBox_1;
	 /**
	  * All 24 fields are display-only. setForm1 fills textField_1 to textField_24 in index order
	  * from consecutive byte slices of the header record.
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
	
	/**
	 * list1 receives 24 strings, one per text field, in textField_1 to textField_24 order. Amounts
	 * are stored after dao.makeComma, exactly as displayed.
	 */
	private ArrayList<String> list1;      //일반 내역
	/**
	 * list2 holds one 6-byte code per record passed to setForm2, in record order.
	 */
	private ArrayList<String> list2;		//상병분류기호
	/**
	 * list3 is flat rather than one list per row: each record of setForm3 appends 13 entries, so
	 * row r occupies indices 13*r to 13*r+12.
	 */
	private ArrayList<String> list3;		//조제투약내역
	/**
	 * list4 is flat: each setForm4 record appends 9 entries in column order, so row r starts at
	 * index 9*r.
	 */
	private ArrayList<String> list4;		//처방내역
	/**
	 * list5 is flat: each setForm5 record appends 5 entries, the last being the trimmed 700-byte
	 * text.
	 */
	private ArrayList<String> list5;		//특정내역
	
	/**
	 * Used only through strChg, which receives the record bytes, a start offset and a byte length
	 * for every field read in this class.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Used here only for the text formatting helpers makeComma and makePoint applied to amounts
	 * and doses before display and export.
	 */
	SviewDAO dao = new SviewDAO();

	/**
	 * Builds the complete window but loads no data: text fields and tables start empty and the
	 * combos have no items until setComboListDmd and setComboListSpec are called. The layout is a
	 * top toolbar (BorderLayout.NORTH) and a scrollable body (CENTER). The body is a GridBagLayout
	 * with the header block spanning rows 0 to 3 and the three detail tables in rows 4, 5 and 6.
	 */
	public SViewDrugSpec082Frm() {
		this.setTitle("약국 요양급여비용 명세서(ver.082)");
		// The icon comes from ImageContainer under the key "logo".
		this.setIconImage(ImageContainer.get("logo"));
		
		// The toolbar lays two sub-panels side by side with BoxLayout on the X axis: a
		// left-aligned group with the two combos and a right-aligned group with the buttons.
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		
		JPanel panel_5 = new SubPanel();
		panel_5.setBorder(null);
		panel.add(panel_5);
		panel_5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		panel_5.add(new SubLabel("청구 번호"));
		
		// Editable, so a claim number can be typed. No ItemListener is added here; setComboListDmd
		// attaches this frame after filling the list.
		comboBox = new JComboBox<String>();
		panel_5.add(comboBox);
		comboBox.setEditable(true);
		
		panel_5.add(new SubLabel("명세서 일련번호"));
		
		// Also editable. This combo is never given a listener that itemStateChanged reacts to,
		// because that method only checks for comboBox.
		comboBox_1 = new JComboBox<String>();
		comboBox_1.setEditable(true);
		panel_5.add(comboBox_1);
		
		// FlowLayout.RIGHT pushes the buttons to the right edge of the toolbar.
		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		
		// Button is the project's own component built from a key string. Each button registers
		// this frame, and actionPerformed chooses the action by source identity, so adding a
		// button needs both a field and a matching branch there.
		button = new Button("button.search");
		panel_100.add(button);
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
		
		// Horizontal scrolling is turned off on the outer pane, so the body is only scrolled
		// vertically. Wide content must fit or be scrolled inside the individual table panes.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		
		// panel_1 holds the whole statement. Its seven rowHeights entries match the rows used: 0
		// to 3 for the header block and 4 to 6 for the three tables. The three table rows carry
		// weight 1.0 and take any extra height.
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{891, 10};
		gbl_panel_1.rowHeights = new int[]{30, 0, 0, 0, 0, 42, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		// panel_2 holds the header fields in three stacked sub-panels: panel_3 at row 0, panel_8
		// at row 1 and panel_12 at row 2.
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
				
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		// gridheight 4 lets the header block cover rows 0 to 3 of panel_1, so the first table
		// lands at gridy 4.
		gbc_panel_2.gridheight = 4;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{903, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 1.0, 1.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		// panel_3 is one row of five label and field pairs.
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
		// The 14 column slots alternate label, field and spacer: labels sit in columns 0, 3, 6, 9
		// and 12, fields in 1, 4, 7, 10 and 13, and columns 2, 5, 8 and 11 are left empty as gaps.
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
		// setColumns only sets the preferred width. It does not limit the text, so setForm1 can
		// still put its 4-byte slice here.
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
		textField_2.setColumns(5);
		
		SubLabel label2 = new SubLabel("사업장(보장기관)기호");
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
		
		// panel_8 puts the two-row subscriber block (panel_9, column 0) beside the titled
		// claim-type block (panel_10, column 2). Column 1 has weight 1.0 and absorbs spare width
		// between them.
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
		gbl_panel_8.columnWidths = new int[]{0, 41, 0, 0};
		gbl_panel_8.rowHeights = new int[]{0, 0};
		gbl_panel_8.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_8.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_8.setLayout(gbl_panel_8);
		
		// panel_10 is a 2 by 2 grid of labels and fields: code and receipt number on row 0, reason
		// code and statement serial number on row 1. The serial-number pair is added near the end
		// of the constructor.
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
		// textField_7 is made read-only and white here. Most other fields get the same treatment
		// in the batch further down, where textField_7 is not listed.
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
		
		// panel_9 is a 2 by 2 grid of name and number fields. All four fields are given ten
		// columns so the pairs line up.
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
		gbl_panel_9.columnWidths = new int[]{112, 0, 105, 0, 0};
		gbl_panel_9.rowHeights = new int[]{0, 0, 0};
		gbl_panel_9.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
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
		
		SubLabel label9 = new SubLabel("증번호(보장시설기호)");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 2;
		gbc_label_13.gridy = 0;
		panel_9.add(label9, gbc_label_13);
		
		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 5, 0);
		gbc_textField_11.gridx = 3;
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
		gbc_label_15.gridx = 2;
		gbc_label_15.gridy = 1;
		panel_9.add(label11, gbc_label_15);
		
		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.anchor = GridBagConstraints.WEST;
		gbc_textField_13.gridx = 3;
		gbc_textField_13.gridy = 1;
		panel_9.add(textField_13, gbc_textField_13);
		textField_13.setColumns(10);
		
		// panel_12 holds the prescription and date fields on row 0, the amount fields on rows 3 to
		// 5, and the diagnosis table in column 9 across all six rows.
		JPanel panel_12 = new JPanel();
		panel_12.setBackground(Color.WHITE);
		panel_12.setBorder(null);
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 2;
		panel_2.add(panel_12, gbc_panel_12);
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		// Eleven column slots: labels in 0, 3 and 6, fields in 1, 4 and 7, gaps in 2, 5 and 8, and
		// column 9 for the diagnosis table pane.
		gbl_panel_12.columnWidths = new int[]{0, 108, 17, 0, 112, 17, 0, 113, 12, 61, 0};
		gbl_panel_12.rowHeights = new int[]{26, 0, 0, 0, 0, 0};
		gbl_panel_12.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		gbl_panel_12.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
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
		
		// gridheight 6 lets the diagnosis pane run beside every row of panel_12 instead of
		// stretching one row.
		JPanel panel_13 = new SubPanel();
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.gridheight = 6;
		gbc_panel_13.gridx = 9;
		gbc_panel_13.gridy = 0;
		panel_12.add(panel_13, gbc_panel_13);
		
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[]{79, 0};
		gbl_panel_13.rowHeights = new int[]{70, 0};
		gbl_panel_13.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_13.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_13.setLayout(gbl_panel_13);
		
		String columnHeader_1[] = {"상병분류기호"};

		// One-column sort table for the diagnosis codes. The pane is disabled and sized 95 by 100,
		// and every column is made non-editable later in the constructor.
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setEnabled(false);
		tp_1.setPreferredSize(new Dimension(95, 100));
		table_1 = tp_1.getJGeneralTable();
		table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The two renderers are shared by all tables: examCrr centers cell text and examCrrR
		// right-aligns it. Codes and indicators use the centered one and numbers the right-aligned
		// one.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
		// getColumn looks the column up by its header identifier. Using the same array element
		// keeps it in step, but a header that matches no column makes JTable throw
		// IllegalArgumentException.
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);
		
		// The label spans rows 1 to 3 while its field, textField_17, spans rows 2 and 3, so the
		// total-amount pair sits level with the other amounts in row 3.
		SubLabel label15 = new SubLabel("요양급여비용총액");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.gridheight = 3;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 0;
		gbc_label_26.gridy = 1;
		panel_12.add(label15, gbc_label_26);
		
		textField_17 = new JTextField();
		// Amount fields 17 to 24 are right-aligned because setForm1 fills them with
		// comma-formatted numbers.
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
		
		SubLabel label19 = new SubLabel("진료비 총액");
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
		gbc_label_32.insets = new Insets(0, 0, 0, 5);
		gbc_label_32.gridx = 0;
		gbc_label_32.gridy = 5;
		panel_12.add(label21, gbc_label_32);
		
		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_23.setColumns(7);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 0, 5);
		gbc_textField_23.gridx = 1;
		gbc_textField_23.gridy = 5;
		panel_12.add(textField_23, gbc_textField_23);
		
		SubLabel label22 = new SubLabel("수진자요양급여비용총액");
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.insets = new Insets(0, 0, 0, 5);
		gbc_label_33.gridx = 3;
		gbc_label_33.gridy = 5;
		panel_12.add(label22, gbc_label_33);
		
		textField_24 = new JTextField();
		textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_24.setColumns(7);
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 0, 5);
		gbc_textField_24.gridx = 4;
		gbc_textField_24.gridy = 5;
		panel_12.add(textField_24, gbc_textField_24);
		
		// The dispensing table sits in row 4 of panel_1, directly under the header block that
		// covers rows 0 to 3.
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "조제투약내역",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 4;
		panel_1.add(panel_14, gbc_panel_14);
		
		// Thirteen headers, matching the thirteen values each setForm3 record adds to a row.
		// Renderers and widths below refer to these by index, so inserting a header shifts every
		// later index.
		String columnHeader_2[] = {"항", "목", "줄", "코드구분","코드","단가","1일투약량,투약(실시)횟수","총투약일수(실시횟수)","1회투약량","금액","상한가","약제상한차액","조제구분"};
		// One width per header, and the loop below reads this array by table column index, so its
		// length must equal the column count. The widths add up to 940 pixels, inside the
		// 962-pixel column of panel_14.
		int columnHeader_width2[] = {20, 20, 30, 50, 60, 80, 150, 140, 80, 80, 80, 80, 70};
		GridBagLayout gbl_panel_14 = new GridBagLayout();
		gbl_panel_14.columnWidths = new int[]{962, 0};
		gbl_panel_14.rowHeights = new int[]{70, 0};
		gbl_panel_14.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_14.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_14.setLayout(gbl_panel_14);
		
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		tp_2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tp_2.setPreferredSize(new Dimension(95, 120));
		table_2 = tp_2.getJGeneralTable();
		// AUTO_RESIZE_OFF makes JTable keep each column at its preferred width instead of
		// squeezing all thirteen into the viewport.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Runs to getColumnCount, so a header added without a matching width entry throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		}
		
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns 0, 1, 3, 4 and 12 hold codes and are centered. The remaining columns, 2 and 5 to
		// 11, hold line numbers, prices, doses and amounts and are right-aligned.
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[12]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[7]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[11]).setCellRenderer(examCrrR);
		GridBagConstraints gbc_tp_2 = new GridBagConstraints();
		gbc_tp_2.anchor = GridBagConstraints.NORTH;
		gbc_tp_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_2.gridx = 0;
		gbc_tp_2.gridy = 0;
		panel_14.add(tp_2, gbc_tp_2);
				
		// The prescription table takes row 5 of panel_1, the row given a fixed 42-pixel minimum
		// height in rowHeights.
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "처방내역 사항",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 5;
		panel_1.add(panel_15, gbc_panel_15);
		
		// Nine headers in the order setForm4 appends values. Columns 0, 1, 5 and 6 are centered
		// and 2, 3, 4, 7 and 8 right-aligned by the lines below.
		String columnHeader_3[] = {"처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수"};
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[]{962, 0};
		gbl_panel_15.rowHeights = new int[]{70, 0};
		gbl_panel_15.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_15.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_15.setLayout(gbl_panel_15);
		
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(95, 100));
		table_3 = tp_3.getJGeneralTable();
		// Unlike the dispensing table, this one keeps AUTO_RESIZE_ALL_COLUMNS, so its nine columns
		// share the viewport width without per-column widths.
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table_3.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[5]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[6]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[3]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[4]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[7]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[8]).setCellRenderer(examCrrR);
		GridBagConstraints gbc_tp_3 = new GridBagConstraints();
		gbc_tp_3.anchor = GridBagConstraints.NORTH;
		gbc_tp_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_3.gridx = 0;
		gbc_tp_3.gridy = 0;
		panel_15.add(tp_3, gbc_tp_3);
		
		// The special-entries table fills the last row, 6, of panel_1.
		JPanel panel_16 = new JPanel();
		panel_16.setBackground(Color.WHITE);
		panel_16.setBorder(new TitledBorder(null, "특정내역 기재란",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_16 = new GridBagConstraints();
		gbc_panel_16.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_16.gridx = 0;
		gbc_panel_16.gridy = 6;
		panel_1.add(panel_16, gbc_panel_16);
		
		// Five headers in the order setForm5 appends values. The last column receives the long
		// trimmed text.
		String columnHeader_4[] = {"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"};
		GridBagLayout gbl_panel_16 = new GridBagLayout();
		gbl_panel_16.columnWidths = new int[]{962, 0};
		gbl_panel_16.rowHeights = new int[]{70, 0};
		gbl_panel_16.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_16.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_16.setLayout(gbl_panel_16);
		
		tp_4 = new JSortTablePane(columnHeader_4);
		tp_4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		GridBagConstraints gbc_tp_4 = new GridBagConstraints();
		gbc_tp_4.anchor = GridBagConstraints.NORTH;
		gbc_tp_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_4.gridx = 0;
		gbc_tp_4.gridy = 0;
		panel_16.add(tp_4, gbc_tp_4);
		// Setting the preferred size after add is fine because GridBagLayout reads it only when
		// the panel is laid out.
		tp_4.setPreferredSize(new Dimension(95, 100));
		table_4 = tp_4.getJGeneralTable();
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table_4.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Fixed widths with AUTO_RESIZE_OFF: 80+100+70+100+586 = 936 pixels, most of it for the
		// long text in column 4.
		table_4.setPreferredWidth(0, 80);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 70);
		table_4.setPreferredWidth(3, 100);
		table_4.setPreferredWidth(4, 586);
		
		// Column 4 gets no shared renderer and keeps the table's default renderer for its text.
		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);
		
		// Every header field is read-only because the form only shows data read from records.
		// textField_7 and textField_8 are set read-only where they are created.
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

		// All cells of all four tables are made non-editable through the project table's
		// setColumnEditable, one column at a time.
		for(int i=0;i<table_1.getColumnCount();i++) 	table_1.setColumnEditable(i, false);
		for(int i=0;i<table_2.getColumnCount();i++) 	table_2.setColumnEditable(i, false);
		for(int i=0;i<table_3.getColumnCount();i++) 	table_3.setColumnEditable(i, false);
		for(int i=0;i<table_4.getColumnCount();i++) 	table_4.setColumnEditable(i, false);
		
		// A white background is forced on each read-only field so it matches the white panels
		// instead of whatever colour the look and feel uses for non-editable fields.
		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		textField_3.setBackground(new Color(255, 255, 255));
		textField_4.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));
		textField_6.setBackground(new Color(255, 255, 255));
		textField_9.setBackground(new Color(255, 255, 255));
		
		// textField_8 is created this late but still lands at cell (4,1) of panel_10, because
		// GridBagLayout places components by their constraints, not by the order they were added.
		// Being final, it only has to be assigned somewhere in the constructor.
		SubLabel label23 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.insets = new Insets(0, 0, 0, 5);
		gbc_label_10.gridx = 3;
		gbc_label_10.gridy = 1;
		panel_10.add(label23, gbc_label_10);
		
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
		
		// DO_NOTHING_ON_CLOSE stops the frame from closing itself. The window-closing listener
		// then calls close(), so the title-bar close button and button_2 take the same path.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent we) {
				close();
			}
		});

		
	}

	/**
	 * Fills the header fields from the first string of vecList only; any further elements are
	 * ignored. The record is read as contiguous slices from byte 0 to byte 227, and each value is
	 * also appended to a fresh list1.
	 */
	public void setForm1(Vector<String> vecList) throws Exception{
		
		// list1 is replaced on every call, and all 24 fields are cleared first. So an empty
		// vecList leaves a blank form and an empty list1 instead of values from the previous
		// statement.
		list1 = new ArrayList<>();
		
		 // 초기화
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
		 
		
		 // With an empty vector nothing is parsed, and the fields and list1 stay empty.
		 if(vecList.size()>0) {
			 // ISO-8859-1 turns each char in the range 0 to 255 into exactly one byte, so the
			 // fixed offsets below count bytes of the record string.
			 byte[] bytes = vecList.firstElement().getBytes("8859_1");

			// The first two slices (0 to 9 and 10 to 14) are read into s and then overwritten, so
			// nothing from bytes 0 to 14 reaches the form. Every record type in this class starts
			// its own fields at byte 15.
			int start=0, length=10;
			String s;
			s = comUtl.strChg(bytes,start,length);
			
			 start=10; length=5;
			 s = comUtl.strChg(bytes,start,length);
              
			 start=15; length=4;
			 // Offsets are contiguous: each start is the previous start plus its length. For
			 // example, 15+4 gives 19 for the next field, and 19+8 gives 27.
			 s = comUtl.strChg(bytes,start,length); //서식번호
			 textField_1.setText(s); list1.add(s);
              
			 start=19; length=8;
			 s = comUtl.strChg(bytes,start,length); //요양기관(의료급여기관)기호
			 textField_2.setText(s); list1.add(s);
              
			 start=27; length=11;
			 s = comUtl.strChg(bytes,start,length); //사업장(보장기관)기호
			 textField_3.setText(s); list1.add(s);
              
			 start=38; length=1;
			 s = comUtl.strChg(bytes,start,length); //의료급여종별구분
			 textField_4.setText(s); list1.add(s);
              
			 start=39; length=1;
			 s = comUtl.strChg(bytes,start,length); //공상등구분
			 textField_5.setText(s); list1.add(s);
              
			 start=40; length=1;
			 s = comUtl.strChg(bytes,start,length); //청구구분 코드
			 textField_6.setText(s); list1.add(s);
              
			 start=41; length=7;
			 s = comUtl.strChg(bytes,start,length); //접수번호
			 textField_7.setText(s); list1.add(s);
              
			 start=48; length=5;
			 s = comUtl.strChg(bytes,start,length); //명세서일련번호
			 textField_8.setText(s); list1.add(s);
              
			 start=53; length=2;
			 s = comUtl.strChg(bytes,start,length); //사유코드
			 textField_9.setText(s); list1.add(s);
              
			 start=55; length=20;
			 s = comUtl.strChg(bytes,start,length); //가입자(세대주)성명
			 // Each of the three name and number slices is 20 bytes wide: 55 to 74, 75 to 94 and
			 // 95 to 114.
			 textField_10.setText(s); list1.add(s);
              
			 start=75; length=20;
			 s = comUtl.strChg(bytes,start,length); //증번호(보장시설기호)
			 textField_11.setText(s); list1.add(s);
              
			 start=95; length=20;
			 s = comUtl.strChg(bytes,start,length); //수진자(성명)
			 textField_12.setText(s); list1.add(s);
              
			 start=115; length=13;
			 // 13 bytes at 115 to 127; the next field starts at 128 = 115+13.
			 s = comUtl.strChg(bytes,start,length); //수진자(주민번호)
			 textField_13.setText(s); list1.add(s);
              
			 start=128; length=8;
			 s = comUtl.strChg(bytes,start,length); //처방전 발급기관기호
			 textField_14.setText(s); list1.add(s);
              
			 start=136; length=8;
			 s = comUtl.strChg(bytes,start,length); //조제투약일자
			 textField_15.setText(s); list1.add(s);
              
			 start=144; length=3;
			 s = comUtl.strChg(bytes,start,length); //요양급여일수(투약일수)
			 textField_16.setText(s); list1.add(s);
              
			 start=147; length=10;
			 // The eight amount fields are 10 bytes each, from 147 up to 217+10 = 227, the end of
			 // the header record.
			 s = comUtl.strChg(bytes,start,length); //요양급여비용총액
			 // makeComma is called twice with the same slice, once for the field and once for
			 // list1, so the exported value is the same formatted text as the displayed one.
			 textField_17.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=157; length=10;
			 s = comUtl.strChg(bytes,start,length); //본인일부부담금
			 textField_18.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=167; length=10;
			 s = comUtl.strChg(bytes,start,length); //청구액
			 textField_19.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=177; length=10;
			 s = comUtl.strChg(bytes,start,length); //지원금
			 textField_20.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=187; length=10;
			 s = comUtl.strChg(bytes,start,length); //진료비총액
			 textField_21.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=197; length=10;
			 s = comUtl.strChg(bytes,start,length); //보훈청구액
			 textField_22.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=207; length=10;
			 s = comUtl.strChg(bytes,start,length); //약제상한차액총액
			 textField_23.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
              
			 start=217; length=10;
			 s = comUtl.strChg(bytes,start,length); //수진자요양급여비용총액
			 textField_24.setText(dao.makeComma(s)); list1.add(dao.makeComma(s));
			}
	}
	
	/**
	 * Rebuilds the one-column diagnosis table and list2 from every record in vecList, one row per
	 * record, reading 6 bytes at offset 15 (bytes 15 to 20).
	 */
	public void setForm2(Vector<String> vecList) throws Exception{
		DefaultTableModel defaultModel;
		// The table is cleared before rows are inserted, so the new rows go in at indices 0, 1, 2
		// and so on in input order.
		table_1.clearAllData();
		defaultModel = (DefaultTableModel) table_1.getModel();	
		list2 = new ArrayList<>();
		
		  if(vecList.size()>0){
  			int start,length;
			String str;
  			for(int i=0;i<vecList.size();i++) { 
  				// Each record gets its own byte array and its own row vector, because insertRow
  				// takes the Vector itself as the row.
  				byte[] bytes = vecList.get(i).getBytes("8859_1");
  				Vector<String> vecData = new Vector<String>();
  				
  				start=15; length=6;
				str = comUtl.strChg(bytes,start,length); //상병분류기호
				vecData.add(str); list2.add(str);
				// insertRow at i places rows in record order. With three records, rows 0, 1 and 2
				// match vecList elements 0, 1 and 2.
				defaultModel.insertRow(i,vecData);
				
  			}//end for
  		 }
  	}
	
	/**
	 * Rebuilds the dispensing table and list3, reading 13 contiguous fields from byte 15 to byte
	 * 92 of each record; each record becomes one 13-cell row.
	 */
	public void setForm3(Vector<String> vecList)throws Exception{
		list3 = new ArrayList<>();
		table_2.clearAllData();
		DefaultTableModel defaultModel;
		defaultModel = (DefaultTableModel) table_2.getModel();	
		
		  if(vecList.size()>0){
  			int start,length;
			String str;
  			for(int i=0;i<vecList.size();i++) { 
  				byte[] bytes = vecList.get(i).getBytes("8859_1");
  				Vector<String> vecData = new Vector<String>();

				// Offsets chain without gaps: 15+2=17, 17+2=19, 19+4=23, 23+1=24, 24+9=33, and so
				// on up to the last one-byte field at 92.
				start=15; length=2;
				str = comUtl.strChg(bytes,start,length); //항
				vecData.add(str); list3.add(str);                 
				
				start=17; length=2;
				str = comUtl.strChg(bytes,start,length); //목
				vecData.add(str); list3.add(str);                 

				start=19; length=4;
				str = comUtl.strChg(bytes,start,length); //줄
				vecData.add(str); list3.add(str);
				
				start=23; length=1;
				str = comUtl.strChg(bytes,start,length); //코드구분
				vecData.add(str); list3.add(str);                 

				start=24; length=9;
				str = comUtl.strChg(bytes,start,length); //코드
				vecData.add(str); list3.add(str);                 

				// The 10-byte unit price is passed through dao.makePoint with 2, then
				// dao.makeComma. The row and list3 both get the doubly formatted text.
				start=33; length=10;   //단가
			   str = comUtl.strChg(bytes,start,length);
			   vecData.add(dao.makeComma(dao.makePoint(str,2))); list3.add(dao.makeComma(dao.makePoint(str,2)));                 

			    start=43; length=7;
				str = comUtl.strChg(bytes,start,length);//1일 투약량
				// The 7-byte daily-dose slice goes through dao.makePoint with 2 and no comma
				// formatting. It fills the column headed with the daily dose and count.
				vecData.add(dao.makePoint(str,2)); list3.add(dao.makePoint(str,2));

				start=50; length=3;
				str = comUtl.strChg(bytes,start,length);//총투약일수(실시횟수)
				vecData.add(str); list3.add(str);

				start=53; length=9;
				str = comUtl.strChg(bytes,start,length);//1회투약량
				// The 9-byte single-dose slice uses dao.makePoint with 4 instead of 2, the same
				// call setForm4 uses for its 9-byte single-dose field.
				vecData.add(dao.makePoint(str,4)); list3.add(dao.makePoint(str,4));

				start=62; length=10;
				str = comUtl.strChg(bytes,start,length);//금액
				// The three 10-byte money fields at 62, 72 and 82 get makeComma only, the same
				// treatment as the header amounts in setForm1.
				vecData.add(dao.makeComma(str)); list3.add(dao.makeComma(str));

				start=72; length=10;
				str = comUtl.strChg(bytes,start,length);//상한가
				vecData.add(dao.makeComma(str)); list3.add(dao.makeComma(str));

				start=82; length=10;
				str = comUtl.strChg(bytes,start,length);//약제상한차액
				vecData.add(dao.makeComma(str)); list3.add(dao.makeComma(str));

				start=92; length=1;
				str = comUtl.strChg(bytes,start,length);//조제구분
				vecData.add(str); list3.add(str);                              
				
				// The row holds exactly 13 values in header order. Adding or removing a slice here
				// shifts every later column and every later list3 index.
				defaultModel.insertRow(i,vecData);
  			}//end for
  		 }
	}
	
	/**
	 * Rebuilds the prescription table and list4: nine contiguous fields from byte 15 to 62, one
	 * row per record.
	 */
	public void setForm4(Vector<String> vecList) throws Exception{
		list4 = new ArrayList<>();
		table_3.clearAllData();
		DefaultTableModel defaultModel;
		defaultModel = (DefaultTableModel) table_3.getModel();
 
		
 		  if(vecList.size()>0){
 			int start,length;
			String str;
 			for(int i=0;i<vecList.size();i++) { 
 				byte[] bytes = vecList.get(i).getBytes("8859_1");
 				Vector<String> vecData = new Vector<String>();	
 				
				// Offsets chain 15+13=28, 28+3=31, 31+4=35, 35+4=39, 39+1=40, 40+9=49, 49+9=58,
				// 58+2=60, ending at 60+3=63.
				start=15; length=13;
				str = comUtl.strChg(bytes,start,length);//처방전발급번호
				vecData.add(str); list4.add(str);
 
				start=28; length=3;
				str = comUtl.strChg(bytes,start,length);//사용기간
				vecData.add(str); list4.add(str);                              

				start=31; length=4;
				str = comUtl.strChg(bytes,start,length);//반복조제횟수
				vecData.add(str); list4.add(str);

				start=35; length=4;
				str = comUtl.strChg(bytes,start,length);//줄번호
				vecData.add(str); list4.add(str);

				start=39; length=1;
				str = comUtl.strChg(bytes,start,length);//코드구분
				vecData.add(str); list4.add(str);                              

				start=40; length=9;
				str = comUtl.strChg(bytes,start,length);//코드
				vecData.add(str); list4.add(str);

				start=49; length=9;
				str = comUtl.strChg(bytes,start,length);//1회투약량
				// Only the single-dose field is reformatted here, with dao.makePoint and 4. The
				// other eight values are shown as sliced.
				vecData.add(dao.makePoint(str,4)); list4.add(dao.makePoint(str,4));

				start=58; length=2;
				str = comUtl.strChg(bytes,start,length);//1일투여횟수
				vecData.add(str); list4.add(str);

				start=60; length=3;
				str = comUtl.strChg(bytes,start,length);//총투약일수
				vecData.add(str); list4.add(str);

				// Each row has nine values matching columnHeader_3, and list4 gets the same nine
				// in the same order.
				defaultModel.insertRow(i,vecData);
 			}//end for
 		 }
	}
	
	/**
	 * Rebuilds the special-entries table and list5: five fields per record running from byte 15 to
	 * byte 737.
	 */
	public void setForm5(Vector<String> vecList)throws Exception{
		list5 = new ArrayList<>();
		table_4.clearAllData();
		DefaultTableModel defaultModel;
		defaultModel = (DefaultTableModel) table_4.getModel();
		
 		   if(vecList.size()>0){
 			int start,length;
			String str;
 			for(int i=0;i<vecList.size();i++) { 
 				byte[] bytes = vecList.get(i).getBytes("8859_1");
 				Vector<String> vecData = new Vector<String>();		

 				// The four short fields chain 15+1=16, 16+13=29, 29+4=33 and 33+5=38, and the
 				// free-text field starts at 38.
 				start=15; length=1;
				str = comUtl.strChg(bytes,start,length);//발생단위구분
				vecData.add(str); list5.add(str);                              
				
				start=16; length=13;
				str = comUtl.strChg(bytes,start,length);//처방전발급번호
				vecData.add(str); list5.add(str);

				start=29; length=4;
				str = comUtl.strChg(bytes,start,length);//줄번호
				vecData.add(str); list5.add(str);

				start=33; length=5;
				str = comUtl.strChg(bytes,start,length);//특정내역구분
				vecData.add(str); list5.add(str);                              

				// The free text is 700 bytes wide (38 to 737) and is trimmed, so the trailing
				// padding of a short entry does not reach the table or list5.
				start=38; length=700;
				str = comUtl.strChg(bytes,start,length).trim();//특정내역
				vecData.add(str); list5.add(str);                              
				
				defaultModel.insertRow(i,vecData);
 			}//end for
 		 }
	}

	/**
	 * 폼 화면에 보여주는 메소드
	 */
	public void viewForm() {
		// Fixes the size at 1015 by 700 before reading it back with getSize, so the centering uses
		// those numbers.
		setSize(1015, 700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		// Centers the frame on the screen. On a 1920 by 1080 screen, x = 960 - 507.5 = 452.5, cast
		// to 452, and y = 540 - 350 = 190.
		int xpos = (int) (screen.getWidth() / 2 - (frm.getWidth() / 2));
		int ypos = (int) (screen.getHeight() / 2 - (frm.getHeight() / 2)) ;
		setLocation(xpos, ypos);
		// Resizing is turned off, so the fixed GridBag widths and table widths stay as laid out.
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Runs on the event thread for all four buttons. Each branch compares the source with one
	 * stored button, so at most one branch acts per event. Failures in search and export are only
	 * printed as stack traces.
	 */
	public void actionPerformed(ActionEvent e) {
		// The controller is fetched through its static getController on every event, before the
		// source is checked.
		SViewDrugSpec082Controller conDrugSpec = SViewDrugSpec082Controller.getController();
		if (e.getSource() == button) {
			try {
				// Both combo selections are converted with toString. With no selected item,
				// getSelectedItem returns null, and the resulting NullPointerException is caught
				// by the catch below and printed.
				conDrugSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if(e.getSource() == button_1){
			SViewDemand082Controller conDemand = SViewDemand082Controller.getController();
			// Opens the claim view through the other controller, passing it the directory that
			// getDir returns.
			conDemand.init(conDrugSpec.getDir());
		}
		
		if(e.getSource() == button_3) {
			// The save dialog starts with a suggested file name and an xls filter. Export runs
			// only when the user confirms.
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");

			String szDocTitle = "약국 요양급여 비용명세서(Ver.082)";			
	        // The regex class matches the characters / : * ? " < > | and replaces each with an
	        // underscore. The fixed title contains none of them, so it passes through unchanged.
	        szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");

	        jfc.setSelectedFile(new File(szDocTitle));

			// The description and extension array go to MakeFileFilter, which is declared outside
			// this class.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) {
				// The chosen file's bare name and the dialog's current directory are passed
				// separately. No extension is added here, so the name goes on as typed.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewDrugSpec082Controller conDemand = SViewDrugSpec082Controller.getController();
				try {
					// Passes all five lists and both combo selections. Each list exists only after
					// its setForm method has run.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4, list5, (String)comboBox.getSelectedItem(), (String)comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}				
		}
		
		if(e.getSource() == button_2) {
			close();
		}
			
	}
	
	/**
	 * Only the claim-number combo is acted on; events from any other source are ignored. JComboBox
	 * fires one event when the old item is deselected and another when the new one is selected,
	 * and this method does not check getStateChange, so one change makes both controller calls
	 * twice.
	 */
	public void itemStateChanged(ItemEvent e) {
		SViewDrugSpec082Controller conDrugSpec = SViewDrugSpec082Controller.getController();
		
		if(e.getSource() == comboBox) {
			// The cast to String works for typed text as well as listed items, because the combo
			// holds Strings.
			String dmdNo = (String) this.comboBox.getSelectedItem();
			// The serial numbers are requested for the chosen claim first, then
			// setComboListSpecForm runs. The order matters if the second call uses what the first
			// one loaded.
			conDrugSpec.getSpecSeqNoList(dmdNo);
			conDrugSpec.setComboListSpecForm();
		}
	}
	
	/**
	 * Replaces every claim number with dmdnoList, keeping this frame detached while doing so.
	 * Otherwise removeAllItems and addItem would fire item events and re-query serial numbers for
	 * each intermediate selection.
	 */
	public void setComboListDmd(Vector<String> dmdnoList){
		// Removing first also stops duplicate registration, since addItemListener at the end would
		// otherwise add the frame again on each call. Removing a listener that was never added
		// does nothing.
		comboBox.removeItemListener(this);
		comboBox.removeAllItems();
		
		for(Iterator<String> ite=dmdnoList.iterator();ite.hasNext();){
			comboBox.addItem(ite.next());
		}
		// Reattached only after filling. The selection made when the first item goes into the
		// empty combo therefore does not trigger itemStateChanged, and the serial list is not
		// reloaded from here.
		comboBox.addItemListener(this);
	}
	
	/**
	 * Replaces the serial numbers. Items are removed while the frame may still be attached; any
	 * events from that reach itemStateChanged, which ignores comboBox_1 as a source.
	 */
	public void setComboListSpec(Vector<String> specseqnoList){
		comboBox_1.removeAllItems();
		// Removing before re-adding keeps exactly one registration of this frame on comboBox_1,
		// however often the list is refreshed.
		comboBox_1.removeItemListener(this);
		
		for(Iterator<String> ite=specseqnoList.iterator();ite.hasNext();){
			comboBox_1.addItem(ite.next());
		}
		comboBox_1.addItemListener(this);
	}
	
	/**
	 * 폼 종료 메소드
	 */
	public void close() {
		// dispose releases the window's native resources. Both the close button and the
		// window-closing listener end here.
		dispose();
	}
	

}
