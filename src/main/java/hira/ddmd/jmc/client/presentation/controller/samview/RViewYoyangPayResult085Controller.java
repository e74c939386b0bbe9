/*
 * Lists the records of seven fixed-width files, F020.1 to F020.7, that sit in one data folder, and
 * feeds them to a form as cascading combo-box lists and per-file row sets. It can also write the
 * selected record to an .xls sheet. init must run first, since it sets the DAO and the folder
 * before anything reads a file. The exam-number key maps are filled once per init, and every later
 * lookup depends on them. The receipt, bundle, claim-sheet sequence, claim number and statement
 * sequence lists are then rebuilt top-down, each level keyed by the first entry of the level
 * above. The digit at index 5 of a file name picks that file's key map, its field layout (layout 1
 * for file 1, layout 2 for the rest) and the form setter that receives its rows.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangPayResult085Frm;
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

public class RViewYoyangPayResult085Controller {
	private static final Logger logger = Logger.getLogger(RViewYoyangPayResult085Controller.class);
	
	/**
	 * Created eagerly and handed out by getController, so every caller shares one instance. All
	 * the list, map, fpos, tempList and ite fields are per-instance state that each call
	 * overwrites, so two interleaved cascades would mix their results.
	 */
	private static RViewYoyangPayResult085Controller conInstance = new RViewYoyangPayResult085Controller();
	private RViewYoyangPayResult085Controller(){
		
	}
	
	public static RViewYoyangPayResult085Controller getController() {
		return conInstance;
	}
	
	/**
	 * This form is replaced on every init call, so the instance built here is never shown if init
	 * runs first.
	 */
	private RViewYoyangPayResult085Frm form = new RViewYoyangPayResult085Frm();
	/**
	 * Null until init runs; any search or load called before init throws NullPointerException at
	 * the first DAO call.
	 */
	private SviewDAO dao;
	/**
	 * Each list is replaced with a new Vector, not cleared, when its level is rebuilt. A reference
	 * taken before a rebuild keeps the old entries.
	 */
	public Vector<String> exmnoList;
	public Vector<String> rcvnoList;
	public Vector<String> bndlnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> dmdnoList;
	public Vector<String> specseqnoList;
	/**
	 * Holds the rows returned by the last DAO read. getListData returns this same field, so each
	 * caller must finish iterating before the next read reassigns it.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * One map per file, filled by searchExmNoList. getListData and getChoiceData look up an exam
	 * number here and pass the stored string to getPosEndDataReader as fpos. If a file lacks that
	 * exam number, get returns null and null is passed on.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;
	private HashMap<String, String> exmnoKeyMap7;
	
	//형식파일명
	String spFileName1 = "F020.1";
	/**
	 * The digit is read with substring(5,6): "F020.3" yields "3". Any new or renamed file must
	 * keep a single digit from 1 to 7 at index 5, or the switches fall through (other digit) or
	 * parseInt throws NumberFormatException (non-digit).
	 */
	String spFileName2 = "F020.2";
	String spFileName3 = "F020.3";
	String spFileName4 = "F020.4";
	String spFileName5 = "F020.5";
	String spFileName6 = "F020.6";
	String spFileName7 = "F020.7";

	//file 위치
	private String fpos;
	/**
	 * Static, so it is shared across the class and set only by init. saveExcelFile has its own dir
	 * parameter that shadows this field.
	 */
	static String dir;
	
	//공통 key값의 위치정보
	int exmordnoStrtPos = 3;     //심사차수번호 시작위치
	/**
	 * Layout 1 is used only for file 1. Exam number 3-10, receipt 33-39, bundle 40-44, claim-sheet
	 * sequence 45-47, claim number 48-57. For example, the receipt is substring(33, 40). This
	 * layout has no statement sequence field.
	 */
	int exmordnoLen = 8;		 //심사차수번호 길이
	int rcvnoStrtPos = 33;		 //접수번호 시작위치
	int rcvnoLen = 7;		     //접수번호 길이
	int bndlnoStrtPos = 40;		 //묶음번호의 시작위치
	int bndlnoLen = 5;	         //묶음번호의 길이
	int dmdseqnoStrtPos = 45;    //청구서일련번호의 시작위치
	int dmdseqnoLen = 3;	     //청구서일련번호의 길이
	int dmdnoStrtPos = 48;	     //청구번호의 시작위치
	int dmdnoLen = 10;		     //청구번호 길이
	

	/**
	 * Layout for files 2 to 7. The fields sit back to back from offset 0: exam 0-7, receipt 8-14,
	 * bundle 15-19, claim-sheet sequence 20-22, claim number 23-32 and (not in files 4 and 7)
	 * statement sequence 33-37.
	 * Each start equals the previous start plus its length, so changing one length means shifting
	 * every field after it.
	 */
	int exmordnoStrtPos2 = 0;     //심사차수번호 시작위치
	int exmordnoLen2 = 8;		 //심사차수번호 길이
	int rcvnoStrtPos2 = 8;		//접수번호 시작위치
	int rcvnoLen2 = 7;		     //접수번호 길이
	int bndlnoStrtPos2 = 15;		 //묶음번호의 시작위치
	int bndlnoLen2 = 5;	        //묶음번호의 길이
	int dmdseqnoStrtPos2 = 20;    //청구서일련번호의 시작위치
	int dmdseqnoLen2 = 3;	     //청구서일련번호의 길이
	int dmdnoStrtPos2 = 23;	    //청구번호의 시작위치
	int dmdnoLen2 = 10;		    //청구번호 길이
	/**
	 * The statement sequence is substring(33, 38), so any row scanned by the six-argument search
	 * or the five-key branch of getChoiceData must be at least 38 characters. Shorter rows throw
	 * StringIndexOutOfBoundsException.
	 */
	int specseqnoStrtPos2 = 33;  //명세서일련번호 시작위치
	int specseqnoLen2 = 5;     //명세서일련번호길이
	
	/**
	 * 뷰 실행 명령.
	 * 
	 * @param folderName 자료 폴더 경로
	 * */
	public void init(String folderName) {
		// A fresh form and DAO on each call, so values from a previous folder are not carried into
		// the new view.
		form = new RViewYoyangPayResult085Frm();
		dao = new SviewDAO();
		// Must be set before getExmOrdNoList, because every DAO read takes dir as its folder.
		dir = folderName;
		
		//screen 구성시 필요한 심사차수번호 리스트 가져오기
		getExmOrdNoList();
		
		//심사차수번호 하부 리스트 가져오기
		if(exmnoList.size() > 0) {
			// Starts the cascade. Each level takes its own first entry and fills the next level
			// down, so afterwards every list describes the path of first entries.
			getRcvNoList(exmnoList.firstElement());
		} else { 
			// With no exam numbers, every lower list is created empty so the form gets empty lists
			// rather than nulls or lists left over from an earlier folder.
			rcvnoList = new Vector<String>(); 
			bndlnoList = new Vector<String>(); 
			dmdseqnoList = new Vector<String>(); 
			dmdnoList = new Vector<String>(); 
			specseqnoList = new Vector<String>(); 
		}
		
		//심사차수번호 콤보박스 set
		setComboListExmForm();
		
		//심사차수번호 하부 조합 콤보박스 set
		setComboListSpecForm("0");
		
		// If any list other than specseqnoList is empty, firstElement() throws NoSuchElementException. That exception is
		// caught and logged here, and viewForm() still shows an empty form.
		try {
			//심사차수번호에 해당되는 자료 불러오기
			loadForm( exmnoList.firstElement(),
					rcvnoList.firstElement(),
					bndlnoList.firstElement(),
					dmdseqnoList.firstElement(),
					dmdnoList.firstElement(),
					specseqnoList.isEmpty() ? "" : specseqnoList.firstElement()
					);
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류"
					+ " err msg : " + e.getMessage());
		}
		// Runs even when loadForm threw, so the view always opens.
		form.viewForm();
	}
	
	/**
	 * 심사차수번호 리스트 가져오기.
	 * */
	public void getExmOrdNoList() {
		// A new list each call. The same list is handed to all seven DAO reads, so the entries
		// from every file end up in the one list.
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
	 * 심사차수번호 리스트 검색.
	 * 
	 * @param filename 검색할 파일 이름
	 * */
	private void searchExmNoList(String filename) {
		// Example: "F020.1" gives 1, which uses the layout 1 exam offsets (3, 8). Files 2-7 use
		// the layout 2 offsets (0, 8). The returned map replaces that file's previous map.
		switch(Integer.parseInt(filename.substring(5,6))) {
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
			default :
				break;
		}
	}
	
	/**
	* 심사차수번호 콤보박스 리스트 set 부르기
	*/
	public void setComboListExmForm() {
		// Passes the exam list built by getExmOrdNoList. Call it after that method, or the form
		// receives a stale or null list.
		form.setComboList(exmnoList);
	}
	
	/**
	* 심사차수번호 하부 리스트 set 부르기
	*/
	public void setComboListSpecForm(String comkey) {
		// Passes the current lower-level lists. It reflects whatever cascade ran last, so call it
		// after getRcvNoList or a deeper getter.
		form.setComboList(
				comkey,
				rcvnoList,
				bndlnoList, 
				dmdseqnoList, 
				dmdnoList, 
				specseqnoList
				);
	}
	
	
	/**
	 * 접수번호 리스트 가져오기
	 * 
	 * @param exmNo 심사차수번호
	 * */
	public void getRcvNoList(String exmNo) {
		// Scans all seven files for receipts under exmNo, then continues the cascade with the
		// first receipt. Example: if the files give receipts [A, B], the bundle list is built for
		// A.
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
		}
		else {
			// With no receipts, every deeper list is emptied so no values from an earlier
			// selection remain.
			bndlnoList = new Vector<String>(); 
			dmdseqnoList = new Vector<String>(); 
			dmdnoList = new Vector<String>(); 
			specseqnoList = new Vector<String>(); 
		}
	}
	
	/**
	 * 묶음번호 리스트 가져오기
	 * 
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * */
	public void getBndlNoList(String exmNo, String rcvNo) {
		// Receipts in all seven files are matched against rcvNo, which has the same 7-character
		// width in both layouts. Then it descends with the first bundle found.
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
		}
		else {
			// Clears every level below bundle when this exam/receipt pair has no bundles.
			dmdseqnoList = new Vector<String>(); 
			dmdnoList = new Vector<String>(); 
			specseqnoList = new Vector<String>(); 
		}
	}
	
	/**
	 * 청구서일련번호 리스트 가져오기
	 * 
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlno 묶음번호
	 * */
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno) {
		// Files are scanned in order 1 to 7, so the first claim-sheet sequence, which drives the
		// next level, comes from the earliest file that has one.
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
		}
		else {
			// Clears the two deepest lists so a failed match leaves none of the previous numbers.
			dmdnoList = new Vector<String>(); 
			specseqnoList = new Vector<String>(); 
		}
	}
	
	
	/**
	 * 청구번호 리스트 가져오기
	 * 
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlno 묶음번호
	 * @param dmdSeq 청구서일련번호
	 * */
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq) {
		// Keeps the cascade's fixed order: claim numbers are gathered only after the claim-sheet
		// sequence is chosen, and the first one selects the statement sequences.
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
		}
		else {
			// The deepest list is emptied when nothing matches; there is no further level to
			// reset.
			specseqnoList = new Vector<String>(); 
		}
	}
	
	
	
	/**
	 * 명세서일련번호 리스트 가져오기
	 * 
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlno 묶음번호
	 * @param dmdSeq 청구서일련번호
	 * @param dmdNo 청구번호
	 * */
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq, String dmdNo) {
		// Only files 2, 3, 5 and 6 are searched here; files 1, 4 and 7 have no statement sequence
		// field. The field is always cut with the layout 2 offsets (33-37).
		specseqnoList = new Vector<String>();
		
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
	}
	
	
	/**
	 * 리스트 값을 가져오기 위해 파일 및 조건 검색
	 * 
	 * @param filename : 파일명
	 * @param exmNo 심사차수번호
	 * */
	private Vector<String> getListData(String filename,String exmNo) {
		// Looks up the stored fpos for exmNo in the map chosen by the file digit. A digit outside
		// 1 to 7 leaves fpos as it was from the previous call.
		switch(Integer.parseInt(filename.substring(5,6))) {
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
			default :
				break;
		}
		
		// File 1 is read with its exam field at offset 3; the other files with offset 0. This must
		// match the layout used when the map was built.
		if(filename.substring(5,6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		
		// Returns the shared tempList field itself, not a copy.
		return tempList;
	}
	
	/**
	 * 파일 및 심사차수 번호 만족하는 row 구하기
	 * 
	 * @param filename : 파일명
	 * @param exmNo 심사차수번호
	 * */
	private void searchComboListSub(String filename,String exmNo) {
		// Keeps a row only when its exam field equals exmNo. Receipts are added in the order first
		// seen across files; contains skips a receipt already found in an earlier file or row.
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo,tempStr1;
			
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos + rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2);
			}
			
			if(exmNo.equals(firstExmNo) ) {
				// contains is a linear scan, so building the list grows with rows times distinct
				// receipts.
				if(!rcvnoList.contains(tempStr1)) rcvnoList.add(tempStr1);
			}
		}
	}
	
	/**
	 * 파일,심사차수,접수번호 모두 만족하는 row 구하기
	 * 
	 * @param filename : 파일명
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * */
	private void searchComboListSub(String filename,String exmNo,String rcvNo) {
		// Same scan as the one-key version, but a row must match both exam number and receipt
		// before its bundle is collected.
		Vector<String> listRowData = getListData(filename,exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo,tempStr1,tempStr2;
			
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos + bndlnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2 + bndlnoLen2);
			}
			
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)) {
				if(!bndlnoList.contains(tempStr2)) bndlnoList.add(tempStr2);
			}
		}
	}
	
	
	/**
	 * 파일,심사차수,접수번호, 묶음번호 모두 만족하는 row 구하기
	 * 
	 * @param filename : 파일명
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlNo 묶음번호
	 * */
	private void searchComboListSub(String filename,String exmNo,String rcvNo, String bndlNo) {
		// Three keys must match. The claim-sheet sequence is 3 characters in both layouts (45-47
		// or 20-22).
		Vector<String> listRowData = getListData(filename,exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo, tempStr1, tempStr2, tempStr3;
			
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,dmdseqnoStrtPos + dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2);
			}

			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2)) {
				if(!dmdseqnoList.contains(tempStr3)) dmdseqnoList.add(tempStr3);
			}
		}
	}
	
	
	/**
	 * 파일,심사차수,접수번호, 묶음번호,청구서번호 모두 만족하는 row 구하기
	 * 
	 * @param filename : 파일명
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlNo 묶음번호
	 * @param dmdSeq 청구서일련번호
	 * */
	private void searchComboListSub(String filename,String exmNo,String rcvNo, String bndlNo, String dmdSeq) {
		// Four keys must match before the 10-character claim number is collected. Example: in
		// layout 2 that is substring(23, 33).
		Vector<String> listRowData = getListData(filename,exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4;
			
			if(filename.substring(5,6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,dmdseqnoStrtPos + dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos,dmdnoStrtPos + dmdnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2,dmdnoStrtPos2 + dmdnoLen2);
			}

			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) &&
					dmdSeq.equals(tempStr3)) {
				if(!dmdnoList.contains(tempStr4)) dmdnoList.add(tempStr4);
			}
		}
	}

	/**
	 * 파일,심사차수,접수번호, 묶음번호,청구서번호,청구번호 모두 만족하는 row 구하기
	 * 
	 * @param filename : 파일명
	 * @param exmNo 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlNo 묶음번호
	 * @param dmdSeq 청구서일련번호
	 * @param dmdNo 청구번호
	 * */
	private void searchComboListSub(String filename,String exmNo,String rcvNo, String bndlNo, String dmdSeq, String dmdNo) {
		// No file-1 branch: this overload is called only for files 2, 3, 5 and 6, so it always
		// cuts fields with the layout 2 offsets.
		Vector<String> listRowData = getListData(filename,exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2 + exmordnoLen2);
			String tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2);
			String tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2 + bndlnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2);
			String tempStr4 = tempStr.substring(dmdnoStrtPos2,dmdnoStrtPos2 + dmdnoLen2);
			String tempStr5 = tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2 + specseqnoLen2);
			
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) &&
					dmdSeq.equals(tempStr3) && dmdNo.equals(tempStr4)) {
				if(!specseqnoList.contains(tempStr5)) specseqnoList.add(tempStr5);
			}
		}
	}
	
	
	//파일별 만족하는 자료부르기
	/**
	 * 파일형식별 자료 파일들 내용 가져오기
	 * 
	 * @param exmOrdno 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlNo 묶음번호
	 * @param dmdSeqNo 청구서일련번호
	 * @param dmdNo 청구번호
	 * @param specSeqNo 명세서일련번호
	 * */
	public void loadForm(String exmOrdno,String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		
		// Loads the seven files in order. An exception from a DAO read or a substring in one file
		// propagates and skips the remaining files. Only exceptions from the setFormN calls are
		// caught inside getChoiceData.
		getChoiceData(spFileName1,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName2,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName3,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName4,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName5,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName6,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName7,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		
	}
	
	private void getChoiceData(String filename,String exmOrdno,String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		
		// Same lookup as in getListData. It repeats here because this method reads the file itself
		// rather than calling getListData.
		switch(Integer.parseInt(filename.substring(5,6))) {
		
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
			default :
				break;
		}
		
		String str = "";
		Vector<String> listRowData = new Vector<String>();
		
		// exmOrdno is passed to the DAO here, but the filters below never compare a row's exam
		// field again.
		if(filename.substring(5,6).equals("1")) {
			
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
			
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		ite = tempList.iterator();

		while(ite.hasNext()) {
			
			str = ite.next();
			// Three filters. File 1 matches four keys with layout 1. Files 4 and 7 match four keys
			// with layout 2. Files 2, 3, 5 and 6 also require the statement sequence. When init
			// passes "" for an empty statement list, "" never equals a 5-character substring, so
			// those four forms receive empty lists.
			if(filename.substring(5,6).equals("1")) 
			{
					if(rcvNo.equals(str.substring(rcvnoStrtPos,rcvnoStrtPos + rcvnoLen)) &&
							bndlNo.equals(str.substring(bndlnoStrtPos,bndlnoStrtPos + bndlnoLen)) &&
							dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,dmdseqnoStrtPos + dmdseqnoLen)) &&
							dmdNo.equals(str.substring(dmdnoStrtPos,dmdnoStrtPos + dmdnoLen))) {
						listRowData.add(str);
					}
			} else if(filename.substring(5,6).equals("4")||filename.substring(5,6).equals("7"))
			{
					//4, 7번 파일은 명세서일련번호 없이 비교
					if(rcvNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2)) &&
					bndlNo.equals(str.substring(bndlnoStrtPos2,bndlnoStrtPos2 + bndlnoLen2)) &&
					dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2)) &&
					dmdNo.equals(str.substring(dmdnoStrtPos2,dmdnoStrtPos2 + dmdnoLen2))) {
						listRowData.add(str);
					}
			} else
			{
					if(rcvNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2 + rcvnoLen2)) &&
					bndlNo.equals(str.substring(bndlnoStrtPos2,bndlnoStrtPos2 + bndlnoLen2)) &&
					dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2 + dmdseqnoLen2)) &&
					dmdNo.equals(str.substring(dmdnoStrtPos2,dmdnoStrtPos2 + dmdnoLen2)) &&
					specSeqNo.equals(str.substring(specseqnoStrtPos2,specseqnoStrtPos2 + specseqnoLen2))) {
						listRowData.add(str);
				}	
			}
		}
		
		// A failing form setter is logged with its message only. The next file in loadForm is
		// still loaded.
		try {
			switch(Integer.parseInt(filename.substring(5,6))) {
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
				default :
					break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * Absolute path of the most recent workbook. It is built from the dir parameter, not from the
	 * static data folder.
	 */
	private String excel;
	/**
	 * 엑셀 파일 저장
	 * 
	 * @param dir 저장할 파일 경로
	 * @param fname 저장할 파일 이름
	 * @param data1 clm_id_cnt : 상단항목 자료
	 * @param data2 ben_pright_clm_info : 보험자부담금 용양기준 청구명세서
	 * @param data3 ben_pright_inx_sbst_info : 용양 심사결과 통보서
	 * @param data4 ben_pright_adj_clm_info : 용양급여비용심사결과통보서 
	 * @param data5_1 adj_rvc : 위탁검사직접지급내역서
	 * @param data5_2 chbng_clm_info : 처방전 조제내역서
	 * @param data6 ben_pright_trmm_stat : 기록
	 * @param exmOrdctn 심사차수번호
	 * @param rcvNo 접수번호
	 * @param bndlNo 묶음번호
	 * @param dmdSeqNo 청구서일련번호
	 * @param dmdNo 청구번호
	 * @param specSeqNo 명세서일련번호
	 * */
	public void saveExcelFile(String dir, String fname,ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5_1, ArrayList<String> data5_2, ArrayList<String> data6,String exmOrdctn,String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) {
		/** 엑셀파일 이름 */
		excel = new File(dir, fname + ".xls")
				.getAbsolutePath();
		
		// The whole sheet is built in memory as a legacy .xls workbook and written to disk only at
		// the end.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Only the "title", "common" and "cell" keys are used below. A missing key would give null
		// styles.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb
				.createSheet("요양급여비용심사결과통보서(ver.085)");
		
		/* 타이틀 제목 */
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35.0f);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// Merges columns 0-14 of the first row, the same 15 columns that every block below spans
		// and that the width loop sizes.
		sheet.addMergedRegion(new CellRangeAddress(
			0, //first row (0-based)
			0, //last row  (0-based)
			0, //first column (0-based)
			14   //last column  (0-based)
			));
		
		// Row cursor. Each ExcelCom call returns the next free row, and the result is always
		// assigned back, so the blocks stack without overlapping.
		int row = 1;
		
		String[] common = {"심사차수","접수번호","묶음번호","청구서일련번호","청구번호","명세서일련번호"};
		String[] common_data = {exmOrdctn, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo};
		int[] commonSize ={1,1,1,1,1,1};
		// The six selection keys are written first so the sheet records which record it shows.
		row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1, sheet, styles);
		row++;
		
		
		/* 0. 상단 자료구성 */
		String [] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		
		String[] title1 = {"서식번호","통보일자",
				"요양기관기호","지원코드","진료기관",
				"보험자종별구분","통보자",
				"담당부","담당자","전화번호"
			};	
		
		//각 항목에 배치될 셀의 개수에 따라 바꾸어 주어야 함
		int[] cellSize1 = {1,2,2,1,2,1,2,2,1,1};
		
		//항목명 set
		row = ex.setExcelData(
					title1, 
					0, 
					cellSize1, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData1, 
					0, 
					cellSize1, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		//참조란 결과자료 set
		String[] title1_2 = {"참조란"};
		// Data offset 10 is the first entry after the ten header values (indexes 0-9) written just
		// above, so the reference field must follow them in data1.
		int[] cellSize1_2 = {14};
		row = ex.setExcelRowData(title1_2, cData1, 10, cellSize1_2, row, 4, sheet, styles);
		row++;
		
		
		/*
		 * 1. 보험자부담금 용양기준 청구명세서
		 * */
		String [] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		
		String[] title2 = {"수진자 성명","공란",
				"본인부담환급금","보훈 본인부담환급금","본인추가부담금","보훈 본인추가부담금",
				"진료형태","공상등구분","증번호",
				"초진료","재진료"
			};	
		
		//각 항목에 배치될 셀의 개수에 따라 바꾸어 주어야 함
		int[] cellSize2 = {1,2,2,2,2,1,1,1,1,1,1};
		
		//항목명 set
		row = ex.setExcelData(
					title2, 
					0, 
					cellSize2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData2, 
					0, 
					cellSize2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		// Post-increment gives the label its own row; the next block starts one row lower.
		ex.setText(ex.getCell(sheet, row++, 0), " * 청구사항");
		
		
		// Offsets into data2 advance by the size of the preceding title list: 0 (11 values), 11
		// (8), 19 (8), 27 (10), 37 (9), 46 (11), then 57 for the remark. Adding or removing a
		// title means shifting every later offset.
		String[] title2_sub1 = {"요양급여비용총액 1","본인부담금","특수장비총액","특수재료총액","장애인의료비","청구액","지원금","본인부담상한액초과금"};	
		// Every cellSize array in the top blocks sums to 15 (here 2×7+1), matching the 15 merged
		// title columns.
		int[] cellSize2_sub1 = {2,2,2,2,2,2,2,1};
		//항목명 set
		row = ex.setExcelData(
					title2_sub1, 
					0, 
					cellSize2_sub1, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData2, 
					11, 
					cellSize2_sub1, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		

		String[] title2_sub1_2 = {"요양급여비용총액 2, 진료비총액","보훈 등 100/100 본인부담총액","비급여총액","보훈청구액","약제상한차액총액","수진자요양급여비용총액","건강보험 100/100 본인부담금총액","보훈 본인일부부담금"};	
		int[] cellSize2_sub1_2 = {2,2,2,2,2,2,2,1};
		//항목명 set
		row = ex.setExcelData(
					title2_sub1_2, 
					0, 
					cellSize2_sub1_2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData2, 
					19, 
					cellSize2_sub1_2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		
		ex.setText(ex.getCell(sheet, row++, 0), " * 심사결정사항");
		
		
		String[] title2_sub2 = {"정액・정률 구분","요양급여비용총액 1","본인일부부담액","보험자부담금","위탁검사직접지급금","심사결정액","특수재료총액","장애인의료비","조정소계I","조정소계II"};	
		int[] cellSize2_sub2 = {1,2,2,2,2,2,1,1,1,1};
		//항목명 set
		row = ex.setExcelData(
					title2_sub2, 
					0, 
					cellSize2_sub2, 
					row, 
					false,
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData2, 
					27, 
					cellSize2_sub2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		String[] title2_sub2_2 = {"지원금","본인부담상한액초과금","요양급여비용총액 2, 진료비총액","보훈부담금","보훈심사결정액","약제상한차액총액","수진자요양급여비용총액","건강보험 100/100 본인부담금총액","보훈 본인일부부담금"};	
		int[] cellSize2_sub2_2 = {1,2,2,1,2,2,2,2,1};
		//항목명 set
		row = ex.setExcelData(
					title2_sub2_2, 
					0, 
					cellSize2_sub2_2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData2, 
					37, 
					cellSize2_sub2_2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		
		String[] title2_2 = {"초진횟수","초진가산횟수(1일분 투약횟수)","재진횟수(2일분 투약횟수)","재진가산횟수(3일분이상 투약횟수)","입원일수(내원일수)","요양급여일수","처방횟수","요양개시일","심사담당조","특정기호","상병분류기호"};	
		int[] cellSize2_2 = {1,2,2,2,2,1,1,1,1,1,1};
		//항목명 set
		row = ex.setExcelData(
					title2_2, 
					0, 
					cellSize2_2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData2, 
					46, 
					cellSize2_2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		String[] title2_3 = {"명일련 비고사항"};	
		int[] cellSize2_3 = {14};
		// Index 57 is 46 + 11, the entry right after the eleven count and date values written
		// above.
		row = ex.setExcelRowData(title2_3, cData2, 57, cellSize2_3, row, 1, sheet, styles);
		row++;
		
		ex.setText(ex.getCell(sheet, row++, 0), " * 감 + 내역사항");
		/*
		 * 3. 용양 심사결과 통보서
		 * */
		String [] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		
		String[] title3 = {"줄 번호","I,II구분","코드","단가","일투,인정횟수","총투,인정횟수","1회 투약 인정량","상한가","약제상한차액조정금액","조정사유","조정상세사유","심사불능세부사유코드","조정금액","관련근거","비고(조정내역)"};
		int[] cellSize3 = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
		// The title row and data rows share cellSize3, fifteen single cells, one per column.
		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		// The true flag is passed only for the line-item blocks (data3, data5_1, data5_2). The
		// fixed-field blocks pass false.
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));

		row++;
		
		
		
		/*
		 * 4. 용양급여비용심사결과 통보서
		 * */
		String [] cData4 = new String[data4.size()];
		data4.toArray(cData4);
		
		ex.setText(ex.getCell(sheet, row, 0), " * 청구사항");
		
		// data4 offsets follow the same running sum: 0 (8), 8 (8), 16 (7), 23 (8), 31 (8), 39 (7),
		// 46 (4), 50 (4).
		String[] title4_sub1 = {"내역구분","건수 합계","요양급여비용총액 1 합계","본인일부부담금 합계","본인부담상한액초과금 합계","청구액 합계","공란","장애인의료비 합계"};	
		int[] cellSize4_sub1 = {2,2,2,2,2,2,2,1};
		//항목명 set
		row = ex.setExcelData(
					title4_sub1, 
					0, 
					cellSize4_sub1, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					0, 
					cellSize4_sub1, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		String[] title4_sub1_2 = {"지원금 합계","공란","공란","공란","공란","공란","공란","요양급여비용총액 2 합계, 진료비총액 합계"};
		int[] cellSize4_sub1_2 = {2,2,2,2,2,2,2,1};
		//항목명 set
		
		row = ex.setExcelData(
					title4_sub1_2, 
					0, 
					cellSize4_sub1_2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					8, 
					cellSize4_sub1_2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		String[] title4_sub1_3 = {"보훈청구액 합계","공란","약제상한차액총액합계","수진자요양급여비용총액 합계","공란","건강보험 100/100 본인부담금총액 합계","보훈 본인일부부담금 함계"};
		// 2+2+2+2+2+4+1 = 15, so the wider cell for the 100/100 total keeps the row at the sheet's
		// width.
		int[] cellSize4_sub1_3 = {2,2,2,2,2,4,1};
		//항목명 set
		row = ex.setExcelData(
					title4_sub1_3, 
					0, 
					cellSize4_sub1_3, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					16, 
					cellSize4_sub1_3, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		
		ex.setText(ex.getCell(sheet, row++, 0), " * 심사결정사항");
		
		
		
		String[] title4_sub2 = {"내역구분","건수 합계","공란","본인부담금 합계","본인부담상한액초과금합계","공란","보험자부담금 합계","장애인의료비 합계"};	
		int[] cellSize4_sub2 = {2,2,2,2,2,2,2,1};
		//항목명 set
		row = ex.setExcelData(
					title4_sub2, 
					0, 
					cellSize4_sub2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					23, 
					cellSize4_sub2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		
		String[] title4_sub2_2 = {"지원금 합계","본인부담환급금 합계","보훈 본인부담환급금 합계","본인추가부담금 합계","보훈 본인추가부담금 합계","위탁검사직접지급금 합계","심사결정액 합계","요양급여비용총액 2 합계,진료비총액 합계"};	
		int[] cellSize4_sub2_2 = {2,2,2,2,2,2,2,1};
		//항목명 set
		row = ex.setExcelData(
					title4_sub2_2, 
					0, 
					cellSize4_sub2_2, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					31, 
					cellSize4_sub2_2, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		String[] title4_sub2_3 = {"보훈부담금 합계","보훈심사결정액 합계","약제상한차액총액 합계","수진자요양급여비용총액 합계","약제상한차액조정금액 합계","건강보험 100/100 본인부담금총액 합계","보훈 본인일부부담금 합계"};	
		int[] cellSize4_sub2_3 = {2,2,2,2,3,3,1};
		//항목명 set
		row = ex.setExcelData(
					title4_sub2_3, 
					0, 
					cellSize4_sub2_3, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					39, 
					cellSize4_sub2_3, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		
		ex.setText(ex.getCell(sheet, row++, 0), " * 삼사불능사항");
		
		
		
		
		String[] title4_sub3 = {"내역구분","심사불능 건수 합계","심사불능 요양급여비용총액 1 합계","공란"};	
		// These two blocks span 12 columns (4×3), three fewer than the others.
		int[] cellSize4_sub3 = {3,3,3,3};
		//항목명 set
		row = ex.setExcelData(
					title4_sub3, 
					0, 
					cellSize4_sub3, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					46, 
					cellSize4_sub3, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		ex.setText(ex.getCell(sheet, row++, 0), " * 심사조정사항");
		
		
		
		
		String[] title4_sub4 = {"내역구분","조정건수 합계","공란","조정금액 합계"};	
		int[] cellSize4_sub4 = {3,3,3,3};
		//항목명 set
		row = ex.setExcelData(
					title4_sub4, 
					0, 
					cellSize4_sub4, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData4, 
					50, 
					cellSize4_sub4, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		row++;
		
		
		
		/*
		 * 5. 위탁검사직접 지급내역서
		 * */
		String [] cData5 = new String[data5_1.size()];
		data5_1.toArray(cData5);
		
		String[] title5 = {"줄번호","수탁기관기호","위탁검사직접지급금","처리코드","비고"};	
		// 2+2+2+2+7 = 15: the remarks column takes the remaining width. The prescription block
		// below uses the same split.
		int[] cellSize5 = {2,2,2,2,7};
		//항목명 set
		row = ex.setExcelData(
					title5, 
					0, 
					cellSize5, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData5, 
					0, 
					cellSize5, 
					row, 
					true, 
					sheet, 
					styles.get("cell")
				);
		row++;
		
		
		
		/*
		 * 6. 처방전 조제내역서
		 * */
		String [] cData6 = new String[data5_2.size()];
		data5_2.toArray(cData6);
		
		String[] title6 = {"처방전발급번호","줄번호","조정횟수","사유","비고(조정내역)"};	
		int[] cellSize6 = {2,2,2,2,7};
		//항목명 set
		row = ex.setExcelData(
					title6, 
					0, 
					cellSize6, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData6, 
					0, 
					cellSize6, 
					row, 
					true, 
					sheet, 
					styles.get("cell")
				);
		row++;
		
		
		/*
		 * 7. 기록
		 * */
		String [] cData7 = new String[data6.size()];
		data6.toArray(cData7);
		
		String[] title7 = {"차등지수","진찰(조제)횟수","진료(조제)일수","의(약)사수","진찰(조제)료","진찰료(조제료)차감액"};	
		// 2+3+3+3+3+1 = 15, the same width as the other blocks.
		int[] cellSize7 = {2,3,3,3,3,1};
		//항목명 set
		row = ex.setExcelData(
					title7, 
					0, 
					cellSize7, 
					row, 
					false, 
					sheet, 
					styles.get("common")
				);
		//항목명 결과자료 set
		row = ex.setExcelData(
					cData7, 
					0, 
					cellSize7, 
					row, 
					false, 
					sheet, 
					styles.get("cell")
				);
		
		
		
		
		
		
		//셀의 넓이 조절
		for (int i = 0; i < 15; i++) {
			// Each of the 15 columns is auto-sized and then widened. Widths are in 1/256 of a
			// character, so +1000 is about 4 characters and the last column gets about 8.
			sheet.autoSizeColumn((short) i);
			if (i == 14) {
				sheet.setColumnWidth(i,	sheet.getColumnWidth(i) + 2000);
			} else {
				sheet.setColumnWidth(i,	sheet.getColumnWidth(i) + 1000);
			}
		}
		
		FileOutputStream fileOut = null;
		try {
			// The workbook is written only here, so an earlier exception leaves no file on disk.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			// Shown only after write returns; an IOException skips it and shows the failure
			// message instead.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error(
					"excel 파일 저장 도중 오류가 발생하였습니다.",
					e);
		} finally {
			// Closes the stream on both success and failure. A close error is logged without its
			// exception, and the user is not told.
			if (fileOut != null){
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error(
							"excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
