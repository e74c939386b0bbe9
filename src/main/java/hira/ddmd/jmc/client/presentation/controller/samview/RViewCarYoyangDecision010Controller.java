/*
 * Browses three fixed-width text files, N130.1, N130.2 and N130.3, in one folder, and exports a
 * selection to an Excel sheet. init builds the exmno list from all three files. A cascade of
 * get*List methods then fills five dependent lists, each narrowed by the values above it and
 * started from the first entry of the level above. loadForm filters each file's records by the
 * full key and hands the matches to the form, one setter per file. File 1 keeps its key fields
 * from offset 33, while files 2 and 3 keep them from offset 0 and add a corrno field. The DAO,
 * folder, key maps and lists are shared state that init must set before any other call.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewCarYoyangDecision010Frm;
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

public class RViewCarYoyangDecision010Controller {
	private static final Logger logger = Logger.getLogger(RViewCarYoyangDecision010Controller.class);
	/**
	 * Eager singleton: one instance is built when the class loads and getController returns it, so
	 * all callers share its lists, maps and form.
	 */
	private static RViewCarYoyangDecision010Controller conInstance = new RViewCarYoyangDecision010Controller();
	private RViewCarYoyangDecision010Controller(){};
	
	public static RViewCarYoyangDecision010Controller getController(){
		return conInstance;
	}
	
	/**
	 * init replaces this with a fresh form, so this first instance is used only by calls made
	 * before init.
	 */
	private RViewCarYoyangDecision010Frm form = new RViewCarYoyangDecision010Frm();
	private SviewDAO dao;
	/**
	 * There is one list per key level. The cascade methods assign new Vectors rather than clearing
	 * them, so anyone holding an older reference keeps its old contents. New lists reach the form
	 * only through setComboListSpecForm.
	 */
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList;
	public Vector<String> fomtpList;
	public Vector<String> rcvnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> corrnoList;
	/**
	 * Scratch state shared by every search: tempList holds the last DAO result and ite walks it,
	 * and both are read only within the call that set them.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * One map per file from an exmno to the position string the DAO returned. searchExmNoList
	 * fills them, and they are read before every record fetch.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	
	/**
	 * The file type is taken from the character at index 5: "N130.2".substring(5,6) is "2", and
	 * that picks the layout and key map throughout.
	 */
	String spFileName1 = "N130.1";
	String spFileName2 = "N130.2";
	String spFileName3 = "N130.3";
	
	/**
	 * The position found for the current exmno and file, passed straight to getPosEndData.
	 */
	private String fpos;
	/**
	 * Static, so every instance shares it. init sets it, and it is the folder for all three files.
	 */
	static String dir;

	/**
	 * Layout of file 1 records as a start offset and length per key field. For example, exmno is
	 * substring(33, 41) and dmdseqno is substring(60, 63), so a record shorter than 63 characters
	 * throws StringIndexOutOfBoundsException when parsed.
	 */
	int exmordnoStrtPos = 33;
	int exmordnoLen = 8;
	int ntcdteStrtPos = 41;
	int ntcdteLen = 8;
	int fomtpStrtPos = 49;
	int fomtpLen = 4;
	int rcvnoStrtPos = 53;
	int rcvnoLen = 7;
	int dmdseqnoStrtPos = 60;
	int dmdseqnoLen = 3;
	
	/**
	 * Layout shared by files 2 and 3: the same fields packed from offset 0, plus corrno at 30..39,
	 * so these records need at least 40 characters.
	 */
	int exmordnoStrtPos2 = 0;
	int exmordnoLen2 = 8;
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;
	int fomtpStrtPos2 = 16;
	int fomtpLen2 = 4;
	int rcvnoStrtPos2 = 20;
	int rcvnoLen2 = 7;
	int dmdseqnoStrtPos2 = 27;
	int dmdseqnoLen2 = 3;
	int corrnoStrtPos2 = 30;
	int corrnoLen2 = 10;
	
	private String excel;
	/**
	 * Must run before any other method, because it creates the DAO, sets dir and loads the key
	 * maps that every later lookup reads.
	 */
	public void init(String folderName) {
		
		form = new RViewCarYoyangDecision010Frm();
		dao = new SviewDAO();
		dir = folderName;
		
		exmnoList = new Vector<String>();
		getExmOrdNoList();

		// With no exmno the cascade cannot start, so every dependent list is set empty instead of
		// staying null or holding values from an earlier init.
		if(exmnoList.size() > 0){
			getNtcNoList(exmnoList.firstElement());
		}else{
			ntcdteList = new Vector<String>();
			fomtpList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
		// The lists are sent to the form before loadForm, so they are set even when loadForm
		// throws below.
		setComboListExmForm();
		setComboListSpecForm("0");

		// On an empty list other than corrnoList firstElement throws NoSuchElementException; it is caught and logged, so
		// the form still opens, just without data.
		try{
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), fomtpList.firstElement(), 
					rcvnoList.firstElement(), dmdseqnoList.firstElement(), corrnoList.isEmpty() ? "" : corrnoList.firstElement());
		}catch(Exception e){
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		// The form is shown whether or not loading succeeded.
		form.viewForm();
		
	}
	
	public void getExmOrdNoList()
	{

		// All three files add into the same exmnoList, in file order, and each call stores that
		// file's key map.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
	}
	
	private void searchExmNoList(String filename) {
		// File 1 uses its own offsets. Files 2 and 3 share the second layout but keep separate key
		// maps, one per file.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1:
			exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList); 	
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 3: 
			exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		}
	}
	
	public void setComboListExmForm(){
		form.setComboList(exmnoList);
	}
	
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, ntcdteList, fomtpList, rcvnoList, dmdseqnoList, corrnoList);
	}
	
	/**
	 * Top of the cascade: it rebuilds ntcdteList for exmNo, then each level calls the next with
	 * the first value of its own list. For example, exmno A whose first ntcdte is D recomputes
	 * fomtp for (A, D), then rcvno for the first fomtp, and so on down to corrnoList.
	 */
	public void getNtcNoList(String exmNo)
	{
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);

		if(ntcdteList.size() > 0)
		{
			String ntcDte = ntcdteList.firstElement();
			getFomNoList(exmNo, ntcDte);
		}
		else
		{
			// An empty level empties every list below it, so none keeps values from a previous
			// exmno.
			fomtpList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
	}
	
	/**
	 * Same pattern one level down. Called alone, it refreshes fomtp and the levels under it while
	 * keeping the chosen exmno and ntcdte.
	 */
	public void getFomNoList(String exmNo, String ntcDte)
	{
		fomtpList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		
		if(fomtpList.size() > 0)
		{
			String fomtp = fomtpList.firstElement();
			getRcvNoList(exmNo, ntcDte, fomtp);
		}
		else
		{
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
	}
	
	public void getRcvNoList(String exmNo, String ntcDte, String fomTp)
	{
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, fomTp);
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp);
		
		if(rcvnoList.size() > 0)
		{
			String rcvNo = rcvnoList.firstElement();
			getDmdNoList(exmNo, ntcDte, fomTp, rcvNo);
		}
		else
		{
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
		}
	}
	
	public void getDmdNoList(String exmNo, String ntcDte, String fomTp, String rcvNo)
	{
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, fomTp, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo);
		
		if(dmdseqnoList.size() > 0)
		{
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, fomTp, rcvNo, dmdseq);
		}
		else
		{
			corrnoList = new Vector<String>();
		}
	}
	
	/**
	 * Bottom level: only files 2 and 3 are searched, since only their layout has a corrno field,
	 * and nothing chains further.
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String fomTp, String rcvNo, String dmdSeq)
	{
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, fomTp, rcvNo, dmdSeq);
	}
	
	/**
	 * Looks up this file's fpos for exmNo and fetches the file's records through the DAO with that
	 * file's exmno offset and length. The Vector returned is the shared tempList, so it is
	 * iterated before the next fetch.
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1: 
			fpos = exmnoKeyMap1.get(exmNo);
			break;
		case 2: 
			fpos = exmnoKeyMap2.get(exmNo);
			break;
		case 3: 
			fpos = exmnoKeyMap3.get(exmNo);
			break;
		}
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		}else{
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
		return tempList;
	}

	/**
	 * Collects the distinct ntcdte values of records whose exmno equals exmNo, in first-seen
	 * order. Each record's exmno is compared again, so only exact matches count.
	 */
	private void searchComboListSub(String filename, String exmNo) {
		String tempStr, firstExmNo, tempStr1;
		Vector<String> listRowData = getListData(filename, exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			}
			// The contains check keeps duplicates out across all three files, since each file adds
			// into the same list in turn.
			if(exmNo.equals(firstExmNo) && !ntcdteList.contains(tempStr1)){
				ntcdteList.add(tempStr1);
			}
		}
	}
	
	/**
	 * Adds fomtp values of records matching both exmNo and ntcDte. The later overloads each add
	 * one more key in the same way.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		String tempStr, firstExmNo, tempStr1, tempStr2;
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
			}
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)){
				if(!fomtpList.contains(tempStr2)){
					fomtpList.add(tempStr2);
					
				}
			}
		}
	}
	
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp) {
		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3;
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen);
				tempStr3 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
				tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && fomTp.equals(tempStr2) ){
				if(!rcvnoList.contains(tempStr3)){
					rcvnoList.add(tempStr3);
					
				}
			}
		}
	}
	
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp, String rcvNo) {
		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4;
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen);
				tempStr3 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr4 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
				tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr4 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& fomTp.equals(tempStr2) && rcvNo.equals(tempStr3)){
				if(!dmdseqnoList.contains(tempStr4)){
					dmdseqnoList.add(tempStr4);
					
				}
			}
		}
	}
	
	/**
	 * Always parses with the second layout, which fits only because getCorrNoList calls it for
	 * files 2 and 3. Passing N130.1 here would read file 1 records at file 2 offsets.
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String fomTp, String rcvNo, String dmdSeq) {
		String tempStr, firstExmNo, tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;
		Vector<String> listRowData = getListData(filename, exmNo);

		ite = listRowData.iterator();
		while(ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			tempStr2 = tempStr.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2);
			tempStr3 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			tempStr4 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			tempStr5 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& fomTp.equals(tempStr2) && rcvNo.equals(tempStr3) && dmdSeq.equals(tempStr4)){
				if(!corrnoList.contains(tempStr5)){
					corrnoList.add(tempStr5);
					
				}
			}
		}
	}

	/**
	 * Exceptions from fetching or parsing reach the caller, so init's catch sees them. Errors from
	 * the form setters are logged inside getChoiceData instead.
	 */
	public void loadForm(String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) 
			throws Exception 
	{
		getChoiceData(spFileName1, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, fomlNo, rcvNo, dmdSeqNo, corrqNo);
	}
	
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, 
								String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) throws Exception {
		String str;
		// Same per-file key map lookup as getListData.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1: 
			fpos = exmnoKeyMap1.get(exmOrdno);
			break;
		case 2: 
			fpos = exmnoKeyMap2.get(exmOrdno);
			break;
		case 3: 
			fpos = exmnoKeyMap3.get(exmOrdno);
			break;
		}
		Vector<String> listRowData = new Vector<String>();
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		}else{
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		
		ite = tempList.iterator();
		while(ite.hasNext()) {
			str = ite.next();
			
			// File 1 records match on four keys, since file 1 has no corrno and corrqNo is ignored
			// for it. Files 2 and 3 also require corrqNo, so the "" that init passes for an empty
			// corrnoList never equals their 10-character field.
			if(filename.substring(5, 6).equals("1")){
				if(ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen))
						&& fomlNo.equals(str.substring(fomtpStrtPos, fomtpStrtPos + fomtpLen))
						&& rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen)))	listRowData.add(str);
			}else{
				if(ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2))
						&& fomlNo.equals(str.substring(fomtpStrtPos2, fomtpStrtPos2 + fomtpLen2))
						&& rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& corrqNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2 + corrnoLen2)))	listRowData.add(str);
			}
		}
		// Each file's matches go to that file's form setter, even when empty. A failing setter is
		// logged, so loadForm still goes on to the remaining files.
		try {
			switch(Integer.parseInt(filename.substring(5,6))){
			case 1: 
				form.setForm1(listRowData);
				break;
			case 2: 
				form.setForm2(listRowData);
				break;
			case 3: 
				form.setForm3(listRowData);
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * The dir parameter hides the static dir field, so the file goes to the given folder, not
	 * necessarily the one init read. For example, dir "out" and fname "r1" give the absolute path
	 * of out/r1.xls.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3
			, String exmOrdno, String ntcNo, String fomlNo, String rcvNo, String dmdSeqNo, String corrqNo) {
		excel = new File(dir, fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("이의제기(정산심사) 결과통보서(ver.010)");
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0,0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0..12: the same 13 columns that each block's cell sizes add up
		// to and that the width loop at the end adjusts.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));
		
		// row_num is passed through every helper call, and each call returns the next free row.
		// The bare increments leave one blank row between blocks.
		int row_num = 1;
		
		String[] common = {"정산심사차수", "정산통보일자", "서식구분"
				, "접수번호", "청구서일련번호", "정산연번"};
		
		String[] common_data = {exmOrdno, ntcNo, fomlNo
				, rcvNo, dmdSeqNo, corrqNo};
		int[] commonSize = {1,1,1,1,1,1};
		row_num = ex.setExcelRowData(common, common_data, 0, commonSize, row_num, 1, sheet, styles);
		row_num++;
		
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		String[] title1_sub1 = {"보험회사등(코드)", "의료기관기호", "의료기관명칭", "심사차수", "청구번호", "보험자종별구분"};
		// 2+2+3+2+2+2 = 13 columns, matching the merged title.
		int[] cellSize1_sub1 = {2, 2, 3, 2, 2, 2};
		row_num = ex.setExcelData(title1_sub1, 0, cellSize1_sub1, row_num, false, sheet, styles.get("common"));
		row_num = ex.setExcelData(cData1, 0, cellSize1_sub1, row_num, false, sheet, styles.get("cell"));
		
		String[] title1_2 = {"통보자"};
		int[] cellSize1_2 = {12};
		// The offsets 6 and 7 come right after the six header columns above. cData2 below follows
		// the same pattern with eight columns and offsets 8 and 9.
		row_num = ex.setExcelRowData(title1_2, cData1, 6, cellSize1_2, row_num, 1, sheet, styles);
		
		String[] title1_3 = {"안내사항"};
		int[] cellSize1_3 = {12};
		row_num = ex.setExcelRowData(title1_3, cData1, 7, cellSize1_3, row_num, 4, sheet, styles);
		
		row_num++;
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2_sub2 = {"문서번호", "문서완료일자", "담당부", "담당자", "담당자 전화번호", "정산심사 진료비총액 결정차액 합계", "정산심사 환자납부총액 결정차액 합계", "정산심사결정차액 합계"};
		// 1+1+2+1+1+2+2+3 = 13 columns.
		int[] cellSize2_sub2 = {1, 1, 2, 1, 1, 2, 2, 3};
		row_num = ex.setExcelData(title2_sub2, 0, cellSize2_sub2, row_num, false, sheet, styles.get("common"));
		row_num = ex.setExcelData(cData2, 0, cellSize2_sub2, row_num, false, sheet, styles.get("cell"));
		
		String[] title2_2 = {"관련근거"};
		int[] cellSize2_2 = {12};
		row_num = ex.setExcelRowData(title2_2, cData2, 8, cellSize2_2, row_num, 1, sheet, styles);
		
		String[] title2_3 = {"참조란"};
		int[] cellSize2_3 = {12};
		row_num = ex.setExcelRowData(title2_3, cData2, 9, cellSize2_3, row_num, 4, sheet, styles);
		
		row_num++;
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		String[] title3_sub3 = {"명세서일련번호", "사고접수번호", "환자성명", "정산심사 진료비총액 결정차액", "정산심사 환자납부총액 결정차액", "정산심사결정차액", "정산심사결정액 Ⅰ항", "정산심사결정액 Ⅱ항", "결정내용"};
		// Eight single columns plus 5 for the last make 13.
		int[] cellSize3_sub3 = {1, 1, 1, 1, 1, 1, 1, 1, 5};
		row_num = ex.setExcelData(title3_sub3, 0, cellSize3_sub3, row_num, false, sheet, styles.get("common"));
		row_num = ex.setExcelData(cData3, 0, cellSize3_sub3, row_num, true, sheet, styles.get("cell"));

		// POI widths are in 1/256 of a character, so the extra 1000 adds about four characters to
		// each auto-sized column.
		for(int i=0; i<13; i++){
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}
		
		// The stream is closed in finally whether or not the write succeeded. A write failure
		// shows an error message and is logged, and only a successful write shows the success
		// message.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}
		catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}
		finally {
			if(fileOut!= null) {
				try {
					fileOut.close();
				}
				catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
