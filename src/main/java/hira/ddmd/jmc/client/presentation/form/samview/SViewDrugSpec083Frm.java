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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand083Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDrugSpec083Controller;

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
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only viewer for one pharmacy statement. Fixed-width text records are parsed by byte offset
 * into fields and four tables, and the parsed values are kept in list1 to list5 for export to
 * Excel.
 */
public class SViewDrugSpec083Frm extends JFrame implements ItemListener, ActionListener {

	private final DdmdSortTable table_1, table_2, table_3, table_4;
	private final JSortTablePane tp_1, tp_2, tp_3, tp_4;

	private final JButton button, button_1, button_2, button_3;
	private final JComboBox comboBox, comboBox_1;
	private final JTextField textField_1, textField_2, textField_3, textField_4, textField_5, textField_6, textField_7, textField_8, textField_9, textField_10, textField_11, textField_12, textField_13, textField_14, textField_15, textField_16, textField_17, textField_18, textField_19, textField_20, textField_21, textField_22, textField_23, textField_24, textField_25;

	/**
	 * Each list is null until its matching setFormN has run. Each run replaces the list rather
	 * than appending to it, so the export reflects only the most recent load.
	 */
	private ArrayList<String> list1, list2, list3, list4, list5;
	CEcom comUtl = new CEcom();
	SviewDAO dao = new SviewDAO();
	
	//생성자
	public SViewDrugSpec083Frm() {
		//제목 이름
		setTitle("약국 요양급여비용 명세서(ver.083)");
		setIconImage(ImageContainer.get("logo"));
		// 청구 구분 & 컨트롤
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));

		JPanel panel_5 = new SubPanel();
		panel_5.setBorder(null);
		panel.add(panel_5);
		panel_5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		SubLabel label_19 = new SubLabel("청구 번호");
		panel_5.add(label_19);

		comboBox = new JComboBox();
		panel_5.add(comboBox);
		// Both combos are editable, so the value sent to the controller may be typed text rather
		// than a listed item.
		comboBox.setEditable(true);

		SubLabel label_20 = new SubLabel("명세서 일련번호");
		panel_5.add(label_20);

		comboBox_1 = new JComboBox();
		comboBox_1.setEditable(true);
		panel_5.add(comboBox_1);

		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		panel_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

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

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 891, 10 };
		gbl_panel_1.rowHeights = new int[] { 30, 0, 0, 0, 0, 42, 0 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0 };
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.gridheight = 4;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[] { 903, 0 };
		gbl_panel_2.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_panel_2.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_2.rowWeights = new double[] { 0.0, 1.0, 1.0, Double.MIN_VALUE };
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
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[] { 56, 0, 17, 0, 73, 19, 0, 93, 20, 0, 0, 18, 35, 0, 0 };
		gbl_panel_3.rowHeights = new int[] { 15, 0 };
		gbl_panel_3.columnWeights = new double[] { 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_panel_3.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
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
		textField_1.setColumns(3);

		SubLabel label_1 = new SubLabel("요양기관(의료급여기관)기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 0, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_3.add(label_1, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 0, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);

		SubLabel label_2 = new SubLabel("사업장(보장기관)기호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 0, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 0;
		panel_3.add(label_2, gbc_label_4);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 0, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(7);

		SubLabel label_3 = new SubLabel("의료급여종별구분");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.EAST;
		gbc_label_5.insets = new Insets(0, 0, 0, 5);
		gbc_label_5.gridx = 9;
		gbc_label_5.gridy = 0;
		panel_3.add(label_3, gbc_label_5);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.insets = new Insets(0, 0, 0, 5);
		gbc_textField_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(1);

		SubLabel label_4 = new SubLabel("공상 등 구분");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 12;
		gbc_label_6.gridy = 0;
		panel_3.add(label_4, gbc_label_6);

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
		gbl_panel_8.columnWidths = new int[] { 0, 41, 0, 0 };
		gbl_panel_8.rowHeights = new int[] { 0, 0 };
		gbl_panel_8.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel_8.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_8.setLayout(gbl_panel_8);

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
		gbl_panel_10.columnWidths = new int[] { 46, 0, 64, 0, 95, 0 };
		gbl_panel_10.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_10.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_10.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_10.setLayout(gbl_panel_10);

		SubLabel label_7 = new SubLabel("코 드");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_10.add(label_7, gbc_label_8);

		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 5, 5);
		gbc_textField_6.gridx = 1;
		gbc_textField_6.gridy = 0;
		panel_10.add(textField_6, gbc_textField_6);
		textField_6.setColumns(1);

		SubLabel label_8 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.gridx = 3;
		gbc_label_9.gridy = 0;
		panel_10.add(label_8, gbc_label_9);

		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 5, 0);
		gbc_textField_7.gridx = 4;
		gbc_textField_7.gridy = 0;
		panel_10.add(textField_7, gbc_textField_7);
		textField_7.setColumns(5);

		textField_7.setEditable(false);
		textField_7.setBackground(new Color(255, 255, 255));

		SubLabel label_9 = new SubLabel("사유코드");
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 1;
		panel_10.add(label_9, gbc_label_11);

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
		gbl_panel_9.columnWidths = new int[] { 112, 0, 105, 0, 0 };
		gbl_panel_9.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_9.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_9.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_9.setLayout(gbl_panel_9);

		SubLabel label_10 = new SubLabel("가입자(세대주)성명");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_9.add(label_10, gbc_label_12);

		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 0;
		panel_9.add(textField_10, gbc_textField_10);
		textField_10.setColumns(10);

		SubLabel label_11 = new SubLabel("증번호(보장시설기호)");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 2;
		gbc_label_13.gridy = 0;
		panel_9.add(label_11, gbc_label_13);

		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 5, 0);
		gbc_textField_11.gridx = 3;
		gbc_textField_11.gridy = 0;
		panel_9.add(textField_11, gbc_textField_11);
		textField_11.setColumns(10);

		SubLabel label_12 = new SubLabel("수진자 성명");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.insets = new Insets(0, 0, 0, 5);
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 1;
		panel_9.add(label_12, gbc_label_14);

		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.insets = new Insets(0, 0, 0, 5);
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.gridx = 1;
		gbc_textField_12.gridy = 1;
		panel_9.add(textField_12, gbc_textField_12);
		textField_12.setColumns(10);

		SubLabel label_13 = new SubLabel("수진자 주민등록번호");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.insets = new Insets(0, 0, 0, 5);
		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.gridx = 2;
		gbc_label_15.gridy = 1;
		panel_9.add(label_13, gbc_label_15);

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
		GridBagLayout gbl_panel_12 = new GridBagLayout();
		gbl_panel_12.columnWidths = new int[] { 0, 108, 17, 0, 112, 17, 0, 113, 12, 61, 0 };
		gbl_panel_12.rowHeights = new int[] { 26, 0, 0, 0, 0, 0 };
		gbl_panel_12.columnWeights = new double[] { 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE };
		gbl_panel_12.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
		panel_12.setLayout(gbl_panel_12);

		SubLabel label_14 = new SubLabel("처방전발급기관기호");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.fill = GridBagConstraints.VERTICAL;
		gbc_label_23.insets = new Insets(0, 0, 5, 5);
		gbc_label_23.gridx = 0;
		gbc_label_23.gridy = 0;
		panel_12.add(label_14, gbc_label_23);

		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.fill = GridBagConstraints.VERTICAL;
		gbc_textField_14.insets = new Insets(0, 0, 5, 5);
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.gridx = 1;
		gbc_textField_14.gridy = 0;
		panel_12.add(textField_14, gbc_textField_14);
		textField_14.setColumns(6);

		SubLabel label_15 = new SubLabel("조제투약일자");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.fill = GridBagConstraints.VERTICAL;
		gbc_label_24.insets = new Insets(0, 0, 5, 5);
		gbc_label_24.anchor = GridBagConstraints.WEST;
		gbc_label_24.gridx = 3;
		gbc_label_24.gridy = 0;
		panel_12.add(label_15, gbc_label_24);

		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.fill = GridBagConstraints.VERTICAL;
		gbc_textField_15.insets = new Insets(0, 0, 5, 5);
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.gridx = 4;
		gbc_textField_15.gridy = 0;
		panel_12.add(textField_15, gbc_textField_15);
		textField_15.setColumns(6);

		SubLabel label_16 = new SubLabel("요양급여일수(투약일수)");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.fill = GridBagConstraints.VERTICAL;
		gbc_label_25.insets = new Insets(0, 0, 5, 5);
		gbc_label_25.anchor = GridBagConstraints.WEST;
		gbc_label_25.gridx = 6;
		gbc_label_25.gridy = 0;
		panel_12.add(label_16, gbc_label_25);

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
		gbc_panel_13.gridheight = 6;
		gbc_panel_13.gridx = 9;
		gbc_panel_13.gridy = 0;
		panel_12.add(panel_13, gbc_panel_13);
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[] { 79, 0 };
		gbl_panel_13.rowHeights = new int[] { 70, 0 };
		gbl_panel_13.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_13.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_13.setLayout(gbl_panel_13);

		String[] columnHeader_1 = { "상병분류기호" };
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setEnabled(false);
		tp_1.setPreferredSize(new Dimension(95, 100));
		table_1 = tp_1.getJGeneralTable();
		table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);

		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);

		SubLabel label_17 = new SubLabel("요양급여비용총액");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.gridheight = 3;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 0;
		gbc_label_26.gridy = 1;
		panel_12.add(label_17, gbc_label_26);

		textField_17 = new JTextField();
		textField_17.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.gridheight = 2;
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 5, 5);
		gbc_textField_17.gridx = 1;
		gbc_textField_17.gridy = 2;
		panel_12.add(textField_17, gbc_textField_17);
		textField_17.setColumns(7);

		SubLabel label_18 = new SubLabel("본인일부부담금");
		GridBagConstraints gbc_label_27 = new GridBagConstraints();
		gbc_label_27.anchor = GridBagConstraints.WEST;
		gbc_label_27.insets = new Insets(0, 0, 5, 5);
		gbc_label_27.gridx = 3;
		gbc_label_27.gridy = 3;
		panel_12.add(label_18, gbc_label_27);

		textField_18 = new JTextField();
		textField_18.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		gbc_textField_18.gridx = 4;
		gbc_textField_18.gridy = 3;
		panel_12.add(textField_18, gbc_textField_18);
		textField_18.setColumns(7);

		SubLabel label_86 = new SubLabel("청 구 액");
		GridBagConstraints gbc_label_28 = new GridBagConstraints();
		gbc_label_28.anchor = GridBagConstraints.WEST;
		gbc_label_28.insets = new Insets(0, 0, 5, 5);
		gbc_label_28.gridx = 6;
		gbc_label_28.gridy = 3;
		panel_12.add(label_86, gbc_label_28);

		textField_19 = new JTextField();
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		gbc_textField_19.gridx = 7;
		gbc_textField_19.gridy = 3;
		panel_12.add(textField_19, gbc_textField_19);
		textField_19.setColumns(7);

		SubLabel label_87 = new SubLabel("지 원 금");
		GridBagConstraints gbc_label_29 = new GridBagConstraints();
		gbc_label_29.anchor = GridBagConstraints.WEST;
		gbc_label_29.insets = new Insets(0, 0, 5, 5);
		gbc_label_29.gridx = 0;
		gbc_label_29.gridy = 4;
		panel_12.add(label_87, gbc_label_29);

		textField_20 = new JTextField();
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_20.setColumns(7);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 1;
		gbc_textField_20.gridy = 4;
		panel_12.add(textField_20, gbc_textField_20);

		SubLabel label_88 = new SubLabel("진료비 총액");
		GridBagConstraints gbc_label_30 = new GridBagConstraints();
		gbc_label_30.anchor = GridBagConstraints.WEST;
		gbc_label_30.insets = new Insets(0, 0, 5, 5);
		gbc_label_30.gridx = 3;
		gbc_label_30.gridy = 4;
		panel_12.add(label_88, gbc_label_30);

		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_21.setColumns(7);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 4;
		gbc_textField_21.gridy = 4;
		panel_12.add(textField_21, gbc_textField_21);

		SubLabel label_89 = new SubLabel("보훈 청구액");
		GridBagConstraints gbc_label_31 = new GridBagConstraints();
		gbc_label_31.anchor = GridBagConstraints.WEST;
		gbc_label_31.insets = new Insets(0, 0, 5, 5);
		gbc_label_31.gridx = 6;
		gbc_label_31.gridy = 4;
		panel_12.add(label_89, gbc_label_31);

		textField_22 = new JTextField();
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_22.setColumns(7);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 7;
		gbc_textField_22.gridy = 4;
		panel_12.add(textField_22, gbc_textField_22);

		SubLabel label_90 = new SubLabel("약제상한차액총액");
		GridBagConstraints gbc_label_32 = new GridBagConstraints();
		gbc_label_32.anchor = GridBagConstraints.WEST;
		gbc_label_32.insets = new Insets(0, 0, 0, 5);
		gbc_label_32.gridx = 0;
		gbc_label_32.gridy = 5;
		panel_12.add(label_90, gbc_label_32);

		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_23.setColumns(7);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 0, 5);
		gbc_textField_23.gridx = 1;
		gbc_textField_23.gridy = 5;
		panel_12.add(textField_23, gbc_textField_23);

		SubLabel label_33 = new SubLabel("수진자요양급여비용총액");
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.insets = new Insets(0, 0, 0, 5);
		gbc_label_33.gridx = 3;
		gbc_label_33.gridy = 5;
		panel_12.add(label_33, gbc_label_33);

		textField_24 = new JTextField();
		textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_24.setColumns(7);
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 0, 5);
		gbc_textField_24.gridx = 4;
		gbc_textField_24.gridy = 5;
		panel_12.add(textField_24, gbc_textField_24);

		SubLabel label_34 = new SubLabel("건강보험100/100본인부담금총액");
		GridBagConstraints gbc_label_34 = new GridBagConstraints();
		gbc_label_34.anchor = GridBagConstraints.WEST;
		gbc_label_34.insets = new Insets(0, 0, 0, 5);
		gbc_label_34.gridx = 6;
		gbc_label_34.gridy = 5;
		panel_12.add(label_34, gbc_label_34);

		textField_25 = new JTextField();
		textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_25.setColumns(7);
		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 0, 5);
		gbc_textField_25.gridx = 7;
		gbc_textField_25.gridy = 5;
		panel_12.add(textField_25, gbc_textField_25);

		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "조제투약내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 4;
		panel_1.add(panel_14, gbc_panel_14);
		String[] columnHeader_2 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투약량,투약(실시)횟수", "총투약일수(실시횟수)", "1회투약량", "금액", "상한가", "약제상한차액", "조제구분" };
		int[] columnHeader_width2 = { 20, 20, 30, 50, 60, 80, 150, 140, 80, 80, 80, 80, 70 };
		GridBagLayout gbl_panel_14 = new GridBagLayout();
		gbl_panel_14.columnWidths = new int[] { 962, 0 };
		gbl_panel_14.rowHeights = new int[] { 70, 0 };
		gbl_panel_14.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panel_14.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_14.setLayout(gbl_panel_14);

		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		tp_2.setPreferredSize(new Dimension(95, 120));
		table_2 = tp_2.getJGeneralTable();
				
		// Auto-resize is turned off so the fixed column widths apply; the always-visible vertical
		// bar keeps the viewport width stable.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// The width array must hold at least as many entries as columnHeader_2 has columns (13),
		// or the loop runs past its end.
		for(int i=0; i<table_2.getColumnCount();i++){
			table_2.setPreferredWidth(i,columnHeader_width2[i]);
		}
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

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

		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "처방내역 사항", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 5;
		panel_1.add(panel_15, gbc_panel_15);

		String[] columnHeader_3 = { "처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };
		
		
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[] { 962, 0 };
		gbl_panel_15.rowHeights = new int[] { 70, 0 };
		gbl_panel_15.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panel_15.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_15.setLayout(gbl_panel_15);

		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(95, 100));
		table_3 = tp_3.getJGeneralTable();
		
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
		panel_16.setBorder(new TitledBorder(null, "특정내역 기재란", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_16 = new GridBagConstraints();
		gbc_panel_16.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_16.gridx = 0;
		gbc_panel_16.gridy = 6;
		panel_1.add(panel_16, gbc_panel_16);

		String[] columnHeader_4 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };
		GridBagLayout gbl_panel_16 = new GridBagLayout();
		gbl_panel_16.columnWidths = new int[] { 962, 0 };
		gbl_panel_16.rowHeights = new int[] { 70, 0 };
		gbl_panel_16.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		gbl_panel_16.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_16.setLayout(gbl_panel_16);

		tp_4 = new JSortTablePane(columnHeader_4);
		tp_4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		GridBagConstraints gbc_tp_4 = new GridBagConstraints();
		gbc_tp_4.anchor = GridBagConstraints.NORTH;
		gbc_tp_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_4.gridx = 0;
		gbc_tp_4.gridy = 0;
		panel_16.add(tp_4, gbc_tp_4);

		tp_4.setPreferredSize(new Dimension(95, 100));
		table_4 = tp_4.getJGeneralTable();

		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table_4.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The five widths add up to 936.
		table_4.setPreferredWidth(0, 80);
		table_4.setPreferredWidth(1, 100);
		table_4.setPreferredWidth(2, 70);
		table_4.setPreferredWidth(3, 100);
		table_4.setPreferredWidth(4, 586);

		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);

		
		// All header fields are display-only; values come solely from setForm1. The white
		// background keeps them looking like ordinary text rather than disabled fields.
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
		textField_25.setEditable(false);

		// Every column of all four tables is made read-only; the view only displays parsed
		// records.
		int colinx = 0;

		for (colinx = 0; colinx < table_1.getColumnCount(); colinx++) {
			table_1.setColumnEditable(colinx, false);
		}

		for (colinx = 0; colinx < table_2.getColumnCount(); colinx++) {
			table_2.setColumnEditable(colinx, false);
		}

		for (colinx = 0; colinx < table_3.getColumnCount(); colinx++) {
			table_3.setColumnEditable(colinx, false);
		}

		for (colinx = 0; colinx < table_4.getColumnCount(); colinx++) {
			table_4.setColumnEditable(colinx, false);
		}

		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		textField_3.setBackground(new Color(255, 255, 255));
		textField_4.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));
		textField_6.setBackground(new Color(255, 255, 255));
		textField_9.setBackground(new Color(255, 255, 255));

		// This label and textField_8 are placed after the other setup but still land in row 1 of
		// panel_10, beside the reason code.
		SubLabel label_35 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.insets = new Insets(0, 0, 0, 5);
		gbc_label_10.gridx = 3;
		gbc_label_10.gridy = 1;
		panel_10.add(label_35, gbc_label_10);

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
		textField_25.setBackground(new Color(255, 255, 255));

		// With DO_NOTHING_ON_CLOSE, the window's close box runs close() through the listener
		// below, the same path as the close button.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

	}

	/**
	 * Every text field is cleared first, so an empty vecList leaves a blank form and an empty
	 * list1 instead of the previous statement's values.
	 */
	public void setForm1(Vector<String> vecList) throws Exception {
		list1 = new ArrayList<String>();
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
		textField_25.setText("");

		int start, length;
		String s;
		if (vecList.size() > 0) {
			// 고정폭 레코드를 바이트 위치로 잘라 각 항목을 채운다
			byte[] record = (vecList.firstElement()).getBytes("8859_1");
			// The first 15 bytes (10 then 5) are sliced but not shown or stored. Every setFormN
			// likewise begins its shown fields at offset 15.
			start = 0;
			length = 10;
			s = comUtl.strChg(record, start, length);

			start = 10;
			length = 5;
			s = comUtl.strChg(record, start, length);

			start = 15;
			length = 4;
			s = comUtl.strChg(record, start, length);
			textField_1.setText(s);
			list1.add(s);

			start = 19;
			length = 8;
			s = comUtl.strChg(record, start, length);
			textField_2.setText(s);
			list1.add(s);

			start = 27;
			length = 11;
			s = comUtl.strChg(record, start, length);
			textField_3.setText(s);
			list1.add(s);

			start = 38;
			length = 1;
			s = comUtl.strChg(record, start, length);
			textField_4.setText(s);
			list1.add(s);

			start = 39;
			length = 1;
			s = comUtl.strChg(record, start, length);
			textField_5.setText(s);
			list1.add(s);

			start = 40;
			length = 1;
			s = comUtl.strChg(record, start, length);
			textField_6.setText(s);
			list1.add(s);

			start = 41;
			length = 7;
			s = comUtl.strChg(record, start, length);
			textField_7.setText(s);
			list1.add(s);

			start = 48;
			length = 5;
			s = comUtl.strChg(record, start, length);
			textField_8.setText(s);
			list1.add(s);

			start = 53;
			length = 2;
			s = comUtl.strChg(record, start, length);
			textField_9.setText(s);
			list1.add(s);

			start = 55;
			length = 20;
			s = comUtl.strChg(record, start, length);
			textField_10.setText(s);
			list1.add(s);

			start = 75;
			length = 20;
			s = comUtl.strChg(record, start, length);
			textField_11.setText(s);
			list1.add(s);

			start = 95;
			length = 20;
			s = comUtl.strChg(record, start, length);
			textField_12.setText(s);
			list1.add(s);

			start = 115;
			length = 13;
			s = comUtl.strChg(record, start, length);
			textField_13.setText(s);
			list1.add(s);

			start = 128;
			length = 8;
			s = comUtl.strChg(record, start, length);
			textField_14.setText(s);
			list1.add(s);

			start = 136;
			length = 8;
			s = comUtl.strChg(record, start, length);
			textField_15.setText(s);
			list1.add(s);

			start = 144;
			length = 3;
			s = comUtl.strChg(record, start, length);
			textField_16.setText(s);
			list1.add(s);

			// From here the fields are ten-byte amounts laid end to end, e.g. 147+10=157,
			// 157+10=167, up to 227+10=237, the end of the last field. Each is passed through
			// makeComma for both the text field and list1.
			start = 147;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_17.setText(dao.makeComma(s));
			// list1 receives exactly the values shown, in field order; saveExcelFile gets this
			// list, so the order here must match its column order.
			list1.add(dao.makeComma(s));

			start = 157;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_18.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 167;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_19.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 177;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_20.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 187;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_21.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 197;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_22.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 207;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_23.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 217;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_24.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			start = 227;
			length = 10;
			s = comUtl.strChg(record, start, length);
			textField_25.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));
		}
	}

	/**
	 * One table row per record, holding the six bytes at offset 15. clearAllData runs before
	 * anything is added, so repeated loads do not append to old rows.
	 */
	public void setForm2(Vector<String> vecList) throws Exception {
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
		list2 = new ArrayList<String>();
		int start, length;
		if (vecList.size() > 0) {
			Vector<String> rows = vecList;
			for (int i = 0; i < rows.size(); i++) {
				byte[] record = (rows.get(i)).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();

				start = 15;
				length = 6;
				rowData.add(comUtl.strChg(record, start, length));
				list2.add(comUtl.strChg(record, start, length));
				// Rows are inserted at index i, so table order follows vecList order. list2 holds
				// one entry per row.
				defaultModel.insertRow(i, rowData);
			}
		}
	}

	/**
	 * Each record yields 13 fields laid out contiguously from offset 15 to 93 (15+2=17, 17+2=19,
	 * ..., 92+1=93). list3 stores the same 13 values row after row, so its length is always 13
	 * times the number of rows.
	 */
	public void setForm3(Vector<String> vecList) throws Exception {
		list3 = new ArrayList<String>();
		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
		int start, length;
		if (vecList.size() > 0) {
			Vector<String> rows = vecList;
			for (int i = 0; i < rows.size(); i++) {
				byte[] record = (rows.get(i)).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();

				start = 15;
				length = 2;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				start = 17;
				length = 2;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				start = 19;
				length = 4;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				start = 23;
				length = 1;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				start = 24;
				length = 9;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				start = 33;
				length = 10;
				// The unit price (10 bytes at 33) gets makePoint with 2 then makeComma. The
				// following 7-byte field gets makePoint with 2 only, and the 9-byte field at 53
				// gets makePoint with 4.
				rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(record, start, length), 2)));
				list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(record, start, length), 2)));

				start = 43;
				length = 7;
				rowData.add(dao.makePoint(comUtl.strChg(record, start, length), 2));
				list3.add(dao.makePoint(comUtl.strChg(record, start, length), 2));

				start = 50;
				length = 3;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				start = 53;
				length = 9;
				rowData.add(dao.makePoint(comUtl.strChg(record, start, length), 4));
				list3.add(dao.makePoint(comUtl.strChg(record, start, length), 4));

				start = 62;
				length = 10;
				rowData.add(dao.makeComma(comUtl.strChg(record, start, length)));
				list3.add(dao.makeComma(comUtl.strChg(record, start, length)));

				start = 72;
				length = 10;
				rowData.add(dao.makeComma(comUtl.strChg(record, start, length)));
				list3.add(dao.makeComma(comUtl.strChg(record, start, length)));

				start = 82;
				length = 10;
				rowData.add(dao.makeComma(comUtl.strChg(record, start, length)));
				list3.add(dao.makeComma(comUtl.strChg(record, start, length)));

				start = 92;
				length = 1;
				rowData.add(comUtl.strChg(record, start, length));
				list3.add(comUtl.strChg(record, start, length));

				defaultModel.insertRow(i, rowData);
			}
		}
	}

	/**
	 * Nine fields per record, contiguous from 15 to 63 (15+13=28, 28+3=31, ..., 60+3=63). list4 is
	 * flattened nine values per row in that order.
	 */
	public void setForm4(Vector<String> vecList) throws Exception {
		list4 = new ArrayList<String>();
		table_3.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();
		int start, length;
		if (vecList.size() > 0) {
			Vector<String> rows = vecList;
			for (int i = 0; i < rows.size(); i++) {
				byte[] record = (rows.get(i)).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();

				start = 15;
				length = 13;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 28;
				length = 3;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 31;
				length = 4;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 35;
				length = 4;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 39;
				length = 1;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 40;
				length = 9;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 49;
				length = 9;
				rowData.add(dao.makePoint(comUtl.strChg(record, start, length), 4));
				list4.add(dao.makePoint(comUtl.strChg(record, start, length), 4));

				start = 58;
				length = 2;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				start = 60;
				length = 3;
				rowData.add(comUtl.strChg(record, start, length));
				list4.add(comUtl.strChg(record, start, length));

				defaultModel.insertRow(i, rowData);
			}
		}
	}

	/**
	 * Five fields per record, from 15 to 738 (15+1=16, 16+13=29, 29+4=33, 33+5=38, 38+700=738).
	 * list5 is flattened five values per row.
	 */
	public void setForm5(Vector<String> vecList) throws Exception {
		list5 = new ArrayList<String>();
		table_4.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_4.getModel();
		int start, length;
		if (vecList.size() > 0) {
			Vector<String> rows = vecList;
			for (int i = 0; i < rows.size(); i++) {
				byte[] record = (rows.get(i)).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();

				start = 15;
				length = 1;
				rowData.add(comUtl.strChg(record, start, length));
				list5.add(comUtl.strChg(record, start, length));

				start = 16;
				length = 13;
				rowData.add(comUtl.strChg(record, start, length));
				list5.add(comUtl.strChg(record, start, length));

				start = 29;
				length = 4;
				rowData.add(comUtl.strChg(record, start, length));
				list5.add(comUtl.strChg(record, start, length));

				start = 33;
				length = 5;
				rowData.add(comUtl.strChg(record, start, length));
				list5.add(comUtl.strChg(record, start, length));

				start = 38;
				length = 700;
				// Only the 700-byte free-text field is trimmed, dropping padding around it before
				// display.
				rowData.add(comUtl.strChg(record, start, length).trim());
				list5.add(comUtl.strChg(record, start, length).trim());

				defaultModel.insertRow(i, rowData);

			}
		}
	}

	public void viewForm() {

		// The size is fixed before centring, so the position is computed from 1015x700. For a
		// 1920x1080 screen, x = 960-507.5 = 452 and y = 540-350 = 190.
		this.setSize(1015, 700);

		// 폼이 생성되는 위치 잡기
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int) ((screen.getWidth() / 2.0) - (frm.getWidth() / 2.0));
		int ypos = (int) ((screen.getHeight() / 2.0) - (frm.getHeight() / 2.0));
		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * One handler serves all four buttons, distinguished by event source. Exceptions from loading
	 * or saving are printed, not shown to the user.
	 */
	public void actionPerformed(ActionEvent e) {
		SViewDrugSpec083Controller conDrugSpec = SViewDrugSpec083Controller.getController();
		
		if (e.getSource() == button) {
			try {
				conDrugSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// The claim view is opened on the same directory the controller reports for this form.
		if (e.getSource() == button_1) {
			SViewDemand083Controller conDemand = SViewDemand083Controller.getController();
			conDemand.init(conDrugSpec.getDir());
		}
		

		if (e.getSource() == button_3) {
			final JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");

			String szDocTitle = "약국 요양급여 비용명세서(Ver.083)";
			
			// Characters that file systems commonly reject in names (backslash, slash, colon,
			// asterisk, question mark, quote, angle brackets, pipe) become underscores before the
			// title is used as the suggested file name.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);

			int option = jfc.showSaveDialog(SViewDrugSpec083Frm.this);
			if (option == javax.swing.JFileChooser.APPROVE_OPTION) {

				// Only the bare name and the directory are handed over; the .xls filter restricts
				// the listing but does not append an extension to the name.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				SViewDrugSpec083Controller conDemand = SViewDrugSpec083Controller.getController();

				try {
					// The five lists go out exactly as built by setForm1 to setForm5, together
					// with the current combo selections.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4, list5,
							(String) comboBox.getSelectedItem(), (String) comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		if (e.getSource() == button_2) {
			close();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		SViewDrugSpec083Controller conDrugSpec = SViewDrugSpec083Controller.getController();

		// Only the claim-number combo reacts to changes. Choosing a claim number reloads the
		// statement serial list for it and refills comboBox_1.
		if (e.getSource() == comboBox) {
			String dmdNo = (String) comboBox.getSelectedItem();
			conDrugSpec.getSpecSeqNoList(dmdNo);
			conDrugSpec.setComboListSpecForm();

		}
	}

	/**
	 * Items are added with this listener detached, so filling the list does not trigger
	 * itemStateChanged and a reload per item. The listener is reattached once the list is
	 * complete.
	 */
	public void setComboListDmd(Vector<String> dmdnoList) {
		comboBox.removeItemListener(this);
		comboBox.removeAllItems();
		for (Iterator<String> ite = dmdnoList.iterator(); ite.hasNext();) {
			comboBox.addItem(ite.next());
		}
		comboBox.addItemListener(this);
	}

	/**
	 * The listener is detached while the list is refilled, matching setComboListDmd.
	 */
	public void setComboListSpec(Vector<String> specseqnoList) {
		comboBox_1.removeAllItems();
		comboBox_1.removeItemListener(this);
		for (Iterator<String> ite = specseqnoList.iterator(); ite.hasNext();) {
			comboBox_1.addItem(ite.next());
		}
		comboBox_1.addItemListener(this);
	}

	public void close() {

		dispose();
	}

}
