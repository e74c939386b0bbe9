/*
 * Loads five fixed-width text files from one folder, fills a form's chain of dependent selection
 * lists from them, and exports one chosen record set to an Excel sheet. init builds a key map for
 * each file and starts a cascade that runs from getNtcNoList down to getSpecSeqNoList. Each level
 * scans rows, collects distinct values, and passes its first value on to seed the next level.
 * loadForm filters each file's rows by the seven chosen keys and hands them to the form. The
 * lists, key maps, fpos, tempList and ite are instance state shared by all these calls, so init
 * must run before any of them.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalCorrectReview085Frm;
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
 * getController always hands back this one object, so calling init a second time replaces the
 * form, DAO, lists and key maps left by the first call.
 */
public class RViewMedicalCorrectReview085Controller {
	private static final Logger logger = Logger.getLogger(RViewMedicalCorrectReview085Controller.class);
	
	/**
	 * Created eagerly when the class loads; form, the lists and the key maps stay null until init
	 * runs.
	 */
	private static RViewMedicalCorrectReview085Controller conInstance = new RViewMedicalCorrectReview085Controller();	
	private RViewMedicalCorrectReview085Frm form;

	/**
	 * Static but replaced on every init; each file read in this class goes through it, so no
	 * lookup works before init.
	 */
	private static SviewDAO dao;

	/**
	 * One combo list per key level, from exam-order number down to specification sequence number.
	 * Each get...List method rebuilds its own list from scratch. It then either calls the next
	 * level or resets every lower list to an empty Vector.
	 */
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> corrnoList;
	public Vector<String> corrseqnoList;
	public Vector<String> specseqnoList;
	/**
	 * Holds the rows last returned by getPosEndData; getListData and getChoiceData both overwrite
	 * it.
	 */
	private Vector<String> tempList;//RowData를 받아 잠시 저장
	/**
	 * Shared iterator, reassigned at the start of every row scan below.
	 */
	private Iterator<String> ite;// Ite in List
	/**
	 * One map per file, filled by getSamPosKey and keyed by exam-order number; the looked-up value
	 * becomes fpos and is passed back to getPosEndData.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;

	/**
	 * Constructor have not argument
	 */
	private RViewMedicalCorrectReview085Controller() {
	}

	/**
	 * singleton pattern method call
	 * 
	 * @return RViewMedicalCorrectReview085Controller
	 */
	public static RViewMedicalCorrectReview085Controller getController() {
		return conInstance;
	}

	/**
	 * The character at index 5 of each name is the digit after the dot, for example '3' in
	 * "F050.3". It is parsed to choose the key map, the field layout and the form section. A name
	 * without a digit at that index would throw NumberFormatException.
	 */
	String spFileName1 = "F050.1";// 청구서 일련번호(공통)
	String spFileName2 = "F050.2";// 진료내역(종별 구분)
	String spFileName3 = "F050.3";// 이전심사결정
	String spFileName4 = "F050.4";// 식대 및 해당 진료행위
	String spFileName5 = "F050.5";// 명세서 일련번호(상병변호 번호)
	
	/**
	 * Result of the latest key-map lookup. HashMap.get gives null when a file has no entry for the
	 * exam number.
	 */
	private String fpos;
	/**
	 * Set from init's folderName and read by every DAO call in the scanning and loading methods.
	 */
	static String dir;

	/**
	 * Layout used only for file 1. The fields are contiguous: exam number at characters 3 to 10,
	 * notice date 11 to 18, receipt number 19 to 25, claim sequence 26 to 28. substring ends at
	 * start plus length, so a row under 29 characters fails at the claim-sequence level.
	 */
	int exmordnoStrtPos = 3;
	int exmordnoLen = 8;

	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;

	int rcvnoStrtPos = 19;
	int rcvnoLen = 7;

	int dmdseqnoStrtPos = 26;
	int dmdseqnoLen = 3;

	/**
	 * Layout for files 2 to 5, starting at column 0: exam number 0-7, notice date 8-15, receipt
	 * number 16-22, claim sequence 23-25, corrNo 26-35, corrSeqNo 36-41, specSeqNo 42-46. A row
	 * must be at least 47 characters long to read the last field.
	 */
	int exmordnoStrtPos2 = 0;
	int exmordnoLen2 = 8;

	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;

	int rcvnoStrtPos2 = 16;
	int rcvnoLen2 = 7;

	int dmdseqnoStrtPos2 = 23;
	int dmdseqnoLen2 = 3;

	int corrnoStrtPos2 = 26;
	int corrnoLen2 = 10;

	int corrseqnoStrtPos2 = 36;
	int corrseqnoLen2 = 6;

	int specseqnoStrtPos2 = 42;
	int specseqnoLen2 = 5;

	/**
	 * 폴더의 자료를 읽어 콤보 목록과 화면을 초기화함
	 * @param folderName
	 */
	public void init(String folderName) {		
		// A new form and DAO on every call, so nothing from an earlier screen is carried over.
		form = new RViewMedicalCorrectReview085Frm();
		dao = new SviewDAO();

		// Must be assigned before getExmOrdNoList, because searchExmNoList passes dir to the DAO.
		dir = folderName;
		exmnoList = new Vector<String>();
		// Nothing else in this class adds to exmnoList, so these five DAO calls are its only
		// source, and the size check below depends on them.
		getExmOrdNoList();
		if (exmnoList.size() > 0) {
			// Seeds the cascade with the first exam number. Every lower level also takes its own
			// first entry, so the form opens on the first complete key path.
			getNtcNoList(exmnoList.firstElement());
		} else {
			// With no exam numbers, every lower list is set to an empty vector rather than left
			// null, so setComboListSpecForm receives seven non-null vectors.
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}

		setComboListExmForm();
		setComboListSpecForm("0");

		// firstElement throws NoSuchElementException on any empty list, for example when no file
		// yields an exam number. The arguments are evaluated first, so loadForm is not called at
		// all, the error is logged, and the form is still shown.
		try {
			loadForm(exmnoList.firstElement(),
					ntcdteList.firstElement(),
					rcvnoList.firstElement(),
					dmdseqnoList.firstElement(),
					corrnoList.firstElement(),
					corrseqnoList.firstElement(),
					specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		// Shown only after both combo sets and the row data have been pushed to the form.
		form.viewForm();
	}

	/**
	 * FileName1~ FileName5 까지의 임의번호를 Vector로 담음
	 */
	public void getExmOrdNoList() {
		// Each call stores its result in a separate map field, and all five work on the same
		// exmnoList.
		this.searchExmNoList(spFileName1);
		this.searchExmNoList(spFileName2);
		this.searchExmNoList(spFileName3);
		this.searchExmNoList(spFileName4);
		this.searchExmNoList(spFileName5);
	}

	/**
	 * Search Exam No. option list
	 * 
	 * @param filename
	 */
	private void searchExmNoList(String filename) {
		// Example: "F050.1".substring(5, 6) is "1", so file 1 is keyed with offsets 3 and 8, and
		// files 2 to 5 with 0 and 8. A digit outside 1 to 5 matches no case and leaves every map
		// unchanged.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.exmnoKeyMap1 = dao.getSamPosKey(this.dir, filename,this.exmordnoStrtPos, this.exmordnoLen, this.exmnoList);
			break;
		case 2:
			this.exmnoKeyMap2 = dao.getSamPosKey(this.dir, filename,this.exmordnoStrtPos2, this.exmordnoLen2, this.exmnoList);
			break;
		case 3:
			this.exmnoKeyMap3 = dao.getSamPosKey(this.dir, filename,this.exmordnoStrtPos2, this.exmordnoLen2, this.exmnoList);
			break;
		case 4:
			this.exmnoKeyMap4 = dao.getSamPosKey(this.dir, filename,this.exmordnoStrtPos2, this.exmordnoLen2, this.exmnoList);
			break;
		case 5:
			this.exmnoKeyMap5 = dao.getSamPosKey(this.dir, filename,this.exmordnoStrtPos2, this.exmordnoLen2, this.exmnoList);
			break;
		}
	}

	/**
	 * 임의번호 option list
	 */
	public void setComboListExmForm() {
		// Pushes the exam-number list, which the form receives separately from the seven lower
		// lists.
		form.setComboList(exmnoList);
	}

	/**
	 * set Forms All combo List
	 * @param comkey
	 */
	public void setComboListSpecForm(String comkey) {
		// comkey is passed to the form unchanged; init passes "0".
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList);
	}

	/**
	 * 심사 통보일자 option list
	 * 
	 * @param exmNo
	 */
	public void getNtcNoList(String exmNo) {
		// A fresh list, so dates from an earlier exam number do not linger. The five scans then
		// append distinct dates in file order, starting with file 1.
		this.ntcdteList = new Vector<String>();
		searchComboListSub(this.spFileName1, exmNo);
		searchComboListSub(this.spFileName2, exmNo);
		searchComboListSub(this.spFileName3, exmNo);
		searchComboListSub(this.spFileName4, exmNo);
		searchComboListSub(this.spFileName5, exmNo);

		String ntcDte = "";

		// Only the first date feeds the next level. If no file has a row for exmNo, every lower
		// list is reset to empty instead.
		if (this.ntcdteList.size() > 0) {
			ntcDte = this.ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		} else {
			this.rcvnoList = new Vector<String>();
			this.dmdseqnoList = new Vector<String>();
			this.corrnoList = new Vector<String>();
			this.corrseqnoList = new Vector<String>();
			this.specseqnoList = new Vector<String>();
		}

	}

	/**
	 * 심사 접수번호 option list
	 * 
	 * @param exmNo
	 * @param ntcDte
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		// Receipt numbers for the chosen exam number and date are collected from all five files.
		// Each scan checks rcvnoList.contains before adding, so a number found in several files
		// appears once.
		this.rcvnoList = new Vector<String>();

		searchComboListSub(this.spFileName1, exmNo, ntcDte);
		searchComboListSub(this.spFileName2, exmNo, ntcDte);
		searchComboListSub(this.spFileName3, exmNo, ntcDte);
		searchComboListSub(this.spFileName4, exmNo, ntcDte);
		searchComboListSub(this.spFileName5, exmNo, ntcDte);

		String rcvNo = "";
		if (this.rcvnoList.size() > 0) {
			rcvNo = this.rcvnoList.firstElement();// 첫번째 항목 사용
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		} else {
			this.dmdseqnoList = new Vector<String>();
			this.corrnoList = new Vector<String>();
			this.corrseqnoList = new Vector<String>();
			this.specseqnoList = new Vector<String>();
		}

	}

	/**
	 * 청구횟수 option list
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		// Claim sequence numbers come from all five files, because both layouts give that field a
		// position.
		this.dmdseqnoList = new Vector<String>();

		searchComboListSub(this.spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(this.spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(this.spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(this.spFileName4, exmNo, ntcDte, rcvNo);
		searchComboListSub(this.spFileName5, exmNo, ntcDte, rcvNo);

		String dmdseq = "";
		if (this.dmdseqnoList.size() > 0) {
			dmdseq = this.dmdseqnoList.firstElement();// 첫번째 항목 사용
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		} else {
			this.corrnoList = new Vector<String>();
			this.corrseqnoList = new Vector<String>();
			this.specseqnoList = new Vector<String>();
		}

	}

	/**
	 * 정산번호 option list
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmd_Seq
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo,String dmd_Seq) {
		// Only files 2 to 5 are scanned here, because only the layout-2 offsets give corrNo a
		// position.
		this.corrnoList = new Vector<String>();

		searchComboListSub(this.spFileName2, exmNo, ntcDte, rcvNo,dmd_Seq);
		searchComboListSub(this.spFileName3, exmNo, ntcDte, rcvNo,dmd_Seq);
		searchComboListSub(this.spFileName4, exmNo, ntcDte, rcvNo,dmd_Seq);
		searchComboListSub(this.spFileName5, exmNo, ntcDte, rcvNo,dmd_Seq);

		String corrNo = "";
		if (this.corrnoList.size() > 0) {
			corrNo = this.corrnoList.firstElement();// 첫번째 항목 사용
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmd_Seq, corrNo);
		} else {
			this.corrseqnoList = new Vector<String>();
			this.specseqnoList = new Vector<String>();
		}

	}

	/**
	 * 정산일련번호 option list
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmd_Seq
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo,String dmd_Seq, String corrNo) {
		// Files 3 to 5 only. File 2 adds to the corrNo list but not to this level or the next.
		this.corrseqnoList = new Vector<String>();

		searchComboListSub(this.spFileName3, exmNo, ntcDte, rcvNo,dmd_Seq, corrNo);
		searchComboListSub(this.spFileName4, exmNo, ntcDte, rcvNo,dmd_Seq, corrNo);
		searchComboListSub(this.spFileName5, exmNo, ntcDte, rcvNo,dmd_Seq, corrNo);

		String corrSeqNo = "";
		if (this.corrseqnoList.size() > 0) {
			corrSeqNo = this.corrseqnoList.firstElement();// 첫번째 항목 사용
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmd_Seq, corrNo,corrSeqNo);
		} else {
			this.specseqnoList = new Vector<String>();
		}

	}

	/**
	 * 명세서 일련번호 option list
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmd_Seq
	 * @param corrNo
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo,
			String dmd_Seq, String corrNo, String corrSeqNo) {
		// Last level: it fills specseqnoList and calls nothing further, so there is no lower list
		// to reset.
		this.specseqnoList = new Vector<String>();

		searchComboListSub(this.spFileName3, exmNo, ntcDte, rcvNo, dmd_Seq,
				corrNo, corrSeqNo);
		searchComboListSub(this.spFileName4, exmNo, ntcDte, rcvNo, dmd_Seq,
				corrNo, corrSeqNo);
		searchComboListSub(this.spFileName5, exmNo, ntcDte, rcvNo, dmd_Seq,
				corrNo, corrSeqNo);

	}

	/**
	 * 심사차수번호의 키 위치로 파일의 자료를 가져옴
	 * @param filename
	 * @param exmNo
	 * @return
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		// Chooses the key map by the file digit. A missing entry yields a null fpos, which is
		// passed to the DAO as it is.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:fpos = exmnoKeyMap1.get(exmNo);
			break;
		case 2:fpos = exmnoKeyMap2.get(exmNo);
			break;
		case 3:fpos = exmnoKeyMap3.get(exmNo);
			break;
		case 4:fpos = exmnoKeyMap4.get(exmNo);
			break;
		case 5:fpos = exmnoKeyMap5.get(exmNo);
			break;
		}
		// File 1 is read with the layout-1 exam-number offsets and all other files with layout 2,
		// matching how searchExmNoList built the maps.
		if (filename.substring(5, 6).equals("1")) {
			tempList = this.dao.getPosEndData(this.dir, filename,this.exmordnoStrtPos, this.exmordnoLen, fpos, exmNo);
		} else {
			tempList = this.dao.getPosEndData(this.dir, filename,this.exmordnoStrtPos2, this.exmordnoLen2, fpos, exmNo);
		}

		// Returns the shared tempList itself, which the next getListData or getChoiceData call
		// replaces.
		return tempList;
	}

	/**
	 * 코드값별 처리
	 * @param filename
	 * @param exmNo
	 */
	private void searchComboListSub(String filename, String exmNo) {

		// This overload and the ones below share one pattern. Slice every key field from each row,
		// require each field that matches a supplied key to be equal, and add the next field only
		// if it is not yet in its list.
		String tempStr1 = "";// 통보일자 맞추기용
		String tempStr = "";// for line String
		String firstExmNo = "";// 심사차수번호

		// Each row's exam-number field is compared with exmNo again below, so a returned row
		// carrying a different number is skipped.
		Vector<String> listRowData = getListData(filename, exmNo);		
		ite = listRowData.iterator();

		while (ite.hasNext()) {

			tempStr = ite.next();
			// 필드명에 대한것을 처리함
			if (filename.substring(5, 6).equals("1")) {
				// Example for file 1: exam number is substring(3, 11) and date is substring(11,
				// 19). For files 2 to 5 the same fields are substring(0, 8) and substring(8, 16).
				firstExmNo = tempStr.substring(this.exmordnoStrtPos,this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos,this.ntcdteStrtPos + this.ntcdteLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2,this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2,this.ntcdteStrtPos2 + this.ntcdteLen2);
			}

			// The contains check keeps ntcdteList free of duplicates across all five files.
			// Vector.contains is a linear search, so the cost grows with the list.
			if (exmNo.equals(firstExmNo) && (!this.ntcdteList.contains(tempStr1))) {
				this.ntcdteList.add(tempStr1);
			}

		}
	}
	/**
	 * 만난 통보일자에 대한 처리 <br>
	 * 코드값중 유일한 값을 가진필드를 수집
	 * @param filename
	 * @param exmNo
	 * @param tempStr2
	 */
	private void searchComboListSub(String filename, String exmNo,String tempStr2) {
		// tempStr2 holds the chosen notice date. A row counts only if both its exam number and its
		// date match.
		String tempStr3 = "";// 접수번호
		String tempStr1 = "";// 통보일자
		String tempStr = "";// for Line
		String firstExmNo = "";// 심사차수번호

		Vector<String> listRowData = getListData(filename, exmNo);

//		 설정위치에 대한 통보일자와 접수번호가 이미 포함되어 있는지 확인 (중복 체크)
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();

			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos,this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos,this.ntcdteStrtPos + this.ntcdteLen);
				tempStr3 = tempStr
						.substring(this.rcvnoStrtPos,this.rcvnoStrtPos + this.rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2,this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2,this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos2,this.rcvnoStrtPos2 + this.rcvnoLen2);
			}

			// Both keys must match and the receipt number must be new to rcvnoList; otherwise the
			// row adds nothing.
			if (exmNo.equals(firstExmNo) && tempStr2.equals(tempStr1)
					&& (!this.rcvnoList.contains(tempStr3))) {
				this.rcvnoList.add(tempStr3);
			}
		}
	}
	/**
	 * 만난 접수일련번호 처리
	 * @param filename
	 * @param exmNo
	 * @param tempStr2
	 * @param rcvNo
	 */
	private void searchComboListSub(String filename, String exmNo,String tempStr2, String rcvNo) {
		// Same scan with receipt number added as a third key; the collected field is the claim
		// sequence at characters 26-28 in layout 1 or 23-25 in layout 2.
		String tempStr3 = "";// 접수번호
		String tempStr4 = "";// 청구서일련번호
		String tempStr1 = "";// 통보일자
		String tempStr = "";// for Line
		String firstExmNo = "";// 심사차수번호

		Vector<String> listRowData = getListData(filename, exmNo);

//		 설정위치에 대한 통보일자와 접수번호가 이미 포함되어 있는지 확인 (중복 체크)
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos,this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos, this.rcvnoStrtPos + this.rcvnoLen);
				tempStr4 = tempStr.substring(this.dmdseqnoStrtPos, this.dmdseqnoStrtPos + this.dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2,this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2,this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos2,this.rcvnoStrtPos2 + this.rcvnoLen2);
				tempStr4 = tempStr.substring(this.dmdseqnoStrtPos2,this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			}

			// All three keys must match before a new claim sequence is added.
			if (exmNo.equals(firstExmNo) && tempStr2.equals(tempStr1)
					&& rcvNo.equals(tempStr3)
					&& (!this.dmdseqnoList.contains(tempStr4))) {
				this.dmdseqnoList.add(tempStr4);
			}
		}
	}
	/**
	 * 만난 청구횟수 처리
	 * @param filename
	 * @param exmNo
	 * @param tempStr2
	 * @param rcvNo
	 * @param dmd_Seq
	 */
	private void searchComboListSub(String filename, String exmNo,String tempStr2, String rcvNo, String dmd_Seq) {
		String tempStr3 = "";// 접수번호
		String tempStr4 = "";// 청구서일련번호
		String tempStr5 = "";// 정산번호
		String tempStr1 = "";// 통보일자
		String tempStr = "";// for Line
		String firstExmNo = "";// 심사차수번호

		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			// No file-1 branch here, because only getCorrNoList calls this overload and it passes
			// files 2 to 5. Every row is sliced with layout-2 offsets and must be at least 36
			// characters long.
			firstExmNo = tempStr.substring(this.exmordnoStrtPos2,this.exmordnoStrtPos2 + this.exmordnoLen2);
			tempStr1 = tempStr.substring(this.ntcdteStrtPos2,this.ntcdteStrtPos2 + this.ntcdteLen2);
			tempStr3 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			tempStr4 = tempStr.substring(this.dmdseqnoStrtPos2,this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			tempStr5 = tempStr.substring(this.corrnoStrtPos2,this.corrnoStrtPos2 + this.corrnoLen2);
			// Four keys must match; corrNo is taken from characters 26 to 35.
			if (exmNo.equals(firstExmNo) && tempStr2.equals(tempStr1)
					&& rcvNo.equals(tempStr3) && dmd_Seq.equals(tempStr4)
					&& (!this.corrnoList.contains(tempStr5))) {
				this.corrnoList.add(tempStr5);
			}
		}
	}
	/**
	 * 만난 정산번호 처리
	 * @param filename
	 * @param exmNo
	 * @param tempStr2
	 * @param rcvNo
	 * @param dmd_Seq
	 * @param corrNo
	 */
	private void searchComboListSub(String filename, String exmNo,String tempStr2, String rcvNo, String dmd_Seq, String corrNo) {
		String tempStr3 = "";// 접수번호
		String tempStr4 = "";// 청구서일련번호
		String tempStr5 = "";// 정산번호
		String tempStr6 = "";// 정산일련번호
		String tempStr1 = "";// 통보일자
		String tempStr = "";// for Line
		String firstExmNo = "";// 심사차수번호

		Vector<String> listRowData = getListData(filename, exmNo);

//		 설정위치에 대한 통보일자와 접수번호가 이미 포함되어 있는지 확인 (중복 체크)
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();

			// Called only for files 3 to 5, from getCorrSeqNoList. Rows must be at least 42
			// characters long to yield corrSeqNo at 36 to 41.
			firstExmNo = tempStr.substring(exmordnoStrtPos2,this.exmordnoStrtPos2 + this.exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2,this.ntcdteStrtPos2 + this.ntcdteLen2);
			tempStr3 = tempStr.substring(rcvnoStrtPos2,this.rcvnoStrtPos2 + this.rcvnoLen2);
			tempStr4 = tempStr.substring(dmdseqnoStrtPos2,this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			tempStr5 = tempStr.substring(corrnoStrtPos2,this.corrnoStrtPos2 + this.corrnoLen2);
			tempStr6 = tempStr.substring(corrseqnoStrtPos2,this.corrseqnoStrtPos2 + this.corrseqnoLen2);

			// Five keys must match before a new correction sequence number is added.
			if (exmNo.equals(firstExmNo) && tempStr2.equals(tempStr1)
					&& rcvNo.equals(tempStr3) && dmd_Seq.equals(tempStr4)
					&& corrNo.equals(tempStr5)
					&& (!this.corrseqnoList.contains(tempStr6))) {
				this.corrseqnoList.add(tempStr6);
			}
		}
	}
	/**
	 * 만난 명세서일련번호 처리
	 * @param filename
	 * @param exmNo
	 * @param tempStr2
	 * @param rcvNo
	 * @param dmd_Seq
	 * @param corrNo
	 * @param corrSeqNo
	 */
	private void searchComboListSub(String filename, String exmNo,String tempStr2, String rcvNo, String dmd_Seq, String corrNo,String corrSeqNo) {
		String tempStr3 = "";// 접수번호
		String tempStr4 = "";// 청구서일련번호
		String tempStr5 = "";// 정산번호
		String tempStr6 = "";// 정산일련번호
		String tempStr7 = "";// 명세서일련번호
		String tempStr1 = "";// 통보일자
		String tempStr = "";// for Line
		String firstExmNo = "";// 심사차수번호

		Vector<String> listRowData = getListData(filename, exmNo);

//		 설정위치에 대한 통보일자와 접수번호가 이미 포함되어 있는지 확인 (중복 체크)
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();

			// Called only for files 3 to 5. specSeqNo at characters 42 to 46 needs rows at least
			// 47 characters long.
			firstExmNo = tempStr.substring(this.exmordnoStrtPos2,this.exmordnoStrtPos2 + this.exmordnoLen2);
			tempStr1 = tempStr.substring(this.ntcdteStrtPos2,this.ntcdteStrtPos2 + this.ntcdteLen2);
			tempStr3 = tempStr.substring(this.rcvnoStrtPos2,this.rcvnoStrtPos2 + this.rcvnoLen2);
			tempStr4 = tempStr.substring(this.dmdseqnoStrtPos2,this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			tempStr5 = tempStr.substring(this.corrnoStrtPos2,this.corrnoStrtPos2 + this.corrnoLen2);
			tempStr6 = tempStr.substring(this.corrseqnoStrtPos2,this.corrseqnoStrtPos2 + this.corrseqnoLen2);
			tempStr7 = tempStr.substring(this.specseqnoStrtPos2,this.specseqnoStrtPos2 + this.specseqnoLen2);

			// All six selected keys must match for a specification sequence number to be
			// collected.
			if (exmNo.equals(firstExmNo) && tempStr2.equals(tempStr1)
					&& rcvNo.equals(tempStr3) && dmd_Seq.equals(tempStr4)
					&& corrNo.equals(tempStr5) && corrSeqNo.equals(tempStr6)
					&& (!this.specseqnoList.contains(tempStr7))) {
				this.specseqnoList.add(tempStr7);
			}
		}
	}

	/**
	 * load 1~5 count Form 설정
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 * @throws Exception
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo,
			String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo) throws Exception {

		// Fills the five form sections in file order with the same key set. An exception while
		// reading or slicing one file skips every later file and propagates to the caller, which
		// init catches and logs.
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
				corrSeqNo, specSeqNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
				corrSeqNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
				corrSeqNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
				corrSeqNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
				corrSeqNo, specSeqNo);
	}

	/**
	 * 필드 위치에 따른 전체 데이터 가져오기
	 * @param filename
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 */
	private void getChoiceData(String filename,
			String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
			String corrNo, String corrSeqNo, String specSeqNo) throws Exception {
		String tempStr = "";
		
		// Same key-map lookup as getListData, repeated here so this method does not depend on
		// tempList from an earlier scan.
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
		}

		// A fresh vector per file, so each form section gets only that file's matches, and an
		// empty vector when nothing matches.
		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1")) {
			tempList = this.dao.getPosEndData(this.dir, filename,this.exmordnoStrtPos, this.exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = this.dao.getPosEndData(this.dir, filename,this.exmordnoStrtPos2, this.exmordnoLen2, fpos, exmOrdno);
		}

		// The exam number is not compared in this loop; it only decides which rows the DAO
		// returns.
		ite = tempList.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();

			// File 1 rows match on three keys: date, receipt number and claim sequence.
			if (filename.substring(5, 6).equals("1")) {
				if (ntcNo.equals(tempStr.substring(this.ntcdteStrtPos,
						this.ntcdteStrtPos + this.ntcdteLen))
						&& rcvlNo
								.equals(tempStr.substring(this.rcvnoStrtPos,
										this.rcvnoStrtPos + this.rcvnoLen))
						&& dmdSeqNo.equals(tempStr.substring(
								this.dmdseqnoStrtPos, this.dmdseqnoStrtPos
										+ this.dmdseqnoLen))) {
					listRowData.add(tempStr);
				}

			} else if (filename.substring(5, 6).equals("2")) {
				// File 2 rows also match corrNo, but corrSeqNo and specSeqNo are ignored, so one
				// file-2 row set serves every choice below corrNo.
				if (ntcNo.equals(tempStr.substring(this.ntcdteStrtPos2,
						this.ntcdteStrtPos2 + this.ntcdteLen2))
						&& rcvlNo.equals(tempStr.substring(this.rcvnoStrtPos2,
								this.rcvnoStrtPos2 + this.rcvnoLen2))
						&& dmdSeqNo
								.equals(tempStr.substring(
										this.dmdseqnoStrtPos2,
										this.dmdseqnoStrtPos2
												+ this.dmdseqnoLen2))
						&& corrNo.equals(tempStr.substring(
								this.corrnoStrtPos2, this.corrnoStrtPos2
										+ this.corrnoLen2))) {
					listRowData.add(tempStr);
				}

			} else {
				// Files 3 to 5 must match all six keys.
				if (ntcNo.equals(tempStr.substring(this.ntcdteStrtPos2,
						this.ntcdteStrtPos2 + this.ntcdteLen2))
						&& rcvlNo.equals(tempStr.substring(this.rcvnoStrtPos2,
								this.rcvnoStrtPos2 + this.rcvnoLen2))
						&& dmdSeqNo
								.equals(tempStr.substring(
										this.dmdseqnoStrtPos2,
										this.dmdseqnoStrtPos2
												+ this.dmdseqnoLen2))
						&& corrNo.equals(tempStr.substring(
								this.corrnoStrtPos2, this.corrnoStrtPos2
										+ this.corrnoLen2))
						&& corrSeqNo.equals(tempStr.substring(
								this.corrseqnoStrtPos2, this.corrseqnoStrtPos2
										+ this.corrseqnoLen2))
						&& specSeqNo.equals(tempStr.substring(
								this.specseqnoStrtPos2, this.specseqnoStrtPos2
										+ this.specseqnoLen2))) {
					listRowData.add(tempStr);
				}
			}
		}
		
		// Errors inside the form setters are logged and swallowed. Errors from the filter above
		// are not caught here and reach loadForm's caller.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:form.setForm1(listRowData);break;
			case 2:form.setForm2(listRowData);	break;
			case 3:form.setForm3(listRowData);	break;
			case 4:form.setForm4(listRowData);	break;
			case 5:form.setForm5(listRowData);	break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * Absolute path of the most recent export, set on each saveExcelFile call.
	 */
	private String excel;
	/**
	 * Writes one sheet from six string lists and the seven key values. The dir parameter shadows
	 * the static folder field, so the file is written where the caller says, named fname plus
	 * ".xls".
	 */
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3,ArrayList<String> data4,ArrayList<String> data5,ArrayList<String> data6,String exmOrdno, String ntcDte, String rcvNo,String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo){
		
		String[] common; 
		String[] common_data;
		int[] commonSize;
		// File(dir, name) joins the folder and name; getAbsolutePath resolves a relative dir
		// against the working directory.
		excel = new File(dir, fname+".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();
        // Styles are looked up below by the keys "title", "common" and "cell".
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        HSSFSheet sheet = wb.createSheet("의료급여비용 정산심사내역서(ver085)");
      
        HSSFRow titleRow = sheet.createRow(0);//로우 생성
        titleRow.setHeightInPoints(35); 
        HSSFCell titleCell = titleRow.createCell(0);//로우의 첫번째 셀 생성
        ex.setText(ex.getCell(sheet, 0, 0), fname);//로우의 첫번째 셀 값 입력
        titleCell.setCellStyle(styles.get("title"));//로우의 첫번째 셀 디자인 적용
        // Merges columns 0 to 14 of row 0, which is 15 columns. Every width array below adds up to
        // 15 (for example 2+3+2+2+2+2+2 for title1), and the autosize loop also covers 15 columns.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));//셀 결합
        
        // row is the next sheet row to write. Each ExcelCom call receives it, and its return value
        // becomes the new row. Each ++row leaves one row between sections.
        int row = 1;
        /***************************공통 정보설정 섹션************************************************/
        common = new String[]{"정산심사차수","정산통보일자","접수번호","청구서일련번호","정산연번","정산일련번호","명세서일련번호"};
		// Values are given in the same order as the seven labels in common, one unit wide each.
		common_data = new String[]{exmOrdno,ntcDte,rcvNo,dmdSeqNo,corrNo,corrSeqNo,specSeqNo};
		commonSize = new int[]{1,1,1,1,1,1,1};
		
		row = ex.setExcelRowData(common,common_data,0,commonSize,row,1,sheet,styles);
		
		++row;
		/***************************청구서일련번호 설정 섹션************************************************/
		String[] cData1 = new String[data1.size()];
		// toArray fills the presized array, so cData1 keeps data1's order.
		data1.toArray(cData1);
		
		String[] title1 = new String[]{"서식번호","의료급여기관기호","지원코드","심사차수","청구번호","묶음번호","청구단위구분"};
		int[] cellSize1 = new int[]{2,3,2,2,2,2,2};
		
		// The labels and the values both start at index 0, so data1 must list its fields in title1
		// order.
		row = ex.setExcelData(title1,0,cellSize1,row,false,sheet,styles.get("common"));		
		row = ex.setExcelData(cData1,0,cellSize1,row,false,sheet,styles.get("cell"));
		
		++row;
		/**************************진료내역 심사 섹션************************************************/
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		
		/*종별구분 부분*/
		String[] title2 = new String[]{"심사구분","통보자","정산담당부","정산담당자","정산담당자번호","정산업무(사유)코드","정산업무명(정산사유)","정산담당전화번호"};
		int[] cellSize2 = new int[]{1,2,2,2,2,2,2,2};
		
		row = ex.setExcelData(title2,0,cellSize2,row,false,sheet,styles.get("common"));		
		// The first 8 values of cData2, indexes 0 to 7, line up with title2.
		row = ex.setExcelData(cData2,0,cellSize2,row,false,sheet,styles.get("cell"));
	
		/*진료내역 이전심사결정사항*/
		ex.setText(ex.getCell(sheet, row++,0), " * 이전심사결정사항");
		
		String[] title2_sub1 = new String[]{"본인부담환급금합계","보훈 본인부담환급금합계","본인추가부담금합계","보훈 본인추가부담금합계","의료급여비용총액1 합계","본인일부부담금합계","대불금합계","장애인의료비합계","보장기관부담금합계","보훈청구액합계"};
		int[] cellSize2_sub1 = new int[]{1,2,2,2,2,2,1,1,1,1};
		
		row = ex.setExcelData(title2_sub1,0,cellSize2_sub1,row,false,sheet,styles.get("common"));
		// Start offsets into cData2 follow the field counts. The 10 fields here use indexes 8-17,
		// the next 9 use 18-26, then 27-35 (9), 36-41 (6), 42-49 (8), and the remark starts at 50.
		// Changing the length of any title array means shifting every later offset.
		row = ex.setExcelData(cData2,8,cellSize2_sub1,row,false,sheet,styles.get("cell"));
		
		String[] title2_sub2 = new String[]{"이전심사결정액합계","의료급여비용총액2 합계, 진료비총액합계","위탁검사직접지급금합계","약제상한차액총액합계","수진자의료급여비용총액합계","의료급여 100/100본인부담금총액합계","보훈 본인일부부담금합계","수급권확인대상건수합계","건수합계"};
		int[] cellSize2_sub2 = new int[]{1,3,2,2,2,2,1,1,1};
		
		row = ex.setExcelData(title2_sub2,0,cellSize2_sub2,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData2,18,cellSize2_sub2,row,false,sheet,styles.get("cell"));
		
		ex.setText(ex.getCell(sheet, row++,0), " * 정산심사결정사항");
		
		String[] title2_sub3 = new String[]{"본인부담환급금합계","보훈 본인부담환급금합계","본인추가부담금합계","보훈 본인추가부담금합계","의료급여비용총액1 합계","본인일부부담금합계","대불금합계","장애인의료비합계","보장기관부담금합계"};
		int[] cellSize2_sub3 = new int[]{1,3,2,2,2,2,1,1,1};
		
		row = ex.setExcelData(title2_sub3,0,cellSize2_sub3,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData2,27,cellSize2_sub3,row,false,sheet,styles.get("cell"));

		String[] title2_sub4 = new String[]{"보훈부담금합계","정산심사결정액합계","의료급여비용총액2 합계, 진료비총액합계","위탁검사직접지급금합계","정산심사결정차액합계","약제상한차액총액합계"};
		int[] cellSize2_sub4 = new int[]{1,3,4,2,2,3};
		
		row = ex.setExcelData(title2_sub4,0,cellSize2_sub4,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData2,36,cellSize2_sub4,row,false,sheet,styles.get("cell"));
		
		String[] title2_sub5 = new String[]{"수진자의료급여비용총액합계","의료급여 100/100본인부담금총액합계","보훈 본인일부부담금합계","수급권확인대상건수합계","건수합계","정산심사결과 인정(조정)금액합계","정산심사결과 약제상한차액인정(조정)금액합계","정산심사결과 인정(조정)건수합계"};
		int[] cellSize2_sub5 = new int[]{1,3,2,2,2,2,1,2};
		
		row = ex.setExcelData(title2_sub5,0,cellSize2_sub5,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData2,42,cellSize2_sub5,row,false,sheet,styles.get("cell"));
		
		String[] title2_sub6 = new String[]{"참조란"};
		int[] cellSize2_sub6 = new int[]{14};
		
		// The single remark label spans 14 units, and its value is read from cData2 starting at
		// index 50.
		row = ex.setExcelRowData(title2_sub6,cData2,50,cellSize2_sub6,row,2,sheet,styles);
		
		++row;
		/**************************수진자심사 섹션************************************************/
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		
		/*명세서일련번호 부분*/
		String[] title3 = new String[]{"수진자성명","수진자주민등록번호","세대주성명","보장기관기호","진료형태","종별구분","구분","보장시설 및 노숙인시설기호"};
		int[] cellSize3 = new int[]{2,2,2,2,2,2,1,2};
		
		row = ex.setExcelData(title3,0,cellSize3,row,false,sheet,styles.get("common"));		
		// cData3 follows the same rule: 0-7 here, then 8-15, 16-24, 25-31, 32-39, 40-49, 50-57,
		// 58-67, and the remark at 68.
		row = ex.setExcelData(cData3,0,cellSize3,row,false,sheet,styles.get("cell"));
		
		/*이전심사결과 부분*/
		ex.setText(ex.getCell(sheet, row++,0), " * 이전심사결정사항");
		
		String[] title3_sub1 = new String[]{"공상등구분","본인부담구분코드","정액,정율구분","진료개시일","특정기호","상병분류기호","조정소계I","조정소계II"};
		int[] cellSize3_sub1 = new int[]{2,2,2,2,2,2,1,2};
		
		row = ex.setExcelData(title3_sub1,0,cellSize3_sub1,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,8,cellSize3_sub1,row,false,sheet,styles.get("cell"));
		
		String[] title3_sub2 = new String[]{"본인부담환급금","보훈 본인부담환급금","본인추가부담금","보훈 본인추가부담금","특수장비총액","보훈 등 100/100본인부담총액","비급여총액","의료급여비용총액1","본인일부부담금"};
		int[] cellSize3_sub2 = new int[]{2,2,2,2,2,2,1,1,1};
		
		row = ex.setExcelData(title3_sub2,0,cellSize3_sub2,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,16,cellSize3_sub2,row,false,sheet,styles.get("cell"));
		
		String[] title3_sub3 = new String[]{"대불금","장애인의료비","보장기관부담금","의료급여비용총액2, 진료비총액","보훈부담금","이전심사결정액","위탁검사직접지급금"};
		int[] cellSize3_sub3 = new int[]{2,2,2,2,2,2,3};
		
		row = ex.setExcelData(title3_sub3,0,cellSize3_sub3,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,25,cellSize3_sub3,row,false,sheet,styles.get("cell"));
		
		String[] title3_sub4 = new String[]{"약제상한차액총액","수진자의료급여비용총액","의료급여 100/100본인부담금총액","보훈 본인일부부담금","입원일수(내원일수)","의료급여일수","처방횟수","직접조제횟수"};
		int[] cellSize3_sub4 = new int[]{2,2,2,2,2,2,1,2};
		
		row = ex.setExcelData(title3_sub4,0,cellSize3_sub4,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,32,cellSize3_sub4,row,false,sheet,styles.get("cell"));
		
		/*정산심사결정사항 부분*/
		ex.setText(ex.getCell(sheet, row++,0), " * 정산심사결정사항");
		
		String[] title3_sub5 = new String[]{"공상등구분","본인부담구분코드","특정기호","본인부담환급금","보훈 본인부담환급금","본인추가부담금","보훈 본인추가부담금","특수장비총액","보훈 등 100/100본인부담총액","비급여총액"};
		int[] cellSize3_sub5 = new int[]{1,2,2,2,2,2,1,1,1,1};
		
		row = ex.setExcelData(title3_sub5,0,cellSize3_sub5,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,40,cellSize3_sub5,row,false,sheet,styles.get("cell"));
		
		String[] title3_sub6 = new String[]{"의료급여비용총액1", "본인일부부담금", "대불금","장애인의료비", "보장기관부담금", "의료급여비용총액2, 진료비총액", "보훈청구액", "정산심사결정액"};
		int[] cellSize3_sub6 = new int[]{1,2,2,2,2,2,2,2};
		
		row = ex.setExcelData(title3_sub6,0,cellSize3_sub6,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,50,cellSize3_sub6,row,false,sheet,styles.get("cell"));		
		
		String[] title3_sub7 = new String[]{"위탁검사직접지급금","정산심사결정차액","약제상한차액총액","수진자의료급여비용총액","의료급여 100/100본인부담금총액","보훈 본인일부부담금", "입원일수(내원일수)","의료급여일수","처방횟수","직접조제횟수"};
		int[] cellSize3_sub7 = new int[]{1,2,2,2,2,2,1,1,1,1};
		
		row = ex.setExcelData(title3_sub7,0,cellSize3_sub7,row,false,sheet,styles.get("common"));
		row = ex.setExcelData(cData3,58,cellSize3_sub7,row,false,sheet,styles.get("cell"));	
		
		String[] title3_sub8 = new String[]{"비고(조정내역)"};
		int[] cellSize3_sub8 = new int[]{14};
		
		// Remark row for the specification section, with its value read from cData3 starting at
		// index 68.
		row = ex.setExcelRowData(title3_sub8,cData3,68,cellSize3_sub8,row,2,sheet,styles);
		
		++row;
		/**************************식대 및 해당 진료행위 섹션******************************************/
		String[] cData4 = new String[data4.size()];
		data4.toArray(cData4);
		
		String[] cData5 = new String[data5.size()];
		data5.toArray(cData5);
		
		/*이전심사*/
		ex.setText(ex.getCell(sheet, row++,0), " * 이전심사결정사항");
		
		String[] title4 = new String[]{"줄","조정사유","조정상세사유","I,II구분","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","조정금액","인정금액","상한가","약제상한차액인정금액","약제상한차액조정금액","관련근거"};
		// Fifteen one-unit columns, one for each title4 label.
		int[] cellSize4 = new int[]{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
		
		row = ex.setExcelData(title4,0,cellSize4,row,false,sheet,styles.get("common"));
		// The list data4 itself is passed, and 15 equals the number of title4 labels.
		row = ex.makeMergeCell(data4,15,1,row,sheet,styles.get("cell"));
		
		/*정산심사*/
		ex.setText(ex.getCell(sheet, row++,0), " * 정산심사결정사항");
		
		String[] title5 = new String[]{"줄","인정(조정)사유","조정상세사유","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","조정금액","인정금액","상한가","약제상한차액인정금액","약제상한차액조정금액","비고(조정내역)"};
		int[] cellSize5 = new int[]{1,1,1,1,1,1,1,1,1,1,1,1,1,2};
		
		row = ex.setExcelData(title5,0,cellSize5,row,false,sheet,styles.get("common"));
		// data5 is passed as a list, and 14 equals the number of title5 labels.
		row = ex.mergeSelectCell(data5,14,row,13,1,1,sheet,styles.get("cell"));
		
		/**************************위탁검사 섹션************************************************/
		++row;
		
		String[] cData6 = new String[data6.size()];
		data6.toArray(cData6);
		
		String[] title6 = new String[]{"줄","수탁기관기호","위탁검사직접지급금","처리코드","비고"};
		int[] cellSize6 = new int[]{2,2,2,2,7};
		
		row = ex.setExcelData(title6,0,cellSize6,row,false,sheet,styles.get("common"));
		// data6 is passed as a list, and 5 equals the number of title6 labels.
		row = ex.mergeSelectCell(data6,5,row,4,6,2,sheet,styles.get("cell"));
			
				
		/***************************파일생성 섹션************************************************/
		
        
        for(int i=0;i<15;i++){
        	// Sizes the column to its content, then adds 1300 width units. POI widths are in
        	// 1/256ths of a character, so this is about five characters of padding.
        	sheet.autoSizeColumn( (short) i );
        	sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1300);
        }
        
        // Declared outside the try so the finally block can close it; the success message appears
        // only after write returns.
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
        	// An IOException here also covers failing to open the path (FileNotFoundException).
        	// The user sees a failure message, and the log keeps the stack trace.
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    // A failed close is only logged, without the exception, and no second message
                    // is shown to the user.
                    logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
                }
            }
        }
	}
}
