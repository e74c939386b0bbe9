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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewChineseSpec081Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand081Controller;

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
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * This read-only viewer shows one oriental-medicine statement in four sections: general details,
 * diseases, treatment lines and particulars. Each section is parsed from fixed-width text records
 * by setForm1 to setForm4. The parsed values are also kept in list1 to list4 for the Excel export.
 */
public class SViewChineseSpec081Frm extends javax.swing.JFrame implements ItemListener, ActionListener {
    private final DdmdSortTable table_1;
    private final DdmdSortTable table_2;
    private final DdmdSortTable table_3;
    private final DdmdSortTable table_dc;
    private final JSortTablePane tp_1;
    private final JSortTablePane tp_2;
    private final JSortTablePane tp_3;
    private final JSortTablePane tp_dc;
    private final JButton button;
    private final JButton button_1;
    private final JButton button_2;
    private final JButton button_3;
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

    /**
     * Create the frame.
     */
    public SViewChineseSpec081Frm() {
        setTitle("한방 요양급여비용 명세서(ver.081)");
        setIconImage(ImageContainer.get("logo"));
        JPanel panel_header = new JPanel();
        FlowLayout flowLayout = (FlowLayout) panel_header.getLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        getContentPane().add(panel_header, BorderLayout.NORTH);
        panel_header.setLayout(new BoxLayout(panel_header, BoxLayout.X_AXIS));
        panel_header.setBackground(new Color(255, 255, 255));

        JPanel panel_7 = new SubPanel();
        panel_7.setBorder(null);
        panel_header.add(panel_7);
        panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        JPanel panel_4 = new SubPanel();
        panel_4.setBorder(null);
        panel_7.add(panel_4);
        GridBagLayout gbl_panel_4 = new GridBagLayout();
        gbl_panel_4.columnWidths = new int[]{19, 0, 76, 30, 67, 19, 18, 130, 0, 0, 0, 0, 0};
        gbl_panel_4.rowHeights = new int[]{21, 0, 0};
        gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_4.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        panel_4.setLayout(gbl_panel_4);

        SubLabel label = new SubLabel("청구 번호");
        GridBagConstraints gbc_label = new GridBagConstraints();
        gbc_label.anchor = GridBagConstraints.EAST;
        gbc_label.insets = new Insets(0, 0, 5, 5);
        gbc_label.gridx = 1;
        gbc_label.gridy = 0;
        panel_4.add(label, gbc_label);

        comboBox = new JComboBox();
        GridBagConstraints gbc_comboBox = new GridBagConstraints();
        gbc_comboBox.insets = new Insets(0, 0, 5, 5);
        gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboBox.gridx = 2;
        gbc_comboBox.gridy = 0;
        panel_4.add(comboBox, gbc_comboBox);

        SubLabel label1 = new SubLabel("명세서 일련번호");
        GridBagConstraints gbc_label_1 = new GridBagConstraints();
        gbc_label_1.fill = GridBagConstraints.HORIZONTAL;
        gbc_label_1.insets = new Insets(0, 0, 5, 5);
        gbc_label_1.gridx = 4;
        gbc_label_1.gridy = 0;
        panel_4.add(label1, gbc_label_1);

        comboBox_1 = new JComboBox();
        // This combo is editable, so the selected item can be a typed value that is not in the
        // list.
        comboBox_1.setEditable(true);
        GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
        gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
        gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
        gbc_comboBox_1.gridx = 5;
        gbc_comboBox_1.gridy = 0;
        panel_4.add(comboBox_1, gbc_comboBox_1);

        // This blank label only pads column 7 to push the buttons to the right.
        JLabel label_36 = new JLabel("                                                         ");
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

        button_3 = new Button("button.excelDownload2");
        GridBagConstraints gbc_button_3 = new GridBagConstraints();
        gbc_button_3.insets = new Insets(0, 0, 5, 5);
        gbc_button_3.gridx = 10;
        gbc_button_3.gridy = 0;
        panel_4.add(button_3, gbc_button_3);
        button_3.addActionListener(this);

        JScrollPane scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBackground(Color.WHITE);

        JPanel panel_1 = new JPanel();
        panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        // Horizontal scrolling is turned off, so the content must fit the fixed window width set
        // in viewForm.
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
        panel_2.setBorder(new TitledBorder(null, "일반내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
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

        SubLabel label_2 = new SubLabel("서식번호");
        GridBagConstraints gbc_label_2 = new GridBagConstraints();
        gbc_label_2.insets = new Insets(0, 0, 0, 5);
        gbc_label_2.anchor = GridBagConstraints.WEST;
        gbc_label_2.gridx = 0;
        gbc_label_2.gridy = 0;
        panel_3.add(label_2, gbc_label_2);

        textField_1 = new JTextField();
        GridBagConstraints gbc_textField_1 = new GridBagConstraints();
        gbc_textField_1.insets = new Insets(0, 0, 0, 5);
        gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
        gbc_textField_1.gridx = 1;
        gbc_textField_1.gridy = 0;
        panel_3.add(textField_1, gbc_textField_1);
        textField_1.setColumns(3);

        SubLabel label_3 = new SubLabel("요양기관기호(의료급여기관기호)");
        GridBagConstraints gbc_label_3 = new GridBagConstraints();
        gbc_label_3.anchor = GridBagConstraints.EAST;
        gbc_label_3.insets = new Insets(0, 0, 0, 5);
        gbc_label_3.gridx = 3;
        gbc_label_3.gridy = 0;
        panel_3.add(label_3, gbc_label_3);

        textField_2 = new JTextField();
        GridBagConstraints gbc_textField_2 = new GridBagConstraints();
        gbc_textField_2.anchor = GridBagConstraints.WEST;
        gbc_textField_2.insets = new Insets(0, 0, 0, 5);
        gbc_textField_2.gridx = 4;
        gbc_textField_2.gridy = 0;
        panel_3.add(textField_2, gbc_textField_2);
        textField_2.setColumns(5);

        SubLabel label_24 = new SubLabel("사업장(보장기관)기호");
        GridBagConstraints gbc_label_24 = new GridBagConstraints();
        gbc_label_24.insets = new Insets(0, 0, 0, 5);
        gbc_label_24.gridx = 6;
        gbc_label_24.gridy = 0;
        panel_3.add(label_24, gbc_label_24);

        textField_3 = new JTextField();
        GridBagConstraints gbc_textField_3 = new GridBagConstraints();
        gbc_textField_3.insets = new Insets(0, 0, 0, 5);
        gbc_textField_3.gridx = 7;
        gbc_textField_3.gridy = 0;
        panel_3.add(textField_3, gbc_textField_3);
        textField_3.setColumns(7);

        SubLabel label_20 = new SubLabel("의료급여종별구분");
        GridBagConstraints gbc_label_20 = new GridBagConstraints();
        gbc_label_20.insets = new Insets(0, 0, 0, 5);
        gbc_label_20.gridx = 9;
        gbc_label_20.gridy = 0;
        panel_3.add(label_20, gbc_label_20);

        textField_4 = new JTextField();
        GridBagConstraints gbc_textField_4 = new GridBagConstraints();
        gbc_textField_4.anchor = GridBagConstraints.WEST;
        gbc_textField_4.insets = new Insets(0, 0, 0, 5);
        gbc_textField_4.gridx = 10;
        gbc_textField_4.gridy = 0;
        panel_3.add(textField_4, gbc_textField_4);
        textField_4.setColumns(1);

        SubLabel label_21 = new SubLabel("공상 등 구분");
        GridBagConstraints gbc_label_21 = new GridBagConstraints();
        gbc_label_21.anchor = GridBagConstraints.WEST;
        gbc_label_21.insets = new Insets(0, 0, 0, 5);
        gbc_label_21.gridx = 12;
        gbc_label_21.gridy = 0;
        panel_3.add(label_21, gbc_label_21);

        textField_5 = new JTextField();
        GridBagConstraints gbc_textField_5 = new GridBagConstraints();
        gbc_textField_5.anchor = GridBagConstraints.WEST;
        gbc_textField_5.insets = new Insets(0, 0, 0, 5);
        gbc_textField_5.gridx = 13;
        gbc_textField_5.gridy = 0;
        panel_3.add(textField_5, gbc_textField_5);
        textField_5.setColumns(1);

        SubLabel label_26 = new SubLabel("정액,정율 구분");
        GridBagConstraints gbc_label_26 = new GridBagConstraints();
        gbc_label_26.anchor = GridBagConstraints.WEST;
        gbc_label_26.insets = new Insets(0, 0, 0, 5);
        gbc_label_26.gridx = 15;
        gbc_label_26.gridy = 0;
        panel_3.add(label_26, gbc_label_26);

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
        panel_6.setBorder(new TitledBorder(null, "청구구분", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagLayout gbl_panel_6 = new GridBagLayout();
        gbl_panel_6.columnWidths = new int[]{46, 0, 64, 0, 95, 0, 0};
        gbl_panel_6.rowHeights = new int[]{0, 0, 0};
        gbl_panel_6.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_6.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        panel_6.setLayout(gbl_panel_6);

        SubLabel label_8 = new SubLabel("코 드");
        GridBagConstraints gbc_label_8 = new GridBagConstraints();
        gbc_label_8.insets = new Insets(0, 0, 5, 5);
        gbc_label_8.gridx = 0;
        gbc_label_8.gridy = 0;
        panel_6.add(label_8, gbc_label_8);

        textField_7 = new JTextField();
        GridBagConstraints gbc_textField_7 = new GridBagConstraints();
        gbc_textField_7.anchor = GridBagConstraints.WEST;
        gbc_textField_7.insets = new Insets(0, 0, 5, 5);
        gbc_textField_7.gridx = 1;
        gbc_textField_7.gridy = 0;
        panel_6.add(textField_7, gbc_textField_7);
        textField_7.setColumns(1);

        SubLabel label_9 = new SubLabel("접수번호");
        GridBagConstraints gbc_label_9 = new GridBagConstraints();
        gbc_label_9.anchor = GridBagConstraints.WEST;
        gbc_label_9.insets = new Insets(0, 0, 5, 5);
        gbc_label_9.gridx = 2;
        gbc_label_9.gridy = 0;
        panel_6.add(label_9, gbc_label_9);

        textField_8 = new JTextField();
        GridBagConstraints gbc_textField_8 = new GridBagConstraints();
        gbc_textField_8.anchor = GridBagConstraints.WEST;
        gbc_textField_8.insets = new Insets(0, 0, 5, 5);
        gbc_textField_8.gridx = 3;
        gbc_textField_8.gridy = 0;
        panel_6.add(textField_8, gbc_textField_8);
        textField_8.setColumns(5);

        SubLabel label_10 = new SubLabel("명세서일련번호");
        GridBagConstraints gbc_label_10 = new GridBagConstraints();
        gbc_label_10.insets = new Insets(0, 0, 5, 5);
        gbc_label_10.gridx = 4;
        gbc_label_10.gridy = 0;
        panel_6.add(label_10, gbc_label_10);

        textField_9 = new JTextField();
        GridBagConstraints gbc_textField_9 = new GridBagConstraints();
        gbc_textField_9.insets = new Insets(0, 0, 5, 0);
        gbc_textField_9.anchor = GridBagConstraints.WEST;
        gbc_textField_9.gridx = 5;
        gbc_textField_9.gridy = 0;
        panel_6.add(textField_9, gbc_textField_9);
        textField_9.setColumns(3);

        SubLabel label_11 = new SubLabel("사유 코드");
        GridBagConstraints gbc_label_5 = new GridBagConstraints();
        gbc_label_5.insets = new Insets(0, 0, 0, 5);
        gbc_label_5.gridx = 0;
        gbc_label_5.gridy = 1;
        panel_6.add(label_11, gbc_label_5);

        textField_10 = new JTextField();
        GridBagConstraints gbc_textField_10 = new GridBagConstraints();
        gbc_textField_10.anchor = GridBagConstraints.WEST;
        gbc_textField_10.insets = new Insets(0, 0, 0, 5);
        gbc_textField_10.gridx = 1;
        gbc_textField_10.gridy = 1;
        panel_6.add(textField_10, gbc_textField_10);
        textField_10.setColumns(2);

        SubLabel label_12 = new SubLabel("최초입원개시일");
        GridBagConstraints gbc_label_11 = new GridBagConstraints();
        gbc_label_11.insets = new Insets(0, 0, 0, 5);
        gbc_label_11.gridx = 2;
        gbc_label_11.gridy = 1;
        panel_6.add(label_12, gbc_label_11);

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

        SubLabel lblNewLabel = new SubLabel("가입자(세대주)성명");
        GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
        gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel.gridx = 0;
        gbc_lblNewLabel.gridy = 0;
        panel_9.add(lblNewLabel, gbc_lblNewLabel);

        textField_12 = new JTextField();
        GridBagConstraints gbc_textField_12 = new GridBagConstraints();
        gbc_textField_12.anchor = GridBagConstraints.WEST;
        gbc_textField_12.insets = new Insets(0, 0, 5, 5);
        gbc_textField_12.gridx = 1;
        gbc_textField_12.gridy = 0;
        panel_9.add(textField_12, gbc_textField_12);
        textField_12.setColumns(10);

        SubLabel label_13 = new SubLabel("증번호(보장시설기호)");
        GridBagConstraints gbc_label_13 = new GridBagConstraints();
        gbc_label_13.insets = new Insets(0, 0, 5, 5);
        gbc_label_13.gridx = 3;
        gbc_label_13.gridy = 0;
        panel_9.add(label_13, gbc_label_13);

        textField_13 = new JTextField();
        GridBagConstraints gbc_textField_13 = new GridBagConstraints();
        gbc_textField_13.anchor = GridBagConstraints.WEST;
        gbc_textField_13.insets = new Insets(0, 0, 5, 0);
        gbc_textField_13.gridx = 4;
        gbc_textField_13.gridy = 0;
        panel_9.add(textField_13, gbc_textField_13);
        textField_13.setColumns(10);

        SubLabel lblNewLabel_1 = new SubLabel("수진자 성명");
        GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
        gbc_lblNewLabel_1.insets = new Insets(0, 0, 0, 5);
        gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
        gbc_lblNewLabel_1.gridx = 0;
        gbc_lblNewLabel_1.gridy = 1;
        panel_9.add(lblNewLabel_1, gbc_lblNewLabel_1);

        textField_14 = new JTextField();
        GridBagConstraints gbc_textField_14 = new GridBagConstraints();
        gbc_textField_14.insets = new Insets(0, 0, 0, 5);
        gbc_textField_14.anchor = GridBagConstraints.WEST;
        gbc_textField_14.gridx = 1;
        gbc_textField_14.gridy = 1;
        panel_9.add(textField_14, gbc_textField_14);
        textField_14.setColumns(10);

        SubLabel label_15 = new SubLabel("수진자 주민등록번호");
        GridBagConstraints gbc_label_15 = new GridBagConstraints();
        gbc_label_15.insets = new Insets(0, 0, 0, 5);
        gbc_label_15.anchor = GridBagConstraints.WEST;
        gbc_label_15.gridx = 3;
        gbc_label_15.gridy = 1;
        panel_9.add(label_15, gbc_label_15);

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

        SubLabel label_17 = new SubLabel("요양급여일수");
        GridBagConstraints gbc_label_25 = new GridBagConstraints();
        gbc_label_25.fill = GridBagConstraints.VERTICAL;
        gbc_label_25.insets = new Insets(0, 0, 0, 5);
        gbc_label_25.anchor = GridBagConstraints.EAST;
        gbc_label_25.gridx = 0;
        gbc_label_25.gridy = 0;
        panel_10.add(label_17, gbc_label_25);

        textField_16 = new JTextField();
        GridBagConstraints gbc_textField_16 = new GridBagConstraints();
        gbc_textField_16.anchor = GridBagConstraints.WEST;
        gbc_textField_16.insets = new Insets(0, 0, 0, 5);
        gbc_textField_16.gridx = 1;
        gbc_textField_16.gridy = 0;
        panel_10.add(textField_16, gbc_textField_16);
        textField_16.setColumns(2);

        SubLabel label_18 = new SubLabel("입(내)원일수");
        GridBagConstraints gbc_label_28 = new GridBagConstraints();
        gbc_label_28.anchor = GridBagConstraints.EAST;
        gbc_label_28.insets = new Insets(0, 0, 0, 5);
        gbc_label_28.gridx = 2;
        gbc_label_28.gridy = 0;
        panel_10.add(label_18, gbc_label_28);

        textField_17 = new JTextField();
        GridBagConstraints gbc_textField_17 = new GridBagConstraints();
        gbc_textField_17.anchor = GridBagConstraints.WEST;
        gbc_textField_17.insets = new Insets(0, 0, 0, 5);
        gbc_textField_17.gridx = 3;
        gbc_textField_17.gridy = 0;
        panel_10.add(textField_17, gbc_textField_17);
        textField_17.setColumns(2);

        SubLabel label_19 = new SubLabel("내원일");
        GridBagConstraints gbc_label_23 = new GridBagConstraints();
        gbc_label_23.anchor = GridBagConstraints.WEST;
        gbc_label_23.insets = new Insets(0, 0, 0, 5);
        gbc_label_23.gridx = 5;
        gbc_label_23.gridy = 0;
        panel_10.add(label_19, gbc_label_23);

        JPanel panel_18 = new SubPanel();
        GridBagConstraints gbc_panel_18 = new GridBagConstraints();
        gbc_panel_18.fill = GridBagConstraints.BOTH;
        gbc_panel_18.gridx = 6;
        gbc_panel_18.gridy = 0;
        panel_10.add(panel_18, gbc_panel_18);
        panel_18.setLayout(new BorderLayout(0, 0));

        // The headers are "1" to "31". The loop runs from 1 to the length, so the header at index
        // i-1 holds the text of i.
        String[] columHeader_dayCount = new String[31];
        for (int i = 1; i <= columHeader_dayCount.length; i++) {
            columHeader_dayCount[i - 1] = "" + i;
        }

        tp_dc = new JSortTablePane(columHeader_dayCount);
        // Both scroll bars are off. The 45px height fits the header plus the single day row.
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

        SubLabel label_18_1 = new SubLabel("진료결과");
        GridBagConstraints gbc_label_18 = new GridBagConstraints();
        gbc_label_18.anchor = GridBagConstraints.WEST;
        gbc_label_18.insets = new Insets(0, 0, 5, 5);
        gbc_label_18.gridx = 0;
        gbc_label_18.gridy = 0;
        panel_8.add(label_18_1, gbc_label_18);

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

        SubLabel label_38 = new SubLabel("요양급여비용총액");
        GridBagConstraints gbc_label_38 = new GridBagConstraints();
        gbc_label_38.anchor = GridBagConstraints.WEST;
        gbc_label_38.insets = new Insets(0, 0, 5, 5);
        gbc_label_38.gridx = 3;
        gbc_label_38.gridy = 0;
        panel_8.add(label_38, gbc_label_38);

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

        SubLabel label_40 = new SubLabel("청 구 액");
        GridBagConstraints gbc_label_40 = new GridBagConstraints();
        gbc_label_40.anchor = GridBagConstraints.WEST;
        gbc_label_40.insets = new Insets(0, 0, 5, 5);
        gbc_label_40.gridx = 0;
        gbc_label_40.gridy = 1;
        panel_8.add(label_40, gbc_label_40);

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

        SubLabel label_39 = new SubLabel("본인일부부담금");
        GridBagConstraints gbc_label_39 = new GridBagConstraints();
        gbc_label_39.anchor = GridBagConstraints.WEST;
        gbc_label_39.insets = new Insets(0, 0, 5, 5);
        gbc_label_39.gridx = 3;
        gbc_label_39.gridy = 1;
        panel_8.add(label_39, gbc_label_39);

        textField_20 = new JTextField();
        textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_20 = new GridBagConstraints();
        gbc_textField_20.anchor = GridBagConstraints.WEST;
        gbc_textField_20.insets = new Insets(0, 0, 5, 5);
        gbc_textField_20.gridx = 4;
        gbc_textField_20.gridy = 1;
        panel_8.add(textField_20, gbc_textField_20);
        textField_20.setColumns(7);

        SubLabel label_4 = new SubLabel("본인부담상한액초과금");
        GridBagConstraints gbc_label_4 = new GridBagConstraints();
        gbc_label_4.insets = new Insets(0, 0, 5, 5);
        gbc_label_4.anchor = GridBagConstraints.EAST;
        gbc_label_4.gridx = 6;
        gbc_label_4.gridy = 1;
        panel_8.add(label_4, gbc_label_4);

        textField_21 = new JTextField();
        textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_21 = new GridBagConstraints();
        gbc_textField_21.anchor = GridBagConstraints.WEST;
        gbc_textField_21.insets = new Insets(0, 0, 5, 5);
        gbc_textField_21.gridx = 7;
        gbc_textField_21.gridy = 1;
        panel_8.add(textField_21, gbc_textField_21);
        textField_21.setColumns(7);

        SubLabel label_42 = new SubLabel("진료비 총액");
        GridBagConstraints gbc_label_42 = new GridBagConstraints();
        gbc_label_42.anchor = GridBagConstraints.WEST;
        gbc_label_42.insets = new Insets(0, 0, 5, 5);
        gbc_label_42.gridx = 9;
        gbc_label_42.gridy = 1;
        panel_8.add(label_42, gbc_label_42);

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

        SubLabel label_17_1 = new SubLabel("대 불 금");
        GridBagConstraints gbc_label_17 = new GridBagConstraints();
        gbc_label_17.insets = new Insets(0, 0, 0, 5);
        gbc_label_17.anchor = GridBagConstraints.WEST;
        gbc_label_17.gridx = 0;
        gbc_label_17.gridy = 2;
        panel_8.add(label_17_1, gbc_label_17);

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

        SubLabel label_41 = new SubLabel("지 원 금");
        GridBagConstraints gbc_label_41 = new GridBagConstraints();
        gbc_label_41.anchor = GridBagConstraints.WEST;
        gbc_label_41.insets = new Insets(0, 0, 0, 5);
        gbc_label_41.gridx = 3;
        gbc_label_41.gridy = 2;
        panel_8.add(label_41, gbc_label_41);

        textField_23 = new JTextField();
        textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_23 = new GridBagConstraints();
        gbc_textField_23.anchor = GridBagConstraints.WEST;
        gbc_textField_23.insets = new Insets(0, 0, 0, 5);
        gbc_textField_23.gridx = 4;
        gbc_textField_23.gridy = 2;
        panel_8.add(textField_23, gbc_textField_23);
        textField_23.setColumns(7);

        SubLabel label_16 = new SubLabel("장애인 의료비");
        GridBagConstraints gbc_label_16 = new GridBagConstraints();
        gbc_label_16.anchor = GridBagConstraints.WEST;
        gbc_label_16.insets = new Insets(0, 0, 0, 5);
        gbc_label_16.gridx = 6;
        gbc_label_16.gridy = 2;
        panel_8.add(label_16, gbc_label_16);

        textField_24 = new JTextField();
        textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_24 = new GridBagConstraints();
        gbc_textField_24.anchor = GridBagConstraints.WEST;
        gbc_textField_24.insets = new Insets(0, 0, 0, 5);
        gbc_textField_24.gridx = 7;
        gbc_textField_24.gridy = 2;
        panel_8.add(textField_24, gbc_textField_24);
        textField_24.setColumns(7);

        SubLabel label_43 = new SubLabel("보훈 청구액");
        GridBagConstraints gbc_label_43 = new GridBagConstraints();
        gbc_label_43.anchor = GridBagConstraints.WEST;
        gbc_label_43.insets = new Insets(0, 0, 0, 5);
        gbc_label_43.gridx = 9;
        gbc_label_43.gridy = 2;
        panel_8.add(label_43, gbc_label_43);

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
        panel_13.setBorder(new TitledBorder(null, "상병내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_panel_13 = new GridBagConstraints();
        gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_13.insets = new Insets(0, 0, 5, 0);
        gbc_panel_13.gridx = 0;
        gbc_panel_13.gridy = 1;
        panel_1.add(panel_13, gbc_panel_13);
        panel_13.setLayout(new BorderLayout(0, 0));

        String[] columnHeader_1 = new String[]{"상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)"};
        tp_1 = new JSortTablePane(columnHeader_1);
        tp_1.setPreferredSize(new Dimension(100, 120));
        table_1 = tp_1.getJGeneralTable();
        table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // These two renderers are shared by all three tables below.
        DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
        DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);

        // All four disease columns share one centred renderer instance.
        table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);

        table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        panel_13.add(tp_1, BorderLayout.NORTH);

        JPanel panel_14 = new JPanel();
        panel_14.setBackground(Color.WHITE);
        panel_14.setBorder(new TitledBorder(null, "진료내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_panel_14 = new GridBagConstraints();
        gbc_panel_14.insets = new Insets(0, 0, 5, 0);
        gbc_panel_14.fill = GridBagConstraints.BOTH;
        gbc_panel_14.gridx = 0;
        gbc_panel_14.gridy = 2;
        panel_1.add(panel_14, gbc_panel_14);
        panel_14.setLayout(new BorderLayout(0, 0));

        String[] columnHeader_2 = new String[]{"항", "목", "줄", "코드구분", "코드", "단가", "1일투여량 또는 실시횟수", "총투여량 또는 실시횟수", "금액", "가감등구분", "변경일자"};
        // This array must have one entry per header in columnHeader_2 (11). The loop below indexes
        // it by column number.
        int[] columnHeader_width2 = new int[]{40, 40, 40, 60, 90, 60, 150, 150, 80, 100, 120};
        tp_2 = new JSortTablePane(columnHeader_2);
        tp_2.setPreferredSize(new Dimension(100, 120));
        tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        table_2 = tp_2.getJGeneralTable();
        // The widths are applied before AUTO_RESIZE_OFF, and with resizing off the table keeps
        // these widths and scrolls instead of squeezing columns.
        for (int i = 0; i < table_2.getColumnCount(); i++)
            table_2.setPreferredWidth(i, columnHeader_width2[i]);
        table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        panel_14.add(tp_2, BorderLayout.CENTER);
        table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
        table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
        table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
        table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
        table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrr);
        table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrr);

        // Numeric columns (line number, price, quantities, amount) are right-aligned. Code and
        // date columns are centred.
        table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrrR);
        table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrrR);
        table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrrR);
        table_2.getColumn(columnHeader_2[7]).setCellRenderer(examCrrR);
        table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrrR);

        JPanel panel_15 = new JPanel();
        panel_15.setBackground(Color.WHITE);
        panel_15.setBorder(new TitledBorder(null, "특정내역 기재란", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_panel_15 = new GridBagConstraints();
        gbc_panel_15.fill = GridBagConstraints.BOTH;
        gbc_panel_15.gridx = 0;
        gbc_panel_15.gridy = 3;
        panel_1.add(panel_15, gbc_panel_15);
        String[] columnHeader_3 = new String[]{"발생단위구분", "줄번호", "특정내역구분", "특정내역"};

        panel_15.setLayout(new BorderLayout(0, 0));
        tp_3 = new JSortTablePane(columnHeader_3);
        tp_3.setPreferredSize(new Dimension(100, 100));
        tp_3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        table_3 = tp_3.getJGeneralTable();

        table_3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table_3.setPreferredWidth(0, 100);
        table_3.setPreferredWidth(1, 70);
        table_3.setPreferredWidth(2, 85);
        // The four widths add up to 941. The last column is wide enough for the 700-char
        // particulars text.
        table_3.setPreferredWidth(3, 686);

        table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
        table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrrR);
        table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrr);
        panel_15.add(tp_3, BorderLayout.CENTER);

        // textField_6, 18, 19, 22, 25, 26 and 27 are missing from this list. 18, 19, 22, 25, 26
        // and 27 were already set read-only where they were created. textField_6 is left as it is.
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

        // The white background is set again here because making a text field read-only would
        // otherwise show the look-and-feel's disabled colour.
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


        // Cells in every column are made read-only. The form only displays parsed data.
        for (int i = 0; i < table_1.getColumnCount(); i++)
            table_1.setColumnEditable(i, false);
        for (int i = 0; i < table_2.getColumnCount(); i++)
            table_2.setColumnEditable(i, false);
        for (int i = 0; i < table_3.getColumnCount(); i++)
            table_3.setColumnEditable(i, false);

        // Closing from the window frame does nothing by default. The listener below sends it
        // through close(), the same path as the close button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent event) {
                        close();
                    }
                }
        );
    }

    public void setForm1(Vector<String> vecList) throws Exception {
        // list1 is rebuilt on each load. Its entries follow the same order as the fields, and the
        // Excel export reads it in that order. Amounts are stored already comma-formatted, as they
        // are shown.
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
        // Every field is blanked before parsing, so an empty vector leaves the form empty rather
        // than showing the previous statement.
        textField_24.setText("");
        textField_25.setText("");
        textField_26.setText("");
        textField_27.setText("");

        // The fields are fixed-width and laid end to end: each start is the previous start plus
        // its length. For example, 19 + 8 = 27 is where the next field begins. A change to one
        // width must move every later start. The last field ends at 255 + 10 = 265.
        if (vecList.size() > 0) {
            // Each char of the record becomes one byte here, so the offsets below count chars. A
            // char outside ISO-8859-1 would become a single '?' byte and would not shift later
            // fields.
            byte[] b = vecList.firstElement().getBytes("8859_1");
            // the first two fields are read but not shown
            int start = 0;
            int length = 10;
            String s = comUtl.strChg(b, start, length);

            start = 10;
            length = 5;
            s = comUtl.strChg(b, start, length);

            start = 15;
            length = 4;
            s = comUtl.strChg(b, start, length);
            textField_1.setText(s);
            list1.add(s);

            start = 19;
            length = 8;
            s = comUtl.strChg(b, start, length);
            textField_2.setText(s);
            list1.add(s);

            start = 27;
            length = 11;
            s = comUtl.strChg(b, start, length);
            textField_3.setText(s);
            list1.add(s);

            start = 38;
            length = 1;
            s = comUtl.strChg(b, start, length);
            textField_4.setText(s);
            list1.add(s);

            start = 39;
            length = 1;
            s = comUtl.strChg(b, start, length);
            textField_5.setText(s);
            list1.add(s);

            start = 40;
            length = 1;
            s = comUtl.strChg(b, start, length);
            textField_6.setText(s);
            list1.add(s);

            start = 41;
            length = 1;
            s = comUtl.strChg(b, start, length);
            textField_7.setText(s);
            list1.add(s);

            start = 42;
            length = 7;
            s = comUtl.strChg(b, start, length);
            textField_8.setText(s);
            list1.add(s);

            start = 49;
            length = 5;
            s = comUtl.strChg(b, start, length);
            textField_9.setText(s);
            list1.add(s);

            start = 54;
            length = 2;
            s = comUtl.strChg(b, start, length);
            textField_10.setText(s);
            list1.add(s);

            start = 56;
            length = 8;
            s = comUtl.strChg(b, start, length);
            textField_11.setText(s);
            list1.add(s);

            start = 64;
            length = 20;
            s = comUtl.strChg(b, start, length);
            // Only the two name fields are trimmed, both on screen and in list1. All other fields
            // keep their padding.
            textField_12.setText(s.trim());
            list1.add(s.trim());

            start = 84;
            length = 20;
            s = comUtl.strChg(b, start, length);
            textField_13.setText(s);
            list1.add(s);

            start = 104;
            length = 20;
            s = comUtl.strChg(b, start, length);
            textField_14.setText(s.trim());
            list1.add(s.trim());

            start = 124;
            length = 13;
            s = comUtl.strChg(b, start, length);
            textField_15.setText(s);
            list1.add(s);

            start = 137;
            length = 3;
            s = comUtl.strChg(b, start, length);
            textField_16.setText(s);
            list1.add(s);

            start = 140;
            length = 3;
            s = comUtl.strChg(b, start, length);
            textField_17.setText(s);
            list1.add(s);

            // Clearing first keeps exactly one row in the day table. Inserting at row 0 on each
            // load would otherwise stack old months under the new one.
            table_dc.clearAllData();
            DefaultTableModel dtm = ((DefaultTableModel) table_dc.getModel());
            start = 143;
            length = 31;
            s = comUtl.strChg(b, start, length);
            // The raw 31-char day string is kept in list1 as one entry, not split per day.
            list1.add(s);

            // one character per day of the month
            Vector<String> dcVector = new Vector<String>();
            // The 31 day flags go into one row, one char per column, matching the 31 headers
            // "1".."31". A shorter string leaves the trailing day columns empty.
            for (int i = 0; i < s.length(); i++) {
                int begin = i;
                int dc_length = 1;
                dcVector.add(s.substring(begin, begin + dc_length));
            }
            dtm.insertRow(0, dcVector);
            start = 174;
            length = 1;
            s = comUtl.strChg(b, start, length);
            textField_18.setText(s);
            list1.add(s);

            start = 175;
            length = 10;
            s = comUtl.strChg(b, start, length);
            // Each amount is reformatted twice, once for the field and once for list1. The two
            // values come from the same call on the same input.
            textField_19.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 185;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_20.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 195;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_21.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 205;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_22.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 215;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_23.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 225;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_24.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 235;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_25.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 245;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_26.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

            start = 255;
            length = 10;
            s = comUtl.strChg(b, start, length);
            textField_27.setText(dao.makeComma(s));
            list1.add(dao.makeComma(s));

        }
    }

    /**
     * Each vector element is one row. Its first 15 chars are skipped. The four fields that follow
     * fill the columns in header order.
     */
    public void setForm2(Vector<String> vecList) throws Exception {
        list2 = new ArrayList<String>();
        table_1.clearAllData();
        DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
        if (vecList.size() > 0) {
            Vector<String> vecTable_1 = vecList;
            // Rows are inserted at index i after the table is cleared, so they end up in input
            // order. list2 is flat: four entries per row, in column order.
            for (int i = 0; i < vecTable_1.size(); i++) {
                byte[] b = vecTable_1.get(i).getBytes("8859_1");
                Vector<String> rowData = new Vector<String>();

                int start = 15;
                int length = 1;
                rowData.add(comUtl.strChg(b, start, length));
                list2.add(comUtl.strChg(b, start, length));

                start = 16;
                length = 6;
                rowData.add(comUtl.strChg(b, start, length));
                list2.add(comUtl.strChg(b, start, length));

                start = 22;
                length = 2;
                rowData.add(comUtl.strChg(b, start, length));
                list2.add(comUtl.strChg(b, start, length));

                start = 24;
                length = 8;
                rowData.add(comUtl.strChg(b, start, length));
                list2.add(comUtl.strChg(b, start, length));

                defaultModel.insertRow(i, rowData);
            }
        }

    }


    /**
     * Each row holds eleven fixed-width fields starting at offset 15, in the same order as
     * columnHeader_2. list3 receives them flat, eleven per row.
     */
    public void setForm3(Vector<String> vecList) throws Exception {
        list3 = new ArrayList<String>();
        table_2.clearAllData();
        DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
        if (vecList.size() > 0) {
            Vector<String> vecTable_1 = vecList;

            for (int i = 0; i < vecTable_1.size(); i++) {
                byte[] b = vecTable_1.get(i).getBytes("8859_1");
                Vector<String> rowData = new Vector<String>();


                int start = 15;
                int length = 2;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                start = 17;
                length = 2;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                start = 19;
                length = 4;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                start = 23;
                length = 1;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                start = 24;
                length = 9;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                start = 33;
                length = 10;

                // The unit price gets makePoint with 2 and then comma grouping. The daily quantity
                // below gets makePoint with 2 only. The amount at 53 gets comma grouping only.
                rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(b, start, length), 2)));
                list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(b, start, length), 2)));

                start = 43;
                length = 7;

                rowData.add(dao.makePoint(comUtl.strChg(b, start, length), 2));
                list3.add(dao.makePoint(comUtl.strChg(b, start, length), 2));

                start = 50;
                length = 3;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));


                start = 53;
                length = 10;

                rowData.add(dao.makeComma(comUtl.strChg(b, start, length)));
                list3.add(dao.makeComma(comUtl.strChg(b, start, length)));

                start = 63;
                length = 10;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                start = 73;
                length = 8;
                rowData.add(comUtl.strChg(b, start, length));
                list3.add(comUtl.strChg(b, start, length));

                defaultModel.insertRow(i, rowData);
            }
        }
    }

    /**
     * Each row holds four fields from offset 15. The last one is up to 700 chars and is trimmed.
     * It goes into the wide last column.
     */
    public void setForm4(Vector<String> vecList) throws Exception {
        // list1 to list4 stay null until their setForm method has run. The export passes them as
        // they are.
        list4 = new ArrayList<String>();
        table_3.clearAllData();
        DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();
        if (vecList.size() > 0) {
            Vector<String> vecTable_1 = vecList;
            for (int i = 0; i < vecTable_1.size(); i++) {
                byte[] b = vecTable_1.get(i).getBytes("8859_1");
                Vector<String> rowData = new Vector<String>();

                int start = 15;
                int length = 1;
                rowData.add(comUtl.strChg(b, start, length));
                list4.add(comUtl.strChg(b, start, length));

                start = 16;
                length = 4;
                rowData.add(comUtl.strChg(b, start, length));
                list4.add(comUtl.strChg(b, start, length));

                start = 20;
                length = 5;
                rowData.add(comUtl.strChg(b, start, length));
                list4.add(comUtl.strChg(b, start, length));

                start = 25;
                length = 700;
                rowData.add(comUtl.strChg(b, start, length).trim());
                list4.add(comUtl.strChg(b, start, length).trim());

                defaultModel.insertRow(i, rowData);
            }
        }
    }

    public void viewForm() {
        // The size is set before reading it back, so the centring uses 1015x700. Example: on a
        // 1920x1080 screen, x = (int)(960 - 507.5) = 452 and y = (int)(540 - 350) = 190.
        this.setSize(1015, 700);

        //윈도우 화면 크기 설정
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

        //프레임의 폭과 높이 변수
        Dimension frm = this.getSize();

        //double 형으로 형변환

        double screen_width = screen.getWidth();
        double screen_height = screen.getHeight();

        double frm_width = frm.getWidth();
        double frm_height = frm.getHeight();

        //윈도우 크기의 1/2 지점에 프레임 크기의 1/2의 지점에 생성
        int xpos = (int) (screen_width / 2 - frm_width / 2);
        int ypos = (int) (screen_height / 2 - frm_height / 2);
        this.setLocation(xpos, ypos);

        // The layout uses fixed pixel widths, so resizing is turned off.
        this.setResizable(false); // 크기조절불가
        this.setVisible(true);
    }

    /**
     * The buttons are told apart by identity. One event can match at most one branch, so the
     * checks do not need else.
     */
    public void actionPerformed(ActionEvent e) {
        SViewChineseSpec081Controller conChineseSpec = SViewChineseSpec081Controller.getController();
        if (e.getSource() == button) {
            try {
                // If either combo has no selection, toString throws inside the try. The catch only
                // prints the trace, and the form stays as it was.
                conChineseSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (e.getSource() == button_1) //청구정보
        {
            SViewDemand081Controller conDemand = SViewDemand081Controller.getController();
            // Billing info opens through its own controller, with the directory this screen's
            // controller holds.
            conDemand.init(conChineseSpec.getDir());
        }

        if (e.getSource() == button_3) //엑셀다운로드
        {

            JFileChooser jfc = new JFileChooser();//파일선언
            jfc.setDialogTitle("다른이름으로 저장하기");
            String szDocTitle = "한방 요양급여비용 명세서(ver.081)";
            // The regex class contains / : * ? " < > and |. Each one found becomes '_'. The dot
            // and parentheses in the title stay.
            szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
            jfc.setSelectedFile(new File(szDocTitle));
            // The filter only limits what the dialog shows. The chosen name is passed on as typed,
            // with or without ".xls".
            FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"}); //확장자 필터
            jfc.setFileFilter(filter);
            int option = jfc.showSaveDialog(this);
            if (option == JFileChooser.APPROVE_OPTION)//사용자가 [저장] 클릭시
            {
                // The file name and the folder are passed separately, and the controller receives
                // both.
                String fn = jfc.getSelectedFile().getName();
                String dir = jfc.getCurrentDirectory().getPath();
                SViewChineseSpec081Controller conDemand = SViewChineseSpec081Controller.getController();
                try {
                    // The claim number is read with a cast and the serial with toString. The
                    // serial combo is editable, so its item may be a typed string.
                    conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4, (String) comboBox.getSelectedItem(), comboBox_1.getSelectedItem().toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (e.getSource() == button_2)
            close();
    }

    /**
     * Only changes to the claim number combo are acted on. Events from the serial combo reach here
     * but match no branch.
     */
    public void itemStateChanged(ItemEvent e) {
        SViewChineseSpec081Controller conChineseSpec = SViewChineseSpec081Controller.getController();
        if (e.getSource() == comboBox) {
            String dmdNo = (String) comboBox.getSelectedItem();
            // A new claim number reloads the serial list through the controller, which then fills
            // comboBox_1 back through setComboListSpec.
            conChineseSpec.getSpecSeqNoList(dmdNo);
            conChineseSpec.setComboListSpecForm();
        }
    }

    public void setComboListDmd(Vector<String> dmdnoList) {
        // The listener is taken off while the items are cleared and added, so neither emptying
        // the list nor adding the first item, which selects it, triggers a lookup.
        comboBox.removeItemListener(this);
        comboBox.removeAllItems();
        Iterator<String> ite = dmdnoList.iterator();
        while (ite.hasNext()) {
            comboBox.addItem(ite.next());
        }
        // The listener is added again at the end. Each call removes it once and adds it once, so
        // only one copy stays registered.
        comboBox.addItemListener(this);
    }

    public void setComboListSpec(Vector<String> specseqnoList) {
        comboBox_1.removeAllItems();
        // The same pattern applies to the serial combo. The listener is registered here, but
        // itemStateChanged ignores this combo.
        comboBox_1.removeItemListener(this);
        Iterator<String> ite = specseqnoList.iterator();
        while (ite.hasNext()) {
            comboBox_1.addItem(ite.next());
        }
        comboBox_1.addItemListener(this);
    }

    /**
     * Disposing releases the window. Both the close button and the frame's close box lead here.
     */
    public void close() {
        this.dispose();

    }
}
