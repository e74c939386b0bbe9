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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewChineseSpec080Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand080Controller;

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
import javax.swing.JLabel;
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

public class SViewChineseSpec080Frm extends JFrame implements ItemListener,ActionListener {

	private final DdmdSortTable table_1;
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final DdmdSortTable table_dc;

	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;
	private final JSortTablePane tp_dc;
	
	private final JButton button;//조회
	private final JButton button_1;//청구서 이동
	private final JButton button_2;//닫기 
	private final JButton button_3;//엑셀

	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private ArrayList<String> list4;
	
	private final JComboBox comboBox;
	private final JComboBox comboBox_1;
	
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
	private final JTextField textField_25;
	private final JTextField textField_26;
	private final JTextField textField_27;

	CEcom comUtl = new CEcom(); 
	SviewDAO dao = new SviewDAO();
	
	/****
	 * 초기화 및 공통 화면 구성
	 */
	public SViewChineseSpec080Frm()  {

		setTitle("한방 요양급여비용 명세서(ver.080)");
		setIconImage(ImageContainer.get("logo"));
		
		/****************************************
		 *         공통 정보 조회 부분 
		 ****************************************/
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
		
		JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		panel_7.add(panel_4);
		GridBagLayout gbl_panel_4 = new GridBagLayout();
		gbl_panel_4.columnWidths = new int[]{19, 0, 116, 30, 67, 19, 18, 42, 0, 0, 0, 0};
		gbl_panel_4.rowHeights = new int[]{21, 0};
		gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);
		
		SubLabel label = new SubLabel("청구 번호");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.EAST;
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);
		
		comboBox = new JComboBox();
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		panel_4.add(comboBox, gbc_comboBox);
	
		SubLabel label1 = new SubLabel("명세서 일련번호");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_1.insets = new Insets(0, 0, 0, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel_4.add(label1, gbc_label_1);
	
		comboBox_1 = new JComboBox();
		comboBox_1.setEditable(true);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 0;
		panel_4.add(comboBox_1, gbc_comboBox_1);
			
		JLabel label_36 = new JLabel("                                                         ");//비어있는 레이블
		GridBagConstraints gbc_label_36 = new GridBagConstraints();
		gbc_label_36.insets = new Insets(0, 0, 5, 5);
		gbc_label_36.gridx = 7;
		gbc_label_36.gridy = 0;
		panel_4.add(label_36, gbc_label_36);
		
		button = new Button("button.search");
		button.addActionListener(this);
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 5, 5);
		gbc_button.gridx = 8;
		gbc_button.gridy = 0;
		panel_4.add(button, gbc_button);
		button_1 = new Button("button.billsearch");
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 5, 5);
		gbc_button_1.gridx = 9;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);
		button_1.addActionListener(this);
		button_2 = new Button("button.bkclose");
		
		button_2.addActionListener(this);
		GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.insets = new Insets(0, 0, 5, 0);
		gbc_button_2.gridx = 11;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);
		// 엑셀저장 버튼
		button_3 = new Button("button.excelDownload2");
		GridBagConstraints gbc_button_3 = new GridBagConstraints();
		gbc_button_3.insets = new Insets(0, 0, 5, 5);
		gbc_button_3.gridx = 10;
		gbc_button_3.gridy = 0;
		panel_4.add(button_3, gbc_button_3);
		button_3.addActionListener(this);
		

		/****************************************
		 *         개별정보 조회 부분 
		 ****************************************/
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{72, 0};
		gbl_panel_1.rowHeights = new int[]{155, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		 
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{909, 0};
		gbl_panel_2.rowHeights = new int[]{0, 40, 50, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
			
		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(null);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_2.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{60, 0, 0, 146, 0, 0, 130, 0, 0, 113, 0, 0, 82, 0, 0, 89, 0, 0};
		gbl_panel_3.rowHeights = new int[]{15};
		gbl_panel_3.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0};
		panel_3.setLayout(gbl_panel_3);
		
		SubLabel label2 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.insets = new Insets(0, 0, 0, 5);
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_3.add(label2, gbc_label_2);
		
		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 0, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_3.add(textField_1, gbc_textField_1);
		textField_1.setColumns(3);
				
		SubLabel label3 = new SubLabel("요양기관기호(의료급여기관기호)");	
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.EAST;
		gbc_label_3.insets = new Insets(0, 0, 0, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_3.add(label3, gbc_label_3);
		
		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 0, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_3.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);
		
		SubLabel label4 = new SubLabel("사업장(보장기관)기호");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.insets = new Insets(0, 0, 0, 5);
		gbc_label_24.gridx = 6;
		gbc_label_24.gridy = 0;
		panel_3.add(label4, gbc_label_24);
		
		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.insets = new Insets(0, 0, 0, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, gbc_textField_3);
		textField_3.setColumns(7);
		
		SubLabel label5 = new SubLabel("의료급여종별구분");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.insets = new Insets(0, 0, 0, 5);
		gbc_label_20.gridx = 9;
		gbc_label_20.gridy = 0;
		panel_3.add(label5, gbc_label_20);
		
		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 0, 5);
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_3.add(textField_4, gbc_textField_4);
		textField_4.setColumns(1);
		
		SubLabel label6 = new SubLabel("공상 등 구분");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.anchor = GridBagConstraints.WEST;
		gbc_label_21.insets = new Insets(0, 0, 0, 5);
		gbc_label_21.gridx = 12;
		gbc_label_21.gridy = 0;
		panel_3.add(label6, gbc_label_21);
		
		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.WEST;
		gbc_textField_5.insets = new Insets(0, 0, 0, 5);
		gbc_textField_5.gridx = 13;
		gbc_textField_5.gridy = 0;
		panel_3.add(textField_5, gbc_textField_5);
		textField_5.setColumns(1);
		
		SubLabel label7 = new SubLabel("정액,정율 구분");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.insets = new Insets(0, 0, 0, 5);
		gbc_label_26.gridx = 15;
		gbc_label_26.gridy = 0;
		panel_3.add(label7, gbc_label_26);
		
		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.gridx = 16;
		gbc_textField_6.gridy = 0;
		panel_3.add(textField_6, gbc_textField_6);
		textField_6.setColumns(1);
		

		JPanel panel_5 = new JPanel();
		panel_5.setBackground(Color.WHITE);
		panel_5.setBorder(null);
		
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.insets = new Insets(0, 0, 5, 0);
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		gbc_panel_5.gridx = 0;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		GridBagLayout gbl_panel_5 = new GridBagLayout();
		gbl_panel_5.columnWidths = new int[]{0, 41, 0, 0};
		gbl_panel_5.rowHeights = new int[]{0, 0};
		gbl_panel_5.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_5.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_5.setLayout(gbl_panel_5);

		JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.gridx = 2;
		gbc_panel_6.gridy = 0;
		panel_5.add(panel_6, gbc_panel_6);
		panel_6.setBorder(new TitledBorder(null, "청구구분", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
		
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		gbl_panel_6.columnWidths = new int[]{46, 0, 64, 0, 95, 0, 0};
		gbl_panel_6.rowHeights = new int[]{0, 0, 0};
		gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_6.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_6.setLayout(gbl_panel_6);
		
		SubLabel label8 = new SubLabel("코 드");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_6.add(label8, gbc_label_8);
		
		textField_7 = new JTextField();
		GridBagConstraints gbc_textField_7 = new GridBagConstraints();
		gbc_textField_7.anchor = GridBagConstraints.WEST;
		gbc_textField_7.insets = new Insets(0, 0, 5, 5);
		gbc_textField_7.gridx = 1;
		gbc_textField_7.gridy = 0;
		panel_6.add(textField_7, gbc_textField_7);
		textField_7.setColumns(1);
		
		SubLabel label9 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.gridx = 2;
		gbc_label_9.gridy = 0;
		panel_6.add(label9, gbc_label_9);
		
		textField_8 = new JTextField();
		GridBagConstraints gbc_textField_8 = new GridBagConstraints();
		gbc_textField_8.anchor = GridBagConstraints.WEST;
		gbc_textField_8.insets = new Insets(0, 0, 5, 5);
		gbc_textField_8.gridx = 3;
		gbc_textField_8.gridy = 0;
		panel_6.add(textField_8, gbc_textField_8);
		textField_8.setColumns(5);
		
		SubLabel label10 = new SubLabel("명세서일련번호");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.insets = new Insets(0, 0, 5, 5);
		gbc_label_10.gridx = 4;
		gbc_label_10.gridy = 0;
		panel_6.add(label10, gbc_label_10);
		
		textField_9 = new JTextField();
		GridBagConstraints gbc_textField_9 = new GridBagConstraints();
		gbc_textField_9.insets = new Insets(0, 0, 5, 0);
		gbc_textField_9.anchor = GridBagConstraints.WEST;
		gbc_textField_9.gridx = 5;
		gbc_textField_9.gridy = 0;
		panel_6.add(textField_9, gbc_textField_9);
		textField_9.setColumns(3);
		
		SubLabel label11 = new SubLabel("사유 코드");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.insets = new Insets(0, 0, 0, 5);
		gbc_label_5.gridx = 0;
		gbc_label_5.gridy = 1;
		panel_6.add(label11, gbc_label_5);
		
		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 0, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 1;
		panel_6.add(textField_10, gbc_textField_10);
		textField_10.setColumns(2);
		
		SubLabel label12 = new SubLabel("최초입원개시일");
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.gridx = 2;
		gbc_label_11.gridy = 1;
		panel_6.add(label12, gbc_label_11);
		
		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.insets = new Insets(0, 0, 0, 5);
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.gridx = 3;
		gbc_textField_11.gridy = 1;
		panel_6.add(textField_11, gbc_textField_11);
		textField_11.setColumns(5);
		
		JPanel panel_9 = new JPanel();
		panel_9.setBackground(Color.WHITE);
		panel_9.setBorder(null);
		GridBagConstraints gbc_panel_9 = new GridBagConstraints();
		gbc_panel_9.insets = new Insets(0, 0, 0, 5);
		gbc_panel_9.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_9.gridx = 0;
		gbc_panel_9.gridy = 0;
		panel_5.add(panel_9, gbc_panel_9);
		GridBagLayout gbl_panel_9 = new GridBagLayout();
		gbl_panel_9.columnWidths = new int[]{112, 0, 0, 105, 0, 0};
		gbl_panel_9.rowHeights = new int[]{0, 0, 0};
		gbl_panel_9.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_9.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_9.setLayout(gbl_panel_9);
		
		SubLabel label13 = new SubLabel("가입자(세대주)성명");

		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_9.add(label13, gbc_label_12);
		
		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.insets = new Insets(0, 0, 5, 5);
		gbc_textField_12.gridx = 1;
		gbc_textField_12.gridy = 0;
		panel_9.add(textField_12, gbc_textField_12);
		textField_12.setColumns(10);
		
		SubLabel label14 = new SubLabel("증번호(보장시설기호)");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 3;
		gbc_label_13.gridy = 0;
		panel_9.add(label14, gbc_label_13);

		
		textField_13 = new JTextField();
		GridBagConstraints gbc_textField_13 = new GridBagConstraints();
		gbc_textField_13.anchor = GridBagConstraints.WEST;
		gbc_textField_13.insets = new Insets(0, 0, 5, 0);
		gbc_textField_13.gridx = 4;
		gbc_textField_13.gridy = 0;
		panel_9.add(textField_13, gbc_textField_13);
		textField_13.setColumns(10);
				
		
		SubLabel label15 = new SubLabel("수진자 성명");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.insets = new Insets(0, 0, 0, 5);
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 1;
		panel_9.add(label15, gbc_label_14);
		
		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.insets = new Insets(0, 0, 0, 5);
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.gridx = 1;
		gbc_textField_14.gridy = 1;
		panel_9.add(textField_14, gbc_textField_14);
		textField_14.setColumns(10);
		
		SubLabel label16 = new SubLabel("수진자 주민등록번호");
		
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.insets = new Insets(0, 0, 0, 5);
		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.gridx = 3;
		gbc_label_15.gridy = 1;
		panel_9.add(label16, gbc_label_15);
		
		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.gridx = 4;
		gbc_textField_15.gridy = 1;
		panel_9.add(textField_15, gbc_textField_15);
		textField_15.setColumns(8);

		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(null);
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.insets = new Insets(0, 0, 5, 0);
		gbc_panel_10.fill = GridBagConstraints.BOTH;
		gbc_panel_10.gridx = 0;
		gbc_panel_10.gridy = 2;
		panel_2.add(panel_10, gbc_panel_10);
		
		GridBagLayout gbl_panel_10 = new GridBagLayout();
		gbl_panel_10.columnWidths = new int[]{0, 0, 111, 0, 0, 49, 628, 0};
		gbl_panel_10.rowHeights = new int[]{0, 0};
		gbl_panel_10.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_10.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_10.setLayout(gbl_panel_10);

		SubLabel label17 = new SubLabel("요양급여일수");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.fill = GridBagConstraints.VERTICAL;
		gbc_label_25.insets = new Insets(0, 0, 0, 5);
		gbc_label_25.anchor = GridBagConstraints.EAST;
		gbc_label_25.gridx = 0;
		gbc_label_25.gridy = 0;
		panel_10.add(label17, gbc_label_25);
		
		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.insets = new Insets(0, 0, 0, 5);
		gbc_textField_16.gridx = 1;
		gbc_textField_16.gridy = 0;
		panel_10.add(textField_16, gbc_textField_16);
		textField_16.setColumns(2);
		
		SubLabel label18 = new SubLabel("입(내)원일수");
		GridBagConstraints gbc_label_28 = new GridBagConstraints();
		gbc_label_28.anchor = GridBagConstraints.EAST;
		gbc_label_28.insets = new Insets(0, 0, 0, 5);
		gbc_label_28.gridx = 2;
		gbc_label_28.gridy = 0;
		panel_10.add(label18, gbc_label_28);
		
		textField_17 = new JTextField();
		GridBagConstraints gbc_textField_17 = new GridBagConstraints();
		gbc_textField_17.anchor = GridBagConstraints.WEST;
		gbc_textField_17.insets = new Insets(0, 0, 0, 5);
		gbc_textField_17.gridx = 3;
		gbc_textField_17.gridy = 0;
		panel_10.add(textField_17, gbc_textField_17);
		textField_17.setColumns(2);	
		
		SubLabel label19 = new SubLabel("내원일");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.insets = new Insets(0, 0, 0, 5);
		gbc_label_23.gridx = 5;
		gbc_label_23.gridy = 0;
		panel_10.add(label19, gbc_label_23);		
		
		JPanel panel_18 = new SubPanel();
		GridBagConstraints gbc_panel_18 = new GridBagConstraints();
		gbc_panel_18.fill = GridBagConstraints.BOTH;
		gbc_panel_18.gridx = 6;
		gbc_panel_18.gridy = 0;
		panel_10.add(panel_18, gbc_panel_18);
		panel_18.setLayout(new BorderLayout(0, 0));
		
		//내원일 
		String[] columHeader_dayCount = new String[31];
		for(int i = 1; i <= columHeader_dayCount.length; i++)
			columHeader_dayCount[i-1] = "" + i;
		// The visit-day table has 31 columns headed "1" to "31" and is sized to show a single row
		// without scroll bars.
		tp_dc = new JSortTablePane(columHeader_dayCount);
		tp_dc.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		tp_dc.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		tp_dc.setPreferredSize(new Dimension(500, 45));
		table_dc = tp_dc.getJGeneralTable();
		table_dc.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		panel_18.add(tp_dc, BorderLayout.CENTER);
		
		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(null);
		GridBagConstraints gbc_panel_8 = new GridBagConstraints();
		gbc_panel_8.fill = GridBagConstraints.BOTH;
		gbc_panel_8.gridx = 0;
		gbc_panel_8.gridy = 3;
		panel_2.add(panel_8, gbc_panel_8);
		GridBagLayout gbl_panel_8 = new GridBagLayout();
		gbl_panel_8.columnWidths = new int[]{0, 0, 80, 0, 0, 52, 0, 0, 0, 0, 0, 0};
		gbl_panel_8.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panel_8.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_8.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_8.setLayout(gbl_panel_8);
		
		SubLabel label20 = new SubLabel("진료결과");

		GridBagConstraints gbc_label_18 = new GridBagConstraints();
		gbc_label_18.anchor = GridBagConstraints.WEST;
		gbc_label_18.insets = new Insets(0, 0, 5, 5);
		gbc_label_18.gridx = 0;
		gbc_label_18.gridy = 0;
		panel_8.add(label20, gbc_label_18);
		
		textField_18 = new JTextField();
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		gbc_textField_18.gridx = 1;
		gbc_textField_18.gridy = 0;
		panel_8.add(textField_18, gbc_textField_18);
		textField_18.setColumns(1);
		textField_18.setEditable(false);
		textField_18.setBackground(new Color(255, 255, 255));
		
		SubLabel label21 = new SubLabel("요양급여비용총액");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.WEST;
		gbc_label_38.insets = new Insets(0, 0, 5, 5);
		gbc_label_38.gridx = 3;
		gbc_label_38.gridy = 0;
		panel_8.add(label21, gbc_label_38);
		
		textField_19 = new JTextField();
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		gbc_textField_19.gridx = 4;
		gbc_textField_19.gridy = 0;
		panel_8.add(textField_19, gbc_textField_19);
		textField_19.setColumns(7);
		textField_19.setEditable(false);
		textField_19.setBackground(new Color(255, 255, 255));
		
		SubLabel label22 = new SubLabel("청 구 액");
		GridBagConstraints gbc_label_40 = new GridBagConstraints();
		gbc_label_40.anchor = GridBagConstraints.WEST;
		gbc_label_40.insets = new Insets(0, 0, 5, 5);
		gbc_label_40.gridx = 0;
		gbc_label_40.gridy = 1;
		panel_8.add(label22, gbc_label_40);

		textField_22 = new JTextField();
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 1;
		gbc_textField_22.gridy = 1;
		panel_8.add(textField_22, gbc_textField_22);
		textField_22.setColumns(7);
		textField_22.setEditable(false);
		textField_22.setBackground(new Color(255, 255, 255));
		
		SubLabel label23 = new SubLabel("본인일부부담금");

		GridBagConstraints gbc_label_39 = new GridBagConstraints();
		gbc_label_39.anchor = GridBagConstraints.WEST;
		gbc_label_39.insets = new Insets(0, 0, 5, 5);
		gbc_label_39.gridx = 3;
		gbc_label_39.gridy = 1;
		panel_8.add(label23, gbc_label_39);
		
		
		textField_20 = new JTextField();
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 4;
		gbc_textField_20.gridy = 1;
		panel_8.add(textField_20, gbc_textField_20);
		textField_20.setColumns(7);
		
		SubLabel label24 = new SubLabel("본인부담상한액초과금");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 1;
		panel_8.add(label24, gbc_label_4);
		
		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 7;
		gbc_textField_21.gridy = 1;
		panel_8.add(textField_21, gbc_textField_21);
		textField_21.setColumns(7);
		
		SubLabel label25 = new SubLabel("진료비 총액");
		GridBagConstraints gbc_label_42 = new GridBagConstraints();
		gbc_label_42.anchor = GridBagConstraints.WEST;
		gbc_label_42.insets = new Insets(0, 0, 5, 5);
		gbc_label_42.gridx = 9;
		gbc_label_42.gridy = 1;
		panel_8.add(label25, gbc_label_42);
		
		textField_26 = new JTextField();
		textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_26.setColumns(7);
		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.insets = new Insets(0, 0, 5, 0);
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.gridx = 10;
		gbc_textField_26.gridy = 1;
		panel_8.add(textField_26, gbc_textField_26);
		textField_26.setEditable(false);
		textField_26.setBackground(new Color(255, 255, 255));
		
		
			
		SubLabel label26 = new SubLabel("대 불 금");

		GridBagConstraints gbc_label_17 = new GridBagConstraints();
		gbc_label_17.insets = new Insets(0, 0, 0, 5);
		gbc_label_17.anchor = GridBagConstraints.WEST;
		gbc_label_17.gridx = 0;
		gbc_label_17.gridy = 2;
		panel_8.add(label26, gbc_label_17);
		
		textField_25 = new JTextField();
		textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_25.setColumns(7);
		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 0, 5);
		gbc_textField_25.gridx = 1;
		gbc_textField_25.gridy = 2;
		panel_8.add(textField_25, gbc_textField_25);
		textField_25.setEditable(false);
		textField_25.setBackground(new Color(255, 255, 255));
		
		
		SubLabel label27 = new SubLabel("지 원 금");
	
		GridBagConstraints gbc_label_41 = new GridBagConstraints();
		gbc_label_41.anchor = GridBagConstraints.WEST;
		gbc_label_41.insets = new Insets(0, 0, 0, 5);
		gbc_label_41.gridx = 3;
		gbc_label_41.gridy = 2;
		panel_8.add(label27, gbc_label_41);
		
		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 0, 5);
		gbc_textField_23.gridx = 4;
		gbc_textField_23.gridy = 2;
		panel_8.add(textField_23, gbc_textField_23);
		textField_23.setColumns(7);
		
		SubLabel label28 = new SubLabel("장애인 의료비");
		GridBagConstraints gbc_label_16 = new GridBagConstraints();
		
		gbc_label_16.anchor = GridBagConstraints.WEST;
		gbc_label_16.insets = new Insets(0, 0, 0, 5);
		gbc_label_16.gridx = 6;
		gbc_label_16.gridy = 2;
		panel_8.add(label28, gbc_label_16);
		
		textField_24 = new JTextField();
		textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 0, 5);
		gbc_textField_24.gridx = 7;
		gbc_textField_24.gridy = 2;
		panel_8.add(textField_24, gbc_textField_24);
		textField_24.setColumns(7);
		
		SubLabel label29 = new SubLabel("보훈 청구액");
		GridBagConstraints gbc_label_43 = new GridBagConstraints();
		gbc_label_43.anchor = GridBagConstraints.WEST;
		gbc_label_43.insets = new Insets(0, 0, 0, 5);
		gbc_label_43.gridx = 9;
		gbc_label_43.gridy = 2;
		panel_8.add(label29, gbc_label_43);
		
		textField_27 = new JTextField();
		textField_27.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_27.setColumns(7);
		GridBagConstraints gbc_textField_27 = new GridBagConstraints();
		gbc_textField_27.anchor = GridBagConstraints.WEST;
		gbc_textField_27.gridx = 10;
		gbc_textField_27.gridy = 2;
		panel_8.add(textField_27, gbc_textField_27);
		textField_27.setEditable(false);
		textField_27.setBackground(new Color(255, 255, 255));

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "상병내역", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
		
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));

		String[] columnHeader_1 = { "상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)" };
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(100, 120));
		table_1 = tp_1.getJGeneralTable();
		
		table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
		
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
		
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        panel_13.add(tp_1, BorderLayout.NORTH);
        
        JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "진료내역", TitledBorder.TRAILING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));
			
		String[] columnHeader_2 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투여량 또는 실시횟수", "총투여량 또는 실시횟수", "금액","가감등구분","변경일자" };
		// This array must have one entry per column of columnHeader_2 (11 entries), because the
		// loop indexes it by table column.
		int [] columnHeader_width2 = { 40, 40, 40, 60, 90, 60, 150, 150, 80, 100, 120 };
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(100, 120));
		tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	
		table_2 = tp_2.getJGeneralTable();
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		}
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		panel_14.add(tp_2, BorderLayout.CENTER);
		
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[7]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrrR);
		

		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "특정내역 기재란", TitledBorder.TRAILING, TitledBorder.TOP,
				null, null));
		
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.BOTH;
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 3;
		panel_1.add(panel_15, gbc_panel_15);
		
        String[] columnHeader_3 = { "발생단위구분", "줄번호", "특정내역구분", "특정내역" };
		panel_15.setLayout(new BorderLayout(0, 0));
		
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(100, 100));
		tp_3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	
		table_3 = tp_3.getJGeneralTable();
		
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table_3.setPreferredWidth(0, 100);
		table_3.setPreferredWidth(1, 70);
		table_3.setPreferredWidth(2, 85);
		table_3.setPreferredWidth(3, 686);
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrrR);
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrr);
		
		panel_15.add(tp_3, BorderLayout.CENTER);
		

		/****************************************
		 *         읽기전용 처리 부분 
		 ****************************************/
		// 공통 정보 
		textField_1.setEditable(false);
		textField_2.setEditable(false);
		textField_3.setEditable(false);
		textField_4.setEditable(false);
		textField_5.setEditable(false);
		textField_7.setEditable(false);
		textField_8.setEditable(false);
		textField_9.setEditable(false);
		textField_10.setEditable(false);
		textField_11.setEditable(false);
		textField_12.setEditable(false);
		textField_13.setEditable(false);
		textField_14.setEditable(false);
		textField_15.setEditable(false);
		textField_16.setEditable(false);
		textField_17.setEditable(false);
		textField_20.setEditable(false);
		textField_21.setEditable(false);
		textField_23.setEditable(false);
		textField_24.setEditable(false);
		
		// 공통 정보 
		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		textField_3.setBackground(new Color(255, 255, 255));
		textField_4.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));
		textField_7.setBackground(new Color(255, 255, 255));
		textField_8.setBackground(new Color(255, 255, 255));
		textField_9.setBackground(new Color(255, 255, 255));
		textField_10.setBackground(new Color(255, 255, 255));
		textField_11.setBackground(new Color(255, 255, 255));
		textField_12.setBackground(new Color(255, 255, 255));
		textField_13.setBackground(new Color(255, 255, 255));
		textField_14.setBackground(new Color(255, 255, 255));
		textField_15.setBackground(new Color(255, 255, 255));
		textField_16.setBackground(new Color(255, 255, 255));
		textField_17.setBackground(new Color(255, 255, 255));
		textField_20.setBackground(new Color(255, 255, 255));
		textField_21.setBackground(new Color(255, 255, 255));
		textField_23.setBackground(new Color(255, 255, 255));
		textField_24.setBackground(new Color(255, 255, 255));
		
		// 상병내역
		for(int i = 0; i < table_1.getColumnCount(); i++)
			table_1.setColumnEditable(i, false);
		
		// 진료내역
		for(int i = 0; i < table_2.getColumnCount(); i++)
			table_2.setColumnEditable(i, false);
		
		// 특정내역
		for(int i = 0; i < table_3.getColumnCount(); i++)
			table_3.setColumnEditable(i, false);

		
		////////////////// 창 닫힘 시 /////////////////
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// The default close is disabled so that the window close button goes through close(), the
		// same path as the close button.
		addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
            	close();
            }
        });		
	}
	
	/****
	 * 데이터셋 부분 
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm1(Vector vecList) throws Exception {
	
		// list1 is rebuilt on every call and holds the values in display order for the Excel
		// export, so its order must match what saveExcelFile expects. An empty vecList leaves
		// list1 empty and all fields blank.
		list1 = new ArrayList();

		//text 클리어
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
        textField_26.setText("");
        textField_27.setText("");

		// Each record is re-encoded with ISO-8859-1 so that every char maps to exactly one byte,
		// which keeps the fixed byte offsets below aligned with the wire layout. The first 15
		// bytes are a header that is read but never shown or stored. Offsets run contiguously from
		// 15 to 265; changing one field's length shifts every later start.
		if (vecList.size() > 0) {
			// 공통정보 영역 부분 가져오기
			byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
			
			// 앞부분 15 byte 는 화면에 표시하지 않음
			int start = 0;//위치	
			int length = 10;//길이
			// The 10-byte and 5-byte header parts are read and then overwritten without being
			// used; only the fields from offset 15 on reach the form.
			String s = comUtl.strChg(bytes, start, length);
			
			start = 10;//위치
			length = 5;//길이
			s = comUtl.strChg(bytes, start, length);
						
			//명세서서식번호 i=4 byte  
			start = 15;//위치
			length = 4;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_1.setText(s);//명세서 서식
			list1.add(s);
			//요양기관기호 i=8 byte  
			start = 19;//위치
			length = 8;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_2.setText(s);
			list1.add(s);
			//사업장(보장기관)기호 i=11 byte 
			start = 27;//위치
			length = 11;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_3.setText(s);
			list1.add(s);
			
			//의료급여 종별구분 i=1 byte
			start = 38;//위치
			length = 1;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_4.setText(s);
			list1.add(s);
			//공상 등 구분 i=1 byte  
			start = 39;//위치 
			length = 1;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_5.setText(s);
			list1.add(s);
			//정액정률 구분 i=1 byte  
			start = 40;//위치 
			length = 1;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_6.setText(s);
			list1.add(s);
			//청구구분 코드 i=1 byte  
			start = 41;//위치 
			length = 1;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_7.setText(s);
			list1.add(s);
			//접수번호 i=7 byte  
			start = 42;//위치 
			length = 7;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_8.setText(s);
			list1.add(s);
			//명세서 일련번호 i=5 byte  
			start = 49;//위치 
			length = 5;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_9.setText(s);
			list1.add(s);
			//사유코드 i=2 byte  
			start = 54;//위치 
			length = 2;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_10.setText(s);
			list1.add(s);
			//최초입원개시일 i=8 byte  
			start = 56;//위치 
			length = 8;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_11.setText(s);
			list1.add(s);
			//가입자성명 i=20 byte  
			start = 64;//위치 
			length = 20;//길이
			s = comUtl.strChg(bytes, start, length);
			// The name fields are trimmed because they are 20 bytes wide and padded. The same
			// trimmed value goes to list1 so that screen and export agree.
			textField_12.setText(s.trim());
			list1.add(s.trim());
			//증번호 i=20 byte  
			start = 84;//위치 
			length = 20;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_13.setText(s);
			list1.add(s);
			//수진자성명 i=20 byte  
			start = 104;//위치 
			length = 20;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_14.setText(s.trim());
			list1.add(s.trim());
			//수진자주민등록번호 i=13 byte  
			start = 124;//위치 
			length = 13;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_15.setText(s);
			list1.add(s);
			//요양급여일수 i=3 byte  
			start = 137;//위치 
			length = 3;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_16.setText(s);
			list1.add(s);
			//입(내)원일수 i=3 byte  
			start = 140;//위치 
			length = 3;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_17.setText(s);
			list1.add(s);
			
			//내원일 i=31 byte  
			table_dc.clearAllData();
			DefaultTableModel dtm = (DefaultTableModel)table_dc.getModel();

			start = 143;//위치 
			length = 31;//길이
			s = comUtl.strChg(bytes, start, length);
			list1.add(s);
						
			Vector dcVector = new Vector();
			// Each character becomes one cell, so a 31-char string fills days 1 through 31. A
			// shorter string from strChg leaves the trailing day columns unset in that row.
			for(int i = 0; i < s.length(); i++){
				int begin = i;
				int dc_length = 1;

				dcVector.add(s.substring(begin, begin+dc_length));
			}
			dtm.insertRow(0, dcVector);
			
			//진료결과 i=1 byte  
			start = 174;//위치 
			length = 1;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_18.setText(s);
			list1.add(s);

			//요양급여비용총액 i=10 byte  
			start = 175;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			// Amount fields are 10 bytes and are shown and exported with thousands separators from
			// makeComma. The field after each one starts 10 bytes later, for example 175, 185, 195
			// and so on up to 255.
			textField_19.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			
			//본인일부부담금 i=10 byte  
			start = 185;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_20.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//본인부담상한액초과금 i=10 byte  
			start = 195;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_21.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//청구액 i=10 byte  
			start = 205;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_22.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//지원금 i=10 byte  
			start = 215;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_23.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//장애인 의료비 i=10 byte  
			start = 225;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_24.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//대불금 i=10 byte  
			start = 235;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_25.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//진료비 총액 i=10 byte  
			start = 245;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_26.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

			//보훈 청구액 i=10 byte  
			start = 255;//위치 
			length = 10;//길이
			s = comUtl.strChg(bytes, start, length);
			textField_27.setText(dao.makeComma(s));
			list1.add(dao.makeComma(s));

		}
		

	}
	
	/****
	 * 상병내역 데이터셋 부분
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm2(Vector vecList) throws Exception {		

		// list2 is a flat list of 4 values per row, in column order, used only for the export.
		// Rows are inserted at index i so the table keeps the input order.
		list2 = new ArrayList();
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_1.getModel();

		if (vecList.size() > 0) {
			Vector rows = vecList;
			int len = rows.size();

			for(int i = 0; i < len; i++){
				
				// Each detail record also has a 15-byte header that is skipped; its fields start
				// at offset 15.
				byte[] bytes = ((String) rows.get(i)).getBytes("8859_1");		

				Vector rowData = new Vector();
				int start = 15;//위치
				int length = 1;//길이
				//상병분류구분 i=1 byte  
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				//상병분류기호 i=5 byte  
				start = 16;//위치
				length = 5;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				//진료과목 i=2 byte  
				start = 21;//위치
				length = 2;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				//당월요양개시일(내원일자) i=8 byte  
				start = 23;//위치
				length = 8;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				defaultModel.insertRow(i, rowData);
			}
		}
	}
	
	/****
	 * 진료내역 데이터셋 부분
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm3(Vector vecList) throws Exception	{
			
		// list3 holds 11 values per row in the same order as columnHeader_2. Display and export
		// apply the same formatting, so both show the same text.
		list3 = new ArrayList();
		table_2.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_2.getModel();

		if (vecList.size() > 0) {
			Vector rows = vecList;
			int len = rows.size();
			
			for(int i = 0; i < len; i++){
	
				byte[] bytes = ((String) rows.get(i)).getBytes("8859_1");		

				Vector rowData = new Vector();
				int start = 15;//위치
				int length = 2;//길이
				//항 i=2 byte  
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));

				//목 i=2 byte  
				start = 17;//위치
				length = 2;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				//줄 i=4 byte  
				start = 19;//위치
				length = 4;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				//코드구분 i=1 byte  
				start = 23;//위치
				length = 1;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				//코드 i=9 byte  
				start = 24;//위치
				length = 9;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				//단가 i=10 byte  
				start = 33;//위치
				length = 10;//길이
				// Unit price is passed through makePoint with 2, then makeComma. The daily dose
				// gets only makePoint, and the total amount gets only makeComma.
				rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(bytes, start, length),2)));
				list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(bytes, start, length),2)));
					
				//1일투여량 또는 실시횟수 i=7 byte  
				start = 43;//위치
				length = 7; //길이
				
				rowData.add(dao.makePoint(comUtl.strChg(bytes, start, length),2));
				list3.add(dao.makePoint(comUtl.strChg(bytes, start, length),2));
			
				//총투여량 i=3 byte  
				start = 50;//위치
				length = 3; //길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
	
				//금액 i=10 byte  
				start = 53;//위치
				length = 10;//길이
				
				rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length)));
				list3.add(dao.makeComma(comUtl.strChg(bytes, start, length)));	
				
				//가감구분 i=10 byte  
				start = 63;//위치
				length = 10;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
		

				//변경일자 i=8 byte  
				start = 73;//위치
				length = 8;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list3.add(comUtl.strChg(bytes, start, length));
				
				defaultModel.insertRow(i, rowData);
			}
		}
		
	}
	
	/****
	 * 특정내역 데이터셋 부분
	 * @param vecList
	 * @throws Exception
	 */
	public void setForm4(Vector vecList) throws Exception {		
	
		// 특정내역
		list4 = new ArrayList();
		table_3.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_3.getModel();

		if (vecList.size() > 0) {
			Vector rows = vecList;
			int len = rows.size();
			
			for(int i = 0; i < len; i++){
	
				byte[] bytes = ((String) rows.get(i)).getBytes("8859_1");		

				Vector rowData = new Vector();
				int start = 15;//위치
				int length = 1;//길이
				//발생단위구분 i=1 byte  
				rowData.add(comUtl.strChg(bytes, start, length));
				list4.add(comUtl.strChg(bytes, start, length));

				//줄번호 i=4 byte  
				start = 16;//위치
				length = 4;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list4.add(comUtl.strChg(bytes, start, length));
	
				//특정내역구분 i=5 byte  
				start = 20;//위치
				length = 5;//길이
				rowData.add(comUtl.strChg(bytes, start, length));
				list4.add(comUtl.strChg(bytes, start, length));

				//특정내역 i=700 byte  
				start = 25;//위치
				length = 700;//길이
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list4.add((comUtl.strChg(bytes, start, length)).trim());
				
				defaultModel.insertRow(i, rowData);
			}
		}

	} 

	/****
	 * 화면센터 이동 
	 */
	public void viewForm() {
		// The size is fixed before centring because the position is computed from getSize().
		// Resizing is turned off after that so the layout widths tuned for 1015 px stay valid.
		setSize(1015, 700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = getSize();
		// Example: on a 1920x1080 screen, x = 960 - 507.5 = 452 and y = 540 - 350 = 190.
		int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
		setLocation(xpos, ypos);
		setResizable(false);
		setVisible(true);
	}
	
	/****
	 * 버튼 클릭 부분 
	 */
	public void actionPerformed(ActionEvent e) {
		
		// One controller instance is fetched per event and shared by every button branch below.
		SViewChineseSpec080Controller conChineseSpec = SViewChineseSpec080Controller.getController(); 
		//콤보박스 조회
		if(e.getSource() == button) {				
			try {
				// The search uses the current claim number and statement serial number. An empty
				// combo makes getSelectedItem() return null, which throws here, and the catch then
				// only prints the trace.
				conChineseSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		//청구서로 이동 
		if(e.getSource() == button_1) {
			SViewDemand080Controller conDemand = SViewDemand080Controller.getController();
			// Moving to the claim screen passes the directory the controller currently holds.
			conDemand.init(conChineseSpec.getDir());
		}
		// 엑셀 파일 저장 
		if(e.getSource() == button_3) {
			
			JFileChooser jfc=new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");

			String szDocTitle = "한방 요양급여비용 명세서(ver.080)";
			// Characters that are illegal in file names are replaced with "_" so the suggested
			// default name is usable on any file system.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] {"xls"});
			jfc.setFileFilter(filter);
			
			int option = jfc.showSaveDialog(this);
			
			if(option == JFileChooser.APPROVE_OPTION) {
				 	
					String fn = jfc.getSelectedFile().getName();
					String dir = jfc.getCurrentDirectory().getPath();
					
					SViewChineseSpec080Controller conExport = SViewChineseSpec080Controller.getController();
					
					try {
						// The export sends the four lists built by the last setForm1 to setForm4
						// calls. If no statement has been loaded, list1 to list4 are still null
						// when they are passed.
						conExport.saveExcelFile(dir, fn, list1,list2, list3, list4,(String)comboBox.getSelectedItem(),comboBox_1.getSelectedItem().toString());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} 
			} 
			// The close check sits inside the Excel branch, so it runs only when the source is
			// button_3, never when the source is button_2.
			if(e.getSource() == button_2) {
				close();
			}
		}
	
	/****
	 *  콤보박스 클릭시 하면부 내용변경
	 */
	public void itemStateChanged(ItemEvent e) {
		SViewChineseSpec080Controller conChineseSpec = SViewChineseSpec080Controller.getController(); 
		
		// Only a change of claim number is handled. It reloads the serial-number list and resets
		// the statement combo through the controller. Changes to comboBox_1 reach this method but
		// are ignored.
		if(e.getSource() == comboBox) {//청구번호 변경
			String dmdNo = (String) comboBox.getSelectedItem();
			
			conChineseSpec.getSpecSeqNoList(dmdNo);

			/*청구번호 변경시 폼 초기화 부분*/
			
			conChineseSpec.setComboListSpecForm();

		
		}
	}
	
	/****
	 * 콤보 보여주기 
	 * @param dmdnoList
	 */
	public void setComboListDmd(Vector<String> dmdnoList){
		
		// The listener is detached while the items are replaced. This keeps the remove and add
		// calls from firing itemStateChanged, and re-adding it afterwards keeps exactly one
		// registration instead of stacking duplicates.
		comboBox.removeItemListener(this);
		comboBox.removeAllItems();

		Iterator<String> ite = dmdnoList.iterator();
		
		while(ite.hasNext()){
			comboBox.addItem(ite.next());
		}
		comboBox.addItemListener(this);
	
	}
	
	/****
	 * 명세서 일련번호 나타내는 부분 
	 * @param specseqnoList
	 */
	public void setComboListSpec(Vector<String> specseqnoList){
		// Same pattern as setComboListDmd: removing before adding keeps the frame registered
		// exactly once on comboBox_1.
		comboBox_1.removeAllItems();
		comboBox_1.removeItemListener(this);//쌓이지 않도록			
		
		Iterator<String> ite = specseqnoList.iterator();
		
		while(ite.hasNext()){
			comboBox_1.addItem(ite.next());
		}
		
		comboBox_1.addItemListener(this);
	}
	
	/****
	 * 화면 닫을 때 
	 */
	public void close() {
		dispose();			
	}

}
