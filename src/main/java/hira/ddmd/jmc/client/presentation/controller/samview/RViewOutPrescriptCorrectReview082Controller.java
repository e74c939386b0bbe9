/*
 * Drives a lookup screen over fixed-width text rows read from four files, F070.1 to F070.4, in one
 * folder, and exports a chosen record to an Excel sheet. init sets the folder and DAO, indexes
 * each file's exam order numbers into a per-file key map and the shared exmnoList, then fills the
 * cascading combo lists by taking the first value at each level, loads the matching rows into the
 * form and shows it. Each get*List method rebuilds its own list from the files that carry that
 * field, then either descends with its first value or empties every deeper list, so lower combos
 * never keep values from an earlier choice. loadForm filters each file's rows by the chosen keys
 * and hands them to the matching form section, and saveExcelFile lays out caller-supplied data on
 * an 18-column grid with Apache POI. All of this state lives in one shared instance, and init has
 * to run before any lookup.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptCorrectReview082Frm;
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
 * Single shared controller whose fields are instance state reused by every caller of
 * getController; the lookups depend on init having filled dir, dao and the four key maps.
 */
public class RViewOutPrescriptCorrectReview082Controller {
	private final static Logger logger = Logger.getLogger(RViewOutPrescriptCorrectReview082Controller.class);
	
	/**
	 * Created eagerly when the class loads; the private constructor leaves this as the only
	 * instance.
	 */
	private static RViewOutPrescriptCorrectReview082Controller conInstance = new RViewOutPrescriptCorrectReview082Controller();
	private RViewOutPrescriptCorrectReview082Controller(){}
	
	public static RViewOutPrescriptCorrectReview082Controller getController(){		
		return conInstance;
	}
	
	/**
	 * Replaced with a fresh form on each init, so whatever an earlier session put in the form is
	 * dropped when the screen is opened again.
	 */
	private RViewOutPrescriptCorrectReview082Frm form = new RViewOutPrescriptCorrectReview082Frm();	
	/**
	 * Null until init runs; every file lookup goes through it, so calling a search or loadForm
	 * first ends in a NullPointerException.
	 */
	private SviewDAO dao;
	
	/**
	 * Combo contents by level, from exam order number down to prescription number; the seven lists
	 * below exmnoList keep distinct values in first-found order and are reassigned to a new
	 * Vector, not cleared, whenever their level is searched again.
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
	 * Scratch fields overwritten by every file lookup: tempList holds the last rows returned by
	 * the DAO and ite walks whichever row list is being scanned.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;	
	
	/**
	 * Per-file maps filled during init from getSamPosKey, keyed by exam order number; the value
	 * read from them becomes fpos for the DAO row fetch. An exam number missing from a file's map
	 * yields null, and that null is passed on to the DAO unchanged.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	
	// 조회 대상 파일명 (6번째 문자가 파일 구분 1~4)
	 String spFileName1 = "F070.1";
	 /**
	  * The sixth character, substring(5, 6), is parsed by every switch and compared with "1" to
	  * "3" in the if tests, so it picks both the key map and the column layout; a non-digit there
	  * makes Integer.parseInt throw, and a digit outside 1 to 4 falls through every switch.
	  */
	 String spFileName2 = "F070.2";
	 String spFileName3 = "F070.3";
	 String spFileName4 = "F070.4";
	
	/**
	 * Position string taken from a key map for the current file and exam number, then handed to
	 * getPosEndData.
	 */
	private String fpos;
	/**
	 * Static folder set by init and read by all DAO calls; saveExcelFile takes its own dir
	 * parameter, which hides this field inside that method.
	 */
	static String dir;
	
	/*	Sam view 화면 combo select 구문에 필요한 파일 1 용 위치 */
    int  exmordnoStrtPos = 3; 	int  exmordnoLen = 8; 
    /**
     * File 1 fields are contiguous, each start being the previous start plus length: exam number
     * at 3 to 10, notice date 11 to 18, receipt number 19 to 25 and demand sequence 26 to 28, so a
     * file 1 row needs at least 29 characters or substring throws.
     */
    int  ntcdteStrtPos = 11; 	int  ntcdteLen = 8; 
    int  rcvnoStrtPos = 19; 	int  rcvnoLen = 7;
    int  dmdseqnoStrtPos = 26; 	int  dmdseqnoLen = 3;
    
    /* Sam view 화면 combo select 구문에 필요한 파일 2,3,4 용 위치 */
    int	 exmordnoStrtPos2 = 0;	int  exmordnoLen2 = 8; 
    /**
     * Files 2 to 4 begin at column 0 with the same first four fields, then add correction number
     * 26 to 35, correction sequence 36 to 41, spec sequence 42 to 46 and prescription number 47 to
     * 59; for example 36 + 6 = 42 starts the spec sequence. The deepest cuts reach index 60, so
     * shorter rows throw StringIndexOutOfBoundsException.
     */
    int  ntcdteStrtPos2 = 8;	int  ntcdteLen2 = 8; 
    int  rcvnoStrtPos2 = 16;	int  rcvnoLen2 = 7;
    int  dmdseqnoStrtPos2 = 23;	int  dmdseqnoLen2 = 3;
    int	 corrnoStrtPos2 = 26;	int  corrnoLen2 = 10;
    int	 corrseqnoStrtPos2 = 36;int  corrseqnoLen2 = 6;
    int	 specseqnoStrtPos2 = 42;int  specseqnoLen2 = 5;
    int	 prscpgrntnoStrtPos2 = 47;int  prscpgrntnoLen2 = 13;
    
	/**
	 * Absolute path of the workbook last written by saveExcelFile.
	 */
	private String excel;	
			
	//폼을 초기화 한다.
	public void init(String folderName){	
		// Rebuilds form and DAO and sets the shared folder before any file is read, since every
		// later lookup uses dir and dao.
		form = new RViewOutPrescriptCorrectReview082Frm();
		dao = new SviewDAO();
		dir = folderName;	
		
	    exmnoList = new Vector<String>();
	    // Must run before the cascade: it fills exmnoList and the four key maps that getListData
	    // and getChoiceData read.
	    getExmOrdNoList();
	    
	    // With at least one exam number the cascade starts from the first one; with none, all
	    // lower lists are set to empty vectors so the combos below still get lists to show.
	    if(exmnoList.size()>0){
	    	getNtcDteList(exmnoList.firstElement());
	    }else{
		    ntcdteList = new Vector<String>();
		    rcvnoList = new Vector<String>();
		    dmdseqnoList = new Vector<String>();
		    corrnoList = new Vector<String>();
		    corrseqnoList = new Vector<String>();
		    specseqnoList = new Vector<String> ();
		    prscpnoList = new Vector<String> ();
	    }
		// Pushes the lists to the form only after the cascade, so each combo opens on the first
		// value found at its level.
		setComboListExmForm();
		setComboListSpecForm("0"); 

		// firstElement throws NoSuchElementException on an empty list, so an empty folder or a
		// branch with no deeper rows ends in the catch and is only logged; the same catch also
		// takes substring errors raised while loadForm filters rows.
		try{
		loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement(), dmdseqnoList.firstElement(), 
					corrnoList.firstElement(),corrseqnoList.firstElement(), specseqnoList.firstElement(), prscpnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		} 		
		
		// Reached even when loading failed, so the screen opens with whatever the form already
		// holds.
		form.viewForm();	
	}
	
	// 심사번호 검색 식별자
	public void getExmOrdNoList(){
	    // Reads the files in order 1 to 4 and hands the same exmnoList to every call, so this one
	    // pass sets all four key maps.
	    searchExmNoList(spFileName1);
	    searchExmNoList(spFileName2);
	    searchExmNoList(spFileName3);
	    searchExmNoList(spFileName4);
	}
	
	// 초기화용 메소드 심사번호 검색
	private void searchExmNoList(String filename){
		// Uses the file 1 offset for case 1 and the shared offset for cases 2 to 4, storing the
		// result in that file's own map.
		switch(Integer.parseInt(filename.substring(5, 6))){
		  case 1 : 
		   	    exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen,exmnoList);
		   	    break;
		  case 2 : 
		   	    exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList);
			    break;
		  case 3 : 
		    	exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
		   	    break;
		  case 4 : 
		    	exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
		   	    break;
		}	    
	}
	
	//초기화용 메소드 심사번호
	public void setComboListExmForm(){
		form.setComboList(exmnoList);
	}
	//초기화용 메소드 심사번호 하위 콤보 목록
	public void setComboListSpecForm(String comkey){
		// comkey is passed through unchanged together with all seven lower lists; init passes "0".
		form.setComboList(comkey,ntcdteList, rcvnoList, dmdseqnoList,corrnoList, corrseqnoList,specseqnoList,prscpnoList);
	}

	// 심사번호로 통보일자 검색
	public void getNtcDteList(String exmNo){
		// Starts the cascade below an exam number: rebuilds the notice dates from all four files,
		// since every layout carries that field, then descends with the first date found.
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1,exmNo);
		searchComboListSub(spFileName2,exmNo);
		searchComboListSub(spFileName3,exmNo);
		searchComboListSub(spFileName4,exmNo);
		
		// With no notice date found, every deeper list is emptied so no combo keeps values from a
		// previous exam number.
		if(ntcdteList.size()>0){
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo,ntcDte); //select룰 누르자마자 접수번호룰 가져오도록 
		}else{
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String> ();
			prscpnoList = new Vector<String> ();
		}
	}	
	
	// 접수번호 검색
	public void getRcvNoList(String exmNo,String ntcDte){
		// Receipt numbers come from all four files, filtered on both the exam number and the
		// notice date.
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1,exmNo,ntcDte);
		searchComboListSub(spFileName2,exmNo,ntcDte);
		searchComboListSub(spFileName3,exmNo,ntcDte);
		searchComboListSub(spFileName4,exmNo,ntcDte);

		if(rcvnoList.size()>0){
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo,ntcDte,rcvNo); //select룰 누르자마자 청구서일련번호룰 가져오도록 
		}else{
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String> ();
			prscpnoList = new Vector<String> ();
		}
	}	
	
	// 청구서일련번호 검색
	public void getDmdSeqNoList(String exmNo,String ntcDte,String rcvNo){
		// Demand sequence is the last field the file 1 layout holds, so this is the deepest level
		// that still reads file 1.
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1,exmNo,ntcDte,rcvNo);		
		searchComboListSub(spFileName2,exmNo,ntcDte,rcvNo);
		searchComboListSub(spFileName3,exmNo,ntcDte,rcvNo);
		searchComboListSub(spFileName4,exmNo,ntcDte,rcvNo);
		
		if(dmdseqnoList.size()>0){
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo,ntcDte,rcvNo,dmdseq); //select룰 누르자마자 정산연번룰 가져오도록 
		}else{
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String> ();
			prscpnoList = new Vector<String> ();
		}	
	}	
	
	// 정산연번 검색
	public void getCorrNoList(String exmNo,String ntcDte,String rcvNo,String dmdSeq){
		// Correction numbers lie past the end of the file 1 layout, so only files 2 to 4 are
		// scanned from here down.
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2,exmNo,ntcDte,rcvNo,dmdSeq);
		searchComboListSub(spFileName3,exmNo,ntcDte,rcvNo,dmdSeq);
		searchComboListSub(spFileName4,exmNo,ntcDte,rcvNo,dmdSeq);
		
		if(corrnoList.size()>0){
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo,ntcDte,rcvNo,dmdSeq,corrNo); //select룰 누르자마자 정산일련번호룰 가져오도록 
		}else{
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String> ();
			prscpnoList = new Vector<String> ();
		}
	}
	// 정산일련번호 검색
	public void getCorrSeqNoList(String exmNo,String ntcDte,String rcvNo,String dmdSeq,String corrNo){
		// Only files 3 and 4 are scanned for correction sequence numbers, and the same two files
		// give the spec sequence numbers below.
		corrseqnoList = new Vector<String>();	
		searchComboListSub(spFileName3,exmNo,ntcDte,rcvNo,dmdSeq,corrNo);
		searchComboListSub(spFileName4,exmNo,ntcDte,rcvNo,dmdSeq,corrNo);

		if(corrseqnoList.size()>0){
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo); //select룰 누르자마자 명세서일련번호룰 가져오도록 
		}else{
			specseqnoList = new Vector<String> ();
			prscpnoList = new Vector<String> ();
		}
	}
	// 명세서일련번호 검색
	public void getSpecSeqNoList(String exmNo,String ntcDte,String rcvNo,String dmdSeq,String corrNo,String corrSeqNo){
		specseqnoList = new Vector<String> ();
		searchComboListSub(spFileName3,exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo);
		searchComboListSub(spFileName4,exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo);

		if(specseqnoList.size()>0){
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo,specseqNo); //select룰 누르자마자 처방전발급번호룰 가져오도록 
		}else{
			prscpnoList = new Vector<String> ();
		}
	}
	// 처방전발급번호 검색
	public void getPrscpNoList(String exmNo,String ntcDte,String rcvNo,String dmdSeq,String corrNo,String corrSeqNo,String specseqNo){
		// Last level: only file 4 is scanned and nothing cascades further, so an empty prscpnoList
		// leaves nothing else to clear.
		prscpnoList = new Vector<String>();	
		searchComboListSub(spFileName4,exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo,specseqNo);
	}
		
	// 파일에서 심사번호로 해당 심사번호를 가지고 있는 데이터 리스트로 리턴
	private Vector<String> getListData(String filename, String exmNo){ 
		 // 파일Map에서 종료위치 가져오기
		 switch(Integer.parseInt(filename.substring(5, 6))){
		  case 1 : 
			    fpos = exmnoKeyMap1.get(exmNo);
			    break;
		  case 2 : 
			    fpos = exmnoKeyMap2.get(exmNo);
			    break;
		  case 3 : 
			    fpos = exmnoKeyMap3.get(exmNo);
			    break;
		  case 4 : 
			    fpos = exmnoKeyMap4.get(exmNo);
			    break;
		}
		// File 1 keeps the exam number at offset 3 and files 2 to 4 at offset 0, so the DAO needs
		// the matching offset to read the key.
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos, exmordnoLen,fpos,exmNo);
		}else{
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos2, exmordnoLen2,fpos,exmNo);
		}
		return tempList;
	}	

	
	// 심사번호에 해당하는 통보일자 검색
	private void searchComboListSub(String filename,String exmNo){	
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String  firstExmNo, tempStr1;
				
			// Both branches cut the same two fields, at file 1 offsets or at the shared file 2 to
			// 4 offsets.
			if(filename.substring(5, 6).equals("1")){
			    firstExmNo = tempStr.substring(exmordnoStrtPos,(exmordnoStrtPos+exmordnoLen));
			    tempStr1 = tempStr.substring(ntcdteStrtPos,(ntcdteStrtPos+ntcdteLen));
			}else{//2,3,4용
				firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
			    tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
			}	
			
			// Each row's exam number is checked again before its date counts; contains keeps
			// duplicates out while preserving first-found order, so dates A, B, A give [A, B].
			if(exmNo.equals(firstExmNo))
				if(!ntcdteList.contains(tempStr1))
					ntcdteList.add(tempStr1);
			}	

	}
	
	/**
	 * Adds a row's receipt number only when both the exam number and the given notice date match.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte){		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String  firstExmNo, tempStr1, tempStr2;
				
			if(filename.substring(5, 6).equals("1")){
			    firstExmNo = tempStr.substring(exmordnoStrtPos,(exmordnoStrtPos+exmordnoLen));
			    tempStr1 = tempStr.substring(ntcdteStrtPos,(ntcdteStrtPos+ntcdteLen));
			    tempStr2 = tempStr.substring(rcvnoStrtPos,(rcvnoStrtPos+rcvnoLen));
			}else{//2,3,4용
				firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
			    tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
			    tempStr2 = tempStr.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2));
			}	
			
			if(exmNo.equals(firstExmNo))
				if ( ntcDte.equals(tempStr1) )
					if(!rcvnoList.contains(tempStr2))
						rcvnoList.add(tempStr2);
		}	
	}
	
	/**
	 * Adds a demand sequence number when exam number, notice date and receipt number all match.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo){	
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String  firstExmNo, tempStr1, tempStr2, tempStr3;
				
			if(filename.substring(5, 6).equals("1")){
			    firstExmNo = tempStr.substring(exmordnoStrtPos,(exmordnoStrtPos+exmordnoLen));
			    tempStr1 = tempStr.substring(ntcdteStrtPos,(ntcdteStrtPos+ntcdteLen));
			    tempStr2 = tempStr.substring(rcvnoStrtPos,(rcvnoStrtPos+rcvnoLen));
			    tempStr3 = tempStr.substring(dmdseqnoStrtPos,(dmdseqnoStrtPos+dmdseqnoLen));
			}else{//2,3,4용
				firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
			    tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
			    tempStr2 = tempStr.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2));
			    tempStr3 = tempStr.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2));
			}	
			
			if(exmNo.equals(firstExmNo)){
				if ( ntcDte.equals(tempStr1) )
					if ( rcvNo.equals(tempStr2) )
						if(!dmdseqnoList.contains(tempStr3))
							dmdseqnoList.add(tempStr3);
			}
		}	
	}

	/**
	 * Reads only the file 2 to 4 offsets with no file 1 branch; getCorrNoList calls it just for
	 * files 2 to 4, whose rows hold the correction field at 26 to 35.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq){		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
		    String  firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
		    String  tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
		    String  tempStr2 = tempStr.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2));
		    String  tempStr3 = tempStr.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2));			    
		    String  tempStr4 = tempStr.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2));
			
			
			if(exmNo.equals(firstExmNo)){
				if ( ntcDte.equals(tempStr1) )
					if ( rcvNo.equals(tempStr2) )
						if ( dmdSeq.equals(tempStr3))
							if(!corrnoList.contains(tempStr4))
								corrnoList.add(tempStr4);
			}		
		}	
	}//END - void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq)

	/**
	 * Same filter one level deeper, adding the correction sequence at 36 to 41 when the five
	 * earlier keys match; called for files 3 and 4.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq,String corrNo){		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String  firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
			String  tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
			String  tempStr2 = tempStr.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2));
			String  tempStr3 = tempStr.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2));			    
			String  tempStr4 = tempStr.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2));
			String  tempStr5 = tempStr.substring(corrseqnoStrtPos2,(corrseqnoStrtPos2+corrseqnoLen2));
			
			if(exmNo.equals(firstExmNo)){
				if ( ntcDte.equals(tempStr1) )
					if ( rcvNo.equals(tempStr2) )
						if ( dmdSeq.equals(tempStr3))
							if ( corrNo.equals(tempStr4))
								if(!corrseqnoList.contains(tempStr5))
									corrseqnoList.add(tempStr5);
			}		
		}	
	}//END - void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq,String corrNo)
	
	/**
	 * Adds the spec sequence number at 42 to 46 when all six earlier keys match; called for files
	 * 3 and 4.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq,String corrNo,String corrSeqNo){		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String  firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
			String  tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
			String  tempStr2 = tempStr.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2));
			String  tempStr3 = tempStr.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2));			    
			String  tempStr4 = tempStr.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2));
			String  tempStr5 = tempStr.substring(corrseqnoStrtPos2,(corrseqnoStrtPos2+corrseqnoLen2));
			String  tempStr6 = tempStr.substring(specseqnoStrtPos2,(specseqnoStrtPos2+specseqnoLen2));
			
			if(exmNo.equals(firstExmNo)){
				if ( ntcDte.equals(tempStr1) )
					if ( rcvNo.equals(tempStr2) )
						if ( dmdSeq.equals(tempStr3))
							if ( corrNo.equals(tempStr4))
								if ( corrSeqNo.equals(tempStr5))
									if(!specseqnoList.contains(tempStr6))
										specseqnoList.add(tempStr6);
			}		
		}	
	}//END - void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq,String corrNo,String corrSeqNo)

	/**
	 * Deepest filter: with all seven keys matching it adds the prescription number cut from 47 to
	 * 59; called for file 4 only.
	 */
	private void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq,String corrNo,String corrSeqNo,String specSeqNo){	
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String  firstExmNo = tempStr.substring(exmordnoStrtPos2,(exmordnoStrtPos2+exmordnoLen2));
			String  tempStr1 = tempStr.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2));
			String  tempStr2 = tempStr.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2));
			String  tempStr3 = tempStr.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2));			    
			String  tempStr4 = tempStr.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2));
			String  tempStr5 = tempStr.substring(corrseqnoStrtPos2,(corrseqnoStrtPos2+corrseqnoLen2));
			String  tempStr6 = tempStr.substring(specseqnoStrtPos2,(specseqnoStrtPos2+specseqnoLen2));
			String  tempStr7 = tempStr.substring(prscpgrntnoStrtPos2,(prscpgrntnoStrtPos2+prscpgrntnoLen2));
			
			if(exmNo.equals(firstExmNo)){
				if ( ntcDte.equals(tempStr1) )
					if ( rcvNo.equals(tempStr2) )
						if ( dmdSeq.equals(tempStr3))
							if ( corrNo.equals(tempStr4))
								if ( corrSeqNo.equals(tempStr5))
									if ( specSeqNo.equals(tempStr6))
										if(!prscpnoList.contains(tempStr7))
											prscpnoList.add(tempStr7);
			}		
		}	
	} //END void searchComboListSub(String filename,String exmNo,String ntcDte, String rcvNo, String dmdSeq,String corrNo,String corrSeqNo,String specSeqNo){
	
	/**
	 * Fills the four form sections in file order with rows matching the selected keys; an
	 * exception from filtering one file stops the files after it, while errors from the form
	 * setters are logged inside getChoiceData.
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
										String corrNo,String corrSeqNo,String specSeqNo,String prscpNo) throws Exception{
		
		// 파일별로 선택 조건에 맞는 데이터를 찾아 폼에 설정
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,corrSeqNo,specSeqNo,prscpNo); 
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,corrSeqNo,specSeqNo,prscpNo); 
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,corrSeqNo,specSeqNo,prscpNo); 
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,corrSeqNo,specSeqNo,prscpNo); 
		
	}
	
	// 실제 폼에 해당 데이터를 담는 메소드
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
												String corrNo,String corrSeqNo,String specSeqNo,String prscpNo) throws Exception{
		// 파일Map에서 종료위치 가져오기
		 switch(Integer.parseInt(filename.substring(5, 6))){
		  // Same per-file position lookup as getListData; a selected exam number missing from the
		  // map leaves fpos null for the DAO fetch below.
		  case 1 : 
			    fpos = exmnoKeyMap1.get(exmOrdno);
			    break;
		  case 2 : 
			    fpos = exmnoKeyMap2.get(exmOrdno);
			    break;
		  case 3 : 
			    fpos = exmnoKeyMap3.get(exmOrdno);
			    break;
		  case 4 : 
			    fpos = exmnoKeyMap4.get(exmOrdno);
			    break;
		}
		
		// 선택 조건에 맞는 행 목록
		Vector<String> listRowData = new Vector<String>(); 
		// The row fetch mirrors getListData, but the rows stay in tempList and are filtered here
		// instead of being returned.
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos, exmordnoLen,fpos,exmOrdno);
		}else{
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos2, exmordnoLen2,fpos,exmOrdno);
		}		
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			
			// Match depth follows each file's layout: file 1 checks notice date, receipt and
			// demand sequence, file 2 adds the correction number, file 3 also checks correction
			// and spec sequence, and file 4 adds the prescription number. The exam number itself
			// is only passed to the DAO fetch, not compared here.
			if(filename.substring(5, 6).equals("1")){// 파일 1용
				if ( ntcNo.equals(str.substring(ntcdteStrtPos,(ntcdteStrtPos+ntcdteLen))) )
				if ( rcvlNo.equals(str.substring(rcvnoStrtPos,(rcvnoStrtPos+rcvnoLen))) )
				if ( dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,(dmdseqnoStrtPos+dmdseqnoLen))) ){				 
					listRowData.add(str);
				}
			}else if(filename.substring(5, 6).equals("2")){ // 파일 2용
				if ( ntcNo.equals(str.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2))) )
					if ( rcvlNo.equals(str.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2))) )
						if ( dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2))) ) 
							if ( corrNo.equals(str.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2))) ){	
								listRowData.add(str);
					}	
			}else if(filename.substring(5, 6).equals("3")){
				if ( ntcNo.equals(str.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2))) )
				if ( rcvlNo.equals(str.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2))) )
				if ( dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2))) )
				if ( corrNo.equals(str.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2))) )	
				if ( corrSeqNo.equals(str.substring(corrseqnoStrtPos2,(corrseqnoStrtPos2+corrseqnoLen2))) )
				if ( specSeqNo.equals(str.substring(specseqnoStrtPos2,(specseqnoStrtPos2+specseqnoLen2))) ){
					listRowData.add(str);
				}
			}else{
				// loadForm passes only files 1 to 4, so this branch handles file 4, which must
				// match all seven keys including the prescription number at 47 to 59.
				if ( ntcNo.equals(str.substring(ntcdteStrtPos2,(ntcdteStrtPos2+ntcdteLen2))) )
				if ( rcvlNo.equals(str.substring(rcvnoStrtPos2,(rcvnoStrtPos2+rcvnoLen2))) )
				if ( dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,(dmdseqnoStrtPos2+dmdseqnoLen2))) )
				if ( corrNo.equals(str.substring(corrnoStrtPos2,(corrnoStrtPos2+corrnoLen2))) )	
				if ( corrSeqNo.equals(str.substring(corrseqnoStrtPos2,(corrseqnoStrtPos2+corrseqnoLen2))) )
				if ( specSeqNo.equals(str.substring(specseqnoStrtPos2,(specseqnoStrtPos2+specseqnoLen2))) )
				if ( prscpNo.equals(str.substring(prscpgrntnoStrtPos2,(prscpgrntnoStrtPos2+prscpgrntnoLen2))) ){
					listRowData.add(str);
				}
			}// END if-else
		}// END while(ite.hasNext())

		
		// Only the form setters are guarded: a failure in one section is logged and loadForm goes
		// on to the next file, whereas substring errors in the filter above propagate to the
		// caller.
		try{
			// 각각 해당 폼을 가지고 와서 셋팅한다.
		switch(Integer.parseInt(filename.substring(5, 6))){
		  	case 1 : 
		   	    form.setForm1(listRowData);
		   	    break;
		  	case 2 : 
		   	    form.setForm2(listRowData);
			    break;
		  	case 3 : 
		    	form.setForm3(listRowData);
		   	    break;
		  	case 4 : 
		    	form.setForm4(listRowData);
		   	    break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage() );
		}
	}//END - private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,String corrNo,String corrSeqNo,String specSeqNo,String prscpNo)
	
	/**
	 * Writes one sheet built from six data lists and eight key values to fname.xls inside the
	 * given dir, every section laid out on columns 0 to 17. Section rows are fixed, as worked out
	 * below; data2 must hold at least 24 entries and data3 at least 20, since their last indexes
	 * are read with get.
	 */
	public void saveExcelFile(String dir, String fname,
			ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4,
			ArrayList<String> data5,
			ArrayList<String> data6,
			String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo,
			String corrNo, String corrSeqNo, String specSeqNo,
			String prscpGrntNo) {

			// dir : 저장디렉토리, fname : 저장할 EXCEL 파일 이름
			// fname.xls로 엑셀 설정
			excel = new File(dir, fname + ".xls").getAbsolutePath();
			HSSFWorkbook wb = new HSSFWorkbook();
			ExcelCom ex = ExcelCom.getCom();

			// Styles are looked up below by the keys title, common, cell and cell3.
			Map<String, HSSFCellStyle> styles = ex.createStyles(wb);// HSSFWorkbook wb에 css 설정
			
			HSSFSheet sheet = wb.createSheet("원외처방약제비 정산심사내역서(ver082)");
			
			// 상단 조제내역서 데이터
			String[] common = { "정산심사차수", "정산통보일자", "접수번호",
					"청구서일련번호", "정산연번", "정산일련번호", "명세서일련번호", "처방전발급번호" };

			// 이하 각 업무별 테이블에 맞게 텍스트 설정
			String[] title1 = { "서식번호", "요양기관기호", "지원코드",
					"심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험사구분" };
			String[] title2 = { "심사구분", "통보자","담당부","담당자", "정산담당자번호",
					 "정산업무코드", "정산업무명", "정산담당전화번호",							
					"본인부담환급금합계", "조정(인정)금액합계", "요양기관환수금합계", "보험자부담금합계",
					"보훈부담금합계","심사결정액합계","건수합계",							
					"본인부담환급금합계", "조정(인정)금액합계", "요양기관환수금합계", "보험자부담금합계",
					"보훈부담금합계","심사결정액합계","결정차액합계","건수합계"							
					,"참고란"
					};

			String[] title3 = { "구분", "수진자성명", "가입자성명",
					"사업장기호", "증번호", "의료급여종별구분", "공상등구분", "본인부담환급금",
					"요양기관환수금(계)", "보험자(보장기관)부담금",
					"보훈부담금", "결정금액", "공상등구분", "본인부담환급금",
					"요양기관환수금(계)", "보험자(보장기관)부담금",
					"보훈부담금", "결정금액", "결정차액", "명일련비고사항" };
			// 조제기관정보 정산심사자료 테이블
			String[] title4 = { "조제기관기호", "조제기관명", "조제기관접수번호",
					"조제기관접수년도", "조제기관명일련번호" };
			String[] title4_1 = { "줄", "조정사유", "조정상세사유", "코드",
					"1회투약량인정횟수", "일투,인정횟수", "총투,인정횟수",
					"조정(인정)금액", "결정금액" };
			String[] title4_2 = { "줄", "조정사유", "조정상세사유", "코드",
					"1회투약량인정횟수", "일투,인정횟수", "총투,인정횟수",
					"조정(인정)금액", "결정금액", "비고(조정사유내역)" };

			// row default
			// 제목 default
			HSSFRow titleRow = sheet.createRow(0);
			titleRow.setHeightInPoints(35);
			HSSFCell titleCell = titleRow.createCell(0);
			titleCell.setCellValue(fname);
			titleCell.setCellStyle(styles.get("title"));
			// The title spans columns 0 to 17, the same 18 columns that every section below fills.
			sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));	

			//상단부 정보 - 정산심사차수 정보
			int row = 3; int p=0;
			// Row 1 pairs each label with its value: label i sits at column i*2 and its value at
			// i*2+1, so the eighth label lands in column 14 and its value in 15.
			for(int i=0;i<common.length;i++){
				ex.setText(ex.getCell(sheet,1,i*2),common[i]);
				
				ex.getCell(sheet,1,i*2+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet,1,i*2).setCellStyle(styles.get("common"));
			}	
			// Value columns must follow the order of the common array; inserting a label shifts
			// every later value two columns right.
			ex.setText(ex.getCell(sheet,1,1),exmOrdno);
			ex.setText(ex.getCell(sheet,1,3),ntcDte);
			ex.setText(ex.getCell(sheet,1,5),rcvNo);
			ex.setText(ex.getCell(sheet,1,7),dmdSeqNo);
			ex.setText(ex.getCell(sheet,1,9),corrNo);
			ex.setText(ex.getCell(sheet,1,11),corrSeqNo);
			ex.setText(ex.getCell(sheet,1,13),specSeqNo);
			ex.setText(ex.getCell(sheet,1,15),prscpGrntNo);

			// 청구 기본 정보
			for(int i=0;i<title1.length;i++){
				// Basic info takes rows 3 and 4: nine fields two columns wide, so p runs 0, 2,
				// ..., 16 and ends at 18.
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,styles.get("common"),styles.get("cell"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
					ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
				p+=2;
			}
			
			// 심사 및 결정 합계 정보
			row+=3;
			// Totals start at row 6 (3 + 3). Each index has a fixed width so every band sums to 18
			// columns: indices 0 to 7 take widths 2, 3, 2, 2, 2, 2, 3, 2; index 8 opens a band at
			// row 10, index 15 another at row 14, and index 23 is the remark on rows 16 and 17.
			for(int i=0;i<title2.length;i++){
				// Three-column fields; index 1, for example, fills columns 2 to 4 because index 0
				// took columns 0 and 1.
				if(i == 1 || i == 6 || i == 9 || i == 10 || i == 13 || i == 20 || i == 21)  {
					ex.drawVerticalCell(title2, data2, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<3;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p+=3;								
				}else if(i == 8) { //이전심사 
					row+=4;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, 0), "* 이전심사결정");
					
					ex.drawVerticalCell(title2, data2, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<3;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p+=3;					
				} else if(i == 15) { //정산심사결정
					row+=4;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, 0), "* 정산심사결정");
					
					ex.drawVerticalCell(title2, data2, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<2;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;					
				} else if(i == title2.length-1) {
					row+=2;p=0;
					ex.setText(ex.getCell(sheet, row, p), title2[i]);
							for(int k=0;k<2;k++){
								ex.getCell(sheet, row+k, p).setCellStyle(styles.get("common"));	
								for(int j=1;j<18;j++)
									ex.getCell(sheet, row+k, p+j).setCellStyle(styles.get("cell3"));
							}	
					ex.setText(ex.getCell(sheet, row, p+1), data2.get(i));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+1,p+17));
											
				} else {
					// p still holds 18 from the basic-info loop when index 0 arrives, so it is
					// reset to start the band at column 0.
					if(i == 0) { 
						p=0;
					}
					ex.drawVerticalCell(title2, data2, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<2;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;					
				}				
			}
			
			
			// 수진자 정보
			row+=3;
			// Patient info starts at row 19. Indices 0 to 5 take three columns each (0 to 17),
			// index 6 opens a band at row 22, index 12 another at row 25, and indices 13 and 16
			// are the two-column fields that keep that band at 18 columns; index 19 is the remark
			// on rows 27 and 28.
			for(int i=0;i<title3.length;i++){		
				if(i == 13 || i == 16)  {
					ex.drawVerticalCell(title3, data3, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<2;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;					
				}else if(i == 6)  {
					row+=3;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, 0), "* 이전심사결정");
					
					ex.drawVerticalCell(title3, data3, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<3;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p+=3;					
				}  else if(i == 12) {
									
					row+=3;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, 0), "* 정산심사결정");	
					ex.drawVerticalCell(title3, data3, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<2;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p+=2;							
				} else if(i == title3.length-1) {
					row+=2;p=0;
					ex.setText(ex.getCell(sheet, row, p), title3[i]);
							for(int k=0;k<2;k++){
								ex.getCell(sheet, row+k, p).setCellStyle(styles.get("common"));	
								for(int j=1;j<18;j++)
									ex.getCell(sheet, row+k, p+j).setCellStyle(styles.get("cell3"));
							}	
					ex.setText(ex.getCell(sheet, row, p+1), data3.get(i));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+1,p+17));
											
				} else {
					// Resets p, which still holds 18 from the totals section.
					if(i == 0) { 
						p=0;
					}
					ex.drawVerticalCell(title3, data3, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					for(int j=0;j<3;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));					
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p+=3;					
				}				
			}
			// 조제기관정보
			row += 3;
			// After the patient remark row is 30, so the caption sits there and the fields use
			// rows 31 and 32.
			ex.setText(ex.getCell(sheet, row, 0), "* 조제기관정보");
			sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
			row++;
			int pos = 0;
			// Widths 4, 4, 4, 3, 3 fill columns 0 to 17: the first three fields get four columns
			// and the last two get three.
			for(int i=0;i<title4.length;i++){
				int index = 3;
				if(i ==0 || i==1 || i ==2)// 조제기관기호, 조제기관명, 조제기관접수번호
					index = 4;
				ex.drawVerticalCell(title4, data4, i, pos, row, sheet,styles.get("common"),styles.get("cell"));
				for(int j=0;j<index;j++){
					ex.getCell(sheet,row,pos+j).setCellStyle(styles.get("common"));					
					ex.getCell(sheet,row+1,pos+j).setCellStyle(styles.get("cell"));					
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,pos,pos+(index-1)));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,pos,pos+(index-1)));
				pos+=index;
			}
			// 이전심사결정 조정분
			row += 3;
			// Previous-decision block: caption on row 34, nine two-column headers on row 35
			// covering columns 0 to 17, and data from row 36.
			ex.setText(ex.getCell(sheet, row, 0), "* 이전심사결정");
			sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
			row++;
			// 이전심사결정 조정분
			for (int i = 0; i < title4_1.length; i++) {
				ex.setText(ex.getCell(sheet, row, i * 2), title4_1[i]);
				ex.getCell(sheet, row, i * 2).setCellStyle(styles.get("common"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2,
						i * 2 + 1));
			}
			// The row returned by makeMergeCell becomes the position for the next caption, so
			// every later row depends on how much data5 fills.
			row++;
			// 이전심사 데이터.
			row = ex.makeMergeCell(data5, 9, 2, row, sheet,styles.get("cell"));
			
			// 정산심사 결정분
			row++;
			ex.setText(ex.getCell(sheet, row, 0), "* 정산심사결정");
			sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
			row++;
			// Headers share one row: the first nine titles take single columns 0 to 8 and the last
			// one, at column 9, is merged across 9 to 17.
			for (int i = 0; i < title4_2.length; i++) {
				if (i == title4_2.length - 1) {
					ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
					for(int j=0;j<9;j++){
						ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));					
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, i,
							i + 8));
				} else {
					ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
					ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
				}
			}
			// data6 starts one row below these headers; the row mergeSelectCell returns is the
			// last row value used.
			row++;
			// 정산심사 데이터.
			row = ex.mergeSelectCell(data6, 10, row, 9, 8, 1,sheet, styles.get("cell"));

			// 열 너비 조정
			row++;
			// autoSizeColumn recomputes each width from content, so for columns 0 to 8 the second
			// loop's result replaces the first; columns 0 to 9 end at content width plus 1000
			// units (1/256 of a character each, about four characters), and columns 10 to 17 keep
			// the default width.
			for (int i = 0; i < title1.length; i++) {
				sheet.autoSizeColumn((short) i);
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + (5 * 200));
			}
			
			for (int i = 0; i < title4_2.length; i++) {
				sheet.autoSizeColumn((short) i);
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + (5 * 200));
			}
			
			FileOutputStream fileOut = null;
			try {
				// Opening the stream inside the try means a missing folder or an unwritable file
				// shows the failure message instead of escaping; the success message appears only
				// after write returns.
				fileOut = new FileOutputStream(excel);
				wb.write(fileOut);
				SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			} catch (IOException e) {
				SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
			} finally {
				// fileOut stays null when the stream never opened; a failure while closing is
				// logged without the exception itself.
				if (fileOut != null) {
					try {
						fileOut.close();
					} catch (IOException e) {
						logger
								.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
					}
				}

			}
		}
}
