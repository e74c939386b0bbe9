/*
 * Drives a viewer for fixed-width records read from the files F040.1 to F040.5 in a folder given
 * to init, and exports one shown record set to an .xls sheet. init has the DAO index each file by
 * its leading number. A chain of getXxxList methods then fills seven key lists. Each method picks
 * the first value at its level to build the next level, and empties every lower list when its own
 * level comes up empty. The lists go to the form's combo boxes. loadForm filters each file's rows
 * by the chosen keys and passes them to the form's matching setForm method. getExmOrdNoList must
 * run before any lookup, because it fills the per-file key maps that every later scan reads.
 * saveExcelFile stands apart: it uses Apache POI to place label and value cells at hard-coded rows
 * and columns, then writes the workbook.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangCorrectReview080Frm;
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

public class RViewYoyangCorrectReview080Controller {
	private static final Logger logger = Logger.getLogger(RViewYoyangCorrectReview080Controller.class);
	/**
	 * Created eagerly and reachable only through getController, so every screen shares this one
	 * instance and its list, map and position fields.
	 */
	private static RViewYoyangCorrectReview080Controller conInstance = new RViewYoyangCorrectReview080Controller();
	
	//view
	private RViewYoyangCorrectReview080Frm form;
	
	//dao
	private SviewDAO dao;
	
	//Vector
	public Vector<String> exmnoList, ntcdteList, rcvnoList, dmdseqnoList, 
		corrnoList, corrseqnoList, specseqnoList;
	/**
	 * Holds the most recent row vector from the DAO; getListData and getChoiceData reassign it on
	 * every call.
	 */
	private Vector<String> tempList;
	
	/**
	 * One shared iterator field that every scan reassigns before its loop, so scans must run one
	 * after another and never nest.
	 */
	private Iterator<String> ite;
	//Map
	private HashMap<String, String> exmnoKeyMap1, exmnoKeyMap2, exmnoKeyMap3, exmnoKeyMap4, exmnoKeyMap5;
	
	//파일명
	String spFileName1 = "F040.1";
	/**
	 * Every dispatch reads the single character at index 5 of these names as a number from 1 to 5.
	 * Any other name falls to the default branch, which leaves the maps and fpos unchanged, and a
	 * non-digit there makes Integer.parseInt throw.
	 */
	String spFileName2 = "F040.2";
	String spFileName3 = "F040.3";
	String spFileName4 = "F040.4";
	String spFileName5 = "F040.5";
	
	//File position, folder path
	private String fpos;
	/**
	 * Static, so the folder given to the latest init is the one every later DAO call reads from.
	 */
	static String dir;
	
	//common ~ exam
	int exmordnoStrtPos = 3, exmordnoLen = 8; 
	/**
	 * The fields of file 1 lie back to back: number 3..11, date 11..19, receipt 19..26, sequence
	 * 26..29. A row shorter than 29 characters makes substring throw.
	 */
	int ntcdteStrtPos = 11, ntcdteLen = 8;
	int rcvnoStrtPos = 19, rcvnoLen = 7;
	int dmdseqnoStrtPos = 26, dmdseqnoLen = 3;
	
	//spec
	int exmordnoStrtPos2 = 0, exmordnoLen2 = 8;
	/**
	 * The other files use the same run of fields from offset 0, followed by corrno 26..36,
	 * corrseqno 36..42 and specseqno 42..47. A row scanned for the spec number therefore needs at
	 * least 47 characters.
	 */
	int ntcdteStrtPos2 = 8, ntcdteLen2 = 8;
	int rcvnoStrtPos2 = 16, rcvnoLen2 = 7;
	int dmdseqnoStrtPos2 = 23, dmdseqnoLen2 = 3;
	int corrnoStrtPos2 = 26, corrnoLen2 = 10;
	int corrseqnoStrtPos2 = 36, corrseqnoLen2 = 6;
	int specseqnoStrtPos2 = 42, specseqnoLen2 = 5;
	
	
	/**
	 * Private so that getController is the only way to reach the controller.
	 */
	private RViewYoyangCorrectReview080Controller(){}
	//Get Controller
	public static RViewYoyangCorrectReview080Controller getController(){
		
		return conInstance;
	}
	
	//excel 관련 작업
	private String excel;
	
		/**
	    * 초기 화면 구동 파일
	    * @param folderName main에서 경로 입력
	    */
	   public void init(String folderName) {
		   
		   // Each init discards the previous form and DAO and builds fresh ones, so a reopened
		   // screen starts without old state.
		   form = new RViewYoyangCorrectReview080Frm();
		   dao = new SviewDAO();
		   
		   dir = folderName;
		   // A fresh list keeps a second init from adding numbers to those of an earlier folder.
		   // The list is handed to each getSamPosKey call, and the size check below is how init
		   // learns whether any number was found.
		   exmnoList = new Vector<String>();
		   getExmOrdNoList();
		   if (exmnoList.size() > 0) {
			   // Starts the cascade from the first number found, which fills every lower list for
			   // the first value at each level.
			   getNtcNoList(exmnoList.firstElement());
		   }else {
			   // With no numbers found, the lower lists are still set to empty vectors so that the
			   // setComboList calls below never receive null.
			   ntcdteList = new Vector<String>();
			   rcvnoList = new Vector<String>();
			   dmdseqnoList = new Vector<String>();
			   corrnoList = new Vector<String>();
			   corrseqnoList = new Vector<String>();
			   specseqnoList = new Vector<String>();
		   }
		   
		   /*
		    * 각 no 조합
		    */
		   setComboListExmForm();
		   // Passes the key "0" to the form together with the lists the cascade just built.
		   setComboListSpecForm("0");
		   try {
			   // firstElement throws NoSuchElementException on an empty vector. That exception is
			   // caught just below, so a folder with no records still opens the form, only without
			   // loaded data.
			   loadForm(exmnoList.firstElement(), ntcdteList.firstElement(),
					   rcvnoList.firstElement(), dmdseqnoList.firstElement(), corrnoList.firstElement(),
					   corrseqnoList.firstElement(), specseqnoList.firstElement());
		   }catch (Exception e) {
			   logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		   }

		   // The form is shown last, after its combo lists and any loaded data are set.
		   form.viewForm();
	   }
	   /**
	    * 데이터에 있는 명령서 접수번호를 읽어 combobox에 심사차수번호로 뿌려줄 값을 세팅한다.
	    */
	   public void getExmOrdNoList() {
		   
		   // The files are scanned in order 1 to 5, so numbers appear in the combo in the order
		   // first met in that sequence, and a number found in several files is listed once at
		   // most if the DAO skips values already present.
		   searchExmNoList(spFileName1);
		   searchExmNoList(spFileName2);
		   searchExmNoList(spFileName3);
		   searchExmNoList(spFileName4);
		   searchExmNoList(spFileName5);
	   }

	   private void searchExmNoList(String filename) {
		   // The digit after the dot in the file name picks the file: index 5 of "F040.3" is '3'.
		   // Each result map is kept per file so later lookups can find where that file's records
		   // for a given number start.
		   switch (Integer.parseInt(filename.substring(5, 6))) {
		   case 1:
			   // File 1 keeps its number at offset 3; files 2 to 5 keep it at offset 0, so they
			   // share the second set of positions.
			   exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList) ;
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
		   case 5:
			   exmnoKeyMap5 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			   break;
		   default:
			   break;
		   }
	   }

	   /**
	    * 심사차수번호만 전달해서 콤보박스 구성.
	    */
	   public void setComboListExmForm() {
		   
		   // Only the top-level list goes here; the lower lists reach the form through
		   // setComboListSpecForm.
		   form.setComboList(exmnoList);
	   }
	   
	   /**
	    * 공통 콤보박스 변경시 3번째 명세서 정보를 전달받아 화면을 새로 뿌린다.
	    * 이때 화면을 뿌리기 위한 정보를 수집할때 사용할 키 정보를 전달받아서 각 데이터 설정시 참조로 활용한다.
	    * @param comkey 심사차수번호 변경시 전달 받을 키값. 정산 관련 정보를 가져오기 위해 필요하다.
	    */
	   public void setComboListSpecForm(String comkey) {
		   
		   // Sends all six lower lists at once, so it should follow a getXxxList call that has
		   // just rebuilt them.
		   form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList);
	   }
	   /**
	    * 명세서 작성일자 리스트를 가져온다.
	    * @param exmNo 심사차수번호
	    */
	   public void getNtcNoList(String exmNo) {
		   
		   // Rebuilt from scratch on every call, so picking another number never keeps dates from
		   // the previous one.
		   ntcdteList = new Vector<String>();
		   searchComboListSub(spFileName1, exmNo);
		   searchComboListSub(spFileName2, exmNo);
		   searchComboListSub(spFileName3, exmNo);
		   searchComboListSub(spFileName4, exmNo);
		   searchComboListSub(spFileName5, exmNo);
		   // The first date found becomes the default choice and drives the next level. Example:
		   // if the scans yield dates A then B, receipt numbers are gathered for A only.
		   if (ntcdteList.size() > 0) {
			   String ntcDte = ntcdteList.firstElement();
			   getRcvNoList(exmNo, ntcDte);
		   }else {
			   // No date means no lower keys, so each lower list is emptied and the combos never
			   // show values from an earlier choice.
			   rcvnoList = new Vector<String>();
			   dmdseqnoList = new Vector<String>();
			   corrnoList = new Vector<String>();
			   corrseqnoList = new Vector<String>();
			   specseqnoList = new Vector<String>();
		   }
	   }

	   /**
	    * 접수번호 구성
	    * @param exmNo 심사차수번호
	    * @param ntcDte 작성일자
	    */
	   public void getRcvNoList(String exmNo, String ntcDte) {
		   
		   // Same pattern as getNtcNoList, one level down: rebuild this list, take its first
		   // value, and either cascade or empty the lower lists.
		   rcvnoList = new Vector<String>();
		   
		   searchComboListSub(spFileName1, exmNo, ntcDte);
		   searchComboListSub(spFileName2, exmNo, ntcDte);
		   searchComboListSub(spFileName3, exmNo, ntcDte);
		   searchComboListSub(spFileName4, exmNo, ntcDte);
		   searchComboListSub(spFileName5, exmNo, ntcDte);
		   // The first receipt number found in file order becomes the default and drives the next
		   // level.
		   if (rcvnoList.size() > 0) {
			   String rcvNo = rcvnoList.firstElement();
			   getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		   }else {
			   dmdseqnoList = new Vector<String>();
			   corrnoList = new Vector<String>();
			   corrseqnoList = new Vector<String>();
			   specseqnoList = new Vector<String>();
		   }
	   }

	   /**
	    * 청구서일련번호 구성
	    * @param ntcDte 작성일자
	    * @param rcvNo 접수번호
	    */
	   public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		   
		   // Rebuilt per call, like the other levels, so an earlier receipt number's sequence
		   // values are dropped.
		   dmdseqnoList = new Vector<String>();
		   
		   searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		   searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		   searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		   searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		   searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo);
		   if (dmdseqnoList.size() > 0) {
			   String dmdseq = dmdseqnoList.firstElement();
			   getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		   }else {
			   corrnoList = new Vector<String>();
			   corrseqnoList = new Vector<String>();
			   specseqnoList = new Vector<String>();
		   }
	   }

	   /**
	    * 정정접수번호 구성
	    * @param ntcDte 작성일자
	    * @param rcvNo 접수번호
	    * @param dmdSeq 청구서일련번호
	    */
	   public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		   
		   corrnoList = new Vector<String>();
		   
		   // File 1 is skipped: its layout ends at the sequence field and holds no correction
		   // number, and the five-key scan reads only the second set of positions.
		   searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
		   searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		   searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		   searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq);
		   if (corrnoList.size() > 0) {
			   String corrNo = corrnoList.firstElement();
			   getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		   }else {
			   corrseqnoList = new Vector<String>();
			   specseqnoList = new Vector<String>();
		   }
	   }

	   /**
	    * 정정접수일련번호 구성
	    * @param ntcDte 작성일자
	    * @param rcvNo 접수번호
	    * @param dmdSeq 청구서일련번호
	    * @param corrNo 정정접수번호
	    */
	   public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		   
		   corrseqnoList = new Vector<String>();
		   
		   // Files 1 and 2 are skipped here, since only files 3 to 5 are read for the correction
		   // sequence and spec numbers in this cascade.
		   searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		   searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		   searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		   if (corrseqnoList.size() > 0) {
			   String corrSeqNo = corrseqnoList.firstElement();
			   getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		   }else {
			   specseqnoList = new Vector<String>();
		   }
	   }

	   /**
	    * 명세서일련번호 구성
	    * @param ntcDte 작성일자
	    * @param rcvNo 접수번호
	    * @param dmdSeq 청구서일련번호
	    * @param corrNo 정정접수번호
	    * @param corrSeqNo 정정접수일련번호
	    */
	   public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
		   
		   specseqnoList = new Vector<String>();
		   
		   // The last level. Nothing below it needs rebuilding, so no first element is picked.
		   searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		   searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		   searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
	   }
	   
	   /**
	    * Fetches a file's rows for one number, starting from the position recorded for that number
	    * in the file's key map. The result is also stored in tempList.
	    */
	   private Vector<String> getListData(String filename, String exmNo) {
		   
		   switch (Integer.parseInt(filename.substring(5, 6))) {
		   case 1:
			   // The map is null until getExmOrdNoList has run, which would throw here. get
			   // returns null when the number was never indexed for this file, and that null is
			   // passed on as fpos.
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
		   default:
			   break;
		   }
		   // The DAO is given the same offset and length the file was indexed with: 3 and 8 for
		   // file 1, 0 and 8 for the rest.
		   if (filename.substring(5, 6).equals("1")) {
			   tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		   }else {
			   tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		   }
		   return tempList;
	   }
	   
	   /**
	    * Collects the distinct dates of rows whose own number equals exmNo, appending them to
	    * ntcdteList in row order.
	    */
	   private void searchComboListSub(String filename, String exmNo) {
		   
		   Vector<String> listRowData = getListData(filename, exmNo);
		   String tempStr1; //작성일자
		   String firstExmNo;
		   ite = listRowData.iterator();
		   while (ite.hasNext()) {
			   String tempStr = ite.next();
			   if (filename.substring(5, 6).equals("1")) {
				   // File 1 rows carry the number and date at the first set of offsets; all other
				   // files use the second set.
				   firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				   tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			   }else {
				   firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				   tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			   }
			   // Each row's own number is checked again, so rows the DAO returns past the matching
			   // block add nothing.
			   if (exmNo.equals(firstExmNo)) {
				   // The contains check keeps each value once and in first-seen order. It is a
				   // linear search, so the cost grows with the square of the list length.
				   if(!ntcdteList.contains(tempStr1)) {
					   ntcdteList.add(tempStr1);
				   }
			   }
		   }
	   }
	   
	   /**
	    * Same scan, but a row must match both number and date before its receipt number is added
	    * to rcvnoList.
	    */
	   private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		   
		   Vector<String> listRowData = getListData(filename, exmNo);
		   String tempStr1; //작성일자
		   String tempStr2; //접수번호
		   String firstExmNo;
		   ite = listRowData.iterator();
		   while (ite.hasNext()) {
			   String tempStr = ite.next();
			   if (filename.substring(5, 6).equals("1")) {
				   firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				   tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				   tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			   }else {
				   firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				   tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				   tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			   }
			   if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)) {
				   if(!rcvnoList.contains(tempStr2)) {
					   rcvnoList.add(tempStr2);
				   }
			   }
		   }
	   }
	   
	   /**
	    * Adds the distinct claim sequence numbers of rows that match number, date and receipt
	    * number.
	    */
	   private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {
		   
		   Vector<String> listRowData = getListData(filename, exmNo);
		   String tempStr1; //작성일자
		   String tempStr2; //접수번호
		   String tempStr3; //청구서일련번호
		   String firstExmNo;
		   ite = listRowData.iterator();
		   while (ite.hasNext()) {
			   String tempStr = ite.next();
			   if (filename.substring(5, 6).equals("1")) {
				   firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				   tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				   tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				   tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			   }else {
				   firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				   tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				   tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				   tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			   }
			   if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)) {
				   if(!dmdseqnoList.contains(tempStr3)) {
					   dmdseqnoList.add(tempStr3);
				   }
			   }
		   }
	   }
	   /**
	    * Reads only the second set of positions, which is correct because getCorrNoList never
	    * passes file 1. The row must be at least 36 characters long.
	    */
	   private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
		   
		   Vector<String> listRowData = getListData(filename, exmNo);
		   String tempStr1; //작성일자
		   String tempStr2; //접수번호
		   String tempStr3; //청구서일련번호
		   String tempStr4; //정정접수번호
		   String firstExmNo;
		   
		   ite = listRowData.iterator();
		   while (ite.hasNext()) {
			   String tempStr = ite.next();
			   firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			   tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			   tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			   tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			   tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			   
			   // The correction number counts only when all four higher keys match, so one
			   // correction number under two sequences is kept apart.
			   if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) &&
					   dmdSeq.equals(tempStr3)) {
				   if(!corrnoList.contains(tempStr4)) {
					   corrnoList.add(tempStr4);
				   }
			   }
		   }
	   }
	   
	   /**
	    * Adds the distinct correction sequence numbers under all five higher keys; rows must reach
	    * offset 42.
	    */
	   private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
		   
		   Vector<String> listRowData = getListData(filename, exmNo);
		   String tempStr1; //작성일자
		   String tempStr2; //접수번호
		   String tempStr3; //청구서일련번호
		   String tempStr4; //정정접수번호
		   String tempStr5; //정정접수일련번호
		   String firstExmNo;
		   
		   ite = listRowData.iterator();
		   while (ite.hasNext()) {
			   String tempStr = ite.next();
			   firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			   tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			   tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			   tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			   tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			   tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			   
			   if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) &&
					   dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4)) {
				   if(!corrseqnoList.contains(tempStr5)) {
					   corrseqnoList.add(tempStr5);
				   }
			   }
		   }
	   }
	   
	   /**
	    * The deepest scan reads seven fields, so every row it sees must be at least 47 characters
	    * long.
	    */
	   private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
		   
		   Vector<String> listRowData = getListData(filename, exmNo);
		   String tempStr1; //작성일자
		   String tempStr2; //접수번호
		   String tempStr3; //청구서일련번호
		   String tempStr4; //정정접수번호
		   String tempStr5; //정정접수일련번호
		   String tempStr6; //명세서일련번호
		   String firstExmNo;
		   
		   ite = listRowData.iterator();
		   while (ite.hasNext()) {
			   String tempStr = ite.next();
			   firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			   tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			   tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			   tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			   tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			   tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2);
			   tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
			   
			   if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) &&
					   dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)) {
				   if(!specseqnoList.contains(tempStr6)) {
					   specseqnoList.add(tempStr6);
				   }
			   }
		   }
	   }
	   
	   /**
	    * 공통 콤보박스를 변경했을 때 구성되는 화면 데이터를 전달
	    * @param exmOrdno 심사차수번호
	    * @param ntcNo 작성일자
	    * @param rcvlNo 접수번호
	    * @param dmdSeqNo 청구서일련번호
	    * @param corrNo 정정접수번호
	    * @param corrSeqNo 정정접수일련번호
	    * @param specSeqNo 명세서일련번호
	    * @throws Exception 오류 처리
	    */
	   public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo) throws Exception {

		   // Fills all five form parts from one set of keys. Any exception raised while filtering
		   // escapes to the caller, as init expects; a failure inside a form setter is logged
		   // instead.
		   getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		   getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		   getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		   getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		   getChoiceData(spFileName5, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
	   }
	   
	   /**
	    * Picks the rows of one file that match the chosen keys, to the depth that file's layout
	    * holds, and passes them to that file's form part.
	    */
	   private void getChoiceData(String filename, String exmOrdno, String ntcNo, 
			   String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo) throws Exception {
		   
		   switch (Integer.parseInt(filename.substring(5, 6))) {
		   case 1:
			   // Uses the same per-file position lookup as getListData, so it too depends on
			   // getExmOrdNoList having filled the maps.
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
		   default:
			   break;
		   }
		   // A fresh vector for each file, so one part's rows never leak into another part.
		   Vector<String> listRowData = new Vector<String>();
		   if (filename.substring(5, 6).equals("1")) {
			   tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		   }else {
			   tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		   }
		   // Unlike the combo scans, the number is not checked again here; only the keys listed in
		   // each branch below are compared.
		   ite = tempList.iterator();
		   while (ite.hasNext()) {
			   String str = ite.next();
			   if (filename.substring(5, 6).equals("1")) {
				   // File 1 is matched on date, receipt and sequence only, since its layout ends
				   // there.
				   if(
						   ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen)) &&
						   rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen)) &&
						   dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))
						   ) {
					   
					   listRowData.add(str);
				   }
			   }else if(filename.substring(5, 6).equals("2")) {
				   // File 2 adds the correction number but stops before the correction sequence
				   // and spec numbers.
				   if(
						   ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2)) &&
						   rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) &&
						   dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) &&
						   corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2))
						   ) {
					   
					   listRowData.add(str);
				   }
			   }else {
				   // Files 3 to 5 must match all six keys below the number, down to the spec
				   // sequence number.
				   if(
						   ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2)) &&
						   rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2)) &&
						   dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2)) &&
						   corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2)) &&
						   corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2 + corrseqnoLen2)) && 
						   specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2))
						   ) {
					   
					   listRowData.add(str);
				   }
			   }
		   }
		   
		   // A failing form setter is logged and swallowed, so the other parts still load when one
		   // part fails.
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
			   default:
				   break;
			   }
		   }catch (Exception e) 
		   {
			   // Only the message is logged, without the stack trace.
			   logger.error("getChoiceData() Error Message : " + e.getMessage());
		   }
	   }

	/**
	 * The dir parameter hides the static SAM folder field and names the output folder. The data
	 * lists are read by index in step with their title arrays, so data2 and data3 need an entry at
	 * each of their titles' last indexes.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, ArrayList<String> data6,
			String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo) {
		
		FileOutputStream fileOut = null;		
		// The path is kept in the excel field and used as the target of the FileOutputStream
		// below.
		excel = new File(dir, fname +".xls").getAbsolutePath();
		//set cells
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		
		//excel export
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
			
		// An HSSF workbook with one sheet, so the output is the older binary .xls format.
		HSSFSheet sheet = wb.createSheet("요양급여비용 정산심사내역서(ver080)");
		//common row = 7
		String[] common = {"정산심사차수", "정산통보일자", "접수번호", "청구서일련번호", 
				"정산연번",	"정산일련번호", "명세서일련번호"};
		
		//진료내역 정산
		String[] title1 = {"서식번호", "요양기관기호", "지원코드",
				"심사차수", "청구번호", "묶음번호", "청구단위구분"
		};
		
		String[] title2 = {"심사구분", "통보자", "담당부", "담당자", 
				"정산담당자번호", "정산업무코드",	"정산업무명", "정산담당전화번호", 
				"본인부담환급금합계", "본인추가부담금합계", "의료급여비용총합계", "본인부담금합계", "대불금합계", "장애인의료비합계", "보장기관부담금합계", "보훈청구액합계", "심사결정액합계", "진료비총액합계", "위탁검사직접지급금합계", "약제상한차액합계", "수진자요양금여비용총액합계"
				, "수급권확인대상건수합계", "건수합계", "본인부담환급금합계", "본인추가부담금합계", "의료급여비용총합계", "본인부담금합계", "대불금합계", "장애인의료비합계", "보장기관부담금합계", "보훈청구액합계", "심사결정액합계", "진료비총액합계", "위탁검사직접지급금합계", "결정차액합계", "약제상한차액합계", "수진자요양금여비용총액합계"
				, "수급권학인대상건수합계", "건수합계", "정산심사결과인정(조정)금액합계", "약제상한차액인정(조정)금액합계", "정산심사결과인정(조정)건수합계", "참고란"
		};
		
		String[] title3 = {"수진자성명", "수진자주민등록번호", "세대주성명", "보장기관기호", "진료형태", "의료급여종별구분", "구분", "보장시설기호", "공상등구분", "본인부담코드", "정액정율구분", "진료개시일", 
				"특정기호", "상병분류기호", "조정합계I", "조정합계II", "본인부담환급금", "본인추가부담금", "특수장비총액", "100/100본인부담총액", "비급여총액", "의료급여비용총액",
				"본인부담금", "대불금", "장애인의료비", "보장기관부담금", "진료비총액", "보훈청구액", "결정금액", "위탁검사직접지급금", "약제상한차액총액", "수진자요양급여비용총액",
				 "입원일수(내원일수)", "요양급여일수", "처방횟수", "직접조제횟수", "공상등구분", "본인부담구분코드", "특정기호", "본인부담환급금", "본인추가부담금", "특수장비총액",
				 "100/100본인부담총액", "비급여총액", "의료급여비용총액", "본인부담금", "대불금", "장애인의료비", "보장기관부담금", "진료비총액", "보훈부담금", "결정금액", "위탁검사직접지급금", "결정금액", 
				 "약제상한차액총액", "수진자요양급여비용총액", "입원일수(내원일수)", "요양급여일수", "처방횟수", "직접조제횟수", "명일련비고사항"
		};
		
		String[] title4_1 = {"줄", "조정사유", "조정상세사유", "I,II구분", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "인정금액", "조정금액", "상한가","약제상한차액인정금액", "약제상한차액조정금액", "관련근거"};
		String[] title4_2 = {"줄", "조정사유", "조정상세사유", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "인정금액", "조정금액", "상한가","약제상한차액인정금액", "약제상한차액조정금액", "정산심결비고(조정사유내역)"};
		String[] title4_3 = {"줄", "수탁기관기호", "위탁검사직접지급금", "처리코드", "비고"};
		
		//title
		HSSFRow titleRow = sheet.createRow(0);
		// Row 0 holds fname as the title, merged across columns 0 to 14, the width the sections
		// below mostly fill.
		titleRow.setHeightInPoints(35f);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		
		//common part
		for(int i=0; i<common.length; i++) {
			// Labels go in even columns with their values in the odd column to the right. Example:
			// i=2 puts the receipt label in column 4 and rcvNo in column 5.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}
			ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
			ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
			ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
			ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
			ex.setText(ex.getCell(sheet, 1, 9), corrNo);
			ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);
			ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);
		//진료내역 정산 part
		int row = 3, p =0, pos=0;
		// Each field is two columns wide except index 1, which is three. pos runs 0, 2, 5, 7, 9,
		// 11, 13 and ends at 15, matching the 15-column title.
		for(int i=0; i<title1.length; i++) {
			int index = 2;
			// The label goes in the row, and its value in the row below, with both rows merged
			// across the same span.
			if (i==1) index=3;
			ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
			for(int j=0; j<index; j++) {
				ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos+(index-1)));
			sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, pos, pos+(index-1)));
			pos +=index;
		}
		
		// Leaves a gap of one empty row between sections; drawing starts again from p, not pos.
		row += 3;
		//진료내역 심사결정 part
		for(int i=0; i<title2.length; i++) {
			// Indexes 8 and 23 open the previous and settled decision blocks, three rows lower,
			// with a caption written in the row just above.
			if(i==8) {
				row +=3; p=0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 이전심사결정");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==23) {
				row +=3; p=0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 정산심사결정");
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==16 || i==29 || i==36) {
				row +=2; p=0;
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==3 || i==17 || i==20 || i==24 || i==25 || i==26 || i==28 || i==31 || i==32 || i==39 || i==40 || i ==41) {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==title2.length-1) {
				row +=2; p=0;
				ex.setText(ex.getCell(sheet, row, p), title2[i]);
				for(int idx=0; idx<2; idx++) {
					ex.getCell(sheet, row+idx, p).setCellStyle(styles.get("common"));
					for(int j=1; j<15; j++) ex.getCell(sheet, row+idx, p+j).setCellStyle(styles.get("cell3"));;
				}
				ex.setText(ex.getCell(sheet, row, p+1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+14));

			}else {
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}
		}
		
		//진료내역 명일련 part
		row += 3;
		// Same layout scheme as the block above, with its own break indexes: captions at 8 and 36,
		// plain line breaks at 16, 22, 29 and 44.
		for(int i=0; i<title3.length; i++) {
			if(i==8) {
				row +=3;p=0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 이전심사결정");
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==36) {
				row +=3;p=0;
				ex.setText(ex.getCell(sheet, row-1, p), " * 정산심사결정");
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==16 || i==22 || i==29 || i==44) {
				row +=2; p=0;
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}else if(i==17 || i==20 || i==21 || i==25 || i==26 || i==30 || i==31) {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
				p +=3;
			}else if(i==title3.length-1) {
				row +=2; p=0;
				ex.setText(ex.getCell(sheet, row, p), title3[i]);
				for(int idx=0; idx<2; idx++) {
					ex.getCell(sheet, row+idx, p).setCellStyle(styles.get("common"));
					for(int j=1; j<15; j++) ex.getCell(sheet, row+idx, p+j).setCellStyle(styles.get("cell3"));
				}
				ex.setText(ex.getCell(sheet, row, p+1), data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+14));
			}else {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p +=2;
			}
		}
		
		// The detail part has fixed headers followed by a variable number of data rows, so the
		// helpers below return the next free row.
		row +=3;
		ex.setText(ex.getCell(sheet, row, 0), "* 이전심사결정");
		row++;
		for (int i=0; i<title4_1.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title4_1[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		// The 15 passed here matches the 15 headers of title4_1 written in columns 0 to 14.
		row = ex.makeCell(data4, 15, row, sheet, styles.get("cell"));
		row++;
		
	    ex.setText(ex.getCell(sheet, row, 0), "* 정산심사결정");
	    row++;
	    for(int i=0; i<title4_2.length; i++) {
	    	// The last of the 14 headers is merged over columns 13 and 14, so this header row also
	    	// spans 15 columns.
	    	if (i==title4_2.length-1) {
	    		ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				for(int j=0; j<2; j++) {
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+1));
	    	}else {
	    		ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
	    		ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
	    	}
	    	
		}
	    row++;
	    // Passes 14 as the field count, one per title4_2 header.
	    row = ex.mergeSelectCell(data5, 14, row, 13, 1, 1, sheet, styles.get("cell"));
	    
	    row++;
	    // The first four headers each span two columns (0-1, 2-3, 4-5, 6-7), and the last, at
	    // column 8, spans seven (8-14), for 15 columns in all.
	    for (int i=0; i<title4_3.length; i++) {
	    	if (i==title4_3.length-1) {
	    		ex.setText(ex.getCell(sheet, row, i*2), title4_3[i]);
	    		for(int j=0; j<7; j++) ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+6));
	    	}else {
	    		ex.setText(ex.getCell(sheet, row, i*2), title4_3[i]);
	    		ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				for(int j=0; j<2; j++) {
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
	    	}
	    	
		}
	    row++;
	    // Passes 5 as the field count, one per title4_3 header; the returned row is the next free
	    // one.
	    row = ex.mergeSelectCell(data6, 5, row, 4, 6, 2, sheet, styles.get("cell"));
	    row++;
		
		//저장 부분
		try {
			// Overwrites any file already at that path.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			// The success dialog appears only after the write returns without an IOException.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
    	} catch(IOException e) {
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
        	logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
    		// Closing is attempted in finally whether or not the write failed; a failed close is
    		// logged and not shown to the user.
    		if (fileOut != null) {
    			try {fileOut.close();} catch(IOException e) {logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");}
    		}
		}
		
	}

}
