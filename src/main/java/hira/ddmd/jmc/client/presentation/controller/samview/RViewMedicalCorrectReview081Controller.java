/*
 * Runs a screen that browses five fixed-width text files, F050.1 to F050.5, in one folder, and
 * saves a chosen record set to an .xls sheet. init must run first. It creates the form and DAO,
 * collects the order numbers with a position map for each file, and then runs the cascade from
 * getNtcNoList down to getSpecSeqNoList. At each level one combo list is filled from rows that
 * match every key chosen above it, and its first value seeds the next level. loadForm then filters
 * each file's rows by the chosen keys and passes them to the form, while saveExcelFile lays out
 * caller-supplied values on a styled Apache POI sheet. All state sits in fields of one eagerly
 * created singleton and is shared by every call.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalCorrectReview081Frm;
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
 * <pre>
 * hira.ddmd.jmc.client.presentation.controller.samview
 * RViewMedicalCorrectReview081Controller.java
 * </pre>
 *
 * 의료급여비용 정산심사 내역서(ver081)
 * 
 */
public class RViewMedicalCorrectReview081Controller
{
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 로거
	 */
	private final static Logger logger = Logger.getLogger(RViewMedicalCorrectReview081Controller.class);

	/**
	 * RViewMedicalCorrectReview081Controller 클래스 인스턴스 생성
	 */
	private static RViewMedicalCorrectReview081Controller conInstance = new RViewMedicalCorrectReview081Controller();
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 멤버 변수
	 */
	private RViewMedicalCorrectReview081Frm form;
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 멤버 변수
	 */
	private static SviewDAO dao;
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 멤버 변수
	 */
	public Vector<String> exmnoList, ntcdteList, rcvnoList, dmdseqnoList,
			corrnoList, corrseqnoList, specseqnoList;
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 멤버 변수
	 */
	private Vector<String> tempList;
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 멤버 변수
	 */
	private Iterator<String> ite;
	
	/*콤보박스용 map형 변수 시작*/
	/**
	 * RViewMedicalCorrectReview081Controller 클래스 멤버 변수
	 */
	private HashMap<String, String> exmnoKeyMap1, exmnoKeyMap2, exmnoKeyMap3, exmnoKeyMap4, exmnoKeyMap5;	//combo박스 리스트&파일명&key
	/*콤보박스용 map형 변수 끝*/

	
	/**
     * <pre>
     * RViewMedicalCorrectReview081Controller 클래스 생성자 
     * </pre>
     */
	private RViewMedicalCorrectReview081Controller()
	{
	}
	
	/**
	 * 
	 * <pre>
	 * conInstance 변수값을 반환
	 * </pre>
	 *
	 * @methodName : getController
	 * @return RViewMedicalCorrectReview081Controller
	 */
	public static RViewMedicalCorrectReview081Controller getController()
	{
		// The instance is built when the class loads. init must be called on it before any other
		// method, because form, dao, dir and the five key maps stay null until then.
		return conInstance;
	}

	/**
	 * 해당 SPEC1(의료급여청구내역서<ver081-보존관리번호)텍스트 파일이름
	 */
	String spFileName1 = "F050.1";
	/**
	 * 해당 SPEC2(의료급여진료비용정산내역서<ver081)텍스트 파일이름
	 */
	String spFileName2 = "F050.2";
	/**
	 * 해당 SPEC3 텍스트 파일이름
	 */
	String spFileName3 = "F050.3";
	/**
	 * 해당 SPEC4 텍스트 파일이름
	 */
	String spFileName4 = "F050.4";
	/**
	 * 해당 SPEC5 텍스트 파일이름
	 */
	String spFileName5 = "F050.5";

	/**
	 * 해당 SPEC(txt파일)을 읽을 위치
	 */
	private String fpos;
	/**
	 * 해당 spec이 속한 폴더
	 */
	static String dir;

	/*의료급여청구내역서<ver081-보존관리번호*/
	/**
	 * 해당 SPEC1(의료급여청구내역서<ver081-보존관리번호)데이터의 해당 데이터를 가리키기 위한 시작 위치
	 */
	int exmordnoStrtPos = 3, exmordnoLen = 8,	//정산심사차수
	ntcdteStrtPos = 11, ntcdteLen = 8, 			//정산통보일자
	rcvnoStrtPos = 19, rcvnoLen = 7, 			//접수번호
	dmdseqnoStrtPos = 26, dmdseqnoLen = 3; 		//청구서일련번호
	/*의료급여청구내역서<ver081-보존관리번호*/
	
	/*의료급여진료비용 정산심사내역서<ver081*/
	/**
	 * 해당 SPEC2(의료급여진료비용정산내역서<ver081)데이터의 해당 데이터를 가리키기 위한 시작 위치
	 */
	int exmordnoStrtPos2 = 0, exmordnoLen2 = 8,		//정산심사차수
	ntcdteStrtPos2 = 8, ntcdteLen2 = 8,				//정산통보일자
	rcvnoStrtPos2 = 16, rcvnoLen2 = 7,     			//접수번호
	dmdseqnoStrtPos2 = 23, dmdseqnoLen2 = 3,		//청구서일련번호
	corrnoStrtPos2 = 26, corrnoLen2 = 10;     		//정산연번호
	/*의료급여진료비용 정산심사내역서<ver081*/
	
	/*의료급여진료비용 정산심사내역서<ver081*/
	/**
	 * 해당 SPEC3(의료급여진료비용정산내역서<ver081)데이터의 해당 데이터를 가리키기 위한 시작 위치
	 */
	int corrseqnoStrtPos2 = 36, corrseqnoLen2 = 6,   	//정산일련번호
	specseqnoStrtPos2 = 42, specseqnoLen2 = 5;			//명세서일련번호
	/*의료급여진료비용 정산심사내역서<ver081*/

	/**
	 * 엑셀로 변환될 파일
	 */
	private String excel;
	
	/**
     * <pre>
     * 화면 초기화 
     * </pre>
     *
	 * @param folderName RViewMedicalCorrectReview081Controller에 대한 경로
     */
	public void init(String folderName)
	{		
		// A new form and DAO are made on every call, replacing the references kept from any
		// earlier init.
		form = new RViewMedicalCorrectReview081Frm();
		dao = new SviewDAO();
		// dir is static, so the folder set here is the one used by every later file read,
		// including getListData and getChoiceData.
		dir = folderName;
		// The order-number list starts empty before the five files are scanned.
		exmnoList = new Vector();

		// Fills exmnoKeyMap1 to exmnoKeyMap5 and passes the shared exmnoList to each DAO call. The
		// combo later shows whatever that list holds.
		getExmOrdNoList();	//combo 항목추출&저장(exmNo)

		// With at least one order number, the cascade picks the first value at each level and
		// fills every dependent list. Otherwise all six are set to empty vectors, so the combo
		// setters below get non-null lists.
		if(exmnoList.size() > 0)
		{
			getNtcNoList(exmnoList.firstElement());
		}
		else {
			ntcdteList = new Vector();
			rcvnoList = new Vector();
			dmdseqnoList = new Vector();
			corrnoList = new Vector();
			corrseqnoList = new Vector();
			specseqnoList = new Vector();
		}

		setComboListExmForm();
		// The key "0" goes to the form together with the six dependent lists that the cascade has
		// just filled.
		setComboListSpecForm("0");
		try
		{			
			// Loads the first combination. If any list is empty, firstElement throws
			// NoSuchElementException, which the catch below logs, so the form is still shown with
			// no data loaded.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(),
					 rcvnoList.firstElement(), dmdseqnoList.firstElement(),
					 corrnoList.firstElement(), corrseqnoList.firstElement(),
					 specseqnoList.firstElement()
			);
		}
		catch (Exception e)
		{
			// Errors from getChoiceData's row filtering also end up here, since loadForm rethrows
			// them.
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());		
		}

		// The form is shown last, after its combo lists and data have been set.
		form.viewForm();
	}

	//combobox설정
	/**
     * <pre>
     * 심사차수번호 combobox에 넣기위한 검색
     * </pre>
     * 
     * @methodName : getExmOrdNoList
     * @return void
     */
	public void getExmOrdNoList()
	{
		// All five files are scanned, so once this returns every one of exmnoKeyMap1 to
		// exmnoKeyMap5 has been assigned.
		searchExmNoList(spFileName1);	
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3); 
		searchExmNoList(spFileName4); 
		searchExmNoList(spFileName5); 
	}
	/**
	 * <pre>
	 * 해당 txt file에서 no를 찾아서 combobox에 넣기
	 * </pre>
	 *
	 * @methodName : searchExmNoList
	 * @param filename
	 * @return void
	 */
	private void searchExmNoList(String filename)
	{
		// The spec number is the character at index 5 of the name. For "F050.3", substring(5, 6)
		// is "3", which picks case 3. A non-digit there throws NumberFormatException, and a digit
		// outside 1 to 5 matches no case and sets no map.
		switch (Integer.parseInt(filename.substring(5, 6)))					
		{//SPEC에 맞게 숫자활용
		case 1:	
			// Spec 1 rows hold the order number at offset 3 with length 8, that is chars 3 to 10.
			exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList);
			break;
		case 2:	
			// Specs 2 to 5 share the second layout, so each reads the order number from chars 0 to
			// 7.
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
		}
	}

	/**
	 * <pre>
	 * 심사차수번호combobox에 값 넣기
	 * </pre>
	 *
	 * @methodName : setComboListExmForm
	 * @return void
	 */
	public void setComboListExmForm()
	{
		// Call after getExmOrdNoList so the combo receives the collected numbers.
		form.setComboList(exmnoList);
	}

	/**
	 * <pre>
	 * 청구서일련번호combobox에 값 넣기
	 * </pre>
	 *
	 * @methodName : setComboListSpecForm
	 * @param comkey 해당 컴보박스 값
	 * @return void
	 */
	public void setComboListSpecForm(String comkey)
	{		
		// All six dependent lists are passed together, so they must already have been rebuilt by
		// the cascade for the same chosen keys.
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, corrnoList, corrseqnoList, specseqnoList);
	}
//ntcNo============================================================
	/**
	 * <pre>
	 * no에 종속적인 ntcNo를 찾기 위함
	 * </pre>
	 *
	 * @methodName : getNtcNoList
	 * @param exmNo
	 * @return void
	 */
	public void getNtcNoList(String exmNo)
	{
		// A fresh list is needed because searchComboListSub appends into this field; reusing the
		// old vector would mix in dates from an earlier order number.
		ntcdteList = new Vector();
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);
		searchComboListSub(spFileName5, exmNo);

		// The first date found becomes the default and drives the next level. With none, every
		// lower list is emptied so values from an earlier choice do not remain.
		if (ntcdteList.size()>0)
		{
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		}
		else {
			// Emptying the five lower lists keeps them consistent with a date list that has no
			// entries.
			rcvnoList = new Vector();
			dmdseqnoList = new Vector();
			corrnoList = new Vector();
			corrseqnoList = new Vector();
			specseqnoList = new Vector();
		}
	}
	
	//rcvNo===================================================================
	/**
	 * <pre>
	 * no와 ntcNo에 종속적인 rcvNo찾기 위함
	 * </pre>
	 *
	 * @methodName : getRcvNoList
	 * @param exmNo
	 * @param ntcDte
	 * @return void
	 */
	public void getRcvNoList(String exmNo, String ntcDte)
	{
		// Reset first, because the scans below only append values not yet in rcvnoList.
		rcvnoList = new Vector();
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);
		searchComboListSub(spFileName5, exmNo, ntcDte);

		// Same cascade rule: the first receipt number seeds getDmdSeqNoList, otherwise the four
		// lower lists are emptied.
		if (rcvnoList.size()>0)
		{
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		}		
		else
		{
			dmdseqnoList = new Vector();
			corrnoList = new Vector();
			corrseqnoList = new Vector();
			specseqnoList = new Vector();
		}
	}
	
	//던질 시퀀스 넘버 설정=================================================================
	/**
	 * <pre>
	 * no, ntcNo, rcvNo에 종속적인 dmdSeqNo찾기 위함
	 * </pre>
	 *
	 * @methodName : getDmdSeqNoList
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @return void
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo)
	{
		// Spec 1 rows also hold dmdseqno, at chars 26 to 28, so all five files are scanned here.
		dmdseqnoList = new Vector();
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo);

		// Continues with the first dmdseqno. An empty result clears the three lower lists.
		if (dmdseqnoList.size()>0)
		{
			String dmdseq = dmdseqnoList.firstElement();
			getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
		}
		else
		{
			corrnoList = new Vector();
			corrseqnoList = new Vector();
			specseqnoList = new Vector();
		}
	}

	//corrNo정보 가져오기======================================================
	/**
	 * <pre>
	 * no, ntcNo, rcvNo, dmdSeqNo에 종속적인 corrNo 정보가져오기
	 * </pre>
	 *
	 * @methodName : getCorrNoList
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @return void
	 */
	public void getCorrNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq)
	{
		// Only files 2 to 5 are scanned: the spec 1 layout defines no corrno field, and the
		// overload used here reads every field with the second layout's offsets.
		corrnoList = new Vector();
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq);

		// The first corrno seeds getCorrSeqNoList. With none, corrseqnoList and specseqnoList
		// become empty.
		if (corrnoList.size()>0)
		{
			String corrNo = corrnoList.firstElement();
			getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		}
		else
		{
			corrseqnoList = new Vector();
			specseqnoList = new Vector();
		}
	}

	//corrSeqNo정보 가져오기======================================================
	/**
	 * <pre>
	 * no, ntcNo, rcvNo, dmdSeqNo, corrNo에 종속적인 corrSeqNo 정보 가져오기
	 * </pre>
	 *
	 * @methodName : getCorrSeqNoList
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @return void
	 */
	public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo, 
				 String dmdSeq, String corrNo)
	{		
		// Only files 3 to 5 are scanned for corrseqno, which sits at chars 36 to 41 of each row.
		corrseqnoList = new Vector();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq, corrNo);

		// The first value seeds getSpecSeqNoList. Otherwise specseqnoList is emptied.
		if (corrseqnoList.size()>0)
		{
			String corrSeqNo = corrseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		}
		else
		{
			specseqnoList = new Vector();
		}
	}
	
	//specSeqNo정보 가져오기============================================================
	/**
	 * <pre>
	 * no, ntcNo, rcvNo, dmdSeqNo, corrNo corSeqNo에 종속적인 specSeqNo를 얻기 위함
	 * </pre>
	 *
	 * @methodName : getSpecSeqNoList
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param corrSeqNo
	 * @return void
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, 
										 String dmdSeq, String corrNo, String corrSeqNo)
	{
		// Last level of the cascade, so no further search starts. specseqno comes from chars 42 to
		// 46 of rows in files 3 to 5.
		specseqnoList = new Vector();
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);
		searchComboListSub(spFileName5, exmNo, ntcDte, rcvNo, dmdSeq, corrNo, corrSeqNo);

	}

	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no의 데이터를 가져와서 리스트로 만든다.
	 * </pre>
	 *
	 * @methodName : getListData
	 * @param filename
	 * @param exmNo
	 * @return Vector
	 */
	private Vector<String> getListData(String filename, String exmNo)
	{
		// fpos is the position string stored for exmNo in that file's key map. HashMap.get returns
		// null when the file held no such number, and that null is passed on to the DAO.
		switch (Integer.parseInt(filename.substring(5, 6)))					
		{//SPEC에 맞게 숫자활용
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
		}
		// Spec 1 is read with its order-number offset 3 and the other files with offset 0, the
		// same offsets used to build the maps in searchExmNoList.
		if(filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
		// The returned vector is the shared tempList field, so the next getListData call replaces
		// it.
		return tempList;
	}

	// ntcdte리스트만 가져옴
	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no와 비교해서 일치하는 ntcdte을 리스트에 추가한다.
	 * </pre>
	 *
	 * @methodName : searchComboListSub
	 * @param filename
	 * @param exmNo
	 * @return void
	 */
	private void searchComboListSub(String filename, String exmNo)
	{
		// Rows are cut at fixed offsets, so each row must reach the end of the last field read: 19
		// chars for spec 1 (11+8) and 16 for the others (8+8). A shorter row makes substring throw
		// StringIndexOutOfBoundsException.
		String tempStr, firstExmNo;
		String tempStr1;
		Vector<String> listRowData = getListData(filename, exmNo);
		// ite is a shared field that every scan reassigns, so no other scan may use it while this
		// loop runs.
		ite = listRowData.iterator();

		while (ite.hasNext())
		{
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				// For spec 1, chars 3 to 10 hold the order number and chars 11 to 18 the date. In
				// the other specs these are chars 0 to 7 and 8 to 15.
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				}

			// Rows whose order number differs from exmNo are skipped. contains keeps each date
			// only once, in first-seen order.
			if (exmNo.equals(firstExmNo)) {
				if (!ntcdteList.contains(tempStr1))
					ntcdteList.add(tempStr1);
			}
		}
	}

	// rcvno리스트만 가져옴 새로운 검색
	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no,ntcDte와 비교해서 일치하는 rcvno를 리스트에 추가한다.
	 * </pre>
	 *
	 * @methodName : searchComboListSub
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @return void
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte)
	{
		// Same scan as the date search with one more key. Spec 1 rows need 26 chars (receipt
		// number ends at 19+7) and the others need 23 (16+7).
		String tempStr, firstExmNo, tempStr1, tempStr2;
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext())
		{
			tempStr = ite.next();
			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);

				} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				}

			// A receipt number is kept only when both the order number and the date match the
			// chosen ones, and it appears once however many rows carry it.
			if (exmNo.equals(firstExmNo)){
				if (ntcDte.equals(tempStr1)) {
					if (!rcvnoList.contains(tempStr2))
						rcvnoList.add(tempStr2);
				}
			}
		}
	}
	
	// dmdseqno리스트만 가져옴
	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no,ntcDte,rcvNo와 비교해서 일치하는 dmdseqno를 리스트에 추가한다.
	 * </pre>
	 *
	 * @methodName : searchComboListSub
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @return void
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo)
	{
		// Reads one field further. The claim serial ends at char 29 in spec 1 and char 26 in the
		// others, so rows must be at least that long.
		String tempStr, firstExmNo;
		String tempStr1, tempStr2, tempStr3;
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while (ite.hasNext())
		{
			tempStr = ite.next();

			if(filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos+exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen);

				} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
				}
			// All three upper keys must match before the serial number is added, and duplicates
			// are dropped by contains.
			if (exmNo.equals(firstExmNo)){
				if (ntcDte.equals(tempStr1)){
					if (rcvNo.equals(tempStr2)){
						if (!dmdseqnoList.contains(tempStr3))
							dmdseqnoList.add(tempStr3);
					}
				}
			}
		}
	}	
	
	//corrNo리스트만 가져옴
	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no,ntcNo,rcvNo,dmdSeqNo와 비교해서 일치하는 corrNo를 리스트에 추가한다.
	 * </pre>
	 *
	 * @methodName : searchComboListSub
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @return void
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq )
	{
		// This overload has no spec 1 branch: every field is cut with the second layout, so it
		// must only receive files 2 to 5. For example, a row's chars 26 to 35 (26+10) give corrno.
		String tempStr, firstExmNo;
		String tempStr1, tempStr2, tempStr3, tempStr4;
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();
		while (ite.hasNext())
		{
			tempStr = ite.next();

			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);

			// The corrno is taken only when all four chosen keys match.
			if (exmNo.equals(firstExmNo)){
				if (ntcDte.equals(tempStr1)){
					if (rcvNo.equals(tempStr2)){
						if (dmdSeq.equals(tempStr3)){
							if (!corrnoList.contains(tempStr4))
								corrnoList.add(tempStr4);
							}
						}
					}
				}
		}
	}

	// 시행차수 리스트만 가져옴
	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no,ntcNo,rcvNo,dmdSeq,corrNo와 비교해서 일치하는 corrSeqNo를 리스트에 추가한다.
	 * </pre>
	 *
	 * @methodName : searchComboListSub
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @return void
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, 
			String dmdSeq, String corrNo)
	{
		// Uses the second layout only and is called for files 3 to 5. corrseqno spans chars 36 to
		// 41, so rows need at least 42 chars.
		String tempStr, firstExmNo;
		String tempStr1, tempStr2, tempStr3, tempStr4, tempStr5;
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext())
		{
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);

			// All five keys must match before the corrseqno is added, once, to the list.
			if (exmNo.equals(firstExmNo)){
				if (ntcDte.equals(tempStr1)){
					if (rcvNo.equals(tempStr2)){
						if (dmdSeq.equals(tempStr3)){
							if (corrNo.equals(tempStr4)){
								if (!corrseqnoList.contains(tempStr5))
									corrseqnoList.add(tempStr5);
								}
							}
						}
					}
				}
		}
	}

	// 특정기호 리스트만 가져옴
	/**
	 * <pre>
	 * 해당 spec txt파일에서 해당 no,ntcNo,rcvNo,dmdSeq,corrNo,corrSeqNo와 비교해서 일치하는 specSeqNo를 리스트에 추가한다.
	 * </pre>
	 *
	 * @methodName : searchComboListSub
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 * @param corrNo
	 * @param corrSeqNo
	 * @return void
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, 
			String dmdSeq, String corrNo, String corrSeqNo)
	{
		// Deepest filter: all six upper keys are compared, and specseqno is cut from chars 42 to
		// 46, so rows need at least 47 chars.
		String tempStr, firstExmNo;
		String tempStr1, tempStr2, tempStr3, tempStr4, tempStr5, tempStr6;
		Vector<String> listRowData = getListData(filename, exmNo);
		ite = listRowData.iterator();

		while (ite.hasNext())
		{
			tempStr = ite.next();
			firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2+exmordnoLen2);
			tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2);
			tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2);
			tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2);
			tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2);	
			tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2);
			tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2);

			if (exmNo.equals(firstExmNo)){
				if (ntcDte.equals(tempStr1)){
					if (rcvNo.equals(tempStr2)){
						if (dmdSeq.equals(tempStr3)){
							if (corrNo.equals(tempStr4)){
								if (corrSeqNo.equals(tempStr5)){
									if (!specseqnoList.contains(tempStr6))
										specseqnoList.add(tempStr6);
								}
							}
						}
					}
				}
			}
		}		
	}

	/**
	 * <pre>
	 * 집계내역-상세내역에 해당하는 값 가져옴
	 * </pre>
	 *
	 * @methodName : loadForm
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 * @return void
	 * @throws Exception
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo
			, String corrNo, String corrSeqNo, String specSeqNo)	throws Exception
	{
		// Each file is filtered and sent to its own form section. A file with no matching rows
		// still sends an empty list to its section.
		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, 
				corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, 
				corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, 
				corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, 
				corrNo, corrSeqNo, specSeqNo);
		getChoiceData(spFileName5, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, 
				corrNo, corrSeqNo, specSeqNo);
	}

	/**
	 * <pre>
	 * 찾는 데이터가 일치 할경우 해당 특수택스트 값들을 가저옴
	 * </pre>
	 *
	 * @methodName : getChoiceData
	 * @param filename
	 * @param exmOrdno
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo
	 * @return void
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo
			, String corrNo, String corrSeqNo, String specSeqNo)	throws Exception
	{
		// Same spec-digit dispatch as getListData: fpos is the stored position of exmOrdno in this
		// file.
		switch (Integer.parseInt(filename.substring(5, 6)))
		{//SPEC에 맞게 숫자활용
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
		// A new list is made on each call, so rows from one file never reach another file's form
		// section.
		Vector<String> listRowData = new Vector<String>();
		// The DAO is called with the order-number offset of the file's layout: 3 for spec 1 and 0
		// otherwise.
		if(filename.substring(5, 6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
		else
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);

		ite = tempList.iterator();
		while (ite.hasNext())
		{
			// The order number itself is not compared here; only the keys below it are checked
			// against each row.
			String str = ite.next();
			if(filename.substring(5, 6).equals("1")) {
					// Spec 1 rows are matched only on date, receipt number and claim serial,
					// because its layout has fields only up to char 28.
					if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen))){
						if(rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen))){
							if(dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen)))
								listRowData.add(str);
						}
					}
			} else if (filename.substring(5, 6).equals("2")) {
				// Spec 2 adds corrno but not corrSeqNo or specSeqNo, which the cascade reads only
				// from files 3 to 5.
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2))) {
					if (rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2))) {
						if (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))) {
							if (corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))) {
								listRowData.add(str);
							}
						}
					}
				}
			//특수
			} else {
				// Files 3 to 5 must match all six keys. A row shorter than 47 chars makes
				// substring throw, outside the try below, so the exception reaches loadForm's
				// caller.
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2))) {
					if (rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2))) {
						if (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))) {
							if (corrNo.equals(str.substring(corrnoStrtPos2, corrnoStrtPos2+corrnoLen2))) {
								if (corrSeqNo.equals(str.substring(corrseqnoStrtPos2, corrseqnoStrtPos2+corrseqnoLen2))) {
									if (specSeqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))) {
										listRowData.add(str);
									}
								}
							}
						}
					}
				}
			}
		}

		try
		{
			// Routes the filtered rows to setForm1 through setForm5 by spec digit. Any exception
			// from the form is logged and not rethrown, so loadForm still processes the next file.
			switch (Integer.parseInt(filename.substring(5, 6)))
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
				case 5:
					form.setForm5(listRowData);
					break;
			}
		}
		catch (Exception e)
		{
			// Only the message is logged, so the form section that failed keeps whatever it showed
			// before.
			logger.error("getChoiceData() Error Message : " + e.getMessage());		
		}
	}

	/**
	 * <pre>
	 * 해당 데이터들 엑셀로 저장한다.
	 * </pre>
	 *
	 * @methodName : saveExcelFile
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5
	 * @param data6
	 * @param exmOrdno
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeqNo
	 * @param corrNo
	 * @param corrSeqNo
	 * @param specSeqNo void
	 */
	public void saveExcelFile(String dir, String fname, 
										ArrayList<String> data1,
										ArrayList<String> data2,
										ArrayList<String> data3,
										ArrayList<String> data4,
										ArrayList<String> data5,
										ArrayList<String> data6,
										String exmOrdno, String ntcDte, String rcvNo, 
										String dmdSeqNo, String corrNo, String corrSeqNo, 
										String specSeqNo)
	{
		// The dir parameter hides the static folder field, so the workbook goes to the caller's
		// folder as fname plus ".xls". The full path is kept in the excel field.
		excel = new File(dir, fname + ".xls").getAbsolutePath();			//엑셀 파일 저장 경로 
	    FileOutputStream fileOut = null;
	    // HSSFWorkbook writes the binary .xls format, which matches the extension used above.
	    HSSFWorkbook wb = new HSSFWorkbook();
	    ExcelCom ex = ExcelCom.getCom();
	    // Styles are built once for this workbook and looked up by key ("title", "common", "cell",
	    // "cell3") for every cell below.
	    Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
    HSSFSheet sheet = wb.createSheet("의료급여비용 정산심사내역서(ver081)");
    String[] common = {"정산심사차수", "정산통보일자", "접수번호", 
						"청구서일련번호", "정산연번호",
						"정산일련번호", "명세서일련번호"};
    String[] title1 = {"서식번호", "요양기관기호", "지원코드", "심사차수", 
						"청구번호", "묶음번호", "청구단위구분"};
	String[] title2 = {"심사구분", "통보자","담당부","담당자","정산담당자번호",
				 		"정산업무코드", "정산업무명","정산담당전화번호",
				 		"본인부담환급금합계", "본인추가부담금합계", "의료급여비용총액 합계",
				 		"본인부담금합계", "대불금합계", "장애인의료비합계", "보장기관부담금합계",
				 		"보훈청구액합계", "심사결정액합계", "진료비총액합계", "위탁검사직접지급금합계", 
				 		"약제상한차액합계", "수진자요양금여비용총액합계", "수급권확인대상건수합계", "건수합계",
				 		"본인 부담환급금 합계", "본인추가부담금 합계", "의료급여비용총액 합계", 
				 		"본인부담금 합계", "대불금합계", "장애인의료비합계", "보장기관부담금합계", "보훈청구액합계", 
				 		"심사결정액합계", "진료비총액합계", "위탁검사직접지급금합계",
				 		"결정차액합계", "약제상한차액합계", "수진자요양금여비용총액합계", 
				 		"수급권확인대상건수합계", "건수합계", "정산심사결과인정(조정)금액합계", 
				 		"약제상한차액인정(조정)금액합계", "정산심사결과인정(조정)건수합계", "참고란"};

	String[] title3 = { "수진자성명", "수진자주민등록번호", "세대주성명", "보장기관기호",
				 		"진료형태", "의료급여종별구분", "구분", "보장시설기호", "공상등구분",
				 		"본인부담코드", "정액정율구분", "진료개시일", "특정기호", "상병분류기호","조정합계I",
				 		"조정합계II", "본인부담환급금", "본인추가부담금", "특수장비총액",
				 		"100/100본인부담총액", "비급여총액", "의료급여비용총액", "본인부담금",
				 		"대불금", "장애인의료비", "보장기관부담금", "진료비총액", "보훈청구액",
				 		"결정금액", "위탁검사직접지급금", "약제상한차액총액",
				 		"수진자요양급여비용총액","입원일수(내원일수)", "요양급여일수",
				 		"처방횟수", "직접조제횟수", "공상등구분", "본인부담구분코드",
				 		"특정기호", "본인부담환급금", "본인추가부담금", 
				 		"특수장비총액", "100/100본인부담총액", "비급여총액","의료급여비용총액", "본인부담금",
				 		"대불금", "장애인의료비", "보장기관부담금", "진료비총액", "보훈부담금", "결정금액",
				 		"위탁검사직접지급금", "결정금액", "약제상한차액총액",
				 		"수진자요양급여비용총액",  "입원일수(내원일수)", "요양급여일수", 
				 		"처방횟수", "직접조제횟수", "명일련비고사항"};
	
	String[] title4_1 = {"줄번호","조정사유", "조정상세사유","I,II구분","코드", 
					 "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", 
					 "인정금액", "조정금액", "상한가", "약제상한차액인정금액", 
					 "약제상한차액조정금액", "관련내용"};
	String[] title4_2 = {"줄번호","조정사유", "조정상세사유","코드", 
						"단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", 
						"인정금액", "조정금액", "상한가", "약제상한차액인정금액", 
						"약제상한차액조정금액", "정산심결비고"};
	String[] title4_3 = {"줄번호","수탁기관기호", "위탁검사직접지급금", "처리코드", "비고"};
	
	HSSFRow titleRow = sheet.createRow(0);
  //셀 합치기 및 스타일 지정
	titleRow.setHeightInPoints(35);
	HSSFCell titleCell = titleRow.createCell(0);
	// Row 0 holds fname as the sheet title.
	ex.setText(ex.getCell(sheet, 0, 0),fname);
	titleCell.setCellStyle(styles.get("title"));
	// The title is merged across columns 0 to 14, the same fifteen columns that the sections below
	// fill.
	sheet.addMergedRegion(new CellRangeAddress(0,0, 0, 14));
    
 // 공통부분	
    for(int i=0; i<common.length; i++)
    {
			// Labels go in even columns with their value in the odd column to the right: label i
			// sits at column 2i. For example, the fourth label is at column 6 and its value at
			// column 7.
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common")); 
    }

	// The seven key values fill columns 1, 3, ..., 13, in the same order as the labels in common.
	ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
	ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
	ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
	ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
	ex.setText(ex.getCell(sheet, 1, 9), corrNo);
	ex.setText(ex.getCell(sheet, 1, 11), corrSeqNo);
	ex.setText(ex.getCell(sheet, 1, 13), specSeqNo);

	// row is the sheet-row cursor, p the column cursor inside title2 and title3 lines, and pos the
	// column cursor for title1.
	int row = 3, p = 0, pos = 0;
 // --- 제목 1(title) 부분
    for(int i=0; i<title1.length; i++) {
  		// Each title1 field spans two columns and the second spans three, so the seven fields
  		// cover columns 0 to 14: 2+3+2+2+2+2+2 = 15.
  		int idx = 2;

		if (i == 1) 
			idx = 3;

		ex.drawVerticalCell(title1, data1, i, pos, row, sheet, styles.get("common"), styles.get("cell"));

    	// Every column of the span is styled on both the label row and the value row before
    	// merging, so the whole merged span carries those styles.
    	for(int j=0; j<idx; j++){ 
    		ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell")); 
    	}

  		sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos+(idx-1)));
  		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, pos, pos+(idx-1)));
		// Example: after field 0 pos is 2, field 1 covers columns 2 to 4, and field 2 starts at 5.
		pos += idx;
    }
    
    // Leaves a blank row between the title1 value row and the first title2 row.
    row += 3;
 // --- 제목 2(title) 부분
    for(int i=0; i<title2.length; i++) {
		// Index 8 opens the previous-decision block. The cursor moves down three rows so the
		// caption fits in row-1, and p restarts at 0. Example: with row at 6, the caption goes to
		// row 8 and the field to rows 9 and 10.
		if (i == 8) {// 9
			row += 3;
			p = 0;
			ex.setText(ex.getCell(sheet, row-1, p), " * 이전심사결정");

			ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
		} else if (i == 23) {
			// Index 23 opens the settlement-decision block the same way, with its own caption.
			row += 3;
			p = 0;
			ex.setText(ex.getCell(sheet, row-1, p), " * 정산심사결정");

			ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
		} else if (i == 16 || i==29 || i==36) {
			// Indexes 16, 29 and 36 only wrap to a new two-row line, with no caption, starting
			// again at column 0.
			row += 2;
			p = 0;

			ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
		} 
		else if (i == 3 || i==17 || i==20 || i == 24 || i == 25 || i == 26 || i == 28 || i == 31 || i == 32 
				||  i == 39 || i == 40 || i == 41) {// p=3
    		// These fields take three columns instead of two. The earlier tests run first, so an
    		// index listed here never gets the default layout.
    		ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
    		ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
			sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
    		p += 3;
		}
 		else if (i == title2.length-1) {
			// The last entry is the remarks field. Its label is merged down two rows in column 0,
			// and its value spans columns 1 to 14 over the same rows. data2 must hold at least 43
			// values, because get reads index 42 here.
			row += 2;
			p = 0;
			ex.setText(ex.getCell(sheet, row, p), title2[i]);
    		for(int j=0;j<2;j++) {
    			ex.getCell(sheet, row + j, p).setCellStyle(styles.get("common"));
    			
    			for(int m=1;m<15;m++) {
	    			ex.getCell(sheet, row + j, p+m).setCellStyle(styles.get("cell3"));
	    		}
    		}

			// The value is written directly here rather than through drawVerticalCell, because it
			// fills the wide merged block.
			ex.setText(ex.getCell(sheet, row, p+1), data2.get(i));
    		sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
    		sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+14));
		}
    	else {
    		// Default case: a two-column field styled on row and row+1, after which p advances by
    		// 2.
    		ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
    	}
    	
    }
    
    // A blank row again, then title3 laid out with the same branch scheme but different break
    // points.
    row += 3;
 // --- 제목 3(title) 부분
    for(int i=0; i<title3.length; i++) {
		// In title3 the previous-decision caption comes at index 8, the settlement caption at 36,
		// and plain line wraps at 16, 22, 29 and 44.
		if (i == 8) {
			row += 3;
			p = 0;
			ex.setText(ex.getCell(sheet, row-1, p), " * 이전심사결정");

			ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
		} else if (i == 36) {
			row += 3;
			p = 0;
			ex.setText(ex.getCell(sheet, row-1, p), " * 정산심사결정");

			ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
		}  else if (i == 16 || i==22 || i==29 || i == 44) {
			row += 2;
			p = 0;

			ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
		} 
		
		else if (i == 17 || i==20 || i == 21 || i == 25 || i == 26 || i == 30 || i == 31){
    		// Three-column fields in title3, laid out the same way as in title2.
    		ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
    		ex.getCell(sheet, row, p+2).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+2).setCellStyle(styles.get("cell"));

			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+2));
			sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+2));
    		p += 3;
		}
 		else if (i == title3.length-1) {
			// Remarks field of title3, index 60. data3 must hold at least 61 values.
			row += 2;
			p = 0;
			ex.setText(ex.getCell(sheet, row, p), title3[i]);
    		for(int j=0;j<2;j++) {
    			ex.getCell(sheet, row + j, p).setCellStyle(styles.get("common"));
    			
    			for(int m=1;m<15;m++) {
	    			ex.getCell(sheet, row + j, p+m).setCellStyle(styles.get("cell3"));
	    		}
    		}

			ex.setText(ex.getCell(sheet, row, p+1), data3.get(i));
    		sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
    		sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+14));
		} 
    	else {
    		ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles.get("common"), styles.get("cell"));
    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
    		ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
    		
			sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
    		p += 2;
    	}
    	
    }

	// Detail section: a caption row, then the 15 title4_1 headers in columns 0 to 14.
	row += 3;
	ex.setText(ex.getCell(sheet, row, 0), "* 이전심사결정");
	row++;
    for(int i=0; i<title4_1.length; i++) {
    	ex.setText(ex.getCell(sheet, row, i), title4_1[i]);
    	ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
    }
   
    row++;

   	// makeCell returns the next row, which replaces the cursor so the following caption lands
   	// below however many data rows were written.
   	row = ex.makeCell(data4, 15, row, sheet, styles.get("cell"));

    row++;
    ex.setText(ex.getCell(sheet, row, 0), "* 정산심사결정");
    row++;
	for(int i=0; i<title4_2.length; i++) {
		// The last title4_2 header spans two columns so the 14 headers also reach column 14: 13
		// single columns plus one pair.
		if (i == title4_2.length - 1) {
			ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
			
			for (int m = 0; m < 2; m++) {
				ex.getCell(sheet, row, i+m).setCellStyle(styles.get("common"));
			}
			
	       	sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 1));
		} else {
		    ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
		    ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));	
		}
    }

	row++;

   	// Same cursor rule: mergeSelectCell's return value becomes the row for the next block.
   	row = ex.mergeSelectCell(data5, 14, row, 13, 1, 1, sheet, styles.get("cell"));

    row++;
    // title4_3 headers sit at columns 0, 2, 4 and 6, two wide each. The last starts at column 8
    // and spans seven columns, to 14.
    for(int i=0; i<title4_3.length; i++) {
    	if (i == title4_3.length-1) {
	    	ex.setText(ex.getCell(sheet, row, i*2), title4_3[i]);
	    	for(int m=0;m<7;m++){
	    		ex.getCell(sheet, row, i*2+m).setCellStyle(styles.get("common"));
	    	}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+6));	    	
    	} else {
	    	ex.setText(ex.getCell(sheet, row, i*2), title4_3[i]);
	    	ex.getCell(sheet, row, i*2).setCellStyle(styles.get("common"));
	    	for(int m=0;m<2;m++){
	    		ex.getCell(sheet, row, i*2+m).setCellStyle(styles.get("common"));
	    	}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));    		
    	}
    }
    
    row++;

   	// The row cursor again comes from the helper's return value; nothing is written after this
   	// block except column widths.
   	row = ex.mergeSelectCell(data6, 5, row, 4, 6, 2, sheet, styles.get("cell"));
   	row++;

		//길이 초기화
		for(int i=0; i < title4_1.length; i++) {
			// autoSizeColumn sizes each of the fifteen columns from its content, then padding is
			// added in POI's 1/256-character units: 800 by default, 2000 for columns 2, 5, 6, 7
			// and 13, and 3000 for columns 11 and 12.
			sheet.autoSizeColumn((short)i);
			if(i!=2&&i!=5&&i!=6&&i!=7&&i!=13){
				if(i!=11&&i!=12)
					sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
				else sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 3000);
			}
			else sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
		}
    
		try {
			// The file is written only after the whole sheet is built. Success or failure is
			// reported to the user through SgMessageHnd, and failures are also logged.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}
		catch(IOException ioe) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", ioe);
		}
		finally {
			// fileOut stays null if the stream could not be opened, so close is tried only on an
			// opened stream. A close failure is logged but not shown to the user.
			if (fileOut != null) {
				try { fileOut.close();
				} catch (IOException ioe) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
 
	}


}
