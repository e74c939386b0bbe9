/*
 * Swing panel for received notices: it searches the notice mailbox, lists the results, downloads
 * selected notices and asks the server to delete ones already received. The constructor builds the
 * search bar, the button row, a sortable table whose hidden columns carry each row's codes, and a
 * read-only detail area that selectDetail fills from the selected row. afterOpened must run before
 * any button is used, because it creates the controller and then fires the first search. A
 * per-frame ReceiveFrmAuthTokenStore, read and written under a lock on the frame, lets search,
 * receive and the retry path share one auth token. Search conditions persist to a properties file
 * under the data directory between opening and closing.
 */
package hira.ddmd.jmc.client.presentation.form.ntc;

import com.toedter.calendar.JDateChooser;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.ResultDocument;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.Frame;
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
import hira.ddmd.jmc.client.presentation.controller.ntc.ReceiveController;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.client.util.StringHelper;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.dto.NtcRef;
import hira.ddmd.jmc.common.util.DocumentUtils;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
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
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 통보서 수신 화면
 */
public class ReceiveFrm extends AbstractPanel implements NtcFrm,  ActionListener {
    private static final long serialVersionUID = 2754159072960820280L;

    /**
     * 로거
     */
    private final Logger logger = Logger.getLogger("NTC");

    /**
     * 클라이언트 컨텍스트
     */
    private ClientContext context = ClientContext.getInstance();

    /**
     * MVC 패턴의 컨트롤러
     */
    private ReceiveController controller;

    /**
     * 검색조건: 도착 시작일시
     */
    private JDateChooser fromDt;

    /**
     * 검색조건: 도착 종료일시
     */
    private JDateChooser toDt;

    /**
     * 검색조건: 청구구분
     */
    private JComboBox dmdTpCdComboBox;

    /**
     * 검색조건: 발신처
     */
    private JComboBox hbrComboBox;

    /**
     * 검색조건: 상태
     */
    private JComboBox statusComboBox;

    /**
     * 검색조건: 보험구분
     */
    private JComboBox insuTpCdComboBox;

    /**
     * 검색 버튼
     */
    private JButton searchButton;

    /**
     * 수신 버튼
     */
    private JButton receiveButton;

    /**
     * 삭제 버튼
     */
    private JButton deleteButton;

    /**
     * 닫기 버튼
     */
    private JButton closeButton;

    /**
     * 자동 통보서 생성 플래그
     */
    private JCheckBox autoNtcDocGenCheckBox;

    /**
     * 테이블 패널 헤더의 명칭을 표시할 라벨
     */
    private JLabel tablePanelTitleLabel;

    /**
     * 테이블
     */
    private DdmdSortTable table;

    /**
     * 테이블 헤더
     */
    private static final String[] COLUMN_HEADERS = {
        "선택", "제목", "발신처", "청구구분", "데이터센터도착일시", "수신일시", "상태", "문서 수",
        "파일크기", "문서ID", "상태코드", "발신처코드", "청구구분코드", "수신시작일시", "보험구분",
        "통보문서코드", "통보문서번호",
    };

    /**
     * 테이블 컬럼 너비
     */
    private static final int[] COLUMN_WIDTHS = {
        25, 245, 55, 125, 120, 120, 71, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    };

    /**
     * 테이블 컬럼 키
     */
    private static final String[] COLUMN_KEYS = {
        "chk", "ntcTtl", "hbrCdName", "dmdTpCdName", "arivDt", "recpEndDt", "statTxt", "ntcDocCnt",
        "ntcFileLen", "ntcDocId", "brokerStat", "hbrCd", "dmdTpCd", "recpStaDt", "insuTpCd",
        "ntcDocCd", "ntcDocNo",
    };

    /**
     * 테이블 컬럼 시작 인덱스 (HIDDEN COLUMN)
     */
    private static final int HIDDEN_START_IDX = 7;

    /**
     * 테이블 컬럼 키-인덱스 맵
     */
    private static Map<String, Integer> columnKeyMap = new HashMap<String, Integer>();

    static {
        // The loop runs over COLUMN_HEADERS.length but reads COLUMN_KEYS, so both arrays must keep
        // the same length; each key maps to its position, for example "ntcDocId" to 9 and
        // "brokerStat" to 10.
        for (int i = 0; i < COLUMN_HEADERS.length; i++) {
            columnKeyMap.put(COLUMN_KEYS[i], i);
        }
    }

    /**
     * Read-only fields of the detail panel; only selectDetail writes them, and it clears each one
     * first.
     */
    private JTextField textFieldInsuTpCd;
    private JTextField textFieldNtcDocCd;
    private JTextField textNtcDocCnt;
    private JTextField textNtcFileLen;
    private JTextArea textAreaNtcDocNo;

    /**
     * 클래스 생성자
     */
    public ReceiveFrm() {
        // Only the exact text "true" (in any case) enables debug logging; any other value or a
        // missing property keeps the logger's configured level.
        if ("true".equalsIgnoreCase(ClientProperties.getInstance().getProperty("ddmd.debug"))) {
            logger.setLevel(Level.DEBUG);
        }

        // A null layout means every child is placed by the absolute setBounds calls that follow,
        // inside the fixed 800x565 preferred size.
        setLayout(null);
        setPreferredSize(new Dimension(800, 565));
        setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);

        JPanel searchPanel = new SubPanel();
        searchPanel.setBounds(12, 10, 776, 70);
        add(searchPanel);
        searchPanel.setLayout(null);

        // -------- 청구구분 검색조건 --------
        JLabel dmdTpCdLabel = new SubLabel("청구구분");
        dmdTpCdLabel.setBounds(12, 10, 54, 15);
        searchPanel.add(dmdTpCdLabel);

        dmdTpCdComboBox = new ComboBox();
        dmdTpCdComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        dmdTpCdComboBox.setBounds(76, 6, 145, 23);
        searchPanel.add(dmdTpCdComboBox);
        // When the dev flag is off, the last entry of DMD_TP_CD_STATUS is not offered. search()
        // sends this combo's selected index minus one, so the first entry becomes -1 and each
        // later one shifts down by one.
        boolean devEnable = ClientProperties.getInstance().getBoolean("client.dmd.dev.enable", false);

        int len = ClientConstants.DMD_TP_CD_STATUS.length;
        if (!devEnable) {
            len--;
        }
        for (int i = 0; i < len; i++) {
            dmdTpCdComboBox.addItem(ClientConstants.DMD_TP_CD_STATUS_STRINGS.get(ClientConstants.DMD_TP_CD_STATUS[i]));
        }

        // -------- 데이터센터 도착일자 검색조건 --------
        JLabel dateLabel = new SubLabel("데이터센터 도착일시");
        dateLabel.setBounds(291, 10, 120, 15);
        searchPanel.add(dateLabel);

        fromDt = new JDateChooser();
        fromDt.setBounds(418, 7, 90, 21);
        fromDt.setDateFormatString("yyyy-MM-dd");
        fromDt.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        searchPanel.add(fromDt);

        JLabel label = new JLabel(" ~ ");
        label.setBounds(513, 7, 17, 21);
        searchPanel.add(label);

        toDt = new JDateChooser();
        toDt.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        toDt.setBounds(535, 7, 90, 21);
        toDt.setDateFormatString("yyyy-MM-dd");
        searchPanel.add(toDt);

        // -------- 발신처 검색조건 --------
        JLabel hbrLabel = new SubLabel("발신처");
        hbrLabel.setBounds(12, 42, 43, 15);
        searchPanel.add(hbrLabel);

        hbrComboBox = new ComboBox();
        hbrComboBox.setBounds(76, 38, 74, 23);
        hbrComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        searchPanel.add(hbrComboBox);

        DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();
        // "전체" is always at index 0, so receiver names start at index 1. They are sorted by
        // receiver code, not by name, and search() turns the chosen name back into a code through
        // the container.
        hbrComboBox.addItem("전체");
        if (swInfos != null) {
            Map<String, String> hbrInfos = swInfos.getHbrInfos();
            List<String> sortedHbrCds = new ArrayList<String>();
            sortedHbrCds.addAll(hbrInfos.keySet());
            Collections.sort(sortedHbrCds);
            for (String hbrCd : sortedHbrCds) {
                hbrComboBox.addItem(hbrInfos.get(hbrCd));
            }
        }

        // -------- 보험구분 검색조건 --------
        JLabel insuTpCdLabel = new SubLabel("보험구분");
        insuTpCdLabel.setBounds(291, 42, 54, 15);
        searchPanel.add(insuTpCdLabel);

        insuTpCdComboBox = new ComboBox();
        insuTpCdComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        insuTpCdComboBox.setBounds(355, 38, 86, 23);
        searchPanel.add(insuTpCdComboBox);

        // Items are added in the same order as INSU_TP_CD_STATUS, so search() can index that array
        // directly with the combo's selected index; the empty code is shown as "전체".
        for (String insuTpCd : ClientConstants.INSU_TP_CD_STATUS) {
            if (insuTpCd.equals("")) {
                insuTpCdComboBox.addItem("전체");
            } else {
                insuTpCdComboBox.addItem(ClientConstants.INSU_TP_CD_MAPPING_NAME.get(insuTpCd));
            }
        }

        // -------- 상태 검색조건 --------
        JLabel statusLabel = new SubLabel("상태");
        statusLabel.setBounds(511, 42, 30, 15);
        searchPanel.add(statusLabel);

        statusComboBox = new ComboBox();
        statusComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
        statusComboBox.setBounds(551, 38, 74, 23);
        searchPanel.add(statusComboBox);

        // Like the insurance combo, this one mirrors CNT_NTC_DOC_STATUS position for position, and
        // search() depends on that.
        for (int i = 0; i < ClientConstants.CNT_NTC_DOC_STATUS.length; i++) {
            statusComboBox.addItem(ClientConstants.CNT_NTC_DOC_STATUS_STRINGS.get(ClientConstants.CNT_NTC_DOC_STATUS[i]));
        }

        // -------- 검색 버튼 --------
        searchButton = new Button("button.search");
        searchButton.setBounds(705, 7, searchButton.getWidth(), searchButton.getHeight());
        searchPanel.add(searchButton);
        searchButton.addActionListener(this);



        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        buttonPanel.setBounds(12, 90, 776, 21);
        add(buttonPanel);
        buttonPanel.setLayout(null);

        receiveButton = new Button("button.receive");
        deleteButton = new Button("button.delete");
        closeButton = new Button("button.close");

        // Buttons are placed right to left from x=714. After each one is placed, idx moves left by
        // the next button's width plus 2: with 60-pixel buttons, close sits at 714, delete at 652
        // and receive at 590.
        int idx = 714;
        int padding = 2;

        closeButton.setBounds(idx, 0, closeButton.getWidth(), closeButton.getHeight());
        buttonPanel.add(closeButton);
        closeButton.addActionListener(this);
        idx -= padding + deleteButton.getWidth();

        deleteButton.setBounds(idx, 0, deleteButton.getWidth(), deleteButton.getHeight());
        buttonPanel.add(deleteButton);
        deleteButton.addActionListener(this);
        idx -= padding + receiveButton.getWidth();

        receiveButton.setBounds(idx, 0, receiveButton.getWidth(), receiveButton.getHeight());
        buttonPanel.add(receiveButton);
        receiveButton.addActionListener(this);

        autoNtcDocGenCheckBox = new JCheckBox("수신 후 자동 통보서생성");
        autoNtcDocGenCheckBox.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        autoNtcDocGenCheckBox.setBounds(8, 0, 157, 21);
        buttonPanel.add(autoNtcDocGenCheckBox);
        // The listener is added before setSelected, but setSelected does not fire an ActionEvent,
        // so loading the saved value does not call saveAutoTransState.
        autoNtcDocGenCheckBox.addActionListener(this);
        autoNtcDocGenCheckBox.setSelected(ClientProperties.getInstance().getBoolean("client.ntc.autotrans", false));


        // -------- 수신함 목록 패널 --------
        tablePanelTitleLabel = new Label("title.postbox.list");
        tablePanelTitleLabel.setBounds(12, 121, 780, 15);
        add(tablePanelTitleLabel);

        JPanel tablePanel = new JPanel();
        tablePanel.setBounds(12, 146, 780, 290);
        add(tablePanel);
        // The subclass changes what happens when a cell in column 0 is selected, whether by mouse,
        // keyboard or code.
        table = new DdmdSortTable(COLUMN_HEADERS) {
            private static final long serialVersionUID = -1593651208395068084L;

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                super.changeSelection(rowIndex, columnIndex, toggle, extend);

                // 체크박스 컬럼 선택 시 체크 상태를 토글하고 헤더 체크박스를 갱신
                if (columnIndex == 0) {
                    // Column 0 stores the text "Y" or "N", not a Boolean. Each selection of that
                    // cell flips the stored value.
                    String value = (String)table.getValueAt(rowIndex, columnIndex);
                    value = "Y".equals(value) ? "N" : "Y";
                    table.setValueAt(value, rowIndex, 0);

                    CheckBoxHeaderRenderer headerRenderer = (CheckBoxHeaderRenderer)table.getColumnModel().getColumn(0).getHeaderRenderer();
                    // The header checkbox follows the row selection count, not the Y values. With
                    // 3 rows all selected and the header off, it turns on; on any later column-0
                    // selection while it is on, it turns off.
                    if (table.getSelectedRowCount() == table.getRowCount() && !headerRenderer.isSelected()) {
                        headerRenderer.setSelected(true);
                        table.getTableHeader().repaint();
                    } else if (headerRenderer.isSelected()) {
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
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // With auto-resize off, the fixed widths from COLUMN_WIDTHS hold, and the scroll pane
        // scrolls horizontally if they exceed the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);        // 테이블 자동크기 조정 해제

        // Every column, including the checkbox column, is made non-editable; the checkbox is
        // toggled by the changeSelection override instead.
        int col = table.getColumnCount();
        for (int i = 0; i < col; i++) {
            table.setColumnEditable(i, false);
            table.setPreferredWidth(i, COLUMN_WIDTHS[i]);
        }

        // Collapses the hidden columns by header name; they stay in the model, where search,
        // receive, delete and setValue read them.
        for (int i = HIDDEN_START_IDX; i < col; i++) {
            table.setColumnWidthZero(table.getColumnName(i));
        }

        DdmdCellRenderer center = new DdmdCellRenderer(0);
        table.getColumn(getColumnName("hbrCdName")).setCellRenderer(center);
        table.getColumn(getColumnName("dmdTpCdName")).setCellRenderer(center);
        table.getColumn(getColumnName("ntcDocId")).setCellRenderer(center);
        table.getColumn(getColumnName("statTxt")).setCellRenderer(center);
        table.getColumn(getColumnName("arivDt")).setCellRenderer(center);
        table.getColumn(getColumnName("recpEndDt")).setCellRenderer(center);

        CheckBoxCellRenderer examCrr2 = new CheckBoxCellRenderer(0);
        // The header renderer must be a CheckBoxHeaderRenderer, because changeSelection casts
        // column 0's header renderer to that type.
        table.getColumn(getColumnName("chk")).setHeaderRenderer(new CheckBoxHeaderRenderer(table));
        table.getColumn(getColumnName("chk")).setCellEditor(new DefaultCellEditor(new JCheckBox()));
        table.getColumn(getColumnName("chk")).setCellRenderer(examCrr2);

        // Clicks on column 0 are left to changeSelection; clicks elsewhere update the detail panel
        // and may start the resend flow in tableClicked.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // 체크박스 선택하는경우는 제외
                if (table.columnAtPoint(event.getPoint()) == 0) {
                    return;
                }
                tableClicked();
            }
        });
        // Arrow keys move the selection without a mouse click, so the detail panel is refreshed on
        // key release as well.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int keyCode = e.getKeyCode();
                if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
                    tableClicked();
                }
            }
        });

        // -------- 수신통보서 상세정보 패널 --------
        JLabel detailPanelTitleLabel = new Label("title.ntcdetail.list");
        // Y positions in this block continue below the table panel, which ends at 436.
        detailPanelTitleLabel.setBounds(12, 450, 776, 15);
        add(detailPanelTitleLabel);

        JPanel detailPanel = new SubPanel();
        detailPanel.setBounds(12, 475, 776, 83);
        add(detailPanel);
        detailPanel.setLayout(null);

        // -------- 보험구분 상세정보 --------
        JLabel labelInsuTpCd = new SubLabel("보험구분");
        labelInsuTpCd.setBounds(12, 10, 59, 15);
        detailPanel.add(labelInsuTpCd);

        textFieldInsuTpCd = new TextField();
        textFieldInsuTpCd.setHorizontalAlignment(SwingConstants.LEFT);
        textFieldInsuTpCd.setEditable(false);
        textFieldInsuTpCd.setColumns(10);
        textFieldInsuTpCd.setBounds(97, 7, 70, 21);
        detailPanel.add(textFieldInsuTpCd);

        JLabel labelNtcDocCd = new SubLabel("통보문서명");
        labelNtcDocCd.setBounds(187, 10, 70, 15);
        detailPanel.add(labelNtcDocCd);

        textFieldNtcDocCd = new TextField();
        textFieldNtcDocCd.setHorizontalAlignment(SwingConstants.LEFT);
        textFieldNtcDocCd.setEditable(false);
        textFieldNtcDocCd.setBounds(262, 7, 270, 21);
        detailPanel.add(textFieldNtcDocCd);

        JLabel labelNtcDocCnt = new SubLabel("문서수");
        labelNtcDocCnt.setBounds(552, 10, 43, 15);
        detailPanel.add(labelNtcDocCnt);

        textNtcDocCnt = new TextField();
        textNtcDocCnt.setHorizontalAlignment(SwingConstants.CENTER);
        textNtcDocCnt.setEditable(false);
        textNtcDocCnt.setBounds(600, 7, 30, 21);
        detailPanel.add(textNtcDocCnt);

        JLabel labelNtcFileLen = new SubLabel("파일크기");
        labelNtcFileLen.setBounds(650, 10, 59, 15);
        detailPanel.add(labelNtcFileLen);

        textNtcFileLen = new TextField();
        textNtcFileLen.setHorizontalAlignment(SwingConstants.RIGHT);
        textNtcFileLen.setEditable(false);
        textNtcFileLen.setBounds(714, 7, 55, 21);
        detailPanel.add(textNtcFileLen);

        JLabel labelNtcDocNo = new SubLabel("통보문서번호");
        labelNtcDocNo.setBounds(12, 37, 80, 15);
        detailPanel.add(labelNtcDocNo);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
        scrollPane.setBounds(97, 34, 673, 38);
        detailPanel.add(scrollPane);

        textAreaNtcDocNo = new TextArea();
        textAreaNtcDocNo.setEditable(false);
        scrollPane.setViewportView(textAreaNtcDocNo);

    }

    /**
     * Written by tableClicked from the matching request document and passed to msgDMDReal for the
     * confirmation text; they keep their last values between clicks.
     */
    private String docNm;
    private int dmdDocCnt;
    private String dmdNo;

    private void tableClicked() {
        if (table.getSelectedRow() < 0) {
            return;
        }
        int selectedRow = table.getSelectedRow();
        String ntcTtl = table.getValueAt(selectedRow, getColumnName("ntcTtl")).toString();
		String ntcDocId=table.getValueAt(selectedRow, getColumnName("ntcDocId")).toString();
		selectDetail(selectedRow);


        // 결과통보서
		try {

		// Any ID not starting with "NTO", or a title without that text, stops after the details
		// are shown.
		if (ntcDocId.startsWith("NTO") && ntcTtl.indexOf("오류없음") != -1) {
			// The first three characters are replaced by "DMD" to get the ID of the claim document
			// that this result notice answers.
			String ntoDocName = "DMD" + ntcDocId.subSequence(3, ntcDocId.length());//업무구분 문자열 대체
			String dmdDocIdFileName = DocumentUtils.asFileName(ntoDocName);
			String dmdDir = SystemInfoController.getDmdDirectoryPath();
			File docDir = new File(dmdDir, ntoDocName);
			File docZipDir = new File(docDir, "zip");
            File docZipFile = new File(docZipDir, dmdDocIdFileName);
            logger.info("압축 청구문서: " + docZipFile);

			Map<String, String> params = new HashMap<String, String>();
			params.put("ntc_doc_id", ntoDocName);

			// The controller is asked for the request documents stored under the DMD-prefixed ID;
			// the lookup key is "ntc_doc_id".
			List<RequestDocument> temp_list = controller.getInfo(params);


			List<RequestDocument> rds = new ArrayList<RequestDocument>(0);
			// Without the local zip there is nothing to resend, so the method ends without a
			// prompt.
			if (docZipFile.exists()) {
				for (RequestDocument RequestDocument : temp_list) {
					// The first document whose claim type is not "1" ends the method at once, with
					// no prompt and no send, even if earlier documents were already collected.
					if (RequestDocument.getDmdTpCd().equals("1")) {
                        docNm = RequestDocument.getDmdTtl();
						dmdDocCnt = RequestDocument.getDmdDocCnt();
                        dmdNo = RequestDocument.getDmdNos();
                        String ykiho = SystemInfoController.getYkiho();

						RequestDocument.setDmdDocId(RequestDocument.getDmdDocId());
						// Of these setters, only the claim type (now "0") and the care-institution
						// code from system info take new values; the title, count and claim
						// numbers are written back with what was just read, and the other calls
						// reassign each field's current value.
						RequestDocument.setDmdTpCd("0");												//청구구분
						RequestDocument.setDmdTtl(docNm);
						RequestDocument.setDmdDocCnt(dmdDocCnt);
						RequestDocument.setApndFileCnt(RequestDocument.getApndFileCnt());
						RequestDocument.setYkiho(ykiho);
						RequestDocument.setTotFileSz(RequestDocument.getTotFileSz());
						RequestDocument.setDiagFrDd(RequestDocument.getDiagFrDd());
						RequestDocument.setDiagEndDd(RequestDocument.getDiagEndDd());
						RequestDocument.setSwHbrCd(RequestDocument.getSwHbrCd());
						RequestDocument.setDmdNos(dmdNo);                                           //청구번호
						RequestDocument.setInsuTpCd(RequestDocument.getInsuTpCd());
						rds.add(RequestDocument);
					}else{
						return;
					}
				}

             	// The user must confirm before anything is sent; cancelling leaves the collected
             	// list unused.
             	if(msgDMDReal(docNm,dmdDocCnt,dmdNo)){
			    	showSendFrm(rds);
				}

                    }
			}
        	} catch (DdmdException e) {
			// Only DdmdException is caught here; other exceptions from this path reach the Swing
			// event thread.
			processError(e, "청구문서 전송 도중 오류가 발생하였습니다.");
		}
    }

	/**
	 * Returns the answer of the yes/no question that shows the title, claim number and statement
	 * count; true means the user chose to send.
	 */
	public boolean msgDMDReal(String dmdtitle, int dmdcnt,String dmdno) {
        return SgMessageHnd.msgCommonQue(this, "(접수전)청구오류점검 결과 오류가 없습니다.\n\n제목 : "+dmdtitle+"\n청구 번호 :"+ dmdno +"\n청구명세서 건수 :"+dmdcnt+"\n\n해당 문서를 청구 하시겠습니까?\n ");
    }

	/**
	 * Under the frame lock, the client context's current frame is switched to the shared
	 * StandaloneFrame object, the "send" panel is shown, and a new SendController built with a
	 * null frame sends the documents. Errors from the send reach the caller as DdmdException.
	 */
	public void showSendFrm(List<RequestDocument> rds) throws DdmdException{
		//send 패널을 보여준다.
		Frame frame  = getFrame();
  		synchronized (frame) {
			ClientContext.getInstance().setFrame(ResourceContainer.getInstance().getObject(StandaloneFrame.class));
  	        frame.showPanel("send");
	      	SendController scrtl =new SendController(null);
	        scrtl.sendDmdDocs(rds);
  	    }
	}

    /**
     * The index is a view row. Each code column is read through StringHelper.nullCheck before the
     * display mapping; the file size goes through Long.parseLong and is shown in FileUtil's
     * readable form, and the caret is moved to the start so a long document-number list shows its
     * beginning.
     */
    void selectDetail(int index) {
        textFieldInsuTpCd.setText("");
        textFieldNtcDocCd.setText("");
        textAreaNtcDocNo.setText("");
        textNtcDocCnt.setText("");
        textNtcFileLen.setText("");

        String insuTpCd = StringHelper.nullCheck(table.getValueAt(index, getColumnName("insuTpCd")));

        textFieldInsuTpCd.setText(ClientConstants.getInsuTpNm(insuTpCd));

        String ntcDocCd = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocCd")));
        textFieldNtcDocCd.setText(ClientConstants.getNtcDocNm(ntcDocCd));

        String ntcDocCnt = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocCnt")));
        textNtcDocCnt.setText(ntcDocCnt);

        String ntcFileLen = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcFileLen")));
        textNtcFileLen.setText(FileUtil.getFilesizeString(Long.parseLong(ntcFileLen)));

        String ntcDocNo = StringHelper.nullCheck(table.getValueAt(index, getColumnName("ntcDocNo")));
        textAreaNtcDocNo.setText(ntcDocNo);
        textAreaNtcDocNo.setCaretPosition(0);
    }

    /**
     * All four combo indices start at 0 and are replaced only by values from the saved file. The
     * date range is never persisted: each time it is reset to three months back through now.
     */
    private void loadSearchCondition() {
        int dmdTpCdComboBoxSelectedIndex = 0;
        int hbrComboBoxSelectedIndex = 0;
        int statusComboBoxSelectedIndex = 0;
        int insuTpCdComboBoxSelectedIndex = 0;
        InputStream in = null;
        try {
            File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
            if (!frameDir.exists()) {
                frameDir.mkdirs();
            }
            // The file name joins the frame class and this class in lower case; a frame class
            // named StandaloneFrame gives "standaloneframe_receivefrm". saveSearchCondition builds
            // the same name, so the two must stay in step.
            String filename = getFrame().getClass().getSimpleName() + "_" + getClass().getSimpleName();
            filename = filename.toLowerCase();

            File target = new File(frameDir, filename);
            if (target.exists()) {
                Properties prop = new Properties();
                in = new BufferedInputStream(new FileInputStream(target));
                prop.load(in);
                // A missing or non-numeric value throws, and the catch below keeps index 0 for
                // that entry and every one after it. Entries parsed earlier keep their loaded
                // values. Negative values, and a receiver index past the end of its combo, are
                // also reset to 0.
                dmdTpCdComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("dmdTpCdComboBoxSelectedIndex"));
                if (dmdTpCdComboBoxSelectedIndex < 0) {
                    dmdTpCdComboBoxSelectedIndex = 0;
                }
                hbrComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("hbrComboBoxSelectedIndex"));
                if (hbrComboBoxSelectedIndex < 0 || hbrComboBoxSelectedIndex >= hbrComboBox.getItemCount()) {
                    hbrComboBoxSelectedIndex = 0;
                }
                statusComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("statusComboBoxSelectedIndex"));
                if (statusComboBoxSelectedIndex < 0) {
                    statusComboBoxSelectedIndex = 0;
                }
                insuTpCdComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("insuTpCdComboBoxSelectedIndex"));
                if (insuTpCdComboBoxSelectedIndex < 0) {
                    insuTpCdComboBoxSelectedIndex = 0;
                }
            }
        } catch (Throwable e) {
            logger.error("통보서 수신 화면 검색조건을 불러오는 도중 오류가 발생하였습니다.", e);
        } finally {
            IOUtils.closeQuietly(in);
        }

        // Calendar.HOUR is the half-day field, so the AM/PM marker of the current time stays: a
        // call at 15:20 gives 12:00:00 PM on the date three months earlier. Milliseconds are not
        // reset.
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.MONTH, -3);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        Date fromDt = cal.getTime();
        Date toDt = new Date();

        // These calls run outside the try, after the indices are bounded; selecting also fires the
        // combos' own listeners, if any.
        dmdTpCdComboBox.setSelectedIndex(dmdTpCdComboBoxSelectedIndex);
        hbrComboBox.setSelectedIndex(hbrComboBoxSelectedIndex);
        statusComboBox.setSelectedIndex(statusComboBoxSelectedIndex);
        insuTpCdComboBox.setSelectedIndex(insuTpCdComboBoxSelectedIndex);
        this.fromDt.setDate(fromDt);
        this.toDt.setDate(toDt);
    }

    /**
     * Writes the four current combo indices as a Properties file under the same name
     * loadSearchCondition reads. An IOException is logged only, so a failed save just leaves the
     * old file or none.
     */
    private void saveSearchCondition() {
        int dmdTpCdComboBoxSelectedIndex = dmdTpCdComboBox.getSelectedIndex();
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
            Properties prop = new Properties();
            prop.setProperty("dmdTpCdComboBoxSelectedIndex", "" + dmdTpCdComboBoxSelectedIndex);
            prop.setProperty("hbrComboBoxSelectedIndex", "" + hbrComboBoxSelectedIndex);
            prop.setProperty("statusComboBoxSelectedIndex", "" + statusComboBoxSelectedIndex);
            prop.setProperty("insuTpCdComboBoxSelectedIndex", "" + insuTpCdComboBoxSelectedIndex);
            out = new BufferedOutputStream(new FileOutputStream(target));
            prop.store(out, null);
            out.flush();
        } catch (IOException e) {
            logger.error("통보서 수신 화면 검색조건을 저장하는 도중 오류가 발생하였습니다.", e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Held as a frame attribute under its simple class name, so every ReceiveFrm on the same frame
     * shares it. searchAuthTokenRef is the cached token, ykiho is the institution code it was
     * issued for, and isListAuthed records that a list search ever obtained a token.
     */
    private class ReceiveFrmAuthTokenStore {
        private String ykiho;
        private AuthToken searchAuthTokenRef;
        private boolean isListAuthed;
    }

    /**
     * 패널을 호출하는 화면의 상세 초기화를 수향한다.
     */
    @Override
    public void afterOpened() {
        // The controller is made before the search conditions load and before doClick, because the
        // click runs search(), which needs the controller at once.
        Frame frame = getFrame();
        controller = new ReceiveController(frame);

        // 통보문수신 검색조건 초기값 셋팅
        loadSearchCondition();
        searchButton.requestFocus();
        // doClick runs the same actionPerformed path as a user click, so opening the panel always
        // starts a search with the restored conditions.
        searchButton.doClick();
    }

    /**
     * 화면이 호출하고 종료하고 나서 후에 수행해야 하는 로직을 처리한다.
     * <pre>
     *  1. 검색조건 저장
     *  2. 'RcvResult.txt' 파일이 없으면 생성
     * </pre>
     */
    @Override
    public void afterClosed() {
        // 통보서 수신 검색조건 저장
        saveSearchCondition();

        // After saving the conditions, this makes sure <home>/work/RcvResult.txt exists, creating
        // the directory and an empty file when missing; an existing file is left as is.
        String resultFileName = "RcvResult.txt";
        try {
            File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
            if (!workOut.exists()) {
                FileUtils.forceMkdir(workOut);
            }
            File sendResultFile = new File(workOut, resultFileName);
            if (!sendResultFile.exists()) {
                FileUtils.touch(sendResultFile);
            }
        } catch (Throwable ex) {
            logger.error(resultFileName + "을 생성하지 못했습니다.", ex);
        }
    }

    /**
     * 패널의 이름을 반환해 주어야 한다.
     * @return String 패널의 이름
     */
    public String getTitle() {
        return "통보서수신                                                                                                         고객센터 0000-0000";
    }

    /**
     * 이벤트가 발생했을 경우, 해당 이벤트에 대한 처리를 기정의된 메소드에 위임한다.
     * @param event 발생한 이벤트 정보
     */
    public void actionPerformed(ActionEvent event) {
        // Events are routed by comparing the source with each stored component by identity. Each
        // DdmdException from search, receive or delete is logged and shown through processError;
        // other exceptions are not caught here.
        Object source = event.getSource();
        if (source == searchButton) {
            try {
                search();
            } catch (DdmdException e) {
                processError(e, "수신 사서함 조회 도중 오류가 발생하였습니다.");
            }
        } else if (source == receiveButton) {
            try {
                receive();
            } catch (DdmdException e) {
                processError(e, "통보서 수신 도중 오류가 발생하였습니다.");
            }
        } else if (source == deleteButton) {
            try {
                delete();
            } catch (DdmdException e) {
                processError(e, "수신 사서함 삭제 요청 도중 오류가 발생하였습니다.");
            }
        } else if (source == closeButton) {
            close();
        } else if (source == autoNtcDocGenCheckBox) {
            saveAutoTransState();
        }
    }

    /**
     * Logs the exception with the context message, but the dialog shows the exception itself, not
     * the message.
     */
    private void processError(DdmdException e, String message) {
        logger.error(message, e);
        SgMessageHnd.msgErrorView(this, e);
    }

    /**
     * 패널에 보여지는 데어터를 모두 초기화 해야한다.
     */
    public void clearData() {
        table.clearAllData();

    }

	/**
     * 수신 사서함 목록을 조회한다.
	 * @throws DdmdException
     */
    private void search() throws DdmdException {
    	// A non-empty notice message is shown as a warning first. When getConnectYN() is false the
    	// search stops there, without a server call.
    	if(!controller.getNoticeMessage().equals("")){
    		SgMessageHnd.msgWarnView(getParentComponent(), controller.getNoticeMessage());
    	}
    	if(!controller.getConnectYN()){
    		return;
    	}

        // JDateChooser returns null when the field holds no valid date; either null date stops the
        // search with a warning.
        Date fromDate = fromDt.getDate();
        if (fromDate == null) {
            SgMessageHnd.msgWarnView(getParentComponent(), "데이터센터 도착일시 형식이 잘못되었습니다.");
            return;
        }

        Date toDate = toDt.getDate();
        if (toDate == null) {
            SgMessageHnd.msgWarnView(getParentComponent(), "데이터센터 도착일시 형식이 잘못되었습니다.");
            return;
        }

        // retryCount starts at 1, so the list request is tried at most twice, for example once
        // with a cached token and once with a fresh one.
        int retryCount = 1;
        List<ResultDocument> receiveList = null;
        DmdSWInfoContainer swInfos = context.getDmdSWInfoContainer();
        while (retryCount >= 0) {
            AuthToken authToken = null;
            try {
                // A DdmdException while getting the token is shown to the user and ends the
                // search, so it never reaches the caller; a null token ends it silently.
                authToken = getAuthToken();
            } catch (DdmdException e) {
                logger.error("사용자 인증에 실패하였습니다.",e);
                SgMessageHnd.msgErrorView(ClientContext.currentComponent() ,e);
                return;
            }

            if (authToken == null) {
                return;
            }

            try {
                // The claim type is sent as the combo index minus one. The receiver is mapped from
                // the selected name back to its code. Status and insurance codes are read from the
                // arrays at the combo's index.
                receiveList = controller.searchReceiveList(SystemInfoController.getYkiho(), authToken, fromDate, toDate,
                        dmdTpCdComboBox.getSelectedIndex() - 1, swInfos.getHbrCd((String) hbrComboBox.getSelectedItem()),
                        ClientConstants.CNT_NTC_DOC_STATUS[statusComboBox.getSelectedIndex()],
                        ClientConstants.INSU_TP_CD_STATUS[insuTpCdComboBox.getSelectedIndex()]);
                break;
            } catch (DdmdException ex) {
                logger.debug("인증서 목록 수신 도중 오류가 발생하였습니다.", ex);
                // The cached token is dropped on every list failure, not only on 6004, so the next
                // search always authenticates again.
                removeAuthToken();
                // 인증 실패(6004)인 경우 인증 토큰을 새로 받아 한 번 재시도
                if (ex.getErrorCode() == 6004 && retryCount > 0) {
                    retryCount--;
                    table.clearAllData();
                    logger.debug("인증서 목록 수신을 재시도합니다.");
                    continue;
                } else {
                    throw ex;
                }
            }
        }

        // 기존 데이터 삭제
        table.clearAllData();
        // receiveList stays null only if the loop ended without assigning it, and then an empty
        // list is used so the table and count still refresh.
        if (receiveList == null) {
            receiveList = new ArrayList<ResultDocument>();
        }

        // 조회 결과를 테이블에 추가
        GeneralTableModel model = table.getGeneralModel();
        int len = receiveList.size();
        for (int ii = 0; ii < len; ii++) {
            ResultDocument rd = receiveList.get(ii);
            String hbrCd = rd.getHbrCd();
            String hbrCdName = swInfos.getHbrInfos().get(hbrCd);
            String dmdTpCd = rd.getDmdTpCd();
            // Claim type and status codes are parsed as integers to look up display names; a
            // non-numeric code throws NumberFormatException, which actionPerformed does not catch.
            // An unknown receiver code gives a null name.
            String dmdTpCdName = ClientConstants.DMD_TP_CD_STATUS_STRINGS.get(Integer.parseInt(rd.getDmdTpCd()));
            String statTxt = ClientConstants.CNT_NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(rd.getNtcStatCd()));
            // Values go in COLUMN_KEYS order. Every row starts as "N" (unchecked), and the raw
            // status code goes in the hidden brokerStat column, which receive and delete read.
            Object[] rowData = {"N", rd.getNtcTtl(), hbrCdName, dmdTpCdName, rd.getArivDt(), rd.getRecpEndDt(),
            	statTxt, rd.getNtcDocCnt(), rd.getNtcFileLen(), rd.getNtcDocId(),
                rd.getNtcStatCd(), hbrCd, dmdTpCd, rd.getRecpStaDt(), rd.getInsuTpCd(),
                rd.getNtcDocCd(), rd.getNtcDocNo()};
            model.addRow(rowData);
        }

        // 수신 사서함 건수 표시
        int receiveCnt = receiveList.size();
        // The title label is replaced by the count alone, for example " (12 건)".
        tablePanelTitleLabel.setText(" (" + receiveList.size() + " 건)");
        if (receiveCnt != 0) {
            // Selecting column 3 instead of 0 keeps the override from toggling the first row's
            // checkbox while the first row's details are shown.
            table.changeSelection(0, 3, false, false);
            table.requestFocus();
            selectDetail(0);
        }
    }

   /**
     * 수신 대상을 선택하고 통보서 수신 버튼을 클릭하면 수신상태를 확인하고 수신결과에 따라 수신을 처리하여야 한다.
    *
    */
    private void receive() throws DdmdException  {
        int[] row = table.getSelectedRows();
        int rowLen = row.length;

        if (rowLen == 0) {
            SgMessageHnd.msgCommonView(this.getParentFrame(), "수신 대상이 지정되지 않았습니다.");
            return;
        }

        // 요양기관기호
        String ykiho = SystemInfoController.getYkiho();

        // NtcRcvedList = 이미 수신한 통보문서, NtcNoRcvedList = 미수신한 통보문서
        List<NtcRef> ntcRcvedList = new ArrayList<NtcRef>();
        List<NtcRef> ntcNoRcvedList = new ArrayList<NtcRef>();

        for (int i = 0; i < rowLen; i++) {
            // Reads the row through the table's data array, using the selected index as returned
            // by getSelectedRows.
            Object[] data = table.getArray()[row[i]];

            NtcRef ntcRef = new NtcRef();

            String ntcDocId = (String) data[columnKeyMap.get("ntcDocId")];
            ntcRef.setNtcDocId(ntcDocId);

            String hbrCd = (String) data[columnKeyMap.get("hbrCd")];
            ntcRef.setHbrCd(hbrCd);

            String dmdTpCd = (String) data[columnKeyMap.get("dmdTpCd")];
            ntcRef.setDmdTpCd(dmdTpCd);

            ntcRef.setYkiho(ykiho);

            String ntcStatCdVal = (String) data[columnKeyMap.get("brokerStat")];
            int ntcStatCd = Integer.parseInt(ntcStatCdVal);
            ntcRef.setBrokerStat(ntcStatCd);

         // 보험구분
			String insuTpCd = (String) data[columnKeyMap.get("insuTpCd")];
			ntcRef.setInsuTpCd(insuTpCd);

            // 수신완료(3) 상태인 문서는 이미 수신한 통보문서로 분류
            if (ntcStatCd == 3) {
                ntcRcvedList.add(ntcRef);
            } else {
                ntcNoRcvedList.add(ntcRef);
            }
        }

        int ntcRcvedCnt = ntcRcvedList.size();
        if (ntcRcvedCnt != 0) {
            String message = null;
            // The wording depends on the total number of selected rows: one row gives the singular
            // message even if it is the only received one, and two or more give the plural one.
            if (rowLen == 1) {
                message = "선택한 문서는 수신완료 건입니다.\n재 수신 하시겠습니까?";
            } else {
                message = "선택하신 문서 중 수신완료 건이 존재합니다.\n재 수신 하시겠습니까?";
            }
            if (!SgMessageHnd.msgCommonQue(getParentFrame(), message)) {
                return;
            }
        }

        // After confirmation both groups are downloaded together, unreceived documents first, then
        // the already-received ones.
        ntcNoRcvedList.addAll(ntcRcvedList);
        
        AuthToken authToken = null;
		// 목록 조회 시 인증을 받은 경우에만 인증 토큰을 함께 전달
		Frame frame = getFrame();

		synchronized (frame) {
       	ReceiveFrmAuthTokenStore authTokenStore = (ReceiveFrmAuthTokenStore) frame
			.getAttribute(ReceiveFrmAuthTokenStore.class.getSimpleName());
	       if (authTokenStore == null) {
	           authTokenStore = new ReceiveFrmAuthTokenStore();
	           frame.setAttribute(ReceiveFrmAuthTokenStore.class.getSimpleName(), authTokenStore);
	       }
	       // A token goes with the download only after a list search has authenticated.
	       // getAuthToken may then reuse the cached token or get a new one; otherwise null is
	       // passed.
	       if(authTokenStore.isListAuthed){
       		   authToken = getAuthToken();
	       }
		}
        controller.receiveNtcDoc(ntcNoRcvedList, authToken);
    }

    /**
     * 수신 사서함 삭제요청
    * @throws DdmdException
    */
    private void delete() throws DdmdException  {
        // Only selected rows with status 3 become delete requests; other selected rows are skipped
        // silently. If none qualify, the user is told and no request is sent.
        int[] delRows = table.getSelectedRows();
        if (delRows == null || delRows.length == 0) {
            SgMessageHnd.msgCommonView(this.getParentFrame(), "삭제 대상이 지정되지 않았습니다.");
            return;
        }

        List<Integer> targetDelRows = new ArrayList<Integer>();
        List<NtcRef> delNtcRefs = new ArrayList<NtcRef>();
        List<String> delNtcDocIds = new ArrayList<String>();
        List<String> delTitles = new ArrayList<String>();
        String ykiho = SystemInfoController.getYkiho();
        for (int i = 0; i < delRows.length; i++) {
        	int delRow = delRows[i];
            String ntcDocId = table.getValueAt(delRow, getColumnName("ntcDocId")).toString();
            int ntcStat = Integer.parseInt((String) table.getValueAt(delRow, getColumnName("brokerStat")));
            String dmdTpCd = (String) table.getValueAt(delRow, getColumnName("dmdTpCd"));
            String hbrCd = (String) table.getValueAt(delRow, getColumnName("hbrCd"));

            // 수신완료(3) 상태인 문서만 삭제 대상
            if (ntcStat == 3) {
                delTitles.add((String) table.getValueAt(delRows[i], getColumnName("ntcTtl")));
                targetDelRows.add(delRow);
                delNtcDocIds.add(ntcDocId);

                NtcRef ntcRef = new NtcRef();
                ntcRef.setYkiho(ykiho);
                ntcRef.setNtcDocId(ntcDocId);
                ntcRef.setDmdTpCd(dmdTpCd);
                ntcRef.setHbrCd(hbrCd);
                delNtcRefs.add(ntcRef);
            }
        }

        if (delNtcRefs.size() == 0) {
        	SgMessageHnd.msgCommonView(this.getParentFrame(), "삭제 가능한 대상이 없습니다.");
        	return;
        }

    	// 확인 메시지에 표시할 문서 제목
    	String message = delTitles.get(0);
        // The confirmation names the first title and the count of the rest: titles A, B and C give
        // "A 외 2 건".
        if (delTitles.size() > 1) {
            message += " 외 " + (delTitles.size() -1) + " 건";
        }

        if (SgMessageHnd.msgCommonQue(this, "선택한 문서[" + message + "]를 삭제 하시겠습니까?")) {
        	Integer[] rows = targetDelRows.toArray(new Integer[targetDelRows.size()]);

            //사서함 삭제 요청
            List<NtcRef> ntcRefs = controller.sendNtcDelInfos(delNtcRefs);
            List<String> delNtcDocIdsR = new ArrayList<String>();
            boolean delResult = false;
            String ntcDocId = "";

            for (NtcRef ref : ntcRefs) {
            	delResult = ref.isTrsmtResult();
            	if (delResult) {
                    delNtcDocIdsR.add(ref.getNtcDocId());
                }
            }
            //table에서 로우 삭제 - targetRow - ntcDocId
            Arrays.sort(rows);
            int len = rows.length;
            int removedCnt = 0;
            for (int i = 0; i < len; i++ ) {
            	ntcDocId = (String) table.getValueAt(rows[i] - removedCnt, getColumnName("ntcDocId"));
            	logger.debug("remove ntcDocId = " + ntcDocId);
            	if (delNtcDocIdsR.contains(ntcDocId)) {
            		table.getGeneralModel().removeRow(rows[i] - removedCnt);
            		removedCnt++;
            	}
            }

            // The title shows the number of rows left after removal, for example "사서함목록 (10 건)".
            tablePanelTitleLabel.setText("사서함목록 (" + table.getRowCount() + " 건)");
        }
    }

    /**
     * 인증서 객체(<code>AuthToken</code>)를 반환한다.
     * <p>
     * 수신 완료목록을 조회하기 위해 사용자 인증을 수행한다.<br/>
     * 인증토큰은 화면(Frame)에 저장해서, 화면의 기동중에는 유효한 인증토큰을 재사용한다.
     * </p>
     * @return 인증 토큰 - 사용자 인증에 실패할 경우 null이 반환된다.
     * @exception - DdmdException
     * @see ClientContext
     */
    private AuthToken getAuthToken() throws DdmdException {

        logger.trace("enter getAuthToken()");

        // The store is made and put on the frame on first use, all under the frame lock, so
        // concurrent callers share one instance. A cached token is cleared if expired. A new one
        // is requested when there is none, or when the stored institution code differs from the
        // current one; ykiho is only read when a token exists, and the two are always written
        // together.
        AuthToken authToken = null;
        Frame frame = getFrame();

		synchronized (frame) {
        	ReceiveFrmAuthTokenStore authTokenStore = (ReceiveFrmAuthTokenStore) frame
				.getAttribute(ReceiveFrmAuthTokenStore.class.getSimpleName());
			if (authTokenStore == null) {
           	 	authTokenStore = new ReceiveFrmAuthTokenStore();
           	 	frame.setAttribute(ReceiveFrmAuthTokenStore.class.getSimpleName(), authTokenStore);

        	}
        	authToken = authTokenStore.searchAuthTokenRef;
        	String systemYkiho = SystemInfoController.getYkiho();

			// authToken이 null인 경우 예외 발생하지 않도록 조치
			if (logger.isDebugEnabled() && authToken != null) {
	           logger.debug("통보서 목록 조회 - 인증 토큰 만료 예정 시각은 "
	       		+ (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(authToken.getExpired())) + " 입니다.");
	        }

	        if (authToken != null && authToken.isExpired()) {

	           authTokenStore.searchAuthTokenRef = null;
	           authToken = null;
	        }

	        // 인증토콘이 없거나  현재 요양기관기호(YKIHO)와 인증당시의 요양기관기호가 다르면
	        // 새로 발급받아야 한다.
	        if (authToken == null || !authTokenStore.ykiho.equals(systemYkiho)) {
	        	// The token from the context is stored even when it is null, and isListAuthed is
	        	// set to true regardless; a null result reaches callers as null, and search() then
	        	// stops without a message.
	        	authToken = context.getAuthToken(getParentComponent(), false);
	        	authTokenStore.searchAuthTokenRef = authToken;
	        	authTokenStore.ykiho = systemYkiho;
				authTokenStore.isListAuthed = true;
	        }
		}
		return authToken;
    }

    /**
     * Clears only the cached token; ykiho and isListAuthed stay, so receive() still asks
     * getAuthToken for a token and that call then authenticates again.
     */
    private void removeAuthToken() {
        Frame frame = getFrame();
        synchronized (frame) {
        	ReceiveFrmAuthTokenStore authTokenStore = (ReceiveFrmAuthTokenStore) frame
            			.getAttribute(ReceiveFrmAuthTokenStore.class.getSimpleName());
            if (authTokenStore == null) {
                return;
            }

            authTokenStore.searchAuthTokenRef = null;
        }
    }

    /**
     * 컬럼키(column key)에 해당하는 컬럼명(column name)을 반환한다.
     * @param key 컬럼키
     * @return 해당 컬럼키에 대한 컬럼명
     */
    private String getColumnName(String key) {
        // Goes from key to index to header text; an unknown key gives null from the map, and
        // unboxing it throws NullPointerException.
        return COLUMN_HEADERS[columnKeyMap.get(key)];
    }

    public int getColumnIdx(String key) {
        // Returns the column's position in COLUMN_KEYS, which setValue uses as the model column
        // index; unknown keys throw as in getColumnName.
        return columnKeyMap.get(key);
    }

    public boolean isAutoTrans() {
        return autoNtcDocGenCheckBox.isSelected();
    }

    /**
     * Saves the checkbox state under client.ntc.autotrans, the same key the constructor reads; an
     * IOException from saveChanges is ignored without logging.
     */
    private void saveAutoTransState() {
        ClientProperties props = ClientProperties.getInstance();
        props.setBoolean("client.ntc.autotrans", isAutoTrans());
        try {
            props.saveChanges();
        } catch (IOException consume) {
            ;
        }
    }

    /**
     * Finds the first row whose document ID matches and refreshes its receive-end time, status
     * text and raw status code, the values receive and delete later check. A null document is
     * logged and ignored; with no matching row nothing changes.
     */
    public void setValue(ResultDocument rd) {
        if (rd == null) {
            logger.debug("rd is null");
            return;
        }
        String ntcDocId = rd.getNtcDocId();
        GeneralTableModel model = table.getGeneralModel();
        int len = table.getRowCount();
        for (int i = 0; i < len; i++) {
            if (ntcDocId.equals(table.getValueAt(i, getColumnName("ntcDocId")))) {
                model.setValueAt(rd.getRecpEndDt(), i, getColumnIdx("recpEndDt"));
                String statTxt = ClientConstants.CNT_NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(rd.getNtcStatCd()));
                model.setValueAt(statTxt, i, getColumnIdx("statTxt"));
                model.setValueAt(rd.getNtcStatCd(), i, getColumnIdx("brokerStat"));
                break;
            }
        }
    }
}
