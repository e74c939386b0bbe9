/*
 * Browses fixed-width records from four files named F080.1 to F080.4 in one folder, and exports a
 * chosen record set to an .xls workbook. init scans all four files for the first key column, the
 * exmno. A chain of get*List methods then narrows eight key fields one level at a time: each level
 * refills the next level's Vector from the matching rows and picks its first entry as the default.
 * loadForm then filters each file's rows by the chosen keys and hands them to the form's four
 * panels. The per-file key maps, the row offsets and the scratch fields fpos, tempList and ite are
 * instance state shared by every method, and the folder is a static field set by init, so init
 * must run before any other call.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptETC085Frm;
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
 * Every caller reaches the one instance through getController, because the constructor is private;
 * all screens therefore share the same lists, maps and form.
 */
public class RViewOutPrescriptETC085Controller {
	private static final Logger logger = Logger.getLogger(RViewOutPrescriptETC085Controller.class);
	
	/**
	 * Created eagerly when the class loads, so getController never returns null.
	 */
	private static RViewOutPrescriptETC085Controller conInstance = new RViewOutPrescriptETC085Controller();
	
	private RViewOutPrescriptETC085Frm form;
	private SviewDAO dao;
	
	/**
	 * Candidate values for the eight combo boxes, from exmnoList down to prscpnoList. Each
	 * narrower list depends on the first value of every list above it. The lists are reassigned to
	 * new Vector objects rather than cleared, so any holder of an earlier reference keeps the old
	 * contents.
	 */
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> corrnoList;
	public Vector<String> corrseqnoList;
	public Vector<String> specseqnoList;
	public Vector<String> prscpnoList;
	
	/**
	 * Scratch fields that getListData, getChoiceData and every searchComboListSub overload
	 * overwrite. Their values only mean something right after the call that set them.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * One map per file, filled by searchExmNoList from dao.getSamPosKey and keyed by exmno. The
	 * value looked up for an exmno is passed on to dao.getPosEndData as fpos.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;

	private RViewOutPrescriptETC085Controller() {}
	
	public static RViewOutPrescriptETC085Controller getController() {
		return conInstance;
	}
	
	/**
	 * The character at index 5 of each name, 1 to 4, is what every switch and comparison below
	 * uses to pick the key map, the record layout and the form panel.
	 */
	String spFileName1 = "F080.1";
	String spFileName2 = "F080.2";
	String spFileName3 = "F080.3";
	String spFileName4 = "F080.4";
	
	/**
	 * Holds the current file's map entry for the exmno being read. HashMap.get leaves it null when
	 * that file's map has no such key, and the null is passed on to the dao as it is.
	 */
	private String fpos;
	/**
	 * Static, so the folder set by the last init call applies to every later read. saveExcelFile
	 * takes its own dir parameter, which shadows this field.
	 */
	static String dir;
	
	/**
	 * Record layout of F080.1. Each field is read as substring(start, start + length), so exmno is
	 * characters 3 to 10 and dmdseqno ends at index 29 exclusive; a row shorter than that makes
	 * substring throw.
	 */
	int exmordnoStrtPos = 3;		// F080.1의 exmno
	int exmordnoLen = 8;			// F080.1의 exmno
	int ntcdteStrtPos = 11;		// ntcdte
	int ntcdteLen = 8;			// ntcdte
	int rcvnoStrtPos = 19;		// rcvno
	int rcvnoLen = 7;				// rcvno
	int dmdseqnoStrtPos = 26;	// dmdseqno
	int dmdseqnoLen = 3;			// dmdseqno
	
	/**
	 * Record layout shared by F080.2 to F080.4, starting at index 0. The fields run back to back:
	 * for example corrno starts at 26 and its 10 characters end where corrseqno starts at 36, and
	 * prscpno ends at index 60. Only these three files are ever parsed with these offsets, and the
	 * deeper fields only from the files that are searched for them.
	 */
	int exmordnoStrtPos2 = 0;		// spFileName2 ~ 4의 exmordno
	int exmordnoLen2 = 8;			// spFileName2 ~ 4의 exmordno
	int ntcdteStrtPos2 = 8;			// ntcdte
	int ntcdteLen2 = 8;				// ntcdte
	int rcvnoStrtPos2 = 16;			// rcvno
	int rcvnoLen2 = 7;				// rcvno
	int dmdseqnoStrtPos2 = 23;		// dmdseqno
	int dmdseqnoLen2 = 3;			// dmdseqno
	int corrnoStrtPos2 = 26;		// corrno
	int corrnoLen2 = 10;			// corrno
	int corrseqnoStrtPos2 = 36;		// corrseqno
	int corrseqnoLen2 = 6;			// corrseqno
	int specseqnoStrtPos2 = 42;		// specseqno
	int specseqnoLen2 = 5;			// specseqno
	int prscpgrntnoStrtPos2 = 47;		// prscpno
	int prscpgrntnoLen2 = 13;			// prscpno
	 
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 화면초기화
	 *   </pre>
	 */	
	public void init(String folderName) {
		// Each init builds a new form and dao, so a repeated call drops the previous window, and
		// every key map is rebuilt below.
		form = new RViewOutPrescriptETC085Frm();
		dao = new SviewDAO();
		// Every dao call in this class reads from this folder until init is called again.
		dir = folderName;

		// exmnoList must exist before getExmOrdNoList, because each searchExmNoList call hands it
		// to dao.getSamPosKey to collect the values.
		exmnoList = new Vector<String>();
		
		getExmOrdNoList();				
		
        // Selects the first exmno and cascades down through getNtcDteList, which defaults each
        // narrower level to its first value. With no exmno at all, every dependent list is created
        // empty, so the combo setup below never gets a null list.
        if (exmnoList.size() > 0) {
			getNtcDteList(exmnoList.firstElement());
		}
		else {		
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
		
		// The combo boxes are filled from the lists as they stand after the cascade, so they show
		// the defaults chosen above.
		setComboListExmForm();
		setComboListSpecForm("0");
		
		// firstElement throws NoSuchElementException on any empty list, and all eight arguments
		// are evaluated before loadForm runs. For example, when the chosen exmno has rows only in
		// F080.1, corrnoList is empty, so no panel is filled and only the error is logged.
		// Exceptions thrown from getChoiceData also end up here.
		try {
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement(), 
					 dmdseqnoList.firstElement(), corrnoList.firstElement(), corrseqnoList.firstElement(), 
					 specseqnoList.firstElement(), prscpnoList.firstElement());			
		} 
		catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		
		// Runs whether or not loading succeeded, so the window always opens, with empty panels
		// after a failure.
		form.viewForm();
		
		return;
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 심사차수번호 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getExmOrdNoList() {
		// All four files add to the same exmnoList, so its entries follow the file order F080.1 to
		// F080.4, and each call also sets that file's key map.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
	}
	
	
	
	/**
	 * Picks the layout by the file digit: F080.1 keys sit at offset 3 and the other files' keys at
	 * offset 0, both 8 characters long. A digit outside 1 to 4 matches no case and leaves every
	 * map untouched, while a non-digit makes Integer.parseInt throw NumberFormatException.
	 */
	private void searchExmNoList(String filename) {
		// 파일명 끝자리(1~4)로 파일 구분
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:		exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
				break;
			case 2:		exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
				break;
			case 3:		exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
				break;
			case 4:		exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
				break;
		}		
	}


	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 심사차수번호 콤보박스 아이템 생성
	 *   </pre>
	 */
	public void setComboListExmForm() {
		// Gives the form the current exmnoList reference, so it must be called again after
		// exmnoList is reassigned.
		form.setComboList(exmnoList);
	}

	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 심사차수번호 탭 - 명세서일련번호 관련 콤보박스 아이템 생성
	 *   </pre>
	 */
	public void setComboListSpecForm(String comkey) {
		// Passes all seven dependent lists at once, so the form receives one consistent state of
		// the cascade.
		form.setComboList(comkey	, 	ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList, prscpnoList);
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 통보일자 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getNtcDteList(String exmNo) {
		// Starts a fresh list, then each file's rows for exmNo add their ntcdte values in
		// first-seen order. The first value found becomes the default and the cascade continues.
		// An empty result empties every list below it, so none of them keeps values from an
		// earlier selection.
		ntcdteList = new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		
		if (ntcdteList.size() > 0) {
			String ntcDte = ntcdteList.firstElement();
		
			getRcvNoList(exmNo, ntcDte);
		}
		else {
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
	
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 접수번호 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		// Same pattern one level down: it collects the rcvno values for the exmNo and ntcDte pair,
		// and the first one drives getDmdSeqNoList.
		rcvnoList = new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);
		
		if (rcvnoList.size() > 0) {
			String rcvNo = rcvnoList.firstElement();
			
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		}
		else {
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 청구서일련번호 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		// All four files carry dmdseqno, so all four are searched; the first value drives
		// getCorrNoList.
		dmdseqnoList = new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
						
		if (dmdseqnoList.size() > 0) {			
			String dmdseq = dmdseqnoList.firstElement();					
						
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		}
		else {
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 정산연번 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		// Only F080.2 to F080.4 are searched here, since their rows are read with the offsets that
		// hold corrno, while the F080.1 layout ends at dmdseqno.
		corrnoList = new Vector<String>();
		
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
				
		if (corrnoList.size() > 0) {			
			String corrNo = corrnoList.firstElement();
			
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);	
		}		
		else {
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 정산일련번호 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		// corrseqno is collected from F080.3 and F080.4 only, so a selection whose rows are only
		// in F080.2 leaves this list, specseqnoList and prscpnoList empty.
		corrseqnoList = new Vector<String>();
		
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
				
		if (corrseqnoList.size() > 0) {					
			String corrSeqNo = corrseqnoList.firstElement();
			
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		}
		else {
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 명세서일련번호 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
		// Again only F080.3 and F080.4 are searched, and all six keys above must match for a
		// specseqno to be taken.
		specseqnoList = new Vector<String>();
		
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
				
		if (specseqnoList.size() > 0) {				
			String specseqNo = specseqnoList.firstElement();

			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
		}
		else {
			prscpnoList = new Vector<String>();
		}
	}

	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 처방전교부번호 정보를 담은 벡터 생성한다.
	 *   </pre>
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specseqNo) {
		// The last level reads only F080.4 and has nothing below it to cascade into.
		prscpnoList = new Vector<String>();
		
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
		
		return;
	}

	/**
	 * Looks up the file's map entry for exmNo into fpos, then asks the dao for that file's rows,
	 * passing the key offset and length of the file's layout. The result is stored in the shared
	 * tempList field before it is returned.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:		fpos = exmnoKeyMap1.get(exmNo);
				break;
			case 2:		fpos = exmnoKeyMap2.get(exmNo);
				break;
			case 3:		fpos = exmnoKeyMap3.get(exmNo);
				break;
			case 4:		fpos = exmnoKeyMap4.get(exmNo);
				break;
		}
		
		// Layout choice by digit: only F080.1 uses the offset-3 key position.
		if (filename.substring(5, 6).equals("1")	)
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		
		return tempList;
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 통보일자 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo) {		
		// Every overload checks the exmno of each row again before taking a value, so rows for
		// other exmnos are skipped. The contains check keeps each value once, in first-seen order:
		// rows carrying ntcdte A, B, A give the list [A, B].
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			// F080.1 rows use the offset-3 layout, all other files the offset-0 layout.
			if (filename.substring(5, 6).equals("1")	) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);		// 통보일자					
			}
			else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);		// 통보일자							
			}				
			
			if (exmNo.equals(firstExmNo)) {
				if (!ntcdteList.contains(tempStr1))
					ntcdteList.add(tempStr1);
			}
		}
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 접수번호 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {		
		// Adds a rcvno only when both exmNo and ntcDte match, so rcvnoList holds only the receipts
		// for the selected date.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1, tempStr2;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			if (filename.substring(5, 6).equals("1")	) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);		// 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);				// 접수번호
			}
			else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);		// 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);				// 접수번호
			}				
			
			if (exmNo.equals(firstExmNo)) {
				if (ntcDte.equals(tempStr1)) {
					if (!rcvnoList.contains(tempStr2))
						rcvnoList.add(tempStr2);
				}
			}
		}
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 청구서일련번호 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {		
		// All three parent keys must match before a dmdseqno is added, and the F080.1 branch reads
		// it at offset 26 while the other files use offset 23.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1, tempStr2, tempStr3;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			if (filename.substring(5, 6).equals("1")	) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);		// 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);				// 접수번호
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);	// 청구서일련번호
			}
			else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);		// 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);				// 접수번호
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);	// 청구서일련번호
			}			
			
			if (exmNo.equals(firstExmNo)) {
				if (ntcDte.equals(tempStr1)) {
					if (rcvNo.equals(tempStr2)) {
						if (!dmdseqnoList.contains(tempStr3)) {
							dmdseqnoList.add(tempStr3);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 정산연번 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {		
		// This overload is only called for F080.2 to F080.4, so it always reads the offset-0
		// layout without checking the file digit. A row shorter than 36 characters makes substring
		// throw StringIndexOutOfBoundsException.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);		// 통보일자
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);				// 접수번호
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);	// 청구서일련번호
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);		// 정산연번
			
			if (exmNo.equals(firstExmNo)) {
				if (ntcDte.equals(tempStr1)) {
					if (rcvNo.equals(tempStr2)) {
						if (dmdSeq.equals(tempStr3)) {
							if (!corrnoList.contains(tempStr4)) {
								corrnoList.add(tempStr4);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 정산일련번호 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {		
		// Called for F080.3 and F080.4 only, and each row must be at least 42 characters long for
		// the corrseqno read.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);		// 통보일자
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);				// 접수번호
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);	// 청구서일련번호
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);		// 정산연번
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);	// 정산일련번호
			
			if (exmNo.equals(firstExmNo)) {
				if (ntcDte.equals(tempStr1)) {
					if (rcvNo.equals(tempStr2)) {
						if (dmdSeq.equals(tempStr3)) {
							if (corrNo.equals(tempStr4)) {
								if (!corrseqnoList.contains(tempStr5)) {
									corrseqnoList.add(tempStr5);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 명세서일련번호 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {		
		// Called for F080.3 and F080.4 only, and each row must reach index 47 for the specseqno
		// read.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5, tempStr6;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);		// 통보일자
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);				// 접수번호
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);	// 청구서일련번호
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);		// 정산연번
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);	// 정산일련번호
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);	// 명세서일련번호						
			
			if (exmNo.equals(firstExmNo)) {
				if (ntcDte.equals(tempStr1)) {
					if (rcvNo.equals(tempStr2)) {
						if (dmdSeq.equals(tempStr3)) {
							if (corrNo.equals(tempStr4)) {
								if (corrSeqNo.equals(tempStr5)) {
									if (!specseqnoList.contains(tempStr6)) {
										specseqnoList.add(tempStr6);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : 처방전교부번호 FILE용 콤보박스 아이템 생성
	 *   </pre>
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specSeqNo) {		
		// Reads F080.4 rows up to index 60, and all seven keys must match before a prscpno is
		// added once to prscpnoList.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5, tempStr6, tempStr7;
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					// 통보일자
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);						// 접수번호
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);			// 청구서일련번호
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);					// 정산연번
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);	// 정산일련번호
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);	// 명세서일련번호
			tempStr7 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2);	// 처방전교부번호
			
			if (exmNo.equals(firstExmNo)) {
				if (ntcDte.equals(tempStr1)) {
					if (rcvNo.equals(tempStr2)) {
						if (dmdSeq.equals(tempStr3)) {
							if (corrNo.equals(tempStr4)) {
								if (corrSeqNo.equals(tempStr5)) {
									if (specSeqNo.equals(tempStr6)) {
										if (!prscpnoList.contains(tempStr7)) {
											prscpnoList.add(tempStr7);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/*
	  * 자료정보 가져와서 표시
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo, String prscpNo) throws Exception {
		
		// Files are filled in order F080.1 to F080.4. An exception from one getChoiceData stops
		// the later files, because only the form calls inside it are caught.
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
	}
	
	/**
	 *   <pre>
	 *   파일명 : RViewOutPrescriptETC085Controller.java
	 *   설명 : choice data 분석
	 *   </pre>
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
							   String corrNo, String corrSeqNo, String specSeqNo, String prscpNo) throws Exception {
		// Fetches the rows for exmOrdno the same way getListData does, then keeps the rows whose
		// keys match the selection. Each file is filtered only by the keys its layout carries, so
		// F080.1 checks three keys and F080.4 checks all seven below the exmno.
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:		fpos = exmnoKeyMap1.get(exmOrdno);
				break;
			case 2:		fpos = exmnoKeyMap2.get(exmOrdno);
				break;
			case 3:		fpos = exmnoKeyMap3.get(exmOrdno);
				break;
			case 4:		fpos = exmnoKeyMap4.get(exmOrdno);
				break;
		}
		
		// A local Vector rather than a field, so each panel gets its own list of rows.
		Vector<String> listRowData = new Vector<String>();
		
		if (filename.substring(5, 6).equals("1")	) 
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);			
		else tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);			
		
		// Rows are not compared with exmOrdno here; only the keys below it are matched.
		ite = tempList.iterator();
		
		while (ite.hasNext()) {	
			String rowData = ite.next();
						
			// F080.2 matches down to corrno, F080.3 adds corrseqno and specseqno, and any other
			// digit is treated as F080.4, which also compares prscpno.
			if (filename.substring(5, 6).equals("1")	) {
				if (ntcNo.equals(rowData.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen))) {
					if (rcvlNo.equals(rowData.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen))) {
						if (dmdSeqNo.equals(rowData.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))) {
							listRowData.add(rowData);
						}
					}
				}
			}
			else if (filename.substring(5, 6).equals("2")) {
				if (ntcNo.equals(rowData.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))) {
					if (rcvlNo.equals(rowData.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))) {
						if (dmdSeqNo.equals(rowData.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))) {
							if (corrNo.equals(rowData.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))) {
								listRowData.add(rowData);
							}
						}
					}
				}
			}
			else if (filename.substring(5, 6).equals("3")) {
				if (ntcNo.equals(rowData.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))) {
					if (rcvlNo.equals(rowData.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))) {
						if (dmdSeqNo.equals(rowData.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))) {
							if (corrNo.equals(rowData.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))) {
								if (corrSeqNo.equals(rowData.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2))) {
									if (specSeqNo.equals(rowData.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))) {
										listRowData.add(rowData);
									}
								}
							}
						}
					}
				}
			}
			else {
				if (ntcNo.equals(rowData.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))) {
					if (rcvlNo.equals(rowData.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))) {
						if (dmdSeqNo.equals(rowData.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))) {
							if (corrNo.equals(rowData.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))) {
								if (corrSeqNo.equals(rowData.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2))) {
									if (specSeqNo.equals(rowData.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))) {
										if (prscpNo.equals(rowData.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2))) {
											listRowData.add(rowData);
										}
									}
								}
							}
						}
					}
				}
			}			
		}
		
		// Only errors from the form's set methods are caught and logged here; a failed lookup or
		// substring above propagates to loadForm's caller.
		try {	
			switch (Integer.parseInt(filename.substring(5, 6))) {
				case 1:		form.setForm1(listRowData);
					break;
				case 2:		form.setForm2(listRowData);
					break;
				case 3:		form.setForm3(listRowData);
					break;
				case 4:		form.setForm4(listRowData);
					break;
			}
		}
		catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * 전달받은 데이터를 excel파일로 저장하는 메서드
	 */
	private String excel;
	/**
	 * Lays out one sheet from top to bottom, carrying the local row counter through every ExcelCom
	 * call. Each helper returns the next row to write, and the extra row++ steps leave a blank row
	 * between sections. Each data list is copied into an array read in the order of its title
	 * array, and the cell widths of every block add up to 16 columns, matching the merged title
	 * and the column sizing loop.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, 
			ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4_1, ArrayList<String> data4_2,
			String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo,
			String corrNo, String corrSeqNo, String specSeqNo, String prscpSeqNo) {
		// The path is built from the dir parameter, not the static folder from init, joined with
		// fname plus .xls, and is kept in a field as well as used for the output stream below.
		excel = new File(dir, fname+".xls").getAbsolutePath();
    	
		HSSFWorkbook wb = new HSSFWorkbook();
	    ExcelCom ex = ExcelCom.getCom();
	    
	    Map<String, HSSFCellStyle> styles = ex.createStyles(wb);	    
	    HSSFSheet sheet = wb.createSheet("원외처방약제비 심사결과(추가)통보서(Ver.081)");
	    
	    //title col
	    HSSFRow titleRow = sheet.createRow(0);
	    titleRow.setHeightInPoints(35);
	    HSSFCell titleCell = titleRow.createCell(0);
	    ex.setText(ex.getCell(sheet, 0, 0), fname);
	    titleCell.setCellStyle(styles.get("title"));
	    // The title spans columns 0 to 15, the same 16 columns that each later block fills.
	    sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 15));
	    	    
	    // 작성할 행
	    int row = 1;
	    
	    // 공통 데이터
	    String[] common = 
	    { 
	    		"정산심사차수(통보번호)", "정산통보일자", "접수번호", "청구서일련번호", 
	    		"정산연번", "정산일련번호", "명세서일련번호", "처방전발급번호"};	    
	    String[] common_data = { exmOrdno, ntcDte, rcvNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpSeqNo };
	    int[] commonSize = { 1,1,1,1,1,1,1,1};
	    
	    // The eight selected keys are written with their labels first, in the same order as the
	    // combo cascade.
	    row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1, sheet, styles);
	    
	    row++;
	    
	    // 요양기관 데이터	    
	    String[] cData1 = new String[data1.size()];
	    data1.toArray(cData1);

	    String[] title1 = { "서식번호", "요양(의료급여)기관기호", "지원코드", "심사차수", 
	    		"청구번호", "묶음번호", "접수년도", "청구단위구분", "보험자(의료급여)종별 구분"};
	    // The widths 1+2+2+1+2+2+2+2+2 make 16 columns.
	    int[] cellSize1 = { 1,2,2,1,2,2,2,2,2};
	        
	    //item_title
	    row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));	    
	    //item
	    row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));	    
	    row++;
	    
	    // 통보자 데이터
	    
	    String[] cData2 = new String[data2.size()];
	    data2.toArray(cData2);
	    	    
	    String[] title2 = { "통보자", "정산담당부", "정산담당자", "정산담당번호", 
	    		"정산업무(사유)코드", "정산업무명(정산사유)", "정산담당자전화번호" };
	    // 3+3+2+2+2+2+2 again make 16 columns, with the first seven values of cData2 under these
	    // titles.
	    int[] cellSize2 = { 3,3,2,2,2,2,2};
	        
	    //item_title
	    row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));	    
	    //item
	    row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet, styles.get("cell"));	    
	    // Writes a label row and moves the counter past it with the postfix increment.
	    ex.setText(ex.getCell(sheet, row++, 0), " * 심사결정(추가)합계");
	    String[] title2_sub1 = { "본인부담환급금합계", "보훈 본인부담환급금합계", "환수금액 합계",
	    		"요양기관 환수금합계", "보험자부담 환수금합계", "보훈부담 환수금합계",
	    		"심사결정금액합계", "건수합계" };
	    int[] cellSize2_sub1 = { 2,2,2,2,2,2,2,2};
	    	    
	    //item_title
	    row = ex.setExcelData(title2_sub1, 0, cellSize2_sub1, row, false, sheet, styles.get("common"));	    
	    //item
	    row = ex.setExcelData(cData2, 7, cellSize2_sub1, row, false, sheet, styles.get("cell"));	    
	    String[] title2_sub2 = { "참조란"};
	    int[] cellSize2_sub2 = { 15 };
	    // The reference text is read from cData2 index 15, right after the totals.
	    row = ex.setExcelRowData(title2_sub2, cData2, 15, cellSize2_sub2, row, 2, sheet, styles);
	    
	    row++;
	    
	    // 수진자 데이터
	    String[] cData3 = new String[data3.size()];
	    data3.toArray(cData3);
	    	    
	    String[] title3 = { "수진자성명", "가입자성명", "보장기관기호",	"증번호(보장시설 및 노숙인시설기호)",
	    		"의료급여종별구분", "공상등구분", "본인부담환급금", "보훈 본인부담환급금", "요양기관환수금(계)", 
	    		"보험자부담 환수금", "보훈부담 환수금", "공란"};
	    // These widths also sum to 16 across the twelve titles.
	    int[] cellSize3 = { 1,1,2,1,1,1,1,1,1,2,2,2};
	    	    
	    //item_title
	    row = ex.setExcelData(title3,0, cellSize3, row, false, sheet, styles.get("common"));	    
	    //item
	    row = ex.setExcelData(cData3,0, cellSize3, row, false, sheet, styles.get("cell"));	    
	    String[] title3_sub1 = { "비고(조정내역)" };
	    int[] cellSize3_sub1 = { 15 };
	    // title3 covers cData3 indices 0 to 11, so the remark is taken from index 12.
	    row = ex.setExcelRowData(title3_sub1, cData3, 12, cellSize3_sub1, row, 2, sheet, styles);
	    
	    row++;
	    
	    // 조제기관 데이터, 조정 데이터
	    String[] cData4_1 = new String[data4_1.size()];
	    data4_1.toArray(cData4_1);
	    String[] cData4_2 = new String[data4_2.size()];
	    data4_2.toArray(cData4_2);
	    
	    ex.setText(ex.getCell(sheet, row++, 0), " * 조제기관정보");
	    
	    String[] title4_1 = { "조제기관기호", "조제기관명", "조제기관접수번호", "조제기관접수년도", 
	    		"조제기관명일련번호"};
	    // 3+3+3+3+4 make 16 columns for the five dispensing fields.
	    int[] cellSize4_1 = { 3,3,3,3,4 };
	        
	    //item_title
	    row = ex.setExcelData(title4_1, 0, cellSize4_1, row, false, sheet, styles.get("common"));	    
	    //item
	    row = ex.setExcelData(cData4_1, 0, cellSize4_1, row, false, sheet, styles.get("cell"));	    
	    String[] title4_2 = { "줄", "조정사유", "조정상세사유", "의약품코드", "1회 투약량 인정횟수", "일투 인정횟수", "총투 인정횟수", "환수금액", "비고(조정내역)" };
	    // Eight single-width columns plus a remark 8 wide again make 16.
	    int[] cellSize4_2 = { 1,1,1,1,1,1,1,1, 8 };
	        
	    //item_title
	    row = ex.setExcelData(title4_2, 0, cellSize4_2, row, false, sheet, styles.get("common"));	    
	    //item 	    
	    row = ex.mergeSelectCell(data4_2, 9, row, 8, 7, 1, sheet, styles.get("cell"));	    		

	    //column size
	    for(int idx = 0; idx < 16; idx++) {
	    	// autoSizeColumn fits each of the 16 columns to its content first, so the padding
	    	// below is added on top of the fitted width.
	    	sheet.autoSizeColumn((short)idx);
	    	// Column widths are in units of 1/256 of a character, so the extra 1000 adds roughly
	    	// four characters of padding.
	    	sheet.setColumnWidth(idx, sheet.getColumnWidth(idx) + 1000);
	    }	    
	    
	    // Declared outside the try so the finally block can close it even when the write fails.
	    FileOutputStream fileOut = null;
		try { 
			fileOut = new FileOutputStream(excel);
        	wb.write(fileOut);	    
        	// The success message appears only after the whole workbook has been written.
        	SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } 
		catch (IOException e) {
			// On IOException the user sees the failure message and the stack trace is logged.
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
        	logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} 
		finally {
			// The stream is closed whether or not the write succeeded, and an error on close is
			// only logged.
			try {
				if (fileOut != null) {
					fileOut.close();
				}
			}
			catch (IOException e) {
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}

}
