/*
 * Swing panel that lists claim documents filtered by a creation date range, receiver, insurance
 * type and status, shows details for the selected one, and sends or deletes the selected rows
 * through a SendController. Opening the panel restores saved combo box indexes from a per-frame
 * properties file and clicks the search button. Closing it saves those indexes and makes sure a
 * SendResult.txt file exists in the work directory. selectList fills the main table with one row
 * per RequestDocument, in COLUMN_KEYS order. Selecting a row by mouse or arrow key calls
 * selectDetail, which fills the text fields and the document and attachment sub-tables. Send,
 * delete and detail code all read values back from the hidden columns, so the row built in
 * selectList and the three column arrays must stay in step.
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
import hira.ddmd.jmc.client.util.ClientProperties;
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
 * Acts as the ActionListener for all of its buttons and picks the action by comparing the event
 * source with each button field. The controller is created once and is given this panel.
 */
public class SendFrm extends AbstractPanel implements DmdFrm, ActionListener {

	private static final long serialVersionUID = -2270402597665451276L;

	private final Logger logger = Logger.getLogger("DMD");
	private final SendController cont = new SendController(this);

	private ClientContext context = ClientContext.getInstance();

	private JDateChooser fromDt;
	private JDateChooser toDt;
	private JComboBox hbrComboBox;
	private JComboBox statusComboBox;
	private JComboBox insuTpCdComboBox;

	private JButton searchButton;
	private JButton sendButton;
	private JButton devSendButton;
	private JButton deleteButton;
	private JButton closeButton;

	private JLabel tablePanelTitleLabel;
	private DdmdSortTable table;
	/**
	 * Parallel to COLUMN_WIDTHS and COLUMN_KEYS: position i in each array describes the same
	 * column. selectList builds each row in this same order. To add a column, insert it at the
	 * same position in all three arrays and in the row array built in selectList.
	 */
	private static final String[] COLUMN_HEADERS = { "선택", "제목", "수신처", "송신구분", "생성일시", "송신일시", "상태", "문서 수", "파일크기", "문서ID", "첨부파일 수", "송신시작일시", "상태코드", "송신번호", "진료개시일", "진료종료일", "송신구분CD", "sw수신처", "요양기호", "보험구분" };
	/**
	 * Columns with width 0 start at HIDDEN_START_IDX and are also forced to zero width in the
	 * constructor. They stay in the model as carriers of data.
	 */
	private static final int[] COLUMN_WIDTHS  = {  25,  176,    49,       125,       120,      120,    53,     43,       50,      0,         0,          0,         0,        0,          0,          0,           0,         0,       0,       0 };
	private static final String[] COLUMN_KEYS = {"chk",  "dmdTtl", "hbrCd", "dmdTpCd", "regDt", "sndDt", "stat", "dmdDocCnt", "totFileSz", "dmdDocId", "apndFileCnt", "sndStaDt", "statCd", "dmdNos", "diagFrDd", "diagEndDd", "dmdTpCdVal", "swHbrCd", "ykiho", "insuTpCd"};
	/**
	 * Every column from index 9 (dmdDocId) to the end is hidden. These columns still hold the ids,
	 * codes and counts that sendList, deleteData and the detail methods read.
	 */
	private static final int HIDDEN_START_IDX = 9;

	/**
	 * Maps a column key to its position. For example, "statCd" maps to 12, and getColumnName
	 * returns COLUMN_HEADERS[12], the header text JTable uses to look up that column.
	 */
	private static Map<String, Integer> columnKeymap = new HashMap<String, Integer>();
	static {
		// The loop runs over the header array's length, so COLUMN_KEYS must be at least as long.
		for (int i = 0; i < COLUMN_HEADERS.length; i++) {
			columnKeymap.put(COLUMN_KEYS[i], i);
		}
	}

	private JTextField textFieldInsuTpCd;
	private JTextField textFieldDmdDocId;
	private JTextField reSndCntText;
	private JTextField sndStartDtText;
	private JTextField sndEndDtText;
	private JTextArea errTA;
	private JTextField errorText;

	private DdmdSortTable docTable;     // 상세화면 청구 문서 목록
	private DdmdSortTable attachTable;  // 상세화면 첨부파일 정보

	private JLabel attachLabel;
	
	private String[] docInfoHeader;
	private String[] attachHeader;
	
	public SendFrm() {

		// A null layout means every child below is placed by its absolute setBounds values, which
		// are sized for the 800x588 preferred size.
		setLayout(null);
		this.setPreferredSize(new Dimension(800, 588));
		this.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);

		// ----------------------------------------------
		// "조회 조건" 영역
		// ----------------------------------------------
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
		DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();
		// 수신처 관련 정보가 없어도 전체 콤보박스는 표현되어야 함
		hbrComboBox.addItem("전체");
		if(swInfos != null) {
			Map<String, String> hbrInfos = swInfos.getHbrInfos();

			// Receiver names are added in ascending order of their codes after the leading 전체
			// entry. selectList later maps the displayed name back to a code with getHbrCd.
			List<String> sortedHbrCds = new ArrayList<String>();
			sortedHbrCds.addAll(hbrInfos.keySet());
			Collections.sort(sortedHbrCds);

			for (String hbrCd : sortedHbrCds) {
				hbrComboBox.addItem(hbrInfos.get(hbrCd));
			}
		}
		
		// 보험구분CD 콤보박스
		JLabel insuTpCdLabel = new SubLabel("보험구분");
		insuTpCdLabel.setBounds(420, 11, 54, 15);
		searchPanel.add(insuTpCdLabel);
		insuTpCdComboBox = new ComboBox();
		insuTpCdComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
		insuTpCdComboBox.setBounds(477, 7, 86, 23);
		searchPanel.add(insuTpCdComboBox);
		// Entries follow INSU_TP_CD_STATUS order, so selectList can use the selected index
		// directly on that array. The entry whose code equals the empty string is shown as 전체.
		for (String insuTpCd : ClientConstants.INSU_TP_CD_STATUS) {
			if (insuTpCd.equals("")) {
				insuTpCdComboBox.addItem("전체");
			} else {
				insuTpCdComboBox.addItem(ClientConstants.INSU_TP_CD_MAPPING_NAME.get(insuTpCd));
			}
		}
		
		// 상태 콤보박스 생성
		JLabel statusLabel = new SubLabel("상태");
		statusLabel.setBounds(576, 11, 30, 15);
		searchPanel.add(statusLabel);
		statusComboBox = new ComboBox();
		statusComboBox.setForeground(ClientConstants.DEFAULT_FONT_COLOR);
		statusComboBox.setBounds(609, 7, 78, 23);
		searchPanel.add(statusComboBox);
		// 상태 코드 순서대로 초기화한다.
		for (int i = 0; i < ClientConstants.DMD_STATUS.length; i++) {
			// Combo index i matches DMD_STATUS[i], which selectList uses to turn the selected
			// index back into a status code.
			statusComboBox.addItem(ClientConstants.DMD_STATUS_STRINGS.get(ClientConstants.DMD_STATUS[i]));
		}
		
		// 조회 버튼 생성
		searchButton = new Button("button.search");
		searchButton.setBounds(705, 8, searchButton.getWidth(), searchButton.getHeight());
		searchPanel.add(searchButton);
		searchButton.addActionListener(this);

		// ----------------------------------------------
		// 버튼 영역
		// ----------------------------------------------
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		buttonPanel.setBounds(12, 58, 776, 21);
		add(buttonPanel);
		buttonPanel.setLayout(null);

		// "닫기" 버튼이 가장 오른쪽에 배치된다.
		int idx = 714;
		int padding = 2;

		// Buttons are placed right to left. Close sits at x=714, and each later button moves idx
		// left by its own width plus the 2-pixel padding. For example, a 60-pixel delete button
		// would land at 714 - 62 = 652.
		closeButton = new Button("button.close");
		closeButton.setBounds(idx, 0, closeButton.getWidth(), closeButton.getHeight());
		buttonPanel.add(closeButton);
		closeButton.addActionListener(this);

		deleteButton = new Button("button.delete");
		idx -= padding + deleteButton.getWidth();
		deleteButton.setBounds(idx, 0, deleteButton.getWidth(), deleteButton.getHeight());
		buttonPanel.add(deleteButton);
		deleteButton.addActionListener(this);

		// The developer send button is created only when client.dmd.dev.enable is true. Otherwise
		// devSendButton stays null, never matches an event source in actionPerformed, and the
		// claim button sits one slot further right.
		boolean devEnable = ClientProperties.getInstance().getBoolean("client.dmd.dev.enable", false);
		if (devEnable) {
			devSendButton = new Button("button.dev.claim");
			idx -= padding + devSendButton.getWidth();
			devSendButton.setBounds(idx, 0, devSendButton.getWidth(), devSendButton.getHeight());
			buttonPanel.add(devSendButton);
			devSendButton.addActionListener(this);
		}

		sendButton = new Button("button.claim");
		idx -= padding + sendButton.getWidth();
		sendButton.setBounds(idx, 0, sendButton.getWidth(), sendButton.getHeight());
		buttonPanel.add(sendButton);
		sendButton.addActionListener(this);

		// ----------------------------------------------
		// 테이블 영역
		// ----------------------------------------------
		tablePanelTitleLabel = new Label("title.dmd.doc");
		tablePanelTitleLabel.setBounds(12, 89, 780, 15);
		add(tablePanelTitleLabel);

		JPanel tablePanel = new JPanel();
		tablePanel.setBounds(12, 114, 780, 195);
		add(tablePanel);

		// "선택" 열에서 어디를 클릭하더라도 선택 여부가 체크되도록 커스터마이징함.
		table = new DdmdSortTable(COLUMN_HEADERS) {
			private static final long serialVersionUID = 7128425533988346379L;

			// Any selection change that lands in column 0 flips that row's Y/N value, so a click
			// anywhere in the cell toggles the check. Afterwards, the header check box is set if
			// the selected-row count equals the row count and it was unchecked; otherwise it is
			// cleared if it was checked. The header is repainted whenever it changes.
			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
				super.changeSelection(rowIndex, columnIndex, toggle, extend);
				
				if (columnIndex == 0) {
					String value = (String) table.getValueAt(rowIndex, columnIndex);
					value = "Y".equals(value) ? "N" : "Y";
					table.setValueAt(value, rowIndex, 0);
					
					CheckBoxHeaderRenderer headerRenderer = (CheckBoxHeaderRenderer) table.getColumnModel().getColumn(0).getHeaderRenderer();
					if ( table.getSelectedRowCount() == table.getRowCount() && !headerRenderer.isSelected()) {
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
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// 열의 편집 가능여부 및 열 너비 조정
		final int col = table.getColumnCount();
		// The loop bound comes from the table, so COLUMN_WIDTHS needs an entry for every column.
		for (int i = 0; i < col; i++) {
			table.setColumnEditable(i, false);
			table.setPreferredWidth(i, COLUMN_WIDTHS[i]);
		}

		// Hidden Columns
		for (int i = HIDDEN_START_IDX; i < col; i++) {
			table.setColumnWidthZero(table.getColumnName(i));
		}

		// 체크박스에 관한 설정
		CheckBoxCellRenderer examCrr2 = new CheckBoxCellRenderer(JLabel.CENTER);
		// The chk column gets a check box header renderer, a check box editor and a centered check
		// box cell renderer. changeSelection casts the header renderer back, so it must remain a
		// CheckBoxHeaderRenderer.
		table.getColumn(getColumnName("chk")).setHeaderRenderer(new CheckBoxHeaderRenderer(table));
		table.getColumn(getColumnName("chk")).setCellEditor(new DefaultCellEditor(new JCheckBox()));
		table.getColumn(getColumnName("chk")).setCellRenderer(examCrr2);
		
		// 테이블에 컬럼 정렬 설정
		setCellRenderer();
		
		// Clicks in column 0 only toggle the check through changeSelection. Clicks anywhere else
		// reload the detail area for the selected row.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// "선택" 열을 클릭했으면 아래의 이벤트를 발생시키지 않는다.
				if (table.columnAtPoint(event.getPoint()) == 0) {
					return;
				}
				tableClicked();
			}
		});
		table.addKeyListener(new KeyAdapter() {
			/*
			 * 키가 눌러졌다가 떼어지는 순간에 발생
			 */
			public void keyReleased(final KeyEvent e) {
				// Arrow keys move the selection without a mouse click, so releasing up or down
				// reloads the detail for the newly selected row.
				final int keyCode = e.getKeyCode();
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
					tableClicked();
				}
			}
		});

		// ----------------------------------------------
		// 상세정보 영역
		// ----------------------------------------------
		JLabel detailPanelTitleLabel = new Label("title.dmd.doc.info");
		detailPanelTitleLabel.setBounds(12, 324, 776, 15);
		add(detailPanelTitleLabel);

		JPanel detailPanel = new SubPanel();
		detailPanel.setBounds(12, 349, 776, 233);
		add(detailPanel);
		detailPanel.setLayout(null);

		// 보험구분 라벨, 텍스트필드
		JLabel labelInsuTpCd = new SubLabel("보험구분");
		labelInsuTpCd.setBounds(12, 10, 59, 15);
		detailPanel.add(labelInsuTpCd);
		textFieldInsuTpCd = new TextField();
		textFieldInsuTpCd.setHorizontalAlignment(JTextField.LEFT);
		textFieldInsuTpCd.setEditable(false);
		textFieldInsuTpCd.setColumns(10);
		textFieldInsuTpCd.setBounds(84, 7, 70, 21);
		detailPanel.add(textFieldInsuTpCd);
		
		JLabel label_1 = new SubLabel("청구시작");
		label_1.setBounds(208, 10, 56, 15);
		detailPanel.add(label_1);

		sndStartDtText = new TextField();
		sndStartDtText.setFont(new Font("돋움", Font.PLAIN, 12));
		sndStartDtText.setHorizontalAlignment(SwingConstants.LEFT);
		sndStartDtText.setEditable(false);
		sndStartDtText.setBounds(269, 7, 111, 21);
		detailPanel.add(sndStartDtText);
		sndStartDtText.setColumns(10);
		
		JLabel label_2 = new SubLabel("청구종료");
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

		errorText = new TextField();
		errorText.setHorizontalAlignment(SwingConstants.CENTER);
		errorText.setEditable(false);
		errorText.setColumns(10);
		errorText.setBounds(740, 7, 30, 21);
		detailPanel.add(errorText);
		
		JLabel label1 = new SubLabel("재전송횟수");
		label1.setBounds(12, 37, 67, 15);
		detailPanel.add(label1);
		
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
		textFieldDmdDocId.setHorizontalAlignment(JTextField.LEFT);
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

		// The error reason text area sits in a borderless scroll pane, so long reasons scroll
		// inside the 38-pixel strip.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(new EmptyBorder(0,0,0,0));
		scrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
		scrollPane.setBounds(84, 61, 686, 38);
		detailPanel.add(scrollPane);
		
		errTA = new TextArea();
		errTA.setEditable(false);
		scrollPane.setViewportView(errTA);
		
		// These header arrays are kept as fields because setDocTableInit and setAttachTableInit
		// look up columns by these names.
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
		
		setDocTableInit();
		setAttachTableInit();
	}

	/**
	 * 테이블에 셀 정렬 설정한다.
	 */
	private void setCellRenderer() {
		int center = JLabel.CENTER;
		// Despite the variable names, both renderers here use center alignment. Only the file size
		// column is right-aligned.
		DdmdCellRenderer leftCell = new DdmdCellRenderer(center);
		table.getColumn(getColumnName("hbrCd")).setCellRenderer(leftCell);
		table.getColumn(getColumnName("dmdTpCd")).setCellRenderer(leftCell);
		table.getColumn(getColumnName("dmdDocId")).setCellRenderer(leftCell);
		table.getColumn(getColumnName("stat")).setCellRenderer(leftCell);
		table.getColumn(getColumnName("regDt")).setCellRenderer(leftCell);
		table.getColumn(getColumnName("sndDt")).setCellRenderer(leftCell);
		
		DdmdCellRenderer rightCell = new DdmdCellRenderer(center, 8);
		table.getColumn(getColumnName("dmdDocCnt")).setCellRenderer(rightCell);
		table.getColumn(getColumnName("apndFileCnt")).setCellRenderer(rightCell);
		
		table.getColumn(getColumnName("totFileSz")).setCellRenderer(new DdmdCellRenderer(JLabel.RIGHT, 9));
	}
	
	/** 
	 * 청구 화면 조회조건 값을 처음 화면에서 넣어준다.
	 */
	private void loadSearchCondition() {
		// Each index defaults to 0, the first combo entry, and keeps that value when the saved
		// file is missing or cannot be read.
		int hbrComboBoxSelectedIndex = 0;
		int statusComboBoxSelectedIndex = 0;
		int insuTpCdSelectedIndex = 0;
		
		InputStream in = null;
		try {
			File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
			if (frameDir.exists() == false) {
				frameDir.mkdirs();
			}
			
			// The name joins the host frame's class name and this panel's class name, lower-cased,
			// so it ends in _sendfrm. saveSearchCondition builds the same name, so both methods
			// use the same file.
			String filename = this.getFrame().getClass().getSimpleName() + "_" + this.getClass().getSimpleName();
			filename = filename.toLowerCase();
			File target = new File(frameDir, filename);

			// 이전 검색 조건 정보가 있는경우 불러오기 처리한다.
			if (target.exists()) {
				Properties prop = new Properties();
				in = new BufferedInputStream(new FileInputStream(target));
				// Keys are parsed one after another. A missing key makes parseInt fail and the
				// catch logs it. Indexes read before the failure keep their values and later ones
				// stay 0. For example, a file holding only the receiver key restores that index
				// and leaves status and insurance type at 0.
				prop.load(in);
				
				// ComboBox 초기화 (수신처)
				hbrComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("hbrComboBoxSelectedIndex"));
				// A stored -1, from a combo with nothing selected, and a value past the end of the
				// receiver combo fall back to 0.
				if (hbrComboBoxSelectedIndex < 0 || hbrComboBoxSelectedIndex >= hbrComboBox.getItemCount()) {
					hbrComboBoxSelectedIndex = 0;
				}
				
				// ComboBox 초기화 (상태)
				statusComboBoxSelectedIndex = Integer.parseInt(prop.getProperty("statusComboBoxSelectedIndex"));
				if (statusComboBoxSelectedIndex < 0) {
					statusComboBoxSelectedIndex = 0;
				}
				
				// ComboBox 초기화 (보험구분)
				insuTpCdSelectedIndex = Integer.parseInt(prop.getProperty("insuTpCdComboBoxSelectIndex"));
				if (insuTpCdSelectedIndex < 0) {
					insuTpCdSelectedIndex = 0;
				}
			}
		} catch (Throwable e) {
			logger.error("청구 화면 검색조건을 불러오는 도중 오류가 발생하였습니다.", e);
		} finally {
			IOUtils.closeQuietly(in);
		}
		
		// 처음 검색조건의 시작날짜 (현재 기준 3개 월전)
		Calendar cal = new GregorianCalendar();
		// The date range is never restored from the file. It always starts three months before the
		// current date and ends now.
		cal.add(GregorianCalendar.MONTH, -3);
		cal.set(GregorianCalendar.HOUR, 0);
		cal.set(GregorianCalendar.MINUTE, 0);
		cal.set(GregorianCalendar.SECOND, 0);
		Date fromDt = cal.getTime();
		// 처음 검색조건의 종료날짜 현재
		Date toDt = new Date();
		
		// Combobox를 설정한다.
		hbrComboBox.setSelectedIndex(hbrComboBoxSelectedIndex);
		statusComboBox.setSelectedIndex(statusComboBoxSelectedIndex);
		insuTpCdComboBox.setSelectedIndex(insuTpCdSelectedIndex);
		
		// Calendar를 설정한다.
		this.fromDt.setDate(fromDt);
		this.toDt.setDate(toDt);
	}
	
	/**
	 * 청구 화면 조회조건 값을 저장처리한다.
	 */
	private void saveSearchCondition() {
		// 콤보박스 정보 (수신처, 상태, 보험구분)는 마지막 선택된 콤보박스의 인덱스를 기록한다.
		int hbrComboBoxSelectedIndex = hbrComboBox.getSelectedIndex();
		int statusComboBoxSelectedIndex = statusComboBox.getSelectedIndex();
		int insuTpCdComboBoxSelectedIndex = insuTpCdComboBox.getSelectedIndex();
		
		OutputStream out = null;
		try {
			File frameDir = new File(SystemInfoController.getDataDirectory(), "frame");
			if (frameDir.exists() == false) {
				frameDir.mkdirs();
			}
			String filename = this.getFrame().getClass().getSimpleName() + "_" + this.getClass().getSimpleName();
			filename = filename.toLowerCase();
			File target = new File(frameDir, filename);
			
			// 데이터를 저장처리한다.
			Properties prop = new Properties();
			// These key names must match the ones read in loadSearchCondition, including the
			// spelling insuTpCdComboBoxSelectIndex for insurance type.
			prop.setProperty("hbrComboBoxSelectedIndex", "" + hbrComboBoxSelectedIndex);
			prop.setProperty("statusComboBoxSelectedIndex", "" + statusComboBoxSelectedIndex);
			prop.setProperty("insuTpCdComboBoxSelectIndex", "" + insuTpCdComboBoxSelectedIndex);
			
			// Write failures are logged and not raised, so closing the panel does not fail because
			// of them.
			out = new BufferedOutputStream(new FileOutputStream(target));
			prop.store(out, null);
			out.flush();
		} catch (Throwable e) {
			logger.error("청구 화면 검색조건을 저장하는 도중 오류가 발생하였습니다.", e);
		} finally {
			IOUtils.closeQuietly(out);
		}
	}
	

	/*
	 * (non-Javadoc)
	 * @see hira.ddmd.jmc.client.presentation.form.dmd.DmdFrm#afterOpened()
	 */
	public void afterOpened() {
		// 이전에 저장된 검색조건값을 처음 화면에 표시해둔다.
		loadSearchCondition();
		
		// 청구: 청구목록 초기 조회조건에 맞게 화면에 띄운다.
		searchButton.requestFocus();
		// doClick runs actionPerformed, so the first list loads through selectList(1) using the
		// conditions just restored.
		searchButton.doClick();
	}
	
	/*
	 * (non-Javadoc)
	 * @see hira.ddmd.jmc.client.presentation.form.dmd.DmdFrm#afterClosed()
	 */
	public void afterClosed() {
		// 검색조건 저장기능.
		saveSearchCondition();
		
		// 작업 디렉터리에 송신 결과 파일이 없으면 생성한다.
		final String resultFileName = "SendResult.txt";
		// The result file is created empty only when it is absent, so an existing file keeps its
		// contents. Any failure here is only logged.
		try {
			File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
			if (workOut.exists() == false) {
				FileUtils.forceMkdir(workOut);
			}

			File sendResultFile = new File(workOut, resultFileName);
			if (sendResultFile.exists() == false) {
				FileUtils.touch(sendResultFile);
			}
		} catch (Throwable ex) {
			logger.error(resultFileName + "을 생성하지 못했습니다.", ex);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see hira.ddmd.jmc.client.presentation.form.dmd.DmdFrm#getTitle()
	 */
	public String getTitle() {
		return "청구                                                                                                                 고객센터 1500-0000";
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// Send and developer send both call sendList and differ only in the send type code, "0" or
		// "3", which sendList sets on every RequestDocument it builds.
		Object object = event.getSource();
		if (object == this.searchButton) {
			selectList(1);
		} else if (object == sendButton) {
			try {
				sendList("0");
			} catch (DdmdException e) {
				processError(e, "청구문서 송신 중 오류가 발생하였습니다");
			}
		} else if (object == devSendButton) {
			try {
				sendList("3");
			} catch (DdmdException e) {
				processError(e, "청구문서 송신(개발서버) 중 오류가 발생하였습니다");
			}
		} else if (object == deleteButton) {
			try {
				deleteData();
			} catch (DdmdException e) {
				processError(e, "청구문서 삭제 중 오류가 발생하였습니다");
			}
		} else if (object == closeButton) {
			this.close();
		}
	}
	
	/**
	 * The message is written only to the log. The user sees the exception itself through
	 * SgMessageHnd.
	 */
	private void processError(DdmdException e, String message) {
		logger.error(message, e);
		SgMessageHnd.msgErrorView(this, e);
	}
	
	/**
	 * key must be one of COLUMN_KEYS. An unknown key unboxes a null Integer and throws
	 * NullPointerException, and getColumnIdx behaves the same way.
	 */
	private String getColumnName(String key) {
		return COLUMN_HEADERS[columnKeymap.get(key)];
	}
	
	public int getColumnIdx(String key) {
		return columnKeymap.get(key);
	}

	/*
	 * 송신 성공한 문서의 처리 상태를 확인하기 위해 상태 조회를 요청한다.
	 */
	private void searchStatus() throws DdmdException {
		// Asks the controller for successfully sent documents and turns each one into a DmdRef
		// with its document id, ykiho and send type code. The whole list goes out in one
		// sendDmdStatus call, and a null or empty result sends nothing. Any failure is logged and
		// rethrown as DdmdException code 1107.
		try {
			List<RequestDocument> data = cont.searchSendSuccList();
			if (data != null && data.size() > 0) {
				List<DmdRef> dmdRefs = new ArrayList<DmdRef>(data.size());
				Iterator<RequestDocument> it = data.iterator();
				while (it.hasNext()) {
					RequestDocument rd = it.next();
					DmdRef dmdref = new DmdRef();
					dmdref.setDmdDocId(rd.getDmdDocId());
					dmdref.setYkiho(rd.getYkiho());
					dmdref.setDmdTpCd(rd.getDmdTpCd());
					dmdRefs.add(dmdref);
				}
				cont.sendDmdStatus(dmdRefs);
			}
		} catch (Throwable t) {
			logger.error("접수현황 조회 처리 실패", t);
			throw new DdmdException(1107, "청구문서 접수현황 조회 도중 오류가 발생하였습니다.", t);
		}
	}

	/**
	 * 테이블에 선택된 청구건을 전송한다.
	 * 
	 */
	private void sendList(String dmdTpCd) throws DdmdException {
		// A non-empty notice from the controller is shown first, even when the send then stops
		// because getConnectYN is false. That stop returns with no further message.
		if(!cont.getNoticeMessage().equals("")) {
			JOptionPane.showMessageDialog(null, cont.getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);
		}
		if(!cont.getConnectYN()) {
			return;
		}
		// 선택된 문서 id 가져옴
		int[] row = table.getSelectedRows();
		int rowLen = row.length;
		// Send targets are the highlighted rows from getSelectedRows, not the rows whose chk value
		// is Y.
		if (rowLen == 0) {
			SgMessageHnd.msgCommonView(this.getParentFrame(), "송신 대상이 지정되지 않았습니다.");
			return;
		}

		List<RequestDocument> rds = new ArrayList<RequestDocument>(rowLen);
		String ykiho = SystemInfoController.getYkiho();
		for (int i = 0; i < rowLen; i++) {
			// Values are read from the table's backing array by column index. The casts rely on
			// the types selectList stored: Integer for statCd and the counts, Long for totFileSz,
			// and String for the rest read here.
			Object[] data = table.getArray()[row[i]];
			int stat = (Integer) data[this.getColumnIdx("statCd")];
			String dmdTtl = (String) data[this.getColumnIdx("dmdTtl")];
			String dmdDocId = (String) data[this.getColumnIdx("dmdDocId")];

			Properties docDatProperties = this.loadDmdDataProperties(dmdDocId);

			// For status codes 1 and 3, the ykiho saved in the document's .dat file is compared
			// with the current one, ignoring case. A mismatch shows a message and skips only that
			// row, and the other rows still go. A .dat file without a ykiho entry passes this
			// check.
			if(stat == 1 || stat == 3) {
				String oldYkiho = docDatProperties.getProperty("ykiho");
				logger.debug("이전 전송 시 요양기관기호: " + oldYkiho);
				if(oldYkiho != null) {
					boolean equalsYkiho = false;
					if(ykiho != null){
						equalsYkiho = ykiho.equalsIgnoreCase(oldYkiho);
					} else {
						if(oldYkiho != null){
							equalsYkiho = oldYkiho.equalsIgnoreCase(ykiho);
						}
					}
					
					if(!equalsYkiho) {
						SgMessageHnd.msgCommonView(getParentComponent(), "["+dmdTtl+"] 문서는 기존에 다른 요양기호로 청구완료된 상태입니다");
						continue;
					}
				}
			}

			RequestDocument rd = new RequestDocument();
			rd.setDmdDocId(dmdDocId);
			rd.setDmdTpCd(dmdTpCd); // 현재 송신구분으로 설정한다.
			rd.setDmdTtl(dmdTtl);
			rd.setDmdDocCnt((Integer) data[this.getColumnIdx("dmdDocCnt")]);
			rd.setApndFileCnt((Integer) data[this.getColumnIdx("apndFileCnt")]);
			// The current ykiho is stamped on the document, not the value in the row's ykiho
			// column.
			rd.setYkiho(ykiho);
			rd.setTotFileSz((Long) data[this.getColumnIdx("totFileSz")]);
			rd.setDiagFrDd((String) data[this.getColumnIdx("diagFrDd")]);
			rd.setDiagEndDd((String) data[this.getColumnIdx("diagEndDd")]);
			rd.setSwHbrCd((String) data[this.getColumnIdx("swHbrCd")]);
			rd.setDmdNos((String) data[this.getColumnIdx("dmdNos")]);
			rd.setInsuTpCd((String) data[this.getColumnIdx("insuTpCd")]);
			rds.add(rd);
		}
		// 청구문서를 전송함
		if (rds.size() > 0) {
			// 재청구 문서 확인 로직 요청하여 팝업 메시지를 생성시킨다.
			// 팝업 메시지가 발생하는 경우 Yes/No 로 사용자의 확인을 한번 더 받는다.
			boolean isExistInfoMsg = false;
			// The re-send check runs first. The second check runs only when the first returned an
			// empty message. Declining either dialog cancels the whole batch. If every row was
			// skipped above, nothing is checked or sent.
			String message = this.cont.checkReSndList(rds);
			if (message.length() > 0) {
				isExistInfoMsg = true;
				if (!SgMessageHnd.msgCommonQue(this.getParentFrame(), message)) {
					return;
				}
			}

			// 재청구 관련 메시지가 발생하지 않은 경우에만 추가 확인 메시지 처리를 수행한다.
			if (!isExistInfoMsg) {
				message = this.cont.checkDpSndList(rds);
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
	 * 청구문서 데이터 아이디에 청구문서 데이터Properties 를 읽어 문서 데이터 Properties 가 존재하면 반환하고 존재하지 않으면 빈 Properties 를 반환한다.
	 * 
	 * @param dmdDocId
	 *            청구문서 아이디
	 * @return 청구문서 데이터 Property
	 */
	private Properties loadDmdDataProperties(String dmdDocId) {
		// Reads <dmd directory>/<id>/<id>.dat; for id ABC that is ABC/ABC.dat. A missing file or
		// an IOException during load still returns a Properties object, never null.
		String dmdDir = SystemInfoController.getDmdDirectoryPath();
		File docDir = new File(dmdDir, dmdDocId);
		File docDatFile = new File(docDir, (dmdDocId + ".dat"));

		Properties docDatProperties = new Properties();
		if (docDatFile.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(docDatFile);
				docDatProperties.load(in);
			} catch (IOException consume) {
				return docDatProperties;
			} finally {
				IOUtils.closeQuietly(in);
			}
		}
		return docDatProperties;
	}

	/**
	 * 목록화면에 선택된 청구건들을 삭제한다.
	 */
	public void deleteData() throws DdmdException {
		int[] delRows = table.getSelectedRows(); // 선택된 row
		if (delRows.length == 0) {
			SgMessageHnd.msgCommonView(this.getParentFrame(), "삭제 대상이 지정되지 않았습니다.");
			return;
		}

		List<String> delIds = new ArrayList<String>();
		List<String> delTitles = new ArrayList<String>();
		for (int i = 0; i < delRows.length; i++) {
			// Ids and titles are read through the header-name form of getValueAt, using the hidden
			// dmdDocId column and the visible title column.
			delIds.add((String) table.getValueAt(delRows[i], this.getColumnName("dmdDocId")));
			delTitles.add((String) table.getValueAt(delRows[i], this.getColumnName("dmdTtl")));
		}

		// The confirmation names the first title and counts the rest. Three selected rows titled
		// A, B and C give "A 외 2 건".
		String message = delTitles.get(0);
		if (delTitles.size() > 1) {
			message = message + " 외 " + (delTitles.size() - 1) + " 건";
		}

		if (SgMessageHnd.msgCommonQue(this, "선택한 문서[" + message + "]를 삭제 하시겠습니까?")) {
			// 선택된 문서의 삭제를 진행한다.
			cont.deleteList(delIds, 0);
		}

		// The list is reloaded even when the user declines. That reload clears the detail area and
		// the row selection.
		this.selectList(2);
	}
	
	
	/**
	 * 테이블 조회를 수행한다.
	 * @param sndStatusFlg : 호출 구분 (1: 조회, 2: 삭제 후 재조회)
	 */
	public void selectList(int sndStatusFlg) {
		// A date chooser returns null when its text could not be parsed, so a null in either field
		// stops the search with a warning.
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
			String ykiho = SystemInfoController.getYkiho(); // 사용 중인 요양번호
			String sHbrCd = null;
			
			// swInfos is dereferenced only when the receiver index is above 0. Such entries exist
			// only if swInfos was non-null when the constructor filled the combo.
			DmdSWInfoContainer swInfos = context.getDmdSWInfoContainer();
			// "전체" 수신처 콤보박스 선택시에는 null 값을 받는다.
			if (hbrComboBox.getSelectedIndex() > 0) {
				sHbrCd = swInfos.getHbrCd((String) hbrComboBox.getSelectedItem());
			}
			// 선택된 상태 코드값을 넣어준다.
			int dmdStatCd = ClientConstants.DMD_STATUS[statusComboBox.getSelectedIndex()];
			
			// "전체" 보험구분 콤보박스 선택시에는 빈 문자열을 받는다.
			String insuTpCd = ClientConstants.INSU_TP_CD_STATUS[insuTpCdComboBox.getSelectedIndex()];
			
			// clearData runs only after the query returns. A query that throws therefore leaves
			// the previous rows on screen and shows the error dialog.
			List<RequestDocument> data = cont.selectList(fromDate, toDate, sHbrCd, dmdStatCd , ykiho, insuTpCd);
			clearData();
			GeneralTableModel model = table.getGeneralModel();
			for (RequestDocument rd : data) {
				String hbrCd = rd.getHbrCd(); // 수신처 코드값
				String hbrCdName = swInfos == null ? null : swInfos.getHbrInfos().get(hbrCd);
				String statTxt = ClientConstants.DMD_STATUS_STRINGS.get(rd.getDmdStatCd());
				// Row values follow COLUMN_KEYS order. The ykiho column gets the current ykiho for
				// every row. Receiver and send type names are null when no SW info is loaded.
				Object[] rowData = new Object[] { "N", // 체크박스
						rd.getDmdTtl(), // 제목
						hbrCdName, // 수신처 이름
						swInfos == null ? null : swInfos.getDmdTps().get(rd.getDmdTpCd()), // 청구 구분
						rd.getRegDt(), // 생성  날짜
						rd.getSndEndDt(), // 송신 완료 날짜
						statTxt, // 송신 상태 이름
						rd.getDmdDocCnt(), // 청구문서 수
						rd.getTotFileSz(), // 파일 크기
						rd.getDmdDocId(), // 문서 ID
						rd.getApndFileCnt(), // 첨부문서 수
						rd.getSndStaDt(), // 송신 시작일시
						rd.getDmdStatCd(), // 송신 상태 코드 (key값)
						rd.getDmdNos(),
						rd.getDiagFrDd(),
						rd.getDiagEndDd(),
						rd.getDmdTpCd(), // 송신구분코드(value값)
						rd.getSwHbrCd(), // sw 수신처 코드
						ykiho, 
						rd.getInsuTpCd() // 보험구분코드
				};
				model.addRow(rowData);
			}
			// 조회된 갯수를 표시한다.
			int dataCnt = data.size();
			tablePanelTitleLabel.setText(" (" + dataCnt + " 건)");
			// 검색 조회 건수 체크하여 detail 표시
			if (dataCnt != 0) {
				// 조회된 리스트중 선택된 하나를 Detail 을 보내준다.
				table.changeSelection(0, 3, false, false);
				// Row 0 was selected at column 3, not column 0, so the overridden changeSelection
				// does not toggle its check. Programmatic selection does not fire the mouse or key
				// listeners, so the first row's detail is loaded directly below.
				table.requestFocus();
				String dmdDocId = table.getValueAt(0, getColumnName("dmdDocId")).toString();
				//테이블 Hidden Column인 송신 상태 값을 불러온다.
				int statCd = Integer.parseInt(table.getValueAt(0, getColumnName("statCd")).toString());
				selectDetail(0, dmdDocId, statCd);
			}// end if
		} catch (Throwable t) {
			// Any failure while querying or building rows, including a cast or lookup error, is
			// logged and reported in one generic dialog.
			logger.error("청구문서 목록 처리 실패", t);
			JOptionPane.showMessageDialog(getParentComponent(), "데이터 조회 수행 중 오류가 발생하였습니다", "오류", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 테이블에 표시되어 있는 데이터를 모두 제거한다.
	 */
	public void clearData() {
		// Besides emptying all three tables and the detail fields, this resets the attachment
		// title with no count. Deselecting rows means send and delete find nothing selected until
		// the user picks again.
		table.clearAllData();
		textFieldInsuTpCd.setText("");
		reSndCntText.setText("");
		sndStartDtText.setText("");
		sndEndDtText.setText("");
		errorText.setText("");
		errTA.setText("");
		textFieldDmdDocId.setText("");
		docTable.clearAllData();        // 청구문서 목록
		attachTable.clearAllData();     // 첨부파일 목록
		
		setAttachCnt(-1);
		table.deselectAllRows(); // 테이블 선택상태 해제
	}
	
	/**
	 * 테이블 클릭 이벤트 처리
	 */
	void tableClicked() {
		// Returns when no row is selected. Otherwise it reads the document id and hidden status
		// code of the first selected row.
		if (table.getSelectedRow() < 0)
			return;

		int index = table.getSelectedRow();
		String dmdDocId = table.getValueAt(index, this.getColumnName("dmdDocId")).toString();
		//테이블 Hidden Column인 송신 상태 값을 불러온다.
		int statCd = Integer.parseInt(table.getValueAt(index, this.getColumnName("statCd")).toString());
		selectDetail(index, dmdDocId, statCd);
	}
	
	/**
	 * 상세 정보 표시
	 * @param dmdDocId : 청구문서 ID
	 * @param statCd : 송신 상태 코드
	 */
	void selectDetail(int index, String dmdDocId, int statCd) {
		// 상세정보 영역 초기화
		reSndCntText.setText("");
		sndStartDtText.setText("");
		sndEndDtText.setText("");
		errorText.setText("");
		errTA.setText("");
		textFieldDmdDocId.setText("");
		textFieldInsuTpCd.setText("");
		// Each step may throw. The first failure is logged, the later steps are skipped, and the
		// detail area can be left partly filled. The recent error reason is fetched only when the
		// status code is not 1.
		try {
			// 선택된 row 의 상세데이터를 조회해서 텍스트로 표시한다.
			setDetailDMD(index, statCd);
			if (statCd != 1) {
				setDetailErr(dmdDocId);
			}
			setErrorCount(dmdDocId);
			setInfoListTp(index, dmdDocId); // 청구문서 정보 : 테이블 표시
		} catch (Throwable e) {
			logger.error("청구문서 상세정보 로딩 실패", e);
		}
	}
	
	/**
	 * 에러 개수 설정을 표시한다.
	 * 
	 * @param dmdDocId
	 *            청구문서 식별자
	 * @throws DataAccessException
	 *             데이터 액세스 예외
	 */
	private void setErrorCount(String dmdDocId) throws DataAccessException {
		// A count of null or "0" leaves the field blank. Any other text is shown as returned.
		String errCount = ClientDAOHolder.getErrorInfoDAO().selectErrorCount(dmdDocId);
		if (errCount == null || errCount.equals("0")) {
			errorText.setText("");
		} else {
			errorText.setText(errCount);
		}
	}

	/**
	 * 테이블에서 선택한 문서의 상세 정보를 화면에 표시하는 메소드입니다.
	 * 
	 * @param index
	 */
	private void setDetailDMD(int index, int dmdStatCd) {
		// Table index row의 데이터 조회
		String dmdDocId = StringHelper.nullCheck(table.getValueAt(index, this.getColumnName("dmdDocId")));
		textFieldDmdDocId.setText(dmdDocId);
		String insuTpCd = StringHelper.nullCheck(table.getValueAt(index, this.getColumnName("insuTpCd")));
		textFieldInsuTpCd.setText(ClientConstants.getInsuTpNm(insuTpCd));

		// 상태 코드값에 따른 처리
		if (dmdStatCd == 0) {
			reSndCntText.setText("");
			sndStartDtText.setText("");
			sndEndDtText.setText("");
		} else {
			// For any status other than 0, the send start and end times come from the row. The
			// resend count is looked up with the row's ykiho and its hidden send type code value.
			String startDt = StringHelper.nullCheck(table.getValueAt(index, this.getColumnName("sndStaDt")));
			sndStartDtText.setText(startDt);
			String endDt = StringHelper.nullCheck(table.getValueAt(index, this.getColumnName("sndDt")));
			sndEndDtText.setText(endDt);

			String ykiho = StringHelper.nullCheck(table.getValueAt(index, this.getColumnName("ykiho")));
			String dmdTpCd = StringHelper.nullCheck(table.getValueAt(index, this.getColumnName("dmdTpCdVal")));
			
			int reSndCnt = 0;
			try {
				// 현재 문서에 대한 재전송 횟수를 조회한다.
				reSndCnt = cont.searchSndCnt(dmdDocId, dmdTpCd, ykiho, false);
				// One is subtracted from a positive count: 3 shows 2, 1 shows 0, and 0 stays 0. A
				// lookup failure is logged and the field shows 0.
				if (reSndCnt > 0)
					reSndCnt -= 1;
			} catch (DataAccessException e) {
				logger.error("[청구문서아이디=" + dmdDocId + ", 청구구분=" + dmdTpCd + "]재 전송 횟수 조회 실패", e);
			}
			reSndCntText.setText(String.valueOf(reSndCnt));
		}
	}
	
	/**
	 * 최근 오류 사유를 화면에 표시하는 메소드입니다.
	 * 
	 * @param dmdDocId
	 */
	private void setDetailErr(String dmdDocId) throws DdmdException {
		// When no error is recorded the field is set to empty text. The caret is moved to 0 so the
		// start of a long reason is visible.
		ErrorInfo errInfo = ClientDAOHolder.getErrorInfoDAO().selectRecentErrByRefId(dmdDocId);
		String errStr = "";
		if(errInfo != null) {
			errStr = errInfo.getErrRs();
		}
		errTA.setText(errStr);
		errTA.setCaretPosition(0);
	}
	
	/**
	 * 전송(청구)요청한 문서 정보에 대한 상세 정보를 조회하는 메소드입니다. (테이블 출력용)
	 * 
	 * @param index
	 */
	private void setInfoListTp(int index, String dmdDocId) throws DdmdException {
		List<RequestDocumentInfo> data ;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("dmdDocId", dmdDocId);
		// A null result returns before either sub-table or the attachment title is touched.
		data = cont.selectInfoList(params);
		if (data == null) {
			return;
		}

		// 청구문서 목록 영역 초기화 시킴
		docTable.clearAllData();
		GeneralTableModel docMdl = docTable.getGeneralModel();
		// 첨부파일 목록 영역 초기화 시킴
		attachTable.clearAllData();
		GeneralTableModel attachMdl = attachTable.getGeneralModel();
		
		// The count in the attachment title comes from the main table's apndFileCnt column, not
		// from the number of attachment rows added below.
		int attachCnt = (Integer) table.getValueAt(index, this.getColumnName("apndFileCnt"));
		setAttachCnt(attachCnt);
		
		// 데이터가 있는 경우에 대한 처리를 한다.
		int len = data.size();
		for(int ii = 0; ii < len; ii++){
			RequestDocumentInfo rd = data.get(ii);
			
			// Type 0 rows go to the document table with their count, and type 1 rows go to the
			// attachment table with a formatted file size. Rows of any other type are dropped.
			switch (rd.getDmdDocTp()) {
			case 0: // 청구문서
				docMdl.addRow(new String[]{
					ClientConstants.getDmdDocNm(rd.getDocNm()),
					String.valueOf(rd.getDocCnt())
				});
				break;
			case 1: // 첨부문서
				attachMdl.addRow(new String[]{
					ClientConstants.getDmdDocNm(rd.getDocNm()),
					String.valueOf(FileUtil.getFilesizeString(rd.getFileSz()))
				});
				break;
			}
		}
	}
	
	/**
	 * 화면 상세정보의 청구문서 목록 영역을 초기화 시킴
	 */
	private void setDocTableInit() {
		// 편집 금지 처리
		int col = docTable.getColumnCount();
		for (int i = 0; i < col; i++) {
			docTable.setColumnEditable(i, false);
		}

		// With AUTO_RESIZE_NEXT_COLUMN, setting the name column to 280 leaves the remaining width
		// of the pane to the count column, which is centered.
		docTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

		// 셀 넓이 조절
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) docTable.getColumnModel();
		tcm.getColumn(0).setPreferredWidth(280);
		
		DdmdCellRenderer centerCell = new DdmdCellRenderer(JLabel.CENTER);
		docTable.getColumn(docInfoHeader[1]).setCellRenderer(centerCell);
	}
	
	/**
	 * 화면 상세정보의 첨부파일 목록 영역을 초기화 시킴
	 */
	private void setAttachTableInit() {
		// 편집 금지 처리
		int col = attachTable.getColumnCount();
		for (int i = 0; i < col; i++) {
			attachTable.setColumnEditable(i, false);
		}

		// Uses the same layout as the document table, except that the file size column is
		// right-aligned.
		attachTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

		// 셀 넓이 조절
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) attachTable.getColumnModel();
		tcm.getColumn(0).setPreferredWidth(280);
		
		DdmdCellRenderer rightCell = new DdmdCellRenderer(JLabel.RIGHT);
		attachTable.getColumn(attachHeader[1]).setCellRenderer(rightCell);
	}
	
	/**
	 * A count of zero or less, including the -1 passed by clearData, shows the bare title. A count
	 * of 5 gives "첨부파일 목록 (5 건)".
	 */
	private void setAttachCnt(int attachCnt) {
		String title = "첨부파일 목록 ";
		if(attachCnt > 0) {
			title += "(" + attachCnt + " 건)";
		}
		attachLabel.setText(title);		
	}
	
}
