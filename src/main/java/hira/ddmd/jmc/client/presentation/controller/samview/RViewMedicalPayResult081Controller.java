/*
 * Drives a viewer for six fixed-width record files, F060.1 to F060.6, read from one data folder,
 * and exports the notice being shown to an Excel sheet. init asks the DAO for a per-file map keyed
 * by exmordno. It then fills cascading combo lists (rcvno, bndlno, dmdseqno, dmdno, specseqno),
 * each narrowed by the values above it and defaulting to its first entry. loadForm filters each
 * file's rows by the chosen keys and hands each filtered set to the matching form section. F060.1
 * uses its own column offsets, while F060.2 to F060.6 share a second layout that adds specseqno;
 * the fields fpos, tempList and ite are scratch state that every lookup overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalPayResult081Frm;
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
 * <p>Title: 의료급여비용 심사결과 통보서 조회(Ver.081)</p> 
 * <p>Description: 의료급여비용 심사결과 통보서 조회(Ver.081)</p>
 */
public class RViewMedicalPayResult081Controller{
	private static final Logger logger = Logger.getLogger(RViewMedicalPayResult081Controller.class);

	/**
	 * Eagerly created single instance; the constructor is private, so every caller of
	 * getController shares these lists, maps and scratch fields.
	 */
	private static RViewMedicalPayResult081Controller conInstance = new RViewMedicalPayResult081Controller();

	private RViewMedicalPayResult081Frm form;				// 조회 form ui

	/**
	 * Created in init; every file read goes through it, so init must run before any list or load
	 * method.
	 */
	private SviewDAO dao;

//	심사차수번호 콤보박스 list
	public Vector<String> exmnoList;

//			접수번호 콤보박스 list
	public Vector<String> rcvnoList;
//  	묶음번호 콤보박스 list
	public Vector<String> bndlnoList;
//  	청구서일련번호 콤보박스 list
	public Vector<String> dmdseqnoList;
//    	청구번호 콤보박스 list
	public Vector<String> dmdnoList;

//  	명세서일련번호 콤보박스 list
	public Vector<String> specseqnoList;

	/**
	 * Rows last read by getListData or getChoiceData; each call replaces the reference, so a
	 * caller must use the returned rows before the next read.
	 */
	private Vector<String> tempList;
	
	/**
	 * One iterator shared by every scan loop and reassigned at the start of each, so two scans
	 * must never run interleaved.
	 */
	private Iterator<String> ite;

	/**
	 * Map the DAO returns for F060.1, keyed by exmordno; its value is passed back to the DAO as
	 * fpos when that number's rows are read. Maps 2 to 6 serve F060.2 to F060.6. All six stay null
	 * until getExmOrdNoList has run, and any lookup before that throws NullPointerException.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;

	private RViewMedicalPayResult081Controller(){
	}

	public static RViewMedicalPayResult081Controller getController(){
		return conInstance;
	}

	//	레코드 종류 별 파일명
    String spFileName1 = "F060.1";
    /**
     * The character at index 5 of each name is the record kind: "F060.3".substring(5,6) is "3".
     * Every switch below parses it to pick the key map, the column layout and the form section.
     */
    String spFileName2 = "F060.2";
    String spFileName3 = "F060.3";
    String spFileName4 = "F060.4";
    String spFileName5 = "F060.5";
    String spFileName6 = "F060.6";
	/**
	 * Value taken from a key map for the current file and exmordno and passed to the DAO; it is
	 * overwritten on every lookup and is null when the number is not a key.
	 */
	private String fpos ;
	/**
	 * Data folder set by init; it is static, and inside saveExcelFile the parameter named dir
	 * hides it.
	 */
	static String dir;

	//위치지정 INDEX 설정 (F060.1)
	int exmordnoStrtPos = 3;
	/**
	 * F060.1 layout as start index and length for String.substring: exmordno 3..10, rcvno 33..39,
	 * bndlno 40..44, dmdseqno 45..47, dmdno 48..57. A row shorter than 58 characters throws
	 * StringIndexOutOfBoundsException once dmdno is cut.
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
	
	//위치지정 INDEX 설정 (F060.2 ~ F060.6)
	int exmordnoStrtPos2 = 0;
	/**
	 * Layout shared by F060.2 to F060.6, with fields back to back from index 0: exmordno 0..7,
	 * rcvno 8..14, bndlno 15..19, dmdseqno 20..22, dmdno 23..32, specseqno 33..37. A row needs at
	 * least 38 characters when specseqno is cut.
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
	
	//엑셀 저장 파일 경로
	private String excel;

//	프로그램 시작 시 호출
	public void init(String folderName){
		//변수초기화
		form = new RViewMedicalPayResult081Frm();
		// dao and dir must be set before getExmOrdNoList, which reads all six files through dao
		// from dir.
		dao = new SviewDAO();
		dir = folderName;
		// Starts empty and is handed to the DAO for each of the six files before its size is
		// checked.
		exmnoList = new Vector<String>();
		getExmOrdNoList();
		// Cascade from the first exmordno through every lower list. If there is none, the five
		// lower lists are set to empty Vectors so that the form receives no null lists.
		if(exmnoList.size() > 0){
			getRcvNoList(exmnoList.firstElement());
		} else{
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		// The form receives the list objects held at this moment. Later cascades assign new
		// Vectors instead of clearing these ones, so setComboListSpecForm must be called again
		// after any cascade.
		setComboListExmForm();
		setComboListSpecForm("0");
		try{
			// Loads the first combination. specseqnoList can be empty because it is built only
			// from files 2, 3, 5 and 6, so it falls back to "". Any other empty list makes
			// firstElement throw NoSuchElementException; the catch below logs it and the form is
			// still shown.
			loadForm(exmnoList.firstElement(),
					 rcvnoList.firstElement(),
					 bndlnoList.firstElement(),
					 dmdseqnoList.firstElement(),
					 dmdnoList.firstElement(),
					 specseqnoList.size() == 0 ? "" : specseqnoList.firstElement());
		}catch(Exception e){
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}
	/**
	 * 데이터 파일에서 심사차수번호를 불러오는 로직
	 */
	public void getExmOrdNoList(){
		//레코드 구분 F060.1 ~ F060.6 까지 심사차수번호 읽어오기
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
		searchExmNoList(spFileName6);
	}

	/**
	 * 파일별 심사차수번호 위치 정보 읽기
	 * @param filename 읽기 대상 파일명
	 */
	private void searchExmNoList(String filename){
		// File 1 is keyed with the layout-1 exmordno offsets (3, 8) and files 2 to 6 with the
		// layout-2 offsets (0, 8). Each call replaces the map held for that file.
		switch(Integer.parseInt(filename.substring(5,6))){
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
		}
	}

	public void setComboListExmForm(){
		form.setComboList(exmnoList);
	}

	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, rcvnoList, bndlnoList, dmdseqnoList, dmdnoList,specseqnoList);
	}

/**
 * 심사차수번호(exmnoList) 콤보박스 클릭시 이벤트 발생
 *
 **/
	public void getRcvNoList(String exmNo){
		// Rebuilt from scratch. The six scans append distinct rcvno values in file order, so
		// values first met in F060.1 come first.
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);
		searchComboListSub(spFileName6, exmNo);
		// Default to the first rcvno and cascade. Otherwise every lower list is emptied so none
		// keeps values from the previous exmordno.
		if(rcvnoList.size() > 0){
			String rcvno = rcvnoList.firstElement();
			getBndlNoList(exmNo, rcvno);	// 묶음번호 콤보 설정
		}else{
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Same pattern one level down: collects the distinct bndlno values for the exmNo and rcvNo
	 * pair, then cascades from the first one or empties the lower lists.
	 */
	public void getBndlNoList(String exmNo, String rcvNo){
		bndlnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo);
		searchComboListSub(spFileName2, exmNo, rcvNo);
		searchComboListSub(spFileName3, exmNo, rcvNo);
		searchComboListSub(spFileName4, exmNo, rcvNo);
		searchComboListSub(spFileName5, exmNo, rcvNo);
		searchComboListSub(spFileName6, exmNo, rcvNo);
		if(bndlnoList.size() > 0){
			String bndlno = bndlnoList.firstElement();
			getDmdSeqNoList(exmNo, rcvNo, bndlno);	//  청구서일련번호 콤보 설정
		}else{
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Collects the distinct dmdseqno values under the three given keys, then cascades from the
	 * first one or empties dmdnoList and specseqnoList.
	 */
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno){
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno);
		if(dmdseqnoList.size() > 0){
			String dmdseq = dmdseqnoList.firstElement();
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);	// 청구번호 콤보 설정
		}else{
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Collects the distinct dmdno values under the four given keys, then fills specseqnoList from
	 * the first one or leaves it empty.
	 */
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq){
		dmdnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName4, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq);
		if(dmdnoList.size() > 0){
			String dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		}else{
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * Scans files 2, 3, 5 and 6 only. F060.1 has no specseqno field in its layout, and F060.4 is
	 * also left out of getChoiceData's specseqno filter. The cascade ends here.
	 */
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq, String dmdNo){
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
	}
	/**
	 * 심사차수번호(exmnoList) 콤보박스 클릭시 이벤트 발생 데이터 필터링
	 * @param filename 읽을 파일명
	 * @param exmNo    심사차수번호
	 * @return
	 */
	private Vector<String> getListData(String filename, String exmNo){
		// Same file-number switch as searchExmNoList. Every name used here hits a case, so fpos is
		// always reassigned, to null if exmNo is not a key of that file's map.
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
			case 4:
				fpos = exmnoKeyMap4.get(exmNo);
				break;
			case 5:
				fpos = exmnoKeyMap5.get(exmNo);
				break;
			case 6:
				fpos = exmnoKeyMap6.get(exmNo);
				break;
		}
		// The DAO receives the file's exmordno offsets, fpos and exmNo. The rows are stored in
		// tempList and returned, so the next call replaces them.
		if(filename.substring(5,6).equals("1")) tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		else tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		return tempList;
	}

	/**
	 * 각 레코드 구분 (F060.1 ~ F060.6)별 심사차수번호에
	 * 따른 접수번호값 가져오기
	 */
	private void searchComboListSub( String filename, String exmNo ){
		// Each overload re-reads the file through getListData and then checks each row's own
		// exmordno, so any rows returned for another number are skipped.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo;
			String tempStr1;
			// Picks the layout from the record kind: "1" cuts with the F060.1 offsets, anything
			// else with the shared offsets.
			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			} else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}

			// Vector.contains keeps each rcvno once, in first-seen order. For example, matching
			// rows with rcvno A, B, A give [A, B]; the check scans the list linearly for every
			// row.
			if(exmNo.equals(firstExmNo)){
				if(!rcvnoList.contains(tempStr1))
					rcvnoList.add(tempStr1);
			}
		}
	}

	/**
	 * Adds the bndlno of each row whose exmordno and rcvno both match, with the same first-seen
	 * deduplication.
	 */
	private void searchComboListSub( String filename, String exmNo, String rcvNo ){
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo;
			String tempStr1;
			String tempStr2;
			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
			}

			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)){
				if(!bndlnoList.contains(tempStr2))
					bndlnoList.add(tempStr2);
			}
		}
	}

	/**
	 * Adds the dmdseqno of each row matching exmordno, rcvno and bndlno, deduplicated in
	 * first-seen order.
	 */
	private void searchComboListSub( String filename, String exmNo, String rcvNo, String bndlNo){
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;

			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
			}

			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2)){
				if(!dmdseqnoList.contains(tempStr3))
					dmdseqnoList.add(tempStr3);
			}
		}
	}

	/**
	 *
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeq
	 */
	private void searchComboListSub( String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq){
		// Adds the dmdno of each row matching the first four keys, deduplicated in first-seen
		// order.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;

			if(filename.substring(5,6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
			}

			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)){
				if(!dmdnoList.contains(tempStr4))
					dmdnoList.add(tempStr4);
			}
		}
	}

	/**
	 *
	 * @param filename
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlNo
	 * @param dmdSeq
	 * @param dmdNo
	 */
	private void searchComboListSub( String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo){
		// Called only for files 2, 3, 5 and 6, so it always cuts with the shared layout and also
		// reads specseqno at 33..37.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();

			String firstExmNo;
			String tempStr1;
			String tempStr2;
			String tempStr3;
			String tempStr4;
			String tempStr5;
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
				tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);

			// All five keys must match before specseqno is added. For example, with rcvno
			// "0000001" a row whose characters 8..14 differ is skipped even when its exmordno
			// matches.
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && dmdNo.equals(tempStr4)){
				if(!specseqnoList.contains(tempStr5))
					specseqnoList.add(tempStr5);
			}
		}
	}

/**
 * 레코드 구분(F060.1 ~ F060.6)별로 선택항목에 해당하는 데이터를 찾아 form 데이터를 설정
 * @param exmOrdno 심사차수번호
 * @param rcvNo 접수번호
 * @param bndlNo 묶음번호
 * @param dmdSeqNo 청구서일련번호
 * @param dmdNo 청구번호
 * @param specSeqNo 명세서일련번호
 * @throws Exception
 */
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception{
		// Runs files 1 to 6 in order. An exception from the read or from a substring cut stops the
		// remaining files and reaches the caller, whereas a failing form setter is only logged
		// inside getChoiceData.
		getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
		getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo, specSeqNo);
	}

/**
 * 데이터 파일로 부터 선택항목(콤보)에 해당하는 데이터만 받아 form에 설정하는 메소드
 *
 * 1. 심사차수번호 별 위치 정보 가져옴
 * 2. 해당 파일에서 심사차수번호에 해당하는 데이터 읽기
 * 3. 선택항목에 해당하는 로우만 Vector에 저장
 * 4. 레코드 구분에 맞는 form 영역에 설정
 *
 * @param filename		데이터 가져올 데이터 파일명
 */
	private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception{
		// Resolves fpos from the file's key map, as getListData does.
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
			case 4:
				fpos = exmnoKeyMap4.get(exmOrdno);
				break;
			case 5:
				fpos = exmnoKeyMap5.get(exmOrdno);
				break;
			case 6:
				fpos = exmnoKeyMap6.get(exmOrdno);
				break;
		}
		// A fresh Vector on each call, so each form section gets only this call's matches; with no
		// match it gets an empty Vector, not null.
		Vector<String> listRowData = new Vector<String>();
		// Reads the rows through the DAO with the file's exmordno offsets. Unlike the combo scans,
		// the filters below do not re-check exmordno.
		if(filename.substring(5,6).equals("1")) tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		else tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			// F060.1 rows must match rcvno, bndlno, dmdseqno and dmdno at the layout-1 offsets;
			// specSeqNo is ignored.
			if(filename.substring(5,6).equals("1")){
				if((rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen))) && (bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos + bndlnoLen))) && (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen))) && (dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen)))){
					listRowData.add(str);
				}
			}else{
				// F060.4 is matched on the same four keys with the shared offsets, so its rows do
				// not depend on specSeqNo.
				if(filename.substring(5,6).equals("4")){
					if((rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))) && (bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2))) && (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))) && (dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2)))){
						listRowData.add(str);
					}
				}else{
					// Files 2, 3, 5 and 6 must also match specseqno at 33..37.
					if((rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2))) && (bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2 + bndlnoLen2))) && (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2))) && (dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))) && (specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2)))){
						listRowData.add(str);
					}
				}
			}
		}
		// A setter failure is logged and swallowed, so loadForm still goes on to the next file.
		try{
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
				case 4:
					form.setForm4(listRowData);
					break;
				case 5:
					form.setForm5(listRowData);
					break;
				case 6:
					form.setForm6(listRowData);
					break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	//엑셀로 저장하는 메소드
	public void saveExcelFile(String dir, String fname,
			ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3,
			ArrayList<String> data4,
			ArrayList<String> data5_1, ArrayList<String> data5_2,
			String exmOrdctn, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo){
		/////////////////////////////////////////////////////////////////////////////
		//	(1) 경로를 포함한 엑셀파일 이름 설정
	    excel = new File(dir,fname + ".xls").getAbsolutePath();

		/////////////////////////////////////////////////////////////////////////////
		//	(2) Workbook(엑셀문서 자체) 생성하기
		HSSFWorkbook wb = new HSSFWorkbook();

		//Title, Header, Cell style 생성
		ExcelCom ex = ExcelCom.getCom(); //싱글턴
		// The style keys read below are "title", "common", "cell" and "cell3", all looked up in
		// this map built for this workbook.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		/////////////////////////////////////////////////////////////////////////////
		//	(3) sheet(현재 Workbook 내에 생성할 H-Sheet) 생성하기.
		HSSFSheet sheet = wb.createSheet("의료급여비용 심사결과통보서 조회(Ver.081)");

		//	(1) Title
		String title = fname;

		//	(2) Common
		String[] common = {
				"심사차수", "접수번호", "묶음번호",
				"청구서일련번호", "청구번호", "명세서일련번호"
		};

		// Ten labels. Indices 0, 3 and 7 take one column and the others take two, so the first
		// block fills columns 0..14 exactly.
		String[] title1 = {
				"서식번호",
				"통보일자",
				"의료급여기관기호",

				"지원코드",
				"진료기간",
				"통보자",

				"담당부",
				"담당자",
				"전화번호",

				"참조란"
		};

		// 49 labels. New row groups start at indices 10, 22, 30, 38 and 48, and each group fills
		// 15 columns.
		String[] title2 = {
				"수진자성명",
				"보장기관기호",

				"의료급여종별구분",
				"공상등구분",
				"세대주성명",

				"수진자주민등록번호",
				"진료형태",
				"유형(자격확인)",
				"내역(자격확인)",

				"본인부담구분코드",
				"의료급여비용총액",
				"본인부담금",

				"특수장비총액",
				"비급여총액",
				"장애인의료비",

				"보장기관부담금",
				"본인부담상한액초과금",
				"보훈청구액",

				"진료비총액",
				"100/100본인부담총액",
				"수진자요양급여비용총액",
				"약제상한차액총액",

				"구분",
				"의료급여비용총액",
				"본인부담금",
				"보장기관부담금",

				"위탁검사직접지급금",
				"심사결정액",
				"심사결정대불신청금",
				"심사결정장애인의료비",

				"환불금",
				"추가징수금",
				"조정합계I",
				"조정합계II",

				"본인부담상한액초과금",
				"진료비총액",
				"보훈부담금",
				"보훈심사결정액",
				"약제상한차액총액",

				"수진자요양급여비용총액",
				"입원(내원)일수",
				"의료급여일수",
				"처방횟수",
				"직접조제횟수",

				"진료개시일",
				"심사담당조명",
				"특정기호",
				"주상병(주증상)코드",
				"명일련비고사항"
		};

		// 15 column headers for the deduction table. The same count later drives the width loop
		// over columns 0..14.
		String[] title3 = {
				"줄",
				"I,II구분",
				"코드",
				"단가",
				"일투,인정횟수",
				"총투,인정횟수",
				"1회투약인정량",
				"상한가",
				"약제상한차액조정금액",
				"조정사유",
				"조정상세사유",
				"심사불능세부사유코드",
				"조정금액",
				"관련근거",
				"비고(조정사유)"
		};

		// 46 labels: two 19-label summary blocks (0..18 and 19..37), then two 4-label blocks
		// (38..41 and 42..45).
		String[] title4	= {
				"내역구분",
				"건수합계",
				"총진료비합계",
				"본인부담금합계",
				"본인부담상한액초과금합계",
				"대불신청금합계",
				"장애인의료비합계",
				"보장기관부담금합계",
				"자격확인대상건수합계",
				"본인부담환급금합계",
				"본인추가부담금합계",
				"위탁검사직접지급금합계",
				"심사결정액합계",

				"진료비총액합계",
				"보훈부담금합계",
				"보훈심사결정액합계",
				"약제상한차액합계",
				"수진자요양급여비용총액합계",
				"약제상한차액조정금액합계",

				"내역구분",
				"건수합계",
				"총진료비합계",
				"본인부담금합계",
				"본인부담상한액초과금합계",
				"대불신청금합계",
				"장애인의료비합계",
				"보장기관부담금합계",
				"자격확인대상건수합계",
				"본인부담환급금합계",
				"본인추가부담금합계",
				"위탁검사직접지급금합계",
				"심사결정액합계",

				"진료비총액합계",
				"보훈부담금합계",
				"보훈심사결정액합계",
				"약제상한차액합계",
				"수진자요양급여비용총액합계",
				"약제상한차액조정금액합계",

				"내역구분",
				"건수합계",
				"요양급여비용총액합계",
				"조정금액합계",

				"내역구분",
				"건수합계",
				"요양급여비용총액합계",
				"조정금액합계"
		};

		// Five headers. The first four span two columns each (0-1, 2-3, 4-5, 6-7) and the last
		// spans columns 8..14.
		String[] title5_1 = {
				"줄",
				"수탁기관기호",
				"위탁검사직접 지급금",
				"처리코드",
				"비고"
		};

		// Same header geometry as title5_1: four two-column headers, then one header merged over
		// columns 8..14.
		String[] title5_2 = {
				"처방전발급번호",
				"줄",
				"조정횟수",
				"조정사유",
				"비고(내역서)"
		};

		HSSFRow titleRow;
		HSSFCell titleCell;

		/****************************************************
		 * 타이틀 셋팅;
		 ***************************************************/
		titleRow = sheet.createRow((short)0);
		// Title row: 35 points high, with its text set through ex at (0, 0).
		titleRow.setHeightInPoints(35);
		titleCell = titleRow.createCell((short)0);
		ex.setText(ex.getCell(sheet, 0, 0), title);
		titleCell.setCellStyle(styles.get("title"));

		// The title merges across columns 0..14, the same 15-column width every body block fills.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		/****************************************************
		 * 공통 셋팅;
		 ***************************************************/
		// 심사차수, 접수번호, 묶음번호, 청구서일련번호, 청구번호, 명세서일련번호;
		for(int i = 0; i < common.length; i++){
			// Labels go to the even columns 0..10 of row 1 and their values to the odd columns
			// 1..11; the values are written after the loop.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2 + 1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}

		ex.setText(ex.getCell(sheet, 1, 1), exmOrdctn);
		ex.setText(ex.getCell(sheet, 1, 3), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 5), bndlNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 11), specSeqNo);

		/****************************************************
		 * 본문 - 통보서 출력;
		 ***************************************************/
		int r = 3;
		// r is the label row of the current block and r+1 its value row, as the style loops and
		// merges show. dot and gap hold the next free column.
		int dot = 0;
		int gap = 0;
		// Trace of gap after each index 0..8: 1, 3, 5, 6, 8, 10, 12, 13, 15, which covers columns
		// 0..14 before the last label.
		for (int i = 0; i < title1.length; i++) {
			// 서식번호, 지원코드, 담당자
			if(i == 0 || i == 3 || i == 7){
				ex.drawVerticalCell(title1, data1, i, gap, r, sheet, styles.get("common"), styles.get("cell"));
				gap++;
			// 참조란 데이터 
			}else if(i == title1.length-1){
				// The last label moves two rows down to column 0. The label cell merges over rows
				// r and r+1, and its value merges over columns 1..14 of both rows, styled "cell3".
				r = r +2;
				gap = 0;
				ex.setText(ex.getCell(sheet, r, gap), title1[i]);
				for(int j=0; j<2; j++){
					ex.getCell(sheet, r+j, gap).setCellStyle(styles.get("common"));
					for(int k=1; k<15; k++){
						ex.getCell(sheet, r+j, gap+k).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, r, gap+1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(r, r+1, gap, gap));
				sheet.addMergedRegion(new CellRangeAddress(r, r+1, gap+1, gap+14));
			}else{
				// Two-column field: label and value are each merged across gap and gap+1, and gap
				// moves by 2.
				ex.drawVerticalCell(title1, data1, i, gap, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<2; j++){
					ex.getCell(sheet, r, gap+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, r+1, gap+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, gap, gap+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, gap, gap+1));
				gap = gap+2;
			}
		}

		// 2번째 줄
		r = r + 3;
		// 1번째 row end

		for (int i = 0; i < title2.length; i++) {
			// 심사의뢰사항
			if(i == 10){
				// Index 10 opens a group three rows down, which leaves row r-1 free for the
				// section heading.
				r = r + 3;
				dot = 0;
				ex.setText(ex.getCell(sheet, r-1, dot), " * 심사의뢰사항");
				
				ex.drawVerticalCell(title2, data2, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, r, dot+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, r+1, dot+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+1));
				dot = dot + 2;
			}else if(i == 22){
				// Index 22 opens the next headed group, laid out the same way as index 10.
				r = r + 3;
				dot = 0;
				ex.setText(ex.getCell(sheet, r-1, dot), " * 심사결정사항");
				
				ex.drawVerticalCell(title2, data2, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, r, dot+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, r+1, dot+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+1));
				dot = dot + 2;
			}else if(i == 30 || i == 38){
				// Indices 30 and 38 start new two-column rows two rows down, without a heading.
				r = r + 2;
				dot = 0;
				ex.drawVerticalCell(title2, data2, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				
				ex.getCell(sheet, r, dot+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, r+1, dot+1).setCellStyle(styles.get("cell"));
				
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+1));
				dot = dot + 2;
			}else if(i == 0 || i == 2 || i == 3 || i == 4 || i == 6 || i == 11 || i == 12 || i == 13 
					|| i == 14 || i == 15 || i == 17 || i == 18|| i == 19 || i == 20 || i == 28 || i == 36 
					|| i == 40 || i == 41 || i == 42 || i == 43 || i == 44){
				// One-column fields. For example, the first group (0..9) moves dot to 1, 3, 4, 5,
				// 6, 8, 9, 11, 13 and 15.
				ex.drawVerticalCell(title2, data2, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				dot = dot + 1;	
			}else if(i == title2.length-1){
				// Index 48 sits alone on its row: ex.drawHorizontalCell places it from column 0,
				// and columns 1..14 are styled and merged for its value.
				r = r + 2;
				dot = 0;
				ex.drawHorizontalCell(title2, data2, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=1; j<15; j++){
					ex.getCell(sheet, r, dot+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot+1, dot+14));
				dot = dot+14;
			}else{
				// Remaining indices (1, 5, 7, 8, 9, 16, 21, 23 to 27, 29, 31 to 35, 37, 39 and 45
				// to 47) take two merged columns.
				ex.drawVerticalCell(title2, data2, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, r, dot+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, r+1, dot+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+1));
				dot = dot + 2;
			}
		}
		// 2번째 row end

		// 감내역사항
		r = r + 3;
		// Deduction table: a heading row, then a header row of the 15 title3 labels, then the data
		// rows.
		ex.setText(ex.getCell(sheet, r, 0), "* 감내역사항");
		r++;
		for(int i = 0; i < title3.length; i++){
			ex.setText(ex.getCell(sheet, r, i), title3[i]);
			ex.getCell(sheet, r, i).setCellStyle(styles.get("common"));
		}
		// ex.makeCell receives data3, the width 15 and this first data row; its return value
		// becomes r, and the summary blocks start three rows below it.
		r++;
		// 콘텐츠
		r = ex.makeCell(data3, 15, r, sheet, styles.get("cell"));

		// 합계 항목
		for (int i = 0; i < title4.length; i++) {
			// Index 0 opens the first summary block under a heading. dot runs 1, 2, 5, 7, 9, 11,
			// 13, 15; index 8 starts a row (2, 5, 7, 9, 12, 15), and index 14 another (3, 6, 9,
			// 12, 15).
			if(i == 0){
				r = r + 3;
				dot = 0;
				ex.setText(ex.getCell(sheet, r-1, dot), " * 심사의뢰사항");
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				dot++;
			}else if(i == 19){
				r = r + 3;
				dot = 0;
				ex.setText(ex.getCell(sheet, r-1, dot), " * 심사결정사항");
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				dot++;
			}else if(i == 38){
				r = r + 3;
				dot = 0;
				ex.setText(ex.getCell(sheet, r-1, dot), " * 지급불능사항");
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<4; j++){
					ex.getCell(sheet, r, dot+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, r+1, dot+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+3));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+3));
				dot = dot + 4;
			}else if(i == 42){
				r = r + 3;
				dot = 0;
				ex.setText(ex.getCell(sheet, r-1, dot), " * 감내역사항");
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<4; j++){
					ex.getCell(sheet, r, dot+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, r+1, dot+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+3));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+3));
				dot = dot + 4;
			}else if(i == 8 || i == 27){
				r = r + 2;
				dot = 0;
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, r, dot+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, r+1, dot+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+1));
				dot = dot + 2;
			}else if(i == 14 || i == 33){
				r = r + 2;
				dot = 0;
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<3; j++){
					ex.getCell(sheet, r, dot+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, r+1, dot+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+2));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+2));
				dot = dot + 3;
			}else if(i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 10 || i == 11 || i == 22 || i == 23
					|| i == 24 || i == 25 || i == 26 || i == 29 || i == 30){
				// Two-column summary fields, merged for both the label row and the value row.
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, r, dot+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, r+1, dot+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+1));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+1));
				dot = dot + 2;
			}else if(i == 39 || i == 40 || i == 43 || i == 44){
				// Four-column fields in the last two blocks.
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<4; j++){
					ex.getCell(sheet, r, dot+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, r+1, dot+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+3));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+3));
				dot = dot + 4;
			}else if(i == 1 || i == 20){
				// Indices 1 and 20 take one column, right after the single-column label at the
				// start of each block.
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				dot++;
			}else{
				// Any index not listed above takes three columns, for example 2, 9, 12, 13, 41 and
				// 45.
				ex.drawVerticalCell(title4, data4, i, dot, r, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j<3; j++){
					ex.getCell(sheet, r, dot+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, r+1, dot+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, dot, dot+2));
				sheet.addMergedRegion(new CellRangeAddress(r+1, r+1, dot, dot+2));
				dot = dot + 3;
			}
		}
		
		//네번째 줄
		r = r + 3;
		// Header row for the first bottom table; the last header is widened to seven columns so
		// the row ends at column 14.
		for(int i=0; i<title5_1.length; i++){ 
			if(i==title5_1.length-1){
				// 헤더
				ex.setText(ex.getCell(sheet, r, i*2), title5_1[i]);
				for(int j=0; j<7; j++){
					ex.getCell(sheet, r, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, i*2, i*2+6));
			}else{
				// 헤더
				ex.setText(ex.getCell(sheet, r, i*2), title5_1[i]);
				ex.getCell(sheet, r, i*2).setCellStyle(styles.get("common"));
				
				for(int j=0; j<2; j++){
					ex.getCell(sheet, r, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, i*2, i*2+1));
			}
		}
		// ex.mergeSelectCell lays out data5_1 from the next row and returns the row used to place
		// the next table.
		r++;
		// 콘텐츠
	    r = ex.mergeSelectCell(data5_1, 5, r, 4, 6, 2, sheet, styles.get("cell"));
		// Leaves one blank row, then writes the title5_2 header with the same geometry.
		r = r + 1;
		for(int i=0; i<title5_2.length; i++){ 
			if(i==title5_2.length-1){
				// 헤더
				ex.setText(ex.getCell(sheet, r, i*2), title5_2[i]);
				for(int j=0; j<7; j++){
					ex.getCell(sheet, r, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, i*2, i*2+6));
			}else{
				// 헤더
				ex.setText(ex.getCell(sheet, r, i*2), title5_2[i]);
				ex.getCell(sheet, r, i*2).setCellStyle(styles.get("common"));
				
				for(int j=0; j<2; j++){
					ex.getCell(sheet, r, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(r, r, i*2, i*2+1));
			}
		}
		// Its data rows start directly below this header.
		r++;
		// 콘텐츠
	    r = ex.mergeSelectCell(data5_2, 5, r, 4, 6, 2, sheet, styles.get("cell"));
		r = r + 1;
		
		// Each column is auto-sized, then widened. POI widths are in units of 1/256 of a
		// character, so +2000 adds about 7.8 characters to columns 0 and 3, and +800 about 3.1 to
		// the rest.
		for(int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short)i);
			if(i == 0 || i == 3) sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			else sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
		}
		
		FileOutputStream fileOut = null;
		try {
			// The file is written only here, after the whole sheet is built, to the absolute path
			// computed in step (1).
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			// On IOException the user gets an error message and the exception is logged with its
			// stack trace.
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// Closed in finally so the stream is released on both paths; a failure to close is
			// only logged.
			if(fileOut != null)
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
		}
	}
}
