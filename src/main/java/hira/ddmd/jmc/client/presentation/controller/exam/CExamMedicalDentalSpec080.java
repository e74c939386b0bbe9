/*
 * Checks one claim SAM file of fixed-width records for the form group labelled "080": the first
 * line is a claim header handed to CExamDemand080, and each later line is a statement record whose
 * byte 15 selects one of five record kinds, A to E. exam drives the run: readFiles opens the
 * single file through SamDAO, examDmd checks the header, and each later line goes through
 * examSpecFrmChoice. That method tracks statement boundaries by the serial number in bytes 10 to
 * 14 and dispatches to examSpec1 through examSpec5, which parse into the shared
 * MedicalDentalSpec080Field and then run cross, inner and detail checks that record findings in
 * errBean[0] through CEcom. Statement-wide checks run in examRelatedOneSpecSeqNo when the next
 * statement begins and once more for the last statement, after which claim-level counts and totals
 * are compared. Records of the other kinds are reported as errors unless a general (A) record of
 * the same statement came before them.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec080Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Holds the whole parse state for one run in instance fields, so an instance checks one file and
 * its counters and flags carry from line to line; the constructor prepares everything and exam
 * performs the run.
 */
public class CExamMedicalDentalSpec080 extends CExamBase {

	/**
	 * Used for the OS type of the file, for encoding and deletion failures, and for unknown keys
	 * passed to checkTwoItemsCompare.
	 */
	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec080.class);

	/* 파일명 받는 변수 */
	private String readFileName;

	/* 한번에 OPEN 할 파일 개수 */
	private static final int FILE_CNT = 1;

	/* 진료과(1) or 치과(2) */
	private int mdOrDtFlag;

	/**
	 * Checker for the claim header line; its dField values and totals are compared against every
	 * statement record and against the accumulated statement totals.
	 */
	private CExamDemand080 dmd;
	/**
	 * Single shared holder for the most recent record of each kind; fields ending in 1 to 5 keep
	 * the last A to E record, so later checks can still read the current statement's general
	 * record.
	 */
	private MedicalDentalSpec080Field field;

	/* 일반내역 처리 여부 */
	private boolean gnlProc;

	/* 상병내역 처리 여부 */
	private boolean sickProc;

	/* 상병분류 구분 처리 여부 */
	private boolean sickDivTpProc;

	/* 일반내역 줄번호 */
	private int gnlLineNo;

	/* 명세서 구분별 내역 */
	private final static char SPEC1 = 'A';
	/**
	 * byte 15 of each line is compared directly with these letters, so a line's record kind must
	 * be one of these single ASCII characters to avoid the default error branch.
	 */
	private final static char SPEC2 = 'B';
	private final static char SPEC3 = 'C';
	private final static char SPEC4 = 'D';
	private final static char SPEC5 = 'E';

	/**
	 * Per-statement counters returned by checkCode79_05Error and checkCode79_06Error for each care
	 * line and fed back on the next call; checkCode79Error reads them in examRelatedOneSpecSeqNo,
	 * and they are zeroed only after that call when a new statement starts.
	 */
	private int freeDgmMxDfamtCnt;
	private int vWclauseDgmMxDfamtCnt;

	/**
	 * Result returned by exam; it collects the file lists in readFiles and the document counts and
	 * claim numbers at the end of a run that was not stopped.
	 */
	private CExamResult rt;

	/* 상병상세 내역 구분을 체크하기 위한 이전 구분값 저장 */
	private String lastdescTp = null;

	/**
	 * Numeric sickness class of the previous line, set only after a B line and reset to 0 after
	 * any other kind, so checkDescTpSeq sees 0 when a sickness block starts.
	 */
	private int lastSickDiv;

	/**
	 * All setup happens here, so the controller's claim file name and the code lists are read once
	 * when the checker is created.
	 */
	public CExamMedicalDentalSpec080() {
		init();
	}

	/**
	 * 초기화
	 */
	public void init() {

		// A fresh CExamResult per init call keeps file lists and counts from mixing with those of
		// an earlier run.
		rt = new CExamResult();

		// The name is copied as it stands at construction; a later change to ctl.dmdFileName does
		// not affect this instance.
		readFileName = ctl.dmdFileName;

		dmd = new CExamDemand080();
		field = new MedicalDentalSpec080Field();

		dmdNoList = new ArrayList<String>();

		// FILE_CNT is 1, so every array below has a single slot and the rest of the class only
		// uses index 0.
		fInfos = new CExamFileInfo[FILE_CNT];

		samDao = new SamDAO();

		// The shared code list is configured with these map numbers before any record is checked,
		// because checkItemFromList and the form and clause checks look codes up in it.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(180);
		codeList.setMappingCodeMap(107);

		errBean = new DocErrBean[FILE_CNT];

		// Each slot gets its own error bean and file info; errBean[0] is reused for every finding
		// and only its fields change between lines.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}

	}

	/**
	 * Opens the claim file for reading; it must run before any samDao.getLine call, which is why
	 * exam calls it first.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();

		fInfos[0].fileName = readFileName;
		// The file is looked up in the SAM directory reported by the DAO, and the same File object
		// is added to both result lists below.
		fInfos[0].f = samDao.getFile(dir, readFileName);

		File[] compressFiles = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			compressFiles[i] = fInfos[i].f;
			rt.compressFileList.add(compressFiles[i]);
		}

		// The OS type is derived from the file name and later added to workSize once per line read
		// in exam and in insertRestData.
		osType = samDao.getOSType(readFileName);

		LOGGER.debug("파일의 OS Type =" + osType);

		File[] files = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
			rt.examFileList.add(files[i]);
		}

		// Readers are created for all collected files at once; getLine(0) then reads from the
		// first and only one.
		samDao.createBufferedReader(files);
	}

	/**
	 * Key 0 refreshes every identifying field of the error bean from the claim header and current
	 * general record; key 1 only updates the record line number, keeping the statement identity
	 * set by the last key 0 call.
	 */
	public void setDocErrBean(int key) {

		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setNmSno(field.SPEC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// rowCnt counts statement lines after the header, so the line number written here is
			// the count at the moment of the call.
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setPatNm(field.PAT_NM1);
			errBean[0].setPatJno(field.PAT_JNO1);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;

		case 1:

			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			break;
		}

	}

	/**
	 * Splits a general (A) record by fixed byte offsets into field's "1" members; the offsets run
	 * contiguously from 0 to 288, and the length check runs last, so fields are filled even for a
	 * record that then fails it.
	 */
	public int setRowData1(byte[] data) {

		/* 청구번호 */
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);

		/* 명세서일련번호 */
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);

		/* 내역구분 */
		field.DESC_TP1 = CEcom.arrCp(data, 15, 1);

		/* 서식번호 */
		field.FOM_NO1 = CEcom.arrCp(data, 16, 4);

		/* 요양기관기호 */
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);

		/* 의료기관기호 */
		field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);

		/* 의료급여종별구분 */
		field.MAID_CL1 = CEcom.arrCp(data, 39, 1);

		/* 공비기타구분 */
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);

		/* 정액,정율구분 */
		field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);

		/* 청구구분 */
		field.DMD_TP_CD1 = CEcom.arrCp(data, 42, 1);

		/* 청구구분 접수번호 */
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 43, 7);

		/* 청구구분 명세서일련번호 */
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 50, 5);

		/* 청구구분 RS코드 */
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 55, 2);

		/* 청구구분 최초입원시작일자 */
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 57, 8);

		/* 보험자명 */
		field.ISUD_NM1 = CEcom.arrCp(data, 65, 20);

		/* 증번호 */
		field.DC_NO1 = CEcom.arrCp(data, 85, 20);

		/* 환자성명 */
		field.PAT_NM1 = CEcom.arrCp(data, 105, 20);

		/* 환자주민번호 */
		field.PAT_JNO1 = CEcom.arrCp(data, 125, 13);

		/* 요양급여일수 */
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 138, 3);

		/* 입원일수 */
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 141, 3);

		/* 진료일자(반복,1~31) */
		field.VST_DT1 = CEcom.arrCp(data, 144, 31);

		/* 입내원경로 */
		field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 175, 2);

		/* 진료결과 */
		field.DIAG_RSLT1 = CEcom.arrCp(data, 177, 1);

		/* 요양급여비용총액 */
		field.RPE_TAMT1 = CEcom.arrCp(data, 178, 10);

		/* 본인일부부담금 */
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 188, 10);

		/* 본인부담상한액초과금 */
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 198, 10);

		/* 청구액 */
		field.DMD_AMT1 = CEcom.arrCp(data, 208, 10);

		/* 전액본인부담금 */
		field.SPT_AMT1 = CEcom.arrCp(data, 218, 10);

		/* 장애인의료비 */
		field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);

		/* 선별급여 */
		field.SB_AMT1 = CEcom.arrCp(data, 238, 10);

		/* 진단용구 및 치료용 재료 구입비내역 총액 */
		field.DAMT_TAMT1 = CEcom.arrCp(data, 248, 10);

		/* 선택형실손보상금(S전산생성) */
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 258, 10);

		/* 약제상한차액총액 */
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 268, 10);

		// This member has no trailing 1 but is still read from the general record; it is later
		// passed to checkCode79Error.
		field.PAT_YPAY_TAMT = CEcom.arrCp(data, 278, 10);

		// Called only after the fields above are filled, so the error bean takes the new
		// statement's serial number and patient data instead of the previous statement's.
		setDocErrBean(0);

		/* 상태 표시에 명세서일련번호 설정 */
		ctl.statusBean.setNmSno(field.SPEC_NO1);

		// Each general record counts as one line in the status display, and the form is refreshed
		// so the user sees the current serial number.
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		ctl.setExamForm();

		// Index 0 of minSize and maxSize belongs to A records; setRowData2 to setRowData5 use
		// indexes 1 to 4 in the same way.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);

		return errChk;
	}

	/**
	 * Parses a sickness (B) record; the main-or-secondary class at byte 16 is the same byte
	 * examSpecFrmChoice already read to check the order of B lines.
	 */
	public int setRowData2(byte[] data) {

		/* 청구번호 */
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);

		/* 명세서일련번호 */
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);

		/* 내역구분 */
		field.DESC_TP2 = CEcom.arrCp(data, 15, 1);

		/* 상병분류구분 */
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);

		/* 상병기호 */
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 5);

		/* 진단과목 */
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);

		/* 내과세부전문과목 */
		field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 24, 2);

		/* 당월 요양개시일자 */
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 26, 8);

		/* 치식구분 우상 */
		field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 34, 8);

		/* 치식구분 좌상 */
		field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 42, 8);

		/* 치식구분 우하 */
		field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 50, 8);

		/* 치식구분 좌하 */
		field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 58, 8);

		// Non-zero means the record length is outside the allowed range, which the caller treats
		// as fatal for the file.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

		return errChk;
	}

	/**
	 * Parses a care (C) record; the code type, item and sub-item numbers read here drive the line
	 * number sequence and the special-amount totals in examDetail3.
	 */
	public int setRowData3(byte[] data) {

		/* 청구번호 */
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);

		/* 명세서일련번호 */
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);

		/* 내역구분 */
		field.DESC_TP3 = CEcom.arrCp(data, 15, 1);

		/* 항번호 */
		field.HANG_NO3 = CEcom.arrCp(data, 16, 2);

		/* 목번호 */
		field.MOK_NO3 = CEcom.arrCp(data, 18, 2);

		/* 줄번호 */
		field.LINE_NO3 = CEcom.arrCp(data, 20, 4);

		/* 코드구분(청구용) */
		field.CD_TP3 = CEcom.arrCp(data, 24, 1);

		/* 코드(청구용) */
		field.CODE3 = CEcom.arrCp(data, 25, 9);

		/* 단가 */
		field.UN_PRC3 = CEcom.arrCp(data, 34, 10);

		/* 1일 투약량,투약(실시)횟수 */
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);

		/* 총투여일수,실시횟수 */
		field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);

		/* 1회투약량 */
		field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 7);

		/* 금액 */
		field.AMT3 = CEcom.arrCp(data, 61, 10);

		/* 선별급여산정금액 */
		field.HL_PRC3 = CEcom.arrCp(data, 71, 10);

		/* 약제상한차액 */
		field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 81, 10);

		/* 변경일 */
		field.CHG_DAY3 = CEcom.arrCp(data, 91, 8);

		/* 치식구분 우상 */
		field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 99, 8);

		/* 치식구분 좌상 */
		field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 107, 8);

		/* 치식구분 우하 */
		field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 115, 8);

		/* 치식구분 좌하 */
		field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 123, 8);

		// The result goes back through examSpec3, where any non-zero value stops the file.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);

		return errChk;
	}

	/**
	 * Parses a prescription (D) record; the prescription number at bytes 16 to 28 is the same span
	 * examSpec4 compares to restart its line counter.
	 */
	public int setRowData4(byte[] data) {

		/* 청구번호 */
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);

		/* 명세서일련번호 */
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);

		/* 내역구분 */
		field.DESC_TP4 = CEcom.arrCp(data, 15, 1);

		/* 처방전발급번호 */
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);

		/* 처방일수 */
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);

		/* 반복조제횟수 */
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);

		/* 줄번호 */
		field.LINE_NO4 = CEcom.arrCp(data, 34, 4);

		/* 코드구분 */
		field.CD_TP4 = CEcom.arrCp(data, 38, 1);

		/* 코드(청구용) */
		field.CODE4 = CEcom.arrCp(data, 39, 9);

		/* 1회 투약량 */
		field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 7);

		/* 1일 투여횟수 */
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 55, 2);

		/* 총투약일수 */
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 57, 3);

		// Same length rule as the other kinds, with index 3 for D records.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);

		return errChk;
	}

	/**
	 * Parses a special (E) record, whose final text field has no fixed length and runs to the end
	 * of the line.
	 */
	public int setRowData5(byte[] data) {

		/* 청구번호 */
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);

		/* 명세서일련번호 */
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);

		/* 내역구분 */
		field.DESC_TP5 = CEcom.arrCp(data, 15, 1);

		/* 발생단위구분 */
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);

		/* 처방전발급번호 */
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);

		/* 줄번호 */
		field.LINE_NO5 = CEcom.arrCp(data, 30, 4);

		/* 특정내역구분 */
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);

		/* 특정내역 */
		if (data.length > field.lastPos[4]) {
			// Everything from lastPos[4] to the end of the record becomes the special text; for
			// example, with lastPos[4] at 39 and a 60-byte line, 21 bytes are copied.
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			// A record that ends at or before lastPos[4] gets empty text instead of a copy, so
			// later checks never see a null here.
			field.SPC_DESC5 = "";
		}

		// Checked after parsing, so a short record still leaves its parsed fields in place until
		// the next E record.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

		return errChk;
	}

	/**
	 * Runs the whole file check and always returns rt, even when the header fails, an exception is
	 * caught or the user stops the run.
	 */
	public CExamResult exam() {

		readFiles();

		setDocErrBean(0);

		/* 1라인 읽는다. */
		fInfos[0].strLine = samDao.getLine(0);
		// The first line read just above must be the claim header; examDmd parses it before any
		// statement line is read.
		try {
			/* 청구서 */
			errChk = examDmd();
			// A header error skips the statement loop entirely, but the mandatory-record and count
			// checks after it still see the failed errChk.
			if (checkingErr(errChk)) {
				// 데이터에 이상이 있으므로 명세서 점검을 하지 않는다.
			} else {
				/* 문서별 1라인 읽어들여서 점검 */
				while ((fInfos[0].strLine = samDao.getLine(0)) != null && getExamBreak() != true) {
					/* byte형 읽어 들임 */
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

					// The per-line OS type amount is held in workSize until the next setProgress
					// call adds the line length and reports the sum.
					workSize += osType;
					fInfos[0].rowCnt++;

					// Only the line number changes here; the statement identity in the bean stays
					// as set by the last general record.
					setDocErrBean(1);

					// A -1 from the dispatcher ends the loop at once, leaving the remaining lines
					// unread.
					errChk = examSpecFrmChoice();
					if (errChk == -1)
						break;
				}

				// Runs only when the loop ended without a fatal result; a false answer from
				// isMiddleBlankLine for the last line read is recorded and turns the run into an
				// error.
				if (errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
					CEcom.checkMiddleBlankLine(errBean[0]);
					// 원본데이터에 문제가 있으므로 오류로 처리한다.
					errChk = -1;
				}
			}

			// When the run was stopped, no final checks run and the errors already recorded for
			// the claim document are deleted instead.
			if (getExamBreak() != true) {

				// The last statement has no following statement to trigger the check in
				// examSpecFrmChoice, so its mandatory records are checked here.
				if (errChk != -1 && !checkMandatoryContentExamMethod()) { // 필수기재하지않음.
					// 원본데이터에 문제가 있으므로 오류로 처리한다.
					errChk = -1;
				}

				// Claim-level checks run only when no fatal error was seen; checkingErr also sets
				// fatalErr for a non-zero value.
				if (checkingErr(errChk)) {
					// 데이터에 이상이 있으므로 합계 점검을 하지 않는다.
				} else {
					/* 일반내역,상병내역에 대한 체크 */
					examRelatedOneSpecSeqNo();

					/*
					 * 청구서 단위 오류이므로 줄번호와 명세서일련번호를 비운다.
					 */
					errBean[0].setRecLnNo("");
					// Both fields are cleared so the claim-level errors that follow are not tied
					// to one statement or line.
					errBean[0].setNmSno("");

					// Compares the header's statement count and claim settings with the
					// accumulated total cost and claimed amounts.
					CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
							dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
							CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
							dmd.dField.DMD_TP, "", errBean[0]);

					CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
							dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
							CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt,
							CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

					/* 청구서 명세서 점검 */
					errChk = checkTwoItemsCompare(511, dmd.dField.CNT, ""
							+ specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);

					// The last-serial-number check runs only after the header count matched
					// specTotCnt, so a count mismatch is reported once and not twice;
					// field.SPEC_NO1 here is the serial number of the last general record read.
					if (!checkingErr(errChk)) {
						errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
					}

					/* 총액(합계) 점검 */
					checkPayExam();

					// 합계 초기화
					totSptAmt = 0;
					// Six running totals are zeroed after checkPayExam has compared them with the
					// header totals.
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt = 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
				}

				// Counts are stored even when the claim-level checks were skipped because of an
				// error, since this line sits outside that branch.
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);
				rt.dmdNoList.addAll(dmdNoList);

			} else {
				// A stopped run leaves no partial results: the document's error list is removed,
				// and an SQLException from that removal is caught below and logged.
				CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
			}

		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + e);
		} catch (SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
		} finally {
			// The reader is released on every path, including after a stop or a caught exception.
			samDao.dispose();
		}

		return rt;
	}

	/**
	 * 청구서 1건 대한 명세서 내역구분에 따른 점검 메서드
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpecFrmChoice() throws UnsupportedEncodingException {

		/**
		 * 내역구분이 16번째 바이트에 있으므로 명세서 line의 길이는 16이상이어야 한다.
		 */
		if (fInfos[0].strLine.length() < 16) {
			// A line shorter than 16 characters has no record kind byte, so it is reported with
			// its full text and the file stops.
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(fInfos[0].strLine);
			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}

		/* byte형 읽어 들임 */
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		/* 처음값이 아니라면 이전값과 현재 값이 다른지 체크한다 */
		if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			// A different serial number in bytes 10 to 14 means a new statement starts; the
			// previous statement's mandatory records are checked only if it had a general record,
			// because otherwise the missing-general error was already raised.
			if (gnlProc)
				checkMandatoryContentExamMethod();
			// Clearing the previous kind makes a B line that opens a new statement fail the blank
			// test below, because each statement must start with a general record.
			lastdescTp = "";
			lastSickDiv = 0;
			gnlProc = false;
		}

		// Kept as a one-character string because checkDescTpSeq and the stored previous kind work
		// with strings.
		String descTpStr = "" + (char) fInfos[0].byteLine[15];

		if (fInfos[0].byteLine[15] == SPEC2) {

			// A sickness line with no earlier line in the same statement is reported through the
			// mandatory check and stops the file; lastdescTp starts null and is set to "" at each
			// statement change.
			if (CEcom.isBlank(lastdescTp)) {

				checkMandatoryContentExamMethod();

				return -1;
			}

			// The sickness class is taken from byte 16, so a sickness line must be longer than
			// 16 bytes.
			if (fInfos[0].byteLine.length <= 16) {
				// Reported with the same message as a line under 16 characters, because byte 16
				// holds the sickness class.
				errBean[0].setErrCmmt("내역구분 오류");
				errBean[0].setErrTxt(fInfos[0].strLine);
				CEcom.insertDocErr(errBean[0], -1);

				return -1;
			}

			String sickDivTpStr = "" + (char) fInfos[0].byteLine[16];

			// The previous kind and class plus this line's kind and class decide whether the B
			// lines are in an allowed order; a failure records message 801 with the statement's
			// serial number and stops the file.
			if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
				errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
				errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
				CEcom.insertDocErr(errBean[0], -1);

				return -1;
			}

			/* 이전값 저장 */
			lastdescTp = descTpStr;

			// Parsed only after the order check passed, so it always comes from a line that was
			// accepted.
			lastSickDiv = CEcom.parseInt(sickDivTpStr);
		}
		/* 이전값 저장 descTp */
		else {
			/* 이전값 저장 */
			lastdescTp = descTpStr;
			// Any other kind resets the class, so a later B block is checked as a new start.
			lastSickDiv = 0;
		}

		/* 상병내역 다음의 첫 다른 내역에서 상병 관련 점검 */
		if (sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {

			// This block runs on the first non-B line after one or more B lines, before the
			// dispatch below, so the fields still describe the statement the B lines belonged to;
			// errors are recorded against the general record's line and the current line number is
			// restored afterwards.
			String lnNo = errBean[0].getRecLnNo();
			errBean[0].setRecLnNo("" + gnlLineNo);

			// sSickDivTpCnt holds how many main-class sickness lines examDetail2 counted in the
			// block that just ended; it is zeroed right after so the next block counts from 0.
			CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);

			sSickDivTpCnt = 0;
			sickDivTpProc = false;

			// These checks use minRecuFrDt, the earliest treatment start date that examSpec2
			// gathered from the block's sickness lines.
			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
					field.MAID_CL1, errBean[0]);

			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);

			CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
					errBean[0]);

			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd,
					errBean[0]);

			CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
					field.DMD_TP_CD1, errBean[0]);

			CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt,
					field.OFNJ_ETC_TP1, errBean[0]);

			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
					minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);

			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
					field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this,
					errBean[0]);

			CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);

			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), errBean[0]);

			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
					CEcom.parseLong(minRecuFrDt), errBean[0]);

			errBean[0].setRecLnNo(lnNo);
		}

		/* 명세서일련번호가 다르다면 리프레쉬 */
		if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			// The previous statement's state is still intact here: field holds its general record
			// and the counters hold its totals, so examRelatedOneSpecSeqNo below checks that
			// statement before initComField and the flag resets clear them for the new one.
			System.out.println("1");

			/* 일반내역,상병내역에 대한 체크 */
			examRelatedOneSpecSeqNo();

			// Zeroed after examRelatedOneSpecSeqNo has passed them to checkCode79Error, so each
			// statement counts its own care lines.
			freeDgmMxDfamtCnt = 0;
			vWclauseDgmMxDfamtCnt = 0;

			/* 공통 변수 초기화 */
			CEcom.initComField(this);

			/* 명세서 건수 체크 */
			specTotCnt++;
			// specTotCnt is compared with the header count at the end of the run; totSpecCnt is
			// stored in rt under its document key.
			totSpecCnt++;

			/* 일반,상병 프로세스 체크 초기화 */
			gnlProc = false;
			sickProc = false;

		}

		// byte 15 is promoted to int and compared with the letter constants; any other value ends
		// the file through the default branch.
		switch (fInfos[0].byteLine[15]) {
		/* 일반 */
		case SPEC1:
			/* 일반 처리 여부 */
			gnlProc = true;
			// A new general record clears the sickness flag, so the statement must again contain
			// at least one B line.
			sickProc = false;

			errChk = examSpec1();
			if (checkingErr(errChk)) {
				return -1;
			}

			break;

		/* 상병 */
		case SPEC2:
			/* 상병 처리 여부 */
			sickProc = true;
			// sickDivTpProc makes the next non-B line run the sickness-block checks near the top
			// of this method.
			sickDivTpProc = true;

			errChk = examSpec2();
			if (checkingErr(errChk)) {
				return -1;
			}

			break;
		/* 진료 */
		case SPEC3:

			errChk = examSpec3();
			if (checkingErr(errChk)) {
				return -1;
			}

			break;

		/* 처방 */
		case SPEC4:

			errChk = examSpec4();
			if (checkingErr(errChk)) {
				return -1;
			}

			break;

		/* 특정 */
		case SPEC5:

			errChk = examSpec5();
			if (checkingErr(errChk)) {
				return -1;
			}

			break;

		/* 그외 */
		default:

			// The offending byte is shown as a character and the line number is set explicitly
			// before the error is stored.
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt("" + (char) (fInfos[0].byteLine[15]));
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);

			CEcom.insertDocErr(errBean[0], -1);
			return -1;

		}

		return 0;
	}

	/**
	 * Stops reading and shows the check as complete: the reader is released, progress is set to
	 * 100, and the form and result views are refreshed.
	 */
	public void stopRiskType() {

		samDao.dispose();

		ctl.statusBean.setRate(100);
		ctl.setExamForm();
		ctl.examResult();

	}

	/**
	 * 해당 명세서 하위 내역(일반, 상병) 필수기재 여부 점검 메서드
	 * 
	 * @return boolean True : 필수기재됨. False : 필수기재안됨.
	 */
	public boolean checkMandatoryContentExamMethod() {
		/* 명세서 하위 내역 필수 기재 점검 */
		/* 일반 필수기재 */
		if (!gnlProc) { // 명세서 오류
			// A missing general record also blanks the serial number and patient fields, because
			// they would otherwise show the previous statement's values.
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			errBean[0].setErrTxt("");
			errBean[0].setNmSno("");
			errBean[0].setPatNm("");
			errBean[0].setPatJno("");

			CEcom.insertDocErr(errBean[0], -1);

			return false;
		}
		/* 상병 필수기재 */
		if (!sickProc) {

			// The statement identity is kept here, since a general record of this statement was
			// already read.
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");

			CEcom.insertDocErr(errBean[0], -1);

			// Setting the flag records the missing-sickness error only once per statement; it
			// returns to false at the next general record or statement change.
			sickProc = true;

			return false;
		}

		return true;
	}

	/**
	 * 청구서 점검 메서드
	 * 
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examDmd() throws UnsupportedEncodingException {

		// Header bytes are taken in ISO-8859-1, which maps each character to one byte so the fixed
		// offsets in dmd.init match the file.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		setProgress(fInfos[0].byteLine.length);

		// dmd.init parses the header and dmd.exam checks it; a failure in either stops before the
		// claim number is added to dmdNoList.
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
		if (checkingErr(errChk))
			return -1;

		errChk = dmd.exam();
		if (checkingErr(errChk))
			return -1;

		/* 전체 청구번호 리스트에 추가 */
		dmdNoList.add(dmd.dField.DMD_NO);

		// Zero tells exam that the statement loop may run.
		return 0;
	}

	/**
	 * 일반내역 점검 메서드
	 * 
	 * @return int
	 */
	public int examSpec1() {

		// The general record is parsed first because setFlag, the cross and inner checks and the
		// totals below all read field's "1" members.
		errChk = setRowData1(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

		/* 명세서 형태에 따라 flag setting */
		setFlag();

		// examCross1 uses mdOrDtFlag and yPayOrMaidFlag, so setFlag has to run before it.
		errChk = examCross1();
		if (checkingErr(errChk))
			return -1;

		// A serial-number order error from examInner1 stops the file before the detail checks and
		// the totals.
		errChk = examInner1();
		if (checkingErr(errChk))
			return -1;

		examDetail();

		/* 일반내역 줄번호 */
		gnlLineNo = fInfos[0].rowCnt;

		/* 금액 합계 누적 */
		totSptAmt += CEcom.parseLong(field.SPT_AMT1);
		// Totals grow only for general records that passed the parse and the cross and inner
		// checks; checkPayExam later compares them with the header totals.
		totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
		totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
		totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
		totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
		totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
		totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

		setProgress(fInfos[0].byteLine.length);
		// Incremented after examInner1 compared the serial number with the old count, so the n-th
		// general record must carry serial number n; for example, with the count at 3, serial
		// 00003 passes and 00004 fails.
		chkSpecNoCnt++;
		return 0;
	}

	/**
	 * 상병내역 점검 메서드
	 * 
	 * @return int
	 */
	public int examSpec2() {

		// Only the general-record part can fail here, because examSpecFrmChoice set sickProc to
		// true just before this call.
		if (!checkMandatoryContentExamMethod()) // 필수기재하지않음.
			return -1;

		errChk = setRowData2(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

		// The sickness record must carry the same claim and serial numbers as the last general
		// record; any difference is reported as a missing sickness record and stops the file.
		if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {

			// Keeps the earliest treatment start date seen in this statement's sickness lines; the
			// statement-wide checks read it later.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

			errChk = examInner2();
			if (checkingErr(errChk))
				return -1;

			examDetail2();

			/* 요양개시일자 최소/최대일자 setting */
			setMinOrMaxYoyangDt(180, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1,
					field.VST_DT1);

			setProgress(fInfos[0].byteLine.length);
			return 0;
		}
		/* 일반내역과 청구번호, 명세서일련번호가 다르면 명세서 오류임. */
		else {

			errBean[0].setErrCmmt("상병내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(554));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}
	}

	/**
	 * 진료내역 점검 메서드
	 * 
	 * @return int
	 */
	public int examSpec3() {

		// The call is made for the errors it records; its result does not stop this record's
		// checks.
		if (!checkMandatoryContentExamMethod()) { // 필수기재하지않음.

		}

		/* 명세서가 다르면 줄번호 카운트 초기화, 같은 경우 증가 */
		if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
			// Compared before setRowData3 overwrites the previous care line's numbers: if the
			// first 15 bytes name another claim or statement, the expected line number restarts at
			// 1, otherwise it rises by one per care line.
			chkRowNoCnt3 = 1;
		} else {
			chkRowNoCnt3++;
		}

		errChk = setRowData3(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

		// A care line whose claim or serial number differs from the last general record is
		// reported as a missing care record and stops the file.
		if (field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {
			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;

			examDetail3();

			setProgress(fInfos[0].byteLine.length);
			return 0;
		}
		/* 일반내역과 청구번호, 명세서일련번호가 다르면 명세서 오류임. */
		else {

			errBean[0].setErrCmmt("진료내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(555));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}
	}

	/**
	 * 처방내역 점검 메서드
	 * 
	 * @return int
	 */
	public int examSpec4() {

		// As in examSpec3, the mandatory check records errors but its result does not stop this
		// record's checks.
		if (!checkMandatoryContentExamMethod()) { // 필수기재하지않음.
		}
		/* 명세서나 처방전발급번호가 다르면 줄번호 카운트 초기화, 같은 경우 증가 */
		if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
			// A new claim and statement restarts the expected line number at 1.
			chkRowNoCnt4 = 1;
		} else {
			// Within one statement the count also restarts when the prescription number changes;
			// for example, two lines under one prescription and then a line under another give 1,
			// 2, 1.
			if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {
				chkRowNoCnt4++;
			} else {
				chkRowNoCnt4 = 1;
			}
		}

		errChk = setRowData4(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

		// A prescription line must belong to the current general record's claim and statement,
		// otherwise a missing prescription record is reported and the file stops.
		if (field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1)) {

			errChk = examCross4();
			if (checkingErr(errChk))
				return -1;

			errChk = examInner4();
			if (checkingErr(errChk))
				return -1;

			examDetail4();

			setProgress(fInfos[0].byteLine.length);

			/* 처방전 발급번호별 건수 계산 */
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

			// The per-prescription count was updated just above and is passed as mprscCnt to the
			// statement-wide checks in examRelatedOneSpecSeqNo.
			return 0;
		}
		/* 일반내역과 청구번호, 명세서일련번호가 다르면 명세서 오류임. */
		else {

			errBean[0].setErrCmmt("처방내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(557));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}
	}

	/**
	 * Checks a special (E) record in the same parse, match and check sequence as the other kinds;
	 * its mismatch error uses message 558.
	 */
	public int examSpec5() {

		if (!checkMandatoryContentExamMethod()) { // 필수기재하지않음.
		}

		// The parse fills SPC_DESC5 from the variable tail, which examCross5 and examDetail5 both
		// read.
		errChk = setRowData5(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

		// The record must match the claim and serial numbers of the last general record.
		if (field.DMD_NO5.equals(field.DMD_NO1) && field.SPEC_NO5.equals(field.SPEC_NO1)) {

			errChk = examCross5();
			if (checkingErr(errChk))
				return -1;

			examDetail5();

			setProgress(fInfos[0].byteLine.length);
			return 0;
		}

		/* 일반내역과 청구번호, 명세서일련번호가 다르면 명세서 오류임. */
		else {

			errBean[0].setErrCmmt("특정내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(558));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}
	}

	/**
	 * 일반내역 점검
	 */
	public void examDetail() {

		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);

		/* 서식번호 */
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

		/* 요양기관 기호 또는 의료급여 기관기호 */
		CEcom.checkBlankLength(
				field.YOYANG_KIHO1,
				CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"),
				8,
				errBean[0]);

		/* 의료기관기호 */
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
		// Checks the insured person data against the patient number from the same general record.
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);

		/* 의료급여종별구분 */
		if (yPayOrMaidFlag == 2) {
			// The medical aid class is checked only for forms that setFlag put in the medical aid
			// list, value 2.
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
		}

		/* 요양급여 외래인 경우 정액,정율구분 점검 */
		if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2
				&& !CEcom.isBlank(field.FXRT_TP1)) {
			// Flag values 1 and 2 come from setFlag's form lists; a blank rate type is allowed and
			// skipped.
			checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
		}

		/* 정액, 정율구분(H120, H130 서식) */
		if (("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) && !CEcom.isBlank(field.FXRT_TP1)) {
			// For these two form numbers a non-blank rate type is checked against a separate list,
			// in addition to the check above when both conditions hold.
			checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분", errBean[0]);
		}

		/* 청구구분코드 */
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {

			// A blank claim type code skips this whole block, including the receipt number and RS
			// code checks.
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);

			// Codes 1, 2, 3 and 8 need a numeric receipt number and a valid serial number for the
			// referenced claim; other codes need neither.
			if (field.DMD_TP_CD1.equals("2")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			} else if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			} else if (field.DMD_TP_CD1.equals("3")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			} else if (field.DMD_TP_CD1.equals("8")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			}

			// Only code 1 also checks the RS code.
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
			}
		}

		/* 요양일수(일반내역에만 점검) */
		CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);

		/* 입원일수 */
		CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);

		/* 진료결과 */
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);

		/* 요양급여비용총액 */
		CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);

		/* 본인일부부담금 */
		CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);

		// A blank or zero excess amount is allowed; any other value must be numeric.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))
			CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);

		/* 청구액 */
		CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

		/* 의료급여 6,8종 또는 요양급여 공비 F일 때 장애인의료비 점검 */
		if (yPayOrMaidFlag == 2) {
			// The disability medical cost must be numeric for medical aid classes 6 and 8, or for
			// insurance forms whose public-cost type is F.
			if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
				CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
			}

		} else if (yPayOrMaidFlag == 1) {
			// equals is called on the field here, so this branch relies on OFNJ_ETC_TP1 having
			// been parsed by setRowData1.
			if (field.OFNJ_ETC_TP1.equals("F")) {
				CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
			}
		}
		/* 약제상한차액총액 */
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[0]);
	}

	/**
	 * 상병 점검 메서드
	 */
	public void examDetail2() {

		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);

		/* 상병분류구분 */
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

		/* 상병기호 */
		CEcom.checkCode04_04Error(
				nFormCd,
				field.YOYANG_KIHO1,
				"",
				field.SICK_DIV_KIHO2,
				field.THIS_MM_RECU_FR_DT2,
				minRecuFrDt,
				field.IPAT_DD_CNT1,
				errBean[0]);

		// A class of 1 marks the main sickness; its code is kept in mainSickKiho for
		// checkCode15_07Error when the statement ends.
		if (field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
					mainSickKiho, errBean[0]);
		}

		// A blank subject skips all subject checks; otherwise the list used depends on whether
		// setFlag classed the form as medical (1) or dental (2).
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			/* 진료과목 */
			if (mdOrDtFlag == 1) {
				CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
			}
			if (mdOrDtFlag == 2) {
				CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목",
						errBean[0]);
			}
			// The detailed subspecialty is checked only for subject 01 and only when it is filled
			// in.
			if (field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
				CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc",
						"내과세부전문과목", errBean[0]);
			}
		}

		/* 당월 요양개시일자 */
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			// The start date is optional here; only a non-blank value must be a valid date.
			CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
		}

		// The four tooth-position groups are checked only on dental forms.
		if (mdOrDtFlag == 2) {
			/* 치식구분(RUP) */
			CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);

			/* 치식구분(LUP) */
			CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);

			/* 치식구분(RLW) */
			CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);

			/* 치식구분(LLW) */
			CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
		}

		// Counts main-class sickness lines for checkCode04_12Error, which runs on the first non-B
		// line after the block.
		if (field.SICK_DIV_TP2.equals("1"))
			sSickDivTpCnt++;

		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
		// Each matching sickness raises nCnrBrnRateIntrtCdCnt, which checkCode10_10Error reads
		// when the statement ends.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	/**
	 * 진료 점검 메서드
	 */
	public void examDetail3() {

		/* 투여횟수 */
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);

		/* 항번호 */
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);

		/* 목번호 */
		CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);

		/* 줄번호 */
		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

		/* 코드구분(청구용) */
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);

		/* 코드(청구용) */
		CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);

		/* 단가 */
		CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);

		/* 1일 투약량, 투약(실시)횟수 */
		CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);

		/* 총투여일수, 실시횟수 */
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);

		/* 1회투약량 */
		CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);

		/* 금액 */
		CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

		/* 항번호 S의 목번호별 금액 합계 */
		if (field.HANG_NO3.equals("S ")) {
			// The item number is two bytes wide, so the value compared is S followed by a space;
			// sub-items 01, 02 and 03 feed three separate totals that checkCode60_04Error compares
			// with the total cost at the end of the statement.
			if ("01".equals(field.MOK_NO3)) {
				totSpcCtAmt += CEcom.parseLong(field.AMT3);

			} else if ("02".equals(field.MOK_NO3)) {
				totSpcMriAmt += CEcom.parseLong(field.AMT3);

			} else if ("03".equals(field.MOK_NO3)) {
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
			}
		}

		// Amounts of lines that isSpcMatSpec selects go into totSpcMatAmt, the fourth special
		// total given to checkCode60_04Error.
		if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3))
			totSpcMatAmt += CEcom.parseLong(field.AMT3);

		/* 약제상한차액 */
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT3, "약제상한차액", errBean[0]);

		/* 변경일 */
		CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);

		// On dental forms, tooth positions are checked only for care lines under item number 08.
		if (mdOrDtFlag == 2) {
			if ("08".equals(field.HANG_NO3)) {
				/* 치과 서식이고 항번호가 08인 경우 치식구분 점검 */
				CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
				CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
				CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
				CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
			}
		}

		// These calls store data from the care line on this checker for the statement-wide checks
		// in examRelatedOneSpecSeqNo.
		CEcom.setCheckCode13_04(field.CODE3, this);

		CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
	}

	/**
	 * 처방 점검 메서드
	 */
	public void examDetail4() {

		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);

		/* 처방전발급번호 */
		CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);

		/* 처방일수 */
		CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);

		/* 줄번호 */
		CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);

		/* 코드구분 */
		checkItemFromList(field.CD_TP4, 4, "cdTp",
				"처방내역 코드구분", errBean[0]);

		/* 코드(청구용) */
		CEcom.checkBlank(field.CODE4,
				"처방내역 코드", errBean[0], -1);

		/* 1회 투약량 */
		CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);

		/* 1일 투여횟수 */
		CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);

		/* 총투약일수 */
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
	}

	/**
	 * 특정 점검 메서드
	 */
	public void examDetail5() {

		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

		/* 발생단위구분 */
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

		/* 처방전발급번호 */
		if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
			CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);

		/* 줄번호 */
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);

		/* 특정내역구분 */
		CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
		// The special entries are stored before checkSpecDesc validates the text, so an entry with
		// invalid text is still stored.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		/* 특정내역 */
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);

		// Stored codes are later read by the statement-wide checks through the this reference.
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		// Amounts from the current statement's general record are passed together with the special
		// entry, so the general record must come before any E line of the statement.
		CEcom.setFluCount(
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1),
				field.OFNJ_ETC_TP1,
				dmd.insurerCd,
				field.SPC_DESC_TP5,
				field.SPC_DESC5,
				this);
	}

	/**
	 * 일반내역 단위 내적 점검
	 */
	public int examInner1() {
		// Compares the serial number with chkSpecNoCnt, which examSpec1 raises only after this
		// check; a mismatch stops the file.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""
				+ chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[0]);
		if (checkingErr(errChk))
			return -1;

		// Zero means no general record has been seen yet, so the first record fixes the claim's
		// inpatient or outpatient kind; a form in neither list fixes it at -1.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			// A later form of the other kind is recorded as an error, but the check continues.
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[0].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[0], -1);
			}
		}

		// These checks record their findings without changing the return value, so examInner1
		// fails only on the serial-number order.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);

		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1),
				errBean[0]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
				CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);

		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType,
				CEcom.parseLong(field.SB_AMT1), errBean[0]);

		return 0;
	}

	/**
	 * 상병내역 단위 내적 점검
	 */
	public int examInner2() {

		// Always succeeds, so the failure branch after it in examSpec2 is never taken.
		return 0;
	}

	/**
	 * 진료내역 단위 내적 점검
	 */
	public int examInner3() {

		// Checks that the item and sub-item pair is allowed for the form before the line-number
		// order is checked.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

		// chkRowNoCnt3 was set in examSpec3 before this record was parsed, so the expected number
		// is 1 for the first care line of a statement and one more for each line after it.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, ""
				+ chkRowNoCnt3, "줄번호 순서 오류", errBean[0]);
		if (checkingErr(errChk))
			return -1;

		/* 약제상한차액 체크(Row별) */
		freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(
				dmd.insurerCd,
				field.MAID_CL1,
				nFormCd,
				field.LINE_NO3,
				CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
				CEcom.parseLong(field.DGM_MX_DF_AMT3),
				freeDgmMxDfamtCnt);

		/* W-CLAUSE 약제상한차액 체크(Row별) */
		vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				nFormCd,
				field.HANG_NO3,
				field.LINE_NO3,
				CEcom.parseLong(field.DGM_MX_DF_AMT3),
				vWclauseDgmMxDfamtCnt);

		// Item and sub-item numbers and the total day count are passed as integers parsed from the
		// fixed-width fields.
		CEcom.checkCode98_17Error(
				field.FXRT_TP1,
				field.HANG_NO3,
				CEcom.parseInt(field.MOK_NO3),
				CEcom.parseInt(field.TOT_MDC_DT_CNT3),
				errBean[0]);

		return 0;
	}

	/**
	 * 처방내역 단위 내적 점검
	 */
	public int examInner4() {

		// Always succeeds, so the failure branch after it in examSpec4 is never taken.
		return 0;
	}

	/**
	 * 특정내역 단위 내적 점검
	 */
	public int examInner5() {

		return 0;
	}

	/**
	 * DMD, SPEC 단위 간 교차 점검
	 */
	public int examCross1() {

		/* 청구번호 */
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[0]);
		// A claim number that differs from the header's stops the file before any other cross
		// check.
		if (checkingErr(errChk))
			return -1;

		/* 진료과 서식일 때 */
		if (mdOrDtFlag == 1) {
			// Medical forms require header care type 1 and dental forms type 2; a mismatch stops
			// the file, while forms in neither list skip this check.
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1",
					"청구서 진료구분 명세서 서식불일치", errBean[0]);
			if (checkingErr(errChk))
				return -1;
		} else if (mdOrDtFlag == 2) { // 치과 서식일 때
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2",
					"청구서 진료구분 명세서 서식불일치", errBean[0]);
			if (checkingErr(errChk))
				return -1;
		}

		// The result is not assigned, so a mismatch between header and statement insurance kinds
		// is recorded without stopping the file.
		checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, ""
				+ yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

		/* 명세서 서식번호 */
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[0]);

		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

		// Compares the statement's claim type code with the header's claim type through the shared
		// code list.
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[0]);

		return 0;
	}

	/**
	 * DMD, SPEC 단위 간 교차 점검
	 */
	public int examCross2() {

		return 0;
	}

	/**
	 * DMD, SPEC 단위 간 교차 점검
	 */
	public int examCross4() {

		/* 처방전발급번호 */
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);

		// Checks the prescription number against the form and the earliest treatment start date
		// gathered from the sickness lines.
		return 0;
	}

	/**
	 * DMD, SPEC 단위 간 교차 점검
	 */
	public int examCross5() {

		// Checks the special entry type and text against insurer, earliest start date and
		// public-cost type.
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom
				.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);

		return 0;
	}

	/**
	 * 한 명세서 단위의 관계 점검. 오류 줄번호는 일반내역 줄번호로 기록한다.
	 **/
	public int examRelatedOneSpecSeqNo() {

		// Errors of a whole statement are recorded against the general record's line, so the
		// current line number is saved here and restored at the end.
		String lnNo = errBean[0].getRecLnNo();
		errBean[0].setRecLnNo("" + gnlLineNo);

		// specDesc is built first because several checks below take it as an argument.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.YPAY_DD_CNT1, this,
				errBean[0]);

		CEcom.checkCode10_10Error(
				freeMaclCd,
				nFormCd,
				dmd.insurerCd,
				minRecuFrDt,
				sbrdnAdptType,
				nCnrBrnRateIntrtCdCnt,
				rareIntrtDiseSpcDesc_occurUnitType1,
				errBean[0]);

		CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode11_05$06$09Error(
				dmd.nYoyangKihoType,
				dmd.dField.YOYANG_KIHO,
				minRecuFrDt,
				field.OFNJ_ETC_TP1,
				field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1,
				dmd.insurerCd,
				freeMaclCd,
				nFormCd,
				field.IPAT_DD_CNT1,
				"",
				"",
				errBean[0]);

		// injOutPryFactor, mprscCnt, nFluCount and the special totals passed below were collected
		// by the line checks of the statement now being closed.
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);

		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);

		/* 주상병 */
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd,
				mainSickKiho, specDesc, errBean[0]);

		CEcom.checkCode16_01$03Error(
				field.DMD_TP_CD1,
				field.IPAT_DD_CNT1,
				field.YPAY_DD_CNT1,
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				field.PAT_JNO1,
				this,
				errBean[0]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[0]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
				field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);

		CEcom.checkCode28_02Error(
				field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1,
				minRecuFrDt,
				injOutPryFactor,
				errBean[0]);

		CEcom.checkCode34_02$04Error(
				dmd.dField.DIAG_FOM,
				field.MAID_CL1,
				nFormCd,
				minRecuFrDt,
				dmd.dField.DIAG_YEAR_MONTH,
				dmd.dField.DMD_UNIT_TP,
				field.VST_DT1,
				errBean[0]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);

		CEcom.checkCode38_01$02Error(
				freeMaclCd,
				nFormCd,
				minRecuFrDt,
				field.IPAT_DD_CNT1,
				dmd.insurerCd,
				field.MAID_CL1,
				field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO,
				field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1,
				"",
				"",
				field.DMD_TP_CD1,
				errBean[0],
				this);

		CEcom.checkCode60_01Error(
				freeMaclCd,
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
				errBean[0]);

		CEcom.checkCode60_03Error(
				freeMaclCd,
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
				field.YOYANG_KIHO1, "",
				errBean[0]);

		// Receives the CT, MRI, PET and material totals from examDetail3 with the total cost from
		// the general record.
		CEcom.checkCode60_04Error(
				freeMaclCd,
				nFormCd,
				CEcom.parseLong(field.RPE_TAMT1),
				totSpcCtAmt,
				totSpcMriAmt,
				totSpcPetAmt,
				totSpcMatAmt,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
				"",
				errBean[0]);

		CEcom.checkCode60_05Error(
				freeMaclCd,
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
				CEcom.parseLong(minRecuFrDt),
				injOutPryFactor,
				field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1,
				liMt038,
				errBean[0]);

		// The second amount is passed as 0L, and the remaining values come from the general
		// record.
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this,
				errBean[0]);

		CEcom.checkCode60_23Error(
				CEcom.parseLong(field.PVA_DMD_AMT1),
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
				errBean[0]);

		/* 명세서 단위 약제상한차액 점검 */
		CEcom.checkCode79Error(
				dmd.dField.SPEC_FOM_VER,
				nFormCd,
				CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
				CEcom.parseLong(field.PAT_YPAY_TAMT),
				CEcom.parseLong(field.RPE_TAMT1),
				field.DMD_TP_CD1,
				dmd.insurerCd,
				field.MAID_CL1,
				field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1,
				dmd.dField.DIAG_FOM,
				freeDgmMxDfamtCnt,
				vWclauseDgmMxDfamtCnt,
				CEcom.parseLong(minRecuFrDt),
				"",
				errBean[0]);

		// Uses the visit dates and inpatient day count from the general record with the header's
		// claim unit type.
		CEcom.checkCode16_11Error(
				dmd.dField.DMD_UNIT_TP,
				nFormCd,
				CEcom.parseLong(minRecuFrDt),
				field.DMD_TP_CD1,
				field.VST_DT1,
				CEcom.parseInt(field.IPAT_DD_CNT1),
				injOutPryFactor,
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				errBean[0]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom
				.parseLong(minRecuFrDt), errBean[0]);

		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		// Restores the line number saved at the start, so later line errors keep their own line.
		errBean[0].setRecLnNo(lnNo);

		return 0;
	}

	/**
	 * 명세서 1건당 workSize계산 후 퍼센트바 변경
	 */
	public void setProgress(int size) {
		// Adds the given size to any OS type amount already held, reports the sum to the status
		// bean and then clears workSize; for example, with 2 held and a 120-byte line, 122 is
		// reported.
		workSize = workSize + size;
		ctl.statusBean.setPercent((workSize));
		ctl.setExamForm();
		workSize = 0;
	}

	/**
	 * Any non-zero code counts as an error; fatalErr is only ever set to true here, so once set it
	 * stays true for the rest of the run.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue;
	}

	/**
	 * Applies insertRestData to the single file's state and error bean.
	 */
	public void restData() throws IOException {
		insertRestData(fInfos[0], errBean[0]);
	}

	/**
	 * Records one error for every line still unread, starting with the current one, and reads on
	 * to the end of the file.
	 */
	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {

		// A null current line means the file was read to its end, so nothing is recorded.
		if (fInfo.strLine != null) {
			while (fInfo.strLine != null) {
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				// The whole line, decoded one byte per character, is placed in brackets in the
				// error text.
				errBean.setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
				errBean.setRecLnNo("" + fInfo.rowCnt);
				CEcom.insertDocErr(errBean, -1);

				setProgress(fInfo.byteLine.length);

				// The next line is read after the current one is recorded; the line number and OS
				// type amount advance only when another line exists.
				fInfo.strLine = samDao.getLine(0);

				if (fInfo.strLine != null) {
					errBean.setRecLnNo("" + (++fInfo.rowCnt));
					workSize = workSize + osType;
				}

			}
		}
	}

	/**
	 * Delegates to CEcom with the same arguments, so the map number and list name select the
	 * allowed codes.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 두 항목 비교를 수행함.
	 * 
	 * @param itemKey
	 * @param itemStr
	 * @param itemStr2
	 * @param errMsgCode
	 * @param errBean
	 * @return
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2,
			String errMsgCode, DocErrBean errBean) {

		// Zero means pass; only the cases that assign -1 below report a failure that stops the
		// caller, while 509, 519 and 529 record errors without failing.
		int errChk = 0;

		switch (itemKey) {
		// Exact string match; the message includes the statement's value.
		case 507:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 508:
			// An expected count of "1" fails for any serial number other than 1; in both branches
			// a serial number that parseIntSpecNo reads as 0 or less is not reported here.
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}

			} else {
				// For counts above 1 the expected count and the serial number must be equal; for
				// example, expected 5 with serial 00007 fails.
				if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;

		case 509:

			// The comparison runs only when the first value parses to something other than -1 and
			// the second to -1, and then reports the first value if it is greater.
			if ((CEcom.parseInt(itemStr) != -1) && (CEcom.parseInt(itemStr2) == -1)) {
				if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd,
							itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 511:
			/* 청구서 명세서 건수 비교 */
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {

				// A separate bean carrying only the claim number is used, so the count error is
				// not tied to the last statement's patient or line.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());

				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);

				errChk = -1;
			}
			break;

		/* 의료급여종별구분과 장애인의료비 체크 */
		case 519:
			// Applies only to medical aid forms: for a class other than 6 or 8, any disability
			// cost above zero is recorded.
			if (yPayOrMaidFlag == 2) {
				if (!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
					if (CEcom.parseInt(itemStr) > 0) {

						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;

		/* 줄번호 순서 체크 */
		case 524:
			// Same pattern as case 508 for care-line numbers: the first line must be 1 and later
			// lines must match the running count, while line numbers of 0 or less are not
			// reported.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
								field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}

			} else {
				// For example, a running count of 3 with a line number of 4 is reported with the
				// item and sub-item numbers in the message.
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) {

					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
								field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;

		// Compares the header care type with the type the form requires; the message shows both
		// values.
		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서 (" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		/* 청구서, 명세서 요양급여/의료급여 구분 비교 */
		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// itemStr comes from an int flag, so it always parses; 1 on the claim side selects
				// the first message and any other value the second.
				if (Integer.parseInt(itemStr) == 1)
					errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
				else
					errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:
			// Unknown keys only log and return zero.
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}

		return errChk;
	}

	/**
	 * Compares each header total with the sum accumulated from the general records, under the form
	 * group label "080"; exam zeroes six of the sums right after this call.
	 */
	public int checkPayExam() {
		CEcom
				.checkTotalPay(
						"080",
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
						totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt,
						totPvaDmdAmt, errBean[0]);

		// Always returns 0; findings are recorded inside checkTotalPay.
		return 0;
	}

	/**
	 * 입원, 외래 구분자 얻는다.
	 */
	public int getIpatOrOpat(String itemStr) {

		// Returns 1 for a form in the CMINP list, 2 for the CMOP list, and -1 for neither; the
		// CMINP list is tested first.
		int retnValue = -1;

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
			retnValue = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * 명세서 서식번호에 따른 정보를 설정함.
	 */
	public void setFlag() {

		/* flag for yPayOrMaid flag */
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			// Each of the three flags is 1 or 2 by list membership and 0 when the form number is
			// in neither list.
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		/* flag for iPatOrOpat flag */
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}

		/* flag for mdOrDt(진료과, 치과로 구분) */
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1)) {
			mdOrDtFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
			mdOrDtFlag = 2;
		} else {
			mdOrDtFlag = 0;
		}

		// nFormCd combines the statement form number with the header's form, and nForm is derived
		// from it, so this order must stay.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);

		nForm = CEcom.getCnvFormCd(nFormCd);

		// 종별 코드
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);

		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);

		// 성별
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * Reads the static stop flag, which exam polls before each statement line and again after the
	 * loop.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}

}
