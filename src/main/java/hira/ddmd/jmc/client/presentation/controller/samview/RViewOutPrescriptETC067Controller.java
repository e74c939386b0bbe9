/*
 * Drives a viewer for four fixed-width record files named F080.1 to F080.4 in a chosen folder. It
 * builds linked selection lists of key fields, loads the records that match a chosen key into the
 * form, and writes the shown data to an .xls sheet. init must run first: it creates the form and
 * DAO, sets the static folder and fills the four per-file key maps that every later lookup reads.
 * Each getXxxList method rebuilds its own list, takes the first entry and calls the next level, so
 * one choice refreshes all deeper lists. The one shared instance keeps the lists, iterator,
 * temporary list and file position as fields that each scan overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptETC067Frm;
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
 * 
 * 원외처방약제비 조회 자료(F080)에 대한 콤보박스 리스트 항목 구성 및 엑셀 저장
 * 
 */
public class RViewOutPrescriptETC067Controller {
	private final static Logger logger = Logger.getLogger(RViewOutPrescriptETC067Controller.class);
	/**
	 * Created eagerly when the class loads; the private constructor means getController is the
	 * only way to reach it.
	 */
	private static RViewOutPrescriptETC067Controller conInstance = new RViewOutPrescriptETC067Controller();
	private RViewOutPrescriptETC067Frm form;
	private SviewDAO dao;
	/**
	 * Each public list holds the distinct values of one key field in first-seen order. The form
	 * gets them through setComboList, and the cascade methods below replace them with new Vectors.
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
	 * Scratch state shared by every scan: getListData and getChoiceData overwrite tempList, and
	 * each search loop reassigns ite, so two scans must not run interleaved.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * One map per file, filled by dao.getSamPosKey in searchExmNoList. Each is looked up by exam
	 * order number to get the fpos value handed to dao.getPosEndData.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	
	private RViewOutPrescriptETC067Controller(){}
	
	public static RViewOutPrescriptETC067Controller getController(){
		return conInstance;
	}

	/**
	 * The character at index 5 of each name picks the file's layout and key map. For example,
	 * "F080.3".substring(5, 6) gives "3".
	 */
	String spFileName1 = "F080.1";
	String spFileName2 = "F080.2";
	String spFileName3 = "F080.3";
	String spFileName4 = "F080.4";
	
	/**
	 * Set from the selected file's key map just before each getPosEndData call, so it only holds
	 * the value for the most recent lookup.
	 */
	private String fpos;
	/**
	 * Static, so it is shared by every instance. init sets it, and every dao call uses it as the
	 * folder that holds the four files.
	 */
	static String dir;
	//각 레코드별로 필드 구분값 다름.
	int exmordnoStrtPos = 3;int exmordnoLen = 8; 
	/**
	 * F080.1 layout: the exam order number sits at 3..10, so the notice date starts at 11 (3+8).
	 * The receipt number runs from 19 to 25, and the claim sequence from 26 to 28 (ends 19+7=26
	 * and 26+3=29, exclusive).
	 */
	int ntcdteStrtPos = 11;int ntcdteLen = 8;
	int rcvnoStrtPos = 19;int rcvnoLen = 7;
	int dmdseqnoStrtPos = 26;int dmdseqnoLen = 3;
	
	/**
	 * F080.2 to F080.4 share this layout. The fields are packed from column 0, each start being
	 * the previous start plus its length: 0+8=8, 8+8=16, 16+7=23, 23+3=26.
	 */
	int exmordnoStrtPos2 = 0;int exmordnoLen2 = 8;
	int ntcdteStrtPos2 = 8;int ntcdteLen2 = 8; 
	int rcvnoStrtPos2 = 16;int rcvnoLen2 = 7;
	int dmdseqnoStrtPos2 = 23;int dmdseqnoLen2 = 3;
	int corrnoStrtPos2 = 26;int corrnoLen2 = 10;
	
	/**
	 * Only F080.3 and F080.4 are read for the correction and statement sequences. Only F080.4 is
	 * read for the 13-character prescription number at 47, so a full F080.4 record is at least 60
	 * characters long.
	 */
	int corrseqnoStrtPos2 = 36;int corrseqnoLen2 = 6;
	int specseqnoStrtPos2 = 42;int specseqnoLen2 = 5;
	int prscpgrntnoStrtPos2 = 47;int prscpgrntnoLen2 = 13;
													
	/**
	 * Absolute path of the workbook most recently written by saveExcelFile.
	 */
	private String excel;

	/**
	 * Sets up the screen for a data folder. It gathers exam numbers from all four files, cascades
	 * down from the first one, fills the combo boxes, loads the first full key into the form and
	 * then shows it.
	 */
	public void init(String folderName) {
		form = new RViewOutPrescriptETC067Frm();
		dao = new SviewDAO();
		dir = folderName;
		exmnoList = new Vector<String>();
		getExmOrdNoList();
		
		// When exam numbers exist, the cascade fills every deeper list from the first one.
		// Otherwise every list is set to an empty Vector, so the combo setters below never receive
		// null.
		if(exmnoList.size() > 0){
			getNtcDteList(exmnoList.firstElement());
		}else{
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
                
		setComboListExmForm();
		// "0" is passed through to form.setComboList unchanged.
		setComboListSpecForm("0");
                
		// If any list is empty, firstElement throws NoSuchElementException. The catch only logs
		// it, so the form is still shown, just without loaded records.
		try{
			loadForm(exmnoList.firstElement(), ntcdteList
					.firstElement(), rcvnoList.firstElement(),
					dmdseqnoList.firstElement(), corrnoList.firstElement(),
					corrseqnoList.firstElement(), specseqnoList.firstElement(),
					prscpnoList.firstElement());			
		}catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}

		form.viewForm();
	}

	/**
	 * All four files append to the same exmnoList and each fills its own key map. The maps must
	 * exist before getListData or getChoiceData look them up.
	 */
	public void getExmOrdNoList(){
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
	}

	private void searchExmNoList(String filename){
		// F080.1 keys start at offset 3 and the other files at offset 0, so the file digit chooses
		// both the key position and which map receives the result. A name whose digit is outside 1
		// to 4 matches no case and sets no map.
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

	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}

	/**
	 * Hands the form the current lists below the exam number, together with the combo key given by
	 * the caller.
	 */
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList, prscpnoList);
	}
	
    /**
     * Rebuilds the notice dates for exmNo from all four files and descends through the first date.
     * When none are found, every deeper list is emptied so no stale values from an earlier exam
     * number remain.
     */
    public void getNtcDteList(String exmNo){
    	ntcdteList = new Vector<String>();
    	searchComboListSub(spFileName1, exmNo);
    	searchComboListSub(spFileName2, exmNo);
    	searchComboListSub(spFileName3, exmNo);
    	searchComboListSub(spFileName4, exmNo);

		if (ntcdteList.size() > 0) {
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
	 * Same pattern one level down: receipt numbers matching exmNo and ntcDte across all four
	 * files, then cascading through the first one, or emptying the deeper lists.
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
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
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
	
	/**
	 * Claim sequence numbers are present in all four layouts, so all four files are scanned before
	 * descending through the first match.
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		
		if (dmdseqnoList.size() > 0) {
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
	 * The correction number exists only in the F080.2 to F080.4 layout, so F080.1 is not scanned
	 * from this level down.
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq) {
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		
		if (corrnoList.size() > 0) {
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		} else {
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
	
	/**
	 * Correction sequence numbers are read only from F080.3 and F080.4.
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo) {
		corrseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		
		if (corrseqnoList.size() > 0) {
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		} else {
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}
	
	/**
	 * Statement sequence numbers come from F080.3 and F080.4. The first one drives the
	 * prescription number lookup, the last level of the cascade.
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo, String corrSeqNo) {
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo,
				corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo,
				corrSeqNo);
		if (specseqnoList.size() > 0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo,
					specseqNo);
		} else {
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * Last level: prescription numbers are read only from F080.4 and nothing cascades further.
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo, String corrSeqNo, String specseqNo) {
		
		prscpnoList = new Vector<String>();
    	searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
	}

	/**
	 * Finds the file's fpos for exmNo in its key map. It then asks the DAO for that file's rows,
	 * passing the exam-number position for that layout (3/8 for F080.1, 0/8 otherwise). The result
	 * is stored in tempList and returned, so the next call replaces it.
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
		
		if(filename.substring(5, 6).equals("1")){
			this.tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos,exmNo);
		}else{
			this.tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos,exmNo);
		}
		
		return this.tempList;
	}
    
	/**
	 * Collects the distinct notice dates of rows whose exam number equals exmNo. The contains
	 * check skips repeats, so a date shared by several rows or files appears once, at its first
	 * position.
	 */
	private void searchComboListSub(String filename, String exmNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, 	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			}
			// Each row's own exam number is compared against the one requested, so rows from other
			// exams in the returned data are ignored.
			if(exmNo.equals(firstExmNo)){
				
				if (!ntcdteList.contains(tempStr1))
					ntcdteList.add(tempStr1);
				
			}
		
		}
	}
    
	/**
	 * Adds each distinct receipt number from rows whose exam number and notice date both match. It
	 * reads F080.1 fields at their offset positions and the other files at the packed positions.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte){

		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		
		
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, 	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)){
				if (!rcvnoList.contains(tempStr2))
					rcvnoList.add(tempStr2);
			}
		
		}
	
    }
    
	/**
	 * Adds each distinct claim sequence number from rows matching the exam number, notice date and
	 * receipt number, using the layout chosen by the file digit.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo) {
		
        Vector<String> listRowData = getListData(filename, exmNo);
        
        ite = listRowData.iterator();
                
        while(ite.hasNext()){
        	String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, 	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)){
				if (!dmdseqnoList.contains(tempStr3))
					dmdseqnoList.add(tempStr3);
			}
        
    	}
	
	}
    
	/**
	 * Uses only the packed layout, since it is called only for F080.2 to F080.4. It adds each
	 * distinct correction number (10 characters at 26) from rows matching the four earlier keys.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo,String dmdSeq) {

		Vector<String> listRowData = getListData(filename, exmNo);
        
        ite = listRowData.iterator();
        
        while(ite.hasNext()){
        	String tempStr = ite.next();
        	String firstExmNo =  tempStr.substring(exmordnoStrtPos2, 	exmordnoStrtPos2 + exmordnoLen2);
        	String tempStr1 =  tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
                
        if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)){
				if (!corrnoList.contains(tempStr4))
					corrnoList.add(tempStr4);
			}
        }
    }
    
	/**
	 * Adds each distinct 6-character correction sequence at 36 from rows matching the five earlier
	 * keys. It is called for F080.3 and F080.4.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo
			,String dmdSeq,String corrNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
        
        ite = listRowData.iterator();
        
        while(ite.hasNext()){
                    
        	String tempStr = ite.next();
    		String firstExmNo =  tempStr.substring(exmordnoStrtPos2, 	exmordnoStrtPos2 + exmordnoLen2);
        	String tempStr1 =  tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2);
			
            if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
            		&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4)){
                
            	if (!corrseqnoList.contains(tempStr5))
					corrseqnoList.add(tempStr5);
            	
            }
        }
    }
   
	/**
	 * Adds each distinct 5-character statement sequence at 42 from rows matching the six earlier
	 * keys.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo, String corrSeqNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
        
        ite = listRowData.iterator();
        
        while(ite.hasNext()){
                    
        	String tempStr = ite.next();
    		String firstExmNo =  tempStr.substring(exmordnoStrtPos2, 	exmordnoStrtPos2 + exmordnoLen2);
        	String tempStr1 =  tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2);
			String tempStr6 = tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2);

            
            if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
            		&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)){
                             
            	if (!specseqnoList.contains(tempStr6))
					specseqnoList.add(tempStr6);
            	
            }
            
        }
        
    }
    
	/**
	 * Adds each distinct 13-character prescription number at 47 from F080.4 rows matching all
	 * seven earlier keys.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo, String corrSeqNo, String specSeqNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
        
        ite = listRowData.iterator();
                
        while(ite.hasNext()){
                    
        	String tempStr = ite.next();
    		String firstExmNo =  tempStr.substring(exmordnoStrtPos2, 	exmordnoStrtPos2 + exmordnoLen2);
        	String tempStr1 =  tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2);
			String tempStr6 = tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2);
			String tempStr7 = tempStr.substring(prscpgrntnoStrtPos2,prscpgrntnoStrtPos2+prscpgrntnoLen2);
			
            if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
            		&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)
            		&& specSeqNo.equals(tempStr6)){
                             
            	if (!prscpnoList.contains(tempStr7))
            			prscpnoList.add(tempStr7);
            	
            }
            
        }
        
    }
	
    /**
     * Loads the rows selected by the full key into the form, one file after another. A row too
     * short for a substring throws StringIndexOutOfBoundsException, which passes out of this
     * method to the caller.
     */
    public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
			String corrNo, String corrSeqNo, String specSeqNo, String prscpNo)
    								throws Exception {
    	
				getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
    			getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
    			getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
    			getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
	}
	
	/**
	 * Fetches the file's rows for exmOrdno the same way getListData does. It keeps those matching
	 * the keys that file carries and passes them to the matching setFormN.
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo,
				String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo, String prscpNo
										) throws Exception{
		
		String tempStr = null;
		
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
		
		// A fresh list on each call, so rows from an earlier file or selection never reach another
		// form section.
		Vector<String> listRowData = new Vector<String>();
		if(filename.substring(5, 6).equals("1")){
			this.tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos,exmOrdno);
		}else{
			this.tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos,exmOrdno);
		}
				
				ite = tempList.iterator();
				while(ite.hasNext()){
					tempStr = ite.next();
					// Each file is filtered only on the fields its layout has. F080.1 uses notice
					// date, receipt and claim sequence. F080.2 adds the correction number. F080.3
					// adds the correction and statement sequences, and F080.4 adds the
					// prescription number. The exam number itself is not compared again here.
					if(filename.substring(5, 6).equals("1")){
						if(ntcNo.equals(tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen)) 
								&& rcvlNo.equals(tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)) 
								&& dmdSeqNo.equals(tempStr.substring(dmdseqnoStrtPos, 	dmdseqnoStrtPos+dmdseqnoLen))){
							
							listRowData.add(tempStr);
							
						}
						
					}else if(filename.substring(5, 6).equals("2")){
						if(ntcNo.equals(tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) 
							 && rcvlNo.equals(tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) 
							 && dmdSeqNo.equals(tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))
							 && corrNo.equals(tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))){
						 
						 	listRowData.add(tempStr);
					 
						}
					}else if(filename.substring(5, 6).equals("3")){
						if(ntcNo.equals(tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) 
								 && rcvlNo.equals(tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) 
								 && dmdSeqNo.equals(tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))
								 && corrNo.equals(tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))
								 && corrSeqNo.equals(tempStr.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2))
								 && specSeqNo.equals(tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2))){
							 
								listRowData.add(tempStr);
						 
						}
					}else{  // F080.4
						if(ntcNo.equals(tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) 
								 && rcvlNo.equals(tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) 
								 && dmdSeqNo.equals(tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))
								 && corrNo.equals(tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))
								 && corrSeqNo.equals(tempStr.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2))
								 && specSeqNo.equals(tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2))
								 && prscpNo.equals(tempStr.substring(prscpgrntnoStrtPos2,prscpgrntnoStrtPos2+prscpgrntnoLen2))){
						 
								listRowData.add(tempStr);
						 
						}
					}
					
				}
				
		// A failure inside a setFormN call is logged and not rethrown, so the remaining files are
		// still loaded by loadForm.
		try{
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
		}catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * Builds one sheet, 16 columns wide, from the header keys and the five data lists, then writes
	 * it to dir/fname.xls. The dir parameter shadows the static folder field, so the file goes
	 * where the caller says.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4_1,ArrayList<String> data4_2, String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo, String prscpSeqNo) {
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		int row = 0;
		int p = 0, pos = 0;
		HSSFWorkbook wb = new HSSFWorkbook();
		FileOutputStream fileOut = null;
		ExcelCom ex = ExcelCom.getCom();
		Map<String,HSSFCellStyle> styles = ex.createStyles(wb);
		// Each style is fetched by key from the map built by ExcelCom.createStyles: "title",
		// "cell", "common" and "cell3".
		HSSFSheet sheet = wb.createSheet("원외처방약제비 심사결과(추가)통보서(Ver.067)");
		
		String[] common = {"정산심사차수(정산통보번호)","정산통보일자","접수번호","청구서일련번호","정산연번","정산일련번호","명세서일련번호","처방전발급번호"};
		
		String[] title1 = {"서식번호","요양기관기호","지원코드","심사차수","청구번호","묶음번호","접수년도","청구서단위구분","보험자구분"};

		String[] title2 = {"통보자","담당부","담당자","정산담당자번호","정산업무코드","정산업무명","정산담당전화번호","본인부담환급금합계","환수금액합계","요양기관환수금합계","보험자부담금합계","보훈부담금합계","심사결정액합계","건수합계","참조란"};
		
		String[] title3 = {"수진자성명","가입자성명","사업장(보장기관)기호","증번호(보장시설기호)","의료급여종별구분","공상등구분","본인부담환급금","요양기관환수금(계)",
				"보험자(보장기관)부담금","보훈부담금","결정금액","명일련비고사항"};
		
		String[] title4_1 = {"조제기관기호","조제기관명","'조제기관접수번호","조제기관접수년도","조제기관명일련번호"};
		
		String[] title4_2 = {"줄","조정사유","조정상세사유","코드","1회투약량인정횟수","1일투여량,투여횟수인정횟수","총투여량,투여횟수인정횟수","환수금액","비고"};
		
		
		
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		titleCell.setCellValue(fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 15, the same 16-column width every block below fills.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 15));
		
		row = 1;
		
		// Eight label/value pairs fill row 1: the label goes in column 2i and its value in column
		// 2i+1, for example i=7 gives columns 14 and 15.
		for(int i=0; i<common.length; i++){
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}
		
		// Values land in the odd columns in the same order as the common labels, matching the
		// pairs laid out above.
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);		
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);		
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);		
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);		
		ex.setText(ex.getCell(sheet, 1, 9), corrNo);		
		ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);		
		ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);		
		ex.setText(ex.getCell(sheet, 1, 15), prscpSeqNo);
		
		// Row 2 is left blank, and the first block starts at row 3.
		row = row+2;
		p= 0;
		pos = 0;
		
		// Entries 3 and 4 take one column and the other seven take two, so 7*2+2=16 columns. The
		// label row and the value row below it are merged the same way.
		for(int i=0;i<title1.length; i++){
			if(i==3 || i==4){
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				pos++;
			}else{
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"),styles.get("cell"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, pos, pos+1));
				pos +=2;
			}
		}
		
		// Row 5 begins the block from data2.
		row = row+2;
		
		// First line: entries 0 and 1 take three columns and entries 2 to 6 take two, giving
		// 3+3+5*2=16. Entry 7 starts a second line at row 8 with the caption at row 7. Entries 7
		// and 8 take three columns and 9 to 13 take two, again 16. The last entry becomes a note
		// at row 10.
		for(int i=0; i<title2.length; i++){
			if(i==7){
				row = row + 3;
				p = 0;

				ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정(추가)");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p = p +3;
			}else if(i==0 || i ==1 || i==8){
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p = p + 3;
			}else if(i == title2.length-1){
				row = row + 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				
				for(int j = 0; j<2; j++){
					ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
					for(int k= 1; k<16;k++){
						ex.getCell(sheet, row+j, p+k).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row,p+1),data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+1,p+15));
				
			}else{
				ex.drawVerticalCell(title2, data2, i, p, row, sheet,styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p = p+2;
			}
		}
		
		// row is 13 here (10+3), and p is 0 because the note branch reset it, so this block starts
		// at column 0.
		row = row+3;
		
		// Entries 0, 1 and 4 to 7 take one column, while entries 2, 3 and 8 to 10 take two:
		// 2+4+4+6=16. The last entry is a note at row 15 laid out like the one above.
		for(int i=0; i<title3.length; i++){
			if(i==2 || i==3){
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p = p+2;
			}else if(i==8||i==9||i==10){
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p = p+2;
			}else if(i == title3.length-1){
				row = row+2;
				p=0;
				ex.setText(ex.getCell(sheet, row, p), title3[i]);
				
				for(int j = 0; j<2; j++){
					ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
					for(int k= 1; k<16;k++){
						ex.getCell(sheet, row+j, p+k).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row,p+1),data3.get(i));
				
				
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+1,p+15));
			}else{
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p = p+1;
			}
		}
		
		// Row 17 holds the dispensing-facility caption merged across columns 0 to 3. Its fields
		// follow from row 18.
		row = row+2;
		ex.setText(ex.getCell(sheet, row, 0), "* 조제기관정보");
		
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));

		row = row+1;
		
		// Entry 1 takes four columns and the other four take three each, so 4+4*3=16 across rows
		// 18 and 19.
		for(int i=0; i<title4_1.length; i++){
			if(i==1){
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"),styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+3).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+3).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+3));
				p = p+4;
			}else{
				ex.drawVerticalCell(title4_1, data4_1 , i, p, row, sheet,styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p = p+3;
			}
		}
		
		// Row 21 is the header row for the detail lines.
		row = row+3;
		
		// The first eight headers take single columns 0 to 7. The last header sits at column 8 and
		// is merged to column 15 (8+7), completing the 16 columns.
		for(int i=0; i<title4_2.length; i++){
			if(i == title4_2.length-1){
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				for(int j=0; j<8;j++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+7));
			}else{
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}	
		}
		
		row = row + 1;
		
		// ExcelCom.mergeSelectCell writes the data4_2 detail lines from row 22. The row index it
		// returns is kept as the new row.
		row = ex.mergeSelectCell(data4_2, 9, row, 8, 7, 1, sheet, styles.get("cell"));
		row = row + 1;
		
		
		// The bound is title3's 12 entries, so only columns 0 to 11 are autosized and widened.
		// Columns 2, 3, 4, 6, 7 and 8 get 1000 extra width units and the rest get 800.
		for(int i=0;i<title3.length;i++){
			sheet.autoSizeColumn((short)i);
			
			if(i==2 || i==3 || i == 4 || i==6 || i==7 || i == 8)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+800);
		}
		
		// A write failure shows an error message and is logged. The finally block closes the
		// stream whether or not the write succeeded, logging any failure to close.
		try{
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");

		}catch(IOException e){
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);

		}finally{
			
			try{
				if(fileOut != null) 
					fileOut.close();				
				
			}catch(IOException e){
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}		
	}
}
