/*
 * Reads six fixed-width result files named F060.1 to F060.6 from one folder and turns them into a
 * chain of selection lists: exam order number, then receipt number, bundle number, claim serial
 * number, claim number and specification serial number. It loads the rows that match a chosen key
 * into six parts of RViewMedicalPayResult083Frm, and it can write a chosen result to an .xls sheet
 * with Apache POI. A single shared instance holds the current lists, the per-file key maps and the
 * form. Because of that, init must run before any list or load call: it creates the form and the
 * DAO and fills the key maps that every row lookup reads. Each getXxxList method rebuilds its own
 * list, takes that list's first entry as the default and calls the next level down; when nothing
 * matches, it replaces all lower lists with empty ones instead. saveExcelFile builds its sheet
 * from its arguments and only records the output path in a field.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalPayResult083Frm;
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

public class RViewMedicalPayResult083Controller {
	
	private static final Logger logger = Logger.getLogger(RViewMedicalPayResult083Controller.class);
	/**
	 * Created when the class loads; getController always hands back this one object, so the list,
	 * map and form fields are shared by every caller.
	 */
	private static RViewMedicalPayResult083Controller conInstance = new RViewMedicalPayResult083Controller();
	/**
	 * Replaced by each init call; every setComboList and setFormN call goes to the most recent
	 * form.
	 */
	private RViewMedicalPayResult083Frm form;

	private SviewDAO dao;
	
	/**
	 * Public selection lists, one per key level. The five lower lists are rebuilt whole by their
	 * getXxxList methods and hold each value once, in the order first met across the files.
	 * exmnoList is created empty in init and handed to the key reader for every file.
	 */
	public Vector<String> exmnoList;
	public Vector<String> rcvnoList;
	public Vector<String> bndlnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> dmdnoList;
	public Vector<String> specseqnoList;
	
	/**
	 * Holds the row vector most recently returned by getPosEndDataReader; getListData returns this
	 * same reference, not a copy.
	 */
	private Vector<String> tempList;
	/**
	 * Iterator shared by every row scan; each scan assigns it just before its own loop.
	 */
	private Iterator<String> ite;
	
	/**
	 * One map per file, keyed by exam order number. The value found for a number is passed
	 * unchanged as fpos to getPosEndDataReader; a number absent from a file's map yields null
	 * there.
	 */
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
	private HashMap<String, String> exmnoKeyMap5;
	private HashMap<String, String> exmnoKeyMap6;

	private RViewMedicalPayResult083Controller(){
		//Singleton Pattern
	}
	/**
	 * Returns the single instance without setting anything up, so callers still need init before
	 * using the lists or loading data.
	 */
	public static RViewMedicalPayResult083Controller getController(){
		return conInstance;
	}
	
	//Key 파일명 상수.
	String spFileName1 = "F060.1";
	/**
	 * In every one of these names the character at index 5 (for example '2' in F060.2) is parsed
	 * with Integer.parseInt to choose the key map, the offsets and the form part, so the names
	 * must keep that shape.
	 */
	String spFileName2 = "F060.2";
	String spFileName3 = "F060.3";
	String spFileName4 = "F060.4";
	String spFileName5 = "F060.5";
	String spFileName6 = "F060.6";
	/**
	 * Set by getListData and getChoiceData just before the read that uses it; it keeps its
	 * previous value when the file digit is outside 1 to 6.
	 */
	private String fpos;
	
	//레코드 타입별 각각 Key 파일 안의 값들의 시작 위치 및 문자 수
	static String dir;
	//F060.1 파일
	int exmordnoStrtPos=3;									//심사차수번호
	/**
	 * In file 1 rows the exam order number is substring(3, 11), and the receipt, bundle, claim
	 * serial and claim numbers follow back to back from column 33. A file-1 row therefore needs at
	 * least 58 characters (48 + 10), or substring throws StringIndexOutOfBoundsException.
	 */
	int exmordnoLen=8;										//심사차수번호
	
	int rcvnoStrtPos=33;									//접수번호
	int rcvnoLen=7;											//접수번호
	
	int bndlnoStrtPos=40;									//묶음번호
	int bndlnoLen=5;										//묶음번호
	
	int dmdseqnoStrtPos=45;									//청구서일련번호
	int dmdseqnoLen=3;										//청구서일련번호
	
	int dmdnoStrtPos=48;									//청구번호
	int dmdnoLen=10;										//청구번호
	
	//F060.2 ~ F060.6 파일
	int exmordnoStrtPos2=0;									//심사차수번호
	/**
	 * Files 2 to 6 share one layout with the six key fields back to back from column 0: 0-8, 8-15,
	 * 15-20, 20-23, 23-33 and 33-38.
	 */
	int exmordnoLen2=8;										//심사차수번호
	
	int rcvnoStrtPos2=8;									//접수번호
	int rcvnoLen2=7;										//접수번호
	
	int bndlnoStrtPos2=15;									//묶음번호
	int bndlnoLen2=5;										//묶음번호
	
	int dmdseqnoStrtPos2=20;								//청구서일련번호
	int dmdseqnoLen2=3;										//청구서일련번호
	
	int dmdnoStrtPos2=23;									//청구번호
	int dmdnoLen2=10;										//청구번호
	
	/**
	 * Only the layout for files 2 to 6 has a specification serial field, so rows read with it need
	 * at least 38 characters. File 1 defines none, which is why neither the spec-serial search nor
	 * the spec-serial match in getChoiceData uses file 1.
	 */
	int specseqnoStrtPos2=33;								//명세서일련번호
	int specseqnoLen2=5;									//명세서일련번호
	
	/**
	 * Absolute path of the last workbook written by saveExcelFile.
	 */
	private String excel;
	
	/** 초기화 작업 */
	public void init(String folderName){
		// Each call replaces the form and the DAO, so a second init starts over with a fresh form.
		// The static dir set here is the folder every later file read uses.
		form = new RViewMedicalPayResult083Frm();
		dao = new SviewDAO();
		dir = folderName;
		
		//심사차수 목록을 구한다.
		exmnoList = new Vector<String>();
		// Must come before the receipt list, because it fills the six key maps that getListData
		// reads.
		getExmOrdNoList();
		
		//콤보박스 목록 구하기 --> 심사차수 번호가 있을때만 
		if(exmnoList.size()>0){
			// Cascades down every level using first elements, so afterwards all lower lists are
			// set for the first exam order number.
			getRcvNoList(exmnoList.firstElement());
		}else{
			// With no exam order number at all, the lower lists are only made empty.
			rcvnoList = new Vector<String>();
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
		} 
		
		//심사차수번호 콤보목록셋
		setComboListExmForm();
		//명세서 용도별 콤보목록셋
		setComboListSpecForm("0");
		
		//심사차수번호에 따른 자료들 불러오기
		try {
			//Default값을 가지고 명세서 용도별 자료 구성.
			loadForm(exmnoList.firstElement(),rcvnoList.firstElement(),bndlnoList.firstElement(),dmdseqnoList.firstElement(),dmdnoList.firstElement(),specseqnoList.size()==0?"":specseqnoList.firstElement());
		} catch(Exception e) {
			// Also reached when any of the first five lists is empty, because Vector.firstElement
			// throws NoSuchElementException. Only the spec serial is guarded, becoming an empty
			// string, and the form is still shown below.
			logger.error("심사차수번호에 해당되는 자료 불러오기 "+" 설정 오류 err msg : "+e.getMessage());
		}
		//레이아웃 설정 함수 
		form.viewForm();
		return;
	}

	/** SamPos심사결과반송파일 -> 모든 명세서용도별 심사차수번호 ComboBox List값 구하기*/
	public void getExmOrdNoList(){
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
		searchExmNoList(spFileName5);
		searchExmNoList(spFileName6);
	}
	
	/** SamPos심사결과반송파일 -> 명세서용도별  심사차수 번호 검색.*/
	private void searchExmNoList(String filename){
		// substring(5, 6) takes the digit after the dot, so 'F060.3' gives 3. File 1 is read with
		// its own exam-number offset (start 3) and files 2 to 6 with the shared one (start 0).
		// Each call overwrites that file's key map.
		switch(Integer.parseInt(filename.substring(5, 6))){
			case 1:exmnoKeyMap1 = dao.getSamPosKeyReader(dir,filename,exmordnoStrtPos,exmordnoLen,exmnoList);break;
			case 2:exmnoKeyMap2 = dao.getSamPosKeyReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
			case 3:exmnoKeyMap3 = dao.getSamPosKeyReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
			case 4:exmnoKeyMap4 = dao.getSamPosKeyReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
			case 5:exmnoKeyMap5 = dao.getSamPosKeyReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
			case 6:exmnoKeyMap6 = dao.getSamPosKeyReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,exmnoList);break;
			default:break;
		}
	}
	
	/** SamPos심사결과반송파일 -> 심사차수번호 ComboBox 목록 설정*/
	public void setComboListExmForm(){
		// Hands the whole exam list to the form; call it after getExmOrdNoList has run.
		form.setComboList(exmnoList);
	}

	/** SamPos심사결과반송파일 -> 명세서용도별 심사차수 번호에 따른 콤보리스트값 설정 */
	public void setComboListSpecForm(String comkey){
		// Passes all five lower lists together, so call it after a getXxxList and the form gets
		// lists from the same cascade. comkey is forwarded unchanged.
		form.setComboList(comkey,rcvnoList,bndlnoList,dmdseqnoList,dmdnoList,specseqnoList);
	}

	/** SamPos심사결과반송파일 -> 심사차수 번호에 따른 접수번호 ComboBox List값 구하기*/
	public void getRcvNoList(String exmNo){
		//모든 명세서용도별 접수번호를 Vector에 취합해서 구한다.
		rcvnoList = new Vector<String>();
		// All six files are scanned with the same exam number. A value is appended only when not
		// yet present, so receipt numbers from file 1 come first.
		searchComboListSub(spFileName1,exmNo);
		searchComboListSub(spFileName2,exmNo);
		searchComboListSub(spFileName3,exmNo);
		searchComboListSub(spFileName4,exmNo);
		searchComboListSub(spFileName5,exmNo);
		searchComboListSub(spFileName6,exmNo);
		
		// An empty result stops the cascade and empties every lower list, so choices left over
		// from the previous exam number cannot remain.
		if(rcvnoList.size()>0){
			//Default 접수번호 가져오기.
			String rcvno = rcvnoList.firstElement();
			//Default 번호 가져오고 나서 바로  묶음번호 리스트 가져오기. 그리고 연동..
			getBndlNoList(exmNo,rcvno);
		}else{
			bndlnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>(); 
		}
	}

	/** SamPos심사결과반송파일 -> 접수번호 선택시 해당하는 명세서 형식 묶음번호 ComboBox List값 구하기*/
	public void getBndlNoList(String exmNo, String rcvNo){
		//모든 명세서용도별 묶음번호를 Vector에 취합해서 구한다.
		bndlnoList = new Vector<String>();
		// Same six-file scan one level down: a row counts only if both its exam number and its
		// receipt number match.
		searchComboListSub(spFileName1,exmNo,rcvNo);
		searchComboListSub(spFileName2,exmNo,rcvNo);
		searchComboListSub(spFileName3,exmNo,rcvNo);
		searchComboListSub(spFileName4,exmNo,rcvNo);
		searchComboListSub(spFileName5,exmNo,rcvNo);
		searchComboListSub(spFileName6,exmNo,rcvNo);
		
		if(bndlnoList.size()>0){
			//Default 묶음번호 가져오기.
			String bndlno = bndlnoList.firstElement();
			//Default 번호 가져오고 나서 바로  청구서 일련번호 리스트 가져오기. 그리고 연동..
			getDmdSeqNoList(exmNo, rcvNo,bndlno);
		}else{
			dmdseqnoList = new Vector<String>();
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>(); 
		}
	}
	
	/** SamPos심사결과반송파일 -> 묶음번호 선택시 해당 명세서 형식별 청구서일련번호 ComboBox List값 구하기*/
	public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno){
		//모든 명세서용도별 청구서일련번호를 Vector에 취합해서 구한다.
		dmdseqnoList = new Vector<String>();
		// Rows must match the exam, receipt and bundle numbers; the claim serial of each such row
		// is collected once.
		searchComboListSub(spFileName1,exmNo,rcvNo,bndlno);
		searchComboListSub(spFileName2,exmNo,rcvNo,bndlno);
		searchComboListSub(spFileName3,exmNo,rcvNo,bndlno);
		searchComboListSub(spFileName4,exmNo,rcvNo,bndlno);
		searchComboListSub(spFileName5,exmNo,rcvNo,bndlno);
		searchComboListSub(spFileName6,exmNo,rcvNo,bndlno);

		if(dmdseqnoList.size()>0){
			//Default 청구서일련번호 가져오기.
			String dmdseq = dmdseqnoList.firstElement();
			//Default 번호 가져오고 나서 바로  청구번호 리스트 가져오기. 그리고 연동..
			getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
		}else{
			dmdnoList = new Vector<String>();
			specseqnoList = new Vector<String>(); 
		}
	}
	
	/** SamPos심사결과반송파일 -> 청구서일련번호  선택시 해당 명세서 형식별 청구번호 ComboBox List값 구하기*/
	public void getDmdNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq){
		//모든 명세서용도별 청구번호를 Vector에 취합해서 구한다.
		dmdnoList = new Vector<String>();
		// Matching now also needs the claim serial; the collected claim numbers feed the
		// spec-serial level.
		searchComboListSub(spFileName1,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName2,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName3,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName4,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName5,exmNo,rcvNo,bndlno,dmdSeq);
		searchComboListSub(spFileName6,exmNo,rcvNo,bndlno,dmdSeq);

		if(dmdnoList.size()>0){
			//Default 번호를 가지고 청구번호 가져오기.
			String dmdNo = dmdnoList.firstElement();
			//Default 번호 가져오고 나서 바로  명세서 일련번호 리스트 가져오기. 그리고 연동..
			getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
		}else{
			specseqnoList = new Vector<String>();
		}
	}

	/**	SamPos심사결과반송파일 -> 청구번호 선택시 해당 명세서 형식별 명세서일련번호 ComboBox List값 구하기*/
	public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno, String dmdSeq, String dmdNo){
		//명세서일련번호가 있는 명세서용도별 파일에서 명세서일련번호를 Vector에 취합해서 구한다.
		specseqnoList = new Vector<String>();
		// Files 1 and 4 are left out: file 1 has no spec serial field, and file 4 rows are matched
		// without one in getChoiceData. Nothing lower is cleared because this is the last level.
		searchComboListSub(spFileName2,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		searchComboListSub(spFileName3,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		searchComboListSub(spFileName5,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
		searchComboListSub(spFileName6,exmNo,rcvNo,bndlno,dmdSeq,dmdNo);
	}
	
	/** 해당 명세서용도별 추출하고자 하는 자료 MAP용 데이터 추출 */
	private Vector<String> getListData(String filename,String exmNo){
		// The key maps must already be built by getExmOrdNoList, or this throws
		// NullPointerException.
		switch(Integer.parseInt(filename.substring(5, 6))){
			case 1: fpos = exmnoKeyMap1.get(exmNo); break;
			case 2: fpos = exmnoKeyMap2.get(exmNo); break;
			case 3: fpos = exmnoKeyMap3.get(exmNo); break;
			case 4: fpos = exmnoKeyMap4.get(exmNo); break;
			case 5: fpos = exmnoKeyMap5.get(exmNo); break;
			case 6: fpos = exmnoKeyMap6.get(exmNo); break;
			default:break;
		}
		// File 1 is read with exam-number offset 3 and length 8; the other files with offset 0 and
		// length 8.
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos,exmordnoLen,fpos, exmNo);
		}else{
			tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,fpos, exmNo);
		}
		// Returns the shared tempList field itself; each caller iterates it at once, before the
		// next read replaces the field.
		return tempList;
	}
	
	/** 해당 명세서용도별 접수번호 데이터 추출 */
	private void searchComboListSub(String filename, String exmNo){
		String tempStr;
		String firstExmNo;
		String tempStr1;
		
		Vector<String> listRowData;
		
		listRowData = getListData(filename,exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				// File 1 and the other files differ only in offsets: for file 1 the receipt number
				// is substring(33, 40), for the others substring(8, 15).
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			}
			// A row contributes only when its exam number equals exmNo. The contains check keeps
			// the first occurrence, so receipt numbers read as 0000123, 0000123, 0000456 give
			// [0000123, 0000456], and 0000123 becomes the default.
			if(exmNo.equals(firstExmNo)){
				if(!rcvnoList.contains(tempStr1)){
					rcvnoList.add(tempStr1);
				}
			}
		}
	}

	/** 해당 명세서용도별 묶음번호 데이터 추출 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo){
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		
		Vector<String> listRowData;
		
		// Reads the file again rather than reusing the rows fetched for the receipt level.
		listRowData = getListData(filename,exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);	
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
			}
			// Both the exam number and the receipt number must match before the bundle number is
			// taken.
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)){
				if(!bndlnoList.contains(tempStr2)){
					bndlnoList.add(tempStr2);
				}
			}
		}
	}

	/** 해당 명세서용도별 청구서일련번호 데이터 추출 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo){
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		
		Vector<String> listRowData;
		
		listRowData = getListData(filename,exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);		
			}
			// Three keys must match before the claim serial is taken.
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2)){
				if(!dmdseqnoList.contains(tempStr3)){
					dmdseqnoList.add(tempStr3);
				}
			}
		}
	}

	/** 해당 명세서용도별 청구번호 데이터 추출 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq){
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		
		Vector<String> listRowData;

		listRowData = getListData(filename,exmNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")){
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);
				tempStr4 = tempStr.substring(dmdnoStrtPos, dmdnoStrtPos+dmdnoLen);
			}else{
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
				tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2);
			}
			// Four keys must match before the claim number is taken.
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)){
				if(!dmdnoList.contains(tempStr4)){
					dmdnoList.add(tempStr4);
				}
			}
		}
	}

	/** 해당 명세서용도별 명세서일련번호 데이터 추출 */
	private void searchComboListSub(String filename, String exmNo, String rcvNo, String bndlNo, String dmdSeq, String dmdNo){
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
		String tempStr3;
		String tempStr4;
		String tempStr5;
		
		Vector<String> listRowData;

		// 추출할 Key 파일 데이터 구하기!!
		listRowData = getListData(filename,exmNo);
		
		ite = listRowData.iterator();
		while(ite.hasNext()){
			tempStr = ite.next();
			// Always uses the offsets for files 2 to 6, so this overload fits only those files;
			// getSpecSeqNoList calls it with files 2, 3, 5 and 6.
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2);
			tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);
			// All five upper keys must match before the spec serial at columns 33-38 is collected.
			if(exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1) && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3) && dmdNo.equals(tempStr4)){
				if(!specseqnoList.contains(tempStr5)){
					specseqnoList.add(tempStr5);	
				}
			}
		}
	}
	
	/** SamPos심사결과반송파일 -> <예제> Key값에 따른  "[{명세서,내역서,감내역서,이송내역}다발-묶음}" 자료 구하기 */
	public void loadForm(String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
		//명세서 파트 구성.
		getChoiceData(spFileName1, exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);

		//내역서 파트 구성.
		getChoiceData(spFileName2, exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);

		//감내역서 파트 구성.
		getChoiceData(spFileName3, exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		
		//이송내역 파트 구성.
		getChoiceData(spFileName4, exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);

		//[{명세서,내역서,감내역서}다발-묶음}}청구서별 심사결과 구성.
		getChoiceData(spFileName5, exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
	
		//[{명세서,내역서,감내역서}다발-묶음}}명세서 항목별 구성.
		getChoiceData(spFileName6, exmOrdno,rcvNo,bndlNo,dmdSeqNo,dmdNo,specSeqNo);
		
		return;
	}

	/** 해당 명세서용도별 선택값(심사차수+접수번호+묶음번호+청구서일련번호+청구번호+명세서일련번호) 데이터 추출 */
	private void getChoiceData(String filename, String exmOrdno, String rcvNo, String bndlNo, String dmdSeqNo, String dmdNo,
			String specSeqNo) throws Exception {
		// Same key lookup as getListData, repeated here for the chosen exam order number.
		switch(Integer.parseInt(filename.substring(5, 6))){
			case 1: fpos = exmnoKeyMap1.get(exmOrdno); break; 
			case 2: fpos = exmnoKeyMap2.get(exmOrdno); break;
			case 3: fpos = exmnoKeyMap3.get(exmOrdno); break;
			case 4: fpos = exmnoKeyMap4.get(exmOrdno); break;
			case 5: fpos = exmnoKeyMap5.get(exmOrdno); break;
			case 6: fpos = exmnoKeyMap6.get(exmOrdno); break;
			default:break;
		};
		
		// Collects only the rows that match the full selection; when nothing matches, an empty
		// vector is still passed to the form, which clears that part.
		Vector<String> listRowData = new Vector<String>();
		
		if(filename.substring(5, 6).equals("1")){
			tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos,exmordnoLen,fpos, exmOrdno);
		}else{
			tempList = dao.getPosEndDataReader(dir,filename,exmordnoStrtPos2,exmordnoLen2,fpos, exmOrdno);
		}
		// Rows are not tested against exmOrdno here, unlike in the searchComboListSub scans.
		// Receipt, bundle, claim serial and claim number are compared for every file.
		ite = tempList.iterator();
		while(ite.hasNext()){  
			String str = ite.next();
			if(filename.substring(5, 6).equals("1")){
				// File 1 rows are matched on four keys at their own offsets, since file 1 has no
				// spec serial field.
				if(rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)) && bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos+bndlnoLen)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen)) && dmdNo.equals(str.substring(dmdnoStrtPos, dmdnoStrtPos+dmdnoLen))){
					listRowData.add(str);
				}
			}else if(filename.substring(5, 6).equals("4")){
				// File 4 uses the shared offsets but, like file 1, ignores the spec serial, so
				// every file-4 row for the claim is shown whatever specSeqNo is.
				if(rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) && bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2))){
					listRowData.add(str);
				}
			}else{
				// Files 2, 3, 5 and 6 also need the spec serial at columns 33-38 to match. When
				// specSeqNo is empty, as init passes if no spec serial was found, no
				// five-character field can equal it and these parts get no rows.
				if(rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) && bndlNo.equals(str.substring(bndlnoStrtPos2, bndlnoStrtPos2+bndlnoLen2)) && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) && dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2+dmdnoLen2)) && specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))){
					listRowData.add(str);
				}
			}
		}
		
		//해당 명세서 파트 구성.
		try {
			// Digit n goes to setFormN. Only exceptions raised while filling the form are caught
			// here, so a failing part does not stop loadForm from filling the later ones. Errors
			// from reading or slicing rows propagate to loadForm's caller.
			switch(Integer.parseInt(filename.substring(5, 6))){
				case 1:	form.setForm1(listRowData); break;
				case 2: form.setForm2(listRowData); break;
				case 3: form.setForm3(listRowData); break;
				case 4: form.setForm4(listRowData); break;
				case 5: form.setForm5(listRowData); break;
				case 6: form.setForm6(listRowData); break;
				default:break;
			}		 
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}

	/** Make Excel datas (save excel files or none)*/
	public void saveExcelFile(
			String dir
			, String fname
			, ArrayList<String> data1
			, ArrayList<String> data2
			, ArrayList<String> data3
			, ArrayList<String> data4
			, ArrayList<String> data5_1
			, ArrayList<String> data5_2
			, String exmOrdctn
			, String rcvNo
			, String bndlNo
			, String dmdSeqNo
			, String dmdNo
			, String specSeqNo){
		
		// The dir parameter hides the static dir field, so the workbook goes to the caller's
		// folder. fname names both the file, with .xls added, and the title cell.
		excel = new File(dir, fname+".xls").getAbsolutePath(); // 엑셀 파일명
		HSSFWorkbook wb = new HSSFWorkbook();
		// ExcelCom supplies the cell helpers and the style map looked up below by the keys title,
		// common, cell and cell3.
		ExcelCom ex = ExcelCom.getCom();
		
		// cell style
		Map<String,HSSFCellStyle> styles = ex.createStyles(wb);
		
		//excel sheet setting
		HSSFSheet sheet = wb.createSheet("의료급여비용 심사결과통보서 조회(Ver.083)");
		
		//cell,cellStyle,cellRange용 상수 & 변수
		final int rowStart = 0;
		final int cellStart = 0;
		final int plusStart = 1;
		
		HSSFRow row;
		HSSFCell cell;
		
		// plusRow is the top row of the block being drawn. Label pairs are styled with plusRow as
		// the header and plusRow+1 as the data, so each new visual line moves down at least two
		// rows.
		int plusRow = plusStart;						//현재 행 위치
		
		// The sheet is laid out 15 columns wide (0 to 14), and the widths on each visual line are
		// chosen to end exactly at column 14.
		int gridCellStart = cellStart;					//현재 열 위치

		//공통 항목 제목
		String[] common = new String[]{"심사차수","접수번호","묶음번호","청구서일련번호","청구번호","명세서일련번호"};
		
		// The title arrays are read by position: the index tests below choose each item's width
		// and line breaks, so inserting or removing a title shifts the layout of every later item.
		String[] title1 = new String[]{"서식번호","통보일자","의료급여기관기호","지원코드","진료기간","통보자","담당부","담당자","전화번호","참조란"};
		String[] title2 = new String[]{"수진자성명","보장기관기호","세대주성명","종별구분","진료형태","수진자주민등록번호","공상 등 구분","유형","내역","본인부담구분코드","의료급여비용총액","본인부담금","특수장비총액","장애인의료비","보장기관부담금","공란","진료비총액","보훈 등 100/100본인부담총액","비급여총액","보훈청구액","약제상한차액총액","수진자의료급여비용총액","의료급여 100/100본임부담총액","구분","의료급여비용총액","본인부담금"
								,"보장기관부담금","위탁검사직접지급금","심사결정액","심사결정대불금신청금","심사결정장애인의료비","환불금","추가징수금","조정합계I","조정합계II","공란","진료비총액","보훈부담금","보훈심사결정액","약제상한차액총액","수진자의료급여비용총액","의료급여 100/100본인부담금총액","입원일수(내원일수)","의료급여일수","처방횟수","직접조제횟수","진료개시일","심사담당조명","특정기호","주상병(주증상)코드","명일련비고사항"};
		String[] title3 = new String[]{"줄","I,II구분","코드","단가","일투,인정횟수","총투,인정횟수","1회투약인정량","상한가","약제상한차액조정금액","조정사유","조정상세사유","심사불능세부사유코드","조정금액","관련근거","비고(조정사유)"};
		String[] title4 = new String[]{"내역구분","건수합계","총진료비 합계","본인부담금합계","공란","공란","장애인의료비합계","보장기관부담금합계","공란","공란","공란","공란","공란","진료비총액합계","보훈부담금합계","공란","약제상한차액합계","수진자의료급여비용총액합계","공란","의료급여 100/100본인부담금총액합계","내역구분","건수합계","총진료비합계","본인부담금합계","공란","대불금신청금합계","장애인의료비합계","보장기관부담금합계","자격확인대상건수합계","본인부담환급금합계","본인추가부담금합계","위탁검사직접지급금합계","심사결정액합계","진료비총액합계","보훈부담금합계","보훈심사결정액합계","약제상한차액합계","수진자의료급여비용총액합계","약제상한차액조정금액합계","의료급여 100/100본인부담금총액합계"
								,"내역구분","건수합계","의료급여비용총액합계","공란","내역구분","건수합계","공란","조정금액합계"};
		String[] title5_1 = new String[]{"줄","수탁기관기호","위탁검사직접 지급금","처리코드","비고"};
		String[] title5_2 = new String[]{"처방전발급번호","줄","조정횟수","조정사유","비고(내역서)"};

		//전체 title
		row = sheet.createRow((short) rowStart);
		row.setHeightInPoints(35);
		cell = row.createCell((short) cellStart);
		ex.setText(ex.getCell(sheet, rowStart, cellStart), fname);
		cell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 14, the full sheet width.
		sheet.addMergedRegion(new CellRangeAddress(rowStart,rowStart,cellStart,14));
		
		//공통 항목 제목 셋
		for(int i=0;i<common.length;i++){
			// Labels go in the even columns 0, 2, ..., 10 and their values in the odd column to
			// the right, which is why the values below use columns 1 to 11.
			ex.setText(ex.getCell(sheet, rowStart+plusStart, (i*2)), common[i]);
			ex.getCell(sheet, rowStart+plusStart, (i*2)+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, rowStart+plusStart, i*2).setCellStyle(styles.get("common"));
		}

		//심사차수,접수번호,묶음번호,청구서일련번호,청구번호,명세서일련번호 입력하기...
		ex.setText(ex.getCell(sheet, rowStart+plusStart, 1), exmOrdctn); //심사차수
		ex.setText(ex.getCell(sheet, rowStart+plusStart, 3), rcvNo); //접수번호
		ex.setText(ex.getCell(sheet, rowStart+plusStart, 5), bndlNo); //묶음번호
		ex.setText(ex.getCell(sheet, rowStart+plusStart, 7), dmdSeqNo); //청구서일련번호
		ex.setText(ex.getCell(sheet, rowStart+plusStart, 9), dmdNo); //청구번호
		ex.setText(ex.getCell(sheet, rowStart+plusStart, 11), specSeqNo); //명세서일련번호
		
		//통보서용공통
		//시작점
		plusRow=3; 
		
		// Section 1 starts on row 3, leaving row 2 empty under the key row.
		gridCellStart=0;
		
		//자료구분 1 (title1 항목)
		for(int i=0;i<title1.length;i++){
			// Items 0, 3 and 7 take one column, and items 1, 2, 4, 5, 6 and 8 take two. Traced
			// from column 0 this gives 0, 1-2, 3-4, 5, 6-7, 8-9, 10-11, 12, 13-14, so the line
			// ends at column 14.
			if((i==0 || i==3 || i==7)){
				ex.drawVerticalCell(title1, data1, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				gridCellStart+=1;
			}else{
				if(i==title1.length-1){
					//참조란은 다음 줄에 전체 폭으로 그린다.
					plusRow=plusRow+2; //겹치지 않기위해...
					// The last item moves two rows down (to row 5 when the section starts on row
					// 3) so it clears the two-row line above, and it spans the full width.
					gridCellStart = 0;
					//title
					ex.setText(ex.getCell(sheet, plusRow, gridCellStart), title1[i]);
					// Styles two rows: the label column, and columns 1 to 14 for the text, which
					// are then merged into one two-row block.
					for(int j=0;j<2;j++){
						ex.getCell(sheet, plusRow+j, gridCellStart).setCellStyle(styles.get("common"));
						for(int k=1;k<15;k++){
							ex.getCell(sheet, plusRow+j, gridCellStart+k).setCellStyle(styles.get("cell3"));
						}
					}
					//data -> 2번째 칸부터 그려준다!
					ex.setText(ex.getCell(sheet, plusRow, gridCellStart+1), data1.get(i));//참조란
					//참조란 title
					sheet.addMergedRegion(new CellRangeAddress(plusRow,(plusRow+1),gridCellStart,gridCellStart));
					//참조란 data
					sheet.addMergedRegion(new CellRangeAddress(plusRow,(plusRow+1),gridCellStart+1,gridCellStart+14));
				}else{
					ex.drawVerticalCell(title1, data1, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
					for(int j=0;j<2;j++){
						ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, plusRow+1, gridCellStart+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
					sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
					gridCellStart+=2; //2칸 병합이므로 열 위치를 2만큼 이동한다.
				}
			}
		}
			
		//자료구분 2 (title2 항목)
		plusRow = plusRow+3;
		// Section 2 begins three rows below the top of the reference block, one blank row after
		// it; with section 1 on row 3 that is row 8.
		gridCellStart = 0;
		
		for(int i=0;i<title2.length;i++){
			// The index tests split the 51 items into visual lines starting at items 0, 10, 23,
			// 31, 39 and 50. Each branch that starts a line resets gridCellStart to 0.
			if(i==10){
				//설명문.-> Line!
				plusRow = plusRow+3;
				gridCellStart = 0;
				// The heading text goes in the row left blank above the line, which is why the
				// line drops three rows instead of two.
				ex.setText(ex.getCell(sheet, plusRow-1, gridCellStart), " * 심사의뢰사항");
				ex.drawVerticalCell(title2, data2, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, plusRow, gridCellStart).setCellStyle(styles.get("common"));
				ex.getCell(sheet, plusRow+1, gridCellStart).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart));
				gridCellStart++;
			}else if(i==23){
				//설명문.-> Line!
				plusRow = plusRow+3;
				// From item 23 the line is built of two-column pairs except item 28, which takes
				// one column; it still ends at column 14 (0-1, 2-3, 4-5, 6-7, 8-9, 10, 11-12,
				// 13-14).
				gridCellStart = 0;
				ex.setText(ex.getCell(sheet, plusRow-1, gridCellStart), " * 심사결정사항");
				ex.drawVerticalCell(title2, data2, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, plusRow, gridCellStart+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, plusRow+1, gridCellStart+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
				gridCellStart+=2;
			}else if(i==31 || i==39){
				if(i==31){
					plusRow=plusRow+2;
					gridCellStart = 0;
				}else{
					plusRow=plusRow+2;
					gridCellStart = 0;
				}
				// The lines starting at items 31 and 39 sit two rows below the previous line, with
				// no heading row.
				ex.drawVerticalCell(title2, data2, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, plusRow, gridCellStart+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, plusRow+1, gridCellStart+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
				gridCellStart+=2;
			}else if(i==0 || i==2 || i==3 || i==4 || i==6 || i==11 || i==12 || i==13 || i==14 ||
					 i==15 || i==16 || i==17 || i==18 || i==19 || i==20 || i==28 || i==36 || i==39 ||
					 i==40 || i==41 || i==42 || i==43 || i==44 || i==45 || i==47){
				// One-column items. On the first line items 0, 2, 3, 4 and 6 take one column each
				// and the rest take two, giving 0, 1-2, 3, 4, 5, 6-7, 8, 9-10, 11-12, 13-14.
				ex.drawVerticalCell(title2, data2, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				gridCellStart++;
			}else{
				// The final item, 50, gets a line of its own: the label in column 0 and its value
				// merged across columns 1 to 14 in a single row, drawn with drawHorizontalCell
				// instead of the two-row form.
				if(i==title2.length-1){
					plusRow+=2;
					gridCellStart=0;
					
					ex.drawHorizontalCell(title2, data2, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));

					for(int j=1;j<15;j++){
						ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("cell"));
					}
					
					sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart+1,gridCellStart+14));
					gridCellStart+=14;
				}else{
					ex.drawVerticalCell(title2, data2, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, plusRow, gridCellStart+1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, plusRow+1, gridCellStart+1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
					sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
					gridCellStart+=2;
				}
			}
		}
		
		//자료구분 3(감내역서)
		plusRow = plusRow+3;
		// Section 3 starts with its heading three rows below the last row of section 2, followed
		// by the 15 column titles in one row.
		gridCellStart = 0;
		ex.setText(ex.getCell(sheet, plusRow, 0), "* 감내역사항");
		plusRow = plusRow+1;
		
		//자료구분 3 타이틀
		for(int i=0;i<title3.length;i++){
			ex.setText(ex.getCell(sheet, plusRow, i), title3[i]);
			ex.getCell(sheet, plusRow, i).setCellStyle(styles.get("common"));
		}
		
		//자료구분 3 양식 Line
		plusRow = plusRow+1;
		
		// makeCell receives data3 with 15, the title count above, and the row it returns becomes
		// plusRow, so the height of this section depends on the data.
		plusRow = ex.makeCell(data3,15,plusRow,sheet,styles.get("cell"));
		
		//자료구분 4 (title4 항목)
		for(int i=0;i<title4.length;i++){
			// Section 4 has 48 items on eight lines starting at items 0, 8, 14, 20, 28, 34, 40 and
			// 44. The lines at items 0, 20, 40 and 44 also write a heading in the row above.
			if(i==0){
				plusRow = plusRow+3;
				gridCellStart = 0;
				ex.setText(ex.getCell(sheet, plusRow-1, gridCellStart), " * 심사의뢰사항");
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				gridCellStart++;
			}else if(i==20){
				plusRow = plusRow+3;
				gridCellStart = 0;
				ex.setText(ex.getCell(sheet, plusRow-1, gridCellStart), " * 심사결정사항");
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				gridCellStart++;
			}else if(i==40){
				plusRow = plusRow+3;
				gridCellStart = 0;
				ex.setText(ex.getCell(sheet, plusRow-1, gridCellStart), " * 지급불능사항");
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0;j<4;j++){
					ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, plusRow+1, gridCellStart+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+3));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+3));
				gridCellStart+=4;
			}else if(i==44){
				plusRow = plusRow+3;
				gridCellStart = 0;
				ex.setText(ex.getCell(sheet, plusRow-1, gridCellStart), " * 감내역사항");
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0;j<4;j++){
					ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, plusRow+1, gridCellStart+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+3));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+3));
				gridCellStart+=4;
			}else if(i==8 || i==28){
				plusRow=plusRow+2;
				gridCellStart = 0;
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, plusRow, gridCellStart+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, plusRow+1, gridCellStart+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
				gridCellStart+=2;
			}else if(i==14 || i==34){
				plusRow=plusRow+2;
				gridCellStart = 0;
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, plusRow+1, gridCellStart+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
				gridCellStart+=2;
			}else if(i==2 || i==3 || i==4 || i==5 || i==6 || i==9 || i==10 || i==11 || i==14 ||
					 i==15 || i==16 || i==17 || i==22 || i==23 || i==24 || i==29 || i==30 ||
					 i==35 || i==36){
				// Two-column items. The first line runs 0, 1, 2-3, 4-5, 6-7, 8-9, 10-11, 12-14,
				// with item 7 reaching the three-column branch at the end.
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, plusRow, gridCellStart+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, plusRow+1, gridCellStart+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+1));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+1));
				gridCellStart+=2;
			}else if(i==12 || i==18 || i==40 || i==41 || i==42 || i==45 || i==46){
				// Four-column items. The lines from items 40 and 44 are built of three four-column
				// blocks and one closing three-column block: 0-3, 4-7, 8-11, 12-14.
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0;j<4;j++){
					ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, plusRow+1, gridCellStart+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+3));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+3));
				gridCellStart+=4;
			}else if(i==1 || i==21 || i==25){
				// Items 1, 21 and 25 take a single column.
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				gridCellStart++;
			}else{
				// Every index not matched above takes three columns; these blocks close most lines
				// at columns 12 to 14.
				ex.drawVerticalCell(title4, data4, i, gridCellStart, plusRow, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0;j<3;j++){
					ex.getCell(sheet, plusRow, gridCellStart+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, plusRow+1, gridCellStart+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,gridCellStart,gridCellStart+2));
				sheet.addMergedRegion(new CellRangeAddress(plusRow+1,plusRow+1,gridCellStart,gridCellStart+2));
				gridCellStart+=3;
			}
		}
		
		//자료구분 5_1
		plusRow = plusRow+3;
		// Section 5_1 titles sit at even columns: the first four span two columns each (0-1
		// through 6-7), and the last spans seven, columns 8 to 14.
		gridCellStart = 0;
		
		for(int i=0;i<title5_1.length;i++){
			if(i==title5_1.length-1){
				ex.setText(ex.getCell(sheet, plusRow, i*2), title5_1[i]);
				for(int j=0;j<7;j++){
					ex.getCell(sheet, plusRow, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,i*2,i*2+6));
			}else{
				ex.setText(ex.getCell(sheet, plusRow, i*2), title5_1[i]);
				ex.getCell(sheet, plusRow, i*2).setCellStyle(styles.get("common"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet, plusRow, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,i*2,i*2+1));
			}
		}
		//자료구분 5_1 양식 Line
		plusRow = plusRow+1;
		
		// mergeSelectCell lays out data5_1 from this row, and the row it returns becomes plusRow.
		plusRow = ex.mergeSelectCell(data5_1,5,plusRow,4,6,2,sheet,styles.get("cell"));
		
		//자료구분 5_2
		plusRow = plusRow+1;
		
		// Same title layout as 5_1, starting one row below the 5_1 data.
		for(int i=0;i<title5_2.length;i++){
			if(i==title5_2.length-1){
				ex.setText(ex.getCell(sheet, plusRow, i*2), title5_2[i]);
				for(int j=0;j<7;j++){
					ex.getCell(sheet, plusRow, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,i*2,i*2+6));
			}else{
				ex.setText(ex.getCell(sheet, plusRow, i*2), title5_2[i]);
				ex.getCell(sheet, plusRow, i*2).setCellStyle(styles.get("common"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet, plusRow, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(plusRow,plusRow,i*2,i*2+1));
			}
		}
		
		//자료구분 5_2 양식 Line
		plusRow = plusRow+1;
		
		plusRow = ex.mergeSelectCell(data5_2,5,plusRow,4,6,2,sheet,styles.get("cell"));
		
		plusRow = plusRow+1;

		//excel 출력 axis 0~x auto sizing---
		for(int i=0;i<title3.length;i++){
			// autoSizeColumn sizes columns 0 to 14 from their contents, so it has to run after
			// every cell is written. Widths are in 1/256 of a character, so +2000 widens columns 0
			// and 3 by about 7.8 characters and +800 the others by about 3.
			sheet.autoSizeColumn((short) i); //cell의 크기를 자동으로 대응
			//전체적으로 크기 늘려주기.
			if(i==0 || i==3){
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
			}else{
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+800);
			}
		}
		
		// workbook 파일을 excel 확장자로 저장
		FileOutputStream fileOut = null;
		try {
			// Only IOException is caught; the message box reports success or failure, and finally
			// closes the stream whether or not the write succeeded.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch ( IOException ex1 ) {
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
        	logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", ex1);
        } finally{
        	// fileOut is still null when the stream could not be opened, and then there is nothing
        	// to close.
        	if(fileOut!=null){
        		try{
        			fileOut.close();
        		}catch(IOException ex2){
        			logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
        		}
        	}
        }
	}
}
