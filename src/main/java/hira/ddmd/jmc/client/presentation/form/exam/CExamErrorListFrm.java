/*
 * Builds a fixed-layout panel that lists checked claim documents, the errors found in the selected
 * document, and the detail of the selected error, and forwards user actions to a shared
 * CExamErrorListController. The constructor registers the form with the controller, places the
 * tables, detail fields and buttons, then calls setTableInit to configure columns and attach the
 * selection listeners. The controller fills the screen through setReqDocList, setDocErrList and
 * setDocErrDtl. Selecting a document row calls queryErrDocList and selecting an error row calls
 * queryErrDocDtl, so data moves from the document table to the error table to the detail fields.
 * Delete and Excel save act on the selected document rows, and close calls the inherited close.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.JSortTablePane;
import hira.ddmd.jmc.client.presentation.component.Label;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.component.TextField;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamErrorListController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

public class CExamErrorListFrm extends AbstractPanel implements ActionListener, ListSelectionListener {
	
	private final DdmdSortTable docHistTable;
	private final DdmdSortTable errHistTable;
	
	private final JSortTablePane docHistPane;
	private final JSortTablePane errHistPane;
	
	private final JTextField detailDocNmField;
	private final JTextField patNmField;
	private final JTextField patJnoField;

	private final Button deleteButton;
	private final Button closeButton;
	private final Button excelDownloadButton;
	
	// 청구문서내역컬럼
	private static final String[] columnHeader_1 = { "점검 일자 시간", "문 서 제 목", "청구문서ID"};
	// 문제리스트컬럼
	private static final String[] columnHeader_2 = { "청구번호", "명일련번호", "오 류  설 명", "SAM파일명", "줄번호", "오류일련번호"};
	
	/**
	 * Preferred widths, indexed by column position. Each array needs one entry per header (3 and
	 * 6); the trailing 0 belongs to the hidden ID or sequence column.
	 */
	int[] docDescColumnWidth = { 270, 535, 0 };
	int[] errDescColumnWidth = { 85, 70, 485, 95, 70, 0 };
	
	/**
	 * First hidden column index in each table: index 2 of the document table (claim document ID)
	 * and index 5 of the error table (error sequence). Every column from there to the end gets
	 * zero width but keeps its value, so the handlers below can still read it.
	 */
	int hiddnStartIdx1 = 2;
	int hiddnStartIdx2 = 5;
	private JTextField errTextField;
	
	/**
	 * Obtained from the controller's static getController and handed this form in the constructor.
	 * The same controller receives every query, delete and save request from this screen.
	 */
	CExamErrorListController controller = CExamErrorListController.getController();

	
	/**
	 * Create the panel.
	 */
	public CExamErrorListFrm() {
		
		// Links the form to the controller first, so the controller's later calls, such as those
		// from init in beforeOpened, can reach the setters below.
		controller.setForm(this);
		
		setLayout(new BorderLayout(0, 0));
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		// Null layout: every child is placed by absolute setBounds or setLocation, so moving a
		// component means editing its coordinates.
		mainPanel.setLayout(null);
		add(mainPanel);
		setBackground(new Color(241, 241, 241));
		
		//------------------------------------------------------------------------
		// 청구문서 리스트 패널
		//------------------------------------------------------------------------
		JPanel docHistPanel = new JPanel();
		docHistPanel.setBackground(Color.WHITE);
		docHistPanel.setBounds(12, 32, 824, 175);
		mainPanel.add(docHistPanel);
		docHistPanel.setLayout(null);
		
		// 청구문서 Table 영역
		docHistTable = new DdmdSortTable(columnHeader_1);
		docHistPane = new JSortTablePane(docHistTable);
		docHistPane.setBounds(0, 25, 824, 148);
		docHistPanel.add(docHistPane);
		
		JLabel docHistLabel = new Label("title.doc.hist");
		docHistLabel.setBounds(0, 3, 84, 15);
		docHistPanel.add(docHistLabel);
		
		//------------------------------------------------------------------------
		// 문제 리스트 패널
		//------------------------------------------------------------------------
		final JPanel errHistPanel = new JPanel();
		errHistPanel.setBackground(Color.WHITE);
		errHistPanel.setBounds(12, 215, 824, 245);
		mainPanel.add(errHistPanel);
		errHistPanel.setLayout(null);
		
		errHistTable = new DdmdSortTable(columnHeader_2);
		errHistPane = new JSortTablePane(errHistTable);
		errHistPane.setBounds(0, 25, 824, 220);
		errHistPanel.add(errHistPane);

		JLabel errHistLabel = new Label("title.err.hist");
		errHistLabel.setBounds(0, 3, 84, 15);
		errHistPanel.add(errHistLabel);
		
		//------------------------------------------------------------------------
		// 문제상세 영역
		//------------------------------------------------------------------------
		JPanel detailPanel = new SubPanel();
		detailPanel.setBounds(11, 489, 824, 73);
		mainPanel.add(detailPanel);
		detailPanel.setBorder(new LineBorder(new Color(176, 222, 235)));
		detailPanel.setLayout(null);
		
		JLabel detailDocNmLabel = new SubLabel("상 세 문 서 명"); //$NON-NLS-1$
		detailDocNmLabel.setText("상세문서명");
		detailDocNmLabel.setBounds(18, 10, 73, 21);
		detailPanel.add(detailDocNmLabel);
		
		detailDocNmField = new TextField();
		detailDocNmField.setBounds(92, 10, 261, 21);
		detailPanel.add(detailDocNmField);
		detailDocNmField.setEditable(false);
		detailDocNmField.setColumns(20);
		
		JLabel patNmLabel = new SubLabel("수 진 자 성 명"); //$NON-NLS-1$
		patNmLabel.setText("수진자성명");
		patNmLabel.setBounds(365, 10, 73, 21);
		detailPanel.add(patNmLabel);
		

		patNmField = new TextField();
		patNmField.setBounds(433, 10, 73, 21);
		detailPanel.add(patNmField);
		patNmField.setEditable(false);
		patNmField.setColumns(20);
		
		JLabel patJnoLabel = new SubLabel("수진자 주민번호"); //$NON-NLS-1$
		patJnoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		patJnoLabel.setBounds(518, 10, 101, 21);
		detailPanel.add(patJnoLabel);
		
		patJnoField = new TextField();
		patJnoField.setBounds(631, 10, 101, 21);
		detailPanel.add(patJnoField);
		patJnoField.setEditable(false);
		patJnoField.setColumns(14);
		
		JLabel errTextLabel = new SubLabel("오  류     내  용"); //$NON-NLS-1$
		errTextLabel.setText("오류내용");
		errTextLabel.setBounds(18, 41, 73, 21);
		detailPanel.add(errTextLabel);
		
		// 오류 내용 박스
		errTextField = new TextField();
		errTextField.setHorizontalAlignment(SwingConstants.LEFT);
		errTextField.setBounds(92, 41, 720, 21);
		detailPanel.add(errTextField);
		errTextField.setColumns(10);
		
		deleteButton = new Button("button.delete");
		deleteButton.addActionListener(this);
		deleteButton.setLocation(713, 9);
		mainPanel.add(deleteButton);
		
		closeButton = new Button("button.close");
		closeButton.setLocation(776, 9);
		mainPanel.add(closeButton);
		
		JLabel detailErrHistLabel = new Label("title.detail.err.hist");
		detailErrHistLabel.setBounds(12, 470, 108, 15);
		mainPanel.add(detailErrHistLabel);
		
		excelDownloadButton = new Button("button.excelDownload");
		excelDownloadButton.setLocation(632, 9);
		mainPanel.add(excelDownloadButton);
		
		closeButton.addActionListener(this);
		excelDownloadButton.addActionListener(this);
		
		// Runs only after both tables exist, because it configures them and attaches this form as
		// their selection listener. The 850x575 preferred size covers the absolute bounds above,
		// the lowest of which ends near y 562.
		setTableInit();
		this.setPreferredSize(new Dimension(850, 575));
	}
	
	public void beforeOpened () {
		// Delegates data loading to the controller each time the panel is about to open.
		controller.init();
	}
	
	/*
	 * 화면의 각 테이블들의 컬럼들의 속성값, 셀 선택모드 등 필요한 정보를 설정한다.
	 */
	public void setTableInit() {
		// 청구문서 테이블 설정
		docHistTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Documents allow multi-row selection so delete can act on several at once. The error
		// table allows a single row, matching the single detail area.
		errHistTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Auto-resize is off so the preferred widths from the arrays are kept instead of being
		// stretched to the viewport width.
		docHistTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		errHistTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		int colCount1 = docHistTable.getColumnCount();
		// The loop bound is the live column count, so adding a header without a matching width
		// entry throws ArrayIndexOutOfBoundsException.
		for (int i=0; i<colCount1; i++){
			docHistTable.setColumnEditable(i, false);
			docHistTable.setPreferredWidth(i, docDescColumnWidth[i]);
		}
		
		// 문서 테이블에서 내부 컬럼은 화면 표시되지 않게 설정
		for (int i=hiddnStartIdx1, colCount=docHistTable.getColumnCount(); i<colCount; i++) {
			docHistTable.setColumnWidthZero(docHistTable.getColumnName(i));
		}
		
		// 문제 테이블 설정
		int colCount3 = errHistTable.getColumnCount();
		for (int i=0; i<colCount3; i++){
			errHistTable.setColumnEditable(i, false);
			errHistTable.setPreferredWidth(i, errDescColumnWidth[i]);
		}
		
		// 오류내역에서 내부 컬럼은 화면 표시되지 않게 설정
		for (int i=hiddnStartIdx2, colCount=errHistTable.getColumnCount(); i<colCount; i++) {
			errHistTable.setColumnWidthZero(errHistTable.getColumnName(i));
		}
		
		// DdmdCellRenderer 설정 및 적용
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		// The description column gets its own renderer instance, built with different arguments
		// from the one shared by the other visible columns. The hidden columns keep the table's
		// default renderer.
		DdmdCellRenderer examCrr2 = new DdmdCellRenderer(2, -1, 2);
		
		docHistTable.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		
		errHistTable.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		errHistTable.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		errHistTable.getColumn(columnHeader_2[2]).setCellRenderer(examCrr2);
		errHistTable.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		errHistTable.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);
		
		
		docHistTable.setRowSelectionAllowed(true);
		// Both selection models report to valueChanged, which tells them apart by comparing the
		// event source with each model.
		docHistTable.getSelectionModel().addListSelectionListener(this);
		errHistTable.setRowSelectionAllowed(true);
		errHistTable.getSelectionModel().addListSelectionListener(this);
		
		errHistTable.addMouseListener (new MouseAdapter () {
			public void mouseEntered (MouseEvent e) {
				if (e.getSource() == errHistTable) {
					errHistTable.getToolTipText();
				}
			}
		});
		
	}
	
	/**
	 * 청구문서 리스트를 추출해온 다음 청구문서 리스트 테이블에 데이터를 생성시킨다.
	 * @param reqDocList : 청구문서 리스트
	 * @throws Exception
	 */
	public void setReqDocList(List<RequestDocument> reqDocList) throws Exception {
		docHistTable.clearAllData();
		
		DefaultTableModel defaultModel = (DefaultTableModel) docHistTable.getModel();
		
		int row = 0;
		// Each row is inserted at an increasing index, so the table keeps the list's order. An
		// empty list leaves the table cleared with nothing selected.
		for(Iterator<RequestDocument> iterator = reqDocList.iterator();iterator.hasNext();) {
			RequestDocument reqDoc = new RequestDocument();
			Vector rowData = new Vector();
			reqDoc = iterator.next();
			rowData.add(reqDoc.getExmDt());
			rowData.add(reqDoc.getDmdTtl());
			rowData.add(reqDoc.getDmdDocId());
			defaultModel.insertRow(row, rowData);
			if (row == 0) {
				// Selecting the first row as soon as it exists fires valueChanged, which asks the
				// controller for that document's errors. Rows added later do not change the
				// selection.
				docHistTable.setRowSelectionInterval(0, 0);
				docHistTable.setAlignmentY(Component.TOP_ALIGNMENT);
			}
			row++;
		}
	}

	/**
	 * 청구문서ID에 대한 DocError List를 추출해온 다음 문제 리스트 테이블에 데이터를 생성시킨다.
	 * @param docErrList : 문서 Error Bean 리스트
	 * @throws Exception
	 */
	public void setDocErrList(List<DocErrBean> docErrList) throws Exception {		
		errHistTable.clearAllData();
		
		DefaultTableModel defaultModel = (DefaultTableModel) errHistTable.getModel();

		// A null or empty list just leaves the error table cleared.
		if ( docErrList != null && docErrList.size() > 0 ) {
			int row = 0;
			for(Iterator<DocErrBean> iterator = docErrList.iterator();iterator.hasNext();) {
				DocErrBean docErr = new DocErrBean();
				Vector rowData = new Vector();
				docErr = iterator.next();
				rowData.add(docErr.getDmdNo());
				rowData.add(docErr.getNmSno());
				rowData.add(docErr.getErrCmmt());
				rowData.add(docErr.getSamFileNm());
				rowData.add(docErr.getRecLnNo());
				rowData.add(docErr.getErrSeq());
				defaultModel.insertRow(row, rowData);
				if (row == 0) {
					// Auto-selecting the first error fires valueChanged, which requests that
					// error's detail through queryErrDocDtl.
					errHistTable.setRowSelectionInterval(0, 0);
				}
				row++;
			}
		}
	}
	
	/**
	 * 문서 Error Detail 정보 설정
	 * @param docErrDtl : 청구문서 ID에 해당하는 문서 Error Detail 정보
	 * @throws Exception
	 */
	public void setDocErrDtl(DocErrBean docErrDtl, String samFileNmDesc) throws Exception {
		// The fields are blanked first so a null bean leaves the detail area empty instead of
		// showing the previous error.
		detailDocNmField.setText("");
		patNmField.setText("");
		patJnoField.setText("");
		errTextField.setText("");
		if ( docErrDtl != null ) {
			// The document-name field shows the caller-supplied description, not a value taken
			// from the bean.
			detailDocNmField.setText(samFileNmDesc);
			patNmField.setText(docErrDtl.getPatNm());
			patJnoField.setText(docErrDtl.getPatJno());
			String value = docErrDtl.getErrTxt();
			errTextField.setText(value);
			// Moves the caret to the start so long error text is shown from its beginning in the
			// single-line field.
			errTextField.setCaretPosition(0);
		}
	}
	
	public void viewForm(){
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		
		if ( e.getSource() == deleteButton ) {
			// Works on every selected document row. Values are read by header name, so the hidden
			// ID column is reachable even though it has zero width.
			int[] delRows = docHistTable.getSelectedRows();
			if (delRows.length == 0) {
				SgMessageHnd.msgCommonView(null, "삭제 대상이 지정되지 않았습니다.");
			} else {
				List<String> delIds = new ArrayList<String> ();
				List<String> delTitles = new ArrayList<String> ();
				for (int i=0; i<delRows.length; i++) {
					delIds.add((String) docHistTable.getValueAt(delRows[i], columnHeader_1[2]));
					delTitles.add((String) docHistTable.getValueAt(delRows[i], columnHeader_1[1]));
				}
				
				// The prompt names the first selected title and counts the rest. For example,
				// three rows whose first title is "A" give "A외 2 건".
				String message = delTitles.get(0).trim();
				if (delIds.size()>1) {
					message += "외 "+(delIds.size()-1)+" 건";
				}
				
				// Deletion goes ahead only after confirmation. The controller receives claim
				// document IDs, not row indexes.
				if (msgDeleteDataQue("선택한  문서 오류 내역 ["+message+"] 을 삭제하시겠습니까?")) {
					// 사용자가 확인 하면..
					controller.deleteSelectedDocList(delIds);
				}
			} 
		}
		if ( e.getSource() == closeButton ) {
			close();
		}

		if ( e.getSource() == excelDownloadButton ) {
			int[] saveRows = docHistTable.getSelectedRows();
			if (saveRows.length == 0) {
				SgMessageHnd.msgCommonView(null, "저장할 대상이 지정되지 않았습니다.");
			} else {
				// Excel export handles exactly one document; selecting no rows or several rows
				// only shows a message.
				if (saveRows.length > 1) {
					SgMessageHnd.msgCommonView(null, "엑셀저장은 문서 한건만 가능합니다.\n문서 한건 선택 후 엑셀저장 하세요.");					
				} else {
					JFileChooser jfc = new JFileChooser();
					jfc.setDialogTitle("다른이름으로 저장하기");
					
					String szDocTitle = (String) docHistTable.getValueAt(saveRows[0], 1);
					// Replaces / : * ? " < > | with underscores so the title can be used in the
					// suggested file name, e.g. "A/B" becomes "A_B". The replaced title is also
					// the one sent in the export request.
					szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]","_");
					jfc.setSelectedFile(new File("점검오류내역("+ szDocTitle +")"));
					// The filter is built with a label and the single extension xls. This method
					// passes the chosen file name to the controller unchanged.
					FileFilter filter = new CExtensionFileFilter("Excel (*.xls)", new String[] { "xls" });
					jfc.setFileFilter(filter);
					
					// 파일 저장
					int option = jfc.showSaveDialog(this);

					if (option == JFileChooser.APPROVE_OPTION) {
						// The file's bare name and the chooser's current directory are sent
						// separately.
						String fn = jfc.getSelectedFile().getName();
						String dir = jfc.getCurrentDirectory().getPath();
						// A new RequestDocument carries the row's check time, the replaced title
						// and the document ID to saveExcelFile.
						RequestDocument rd = new RequestDocument();
						rd.setExmDt((String) docHistTable.getValueAt(saveRows[0], 0));
						rd.setDmdTtl(szDocTitle);
						rd.setDmdDocId((String) docHistTable.getValueAt(saveRows[0], 2));
						controller.saveExcelFile(dir, fn, rd);
					}
				}
			}
		}
		
	}

	public void valueChanged(ListSelectionEvent e) {
		// 청구문서 리스트 선택이 변경될때
		if ( e.getSource() == docHistTable.getSelectionModel() ) {
			// 청구문서 리스트 선택시 처리
			int docHistIndex = docHistTable.getSelectedRow();
			// getSelectedRow gives -1 when nothing is selected and the lowest index when several
			// rows are, so the error list follows the topmost selected document.
			if (docHistIndex != -1) {
				controller.queryErrDocList((String) docHistTable.getValueAt(docHistIndex, columnHeader_1[2]));
			}
			
		} else if ( e.getSource() == errHistTable.getSelectionModel() ) {
			// 에러문서 리스트 선택시 처리
			int errHistIndex = errHistTable.getSelectedRow();
			if (errHistIndex != -1) {
				// The hidden error-sequence cell is cast to Integer, so the values stored from
				// getErrSeq must be Integer objects or this throws ClassCastException.
				controller.queryErrDocDtl((Integer) errHistTable.getValueAt(errHistIndex, columnHeader_2[5]));
			}			
		}
	}
	
	public void showErrMessage(String msg){
		JOptionPane.showMessageDialog(this, msg + "\n", "", JOptionPane.PLAIN_MESSAGE);
	}
	
	public boolean msgDeleteDataQue(String msg) {
		// actionPerformed treats a true result as the user's confirmation to delete.
		return SgMessageHnd.msgCommonQue(null, msg);
	}
	
	public String getTitle() {
		return "점검 오류 조회                                                                                                              고객센터 0000-0000";
	}	
}
