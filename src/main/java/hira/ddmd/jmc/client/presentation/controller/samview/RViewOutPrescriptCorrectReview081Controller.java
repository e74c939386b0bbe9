/*
 * Drives a viewer for a settlement review statement stored in four fixed-width text files, F070.1
 * to F070.4, in the folder given to init. init gets a position map of exam order numbers for each
 * file from the DAO. It then fills eight cascading selection lists, each narrowed by the first
 * value of the list above it, and passes them to the form before loading every file's matching
 * rows into it. The lists, the position maps, the static dir and the scratch fields fpos, tempList
 * and ite are shared state, so init must run before any list, load or selection method.
 * saveExcelFile separately lays out the given values as an 18-column .xls sheet.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptCorrectReview081Frm;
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
 * 원외처방약제비 정산 심사내역서 열람
 */

public class RViewOutPrescriptCorrectReview081Controller {
	private static final Logger	logger	= Logger.getLogger(RViewOutPrescriptCorrectReview081Controller.class);

	/**
	 * Created eagerly; the private constructor makes getController the only way in, so every
	 * caller shares the same lists, maps and form.
	 */
	private static RViewOutPrescriptCorrectReview081Controller	conInstance	= new RViewOutPrescriptCorrectReview081Controller();

	private RViewOutPrescriptCorrectReview081Controller() {

	}

	public static RViewOutPrescriptCorrectReview081Controller getController() {
		return conInstance;
	}


	/**
	 * Replaced by a fresh form on every init call, so a newly opened folder starts from an unused
	 * form instance.
	 */
	private RViewOutPrescriptCorrectReview081Frm			form					= new RViewOutPrescriptCorrectReview081Frm();
	/**
	 * Assigned only in init; any search or load run before init reaches a null dao.
	 */
	private SviewDAO				dao;


	/**
	 * One selection list per key field, filled with no duplicates in the order rows are read. Each
	 * list below exmnoList is replaced by a new Vector whenever a level above it is recomputed;
	 * exmnoList itself is recreated only by init.
	 */
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;		// 접수번호
	public Vector<String>dmdseqnoList;	// 청구서일련번호
	public Vector<String>corrnoList;
	public Vector<String>corrseqnoList;
	public Vector<String>specseqnoList;
	public Vector<String>prscpnoList;

	/**
	 * Scratch holders reused by every search and load; each call replaces them before iterating,
	 * so they hold nothing meaningful between calls.
	 */
	private Vector<String> tempList;
	
	private Iterator<String> ite;

	/**
	 * One map per file, keyed by exam order number. The stored value is handed back to
	 * getPosEndData as the position key when that file's rows are read.
	 */
	private HashMap<String, String>				exmnoKeyMap1;
	private HashMap<String, String>	exmnoKeyMap2;
	private HashMap<String, String>	exmnoKeyMap3;
	private HashMap<String, String>	exmnoKeyMap4;

	/**
	 * The character at index 5 of each name is parsed to choose the position map, the record
	 * layout and the form section, e.g. "F070.3".substring(5, 6) is "3". A name without a digit
	 * there would make the Integer.parseInt switches throw NumberFormatException.
	 */
	String spFileName1			= "F070.1";
	String spFileName2			= "F070.2";
	String spFileName3			= "F070.3";
	String spFileName4			= "F070.4";

	
	/**
	 * Position key of the file currently being read, overwritten by each getListData and
	 * getChoiceData call. It is null when the exam number is absent from that file's map, since
	 * HashMap.get returns null for a missing key.
	 */
	private String fpos;
	/**
	 * Static, so it is shared by every use of the class; init sets it and every DAO read passes
	 * it.
	 */
	static String dir;

	
	
	
	/**
	 * Record layout for F070.1, as zero-based substring starts. The exam order number is at 3 to
	 * 10, the notice date at 11 to 18, the receipt number at 19 to 25 and the claim sequence at 26
	 * to 28. Each field starts where the previous one ends (3+8=11, 11+8=19, 19+7=26), so a row
	 * shorter than 29 characters makes substring throw StringIndexOutOfBoundsException.
	 */
	int exmordnoStrtPos 		= 3;	// 심사차수번호
	int exmordnoLen				= 8;
	int ntcdteStrtPos			= 11 ;	// 통보일자
	int ntcdteLen				= 8;
	int rcvnoStrtPos			= 19;	// 접수번호
	int rcvnoLen				= 7;
	int dmdseqnoStrtPos			= 26;	// 청구서 일련번호
	int dmdseqnoLen				= 3;

	
	/**
	 * Layout for F070.2 to F070.4: the same four fields start at 0 and end at 26, where the extra
	 * correction fields begin. The full key runs to 47+13=60 characters. F070.2 rows are cut only
	 * up to the correction number (36), F070.3 up to the spec sequence (47), F070.4 up to the
	 * prescription number (60).
	 */
	int exmordnoStrtPos2 	= 0;	// 심사차수번호
	int exmordnoLen2		= 8;
	int ntcdteStrtPos2		= 8 ;	// 통보일자
	int ntcdteLen2			= 8;
	int rcvnoStrtPos2		= 16;	// 접수번호
	int rcvnoLen2			= 7;
	int dmdseqnoStrtPos2	= 23;	// 청구서 일련번호
	int dmdseqnoLen2		= 3;
	
	int corrnoStrtPos2		= 26;	// 추가조정자료생성번호
	int corrnoLen2			= 10;
	int corrseqnoStrtPos2	= 36;	// 추가조정자료일련번호
	int corrseqnoLen2		= 6;
	int specseqnoStrtPos2	= 42;	// 진료내역일련번호
	int specseqnoLen2		= 5;
	int prscpgrntnoStrtPos2	= 47;	// 처방전발급번호
	int prscpgrntnoLen2		= 13;
	

	/**
	 * 원외처방임의조정 정산 심사내역서
	 * @param folderName
	 */
	public void init(String folderName){
		
		// The form and DAO are renewed and the static dir is pointed at folderName before any file
		// is read, because every DAO call below passes dir.
		form = new RViewOutPrescriptCorrectReview081Frm();
		dao = new SviewDAO();
		dir = folderName;

		// Created once here; the same Vector is passed to all four getSamPosKey calls, so whatever
		// each call adds to it accumulates in one list.
		exmnoList 			= new Vector<String>();	// 정산심사차수번호
		getExmOrdNoList();

		// With at least one exam number the cascade descends from the first one, and every path
		// through it assigns all seven lower lists. Otherwise the seven lists are emptied here, so
		// the form and the firstElement calls below never see a previous folder's values.
		if(exmnoList.size() > 0)
		{
			getNtcDteList(exmnoList.firstElement());
		}
		else
		{
			ntcdteList 		= new Vector<String>();	// 통보일자
			rcvnoList 		= new Vector<String>();	// 접수번호
			dmdseqnoList 	= new Vector<String>();	// 청구서일련번호
			
			corrnoList		= new Vector<String>();	// 추가조정자료생성번호
			corrseqnoList	= new Vector<String>();	// 추가조정자료일련번호
			specseqnoList	= new Vector<String>();	// 진료내역일련번호
			prscpnoList		= new Vector<String>();	// 처방전발급번호
		}
		
		// The key "0" is passed through unchanged with the seven lower lists; its meaning is left
		// to the form.
		setComboListExmForm();
		
		setComboListSpecForm("0");
		// Loads the first combination of every list. If any list is empty, firstElement throws
		// NoSuchElementException while the arguments are still being evaluated, so loadForm never
		// starts and no file is loaded. For example, when no F070.4 row matches, prescription list
		// is empty and even F070.1 is not shown. The catch logs the error and the form is still
		// displayed.
		try 
		{
			loadForm(exmnoList.firstElement()	// 정산심사차수번호
					,ntcdteList.firstElement()	// 통보일자
					,rcvnoList.firstElement()	// 접수번호
					,dmdseqnoList.firstElement()	// 청구서일련번호
					,corrnoList.firstElement()	// 추가조정자료 생성번호
					,corrseqnoList.firstElement()// 추가조정자료 일련번호
					,specseqnoList.firstElement()// 진료내역 일련번호
					,prscpnoList.firstElement());	// 처방전 발급번호
		} 
		catch (Exception e) 
		{
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		
		// Runs whether or not loading succeeded.
		form.viewForm();
	}

	
	/**
	 * 각 파일에서 정산심사차수번호 목록과 위치 키를 읽는다.
	 */
	public void getExmOrdNoList()
	{
		// Each file is scanned with its own layout, and searchExmNoList stores the returned map in
		// that file's own field.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		
	}
	
	private void searchExmNoList(String filename)
	{
		// F070.1 is scanned with its exam number at offset 3, length 8; the other three files at
		// offset 0, length 8. Each call replaces that file's previous map, and a digit outside 1
		// to 4 leaves all maps unchanged.
		switch(Integer.parseInt(filename.substring(5, 6)))
		{
		case 1:
			exmnoKeyMap1 	= dao.getSamPosKey(dir,filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2:
			exmnoKeyMap2 	= dao.getSamPosKey(dir,filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 3:
			exmnoKeyMap3 	= dao.getSamPosKey(dir,filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		case 4:
			exmnoKeyMap4 	= dao.getSamPosKey(dir,filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
			break;
		default:
			break;
		}
	}	

	public void setComboListExmForm()
	{
		// Passes the accumulated exam number list to the form's top-level selection.
		form.setComboList(exmnoList);
	}
	
	public void setComboListSpecForm(String comkey)
	{
		// Passes the seven lower lists to the form as they stand after the last cascade.
		form.setComboList(comkey, ntcdteList,rcvnoList,dmdseqnoList,corrnoList,corrseqnoList,specseqnoList,prscpnoList);
	}
	
	/**
	 * Rebuilds the notice-date list for one exam number from all four files, then descends with
	 * the first date found. Each lower level does the same with the first value of its own list,
	 * so one call refreshes every list below it. When no date matches, the six lower lists are
	 * emptied so no values from an earlier selection remain.
	 */
	public void getNtcDteList(String exmNo)
	{
		ntcdteList 		= new Vector<String>();
		
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		if(ntcdteList.size() > 0)
		{
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		}
		else
		{
			rcvnoList 		= new Vector<String>();
			dmdseqnoList 	= new Vector<String>();
			
			corrnoList 	= new Vector<String>();
			corrseqnoList	= new Vector<String>();
			specseqnoList	= new Vector<String>();
			prscpnoList		= new Vector<String>();
		}
		
	}
	
	public void getRcvNoList(String exmNo, String ntcDte)
	{
		// Receipt numbers come from rows whose exam number and notice date both match. The first
		// one drives the claim-sequence list; when none is found, the five lists below are
		// cleared.
		rcvnoList 		= new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);
		if(rcvnoList.size() > 0)
		{	
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		}
		else
		{
			dmdseqnoList 	= new Vector<String>();
			corrnoList 		= new Vector<String>();
			corrseqnoList	= new Vector<String>();
			specseqnoList	= new Vector<String>();
			prscpnoList		= new Vector<String>();
		}
	}
	
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo)
	{
		// Claim sequences come from rows matching exam number, date and receipt number in all four
		// files; the first drives the correction-number level.
		dmdseqnoList 	= new Vector<String>();
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		
		if(dmdseqnoList.size() > 0)
		{
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		}
		else
		{
			corrnoList 		= new Vector<String>();
			corrseqnoList	= new Vector<String>();
			specseqnoList	= new Vector<String>();
			prscpnoList		= new Vector<String>();
		}
	}
	
	
	/**
	 * F070.2, F070.3, F070.4
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq)
	{
		// F070.1 is left out from this level down because its layout has no correction fields.
		// Rows from files 2 to 4 must be at least 36 characters long for the correction number at
		// 26 to 35 to be cut.
		corrnoList 		= new Vector<String>();
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		
		if(corrnoList.size() > 0)
		{
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		}
		else
		{
			corrseqnoList	= new Vector<String>();
			specseqnoList	= new Vector<String>();
			prscpnoList		= new Vector<String>();
		}
	}
	
	/**
	 * F070.3, F070.4
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo)
	{
		// Only F070.3 and F070.4 are searched for the correction sequence at 36 to 41; F070.2 rows
		// stop contributing at this level.
		corrseqnoList 	= new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		if(corrseqnoList.size() > 0)
		{
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		}
		else
		{
			specseqnoList	= new Vector<String>();
			prscpnoList		= new Vector<String>();
		}
	}

	
	/**
	 * F070.3, F070.4
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param corrSeqNo
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo)
	{
		// Spec sequences at 42 to 46 come from F070.3 and F070.4; the first value found drives the
		// prescription list.
		specseqnoList 	= new Vector<String>();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		
		if(specseqnoList.size() > 0)
		{
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
		}
		else
		{
			prscpnoList		= new Vector<String>();
		}
	}

	/**
	 * F070.4
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specseqNo
	 */
	
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specseqNo)
	{
		// Last level of the cascade: only F070.4 is read, for the 13-character prescription number
		// at 47 to 59, and there is nothing below it to clear.
		prscpnoList 	= new Vector<String>();
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo, specseqNo);
	}


	/**
	 * 파일에서 정산심사차수번호에 해당하는 자료를 읽는다.
	 * @param filename
	 * @param exmNo
	 * @return
	 */
	private Vector<String> getListData(String filename, String exmNo)
	{
		// Selects the file's own map and looks up exmNo to get the position key, then asks the DAO
		// for that file's rows.
		switch(Integer.parseInt(filename.substring(5, 6)))
		{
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
		default:
			break;
		}

		// The same exam number offset and length used to build the map are passed here: 3 and 8
		// for F070.1, 0 and 8 for the rest.
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		}else{
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		}
								
		return tempList;
	}
	
	private void searchComboListSub(String filename, String exmNo)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		
		// Each returned row is checked again against exmNo at its layout's offset; only rows whose
		// cut exam number equals exmNo contribute a notice date.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();

			// The date is cut from 11 to 18 in an F070.1 row and from 8 to 15 in the others.
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);

			}else{			
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			} 

			if(exmNo.equals(firstExmNo))
			{
				// contains keeps each date once, in the order first seen across files 1 to 4, so
				// the first element is the earliest match.
				if(!ntcdteList.contains(tempStr1))
				{
					ntcdteList.add(tempStr1);
				}
			}
		}
	
	}
	
	
	
	private void searchComboListSub(String filename, String exmNo, String ntcDte)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		String tempStr2;
		
		// Rows must match both the exam number and the notice date; receipt numbers are cut from
		// 19 to 25 in F070.1 and from 16 to 22 elsewhere.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
			}else{			
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			}
			
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1))
			{
				if(!rcvnoList.contains(tempStr2))
				{
					rcvnoList.add(tempStr2);
				}
			}
		}
	}
	
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		String tempStr2;
		String tempStr3;
		
		// Adds claim sequences, cut from 26 to 28 in F070.1 and from 23 to 25 elsewhere, from rows
		// that match exam number, date and receipt.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
			}else{			
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			}
			
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2))
			{
				if(!dmdseqnoList.contains(tempStr3))
				{
					dmdseqnoList.add(tempStr3);
				}
			}
		}
	}

	/**
	 * 추가조정자료 생성번호
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();
			// Cuts fields with the files 2 to 4 layout only, so this overload must not be given
			// F070.1; getCorrNoList passes only files 2 to 4.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3))
			{
				if(!corrnoList.contains(tempStr4))
				{
					corrnoList.add(tempStr4);
				}
			}
		}
	}

	
	/**
	 * 	추가조정자료 일련번호
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();
			// Needs rows of at least 42 characters to cut the correction sequence at 36 to 41;
			// only F070.3 and F070.4 are passed.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4))
			{	
				if(!corrseqnoList.contains(tempStr5))
				{
					corrseqnoList.add(tempStr5);
				}
			}
		}
	}

	/**
	 * 진료내역일련번호
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();
			// Six keys must match before the spec sequence at 42 to 46 is collected.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5))
			{	
				if(!specseqnoList.contains(tempStr6))
				{
					specseqnoList.add(tempStr6);
				}
			}
		}
	}
	
	/**
	 * 처방전발급번호
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param specSeqNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specSeqNo)
	{
		String tempStr;
		String firstExmNo; 
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		String tempStr7;
		
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext())
		{
			tempStr = ite.next();
			// Seven keys must match; the prescription number needs rows of at least 60 characters.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			tempStr7 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2+prscpgrntnoLen2);
			
			if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
				 && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5) && specSeqNo.equals(tempStr6))
			{	
				if(!prscpnoList.contains(tempStr7))
				{
					prscpnoList.add(tempStr7);
				}
			}
		}
	}

	/**
	 * 자료로딩
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo,String dmdSeqNo
						,String corrNo ,String corrSeqNo , String specSeqNo , String prscpNo ) throws Exception
	{
		// Loads each file's matching rows into its own form section, in order 1 to 4. An exception
		// while reading or cutting one file's rows, such as a short row, propagates and skips the
		// remaining files. A failure inside a form setter is caught in getChoiceData and does not
		// stop the others.
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo , dmdSeqNo , corrNo , corrSeqNo , specSeqNo ,prscpNo );
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo , dmdSeqNo , corrNo , corrSeqNo , specSeqNo ,prscpNo );
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo , dmdSeqNo , corrNo , corrSeqNo , specSeqNo ,prscpNo );
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo , dmdSeqNo , corrNo , corrSeqNo , specSeqNo ,prscpNo );

	}
	
	
	/**
	 * @param filename
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo, String specSeqNo, String prscpNo)throws Exception
	{
		// Reads the file's rows for exmOrdno the same way getListData does, then keeps the rows
		// whose other keys equal the selection. The exam number itself is not compared again here.
		switch(Integer.parseInt(filename.substring(5, 6)))
		{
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
		default:
			break;
		}
		// Built afresh for every file and always handed to the form, so a section is set with an
		// empty Vector when nothing matches.
		Vector<String> listRowData = new Vector<String>();
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		}else{
			tempList = dao.getPosEndData(dir,filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		}
		ite = tempList.iterator();

		while(ite.hasNext()) 
		{
			String str = ite.next();
			
			// Matching depth follows the file's layout. F070.1 checks notice date, receipt number
			// and claim sequence. F070.2 also checks the correction number. F070.3 also checks
			// correction sequence and spec sequence. Any other file, here only F070.4, must also
			// match the prescription number.
			if(filename.substring(5, 6).equals("1")){
				
				if(ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen)) 
					&& (rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)))
					&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen)))
				{
					listRowData.add(str);
				}
			}else if(filename.substring(5, 6).equals("2")){			
				if(ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) 
					&& (rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)))
					&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))
					&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2)))
				{
					listRowData.add(str);
				}
			}else if(filename.substring(5, 6).equals("3")){
				if(ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) 
					&& (rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)))
					&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))
					&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))
					&& corrSeqNo.equals(str.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2))
					&& specSeqNo.equals(str.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2)))
				{
					listRowData.add(str);
				}
			}else{
				if(ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) 
						&& (rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))
						&& corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))
						&& corrSeqNo.equals(str.substring(corrseqnoStrtPos2,corrseqnoStrtPos2+corrseqnoLen2))
						&& specSeqNo.equals(str.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2))
						&& prscpNo.equals(str.substring(prscpgrntnoStrtPos2,prscpgrntnoStrtPos2+prscpgrntnoLen2)))
			    {
					listRowData.add(str);
				}
			}

		}
		
		// Errors from a form setter are logged and swallowed, so loadForm continues with the next
		// file.
		try {
			switch(Integer.parseInt(filename.substring(5, 6)))
			{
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
			default:
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
		
	}

	/**
	 * Absolute path of the workbook, set at the start of every saveExcelFile call.
	 */
	private String excel;
	/**
	 * 엑셀 저장
	 * @param fname
	 */
	public void saveExcelFile(String dir, String fname
							, ArrayList<String> data1
							, ArrayList<String> data2
							, ArrayList<String> data3
							, ArrayList<String> data4
							, ArrayList<String> data5 
							, ArrayList<String> data6
							, String exmOrdno
							, String ntcDte
							, String rcvNo
							, String dmdSeqNo
							, String corrNo
							, String corrSeqNo
							, String specSeqNo
							, String prscpGrntNo) {
		
		// The dir parameter hides the static dir field, so the workbook is written to the folder
		// the caller passes, not necessarily the one init read from.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Style keys used below: "title" for row 0, "common" for labels, "cell" for values and
		// "cell3" for the remark boxes.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("원외처방약제비 정산심사내역서(ver081)");
		
		// Each title array is paired by index with its data list (title1 with data1, title2 with
		// data2, title3 with data3, title4 with data4). The loops below branch on fixed indices,
		// so inserting or reordering a label shifts every later block and breaks the row widths.
		String[] common = new String[] {"정산심사차수","정산통보일자", "접수번호", "청구서일련번호", "정산연번", "정산일련번호", "명세서일련번호", "처방전발급번호"};
		String[] title1 = new String[] {"서식번호","요양기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험사구분"};
		String[] title2 = new String[] {"심사구분", "통보자", "담당부", "담당자",
										"정산담당자번호","정산업무코드", "정산업무명","정산담당전화번호", "본인부담환급금합계",
									    "조정(인정)금액합계","요양기관환수금합계","보험자부담금합계",
									    "보훈부담금합계","심사결정액합계","건수합계","본인부담환급금합계",
									    "조정(인정)금액합계","요양기관환수금합계","보험자부담금합계",
									    "보훈부담금합계","심사결정액합계","결정차액합계","건수합계", "참고란"};
		
		String[] title3 = new String[] {"구분", "수진자성명", "가입자성명", "사업장기호", "증번호", "의료급여종별구분", "공상등구분",
										"본인부담환급금","요양기관환수금(계)","보험자(보장기관)부담금","보훈부담금","결정금액",
										"공상등구분","본인부담환급금","요양기관환수금(계)","보험자(보장기관)부담금","보훈부담금",
										"결정금액","결정차액","명일련비고사항"};
		
		String[] title4 = new String[] {"조제기관기호", "조제기관명","조제기관접수번호","조제기관접수년도", "조제기관명일련번호"};
		String[] title4_1 = new String[]{"줄번호", "조정사유", "조정상세사유","코드","1회투약량인정횟수","일투(1일투여량,투여(실시)횟수)인정횟수","총투(총투여량,투여(실시)횟수)인정횟수","조정(인정)금액","결정금액"};
		String[] title4_2 = new String[]{"줄번호", "조정사유", "조정상세사유","코드","1회투약량인정횟수","일투(1일투여량,투여(실시)횟수)인정횟수","총투(총투여량,투여(실시)횟수)인정횟수","조정(인정)금액","결정금액","비고(조정사유내역)"};
		
		/*제목입력*/
		HSSFRow row = sheet.createRow(0);  //행 생성
		row.setHeightInPoints((float) 35); //행 높이 설정
		HSSFCell cell0 = row.createCell(0); //행에 셀생성
		cell0.setCellValue(fname);
		cell0.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 17, the 18-column width that every section below fills
		// exactly.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17)); //제목 셀병합
		
		
		/*정산심사차수,정산통보일자.... 값입력*/
		int rows = 3;
		int cells = 0;
		// Labels go in even columns 0, 2, …, 14, with the matching selected value in the odd
		// column to the right, 1 to 15.
		for(int i=0; i<common.length; i++){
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
		ex.setText(ex.getCell(sheet, 1, 15), prscpGrntNo);
		
		
		/*서식번호 title1*/
		for(int i=0; i<title1.length; i++){
			// Nine two-column pairs with the label in row 3 and the value styled in row 4; cells
			// ends at 9×2=18. rows then moves ahead by 3, leaving a blank row before title2.
			ex.drawVerticalCell(title1,  data1, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
			for(int j=0; j<2; j++){
				ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
				ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
			}
			sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+1));
			sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+1));
			cells+=2;
		}
		cells = 0;
		rows = rows + 3;
		
		/*title2*/
		for(int i=0; i<title2.length; i++){
			// Blocks are 2 or 3 columns wide and every row totals 18. Indices 0 to 7 fill row 6
			// (2+3+2+2+2+2+3+2). Index 8 opens the previous-decision row at 10, under a caption in
			// row 9 (3+3+3+2+2+3+2 for 8 to 14). Index 15 opens the settlement row at 14, under a
			// caption in row 13 (2+2+2+2+2+3+3+2 for 15 to 22).
			if(i==1||i==6||i==9||i==10||i==13||i==20||i==21){
				ex.drawVerticalCell(title2,  data2, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<3; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+2));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+2));
				cells += 3;
			}else if(i==8){
				rows = rows + 4;
				cells = 0;
				ex.setText(ex.getCell(sheet, rows-1, 0), "* 이전심사결정");
				ex.drawVerticalCell(title2,  data2, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				
				for(int j=0; j<3; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+2));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+2));
				cells += 3;
			}else if(i==15){
				rows = rows + 4;
				cells = 0;
				ex.setText(ex.getCell(sheet, rows-1, 0), "* 정산심사결정");
				ex.drawVerticalCell(title2,  data2, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<2; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+1));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+1));
				cells += 2;
			}else if(i==title2.length-1){
				// The final entry is a remark box: rows moves to 16, the label is merged over two
				// rows in column 0 and the value over columns 1 to 17 of the same two rows.
				rows = rows + 2;
				cells = 0;
				ex.setText(ex.getCell(sheet, rows, cells), title2[i]);
				for(int j=0; j<2; j++){
					ex.getCell(sheet, rows+j, cells).setCellStyle(styles.get("common"));
					for(int k=1; k<18; k++){
						ex.getCell(sheet, rows+j, cells+k).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, rows, cells+1),data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(rows, rows+1, cells, cells));
				sheet.addMergedRegion(new CellRangeAddress(rows, rows+1, cells+1, cells+17));
			}else{
				if(i==0){
					cells = 0;
				}
				ex.drawVerticalCell(title2,  data2, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<2; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+1));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+1));
				cells += 2;
			}
		}
		cells = 0;
		rows = rows + 3;
		
		/*title3*/
		for(int i=0; i<title3.length; i++){
			// Same 18-column scheme. Indices 0 to 5 fill row 19 with six three-column blocks.
			// Index 6 opens the previous-decision row at 22 (six blocks of 3 for 6 to 11). Index
			// 12 opens the settlement row at 25 (2+2+3+3+2+3+3 for 12 to 18). The last entry
			// becomes the remark box on rows 27 and 28.
			if(i==13||i==16){
				ex.drawVerticalCell(title3,  data3, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<2; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+1));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+1));
				cells += 2;
			}else if(i==6){
				rows = rows + 3;
				cells = 0;
				ex.setText(ex.getCell(sheet, rows-1, 0), "* 이전심사결정");
				ex.drawVerticalCell(title3,  data3, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				
				for(int j=0; j<3; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+2));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+2));
				cells += 3;
			}else if(i==12){
				rows = rows + 3;
				cells = 0;
				ex.setText(ex.getCell(sheet, rows-1, 0), "* 정산심사결정");
				ex.drawVerticalCell(title3,  data3, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<2; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+1));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+1));
				cells += 2;
			}else if(i==title3.length-1){
				rows = rows + 2;
				cells = 0;
				ex.setText(ex.getCell(sheet, rows, cells), title3[i]);
				for(int j=0; j<2; j++){
					ex.getCell(sheet, rows+j, cells).setCellStyle(styles.get("common"));
					for(int k=1; k<18; k++){
						ex.getCell(sheet, rows+j, cells+k).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, rows, cells+1),data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(rows, rows+1, cells, cells));
				sheet.addMergedRegion(new CellRangeAddress(rows, rows+1, cells+1, cells+17));
			}else{
				if(i==0){
					cells = 0;
				}
				ex.drawVerticalCell(title3,  data3, i, cells, rows, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<3; j++){
					ex.getCell(sheet, rows, cells+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, rows+1, cells+j).setCellStyle(styles.get("cell")); 
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, cells, cells+2));
				sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, cells, cells+2));
				cells += 3;
			}
		}
		cells = 0;
		// Three rows past the remark box, here row 30, for the dispensing-institution caption.
		rows = rows + 3;
		
		/*조제기관정보*/
		ex.setText(ex.getCell(sheet, rows, 0), "* 조제기관정보");
		sheet.addMergedRegion(new CellRangeAddress(rows, rows, 0, 3));
		rows +=1;
		int p = 0;
		// The first three fields are four columns wide and the last two are three, so 4+4+4+3+3 =
		// 18 columns.
		for(int i=0; i<title4.length; i++){
			int len = 3;
			if(i==0||i==1||i==2){
				len = 4;
			}
			ex.drawVerticalCell(title4,  data4, i, p, rows, sheet, styles.get("common"), styles.get("cell"));
			for(int j=0; j<len; j++){
				ex.getCell(sheet, rows, p+j).setCellStyle(styles.get("common"));
				ex.getCell(sheet, rows+1, p+j).setCellStyle(styles.get("cell")); 
			}
			sheet.addMergedRegion(new CellRangeAddress(rows, rows, p, p+(len-1)));
			sheet.addMergedRegion(new CellRangeAddress(rows+1, rows+1, p, p+(len-1)));
			p += len;
		}
		p = 0;
		rows +=3;
		
		/*이전심사결정 */
		ex.setText(ex.getCell(sheet, rows, 0), "* 이전심사결정");
		sheet.addMergedRegion(new CellRangeAddress(rows, rows, 0, 3));
		rows +=1;
		
		/*title4_1*/
		for(int i=0; i<title4_1.length; i++){
			// Nine headers of two columns each cover columns 0 to 17 on one row, matching the
			// previous-decision data written next.
			ex.setText(ex.getCell(sheet, rows, i*2), title4_1[i]);
			ex.getCell(sheet, rows, i*2).setCellStyle(styles.get("common"));
			for(int j=0; j<2; j++){
				ex.getCell(sheet, rows, i*2+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(rows, rows, i*2, i*2+1));
		}
		rows +=1;
		// The row index that makeMergeCell returns replaces rows, so where the next caption lands
		// depends on what it wrote for data5.
		rows = ex.makeMergeCell(data5, 9, 2, rows, sheet, styles.get("cell"));
		rows +=1;
		
		/*정산심사결정*/
		ex.setText(ex.getCell(sheet, rows, 0), "* 정산심사결정");
		sheet.addMergedRegion(new CellRangeAddress(rows, rows, 0, 3));
		rows +=1;
		/*title4_2*/
		for(int i=0; i<title4_2.length; i++){
			// The first nine settlement headers take one column each (0 to 8); the last, the
			// remark column, is merged across 9 to 17 to keep the 18-column width.
			if(i==title4_2.length-1){
				ex.setText(ex.getCell(sheet, rows, i), title4_2[i]);
				for(int j=0; j<9; j++){
					ex.getCell(sheet, rows, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(rows, rows, i, i+8));
			}else{
				ex.setText(ex.getCell(sheet, rows, i), title4_2[i]);
				ex.getCell(sheet, rows, i).setCellStyle(styles.get("common"));
			}
		}
		rows +=1;
		// As with makeMergeCell, the returned index becomes the current row for anything placed
		// after the data6 rows.
		rows = ex.mergeSelectCell(data6, 10, rows, 9, 8 ,1, sheet, styles.get("cell"));
		rows +=1;
		
		// Columns 0 to 9 are auto-sized to their content and then widened by 1000 units of 1/256
		// character, about four characters; columns 10 to 17 keep the default width.
		for(int i=0; i<title1.length; i++){
			sheet.autoSizeColumn((short)i); //셀 자동넓이 설정
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+(1000));
		}
			
		for(int i=0; i<title4_2.length; i++){
			sheet.autoSizeColumn((short)i); //셀 자동넓이 설정
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+(1000));
		}
		
		FileOutputStream fileOut = null;
		// The success message appears only after the whole workbook has been written. Only
		// IOException is caught here, so other exceptions propagate to the caller.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally {
			// The stream is closed on every path once it has been opened; a failure while closing
			// is only logged.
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
