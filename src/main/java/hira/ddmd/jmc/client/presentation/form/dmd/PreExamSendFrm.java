/*
 * Shows locally prepared claim documents in a filterable table and lets the user send the selected
 * ones as a pre-receipt error check or delete them. The search bar (creation dates, receiver,
 * insurance type, status) feeds selectList, which asks SendController for rows and fills the main
 * table. Selecting a row loads its detail fields and its document and attachment lists. The send
 * and delete buttons act on the table's selected rows, and every data call goes through the
 * controller or the DAO holder. The three combo indexes are saved to a properties file on close
 * and read back on open, and opening then starts a search at once.
 */
package hira.ddmd.jmc.client.presentation.form.dmd;

import com.toedter.calendar.JDateChooser;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.model.dto.ErrorInfo;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.CheckBoxCellRenderer;
import hira.ddmd.jmc.client.presentation.component.CheckBoxHeaderRenderer;
import hira.ddmd.jmc.client.presentation.component.ComboBox;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.GeneralTableModel;
import hira.ddmd.jmc.client.presentation.component.Label;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.component.TextArea;
import hira.ddmd.jmc.client.presentation.component.TextField;
import hira.ddmd.jmc.client.presentation.controller.dmd.SendController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.client.util.StringHelper;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.dao.DataAccessException;
import hira.ddmd.jmc.common.dto.DmdRef;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableColumnModel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 *
 * (접수전)청구오류점검 송신 화면GUI
 */
public class PreExamSendFrm extends AbstractPanel implements DmdFrm, ActionListener {

    /** UID */
    private static final long serialVersionUID = -1832030787775610707L;

    /**
     * Looked up by the shared name "DMD", so the entries go to whatever appenders that logger has,
     * not to a per-class logger.
     */
    private final Logger logger = Logger.getLogger("DMD");
    /**
     * Built with this panel, so the controller can reach back to it; each list, detail, send and
     * delete call goes through this one instance.
     */
    private final SendController cont = new SendController(this);

    private ClientContext context = ClientContext.getInstance();

    /**
     * Start of the creation-date range; selectList stops with a warning if either date chooser
     * holds no date.
     */
    private JDateChooser fromDt;
    private JDateChooser toDt;
    /**
     * Item 0 is the "all" entry and the rest are receiver names ordered by their codes; selectList
     * turns a chosen name back into a code through the SW info container.
     */
    private JComboBox hbrComboBox;
    /**
     * Item positions match ClientConstants.DMD_STATUS, so the selected index is used directly as
     * an index into that array.
     */
    private JComboBox statusComboBox;
    /**
     * Item positions match ClientConstants.INSU_TP_CD_STATUS, where the empty code is shown as the
     * "all" entry.
     */
    private JComboBox insuTpCdComboBox;

    private JButton searchButton;
    private JButton testSendButton;
    private JButton deleteButton;
    private JButton closeButton;

    private JLabel tablePanelTitleLabel;
    /**
     * Warning label placed beside the list title.
     */
    private JLabel tablePanelTitleLabelWarn;

    /**
     * Main document list. Each row is an Object[] laid out in COLUMN_KEYS order, and cells are
     * read back by header name or key index.
     */
    private DdmdSortTable table;

    /**
     * COLUMN_HEADERS, COLUMN_WIDTHS and COLUMN_KEYS are parallel arrays of 20 entries each. The
     * row arrays built in selectList must follow the same order, or lookups by key will read the
     * wrong cell.
     */
    private static final String[] COLUMN_HEADERS = {"선택", "제목", "수신처", "송신구분",
            "생성일시", "송신일시", "상태", "문서 수", "파일크기", "문서ID",
            "첨부파일 수", "송신시작일시", "상태코드", "송신번호", "진료개시일",
            "진료종료일", "송신구분CD", "sw수신처", "요양기호", "보험구분"
        };

    /**
     * Every width from index 9 onward is 0, which lines up with HIDDEN_START_IDX, so only the
     * first nine columns are visible.
     */
    private static final int[] COLUMN_WIDTHS = {25, 176, 49, 125, 120, 120,
        53, 43, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Keys give code a stable way to find columns: getColumnIdx maps a key to an array position,
     * and getColumnName maps it to the header text that JTable lookups use.
     */
    private static final String[] COLUMN_KEYS = {"chk", "dmdTtl", "hbrCd", "dmdTpCd",
            "regDt", "sndDt", "stat", "dmdDocCnt", "totFileSz", "dmdDocId",
            "apndFileCnt", "sndStaDt", "statCd", "dmdNos", "diagFrDd",
            "diagEndDd", "dmdTpCdVal", "swHbrCd", "ykiho", "insuTpCd",
        };

    /**
     * Columns from index 9 (dmdDocId) to the end are collapsed to zero width. Their values are
     * still read by sendList and the detail loaders.
     */
    private static final int HIDDEN_START_IDX = 9;

    /**
     * Key-to-index map shared by all instances and filled once in the static block below.
     */
    private static Map<String, Integer> columnKeymap = new HashMap<String, Integer>();

    static {
        // The loop is bounded by COLUMN_HEADERS.length, so COLUMN_KEYS must be at least as long as
        // the header array.
        for (int i = 0; i < COLUMN_HEADERS.length; i++) {
            columnKeymap.put(COLUMN_KEYS[i], i);
        }
    }

    /** 송신시 경고 문구 표시할 서식명 */
    private static Collection<String> EXCLUDE_PRE_SEND_LIST = new ArrayList<String>();

    static {
        // sendList checks each attached document name against these phrases by substring. A single
        // match anywhere in the selection cancels the whole send with a warning.
        EXCLUDE_PRE_SEND_LIST.add("치료재료 및 약제구입 내역 통보서");

        EXCLUDE_PRE_SEND_LIST.add("요양기관 자체조제,제제약 내역 통보서");

        //(접수전)청구오류점검 대상 첨부서식 명시적 제외
        EXCLUDE_PRE_SEND_LIST.add("보완자료 제출 내역서");
        EXCLUDE_PRE_SEND_LIST.add("의약품 구입내역 목록표");
        EXCLUDE_PRE_SEND_LIST.add("검체검사 공급내역 통보서");
        EXCLUDE_PRE_SEND_LIST.add("PACS등 영상자료 제출내역서");
        EXCLUDE_PRE_SEND_LIST.add("환자평가표");
        EXCLUDE_PRE_SEND_LIST.add("의료기관 자체조제,제제약 내역 통보서");
        EXCLUDE_PRE_SEND_LIST.add("행위료 비용산정 통보서");
    }

    /**
     * Detail fields for the selected row. All are read-only and are cleared by clearData and at
     * the start of selectDetail.
     */
    private JTextField textFieldInsuTpCd;
    private JTextField textFieldDmdDocId;
    private JTextField reSndCntText;
    private JTextField sndStartDtText;
    private JTextField sndEndDtText;
    private JTextArea  errTA;
    private JTextField errorText;

    /**
     * Side tables for the selected document: docTable lists claim documents (type 0) and
     * attachTable lists attached files (type 1).
     */
    private DdmdSortTable docTable;
    private DdmdSortTable attachTable;
    private JLabel attachLabel;

    /**
     * These header arrays are kept as fields because the init methods look up columns by their
     * header text.
     */
    private String[] docInfoHeader;
    private String[] attachHeader;

    /**
     * Create the panel.
     */
    public PreExamSendFrm() {
        // Absolute layout is used, so every child below is placed with setBounds pixel coordinates
        // inside an 800 x 588 panel.
        setLayout(null);
        setPreferredSize(new Dimension(800, 588));
        setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);

        JPanel searchPanel = new SubPanel();
        searchPanel.setBounds(12, 10, 776, 38);
        add(searchPanel);
        searchPanel.setLayout(null);

        JLabel dateLabel = new SubLabel("생성일자");
        dateLabel.setBounds(12, 11, 54, 15);
        searchPanel.add(dateLabel);

        fromDt = new JDateChooser();
        fromDt.setBounds(71, 8, 90, 21);
        fromDt.setDateFormatString("yyyy-MM-dd");
        fromDt.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        searchPanel.add(fromDt);

        JLabel label = new JLabel(" ~ ");
        label.setBounds(164, 8, 17, 21);
        searchPanel.add(label);

        toDt = new JDateChooser();
        toDt.setBounds(184, 8, 90, 21);
        toDt.setDateFormatString("yyyy-MM-dd");
        toDt.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        searchPanel.add(toDt);

        JLabel hbrLabel = new SubLabel("수신처");
        hbrLabel.setBounds(287, 11, 43, 15);
        searchPanel.add(hbrLabel);

        hbrComboBox = new ComboBox();
        hbrComboBox.setBounds(333, 7, 74, 23);
        searchPanel.add(hbrComboBox);
        hbrComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);

        // When the SW info container is null, the receiver combo holds only the "all" entry. That
        // is why selectList can only pass an index above 0 when the container exists.
        DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();
        hbrComboBox.addItem("전체");
        if (swInfos != null) {
            Map<String, String> hbrInfos = swInfos.getHbrInfos();
            // The keys are copied and sorted by code, so the display order is by code, not by the
            // names that appear in the combo.
            List<String> sortedHbrCds = new ArrayList<String>();
            sortedHbrCds.addAll(hbrInfos.keySet());
            Collections.sort(sortedHbrCds);

            for (String hbrCd : sortedHbrCds) {
                hbrComboBox.addItem(hbrInfos.get(hbrCd));
            }
        }

        JLabel insuTpCdLabel = new SubLabel("보험구분");
        insuTpCdLabel.setBounds(420, 11, 54, 15);
        searchPanel.add(insuTpCdLabel);

        insuTpCdComboBox = new ComboBox();
        insuTpCdComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        insuTpCdComboBox.setBounds(477, 7, 86, 23);
        searchPanel.add(insuTpCdComboBox);

        // An empty code becomes the "all" entry; any other code is shown by its mapped name.
        for (String insuTpCd : ClientConstants.INSU_TP_CD_STATUS) {
            if (insuTpCd.equals("")) {
                insuTpCdComboBox.addItem("전체");
            } else {
                insuTpCdComboBox.addItem(ClientConstants.INSU_TP_CD_MAPPING_NAME.get(insuTpCd));
            }
        }

        JLabel statusLabel = new SubLabel("상태");
        statusLabel.setBounds(576, 11, 30, 15);
        searchPanel.add(statusLabel);

        statusComboBox = new ComboBox();
        statusComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        statusComboBox.setBounds(609, 7, 78, 23);
        searchPanel.add(statusComboBox);

        // Status labels are added in DMD_STATUS order, which keeps combo index and array index
        // aligned.
        for (int i = 0; i < ClientConstants.DMD_STATUS.length; i++) {
            statusComboBox.addItem(ClientConstants.DMD_STATUS_STRINGS.get(ClientConstants.DMD_STATUS[i]));
        }

        searchButton = new Button("button.search");
        searchButton.setBounds(705, 8, searchButton.getWidth(), searchButton.getHeight());
        searchPanel.add(searchButton);
        searchButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        buttonPanel.setBounds(12, 58, 776, 21);
        add(buttonPanel);
        // Buttons are placed right to left. Each new button's x is the previous x minus 2 minus
        // its own width; for example, a 60-pixel delete button sits at x = 714 - 2 - 60 = 652.
        int idx = 714;
        int padding = 2;
        buttonPanel.setLayout(null);

        closeButton = new Button("button.close");
        closeButton.setBounds(idx, 0, closeButton.getWidth(), closeButton.getHeight());
        buttonPanel.add(closeButton);
        closeButton.addActionListener(this);

        deleteButton = new Button("button.delete");
        idx = idx - padding - deleteButton.getWidth();
        deleteButton.setBounds(idx, 0, deleteButton.getWidth(), deleteButton.getHeight());
        buttonPanel.add(deleteButton);
        deleteButton.addActionListener(this);

        testSendButton = new Button("button.pre.exam.send");
        idx = idx - padding - testSendButton.getWidth();
        testSendButton.setBounds(idx, 0, testSendButton.getWidth(), testSendButton.getHeight());
        buttonPanel.add(testSendButton);
        testSendButton.addActionListener(this);

        tablePanelTitleLabel = new Label("title.pre.dmd.doc");
        tablePanelTitleLabel.setBounds(12, 89, 180, 15);
        add(tablePanelTitleLabel);

        tablePanelTitleLabelWarn = new Label("title.pre.dmd.doc.warn");
        tablePanelTitleLabelWarn.setBounds(220, 89, 410, 15);
        add(tablePanelTitleLabelWarn);

        JPanel tablePanel = new JPanel();
        tablePanel.setBounds(12, 114, 780, 195);
        add(tablePanel);

        // Anonymous subclass that turns any selection change landing in column 0 into a toggle of
        // that row's "Y"/"N" check cell, and keeps the header checkbox in step with it.
        table = new DdmdSortTable(COLUMN_HEADERS) {
            private static final long serialVersionUID = -8941187383212176750L;

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
                // Only column 0 toggles. selectList selects row 0 through column 3 so that its
                // automatic first-row selection does not flip a check.
                if (columnIndex == 0) { //선택 컬렴만 표시한다.
                    String value = (String) table.getValueAt(rowIndex, columnIndex);
                    value = "Y".equals(value) ? "N" : "Y";

                    table.setValueAt(value, rowIndex, 0);
                    CheckBoxHeaderRenderer headerRenderer = (CheckBoxHeaderRenderer) table.getColumnModel().getColumn(0).getHeaderRenderer();
                    // The header state follows the table's selected rows, which DdmdSortTable
                    // counts from the "Y" values in the cells.
                    if (table.getSelectedRowCount() == table.getRowCount() && !headerRenderer.isSelected()) {
                        // The header checkbox is switched on only when every row counts as
                        // selected; if it is already on and that first test fails, it is switched
                        // off.
                        headerRenderer.setSelected(true);
                        table.getTableHeader().repaint();
                    } else if (headerRenderer.isSelected()) {
                        headerRenderer.setSelected(false);
                        table.getTableHeader().repaint();
                    }
                }
            }

        };
        // BorderLayout lets the scroll pane fill the whole fixed-size table panel.
        tablePanel.setLayout(new BorderLayout(0, 0));
        JScrollPane tablePane = new JScrollPane(table);
        tablePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tablePanel.add(tablePane);
        // Multiple selection is allowed because sendList and deleteData both process every index
        // returned by getSelectedRows.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // COLUMN_WIDTHS is indexed by the table's column count, so it must have an entry for every
        // header.
        int col = table.getColumnCount();
        for (int i = 0; i < col; i++) {
            table.setColumnEditable(i, false);
            table.setPreferredWidth(i, COLUMN_WIDTHS[i]);
        }
        // hidden column set
        for (int i = HIDDEN_START_IDX; i < col; i++) {
            table.setColumnWidthZero(table.getColumnName(i));
        }

        // Column 0 gets a checkbox renderer and editor. The header renderer is given the table so
        // it can act on every row.
        CheckBoxCellRenderer examCrr2 = new CheckBoxCellRenderer(SwingConstants.CENTER);
        table.getColumn(getColumnName("chk")).setHeaderRenderer(new CheckBoxHeaderRenderer(table));
        table.getColumn(getColumnName("chk")).setCellEditor(new DefaultCellEditor(new JCheckBox()));
        table.getColumn(getColumnName("chk")).setCellRenderer(examCrr2);

        setCellRenderer();

        // Clicks on the checkbox column return early so that toggling a check does not reload the
        // detail area; clicks on any other column load the detail of the selected row.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                if (table.columnAtPoint(event.getPoint()) == 0) {
                    return;
                }
                tableClicked();
            }
        });
        // Runs on key release, after the selection has already moved, so tableClicked reads the
        // new row.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int keyCode = e.getKeyCode();
                // 위 아래 방향키 이벤트를 적용한다.
                if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
                    tableClicked();
                }
            }
        });

        JLabel detailPanelTitleLabel = new Label("title.pre.dmd.doc.info");
        detailPanelTitleLabel.setBounds(12, 324, 776, 15);
        add(detailPanelTitleLabel);

        JPanel detailPanel = new SubPanel();
        detailPanel.setBounds(12, 349, 776, 233);
        add(detailPanel);
        detailPanel.setLayout(null);

        JLabel labelInsuTpCd = new SubLabel("보험구분");
        labelInsuTpCd.setBounds(12, 10, 59, 15);
        detailPanel.add(labelInsuTpCd);

        // Shows the insurance type name that setDetailDMD derives from the hidden insuTpCd column.
        textFieldInsuTpCd = new TextField();
        textFieldInsuTpCd.setHorizontalAlignment(SwingConstants.LEFT);
        textFieldInsuTpCd.setEditable(false);
        textFieldInsuTpCd.setColumns(10);
        textFieldInsuTpCd.setBounds(84, 7, 70, 21);
        detailPanel.add(textFieldInsuTpCd);

        JLabel label_1 = new SubLabel("송신시작");
        label_1.setBounds(208, 10, 56, 15);
        detailPanel.add(label_1);

        sndStartDtText = new TextField();
        sndStartDtText.setFont(new Font("돋움", Font.PLAIN, 12));
        sndStartDtText.setHorizontalAlignment(SwingConstants.LEFT);
        sndStartDtText.setEditable(false);
        sndStartDtText.setBounds(269, 7, 111, 21);
        detailPanel.add(sndStartDtText);
        sndStartDtText.setColumns(10);

        JLabel label_2 = new SubLabel("송신종료");
        label_2.setBounds(432, 10, 56, 15);
        detailPanel.add(label_2);

        sndEndDtText = new TextField();
        sndEndDtText.setFont(new Font("돋움", Font.PLAIN, 12));
        sndEndDtText.setHorizontalAlignment(SwingConstants.LEFT);
        sndEndDtText.setEditable(false);
        sndEndDtText.setBounds(493, 7, 111, 21);
        detailPanel.add(sndEndDtText);
        sndEndDtText.setColumns(10);

        SubLabel label_5 = new SubLabel("청구오류건수");
        label_5.setBounds(655, 10, 80, 15);
        detailPanel.add(label_5);

        // Shown blank when the stored error count is missing or "0", so only a non-zero count
        // appears.
        errorText = new TextField();
        errorText.setHorizontalAlignment(SwingConstants.CENTER);
        errorText.setEditable(false);
        errorText.setColumns(10);
        errorText.setBounds(740, 7, 30, 21);
        detailPanel.add(errorText);

        JLabel label1 = new SubLabel("재전송횟수");
        label1.setBounds(12, 37, 67, 15);
        detailPanel.add(label1);

        // Resend count for the selected document; setDetailDMD leaves it blank for status 0.
        reSndCntText = new TextField();
        reSndCntText.setHorizontalAlignment(SwingConstants.CENTER);
        reSndCntText.setEditable(false);
        reSndCntText.setBounds(84, 34, 30, 21);
        detailPanel.add(reSndCntText);
        reSndCntText.setColumns(10);

        JLabel labelDmdDocId = new SubLabel("문서 ID");
        labelDmdDocId.setBounds(208, 37, 50, 15);
        detailPanel.add(labelDmdDocId);

        textFieldDmdDocId = new TextField();
        textFieldDmdDocId.setHorizontalAlignment(SwingConstants.LEFT);
        textFieldDmdDocId.setEditable(false);
        textFieldDmdDocId.setColumns(10);
        textFieldDmdDocId.setBounds(269, 34, 111, 21);
        detailPanel.add(textFieldDmdDocId);

        JLabel label_3 = new SubLabel("참조");
        label_3.setBounds(12, 64, 120, 15);
        detailPanel.add(label_3);

        JLabel label_4 = new SubLabel("청구문서 목록");
        label_4.setBounds(12, 106, 120, 15);
        detailPanel.add(label_4);

        attachLabel = new SubLabel("첨부파일 목록");
        attachLabel.setBounds(400, 106, 120, 15);
        detailPanel.add(attachLabel);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setBounds(84, 61, 686, 38);
        detailPanel.add(scrollPane);

        // Shows the most recent error reason for the document; it is filled only when the status
        // code is not 1.
        errTA = new TextArea();
        errTA.setEditable(false);
        scrollPane.setViewportView(errTA);

        docInfoHeader = new String[] {"문서 명", "문서 수"};
        docTable = new DdmdSortTable(docInfoHeader);
        JScrollPane docListScrollPnl = new JScrollPane(docTable);
        docListScrollPnl.setBounds(12, 126, 370, 98);
        detailPanel.add(docListScrollPnl);

        attachHeader = new String[] {"첨부파일 명", "파일 크기"};
        attachTable = new DdmdSortTable(attachHeader);
        JScrollPane attachDocListScrollPnl = new JScrollPane(attachTable);
        attachDocListScrollPnl.setBounds(400, 126, 370, 98);
        detailPanel.add(attachDocListScrollPnl);
        // Both init calls must come after the two tables exist, because they set column widths and
        // renderers on them.
        setDocTableInit();
        setAttachTableInit();
    }

    /**
     * Centre-aligns the visible text columns. The two count columns and the file-size column get
     * their own DdmdCellRenderer instances built with an extra numeric argument.
     */
    private void setCellRenderer() {

        DdmdCellRenderer center = new DdmdCellRenderer(SwingConstants.CENTER);
        table.getColumn(getColumnName("hbrCd")).setCellRenderer(center);
        table.getColumn(getColumnName("dmdTpCd")).setCellRenderer(center);
        table.getColumn(getColumnName("dmdDocId")).setCellRenderer(center);
        table.getColumn(getColumnName("stat")).setCellRenderer(center);

        table.getColumn(getColumnName("regDt")).setCellRenderer(center);
        table.getColumn(getColumnName("sndDt")).setCellRenderer(center);


        DdmdCellRenderer trailing = new DdmdCellRenderer(SwingConstants.CENTER, 8);
        table.getColumn(getColumnName("dmdDocCnt")).setCellRenderer(trailing);
        table.getColumn(getColumnName("apndFileCnt")).setCellRenderer(trailing);
        table.getColumn(getColumnName("totFileSz")).setCellRenderer(new DdmdCellRenderer(SwingConstants.RIGHT, 9));
    }

    /**
     * Restores the three combo indexes from a properties file in the data directory's "frame"
     * folder. The file is named from the lowercased simple names of the host frame class and this
     * class, for example "mainframe_preexamsendfrm". A missing key makes Integer.parseInt throw;
     * the catch logs it, and any index not yet read keeps its default of 0.
     */
    private void loadSearchCondition() {
        int hbrComboBoxSelectedIndex = 0;
        int statusComboBoxSelectedIndex = 0;
        int insuTpCdComboBoxSelectIndex = 0;
        InputStream in = null;
        try {
            File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
            if (!frameDir.exists()) {
                frameDir.mkdirs();
            }
            // getFrame must already return the host frame here, so this method only works after
            // the panel has been placed in its frame, as it is in afterOpened.
            String filename = this.getFrame().getClass().getSimpleName() + "_" + this.getClass().getSimpleName();
            filename = filename.toLowerCase();
            File target = new File(frameDir, filename);

            if (target.exists()) {
                Properties prop = new Properties();
                in = new BufferedInputStream(new FileInputStream(target));
                prop.load(in);

                // Negative values are clamped, and so is a receiver index past the end of its
                // combo box, for example from a shorter list.
                hbrComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("hbrComboBoxSelectedIndex"));
                if (hbrComboBoxSelectedIndex < 0 || hbrComboBoxSelectedIndex >= hbrComboBox.getItemCount()) {
                    hbrComboBoxSelectedIndex = 0;
                }

                // Only negative status and insurance indexes are reset to 0 here.
                statusComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("statusComboBoxSelectedIndex"));
                if (statusComboBoxSelectedIndex < 0) {
                    statusComboBoxSelectedIndex = 0;
                }

                insuTpCdComboBoxSelectIndex = Integer.parseInt(prop.getProperty("insuTpCdComboBoxSelectIndex"));
                if (insuTpCdComboBoxSelectIndex < 0) {
                    insuTpCdComboBoxSelectIndex = 0;
                }

            }

        } catch (Throwable e) {
            logger.error("(접수전)청구오류점검 화면 검색조건을 불러오는 도중 오류가 발생하였습니다.", e);
        } finally {
            IOUtils.closeQuietly(in);
        }

        // 검색 기간 기본값: 3개월 전부터 오늘까지
        Calendar cal = new GregorianCalendar();
        // The dates are never saved, so each time the screen opens it uses the default range
        // regardless of the stored file.
        cal.add(Calendar.MONTH, -3);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date fromDt = cal.getTime();
        Date toDt = new Date();

        // Applied after the file block, so the defaults of 0 ("all") take effect when no file
        // exists or reading it failed.
        hbrComboBox.setSelectedIndex(hbrComboBoxSelectedIndex);
        statusComboBox.setSelectedIndex(statusComboBoxSelectedIndex);
        insuTpCdComboBox.setSelectedIndex(insuTpCdComboBoxSelectIndex);

        // "this." is needed because the local Date variables above shadow the date chooser fields.
        this.fromDt.setDate(fromDt);
        this.toDt.setDate(toDt);
    }

    /**
     * Writes the three combo indexes to the same file that loadSearchCondition reads, so the file
     * name built in both methods must stay identical. Errors are logged and not raised.
     */
    private void saveSearchCondition() {
        int hbrComboBoxSelectedIndex = hbrComboBox.getSelectedIndex();
        int statusComboBoxSelectedIndex = statusComboBox.getSelectedIndex();
        int insuTpCdComboBoxSelectIndex = insuTpCdComboBox.getSelectedIndex();

        OutputStream out = null;
        try {
            File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
            if (!frameDir.exists()) {
                frameDir.mkdirs();
            }
            String filename = this.getFrame().getClass().getSimpleName() + "_" + this.getClass().getSimpleName();
            filename = filename.toLowerCase();
            File target = new File(frameDir, filename);

            // 화면 자동기동 조건 설정
            Properties prop = new Properties();

            prop.setProperty("hbrComboBoxSelectedIndex", "" + hbrComboBoxSelectedIndex);
            prop.setProperty("statusComboBoxSelectedIndex", "" + statusComboBoxSelectedIndex);
            prop.setProperty("insuTpCdComboBoxSelectIndex", "" + insuTpCdComboBoxSelectIndex);

            // FileOutputStream replaces any previous file contents, so only the latest three keys
            // are kept.
            out = new BufferedOutputStream(new FileOutputStream(target));
            prop.store(out, null);
            out.flush();

        } catch (Throwable e) {
            logger.error("(접수전)청구오류점검 화면 검색조건을 저장하는 도중 오류가 발생하였습니다.", e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Runs after the panel is shown. It restores the filters, then programmatically clicks Search,
     * which calls selectList(1) through actionPerformed.
     */
    @Override
    public void afterOpened() {
        // 화면 기동 후 자동으로 검색을 수행
        loadSearchCondition();
        searchButton.requestFocus();
        searchButton.doClick();
    }

    /**
     * Saves the filters first, then makes sure an empty work/SendResult.txt exists under the home
     * directory. A failure to create it is only logged.
     */
    @Override
    public void afterClosed() {
        saveSearchCondition();

        String resultFileName = "SendResult.txt";
        try {
            File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
            if (!workOut.exists()) {
                FileUtils.forceMkdir(workOut);
            }

            File sendResultFile = new File(workOut, resultFileName); // 송신결과 파일이 없으면 빈 파일로 생성한다.
            if (!sendResultFile.exists()) {
                FileUtils.touch(sendResultFile);
            }
        } catch (Throwable ex) {
            logger.error(resultFileName + "을 생성하지 못했습니다.", ex);
        }
    }

    public String getTitle() {
        return "(접수전)청구오류점검 송신                                                                                     고객센터 0000-0000";
    }

    /**
     * Finds which button fired by comparing the event source to each button field. Send and delete
     * failures are caught as Throwable and shown through processError.
     */
    public void actionPerformed(ActionEvent event) { // 이벤트 처리.
        Object object = event.getSource();
        if (object == searchButton) {
            selectList(1);

        } else if (object == testSendButton) {
            try {
                sendList("1"); //dmdTpCd "1":테스트송신

            } catch (Throwable e) {
                processError(e, "청구문서 송신((접수전)청구오류점검) 중 오류가 발생하였습니다");
            }

        } else if (object == deleteButton) {
            try {
                deleteData();

            } catch (Throwable e) {
                processError(e, "청구문서 삭제 중 오류가 발생하였습니다");
            }

        } else if (object == closeButton) {
            close();
        }
    }

    /**
     * Logs the error, then shows a DdmdException with its own details; any other error gets the
     * fixed message passed in.
     */
    private void processError(Throwable e, String message) {
        logger.error(message, e);
        if (e instanceof DdmdException) {
            SgMessageHnd.msgErrorView(this, (DdmdException) e);
        } else {
            SgMessageHnd.msgErrorView(this, message);
        }
    }

    /**
     * Throws a NullPointerException for a key that is not in COLUMN_KEYS, because the null Integer
     * from the map is unboxed.
     */
    private String getColumnName(String key) {
        return COLUMN_HEADERS[columnKeymap.get(key)];
    }

    /**
     * Same key lookup as getColumnName, but returns the array position used to index row Object[]
     * data.
     */
    public int getColumnIdx(String key) {
        return columnKeymap.get(key);
    }

    /**
     * Gathers document id, care-institution code and send type from every successfully sent
     * document into DmdRef objects and asks the controller for their receipt status in one call.
     * Any failure is rethrown as DdmdException code 1107.
     */
    @SuppressWarnings("unchecked")
    private void searchStatus() throws DdmdException {
        try {
            List<RequestDocument> data = cont.searchSendSuccList();
            if (data != null && data.size() > 0) {
                List<DmdRef> dmdRefs = new ArrayList<DmdRef>(data.size());
                for (Iterator<RequestDocument> it = data.iterator(); it.hasNext();) {
                    RequestDocument rd = it.next();
                    DmdRef dmdref = new DmdRef();
                    dmdref.setDmdDocId(rd.getDmdDocId());
                    dmdref.setYkiho(rd.getYkiho());
                    dmdref.setDmdTpCd(rd.getDmdTpCd());
                    dmdRefs.add(dmdref);

                } // dmddocid를 모아서
                cont.sendDmdStatus(dmdRefs);

            }
        } catch (Throwable t) {
            logger.error("접수현황 조회 처리 실패", t);
            throw new DdmdException(1107, "청구문서 접수현황 조회 도중 오류가 발생하였습니다.", t);
        }
    }

    /**
     * Builds one RequestDocument per selected row, skipping rows already finished under a
     * different institution code. It then cancels the whole send if any attached document name
     * matches EXCLUDE_PRE_SEND_LIST. After that it runs the controller's resend and duplicate
     * checks before calling sendDmdDocs.
     */
    @SuppressWarnings("unchecked")
    private void sendList(String dmdTpCd) throws DdmdException {
        int[] row = table.getSelectedRows();
        int rowLen = row.length;
        if (rowLen == 0) {
            SgMessageHnd.msgCommonView(this.getParentFrame(), "송신 대상이 지정되지 않았습니다.");
            return;
        }

        List<RequestDocument> rds = new ArrayList<RequestDocument>(rowLen);

        String ykiho = SystemInfoController.getYkiho();
        List<String> warningListForPreExam = new ArrayList<String>();
        for (int i = 0; i < rowLen; i++) { // 청구문서아이디, 청구문서명, 청구문서타입,수신처 내역을 설정한다
            Object[] data = table.getArray()[row[i]];

            // statCd holds an Integer because selectList stores rd.getDmdStatCd() in that column,
            // so this cast depends on that row layout.
            int stat = (Integer) data[getColumnIdx("statCd")];
            String dmdTtl = (String) data[getColumnIdx("dmdTtl")];
            String dmdDocId = (String) data[getColumnIdx("dmdDocId")];
            // Reads the document's .dat properties; the result is empty when the file is missing
            // or cannot be read.
            Properties docDatProperties = this.loadDmdDataProperties(dmdDocId);

            // For status 1 or 3, the row is skipped with a message when the stored institution
            // code differs from the current one, ignoring case. If the current code is null while
            // a stored code exists, equalsIgnoreCase(null) returns false, so that row is skipped
            // too.
            if (stat == 1 || stat == 3) {
                String oldYkiho = docDatProperties.getProperty("ykiho");
                logger.debug("이전 전송 시 요양기관기호: " + oldYkiho);
                if (oldYkiho != null) {
                    boolean equalsYkiho = false;
                    if (ykiho != null) {
                        equalsYkiho = ykiho.equalsIgnoreCase(oldYkiho);
                    } else if (oldYkiho != null) {
                        equalsYkiho = oldYkiho.equalsIgnoreCase(ykiho);
                    }

                    if (!equalsYkiho) {
                        SgMessageHnd.msgCommonView(this.getParentComponent(), "[" + dmdTtl + "] 문서는 기존에 다른 요양기호로 청구완료된 상태입니다");
                        // Skips only this row; the remaining selected rows are still processed.
                        continue;
                    }
                }
            } //청구완료 된 건 중에서 요양기관 기호가 서로 다른 경우가 있다면 기존과 다른 기호로 청구 완료된 이력이 있으므로 특별히 케어하도록 한다
            // The send type comes from the method argument, not from the row's own dmdTpCdVal, and
            // ykiho is always the current institution code.
            RequestDocument rd = new RequestDocument();
            rd.setDmdDocId(dmdDocId);
            rd.setDmdTpCd(dmdTpCd);
            rd.setDmdTtl(dmdTtl);

            rd.setDmdDocCnt((Integer) data[getColumnIdx("dmdDocCnt")]);
            rd.setApndFileCnt((Integer) data[getColumnIdx("apndFileCnt")]);
            rd.setYkiho(ykiho);
            rd.setTotFileSz((Long) data[getColumnIdx("totFileSz")]);

            rd.setDiagFrDd((String) data[getColumnIdx("diagFrDd")]);
            rd.setDiagEndDd((String) data[getColumnIdx("diagEndDd")]);
            rd.setSwHbrCd((String) data[getColumnIdx("swHbrCd")]);
            rd.setDmdNos((String) data[getColumnIdx("dmdNos")]);

            rd.setInsuTpCd((String) data[getColumnIdx("insuTpCd")]);

            rds.add(rd);

            // For each document entry, the display name is matched against each phrase. Each
            // phrase is recorded at most once, and the inner loop stops after the first newly
            // recorded phrase for that name.
            String docNm = null;

            Map<String, String> params = new HashMap<String, String>();
            params.put("dmdDocId", dmdDocId);

            List<RequestDocumentInfo> rdi = cont.selectInfoList(params);
            for (RequestDocumentInfo rdif : rdi) {
                docNm = ClientConstants.getDmdDocNm(rdif.getDocNm());
                if (docNm == null) {
                    continue;
                }

                for (String execludePreSendString : EXCLUDE_PRE_SEND_LIST) {
                    if (docNm.contains(execludePreSendString) && !warningListForPreExam.contains(execludePreSendString)) {
                        warningListForPreExam.add(execludePreSendString);
                        break;
                    }
                }
            }
        }

        // Any match aborts the send for every selected row, including rows with no match. The
        // phrases are sorted and listed one per line in quotes.
        if (warningListForPreExam.size() > 0) {
            Collections.sort(warningListForPreExam);
            StringBuilder sb = new StringBuilder();
            for (String dmdTtl : warningListForPreExam) {
                sb.append("\"").append(dmdTtl).append("\"");
                sb.append("\n");
            }
            sb.append("는 (접수전)청구오류점검 대상 서식이 아닙니다.");
            SgMessageHnd.msgWarnView(this.getParentFrame(), sb.toString());
            return;
        }

        // rds is empty when every selected row was skipped for a code mismatch; then nothing is
        // sent and no message appears.
        if (rds.size() > 0) {
            // 송신 대상 문서정보를 송신한다.
            SgMessageHnd.msgCommonView(this.getParentFrame(), "(접수전)청구오류점검 서비스를 위한 송신 작업을 수행합니다.\n\n(접수전)청구오류점검 송신 건은 청구와 연계되지 않으며\n실제 청구는 청구메뉴에서만 가능합니다.");

            boolean isExistInfoMsg = false;

            // If the resend check returns a message and the user confirms, the duplicate-send
            // check is skipped. If the user declines either question, nothing is sent.
            String message = cont.checkReSndList(rds);
            if (message.length() > 0) {
                isExistInfoMsg = true;
                if (!SgMessageHnd.msgCommonQue(this.getParentFrame(), message)) {
                    return;
                }
            }
            if (!isExistInfoMsg) {
                message = cont.checkDpSndList(rds);
                if (message.length() > 0) {
                    if (!SgMessageHnd.msgCommonQue(this.getParentFrame(), message)) {
                        return;
                    }
                }
            }
            cont.sendDmdDocs(rds);
        }
    }

    /**
     * Returns properties from <dmd directory>/<dmdDocId>/<dmdDocId>.dat. An IOException is
     * ignored, so a caller may get an empty or partly loaded set.
     */
    private Properties loadDmdDataProperties(String dmdDocId) {
        String dmdDir = SystemInfoController.getDmdDirectoryPath();
        File docDir = new File(dmdDir, dmdDocId);

        File docDatFile = new File(docDir, dmdDocId + ".dat");
        Properties docDatProperties = new Properties();

        if (docDatFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(docDatFile);
                docDatProperties.load(in);
            } catch (IOException consume) {
                //NO-OP
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        return docDatProperties;
    }

    @SuppressWarnings("unchecked")
    public void deleteData() throws DdmdException {
        int[] delRows = table.getSelectedRows();
        if (delRows.length == 0) {
            SgMessageHnd.msgCommonView(this.getParentFrame(), "삭제 대상이 지정되지 않았습니다.");
            return;
        }

        List<String> delIds = new ArrayList<String>();
        List<String> delTitles = new ArrayList<String>();
        for (int i = 0; i < delRows.length; i++) {
            delIds.add((String) table.getValueAt(delRows[i], getColumnName("dmdDocId")));
            delTitles.add((String) table.getValueAt(delRows[i], getColumnName("dmdTtl")));
        }

        String message = delTitles.get(0);

        if (delTitles.size() > 1) {
            message += " 외 " + (delTitles.size() - 1) + " 건";
        }

        if (SgMessageHnd.msgCommonQue(this, "선택한 문서[" + message + "]를 삭제 하시겠습니까?")) {
            // The controller gets the hidden dmdDocId values of all selected rows, along with a
            // fixed 0 as its second argument.
            cont.deleteList(delIds, 0);
        }

        selectList(2);
    }

    /**
     * Runs the search with the current filters, rebuilds the main table, and selects and shows the
     * first row. The argument is not read.
     */
    public void selectList(int sndStatusFlg) {
        // sndStatusFlg 미사용
        Date fromDate = fromDt.getDate();
        if (fromDate == null) {
            SgMessageHnd.msgWarnView(this.getParentComponent(), "생성일자 형식이 잘못되었습니다.");
            return;
        }
        Date toDate = toDt.getDate();
        if (toDate == null) {
            SgMessageHnd.msgWarnView(this.getParentComponent(), "생성일자 형식이 잘못되었습니다.");
            return;
        }

        try {
            String ykiho = SystemInfoController.getYkiho();

            String sHbrCd = null;
            DmdSWInfoContainer swInfos = context.getDmdSWInfoContainer();
            // Index 0 means "all" and sends a null receiver code.
            if (hbrComboBox.getSelectedIndex() > 0) {
                sHbrCd = swInfos.getHbrCd((String) hbrComboBox.getSelectedItem());
            }

            // Both lookups rely on the combo item order matching the ClientConstants arrays they
            // index.
            int dmdStatCd = ClientConstants.DMD_STATUS[statusComboBox.getSelectedIndex()];

            String insuTpCd = ClientConstants.INSU_TP_CD_STATUS[insuTpCdComboBox.getSelectedIndex()];

            List<RequestDocument> data = cont.selectList(fromDate, toDate, sHbrCd, dmdStatCd, ykiho, insuTpCd);

            // clearData runs only after the controller call succeeds, so a failed query leaves the
            // previous rows on screen.
            clearData();
            GeneralTableModel model = table.getGeneralModel();
            for (RequestDocument rd : data) {
                String hbrCd = rd.getHbrCd();
                String hbrCdName = swInfos == null ? null : swInfos.getHbrInfos().get(hbrCd);
                String statTxt = ClientConstants.DMD_STATUS_STRINGS.get(rd.getDmdStatCd());

                // Values are laid out in COLUMN_KEYS order with "N" in the check column. The ykiho
                // column holds the current institution code, not a value from the document.
                Object[] rowData = {"N", rd.getDmdTtl(), hbrCdName, swInfos == null ? null : swInfos.getDmdTps().get(rd.getDmdTpCd()),
                                    rd.getRegDt(), rd.getSndEndDt(), statTxt, rd.getDmdDocCnt(), rd.getTotFileSz(),
                                    rd.getDmdDocId(), rd.getApndFileCnt(), rd.getSndStaDt(), rd.getDmdStatCd(), rd.getDmdNos(), rd.getDiagFrDd(),
                                    rd.getDiagEndDd(), rd.getDmdTpCd(), rd.getSwHbrCd(), ykiho, rd.getInsuTpCd()
                };
                model.addRow(rowData);
            }
            int dataCnt = data.size();
            // Shows the row count in the list title, for example " (12 건)".
            tablePanelTitleLabel.setText(" (" + dataCnt + " 건)");

            // 테이블에 데이터가 있을 경우 처음 row의 데이터를 선택한다
            if (dataCnt != 0) {
                // Column 3 is used so the overridden changeSelection does not toggle row 0's check
                // cell; the detail for that row is then loaded directly.
                table.changeSelection(0, 3, false, false);
                table.requestFocus();

                String dmdDocId = table.getValueAt(0, getColumnName("dmdDocId")).toString();
                int statCd = Integer.parseInt(table.getValueAt(0, getColumnName("statCd")).toString());
                selectDetail(0, dmdDocId, statCd); // 상세정보 보기
            }

        } catch (Throwable t) {
            logger.error("청구문서 목록 처리 실패", t);
            JOptionPane.showMessageDialog(this.getParentComponent(), "데이터 조회 수행 중 오류가 발생하였습니다", "오류", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Empties the main table, the detail fields and both side tables. Passing -1 to setAttachCnt
     * leaves the attachment title without a count.
     */
    public void clearData() {
        table.clearAllData();
        // 상세
        textFieldInsuTpCd.setText("");
        reSndCntText.setText("");
        sndStartDtText.setText("");
        sndEndDtText.setText("");
        errorText.setText("");
        errTA.setText("");

        textFieldDmdDocId.setText("");

        docTable.clearAllData();
        attachTable.clearAllData();
        setAttachCnt(-1);

        table.deselectAllRows();
    }

    /**
     * With several rows selected, getSelectedRow returns the lowest selected index, so the detail
     * area shows that row.
     */
    private void tableClicked() {
        if (table.getSelectedRow() < 0) {
            return;
        }

        int index = table.getSelectedRow();

        String dmdDocId = table.getValueAt(index, getColumnName("dmdDocId")).toString();
        int statCd = Integer.parseInt(table.getValueAt(index, getColumnName("statCd")).toString());
        selectDetail(index, dmdDocId, statCd); // 상세정보 보기
    }

    /**
     * Clears the detail fields, then fills send info, the latest error (only when the status code
     * is not 1), the error count and the two lists. The first failure is logged and ends the
     * loading, so the steps after it are left as they are.
     */
    private void selectDetail(int index, String dmdDocId, int statCd) { // 상세정보 보기
        // 상세정보 초기화
        reSndCntText.setText("");
        sndStartDtText.setText("");
        sndEndDtText.setText("");
        errTA.setText("");
        errorText.setText("");
        textFieldDmdDocId.setText("");
        textFieldInsuTpCd.setText("");

        try {

            setDetailDMD(index, statCd);
            if (statCd != 1) {
                setDetailErr(dmdDocId);
            }

            setErrorCount(dmdDocId);
            setInfoListTp(index, dmdDocId);

        } catch (Throwable e) {
            logger.error("청구문서 상세정보 로딩 실패", e);
        }

    }

    /**
     * Shows the DAO's error count for the document, or blank for null or "0".
     */
    private void setErrorCount(String dmdDocId) throws DataAccessException {
        String errCount = ClientDAOHolder.getErrorInfoDAO().selectErrorCount(dmdDocId);
        if (errCount == null || errCount.equals("0")) {
            errorText.setText("");
        } else {
            errorText.setText(errCount);
        }
    }

    /**
     * Fills the document id and insurance name from hidden columns. For status 0 the send fields
     * stay blank; otherwise it shows the send start and end times and the resend count.
     */
    private void setDetailDMD(int index, int dmdStatCd) { // 청구문서의 상세속성을 가져옴.

        String dmdDocId = StringHelper.nullCheck(table.getValueAt(index, getColumnName("dmdDocId")));
        textFieldDmdDocId.setText(dmdDocId);

        String insuTpCd = StringHelper.nullCheck(table.getValueAt(index, getColumnName("insuTpCd")));
        textFieldInsuTpCd.setText(ClientConstants.getInsuTpNm(insuTpCd));

        if (dmdStatCd == 0) {
            reSndCntText.setText("");
            sndStartDtText.setText("");
            sndEndDtText.setText("");
        } else {
            String startDt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("sndStaDt")));
            sndStartDtText.setText(startDt); //송신시작일시

            String endDt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("sndDt")));
            sndEndDtText.setText(endDt); //송신완료일시

            String ykiho = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ykiho")));
            String dmdTpCd = StringHelper.nullCheck(table.getValueAt(index, getColumnName("dmdTpCdVal")));
            int reSndCnt = 0;

            try {
                // The count includes the first normal send, so one is subtracted: 3 sends show as
                // 2, and 0 stays 0. If the query fails, the count is logged and shown as 0.
                reSndCnt = cont.searchSndCnt(dmdDocId, dmdTpCd, ykiho, false);
                if (reSndCnt > 0) {
                    reSndCnt--; //일반송신 횟수가 있으므로 1 감소처리.
                }
            } catch (DataAccessException e) {
                logger.error("[청구문서아이디=" + dmdDocId + ", 청구구분=" + dmdTpCd + "]재 전송 횟수 조회 실패", e);
            }
            reSndCntText.setText(String.valueOf(reSndCnt));
        }
    }

    /**
     * Shows the reason from the most recent error record for the document, or empty text when
     * there is none.
     */
    private void setDetailErr(String dmdDocId) throws DdmdException {
        ErrorInfo errInfo = ClientDAOHolder.getErrorInfoDAO().selectRecentErrByRefId(dmdDocId);
        String errStr = "";
        if (errInfo != null) {
            errStr = errInfo.getErrRs();
        }

        errTA.setText(errStr);
        // Moves the caret to the start so a long reason is scrolled to its first line.
        errTA.setCaretPosition(0);
    }

    /**
     * Loads the document's info rows into the two side tables by type: 0 goes to the claim list, 1
     * to the attachment list, and any other type is ignored. If the controller returns null, the
     * method returns before either table is touched.
     */
    @SuppressWarnings("unchecked")
    void setInfoListTp(int index, String dmdDocId) throws DdmdException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dmdDocId", dmdDocId);

        List<RequestDocumentInfo> data = cont.selectInfoList(params);
        if (data == null) {
            return;
        }

        // 기존 값 제거
        docTable.clearAllData();
        GeneralTableModel docMdl = docTable.getGeneralModel();
        attachTable.clearAllData();
        GeneralTableModel attachMdl = attachTable.getGeneralModel();

        // The attachment count in the title comes from the main table's apndFileCnt column, not
        // from the number of type-1 rows added below.
        int attachCnt = (Integer) table.getValueAt(index, getColumnName("apndFileCnt"));

        setAttachCnt(attachCnt);

        int len = data.size();
        for (int ii = 0; ii < len; ii++) {
            RequestDocumentInfo rd = data.get(ii);
            switch (rd.getDmdDocTp()) {
                case 0: // 청구문서 목록을 추가한다
                    docMdl.addRow(new String[] {
                                      ClientConstants.getDmdDocNm(rd.getDocNm()),
                                      String.valueOf(rd.getDocCnt())
                                  });
                    break;
                case 1: // 첨부파일 목록을 추가한다
                    attachMdl.addRow(new String[] {
                                         ClientConstants.getDmdDocNm(rd.getDocNm()),
                                         String.valueOf(FileUtil.getFilesizeString(rd.getFileSz()))});
                    break;
            }
        }
    }

    /**
     * Makes every column read-only, gives the name column 280 pixels with the next column
     * absorbing resizes, and centres the count column.
     */
    private void setDocTableInit() {
        int col = docTable.getColumnCount();
        for (int i = 0; i < col; i++) {
            docTable.setColumnEditable(i, false);
        }

        docTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) docTable.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(280);

        docTable.getColumn(docInfoHeader[1]).setCellRenderer(new DdmdCellRenderer(SwingConstants.CENTER));
    }

    /**
     * Same setup as the document table, but the file-size column is right-aligned.
     */
    private void setAttachTableInit() {
        int col = attachTable.getColumnCount();
        for (int i = 0; i < col; i++) {
            attachTable.setColumnEditable(i, false);
        }

        attachTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) attachTable.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(280);

        attachTable.getColumn(attachHeader[1]).setCellRenderer(new DdmdCellRenderer(SwingConstants.RIGHT));
    }

    /**
     * Appends the count only when it is above 0: 2 gives "첨부파일 목록 (2 건)", while 0 or -1 show the
     * bare title.
     */
    private void setAttachCnt(int attachCnt) {
        String title = "첨부파일 목록 ";

        if (attachCnt > 0) {
            title += "(" + attachCnt + " 건)";
        }

        attachLabel.setText(title);
    }

}
