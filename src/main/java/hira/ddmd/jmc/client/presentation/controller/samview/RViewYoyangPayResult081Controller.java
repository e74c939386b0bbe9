/*
 * Reads seven fixed-width result files (F020.1 to F020.7) from one folder and builds cascading
 * selection lists of exam number, receipt number, bundle number, claim-sheet sequence, claim
 * number and statement sequence. It passes each file's matching rows to a form for display, and it
 * also writes given values into a one-sheet .xls workbook. A single shared instance holds all
 * state, and init must run first because it sets the folder, the DAO and the per-file key maps
 * that every later lookup reads. Each list method rebuilds its own list and then rebuilds every
 * deeper list from its own first entry. The digit after "F020." in each file name selects the key
 * map, the field layout and the form setter for that file.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangPayResult081Frm;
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
 * <p>
 * <strong>RViewYoyangPayResult081Controller</strong> <code>class</code> :요양급여비용
 * 심사결과 통보서 정보를 읽어와 화면에 출력한다.
 */
public class RViewYoyangPayResult081Controller {

	private static final Logger logger = Logger.getLogger(RViewYoyangPayResult081Controller.class);
	/**
	 * Created once when the class loads; the private constructor makes getController the only way
	 * to reach it, so every caller shares the same lists, maps and form.
	 */
	private static RViewYoyangPayResult081Controller conInstance = new RViewYoyangPayResult081Controller();
	

	private RViewYoyangPayResult081Controller(){}
	
	public static RViewYoyangPayResult081Controller getController() {
		return conInstance;
	}
	
	/**
	 * The form created here is replaced by a new one on each init call; loadForm and the combo
	 * setters write to whichever form was created last.
	 */
	private RViewYoyangPayResult081Frm form = new RViewYoyangPayResult081Frm();
	/**
	 * Stays null until init runs; every search and load method reads files through it, so all of
	 * them need init to have been called first.
	 */
	private SviewDAO dao;
    

	//== 파일분석결과 저장 객체
	public Vector<String> exmnoList;
	/**
	 * One selection list per key level. Each rebuild assigns a new Vector, so a reference a caller
	 * took before the rebuild still holds the old contents.
	 */
	public Vector<String> rcvnoList;
	public Vector<String> bndlnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> dmdnoList;	
	public Vector<String> specseqnoList;
	/**
	 * tempList and ite, like fpos, are scratch fields that every file read overwrites, so they
	 * only hold the result of the most recent call.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	// 결정방법별 심사결과 내역 파일 key
	private HashMap<String, String> exmnoKeyMap1;
	/**
	 * One map per result file, filled by searchExmNoList. getListData and getChoiceData look up an
	 * exam number here and pass the value they find to the DAO as fpos, so an exam number missing
	 * from a file's map gives null for that file.
	 */
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;
	private HashMap<String, String> exmnoKeyMap7;
	/**
	 * The character at index 5 of each name ("1" for "F020.1") is parsed by the switch statements.
	 * A name whose index 5 is not a digit makes Integer.parseInt throw, and a digit outside 1 to 7
	 * matches no case.
	 */
	String spFileName1 = "F020.1";
	String spFileName2 = "F020.2";
	String spFileName3 = "F020.3";
	String spFileName4 = "F020.4";
	String spFileName5 = "F020.5";
	String spFileName6 = "F020.6";
	String spFileName7 = "F020.7";
	
	//== 파일 내 심사차수번호 위치
	private String fpos;
	
	//파일 폴더 및 항목별 시작위치, 길이
	static String dir;
	/**
	 * Layout used only for file 1: exam number at 3..10, receipt 33..39, bundle 40..44,
	 * claim-sheet sequence 45..47, claim number 48..57. A row shorter than 58 characters makes the
	 * substring calls throw StringIndexOutOfBoundsException.
	 */
	int exmordnoStrtPos = 3;
	int exmordnoLen = 8;
	int rcvnoStrtPos = 33;
	int rcvnoLen = 7;
	int bndlnoStrtPos = 40;
	int bndlnoLen = 5;			//묶음번호 시작위치 및 길이
    int dmdseqnoStrtPos = 45;
    int dmdseqnoLen = 3;		//청구서일련번호 시작위치 및 길이
    int dmdnoStrtPos = 48;
    int dmdnoLen = 10;			//청구번호 시작위치 및 길이 
    /**
     * Layout for files 2 to 7, with the keys back to back from column 0. Each start is the
     * previous start plus its length (0+8=8, 8+7=15, 15+5=20, 20+3=23).
     */
    int exmordnoStrtPos2 = 0;
	int exmordnoLen2 = 8;
    int rcvnoStrtPos2 = 8;
    int rcvnoLen2 = 7;
    int bndlnoStrtPos2 = 15;
    int bndlnoLen2 = 5;			//묶음번호 시작위치 및 길이
    int dmdseqnoStrtPos2 = 20;
    int dmdseqnoLen2 = 3;		//청구서일련번호 시작위치 및 길이
    int dmdnoStrtPos2 = 23;
    int dmdnoLen2 = 10;			//청구번호 시작위치 및 길이
    /**
     * Statement sequence at 33..37 exists only in the second layout, so rows read with it must be
     * at least 38 characters long.
     */
    int specseqnoStrtPos2 = 33;
    int specseqnoLen2 = 5;
	/**
	 * init (콤보리스트와 화면 초기 설정)
	 */
	public void init(String folderName) {
		// A new form and DAO on every call means each init starts from an empty screen and reads
		// the key maps again.
		form = new RViewYoyangPayResult081Frm();
		dao = new SviewDAO();
		// Stored in a static field that all file reads use; saveExcelFile has a parameter of the
		// same name that hides this field inside that method.
		dir = folderName;	//FN의 위치	
		
		//== 최초 콤보리스트 설정
		getExmOrdNoList();
		// The first exam number seeds the whole cascade of lower lists. With no exam numbers, the
		// lower lists are set to empty vectors here, because getRcvNoList, which would otherwise
		// create them, is not called.
		if(exmnoList.size()>0){
			getRcvNoList(exmnoList.firstElement());
		}else{
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		// The lists reach the form only after the whole cascade has run, so the form receives the
		// first choice at every level together.
		setComboListExmForm();
		setComboListSpecForm("0");
		
		//== 최초 폼 설정
			try {
				// If any list other than the statement list is empty, firstElement throws
				// NoSuchElementException and the catch below logs it. An empty statement list is
				// passed as the empty string instead.
				loadForm(exmnoList.firstElement(), rcvnoList.firstElement(), bndlnoList.firstElement(), 
						dmdseqnoList.firstElement(), dmdnoList.firstElement(), specseqnoList.isEmpty() ? "" : specseqnoList.firstElement());
			} catch (Exception e) {
				logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
			}
		// Runs whether or not loading succeeded, so the screen opens even when no data could be
		// loaded.
		form.viewForm();
	}
	
	/**
	 * getExmOrdNoList (심사차수번호 리스트 생성) 
	 */
	public void getExmOrdNoList() {
		// Starts from an empty list that each of the seven DAO calls below receives as an
		// argument. Afterwards init uses its size to decide whether any exam numbers were found.
		exmnoList = new Vector<String>();
    	searchExmNoList(spFileName1);	//결정방법별 심사결과 내역 파일 분석
    	searchExmNoList(spFileName2);
    	searchExmNoList(spFileName3);
    	searchExmNoList(spFileName4);
    	searchExmNoList(spFileName5);
    	searchExmNoList(spFileName6);
    	searchExmNoList(spFileName7);		
	}
	/**
	 * File 1 is indexed with the first layout's exam-number position (3, length 8) and files 2 to
	 * 7 with the second (0, length 8). The returned map replaces that file's previous key map.
	 */
	private void searchExmNoList(String filename){
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 : exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos, exmordnoLen,exmnoList); break;
		case 2 : exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList); break;
		case 3 : exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList); break;
		case 4 : exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList); break;
		case 5 : exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList); break;
		case 6 : exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList); break;
		case 7 : exmnoKeyMap7 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList); break;
		}	
	}
	

	/**
	 * setComboListExmForm (콤보박스 리스트 설정)
	 */
	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}
	/**
	 * Passes comkey to the form unchanged, together with the five lower lists in key order from
	 * receipt number down to statement sequence.
	 */
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, rcvnoList, bndlnoList, dmdseqnoList, dmdnoList, specseqnoList);
	}
	
	/**
	 * getRcvNoList (접수번호 리스트 생성)
	 */
	public void getRcvNoList(String exmNo) {
		// Clears only the receipt list. The seven scans append distinct receipt numbers in file
		// order and then row order, so the first entry comes from the lowest-numbered file with a
		// matching row.
		rcvnoList = new Vector<String>();
    	searchComboListSub(spFileName1, exmNo);	//결정방법별 심사결과 내역 파일 분석
    	searchComboListSub(spFileName2, exmNo);
    	searchComboListSub(spFileName3, exmNo);
    	searchComboListSub(spFileName4, exmNo);
    	searchComboListSub(spFileName5, exmNo);
    	searchComboListSub(spFileName6, exmNo);
    	searchComboListSub(spFileName7, exmNo);
		// The first receipt number drives the next level. An empty result resets all four deeper
		// lists, so no values from an earlier exam number remain.
		if(rcvnoList.size()>0){
			String rcvno = rcvnoList.firstElement();
			getBndlNoList(exmNo, rcvno);
		}else{
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * getBndlNoList (묶음번호 리스트 생성)
	 */
	public void getBndlNoList(String exmNo, String rcvNo) {
		// Same pattern one level down: the receipt list is left as it is, and only the bundle list
		// and the levels below it are rebuilt.
		bndlnoList = new Vector<String>();
    	searchComboListSub(spFileName1, exmNo, rcvNo);	//결정방법별 심사결과 내역 파일 분석
    	searchComboListSub(spFileName2, exmNo, rcvNo);
    	searchComboListSub(spFileName3, exmNo, rcvNo);
    	searchComboListSub(spFileName4, exmNo, rcvNo);
    	searchComboListSub(spFileName5, exmNo, rcvNo);
    	searchComboListSub(spFileName6, exmNo, rcvNo);
    	searchComboListSub(spFileName7, exmNo, rcvNo);		
		if(bndlnoList.size()>0){
			// Example: if the scans found bundles "00001" and then "00002", only "00001" is passed
			// down. The claim-sheet, claim and statement lists then describe bundle 00001 until a
			// caller asks for another bundle.
			String bndlno = bndlnoList.firstElement();
			getDmdSeqNoList(exmNo, rcvNo, bndlno);
		}else{
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	

	/**
	 * getDmdSeqNoList (청구서일련번호 리스트 생성)
	 */
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno) {
		// Rebuilds the claim-sheet sequence list for the given exam, receipt and bundle, then
		// through getDmdNoList the claim and statement lists.
		dmdseqnoList = new Vector<String>();
    	searchComboListSub(spFileName1, exmNo, rcvNo, bndlno);	//결정방법별 심사결과 내역 파일 분석
    	searchComboListSub(spFileName2, exmNo, rcvNo, bndlno);
    	searchComboListSub(spFileName3, exmNo, rcvNo, bndlno);
    	searchComboListSub(spFileName4, exmNo, rcvNo, bndlno);
    	searchComboListSub(spFileName5, exmNo, rcvNo, bndlno);
    	searchComboListSub(spFileName6, exmNo, rcvNo, bndlno);
    	searchComboListSub(spFileName7, exmNo, rcvNo, bndlno);	
		if(dmdseqnoList.size()>0){
			String dmdseq = dmdseqnoList.firstElement();
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
		}else{
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * getDmdNoList (청구번호 리스트 생성)
	 */
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq) {
		// Collects claim numbers from all seven files, then builds the statement list from the
		// first claim number only.
		dmdnoList = new Vector<String>();
    	searchComboListSub(spFileName1, exmNo, rcvNo, bndlno, dmdSeq);	//결정방법별 심사결과 내역 파일 분석
    	searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq);
    	searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq);
    	searchComboListSub(spFileName4, exmNo, rcvNo, bndlno, dmdSeq);
    	searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq);
    	searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq);
    	searchComboListSub(spFileName7, exmNo, rcvNo, bndlno, dmdSeq);
		if(dmdnoList.size()>0){
			String  dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		}else{
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * getSpecSeqNoList (명세서일련번호 리스트 생성, 명세서일련번호가 있는 파일만 분석)
	 */
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq, String dmdNo) {
		// Files 1 and 4 are skipped. File 1's layout has no statement-sequence field, and
		// getChoiceData does not match file 4 on it either.
		specseqnoList = new Vector<String>();
    	searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);	//결정방법별 심사결과 내역 파일 분석
    	searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
    	searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
    	searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
    	searchComboListSub(spFileName7, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);	
	}
	
	
	/**
	 * Finds fpos in the file's key map, then reads that file's rows for exmNo through the DAO,
	 * choosing the exam-number position by layout. The returned vector is also kept in tempList.
	 */
	private Vector<String> getListData(String filename, String exmNo){
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 : fpos = exmnoKeyMap1.get(exmNo); break;
		case 2 : fpos = exmnoKeyMap2.get(exmNo); break;
		case 3 : fpos = exmnoKeyMap3.get(exmNo); break;
		case 4 : fpos = exmnoKeyMap4.get(exmNo); break;
		case 5 : fpos = exmnoKeyMap5.get(exmNo); break;
		case 6 : fpos = exmnoKeyMap6.get(exmNo); break;
		case 7 : fpos = exmnoKeyMap7.get(exmNo); break;
		}
		if(filename.substring(5,6).equals("1")){
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);	
		}
		else{
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		return tempList;
	}
	/**
	 * Keeps rows whose own exam-number field equals exmNo and adds each receipt number once.
	 * Vector.contains makes each duplicate check a linear scan of the list built so far.
	 */
	private void searchComboListSub(String filename, String exmNo){
		Vector<String> listRowData = getListData(filename,  exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}
			if(exmNo.equals(firstExmNo)){	
				if(!rcvnoList.contains(tempStr1)){
					rcvnoList.add(tempStr1);
				}
			}
		}
	}

	/**
	 * Adds each distinct bundle number from rows that match both exmNo and rcvNo. The comparison
	 * is exact String equality on fixed-width slices, so a receipt number must be the full seven
	 * characters, padding included.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo){
		Vector<String> listRowData = getListData(filename,  exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
			}
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)){
				if(!bndlnoList.contains(tempStr2)){
					bndlnoList.add(tempStr2);
				}
			}
		}
	}

	/**
	 * Matches exam, receipt and bundle, then collects distinct three-character claim-sheet
	 * sequence values in the order first seen.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo){
		Vector<String> listRowData = getListData(filename,  exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos +bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2)){
				if(!dmdseqnoList.contains(tempStr3)){
					dmdseqnoList.add(tempStr3);
				}
			}
		}
	}

	/**
	 * Matches four keys and collects distinct ten-character claim numbers, read from 48..57 for
	 * file 1 and from 23..32 otherwise.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq){
		Vector<String> listRowData = getListData(filename,  exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos +bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen);
			}
			else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
			}
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)){
				if(!dmdnoList.contains(tempStr4)){
					dmdnoList.add(tempStr4);
				}
			}
		}
	}

	/**
	 * Unlike the other overloads it always uses the second layout, so it is only given files 2 to
	 * 7. On a file 1 row it would slice the wrong columns.
	 */
	private void searchComboListSub(String filename,String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo){
		Vector<String> listRowData = getListData(filename,  exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			String tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
			String tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && dmdNo.equals(tempStr4)){
				if(!specseqnoList.contains(tempStr5)){
					specseqnoList.add(tempStr5);
				}
			}
		}
	}

	
	/**
	 * loadForm (화면에 자료 불러오기)
	 */
    public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception{
    	// Files are processed in order 1 to 7. An exception while filtering rows stops the files
    	// after it, while an exception from a form setter is only logged inside getChoiceData.
    	getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);	//결정방법별 심사결과 내역 파일 분석
    	getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
    	getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
    	getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
    	getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
    	getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
    	getChoiceData(spFileName7, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
    }
    
    /**
     * Reads one file's rows for exmOrdno and keeps those that match the chosen keys. The setter
     * for that file is called even when nothing matched.
     */
    private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception{
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 : fpos = exmnoKeyMap1.get(exmOrdno); break;
		case 2 : fpos = exmnoKeyMap2.get(exmOrdno); break;
		case 3 : fpos = exmnoKeyMap3.get(exmOrdno); break;
		case 4 : fpos = exmnoKeyMap4.get(exmOrdno); break;
		case 5 : fpos = exmnoKeyMap5.get(exmOrdno); break;
		case 6 : fpos = exmnoKeyMap6.get(exmOrdno); break;
		case 7 : fpos = exmnoKeyMap7.get(exmOrdno); break;
		}
		Vector<String> listRowData = new Vector<String>();
		// 조건에 따른 해당하는 rowData만 걸러낸다.
		if(filename.substring(5,6).equals("1")){
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		}
		else{
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			// File 1 is matched on four keys using the first layout, and file 4 on the same four
			// keys using the second layout. The remaining files are also matched on statement
			// sequence.
			if(filename.substring(5,6).equals("1")){
				if(rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen)) &&
					bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen)) &&
					dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen)) &&
					dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen))){
					listRowData.add(str);
				}
			}
			else if(filename.substring(5,6).equals("4")){
				if(rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) &&
						bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2)) &&
						dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) &&
						dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))){
					listRowData.add(str);
				}
			}
			else{
				// When specSeqNo is empty, as init passes when no statement numbers exist, it
				// never equals a five-character slice, so files 2, 3, 5, 6 and 7 deliver no rows.
				if(rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) &&
						bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2)) &&
						dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) &&
						dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2)) &&
						specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))){
					listRowData.add(str);
				}
			}	
		}
		
		//== 자료를 form으로 보낸다.
		try{
			// Form errors are caught and logged here, so one failing setter does not stop the
			// later files from loading.
			switch(Integer.parseInt(filename.substring(5,6))){
			case 1 : form.setForm1(listRowData); break;
			case 2 : form.setForm2(listRowData); break;
			case 3 : form.setForm3(listRowData); break;
			case 4 : form.setForm4(listRowData); break;
			case 5 : form.setForm5(listRowData); break;
			case 6 : form.setForm6(listRowData); break;
			case 7 : form.setForm7(listRowData); break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
		
    }
    
        
	//엑셀 파일 경로
	private String excel;
    
	//엑셀파일 생성 및 저장 method
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, 
															 ArrayList<String> data4, ArrayList<String> data5_1, ArrayList<String> data5_2, 
															 ArrayList<String> data6, String exmOrdctn, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo){
		// === 엑셀파일명 설정
		excel = new File(dir, fname+".xls").getAbsolutePath();
		// The whole sheet is built in memory, and nothing is written until the stream opens at the
		// end. The target is fname plus ".xls" inside the folder given as a parameter, not the
		// folder used for reading.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Cells use these named styles: "title" for the heading, "common" for labels, "cell" for
		// values and "cell3" for the values merged over columns 1 to 14.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("요양급여비용심사결과통보서(ver.081)");
		
        // Within each block, the index i of a title is also used on the matching data list, so
        // each data list follows its title array's order.
        String[] common = {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"};
        String[] title1 = {"서식번호", "통보일자", "요양기관기호", "지원코드", "진료기관", "보험자종별구분", "통보자", "담당부", "담당자", "전화번호", "참조란"};
        String[] title2 = {"수진자 성명", "사업장기호", "본인부담환급금", "본인추가부담금", "진료형태", "공상등구분", "증번호", "초진료", "재진료", 
        				  "요양급여비용총액", "본인부담금", "특수장비총액", "장애인의료비", "청구액", "지원금", "본인부담상한액초과금", "진료비총액",
        				  "100/100 본인부담총액", "비급여총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", 
        				  "구분", "요양급여비용총액", "본인부담금", "보험자부담금", "위탁검사직접지급금", "심사결정액", "장애인의료비", "조정합계I", "조정합계II", "지원금", 
        				  "본인부담상한액초과금", "진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자요양급여비용총액"
        				 , "초진횟수", "초진가산횟수", "재진횟수", "재진가산횟수", "입원일수(내원일수)", "요양급여일수", "처방횟수", "요양개시일", "심사담당조", 
        				 "특정기호", "주상병(주증상)코드", "명일련비고사항"
        				 };
        String[] title3 = {"줄","I,II","코드","단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "상한가", 
        				  "약제상한차액조정금액", "조정사유", "조정상세사유", "심사불능세부사유코드", "조정금액", "관련근거", "비고(조정사유)"};			  
        String[] title4 = {"내역구분", "건수합계", "요양급여비용총액합계", "본인부담금합계","본인부담상한액초과금합계", "청구액합계", "보험자부담금합계",
        				   "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계",
        				   "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액 합계"
        				  , "내역구분", "건수합계", "요양급여비용총액합계", "본인부담금합계", "본인부담상한액초과금합계", "청구액합계",
        				    "보험자부담금합계", "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계"
        				  ,"심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계"
        				  , "약제상한차액조정금액합계", "내역구분", "건수합계", "요양급여비용총액 합계", "조정금액합계","내역구분","건수합계", "요양급여비용총액 합계", "조정금액합계"};										  
        String[] title5_1 = {"줄", "수탁기관기호", "위탁검사직접 지급금", "처리코드", "비고"};
        String[] title5_2 = {"처방전발급번호", "줄", "조정횟수", "조정사유", "비고(내역서)"};
        String[] title6 = {"차등지수", "총진찰횟수", "진료(조제일수)", "의(약)사수", "총진찰료", "진찰료(조제료)차감액"};

		// === 제목 삽입 칸
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		//엑셀 파일명 삽입
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		//제목 셀을 merge한다.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		
		
		// == 기본 심사정보 입력
		//항목
		for(int i = 0; i<common.length; i++){
			// Labels go to even columns 0..10, each with its value in the odd column to its right,
			// so the six key values below land in columns 1, 3, 5, 7, 9 and 11.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));	
		}
		//사용자 입력
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdctn);
		ex.setText(ex.getCell(sheet, 1, 3), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 5), bndlNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 11), specSeqNo);
		
		// row holds the next sheet row and p/pos the next free column. Each block advances them
		// itself, and later blocks start from the values the earlier ones leave.
		int row = 3;
		int p = 0;
		int pos = 0;
		for(int i=0;i<title1.length;i++){
			// The last header item (index 10) moves two rows down and gets a label spanning four
			// rows plus a value merged over columns 1 to 14. data1 needs at least 11 entries, or
			// get throws IndexOutOfBoundsException.
			if(i==title1.length-1){
				row +=2;
				pos = 0;
				ex.setText(ex.getCell(sheet, row, pos), title1[i]);
				for(int idx=0;idx<4;idx++){
					ex.getCell(sheet, row+idx, pos).setCellStyle(styles.get("common"));
					for(int j=1;j<15;j++){
						ex.getCell(sheet, row+idx, pos+j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, pos+1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row+3, pos, pos));
				sheet.addMergedRegion(new CellRangeAddress(row, row+3, pos+1, pos+14));
			}
			else{
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				// Items 1, 2, 4, 6 and 9 span two columns and the rest one. Tracing pos gives 0,
				// 1-2, 3-4, 5, 6-7, 8, 9-10, 11, 12, 13-14, which fills exactly columns 0 to 14.
				if(i==1||i==2||i==4||i==6||i==9){	
					for(int j=0;j<2;j++){
						ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, pos, pos+1));
					pos++;
				}
				pos++;
			}
		}

		
		// Skips past the last header item, whose block starts at row 5 and covers rows 5 to 8, to
		// row 10.
		row +=5;
		for(int i=0;i<title2.length;i++){
			// Index 9 starts a new section three rows down, with a caption on the row above and
			// two-column cells from column 0.
			if(i==9){		//청구사항 생성
				row +=3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==22){	//심사결정사항 생성
				row +=3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==0 || i==4 || i==5 || i==29 || i==36 || i==39 || i==40 || i==41 || i==42 || i==43 || i==44 || i==47){
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}else if(i==16 || i==30 || i==38){
				row+=2;
				p = 0;
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==15 || i==17 || i==18 || i==19){
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==title2.length-1){
				row +=2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				for(int idx=0;idx<2;idx++){
					ex.getCell(sheet, row+idx, p).setCellStyle(styles.get("common"));
					for(int j=1;j<15;j++){
						ex.getCell(sheet, row+idx, p+j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p+1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+14));
			}else{
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}
		}
		// Leaves a gap, writes the caption, then writes the 15 column headers of the detail table
		// on one row.
		row +=3;
		ex.setText(ex.getCell(sheet, row, 0), "감+내역사항");
		row +=1;
		for(int i = 0; i<title3.length;i++){
			ex.setText(ex.getCell(sheet, row, i), title3[i]);	//타이틀 삽입
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row +=1;
		// The 15 passed here equals title3.length. makeCell returns the row index that the later
		// blocks continue from.
		row = ex.makeCell(data3, 15, row, sheet, styles.get("cell"));
		row +=2;
		// Same layout rules as the title2 block. Sections start at indices 0, 19, 38 and 42, and
		// lines also break at 7, 14, 26 and 33.
		for(int i=0;i<title4.length;i++){
			if(i==0){		//청구사항 생성
				row +=1;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==19){	//심사결정사항 생성
				row +=3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==38){	//지급불능사항 생성
				row +=3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 지급불능사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==42){	//감내역사항 생성
				row +=3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 감내역사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==7 || i==26){
				row +=2;
				p = 0;
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==14 || i==33){
				row+=2;
				p = 0;
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==6||i==13||i==15||i==16||i==17||i==18||i==25||i==32||i==34||i==35||i==36||i==37||i==39||i==43){
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==40||i==41||i==44||i==45){
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+3).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+3).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+3));
				p +=4;
			}else{
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}
		}
		row +=3;
		// Header row of four two-column labels at columns 0..7 and a last label merged over
		// columns 8 to 14.
		for(int i=0;i<title5_1.length;i++){
			if(i==title5_1.length-1){
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				for(int j=0;j<7;j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row, i*2, i*2+6));
			}
			else{
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));	
				for(int j=0;j<2;j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row, i*2, i*2+1));
			}
		}
		row +=1;
		// mergeSelectCell returns the next free row, and the following header row is written
		// there.
		row = ex.mergeSelectCell(data5_1, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		row +=1;
		
		for(int i=0;i<title5_2.length;i++){
			if(i==title5_2.length-1){
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
				for(int j=0;j<7;j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row, i*2, i*2+6));
			}
			else{
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));	
				for(int j=0;j<2;j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row, i*2, i*2+1));
			}
		}
		row +=1;
		row = ex.mergeSelectCell(data5_2, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		row +=1;
		
		// Five two-column labels at columns 0..9, then the last label merged over columns 10 to
		// 14, so this header also spans 15 columns.
		for(int i=0;i<title6.length;i++){
			if(i==title6.length-1){
				ex.setText(ex.getCell(sheet, row, i*2), title6[i]);
				for(int j=0;j<5;j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row, i*2, i*2+4));
			}
			else{
				ex.setText(ex.getCell(sheet, row, i*2), title6[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));	
				for(int j=0;j<2;j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
			}
		}
		row +=1;
		row = ex.mergeSelectCell(data6, 6, row, 5, 4, 2, sheet, styles.get("cell"));
				
		row +=1;
		
		// == 지면 설정
		// === 열너비 자동 조절
		for(int i = 0; i<title3.length; i++){
			// Only columns 0 to 14 are adjusted. POI widths are in 1/256 of a character, so +2000
			// adds about eight characters to columns 0, 2, 8, 10 and 12 and +1000 about four to
			// the rest.
			sheet.autoSizeColumn((short)i);	
			if(i==0 || i==2 || i==8 || i==10 || i==12)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);	
		}
		
		// == 작업된 결과물 export.
		FileOutputStream fileOut = null;
		try {
			// Opening the stream creates or overwrites the file at the path built above. Only
			// IOException is caught, and the user sees a success or failure dialog.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// Closed in finally so the file handle is released even when writing fails; an error
			// on close is only logged.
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
