package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarActamtXpnsCalcNotice010Frm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;

/**
 * <PRE>
 * 1. 클래스명  		: SViewCarActamtXpnsCalcNotice010Controller
 * 2. 기능 	      	: 비용산정 통보서(Ver.010) Controller
 * 3. 주요메소드명 	 	:getController(), init(String folderName), setComboListNtcForm(), getreqnoList(), searchreqnoList(String filename),
 * 					loadForm(String reqNo), getChoiceData(String filename, String ntcNo), saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, String aplNo)
 * 
 * </PRE>
 */  

public class SViewCarActamtXpnsCalcNotice010Controller {	

	/** logger - log4j */
	private static final Logger logger =Logger.getLogger(SViewCarActamtXpnsCalcNotice010Controller.class);
	
	/** controller : SViewCarActamtXpnsCalcNotice010Controller */
	private static SViewCarActamtXpnsCalcNotice010Controller controller = new SViewCarActamtXpnsCalcNotice010Controller();
	
	// 생성자 
	private SViewCarActamtXpnsCalcNotice010Controller(){}
	
	/** form : SViewCarActamtXpnsCalcNotice010Frm */
	private SViewCarActamtXpnsCalcNotice010Frm form;

	/** dao : SviewDAO */
	private SviewDAO dao;
	
	/** reqnoList : 현재 Loading된 자료의 reqnoList를 담고 있는 Vector */
	public Vector<String> reqnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	private HashMap<String, String> reqnoKeyMap1;
	private HashMap<String, String> reqnoKeyMap2;
	
	/** 싱글톤 Controller 인스턴스를 반환 */
	public static SViewCarActamtXpnsCalcNotice010Controller getController() {
		// There is one shared instance. init replaces its form, DAO and lists, and dir is static,
		// so calling init again discards the previous load.
		return controller;
	}
	
	/** 파일명 스트링  */
	private String spFileName1 = "C100.1";
	private String spFileName2 = "C100.2";
	
	private String fpos;
	
	/**
	 * Request numbers are 12 characters long. In C100.1 they start at offset 3, and in C100.2 at
	 * offset 0.
	 */
	int reqnoStrtPos= 3;
	int reqnoLen=12;
	
	int reqnoStrtPos2= 0;
	int reqnoLen2=12;
	
	/** 저장할 엑셀 파일의 절대 경로 */
	private String excel;
	
	/** dir 디렉토리명 */
	static String dir;
	
	/**
	 * 본 클래스에서 사용하는 변수 Loading <br>
	 * 첫 번째 신청번호의 자료를 불러오고 화면을 표시한다.<br>
	 */
	public void init(String folderName){	
		form = new SViewCarActamtXpnsCalcNotice010Frm();
		dao = new SviewDAO();
		dir = folderName;
		reqnoList  = new Vector<String>();
		getreqnoList();
		setComboListNtcForm();
		String no;
		try {
			// firstElement throws NoSuchElementException when neither file yields a request
			// number. It is caught here so the form is still shown, empty.
			no = reqnoList.firstElement();
			loadForm(no);
		} catch (Exception e1) {
			logger.error("신청번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		// The form is shown even when loading the first request failed, since the exception was
		// caught above.
		form.viewForm();		
	}
	
	/** getreqnoList() - 신청번호 리스트를 불러오기 위한 함수 */
	public void getreqnoList() {
		searchreqnoList(spFileName1);
		searchreqnoList(spFileName2);
	}
	
	/**
	 * 검색에 사용할 검색 리스트 생성.
	 * @param filename 자료 종류별 파일명.
	 */
	public void searchreqnoList(String filename) {
		// The sixth character of the file name picks the data kind: "C100.1" gives 1 and "C100.2"
		// gives 2. A name shorter than six characters throws, and a non-digit there throws
		// NumberFormatException. Any other digit matches no case, so no key map is built.
		switch(Integer.parseInt(filename.substring(5, 6))){
			// Both calls add to the same reqnoList, so the combo holds the numbers of file 1
			// followed by those of file 2. The key maps are kept per file for the lookups in
			// getChoiceData.
			case 1 : reqnoKeyMap1 = dao.getSamPosKey(dir,filename, reqnoStrtPos, reqnoLen, reqnoList);
					break;
			case 2 : reqnoKeyMap2 = dao.getSamPosKey(dir,filename, reqnoStrtPos2, reqnoLen2, reqnoList);
					break;
		}
	}
	
	/**
	 * 신청번호 정보를 담고있는 리스트를 신청번호 선택을 위한 콤보 박스를 제작하는데 사용<br>
	 */
	public void setComboListNtcForm() {

		form.setComboListApl(reqnoList);
	}

	/**
	 * 콤보박스에서 선택된 신청번호에 해당되는 자료를 각 테이블에 Loadng
	 * @param reqNo 신청번호
	 * @throws Exception 
	 */
	public void loadForm(String reqNo) throws Exception {
		getChoiceData(spFileName1,reqNo);
		getChoiceData(spFileName2,reqNo);
	}
	
	/**
	 * 신청번호에 해당되는 자료 불러오기
	 * @param filename 자료 종류별 파일명
	 * @param ntcNo string형식 신청번호 파라미터 
	 */
	public void getChoiceData(String filename, String ntcNo) throws Exception {
		
		
		
		// A name that matches neither case leaves fpos holding the value from the previous call,
		// so the null check below does not guard it.
		switch(Integer.parseInt(filename.substring(5, 6))){
			case 1 : 
				fpos = reqnoKeyMap1.get(ntcNo);
				break;
			case 2 : 
				fpos = reqnoKeyMap2.get(ntcNo);
				break;
		}
		// A request number found in only one of the two files leaves the other table unchanged
		// instead of clearing it.
		if(fpos!=null){
			
		
		Vector<String> listRowData = new Vector<String>();

		// The position and length pair must match the pair used to build this file's key map in
		// searchreqnoList, otherwise the offset in fpos points at the wrong record.
		if(filename.substring(5, 6).equals("1")){
			tempList =dao.getPosEndData(dir,filename, reqnoStrtPos, reqnoLen, fpos, ntcNo);
		}else{
			tempList =dao.getPosEndData(dir,filename, reqnoStrtPos2, reqnoLen2, fpos, ntcNo);
		}
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			listRowData.add(str);
		}
		
		
		try{
			switch(Integer.parseInt(filename.substring(5, 6))){
				case 1 : 
					form.setForm1(listRowData);
					break;
				case 2 : 
					form.setForm2(listRowData);
					break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
		}
	}
	
	/**
	 * 비용산정 통보서에서의 테이블의 자료의 데이터를 엑셀로 제작한다.<br>
	 * 1. 저장 파일 경로 설정.<br>
	 * 2. 엑셀 workbook 생성 및 상단(title, 검색조건(신청번호)) 자료 작성.<br>
	 * 3. 엑셀 workbook 중단(data1) 자료 작성.<br>
	 * 4. table 하단(data2) 자료 작성.<br>
	 * 5. 엑셀 파일 생성.<br>
	 * 6. 저장 실패 시 IO exception err msg, 종료 시 FileOutputStream close<br>
	 * @param dir 저장 폴더
	 * @param fname 엑셀 파일명 (title로도 사용)
	 * @param data1 중단 테이블 자료
	 * @param data2 하단 테이블 자료
	 * @param aplNo 조회기준 신청번호
	 */
	@SuppressWarnings("unused")
	public void saveExcelFile(String dir,String fname, ArrayList<String> data1, ArrayList<String> data2, String aplNo) {
		
		// 1. 저장 파일 경로 설정.
		excel = new File(dir,fname+".xls").getAbsolutePath();
		// 2. 엑셀 workbook 생성 및 상단 자료 작성.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb); // 엑셀 포맷에서의 정의.
		
		HSSFSheet sheet = wb.createSheet("비용산정 통보서(Ver.010)");	
		
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		// Title 출력
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title is merged across columns 0 to 8, the nine columns of the lower table.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
	
		
		// 검색 조건 출력
		ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));

		// 3. 엑셀 workbook 중단 자료 작성.
		
		int row = 3; // 테이블이 시작되는 row 설정.
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		String[] title1 = {"서식번호","의료기관기호","담당자","총건수"};
		// The widths add up to 9 columns, so the upper table spans the same width as the lower
		// one.
		int[] cellSize1 = {2,2,3,2};
		row = ex.setExcelData(title1, 0, cellSize1,row, false, sheet, styles.get("common")); // excel title data setting
		row = ex.setExcelData(cData1, 0, cellSize1,row, false, sheet, styles.get("cell")); // excel data setting
		
		// One blank row is left between the upper and lower tables.
		row++;
		
		
		// 4. table 하단 자료 작성.
		/** String type Array Casting */
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2 = {"줄번호","코드구분","진료구분","코드","분류(신청)명","비용","적용(신청)일","첨부파일","참조란"};
		int[] cellSize2 = {1,1,1,1,1,1,1,1,1};
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common")); // excel title data setting
			
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell")); // excel data setting
		 	
		
		 
		 // autoSizeColumn alone sets each width to fit its text. Adding 1500 units, in 1/256 of a
		 // character, gives about six extra characters of padding.
		 for (int i = 0; i < 9; i++) {
		     sheet.autoSizeColumn((short)i);
		     sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1500);
		    } 
		 // 5. 엑셀 파일 생성.
		 FileOutputStream fileOut ;
		 fileOut = null;
		try {
			// An existing file with the same name is overwritten without asking.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
				if(fileOut!=null){
					try {
						fileOut.close();
					} catch (IOException e) {
						logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
					}
					
				}
				
			}
	}

	
}
