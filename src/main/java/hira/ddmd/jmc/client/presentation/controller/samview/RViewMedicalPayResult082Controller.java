/*
 * Browses six fixed-width result files, F060.1 to F060.6, in the folder given to init, shows the
 * records that share one chosen key chain in a form, and exports the shown values to an .xls
 * sheet. init reads each file once into a per-file exam-number key map. A cascade of list builders
 * then fills the dependent combo lists: receipt, bundle, claim sequence, claim number and
 * statement sequence. Each level takes the first entry of the level above as its default. loadForm
 * re-reads each file for the chosen exam number, filters the records on the remaining keys and
 * hands each file's matches to its own form section. One shared instance holds all lists, key maps
 * and scratch fields, and each call overwrites them, so init must run before any other method.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalPayResult082Frm;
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
 * 의료급여비용 심사결과 통보서 조회(Ver. 082) 처리를 담당하는 컨트롤러
 *
 */
public class RViewMedicalPayResult082Controller {

	private static final Logger logger = Logger.getLogger(RViewMedicalPayResult082Controller.class);

	/**
	 * Eagerly created single instance. With the private constructor below, getController is the
	 * only way to reach it, so every caller shares its lists, key maps and form.
	 */
	private static RViewMedicalPayResult082Controller conInstance = new RViewMedicalPayResult082Controller();

	/*GUI*/
	private RViewMedicalPayResult082Frm form;

	/*DAO*/
	private SviewDAO dao;

	/**결과 심사차수번호 입력 항목 리스트*/
	public Vector<String> exmnoList;
	/**결과 접수번호 입력 항목 리스트*/
	public Vector<String> rcvnoList;
	/**결과 묶음번호 입력 항목 리스트*/
	public Vector<String> bndlnoList;
	/**청구서일련번호 입력 항목 리스트*/
	public Vector<String> dmdseqnoList;
	/**청구번호 입력 항목 리스트*/
	public Vector<String> dmdnoList;
	/**명세서일련번호 입력 항목 리스트*/
	public Vector<String> specseqnoList;
	/**
	 * Scratch list holding the last batch of records read by getListData or getChoiceData. Each
	 * read replaces it, and it carries no meaning between calls.
	 */
	private Vector<String> tempList;
	/**
	 * Shared iterator reused by every scan loop. Each loop reassigns it before iterating, so one
	 * scan cannot run inside another.
	 */
	private Iterator<String> ite;
	/**파일1 keyMap*/
	private HashMap<String,String> exmnoKeyMap1;
	/**파일2 keyMap*/
	private HashMap<String,String> exmnoKeyMap2;
	/**파일3 keyMap*/
	private HashMap<String,String> exmnoKeyMap3;
	/**파일4 keyMap*/
	private HashMap<String,String> exmnoKeyMap4;
	/**파일5 keyMap*/
	private HashMap<String,String> exmnoKeyMap5;
	/**파일6 keyMap*/
	private HashMap<String,String> exmnoKeyMap6;

	/**
	 * Private so that conInstance stays the only instance. The constructor sets nothing, so form,
	 * dao and the key maps stay null until init runs.
	 */
	private RViewMedicalPayResult082Controller() {};

	/**
	 * 컨트롤러 인스턴스 리턴
	 * @return 컨트롤러 인스턴스
	 */
	public static RViewMedicalPayResult082Controller getController(){
		// Returns the same object on every call; callers must still call init on it before using
		// the list or form methods.
		return conInstance;
	}

	/*파일 명*/
	String spFileName1 = "F060.1";
	/**
	 * Every method picks its layout, key map and form section from the sixth character of these
	 * names. For "F060.2", substring(5,6) gives "2", which Integer.parseInt turns into switch case
	 * 2.
	 */
	String spFileName2 = "F060.2";
	String spFileName3 = "F060.3";
	String spFileName4 = "F060.4";
	String spFileName5 = "F060.5";
	String spFileName6 = "F060.6";

	/**현재 파일의 포인터(위치)*/
	private String fpos;
	/**현재 파일 경로*/
	static String dir;

	//**================SAM VIEWER 파일 항목 길이 =============================***//
	//**===============심사결과 통보서_결과_명세서총괄내역 (파일1) =============================***//
	/**명세서총괄내역_심사차수번호 시작위치*/
	int exmordnoStrtPos = 3;
	/**명세서총괄내역_심사차수번호 길이*/
	int exmordnoLen = 8;
	/**명세서총괄내역_접수번호 시작위치*/
	int rcvnoStrtPos = 33;
	/**명세서총괄내역_접수번호 길이*/
	int rcvnoLen = 7;
	/**명세서총괄내역_묶음번호 시작위치*/
	int bndlnoStrtPos = 40;
	/**명세서총괄내역_묶음번호 길이*/
	int bndlnoLen = 5;
	/**명세서총괄내역_청구서일련번호 시작위치*/
	int dmdseqnoStrtPos = 45;
	/**명세서총괄내역_청구서일련번호 길이*/
	int dmdseqnoLen = 3;
	/**명세서총괄내역_청구번호 시작위치*/
	int dmdnoStrtPos = 48;
	/**명세서총괄내역_청구번호 길이*/
	int dmdnoLen = 10;
	//**===============심사결과 통보서_결과 (파일2~6) =============================***//
	/**심사차수번호 시작위치*/
	int exmordnoStrtPos2 = 0;
	/**심사차수번호 길이*/
	int exmordnoLen2 = 8;
	/**접수번호 시작위치*/
	int rcvnoStrtPos2 = 8;
	/**접수번호 길이*/
	int rcvnoLen2 = 7;
	/**묶음번호 시작위치*/
	int bndlnoStrtPos2 = 15;
	/**묶음번호 길이*/
	int bndlnoLen2 = 5;
	/**청구서일련번호 시작위치*/
	int dmdseqnoStrtPos2 = 20;
	/**청구서일련번호 길이*/
	int dmdseqnoLen2 = 3;
	/**청구번호 시작위치*/
	int dmdnoStrtPos2 = 23;
	/**청구번호 길이*/
	int dmdnoLen2 = 10;
	/**명세서일련번호 시작위치*/
	int specseqnoStrtPos2 = 33;
	/**명세서일련번호 길이*/
	int specseqnoLen2 = 5;

	/**
	 * Absolute path of the workbook last written by saveExcelFile, built from the directory and
	 * fname plus ".xls".
	 */
	private String excel;

	/**
	 * 의료급여비용 심사결과 통보서 조회(Ver. 082) 초기화 메소드
	 * @param folderName 실행 경로
	 */
	public void init(String folderName){
		// init builds a new form and DAO each time it runs, so a second init replaces the objects
		// the previous one created.
		form = new RViewMedicalPayResult082Frm();
		dao = new SviewDAO();
		// dir is static, so assigning it here sets the folder for every later read, including
		// those in getListData and getChoiceData.
		this.dir = folderName;
		//===================결과 심사차수번호=============================//
		exmnoList = new Vector<String>();
		// exmnoList is handed to each of the six key-map reads. This class never adds to it
		// itself, so whatever entries it holds afterwards come from those reads.
		getExmOrdNoList();

		// Building the receipt list for the first exam number cascades through getBndlNoList and
		// the levels below it, so each lower list follows the first entry of the list above.
		if(exmnoList.size() > 0){
			getRcvNoList(exmnoList.firstElement());
		}else{// size=0일 경우(조회할 자료가 없을 경우)
			// With no exam numbers, all dependent lists are still created empty, so the combo
			// setters below receive empty vectors rather than null.
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
		//콤보리스트 설정
		setComboListExmForm();
		// Passes the literal key "0" together with the five dependent lists built above.
		setComboListSpecForm("0");
		try {
			// Loads the records for the first entry at every level. firstElement throws
			// NoSuchElementException on an empty Vector, so with no exam or receipt number the
			// call ends in the catch below and nothing is loaded. Only the statement list is
			// guarded, falling back to "", because it comes from files 2, 3, 5 and 6 alone and can
			// be empty while the levels above are not.
			loadForm(exmnoList.firstElement(), rcvnoList.firstElement(), bndlnoList.firstElement(), dmdseqnoList.firstElement(), dmdnoList.firstElement(), specseqnoList.size()==0 ? "" : specseqnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		// The form is shown even when loading failed, so a folder without data still opens the
		// viewer.
		form.viewForm();
	}

	/**
	 * 심사결과 통보서_결과 심사차수번호 파일 읽어오기
	 */
	public void getExmOrdNoList(){
		// Each file gets its own key map because file 1 keeps the exam number at a different
		// offset from files 2 to 6.
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
		searchExmNoList(spFileName6);
	}

	/**
	 *  파일별 심사차수번호 위치 keyMap 읽어오기
	 * @param filename
	 */
	private void searchExmNoList(String filename){
		// The digit after the dot chooses the map and the offsets. File 1 reads the exam number at
		// offset 3 with length 8; files 2 to 6 read it at offset 0 with length 8. A name whose
		// digit is outside 1 to 6 matches no case and assigns no map.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 :exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);break;
		case 2 :exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 3 :exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 4 :exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 5 :exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		case 6 :exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);break;
		}
	}

	/**
	 * 심사차수번호 콤보리스트 세팅
	 */
	public void setComboListExmForm(){
		// Uses the exmnoList reference filled by getExmOrdNoList, so it must be called after that
		// scan.
		form.setComboList(exmnoList);
	}

	/**
	 * 각 ComboList 세팅
	 */
	public void setComboListSpecForm(String comkey){
		// Sends all five dependent lists in one call, so they should first be rebuilt through the
		// cascade, for example with getRcvNoList, for the combos to agree with each other.
		form.setComboList(comkey,rcvnoList,bndlnoList,dmdseqnoList,dmdnoList,specseqnoList);
	}

	/**
	 * 접수번호 리스트 가져오는 매소드
	 * @param exmNo
	 */
	public void getRcvNoList(String exmNo){

		//접수번호리스트---------------------------------------------------
		rcvnoList = new Vector<String>();
		// The list is recreated first because each searchComboListSub overload appends to the
		// field. Scanning files 1 to 6 in order, with the contains check, keeps one copy of each
		// receipt number in first-seen order. For example, a number found in file 1 and again in
		// file 3 is listed once, at file 1's place.
		searchComboListSub(spFileName1,exmNo);
		searchComboListSub(spFileName2,exmNo);
		searchComboListSub(spFileName3,exmNo);
		searchComboListSub(spFileName4,exmNo);
		searchComboListSub(spFileName5,exmNo);
		searchComboListSub(spFileName6,exmNo);

		//나머지 콤보리스트
		if(rcvnoList.size()>0){
			// The first receipt number becomes the default selection used to build the bundle list
			// and every level below it.
			String rcvno =  rcvnoList.firstElement();
			//묶음번호 리스트--------------------------------------------
			getBndlNoList(exmNo,rcvno);
		}else{ //심사차수번호는 존재하지만 접수번호가 없을 경우
			//묶음번호 이하 리스트 초기화------------------------------------------
			bndlnoList = new Vector<String>();
			// When there is no receipt number, the lower lists are emptied rather than left
			// holding values from an earlier exam number.
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 묶음번호 리스트 가져오는 매소드
	 * @param exmNo
	 */
	public void getBndlNoList(String exmNo,String rcvNo){

		// Rebuilt from empty for the same reason as the receipt list. The trailing notes give the
		// bundle field width, five characters in both layouts.
		bndlnoList = new Vector<String>();
		searchComboListSub(spFileName1,exmNo,rcvNo); //5자리
		searchComboListSub(spFileName2,exmNo,rcvNo); //5자리
		searchComboListSub(spFileName3,exmNo,rcvNo);  //5자리
		searchComboListSub(spFileName4,exmNo,rcvNo); //5자리
		searchComboListSub(spFileName5,exmNo,rcvNo); //5자리
		searchComboListSub(spFileName6,exmNo,rcvNo); //5자리

		//나머지 콤보리스트
		if(bndlnoList.size()>0){
			String bndlno =  bndlnoList.firstElement();
			// Continues the cascade with the first bundle number as the default.
			getDmdSeqNoList(exmNo,rcvNo ,bndlno);
		}else{//접수번호는 존재하지만 묶음번호가 없을 경우
			// When there is no bundle, the levels below are cleared so they match the empty bundle
			// combo.
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 청구 일련 번호 리스트 가져오는 매소드
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlno
	 */
	public void getDmdSeqNoList(String exmNo,String rcvNo,String bndlno){

		// Claim sequence numbers are three characters wide in both layouts: offset 45 in file 1,
		// offset 20 in files 2 to 6.
		dmdseqnoList = new Vector<String>();
		searchComboListSub(spFileName1,exmNo,rcvNo,bndlno); //3자리
		searchComboListSub(spFileName2,exmNo,rcvNo,bndlno); //3자리
		searchComboListSub(spFileName3,exmNo,rcvNo,bndlno); //3자리
		searchComboListSub(spFileName4,exmNo,rcvNo,bndlno); //3자리
		searchComboListSub(spFileName5,exmNo,rcvNo,bndlno); //3자리
		searchComboListSub(spFileName6,exmNo,rcvNo,bndlno); //3자리

		//나머지 콤보리스트
		if(dmdseqnoList.size()>0){
			String dmdseq = dmdseqnoList.firstElement();
			// The first claim sequence seeds the claim-number level.
			getDmdNoList(exmNo,rcvNo,bndlno,dmdseq);
		}else{// 묶음번호는 존재하지만 청구서일련번호가 없을 경우
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 청구 번호 리스트 가져오는 매소드
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlno
	 * @param dmdSeq
	 */
	public void getDmdNoList(String exmNo,String rcvNo,String bndlno,String dmdSeq){

		// Claim numbers are ten characters: offset 48 in file 1, offset 23 in files 2 to 6. All
		// six files are scanned.
		dmdnoList = new Vector<String>();
		searchComboListSub(spFileName1,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName2,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName3,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName4,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName5,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName6,exmNo,rcvNo,bndlno,dmdSeq);

		//나머지 콤보리스트
		if(dmdnoList.size()>0){
		// The first claim number seeds the statement list. When there is none, the statement list
		// is emptied instead, which ends the cascade.
		String dmdNo = dmdnoList.firstElement();
			getSpecSeqNoList(exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		}else{ //청구일련번호는 존재하지만 청구번호 없을 경우
			specseqnoList = new Vector<String>();
		}
	}

	/**
	 * 명세서 일련 번호 리스트 가져오는 매소드
	 * @param exmNo
	 * @param rcvNo
	 * @param bndlno
	 * @param dmdSeq
	 * @param dmdNo
	 */
	public void getSpecSeqNoList(String exmNo,String rcvNo,String bndlno, String dmdSeq,String dmdNo){

		// Only files 2, 3, 5 and 6 are scanned. File 1's layout ends at the claim number (48 + 10
		// = 58) and has no statement field, and getChoiceData also matches file 4 without one. The
		// six-argument overload reads every field at the files 2 to 6 offsets.
		specseqnoList = new Vector<String>();
		searchComboListSub(spFileName2,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		searchComboListSub(spFileName3,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		searchComboListSub(spFileName5,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		searchComboListSub(spFileName6,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
	}

	/**
	 * Looks up the stored position for exmNo in the file's key map and asks the DAO for that
	 * file's records from there. The call also passes exmNo and the exam-number offset and length
	 * of the file's layout. The result is left in tempList as well as returned.
	 */
	private Vector<String> getListData(String filename,String exmNo){
		//해당 심사차수번호 파일에서 시작위치 가져오기 위해-------
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 :fpos = exmnoKeyMap1.get(exmNo);break;
		case 2 :fpos = exmnoKeyMap2.get(exmNo);break;
		case 3 :fpos = exmnoKeyMap3.get(exmNo);break;
		case 4 :fpos = exmnoKeyMap4.get(exmNo);break;
		case 5 :fpos = exmnoKeyMap5.get(exmNo);break;
		case 6 :fpos = exmnoKeyMap6.get(exmNo);break;
		}
			// File 1 passes offset 3 and files 2 to 6 pass offset 0; both use length 8.
			if(filename.substring(5,6).equals("1")){ //이 파일만 레코드 구성이 다름
				tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos,exmordnoLen,fpos,exmNo);
			}else{
				tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,fpos,exmNo);
			}

		return tempList;
	}

	/**
	 * 접수번호에 관한 콤보리스트
	 */
	private void searchComboListSub(String filename,String exmNo){

		// Each overload reads the file again through getListData, so building one level costs six
		// reads, one per file.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo,tempStr1;
			// In a file 1 record the exam number is at [3,11) and the receipt at [33,40); in files
			// 2 to 6 they are at [0,8) and [8,15). substring throws
			// StringIndexOutOfBoundsException on a record shorter than 40 or 15 characters, and
			// that exception leaves this method.
			if(filename.substring(5,6).equals("1")){ //이 파일만 레코드 구성이 다름
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
			}
			// Rows of another exam number are skipped even if the reader returned them, and
			// contains keeps duplicates out of the list.
			if((exmNo.equals(firstExmNo))&&(!rcvnoList.contains(tempStr1))){
				rcvnoList.add(tempStr1);
			}
		}
	}
	//묶음번호에 관한 콤보리스트
	private void searchComboListSub(String filename,String exmNo,String rcvNo){

		// Same scan as the receipt overload with one more key, the bundle number at [40,45) in
		// file 1 or [15,20) in files 2 to 6.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo,tempStr1,tempStr2;
			if(filename.substring(5,6).equals("1")){ //이 파일만 레코드 구성이 다름
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
			}
			// A bundle is added only when both the exam number and the receipt number match the
			// current selection.
			if((exmNo.equals(firstExmNo))&&(rcvNo.equals(tempStr1))&&(!bndlnoList.contains(tempStr2))){
				bndlnoList.add(tempStr2);
			}
		}
	}
	//청구서일련번호에 관한 콤보리스트
	private void searchComboListSub(String filename,String exmNo,String rcvNo,String bndlNo){

		// Adds the claim sequence field, at [45,48) in file 1 or [20,23) elsewhere, so file 1
		// records need 48 characters and the others 23.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo,tempStr1,tempStr2,tempStr3;
			if(filename.substring(5,6).equals("1")){ //이 파일만 레코드 구성이 다름
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,dmdseqnoStrtPos+dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2);
			}
			// All three higher keys must match the selection before a claim sequence is
			// considered.
			if((exmNo.equals(firstExmNo))&&(rcvNo.equals(tempStr1))&&(bndlNo.equals(tempStr2))&&(!dmdseqnoList.contains(tempStr3))){
				dmdseqnoList.add(tempStr3);
			}
		}
	}

	//청구번호에 관한 콤보리스트
	private void searchComboListSub(String filename,String exmNo,String rcvNo,String bndlNo,String dmdSeq){
		// Adds the ten-character claim number, at [48,58) in file 1 or [23,33) elsewhere.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo,tempStr1,tempStr2,tempStr3,tempStr4;
			if(filename.substring(5,6).equals("1")){ //이 파일만 레코드 구성이 다름
				firstExmNo = tempStr.substring(exmordnoStrtPos,exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos,dmdseqnoStrtPos+dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos,dmdnoStrtPos+dmdnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2);
			}
			// All four keys above must match before a claim number is added.
			if((exmNo.equals(firstExmNo))&&(rcvNo.equals(tempStr1))&&(bndlNo.equals(tempStr2))&&(dmdSeq.equals(tempStr3))&&(!dmdnoList.contains(tempStr4))){
				dmdnoList.add(tempStr4);
			}
		}
	}

	//명세서일련번호에 관한 콤보리스트
	private void searchComboListSub(String filename,String exmNo,String rcvNo,String bndlNo,String dmdSeq,String dmdNo){

		// Uses the files 2 to 6 offsets unconditionally because getSpecSeqNoList never passes file
		// 1. The statement number sits at [33,38), so each record needs at least 38 characters.
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		String tempStr;
		while (ite.hasNext()) {
			tempStr = ite.next();
			String firstExmNo,tempStr1,tempStr2,tempStr3,tempStr4,tempStr5;
				firstExmNo = tempStr.substring(exmordnoStrtPos2,exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2);
				tempStr5 = tempStr.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2);
			// The record's first 33 characters must match all five selected keys; its next five
			// characters are then added as a statement number.
			if((exmNo.equals(firstExmNo))&&(rcvNo.equals(tempStr1))&&(bndlNo.equals(tempStr2))&&(dmdSeq.equals(tempStr3))&&(dmdNo.equals(tempStr4))&&(!specseqnoList.contains(tempStr5))){
				specseqnoList.add(tempStr5);
			}
		}
	}

	/**
	 * 의료급여비용 심사결과통보서 조회(Ver. 082) GUI구동 메소드
	 * 파일1, 파일2,파일3, 파일4, 파일5, 파일6
	 */
	public void loadForm(String exmOrdno,String rcvNo,String bndlNo,String dmdSeqNo,String dmdNo,String specSeqNo) throws Exception{
		// Each file is filtered and sent to its own form section. An exception from the DAO or
		// from substring stops the sequence at that file. A failure inside the form is logged in
		// getChoiceData, and the next file still loads.
		getChoiceData(spFileName1,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName2,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName3,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName4,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName5,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		getChoiceData(spFileName6,exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
	}

	/**
	 * Filters one file's records against the chosen key chain and passes the matches, possibly
	 * none, to the form section with the same number as the file.
	 */
	private void getChoiceData(String filename,String exmOrdno,String rcvNo,String bndlNo,String dmdSeqNo,String dmdNo,String specSeqNo) throws Exception{

		//해당 심사차수번호 파일에서 시작위치 가져오기 위해-------
		switch(Integer.parseInt(filename.substring(5,6))){
		// Same lookup as in getListData: the stored position for the chosen exam number in this
		// file's key map.
		case 1 :fpos = exmnoKeyMap1.get(exmOrdno);break;
		case 2 :fpos = exmnoKeyMap2.get(exmOrdno);break;
		case 3 :fpos = exmnoKeyMap3.get(exmOrdno);break;
		case 4 :fpos = exmnoKeyMap4.get(exmOrdno);break;
		case 5 :fpos = exmnoKeyMap5.get(exmOrdno);break;
		case 6 :fpos = exmnoKeyMap6.get(exmOrdno);break;
			}
		// Starts empty, so the form section still receives a list when nothing matches.
		Vector<String> listRowData = new Vector<String>();

		// The exam-number offset again depends on the layout: 3 for file 1, 0 for the others.
		if(filename.substring(5,6).equals("1")){ //이 파일의 레코드 구성이 다르기 때문에
			//해당 심사차수번호 리스트 가져오기
			tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos,exmordnoLen,fpos,exmOrdno);
			}else{
			//해당 심사차수번호 리스트 가져오기
			tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,fpos,exmOrdno);
				}

		ite = tempList.iterator();
		String str;
		while (ite.hasNext()) {
			str = ite.next();
			if(filename.substring(5,6).equals("1")){ //이 파일의 레코드 구성이 다르기 때문에
				// File 1 is matched on receipt, bundle, claim sequence and claim number only,
				// because its layout has no statement field. The exam number is not compared again
				// here; it is used only for the position lookup and the read.
				if((rcvNo.equals(str.substring(rcvnoStrtPos,rcvnoStrtPos+rcvnoLen)))&&
						(bndlNo.equals(str.substring(bndlnoStrtPos,bndlnoStrtPos+bndlnoLen)))&&
						(dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,dmdseqnoStrtPos+dmdseqnoLen)))&&
						(dmdNo.equals(str.substring(dmdnoStrtPos,dmdnoStrtPos+dmdnoLen)))){
					listRowData.add(str);
				}
			}else if(filename.substring(5,6).equals("4")){ //명세서일련번호 없이 비교
				// File 4 uses the files 2 to 6 offsets but ignores the statement number, so every
				// statement row of the chosen claim number goes to form section 4.
				if((rcvNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2)))&&
						(bndlNo.equals(str.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2)))&&
						(dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2)))&&
						(dmdNo.equals(str.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2)))){
					listRowData.add(str);
				}
			}else{
				// Files 2, 3, 5 and 6 also require the statement number at [33,38). When init
				// passes "", no five-character field equals it, so nothing from these files is
				// added.
				if((rcvNo.equals(str.substring(rcvnoStrtPos2,rcvnoStrtPos2+rcvnoLen2)))&&
						(bndlNo.equals(str.substring(bndlnoStrtPos2,bndlnoStrtPos2+bndlnoLen2)))&&
						(dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,dmdseqnoStrtPos2+dmdseqnoLen2)))&&
						(dmdNo.equals(str.substring(dmdnoStrtPos2,dmdnoStrtPos2+dmdnoLen2)))&&
						(specSeqNo.equals(str.substring(specseqnoStrtPos2,specseqnoStrtPos2+specseqnoLen2)))){
					listRowData.add(str);
				}
			}
		}
		// Only errors raised while filling the form are caught and logged here. The method then
		// returns normally, so loadForm moves on to the next file.
		try {
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 :form.setForm1(listRowData);break;
		case 2 :form.setForm2(listRowData);break;
		case 3 :form.setForm3(listRowData);break;
		case 4 :form.setForm4(listRowData);break;
		case 5 :form.setForm5(listRowData);break;
		case 6 :form.setForm6(listRowData);break;
		}
	} catch (Exception e) {
		logger.error("getChoiceData() Error Message : " + e.getMessage());
	}
	}

	/**
	 * 엑셀 파일로 저장하는 메소드
	 * 의료급여비용 심사결과통보서(Ver. 082)에 대한 엑셀파일로 저장하는 메소드
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5_1
	 * @param data5_2
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5_1, ArrayList<String> data5_2,
			String exmOrdctn, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo){

		// The dir parameter hides the static dir field, so the workbook goes to the folder the
		// caller passes. For example, a directory "out" and fname "result" give out/result.xls,
		// made absolute.
		excel = new File(dir,fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();	//엑셀 객체얻음
		// Cell creation, styling and block drawing go through ExcelCom. Styles are looked up under
		// the keys title, common, cell and cell3.
		ExcelCom ex = ExcelCom.getCom();
		Map<String,HSSFCellStyle> styles = ex.createStyles(wb);	//스타일 객체얻음

		HSSFSheet sheet = wb.createSheet("의료급여비용 심사결과통보서 조회(Ver.082)"); //시트 생성

		//기본 항목
		String [] common = {"심사차수","접수번호","묶음번호","청구서일련번호","청구번호","명세서일련번호"};
		//첫번째 공통항목(총괄내역)
		String [] title1 = {"서식번호","통보일자","의료급여기관기호","지원코드","진료기간","통보자","담당부","담당자","전화번호","참조란"};
		//두번째 공통항목(총괄내역)
		String [] title2 = {"수진자성명","사업장기호","본인부담환급금","본인추가부담금","진료형태","공상등구분","증번호","초진료","재진료","요양급여비용총액",
				"본인부담금","특수장비총액","특수재료총액","장애인의료비","청구액","지원금","본인부담상한액초과금","진료비총액","100/100본인부담총액","비급여총액",
				"보훈청구액","약제상한차액총액","수진자요양급여비용총액","구분","요양급여비용총액","본인부담금","보험자부담금","위탁검사직접지급금","심사결정액","특수재료총액",
				"장애인의료비","조정합계I","조정합계II","지원금","본인부담상한액초과금","진료비총액","보훈부담금","보훈심사결정액","약제상한차액총액","수진자요양급여비용총액",
				"초진횟수","초진가산횟수","재진횟수","재진가산횟수","입원일수(내원일수)","요양급여일수","처방횟수","요양개시일","심사담당조","특정기호",
				"주상병(주증상)코드","명일련비고사항"};
		//세번째 공통항목(상세내역)
		String [] title3 = {"줄","I,II구분","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","상한가","약제상한차액조정금액","조정사유","조정상세사유","심사불능세부사유코드","조정금액","관련근거","비고(조정사유)"};
		//네번째 공통항목(명세서총괄내역)
		String [] title4 = {"내역구분","건수합계","총진료비합계","본인부담금합계","본인부담상한액초과금합계","대불신청금합계","장애인의료비합계","보장기관부담금합계","자격확인대상건수합계","본인부담환급금합계","본인추가부담금합계","위탁검사직접지급금합계","심사결정액합계","진료비총액합계","보훈부담금합계","보훈심사결정액합계","약제상한차액합계","수진자요양급여비용총액합계","약제상한차액조정금액합계",
				"내역구분","건수합계","총진료비합계","본인부담금합계","본인부담상한액초과금합계","대불신청금합계","장애인의료비합계","보장기관부담금합계","자격확인대상건수합계","본인부담환급금합계","본인추가부담금합계","위탁검사직접지급금합계","심사결정액합계","진료비총액합계","보훈부담금합계","보훈심사결정액합계","약제상한차액합계","수진자요양급여비용총액합계","약제상한차액조정금액합계",
				"내역구분","건수합계","요양급여비용총액합계","조정금액합계",
				"내역구분","건수합계","요양급여비용총액합계","조정금액합계"};
		//다섯번째 공통항목(명세서총괄내역)
		String [] title5_1 = {"줄","수탁기관기호","위탁검사직접 지급금","처리코드","비고"};
		String [] title5_2 = {"처방전발급번호","줄","조정횟수","조정사유","비고(내역서)"};

		//상단 제목 줄 만들기 ------------------------------------------------

		HSSFRow titleRow = sheet.createRow(0); //1행 생성
		// Row 0 holds fname as the sheet title, merged across columns 0 to 14, the fifteen columns
		// that every block below fills.
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0); //1행의 1열 생성
		ex.setText(ex.getCell(sheet, 0, 0),fname);
		titleCell.setCellStyle(styles.get("title")); //1행의 1열 스타일변경

		sheet.addMergedRegion(new CellRangeAddress(0,0,0,14));

		//기본항목 만들기 --------------------------------------------------
			for(int i=0;i<common.length;i++){
				// Row 1 puts the six key labels at even columns 0 to 10, with their value cells at
				// odd columns 1 to 11. The next lines fill those cells from the arguments.
				ex.setText(ex.getCell(sheet, 1, i*2),common[i]);
				ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
			}
			//기본항목 모델에서 가져오기----------
			ex.setText(ex.getCell(sheet, 1, 1),exmOrdctn); //심사차수
			ex.setText(ex.getCell(sheet, 1, 3),rcvNo); 	//접수번호
			ex.setText(ex.getCell(sheet, 1, 5),bndlNo); 	//묶음번호
			ex.setText(ex.getCell(sheet, 1, 7),dmdSeqNo); 	//청구서일련번호
			ex.setText(ex.getCell(sheet, 1, 9),dmdNo); 	//청구번호
			ex.setText(ex.getCell(sheet, 1, 11),specSeqNo); 	//명세서일련번호

		//총괄내역 만들기 ----------------------------------------------------
			int row=3,p=0,pos=0;

			// The summary block starts at row 3. Indices 0, 3 and 7 take one column and the others
			// two, so title1[0..8] span 1+2+2+1+2+2+2+1+2 = 15 columns. The last label moves to
			// its own line.
			for(int i=0;i<title1.length;i++){
				if(i==0 || i ==3 || i== 7){
					// Single-column label: the common style marks the label row and the cell style
					// marks the value row below it.
					ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
					pos++;
				}else if(i==title1.length-1){
					//마지막 셀
					row+=2;
					pos=0;
					ex.setText(ex.getCell(sheet, row, pos), title1[i]);
					for(int idx = 0; idx<2; idx++){
						ex.getCell(sheet, row+idx, pos).setCellStyle(styles.get("common"));
						for(int j=1;j<15;j++){
							ex.getCell(sheet, row+idx, pos+j).setCellStyle(styles.get("cell3"));
						}
					}
					ex.setText(ex.getCell(sheet, row, pos+1), data1.get(i)); // 참조란
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,pos,pos));
					sheet.addMergedRegion(new CellRangeAddress(row,row+1,pos+1,pos+14));

				}else{
					ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
					// For a two-column cell, both columns get the label style on row and the value
					// style on row+1, then each row's pair is merged.
					for(int j=0;j<2;j++){
						ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,pos,pos+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,pos,pos+1));
					pos+=2;
				}
			}

			//=================총괄내역 2========================================
			row+=3;
			// The second summary block has 52 labels and starts at row 8 (5 + 3). Each line is
			// sized to fill 15 columns. On the first line, indices 0, 2, 3, 4 and 6 are single and
			// the rest double: 1+2+1+1+1+2+1+2+2+2 = 15.
			for(int i=0;i<title2.length;i++){
				// Index 10 opens the request section three rows down, at row 11 with its heading
				// at row 10. Index 22 opens the decision section at row 14, with its heading at
				// row 13. Both start with a two-column cell.
				if(i==10){
					row+=3;
					p=0;
					 ex.setText(ex.getCell(sheet, row-1, p), " * 심사의뢰사항");

					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p=p+2;
				}else if(i==22){
					row+=3;
					p=0;
					 ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정사항");

					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p=p+2;
				}else if(i==30 || i==38){
					row+=2;
					p=0;
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p=p+2;
				}else if(i==0 || i==2 || i==3 || i==4 || i==6 || i==11  || i==12 || i==13 || i==14 || i==15 ||
						i==17 || i==18 || i==19 || i==20 || i==28 || i==36 || i==39 || i==40 || i==41 || i==42|| i==43 ||i==44|| i==45 || i==46|| i==47 || i==48 || i==49){

					// Single-column labels. On the line starting at 38, index 38 is double, 39 to
					// 49 are single and 50 falls to the double default: 2+11+2 = 15.
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}else if(i==title2.length-1){

					// The last label, index 51, gets its own line at row 20, drawn horizontally,
					// with columns 1 to 14 of that single row merged for its value.
					row+=2;
					p=0;
					ex.drawHorizontalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					for(int j=1;j<15;j++) ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p+1,p+14));
					p = p+14;

				}else{
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p=p+2;
				}
			}

		//상세 내역 만들기 -----------------------------------------------------------
			row=row+3;
			// The detail block begins three rows below the last summary line with a heading,
			// followed by a header row holding all 15 title3 labels.
			ex.setText(ex.getCell(sheet, row, 0), "* 감내역사항"); row++;
			for(int i=0;i<title3.length;i++) {
				ex.setText(ex.getCell(sheet, row, i),title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}row++;

			// makeCell receives data3 and 15, the number of title3 labels, and returns the row the
			// next block continues from.
			row = ex.makeCell(data3,15, row, sheet, styles.get("cell")); //정형화된 데이터 만들기
		//명세서 총괄내역 만들기 ---------------------------------------------------------
			for(int i=0;i<title4.length;i++){
				// The statement summary block has 46 labels in four sections, and every line again
				// sums to 15 columns. Indices 0 to 7 give 1+1+3+2+2+2+2+2 = 15.
				if( i == 0 ){
					row+=3;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, p), " * 심사의뢰사항");
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}else if(i == 19){
					row+=3;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, p), " * 심사결정사항");
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}else if(i== 38){
					row+=3;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, p), " * 지급불능사항");
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					for(int j=0;j<4;j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+3));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+3));
					p=p+4;
				}else if(i == 42 ){
					row+=3;
					p=0;
					ex.setText(ex.getCell(sheet, row-1, p), " * 감내역사항");
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					for(int j=0;j<4;j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+3));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+3));
					p=p+4;
				}else if(i==8 || i==27){
					row+=2;
					p=0;
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p=p+2;

				}else if(i==14 || i==33){
					row+=2;
					p=0;
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					for(int j=0;j<3;j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p=p+3;

				}else if(i==3 || i==4 || i==5 || i==6 || i==7 ||
						i==10 || i==11 || i==22|| i==23|| i==24|| i==25|| i==26 || i==29|| i==30){
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p=p+2;

				}else if(i==39 || i==40 || i==43 || i==44){
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					for(int j=0;j<4;j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+3));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+3));
					p=p+4;
				}else if(i==1 || i==20 ){
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p=p+1;
				}else{
					// Three-column default, used for index 2 and, among others, indices 15 to 18,
					// which complete a 3+3+3+3+3 line.
					ex.drawVerticalCell(title4, data4, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					for(int j=0;j<3;j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));

					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
					p=p+3;
				}
			}

		//명세서 총괄내역 만들기 ---------------------------------------------------------
			row +=3;
			// Header row for data5_1. The first four labels take two merged columns each (0-1,
			// 2-3, 4-5, 6-7), and the last spans columns 8 to 14, again 15 columns in all.
			for(int i=0;i<title5_1.length;i++){
				if(i==title5_1.length-1){
					ex.setText(ex.getCell(sheet, row, i*2),title5_1[i]);
					for(int j = 0;j<7;j++){
						ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+6));
				}else{
				ex.setText(ex.getCell(sheet, row, i*2), title5_1[i]);
				ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
				for(int j = 0; j<2; j++) ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+1));
				}
			}
		row++;
		// mergeSelectCell lays out data5_1 from the next row and returns a row to continue from;
		// data5_2 below uses the same argument shape.
		row=ex.mergeSelectCell(data5_1, 5,row, 4, 6, 2, sheet, styles.get("cell"));
		row++;
			// The data5_2 header follows the same 2+2+2+2+7 column split as the data5_1 header.
			for(int i=0;i<title5_2.length;i++){
				if(i==title5_2.length-1){
					ex.setText(ex.getCell(sheet, row, i*2),title5_2[i]);
					for(int j = 0;j<7;j++){
						ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+6));
				}else{
					ex.setText(ex.getCell(sheet, row, i*2), title5_2[i]);
					ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
					for(int j = 0; j<2; j++) ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,i*2+1));
				}
			}
		row++;
		row=ex.mergeSelectCell(data5_2, 5,row, 4, 6, 2, sheet, styles.get("cell"));
		row++;

		// Widths are adjusted for columns 0 to 14 only, since title3 has 15 entries.
		// autoSizeColumn fits each column to its content, then columns 0 and 3 get 2000 more width
		// units (1/256 of a character each in POI) and the rest get 800.
		for(int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short)i); //글자길이로 열너비 자동 조절
		    //여백을 두기 위해 열너비를 조금 늘림
		    if(i == 0 || i == 3) sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
		    else sheet.setColumnWidth(i, sheet.getColumnWidth(i)+800);
		}

		//엑셀파일 저장 -----------------------------------------------------------------------------
		FileOutputStream fileOut = null;
		// The success popup appears only after wb.write returns. An IOException while opening or
		// writing shows the failure popup and is logged with its stack trace.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공"); //저장 성공 팝업 표시
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패"); //저장 실패 팝업 표시
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
		} finally {
			// close runs in finally, so the stream is released after a failed write too; a close
			// error is logged without the exception itself.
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
