/*
 * Drives a screen that browses seven fixed-width record files named F020.1 to F020.7 in one
 * folder, and exports a chosen record set to an .xls sheet. init reads every file's exam numbers
 * through SviewDAO and keeps one key map per file. It then fills five cascaded key lists,
 * rcvnoList down to specseqnoList, each narrowed by the keys above it and seeded with the first
 * entry found. loadForm pulls the rows matching the selected keys from each file and hands them to
 * the form section with the same digit. All of this state lives in the singleton's fields, so
 * getExmOrdNoList must run before any lookup, and each get...List call rebuilds its own list and
 * every list below it. saveExcelFile uses only its arguments, apart from storing the output path
 * in excel, and lays out the caller's data with Apache POI and ExcelCom.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangPayResult080Frm;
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

public class RViewYoyangPayResult080Controller {

	private static final Logger logger = Logger.getLogger(RViewYoyangPayResult080Controller.class);
	
	/**
	 * The instance is created eagerly and reused for every screen, which is why init rebuilds the
	 * form, DAO, folder and every list instead of relying on the field initializers.
	 */
	private static RViewYoyangPayResult080Controller conInstanse =  new RViewYoyangPayResult080Controller();	
	private RViewYoyangPayResult080Controller(){
		super();
	}
	
	public static RViewYoyangPayResult080Controller getController() {
		return conInstanse;
	}
	
	
	/**
	 * Replaced on every init call, so this initial instance only serves until the first init.
	 */
	private RViewYoyangPayResult080Frm form = new RViewYoyangPayResult080Frm(); // Form 클래스
	/**
	 * Created in init, and every file read goes through it, so calling getExmOrdNoList or any
	 * lookup before init throws NullPointerException.
	 */
	private SviewDAO dao;
	
	/**
	 * Cascaded selection lists. Each is rebuilt by its get...List method from rows matching all
	 * the keys above it. Entries keep first-seen order with no duplicates, and the first entry
	 * seeds the next level down.
	 */
	public Vector<String> exmnoList;
	public Vector<String> rcvnoList;
	public Vector<String> bndlnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> dmdnoList;
	public Vector<String> specseqnoList;
	
	/**
	 * Scratch fields shared by every lookup. They hold only the last read's rows and iterator, so
	 * nothing may rely on their contents across calls.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * The digit after the dot picks the key map, field offsets and form section for each file
	 * throughout the class. It is index 5 of the name, e.g. '1' in "F020.1".
	 */
	String spFileName1 = "F020.1";
	String spFileName2 = "F020.2";
	String spFileName3 = "F020.3";
	String spFileName4 = "F020.4";
	String spFileName5 = "F020.5";
	String spFileName6 = "F020.6";
	String spFileName7 = "F020.7";
	
	/**
	 * One map per file, filled by searchExmNoList. Each maps an exam number to the value passed as
	 * fpos when that file is re-read for that number. Each map is null until getExmOrdNoList runs,
	 * so any lookup before then throws NullPointerException.
	 */
	private HashMap<String, String> exmnoKeyMap1;//빠른 searching을 위한
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;
	private HashMap<String, String> exmnoKeyMap7;
	
	/**
	 * Set by each lookup from the current file's key map and passed straight to the reader. An
	 * exam number absent from that file's map yields null here.
	 */
	private String fpos; //seek 함수를 쓰기위한
	/**
	 * Static folder set by init and read by every DAO call. The dir parameter of saveExcelFile
	 * hides it.
	 */
	static String dir;
	//발송전자료 파일 (ver.080)
	int exmordnoStrtPos = 3;
	/**
	 * Offsets for file 1, read as substring(start, start+len): exam number chars 3 to 10 (3+8 =
	 * 11, exclusive), rcvno 33 to 39, bndlno 40 to 44, dmdseqno 45 to 47, dmdno 48 to 57. A file 1
	 * row therefore needs at least 58 characters, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	int exmordnoLen = 8;
	int rcvnoStrtPos = 33;
	int rcvnoLen = 7;
	int bndlnoStrtPos = 40;
	int bndlnoLen = 5;
	int dmdseqnoStrtPos = 45;
	int dmdseqnoLen = 3;
	int dmdnoStrtPos = 48;
	int dmdnoLen = 10;
	//발송후자료 파일 (ver.080)
	int exmordnoStrtPos2 = 0;
	/**
	 * Offsets for files 2 to 7, where the six keys sit back to back from column 0: exam 0 to 7,
	 * rcvno 8 to 14, bndlno 15 to 19, dmdseqno 20 to 22, dmdno 23 to 32, specseqno 33 to 37. Such
	 * a row needs at least 38 characters.
	 */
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
	//excel 파일 경로
	private String excel;
	
	/**
	 * The order of steps matters. dao and dir must be set before getExmOrdNoList reads the files,
	 * the key maps must exist before getRcvNoList, and the lists must be filled before the combo
	 * setters and loadForm use them.
	 */
	public void init(String folderName) {
		//Form 초기화
		form = new RViewYoyangPayResult080Frm();
		
		dao = new SviewDAO();
		dir = folderName;
		getExmOrdNoList();
		
		// Choosing the first exam number cascades down every level, and each level picks its own
		// first entry. With no exam numbers at all, the lower lists are emptied instead.
		if (exmnoList.size() > 0){
			//접수번호 이하 목록 세팅
			getRcvNoList(exmnoList.firstElement());
			
		} else {
			// Empty rather than null, so the combo setters below and the firstElement calls get
			// lists to work on.
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		
		//심사청구단위 세팅
		this.setComboListExmForm();
		this.setComboListSpecForm("0");
		
		// If any list other than specseqnoList is empty, firstElement() throws NoSuchElementException. It is only logged
		// here, so the form still opens, and no section is filled by loadForm.
		try {
			loadForm(exmnoList.firstElement(), rcvnoList.firstElement(), bndlnoList.firstElement(), dmdseqnoList.firstElement(), dmdnoList.firstElement(), specseqnoList.isEmpty() ? "" : specseqnoList.firstElement());
		}catch(Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		
		// Runs even when loadForm failed, because that failure is caught just above.
		form.viewForm();
		
	}
	
	/**
	 * Resets exmnoList and hands the same vector to all seven reads, so exam numbers from every
	 * file accumulate in one list. Each read also replaces that file's key map.
	 */
	public void getExmOrdNoList() {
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
	 * Example: "F020.1".substring(5, 6) is "1", so file 1 is indexed with its own offsets (3, 8)
	 * and every other file with the shared offsets (0, 8). A digit outside 1 to 7 matches no case
	 * and leaves all maps as they were.
	 */
	private void searchExmNoList(String filename) {
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1 : exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);break;
		case 2 : exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 3 : exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 4 : exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 5 : exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 6 : exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 7 : exmnoKeyMap7 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		}
	}

	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}
	
	/**
	 * Passes the current five lower lists, so callers rebuild them first through the get...List
	 * methods.
	 */
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, rcvnoList, bndlnoList, dmdseqnoList, dmdnoList, specseqnoList);
	}

	/**
	 * Rebuilds rcvnoList from all seven files, then cascades with its first entry. When nothing
	 * matches, it empties every lower list so the form never shows keys left over from a previous
	 * exam number.
	 */
	public void getRcvNoList(String exmNo){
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
	 * Same pattern one level down. bndlnoList is built from rows matching both keys, then the
	 * method either cascades with the first entry or empties the three lists below.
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
	 * Rebuilds dmdseqnoList for the exam, rcvno and bndlno, then cascades with the first entry or
	 * empties dmdnoList and specseqnoList.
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
	 * Last cascading level. When dmdnoList is empty, only specseqnoList still needs clearing.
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
	 * Reads only files 2, 3, 5, 6 and 7, the same files whose rows getChoiceData filters by
	 * specSeqNo; files 1 and 4 are matched without it. No level follows, so nothing cascades from
	 * here.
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
	 * Re-reads one file for one exam number. It looks that number up in the file's key map, then
	 * asks the DAO for the rows using that file's exam-number offsets. The result is also left in
	 * tempList.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1 : fpos = exmnoKeyMap1.get(exmNo);break;
		case 2 : fpos = exmnoKeyMap2.get(exmNo);break;
		case 3 : fpos = exmnoKeyMap3.get(exmNo);break;
		case 4 : fpos = exmnoKeyMap4.get(exmNo);break;
		case 5 : fpos = exmnoKeyMap5.get(exmNo);break;
		case 6 : fpos = exmnoKeyMap6.get(exmNo);break;
		case 7 : fpos = exmnoKeyMap7.get(exmNo);break;
		}

		if(filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos,exmordnoLen, fpos, exmNo);
		}else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2,exmordnoLen2, fpos, exmNo);
		}
		return tempList;
	}
	
	/**
	 * Collects distinct rcvno values from rows whose exam field equals exmNo, choosing offsets by
	 * file digit. The contains check keeps first-seen order and drops repeats, e.g. rows with
	 * rcvno A, B, A give [A, B].
	 */
	private void searchComboListSub(String filename, String exmNo){
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr, firstExmNo,tempStr1;
			
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			}
			if((exmNo.equals(firstExmNo)) && !rcvnoList.contains(tempStr1)) {
				rcvnoList.add(tempStr1);
			}
		}
	}
	
	/**
	 * Like the one-key version, but rcvNo must match as well. It adds distinct bndlno values to
	 * bndlnoList.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo){
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr, firstExmNo,tempStr1,tempStr2;			

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
			}
			if((exmNo.equals(firstExmNo)) && (rcvNo.equals(tempStr1)) && !bndlnoList.contains(tempStr2)) {
				bndlnoList.add(tempStr2);
			}
		}
	}
	

	/**
	 * Exam, rcvno and bndlno must all match. It collects distinct dmdseqno values.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo){
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr, firstExmNo,tempStr1,tempStr2,tempStr3;

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			}
			if((exmNo.equals(firstExmNo)) && (rcvNo.equals(tempStr1)) && (bndlNo.equals(tempStr2)) && !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}
	}
	
	/**
	 * Four keys must match. It collects distinct dmdno values.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq){
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr, firstExmNo,tempStr1,tempStr2,tempStr3,tempStr4;
			ite = listRowData.iterator();
			while(ite.hasNext()) {
				tempStr = ite.next();
				if(filename.substring(5, 6).equals("1")) {
					firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
					tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
					tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
					tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
					tempStr4 = tempStr.substring(dmdnoStrtPos, dmdnoStrtPos+dmdnoLen);
				} else {
					firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
					tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
					tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
					tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
					tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2);
				}
				if((exmNo.equals(firstExmNo)) && (rcvNo.equals(tempStr1)) && (bndlNo.equals(tempStr2)) && (dmdSeq.equals(tempStr3)) && !dmdnoList.contains(tempStr4)) {
					dmdnoList.add(tempStr4);
				}
			}
	}
	
	/**
	 * Uses the offsets for files 2 to 7 without checking the file digit. This matches its only
	 * caller, getSpecSeqNoList, which never passes file 1.
	 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo){
		Vector<String> listRowData = getListData(filename, exmNo);
		String tempStr, firstExmNo,tempStr1,tempStr2,tempStr3,tempStr4,tempStr5;

		ite = listRowData.iterator();

		while(ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2);
			tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			
			if((exmNo.equals(firstExmNo)) && (rcvNo.equals(tempStr1)) && (bndlNo.equals(tempStr2)) && (dmdSeq.equals(tempStr3)) && (dmdNo.equals(tempStr4)) && !specseqnoList.contains(tempStr5)) {
				specseqnoList.add(tempStr5);
			}
		}
	}
	
	/**
	 * Fills form sections 1 to 7 in file order. Exceptions from reading or matching rows propagate
	 * and skip the remaining files. Only errors from the form setters are caught, inside
	 * getChoiceData.
	 */
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception{
		
		getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName7, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
	}
	
	/**
	 * Reads the rows for exmOrdno from one file and keeps those matching the other keys, with a
	 * filter chosen by file digit. File 1 uses its own offsets and four keys, file 4 the shared
	 * offsets and four keys, and files 2, 3, 5, 6 and 7 add specSeqNo as a fifth. The exam number
	 * itself is never compared in the loop; it only goes to the reader.
	 */
	private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1 : fpos = exmnoKeyMap1.get(exmOrdno);break;
		case 2 : fpos = exmnoKeyMap2.get(exmOrdno);break;
		case 3 : fpos = exmnoKeyMap3.get(exmOrdno);break;
		case 4 : fpos = exmnoKeyMap4.get(exmOrdno);break;
		case 5 : fpos = exmnoKeyMap5.get(exmOrdno);break;
		case 6 : fpos = exmnoKeyMap6.get(exmOrdno);break;
		case 7 : fpos = exmnoKeyMap7.get(exmOrdno);break;
		}
		// Starts empty, so a file with no matching row passes an empty list to its form section.
		Vector<String> listRowData = new Vector<String>();
		String str; 
		if(filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos,exmordnoLen, fpos, exmOrdno);
						
		}else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2,exmordnoLen2, fpos, exmOrdno);
		}
		ite = tempList.iterator();
		while(ite.hasNext()){
			str = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				if(rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)) 
						&& bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen)) 
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen)) 
						&& dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos+dmdnoLen))){
					listRowData.add(str);
				}
			} else if(filename.substring(5, 6).equals("4")) {
				if(rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) 
						&& bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2)) 
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) 
						&& dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2))){
					listRowData.add(str);
				}  
			} else {
				if(rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) 
						&& bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2)) 
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) 
						&& dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2)) 
						&& specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))){
					listRowData.add(str);
				}
			}
		}
		// Setter errors are logged and swallowed so the next file can still fill its section.
		try {
			switch(Integer.parseInt(filename.substring(5, 6))){
			case 1 : form.setForm1(listRowData); break;
			case 2 : form.setForm2(listRowData); break;
			case 3 : form.setForm3(listRowData); break;
			case 4 : form.setForm4(listRowData); break;
			case 5 : form.setForm5(listRowData); break;
			case 6 : form.setForm6(listRowData); break;
			case 7 : form.setForm7(listRowData); break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	
	/**
	 * Builds one sheet laid out 15 columns wide (0 to 14), writes it to dir/fname.xls and reports
	 * success or failure in a message box. Data lists are read by index in step with their title
	 * arrays. The remark fields read data1.get(10) and data2.get(49), so data1 needs at least 11
	 * entries and data2 at least 50.
	 */
	public void saveExcelFile(String dir, String fname, 
			ArrayList<String> data1,		 //발송전
			ArrayList<String> data2,		 //발송후
			ArrayList<String> data3,		 //감+내역사항
			ArrayList<String> data4,	 //청구/심사결정/지급불능/감내역 합계
			ArrayList<String> data5_1, //위탁검사직접지급
			ArrayList<String> data5_2,		//처방전 조정
			ArrayList<String> data6, //차등지수
			String exmOrdctn,		//심사차수번호
			String rcvNo,			//접수번호
			String bndlNo, 			//묶음번호
			String dmdSeqNo,		//청구서일련번호
			String dmdNo,			//청구번호
			String specSeqNo){		//명세서일련번호
		
		// The dir parameter hides the static folder field, so the file goes where the caller says.
		// The absolute path is kept in excel.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook(); // 워크북 생성
		ExcelCom ex = ExcelCom.getCom();
		// The sections below look up four style keys: "title", "common" for labels, "cell" for
		// values and "cell3" for the wide remark areas.
		Map<String, HSSFCellStyle>  styles  =ex.createStyles(wb);		// 스타일들 생성

		HSSFSheet sheet = wb.createSheet("요양급여비용심사결과통보서(ver.080)");
		
		// Row 1 pairs each label with its value: label at column i*2 and value at i*2+1. For
		// example, 명세서일련번호 (i = 5) goes in column 10 and specSeqNo in column 11.
		String [] common = {"심사차수","접수번호","묶음번호","청구서일련번호","청구번호","명세서일련번호"};
		String [] title1 = {"서식번호","통보일자","요양기관기호","지원코드","진료기관","보험자종별구분","통보자","담당부","담당자","전화번호","참조란"};
		String [] title2 = {"수진자 성명","사업장기호","본인부담환급금","본인추가부담금","진료형태","공상등구분","증번호","초진료","재진료","요양급여비용총액","본인부담금","특수장비총액","장애인의료비","청구액","지원금","본인부담상한액초과금","진료비총액","100/100 본인부담총액","비급여총액","보훈청구액","약제상한차액총액","수진자요양급여비용총액","구분","요양급여비용총액","본인부담금","보험자부담금","위탁검사직접지급금","심사결정액","장애인의료비","조정합계I","조정합계II","지원금","본인부담상한액초과금","진료비총액","보훈부담금","보훈심사결정액","약제상한차액총액","수진자요양급여비용총액","초진횟수","초진가산횟수","재진횟수","재진가산횟수","입원일수(내원일수)","요양급여일수","처방횟수","요양개시일","심사담당조","특정기호","주상병(주증상)코드","명일련비고사항"};
		String [] title3 = {"줄","I,II","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","상한가","약제상한차액조정금액","조정사유","조정상세사유","심사불능세부사유코드","조정금액","관련근거","비고(조정사유)"};
		String [] title4 = {"내역구분","건수합계","요양급여비용총액합계","본인부담금합계","본인부담상한액초과금합계","청구액합계","보험자부담금합계","장애인의료비합계","지원금합계","본인부담환급금합계","본인추가부담금합계","위탁검사직접지급금합계","심사결정액합계","진료비총액합계","보훈부담금합계","보훈심사결정액합계","약제상한차액합계","수진자요양급여비용총액합계","약제상한차액조정금액 합계","내역구분","건수합계","요양급여비용총액합계","본인부담금합계","본인부담상한액초과금합계","청구액합계","보험자부담금합계","장애인의료비합계","지원금합계","본인부담환급금합계","본인추가부담금합계","위탁검사직접지급금합계","심사결정액합계","진료비총액합계","보훈부담금합계","보훈심사결정액합계","약제상한차액합계","수진자요양급여비용총액합계","약제상한차액조정금액합계","내역구분","건수합계","요양급여비용총액 합계","조정금액합계","내역구분","건수합계","요양급여비용총액 합계","조정금액합계"};
		String [] title5_1= {"줄","수탁기관기호","위탁검사직접 지급금","처리코드","비고"};
		String [] title5_2= {"처방전발급번호","줄","조정횟수","조정사유","비고(내역서)"};
		String [] title6 = {"차등지수","총진찰횟수","진료(조제일수)","의(약)사수","총진찰료","진찰료(조제료)차감액"};
		
		//title
		HSSFRow titleRow	= sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0),fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 14, the width that every later section fills.
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,14));

		//공통 부분 - 심사차수~명세서일련번호
		for(int i = 0; i<common.length;i++) {
			ex.setText((ex.getCell(sheet, 1, i*2)),common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));		
		}
		
		ex.setText((ex.getCell(sheet, 1, 1)),exmOrdctn);
		ex.setText((ex.getCell(sheet, 1, 3)),rcvNo);
		ex.setText((ex.getCell(sheet, 1, 5)),bndlNo);
		ex.setText((ex.getCell(sheet, 1, 7)),dmdSeqNo);
		ex.setText((ex.getCell(sheet, 1, 9)),dmdNo);
		ex.setText((ex.getCell(sheet, 1, 11)),specSeqNo);
		
		// row is the section cursor and moves down through the whole sheet. p and pos are column
		// cursors, reset to 0 at the start of each line.
		int row  = 3;
		int p = 0;
		int pos = 0;
		
		//발송전 처리
		for(int i = 0 ; i<title1.length;i++) {
			//참조란
			if(i==title1.length-1) { 
				// The last title1 entry (참조란) starts two rows below the field line. Its label is
				// merged over four rows in column 0, and its value data1.get(10) over the same
				// four rows across columns 1 to 14.
				row+=2;
				pos= 0;
				ex.setText(ex.getCell(sheet, row, pos), title1[i]);
				//참조란 4줄 스타일
				for (int j=0;j<4;j++){
					ex.getCell(sheet, row+j, pos).setCellStyle(styles.get("common"));
					for(int idx =1;idx<15;idx++) {
						ex.getCell(sheet, row+j, pos+idx).setCellStyle(styles.get("cell3"));
					}
				}
				int idx = 1;
				ex.setText(ex.getCell(sheet, row, pos+idx), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row,row+3,pos,pos));
				sheet.addMergedRegion(new CellRangeAddress(row,row+3,pos+idx,pos+14));
			} else {
				// Fields at i = 1, 2, 4, 6 and 9 take two columns, the rest one. Tracing pos gives
				// 0, 1, 3, 5, 6, 8, 9, 11, 12, 13 and ends at 15, so the ten fields fill columns 0
				// to 14 exactly.
				ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				//통보일자,요양기관기호,진료기관,통보자,전화번호
				if(i==1 || i==2 || i==4 || i==6 || i==9) {
					for(int j =0; j<2;j++) {
						ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,pos,pos+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,pos,pos+1));
					// Extra step for the second column; the shared pos++ below adds the first.
					pos++;
				}
				pos++;
			} 
		}
		
		//발송후 처리
		row = row+5;
		// Each branch either continues the current line or moves row down and resets p to 0.
		// Traced through all 50 titles, every line ends with p at 15. For example, i = 0 to 8 take
		// 1+2+2+2+1+1+2+2+2 columns.
		for(int i=0; i<title2.length;i++) {
			// i = 9 and i = 22 open the two sub-blocks, three rows down with a caption in the row
			// above. The 청구사항 first line then runs 2*6 + 3 = 15.
			if(i==9) {
				row = row+3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구사항");
			 	ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
				p= p+2;
			} else if(i==22) {
				row = row+3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정사항");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
				p= p+2;
			} else {
				// Single-column fields. Each stays on the current line, and the two-row label and
				// value come from drawVerticalCell alone.
				if(i==0 || i==4 || i==5 || i==29 || i==36 || i==39 || i==40 || i==41 || i==42 || i==43 || i==44 || i==47) { 
						ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
						p++;
				} else if(i==16 || i==30 || i==38) { //가운데 작은셀
					// Wraps to a new line at i = 16, 30 and 38 before drawing a two-column field.
					row = row+2;
					p = 0;
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p= p+2;
				} else if(i==15 || i==17 || i==18 || i==19){
					// Three-column fields. i = 15 completes the first 청구사항 line (12 + 3 = 15), and
					// i = 17 to 19 follow the wrap at 16 (2+3+3+3 = 11, then 20 and 21 add 2
					// each).
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p= p+3;
				} else if(i==title2.length-1) { //명일련비고사항
					// The label is merged over two rows in column 0, and the value over the same
					// two rows across columns 1 to 14.
					row = row+2;
					p=0;
					ex.setText(ex.getCell(sheet, row, p), title2[i]);
					//명일련비고 제목 회색 2줄만
					for (int j=0;j<2;j++){
						ex.getCell(sheet, row+j, p).setCellStyle(styles.get("common"));
						for(int idx =1;idx<15;idx++) {
							ex.getCell(sheet, row+j, p+idx).setCellStyle(styles.get("cell3"));
						}
					}
					int idx = 1;
					ex.setText(ex.getCell(sheet, row, p+idx), data2.get(i));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,p+idx,p+14));
					
				} else {
					// Default two-column field: the second column is styled as label and value,
					// then merged with the first on both rows.
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p= p+2;
				}
			}
		}//발송후 for문 끝
		
		
		//감+내역사항
		row = row+3;
		ex.setText(ex.getCell(sheet, row, 0), "감+내역사항");
		row++;
		// One header row holding the 15 title3 entries, one per column from 0 to 14.
		for(int i=0;i<title3.length;i++) {
			ex.setText(ex.getCell(sheet, row, i),title3[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		// makeCell gets 15, the header count, and its return value becomes the row cursor for the
		// next section.
		row = ex.makeCell(data3, 15, row, sheet, styles.get("cell"));
	
		
		//청구/심사결정/지급불능/감내역 합계
		row = row+2;
		// Four sub-blocks start at i = 0, 19, 38 and 42. The first two wrap twice, and each of
		// their lines fills 15 columns (e.g. 2*6 + 3 for i = 0 to 6). The last two are one line
		// each of 3+3+4+4 = 14 columns.
		for(int i = 0; i<title4.length;i++) {
			if(i==0) {
				// Only one row down here, since row already moved two past makeCell's result; the
				// caption goes in row-1.
				row++; 
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구사항");
			 	ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
				p= p+2;
			} else if(i==19) {
				row = row+3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
				p= p+2;
			} else if(i==38) {
				row = row+3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 지급불능사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
				p= p+3;
			} else if(i==42) {
				row = row+3;
				p = 0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 감내역사항");
				ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
				p= p+3;
			} else {
				if(i==7 || i==26) { //가운데 작은셀
					row = row+2;
					p = 0;
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p= p+2;
				} else if(i==14 || i==33){
					row = row+2;
					p = 0;
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p= p+3;
				} else if(i==6 || i==13 || i==15 || i==16 || i==17 || i==18 || i==25 || i==32 || i==34 || i==35 || i==36 || i==37 || i==39 || i==43) { 
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p= p+3;
				} else if (i==40 || i==41 || i==44 || i==45){
					// Four-column fields, used only in the last two blocks.
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p+3).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+3).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+3));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+3));
					p= p+4;
				} else {
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p= p+2;
				}
			}
		}

		//위탁검사직접지급 제목
		row = row+3;
		// Headers are two columns wide at i*2, except the last at column 8, which is merged to
		// column 14 (i*2+6), so the row fills 0 to 14.
		for (int i=0;i<title5_1.length;i++) {
			if(i==title5_1.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				for(int j=0;j<7;j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+6));
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				for(int j =0; j<2;j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+1));
			}
		}
		row++;
		// The numbers mirror the header layout above: 5 headers, the last (index 4) widened by 6
		// columns, the rest 2 wide. The returned row becomes the cursor.
		row = ex.mergeSelectCell(data5_1, 5, row, 4, 6, 2, sheet, styles.get("cell"));

		
		// Moves past the previous table before the next header row.
		row++;
		// Same header layout as title5_1: the last header sits at column 8, merged to column 14.
		for (int i=0;i<title5_2.length;i++) {
			if(i==title5_2.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
				for(int j=0;j<7;j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+6));
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				for(int j =0; j<2;j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+1));
			}
		}
		row++;
		// Same numbers as for data5_1, since the header layout is identical.
		row = ex.mergeSelectCell(data5_2, 5, row, 4, 6, 2, sheet, styles.get("cell"));
		
		row++;
		// Six headers: five two-column ones across columns 0 to 9, and the last at column 10,
		// merged to column 14 (i*2+4).
		for (int i=0;i<title6.length;i++) {
			if(i==title6.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title6[i]);
				for(int j=0;j<5;j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+4));
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title6[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				for(int j =0; j<2;j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+1));
			}
		}
		row++;
		// Numbers mirror this header row: 6 headers, the last (index 5) widened by 4, the rest 2
		// wide.
		row = ex.mergeSelectCell(data6, 6, row, 5, 4, 2, sheet, styles.get("cell"));
		row++;
		
		//컬럼 너비 자동 맞춤
		for (int i = 0;i<title3.length;i++) {
			// Auto-sizes columns 0 to 14 only, then pads them. POI widths are in 1/256 of a
			// character, so +2000 adds about 7.8 characters and +1000 about 3.9.
			sheet.autoSizeColumn((short)i);
			// Columns 0, 2, 8, 10 and 12 get the larger padding.
			if(i == 0 || i == 2 || i==8 || i==10 || i==12) {
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i))+2000);
			} else {
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i))+1000);
			}
        }
		
		// 파일 생성
		FileOutputStream fileOut = null;
		
		// A failed open or write shows the failure message and is logged. The stream is closed in
		// finally either way, and an error on close is only logged.
		try{			
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);	
			
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			
		} catch(IOException e){
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
			
		} finally {
			if(fileOut != null){
			   try{
				   fileOut.close();
			   }catch(IOException e){
				   logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			   }
			}
		}
	}

}
