/*
 * Builds a multi-level selection over four fixed-width record files, F090.1 to F090.4, read from
 * one folder through SviewDAO, and shows the matching records on an RViewOutPrescriptResult082Frm.
 * init first indexes each file by exam order number. It then fills the notice-date,
 * receipt-number, claim-sequence, statement-sequence and prescription-number lists in a cascade,
 * where each level is filtered by the first value of the level above, and loads the form with
 * those first values. The lists, the four key maps, the folder path and the scratch fields fpos,
 * tempList and ite live on the single shared instance, and each call overwrites them.
 * saveExcelFile separately lays out caller-supplied lists on a sheet built on a twelve-column grid
 * and writes it to disk.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptResult082Frm;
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
 * One instance is created eagerly and returned by getController; init must run before any list or
 * load method, because form, dao, dir and the key maps are first set there.
 */
public class RViewOutPrescriptResult082Controller {
	/** 로그를 위한 로거 */
    private static final Logger logger = Logger.getLogger(RViewOutPrescriptResult082Controller.class);

	/**
     * Singleton 적용으로 인한 RViewOutPrescriptResult082Controller 객체 인스턴스 선언
     */
    private static RViewOutPrescriptResult082Controller conInstance = new RViewOutPrescriptResult082Controller();

    /**
     * A new form is created on each init call, so a second init drops the reference to the form
     * shown by the earlier call.
     */
    private RViewOutPrescriptResult082Frm form;
	private SviewDAO dao;
	
	/**
	 * Exam order numbers gathered from all four files; init passes this vector to getSamPosKey,
	 * which adds to it, and the size check in init relies on that.
	 */
	public Vector<String> exmnoList;
	/**
	 * Each of these lists is replaced by a new Vector in its get...List method and filled without
	 * duplicates, in first-seen order across the files searched; when a level ends up empty, every
	 * level below it is set to a new empty vector.
	 */
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> specseqnoList;
	public Vector<String> prscpnoList;
	
	/**
	 * Holds the result of the latest getPosEndData call; getListData returns this same field, so
	 * each search finishes iterating it before the next lookup replaces it.
	 */
	private Vector<String> tempList;
	/**
	 * One iterator shared by every search method; each method reassigns it before its own loop, so
	 * these loops must not nest.
	 */
	private Iterator<String> ite;
	
	/**
	 * Per-file results of getSamPosKey, one map per file digit; the value found for an exam number
	 * becomes fpos and is passed back to getPosEndData. All four maps are set only in
	 * searchExmNoList, so a lookup before init calls get on a null map.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
		
    /** RViewOutPrescriptResult082Controller 기본 생성자 - Singleton 생성을 위해서... */
    private RViewOutPrescriptResult082Controller() {
    }

	/**
     * RViewOutPrescriptResult082Controller 객체 리턴
     * 
     * @return Viewcontroller를 위한 instance
     */
    public static RViewOutPrescriptResult082Controller getController() {
        return conInstance;
    }
    
    /**
     * The sixth character (index 5) of each name is the digit 1 to 4 that every switch and branch
     * here reads with substring(5, 6); for example, "F090.3" gives "3".
     */
    String spFileName1 = "F090.1";
	String spFileName2 = "F090.2";
	String spFileName3 = "F090.3";
	String spFileName4 = "F090.4";

	/**
	 * Position key taken from the matching exmnoKeyMap for the exam number being read; it is null
	 * when that map has no entry for the number.
	 */
	private String fpos;
	/**
	 * Folder holding the four files, set by init; it is static while the rest of the state is per
	 * instance, and saveExcelFile hides it with its own dir parameter.
	 */
	static String dir ;
		
	//F090.1 파일에 사용될 시작위치 및 길이
	int exmordnoStrtPos = 3;
	/**
	 * In an F090.1 record, the exam number occupies characters 3-10, the notice date 11-18, the
	 * receipt number 19-25 and the claim sequence 26-28; each field starts where the previous one
	 * ends (3+8=11, 11+8=19, 19+7=26).
	 */
	int exmordnoLen = 8;
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;	
	int rcvnoStrtPos = 19;
	int rcvnoLen = 7;
	int dmdseqnoStrtPos = 26;
	int dmdseqnoLen = 3;
	
	//F090.2~4 파일에 사용될 시작위치 및 길이
	int exmordnoStrtPos2 = 0;
	/**
	 * In F090.2 to F090.4 records the same fields start at 0 (exam number 0-7, notice date 8-15,
	 * receipt 16-22, claim sequence 23-25), followed by the statement sequence at 26-30 and the
	 * prescription number at 31-43. A row read at the prescription level needs at least 44
	 * characters, or substring throws StringIndexOutOfBoundsException.
	 */
	int exmordnoLen2 = 8;
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;
	int rcvnoStrtPos2 = 16;
	int rcvnoLen2 = 7;
	int dmdseqnoStrtPos2 = 23;
	int dmdseqnoLen2 = 3;
	int specseqnoStrtPos2 = 26;
	int specseqnoLen2 = 5;
	int prscpgrntnoStrtPos2 = 31;
	int prscpgrntnoLen2 = 13;
    
    /**
     * The order of steps matters: dir must be set before getExmOrdNoList reads the files, and the
     * cascade must fill every list before the combos are set and loadForm reads their first
     * elements.
     */
    public void init(String folderName){
    	form = new RViewOutPrescriptResult082Frm();
    	dao = new SviewDAO();
    	dir = folderName;
    	
    	exmnoList = new Vector<String>();
		getExmOrdNoList();
		
		//심사차수 콤보의 첫번째 아이템값
		if (exmnoList.size() > 0) {
			// Fills the notice dates for the first exam number; that call cascades down to the
			// prescription list, each level using the first value of the level above.
			getNtcDteList(exmnoList.firstElement());
		} else {
			// With no exam numbers nothing cascades, so each lower list is created empty here and
			// the combo setters get empty vectors instead of null.
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
    	
		setComboListExmForm();// 심사차수
		setComboListSpecForm("0"); 
		
		// 심사차수, 통보일자, 접수번호, 청구서일련번호, 명세서일련번호, 처방전발급번호 첫번째 아이템 값 파라미터로 넘겨 
		// 화면에 표시할 데이터 얻기
		try {
			// firstElement throws NoSuchElementException when exmnoList, ntcdteList, rcvnoList or
			// dmdseqnoList is empty; the catch below logs it and the form is still shown. The last
			// two lists are filled only from F090.3 and F090.4, so they can be empty while the
			// levels above are not, and they fall back to "".
			loadForm(exmnoList.firstElement()
					, ntcdteList.firstElement()
					, rcvnoList.firstElement()
					, dmdseqnoList.firstElement()
					, specseqnoList.isEmpty() ? "" : specseqnoList.firstElement()
					, prscpnoList.isEmpty() ? "" : prscpnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		
		// Runs after the try block, so the window opens even when loading failed, showing whatever
		// the setters filled.
		form.viewForm();
		
    }
    
    /**
	 * 심사차수 콤보 구성값
	 */
	public void getExmOrdNoList(){
		// All four files add to the same exmnoList in file order 1 to 4, and each call also stores
		// that file's key map.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
	}
	
	private void searchExmNoList(String filename){
		// "F090.1".substring(5, 6) is "1", so case 1 uses the F090.1 offset 3 and cases 2 to 4 use
		// offset 0; a name whose sixth character is not a digit makes parseInt throw
		// NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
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
			exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;

		}
	}
	
	/**
	 * 심사차수 콤보
	 */
	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}
	
	/**
	 * 통보일자~ 처방전발급번호 콤보구성
	 */
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList,
				specseqnoList, prscpnoList);
	}
	
    /**
	 * 통보일, 콤보설정
	 * @param exmNo 
	 */
	public void getNtcDteList(String exmNo) {
		// A new Vector replaces the previous one, and the four file searches below then append to
		// it.
		ntcdteList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);

		// Only the first notice date drives the lower levels; on an empty result each lower list
		// is replaced with an empty vector, so no values from an earlier exam number remain.
		if (ntcdteList.size() > 0) {
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		} else {
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
    	  
	/**
	 * 접수번호 콤보설정
	 * 
	 * @param exmNo 심사차수
	 * @param ntcDte 통보일
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		// Same pattern one level down: rows must match the exam number and the notice date, and
		// the first receipt number found drives the next level.
		rcvnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);

		if (rcvnoList.size() > 0) {
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		} else {
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 청구서일련번호 콤보설정
	 * 
	 * @param exmNo 심사차수
	 * @param ntcDte 통보일
	 * @param rcvNo 접수번호
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		// Rows must match the exam number, notice date and receipt number; the first claim
		// sequence found drives the statement-sequence level.
		dmdseqnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);

		if (dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdseq);
		} else {
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 명세서일련번호 콤보설정
	 * 
	 * @param exmNo 심사차수
	 * @param ntcDte 통보일
	 * @param rcvNo 접수번호
	 * @param dmdSeq 청구서일련번호
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		specseqnoList = new Vector<String>();

		// Only F090.3 and F090.4 are searched, because the five-argument search reads the
		// statement sequence at 26-30 using the F090.2-4 layout.
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);

		if (specseqnoList.size() > 0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);
		} else {
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 처방전발급번호 콤보설정
	 * 
	 * @param exmNo 심사차수
	 * @param ntcDte 통보일
	 * @param rcvNo 접수번호
	 * @param dmdSeq 청구서일련번호
	 * @param specseqNo 명세서일련번호
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String specseqNo) {
		prscpnoList = new Vector<String>();

		// Only F090.4 is searched for prescription numbers, and nothing cascades below this level.
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);
	}
	
	/**
	 * Looks up fpos for the exam number in the file's key map and reads that exam's rows through
	 * getPosEndData, using the F090.1 offsets for file 1 and the shared F090.2-4 offsets for the
	 * others.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		
		switch (Integer.parseInt(filename.substring(5, 6))) {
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
		}
		if(filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		return tempList;
	}
	
	/**
	 * Collects the notice dates of rows whose exam-number field equals exmNo and skips dates
	 * already in ntcdteList; for example, dates A, B, A from file 1 and B, C from file 2 give A,
	 * B, C.
	 */
	private void searchComboListSub(String filename, String exmNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		String firstExmNo = null;//심사차수
		String tempStr1 = null;//통보일자
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			}

			// The exam-number field of each row is compared with exmNo, so only rows whose eight
			// characters equal it exactly add a date.
			if (exmNo.equals(firstExmNo)) {
				// contains is a linear scan, so building a list takes time proportional to the row
				// count times the number of distinct values.
				if (!ntcdteList.contains(tempStr1))
					ntcdteList.add(tempStr1);
			}
		}
	}
	
	/**
	 * Like the two-argument version, but a row must also match the notice date, and its receipt
	 * number is the value collected.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		String firstExmNo = null;//심사차수
		String tempStr1 = null;//통보일자
		String tempStr2 = null;//접수번호
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)) {
				if (!rcvnoList.contains(tempStr2))
					rcvnoList.add(tempStr2);
			}
		}
	}
	
	/**
	 * Collects, without duplicates, the claim-sequence field of rows that match the exam number,
	 * notice date and receipt number.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		String firstExmNo = null;//심사차수
		String tempStr1 = null;//통보일자
		String tempStr2 = null;//접수번호
		String tempStr3 = null;//청구서일련번호
		
		while (ite.hasNext()) {
			String tempStr = ite.next();
			
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)) {
				if (!dmdseqnoList.contains(tempStr3))
					dmdseqnoList.add(tempStr3);
			}
		}
	}
	
	/**
	 * Unlike the shallower searches, this one has no file-1 branch and reads every row with the
	 * F090.2-4 offsets, so it is given only F090.3 or F090.4.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		String tempStr = null;
		String firstExmNo = null;//심사차수
		String tempStr1 = null;//통보일자
		String tempStr2 = null;//접수번호
		String tempStr3 = null;//청구서일련번호
		String tempStr4 = null;//명세서일련번호
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			
			// All four upper fields must match before the statement sequence at 26-30 is
			// collected.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)) {
				if (!specseqnoList.contains(tempStr4))
					specseqnoList.add(tempStr4);
			}
		}
	}
	
	/**
	 * Deepest level: a row must match all five selected values, and its 13-character prescription
	 * number at 31-43 is collected; only getPrscpNoList calls it, with F090.4.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String specseqNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		String tempStr = null;
		String firstExmNo = null;//심사차수
		String tempStr1 = null;//통보일자
		String tempStr2 = null;//접수번호
		String tempStr3 = null;//청구서일련번호
		String tempStr4 = null;//명세서일련번호
		String tempStr5 = null;//처방전발급번호
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			tempStr5 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2);
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && specseqNo.equals(tempStr4)) {
				if (!prscpnoList.contains(tempStr5))
					prscpnoList.add(tempStr5);
			}
		}
		
	}
	
    /**
	 * 심사차수번호에 해당되는 자료 불러오기
	 * 
	 */
	public void loadForm(
			String exmOrdno ,
			String ntcNo ,
			String rcvlNo ,
			String dmdSeqNo,
			String specseqNo,
			String prscNo
			) throws Exception {
		// Fills the four form sections in file order, each from its own file with the same
		// selection; a file with no matching rows passes an empty list to its setter.
		getChoiceData(spFileName1, exmOrdno, ntcNo , rcvlNo,dmdSeqNo, specseqNo, prscNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo , rcvlNo,dmdSeqNo, specseqNo, prscNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo , rcvlNo,dmdSeqNo, specseqNo, prscNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo , rcvlNo,dmdSeqNo, specseqNo, prscNo);
	}
	/**
	 * Reads the exam's rows from one file, keeps those that match the selection down to the depth
	 * that file carries, and passes them to the matching setForm method. The exam number itself is
	 * not compared in the filter; it only selects the key map entry and is passed to
	 * getPosEndData.
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
			String specseqNo, String prscNo) throws Exception {

		switch (Integer.parseInt(filename.substring(5, 6))) {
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
		}

		Vector<String> listRowData = new Vector<String>();
		
		if(filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		
		ite = tempList.iterator();
		
		//통보일자 ~ 처방전발급번호 일치하는 데이터 list배열에 넣기
		while (ite.hasNext()) {
			String str = ite.next();
			
			// Files 1 and 2 are filtered on notice date, receipt number and claim sequence; file 3
			// adds the statement sequence and file 4 the prescription number. File 1 uses its own
			// offsets, so its notice date is read from 11-18 while the other files use 8-15.
			if(filename.substring(5, 6).equals("1")){
				//통보일자~청구서일련번호
				if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos	+ ntcdteLen))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos,rcvnoStrtPos + rcvnoLen))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,dmdseqnoStrtPos + dmdseqnoLen))){
					listRowData.add(str);
				}
			}else if(filename.substring(5, 6).equals("2")){
				//통보일자~청구서일련번호
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2	+ ntcdteLen2)) 
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2))){
					listRowData.add(str);
				}
			}else if(filename.substring(5, 6).equals("3")){
				//통보일자~명세서일련번호
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2)) 
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& specseqNo.equals(str.substring(specseqnoStrtPos2,specseqnoStrtPos2 + specseqnoLen2))){
					listRowData.add(str);
				}
			}else{
				//통보일자~처방전발급번호
				if ( ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))
							&&  rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
							&&  dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
							&&  specseqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))
							&&  prscNo.equals(str.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2))){
					listRowData.add(str);
				}
			}
		}
		
		
		// A setter failure is logged and not rethrown, so loadForm still fills the sections of the
		// remaining files.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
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
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/** Excel File Save */
	private String excel;
	    
    /**
     * Builds a one-sheet .xls with a merged title, the six selection values and the data sections.
     * The row counter moves down by 3 between blocks: two rows of cells plus one blank row. data1
     * needs at least 12 entries and data3 at least 11, because the last item of each is read with
     * get(i).
     */
    public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3
    		, ArrayList<String> data4_1, ArrayList<String> data4_2, String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo, String specSeqNo, String prscpSeqNo) {
    	// The dir parameter, not the static folder field, decides where the file goes;
    	// FileOutputStream overwrites an existing file of that name.
    	excel = new File(dir, fname + ".xls").getAbsolutePath();
    	
    	HSSFWorkbook wb = new HSSFWorkbook();
    	ExcelCom ex = ExcelCom.getCom();
    	Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

    	HSSFSheet sheet = wb.createSheet("원외처방 약제비 심사결과통보서(ver.082)");

    	String[] common = {"심사차수", "통보일자", "접수번호", "청구서일련번호", "명세서일련번호", "처방전발급번호"};
    	String[] title1 = {"서식번호", "요양기관기호", "지원코드", "묶음번호", "청구번호", "접수년도", "보험자구분", "통보자", "담당부", "전화번호", "담당자", "참조란"};
    	String[] title2 = {"심사조정건수합계", "심사조정금액합계", "요양기관환수금합계", "본인부담환급금합계", "보험자(보장기관)부담환수금합계", "보훈부담환수금합계"};
    	String[] title3 = {"수진자성명", "사업장(보장시설기호)", "증번호(보장시설기호)", "의료급여종별구분", "공상등구분", "심사담당조", "요양기관환수금(계)", "본인부담환급금", "보험자(보장기관)부담환수금", "보훈부담환수금", "명일련비고사항"};
    	String[] title4_1 = {"조제기관기호", "조제기관명", "조제기관접수번호", "조제기관접수년도", "조제기관명일련번호"};
    	String[] title4_2 = {"줄번호", "조정사유", "조정상세사유", "1회투약량인정횟수", "일투인정횟수", "총투인정횟수", "조정금액", "조정의약품코드", "비고사항"};
    	
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);

		titleCell.setCellValue(fname);
		titleCell.setCellStyle(styles.get("title"));

		// The title is merged across columns 0 to 11, the same width every section below fills.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));
		
		int row;
		int p = 0;
		
		row = 3;

		// Row 1 holds six label/value pairs at columns 2i and 2i+1; for example, the third pair
		// sits at columns 4 and 5, and the calls below fill its odd-numbered value cells.
		for (int i = 0; i < common.length; i++) {
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}

		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), specSeqNo);
		ex.setText(ex.getCell(sheet, 1, 11), prscpSeqNo);
		
		// Trace of p for rows 3-4: item 0 goes to column 0, item 1 is merged over 1-2, and items 2
		// to 10 go to columns 3 to 11, so eleven items fill twelve columns. The last item drops to
		// rows 5-6, with its label at column 0 and its value merged over columns 1-11.
		for (int i = 0; i < title1.length; i++) {
			if (i == 1) {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p = p + 2;
			} else if (i == title1.length-1) {
				row += 2;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
					for (int k = 1; k < 12; k++) {
						ex.getCell(sheet, row+j, p+k).setCellStyle(styles.get("cell3"));	
					}
				}
				ex.setText(ex.getCell(sheet, row, p+1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+11));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}
		
		// From row 5, adding 3 puts the totals block at rows 8-9: six items, each merged over two
		// columns (0-1, 2-3, up to 10-11).
		row += 3;

		int pos = 0;

		for (int i = 0; i < title2.length; i++) {
			ex.drawVerticalCell(title2, data2, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
			ex.getCell(sheet, row, pos+1).setCellStyle(styles.get("common"));
			ex.getCell(sheet, row+1, pos+1).setCellStyle(styles.get("cell"));
			sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos+1));
			sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, pos, pos+1));
			pos = pos + 2;
		}
		
		// The next block is at rows 11-12, where items 0 and 9 are two columns wide and the others
		// one: item 0 takes 0-1, items 1-8 take 2-9 and item 9 takes 10-11. The last item drops to
		// rows 13-14, laid out like the last header item.
		row += 3;
		
		for (int i = 0; i < title3.length; i++) {
			if (i != 0 && i != 9) {
				if (i == title3.length-1) {
					row += 2;
					p = 0;
					
					ex.setText(ex.getCell(sheet, row, p), title3[i]);
					
					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
						for (int k = 1; k < 12; k++) {
							ex.getCell(sheet, row+j, p+k).setCellStyle(styles.get("cell3"));
						}
					}
					ex.setText(ex.getCell(sheet, row, p+1), data3.get(i));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+11));
				} else {
					ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}
			} else {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p = p + 2;
			}
		}
		
		// From row 13, adding 3 gives row 16 for the section caption merged over columns 0-3; the
		// data block then starts at row 17.
		row += 3;
		
		ex.setText(ex.getCell(sheet, row, 0), "* 조제기관정보");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
		row++;
		
		// p is 0 here, left there by the previous block's last item: items 0 and 1 span three
		// columns (0-2, 3-5) and items 2-4 span two (6-7, 8-9, 10-11), again filling twelve
		// columns.
		for (int i = 0; i < title4_1.length; i++) {
			if (i == 2 || i == 3 || i == 4) {
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p+=2;
			} else {
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p+=3;
			}
		}
		
		// Row 20 holds the detail headings: nine headings at columns 0-8, with the last one merged
		// over 8-11 to reach the twelve-column width.
		row += 3;
		
		for (int i = 0; i < title4_2.length; i++) {
			if (i == title4_2.length-1) {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				for (int j = 0; j < 4; j++) {
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+3));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		
		row++;
		
		// The detail rows from data4_2 start at row 21, and the value mergeSelectCell returns
		// becomes the row counter from here on.
		row = ex.mergeSelectCell(data4_2, 9, row, 8, 3, 1, sheet, styles.get("cell"));
		row++;
		
		
		
		// Only columns 0-8 are auto-sized and widened. POI widths are in 1/256 of a character, so
		// +2000 adds about eight characters to columns 0-4 and 6, and +1000 about four to columns
		// 5, 7 and 8.
		for (int i = 0; i < title4_2.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 0 || i==1 || i==2 || i==3 || i==4 || i==6) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			}
		}

		FileOutputStream fileOut = null;
		
		try {
			// The success message appears only after write returns; an IOException from opening or
			// writing shows the failure message and is logged, and the finally block closes the
			// stream whenever it was opened.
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
