/*
 * Drives a screen that shows medical-aid review results read from six fixed-width record files,
 * F060.1 to F060.6, in one folder, and exports the shown record to an .xls sheet. init indexes
 * every file by exam number, then fills a chain of combo lists: receipt, bundle, claim sequence,
 * claim number and statement sequence. Each level keeps the first value found and uses it to fill
 * the next level. loadForm filters rows that match the chosen keys and hands them to the form. The
 * six files are told apart by the last character of their names. File 1 has a different column
 * layout from files 2 to 6. The lookups share the fields fpos, tempList and ite, so each call
 * overwrites what the previous call left there.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalPayResult085Frm;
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

public class RViewMedicalPayResult085Controller {
	
	private static final Logger logger		=  Logger.getLogger(RViewMedicalPayResult085Controller.class);
	/**
	 * One eager instance is shared by every caller of getController, so the lists, key maps and
	 * scratch fields below are shared too, and each init call replaces them.
	 */
	private static RViewMedicalPayResult085Controller conInstance = new RViewMedicalPayResult085Controller();
	private RViewMedicalPayResult085Frm form;
	private SviewDAO dao;
	
	/**
	 * Combo contents for each key level; the lists are rebuilt, never cleared in place, whenever a
	 * higher level changes.
	 */
	public Vector<String> exmnoList ;
	public Vector<String> rcvnoList ;
	public Vector<String> bndlnoList ;
	public Vector<String> dmdseqnoList ;
	public Vector<String> dmdnoList ;
	public Vector<String> specseqnoList ;
	/**
	 * Scratch state reused by every lookup method: tempList holds the last rows read and ite walks
	 * them, so neither is valid after another lookup has run.
	 */
	private Vector<String> tempList ;
	private Iterator<String> ite ;
	/**
	 * One map per file number, filled by searchExmNoList and read in getListData and getChoiceData
	 * under the same exam number key.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;
	
	private RViewMedicalPayResult085Controller(){}
	
	public static RViewMedicalPayResult085Controller getController(){
		return conInstance;
	}
	
	/**
	 * Only character index 5 of these names (the digit after the dot) is used to pick a layout,
	 * key map and form section.
	 */
	String spFileName1 = "F060.1";
	String spFileName2 = "F060.2";
	String spFileName3 = "F060.3";
	String spFileName4 = "F060.4";
	String spFileName5 = "F060.5";
	String spFileName6 = "F060.6";
	/**
	 * Value found for an exam number in a key map; passed to the DAO read for that same number and
	 * overwritten by the next lookup.
	 */
	private String fpos;
	/**
	 * Static but set by each init call; saveExcelFile takes its own dir parameter, which hides
	 * this field inside that method.
	 */
	static String dir ;
	/**
	 * Field layout of file 1. For example, the exam number is substring(3, 11) and the receipt
	 * number is substring(33, 40). File 1 has no statement sequence field.
	 */
	int exmordnoStrtPos				=	3;
	int exmordnoLen					=	8;
	int rcvnoStrtPos				=	33;
	int rcvnoLen					=	7;
	int bndlnoStrtPos				=	40;
	int bndlnoLen					=	5;
	int dmdseqnoStrtPos				=	45;
	int dmdseqnoLen					=	3;
	int dmdnoStrtPos				=	48;
	int dmdnoLen					=	10;
	
	/**
	 * Field layout of files 2 to 6, where the keys start at offset 0. For example, the receipt
	 * number is substring(8, 15) and the claim number is substring(23, 33).
	 */
	int exmordnoStrtPos2			=	0;
	int exmordnoLen2				=	8;
	int rcvnoStrtPos2				=	8;
	int rcvnoLen2					=	7;
	int bndlnoStrtPos2				=	15;
	int bndlnoLen2					=	5;
	int dmdseqnoStrtPos2			=	20;
	int dmdseqnoLen2				=	3;
	int dmdnoStrtPos2				=	23;
	int dmdnoLen2					=	10;	
	
	/**
	 * Statement sequence, substring(33, 38); it is read only from the second layout.
	 */
	int specseqnoStrtPos2			=	33;
	int specseqnoLen2				=	5;
	/**
	 * Absolute path of the last workbook written, taken from saveExcelFile's folder and name.
	 */
	private String excel;

	/**
	 * Must run before any other method here, since it creates the form and DAO and builds the key
	 * maps that every lookup dereferences.
	 */
	public void init(String folderName) {
		form = new RViewMedicalPayResult085Frm();
		dao = new SviewDAO();
		dir = folderName;
		exmnoList = new Vector<String>();
		// The same exmnoList instance goes to each of the six key reads. Nothing else in this
		// class adds to it, so its contents come from what the DAO does with it.
		getExmOrdNoList();
		// 심사차수(exmno)
		if (exmnoList.size()>0) {
			getRcvNoList(exmnoList.firstElement());// 접수번호(rcvno)
		}else{
			rcvnoList = new Vector<String>();	
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		setComboListExmForm();
		// When no exam numbers exist, the lower lists were created empty above, so the form still
		// gets non-null lists.
		setComboListSpecForm("0");
		// If exmnoList or any of the four key lists is empty, firstElement throws
		// NoSuchElementException. The catch logs it and viewForm still runs, leaving the detail
		// sections unfilled. An empty statement list is passed as "" instead.
		try {
			loadForm(exmnoList.firstElement(),// 심사차수번호
					rcvnoList.firstElement(),// 접수번호
					bndlnoList.firstElement(), dmdseqnoList.firstElement(), dmdnoList.firstElement(),
					specseqnoList.size()==0?"":specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		form.viewForm();
	}
	
	/**
	 * Reads all six files in order; a file whose key map is not built here makes later lookups on
	 * that file fail.
	 */
	public void getExmOrdNoList() {
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
		searchExmNoList(spFileName6);
	}

	// 파일명 끝자리 번호(F060.n)에 따라 해당 키맵에 저장
	private void searchExmNoList(String filename) {
		// For "F060.3", substring(5, 6) is "3", so case 3 runs. A name with a non-digit there
		// throws NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos,
					exmordnoLen, exmnoList);
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		case 3:
			exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		case 4:
			exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		case 5:
			exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		case 6:
			exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		default:
			break;
		}
	}

	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}

	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey,rcvnoList, bndlnoList, dmdseqnoList, dmdnoList, specseqnoList);
	}
	
	
	/**
	 * Collects the distinct receipt numbers for one exam number across all six files, then
	 * descends with the first one. An empty result clears all four lower lists so no stale values
	 * from an earlier choice remain.
	 */
	public void getRcvNoList(String exmNo) {
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);
		searchComboListSub(spFileName6, exmNo);
		// Taking the first element keeps each lower list consistent with what the combo box shows
		// by default.
		if (rcvnoList.size()>0) {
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
	 * Same as getRcvNoList one level down. The bundle list comes from rows matching both exam and
	 * receipt number, and the first bundle drives the claim sequence lookup.
	 */
	public void getBndlNoList(String exmNo, String rcvNo) {
		bndlnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo);
		searchComboListSub(spFileName2, exmNo, rcvNo);
		searchComboListSub(spFileName3, exmNo, rcvNo);
		searchComboListSub(spFileName4, exmNo, rcvNo);
		searchComboListSub(spFileName5, exmNo, rcvNo);
		searchComboListSub(spFileName6, exmNo, rcvNo);
		if (bndlnoList.size()>0) {
			String bndlno = bndlnoList.firstElement();
			getDmdSeqNoList(exmNo, rcvNo, bndlno);
		}else{
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	/**
	 * Fills distinct claim sequences for the chosen exam, receipt and bundle, then continues with
	 * the first one; an empty result clears the claim number and statement lists.
	 */
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno) {
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno);
		if (dmdseqnoList.size()>0) {
			String dmdseq = dmdseqnoList.firstElement();
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
		}else{
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}
	/**
	 * Fills distinct claim numbers, then the statement list for the first one; an empty result
	 * leaves the statement list empty.
	 */
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno,String dmdSeq) {
		dmdnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq);
		if (dmdnoList.size()>0) {
			String dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		}else{
			specseqnoList = new Vector<String>();
		}
	}
	/**
	 * Searches only files 2, 3, 5 and 6, and never resets to the first element, since this is the
	 * last level.
	 */
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno,String dmdSeq, String dmdNo) {
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
	}
	/**
	 * Looks up the key map entry for the exam number and reads that file's rows with the layout of
	 * the file. An exam number missing from the map gives a null fpos, which goes to the DAO
	 * unchanged.
	 */
	private Vector<String> getListData(String filename,String exmNo) {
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
		default:
			break;
		}
		// The exam number offset handed to the DAO differs by layout: 3 for file 1, 0 for the
		// others.
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen,fpos,exmNo);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,fpos,exmNo);
		}
		return tempList;
	}
	
	/**
	 * Receipt-level scan. Each row is sliced by the layout of its file and the receipt number is
	 * kept when the row's own exam number matches. Rows shorter than the end offset of the last
	 * field read throw StringIndexOutOfBoundsException.
	 */
	private void searchComboListSub(String filename,String exmNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr = "";
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo;
			String tempStr1 ;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,	rcvnoStrtPos + rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2);
			}
			// contains makes the list keep only distinct values in first-seen order, across all
			// six files as well as within one.
			if (exmNo.equals(firstExmNo) && !rcvnoList.contains(tempStr1)) {
				rcvnoList.add(tempStr1);
			}
		}
	}
	
	/**
	 * Bundle-level scan: both the exam and receipt slices must match before the bundle slice is
	 * added.
	 */
	private void searchComboListSub(String filename,String exmNo,String rcvNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr = "";
		String firstExmNo;
		String tempStr1;
		String tempStr2 ;
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,	rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,	bndlnoStrtPos + bndlnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2	+ bndlnoLen2);
			}
			// For example, with exam "A", receipt "R" and rows ending in bundles 00001, 00002,
			// 00001, the list becomes [00001, 00002].
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) 
					&& !bndlnoList.contains(tempStr2)) {
				bndlnoList.add(tempStr2);
			}
		}
	}
	/**
	 * Claim-sequence scan, adding one more key match (bundle) to the bundle-level scan.
	 */
	private void searchComboListSub(String filename,String exmNo,String rcvNo ,String bndlNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr = "";
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2 ;
			String tempStr3 ; 
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,	rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,	bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,	dmdseqnoStrtPos + dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2	+ bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,	dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)
					&& bndlNo.equals(tempStr2) 
					&& !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}

	}
	/**
	 * Claim-number scan: exam, receipt, bundle and claim sequence must all match.
	 */
	private void searchComboListSub(String filename,String exmNo, String rcvNo, String bndlNo,String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr = "";
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			String tempStr2 ;
			String tempStr3 ; 
			String tempStr4 ;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos,	exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,	rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,	bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,	dmdseqnoStrtPos + dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos,	dmdnoStrtPos + dmdnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2	+ bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,	dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2,	dmdnoStrtPos2 + dmdnoLen2);
			}
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)
					&& bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
					&& !dmdnoList.contains(tempStr4)) {
				dmdnoList.add(tempStr4);
			}
		}
	}
	
	/**
	 * Statement-level scan with no file 1 branch. Every row is sliced with the second layout,
	 * which suits the files getSpecSeqNoList passes in.
	 */
	private void searchComboListSub(String filename,String exmNo, String rcvNo, String bndlNo,String dmdSeq, String dmdNo) {
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr = "";
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo ;
			String tempStr1 ;
			String tempStr2 ;
			String tempStr3 ; 
			String tempStr4 ;
			String tempStr5 ;
			
				// Rows need at least 38 characters here, the end of the statement sequence field
				// at 33 + 5.
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2	+ bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,	dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2,	dmdnoStrtPos2 + dmdnoLen2);
				tempStr5 = tempStr.substring(specseqnoStrtPos2,	specseqnoStrtPos2 + specseqnoLen2);
			
			if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)
					&& bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
					&& dmdNo.equals(tempStr4)
					&& !specseqnoList.contains(tempStr5)) {
				specseqnoList.add(tempStr5);
			}
		}
	}

	/**
	 * Refills each of the six form sections from the chosen keys. A failure on one file propagates
	 * out and skips the files after it, while errors inside the form setters are only logged.
	 */
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo,
			String dmdSeqNo, String dmdNo,String specSeqNo) throws Exception {
		getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,specSeqNo);
		getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,specSeqNo);
		getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,specSeqNo);
		getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,specSeqNo);
		getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,specSeqNo);
		getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,specSeqNo);
	}
	
	/**
	 * Reads the rows for the exam number from one file and keeps those matching the other keys.
	 * The row filter itself never compares the exam number; it relies on the DAO read done for
	 * that number.
	 */
	private void getChoiceData(String filename, String exmOrdno,
			 String rcvNo, String bndlNo,
			String dmdSeqNo, String dmdNo,String specSeqNo) throws Exception {
		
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
		default:
			break;
		}
		// A fresh list per call, so a file with no matching rows still gets an empty list in
		// setFormN, not the previous selection.
		Vector<String> listRowData = new Vector<String>();
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen,fpos,exmOrdno);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2,fpos,exmOrdno);
		}
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			// File 1 matches four keys with its own offsets, because its layout has no statement
			// sequence.
			if (filename.substring(5, 6).equals("1")) {
				if (rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen)) 
						&& bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos	+ bndlnoLen)) 
						&& dmdSeqNo.equals(str.substring(	dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))
						&& dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen))) {
					listRowData.add(str);
				}
			} else if(filename.substring(5, 6).equals("4")){
				if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2)) 
						&& bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2	+ bndlnoLen2)) 
						&& dmdSeqNo.equals(str.substring(	dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))) {
					listRowData.add(str);
				}
			}else{
				if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2	+ rcvnoLen2)) 
						&& bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2	+ bndlnoLen2)) 
						&& dmdSeqNo.equals(str.substring(	dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))
						&& specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))) {
					listRowData.add(str);
				}
			}
		}

		// The same digit that chose the layout routes the rows to the section setter; exceptions
		// from the setters are logged, not rethrown.
		try {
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
			case 5:
				form.setForm5(listRowData);
				break;
			case 6:
				form.setForm6(listRowData);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}

	}
	/**
	 * Builds one sheet from six data blocks plus the six key values. The row counter is handed to
	 * and returned from each ExcelCom helper, so blocks are stacked in call order. Most layouts'
	 * cell spans add to 15, matching the title merge over columns 0 to 14; the two four-column
	 * blocks span 12.
	 */
	public void saveExcelFile(String dir, String fname,
			ArrayList<String> data1,
			ArrayList<String> data2,
			ArrayList<String> data3,
			ArrayList<String> data4,
			ArrayList<String> data5_1,
			ArrayList<String> data5_2,			
			String exmOrdctn,String rcvNo,String bndlNo,String dmdSeqNo,String dmdNo,String specSeqNo) 
	{
		// The file name gets ".xls" and is joined to the given folder; an existing file of that
		// name is overwritten.
		excel = (new File(dir,fname+".xls")).getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();		
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의료급여비용 심사결과통보서 조회(Ver.085)");
		HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        // The title text is written through the helper's getCell at (0, 0), and the style is set
        // on the cell created just above, at the same position.
        ex.setText(ex.getCell(sheet,0,0), fname);
        titleCell.setCellStyle(styles.get("title"));
        sheet.addMergedRegion(new CellRangeAddress(0,0,0,14));
        // Row 0 holds the title, so the data blocks start at row 1.
        int row = 1;
 ////////////////////////////////////////////////////////////////공통부분///////////////////////////////////////////////////////////////////
        String[] common = {"심사차수", "접수번호", "묶음번호","청구서일련번호", "청구번호", "명세서일련번호"};      
        String[] common_data = {exmOrdctn, rcvNo, bndlNo,dmdSeqNo,dmdNo,specSeqNo};
        int[] commonSize = {1,1,1,1,1,1};
        // The six key values label the exported record; a blank specSeqNo is written as is.
        row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1, sheet, styles);
        //////////////////////////////////////////1/////////////////////////////////////////////////////////////////
        row++;
        String[] cData1 = new String[data1.size()];
        data1.toArray(cData1);
        String[] title1 = {"서식번호", "통보일자", "의료급여기관기호", "지원", "진료기간", "통보자", "담당부", "담당자", "전화번호"};      
        int[] cellSize1 = {1,2,2,1,2,2,2,1,2};
        // Header and value rows share cellSize1 so each value lines up under its title: nine
        // values from cData1 index 0.
        row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));
        String[] title1_2 = {"참조란"};
        int[] cellSize1_2 = {14};
        // Index 9 continues right after the nine values written above.
        row = ex.setExcelRowData(title1_2, cData1, 9, cellSize1_2, row, 4, sheet, styles);     
        row++;
/////////////////////////////////////////////////////////2/////////////////////////////////////////////////////         
        String[] cData2 = new String[data2.size()];
        data2.toArray(cData2);
        String[] title2 = {"수진자성명", "보장기관기호","세대주성명","종별구분","진료형태","수진자주민등록번호","공상 등 구분","유형","내역","본인부담구분코드"};      
        int[] cellSize2 = {1,2,2,2,2,2,1,1,1,1};
        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet, styles.get("cell"));
        ex.setText(ex.getCell(sheet,row++,0), " * 청구사항");
        String[] title2_sub1 = {"의료급여비용총액 1","보인일부부담금","특수장비총액","장애인의료비","보장기관부담금","공란","의료급여비용총액2, 진료비총액", "보훈 등 100/100본인부담총액", "비급여총액","보훈청구액","약제상한차액총액","수진자의료급여비용총액","의료급여 100분의100본인부담금총액","보훈 본인일부부담금"};      
        int[] cellSize2_sub1 = {1,1,1,1,1,2,1,1,1,1,1,1,1,1};
        row = ex.setExcelData(title2_sub1, 0, cellSize2_sub1, row, false, sheet, styles.get("common"));
        // cData2 is read in consecutive slices whose offsets are the running header counts: 10
        // headers give offset 10, plus 14 gives 24, plus 10 gives 34, plus 12 gives 46, plus 8
        // gives 54.
        row = ex.setExcelData(cData2, 10, cellSize2_sub1, row, false, sheet, styles.get("cell"));
        ex.setText(ex.getCell(sheet,row++,0), " * 심사결정사항");
        String[] title2_sub2 = {"정액\u30fb정률 구분","의료급여비용총액 1","본인일부부담금","보장기관부담금", "위탁검사직접지급금","심사결정액","대불금","장애인의료비","본인부담환급금","보훈 본인부담환급금"};      
        int[] cellSize2_sub2 = {1,2,2,2,2,2,1,1,1,1};
        row = ex.setExcelData(title2_sub2, 0, cellSize2_sub2, row, false, sheet, styles.get("common"));
        // Offset 24 is 10 plus the 14 claim headers above; changing any header array length means
        // shifting every later offset.
        row = ex.setExcelData(cData2, 24, cellSize2_sub2, row, false, sheet, styles.get("cell"));
        String[] title2_sub2_2 = {"본인추가부담금","보훈 본인추가부담금","조정소계I","조정소계II","공란","의료급여비용총액 2, 진료비총액","보훈부담금","보훈심사결정액","약제상한차액총액","수진자의료급여비용총액","의료급여 100분의100본인부담금총액","보훈 본인일부부담금"};      
        int[] cellSize2_sub2_2 = {1,1,1,1,1,1,2,1,1,2,2,1};
        row = ex.setExcelData(title2_sub2_2, 0, cellSize2_sub2_2, row, false, sheet, styles.get("common"));
        // Offset 34 is 24 plus the 10 review-decision headers.
        row = ex.setExcelData(cData2, 34, cellSize2_sub2_2, row, false, sheet, styles.get("cell"));
        String[] title2_2 = {"입원일수(내원일수)","의료급여일수","처방횟수","직접조제 횟수","진료개시일","심사담당조","특정기호","상병분류기호"};      
        int[] cellSize2_2 = {2,2,2,2,2,2,2,1};
        row = ex.setExcelData(title2_2, 0, cellSize2_2, row, false, sheet, styles.get("common"));
        // Offset 46 is 34 plus the 12 headers of the second decision row.
        row = ex.setExcelData(cData2, 46, cellSize2_2, row, false, sheet, styles.get("cell"));
        String[] title2_3 = {"명일련 비고사항"};      
        int[] cellSize2_3 = {14};
        // Offset 54 follows the 8 day-and-count headers, so the remarks field is the last value
        // read from data2.
        row = ex.setExcelRowData(title2_3, cData2, 54, cellSize2_3, row, 1, sheet, styles);
        row++;
        ex.setText(ex.getCell(sheet,row++,0), " * 감 + 내역사항");
        ////////////////////////////////////////////////////////////3////////////////////////////////////////////        
        String[] cData3 = new String[data3.size()];
        data3.toArray(cData3);
        String[] title3 = {"줄 번호", "I,II구분", "코드", "단가", "일투,인정횟수", "총투,인정횟수","1회 투약 인정량", "상한가", "약제상한차액조정금액", "조정사유","조정상세사유", "심사불능세부사유코드","조정금액", "관련근거", "비고(조정내역)"};      
        int[] cellSize3 = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
        // data3 holds repeated rows of 15 values each, one per title3 header; makeCell returns the
        // next free row.
        row = ex.makeCell(data3, 15, row, sheet, styles.get("cell"));
        //////////////////////////////////////////////////////////4////////////////////////////////////////////
        row++;
        String[] cData4 = new String[data4.size()];
        data4.toArray(cData4);
        ex.setText(ex.getCell(sheet,row,0), " * 청구사항");
        String[] title4_sub1 = {"내역구분", "건수 합계", "의료급여비용총액 1 합계", "본인일부부담금 합계","공란","공란","장애인의료비 합계", "보장기관부담금 합계", "공란","공란","공란"};
        int[] cellSize4_sub1 = {1,1,2,2,1,1,2,2,1,1,1};
        row++;
        row = ex.setExcelData(title4_sub1, 0, cellSize4_sub1, row, false, sheet, styles.get("common"));
        // cData4 offsets follow the same running count: 11 claim headers give 11, plus 12 gives
        // 23, plus 11 gives 34, plus 12 gives 46, plus 4 gives 50.
        row = ex.setExcelData(cData4, 0, cellSize4_sub1, row, false, sheet, styles.get("cell"));
        String[] title4_sub1_2 = {"공란","공란","공란","공란","의료급여비용총액 2 합계, 진료비총액 합계", "보훈청구액 합계","공란","약제상한차액총액 합계","수진자의료급여비용총액 합계","공란","의료급여 100/100 본인부담금총액 합계","보훈 본인일부부담금 함계"};      
        int[] cellSize4_sub1_2 = {1,1,1,1,2,2,1,1,1,1,2,1};
        row = ex.setExcelData(title4_sub1_2, 0, cellSize4_sub1_2, row, false, sheet, styles.get("common"));
        // Offset 11 equals the number of headers in title4_sub1.
        row = ex.setExcelData(cData4, 11, cellSize4_sub1_2, row, false, sheet, styles.get("cell"));
        ex.setText(ex.getCell(sheet,row++,0), " * 심사결정사항");
        String[] title4_sub2 = {"내역구분", "건수 합계", "의료급여비용총액 1 합계", "본인일부부담금 합계", "공란", "대불금합계", "장애인의료비 합계", "보장기관부담금 합계", "수급권확인대상 건수 합계", "본인부담환급금 합계", "보훈 본인부담환급금 합계"};      
        int[] cellSize4_sub2 = {1,1,2,2,1,1,1,2,2,1,1};
        row = ex.setExcelData(title4_sub2, 0, cellSize4_sub2, row, false, sheet, styles.get("common"));
        // Offset 23 is 11 plus the 12 headers of title4_sub1_2.
        row = ex.setExcelData(cData4, 23, cellSize4_sub2, row, false, sheet, styles.get("cell"));
        String[] title4_sub2_2 = {"본인추가부담금 합계", "본훈 본인추가부담금 합계", "위탁검사직접지급금 합계", "심사결정액 합계", "의료급여비용총액 2 합계,진료비총액 합계", "보훈부담금 합계","보훈심사결정액 합계","약제상한차액총액 합계","수진자의료급여비용총액 합계","약제상한차액조정급액 합계","의료급여 100분의100본인부담금총액 합계", "보훈 본인일부부담금 합계"};      
        int[] cellSize4_sub2_2 = {1,1,1,1,2,1,1,1,1,2,2,1};
        row = ex.setExcelData(title4_sub2_2, 0, cellSize4_sub2_2, row, false, sheet, styles.get("common"));
        // Offset 34 is 23 plus the 11 review-decision sum headers.
        row = ex.setExcelData(cData4, 34, cellSize4_sub2_2, row, false, sheet, styles.get("cell"));
        ex.setText(ex.getCell(sheet,row++,0), " * 심사불능사항");
        String[] title4_sub3 = {"내역구분", "심사불능건수 합계", "심사불능 의료급여비용총액 1 합계", "공란"};      
        int[] cellSize4_sub3 = {3,3,3,3};
        row = ex.setExcelData(title4_sub3, 0, cellSize4_sub3, row, false, sheet, styles.get("common"));
        // Offset 46 is 34 plus the 12 headers of title4_sub2_2.
        row = ex.setExcelData(cData4, 46, cellSize4_sub3, row, false, sheet, styles.get("cell"));
        ex.setText(ex.getCell(sheet,row++,0), " * 심사조정사항");
        String[] title4_sub4 = {"내역구분", "조정건수 합계", "공란", "조정금액 합계"};      
        int[] cellSize4_sub4 = {3,3,3,3};
        row = ex.setExcelData(title4_sub4, 0, cellSize4_sub4, row, false, sheet, styles.get("common"));
        // Offset 50 is 46 plus the 4 headers of the block above.
        row = ex.setExcelData(cData4, 50, cellSize4_sub4, row, false, sheet, styles.get("cell"));
        ////////////////////////////////////////////////////////////5//////////////////////////////////////////
        row++;
        String[] cData5_1 = new String[data5_1.size()];
        data5_1.toArray(cData5_1);
        String[] title5 = {"줄번호", "수탁기관기호", "위탁검사직접지급금", "처리코드","비고"};      
        int[] cellSize5 = {2,2,2,2,7};
        row = ex.setExcelData(title5, 0, cellSize5, row, false, sheet, styles.get("common"));
        // data5_1 is laid out five values per row, matching the five title5 headers.
        row = ex.mergeSelectCell(data5_1, 5, row,4,6,2, sheet, styles.get("cell"));
        row++;
        /////////////////////////////////////////////////////////6////////////////////////////////////////////
        String[] cData5_2 = new String[data5_2.size()];
        data5_2.toArray(cData5_2);
        String[] title6 = {"처방전발급번호", "줄번호", "조정횟수", "사유","비고(조정내역)"};      
        int[] cellSize6 = {2,2,2,2,7};
        row = ex.setExcelData(title6, 0, cellSize6, row, false, sheet, styles.get("common"));
        row = ex.mergeSelectCell(data5_2, 5, row,4,6,2, sheet,styles.get("cell"));
        // Sixteen columns are auto-sized first and then widened by 1300 width units. POI counts
        // width in 1/256 of a character, so 1300 is about five characters of padding.
        for(int i = 0 ; i<16; i++){
        	sheet.autoSizeColumn((short)i); //자동조절
            sheet.setColumnWidth(i, sheet.getColumnWidth(i)+(2*650));
        }
		// The stream is closed in finally so the file handle is released whether or not the write
		// succeeds.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            // The success dialog appears only after write returns; any IOException, including
            // failure to open the path, shows the failure dialog instead.
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			try {
				if (fileOut != null) {
					fileOut.close();					
				}
			} catch (IOException e) {
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}
}
