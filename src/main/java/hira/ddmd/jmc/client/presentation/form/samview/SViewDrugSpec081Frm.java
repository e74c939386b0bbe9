/*
 * Builds a read-only Swing window that shows one pharmacy statement record set and lets the user
 * reload it, open the claim view, export it or close it. The controller pushes data in.
 * setComboListDmd and setComboListSpec fill the two selectors, and setForm1 to setForm5 each take
 * fixed-width text records, cut fields at byte offsets with comUtl.strChg, and write them to the
 * text fields or to one of four tables. Each setForm method also keeps a flat copy of what it
 * shows in list1 to list5. Button clicks reach actionPerformed, and the export hands over those
 * five lists, so it reflects the most recent setForm calls. Choosing a claim number in the first
 * selector starts a sequence-number lookup through itemStateChanged.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand081Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDrugSpec081Controller;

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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * 약국 요양급여비용 명세서 (Ver.081) 조회 화면
 */
public class SViewDrugSpec081Frm extends JFrame implements ItemListener, ActionListener {
	
	/**
	 * The four tables come from tp_1 to tp_4 through getJGeneralTable and are filled by setForm2
	 * to setForm5 in that order. Each of those methods clears its table before adding rows, so a
	 * reload replaces the previous rows instead of appending to them.
	 */
	private final DdmdSortTable table_1;				// 상병분류기호
	private final DdmdSortTable table_2;				// 조제투약내역
	private final DdmdSortTable table_3;				// 처방내역 사항
	private final DdmdSortTable table_4;				// 특정내역 
	
	/**
	 * Sort-table panes that own table_1 to table_4. The layout code places the panes, not the
	 * tables, and the tables are reached only through getJGeneralTable after each pane is built.
	 */
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;			
	private final JSortTablePane tp_4;
	
	/**
	 * Search button. actionPerformed sends the current text of both selectors to the drug-spec
	 * controller's loadForm.
	 */
	private final JButton button;
	/**
	 * Opens the claim view through SViewDemand081Controller.init, passing the directory that the
	 * drug-spec controller reports. This frame stays open.
	 */
	private final JButton button_1;
	/**
	 * Close button. It takes the same path as the window's close box, and both end in close().
	 */
	private final JButton button_2;
	/**
	 * Export button. It opens a save dialog and passes list1 to list5 plus both selector values to
	 * the controller's saveExcelFile.
	 */
	private final JButton button_3;
	/**
	 * Editable claim-number selector. Its item listener is attached only inside setComboListDmd,
	 * so itemStateChanged receives no events from this box until that method has run at least
	 * once.
	 */
	private final JComboBox comboBox;
	/**
	 * Editable sequence-number selector. itemStateChanged acts only on comboBox, so selection
	 * changes here reach the listener but start no lookup. The chosen value is read only when
	 * Search or Export is pressed.
	 */
	private final JComboBox comboBox_1;
	private final JTextField textField_1;				// 서식번호
	private final JTextField textField_2;				// 요양기관기호
	private final JTextField textField_3;				// 사업장기호
	private final JTextField textField_4;				// 의료급여종별
	private final JTextField textField_5;				// 공상등구분
	private final JTextField textField_6;				// 코드
	private final JTextField textField_7;				// 접수번호
	private final JTextField textField_8;				// 명세서일련번호
	private final JTextField textField_9;				// 사유코드
	private final JTextField textField_10;				// 세대주명
	private final JTextField textField_11;				// 증번호
	private final JTextField textField_12;				// 수진자성명
	private final JTextField textField_13;				// 수진자 주민번호		
	private final JTextField textField_14;				// 처방발급기관기호
	private final JTextField textField_15;				// 조제투약일자
	private final JTextField textField_16;				// 요양급여일수
	private final JTextField textField_17;				// 요양급여비용총액
	private final JTextField textField_18;				// 본인일부부담금
	private final JTextField textField_19;				// 청구금액
	private final JTextField textField_20;				// 지원금
	private final JTextField textField_21;				// 진료비 총액
	private final JTextField textField_22;				// 보훈청구액
	private final JTextField textField_23;				// 약제상한차액총액
	private final JTextField textField_24;				// 수진자요양급여비용총액
	
	/**
	 * Flat copy of the 24 values setForm1 shows, in field order textField_1 to textField_24. The
	 * amount fields are stored after makeComma, so the export receives the same text that is on
	 * screen, not the raw record slices.
	 */
	private ArrayList<String> list1;
	/**
	 * One entry per row of table_1, filled by setForm2 in row order.
	 */
	private ArrayList<String> list2;
	
	/**
	 * Values from setForm3, 13 per row of table_2 in column order, with rows following one
	 * another. Entry r*13+c is row r, column c. For example, index 13 is column 0 of the second
	 * row, and index 25 is the last column of that row.
	 */
	private ArrayList<String> list3;
	/**
	 * Values from setForm4, nine per row of table_3 in column order, row after row. Entry r*9+c is
	 * row r, column c.
	 */
	private ArrayList<String> list4;
	/**
	 * Values from setForm5, five per row of table_4 in column order. The last entry of each row is
	 * the trimmed free text.
	 */
	private ArrayList<String> list5;
	
	/**
	 * Every setForm method cuts record fields through this object's strChg, always passing the
	 * record's byte array, a start offset and a length.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Supplies makeComma and makePoint. These are applied to amount and quantity slices before the
	 * slices are shown and stored, and getting the same text in both places relies on calling them
	 * the same way twice.
	 */
	SviewDAO dao = new SviewDAO();

	/**
	 * Create the frame.
	 */
	public SViewDrugSpec081Frm() {
		// Builds every component exactly once. Later, only the setForm and setComboList methods
		// change content, and the frame stays hidden until viewForm sizes, centres and shows it.
		setTitle("\uC57D\uAD6D \uC694\uC591\uAE09\uC5EC\uBE44\uC6A9 \uBA85\uC138\uC11C(ver.081)");
		setIconImage(ImageContainer.get("logo"));
		
		// Top strip. The selector panel sits on the left and the button panel on the right, placed
		// side by side by the X-axis BoxLayout. Each inner panel uses a FlowLayout aligned to its
		// own side.
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		
		JPanel panel_5 = new SubPanel();
		panel_5.setBorder(null);
		panel.add(panel_5);
		panel_5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		panel_5.add(new SubLabel("\uCCAD\uAD6C \uBC88\uD638"));
		
		// Editable, so a claim number can be typed as well as picked from the list.
		// actionPerformed and the export read getSelectedItem, which then holds the typed text.
		comboBox = new JComboBox();
		panel_5.add(comboBox);
		comboBox.setEditable(true);
		
		panel_5.add(new SubLabel("\uBA85\uC138\uC11C \uC77C\uB828\uBC88\uD638"));
		
		comboBox_1 = new JComboBox();
		comboBox_1.setEditable(true);
		panel_5.add(comboBox_1);
		
		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		
		// Every button reports to this frame as its ActionListener. actionPerformed tells the
		// buttons apart only by comparing the event source with these fields, so a button added
		// later needs both a field and a branch there.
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
		
		// The centre area scrolls vertically only. With the horizontal bar set to NEVER, content
		// wider than the view is clipped at the right edge instead of scrolled.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		// One column and seven rows. The general block covers rows 0 to 3 through gridheight 4,
		// and rows 4, 5 and 6 hold the dispensing, prescription and special-detail table panels in
		// that order.
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{891, 10};
		gbl_panel_1.rowHeights = new int[]{30, 0, 0, 0, 0, 42, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		// Weights of 1.0 on rows 4 to 6 let the three table panels share any spare height, while
		// rows 0 to 3 keep the general block at its preferred height.
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "\uC77C\uBC18\uB0B4\uC5ED", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.gridheight = 4;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		// Three inner rows in the general block. Row 0 holds the first line of codes, row 1 the
		// person and claim-type groups, and row 2 the dates, amounts and diagnosis table.
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{903, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 1.0, 1.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(null);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_2.add(panel_3, gbc_panel_3);
		// Label and field pairs sit at columns 0/1, 3/4, 6/7, 9/10 and 12/13, and the columns
		// between them act as gaps. Columns with weight 1.0 take any extra width, so the first
		// line spreads across the block.
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{56, 0, 17, 0, 73, 19, 0, 93, 20, 0, 0, 18, 35, 0, 0};
		gbl_panel_3.rowHeights = new int[]{15, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);
		
		SubLabel label = new SubLabel("\uC11C\uC2DD\uBC88\uD638");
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
		textField_1.setColumns(3);
		
		SubLabel label1 = new SubLabel("\uC694\uC591\uAE30\uAD00(\uC758\uB8CC\uAE09\uC5EC\uAE30\uAD00)\uAE30\uD638");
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
		
		SubLabel label2 = new SubLabel("\uC0AC\uC5C5\uC7A5(\uBCF4\uC7A5\uAE30\uAD00)\uAE30\uD638");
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
		
		SubLabel label3 = new SubLabel("\uC758\uB8CC\uAE09\uC5EC\uC885\uBCC4\uAD6C\uBD84");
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
		
		SubLabel label4 = new SubLabel("\uACF5\uC0C1 \uB4F1 \uAD6C\uBD84");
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
		// Two groups side by side: panel_9 with names and numbers in column 0, and panel_10 with
		// the claim-type fields in column 2. Column 1, with weight 1.0, is a stretching gap
		// between them.
		gbl_panel_8.columnWidths = new int[]{0, 41, 0, 0};
		gbl_panel_8.rowHeights = new int[]{0, 0};
		gbl_panel_8.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_8.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_8.setLayout(gbl_panel_8);
		
		JPanel panel_10 = new SubPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(new TitledBorder(null, "\uCCAD\uAD6C\uAD6C\uBD84", TitledBorder.LEADING, TitledBorder.TOP, null, null));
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

		SubLabel label5 = new SubLabel("\uCF54 \uB4DC");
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
	
		
		SubLabel label6 = new SubLabel("\uC811\uC218\uBC88\uD638");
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
		// Made read-only right where it is created. textField_8 is handled the same way further
		// down, while the other fields are locked in one block near the end of the constructor.
		textField_7.setEditable(false);
		textField_7.setBackground(new Color(255, 255, 255));
		
		SubLabel label7 = new SubLabel("\uC0AC\uC720\uCF54\uB4DC");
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
		
		SubLabel label8 = new SubLabel("\uAC00\uC785\uC790(\uC138\uB300\uC8FC)\uC131\uBA85");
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
		
		SubLabel label9 = new SubLabel("\uC99D\uBC88\uD638(\uBCF4\uC7A5\uC2DC\uC124\uAE30\uD638)");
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
		
		SubLabel label10 = new SubLabel("\uC218\uC9C4\uC790 \uC131\uBA85");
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
		
		SubLabel label11 = new SubLabel("\uC218\uC9C4\uC790 \uC8FC\uBBFC\uB4F1\uB85D\uBC88\uD638");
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
		
		JPanel panel_12 = new JPanel();
		panel_12.setBackground(Color.WHITE);
		panel_12.setBorder(null);
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 2;
		panel_2.add(panel_12, gbc_panel_12);
		// Amounts grid. Label and field pairs sit at columns 0/1, 3/4 and 6/7 across rows 0 to 5,
		// and panel_13, which holds the diagnosis table, occupies column 9 and spans all six rows.
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		gbl_panel_12.columnWidths = new int[] {0, 108, 17, 0, 112, 17, 0, 113, 12, 61, 0};
		gbl_panel_12.rowHeights = new int[] {26, 0, 0, 0, 0, 0};
		gbl_panel_12.columnWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		gbl_panel_12.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		panel_12.setLayout(gbl_panel_12);
		
		SubLabel label12 = new SubLabel("\uCC98\uBC29\uC804\uBC1C\uAE09\uAE30\uAD00\uAE30\uD638");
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
		
		SubLabel label13 = new SubLabel("\uC870\uC81C\uD22C\uC57D\uC77C\uC790");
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
		
		SubLabel label14 = new SubLabel("\uC694\uC591\uAE09\uC5EC\uC77C\uC218(\uD22C\uC57D\uC77C\uC218)");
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
		
		JPanel panel_13 = new SubPanel();
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		// gridheight 6 lets the diagnosis table stand beside every row of dates and amounts
		// instead of pushing them down.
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
		
		String[] columnHeader_1 = {"\uC0C1\uBCD1\uBD84\uB958\uAE30\uD638"};
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setEnabled(false);
		tp_1.setPreferredSize(new Dimension(95, 100));	
		
		table_1 = tp_1.getJGeneralTable();
		table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
		
		// Created once and shared by all four tables below. Each column that gets a renderer takes
		// either the centred or the right-aligned one, and columns given neither keep the table's
		// default renderer.
		DdmdCellRenderer examCrr  = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);	
		
		// Columns are looked up by header text. A lookup by identifier returns the first column
		// with an equal header, so the header strings of each table must stay distinct for each
		// renderer to land on the intended column.
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);
		
		SubLabel label15 = new SubLabel("\uC694\uC591\uAE09\uC5EC\uBE44\uC6A9\uCD1D\uC561");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.gridheight = 3;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 0;
		gbc_label_26.gridy = 1;
		panel_12.add(label15, gbc_label_26);
		
		textField_17 = new JTextField();
		// Amount fields are right-aligned, which suits the makeComma text that setForm1 puts into
		// textField_17 to textField_24.
		textField_17.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.gridheight = 2;
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 5, 5);
		gbc_textField_17.gridx = 1;
		gbc_textField_17.gridy = 2;
		panel_12.add(textField_17, gbc_textField_17);
		textField_17.setColumns(7);
		
		SubLabel label16 = new SubLabel("\uBCF8\uC778\uC77C\uBD80\uBD80\uB2F4\uAE08");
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
		
		SubLabel label17 = new SubLabel("\uCCAD \uAD6C \uC561");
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
		
		SubLabel label18 = new SubLabel("\uC9C0 \uC6D0 \uAE08");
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
		
		SubLabel label19 = new SubLabel("\uC9C4\uB8CC\uBE44 \uCD1D\uC561");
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
		
		SubLabel label20 = new SubLabel("\uBCF4\uD6C8 \uCCAD\uAD6C\uC561");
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
		
		SubLabel label21 = new SubLabel("\uC57D\uC81C\uC0C1\uD55C\uCC28\uC561\uCD1D\uC561");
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
		
		SubLabel label22 = new SubLabel("\uC218\uC9C4\uC790\uC694\uC591\uAE09\uC5EC\uBE44\uC6A9\uCD1D\uC561");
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
		
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "\uC870\uC81C\uD22C\uC57D\uB0B4\uC5ED", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 4;
		panel_1.add(panel_14, gbc_panel_14);
		
		String columnHeader_2[] = {"\uD56D", "\uBAA9", "\uC904", "\uCF54\uB4DC\uAD6C\uBD84", "\uCF54\uB4DC", "\uB2E8\uAC00", 
							"1\uC77C\uD22C\uC57D\uB7C9,\uD22C\uC57D(\uC2E4\uC2DC)\uD69F\uC218", "\uCD1D\uD22C\uC57D\uC77C\uC218(\uC2E4\uC2DC\uD69F\uC218)" , "1\uD68C\uD22C\uC57D\uB7C9", 
							"\uAE08\uC561", "\uC0C1\uD55C\uAC00", "\uC57D\uC81C\uC0C1\uD55C\uCC28\uC561", "\uC870\uC81C\uAD6C\uBD84"};
		
		// Preferred pixel widths, one per entry of columnHeader_2 and in the same order. The loop
		// below indexes this array by table column, so both arrays must stay the same length, 13
		// now, for a total of 940 pixels.
		int columnHeader_width2[] = {20, 	// 항
									 20, 	// 목
									 30, 	// 줄
									 50, 	// 코드구분
									 60, 	// 코드
									 80, 	// 단가
									 150, 	// 1일투약량, 투약(실시) 횟수
									 140, 	// 총투약일수 (실시횟수)
									 80, 	// 1회투약량
									 80,	// 금액
									 80, 	// 상한가
									 80,	// 약제상한차액
									 70};	// 조제구분
		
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
		
		table_2 	 = tp_2.getJGeneralTable();
		// Auto-resize is turned off on the table itself, so the widths set next are kept as given
		// instead of being squeezed to fit the pane's width.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// The loop bound is the table's column count, not the length of the width array, so a
		// header added without a matching width would index past the end of columnHeader_width2.
		for (int i = 0; i < table_2.getColumnCount(); i++) 
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[12]).setCellRenderer(examCrr);
		
		// Column 2 and columns 5 to 11 are right-aligned, while columns 0, 1, 3, 4 and 12 were
		// centred just above. All 13 columns therefore have an explicit renderer.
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
		
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "\uCC98\uBC29\uB0B4\uC5ED \uC0AC\uD56D", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 5;
		panel_1.add(panel_15, gbc_panel_15);
		
		// Nine headers in the same order as the nine fields that setForm4 cuts from each record,
		// since rows are built positionally.
		String[] columnHeader_3 = {"\uCC98\uBC29\uC804\uBC1C\uAE09\uBC88\uD638" ,"\uC0AC\uC6A9\uAE30\uAC04", "\uBC18\uBCF5\uC870\uC81C\uD69F\uC218", "\uC904\uBC88\uD638", 
				"\uCF54\uB4DC\uAD6C\uBD84", "\uCF54\uB4DC", "1\uD68C\uD22C\uC57D\uB7C9", "1\uC77C\uD22C\uC5EC\uD69F\uC218", "\uCD1D\uD22C\uC57D\uC77C\uC218"};
		
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[]{962, 0};
		gbl_panel_15.rowHeights = new int[]{70, 0};
		gbl_panel_15.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_15.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_15.setLayout(gbl_panel_15);
		
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(95, 100));		
		
		table_3 = tp_3.getJGeneralTable();		
		// Unlike table_2 and table_4, this table keeps AUTO_RESIZE_ALL_COLUMNS and has no width
		// list, so its nine columns share the pane's width.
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
		
		JPanel panel_16 = new JPanel();
		panel_16.setBackground(Color.WHITE);
		panel_16.setBorder(new TitledBorder(null, "\uD2B9\uC815\uB0B4\uC5ED \uAE30\uC7AC\uB780", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_16 = new GridBagConstraints();
		gbc_panel_16.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_16.gridx = 0;
		gbc_panel_16.gridy = 6;
		panel_1.add(panel_16, gbc_panel_16);
		
		// Five headers, matching the five fields that setForm5 cuts from each record, in the same
		// order.
		String[] columnHeader_4 = {"\uBC1C\uC0DD\uB2E8\uC704\uAD6C\uBD84", "\uCC98\uBC29\uC804\uBC1C\uAE09\uBC88\uD638", "\uC904\uBC88\uD638", "\uD2B9\uC815\uB0B4\uC5ED\uAD6C\uBD84", "\uD2B9\uC815\uB0B4\uC5ED"};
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
		tp_4.setPreferredSize(new Dimension(95, 100));
		
		table_4 = tp_4.getJGeneralTable();		
		// Auto-resize is off so the fixed widths below hold: 80+100+70+100+586 = 936 pixels. The
		// wide last column carries the free text of up to 700 bytes.
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
		table_4.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table_4.setPreferredWidth(0, 80);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 70);
		table_4.setPreferredWidth(3, 100);
		table_4.setPreferredWidth(4, 586);
		
		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);		
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);		
		// Column 4, the free-text column, gets no renderer here and keeps the table's default
		// alignment.
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);		
		


		//  각 TextField 초기화 set
		textField_1.setEditable(false);	
		// textField_7 and textField_8 are absent from this block because they are made read-only
		// where they are created.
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
		
		// 각 테이블 초기화
		for (int i = 0; i < table_1.getColumnCount(); i++) table_1.setColumnEditable(i, false);
		// Each column index of each table is passed to setColumnEditable with false. Because the
		// loops are bounded by getColumnCount, they follow any change to the header arrays without
		// edits here.
		for (int i = 0; i < table_2.getColumnCount(); i++) table_2.setColumnEditable(i, false);
		for (int i = 0; i < table_3.getColumnCount(); i++) table_3.setColumnEditable(i, false);
		for (int i = 0; i < table_4.getColumnCount(); i++) table_4.setColumnEditable(i, false);
				
				
		// TextField background 초기화
		textField_1.setBackground(new Color(255,255,255));
		// White is set explicitly on every text field, the same colour as the surrounding panels.
		// textField_7 and textField_8 get theirs at creation.
		textField_2.setBackground(new Color(255,255,255));
		textField_3.setBackground(new Color(255,255,255));
		textField_4.setBackground(new Color(255,255,255));
		textField_5.setBackground(new Color(255,255,255));
		textField_6.setBackground(new Color(255,255,255));		
		textField_9.setBackground(new Color(255,255,255));		
		
		// The sequence-number label and textField_8 are added to panel_10 this late in the
		// constructor. GridBagLayout places them by their constraints, not by the order of add
		// calls, so they still appear at row 1, columns 3 and 4.
		SubLabel label23 = new SubLabel("\uBA85\uC138\uC11C\uC77C\uB828\uBC88\uD638");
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
		
		textField_10.setBackground(new Color(255,255,255));		
		textField_11.setBackground(new Color(255,255,255));
		textField_12.setBackground(new Color(255,255,255));	
		textField_13.setBackground(new Color(255,255,255));	
		textField_14.setBackground(new Color(255,255,255));	
		textField_15.setBackground(new Color(255,255,255));	
		textField_16.setBackground(new Color(255,255,255));	
		textField_17.setBackground(new Color(255,255,255));	
		textField_18.setBackground(new Color(255,255,255));		
		textField_19.setBackground(new Color(255,255,255));	
		textField_20.setBackground(new Color(255,255,255));	
		textField_21.setBackground(new Color(255,255,255));	
		textField_22.setBackground(new Color(255,255,255));	
		textField_23.setBackground(new Color(255,255,255));	
		textField_24.setBackground(new Color(255,255,255));	
		
		// Closing from the title bar does nothing by itself. The listener below sends that case
		// through close(), the same path as the close button.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});		
	}


	/**
	 * 폼에 값을 셋팅 (폼1)
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm1(Vector<String> vecList) throws Exception {
		// A fresh list is created on every call, so list1 never mixes two records. With an empty
		// vector the list stays empty and every field is left blank by the clearing below.
		list1 = new ArrayList<String>();
		
		String s = "";
		int start,length;
		
		//  각 TextField 초기화 clear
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
		

		// Only the first string of the vector is read. Any further elements are ignored here.
		if (vecList.size() > 0) {
			// ISO-8859-1 turns each char into exactly one byte, so every offset below counts the
			// same positions as the record string itself.
			byte[] data = vecList.firstElement().getBytes("8859_1");
			
			// 앞의 두 항목은 읽기만 하고 화면에 표시하지 않음
			start = 0; length = 10;
			// The slices at 0-9 and 10-14 are read into s and then overwritten by the next read
			// before use, so neither ends up in a field or in list1.
			s = this.comUtl.strChg(data, start, length);
			
			start = 10; length = 5;
			s = this.comUtl.strChg(data, start, length);
			
			start = 15; length = 4;
			// Fields lie back to back: each start equals the previous start plus its length. For
			// example, 15+4 = 19 and 19+8 = 27, and 27+11 gives the 38 below. Changing one length
			// shifts every later start.
			s = this.comUtl.strChg(data, start, length);    // 서식번호
			textField_1.setText(s);
			this.list1.add(s);
			
			start = 19; length = 8;
			s = this.comUtl.strChg(data, start, length);    // 요양기관기호
			textField_2.setText(s);
			this.list1.add(s);
			
			start = 27; length = 11;
			s = this.comUtl.strChg(data, start, length);    // 사업장기호
			textField_3.setText(s);
			this.list1.add(s);
			
			start = 38; length = 1;
			s = this.comUtl.strChg(data, start, length);    // 의료급여종별
			textField_4.setText(s);
			this.list1.add(s);
			
			start = 39; length = 1;
			s = this.comUtl.strChg(data, start, length);    // 공상등구분	
			textField_5.setText(s);
			this.list1.add(s);
			
			start = 40; length = 1;
			s = this.comUtl.strChg(data, start, length);    // 코드
			textField_6.setText(s);
			this.list1.add(s);
			
			start = 41; length = 7;
			s = this.comUtl.strChg(data, start, length);    // 접수번호
			textField_7.setText(s);
			this.list1.add(s);
			
			start = 48; length = 5;
			s = this.comUtl.strChg(data, start, length);    // 명세서 일련번호
			textField_8.setText(s);
			this.list1.add(s);
			
			start = 53; length = 2;
			s = this.comUtl.strChg(data, start, length);    // 사유코드
			textField_9.setText(s);
			this.list1.add(s);
			
			start = 55; length = 20;
			s = this.comUtl.strChg(data, start, length);    // 세대주명
			textField_10.setText(s);
			this.list1.add(s);
			
			start = 75; length = 20;
			s = this.comUtl.strChg(data, start, length);    // 증번호
			textField_11.setText(s);
			this.list1.add(s);
			
			start = 95; length = 20;
			s = this.comUtl.strChg(data, start, length);    // 수진자 성명
			textField_12.setText(s);
			this.list1.add(s);
			
			start = 115; length = 13;
			s = this.comUtl.strChg(data, start, length);  // 수진자 주민번호
			textField_13.setText(s);
			this.list1.add(s);
			
			start = 128; length = 8;
			s = this.comUtl.strChg(data, start, length);  // 처방발급기관기호
			textField_14.setText(s);
			this.list1.add(s);
			
			start = 136; length = 8;
			s = this.comUtl.strChg(data, start, length);  // 조제투약일자
			textField_15.setText(s);
			this.list1.add(s);
			
			start = 144; length = 3;
			s = this.comUtl.strChg(data, start, length);  // 요양급여일수
			textField_16.setText(s);
			this.list1.add(s);
			
			// From here, eight 10-byte amounts follow one another from 147 up to 147+8*10 = 227,
			// so the last field read by this method ends at byte 226.
			start = 147; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 요양급여비용 총액
			// makeComma runs once for the field and again for list1. Both calls get the same
			// slice, so the screen and the export hold the same text.
			textField_17.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 157; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 본인일부부담금
			textField_18.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 167; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 청구금액
			textField_19.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 177; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 지원금
			textField_20.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 187; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 진료비 총액
			textField_21.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 197; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 보훈청구액
			textField_22.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 207; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 약제상한차액총액
			textField_23.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));
			
			start = 217; length = 10;
			s = this.comUtl.strChg(data, start, length);  // 수진자요양급여비용총액
			textField_24.setText(this.dao.makeComma(s));
			this.list1.add(this.dao.makeComma(s));		
		}//끝 if (vecList.size() > 0)
	}
	
	/**
	 * 폼에 값을 셋팅 (폼2)
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm2(Vector<String> vecList) throws Exception {
		// Rebuilt on each call like list1, with one entry per record, added in the same order as
		// the table rows.
		this.list2 = new ArrayList<String>();
		
		int start,length;

		// The table is emptied first, so a second load replaces the diagnosis rows instead of
		// appending to them.
		table_1.clearAllData();
		DefaultTableModel model1 = (DefaultTableModel) this.table_1.getModel();
		
		if (vecList.size() > 0) 
		{
			Vector<String> vs = vecList;
			for (int i = 0; i < vs.size(); i++) {
				// Each vector element is one record. Only the 6 bytes at offsets 15 to 20 are
				// used, and, as in every setForm method, the bytes before 15 are not read.
				byte[] data = vs.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				start = 15; length = 6;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 상병분류기호
				this.list2.add(this.comUtl.strChg(data, start, length));	 // 상병분류기호
				
				// Inserting at i keeps vector order, because the table was just cleared and rows 0
				// to i-1 already exist. For example, the third record goes to row 2.
				model1.insertRow(i, rowData);
			}
		}//끝 if (vecList.size() > 0)
	}
	
	/**
	 * 폼에 값을 셋팅 (폼3)
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm3(Vector<String> vecList) throws Exception {
		// A new list on each call. It receives 13 entries per record, in the same order as the
		// cells of that record's row.
		this.list3 = new ArrayList<String>();
		
		int start,length;

		// The table is cleared before filling, so a reload replaces the rows of the previous
		// statement.
		table_2.clearAllData();
		DefaultTableModel model2 = (DefaultTableModel) this.table_2.getModel();
		
		if (vecList.size() > 0) 
		{
			Vector<String> vs = vecList;
			for (int i = 0; i < vs.size(); i++) {
				byte[] data = vs.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				
				// Thirteen fields laid end to end from offset 15 to offset 90, so each record
				// needs 91 bytes. Their order matches the 13 headers of table_2, because rowData
				// is filled positionally.
				start = 15; length = 2;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 항
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 항
				
				start = 17; length = 2;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 목
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 목
				
				start = 19; length = 4;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 줄
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 줄
				
				start = 23; length = 1;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 코드구분
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 코드구분
				
				start = 24; length = 9;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 코드
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 코드
				
				start = 33; length = 10;
				// The unit price goes through makePoint with 2 and then through makeComma. The
				// dose quantities below use makePoint alone, and the money columns use makeComma
				// alone.
				rowData.add(this.dao.makeComma(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2)));    		 // 단가
				this.list3.add(this.dao.makeComma(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2)));	 // 단가
				
				start = 43; length = 7;
				rowData.add(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2));    		 // 1일투약량
				this.list3.add(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2));	 // 1일투약량
				
				start = 50; length = 3;
				// The total days are kept as the raw 3-byte slice, with no formatting.
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 총투약일수
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 총투약일수
				
				start = 53; length = 7;
				rowData.add(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2));    		 // 1회투약량
				this.list3.add(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2));	 // 1회투약량
				
				start = 60; length = 10;
				rowData.add(this.dao.makeComma(this.comUtl.strChg(data, start, length)));    		 // 금액
				this.list3.add(this.dao.makeComma(this.comUtl.strChg(data, start, length)));	 // 금액
				
				start = 70; length = 10;
				rowData.add(this.dao.makeComma(this.comUtl.strChg(data, start, length)));    		 // 상한가
				this.list3.add(this.dao.makeComma(this.comUtl.strChg(data, start, length)));	 // 상한가
				
				start = 80; length = 10;
				rowData.add(this.dao.makeComma(this.comUtl.strChg(data, start, length)));    		 // 약제상한차액
				this.list3.add(this.dao.makeComma(this.comUtl.strChg(data, start, length)));	 // 약제상한차액
				
				start = 90; length = 1;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 조제구분
				this.list3.add(this.comUtl.strChg(data, start, length));	 // 조제구분
				
				// Each row goes in at index i right after the table was cleared, so row order
				// follows vector order.
				model2.insertRow(i, rowData);
			}
		}//끝 if (vecList.size() > 0)
	}
	
	/**
	 * 폼에 값을 셋팅 (폼4)
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm4(Vector<String> vecList) throws Exception {
		// A new list on each call. It receives nine entries per record, in row and column order.
		this.list4 = new ArrayList<String>();
		
		int start,length;

		table_3.clearAllData();
		DefaultTableModel model3 = (DefaultTableModel) this.table_3.getModel();
		
		if (vecList.size() > 0) 
		{
			Vector<String> vs = vecList;
			for (int i = 0; i < vs.size(); i++) {
				byte[] data = vs.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				
				// Nine fields from offset 15 up to offset 60, each starting where the previous one
				// ends. Only the single dose at offset 49 goes through makePoint, and every other
				// value stays as the raw slice.
				start = 15; length = 13;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 처방전발급번호
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 처방전발급번호
				
				start = 28; length = 3;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 사용기간
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 사용기간
				
				start = 31; length = 4;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 반복조제횟수
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 반복조제횟수
				
				start = 35; length = 4;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 줄번호
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 줄번호
				
				start = 39; length = 1;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 코드구분
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 코드구분
				
				start = 40; length = 9;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 코드
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 코드
				
				start = 49; length = 7;
				rowData.add(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2));    		 // 1회 투약량 
				this.list4.add(this.dao.makePoint(this.comUtl.strChg(data, start, length), 2));	 // 1회 투약량 
				
				start = 56; length = 2;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 1일 투여횟수 
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 1일 투여횟수 
				
				start = 58; length = 3;
				rowData.add(this.comUtl.strChg(data, start, length));    		 // 총투약일수 
				this.list4.add(this.comUtl.strChg(data, start, length));	 // 총투약일수 
				
				model3.insertRow(i, rowData);
			}
		}//끝 if (vecList.size() > 0)
	}
	
	/**
	 * 폼에 값을 셋팅 (폼5)
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm5(Vector<String> vecList) throws Exception {
		// A new list on each call. It receives five entries per record, the last one trimmed.
		this.list5 = new ArrayList<String>();
		
		int start,length;

		table_4.clearAllData();
		DefaultTableModel model4 = (DefaultTableModel) this.table_4.getModel();
		
		if (vecList.size() > 0) 
		{
			Vector<String> vs = vecList;
			for (int i = 0; i < vs.size(); i++) {
				byte[] data = vs.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();
				
				start = 15; length = 1;
				// Five fields: 1, 13, 4 and 5 bytes starting at offset 15, then the free text from
				// offset 38.
				rowData.add(this.comUtl.strChg(data, start, length));    		 //  특정내역_발생단위구분
				this.list5.add(this.comUtl.strChg(data, start, length));   //  특정내역_발생단위구분
				
				start = 16; length = 13;
				rowData.add(this.comUtl.strChg(data, start, length));    		 //  특정내역_처방전발급번호 
				this.list5.add(this.comUtl.strChg(data, start, length));   //  특정내역_처방전발급번호 
				
				start = 29; length = 4;
				rowData.add(this.comUtl.strChg(data, start, length));    		 //  특정내역_줄번호 
				this.list5.add(this.comUtl.strChg(data, start, length));   //  특정내역_줄번호 
				
				start = 33; length = 5;
				rowData.add(this.comUtl.strChg(data, start, length));    		 //  특정내역_특정내역구분
				this.list5.add(this.comUtl.strChg(data, start, length));   //  특정내역_특정내역구분
				
				start = 38; length = 700;
				// The free text spans 700 bytes, offsets 38 to 737, so a full record is 738 bytes.
				// trim removes leading and trailing blanks before the text is shown and stored.
				rowData.add(this.comUtl.strChg(data, start, length).trim());    		 //  특정내역
				this.list5.add(this.comUtl.strChg(data, start, length).trim());   //  특정내역 
							
				model4.insertRow(i, rowData);
			}
		}//끝 if (vecList.size() > 0)
	}
	
	/**
	 * 폼창을 보여준다.
	 */
	public void viewForm() {		
		
		// A fixed size of 1015 by 700. The centring below reads getSize, so the size has to be set
		// before the position is worked out.
		this.setSize(1015, 700);
		
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		
		// Half the screen minus half the frame. On a 1920 by 1080 screen this gives x = 960-507.5
		// = 452 after the int cast, and y = 540-350 = 190.
		int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
		this.setLocation(xpos, ypos);
		// Not resizable, so the fixed grid widths and table widths keep the size they were
		// designed for.
		this.setResizable(false);	
		this.setVisible(true);
	}
	
	/**
	 * 이벤트 액션 리스너
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		
		// The controller is fetched through its static getController on every event, before the
		// source is checked, so even the close button obtains it.
		SViewDrugSpec081Controller conDrugSpec = SViewDrugSpec081Controller.getController();
		
		// 조회
		if(e.getSource() == button) {	
			try {
				// An empty selector returns null from getSelectedItem, so toString throws inside
				// this try. That failure, like any exception from loadForm, is only printed, and
				// nothing else happens on this frame.
				conDrugSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// 청구서 조회
		if(e.getSource() == button_1) 
		{
			SViewDemand081Controller conDemand = SViewDemand081Controller.getController();
			// The claim view is started with the directory that the drug-spec controller reports
			// through getDir.
			conDemand.init(conDrugSpec.getDir());		
		}
		
		// 엑셀 저장
		if(e.getSource() == button_3) 
		{
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			
			String szDocTitle = "약국 요양급여 비용명세서(Ver.081)";
			// Characters in the class, such as / : * ? " < > |, become underscores in the
			// suggested file name. The fixed title contains none of them, so it passes through
			// unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			
			// 저장 폼 명칭 셋팅
			jfc.setSelectedFile(new File(szDocTitle));
			
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);
			
			// Choosing Cancel or closing the dialog returns another option, so no export takes
			// place.
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) 
			{
				// Only the name part of the chosen file is taken, and the folder comes from
				// getCurrentDirectory. No .xls suffix is added here, so the name reaches
				// saveExcelFile as the user typed it.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				SViewDrugSpec081Controller conDemand = SViewDrugSpec081Controller.getController();
				
				try {
					// Passes the lists from the latest setForm calls, which are still null before
					// any load. Both selectors are filled from String vectors and typed text is a
					// String, so the casts hold.
					conDemand.saveExcelFile(dir, fn,
											this.list1, this.list2, this.list3, this.list4,
											this.list5,
											(String) comboBox.getSelectedItem(),
											(String) comboBox_1.getSelectedItem());  // 엑셀 파일 생성
				} catch (Exception e1) {
					// An export failure is only printed. The frame stays open and its content is
					// unchanged.
					e1.printStackTrace();
				}
			}
		}
		
		// 닫기
		if(e.getSource() == button_2) 
		{
			// The window is released through close(), the same method the title-bar close box
			// reaches through the window listener.
			close();			
		}		
	}
	
	/**
	 * 이벤트 아이템 리스너
	 */
	public void itemStateChanged(ItemEvent e) {
		// Runs for every item event of any source that has this frame as its listener, which means
		// the selectors once the setComboList methods have attached it.
		SViewDrugSpec081Controller conDrugSpec = SViewDrugSpec081Controller.getController();
		
		// Only the claim-number selector is handled, and events from comboBox_1 fall through
		// without effect.
		if (e.getSource() == comboBox) 
	    {
			// getStateChange is not checked. One change of selection fires a deselect event and
			// then a select event, so this block runs twice, reading the new item both times.
			String dmdNo = (String) comboBox.getSelectedItem();	
			
			// 시퀀스 번호 조회
			conDrugSpec.getSpecSeqNoList(dmdNo);	
			
			// 콤보박스 리스트 셋팅
			conDrugSpec.setComboListSpecForm();
	    }
		
	}
	
	/**
	 * 콤보박스에 청구번호 리스트를 셋팅
	 * @param dmdnoList
	 */
	public void setComboListDmd(Vector<String> dmdnoList)
	{
		// While the listener is detached, removing the items and the addItem calls below do not
		// trigger a sequence-number lookup.
		comboBox.removeItemListener(this); // addItem() 시 발생하는 ItemEvent를 받지 않도록 차단
		
		//기존 콤보박스 삭제
		comboBox.removeAllItems();
		
		//새 리스트 추가
		for(Iterator<String> ite = dmdnoList.iterator();ite.hasNext();)
		{
			// The first addItem into the emptied box also selects that item. The detached listener
			// means no lookup runs for it here.
			comboBox.addItem(ite.next());
		}
		
		// After reattaching, the first item is shown as selected, but no sequence lookup has run
		// for it, and none will until the selection changes.
		comboBox.addItemListener(this); // 다시 ItemEvent를 받음
	}
	
	/**
	 * 콤보 박스에 명세서 시퀀스 번호 리스트를 셋팅
	 * @param specseqnoList
	 */
	public void setComboListSpec(Vector<String> specseqnoList)
	{
		//기존 콤보박스 삭제
		comboBox_1.removeAllItems();
		
		// The listener is detached only after removeAllItems, so the events from clearing the box
		// do reach itemStateChanged, which ignores this box. Removing before adding keeps the
		// registration count at one across repeated calls.
		comboBox_1.removeItemListener(this); // addItem() 시 발생하는 ItemEvent를 받지 않도록 차단
		
		//새 리스트 추가
		for(Iterator<String> ite = specseqnoList.iterator();ite.hasNext();)
		{
			comboBox_1.addItem(ite.next());
		}		
		
		comboBox_1.addItemListener(this); // 다시 ItemEvent를 받음
	}
	
	/**
	 * 폼을 닫는다.
	 */
	public void close() {
		// Only disposes the window. Components, tables and lists keep their content, and no
		// controller is called from here.
		this.dispose();
	}
}
