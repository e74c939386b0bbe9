/*
 * Reads records from seven fixed-width text files in one folder, builds six cascading key lists
 * from them for the form, pushes the rows that match a chosen key chain into the form, and exports
 * that result as a styled .xls sheet. init first fills a per-file key map through getExmOrdNoList.
 * It then calls the list builders, and each one fills its own list from all files and calls the
 * next level with its first value. loadForm filters every file by the chosen keys and hands the
 * rows to the form one file at a time. The folder, the form, the key maps and the scratch fields
 * fpos, tempList and ite are instance or class state that every call overwrites, so calls must not
 * interleave.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangPayResult083Frm;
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
 * Eager singleton: one instance is built when the class loads and getController returns it. Its
 * dao stays null until init runs, so init must precede any list, load or read call.
 */
public class RViewYoyangPayResult083Controller {
	private static final Logger logger = Logger.getLogger(RViewYoyangPayResult083Controller.class);

	private static RViewYoyangPayResult083Controller conInstance = new RViewYoyangPayResult083Controller();
	
	private RViewYoyangPayResult083Controller() { }
	public static RViewYoyangPayResult083Controller getController() {
		return conInstance;
	}
	/**
	 * init replaces this form, so a form reference taken before init no longer receives the
	 * setForm or setComboList calls.
	 */
	private RViewYoyangPayResult083Frm form = new RViewYoyangPayResult083Frm();
	
	private SviewDAO dao;
	
	/**
	 * Distinct values for each key level, in first-seen order (file 1 to file 7, then row order).
	 * Builders assign a new Vector instead of clearing the old one, so a reference a caller kept
	 * still holds the previous values.
	 */
	public Vector<String> exmnoList;
	public Vector<String> rcvnoList;
	public Vector<String> bndlnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> dmdnoList;
	public Vector<String> specseqnoList;
	
	/**
	 * Scratch fields shared by every read method; each call overwrites them, so they only hold
	 * meaningful data inside the method that just set them.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * One map per file, filled by searchExmNoList from dao.getSamPosKeyReader. getListData and
	 * getChoiceData look up an exam order number here to get the fpos value passed to
	 * getPosEndDataReader; a number absent from a file's map gives a null fpos.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;
	private HashMap<String, String> exmnoKeyMap7;
		
	/**
	 * The character at index 5 of each name, the digit after the dot, is parsed to choose the key
	 * map, the column layout and the form section; "F020.1" gives 1. A name without a digit there
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	String spFileName1 = "F020.1";
	String spFileName2 = "F020.2";
	String spFileName3 = "F020.3";
	String spFileName4 = "F020.4";
	String spFileName5 = "F020.5";
	String spFileName6 = "F020.6";
	String spFileName7 = "F020.7";
	
	private String fpos;
	/**
	 * Static folder path set by init and read by every dao call in this class.
	 */
	static String dir;
	
	/**
	 * File 1 row layout as substring start and length: the five key fields occupy characters
	 * [3,11), [33,40), [40,45), [45,48) and [48,58). A file 1 row shorter than the deepest field a
	 * search reads makes substring throw StringIndexOutOfBoundsException.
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
	 * Layout shared by files 2 to 7: the same fields packed from index 0 as [0,8), [8,15),
	 * [15,20), [20,23), [23,33), plus a sixth field at [33,38) that file 1 lacks. Example: a row
	 * starting "12345678ABCDEFG" yields key "12345678" and second field "ABCDEFG".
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
	 * A new form and DAO are created on each call, so a repeated init starts from fresh state
	 * except the vectors it rebuilds below.
	 */
	public void init(String folderName) {
		form = new RViewYoyangPayResult083Frm();
		dao = new SviewDAO();
		dir = folderName;
		
		getExmOrdNoList();
		
		// With no exam numbers the cascade is skipped, and the lower lists are still set to empty
		// Vectors so setComboListSpecForm never receives null.
		if(exmnoList.size() > 0) {
			String exmNo = exmnoList.firstElement();
			getRcvNoList(exmNo);
		} else {
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		setComboListExmForm();	
		setComboListSpecForm("0");
		String exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo;
		// firstElement throws NoSuchElementException on an empty Vector. The catch turns that, or
		// any failure thrown out of loadForm, into a log entry, so viewForm below still runs when
		// there is no data.
		try {
			exmOrdno = exmnoList.firstElement();
			rcvNo = rcvnoList.firstElement();
			bndlNo = bndlnoList.firstElement();
			dmdSeqNo = dmdseqnoList.firstElement();
			dmdNo = dmdnoList.firstElement();
			specSeqNo = specseqnoList.firstElement();
			loadForm(exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}
	
	// 심사차수번호
	public void getExmOrdNoList() {
		// 자료검색
		exmnoList = new Vector<String>();

		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
		searchExmNoList(spFileName6);
		searchExmNoList(spFileName7);
	}

	/**
	 * File 1 reads its 8-character key at offset 3 and files 2 to 7 at offset 0. A digit outside 1
	 * to 7 matches no case and leaves every map unchanged.
	 */
	private void searchExmNoList(String filename) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: 
			exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 3:
			// 시작위치 0에서시작 exmordno 8limit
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
	 * Scans all seven files for rows whose exam number field equals exmNo and collects distinct
	 * second-level values, then descends with the first one. If none are found, every lower list
	 * is emptied, so none keeps values from a previous exam number. Example: if the files give A
	 * then B, the bundle list is built for A only; showing B's bundles needs getBndlNoList(exmNo,
	 * "B").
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
		if(rcvnoList.size() > 0) {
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
	 * Same pattern one level deeper: a row counts only when both the exam number and rcvNo match.
	 * An empty result empties the three lists below.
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
		
		if(bndlnoList.size() > 0) {
			String bndlno = bndlnoList.firstElement();
			getDmdSeqNoList(exmNo, rcvNo, bndlno);
		} else {
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Adds the bundle number as a third equality test. It descends with the first sequence value
	 * found, or empties the two lists below.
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

		if(dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
		} else {
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Adds the fourth key. When no value is found only specseqnoList is left to empty.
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
		
		if(dmdnoList.size() > 0) {
			String dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		} else {
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Deepest level, which calls nothing further. Only files 2, 3, 5, 6 and 7 are scanned, so
	 * files 1 and 4 never contribute values to specseqnoList.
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
	 * Picks the fpos stored for exmNo in this file's map and reads the file's rows through the
	 * dao, passing the exam key offset of that file's layout: 3 for file 1, 0 for the others.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: fpos = exmnoKeyMap1.get(exmNo); break;
		case 2: fpos = exmnoKeyMap2.get(exmNo); break;
		case 3: fpos = exmnoKeyMap3.get(exmNo); break;
		case 4: fpos = exmnoKeyMap4.get(exmNo); break;
		case 5: fpos = exmnoKeyMap5.get(exmNo); break;
		case 6: fpos = exmnoKeyMap6.get(exmNo); break;
		case 7: fpos = exmnoKeyMap7.get(exmNo); break;
		}
		
		if(filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		
		return tempList;
	}
	
	/**
	 * Each row is re-tested against exmNo before its second field is taken. The contains check
	 * keeps each value once and preserves the order in which values are first seen.
	 */
	private void searchComboListSub(String filename, String exmNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr , tempStr1;
		String firstExmNo;
		while(ite.hasNext()) {
			tempStr = ite.next();
			// The file digit picks the layout: "1" uses file 1 offsets and any other digit uses
			// the shared layout of files 2 to 7.
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
			}
			if(exmNo.equals(firstExmNo) && (!rcvnoList.contains(tempStr1))) {
				rcvnoList.add(tempStr1);
			}
		}
	}
	
	/**
	 * Bundle values are collected only from rows whose exam and second-level fields both equal the
	 * arguments.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, tempStr1, tempStr2;
		String firstExmNo;
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
			}
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && (!bndlnoList.contains(tempStr2)))
				bndlnoList.add(tempStr2);
		}
	}
	
	/**
	 * Adds a third equality test, on the bundle field, before collecting the fourth field.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, tempStr1, tempStr2, tempStr3;
		String firstExmNo;
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,dmdseqnoStrtPos+dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2);
			}
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && (!dmdseqnoList.contains(tempStr3)))
				dmdseqnoList.add(tempStr3);
		}
	}
		
	/**
	 * Adds a fourth equality test before collecting the ten-character field at [48,58) in file 1
	 * or [23,33) elsewhere.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, tempStr1, tempStr2, tempStr3, tempStr4;
		String firstExmNo;
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,dmdseqnoStrtPos+dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos,dmdnoStrtPos+dmdnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2);
			}
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && (!dmdnoList.contains(tempStr4)))
				dmdnoList.add(tempStr4);
		}
	}
		
	/**
	 * Reads layout-2 offsets for every row without checking the file digit. This matches its
	 * callers, which pass only files 2, 3, 5, 6 and 7, and it needs rows at least 38 characters
	 * long.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;
		String firstExmNo;
		while(ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
			tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2);
			tempStr5 = tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2);
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && dmdNo.equals(tempStr4) && (!specseqnoList.contains(tempStr5)))
				specseqnoList.add(tempStr5);
		}
	}
	
	/**
	 * Fills the seven form sections in file order. A read or substring exception in one file stops
	 * the remaining files and propagates to the caller, which init logs.
	 */
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName7, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
	}
	
	/**
	 * The exam order number only selects fpos and the rows to read and is not re-tested per row.
	 * File 1 matches the four lower keys in its own layout. File 4 matches the same four keys in
	 * layout 2 but ignores characters 33 to 37. Every other file must also match the sixth key.
	 * Example: a file 4 row equal on the first four keys is kept whatever its specification field
	 * holds.
	 */
	private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: fpos = exmnoKeyMap1.get(exmOrdno); break;
		case 2: fpos = exmnoKeyMap2.get(exmOrdno); break;
		case 3: fpos = exmnoKeyMap3.get(exmOrdno); break;
		case 4: fpos = exmnoKeyMap4.get(exmOrdno); break;
		case 5: fpos = exmnoKeyMap5.get(exmOrdno); break;
		case 6: fpos = exmnoKeyMap6.get(exmOrdno); break;
		case 7: fpos = exmnoKeyMap7.get(exmOrdno); break;
		}
		
		// If no row matches, the form section still receives this empty Vector, so it gets a new
		// list instead of being skipped.
		Vector<String> listRowData = new Vector<String>();
		String str;
		if(filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		
		ite = tempList.iterator();
		while(ite.hasNext()) {
			str = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				if( (rcvNo.equals(str.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen)))
						&& (bndlNo.equals(str.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen)))
						&& (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,dmdseqnoStrtPos+dmdseqnoLen)))
						&& (dmdNo.equals(str.substring(dmdnoStrtPos,dmdnoStrtPos+dmdnoLen))))
					listRowData.add(str);
			} else if(filename.substring(5, 6).equals("4")) {
				if( (rcvNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2)))
						&& (bndlNo.equals(str.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2)))
						&& (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2)))
						&& (dmdNo.equals(str.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2))))
					listRowData.add(str);
			} else {
				if( (rcvNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2)))
						&& (bndlNo.equals(str.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2)))
						&& (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2)))
						&& (dmdNo.equals(str.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2))) 
						&& (specSeqNo.equals(str.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2))) )
					listRowData.add(str);
			}
		}
		
		// Only exceptions from the form's setForm calls are caught here. They are logged, and
		// loadForm continues with the next file.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1: form.setForm1(listRowData); break;
			case 2: form.setForm2(listRowData); break;
			case 3: form.setForm3(listRowData); break;
			case 4: form.setForm4(listRowData); break;
			case 5: form.setForm5(listRowData); break;
			case 6: form.setForm6(listRowData); break;
			case 7: form.setForm7(listRowData); break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " +e.getMessage());
		}
	}
	
	// 02. 엑셀저장
	private String excel;
	/**
	 * Lays the report on a grid of columns 0 to 14 and advances row_ section by section. For most
	 * labelled fields the label row gets the "common" style and the row below gets the "cell"
	 * style, and both rows are merged over the same width. The dir parameter shadows the static
	 * folder field, so the file goes where the caller says. data1 must hold an entry at index 10
	 * because the last block of section 1 reads it directly.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5_1, ArrayList<String> data5_2, 
			ArrayList<String> data6, String exmOrdctn, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) {
		// 엑셀로 저장하는 루틴
		FileOutputStream fileOut = null;
		// Example: dir "out" and fname "abc" give the absolute path of out/abc.xls. fname is also
		// the sheet title text in row 0.
		excel = new File(dir,fname+".xls").getAbsolutePath();
		// 새로운 xls 워크북을 연다.
		HSSFWorkbook wb = new HSSFWorkbook();
		// createStyles must supply the keys "title", "common", "cell" and "cell3", because every
		// styles.get below looks up one of them, and a missing key returns null.
		ExcelCom ex = ExcelCom.getCom();
		// 스타일 등록
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		// createSheet() 함수에 엑셀 sheet의 이름을 넘겨준다.
		HSSFSheet sheet = wb.createSheet("요양급여비용심사결과통보서(ver.083)");
		HSSFRow row  = null;
		HSSFCell cell = null;
		String[] common = {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"};
		String[] title1 = {"서식번호", "통보일자", "요양기관기호", "지원코드", "진료기관", "보험자종별구분", "통보자", "담당부", "담당자", "전화번호", "참조란"};
		String[] title2 = {"수진자 성명", "공란", "본인부담환급금", "본인추가부담금", "진료형태", "공상등구분", "증번호", "초진료", "재진료", "요양급여비용총액", "본인부담금", "특수장비총액", "특수재료총액",
				"장애인의료비", "청구액", "지원금", "본인부담상한액초과금", "진료비총액", "보훈 등 100/100 본인부담총액", "비급여총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", "건강보험 100/100 본인부담금총액",
				"구분", "요양급여비용총액", "본인부담금", "보험자부담금", "위탁검사직접지급금", "심사결정액", "특수재료총액", "장애인의료비", "조정합계I", "조정합계II", 
				"지원금", "본인부담상한액초과금", "진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자요양급여비용총액", "건강보험 100/100 본인부담금총액",
				"초진횟수", "초진가산횟수", "재진횟수", "재진가산횟수", "입원일수(내원일수)", "요양급여일수", "처방횟수", "요양개시일", "심사담당조", "특정기호", "주상병(주증상)코드", "명일련비고사항"};
		String[] title3 = {"줄", "I,II", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "상한가", "약제상한차액조정금액", "조정사유", "조정상세사유", 
				"심사불능세부사유코드", "조정금액", "관련근거", "비고(조정사유)"};
		String[] title4 = {"내역구분", "건수합계", "요양급여비용총액합계", "본인부담금합계", "본인부담상한액초과금합계", "청구액합계", "공란", "장애인의료비합계", "지원금합계", 
				"공란", "공란", "공란", "공란", "진료비총액합계", "보훈부담금합계", "공란", "약제상한차액합계", "수진자요양급여비용총액합계", "공란", "건강보험 100/100 본인부담금총액합계", 
				"내역구분", "건수합계", "공란", "본인부담금합계", "본인부담상한액초과금합계", "공란", "보험자부담금합계", "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계",
				"심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계", "건강보험 100/100 본인부담금총액합계",
				"내역구분", "건수합계", "요양급여비용총액 합계", "공란",
				"내역구분", "건수합계", "공란", "조정금액합계"};
		String[] title5_1 = {"줄", "수탁기관기호", "위탁검사직접 지급금", "처리코드", "비고"};
		String[] title5_2 = {"처방전발급번호", "줄", "조정횟수", "조정사유", "비고(내역서)"};
		String[] title6 = {"차등지수", "총진찰횟수", "진료(조제일수)", "의(약)사수", "총진찰료", "진찰료(조제료)차감액"};
		
		
		// create a row
		row = sheet.createRow((short)0);
		// The title row is 35 points high, and its merge over columns 0 to 14 spans the full grid
		// width.
		row.setHeightInPoints((short)35);  
		cell = row.createCell((short) 0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		cell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,14));
		
		// 공통부분
		for(int i=0; i<common.length; i++) {
			// Six label/value pairs sit on row 1, with the label in even column 2i and the value
			// in 2i+1, so they fill columns 0 to 11. For example, the sixth label lands in column
			// 10 and specSeqNo in column 11.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, (i*2)+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdctn);
		ex.setText(ex.getCell(sheet, 1, 3), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 5), bndlNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 11), specSeqNo);
		
		// 1. 일반내용(형식 1)
		int row_ = 3;
		int pos = 0;
		int pos2_ = 0;
		
		for(int i=0; i<title1.length; i++) {
			// 맨아래는 예외처리 해준다!!
			if(i==title1.length-1) {
				// The last label drops two rows, to row 5, and gets a four-row block. The label
				// sits in column 0, merged over rows 5 to 8, and the value sits in columns 1 to
				// 14, merged over the same rows. Each of the 60 cells is styled first so the whole
				// merged area carries a style.
				row_ = row_+2;
				pos = 0;
				ex.setText(ex.getCell(sheet, row_, pos), title1[i]);
				int temp;
				for(int j=0; j<4; j++) {
					temp=1;
					ex.getCell(sheet, row_+j, pos).setCellStyle(styles.get("common"));
					for(; temp<15; temp++) {
						ex.getCell(sheet, row_+j, pos+temp).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row_, pos+1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_+3,pos,pos));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_+3,pos+1,pos+14));
			} else {
				ex.drawVerticalCell(title1, data1, i, pos, row_, sheet, styles.get("common"), styles.get("cell"));
				// 5개 합쳐줘야 한다
				if(i==1 || i==2 || i==4 || i==6 || i==9) {
					for(int j=0; j<2; j++) {
						ex.getCell(sheet, row_, pos+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row_+1, pos+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos,pos+1));
					sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos,pos+1));
					pos++;
				}
				pos++;
			}
		}
		
		// 2. 일반내용(형식 2)
		row_ = row_+5;
		for(int i=0; i<title2.length; i++) {
			// 청구사항이 시작되는 부분을 예외처리 해줘야 함!!
			if(i==9) {
				row_ = row_+3;
				pos2_ = 0;
				ex.setText(ex.getCell(sheet, row_-1, pos2_), " * 청구사항");
				ex.drawVerticalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
				pos2_+=2;
				// 심사결정사항이 시작되는 부분 예외처리 해준다
			} else if(i==24) {
				row_ = row_+3;
				pos2_ = 0;
				ex.setText(ex.getCell(sheet, row_-1, pos2_), " * 심사결정사항");
				ex.drawVerticalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
				pos2_+=2;
			} else { 
				// Indices 0, 4, 5, 22, 30, 37 and 45 take one column, index 15 takes three, and
				// the others take two. Indices 16, 32, 40 and 48 start a new row two lines down.
				// Example: from index 9, five two-column fields and the three-column index 15 give
				// 2+2+2+2+2+2+3 = 15.
				if(i!=0 && i!=4 && i!=5 && i!=22 && i!=30 && i!=37 && i!=45) {
					if(i==16 || i==32 || i==40 || i==48) {
						row_ = row_+2;
						pos2_ = 0;
						ex.drawVerticalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
						ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
						sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
						sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
						pos2_+=2;
					} else if(i==15) {
						ex.drawVerticalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
						ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
						ex.getCell(sheet, row_, pos2_+2).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row_+1, pos2_+2).setCellStyle(styles.get("cell"));
						sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+2));
						sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+2));
						pos2_+=3;
					} else if(i==title2.length-1) {	
						row_ = row_+2;
						pos2_ = 0;
						ex.drawHorizontalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
						for(int j=1; j<15; j++)
							ex.getCell(sheet, row_, pos2_+j).setCellStyle(styles.get("cell"));
						sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_+1,pos2_+14));
						pos2_+=14;
					} else {
						ex.drawVerticalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
						ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
						sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
						sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
						pos2_+=2;
					}
				} else {
					ex.drawVerticalCell(title2, data2, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
					pos2_++;
				}
			}
		}
		
		// 3. 감내역사항
		row_ = row_ +3;
		ex.setText(ex.getCell(sheet, row_, 0), " * 감내역사항");
		row_++;
		for(int i=0; i<title3.length; i++) {
			ex.setText(ex.getCell(sheet, row_, i), title3[i]);
			ex.getCell(sheet, row_, i).setCellStyle(styles.get("common"));
		}
		row_++;
		// 테이블 만들기(mid)
		row_ = ex.makeCell(data3, 15, row_, sheet, styles.get("cell"));
				
		// 4. 심사내역사항
		row_ = row_ + 2;
		for(int i=0; i<title4.length; i++) {
			if(i==0) {
				// Only one row is added here, since the row_ + 2 above already left room. The
				// heading goes in row_-1.
				row_++;
				pos2_ = 0;
				ex.setText(ex.getCell(sheet, row_-1, pos2_), " * 청구사항");
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
				pos2_+=2;
			} else if(i==20) {
				row_ = row_+3;
				pos2_ = 0;
				ex.setText(ex.getCell(sheet, row_-1, pos2_), " * 심사결정사항");
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
				pos2_+=2;
			} else if(i==40) {
				row_ = row_+3;
				pos2_ = 0;
				ex.setText(ex.getCell(sheet, row_-1, pos2_), " * 지급불능사항");
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+2));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+2));
				pos2_+=3;
			} else if(i==44) {
				row_ = row_+3;
				pos2_ = 0;
				ex.setText(ex.getCell(sheet, row_-1, pos2_), " * 감내역사항");
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+2));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+2));
				pos2_+=3;	
			} else if(i==7 || i==27) {
				row_ = row_+2;
				pos2_ = 0;
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
				pos2_+=2;
			} else if(i==14 || i==34){
				row_ = row_+2;
				pos2_ = 0;
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+2));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+2));
				pos2_+=3;
			} else if(i==6 || i==13 || i==15 || i==19 || i==26 || i==33 || i==35 || i==39 || i==40 ) {
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+2));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+2));
				pos2_+=3;
			} else if(i==42 ||i==43 || i==46 || i==47) {
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+3).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+3).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+3));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+3));
				pos2_+=4;
			} else {
				ex.drawVerticalCell(title4, data4, i, pos2_, row_, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_, pos2_+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_+1, pos2_+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,pos2_,pos2_+1));
				sheet.addMergedRegion(new CellRangeAddress(row_+1,row_+1,pos2_,pos2_+1));
				pos2_+=2;
			}
		}
		
		// 5. 위탁검사 직접지금금 내역
		row_ = row_ + 3;
		// Each header label starts at column 2i and is merged over two columns. The last one, at
		// column 8, is merged through column 14 (seven columns), so the header spans the full
		// grid.
		for(int i=0; i<title5_1.length; i++) {
			if(i == title5_1.length-1) {
				ex.setText(ex.getCell(sheet, row_, i*2), title5_1[i]);
				for(int j=0; j<7; j++)
					ex.getCell(sheet, row_, (i*2)+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,i*2,(i*2)+6));
			} else {
				ex.setText(ex.getCell(sheet, row_, i*2), title5_1[i]);
				ex.getCell(sheet, row_, i*2).setCellStyle(styles.get("common"));
				for(int j=0; j<2; j++)
					ex.getCell(sheet, row_, (i*2)+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,i*2,(i*2)+1));
			}
		}
		row_++;
		// mergeSelectCell writes data5_1 under this header and returns the row to continue from.
		// The increment after it leaves one blank row before the second table.
		row_ = ex.mergeSelectCell(data5_1, 5, row_, 4, 6, 2, sheet, styles.get("cell"));
		row_++;
		
		// Same header scheme for the second table. Its last label also starts at column 8 and is
		// merged through column 14.
		for(int i=0; i<title5_2.length; i++) {
			if(i == title5_2.length-1) {
				ex.setText(ex.getCell(sheet, row_, i*2), title5_2[i]);
				for(int j=0; j<7; j++)
					ex.getCell(sheet, row_, (i*2)+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,i*2,(i*2)+6));
			} else {
				ex.setText(ex.getCell(sheet, row_, i*2), title5_2[i]);
				ex.getCell(sheet, row_, i*2).setCellStyle(styles.get("common"));
				for(int j=0; j<2; j++)
					ex.getCell(sheet, row_, (i*2)+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,i*2,(i*2)+1));
			}
		}
		row_++;
		row_ = ex.mergeSelectCell(data5_2, 5, row_, 4, 6, 2, sheet, styles.get("cell"));
		
		// 6. 차등지수 내역
		row_ = row_ + 1;
		for(int i=0; i<title6.length; i++) {
			if(i == title6.length-1) {
				ex.setText(ex.getCell(sheet, row_, i*2), title6[i]);
				for(int j=0; j<5; j++) 
					ex.getCell(sheet, row_, (i*2)+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,i*2,(i*2)+4));
			} else { 
				ex.setText(ex.getCell(sheet, row_, i*2), title6[i]);
				ex.getCell(sheet, row_, i*2).setCellStyle(styles.get("common"));
				for(int j=0; j<2; j++)
					ex.getCell(sheet, row_, (i*2)+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row_,row_,i*2,(i*2)+1));
			}
		}
		row_++;
		row_ = ex.mergeSelectCell(data6, 6, row_, 5, 4, 2, sheet, styles.get("cell"));
		row_++;
		
		// 7. 열 너비 조정
		for(int i=0; i<title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			if(i==0 || i==2 || i==8 || i==10 || i==12) {
				sheet.setColumnWidth( i, sheet.getColumnWidth(i) + 2000 );
			} else {
				sheet.setColumnWidth( i, sheet.getColumnWidth(i) + 1000 );
			}	
		}
		try {
			// 마지막으로 이 워크북을 저장하기 위해서 파일 스트림을 연다.
			fileOut = new FileOutputStream(excel);
			// 매게변수로 전해진 파일스트림을 연 곳에 이 워크북의 내용을 쓴다.
			wb.write(fileOut);
			// The success message is shown before the stream is closed in finally, so a later
			// close failure is only logged.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch(IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// fileOut stays null when the FileOutputStream constructor itself failed, and then
			// there is nothing to close.
			if(fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
