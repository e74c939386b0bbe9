/*
 * Reads three fixed-width files, F130.1, F130.2 and F130.3, from one directory through SviewDAO.
 * It builds the selection lists for RViewYoyangDecision066Frm, loads the rows that match a chosen
 * key set into the form, and exports a chosen record to an .xls sheet with Apache POI. init first
 * collects exam order numbers and a per-file key map from all three files. It then narrows notice
 * date, form type, receipt number, claim serial and settlement serial in that order, each step
 * starting from the first value of the list above it. One shared instance holds the directory,
 * lists, key maps and scan cursors, so init must run before any list or load method.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangDecision066Frm;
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
 * 요양(의료)급여비용결정서(ver.066)
 * 
 * F130.* 파일들을 통합 처리하여야 함.
 * 
 */
public class RViewYoyangDecision066Controller {

	private static final Logger logger = Logger.getLogger(RViewYoyangDecision066Controller.class);
	/**
	 * Created when the class loads; getController always returns this one instance, so every
	 * caller shares its lists, key maps and form.
	 */
	private static RViewYoyangDecision066Controller conInstance = new RViewYoyangDecision066Controller();
	/**
	 * Replaced on every init, so a second init builds and shows a new form rather than refreshing
	 * the old one.
	 */
	private RViewYoyangDecision066Frm form;
	private SviewDAO dao;

	/**
	 * Exam order numbers, passed to getSamPosKey for each file in turn; init takes its first
	 * element as the default selection.
	 */
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList; // 통보일자
	public Vector<String> fomtpList; // 서식구분
	public Vector<String> rcvnoList; // 접수번호
	public Vector<String> dmdseqnoList; // 청구일련번호
	/**
	 * Filled only from F130.2 and F130.3, because only their layout carries a settlement serial.
	 */
	public Vector<String> corrnoList; // 정산연번

	/**
	 * tempList and ite are scratch fields reused by every search and load; each call overwrites
	 * them, so they only hold the last file's rows and cursor.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * Per-file maps returned by getSamPosKey, keyed by exam order number; the stored value is
	 * looked up and passed to getPosEndData as fpos. They stay null until getExmOrdNoList has run,
	 * so no list or load method may run before init.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	
	/**
	 * The character at index 5 of each name ("1", "2" or "3") selects both the field layout and
	 * the key map throughout the class.
	 */
	String spFileName1 = "F130.1";
	String spFileName2 = "F130.2";
	String spFileName3 = "F130.3";
	private String fpos;

	/**
	 * Static, set by init and used by every DAO read; saveExcelFile takes its own dir parameter
	 * instead of this one.
	 */
	static String dir; // 파일 위치
	/** F130.1 심사차수번호 위치 */
	int exmordnoStrtPos = 3;
	/**
	 * F130.1 layout: exam order number at characters 3 to 10, notice date 11 to 18, form type 19
	 * to 22, receipt number 23 to 29, claim serial 30 to 32; it has no settlement serial.
	 */
	int exmordnoLen = 8;
	/** 통보일자 */
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;
	/** 서식구분 */
	int fomtpStrtPos = 19;
	int fomtpLen = 4;
	/** 접수번호(확장영역 검색을 위한 키) */
	int rcvnoStrtPos = 23;
	int rcvnoLen = 7;
	/** 청구일련번호 */
	int dmdseqnoStrtPos = 30;
	int dmdseqnoLen = 3;
	
	/** F130.2, F130.3 의 심사차수번호 위치 */
	int exmordnoStrtPos2 = 0;
	/**
	 * The F130.2 and F130.3 layout is the F130.1 layout shifted three characters left (exam number
	 * 0 to 7, claim serial 27 to 29). It adds the settlement serial at 30 to 39, so rows there
	 * need at least 40 characters for the six-key search.
	 */
	int exmordnoLen2 = 8;
	/** 통보일자 */	
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;
	/** 서식구분 */
	int fomtpStrtPos2 = 16;
	int fomtpLen2 = 4;
	/** 접수번호(확장영역 검색을 위한 키) */
	int rcvnoStrtPos2 = 20;
	int rcvnoLen2 = 7;
	/** 청구일련번호 */
	int dmdseqnoStrtPos2 = 27;
	int dmdseqnoLen2 = 3;
	/** 정산연번 */
	int corrnoStrtPos2 = 30;
	int corrnoLen2 = 10;
	
	private String excel;
	
	//
	// 싱글톤 생성자
	//
	private RViewYoyangDecision066Controller() { }
	
	/** 컨트롤러 접근용 */
	public static RViewYoyangDecision066Controller getController() {
		return conInstance;
	}

	/**
	 * The form and DAO are created before the scan because searchExmNoList reads through the DAO.
	 * The whole cascade fills all six lists before any combo box is set. When no exam number is
	 * found, the five dependent lists are reset to empty instead.
	 */
	public void init(String folderName) {
		// 폼, dao 생성
		form = new RViewYoyangDecision066Frm();
		dao = new SviewDAO();
		dir = folderName;

		// 새로운 작업 디렉토리 조회 결과 생성 및 그 디렉토리의 F130 파일의 심사차수번호 리스트 생성
		exmnoList = new Vector<String>();
		// Fills exmnoList and all three key maps; every later row lookup depends on these maps.
		getExmOrdNoList();

		// 생성된 심사차수번호 리스트에 대해 통보일자 리스트를 생성
		if (exmnoList.size() > 0) {
			// Starts the cascade from the first exam number; each deeper level then picks its own
			// first value.
			getNtcNoList(exmnoList.firstElement());
		} else {
			ntcdteList = new Vector<String>(); // 통보일자
			fomtpList = new Vector<String>(); // 서식구분
			rcvnoList = new Vector<String>(); // 접수번호
			dmdseqnoList = new Vector<String>(); // 청구일련번호
			corrnoList = new Vector<String>(); // 정산연번
		}
		
		// 최신 심사차수 컴보리스트 세팅
		setComboListExmForm();
		
		// 통보일자 이하 아이템 리스트 세팅 
		setComboListSpecForm("0");

		// 최신 심사차수번호, 통보일자에 맞는 자료 불러오기
		try {
			// firstElement throws NoSuchElementException when any list other than the settlement
			// serial list is empty, for example when a directory has no F130 rows; the catch only
			// logs it, and the form is still shown.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(),
					fomtpList.firstElement(), rcvnoList.firstElement(),
					dmdseqnoList.firstElement(), corrnoList.isEmpty() ? "" : corrnoList.firstElement());
		} catch(Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기 "+
					                " 설정 오류 err msg : "+e.getMessage());
		}

		//
		// 번호 및 항목 설정 완료, 폼 보기
		//
		form.viewForm();
	}

	/**
	 * 심사차수번호(통보차수번호) 리스트 생성 
	 * - F130.1: (position = 3, length = 8)
	 * - F130.2, F130.3: (position = 0, length = 8)
	 */
	public void getExmOrdNoList() {
		// F130.* 파일의 현재 조사 작업 디렉토리에서 심사차수번호 리스트 생성 
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
	}

	/**
	 * The name's digit selects the layout. For example, "F130.2".substring(5,6) is "2", so F130.2
	 * is keyed at offset 0 for 8 characters, while F130.1 is keyed at offset 3. A digit other than
	 * 1 to 3 matches no case and stores no map.
	 */
	private void searchExmNoList(String filename) {
		switch(Integer.parseInt(filename.substring(5,6))) {
		case 1:
			exmnoKeyMap1 = dao.getSamPosKey(dir ,filename, exmordnoStrtPos ,
					                        exmordnoLen, exmnoList);
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKey(dir ,filename, exmordnoStrtPos2 ,
                                            exmordnoLen2, exmnoList);
			break;
		case 3:
			exmnoKeyMap3 = dao.getSamPosKey(dir ,filename, exmordnoStrtPos2 ,
                                            exmordnoLen2, exmnoList);
			break;
		}
	}

	/** 메인 폼 업데이트 (심사차수 not가변) */
	public void setComboListExmForm() {
		// 심사차수만 업데이트 
		form.setComboList(exmnoList);
	}

	/** 통보일자, 서식구분, 접수번호, 청구일련번호 업데이트 (심사차수 가변) */
	public void setComboListSpecForm(String comkey) {
		// 그 외 항목들 업데이트
		form.setComboList(comkey, ntcdteList, fomtpList, 
				rcvnoList, dmdseqnoList, corrnoList);
	}
	
	//
	// 가장 최신의 심사차수번호를 기반으로 가능한 리스트들을 구함.
	// 
	public void getNtcNoList(String exmNo) {
		// Each level rebuilds its own list from scratch and then either descends with its first
		// value or clears every list below it. This way deeper lists never keep values from an
		// earlier selection.
		ntcdteList = new Vector<String>();

		// All three files contribute; a notice date found in more than one file is added only once
		// because of the contains check, and the first-seen order is kept.
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);

		if (ntcdteList.size() > 0) {
			// first element
			String ntcDte = ntcdteList.firstElement();
			// 후속 combo list set (fomtp, rcvno, dmndseq, corrn)
			getFomNoList(exmNo, ntcDte);
		} else { // 나머지 combo리스트 초기화
			fomtpList = new Vector<String>(); // 서식구분
			rcvnoList = new Vector<String>(); // 접수번호
			dmdseqnoList = new Vector<String>(); // 청구일련번호
			corrnoList = new Vector<String>(); // 정산연번
		}
	}

	/** exm으로 하는 search를 기반으로하는 fomtp리스트 설정 */
	public void getFomNoList(String exmNo, String ntcDte) {
		fomtpList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);

		// Only the first form type drives the deeper lists; receipt numbers for other form types
		// appear only when getRcvNoList is called with them.
		if (fomtpList.size() > 0) {
			String fomtp = fomtpList.firstElement();
			// 후속 combo list set (rcvno, dmndseq, corrn)
			getRcvNoList(exmNo, ntcDte, fomtp);
		} else { // 나머지 combo리스트 초기화
			rcvnoList = new Vector<String>(); // 접수번호
			dmdseqnoList = new Vector<String>(); // 청구일련번호
			corrnoList = new Vector<String>(); // 정산연번
		}
	}

	/** exm, ntc 기반 */
	public void getRcvNoList(String exmNo, String ntcDte, String fomTp) {
		rcvnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte, fomTp);
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp);

		if (rcvnoList.size() > 0) {
			String rcvNo = rcvnoList.firstElement();
			// 후속 combo list set (dmndseq, corrn)
			getDmdNoList(exmNo, ntcDte, fomTp, rcvNo);
		} else { // 나머지 combo리스트 초기화
			dmdseqnoList = new Vector<String>(); // 청구일련번호
			corrnoList = new Vector<String>(); // 정산연번
		}
	}

	/** exmF, ntcNo, fomNo 기반 */
	public void getDmdNoList(String exmNo, String ntcDte, 
			String fomTp, String rcvNo) {
		dmdseqnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte, fomTp, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo);

		if (dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			// 후속 combo list set (corrn)
			getCorrNoList(exmNo, ntcDte, fomTp, rcvNo, dmdseq);
		} else { // 나머지 combo리스트 초기화
			corrnoList = new Vector<String>(); // 정산연번
		}
	}

	/** exmF, ntcNo, fomNo, rcv, dmd 기반 */
	public void getCorrNoList(String exmNo, String ntcDte, 
			String fomTp, String rcvNo, String dmdSeq) {
		// 후속 combo list set (corrn), 정산연번은 F130.2, F130.3 에만 있음
		corrnoList = new Vector<String>();
		// F130.1 is skipped because its layout has no settlement serial; this is the last level,
		// so nothing below it needs clearing.
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
	}

	//
	// 멀티 파일의 통합적 rowList 추출
	//   - F130.1 : 3, 8 / F130.2, F130.3 : 0, 8 (exm Order Number and start pos)
	//
	private Vector<String> getListData(String filename, String exmNo) {

		// Picks the key-map value for exmNo from the map matching the file digit. The same digit
		// then selects the offset-3 layout for F130.1 or offset 0 for the others. A number missing
		// from the map leaves fpos null, since HashMap.get returns null.
		switch(Integer.parseInt(filename.substring(5,6))) {
		case 1:
			fpos = exmnoKeyMap1.get(exmNo);
			break;
		case 2:
			fpos = exmnoKeyMap2.get(exmNo);
			break;
		case 3:
			fpos = exmnoKeyMap3.get(exmNo);
			break;
		}
		if (filename.substring(5,6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, 
					                     exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, 
		                                 exmordnoLen2, fpos, exmNo);
		}
		
		// The returned vector is also kept in tempList, so the next call replaces it.
		return tempList;
	}

	/**
	 * Although the rows come from getPosEndData for exmNo, the exam number is read again from each
	 * row and compared, so only rows carrying exactly that 8-character value count. For example,
	 * an F130.1 row gives its exam number from characters 3 to 10 and its notice date from 11 to
	 * 18. An F130.2 row gives them from 0 to 7 and 8 to 15.
	 */
	private void searchComboListSub(String filename, String exmNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr, tempStr1;
		
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,
						exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
						+ ntcdteLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,
						exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2);
			}
			if (exmNo.equals(firstExmNo) && !(ntcdteList.contains(tempStr1))) {
				ntcdteList.add(tempStr1);
			}
		}
	}

	/**
	 * Same scan as the one-key version, adding form types only from rows whose exam number and
	 * notice date both match.
	 */
	private void searchComboListSub(String filename, String exmNo,
			String ntcDte) {
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr, tempStr1, tempStr2;
		
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,
						exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
						+ ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos
						+ fomtpLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,
						exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2
						+ fomtpLen2);				
			}
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& !(fomtpList.contains(tempStr2))) {
				fomtpList.add(tempStr2);
			}
		}
	}

	/**
	 * Adds receipt numbers from rows matching exam number, notice date and form type, without
	 * duplicates.
	 */
	private void searchComboListSub(String filename, String exmNo,
			String ntcDte, String fomTp) {
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr, tempStr1, tempStr2, tempStr3;

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,
						exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
						+ ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos
						+ fomtpLen);
				tempStr3 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos
						+ rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,
						exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2
						+ fomtpLen2);
				tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
						+ rcvnoLen2);
			}
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& fomTp.equals(tempStr2) && !(rcvnoList.contains(tempStr3))) {
				rcvnoList.add(tempStr3);
			}
		}
	}

	/**
	 * Adds claim serials from rows matching the first four keys; on F130.1 these are read at 30 to
	 * 32, on the others at 27 to 29.
	 */
	private void searchComboListSub(String filename, String exmNo,
			String ntcDte, String fomTp, String rcvNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr, tempStr1, tempStr2, tempStr3, tempStr4;

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,
						exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
						+ ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos
						+ fomtpLen);
				tempStr3 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos
						+ rcvnoLen);
				tempStr4 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos
						+ dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,
						exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2
						+ fomtpLen2);
				tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
						+ rcvnoLen2);
				tempStr4 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
						+ dmdseqnoLen2);				
			}
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& fomTp.equals(tempStr2) && rcvNo.equals(tempStr3)
					&& !(dmdseqnoList.contains(tempStr4))) {
				dmdseqnoList.add(tempStr4);
			}
		}
	}
	
	/**
	 * Reads the F130.2 and F130.3 layout without checking the file digit, since getCorrNoList only
	 * calls it for those files. A row shorter than 40 characters throws
	 * StringIndexOutOfBoundsException at the settlement-serial substring.
	 */
	private void searchComboListSub(String filename, String exmNo,
			String ntcDte, String fomTp, String rcvNo, String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);
		// F130.2, F130.3 만을 위한 변수 선언
		String firstExmNo, tempStr, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2,
					exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
					+ ntcdteLen2);
			tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2
					+ fomtpLen2);
			tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
					+ rcvnoLen2);
			tempStr4 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
					+ dmdseqnoLen2);
			tempStr5 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 
					+ corrnoLen2);
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& fomTp.equals(tempStr2) && rcvNo.equals(tempStr3)
					&& dmdSeq.equals(tempStr4) && !(corrnoList.contains(tempStr5))) {
				corrnoList.add(tempStr5);
			}
		}
	}

	/**
	 * 사용자가 폼의 데이터를 요청했을 때.
	 */
	public void loadForm(String exmOrdno, String ntcNo, String fomlNo, String rcvNo,
			String dmdSeqNo, String corrqNo) throws Exception {
		
		// 해당하는 F130.* 조사자료 불러옴
		getChoiceData(spFileName1, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		// Each file fills its own form section; an exception from a setForm call is caught inside
		// getChoiceData and only logged, so the next file still loads.
		getChoiceData(spFileName2, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
	}
	
	//
	// 해당하는 데이터를 DAO를 통해서 불러오고 controller에서 처리
	//   - 파라미터 : filename, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo
	//
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, 
			String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) 
					throws Exception {
		switch(Integer.parseInt(filename.substring(5,6))) {
		case 1:
			fpos = exmnoKeyMap1.get(exmOrdno);
			break;
		case 2:
			fpos = exmnoKeyMap2.get(exmOrdno);
			break;
		case 3:
			fpos = exmnoKeyMap3.get(exmOrdno);
			break;
		}		
		// Collects the rows that match every selected key after the exam number; the exam number
		// is not compared again here.
		Vector<String> listRowData = new Vector<String>();
		String str;

		/*
		 * 해당하는 심사차수번호의 행들을 가져옴
		 */
		if (filename.substring(5,6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, 
                                         exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, 
                                         exmordnoLen2, fpos, exmOrdno);
		}		

		ite = tempList.iterator();
		while (ite.hasNext()) {
			str = ite.next();
			// F130.1 파일에 대해서
			if (filename.substring(5, 6).equals("1")) {
				// F130.1 rows are matched on four keys only; corrqNo is not read because this
				// layout has no settlement serial.
				if (ntcNo.equals(str.substring(ntcdteStrtPos,
						ntcdteStrtPos + ntcdteLen))
						&& fomlNo.equals(str.substring(fomtpStrtPos, fomtpStrtPos
								+ fomtpLen))
						&& rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos
								+ rcvnoLen))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,
								dmdseqnoStrtPos + dmdseqnoLen))) {
					listRowData.add(str);
				}
			} 
			// F130.2, F130.3 파일에 대해서
			else {
				// F130.2 and F130.3 rows must also match the settlement serial at characters 30 to
				// 39.
				if (ntcNo.equals(str.substring(ntcdteStrtPos2,
						ntcdteStrtPos2 + ntcdteLen2))
						&& fomlNo.equals(str.substring(fomtpStrtPos2, fomtpStrtPos2
								+ fomtpLen2))
						&& rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2
								+ rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
								dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& corrqNo.equals(str.substring(corrnoStrtPos2, 
								corrnoStrtPos2 + corrnoLen2))) {
					listRowData.add(str);
				}
			} 
		}
		/*
		 * 해당 리스트에 있는 각 필드에 대해 분리하여 폼에 넣음.
		 */
		try {
			// Called even when nothing matched, in which case the section receives an empty
			// vector.
			switch(Integer.parseInt(filename.substring(5,6))) {
			case 1:
				form.setForm1(listRowData);
				break;
			case 2:
				form.setForm2(listRowData);
				break;
			case 3:
				form.setForm3(listRowData);
				break;
			}		
		}catch(Exception e) {
			logger.error("getChoiceData() Error Message : "+e.getMessage()); 
		}
	}
	
	
	/**
	 * poi 라이브러리를 활용하여 excel파일로 저장. 
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1
			 , ArrayList<String> data2
			 , ArrayList<String> data3, String exmOrdno, String ntcNo, String fomlNo, 
			 String rcvNo, String dmdSeqNo, String corrqNo) {
	
		// excel 저장할 파일 선언
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		// Writes to fname.xls inside the dir parameter; FileOutputStream replaces an existing file
		// of that name. data1 must hold at least 12 entries and data2 at least 3, since the layout
		// below reads those indexes.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();

		// CellStyle 설정
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		// Sheet create and name setting
		HSSFSheet sheet = wb
				.createSheet("요양(의료)급여비용결정서(ver.066)");

		// 공통데이터
		String[] common = { "정산심사차수", "정산통보일자", "서식구분", "접수번호", "청구서일련번호", "정산연번" };

		// 1열 (문서완료일자, 기호, 명칭, 지원코드, 심사차수, 청구번호, 보험자구분, 문서번호, 통보자, 담당자, 정산담당전화번호, 안내사항)
		String[] title1 = { "문서완료일자", "요양기관기호", "요양기관명칭", "지원코드", "심사차수",
				"청구번호", "보험자구분", "문서번호", "통보자", "담당자", "정산담당전화번호", "안내사항" };
		// 2열 (정산심사결정차액합계, 관련근거, 참조란)
		String[] title2 = { "정산심사결정차액합계", "관련근거", "참조란" };

		// 3열 (명세서일련번호, 수진자성명, 정산심사결정차액, 결정내용)
		String[] title3 = { "명세서일련번호", "수진자성명", "정산심사결정차액", "결정내용" };

		//
		// Sheet Title create and setting
		//
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// Row 0 holds fname as the sheet title, merged across columns 0 to 11, the full width
		// every block below uses.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

		//
		// 공통 데이터 set -> 1: value, 0 : title
		//
		for (int i = 0; i < common.length; i++) {
			// Row 1 alternates label and value: label i goes to column 2*i and its value to 2*i+1.
			// For example, the receipt number label (i = 3) sits at column 6 and rcvNo at column
			// 7.
			ex.setText(ex.getCell(sheet, 1, 2 * i), common[i]);
			ex.getCell(sheet, 1, 2 * i).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1, 2 * i + 1).setCellStyle(styles.get("cell"));
		}
		
		//
		// 공통 데이터 값 삽입
		//
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcNo);
		ex.setText(ex.getCell(sheet, 1, 5), fomlNo);
		ex.setText(ex.getCell(sheet, 1, 7), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 9), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 11), corrqNo);
		
		//
		// title cell set (from 3 row)
		//
		int row = 3;
		// Title1 layout: entries 0 to 7 take one column each (columns 0 to 7) starting at row 3.
		// Entry 8 takes columns 8 and 9 through two merges, entries 9 and 10 land on columns 10
		// and 11, and the last entry drops to row 5.
		int p = 0; // start point
		 
		for (int i = 0; i < title1.length; i++) {
			if (i == 8) {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(
						styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p,
						p + 1));
				
				// Advances by two because entry 8 spans columns 8 and 9, so entry 9 starts at
				// column 10.
				p = p + 2;
			} else if (i == title1.length - 1) {
				// The last entry gets a four-row block, rows 5 to 8, with its label merged down
				// column 0 and data1.get(11) merged over columns 1 to 11.
				row += 2;
				p = 0;
		
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				for(int idx = 0; idx< 4; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));
					
					for (int j=1; j<12; j++) {
						ex.getCell(sheet, row + idx, p+j).setCellStyle(styles.get("cell3"));
					}
				}
				
				ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p + 1,
						p + 11));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));
				p++;
			}
		}
		
		//
		// title2 의 cell set
		//
		row = row + 5;
		// Title2 starts from row 10 (5 + 5). The first two entries step two rows each, to rows 12
		// and 14, each with its value merged over columns 1 to 11. The last entry takes the
		// four-row block at rows 15 to 18.
		int p2 = 0;
		
		for (int i = 0; i < title2.length; i++) {
			if (i == title2.length - 1) {
				row++;
				p2 = 0;
		
				ex.setText(ex.getCell(sheet, row, p2), title2[i]);
				for(int idx = 0; idx< 4; idx++) {
					ex.getCell(sheet, row + idx, p2).setCellStyle(styles.get("common"));
					
					for (int j=1; j<12; j++) {
						ex.getCell(sheet, row + idx, p2+j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p2 + 1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p2, p2));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p2 + 1,
						p2 + 11));
			} else {
				row += 2;
				p2 = 0;
		
				ex.setText(ex.getCell(sheet, row, p2), title2[i]);
				ex.getCell(sheet, row, p2).setCellStyle(styles.get("common"));
				ex.setText(ex.getCell(sheet, row, p2 + 1), data2.get(i));
				for (int idx=1; idx<12; idx++) {
					ex.getCell(sheet, row, p2+idx).setCellStyle(styles.get("cell"));
				}
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p2 + 1,
						p2 + 11));
		
				p2++;
			}
		}

		//
		// title3 의 cell set
		//
		row = row + 5;
		
		// The title3 header sits at row 20 (15 + 5): three single labels in columns 0 to 2 and the
		// decision-text label merged over columns 3 to 11.
		for (int i=0; i<title3.length; i++) {
			
			if (i == 3) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				
				for (int j=0; j<9; j++) {
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				
				sheet.addMergedRegion(new CellRangeAddress(row,row,i,i+8));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}

		//
		// title3 list에 대한 cell
		//
		row = row + 1;
		// Detail rows begin at row 21, directly under the title3 header; the returned row replaces
		// the running row index.
		row = ex.mergeSelectCell(data3, 4, row, 3, 8, 1, sheet, styles.get("cell2"));

		//
		// Auto Resizing
		//
		row = row + 1;
		// Only columns 0 to 3 are auto-sized, since title3 has four entries. Each is then widened
		// by 2000 units of 1/256 character, about 7.8 characters.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 5) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			}
		}
		
		//
		// write this workbook
		//
		FileOutputStream fileOut = null;
		try {
			// One success or failure message is shown, and the stream is closed in finally whether
			// or not the write succeeded; a failed close is only logged.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
