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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand085Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDrugSpec085Controller;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * 약국 요양급여비용 명세서(ver.085)
 */
public class SViewDrugSpec085Frm extends JFrame implements ItemListener, ActionListener {

    /**
     * table_1 to table_4 show the diagnosis codes, the dispensing lines, the prescriptions and the
     * special notes, filled by setForm2 to setForm5.
     */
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
    private final JButton button_2; // 닫기

    private final JButton button_3;

    private final JComboBox comboBox;
    private final JComboBox comboBox_1;

    private final JTextField textField_1;
    private final JTextField textField_2;
    private final JTextField textField_3;
    private final JTextField textField_4;
    private final JTextField textField_5;
    private final JTextField textField_6; // 코드
    private final JTextField textField_7;
    private final JTextField textField_8;
    private final JTextField textField_9; // 사유 코드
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
    private final JTextField textField_26; // 보훈 본인일부부담금

    /**
     * Each list mirrors the values shown by the matching setForm method, kept in reading order for
     * the Excel export.
     */
    private ArrayList<String> list1; // 1
    private ArrayList<String> list2; // 2
    private ArrayList<String> list3; // 3
    private ArrayList<String> list4; // 4
    private ArrayList<String> list5; // 5

    CEcom comUtl = new CEcom();

    SviewDAO dao = new SviewDAO();

    /*
     * Create the frame.
     */
    public SViewDrugSpec085Frm() {
        setTitle("약국 요양급여비용 명세서(ver.085)");
        setIconImage(ImageContainer.get("logo"));

        JPanel panel = new JPanel();
        getContentPane().add(panel, BorderLayout.NORTH);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBackground(Color.WHITE);

        JPanel panel_5 = new SubPanel();
        panel_5.setBorder(null);
        panel.add(panel_5);
        panel_5.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        panel_5.add(new SubLabel("청구 번호"));
        comboBox = new JComboBox();
        panel_5.add(comboBox);
        // The combo boxes are editable so that a number can be typed as well as picked from the
        // list.
        comboBox.setEditable(true);

        panel_5.add(new SubLabel("명세서 일련번호"));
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

        // excel save
        button_3 = new Button("button.excelDownload2");
        panel_100.add(button_3);
        button_3.addActionListener(this);

        button_2 = new Button("button.bkclose");
        panel_100.add(button_2);
        button_2.addActionListener(this);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBackground(Color.WHITE);

        JPanel panel_1 = new JPanel();
        panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        scrollPane.setViewportView(panel_1);

        GridBagLayout gbl_panel_1 = new GridBagLayout();
        gbl_panel_1.columnWidths = new int[]{891, 10};
        gbl_panel_1.rowHeights = new int[]{30, 0, 0, 0, 0, 42, 0};
        gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0};
        panel_1.setLayout(gbl_panel_1);
        panel_1.setBackground(Color.WHITE);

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
        gbl_panel_8.columnWidths = new int[]{0, 0, 0, 0};
        gbl_panel_8.rowHeights = new int[]{0, 0};
        gbl_panel_8.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
        gbl_panel_8.rowWeights = new double[]{0.0, Double.MIN_VALUE};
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
        gbl_panel_9.columnWidths = new int[]{0, 0, 0, 0};
        gbl_panel_9.rowHeights = new int[]{0, 0, 0};
        gbl_panel_9.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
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

        SubLabel label9 = new SubLabel("증번호");
        GridBagConstraints gbc_label_13 = new GridBagConstraints();
        gbc_label_13.anchor = GridBagConstraints.WEST;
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
        gbl_panel_12.rowHeights = new int[]{26, 0, 0, 0, 0, 0, 0};
        gbl_panel_12.columnWeights = new double[]{0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
        gbl_panel_12.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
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

        String[] columnHeader_1 = {"상병분류기호"};
        tp_1 = new JSortTablePane(columnHeader_1);
        tp_1.setEnabled(false);
        tp_1.setPreferredSize(new Dimension(95, 100));
        table_1 = tp_1.getJGeneralTable();
        // Selection mode 0 is single selection.
        table_1.getSelectionModel().setSelectionMode(0);

        DdmdCellRenderer examCrr  = new DdmdCellRenderer(DefaultTableCellRenderer.CENTER); // 가운데
        DdmdCellRenderer examCrrR = new DdmdCellRenderer(DefaultTableCellRenderer.RIGHT);  // 오른쪽
        table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
        table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        GridBagConstraints gbc_tp_1 = new GridBagConstraints();
        gbc_tp_1.anchor = GridBagConstraints.NORTH;
        gbc_tp_1.gridx = 0;
        gbc_tp_1.gridy = 0;
        panel_13.add(tp_1, gbc_tp_1);

        SubLabel label15 = new SubLabel("요양급여비용총액1");
        GridBagConstraints gbc_label_26 = new GridBagConstraints();
        gbc_label_26.anchor = GridBagConstraints.WEST;
        gbc_label_26.gridheight = 3;
        gbc_label_26.insets = new Insets(0, 0, 5, 5);
        gbc_label_26.gridx = 0;
        gbc_label_26.gridy = 1;
        panel_12.add(label15, gbc_label_26);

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

        SubLabel label19 = new SubLabel("요양급여비용총액2, 진료비총액");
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
        gbc_label_32.insets = new Insets(0, 0, 5, 5);
        gbc_label_32.gridx = 0;
        gbc_label_32.gridy = 5;
        panel_12.add(label21, gbc_label_32);

        textField_23 = new JTextField();
        textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
        textField_23.setColumns(7);

        GridBagConstraints gbc_textField_23 = new GridBagConstraints();
        gbc_textField_23.anchor = GridBagConstraints.WEST;
        gbc_textField_23.insets = new Insets(0, 0, 5, 5);
        gbc_textField_23.gridx = 1;
        gbc_textField_23.gridy = 5;
        panel_12.add(textField_23, gbc_textField_23);

        SubLabel label22 = new SubLabel("수진자요양급여비용총액");
        GridBagConstraints gbc_label_33 = new GridBagConstraints();
        gbc_label_33.anchor = GridBagConstraints.WEST;
        gbc_label_33.insets = new Insets(0, 0, 5, 5);
        gbc_label_33.gridx = 3;
        gbc_label_33.gridy = 5;
        panel_12.add(label22, gbc_label_33);

        textField_24 = new JTextField();
        textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
        textField_24.setColumns(7);
        GridBagConstraints gbc_textField_24 = new GridBagConstraints();
        gbc_textField_24.anchor = GridBagConstraints.WEST;
        gbc_textField_24.insets = new Insets(0, 0, 5, 5);
        gbc_textField_24.gridx = 4;
        gbc_textField_24.gridy = 5;
        panel_12.add(textField_24, gbc_textField_24);

        SubLabel  label23 = new SubLabel("건강보험100/100본인부담금총액");
        GridBagConstraints gbc_label_34 = new GridBagConstraints();
        gbc_label_34.anchor = GridBagConstraints.WEST;
        gbc_label_34.insets = new Insets(0, 0, 5, 5);
        gbc_label_34.gridx = 6;
        gbc_label_34.gridy = 5;
        panel_12.add(label23, gbc_label_34);

        textField_25 = new JTextField();
        textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
        textField_25.setColumns(7);
        GridBagConstraints gbc_textField_25 = new GridBagConstraints();
        gbc_textField_25.anchor = GridBagConstraints.WEST;
        gbc_textField_25.insets = new Insets(0, 0, 5, 5);
        gbc_textField_25.gridx = 7;
        gbc_textField_25.gridy = 5;
        panel_12.add(textField_25, gbc_textField_25);

        SubLabel label24 = new SubLabel("보훈 본인일부부담금");
        GridBagConstraints gbc_label_35 = new GridBagConstraints();
        gbc_label_35.anchor = GridBagConstraints.WEST;
        gbc_label_35.insets = new Insets(0, 0, 0, 5);
        gbc_label_35.gridx = 0;
        gbc_label_35.gridy = 6;
        panel_12.add(label24, gbc_label_35);

        textField_26 = new JTextField();
        textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
        textField_26.setColumns(7);

        GridBagConstraints gbc_textField_26 = new GridBagConstraints();
        gbc_textField_26.anchor = GridBagConstraints.WEST;
        gbc_textField_26.insets = new Insets(0, 0, 0, 5);
        gbc_textField_26.gridx = 1;
        gbc_textField_26.gridy = 6;
        panel_12.add(textField_26, gbc_textField_26);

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
        // The widths are given in the same order as columnHeader_2. Both arrays must keep 13
        // entries, because the loop below indexes the widths by column count.
        int[] columnHeader_width2 = { 20, 	20, 	30, 	50, 		60, 	80,        150, 	 	140, 		80, 	80, 		80, 	80, 	 70 };

        GridBagLayout gbl_panel_14 = new GridBagLayout();
        gbl_panel_14.columnWidths = new int[]{962, 0};
        gbl_panel_14.rowHeights = new int[]{70, 0};
        gbl_panel_14.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gbl_panel_14.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_14.setLayout(gbl_panel_14);

        tp_2 = new JSortTablePane(columnHeader_2);
        tp_2.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tp_2.setPreferredSize(new Dimension(95, 120));
        table_2 = tp_2.getJGeneralTable();
        // Auto-resize is turned off so the preferred widths below hold and the table scrolls
        // horizontally instead.
        table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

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
        panel_15.setBorder(new TitledBorder(null, "처방내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_panel_15 = new GridBagConstraints();
        gbc_panel_15.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_15.insets = new Insets(0, 0, 5, 0);
        gbc_panel_15.gridx = 0;
        gbc_panel_15.gridy = 5;
        panel_1.add(panel_15, gbc_panel_15);

        String[] columnHeader_3 = { "처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };

        GridBagLayout gbl_panel_15 = new GridBagLayout();
        gbl_panel_15.columnWidths = new int[]{962, 0};
        gbl_panel_15.rowHeights = new int[]{70, 0};
        gbl_panel_15.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gbl_panel_15.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_15.setLayout(gbl_panel_15);

        tp_3 = new JSortTablePane(columnHeader_3);
        tp_3.setPreferredSize(new Dimension(95, 100));
        table_3 = tp_3.getJGeneralTable();
        table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table_3.getSelectionModel().setSelectionMode(0);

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
        panel_16.setBorder(new TitledBorder(null, "특정내역기재란", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_panel_16 = new GridBagConstraints();
        gbc_panel_16.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_16.gridx = 0;
        gbc_panel_16.gridy = 6;
        panel_1.add(panel_16, gbc_panel_16);

        String[] columnHeader_4 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };

        GridBagLayout gbl_panel_16 = new GridBagLayout();
        gbl_panel_16.columnWidths = new int[]{962, 0};
        gbl_panel_16.rowHeights = new int[]{70, 0};
        gbl_panel_16.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gbl_panel_16.rowWeights = new double[]{0.0, Double.MIN_VALUE};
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

        table_4.getSelectionModel().setSelectionMode(0);
        // The widths are given by column index, in the order of columnHeader_4. The last, wide
        // column holds the up to 700-character detail text.
        table_4.setPreferredWidth(0, 80);
        table_4.setPreferredWidth(1, 100);
        table_4.setPreferredWidth(2, 70);
        table_4.setPreferredWidth(3, 100);
        table_4.setPreferredWidth(4, 586);

        table_4.getColumn(columnHeader_4[0]).setCellRenderer(examCrr);
        table_4.getColumn(columnHeader_4[1]).setCellRenderer(examCrr);

        table_4.getColumn(columnHeader_4[2]).setCellRenderer(examCrrR);
        table_4.getColumn(columnHeader_4[3]).setCellRenderer(examCrr);

        // All fields are for display only. The statement is shown as it was read, not edited.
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
        textField_26.setEditable(false);

        // The table cells are also made read-only, so the tables and lists cannot drift apart.
        for (int i = 0; i < table_1.getColumnCount(); i++) { table_1.setColumnEditable(i, false); }
        for (int i = 0; i < table_2.getColumnCount(); i++) { table_2.setColumnEditable(i, false); }
        for (int i = 0; i < table_3.getColumnCount(); i++) { table_3.setColumnEditable(i, false); }
        for (int i = 0; i < table_4.getColumnCount(); i++) { table_4.setColumnEditable(i, false); }

        // The background is kept white, because non-editable text fields would otherwise look
        // disabled.
        textField_1.setBackground(new Color(255, 255, 255));
        textField_2.setBackground(new Color(255, 255, 255));
        textField_3.setBackground(new Color(255, 255, 255));
        textField_4.setBackground(new Color(255, 255, 255));
        textField_5.setBackground(new Color(255, 255, 255));
        textField_6.setBackground(new Color(255, 255, 255));
        textField_9.setBackground(new Color(255, 255, 255));

        SubLabel label25 = new SubLabel("명세서일련번호");
        GridBagConstraints gbc_label_10 = new GridBagConstraints();
        gbc_label_10.anchor = GridBagConstraints.WEST;
        gbc_label_10.insets = new Insets(0, 0, 0, 5);
        gbc_label_10.gridx = 3;
        gbc_label_10.gridy = 1;
        panel_10.add(label25, gbc_label_10);

        // textField_8 is created after the other fields but placed in row 1 of panel_10, beside
        // the reason code.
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
        textField_26.setBackground(new Color(255, 255, 255));

        // The window close button is routed through close(), so both the button and the window
        // frame close it the same way.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                close();
            }
        });
    }

    // form1
    // 1. 약국 요양급여비용 명세서(ver.085)
    public void setForm1(Vector<String> vecList) throws Exception {
        // Each setForm method clears its target first, so a call with an empty vector leaves blank
        // output rather than stale values.
        String s = null;

        int start  = 0;
        int length = 0;

        // list1 is rebuilt on every call. It collects the displayed values in the order they are
        // read, and the Excel export passes it along as it is.
        this.list1 = new ArrayList<String>();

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

        // Only the first record is read. With an empty vector every field stays blank and list1
        // stays empty but not null.
        if (vecList.size() > 0) {
            Vector rows = vecList;
            // Each character is turned into exactly one byte by ISO-8859-1, so the fixed offsets
            // below count characters of the record string. Characters above 255 have no
            // single-byte form and are replaced rather than kept.
            byte[] data = rows.firstElement().toString().getBytes("8859_1");

            // The fields lie end to end, so each start is the previous start plus its length (for
            // example 0 + 10 = 10, then 10 + 5 = 15). Changing one length shifts every later
            // offset.
            start  = 0;
            length = 10 ;
            s = comUtl.strChg(data, start, length);

            // The first two spans (10 and 5 characters) are read but never shown or stored. The
            // form's own fields begin at offset 15.
            start = 10;
            length = 5;
            s = comUtl.strChg(data, start, length);

            start = 15;		// 서식번호
            length = 4;
            s = comUtl.strChg(data, start, length);
            textField_1.setText(s);
            this.list1.add(s);

            start = 19;		// 요양기관(의료급여기관)기호
            length = 8;
            s = comUtl.strChg(data, start, length);
            textField_2.setText(s);
            this.list1.add(s);

            start = 27;		// 사업장(보장기관)기호
            length = 11;
            s = comUtl.strChg(data, start, length);
            textField_3.setText(s);
            this.list1.add(s);

            start = 38;		// 의료급여종별구분
            length = 1;
            s = comUtl.strChg(data, start, length);
            textField_4.setText(s);
            this.list1.add(s);

            start = 39;		// 공상 등 구분
            length = 1;
            s = comUtl.strChg(data, start, length);
            textField_5.setText(s);
            this.list1.add(s);

            start = 40;		// 요양기관(의료급여기관) 청구구분
            length = 1;
            s = comUtl.strChg(data, start, length);
            textField_6.setText(s);
            this.list1.add(s);

            start = 41;		// 접수번호
            length = 7;
            s = comUtl.strChg(data, start, length);
            textField_7.setText(s);
            this.list1.add(s);

            start = 48;		// 명세서일련번호
            length = 5;
            s = comUtl.strChg(data, start, length);
            textField_8.setText(s);
            this.list1.add(s);

            start = 53;		// 사유코드
            length = 2;
            s = comUtl.strChg(data, start, length);
            textField_9.setText(s);
            this.list1.add(s);

            start = 55;		// 가입자(세대주) 성명
            length = 20;
            s = comUtl.strChg(data, start, length);
            textField_10.setText(s);
            this.list1.add(s);

            start = 75;		// 증번호
            length = 20;
            s = comUtl.strChg(data, start, length);
            textField_11.setText(s);
            this.list1.add(s);

            start = 95;		// 수진자 성명
            length = 20;
            s = comUtl.strChg(data, start, length);
            textField_12.setText(s);
            this.list1.add(s);

            start = 115;	// 수진자 주민등록번호
            length = 13;
            s = comUtl.strChg(data, start, length);
            textField_13.setText(s);
            this.list1.add(s);

            start = 128;	// 처방전발급기관기호
            length = 8;
            s = comUtl.strChg(data, start, length);
            textField_14.setText(s);
            this.list1.add(s);

            start = 136;	// 조제투약일자
            length = 8;
            s = comUtl.strChg(data, start, length);
            textField_15.setText(s);
            this.list1.add(s);

            start = 144;	// 요양급여일수(투약일수)
            length = 3;
            s = comUtl.strChg(data, start, length);
            textField_16.setText(s);
            this.list1.add(s);

            // The amount fields from here on are each 10 characters wide, at 147, 157, ..., 237.
            // They are passed through makeComma both for display and for list1, so the export
            // receives the formatted text.
            start = 147;	// 요양급여비용총액1
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_17.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 157;	// 본인일부부담금
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_18.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 167;	// 청구액
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_19.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 177;	// 지원금
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_20.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 187;	// 요양급여비용총액2, 진료비총액
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_21.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 197;	// 보훈 청구액
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_22.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 207;	// 약제상한차액총액
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_23.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start = 217;	// 수진자 요양급여비용총액
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_24.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            start  = 227	;	// 건강보험100/100 본인부담금 총액
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_25.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));

            // This is the last field, so the record must be at least 237 + 10 = 247 characters
            // long for it to be read.
            start  = 237;	// 보훈 본인일부부담금
            length = 10;
            s = comUtl.strChg(data, start, length);
            textField_26.setText(dao.makeComma(s));
            this.list1.add(dao.makeComma(s));
        }
    }

    // form2
    // 2. 상병분류기호
    public void setForm2(Vector<String> vecList) throws Exception {
        String s = null;

        int start  = 0;
        int length = 0;

        // The table and list2 are cleared before anything is loaded, so an empty vector leaves
        // both empty instead of showing the previous statement.
        table_1.clearAllData();
        DefaultTableModel mdl = (DefaultTableModel) table_1.getModel();
        this.list2 = new ArrayList<String>();

        if (vecList.size() > 0) {
            Vector rows = vecList;
            for (int i = 0; i < rows.size(); i++) {
                byte[] data = rows.get(i).toString().getBytes("8859_1");
                Vector<String> row = new Vector<String>();

                // The same 15-character leading span as the statement record is skipped here. The
                // code occupies offsets 15 to 20.
                start  = 15; // 상병분류기호
                length = 6 ;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list2.add(comUtl.strChg(data, start, length));

                // Rows are inserted at index i in input order, so the table order matches the
                // order of list2.
                mdl.insertRow(i, row);
            }
        }
    }

    // form3
    // 3. 조제투약내역
    public void setForm3(Vector<String> vecList) throws Exception {
        String s = null;

        int start  = 0;
        int length = 0;

        // list3 is flat: 13 values per row, in column order. Entry k of row r is at index r * 13 +
        // k.
        this.list3 = new ArrayList<String>();
        table_2.clearAllData();
        DefaultTableModel mdl = (DefaultTableModel) table_2.getModel();

        if (vecList.size() > 0) {
            Vector rows = vecList;
            for (int i = 0; i < rows.size(); i++) {
                byte[] data = rows.get(i).toString().getBytes("8859_1");
                Vector<String> row = new Vector<String>();

                // The offsets run 15, 17, 19, 23, 24, 33, 43, 50, 53, 62, 72, 82, 92. Each one is
                // the previous start plus its length, and the record ends at 93.
                start = 15; // 항
                length = 2;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                start = 17; // 목
                length = 2;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                start = 19; // 줄
                length = 4;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                start = 23; // 코드구분
                length = 1;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                start = 24; // 코드
                length = 9;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                start = 33; // 단가
                length = 10;
                // The unit price is given 2 decimal places by makePoint before thousands
                // separators are added. The order matters because makeComma then works on the
                // pointed text.
                s = dao.makeComma(dao.makePoint(comUtl.strChg(data, start, length), 2));
                row.add(s);
                this.list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(data, start, length), 2)));

                start = 43; // 1일투약량, 투약(실시)횟수
                length = 7;
                // This value gets 2 decimal places but no separators.
                s = dao.makePoint(comUtl.strChg(data, start, length), 2);
                row.add(s);
                this.list3.add(dao.makePoint(comUtl.strChg(data, start, length), 2));

                start = 50; // 총투약일수(실시횟수)
                length = 3;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                start = 53; // 1회투약량
                length = 9;
                // The dose per administration gets 4 decimal places, like the matching field in
                // setForm4.
                s = dao.makePoint(comUtl.strChg(data, start, length), 4);
                row.add(s);
                this.list3.add(dao.makePoint(comUtl.strChg(data, start, length), 4));

                start = 62; // 금액
                length = 10;
                s = dao.makeComma(comUtl.strChg(data, start, length));
                row.add(s);
                this.list3.add(dao.makeComma(comUtl.strChg(data, start, length)));

                start = 72; // 상한금액
                length = 10;
                s = dao.makeComma(comUtl.strChg(data, start, length));
                row.add(s);
                this.list3.add(dao.makeComma(comUtl.strChg(data, start, length)));

                start = 82; // 약제상한차액
                length = 10;
                s = dao.makeComma(comUtl.strChg(data, start, length));
                row.add(s);
                this.list3.add(dao.makeComma(comUtl.strChg(data, start, length)));

                start = 92; // 조제구분코드
                length = 1;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list3.add(comUtl.strChg(data, start, length));

                mdl.insertRow(i, row);
            }
        }
    }

    // form4
    // 4. 처방내역
    public void setForm4(Vector<String> vecList) throws Exception {
        String s = null;

        int start  = 0;
        int length = 0;

        // list4 is flat: 9 values per row, in the order the fields are read from the record.
        this.list4 = new ArrayList<String>();
        table_3.clearAllData();
        DefaultTableModel mdl = (DefaultTableModel) table_3.getModel();

        if (vecList.size() > 0) {
            Vector rows = vecList;
            for (int i = 0; i < rows.size(); i++) {
                byte[] data = rows.get(i).toString().getBytes("8859_1");
                Vector<String> row = new Vector<String>();

                // The offsets run 15, 28, 31, 35, 39, 40, 49, 58, 60, and the record ends at 63.
                start  = 15; // 처방전발급번호
                length = 13;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 28; // 반복조제횟수
                length = 3;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 31; // 줄번호
                length = 4;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 35; // 사용기간
                length = 4;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 39; // 코드구분
                length = 1;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 40; // 코드
                length = 9;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 49; // 1회투약량
                length = 9;
                s = dao.makePoint(comUtl.strChg(data, start, length), 4);
                row.add(s);
                this.list4.add(dao.makePoint(comUtl.strChg(data, start, length), 4));

                start  = 58; // 1일투여횟수
                length = 2;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                start  = 60; // 총투약일수
                length = 3;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list4.add(comUtl.strChg(data, start, length));

                mdl.insertRow(i, row);
            }
        }
    }

    // form5
    // 5. 특정내역기재란
    public void setForm5(Vector<String> vecList) throws Exception {
        String s = null;

        int start  = 0;
        int length = 0;

        // list5 is flat: 5 values per row.
        this.list5 = new ArrayList<String>();
        table_4.clearAllData();
        DefaultTableModel mdl = (DefaultTableModel) table_4.getModel();

        if (vecList.size() > 0) {
            Vector rows = vecList;
            for (int i = 0; i < rows.size(); i++) {
                byte[] data = rows.get(i).toString().getBytes("8859_1");
                Vector<String> row = new Vector<String>();

                start  = 15; // 발생단위구분
                length = 1;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list5.add(comUtl.strChg(data, start, length));

                start  = 16; // 처방전발급번호
                length = 13;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list5.add(comUtl.strChg(data, start, length));

                start  = 29; // 줄번호
                length = 4;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list5.add(comUtl.strChg(data, start, length));

                start  = 33; // 특정내역구분
                length = 5;
                s = comUtl.strChg(data, start, length);
                row.add(s);
                this.list5.add(comUtl.strChg(data, start, length));

                // The detail text takes up to 700 characters starting at offset 38, so a full
                // record is 738 characters long. The value is trimmed so that fixed-width padding
                // does not reach the table or the export.
                start  = 38; // 특정내역
                length = 700;
                s = comUtl.strChg(data, start, length).trim();
                row.add(s);
                this.list5.add(comUtl.strChg(data, start, length).trim());

                mdl.insertRow(i, row);
            }
        }
    }

    public void viewForm() {
        // The frame is sized before it is centred, because getSize is read back to compute the
        // position.
        setSize(1015, 700);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frm    = this.getSize();
        // This computation centres the frame on the screen. For example, on a 1920x1080 screen the
        // frame is placed at x = 960 - 507 = 453 and y = 540 - 350 = 190.
        int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
        int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
        setLocation(xpos, ypos);
        // The frame is fixed at this size, matching the hard-coded layout widths.
        setResizable(false);
        setVisible(true);
    }

    // 버튼
    public void actionPerformed(ActionEvent e) {
        // A single controller instance is shared across actions. It is fetched before the sources
        // are checked because the related-claim action needs its directory.
        SViewDrugSpec085Controller conDrugSpec = SViewDrugSpec085Controller.getController();

        if (e.getSource() == button) {
            try {
                // The editable combo boxes may hold typed text. Both selected items are converted
                // with toString and passed as the claim number and statement serial.
                conDrugSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // 관련청구점프
        if (e.getSource() == button_1) {
            SViewDemand085Controller conDemand = SViewDemand085Controller.getController();
            // The claim view is opened on the same directory that the current controller uses.
            conDemand.init(conDrugSpec.getDir());

        }

        // excel save
        if (e.getSource() == button_3) {
            JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("다른이름으로 저장하기"); // 파일선택창 타이틀.

            String szDocTitle = "약국 요양급여 비용명세서(Ver.085)";
            // Characters that are not allowed in file names are replaced with an underscore so the
            // suggested name can be used as a file name.
            szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");

            jfc.setSelectedFile(new File(szDocTitle));

            FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
            jfc.setFileFilter(filter);

            int option = jfc.showSaveDialog(this);
            if (option == JFileChooser.APPROVE_OPTION) {

                // The name and the directory are passed separately. The controller receives the
                // bare name as chosen in the dialog.
                String fn  = jfc.getSelectedFile().getName();
                String dir = jfc.getCurrentDirectory().getPath();

                SViewDrugSpec085Controller conDemand = SViewDrugSpec085Controller.getController();

                try {
                    // The five lists hold what setForm1 to setForm5 last displayed, so the export
                    // reflects the statement currently shown.
                    conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4, list5, (String) comboBox.getSelectedItem(), (String) comboBox_1.getSelectedItem());

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (e.getSource() == button_2) {
            close();
        }
    }

    // combobox (청구번호)
    public void itemStateChanged(ItemEvent e) {
        SViewDrugSpec085Controller conDrugSpec = SViewDrugSpec085Controller.getController();
        // Only the claim-number combo box drives reloading. Choosing a claim fetches its statement
        // serials and refills the second combo box.
        if (e.getSource() == comboBox) {
           String dmdNo   = (String)comboBox.getSelectedItem();
           conDrugSpec.getSpecSeqNoList(dmdNo);
           conDrugSpec.setComboListSpecForm();
       }
    }

    public void setComboListDmd(Vector<String> dmdnoList) {
        // The listener is removed while items are removed and added, so neither triggers a
        // reload. It is attached again once the list is complete.
        comboBox.removeItemListener(this);
        comboBox.removeAllItems();
        Iterator<String> ite = dmdnoList.iterator();
        while (ite.hasNext()) {
            comboBox.addItem(ite.next());
        }
        comboBox.addItemListener(this);
    }

    public void setComboListSpec(Vector<String> specseqnoList) {
        comboBox_1.removeAllItems();
        // The same pattern is used for the statement serials. The listener is attached again after
        // filling.
        comboBox_1.removeItemListener(this);
        Iterator<String> ite = specseqnoList.iterator();
        while (ite.hasNext()) {
            comboBox_1.addItem(ite.next());
        }
        comboBox_1.addItemListener(this);
    }

    public void close() {
        dispose();
    }
}
