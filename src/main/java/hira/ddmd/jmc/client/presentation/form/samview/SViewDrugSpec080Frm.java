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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand080Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDrugSpec080Controller;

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

public class SViewDrugSpec080Frm extends JFrame implements ItemListener, ActionListener{
	private final DdmdSortTable table_1;
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final DdmdSortTable table_4;
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;
	private final JSortTablePane tp_4;
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JButton button_3;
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
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private ArrayList<String> list4;
	private ArrayList<String> list5;
	
	CEcom comUtl = new CEcom();
	SviewDAO dao = new SviewDAO();


	public SViewDrugSpec080Frm() {
		setTitle("\uC57D\uAD6D \uC694\uC591\uAE09\uC5EC\uBE44\uC6A9 \uBA85\uC138\uC11C(ver.080)");
		
		setIconImage(ImageContainer.get("logo"));
		
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		
		SubPanel panel_5 = new SubPanel();
		panel_5.setBorder(null);
		panel.add(panel_5);
		panel_5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		SubLabel lblNewLabel_2 = new SubLabel("\uCCAD\uAD6C \uBC88\uD638");
		panel_5.add(lblNewLabel_2);
		
		comboBox = new JComboBox();
		panel_5.add(comboBox);
		comboBox.setEditable(true);
		
		SubLabel lblNewLabel_3 = new SubLabel("\uBA85\uC138\uC11C \uC77C\uB828\uBC88\uD638");
		panel_5.add(lblNewLabel_3);
		
		comboBox_1 = new JComboBox();
		comboBox_1.setEditable(true);
		panel_5.add(comboBox_1);
		
		SubPanel panel_100 = new SubPanel();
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
		gbl_panel_1.columnWidths = new int[]{891, 10};
		gbl_panel_1.rowHeights = new int[]{30, 0, 0, 0, 0, 42, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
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
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{56, 0, 17, 0, 73, 19, 0, 93, 20, 0, 0, 18, 35, 0, 0};
		gbl_panel_3.rowHeights = new int[]{15, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);
		
		SubLabel lblNewLabel = new SubLabel("\uC11C\uC2DD\uBC88\uD638");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.insets = new Insets(0, 0, 0, 5);
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_3.add(lblNewLabel, gbc_label_2);
		
		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.insets = new Insets(0, 0, 0, 5);
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_3.add(textField_1, gbc_textField_1);
		textField_1.setColumns(3);
		
		SubLabel label_1 = new SubLabel("\uC694\uC591\uAE30\uAD00(\uC758\uB8CC\uAE09\uC5EC\uAE30\uAD00)\uAE30\uD638");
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
		
		SubLabel label_2 = new SubLabel("\uC0AC\uC5C5\uC7A5(\uBCF4\uC7A5\uAE30\uAD00)\uAE30\uD638");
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
		
		SubLabel label_3 = new SubLabel("\uC758\uB8CC\uAE09\uC5EC\uC885\uBCC4\uAD6C\uBD84");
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
		
		SubLabel label_4 = new SubLabel("\uACF5\uC0C1 \uB4F1 \uAD6C\uBD84");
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
		
		SubLabel lblNewLabel_1 = new SubLabel("\uCF54 \uB4DC");
		GridBagConstraints gbc_label_8 = new GridBagConstraints();
		gbc_label_8.anchor = GridBagConstraints.WEST;
		gbc_label_8.insets = new Insets(0, 0, 5, 5);
		gbc_label_8.gridx = 0;
		gbc_label_8.gridy = 0;
		panel_10.add(lblNewLabel_1, gbc_label_8);
		
		textField_6 = new JTextField();
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.anchor = GridBagConstraints.WEST;
		gbc_textField_6.insets = new Insets(0, 0, 5, 5);
		gbc_textField_6.gridx = 1;
		gbc_textField_6.gridy = 0;
		panel_10.add(textField_6, gbc_textField_6);
		textField_6.setColumns(1);
		
		SubLabel label_5 = new SubLabel("\uC811\uC218\uBC88\uD638");
		GridBagConstraints gbc_label_9 = new GridBagConstraints();
		gbc_label_9.anchor = GridBagConstraints.WEST;
		gbc_label_9.insets = new Insets(0, 0, 5, 5);
		gbc_label_9.gridx = 3;
		gbc_label_9.gridy = 0;
		panel_10.add(label_5, gbc_label_9);
		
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

		SubLabel label_8 = new SubLabel("\uC0AC\uC720\uCF54\uB4DC");
		
		GridBagConstraints gbc_label_11 = new GridBagConstraints();
		gbc_label_11.insets = new Insets(0, 0, 0, 5);
		gbc_label_11.gridx = 0;
		gbc_label_11.gridy = 1;
		panel_10.add(label_8, gbc_label_11);
		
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
		
		SubLabel lblNewLabel_5 = new SubLabel("\uAC00\uC785\uC790(\uC138\uB300\uC8FC)\uC131\uBA85");
		GridBagConstraints gbc_label_12 = new GridBagConstraints();
		gbc_label_12.insets = new Insets(0, 0, 5, 5);
		gbc_label_12.gridx = 0;
		gbc_label_12.gridy = 0;
		panel_9.add(lblNewLabel_5, gbc_label_12);
		
		textField_10 = new JTextField();
		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 5, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 0;
		panel_9.add(textField_10, gbc_textField_10);
		textField_10.setColumns(10);
		
		SubLabel label_9 = new SubLabel("\uC99D\uBC88\uD638(\uBCF4\uC7A5\uC2DC\uC124\uAE30\uD638)");
		GridBagConstraints gbc_label_13 = new GridBagConstraints();
		gbc_label_13.insets = new Insets(0, 0, 5, 5);
		gbc_label_13.gridx = 2;
		gbc_label_13.gridy = 0;
		panel_9.add(label_9, gbc_label_13);
		
		textField_11 = new JTextField();
		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 5, 0);
		gbc_textField_11.gridx = 3;
		gbc_textField_11.gridy = 0;
		panel_9.add(textField_11, gbc_textField_11);
		textField_11.setColumns(10);
		
		SubLabel label_10 = new SubLabel("\uC218\uC9C4\uC790 \uC131\uBA85");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();
		gbc_label_14.insets = new Insets(0, 0, 0, 5);
		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 1;
		panel_9.add(label_10, gbc_label_14);
		
		textField_12 = new JTextField();
		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.insets = new Insets(0, 0, 0, 5);
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.gridx = 1;
		gbc_textField_12.gridy = 1;
		panel_9.add(textField_12, gbc_textField_12);
		textField_12.setColumns(10);
		
		SubLabel label_11 = new SubLabel("\uC218\uC9C4\uC790 \uC8FC\uBBFC\uB4F1\uB85D\uBC88\uD638");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();
		gbc_label_15.insets = new Insets(0, 0, 0, 5);
		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.gridx = 2;
		gbc_label_15.gridy = 1;
		panel_9.add(label_11, gbc_label_15);
		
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
		gbl_panel_12.columnWidths = new int[]{0, 108, 17, 0, 112, 17, 0, 113, 12, 61, 0};
		gbl_panel_12.rowHeights = new int[]{26, 0, 0, 0, 0, 0};
		gbl_panel_12.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		gbl_panel_12.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		panel_12.setLayout(gbl_panel_12);
		
		SubLabel label_12 = new SubLabel("\uCC98\uBC29\uC804\uBC1C\uAE09\uAE30\uAD00\uAE30\uD638");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.fill = GridBagConstraints.VERTICAL;
		gbc_label_23.insets = new Insets(0, 0, 5, 5);
		gbc_label_23.gridx = 0;
		gbc_label_23.gridy = 0;
		panel_12.add(label_12, gbc_label_23);
		
		textField_14 = new JTextField();
		GridBagConstraints gbc_textField_14 = new GridBagConstraints();
		gbc_textField_14.fill = GridBagConstraints.VERTICAL;
		gbc_textField_14.insets = new Insets(0, 0, 5, 5);
		gbc_textField_14.anchor = GridBagConstraints.WEST;
		gbc_textField_14.gridx = 1;
		gbc_textField_14.gridy = 0;
		panel_12.add(textField_14, gbc_textField_14);
		textField_14.setColumns(6);
		
		SubLabel label_13 = new SubLabel("\uC870\uC81C\uD22C\uC57D\uC77C\uC790");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();
		gbc_label_24.fill = GridBagConstraints.VERTICAL;
		gbc_label_24.insets = new Insets(0, 0, 5, 5);
		gbc_label_24.anchor = GridBagConstraints.WEST;
		gbc_label_24.gridx = 3;
		gbc_label_24.gridy = 0;
		panel_12.add(label_13, gbc_label_24);
		
		textField_15 = new JTextField();
		GridBagConstraints gbc_textField_15 = new GridBagConstraints();
		gbc_textField_15.fill = GridBagConstraints.VERTICAL;
		gbc_textField_15.insets = new Insets(0, 0, 5, 5);
		gbc_textField_15.anchor = GridBagConstraints.WEST;
		gbc_textField_15.gridx = 4;
		gbc_textField_15.gridy = 0;
		panel_12.add(textField_15, gbc_textField_15);
		textField_15.setColumns(6);
		
		SubLabel label_14 = new SubLabel("\uC694\uC591\uAE09\uC5EC\uC77C\uC218(\uD22C\uC57D\uC77C\uC218)");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();
		gbc_label_25.fill = GridBagConstraints.VERTICAL;
		gbc_label_25.insets = new Insets(0, 0, 5, 5);
		gbc_label_25.anchor = GridBagConstraints.WEST;
		gbc_label_25.gridx = 6;
		gbc_label_25.gridy = 0;
		panel_12.add(label_14, gbc_label_25);
		
		textField_16 = new JTextField();
		GridBagConstraints gbc_textField_16 = new GridBagConstraints();
		gbc_textField_16.insets = new Insets(0, 0, 5, 5);
		gbc_textField_16.fill = GridBagConstraints.VERTICAL;
		gbc_textField_16.anchor = GridBagConstraints.WEST;
		gbc_textField_16.gridx = 7;
		gbc_textField_16.gridy = 0;
		panel_12.add(textField_16, gbc_textField_16);
		textField_16.setColumns(3);
		
		SubPanel panel_13 = new SubPanel();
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
		
		String columnHeader_1[] = { "\uC0C1\uBCD1\uBD84\uB958\uAE30\uD638"};
		 tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setEnabled(false);
		 tp_1.setPreferredSize(new Dimension(95,100));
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
		
		SubLabel label_15 = new SubLabel("\uC694\uC591\uAE09\uC5EC\uBE44\uC6A9\uCD1D\uC561");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();
		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.gridheight = 3;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 0;
		gbc_label_26.gridy = 1;
		panel_12.add(label_15, gbc_label_26);
		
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
		
		SubLabel label_16 = new SubLabel("\uBCF8\uC778\uC77C\uBD80\uBD80\uB2F4\uAE08");
		GridBagConstraints gbc_label_27 = new GridBagConstraints();
		gbc_label_27.anchor = GridBagConstraints.WEST;
		gbc_label_27.insets = new Insets(0, 0, 5, 5);
		gbc_label_27.gridx = 3;
		gbc_label_27.gridy = 3;
		panel_12.add(label_16, gbc_label_27);
		
		textField_18 = new JTextField();
		textField_18.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_18 = new GridBagConstraints();
		gbc_textField_18.anchor = GridBagConstraints.WEST;
		gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		gbc_textField_18.gridx = 4;
		gbc_textField_18.gridy = 3;
		panel_12.add(textField_18, gbc_textField_18);
		textField_18.setColumns(7);
		
		SubLabel label_17 = new SubLabel("\uCCAD \uAD6C \uC561");
		GridBagConstraints gbc_label_28 = new GridBagConstraints();
		gbc_label_28.anchor = GridBagConstraints.WEST;
		gbc_label_28.insets = new Insets(0, 0, 5, 5);
		gbc_label_28.gridx = 6;
		gbc_label_28.gridy = 3;
		panel_12.add(label_17, gbc_label_28);
		
		textField_19 = new JTextField();
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_19 = new GridBagConstraints();
		gbc_textField_19.anchor = GridBagConstraints.WEST;
		gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		gbc_textField_19.gridx = 7;
		gbc_textField_19.gridy = 3;
		panel_12.add(textField_19, gbc_textField_19);
		textField_19.setColumns(7);
		
		SubLabel label_18 = new SubLabel("\uC9C0 \uC6D0 \uAE08");
		GridBagConstraints gbc_label_29 = new GridBagConstraints();
		gbc_label_29.anchor = GridBagConstraints.WEST;
		gbc_label_29.insets = new Insets(0, 0, 5, 5);
		gbc_label_29.gridx = 0;
		gbc_label_29.gridy = 4;
		panel_12.add(label_18, gbc_label_29);
		
		textField_20 = new JTextField();
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_20.setColumns(7);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 1;
		gbc_textField_20.gridy = 4;
		panel_12.add(textField_20, gbc_textField_20);
		
		SubLabel label_19 = new SubLabel("\uC9C4\uB8CC\uBE44 \uCD1D\uC561");
		GridBagConstraints gbc_label_30 = new GridBagConstraints();
		gbc_label_30.anchor = GridBagConstraints.WEST;
		gbc_label_30.insets = new Insets(0, 0, 5, 5);
		gbc_label_30.gridx = 3;
		gbc_label_30.gridy = 4;
		panel_12.add(label_19, gbc_label_30);
		
		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_21.setColumns(7);
		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 4;
		gbc_textField_21.gridy = 4;
		panel_12.add(textField_21, gbc_textField_21);
		
		SubLabel label_20 = new SubLabel("\uBCF4\uD6C8 \uCCAD\uAD6C\uC561");
		GridBagConstraints gbc_label_31 = new GridBagConstraints();
		gbc_label_31.anchor = GridBagConstraints.WEST;
		gbc_label_31.insets = new Insets(0, 0, 5, 5);
		gbc_label_31.gridx = 6;
		gbc_label_31.gridy = 4;
		panel_12.add(label_20, gbc_label_31);
		
		textField_22 = new JTextField();
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_22.setColumns(7);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 7;
		gbc_textField_22.gridy = 4;
		panel_12.add(textField_22, gbc_textField_22);
		
		SubLabel label_21 = new SubLabel("\uC57D\uC81C\uC0C1\uD55C\uCC28\uC561\uCD1D\uC561");
		GridBagConstraints gbc_label_32 = new GridBagConstraints();
		gbc_label_32.anchor = GridBagConstraints.WEST;
		gbc_label_32.insets = new Insets(0, 0, 0, 5);
		gbc_label_32.gridx = 0;
		gbc_label_32.gridy = 5;
		panel_12.add(label_21, gbc_label_32);
		
		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_23.setColumns(7);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 0, 5);
		gbc_textField_23.gridx = 1;
		gbc_textField_23.gridy = 5;
		panel_12.add(textField_23, gbc_textField_23);
		
		SubLabel label_22 = new SubLabel("\uC218\uC9C4\uC790\uC694\uC591\uAE09\uC5EC\uBE44\uC6A9\uCD1D\uC561");
		GridBagConstraints gbc_label_33 = new GridBagConstraints();
		gbc_label_33.insets = new Insets(0, 0, 0, 5);
		gbc_label_33.gridx = 3;
		gbc_label_33.gridy = 5;
		panel_12.add(label_22, gbc_label_33);
		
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
		
		String columnHeader_2[] = { "\uD56D", "\uBAA9", "\uC904", "\uCF54\uB4DC\uAD6C\uBD84", "\uCF54\uB4DC","\uB2E8\uAC00", "1\uC77C\uD22C\uC57D\uB7C9,\uD22C\uC57D(\uC2E4\uC2DC)\uD69F\uC218",
				"\uCD1D\uD22C\uC57D\uC77C\uC218(\uC2E4\uC2DC\uD69F\uC218)","1\uD68C\uD22C\uC57D\uB7C9","\uAE08\uC561","\uC0C1\uD55C\uAC00","\uC57D\uC81C\uC0C1\uD55C\uCC28\uC561","\uC870\uC81C\uAD6C\uBD84"};
		// There is one preferred width per header entry, in the same order. Adding a column means
		// adding a width here too.
		int columnHeader_width2[] = { 20, 20, 30, 50, 60,  80, 150, 140, 80, 80, 80, 80,70};
		
		GridBagLayout gbl_panel_14 = new GridBagLayout();
		gbl_panel_14.columnWidths = new int[]{962, 0};
		gbl_panel_14.rowHeights = new int[]{70, 0};
		gbl_panel_14.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_14.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_14.setLayout(gbl_panel_14);
		
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		tp_2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tp_2.setPreferredSize(new Dimension(95,120));
		table_2 = tp_2.getJGeneralTable();
		// Auto-resize is turned off so the fixed widths set below stay in force. Otherwise JTable
		// would stretch the columns to fit the view.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// columnHeader_width2 is indexed by column, so it needs at least as many entries as
		// columnHeader_2 has, which is 13 now.
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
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
		panel_15.setBorder(new TitledBorder(null, "\uCC98\uBC29\uB0B4\uC5ED \uC0AC\uD56D", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.gridx = 0;
		gbc_panel_15.gridy = 5;
		panel_1.add(panel_15, gbc_panel_15);

		String columnHeader_3[] = { "\uCC98\uBC29\uC804\uBC1C\uAE09\uBC88\uD638", "\uC0AC\uC6A9\uAE30\uAC04","\uBC18\uBCF5\uC870\uC81C\uD69F\uC218", "\uC904\uBC88\uD638", "\uCF54\uB4DC\uAD6C\uBD84","\uCF54\uB4DC", "1\uD68C\uD22C\uC57D\uB7C9",
				 "1\uC77C\uD22C\uC5EC\uD69F\uC218","\uCD1D\uD22C\uC57D\uC77C\uC218",  };
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[]{962, 0};
		gbl_panel_15.rowHeights = new int[]{70, 0};
		gbl_panel_15.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_15.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_15.setLayout(gbl_panel_15);

		 tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(95,100));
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
		panel_16.setBorder(new TitledBorder(null, "\uD2B9\uC815\uB0B4\uC5ED \uAE30\uC7AC\uB780", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_16 = new GridBagConstraints();
		gbc_panel_16.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_16.gridx = 0;
		gbc_panel_16.gridy = 6;
		panel_1.add(panel_16, gbc_panel_16);

		String columnHeader_4[] = { "\uBC1C\uC0DD\uB2E8\uC704\uAD6C\uBD84", "\uCC98\uBC29\uC804\uBC1C\uAE09\uBC88\uD638", "\uC904\uBC88\uD638","\uD2B9\uC815\uB0B4\uC5ED\uAD6C\uBD84", "\uD2B9\uC815\uB0B4\uC5ED"};
		GridBagLayout gbl_panel_16 = new GridBagLayout();
		gbl_panel_16.columnWidths = new int[]{962, 0};
		gbl_panel_16.rowHeights = new int[]{70, 0};
		gbl_panel_16.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_16.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_16.setLayout(gbl_panel_16);

		tp_4 = new JSortTablePane(columnHeader_4);
		tp_4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		GridBagConstraints gbc_tp_4 = new GridBagConstraints();
		gbc_tp_4.anchor = GridBagConstraints.NORTH;
		gbc_tp_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_4.gridx = 0;
		gbc_tp_4.gridy = 0;
		panel_16.add(tp_4, gbc_tp_4);
		tp_4.setPreferredSize(new Dimension(95,100));
		table_4 = tp_4.getJGeneralTable();
		table_4.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table_4.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The widths add up to 936 (80 + 100 + 70 + 100 + 586), so the last, free-text column gets
		// most of the 962-wide panel.
		table_4.setPreferredWidth(0,80);
		table_4.setPreferredWidth(1,100);
		table_4.setPreferredWidth(2,70);
		table_4.setPreferredWidth(3,100);
		 table_4.setPreferredWidth(4,586);

		table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);
		table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
		table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);
		
		// The header fields are display only; setForm1 is the only place their text is set.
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
		
		// Every table is read-only, and its rows come only from the setForm methods.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_3.getColumnCount(); i++) {
			table_3.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_4.getColumnCount(); i++) {
			table_4.setColumnEditable(i, false);
		}


		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		textField_3.setBackground(new Color(255, 255, 255));
		textField_4.setBackground(new Color(255, 255, 255));
		textField_5.setBackground(new Color(255, 255, 255));
		textField_6.setBackground(new Color(255, 255, 255));
		textField_9.setBackground(new Color(255, 255, 255));
		
		SubLabel label_23 = new SubLabel("\uBA85\uC138\uC11C\uC77C\uB828\uBC88\uD638");
		GridBagConstraints gbc_label_10 = new GridBagConstraints();
		gbc_label_10.anchor = GridBagConstraints.WEST;
		gbc_label_10.insets = new Insets(0, 0, 0, 5);
		gbc_label_10.gridx = 3;
		gbc_label_10.gridy = 1;
		panel_10.add(label_23, gbc_label_10);
		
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
        // The window ignores the default close, so the title-bar close and the close button both
        // go through close().
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	close();
            }
        });
	}


    /**
     * This clears every header field first, so an empty vecList leaves the form blank and list1
     * empty.
     */
    public void setForm1(Vector vecList) throws Exception{
		int start;
		int length;
    	 list1  = new ArrayList<String>();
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
		if(vecList.size()>0){
			// Each record string is turned back into bytes with ISO-8859-1, one byte per char, so
			// the fixed offsets below count bytes of the record. A char above 0xFF cannot be
			// encoded and becomes a single '?' byte, which keeps every later offset in place.
			byte buffer[] = ((String) vecList.firstElement()).getBytes("8859_1");
			
			// Only the first record is read. The fields are contiguous, so each start is the
			// previous start plus its length (15 + 4 = 19, 19 + 8 = 27, and so on up to 217 + 10 =
			// 227). Moving one field means shifting every field after it.
			start = 0;
			length = 10;
			// Bytes 0 to 14 (10 + 5) are read here, but no text field or list1 gets them. The
			// per-row readers in setForm2 to setForm5 also begin at offset 15.
			String field = comUtl.strChg( buffer , start, length );
			
			start = 10;
			length = 5;
			 field = comUtl.strChg( buffer , start, length );
			
			start = 15;
			length = 4;
			field = comUtl.strChg( buffer , start, length );
			// list1 collects the values in the same order the fields are filled. The export passes
			// list1 on as it stands, so this order must not change.
			textField_1.setText(field);
			list1.add(field);
			start = 19;
			length = 8;
			field = comUtl.strChg( buffer , start, length );
			textField_2.setText(field);
			list1.add(field);
			start = 27;
			length = 11;
			field = comUtl.strChg( buffer , start, length );
			textField_3.setText(field);
			list1.add(field);
			
			start = 38;
			length = 1;
			field = comUtl.strChg( buffer , start, length );
			textField_4.setText(field);
			list1.add(field);
			start = 39;
			length = 1;
			field = comUtl.strChg( buffer , start, length );
			textField_5.setText(field);
			list1.add(field);
			start = 40;
			length = 1;
			field = comUtl.strChg( buffer , start, length );
			textField_6.setText(field);
			list1.add(field);
			start = 41;
			length = 7;
			field = comUtl.strChg( buffer , start, length );
			textField_7.setText(field);
			list1.add(field);
			start = 48;
			length = 5;
			field = comUtl.strChg( buffer , start, length );
			textField_8.setText(field);
			list1.add(field);
			start = 53;
			length = 2;
			field = comUtl.strChg( buffer , start, length );
			textField_9.setText(field);
			list1.add(field);
			start = 55;
			length = 20;
			field = comUtl.strChg( buffer , start, length );
			textField_10.setText(field);
			list1.add(field);
			start = 75;
			length = 20;
			field = comUtl.strChg( buffer , start, length );
			textField_11.setText(field);
			list1.add(field);
			start = 95;
			length = 20;
			field = comUtl.strChg( buffer , start, length );
			textField_12.setText(field);
			list1.add(field);
			start = 115;
			length = 13;
			field = comUtl.strChg( buffer , start, length );
			textField_13.setText(field);
			list1.add(field);
			start = 128;
			length = 8;
			field = comUtl.strChg( buffer , start, length );
			textField_14.setText(field);
			list1.add(field);
			start = 136;
			length = 8;
			field = comUtl.strChg( buffer , start, length );
			textField_15.setText(field);
			list1.add(field);	
			start = 144;
			length = 3;
			field = comUtl.strChg( buffer , start, length );
			textField_16.setText(field);
			list1.add(field);
			start = 147;
			length = 10;
			field = comUtl.strChg( buffer , start, length );
			// From here on the amounts are converted with makeComma. The same converted text goes
			// to both the field and list1, so the export matches what is on screen.
			textField_17.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			start = 157;
			length = 10;
			field = comUtl.strChg( buffer , start, length );			
			textField_18.setText(dao.makeComma(field));
			list1.add(dao.makeComma(field));	
			start = 167;
			length = 10;
			field = comUtl.strChg( buffer , start, length );
			textField_19.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			start = 177;
			length = 10;
			field = comUtl.strChg( buffer , start, length );			
			textField_20.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			start = 187;
			length = 10;
			field = comUtl.strChg( buffer , start, length );			
			textField_21.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			start = 197;
			length = 10;
			field = comUtl.strChg( buffer , start, length );			
			textField_22.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			start = 207;
			length = 10;
			field = comUtl.strChg( buffer , start, length );			
			textField_23.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			start = 217;
			length = 10;
			field = comUtl.strChg( buffer , start, length );			
			textField_24.setText(dao.makeComma(field));	
			list1.add(dao.makeComma(field));	
			
		}

    }
    
    /**
     * This rebuilds table_1 and list2 from every record, one column per row.
     */
    public void setForm2(Vector vecList) throws Exception{
		int start;
		int length;
		this.list3  = new ArrayList<String>();
		table_1.clearAllData();
		DefaultTableModel modelT1 = (DefaultTableModel) table_1.getModel();

		// list2 is rebuilt on every call and gets one entry per record, in record order.
		list2  = new ArrayList<String>();
		
		if(vecList.size() > 0) {
			Vector vecTable_1 = vecList;
			for(int i = 0; i < vecTable_1.size(); i++) {
				byte buffer[] = ((String) vecTable_1.get(i)).getBytes("8859_1");
				Vector vec = new Vector();

				start = 15;
				length = 5;
				vec.add(comUtl.strChg( buffer , start, length ));
				list2.add(comUtl.strChg( buffer , start, length ));
				// The table was cleared just above, so inserting at i appends the rows in record
				// order.
				modelT1.insertRow(i, vec);
			}
		}    	
    	
    
    }
    
    /**
     * This rebuilds table_2 and list3, 13 values per record.
     */
    public void setForm3(Vector vecList) throws Exception{
		int start;
		int length;
		this.list3  = new ArrayList<String>();
		table_2.clearAllData();
		DefaultTableModel modelT2 = (DefaultTableModel) table_2.getModel();
		
		if(vecList.size() > 0) {
			Vector vecTable_1 = vecList;
			for(int i = 0; i < vecTable_1.size(); i++) {
				byte buffer[] = ((String) vecTable_1.get(i)).getBytes("8859_1");
				Vector vec = new Vector();
				
				// The values pushed into vec must follow columnHeader_2 one for one: 13 values for
				// 13 columns, ending with offset 90 of length 1. list3 gets the same 13 values per
				// row, flattened across all rows.
				start = 15;
				length = 2;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				start = 17;
				length = 2;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				start = 19;
				length = 4;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				start = 23;
				length = 1;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				start = 24;
				length = 9;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				start = 33;
				length = 10;
				// The display value and the list3 value are built by the same nested calls, so the
				// screen and the export stay the same.
				vec.add(dao.makeComma(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2)));
				list3.add(dao.makeComma(dao.makePoint( comUtl.strChg( buffer , start, length ),2) ));
				start = 43;
				length = 7;
				vec.add(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2));
				list3.add(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2));
				start = 50;
				length = 3;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				start = 53;
				length = 7;
				vec.add(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2));
				list3.add(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2));
				start = 60;
				length = 10;
				vec.add(dao.makeComma(comUtl.strChg( buffer , start, length )));
				list3.add(dao.makeComma(comUtl.strChg( buffer , start, length )));
				start = 70;
				length = 10;
				vec.add(dao.makeComma(comUtl.strChg( buffer , start, length )));
				list3.add(dao.makeComma(comUtl.strChg( buffer , start, length )));
				start = 80;
				length = 10;
				vec.add(dao.makeComma(comUtl.strChg( buffer , start, length )));
				list3.add(dao.makeComma(comUtl.strChg( buffer , start, length )));
				start = 90;
				length = 1;
				vec.add(comUtl.strChg( buffer , start, length ));
				list3.add(comUtl.strChg( buffer , start, length ));
				modelT2.insertRow(i, vec);
			}
		}    	
    	
    
    }

    /**
     * This rebuilds table_3 and list4, 9 values per record.
     */
    public void setForm4(Vector vecList) throws Exception{
		int start;
		int length;
		this.list4  = new ArrayList<String>();
		table_3.clearAllData();
		DefaultTableModel modelT3 = (DefaultTableModel) table_3.getModel();
		
		if(vecList.size() > 0) {
			Vector vecTable_1 = vecList;
			for(int i = 0; i < vecTable_1.size(); i++) {
				byte buffer[] = ((String) vecTable_1.get(i)).getBytes("8859_1");
				Vector vec = new Vector();
				// The nine values match columnHeader_3 in order. The fields run contiguously from
				// 15 to 61 (58 + 3).
				start = 15;
				length = 13;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 28;
				length = 3;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 31;
				length = 4;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 35;
				length = 4;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 39;
				length = 1;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 40;
				length = 9;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 49;
				length = 7;
				vec.add(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2));
				list4.add(dao.makePoint( comUtl.strChg( buffer , start, length ) ,2));
				start = 56;
				length = 2;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				start = 58;
				length = 3;
				vec.add(comUtl.strChg( buffer , start, length ));
				list4.add(comUtl.strChg( buffer , start, length ));
				modelT3.insertRow(i, vec);
			}
		}   
    
    }
    
    /**
     * This rebuilds table_4 and list5, 5 values per record.
     */
    public void setForm5(Vector vecList) throws Exception{
		int start;
		int length;
		this.list5  = new ArrayList<String>();
		table_4.clearAllData();
		DefaultTableModel modelT4 = (DefaultTableModel) table_4.getModel();
		
		if(vecList.size() > 0) {
			Vector vecTable_1 = vecList;
			for(int i = 0; i < vecTable_1.size(); i++) {
				byte buffer[] = ((String) vecTable_1.get(i)).getBytes("8859_1");
				Vector vec = new Vector();
				// The five values match columnHeader_4 in order. list5 holds them flattened, five
				// entries per row.
				start = 15;
				length = 1;
				vec.add(comUtl.strChg( buffer , start, length ));
				list5.add(comUtl.strChg( buffer , start, length ));
				start = 16;
				length = 13;
				vec.add(comUtl.strChg( buffer , start, length ));
				list5.add(comUtl.strChg( buffer , start, length ));
				start = 29;
				length = 4;
				vec.add(comUtl.strChg( buffer , start, length ));
				list5.add(comUtl.strChg( buffer , start, length ));
				start = 33;
				length = 5;
				vec.add(comUtl.strChg( buffer , start, length ));
				list5.add(comUtl.strChg( buffer , start, length ));
				// The last field takes up to 700 bytes and is trimmed. Only this field in setForm5
				// is trimmed, so trailing padding does not widen the cell.
				start = 38;
				length = 700;
				vec.add(comUtl.strChg( buffer , start, length ).trim());
				list5.add(comUtl.strChg( buffer , start, length ).trim());
				modelT4.insertRow(i, vec);
			}
		}   
		
	}  
    
    public void viewForm(){
		// The size is set before centering because the position is worked out from it. For
		// example, on a 1920x1080 screen: x = 960 - 507.5 = 452, y = 540 - 350 = 190.
		setSize(1015, 700);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frm = this.getSize();
        int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
        int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
        this.setLocation(xpos, ypos);
        // The window is not resizable, so the fixed column widths and panel widths stay as laid
        // out.
        this.setResizable(false);
        this.setVisible(true);
		
	}
	/*<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Controll >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>*/
    public void actionPerformed(ActionEvent e) {
    	SViewDrugSpec080Controller con = SViewDrugSpec080Controller.getController();
    	if(e.getSource() == button) {
    		try {
				// Both combos are editable. When a combo is empty, getSelectedItem is null and
				// toString throws; that exception is caught and printed here.
				con.loadForm(comboBox.getSelectedItem().toString(),comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
    	if(e.getSource() == button_1){//청구서조회버튼
        	SViewDemand080Controller con_1 = SViewDemand080Controller.getController();
        	// The second screen is opened with the directory the controller currently holds.
        	con_1.init(con.getDir());
    	}
		if(e.getSource() == button_3) {
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "약국 요양급여 비용명세서(Ver.080)";
			// Characters that are not allowed in Windows file names are replaced with '_' before
			// the name is offered as the default.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"});
			jfc.setFileFilter(filter);
			
			int option = jfc.showSaveDialog(this);
			if(option==JFileChooser.APPROVE_OPTION){
				// The file name and the directory are passed to the controller separately. Any
				// extension is left as the user typed it.
				String fn  = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewDrugSpec080Controller conDemand = SViewDrugSpec080Controller.getController();
				try {
					// The export sends the lists from the most recent setForm calls. Before any
					// load they are still null.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4, list5,(String)comboBox.getSelectedItem(),(String)comboBox_1.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		}
		if(e.getSource() == button_2) {
			close();
		}
    }
    
	@Override
	public void itemStateChanged(ItemEvent e) {
		SViewDrugSpec080Controller conDrugSpec = SViewDrugSpec080Controller.getController();
		// Only a change in the first combo is handled. The controller reloads the second combo's
		// entries for the chosen value.
		if(e.getSource() == comboBox) {
			String dmdNo = (String)comboBox.getSelectedItem();
			conDrugSpec.getSpecSeqNoList(dmdNo);
			conDrugSpec.setComboListSpecForm();
		}
		
	}
	
	public void setComboListDmd(Vector<String> dmdnoList) {
		// The listener is detached while the items are removed and added, so emptying and
		// filling the list does not call itemStateChanged.
		comboBox.removeItemListener(this);
		comboBox.removeAllItems();
		Iterator<String> ite = dmdnoList.iterator();
		while(ite.hasNext()) {
			comboBox.addItem(ite.next());
		}
		// The listener is attached again only after the list is full. A user selection then
		// reloads the second combo through the controller.
		comboBox.addItemListener(this);
	}
	
	public void setComboListSpec(Vector<String> specseqnoList) {
		comboBox_1.removeAllItems();
		// The same detach-and-fill-then-reattach order as setComboListDmd, so loading the list
		// does not fire selection handling.
		comboBox_1.removeItemListener(this);
		Iterator<String> ite = specseqnoList.iterator();
		while(ite.hasNext()) {
			comboBox_1.addItem(ite.next());
		}
		comboBox_1.addItemListener(this);
	}	
	
	public void close() {
		this.dispose();
		
	}
	


}
