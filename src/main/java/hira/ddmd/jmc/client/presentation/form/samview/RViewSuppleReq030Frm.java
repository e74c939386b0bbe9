/*
 * Displays one supplementary-data request form and lets the user pick which one to load. Three
 * combo boxes choose the ntcNo, aplNo and report type. The search button asks
 * RViewSuppleReq030Controller to load that form, and the data comes back through setForm1,
 * setForm2 and setForm3 as vectors of fixed-width record strings. Each record is turned into
 * ISO-8859-1 bytes and cut at fixed offsets by comUtl.strChg; the pieces fill the header fields
 * and two tables, and are also kept in three flat lists. Picking an ntcNo or aplNo makes the
 * controller refill the combos further down the chain, and the excel button passes the three lists
 * and current selections to the controller's saveExcelFile.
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
import hira.ddmd.jmc.client.presentation.controller.samview.RViewSuppleReq030Controller;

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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is both the ItemListener for the combos and the ActionListener for the buttons, so
 * each handler tells its sources apart by comparing e.getSource() against the fields.
 */
public class RViewSuppleReq030Frm extends JFrame implements ItemListener, ActionListener  {
		
	/**
	 * Both tables come from their JSortTablePane rather than being built here; formTable gets one
	 * eight-column row per setForm2 record, and reportTable gets one two-column row per setForm3
	 * record.
	 */
	private final DdmdSortTable formTable;
	private final DdmdSortTable reportTable;
	private final JSortTablePane formTablePane;
	private final JSortTablePane reportTablePane;

	/**
	 * setComboList attaches this frame as item listener to all three combos, but itemStateChanged
	 * only reacts to ntcNoCombo and aplNoCombo, so a reportTypeCombo selection changes nothing
	 * until search is pressed.
	 */
	private final JComboBox ntcNoCombo;
	private final JComboBox aplNoCombo;
	private final JComboBox reportTypeCombo;	
	
	private final JTextField formNoField;
	private final JTextField agencyCodeField;
	private final JTextField chargeField;
	private final JTextPane referenceTextPane;
	private final JButton searchButton;
	private final JButton closeButton;

	CEcom					comUtl = new CEcom();
	SviewDAO dao = new SviewDAO();
	private Button excelButton;
	
	/**
	 * Flat lists rebuilt on each call of the matching setForm method and handed to saveExcelFile
	 * as they are; they remain null until that method has run once.
	 */
	private ArrayList<String> headerValues;
	private ArrayList<String> formDetailValues;
	private ArrayList<String> reportDetailValues;

	public RViewSuppleReq030Frm() {
		this.setTitle("보완자료 요청내역서(ver.030)");
		setIconImage(ImageContainer.get("logo"));

		JPanel responseAreaHolder = new SubPanel();
		FlowLayout flowLayout = (FlowLayout) responseAreaHolder.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(responseAreaHolder, BorderLayout.NORTH);
		
		// 통보번호, 신청번호가 있는 screen
		JPanel panel = new SubPanel();
		panel.setBorder(null);
		responseAreaHolder.add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] {0, 0};
		gbl_panel.rowHeights = new int[] {23, 0};
		gbl_panel.columnWeights = new double[] {1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[] {0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JPanel panel_2 = new SubPanel();
		panel_2.setBorder(null);
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.anchor = GridBagConstraints.NORTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		// Columns 2, 5, 8 and 9 carry weight 1.0 and absorb extra width; column 9 gets no
		// component, so its 239-pixel minimum works as a gap between reportTypeCombo and the
		// buttons.
		gbl_panel_2.columnWidths = new int[] {19, 0, 110, 30, 0, 92, 46, 67, 42, 239, 14, 48, 48, 0, 0};
		gbl_panel_2.rowHeights = new int[] {21, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		SubLabel label = new SubLabel("통보번호");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.EAST;
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_2.add(label, gbc_label);
		
		ntcNoCombo = new JComboBox();
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		panel_2.add(ntcNoCombo, gbc_comboBox);
		
		SubLabel label_1 = new SubLabel("신청번호");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.insets = new Insets(0, 0, 0, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel_2.add(label_1, gbc_label_1);
		
		aplNoCombo = new JComboBox();
		aplNoCombo.setEditable(true);
		GridBagConstraints gbc_aplNoCombo = new GridBagConstraints();
		gbc_aplNoCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_aplNoCombo.insets = new Insets(0, 0, 0, 5);
		gbc_aplNoCombo.anchor = GridBagConstraints.NORTH;
		gbc_aplNoCombo.gridx = 5;
		gbc_aplNoCombo.gridy = 0;
		panel_2.add(aplNoCombo, gbc_aplNoCombo);
		
		SubLabel label_2 = new SubLabel("신고서구분");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.EAST;
		gbc_label_2.insets = new Insets(0, 0, 0, 5);
		gbc_label_2.gridx = 7;
		gbc_label_2.gridy = 0;
		panel_2.add(label_2, gbc_label_2);
		
		
		// Created here but added to the grid only after reportTypeCombo; its position comes from
		// gridx 10, not from the order of add calls.
		searchButton = new Button("button.search");
		searchButton.addActionListener(this);
		
		reportTypeCombo = new JComboBox();
		GridBagConstraints gbc_reportTypeCombo = new GridBagConstraints();
		gbc_reportTypeCombo.insets = new Insets(0, 0, 0, 5);
		gbc_reportTypeCombo.fill = GridBagConstraints.HORIZONTAL;
		gbc_reportTypeCombo.gridx = 8;
		gbc_reportTypeCombo.gridy = 0;
		panel_2.add(reportTypeCombo, gbc_reportTypeCombo);
		GridBagConstraints gbc_searchButton = new GridBagConstraints();
		gbc_searchButton.insets = new Insets(0, 0, 0, 5);
		gbc_searchButton.gridx = 10;
		gbc_searchButton.gridy = 0;
		panel_2.add(searchButton, gbc_searchButton);

		closeButton = new Button("button.bkclose");
		closeButton.addActionListener(this);
		GridBagConstraints gbc_refreshButton_2 = new GridBagConstraints();
		gbc_refreshButton_2.insets = new Insets(0, 0, 0, 5);
		gbc_refreshButton_2.gridx = 12;
		gbc_refreshButton_2.gridy = 0;
		panel_2.add(closeButton, gbc_refreshButton_2);

		excelButton = new Button("button.excelDownload2");
		excelButton.addActionListener(this);
		GridBagConstraints gbc_lastResponseButton_2 = new GridBagConstraints();
		gbc_lastResponseButton_2.insets = new Insets(0, 0, 0, 5);
		gbc_lastResponseButton_2.gridx = 11;
		gbc_lastResponseButton_2.gridy = 0;
		// gridx 11 puts the excel button between search (10) and close (12), even though it is
		// added last.
		panel_2.add(excelButton, gbc_lastResponseButton_2);
		
		// table들이 있는 rootPanel
		JScrollPane scrollPane = new JScrollPane();
		// Horizontal scrolling is disabled so the three stacked panels are sized to the viewport
		// width; vertical scrolling stays at the default as-needed policy.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		JPanel rootPanel = new JPanel();
		rootPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(rootPanel);
		GridBagLayout gbl_rootPanel = new GridBagLayout();
		gbl_rootPanel.columnWidths = new int[]{725, 0};
		gbl_rootPanel.rowHeights = new int[]{0, 0, 0};
		gbl_rootPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_rootPanel.rowWeights = new double[]{0.0, 0.0, 0.0};
		rootPanel.setLayout(gbl_rootPanel);
		rootPanel.setBackground(new Color(255, 255, 255));
		
		// row 1
		// 서식번호 등 field가 있는 screen
		JPanel panel_1 = new JPanel();
		panel_1.setBackground(Color.WHITE);
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_1.anchor = GridBagConstraints.NORTH;
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		rootPanel.add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_1.rowHeights = new int[]{0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		// Row 1, holding the reference pane, has the only non-zero row weight, so any extra height
		// in panel_1 goes to the reference area.
		gbl_panel_1.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		SubLabel label_3 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 0;
		panel_1.add(label_3, gbc_label_3);
		
		formNoField = new JTextField();
		GridBagConstraints gbc_formNoField = new GridBagConstraints();
		gbc_formNoField.anchor = GridBagConstraints.WEST;
		gbc_formNoField.insets = new Insets(0, 0, 5, 5);
		gbc_formNoField.gridx = 1;
		gbc_formNoField.gridy = 0;
		panel_1.add(formNoField, gbc_formNoField);
		formNoField.setColumns(3);
		
		SubLabel label_4 = new SubLabel("요양기관기호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.gridx = 3;
		gbc_label_4.gridy = 0;
		panel_1.add(label_4, gbc_label_4);
		
		agencyCodeField = new JTextField();
		GridBagConstraints gbc_agencyCodeField = new GridBagConstraints();
		gbc_agencyCodeField.anchor = GridBagConstraints.WEST;
		gbc_agencyCodeField.insets = new Insets(0, 0, 5, 5);
		gbc_agencyCodeField.gridx = 4;
		gbc_agencyCodeField.gridy = 0;
		panel_1.add(agencyCodeField, gbc_agencyCodeField);
		agencyCodeField.setColumns(5);
		
		SubLabel label_5 = new SubLabel("담당과");
		GridBagConstraints gbc_label_5 = new GridBagConstraints();
		gbc_label_5.anchor = GridBagConstraints.WEST;
		gbc_label_5.insets = new Insets(0, 0, 5, 5);
		gbc_label_5.gridx = 6;
		gbc_label_5.gridy = 0;
		panel_1.add(label_5, gbc_label_5);
		
		chargeField = new JTextField();
		GridBagConstraints gbc_chargeField = new GridBagConstraints();
		gbc_chargeField.anchor = GridBagConstraints.WEST;
		gbc_chargeField.insets = new Insets(0, 0, 5, 0);
		gbc_chargeField.gridx = 7;
		gbc_chargeField.gridy = 0;
		panel_1.add(chargeField, gbc_chargeField);
		chargeField.setColumns(4);
		
		
		// referenceScrollPane가 있는 screen
		SubLabel label_6 = new SubLabel("참 조 란 ");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();
		gbc_label_6.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_6.insets = new Insets(0, 0, 0, 5);
		gbc_label_6.gridx = 0;
		gbc_label_6.gridy = 1;
		panel_1.add(label_6, gbc_label_6);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		// gridwidth 7 starting at gridx 1 lets the reference pane span columns 1 to 7, under all
		// three header field pairs.
		gbc_panel_3.gridwidth = 7;
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 1;
		gbc_panel_3.gridy = 1;
		panel_1.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{735, 0};
		gbl_panel_3.rowHeights = new int[]{57, 0};
		gbl_panel_3.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);
		
		JScrollPane referenceScrollPane = new JScrollPane();
		referenceScrollPane.setPreferredSize(new Dimension(650, 70));
		GridBagConstraints gbc_referenceScrollPane = new GridBagConstraints();
		gbc_referenceScrollPane.fill = GridBagConstraints.BOTH;
		gbc_referenceScrollPane.gridx = 0;
		gbc_referenceScrollPane.gridy = 0;
		panel_3.add(referenceScrollPane, gbc_referenceScrollPane);
		
		referenceTextPane = new JTextPane();
		referenceScrollPane.setViewportView(referenceTextPane);
		
		// row 2
		// formTable이 있는 panel
		JPanel formTablePanel = new JPanel();
		formTablePanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		formTablePanel.setBackground(Color.WHITE);
		GridBagConstraints gbc_formTablePanel = new GridBagConstraints();
		gbc_formTablePanel.insets = new Insets(0, 0, 5, 0);
		gbc_formTablePanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_formTablePanel.gridx = 0;
		gbc_formTablePanel.gridy = 1;
		rootPanel.add(formTablePanel, gbc_formTablePanel);
		
		String columnNames[] = {
				 "줄번호",
				 "조제,제제구분",
				 "안내사항구분",
				 "신고품목코드",
				 "품명",								
				 "안내사항내역",				
				 "자료요청내역",				
				 "구입량"
		};
		formTablePanel.setLayout(new BorderLayout(0, 0));
		
		formTablePane = new JSortTablePane(columnNames);
		formTablePane.setPreferredSize(new Dimension(810, 120));
		formTable = formTablePane.getJGeneralTable();
		// AUTO_RESIZE_ALL_COLUMNS scales the preferred widths below to the pane's width; they add
		// up to 920 pixels against an 810-pixel preferred pane.
		formTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				
		formTablePanel.add(formTablePane);
		
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		DdmdCellRenderer rightCrr = new DdmdCellRenderer(4);
		
		// Indexes follow the columnNames order; the three 200-pixel columns hold the long texts
		// that setForm2 cuts at 140 and 350 bytes.
		formTable.setPreferredWidth(0, 50);
		formTable.setPreferredWidth(1, 80);
		formTable.setPreferredWidth(2, 70);
		formTable.setPreferredWidth(3, 70);
		formTable.setPreferredWidth(4, 200);
		formTable.setPreferredWidth(5, 200);
		formTable.setPreferredWidth(6, 200);
		formTable.setPreferredWidth(7, 50);
		
		// Only the short code columns 0 to 3 and 7 use examCrr; the three free-text columns keep
		// the table's default renderer.
		formTable.getColumn(columnNames[0]).setCellRenderer(examCrr);
		formTable.getColumn(columnNames[1]).setCellRenderer(examCrr);
		formTable.getColumn(columnNames[2]).setCellRenderer(examCrr);
		formTable.getColumn(columnNames[3]).setCellRenderer(examCrr);
		formTable.getColumn(columnNames[7]).setCellRenderer(examCrr);
		
		// row 3
		// reportTable이 있는 panel
		JPanel reportTablePanel = new JPanel();
		reportTablePanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		reportTablePanel.setBackground(Color.WHITE);
		GridBagConstraints gbc_reportTablePanel = new GridBagConstraints();
		gbc_reportTablePanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_reportTablePanel.gridx = 0;
		gbc_reportTablePanel.gridy = 2;
		rootPanel.add(reportTablePanel, gbc_reportTablePanel);
		
		String columnNames2[] = {
				 "줄번호",
				 "자료요청구분"
		};
		
		reportTablePanel.setLayout(new BorderLayout(0, 0));		
		
		reportTablePane = new JSortTablePane(columnNames2);
		reportTablePane.setPreferredSize(new Dimension(810, 120));
		reportTable = reportTablePane.getJGeneralTable();
		reportTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		reportTablePanel.add(reportTablePane);
		
		reportTable.getColumn(columnNames2[0]).setCellRenderer(examCrr);
		reportTable.getColumn(columnNames2[1]).setCellRenderer(examCrr);
		
		// With DO_NOTHING_ON_CLOSE, the window's close box does nothing by itself and only the
		// listener below acts, so the title-bar close and the close button both end in the same
		// close() call.
		this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent we){
				 close();
				 
			 }
		 });	
	}
	
	// 서식헤더정보(서식번호 ~ 참조란) setting
	public void setForm1(Vector vecList) throws Exception{
				
		// 서식번호 ~ 참조란 인 sub panel
		this.formNoField.setText("");
		// The header widgets are blanked before parsing so an empty vector leaves them empty
		// instead of still showing the previous form.
		this.agencyCodeField.setText("");
		this.chargeField.setText("");
		this.referenceTextPane.setText("");
				
		// Only the first vector element is read; headerValues ends up with four entries in this
		// order: form number, agency code, charge, and trimmed reference text. An empty vector
		// leaves it empty.
		headerValues = new ArrayList<String>();
				
		if (vecList.size() > 0){
			
			// ISO-8859-1 maps each character from 0 to 255 to exactly one byte, so the offsets
			// below count characters of the record string one by one.
			byte[] value = ((String)vecList.firstElement()).getBytes("8859_1");					
					
			// The header slices follow one another without gaps: 13+4=17, 17+8=25, 25+4=29, and
			// the reference text begins at 29.
			int offset = 13;
			int length = 4;
			String msg1 = comUtl.strChg(value, offset, length);				
			this.formNoField.setText(msg1);
					
			headerValues.add(msg1);
					
			offset = 17;
			length = 8;
			String msg2 = comUtl.strChg(value, offset, length);
			this.agencyCodeField.setText(msg2);
			
			headerValues.add(msg2);
					
			offset = 25;
			length = 4;
			String msg3 = comUtl.strChg(value, offset, length);
			this.chargeField.setText(msg3);
			
			headerValues.add(msg3);
					
			offset = 29;
			length = 1750;
			String msg4 = comUtl.strChg(value, offset, length);
			
			// The reference slice is trimmed both for the export list and for the pane, so padding
			// from the 1750-byte slice is stored in neither.
			headerValues.add(msg4.trim());
					
			this.referenceTextPane.setText(msg4.trim());
			// Setting the caret to 0 scrolls the reference pane back to the start; otherwise
			// setText can leave the view at the end of a long text.
			referenceTextPane.setCaretPosition(0);
		}				
	}

	/**
	 * Rebuilds formTable from the records: each vector element becomes one row whose eight cells
	 * are cut from fixed byte positions, in the same order as columnNames.
	 */
	public void setForm2(Vector vecList)  throws Exception {
		
		// table 초기화
		this.formTable.clearAllData();				
		DefaultTableModel model = (DefaultTableModel)this.formTable.getModel();		
		// Gets eight entries per record, row by row, so cell c of row r sits at index r*8+c; two
		// records give 16 entries.
		formDetailValues	 = new  ArrayList<String>();
		
		if (vecList.size() > 0){
			
			Vector contentVectorList = vecList;
			
			for(int i = 0; i < contentVectorList.size(); i++) {
				
				byte[] value = ((String)contentVectorList.get(i)).getBytes("8859_1");						
				Vector tableRowVect = new Vector();
				
				int offset = 0;
				int length = 12;
				String msg = null;							

				offset = 12;
				length = 12;

				offset = 24;
				length = 1;

				// The slices used for the table are contiguous from byte 25: 25+3=28, 29, 30,
				// 30+8=38, 38+140=178, 178+350=528, 528+350=878, ending at 878+7=885.
				offset = 25;
				length = 3;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg);
				formDetailValues.add(msg);

				offset = 28;
				length = 1;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg);
				formDetailValues.add(msg);

				offset = 29;
				length = 1;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg);	
				formDetailValues.add(msg);

				offset = 30;
				length = 8;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg);
				formDetailValues.add(msg);

				offset = 38;
				length = 140;
				msg = comUtl.strChg(value, offset, length);
				// The three long text cells are trimmed for display, but the untrimmed slice goes
				// to formDetailValues, so the export list keeps the full fixed-width text.
				tableRowVect.add(msg.trim());			
				formDetailValues.add(msg);

				offset = 178;
				length = 350;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg.trim());					
				formDetailValues.add(msg);

				offset = 528;
				length = 350;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg.trim());					
				formDetailValues.add(msg);
				
				offset = 878;
				length = 7;
				msg = comUtl.strChg(value, offset, length);
				tableRowVect.add(msg);					
				formDetailValues.add(msg);				
				
				// Inserting at index i, in loop order, puts the rows in the same order as the
				// records in vecList.
				model.insertRow(i, tableRowVect);
			}
		}	
		
	}
	
	// 자료요청신고서  table setting
	public void setForm3(Vector vecList) throws Exception {
		
		// Rebuilds reportTable the same way, two cells per record; reportDetailValues gets two
		// entries per record, row by row.
		this.reportTable.clearAllData();
		DefaultTableModel model = (DefaultTableModel)this.reportTable.getModel();
		
		reportDetailValues = new  ArrayList<String>();
		
		if (vecList.size() > 0){			
			
			Vector contentVectorList = vecList;
			
			for(int i = 0; i < contentVectorList.size(); i++) {
				
				byte[] value = ((String)contentVectorList.get(i)).getBytes("8859_1");
					
				Vector tableRowVect = new Vector();
				
				int offset = 25;
				int length = 3;
				String msg;
				
				// The two passes read bytes 25-27 and then 28-30, because offset moves forward by
				// the 3-byte length after each slice.
				for(int j=0; j < 2; j++){
					msg = comUtl.strChg(value, offset, length);
					tableRowVect.add(msg);
					reportDetailValues.add(msg);				
					offset = offset + 3;
					length = 3;
				}
				
				model.insertRow(i, tableRowVect);
			}
		}
		
	}
	
	/**
	 * Fixes the frame at 1015 by 500 and centres it; on a 1920 by 1080 screen, x = (int)(960 -
	 * 507.5) = 452 and y = 540 - 250 = 290.
	 */
	public void viewForm() {		
		
		this.setSize(1015, 500);
				
		Dimension di = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = this.getSize();			
		
		int xpos = (int)(di.getWidth()/2 - frm.getWidth()/2);
		int ypos = (int)(di.getHeight()/2 - frm.getHeight()/2);			
		
		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	/**
	 * Refills ntcNoCombo. The listener is detached before the items are added because adding the
	 * first item to an empty combo selects it and would fire itemStateChanged, which would call
	 * the controller in the middle of the refill.
	 */
	public void setComboList(Vector<String> ntc_noList) {
		ntcNoCombo.removeAllItems();
		// removeAllItems runs while the listener is still attached, but that only produces
		// DESELECTED events, which itemStateChanged ignores. Removing before adding also keeps
		// this frame registered only once.
		ntcNoCombo.removeItemListener(this);			
		
		if(ntc_noList.size() > 0){									
			for(int i=0; i<ntc_noList.size(); i++){					
				ntcNoCombo.addItem(ntc_noList.get(i));
				
			}
		}
		
		ntcNoCombo.addItemListener(this);				
	}
	/**
	 * comkey "0" refills both aplNoCombo and reportTypeCombo, "1" refills only reportTypeCombo,
	 * and any other key changes nothing; each refill uses the same detach-and-reattach pattern as
	 * the single-list overload.
	 */
	public void setComboList(String comkey, Vector<String> apl_noList, Vector<String> report_tpList) {
		
		if(comkey.equals("0")){
			aplNoCombo.removeAllItems();
			aplNoCombo.removeItemListener(this);	
		
			for(int i=0; i<apl_noList.size(); i++){				
				aplNoCombo.addItem(apl_noList.get(i));				
			}
			
			aplNoCombo.addItemListener(this);			
		}
		
		if(comkey.equals("0") || comkey.equals("1")){
			reportTypeCombo.removeAllItems();
			reportTypeCombo.removeItemListener(this);
			
			for(int i=0; i<report_tpList.size(); i++){				
				reportTypeCombo.addItem(report_tpList.get(i));				
			}
			reportTypeCombo.addItemListener(this);
		}		
	}
	
	/**
	 * Builds the cascade: a new ntcNo loads its aplNo list and refills with key "0", and a new
	 * aplNo loads its report list and refills with key "1". In each case the controller fetches
	 * the list before the combos are refilled.
	 */
	public void itemStateChanged(ItemEvent e) {
		
		RViewSuppleReq030Controller controller = RViewSuppleReq030Controller.getController();		
		// Checking for SELECTED skips the DESELECTED event that comes with each change, so the
		// controller is called once per new selection.
		if(e.getStateChange() == ItemEvent.SELECTED){
			if (e.getSource() == this.ntcNoCombo)  {					
				String ntcNo = (String)ntcNoCombo.getSelectedItem();						
				controller.getAplNoList(ntcNo);						
				controller.setComboListSpecForm("0");
			}				
			
			if (e.getSource() == this.aplNoCombo) {
				// The current ntcNo is read again here because loading reports needs both keys,
				// not just the aplNo that changed.
				String ntcNo = (String)ntcNoCombo.getSelectedItem();
				String aplNo = (String)aplNoCombo.getSelectedItem();									
				controller.getReportList(ntcNo, aplNo);
				controller.setComboListSpecForm("1");
				
			}
		}		
	}

	public void actionPerformed(ActionEvent e) {
		// The three ifs are independent checks of the event source; each button matches at most
		// one of them.
		if(e.getSource() ==  this.searchButton) {
			RViewSuppleReq030Controller controller = RViewSuppleReq030Controller.getController();
			
			String ntcNo		= (String)ntcNoCombo.getSelectedItem();
			String aplNo		= (String)aplNoCombo.getSelectedItem();				
			String reportTp		= (String)reportTypeCombo.getSelectedItem();
			
			try{
				// A failed load is only printed to the console; the widgets keep whatever the
				// setForm methods last put in them.
				controller.loadForm(ntcNo, aplNo, reportTp);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}		
		
		if(e.getSource() == excelButton) {
			
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");				
			String szDocTitle = "보완자료 요청내역서(ver.030)";					
			// The character class replaces / : * ? " < > | with underscores, so "a/b:c" becomes
			// "a_b_c"; the fixed title contains none of these and stays as it is.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			
			// MakeFileFilter gets a description and an array of allowed extensions; the chooser
			// shows it as the active filter.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" }); 
			jfc.setFileFilter(filter); // excel (*.xls)
			
			int option = jfc.showSaveDialog(this);
			
			if (option == JFileChooser.APPROVE_OPTION) {				    	
				// The file name and its directory are passed to saveExcelFile as separate strings
				// rather than as one path.
				String fn = jfc.getSelectedFile().getName();			    	
				String dir = jfc.getCurrentDirectory().getPath();				    	
				RViewSuppleReq030Controller conDemand = RViewSuppleReq030Controller.getController();	
				
				try{						
					// Exports the lists filled by the last setForm calls together with the current
					// combo selections; any exception is only printed.
					conDemand.saveExcelFile(dir, fn, headerValues, formDetailValues, reportDetailValues, (String)ntcNoCombo.getSelectedItem(), (String)aplNoCombo.getSelectedItem(), (String)reportTypeCombo.getSelectedItem());
					
				}catch(Exception ex){
					ex.printStackTrace();
				}				
			}			
		}		
		
		// close button
		if(e.getSource() == closeButton) {
			// Routed through close() so the button and the window's close box behave the same way.
			close();
		}
		
	}

	public void close() {		
		// dispose releases the frame's native resources and hides it.
		dispose();
	}	
}
