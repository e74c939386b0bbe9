/*
 * Drives a view over four fixed-width text files, F080.1 to F080.4, in the folder given to init.
 * It gathers key values from their rows into cascading combo lists, hands the rows that match a
 * chosen key set to four form sections, and can write one chosen record to an .xls sheet. init
 * builds the form and DAO, indexes each file by exam number, fills every list by descending
 * through the first value of each level, then loads and shows the form. Each get...List method
 * rebuilds its own list and every list below it. The single instance shares its lists, key maps
 * and scratch fields across all calls, so init must run first.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptETC081Frm;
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
 * Controller for the Ver.081 out-prescription review result view (files F080.1 - F080.4).
 */
public class RViewOutPrescriptETC081Controller {
	private static final Logger logger = Logger.getLogger(RViewOutPrescriptETC081Controller.class);
	/**
	 * Built eagerly; every caller of getController gets this one instance and so shares its lists,
	 * maps and form.
	 */
	private static RViewOutPrescriptETC081Controller conInstance = new RViewOutPrescriptETC081Controller();
	/**
	 * Replaced by each init; setComboList and setForm1 to setForm4 write into it.
	 */
	private RViewOutPrescriptETC081Frm form;
	private SviewDAO dao;
	
	/**
	 * Exam numbers gathered while getExmOrdNoList runs. Each list below holds the distinct values
	 * of one deeper key level for the current choice at the levels above it.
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
	 * Scratch fields reused by every search and load; each call overwrites them, so they hold only
	 * the latest file's rows and iterator.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * Per-file index keyed by exam number, returned by getSamPosKey; the value looked up for an
	 * exam number is passed as fpos to getPosEndData to read that exam's rows from the same file.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;

	/**
	 * Singleton pattern with controller instance constructor
	 */
	private RViewOutPrescriptETC081Controller() {
	}

	public static RViewOutPrescriptETC081Controller getController() {
		return conInstance;
	}

	/**
	 * The character at index 5 of each name is the file number: "F080.3".substring(5,6) gives "3",
	 * which the switches map to key map 3 and form section 3.
	 */
	String spFileName1 = "F080.1";
	String spFileName2  = "F080.2";
	String spFileName3  = "F080.3";
	String spFileName4  = "F080.4";

	/**
	 * Position string looked up from a key map just before each getPosEndData call.
	 */
	private String fpos;
	/**
	 * Static, so it keeps the folder from the latest init.
	 */
	static String dir;

	/* F080.1 : Start Position, Length */
	int exmordnoStrtPos = 3;
	/**
	 * Offsets are 0-based substring starts: in F080.1 the exam number is characters 3 to 10, the
	 * notice date 11 to 18, the receipt number 19 to 25 and the demand sequence 26 to 28, so a row
	 * needs at least 29 characters or substring throws.
	 */
	int exmordnoLen = 8;
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;
	int rcvnoStrtPos = 19;
	int rcvnoLen = 7;
	int dmdseqnoStrtPos = 26;
	int dmdseqnoLen = 3;

	/* F080.2 - F080.4 : Start Position, Length */
	int exmordnoStrtPos2 = 0;
	/**
	 * The later files start at column 0 with the same four fields, ending at 26, then the
	 * correction number at 26 to 35; F080.3 adds the correction sequence at 36 to 41 and the
	 * specification sequence at 42 to 46, and F080.4 adds the prescription number at 47 to 59, so
	 * an F080.4 row needs at least 60 characters.
	 */
	int exmordnoLen2 = 8;
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;
	int rcvnoStrtPos2 = 16;
	int rcvnoLen2 = 7;
	int dmdseqnoStrtPos2 = 23;
	int dmdseqnoLen2 = 3;
	int corrnoStrtPos2 = 26;
	int corrnoLen2 = 10;

	/* F080.3 - F080.4 : Start Position, Length */
	int corrseqnoStrtPos2 = 36;
	int corrseqnoLen2 = 6;
	int specseqnoStrtPos2 = 42; 
	int specseqnoLen2 = 5;
	
	/* F080.4 : Start Position, Length */
	int prscpgrntnoStrtPos2 = 47;
	int prscpgrntnoLen2 = 13;
	/**
	 * Absolute path of the workbook most recently written by saveExcelFile.
	 */
	private String excel;

	/**
	 * Entry point; the key maps must be built before getNtcDteList reads them. When no exam number
	 * is found, every lower list is set to an empty vector so setComboListSpecForm gets no null
	 * list.
	 */
	public void init(String folderName) {

		form = new RViewOutPrescriptETC081Frm();
		dao = new SviewDAO();

		dir = folderName;

		exmnoList = new Vector<String>();
		getExmOrdNoList();
		if (exmnoList.size() > 0) {
			getNtcDteList(exmnoList.firstElement());
		} else {
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
		
		setComboListExmForm();
		setComboListSpecForm("0");
		try {
			// Loads the form with the first value at each level. An empty level makes firstElement
			// throw NoSuchElementException; the catch logs it and the form is still shown.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement(), dmdseqnoList.firstElement(), corrnoList.firstElement(), corrseqnoList.firstElement(), specseqnoList.firstElement(), prscpnoList.firstElement());
		} catch (Exception e) {
			logger.error("\uc2ec\uc0ac\ucc28\uc218\ubc88\ud638\uc5d0 \ud574\ub2f9\ub418\ub294 \uc790\ub8cc \ubd88\ub7ec\uc624\uae30  \uc124\uc815 \uc624\ub958 err msg : " + e.getMessage());
		}
		
		form.viewForm();
	}
	
	/**
	 * Indexes the four files in turn; all four key maps are set here and must exist before any
	 * list or load method runs.
	 */
	public void getExmOrdNoList() {
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
	}
	
	private void searchExmNoList(String filename) {
		// The digit after the dot picks which map is built; F080.1 uses exam-number offset 3 and
		// the others offset 0. A name whose digit is outside 1 to 4 sets no map.
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1  :
			// The same exmnoList is handed to every call; init reads it afterwards as the list of
			// exam numbers.
			exmnoKeyMap1 = dao.getSamPosKey(dir,filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2  :
			exmnoKeyMap2 = dao.getSamPosKey(dir,filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);		
			break;	
		case 3  :
			exmnoKeyMap3 = dao.getSamPosKey(dir,filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);		
			break;	
		case 4  :
			exmnoKeyMap4 = dao.getSamPosKey(dir,filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);		
			break;	
		default :
		}
	}

	public void setComboListExmForm() {
		form.setComboList(exmnoList);	
	}

	public void setComboListSpecForm(String comkey) {
		// comkey is passed through unchanged, together with all seven lower lists.
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList, prscpnoList);	
	}
	
	/**
	 * Rebuilds the notice dates for one exam number from all four files, then cascades down with
	 * the first date. When none match, every lower list is emptied so no values from an earlier
	 * choice remain.
	 */
	public void getNtcDteList(String exmNo) {
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		
		if(ntcdteList.size() > 0) {
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		} else {
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * The same cascade one level lower: receipt numbers that match both the exam number and the
	 * notice date, then down through the first receipt number.
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);
		
		if(rcvnoList.size() > 0) {
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		} else {
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * Demand sequence numbers are still read from all four files, because F080.1 rows carry this
	 * field.
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		
		if(dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		} else {
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * F080.1 is left out because its rows have no correction-number field; only files 2 to 4 are
	 * scanned.
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		
		if(corrnoList.size() > 0) {
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		} else {
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * Correction and specification sequence numbers exist only in F080.3 and F080.4, so only those
	 * two files are scanned here and in getSpecSeqNoList.
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		corrseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		
		if(corrseqnoList.size() > 0) {
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		} else {
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		} 
	}

	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		
		if(specseqnoList.size() > 0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
		} else {
			prscpnoList = new Vector<String>();
		} 
	}

	/**
	 * Prescription numbers come only from F080.4; this is the deepest level, so nothing cascades
	 * further.
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specseqNo) {
		prscpnoList = new Vector<String>();
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
	}
	
	/**
	 * Returns one file's rows for one exam number: looks up that file's position for exmNo, then
	 * reads with the file's own exam-number offset. The result is also left in tempList.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		
		switch (Integer.parseInt(filename.substring(5,6))) {
			case 1  :
				fpos = exmnoKeyMap1.get(exmNo);
				break;
			case 2  :
				fpos = exmnoKeyMap2.get(exmNo);
				break;	
			case 3  :
				fpos = exmnoKeyMap3.get(exmNo);
				break;	
			case 4  :
				fpos = exmnoKeyMap4.get(exmNo);
				break;	
			default :
		}
		
		if( filename.substring(5,6).equals("1")) {
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);	
		}
		return tempList;
	}
	
	/**
	 * Adds each notice date not already in ntcdteList, from rows whose exam number equals exmNo.
	 * It appends without clearing, so the caller must reset the list; getNtcDteList does this once
	 * before scanning all four files, letting one list collect across files in first-seen order.
	 * Example: dates A, B, A in F080.1 and B, C in F080.2 give [A, B, C].
	 */
	private void searchComboListSub(String filename, String exmNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			// F080.1 rows carry their keys three characters further right, so they use the first
			// offset set.
			if( filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);				
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);				
			}

			if (exmNo.equals(firstExmNo)) {
				if (!ntcdteList.contains(tempStr1)) {
					ntcdteList.add(tempStr1);
				}
			}
		}
	}

	/**
	 * Same scan with the notice date as an extra match; receipt numbers go into rcvnoList.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			if( filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);				
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);				
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)) {
				if (!rcvnoList.contains(tempStr2)) {
					rcvnoList.add(tempStr2);
				}
			}
		}
	}

	/**
	 * Matches exam number, notice date and receipt number, and collects distinct demand sequence
	 * numbers.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			if( filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);				
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);				
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)) {
				if (!dmdseqnoList.contains(tempStr3)) {
					dmdseqnoList.add(tempStr3);
				}
			}
		}
	}

	/**
	 * Called only for files 2 to 4, which share the second offset set, so no file check is made.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);				
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)) {
				if (!corrnoList.contains(tempStr4)) {
					corrnoList.add(tempStr4);
				}
			}
		}
	}

	/**
	 * Adds the correction number to the match and collects distinct correction sequence numbers.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);				
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4)) {
				if (!corrseqnoList.contains(tempStr5)) {
					corrseqnoList.add(tempStr5);
				}
			}
		}
	}

	/**
	 * Adds the correction sequence to the match and collects distinct specification sequence
	 * numbers.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);				
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)) {
				if (!specseqnoList.contains(tempStr6)) {
					specseqnoList.add(tempStr6);
				}
			}
		}
	}

	/**
	 * Matches all seven upper keys and collects distinct prescription numbers from F080.4 rows.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specSeqNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		String tempStr7;
		
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);				
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			tempStr7 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5) && specSeqNo.equals(tempStr6)) {
				if (!prscpnoList.contains(tempStr7)) {
					prscpnoList.add(tempStr7);
				}
			}
		}
	}

	/**
	 * Fills the four form sections in file order with the rows that match the chosen keys. Errors
	 * from reading or slicing rows propagate to the caller; errors inside the form setters are
	 * logged in getChoiceData, and the next file is still processed.
	 */
	public void loadForm(String exmOrdno,String ntcNo,String rcvlNo,String dmdSeqNo,String corrNo,String corrSeqNo,String specSeqNo,String prscpNo) throws Exception {
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
	}

	/**
	 * Filters the rows of one file by the selected keys and hands them to the matching form section.
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo, String prscpNo) throws Exception {
		// Picks this file's position for the exam number, as getListData does.
		switch (Integer.parseInt(filename.substring(5,6))) {
			case 1  :
				fpos = exmnoKeyMap1.get(exmOrdno);
				break;
			case 2  :
				fpos = exmnoKeyMap2.get(exmOrdno);
				break;	
			case 3  :
				fpos = exmnoKeyMap3.get(exmOrdno);
				break;	
			case 4  :
				fpos = exmnoKeyMap4.get(exmOrdno);
				break;	
			default :
		}
		
		Vector<String> listRowData = new Vector<String>();

		if( filename.substring(5,6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		// The exam number is not compared here; only the rows getPosEndData returned for exmOrdno
		// are scanned, and each file is matched on as many further keys as its rows hold.
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			if( filename.substring(5,6).equals("1")) {
				if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen)) && rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))) {
					listRowData.add(str);
				}
			} else if( filename.substring(5,6).equals("2")) {
				// F080.2 is matched through the correction number; the sequence and prescription
				// keys are ignored for it.
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) && corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))) {
					listRowData.add(str);
				}			
			} else if( filename.substring(5,6).equals("3")) {
				// F080.3 also needs both sequence numbers; F080.4 below adds the prescription
				// number as well.
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) && corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2)) && corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2)) && specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))) {
					listRowData.add(str);
				}							
			} else {
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) && corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2)) && corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2)) && specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2)) && prscpNo.equals(str.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2))) {
					listRowData.add(str);
				}				
			}
		}

		// A form error is logged and not rethrown, so loadForm goes on to the next file.
		try {
			switch (Integer.parseInt(filename.substring(5,6))) {
				case 1  :
					form.setForm1(listRowData);
					break;
				case 2  :
					form.setForm2(listRowData);
					break;	
				case 3  :
					form.setForm3(listRowData);
					break;	
				case 4  :
					form.setForm4(listRowData);
					break;	
				default :
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * Saves the selected data as an Excel (.xls) file.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4_1, ArrayList<String> data4_2, String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo, String corrNo,String corrSeqNo,String specSeqNo,String prscpSeqNo) {
		// The dir parameter hides the static folder field, so the workbook goes where the caller
		// says. One sheet is built on a grid 16 columns wide (0 to 15): a title, the eight chosen
		// keys, then sections from data1, data2, data3, data4_1 and data4_2. data2 needs at least
		// 15 entries and data3 at least 12, because their last entries are read with get.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		FileOutputStream fileOut = null;
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Styles are looked up by the keys title, common, cell and cell3.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("\uc6d0\uc678\ucc98\ubc29\uc57d\uc81c\ube44 \uc2ec\uc0ac\uacb0\uacfc(\ucd94\uac00)\ud1b5\ubcf4\uc11c(Ver.081)");
		String[] common = { "\uc815\uc0b0\uc2ec\uc0ac\ucc28\uc218(\uc815\uc0b0\ud1b5\ubcf4\ubc88\ud638)",
			"\uc815\uc0b0\ud1b5\ubcf4\uc77c\uc790", "\uc811\uc218\ubc88\ud638",
			"\uccad\uad6c\uc11c\uc77c\ub828\ubc88\ud638", "\uc815\uc0b0\uc5f0\ubc88",
			"\uc815\uc0b0\uc77c\ub828\ubc88\ud638", "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638",
			"\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638" };

		String[] title1 = { "\uc11c\uc2dd\ubc88\ud638", "\uc694\uc591\uae30\uad00\uae30\ud638",
			"\uc9c0\uc6d0\ucf54\ub4dc", "\uc2ec\uc0ac\ucc28\uc218", "\uccad\uad6c\ubc88\ud638",
			"\ubb36\uc74c\ubc88\ud638", "\uc811\uc218\ub144\ub3c4", "\uccad\uad6c\uc11c\ub2e8\uc704\uad6c\ubd84",
			"\ubcf4\ud5d8\uc790\uad6c\ubd84" };

		String[] title2 = { "\ud1b5\ubcf4\uc790", "\ub2f4\ub2f9\ubd80", "\ub2f4\ub2f9\uc790",
			"\uc815\uc0b0\ub2f4\ub2f9\uc790\ubc88\ud638", "\uc815\uc0b0\uc5c5\ubb34\ucf54\ub4dc",
			"\uc815\uc0b0\uc5c5\ubb34\uba85", "\uc815\uc0b0\ub2f4\ub2f9\uc804\ud654\ubc88\ud638",
			"\ubcf8\uc778\ubd80\ub2f4\ud658\uae09\uae08\ud569\uacc4", "\ud658\uc218\uae08\uc561\ud569\uacc4",
			"\uc694\uc591\uae30\uad00\ud658\uc218\uae08\ud569\uacc4",
			"\ubcf4\ud5d8\uc790\ubd80\ub2f4\uae08\ud569\uacc4", "\ubcf4\ud6c8\ubd80\ub2f4\uae08\ud569\uacc4",
			"\uc2ec\uc0ac\uacb0\uc815\uc561\ud569\uacc4", "\uac74\uc218\ud569\uacc4", "\ucc38\uc870\ub780" };

		String[] title3 = { "\uc218\uc9c4\uc790\uc131\uba85", "\uac00\uc785\uc790\uc131\uba85",
			"\uc0ac\uc5c5\uc7a5(\ubcf4\uc7a5\uae30\uad00)\uae30\ud638",
			"\uc99d\ubc88\ud638(\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638)",
			"\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", "\uacf5\uc0c1\ub4f1\uad6c\ubd84",
			"\ubcf8\uc778\ubd80\ub2f4\ud658\uae09\uae08", "\uc694\uc591\uae30\uad00\ud658\uc218\uae08(\uacc4)",
			"\ubcf4\ud5d8\uc790(\ubcf4\uc7a5\uae30\uad00)\ubd80\ub2f4\uae08", "\ubcf4\ud6c8\ubd80\ub2f4\uae08",
			"\uacb0\uc815\uae08\uc561", "\uba85\uc77c\ub828\ube44\uace0\uc0ac\ud56d" };

		String[] title4_1 = { "\uc870\uc81c\uae30\uad00\uae30\ud638", "\uc870\uc81c\uae30\uad00\uba85",
			"'\uc870\uc81c\uae30\uad00\uc811\uc218\ubc88\ud638", "\uc870\uc81c\uae30\uad00\uc811\uc218\ub144\ub3c4",
			"\uc870\uc81c\uae30\uad00\uba85\uc77c\ub828\ubc88\ud638" };

		String[] title4_2 = { "\uc904\ubc88\ud638", "\uc870\uc815\uc0ac\uc720", "'\uc870\uc815\uc0c1\uc138\uc0ac\uc720",
			"\ucf54\ub4dc", "1\ud68c\ud22c\uc57d\ub7c9\uc778\uc815\ud69f\uc218",
			"\uc77c\ud22c(1\uc77c\ud22c\uc5ec\ub7c9,\ud22c\uc5ec\ud69f\uc218)\uc778\uc815\ud69f\uc218",
			"\ucd1d\ud22c(\ucd1d\ud22c\uc5ec\ub7c9,\ud22c\uc5ec\ud69f\uc218)\uc778\uc815\ud69f\uc218",
			"\ud658\uc218\uae08\uc561", "\ube44\uace0" };

		// Title
		HSSFRow titleRow = sheet.createRow(0);
		// Row 0 holds the file name as a title merged over columns 0 to 15, the full width every
		// section below uses.
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		titleCell.setCellValue(fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 15));

		// Common key row: label and value cells alternate
		int row = 1;
		// Row 1: label i goes at column 2i in the common style and its value at column 2i+1 in the
		// cell style; for i = 7 the label is at 14 and the prescription number at 15.
		for (int i = 0; i < common.length; i++) {
			ex.setText(ex.getCell(sheet, 1, i * 2), common[i]);
			ex.getCell(sheet, 1, i * 2 + 1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i * 2).setCellStyle(styles.get("common"));
		}
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), corrNo);
		ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);
		ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);
		ex.setText(ex.getCell(sheet, 1, 15), prscpSeqNo);

		// The data1 section starts at row 3, each entry a header cell at row and a value cell at
		// row+1. Items 3 and 4 take one column and the other seven take two merged columns, so
		// 7*2+2 = 16 fills columns 0 to 15.
		row += 2;
		int p = 0, pos = 0;
		for (int i = 0; i < title1.length; i++) {
			if (i == 3 || i == 4) {
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				pos++;
			} else {
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, pos + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, pos, pos + 1));

				pos += 2;
			}
		}

		// The data2 section starts at row 5 in three lines: items 0 and 1 take three columns and 2
		// to 6 take two (3+3+5*2 = 16); item 7 opens a line three rows lower, where items 7 and 8
		// take three and 9 to 13 take two, again 16; item 14 becomes a note.
		row += 2;
		for (int i = 0; i < title2.length; i++) {
			if (i == 7) {
				// Amount totals start on a new line under their own heading
				row += 3;
				p = 0;
				// The heading goes in the spare row just above the new line.
				ex.setText(ex.getCell(sheet, row - 1, p), " * \uc2ec\uc0ac\uacb0\uc815(\ucd94\uac00)");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;
			} else if (i == 0 || i == 1 || i == 8) {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;
			} else if (i == title2.length - 1) {
				// Last item is a full-width note row
				row += 2;
				p = 0;
				// Note row: the label in column 0 and the value in columns 1 to 15, each merged
				// over two rows. p is reset to 0, and the data3 section starts from it.
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row + j, p).setCellStyle(styles.get("common"));
					for (int k = 1; k < 16; k++) {
						ex.getCell(sheet, row + j, p + k).setCellStyle(styles.get("cell3"));
					}
				}

				ex.setText(ex.getCell(sheet, row, p + 1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1, p + 15));
			} else {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			}
		}

		// data3 starts three rows after the note's first row, leaving one blank row. Items 0, 1
		// and 4 to 7 take one column and 2, 3 and 8 to 10 take two (6+5*2 = 16); the last item
		// becomes a note like data2's.
		row += 3;
		for (int i = 0; i < title3.length; i++) {
			if (i == 2 || i == 3 || i == 8 || i == 9 || i == 10) {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			} else if (i == title3.length - 1) {
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title3[i]);
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row + j, p).setCellStyle(styles.get("common"));
					for (int k = 1; k < 16; k++) {
						ex.getCell(sheet, row + j, p + k).setCellStyle(styles.get("cell3"));
					}
				}

				ex.setText(ex.getCell(sheet, row, p + 1), data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1, p + 15));
			} else {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}

		// Heading for the next section, two rows after the data3 note's first row, merged over
		// columns 0 to 3.
		row += 2;
		ex.setText(ex.getCell(sheet, row, 0), "* \uc870\uc81c\uae30\uad00\uc815\ubcf4");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));

		row++;
		// p is 0 again after the data3 note. Item 1 takes four columns and the other four take
		// three each: 4+4*3 = 16.
		for (int i = 0; i < title4_1.length; i++) {
			if (i == 1) {
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 3).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 3).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 3));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 3));
				p += 4;
			} else {
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;
			}
		}

		// Header row for data4_2: items 0 to 7 take one column each, and the last header is merged
		// over columns 8 to 15.
		row += 3;
		for (int i = 0; i < title4_2.length; i++) {
			if (i == title4_2.length - 1) {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				for (int j = 0; j < 8; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 7));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}

		row++;
		// mergeSelectCell writes data4_2 below the header and returns the row it reached.
		row = ex.mergeSelectCell(data4_2, 9, row, 8, 7, 1, sheet, styles.get("cell"));
		row++;
		// Sizes columns 0 to 11 only, since the bound is title3's length of 12. After autosizing,
		// the listed columns gain 1000 units and the rest 800; POI widths are in 1/256 of a
		// character, so about 3.9 and 3.1 characters.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 2 || i == 3 || i == 4 || i == 6 || i == 7 || i == 8) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
			}
		}

		try {
			// The file is written only after the whole sheet is built. Success or an IOException
			// is reported in a dialog, and finally closes the stream even after a failure; an
			// error on close is only logged.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "\uc5d1\uc140\uc800\uc7a5 \uc131\uacf5");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "\uc5d1\uc140\uc800\uc7a5 \uc2e4\ud328");
			logger.error("excel \ud30c\uc77c \uc800\uc7a5 \ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.", e);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel \ud30c\uc77c FileOutputStream close \ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
				}
			}
		}
	}
}
