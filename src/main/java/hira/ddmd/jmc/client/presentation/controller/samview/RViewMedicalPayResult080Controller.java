/*
 * Builds a viewer for six fixed-width text files ("F060.1" to "F060.6") found in one folder, and
 * exports the record currently chosen to an .xls sheet with Apache POI. init indexes each file by
 * exam-order number, then fills a chain of dependent combo lists (exam, receipt, bundle, claim
 * sequence, claim number, statement sequence), where each level picks the first value of the level
 * above. loadForm then pulls the rows that match the whole key from every file and hands each set
 * to the matching setFormN method of the form. The singleton keeps its cursor state (the key maps,
 * the fpos offset, tempList and the ite iterator) in fields, so init must run before anything
 * else. saveExcelFile is independent of that state and lays out a 15-column sheet from lists the
 * caller supplies.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalPayResult080Frm;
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
 * 의료급여비용 심사결과통보서 조회(Ver.080)에 대한 Controller 클래스
 * 
 */
public class RViewMedicalPayResult080Controller {
	private static final Logger logger = Logger.getLogger(RViewMedicalPayResult080Controller.class);

	/**
	 * The single shared instance is created eagerly, and the private constructor keeps callers on
	 * getController(); every field below is therefore shared by every caller of the controller.
	 */
	private static RViewMedicalPayResult080Controller conInstanse = new RViewMedicalPayResult080Controller();
	/**
	 * form and dao are only assigned in init, so any combo or load method called before init will
	 * fail on a null reference.
	 */
	private RViewMedicalPayResult080Frm form;
	private SviewDAO dao;

	/**
	 * The six combo lists form a cascade: each list holds the distinct values of one key field,
	 * filtered by the values chosen at every level above it, in the order they were first seen in
	 * the files.
	 */
	public Vector<String> exmnoList, rcvnoList, bndlnoList, dmdseqnoList, dmdnoList, specseqnoList;
	/**
	 * tempList, ite and fpos are scratch state reused by every search and load method; each call
	 * overwrites them, so they hold nothing meaningful between calls.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * One map per file, numbered to match the digit in the file name; each is returned by the key
	 * reader and later looked up by exam number to get the fpos value passed back to the data
	 * reader.
	 */
	private HashMap<String, String> exmnoKeyMap1, exmnoKeyMap2, exmnoKeyMap3, exmnoKeyMap4, exmnoKeyMap5, exmnoKeyMap6;

 
	private RViewMedicalPayResult080Controller() {
	}

	/**
	 * Controller instance 리턴
	 * 
	 * @return RViewMedicalPayResult080Controller
	 */
	public static RViewMedicalPayResult080Controller getController() {
		return conInstanse;
	}

	/**
	 * The digit after the dot selects the file everywhere: substring(5, 6) of "F060.3" is "3",
	 * because "F060." takes positions 0 to 4.
	 */
	String spFileName1 = "F060.1";
	String spFileName2 = "F060.2";
	String spFileName3 = "F060.3";
	String spFileName4 = "F060.4";
	String spFileName5 = "F060.5";
	String spFileName6 = "F060.6";
	/**
	 * The last value looked up from a key map; it is set right before each getPosEndDataReader
	 * call that uses it.
	 */
	private String fpos;
	/**
	 * Static, so it holds the folder given to the most recent init; saveExcelFile takes its own
	 * dir parameter, which hides this field inside that method.
	 */
	static String dir;

	/**
	 * Record layout of file 1, where the key fields start at position 3: exam number at 3..10,
	 * receipt at 33..39, bundle at 40..44, claim sequence at 45..47 and claim number at 48..57.
	 * This layout has no statement sequence field.
	 */
	int exmordnoStrtPos = 3;
	int exmordnoLen = 8;
	int rcvnoStrtPos = 33;
	int rcvnoLen = 7;
	int bndlnoStrtPos = 40;
	int bndlnoLen = 5;
	int dmdseqnoStrtPos = 45;
	int dmdseqnoLen = 3;
	int dmdnoStrtPos = 48;
	int dmdnoLen = 10;

	/**
	 * Record layout shared by files 2 to 6, where the key fields are packed from position 0: exam
	 * 0..7, receipt 8..14, bundle 15..19, claim sequence 20..22, claim number 23..32 and statement
	 * sequence 33..37. Each start equals the previous start plus its length.
	 */
	int exmordnoStrtPos2 = 0;
	int exmordnoLen2 = 8;
	int rcvnoStrtPos2 = 8;
	int rcvnoLen2 = 7;
	int bndlnoStrtPos2 = 15;
	int bndlnoLen2 = 5;
	int dmdseqnoStrtPos2 = 20;
	int dmdseqnoLen2 = 3;
	int dmdnoStrtPos2 = 23;
	int dmdnoLen2 = 10;
	int specseqnoStrtPos2 = 33;
	int specseqnoLen2 = 5;

	/**
	 * Absolute path of the last workbook written by saveExcelFile.
	 */
	private String excel;

	/**
	 * Runs in a fixed order: create the form and DAO, index all six files, build the cascade from
	 * the first exam number, fill both combo groups, load the first full key, and only then show
	 * the form.
	 */
	public void init(String folderName) {
		form = new RViewMedicalPayResult080Frm();
		dao = new SviewDAO();
		dir = folderName;

		// 심사차수번호 콤보 박스 세팅.

		exmnoList = new Vector<String>();
		// 통보 Form 파일에 존재하는 심사차수번호를 Vector 반환
		getExmOrdNoList();

		// When no exam numbers were collected, all lower lists are set to empty instead of being
		// left null, so that setComboListSpecForm still gets real vectors.
		if (exmnoList.size() > 0) {
			// 접수번호
			getRcvNoList(exmnoList.firstElement());
		} else {
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}

		// The exam combo is filled before the lower combos so that both groups show the same
		// cascade that was built above.
		setComboListExmForm();

		// "0" is passed through unchanged as the comkey that setComboList receives with the five
		// lower lists.
		setComboListSpecForm("0");

		// Loads the first value of every level. If exmnoList is empty, firstElement() throws
		// NoSuchElementException, the catch below logs it, and the form is still shown without
		// data. An empty statement list is turned into "" so that files 1 and 4 can still be
		// loaded.
		try {
			loadForm(exmnoList.firstElement(), rcvnoList.firstElement(), bndlnoList.firstElement(), dmdseqnoList.firstElement(), dmdnoList.firstElement(), (specseqnoList.size() == 0)?"":specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}

		// Shown last, so that the combos and subforms are filled before the form appears.
		form.viewForm();
	}
	
	/**
	 * 파일에 등록 되어 있는 심사번호를 Vector로 가져옴.
	 */
	public void getExmOrdNoList() {

		// Search : 전체 파일 내용에서 중복 번호를 제거한 후 심사번호 리스트를 가져온다.
		// 통보 1번 Form File에서 심사번호 Vector를 반환함
		searchExmNoList(spFileName1);
		// All six files are indexed with the same exmnoList instance, so the exam numbers found in
		// every file end up in one list that init reads afterwards.
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
		searchExmNoList(spFileName6);
	}
	
	/**
	 * 심사번호를 조회함.
	 * 비고 : 파일명(spFileName 변수값)을 읽어서 그 파일에서 하나의 심사번호를 추출함. 
	 * 중복된 심사번호를 제거한 심사번호 리스트를 제작함.
	 * 
	 * @param filename
	 */
	private void searchExmNoList(String filename) {
		
		// Chooses the key map and the exam-number offset by file digit. File 1 uses offset 3 and
		// length 8, and files 2 to 6 use offset 0 and length 8. A file name whose sixth character
		// is not a digit would throw NumberFormatException here.
		switch(Integer.parseInt(filename.substring(5, 6))) {
		case 1 : exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2 : exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 3 : exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 4 : exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 5 : exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 6 : exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		}
	}

	/**
	 * 심사번호 콤보박스 set.
	 * 
	 */
	public void setComboListExmForm() {
		// Passes the shared exmnoList itself, so the form sees whatever that vector holds.
		form.setComboList(exmnoList);
	}
	
	/**
	 * 접수번호 이하 콤보박스 set.
	 * 
	 * @param comkey
	 * 
	 */
	public void setComboListSpecForm(String comkey) {
		// Hands over the current five lower lists exactly as the cascade methods last built them.
		form.setComboList(comkey, rcvnoList, bndlnoList, dmdseqnoList, dmdnoList, specseqnoList);
	}
	
	/**
	 * 접수번호를 조회함.
	 * 
	 * @param exmNo
	 */
	public void getRcvNoList(String exmNo) {
		// Starts a new list, so receipts from a previously chosen exam never mix in; every file
		// adds only values not already present.
		rcvnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);
		searchComboListSub(spFileName6, exmNo);

		// Takes the first receipt as the default choice and rebuilds every lower level from it.
		// When no receipts match, all four lower lists are reset to empty so that no stale values
		// stay in the combos.
		if (rcvnoList.size() > 0) {
			String rcvno = rcvnoList.firstElement();
			getBndlNoList(exmNo, rcvno);
		} else {
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * 묶음번호 콤보박스 리스트 set.
	 * 
	 * @param exmNo
	 * @param rcvNo
	 */
	public void getBndlNoList(String exmNo, String rcvNo) {
		// Same pattern one level down: a fresh bundle list is filled across all six files with
		// distinct bundles that match the exam and the receipt.
		bndlnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, rcvNo);
		searchComboListSub(spFileName2, exmNo, rcvNo);
		searchComboListSub(spFileName3, exmNo, rcvNo);
		searchComboListSub(spFileName4, exmNo, rcvNo);
		searchComboListSub(spFileName5, exmNo, rcvNo);
		searchComboListSub(spFileName6, exmNo, rcvNo);

		// With bundles found, the first one drives the claim-sequence level. Otherwise the three
		// lists below are cleared.
		if (bndlnoList.size() > 0) {
			String bndlno = bndlnoList.firstElement();
			getDmdSeqNoList(exmNo, rcvNo, bndlno);
		} else {
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 청구서일련번호 콤보박스 리스트 set.
	 * 
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlno
	 */
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno) {
		// A fresh claim-sequence list is filled from all six files, keeping rows whose exam,
		// receipt and bundle all match.
		dmdseqnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno);

		// The first claim sequence selects the claim-number level. With none, the claim-number and
		// statement lists are emptied.
		if (dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
		} else {
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * 청구번호 콤보박스 리스트 set.
	 * 
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlno
	 * @param dmdSeq
	 */
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq) {
		// A fresh claim-number list is filled from all six files for the four keys chosen above.
		dmdnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq);

		// The first claim number fixes the statement level. When none exists, only the statement
		// list is cleared, since it is the last level.
		if (dmdnoList.size() > 0) {
			String dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		} else {
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 명세서일련번호 콤보박스 리스트 set.
	 * 
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlno
	 * @param dmdSeq
	 * @param dmdNo
	 */
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq, String dmdNo) {
		// This level reads only files 2, 3, 5 and 6. The overload it calls slices rows with the
		// layout of files 2 to 6 alone, so a file-1 row would be cut at the wrong positions.
		specseqnoList = new Vector<String>();

		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
	}
	
	/**
	 * 하나의 SubForm 파일에서 해당 심사번호의 레코드 목록을 읽어옴
	 * 
	 * @param filename
	 * @param exmNo
	 * @return 해당 심사번호의 레코드 목록
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		// Looks up the stored fpos for exmNo in that file's key map. If exmNo is not in the map,
		// fpos becomes null and is passed on as null.
		switch(Integer.parseInt(filename.substring(5, 6))) {
		case 1 : fpos = exmnoKeyMap1.get(exmNo);
			break;
		case 2 : fpos = exmnoKeyMap2.get(exmNo);
			break;
		case 3 : fpos = exmnoKeyMap3.get(exmNo);
			break;
		case 4 : fpos = exmnoKeyMap4.get(exmNo);
			break;
		case 5 : fpos = exmnoKeyMap5.get(exmNo);
			break;
		case 6 : fpos = exmnoKeyMap6.get(exmNo);
			break;
		}

		// The file-1 offsets (3, 8) or the shared offsets (0, 8) tell the reader where the exam
		// number sits in each record; the rows it returns are kept in tempList and also returned.
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		
		return tempList;
	}

	/**
	 * 접수번호 콤보박스 리스트 추출
	 * 
	 * @param filename
	 * @param exmNo
	 */
	private void searchComboListSub(String filename, String exmNo) {

		// Each row is sliced with the layout of its own file, and the row's exam number is
		// compared again against exmNo before its receipt is taken.
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		String tempStr, firstExmNo, tempStr1;
		while (ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}
			// Contains() makes the list distinct across all six files. For example, receipt
			// "1234567" found in both file 1 and file 2 is added only once, at the place where it
			// was first seen.
			if (exmNo.equals(firstExmNo) && !rcvnoList.contains(tempStr1)) {
				rcvnoList.add(tempStr1);
			}
		}
	}
	
	/**
	 * 묶음번호 콤보박스 리스트 추출
	 * 
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo) {

		Vector<String> listRowData = getListData(filename, exmNo); // 심사번호를 인자로 넘겨
		
		ite = listRowData.iterator();

		String tempStr, firstExmNo, tempStr1, tempStr2;
		while (ite.hasNext()) {
			tempStr = ite.next();

			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
			}			
			
			// Adds a bundle only when both the exam and the receipt match, and only if that bundle
			// is not already listed.
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && !bndlnoList.contains(tempStr2)) {
				bndlnoList.add(tempStr2);
			}
		}
	}

	/**
	 * 청구서일련번호 콤보박스 리스트 추출
	 * 
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();

		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3;
		while (ite.hasNext()) {
			tempStr = ite.next();
			
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			
			// All three upper keys must match, and duplicates are skipped, so the list keeps the
			// order in which each claim sequence first appears in the files.
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}
	}

	/**
	 * 청구번호 콤보박스 리스트 추출
	 * 
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeq
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq) {

		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();

		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4;
		while (ite.hasNext()) {
			tempStr = ite.next();
			
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
			}
			// A claim number is kept only under the exact exam, receipt, bundle and claim-sequence
			// path, and only once.
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && !dmdnoList.contains(tempStr4)) {
				dmdnoList.add(tempStr4);
			}
		}
	}

	/**
	 * 명세서일련번호 콤보박스 리스트 추출
	 * 
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeq
	 * @param dmdNo
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo) {

		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();

		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;
		while (ite.hasNext()) {
			tempStr = ite.next();
			// Slices with the layout of files 2 to 6 without checking the file digit; the callers
			// pass only files 2, 3, 5 and 6.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
			tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
	
			// Requires all five upper keys to match before a statement sequence such as "00001"
			// (positions 33..37) is added, and adds it only once.
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) 
						&& bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) 
							&& dmdNo.equals(tempStr4) && !specseqnoList.contains(tempStr5)) {
				specseqnoList.add(tempStr5);
			}
		}
	}	

	/**
	 * SubForm 컨트롤 및 필드에 데이터 매핑함.
	 * 
	 * @param exmOrdno
	 * 	      심사번호
	 * @param rcvNo
	 *        접수번호
	 * @param bndlNo
	 *        묶음번호
	 * @param dmdSeqNo
	 * 		     청구서일련번호
	 * @param dmdNo
	 *        청구번호
	 * @param specSeqNo
	 *            명세서일련번호
	 * @throws Exception
	 */	
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {

		// Every file is loaded for the same six-part key, and each file fills its own subform
		// whether or not any rows match.
		getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
	}
	
	/**
	 * 하나의 SubForm에 해당하는 콘트롤 및 필드에 데이터 매핑함.
	 * 
	 * @param filename
	 * @param exmOrdno
	 * 	      심사번호.
	 * @param rcvNo
	 *        접수번호
	 * @param bndlNo
	 *        묶음번호
	 * @param dmdSeqNo
	 * 		     청구서일련번호
	 * @param dmdNo
	 *        청구번호
	 * @param specSeqNo
	 *            명세서일련번호
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {

		// Takes fpos from the map for this file. The exam number reaches the reader only as an
		// argument; the row filter below compares the other key fields.
		switch(Integer.parseInt(filename.substring(5, 6))) {
		case 1 : fpos = exmnoKeyMap1.get(exmOrdno);
			break;
		case 2 : fpos = exmnoKeyMap2.get(exmOrdno);
			break;
		case 3 : fpos = exmnoKeyMap3.get(exmOrdno);
			break;
		case 4 : fpos = exmnoKeyMap4.get(exmOrdno);
			break;
		case 5 : fpos = exmnoKeyMap5.get(exmOrdno);
			break;
		case 6 : fpos = exmnoKeyMap6.get(exmOrdno);
			break;
		}
		
		// A fresh list is built on each call, so the subform always receives only the rows of the
		// current key, possibly none.
		Vector<String> listRowData = new Vector<String>();

		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		
		// Rows of file 1 are matched on receipt, bundle, claim sequence and claim number at its
		// own offsets. File 4 uses the shared offsets but ignores the statement sequence. Files 2,
		// 3, 5 and 6 also require the statement sequence to match.
		ite = tempList.iterator();
		String str;
		while (ite.hasNext()) {
			str = ite.next();

			if (filename.substring(5, 6).equals("1")) {   //통보1 (080: Form1)
				if (rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen))
						&& bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos	+ bndlnoLen))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))
						&& dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen)) )
				{
					listRowData.add(str);
				}
			} else if(filename.substring(5, 6).equals("4")) {   //통보4 (080: Form4)
				// For file 4 the statement number is not compared, so an empty specSeqNo still
				// returns its rows.
				if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2)) )
				{
					listRowData.add(str);
				}
			} else {   //그외 Form (080: Form2,3,5,6)
				// Here specSeqNo must equal positions 33..37. When init passes "" because the
				// statement list was empty, no row of these files can match.
				if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))
						&& specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2)) )
				{
					listRowData.add(str);
				}
			}
		}
		
		// An exception from a setFormN call is logged and not rethrown, so one failing subform
		// does not stop loadForm from filling the remaining files.
		try {
			switch(Integer.parseInt(filename.substring(5, 6))) {
			case 1 : form.setForm1(listRowData);
				break;
			case 2 : form.setForm2(listRowData);
				break;
			case 3 : form.setForm3(listRowData);
				break;
			case 4 : form.setForm4(listRowData);
				break;
			case 5 : form.setForm5(listRowData);
				break;
			case 6 : form.setForm6(listRowData);
				break;
			}
		} catch(Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * 엑셀로 저장한다.
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5_1
	 * @param data5_2
	 * @param exmOrdctn
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeqNo
	 * @param dmdNo
	 * @param specSeqNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, 
								ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5_1, 
								ArrayList<String> data5_2,
								String exmOrdctn, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) {

		// The file name gets an .xls extension, and the path is resolved against the dir
		// parameter, not the static folder field.
		excel = new File(dir, fname+".xls").getAbsolutePath();
		
		// A new HSSF workbook is built in memory, and its cell styles are looked up by key
		// ("title", "common", "cell", "cell3") from the map returned by createStyles.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("의료급여비용 심사결과통보서 조회(Ver.080)");

		// Each label array lines up by index with its data list; the loops below use the index
		// both to pick the value and to choose the cell shape.
		String common[] = {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"};
		String title1[] = {"서식번호", "통보일자", "의료급여기관기호", "지원코드", "진료기간", "통보자", "담당부", "담당자", "전화번호", "참조란"};
		String title2[] = {"수진자성명", "보장기관기호", "세대주성명", "진료형태", "의료급여종별구분", "수진자주민등록번호", "공상등구분", "유형(자격확인)", "내역(자격확인)", "본인부담구분코드", 
							"의료급여비용총액", "본인부담금", "특수장비총액", "장애인의료비", "보장기관부담금", "본인부담상한액초과금", "진료비총액", "100/100본인부담총액", "비급여총액", "보훈청구액", 
							"약제상한차액총액", "수진자요양급여비용총액", "구분", "의료급여비용총액", "본인부담금", "보장기관부담금", "위탁검사직접지급금", "심사결정액", "심사결정대불신청금", "심사결정장애인의료비",
							"환불금", "추가징수금", "조정합계I", "조정합계II", "본인부담상한액초과금", "진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자요양급여비용총액",
							"입원(내원)일수", "의료급여일수", "처방횟수", "직접조제횟수", "진료개시일", "심사담당조명", "특정기호", "주상병(주증상)코드", "명일련비고사항"};
		String title3[] = {"줄", "I,II구분", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "상한가", "약제상한차액조정금액", "조정사유", "조정상세사유", "심사불능세부사유코드", "조정금액", "관련근거", "비고(조정사유)"};
		String title4[] = {"내역구분", "건수합계", "총진료비합계", "본인부담금합계", "본인부담상한액초과금합계", "대불신청금합계", "장애인의료비합계", "보장기관부담금합계", "자격확인대상건수합계", 
							"본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계",
							"내역구분", "건수합계", "총진료비합계", "본인부담금합계", "본인부담상한액초과금합계", "대불신청금합계", "장애인의료비합계", "보장기관부담금합계", "자격확인대상건수합계",
							"본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계",
							"내역구분", "건수합계", "총진료비합계", "조정금액합계", "내역구분", "건수합계", "총진료비합계", "조정금액합계"};
		String title5_1[] = {"줄", "수탁기관기호", "위탁검사직접 지급금", "처리코드", "비고"};
		String title5_2[] = {"처방전발급번호","줄", "조정횟수", "조정사유", "비고(내역서)"};

		//*************** Header 정보  ***************//
		// Tltle1
		HSSFRow titleRow = sheet.createRow(0);
		// Row 0 holds the title, which is merged across columns 0..14, the same 15 columns every
		// later block fills.
		titleRow.setHeightInPoints((short) 35);
		HSSFCell titleCell = titleRow.createCell(0);

		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,14));

		// 가로
		for(int i=0; i<common.length; i++) {
			// Row 1 alternates a label and a value: label i sits in column i*2 and its value in
			// column i*2+1, so the six key values go to columns 1, 3, 5, 7, 9 and 11.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, (i*2)+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}

		ex.setText(ex.getCell(sheet, 1, 1), exmOrdctn); //심사차수번호set
		ex.setText(ex.getCell(sheet, 1, 3), rcvNo);		//접수번호set
		ex.setText(ex.getCell(sheet, 1, 5), bndlNo);	//묶음번호set
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);	//청구서일련번호set
		ex.setText(ex.getCell(sheet, 1, 9), dmdNo);		//청구번호set
		ex.setText(ex.getCell(sheet, 1, 11), specSeqNo);//명세서일련번호set

		// row is the running row cursor, and p and pos are column cursors that reset to 0 whenever
		// a new line of cells starts.
		int row = 3;
		int p =0;
		int pos =0;

		for(int i=0; i<title1.length; i++) {

			// Indices 0, 3 and 7 take one column and the other labels take two. Traced from pos 0,
			// the widths 1,2,2,1,2,2,2,1,2 end at pos 15, so the first nine labels fill columns
			// 0..14 exactly.
			if(i == 0 || i == 3 || i == 7) { //가로모양셀을 그려야할 셀이면
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				pos++;
			} else if(i == title1.length-1)  { //세로 2칸, 가로로 합쳐진 셀을 그려야 할 경우
				// The last label gets its own block two rows down (row 3 becomes 5): the label is
				// merged over two rows in column 0, and its value, data1 index 9, is merged over
				// rows 5..6 and columns 1..14.
				row += 2;
				pos = 0;
				ex.setText(ex.getCell(sheet, row, pos), title1[i]);

				for(int idx=0; idx<2; idx++) {
					ex.getCell(sheet, row + idx, pos).setCellStyle(styles.get("common"));
					for(int j=1; j<15; j++) {
						ex.getCell(sheet,  row + idx, pos+j).setCellStyle(styles.get("cell3"));
					}
				}

				// Read directly from data1, so data1 must hold at least ten entries or get()
				// throws IndexOutOfBoundsException.
				ex.setText(ex.getCell(sheet, row, pos+1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,pos,pos));
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,pos+1,pos+14));
			} else { //기본셀을 그려야 할 경우
				// A two-wide cell styles the label row and the value row below it, and merges each
				// row over pos..pos+1.
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));

				for(int j=0; j<2; j++) {
					ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, pos + j).setCellStyle(styles.get("cell"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row,row,pos,pos+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,pos,pos+1));
				pos += 2;
			}
		}

		//*********************** 세로 ************************//
		row += 3;

		// Starts three rows below the last title1 block, at row 8. Indices 10 and 22 open
		// captioned sections three rows further down, and indices 30 and 38 start a new line two
		// rows down.
		for(int i=0; i<title2.length; i++) {

			// 라벨 처리
			if(i == 10) {
				// The caption goes in the spare row above the section (row-1), and the first value
				// of the section is drawn two columns wide at column 0.
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet,row-1,p), " * 심사의뢰사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p += 2;
			} else if(i == 22) {
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet,row-1,p), " * 심사결정사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p += 2;
			} else if(i == 30 || i == 38) {
				// A plain line break with no caption; the new line starts two columns wide at
				// column 0.
				row += 2;
				p = 0;
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p += 2;
			} else {
				// Listed indices take one column and all others take two. The first line traced
				// from p 0 (widths 1,2,1,1,1,2,1,2,2,2) ends at p 15, which again matches the
				// 15-column grid.
				if(i == 0 || i == 2 || i== 3 || i == 4 || i == 6 || i == 11 || i == 12 || i == 13 || i == 14
						|| i == 15 || i == 17 || i == 18 || i == 19 || i == 20 || i == 28 || i == 36
						|| i == 40 || i == 41 || i == 42 || i == 43 || i == 44 ) { //가로모양셀을 그려야할 셀이면
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				} else if(i == title2.length-1) { //가로로 합쳐진 셀을 그려야 할 경우
					// The final index, 48, takes a full line: its label in column 0 and its value
					// merged over columns 1..14.
					row += 2;
					p=0;
					ex.drawHorizontalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					for(int j=1; j<15; j++) {
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
					}

					sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+14));
					p += 14;
				} else { //기본셀을 그려야 할 경우
	
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p += 2;
				}
			}
		}

		// The table with title3 headers starts three rows below; its caption row is followed by
		// one header row with one label per column, 0..14.
		row += 3;
		ex.setText(ex.getCell(sheet,row,0), "* 감내역사항");
		row++;

		for(int i=0; i<title3.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title3[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}

		row++;
		// makeCell receives data3 with a width of 15 and the next free row, and the row cursor
		// continues from the value it returns.
		row = ex.makeCell(data3, 15, row, sheet, styles.get("cell"));

		// 4번줄
		for(int i=0; i<title4.length; i++) {

			// 라벨 처리
			if(i == 0) {
				// title4 holds 46 labels in sections opened at 0, 19, 38 and 42, each with a
				// caption row above it. Indices 8, 27, 14 and 33 only start a new line two rows
				// down.
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet,row-1,p), " * 심사의뢰사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if(i == 19) {
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet,row-1,p), " * 심사결정사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if(i == 38) {
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet,row-1,p), " * 지급불능사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				for(int j=0; j<4; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p + j).setCellStyle(styles.get("cell"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1,p, p+3));
				p += 4;
			} else if(i == 42) {
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet,row-1,p), " * 감내역사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				for(int j=0; j<4; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p + j).setCellStyle(styles.get("cell"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1,p, p+3));
				p += 4;
			} else {
				// 라인 처리
				if(i == 8 || i == 27) {
					// Traced from index 8: widths 2,3,2,2,3,3 cover columns 0..14. The line
					// started at 14 (widths 3,3,3,3,3) also ends at 15.
					row += 2;
					p = 0;
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p += 2;
				}
				else if(i == 14 || i == 33) {
					// Three-wide line starts cover pos..pos+2 in both the label row and the value
					// row.
					row += 2;
					p = 0;
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					for(int j=0; j<3; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p + j).setCellStyle(styles.get("cell"));
					}

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
					p += 3;
				}
				// 단독 처리
				else if(i == 3 || i == 4 || i == 5 || i == 6 ||
						i == 7 || i == 10 || i == 11 || i == 22 ||
						i == 23 || i == 24 || i == 25 || i == 26 ||
						i == 29 || i == 30 ) {
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1,p, p+1));
					p += 2;

				} else if( i == 39 || i == 40 || i == 43 || i == 44 ) {
					// Indices 39, 40, 43 and 44 are four wide. With the four-wide opener at 38 or
					// 42, each small section spans 4+4+4 = 12 columns.
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					for(int j=0; j<4; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p + j).setCellStyle(styles.get("cell"));
					}

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1,p, p+3));
					p += 4;
				} else if(i == 1 || i == 20) {
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				} else {
					// Indices that are not listed become three-wide cells. For example, in the
					// first section, index 2 covers columns 2..4 after the one-wide cells at 0 and
					// 1.
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					for(int j=0; j<3; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1,p, p+2));
					p += 3;
				}
			}
		}

		// The two trailing tables share one header shape: four labels two columns wide (columns
		// 0..7) and a last label seven wide (8..14).
		row += 3;
		// 5-1 영역
		for(int i=0; i<title5_1.length; i++) {
			// Only the last label is merged across seven columns, so the header reaches column 14.
			if(i == title5_1.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]); // 라벨 그리기
				for(int j=0; j<7; j++) {
					ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2) + 6));
			} else {
				ex.setText(ex.getCell(sheet,  row, i*2), title5_1[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));

				for(int j=0; j<2; j++) {
					ex.getCell(sheet, row, (i*2) + j).setCellStyle(styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2) + 1));
			}
		}

		row++;
		// 5-1 내용
		row = ex.mergeSelectCell(data5_1, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		// mergeSelectCell returned the next free row for the data5_1 rows, and one spare row is
		// left before the second header.
		row++;

		// 5-2 Tltle
		for(int i=0; i<title5_2.length; i++) {
			if(i == title5_2.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]); // 라벨 그리기
				for(int j=0; j<7; j++) {
					ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2) + 6));
			} else {
				ex.setText(ex.getCell(sheet,  row, i*2), title5_2[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));

				for(int j=0; j<2; j++) {
					ex.getCell(sheet, row, (i*2) + j).setCellStyle(styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2) + 1));
			}
		}

		// Moves past the data5_2 header row so that its rows start directly under it.
		row++;

		// 5-2 내용
		row = ex.mergeSelectCell(data5_2, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		row++;

		// 길이 조절
		for(int i=0; i<title3.length; i++) {
			// Sizes the 15 grid columns: columns 0 and 3 get 2000 extra width units and the others
			// get 800, on top of the auto-sized width (POI counts width in 1/256 of a character).
			sheet.autoSizeColumn((short) i);
			if(i == 0 || i == 3 )
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);	
		}

		// The stream is declared outside try so that finally can close it whether or not write
		// succeeds.
		FileOutputStream fileOut =null;

		try {
			// Creates or overwrites the target file; an IOException from opening or writing shows
			// the failure dialog and is logged with its stack trace.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// fileOut stays null when opening failed, and then there is nothing to close.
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
