/*
 * Shows one specimen-exam supply notice in a Swing window and exports it to a spreadsheet file.
 * The user picks a notice number in the combo box filled by setComboListNtc, and the search button
 * hands it to the controller's loadForm. setForm1, setForm2 and setForm3 slice fixed-width text
 * records into the header fields, the exam table and the supply table. While filling the screen
 * they also rebuild list1, list2 and list3, which the export button passes with the selected
 * notice number to the controller's saveExcelFile. viewForm sizes, centres and shows the window,
 * and both the close button and the window frame's close end in close.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewSpecimenExamSupplyNotice081Controller;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * 검체검사공급내역 통보서(ver.081)
 */
public class SViewSpecimenExamSupplyNotice081Frm extends JFrame implements ItemListener, ActionListener{

	/**
	 * Every setForm method reads its fields through comUtl.strChg(data, offset, length), which
	 * gives the text for that byte slice of a record.
	 */
	CEcom comUtl = new CEcom();
	/**
	 * Used here only for makePoint on the daily count column in setForm3.
	 */
	SviewDAO dao = new SviewDAO();
	
	/**
	 * Filled by setForm2 and taken from examTablePane, so its columns are the five headers the
	 * pane was built with.
	 */
	private final DdmdSortTable     examTable;
	/**
	 * Filled by setForm3; its 13 columns keep fixed preferred widths because auto-resize is turned
	 * off for it.
	 */
	private final DdmdSortTable     supplyTable;
	private final JSortTablePane    examTablePane;
	private final JSortTablePane    supplyTablePane;
	private final JComboBox 		comboBox;
	private final JTextArea  	 	textArea;
	private final JButton 			searchButton;
	private final JButton 			closeButton;
	private final JButton 			excelButton;
	
	/**
	 * Each list is replaced by a new one at the start of its setForm method, so an export sends
	 * what the last load parsed, not later edits on screen.
	 */
	private ArrayList<String>		list1; // 출력값(1장용)
	private ArrayList<String>		list2; // 출력값(2장용목록 검체검사)
	private ArrayList<String>		list3; // 출력값(3장용목록 검체검사공급내역)
	
	/**
	 * All eight header fields end up read-only: five are locked where they are built and the other
	 * three near the end of the constructor.
	 */
	private final JTextField 		formNoField;			// 서식번호
	private final JTextField 		consigneeCodeField;		// 수탁기관기호
	private final JTextField 		consignorCodeField;		// 위탁기관기호
	private final JTextField 		reporterNameField;		// 통보인 성명
	private final JTextField 		writerNameField;		// 작성자 성명
	private final JTextField 		supportCodeField;		// 지원코드
	private final JTextField 		writerIdField;			// 작성자주민등록번호
	private final JTextField 		totalCountField;		// 총 통보 건수
	
	/**
	 * 생성자
	 */
	public SViewSpecimenExamSupplyNotice081Frm() {
		super();
		setTitle("검체검사공급내역 통보서(ver.081)");		
		this.setIconImage(ImageContainer.get("logo")); // 아이콘 변경

		JPanel northPanel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) northPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(northPanel, BorderLayout.NORTH);
		// Replaces the FlowLayout whose alignment was set just above, so the label panel and the
		// button panel sit side by side in a horizontal BoxLayout.
		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
		northPanel.setBackground(new Color(255, 255, 255));
		
		JPanel cmdPanel1 = new SubPanel();
		cmdPanel1.setBorder(null);
		northPanel.add(cmdPanel1);

		// ROW 1 : Panel 생성
		cmdPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		SubLabel aplNbrLabel = new SubLabel("통보 번호");
		cmdPanel1.add(aplNbrLabel);
		// Starts empty; setComboListNtc fills it, and its selected item is the notice number used
		// by both search and export.
		comboBox = new JComboBox();
		cmdPanel1.add(comboBox);

		JPanel cmdPanel2 = new SubPanel();
		cmdPanel2.setBorder(null);
		northPanel.add(cmdPanel2);

		// ROW 2 : Panel 생성
		cmdPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		// 조회 버튼 생성, Action 연결
		searchButton = new Button("button.search");
		cmdPanel2.add(searchButton);
		// The three buttons share this frame as listener; actionPerformed tells them apart by
		// comparing the event source.
		searchButton.addActionListener(this);

		// 엑셀 다운로드 버튼 생성, Action 연결
		excelButton = new Button("button.excelDownload2");
		cmdPanel2.add(excelButton);
		excelButton.addActionListener(this);

		// 닫기 버튼 생성, Action 연결
		closeButton = new Button("button.bkclose");
		cmdPanel2.add(closeButton);
		closeButton.addActionListener(this);

		
		
		// Holds mainPanel, so the header and both tables scroll together when they are taller than
		// the window.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setMaximumSize(new Dimension(1000, 32767));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(mainPanel);
		// Three rows: header in row 0, exam table in row 1, supply table in row 2; only row 2 has
		// weight 1.0, so extra height goes to the supply table.
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		gbl_mainPanel.columnWidths = new int[] { 755, 0 };
		gbl_mainPanel.rowHeights = new int[] { 16, 123, 102 };
		gbl_mainPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_mainPanel.rowWeights = new double[] { 0.0, 0.0, 1.0 };
		mainPanel.setLayout(gbl_mainPanel);
		mainPanel.setBackground(new Color(255, 255, 255));

		//////////////////////////////////////////////////
		// 상단 제목
		//////////////////////////////////////////////////

		// 헤더
		JPanel header = new JPanel();
		header.setBackground(Color.WHITE);
		header.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_header = new GridBagConstraints();
		gbc_header.insets = new Insets(0, 0, 5, 0);
		gbc_header.fill = GridBagConstraints.BOTH;
		gbc_header.gridx = 0;
		gbc_header.gridy = 0;
		mainPanel.add(header, gbc_header);
		// Labels sit in columns 0, 3 and 6 with their fields in columns 1, 4 and 7; the remark row
		// below spans columns 1 to 7.
		GridBagLayout gbl_header = new GridBagLayout();
		gbl_header.columnWidths = new int[] { 0, 97, 31, 63, 173, 0 };
		gbl_header.rowHeights = new int[] { 0, 0, 0, 58, 0 };
		gbl_header.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 1.0 };
		gbl_header.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		header.setLayout(gbl_header);

		// ROW 1
		SubLabel SubLabelRow1 = new SubLabel("서식번호");
		GridBagConstraints gbc_SubLabelRow1 = new GridBagConstraints();
		gbc_SubLabelRow1.anchor = GridBagConstraints.WEST;
		gbc_SubLabelRow1.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelRow1.gridx = 0;
		gbc_SubLabelRow1.gridy = 0;
		header.add(SubLabelRow1, gbc_SubLabelRow1);

		// Four columns wide, matching the 4-byte form number that setForm1 reads.
		formNoField = new JTextField();
		GridBagConstraints gbc_textField_am_no = new GridBagConstraints();
		gbc_textField_am_no.anchor = GridBagConstraints.WEST;
		gbc_textField_am_no.insets = new Insets(0, 0, 5, 5);
		gbc_textField_am_no.gridx = 1;
		gbc_textField_am_no.gridy = 0;
		header.add(formNoField, gbc_textField_am_no);
		formNoField.setColumns(4);
	
		SubLabel SubLabelR1C1 = new SubLabel("위탁기관기호");
		GridBagConstraints gbc_SubLabelR1C1 = new GridBagConstraints();
		gbc_SubLabelR1C1.anchor = GridBagConstraints.WEST;
		gbc_SubLabelR1C1.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelR1C1.gridx = 3;
		gbc_SubLabelR1C1.gridy = 0;
		header.add(SubLabelR1C1, gbc_SubLabelR1C1);

		consignorCodeField = new JTextField();
		GridBagConstraints gbc_textField_31 = new GridBagConstraints();
		gbc_textField_31.anchor = GridBagConstraints.WEST;
		gbc_textField_31.insets = new Insets(0, 0, 5, 5);
		gbc_textField_31.gridx = 4;
		gbc_textField_31.gridy = 0;
		header.add(consignorCodeField, gbc_textField_31);
		consignorCodeField.setColumns(8);
		consignorCodeField.setEditable(false);
		// Setting white after setEditable(false) keeps the read-only field from taking the
		// look-and-feel's read-only shade.
		consignorCodeField.setBackground(new Color(255, 255, 255));

		
		SubLabel SubLabelR4 = new SubLabel("지원코드");
		GridBagConstraints gbc_SubLabelR4 = new GridBagConstraints();
		gbc_SubLabelR4.anchor = GridBagConstraints.WEST;
		gbc_SubLabelR4.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelR4.gridx = 6;
		gbc_SubLabelR4.gridy = 0;
		header.add(SubLabelR4, gbc_SubLabelR4);

		supportCodeField = new JTextField();
		GridBagConstraints gbc_textField_R4 = new GridBagConstraints();
		gbc_textField_R4.anchor = GridBagConstraints.WEST;
		gbc_textField_R4.insets = new Insets(0, 0, 5, 0);
		gbc_textField_R4.gridx = 7;
		gbc_textField_R4.gridy = 0;
		header.add(supportCodeField, gbc_textField_R4);
		supportCodeField.setColumns(2);
		supportCodeField.setEditable(false);
		supportCodeField.setBackground(new Color(255, 255, 255));
		
		

		// ROW 2
		SubLabel SubLabelRow2 = new SubLabel("수탁기관기호");
		GridBagConstraints gbc_SubLabelRow2 = new GridBagConstraints();
		gbc_SubLabelRow2.anchor = GridBagConstraints.WEST;
		gbc_SubLabelRow2.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelRow2.gridx = 0;
		gbc_SubLabelRow2.gridy = 1;
		header.add(SubLabelRow2, gbc_SubLabelRow2);

		// Stays editable until the block near the end of the constructor locks it.
		consigneeCodeField = new JTextField();
		GridBagConstraints gbc_textField_51 = new GridBagConstraints();
		gbc_textField_51.anchor = GridBagConstraints.WEST;
		gbc_textField_51.insets = new Insets(0, 0, 5, 5);
		gbc_textField_51.gridx = 1;
		gbc_textField_51.gridy = 1;
		header.add(consigneeCodeField, gbc_textField_51);
		consigneeCodeField.setColumns(8);
		
		SubLabel SubLabelR2C1 = new SubLabel("통보인 성명");
		GridBagConstraints gbc_SubLabelR2C1 = new GridBagConstraints();
		gbc_SubLabelR2C1.anchor = GridBagConstraints.WEST;
		gbc_SubLabelR2C1.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelR2C1.gridx = 3;
		gbc_SubLabelR2C1.gridy = 1;
		header.add(SubLabelR2C1, gbc_SubLabelR2C1);

		reporterNameField = new JTextField();
		GridBagConstraints gbc_textField_R2C2 = new GridBagConstraints();
		gbc_textField_R2C2.anchor = GridBagConstraints.WEST;
		gbc_textField_R2C2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_R2C2.gridx = 4;
		gbc_textField_R2C2.gridy = 1;
		header.add(reporterNameField, gbc_textField_R2C2);
		reporterNameField.setColumns(10);
		reporterNameField.setEditable(false);
		reporterNameField.setBackground(new Color(255, 255, 255));

		SubLabel SubLabelR2C3 = new SubLabel("작성자주민등록번호");
		GridBagConstraints gbc_writerIdLabel = new GridBagConstraints();
		gbc_writerIdLabel.anchor = GridBagConstraints.EAST;
		gbc_writerIdLabel.insets = new Insets(0, 0, 5, 5);
		gbc_writerIdLabel.gridx = 6;
		gbc_writerIdLabel.gridy = 1;
		header.add(SubLabelR2C3, gbc_writerIdLabel);

		writerIdField = new JTextField();
		GridBagConstraints gbc_writerIdField = new GridBagConstraints();
		gbc_writerIdField.anchor = GridBagConstraints.WEST;
		gbc_writerIdField.insets = new Insets(0, 0, 5, 0);
		gbc_writerIdField.gridx = 7;
		gbc_writerIdField.gridy = 1;
		header.add(writerIdField, gbc_writerIdField);
		writerIdField.setColumns(10);
		writerIdField.setEditable(false);
		writerIdField.setBackground(new Color(255, 255, 255));
		
		

		// ROW 3
		SubLabel SubLabelRow3 = new SubLabel("총통보건수");
		GridBagConstraints gbc_SubLabelRow3 = new GridBagConstraints();
		gbc_SubLabelRow3.anchor = GridBagConstraints.WEST;
		gbc_SubLabelRow3.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelRow3.gridx = 0;
		gbc_SubLabelRow3.gridy = 2;
		header.add(SubLabelRow3, gbc_SubLabelRow3);

		totalCountField = new JTextField();
		GridBagConstraints gbc_textField_R3 = new GridBagConstraints();
		gbc_textField_R3.anchor = GridBagConstraints.WEST;
		gbc_textField_R3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_R3.gridx = 1;
		gbc_textField_R3.gridy = 2;
		header.add(totalCountField, gbc_textField_R3);
		totalCountField.setColumns(5);
		totalCountField.setEditable(false);
		totalCountField.setBackground(new Color(255, 255, 255));
		
										
		SubLabel SubLabelR3C1 = new SubLabel("작성자성명");
		GridBagConstraints gbc_SubLabelR3C1 = new GridBagConstraints();
		gbc_SubLabelR3C1.anchor = GridBagConstraints.WEST;
		gbc_SubLabelR3C1.insets = new Insets(0, 0, 5, 5);
		gbc_SubLabelR3C1.gridx = 3;
		gbc_SubLabelR3C1.gridy = 2;
		header.add(SubLabelR3C1, gbc_SubLabelR3C1);

		writerNameField = new JTextField();
		GridBagConstraints gbc_textField_R3C2 = new GridBagConstraints();
		gbc_textField_R3C2.anchor = GridBagConstraints.WEST;
		gbc_textField_R3C2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_R3C2.gridx = 4;
		gbc_textField_R3C2.gridy = 2;
		header.add(writerNameField, gbc_textField_R3C2);
		writerNameField.setColumns(10);
		
		
		
		
		// ROW 4
		SubLabel SubLabelRow4 = new SubLabel("참조란");
		GridBagConstraints gbc_SubLabelRow4 = new GridBagConstraints();
		gbc_SubLabelRow4.anchor = GridBagConstraints.NORTHWEST;
		gbc_SubLabelRow4.insets = new Insets(0, 0, 0, 5);
		gbc_SubLabelRow4.gridx = 0;
		gbc_SubLabelRow4.gridy = 3;
		header.add(SubLabelRow4, gbc_SubLabelRow4);
		
		// Spans seven grid columns in row 3, the 58-pixel row, so the remark text stretches under
		// all the header fields.
		JPanel remark = new SubPanel();
		GridBagConstraints gbc_remark = new GridBagConstraints();
		gbc_remark.gridwidth = 7;
		gbc_remark.fill = GridBagConstraints.BOTH;
		gbc_remark.gridx = 1;
		gbc_remark.gridy = 3;
		header.add(remark, gbc_remark);
		remark.setLayout(new BorderLayout(0, 0));
		
		// Never made read-only, but typed edits do not reach list1, which setForm1 filled when the
		// record was parsed.
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		JScrollPane scrollPane_1 = new JScrollPane(textArea);
		scrollPane_1.setPreferredSize(new Dimension(800, 30));
		remark.add(scrollPane_1, BorderLayout.SOUTH);
		textArea.setTabSize(4);
		textArea.setRows(4);

		
		
		
//////////////////////////////////////////////////
//
//	Table1, 검체검사
//
//////////////////////////////////////////////////
	
		JPanel table1 = new JPanel();		
		table1.setBackground(Color.WHITE);
		table1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_table1 = new GridBagConstraints();
		gbc_table1.fill = GridBagConstraints.HORIZONTAL;
		gbc_table1.insets = new Insets(0, 0, 5, 0);
		gbc_table1.gridx = 0;
		gbc_table1.gridy = 1;
		mainPanel.add(table1, gbc_table1);
		String[] columnHeader_1   = {"일련번호", "수진자성명", "수진자주민등록번호", "상병분류기호" ,"진료과목"}; // column header
		// Five rows of 14 pixels give this section a 70-pixel row height.
		int row1 = 5;
		GridBagLayout gbl_table1 = new GridBagLayout();
		gbl_table1.columnWidths = new int[]{700, 0};
		gbl_table1.rowHeights = new int[]{row1*14, 0};
		gbl_table1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_table1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		table1.setLayout(gbl_table1);
		
		// The table's column count comes from columnHeader_1, which the renderer loop below relies
		// on when it indexes that array by column.
		examTablePane = new JSortTablePane(columnHeader_1);
		examTablePane.setPreferredSize(new Dimension(850, 120));
		examTable = examTablePane.getJGeneralTable();
		DdmdCellRenderer  examCrr = new DdmdCellRenderer(0);
		DdmdCellRenderer  supplyCrr = new DdmdCellRenderer(4);
		examTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);	
		
		GridBagConstraints gbc_examTablePane = new GridBagConstraints();
		gbc_examTablePane.fill = GridBagConstraints.HORIZONTAL;
		gbc_examTablePane.anchor = GridBagConstraints.NORTH;
		gbc_examTablePane.gridx = 0;
		gbc_examTablePane.gridy = 0;
		table1.add(examTablePane, gbc_examTablePane);

		
//////////////////////////////////////////////////
//
//	Table2, 검체검사공급내역
//
//////////////////////////////////////////////////
		
		JPanel table2 = new JPanel();		
		table2.setBackground(Color.WHITE);
		table2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_table2 = new GridBagConstraints();
		gbc_table2.fill = GridBagConstraints.BOTH;
		gbc_table2.gridx = 0;
		gbc_table2.gridy = 2;
		mainPanel.add(table2, gbc_table2);
		// columnHeader_2 and columnHeader_width2 both hold 13 entries; the loop below indexes both
		// by supply table column, so a new column needs an entry in each.
		String[] columnHeader_2 = {"일련번호","수진자성명", "수진자주민등록번호", "줄번호", "코드구분","코드","준용명", "검체", "검사의뢰일", "결과통보일", "1일실시횟수", "총실시횟수", "비고"}; 
		int[] columnHeader_width2 = {60, 70, 110, 50, 60, 60, 60, 80, 70, 70, 70, 70, 60};

		table2.setLayout(new BorderLayout(0, 0));
		supplyTablePane = new JSortTablePane(columnHeader_2);
		// The vertical bar is always shown, even when all rows fit.
		supplyTablePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		supplyTablePane.setPreferredSize(new Dimension(850, 120));
		supplyTable = supplyTablePane.getJGeneralTable();
		// With auto-resize off the widths set below are kept; they add up to 890 pixels, wider
		// than the 850-pixel pane, so the table scrolls sideways.
		supplyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table2.add(supplyTablePane, BorderLayout.SOUTH);
				
		
//////////////////////////////////////////////////
		
		formNoField.setEditable(false);
		consigneeCodeField.setEditable(false);
		writerNameField.setEditable(false);

		// Makes every cell of both tables read-only and gives each column the same renderer.
		for(int ii=0; ii<examTable.getColumnCount(); ii++){

			examTable.setColumnEditable(ii, false);  
			examTable.getColumn(columnHeader_1[ii]).setCellRenderer(examCrr);
		}
		for(int ii=0; ii<supplyTable.getColumnCount(); ii++){
			supplyTable.setColumnEditable(ii, false);  
			supplyTable.getColumn(columnHeader_2[ii]).setCellRenderer(examCrr);
			
			// 컬럼별 폭 설정
			supplyTable.setPreferredWidth(ii,columnHeader_width2[ii]);
		}	

		formNoField.setBackground(new Color(255, 255, 255));
		consigneeCodeField.setBackground(new Color(255, 255, 255));
		writerNameField.setBackground(new Color(255, 255, 255));
		
		// Closing from the window frame does nothing by default and is routed to close, the same
		// path as the close button.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	
	}

	
	/**
	 * [[ 모듈 Get, Set 메소드 ]]
	 */
    public void setForm1(Vector<String> vecList) throws Exception {
    	// Clears every header field and the remark before parsing, so an empty vector leaves the
    	// header blank and list1 empty; only the first record is used.
    	list1 = new ArrayList<String>();

		formNoField.setText("");
		consigneeCodeField.setText("");
		consignorCodeField.setText("");
		reporterNameField.setText("");
		writerNameField.setText("");
		supportCodeField.setText("");
		writerIdField.setText("");
		totalCountField.setText("");
		textArea.setText("");
		
		if(vecList.size() > 0 ){

			// ISO-8859-1 turns each char from 0 to 255 into exactly one byte, so the byte offsets
			// below line up with positions in the record string.
			byte[]   data = vecList.firstElement().getBytes("8859_1");
			int		 offs = 0;
		    int		 len  = 0;
		    String 	 str  = null;
		    
		    // The first 12 bytes are read but not used; the fields begin at offset 12.
		    offs = 0;    len = 12; str = comUtl.strChg(data,offs,len);
		    offs = 12;   len = 4;  str = comUtl.strChg(data,offs,len); //서식번호
		    formNoField.setText(str);
		    // list1 grows in screen order: form number, consignee, consignor, reporter, writer,
		    // support code, writer ID, total count, remark, nine values in all.
		    list1.add(str);

		    offs = 16;   len = 8;  str = comUtl.strChg(data,offs,len); //수탁기관기호
		    consigneeCodeField.setText(str);
		    list1.add(str);

		    offs = 24;   len = 8;  str = comUtl.strChg(data,offs,len); //위탁기관기호
		    consignorCodeField.setText(str);
		    list1.add(str);
		    
		    offs = 32;   len = 20; str = comUtl.strChg(data,offs,len); //통보인 성명
		    // The two 20-byte name fields are trimmed for both the screen and list1; the
		    // fixed-size codes keep any padding.
		    reporterNameField.setText(str.trim());
		    list1.add(str.trim());
		    
		    offs = 52;   len = 20; str = comUtl.strChg(data,offs,len); //작성자 성명
		    writerNameField.setText(str.trim());
		    list1.add(str.trim());
		    
		    offs = 72;   len = 2;  str = comUtl.strChg(data,offs,len); //지원코드
		    supportCodeField.setText(str);
		    list1.add(str);
		    
		    offs = 74;   len = 13; str = comUtl.strChg(data,offs,len); //작성자주민등록번호
		    writerIdField.setText(str);
		    list1.add(str);
		    
		    offs = 87;   len = 5;  str = comUtl.strChg(data,offs,len); //총통보건수
		    totalCountField.setText(str);
		    list1.add(str);
		    
		    // The remark is the last field: 92 + 1750 puts the end of the record at byte 1842.
		    offs = 92;   len = 1750; str = comUtl.strChg(data,offs,len); //참조란		    
		    list1.add(str.trim());
		    textArea.setText(str.trim());

		    // 스크롤바를 맨 위로 위치
		    textArea.setCaretPosition(0);

		    
		    
		}

    }

    public void setForm2(Vector<String> vecList) throws Exception {
    	// Clears the table before adding rows, so each call shows only the given records; an empty
    	// vector leaves the table and list2 empty.
    	list2 = new ArrayList<String>();
    	
   		// 기존의 row 객체를 삭제
    	examTable.clearAllData();
    	DefaultTableModel dataModel = (DefaultTableModel)examTable.getModel();
    	int ii = 0;

		if(vecList.size() > 0 ){

			for(String adata: vecList){

					byte[]   data = adata.getBytes("8859_1");
					int		 offs = 0;
				    int		 len  = 0;
				    String 	 str  = null;
				    
				    Vector<String> data2  = new Vector<String>();
					
				    // Serial, name and ID take 5, 20 and 13 bytes, ending at offset 50 where the
				    // code pairs begin.
				    offs = 12; len = 5;  str = comUtl.strChg(data,offs,len); //일련번호
				    data2.add(str);
				    list2.add(str);
				    
				    offs = 17; len = 20; str = comUtl.strChg(data,offs,len); //수진자성명
				    data2.add(str.trim());
				    list2.add(str.trim());
				    
				    offs = 37; len = 13; str = comUtl.strChg(data,offs,len); //수진자주민등록번호
				    data2.add(str);
				    list2.add(str);
				    
				    // i takes 0, 8, 16, 24 and 32, so five pairs are read, starting at 50, 58, 66,
				    // 74 and 82; each pair is a 6-byte code then a 2-byte code at offset + 6.
				    for(int i = 0; i < 40; i+=8){

				    	data = adata.getBytes("8859_1");

				    	offs = 50+i; len = 6;  str = comUtl.strChg(data,offs,len); //상병분류기호
						data2.add(str);
						list2.add(str);
				    	offs = 56+i; len = 2;  str = comUtl.strChg(data,offs,len); //진료과목
						data2.add(str);
						list2.add(str);
				    }
				    
					// Each row vector holds 13 values, 3 fields plus five pairs of 2, while the
					// table has five headers; list2 grows by the same 13 values per record.
					dataModel.insertRow(ii, data2);
					// ii counts the rows added, so each insertRow appends and rows keep the input
					// order.
					ii++;

			}
		}	
    }

    public void setForm3(Vector<String> vecList) throws Exception {
    	// Like setForm2, clears the table first and adds one row per record in input order.
    	list3 = new ArrayList<String>();

    	// 기존의 row 객체를 삭제
    	supplyTable.clearAllData();
    	DefaultTableModel dataModel = (DefaultTableModel)supplyTable.getModel();
    	int ii = 0;

		if(vecList.size() > 0 ){

			for(String adata: vecList){
				
					byte[]   data = adata.getBytes("8859_1");
					int		 offs = 0;
				    int		 len  = 0;
				    String 	 str  = null;

					Vector<String> data3  = new Vector<String>();
				    
				    // Fields by byte offset: serial 12, name 17, id 37, line 50, code type 53, code 54, name
				    // 63, specimen 203, request date 273, result date 281, daily count 289, total
				    // count 296, remark 299; the record ends at 299+350=649. The serial number fills
				    // the table's first column only; the export has no serial-number title.
				    offs = 12;  len = 5;  str = comUtl.strChg(data,offs,len); //일련번호
				    // Only the table row gets the serial, so each row holds 13 values and list3
				    // grows by 12 per record.
				    data3.add(str);
				    
				    offs = 17;  len = 20; str = comUtl.strChg(data,offs,len); //수진자성명
				    data3.add(str.trim());
				    list3.add(str.trim());
				    
				    offs = 37;  len = 13; str = comUtl.strChg(data,offs,len); //수진자주민등록번호
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 50;  len = 3;  str = comUtl.strChg(data,offs,len); //줄번호
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 53;  len = 1;  str = comUtl.strChg(data,offs,len); //코드구분
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 54;  len = 9;  str = comUtl.strChg(data,offs,len); //코드
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 63;  len = 140; str = comUtl.strChg(data,offs,len); //준용명
				    data3.add(str.trim());
				    list3.add(str.trim());
				    
				    offs = 203;  len = 70; str = comUtl.strChg(data,offs,len); //검체
				    data3.add(str.trim());
				    list3.add(str.trim());
				    
				    offs = 273;  len = 8;  str = comUtl.strChg(data,offs,len); //검사의뢰일
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 281;  len = 8;  str = comUtl.strChg(data,offs,len); //결과통보일
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 289;  len = 7;  str = comUtl.strChg(data,offs,len); //1일실시횟수
				    // The same 7-byte slice is read again and passed to dao.makePoint with 2; the
				    // table and list3 both receive the returned string rather than the raw digits.
				    data3.add(dao.makePoint(comUtl.strChg(data,offs,len),2));
				    list3.add(dao.makePoint(comUtl.strChg(data,offs,len),2));
				    
				    offs = 296;  len = 3;  str = comUtl.strChg(data,offs,len); //총실시횟수
				    data3.add(str);
				    list3.add(str);
				    
				    offs = 299;  len = 350; str = comUtl.strChg(data,offs,len); //비고
				    data3.add(str.trim());
				    list3.add(str.trim());
				    

					//추가한 row 데이터 객체를 DefaultTableModel에 row 추가함.
					dataModel.insertRow(ii, data3);
					ii++;

					
			}
		}	
    }
  
    	
	/**
	 * [[ Dialog 기능용 메소드 ]]
	 * 
	 * viewForm, itemStateChanged, setComboListNtc, actionPerformed, close()
	 * 1. viewForm()         : Dialog Size 지정 메소드
	 * 2. itemStateChanged   : 통보번호 변경 시 처리 없음
	 * 3. setComboListNtc    : Vector로 넘어온 Data로 통보번호 Set
	 * 4. actionPerformed    : Search, Excel, Close 버튼에 대한 Action
	 */
	public void viewForm() {
		
		// Fixed 950 by 600 size, centred: on a 1920 by 1080 screen the frame goes to x = 960 - 475
		// = 485 and y = 540 - 300 = 240.
		setSize(950, 600);
		
		Dimension screen   = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frm      = getSize();
        
        int xpos= (int)(screen.getWidth()  / 2 - frm.getWidth()  / 2);
        int ypos= (int)(screen.getHeight() / 2 - frm.getHeight() / 2);
		
        setLocation(xpos , ypos);
		
		setResizable(false);
		// Resizing is turned off before the frame is shown.
		setVisible(true);
	}
	
	/**
	 * Empty, so changing the selected notice number does nothing until search is pressed.
	 */
	public void itemStateChanged(ItemEvent e) {
	}
	
	/**
	 * Action 정의
	 */
	public void actionPerformed(ActionEvent e) {
		//-- 조회 -----------------------------------------------------------
		if(e.getSource() == searchButton){
			SViewSpecimenExamSupplyNotice081Controller controller = SViewSpecimenExamSupplyNotice081Controller.getController();
	    	// getSelectedItem returns whatever setComboListNtc added, cast to String.
	    	String aplNo = (String)comboBox.getSelectedItem();
			
			try {
				// Load failures only print a stack trace; unlike the export, no message is shown.
				controller.loadForm(aplNo);
			}catch(Exception e1){ e1.printStackTrace(); }

		}

		//=====================================================
		// 다른이름으로 저장하기 버튼
		//=====================================================
		if(e.getSource() == excelButton){		

			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "검체검사공급내역통보서(Ver.081)";   
			
			//파일이름에 사용할 수 없는 문자 치환
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			
			// Proposes the document title as the default file name in the save dialog.
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"});
			jfc.setFileFilter(filter);
			
			int option = jfc.showSaveDialog(this);
	        // Cancelling or closing the dialog skips the export entirely.
	        if(option == JFileChooser.APPROVE_OPTION){
	        	// The chosen name and folder are passed separately, as they come from the dialog.
	        	String fileName = jfc.getSelectedFile().getName();
	            String dir = jfc.getCurrentDirectory().getPath();
	            SViewSpecimenExamSupplyNotice081Controller conDemand = SViewSpecimenExamSupplyNotice081Controller.getController();
		   	  	try{
					
		   	  	  	// Sends the three lists as the setForm methods last built them, together with
		   	  	  	// the notice number selected now.
		   	  	  	conDemand.saveExcelFile(dir, fileName,list1, list2, list3,(String)comboBox.getSelectedItem());
		   	  	}catch(Exception e1){
		   	  		e1.printStackTrace();
		   	  		// A failed save prints the trace and shows an error dialog with no parent
		   	  		// window.
		   	  		SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				}
	          }
		}//-- end of excelDownLoad ------------------------------------
		
		if(e.getSource() == closeButton) {
			close();
		}
	}
	
	public void setComboListNtc(Vector<String> ntcnoList) {
		// Clears the items before the listener is detached; itemStateChanged is empty, so any
		// events here have no effect.
		comboBox.removeAllItems();
		// Detaching while adding keeps item events from reaching this frame; adding to an empty
		// combo box selects the first item.
		comboBox.removeItemListener(this);
		Iterator<String> ite = ntcnoList.iterator();
		while(ite.hasNext()) {
			comboBox.addItem(ite.next());
		}
		// Reattached once after filling, so repeated calls still leave a single registration of
		// this frame.
		comboBox.addItemListener(this);
	}
    
    public void close() {
    	// Releases the window; the button and the window frame's close both end here.
    	this.dispose();
    }

}
