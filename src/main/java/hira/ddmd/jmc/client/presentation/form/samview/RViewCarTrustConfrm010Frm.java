package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.RViewCarTrustConfrm010Controller;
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
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * 수탁기관 통보확인 결과통보서(ver.010) 폼 클래스
 */
public class RViewCarTrustConfrm010Frm extends JFrame implements ItemListener, ActionListener {

    /**
     * Key selectors, top to bottom of the cascade: comboBox holds 통보차수, comboBox_1 보험자종별구분,
     * comboBox_2 the notice serial number and comboBox_3 the line number. Each is editable, so
     * getSelectedItem can also return text the user typed in place of a listed item, and that text
     * is passed on to the controller unchanged.
     */
    private final JComboBox comboBox;
    private final JComboBox comboBox_1;
    private final JComboBox comboBox_2;
    private final JComboBox comboBox_3;

    /**
     * Display fields of the three body sections: textField_1 to textField_3 show the header
     * record, textField_4 to textField_6 the subtotals, and textField_7 to textField_26 the detail
     * record. They remain editable, but anything typed into them is never copied back into list1,
     * list2 or list3, so the Excel export always carries the values as loaded.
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
    private final JTextField textField_25;
    private final JTextField textField_26;

    /**
     * textPane shows the trimmed 참조란 block from setForm1 and textPane_1 the trimmed 비고 block from
     * setForm3; both are long free-text areas held inside fixed-size scroll panes.
     */
    private final JTextPane textPane;
    private final JTextPane textPane_1;

    /**
     * button runs the search, button_1 closes the window and button_2 starts the Excel export; all
     * three send their events to this frame's actionPerformed, which tells them apart by comparing
     * the event source.
     */
    private final JButton button;
    private final JButton button_1;
    private JButton button_2;

    /**
     * Copies of the values each section shows, in display order, passed to the controller's
     * saveExcelFile. Every setForm call replaces its list with a new one, which stays empty when
     * the record vector is empty; before the matching setForm method has run once, the field is
     * still null.
     */
    private ArrayList<String> list1;
    private ArrayList<String> list2;
    private ArrayList<String> list3;

    /**
     * Per-form helper whose strChg method is used by all three setForm methods to read one field
     * out of the record bytes, given the byte array, a start offset and a width.
     */
    CEcom comUtl = new CEcom();
    /**
     * Used in this class only for formatting: makeComma for amount and count fields, makePoint
     * with a second argument of 4 for the two per-day count fields.
     */
    SviewDAO dao = new SviewDAO();

    /**
     * Builds the whole window but registers no item listener on the combo boxes, so they start
     * empty and selecting in them does nothing until setComboList fills them and attaches this
     * frame. Window closing is routed to close() at the end of the constructor.
     */
    public RViewCarTrustConfrm010Frm() {
        setTitle("수탁기관 통보확인 결과통보서(ver.010)");
        setIconImage(ImageContainer.get("logo"));

        // Key bar docked at the top of the frame. The cast requires SubPanel to use a FlowLayout;
        // left alignment keeps the key grid at the left edge when the frame is wider than the
        // grid.
        JPanel panel = new SubPanel();
        FlowLayout flowLayout = (FlowLayout) panel.getLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        getContentPane().add(panel, BorderLayout.NORTH);

        JPanel panel_4 = new SubPanel();
        panel_4.setBorder(null);
        GridBagConstraints gbc_panel_4 = new GridBagConstraints();
        gbc_panel_4.anchor = GridBagConstraints.WEST;
        gbc_panel_4.gridx = 0;
        gbc_panel_4.gridy = 0;
        panel.add(panel_4, gbc_panel_4);
        // Key grid: row 0 holds 통보차수 and 보험자종별구분 with their boxes in columns 2 and 5 and the three
        // buttons in columns 7, 8 and 9; row 1 holds the serial number and line number boxes in
        // the same columns 2 and 5.
        GridBagLayout gbl_panel_4 = new GridBagLayout();
        gbl_panel_4.columnWidths = new int[]{15, 0, 81, 30, 67, 70, 200, 0, 25, 35, 35, 0};
        gbl_panel_4.rowHeights = new int[]{21, 0, 0};
        gbl_panel_4.columnWeights = new double[]{1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        gbl_panel_4.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        panel_4.setLayout(gbl_panel_4);

        SubLabel label = new SubLabel("통보차수");
        GridBagConstraints gbc_label = new GridBagConstraints();
        gbc_label.anchor = GridBagConstraints.WEST;
        gbc_label.insets = new Insets(0, 0, 5, 5);
        gbc_label.gridx = 1;
        gbc_label.gridy = 0;
        panel_4.add(label, gbc_label);

        comboBox = new JComboBox();
        // The open list shows up to ten items before it scrolls; the same setting is repeated on
        // the other three boxes.
        comboBox.setMaximumRowCount(10);
        comboBox.setEditable(true);
        GridBagConstraints gbc_comboBox = new GridBagConstraints();
        gbc_comboBox.anchor = GridBagConstraints.WEST;
        gbc_comboBox.insets = new Insets(0, 0, 5, 5);
        gbc_comboBox.gridx = 2;
        gbc_comboBox.gridy = 0;
        panel_4.add(comboBox, gbc_comboBox);

        SubLabel label1 = new SubLabel("보험자종별구분");
        GridBagConstraints gbc_label_1 = new GridBagConstraints();
        gbc_label_1.anchor = GridBagConstraints.WEST;
        gbc_label_1.insets = new Insets(0, 0, 5, 5);
        gbc_label_1.gridx = 4;
        gbc_label_1.gridy = 0;
        panel_4.add(label1, gbc_label_1);

        comboBox_1 = new JComboBox();
        comboBox_1.setMaximumRowCount(10);
        comboBox_1.setEditable(true);
        GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
        gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
        gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
        gbc_comboBox_1.gridx = 5;
        gbc_comboBox_1.gridy = 0;
        panel_4.add(comboBox_1, gbc_comboBox_1);

        // Search button; actionPerformed reads all four boxes when it fires and calls the
        // controller's loadForm with them.
        button = new hira.ddmd.jmc.client.presentation.component.Button("button.search");
        button.addActionListener(this);
        GridBagConstraints gbc_button = new GridBagConstraints();
        gbc_button.anchor = GridBagConstraints.WEST;
        gbc_button.insets = new Insets(0, 0, 5, 5);
        gbc_button.gridx = 7;
        gbc_button.gridy = 0;
        panel_4.add(button, gbc_button);

        // Excel export button; it opens a save dialog and, on approval, passes the loaded lists to
        // the controller.
        button_2 = new hira.ddmd.jmc.client.presentation.component
                .Button("button.excelDownload2");
        button_2.addActionListener(this);
        GridBagConstraints gbc_button_2 = new GridBagConstraints();
        gbc_button_2.anchor = GridBagConstraints.WEST;
        gbc_button_2.insets = new Insets(0, 0, 5, 5);
        gbc_button_2.gridx = 8;
        gbc_button_2.gridy = 0;
        panel_4.add(button_2, gbc_button_2);

        // Close button; it goes through the same close() as the window's close box.
        button_1 = new hira.ddmd.jmc.client.presentation.component.Button("button.bkclose");
        button_1.addActionListener(this);
        GridBagConstraints gbc_button_1 = new GridBagConstraints();
        gbc_button_1.anchor = GridBagConstraints.WEST;
        gbc_button_1.insets = new Insets(0, 0, 5, 5);
        gbc_button_1.gridx = 9;
        gbc_button_1.gridy = 0;
        panel_4.add(button_1, gbc_button_1);

        SubLabel label2 = new SubLabel("통보서 일련번호");
        GridBagConstraints gbc_label_7 = new GridBagConstraints();
        gbc_label_7.anchor = GridBagConstraints.WEST;
        gbc_label_7.insets = new Insets(0, 0, 0, 5);
        gbc_label_7.gridx = 1;
        gbc_label_7.gridy = 1;
        panel_4.add(label2, gbc_label_7);

        comboBox_2 = new JComboBox();
        comboBox_2.setMaximumRowCount(10);
        comboBox_2.setEditable(true);
        GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
        gbc_comboBox_2.insets = new Insets(0, 0, 0, 5);
        // The row-1 boxes fill their grid cells horizontally, unlike the row-0 boxes, so they
        // stretch to the width of columns 2 and 5.
        gbc_comboBox_2.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboBox_2.gridx = 2;
        gbc_comboBox_2.gridy = 1;
        panel_4.add(comboBox_2, gbc_comboBox_2);

        SubLabel label3 = new SubLabel("줄번호");
        GridBagConstraints gbc_label_35 = new GridBagConstraints();
        gbc_label_35.anchor = GridBagConstraints.WEST;
        gbc_label_35.insets = new Insets(0, 0, 0, 5);
        gbc_label_35.gridx = 4;
        gbc_label_35.gridy = 1;
        panel_4.add(label3, gbc_label_35);

        comboBox_3 = new JComboBox();
        comboBox_3.setMaximumRowCount(10);
        comboBox_3.setEditable(true);
        GridBagConstraints gbc_comboBox_3 = new GridBagConstraints();
        gbc_comboBox_3.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboBox_3.insets = new Insets(0, 0, 0, 5);
        gbc_comboBox_3.gridx = 5;
        gbc_comboBox_3.gridy = 1;
        panel_4.add(comboBox_3, gbc_comboBox_3);

        // Scrolling body of the form, centred in the frame; it hosts panel_1, whose three stacked
        // sections in rows 0, 1 and 2 are filled by setForm1, setForm2 and setForm3.
        JScrollPane scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBackground(new Color(255, 255, 255));

        JPanel panel_1 = new JPanel();
        panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null,
                null));
        scrollPane.setViewportView(panel_1);
        GridBagLayout gbl_panel_1 = new GridBagLayout();
        gbl_panel_1.columnWidths = new int[]{684, 0};
        // Row 0, the header section, gets a minimum height of 80 pixels; the other rows take their
        // height from their contents.
        gbl_panel_1.rowHeights = new int[]{80, 0, 0};
        gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
        gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0};
        panel_1.setLayout(gbl_panel_1);
        panel_1.setBackground(new Color(255, 255, 255));

        // Header section: 서식번호, 수탁기관기호 and 통보일자 in row 0 and the 참조란 text area in row 1, all set
        // by setForm1.
        JPanel panel_213 = new JPanel();
        panel_213.setBackground(Color.WHITE);
        panel_213.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gbc_panel_213 = new GridBagConstraints();
        gbc_panel_213.anchor = GridBagConstraints.NORTH;
        gbc_panel_213.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_213.insets = new Insets(0, 0, 5, 0);
        gbc_panel_213.gridx = 0;
        gbc_panel_213.gridy = 0;
        panel_1.add(panel_213, gbc_panel_213);
        GridBagLayout gbl_panel_213 = new GridBagLayout();
        gbl_panel_213.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        gbl_panel_213.rowHeights = new int[]{0, 0, 0};
        gbl_panel_213.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_213.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        panel_213.setLayout(gbl_panel_213);

        SubLabel label4 = new SubLabel("서식번호");
        GridBagConstraints gbc_label_2 = new GridBagConstraints();
        gbc_label_2.anchor = GridBagConstraints.WEST;
        gbc_label_2.insets = new Insets(0, 0, 5, 5);
        gbc_label_2.gridx = 0;
        gbc_label_2.gridy = 0;
        panel_213.add(label4, gbc_label_2);

        textField_1 = new JTextField();
        GridBagConstraints gbc_textField_1 = new GridBagConstraints();
        gbc_textField_1.anchor = GridBagConstraints.WEST;
        gbc_textField_1.insets = new Insets(0, 0, 5, 5);
        gbc_textField_1.gridx = 1;
        gbc_textField_1.gridy = 0;
        panel_213.add(textField_1, gbc_textField_1);
        // setColumns only sets the preferred width in characters; it does not limit how much text
        // the field accepts, and the same holds for every setColumns call below.
        textField_1.setColumns(3);

        SubLabel label5 = new SubLabel("수탁기관기호");
        GridBagConstraints gbc_label_134 = new GridBagConstraints();
        gbc_label_134.insets = new Insets(0, 0, 5, 5);
        gbc_label_134.gridx = 3;
        gbc_label_134.gridy = 0;
        panel_213.add(label5, gbc_label_134);

        textField_2 = new JTextField();
        GridBagConstraints gbc_textField_2 = new GridBagConstraints();
        gbc_textField_2.anchor = GridBagConstraints.WEST;
        gbc_textField_2.insets = new Insets(0, 0, 5, 5);
        gbc_textField_2.gridx = 4;
        gbc_textField_2.gridy = 0;
        panel_213.add(textField_2, gbc_textField_2);
        textField_2.setColumns(5);

        SubLabel label6 = new SubLabel("통보일자");
        GridBagConstraints gbc_label_139 = new GridBagConstraints();
        gbc_label_139.anchor = GridBagConstraints.WEST;
        gbc_label_139.insets = new Insets(0, 0, 5, 5);
        gbc_label_139.gridx = 6;
        gbc_label_139.gridy = 0;
        panel_213.add(label6, gbc_label_139);

        textField_3 = new JTextField();
        GridBagConstraints gbc_textField_3 = new GridBagConstraints();
        gbc_textField_3.anchor = GridBagConstraints.WEST;
        gbc_textField_3.insets = new Insets(0, 0, 5, 5);
        gbc_textField_3.gridx = 7;
        gbc_textField_3.gridy = 0;
        panel_213.add(textField_3, gbc_textField_3);
        textField_3.setColumns(6);

        SubLabel label7 = new SubLabel("참조란");
        GridBagConstraints gbc_label_131 = new GridBagConstraints();
        gbc_label_131.anchor = GridBagConstraints.NORTHWEST;
        gbc_label_131.insets = new Insets(0, 0, 0, 5);
        gbc_label_131.gridx = 0;
        gbc_label_131.gridy = 1;
        panel_213.add(label7, gbc_label_131);

        // Holder of the reference text, spanning ten grid columns from column 1 so it takes the
        // width to the right of the 참조란 label; fill BOTH lets it use that whole span.
        JPanel panel_2 = new SubPanel();
        GridBagConstraints gbc_panel_2 = new GridBagConstraints();
        gbc_panel_2.gridwidth = 10;
        gbc_panel_2.fill = GridBagConstraints.BOTH;
        gbc_panel_2.gridx = 1;
        gbc_panel_2.gridy = 1;
        panel_213.add(panel_2, gbc_panel_2);
        panel_2.setLayout(new BorderLayout(0, 0));

        JScrollPane scrollPane_1 = new JScrollPane();
        // The preferred size of 580 by 70 fixes the visible area of the reference text; longer
        // text scrolls inside the pane instead of stretching the section.
        scrollPane_1.setPreferredSize(new Dimension(580, 70));
        panel_2.add(scrollPane_1, BorderLayout.CENTER);

        textPane = new JTextPane();
        scrollPane_1.setViewportView(textPane);

        // Subtotal section in row 1 of the body, with its three values (지급금액 소계, 확인건수 소계, 지급건수 소계)
        // set by setForm2.
        JPanel panel_20 = new JPanel();
        panel_20.setBackground(Color.WHITE);
        GridBagConstraints gbc_panel_20 = new GridBagConstraints();
        gbc_panel_20.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_20.insets = new Insets(0, 0, 5, 0);
        gbc_panel_20.gridx = 0;
        gbc_panel_20.gridy = 1;
        panel_1.add(panel_20, gbc_panel_20);
        panel_20.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "",
                TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
        GridBagLayout gbl_panel_20 = new GridBagLayout();
        gbl_panel_20.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        gbl_panel_20.rowHeights = new int[]{0, 0};
        gbl_panel_20.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_20.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        panel_20.setLayout(gbl_panel_20);

        SubLabel label8 = new SubLabel("지급금액 소계");
        GridBagConstraints gbc_label_123 = new GridBagConstraints();
        gbc_label_123.anchor = GridBagConstraints.WEST;
        gbc_label_123.insets = new Insets(0, 0, 0, 5);
        gbc_label_123.gridx = 0;
        gbc_label_123.gridy = 0;
        panel_20.add(label8, gbc_label_123);

        textField_4 = new JTextField();
        // Amount and count fields are right-aligned so digit columns line up; textField_5,
        // textField_6, textField_20, textField_22 and textField_26 are set the same way.
        textField_4.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_10 = new GridBagConstraints();
        gbc_textField_10.anchor = GridBagConstraints.WEST;
        gbc_textField_10.insets = new Insets(0, 0, 0, 5);
        gbc_textField_10.gridx = 1;
        gbc_textField_10.gridy = 0;
        panel_20.add(textField_4, gbc_textField_10);
        textField_4.setColumns(9);

        SubLabel label9 = new SubLabel("확인건수 소계");
        GridBagConstraints gbc_label_120 = new GridBagConstraints();
        gbc_label_120.anchor = GridBagConstraints.WEST;
        gbc_label_120.insets = new Insets(0, 0, 0, 5);
        gbc_label_120.gridx = 3;
        gbc_label_120.gridy = 0;
        panel_20.add(label9, gbc_label_120);

        textField_5 = new JTextField();
        textField_5.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_11 = new GridBagConstraints();
        gbc_textField_11.anchor = GridBagConstraints.WEST;
        gbc_textField_11.insets = new Insets(0, 0, 0, 5);
        gbc_textField_11.gridx = 4;
        gbc_textField_11.gridy = 0;
        panel_20.add(textField_5, gbc_textField_11);
        textField_5.setColumns(4);

        SubLabel label10 = new SubLabel("지급건수 소계");
        GridBagConstraints gbc_label_121 = new GridBagConstraints();
        gbc_label_121.anchor = GridBagConstraints.WEST;
        gbc_label_121.insets = new Insets(0, 0, 0, 5);
        gbc_label_121.gridx = 6;
        gbc_label_121.gridy = 0;
        panel_20.add(label10, gbc_label_121);

        textField_6 = new JTextField();
        textField_6.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_12 = new GridBagConstraints();
        gbc_textField_12.anchor = GridBagConstraints.WEST;
        gbc_textField_12.gridx = 7;
        gbc_textField_12.gridy = 0;
        panel_20.add(textField_6, gbc_textField_12);
        textField_6.setColumns(4);

        // Detail section in row 2 of the body, set by setForm3: rows 0 to 7 hold up to three label
        // and field pairs in columns 0-1, 3-4 and 6-7, and row 8 holds the 비고 area.
        JPanel panel_19 = new JPanel();
        panel_19.setBackground(Color.WHITE);
        GridBagConstraints gbc_panel_19 = new GridBagConstraints();
        gbc_panel_19.anchor = GridBagConstraints.NORTH;
        gbc_panel_19.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_19.insets = new Insets(0, 0, 5, 0);
        gbc_panel_19.gridx = 0;
        gbc_panel_19.gridy = 2;
        panel_1.add(panel_19, gbc_panel_19);
        panel_19.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "",
                TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
        GridBagLayout gbl_panel_19 = new GridBagLayout();
        gbl_panel_19.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Only row 8, the remark row, has a minimum height, 64 pixels; the other rows size to one
        // line of fields.
        gbl_panel_19.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 64, 0};
        gbl_panel_19.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_panel_19.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel_19.setLayout(gbl_panel_19);

        SubLabel label11 = new SubLabel("통보자");
        GridBagConstraints gbc_label_102 = new GridBagConstraints();
        gbc_label_102.anchor = GridBagConstraints.WEST;
        gbc_label_102.insets = new Insets(0, 0, 5, 5);
        gbc_label_102.gridx = 0;
        gbc_label_102.gridy = 0;
        panel_19.add(label11, gbc_label_102);

        textField_7 = new JTextField();
        GridBagConstraints gbc_textField_20 = new GridBagConstraints();
        // The 통보자 and 담당부 fields span three grid columns and are 20 characters wide, room for
        // their 35-byte values without widening columns 1 and 2 for every row.
        gbc_textField_20.gridwidth = 3;
        gbc_textField_20.anchor = GridBagConstraints.WEST;
        gbc_textField_20.insets = new Insets(0, 0, 5, 5);
        gbc_textField_20.gridx = 1;
        gbc_textField_20.gridy = 0;
        panel_19.add(textField_7, gbc_textField_20);
        textField_7.setColumns(20);

        SubLabel label12 = new SubLabel("담당부");
        GridBagConstraints gbc_label_109 = new GridBagConstraints();
        gbc_label_109.insets = new Insets(0, 0, 5, 5);
        gbc_label_109.anchor = GridBagConstraints.WEST;
        gbc_label_109.gridx = 0;
        gbc_label_109.gridy = 1;
        panel_19.add(label12, gbc_label_109);

        textField_8 = new JTextField();
        GridBagConstraints gbc_textField_21 = new GridBagConstraints();
        gbc_textField_21.gridwidth = 3;
        gbc_textField_21.anchor = GridBagConstraints.WEST;
        gbc_textField_21.insets = new Insets(0, 0, 5, 5);
        gbc_textField_21.gridx = 1;
        gbc_textField_21.gridy = 1;
        panel_19.add(textField_8, gbc_textField_21);
        textField_8.setColumns(20);

        SubLabel label13 = new SubLabel("담당자");
        GridBagConstraints gbc_label_38 = new GridBagConstraints();
        gbc_label_38.anchor = GridBagConstraints.WEST;
        gbc_label_38.insets = new Insets(0, 0, 5, 5);
        gbc_label_38.gridx = 6;
        gbc_label_38.gridy = 1;
        panel_19.add(label13, gbc_label_38);

        textField_9 = new JTextField();
        GridBagConstraints gbc_textField_40 = new GridBagConstraints();
        gbc_textField_40.insets = new Insets(0, 0, 5, 0);
        gbc_textField_40.anchor = GridBagConstraints.WEST;
        gbc_textField_40.gridx = 7;
        gbc_textField_40.gridy = 1;
        panel_19.add(textField_9, gbc_textField_40);
        textField_9.setColumns(8);

        SubLabel label14 = new SubLabel("줄번호");
        GridBagConstraints gbc_label_99 = new GridBagConstraints();
        gbc_label_99.anchor = GridBagConstraints.WEST;
        gbc_label_99.insets = new Insets(0, 0, 5, 5);
        gbc_label_99.gridx = 0;
        gbc_label_99.gridy = 2;
        panel_19.add(label14, gbc_label_99);

        textField_10 = new JTextField();
        GridBagConstraints gbc_textField_22 = new GridBagConstraints();
        gbc_textField_22.anchor = GridBagConstraints.WEST;
        gbc_textField_22.insets = new Insets(0, 0, 5, 5);
        gbc_textField_22.gridx = 1;
        gbc_textField_22.gridy = 2;
        panel_19.add(textField_10, gbc_textField_22);
        textField_10.setColumns(3);

        SubLabel label15 = new SubLabel("위탁기관 기호");
        GridBagConstraints gbc_label_98 = new GridBagConstraints();
        gbc_label_98.anchor = GridBagConstraints.WEST;
        gbc_label_98.insets = new Insets(0, 0, 5, 5);
        gbc_label_98.gridx = 3;
        gbc_label_98.gridy = 2;
        panel_19.add(label15, gbc_label_98);

        textField_11 = new JTextField();
        GridBagConstraints gbc_textField_23 = new GridBagConstraints();
        gbc_textField_23.anchor = GridBagConstraints.WEST;
        gbc_textField_23.insets = new Insets(0, 0, 5, 5);
        gbc_textField_23.gridx = 4;
        gbc_textField_23.gridy = 2;
        panel_19.add(textField_11, gbc_textField_23);
        textField_11.setColumns(5);

        SubLabel label16 = new SubLabel("환자성명");
        GridBagConstraints gbc_label_107 = new GridBagConstraints();
        gbc_label_107.insets = new Insets(0, 0, 5, 5);
        gbc_label_107.anchor = GridBagConstraints.WEST;
        gbc_label_107.gridx = 6;
        gbc_label_107.gridy = 2;
        panel_19.add(label16, gbc_label_107);

        textField_12 = new JTextField();
        GridBagConstraints gbc_textField_24 = new GridBagConstraints();
        gbc_textField_24.anchor = GridBagConstraints.WEST;
        gbc_textField_24.insets = new Insets(0, 0, 5, 0);
        gbc_textField_24.gridx = 7;
        gbc_textField_24.gridy = 2;
        panel_19.add(textField_12, gbc_textField_24);
        textField_12.setColumns(8);

        SubLabel label17 = new SubLabel("접수번호");
        GridBagConstraints gbc_label_97 = new GridBagConstraints();
        gbc_label_97.anchor = GridBagConstraints.WEST;
        gbc_label_97.insets = new Insets(0, 0, 5, 5);
        gbc_label_97.gridx = 0;
        gbc_label_97.gridy = 3;
        panel_19.add(label17, gbc_label_97);

        textField_13 = new JTextField();
        GridBagConstraints gbc_textField_25 = new GridBagConstraints();
        gbc_textField_25.anchor = GridBagConstraints.WEST;
        gbc_textField_25.insets = new Insets(0, 0, 5, 5);
        gbc_textField_25.gridx = 1;
        gbc_textField_25.gridy = 3;
        panel_19.add(textField_13, gbc_textField_25);
        textField_13.setColumns(5);

        SubLabel label18 = new SubLabel("위탁기관 접수번호");
        GridBagConstraints gbc_label_94 = new GridBagConstraints();
        gbc_label_94.insets = new Insets(0, 0, 5, 5);
        gbc_label_94.anchor = GridBagConstraints.WEST;
        gbc_label_94.gridx = 3;
        gbc_label_94.gridy = 3;
        panel_19.add(label18, gbc_label_94);

        textField_14 = new JTextField();
        GridBagConstraints gbc_textField_26 = new GridBagConstraints();
        gbc_textField_26.anchor = GridBagConstraints.WEST;
        gbc_textField_26.insets = new Insets(0, 0, 5, 5);
        gbc_textField_26.gridx = 4;
        gbc_textField_26.gridy = 3;
        panel_19.add(textField_14, gbc_textField_26);
        textField_14.setColumns(5);

        SubLabel label19 = new SubLabel("명일련");
        GridBagConstraints gbc_label_6 = new GridBagConstraints();
        gbc_label_6.anchor = GridBagConstraints.WEST;
        gbc_label_6.insets = new Insets(0, 0, 5, 5);
        gbc_label_6.gridx = 6;
        gbc_label_6.gridy = 3;
        panel_19.add(label19, gbc_label_6);

        textField_15 = new JTextField();
        GridBagConstraints gbc_textField_29 = new GridBagConstraints();
        gbc_textField_29.anchor = GridBagConstraints.WEST;
        gbc_textField_29.insets = new Insets(0, 0, 5, 0);
        gbc_textField_29.gridx = 7;
        gbc_textField_29.gridy = 3;
        panel_19.add(textField_15, gbc_textField_29);
        textField_15.setColumns(4);

        SubLabel label20 = new SubLabel("묶음번호");
        GridBagConstraints gbc_label_14 = new GridBagConstraints();
        gbc_label_14.anchor = GridBagConstraints.WEST;
        gbc_label_14.insets = new Insets(0, 0, 5, 5);
        gbc_label_14.gridx = 0;
        gbc_label_14.gridy = 4;
        panel_19.add(label20, gbc_label_14);

        textField_16 = new JTextField();
        GridBagConstraints gbc_textField_27 = new GridBagConstraints();
        gbc_textField_27.anchor = GridBagConstraints.WEST;
        gbc_textField_27.insets = new Insets(0, 0, 5, 5);
        gbc_textField_27.gridx = 1;
        gbc_textField_27.gridy = 4;
        panel_19.add(textField_16, gbc_textField_27);
        textField_16.setColumns(4);

        SubLabel label21 = new SubLabel("전화번호");
        GridBagConstraints gbc_label_15 = new GridBagConstraints();
        gbc_label_15.anchor = GridBagConstraints.WEST;
        gbc_label_15.insets = new Insets(0, 0, 5, 5);
        gbc_label_15.gridx = 3;
        gbc_label_15.gridy = 4;
        panel_19.add(label21, gbc_label_15);

        textField_17 = new JTextField();
        GridBagConstraints gbc_textField_28 = new GridBagConstraints();
        gbc_textField_28.anchor = GridBagConstraints.WEST;
        gbc_textField_28.insets = new Insets(0, 0, 5, 5);
        gbc_textField_28.gridx = 4;
        gbc_textField_28.gridy = 4;
        panel_19.add(textField_17, gbc_textField_28);
        textField_17.setColumns(8);

        SubLabel label22 = new SubLabel("환자주민등록번호");
        GridBagConstraints gbc_label_4 = new GridBagConstraints();
        // This label alone is anchored east, so it sits flush against its field in column 7.
        gbc_label_4.anchor = GridBagConstraints.EAST;
        gbc_label_4.insets = new Insets(0, 0, 5, 5);
        gbc_label_4.gridx = 6;
        gbc_label_4.gridy = 4;
        panel_19.add(label22, gbc_label_4);

        textField_18 = new JTextField();
        GridBagConstraints gbc_textField_30 = new GridBagConstraints();
        gbc_textField_30.anchor = GridBagConstraints.WEST;
        gbc_textField_30.insets = new Insets(0, 0, 5, 0);
        gbc_textField_30.gridx = 7;
        gbc_textField_30.gridy = 4;
        panel_19.add(textField_18, gbc_textField_30);
        textField_18.setColumns(8);

        SubLabel label23 = new SubLabel("심사차수");
        GridBagConstraints gbc_label_19 = new GridBagConstraints();
        gbc_label_19.insets = new Insets(0, 0, 5, 5);
        gbc_label_19.anchor = GridBagConstraints.WEST;
        gbc_label_19.gridx = 0;
        gbc_label_19.gridy = 5;
        panel_19.add(label23, gbc_label_19);

        textField_19 = new JTextField();
        GridBagConstraints gbc_textField_31 = new GridBagConstraints();
        gbc_textField_31.anchor = GridBagConstraints.WEST;
        gbc_textField_31.insets = new Insets(0, 0, 5, 5);
        gbc_textField_31.gridx = 1;
        gbc_textField_31.gridy = 5;
        panel_19.add(textField_19, gbc_textField_31);
        textField_19.setColumns(5);

        SubLabel label24 = new SubLabel("통보 1일 횟수");
        GridBagConstraints gbc_label_95 = new GridBagConstraints();
        gbc_label_95.anchor = GridBagConstraints.WEST;
        gbc_label_95.insets = new Insets(0, 0, 5, 5);
        gbc_label_95.gridx = 3;
        gbc_label_95.gridy = 5;
        panel_19.add(label24, gbc_label_95);

        textField_20 = new JTextField();
        textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_32 = new GridBagConstraints();
        gbc_textField_32.anchor = GridBagConstraints.WEST;
        gbc_textField_32.insets = new Insets(0, 0, 5, 5);
        gbc_textField_32.gridx = 4;
        gbc_textField_32.gridy = 5;
        panel_19.add(textField_20, gbc_textField_32);
        textField_20.setColumns(6);

        SubLabel label25 = new SubLabel("통보 총횟수");
        GridBagConstraints gbc_label_24 = new GridBagConstraints();
        gbc_label_24.anchor = GridBagConstraints.WEST;
        gbc_label_24.insets = new Insets(0, 0, 5, 5);
        gbc_label_24.gridx = 6;
        gbc_label_24.gridy = 5;
        panel_19.add(label25, gbc_label_24);

        textField_21 = new JTextField();
        GridBagConstraints gbc_textField_33 = new GridBagConstraints();
        gbc_textField_33.anchor = GridBagConstraints.WEST;
        gbc_textField_33.insets = new Insets(0, 0, 5, 0);
        gbc_textField_33.gridx = 7;
        gbc_textField_33.gridy = 5;
        panel_19.add(textField_21, gbc_textField_33);
        textField_21.setColumns(3);

        SubLabel label26 = new SubLabel("결과 1일 횟수");
        GridBagConstraints gbc_label_25 = new GridBagConstraints();
        gbc_label_25.anchor = GridBagConstraints.WEST;
        gbc_label_25.insets = new Insets(0, 0, 5, 5);
        gbc_label_25.gridx = 0;
        gbc_label_25.gridy = 6;
        panel_19.add(label26, gbc_label_25);

        textField_22 = new JTextField();
        textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_34 = new GridBagConstraints();
        gbc_textField_34.anchor = GridBagConstraints.WEST;
        gbc_textField_34.insets = new Insets(0, 0, 5, 5);
        gbc_textField_34.gridx = 1;
        gbc_textField_34.gridy = 6;
        panel_19.add(textField_22, gbc_textField_34);
        textField_22.setColumns(6);

        SubLabel label27 = new SubLabel("결과 총횟수");
        GridBagConstraints gbc_label_26 = new GridBagConstraints();
        gbc_label_26.anchor = GridBagConstraints.WEST;
        gbc_label_26.insets = new Insets(0, 0, 5, 5);
        gbc_label_26.gridx = 3;
        gbc_label_26.gridy = 6;
        panel_19.add(label27, gbc_label_26);

        textField_23 = new JTextField();
        GridBagConstraints gbc_textField_35 = new GridBagConstraints();
        gbc_textField_35.anchor = GridBagConstraints.WEST;
        gbc_textField_35.insets = new Insets(0, 0, 5, 5);
        gbc_textField_35.gridx = 4;
        gbc_textField_35.gridy = 6;
        panel_19.add(textField_23, gbc_textField_35);
        textField_23.setColumns(3);

        SubLabel label28 = new SubLabel("코드");
        GridBagConstraints gbc_label_30 = new GridBagConstraints();
        gbc_label_30.anchor = GridBagConstraints.WEST;
        gbc_label_30.insets = new Insets(0, 0, 5, 5);
        gbc_label_30.gridx = 6;
        gbc_label_30.gridy = 6;
        panel_19.add(label28, gbc_label_30);

        textField_24 = new JTextField();
        GridBagConstraints gbc_textField_37 = new GridBagConstraints();
        gbc_textField_37.anchor = GridBagConstraints.WEST;
        gbc_textField_37.insets = new Insets(0, 0, 5, 0);
        gbc_textField_37.gridx = 7;
        gbc_textField_37.gridy = 6;
        panel_19.add(textField_24, gbc_textField_37);
        textField_24.setColumns(5);

        SubLabel label29 = new SubLabel("처리코드");
        GridBagConstraints gbc_label_29 = new GridBagConstraints();
        gbc_label_29.anchor = GridBagConstraints.WEST;
        gbc_label_29.insets = new Insets(0, 0, 5, 5);
        gbc_label_29.gridx = 0;
        gbc_label_29.gridy = 7;
        panel_19.add(label29, gbc_label_29);

        textField_25 = new JTextField();
        GridBagConstraints gbc_textField_36 = new GridBagConstraints();
        gbc_textField_36.anchor = GridBagConstraints.WEST;
        gbc_textField_36.insets = new Insets(0, 0, 5, 5);
        gbc_textField_36.gridx = 1;
        gbc_textField_36.gridy = 7;
        panel_19.add(textField_25, gbc_textField_36);
        textField_25.setColumns(2);

        SubLabel label30 = new SubLabel("지급금액");
        GridBagConstraints gbc_label_31 = new GridBagConstraints();
        gbc_label_31.anchor = GridBagConstraints.WEST;
        gbc_label_31.insets = new Insets(0, 0, 5, 5);
        gbc_label_31.gridx = 3;
        gbc_label_31.gridy = 7;
        panel_19.add(label30, gbc_label_31);

        textField_26 = new JTextField();
        textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_textField_38 = new GridBagConstraints();
        gbc_textField_38.anchor = GridBagConstraints.WEST;
        gbc_textField_38.insets = new Insets(0, 0, 5, 5);
        gbc_textField_38.gridx = 4;
        gbc_textField_38.gridy = 7;
        panel_19.add(textField_26, gbc_textField_38);
        textField_26.setColumns(8);

        SubLabel label31 = new SubLabel("비고");
        GridBagConstraints gbc_label_3 = new GridBagConstraints();
        gbc_label_3.anchor = GridBagConstraints.NORTHWEST;
        gbc_label_3.insets = new Insets(0, 0, 0, 5);
        gbc_label_3.gridx = 0;
        gbc_label_3.gridy = 8;
        panel_19.add(label31, gbc_label_3);

        JPanel panel_3 = new SubPanel();
        GridBagConstraints gbc_panel_3 = new GridBagConstraints();
        // The remark holder spans seven columns from column 1, the full width of the detail grid
        // to the right of the 비고 label.
        gbc_panel_3.gridwidth = 7;
        gbc_panel_3.fill = GridBagConstraints.BOTH;
        gbc_panel_3.gridx = 1;
        gbc_panel_3.gridy = 8;
        panel_19.add(panel_3, gbc_panel_3);
        panel_3.setLayout(new BorderLayout(0, 0));

        JScrollPane scrollPane_2 = new JScrollPane();
        // The preferred size of 500 by 40 fixes the visible area of the remark; longer text
        // scrolls.
        scrollPane_2.setPreferredSize(new Dimension(500, 40));
        panel_3.add(scrollPane_2, BorderLayout.CENTER);

        textPane_1 = new JTextPane();
        scrollPane_2.setViewportView(textPane_1);

        // With the default close action switched off, the close box does nothing by itself and the
        // window listener below sends it to close(), the same path as the close button.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼을 사이즈 조정 및 위치 조정하여 화면에 표시한다.
     */
    public void viewForm() {

        // The frame has a fixed 900 by 570 size, and the setResizable(false) below keeps the user
        // from changing it.
        setSize(900, 570);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frm = getSize();
        // Centres the frame: on a 1920 by 1080 screen, x = 960 - 450 = 510 and y = 540 - 285 =
        // 255. On a screen smaller than the frame the result is negative, e.g. x = 400 - 450 = -50
        // on an 800-pixel-wide screen.
        int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
        int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
        setLocation(xpos, ypos);

        setResizable(false);
        setVisible(true);
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 첫번째 패널을 설정한다.
     */
    public void setForm1(Vector vecList) throws Exception {

        // Fields are cleared first so that an empty vector leaves a blank header section rather
        // than the values of the previous record.
        textField_1.setText("");
        textField_2.setText("");
        textField_3.setText("");
        textPane.setText("");
        // A new list is made on every call, so list1 never mixes values from two records; with an
        // empty vector it stays empty.
        list1 = new ArrayList<String>();

        if (vecList.size() > 0) {

            // Only the first element is used; any further elements are ignored. Encoding with
            // ISO-8859-1 turns each char below 256 into exactly one byte, so the offsets below
            // count positions in the record one to one. A null vector or a non-String first
            // element throws before any field is set.
            byte[] tmpData = ((String) vecList.firstElement()).getBytes("8859_1");
            int start, len = 0;
            String str = "";

            start = 0;
            len = 3;
            str = comUtl.strChg(tmpData, start, len);

            start = 3;
            len = 8;
            str = comUtl.strChg(tmpData, start, len);

            // The shown header fields start at byte 11 and lie back to back: each start is the
            // previous start plus its width, e.g. 15 = 11 + 4 and 23 = 15 + 8.
            start = 11;
            len = 4;
            str = comUtl.strChg(tmpData, start, len);

            // Fixed-width values here are shown and stored untrimmed, so any padding inside the
            // field stays in both the text field and list1.
            textField_1.setText(str);
            list1.add(str);

            start = 15;
            len = 8;
            str = comUtl.strChg(tmpData, start, len);
            textField_2.setText(str);
            list1.add(str);

            start = 23;
            len = 8;
            str = comUtl.strChg(tmpData, start, len);
            textField_3.setText(str);
            list1.add(str);

            // The reference block runs from byte 31 to 31 + 1750 = 1781. It is trimmed before
            // display and before being stored, dropping leading and trailing spaces and control
            // characters.
            start = 31;
            len = 1750;
            str = comUtl.strChg(tmpData, start, len);
            list1.add(str.trim());
            textPane.setText(str.trim());
            // Moves the caret back to the start so long reference text is shown from its beginning
            // rather than scrolled to the end after setText.
            textPane.setCaretPosition(0);
        }
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 두번째 패널을 설정한다.
     */
    public void setForm2(Vector vecList) throws Exception {

        // Subtotal fields are cleared first so an empty vector blanks the section instead of
        // leaving old values.
        textField_4.setText("");
        textField_5.setText("");
        textField_6.setText("");
        // Replaced on every call; list2 receives the three subtotals in display order.
        list2 = new ArrayList<String>();

        if (vecList.size() > 0) {

            // Same ISO-8859-1 step as setForm1: one byte per char, so the offsets are record
            // positions. Only the first vector element is read.
            byte[] tmpData = ((String) vecList.firstElement()).getBytes("8859_1");
            int start, len = 0;
            String str = "";

            // Bytes 0 to 8 are not read here; the three subtotals lie back to back at 9-21 (12
            // bytes), 21-26 and 26-31 (5 bytes each).
            start = 9;
            len = 12;
            str = comUtl.strChg(tmpData, start, len);
            // The makeComma result, not the raw digits, is both displayed and stored, so the Excel
            // export receives the same formatted text the user sees; the same pattern holds for
            // the two counts below.
            textField_4.setText(dao.makeComma(str));
            list2.add(dao.makeComma(str));

            start = 21;
            len = 5;
            str = comUtl.strChg(tmpData, start, len);
            textField_5.setText(dao.makeComma(str));
            list2.add(dao.makeComma(str));

            start = 26;
            len = 5;
            str = comUtl.strChg(tmpData, start, len);
            textField_6.setText(dao.makeComma(str));
            list2.add(dao.makeComma(str));
        }
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 세번째 패널을 설정한다.
     */
    public void setForm3(Vector vecList) throws Exception {

        // All twenty detail fields and the remark pane are cleared first so an empty vector leaves
        // nothing from a previous record.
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
        textPane_1.setText("");
        // Replaced on every call; when a record is present list3 ends up with 21 entries, one per
        // field from textField_7 to textField_26 followed by the remark, in that order.
        list3 = new ArrayList<String>();

        if (vecList.size() > 0) {

            // Same ISO-8859-1 conversion as the other setForm methods, so offsets are byte
            // positions in the first vector element.
            byte[] tmpData = ((String) vecList.firstElement()).getBytes("8859_1");
            int start, len = 0;
            String str = "";

            // The detail fields start at byte 17 and lie back to back: each start is the previous
            // start plus its width, e.g. 52 = 17 + 35 and 87 = 52 + 35, up to the payment amount
            // at 238-250 and the remark at 250-600.
            start = 17;
            len = 35;
            str = comUtl.strChg(tmpData, start, len);
            // Free-text fields (통보자, 담당부, 담당자, 환자성명, 전화번호) are trimmed before display and storage;
            // code and number fields such as the one below keep their full fixed width, padding
            // included.
            textField_7.setText(str.trim());
            list3.add(str.trim());

            start = 52;
            len = 35;
            str = comUtl.strChg(tmpData, start, len);
            textField_8.setText(str.trim());
            list3.add(str.trim());

            start = 87;
            len = 20;
            str = comUtl.strChg(tmpData, start, len);
            textField_9.setText(str.trim());
            list3.add(str.trim());

            // Untrimmed three-byte value for the detail line number; what is shown is also what
            // goes into list3.
            start = 107;
            len = 3;
            str = comUtl.strChg(tmpData, start, len);
            textField_10.setText(str);
            list3.add(str);

            start = 110;
            len = 8;
            str = comUtl.strChg(tmpData, start, len);
            textField_11.setText(str);
            list3.add(str);

            start = 118;
            len = 20;
            str = comUtl.strChg(tmpData, start, len);
            textField_12.setText(str.trim());
            list3.add(str.trim());

            start = 138;
            len = 7;
            str = comUtl.strChg(tmpData, start, len);
            textField_13.setText(str);
            list3.add(str);

            start = 145;
            len = 7;
            str = comUtl.strChg(tmpData, start, len);
            textField_14.setText(str);
            list3.add(str);

            start = 152;
            len = 5;
            str = comUtl.strChg(tmpData, start, len);
            textField_15.setText(str);
            list3.add(str);

            start = 157;
            len = 5;
            str = comUtl.strChg(tmpData, start, len);
            textField_16.setText(str);
            list3.add(str);

            start = 162;
            len = 20;
            str = comUtl.strChg(tmpData, start, len);
            textField_17.setText(str.trim());
            list3.add(str.trim());

            // The 13-byte 환자주민등록번호 value is copied as read, with no trimming or formatting.
            start = 182;
            len = 13;
            str = comUtl.strChg(tmpData, start, len);
            textField_18.setText(str);
            list3.add(str);

            start = 195;
            len = 8;
            str = comUtl.strChg(tmpData, start, len);
            textField_19.setText(str);
            list3.add(str);

            // The two 9-byte per-day count fields (통보 1일 횟수 here and 결과 1일 횟수 below) go through
            // makePoint with 4 as its second argument; the formatted text is displayed and stored,
            // while the 3-byte total counts are kept as read.
            start = 203;
            len = 9;
            str = comUtl.strChg(tmpData, start, len);
            textField_20.setText(dao.makePoint(str, 4));
            list3.add(dao.makePoint(str, 4));

            start = 212;
            len = 3;
            str = comUtl.strChg(tmpData, start, len);
            textField_21.setText(str);
            list3.add(str);

            start = 215;
            len = 9;
            str = comUtl.strChg(tmpData, start, len);
            textField_22.setText(dao.makePoint(str, 4));
            list3.add(dao.makePoint(str, 4));

            start = 224;
            len = 3;
            str = comUtl.strChg(tmpData, start, len);
            textField_23.setText(str);
            list3.add(str);

            // The 9-byte 코드 value and the 2-byte 처리코드 after it are kept untrimmed.
            start = 227;
            len = 9;
            str = comUtl.strChg(tmpData, start, len);
            textField_24.setText(str);
            list3.add(str);

            start = 236;
            len = 2;
            str = comUtl.strChg(tmpData, start, len);
            textField_25.setText(str);
            list3.add(str);

            // The 12-byte 지급금액 field is formatted through makeComma like the subtotals, and the
            // formatted text is what list3 receives.
            start = 238;
            len = 12;
            str = comUtl.strChg(tmpData, start, len);
            textField_26.setText(dao.makeComma(str));
            list3.add(dao.makeComma(str));

            // The remark block runs from byte 250 to 250 + 350 = 600. It is trimmed, shown from
            // its start and stored last in list3.
            start = 250;
            len = 350;
            str = comUtl.strChg(tmpData, start, len);
            textPane_1.setText(str.trim());
            textPane_1.setCaretPosition(0);
            list3.add(str.trim());
        }
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 통보차수 콤보 박스를 설정한다.
     *
     * @param exm_ordctnList Vector
     */
    public void setComboList(Vector exm_ordctnList) {

        // Clearing can fire a DESELECTED event while this frame is still registered, which
        // itemStateChanged ignores because it only acts on SELECTED.
        comboBox.removeAllItems();
        // Detaching before adding matters: adding the first item into an empty default model
        // selects it automatically and fires a SELECTED event, which would otherwise call the
        // controller again while the list is being built. Removing before re-adding also keeps at
        // most one registration of this frame.
        comboBox.removeItemListener(this);

        // An empty list leaves the box empty with nothing selected, so a later search passes null
        // for 통보차수.
        if (exm_ordctnList.size() > 0) {
            for (int i = 0; i < exm_ordctnList.size(); i++) {
                comboBox.addItem((String) exm_ordctnList.get(i));
            }
        }

        // Re-attached only after filling, so the first user selection, not the automatic one,
        // starts the cascade.
        comboBox.addItemListener(this);
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 보험자종별구분, 통보서 일련번호, 줄번호 콤보
     * 박스를 설정한다.
     *
     * @param comkey String
     * @param insup_tpList Vector
     * @param exm_ntc_seqnoList Vector
     * @param exm_ntclnList Vector
     */
    public void setComboList(String comkey, Vector insup_tpList, Vector exm_ntc_seqnoList, Vector exm_ntclnList) {

        // comkey picks how deep to refill: "0" refills all three lower boxes, "1" the serial
        // number and line number boxes, "2" only the line number box. These are the same keys
        // itemStateChanged passes to setComboListSpecForm. Any other key refills nothing, and a
        // null key throws.
        if (comkey.equals("0")) {
            comboBox_1.removeAllItems();
            // Same detach, fill, re-attach pattern as the single-list overload, so filling never
            // starts a new query; items are added as the list holds them, without a cast.
            comboBox_1.removeItemListener(this);
            for (int i = 0; i < insup_tpList.size(); i++) {
                comboBox_1.addItem(insup_tpList.get(i));
            }
            comboBox_1.addItemListener(this);
        }
        if (comkey.equals("0") || comkey.equals("1")) {
            // Refilled for key "0" and "1", so changing either the notice order or the insurer
            // type drops stale serial numbers.
            comboBox_2.removeAllItems();
            comboBox_2.removeItemListener(this);
            for (int i = 0; i < exm_ntc_seqnoList.size(); i++) {
                comboBox_2.addItem(exm_ntc_seqnoList.get(i));
            }
            comboBox_2.addItemListener(this);
        }
        if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2")) {
            // Refilled for every valid key, because a change at any upper level makes the old line
            // numbers stale.
            comboBox_3.removeAllItems();
            comboBox_3.removeItemListener(this);
            for (int i = 0; i < exm_ntclnList.size(); i++) {
                comboBox_3.addItem(exm_ntclnList.get(i));
            }
            comboBox_3.addItemListener(this);
        }
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 콤보 박스 선택이 바뀌면 하위 콤보 박스 목록을 다시 조회한다.
     *
     * @param e ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {

        // The controller is fetched through getController on every event rather than kept in a
        // field.
        RViewCarTrustConfrm010Controller controller = RViewCarTrustConfrm010Controller.getController();

        // Each selection change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one; reacting only to SELECTED runs each query once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // A new notice order asks for insurer types, then refills from level "0" downward;
            // only the selection of comboBox is passed.
            if (e.getSource() == comboBox) {

                String ntcOrdno = (String) comboBox.getSelectedItem();
                controller.getInsupList(ntcOrdno);
                controller.setComboListSpecForm("0");
            }
            // A new insurer type needs both the notice order and the type, and refills from level
            // "1" downward.
            if (e.getSource() == comboBox_1) {

                String ntcOrdno = (String) comboBox.getSelectedItem();
                String insupTp = (String) comboBox_1.getSelectedItem();
                controller.getSeqNoList(ntcOrdno, insupTp);
                controller.setComboListSpecForm("1");
            }
            // A new serial number needs all three upper keys and refills only the line number box
            // (level "2"). Changes to comboBox_3 start no query; the line number is read only when
            // the search button is pressed.
            if (e.getSource() == comboBox_2) {

                String ntcOrdno = (String) comboBox.getSelectedItem();
                String insupTp = (String) comboBox_1.getSelectedItem();
                String exmNtcSeqNo = (String) comboBox_2.getSelectedItem();
                controller.getExmLnList(ntcOrdno, insupTp, exmNtcSeqNo);
                controller.setComboListSpecForm("2");
            }
        }
    }

    /**
     * 수탁기관 통보확인 결과통보서(ver.010) 폼의 버튼 클릭시 해당 이벤트를 처리한다.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

        // Search: each box's current selection is read at click time, null where a box is empty,
        // and passed in cascade order to loadForm.
        if (e.getSource() == button) {

            RViewCarTrustConfrm010Controller controller = RViewCarTrustConfrm010Controller.getController();
            String ntcOrdno = (String) comboBox.getSelectedItem();
            String insupTp = (String) comboBox_1.getSelectedItem();
            String exmNtcSeqNo = (String) comboBox_2.getSelectedItem();
            String exmNtcLn = (String) comboBox_3.getSelectedItem();

            // A failing load is only printed to the error stream; unlike the Excel branch, no
            // message is shown to the user.
            try {
                controller.loadForm(ntcOrdno, insupTp, exmNtcSeqNo, exmNtcLn);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (e.getSource() == button_2) {

            // Save dialog for the Excel export; it is modal, so the code below runs only after the
            // user has closed it.
            JFileChooser jfc = new JFileChooser();

            jfc.setDialogTitle("다른이름으로 저장하기");
            String szDocTitle = "수탁기관 통보확인 결과 통보서(ver.010)";
            // The regex replaces any of / : * ? " < > | with an underscore so the suggested name
            // is usable as a file name. The fixed title contains none of those characters, so here
            // it passes through unchanged, including its parentheses and dot.
            szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
            jfc.setSelectedFile(new File(szDocTitle));

            // MakeFileFilter is given the description "Excel (*.xls)" and the single extension xls
            // for the chooser's file list.
            FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"});

            jfc.setFileFilter(filter);
            int option = jfc.showSaveDialog(this);

            if (option == JFileChooser.APPROVE_OPTION) {
                // The file name and the folder are passed separately: getName keeps only the last
                // part of the chosen file, and getCurrentDirectory gives the folder the dialog was
                // showing.
                String fn = jfc.getSelectedFile().getName();
                String dir = jfc.getCurrentDirectory().getPath();

                RViewCarTrustConfrm010Controller conDemand = RViewCarTrustConfrm010Controller.getController();

                try {
                    // The lists hold whatever the last setForm calls loaded, while the four keys
                    // are read from the boxes now; if the selections were changed after the last
                    // search, the export pairs new keys with the earlier record.
                    conDemand.saveExcelFile(dir, fn, list1, list2, list3, (String) comboBox.getSelectedItem(),
                            (String) comboBox_1.getSelectedItem(), (String) comboBox_2.getSelectedItem(),
                            (String) comboBox_3.getSelectedItem());
                } catch (Exception e1) {
                    // On failure the stack trace is printed and an error dialog with the text 엑셀저장
                    // 실패 is shown through SgMessageHnd with no parent window.
                    e1.printStackTrace();
                    SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
                }
            }
        }

        // Close button: same path as the window's close box.
        if (e.getSource() == button_1) {
            close();
        }
    }

    /**
     * 현재 수탁기관 통보확인 결과통보서(ver.010) 폼을 닫는다.
     */
    public void close() {
        // Shared by the close button and the window listener; dispose releases the frame's native
        // resources and hides it.
        dispose();
    }
}
