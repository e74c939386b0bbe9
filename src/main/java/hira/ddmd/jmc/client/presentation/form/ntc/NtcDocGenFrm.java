/*
 * Swing panel for finding received notice documents within a receive-date range, filtered by
 * sender, insurance type and status, and for regenerating or deleting the rows the user selects.
 * The constructor builds the search bar, button row, list table and a read-only detail area.
 * afterOpened restores the saved combo choices, sets the last three months as the date range and
 * fires a search. search fills the table from ReceiveController through COLUMN_KEYS order, and
 * each row selection copies that row's hidden columns into the detail fields. ntcDocGen and delete
 * act on the selected rows, and afterClosed writes the combo choices back to the properties file
 * that loadSearchCondition reads.
 */
package hira.ddmd.jmc.client.presentation.form.ntc;

import com.toedter.calendar.JDateChooser;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.model.dto.ErrorInfo;
import hira.ddmd.jmc.client.model.dto.ResultDocument;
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
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.controller.ntc.ReceiveController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.client.util.StringHelper;
import hira.ddmd.jmc.common.DdmdException;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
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

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Implements ActionListener itself, so all four buttons route through actionPerformed and are told
 * apart by source identity.
 */
public class NtcDocGenFrm extends AbstractPanel implements NtcFrm, ActionListener {
    private static final long serialVersionUID = 5827614777334407447L;

    /**
     * Named category shared by every log call in this panel.
     */
    private final Logger logger = Logger.getLogger("NTC");

    /**
     * Singleton context; its DmdSWInfoContainer turns sender codes into display names and back.
     */
    private ClientContext context = ClientContext.getInstance();

    /**
     * Performs the list query, the zip generation of notices and the deletion; the panel only
     * gathers arguments and redraws.
     */
    private ReceiveController controller = new ReceiveController();

    /**
     * Both date choosers must give a non-null date before search queries anything.
     */
    private JDateChooser fromDt;
    private JDateChooser toDt;
    /**
     * Index 0 is "전체", followed by sender names ordered by sender code; search turns the chosen
     * name back into a code with getHbrCd.
     */
    private JComboBox hbrComboBox; // 발신처
    /**
     * Items are added in the order of ClientConstants.NTC_DOC_STATUS, so the selected index picks
     * the status code from that array directly.
     */
    private JComboBox statusComboBox; // 상태
    /**
     * Items follow ClientConstants.INSU_TP_CD_STATUS in order, so the selected index picks the
     * insurance code from that array.
     */
    private JComboBox insuTpCdComboBox; // 보험구분

    private JButton searchButton; // 검색
    private JButton ntcDocGenButton; // 통보서생성
    private JButton deleteButton; // 삭제
    private JButton closeButton;

    /**
     * Also shows the row count as "(n 건)" after each search or delete.
     */
    private JLabel tablePanelTitleLabel;

    private DdmdSortTable table; // 통보서 목록
    /**
     * Parallel to COLUMN_WIDTHS and COLUMN_KEYS. Columns are looked up by header text through
     * getColumnName, so each header must stay unique.
     */
    private static final String[] COLUMN_HEADERS = { // 통보서 목록 컬럼 명칭

            "선택", // 0
            "제목", // 1
            "발신처", // 2
            "청구구분", // 3
            "수신일시", // 4
            "통보서생성일시", // 5
            "상태", // 6
            "문서수", // 7
            "파일크기", // 8
            "문서ID", // 9
            "상태코드", // 10
            "발신처코드", // 11
            "수신시작일시", // 12
            "데이터센터도착일시", // 13
            "청구구분코드", // 14
            "요양기관기호", // 15
            "보험구분", // 16
            "통보문서코드", // 17
            "통보문서번호" // 18
    };

    /**
     * Only the first seven columns get a visible width; from index 7 on the width is 0, and the
     * constructor also hides them with setColumnWidthZero.
     */
    private static final int COLUMN_WIDTHS[] = { // 통보서 목록 컬럼 Width
            25, 245, 55, 125, 120, 120, 102, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    // 통보서 목록 컬럼 매칭 데이터
    private static final String[] COLUMN_KEYS = { "chk", "ntcTtl", "hbrCdName", "dmdTpCdName", "recpEndDt", "trfDt", "statTxt", "ntcDocCnt", "ntcFileLen", "ntcDocId", "ntcStatCd", "hbrCd", "recpStaDt", "arivDt",
            "dmdTpCd", "ykiho", "insuTpCd", "ntcDocCd", "ntcDocNo" };

    /**
     * Index 7 is "ntcDocCnt". Hidden columns stay in the model so the detail area, generation and
     * delete can read them.
     */
    private final static int HIDDEN_START_IDX = 7; // 숨김 컬럼 시작 인덱스

    /**
     * Key to column index, for example "ntcDocId" maps to 9; filled once in the static block
     * below.
     */
    private static Map<String, Integer> columnKeymap = new HashMap<String, Integer>();
    static {
        // The loop runs over COLUMN_HEADERS.length, so COLUMN_KEYS needs at least that many
        // entries or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < COLUMN_HEADERS.length; i++) {
            columnKeymap.put(COLUMN_KEYS[i], i);
        }
    }

    /**
     * The detail fields below are all read-only and are filled by setDetailNTC and setDetailErr
     * from the selected row.
     */
    private JTextField insuTpCdTextField; // 보험구분
    private JTextField ntcDocCdTextField; // 통보문서명
    private JTextField receiveDateTextField; // 데이터센터 도착일시
    private JTextField receiveStartDateTextField; // 수신 시작일시
    private JTextField receiveEndDateTextField; // 수신 종료일시
    private JTextField ntcDocIdTextField; // 문서 ID
    private JTextField ntcDocCntTextField; // 문서수
    private JTextField ntcFileLenTextField; // 파일크기
    private JTextArea referenceTextArea; // 참조
    private JTextArea ntcDocNoTextArea; // 통보문서번호

    /**
     * Every combo is filled here, before afterOpened runs, so loadSearchCondition can check saved
     * indexes against the item counts.
     */
    public NtcDocGenFrm() {
        // Null layout: each child is placed by its own setBounds call, so moving one control means
        // editing its coordinates.
        setLayout(null);
        setPreferredSize(new Dimension(835, 536));
        setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);

        JPanel searchPanel = new SubPanel(); // 검색조건 패널
        searchPanel.setBounds(12, 10, 811, 38);
        add(searchPanel);
        searchPanel.setLayout(null);

        JLabel dateLabel = new SubLabel("수신일시");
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

        JLabel hbrLabel = new SubLabel("발신처");
        hbrLabel.setBounds(287, 11, 43, 15);
        searchPanel.add(hbrLabel);

        hbrComboBox = new ComboBox();
        hbrComboBox.setBounds(333, 7, 74, 23);
        searchPanel.add(hbrComboBox);
        hbrComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);

        // When no container is available the sender combo holds only "전체".
        DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();

        hbrComboBox.addItem("전체");
        if (swInfos != null) {
            Map<String, String> hbrInfos = swInfos.getHbrInfos();

            // Keys are copied into a list and sorted so the names appear in sender-code order, not
            // in the map's iteration order.
            List<String> sortedHbrCds = new ArrayList<String>();
            sortedHbrCds.addAll(hbrInfos.keySet());

            Collections.sort(sortedHbrCds); // 발신처 정렬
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

        // The empty code is listed as "전체"; every other code is shown by its mapped name, keeping
        // combo index equal to array index.
        for (String insuTpCd : ClientConstants.INSU_TP_CD_STATUS) {
            if (insuTpCd.equals("")) {
                insuTpCdComboBox.addItem("전체");
            }
            else {
                insuTpCdComboBox.addItem(ClientConstants.INSU_TP_CD_MAPPING_NAME.get(insuTpCd));
            }
        }

        JLabel statusLabel = new SubLabel("상태");
        statusLabel.setBounds(576, 11, 34, 15);
        searchPanel.add(statusLabel);

        statusComboBox = new ComboBox();
        statusComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        statusComboBox.setBounds(609, 7, 115, 23);
        searchPanel.add(statusComboBox);

        // Each status code is shown through its label, so index i of the combo matches
        // NTC_DOC_STATUS[i].
        for (int i = 0; i < ClientConstants.NTC_DOC_STATUS.length; i++) {
            statusComboBox.addItem(ClientConstants.NTC_DOC_STATUS_STRINGS.get(ClientConstants.NTC_DOC_STATUS[i]));
        }

        searchButton = new Button("button.search");
        searchButton.setBounds(740, 8, searchButton.getWidth(), searchButton.getHeight());
        searchPanel.add(searchButton);
        searchButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        buttonPanel.setBounds(12, 58, 811, 21);
        add(buttonPanel);
        buttonPanel.setLayout(null);

        // Buttons are laid out right to left from x=750, each placed 2 pixels left of the previous
        // one. For example, a delete button 60 wide lands at x=688.
        int idx = 750, padding = 2;

        closeButton = new Button("button.close");
        closeButton.setBounds(idx, 0, closeButton.getWidth(), closeButton.getHeight());
        buttonPanel.add(closeButton);
        closeButton.addActionListener(this);

        deleteButton = new Button("button.delete");
        idx -= (padding + deleteButton.getWidth());
        deleteButton.setBounds(idx, 0, deleteButton.getWidth(), deleteButton.getHeight());
        buttonPanel.add(deleteButton);
        deleteButton.addActionListener(this);

        ntcDocGenButton = new Button("button.notice.create");
        idx -= (padding + ntcDocGenButton.getWidth());
        ntcDocGenButton.setBounds(idx, 0, ntcDocGenButton.getWidth(), ntcDocGenButton.getHeight());
        buttonPanel.add(ntcDocGenButton);
        ntcDocGenButton.addActionListener(this);

        tablePanelTitleLabel = new Label("title.ntc.list");
        tablePanelTitleLabel.setBounds(12, 89, 811, 15);
        add(tablePanelTitleLabel);

        JPanel tablePanel = new JPanel();
        tablePanel.setBounds(12, 114, 811, 195);
        add(tablePanel);

        // changeSelection is overridden so a click in the check column flips that row's "Y"/"N"
        // value while the normal row selection still happens.
        table = new DdmdSortTable(COLUMN_HEADERS) {
            private static final long serialVersionUID = -4786497893925953708L;

            // columnSelectionAllowed = false, rowSelectionAllowed = true 일 때
            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                super.changeSelection(rowIndex, columnIndex, toggle, extend);

                // Only column 0 toggles. search selects with column 3, so its first-row selection
                // never flips a check value.
                if (columnIndex == 0) {
                    // select, unselect
                    String value = (String) table.getValueAt(rowIndex, columnIndex);
                    // The check value is a string. Anything other than "Y", including null,
                    // becomes "Y".
                    value = "Y".equals(value) ? "N" : "Y";
                    table.setValueAt(value, rowIndex, 0);

                    // update header
                    CheckBoxHeaderRenderer headerRenderer = (CheckBoxHeaderRenderer) table.getColumnModel().getColumn(0).getHeaderRenderer();
                    // Sets the header checkbox when the selected-row count equals the row count
                    // and it is not yet set; in every other case a set header is cleared. The
                    // header is repainted after either change.
                    if (table.getSelectedRowCount() == table.getRowCount() && !headerRenderer.isSelected()) {
                        headerRenderer.setSelected(true);
                        table.getTableHeader().repaint();
                    }
                    else if (headerRenderer.isSelected()) {
                        headerRenderer.setSelected(false);
                        table.getTableHeader().repaint();
                    }
                }
            }

        };

        tablePanel.setLayout(new BorderLayout(0, 0));
        JScrollPane tablePane = new JScrollPane(table);
        tablePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tablePanel.add(tablePane);

        // Multiple selection matters: ntcDocGen and delete act on getSelectedRows, not on the
        // "Y"/"N" values in the check column.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Auto-resize is off so the fixed widths hold and the hidden columns stay at zero width;
        // wider content scrolls sideways.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // 테이블 컬럼 설정 및 숨김필드 숨김처리
        int col = table.getColumnCount();
        for (int i = 0; i < col; i++) {
            table.setColumnEditable(i, false);
            table.setPreferredWidth(i, COLUMN_WIDTHS[i]);
        }

        // Hides every column from HIDDEN_START_IDX up to the table's column count.
        for (int i = HIDDEN_START_IDX; i < col; i++) {
            table.setColumnWidthZero(table.getColumnName(i));
        }

        CheckBoxCellRenderer cellRenderer = new CheckBoxCellRenderer(SwingConstants.CENTER);

        // Set the header renderer, editor and cell renderer for the "chk" column
        table.getColumn(getColumnName("chk")).setHeaderRenderer(new CheckBoxHeaderRenderer(table));
        table.getColumn(getColumnName("chk")).setCellEditor(new DefaultCellEditor(new JCheckBox()));
        table.getColumn(getColumnName("chk")).setCellRenderer(cellRenderer);

        // Centres text in the sender, claim type, receive, transfer, status and document ID
        // columns.
        setCellRenderer(); // 문자열 중앙 정렬

        // Clicks in column 0 only toggle the check value (handled in changeSelection), so they do
        // not refresh the detail area.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                if (table.columnAtPoint(event.getPoint()) == 0) {
                    return;
                }
                tableClicked();
            }
        });

        // Arrow keys move the selection without a mouse click, so the detail area is refreshed on
        // key release for up and down.
        table.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                int keyCode = e.getKeyCode();
                if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
                    tableClicked();
                }
            }
        });

        JLabel detailPanelTitleLabel = new Label("title.ntcdetail.list");

        detailPanelTitleLabel.setBounds(12, 324, 811, 15);
        add(detailPanelTitleLabel);

        JPanel detailPanel = new SubPanel(); // 상세정보 패널
        detailPanel.setBounds(12, 349, 811, 180);
        add(detailPanel);
        detailPanel.setLayout(null);

        JLabel labelInsuTpCd = new SubLabel("보험구분");
        labelInsuTpCd.setBounds(12, 10, 54, 15);
        detailPanel.add(labelInsuTpCd);

        insuTpCdTextField = new TextField();
        insuTpCdTextField.setHorizontalAlignment(SwingConstants.LEFT);
        insuTpCdTextField.setEditable(false);
        insuTpCdTextField.setColumns(10);
        insuTpCdTextField.setBounds(99, 7, 70, 21);
        detailPanel.add(insuTpCdTextField);

        JLabel receiveDateLabel = new SubLabel("데이터센터 도착일시");
        receiveDateLabel.setBounds(283, 10, 118, 15);
        detailPanel.add(receiveDateLabel);

        receiveDateTextField = new TextField();
        receiveDateTextField.setHorizontalAlignment(SwingConstants.CENTER);
        receiveDateTextField.setEditable(false);
        receiveDateTextField.setBounds(406, 7, 111, 21);
        detailPanel.add(receiveDateTextField);

        JLabel labelDmdDocId = new SubLabel("문서 ID");
        labelDmdDocId.setBounds(635, 10, 50, 15);
        detailPanel.add(labelDmdDocId);

        ntcDocIdTextField = new TextField();
        ntcDocIdTextField.setHorizontalAlignment(SwingConstants.LEFT);
        ntcDocIdTextField.setEditable(false);
        ntcDocIdTextField.setColumns(10);
        ntcDocIdTextField.setBounds(690, 7, 111, 21);
        detailPanel.add(ntcDocIdTextField);

        JLabel receiveStartDateLabel = new SubLabel("수신 시작일시");
        receiveStartDateLabel.setBounds(12, 37, 82, 15);
        detailPanel.add(receiveStartDateLabel);

        receiveStartDateTextField = new TextField();
        receiveStartDateTextField.setHorizontalAlignment(SwingConstants.CENTER);
        receiveStartDateTextField.setBounds(99, 34, 111, 21);
        receiveStartDateTextField.setEditable(false);
        detailPanel.add(receiveStartDateTextField);

        JLabel receiveEndDateLabel = new SubLabel("수신 종료일시");
        receiveEndDateLabel.setBounds(283, 37, 82, 15);
        detailPanel.add(receiveEndDateLabel);

        receiveEndDateTextField = new TextField();
        receiveEndDateTextField.setHorizontalAlignment(SwingConstants.CENTER);
        receiveEndDateTextField.setBounds(406, 34, 111, 21);
        receiveEndDateTextField.setEditable(false);
        detailPanel.add(receiveEndDateTextField);

        JLabel labelNtcDocCnt = new SubLabel("문서수");
        labelNtcDocCnt.setBounds(635, 37, 45, 15);
        detailPanel.add(labelNtcDocCnt);

        ntcDocCntTextField = new TextField();
        ntcDocCntTextField.setHorizontalAlignment(SwingConstants.CENTER);
        ntcDocCntTextField.setEditable(false);
        ntcDocCntTextField.setColumns(10);
        ntcDocCntTextField.setBounds(690, 34, 30, 21);
        detailPanel.add(ntcDocCntTextField);

        JLabel labelNtcFileLen = new SubLabel("파일크기");
        labelNtcFileLen.setBounds(12, 64, 54, 15);
        detailPanel.add(labelNtcFileLen);

        ntcFileLenTextField = new TextField();
        ntcFileLenTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        ntcFileLenTextField.setEditable(false);
        ntcFileLenTextField.setColumns(10);
        ntcFileLenTextField.setBounds(99, 61, 55, 21);
        detailPanel.add(ntcFileLenTextField);

        JLabel labelNtcDocCd = new SubLabel("통보문서명");
        labelNtcDocCd.setBounds(283, 64, 67, 15);
        detailPanel.add(labelNtcDocCd);

        ntcDocCdTextField = new TextField();
        ntcDocCdTextField.setHorizontalAlignment(SwingConstants.LEFT);
        ntcDocCdTextField.setEditable(false);
        ntcDocCdTextField.setBounds(406, 61, 270, 21);
        detailPanel.add(ntcDocCdTextField);

        JLabel labelNtcDocNo = new SubLabel("통보문서번호");
        labelNtcDocNo.setBounds(12, 91, 80, 15);
        detailPanel.add(labelNtcDocNo);

        // The notice number can be long, so it sits in a borderless scrolling text area.
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setBounds(99, 88, 702, 38);

        detailPanel.add(scrollPane);
        ntcDocNoTextArea = new TextArea();
        ntcDocNoTextArea.setEditable(false);
        scrollPane.setViewportView(ntcDocNoTextArea);

        JLabel referenceLabel = new SubLabel("참조");
        referenceLabel.setBounds(12, 135, 45, 15);
        detailPanel.add(referenceLabel);

        // Holds the error reason that setDetail shows for status code 2.
        JScrollPane referenceScrollPane = new JScrollPane();
        referenceScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        referenceScrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
        referenceScrollPane.setBounds(99, 132, 702, 38);
        detailPanel.add(referenceScrollPane);

        referenceTextArea = new TextArea();
        referenceTextArea.setEditable(false);
        referenceScrollPane.setViewportView(referenceTextArea);
    }

    /**
     * Only alignment changes here. The ntcDocId column is hidden, so its renderer shows only if
     * that column is widened.
     */
    private void setCellRenderer() {
        DdmdCellRenderer center = new DdmdCellRenderer(SwingConstants.CENTER);
        table.getColumn(getColumnName("hbrCdName")).setCellRenderer(center);
        table.getColumn(getColumnName("dmdTpCdName")).setCellRenderer(center);
        table.getColumn(getColumnName("ntcDocId")).setCellRenderer(center);
        table.getColumn(getColumnName("statTxt")).setCellRenderer(center);
        table.getColumn(getColumnName("recpEndDt")).setCellRenderer(center);
        table.getColumn(getColumnName("trfDt")).setCellRenderer(center);
    }

    /**
     * 이전 검색 조건을 불러온다. 수신일시는 최근 3개월로 설정한다.
     */
    private void loadSearchCondition() {
        // Each index defaults to 0 when the file is absent or cannot be read.
        int hbrComboBoxSelectedIndex = 0;
        int statusComboBoxSelectedIndex = 0;
        int insuTpCdComboBoxSelectedIndex = 0;
        InputStream in = null;
        try {
            // Path is <data dir>/frame/<frame class>_<this class>, lowercased, for example
            // "mainframe_ntcdocgenfrm" for a frame class MainFrame. saveSearchCondition builds the
            // same name, so the two must change together.
            File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
            if (!frameDir.exists()) {
                frameDir.mkdirs();
            }
            String filename = getFrame().getClass().getSimpleName() + "_" + getClass().getSimpleName();
            filename = filename.toLowerCase();
            File target = new File(frameDir, filename);
            if (target.exists()) {
                Properties prop = new Properties();
                in = new BufferedInputStream(new FileInputStream(target));
                prop.load(in);

                // A missing key makes parseInt(null) throw. The catch then keeps the indexes read
                // so far: if only the status key is missing, the sender index stays loaded and the
                // others stay 0.
                hbrComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("hbrComboBoxSelectedIndex"));
                // Negative values, as saved when nothing was selected, fall back to index 0.
                // Indexes past the end of the origin combo also fall back to index 0.
                if (hbrComboBoxSelectedIndex < 0 || hbrComboBoxSelectedIndex >= hbrComboBox.getItemCount()) {
                    hbrComboBoxSelectedIndex = 0;
                }
                // Negative saved values, which mean nothing was selected, fall back to 0.
                statusComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("statusComboBoxSelectedIndex"));
                if (statusComboBoxSelectedIndex < 0) {
                    statusComboBoxSelectedIndex = 0;
                }
                insuTpCdComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("insuTpCdComboBoxSelectedIndex"));
                if (insuTpCdComboBoxSelectedIndex < 0) {
                    insuTpCdComboBoxSelectedIndex = 0;
                }
            }
        }
        catch (Throwable e) {
            // Any failure is only logged, so opening the screen goes on with the defaults.
            logger.error("통보서 생성 화면 검색조건을 불러오는 도중 오류가 발생하였습니다.", e);
        }
        finally {
            // closeQuietly accepts a null stream, which covers the case where the file did not
            // exist.
            IOUtils.closeQuietly(in);
        }
        // Dates are not persisted. The range always runs from midnight on the same day of the
        // month three months back to now, and Calendar clamps the day when that month is shorter.
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH, -3);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date fromDt = cal.getTime();
        Date toDt = new Date();
        hbrComboBox.setSelectedIndex(hbrComboBoxSelectedIndex);
        statusComboBox.setSelectedIndex(statusComboBoxSelectedIndex);
        insuTpCdComboBox.setSelectedIndex(insuTpCdComboBoxSelectedIndex);

        // this. is needed because the local Date variables hide the date-chooser fields.
        this.fromDt.setDate(fromDt);
        this.toDt.setDate(toDt);
    }

    /**
     * 현재 검색 조건을 저장한다.
     */
    private void saveSearchCondition() {
        // getSelectedIndex returns -1 when nothing is selected; loadSearchCondition maps that back
        // to 0.
        int hbrComboBoxSelectedIndex = hbrComboBox.getSelectedIndex();
        int statusComboBoxSelectedIndex = statusComboBox.getSelectedIndex();
        int insuTpCdComboBoxSelectedIndex = insuTpCdComboBox.getSelectedIndex();
        OutputStream out = null;
        try {
            File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
            if (!frameDir.exists()) {
                frameDir.mkdirs();
            }
            String filename = getFrame().getClass().getSimpleName() + "_" + getClass().getSimpleName();
            filename = filename.toLowerCase();
            File target = new File(frameDir, filename);

            // A new Properties object is written each time, so the file holds only these three
            // keys and is overwritten completely.
            Properties prop = new Properties();
            prop.setProperty("hbrComboBoxSelectedIndex", "" + hbrComboBoxSelectedIndex);
            prop.setProperty("statusComboBoxSelectedIndex", "" + statusComboBoxSelectedIndex);
            prop.setProperty("insuTpCdComboBoxSelectedIndex", "" + insuTpCdComboBoxSelectedIndex);
            out = new BufferedOutputStream(new FileOutputStream(target));
            prop.store(out, null);
            out.flush();
        }
        catch (Throwable e) {
            logger.error("통보서 생성 화면 검색조건을 저장하는 도중 오류가 발생하였습니다.", e);
        }
        finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Conditions are loaded before doClick so the first search already uses the restored filters;
     * doClick runs actionPerformed, which calls search.
     */
    @Override
    public void afterOpened() {
        loadSearchCondition();
        searchButton.requestFocus();
        searchButton.doClick();
    }

    /**
     * Saves the search conditions, then makes sure <home>/work/GenResult.txt exists, creating an
     * empty file only if it is absent. Any failure is just logged.
     */
    @Override
    public void afterClosed() {
        saveSearchCondition();

        String resultFileName = "GenResult.txt";

        try {
            File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
            if (!workOut.exists()) {
                FileUtils.forceMkdir(workOut);
            }
            File sendResultFile = new File(workOut, resultFileName);
            if (!sendResultFile.exists()) {
                FileUtils.touch(sendResultFile);
            }
        }
        catch (Throwable ex) {
            logger.error(resultFileName + "을 생성하지 못했습니다.", ex);
        }
    }

    /**
     * Fixed window title; the run of spaces is part of the displayed text.
     */
    public String getTitle() {
        return "통보서생성                                                                                                                고객센터 0000-0000";
    }

    /**
     * Search, generate and delete errors of type DdmdException go to processError with a context
     * message, while close has no error handling here.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == searchButton) {
            try {
                search();
            }
            catch (DdmdException e) {
                processError(e, "수신 목록 조회 도중 오류가 발생하였습니다.");
            }
        }
        else if (source == ntcDocGenButton) {
            try {
                ntcDocGen();
            }
            catch (DdmdException e) {
                processError(e, "통보서 생성 도중 오류가 발생하였습니다.");
            }
        }
        else if (source == deleteButton) {
            try {
                delete();
            }
            catch (DdmdException e) {
                processError(e, "통보서 삭제 도중 오류가 발생하였습니다.");
            }
        }
        else if (source == closeButton) {
            close();
        }
    }

    /**
     * The message goes only to the log; the user sees the dialog built from the exception itself.
     */
    private void processError(DdmdException e, String message) {
        logger.error(message, e);
        SgMessageHnd.msgErrorView(this, e);
    }

    /**
     * JTable.getSelectedRow returns the lowest selected row, or -1 when none is selected, so with
     * several rows selected the detail area shows the topmost one.
     */
    private void tableClicked() {
        if (table.getSelectedRow() < 0) {
            return;
        }

        int selectedRow = table.getSelectedRow();
        String ntcDocId = table.getValueAt(selectedRow, getColumnName("ntcDocId")).toString();
        // The status code is stored as text in hidden column 10 and parsed here to choose how the
        // reference area is filled.
        int ntcStatCd = Integer.parseInt(table.getValueAt(selectedRow, getColumnName("ntcStatCd")).toString());

        try {
            this.setDetail(selectedRow, ntcDocId, ntcStatCd);
        }
        catch (DdmdException e) {
            // Detail lookup errors are shown in a dialog rather than passed to processError.
            JOptionPane.showMessageDialog(getParentComponent(), "상세화면 보기 오류가 발생했습니다: " + e.getMessage(), "오류", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Status code 2 loads the latest error reason into the reference area; any other code clears
     * it so an earlier row's error does not remain.
     */
    private void setDetail(int index, String ntcDocId, int ntcStatCd) throws DdmdException {
        setDetailNTC(index);

        // 상태코드 2: 오류 내역을 참조란에 표시
        if (ntcStatCd == 2) {
            setDetailErr(ntcDocId);
        }
        else {
            referenceTextArea.setText("");
        }
    }

    /**
     * Reads the hidden columns of the given row by header name. The codes are turned into names
     * through ClientConstants, and the file length is parsed as a long before FileUtil formats it
     * as a size string.
     */
    private void setDetailNTC(int index) {

        String arivDt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("arivDt")));
        String startDt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("recpStaDt")));
        String endDt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("recpEndDt")));
        String ntcDocId = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocId")));
        String insuTpCd = StringHelper.nullCheck(table.getValueAt(index, getColumnName("insuTpCd")));
        String ntcDocCnt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocCnt")));
        String ntcFileLen = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcFileLen")));
        String ntcDocCd = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocCd")));
        String ntcDocNo = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocNo")));

        receiveDateTextField.setText(arivDt);
        receiveStartDateTextField.setText(startDt);
        receiveEndDateTextField.setText(endDt);
        ntcDocIdTextField.setText(ntcDocId);
        insuTpCdTextField.setText(ClientConstants.getInsuTpNm(insuTpCd));
        ntcDocCntTextField.setText(ntcDocCnt);
        ntcFileLenTextField.setText(FileUtil.getFilesizeString(Long.parseLong(ntcFileLen)));
        ntcDocCdTextField.setText(ClientConstants.getNtcDocNm(ntcDocCd));
        ntcDocNoTextArea.setText(ntcDocNo);
        // Moves the caret to 0 so the text area scrolls back to its start for each new row.
        ntcDocNoTextArea.setCaretPosition(0);
    }

    private void setDetailErr(String ntcDocId) throws DdmdException {
        // Looks up the most recent error whose reference is this document ID; when none exists the
        // area is set to an empty string.
        ErrorInfo errInfo = ClientDAOHolder.getErrorInfoDAO().selectRecentErrByRefId(ntcDocId);
        String errStr = "";

        if (errInfo != null) {
            errStr = errInfo.getErrRs();
        }
        referenceTextArea.setText(errStr);
        referenceTextArea.setCaretPosition(0);
    }

    /**
     * Empties the table rows and the detail fields; search calls it only after the query returns.
     */
    private void clearData() {
        table.clearAllData();
        clearDetailData();
    }

    private void clearDetailData() {
        receiveDateTextField.setText("");
        receiveStartDateTextField.setText("");
        receiveEndDateTextField.setText("");
        referenceTextArea.setText("");
        insuTpCdTextField.setText("");
        ntcDocCntTextField.setText("");
        ntcFileLenTextField.setText("");
        ntcDocCdTextField.setText("");
        ntcDocNoTextArea.setText("");
        ntcDocIdTextField.setText("");
    }

    /**
     * JDateChooser returns null for an empty or unparsable entry, so each missing date shows a
     * warning and stops before any query.
     */
    private void search() throws DdmdException {
        Date fromDate = fromDt.getDate();
        if (fromDate == null) {
            SgMessageHnd.msgWarnView(getParentComponent(), "수신일시 형식이 잘못되었습니다.");
            return;
        }
        Date toDate = toDt.getDate();
        if (toDate == null) {
            SgMessageHnd.msgWarnView(getParentComponent(), "수신일시 형식이 잘못되었습니다.");
            return;
        }

        DmdSWInfoContainer swInfos = context.getDmdSWInfoContainer();

        // Sender, status and insurance filters are codes: the sender name is converted through the
        // container, and the other two are taken by combo index from the parallel ClientConstants
        // arrays.
        List<ResultDocument> receiveList = controller.selectCLList(fromDate, toDate, swInfos.getHbrCd((String) hbrComboBox.getSelectedItem()), ClientConstants.NTC_DOC_STATUS[statusComboBox.getSelectedIndex()],
                ClientConstants.INSU_TP_CD_STATUS[insuTpCdComboBox.getSelectedIndex()]);
        // Clearing after the query means a query that throws leaves the previous rows on screen.
        clearData();

        GeneralTableModel model = table.getGeneralModel();
        int len = receiveList.size();
        for (int ii = 0; ii < len; ii++) {
            ResultDocument rd = receiveList.get(ii);
            String hbrCd = rd.getHbrCd();
            String hbrCdName = swInfos.getHbrInfos().get(hbrCd);
            // Both codes come back as strings and are parsed to int, because the label maps are
            // keyed by integer.
            String dmdTpCdName = ClientConstants.DMD_TP_CD_STATUS_STRINGS.get(Integer.parseInt(rd.getDmdTpCd()));
            String statTxt = ClientConstants.NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(rd.getNtcStatCd()));
            // Every row starts unchecked with "N", and the values follow COLUMN_KEYS order, with
            // the raw codes kept in the hidden columns.
            Object[] rowData = { "N", rd.getNtcTtl(), hbrCdName, dmdTpCdName, rd.getRecpEndDt(), rd.getTrfDt(), statTxt, rd.getNtcDocCnt(), rd.getNtcFileLen(), rd.getNtcDocId(), rd.getNtcStatCd(),
                    rd.getHbrCd(), rd.getRecpStaDt(), rd.getArivDt(), rd.getDmdTpCd(), rd.getYkiho(), rd.getInsuTpCd(), rd.getNtcDocCd(), rd.getNtcDocNo() };
            model.addRow(rowData);
        }

        int dataCnt = receiveList.size();
        tablePanelTitleLabel.setText("(" + receiveList.size() + " 건)");
        if (dataCnt != 0) {
            // Selects the first row through column 3 so the check-column toggle is skipped;
            // changeSelection does not call tableClicked, so the detail area is filled directly
            // below.
            table.changeSelection(0, 3, false, false);
            table.requestFocus();
            String ntcDocId = table.getValueAt(0, getColumnName("ntcDocId")).toString();
            int ntcStatCd = Integer.parseInt(table.getValueAt(0, getColumnName("ntcStatCd")).toString());
            this.setDetail(0, ntcDocId, ntcStatCd);
        }
    }

    /**
     * Takes its targets from the selected rows and builds a minimal ResultDocument for each: ID,
     * claim type code, ykiho and title. Status code 1 marks a notice already generated, and any
     * such row asks for confirmation before the whole batch goes on.
     */
    private void ntcDocGen() throws DdmdException {
        Object[] data = null;

        int[] row = table.getSelectedRows();
        int rowLen = row.length;

        if (rowLen == 0) {
            SgMessageHnd.msgCommonView(getParentFrame(), "통보서 생성 대상이 지정되지 않았습니다.");
            return;
        }

        List<ResultDocument> nctGenedList = new ArrayList<ResultDocument>();
        List<ResultDocument> notNtcGenedList = new ArrayList<ResultDocument>();

        for (int i = 0; i < rowLen; i++) {
            // Reads the raw row array and indexes it by model position through getColumnIdx, not
            // by header name as the other methods do.
            data = table.getArray()[row[i]];

            String ntcTtl = (String) data[getColumnIdx("ntcTtl")];
            String ntcDocId = (String) data[getColumnIdx("ntcDocId")];
            // The status was stored as the string from getNtcStatCd, so the cast to String and
            // parseInt match how search filled the row.
            int ntcStatCd = Integer.parseInt((String) data[getColumnIdx("ntcStatCd")]);

            ResultDocument rd = new ResultDocument();
            rd.setNtcDocId(ntcDocId);
            rd.setDmdTpCd((String) data[getColumnIdx("dmdTpCd")]);
            rd.setYkiho((String) data[getColumnIdx("ykiho")]);
            rd.setNtcTtl(ntcTtl);

            // 상태코드 1: 통보서 생성 완료
            if (ntcStatCd == 1) {
                nctGenedList.add(rd);
            }
            else {
                notNtcGenedList.add(rd);
            }
        }

        int ntcGenCnt = nctGenedList.size();
        if (ntcGenCnt != 0) {

            // The wording depends on whether one row or several are selected.
            String message = (rowLen == 1) ? "선택한 문서는 통보서 생성 완료 건입니다.\n재 생성 하시겠습니까?" : "선택하신 문서 중 통보서 생성 완료 건이 존재합니다.\n재 생성 하시겠습니까?";
            boolean isOK = SgMessageHnd.msgCommonQue(getParentFrame(), message);
            // Declining cancels the whole batch, including rows not yet generated.
            if (!isOK) {
                return;
            }
        }

        // Rows not yet generated go first, then the ones being regenerated. For example, selected
        // rows with statuses 1, 0, 1 are sent as [second, first, third].
        notNtcGenedList.addAll(nctGenedList);
        controller.zipReleaseConts(this, notNtcGenedList);
    }

    /**
     * Deletes the selected rows after a confirmation that names the first title plus a count, for
     * example "A 외 2 건" for three rows. The controller call runs before the table changes, so if
     * it throws, no row is removed.
     */
    private void delete() throws DdmdException {
        int[] delRows = table.getSelectedRows();
        if (delRows == null || delRows.length == 0) {
            SgMessageHnd.msgCommonView(getParentFrame(), "삭제 대상이 지정되지 않았습니다.");
            return;
        }

        List<Integer> targetDelRows = new ArrayList<Integer>();
        List<String> delNtcDocIds = new ArrayList<String>();
        List<String> delTitles = new ArrayList<String>();

        for (int i = 0; i < delRows.length; ++i) {
            int delRow = delRows[i];
            String ntcDocId = table.getValueAt(delRow, getColumnName("ntcDocId")).toString();

            delTitles.add((String) table.getValueAt(delRows[i], getColumnName("ntcTtl")));
            targetDelRows.add(Integer.valueOf(delRow));
            delNtcDocIds.add(ntcDocId);
        }

        if (delNtcDocIds.size() == 0) {
            return;
        }

        String message = delTitles.get(0);
        if (delTitles.size() > 1) {
            message += " 외 " + (delTitles.size() - 1) + " 건";
        }

        boolean isDelete = SgMessageHnd.msgCommonQue(this, "선택한 문서[" + message + "]를 삭제 하시겠습니까?");
        if (!isDelete) {
            return;
        }

        // Boxed row indexes are kept so they can be sorted in ascending order before removal.
        Integer[] rows = targetDelRows.toArray(new Integer[targetDelRows.size()]);

        controller.deleteList(delNtcDocIds, 1);

        // Rows are removed in ascending order, and each index is shifted up by the number already
        // removed. For example, rows {2,5,7} become removals at 2, then 4, then 5.
        Arrays.sort(rows);
        int len = rows.length;
        for (int i = 0; i < len; i++) {
            String ntcDocId = (String) table.getValueAt(rows[i] - i, getColumnName("ntcDocId"));
            logger.debug("remove ntcDocId = " + ntcDocId);
            // The ID at the shifted position is checked against the deleted IDs before the row is
            // removed.
            if (delNtcDocIds.contains(ntcDocId)) {
                table.getGeneralModel().removeRow(rows[i] - i);
            }
        }
        // The detail fields are cleared because the row they showed may be gone, and the count
        // label is recomputed from the remaining rows.
        clearDetailData();
        tablePanelTitleLabel.setText("(" + table.getRowCount() + " 건)");
    }

    /**
     * The key must exist in COLUMN_KEYS; otherwise unboxing the null map value throws
     * NullPointerException.
     */
    private String getColumnName(String key) {
        return COLUMN_HEADERS[columnKeymap.get(key)];
    }

    /**
     * Returns the model index for a key, with the same precondition as getColumnName.
     */
    public int getColumnIdx(String key) {
        return columnKeymap.get(key);
    }

    /**
     * Refreshes the transfer date, status text and status code of the first row whose ID matches
     * rd, and does nothing when no row matches. A null rd is logged and ignored, and the detail
     * fields are not refreshed.
     */
    public void setValue(ResultDocument rd) {

        if (rd == null) {
            logger.debug("rd is null");
            return;
        }
        String ntcDocId = rd.getNtcDocId();
        GeneralTableModel model = table.getGeneralModel();
        logger.debug(rd.toString());
        int len = table.getRowCount();
        for (int i = 0; i < len; ++i) {
            // Matching reads the cell by header name, while the updates below write to the model
            // by index from getColumnIdx.
            if (ntcDocId.equals(table.getValueAt(i, getColumnName("ntcDocId")))) {

                model.setValueAt(rd.getTrfDt(), i, getColumnIdx("trfDt"));
                // The status label is looked up the same way search does, so the status text and
                // the hidden status code stay consistent.
                String statTxt = ClientConstants.NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(rd.getNtcStatCd()));
                model.setValueAt(statTxt, i, getColumnIdx("statTxt"));
                model.setValueAt(rd.getNtcStatCd(), i, getColumnIdx("ntcStatCd"));
                return;
            }
        }
    }
}
