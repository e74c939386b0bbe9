/*
 * Browses fixed-width record lines from three files in a chosen directory and exports one selected
 * record set to an .xls workbook. init builds the exam-number list from all three files. A cascade
 * then narrows each combo list by the values chosen above it and takes the first entry at each
 * level by default: getNtcNoList → getFomNoList → getRcvNoList → getDmdNoList → getCorrNoList.
 * Each field is cut out of a line with fixed start/length pairs, using one layout for file 1 and
 * another for files 2 and 3. loadForm filters the lines that match the full key and hands each
 * file's lines to its own form section, while saveExcelFile lays out a sheet from lists the caller
 * supplies. The single instance shares its lists, key maps and iteration fields across all calls,
 * so init must run before any search or load.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangDecision081Frm;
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
 * 요양(의료)급여비용결정서(ver.081) Controller 클래스
 */
public class RViewYoyangDecision081Controller {
	private final static Logger logger = Logger.getLogger(RViewYoyangDecision081Controller.class);
	
	/**
	 * 멤버변수 : 컨트롤러 인스턴스
	 */
	private static RViewYoyangDecision081Controller conInstance = new RViewYoyangDecision081Controller();

	/**
	 * 생성자 :기본생성자
	 */
	private RViewYoyangDecision081Controller() {}

	/**
	 * 컨트롤러를 가져오는 메소드
	 * 
	 * @return RViewYoyangDecision081Controller
	 */
	public static RViewYoyangDecision081Controller getController() {
		// Always returns the one eagerly created instance, so every caller shares the same lists,
		// maps and form; init replaces the form and DAO on that instance each time it runs.
		return conInstance;
	}

	/**
	 * 변수 : 화면단
	 */
	private RViewYoyangDecision081Frm form = new RViewYoyangDecision081Frm();

	/**
	 * 변수 : 데이터 조회하는 DAO
	 */
	private SviewDAO dao;

	/**
	 * 심사차수번호에 해당하는 자료 리스트
	 */
	public Vector<String> exmnoList;
	/**
	 * 통보일자에 해당하는 자료 리스트
	 */
	public Vector<String> ntcdteList;
	/**
	 * 서식구분에 해당하는 자료 리스트
	 */
	public Vector<String> fomtpList;
	/**
	 * 접수번호에 해당하는 자료 리스트
	 */
	public Vector<String> rcvnoList;
	/**
	 * 청구서일련번호에 해당하는 자료 리스트
	 */
	public Vector<String> dmdseqnoList;
	/**
	 * 정산연번에 해당하는 자료 리스트
	 */
	public Vector<String> corrnoList;

	/**
	 * 변수 : 임시 리스트
	 */
	private Vector<String> tempList;

	/**
	 * 변수 : 리스트 순차검색 Iterator
	 */
	private Iterator<String> ite;

	/**
	 * 변수 : 심사차수번호 최종키값을 저장하는 Map
	 */
	private HashMap<String, String> exmnoKeyMap1;
	/**
	 * Key maps for files 2 and 3, set by getSamPosKey in searchExmNoList. getListData and
	 * getChoiceData look an exam number up in them to get the fpos passed to getPosEndData. They
	 * stay null until init has run, so a search before that throws NullPointerException.
	 */
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;

	/**
	 * 변수 : 심사차수번호가 존재하는 파일명
	 */
	String spFileName1 = "F130.1";
	/**
	 * The character at index 5 selects the key map, the field layout and the form section in every
	 * switch below; for example "F130.2".substring(5, 6) is "2". If that character is a digit
	 * other than 1–3, no case matches; if it is not a digit, parseInt throws
	 * NumberFormatException.
	 */
	String spFileName2 = "F130.2";
	String spFileName3 = "F130.3";
	/**
	 * 변수 : 최종키값 저장변수
	 */
	private String fpos;
	/**
	 * 변수 : 파일이 존재하는 디렉토리명
	 */
	static String dir;

	/**
	 * 변수 : 심사차수 콤보박스 항목에 필요한 변수
	 */
	int exmordnoStrtPos = 3;
	/**
	 * Layout for file 1: exam number is substring(3, 11), notice date 11–18, form type 19–22,
	 * receipt number 23–29 and claim sequence 30–32. This layout has no settlement-sequence field,
	 * so file 1 never feeds corrnoList.
	 */
	int exmordnoLen = 8;

	/**
	 * 변수 : 통보일자 콤보박스 항목에 필요한 변수
	 */
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;

	/**
	 * 변수 : 서식구분 콤보박스 항목에 필요한 변수
	 */
	int fomtpStrtPos = 19;
	int fomtpLen = 4;

	/**
	 * 변수 : 접수번호 콤보박스 항목에 필요한 변수
	 */
	int rcvnoStrtPos = 23;
	int rcvnoLen = 7;

	/**
	 * 변수 : 청구서일련번호 콤보박스 항목에 필요한 변수
	 */
	int dmdseqnoStrtPos = 30;
	int dmdseqnoLen = 3;

	
	/**
	 * 변수 : 심사차수 콤보박스 항목에 필요한 변수
	 */
	int exmordnoStrtPos2 = 0;
	/**
	 * Layout for files 2 and 3: exam number 0–7, notice date 8–15, form type 16–19, receipt number
	 * 20–26, claim sequence 27–29 and settlement sequence 30–39. A line shorter than 40 characters
	 * makes the settlement-sequence substring throw StringIndexOutOfBoundsException.
	 */
	int exmordnoLen2 = 8;

	/**
	 * 변수 : 통보일자 콤보박스 항목에 필요한 변수
	 */
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;

	/**
	 * 변수 : 서식구분 콤보박스 항목에 필요한 변수
	 */
	int fomtpStrtPos2 = 16;
	int fomtpLen2 = 4;

	/**
	 * 변수 : 접수번호 콤보박스 항목에 필요한 변수
	 */
	int rcvnoStrtPos2 = 20;
	int rcvnoLen2 = 7;

	/**
	 * 변수 : 청구서일련번호 콤보박스 항목에 필요한 변수
	 */
	int dmdseqnoStrtPos2 = 27;
	int dmdseqnoLen2 = 3;

	/**
	 * 변수 : 정산연번 콤보박스 항목에 필요한 변수
	 */
	int corrnoStrtPos2 = 30;
	int corrnoLen2 = 10;

	/**
	 * 변수 : 엑셀 파일 저장 변수
	 */
	private String excel;

	/**
	 * 기본적인 화면 세팅
	 * 
	 * @param folderName 오픈할 디렉토리명
	 */
	public void init(String folderName) {
		// A fresh form and DAO are built on every call, so re-initialising with another folder
		// drops the earlier screen state. dir is static and is passed to every later DAO read.
		form = new RViewYoyangDecision081Frm();
		dao = new SviewDAO();
		dir = folderName;

		// Must be a new empty list before getExmOrdNoList runs; the same list is handed to the DAO
		// for all three files, and it is the list init then checks for entries.
		exmnoList = new Vector<String>();

		getExmOrdNoList();

		if(exmnoList.size() > 0) {
			// Starts the cascade with the first exam number. Each level picks its own first entry,
			// so afterwards every list describes the default selection that loadForm uses below.
			getNtcNoList(exmnoList.firstElement());
		}else {
			// With no exam numbers there is no lower-level data, but the lists are still created
			// empty so that setComboListSpecForm and the firstElement calls get non-null vectors.
			this.ntcdteList = new Vector<String>();
			this.fomtpList = new Vector<String>();
			this.rcvnoList = new Vector<String>();
			this.dmdseqnoList = new Vector<String>();
			this.corrnoList = new Vector<String>();		
		}
		
		setComboListExmForm();
		setComboListSpecForm("0");
		// If any list other than the settlement sequence list is empty, firstElement throws
		// NoSuchElementException. It is logged here, and the form is still shown without data.
		try {
			this.loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), fomtpList.firstElement(), rcvnoList.firstElement(), dmdseqnoList.firstElement(), corrnoList.size() > 0 ? corrnoList.firstElement() : "");
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		// The form is shown even when loading failed, with whatever combo lists were built above.
		form.viewForm();
	}

	/**
	 * 심사차수번호 검색
	 */
	public void getExmOrdNoList() {
		// All three files are scanned in the fixed order 1, 2, 3 against the same exmnoList, and
		// each call replaces only its own key map.
		this.searchExmNoList(spFileName1);
		this.searchExmNoList(spFileName2);
		this.searchExmNoList(spFileName3);
	}

	/**
	 * 심사차수번호를 검색한다
	 * 
	 * @param filename
	 */
	private void searchExmNoList(String filename) {
		// Picks the target map and the exam-number offset: file 1 reads the number at position 3,
		// files 2 and 3 at position 0, both 8 characters long.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.exmnoKeyMap1 = dao.getSamPosKey(dir, filename, this.exmordnoStrtPos, this.exmordnoLen, this.exmnoList);
			break;
		case 2:
			this.exmnoKeyMap2 = dao.getSamPosKey(dir, filename, this.exmordnoStrtPos2, this.exmordnoLen2, this.exmnoList);
			break;
		case 3:
			this.exmnoKeyMap3 = dao.getSamPosKey(dir, filename, this.exmordnoStrtPos2, this.exmordnoLen2, this.exmnoList);
			break;
		}
	}

	/**
	 * 심사차수번호에 해당하는 콤보박스 데이터를 셋팅
	 */
	public void setComboListExmForm() {
		form.setComboList(this.exmnoList);
	}

	/**
	 * 심사차수번호 외에 해당하는 콤보박스 데이터를 셋팅
	 */
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, this.ntcdteList, this.fomtpList, this.rcvnoList, this.dmdseqnoList, this.corrnoList);
	}

	/**
	 * 통보일자를 검색
	 * 
	 * @param exmNo
	 */
	public void getNtcNoList(String exmNo) {
		// Resets only this level; the helper calls append to it, and its first element becomes the
		// default notice date handed down to getFomNoList.
		this.ntcdteList = new Vector<String>();

		this.searchComboListSub(spFileName1, exmNo);
		this.searchComboListSub(spFileName2, exmNo);
		this.searchComboListSub(spFileName3, exmNo);

		String ntcDte;
		if (this.ntcdteList.size() > 0) {
			ntcDte = this.ntcdteList.firstElement();
			getFomNoList(exmNo, ntcDte);
		} else {
			// With no notice date, every lower list is replaced by an empty one, so no values from
			// a previous selection stay in the combo boxes.
			this.fomtpList = new Vector<String>();
			this.rcvnoList = new Vector<String>();
			this.dmdseqnoList = new Vector<String>();
			this.corrnoList = new Vector<String>();
		}
	}

	/**
	 * 서식구분을 검색
	 * 
	 * @param exmNo
	 * @param ntcDte
	 */
	public void getFomNoList(String exmNo, String ntcDte) {
		// Same pattern one level down: clear the list, merge the matches from all three files,
		// then either recurse with the first form type or clear the lower lists.
		this.fomtpList = new Vector<String>();

		this.searchComboListSub(spFileName1, exmNo, ntcDte);
		this.searchComboListSub(spFileName2, exmNo, ntcDte);
		this.searchComboListSub(spFileName3, exmNo, ntcDte);

		String fomtp;
		if (this.fomtpList.size() > 0) {
			fomtp = this.fomtpList.firstElement();
			getRcvNoList(exmNo, ntcDte, fomtp);
		} else {
			this.rcvnoList = new Vector<String>();
			this.dmdseqnoList = new Vector<String>();
			this.corrnoList = new Vector<String>();
		}
	}

	/**
	 * 접수번호 검색
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param fomTp
	 */
	public void getRcvNoList(String exmNo, String ntcDte, String fomTp) {
		// Receipt numbers need the exam number, notice date and form type to match; the first one
		// found drives the claim-sequence search.
		this.rcvnoList = new Vector<String>();

		this.searchComboListSub(spFileName1, exmNo, ntcDte, fomTp);
		this.searchComboListSub(spFileName2, exmNo, ntcDte, fomTp);
		this.searchComboListSub(spFileName3, exmNo, ntcDte, fomTp);

		String rcvNo;
		if (this.rcvnoList.size() > 0) {
			rcvNo = this.rcvnoList.firstElement();
			getDmdNoList(exmNo, ntcDte, fomTp, rcvNo);
		} else {
			this.dmdseqnoList = new Vector<String>();
			this.corrnoList = new Vector<String>();
		}
	}

	/**
	 * 청구서일련번호 검색
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param fomTp
	 * @param rcvNo
	 */
	public void getDmdNoList(String exmNo, String ntcDte, String fomTp, String rcvNo) {
		// Claim sequences need four matching keys; an empty result leaves only corrnoList to
		// reset.
		this.dmdseqnoList = new Vector<String>();

		this.searchComboListSub(spFileName1, exmNo, ntcDte, fomTp, rcvNo);
		this.searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo);
		this.searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo);

		String dmdSeq;
		if (this.dmdseqnoList.size() > 0) {
			dmdSeq = this.dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
		} else {
			this.corrnoList = new Vector<String>();
		}
	}

	/**
	 * 정산연번 검색
	 * 
	 * @param exmNo
	 * @param ntcDte
	 * @param fomTp
	 * @param rcvNo
	 * @param dmdSeq
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String fomTp, String rcvNo, String dmdSeq) {
		// Only files 2 and 3 are searched because file 1's layout carries no settlement sequence.
		// The cascade stops here, so the caller decides which settlement sequence to use; init
		// uses the first one, or "" when the list is empty.
		this.corrnoList = new Vector<String>();

		this.searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
		this.searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
	}

	/**
	 * 리스트 데이터를 가져오는 메소드
	 * 
	 * @param filename
	 * @param exmNo
	 * @return Vector<String>
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		// Looks up this file's fpos for the exam number. If the number is absent from the map, get
		// returns null and that null is passed on to getPosEndData.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.fpos = this.exmnoKeyMap1.get(exmNo);
			break;
		case 2:
			this.fpos = this.exmnoKeyMap2.get(exmNo);
			break;
		case 3:
			this.fpos = this.exmnoKeyMap3.get(exmNo);
			break;
		}

		// Lines are fetched by exam number using the file's own exam-number offset. The result is
		// kept in the shared tempList field and returned.
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, this.exmordnoStrtPos, this.exmordnoLen, this.fpos, exmNo);
		} else {
			tempList = dao.getPosEndData(dir, filename, this.exmordnoStrtPos2, this.exmordnoLen2, this.fpos, exmNo);
		}

		return tempList;
	}

	/**
	 * 심사차수번호 - 통보일자 검색 서브메소드
	 * 
	 * @param filename
	 * @param exmNo
	 */
	private void searchComboListSub(String filename, String exmNo) {
		// Each fetched line is checked again for the exam number before its notice date is taken.
		// contains keeps each date once, in the order first seen across files 1, 2 and 3; a date
		// present in both file 1 and file 2 appears once, at file 1's position.
		Vector<String> listRowData = getListData(filename, exmNo);
		// ite is an instance field reused by every search and by getChoiceData, so these methods
		// must not run concurrently or interleave.
		ite = listRowData.iterator();
		String tempStr, firstExmNo, tempStr1;
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			}
			if (exmNo.equals(firstExmNo)) {
				if (!this.ntcdteList.contains(tempStr1)) {
					this.ntcdteList.add(tempStr1);
				}
			}
		}
	}

	/**
	 * 심사차수번호 - 서식구분 검색 서브메소드
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		// Same scan as the one-key version, but a line counts only if both exam number and notice
		// date match; its form type is then added once.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, firstExmNo, tempStr1, tempStr2;
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
				tempStr2 = tempStr.substring(this.fomtpStrtPos, this.fomtpStrtPos + this.fomtpLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr2 = tempStr.substring(this.fomtpStrtPos2, this.fomtpStrtPos2 + this.fomtpLen2);
			}
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)) {
				if (!this.fomtpList.contains(tempStr2)) {
					this.fomtpList.add(tempStr2);
				}
			}
		}
	}

	/**
	 * 심사차수번호 - 접수번호 검색 서브메소드
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param fomTp
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp) {
		// A line counts only when exam number, notice date and form type all match; each receipt
		// number is added once, in the order first seen.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3;
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
				tempStr2 = tempStr.substring(this.fomtpStrtPos, this.fomtpStrtPos + this.fomtpLen);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos, this.rcvnoStrtPos + this.rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr2 = tempStr.substring(this.fomtpStrtPos2, this.fomtpStrtPos2 + this.fomtpLen2);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			}
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2)) {
				if (!this.rcvnoList.contains(tempStr3)) {
					this.rcvnoList.add(tempStr3);
				}
			}
		}
	}

	/**
	 * 심사차수번호 - 청구서일련번호 검색 서브메소드
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param fomTp
	 * @param rcvNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp, String rcvNo) {
		// Four keys must match before the claim sequence is taken; the file's own layout still
		// decides the offsets.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4;
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos, this.exmordnoStrtPos + this.exmordnoLen);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen);
				tempStr2 = tempStr.substring(this.fomtpStrtPos, this.fomtpStrtPos + this.fomtpLen);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos, this.rcvnoStrtPos + this.rcvnoLen);
				tempStr4 = tempStr.substring(this.dmdseqnoStrtPos, this.dmdseqnoStrtPos + this.dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
				tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
				tempStr2 = tempStr.substring(this.fomtpStrtPos2, this.fomtpStrtPos2 + this.fomtpLen2);
				tempStr3 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
				tempStr4 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			}
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2) && rcvNo.equals(tempStr3)) {
				if (!this.dmdseqnoList.contains(tempStr4)) {
					this.dmdseqnoList.add(tempStr4);
				}
			}
		}
	}

	/**
	 * 심사차수번호 - 정산연번 검색 서브메소드
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param fomTp
	 * @param rcvNo
	 * @param dmdSeq
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp, String rcvNo, String dmdSeq) {
		// Uses the files 2/3 layout unconditionally, which fits its only caller, getCorrNoList,
		// since that passes only F130.2 and F130.3. A line whose first 30 characters carry the
		// five matching keys contributes its 10-character string at 30–39 once.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(this.exmordnoStrtPos2, this.exmordnoStrtPos2 + this.exmordnoLen2);
			tempStr1 = tempStr.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2);
			tempStr2 = tempStr.substring(this.fomtpStrtPos2, this.fomtpStrtPos2 + this.fomtpLen2);
			tempStr3 = tempStr.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2);
			tempStr4 = tempStr.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2);
			tempStr5 = tempStr.substring(this.corrnoStrtPos2, this.corrnoStrtPos2 + this.corrnoLen2);
			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2) && rcvNo.equals(tempStr3) && dmdSeq.equals(tempStr4)) {
				if (!this.corrnoList.contains(tempStr5)) {
					this.corrnoList.add(tempStr5);
				}
			}
		}
	}

	/**
	 * 콤보박스에 따른 로우데이터 가져오기
	 * 
	 * @param exmOrdno
	 * @param ntcNo
	 * @param fomlNo
	 * @param rcvNo
	 * @param dmdSeqNo
	 * @param corrqNo
	 * @throws Exception
	 */
	public void loadForm(String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) throws Exception {
		// Each file fills its own form section (setForm1, setForm2, setForm3), so all three
		// sections are refreshed for one selection even when some receive no lines.
		this.getChoiceData(this.spFileName1, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		this.getChoiceData(this.spFileName2, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		this.getChoiceData(this.spFileName3, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
	}

	/**
	 * 콤보박스에 따른 로우데이터 가져오기 서브메소드
	 * 
	 * @param filename
	 * @param exmOrdno
	 * @param ntcNo
	 * @param fomlNo
	 * @param rcvNo
	 * @param dmdSeqNo
	 * @param corrqNo
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.fpos = this.exmnoKeyMap1.get(exmOrdno);
			break;
		case 2:
			this.fpos = this.exmnoKeyMap2.get(exmOrdno);
			break;
		case 3:
			this.fpos = this.exmnoKeyMap3.get(exmOrdno);
			break;
		}

		Vector<String> listRowData = new Vector<String>();
		String str;

		// The exam number is matched only through the DAO fetch; the filter below compares the
		// remaining keys.
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, this.exmordnoStrtPos, this.exmordnoLen, this.fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndData(dir, filename, this.exmordnoStrtPos2, this.exmordnoLen2, this.fpos, exmOrdno);
		}

		ite = tempList.iterator();
		while (ite.hasNext()) {
			str = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				// File 1 lines ignore corrqNo because that layout has no settlement sequence.
				// Lines from files 2 and 3 must also match it, so passing "" (as init does when
				// corrnoList is empty) selects no lines from those files, since a 10-character
				// substring never equals "".
				if (ntcNo.equals(str.substring(this.ntcdteStrtPos, this.ntcdteStrtPos + this.ntcdteLen)) && fomlNo.equals(str.substring(this.fomtpStrtPos, this.fomtpStrtPos + this.fomtpLen)) && rcvNo.equals(str.substring(this.rcvnoStrtPos, this.rcvnoStrtPos + this.rcvnoLen)) && dmdSeqNo.equals(str.substring(this.dmdseqnoStrtPos, this.dmdseqnoStrtPos + this.dmdseqnoLen))) {
					listRowData.add(str);
				}
			} else {
				if (ntcNo.equals(str.substring(this.ntcdteStrtPos2, this.ntcdteStrtPos2 + this.ntcdteLen2)) && fomlNo.equals(str.substring(this.fomtpStrtPos2, this.fomtpStrtPos2 + this.fomtpLen2)) && rcvNo.equals(str.substring(this.rcvnoStrtPos2, this.rcvnoStrtPos2 + this.rcvnoLen2)) && dmdSeqNo.equals(str.substring(this.dmdseqnoStrtPos2, this.dmdseqnoStrtPos2 + this.dmdseqnoLen2)) && corrqNo.equals(str.substring(this.corrnoStrtPos2, this.corrnoStrtPos2 + this.corrnoLen2))) {
					listRowData.add(str);
				}
			}
		}

		// A failure in one form section is logged and does not stop loadForm from filling the
		// following files.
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
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * 엑셀 저장
	 * 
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
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) {
		// The dir parameter shadows the static dir field, so the workbook goes to the caller's
		// folder. The .xls suffix matches HSSFWorkbook's binary Excel format.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("요양(의료)급여비용결정서(ver.081)");
		// ========타이틀항목=======================
		String[] common = { "정산심사차수", "정산통보일자", "서식구분", "접수번호", "청구서일련번호", "정산연번" };
		String[] title1 = { "요양기관기호", "요양기관명칭", "지원코드", "심사차수", "청구번호", "보험자구분", "통보자", "안내사항" };
		String[] title2 = { "문서번호", "문서완료일자", "정산담당부명", "정산담당자성명", "정산담당전화번호", "정산심사결정차액합계", "관련근거", "참조란" };
		String[] title3 = { "명세서일련번호", "수진자성명", "정산심사결정차액", "정선심사결정금액1항", "정산심사결정금액2항", "결정내용" };
		// ========행 및 열 번호=========
		int row = 0;
		int p = 0;
		// ========타이틀 제작===========
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, row, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0–11, the full width that every later section also uses.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));
		// ========공통 항목=============
		for (int i = 0; i < common.length; i++) {
			// Six label/value pairs fill row 1: label i goes in column 2i and its value in column
			// 2i+1, so 정산연번 lands in column 10 and corrqNo in column 11.
			ex.setText(ex.getCell(sheet, 1, i * 2), common[i]);
			ex.getCell(sheet, 1, i * 2).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1, i * 2 + 1).setCellStyle(styles.get("cell"));
		}
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcNo);
		ex.setText(ex.getCell(sheet, 1, 5), fomlNo);
		ex.setText(ex.getCell(sheet, 1, 7), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 9), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 11), corrqNo);
		// =======Row 3~=====================
		row = 3;
		// Walking title1: entries 0–5 sit side by side on rows 3–4, each two columns wide (p = 0,
		// 2, …, 10). Entry 6 takes row 5 with its value merged over columns 1–11. Entry 7 starts
		// at row 6, and its label and value are merged down to row 9.
		p = 0;
		for (int i = 0; i < title1.length; i++) {
			if (i == 6) {
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				// data1 must hold at least 8 entries, since entries 6 and 7 are read by index here
				// and below. A shorter list throws IndexOutOfBoundsException before anything is
				// written to disk.
				ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
				for (int idx = 1; idx < 12; idx++) {
					ex.getCell(sheet, row, p + idx).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 1, p + 11));
				p += 1;
			} else if (i == (title1.length - 1)) { // 안내사항은 하단 4행으로 연장되는 부분
				row += 1;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				for (int idx = 0; idx < 4; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));
					for (int j = 1; j < 12; j++) {
						ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p + 1, p + 11));
			} else { // 두줄로 연결된 선-------
				// drawVerticalCell receives the whole arrays plus index i. The two merges then
				// join columns p and p+1 on the label row and on the value row below it.
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			}
		}
		// =======Row 11~=====================
		row += 5;
		p = 0;
		// Same layout for title2, shifted down by 8 rows: pairs on rows 11–12, entry 6 on row 13,
		// entry 7 merged over rows 14–17. data2 likewise needs at least 8 entries.
		for (int i = 0; i < title2.length; i++) {
			if (i == 6) {
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.setText(ex.getCell(sheet, row, p + 1), data2.get(i));
				for (int idx = 1; idx < 12; idx++) {
					ex.getCell(sheet, row, p + idx).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 1, p + 11));
				p += 1;
			} else if (i == (title2.length - 1)) { // 참조란은 하단 4행으로 연장되는 부분
				row += 1;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				for (int idx = 0; idx < 4; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));
					for (int j = 1; j < 12; j++) {
						ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p + 1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 3, p + 1, p + 11));
			} else { // 두줄로 연결된 선-------
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			}
		}
		// =======Row 19~=====================
		row += 5;
		// row is 19 here (14 + 5). Headers 0–4 take one column each; the last header, 결정내용, starts
		// at column 5 and is merged across columns 5–11 to match the sheet width.
		for (int i = 0; i < title3.length; i++) {
			if (i == (title3.length - 1)) { // 결정내용인 경우
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 7; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 6));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row += 1;
		// Detail lines start at row 20, and the value mergeSelectCell returns becomes the current
		// row.
		row = ex.mergeSelectCell(data3, 6, row, 5, 6, 1, sheet, styles.get("cell2"));
		row += 2;
		// ========컬럼길이 정의=====================
		for (int i = 0; i < title3.length; i++) {
			// Only columns 0–5 are auto-sized. Columns 0–4 are then widened by 2000 units and
			// column 5 by 1000; in POI a unit is 1/256 of a character, so 2000 is about 7.8
			// characters. Columns 6–11 keep the default width.
			sheet.autoSizeColumn((short) i);
			if (i == (title3.length - 1)) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			}
		}
		// ========파일 생성부분/
		FileOutputStream fileOut = null;
		try {
			// An IOException from opening or writing shows a failure dialog and is logged. The
			// stream is closed in finally whether or not writing succeeded; a RuntimeException
			// would skip both dialogs but still close the stream.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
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
