/*
 * Shows one treatment-material and drug purchase notice as read-only fields and two tables, filled
 * from fixed-width text records, and hands the same values to a controller for Excel export. The
 * controller fills the application-number combo through setComboListApl, and choosing a number
 * asks the controller for report types, which arrive through setComboListReport. Search passes
 * both selected values to the controller's loadForm. setForm1, setForm2 and setForm3 slice the
 * header record, the material rows and the patient rows into fields and table rows. They also keep
 * every value in headerList, drugList and patientList, which the Excel button later sends to the
 * controller.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.JSortTablePane;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewTreatmentDrugBuyNotice030Controller;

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
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Frame that registers itself as the listener for its own combos and buttons, so itemStateChanged
 * and actionPerformed tell events apart by comparing the event source with the fields.
 */
public class SViewTreatmentDrugBuyNotice030Frm extends JFrame implements ItemListener, ActionListener{
	private final DdmdSortTable drugTable;
	private final DdmdSortTable patientTable;
	private final JSortTablePane drugTablePane;
	private final JSortTablePane patientTablePane;
	private final JComboBox aplNoComboBox;
	private final JComboBox reportTypeComboBox;
	private final JTextField formNoField;
	private final JTextField institutionCodeField;
	private final JTextField managerNameField;
	private final JTextField purchaseCountField;
	private final JTextPane noticeTextPane;
	private final JButton searchButton;
	private final JButton closeButton;
	private final JButton excelButton;
	/**
	 * Header values from the last setForm1 call, in order: form number, institution code, trimmed
	 * manager name, purchase count, trimmed notice text.
	 */
	private ArrayList<String> headerList;
	/**
	 * Flat list of every material-table cell from the last setForm2 call, 12 per row, so row r
	 * column c sits at index r*12+c.
	 */
	private ArrayList<String> drugList;
	/**
	 * Flat list of patient-table cells from the last setForm3 call, 4 per row, so row r column c
	 * sits at index r*4+c.
	 */
	private ArrayList<String> patientList; 
	/**
	 * Supplies strChg, which every setForm method uses to cut a field out of a record's byte array
	 * by offset and length.
	 */
	CEcom comUtl= new CEcom();

	public SViewTreatmentDrugBuyNotice030Frm(){
		setTitle("치료재료 및 약제구입내역 통보서(ver.030)");
		setIconImage(ImageContainer.get("logo"));
		JPanel topPanel = new JPanel();
		FlowLayout topPanelFlowLayout = (FlowLayout)topPanel.getLayout();
		topPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(topPanel, BorderLayout.NORTH);
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
		topPanel.setBackground(new Color(255, 255, 255));
		// 검색
		JPanel searchPanel = new SubPanel();
		searchPanel.setBorder(null);
		topPanel.add(searchPanel);
		searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		searchPanel.add(new SubLabel("신청 번호"));
		aplNoComboBox = new JComboBox();
		searchPanel.add(aplNoComboBox);
		searchPanel.add(new SubLabel("신고서구분"));
		reportTypeComboBox = new JComboBox();
		searchPanel.add(reportTypeComboBox);
		// 버튼
		JPanel buttonPanel = new SubPanel();
		buttonPanel.setBorder(null);
		topPanel.add(buttonPanel);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		searchButton = new Button("button.search");
		buttonPanel.add(searchButton);
		searchButton.addActionListener(this);
		
		excelButton = new Button("button.excelDownload2");
		buttonPanel.add(excelButton);
		excelButton.addActionListener(this);
		
		closeButton = new Button("button.bkclose");
		buttonPanel.add(closeButton);		
		closeButton.addActionListener(this);
		
		JScrollPane centerScrollPane = new JScrollPane();
		// With horizontal scrolling turned off, the content must fit the viewport width; the
		// GridBag weight below stretches the single column to fill it.
		centerScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(centerScrollPane, BorderLayout.CENTER);
		centerScrollPane.setBackground(new Color(255, 255, 255));
		
		JPanel contentPanel = new JPanel();
		contentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		contentPanel.setFocusTraversalKeysEnabled(false);
		contentPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		centerScrollPane.setViewportView(contentPanel);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// A single column with a minimum width of 871 pixels and three rows: header, material
		// table and patient table, each of which takes no extra height.
		gridBagLayout.columnWidths = new int[]{871, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0};
		contentPanel.setLayout(gridBagLayout);
		contentPanel.setBackground(new Color(255, 255, 255));
		
		JPanel headerPanel = new JPanel();
		headerPanel.setBackground(Color.WHITE);
		headerPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_headerPanel = new GridBagConstraints();
		gbc_headerPanel.anchor = GridBagConstraints.NORTH;
		gbc_headerPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_headerPanel.insets = new Insets(0, 0, 5, 0);
		gbc_headerPanel.gridx = 0;
		gbc_headerPanel.gridy = 0;
		contentPanel.add(headerPanel, gbc_headerPanel);
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		// Label and field pairs sit in columns 0-1, 3-4, 6-7 and 9-10; columns 2, 5 and 8 carry
		// weight 1.0 and absorb the spare width between the pairs.
		gbl_headerPanel.columnWidths = new int[]{0, 0, 0, 69, 75, 0, 0, 0, 0, 0, 0};
		// Row 1 is 78 pixels high and is the only row with weight, so the notice text area takes
		// any extra height in this panel.
		gbl_headerPanel.rowHeights = new int[]{0, 78, 0};
		gbl_headerPanel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0};
		gbl_headerPanel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		headerPanel.setLayout(gbl_headerPanel);
		SubLabel label1 = new SubLabel("서식번호");
		GridBagConstraints gbc_label1 = new GridBagConstraints();
		gbc_label1.anchor = GridBagConstraints.WEST;
		gbc_label1.insets = new Insets(0, 0, 5, 5);
		gbc_label1.gridx = 0;
		gbc_label1.gridy = 0;
		headerPanel.add(label1, gbc_label1);
		formNoField = new JTextField();
		GridBagConstraints gbc_formNoField = new GridBagConstraints();
		gbc_formNoField.anchor = GridBagConstraints.WEST;
		gbc_formNoField.insets = new Insets(0, 0, 5, 5);
		gbc_formNoField.gridx = 1;
		gbc_formNoField.gridy = 0;
		headerPanel.add(formNoField, gbc_formNoField);
		formNoField.setColumns(4);
		SubLabel label2 = new SubLabel("요양기관기호");
		GridBagConstraints gbc_label2 = new GridBagConstraints();
		gbc_label2.anchor = GridBagConstraints.WEST;
		gbc_label2.insets = new Insets(0, 0, 5, 5);
		gbc_label2.gridx = 3;
		gbc_label2.gridy = 0;
		headerPanel.add(label2, gbc_label2);
		institutionCodeField = new JTextField();
		GridBagConstraints gbc_institutionCodeField = new GridBagConstraints();
		gbc_institutionCodeField.anchor = GridBagConstraints.WEST;
		gbc_institutionCodeField.insets = new Insets(0, 0, 5, 5);
		gbc_institutionCodeField.gridx = 4;
		gbc_institutionCodeField.gridy = 0;
		headerPanel.add(institutionCodeField, gbc_institutionCodeField);
		institutionCodeField.setColumns(8);
		SubLabel label3 = new SubLabel("담당자성명");
		GridBagConstraints gbc_label3 = new GridBagConstraints();
		gbc_label3.insets = new Insets(0, 0, 5, 5);
		gbc_label3.gridx = 6;
		gbc_label3.gridy = 0;
		headerPanel.add(label3, gbc_label3);
		managerNameField = new JTextField();
		GridBagConstraints gbc_managerNameField = new GridBagConstraints();
		gbc_managerNameField.anchor = GridBagConstraints.WEST;
		gbc_managerNameField.insets = new Insets(0, 0, 5, 5);
		gbc_managerNameField.gridx = 7;
		gbc_managerNameField.gridy = 0;
		headerPanel.add(managerNameField, gbc_managerNameField);
		managerNameField.setColumns(10);
		managerNameField.setEditable(false);
		managerNameField.setBackground(new Color(255, 255, 255));
		SubLabel label4 = new SubLabel("구입신고총건수");
		GridBagConstraints gbc_label4 = new GridBagConstraints();
		gbc_label4.insets = new Insets(0, 0, 5, 5);
		gbc_label4.gridx = 9;
		gbc_label4.gridy = 0;
		headerPanel.add(label4, gbc_label4);
		purchaseCountField = new JTextField();
		GridBagConstraints gbc_purchaseCountField = new GridBagConstraints();
		gbc_purchaseCountField.anchor = GridBagConstraints.WEST;
		gbc_purchaseCountField.insets = new Insets(0, 0, 5, 0);
		gbc_purchaseCountField.gridx = 10;
		gbc_purchaseCountField.gridy = 0;
		headerPanel.add(purchaseCountField, gbc_purchaseCountField);
		purchaseCountField.setColumns(4);
		purchaseCountField.setEditable(false);
		purchaseCountField.setBackground(new Color(255, 255, 255));
		SubLabel label5 = new SubLabel("참조란");
		GridBagConstraints gbc_label5 = new GridBagConstraints();
		gbc_label5.anchor = GridBagConstraints.NORTHWEST;
		gbc_label5.insets = new Insets(0, 0, 0, 5);
		gbc_label5.gridx = 0;
		gbc_label5.gridy = 1;
		headerPanel.add(label5, gbc_label5);
		
		JPanel refPanel = new JPanel();
		GridBagConstraints gbc_refPanel = new GridBagConstraints();
		gbc_refPanel.fill = GridBagConstraints.BOTH;
		// Spans columns 1 through 10, so the notice area lines up with the fields in the row
		// above.
		gbc_refPanel.gridwidth = 10;
		gbc_refPanel.gridx = 1;
		gbc_refPanel.gridy = 1;
		headerPanel.add(refPanel, gbc_refPanel);
		refPanel.setLayout(new BorderLayout(0, 0));
		JScrollPane textScrollPane = new JScrollPane();
		textScrollPane.setPreferredSize(new Dimension(800, 30));
		refPanel.add(textScrollPane, BorderLayout.CENTER);
		noticeTextPane = new JTextPane();
		textScrollPane.setViewportView(noticeTextPane);

		
		// 치료재료
		JPanel table1Panel = new JPanel();
		table1Panel.setBackground(Color.WHITE);
		table1Panel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 1;
		contentPanel.add(table1Panel, gbc_panel);
		table1Panel.setLayout(new BorderLayout(0, 0));
		String[] header1 = new String[]{"줄번호", "신고품목코드", "품명/제조회사명/수입업소명", "규격", "단위", 
				"구입기관사업장등록번호", "구입기관상호", "선납품구분",
				"구입일자", "구입량", "구입가", "개당단가"
				};
		drugTablePane = new JSortTablePane(header1);
		drugTablePane.setPreferredSize(new Dimension(100, 140));
		drugTable = drugTablePane.getJGeneralTable();
		drugTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Preferred widths follow header1 column by column, indexes 0 to 11; adding or removing a
		// header needs a matching change here.
		drugTable.setPreferredWidth(0, 35);
		drugTable.setPreferredWidth(1, 70);
		drugTable.setPreferredWidth(2, 120);
		drugTable.setPreferredWidth(3, 105);
		drugTable.setPreferredWidth(4, 60);
		drugTable.setPreferredWidth(5, 85);
		drugTable.setPreferredWidth(6, 110);
		drugTable.setPreferredWidth(7, 60);
		drugTable.setPreferredWidth(8, 50);
		drugTable.setPreferredWidth(9, 45);
		drugTable.setPreferredWidth(10, 60);
		drugTable.setPreferredWidth(11, 60);
		table1Panel.add(drugTablePane, BorderLayout.NORTH);
		
		// 수진자
		JPanel table2Panel = new JPanel();
		table2Panel.setBackground(Color.WHITE);
		table2Panel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_table2Panel = new GridBagConstraints();
		gbc_table2Panel.anchor = GridBagConstraints.NORTH;
		gbc_table2Panel.fill = GridBagConstraints.HORIZONTAL;
		gbc_table2Panel.gridx = 0;
		gbc_table2Panel.gridy = 2;
		contentPanel.add(table2Panel, gbc_table2Panel);
		table2Panel.setLayout(new BorderLayout(0, 0));
		String[] header3 = new String[]{"줄번호", "수진자주민번호", "수진자성명", "사용일자"};
		patientTablePane = new JSortTablePane(header3);
		patientTablePane.setPreferredSize(new Dimension(100, 140));
		patientTable = patientTablePane.getJGeneralTable();
		patientTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table2Panel.add(patientTablePane, BorderLayout.CENTER);
		
		/*
		 * Table Editable
		 */
		formNoField.setEditable(false);
		institutionCodeField.setEditable(false);
		
		// One renderer instance is shared by every column of both tables.
		DdmdCellRenderer renderer = new DdmdCellRenderer(0);
		// Columns are looked up by header text, so the header names in each array must be unique
		// and the loop assumes the table has exactly as many columns as the array.
		for(int index=0; index<drugTable.getColumnCount(); index++) {
			drugTable.setColumnEditable(index, false);
			drugTable.getColumn(header1[index]).setCellRenderer(renderer);	
		}
		for(int index=0; index<patientTable.getColumnCount(); index++) {
			patientTable.setColumnEditable(index, false);
			patientTable.getColumn(header3[index]).setCellRenderer(renderer);
		}
		
		formNoField.setBackground(new Color(255, 255, 255));
		institutionCodeField.setBackground(new Color(255, 255, 255));
		// Closing is routed through close() instead of the default frame handling, so the
		// title-bar button and the close button behave the same way.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	
	/**
	 * Parses the first record of vecList as the header. Every field is cleared first, so an empty
	 * vector leaves the header blank and headerList empty.
	 */
	public void setForm1(Vector vecList) throws Exception {
		headerList = new ArrayList<String>();
		formNoField.setText("");
		institutionCodeField.setText("");
		managerNameField.setText("");
		purchaseCountField.setText("");
		noticeTextPane.setText("");
		
		if(vecList.size()>0) {
			// ISO-8859-1 maps each char below 256 to exactly one byte, so the byte offsets below
			// line up with character positions in the record string.
			byte[] str = ((String)vecList.firstElement()).getBytes("8859_1");
			int pos =0;
			int len =12;
			String s = comUtl.strChg(str, pos, len);
			// Fields follow one another with no gaps: 12+4=16, 16+8=24, 24+20=44, 44+4=48, and the
			// notice runs from 48 to 48+1750=1798.
			pos = 12; len = 4;
			s = comUtl.strChg(str, pos, len);
			formNoField.setText(s);
			headerList.add(s);
			
			pos =16; len =8;
			s = comUtl.strChg(str, pos, len);
			institutionCodeField.setText(s);
			headerList.add(s);
			
			pos =24; len =20;
			s = comUtl.strChg(str, pos, len);
			managerNameField.setText(s.trim());
			headerList.add(s.trim());
			
			pos =44; len =4;
			s = comUtl.strChg(str, pos, len);
			purchaseCountField.setText(s);
			headerList.add(s);
			
			pos =48; len =1750;
			s = comUtl.strChg(str, pos, len);
			noticeTextPane.setText(s.trim());
			noticeTextPane.setCaretPosition(0);
			headerList.add(s.trim());	
		}
	}
	
	/**
	 * Rebuilds the material table with one row per record in vecList. Each row inserted at index r
	 * keeps the table in the same order as the vector, and an empty vector leaves the table
	 * cleared and drugList empty.
	 */
	public void setForm2(Vector vecList) throws Exception {
		drugList = new ArrayList<String>();
		drugTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)drugTable.getModel();
		if(vecList.size()>0) {
			for(int r=0; r<vecList.size(); r++) {
				byte[] str = ((String)vecList.get(r)).getBytes("8859_1");
				// Cells are added in header1 order, so k must end up with 12 values, one per
				// column.
				Vector k = new Vector();
				
				// Offsets are contiguous from 13: 13+3=16, 16+8=24, 24+140=164, 164+140=304,
				// 304+70=374, 374+17=391, 391+35=426, 426+1=427, 427+8=435, 435+7=442, 442+10=452,
				// 452+10=462, so each record spans at least 462 bytes.
				int pos =13; int len =3;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =16; len =8;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =24; len =140;
				// Only the name, specification, unit and company-name fields are trimmed; the code
				// and numeric fields keep their fixed-width padding in both the table and
				// drugList.
				k.add(comUtl.strChg(str, pos, len).trim());
				drugList.add(comUtl.strChg(str, pos, len).trim());
				
				pos =164; len =140;
				k.add(comUtl.strChg(str, pos, len).trim());
				drugList.add(comUtl.strChg(str, pos, len).trim());
				
				pos =304; len =70;
				k.add(comUtl.strChg(str, pos, len).trim());
				drugList.add(comUtl.strChg(str, pos, len).trim());
				
				pos =374; len =17;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =391; len =35;
				k.add(comUtl.strChg(str, pos, len).trim());
				drugList.add(comUtl.strChg(str, pos, len).trim());
				
				pos =426; len =1;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =427; len =8;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =435; len =7;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =442; len =10;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				pos =452; len =10;
				k.add(comUtl.strChg(str, pos, len));
				drugList.add(comUtl.strChg(str, pos, len));
				
				model.insertRow(r, k);
			}
		}
	}
	
	
	/**
	 * Rebuilds the patient table in the same way as setForm2, four cells per record, in header3
	 * order.
	 */
	public void setForm3(Vector vecList) throws Exception {
		patientList = new ArrayList<String>();
		patientTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)patientTable.getModel();
		if(vecList.size()>0) {
			for(int r=0; r<vecList.size(); r++) {
				byte[] str = ((String)vecList.get(r)).getBytes("8859_1");
				Vector k = new Vector();
				int pos =12; int len =1;
				pos =13; len =3;
				k.add(comUtl.strChg(str, pos, len));
				patientList.add(comUtl.strChg(str, pos, len));
				
				// Contiguous fields: 13+3=16, 16+13=29, 29+20=49, 49+8=57. Unlike the material
				// table, none of these values is trimmed.
				pos =16; len =13;
				k.add(comUtl.strChg(str, pos, len));
				patientList.add(comUtl.strChg(str, pos, len));
				
				pos =29; len =20;
				k.add(comUtl.strChg(str, pos, len));
				patientList.add(comUtl.strChg(str, pos, len));
				
				pos =49; len =8;
				k.add(comUtl.strChg(str, pos, len));
				patientList.add(comUtl.strChg(str, pos, len));
				
				model.insertRow(r, k);
			}
		}
	}

	/**
	 * Fixes the frame at 1000 by 550 and centers it on the screen; on a 1920 by 1080 screen it
	 * lands at x = 960-500 = 460 and y = 540-275 = 265.
	 */
	public void viewForm(){
		this.setSize(1000, 550);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = getSize(); 
		int xpos = (int) (screen.getWidth()/2 - frm.getWidth()/2);
		int ypos = (int) (screen.getHeight()/2 - frm.getHeight()/2);
		this.setLocation(xpos,ypos);
		this.setResizable(false);
		this.setVisible(true);
	}

	@SuppressWarnings("unchecked")
	public void setComboListApl(Vector<String> aplNoList){
		aplNoComboBox.removeAllItems();
		// The listener is detached while items are added, because adding the first item to an
		// empty combo selects it and would fire a SELECTED event into itemStateChanged.
		aplNoComboBox.removeItemListener(this);
		if(aplNoList.size()>0){
			for(int i=0; i<aplNoList.size(); i++){
				aplNoComboBox.addItem(aplNoList.get(i));
			}
		}
		// Removing before adding means repeated calls never register the frame more than once.
		aplNoComboBox.addItemListener(this);
	}

	@SuppressWarnings("unchecked")
	public void setComboListReport(Vector<String> reportTypeList){
		// Same detach and refill pattern as setComboListApl; here an empty list also just leaves
		// the combo empty.
		reportTypeComboBox.removeAllItems();
		reportTypeComboBox.removeItemListener(this);
		for(int i=0; i<reportTypeList.size(); i++){
			reportTypeComboBox.addItem(reportTypeList.get(i));
		}
		reportTypeComboBox.addItemListener(this);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events on the application combo do anything. Selections in the report-type
		// combo have no effect until Search is pressed.
		SViewTreatmentDrugBuyNotice030Controller controller = SViewTreatmentDrugBuyNotice030Controller.getController();
		if(e.getStateChange() == ItemEvent.SELECTED) {
			if(e.getSource()==aplNoComboBox) {
				String aplNo = (String)aplNoComboBox.getSelectedItem();
				// 신고서구분 Combo조회
				controller.getReportList(aplNo);
				// 신고서 구분Combo Setting
				controller.setComboListReportForm();
				return ;
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==searchButton) {
			SViewTreatmentDrugBuyNotice030Controller con = SViewTreatmentDrugBuyNotice030Controller.getController();
			// getSelectedItem returns null when a combo is empty, and that null is passed on
			// unchanged to loadForm.
			String aplNo = (String)aplNoComboBox.getSelectedItem();
			String reportTp = (String)reportTypeComboBox.getSelectedItem();
			
			try {
				// A failed load only prints its stack trace, so the form keeps whatever it last
				// showed.
				con.loadForm(aplNo, reportTp);		
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if (e.getSource()==excelButton){
				JFileChooser jfc = new JFileChooser();
				jfc.setDialogTitle("다른이름으로 저장하기");
					  
				String szDocTitle = "치료재료 및 약제구입내역 통보서(Ver.030)";
				// Replaces / : * ? " < > | with underscores in the suggested file name; this title
				// contains none of them, so it is suggested unchanged.
				szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
				jfc.setSelectedFile(new File(szDocTitle));
				FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"});
				jfc.setFileFilter(filter);
				int option = jfc.showSaveDialog(SViewTreatmentDrugBuyNotice030Frm.this);
				if (option == JFileChooser.APPROVE_OPTION){
				  // The name is passed exactly as chosen in the dialog; no .xls extension is added
				  // here.
				  String fn = jfc.getSelectedFile().getName();
				  String dir = jfc.getCurrentDirectory().getPath();
				  
				  SViewTreatmentDrugBuyNotice030Controller conDemand = SViewTreatmentDrugBuyNotice030Controller.getController();
				try {
					// Sends the lists built by the last setForm calls together with the current
					// combo selections, which may differ from the selections used to load the form
					// if they were changed after Search.
					conDemand.saveExcelFile(dir, fn, headerList, drugList, patientList, (String)aplNoComboBox.getSelectedItem(), (String)reportTypeComboBox.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				  
		}
		}
		if(e.getSource()==closeButton) {
			close();
		}
	}

	/**
	 * Disposes the frame and releases its window resources; the controller is not notified here.
	 */
	public void close() {
		this.dispose();
	}
}
