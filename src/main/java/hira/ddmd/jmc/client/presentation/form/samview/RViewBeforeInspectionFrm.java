/*
 * Shows a claim-error check before receipt as three stacked tables, filled from fixed-width text
 * records that the controller hands to setForm1, setForm2 and setForm3. The receipt number,
 * receipt year and claim number combo boxes form a chain: choosing an item makes the controller
 * load the next list, and the controller's lists come back through the two setComboList overloads.
 * Each setForm call rebuilds its table together with a matching flat list (list, list2, list3),
 * which the save button passes unchanged to the controller's Excel export. Selecting a row in the
 * AFKLUB table shows its adjustment code and the reason name stored in commCdNmMap during
 * setForm2.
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
import hira.ddmd.jmc.client.presentation.controller.samview.RViewBeforeInspectionController;
import hira.ddmd.jmc.client.util.StringHelper;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is its own ItemListener and ActionListener, so itemStateChanged and actionPerformed
 * tell sources apart by comparing e.getSource() with the combo box and button fields.
 */
public class RViewBeforeInspectionFrm extends JFrame implements ItemListener, ActionListener {
	/**
	 * comboBox, comboBox_1 and comboBox_2 hold receipt number, receipt year and claim number in
	 * that order; itemStateChanged and both setComboList overloads depend on that order.
	 */
	private final JComboBox comboBox;
	private final JComboBox comboBox_1;
	private final JComboBox comboBox_2;
	private JTextField textField;
	private JTextField textField_1;
	
	private final JButton SearchBt; // 검색
	private final JButton CloseBt; // 닫기
	private final JButton SaveBt; // 서식저장
	
	/**
	 * Each table_n is the inner table of tp_n, taken from getJGeneralTable() in the constructor,
	 * so rows written to table_n appear inside tp_n.
	 */
	private final DdmdSortTable table_1;
	private final DdmdSortTable table_2;
	private final DdmdSortTable table_3;
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	private final JSortTablePane tp_3;
	
	// 엑셀 저장 시 사용
	private ArrayList<String> list;
	/**
	 * list2 holds 14 values per AFKLUB record, because the adjustment reason name follows the code
	 * even though the table has no column for it; list and list3 hold the same values as their
	 * table rows, seven and ten per record.
	 */
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	
	// 스크리닝소견코드-->명칭
	Map<String, String> commCdNmMap = null;
	
	/**
	 * Used here only by setForm2, whose makeComma call formats the four amount columns for
	 * display.
	 */
	SviewDAO dao = new SviewDAO();
	
	/**
	 * Stays null until getController() first runs; after that, all calls share the cached
	 * instance.
	 */
	RViewBeforeInspectionController controller = null;
	
	
	// 테이블 AFKLUB 헤더명 (set 메소드 사용 1. 컬럼명 변경, 2. 컬럼 추가 삭제, 3. 컬럼폭 변경 시 주의)
	String[] columnHeader_2 = {
		"명일련번호", "생년월일", "성별",
		"수진자성명", "줄번호", "분류유형코드", "분류코드", "분류코드명",
		"심사조정사유코드", "금액", "인정금액", "삭감조정금액", "증가조정금액"
	};
	
	/**
	 * Builds the whole layout up front: combo boxes and buttons in the north strip, then a
	 * vertically scrolling panel holding the three titled table sections in rows 0, 1 and 2. No
	 * data is loaded here; viewForm shows the frame and the controller fills the tables later.
	 */
	public RViewBeforeInspectionFrm() {
		
		this.setTitle("(접수전)청구오류점검");
		
		this.setIconImage(ImageContainer.get("logo"));
		
		//------------------------------------//
		//  조회 컨트롤 버튼 나열 북쪽 패널
		//------------------------------------//
		JPanel p_Header = new JPanel();
		this.getContentPane().add(p_Header, BorderLayout.NORTH);
		// The X-axis BoxLayout puts the combo box panel on the left and the button panel on the
		// right in one row.
		p_Header.setLayout(new BoxLayout(p_Header, BoxLayout.X_AXIS));
		p_Header.setBackground(new Color(255, 255, 255));
		
		// 왼쪽 접수번호, 접수년도, 청구번호 항목
		JPanel panel = new SubPanel();
		panel.setBorder(null);
		p_Header.add(panel);
		
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] {0, 0, 0, 0, 0, 0};
		gbl_panel.rowHeights = new int[] {0};
		// A Double.MIN_VALUE weight on the extra trailing column gives no column real extra space,
		// so the labels and combo boxes stay packed to the left.
		gbl_panel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0 };
		panel.setLayout(gbl_panel);
		
		SubLabel label_4 = new SubLabel("접수번호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.WEST;
		gbc_label_4.insets = new Insets(0, 10, 0, 5);
		gbc_label_4.gridx = 0;
		gbc_label_4.gridy = 0;
		panel.add(label_4, gbc_label_4);
		
		comboBox = new JComboBox();
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 0, 10);
		gbc_comboBox.anchor = GridBagConstraints.WEST;
		gbc_comboBox.gridx = 1;
		gbc_comboBox.gridy = 0;
		panel.add(comboBox, gbc_comboBox);

		SubLabel label = new SubLabel("접수년도");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 2;
		gbc_label.gridy = 0;
		panel.add(label, gbc_label);

		comboBox_1 = new JComboBox();
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 0, 10);
		gbc_comboBox_1.anchor = GridBagConstraints.WEST;
		gbc_comboBox_1.gridx = 3;
		gbc_comboBox_1.gridy = 0;
		panel.add(comboBox_1, gbc_comboBox_1);

		SubLabel label_1 = new SubLabel("청구번호");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 0, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel.add(label_1, gbc_label_1);

		comboBox_2 = new JComboBox();
		GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
		gbc_comboBox_2.insets = new Insets(0, 0, 0, 10);
		gbc_comboBox_2.anchor = GridBagConstraints.WEST;
		gbc_comboBox_2.gridx = 5;
		gbc_comboBox_2.gridy = 0;
		panel.add(comboBox_2, gbc_comboBox_2);
		
		// 오른쪽 조회 항목 컨트롤 버튼 
		JPanel p_100 = new SubPanel();
		p_100.setBorder(null);
		p_Header.add(p_100);

		p_100.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 6));

		// All three buttons share this as their listener, and actionPerformed branches on which
		// one fired.
		SearchBt = new Button("button.search");
		p_100.add(SearchBt);		
		SearchBt.addActionListener(this);
		
		
		SaveBt = new Button("button.excelDownload2");
		p_100.add(SaveBt);
		SaveBt.addActionListener(this);
		
		CloseBt = new Button("button.bkclose");
		p_100.add(CloseBt);
		CloseBt.addActionListener(this);
		
		//---------------------------------------------//
		//     메인 테이블 내용 나열 중앙 패널
		//---------------------------------------------//
		
		// 메인 테이블 구성 tp
		// 3개 테이블을 포함하는 스크롤 판넬 (가로 스크롤 없음)
		JScrollPane scrollPane = new JScrollPane(); 
		// With no horizontal scrollbar, the tables' AUTO_RESIZE_ALL_COLUMNS setting squeezes the
		// columns into the visible width; only vertical scrolling is possible.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(Color.WHITE);
		
		JPanel p_MainTable3 = new JPanel();
		p_MainTable3.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(p_MainTable3);		
		
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		// Weight 1.0 on column 0 lets each section, added with HORIZONTAL fill, stretch to the
		// panel's full width.
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, 0.0};
		p_MainTable3.setLayout(gbl_panel_2);
		p_MainTable3.setBackground(Color.WHITE);
		
		
		// column 센터정렬 Renderer
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		// column 오른쪽 정렬 Renderer
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
			
		
		//-----------------------------------------------------------------
		// 테이블 최상단 지급불능 (tp_1)
		//-----------------------------------------------------------------
		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(new TitledBorder(null, "지급불능", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_10 = new GridBagConstraints();
		gbc_panel_10.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_10.anchor = GridBagConstraints.NORTH;
		gbc_panel_10.insets = new Insets(0, 0, 5, 0);
		gbc_panel_10.gridx = 0;
		gbc_panel_10.gridy = 0;
		p_MainTable3.add(panel_10, gbc_panel_10);
		
		
		// 지급불능 테이블 (tp_1)
		// 지급불능의 헤더항목
		String[] columnHeader_1 = { 
			"명일련번호", "생년월일", "성별",
			"수진자성명", "지급불능사유코드", "지급불능사유세부코드", "지급불능사유"
		};
		
		// 지급불능 테이블 컬럼 넓이 설정
		int[] columnHeader_weigth1 = { 40, 30, 10, 40, 70, 100, 460};
		// A table's columns come from the header array passed to JSortTablePane, and
		// JTable.getColumn later finds them by that header text. A renamed header must therefore
		// match everywhere it is used.
		tp_1 = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(965, 140));
		table_1 = tp_1.getJGeneralTable(); // 지급불능 테이블
		// Under AUTO_RESIZE_ALL_COLUMNS the preferred widths act as proportions: the seven widths
		// here add up to 750, and every column grows or shrinks by that ratio to fill the table.
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); //테이블 셀 자동 크기 조절 (전체 컬럼)
		panel_10.add(tp_1, BorderLayout.CENTER);
		
		// The first six columns are centred; the seventh, the reason text, keeps the default
		// renderer.
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr); 
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr); 
		table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr); 
		table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr); 
		table_1.getColumn(columnHeader_1[4]).setCellRenderer(examCrr); 
		table_1.getColumn(columnHeader_1[5]).setCellRenderer(examCrr); 
		
		// 테이블 컬럼 폭 설정
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			// The loop reads as many widths as the table has columns, so a width array shorter
			// than its header array raises ArrayIndexOutOfBoundsException; both arrays here have
			// seven entries.
			table_1.setPreferredWidth(i, columnHeader_weigth1[i]);
		}
		
		
		//-----------------------------------------------------------------
		// 중간 AFKLUB (tp_2)
		//-----------------------------------------------------------------
		// afklub 패널 구성
		JPanel panel_20 = new JPanel();
		panel_20.setBackground(Color.WHITE);
		panel_20.setBorder(new TitledBorder(null, "AFKLUB", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_20 = new GridBagConstraints();
		gbc_panel_20.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_20.anchor = GridBagConstraints.NORTH;
		gbc_panel_20.insets = new Insets(0, 0, 5, 0);
		gbc_panel_20.gridx = 0;
		gbc_panel_20.gridy = 1;
		p_MainTable3.add(panel_20, gbc_panel_20);
		
		GridBagLayout gbl_panel_20 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0};
		panel_20.setLayout(gbl_panel_20);
		
		
		// 테이블 컬럼 넓이 설정
		int[] columnHeader_weigth2 = { 40, 30, 10, 40, 20, 50, 50, 130, 70, 25, 35, 50, 50};
		// columnHeader_2 is a field and not a local variable because tableClicked reads column 8
		// by this header name after construction.
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(965, 140)); 
		table_2 = tp_2.getJGeneralTable(); // AFKLUB 테이블
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); //테이블 셀 자동 크기 조절 (전체 컬럼)
		
		JPanel panel_22 = new SubPanel();
		panel_22.setBackground(Color.WHITE);
		panel_22.setBorder(null);
		GridBagConstraints gbc_panel_22 = new GridBagConstraints();
		gbc_panel_22.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_22.anchor = GridBagConstraints.NORTH;
		gbc_panel_22.insets = new Insets(0, 0, 5, 0);
		gbc_panel_22.gridx = 0;
		gbc_panel_22.gridy = 0;
		// tp_2 takes row 0 of panel_20, and the code and reason line, panel_21, takes row 1 just
		// below it.
		panel_20.add(tp_2, gbc_panel_22);
		
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr); 
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr); 
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr); 
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr); 
		table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrr); 
		table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrr); 
		table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrr); 
		// Columns 9 to 12 are the amounts, which setForm2 fills with comma-formatted strings, so
		// they are right-aligned; column 7, the long code name, stays on the default renderer.
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrrR); 
		table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrrR); 
		table_2.getColumn(columnHeader_2[11]).setCellRenderer(examCrrR); 
		table_2.getColumn(columnHeader_2[12]).setCellRenderer(examCrrR);
		
		// 테이블 컬럼 폭 설정
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setPreferredWidth(i, columnHeader_weigth2[i]);
		}
		
		
		
		//테이블 로우 클릭 이벤트
		table_2.setRowSelectionAllowed(true);
		// Single selection ensures that getSelectedRow() in tableClicked names the one row the
		// user is looking at.
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A click in column 0 is ignored and leaves the code and reason fields as they were; a
		// click in any other column refreshes them for the selected row.
		table_2.addMouseListener(new MouseAdapter() { // 테이블 로우 클릭 이벤트
			public void mouseClicked(MouseEvent event) {
				// 첫 번째 컬럼 클릭은 무시
				if(table_2.columnAtPoint(event.getPoint()) == 0) {
					return;
				} else {
					tableClicked();
				}
			}
		});
		
		
		//테이블 로우 이동 이벤트 : 위 방향키 & 아래 방향키
		table_2.addKeyListener(new KeyAdapter() {
			// Acting on key release means the table has already moved its selection on key press,
			// so tableClicked reads the new row.
			public void keyReleased(KeyEvent e) {
				int keyCode = e.getKeyCode();
				//위 방향키(38), 아래 방향키(40)
				if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
					tableClicked();
				} 
			}
		});
		
				
		//afklub의 심사조정사유코드, 심사불능사유 표시 패널 구성
		JPanel panel_21 = new SubPanel();
		panel_21.setBackground(Color.WHITE);
		panel_21.setBorder(null);
		GridBagConstraints gbc_panel_21 = new GridBagConstraints();
		gbc_panel_21.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_21.anchor = GridBagConstraints.NORTH;
		gbc_panel_21.insets = new Insets(5, 0, 5, 0);
		gbc_panel_21.gridx = 0;
		gbc_panel_21.gridy = 1;
		panel_20.add(panel_21, gbc_panel_21);
		
		
		GridBagLayout gbl_panel_21 = new GridBagLayout();
		gbl_panel_21.columnWidths = new int[] {0, 30, 0, 0};
		gbl_panel_21.rowHeights = new int[] {0};
		gbl_panel_21.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_21.rowWeights = new double[] {0.0};
		panel_21.setLayout(gbl_panel_21);
		
		SubLabel label1_p4 = new SubLabel("심사조정사유코드");
		GridBagConstraints gbc_label1_p4 = new GridBagConstraints();
		gbc_label1_p4.anchor = GridBagConstraints.WEST;
		gbc_label1_p4.insets = new Insets(0, 0, 0, 5);
		gbc_label1_p4.gridx = 0;
		gbc_label1_p4.gridy = 0;
		panel_21.add(label1_p4, gbc_label1_p4);
		
		// Two columns wide to fit the two-character adjustment code; textField_1 beside it gets 65
		// columns for the reason name.
		textField = new JTextField(2);
		GridBagConstraints gbc_label1_p5 = new GridBagConstraints();
		gbc_label1_p5.fill = GridBagConstraints.HORIZONTAL;
		gbc_label1_p5.anchor = GridBagConstraints.WEST;
		gbc_label1_p5.insets = new Insets(0, 0, 0, 10);
		gbc_label1_p5.gridx = 1;
		gbc_label1_p5.gridy = 0;
		panel_21.add(textField, gbc_label1_p5);
		
		
		SubLabel label2_p4 = new SubLabel("심사불능사유");
		GridBagConstraints gbc_label2_p4 = new GridBagConstraints();
		gbc_label2_p4.anchor = GridBagConstraints.WEST;
		gbc_label2_p4.insets = new Insets(0, 0, 0, 5);
		gbc_label2_p4.gridx = 2;
		gbc_label2_p4.gridy = 0;
		panel_21.add(label2_p4, gbc_label2_p4);
		
		textField_1 = new JTextField(65);
		GridBagConstraints gbc_label2_p_5 = new GridBagConstraints();
		gbc_label2_p_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_label2_p_5.anchor = GridBagConstraints.WEST;
		gbc_label2_p_5.insets = new Insets(0, 0, 0, 0);
		gbc_label2_p_5.gridx = 3;
		gbc_label2_p_5.gridy = 0;
		panel_21.add(textField_1, gbc_label2_p_5);
		
		
		//-----------------------------------------------------------------
		// 하단 처방내역BK (tp_3)
		//-----------------------------------------------------------------
		// 처방내용BK 패널 구성
		JPanel panel_30 = new JPanel();
		panel_30.setBackground(Color.WHITE);
		panel_30.setBorder(new TitledBorder(null, "처방내역BK", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_30 = new GridBagConstraints();
		gbc_panel_30.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_30.anchor = GridBagConstraints.NORTH;
		gbc_panel_30.insets = new Insets(0, 0, 5, 0);
		gbc_panel_30.gridx = 0;
		gbc_panel_30.gridy = 2;
		p_MainTable3.add(panel_30, gbc_panel_30);
		
		// 처방내용BK 테이블 (tp_3)
		// 처방내용BK의 헤더항목
		String[] columnHeader_3 = { 
			"명일련번호", "생년월일", "성별",
			"수진자성명", "처방전발급번호", "줄번호", 
			"분류유형코드", "분류코드", "심사조정사유코드",
			"심사조정사유"
		};

		// 처방내용 테이블 컬럼 넓이 설정
		int[] columnHeader_weigth3 = { 40, 30, 10
									,40 , 70, 20
									,55 , 50, 70
									,300  };
			
		// This section is set up like the first: centred renderers on columns 0 to 8, with column
		// 9, the reason text, left on the default renderer.
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(965, 140));
		table_3 = tp_3.getJGeneralTable(); // 처방내용-BK 테이블
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); //테이블 셀 자동 크기 조절
		panel_30.add(tp_3, BorderLayout.CENTER);
		
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr); 
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrr); 
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[3]).setCellRenderer(examCrr); 
		table_3.getColumn(columnHeader_3[4]).setCellRenderer(examCrr); 
		table_3.getColumn(columnHeader_3[5]).setCellRenderer(examCrr); 
		table_3.getColumn(columnHeader_3[6]).setCellRenderer(examCrr); 
		table_3.getColumn(columnHeader_3[7]).setCellRenderer(examCrr);
		table_3.getColumn(columnHeader_3[8]).setCellRenderer(examCrr); 

		// 테이블 컬럼 폭 설정
		for (int i = 0; i < table_3.getColumnCount(); i++) {
			table_3.setPreferredWidth(i, columnHeader_weigth3[i]);
		}

		// Closing from the title bar goes through windowClosing to close(), the same method the
		// close button calls, so both paths share one exit.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}
	
	/**
	 * 폼 출력
	 */
	public void viewForm() {
		// The fixed size is centred on the screen; on a 1920x1080 screen x = (int)(960 - 507.5) =
		// 452 and y = 540 - 335 = 205.
		this.setSize(1015, 670);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		int xpos = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		int ypos = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	
	/**
	 * 지급불능 테이블 셋팅
	 * @param vecList (문자열 벡터 리스트)
	 * @throws Exception
	 */
	public void setForm1(Vector<String> vecList) throws Exception {
		// Each record becomes one row. Five fields are cut from fixed offsets, and a reason text
		// is then looked up from the two code fields, so every row has seven values, the same
		// count as columnHeader_1.
		String s;
		int cnt = 0;
		byte[] recordBytes;
		
		// A new list replaces the previous search's values, so an export always reflects the last
		// load; before the first load the field is null.
		list = new ArrayList<String>();
		
		table_1.clearAllData(); // 테이블 데이터 비우기
		
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
		for (String vecStr : vecList) {
			// ISO-8859-1 encodes each char in the range 0 to 255 as exactly one byte, so the
			// offsets below count the record's characters one for one.
			recordBytes = vecStr.getBytes("8859_1");
			Vector<String> rowData = new Vector<String>();
			
			// 명일련번호 (23 ~ 5자리)
			int start = 23;
			int length = 5;
			// Each field is read by passing the record bytes, the start offset and the length to
			// CEcom.strChg; the five fields share offsets 23 to 56.
			s = CEcom.strChg(recordBytes, start, length);
			list.add(s);
			rowData.add(s);
			
			// 수진자 생년월일 (30 ~ 6자리)
			start = 30;
			length = 6;
			s = CEcom.strChg(recordBytes, start, length);
			list.add(s);
			rowData.add(s);
			
			// 수진자 성별 (36 ~ 1자리)
			start = 36;
			length = 1;
			s = CEcom.strChg(recordBytes, start, length);
			list.add(s);
			rowData.add(s);
			
			// 수진자 성명 (37 ~ 20자리)
			start = 37;
			length = 20;
			s = CEcom.strChg(recordBytes, start, length);
			// The name field is padded to 20 positions, so the trimmed text goes both to the table
			// and to the export list.
			list.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 지급불능사유코드
			start = 57;
			length = 2;
			s = CEcom.strChg(recordBytes, start, length);
			list.add(s);
			rowData.add(s);
			
			String code = s;
			
			// 지급불능 세부코드
			start = 59;
			length = 2;
			s = CEcom.strChg(recordBytes, start, length);
			list.add(s);
			rowData.add(s);
			
			
			// The reason code and detail code are joined before the lookup; for example "12" and
			// "34" give "1234", which is trimmed and passed to selectInsolvencyReason.
			code += s;
			
			String reason = getController().selectInsolvencyReason(CEcom.trim(code));
			list.add(reason);
			rowData.add(reason);
			
			// cnt counts the rows added so far, so each row goes in at the end and the table keeps
			// the input order.
			defaultModel.insertRow(cnt++, rowData);
		}	
		
	}
	
	/**
	 * AFKLUB 테이블 셋팅
	 * @param vecList (문자열 벡터 리스트)
	 * @throws Exception
	 */
	public void setForm2(Vector<String> vecList) throws Exception {
		// Reads 13 fields per record, the last of them the amount at offsets 249 to 260, and
		// records each adjustment code's reason name in commCdNmMap for tableClicked.
		String s;
		int cnt = 0;
		byte[] recordBytes;
		
		list2 = new ArrayList<String>();
		// The map is rebuilt on every load, so codes from the previous search don't linger.
		commCdNmMap = new HashMap<String, String>();
		
		table_2.clearAllData();
		
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
		
		for (String vecStr : vecList) {
			recordBytes = vecStr.getBytes("8859_1");
			Vector<String> rowData = new Vector<String>();
			
			// 명일련번호 (23 ~ 5자리)
			int start = 23;
			int length = 5;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			rowData.add(s);
			
			// 수진자 생년월일 (30 ~ 6자리)
			start = 30;
			length = 6;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			rowData.add(s);
			
			// 수진자 성별 (36 ~ 1자리)
			start = 36;
			length = 1;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			rowData.add(s);
			
			// 수진자 성명 (37 ~ 20자리)
			start = 37;
			length = 20;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 줄번호
			start = 57;
			length = 4;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 분류유형코드
			start = 61;
			length = 1;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 분류코드
			start = 62;
			length = 9;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 분류코드명
			start = 71;
			length = 140;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 심사조정사유코드
			start = 211;
			length = 2;
			// The code is kept untrimmed in the table and list, and that untrimmed text is the map
			// key, so the value tableClicked reads from column 8 matches the key.
			String code = CEcom.strChg(recordBytes, start, length);
			list2.add(code);
			rowData.add(code);
			
			// 심사조정사유코드에 따른 심사조정 사유 명칭 구하기
			String reason = getController().selectScreeningOutReason(CEcom.trim(code));
			
			// 사유 명칭을 코드별로 보관
			if (!CEcom.isBlank(reason)) {
				// Blank reason names are not stored, so tableClicked leaves the reason field empty
				// for such codes.
				commCdNmMap.put(code, reason);
			}
			
			// The reason goes into list2 only; the table shows the code in column 8 and the name
			// only in textField_1 when the row is selected.
			list2.add(reason);
			
			// 금액
			start = 213;
			length = 12;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			// The export list keeps the raw 12-character amount, and the table shows the
			// makeComma-formatted form.
			rowData.add(dao.makeComma(s));
			
			// 인정금액
			start = 225;
			length = 12;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			rowData.add(dao.makeComma(s));
			
			// 삭감조정금액
			start = 237;
			length = 12;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			rowData.add(dao.makeComma(s));
			
			// 증가조정금액
			start = 249;
			length = 12;
			s = CEcom.strChg(recordBytes, start, length);
			list2.add(s);
			rowData.add(dao.makeComma(s));
			
			defaultModel.insertRow(cnt++, rowData);
		}
	}
	
	/**
	 * 처방내용 테이블 셋팅
	 * @param vecList (문자열 벡터 리스트)
	 * @throws Exception
	 */
	public void setForm3(Vector<String> vecList) throws Exception {
		// Like setForm1, but the fields after the shared prefix differ; the trimmed adjustment
		// code at offsets 84 to 85 is passed to selectScreeningOutReason to fill the last column.
		String s;
		int cnt = 0;
		byte[] recordBytes;
		
		list3 = new ArrayList<String>();
		
		table_3.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();
		for (String vecStr : vecList) {
			recordBytes = vecStr.getBytes("8859_1");
			Vector<String> rowData = new Vector<String>();
			
			// 명일련번호 (23 ~ 5자리)
			int start = 23;
			int length = 5;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			// 수진자 생년월일 (30 ~ 6자리)
			start = 30;
			length = 6;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			// 수진자 성별 (36 ~ 1자리)
			start = 36;
			length = 1;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			
			// 수진자 성명 (37 ~ 20자리)
			start = 37;
			length = 20;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 처방전발급번호 (57 ~ 13자리)
			start = 57;
			length = 13;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			// 줄번호 (70 ~ 4자리)
			start = 70;
			length = 4;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			// 분류유형코드 (74 ~ 1자리)
			start = 74;
			length = 1;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			// 분류코드 (75 ~ 9자리)
			start = 75;
			length = 9;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(CEcom.trim(s));
			rowData.add(CEcom.trim(s));
			
			// 심사조정사유코드 (84 ~ 2자리)
			start = 84;
			length = 2;
			s = CEcom.strChg(recordBytes, start, length);
			list3.add(s);
			rowData.add(s);
			
			// 심사조정사유명
			String reason = getController().selectScreeningOutReason(CEcom.trim(s));
			// This reason is shown in the table's tenth column and is not added to commCdNmMap,
			// which only setForm2 fills.
			list3.add(reason);
			rowData.add(reason);
			
			defaultModel.insertRow(cnt++, rowData);
		}
	}

	/**
	 * 청구건 넘어올 때 
	 */
	public void setComboList(Vector<String> recvnoList) {
		// Clearing leaves nothing selected, so even with the listener still attached no SELECTED
		// event follows, and itemStateChanged ignores every other kind.
		comboBox.removeAllItems();
		comboBox.removeItemListener(this);

		if (recvnoList.size() > 0) {
			for (int i = 0; i < recvnoList.size(); i++) {
				// When a DefaultComboBoxModel is empty, its first added item becomes selected and
				// fires a SELECTED event; with the listener removed, this doesn't start the
				// receipt year lookup.
				comboBox.addItem(recvnoList.get(i));
			}
		}

		comboBox.addItemListener(this);
	}
	
	/**
	 * 이벤트 발생시 발동
	 * @param comkey
	 * @param recvyearList
	 * @param dmdnoList
	 */
	public void setComboList(String comkey, Vector<String> recvyearList, Vector<String> dmdnoList) {
		
		// comkey "0" follows a receipt number change and refreshes both the year list and the
		// claim number list; "1" follows a year change and refreshes only the claim numbers. Any
		// other key changes nothing.
		if (comkey.equals("0")) { // 접수년도 항목 갱신
			comboBox_1.removeAllItems();
			comboBox_1.removeItemListener(this);

			for (int i = 0; i < recvyearList.size(); i++) {
				comboBox_1.addItem(recvyearList.get(i));
			}

			comboBox_1.addItemListener(this);
		}

		if (comkey.equals("0") || comkey.equals("1")) { // 청구번호 항목 갱신
			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);

			for (int i = 0; i < dmdnoList.size(); i++) {
				comboBox_2.addItem(dmdnoList.get(i));
			}

			comboBox_2.addItemListener(this);
		}
	}
	
	/**
	 * getController
	 * @return 컨트롤러
	 */
	public RViewBeforeInspectionController getController() {
		// The instance comes from the controller's static getController() on first use and is
		// cached in the field after that.
		if (controller == null) {
			controller = RViewBeforeInspectionController.getController();
		}
		return controller;
	}
	
	
	/**
	 * 콤보박스 선택 변경 이벤트
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		
		// A selection change also fires DESELECTED for the old item; only SELECTED is handled, so
		// each change triggers one lookup.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			String recvNo = (String) comboBox.getSelectedItem();
			String yearNo = (String) comboBox_1.getSelectedItem();
			
			// The controller first loads the next list, and then setComboListSpecForm is called
			// with the same key that the three-argument setComboList uses to pick which boxes to
			// refresh.
			if (e.getSource() == comboBox) { // 접수번호---> 접수년도
				getController().getRecvYearList(recvNo);
				getController().setComboListSpecForm("0");
			}
			if (e.getSource() == comboBox_1) { // 접수년도---> 청구번호
				getController().getDmdList(recvNo, yearNo);
				getController().setComboListSpecForm("1");
			}	
		}
	}
	
	/**
	 * 버튼 이벤트
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// 기본 검색
		if (e.getSource() == SearchBt) {
			// The three selected values go to loadForm as they are; an empty box yields null from
			// getSelectedItem().
			try {
				String recvNo = (String) comboBox.getSelectedItem();
				String yearNo = (String) comboBox_1.getSelectedItem();
				String dmdNo = (String) comboBox_2.getSelectedItem();
				getController().loadForm(recvNo, yearNo, dmdNo);
				
				// The code and reason fields are cleared after loading because they described a
				// row of the previous AFKLUB result.
				textField.setText("");
				textField_1.setText("");
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// 서식 저장
		if (e.getSource() == SaveBt) {
			// 파일 선택 띄우기
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			// 엑셀 파일명 잡기
			String szDocTitle = "(접수전)청구오류점검";
			// 특수문자 처리
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_"); 			
			// The character class replaces / : * ? " < > | with underscores; the fixed title has
			// none of these, so it stays unchanged.
			jfc.setSelectedFile(new File(szDocTitle));
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) {
				// The file name and the chooser's current directory are passed separately; the
				// controller combines them.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				try {
					// The three lists are null until the matching setForm call has run, so saving
					// before any search passes nulls to saveExcelFile.
					getController().saveExcelFile(dir, fn, list, list2, list3, (String)comboBox.getSelectedItem(), (String)comboBox_1.getSelectedItem(), (String)comboBox_2.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		
		// 닫기
		if (e.getSource() == CloseBt) {
			close();
		}
	}
	
	
	/**
	 * 테이블 로우 클릭 이벤트
	 */
	void tableClicked() {
		
		// Both fields are cleared first, so a row without a known reason never shows the previous
		// row's values.
		textField.setText("");
		textField_1.setText("");

		int index = table_2.getSelectedRow();

		// With no row selected, getSelectedRow() returns -1, and the fields stay empty.
		if (index < 0) {
			return;
		}
		if (index != -1) {
			// The code comes from the column named by columnHeader_2[8], which is the untrimmed
			// code that setForm2 also used as the map key.
			String textFieldStr = StringHelper.nullCheck(table_2.getValueAt(index, columnHeader_2[8]));
			textField.setText(textFieldStr);
			
			// If the map is missing, empty or has no entry for this code, only the code is shown.
			if(commCdNmMap == null || commCdNmMap.isEmpty() || !commCdNmMap.containsKey(textFieldStr)) {
				return;
			}
			
			textField_1.setText(commCdNmMap.get(textFieldStr));
			// Moving the caret to 0 shows the start of a reason name that is longer than the
			// 65-column field.
			textField_1.setCaretPosition(0);

		}
	}
	
	/**
	 * 창 닫기
	 */
	public void close() {
		// dispose() releases the window, which both the close button and the title-bar close reach
		// through this method.
		dispose();
	}
}
