package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptResult081Frm;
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
 * 심사통보정보상세조회에 필요한 컨트롤러 클래스로 DAO클래스와 Form클래스와 관련있는 클래스이다.
 */
public class RViewOutPrescriptResult081Controller {
	/* log4j Logger */
	private static final Logger logger = Logger
			.getLogger(RViewOutPrescriptResult081Controller.class);

	private static RViewOutPrescriptResult081Controller conInstance = new RViewOutPrescriptResult081Controller();
	private RViewOutPrescriptResult081Frm form;
	private SviewDAO dao;

	// 콤보박스에 입력되어야 할 값들이 저장되는 리스트 객체이다.
	public Vector<String> exmnoList;
	public Vector<String> ntcdteList;
	public Vector<String> rcvnoList;
	public Vector<String> dmdseqnoList;
	public Vector<String> specseqnoList;
	public Vector<String> prscpnoList;

	private Vector<String> tempList;

	// Form 데이타 리스트 iterator
	private Iterator<String> ite;

	// 심사파일을 처리시킬 때 쓰일 변수들.
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;

	private RViewOutPrescriptResult081Controller() {
	}

	public static RViewOutPrescriptResult081Controller getController() {
		return conInstance;
	}

	/*
	 * 파일의 이름
	 * 
	 */
	String spFileName1 = "F090.1";
	String spFileName2 = "F090.2";
	String spFileName3 = "F090.3";
	String spFileName4 = "F090.4";

	// fpos 파일의 위치를 나타내는 값
	private String fpos;

	// 전역 변수 dir 폴더명
	static String dir;

	// 심사처방지급번호 (1번 파일) - exmordno
	int exmordnoStrtPos = 3;
	int exmordnoLen = 8;

	// 통보일자 (1번 파일) - ntcdte
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;

	// 접수번호 (1번 파일) - rcvno
	int rcvnoStrtPos = 19;
	int rcvnoLen = 7;

	// 명세서일련번호 (1번 파일) - dmdseqno
	int dmdseqnoStrtPos = 26;
	int dmdseqnoLen = 3;

	// 심사처방지급번호 (2~4번 파일) - exmordno
	int exmordnoStrtPos2 = 0;
	int exmordnoLen2 = 8;

	// 통보일자 (2~4번 파일) - ntcdte
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;

	// 접수번호 (2~4번 파일) - rcvno
	int rcvnoStrtPos2 = 16;
	int rcvnoLen2 = 7;

	// 명세서일련번호 (2~4번 파일) - dmdseqno
	int dmdseqnoStrtPos2 = 23;
	int dmdseqnoLen2 = 3;

	// 검체일련번호 (3~4번 파일) - specseqno
	int specseqnoStrtPos2 = 26;
	int specseqnoLen2 = 5;

	// 처방전교부번호 (4번 파일) - prscpgrntno
	int prscpgrntnoStrtPos2 = 31;
	int prscpgrntnoLen2 = 13;

	// excel
	private String excel;

	/*
	 * 심사식별자정보 상세조회 폼 초기화하는 부분
	 * 
	 * @param folderName 파일이 위치한 디렉토리
	 */
	public void init(String folderName) {
		form = new RViewOutPrescriptResult081Frm();
		dao = new SviewDAO();
		dir = folderName;

		// The list is created before the four searches because each getSamPosKey call adds to this
		// same vector. Together the four calls build one list of keys across all files.
		exmnoList = new Vector<String>();

		// 콤보박스에 들어갈 리스트를 만들어주는 부분
		getExmOrdNoList();

		// The cascade fills the lists in order from notice date down to prescription number, each
		// time seeded by the first entry of the list above. When there is no key at all, every
		// lower list is set to empty so that no list is left over from an earlier init.
		if (exmnoList.size() > 0) {
			getNtcDteList(exmnoList.firstElement());
		} else {
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}

		// This must run after the cascade above. The form gets the vectors as they exist at this
		// moment, and later calls replace them with new objects rather than clearing them.
		setComboListExmForm();
		setComboListSpecForm("0");

		// 작업리스트 로우 데이타를 이용해 폼에 데이타 셋팅하는 부분
		try {
			// firstElement throws NoSuchElementException when a list is empty. That happens
			// whenever no key or matching value was found. The catch below only logs it, and the
			// form is still shown with nothing loaded. The specimen and prescription lists are
			// empty when the key exists only in files 1 or 2, so an empty value is used for them.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(),
					rcvnoList.firstElement(), dmdseqnoList.firstElement(),
					firstOrEmpty(specseqnoList), firstOrEmpty(prscpnoList));
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "
					+ e.getMessage());
		}

		form.viewForm();
	}

	private String firstOrEmpty(Vector<String> list) {
		return list.isEmpty() ? "" : list.firstElement();
	}

	/**
	 * 심사식별자정보 상세조회 콤보리스트를 생성하는 부분
	 */
	public void getExmOrdNoList() {
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);
	}

	/**
	 * 인자로 받은 파일로 부터 형식, 크기, 위치, 인자값을 받아 심사처방지급번호 콤보박스 리스트를 생성하는 부분
	 * 
	 * @param filename
	 *            심사식별파일 이름
	 */
	private void searchExmNoList(String filename) {
		// The file kind is the sixth character of the name, so "F090.3" gives 3. A name shorter
		// than six characters throws, and a digit outside 1 to 4 leaves the key map for that file
		// unset.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos,
					exmordnoLen, exmnoList);
			break;
		case 2:
			exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		case 3:
			exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		case 4:
			exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, exmnoList);
			break;
		}
	}

	/**
	 * 탭중 심사처방 탭의 콤보 리스트 셋팅하는 부분
	 */
	public void setComboListExmForm() {
		form.setComboList(exmnoList);
	}

	/**
	 * 처방약, 검체, 행위 탭의 콤보 리스트 셋팅하는 부분
	 * 
	 * @param comkey
	 *            콤보리스트 종류
	 */
	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList,
				specseqnoList, prscpnoList);
	}

	/**
	 * 인자로 받은 심사처방지급번호로 작업리스트중에서 검색하여 그 심사처방지급번호와 일치하는 심사통보일자리스트를 만드는부분
	 * 
	 * @param exmNo
	 *            심사처방지급번호
	 */
	public void getNtcDteList(String exmNo) {
		// A new vector is made on every selection, so values from the previous key do not carry
		// over. The form only sees it once setComboListSpecForm is called again.
		ntcdteList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);

		// 첫번째 심사통보일자에 해당하는 접수번호 셋팅부분
		if (ntcdteList.size() > 0) {
			String ntcDte = ntcdteList.firstElement();
			getRcvNoList(exmNo, ntcDte);
		} else {
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 인자로 받은 심사처방지급번호, 심사통보일자로 작업리스트중에서 검색하여 그 정보와 일치하는 접수번호리스트를 만드는부분
	 * 
	 * @param exmNo
	 *            심사처방지급번호
	 * @param ntcDte
	 *            심사통보일자
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {
		rcvnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);

		// 첫번째 접수번호에 해당하는 명세서일련번호 셋팅부분
		if (rcvnoList.size() > 0) {
			String rcvNo = rcvnoList.firstElement();
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		} else {
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 인자로 받은 심사처방지급번호, 심사통보일자, 접수번호로 작업리스트중에서 검색하여 그 정보와 일치하는
	 * 명세서일련번호리스트를 만드는부분
	 * 
	 * @param exmNo
	 *            심사처방지급번호
	 * @param ntcDte
	 *            심사통보일자
	 * @param rcvNo
	 *            접수번호
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
		dmdseqnoList = new Vector<String>();

		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);

		// 첫번째 명세서일련번호에 해당하는 검체일련번호 셋팅부분
		if (dmdseqnoList.size() > 0) {
			String dmdseq = dmdseqnoList.firstElement();
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdseq);
		} else {
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
	}

	/**
	 * 인자로 받은 심사처방지급번호, 심사통보일자, 접수번호, 명세서일련번호로 작업리스트중에서 검색하여 그 정보와
	 * 일치하는 검체일련번호리스트를 만드는 부분
	 * 
	 * @param exmNo
	 *            심사처방지급번호
	 * @param ntcDte
	 *            심사통보일자
	 * @param rcvNo
	 *            접수번호
	 * @param dmdSeq
	 *            명세서일련번호
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq) {
		specseqnoList = new Vector<String>();

		// Only files 3 and 4 have a specimen serial field, which is 5 characters from offset 26.
		// Files 1 and 2 are skipped here.
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);

		if (specseqnoList.size() > 0) {
			String specseqNo = specseqnoList.firstElement();
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);
		} else {
			prscpnoList = new Vector<String>();
		}

	}

	/**
	 * 인자로 받은 심사처방지급번호, 심사통보일자, 접수번호, 명세서일련번호, 검체일련번호로 작업리스트중에서 검색하여 그
	 * 정보와 일치하는 처방전교부번호리스트를 만드는 부분
	 * 
	 * @param exmNo
	 *            심사처방지급번호
	 * @param ntcDte
	 *            심사통보일자
	 * @param rcvNo
	 *            접수번호
	 * @param dmdSeq
	 *            명세서일련번호
	 * @param specseqNo
	 *            검체일련번호
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo,
			String dmdSeq, String specseqNo) {
		prscpnoList = new Vector<String>();

		// Only file 4 has a prescription issue number, which is 13 characters from offset 31, so
		// it is the only file searched.
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);

	}

	/**
	 * 파일의 이름으로 해시맵에서 심사처방지급번호의 위치를 찾아 해당 파일의 로우 데이타를 반환하는 부분
	 * 
	 * @param filename
	 * @param exmNo
	 * @return
	 */
	private Vector<String> getListData(String filename, String exmNo) {
		// fpos is the position that getSamPosKey recorded for this key in this file. If the key
		// never appeared in that file, the map returns null, and that null is passed on to
		// getPosEndData unchanged.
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
		}

		// Only file 1 puts the key at offset 3. Files 2 to 4 start it at offset 0, so file 1 needs
		// its own start position and length.
		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos,
					exmordnoLen, fpos, exmNo);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2,
					exmordnoLen2, fpos, exmNo);
		}

		return tempList;
	}

	/**
	 * 심사통보일자리스트를 만드는 부분
	 * 
	 * @param filename
	 * @param exmNo
	 */
	private void searchComboListSub(String filename, String exmNo) {
		// Rows are fetched by the key, but each row's own key is still compared below, and only
		// rows whose key matches exactly are used.
		Vector<String> listRowData = getListData(filename, exmNo);
		// 로우 데이타에서 새로운 아이템만 리스트에 추가하고 이미 있는 아이템은 제외한다

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			String tempStr = ite.next();
			String firstExmNo;
			String tempStr1;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			}// if

			// contains keeps the list free of duplicates and keeps the order of first appearance.
			// The combo box shows values in that order.
			if (exmNo.equals(firstExmNo) && !ntcdteList.contains(tempStr1)) {
				ntcdteList.add(tempStr1);
			}

		}
	}

	/**
	 * 접수번호리스트를 만드는 부분
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte) {
		Vector<String> listRowData = getListData(filename, exmNo);
		// 로우 데이타에서 새로운 아이템만 리스트에 추가하고 이미 있는 아이템은 제외한다
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo, tempStr1, tempStr2;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			}

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
					&& !rcvnoList.contains(tempStr2)) {
				rcvnoList.add(tempStr2);
			}
		}
	}

	/**
	 * 명세서일련번호리스트를 만드는 부분
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte,
			String rcvNo) {
		Vector<String> listRowData = getListData(filename, exmNo);

		// 로우 데이타에서 새로운 아이템만 리스트에 추가하고 이미 있는 아이템은 제외한다
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			String tempStr = ite.next();

			String firstExmNo,tempStr1, tempStr2, tempStr3;
			if (filename.substring(5, 6).equals("1")) {
				firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
				tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
				tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
			} else {
				firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
				tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);				
			}

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& !dmdseqnoList.contains(tempStr3)) {
				dmdseqnoList.add(tempStr3);
			}
		}

	}

	/**
	 * 검체일련번호리스트를 만드는 부분
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcDte
	 * @param rcvNo
	 * @param dmdSeq
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcDte,
			String rcvNo, String dmdSeq) {
		Vector<String> listRowData = getListData(filename, exmNo);

		// 로우 데이타에서 새로운 아이템만 리스트에 추가하고 이미 있는 아이템은 제외한다
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			String tempStr = ite.next();

			// Only the layout for files 2 to 4 is used here, because only files 3 and 4 reach this
			// method. Rows shorter than 31 characters throw StringIndexOutOfBoundsException.
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
					+ exmordnoLen2);
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
					+ dmdseqnoLen2);
			String tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2
					+ specseqnoLen2);

			if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
					&& dmdSeq.equals(tempStr3) && !specseqnoList.contains(tempStr4)) {
				specseqnoList.add(tempStr4);
			}
		}

	}

	/**
	 * 
	 * 처방전교부번호리스트를 만드는 부분
	 * 
	 * @param filename
	 * @param exmNo
	 * @param ntcNo
	 * @param rcvlNo
	 * @param dmdSeqNo
	 * @param specseqNo
	 */
	private void searchComboListSub(String filename, String exmNo, String ntcNo,
			String rcvlNo, String dmdSeqNo, String specseqNo) {
		Vector<String> listRowData = getListData(filename, exmNo);

		// 로우 데이타에서 새로운 아이템만 리스트에 추가하고 이미 있는 아이템은 제외한다
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			String tempStr = ite.next();

			// Rows must be at least 44 characters, which is offset 31 plus 13, or substring
			// throws.
			String firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
					+ exmordnoLen2);
			String tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
			String tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
			String tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
					+ dmdseqnoLen2);
			String tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2
					+ specseqnoLen2);
			String tempStr5 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2
					+ prscpgrntnoLen2);

			if (exmNo.equals(firstExmNo) && ntcNo.equals(tempStr1) && rcvlNo.equals(tempStr2)
					&& dmdSeqNo.equals(tempStr3) && specseqNo.equals(tempStr4)
					&& !prscpnoList.contains(tempStr5)) {
				prscpnoList.add(tempStr5);
			}
		}

	}

	/**
	 * 콤보 박스로 부터 선택된 값들과 일치하는 로우 데이타를 각 파일에서 찾아 폼에 표시하는 부분
	 * 
	 * @param exmOrdno
	 *            심사처방지급번호
	 * @param ntcNo
	 *            심사통보일자
	 * @param rcvlNo
	 *            접수번호
	 * @param dmdSeqNo
	 *            명세서일련번호
	 * @param specseqNo
	 *            검체일련번호
	 * @param prscNo
	 *            처방전교부번호
	 * @throws Exception
	 *             예외처리
	 */
	public void loadForm(String exmOrdno, String ntcNo, String rcvlNo,
			String dmdSeqNo, String specseqNo, String prscNo)
			throws Exception {

		// Form 데이타 표시하기

		getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo,
				specseqNo, prscNo);
		getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo,
				specseqNo, prscNo);
		getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo,
				specseqNo, prscNo);
		getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo,
				specseqNo, prscNo);
	}

	/**
	 * 인자로 전달받은 파일명에 따라 파일데이타를 가져와서 요청된 정보의 폼에 데이타를 표시한다.
	 * 
	 * @param filename
	 * @throws Exception
	 */
	private void getChoiceData(String filename, String exmOrdno, String ntcNo,
			String rcvlNo, String dmdSeqNo, String specseqNo,
			String prscNo) throws Exception {
		// This looks up the position again for each file. A file where the key is missing gets a
		// null fpos, as in getListData.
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
		}

		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos,
					exmordnoLen, fpos, exmOrdno);
		} else {
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2,
					fpos, exmOrdno);
		}

		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();

			if (filename.substring(5, 6).equals("1")) {
				// File 1 is matched on notice date, receipt number and statement serial only. Its
				// rows have no specimen or prescription field.
				if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos
						+ ntcdteLen))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos,
								rcvnoStrtPos + rcvnoLen))
						&& dmdSeqNo
								.equals(str.substring(dmdseqnoStrtPos,
										dmdseqnoStrtPos + dmdseqnoLen))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("2")) {
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2,
								rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str
								.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
										+ dmdseqnoLen2)))
				{
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("3")) {
				// File 3 adds the specimen serial to the match. File 4, below, also adds the
				// prescription number, so each file is filtered by exactly the fields it has.
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2,
								rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
								dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& specseqNo.equals(str.substring(specseqnoStrtPos2,
								specseqnoStrtPos2 + specseqnoLen2))
				) {
					listRowData.add(str);
				}
			} else {
				if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2
						+ ntcdteLen2))
						&& rcvlNo.equals(str.substring(rcvnoStrtPos2,
								rcvnoStrtPos2 + rcvnoLen2))
						&& dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
								dmdseqnoStrtPos2 + dmdseqnoLen2))
						&& specseqNo.equals(str.substring(specseqnoStrtPos2,
								specseqnoStrtPos2 + specseqnoLen2))
						&& prscNo.equals(str.substring(prscpgrntnoStrtPos2,
								prscpgrntnoStrtPos2 + prscpgrntnoLen2))) {
					listRowData.add(str);
				}
			}// if

		}// while

		// A failure in one form section is only logged. This lets the remaining files still be
		// loaded by loadForm.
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
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}// try

	}

	/**
	 * 엑셀 파일 생성
	 * 
	 * @param dir
	 *            디렉토리
	 * @param fname
	 *            파일명
	 * @param data1
	 *            1번 파일 데이터
	 * @param data2
	 *            2번 파일 데이터
	 * @param data3
	 *            3번 파일 데이터
	 * @param data4_1
	 *            조제기관정보 데이터
	 * @param data4_2
	 *            조정내역 데이터
	 * @param exmOrdno
	 *            심사처방지급번호
	 * @param ntcDte
	 *            통보일자
	 * @param rcvNo
	 *            접수번호
	 * @param dmdSeqNo
	 *            명세서일련번호
	 * @param specSeqNo
	 *            검체일련번호
	 * @param prscpSeqNo
	 *            처방전교부번호
	 */
	public void saveExcelFile(String dir, String fname,
			ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4_1,
			ArrayList<String> data4_2, String exmOrdno, String ntcDte,
			String rcvNo, String dmdSeqNo, String specSeqNo, String prscpSeqNo) {
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("원외처방 약제비 심사결과통보서(ver.081)");

		String[] common = { "심사차수", "통보일자", "접수번호", "청구서일련번호", "명세서일련번호",
				"처방전발급번호" };
		String[] title1 = { "서식번호", "요양기관기호", "지원코드", "묶음번호", "청구번호",
				"접수년도", "보험자구분", "통보자", "담당부", "전화번호", "담당자", "참조란" };
		String[] title2 = { "심사조정건수합계", "심사조정금액합계", "요양기관환수금합계",
				"본인부담환급금합계", "보험자(보장기관)부담환수금합계", "보훈부담환수금합계" };
		String[] title3 = { "수진자성명", "사업장(보장시설기호)", "증번호(보장시설기호)",
				"의료급여종별구분", "공상등구분", "심사담당조", "요양기관환수금(계)",
				"본인부담환급금", "보험자(보장기관)부담환수금", "보훈부담환수금", "명일련비고사항" };
		String[] title4_1 = { "조제기관기호", "조제기관명", "조제기관접수번호",
				"조제기관접수년도", "조제기관명일련번호" };
		String[] title4_2 = { "줄번호", "조정사유", "조정상세사유", "1회투약량인정횟수",
				"일투인정횟수", "총투인정횟수", "조정금액", "조정의약품코드", "비고사항" };

		// 엑셀 파일에 생성될 제목
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		titleCell.setCellValue(fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 11. That is 12 columns, matching the six label/value pairs
		// in row 1.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

		// 변수 row: 엑셀 파일에서 데이터가 들어갈 행번호
		int row = 3;
		// 변수 p: 엑셀 파일에서 데이터가 들어갈 열번호
		int p = 0;
		// Each common label sits in an even column and its value in the next odd column. For
		// example, label i=2 goes in column 4 and its value in column 5.
		for (int i = 0; i < common.length; i++) {
			ex.setText(ex.getCell(sheet, 1, (i * 2)), common[i]);
			ex.getCell(sheet, 1, (i * 2) + 1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, (i * 2)).setCellStyle(styles.get("common"));
		}

		ex.setText(ex.getCell(sheet, 1, 1), exmOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), ntcDte);
		ex.setText(ex.getCell(sheet, 1, 5), rcvNo);
		ex.setText(ex.getCell(sheet, 1, 7), dmdSeqNo);
		ex.setText(ex.getCell(sheet, 1, 9), specSeqNo);
		ex.setText(ex.getCell(sheet, 1, 11), prscpSeqNo);

		for (int i = 0; i < title1.length; i++) {
			// The second header field is given two columns, so p moves ahead by 2 instead of 1.
			if (i == 1) {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
						.get("common"), styles.get("cell"));

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(
							styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(
							styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet
						.addMergedRegion(new CellRangeAddress(row + 1, row + 1,
								p, p + 1));

				p += 2;
			} else if (i == title1.length - 1) {
				row += 2;
				p = 0;

				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				for (int idx = 0; idx < 2; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(
							styles.get("common"));
					for (int j = 1; j < 12; j++) {
						ex.getCell(sheet, row + idx, p + j).setCellStyle(
								styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1,
						p + 11));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
						.get("common"), styles.get("cell"));
				p++;
			}
		}

		// Each block uses two rows, one for labels and one for values, plus one blank row, so the
		// next block starts 3 rows down.
		row += 3;
		int pos = 0;
		for (int i = 0; i < title2.length; i++) {
			ex.drawVerticalCell(title2, data2, i, pos, row, sheet, styles
					.get("common"), styles.get("cell"));

			ex.getCell(sheet, row, pos + 1).setCellStyle(styles.get("common"));
			ex.getCell(sheet, row + 1, pos + 1).setCellStyle(
					styles.get("cell"));
			sheet.addMergedRegion(new CellRangeAddress(row, row, pos, pos + 1));
			sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, pos,
					pos + 1));

			pos += 2;
		}

		row += 3;
		for (int i = 0; i < title3.length; i++) {
			// p is not reset after the previous block. The title3 columns therefore continue from
			// the value p had after the title1 loop.
			if (i == 0 || i == 9) {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles
						.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p + 1).setCellStyle(
						styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(
						styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet
						.addMergedRegion(new CellRangeAddress(row + 1, row + 1,
								p, p + 1));

				p += 2;
			} else if (i == title3.length - 1) {
				row += 2;
				p = 0;

				ex.setText(ex.getCell(sheet, row, p), title3[i]);
				for (int idx = 0; idx < 2; idx++) {
					ex.getCell(sheet, row + idx, p).setCellStyle(
							styles.get("common"));
					for (int j = 1; j < 12; j++) {
						ex.getCell(sheet, row + idx, p + j).setCellStyle(
								styles.get("cell3"));
					}
				}
				ex.setText(ex.getCell(sheet, row, p + 1), data3.get(i));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p + 1,
						p + 11));
			} else {
				ex.drawVerticalCell(title3, data3, i, p, row, sheet, styles
						.get("common"), styles.get("cell"));
				p++;
			}
		}

		row += 3;
		// ** 조제기관정보 **
		ex.setText(ex.getCell(sheet, row, 0), "* 조제기관정보");
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 3));
		row++;
		for (int i = 0; i < title4_1.length; i++) {
			// Fields 2 to 4 take two columns each and the others take three. This keeps the
			// section's width in step with the blocks above.
			if (i == 2 || i == 3 || i == 4) {
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p + 1).setCellStyle(
						styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(
						styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet
						.addMergedRegion(new CellRangeAddress(row + 1, row + 1,
								p, p + 1));

				p += 2;
			} else {
				ex.drawVerticalCell(title4_1, data4_1, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p + 1).setCellStyle(
						styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(
						styles.get("cell"));
				ex.getCell(sheet, row, p + 2).setCellStyle(
						styles.get("common"));
				ex.getCell(sheet, row + 1, p + 2).setCellStyle(
						styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet
						.addMergedRegion(new CellRangeAddress(row + 1, row + 1,
								p, p + 2));

				p += 3;
			}

		}

		row += 3;
		for (int i = 0; i < title4_2.length; i++) {
			// The last adjustment column header is merged over 4 columns, from i to i+3.
			if (i == title4_2.length - 1) {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				for (int j = 0; j < 4; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 3));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title4_2[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;

		// mergeSelectCell returns the next free row. The layout below continues from that returned
		// value.
		row = ex.mergeSelectCell(data4_2, 9, row, 8, 3, 1, sheet, styles
				.get("cell"));

		row++;

		// 열 크기 적용
		for (int i = 0; i < title4_2.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 6) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			} else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}

		// Write the output to a file
		FileOutputStream fileOut = null;
		try {
			// An existing file with the same name is overwritten. The stream is closed in finally
			// whether or not the write succeeds.
			fileOut = new FileOutputStream(excel);

			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// 오류가 발생해도 무조건 FileOutputStream 을 닫는다.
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
