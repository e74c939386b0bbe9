/*
 * A Swing window that shows one fixed-width statement and its detail records, read-only. The
 * constructor builds a search bar, a block of text fields and four tables. The four setForm
 * methods cut each record string into byte slices at fixed offsets and put the pieces on screen.
 * Each setForm also rebuilds one of list1 to list4 with the same values in display order, and the
 * excel button hands those four lists to the controller. The controller is fetched through
 * getController on every event: search loads a statement through it, and changing the claim-number
 * combo asks it for serial numbers. viewForm sizes, centres and shows the frame; close disposes
 * it.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewChineseSpec083Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand083Controller;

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
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

public class SViewChineseSpec083Frm extends JFrame implements ItemListener, ActionListener {
	/**
	 * Holds the disease rows from setForm2, four centred columns per row. It is cleared at the
	 * start of every setForm2 call, so rows from two statements never mix.
	 */
	private final DdmdSortTable table_1; // 상병내역 테이블
	/**
	 * Receives eleven cells per treatment record from setForm3. Column widths are fixed in the
	 * constructor with auto-resize off, so they stay as set.
	 */
	private final DdmdSortTable table_2; // 진료내역 테이블
	/**
	 * Receives four cells per specific-detail record from setForm4; its last column carries the
	 * trimmed 700-byte text.
	 */
	private final DdmdSortTable table_3; // 특정내역 테이블
	/**
	 * Has 31 columns headed "1" to "31". setForm1 clears it and inserts exactly one row, whose
	 * cells are the single characters of the day field.
	 */
	private final DdmdSortTable table_dc; // 일자별 기재란 테이블
	
	/**
	 * Each JSortTablePane is built from a header array and is the component placed in the layout.
	 * The matching table field comes from its getJGeneralTable, so header text and column order
	 * are fixed at construction.
	 */
	private final JSortTablePane tp_1; // 상병내역 테이블 - 테이블 프레임
	private final JSortTablePane tp_2; // 진료내역 테이블 - 테이블 프레임
	private final JSortTablePane tp_3; // 특정내역 테이블 - 테이블 프레임
	private final JSortTablePane tp_dc; // 일자별 기재란 테이블 - 테이블 프레임
	
	/**
	 * Each button registers this frame as its ActionListener. actionPerformed tells them apart
	 * only by comparing the event source with these fields.
	 */
	private final JButton button; // 조회 버튼
	private final JButton button_1; // 청구서 보기 버튼
	private final JButton button_2; // 닫기 버튼
	private final JButton button_3; // excel다운로드 버튼
	/**
	 * These lists stay null until the matching setForm runs. Each setForm replaces its list with a
	 * new ArrayList rather than clearing the old one, so a list already handed to the controller
	 * is not changed by a later search.
	 */
	private ArrayList<String> list1; // 일반내역을 저장할 리스트
	private ArrayList<String> list2; // 상병내역을 저장할 리스트
	private ArrayList<String> list3; // 진료내역을 저장할 리스트
	private ArrayList<String> list4; // 특정내역을 저장할 리스트
	/**
	 * Only selection changes in this combo trigger a serial-number reload in itemStateChanged; its
	 * items come from setComboListDmd.
	 */
	private final JComboBox comboBox; // 청구번호 콤보박스
	/**
	 * Set editable in the constructor, so the value passed to a search can be text the user typed
	 * rather than a listed item.
	 */
	private final JComboBox comboBox_1; // 명세서 일련번호 콤보박스
	
	/**
	 * Text fields 1 to 28 are written only by setForm1, which blanks all of them at the start of
	 * each call before filling them.
	 */
	private final JTextField textField_1; // 서식번호 필드
	private final JTextField textField_2; // 요양기관기호 필드
	private final JTextField textField_3; // 사업장(보장기관)기호 필드
	private final JTextField textField_4; // 의료급여종별구분 필드
	private final JTextField textField_5; // 공상등구분 필드
	private final JTextField textField_6; // 정율,정액구분 필드
	private final JTextField textField_7; // 코드 필드
	private final JTextField textField_8; // 접수번호 필드
	private final JTextField textField_9; // 명세서 일련번호 필드
	private final JTextField textField_10; // 사유코드 필드
	private final JTextField textField_11; // 최초입원개시일 필드
	private final JTextField textField_12; // 가입자(세대주) 성명 필드
	private final JTextField textField_13; // 증번호 필드
	private final JTextField textField_14; // 수진자 성명 필드
	private final JTextField textField_15; // 수진자 주민등록번호 필드
	private final JTextField textField_16; // 요양급여일수 필드
	private final JTextField textField_17; // 입내원일수 필드
	private final JTextField textField_18; // 진료결과 필드
	private final JTextField textField_19; // 요양급여비 총액 필드
	private final JTextField textField_20; // 본인일부부담금 필드
	private final JTextField textField_21; // 본인부담상한금초과금 필드
	private final JTextField textField_22; // 청구액 필드
	private final JTextField textField_23; // 지원금 필드
	private final JTextField textField_24; // 장애인 의료비 필드
	private final JTextField textField_25; // 대불금 필드
	private final JTextField textField_26; // 진료비총액 필드
	private final JTextField textField_27; // 보훈청구액 필드
	private final JTextField textField_28; // 건강보험100/100본인부담금총액 필드
	
	// 문자열을 반환하는 메소드를 가진 CEcom 클래스를 객체 선언 
	CEcom comUtl = new CEcom();
	// DB와 연결되는 DAO 객체 선언
	SviewDAO dao = new SviewDAO();
	
	/**
	 * SViewChineseSpec083Frm 메소드 - 프레임이 실행 될때 실행됨.
	 * 명세서 틀 디자인
	 * */
	public SViewChineseSpec083Frm() {
		// Builds the whole component tree once. The parsing methods later change only text and
		// table data, never the layout.
		setTitle("한방 요양급여비용 명세서(ver.083)"); // 프레임 이름 설정.
		setIconImage(ImageContainer.get("logo")); // 아이콘 설정.
		
		JPanel panel = new JPanel();
		// The FlowLayout alignment set here is replaced when the panel gets a BoxLayout a few
		// lines below, so its children end up laid out left to right along the X axis.
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		
		// 상단 조회 영역
		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		panel_7.add(panel_4);
		GridBagLayout _gbl_panel_4 = new GridBagLayout();
		// Cells used: label at column 1, claim combo at 2, serial label at 4, serial combo at 5,
		// spacer at 7 and buttons at 8 to 11. Column 2 has the only weight of 1.0, so spare width
		// goes to the claim combo's cell.
		_gbl_panel_4.columnWidths = new int[]{19, 0, 76, 30, 67, 19, 18, 130, 0, 0, 
				0, 0, 0};
		_gbl_panel_4.rowHeights = new int[]{21, 0, 0};
		_gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 
				0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		_gbl_panel_4.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_4.setLayout(_gbl_panel_4);
		
		// 라벨. 청구번호
		SubLabel label = new SubLabel("청구 번호");
		GridBagConstraints _gbl_label = new GridBagConstraints();
		_gbl_label.anchor = GridBagConstraints.WEST;
		_gbl_label.insets = new Insets(0, 0, 0, 5);
		_gbl_label.gridx = 1;
		_gbl_label.gridy = 0;
		panel_4.add(label, _gbl_label);
		
		// 콤보박스. 청구번호 보여주는 콤보박스
		comboBox = new JComboBox();
		GridBagConstraints _gbl_comboBox = new GridBagConstraints();
		_gbl_comboBox.insets = new Insets(0, 0, 0, 5);
		_gbl_comboBox.fill = GridBagConstraints.WEST;
		_gbl_comboBox.gridx = 2;
		_gbl_comboBox.gridy = 0;
		panel_4.add(comboBox, _gbl_comboBox);
		
		// 라벨. 명세서 일련번호
		SubLabel label1 = new SubLabel("명세서 일련번호");
		GridBagConstraints _gbl_label_1 = new GridBagConstraints();
		_gbl_label_1.fill = GridBagConstraints.WEST;
		_gbl_label_1.insets = new Insets(0, 0, 0, 5);
		_gbl_label_1.gridx =  4;
		_gbl_label_1.gridy = 0;
		panel_4.add(label1, _gbl_label_1);
		
		// 명세서 일련번호 보여주는 콤보박스
		comboBox_1 = new JComboBox();
		comboBox_1.setEditable(true);
		GridBagConstraints _gbl_comboBox_1 = new GridBagConstraints();
		_gbl_comboBox_1.insets = new Insets(0, 0, 0, 5);
		_gbl_comboBox_1.anchor = GridBagConstraints.WEST;
		_gbl_comboBox_1.gridx = 5;
		_gbl_comboBox_1.gridy = 0;
		panel_4.add(comboBox_1, _gbl_comboBox_1);
		
		// 라벨. 버튼 위치를 맞추기 위한 빈 라벨
		JLabel label_36 = new JLabel("                                                         ");
		GridBagConstraints _gbl_label_36 = new GridBagConstraints();
		_gbl_label_36.insets = new Insets(0, 0, 0, 5);
		_gbl_label_36.gridx = 7;
		_gbl_label_36.gridy = 0;
		panel_4.add(label_36, _gbl_label_36);
		
		// 조회 버튼
		button = new Button("button.search");
		// Every button uses this frame as its listener, so a new button needs both
		// addActionListener(this) and its own source test in actionPerformed.
		button.addActionListener(this);
		GridBagConstraints _gbl_button = new GridBagConstraints();
		_gbl_button.insets = new Insets(0, 0, 0, 5);
		_gbl_button.gridx = 8;
		_gbl_button.gridy = 0;
		panel_4.add(button, _gbl_button);
		
		// 청구서 보기 버튼
		button_1 = new Button("button.billsearch");
		GridBagConstraints _gbl_button_1 = new GridBagConstraints();
		_gbl_button_1.insets = new Insets(0, 0, 0, 5);
		_gbl_button_1.gridx = 9;
		_gbl_button_1.gridy = 0;
		panel_4.add(button_1, _gbl_button_1);
		button_1.addActionListener(this);
		
		// 닫기 버튼
		button_2 = new Button("button.bkclose");
		button_2.addActionListener(this);
		GridBagConstraints _gbl_button_2 = new GridBagConstraints();
		_gbl_button_2.insets = new Insets(0, 0, 0, 0);
		// The close button sits in column 11 even though it is added before the excel button in
		// column 10. GridBagLayout places components by gridx, not by add order, so excel appears
		// left of close.
		_gbl_button_2.gridx = 11;
		_gbl_button_2.gridy = 0;
		panel_4.add(button_2, _gbl_button_2);
		
		// 엑셀 다운로드 버튼
		button_3 = new Button("button.excelDownload2");
		GridBagConstraints _gbl_button_3 = new GridBagConstraints();
		_gbl_button_3.insets = new Insets(0, 0, 0, 5);
		_gbl_button_3.gridx = 10;
		_gbl_button_3.gridy = 0;
		panel_4.add(button_3, _gbl_button_3);
		button_3.addActionListener(this);
		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		// 명세서 프레임 안 안쪽 프레임.
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", 
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Horizontal scrolling is off for the outer pane, so the sections must fit within the
		// fixed 1015-pixel frame width set in viewForm.
		scrollPane.setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{72, 0};
		// The four rows hold the general details, the disease table, the treatment table and the
		// specific table. Only row 2 has weight 1.0, and its panel fills BOTH, so extra height
		// goes to the treatment table.
		gbl_panel_1.rowHeights = new int[]{155, 0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		
		// 일반내역 프레임
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "일반내역", 
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// The sub-panels stack at gridy 0 to 4: form header, claim block with subscriber names,
		// the day-table row, the amount block, and the 100/100 total line. Row 1 has the only
		// vertical weight.
		gbl_panel_2.columnWidths = new int[]{909, 0};
		gbl_panel_2.rowHeights = new int[]{0, 40, 50, 0, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		// 서식번호~ 형태 정보 패널
		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		panel_3.setBorder(null);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		
		/* panel 안에 GridBagLayout 을 이용해 레이아웃 만들기 시작*/
		panel_2.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		// Label and field pairs sit in columns 0-1, 3-4, 6-7, 9-10, 12-13 and 15-16. The
		// weight-1.0 columns 2, 5, 8, 11 and 14 stay empty and absorb spare width, which spreads
		// the six pairs across the row.
		gbl_panel_3.columnWidths = new int[] {60, 0, 0, 146, 0, 0, 130, 0, 0, 113, 0, 0, 82, 0, 0, 89, 0, 0 };
		gbl_panel_3.rowHeights = new int[] {15 };
		gbl_panel_3.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0,
				0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_3.rowWeights = new double[] { 0.0 };
		panel_3.setLayout(gbl_panel_3);
		
		// 서식번호 레이블
		SubLabel label2 = new SubLabel("서식번호");
		GridBagConstraints _gbl_label_2 = new GridBagConstraints();
		_gbl_label_2.insets = new Insets(0, 0, 0, 5);
		_gbl_label_2.anchor = GridBagConstraints.WEST;
		_gbl_label_2.gridx = 0;
		_gbl_label_2.gridy = 0;
		panel_3.add(label2, _gbl_label_2);
		
		// 서식번호 텍스트 필드
		textField_1 = new JTextField();
		GridBagConstraints _gbc_textField_1 = new GridBagConstraints();
		_gbc_textField_1.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		_gbc_textField_1.gridx = 1;
		_gbc_textField_1.gridy = 0;
		panel_3.add(textField_1, _gbc_textField_1);
		// setColumns only sets the preferred width in character columns. Longer text set by
		// setForm1 is still stored in full and scrolls inside the field.
		textField_1.setColumns(3);
		
		//요양기관기호 레이블
		SubLabel label3 = new SubLabel("요양기관기호(의료급여기관기호)");
		GridBagConstraints _gbl_label_3 = new GridBagConstraints();
		_gbl_label_3.anchor = GridBagConstraints.EAST;
		_gbl_label_3.insets = new Insets(0, 0, 0, 5);
		_gbl_label_3.gridx = 3;
		_gbl_label_3.gridy = 0;
		panel_3.add(label3, _gbl_label_3);
		
		// 요양기관기호 텍스트 필드
		textField_2 = new JTextField();
		GridBagConstraints _gbl_textField_2 = new GridBagConstraints();
		_gbl_textField_2.anchor = GridBagConstraints.WEST;
		_gbl_textField_2.insets = new Insets(0, 0, 0, 5);
		_gbl_textField_2.gridx = 4;
		_gbl_textField_2.gridy = 0;
		panel_3.add(textField_2, _gbl_textField_2);
		textField_2.setColumns(5);
		
		// 사업장기호 레이블
		SubLabel label4 = new SubLabel("사업장(보장기관)기호");
		GridBagConstraints _gbl_label_24 = new GridBagConstraints();
		_gbl_label_24.insets = new Insets(0, 0, 0, 5);
		_gbl_label_24.gridx = 6;
		_gbl_label_24.gridy = 0;
		panel_3.add(label4, _gbl_label_24);
		
		textField_3 = new JTextField();
		GridBagConstraints _gbc_textField_3 = new GridBagConstraints();
		_gbc_textField_3.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_3.gridx = 7;
		_gbc_textField_3.gridy = 0;
		panel_3.add(textField_3, _gbc_textField_3);
		textField_3.setColumns(7);
		
		
		SubLabel label5 = new SubLabel("의료급여종별구분");
		GridBagConstraints _gbl_label_20 = new GridBagConstraints();
		_gbl_label_20.insets = new Insets(0, 0, 0, 5);
		_gbl_label_20.gridx = 9;
		_gbl_label_20.gridy = 0;
		panel_3.add(label5, _gbl_label_20);
		
		textField_4 = new JTextField();
		GridBagConstraints _gbl_textField_4 = new GridBagConstraints();
		_gbl_textField_4.anchor = GridBagConstraints.WEST;
		_gbl_textField_4.insets = new Insets(0, 0, 0, 5);
		_gbl_textField_4.gridx = 10;
		_gbl_textField_4.gridy = 0;
		panel_3.add(textField_4, _gbl_textField_4);
		textField_4.setColumns(1);
		
		SubLabel label6 = new SubLabel("공상 등 구분");
		GridBagConstraints _gbl_label_21 = new GridBagConstraints();
		_gbl_label_21.anchor = GridBagConstraints.WEST;
		_gbl_label_21.insets = new Insets(0, 0, 0, 5);
		_gbl_label_21.gridx = 12;
		_gbl_label_21.gridy = 0;
		panel_3.add(label6, _gbl_label_21);
		
		textField_5 = new JTextField();
		GridBagConstraints _gbl_textField_5 = new GridBagConstraints();
		_gbl_textField_5.anchor = GridBagConstraints.WEST;
		_gbl_textField_5.insets = new Insets(0, 0, 0, 5);
		_gbl_textField_5.gridx = 13;
		_gbl_textField_5.gridy = 0;
		panel_3.add(textField_5, _gbl_textField_5);
		textField_5.setColumns(1);
		
		SubLabel label7 = new SubLabel("정율,정액 구분");
		GridBagConstraints _gbl_label_26 = new GridBagConstraints();
		_gbl_label_26.anchor = GridBagConstraints.WEST;
		_gbl_label_26.insets = new Insets(0, 0, 0, 5);
		_gbl_label_26.gridx = 15;
		_gbl_label_26.gridy = 0;
		panel_3.add(label7, _gbl_label_26);
		
		textField_6 = new JTextField();
		GridBagConstraints _gbl_textField_6 = new GridBagConstraints();
		_gbl_textField_6.anchor = GridBagConstraints.WEST;
		_gbl_textField_6.gridx = 16;
		_gbl_textField_6.gridy = 0;
		panel_3.add(textField_6, _gbl_textField_6);
		textField_6.setColumns(1);

		// 코드~ 최초입원개시일자 정보 패널
		JPanel panel_5 = new JPanel();
		panel_5.setBackground(Color.WHITE);
		panel_5.setBorder(null);
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.insets = new Insets(0, 0, 5, 0);
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		gbc_panel_5.gridx = 0;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		// Column 0 holds the subscriber panel_9, column 2 holds the titled claim panel_6, and the
		// weighted column 1 between them takes the spare width.
		GridBagLayout gbl_panel_5 = new GridBagLayout();
		gbl_panel_5.columnWidths = new int[] { 0, 41, 0, 0 };
		gbl_panel_5.rowHeights = new int[] { 0, 0 };
		gbl_panel_5.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel_5.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_5.setLayout(gbl_panel_5);

		JPanel panel_6 = new JPanel();
		panel_6.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_6 = new GridBagConstraints();
		gbc_panel_6.gridx = 2;
		gbc_panel_6.gridy = 0;
		panel_5.add(panel_6, gbc_panel_6);
		panel_6.setBorder(new TitledBorder(null, "청구구분", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagLayout gbl_panel_6 = new GridBagLayout();
		// panel_6 has two rows. Row 0 holds code, receipt number and serial number; row 1 holds
		// reason code and first admission date.
		gbl_panel_6.columnWidths = new int[] { 46, 0, 64, 0, 95, 0, 0 };
		gbl_panel_6.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_6.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_6.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_6.setLayout(gbl_panel_6);

		// 레이블. 코드
		SubLabel label8 = new SubLabel("코 드");
		GridBagConstraints _gbl_label_8 = new GridBagConstraints();
		_gbl_label_8.insets = new Insets(0, 0, 5, 5);
		_gbl_label_8.gridx = 0;
		_gbl_label_8.gridy = 0;
		panel_6.add(label8, _gbl_label_8);

		textField_7 = new JTextField();
		GridBagConstraints _gbl_textField_7 = new GridBagConstraints();
		_gbl_textField_7.anchor = GridBagConstraints.WEST;
		_gbl_textField_7.insets = new Insets(0, 0, 5, 5);
		_gbl_textField_7.gridx = 1;
		_gbl_textField_7.gridy = 0;
		panel_6.add(textField_7, _gbl_textField_7);
		textField_7.setColumns(1);

		// 접수번호 레이블
		SubLabel label9 = new SubLabel("접수번호");
		GridBagConstraints _gbl_label_9 = new GridBagConstraints();
		_gbl_label_9.anchor = GridBagConstraints.WEST;
		_gbl_label_9.insets = new Insets(0, 0, 5, 5);
		_gbl_label_9.gridx = 2;
		_gbl_label_9.gridy = 0;
		panel_6.add(label9, _gbl_label_9);

		textField_8 = new JTextField();
		GridBagConstraints _gc_textField_8 = new GridBagConstraints();
		_gc_textField_8.anchor = GridBagConstraints.WEST;
		_gc_textField_8.insets = new Insets(0, 0, 5, 5);
		_gc_textField_8.gridx = 3;
		_gc_textField_8.gridy = 0;
		panel_6.add(textField_8, _gc_textField_8);
		textField_8.setColumns(5);

		// 명세서일련번호 레이블
		SubLabel label10 = new SubLabel("명세서일련번호");
		GridBagConstraints _gbc_label_10 = new GridBagConstraints();
		_gbc_label_10.insets = new Insets(0, 0, 5, 5);
		_gbc_label_10.gridx = 4;
		_gbc_label_10.gridy = 0;
		panel_6.add(label10, _gbc_label_10);

		textField_9 = new JTextField();
		GridBagConstraints _gbc_textField_9 = new GridBagConstraints();
		_gbc_textField_9.insets = new Insets(0, 0, 5, 0);
		_gbc_textField_9.anchor = GridBagConstraints.WEST;
		_gbc_textField_9.gridx = 5;
		_gbc_textField_9.gridy = 0;
		panel_6.add(textField_9, _gbc_textField_9);
		textField_9.setColumns(3);

		// 사유 코드 레이블
		SubLabel label11 = new SubLabel("사유 코드");
		GridBagConstraints _gbc_label_5 = new GridBagConstraints();
		_gbc_label_5.insets = new Insets(0, 0, 0, 5);
		_gbc_label_5.gridx = 0;
		_gbc_label_5.gridy = 1;
		panel_6.add(label11, _gbc_label_5);

		textField_10 = new JTextField();
		GridBagConstraints _gbc_textField_10 = new GridBagConstraints();
		_gbc_textField_10.anchor = GridBagConstraints.WEST;
		_gbc_textField_10.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_10.gridx = 1;
		_gbc_textField_10.gridy = 1;
		panel_6.add(textField_10, _gbc_textField_10);
		textField_10.setColumns(2);

		// 최초입원개시일-------------------------------------------------------------------------------------
		SubLabel label12 = new SubLabel("최초입원개시일");
		GridBagConstraints _gbc_label_11 = new GridBagConstraints();
		_gbc_label_11.insets = new Insets(0, 0, 0, 5);
		_gbc_label_11.gridx = 2;
		_gbc_label_11.gridy = 1;
		panel_6.add(label12, _gbc_label_11);

		textField_11 = new JTextField();
		GridBagConstraints _gbc_textField_11 = new GridBagConstraints();
		_gbc_textField_11.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_11.anchor = GridBagConstraints.WEST;
		_gbc_textField_11.gridx = 3;
		_gbc_textField_11.gridy = 1;
		panel_6.add(textField_11, _gbc_textField_11);
		textField_11.setColumns(5);

		// 가입자 성명~ 수진자 주민등록번호 정보 패널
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
		// Two rows of label and field pairs: subscriber name and card number on row 0, patient
		// name and registration number on row 1. The weighted column 2 separates the two pairs.
		gbl_panel_9.columnWidths = new int[] { 112, 0, 0, 105, 0, 0 };
		gbl_panel_9.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel_9.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_9.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel_9.setLayout(gbl_panel_9);

		SubLabel label13 = new SubLabel("가입자(세대주)성명");
		GridBagConstraints _gbl_label_12 = new GridBagConstraints();
		_gbl_label_12.insets = new Insets(0, 0, 5, 5);
		_gbl_label_12.gridx = 0;
		_gbl_label_12.gridy = 0;
		panel_9.add(label13, _gbl_label_12);

		textField_12 = new JTextField();
		GridBagConstraints _gbc_textField_12 = new GridBagConstraints();
		_gbc_textField_12.anchor = GridBagConstraints.WEST;
		_gbc_textField_12.insets = new Insets(0, 0, 5, 5);
		_gbc_textField_12.gridx = 1;
		_gbc_textField_12.gridy = 0;
		panel_9.add(textField_12, _gbc_textField_12);
		textField_12.setColumns(10);

		SubLabel label14 = new SubLabel("증번호(보장시설기호)");
		GridBagConstraints _gbl_label_13 = new GridBagConstraints();
		_gbl_label_13.insets = new Insets(0, 0, 5, 5);
		_gbl_label_13.gridx = 3;
		_gbl_label_13.gridy = 0;
		panel_9.add(label14, _gbl_label_13);

		textField_13 = new JTextField();
		GridBagConstraints _gbc_textField_13 = new GridBagConstraints();
		_gbc_textField_13.anchor = GridBagConstraints.WEST;
		_gbc_textField_13.insets = new Insets(0, 0, 5, 0);
		_gbc_textField_13.gridx = 4;
		_gbc_textField_13.gridy = 0;
		panel_9.add(textField_13, _gbc_textField_13);
		textField_13.setColumns(10);

		// 수진자성명 레이블
		SubLabel label15 = new SubLabel("수진자 성명");
		GridBagConstraints _gbc_label_14 = new GridBagConstraints();
		_gbc_label_14.insets = new Insets(0, 0, 0, 5);
		_gbc_label_14.anchor = GridBagConstraints.WEST;
		_gbc_label_14.gridx = 0;
		_gbc_label_14.gridy = 1;
		panel_9.add(label15, _gbc_label_14);

		textField_14 = new JTextField();
		GridBagConstraints _gbc_textField_14 = new GridBagConstraints();
		_gbc_textField_14.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_14.anchor = GridBagConstraints.WEST;
		_gbc_textField_14.gridx = 1;
		_gbc_textField_14.gridy = 1;
		panel_9.add(textField_14, _gbc_textField_14);
		textField_14.setColumns(10);

		SubLabel label16 = new SubLabel("수진자 주민등록번호");
		GridBagConstraints _gbl_label_15 = new GridBagConstraints();
		_gbl_label_15.insets = new Insets(0, 0, 0, 5);
		_gbl_label_15.anchor = GridBagConstraints.WEST;
		_gbl_label_15.gridx = 3;
		_gbl_label_15.gridy = 1;
		panel_9.add(label16, _gbl_label_15);

		textField_15 = new JTextField();
		GridBagConstraints _gbc_textField_15 = new GridBagConstraints();
		_gbc_textField_15.anchor = GridBagConstraints.WEST;
		_gbc_textField_15.gridx = 4;
		_gbc_textField_15.gridy = 1;
		panel_9.add(textField_15, _gbc_textField_15);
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
		// Columns: day-count label and field at 0-1, visit-day label and field at 2-3, a weighted
		// gap at 4, the blank label at 5, and the 628-pixel day table panel at 6.
		gbl_panel_10.columnWidths = new int[] { 0, 0, 111, 0, 0, 49, 628, 0 };
		gbl_panel_10.rowHeights = new int[] { 0, 0 };
		gbl_panel_10.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_10.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_10.setLayout(gbl_panel_10);

		SubLabel label17 = new SubLabel("요양급여일수");
		GridBagConstraints _gbc_label_25 = new GridBagConstraints();
		_gbc_label_25.fill = GridBagConstraints.VERTICAL;
		_gbc_label_25.insets = new Insets(0, 0, 0, 5);
		_gbc_label_25.anchor = GridBagConstraints.EAST;
		_gbc_label_25.gridx = 0;
		_gbc_label_25.gridy = 0;
		panel_10.add(label17, _gbc_label_25);

		textField_16 = new JTextField();
		GridBagConstraints _gbc_textField_16 = new GridBagConstraints();
		_gbc_textField_16.anchor = GridBagConstraints.WEST;
		_gbc_textField_16.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_16.gridx = 1;
		_gbc_textField_16.gridy = 0;
		panel_10.add(textField_16, _gbc_textField_16);
		textField_16.setColumns(2);

		SubLabel label18 = new SubLabel("입(내)원일수");
		GridBagConstraints _gbl_label_28 = new GridBagConstraints();
		_gbl_label_28.anchor = GridBagConstraints.EAST;
		_gbl_label_28.insets = new Insets(0, 0, 0, 5);
		_gbl_label_28.gridx = 2;
		_gbl_label_28.gridy = 0;
		panel_10.add(label18, _gbl_label_28);

		textField_17 = new JTextField();
		GridBagConstraints _gbc_textField_17 = new GridBagConstraints();
		_gbc_textField_17.anchor = GridBagConstraints.WEST;
		_gbc_textField_17.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_17.gridx = 3;
		_gbc_textField_17.gridy = 0;
		panel_10.add(textField_17, _gbc_textField_17);
		textField_17.setColumns(2);

		SubLabel label19 = new SubLabel("공란");
		GridBagConstraints _gbl_label_23 = new GridBagConstraints();
		_gbl_label_23.anchor = GridBagConstraints.WEST;
		_gbl_label_23.insets = new Insets(0, 0, 0, 5);
		_gbl_label_23.gridx = 5;
		_gbl_label_23.gridy = 0;
		panel_10.add(label19, _gbl_label_23);

		JPanel panel_18 = new SubPanel();
		GridBagConstraints gbc_panel_18 = new GridBagConstraints();
		gbc_panel_18.fill = GridBagConstraints.BOTH;
		gbc_panel_18.gridx = 6;
		gbc_panel_18.gridy = 0;
		panel_10.add(panel_18, gbc_panel_18);
		panel_18.setLayout(new BorderLayout(0, 0));

		// 날짜를 1에서부터 31까지 배열로 넣어 일자별 기재란 테이블의 각 컬럼 헤더 만들기
		String[] columHeader_dayCount = new String[31];
		// The header count here must match the 31-byte day field parsed in setForm1, because each
		// character of that field fills one of these columns.
		for (int i = 1; i <= columHeader_dayCount.length; i++) {
			columHeader_dayCount[i - 1] = "" + i;
		}

		// 일자별 기재란 테이블 생성
		tp_dc = new JSortTablePane(columHeader_dayCount);
		// Both scrollbars are off and the height is fixed at 45 pixels, sized for the header plus
		// the single row setForm1 inserts.
		tp_dc.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		tp_dc.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		tp_dc.setPreferredSize(new Dimension(500, 45));

		table_dc = tp_dc.getJGeneralTable();
		// AUTO_RESIZE_ALL_COLUMNS shares the pane width among all 31 columns, which is why no
		// horizontal scrollbar is needed here.
		table_dc.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_18.add(tp_dc, BorderLayout.CENTER);

		// 진료결과~ 보훈 청구액 정보 패널
		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(null);
		GridBagConstraints gbc_panel_8 = new GridBagConstraints();
		gbc_panel_8.fill = GridBagConstraints.BOTH;
		gbc_panel_8.gridx = 0;
		gbc_panel_8.gridy = 3;
		panel_2.add(panel_8, gbc_panel_8);
		GridBagLayout gbl_panel_8 = new GridBagLayout();
		gbl_panel_8.columnWidths = new int[] { 0, 0, 80, 0, 0, 52, 0, 0, 0, 0, 0, 0 };
		gbl_panel_8.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_panel_8.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_panel_8.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panel_8.setLayout(gbl_panel_8);

		SubLabel label20 = new SubLabel("진료결과");
		GridBagConstraints _gbc_label_18 = new GridBagConstraints();
		_gbc_label_18.anchor = GridBagConstraints.WEST;
		_gbc_label_18.insets = new Insets(0, 0, 5, 5);
		_gbc_label_18.gridx = 0;
		_gbc_label_18.gridy = 0;
		panel_8.add(label20, _gbc_label_18);

		textField_18 = new JTextField();
		GridBagConstraints _gbc_textField_18 = new GridBagConstraints();
		_gbc_textField_18.anchor = GridBagConstraints.WEST;
		_gbc_textField_18.insets = new Insets(0, 0, 5, 5);
		_gbc_textField_18.gridx = 1;
		_gbc_textField_18.gridy = 0;
		panel_8.add(textField_18, _gbc_textField_18);
		textField_18.setColumns(1);
		// Some fields are made read-only and white where they are built; the other read-only
		// fields get the same settings in the block after the tables.
		textField_18.setEditable(false);
		textField_18.setBackground(new Color(255, 255, 255));

		SubLabel label21 = new SubLabel("요양급여비용총액");
		GridBagConstraints _gbc_label_38 = new GridBagConstraints();
		_gbc_label_38.anchor = GridBagConstraints.WEST;
		_gbc_label_38.insets = new Insets(0, 0, 5, 5);
		_gbc_label_38.gridx = 3;
		_gbc_label_38.gridy = 0;
		panel_8.add(label21, _gbc_label_38);

		textField_19 = new JTextField();
		// Money fields are right-aligned because setForm1 fills them with the comma-grouped text
		// returned by makeComma.
		textField_19.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints _gbc_textField_19 = new GridBagConstraints();
		_gbc_textField_19.anchor = GridBagConstraints.WEST;
		_gbc_textField_19.insets = new Insets(0, 0, 5, 5);
		_gbc_textField_19.gridx = 4;
		_gbc_textField_19.gridy = 0;
		panel_8.add(textField_19, _gbc_textField_19);
		textField_19.setColumns(7);
		textField_19.setEditable(false);
		textField_19.setBackground(new Color(255, 255, 255));

		SubLabel label22 = new SubLabel("본인일부부담금");
		GridBagConstraints gbc_label_39 = new GridBagConstraints();
		gbc_label_39.anchor = GridBagConstraints.WEST;
		gbc_label_39.insets = new Insets(0, 0, 5, 5);
		gbc_label_39.gridx = 0;
		gbc_label_39.gridy = 1;
		panel_8.add(label22, gbc_label_39);

		textField_20 = new JTextField();
		textField_20.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 1;
		gbc_textField_20.gridy = 1;
		panel_8.add(textField_20, gbc_textField_20);
		textField_20.setColumns(7);

		SubLabel label23 = new SubLabel("본인부담상한액초과금");
		GridBagConstraints _gbc_label_4 = new GridBagConstraints();
		_gbc_label_4.insets = new Insets(0, 0, 5, 5);
		_gbc_label_4.anchor = GridBagConstraints.EAST;
		_gbc_label_4.gridx = 3;
		_gbc_label_4.gridy = 1;
		panel_8.add(label23, _gbc_label_4);

		textField_21 = new JTextField();
		textField_21.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints _gbc_textField_21 = new GridBagConstraints();
		_gbc_textField_21.anchor = GridBagConstraints.WEST;
		_gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		_gbc_textField_21.gridx = 4;
		_gbc_textField_21.gridy = 1;
		panel_8.add(textField_21, _gbc_textField_21);
		textField_21.setColumns(7);

		SubLabel label24 = new SubLabel("청 구 액");
		GridBagConstraints gbc_label_40 = new GridBagConstraints();
		gbc_label_40.anchor = GridBagConstraints.WEST;
		gbc_label_40.insets = new Insets(0, 0, 5, 5);
		gbc_label_40.gridx = 6;
		gbc_label_40.gridy = 1;
		panel_8.add(label24, gbc_label_40);

		textField_22 = new JTextField();
		textField_22.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 7;
		gbc_textField_22.gridy = 1;
		panel_8.add(textField_22, gbc_textField_22);
		textField_22.setColumns(7);
		textField_22.setEditable(false);
		textField_22.setBackground(new Color(255, 255, 255));

		SubLabel label25 = new SubLabel("지 원 금");
		GridBagConstraints gbc_label_41 = new GridBagConstraints();
		gbc_label_41.anchor = GridBagConstraints.WEST;
		gbc_label_41.insets = new Insets(0, 0, 5, 5);
		gbc_label_41.gridx = 9;
		gbc_label_41.gridy = 1;
		panel_8.add(label25, gbc_label_41);

		textField_23 = new JTextField();
		textField_23.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 5, 5);
		gbc_textField_23.gridx = 10;
		gbc_textField_23.gridy = 1;
		panel_8.add(textField_23, gbc_textField_23);
		textField_23.setColumns(7);
		
		SubLabel label26 = new SubLabel("장애인 의료비");
		GridBagConstraints _gbc_label_16 = new GridBagConstraints();
		_gbc_label_16.anchor = GridBagConstraints.WEST;
		_gbc_label_16.insets = new Insets(0, 0, 5, 5);
		_gbc_label_16.gridx = 0;
		_gbc_label_16.gridy = 2;
		panel_8.add(label26, _gbc_label_16);

		textField_24 = new JTextField();
		textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints _gbc_textField_24 = new GridBagConstraints();
		_gbc_textField_24.anchor = GridBagConstraints.WEST;
		_gbc_textField_24.insets = new Insets(0, 0, 5, 5);
		_gbc_textField_24.gridx = 1;
		_gbc_textField_24.gridy = 2;
		panel_8.add(textField_24, _gbc_textField_24);
		textField_24.setColumns(7);

		SubLabel label27 = new SubLabel("대 불 금");
		GridBagConstraints _gbl_label_17 = new GridBagConstraints();
		_gbl_label_17.insets = new Insets(0, 0, 5, 5);
		_gbl_label_17.anchor = GridBagConstraints.WEST;
		_gbl_label_17.gridx = 3;
		_gbl_label_17.gridy = 2;
		panel_8.add(label27, _gbl_label_17);

		textField_25 = new JTextField();
		textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_25.setColumns(7);
		GridBagConstraints _gbc_textField_25 = new GridBagConstraints();
		_gbc_textField_25.anchor = GridBagConstraints.WEST;
		_gbc_textField_25.insets = new Insets(0, 0, 5, 5);
		_gbc_textField_25.gridx = 4;
		_gbc_textField_25.gridy = 2;
		panel_8.add(textField_25, _gbc_textField_25);
		textField_25.setEditable(false);
		textField_25.setBackground(new Color(255, 255, 255));

		SubLabel label28 = new SubLabel("진료비 총액");
		GridBagConstraints gbc_label_42 = new GridBagConstraints();
		gbc_label_42.anchor = GridBagConstraints.WEST;
		gbc_label_42.insets = new Insets(0, 0, 5, 5);
		gbc_label_42.gridx = 6;
		gbc_label_42.gridy = 2;
		panel_8.add(label28, gbc_label_42);

		textField_26 = new JTextField();
		textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_26.setColumns(7);
		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.insets = new Insets(0, 0, 5, 5);
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.gridx = 7;
		gbc_textField_26.gridy = 2;
		panel_8.add(textField_26, gbc_textField_26);
		textField_26.setEditable(false);
		textField_26.setBackground(new Color(255, 255, 255));

		SubLabel label29 = new SubLabel("보훈 청구액");
		GridBagConstraints gbc_label_43 = new GridBagConstraints();
		gbc_label_43.anchor = GridBagConstraints.WEST;
		gbc_label_43.insets = new Insets(0, 0, 5, 5);
		gbc_label_43.gridx = 9;
		gbc_label_43.gridy = 2;
		panel_8.add(label29, gbc_label_43);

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

		JPanel panel_8_1 = new JPanel();
		panel_8_1.setBackground(Color.WHITE);
		panel_8_1.setBorder(null);
		GridBagConstraints gbc_panel_8_1 = new GridBagConstraints();
		gbc_panel_8_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_8_1.gridx = 0;
		gbc_panel_8_1.gridy = 4;
		panel_2.add(panel_8_1, gbc_panel_8_1);
		GridBagLayout gbl_panel_8_1 = new GridBagLayout();
		gbl_panel_8_1.columnWidths = new int[] { 0, 0, 0 };
		gbl_panel_8_1.rowHeights = new int[] { 0, 0 };
		gbl_panel_8_1.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel_8_1.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_8_1.setLayout(gbl_panel_8_1);

		SubLabel label30 = new SubLabel("건강보험100/100본인부담금총액");
		GridBagConstraints _gbc_label_8_1 = new GridBagConstraints();
		_gbc_label_8_1.anchor = GridBagConstraints.WEST;
		_gbc_label_8_1.insets = new Insets(0, 0, 0, 5);
		_gbc_label_8_1.gridx = 0;
		_gbc_label_8_1.gridy = 0;
		panel_8_1.add(label30, _gbc_label_8_1);

		textField_28 = new JTextField();
		textField_28.setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints _gbc_textField_28 = new GridBagConstraints();
		_gbc_textField_28.anchor = GridBagConstraints.WEST;
		_gbc_textField_28.insets = new Insets(0, 0, 0, 5);
		_gbc_textField_28.gridx = 1;
		_gbc_textField_28.gridy = 0;
		panel_8_1.add(textField_28, _gbc_textField_28);
		textField_28.setColumns(7);
		textField_28.setEditable(false);
		textField_28.setBackground(new Color(255, 255, 255));

		// 상병내역 프레임
		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "상병내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints _gbc_panel_13 = new GridBagConstraints();
		_gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		_gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		_gbc_panel_13.gridx = 0;
		_gbc_panel_13.gridy = 1;
		// Fills horizontally only. The disease pane is docked NORTH at a preferred height of 120,
		// so this section does not grow with the window.
		panel_1.add(panel_13, _gbc_panel_13);
		panel_13.setLayout(new BorderLayout(0, 0));

		// 상병내역 테이블 헤더 문자열을 지닌 , 문자열 배열 columnHeader_1 
		String[] columnHeader_1 = { "상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)" };
		// 상병내역 테이블 
		tp_1 = new JSortTablePane(columnHeader_1);
		// 프레임 설정
		tp_1.setPreferredSize(new Dimension(100, 120));
		// 상병내역 테이블 최종 반환
		table_1 = tp_1.getJGeneralTable();
		// 단일 선택
		table_1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 셀 가운데 정렬
		DdmdCellRenderer examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
		// 셀 오른쪽 정렬
		DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
		// 상병구분
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		// 상병코드
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
		// 진료과목
		table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
		// 내원일자
		table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
		
		// All four columns share the pane width. Unlike the treatment and specific tables, this
		// table keeps auto-resize on and has no fixed widths.
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_13.add(tp_1, BorderLayout.NORTH); // 패널 위쪽에 붙이기

		// 진료내역 프레임 만들기(table 2)
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "진료내역", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints _gbc_panel_14 = new GridBagConstraints();
		_gbc_panel_14.insets = new Insets(0, 0, 5, 0);
		_gbc_panel_14.fill = GridBagConstraints.BOTH;
		_gbc_panel_14.gridx = 0;
		_gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, _gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));

		// 테이블의 헤더에 들어갈 문자열과 컬럼 폭 선언
		String[] columnHeader_2 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투여량 또는 실시횟수", "총투여량 또는 실시횟수", "금액", "가감등구분", "변경일자" };
		// Each width belongs to the header at the same index. The loop below reads one width per
		// table column, so both arrays must keep the same length of 11. Together they ask for 40 +
		// 40 + 40 + 60 + 90 + 60 + 150 + 150 + 80 + 100 + 120 = 930 pixels.
		int[] columnHeader_width2 = { 40, 40, 40, 60, 90, 60, 150, 150, 80, 100, 120 };
		// 진료내역 테이블-----------------------------------------------------------------------------------------
		// 헤더 배열의 컬럼이름으로 테이블 생성
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(100, 120));
		// The vertical bar is always shown, so the table width left for columns does not change
		// when rows first overflow the 120-pixel height.
		tp_2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// 진료내역 테이블 최종 반환 table_2
		table_2 = tp_2.getJGeneralTable();
		// 컬럼을 고정폭으로 조절
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			// The loop is bounded by getColumnCount, so a header added without a matching width
			// would index past the end of the width array.
			table_2.setPreferredWidth(i, columnHeader_width2[i]);
		}
		// With auto-resize off, the preferred widths just set stay fixed instead of being
		// stretched or squeezed to the pane width.
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		panel_14.add(tp_2, BorderLayout.CENTER);

		// Only one row can be selected at a time, as in the disease table.
		table_2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 항
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		// 목
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		// 코드구분
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		// 코드
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		// 가감등구분
		table_2.getColumn(columnHeader_2[9]).setCellRenderer(examCrr);
		// 변경일자
		table_2.getColumn(columnHeader_2[10]).setCellRenderer(examCrr);
		// 줄 , 단가 , 1일투여량 또는 실시횟수, 총투여량 또는 실시횟수, 금액	 		
		// 오른쪽으로 정렬
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrrR);
		// Line, unit price, daily dose, total dose and amount are right-aligned. The renderers
		// examCrr and examCrrR are shared by all three detail tables, so changing one affects
		// every column it is attached to.
		table_2.getColumn(columnHeader_2[5]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[6]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[7]).setCellRenderer(examCrrR);
		table_2.getColumn(columnHeader_2[8]).setCellRenderer(examCrrR);

		// 특정내역 프레임 만들기(table 3)
		JPanel panel_15 = new JPanel();
		panel_15.setBackground(Color.WHITE);
		panel_15.setBorder(new TitledBorder(null, "특정내역 기재란", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints _gbl_panel_15 = new GridBagConstraints();
		_gbl_panel_15.fill = GridBagConstraints.BOTH;
		_gbl_panel_15.gridx = 0;
		_gbl_panel_15.gridy = 3;
		panel_1.add(panel_15, _gbl_panel_15);
		// The 700-byte text in column 3 gets no renderer of its own and a 686-pixel column below.
		String[] columnHeader_3 = { "발생단위구분", "줄번호", "특정내역구분", "특정내역" };
		panel_15.setLayout(new BorderLayout(0, 0));

		// 특정내역 테이블
		tp_3 = new JSortTablePane(columnHeader_3);
		tp_3.setPreferredSize(new Dimension(100, 100));
		tp_3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		table_3 = tp_3.getJGeneralTable();
		
		table_3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The widths 100 + 70 + 85 + 686 come to 941 pixels. With auto-resize off they stay fixed,
		// and the long text column is by far the widest.
		table_3.setPreferredWidth(0, 100);
		table_3.setPreferredWidth(1, 70);
		table_3.setPreferredWidth(2, 85);
		table_3.setPreferredWidth(3, 686);
		// 발생단위구분 가운데 정렬
		table_3.getColumn(columnHeader_3[0]).setCellRenderer(examCrr);
		// 줄 번호 오른쪽으로 정렬
		table_3.getColumn(columnHeader_3[1]).setCellRenderer(examCrrR);
		// 특정내역 구분 가운데 정렬
		table_3.getColumn(columnHeader_3[2]).setCellRenderer(examCrr);
		
		panel_15.add(tp_3, BorderLayout.CENTER);

		// 수정불가(편집) 설정
		textField_1.setEditable(false);
		// Together with the fields made read-only where they are built, this keeps the form
		// display-only. setForm1 can still write to these fields through setText, which
		// editability does not block.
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

		// 배경색 설정
		textField_1.setBackground(new Color(255, 255, 255));
		// White is set explicitly so that read-only fields match the editable look instead of
		// taking the look-and-feel's background for non-editable text fields.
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

		// column 셀 수정 불가
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			// Columns 0 to getColumnCount()-1 are each marked non-editable, so every cell of the
			// three detail tables rejects in-place edits.
			table_1.setColumnEditable(i, false);
		}

		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
		}

		for (int i = 0; i < table_3.getColumnCount(); i++) {
			table_3.setColumnEditable(i, false);
		}

		// 창의 x버튼으로 닫을 때도 close() 로 처리
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Both the window's close box and the close button end in close(), so anything added there
		// runs on either path.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	/**
	 *  전달받은 일반내역 데이터로 명세서의 일반 내역 부분을 채운다.
	 * */
	public void setForm1(Vector<String> vecList) throws Exception {
		// 일반내역을 저장할 리스트
		list1 = new ArrayList<String>();
		
		// 텍스트 필드 값들 불러오기 전에 비워 놓기
		textField_1.setText("");
		// All 28 fields are blanked first, so no value from the previous statement survives. When
		// vecList is empty the method does nothing more, leaving list1 empty and the fields blank.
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
		textField_27.setText("");
		textField_28.setText("");
		
		// vector의 첫번째 원소(8859_1 문자열)만 바이트 단위로 잘라서 사용
		if (vecList.size() > 0) {
			// Only the first record is read. ISO-8859-1 maps each char from 0 to 255 to exactly
			// one byte, so the byte offsets below equal char positions in the string. A char above
			// 255 is replaced by a single substitute byte, not split.
			byte[] bytes = vecList.firstElement().getBytes("8859_1");
			
			// byte 0~9
			int start = 0, length = 10;
			// strChg 메소드는 CEcom 객체에서 가져오면 됨.
			String value = comUtl.strChg(bytes, start, length);
			// byte 10~14
			start = 10;
			length = 5;
			value = comUtl.strChg(bytes, start, length);
			
			// 서식번호 byte 15~18 (총 4자)
			start = 15;
			// Each field starts where the previous one ended: 15 + 4 = 19, 19 + 8 = 27, 27 + 11 =
			// 38, and so on up to 265 + 10 = 275. The record must therefore be at least 275 bytes,
			// and moving one offset means moving every later one.
			length = 4;
			value = comUtl.strChg(bytes, start, length);
			textField_1.setText(value);
			// list1 receives the same values in screen order, 29 entries per statement, and is the
			// first list the excel download passes to the controller.
			list1.add(value);

			// 요양기관기호(의료급여기관기호) byte 19~26 (총 8자)
			start = 19;
			length = 8;
			value = comUtl.strChg(bytes, start, length);
			textField_2.setText(value);
			list1.add(value);
			
			// 사업장(보장기관)기호 byte 27~37 (총 11자)
			start = 27;
			length = 11;
			value = comUtl.strChg(bytes, start, length);
			textField_3.setText(value);
			list1.add(value);
			
			// 의료급여종별구분 byte 38 (총 1자)
			start = 38;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_4.setText(value);
			list1.add(value);
			
			// 공상 등 구분 byte 39 (총 1자)
			start = 39;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_5.setText(value);
			list1.add(value);
			
			// 정율,정액 구분 byte 40 (총 1자)
			start = 40;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_6.setText(value);
			list1.add(value);
			
			// 코드 byte 41 (총 1자)
			start = 41;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_7.setText(value);
			list1.add(value);
			
			// 접수번호 byte 42~48 (총 7자)
			start = 42;
			length = 7;
			value = comUtl.strChg(bytes, start, length);
			textField_8.setText(value);
			list1.add(value);
			
			// 명세서일련번호 byte 49~53 (총 5자)
			start = 49;
			length = 5;
			value = comUtl.strChg(bytes, start, length);
			textField_9.setText(value);
			list1.add(value);
			
			// 사유코드 byte 54~55 (총 2자)
			start = 54;
			length = 2;
			value = comUtl.strChg(bytes, start, length);
			textField_10.setText(value);
			list1.add(value);
			
			// 최초입원개시일 byte 56~63 (총 8자)
			start = 56;
			length = 8;
			value = comUtl.strChg(bytes, start, length);
			textField_11.setText(value);
			list1.add(value);
			
			// 가입자(세대주) 성명 byte 64~83 (총 20자)
			start = 64;
			length = 20;
			value = comUtl.strChg(bytes, start, length);
			// The two name fields are trimmed of surrounding spaces, both on screen and in list1;
			// the other codes keep their slices exactly as cut.
			textField_12.setText(value.trim());
			list1.add(value.trim());

			// 증번호(보장시설기호) byte 84~103 (총 20자)
			start = 84;
			length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_13.setText(value);
			list1.add(value);
			
			// 수진자성명 byte 104~123 (총 20자)
			start = 104;
			length = 20;
			value = comUtl.strChg(bytes, start, length);
			textField_14.setText(value.trim());
			list1.add(value.trim());
			
			// 수진자주민등록번호 byte 124~136 (총 13자)
			start = 124;
			length = 13; 
			value = comUtl.strChg(bytes, start, length);
			textField_15.setText(value);
			list1.add(value);
			
			// 요양급여일수 byte 137~139 (총 3자)
			start = 137;
			length = 3;
			value = comUtl.strChg(bytes, start, length);
			textField_16.setText(value);
			list1.add(value);
			
			// 입(내)원일수 byte 140~142 (총 3자)
			start = 140;
			length = 3;
			value = comUtl.strChg(bytes, start, length);
			textField_17.setText(value);
			list1.add(value);
			
			// 일자별 기재란 byte 143~173 (총 31자, 한 글자씩 1~31일 컬럼에 표시)
			table_dc.clearAllData();
			DefaultTableModel dtm = (DefaultTableModel) table_dc.getModel();
			
			start = 143;
			length = 31;
			value = comUtl.strChg(bytes, start, length);
			// list1 keeps the whole 31-character day string as one entry, not one entry per day.
			list1.add(value);
			
			// 문자열을 벡터로 만들고 그 벡터로 테이블에 데이터 삽입.
			Vector<String> dcVector = new Vector<String>();
			// Splits the slice into one-character cells: for i = 0 the cell is substring(0, 1),
			// and for i = 30 it is substring(30, 31). DefaultTableModel sizes an inserted row to
			// the column count, so a shorter slice leaves the last day cells null and extra
			// characters are dropped.
			for (int i = 0; i < value.length(); i++) {
				int b = i, l = 1;
				dcVector.add(value.substring(b, b + l));
			}
			// Index 0 is valid because the model was just emptied, so this row becomes the table's
			// only row.
			dtm.insertRow(0, dcVector);
			
			// 진료결과 byte 174 (총 1자)
			start = 174;
			length = 1;
			value = comUtl.strChg(bytes, start, length);
			textField_18.setText(value);
			list1.add(value);
			
			// 요양급여비용총액 byte 175~184 (총 10자)
			start = 175;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			// The ten amount fields are ten bytes each, running from 175 to 274 in ten-byte steps.
			// Each goes through dao.makeComma for both the text field and list1, so screen and
			// list hold the same grouped text.
			textField_19.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));

			// 본인일부부담금 byte 185~194 (총 10자)
			start = 185;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_20.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 본인부담상한액초과금 byte 195~204 (총 10자)
			start = 195;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_21.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 청구액 byte 205~214 (총 10자)
			start = 205;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_22.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 지원금 byte 215~224 (총 10자)
			start = 215;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_23.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 장애인의료비 byte 225~234 (총 10자)
			start = 225;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_24.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 대불금 byte 235~244 (총 10자)
			start = 235;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_25.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 진료비 총액 byte 245~254 (총 10자)
			start = 245;
			length = 10;
			value = comUtl.strChg(bytes, start, length);
			textField_26.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value));
			
			// 보훈 청구액 byte 255~264 (총 10자)
			start = 255;
			length = 10; 
			value = comUtl.strChg(bytes, start, length);
			textField_27.setText(dao.makeComma(value));
			list1.add(dao.makeComma(value)); 
			
			// 건강보험100/100본인부담금총액 byte 265~274 (총 10자)
			start = 265; 
			length = 10; 
			value = comUtl.strChg(bytes, start, length); 
			textField_28.setText(dao.makeComma(value)); 
			list1.add(dao.makeComma(value)); 
		}
	} // end of setForm1

	/**
	 * 전달받은 상병내역 데이터로 명세서의 상병 내역 부분을 채운다.
	 * */
	public void setForm2(Vector<String> vecList) throws Exception {
		// 상병 내역을 담을 리스트
		this.list2 = new ArrayList<String>();
		// 상병 내역 테이블 초기화
		table_1.clearAllData();
		
		// On an empty vecList the table stays empty and list2 stays empty but not null.
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
		if (vecList.size() > 0) {
			// vecList 주소 값을 복사한 vecTable_1 변수
			Vector<String> vecTable_1 = vecList;
			for (int i = 0; i < vecTable_1.size(); i++) {
				// Each record is converted to bytes the same way as in setForm1. Parsing starts at
				// offset 15 and reads 1 + 6 + 2 + 8 bytes, ending before offset 32, so each record
				// needs at least 32 bytes.
				byte[] bytes1 = vecTable_1.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();

				// 상병분류 구분 byte 15 (문자 1자) 
				int start = 15, length = 1;
				String str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				// list2 is flat with four entries per record, so record n's values sit at indexes
				// 4n to 4n + 3.
				list2.add(str1);
				
				// 상병분류기호 byte 16~21 (문자 6자) 
				start = 16;
				length = 6;
				str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				list2.add(str1);

				// 진료과목 byte 22~23 (문자 2자)
				start = 22;
				length = 2;
				str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				list2.add(str1);
				
				// 당월요양개시일 byte 24~31 (총 8자)
				start = 24;
				length = 8;
				str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				list2.add(str1);

				// The table was emptied first, so inserting at index i appends. Rows therefore
				// appear in vecList order.
				defaultModel.insertRow(i, rowData);

			}
		}
	}// end of setForm2
	
	/**
	 * 전달받은 진료내역 데이터로 명세서의 진료 내역 부분을 채운다.
	 * */
	public void setForm3(Vector<String> vecList) throws Exception {
		// 진료 내역을 담을 리스트
		this.list3 = new ArrayList<String>();
		// 진료 내역 테이블 초기화
		table_2.clearAllData();

		// Same reset-then-fill pattern as setForm2: an empty vecList leaves table_2 and list3
		// empty.
		DefaultTableModel defaultModel = (DefaultTableModel) table_2.getModel();
		if (vecList.size() > 0) {
			Vector<String> vecTable_1 = vecList;
			for (int i = 0; i < vecTable_1.size(); i++) {
				// The offsets run 15 + 2 + 2 + 4 + 1 + 9 + 10 + 7 + 3 + 10 + 10 + 8 and end at 81.
				// Each record therefore needs at least 81 bytes and yields eleven cells, one per
				// header in columnHeader_2.
				byte[] bytes1 = vecTable_1.get(i).getBytes("8859_1");
				Vector<String> rowData = new Vector<String>();

				// 항 byte 15~16 (문자 2자)
				int start = 15, length = 2;
				String str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				// list3 is flat with eleven entries per record in header order, so record n starts
				// at index 11n.
				list3.add(str1);
				
				// 목 byte 17~18 (문자 2자) 
				start = 17;
				length = 2;
				str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				list3.add(str1);
				
				// 줄 byte 19~22 (총 4자)
				start = 19;
				length = 4;
				str1 = comUtl.strChg(bytes1, start, length);
				rowData.add(str1);
				list3.add(str1);

				// 코드구분 byte 23 (총 1자) 
				start = 23; 
				length = 1;
				str1 = comUtl.strChg(bytes1, start, length); 
				rowData.add(str1); 
				list3.add(str1);
				
				// 코드 byte 24~32 (총 9자) 
				start = 24;
				length = 9;
				str1 = comUtl.strChg(bytes1, start, length); 
				rowData.add(str1); 
				list3.add(str1);
				
				// 단가 byte 33~42 (총 10자, 소수점 2자리) 
				start = 33;
				length = 10;
				// Unit price goes through makePoint with 2 and then makeComma. The slice is cut
				// and formatted a second time for list3, so the row and the list get the same
				// text.
				rowData.add(dao.makeComma(dao.makePoint(comUtl.strChg(bytes1, start, length), 2))); 
				list3.add(dao.makeComma(dao.makePoint(comUtl.strChg(bytes1, start, length), 2)));
				
				// 1일투여량 또는 실시횟수 byte 43~49 (총 7자, 소수점 2자리) 
				start = 43; 
				length = 7;
				// Daily dose gets makePoint with 2 but no comma grouping. The next field, total
				// dose, is shown exactly as cut.
				rowData.add(dao.makePoint(comUtl.strChg(bytes1, start, length), 2)); 
				list3.add(dao.makePoint(comUtl.strChg(bytes1, start, length), 2));
				
				// 총투여량 또는 실시횟수 byte 50~52 (총 3자) 
				start = 50;
				length = 3;
				rowData.add(comUtl.strChg(bytes1, start, length));
				list3.add(comUtl.strChg(bytes1, start, length));
				
				// 금액 byte 53~62 (총 10자) 
				start = 53;
				length = 10;
				// The amount gets comma grouping only, with no makePoint step.
				rowData.add(dao.makeComma(comUtl.strChg(bytes1, start, length))); 
				list3.add(dao.makeComma(comUtl.strChg(bytes1, start, length)));
				
				// 가감등구분 byte 63~72 (총 10자) 
				start = 63; 
				length = 10;
				rowData.add(comUtl.strChg(bytes1, start, length)); 
				list3.add(comUtl.strChg(bytes1, start, length));

				// 변경일자 byte 73~80 (총 8자)
				start = 73; length = 8;
				rowData.add(comUtl.strChg(bytes1, start, length)); 
				list3.add(comUtl.strChg(bytes1, start, length));
				
				// Appends in vecList order, because the table was cleared before the loop.
				defaultModel.insertRow(i, rowData);
			}
		}
	}// end of setForm3
	
	/**
	 * 전달받은 특정내역 데이터로 명세서의 특정 내역 부분을 채운다.
	 * */
	public void setForm4(Vector<String> vecList) throws Exception {
		// 특정 내역을 담을 리스트
		this.list4 = new ArrayList<String>();
		// 특정 내역 테이블 초기화
		table_3.clearAllData();

		int start, length;
		// start and length are declared once outside the loop but reassigned before every slice,
		// so no value carries over from one record to the next.
		DefaultTableModel defaultModel = (DefaultTableModel) table_3.getModel();

		if (vecList.size() > 0) {
			Vector<String> vecTable_1 = vecList;
			for (int i = 0; i < vecTable_1.size(); i++) {
				// The offsets 15 + 1 + 4 + 5 + 700 end at 725, so each record needs at least 725
				// bytes. The 700-byte text is trimmed before it reaches both the table and list4.
				byte[] bytes1 = vecTable_1.get(i).getBytes("8859_1"); 
				Vector<String> rowData = new Vector<String>();

				// 발생단위구분 byte 15 (문자 1자) 
				start = 15;
				length = 1;
				rowData.add(comUtl.strChg(bytes1, start, length));
				// list4 is flat with four entries per record, so record n starts at index 4n.
				list4.add(comUtl.strChg(bytes1, start, length));
				
				// 줄번호 byte 16~19 (총 4자) 
				start = 16;
				length = 4;
				rowData.add(comUtl.strChg(bytes1, start, length));
				list4.add(comUtl.strChg(bytes1, start, length));
				
				// 특정내역 구분 byte 20~24 (총 5자) 
				start = 20;
				length = 5;
				rowData.add(comUtl.strChg(bytes1, start, length));
				list4.add(comUtl.strChg(bytes1, start, length));

				// 특정내역 byte 25~724 (총 700자, 앞뒤 공백 제거) 
				start = 25;
				length = 700;
				rowData.add(comUtl.strChg(bytes1, start, length).trim()); 
				list4.add(comUtl.strChg(bytes1, start, length).trim());

				// Appends rows in vecList order into the freshly cleared model.
				defaultModel.insertRow(i, rowData);
			}
		}
	}// end of setForm4
	
	/**
	 * 명세서 프레임을 화면 중앙에 띄운다.
	 * */
	public void viewForm() {
		// setSize must come before getSize below, because the centring uses the frame's size. On a
		// 1920 x 1080 screen, x = 960 - 507.5 = 452.5, truncated to 452, and y = 540 - 350 = 190.
		// A screen smaller than the frame gives negative coordinates.
		setSize(1015, 700); // 프레임 크기 설정.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();
		// 사용자의 컴퓨터 화면 중앙에 프레임을 위치시키기 위해 screen 객체를 이용. 
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		setLocation(xpos, ypos); // 위치 설정
		// Resizing is disabled, which keeps the fixed table widths and the outer pane without
		// horizontal scrolling matched to the 1015-pixel width.
		setResizable(false);
		
		// The constructor only builds the frame; this call is what makes it appear.
		setVisible(true); // 프레임 보이게 하기
	}// end of viewForm
	
	/**
	 * 버튼 클릭의 이벤트를 처리하는 메소드
	 * */
	public void actionPerformed(ActionEvent e) {
		// 싱글톤 패턴으로 컨트롤러를 얻음.
		SViewChineseSpec083Controller conChineseSpec = SViewChineseSpec083Controller.getController();
		// 조회 버튼을 클릭했을 때 이벤트 실행
		if (e.getSource() == button) {
			// The selected claim and serial numbers are passed as strings. If either combo has no
			// selection, getSelectedItem() returns null and toString() throws inside this try, so
			// the exception is only printed and nothing is loaded.
			try {
				conChineseSpec.loadForm(comboBox.getSelectedItem().toString(), comboBox_1.getSelectedItem().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// 청구서 보기 버튼을 클릭했을 때 이벤트 실행
		if (e.getSource() == button_1) {
			// The bill view is opened through its own controller, given the directory that the
			// statement controller reports from getDir. This call runs outside any try block.
			SViewDemand083Controller conDemand = SViewDemand083Controller.getController();
			conDemand.init(conChineseSpec.getDir());
		}
		// excel다운로드 버튼을 클릭했을 때 이벤트 실행
		if (e.getSource() == button_3) {
			// 파일 선택창을 띄우기 위해서 JFileChooser 객체 생성
			JFileChooser jfc = new JFileChooser();
			// 파일 선택창의 이름 설정
			jfc.setDialogTitle("다른이름으로 저장하기");

			// 파일 이름 설정
			String szDocTitle = "한방 요양급여비용 명세서(ver.083)";
			// The regex class matches / : * ? " < > and |. The fixed title contains none of these
			// characters, so the suggested name comes out unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_"); // 파일명에 쓸 수 없는 문자 치환
			jfc.setSelectedFile(new File(szDocTitle));
			
			// MakeFileFilter is given the label and the extension xls, and setFileFilter makes it
			// the active filter of the save dialog.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);

			// showSaveDialog blocks, with this frame as parent, until the user confirms or
			// cancels; only APPROVE_OPTION goes on to save.
			int option = jfc.showSaveDialog(this);
			
			if (option == JFileChooser.APPROVE_OPTION) {
				// The file name is taken as chosen and the directory comes from the chooser's
				// current directory. Both go to saveExcelFile with the four lists, and any list
				// that no setForm has filled yet is passed as null.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				SViewChineseSpec083Controller conDemand = SViewChineseSpec083Controller.getController();
				try {
					// The claim number is cast to String, so an empty claim combo passes null. An
					// empty serial combo makes toString throw inside this try, and that exception
					// is printed like any other save failure.
					conDemand.saveExcelFile(dir, fn, this.list1, this.list2, this.list3, this.list4, 
							(String) comboBox.getSelectedItem(), comboBox_1.getSelectedItem().toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		// The close button shares close() with the window's close box.
		if (e.getSource() == button_2) {
			close();
		}
			
	} // end of actionPerformed
	
	/**
	 * 청구번호 선택이 바뀌면 명세서 일련번호 목록을 갱신한다.
	 * */
	public void itemStateChanged(ItemEvent e) {
		// 컨트롤러 클래스의 싱글톤 패턴 사용
		SViewChineseSpec083Controller conChineseSpec = SViewChineseSpec083Controller
				.getController();
		// 아이템이 변할 때 이벤트를 실행시킴.
		if (e.getSource() == comboBox) {
			// The listener is removed during refills in setComboListDmd, which keeps this handler
			// from running mid-rebuild.
			String dmdNo = (String) comboBox.getSelectedItem();
			// JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new
			// one, and no state check is made here, so one user change runs this reload twice.
			// Events from comboBox_1 also arrive here, because it registers this listener too, but
			// they fail the source test above.
			conChineseSpec.getSpecSeqNoList(dmdNo);
			// The order is fetch first, for dmdNo, then ask the controller to refresh the
			// serial-number combo.
			conChineseSpec.setComboListSpecForm();
		}
	}// end of itemStateChanged
	
	/**
	 * 청구번호 설정 메소드
	 * @param  Vector<String> dmdnoList : 청구번호 리스트
	 * */
	public void setComboListDmd(Vector<String> dmdnoList) {
		// The listener is detached while items are removed and added, because emptying the list
		// and adding the first item, which selects it, would otherwise trigger a spec-number
		// reload for every refill.
		comboBox.removeItemListener(this); // 콤보박스의 아이템 리스너 제거.
		// When dmdnoList is empty the combo ends up empty, and later getSelectedItem() calls
		// return null.
		comboBox.removeAllItems(); // 콤보박스의 모든 아이템 초기화.
		
		// 청구번호를 출력해주는 콤보박스 객체. 리스트를 이용해 값을 셋팅.
		Iterator<String> ite = dmdnoList.iterator(); 
		// 반복문을 돌면서 콤보박스에 추가
		while (ite.hasNext()) {
			// Items are added in iteration order, and the first one added to the empty model
			// becomes the selection.
			comboBox.addItem(ite.next());
		}
		// Removing and then re-adding keeps exactly one registration of this frame, however often
		// the method is called. Because the listener was detached during the refill, nothing here
		// reloads serial numbers for the new selection.
		comboBox.addItemListener(this); // 콤보박스 아이템 리스너 추가
	}// end of setComboListDmd
	
	/**
	 * 명세서 일련번호 콤보박스 설정 메소드
	 * @param  Vector<String> specseqnoList : 명세서 일련번호 리스트
	 * */
	public void setComboListSpec(Vector<String> specseqnoList) {
		// Refills the serial combo in list order. The listener is removed and re-added so only one
		// registration remains, and because itemStateChanged ignores comboBox_1 events, refilling
		// triggers no reload.
		comboBox_1.removeAllItems(); // 콤보박스의 모든 아이템 초기화.
		comboBox_1.removeItemListener(this); // 콤보박스의 아이템 리스너 제거.
		
		// 일련번호를 출력해주는 콤보박스 객체. 리스트를 이용해 값을 셋팅.
		Iterator<String> ite = specseqnoList.iterator(); 
		// 반복문을 돌면서 콤보박스에 추가
		while (ite.hasNext()) {
			comboBox_1.addItem(ite.next());
		}
		comboBox_1.addItemListener(this); // 콤보박스 아이템 리스너 추가
	}// end of setComboListSpec
	
	/**
	 * 프레임 닫기 메소드
	 * */
	public void close(){
		// dispose hides the window and releases its native resources. The fields and lists remain
		// in the object, so a later viewForm on the same instance would show the last loaded
		// statement again.
		this.dispose();
	}
}
