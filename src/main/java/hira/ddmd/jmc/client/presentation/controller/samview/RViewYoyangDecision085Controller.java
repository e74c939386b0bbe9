/*
 * Lets a user browse settlement decision records held in three fixed-width text files in a chosen
 * folder, and export a selection to an Excel sheet. init reads each file's exam order numbers
 * through the DAO. A cascade of list methods then narrows notice dates, form types, receipt
 * numbers, claim serials and settlement serials, each level defaulting to the first value of the
 * level above. Every list method rescans the rows the DAO returns for one exam order number and
 * cuts fields at fixed offsets, which differ between file 1 and files 2 and 3. loadForm filters
 * each file's rows by the full selection and hands them to the form, and saveExcelFile writes
 * supplied section data to an .xls file. init must run before the other methods, since it creates
 * the DAO and fills the key maps they read.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangDecision085Frm;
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
 * Title : RViewYoyangDecision085Controller.java
  * Description :  요양기관정산심사결정서 출력
 *
 * </PRE>
 */

public class RViewYoyangDecision085Controller {

	private static final Logger logger = Logger.getLogger(RViewYoyangDecision085Controller.class);
	
	/**
	 * Created eagerly; the private constructor makes getController the only way to reach it, so
	 * every caller shares its lists and selection state.
	 */
	private static RViewYoyangDecision085Controller conInstance = new RViewYoyangDecision085Controller();// 컨트롤러 대표 인스턴스
	
	/*
	 * 싱글톤 
	 */
	private RViewYoyangDecision085Controller() {}
	
	/**
	 * <PRE>
	 * Method : getController
	 * 
	 * 설명 : RViewYoyangDecision085Controller 대표 인스턴스 받기
	 * 사용법 :RViewYoyangDecision085Controller con = RViewYoyangDecision085Controller.getController();
	 * </PRE>
	 * 
	 * @return RViewYoyangDecision085Controller 대표 인스턴스
	 */
	 public static RViewYoyangDecision085Controller getController(){
		 return conInstance;
	 }
	
	/**
	 * init replaces this with a fresh form on every call, so state from an earlier screen is
	 * dropped.
	 */
	private RViewYoyangDecision085Frm form = new RViewYoyangDecision085Frm();
	/**
	 * Null until init runs, so any search or load made before init fails with a
	 * NullPointerException.
	 */
	private SviewDAO dao; 
	
	/**
	 * Filled from all three files. The five lists below are rebuilt from empty at each cascade
	 * level and hold only values that match the current upstream selection.
	 */
	public Vector<String> exmnoList; // 심사차수번호
	public Vector<String> ntcdteList;		// 정산통보일자
	public Vector<String> fomtpList;		// 서식구분
	public Vector<String> rcvnoList;		// 접수번호
	public Vector<String> dmdseqnoList;		// 청구일련번호
	public Vector<String> corrnoList;		// 정산연번
	
	/**
	 * tempList, ite and fpos are scratch fields that each search overwrites; no value in them
	 * carries meaning from one call to the next.
	 */
	private Vector<String> tempList;		// 임시 담을 데이터
	
	private Iterator<String> ite; // iterator
	
	/**
	 * One map per file, keyed by exam order number, holding the position string returned by
	 * getSamPosKey; getListData and getChoiceData pass the looked-up value back to getPosEndData.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	
	/**
	 * Every switch parses the character at index 5 (1, 2 or 3), and the layout checks compare it
	 * with "1", to pick the record layout and key map.
	 */
	String spFileName1 = "F130.1";
	String spFileName2 = "F130.2";
	String spFileName3 = "F130.3";
	
	private String fpos;
	
	/*	필드 포지션 관련	*/
	
	static String dir;
	/*  방1  */
	int exmordnoStrtPos = 3; // 심사차수번호 개시위치
	/**
	 * File 1 layout as substring bounds: exam number 3..11, notice date 11..19, form type 19..23,
	 * receipt number 23..30, claim serial 30..33; this layout has no settlement serial.
	 */
	int exmordnoLen = 8; //심사차수번호 길이
	int ntcdteStrtPos = 11; // 정산통보일자 개시위치
	int ntcdteLen = 8; //정산통보일자 길이
	int fomtpStrtPos = 19; // 서식구분 개시위치
	int fomtpLen = 4; // 서식구분 길이
	int rcvnoStrtPos = 23; // 접수번호 개시위치
	int rcvnoLen = 7; // 접수번호 길이
	int dmdseqnoStrtPos = 30; // 청구일련번호 개시위치
	int dmdseqnoLen = 3; // 청구일련번호 길이
	/*  방2,3 */
	int exmordnoStrtPos2 = 0; // 심사차수번호 개시위치
	/**
	 * Files 2 and 3 share a layout starting at 0: 0..8, 8..16, 16..20, 20..27, 27..30, and the
	 * ten-character settlement serial at 30..40. Where the serial is read, a row shorter than 40
	 * characters makes substring throw.
	 */
	int exmordnoLen2 = 8; //심사차수번호 길이
	int ntcdteStrtPos2 = 8; // 정산통보일자 개시위치
	int ntcdteLen2 = 8; //정산통보일자 길이
	int fomtpStrtPos2 = 16; // 서식구분 개시위치
	int fomtpLen2 = 4; // 서식구분 길이
	int rcvnoStrtPos2 = 20; // 접수번호 개시위치
	int rcvnoLen2 = 7; // 접수번호 길이
	int dmdseqnoStrtPos2 = 27; // 청구일련번호 개시위치
	int dmdseqnoLen2 = 3; // 청구일련번호 길이
	int corrnoStrtPos2 = 30; // 정산연번 개시위치
	int corrnoLen2 = 10; // 정산연번 길이
	
	private String excel; //엑셀 파일경로( + 파일명 + 확장자)
	
	/**
	 * <PRE>
	 * Method : init
	 * 
	 * 설명 : 화면 초기화
	 *        view 화면 등 보여줌
	 * 사용법 :init(folderName);
	 * </PRE>
	 * @param folderName 대상 파일 폴더
	 * @return void
	 */
	public void init(String folderName){
		form = new RViewYoyangDecision085Frm();
		dao = new SviewDAO();
		// Stored in the static field that every DAO call in this class reads.
		dir = folderName;
		
		// Starts empty; the size check below relies on getSamPosKey adding the numbers it finds to
		// this list during the three searches.
		exmnoList = new Vector<String>();
		getExmOrdNoList();
		// With no exam numbers there is nothing to cascade from, so the lower lists are set empty
		// rather than left null or holding a previous folder's values.
		if (exmnoList.size() > 0){
			getNtcNoList(exmnoList.firstElement());
		}
		else{
			ntcdteList = new Vector<String>();
			fomtpList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
		// 콤보박스 리스트 연결
		setComboListExmForm();
		setComboListSpecForm("0");
		// Uses the first entry of each list as the default selection. An empty list makes
		// firstElement throw NoSuchElementException, which the catch below logs, and viewForm
		// still runs. The serial falls back to an empty string because getChoiceData ignores it
		// for file 1.
		try {
			loadForm(exmnoList.firstElement(), 
					ntcdteList.firstElement(), 
					fomtpList.firstElement(),
					rcvnoList.firstElement(),
					dmdseqnoList.firstElement(),
					corrnoList.isEmpty() ? "" : corrnoList.firstElement());
		}
		catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}
	

	/**
	 * <PRE>
	 * Method : getExmOrdNoList
	 * 설명  : 심사차수번호 목록 가져오기
	 * </PRE>
	 *  
	 */
	public void getExmOrdNoList(){
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
	}
	
	/**
	 * <PRE>
	 * Method : searchExmNoList
	 * 설명  : filename : 대상 파일 이름
	 * </PRE>
	 *  
	 */
	private void searchExmNoList(String filename){
		// A name with no digit at index 5 makes parseInt throw NumberFormatException, and a digit
		// other than 1 to 3 leaves every key map untouched.
		switch (Integer.parseInt(filename.substring(5, 6))){
		case 1 :
			// File 1 keys on the eight-character exam number at offset 3, while files 2 and 3 key
			// on it at offset 0.
			exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2 :
			exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 3 :
			exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		}
	}
	
	/**
	 * <PRE>
	 * Method : setComboListExmForm
	 * 설명  : 화면에 콤보박스 리스트 목록 연결 1
	 * </PRE>
	 *  
	 */
	public void setComboListExmForm(){
		form.setComboList(exmnoList);
	}
	
	/**
	 * <PRE>
	 * Method : setComboListSpecForm
	 * 설명  : 화면에 콤보박스 리스트 목록 연결 2
	 * </PRE>
	 *  
	 */
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, ntcdteList, fomtpList, rcvnoList, dmdseqnoList, corrnoList);
	}
	
	/**
	 * <PRE>
	 * Method : 정산통보일자목록  검색
	 * 설명  : 선택된 심사차수번호에 대한 정산통보일자 목록 가져오기
	 * </PRE>
	 *  
	 */
	public void getNtcNoList(String exmNo){
		// Each level rebuilds its own list, takes the first value found as the default and calls
		// the next level. When nothing matches, every lower list is reset to empty, so the combos
		// never show values left from another selection. For example, if the first matching row
		// carries notice date A and a later row B, A drives the form-type search.
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		if (ntcdteList.size() > 0){
			String ntcDte = ntcdteList.firstElement();
			getFomNoList(exmNo, ntcDte);
		}
		else {
			fomtpList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
	}
	
	/**
	 * <PRE>
	 * Method : 서식구분목록  검색
	 * 설명  : 선택된 심사차수번호, 정산통보일자에 대한 서식구분 목록 가져오기
	 * </PRE>
	 *  
	 */
	public void getFomNoList(String exmNo, String ntcDte){
		fomtpList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		if (fomtpList.size() > 0){
			String fomtp = fomtpList.firstElement();
			getRcvNoList(exmNo, ntcDte, fomtp);
		}
		else{
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
	}
	
	/**
	 * <PRE>
	 * Method : 접수번호 목록 검색
	 * 설명  : 선택된 심사차수번호, 정산통보일자, 서식구분에 대한 접수번호 목록 가져오기
	 * </PRE>
	 *  
	 */
	public void getRcvNoList(String exmNo, String ntcDte, String fomTp){
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, fomTp);
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp);
		if (rcvnoList.size() > 0){
			String  rcvNo = rcvnoList.firstElement();
			getDmdNoList(exmNo, ntcDte, fomTp, rcvNo);
		}
		else{
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
	}
	
	/**
	 * <PRE>
	 * Method : 청구일련번호 목록 검색
	 * 설명  : 선택된 심사차수번호, 정산통보일자, 서식구분, 접수번호에 대한 청구일련번호 목록 가져오기
	 * </PRE>
	 *  
	 */
	public void getDmdNoList(String exmNo, String ntcDte, String fomTp, String rcvNo){
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, fomTp, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo);
		if (dmdseqnoList.size() > 0){
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, fomTp, rcvNo, dmdseq);
		}
		else{
			corrnoList = new Vector<String>();
		}
	}
	
	/**
	 * <PRE>
	 * Method : 정산연번 목록 검색
	 * 설명  : 선택된 심사차수번호, 정산통보일자, 서식구분, 접수번호, 청구일련번호에 대한 정산연번 목록 가져오기
	 * </PRE>
	 *  
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String fomTp, String rcvNo, String dmdSeq){
		// File 1 is skipped because its layout has no settlement serial; the six-argument search
		// always cuts fields with the files-2-and-3 offsets.
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
	}
	
	
	/**
	 * <PRE>
	 * Method : getListData
	 * 설명  : exmNo에 해당되는 row data 대상 List 받기
	 * </PRE> 
	 * @return row data 목록
	 */
	private Vector<String> getListData(String filename, String exmNo){
		// If exmNo is absent from the chosen map, get returns null, and that null is what is
		// passed on to the DAO.
		switch (Integer.parseInt(filename.substring(5, 6))){
		case 1 :
			fpos = exmnoKeyMap1.get(exmNo);
			break;
		case 2 :
			fpos = exmnoKeyMap2.get(exmNo);
			break;
		case 3 :
			fpos = exmnoKeyMap3.get(exmNo);
			break;
		}
		
		// The DAO gets the exam number's offset and length for this file's layout, together with
		// the position and the number. Its result replaces tempList, which is also the value
		// returned.
		if (filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);

		return tempList;
	}

	/**
	 * <PRE>
	 * Method : searchComboListSub - 심사차수번호
	 * 설명  : comboList(정산통보일자) 채움
	 * </PRE>
	 *  
	 */
	private void searchComboListSub(String filename, String exmNo){
		// The rows are fetched for exmNo, yet the exam number is still cut from each row and
		// compared, so a value is added only when a row's own eight characters equal exmNo.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			if (filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			}

			if (exmNo.equals(firstExmNo)){
				// contains keeps the list distinct and in first-seen order across all three files.
				// It is a linear scan, so the cost grows with the list size times the row count.
				if (!ntcdteList.contains(tempStr1))		ntcdteList.add(tempStr1);
			}
		}
	}
	
	/**
	 * <PRE>
	 * Method : searchComboListSub - 정산통보일자
	 * 설명  : comboList(서식구분) 채움
	 * </PRE>
	 *  
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte){
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			if (filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen);			
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);			
			}

			// Adds a form type only when both the exam number and the chosen notice date match;
			// each later overload extends this chain by one field.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1))
				if (!fomtpList.contains(tempStr2))		fomtpList.add(tempStr2);
		}
	}
	
	/**
	 * <PRE>
	 * Method : searchComboListSub - 서식구분
	 * 설명  : comboList(접수번호) 채움
	 * </PRE>
	 *  
	 */	
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp){
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			if (filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen);
				tempStr3 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
				tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}
							
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2))
				if (!rcvnoList.contains(tempStr3))		rcvnoList.add(tempStr3);
		}
	}
	
	/**
	 * <PRE>
	 * Method : searchComboListSub - 접수번호
	 * 설명  : comboList(청구일련번호) 채움
	 * </PRE>
	 *  
	 */	
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp, String rcvNo){
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			if (filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen);
				tempStr3 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr4 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
				tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr4 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
							
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2) && rcvNo.equals(tempStr3))
				if (!dmdseqnoList.contains(tempStr4))		dmdseqnoList.add(tempStr4);
		}
	}
	
	/**
	 * <PRE>
	 * Method : searchComboListSub - 청구일련번호
	 * 설명  : comboList(정산연번) 채움
	 * </PRE>
	 *  
	 */	
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp, String rcvNo, String dmdSeq){
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			String tempStr5;

			// There is no layout check here. Callers pass only files 2 and 3, whose rows hold the
			// serial at 30..40.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
			tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr4 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr5 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2) && rcvNo.equals(tempStr3) && dmdSeq.equals(tempStr4))
				if (!corrnoList.contains(tempStr5))		corrnoList.add(tempStr5);
		}
	}
	
	/**
	 * <PRE>
	 * Method : loadForm - 화면구성...combo box 선택값 기준....
	 * 설명  : row data를 file 읽어서 화면에 보여줌...대상 선택시
	 * </PRE>
	 *  
	 */
	public void loadForm(String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo)throws Exception {
		// All three files are loaded for the same selection, each into its own form section. An
		// exception thrown while reading or cutting rows stops the files after it from loading.
		getChoiceData(this.spFileName1, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		getChoiceData(this.spFileName2, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		getChoiceData(this.spFileName3, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
	}
	
	/**
	 * <PRE>
	 * Method : getChoiceData
	 * 설명   : 선택 데이터 설정하기
	 * </PRE>
	 *   
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo,
			String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) throws Exception{
		switch (Integer.parseInt(filename.substring(5, 6))){
		case 1 :
			fpos = exmnoKeyMap1.get(exmOrdno);
			break;
		case 2 :
			fpos = exmnoKeyMap2.get(exmOrdno);
			break;
		case 3 :
			fpos = exmnoKeyMap3.get(exmOrdno);
			break;
		}
		// Holds only the rows that match the full selection. It starts empty, so a file with no
		// match gives its form section an empty list.
		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		ite = tempList.iterator();
		while (ite.hasNext()){
			String str1 = ite.next();
			// File 1 rows are matched on four fields and corrqNo is ignored, since that layout has
			// no serial; files 2 and 3 also require the ten-character serial. The exam number is
			// not checked again here because the rows were fetched by it.
			if (filename.substring(5, 6).equals("1")){
				if (ntcNo.equals(str1.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen)) 
						&& fomlNo.equals(str1.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen))
						&& rcvNo.equals(str1.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen))
						&& dmdSeqNo.equals(str1.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen)))
					listRowData.add(str1);
			}
			else{
				if (ntcNo.equals(str1.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2)) 
						&& fomlNo.equals(str1.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2))
						&& rcvNo.equals(str1.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str1.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& corrqNo.equals(str1.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2)))
					listRowData.add(str1);
			}
		}
		// Errors from the form setters are logged and swallowed, so one section failing to render
		// does not stop the other files from loading.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))){
			case 1 :
				form.setForm1(listRowData);
				break;
			case 2 :
				form.setForm2(listRowData);
				break;
			case 3 :
				form.setForm3(listRowData);
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * <PRE>
	 * Method : saveExcelFile
	 * 설명 : 엑셀파일 저장 
	 *
	 * </PRE>
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param exmOrdno
	 * @param ntcNo
	 * @param fomlNo
	 * @param rcvNo
	 * @param dmdSeqNo
	 * @param corrqNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3
			, String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) {

		// Uses the dir parameter, which hides the static folder field of the same name. .xls is
		// appended to fname, and fname also becomes the sheet title text.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		// HSSF writes the binary .xls format, which matches the extension above.
		HSSFWorkbook wb = new HSSFWorkbook();

		// 자주 쓰는 Style들은 지정해두고 한번씩만 쓰게 한다.
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		//sheet 생성
		HSSFSheet sheet = wb.createSheet("요양(의료)급여비용결정서(ver.085)");
		
		//TITLE ROW 높이 지정
		HSSFRow titleRow = sheet.createRow(0);
		// Row 0 holds the title, 35 points high, merged across columns 0 to 11, the twelve columns
		// that each section below spans.
		titleRow.setHeightInPoints(35);
		
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0),fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));
		// row tracks the next free row. Each helper returns the row after what it wrote, and the
		// bare row++ calls leave one blank row between sections.
		int row = 1;

		//공통 
		String[] common = {"정산심사차수", "정산통보일자", "서식구분", "접수번호",
				"청구서일련번호", "정산연번"};//6개
		String[] common_data = {exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo};
		int[] commonSize = {1,1,1,1,1,1};
		row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1, sheet, styles);
		row++;
		
		//Sub Title1.1
		String[] cData1 = new String[data1.size()];			   
	    data1.toArray(cData1);	
		String[] title1_sub1 = {"요양기관기호", "요양기관명칭", "지원코드", "심사차수", "청구번호","보험자종별구분"};
		// The spans add up to 12 (2+2+1+2+2+3), the same as the merged title width, so header and
		// data cells line up under it.
		int[] cellSize1_sub1 = {2,2,1,2,2,3};
		//title
		row = ex.setExcelData(title1_sub1, 0, cellSize1_sub1, row ,false, sheet, styles.get("common"));
		
		//data
		row = ex.setExcelData(cData1, 0, cellSize1_sub1, row,false, sheet, styles.get("cell"));

		//subtitle1.2
		String[] title1_2 = {"통보자"};
		// Span 11 leaves one of the twelve columns; offsets 6 and 7 select cData1 entries beyond
		// the six header columns above.
		int[] cellSize1_2 = {11};
		row = ex.setExcelRowData(title1_2, cData1, 6, cellSize1_2, row, 1, sheet, styles);
		
		//subtitle1.3
		String[] title1_3 = {"안내사항"};
		int[] cellSize1_3 = {11};
		row = ex.setExcelRowData(title1_3, cData1, 7, cellSize1_3, row, 4, sheet, styles);
		row++;
		
		//Sub Title2.1
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2_sub2 = {"문서번호", "문서완료일자","담당부","담당자","담당자 전화번호","정산심사결정차액합계"};
		// Same spans as section 1, so the document rows align with the institution rows above.
		int[] cellSize2_sub2 = {2,2,1,2,2,3};
		//title
		row = ex.setExcelData(title2_sub2, 0, cellSize2_sub2, row ,false, sheet, styles.get("common"));
		
		//data
		row = ex.setExcelData(cData2, 0, cellSize2_sub2, row,false, sheet, styles.get("cell"));
		
		//subtitle2.2
		String[] title2_2 = {"관련근거"};
		int[] cellSize2_2 = {11};
		row = ex.setExcelRowData(title2_2, cData2, 6, cellSize2_2, row, 1, sheet, styles);
		
		//subtitle2.3
		String[] title2_3 = {"참조란"};
		int[] cellSize2_3 = {11};
		row = ex.setExcelRowData(title2_3, cData2, 7, cellSize2_3, row, 4, sheet, styles);
		row++;
		
		//sub Title3.1
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		String[] title3_sub3 = {"명세서일련번호","수진자성명","정산심사결정차액","지원금 정산심사결정차액","본인부담상한액초과금 정산심사결정차액","장애인의료비 정산심사결정차액",
				"정산심사결정액1항", "정산심사결정액2항", "정산심사결정액(원외)", "결정내용" };
		// Nine single columns plus 3 for the decision text again total 12. The 10 and 9 passed to
		// mergeSelectCell below equal the header count and the index of that three-column header.
		int[] cellSize3_sub3 = {1,1,1,1,1,1,1,1,1,3};
		
		//title
		row = ex.setExcelData(title3_sub3, 0, cellSize3_sub3, row ,false, sheet, styles.get("common"));
				
		//data
		row = ex.mergeSelectCell(data3, 10, row, 9, 2, 1, sheet, styles.get("cell"));
		
		//auto resizing
		for(int i = 0; i < 12; i ++){
			// autoSizeColumn fits the current content. setColumnWidth then adds padding in units
			// of 1/256 of a character: 2000 (about eight characters) for columns 7 to 11, 2300 for
			// columns 5 and 6, and 1000 for the rest.
			sheet.autoSizeColumn((short)i);
			if(i == 9 || i == 10 || i == 11 || i == 7 ||i == 8){
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			}
			else if (i == 5 || i == 6){
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2300);
			}
			else{
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			}
		}

		// Write the output to a file
		FileOutputStream fileOut = null;
		try {
			// An existing file at this path is overwritten. An open or write failure shows an
			// error dialog and is logged, while exceptions other than IOException propagate to the
			// caller.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
		} finally {
			// Close runs in finally so the handle is released whether or not writing succeeded. A
			// close failure is only logged, after the success dialog may already have been shown.
			try {
				if(fileOut != null){
					fileOut.close();
				}
			} catch (IOException e) {
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
		
	}
}
