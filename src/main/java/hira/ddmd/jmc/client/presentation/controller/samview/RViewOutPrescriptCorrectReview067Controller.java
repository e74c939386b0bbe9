/*
 * Drives a screen that browses four fixed-width text files sharing the F070 prefix, and saves the
 * selected record set to an Excel sheet. init asks the DAO for the exam numbers and for one
 * position map per file. A chain of get*List methods then fills eight selection lists one level at
 * a time; each level defaults to its first value and empties every level below when it finds
 * nothing. loadForm reads each file again, keeps the lines that match the chosen keys and hands
 * them to the form. The lists, maps, iterator and file position are instance fields shared by all
 * of these calls, so init must run before anything else. saveExcelFile stands apart: it lays out
 * labels and caller-supplied values on one sheet and writes it to disk.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptCorrectReview067Frm;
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
 * <pre>
 * hira.ddmd.jmc.client.presentation.controller.samview 
 *    |_ RViewOutPrescriptCorrectReview067Controller.java
 * 
 * </pre>
 */
public class RViewOutPrescriptCorrectReview067Controller {
	private static final Logger logger = Logger.getLogger(RViewOutPrescriptCorrectReview067Controller.class);
	/**
	 * Created eagerly when the class loads. getController always returns this one instance, so
	 * every caller shares the lists and maps below.
	 */
	private static RViewOutPrescriptCorrectReview067Controller conInstance = new RViewOutPrescriptCorrectReview067Controller();
	private RViewOutPrescriptCorrectReview067Frm form;
	private SviewDAO dao;

	/**
	 * The eight lists are the form's selection options, from the top level down to the bottom.
	 * Each is rebuilt by its get*List method and holds distinct values in the order they were
	 * first seen across the files.
	 */
	public Vector<String> exmnoList; // 심사차수번호
	public Vector<String> ntcdteList; // 정산통보일자
	public Vector<String> rcvnoList; // 접수번호
	public Vector<String> dmdseqnoList; // 청구서일련번호
	public Vector<String> corrnoList; // 정정차수번호
	public Vector<String> corrseqnoList; // 정정일련번호
	public Vector<String> specseqnoList; // 명세서일련번호
	public Vector<String> prscpnoList; // 처방전발급번호

	/**
	 * Scratch holders reused by every file read and scan. Their contents are only meaningful until
	 * the next getListData or getChoiceData call.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * One map per file, keyed by exam number and holding the position string the DAO returns.
	 * searchExmNoList sets them and getListData and getChoiceData read them. They are null until
	 * init runs, so a lookup before then throws NullPointerException.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;

	private RViewOutPrescriptCorrectReview067Controller() {
	}

	public static RViewOutPrescriptCorrectReview067Controller getController() {
		return conInstance;
	}

	/**
	 * The character at index 5 of each name, the digit after "F070.", picks the switch branch and
	 * the field layout in every method below. For "F070.3", substring(5, 6) is "3".
	 */
	String spFileName1 = "F070.1";
	String spFileName2 = "F070.2";
	String spFileName3 = "F070.3";
	String spFileName4 = "F070.4";
	/**
	 * Position looked up for the current file and exam number, overwritten on every lookup.
	 * HashMap.get leaves it null when that file's map has no such exam number.
	 */
	private String fpos;
	/**
	 * Set by init and used as the folder for every DAO read. Because it is static it belongs to
	 * the class, although only the singleton touches it.
	 */
	static String dir;

	/**
	 * Layout of F070.1 lines: exam number at characters 3-10, notice date at 11-18, receipt number
	 * at 19-25 and claim sequence at 26-28. The first three characters are never read here.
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
	 * Shared layout of F070.2 to F070.4, packed from column 0. Exam 0-7, date 8-15, receipt 16-22,
	 * claim sequence 23-25, correction number 26-35, correction sequence 36-41, statement sequence
	 * 42-46, prescription number 47-59. A line shorter than the last field read makes substring
	 * throw StringIndexOutOfBoundsException; the prescription field alone needs 60 characters.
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
	int prscpgrntnoStrtPos2 = 47;
	int prscpgrntnoLen2 = 13;

	/**
	 * 화면 초기화 및 첫 번째 자료 조회
	 * 
	 */
	public void init(String folderName) {
		// A fresh form and DAO on each call, so a repeated init starts over instead of reusing the
		// earlier ones.
		form = new RViewOutPrescriptCorrectReview067Frm();
		dao = new SviewDAO();

		dir = folderName;
		// Must be a new empty list before getExmOrdNoList, which hands this same list to the DAO
		// for all four files.
		exmnoList = new Vector<String>();
		getExmOrdNoList();

		// If any exam number was found, the cascade from getNtcDteList fills the seven lower lists
		// starting from the first exam number. Otherwise they are set to empty lists so the form
		// never receives null.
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
			// firstElement throws NoSuchElementException on any empty list. That lands in the
			// catch below, which logs it, so viewForm still shows the screen with whatever lists
			// exist.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement(), dmdseqnoList
					.firstElement(), corrnoList.firstElement(), corrseqnoList.firstElement(), specseqnoList
					.firstElement(), prscpnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}

	/**
	 * DAO 이용하여 File 읽기
	 * 
	 */
	public void getExmOrdNoList() {
		// The files are scanned in order 1 to 4, and all four calls pass the same exmnoList. Each
		// call also stores its own position map.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
	}

	/**
	 * File 번호에 따른 파싱 데이터를 저장
	 * 
	 * @param filename
	 */
	private void searchExmNoList(String filename) {
		// Integer.parseInt on the sixth character picks the branch. A digit outside 1-4 matches no
		// case and stores no map, and a non-digit throws NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			// F070.1 keeps its exam number at offset 3; the other three files keep it at offset 0.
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

	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList,
				prscpnoList);
	}

	/**
	 * Resets only the date list. The lower lists are replaced further down the cascade, or in the
	 * else branch when no date matches. For example, with dates [d1, d2] found for exam X, d1 is
	 * chosen and the receipt numbers for (X, d1) come next.
	 */
	public void getNtcDteList(String exmNo) {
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
	 * All four files carry the receipt number, so all are scanned. The first receipt found drives
	 * the claim-sequence level.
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
	 * The claim sequence still exists in F070.1, at 26-28, so this level also scans all four files
	 * before moving on to correction numbers.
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
	 * 정정 차수번호는 F070.2 ~ F070.4 파일에서 조회하고, 이어서 정정일련번호를 조회한다.
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {

		// F070.1 is skipped because its layout has no correction-number field.
		corrnoList = new Vector<String>();

		// F070.2 ~ F070.4 파일에서 조회한다.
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
	 * 정정일련번호는 F070.3, F070.4 파일에서 추출한다.
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		// Only F070.3 and F070.4 are scanned at this level.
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
	 * 명세서 일련번호는 F070.3, F070.4 파일에서 조회한다.
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param corrSeqNo
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo,
			String corrSeqNo) {
		// As one level up, only F070.3 and F070.4 take part. The first statement sequence found
		// picks the prescription list.
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);

		if (specseqnoList.size() > 0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
		} else {
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 처방전 발급번호는 F070.4 파일에서 조회한다.
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specseqNo
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo,
			String corrSeqNo, String specseqNo) {
		// The last level has nothing below it to cascade into. An empty result just leaves an
		// empty list.
		prscpnoList = new Vector<String>();
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
	}

	/**
	 * 파일 번호에 맞는 심사차수 위치에서부터 해당 심사차수의 데이터를 읽어온다.
	 * 
	 * @param filename
	 * @param exmNo
	 * @return
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		// Looks up the stored position of exmNo in the map for this file number. The DAO then
		// reads from that position for that exam number, using the file's exam-number offset and
		// length.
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

		// F070.1 needs the offset-3 layout; every other file uses offset 0.
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		return tempList;
	}

	/**
	 * Collects the distinct notice dates of exmNo from one file into ntcdteList. The caller has
	 * already emptied ntcdteList, so results from the four files build up in file order.
	 */
	private void searchComboListSub(String filename, String exmNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;

			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			}
			// The exam number is checked again on each returned line. The contains test keeps only
			// the first occurrence, so ["A","B","A"] gives [A, B].
			if (exmNo.equals(firstExmNo) && !ntcdteList.contains(tempStr1)) {
				ntcdteList.add(tempStr1);
			}

		}
	}

	/**
	 * Same scan one level deeper: a line must match both exam number and date before its receipt
	 * number is added.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;

			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
				tempStr2 = tempStr.substring(this.rcvnoStrtPos, this.rcvnoStrtPos + this.rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr2 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			}

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && !rcvnoList.contains(tempStr2)) {
				rcvnoList.add(tempStr2);
			}

		}
	}

	/**
	 * Adds claim sequences from lines whose exam, date and receipt all match. Only this overload
	 * and the two above branch on F070.1's layout.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;

			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
				tempStr2 = tempStr.substring(this.rcvnoStrtPos, this.rcvnoStrtPos + this.rcvnoLen);
				tempStr3 = tempStr.substring(this.dmdseqnoStrtPos, this.dmdseqnoStrtPos + this.dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr2 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
				tempStr3 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			}

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}
	}

	/**
	 * No F070.1 branch is needed here because getCorrNoList only passes files 2 to 4. The fixed
	 * offset-0 positions are read straight away.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
			String tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			String tempStr2 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			String tempStr3 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			String tempStr4 = tempStr.substring(this.corrnoStrtPos2, this.corrnoStrtPos2 + this.corrnoLen2);

			// Every earlier key must match before the correction number counts. Duplicates are
			// dropped as in the other scans.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && !corrnoList.contains(tempStr4)) {
				corrnoList.add(tempStr4);
			}
		}
	}

	/**
	 * 데이터에서 정정일련번호를 추출한다.
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq,
			String corrNo) {
		// Called only for F070.3 and F070.4, so the correction-sequence field at 36-41 is read
		// without checking the file number.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
			String tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			String tempStr2 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			String tempStr3 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			String tempStr4 = tempStr.substring(this.corrnoStrtPos2, this.corrnoStrtPos2 + this.corrnoLen2);
			String tempStr5 = tempStr.substring(this.corrseqnoStrtPos2, this.corrseqnoStrtPos2 + this.corrseqnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && !corrseqnoList.contains(tempStr5)) {
				corrseqnoList.add(tempStr5);
			}
		}
	}

	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq,
			String corrNo, String corrSeqNo) {
		// Adds the statement sequence at 42-46 when all six higher keys match.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
			String tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			String tempStr2 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			String tempStr3 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			String tempStr4 = tempStr.substring(this.corrnoStrtPos2, this.corrnoStrtPos2 + this.corrnoLen2);
			String tempStr5 = tempStr.substring(this.corrseqnoStrtPos2, this.corrseqnoStrtPos2 + this.corrseqnoLen2);
			String tempStr6 = tempStr.substring(this.specseqnoStrtPos2, this.specseqnoStrtPos2 + this.specseqnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)
					&& !specseqnoList.contains(tempStr6)) {
				specseqnoList.add(tempStr6);
			}
		}
	}

	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq,
			String corrNo, String corrSeqNo, String specSeqNo) {
		// Called only with F070.4. A line must match all seven keys before its 13-character
		// prescription number at 47-59 is added.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
			String tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			String tempStr2 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			String tempStr3 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			String tempStr4 = tempStr.substring(this.corrnoStrtPos2, this.corrnoStrtPos2 + this.corrnoLen2);
			String tempStr5 = tempStr.substring(this.corrseqnoStrtPos2, this.corrseqnoStrtPos2 + this.corrseqnoLen2);
			String tempStr6 = tempStr.substring(this.specseqnoStrtPos2, this.specseqnoStrtPos2 + this.specseqnoLen2);
			String tempStr7 = tempStr.substring(this.prscpgrntnoStrtPos2, this.prscpgrntnoStrtPos2
					+ this.prscpgrntnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)
					&& specSeqNo.equals(tempStr6) && !prscpnoList.contains(tempStr7)) {
				prscpnoList.add(tempStr7);
			}
		}
	}

	/**
	 * 해당되는 파일의 데이터을 모두 모아서 Default 파일명으로 설정한 Form에 넣어주는 작업을 수행한다. 파일을 새로 추가 하실려면
	 * 파일명.."F070."문자열 +파일번호 형식에 맞게 상수를 설정 해준다.
	 * 
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 * @param prscpNo
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo,
			String specSeqNo, String prscpNo) throws Exception {
		// Fills the form's four sections in file order. An exception while reading or cutting a
		// line in one file stops the files after it and is passed to the caller; init catches it.
		this.getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		this.getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		this.getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		this.getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
	}

	/**
	 * 파일의 데이터을 모두 모아서 Default 파일명으로 설정한 Form에 넣어주는 작업을 수행한다. 파일을 새로 추가 하실려면 파일명.."F070."
	 * 문자열 +파일번호 형식에 맞게 상수를 설정 해준다.
	 * 
	 * @param filename
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 * @param prscpNo
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
			String corrNo, String corrSeqNo, String specSeqNo, String prscpNo) throws Exception {
		// The position lookup mirrors getListData. A missing exam number again leaves fpos null
		// for the DAO call.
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
		// A new vector for each file, so each form section gets only this file's matching lines,
		// or an empty vector when none match.
		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		ite = tempList.iterator();

		while (ite.hasNext()) {
			String str = ite.next();

			// The exam number is not compared on each line; the lines come from the DAO read for
			// exmOrdno. Each file matches on the keys its layout holds. F070.1 uses three, F070.2
			// adds the correction number, F070.3 adds the correction and statement sequences, and
			// F070.4 adds the prescription number.
			if (filename.substring(5, 6).equals("1")) {
				if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("2")) {
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("3")) {
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))
						&& corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2))
						&& specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))) {
					listRowData.add(str);
				}
			} else {
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))
						&& corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2))
						&& specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))
						&& prscpNo.equals(str.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2))) {
					listRowData.add(str);
				}
			}
		}

		// A failure inside a setForm call is only logged, so loadForm goes on to the next file.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				this.form.setForm1(listRowData);
				break;
			case 2:
				this.form.setForm2(listRowData);
				break;
			case 3:
				this.form.setForm3(listRowData);
				break;
			case 4:
				this.form.setForm4(listRowData);
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * Absolute path of the last workbook written. Only saveExcelFile sets and uses it.
	 */
	private String excel;

	/**
	 * 원외처방약제비 정산심사내역서 상세보기 화면 정보를 xls파일로 저장하는 기능을 담당한다.
	 * 
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5
	 * @param data6
	 * @param exmOrdno
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 * @param prscpGrntNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, ArrayList<String> data6,
			String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo, String corrNo, String corrSeqNo,
			String specSeqNo, String prscpGrntNo) {

		// The dir parameter shadows the static dir field. The output folder is whatever the caller
		// passes, not the folder given to init, and the name always gets ".xls" added.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// The sheet uses the style keys "title", "common" (labels), "cell" (values) and "cell3"
		// (reference text). All of them come from the map ExcelCom builds for this workbook.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("원외처방약제비 정산심사내역서(ver067)");

		// Eight label/value pairs, two columns each, fill row 1 across columns 0-15.
		String[] common = { "정산심사차수", "정산통보일자", "접수번호", "청구서일련번호", "정산연번", "정산일련번호", "명세서일련번호", "처방전발급번호" };
		String[] title1 = { "서식번호", "요양기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험사구분" };
		String[] title2 = { "심사구분", "통보자", "담당부", "담당자", "정산담당자번호", "정산업무코드", "정산업무명", "정산담당 전화번호", "본인 부담환급금 합계", "조정(인정)금액합계",
				"요양기관환수금합계", "보험자부담금 합계", "보훈부담금 합계", "심사결정액 합계", "건수 합계", "본인 부담환급금 합계", "인정(조정)금액 합계", "요양기관환수금 합계",
				"보험자부담금 합계", "보훈부담금 합계", "심사결정액 합계", "결정차액 합계", "건수 합계", "참조란" };
		String[] title3 = { "구분", "수진자성명", "가입자성명", "사업장(보장기관)기호", "증번호(보장시설기호)", "의료급여종별구분", "공상등구분", "본인부담환급금",
				"요양기관환수금(계)", "보험자(보장기관)부담금", "보훈부담금", "결정금액", "공상등구분", "본인부담환급금", "요양기관환수금(계)", "보험자(보장기관)부담금",
				"보훈부담금", "결정금액", "결정차액", "명일련 비고사항" };
		String[] title4 = { "조제기관기호", "조제기관명", "조제기관접수번호", "조제기관접수년도", "조제기관명일련번호" };
		String[] title4_1 = { "줄", "조정사유", "조정상세사유", "코드", "1회투약량 인정횟수", "일투,인정횟수", "총투,인정횟수", "조정(인정)금액", "결정금액" };
		String[] title4_2 = { "줄", "조정사유", "조정상세사유", "코드", "1회투약량인정횟수", "일투,인정횟수", "총투,인정횟수", "조정(인정)금액", "결정금액", "비고(조정사유내역)" };

		// title 부분
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		titleCell.setCellValue(fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0-17. Every block below is laid out to the same 18-column width.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));

		// row is the current sheet row and p the running column cursor. Blocks start at row 3, and
		// row 2 stays blank.
		int row = 3;
		int p = 0;

		// common 부분
		for (int i = 0; i < common.length; i++) {
			// Labels go in the even columns and their value cells in the odd columns just to the
			// right. The values are written in the lines after this loop.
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
		ex.setText(ex.getCell(sheet, 1, 15), prscpGrntNo);

		// title1 세로 선언
		for (int i = 0; i < title1.length; i++) {
			// The nine title1 fields are two columns wide each, covering columns 0-17. Row 3 is
			// styled as labels and row 4 as values, and p ends at 18.
			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
			sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
			p += 2;
		}
		row += 3;

		// title2 세로 선언
		for (int i = 0; i < title2.length; i++) {

			// The title2 widths are chosen so each row sums to 18 columns. On row 6, items 0-7 are
			// 2,3,2,2,2,2,3,2 wide. On row 10, items 8-14 are 3,3,3,2,2,3,2. On row 14, items
			// 15-22 are 2,2,2,2,2,3,3,2.
			if (i == 1 || i == 6 || i == 9 || i == 10 || i == 13 || i == 20 || i == 21) { // 3칸 병합 항목

				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;

			} else if (i == 8) { // 이전 심사 결정액
				// Item 8 starts the second group. The row jumps from 6 to 10, its heading goes on
				// row 9, and the column cursor returns to 0.
				row += 4;
				p = 0;
				ex.setText(ex.getCell(sheet, row - 1, 0), "* 이전심사결정");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;

			} else if (i == 15) { // 정산 심사 결정액
				// Item 15 starts the third group on row 14, with its heading on row 13. Unlike
				// items 8 and 1, it is only two columns wide.
				row += 4;
				p = 0;
				ex.setText(ex.getCell(sheet, row - 1, 0), "* 정산심사결정");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;

			} else if (i == title2.length - 1) { // 참조부분 merge 18
				// The last title2 item is the reference field, on rows 16-17. Its label fills
				// column 0 over both rows and its value fills columns 1-17. data2.get(i) needs at
				// least 24 entries, or ArrayList throws IndexOutOfBoundsException.
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				for (int idx = 0; idx < 2; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));
					for (int j = 1; j < 18; j++) {
						ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p + 1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1, p + 17));

			} else {
				// The cursor is reset here because title1 left p at 18.
				if (i == 0) {
					p = 0;
				}
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			}
		}

		// The title2 block ended at row 16, so title3 starts on row 19.
		row += 3;

		// title3 세로선언
		for (int i = 0; i < title3.length; i++) {

			// Title3 items default to three columns. Only items 13 and 16 are two wide and item 12
			// is handled below. The row sums are: row 19, items 0-5, six of width 3; row 22, items
			// 6-11, six of width 3; row 25, items 12-18, 2,2,3,3,2,3,3 wide. Each makes 18.
			if (i == 13 || i == 16) { // 2칸 병합 항목
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;

			} else if (i == 6) { // 이전 심사 결정액
				// Item 6 moves from row 19 to row 22 and puts its heading on row 21.
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet, row - 1, 0), "* 이전심사결정");
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;

			} else if (i == 12) { // 정산 심사 결정액
				// Item 12 moves to row 25, heading on row 24. It is two columns wide even though
				// the default branch would give three.
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet, row - 1, 0), "* 정산심사결정");
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;

			} else if (i == title3.length - 1) { // 참조부분 merge 18
				// The reference field takes rows 27-28, laid out as in title2. data3 must hold 20
				// entries.
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title3[i]);
				for (int idx = 0; idx < 2; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));
					for (int j = 1; j < 18; j++) {
						ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p + 1), data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1, p + 17));

			} else {
				if (i == 0) {
					p = 0;
				}
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
				p += 3;
			}
		}

		// The dispensing-institution block starts on row 30 with a heading merged over columns
		// 0-3. Its labels go on row 31 and its values on row 32.
		row += 3;
		// ------------ data4 조제기관정보 ----------------
		ex.setText(ex.getCell(sheet, row, 0), "* 조제기관정보");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
		row += 1;
		int pos = 0;
		int index;
		for (int i = 0; i < title4.length; i++) {
			// The first three fields are four columns wide and the last two are three, so
			// 4+4+4+3+3 = 18.
			index = 3;
			if (i == 0 || i == 1 || i == 2) {
				index = 4;
			}
			ex.drawVerticalCell(title4, data4, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
			for (int j = 0; j < index; j++) {
				ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, pos + j).setCellStyle(styles.get("cell"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos + (index - 1)));
			sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, pos, pos + (index - 1)));
			pos += index;
		}

		// -------------data4 조제기관정보 끝---------------

		// ------------ data 정산 시작
		row += 3;
		// The earlier-review section starts on row 34. Its headers go on row 35 and its data from
		// row 36.
		ex.setText(ex.getCell(sheet, row, 0), "* 이전심사결정");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
		row += 1;
		for (int i = 0; i < title4_1.length; i++) {
			// Nine headers two columns wide each make 18 columns.
			ex.setText(ex.getCell(sheet, row, i * 2), title4_1[i]);
			ex.getCell(sheet, row, i * 2).setCellStyle(styles.get("common"));
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, (i * 2 + 1)));
		}
		row += 1;

		// makeMergeCell returns the row where it stopped, and the layout continues from that row.
		row = ex.makeMergeCell(data5, 9, 2, row, sheet, styles.get("cell"));

		row += 1;
		ex.setText(ex.getCell(sheet, row, 0), "* 정산심사결정");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
		row += 1;

		for (int i = 0; i < title4_2.length; i++) {
			if (i == title4_2.length - 1) {
				// The first nine headers take one column each, in columns 0-8. The last header
				// sits at column 9 and is merged through column 17.
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				for (int j = 0; j < 9; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 8));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row += 1;

		// mergeSelectCell also returns the next row. data6 is read against the ten title4_2
		// headers laid out above.
		row = ex.mergeSelectCell(data6, 10, row, 9, 8, 1, sheet, styles.get("cell"));

		row += 1;
		// ------------ data tail end -------------------

		// Auto size 설정
		for (int i = 0; i < title1.length; i++) {
			// These two loops cover columns 0-8 and then 0-9, so columns 10-17 keep their default
			// width. Each autosized column gets 1000 added, which is POI's 1/256-character width
			// unit.
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1000);
		}
		for (int i = 0; i < title4_2.length; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1000);
		}

		// 파일생성
		FileOutputStream fileOut = null;
		// The FileOutputStream constructor and wb.write can both throw IOException. Either case
		// shows the failure message and logs the exception, while the success message only appears
		// after a complete write.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// Closes the stream whether the write succeeded or not. A failed close is only logged,
			// and the user still sees the earlier message.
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
