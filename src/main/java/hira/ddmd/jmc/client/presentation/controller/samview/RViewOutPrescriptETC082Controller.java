/*
 * Reads four fixed-width text files (F080.1 to F080.4) from one folder through SviewDAO, builds
 * linked combo-box value lists, hands the rows that match a selection to the form, and can export
 * a screen's data to an .xls sheet with Apache POI. init must run first: it sets the shared
 * folder, DAO and form, collects exam order numbers and one position map per file, then fills
 * every lower list. Each getXxxList rebuilds its own list, passes its first value to the next
 * level down, and clears every lower list when it finds nothing. loadForm then filters each file's
 * rows by the chosen keys and gives them to the form, one file per section. All of this state
 * lives in fields of one shared instance, so each call sees what the previous one left behind.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptETC082Frm;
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
 * 원외처방약제비 심사결과(추가)통보서(F080.1~F080.4) 화면 컨트롤러
 */
public class RViewOutPrescriptETC082Controller {

	private static final Logger logger = Logger.getLogger(RViewOutPrescriptETC082Controller.class);
	/**
	 * Created eagerly and returned by getController; with the private constructor, every caller
	 * shares this one instance and its list, map and position fields.
	 */
	private static RViewOutPrescriptETC082Controller conInstance = new RViewOutPrescriptETC082Controller();

	private RViewOutPrescriptETC082Frm form;
	private SviewDAO dao;

	// 콤보박스를 위한 마디값들
	public Vector<String> exmnoList;
	/**
	 * Each list below is replaced with a new Vector by its getXxxList method and holds distinct
	 * values in the order first found, file by file from F080.1 to F080.4.
	 */
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;

	public Vector<String> dmdseqnoList;

	/**
	 * Correction numbers come only from F080.2 to F080.4, because the F080.1 layout below ends at
	 * the demand sequence field.
	 */
	public Vector<String> corrnoList;
	public Vector<String> corrseqnoList;
	/**
	 * Statement sequence values come from F080.3 and F080.4 only; prescription numbers come from
	 * F080.4 only.
	 */
	public Vector<String> specseqnoList;
	public Vector<String> prscpnoList;

	// tempList에는 임의의 데이터들이 저장된다.
	private Vector<String> tempList;

	/**
	 * Shared iterator, reassigned at the start of every row scan; no scan calls another while it
	 * iterates, so reuse does not interleave.
	 */
	private Iterator<String> ite;

	// exmnoKeyMap은 심사차수번호의 키값과 그 시작 커서포인터 위치가 key-value 값으로
	// 묶인 해시맵이다.
	private HashMap<String, String> exmnoKeyMap1;
	/**
	 * One map per file, each built by getSamPosKey with that file's exam-order offset; a lookup
	 * value becomes fpos for getPosEndData, and a missing key gives null.
	 */
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;

	/**
	 * Private so that conInstance stays the only instance.
	 */
	private RViewOutPrescriptETC082Controller() {
	}

	public static RViewOutPrescriptETC082Controller getController() {
		return conInstance;
	}

	/**
	 * The character at index 5 of each name ('1' to '4') is parsed by getListData and
	 * getChoiceData to pick the key map and field layout, so any new name must keep its number
	 * there.
	 */
	String spFileName1 = "F080.1";
	String spFileName2 = "F080.2";
	String spFileName3 = "F080.3";
	String spFileName4 = "F080.4";
	/**
	 * Set just before each getPosEndData call from the selected file's map; it holds the last
	 * value looked up.
	 */
	private String fpos;
	/**
	 * Static and set by init, so every DAO call reads from the folder given to the most recent
	 * init.
	 */
	static String dir;

	// F080.1
	int exmordnoStrtPos = 3;
	/**
	 * F080.1 fields sit back to back after a 3-character prefix: 3+8=11, 11+8=19, 19+7=26, so a
	 * row needs at least 29 characters for the demand sequence substring.
	 */
	int exmordnoLen = 8;
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;
	int rcvnoStrtPos = 19;
	int rcvnoLen = 7;
	int dmdseqnoStrtPos = 26;
	int dmdseqnoLen = 3;

	// F080.2/F080.3/F080.4
	int exmordnoStrtPos2 = 0;
	/**
	 * F080.2 to F080.4 share one layout starting at 0: 0-8 exam order, 8-16 date, 16-23 receipt,
	 * 23-26 demand, 26-36 correction, 36-42 correction sequence, 42-47 statement sequence, 47-60
	 * prescription number, so a prescription search needs rows of at least 60 characters.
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
	int corrseqnoStrtPos2 = 36;
	int corrseqnoLen2 = 6;
	int specseqnoStrtPos2 = 42;
	int specseqnoLen2 = 5;
	int prscpgrntnoStrtPos2 = 47;
	int prscpgrntnoLen2 = 13;

	/**
	 * Absolute path of the last workbook written by saveExcelFile.
	 */
	private String excel;

	/**
	 * 보이는 화면을 설정한다.
	 * 
	 * @param folderName
	 *            는 해당 spFileName이 위치한 폴더명
	 */
	public void init(String folderName) {

		// A new form and DAO replace any earlier ones on each init, so a second init starts from
		// an empty screen.
		form = new RViewOutPrescriptETC082Frm();
		dao = new SviewDAO();

		// 모든 곳에서 접근가능하도록
		dir = folderName;

		// The same list is passed to all four getSamPosKey calls, so exam order numbers from every
		// file end up in one combo list.
		exmnoList = new Vector<String>();

		getExmOrdNoList();

		// With at least one exam order number, the cascade fills every lower list from the first
		// value's chain.
		if (exmnoList.size() > 0) {
			getNtcDteList(exmnoList.firstElement());
		} else {
			// With no exam order numbers, every lower list is set to empty rather than left null,
			// so setComboListSpecForm and loadForm receive real lists.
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
			// On an empty list firstElement throws NoSuchElementException; it is caught and
			// logged, so the form is still shown, only without loaded rows.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement(),
					dmdseqnoList.firstElement(), corrnoList.firstElement(), corrseqnoList.firstElement(),
					specseqnoList.firstElement(), prscpnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}

		// Shown only after the combo lists and any first-selection data have been set on the form.
		form.viewForm();

	}

	// *************************************************************************************
	// 콤보박스에 들어갈 데이터 정의
	public void getExmOrdNoList() {
		// Run in file order, so exmnoList is filled with F080.1 values first, then F080.2, F080.3
		// and F080.4.
		defSerachFileData1();
		defSerachFileData2();
		defSerachFileData3();
		defSerachFileData4();
	}

	private void defSerachFileData1() {
		// F080.1 is the only file whose exam order number starts at offset 3; the other three read
		// it from offset 0.
		exmnoKeyMap1 = dao.getSamPosKey(dir, spFileName1, exmordnoStrtPos, exmordnoLen, exmnoList);

	}

	private void defSerachFileData2() {
		exmnoKeyMap2 = dao.getSamPosKey(dir, spFileName2, exmordnoStrtPos2, exmordnoLen2, exmnoList);
	}

	private void defSerachFileData3() {
		exmnoKeyMap3 = dao.getSamPosKey(dir, spFileName3, exmordnoStrtPos2, exmordnoLen2, exmnoList);
	}

	private void defSerachFileData4() {
		exmnoKeyMap4 = dao.getSamPosKey(dir, spFileName4, exmordnoStrtPos2, exmordnoLen2, exmnoList);

	}

	// <-------------------------------------------------------------------------------

	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}

	/**
	 * 콤보박스 설정
	 * 
	 * @param comkey
	 *            폼에 전달하는 콤보박스 설정 키
	 */
	public void setComboListSpecForm(String comkey) {
		// Hands over all seven lower lists at once, so they must already be rebuilt by the
		// cascade.
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList,
				prscpnoList);
	}

	// ***************************************************************************
	// 콤보박스에 들어갈 데이터 정의
	/**
	 * @param exmNo
	 *            는 심사차수번호의 콤보박스 선택value값을 전달받는다.
	 */
	public void getNtcDteList(String exmNo) {
		// Scans all four files for rows of this exam order and adds each new notice date. Example:
		// F080.1 gives A and B, F080.2 gives B and C, so the list is [A, B, C] and getRcvNoList
		// then runs with A.
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);

		if (ntcdteList.size() > 0) {
			String ntcDte = ntcdteList.firstElement();
			// Picks the first notice date, so each lower combo starts on the first value of the
			// level above.
			getRcvNoList(exmNo, ntcDte);
		} else {
			// No notice date means no lower keys either, so every lower list is emptied to keep
			// them from showing values of an earlier selection.
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	public void getRcvNoList(String exmNo, String ntcDte) {
		rcvnoList = new Vector<String>();

		// Same pattern one level down: receipt numbers of rows matching both exam order and notice
		// date.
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

	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		dmdseqnoList = new Vector<String>();

		// Demand sequences still come from all four files, since F080.1 carries that field at
		// offset 26.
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

	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		corrnoList = new Vector<String>();

		// F080.1 is skipped from here on; its rows carry no correction number.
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

	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		corrseqnoList = new Vector<String>();

		// Only F080.3 and F080.4 are scanned for correction sequence numbers.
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

	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo,
			String corrSeqNo) {
		specseqnoList = new Vector<String>();

		// Statement sequence values come from F080.3 and F080.4, read at 42-47.
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);

		if (specseqnoList.size() > 0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
		} else
			prscpnoList = new Vector<String>();
	}

	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo,
			String corrSeqNo, String specseqNo) {
		prscpnoList = new Vector<String>();
		// Last level: only F080.4 holds prescription numbers, and there is nothing below to
		// cascade to.
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
	}

	/**
	 * Looks up the start position for exmNo in the chosen file's map, then reads that file's rows
	 * from the DAO with the file's exam-order offset and length. A digit outside 1 to 4 matches no
	 * case, so fpos keeps its previous value.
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

		// 입력 : 파일명/변수값...
		// 출력 : List
		if (filename.substring(5, 6).equals("1")) {
			// F080.1 needs its own offset 3; the other files use offset 0, matching how the key
			// maps were built.
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {

			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		// Returns the Vector held in the shared tempList field, so the next read replaces what
		// that field points to.
		return tempList;
	}

	// 통보일자 설정
	private void searchComboListSub(String filename, String exmNo) {
		// Notice-date level: a row counts only if its exam-order field equals exmNo, and its date
		// is added only once.
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo;
			String tempStr1;

			// Index 5 of the name decides the layout: for F080.1 the exam order is read at 3-11
			// and the date at 11-19; otherwise at 0-8 and 8-16.
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			}

			if (exmNo.equals(firstExmNo) && !ntcdteList.contains(tempStr1)) {
				ntcdteList.add(tempStr1);
			}
		}
	}

	// 접수번호값 설정
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		// Receipt-number level: exam order and notice date must both match before the 7-character
		// receipt field is collected.
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;

			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && !rcvnoList.contains(tempStr2)) {
				rcvnoList.add(tempStr2);
			}
		}
	}

	// 청구서일련번호 설정
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {
		// Demand-sequence level: the three upper keys must match; the 3-character demand field is
		// at 26 in F080.1 and at 23 in the other files.
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;

			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}

			// 중복값이 들어가 지지 않도록 한다.
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}
	}

	// 정정번호 설정
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			// No F080.1 branch is needed because only F080.2 to F080.4 are passed here, so the
			// fixed offset-0 layout holds.
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && !corrnoList.contains(tempStr4)) {
				corrnoList.add(tempStr4);
			}
		}
	}

	// 정정일련번호 설정
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq,
			String corrNo) {
		// Correction-sequence level: five keys must match, and the 6-character field at 36-42 is
		// collected.
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && !corrseqnoList.contains(tempStr5)) {
				corrseqnoList.add(tempStr5);
			}
		}
	}

	// 명세서일련번호 설정
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq,
			String corrNo, String corrSeqNo) {
		// Statement-sequence level: six keys must match, and the 5-character field at 42-47 is
		// collected.
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			String tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)
					&& !specseqnoList.contains(tempStr6)) {
				specseqnoList.add(tempStr6);
			}
		}
	}

	// 처방전발급번호 설정
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq,
			String corrNo, String corrSeqNo, String specSeqNo) {
		// Prescription level: all seven upper keys must match, and the 13-character field at 47-60
		// is collected.
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr;
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			String tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			String tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			String tempStr7 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)
					&& specSeqNo.equals(tempStr6) && !prscpnoList.contains(tempStr7)) {
				prscpnoList.add(tempStr7);
			}
		}
	}

	// ***************************************************************************
	// 조회 버튼 클릭시 데이터를 정의하고 가져오고, 그 값을 화면에 뿌려 준다.
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo,
			String specSeqNo, String prscpNo) throws Exception {
		// 데이터 불러옴
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		// The four calls run in file order; an exception from reading or slicing rows stops the
		// rest, while form errors are caught inside getChoiceData.
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpNo);
	}

	/**
	 * Reads the rows for exmOrdno from one file and keeps those whose later key fields equal the
	 * selection, each file checking only the keys its layout holds: F080.1 date, receipt and
	 * demand; F080.2 adds the correction number; F080.3 adds correction and statement sequences;
	 * F080.4 adds the prescription number. The exam order number itself is not compared again
	 * here, only passed to getPosEndData.
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo,
			String corrNo, String corrSeqNo, String specSeqNo, String prscpNo) throws Exception {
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
		// 입력 : 파일명/변수값...
		// 출력 : List
		Vector<String> listRowData = new Vector<String>();

		// Read with the same per-file offsets as getListData so that fpos matches the layout it
		// was built for.
		if (filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);

		String str;
		ite = tempList.iterator();
		while (ite.hasNext()) {
			str = ite.next();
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
			} else {// F080.4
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

		// The filtered rows go to the form section for this file even when none matched; any error
		// the form raises is logged and not rethrown, so loadForm goes on to the next file.
		try {
			// case별 데이터 팩킹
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

	/**
	 * 전달받은 화면 데이터를 엑셀 파일로 저장한다.
	 * 
	 * @param exmOrdno
	 *            는 심사차수번호
	 * @param ntcDte
	 *            는 통보일자
	 * @param rcvNo
	 *            접수번호
	 * @param dmdSeqNo
	 *            청구서일련번호
	 * @param corrNo
	 *            정산연번
	 * @param corrSeqNo
	 *            정산일련번호
	 * @param specSeqNo
	 *            명세서일련번호
	 * @param prscpSeqNo
	 *            처방전발급번호
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4_1, ArrayList<String> data4_2, String exmOrdno,
			String ntcDte, String rcvNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo,
			String prscpSeqNo) {
		// The parameter dir here hides the static folder field; the workbook goes to
		// dir/fname.xls, and FileOutputStream replaces any existing file of that name.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// 새로운 엑셀 생성
		HSSFWorkbook wb = new HSSFWorkbook();
		// Styles are looked up by the keys "title", "common", "cell" and "cell3" throughout the
		// sheet.
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("원외처방약제비 심사결과(추가)통보서(Ver.081)");

		// item
		String[] common = { "정산심사차수(정산통보번호)", "정산통보일자", "접수번호", "청구서일련번호", "정산연번", "정산일련번호", "명세서일련번호",
				"처방전발급번호" };
		// Data lists are paired with these title arrays by index; data2.get(14) and data3.get(11)
		// are read directly, so data2 and data3 need at least 15 and 12 entries.
		String[] title1 = { "서식번호", "요양기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구서단위구분", "보험자구분" };
		String[] title2 = { "통보자", "담당부", "담당자", "정산담당자번호", "정산업무코드", "정산업무명", "정산담당전화번호", "본인부담환급금합계", "환수금액합계",
				"요양기관환수금합계", "보험자부담금합계", "보훈부담금합계", "심사결정액합계", "건수합계", "참조란" };
		String[] title3 = { "수진자성명", "가입자성명", "사업장(보장기관)기호", "증번호(보장시설기호)", "의료급여종별구분", "공상등구분", "본인부담환급금",
				"요양기관환수금(계)", "보험자(보장기관)부담금", "보훈부담금", "결정금액", "명일련비고사항" };
		String[] title4_1 = { "조제기관기호", "조제기관명", "'조제기관접수번호", "조제기관접수년도", "조제기관명일련번호" };
		String[] title4_2 = { "줄", "조정사유", "조정상세사유", "코드", "1회투약량인정횟수", "1일투여량,투여횟수인정횟수", "총투여량,투여횟수인정횟수",
				"환수금액", "비고" };

		//////////////////////////////////////////////////////////////////////////////////////////// - 1
		/// 첫번째 행(제목 - 파일명)///
		HSSFRow titleRow = sheet.createRow(0);
		// The title row is merged over columns 0 to 15; every block below is laid out to fill that
		// same 16-column width.
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		titleCell.setCellValue(fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 15));

		/// 두번째 행(기본정보)///
		int row = 1;
		// Each of the 8 labels goes in an even column (0, 2, ... 14) with its value cell to its
		// right, filling exactly the 16 columns.
		for (int i = 0; i < common.length; i++) {
			ex.setText(ex.getCell(sheet, 1, (i * 2)), common[i]);
			ex.getCell(sheet, 1, (i * 2) + 1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, (i * 2)).setCellStyle(styles.get("common"));
		}

		// value
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), corrNo);
		ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);
		ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);
		ex.setText(ex.getCell(sheet, 1, 15), prscpSeqNo);

		// 초기위치 설정 /////
		row += 2;
		int p = 0;
		int pos = 0;

		//////////////////////////////////////////////////////////////////////////////////////////// - 2
		/// 세번째 행(title1,data1)///
		for (int i = 0; i < title1.length; i++) {
			// Items 3 and 4 take one column and the other seven take two merged columns, label row
			// over value row: 7×2 + 2 = 16 columns.
			if (i == 3 || i == 4) {
				// value (data1)
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));

				pos++;
			} else {
				// value (data1)
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));

				// style
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, pos + j).setCellStyle(styles.get("cell"));
				}

				// merging
				sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, pos, pos + 1));

				pos += 2;
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////////// - 3
		/// 다섯번째 행(title2,data2)///
		row += 2;
		// The row is now 5. Items 0 and 1 take three columns and items 2 to 6 two each: 3+3+5×2 =
		// 16. At item 7 the row moves to 8 under a caption in row 7, and items 7 and 8 take three
		// columns and 9 to 13 two each, again 16.
		for (int i = 0; i < title2.length; i++) {
			if (i == 7) {
				row += 3;
				p = 0;
				ex.setText(ex.getCell(sheet, row - 1, p), " * 심사결정(추가)");

				// value (data2)
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				// style
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));

				// merging
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));

				p += 3;

			} else if (i == 0 || i == 1 || i == 8) {
				// value (data2)
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				// style
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));

				// merging
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));

				p += 3;

			} else {
				// value (data2)
				if (i == title2.length - 1) {
					// The last title2 item is a note block: the row moves down two more, the label
					// spans two rows in column 0, and the value from data2 is merged over columns
					// 1 to 15.
					row += 2;
					p = 0;
					ex.setText(ex.getCell(sheet, row, p), title2[i]);

					// style
					for (int idx = 0; idx < 2; idx++) {
						ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));

						for (int j = 1; j < 16; j++)
							ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					}

					// value
					ex.setText(ex.getCell(sheet, row, p + 1), data2.get(i));

					// merging
					sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
					sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1, p + 15));

				} else {
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// style
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));

					// merging
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////////// - 4
		// title3, data3
		row += 3;
		// The row is now 13 and p is 0 from the note branch. Items 0, 1 and 4 to 7 take one column
		// each and items 2, 3 and 8 to 10 two each: 6 + 5×2 = 16.
		for (int i = 0; i < title3.length; i++) {
			if (i == 2 || i == 3 || i == 8 || i == 9 || i == 10) {
				// value(data3)
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				// style
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));

				// merging
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else {
				// value (data3)
				if (i == title3.length - 1) {
					// The last title3 item repeats the note layout two rows lower, in row 15, and
					// leaves p at 0 for the pharmacy block.
					row += 2;
					p = 0;
					ex.setText(ex.getCell(sheet, row, p), title3[i]);

					// style
					for (int idx = 0; idx < 2; idx++) {
						ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));

						for (int j = 1; j < 16; j++)
							ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					}

					// value
					ex.setText(ex.getCell(sheet, row, p + 1), data3.get(i));

					// merging
					sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
					sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1, p + 15));

				} else {
					ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p++;
				}
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////////// - 5
		/// 여섯번째 행(조제기관명, data4_1, 그 밑으로 data4_2)///

		// value
		row += 2;
		// The row is now 17; the caption is merged over columns 0 to 3, and the pharmacy block
		// starts on the next row.
		ex.setText(ex.getCell(sheet, row, 0), "* 조제기관정보");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));

		row++;
		// Starts at p = 0, which the title3 note branch left there. Item 1 takes four columns and
		// the other four take three each: 4 + 4×3 = 16.
		for (int i = 0; i < title4_1.length; i++) {
			if (i == 1) {
				// value (data4_1)
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				// style
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 3).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 3).setCellStyle(styles.get("cell"));

				// merging
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 3));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 3));

				p += 4;

			} else {
				// 데이터 입력 및 하얀 칸 , border 포함
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				// style
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));

				// merging
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));

				p += 3;
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////////// - 6
		/// 일곱번째 행(data4_2)/////
		row += 3;
		// The row is now 21. The first eight headers take one column each in columns 0 to 7, and
		// the last starts at column 8 and is merged to column 15 (8+7).
		for (int i = 0; i < title4_2.length; i++) {
			if (i == title4_2.length - 1) {
				// value(data4_2)
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);

				// style
				for (int j = 0; j < 8; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));

				}

				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 7));

			} else {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);

				// style
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}

		row++;
		// mergeSelectCell writes the data4_2 rows from here on and returns a row index that
		// replaces row.
		row = ex.mergeSelectCell(data4_2, 9, row, 8, 7, 1, sheet, styles.get("cell"));

		//////////////////////// 컬럼넓이 설정////////////////////////
		row++;
		// Only the first 12 columns (title3's length) are resized: each is auto-sized, then
		// widened by 1000 or 800 units of 1/256 of a character; columns 12 to 15 keep their
		// default width.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 2 || i == 3 || i == 4 || i == 6 || i == 7 || i == 8)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
		}

		////////////////////////////////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////////////////////////////// 엑셀 저장
		////////////////////////////////////////////////////////////////////////////////////////////

		// 파일 IO
		FileOutputStream fileOut = null;
		try {
			// The whole workbook is written in one call; a success message is shown only after the
			// write returns.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);

			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			// On an I/O failure the user sees an error message and the exception is logged; the
			// method does not rethrow.
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// FileOutputStream close
			if (fileOut != null) {
				// The stream is closed in finally on both paths; a failure while closing is only
				// logged.
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}

	}

}
