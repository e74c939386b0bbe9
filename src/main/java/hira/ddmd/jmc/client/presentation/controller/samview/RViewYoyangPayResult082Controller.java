/*
 * Browses fixed-width records from seven files named F020.1 to F020.7 in one folder, and exports a
 * chosen record to an .xls sheet. init reads every file's exam-order numbers into exmnoList and
 * into a key map for each file. It then fills five dependent lists (receipt, bundle, claim-serial,
 * claim and statement-serial numbers) by cascading: each level scans the files for rows matching
 * all keys chosen above it, and its first entry seeds the next level. loadForm filters each file's
 * rows by the full key set and hands them to the form, one setter per file. The singleton shares
 * dir, the lists and the working fields fpos, tempList and ite across calls, so init must run
 * before any other method; saveExcelFile builds a 15-column sheet from data lists its caller
 * passes in.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangPayResult082Frm;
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

public class RViewYoyangPayResult082Controller {

	private static final Logger logger = Logger.getLogger(RViewYoyangPayResult082Controller.class);
	/**
	 * Eagerly created sole instance; the constructor is private, so every caller of getController
	 * shares the lists, maps and form below.
	 */
	private static RViewYoyangPayResult082Controller conInstance = new RViewYoyangPayResult082Controller();
	
	private RViewYoyangPayResult082Controller() {
	}
	
	public static RViewYoyangPayResult082Controller getController() {
		return conInstance;
	}
	
	/**
	 * Replaced by a fresh form on every init call, so a form set up earlier is dropped by this
	 * controller.
	 */
	private RViewYoyangPayResult082Frm form = new RViewYoyangPayResult082Frm();
	/**
	 * Created only in init; every read method dereferences it, so calling them before init throws
	 * NullPointerException.
	 */
	private SviewDAO dao;
	
	/**
	 * Combo contents, outermost first: exam-order numbers, then receipt, bundle, claim-serial,
	 * claim and statement-serial numbers. Each get*List method replaces its own list and the ones
	 * after it, and entries keep first-seen order with no duplicates.
	 */
	public Vector<String> exmnoList;
	public Vector<String> rcvnoList;
	public Vector<String> bndlnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> dmdnoList;
	public Vector<String> specseqnoList;
	
	/**
	 * Per-call working state shared by every reader: each file read reassigns tempList and ite, so
	 * they only ever refer to the most recent read.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * One map per file, assigned from getSamPosKeyReader, from exam-order number to the fpos
	 * string later handed to getPosEndDataReader with the same number; a number absent from a
	 * file's map gives a null fpos for that file.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;
	private HashMap<String, String> exmnoKeyMap7;
	
	/**
	 * The character at index 5 of each name selects that file's key map, form setter and field
	 * layout; for example "F020.3".substring(5, 6) is "3", which Integer.parseInt turns into case
	 * 3.
	 */
	String spFileName1 = "F020.1";
	String spFileName2 = "F020.2";
	String spFileName3 = "F020.3";
	String spFileName4 = "F020.4";
	String spFileName5 = "F020.5";
	String spFileName6 = "F020.6";
	String spFileName7 = "F020.7";
	
	/**
	 * Last looked-up key-map value, overwritten by getListData and getChoiceData before each read.
	 */
	private String fpos;

	/**
	 * Static folder set by init and used by every file read; saveExcelFile takes its own dir
	 * parameter, which hides this field inside that method.
	 */
	static String dir;
		
	/**
	 * Layout used only for F020.1, where each field is substring(start, start+len): exam-order
	 * number at characters 3-10, receipt 33-39, bundle 40-44, claim serial 45-47, claim 48-57. It
	 * has no statement-serial field, and a row shorter than 58 characters makes substring throw.
	 */
	int exmordnoStrtPos = 3; // 심사차수번호 시작위치
	int exmordnoLen = 8; // 심사차수번호 길이
	int rcvnoStrtPos = 33; // 접수번호 시작위치
	int rcvnoLen = 7; // 접수번호 길이
	int bndlnoStrtPos = 40; // 묶음번호 시작위치
	int bndlnoLen = 5; // 묶음번호 길이
	int dmdseqnoStrtPos = 45; // 청구서일련번호 시작위치
	int dmdseqnoLen = 3; // 청구서일련번호 길이
	int dmdnoStrtPos = 48; // 청구번호 시작위치
	int dmdnoLen = 10; // 청구번호 길이
	
	/**
	 * Layout for F020.2 to F020.7 with keys packed from column 0: exam-order 0-7, receipt 8-14,
	 * bundle 15-19, claim serial 20-22, claim 23-32, statement serial 33-37.
	 */
	int exmordnoStrtPos2 = 0; // 심사차수번호 시작위치
	int exmordnoLen2 = 8; // 심사차수번호 길이
	int rcvnoStrtPos2 = 8; // 접수번호 시작위치
	int rcvnoLen2 = 7; // 접수번호 길이
	int bndlnoStrtPos2 = 15; // 묶음번호 시작위치
	int bndlnoLen2 = 5; // 묶음번호 길이
	int dmdseqnoStrtPos2 = 20; // 청구서일련번호 시작위치
	int dmdseqnoLen2 = 3; // 청구서일련번호 길이
	int dmdnoStrtPos2 = 23; // 청구번호 시작위치
	int dmdnoLen2 = 10; // 청구번호 길이
	int specseqnoStrtPos2 = 33; // 명세서일련번호 시작위치
	int specseqnoLen2 = 5; // 명세서일련번호 길이
	
	/**
	 * Absolute path of the .xls file, built from the dir and fname arguments of saveExcelFile.
	 */
	private String excel;
	
	// mapping 순서  exmnoKeyMap -> rcvList -> bndlnoList -> dmdseqnoList -> dmdnoList
	public void init(String folderName) {
		// Rebuilds state in a fixed order: key maps and exam list first, because every later scan
		// looks up fpos in those maps; then the cascade seeded by the first exam number; then the
		// combos; then the first record. A second init call replaces form, dao and all lists.
		form = new RViewYoyangPayResult082Frm();
		dao = new SviewDAO();
		dir = folderName;
		
		getExmOrdNoList();
		
		// With no exam numbers every dependent list is set empty here, because the cascade never
		// runs and the combo setter below reads all five lists.
		if (exmnoList.size() > 0) {
			getRcvNoList(exmnoList.firstElement());
		} else {
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		
		setComboListExmForm();
		setComboListSpecForm("0");
		
		try {
			// Loads the combination made of each list's first entry. Only specseqnoList is
			// guarded; if any of the first five lists is empty, firstElement throws
			// NoSuchElementException, the catch logs it and the form opens with no record loaded.
			this.loadForm(exmnoList.firstElement(), rcvnoList.firstElement(), bndlnoList.firstElement(), dmdseqnoList.firstElement(), dmdnoList.firstElement(), specseqnoList.isEmpty() ? "" : specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		
		// Reached even when loading failed, so the combo boxes are still shown.
		form.viewForm();
	}
	
	public void getExmOrdNoList() {
		// A fresh list, so repeated calls start from empty; the seven reads below hand it to
		// getSamPosKeyReader, the only call in this class that receives it, in file order 1 to 7.
		exmnoList = new Vector<String>();
		
		this.searchExmNoList(spFileName1);
		this.searchExmNoList(spFileName2);
		this.searchExmNoList(spFileName3);
		this.searchExmNoList(spFileName4);
		this.searchExmNoList(spFileName5);
		this.searchExmNoList(spFileName6);
		this.searchExmNoList(spFileName7);
	}
	
	/**
	 * 파일명으로 심사차수번호를 추출하여 List 어레이에 추가한다.
	 * @param filename
	 */
	private void searchExmNoList(String filename) {
		// The digit after the dot picks which map to assign; F020.1 is read with its own
		// start/length pair (3, 8), every other file with (0, 8).
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 3:
			exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 4:
			exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 5:
			exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 6:
			exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 7:
			exmnoKeyMap7 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		}
	}
	
	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, rcvnoList, bndlnoList, dmdseqnoList, dmdnoList, specseqnoList);
	}
	
	/**
	 * Rebuilds the receipt list for exmNo from all seven files. When it is non-empty the cascade
	 * continues with its first entry; otherwise every lower list is emptied, so no combo keeps
	 * keys from a previous exam number.
	 */
	public void getRcvNoList(String exmNo) {
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);
		searchComboListSub(spFileName6, exmNo);
		searchComboListSub(spFileName7, exmNo);
		
		// 접수번호 리스트가 0보다 클 경우, 자식 콤보 리스트 불러오기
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
	 * Same pattern one level down: bundles for the chosen exam and receipt, then claim serials for
	 * the first bundle, or empty lower lists when no bundle matches.
	 */
	public void getBndlNoList(String exmNo, String rcvNo) {
		bndlnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo);
		searchComboListSub(spFileName2, exmNo, rcvNo);
		searchComboListSub(spFileName3, exmNo, rcvNo);
		searchComboListSub(spFileName4, exmNo, rcvNo);
		searchComboListSub(spFileName5, exmNo, rcvNo);
		searchComboListSub(spFileName6, exmNo, rcvNo);
		searchComboListSub(spFileName7, exmNo, rcvNo);
		
		if (bndlnoList.size() > 0) {
			String bndlno = bndlnoList.firstElement();
			getDmdSeqNoList(exmNo, rcvNo , bndlno);
		} else {
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * Claim-serial level of the cascade; when none is found, the claim and statement-serial lists
	 * are emptied.
	 */
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno) {
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName7, exmNo, rcvNo, bndlno);
		
		if (dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
		} else {
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * Claim-number level; the first claim number seeds the statement-serial list, otherwise that
	 * list is emptied.
	 */
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq) {
		dmdnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName7, exmNo, rcvNo, bndlno, dmdSeq);
		
		if (dmdnoList.size() > 0) {
			String dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		} else {
			specseqnoList = new Vector<String>();
		}
	}
	
	/**
	 * Last level, so nothing follows it. F020.1 and F020.4 are not scanned, and the six-argument
	 * search always reads the second layout, where the statement serial sits at 33-37.
	 */
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq, String dmdNo) {
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName7, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
	}
	
	/**
	 * Returns the rows getPosEndDataReader yields for exmNo in one file, passing the fpos stored
	 * for that number and the exam-order position of the file's layout; the returned vector is the
	 * one now held in tempList.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		// Same digit switch as searchExmNoList; an exam number missing from the chosen map leaves
		// fpos null.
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
		case 5:
			fpos = exmnoKeyMap5.get(exmNo);
			break;
		case 6:
			fpos = exmnoKeyMap6.get(exmNo);
			break;
		case 7:
			fpos = exmnoKeyMap7.get(exmNo);
			break;
		}
		
		// Only F020.1 uses the first layout; digits 2 to 7 share the second.
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		
		return tempList;
	}

	/**
	 * 접수번호 List 콤보 리스트 조회
	 * @param filename
	 * @param exmNo
	 */
	private void searchComboListSub(String filename, String exmNo) {
		// Adds each distinct receipt number from rows whose exam-order field equals exmNo,
		// appending after entries from earlier files, so the list follows file order and then row
		// order.
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			// Fields are cut with this file's layout; in F020.2, for example, the exam-order
			// number is substring(0, 8) and the receipt number substring(8, 15).
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			}
			
			// A row counts only when its own exam-order field equals exmNo; contains keeps the
			// list free of duplicates at the cost of a linear scan per row.
			if (exmNo.equals(firstExmNo) && !rcvnoList.contains(tempStr1))
				rcvnoList.add(tempStr1);
		}
	}
	
	/**
	 * 묶음번호 List 콤보 리스트 조회
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo) {
		// Collects distinct bundle numbers from rows matching both exmNo and rcvNo, with the same
		// layout choice as the receipt search.
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
			}
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && !bndlnoList.contains(tempStr2))
				bndlnoList.add(tempStr2);
		}
	}
	
	/**
	 * 청구서일련번호 List 콤보 리스트 조회
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo) {
		// Collects distinct claim serial numbers from rows matching exam, receipt and bundle.
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			}
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && !dmdseqnoList.contains(tempStr3))
				dmdseqnoList.add(tempStr3);
		}
	}
	
	/**
	 * 청구번호 List 콤보 리스트 조회
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeq
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq) {
		// Collects distinct claim numbers from rows matching the four keys above it.
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos, dmdnoStrtPos+dmdnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2); // 심사차수번호 추출
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2);
			}
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && !dmdnoList.contains(tempStr4))
				dmdnoList.add(tempStr4);
		}
	}
	
	/**
	 * 명세서일련번호 List 콤보 리스트 조회
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeq
	 * @param dmdNo
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo) {
		// Collects distinct statement serial numbers from rows matching all five keys. Unlike the
		// other overloads it applies only the second layout, which is why getSpecSeqNoList calls
		// it just for files 2, 3, 5, 6 and 7.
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
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2); // 심사차수번호 추출
			tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2);
			tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && dmdNo.equals(tempStr4) && !specseqnoList.contains(tempStr5))
				specseqnoList.add(tempStr5);
		}
	}
	
	/**
	 * Combo Box 선택시 FORM으로 자료 MAPPING
	 * @param exmOrdno
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeqNo
	 * @param dmdNo
	 * @param specSeqNo
	 * @throws Exception 
	 */
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		// Runs getChoiceData for files 1 to 7 in order so every form section is refreshed. An
		// exception from reading or slicing a row stops the remaining files and reaches the
		// caller; an exception from a form setter is logged inside getChoiceData and the loop goes
		// on.
		this.getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		this.getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		this.getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		this.getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		this.getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		this.getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		this.getChoiceData(spFileName7, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
	}
	
	/**
	 * 조건에 부합되는 자료 읽어서 Vector로 전달
	 * @param filename
	 * @param exmOrdno
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeqNo
	 * @param dmdNo
	 * @param specSeqNo
	 * @throws Exception 
	 */
	private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		// Same lookup as getListData: the file digit picks the map that gives fpos for this exam
		// number.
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
		case 5:
			fpos = exmnoKeyMap5.get(exmOrdno);
			break;
		case 6:
			fpos = exmnoKeyMap6.get(exmOrdno);
			break;
		case 7:
			fpos = exmnoKeyMap7.get(exmOrdno);
			break;
		}
		
		// Rows kept for this file; when nothing matches, the empty vector is still passed to the
		// file's form setter.
		Vector<String> listRowData = new Vector<String>();
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			// Three filters: F020.1 and F020.4 match receipt, bundle, claim serial and claim
			// number only, so every row of that claim is kept; the other files also require
			// specSeqNo at 33-37. The exam number is not compared here, only passed to the reader.
			if (filename.substring(5, 6).equals("1")) {
				if (rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)) && 
						bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen)) && 
							dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen)) && 
								dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos+dmdnoLen))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("4")) {
				if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) && 
						bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2)) && 
							dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && 
								dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2))) {
					listRowData.add(str);
				}
			} else {
				if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) && 
						bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2)) && 
							dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && 
								dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2)) && 
									specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))) {
					listRowData.add(str);
				}
			}
		}
		
		// The digit routes the rows to setForm1 through setForm7; any exception there is logged
		// with its message and not rethrown.
		try {
			switch(Integer.parseInt(filename.substring(5, 6))) {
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
			case 6:
				form.setForm6(listRowData);
				break;
			case 7:
				form.setForm7(listRowData);
				break;
			}
		}catch(Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * 엑셀 저장
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5_1
	 * @param data5_2
	 * @param data6
	 * @param exmOrdctn
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeqNo
	 * @param dmdNo
	 * @param specSeqNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, 
														ArrayList<String> data4, ArrayList<String> data5_1, ArrayList<String> data5_2, ArrayList<String> data6, String exmOrdctn, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) {
		// Saves to fname + ".xls" inside the given dir; FileOutputStream replaces an existing file
		// with that name.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		
		// Cell helpers and named styles; the layout below uses the keys title, cell, cell3 and
		// common.
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// Sheet 생성
		HSSFSheet sheet = wb.createSheet("요양급여비용심사결과통보서(ver.082)");
		
		// 메인 title
		String[] common = {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"};
		// Each title array lines up by index with the data list of the same number, because the
		// draw helpers receive both arrays and the same index; adding or removing a title shifts
		// every special-cased index after it.
		String[] title1 = {"서식번호", "통보일자", "요양기관기호", "지원코드", "진료기관", "보험자종별구분", "통보자", "담당부", "담당자", "전화번호", "참조란"};
		String[] title2 = {"수진자 성명", "사업장기호", "본인부담환급금", "본인추가부담금", "진료형태", "공상등구분", "증번호", "초진료", "재진료", "요양급여비용총액", "본인부담금", "특수장비총액", 
				"특수재료총액", "장애인의료비", "청구액", "지원금", "본인부담상한액초과금", "진료비총액", "100/100 본인부담총액", "비급여총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", 
				"구분", "요양급여비용총액", "본인부담금", "보험자부담금", "위탁검사직접지급금", "심사결정액", "특수재료총액", "장애인의료비", "조정합계I", "조정합계II", "지원금", "본인부담상한액초과금", 
				"진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자요양급여비용총액", "초진횟수", "초진가산횟수", "재진횟수", "재진가산횟수", "입원일수(내원일수)", "요양급여일수", 
				"처방횟수", "요양개시일", "심사담당조", "특정기호", "주상병(주증상)코드", "명일련비고사항"};
		String[] title3 = {"줄", "I,II", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "상한가", "약제상한차액조정금액", "조정사유", "조정상세사유", "심사불능세부사유코드", "조정금액", "관련근거", "비고(조정사유)"};
		String[] title4 = {"내역구분", "건수합계", "요양급여비용총액합계", 
				"본인부담금합계", "본인부담상한액초과금합계", "청구액합계", "보험자부담금합계", "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계",
				"진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액 합계",
				"내역구분", "건수합계", "요양급여비용총액합계", "본인부담금합계", "본인부담상한액초과금합계", "청구액합계", "보험자부담금합계", "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계",
				"진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계",
				"내역구분", "건수합계", "요양급여비용총액 합계", "조정금액합계",
				"내역구분", "건수합계", "요양급여비용총액 합계", "조정금액합계"};
		String[] title5_1 = {"줄", "수탁기관기호", "위탁검사직접 지급금", "처리코드", "비고"};
		String[] title5_2 = {"처방전발급번호", "줄", "조정횟수", "조정사유", "비고(내역서)"};
		String[] title6 = {"차등지수", "총진찰횟수", "진료(조제일수)", "의(약)사수", "총진찰료", "진찰료(조제료)차감액"};
		
		// row is the current sheet row, and p and pos are the next free column; each section is
		// laid out on a 15-column grid, columns 0 to 14.
		int row = 0;
		int p = 0;
		int pos = 0;
		
		// 대제목 행
		HSSFRow titleRow = sheet.createRow(row);
		titleRow.setHeightInPoints(35.0F);
		HSSFCell titleCell = titleRow.createCell(0); 
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0-14, the width every later row fills.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		
		// 심사차수, 접수번호 header
		for (int i = 0; i < common.length; i++) {			
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdctn);		
		ex.setText(ex.getCell(sheet, 1, 3), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 5), bndlNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 11), specSeqNo);
		
		row = 3;
		pos = 0;		
		
		// 서식통보서
		for (int i = 0; i < title1.length; i++) {
			// The last title1 field gets its own block two rows down: label in column 0 and value
			// in columns 1-14, both merged over four rows.
			if (i == title1.length-1) {
				row += 2;
				pos = 0;
				
				ex.setText(ex.getCell(sheet, row, pos), title1[i]);
				
				for(int idx = 0; idx < 4; idx++) {
					ex.getCell(sheet, row+idx, pos).setCellStyle(styles.get("common"));
					for(int j = 1; j < 15; j++) {
						ex.getCell(sheet, row+idx, pos+j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, pos+1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row+3, pos, pos));
				sheet.addMergedRegion(new CellRangeAddress(row, row+3, pos+1, pos+14));
			} else {
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				if(i == 1 || i == 2 || i == 4 || i == 6 || i == 9) {
					for(int j = 0; j < 2; j++) {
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
		
		// Starts the title2 block at row 10 (5 + 5). Each branch lays a label over its value and
		// advances p by the field's width, and each row adds up to 15 columns; indexes 0-8, for
		// example, take 1+2+2+2+1+1+2+2+2 = 15.
		row += 5;
		for (int i = 0; i < title2.length; i++) {
			// Moving row by three puts the section heading in the row just above the new label
			// row, right under the previous value row.
			if (i == 9) {	// 청구사항 한칸 띄고 나머지 셀 찍기
				row += 3;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row-1, p), " * " + "청구사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			} else if (i == 23) {	// 심사사항도 한칸띄고
				row += 3;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row-1, p), " * " + "심사결정사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			} else if (i == 0 || i == 4 || i == 5 || i == 29 || i == 36){
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if (i == 16 || i == 31 || i == 39 || i == 46) {
				row += 2;
				p = 0;
				
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			} else if (i == 15 || i == 17 || i == 45 || i == 47 || i == 48 || i == 49) {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				
				p = p+3;
			} else if(i == 50) {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				for(int j = 0; j < 4; j++) {
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+3));
				
				p = p+4;
			} else if(i == title2.length-1) {
				row += 2;
				p = 0;
				
				ex.drawHorizontalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				for(int j = 1; j < 15; j++) {
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
				}
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+14));
				p = p+14;
			} else {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			}
		}
		
		// 감+내역사항
		row += 3;
		// Detail table: one header row holding the 15 title3 labels, then makeCell writes data3
		// given the column count 15, and its return value becomes the row to continue from.
		ex.setText(ex.getCell(sheet, row, 0), "감+내역사항");
		row++;
		for(int i = 0; i < title3.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title3[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		row = ex.makeCell(data3, title3.length, row, sheet, styles.get("cell"));
		
		// 행위정보 내역사항
		row += 2;
		// Same span rules as title2: indexes 0, 19, 38 and 42 open headed sections, 7, 14, 26 and
		// 33 start new rows, and the listed indexes widen to three or four columns so each row
		// ends by column 14.
		for (int i = 0; i < title4.length; i++) {
			if (i == 0) {	// 청구사항(헤더)
				row++;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row-1, p), " * " + "청구사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			} else if(i == 19) {	// 심사사항(헤더)
				row += 3;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row-1, p), " * " + "심사결정사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			} else if(i == 38) {	// 지급불능사항(헤더) 
				row += 3;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row-1, p), " * " + "지급불능사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				
				p = p+3;
			} else if(i == 42) {	// 감내역사항 
				row += 3;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row-1, p), " * " + "감내역사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				
				p = p+3;
			} else if(i == 7 || i == 26) {
				row += 2;
				p = 0;
				
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			} else if(i == 14 || i == 33) {
				row += 2;
				p = 0;
				
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				
				p = p+3;
			} else if(i == 6 || i == 13 || i == 15 || i == 16 || i == 17 || i == 18 || i == 25 || i == 32 ||
					  i == 34 || i == 35 || i == 36 || i == 37 || i == 39 || i == 43) {
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				
				p = p+3;
			} else if(i == 40 || i == 41 || i == 44 || i == 45) {
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				
				ex.getCell(sheet, row, p+3).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+3).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+3));
				
				p = p+4;
			} else {
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				
				p = p+2;
			}
		}
		
		// 조정사항
		row += 3;
		// Header of four two-column labels at columns 0-1, 2-3, 4-5 and 6-7, then the last label
		// merged across 8-14 (i*2 = 8, plus 6).
		for(int i = 0; i < title5_1.length; i++) {
			if(i == title5_1.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				
				for(int j = 0; j < 7; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+6));
				
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				
				for(int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
			}
		}
		row++;
		// mergeSelectCell writes data5_1 below the header, and its return value becomes the
		// current row.
		row = ex.mergeSelectCell(data5_1, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		row++;
		// Second adjustment table, with the same header geometry as title5_1 and its data written
		// the same way below.
		for(int i = 0; i < title5_2.length; i++) {
			if(i == title5_2.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
				
				for(int j = 0; j < 7; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+6));
				
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				
				for(int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
			}
		}
		row++;
		row = ex.mergeSelectCell(data5_2, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		
		// 약제비
		row++;
		// Five two-column labels over columns 0-9, then the last label at column 10 merged through
		// 14 (i*2 = 10, plus 4).
		for(int i = 0; i < title6.length; i++) {
			if(i == title6.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title6[i]);
				
				for(int j = 0; j < 5; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+4));
				
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title6[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				
				for(int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
			}
		}
		row++;
		row = ex.mergeSelectCell(data6, 6, row, 5, 4, 2, sheet, styles.get("cell"));
		
		row++;
		// Sizes columns 0-14 to their content, then widens columns 0, 2, 8, 10 and 12 by 2000 and
		// the rest by 1000, in POI's units of 1/256 of a character width.
		for(int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short)i);
			if(i == 0 || i == 2 || i == 8 || i == 10 || i == 12)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
		}
		
		// Write the output to a file 
		FileOutputStream fileOut = null; 
		// Success or failure is shown in a message box with no parent; an IOException is logged
		// with its stack trace and not rethrown, and the stream is closed in finally either way,
		// where a failed close is only logged.
		try { 
			fileOut = new FileOutputStream(excel); 
			wb.write(fileOut);

			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			try {
				if(fileOut != null) {
					fileOut.close();
				}
			} catch (IOException e) {
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		} 
	}
}
