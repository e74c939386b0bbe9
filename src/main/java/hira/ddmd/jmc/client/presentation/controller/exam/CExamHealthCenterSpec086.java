/*
 * Checks one health-center claim submission: a claim header file (H010) and five detail files
 * (H020.1 to H020.5), read line by line in step, plus a check log file. exam() opens the readers
 * through readFiles and stops early if any of the first three files is empty. For each header line
 * it hands the line to CExamDemand086, then examSpec1 walks the H020.1 rows carrying that claim
 * number, and for each such row examSpec2 to examSpec5 consume the matching rows of the other four
 * files. The detail files must therefore be sorted by claim number and statement serial. Errors go
 * to one DocErrBean per file through CEcom.insertDocErr; checkingErr turns any non-zero status
 * into fatalErr, which stops every loop, and per-claim totals are compared with the header
 * afterwards.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec086Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 보건기관 명세서(086)를 점검하는 Control Class
 */
public class CExamHealthCenterSpec086 extends CExamBase {

	private static final Logger LOGGER = Logger
			.getLogger(CExamHealthCenterSpec086.class);

	/**
	 * Sizes both fInfos and errBean. Slots 0 to 5 are the six SAM files and slot 6 is the check
	 * log, so loops bounded by FILE_CNT - 1 touch only the data files.
	 */
	private final int FILE_CNT = 7; // H010, H020.1, H020.2, H020.3, H020.4,
									// H020.5, 점검 로그 파일

	private CExamDemand086 dmd;

	/**
	 * Holds the sliced columns of the row most recently read from each detail file. The numeric
	 * suffix on each member (1 to 5) names the file it came from, so values of different files
	 * live side by side for the cross-file comparisons.
	 */
	private HealthCenterSpec086Field field;

	/**
	 * Calls init so the arrays and beans exist before readFiles or exam write into their slots.
	 */
	public CExamHealthCenterSpec086() {
		super();

		init();
	}

	/**
	 * Allocates every per-run container. It must run before readFiles, which assigns into the
	 * CExamFileInfo objects created here rather than creating its own.
	 */
	public void init() {
		dmd = new CExamDemand086(); // 청구서

		field = new HealthCenterSpec086Field();

		// 청구번호 List
		dmdNoList = new ArrayList<String>();

		// 파일 정보 컨테이너 생성
		fInfos = new CExamFileInfo[FILE_CNT];

		// Each file read, line fetch and OS type query below goes through this single DAO, which
		// also owns the readers until dispose is called in exam.
		samDao = new SamDAO();

		// The code list is obtained from CExamCodeList.getCodeList() and configured here. Later
		// list lookups that go through codeList, such as the hang/mok link check and the form
		// check, see the maps chosen by these two calls.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(386);
		codeList.setMappingCodeMap(308);

		// 에러정보 저장 Entity
		errBean = new DocErrBean[FILE_CNT];

		// Fills every slot, including the log slot 6. setDocErrBean and readFiles then never meet
		// a null entry.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}

		// Starts at 1 because examInner2's primary-diagnosis check only acts when this counter is
		// 1, which is the first diagnosis row of a statement.
		sSickDivTpCnt = 1;
	}

	public void readFiles() {
		// Every file is looked up in the same directory, which the DAO reports.
		String dir = samDao.getSAMDir();

		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);

		fInfos[1].fileName = "H020.1";
		fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName);

		fInfos[2].fileName = "H020.2";
		fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName);

		fInfos[3].fileName = "H020.3";
		fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName);

		fInfos[4].fileName = "H020.4";
		fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName);

		fInfos[5].fileName = "H020.5";
		fInfos[5].f = samDao.getFile(dir, fInfos[5].fileName);

		// Only the six data files go into this array, so the log file is neither compressed nor
		// counted in totSize.
		File[] compressFiles = new File[FILE_CNT - 1];

		for (int i = 0; i < (FILE_CNT - 1); i++) {
			// totSize is the sum of the six data file lengths and is the denominator in
			// setProgress. For example, files of 400, 300, 200, 50, 30 and 20 bytes give a totSize
			// of 1000.
			totSize = totSize + fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}

		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// check OS Type
		osType = samDao.getOSType(fInfos[2].fileName);
		LOGGER.debug("파일의 OS Type =" + osType);

		// The log file is attached only after the size loop, which keeps it out of the progress
		// total while it still appears in the list of checked files.
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

		// 점검 대상 파일 목록
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		// The readers are built from ctl.examFileList, so each getLine call in this class depends
		// on this call having run first.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * 파라미터로 넘어온 el 값으로 파일명,청구번호,명세서번호, 줄번호, 환자명,환자번호, 조사항목을 세팅하는 메쏘드
	 * 
	 * @param el
	 *            에러정보를 세팅할 파일 index
	 */
	public void setDocErrBean(int el) {
		// Stamps the bean of file el with the identity of its current row, so any error raised
		// afterwards on that file names the right record. An el outside 0 to 5, including the log
		// slot 6, falls to default and changes nothing.
		switch (el) {
		case 0:
			// For the header file only the claim number, file name and line are set, since a
			// header row has no statement or patient.
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			// Takes the statement identity from the H020.1 row last parsed by setRowData1, so that
			// call must come first.
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// 하위 내역 파일의 에러정보에도 명세서 정보를 세팅
			for (int j = 2; j <= 5; j++) {
				// Detail files 2 to 5 have no patient columns of their own. Their beans inherit
				// claim number, serial and patient from the current general row, and cases 2 to 5
				// only add their own file name and line number.
				errBean[j].setDmdNo(field.DMD_NO1);
				errBean[j].setNmSno(field.SPEC_NO1);
				errBean[j].setPatNm(field.PAT_NM1);
				errBean[j].setPatJno(field.PAT_JNO1);
				errBean[j].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			}
			break;
		case 2:
			// Updates only the location. The statement identity for this bean was copied in by
			// case 1 for the current general row.
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
			break;
		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo(fInfos[3].rowCnt + "");
			break;
		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo(fInfos[4].rowCnt + "");
			break;
		case 5:
			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setRecLnNo(fInfos[5].rowCnt + "");
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 일반내역 Row Data를 replace 하기 위한 메쏘드
	 * 
	 * @param data
	 *            현재 레코드 내용
	 * @return 에러발생 여부
	 */
	public int setRowData1(byte[] data) {
		// Columns are cut at fixed byte offsets, with each start equal to the previous start plus
		// its length: 0+10=10, 10+4=14, 14+8=22, up to 242+10=252. The bytes come from an
		// ISO-8859-1 conversion, so one array element is one character of the line.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.FOM_NO1 = CEcom.arrCp(data, 10, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 14, 8);
		field.SPEC_NO1 = CEcom.arrCp(data, 22, 5);
		field.ISUD_NM1 = CEcom.arrCp(data, 27, 20);
		field.DC_NO1 = CEcom.arrCp(data, 47, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 67, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 87, 13);
		field.DIAG_SBJT1 = CEcom.arrCp(data, 100, 1);
		field.OFC_KIHO1 = CEcom.arrCp(data, 101, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 112, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 113, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 114, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 115, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 122, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 127, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 129, 8);
		field.THIS_MM_RECU_FR_DT1 = CEcom.arrCp(data, 137, 8);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 145, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 148, 3);
		field.DIAG_CNT1 = CEcom.arrCp(data, 151, 2);
		field.MDC_DD_CNT1 = CEcom.arrCp(data, 153, 3);
		field.PHYS_TRET_DT_CNT1 = CEcom.arrCp(data, 156, 3);
		field.NGT_HOL_TP1 = CEcom.arrCp(data, 159, 1);
		field.MN_EMB_TP1 = CEcom.arrCp(data, 160, 1);
		field.MAT_DRUG_AMT1 = CEcom.arrCp(data, 161, 10);
		field.MAT_DRUG_ITM_TP1 = CEcom.arrCp(data, 171, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 172, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 182, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 192, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 202, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 212, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 222, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 232, 10);
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data, 242, 10);

		// Runs right after slicing so that errBean[1] and, through case 1, beans 2 to 5 describe
		// this statement before any check on it reports.
		setDocErrBean(1);
		// The status bean shows the current serial, and docLineCnt is the same counter exam
		// advances per header line, so the displayed count covers both files.
		ctl.statusBean.setNmSno(field.SPEC_NO1);

		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// The length rule for general rows is minSize[0]..maxSize[0]. The result goes back as the
		// method's status, and any non-zero value makes checkingErr stop the run.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[1]);

		return errChk;
	}

	/**
	 * 상병내역에 대한 Row Data를 replace 하기 위한 메쏘드
	 * 
	 * @param data
	 *            현재 레코드 내용
	 * @return 에러상태 int
	 */
	public int setRowData2(byte[] data) {
		// Diagnosis row layout: claim number 0..10 and serial 10..15, the same 15-byte key prefix
		// that examSpec2 compares against DMD_NO1 + SPEC_NO1.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
		field.LCS_CL2 = CEcom.arrCp(data, 22, 1);
		field.LCS_NO2 = CEcom.arrCp(data, 23, 10);
		// 최대 길이 레코드인 경우만 치식구분을 세팅
		if (data.length == field.maxSize[1]) {
			field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 33, 8);
			field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 41, 8);
			field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 49, 8);
			field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 57, 8);
		}
		// Updates only the file name and line of errBean[2]; its statement identity still comes
		// from the current general row.
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);
		return errChk;
	}

	/**
	 * 진료내역에 대한 Row Data를 replace 하기 위한 메쏘드
	 * 
	 * @param data
	 *            현재 레코드 내용
	 * @return 에러상태 int
	 */
	public int setRowData3(byte[] data) {
		// Treatment row layout ends at 53+10=63. The first 15 bytes form the claim-plus-serial key
		// that examSpec3 matches to the general row.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
		field.CD_TP3 = CEcom.arrCp(data, 23, 1);
		field.CODE3 = CEcom.arrCp(data, 24, 9);
		field.UN_PRC3 = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7);
		field.TOT_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 50, 3);
		field.AMT3 = CEcom.arrCp(data, 53, 10);

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);
		return errChk;
	}

	/**
	 * 처방내역에 대한 Row Data를 replace 하기 위한 메쏘드
	 * 
	 * @param data
	 *            현재 레코드 내용
	 * @return 에러상태 int
	 */
	public int setRowData4(byte[] data) {
		// Prescription row layout: the prescription issue number sits at 15..28, which examSpec4
		// compares with the next row's same bytes.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 28, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4);
		field.LINE_NO4 = CEcom.arrCp(data, 35, 4);
		field.CD_TP4 = CEcom.arrCp(data, 39, 1);
		field.CODE4 = CEcom.arrCp(data, 40, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 9);
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 58, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 60, 3);
		field.PAY_TP4 = CEcom.arrCp(data, 63, 1);

		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
		return errChk;
	}

	/**
	 * 특정내역에 대한 Row Data를 replace 하기 위한 메쏘드
	 * 
	 * @param data
	 *            현재 레코드 내용
	 * @return 에러상태 int
	 */
	public int setRowData5(byte[] data) {
		// Fixed columns of a special-description row end at 33+5=38. The free text after them is
		// handled separately below.
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);

		// The description is whatever follows lastPos[4], up to the end of the record. With
		// lastPos[4] = p and a record of p+12 bytes, the last 12 bytes are taken; a record of p
		// bytes or fewer yields an empty description.
		if (data.length > field.lastPos[4]) {
			field.SPC_DESC5 = CEcom
					.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			field.SPC_DESC5 = "";
		}

		setDocErrBean(5);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4],
				field.maxSize[4], errBean[5]);
		return errChk;
	}

	/**
	 * Drives the whole check: readFiles, the presence checks, the per-claim loop, then leftover
	 * reporting, the result counts and the result screen. Both the loop and the final result call
	 * are skipped when the user stops the check.
	 */
	public void exam() {

		// 파일을 읽어 BufferedReader를 생성
		readFiles();

		// 에러 발생시 사용할 DocErrBean 을 세팅한다.
		setDocErrBean(0);
		// Stamps every bean before any line is read, so the presence errors below already carry
		// each file's name.
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// Only the header, general and diagnosis files are required. All three checks run even
		// after the first fails, so each empty file gets its own record; any failure sets fatalErr
		// and the line loop is skipped.
		checkMandatoryContentExamMethod("청구서파일 부재오류",
				-1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류",
				-1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류",
				-1, errBean[2], fInfos[2].f);

		try {
			if (!fatalErr) {
				// 실제 점검 로직(Line에 대한 점검작업)
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				// One pass per claim header. It ends at the end of H010, on a user stop, or
				// through a break when checkingErr reports a fatal status.
				while (fInfos[0].strLine != null && !getExamBreak()) {
					// ISO-8859-1 maps each character to exactly one byte, so the array length and
					// offsets match the character positions of the SAM columns.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);

					// The header row is parsed and validated by CExamDemand086, which reports into
					// errBean[0]. Its status stops the run if it is non-zero.
					errChk = dmd.init(fInfos[0].byteLine, "H020",
							errBean[0]);
					if (checkingErr(errChk))
						break;

					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;

					// Called again now that dmd holds this header's claim number, so later
					// header-level errors cite it.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);

					// Consumes every H020.1 row of this claim and, through examSpec2 to examSpec5,
					// the matching detail rows.
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;

					// Runs after examSpec1 has accumulated this claim's statement amounts,
					// comparing them with the header totals. Its return value is not consulted.
					checkPayExam();
					// Reset for the next claim, because examSpec1 counts the first statement as 1
					// and adds one for each further row with the same claim number.
					specTotCnt = 1;

					fInfos[0].strLine = samDao.getLine(0);

					// The counters move only when another header line exists, so rowCnt always
					// names the line just read.
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;

						fInfos[0].byteLine = fInfos[0].strLine
								.getBytes("8859_1");
						// Compares the current claim number with bytes 6..16 of the next header
						// line; in H010 records the claim number is read from offset 6. If both
						// are equal, the duplicate is recorded and the loop stops.
						errChk = checkTwoItemsCompare(
								513,
								dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류",
								errBean[0]);
						if (checkingErr(errChk))
							break;
					}

				}
			}

			// Exception 발생 외에도 사용자가 점검 실행을 중지 했을 경우 발생되는데
			// 점검 중지 상태이면 점검결과 Frame Call 을 수행하지 않는다.
			if (!getExamBreak()) {

				// 치명적 오류로 중단된 경우 진행률을 100으로 맞춘다.
				if (fatalErr) {
					// Forcing the rate to 100 makes the next test skip restData, so a fatal stop
					// does not report the unread lines as leftovers.
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// A rate below 100 means workSize never reached totSize, so restData reports
				// whatever the detail files still hold. The rate is truncated, so 995 of 1000
				// bytes gives 99.
				if ((ctl.statusBean.getRate() != 100) && !fatalErr) {
					restData();
				}

				// 총 청구 건수 명세서 건수를 저장해놓는다.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H020", totSpecCnt);
				// 청구번호를 리스트로 생성한다.
				ctl.dmdNoList = dmdNoList;
			} else {
				// After a user stop, the error rows recorded so far for the current document id
				// are deleted. A failed delete is only logged.
				try {
					CExamErrorListController.getController()
							.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// The readers are released on every path out of the try, including a user stop and a
			// caught encoding or I/O error.
			samDao.dispose();
		}

		// 점검 중지 상태이면 점검결과 Frame Call 을 수행하지 않는다.
		if (!getExamBreak()) {
			// The result screen is still shown after an encoding or I/O error, because those are
			// only logged above; only a user stop suppresses it.
			ctl.examResult();
		}
	}

	/**
	 * Treats a zero-length file as a missing required document. It records the given message with
	 * the file's name through the supplied bean and sets fatalErr so exam skips all line checks.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
			DocErrBean errBean, File examFile) {
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);

			CEcom.insertDocErr(errBean, sendYn); // DB에 해당 에러를 INSERT 한다.
			fatalErr = true;
		}
	}

	/**
	 * 명세서 영역 문서점검 메쏘드
	 * 
	 * @return 에러발생 여부
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// 일반내역이 없으면 청구번호 연결오류
		if (fInfos[1].strLine == null) {
			// The general file ran out while a header still exists. Comparing the claim number
			// with an empty value records a claim-number link error through branch 507; the status
			// is not kept, so the loop is skipped and the count checks below still run.
			checkTwoItemsCompare(507, dmd.dField.DMD_NO, "",
					"청구번호 연결오류", errBean[1]);
		}

		while (fInfos[1].strLine != null) {
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// Slices the row, stamps beans 1 to 5 and checks the record length. Any failure ends
			// the statement walk with -1.
			errChk = setRowData1(fInfos[1].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서별 파일 플래그 변수설정
			setFlag();

			// setFlag has just rebuilt yPayOrMaidFlag, iPatOrOpatFlag, nFormCd, freeMaclCd and the
			// other per-statement values from this row, and every check from here on reads them.
			errChk = examCross1();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}

			// The field-level checks only record errors and never stop the walk.
			examDetail();

			// Running totals for the current claim, parsed from the amount columns of each
			// statement. checkPayExam compares them with the header's totals once this method
			// returns.
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom
					.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);

			// The detail files are consumed in file order. Each call keeps reading while its rows
			// carry this statement's claim and serial, and stops at the first row belonging
			// elsewhere.
			errChk = examSpec2();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examSpec3();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examSpec4();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examSpec5();
			if (checkingErr(errChk)) {
				return -1;
			}

			setMinOrMaxYoyangDt(386, field.THIS_MM_RECU_FR_DT1,
					field.IPAT_DD_CNT1, "");
			// Counts the bytes of this general row toward the progress bar only after all its
			// detail rows have been handled.
			setProgress(fInfos[1].byteLine.length);

			fInfos[1].strLine = samDao.getLine(1);

			// Statement counters advance only when another general row exists.
			if (fInfos[1].strLine != null) {
				totSpecCnt++;
				fInfos[1].rowCnt++;
				// The next expected serial, which examInner1 compares with SPEC_NO1. For a claim
				// with serials 1, 2 and 3 it runs 1, 2, 3, and it returns to 1 when the claim
				// number changes.
				chkSpecNoCnt++;
				workSize += osType;

				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

				// 청구번호가 다른 건일 경우 무조건 while문을 탈출한다.
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
						&& (fInfos[1].byteLine.length >= 10)) {

					// The next row starts a new claim, so the serial expectation restarts at 1 and
					// iPatOrOpat is cleared so examInner1 learns the inpatient/outpatient kind
					// again from that claim's first statement.
					chkSpecNoCnt = 1;
					iPatOrOpat = 0;
					break;
				} else {
					// Only rows of the same claim count toward specTotCnt, which is later compared
					// with the header's CNT.
					specTotCnt++;
				}
			} else {
				break;
			}
		}

		// A claim-level check that runs once after all statements of the claim, with the header's
		// count and the accumulated amount totals.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
				dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP,
				this.version, errBean[0]);
		// 청구서 총 건수와 명세서 건수가 다를 경우
		errChk = checkTwoItemsCompare(511,
				dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);

		// Branch 511 compares the header's CNT with specTotCnt as integers. For example, a header
		// count of 3 with four statements under the claim records a count mismatch and stops the
		// run.
		if (checkingErr(errChk)) {
			return -1;
		}

		// SPEC_NO1 still holds this claim's last statement, because the next claim's row was only
		// peeked at bytes 0..10 and never sliced into field.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1,
				errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Reads the diagnosis rows of the current statement; at least one is required. A missing row,
	 * or a first row whose claim and serial differ from the general row, is recorded as a
	 * missing-diagnosis error and returns -1. sSickDivTpCnt numbers the rows within the statement
	 * for the primary-diagnosis check.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		while (true) {
			if (fInfos[2].strLine != null) {

				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

				// Parses the diagnosis row and checks its length. A failure stops the statement
				// walk.
				errChk = setRowData2(fInfos[2].byteLine);
				if (checkingErr(errChk)) {
					return -1;
				}
				// 일반내역과 청구번호, 명세서일련번호가 같을 경우만 점검
				if (field.DMD_NO1.equals(field.DMD_NO2)
						&& field.SPEC_NO1.equals(field.SPEC_NO2)) {
					// Runs the serial-order and primary-diagnosis checks and then the field
					// checks, only after the row has been matched to the general row.
					errChk = examInner2();
					if (checkingErr(errChk)) {
						return -1;
					}
					examDetail2();
				} else {
					errBean[2].setErrCmmt("상병내역 부재오류");
					errBean[2].setErrTxt(CExamMsgList.getErrText(554));

					CEcom.insertDocErr(errBean[2], -1);
					return -1;
				}

				// Counts this diagnosis row's bytes toward progress before the next line is read.
				setProgress(fInfos[2].byteLine.length);

				fInfos[2].strLine = samDao.getLine(2);

				if (fInfos[2].strLine != null) {
					if (fInfos[2].strLine != null) {
						fInfos[2].rowCnt++;
						// Counts the new row as the next diagnosis of the statement. If the row
						// turns out to belong to another statement, the counter is set back to 1
						// below.
						sSickDivTpCnt++;

						fInfos[2].byteLine = fInfos[2].strLine
								.getBytes("8859_1");
						workSize += osType;

						// A row with the same 15-byte claim-plus-serial key stays in this
						// statement and loops. Otherwise the row is left as lookahead for the next
						// statement, and the count restarts at 1 for it.
						if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
								fInfos[2].byteLine, 0, 15))) {
							if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(
									fInfos[2].byteLine, 0, 15))
									&& (fInfos[2].byteLine.length >= 15)) {
								sSickDivTpCnt = 1;
							}
							continue;
						} else {
							sSickDivTpCnt = 1;
						}
					}
				}

				// Reached when the next row belongs to another statement, or when the file is
				// exhausted, in which case the counter is not reset.
				break;
			} else {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));

				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
		}

		// 면허 점검 대상 월이면 면허종류, 면허번호 공백 여부를 체크
		if (CEcom.isLcsExamMonth(this, minRecuFrDt)) {
			CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList,
					"면허종류",
					"면허번호", this,
					errBean[2]);
		}

		return 0;
	}

	/**
	 * Reads the optional treatment rows of the current statement. The first row whose key differs
	 * is left unconsumed as lookahead, so an empty or exhausted file simply skips the loop.
	 * chkRowNoCnt3 is the line number examInner3 expects next.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		while (fInfos[3].strLine != null) {
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// A row that does not belong to this statement ends the loop without being checked or
			// consumed.
			if (field.DMD_NO1.equals(field.DMD_NO3)
					&& field.SPEC_NO1.equals(field.SPEC_NO3)) {
				errChk = examInner3();
				if (checkingErr(errChk)) {
					return -1;
				}

				examDetail3();
			} else {
				break;
			}

			// Counts this treatment row's bytes toward progress before the next line is read.
			setProgress(fInfos[3].byteLine.length);

			fInfos[3].strLine = samDao.getLine(3);

			if (fInfos[3].strLine != null) {
				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;

				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
						fInfos[3].byteLine, 0, 15))) {
					// Same statement: the next row is expected to carry the next line number, for
					// example 1, 2, 3.
					chkRowNoCnt3++;
					continue;
				} else {
					// The expected line number restarts at 1 for the statement the next row
					// belongs to.
					chkRowNoCnt3 = 1;
					break;
				}
			}
		}
		// Runs after all treatment rows, so the CT, MRI and PET totals that examDetail3 added up
		// are complete for this statement.
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd,
				CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt,
				totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), version, errBean[3]);

		return 0;
	}

	/**
	 * Reads the optional prescription rows of the current statement with the same lookahead
	 * pattern as examSpec3. For each matched row it also runs the prescription cross check and
	 * feeds CEcom.setMprscCnt.
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		while (fInfos[4].strLine != null) {
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			if (field.DMD_NO1.equals(field.DMD_NO4)
					&& field.SPEC_NO1.equals(field.SPEC_NO4)) {
				// Prescription cross check; a non-zero status stops the run.
				errChk = examCross4();
				if (checkingErr(errChk)) {
					return -1;
				}

				errChk = examInner4();
				if (checkingErr(errChk)) {
					return -1;
				}

				examDetail4();
			} else {
				break;
			}

			setProgress(fInfos[4].byteLine.length);
			// Called once for each matched prescription row, with that row's prescription issue
			// number.
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_RECU_FR_DT1,
					field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

			fInfos[4].strLine = samDao.getLine(4);

			if (fInfos[4].strLine != null) {
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;

				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
						fInfos[4].byteLine, 0, 15))) {
					// chkRowNoCnt4 advances only when the next row keeps the same prescription
					// issue number. In both cases the loop goes on with that row, since it is
					// still in the same statement.
					if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine,
							15, 13))) {
						chkRowNoCnt4++;
						continue;
					} else {
						continue;
					}
				} else {
					// The next row belongs to another statement, so the counter restarts at 1 and
					// that row stays as lookahead.
					chkRowNoCnt4 = 1;
					break;
				}
			}

		}
		return 0;
	}

	/**
	 * Reads the optional special-description rows of the current statement, then runs the
	 * statement-level code checks. These depend on values gathered while reading every file of the
	 * statement, such as specDesc, mainSickKiho, nFluCount and mprscCnt. They run even when the
	 * statement has no rows in this file.
	 */
	public int examSpec5() throws UnsupportedEncodingException {

		while (fInfos[5].strLine != null) {
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			// 명세서 일련번호가 동일한지 체크
			if (field.DMD_NO1.equals(field.DMD_NO5)
					&& field.SPEC_NO1.equals(field.SPEC_NO5)) {
				// Cross check on the special-description code; a non-zero status stops the run.
				errChk = examCross5();
				if (checkingErr(errChk)) {
					return -1;
				}
				examDetail5();
			} else {
				break;
			}

			// Counts this special-description row's bytes toward progress before the next line is
			// read.
			setProgress(fInfos[5].byteLine.length);

			fInfos[5].strLine = samDao.getLine(5);

			if (fInfos[5].strLine != null) {
				fInfos[5].rowCnt++;
				fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
				workSize += osType;

				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
						fInfos[5].byteLine, 0, 15))) {
					// 발생단위구분이 2, 3이고 줄번호가 바뀌면 증가
					if ((CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2") || CEcom
							.arrCp(fInfos[5].byteLine, 15, 1).equals(
									"3"))
							&& !field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine,
									29, 4))) {
						// For occurrence types "2" and "3", a change of line number between
						// consecutive rows moves the counter. Any other row of the same statement
						// simply loops on.
						chkRowNoCnt5++;
					} else {
						continue;
					}
				} else {
					// The next row belongs to another statement, so the counter restarts at 1 and
					// that row stays as lookahead.
					chkRowNoCnt5 = 1;
					break;
				}
			}
		}

		// Must come before the checks that take specDesc, because it builds that value from the
		// special descriptions collected in examDetail5.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc,
				field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1,
				"", "", field.YPAY_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt,
				sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1,
				errBean[1]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO,
				minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd,
				field.IPAT_DD_CNT1, "", "", errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd,
				errBean[1]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), nFormCd, mainSickKiho,
				specDesc, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
				field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
				errBean[1]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd,
				CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, "",
				CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor,
				dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,
				field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this,
				errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1,
				errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd,
				liMt014, errBean[1]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1,
				field.THIS_MM_RECU_FR_DT1, injOutPryFactor, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd,
				this, errBean[1]);

		// Unlike the checks around it, this one reports through the header bean errBean[0].
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1 // (H020.1) 
				, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(
				freeMaclCd, 
				nFormCd,
				minRecuFrDt, 
				field.IPAT_DD_CNT1,dmd.insurerCd, 
				field.MAID_CL1,
				field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO, 
				field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1, 
				"", 
				"", 
				field.DMD_TP_CD1, 
				errBean[1],
				this);
		CEcom.checkCode60_01Error(freeMaclCd, 
				field.YOYANG_KIHO1, 
				nFluCount,
				dtgtType, 
				field.DMD_TP_CD1, 
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseInt(field.YPAY_DD_CNT1), 
				dmd.insurerCd, 
				nFormCd,
				minRecuFrDt, 
				injOutPryFactor, 
				CEcom.parseLong(field.DAMT_TAMT1),
				mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1),
				field.OFNJ_ETC_TP1, 
				field.MAID_CL1, 
				dmd.dField.DMD_FOM_VER, 
				this, 
				errBean[1]);
		
		CEcom.checkCode60_03Error(freeMaclCd, 
				dmd.insurerCd, 
				nFormCd, 
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1),
				minRecuFrDt, 
				injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), 
				CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1, 
				field.YOYANG_KIHO1,
				this.version, 
				errBean[1]);
		
		CEcom.checkCode60_05Error(freeMaclCd, 
				nFluCount,
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1),
				dtgtType, 
				field.DMD_TP_CD1,
				CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, 
				mprscCnt,
				nFormCd,
				dmd.insurerCd,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				injOutPryFactor,
				field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1,
				liMt038,
				 errBean[1]);
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1)
				, CEcom.parseLong(field.PVA_SPART_BR_AMT1)
				, field.OFNJ_ETC_TP1
				, field.MAID_CL1
				, this,errBean[1]);
		
		//청구금액확인
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), 
				CEcom.parseLong(field.DAMT_TAMT1), 
				CEcom.parseLong(field.DMD_AMT1), 
				dmd.insurerCd, 
				field.YOYANG_KIHO1, 
				minRecuFrDt, 
				field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, 
				field.DMD_TP_SPEC_NO1, 
				CEcom.parseLong(field.SPART_BR_AMT1),
				this,
				errBean[1]);
		
		CEcom.checkCode60_31Error(dmd.insurerCd, 
				nFormCd,
				field.OFNJ_ETC_TP1, 
				field.MAID_CL1,
				CEcom.parseLong(minRecuFrDt), 
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), 
				CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 
				0L, 
				0L, 
				this, 
				errBean[1]);
		
		CEcom.checkCode92_06Error(freeMaclCd,
				nFormCd,
				sbrdnAdptType,
				field.MAID_CL1,
				injOutPryFactor,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				errBean[1]);
		
		// Spec종료시 초기화 되어야할 변수
		CEcom.initComField(this);

		return 0;
	}

	/**
	 * Field checks on the current general row. Every check records into errBean[1] and none stops
	 * the run, so one row can produce many errors.
	 */
	public void examDetail() {

		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0,
				6, errBean[1]);
		// 서식번호
		checkItemFromList(field.FOM_NO1, 1, "formNo",
				"서식번호", errBean[1]);
		// 요양기관기호
		checkItem(47, field.YOYANG_KIHO1, "요양기관기호",
				errBean[1]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.MAID_CL1,
				errBean[1]);

		// 진료과목
		checkItemFromList(field.DIAG_SBJT1, 1, "dgSbjt",
				"진료과목", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1,
				field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1,
				field.DC_NO1, errBean[1]);

		// 의료급여종별구분(의료급여인 경우)
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp",
					"의료급여종별구분", errBean[1]);
		}
		// 공상등구분(요양급여이고 값이 있는 경우)
		if (
				yPayOrMaidFlag == 1
			&&	(!CEcom.isBlank(field.OFNJ_ETC_TP1))) {
			// For health-insurance forms, the public-injury kind is checked only when it is filled
			// in; blank is allowed.
			checkItemFromList(field.OFNJ_ETC_TP1,
					1, "ofnjEtcTp", "공상등구분",
					errBean[1]);
		}

		// 청구구분
		if (!(CEcom.isBlank(field.DMD_TP_CD1))) {
			// A non-blank claim type code is validated against the list before its dependent
			// columns are checked.
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1,
					"dmdTpCd", "청구구분 코드", errBean[1]);
			// Claim types "1", "2" and "3" must also carry a receipt number and a serial of the
			// statement they refer to; type "1" additionally needs a reason code.
			if (field.DMD_TP_CD1.equals("2")
					|| field.DMD_TP_CD1.equals("1")
					|| field.DMD_TP_CD1.equals("3")) {
				checkItem(23, field.DMD_TP_RCV_NO1,
						"청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
						errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		// 당월 요양 개시일자(필수항목)
		checkItem(36, field.THIS_MM_RECU_FR_DT1,
				"당월요양개시일(내원일자)", errBean[1]);
		// 당월 요양급여 일수(필수항목)
		checkItem(31, field.YPAY_DD_CNT1,
				"당월요양급여일수(투약일수포함)", errBean[1]);
		// 입원일수(필수항목)
		checkItem(32, field.IPAT_DD_CNT1,
				"입원일수", errBean[1]);
		// 진찰 횟수
		checkItem(48, field.DIAG_CNT1, "진찰횟수",
				errBean[1]);
		// 투약 일수
		checkItem(49, field.MDC_DD_CNT1, "투약일수",
				errBean[1]);
		// 물리치료 일수
		checkItem(50, field.PHYS_TRET_DT_CNT1,
				"물리치료일수", errBean[1]);
		// 야간·공휴구분
		if (!(CEcom.isBlank(field.NGT_HOL_TP1)))
			checkItemFromList(field.NGT_HOL_TP1, 1, "sNgtHolTp",
					"야간,공휴구분", errBean[1]);

		// The multiple-birth kind, like the night/holiday kind above it, is optional and is
		// validated only when present.
		if (!(CEcom.isBlank(field.MN_EMB_TP1))) {

			checkItemFromList(field.MN_EMB_TP1, 1, "sMEmbTp",
					"다태아구분", errBean[1]);
		}
		// 재료및약제 품목구분이 있으면 코드 체크 후 해당 품목인 경우 물리치료일수 체크
		if (!(CEcom.isBlank(field.MAT_DRUG_ITM_TP1))) {
			checkItemFromList(field.MAT_DRUG_ITM_TP1, 1,
					"sMatDrugItmTp", "재료및약제(품목구분)", errBean[1]);

			// When the item kind is in MAT_DRUG_ITM_TP_ARR, the physical-therapy day count is
			// checked again under key 51, which uses the same rule as key 50.
			if (CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR,
					field.MAT_DRUG_ITM_TP1)) {
				checkItem(51, field.PHYS_TRET_DT_CNT1,
						"물리치료일수", errBean[1]);
			}
		}
		// The message for the total-amount check depends on the header's form version.
		CEcom.checkBlankNumber(field.RPE_TAMT1,
				CEcom.getMsgYpayTamt(this.version), errBean[1]);
		checkItem(8, field.SPART_BR_AMT1,
				"본인일부부담금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		// 진찰료총액
		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1,
				CEcom.getMsgDiagTamt(this), errBean[1]);
		// Key 147 accepts blank and otherwise requires a number.
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1,
				"건강보험(의료급여)100/100본인부담금총액", errBean[1]);
		// 보훈(필수항목은 아니지만 체크필요)
		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1,
				"보훈 본인일부부담금", errBean[1]);
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, errBean[1]);
	}

	/**
	 * Field checks on the current diagnosis row. It also collects per-statement values: the
	 * primary diagnosis code, license pairs, related-symptom data and a count used later in
	 * examSpec5.
	 */
	public void examDetail2() {
		// 청구번호 체크
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0,
				6, errBean[2]);
		// 명세서 일련번호 체크
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		// 상병분류구분 코드 체크(필수항목)
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp",
				"상병분류구분", errBean[2]);

		// Type "1" marks the primary diagnosis. Its code is kept in mainSickKiho for
		// checkCode15_07Error, which runs after the statement's special descriptions.
		if (field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT1,
					CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
					mainSickKiho,
					errBean[2]);
		}

		// 면허종류, 면허번호 list에 추가(나중에 공백 체크)
		if (field.SICK_DIV_TP2.equals("1")) {
			// The license kind and number are only collected here, together with the row's line
			// number, so examSpec2 can test them for blanks once all diagnosis rows are read.
			lcsInfoList.add(new String[] { field.LCS_CL2, field.LCS_NO2,
					errBean[2].getRecLnNo() });
		}

		// 진료과목이 치과(2)인 경우만 치식구분 체크
		if (field.DIAG_SBJT1.equals("2")) {
			checkItem(53, field.DT_FOR_TP_RUP2, "치식구분 우상",
					errBean[2]);
			checkItem(54, field.DT_FOR_TP_LUP2, "치식구분 좌상",
					errBean[2]);
			checkItem(55, field.DT_FOR_TP_RLW2, "치식구분 우하",
					errBean[2]);
			checkItem(56, field.DT_FOR_TP_LLW2, "치식구분 좌하",
					errBean[2]);
		}

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT1,
				field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT1,
				minRecuFrDt,
				field.IPAT_DD_CNT1, errBean[2]);

		CEcom.checkCode06_03Error(dmd.nYoyangKihoType, nFormCd,
				field.DIAG_SBJT1, errBean[2]);

		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1,
				field.THIS_MM_RECU_FR_DT1, this);

		// Counts matching diagnosis rows into nCnrBrnRateIntrtCdCnt, which checkCode10_10Error
		// reads in examSpec5.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	/**
	 * Field checks on the current treatment row. It also adds the row's amount to the CT, MRI or
	 * PET total that examSpec3 passes to checkCode60_04Error.
	 */
	public void examDetail3() {
		// 청구번호 체크
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0,
				6, errBean[3]);
		// 명세서 일련번호 체크
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		// 항번호 체크
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호",
				errBean[3]);
		// 목 번호
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		// 줄번호
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		// 진료내역 코드구분
		checkItemFromList(field.CD_TP3, 3, "cdTp",
				"진료내역 코드구분", errBean[3]);
		// 코드
		checkItem(38, field.CODE3, "코드", errBean[3]);
		// 단가
		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		// CT,MRI,PET 금액 합산
		if (field.HANG_NO3.equals("S ")) {
			// The hang number is compared with "S " including the trailing space, because the
			// two-byte column is taken as is. Mok "01", "02" and "03" add AMT3 to totSpcCtAmt,
			// totSpcMriAmt and totSpcPetAmt respectively.
			if ("01".equals(field.MOK_NO3)) {
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			} else if ("02".equals(field.MOK_NO3)) {
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			} else if ("03".equals(field.MOK_NO3)) {
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
			}
		}
		// 일투 및 인정횟수
		checkItem(57, field.DD_MDQTY_MDC_CNT3,
				"일투(1일투여량,투여횟수), 인정횟수", errBean[3]);
		// 총투 및 인정횟수
		checkItem(58, field.TOT_MDQTY_MDC_CNT3,
				"총투(총투여량,투여횟수),인정횟수", errBean[3]);
		// 금액(필수항목)
		checkItem(42, field.AMT3, "금액", errBean[3]);
	}

	/**
	 * 처방내역에 대해 필수 항목을 명세서번호에 따라 체크한다.
	 */
	public void examDetail4() {
		// 청구번호 필수 체크
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0,
				6, errBean[4]);
		// 명세서일련번호 필수 체크
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// 처방전발급번호 필수 체크
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호",
				errBean[4]);
		// 처방일수 필수 체크
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
		// 줄번호 필수 체크
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		// 코드구분 체크
		checkItemFromList(field.CD_TP4, 4, "cdTp",
				"처방내역 코드구분", errBean[4]);
		// 코드 체크
		checkItem(38, field.CODE4, "코드", errBean[4]);
		// 1회 투약량
		checkItem(59, field.ONE_MDQTY4, "1회 투약량",
				errBean[4]);
		// 1일 투여횟수
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수",
				errBean[4]);
		// 총투약일수 필수 체크
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수",
				errBean[4]);
	}

	/**
	 * 특정내역에 대한 필수 항목 체크 메소드
	 */
	public void examDetail5() {
		// 청구번호 필수 체크
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0,
				6, errBean[5]);
		// 명세서일련번호 필수 체크
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		// 발생단위구분 코드체크
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp",
				"발생단위구분", errBean[5]);
		// 발생단위구분이 3, 4인 경우 처방전발급번호 체크
		if (field.OCUR_UN_TP5.equals("3")
				|| field.OCUR_UN_TP5.equals("4")) {
			// Key 64 requires a non-blank value whose first 8 characters form a date and whose
			// remainder is numeric.
			checkItem(64, field.PRSCP_GRANT_NO5,
					"특정내역 처방전발급번호", errBean[5]);
		}
		// 줄번호 체크
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		// 특정내역구분 필수 체크
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
		// 특정내역 목록 설정
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,
				field.SPC_DESC5, this);
		// The description is first added to the statement's list, then validated, then recorded by
		// line and type, in that order.
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);

		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5,
				field.SPC_DESC5, this);

		// Combines the general row's amounts with this description, so nFluCount is up to date
		// when examSpec5's statement checks read it.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
	}

	/**
	 * Inner Item에 대한 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examInner1() {
		// 명세서일련번호 순서
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1,
				"" + chkSpecNoCnt,
				"명세서일련번호 순서 오류",
				errBean[1]);
		// Branch 508 compares SPEC_NO1 with chkSpecNoCnt. With chkSpecNoCnt 2 and a serial of
		// 00003 it records the order error and returns -1, which stops the run.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 청구번호별 입원/외래 서식이 섞여 있는지 체크
		if (iPatOrOpat == 0) {
			// The first statement of a claim fixes the expected kind. H050 or H054 gives 1, H051
			// or H055 gives 2, anything else gives -1. A later statement of the same claim whose
			// kind differs, such as H050 then H051, is recorded but does not stop the run.
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
			errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
			errBean[1].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[1], -1);
		}

		CEcom.checkCode50_51$52Error(iPatOrOpatFlag, field.THIS_MM_RECU_FR_DT1,
				CEcom.parseInt(field.MDC_DD_CNT1), CEcom.parseInt(field.IPAT_DD_CNT1),
				CEcom.parseInt(field.YPAY_DD_CNT1), errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				CEcom.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				errBean[1]);

		CEcom.checkCode78_07Error(dmd.insurerCd, 
				field.MAID_CL1, 
				nForm,
				dmd.nYoyangKihoType,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				field.OFNJ_ETC_TP1,
				errBean[1]);
		
		CEcom.checkCode78_08Error(dmd.insurerCd, 
				field.MAID_CL1, 
				nForm,
				errBean[1]);
		
		CEcom.checkCode78_09Error(dmd.insurerCd,
				field.MAID_CL1, 
				dmd.nYoyangKihoType,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				errBean[1]);

		// 의료급여 외래인 경우 본인일부부담금 청구 여부 체크
		if ((yPayOrMaidFlag == 2) && (iPatOrOpatFlag == 2)) {
			// For medical-aid outpatient statements, any partial copayment above zero is recorded
			// as an error, with the amount placed in the message.
			if (CEcom.parseInt(field.SPART_BR_AMT1) > 0) {
				errBean[1]
						.setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
				errBean[1].setErrTxt(CExamMsgList.getErrText(
						785, ""
								+ field.SPART_BR_AMT1));
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		return 0;
	}

	/**
	 * Inner Item(상병내역)에 대한 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examInner2() {
		// 주상병 체크
		errChk = checkTwoItemsCompare(523,
				field.SICK_DIV_TP2, "" + sSickDivTpCnt,
				"상병내역(주상병) 부재오류", errBean[1]);
		// 명세서 일련번호 순서 체크
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, ""
				+ chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		// The primary-diagnosis check only records errors into errBean[1]. The return value
		// depends on the serial-order check, which reports to errBean[2].
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Inner Item(진료내역)에 대한 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examInner3() {
		// 항번호 목번호 연결 체크
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList,
				errBean[3]);
		// 줄번호 순서
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, ""
				+ chkRowNoCnt3, "줄번호 순서 오류", errBean[3]);
		// Branch 524 compares LINE_NO3 with chkRowNoCnt3. Rows 0001 and 0002 pass, while 0001
		// followed by 0003 records an error (expected 2, found 3) and stops the run.
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Inner Item(처방내역)에 대한 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examInner4() {
		return 0;
	}

	/**
	 * Inner Item(특정내역)에 대한 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examInner5() {
		return 0;
	}

	/**
	 * 문서간 중복항목 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examCross1() {
		// 청구서와 명세서의 청구번호 연결 오류
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO,
				field.DMD_NO1,
				"청구번호 연결오류",
				errBean[1]);
		// A statement whose claim number differs from the current header stops the run.
		if (checkingErr(errChk)) {
			return -1;
		}

		// minRecuFrDt is updated from this statement's care start date through
		// CEcom.getMinYoyangFrDate. Many later checks and examSpec5 read it.
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);

		// 청구서, 명세서의 요양급여/의료급여 구분 비교
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "",
				yPayOrMaidFlag + "",
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// 청구서 진료구분 체크
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "7",
				"청구서 진료구분 명세서 서식불일치", errBean[1]);
		// The header's care kind must equal "7" for these statements; otherwise the run stops.
		if (checkingErr(errChk)) {
			return -1;
		}

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1,
				field.DMD_TP_CD1, field.THIS_MM_RECU_FR_DT1, errBean[1]);

		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,
				field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd,
				field.THIS_MM_RECU_FR_DT1, errBean[1]);

		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1, field.THIS_MM_RECU_FR_DT1, dmd.insurerCd, errBean[1]);

		CEcom.checkCode16_09$10Error(nFormCd, "",
				minRecuFrDt,
				dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode26_07$08Error(nFormCd, "", // 청구서 내원경로
				iPatOrOpatFlag // 입원 외래 구분 
				, field.IPAT_DD_CNT1 // 입원일수 
				, field.THIS_MM_RECU_FR_DT1 // 당월요양 개시일자
				, field.OFNJ_ETC_TP1 // 공상등 구분
				, errBean[1]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList,
				errBean[1]);

		// The date-dependent check is skipped when the care start date is blank; checkItem key 36
		// reports the missing date.
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT1)) {
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd,
					field.THIS_MM_RECU_FR_DT1, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[1]);
		}
		
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1,
				field.THIS_MM_RECU_FR_DT1, this, errBean[1]);

		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SPART_BR_AMT1), 
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), 
				errBean[1]);
		
		return 0;
	}

	/**
	 * 처방전발급내용체크
	 * 
	 * @return 에러발생여부
	 */
	public int examCross4() {
		// Checks the prescription issue number against the care start date and form code,
		// recording into errBean[4].
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_RECU_FR_DT1,
				field.PRSCP_GRANT_NO4, errBean[4]);

		return 0;
	}

	/**
	 * 특정내역 교차 점검 메쏘드
	 * 
	 * @return 에러발생여부
	 */
	public int examCross5() {
		// 특정내역코드 유효성 체크
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5,
				dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				field.OFNJ_ETC_TP1, errBean[5]);

		return 0;
	}

	/**
	 * progress Bar 를 set 시켜주기 위한 메쏘드
	 * 
	 * @param addSize
	 *            추가되어진 사이즈(바이트 기준)
	 */
	public void setProgress(int addSize) {
		// The rate is workSize / totSize * 100, truncated to an int. For example, 250 of 1000
		// bytes gives 25. workSize also grows by osType for each line read elsewhere.
		workSize += addSize;
		ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100d));
		ctl.setExamForm();
	}

	/**
	 * 에러상태 값이 있으면 치명적 오류로 인식하여 이후 작업을 중지 시키는 메쏘드
	 * 
	 * @param errIndex
	 *            에러상태 값
	 * @return 에러상태 여부
	 */
	public boolean checkingErr(int errIndex) {

		// A non-zero status sets fatalErr. A user stop also returns true but leaves fatalErr
		// alone, so exam can tell the two cases apart.
		boolean retnValue = false;

		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return ((retnValue) || (getExamBreak())) ? true : false;

	}

	/**
	 * Runs after a clean finish, for the five detail files only. Any line still held or unread
	 * there never matched a claim header and is reported.
	 */
	public void restData() throws IOException {
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	/**
	 * Records one error per remaining line, carrying the whole line text and its line number, and
	 * reads on until the file is exhausted. Each reported line also advances the progress bar.
	 */
	public void insertRestData(int el) throws UnsupportedEncodingException {

		if (fInfos[el].strLine != null) {

			while (fInfos[el].strLine != null) {
				errBean[el].setErrCmmt("SAM파일 미처리 데이터 존재");

				fInfos[el].byteLine = fInfos[el].strLine.getBytes("8859_1");

				errBean[el]
						.setErrTxt("미처리 데이터가 존재합니다.["
								+ CEcom.arrCp(fInfos[el].byteLine, 0,
										fInfos[el].byteLine.length) + "]");

				errBean[el].setRecLnNo(fInfos[el].rowCnt + "");

				CEcom.insertDocErr(errBean[el], -1);

				setProgress(fInfos[el].byteLine.length);

				fInfos[el].strLine = samDao.getLine(el);

				if (fInfos[el].strLine != null) {
					// The line number is advanced before the next error is recorded, so each
					// record cites its own line.
					errBean[el].setRecLnNo((++fInfos[el].rowCnt) + "");
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 값을 변경할 수 있는 String을 받아 Code List 에서 Error 상태를 판별하는 메쏘드 파라미터로 넘겨진 값은
	 * 그대로 유지한다.
	 * 
	 * @param itemStr
	 *            판별 값
	 * @param mapSeparator
	 *            Code List type 값
	 * @param subSeparator
	 *            Sub Code List type 값
	 * @param errMsgCode
	 *            에러메세지 Type
	 * @param errBean
	 *            에러정보 저장 Entity
	 */
	public void checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Passes through to CEcom.checkItemFromList unchanged. mapSeparator and subSeparator
		// select the code list to check itemStr against.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode,
				errBean);
	}

	/**
	 * 에러 상태를 체크여부를 결정하는 메소드
	 * 
	 * @param itemKey
	 *            판단 Type
	 * @param itemStr
	 *            판별할 Row Data에서 추출한 String
	 * @param errMsg
	 *            문서 항목의 이름
	 * @param errBean
	 *            에러정보 저장 Entity
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg,
			DocErrBean errBean) {
		// The message starts as the given item name. Some branches replace it with a medical-aid
		// or outpatient name before it is combined with the error suffix.
		String errMsgCode = errMsg;

		// itemKey selects the rule. Each branch records at most one error through insertDocErr and
		// never returns a status, so callers cannot stop on these checks.
		switch (itemKey) {
		case 7:
		case 8:
		case 10:
		case 23:
		case 30:
		case 31:
		case 39:
		case 42:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
			// 필수 숫자 항목
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 22:
			// 의료급여인 경우만 필수 숫자 항목
			if (yPayOrMaidFlag == 2) {
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;
		case 26:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Missing values under key 26 and key 28 are passed to insertDocErr with 0 instead
				// of -1.
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 27:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					// For medical-aid statements the error is reported under the head-of-household
					// name instead of the given name.
					errMsgCode = "세대주성명";
				}

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "보장시설기호";
				}

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 29:
		case 38:
		case 44:
		case 46:
			// 필수 항목
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 32:

			// For outpatient statements the day count is reported as the visit count.
			if (iPatOrOpatFlag == 2) {
				errMsgCode = "방문횟수";
			}

			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 36:
			// 필수 날짜 항목
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 37:
			// 줄번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				// A line number must parse to more than zero. For example, "0000" is recorded as
				// an error.
				if (CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 47:
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관";
			}

			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				// The institution code must be exactly 8 characters after trimming. For
				// medical-aid statements the error names the medical-aid institution instead.
				if ((itemStr.trim().length() != 8)) { // 해당 아이템이
														// 8자리 고정
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 48:
			// 외래인 경우만 숫자 체크
			if (iPatOrOpatFlag == 2) {
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}

			break;
		case 49:
		case 50:
		case 51:
		case 69:
		case 147:
			// 값이 있을 때만 숫자 체크
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 53:
		case 54:
		case 55:
		case 56:
			// 치식구분
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkDentalTypeErr(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 64:
			// 처방전발급번호(앞 8자리 날짜 + 숫자)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!(CEcom.checkDateType(itemStr.substring(0, 8))
						&& CEcom.checkNumberType(itemStr.substring(8)))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		default:
			// A key with no branch is only logged at debug level; nothing is recorded.
			LOGGER.debug("잘못된 key 값:" + itemKey);
			break;
		}
	}

	/**
	 * 두 항목을 비교하여 정해진 Type 값에 따라 오류를 판별하는 메쏘드
	 * 
	 * @param itemKey
	 *            판단 Type
	 * @param itemStr
	 *            판별할 첫번째 Row Data에서 추출한 String
	 * @param itemStr2
	 *            판별할 두번째 Row Data에서 추출한 String
	 * @param errMsgCode
	 *            문서 항목의 이름
	 * @param errBean
	 *            에러정보 저장 Entity
	 * @return 에러발생여부
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr,
			String itemStr2, String errMsgCode, DocErrBean errBean) {
		// This local variable hides the inherited errChk field, so only the caller's assignment of
		// the returned value changes the field.
		int errChk = 0;

		switch (itemKey) {
		case 507:
			// 청구번호 연결
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 508:
			// 명세서일련번호 순서
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1)
						&& (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				// Otherwise the serial must equal the expected count. For example, expected 4 and
				// found 00005 records the error.
				if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr))
						&& (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;

		case 511:
			// 청구서, 명세서 건수
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean is used that carries only the claim number from errBean[0], so the
				// count error is not tagged with a file name or line.
				DocErrBean errBeanTemp = new DocErrBean();
				errBeanTemp.setDmdNo(errBean.getDmdNo());
				errBeanTemp.setErrCmmt(errMsgCode);
				errBeanTemp.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(errBeanTemp, -1);
				errChk = -1;
			}
			break;

		case 513:

			// 다음 청구서의 청구번호 중복 유무 체크

			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2
						+ "]");

				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 523:
			// 주상병
			int codeNum;
			// Runs only for the first diagnosis row of a statement. CEcom.chkSickDivTp returning
			// -1 means no primary diagnosis; any other negative value means two or more.
			if (CEcom.parseInt(itemStr2) == 1) {
				if ((codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2))) < 0) {
					if (codeNum == -1) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					} else {
						errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;

		case 524:
			// 줄번호 순서
			if (itemStr2.equals("1")) {
				// Same rule as the serial check, but using CEcom.parseInt and a message built from
				// the current hang and mok numbers with the expected and found line numbers.
				if ((CEcom.parseInt(itemStr) != 1)
						&& (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524
							, field.HANG_NO3, field.MOK_NO3
							, itemStr2
							, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr))
						&& (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524
							, field.HANG_NO3, field.MOK_NO3
							, itemStr2
							, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;

		case 525:

			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 ["
						+ itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		// The message wording depends on the header's flag: 1 names the header as health
		// insurance, anything else as medical aid. This branch never sets the returned status.
		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// 청구서가 요양급여이면 1
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				} else {
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
				}
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}
		return errChk;
	}

	/**
	 * 현재 점검하고 있는 청구서와 명세서들의 총 금액을 비교 점검한다.
	 * 
	 * @return 에러발생여부
	 */
	public int checkPayExam() {

		// Passes pairs of header totals and this class's accumulated statement totals, together
		// with the form code "086". Mismatches are recorded into errBean[0] inside
		// CEcom.checkTotalPay.
		CEcom
				.checkTotalPay("086",
						this,
						dmd.totSptAmt,
						totSptAmt,
						dmd.totRpeTAmt,
						totRpeTAmt,
						dmd.totSpartBrAmt,
						totSpartBrAmt,
						dmd.totSbrdnMxamtEcAmt,
						totSbrdnMxamtEcAmt,
						dmd.totDmdAmt,
						totDmdAmt
						,dmd.totHndpMeAmt
						,totHndpMeAmt
						,dmd.totDiagAmt
						,totDiagTAmt
						,dmd.totPvaDmdAmt
						,totPvaDmdAmt // 보훈 총 청구액
						,dmd.totHinsuHndrdHndrdSpartTamt
						,totHinsuHndrdHndrdSpartTamt
						,dmd.totPvaSpartBrAmt
						,totPvaSpartBrAmt // 보훈 총 본인일부 부담금
						,errBean[0]);

		return 0;
	}

	/**
	 * 서식번호에 따라 내원 정보(입원/외래)를 반환하는 메소드
	 * 
	 * @param itemStr
	 *            서식번호
	 * @return 내원정보(1 : 입원, 2 : 외래, -1 : 그 외)
	 */
	public int getIpatOrOpat(String itemStr) {
		// Feeds only examInner1's test for mixed inpatient and outpatient statements in one claim;
		// it is separate from the list-based iPatOrOpatFlag that setFlag computes.
		int retnValue = -1;

		if (itemStr.equals("H050") || itemStr.equals("H054")) {
			retnValue = 1;
		} else if (itemStr.equals("H051") || itemStr.equals("H055")) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * 명세서마다 바뀌는 플래그 변수(의료급여/요양급여, 내원형태(입원, 외래)를 set 하도록 하는 메소드
	 */
	public void setFlag() {

		// A form number in neither list leaves the flag 0, so checks that look for 1 or 2, such as
		// the medical-aid class check or the key 22 rule, do nothing.
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR,
				field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR,
				field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}
		
		// The derived form code, converted form, free-care code, target type and sex are rebuilt
		// for each statement from the general row and the header, and the later checks read them.
		nFormCd 	= CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm 		= CEcom.getCnvFormCd (nFormCd);		
		freeMaclCd 	= CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType 	= CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType 	= CEcom.getSexType(field.PAT_JNO1);
		
		// 청구서 서식 버전
		version = dmd.dField.DMD_FOM_VER;

		// 진찰료총액 메세지 코드
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, 
											 field.OFNJ_ETC_TP1,
											 nFormCd);
	}

	public boolean getExamBreak() {
		// Reads the static stop flag on every call, so a stop request takes effect at the next
		// loop test or checkingErr call.
		return CExamController.examBreak;
	}

}
