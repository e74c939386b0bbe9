/*
 * Reads a fixed-width patient record file through SviewDAO and drives a cascade of five combo
 * lists: institution code, patient name, resident number, admission date and care start date. It
 * then hands the records matching all five choices to the form, and can export one evaluation to
 * an .xls sheet through Apache POI and ExcelCom. The class is an eagerly built singleton whose
 * fields carry the state between calls. init must run before anything else, because it creates the
 * form and DAO, sets the directory and file name, and builds the code-to-position map that every
 * later lookup reads. Each list getter empties its own list, refills it by scanning the records of
 * one institution code, and then descends with the first entry, so every list below it is rebuilt
 * too.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarPatEvaluationList010Frm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

public class SViewCarPatEvaluationList010Controller {

	/**
	 * One logger for the class; it records form-loading failures and Excel write or close
	 * failures.
	 */
	private static final Logger logger = Logger.getLogger(SViewCarPatEvaluationList010Controller.class);

	/**
	 * Built when the class loads, and the constructor is private, so getController is the only way
	 * to reach it. All screens share the same lists, form and DAO.
	 */
	private static SViewCarPatEvaluationList010Controller conInstance = new SViewCarPatEvaluationList010Controller();

	/**
	 * Institution codes for the first combo. init creates this list before passing it to
	 * dao.getSamPosKey, and its size is read afterwards to decide whether the cascade can start.
	 */
	private Vector<String> ykihoList;

	/**
	 * Patient names for the chosen code, stored after dao.enKo conversion, deduplicated and
	 * sorted. getPatNameList replaces it, and init replaces it when no codes were found.
	 */
	private Vector<String> patNameList;

	/**
	 * Resident numbers for the chosen code and name, deduplicated, in the order the records give.
	 */
	private Vector<String> juminNoList;

	/**
	 * Admission dates for the chosen code, name and resident number, deduplicated in record order.
	 */
	private Vector<String> ipatDtList;

	/**
	 * Care start dates for the chosen code, name, resident number and admission date.
	 */
	private Vector<String> recuFrDtList;

	/**
	 * Maps each institution code to the position string passed as fpos to dao.getPosEndDataReader.
	 * It is set only in searchYkihoList, so getListData and getChoiceData depend on init having
	 * run first.
	 */
	private HashMap<String, String> ykihoKeyMap1;

	/**
	 * Form shown to the user; init makes a new one on each call, and the combo and record setters
	 * all write to it.
	 */
	private SViewCarPatEvaluationList010Frm form;

	private SviewDAO dao;

	/**
	 * Static, so the folder and file chosen in the latest init apply to every later scan,
	 * whichever caller set them.
	 */
	static String dir;
	static String patFileName;

	/**
	 * Scratch value overwritten by each record read: the position looked up for the current code.
	 */
	private String fpos;

	/**
	 * Scratch holder for the block of records returned by the last read; getListData returns this
	 * same reference.
	 */
	private Vector<String> tempList;

	/**
	 * Shared iterator reused by every scan loop; it holds a value only while a single scan runs.
	 */
	private Iterator<String> ite;

	/**
	 * Private so that conInstance stays the only instance.
	 */
	private SViewCarPatEvaluationList010Controller() {

	}

	public static SViewCarPatEvaluationList010Controller getController() {
		return conInstance;
	}

	/**
	 * Each record is one fixed-width line. Columns 0–7 hold the institution code and 8–19 the
	 * name. Each field is read as substring(start, start + len), so the name is substring(8, 20).
	 */
	int ykihoStrtPos = 0;
	int ykihoLen = 8;

	int patNameStrtPos = 8;
	int patNameLen = 12;

	/**
	 * Resident number spans columns 20–32, so substring(20, 33) yields its 13 characters.
	 */
	int juminNoStrtPos = 20;
	int juminNoLen = 13;

	/**
	 * Admission date spans columns 33–40 and care start date columns 41–48. A record must
	 * therefore be at least 49 characters long, or the four-key scans throw
	 * StringIndexOutOfBoundsException.
	 */
	int ipatDtStrtPos = 33;
	int ipatDtLen = 8;

	int recuFrDtStrtPos = 41;
	int recuFrDtLen = 8;

	/**
	 * Order matters: the form and DAO must exist, and the static directory and file must be set,
	 * before the code map is built. All lists must be filled before the combos and the first
	 * record view are pushed to the form.
	 */
	public void init(String folderName, String fileName) {

		form = new SViewCarPatEvaluationList010Frm();

		dao = new SviewDAO();

		dir = folderName;
		patFileName = fileName;

		// A fresh list is needed before getYkihoList, because the DAO call receives this list
		// object rather than returning a new one.
		ykihoList = new Vector<String>();

		getYkihoList();

		// With at least one code, the cascade starts from the first code and fills all four lower
		// lists. With none, the lower lists are set empty so the combo setters below receive lists
		// rather than nulls.
		if (ykihoList.size() > 0) {
			getPatNameList(ykihoList.firstElement());

		} else {
			patNameList = new Vector<String>();
			juminNoList = new Vector<String>();
			ipatDtList = new Vector<String>();
			recuFrDtList = new Vector<String>();
		}

		setComboListExmForm();

		// The key "0" is passed through to the form as it stands; this class gives it no other
		// meaning.
		setComboListSpecForm("0");

		// Shows the record set for the first entry of every list. If any list is empty,
		// firstElement throws NoSuchElementException. That exception, or one passed on by setForm,
		// is caught here and logged, and the form is still shown below.
		try{
			loadForm(ykihoList.firstElement(), patNameList.firstElement(), juminNoList.firstElement(), ipatDtList.firstElement(),
				recuFrDtList.firstElement());
		} catch (Exception e) {

			e.printStackTrace();
			logger.error("의료기관기호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}


		// Runs after both the success and failure paths, so the form always opens once init
		// reaches this point.
		form.viewForm();

	}

	/**
	 * Builds the code list and the code-to-position map from the current static file name.
	 */
	public void getYkihoList() {

		searchYkihoList(patFileName);

	}

	/**
	 * Pushes only the institution code list; the four lower lists go through setComboListSpecForm.
	 */
	public void setComboListExmForm() {

		form.setComboList(ykihoList);

	}

	/**
	 * Hands all four lower lists to the form in one call, so call it after a getter has rebuilt
	 * them.
	 */
	public void setComboListSpecForm(String comkey) {

		form.setComboList(comkey, patNameList, juminNoList, ipatDtList, recuFrDtList);
	}

	/**
	 * Replaces ykihoKeyMap1 on every call, so positions from an earlier file are not kept once a
	 * new file is scanned.
	 */
	public void searchYkihoList(String filename) {

		ykihoKeyMap1 = dao.getSamPosKey(dir, filename, ykihoStrtPos, ykihoLen, ykihoList);

	}

	/**
	 * Entry point when a code is chosen. It rebuilds the name list and then, through the chain of
	 * getters, every list below it. The names are stored in dao.enKo form, while the lower scans
	 * compare against the raw 12-character field, so the first name goes through dao.deKo before
	 * descending.
	 */
	public void getPatNameList(String ykiho) {

		patNameList = new Vector<String>();

		searchComboListSub(ykiho);

		if (patNameList.size() > 0) {

			String patName = patNameList.firstElement();

			getJuminNoList(ykiho, dao.deKo(patName));

		} else {
			// No names for this code, so the three lower lists are cleared rather than left
			// holding values from the previous code.
			juminNoList = new Vector<String>();
			ipatDtList = new Vector<String>();
			recuFrDtList = new Vector<String>();
		}

	}

	/**
	 * Expects patName in the raw field form, as produced by dao.deKo, not the converted form held
	 * in patNameList. Passing the list value directly would match no record.
	 */
	public void getJuminNoList(String ykiho, String patName) {

		juminNoList = new Vector<String>();

		searchComboListSub(ykiho, patName);

		// Descends with the first resident number only; the other numbers are reached when the
		// user picks them and this method or the next getter is called again.
		if (juminNoList.size() > 0) {

			String juminNo = juminNoList.firstElement();

			getIpatDtList(ykiho, patName, juminNo);

		} else {
			ipatDtList = new Vector<String>();
			recuFrDtList = new Vector<String>();
		}

	}

	/**
	 * Rebuilds the admission dates for the given code, raw name and resident number, then the care
	 * start dates for the first date found.
	 */
	public void getIpatDtList(String ykiho, String patName, String juminNo) {

		ipatDtList = new Vector<String>();

		searchComboListSub(ykiho, patName, juminNo);

		if (ipatDtList.size() > 0) {

			String ipatDt = ipatDtList.firstElement();

			getRecuFrDtList(ykiho, patName, juminNo, ipatDt);

		} else {
			// No admission dates, so the care start list is cleared to keep it in step.
			recuFrDtList = new Vector<String>();
		}

	}

	/**
	 * Last level of the cascade; it only refills recuFrDtList and triggers no further lookup.
	 */
	public void getRecuFrDtList(String ykiho, String patName, String juminNo, String ipatDt) {

		recuFrDtList = new Vector<String>();

		searchComboListSub(ykiho, patName, juminNo, ipatDt);

	}

	// ykiho(의료기관기호) seleted patName combobox 설정
	private void searchComboListSub(String ykiho) {

		// Reads only the block of records stored for this code, found through its position in
		// ykihoKeyMap1, rather than the whole file.
		Vector<String> listRowData = getListData(patFileName, ykiho);

		ite = listRowData.iterator();

		while (ite.hasNext()) {

			String tempStr = ite.next();

			// Each record's own code is compared again before its name is taken, so a record from
			// another code in the returned block is ignored.
			String firstYkiho = tempStr.substring(ykihoStrtPos, ykihoStrtPos + ykihoLen);

			String tempStr1 = tempStr.substring(patNameStrtPos, patNameStrtPos + patNameLen);

			// Converted before the duplicate check, so two raw names that convert to the same
			// string appear once.
			String enKoStr = dao.enKo(tempStr1);

			if (ykiho.equals(firstYkiho)) {
				// Vector.contains is a linear search, so deduplication keeps the first occurrence,
				// and each record costs a pass over the list built so far.
				if (!patNameList.contains(enKoStr)) {
					patNameList.add(enKoStr);
				}
			}

		}

		// Only this list is sorted, by natural String order. The lower lists keep the order in
		// which their values first appear in the records.
		Collections.sort(patNameList);

	}

	// ykiho(의료기관기호), patName seleted juminNo combobox 설정
	private void searchComboListSub(String ykiho, String patName) {

		// Each scan reads the code's block again from the DAO; no records are cached between
		// cascade levels.
		Vector<String> listRowData = getListData(patFileName, ykiho);

		ite = listRowData.iterator();

		while (ite.hasNext()) {

			String tempStr = ite.next();

			String firstYkiho = tempStr.substring(ykihoStrtPos, ykihoStrtPos + ykihoLen);

			String tempStr1 = tempStr.substring(patNameStrtPos, patNameStrtPos + patNameLen);
			String tempStr2 = tempStr.substring(juminNoStrtPos, juminNoStrtPos + juminNoLen);

			// Compares the raw name field with patName, so a caller must pass the raw form. The
			// resident number is kept once even when several records share it.
			if (ykiho.equals(firstYkiho) && patName.equals(tempStr1)) {
				if (!juminNoList.contains(tempStr2)) {
					juminNoList.add(tempStr2);
				}
			}

		}
	}

	// ykiho(의료기관기호), patName, juminNo seleted ipatDt combobox 설정
	private void searchComboListSub(String ykiho, String patName, String juminNo) {

		// Same block read as the other scans, filtered here by three keys.
		Vector<String> listRowData = getListData(patFileName, ykiho);

		ite = listRowData.iterator();

		while (ite.hasNext()) {

			String tempStr = ite.next();

			String firstYkiho = tempStr.substring(ykihoStrtPos, ykihoStrtPos + ykihoLen);

			String tempStr1 = tempStr.substring(juminNoStrtPos, juminNoStrtPos + juminNoLen);
			String tempStr2 = tempStr.substring(patNameStrtPos, patNameStrtPos + patNameLen);
			String tempStr3 = tempStr.substring(ipatDtStrtPos, ipatDtStrtPos + ipatDtLen);

			// A record qualifies only when its code, resident number and raw name all match
			// exactly, including any padding in the fixed-width fields.
			if (ykiho.equals(firstYkiho) && juminNo.equals(tempStr1) && patName.equals(tempStr2)) {
				if (!ipatDtList.contains(tempStr3)) {
					ipatDtList.add(tempStr3);
				}
			}

		}

	}

	// ykiho(의료기관기호), patName, juminNo, ipatDt seleted recuFrDt combobox 설정
	private void searchComboListSub(String ykiho, String patName, String juminNo, String ipatDt) {

		// Same block read, filtered here by four keys, to collect care start dates.
		Vector<String> listRowData = getListData(patFileName, ykiho);

		ite = listRowData.iterator();

		while (ite.hasNext()) {

			String tempStr = ite.next();

			String firstYkiho = tempStr.substring(ykihoStrtPos, ykihoStrtPos + ykihoLen);

			String tempStr1 = tempStr.substring(juminNoStrtPos, juminNoStrtPos + juminNoLen);
			String tempStr2 = tempStr.substring(patNameStrtPos, patNameStrtPos + patNameLen);
			String tempStr3 = tempStr.substring(ipatDtStrtPos, ipatDtStrtPos + ipatDtLen);
			String tempStr4 = tempStr.substring(recuFrDtStrtPos, recuFrDtStrtPos + recuFrDtLen);

			// Keeps each distinct care start date of records matching all four higher-level keys,
			// in record order.
			if (ykiho.equals(firstYkiho) && juminNo.equals(tempStr1) && patName.equals(tempStr2) && ipatDt.equals(tempStr3)) {
				if (!recuFrDtList.contains(tempStr4)) {
					recuFrDtList.add(tempStr4);
				}
			}

		}

	}

	/**
	 * Looks up the code's position and reads that code's record block. The result is also left in
	 * tempList and fpos, which the next scan overwrites.
	 */
	private Vector<String> getListData(String filename, String ykiho) {
		fpos = ykihoKeyMap1.get(ykiho);

		tempList = dao.getPosEndDataReader(dir, filename, ykihoStrtPos, ykihoLen, fpos, ykiho);

		return tempList;

	}

	/**
	 * Public entry for showing the records chosen in all five combos. patName is expected in the
	 * converted form held in patNameList. Failures from the form are passed on to the caller.
	 */
	public void loadForm(String ykiho, String patName, String juminNo, String ipatDt, String recuFrDt) throws Exception {

		getChoiceData(ykiho, patName, juminNo, ipatDt, recuFrDt);

	}

	// ykiho(의료기관기호), seleted patName 에 해당되는 자료를 가져 옴
	private void getChoiceData(String ykiho, String patName, String juminNo, String ipatDt, String recuFrDt) throws Exception {

		// Repeats getListData's lookup inline. It reads the whole block for the code and does not
		// compare the code field again, unlike the combo scans.
		fpos = ykihoKeyMap1.get(ykiho);

		Vector<String> listRowData = new Vector<String>();

		tempList = dao.getPosEndDataReader(dir, patFileName, ykihoStrtPos, ykihoLen, fpos, ykiho);

		ite = tempList.iterator();

		while (ite.hasNext()) {

			String str = ite.next();
			// patName arrives in the converted list form, so it is turned back into the raw form
			// before being compared with the 12-character field.
			String deKrPatName = dao.deKo(patName);
			if (deKrPatName.equals(str.substring(patNameStrtPos, patNameStrtPos + patNameLen))
			        && juminNo.equals(str.substring(juminNoStrtPos, juminNoStrtPos + juminNoLen))
			        && ipatDt.equals(str.substring(ipatDtStrtPos, ipatDtStrtPos + ipatDtLen))
			        && recuFrDt.equals(str.substring(recuFrDtStrtPos, recuFrDtStrtPos + recuFrDtLen))) {

				// Every matching record is kept in file order, so the form may receive several
				// lines for one choice, or none if nothing matches.
				listRowData.add(str);
			}
		}

		// A failure in setForm is logged and passed on, so the search button can clear the form
		// and tell the user instead of leaving the data of the earlier choice.
		try {

			form.setForm(listRowData);

		} catch (Exception e) {

			logger.error("getChoiceData() Error Message : " + e.getMessage());
			throw e;
		}

	}

	/**
	 * Absolute path of the workbook being written; saveExcelFile sets it on each call and reads it
	 * when opening the output stream.
	 */
	private String excel;

	/**
	 * @methodName : saveExcelFile
	 * @discription : 엑셀 파일에 데이터를 저장한다.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data, String ykiho, String patName, String juminNo,
	        String ipatDt, String recuFrDt) {

		// The dir parameter hides the static dir field, so the workbook goes to the caller's
		// folder, named fname plus ".xls". An existing file of that name is replaced when the
		// stream opens.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// HSSF writes the binary .xls format, which matches the extension added above.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// The style map is keyed "title", "common", "cell" and "subtitle". "common" is used for
		// item labels and "cell" for values and sub-labels.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		// A single sheet holds the whole evaluation, laid out within columns 0–9.
		HSSFSheet sheet = wb.createSheet("환자평가표");

		// The layout loop below chooses its placement by position in this array, so inserting or
		// removing a title shifts every later branch. The loop also reads data.get(title1.length -
		// 1), so data needs at least as many entries as there are titles.
		String[] title1 = { "평가구분", // 0
		        "작성일", "입원 1개월 전에 주로 살던곳", "교육수준", "수축기혈압", "이완기혈압", // 5
		        "혼수상태", "섬망", "단기기억력", "인식기술", "이해시키는 능력", "의사표현", // 11
		        "망상", "환각", "초조/공격성", "우울/낙담", "불안", "들뜬 기분/다행감", "무감동/무관심", // 18
		        "탈억제", "과민/불안정", "이상 운동증상 또는 반복적 행동", "수면/야간행동", "식욕/식습관의 변화", "케어에 대한 저항", // 24
		        "배회", "실시여부", "점수", "검사일", // 28
		        "옷벗고입기", "세수하기", "양치질하기", "목욕하기", "식사하기", "체위변경하기", // 34
		        "일어나앉기", "옮겨앉기", "방밖으로 나오기", "화장실사용하기", // 38
		        "와상상태", "향상기능", "수행기능", "달라짐", // 42
		        "대변조절", "소변조절", "일정하게 짜여진 배뇨계획", "방광 재훈련 프로그램", // 46
		        "규칙적 간헐적 도뇨", "외부(콘돔형) 카테터", "패드,팬티형 기저귀", "인공루", "유치도뇨관 삽입", "해당사항 없음", // 52
		        "당뇨", "실시여부", "공복시혈당", "식후2시간 혈당", "실시여부", "HbA1c.", "검사일", // 59
		        "고혈압", "요로감염", "말초혈관질환", "하지마비", "사지마비", "편마비", "뇌성마비", // 66
		        "뇌혈관질환", "파킨슨병", "척추손상", "중증근무력증 및 기타 근신경성장애", "근육의 원발성장애", "다발경화증", "헌팅톤병", // 73
		        "유전성 운동실조", "척수성 근육위축 및 관련 증후군", "달리 분류된 질환에서의 일차적으로 중추신경계통에 영향을 주는 전신위축", "진행성 핵상성 안근마비", "중추신경계통의 비정형 바이러스감염", // 78
		        "아급성 괴사성 뇌병증(리이 증후군)", "해당사항 없음", // 80
		        "콰시오르코르(E40)", "영양성 소모증(E41)", "소모성 콰시오르코르(E42)", // 83
		        "상세불명의 중증 단백칼로리 영양 실조(E43)", "중등도 및 경도의 단백칼로리 영양실조", "단백칼로리 영양실조로 인한 발육지체(E45)", "상세불명의 단백칼로리 영양실조(E46)", "해당사항 없음", // 88
		        "열", "탈수", "구토", "체내출혈", "해당사항없음", // 93
		        "경미한 통증", "중증도의 통증", "격렬하거나 참을 수 없는 통증", // 96
		        "30일 이내 낙상", "31~180일 사이에 낙상", // 98
		        "말기환자", "삼키기", "측정여부", "체중", "측정일", "체중감소", "정맥내 영양", "경관영양", // 106
		        "칼로리", "수분량", "1단계(욕창(압박성 궤양))", "2단계", "3단계", "4단계", // 112
		        "1단계(울혈성 또는 허혈성 궤양 등))", "2단계", "3단계", "4단계", "발생유무", "발생일", // 118
		        "욕창(압박성 궤양)과거력", "2도이상의 화상", "개방성 피부병변(피부궤양,자상,발적 제외)", "피부병변부위 :발", // 122
		        "발이외", "수술 창상", "발의 감염(봉소염,화농성 배출물)", "해당사항 없음", // 126
		        "압력을 줄여주는 도구 사용", "체위변경", "피부문제를 해결하기 위한 영양이나 수분공급", // 129
		        "피부궤양(욕창 및  울혈성 궤양 등) 드레싱", " 드레싱 부위:발", "발이외", // 132
		        "피부궤양 이외의 드레싱", " 드레싱 부위:발", "발이외", // 135
		        "수술창상 치료", "해당사항없음", // 137
		        "주사제 투여 횟수", "정맥주사에 의한 투약", // 139
		        "배뇨관련 루 관리", "배변관련 루 관리", "영양관련 루 관리", "산소요법", "네블라이저 요법", "흡인", // 145
		        "기관절개관 관리", "수혈", "인공호흡기", "중심정맥영양", "해당사항 없음", // 150
		        "전문재활치료 실시 일수", // 151
		        "CRLF" // 152
		};

		// Row 0 is the title row, 35 points high, showing fname across columns 0–9.
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);

		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 9));

		// Row 1 alternates label and value across columns 0–9: code, name, resident number,
		// admission date, care start date. Labels get the "common" style and values get "cell".
		ex.setText(ex.getCell(sheet, 1, 0), "의료기관기호");
		ex.setText(ex.getCell(sheet, 1, 1), ykiho);
		ex.setText(ex.getCell(sheet, 1, 2), "환자성명");
		ex.setText(ex.getCell(sheet, 1, 3), patName);
		ex.setText(ex.getCell(sheet, 1, 4), "주민등록번호");
		ex.setText(ex.getCell(sheet, 1, 5), juminNo);
		ex.setText(ex.getCell(sheet, 1, 6), "입원일");
		ex.setText(ex.getCell(sheet, 1, 7), ipatDt);
		ex.setText(ex.getCell(sheet, 1, 8), "진료개시일");
		ex.setText(ex.getCell(sheet, 1, 9), recuFrDt);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));

		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		ex.getCell(sheet, 1, 4).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));

		ex.getCell(sheet, 1, 6).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 7).setCellStyle(styles.get("cell"));

		ex.getCell(sheet, 1, 8).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 9).setCellStyle(styles.get("cell"));

		// 세로방향으로 기록
		int row = 4;
		// row is the row where the current band's items start, and p is the next free column.
		// Section headers go on row - 1. Each item is drawn from (row, p), and the merges below
		// treat row and row + 1 as that item's two cells. A one-column item advances p by 1 and a
		// merged item by 2, so section A's entries 0–3 land in row 4, columns 0–3.
		int p = 0;
		for (int i = 0; i < title1.length; i++) {

			if (i == 0) {
				// Section A's header goes one row above the items, in row 3, merged over columns
				// 0–3.
				ex.setText(ex.getCell(sheet, row - 1, p), "A.일반적사항");

				ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("subtitle"));
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, 0, 3));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;

			} // 혈압
			else if (i == 4 || i == 5) {

				// 혈압
				if (i == 4) {
					ex.setText(ex.getCell(sheet, row - 1, p), " * 혈압");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 3));
				}

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i == 6) {
				// Section B's header takes columns 8–9 of row 3, so entries 6 and 7 fill columns 8
				// and 9 and p reaches 10.
				ex.setText(ex.getCell(sheet, row - 1, p), "B.의식상태");

				// 병합
				ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("subtitle"));
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 1));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				p++;
			} else if (i == 8 || i == 9 || i == 10) {
				// 인지기능
				if (i == 8) {
					// Starting a new band moves row down by 3, leaving a header row and a gap. Row
					// becomes 7, so C's header is in row 6 and entries 8–10 take columns 0–1, 2–3
					// and 4–5.
					row += 3;
					p = 0;

					ex.setText(ex.getCell(sheet, row - 1, p), "C.인지기능");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, p + 4).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, p + 5).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, p + 6).setCellStyle(styles.get("subtitle"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 6));
				}

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i == 12) {

				// 행동증상의 빈도
				p = 0;
				// Entries 11 (column 6) and 26–28 (columns 7–9, row 7) complete the band of row 7.
				// Row then becomes 10, with this label in row 9 over columns 0–9.
				row += 3;

				ex.setText(ex.getCell(sheet, row - 1, p), " * 행동증상의 빈도");

				ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 8).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, 9).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				p++;

			} else if (i == 17 || i == 18 || i == 20 || i == 21 || i == 23 || i == 24) {

				// Entries 17 and 18 take columns 5–6 and 7–8 of row 10, and 19 takes column 9.
				// Entry 20 opens row 12 at column 0, so entries 20–25 fill columns 0–9 in widths
				// 2, 2, 1, 2, 2, 1.
				if (i == 20) {
					p = 0;
					row += 2;
				}

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i > 25 && i < 29) {

				// Entries 26–28 use the fixed rows 6 and 7 instead of the cursor, placing K-MMSE
				// in columns 7–9 beside C's entries 8–11, which stopped at column 6.
				if (i == 26) {

					p = 7;
					ex.setText(ex.getCell(sheet, 6, p), " * K-MMSE(MMSE-K)");

					ex.getCell(sheet, 6, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, 6, p + 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, 6, p + 2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(6, 6, p, p + 2));

					ex.drawVerticalCell(title1, data, i, p, 7, sheet, styles.get("common"), styles.get("cell"));
					p++;

				} else {

					ex.drawVerticalCell(title1, data, i, p, 7, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}

			} else if (i == 29) {

				// 신체기능
				p = 0;
				// Row goes from 12 to 15, so D's header is in row 14 over columns 0–6. Entries
				// 29–35 fill row 15, columns 0–6, one column each.
				row += 3;

				ex.setText(ex.getCell(sheet, row - 1, p), " D.신체기능");

				ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("subtitle"));
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 6));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				p++;

			} else if (i == 36 || i == 37 || i == 38) {

				// Entry 36 opens row 17. Entries 36–38 take columns 0–1, 2–3 and 4–5, and entry 39
				// falls to the default, column 6.
				if (i == 36) {
					p = 0;
					row += 2;
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i > 39 && i < 43) {
				// Entries 40–42 go back up to the D band. The label is in row 14 (row - 3), the
				// items start in row 15, and rows 16–18 of each column are merged downward. This
				// fills columns 7–9 beside entries 29–35.
				if (i == 40) {

					p = 7;
					ex.setText(ex.getCell(sheet, row - 3, p), " * ADL의 재활가능성 여부");

					ex.getCell(sheet, row - 3, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 3, p + 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 3, p + 2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 3, row - 3, p, p + 2));

					ex.drawVerticalCell(title1, data, i, p, row - 2, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row + 1, p, p));
					p++;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row - 2, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row + 1, p, p));

					p++;
				}

			} else if (i == 43 || i == 44) {

				if (i == 43) {
					// Row becomes 20, and E's header takes row 19 over columns 0–1. Entries 43 and
					// 44 each merge rows 21–23 in their own column, leaving columns 2–9 free for
					// two rows of device items.
					row += 3;
					p = 0;

					ex.setText(ex.getCell(sheet, row - 1, p), "E.배설기능");

					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("subtitle"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 1));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row + 2, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 3, p).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 3, p, p));
					p++;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row + 2, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 3, p).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 3, p, p));

					p++;
				}

			} else if (i > 44 && i < 53) {

				// Entries 45–48 fill row 20, columns 2–9, two columns each, under this label in
				// row 19. Entry 49 moves to row 22 at column 2, so entries 49–52 fill columns 2–9
				// below them.
				if (i == 45) {
					ex.setText(ex.getCell(sheet, row - 1, p), " * 배변조절기구 및 프로그램");

					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 7));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else if (i == 49) {

					row += 2;
					p = 2;
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i == 53) {

				// 질병진단
				row += 4;
				p = 0;
				ex.setText(ex.getCell(sheet, row - 2, p), " F. 질병진단");

				ex.getCell(sheet, row - 2, 0).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 1).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 2).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 3).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 4).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 5).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 6).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 7).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 8).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 2, 9).setCellStyle(styles.get("subtitle"));
				sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 2, p, p + 9));

				ex.setText(ex.getCell(sheet, row - 1, 0), "질병");

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				p++;

			} else if (i > 53 && i < 57) {

				// Entries 54–56 take columns 1–2, 3–4 and 5–6 under a label in row 25. Entries
				// 57–59 take columns 7, 8 and 9 under the second label, so p ends at 10.
				if (i == 54) {

					ex.setText(ex.getCell(sheet, row - 1, p), " * 당뇨(1)");

					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 5));

				}

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i > 56 && i < 60) {

				if (i == 57) {
					ex.setText(ex.getCell(sheet, row - 1, p), " * 당뇨(2)");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 2));

				}

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				p++;

			} else if (i == 60) {

				// Entry 60 starts row 28. Entries 60–69 use the default one-column placement
				// across columns 0–9.
				p = 0;
				row += 2;

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				p++;

			} else if (i == 70 || i == 76) {

				// Entries 70 and 76 each open a new band two rows lower (rows 30 and 32). With the
				// two-column items listed in the next branch, each band fills columns 0–9 exactly;
				// for example 70, 71, 72, 73, 74, 75 take widths 2, 2, 1, 1, 2, 2.
				p = 0;
				row += 2;

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i == 71 || i == 74 || i == 75 || i == 77 || i == 78 || i == 79 || i == 80 || i == 86 || i == 87) {

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i == 81) {

				// Row becomes 35, with this label in row 34. Entries 81–85 take columns 0–4, 86
				// and 87 take 5–6 and 7–8, and 88 takes column 9.
				row += 3;
				p = 0;

				ex.setText(ex.getCell(sheet, row - 1, p), " * 영양관련장애");

				ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 4).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 5).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row - 1, p + 6).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 7).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 8).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 9).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;

			} else if (i > 88 && i < 94) {

				if (i == 89) {

					// Row goes from 35 to 39. G's header is in row 37 and sub-label 1 in row 38.
					// Entries 89–93 then take two columns each across row 39.
					row += 4;
					p = 0;
					// 건강상태
					ex.setText(ex.getCell(sheet, row - 2, 0), "G.건강상태");

					ex.setText(ex.getCell(sheet, row - 1, 0), "1.문제상황");

					ex.getCell(sheet, row - 2, 0).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 1).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 2).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 3).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 4).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 5).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 6).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 7).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 8).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 9).setCellStyle(styles.get("subtitle"));
					sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 2, p, p + 9));

					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 8).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 9).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i > 93 && i < 100) {

				if (i == 94) {

					// Row becomes 42. Entry 94 takes columns 0–1, 95 column 2, and 96 columns 3–4.
					// Entry 97 then starts at column 5 under its own label, 98 takes 7–8, and 99
					// takes column 9.
					row += 3;
					p = 0;

					ex.setText(ex.getCell(sheet, row - 1, p), "2.통증의강도 및 빈도");

					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 4));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				} else if (i == 97) {

					p = 5;

					ex.setText(ex.getCell(sheet, row - 1, p), "3.낙상여부");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));

					ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 3));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p += 2;

				} else if (i == 99) {

					ex.setText(ex.getCell(sheet, row - 1, p), "4.말기환자");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p += 1;

				} else if (i == 95) {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p += 1;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i == 100) {

				// 구강 및영양상태
				row += 3;
				p = 0;

				ex.setText(ex.getCell(sheet, row - 1, p), "H.구강및영양상태");

				ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 8).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row - 1, 9).setCellStyle(styles.get("subtitle"));

				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row + 2, p).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row + 2, p + 1).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 2, p, p + 1));

				p += 2;

			} else if (i > 100 && i < 109) {

				// Entries 101–108 are drawn one row lower (row + 1 = 46) so their group labels can
				// sit in row 45, beside entry 100's label. Labels mark columns 2–5, 6–7 and 8–9.
				if (i == 101) {
					ex.setText(ex.getCell(sheet, row, p), " * 체중");

					ex.getCell(sheet, row, p + 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p + 3).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 3));

					ex.drawVerticalCell(title1, data, i, p, row + 1, sheet, styles.get("common"), styles.get("cell"));

					p += 1;

				} else if (i == 105) {

					ex.setText(ex.getCell(sheet, row, p), " * 영양섭취방법");

					ex.getCell(sheet, row, p + 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));

					ex.drawVerticalCell(title1, data, i, p, row + 1, sheet, styles.get("common"), styles.get("cell"));

					p += 1;

				} else if (i == 107) {

					ex.setText(ex.getCell(sheet, row, p), " * 종막 또는 경관영양을통한 섭취량");

					ex.getCell(sheet, row, p + 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));

					ex.drawVerticalCell(title1, data, i, p, row + 1, sheet, styles.get("common"), styles.get("cell"));

					p += 1;

				} else {

					ex.drawVerticalCell(title1, data, i, p, row + 1, sheet, styles.get("common"), styles.get("cell"));

					p += 1;
				}

			} else if (i > 108 && i < 117) {

				if (i == 109) {

					// 피부상태
					row += 5;
					p = 0;
					ex.setText(ex.getCell(sheet, row - 2, p), " I.피부상태");

					ex.setText(ex.getCell(sheet, row - 1, p), "1.피부궤양의수");

					ex.getCell(sheet, row - 2, 0).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 1).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 2).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 3).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 4).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 5).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 6).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 7).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 8).setCellStyle(styles.get("subtitle"));
					ex.getCell(sheet, row - 2, 9).setCellStyle(styles.get("subtitle"));

					sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 2, p, p + 9));

					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 8).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 9).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else if (i == 113) {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p++;
				}

			} else if (i > 116 && i < 121) {

				if (i == 117) {
					// Row becomes 53. Entries 117–120 take columns 0–1, 2–3, 4–5 and 6–7, with
					// their labels in row 52. Entry 125 fills columns 8–9.
					row += 3;
					p = 0;
					ex.setText(ex.getCell(sheet, row - 1, p), "2.새로발생한 욕창");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));

					ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 3));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				} else if (i == 119) {

					ex.setText(ex.getCell(sheet, row - 1, p), "3. 욕창(압박성궤양)");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 1));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else if (i == 120) {

					ex.setText(ex.getCell(sheet, row - 1, p), "4. 피부의 기타문제");

					ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));

					ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("cell"));

					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 3));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p += 2;

				} else {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i == 125) {

				// Placed at fixed row 53, columns 8–9, beside entry 120. Entries 121–124 have
				// already moved the cursor to row 56, so the cursor cannot be used here. This
				// branch is tested before the 121–124 range.
				ex.drawVerticalCell(title1, data, i, 8, 53, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, 53, 9).setCellStyle(styles.get("common"));
				ex.getCell(sheet, 54, 9).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(53, 53, 8, 9));
				sheet.addMergedRegion(new CellRangeAddress(54, 54, 8, 9));

			} else if (i > 120 && i < 125) {

				if (i == 121) {

					// Row becomes 56 with this label in row 55. Entries 121–124 take columns 0–1
					// through 6–7, and entry 126 takes 8–9.
					row += 3;
					p = 0;
					ex.setText(ex.getCell(sheet, row - 1, 0), " * 피부병변부위");

					// 줄병합
					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));

					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 8).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 9).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i == 126) {

				// Entry 126 is drawn at columns 8–9 of row 56 but does not advance p, because
				// entry 127 resets the cursor anyway.
				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

			} else if (i == 127) {

				// Set directly to 59, which is three below row 56 and follows the same band
				// spacing, with the label in row 58.
				row = 59;
				p = 0;

				ex.setText(ex.getCell(sheet, row - 1, p), "5.피부문제에 대한처치");

				ex.getCell(sheet, row - 1, p).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 1).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row - 1, p + 2).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 3).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row - 1, p + 4).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 5).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 6).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 7).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 8).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row - 1, p + 9).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i > 128 && i < 138) {

				if (i == 128) {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else if (i == 129) {
					// Entry 129 is the only item merged over three columns. With 127 in columns
					// 0–1 and 128 in column 2, it takes columns 3–5 and leaves 6–9 for entries 136
					// and 137.
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));

					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));

					p += 3;

				} else if (i == 130) {

					// Row becomes 62 with this label in row 61. Entries 130–135 fill columns 0–9
					// in widths 2, 2, 1, 2, 2, 1.
					row += 3;
					p = 0;

					ex.setText(ex.getCell(sheet, row - 1, p), " * 드레싱부위 ");

					// 줄병합
					ex.getCell(sheet, row - 1, 0).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 1).setCellStyle(styles.get("cell"));

					ex.getCell(sheet, row - 1, 2).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 3).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 4).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 5).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 6).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 7).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 8).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row - 1, 9).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 9));

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else if (i == 132 || i == 135) {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p++;

				} else if (i == 136) {

					// Entries 136 and 137 go back up to row 59 (row - 3), in columns 6–7 and 8–9,
					// next to entries 127–129.
					p = 6;
					ex.drawVerticalCell(title1, data, i, p, row - 3, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row - 3, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row - 2, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 3, row - 3, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 2, p, p + 1));

					p += 2;

				} else if (i == 137) {

					p = 8;
					ex.drawVerticalCell(title1, data, i, p, row - 3, sheet, styles.get("common"), styles.get("cell"));
					ex.getCell(sheet, row - 3, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row - 2, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row - 3, row - 3, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 2, p, p + 1));

					p += 2;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;
				}

			} else if (i == 138) {

				// Row becomes 65, and J's header takes row 64 over columns 0–1. Entry 138's value
				// merges rows 66–68 so it sits beside both rows of K's items.
				row += 3;
				p = 0;

				ex.setText(ex.getCell(sheet, row - 1, 0), "J.투약");
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row - 1, j).setCellStyle(styles.get("subtitle"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 1));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row + 2, p).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row + 2, p + 1).setCellStyle(styles.get("cell"));

				ex.getCell(sheet, row + 3, p).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row + 3, p + 1).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 3, p, p + 1));

				p += 2;

			} else if (i == 139) {

				// K.특수처치 및 전문재활치료
				ex.setText(ex.getCell(sheet, row - 1, 2), "K.특수처치 및 전문재활치료");
				for (int j = 2; j < 10; j++) {
					ex.getCell(sheet, row - 1, j).setCellStyle(styles.get("subtitle"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, p, p + 7));

				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// 병합
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p += 2;

			} else if (i > 139 && i < 152) {

				// In row 65, entry 139 takes columns 2–3, entries 140–143 take 4–7, and 144 takes
				// 8–9. Entry 145 moves to row 67 at column 2, so entries 145–150 take columns 2–7
				// and 151 takes 8–9.
				if (i == 144 || i == 151) {

					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// 병합
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

					p += 2;

				} else if (i == 145) {

					row += 2;
					p = 2;
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p++;

				} else {
					ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));

					p++;
				}

			} else if (i == title1.length - 1) {

				// The last entry goes two rows below the last band (row 69). Its label merges rows
				// 69–70 in column 0, and its value, written directly from data, merges the same
				// rows over columns 1–9.
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, 0), "CRLF");

				ex.getCell(sheet, row, p).setCellStyle(styles.get("subtitle"));
				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("subtitle"));

				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				p++;
				ex.setText(ex.getCell(sheet, row, p), data.get(i));

				for (int j = p; j < 10; j++) {
					ex.getCell(sheet, row, j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 8));

			} else {
				ex.drawVerticalCell(title1, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}

		}

		row++;

		// Every column up to title1.length is auto-sized first and then widened. POI widths are in
		// 1/256 of a character, so +1000 adds about 4 characters and +3000 about 12.
		for (int i = 0; i < title1.length; i++) {
			sheet.autoSizeColumn((short) i);

			if (i > 28 && i < 39) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 3000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			}

		}

		// Success and failure are both shown in a dialog with no parent component. The stream is
		// closed in finally, and a close failure is only logged, so the caller gets no signal of
		// it.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// 파일스트림 닫기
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
