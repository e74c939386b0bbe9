/*
 * Shows one specimen-test supply notice in a fixed-size Swing window and lets the user save it as
 * an Excel file. The user picks a notice number from the combo box and presses search, and the
 * selected value goes to the controller's loadForm. setForm1, setForm2 and setForm3 each cut
 * fixed-width text records into fields by byte offset. They fill the header fields, the patient
 * table and the test table, and copy the same values into list1, list2 and list3. The save button
 * passes those three lists and the selected number to the controller's saveExcelFile, so an export
 * holds whatever the last setForm calls loaded.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewSpecimenExamSupplyNotice030Controller;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

public class SViewSpecimenExamSupplyNotice030Frm extends JFrame implements ItemListener, ActionListener {

    /**
     * 통보 번호 선택
     */
    private final JComboBox comboBox;
    
    /**
     * 수진자 목록 (id : table_1)
     */
    private final DdmdSortTable table_1;
    
    /**
     * 검사 내역 (id : table_2)
     */
    private final DdmdSortTable table_2;
    
    /**
     * table_1 pane
     */
    private final JSortTablePane tp_1;
    
    /**
     * table_2 pane
     */
    private final JSortTablePane tp_2;
    
    /**
     * 참조란 (id : textArea)  
     */
    private final JTextArea     textArea;
    
    /**
     * Button(조회)
     */
    private final JButton button;
    
    /**
     * Button(닫기)
     */
    private final JButton button_1;
    
    /**
     * Button(엑셀저장)
     */
    private final JButton button_2;

    /**
     * 서식번호, 수탁기관기호, 위탁기관기호, 통보인 성명, 작성자성명, 지원코드,
     * 작성자주민등록번호, 총통보건수 (id : textField_n)
     */
    private final JTextField textField_1;
    /**
     * textField_2 to textField_8 follow the order of the shared comment above: textField_n sits
     * beside the label of the n-th name listed there.
     */
    private final JTextField textField_2;
    private final JTextField textField_3;
    private final JTextField textField_4;
    private final JTextField textField_5;
    private final JTextField textField_6;
    private final JTextField textField_7;
    private final JTextField textField_8;
    
    /**
     * 엑셀 저장시 사용할 헤더, 표1, 표2 데이터
     */
    private ArrayList<String> list1;
    /**
     * Flat list with no row separators. Each table_1 record appends 13 values, so record k fills
     * indexes 13k to 13k+12.
     */
    private ArrayList<String> list2;
    /**
     * Flat list holding 12 values per table_2 record, so record k fills indexes 12k to 12k+11. The
     * serial number is left out.
     */
    private ArrayList<String> list3;
    
    /**
     * Used here only for strChg, which each setForm method calls with a record's byte array, a
     * start offset and a width to read one field.
     */
    CEcom comUtl = new CEcom();
    /**
     * Used here only for makePoint, applied to the 7-byte daily count column in setForm3.
     */
    SviewDAO dao = new SviewDAO();
    
    /**
     * Constructor
     */
    public SViewSpecimenExamSupplyNotice030Frm() {
        super();
        setTitle("검체검사공급내역 통보서(ver.030)");
        setIconImage(ImageContainer.get("logo"));
        
        JPanel panel = new JPanel();
        FlowLayout flowLayout = (FlowLayout) panel.getLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        // The top strip holds the notice-number selector on the left and the search, Excel and
        // close buttons after it. The BoxLayout set two lines below replaces the panel's
        // FlowLayout, so the alignment call before it does not shape the final layout.
        getContentPane().add(panel, BorderLayout.NORTH);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBackground(new Color(255, 255, 255));
        
        final JPanel panel_7 = new SubPanel();
        panel_7.setBorder(null);
        panel.add(panel_7);
        panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        
        final SubLabel subLabel_2 = new SubLabel("통보 번호");
        panel_7.add(subLabel_2);
        
        comboBox = new JComboBox();
        panel_7.add(comboBox);
        
        final JPanel panel_100 = new SubPanel();
        panel_100.setBorder(null);
        panel.add(panel_100);
        panel_100.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        button = new Button("button.search");
        panel_100.add(button);
        button.addActionListener(this);
        
        button_2 = new Button("button.excelDownload2");
        panel_100.add(button_2);
        button_2.addActionListener(this);
        
        button_1 = new Button("button.bkclose");
        panel_100.add(button_1);
        button_1.addActionListener(this);
        
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setMaximumSize(new Dimension(1000, Short.MAX_VALUE));
        // The whole form body scrolls inside this pane. It has three stacked rows: the header
        // grid, the patient table and the test table.
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBackground(new Color(255, 255, 255));
        
        final JPanel panel_1 = new JPanel();
        panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
                TitledBorder.TOP, null, null));
        scrollPane.setViewportView(panel_1);
        
        final GridBagLayout gbl_panel_1 = new GridBagLayout();
        gbl_panel_1.columnWidths = new int[] {755, 0};
        gbl_panel_1.rowHeights = new int[] { 16, 123, 102 };
        gbl_panel_1.columnWeights = new double[] {1.0, Double.MIN_VALUE};
        gbl_panel_1.rowWeights = new double[] { 0.0, 0.0, 1.0 };
        panel_1.setLayout(gbl_panel_1);
        panel_1.setBackground(new Color(255, 255, 255));
        
        final JPanel panel_2 = new JPanel();
        panel_2.setBackground(Color.WHITE);
        panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
                TitledBorder.TOP, null, null));
        final GridBagConstraints gbc_panel_2 = new GridBagConstraints();
        gbc_panel_2.insets = new Insets(0, 0, 5, 0);
        gbc_panel_2.fill = GridBagConstraints.BOTH;
        gbc_panel_2.gridx = 0;
        gbc_panel_2.gridy = 0;
        panel_1.add(panel_2, gbc_panel_2);
        // The header grid uses label and field pairs in columns 0-1, 3-4 and 6-7 across three
        // rows. Row 3 holds the reference note, which spans seven columns starting at column 1.
        final GridBagLayout gbl_panel_2 = new GridBagLayout();
        gbl_panel_2.columnWidths = new int[] {0, 97, 31, 63, 173, 0};
        gbl_panel_2.rowHeights = new int[] {0, 0, 0, 58, 0};
        gbl_panel_2.columnWeights = new double[] {0.0, 0.0, 1.0, 0.0, 0.0, 1.0};
        gbl_panel_2.rowWeights =
                new double[] {0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel_2.setLayout(gbl_panel_2);
        
        final SubLabel label = new SubLabel("서식번호");
        final GridBagConstraints gbc_label_2 = new GridBagConstraints();
        gbc_label_2.anchor = GridBagConstraints.WEST;
        gbc_label_2.insets = new Insets(0, 0, 5, 5);
        gbc_label_2.gridx = 0;
        gbc_label_2.gridy = 0;
        panel_2.add(label, gbc_label_2);
        
        textField_1 = new JTextField();
        final GridBagConstraints gbc_textField_1 = new GridBagConstraints();
        gbc_textField_1.anchor = GridBagConstraints.WEST;
        gbc_textField_1.insets = new Insets(0, 0, 5, 5);
        gbc_textField_1.gridx = 1;
        gbc_textField_1.gridy = 0;
        panel_2.add(textField_1, gbc_textField_1);
        textField_1.setColumns(4);
        
        final SubLabel label1 = new SubLabel("위탁기관기호");
        final GridBagConstraints gbc_label_20 = new GridBagConstraints();
        gbc_label_20.anchor = GridBagConstraints.WEST;
        gbc_label_20.insets = new Insets(0, 0, 5, 5);
        gbc_label_20.gridx = 3;
        gbc_label_20.gridy = 0;
        panel_2.add(label1, gbc_label_20);
        
        textField_3 = new JTextField();
        final GridBagConstraints gbc_textField_3 = new GridBagConstraints();
        gbc_textField_3.anchor = GridBagConstraints.WEST;
        gbc_textField_3.insets = new Insets(0, 0, 5, 5);
        gbc_textField_3.gridx = 4;
        gbc_textField_3.gridy = 0;
        panel_2.add(textField_3, gbc_textField_3);
        textField_3.setColumns(8);
        // Every header field ends up read-only: 3, 4, 6, 7 and 8 are set where they are built, and
        // 1, 2 and 5 after the tables. The white background keeps them looking like plain fields
        // rather than greyed-out ones.
        textField_3.setEditable(false);
        textField_3.setBackground(new Color(255, 255, 255));
        
        final SubLabel label2 = new SubLabel("지원코드");
        final GridBagConstraints gbc_label_4 = new GridBagConstraints();
        gbc_label_4.anchor = GridBagConstraints.WEST;
        gbc_label_4.insets = new Insets(0, 0, 5, 5);
        gbc_label_4.gridx = 6;
        gbc_label_4.gridy = 0;
        panel_2.add(label2, gbc_label_4);
        
        textField_6 = new JTextField();
        final GridBagConstraints gbc_textField_6 = new GridBagConstraints();
        gbc_textField_6.anchor = GridBagConstraints.WEST;
        gbc_textField_6.insets = new Insets(0, 0, 5, 0);
        gbc_textField_6.gridx = 7;
        gbc_textField_6.gridy = 0;
        panel_2.add(textField_6, gbc_textField_6);
        textField_6.setColumns(2);
        textField_6.setEditable(false);
        textField_6.setBackground(new Color(255, 255, 255));
        
        final SubLabel label3 = new SubLabel("수탁기관기호");
        final GridBagConstraints gbc_label_3 = new GridBagConstraints();
        gbc_label_3.anchor = GridBagConstraints.WEST;
        gbc_label_3.insets = new Insets(0, 0, 5, 5);
        gbc_label_3.gridx = 0;
        gbc_label_3.gridy = 1;
        panel_2.add(label3, gbc_label_3);
        
        textField_2 = new JTextField();
        final GridBagConstraints gbc_textField_2 = new GridBagConstraints();
        gbc_textField_2.anchor = GridBagConstraints.WEST;
        gbc_textField_2.insets = new Insets(0, 0, 5, 5);
        gbc_textField_2.gridx = 1;
        gbc_textField_2.gridy = 1;
        panel_2.add(textField_2, gbc_textField_2);
        textField_2.setColumns(8);
        
        final SubLabel label4 = new SubLabel("통보인 성명");
        final GridBagConstraints gbc_label_21 = new GridBagConstraints();
        gbc_label_21.anchor = GridBagConstraints.WEST;
        gbc_label_21.insets = new Insets(0, 0, 5, 5);
        gbc_label_21.gridx = 3;
        gbc_label_21.gridy = 1;
        panel_2.add(label4, gbc_label_21);
        
        textField_4 = new JTextField();
        final GridBagConstraints gbc_textField_4 = new GridBagConstraints();
        gbc_textField_4.anchor = GridBagConstraints.WEST;
        gbc_textField_4.insets = new Insets(0, 0, 5, 5);
        gbc_textField_4.gridx = 4;
        gbc_textField_4.gridy = 1;
        panel_2.add(textField_4, gbc_textField_4);
        textField_4.setColumns(10);
        textField_4.setEditable(false);
        textField_4.setBackground(new Color(255, 255, 255));
        
        final SubLabel label5 = new SubLabel("작성자주민등록번호");
        final GridBagConstraints gbc_label_5 = new GridBagConstraints();
        gbc_label_5.anchor = GridBagConstraints.EAST;
        gbc_label_5.insets = new Insets(0, 0, 5, 5);
        gbc_label_5.gridx = 6;
        gbc_label_5.gridy = 1;
        panel_2.add(label5, gbc_label_5);
        
        textField_7 = new JTextField();
        final GridBagConstraints gbc_textField_7 = new GridBagConstraints();
        gbc_textField_7.anchor = GridBagConstraints.WEST;
        gbc_textField_7.insets = new Insets(0, 0, 5, 0);
        gbc_textField_7.gridx = 7;
        gbc_textField_7.gridy = 1;
        panel_2.add(textField_7, gbc_textField_7);
        textField_7.setColumns(10);
        textField_7.setEditable(false);
        textField_7.setBackground(new Color(255, 255, 255));
        
        final SubLabel label6 = new SubLabel("총통보건수");
        final GridBagConstraints gbc_label_6 = new GridBagConstraints();
        gbc_label_6.anchor = GridBagConstraints.WEST;
        gbc_label_6.insets = new Insets(0, 0, 5, 5);
        gbc_label_6.gridx = 0;
        gbc_label_6.gridy = 2;
        panel_2.add(label6, gbc_label_6);
        
        textField_8 = new JTextField();
        final GridBagConstraints gbc_textField_8 = new GridBagConstraints();
        gbc_textField_8.anchor = GridBagConstraints.WEST;
        gbc_textField_8.insets = new Insets(0, 0, 5, 5);
        gbc_textField_8.gridx = 1;
        gbc_textField_8.gridy = 2;
        panel_2.add(textField_8, gbc_textField_8);
        textField_8.setColumns(5);
        textField_8.setEditable(false);
        textField_8.setBackground(new Color(255, 255, 255));
        
        final SubLabel label7 = new SubLabel("작성자성명");
        final GridBagConstraints gbc_label_1 = new GridBagConstraints();
        gbc_label_1.anchor = GridBagConstraints.WEST;
        gbc_label_1.insets = new Insets(0, 0, 5, 5);
        gbc_label_1.gridx = 3;
        gbc_label_1.gridy = 2;
        panel_2.add(label7, gbc_label_1);
        
        textField_5 = new JTextField();
        final GridBagConstraints gbc_textField_5 = new GridBagConstraints();
        gbc_textField_5.anchor = GridBagConstraints.WEST;
        gbc_textField_5.insets = new Insets(0, 0, 5, 5);
        gbc_textField_5.gridx = 4;
        gbc_textField_5.gridy = 2;
        panel_2.add(textField_5, gbc_textField_5);
        textField_5.setColumns(10);
        
        final SubLabel label8 = new SubLabel("참조란");
        final GridBagConstraints gbc_label_38 = new GridBagConstraints();
        gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
        gbc_label_38.insets = new Insets(0, 0, 0, 5);
        gbc_label_38.gridx = 0;
        gbc_label_38.gridy = 3;
        panel_2.add(label8, gbc_label_38);
        
        final JPanel panel_3 = new SubPanel();
        final GridBagConstraints gbc_panel_3 = new GridBagConstraints();
        gbc_panel_3.fill = GridBagConstraints.BOTH;
        gbc_panel_3.gridwidth = 7;
        gbc_panel_3.gridx = 1;
        gbc_panel_3.gridy = 3;
        panel_2.add(panel_3, gbc_panel_3);
        panel_3.setLayout(new BorderLayout(0, 0));
        
        textArea = new JTextArea();
        // The text area wraps its lines inside a scroll pane, so a long note can be scrolled.
        textArea.setLineWrap(true);
        textArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JScrollPane scrollPane_1 = new JScrollPane(textArea);
        scrollPane_1.setPreferredSize(new java.awt.Dimension(800, 30));
        panel_3.add(scrollPane_1, BorderLayout.NORTH);  

        textArea.setTabSize(4);
        textArea.setRows(4);
        
        final JPanel panel_13 = new JPanel();
        panel_13.setBackground(Color.WHITE);
        panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
                TitledBorder.TOP, null, null));
        final GridBagConstraints gbc_panel_13 = new GridBagConstraints();
        gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
        gbc_panel_13.insets = new Insets(0, 0, 5, 0);
        gbc_panel_13.gridx = 0;
        gbc_panel_13.gridy = 1;
        panel_1.add(panel_13, gbc_panel_13);
        
        // Column names double as lookup keys in the renderer loop below, so their count must match
        // the table's column count.
        String[] columnHeader_1 = {"일련번호", "수진자성명", "수진자주민등록번호", "상병분류기호", "진료과목"};

        final GridBagLayout gbl_panel_13 = new GridBagLayout();
        gbl_panel_13.columnWidths = new int[] {700, 0};
        gbl_panel_13.rowHeights = new int[] {70, 0};
        gbl_panel_13.columnWeights = new double[] {1.0, Double.MIN_VALUE};
        gbl_panel_13.rowWeights = new double[] {0.0, Double.MIN_VALUE};
        panel_13.setLayout(gbl_panel_13);

        tp_1 = new JSortTablePane(columnHeader_1);
        tp_1.setPreferredSize(new Dimension(850, 120));
        // table_1 is the table owned by tp_1. Rows added through its model later appear inside
        // this pane.
        table_1 = tp_1.getJGeneralTable();
        
        // This one renderer instance, created with argument 0, is shared by every column of both
        // tables.
        final DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
        new DdmdCellRenderer(4);

        // table_1 stretches its five columns to fill the pane width. table_2 below keeps fixed
        // widths instead.
        table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        final GridBagConstraints gbc_tp_1 = new GridBagConstraints();
        gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
        gbc_tp_1.anchor = GridBagConstraints.NORTH;
        gbc_tp_1.gridx = 0;
        gbc_tp_1.gridy = 0;
        panel_13.add(tp_1, gbc_tp_1);
        
        final JPanel panel_14 = new JPanel();
        panel_14.setBackground(Color.WHITE);
        panel_14.setBorder(new TitledBorder(null, "", TitledBorder.LEADING,
                TitledBorder.TOP, null, null));
        final GridBagConstraints gbc_panel_14 = new GridBagConstraints();
        gbc_panel_14.fill = GridBagConstraints.BOTH;
        gbc_panel_14.gridx = 0;
        gbc_panel_14.gridy = 2;
        panel_1.add(panel_14, gbc_panel_14);
        panel_14.setLayout(new BorderLayout(0, 0));

        String[] columnHeader_2 = {"일련번호", "수진자성명", "수진자주민등록번호", "줄번호", "코드구분",
                "코드", "준용명", "검체", "검사의뢰일", "결과통보일", "1일실시횟수",
                "총실시횟수", "비고"};

        // One width per column of columnHeader_2. The loop below indexes this array by column
        // number, so adding a header without a width would run past the end. The widths total 890
        // pixels, more than the 850-pixel pane.
        int[] columnHeader_width2 = {60, 70, 110, 50, 60, 60, 60, 80, 70, 70,
                                     70, 70, 60};

        tp_2 = new JSortTablePane(columnHeader_2);
        // The vertical bar is always shown, so the viewport width does not change when rows are
        // added or removed.
        tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        tp_2.setPreferredSize(new Dimension(850, 120));
        
        table_2 = tp_2.getJGeneralTable();
        // With auto-resize off, table_2 keeps the widths from columnHeader_width2 instead of
        // squeezing 890 pixels of columns into the pane.
        table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        panel_14.add(tp_2, BorderLayout.CENTER);
        
        textField_1.setEditable(false);
        textField_2.setEditable(false);
        textField_5.setEditable(false);
        
        // Every cell in both tables is made non-editable, and each column is found by its header
        // text to attach the shared renderer.
        for (int i = 0; i < table_1.getColumnCount(); i++) {
            table_1.setColumnEditable(i, false);
            table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
        }
        // Index i is used for the header name and the width at once, so columnHeader_2 and
        // columnHeader_width2 must stay the same length and order.
        for (int i = 0; i < table_2.getColumnCount(); i++) {
            table_2.setColumnEditable(i, false);
            table_2.getColumn(columnHeader_2[i]).setCellRenderer(examCrr);
            table_2.setPreferredWidth(i, columnHeader_width2[i]);
        }
        textField_1.setBackground(new Color(255, 255, 255));
        textField_2.setBackground(new Color(255, 255, 255));
        textField_5.setBackground(new Color(255, 255, 255));

        // The default close action is disabled, so the window's close box and the close button
        // both go through close().
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                close();
            }
        });
    }

    /**
     *  Header 1에 조회정보 set
     */
    public void setForm1(Vector vecList) throws Exception {
        String s;
        // A new list on each call, so list1 never mixes values from two loads. If vecList is empty
        // it stays empty and the fields stay blank.
        list1 = new ArrayList<String>();
        
        textField_1.setText("");
        textField_2.setText("");
        textField_3.setText("");
        textField_4.setText("");
        textField_5.setText("");
        textField_7.setText("");
        textField_8.setText("");
        textArea.setText("");
        
        if(vecList.size() > 0){
            // Only the first record is read. ISO-8859-1 turns each char into exactly one byte, so
            // the widths below are byte counts. The offsets run 12, 16, 24, 32, 52, 72, 74, 87 and
            // 92.
            byte[] bytes = ((String) vecList.firstElement()).getBytes("8859_1");
            int start = 0;
            int length = 12;
            
            // Bytes 0 to 11 are read into s and then overwritten, so the leading 12 bytes never
            // reach a field or list1.
            s = comUtl.strChg(bytes,start,length);
            start += length;
            
            
            length = 4;
            s = comUtl.strChg(bytes,start,length);
            // Bytes 12 to 15 are the 서식번호 value. Together with the next eight fields and the note,
            // list1 ends up with nine entries in screen order.
            textField_1.setText(s);
            list1.add(s);
            start += length;

                            
            length = 8;
            s = comUtl.strChg(bytes,start,length);
            textField_2.setText(s);
            list1.add(s);
            start += length;

                            
            length = 8;
            s = comUtl.strChg(bytes,start,length);
            textField_3.setText(s);
            list1.add(s);
            start += length;

                            
            length = 20;
            s = comUtl.strChg(bytes,start,length);
            // The two 20-byte name fields are trimmed, which drops fixed-width padding, both on
            // screen and in list1. The numeric and code fields keep their raw width.
            textField_4.setText(s.trim());
            list1.add(s.trim());
            start += length;

                            
            length = 20;
            s = comUtl.strChg(bytes,start,length);
            textField_5.setText(s.trim());
            list1.add(s.trim());
            start += length;
                            
            length = 2;
            s = comUtl.strChg(bytes,start,length);
            textField_6.setText(s);
            list1.add(s);
            start += length;

                            
            length = 13;
            s = comUtl.strChg(bytes,start,length);
            textField_7.setText(s);
            list1.add(s);
            start += length;
                            
            length = 5;
            s = comUtl.strChg(bytes,start,length);
            // Bytes 87 to 91 are 총통보건수, shown as raw text without trimming or number parsing.
            textField_8.setText(s);
            list1.add(s);
            start += length;
  
            // 참조란
            length = 1750;
            // The note takes 1750 bytes starting at offset 92, that is bytes 92 to 1841 of the
            // record.
            s=comUtl.strChg(bytes,start,length);
            textArea.setText(s.trim());
            list1.add(s.trim());
            // Putting the caret back at 0 makes the scroll pane show the start of the note, not
            // where setText left the caret.
            textArea.setCaretPosition(0);

        }
    }
    
    /**
     * 표 1(table_1)에 조회정보 set
     * @param vecList Vector
     * @throws Exception
     */
    public void setForm2(Vector vecList) throws Exception {
        String s;
        // Rebuilt on each call, so list2 holds only the records of the latest load.
        list2 = new ArrayList<String>();
        
        // The table is emptied first, so insertRow(i) below adds rows in the same order as
        // vecList.
        table_1.clearAllData();
        DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
        
        if(vecList.size() > 0){        
            Vector vecTable = vecList;
            
            for (int i = 0; i < vecTable.size(); i++) {
                byte[] bytes = ((String) vecTable.get(i)).getBytes("8859_1");
                int start = 0;
                int length = 12;
                Vector rowData = new Vector();
                // The earlier start and length values are overwritten here: each record's first 12
                // bytes are skipped, and the serial number is read from bytes 12 to 16.
                start = 12;
                length = 5;
                s = comUtl.strChg(bytes,start,length);
                rowData.add(s);
                list2.add(s);
                start += length;
                
                length = 20;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s.trim());
                list2.add(s.trim());
                start += length;
                
                length = 13;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list2.add(s);
                start += length;
                
                // j takes the values 0, 7, 14, 21 and 28, so five 7-byte groups are read, each a
                // 5-byte value then a 2-byte value. For example, j=0 reads bytes 50 to 54 and 55
                // to 56, and j=28 reads 78 to 82 and 83 to 84. With the serial number, name and ID
                // this gives 13 values per row against five table_1 headers. list2 receives all
                // 13.
                for (int j = 0; j < 30; j += 7) {
                    bytes = ((String) vecTable.get(i)).getBytes("8859_1");
                    length = 5;
                    s = comUtl.strChg(bytes, 50 + j, length);
                    rowData.add(s);
                    list2.add(s);
    
                    length = 2;
                    s = comUtl.strChg(bytes, 55 + j, length);
                    rowData.add(s);
                    list2.add(s);
                }
                
                // Each row's values go into table_1's model as one row vector.
                defaultModel.insertRow(i, rowData);        
            }
        }
    }

    /**
     * 표 2(table_2)에 조회정보 set
     * @param vecList Vector
     * @throws Exception
     */
    public void setForm3(Vector vecList) throws Exception {
        String s;
        // Filled in parallel with the table rows. Each record adds 12 values, in the same order as
        // its cells after the serial number, which the export has no title for.
        list3 = new ArrayList<String>();
        // Layout of each detail record by byte offset: 12+5 serial number, 17+20 name, 37+13 ID
        // number, 50+3, 53+1, 54+9, 63+140, 203+70, 273+8, 281+8, 289+7, 296+3, 299+350.
        int start;
        int length;
        
        table_2.clearAllData();
        DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
        
        if(vecList.size() > 0){        
            Vector vecTable = vecList;
            
            for (int i = 0; i < vecTable.size(); i++) {
                byte[] bytes = ((String) vecTable.get(i)).getBytes("8859_1");
                start = 0;
                length = 12;
                Vector rowData = new Vector();
                start = 12;
                length = 5;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                // 17 is 12+5, the end of the serial number, written as a fixed offset rather than
                // added on as in the other steps.
                start = 17;
                length = 20;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s.trim());
                // Unlike the table row, list3 starts at the name, so the row has 13 cells and
                // list3 gets 12 values.
                list3.add(s.trim());
                start += length;
                
                length = 13;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                length = 3;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                length = 1;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                length = 9;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                // The 140-byte and 70-byte text fields and the 350-byte remark are trimmed. The
                // code and date fields keep their fixed widths.
                length = 140;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s.trim());
                list3.add(s.trim());
                start += length;

                length = 70;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s.trim());
                list3.add(s.trim());
                start += length;

                length = 8;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                length = 8;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                
                length = 7;
                s = comUtl.strChg(bytes, start, length);
                // makePoint is called twice with the same 7-byte text and argument 2, once for the
                // cell and once for list3, so the export uses that converted form rather than the
                // raw bytes.
                rowData.add(dao.makePoint(s,2));
                list3.add(dao.makePoint(s,2));
                start += length;

                
                length = 3;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s);
                list3.add(s);
                start += length;

                
                length = 350;
                s = comUtl.strChg(bytes, start, length);
                rowData.add(s.trim());
                list3.add(s.trim());
                start += length;

                defaultModel.insertRow(i, rowData);        
            }
        }
    }
    
    /**
     * 폼 크기와 위치를 정하고 화면에 보여준다.
     */
    public void viewForm() {
        // Centers the 950x600 window on the screen. On a 1920x1080 screen, xpos = 960 - 475 = 485
        // and ypos = 540 - 300 = 240.
        setSize(950, 600);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frm = getSize();
        int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
        int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
        setLocation(xpos, ypos);

        /**
         * JFrame 크기 고정.
         */
        this.setResizable(false);
        // Resizing is turned off before the window is shown, so the user never sees it at any size
        // other than 950x600.
        setVisible(true);
    }
    
    public void setComboListNtc(Vector<String> ntcnoList){
        // The list is cleared while this frame is still a listener. The listener is then removed
        // so that adding items, where the first addition becomes the selection, fires no item
        // events. Removing before adding also keeps this frame registered at most once however
        // often the method is called.
        comboBox.removeAllItems();
        comboBox.removeItemListener(this);
        Iterator<String> ite = ntcnoList.iterator();
        while(ite.hasNext()){
            comboBox.addItem(ite.next());
        }
        comboBox.addItemListener(this);
    }
    
    /**
     * Changing the selected notice number does nothing by itself. Data loads only when the search
     * button is pressed.
     */
    public void itemStateChanged(ItemEvent e) {
        
    }
    
    public void actionPerformed(ActionEvent e) {
        // The three checks are separate ifs, but each compares the event source to a different
        // button, so each click runs one branch.
        if (e.getSource() == button) {
            SViewSpecimenExamSupplyNotice030Controller controller = SViewSpecimenExamSupplyNotice030Controller.getController();
            // The selected combo value is the notice number to load. If the combo box has no
            // items, it is null.
            String aplNo = (String) comboBox.getSelectedItem();
            try {
            // A loading failure is only printed to the error stream. The form keeps whatever it
            // showed before.
            controller.loadForm(aplNo);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        
        if(e.getSource() ==button_2){
            final JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("다른이름으로 저장하기");
            
            String szDocTitle = "검체검사공급내역통보서(Ver.030)";
            // Replaces / : * ? " < > | in the proposed file name with underscores.
            szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
            jfc.setSelectedFile(new java.io.File(szDocTitle));
            
            // Offers an Excel file filter with the "xls" extension. It only sets what the dialog
            // lists; it does not change the name the user types.
            final FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] {"xls"});
            
            jfc.setFileFilter(filter);
            final int option = jfc.showSaveDialog(SViewSpecimenExamSupplyNotice030Frm.this);

            if (option == JFileChooser.APPROVE_OPTION) {
                // The file name and its directory are passed to the controller separately: the
                // name from the chosen file, the path from the dialog's current directory.
                final String fn = jfc.getSelectedFile().getName();
                final String dir = jfc.getCurrentDirectory().getPath();
                final SViewSpecimenExamSupplyNotice030Controller conDemand = SViewSpecimenExamSupplyNotice030Controller.getController();
                try {
                    // The lists come from the last setForm1, setForm2 and setForm3 calls. If the
                    // combo selection changed after the last search, the data and the number
                    // passed here can belong to different notices. Before any search the three
                    // lists are still null.
                    conDemand.saveExcelFile(dir, fn, list1, list2, list3, (String) comboBox.getSelectedItem());
                } catch (java.lang.Exception e1) {
                    e1.printStackTrace();
                    // Unlike a failed search, a failed save is also shown to the user as an error
                    // message.
                    SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
                }
            }            
        }
        if (e.getSource() == button_1) {
            close();
        }    
    }
    
    public void close(){
        // Both the close button and the window's close box end here. dispose frees the frame but
        // does not exit the application.
        dispose();
    }
}
