/*
 * Browses fixed-width records from five files named F050.1 to F050.5 in a chosen folder, and
 * exports the record on screen to an Excel sheet. init builds one index per file keyed by order
 * number, then fills seven cascading selection lists. Each list is narrowed by the values chosen
 * above it, and each level picks its own first entry to fill the next level. loadForm then filters
 * each file's rows by the full selection and hands them to the matching table of the form object.
 * Lists, index maps, the iterator and the row buffer all live in fields of one shared instance, so
 * init must run before any other method. saveExcelFile lays out caller-supplied values in a fixed
 * 15-column sheet and writes it as an .xls file.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalCorrectReview082Frm;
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
 * Holds all browsing state for the screen; every public method reads or replaces the shared list
 * fields, so callers reach it through getController and only after init.
 */
public class RViewMedicalCorrectReview082Controller {
	

	private static final Logger logger = Logger.getLogger(RViewMedicalCorrectReview082Controller.class);

	/**
	 * Created eagerly when the class loads, so getController never returns null, and every caller
	 * shares this one instance and its fields.
	 */
	private static RViewMedicalCorrectReview082Controller conInstance = new RViewMedicalCorrectReview082Controller();
	/**
	 * Replaced by a new form object on every init call, so combo and table updates always go to
	 * the most recently opened form.
	 */
	private RViewMedicalCorrectReview082Frm form;              //폼 관리 객체

	/**
	 * Static and null until the first init; every search method dereferences it, so none of them
	 * may run before init.
	 */
	private static SviewDAO dao;
	//각 공단의 시험자료명세서 리스트
	public Vector<String> exmnoList;                          //시험오더번호 리스트 
	/**
	 * These lists form a cascade: each is rebuilt from scratch by its get...List method and holds
	 * distinct field values in the order rows were read, with the files scanned from F050.1
	 * upward.
	 */
	public Vector<String> ntcdteList;                         //심사통보일자 리스트
	public Vector<String> rcvnoList;                          //접수번호 리스트
	public Vector<String> dmdseqnoList;                       //청구서일련번호 리스트
	public Vector<String> corrnoList;                         //정산연번호 리스트
	public Vector<String> corrseqnoList;                      //정산일련번호 리스트
	public Vector<String> specseqnoList;                      //명세서일련번호

	/**
	 * Row buffer overwritten by every getListData and getChoiceData call; callers read it right
	 * after the call that filled it.
	 */
	private Vector<String> tempList;                          //TempData
	/**
	 * Reassigned at the start of every scan loop, so one scan must finish before another starts.
	 */
	private Iterator<String> ite;                             //Vector 반복자

	//각 파일별 시험자료 리스트 시험오더를 hashkey로 갖는다.
	private HashMap<String,String> exmnoKeyMap1;
	/**
	 * One index per file, chosen by the digit after the dot in the file name; rebuilt on every
	 * init and looked up by order number to get fpos, which is handed back to getPosEndData.
	 */
	private HashMap<String,String> exmnoKeyMap2;
	private HashMap<String,String> exmnoKeyMap3;
	private HashMap<String,String> exmnoKeyMap4;
	private HashMap<String,String> exmnoKeyMap5;

	//Controller 생성자
	private RViewMedicalCorrectReview082Controller() {}

	//Controller 호출 메소드
	public static RViewMedicalCorrectReview082Controller getController(){
		return conInstance;
	}

	//읽을 파일 이름
	String spFileName1 = "F050.1";
	/**
	 * Code reads the character at index 5 of these names to choose a map, layout and form table;
	 * for example "F050.3".substring(5,6) is "3". A non-digit there makes Integer.parseInt throw,
	 * and a digit outside 1-5 matches no switch case.
	 */
	String spFileName2 = "F050.2"; 
	String spFileName3 = "F050.3";
	String spFileName4 = "F050.4";
	String spFileName5 = "F050.5";

	/**
	 * Position value looked up from an index map for the current file and order number; as a
	 * field, each lookup overwrites the previous one, and an order number missing from the map
	 * leaves it null.
	 */
	private String fpos;
	/**
	 * Folder the five files are read from; static and set by init, and shadowed by the dir
	 * parameter inside saveExcelFile.
	 */
	static String dir;

	//위치값 및 자리수
	//F050.1 파알 데이터 위치 및 자리수
	int exmordnoStrtPos=3;                       //시험오더번호 시작위치
	/**
	 * F050.1 layout as zero-based start and length: order number 3-10, notice date 11-18, receipt
	 * number 19-25, claim serial 26-28, so each row needs at least 29 characters or substring
	 * throws.
	 */
	int exmordnoLen=8;                            //시험오더번호 자리수
	int ntcdteStrtPos=11;                         //심사통보일자 시작위치
	int ntcdteLen=8;                              //심사통보일자 자리수
	int rcvnoStrtPos=19;                          //접수번호 시작위치
	int rcvnoLen=7;                               //접수번호 자리수
	int dmdseqnoStrtPos=26;                       //청구서일련번호 시작위치
	int dmdseqnoLen=3;                            //청구서일련번호 자리수

	//F050.2, F050.3, F050.4, F050.5 파일  위치 및 자리수
	int exmordnoStrtPos2=0;                       //시험오더번호 시작위치
	/**
	 * Layout shared by F050.2 to F050.5: order number 0-7, notice date 8-15, receipt 16-22, claim
	 * serial 23-25, correction number 26-35, correction serial 36-41, statement serial 42-46. Each
	 * start is the previous start plus its length, so a row read by the deepest filters needs 47
	 * characters.
	 */
	int exmordnoLen2=8;                            //시험오더번호 자리수
	int ntcdteStrtPos2=8;                         //심사통보일자 시작위치
	int ntcdteLen2=8;                              //심사통보일자 자리수
	int rcvnoStrtPos2=16;                          //접수번호 시작위치
	int rcvnoLen2=7;                               //접수번호 자리수
	int dmdseqnoStrtPos2=23;                       //청구서일련번호 시작위치
	int dmdseqnoLen2=3;                            //청구서일련번호 자리수
	int corrnoStrtPos2=26;                         //정산연번호 시작위치
	int corrnoLen2=10;                              //정산연번호 자리수
	int corrseqnoStrtPos2=36;                      //정산일련번호 시작위치
	int corrseqnoLen2=6;                            //정산일련번호 자리수
	int specseqnoStrtPos2=42;                      //명세서일련번호 시작위치
	int specseqnoLen2=5;                            //명세서일련번호 자리수

	/**
	 * Absolute path of the workbook being written, set at the start of saveExcelFile.
	 */
	private String excel;	


	/**
	 * RView에서 초기에 필요한 값들을 설정
	 * 0. 폼 관리 객체 생성
	 * 1. 시험오더번호 리스트를 가져온다.
	 * 2. 앞쪽 콤보박스값들의 리스트를 가져온다.
	 * 3. 데이터 불러오기
	 */
	public void init(String folderName) {
		//0.form 생성
		form = new RViewMedicalCorrectReview082Frm();
		//dao생성
		dao = new SviewDAO();
		//dir 설정
		dir=folderName;
		// Created fresh before indexing because the same vector is handed to every getSamPosKey
		// call.
		exmnoList = new Vector<String>();
		//1.시험오더번호리스트 가져오기
		getExmOrdNoList();
		//시험오더번호가 한개이상 존재할경우
		if(exmnoList.size()>0){
			//2.심사통보일자리스트가져오기(처음 시험오더번호로)
			getNtcNoList(exmnoList.firstElement());
		}else{
			//아닌경우 모든 콤보박스 값들의 리스트들을 생성한다.(NullpointerException방지)
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		//시험오더번호리스트 셋팅
		setComboListExmForm();
		//Combo box List 셋팅
		setComboListSpecForm("0");
		//3. 데이터 불러오기
		try {
			// The first entry of each list is exactly what the cascade selected. If any list is
			// empty, Vector.firstElement throws NoSuchElementException before loadForm runs; the
			// catch below logs it and the tables stay unfilled.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(),rcvnoList.firstElement(), dmdseqnoList.firstElement(),
					corrnoList.firstElement(),corrseqnoList.firstElement(),specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		// Runs whether or not loading succeeded, so the screen still opens with empty lists when
		// no order number was found.
		form.viewForm();
	}

	
	/**
	 * 시험자료명세서에 존재하는 시험오더번호를 모두 가져온다.
	 */
	public void getExmOrdNoList() {
		// Each call replaces that file's index map; the same exmnoList vector is passed to all
		// five calls.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
	}
	
	/**
	 * Picks the layout by file number: F050.1 keys on the 8-character order number at offset 3,
	 * the others at offset 0, and the dao's map is stored in that file's own field.
	 */
	private void searchExmNoList(String filename){
		//filename별로 HashMap을 만들어 조회텀을 줄임
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1:
			//filename으로 맵생성 첫번째 자리(시험오더번호) key로 사용(exmnoKeyMap)
			exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen,exmnoList);
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList);
			break;
		case 3:
			exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList);
			break;
		case 4:
			exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList);
			break;
		case 5:
			exmnoKeyMap5 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2,exmnoList);
			break;
		}
	}

	/**
	 * 콤보박스 값들 리스트로 설정(시험오더번호)
	 */
	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}

	/**
	 * 콤보박스 값들 리스트로 설정
	 * @ comkey : 콤보박스 명칭
	 */
	public void setComboListSpecForm(String comkey) {
		// All six lower lists are passed together so the form refreshes them in one call; comkey
		// is forwarded unchanged.
		form.setComboList(comkey, ntcdteList, rcvnoList,dmdseqnoList,corrnoList,corrseqnoList,specseqnoList);
	}

	/**
	 * 심사통보일자 콤보박스 리스트 찾기
	 * @ exmNo : 시험오더번호
	 */
	public void getNtcNoList(String exmNo) {
		// Rebuilt before scanning so dates from a previous order number do not survive; the five
		// scans append distinct notice dates in file order.
		ntcdteList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);
		// The cascade auto-selects the first date; an empty result clears every lower list so the
		// form never shows entries left from an earlier selection.
		if(ntcdteList.size()>0){
			//처음값으로 접수번호리스트 로드
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		}else{
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 접수번호 콤보박스 리스트
	 * @ exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		// Same pattern one level down: distinct receipt numbers across all five files for this
		// order number and date, then the cascade continues with the first one.
		rcvnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo,ntcDte);
		searchComboListSub(spFileName2, exmNo,ntcDte);
		searchComboListSub(spFileName3, exmNo,ntcDte);
		searchComboListSub(spFileName4, exmNo,ntcDte);
		searchComboListSub(spFileName5, exmNo,ntcDte);
		if(rcvnoList.size()>0){
			//처음값으로 청구서일련번호리스트 로드
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		}else{
			dmdseqnoList = new Vector<String>();
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 청구서일련번호  콤보박스 리스트
	 * @ exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		// Distinct claim serials for the three upper keys, again across all five files.
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1, exmNo,ntcDte,rcvNo);
		searchComboListSub(spFileName2, exmNo,ntcDte,rcvNo);
		searchComboListSub(spFileName3, exmNo,ntcDte,rcvNo);
		searchComboListSub(spFileName4, exmNo,ntcDte,rcvNo);
		searchComboListSub(spFileName5, exmNo,ntcDte,rcvNo);
		if(dmdseqnoList.size()>0){
			//처음값으로 정산연번호리스트 로드
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		}else{
			corrnoList = new Vector<String>();
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 정산연번호 콤보박스 리스트
	 * @ exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ dmdSeq : 청구서일련번호
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq) {
		// F050.1 has no correction-number field, so from this level on only files 2 to 5 are
		// scanned.
		corrnoList = new Vector<String>();
		searchComboListSub(spFileName2, exmNo,ntcDte,rcvNo,dmdSeq);
		searchComboListSub(spFileName3, exmNo,ntcDte,rcvNo,dmdSeq);
		searchComboListSub(spFileName4, exmNo,ntcDte,rcvNo,dmdSeq);
		searchComboListSub(spFileName5, exmNo,ntcDte,rcvNo,dmdSeq);
		if(corrnoList.size()>0){
			//처음값으로 정산일련번호리스트 로드
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		}else{
			corrseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 정산일련번호 콤보박스 리스트
	 * @ exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ dmdSeq : 청구서일련번호
	 * @ corrNo : 정산연번호
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo) {
		corrseqnoList = new Vector<String>();
		// Only F050.3 to F050.5 are scanned here, so rows of F050.2 add nothing to this list or
		// the next.
		searchComboListSub(spFileName3, exmNo,ntcDte,rcvNo,dmdSeq,corrNo);
		searchComboListSub(spFileName4, exmNo,ntcDte,rcvNo,dmdSeq,corrNo);
		searchComboListSub(spFileName5, exmNo,ntcDte,rcvNo,dmdSeq,corrNo);
		if(corrseqnoList.size()>0){
			//처음값으로 명세서일련번호리스트 로드
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		}else{
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 명세서일련번호  콤보박스 리스트
	 * @ exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ dmdSeq : 청구서일련번호
	 * @ corrNo : 정산연번호
	 * @ corrSeqNo : 정산일련번호
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String corrNo, String corrSeqNo) {
		// Last level of the cascade: no list depends on it, so nothing is chained after the scans.
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName3, exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo);
		searchComboListSub(spFileName4, exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo);
		searchComboListSub(spFileName5, exmNo,ntcDte,rcvNo,dmdSeq,corrNo,corrSeqNo);
	}

	/**
	 * 요청된 데이터(시험오더번호)에 해당되는 행 데이터 반환
	 * @ filename 파일명칭
	 * @ exmNo 요청 시험오더번호
	 */
	private Vector<String> getListData(String filename,String exmNo){
		//filename별로 command구분 F050.X에서 확장자 부분
		//filename별로 연결할 key 받아오기  키값 = 위치, Hashmap(String key값 생성)
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1:
			// If exmNo is not a key of the map, fpos becomes null and is passed to the dao as is.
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
		}
		//시험오더번호에 해당하는 행 데이터를 가져온다, F050.X의 확장자가 1일때와 그렇지 않은 경우 구분
		if(filename.substring(5,6).equals("1")){
			// F050.1 rows carry the order number at offset 3 and the others at 0, so the dao is
			// told which slice to compare with exmNo, together with the fpos found above.
			tempList=dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos,exmNo);
		}else{
			tempList=dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos,exmNo);
		}
		// The caller receives the same reference that the tempList field holds.
		return tempList;
	}

	/**
	 * 심사통보일자  콤보박스 리스트 서브
	 * @exmNo : 시험오더번호
	 * @ filename 파일명칭
	 */
	private void searchComboListSub(String filename, String exmNo) {
		//요청된 데이터(시험오더번호)에 해당되는 행 데이터 반환
		Vector<String> listRowData= getListData(filename, exmNo);
		String tempStr;
		String firstExmNo;
		String tempStr1;
		// Rows come from the dao already selected by order number, yet the loop slices and
		// compares the order number again before keeping a value.
		ite = listRowData.iterator();
		//행 데이터를 반복문 돌리면서 리스트에 저장
		while (ite.hasNext()) {
			tempStr = ite.next();
			//시작 위치에 따라 달라짐
			//F050.1 파일
			if(filename.substring(5,6).equals("1")){ 
				// In an F050.1 row the order number is characters 3-10 and the date 11-18; in the
				// other files they are 0-7 and 8-15.
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			}
			//요청 시험오더번호와 해당하는 행 데이터가 존재하고, 심사통보리스트 리스트에 존재하지 않을경우 추가
			if (exmNo.equals(firstExmNo) && !ntcdteList.contains(tempStr1)) {
				ntcdteList.add(tempStr1);
			}
		}
	}

	/**
	 * 심사통보일자  콤보박스 리스트 서브
	 * @exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ filename 파일명칭
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		//요청된 데이터(시험오더번호)에 해당그되느 행 데이터 반환
		Vector<String> listRowData= getListData(filename, exmNo);
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		ite = listRowData.iterator();
		//행 데이터를 반복문 돌리면서 리스틓제 저장
		while (ite.hasNext()) {
			tempStr = ite.next();
			//시작위치에 따라 달라짐
			//F050.1 파일 
			if(filename.substring(5,6).equals("1")){ 
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				// Receipt number is characters 19-25 in F050.1 and 16-22 in the other files.
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			}
			//시험오더번호, 심사통보일자와 해당하는 행 데이터가 존재하고, 리스트에 존재하지 않을 경우 추가
			if (exmNo.equals(firstExmNo)&& ntcDte.equals(tempStr1) && !rcvnoList.contains(tempStr2)) {
				rcvnoList.add(tempStr2);
			}
		}
	}

	/**
	 * 청구서일련번호 콤보박스 서브
	 * @exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ filename 파일명칭
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte,
			String rcvNo) {
		//요청된 데이터(시험오더번호)에 해당하는 행데이터가 반환
		Vector<String> listRowData= getListData(filename, exmNo);
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		ite = listRowData.iterator();
		//행 데이터를 반복문 돌리면서 리스트에 저장
		while (ite.hasNext()) {
			tempStr = ite.next();
			//시작위치에 따라 달라짐
			if(filename.substring(5,6).equals("1")){ //F050.1 파일 
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				// Claim serial is characters 26-28 in F050.1 and 23-25 elsewhere; a row shorter
				// than the end offset makes substring throw StringIndexOutOfBoundsException.
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			}
			//시험오더번호, 심사통보일자, 접수번호와 해당하는 행 데이터가 존재하고, 리스트에 존재하지 않을 경우 추가
			if (exmNo.equals(firstExmNo)&& ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)&& !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}
	}

	/**
	 * 정산연번호 콤보박스 리스트 서브
	 * @exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ dmdSeq : 청구서일련번호
	 * @ filename 파일명칭
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte,
			String rcvNo, String dmdSeq) {
		// Called only for F050.2 to F050.5; it has no F050.1 branch and slices with the shared
		// layout, so it must not be given F050.1.
		Vector<String> listRowData= getListData(filename, exmNo);
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		ite = listRowData.iterator();
		//2, 3, 4 ,5 파일은 시험오더번호~정산연번호의 위치가 동일함
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			// Correction number is the 10 characters at 26-35.
			tempStr4= tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			//시험오더번호, 심사통보일자, 접수번호, 청구서일련번호와 해당하는 행 데이터가 존재하고, 리스트에 존재하지 않을 경우 추가
			if (exmNo.equals(firstExmNo)&& ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)&& dmdSeq.equals(tempStr3)&& !corrnoList.contains(tempStr4)) {
				corrnoList.add(tempStr4);
			}
		}
	}

	/**
	 * 정산산일련번호 콤보박스 리스트 서브
	 * @exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ dmdSeq : 청구서일련번호
	 * @ corrNo : 정산연번호
	 * @ filename 파일명칭
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte,
			String rcvNo, String dmdSeq, String corrNo) {
		Vector<String> listRowData= getListData(filename, exmNo);
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		ite = listRowData.iterator();
		//2, 3, 4 ,5 파일은 시험오더번호~정산연번호의 위치가 동일함
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			// Correction serial is characters 36-41.
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);
			//시험오더번호, 심사통보일자, 접수번호, 청구서일련번호, 정산연번호와 해당하는 행 데이터가 존재하고 리스트에 존재하지 않을경우 추가
			if (exmNo.equals(firstExmNo)&& ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)&& dmdSeq.equals(tempStr3)&&corrNo.equals(tempStr4)&& !corrseqnoList.contains(tempStr5)) {
				corrseqnoList.add(tempStr5);
			}
		}
	}

	/**
	 * 명세서일련번호 콤보박스 리스트 서브
	 * @exmNo : 시험오더번호
	 * @ ntcDte : 심사통보일자
	 * @ rcvNo : 접수번호
	 * @ dmdSeq : 청구서일련번호
	 * @ corrNo : 정산연번호
	 * @ corrSeqNo : 정산일련번호
	 * @ filename 파일명칭
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte,
			String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
		Vector<String> listRowData= getListData(filename, exmNo);
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		ite = listRowData.iterator();
		//2, 3, 4 ,5 파일은 시험오더번호~정산연번호의 위치가 동일함
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);
			// Statement serial is characters 42-46, so rows reaching this line need at least 47
			// characters.
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			//시험오더번호, 심사통보일자, 접수번호, 청구서일련번호, 정산연번호, 정산일련번호와 해당하는 행 데이터가 존재하고, 리스트에 존재하지 않을 경우 추가
			if (exmNo.equals(firstExmNo)&& ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)&& dmdSeq.equals(tempStr3)&&corrNo.equals(tempStr4)&& corrSeqNo.equals(tempStr5)&&!specseqnoList.contains(tempStr6)) {
				specseqnoList.add(tempStr6);
			}
		}
	}

	/**
	 * 각 화면의 테이블 데이터 채우넣기
	 * @ exmOrdno 시험오더번호
	 * @ ntcNo 심사통보일자
	 * @ rcvlNo 접수번호
	 * @ dmdSeqNo 청구서일련번호
	 * @ corrNo 정산연번호
	 * @ corrSeqNo 정산일련번호
	 * @ specSeqNo 명세서일련번호
	 * @throws Exception 
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo,String dmdSeqNo,String corrNo,String corrSeqNo,String specSeqNo) throws Exception{
		//리스트 생성
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		// Each call refreshes one table. An exception raised before the form setter, for example
		// from the dao, leaves getChoiceData and stops the remaining files from loading; setter
		// errors are logged inside getChoiceData.
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo);
	}

	/**
	 * 각 실질적인 리스트생성
	 * @ filename 파일명칭
	 * @ exmOrdno 시험오더번호
	 * @ ntcNo 심사통보일자
	 * @ rcvlNo 접수번호
	 * @ dmdSeqNo 청구서일련번호
	 * @ corrNo 정산연번호
	 * @ corrSeqNo 정산일련번호
	 * @ specSeqNo 명세서일련번호
	 * @throws Exception 
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo,String dmdSeqNo,String corrNo,String corrSeqNo,String specSeqNo) throws Exception{
		//filename별 위치값 다르게 설정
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
		}
		//기전 자료출력항목(행 Data)을 참조할 것이므로 Vector생성
		Vector<String> listRowData = new Vector<String>();
		//dao의 getPosEndData를 이용하여, 키값과 오더번호가 동일한 행 데이터를 가져옴.
		if(filename.substring(5,6).equals("1")){
			// Rows for this order number only; the loop below never re-checks the order number and
			// relies on the dao's selection.
			tempList=dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos,exmOrdno);
		}else{
			tempList=dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos,exmOrdno);
		}
		//Iterator를 이용한 반복
		ite = tempList.iterator();
		//행데이터를 비교해서, 동일한경우 리스트에 추가
		while (ite.hasNext()) {
			String str = ite.next();
			//filename에 따라 각 항목들가 비교항목 다름
			if(filename.substring(5,6).equals("1")){
				// F050.1 rows are filtered on date, receipt number and claim serial only, so its
				// table ignores the lower four selections.
				if ((ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen))	&& rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen)))) {
					listRowData.add(str);
				}
			}else if(filename.substring(5,6).equals("2")){
				// F050.2 adds the correction number but not the two serials, matching the keys its
				// combo scans use.
				if ((ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2)))) {
					listRowData.add(str);
				}
			}else{
				// F050.3 to F050.5 must match all six keys below the order number.
				if ((ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) && rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))&&corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2))&&specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2)) ))  {
					listRowData.add(str);
				}
			}
		}
		// An exception from a form setter is logged and swallowed, so one failing table does not
		// stop loadForm from filling the next file.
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
			case 4:
				form.setForm4(listRowData);
				break;
			case 5:
				form.setForm5(listRowData);
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}
	
	/**
	 * 화면 리스트 데이터 엑셀로 저장하기
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1,
			ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, 
			ArrayList<String> data5,ArrayList<String> data6, String exmOrdno, String ntcDte, String rcvNo,String dmdSeqNo,String corrNo,String corrSeqNo,String specSeqNo){
		// dir here is the parameter, not the static read folder; FileOutputStream later replaces
		// any existing file at this path, and fname also becomes the title in row 0.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex=ExcelCom.getCom();
		// Styles are fetched by key below: title for row 0, common for labels, cell for values and
		// cell3 for the wide remark area.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의료급여비용 정산심사내역서(ver082)");
		HSSFRow row;
		HSSFCell cell;
		String common[] = {"정산심사차수","정산통보일자","접수번호","청구서일련번호","정산연번","정산일련번호","명세서일련번호"};
		String title1[]={"서식번호","요양기관기호","지원코드","심사차수","청구번호","묶음번호","청구단위구분"};
		// 43 labels, indexes 0-42; data2 is read with the same index, so it needs at least 43
		// entries or data2.get at the remark throws IndexOutOfBoundsException.
		String title2[]={"심사구분","통보자","담당부","담당자","정산담당자번호","정산업무코드","정산업무명","정산담당전화번호","본인부담환급금합계","본인추가부담금합계","의료급여비용총합계","본인부담금합계","대불금합계","장애인의료비합계","보장기관부담금합계","보훈청구액합계","심사결정액합계","진료비총액합계","위탁검사직접지급금합계","약제상한차액합계","수진자요양금여비용총액합계","수급권확인대상건수합계","건수합계","본인부담환급금합계","본인추가부담금합계","의료급여비용총합계","본인부담금합계","대불금합계","장애인의료비합계","보장기관부담금합계","보훈청구액합계","심사결정액합계","진료비총액합계","위탁검사직접지급금합계","결정차액합계","약제상한차액합계","수진자요양금여비용총액합계","수급권학인대상건수합계","건수합계","정산심사결과인정(조정)금액합계","약제상한차액인정(조정)금액합계","정산심사결과인정(조정)건수합계","참고란"};
		// 61 labels, indexes 0-60; data3 likewise needs at least 61 entries.
		String title3[]={"수진자성명","수진자주민등록번호","세대주성명","보장기관기호","진료형태","의료급여종별구분","구분","보장시설기호","공상등구분","본인부담코드","정액정율구분","진료개시일","특정기호","상병분류기호","조정합계I","조정합계II","본인부담환급금","본인추가부담금","특수장비총액","100/100본인부담총액","비급여총액","의료급여비용총액","본인부담금","대불금","장애인의료비","보장기관부담금","진료비총액","보훈청구액","결정금액","위탁검사직접지급금","약제상한차액총액","수진자요양급여비용총액","입원일수(내원일수)","요양급여일수","처방횟수","직접조제횟수","공상등구분","본인부담구분코드","특정기호","본인부담환급금","본인추가부담금","특수장비총액","100/100본인부담총액","비급여총액","의료급여비용총액","본인부담금","대불금","장애인의료비","보장기관부담금","진료비총액","보훈부담금","결정금액","위탁검사직접지급금","결정금액","약제상한차액총액","수진자요양급여비용총액","입원일수(내원일수)","요양급여일수","처방횟수","직접조제횟수","명일련비고사항"};
		// title4_1 has 15 headers for columns 0-14; title4_2 has 14, and its last header is merged
		// over two columns, so both tables end at column 14.
		String title4_1[]={"줄","조정사유","조정상세사유","I,II구분","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","인정금액","조정금액","상한가","약제상한차액인정금액","약제상한차액조정금액","관련근거"};
		String title4_2[]={"줄","조정사유","조정상세사유","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","인정금액","조정금액","상한가","약제상한차액인정금액","약제상한차액조정금액","정산심결비고(조정사유내역)"};
		// Five headers, each two columns wide except the last, which spans seven: columns 0-1,
		// 2-3, 4-5, 6-7 and 8-14.
		String title4_3[]={"줄","수탁기관기호","위탁검사직접지급금","처리코드","비고"};
		
		row = sheet.createRow(0);
		row.setHeightInPoints((float) 35);
		cell = row.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		cell.setCellStyle(styles.get("title"));
		// Merging columns 0-14 fixes the sheet's 15-column width, which every block below fills
		// exactly.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		
		// Row 1 alternates label and value: label k sits in column 2k and its value in 2k+1, so
		// seven pairs cover columns 0-13.
		for(int i=0;i<common.length;i++){
			ex.setText(ex.getCell(sheet, 1, i*2),common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
		}        
		// Values go to the odd columns in the same order as the common labels.
		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), corrNo);
		ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);
		ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);
		
		// row_1 is the label row of the current line, with values one row below; a is the next
		// free column.
		int row_1=3;
		int row_2=0;
		int a=0;
		// Every title1 item spans two columns except index 1, which spans three: 0-1, 2-4, 5-6,
		// 7-8, 9-10, 11-12, 13-14, ending at column 14.
		for(int i=0;i<title1.length;i++){
			int j=2;
			if(i==1){
				j=3;
			}
			// Label goes in row_1 and value in row_1+1; the inner loop styles every covered column
			// so each merged cell carries the same style across its width.
			ex.drawVerticalCell(title1, data1, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
			
			for(int m=0;m<j;m++){
				ex.getCell(sheet, row_1, a+m).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+m).setCellStyle(styles.get("cell"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+(j-1)));
			sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+(j-1)));
			a+=j;
		}
		
		// Leaves a blank row between blocks; block two's first labels land on row 6.
		row_1+=3;
		// Widths keep every line ending at column 14: the first line is index 0 in column 0, then
		// indexes 1-7 at two columns each (1-14); the line started at 8 runs indexes 8-14 at two
		// columns (0-13) and 15 at one (14).
		for(int i=0;i<title2.length;i++){
			
			// Index 8 opens the earlier-decision group: three rows down, back at column 0, with a
			// caption written in the row above the labels.
			if(i==8){
				row_1+=3;
				a=0;
				ex.setText(ex.getCell(sheet, row_1-1, a)," * 이전심사결정");
				ex.drawVerticalCell(title2, data2, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}else if(i==23){
				row_1+=3;
				a=0;
				ex.setText(ex.getCell(sheet, row_1-1, a)," * 정산심사결정");
				ex.drawVerticalCell(title2, data2, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}else if(i==16||i==29||i==35){
				row_1+=2;
				a=0;
				ex.drawVerticalCell(title2, data2, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}else if(i==20||i==24||i==25||i==26||i==31||i==32||i==33||i==41){
				ex.drawVerticalCell(title2, data2, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_1, a+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+2));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+2));
				a+=3;
			}else if(i==0||i==15){
				ex.drawVerticalCell(title2, data2, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				a+=1;
			}else if(i == title2.length-1){
				row_1+=2;
				a=0;
				ex.setText(ex.getCell(sheet, row_1, a),title2[i]);
				for(int m=0;m<2;m++){
					
					ex.getCell(sheet, row_1+m, a).setCellStyle(styles.get("common"));
					for(int j=1;j<15;j++){
						ex.getCell(sheet, row_1+m, a+j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row_1, a+1), data2.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1+1, a, a));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1+1, a+1, a+14));
			}else{
				// Default item: two columns wide.
				ex.drawVerticalCell(title2, data2, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}
		}
		// Same layout rules as block two with its own index sets; its first line is indexes 0-5 at
		// two columns (0-11), 6 at one (12) and 7 at two (13-14).
		row_1+=3;
		for(int i=0;i<title3.length;i++){
			if(i==8){
				row_1+=3;
				a=0;
				ex.setText(ex.getCell(sheet, row_1-1, a)," * 이전심사결정");
				ex.drawVerticalCell(title3, data3, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}else if(i==36){
				row_1+=3;
				a=0;
				ex.setText(ex.getCell(sheet, row_1-1, a)," * 정산심사결정");
				ex.drawVerticalCell(title3, data3, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}else if(i==16||i==23||i==30||i==44||i==52){
				row_1+=2;
				a=0;
				ex.drawVerticalCell(title3, data3, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}else if(i==22||i==29||i==31||i==34||i==35){
				ex.drawVerticalCell(title3, data3, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row_1, a+2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+2).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+2));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+2));
				a+=3;
			}else if(i==6||i==10||i==38||i==51||i==58){
				ex.drawVerticalCell(title3, data3, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				a+=1;
			}else if(i == title3.length-1){
				row_1+=2;
				a=0;
				ex.setText(ex.getCell(sheet, row_1, a),title3[i]);
				for(int m=0;m<2;m++){
					
					ex.getCell(sheet, row_1+m, a).setCellStyle(styles.get("common"));
					for(int j=1;j<15;j++){
						ex.getCell(sheet, row_1+m, a+j).setCellStyle(styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row_1, a+1), data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1+1, a, a));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1+1, a+1, a+14));
			}else{
				ex.drawVerticalCell(title3, data3, i, a, row_1, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row_1, a+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row_1+1, a+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row_1, row_1, a, a+1));
				sheet.addMergedRegion(new CellRangeAddress(row_1+1, row_1+1, a, a+1));
				a+=2;
			}
		}
		
		// Detail tables start three rows below the last line of block three.
		row_2=row_1+3;
		row_1=row_2;
		ex.setText(ex.getCell(sheet, row_1, 0), "* 이전심사결정");
		row_2+=1;
		for(int i=0;i<title4_1.length;i++){
			ex.setText(ex.getCell(sheet, row_2, i), title4_1[i]);
			ex.getCell(sheet, row_2, i).setCellStyle(styles.get("common"));
		}
		row_2+=1;
		// The returned row index becomes row_2, and the code then moves one row down for the next
		// caption.
		row_2 = ex.makeCell(data4, 15, row_2, sheet, styles.get("cell"));
		row_2+=1;
		ex.setText(ex.getCell(sheet, row_2, 0), "* 정산심사결정");
		row_2+=1;
		for(int i=0;i<title4_2.length;i++){
			// The last header is merged over columns i and i+1, that is 13-14.
			if(i==title4_2.length-1){
				ex.setText(ex.getCell(sheet, row_2, i), title4_2[i]);
				for(int m=0;m<2;m++){
					ex.getCell(sheet, row_2, i+m).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row_2, row_2, i, i+1));
			}else{
				ex.setText(ex.getCell(sheet, row_2, i), title4_2[i]);
				ex.getCell(sheet, row_2, i).setCellStyle(styles.get("common"));
			}
		}
		row_2+=1;
		// The 14 passed here equals the number of title4_2 headers.
		row_2 = ex.mergeSelectCell(data5, 14, row_2, 13, 1, 1, sheet, styles.get("cell"));
		row_2+=1;
		for(int i=0;i<title4_3.length;i++){
			if(i==title4_3.length-1){
				// For the last header i is 4, so the merge covers columns 8-14.
				ex.setText(ex.getCell(sheet, row_2, i*2), title4_3[i]);
				for(int m=0;m<7;m++){
					ex.getCell(sheet, row_2, i*2+m).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row_2, row_2, i*2, i*2+6));
			}else{
				ex.setText(ex.getCell(sheet, row_2, i*2), title4_3[i]);
				ex.getCell(sheet, row_2, i*2).setCellStyle(styles.get("common"));
				for(int m=0;m<2;m++){
					ex.getCell(sheet, row_2, i*2+m).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row_2, row_2, i*2, i*2+1));
			}
		}
		row_2+=1;
		// The 5 passed here equals the number of title4_3 headers.
		row_2 = ex.mergeSelectCell(data6, 5, row_2, 4, 6, 2, sheet, styles.get("cell"));
		row_2+=1;
		
		// Sizing covers the 15 columns that every block uses.
		for (int i = 0; i < title4_1.length; i++) {
			sheet.autoSizeColumn((short) i);
			
			if(i==2||i==5||i==6||i==7||i==13){
				// setColumnWidth counts in 1/256ths of a character, so 2000 adds about 7.8
				// characters, 3000 about 11.7 and 800 about 3.1.
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			}else if(i==11||i==12){
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 3000);
			}else{
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
			}
		}
		
		// write the file
		FileOutputStream fileOut = null;
		try {
			// An IOException from opening or writing shows the failure message and is logged; the
			// success message appears only after write returns.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
		}finally{
			// The null check covers the case where opening the stream failed.
			if(fileOut!=null){
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
	

}
