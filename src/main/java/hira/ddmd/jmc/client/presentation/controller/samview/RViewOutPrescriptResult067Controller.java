/*
 * Backs a viewer for four fixed-width record files, F090.1 to F090.4, kept in one folder: it
 * gathers exam numbers, lets the user narrow the records through a chain of key fields, hands the
 * matching rows to the form, and can write the shown values to an .xls sheet. init indexes each
 * file by exam number through the DAO. It then fills the combo lists level by level, from exam
 * number down to prescription number, and each level uses the first entry of the level above. The
 * key maps, the combo lists and the scratch fields fpos, tempList and ite are instance state on a
 * single shared instance, so init must run before any list method or loadForm. File 1 uses
 * different column offsets from files 2 to 4, and the digit read from character 5 of the file name
 * picks the map, the offsets and the form section.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptResult067Frm;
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

public class RViewOutPrescriptResult067Controller {
	
	private static final Logger logger = Logger.getLogger(RViewOutPrescriptResult067Controller.class);
	/**
	 * Created when the class loads; the private constructor leaves getController as the only way
	 * to reach it, so every caller shares the same lists and maps.
	 */
	private static RViewOutPrescriptResult067Controller conInstanse = new RViewOutPrescriptResult067Controller();
	
	private RViewOutPrescriptResult067Frm form;
	private SviewDAO dao;
	
	/**
	 * Combo-list contents, one list per key level. Each get*List method swaps in a new Vector for
	 * its own level and for the levels below it, so a reference taken earlier keeps the old
	 * contents.
	 */
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> specseqnoList;
	public Vector<String> prscpnoList;
	private Vector<String> tempList;
	
	/**
	 * Scratch iterator shared by every search loop; each loop assigns it before use.
	 */
	private Iterator<String> ite;
	
	/**
	 * Per-file maps from exam number to the value passed as fpos to getPosEndData. They are filled
	 * in searchExmNoList and read in getListData and getChoiceData, so they stay null until init
	 * has run.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	
	private RViewOutPrescriptResult067Controller() {}
	
	/**
	 * Returns the one shared instance; init must be called on it before any list method or
	 * loadForm.
	 */
	public static RViewOutPrescriptResult067Controller getController() {
		return conInstanse;
	}
	
	/**
	 * Character 5 of each name is parsed as the file digit, e.g. "F090.3".substring(5, 6) is "3",
	 * which selects exmnoKeyMap3, the file-2 offsets and setForm3.
	 */
	String spFileName1 = "F090.1";
	String spFileName2 = "F090.2";
	String spFileName3 = "F090.3";
	String spFileName4 = "F090.4";
	
	/**
	 * Set from a key map before each getPosEndData call; it is null when that file's map has no
	 * entry for the exam number.
	 */
	private String fpos;
	
	/**
	 * Record folder; it is static but set again by each init call, and inside saveExcelFile it is
	 * hidden by the parameter of the same name.
	 */
	static String dir;
	
	/**
	 * File 1 rows hold the exam number at characters 3-10, the date at 11-18, the receipt number
	 * at 19-25 and the claim order at 26-28. A row shorter than the end of a field being read
	 * makes substring throw StringIndexOutOfBoundsException.
	 */
	int exmordnoStrtPos = 3;		//첫번째 파일의 검사번호 시작위치
	int exmordnoLen = 8;
	
	int ntcdteStrtPos = 11;			//첫번째 파일의 통보일자
	int ntcdteLen = 8;
	
	int rcvnoStrtPos = 19;			//첫번째 파일의처방전 접수번호
	int rcvnoLen = 7;

	
	int dmdseqnoStrtPos = 26;		//첫번째 파일의처방전 청구순서
	int dmdseqnoLen = 3;
	
	
	/**
	 * Files 2 to 4 lay their fields end to end from character 0: exam number 0-7, date 8-15,
	 * receipt 16-22, claim order 23-25, specification number 26-30 and prescription number 31-43.
	 * A file 4 row therefore needs 44 characters when the prescription field is read.
	 */
	int exmordnoStrtPos2 = 0;		//두번째 파일의 검사번호 시작위치
	int exmordnoLen2 = 8;
	
	int ntcdteStrtPos2 = 8;			//두번째 파일의 통보일자
	int ntcdteLen2 = 8;
	
	int rcvnoStrtPos2 = 16;			//두번째 파일의 접수번호
	int rcvnoLen2 = 7;

	
	int dmdseqnoStrtPos2 = 23;		//두번째 파일의 청구순서
	int dmdseqnoLen2 = 3;
	
	int specseqnoStrtPos2 = 26;		//두번째 파일의 명세서일련번호
	int specseqnoLen2 = 5;
	
	int prscpgrntnoStrtPos2 = 31;	//두번째 파일의 처방전교부번호
	int prscpgrntnoLen2 = 13;
	
	
	
	/**
	 * 초기화 메소드
	 */
	public void init(String folderName) {
		
		// A new form and a new DAO are made on every init call, replacing any from an earlier
		// call.
		form = new RViewOutPrescriptResult067Frm();
		dao = new hira.ddmd.jmc.client.dao.SviewDAO();
		dir = folderName;
		
		// The new list is passed to getSamPosKey for each file, and its size is checked only after
		// all four calls.
		exmnoList = new Vector<String>();
		
		getExmOrdNoList();
		
		// With an exam number, the whole chain of lower lists is built from its first entry.
		// Otherwise every lower list is set empty, so none of them is null or left over from an
		// earlier init.
		if(exmnoList.size()>0) {
			getNtcDteList(exmnoList.firstElement());
		} else {

			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
			
		}
		
		setComboListExmForm();
		
		// The lists passed here are the ones built for the first entry at every level.
		setComboListSpecForm("0");
		
		// firstElement throws NoSuchElementException on an empty list; it is caught and logged
		// here, so the form is still shown without data. The specimen and prescription lists are
		// empty when the key exists only in files 1 or 2, so an empty value is used for them.
		try {
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement()
					, dmdseqnoList.firstElement(), specseqnoList.isEmpty() ? "" : specseqnoList.firstElement()
					, prscpnoList.isEmpty() ? "" : prscpnoList.firstElement());
		} catch(Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		
		// The form is shown even when loadForm failed above.
		form.viewForm();
	}
	
	public void getExmOrdNoList() {

		// Each file gets its own key map; file 1 is indexed with its own exam-number offsets, and
		// files 2-4 with the shared ones.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		
	}

	private void searchExmNoList(String filename) {
		// A digit outside 1-4 matches no case and leaves every map unchanged; a non-digit at
		// character 5 makes parseInt throw NumberFormatException.
		switch(Integer.parseInt(filename.substring(5, 6))) {
		case 1:exmnoKeyMap1 = dao.getSamPosKey(dir,filename,exmordnoStrtPos,exmordnoLen,exmnoList);break;
		case 2:exmnoKeyMap2 = dao.getSamPosKey(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
		case 3:exmnoKeyMap3 = dao.getSamPosKey(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
		case 4:exmnoKeyMap4 = dao.getSamPosKey(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
		}		
	}

	/**
	 * 심사번호 리스트박스 세팅
	 */
	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}
	
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, specseqnoList, prscpnoList);
	}
	
	/**
	 * 통보일자 조회
	 */
	public void getNtcDteList(String exmNo) {
		
		// The list is rebuilt from all four files, and its first date then drives getRcvNoList.
		// After this call every lower list follows the first date, the first receipt number and so
		// on. Example: if file 1 yields dates A and B and file 2 yields A again, the list is [A,
		// B] and A is passed down.
		ntcdteList = new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		
		if(ntcdteList.size()>0) {
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo,ntcDte);
		} else {

			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
		
	}
	
	/** 
	 * 처방전 접수번호 조회
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		
		// A row counts only when both its exam number and its date match. A receipt number found
		// in several files is listed once, in the order it was first seen.
		rcvnoList = new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);
		
		if(rcvnoList.size()>0) {
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		} else {

			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
	
	/**
	 * 청구순서 조회
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {

		// The claim order is read at offset 26 in file 1 rows and at offset 23 in the other files.
		dmdseqnoList = new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		
		if(dmdseqnoList.size()>0) {
			String dmdseq = dmdseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdseq);
		} else {

			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
	
	/**
	 * 명세서 일련 번호 조회
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {

		// Only files 3 and 4 are searched. If the chain of keys exists only in files 1 or 2, this
		// list stays empty, and prscpnoList is emptied too.
		specseqnoList = new Vector<String>();
		
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		
		if(specseqnoList.size()>0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo,ntcDte, rcvNo, dmdSeq, specseqNo);
		} else {

			prscpnoList = new Vector<String>();
		}
		
	}
	
	/**
	 * 처방전교부번호 조회
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String specseqNo) {
		
		// Only file 4 supplies prescription numbers; this is the last level, so nothing below it
		// is refreshed.
		prscpnoList = new Vector<String>();
		
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);
		
	}

	/**
	 * 조회조건에 맞는 list 를 얻어낸다.
	 *
	 * @return
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		
		// 파일이름으로 hashmap 을 연결한다.
		switch(Integer.parseInt(filename.substring(5, 6))) {
		// The file digit picks which map gives fpos. If init has not run, the map is null and this
		// throws NullPointerException.
		case 1:fpos = exmnoKeyMap1.get(exmNo);break;
		case 2:fpos = exmnoKeyMap2.get(exmNo);break;
		case 3:fpos = exmnoKeyMap3.get(exmNo);break;
		case 4:fpos = exmnoKeyMap4.get(exmNo);break;
		}	

		 // File 1 is read with exam-number offsets (3, 8), files 2-4 with (0, 8).
		 if(filename.substring(5, 6).equals("1")) {
			 tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		 } else {
			 tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		 }
		
		// The result is also held in the tempList field, which the next getListData or
		// getChoiceData call overwrites.
		return tempList;
	}
	
	/**
	 * 조회조건 리스트 쿼리후 데이터 세팅
	 */
	private void searchComboListSub(String filename, String exmNo) {

		// The exam number is checked again on every row, so only rows whose own exam number equals
		// exmNo add dates, whatever getPosEndData returns.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while(ite.hasNext()) {

			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			
			if(filename.substring(5, 6).equals("1")) {
				
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				 
			} else {
				
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				
			}
			
			// The contains check keeps each date once across all four files, because ntcdteList
			// was emptied only once, before the four calls.
			if(exmNo.equals(firstExmNo) && !ntcdteList.contains(tempStr1)) ntcdteList.add(tempStr1);
		}
	}
	
	/**
	 * 조회조건 리스트 쿼리후 데이터 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while(ite.hasNext()) {

			String tempStr = ite.next();
			
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			
			if(filename.substring(5, 6).equals("1")) {
				
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				
				 
			} else {
				
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				
			}
			
			// All three fields must match; rcvnoList was emptied by getRcvNoList before the four
			// calls, so duplicates are judged across every file.
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && !rcvnoList.contains(tempStr2)) rcvnoList.add(tempStr2);
		}
	}

	/**
	 * 조회조건 리스트 쿼리후 데이터 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte , String rcvNo) {

		Vector<String> listRowData = getListData(filename,exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
				
				 
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
				
			}
			
			// A claim order is added only when the exam number, date and receipt number all match,
			// and only if it is not already listed.
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && !dmdseqnoList.contains(tempStr3)) dmdseqnoList.add(tempStr3);
		}
	}
	
	/**
	 * 조회조건 리스트 쿼리후 데이터 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte , String rcvNo, String dmdSeq) {

		// Called only for files 3 and 4, so the file-2 offsets are used without checking the file
		// digit.
		Vector<String> listRowData = getListData(filename,exmNo);

		ite = listRowData.iterator();

		while(ite.hasNext()) {

			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && !specseqnoList.contains(tempStr4)) specseqnoList.add(tempStr4);
		}
	}
	
	/**
	 * 조회조건 리스트 쿼리후 데이터 세팅
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte , String rcvNo, String dmdSeq, String specseqNo) {

		// Called only for file 4; a prescription number is added only when all five keys match.
		Vector<String> listRowData = getListData(filename,exmNo);

		ite = listRowData.iterator();

		while(ite.hasNext()) {

			String tempStr = ite.next();
			
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			String tempStr5;
			
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			tempStr5 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2+prscpgrntnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && specseqNo.equals(tempStr4) && !prscpnoList.contains(tempStr5)) prscpnoList.add(tempStr5);
		}
	}

	
	/**
	 * F090.1 ~ F090.4 파일에서 선택한 조건에 맞는 자료를 읽어 각 화면에 세팅한다.
	 * 
	 * @throws Exception
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String specseqNo, String prscNo) throws Exception {
		
		// Each file refreshes its own form section, and a section gets an empty list when no row
		// matches. An exception raised before the form call, e.g. from substring on a short row,
		// skips the remaining files and reaches the caller.
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, specseqNo, prscNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, specseqNo, prscNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, specseqNo, prscNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, specseqNo, prscNo);
		
	}
		
	/**
	 * loadForm 메소드의 서브 메소드..
	 * 각 화면 별로 구성한다.
	 * 
	 * @param filename
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String specseqNo, String prscNo) throws Exception {

		// fpos and tempList are overwritten here as in getListData.
		switch(Integer.parseInt(filename.substring(5, 6))) {
		case 1:fpos = exmnoKeyMap1.get(exmOrdno);break;
		case 2:fpos = exmnoKeyMap2.get(exmOrdno);break;
		case 3:fpos = exmnoKeyMap3.get(exmOrdno);break;
		case 4:fpos = exmnoKeyMap4.get(exmOrdno);break;
		}	
		
		 // Gathers the rows that match the chosen keys; it stays empty if none do.
		 Vector<String> listRowData = new Vector<String>();

		 
		 if(filename.substring(5, 6).equals("1")) {
			 tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		 } else {
			 tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		 }
		
		ite = tempList.iterator();

		while(ite.hasNext()) {

			String rowStr = ite.next();

			// Rows from files 1 and 2 are matched on date, receipt number and claim order only;
			// file 3 also needs the specification number, and file 4 also needs the prescription
			// number. The exam number is not checked again here, so every row returned for
			// exmOrdno is tested.
			if(filename.substring(5, 6).equals("1")) {
			
				if(ntcNo.equals(rowStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen)) && rcvlNo.equals(rowStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen))
						&& dmdSeqNo.equals(rowStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen))) {
					listRowData.add(rowStr);
				}
				
				
			} 
			
			else if(filename.substring(5, 6).equals("2")) {
				
				if(ntcNo.equals(rowStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(rowStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2))
						&& dmdSeqNo.equals(rowStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))) {
				
					listRowData.add(rowStr);
				
				}
				
			} 
			
			else if(filename.substring(5, 6).equals("3")) {
				
				if(ntcNo.equals(rowStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(rowStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2))
						&& dmdSeqNo.equals(rowStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && specseqNo.equals(rowStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))) {
	
					listRowData.add(rowStr);
					
				}
				
			} 
			
			else {
				
				// Any digit other than 1 to 3 comes here, so it is matched with the prescription
				// number as well.
				if(ntcNo.equals(rowStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(rowStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2))
						&& dmdSeqNo.equals(rowStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && specseqNo.equals(rowStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))
						&& prscNo.equals(rowStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2+prscpgrntnoLen2))) {
				
					listRowData.add(rowStr);
				
				}
			}
		}
		
		// An error while filling a form section is logged with its message only and does not stop
		// the later files.
		try {
			 switch (Integer.parseInt(filename.substring(5, 6))) {
			 
			 case 1: form.setForm1(listRowData); break;
			 case 2: form.setForm2(listRowData); break;
			 case 3: form.setForm3(listRowData); break;
			 case 4: form.setForm4(listRowData); break;
			 
			 }
		} catch (Exception e) {			
			logger.error("getChoiceData() Error Message : "+ e.getMessage());
		}
		
		
	}

	 /**
	  * Absolute path of the most recently written workbook, set at the start of saveExcelFile.
	  */
	 private String excel;	//엑셀파일 위치+엑셀명
	 
	/**
	 * 원외처방 약제비 심사결과통보서 엑셀파일 저장
	 * 
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2 
	 * @param data3 
	 * @param data4_1 
	 * @param data4_2 
	 * @param exmOrdno
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeqNo
	 * @param specSeqNo
	 * @param prscpSeqNo
	 * 
	 */
		public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2, ArrayList<String> data3
				,ArrayList<String> data4_1, ArrayList<String> data4_2,String exmOrdno,String ntcDte,String rcvNo,String dmdSeqNo
				,String specSeqNo,String prscpSeqNo)  {
			
			// dir here is the parameter, not the static folder field; fname gives the file name,
			// with .xls added, and also the title cell's text.
			excel = new File(dir, fname+".xls").getAbsolutePath();			
			
			HSSFWorkbook wb = new HSSFWorkbook();
			ExcelCom ex = ExcelCom.getCom();
			// Named styles "title", "common", "cell" and "cell3" are fetched from this map; a name
			// the map lacks gives null from Map.get.
			Map<String,HSSFCellStyle> styles = ex.createStyles(wb);
			HSSFSheet sheet = wb.createSheet("원외처방 약제비 심사결과통보서(ver.067)");
			
			String [] common = {"심사차수","통보일자","접수번호","청구서일련번호","명세서일련번호","처방전발급번호"};
			
			String [] title1 = {"서식번호","요양기관기호","지원코드","묶음번호","청구번호","접수년도",
									"보험자구분","통보자","담당부","전화번호","담당자","참조란"};
			String [] title2 = { "심사조정건수합계","심사조정금액합계","요양기관환수금합계","본인부담환급금합계",
					"보험자(보장기관)부담환수금합계","보훈부담환수금합계"};
			
			String [] title3 = {"수진자성명","사업장(보장시설기호)","증번호(보장시설기호)","의료급여종별구분"
					,"공상등구분", "심사담당조","요양기관환수금(계)","본인부담환급금"
					,"보험자(보장기관)부담환수금","보훈부담환수금","명일련비고사항"};
			String [] title4_1 = {"조제기관기호","조제기관명","조제기관접수번호","조제기관접수년도"
					,"조제기관명일련번호"};
			String [] title4_2 = {"줄번호","조정사유","조정상세사유","1회투약량인정횟수"
					,"일투인정횟수","총투인정횟수","조정금액","조정의약품코드","비고사항"};
			
			
			//제목 생성
			HSSFRow titleRow = sheet.createRow(0);
			titleRow.setHeightInPoints(35);
			HSSFCell titleCell = titleRow.createCell(0);
			titleCell.setCellValue(fname);
			titleCell.setCellStyle(styles.get("title"));
			// The title spans columns 0-11, the width that every block below fills.
			sheet.addMergedRegion(new CellRangeAddress(0,0,0,11));			
	
			
			// row is the current block's label row and row+1 its value row; p is the next free
			// column.
			int row=3;	//시작위치 정함
			int p=0;
			
			// Labels go in even columns 0, 2, ..., 10 of row 1, each with its value in the odd
			// column beside it; e.g. the fourth label (i = 3) sits in column 6 and dmdSeqNo in
			// column 7.
			for(int i=0;i<common.length;i++) {				
				ex.setText(ex.getCell(sheet, 1, i*2),common[i]);
				ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));	
				ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
			}
			
			ex.setText(ex.getCell(sheet, 1, 1),exmOrdno);
			ex.setText(ex.getCell(sheet, 1, 3),ntcDte);
			ex.setText(ex.getCell(sheet, 1, 5),rcvNo);
			ex.setText(ex.getCell(sheet, 1, 7),dmdSeqNo);
			ex.setText(ex.getCell(sheet, 1, 9),specSeqNo);
			ex.setText(ex.getCell(sheet, 1, 11),prscpSeqNo);
			
			// Trace of p: item 0 takes column 0, item 1 columns 1-2 merged, and items 2-10 columns
			// 3-11, so all 12 columns are filled. The last item moves down to rows 5-6, with its
			// value merged over columns 1-11.
			for(int i=0;i<title1.length;i++) {
				if(i==1) {
					ex.drawVerticalCell(title1,data1,i,p,row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<2;j++) {
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;
				} else if(i==title1.length-1) {
					row+=2;
					p=0;
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					for(int j=0; j<2;j++) {
						ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
						for(int k=1; k<12;k++) {
							ex.getCell(sheet, row+j, p+k).setCellStyle(styles.get("cell3"));
						}
					}
					// data1 needs at least 12 entries here, or get throws
					// IndexOutOfBoundsException.
					ex.setText(ex.getCell(sheet, row, p+1), data1.get(i));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+1,p+11));
				} else {
					ex.drawVerticalCell(title1,data1,i,p,row, sheet,styles.get("common"),styles.get("cell"));
					p+=1;
				}
			}
			
			// Leaves a blank row after the remark rows: row goes from 5 to 8.
			row+=3;
			int pos = 0;
			// Six items of two merged columns each fill columns 0-11; pos is used here, so p keeps
			// the 0 set in the remark step.
			for(int i=0;i<title2.length;i++) {
				ex.drawVerticalCell(title2,data2,i,pos,row, sheet,styles.get("common"),styles.get("cell"));
				ex.getCell(sheet, row, pos+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, pos+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,pos,pos+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,pos,pos+1));
				pos+=2 ;
			}
			
			row+=3;
			// p is still 0. Item 0 takes columns 0-1, items 1-8 columns 2-9 and item 9 columns
			// 10-11. The last item drops to row 13 and spans columns 1-11, so data3 needs 11
			// entries.
			for(int i=0;i<title3.length;i++) {
				if(i==0 || i==9) {
					ex.drawVerticalCell(title3,data3,i,p,row, sheet,styles.get("common"),styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;
				} else if(i==title3.length-1) {
					row+=2;
					p=0;
					ex.setText(ex.getCell(sheet, row, p), title3[i]);
					for(int j=0; j<2;j++) {
						ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
						for(int k=1; k<12;k++) {
							ex.getCell(sheet, row+j, p+k).setCellStyle(styles.get("cell3"));
						}
					}
					ex.setText(ex.getCell(sheet, row, p+1),data3.get(i));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+1,p+11));
				} else {
					ex.drawVerticalCell(title3,data3,i,p,row, sheet,styles.get("common"),styles.get("cell"));
					p+=1;
				}
			}
			
			// row goes from 13 to 16 for the section caption, merged over columns 0-3, and the
			// block itself starts at row 17.
			row+=3;
			ex.setText(ex.getCell(sheet, row, 0),"* 조제기관정보");
			sheet.addMergedRegion(new CellRangeAddress(row,row,0,3));
			row+=1;
			
			// p is again 0 from the title3 remark step. Items 0 and 1 take three columns each (0-2
			// and 3-5) and items 2-4 two each (6-11).
			for(int i=0;i<title4_1.length;i++) {
				if(i==2 || i==3|| i==4) {
					ex.drawVerticalCell(title4_1,data4_1,i,p,row, sheet,styles.get("common"),styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;
				} else {
					ex.drawVerticalCell(title4_1,data4_1,i,p,row, sheet,styles.get("common"),styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p+=3;
				}
			}

			// The detail table header goes on row 20.
			row+=3;
			
			for(int i=0;i<title4_2.length;i++) {
				// Items 0-7 take one column each, and the last item spans columns 8-11, so the
				// header also fills 12 columns.
				if(i==title4_2.length-1) {
					ex.setText(ex.getCell(sheet, row, i),title4_2[i]);
					for(int j=0;j<4;j++) {
						ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,i,i+3));
				} else {
					ex.setText(ex.getCell(sheet, row, i),title4_2[i]);
					ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
				}			
			}
			row+=1;
			// row becomes the value that mergeSelectCell returns, and the remaining layout
			// continues from there.
			row = ex.mergeSelectCell(data4_2,9,row,8,3,1,sheet,styles.get("cell"));
			row+=1;
			
			//modify cell width
			for(int i=0;i<title4_2.length;i++) {
				// Only columns 0-8 are resized, after every cell is written, so autoSizeColumn
				// measures the content. Widths are in 1/256 of a character, so 2000 adds about
				// eight characters and 1000 about four.
				sheet.autoSizeColumn((short)i);
				if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 6) {
					sheet.setColumnWidth(i, sheet.getColumnWidth(i) +2000);
				} else {
					sheet.setColumnWidth(i, sheet.getColumnWidth(i) +1000);
				}
			}			
			FileOutputStream fileOut = null;
			try {
				// Creates or overwrites the file at the path. The result is reported through
				// SgMessageHnd, and only IOException is caught here.
				fileOut = new FileOutputStream(excel);
				wb.write(fileOut);
				SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
				
			} catch (IOException e) {
				SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
			} finally {

				// The stream is closed even after a failed write; an error on close is only
				// logged.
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
