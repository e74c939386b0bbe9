package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewTrustConfrm082Frm;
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
 * 수탁기관 통보확인 결과 통보서 (ver.082) Controller
 */
public class RViewTrustConfrm082Controller {

	/*-----------------------------------------------------------------------
	 * constants
	 *-----------------------------------------------------------------------*/
	private static final Logger logger = Logger.getLogger(RViewTrustConfrm082Controller.class);
	
	/*-----------------------------------------------------------------------
	 * singleton
	 *-----------------------------------------------------------------------*/
	private static RViewTrustConfrm082Controller conInstance = new RViewTrustConfrm082Controller();
	private RViewTrustConfrm082Frm form;
	private SviewDAO dao;
	
	/*-----------------------------------------------------------------------
	 * features
	 *-----------------------------------------------------------------------*/
	// 명단회신원장일련번호
	public Vector<String> ntcnoList;
	// 보험자구분기호
	public Vector<String> insupList;
	// 심사차수
	public Vector<String> exmSeqNoList;
	// 심사건번호일련번호
	public Vector<String> exmLnList;
	// 임시 리스트
	private Vector<String> tempList;
	
	private Iterator<String> ite;
	private HashMap<String,String> ntcnoKeyMap1;
	private HashMap<String,String> ntcnoKeyMap2;
	private HashMap<String,String> ntcnoKeyMap3;
	
	/** f120 파일명(파일사양서) */
	String spFileName1 = "F120.1";
	String spFileName2 = "F120.2";
	String spFileName3 = "F120.3";
	
	private String fpos;	//요양기관포지션값
	static String dir;		//파일이 있는 경로값

	/* sValuePos 사용을 위한 변수셋팅(사양서.1) */
	int ntcnoStrtPos = 3; int ntcnoLen = 8;			// 명단회신원장일련번호
	/* sValue 사용을 위한 변수셋팅(사양서.2, 3) */
	int ntcnoStrtPos2 = 0; int ntcnoLen2 = 8;		// 명단회신원장일련번호
	/**
	 * Layout of F120.2 and F120.3 rows: number at 0 to 7, insurer code at 8, exam round at 9 to
	 * 13, case number at 14 to 16. Rows shorter than 17 characters make the substring calls throw.
	 */
	int insupStrtPos2 = 8; int insupLen2 = 1;		// 보험자구분기호
	int exmSeqNoStrtPos2 = 9; int exmSeqNoLen2 = 5;	// 심사차수
	int exmLnStrtPos2 = 14; int exmLnLen2 = 3;		// 건번호
	
	private String excel; //엑셀 파일
	
	
	private RViewTrustConfrm082Controller(){}
	
	/**
	 * RViewTrustConfrm082Controller 객체를 반환한다.
	 * @return RViewTrustConfrm082Controller 객체
	 */
	public static RViewTrustConfrm082Controller getController(){
		return conInstance;
	}
	
	/**
	 * RViewTrustConfrm082Controller 초기화 메소드
	 */
	public void init(String folderName){
		form = new RViewTrustConfrm082Frm();
		dao = new SviewDAO();
		dir = folderName;

		ntcnoList = new Vector<String>();
		getNtcNoList();
		if(ntcnoList.size() > 0){
			// Fills insupList, which in turn fills exmSeqNoList and exmLnList for the first
			// entries, so all four combo lists agree before the form is set.
			getInsupList(ntcnoList.firstElement());
		}else{
			// With no numbers found, the three lists are still set to empty vectors so the form
			// and loadForm never see a list left over from an earlier init.
			insupList = new Vector<String>();
			exmSeqNoList = new Vector<String>();
			exmLnList = new Vector<String>();
		}

		setComboListForm();
		// Runs after the cascade above so the form gets lists that already match the first number.
		setComboListSpecForm("0");
		try {
			// firstElement throws NoSuchElementException when a list is empty, so with no data
			// this lands in the catch below and the form is still shown, just unfilled.
			loadForm(ntcnoList.firstElement(), insupList.firstElement(),
					exmSeqNoList.firstElement(), exmLnList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}
	
	/**
	 * 명단회신원장일련번호 리스트를 만든다.<br>
	 * 		3가지 파일(f120.1 f120.2 f120.3)을 조회하여 해당 내용을 만든다.
	 */
	public void getNtcNoList() {
		// All three files add into the same ntcnoList, and each one stores its own key map. The
		// later lookups in getListData and getChoiceData need all three maps to be filled first.
		searchNtcNoList(spFileName1);
		searchNtcNoList(spFileName2);
		searchNtcNoList(spFileName3);
	}
	
	private void searchNtcNoList(String filename) {
		// The digit at index 5 of "F120.n" picks the file; any name without a digit there throws
		// NumberFormatException, and a digit other than 1 to 3 leaves the key map unchanged.
		switch(Integer.parseInt(filename.substring(5, 6))) {
			// F120.1 keeps its number at offset 3 and the other two at offset 0, so each call
			// passes its own start position.
			case 1 : ntcnoKeyMap1 = dao.getSamPosKey(dir, filename, ntcnoStrtPos, ntcnoLen, ntcnoList); break;
			case 2 : ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList); break;
			case 3 : ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList); break;
		}
	}
	
	/**
	 * Form 명단회신원장일련번호 세팅
	 */
	public void setComboListForm(){
		form.setComboList(ntcnoList);
	}
	
	/**
	 * Form 보험자구분기호 세팅
	 */
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, insupList, exmSeqNoList, exmLnList);
	}
	
	
	/**
	 * 보험자구분기호 리스트 추출
	 * @param ntcNo 명단회신원장일련번호
	 */
	public void getInsupList(String ntcNo) {
		// Recreated on each call so switching to another number drops codes found for the previous
		// one. Only F120.2 and F120.3 are searched, because F120.1 rows do not use the offset 8
		// layout.
		insupList = new Vector<String>();

		searchComboListSub(spFileName2, ntcNo);
		searchComboListSub(spFileName3, ntcNo);
		
		if(insupList.size() > 0){
			String insup = insupList.firstElement();
			getSeqNoList(ntcNo, insup);			
		}else{
			exmSeqNoList = new Vector<String>();
			exmLnList = new Vector<String>();
		}
	}

	/**
	 * 심사차수 리스트 추출
	 * @param ntcNo 명단회신원장일련번호
	 * @param insup 보험자구분기호
	 */
	public void getSeqNoList(String ntcNo, String insup) {
		// Each level clears its own list and then refills the levels below from its first entry;
		// an empty result clears everything below.
		exmSeqNoList = new Vector<String>();
		
		searchComboListSub(spFileName3, ntcNo, insup);
		if(exmSeqNoList.size() > 0){
			String exmSeqNo = exmSeqNoList.firstElement();
			getExmLnList(ntcNo, insup, exmSeqNo);			
		}else{
			exmLnList = new Vector<String>();
		}
	}
	
	/**
	 * 심사건번호일련번호 리스트 추출
	 * @param ntcNo 명단회신원장일련번호
	 * @param insup 보험자구분기호
	 * @param exmSeqNo 심사차수
	 */
	public void getExmLnList(String ntcNo, String insup, String exmSeqNo) {
		exmLnList = new Vector<String>();
		
		searchComboListSub(spFileName3, ntcNo, insup, exmSeqNo);
	}
	
	/**
	 * 요양기관포지션값에 해당되는 데이터 추출
	 * : 명단회신원장일련번호가 0 ~ 8까지 0 ~ 7 / 8 ~ m,   9 ~ m,    m ~ end  순으로 설정하면 된다.
	 * : 명단회신원장일련번호가 3 ~ 11까지 3 ~ 10 / 11 ~ m,  12 ~ m,  m ~ end 순으로 설정하면 된다.
	 * @param filename f120.*
	 * @param ntcNo 명단회신원장일련번호
	 */
	private Vector<String> getListData(String filename, String ntcNo){
		switch(Integer.parseInt(filename.substring(5, 6))) {
			// fpos is null when this file has no rows for ntcNo; it is passed on to the DAO as it
			// is.
			case 1 : fpos = ntcnoKeyMap1.get(ntcNo); break;
			case 2 : fpos = ntcnoKeyMap2.get(ntcNo); break;
			case 3 : fpos = ntcnoKeyMap3.get(ntcNo); break;
		}
		
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos, ntcNo);
		} else {
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos, ntcNo);
		}
		return tempList;
	}
	
	/**
	 * ReadLine 보험자구분기호추출
	 * @param filename 
	 * @param ntcNo 명단회신원장일련번호
	 */
	private void searchComboListSub(String filename, String ntcNo){
		Vector<String> listRowData = getListData(filename, ntcNo);
		
		ite = listRowData.iterator();
		while (ite.hasNext()) {	// ReadLine
			String tempStr = ite.next();

			// The number is checked again on each row, so only rows that exactly match ntcNo are
			// counted; contains keeps one entry per distinct code in the order first seen.
			String firstExmNo = tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2 + ntcnoLen2);
			String tempStr1 = tempStr.substring(insupStrtPos2, insupStrtPos2 + insupLen2);
			// 명단회신원장일련번호와 보험자구분기호가 중복되지 않게함
			if (ntcNo.equals(firstExmNo) && !insupList.contains(tempStr1)) {
				insupList.add(tempStr1);
			}
		}
	}

	/**
	 * ReadLine 심사차수추출
	 * @param filename 
	 * @param ntcNo 명단회신원장일련번호
	 * @param insup 보험자구분기호
	 */
	private void searchComboListSub(String filename, String ntcNo, String insup){
		Vector<String> listRowData = getListData(filename, ntcNo);

		ite = listRowData.iterator();
		while (ite.hasNext()) {	// ReadLine
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2 + ntcnoLen2);
			String tempStr1 = tempStr.substring(insupStrtPos2, insupStrtPos2 + insupLen2);
			String tempStr2 = tempStr.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2 + exmSeqNoLen2);
			// 명단회신원장일련번호와 보험자구분기호와 심사차수가 중복되지 않게함
			if (ntcNo.equals(firstExmNo) && insup.equals(tempStr1) && !exmSeqNoList.contains(tempStr2)) {
				exmSeqNoList.add(tempStr2);
			}				
		}
	}
	
	/**
	 * ReadLine 심사건번호일련번호추출
	 * @param filename 
	 * @param ntcNo 명단회신원장일련번호
	 * @param insup 보험자구분기호
	 * @param exmSeqNo 심사차수
	 */
	private void searchComboListSub(String filename, String ntcNo, String insup, String exmSeqNo){
		Vector<String> listRowData = getListData(filename, ntcNo);

		ite = listRowData.iterator();
		while (ite.hasNext()) {	// ReadLine
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2 + ntcnoLen2);
			String tempStr1 = tempStr.substring(insupStrtPos2, insupStrtPos2 + insupLen2);
			String tempStr2 = tempStr.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2 + exmSeqNoLen2);
			String tempStr3 = tempStr.substring(exmLnStrtPos2, exmLnStrtPos2 + exmLnLen2);
			// 명단회신원장일련번호와 보험자구분기호와 심사차수와 심사건번호가 중복되지 않게함
			if (ntcNo.equals(firstExmNo) && insup.equals(tempStr1) && exmSeqNo.equals(tempStr2) && !exmLnList.contains(tempStr3)) {
				exmLnList.add(tempStr3);
			}				
		}
	}
	
	/**
	 * 명단회신원장일련번호, 보험자구분기호, 심사차수, 건번호에 대한 자료 불러오기
	 * @param ntcNo 명단회신원장일련번호
	 * @param insup 보험자구분기호
	 * @param exmSeqNo 심사차수
	 * @param exmln 건번호
	 * @throws Exception
	 */
	public void loadForm(String ntcNo, String insup, String exmSeqNo, String exmln) throws Exception {
		getChoiceData(spFileName1, ntcNo, insup, exmSeqNo, exmln);
		getChoiceData(spFileName2, ntcNo, insup, exmSeqNo, exmln);
		getChoiceData(spFileName3, ntcNo, insup, exmSeqNo, exmln);
	}
	
	/**
	 * 각 파일(f120.1, f120.2, f120.3)에 해당되는 데이터를 추출하여 Form에 설정
	 * @param filename 파일명(f120.*)
	 * @param ntcNo 명단회신원장일련번호
	 * @param insup 보험자구분기호
	 * @param exmSeqNo 심사차수
	 * @param exmln 심사건번호
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String ntcNo, String insup, String exmSeqNo, String exmln) throws Exception {
		// 요양기관포지션값 설정
		switch(Integer.parseInt(filename.substring(5, 6))) {
			case 1 : fpos = ntcnoKeyMap1.get(ntcNo); break;
			case 2 : fpos = ntcnoKeyMap2.get(ntcNo); break;
			case 3 : fpos = ntcnoKeyMap3.get(ntcNo); break;
		}
		Vector<String> listRowData = new Vector<String>();
		
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos, ntcNo);
		} else {
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos, ntcNo);
		}
		
		// IF문 조건 값 확인
		ite = tempList.iterator();
		while (ite.hasNext()) {	// ReadLine
			String str = ite.next();
			// 조건1: 보험자구분기호	&&		조건2: 심사차수	&&		조건3: 건번호
			if(filename.substring(5, 6).equals("1")) {	// f120.1
				// F120.1 rows are taken whole, since they have no insurer, round or case fields at
				// these offsets.
				listRowData.add(str);
			} else {
				// F120.2 and F120.3 rows are kept only when all three keys match, so the form gets
				// rows for one case only.
				if (insup.equals(str.substring(insupStrtPos2, insupStrtPos2 + insupLen2)) 
					&& exmSeqNo.equals(str.substring(exmSeqNoStrtPos2,exmSeqNoStrtPos2 + exmSeqNoLen2)) 
					&& exmln.equals(str.substring(exmLnStrtPos2, exmLnStrtPos2 + exmLnLen2))) {
					listRowData.add(str);
				}
			}
		}
		
		// 리스트 데이터 출력 하기
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
				case 1 : form.setForm1(listRowData); break;	// f120.1 Parsing
				case 2 : form.setForm2(listRowData); break; // f120.2 Parsing
				case 3 : form.setForm3(listRowData); break; // f120.3 Parsing
			}
		}catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/*********************************************************************************************************
	 * 엑셀 기능 관련
	 *********************************************************************************************************/
	/**
	 * 엑셀 생성 메소드
	 * @param dir		경로
	 * @param fname		파일명
	 * @param data1		1파일
	 * @param data2		2파일
	 * @param data3		3파일
	 * @param ntcOrdno	(명단원장)통보차수
	 * @param insupTp	보험자종별구분
	 * @param exmNtcSeqNo 심사기관통보내역일련번호
	 * @param exmNtcLn 심사기관 통보내역줄번호
	 */
	@SuppressWarnings("unused")
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, 
				ArrayList<String> data3, String ntcOrdno, String insupTp, String exmNtcSeqNo, String exmNtcLn){

		// The absolute path is kept in a field so the write below uses the same target.
		excel = new File(dir,fname+".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex=ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("수탁기관 통보확인 결과 통보서(ver.082)");
		
		String common[] = {"통보차수", "보험자종별구분", "검사기관통보내역일련번호", "검사기관통보내역줄번호"};
		String title1[] = {"서식번호", "수탁기관기호", "통보일자", "지원코드", "참조란"};
		String title2[] = {"지급금액소계", "확인건수소계", "지급건수소계"};
		String title3[] = {"위탁기관내역담당팀명", "위탁기관내역담당조명", "지급금액", "위탁기관내역담당자성명", "위탁기관내역줄번호", "위탁기관기호",
				"수진자성명", "검사기관통보내역접수번호", "위탁기관내역묶음번호", "위탁기관내역접수번호", "위탁기관내역명일련번호", "위탁기관내역담당자전화번호",
				"수진자주민등록번호", "사업장기호", "위탁기관내역심사차수", "통보1일실시횟수", "통보총실시횟수", "결과총실시횟수",
				"결과1일실시횟수", "코드", "처리코드", "비고"};
		int row = 0;
		int p= 0;
		int pos = 0;
		
		//Title
		HSSFRow titleRow = sheet.createRow((short)row);
		titleRow.setHeightInPoints(35F);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, row, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans nine columns, 0 to 8, to match the width of the common row: four label
		// and value pairs fill columns 0 to 7.
		sheet.addMergedRegion(new CellRangeAddress(row, row, p , p + 8));
		row++;
		
		//Common 기재사항
		for(int i = 0; i < common.length; i++){
			// Labels go in even columns and values in the odd column right after; the values are
			// written just below at 1, 3, 5 and 7.
			ex.setText(ex.getCell(sheet, row, i*2), common[i]);	//공통 셀 작성
			ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
			ex.getCell(sheet, row, i*2+1).setCellStyle(styles.get("cell"));
		}//end for
		ex.setText(ex.getCell(sheet, row, 1), ntcOrdno); //통보차수
		ex.setText(ex.getCell(sheet, row, 3), insupTp);  //보험자종별구분
		ex.setText(ex.getCell(sheet, row, 5), exmNtcSeqNo); //심사기관통보내역일련번호
		ex.setText(ex.getCell(sheet, row, 7), exmNtcLn); //심사기관 통보내역줄번호
		row++;
		
		//F120.1 data 입력
		p=0;
		pos=0;
		for(int i = 0; i<title1.length; i++){
			// The last F120.1 field, 참조란, takes two rows at column p with its value merged across
			// four columns; every other field is drawn vertically, one column each.
			if(i == title1.length-1){
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p , p));
				ex.setText(ex.getCell(sheet, row, p+1), data1.get(i));
				for(int j=1;j<5;j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}//end for
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1 , p+4));
			}else{
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));	//title1 세로로 출력
				p++;
			}//end if				
		}//end for
		// Skips the two rows used by the vertical F120.1 block plus one blank row.
		row+=3;

		//F120.2 data 입력
		for(int i=0; i<title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i*3), title2[i]);	//title2 출력
			for(int j=0; j<3; j++){
				ex.getCell(sheet, row, i*3+j).setCellStyle(styles.get("common"));
			}//end for
			// Each subtotal label sits in a block three columns wide (i*3): its first two cells
			// are merged and the third cell only gets the style.
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*3 , i*3+1));
		}//end for
		row++;
		row = ex.makeMergeCell(data2,3, 3, row, sheet, styles.get("cell")); //data2 출력
		
		//F120.3 data 입력
		for(int i=0; i<title3.length; i++){
			// Starts a new two-row band at indexes 0, 9 and 18, so the 22 F120.3 fields are laid
			// out nine per band, with the last field on its own band.
			if(i==0||i==9||i==18){
				row+=2;
				pos=0;
				ex.drawVerticalCell(title3, data3, i, pos, row, sheet, styles.get("common"), styles.get("cell")); //title3출력
				pos++;
			}else{
				// The last field, 비고, gets its own band with its value merged across six columns,
				// 1 to 6.
				if(i == title3.length-1){
					row+=2;
					pos=0;
					ex.setText(ex.getCell(sheet, row, pos), title3[i]);
					ex.getCell(sheet, row, pos).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, pos).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, pos , pos));
					ex.setText(ex.getCell(sheet, row, pos+1), data3.get(i));
					for(int j=1;j<7;j++){
						ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("cell"));
						ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
					}//end for
					sheet.addMergedRegion(new CellRangeAddress(row, row, pos+1 , pos+6));
				}else{
					ex.drawVerticalCell(title3, data3, i, pos, row, sheet, styles.get("common"), styles.get("cell")); //title3출력
					pos++;	//pos 위치이동
				}
			}//end if				
		}//end for
		row++;
		
		//자동셀 너비 조절
		for(int i = 0; i < title3.length; i++) {
			// Covers the 22 title3 columns, which is the widest part of the sheet. The extra 1000
			// units pad each width after autoSize, given in 1/256ths of a character, so about four
			// characters.
			sheet.autoSizeColumn((short) i);				
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}//end for
		
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch(IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// Close is tried even after a failed write, and a failure to close is only logged.
			if(fileOut != null)	try {fileOut.close();} catch(IOException e) {logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");}
		}
	}
}
