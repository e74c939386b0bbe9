/*
 * Reads up to five fixed-width text files, F050.1 to F050.5, from a chosen folder, builds
 * cascading combo-box key lists from their records, fills a form with the matching records, and
 * writes a laid-out .xls sheet with Apache POI. init creates the form and DAO and records the
 * folder. It indexes each file's exam-order numbers through the DAO, then runs the get*List chain,
 * where each level is seeded from the first entry of the level above, and finally loads and shows
 * the form. The key lists are public fields that the get* methods rebuild and that
 * setComboListSpecForm and loadForm read, so the chain must run before either is called.
 * saveExcelFile works only from the lists and key values passed to it, not from the parsed state.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalCorrectReview083Frm;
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
 * 심사결과서 Controller 클래스
 */
public class RViewMedicalCorrectReview083Controller {
	
	private static final Logger logger = Logger.getLogger(RViewMedicalCorrectReview083Controller.class);
	
	/**
	 * Created eagerly and returned by getController. Because the constructor is private, every
	 * caller shares this one instance's form, DAO and key lists.
	 */
	private static RViewMedicalCorrectReview083Controller conInstance = new RViewMedicalCorrectReview083Controller();
	/**
	 * Null until init runs, so init must come before any method that reaches the form.
	 */
	private RViewMedicalCorrectReview083Frm form;  			// ver083
	/**
	 * Static, and replaced by a new DAO on every init; every file read below goes through it.
	 */
	private static SviewDAO dao;
	
	/**
	 * Created empty in init and never added to directly in the code shown here; it is filled only
	 * through the getSamPosKey calls it is passed to.
	 */
	public Vector<String>  exmnoList; 		// 심사차수번호  key리스트
	/**
	 * Each list below is replaced by a new Vector whenever the level above it is recomputed, or
	 * cleared when that level comes out empty, so entries from a previous parent key never carry
	 * over.
	 */
	public Vector<String>  ntcdteList; 		// 정산통보일자 리스트
	public Vector<String>  rcvnoList; 		// 접수번호 리스트
	public Vector<String>  dmdseqnoList; 	// 청구서일련번호 리스트
	public Vector<String>  corrnoList; 		// 정산연번호 리스트
	public Vector<String>  corrseqnoList;   // 정산일련번호 리스트
	public Vector<String>  specseqnoList;   // 명세서일련번호 리스트
	
	/**
	 * tempList and ite hold only the rows and iterator of the most recent lookup; every
	 * searchComboListSub and getChoiceData call overwrites them, so they mean nothing between
	 * calls.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;

	// 해당파일에서  심사차수번호와 일치하는 문자열을 담은 위치리스트
	private HashMap<String, String> exmnoKeyMap1;	// ver083
	/**
	 * Each map is the value getSamPosKey returned for one file, keyed by exam-order number. Its
	 * String value is handed back to getPosEndData as fpos. A number missing from a file's map
	 * looks up as null.
	 */
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	
	private RViewMedicalCorrectReview083Controller() {
		
	}
	
	/**
	 * Returns the shared instance; it has no form or DAO until init is called.
	 */
	public static RViewMedicalCorrectReview083Controller getController() {
		return conInstance;
	}
	
	/**
	 * The character at index 5 of each name ("1" to "5") drives every dispatch in this class:
	 * which key map, which column layout and which setFormN. For example, "F050.3".substring(5,6)
	 * is "3".
	 */
	String spFileName1 = "F050.1";     // ver083
	String spFileName2 = "F050.2";     // ver083
	String spFileName3 = "F050.3";     // ver083
	String spFileName4 = "F050.4";     // ver083
	String spFileName5 = "F050.5";     // ver083
	/**
	 * Position value from the last key-map lookup, passed straight to getPosEndData.
	 */
	private String fpos;     			
	/**
	 * Static folder set by init and read by every DAO call except saveExcelFile, whose own dir
	 * parameter hides it.
	 */
	static String dir;

	/*
	 * F050.x 파일의 파싱 기준 위치 및 길이
	 */
	int exmordnoStrtPos = 3;        
	/**
	 * F050.1 layout: exam-order number at characters 3–10, notice date 11–18, receipt number 19–25
	 * and claim serial 26–28. Any F050.1 line that is parsed must reach character 29, or substring
	 * throws StringIndexOutOfBoundsException.
	 */
	int exmordnoLen = 8;
	int ntcdteStrtPos = 11;        
	int ntcdteLen= 8;
	int rcvnoStrtPos= 19; 
	int rcvnoLen =7;
	int dmdseqnoStrtPos= 26;   
	int dmdseqnoLen =3; 
	
	/**
	 * F050.2–F050.5 layout, packed from 0: exam 0–7, date 8–15, receipt 16–22, claim 23–25,
	 * correction number 26–35, correction serial 36–41 and specification serial 42–46. A line must
	 * be at least as long as the furthest range a method reads, up to 47 characters.
	 */
	int exmordnoStrtPos2= 0;   //ver083
	int exmordnoLen2=8;		
	int ntcdteStrtPos2= 8;		
	int ntcdteLen2=8;		
	int rcvnoStrtPos2=16;		
	int rcvnoLen2=7;		
	int dmdseqnoStrtPos2=23;
	int dmdseqnoLen2=3;		
	int corrnoStrtPos2=26;		
	int corrnoLen2=10;		
	int corrseqnoStrtPos2=36;		
	int corrseqnoLen2=6;		
	int specseqnoStrtPos2=42;		
	int specseqnoLen2=5;			
	
	
	/**
	 * Absolute path of the workbook most recently written by saveExcelFile.
	 */
	private String excel;

	/*
	 * 초기화 
	 * 리스트를 콤보박스에 세팅 
	 * Key =  심사차수번호
	 */
	public void init(String folderName) {
		// Each call creates a fresh form and DAO, so nothing from a previously opened folder
		// survives.
		form = new RViewMedicalCorrectReview083Frm();
		dao = new SviewDAO();
		// Must be set before getExmOrdNoList, because every DAO read takes the folder from this
		// static field.
		dir = folderName;
		
		// Must exist before scanning, since each getSamPosKey call receives it.
		exmnoList = new Vector<String>();
		getExmOrdNoList();
		
		// When no exam numbers are found, the lower lists are still created empty, so the combo
		// setters below get empty vectors instead of null or leftovers.
		if(exmnoList.size() > 0) {
			getNtcNoList(exmnoList.firstElement());
		} else {
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		
		// 콤보박스에 데이터 세팅
		setComboListExmForm();
		setComboListSpecForm("0");
	
		try {
			// Loads the records for the first entry of every list. If any list is empty,
			// firstElement throws NoSuchElementException, which is only logged here, so the form
			// still opens with whatever sections had already been set.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), 
					rcvnoList.firstElement(), dmdseqnoList.firstElement(), corrnoList.firstElement(), 
					corrseqnoList.firstElement(), specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		
		// Shown last, after both combo sets and the record sections are filled.
		form.viewForm();
	}
	
	/*
	 * 콤보박스  [심사차수번호] key 리스트 세팅
	 */
	public void getExmOrdNoList() {
		// F050.1 ~ F050.5 파일에서 심사차수번호만 콤보리스트로 가져옴
		searchExmNoList(spFileName1);
		// Scans the files in order 1 to 5; all five calls share exmnoList, and each call stores
		// its own file's key map.
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
	}
	
	/*
	 * 한개의 파일.   F050.X   조사해서  key값저장
	 */
	private void searchExmNoList(String filename) {
		
		// Dispatches on the file's digit. F050.1 keys are read at offset 3 and the other files at
		// offset 0, both 8 characters long. A digit outside 1–5 stores no map.
		switch (Integer.parseInt(filename.substring(5,6))) {
	        case 1:
	        	exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
	            break;
	        case 2:
	        	exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
	            break;
	        case 3:
	        	exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
	            break;
	        case 4:
	        	exmnoKeyMap4 =dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
	            break;
	        case 5:
	        	exmnoKeyMap5 =dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
	            break;
		}
	}
	
	/*
	 * 콤보박스 [심사차수번호] 세팅 
	 */
	public void setComboListExmForm() {
		// Passes the shared exam-number list to the form as the top combo.
		form.setComboList(exmnoList);
	}
	
	/*
	 * 콤보박스 세팅
	 */
	public void setComboListSpecForm(String comkey) {
		// Sends the form the six lower lists as they stand, together with comkey unchanged; the
		// lists must already have been rebuilt for the selected keys.
		form.setComboList(comkey, ntcdteList,
				rcvnoList,dmdseqnoList, corrnoList,
				corrseqnoList, specseqnoList);
	}
	
	/*
	 * 정산 통보일자 key  리스트 세팅
	 */
	public void getNtcNoList(String exmNo) {
		// A fresh list is required because the five scans only append dates not yet present.
		// Without it, dates from the previously selected exam number would remain.
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);     // ver083
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo); 
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);
		
		// Continues the chain with the first date. For example, if dates X then Y were found, the
		// receipt list is built for X.
		if(ntcdteList.size() > 0) {
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		} else {
			// No date matched, so every lower level is emptied rather than left holding values for
			// another exam number.
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/*
	 * 정산 통보일자에 해당하는   접수번호 key  리스트 세팅
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		// Same pattern one level down: the list is rebuilt, all five files are scanned, and the
		// chain either continues from the first receipt number or clears the levels below.
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte); // ver083
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);
		searchComboListSub(spFileName5, exmNo, ntcDte);
		
		if(rcvnoList.size() > 0) {
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		}  else {
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/*
	 * 접수번호에 해당하는 청구서일련번호  key 리스트 세팅
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		// Rebuilt from all five files, because F050.1 also carries a claim-serial column at 26–28.
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo); // ver083
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo);
		
		if(dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		}  else {
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/*
	 * 청구서일련번호에 해당하는  정산연번호 key 리스트 세팅
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		// F050.1 is skipped because its layout ends at character 29 and has no correction-number
		// column; only F050.2–5 can supply one.
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq); // ver083
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq);
		
		if(corrnoList.size() > 0) {
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		}  else {
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/*
	 * 정산연번호에 해당하는   정산일련번호 key 리스트 세팅
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		corrseqnoList = new Vector<String>();
		// Only F050.3–5 are scanned for correction serials. This matches getChoiceData, which
		// filters F050.2 rows only up to the correction number.
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo); // ver083
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		if(corrseqnoList.size() > 0) {
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		}  else {
			specseqnoList = new Vector<String>();
		}
	}
	
	/*
	 * 정산일련번호에 해당하는   명세서일련번호 key 리스트 세팅
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
		// Last level of the chain, so nothing further is cascaded; an empty result simply leaves
		// the specification combo empty.
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo,  corrSeqNo); // ver083
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo,  corrSeqNo);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq, corrNo,  corrSeqNo);
	}
	
	/*
	 * 파일명과 key값으로  해당 파일에서  key에 해당하는 데이터 리스트를 return 
	 */
	private Vector<String> getListData(String filename, String exmNo) {

		// Same digit dispatch as searchExmNoList. fpos becomes null when the exam number is not in
		// this file's map, and that value is passed to getPosEndData unchanged.
		switch (Integer.parseInt(filename.substring(5,6))) {
         case 1:
         	fpos = exmnoKeyMap1.get(exmNo);
             break;
         case 2:
        	fpos = exmnoKeyMap2.get(exmNo);
             break;
         case 3:
        	fpos = exmnoKeyMap3.get(exmNo);
             break;
         case 4:
        	fpos = exmnoKeyMap4.get(exmNo);
             break;
         case 5:
        	fpos = exmnoKeyMap5.get(exmNo);
             break;
		}
		
		// Chooses the exam-number offset that matches the file's layout, 3 for F050.1 and 0 for
		// the rest, so the DAO compares the right columns.
		if(filename.substring(5,6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo); //ver083
		}else{
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo); //ver083
		}
		
		return tempList;
	}
	
	/*
	 *  심사차수번호가 일치하는 데이터 정산 통보일자 list에 세팅 
	 */
	private void searchComboListSub(String filename, String exmNo) {
		// The exam number is checked again on each returned row. Distinct dates are appended in
		// first-seen order, and because ntcdteList is shared across the five calls, a date found
		// in both F050.1 and F050.2 is listed once.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo;
		String tempStr1;
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			
			// Only F050.1 uses the first layout; every other digit uses the packed layout.
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);	// 심사차수번호 
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);					   // 정산 통보일자
			}else{ //ver083
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);	// 심사차수번호 
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					   // 정산 통보일자
			}
			// Vector.contains is a linear search, which keeps the combo free of duplicates while
			// keeping the order in which the values were found.
			if (exmNo.equals(firstExmNo) && ntcdteList.contains(tempStr1) == false)  {
				ntcdteList.add(tempStr1);
			}
		}
	}
	
	/*
	 *  정산 통보일자에 일치하는 접수번호를 세팅 
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		// Same scan as the date level, but a row must also match the chosen notice date before its
		// receipt number is collected.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo;
		String tempStr1;
		String tempStr2; 
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);	// 심사차수번호 
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);					   // 정산 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen); 								// 접수번호
			}else{ //ver083
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);	// 심사차수번호 
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					   // 정산 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2); 								// 접수번호
			}
			
			// All parent keys must match, and only receipt numbers not already listed are added.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)  && rcvnoList.contains(tempStr2) == false)  {
				rcvnoList.add(tempStr2);
			}
		}
	}
	
	/*
	 * 접수번호에 일치하는 청구서일련번호를 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {
		// Narrows by exam number, date and receipt number, and collects distinct claim serials
		// from whichever layout the file uses.
		Vector<String> listRowData = getListData(filename, exmNo);
		String firstExmNo;
		String tempStr1;
		String tempStr2; 
		String tempStr3;
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);	// 심사차수번호 
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);					   // 정산 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen); 								// 접수번호
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);					// 청구서일련번호
			}else{ //ver083
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);	// 심사차수번호 
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					   // 정산 통보일자
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2); 								// 접수번호
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);					// 청구서일련번호
			}
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdseqnoList.contains(tempStr3) ==false)  {
				dmdseqnoList.add(tempStr3);
			}
		}
	}
	
	/*
	 * 청구서일련번호에 일치하는  정산연번호 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		// Reached only for F050.2–5, so only the packed layout is read. Those files carry the
		// correction-number column at 26–35.
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);	// 심사차수번호 
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					   // 정산 통보일자
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2); 								// 접수번호
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);					// 청구서일련번호
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);					// 정산연번호
			
			// A correction number is collected only when all four parent keys match the selection.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && corrnoList.contains(tempStr4) ==false)  {
				corrnoList.add(tempStr4);
			}
		}
	}
	
	/*
	 * 정산연번호에 일치하는  정산일련번호 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		// Called only for F050.3–5. Each line must reach character 42 for the correction-serial
		// range to be read.
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);	// 심사차수번호 
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					   // 정산 통보일자
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2); 								// 접수번호
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);					// 청구서일련번호
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);					// 정산연번호
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);					// 정산일련번호
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) 
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrseqnoList.contains(tempStr5) ==false)  {
				corrseqnoList.add(tempStr5);
			}
		}
	}
	
	/*
	 * 정산일련번호에 일치하는  명세서일련번호 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo,  String corrSeqNo ) {
		// Called only for F050.3–5. Each line must reach character 47, the end of the
		// specification-serial range.
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);	// 심사차수번호 
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);					   // 정산 통보일자
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2); 								// 접수번호
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);					// 청구서일련번호
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);					// 정산연번호
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);					// 정산일련번호
			String tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);					// 명세서일련번호
			
			// All six parent keys must match before a specification serial is added, so the list
			// describes exactly one chain of selections.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) 
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5) && specseqnoList.contains(tempStr6) ==false)  {
				specseqnoList.add(tempStr6);
			}
		}
	}
	
	/**
	 * 입력 Key 값들에 일치하는 데이터들을 화면에 출력한다. <br>
	 * String exmOrdno,String ntcNo,String rcvlNo, String dmdSeqNo,
	 * String corrNo, String corrSeqNo,String specSeqNo :  key데이터
	 * 파일별 세팅함수 호출
	 */
	public void loadForm(String exmOrdno,String ntcNo,String rcvlNo, String dmdSeqNo,
			String corrNo, String corrSeqNo,String specSeqNo) throws Exception {

		// Each file fills its own form section in order 1 to 5. A DAO exception propagates out of
		// loadForm and skips the remaining files, while form errors are caught inside
		// getChoiceData.
		getChoiceData(spFileName1,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,corrNo,corrSeqNo,specSeqNo); // ver083		
		getChoiceData(spFileName2,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,corrNo,corrSeqNo,specSeqNo);
		getChoiceData(spFileName3,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,corrNo,corrSeqNo,specSeqNo);
		getChoiceData(spFileName4,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,corrNo,corrSeqNo,specSeqNo);
		getChoiceData(spFileName5,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,corrNo,corrSeqNo,specSeqNo);
	}
	
	
	/**
	 * 기준 key값들에  일치하는 문자열을 string vector로 저장 <br>
	 * 파일별로 form에 정해진 위치에 출력 
	 */
	private void getChoiceData(String filename, String exmOrdno,String ntcNo,String rcvlNo, String dmdSeqNo,
			String corrNo, String corrSeqNo,String specSeqNo) throws Exception {

		// Looks up the position for the selected exam number in the map belonging to this file.
		switch (Integer.parseInt(filename.substring(5,6))) { 
	         case 1:
	        	 fpos = exmnoKeyMap1.get(exmOrdno);
	             break;
	         case 2:
	        	 fpos = exmnoKeyMap2.get(exmOrdno);
	             break;
	         case 3:
	        	 fpos = exmnoKeyMap3.get(exmOrdno);
	             break;
	         case 4:
	        	 fpos = exmnoKeyMap4.get(exmOrdno);
	             break;
	         case 5:
	        	 fpos = exmnoKeyMap5.get(exmOrdno);
	             break;
		}

		// A new vector per call, so each form section receives only this file's matching rows.
		Vector<String> listRowData = new Vector<String>();

		    if(filename.substring(5,6).equals("1")) {
		    	tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno); //ver083
		    }else{
		    	tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno); //ver083
		    }
			
			// The exam number is not compared again in this loop; the rows come from
			// getPosEndData, called with exmOrdno.
			ite = tempList.iterator();
			
			while(ite.hasNext()){
				String str = ite.next();
	
				// F050.1 rows are matched on date, receipt number and claim serial only, because
				// its layout has no further key columns.
				if(filename.substring(5,6).equals("1")) {
				if(ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos +rcvnoLen)) //ver083
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos +dmdseqnoLen))) {			
						listRowData.add(str);
				}
				
				}else if (filename.substring(5,6).equals("2")){ //ver083
					// F050.2 rows are matched up to the correction number. For example, a row with
					// the selected date, receipt, claim and correction number is shown even if its
					// serial columns differ from corrSeqNo.
					if(ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2))
							&& rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 +rcvnoLen2)) //ver083
							&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 +dmdseqnoLen2)) 
							&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))) {		
							listRowData.add(str);
					}
				}else{ //ver083
					// F050.3–5 rows must match all six selected keys.
					if(ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2))
							&& rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 +rcvnoLen2)) //ver083
							&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 +dmdseqnoLen2)) 
							&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2)) 
							&& corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2))
							&& specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))) {	
							listRowData.add(str);
					}
				}
			}
		// Form errors are logged rather than thrown, so loadForm still goes on to the next file.
		try {
			
			switch (Integer.parseInt(filename.substring(5,6))) { 
		         case 1:
		        	 form.setForm1(listRowData);
		             break;
		         case 2:
		        	 form.setForm2(listRowData);
		             break;
		         case 3:
		        	 form.setForm3(listRowData);
		             break;
		         case 4:
		        	 form.setForm4(listRowData);
		             break;
		         case 5:
		        	 form.setForm5(listRowData);
		             break;
			}
		
		
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}

	}
	
	/**
	 * [Excel File 생성] 
	 * parameter 1: 폴더명
	 *           2: 파일명
	 * parameter 3 ~ 8 : List DATA
	 * parameter 9 ~ 15: Choice Index키
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, 
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, ArrayList<String> data6, 
			String exmOrdno,String ntcDte,String rcvNo, String dmdSeqNo, String corrNo, String corrSeqNo,String specSeqNo) {
		
//		Title
//		- form1에 관한 List정보=data1
//		common - form1에 나오는 정산심사차수번호, 정산통보일자, 접수번호, 청구서일련번호, 정산연번호,정산일련번호,명세서일련번호에 대한 선택 값
//		문자형식 cell -  data2, data3
//		문자나 숫자가 혼합된 cell - data4
//		not 문자(숫자) cell - data6
		
		excel = new File(dir, fname+".xls").getAbsolutePath();
		
		// A new workbook is built on every call; nothing is kept between exports.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// The styles used below are looked up by the names "title", "common", "cell" and "cell3".
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// 메인시트
		HSSFSheet sheet = wb.createSheet("의료급여비용 정산심사내역서(ver083)"); // ver083
		// Seven labels for the selected keys, written in the same order as the seven key
		// parameters.
		String[] common = {"정산심사차수","정산통보일자","접수번호","청구서일련번호","정산연번","정산일련번호","명세서일련번호" };
		String[] title1 = {"서식번호","요양기관기호","지원코드","심사차수","청구번호","묶음번호","청구단위구분"}; 
		String[] title2 = new String[]{"심사구분","통보자","담당부","담당자","정산담당자번호","정산업무코드","정산업무명","정산담당전화번호","본인부담환급금합계",
				"본인추가부담금합계","의료급여비용총합계","본인부담금합계","대불금합계","장애인의료비합계","보장기관부담금합계","보훈청구액합계","심사결정액합계",
				"진료비총액합계","위탁검사직접지급금합계","약제상한차액합계","수진자의료급여비용총액합계","의료급여 100/100본인부담금총액합계","수급권확인대상건수합계","건수합계",
				"본인부담환급금합계","본인추가부담금합계","의료급여비용총합계","본인부담금합계","대불금합계","장애인의료비합계","보장기관부담금합계",
				"보훈청구액합계", "심사결정액합계","진료비총액합계","위탁검사직접지급금합계","결정차액합계","약제상한차액합계","수진자의료급여비용총액합계",
				"의료급여 100/100본인부담금총액합계","수급권학인대상건수합계","건수합계","정산심사결과인정(조정)금액합계","약제상한차액인정(조정)금액합계",
				"정산심사결과인정(조정)건수합계","참고란"};
		String[] title3 = new String[]{"수진자성명","수진자주민등록번호","세대주성명","보장기관기호","진료형태","의료급여종별구분","구분","보장시설기호","공상등구분",
				"본인부담코드","정액정율구분","진료개시일","특정기호","상병분류기호","조정합계I","조정합계II","본인부담환급금","본인추가부담금","특수장비총액","보훈 등 100/100본인부담총액","비급여총액",
				"의료급여비용총액","본인부담금","대불금","장애인의료비","보장기관부담금","진료비총액","보훈청구액","결정금액","위탁검사직접지급금",
				"약제상한차액총액","수진자의료급여비용총액","의료급여 100/100본인부담금총액","입원일수(내원일수)","의료급여일수","처방횟수","직접조제횟수","공상등구분",
				"본인부담구분코드","특정기호","본인부담환급금","본인추가부담금","특수장비총액","보훈 등 100/100본인부담총액","비급여총액",
				"의료급여비용총액","본인부담금","대불금","장애인의료비","보장기관부담금","진료비총액","보훈부담금","결정금액",
				"위탁검사직접지급금","결정차액","약제상한차액총액","수진자의료급여비용총액","의료급여 100/100본인부담금총액","입원일수(내원일수)","의료급여일수",
				"처방횟수","직접조제횟수","명일련비고사항"};
		String[] title4_1 = new String[]{"줄","조정사유","조정상세사유","I,II구분","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량",
				"인정금액","조정금액","상한가","약제상한차액인정금액","약제상한차액조정금액","관련근거"};
		String[] title4_2 = new String[]{"줄","조정사유","조정상세사유","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량",
				"인정금액","조정금액","상한가","약제상한차액인정금액","약제상한차액조정금액","정산심결비고(조정사유내역)"};
		String[] title4_3 = new String[]{"줄","수탁기관기호","위탁검사직접지급금","처리코드","비고"};
		
		/* title */
		HSSFRow row = sheet.createRow((short) 0);
		// Sets the title row's height to 35 points.
		row.setHeightInPoints(35);
		HSSFCell cell = row.createCell(0);
		// The title text is fname and goes in cell (0,0). The region merged below spans columns
		// 0–14, the 15-column width that every block below also fills.
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		cell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		
		int i, j;
		
		/* 공통 데이터 세팅 */
		for(i=0; i<common.length; i++) {
			// Each label goes in an even column (0, 2, … 12) with its value cell in the odd column
			// to its right.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, ((i*2)+1)).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}
		// Values go in columns 1, 3, … 13, in the same order as the common labels.
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), corrNo);
		ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);
		ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);
				
		int p = 0, index;
		// rowCount is the top row of the current block, and pos (later p) is the column cursor
		// within that row.
		int rowCount = 3, pos = 0;
		
		/* title1 세팅 */
		for(i=0; i<title1.length; i++) {
			// Item 1 is three columns wide and the rest are two. The trace is 0–1, 2–4, 5–6, 7–8,
			// 9–10, 11–12, 13–14, filling exactly 15 columns.
			if(i == 1)
				index = 3;
			else
				index = 2;
			// Receives the title array, the data list, the item index, the start column and the
			// row. The loop below then styles that row as "common" and the row under it as "cell"
			// across the item's width.
			ex.drawVerticalCell(title1, data1, i, pos, rowCount, sheet, styles.get("common"), styles.get("cell"));
			
			// 요양기관기호는 3칸, 나머지는 2칸씩 병합
			for(j=0; j<index; j++) {
				ex.getCell(sheet, rowCount, (pos+j)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount+1), (pos+j)).setCellStyle(styles.get("cell"));
			}
			// The label row and the value row are merged across the same width, so each item forms
			// one column-aligned pair.
			sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, pos, (pos+(index-1))));
			sheet.addMergedRegion(new CellRangeAddress((rowCount+1), (rowCount+1), pos, (pos+(index-1))));
			pos += index;
		}
		
		/* title2 세팅 */		
		rowCount += 3;
		// Items take 1, 2 or 3 columns, and a new row restarts p at 0, so each row totals 15
		// columns. The first row traces as item 0 at column 0, then items 1–7 at two columns each,
		// columns 1–14.
		for(i=0; i<title2.length; i++) {
			// Item 8 opens a new block three rows down with a caption in the row above it.
			// rowCount goes from 6 to 9, and the caption is written in row 8.
			if(i == 8) {
				rowCount += 3; p = 0;
				ex.setText(ex.getCell(sheet, (rowCount - 1), p), " * 이전심사결정");
				ex.drawVerticalCell(title2, data2, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
			else if(i == 24) {
				// Item 24 opens the second captioned block in the same way, with rowCount going
				// from 11 to 14.
				rowCount += 3; p = 0;
				ex.setText(ex.getCell(sheet, (rowCount - 1), p), " * 정산심사결정");
				ex.drawVerticalCell(title2, data2, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
			else if(i == 16 || i == 31 || i == 37) {
				// These items start a new pair of rows two below the previous pair, without a
				// caption.
				rowCount += 2; p = 0;
				ex.drawVerticalCell(title2, data2, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
			else if(i == 25 || i == 26 || i == 32 || i == 33 || i == 36 || i == 38 || i == 43) {
				// Three-column items. For example, on the row starting at item 31, item 32 spans
				// columns 2–4 and item 33 spans 5–7.
				ex.drawVerticalCell(title2, data2, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+2)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+2)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+2)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+2)));
				p += 3;
			}
			else if(i == 0 || i == 15 || i == 23 || i == 30 || i == 40) {
				// One-column items, placed so the row ends exactly at column 14. For example, item
				// 15 lands on column 14 after items 8–14 fill columns 0–13.
				ex.drawVerticalCell(title2, data2, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
			else if(i == (title2.length - 1)) {
				// The final note item spans two rows. Its label sits in column 0 and its text is
				// merged across columns 1–14 in "cell3" style. data2 must hold at least
				// title2.length entries, or get(i) throws IndexOutOfBoundsException.
				rowCount += 2; p = 0;
				ex.setText(ex.getCell(sheet, rowCount, p), title2[i]);
				for(j=0; j<2; j++) {
					ex.getCell(sheet, (rowCount + j), p).setCellStyle(styles.get("common"));
					for(int k=1; k<15; k++) {
						ex.getCell(sheet, (rowCount + j), (p+k)).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, rowCount, (p+1)), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, (rowCount + 1), p, p));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, (rowCount + 1), (p+1), (p + 14)));
			}
			else {
				// Default width is two columns.
				ex.drawVerticalCell(title2, data2, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p + 1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
		}
		
		/* title3 세팅 */
		rowCount += 3;
		// Same placement scheme for title3, with captions before items 8 and 37. The first row
		// traces as items 0–5 at two columns each (0–11), item 6 at column 12 and item 7 at 13–14.
		for(i=0; i<title3.length; i++) {
			if(i == 8) {
				rowCount += 3; p = 0;
				ex.setText(ex.getCell(sheet, (rowCount - 1), p), " * 이전심사결정");
				ex.drawVerticalCell(title3, data3, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
			else if(i == 37) {
				rowCount += 3; p = 0;
				ex.setText(ex.getCell(sheet, (rowCount - 1), p), " * 정산심사결정");
				ex.drawVerticalCell(title3, data3, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
			else if(i == 16 || i == 23 || i == 30 || i == 45 || i == 53) {
				// New uncaptioned row pair two rows below the previous one.
				rowCount += 2; p = 0;
				ex.drawVerticalCell(title3, data3, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
			else if(i == 22 || i == 29 || i == 36) {
				// Three-column items in this block.
				ex.drawVerticalCell(title3, data3, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+2)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+2)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p+2)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+2)));
				p += 3;
			}
			else if(i == 6 || i == 10 || i == 51 || i == 58 || i == 59 || i == 60 || i == 42) {
				// One-column items in this block.
				ex.drawVerticalCell(title3, data3, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
			else if(i == (title3.length - 1)) {
				// The last title3 item mirrors the note layout used for title2. data3 must reach
				// this index.
				rowCount += 2; p = 0;
				ex.setText(ex.getCell(sheet, rowCount, p), title3[i]);
				for(j=0; j<2; j++) {
					ex.getCell(sheet, (rowCount + j), p).setCellStyle(styles.get("common"));
					for(int k=1; k<15; k++) {
						ex.getCell(sheet, (rowCount + j), (p+k)).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, rowCount, (p+1)), data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, (rowCount + 1), p, p));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, (rowCount + 1), (p+1), (p + 14)));
			}
			else {
				ex.drawVerticalCell(title3, data3, i, p, rowCount, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, rowCount, (p+1)).setCellStyle(styles.get("common"));
				ex.getCell(sheet, (rowCount + 1), (p+1)).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, p, (p + 1)));
				sheet.addMergedRegion(new CellRangeAddress((rowCount + 1), (rowCount + 1), p, (p+1)));
				p += 2;
			}
		}
		
		/* title4_1 세팅 */
		rowCount += 3;
		// Writes a caption row, then a header row of all 15 title4_1 labels across columns 0–14.
		ex.setText(ex.getCell(sheet, rowCount, 0), "* 이전심사결정");
		rowCount += 1;
		for(i=0; i<title4_1.length; i++) {
			ex.setText(ex.getCell(sheet, rowCount, i), title4_1[i]);
			ex.getCell(sheet, rowCount, i).setCellStyle(styles.get("common"));
		}
		rowCount += 1;			
		// makeCell is passed data4, the column count 15 and the current row, and its return value
		// becomes the new row cursor.
		rowCount = ex.makeCell(data4, 15, rowCount, sheet, styles.get("cell"));		
		rowCount += 1;
		
		/* title4_2 세팅 */
		ex.setText(ex.getCell(sheet, rowCount, 0), "* 정산심사결정");
		rowCount += 1;			
		// Fourteen labels fill columns 0–13, and the last one is merged across 13–14 so this
		// header also spans 15 columns.
		for(i=0; i<title4_2.length; i++) {
			if(i == (title4_2.length - 1)) {
				ex.setText(ex.getCell(sheet, rowCount, i), title4_2[i]);
				for(j=0; j<2; j++) {
					ex.getCell(sheet, rowCount, (i + j)).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, i, (i + 1)));
				
			}
			else {
				ex.setText(ex.getCell(sheet, rowCount, i), title4_2[i]);
				ex.getCell(sheet, rowCount, i).setCellStyle(styles.get("common"));
			}
		}
		rowCount += 1;			
		// Its return value becomes the row cursor for the next block; the arguments are passed
		// through as given.
		rowCount = ex.mergeSelectCell(data5, 14, rowCount, 13, 1, 1, sheet, styles.get("cell"));
		rowCount += 1;
		
		/* title4_3 세팅 */		
		for(i=0; i<title4_3.length; i++) {		
			// Labels sit at columns 0, 2, 4 and 6, two columns each. The last one starts at column
			// 8 and spans 7 columns to 14.
			if(i == (title4_3.length - 1)) {
				ex.setText(ex.getCell(sheet, rowCount, (i * 2)), title4_3[i]);
				for(j=0; j<7; j++) {
					ex.getCell(sheet, rowCount, ((i * 2) + j)).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, (i * 2), ((i * 2) + 6)));
			}
			else {
				ex.setText(ex.getCell(sheet, rowCount, (i * 2)), title4_3[i]);
				ex.getCell(sheet, rowCount, (i * 2)).setCellStyle(styles.get("common"));
				for(j=0; j<2; j++) {
					ex.getCell(sheet, rowCount, ((i * 2) + j)).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(rowCount, rowCount, (i * 2), ((i * 2) + 1)));
			}
		}
		rowCount += 1;						
		// The return value again becomes the row cursor; the data and numbers are passed through
		// as given.
		rowCount = ex.mergeSelectCell(data6, 5, rowCount, 4, 6, 2, sheet, styles.get("cell"));			
		rowCount += 1;
		
		/* auto size */
		for(int a=0; a<title4_1.length; a++) {
			// Sizes columns 0–14 to their contents, then adds padding in POI's width units of
			// 1/256 of a character: +3000 for columns 11–12, +2000 for 2, 5, 6, 7 and 13, and +800
			// for the rest.
			sheet.autoSizeColumn((short)a);
			if(a == 2 || a == 5 || a == 6 || a == 7 || a == 13)
				sheet.setColumnWidth(a, (sheet.getColumnWidth(a) + 2000));
				else if (a == 11 || a == 12)
					sheet.setColumnWidth(a, (sheet.getColumnWidth(a) + 3000));
			else
				sheet.setColumnWidth(a, (sheet.getColumnWidth(a) + 800));
		}
		
		FileOutputStream fileOut = null;
		try {
			// FileOutputStream truncates any existing file at this path, so exporting again under
			// the same name overwrites the earlier export.
			fileOut = new FileOutputStream(excel); 
			wb.write(fileOut);
			
			// The success dialog appears only after write returns. Either dialog is opened with a
			// null parent.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed in finally whether or not writing succeeded. A close failure is
			// only logged.
			if(fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}	
}
