/*
 * Checks one claim file made of fixed-width text records. The first line is a claim header,
 * handled by a CExamDemand081, and each later line is one part of a statement, chosen by the
 * letter at byte 15 ('A' general, 'B' diagnosis, 'C' treatment, 'D' prescription, 'E' special
 * notes). exam() drives the run. It reads the header, then loops over the data lines through
 * examSpecFrmChoice, which slices each line into the shared MedicalDentalSpec081Field and runs the
 * cross, inner and detail checks for that kind. Errors go into errBean[0], which always carries
 * the current statement and line. A new statement is detected when bytes 10 to 14 differ from the
 * stored SPEC_NO1; the previous statement's summary checks then run and the per-statement counters
 * are reset. Running totals, flags and counters are instance state shared across these calls, so
 * lines must be fed in file order and init() must run before exam().
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec081Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 의과/치과 명세서(081) 점검
 */
public class CExamMedicalDentalSpec081 extends CExamBase {

	/**
	 * Logger for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec081.class);

	/**
	 * 전송시 사용되는 파일의 개수
	 */
	private final static int FILE_CNT = 1;

	/**
	 * Header handler; its dField values (claim number, count, care type, form) are compared
	 * against every statement, and its totals are compared against the accumulated statement
	 * amounts at the end.
	 */
	private CExamDemand081 dmd;

	/**
	 * One holder for all five record kinds, overwritten line by line; the kind-1 values stay in
	 * place while the B to E lines of the same statement are read, which lets those lines compare
	 * DMD_NO1 and SPEC_NO1 against their own numbers.
	 */
	private MedicalDentalSpec081Field field;

	/**
	 * Taken from ctl when init runs; used to locate the file, to find the OS type and to
	 * initialise the header handler.
	 */
	private String readFileName;

	/**
	 * Set by setFlag from FOM_NO1: 1 when the form is in the MD list, 2 when it is in the DT list,
	 * otherwise 0. It chooses the subject code list and whether tooth-position fields are checked.
	 */
	private int mdOrDtFlag;

	/**
	 * True once an 'A' line has been processed for the current statement; cleared at each
	 * statement boundary. checkMandatoryContentExamMethod reports a missing general part while it
	 * is false.
	 */
	private boolean gnlProc;

	/**
	 * True once a 'B' line is seen. checkMandatoryContentExamMethod also sets it after reporting a
	 * missing diagnosis part, so that error is recorded only once per statement.
	 */
	private boolean sickProc;

	/**
	 * Set by every 'B' line; the first non-'B' line after a B group runs the post-diagnosis checks
	 * and clears it.
	 */
	private boolean sickDivTpProc;

	/**
	 * 일반내역 라인번호
	 */
	private int gnlLineNo;

	/**
	 * Record-kind letters compared with byte 15 of each data line, which setRowData1..5 also read
	 * as DESC_TP.
	 */
	private static final char SPEC1 = 'A';
	private static final char SPEC2 = 'B';
	private static final char SPEC3 = 'C';
	private static final char SPEC4 = 'D';
	private static final char SPEC5 = 'E';

	// 1개의 명세서내 구분별 DF_AMT 합계 대상 카운트
	/**
	 * 1개의 명세서 약제상한차액 합계의 대상 count (checkCode79_05Error 결과)
	 */
	private int freeDgmMxDfamtCnt;
	/**
	 * 1개의 명세서 약제상한차액 합계의 대상 count (checkCode79_06Error 결과)
	 */
	private int vWclauseDgmMxDfamtCnt;

	/**
	 * Result handed back by exam(): the file lists, the document counts and the collected claim
	 * numbers.
	 */
	private CExamResult rt;

	// 명세서내역구분 순서 체크
	private String lastdescTp = null;
	/**
	 * Kind and diagnosis division of the previous line, used by CEcom.checkDescTpSeq to check the
	 * order of 'B' lines; reset to ""/0 when a new statement starts.
	 */
	private int lastSickDiv;

	/**
	 * All state is built here, so a new instance is needed for each file.
	 */
	public CExamMedicalDentalSpec081() {
		this.init();
	}

	/**
	 * class에서 사용되는 모든 객체의 생성 및 초기화
	 * 
	 */
	public void init() {
		// Creates the result object before readFiles adds file entries to its lists.
		this.rt = new CExamResult();

		// ctl must already hold the file name when the constructor runs, because init is called
		// from it.
		this.readFileName = this.ctl.dmdFileName;

		this.dmd = new CExamDemand081();
		this.field = new MedicalDentalSpec081Field();
		this.dmdNoList = new ArrayList<String>();

		// FILE_CNT is 1, so every per-file array has length one and the rest of the class uses
		// index 0 only.
		this.fInfos = new CExamFileInfo[FILE_CNT];

		// 문서 데이터 처리후 객체 초기화
		// 전송파일은 항상 한개의 파일만 처리하므로 초기화시 한개의 객체만 생성한다.
		this.samDao = new SamDAO();

		// 코드리스트 처리
		this.codeList = CExamCodeList.getCodeList();
		// examInner3 and examCross1 pass codeList to CEcom, so it has to be configured here,
		// before exam runs.
		this.codeList.setCodeMap(181);
		this.codeList.setMappingCodeMap(108);

		// 오류빈의 초기화
		this.errBean = new DocErrBean[FILE_CNT];

		// Fills each slot, so errBean[0] and fInfos[0] are never null once init has run.
		for (int i = 0; i < FILE_CNT; i++) {
			this.errBean[i] = new DocErrBean();
			this.fInfos[i] = new CExamFileInfo();
		}

	}

	/**
	 * 파일을 읽는다.
	 * 
	 */
	public void readFiles() {

		// Locates the file through the DAO and prepares the buffered reader that exam() reads with
		// getLine(0).
		String dir = this.samDao.getSAMDir();

		// 문서유형별 사용할 파일을 수집한다.
		this.fInfos[0].fileName = this.readFileName;

		// The same File object is added to both compressFileList and examFileList below.
		this.fInfos[0].f = this.samDao.getFile(dir, this.readFileName); // 문서유형별 파일을 수집한다.
		File[] compressFiles = new File[FILE_CNT]; // 압축ZIP 파일리스트
		for (int i = 0, length = compressFiles.length; i < length; i++) {
			compressFiles[i] = this.fInfos[i].f;
			this.rt.compressFileList.add(compressFiles[i]);
		}

		// OS_Type 확인
		this.osType = this.samDao.getOSType(this.readFileName);
		LOGGER.debug("파일의 OS Type =" + osType);

		// 심사시 사용할 파일을 수집한다.
		File[] files = new File[FILE_CNT]; // 문서코드 분류별 파일리스트
		for (int i = 0, length = files.length; i < length; i++) {
			files[i] = this.fInfos[i].f;
			this.rt.examFileList.add(files[i]);
		}
		// Must run before any getLine(0) call; exam() calls readFiles first for this reason.
		this.samDao.createBufferedReader(files);
	}

	/**
	 * 파일별 한 라인에 대하여 오류가 발생시 오류정보를 저장한다.
	 * 
	 */
	public void setDocErrBean(int key) {
		// Key 0 copies the statement's identity into the bean when a statement starts; key 1 only
		// refreshes the line number for each data line. Any other key leaves the bean unchanged.
		switch (key) {
		case 0: // 명세서 시작시 ...
			this.errBean[0].setDmdNo(this.dmd.dField.DMD_NO);
			this.errBean[0].setNmSno(this.field.SPEC_NO1);
			this.errBean[0].setSamFileNm(this.fInfos[0].fileName);
			// rowCnt is the count of data lines read so far, so errors point at the line being
			// processed.
			this.errBean[0].setRecLnNo("" + this.fInfos[0].rowCnt);
			this.errBean[0].setPatNm(this.field.PAT_NM1);
			this.errBean[0].setPatJno(this.field.PAT_JNO1);
			// The same guidance text is set each time key 0 is used, so every error of the
			// statement carries it.
			this.errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1: // DataLine시작..
			this.errBean[0].setRecLnNo("" + this.fInfos[0].rowCnt);
			break;
		}
	}

	/**
	 * SAM 파일의 레코드 데이터 항목에서 1구분 내역에 해당하는 레이아웃의 데이터를 실제 변수에 입력시킨다.
	 * 
	 * @param data
	 *            byte[]
	 * @return int
	 */
	public int setRowData1(byte[] data) {

		// Offsets are contiguous (start, length) pairs: 0+10 gives 10, 10+5 gives 15, and 15+1
		// gives 16, so DESC_TP1 is byte 15, the same byte examSpecFrmChoice dispatches on. The
		// last field ends at 278+10 = 288.
		this.field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		this.field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
		this.field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
		this.field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
		this.field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
		this.field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
		this.field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
		this.field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);
		this.field.DMD_TP_CD1 = CEcom.arrCp(data, 42, 1);
		this.field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 43, 7);
		this.field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 50, 5);
		this.field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 55, 2);
		this.field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 57, 8);
		this.field.ISUD_NM1 = CEcom.arrCp(data, 65, 20);
		this.field.DC_NO1 = CEcom.arrCp(data, 85, 20);
		this.field.PAT_NM1 = CEcom.arrCp(data, 105, 20);
		this.field.PAT_JNO1 = CEcom.arrCp(data, 125, 13);
		this.field.YPAY_DD_CNT1 = CEcom.arrCp(data, 138, 3);
		this.field.IPAT_DD_CNT1 = CEcom.arrCp(data, 141, 3);
		this.field.VST_DT1 = CEcom.arrCp(data, 144, 31);
		this.field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 175, 2);
		this.field.DIAG_RSLT1 = CEcom.arrCp(data, 177, 1);
		this.field.RPE_TAMT1 = CEcom.arrCp(data, 178, 10);
		this.field.SPART_BR_AMT1 = CEcom.arrCp(data, 188, 10);
		this.field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 198, 10);
		this.field.DMD_AMT1 = CEcom.arrCp(data, 208, 10);
		this.field.SPT_AMT1 = CEcom.arrCp(data, 218, 10);
		this.field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);
		this.field.SB_AMT1 = CEcom.arrCp(data, 238, 10);
		this.field.DAMT_TAMT1 = CEcom.arrCp(data, 248, 10);
		this.field.PVA_DMD_AMT1 = CEcom.arrCp(data, 258, 10);
		this.field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 268, 10);
		this.field.PAT_YPAY_TAMT = CEcom.arrCp(data, 278, 10);

		// Called after slicing so that the bean picks up the new SPEC_NO1, PAT_NM1 and PAT_JNO1 of
		// the statement that starts with this 'A' line.
		this.setDocErrBean(0);

		// Advances the line count shown in the status bean and refreshes the exam form for each
		// general line.
		this.ctl.statusBean.setNmSno(this.field.SPEC_NO1);
		this.ctl.statusBean.setLineCnt(this.ctl.statusBean.getLineCnt() + 1);
		this.ctl.setExamForm();

		// Index 0 of minSize/maxSize belongs to kind 1; kinds 2 to 5 use indexes 1 to 4. The
		// check's result becomes the return value that examSpec1 tests.
		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[0], this.field.maxSize[0],
				this.errBean[0]);
		return this.errChk;

	}

	/**
	 * SAM 파일의 레코드 데이터 항목에서 2구분 내역에 해당하는 레이아웃의 데이터를 실제 변수에 입력시킨다.
	 * 
	 * @param data
	 *            byte[]
	 * @return int
	 */
	public int setRowData2(byte[] data) {

		// Bytes 0 to 15 share the common layout of every kind (claim number, statement number,
		// kind). The 'B' fields follow from 16 and end at 59+8 = 67; byte 16 is the division that
		// examSpecFrmChoice reads before this runs.
		this.field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		this.field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
		this.field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
		this.field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
		this.field.DIAG_SBJT2 = CEcom.arrCp(data, 23, 2);
		this.field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 25, 2);
		this.field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 27, 8);
		this.field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 35, 8);
		this.field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 43, 8);
		this.field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 51, 8);
		this.field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 59, 8);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[1], this.field.maxSize[1],
				this.errBean[0]);
		return this.errChk;
	}

	/**
	 * SAM 파일의 레코드 데이터 항목에서 3구분 내역에 해당하는 레이아웃의 데이터를 실제 변수에 입력시킨다.
	 * 
	 * @param data
	 *            byte[]
	 * @return int
	 */
	public int setRowData3(byte[] data) {
		// Treatment layout: the common 16 bytes, then clause, item, line number and amounts,
		// ending with four 8-byte tooth fields at 99 to 130.
		this.field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		this.field.DESC_TP3 = CEcom.arrCp(data, 15, 1);
		this.field.HANG_NO3 = CEcom.arrCp(data, 16, 2);
		this.field.MOK_NO3 = CEcom.arrCp(data, 18, 2);
		this.field.LINE_NO3 = CEcom.arrCp(data, 20, 4);
		this.field.CD_TP3 = CEcom.arrCp(data, 24, 1);
		this.field.CODE3 = CEcom.arrCp(data, 25, 9);
		this.field.UN_PRC3 = CEcom.arrCp(data, 34, 10);
		this.field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);
		this.field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);
		this.field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 7);
		this.field.AMT3 = CEcom.arrCp(data, 61, 10);
		this.field.HL_PRC3 = CEcom.arrCp(data, 71, 10);
		this.field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 81, 10);
		this.field.CHG_DAY3 = CEcom.arrCp(data, 91, 8);
		this.field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 99, 8);
		this.field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 107, 8);
		this.field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 115, 8);
		this.field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 123, 8);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[2], this.field.maxSize[2],
				this.errBean[0]);
		return this.errChk;
	}

	/**
	 * SAM 파일의 레코드 데이터 항목에서 4구분 내역에 해당하는 레이아웃의 데이터를 실제 변수에 입력시킨다.
	 * 
	 * @param data
	 *            byte[]
	 * @return int
	 */
	public int setRowData4(byte[] data) {
		// Prescription layout; bytes 16 to 28 hold the grant number that examSpec4 reads directly
		// from the raw line to decide line-number continuity.
		this.field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		this.field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
		this.field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
		this.field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
		this.field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
		this.field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
		this.field.CD_TP4 = CEcom.arrCp(data, 38, 1);
		this.field.CODE4 = CEcom.arrCp(data, 39, 9);
		this.field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 7);
		this.field.DD_MDC_CNT4 = CEcom.arrCp(data, 55, 2);
		this.field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 57, 3);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[3], this.field.maxSize[3],
				this.errBean[0]);
		return this.errChk;
	}

	/**
	 * SAM 파일의 레코드 데이터 항목에서 5구분 내역에 해당하는 레이아웃의 데이터를 실제 변수에 입력시킨다.
	 * 
	 * @param data
	 *            byte[]
	 * @return int
	 */
	public int setRowData5(byte[] data) {
		// The fixed part ends at 34+5 = 39; anything beyond lastPos[4] is the variable-length
		// description.
		this.field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		this.field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
		this.field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
		this.field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
		this.field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
		this.field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);

		// 가변데이터처리
		if (data.length > this.field.lastPos[4]) {
			// Takes everything from lastPos[4] to the end of the line. For example, with
			// lastPos[4] at 39 a 50-byte line yields an 11-byte description.
			this.field.SPC_DESC5 = CEcom.arrCp(data, this.field.lastPos[4], data.length
					- this.field.lastPos[4]);
		} else {
			// A line no longer than the fixed part gets an empty description rather than keeping
			// the previous 'E' line's value.
			this.field.SPC_DESC5 = "";
		}

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[4], this.field.maxSize[4],
				this.errBean[0]);
		return this.errChk;
	}

	/**
	 * 문서 심사처리
	 * 
	 * @return CExamResult
	 */
	public CExamResult exam() {
		// readFiles must come first, because it creates the reader that getLine(0) uses.
		this.readFiles();
		this.setDocErrBean(0);
		// The first line of the file is the claim header and is consumed by examDmd, not by the
		// data loop.
		this.fInfos[0].strLine = this.samDao.getLine(0);

		try {
			this.errChk = this.examDmd();

			if (!checkingErr(this.errChk)) {
				// Reads data lines until end of file, a user stop, or a fatal result (-1) from
				// examSpecFrmChoice.
				while ((this.fInfos[0].strLine = this.samDao.getLine(0)) != null) {
					if (this.getExamBreak()) {
						break;
					}

					// ISO-8859-1 turns each char into exactly one byte, so the byte offsets used
					// by arrCp line up with the character positions in the line.
					this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");
					this.workSize += this.osType;
					// Incremented before setDocErrBean(1) so that the bean holds this line's
					// number.
					this.fInfos[0].rowCnt++;

					this.setDocErrBean(1);

					this.errChk = this.examSpecFrmChoice();

					if (this.errChk == -1) {
						break;
					}
				}
				// Only when the loop ended without a fatal result: if the DAO's check on the last
				// read line fails, a blank-line error is recorded and the run is marked fatal.
				if ((this.errChk != -1) && !this.samDao.isMiddleBlankLine(0, this.fInfos[0].strLine)) {
					CEcom.checkMiddleBlankLine(this.errBean[0]);
					this.errChk = -1;
				}
			}

			// A user stop skips all end-of-file checks and removes this document's errors instead.
			if (!this.getExamBreak()) {
				// Statement-end checks are otherwise triggered only when the next statement
				// begins, so the last statement's mandatory parts are checked here.
				if ((this.errChk != -1) && !this.checkMandatoryContentExamMethod()) {
					this.errChk = -1;
				}
				if (!checkingErr(this.errChk)) {
					// 하나의 명세서가 끝난 후보정(명세서)
					this.examRelatedOneSpecSeqNo();

					// Clears the line and statement numbers so that the file-level errors below
					// are not tied to a particular record.
					this.errBean[0].setRecLnNo("");
					this.errBean[0].setNmSno("");
					CEcom.checkCode09_01Error(CEcom.parseInt(this.dmd.dField.CNT), this.totRpeTAmt,
							this.totDmdAmt, this.dmd.dField.YOYANG_KIHO, this.dmd.dField.DIAG_TP,
							this.dmd.insurerCd, CEcom.getDtgtType(this.dmd.dField.DIAG_FOM,
									this.dmd.dField.INSR_CL_TP), this.iPatOrOpatFlag,
							this.dmd.dField.DMD_TP, "", this.errBean[0]);

					CEcom.checkCode33_01$05$06$07Error(this.dmd.insurerCd, this.dmd.dField.DMD_TP,
							this.dmd.dField.DIAG_YEAR_MONTH, this.dmd.dField.YOYANG_KIHO,
							this.iPatOrOpatFlag, this.dmd.dField.DF_GRD_DIAG_DT_CNT,
							CEcom.parseLong(this.dmd.dField.DF_GRD_DMD_AMT), this.dmd.totDmdAmt,
							CEcom.parseLong(this.dmd.dField.DF_GRD_IDX), this.errBean[0]);

					// Case 511 compares the header count with specTotCnt, which counts the
					// statement boundaries seen in the loop.
					this.errChk = this.checkTwoItemsCompare(511,
							this.dmd.dField.CNT, "" + this.specTotCnt, "청구서,명세서 건수 불일치",
							this.errBean[0]);

					if (!checkingErr(this.errChk)) {
						// Runs only when the counts agree, checking the header count against the
						// last statement number still held in SPEC_NO1.
						this.errChk = CEcom.checkDmdCntAndSpecLastNoError(this.dmd.dField.CNT,
								this.field.SPEC_NO1, this.errBean[0]);
					}

					// Compares the header totals with the sums that examSpec1 accumulated, then
					// clears these amount totals.
					this.checkPayExam();
					this.totSptAmt = 0;
					this.totRpeTAmt = 0;
					this.totSpartBrAmt = 0;
					this.totSbrdnMxamtEcAmt = 0;
					this.totDmdAmt = 0;
					this.totHndpMeAmt = 0;
				}

				// Counts and claim numbers are added to the result whenever the run was not
				// stopped, even if fatal errors occurred.
				this.rt.docCnt.put("H010", this.totDmdCnt);
				this.rt.docCnt.put("BCG", this.totSpecCnt);
				this.rt.dmdNoList.addAll(this.dmdNoList);

			} else {
				// 점검종료시 -> 해당문서의 에러만 삭제한다.
				CExamErrorListController controller = CExamErrorListController.getController();
				// Removes only the errors recorded for the current document id; a failure here is
				// caught below as SQLException.
				controller.deleteDocErrList(CExamController.dmdDocId);
			}
		} catch (UnsupportedEncodingException encoding) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
		} catch (SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
		} finally {
			// The DAO's resources are released on every path, including after a caught exception.
			this.samDao.dispose();
		}

		return this.rt;
	}

	/**
	 * SAM 파일에서 각각의 레코드 구분별 read된 데이터를 적합한 세부 내역의 심사 메쏘드에 진행한다.
	 * 
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpecFrmChoice() throws UnsupportedEncodingException {

		// A line shorter than 16 characters has no kind byte at index 15, so it is reported and
		// treated as fatal.
		if (this.fInfos[0].strLine.length() < 16) {
			this.errBean[0].setErrCmmt("내역구분 오류");
			this.errBean[0].setErrTxt(this.fInfos[0].strLine);
			CEcom.insertDocErr(this.errBean[0], -1);
			return -1;
		}

		// Statement boundary: SPEC_NO1 is non-null once an 'A' line has been read, and bytes 10 to
		// 14 of the new line hold its statement number. For example, a stored "00001" against a
		// line carrying "00002" means a new statement.
		if ((this.field.SPEC_NO1 != null)
				&& !this.field.SPEC_NO1.equals(CEcom.arrCp(this.fInfos[0].byteLine, 10, 5))) {
			// If the previous statement had a general part, any missing diagnosis part is reported
			// now; the boolean result is not used.
			if (this.gnlProc)
				this.checkMandatoryContentExamMethod();
			// Resets the order tracker so the new statement's first line is checked as a first
			// line.
			this.lastdescTp = "";
			this.lastSickDiv = 0;
			this.gnlProc = false;
		}

		String descTpStr = "" + (char) this.fInfos[0].byteLine[15];
		// 'B' lines need a preceding line in the same statement and a valid order relative to the
		// previous kind and division.
		if (this.fInfos[0].byteLine[15] == SPEC2) { // 상병내역
			// A blank previous kind means 'B' is the first line of the statement; the missing
			// general part is recorded and the line is fatal.
			if (CEcom.isBlank(this.lastdescTp)) {
				this.checkMandatoryContentExamMethod();
				return -1;
			}
			// The division is byte 16 when present; a 16-byte line gives "" instead of failing on
			// the array index.
			String sickDivTpStr = this.fInfos[0].byteLine.length > 16 ? "" + (char) this.fInfos[0].byteLine[16] : "";
			if (!CEcom.checkDescTpSeq(this.lastdescTp, descTpStr, this.lastSickDiv, sickDivTpStr)) {
				this.errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
				this.errBean[0].setErrTxt(CExamMsgList.getErrText(801, this.field.SPEC_NO1));
				CEcom.insertDocErr(this.errBean[0], -1);
				return -1;
			}
			this.lastdescTp = descTpStr;
			this.lastSickDiv = CEcom.parseInt(sickDivTpStr);
		} else {
			// Any non-'B' line resets the division to 0, so a later 'B' group is checked as if it
			// were starting afresh.
			this.lastdescTp = descTpStr;
			this.lastSickDiv = 0;
		}

		// The first non-'B' line after a diagnosis group triggers checks that need both the
		// general fields and the minRecuFrDt folded in from all the 'B' lines. This block runs
		// before the boundary handling below, so it still sees the previous statement's values.
		if (this.sickDivTpProc && (this.fInfos[0].byteLine[15] != SPEC2)) {
			String lnNo = this.errBean[0].getRecLnNo();
			// Errors of this block are tied to the statement's general line; the original line
			// number is put back after the checks.
			this.errBean[0].setRecLnNo("" + this.gnlLineNo);

			// 상병내역이 끝난 뒤 누적된 주상병 건수를 점검하고 초기화한다.
			CEcom.checkCode04_12Error(this.nFormCd, this.sSickDivTpCnt, this.gnlLineNo,
					this.errBean[0]);
			// The main-diagnosis count is checked once per B group and then reset for the next
			// group.
			this.sSickDivTpCnt = 0;
			this.sickDivTpProc = false;

			CEcom.checkCode10_02$07Error(this.freeMaclCd, this.dmd.insurerCd, this.field.PAT_JNO1,
					CEcom.parseLong(this.minRecuFrDt), this.field.MAID_CL1, this.errBean[0]);
			CEcom.checkCode10_01Error(this.dmd.insurerCd, this.field.PAT_JNO1,
					this.field.DMD_TP_CD1, this.minRecuFrDt, this.errBean[0]);
			CEcom.checkCode11_11$12$13Error(this.field.YOYANG_KIHO1, this.field.OFNJ_ETC_TP1,
					this.dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.errBean[0]);
			CEcom.checkCode15_01$02$03Error(this.nFormCd, this.field.IPAT_DD_CNT1,
					this.field.OFNJ_ETC_TP1, this.minRecuFrDt, this.dmd.insurerCd, this.errBean[0]);

			if (this.field.SPEC_NO1.equals("00260")) {
				System.out.println("00260");
			}

			CEcom.checkCode16_09$10Error(this.nFormCd, this.field.VST_DT1, this.minRecuFrDt,
					this.dmd.dField.DIAG_YEAR_MONTH, this.field.DMD_TP_CD1, this.errBean[0]);
			CEcom.checkCode26_07$08Error(this.nFormCd, this.field.VST_DT1, this.iPatOrOpatFlag,
					this.field.IPAT_DD_CNT1, this.minRecuFrDt, this.field.OFNJ_ETC_TP1,
					this.errBean[0]);

			CEcom.checkCode28_04Error(this.dmd.dField.DMD_TP, this.dmd.insurerCd,
					this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, this.minRecuFrDt,
					this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.errBean[0]);

			CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1),
					CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1,
					this.field.MAID_CL1, this.dmd.insurerCd, this.field.YOYANG_KIHO1,
					this.minRecuFrDt, this, this.errBean[0]);

			CEcom.checkCode78_07Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm,
					this.dmd.nYoyangKihoType, CEcom.parseLong(this.minRecuFrDt),
					this.field.OFNJ_ETC_TP1, this.errBean[0]);

			CEcom.checkCode78_09Error(this.dmd.insurerCd, this.field.MAID_CL1,
					this.dmd.nYoyangKihoType, CEcom.parseLong(this.minRecuFrDt), this.errBean[0]);

			CEcom.checkCode92_02Error(this.dmd.insurerCd, this.field.MAID_CL1,
					CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.minRecuFrDt),
					this.errBean[0]);

			this.errBean[0].setRecLnNo(lnNo);
		}

		// This second boundary test comes after the post-diagnosis block, and before setRowData1
		// overwrites the fields, so the summary and the resets act on the previous statement.
		if ((this.field.SPEC_NO1 != null)
				&& !this.field.SPEC_NO1.equals(CEcom.arrCp(this.fInfos[0].byteLine, 10, 5))) {

			// Runs the statement-end checks for the statement that just finished.
			this.examRelatedOneSpecSeqNo();
			// 1개 명세서내 구분별 DF_AMT 합계의 대상 건수 초기화
			this.freeDgmMxDfamtCnt = 0;
			this.vWclauseDgmMxDfamtCnt = 0;

			// Reinitialises the shared per-statement state through CEcom only after the summary
			// checks have read it.
			CEcom.initComField(this);

			// specTotCnt is compared with the header count at the end of the file; totSpecCnt is
			// reported in the result.
			this.specTotCnt++;
			this.totSpecCnt++;

			this.gnlProc = false;
			this.sickProc = false;
		}

		// 명세서 내역구분별 처리
		switch (this.fInfos[0].byteLine[15]) {
		case SPEC1: // 일반내역
			// gnlProc is set before examSpec1 runs, so the 'A' line's own processing never reports
			// a missing general part.
			this.gnlProc = true;
			this.sickProc = false;
			this.errChk = this.examSpec1();

			if (checkingErr(this.errChk)) {
				return -1;
			}
			break;
		case SPEC2: // 상병내역
			// sickProc is set before examSpec2, so its mandatory check can fail only because the
			// general part is missing.
			this.sickProc = true;
			this.sickDivTpProc = true;
			this.errChk = this.examSpec2();

			if (checkingErr(this.errChk)) {
				return -1;
			}
			break;
		case SPEC3: // 진료내역
			this.errChk = this.examSpec3();

			if (checkingErr(this.errChk)) {
				return -1;
			}
			break;
		case SPEC4: // 처방내역
			this.errChk = this.examSpec4();

			if (checkingErr(this.errChk)) {
				return -1;
			}
			break;
		case SPEC5: // 특정내역
			this.errChk = this.examSpec5();
			if (checkingErr(this.errChk)) {
				return -1;
			}
			break;
		// An unknown kind letter is recorded, but the method returns 0, so the loop goes on to the
		// next line.
		default:
			this.errBean[0].setErrCmmt("내역구분 오류");
			this.errBean[0].setErrTxt("" + (char) this.fInfos[0].byteLine[15]);
			this.errBean[0].setRecLnNo("" + this.fInfos[0].rowCnt);
			CEcom.insertDocErr(this.errBean[0], -1);
		}

		return 0;
	}

	/**
	 * 필수항목 점검
	 */
	public boolean checkMandatoryContentExamMethod() {
		// 필수항목
		if (!this.gnlProc) {
			this.errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			this.errBean[0].setErrTxt("");
			this.errBean[0].setNmSno("");
			this.errBean[0].setPatNm("");
			this.errBean[0].setPatJno("");
			CEcom.insertDocErr(this.errBean[0], -1);
			return false;
		}
		if (!this.sickProc) {
			this.errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			this.errBean[0].setErrTxt("");
			CEcom.insertDocErr(this.errBean[0], -1);
			// Marks the diagnosis part as handled after reporting it, so later calls for the same
			// statement return true and do not repeat the error.
			this.sickProc = true;
			return false;
		}

		return true;

	}

	/**
	 * 1행으로 읽어들인 명세서의 헤더 데이터를 처리한다.
	 * 
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examDmd() throws UnsupportedEncodingException {

		// The header line is also converted with ISO-8859-1 so that the header handler can slice
		// it by byte offsets.
		this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");
		this.ctl.statusBean.setLineCnt(this.ctl.statusBean.getLineCnt() + 1);

		this.setProgress(this.fInfos[0].byteLine.length);
		// Parses the header into dmd; a nonzero result is fatal and stops the whole file in
		// exam().
		this.errChk = this.dmd.init(this.fInfos[0].byteLine, this.readFileName, this.errBean[0]);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.errChk = this.dmd.exam();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		// The claim number is collected only after the header passes both steps.
		this.dmdNoList.add(this.dmd.dField.DMD_NO);

		return 0;

	}

	/**
	 * SAM 파일 -> 명세서 -> 일반내역(1구분내역) 처리 0 : 정상 <0 : 오류
	 * 
	 * @return int
	 */

	public int examSpec1() {
		// Slicing comes first; a record-length error aborts the statement line before any checks
		// run.
		this.errChk = this.setRowData1(this.fInfos[0].byteLine);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		// Must precede the checks below, which read yPayOrMaidFlag, iPatOrOpatFlag, mdOrDtFlag,
		// nFormCd and freeMaclCd.
		this.setFlag();

		// 명세서 일반내역
		this.errChk = this.examCross1();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.errChk = this.examInner1();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.examDetail();

		// Saved so that later statement-level errors can be tied to this general line.
		this.gnlLineNo = this.fInfos[0].rowCnt;

		// Total check를 위한 데이터 계산
		this.totSptAmt += CEcom.parseLong(this.field.SPT_AMT1);
		this.totRpeTAmt += CEcom.parseLong(this.field.RPE_TAMT1);
		this.totSpartBrAmt += CEcom.parseLong(this.field.SPART_BR_AMT1);
		this.totSbrdnMxamtEcAmt += CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1);
		this.totDmdAmt += CEcom.parseLong(this.field.DMD_AMT1);
		this.totHndpMeAmt += CEcom.parseLong(this.field.HNDPME_AMT1);
		this.totDiagTAmt += CEcom.parseLong(this.field.DAMT_TAMT1);
		this.totPvaDmdAmt += CEcom.parseLong(this.field.PVA_DMD_AMT1);

		this.setProgress(this.fInfos[0].byteLine.length);

		// examInner1 ran before this increment, so the statement number was compared against the
		// count left by the previous 'A' line.
		this.chkSpecNoCnt++;
		return 0;
	}

	/**
	 * SAM 파일 -> 명세서 -> 상병내역(2구분내역) 처리
	 * 
	 * @return int 오류 :-1 정상: 0
	 */

	public int examSpec2() {

		// Fails only when the statement has no general part, since sickProc was already set by the
		// caller.
		if (!this.checkMandatoryContentExamMethod()) {
			return -1;
		}

		this.errChk = this.setRowData2(this.fInfos[0].byteLine);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		// The guard above ensures an 'A' line was read, so DMD_NO1 and SPEC_NO1 are filled before
		// they are compared.
		if (!this.field.DMD_NO1.equals(this.field.DMD_NO2)
				|| !this.field.SPEC_NO1.equals(this.field.SPEC_NO2)) {
			this.errBean[0].setErrCmmt("상병내역 부재오류");
			this.errBean[0].setErrTxt(CExamMsgList.getErrText(554));
			CEcom.insertDocErr(this.errBean[0], -1);
			return -1;
		}

		// Folds this line's start date into minRecuFrDt, which the post-diagnosis block and the
		// statement-end checks read.
		this.minRecuFrDt = CEcom.getMinYoyangFrDate(this.minRecuFrDt, this.field.THIS_MM_RECU_FR_DT2);

		this.errChk = this.examInner2();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.examDetail2();

		// 요양개시일자 및 내원일자를 결과에 반영
		this.setMinOrMaxYoyangDt(181, this.rt,
				this.field.THIS_MM_RECU_FR_DT2, this.field.IPAT_DD_CNT1, this.field.VST_DT1);

		this.setProgress(this.fInfos[0].byteLine.length);
		return 0;
	}

	/**
	 * SAM 파일 -> 명세서 -> 진료내역(3구분내역) 처리
	 * 
	 * @return int 오류 :-1 정상: 0
	 */
	public int examSpec3() {
		// A missing diagnosis part is reported but does not stop the line; only a missing general
		// part returns -1.
		if (!this.checkMandatoryContentExamMethod()) {
			if (!this.gnlProc) {
				return -1;
			}
		}

		// 라인번호 카운트
		if (!(this.field.DMD_NO3 + this.field.SPEC_NO3).equals(CEcom.arrCp(this.fInfos[0].byteLine,
				0, 15))) {
			this.chkRowNoCnt3 = 1;
		} else {
			this.chkRowNoCnt3++;
		}

		this.errChk = this.setRowData3(this.fInfos[0].byteLine);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		// A 'C' line whose claim or statement number differs from the general line is fatal.
		if (!this.field.DMD_NO1.equals(this.field.DMD_NO3)
				|| !this.field.SPEC_NO1.equals(this.field.SPEC_NO3)) {
			this.errBean[0].setErrCmmt("진료내역 부재오류");
			this.errBean[0].setErrTxt(CExamMsgList.getErrText(555));
			CEcom.insertDocErr(this.errBean[0], -1);
			return -1;
		}

		// examInner3 checks LINE_NO3 against the chkRowNoCnt3 value set above.
		this.errChk = this.examInner3();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.examDetail3();

		this.setProgress(this.fInfos[0].byteLine.length);

		return 0;
	}

	/**
	 * SAM 파일 -> 명세서 -> 처방내역(4구분내역) 처리
	 * 
	 * @return int 정상 : 0 오류 : -1
	 */
	public int examSpec4() {

		if (!this.checkMandatoryContentExamMethod()) {
			if (!this.gnlProc) {
				return -1;
			}
		}

		// The counter restarts at 1 on a new statement or a new prescription grant number (bytes
		// 16 to 28). For example, two lines under grant X give 1 and 2, and the next line under
		// grant Y gives 1. The else-if keeps the null PRSCP_GRANT_NO4 of the first 'D' line from
		// being dereferenced.
		if (!(this.field.DMD_NO4 + this.field.SPEC_NO4).equals(CEcom.arrCp(this.fInfos[0].byteLine,
				0, 15))) {
			this.chkRowNoCnt4 = 1;
		} else if (this.field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(this.fInfos[0].byteLine, 16, 13))) {
			this.chkRowNoCnt4++;
		} else {
			this.chkRowNoCnt4 = 1;
		}

		this.errChk = this.setRowData4(this.fInfos[0].byteLine);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		if (!this.field.DMD_NO1.equals(this.field.DMD_NO4)
				|| !this.field.SPEC_NO1.equals(this.field.SPEC_NO4)) {
			this.errBean[0].setErrCmmt("처방내역 부재오류");
			this.errBean[0].setErrTxt(CExamMsgList.getErrText(557));
			CEcom.insertDocErr(this.errBean[0], -1);
			return -1;
		}

		this.errChk = this.examCross4();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.errChk = this.examInner4();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.examDetail4();

		this.setProgress(this.fInfos[0].byteLine.length);
		// Runs after all checks pass; the count it sets on this instance (mprscCnt) is read by the
		// 60_01 and 60_05 statement-end checks.
		CEcom.setMprscCnt(this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt,
				this.field.YOYANG_KIHO1, this.field.PRSCP_GRANT_NO4, this);

		return 0;
	}

	/**
	 * SAM 파일 -> 명세서 -> 특정내역(5구분내역) 처리
	 * 
	 * @return int 정상: 0 오류 : -1
	 */
	public int examSpec5() {
		// As for 'C' and 'D' lines, only a missing general part aborts an 'E' line.
		if (!this.checkMandatoryContentExamMethod()) {
			if (!this.gnlProc) {
				return -1;
			}
		}

		this.errChk = this.setRowData5(this.fInfos[0].byteLine);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		if (!this.field.DMD_NO1.equals(this.field.DMD_NO5)
				|| !this.field.SPEC_NO1.equals(this.field.SPEC_NO5)) {
			this.errBean[0].setErrCmmt("특정내역 부재오류");
			this.errBean[0].setErrTxt(CExamMsgList.getErrText(558));
			CEcom.insertDocErr(this.errBean[0], -1);
			return -1;
		}

		// The cross check runs on the freshly sliced description; 'E' lines have no inner check
		// step.
		this.errChk = this.examCross5();
		if (checkingErr(this.errChk)) {
			return -1;
		}

		this.examDetail5();

		this.setProgress(this.fInfos[0].byteLine.length);
		return 0;
	}

	/**
	 * Cross Check 이외의 항목 점검
	 * 
	 */
	public void examDetail() {

		// Field-level checks of the general line; each records its own error and none changes the
		// control flow.
		CEcom.checkBlankDate(this.field.DMD_NO1, "청구번호", 0, 6, this.errBean[0]);
		CEcom.checkSpecNo(this.field.SPEC_NO1, "명세서일련번호", this.errBean[0]);
		this.checkItemFromList(this.field.FOM_NO1, 1, "formNo", "서식번호", this.errBean[0]);
		// The field label in any error message follows yPayOrMaidFlag, chosen by setFlag from the
		// form number.
		CEcom.checkBlankLength(
				this.field.YOYANG_KIHO1,
				CEcom.getYoyangOrMaidMsg(this.yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"),
				8, this.errBean[0]);
		CEcom.checkCode02_01$02$03Error(this.dtgtType, this.dmd.insurerCd, this.field.OFC_KIHO1,
				this.field.MAID_CL1, this.errBean[0]);

		CEcom.checkCode02_08Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.ISUD_NM1,
				this.field.DC_NO1, this.errBean[0]);

		// 의료급여 종별구분
		if (this.yPayOrMaidFlag == 2) {
			this.checkItemFromList(this.field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분",
					this.errBean[0]);
		}

		// For flag 1 forms that are also outpatient forms, a blank rate type is allowed; a filled
		// one must be in the "fxrtTp" list.
		if ((this.yPayOrMaidFlag == 1) && (this.iPatOrOpatFlag == 2)) { // 건보 외래
			if (!CEcom.isBlank(this.field.FXRT_TP1)) { // 정액, 정률구분이 있을시..
				this.checkItemFromList(this.field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분",
						this.errBean[0]);
			}
		}

		// Forms H120 and H130 check a non-blank rate type against a different list, "fxrtTpLrecu".
		if (("H120".equals(this.field.FOM_NO1)) || ("H130".equals(this.field.FOM_NO1))) {
			if (!CEcom.isBlank(this.field.FXRT_TP1)) { // 정액, 정률구분이 있을시..
				this.checkItemFromList(this.field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정률구분",
						this.errBean[0]);
			}
		}

		// The claim-type code is optional. When it is given it must be listed; codes 1, 2, 3 and 8
		// also require a receipt number and a statement number, and code 1 additionally requires a
		// reason code.
		if (!CEcom.isBlank(this.field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(this.field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
					this.errBean[0]);

			if (this.field.DMD_TP_CD1.equals("2")) {
				CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						this.errBean[0]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
						this.errBean[0]);
			} else if (this.field.DMD_TP_CD1.equals("1")) {
				CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						this.errBean[0]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
						this.errBean[0]);
			} else if (this.field.DMD_TP_CD1.equals("3")) {
				CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						this.errBean[0]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
						this.errBean[0]);
			} else if (this.field.DMD_TP_CD1.equals("8")) {
				CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						this.errBean[0]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
						this.errBean[0]);
			}

			if (this.field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1, this.errBean[0]);
			}
		}

		CEcom.checkBlankNumber(this.field.YPAY_DD_CNT1, "요양급여일수", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.IPAT_DD_CNT1, "입원(총내원)일수", this.errBean[0]);
		CEcom.checkCode42_04Error(this.field.DIAG_RSLT1, 1, "dgRslt", this.errBean[0]);

		CEcom.checkBlankNumber(this.field.RPE_TAMT1, "요양급여비용총액", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.SPART_BR_AMT1, "본인일부부담금", this.errBean[0]);

		// An empty or zero excess amount is allowed; only another value goes through the number
		// check.
		if (!CEcom.isBlankZero(this.field.SBRDN_MX_AMT_EC_AMT1)) {
			CEcom.checkBlankNumber(this.field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금",
					this.errBean[0]);
		}

		CEcom.checkBlankNumber(this.field.DMD_AMT1, "청구액", this.errBean[0]);

		// The disability-cost field is required for medical-aid classes 6 and 8, and for flag 1
		// forms whose OFNJ_ETC_TP1 is "F".
		if ((this.yPayOrMaidFlag == 2)
				&& (("6".equals(this.field.MAID_CL1)) || ("8".equals(this.field.MAID_CL1)))) {
			CEcom.checkBlankNumber(this.field.HNDPME_AMT1, "장애인의료비", this.errBean[0]);
		}

		if ((this.yPayOrMaidFlag == 1) && (this.field.OFNJ_ETC_TP1.equals("F"))) {
			CEcom.checkBlankNumber(this.field.HNDPME_AMT1, "장애인의료비", this.errBean[0]);
		}

		// Uses the Except variant of the number check, unlike the required amounts above.
		CEcom.checkExceptBlankNumber(this.field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액",
				this.errBean[0]);
	}

	/**
	 * Cross Check 이외의 항목 점검
	 * 
	 */
	public void examDetail2() {
		CEcom.checkBlankDate(this.field.DMD_NO2, "청구번호", 0, 6, this.errBean[0]);
		CEcom.checkSpecNo(this.field.SPEC_NO2, "명세서일련번호", this.errBean[0]);
		// Division and code checks for a 'B' line; like examDetail, they only record errors.
		this.checkItemFromList(this.field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분",
				this.errBean[0]);

		// 상병분류기호
		CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, "",
				this.field.SICK_DIV_KIHO2, this.field.THIS_MM_RECU_FR_DT2, this.minRecuFrDt,
				this.field.IPAT_DD_CNT1, this.errBean[0]);

		// 주상병
		if (this.field.SICK_DIV_TP2.equals("1")) {
			// The main diagnosis code is kept for checkCode15_07Error, which runs at statement
			// end.
			this.mainSickKiho = this.field.SICK_DIV_KIHO2;

			CEcom.checkCode04_05Error(this.field.YOYANG_KIHO1, this.field.DIAG_SBJT2,
					CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT2), this.mainSickKiho,
					this.errBean[0]);
		}

		// 진료과목
		if (!CEcom.isBlank(this.field.DIAG_SBJT2)) {
			// Subject codes use the "dgSbjtMd" list for flag 1 and the "dgSbjtDt" list for flag 2;
			// a form with flag 0 gets no list check.
			if (this.mdOrDtFlag == 1) {
				CEcom.checkItemFromList(this.field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목",
						this.errBean[0]);
			}

			if (this.mdOrDtFlag == 2) {
				CEcom.checkItemFromList(this.field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목",
						this.errBean[0]);
			}

			// The sub-specialty is checked only when the subject is "01" and a value is present.
			if (this.field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(this.field.IFLD_DTL_SBJT2)) {
				// 내과 세부전문과목
				CEcom.checkItemFromList(this.field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc",
						"내과세부전문과목", this.errBean[0]);
			}
		}

		if (!CEcom.isBlank(this.field.THIS_MM_RECU_FR_DT2)) {
			CEcom.checkBlankDate(this.field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)",
					this.errBean[0]);
		}

		// The four tooth-position fields are checked only on dental forms.
		if (this.mdOrDtFlag == 2) {
			CEcom.checkDentalType(this.field.DT_FOR_TP_RUP2, "치식구분 우상", this.errBean[0]);
			CEcom.checkDentalType(this.field.DT_FOR_TP_LUP2, "치식구분 좌상", this.errBean[0]);
			CEcom.checkDentalType(this.field.DT_FOR_TP_RLW2, "치식구분 우하", this.errBean[0]);
			CEcom.checkDentalType(this.field.DT_FOR_TP_LLW2, "치식구분 좌하", this.errBean[0]);
		}

		// 주상병 건수 카운트
		if (this.field.SICK_DIV_TP2.equals("1")) {
			this.sSickDivTpCnt++;
		}

		CEcom.checkCode08_02Error(this.field.THIS_MM_RECU_FR_DT2, this.errBean[0]);

		CEcom.setRelatedSickSym(this.field.SICK_DIV_KIHO2, this.field.DIAG_SBJT2,
				this.field.THIS_MM_RECU_FR_DT2, this);

		// The counter raised here is passed to checkCode10_10Error at statement end.
		if (CEcom.isSickSym10_10(this.field.SICK_DIV_TP2, this.field.SICK_DIV_KIHO2)) {
			this.nCnrBrnRateIntrtCdCnt++;
		}
	}

	/**
	 * Cross Check 이외의 항목 점검
	 */
	public void examDetail3() {

		// Visit frequency is derived from the raw line before the field checks below.
		CEcom.setVistFreq(this.nFormCd, this.field.CD_TP3, this.field.DD_MDQTY_MDC_CNT3,
				this.field.TOT_MDC_DT_CNT3, this);
		CEcom.checkBlankDate(this.field.DMD_NO3, "청구번호", 0, 6, this.errBean[0]);
		CEcom.checkSpecNo(this.field.SPEC_NO3, "명세서일련번호", this.errBean[0]);
		this.checkItemFromList(this.field.HANG_NO3, 3, "hangNo", "항번호", this.errBean[0]);
		CEcom.checkBlank(this.field.MOK_NO3, "목번호", this.errBean[0], -1);
		CEcom.checkLineNo(this.field.LINE_NO3, "줄번호", this.errBean[0]);

		this.checkItemFromList(this.field.CD_TP3, 3, "cdTp", "진료내역 코드구분",
				this.errBean[0]);
		CEcom.checkBlank(this.field.CODE3, "진료내역 코드", this.errBean[0], -1);
		CEcom.checkBlankNumber(this.field.UN_PRC3, "단가", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수",
				this.errBean[0]);
		CEcom.checkBlankNumber(this.field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.ONCE_MDQTY3, "1회 투약량", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.AMT3, "금액", this.errBean[0]);

		// S항 목번호별 금액 합산
		if (this.field.HANG_NO3.equals("S ")) {
			if ("01".equals(this.field.MOK_NO3)) {
				this.totSpcCtAmt += CEcom.parseLong(this.field.AMT3);
			} else if ("02".equals(this.field.MOK_NO3)) {
				this.totSpcMriAmt += CEcom.parseLong(this.field.AMT3);
			} else if ("03".equals(this.field.MOK_NO3)) {
				this.totSpcPetAmt += CEcom.parseLong(this.field.AMT3);
			}
		}

		// Amounts of lines that CEcom classifies this way go into totSpcMatAmt, which is also
		// passed to the 60_04 check.
		if (CEcom.isSpcMatSpec(this.nFormCd, this.dmd.insurerCd, this.field.HANG_NO3,
				this.field.CD_TP3, this.field.CODE3)) {
			this.totSpcMatAmt += CEcom.parseLong(this.field.AMT3);
		}

		CEcom.checkExceptBlankDate(this.field.CHG_DAY3, "변경일", this.errBean[0]);
		CEcom.checkExceptBlankNumber(this.field.DGM_MX_DF_AMT3, "약제상한차액", this.errBean[0]);

		// On dental forms the tooth fields of a 'C' line are checked only under clause "08".
		if ((this.mdOrDtFlag == 2) && ("08".equals(this.field.HANG_NO3))) {
			CEcom.checkDentalType(this.field.DT_FOR_TP_RUP3, "치식구분 우상", this.errBean[0]);
			CEcom.checkDentalType(this.field.DT_FOR_TP_LUP3, "치식구분 좌상", this.errBean[0]);
			CEcom.checkDentalType(this.field.DT_FOR_TP_RLW3, "치식구분 우하", this.errBean[0]);
			CEcom.checkDentalType(this.field.DT_FOR_TP_LLW3, "치식구분 좌하", this.errBean[0]);
		}

		// Records this code for checkCode13_04Error, which runs at statement end.
		CEcom.setCheckCode13_04(this.field.CODE3, this);

		// Related check를 위한 코드 저장
		CEcom.savetDivCDListForPrfcDentrStepCd(this.field.HANG_NO3, this.field.CD_TP3,
				this.field.CODE3, this);
	}

	/**
	 * Cross Check 이외의 항목 점검
	 * 
	 */
	public void examDetail4() {

		// Field checks for a 'D' line; each records its own error and none aborts.
		CEcom.checkBlankDate(this.field.DMD_NO4, "청구번호", 0, 6, this.errBean[0]);
		CEcom.checkSpecNo(this.field.SPEC_NO4, "명세서일련번호", this.errBean[0]);
		CEcom.checkPrscpGrantNo(this.field.PRSCP_GRANT_NO4, "처방전발급번호", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.PRSC_DT_CNT4, "처방일수", this.errBean[0]);
		CEcom.checkLineNo(this.field.LINE_NO4, "줄번호", this.errBean[0]);
		this.checkItemFromList(this.field.CD_TP4, 4, "cdTp", "처방내역 코드구분",
				this.errBean[0]);
		CEcom.checkBlank(this.field.CODE4, "처방내역 코드", this.errBean[0], -1);
		CEcom.checkBlankNumber(this.field.ONE_MDQTY4, "1회 투약량", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.DD_MDC_CNT4, "1일 투여횟수", this.errBean[0]);
		CEcom.checkBlankNumber(this.field.TOT_MDC_DT_CNT4, "총투약일수", this.errBean[0]);
	}

	/**
	 * Cross Check 이외의 항목 점검
	 */
	public void examDetail5() {

		CEcom.checkBlankDate(this.field.DMD_NO5, "청구번호", 0, 6, this.errBean[0]);
		CEcom.checkSpecNo(this.field.SPEC_NO5, "명세서일련번호", this.errBean[0]);
		// The grant number is required only for occurrence units "3" and "4".
		this.checkItemFromList(this.field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분",
				this.errBean[0]);
		if ((this.field.OCUR_UN_TP5.equals("3")) || (this.field.OCUR_UN_TP5.equals("4"))) {
			CEcom.checkPrscpGrantNo(this.field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호",
					this.errBean[0]);
		}
		CEcom.checkExceptBlankNumber(this.field.LINE_NO5, "특정내역 줄번호", this.errBean[0]);
		CEcom.checkBlank(this.field.SPC_DESC_TP5, "특정내역구분", this.errBean[0], -1);
		// 특정내역 value list 수집
		CEcom.setSpecDescList(this.field.OCUR_UN_TP5, this.field.SPC_DESC_TP5, this.field.SPC_DESC5,
				this);

		CEcom.checkSpecDesc(this.field.SPC_DESC5, "특정내역", this.field.SPC_DESC_TP5, this.errBean[0]);
		CEcom.setSpcDescCode(this.field.OCUR_UN_TP5, this.field.LINE_NO5, this.field.SPC_DESC_TP5,
				this.field.SPC_DESC5, this);

		// Passes the general-line amounts along with each 'E' line; CEcom records values on this
		// instance for the statement-end checks.
		CEcom.setFluCount(CEcom.parseLong(this.field.DAMT_TAMT1),
				CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.DMD_AMT1),
				CEcom.parseLong(this.field.SPART_BR_AMT1), this.field.OFNJ_ETC_TP1,
				this.dmd.insurerCd, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examInner1() {

		// Case 508 aborts the 'A' line when the statement number is out of sequence with
		// chkSpecNoCnt.
		this.errChk = this.checkTwoItemsCompare(508, this.field.SPEC_NO1,
				"" + this.chkSpecNoCnt, "명세서일련번호 순서 오류", this.errBean[0]);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		// 입원외래 분리
		if (this.iPatOrOpat == 0) {
			this.iPatOrOpat = this.getIpatOrOpat(this.field.FOM_NO1);
		} else if (this.getIpatOrOpat(this.field.FOM_NO1) != this.iPatOrOpat) {
			this.errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
			this.errBean[0].setErrTxt(this.field.FOM_NO1);
			CEcom.insertDocErr(this.errBean[0], -1);
		}

		// The checks from here on only record errors; the method still returns 0.
		CEcom.checkCode60_02Error(this.dmd.insurerCd, this.field.MAID_CL1,
				CEcom.parseLong(this.field.SB_AMT1), CEcom.parseLong(this.field.HNDPME_AMT1),
				this.errBean[0]);

		CEcom.checkCode60_15Error(this.dmd.insurerCd, this.field.MAID_CL1,
				CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1),
				"", this.errBean[0]);

		CEcom.checkCode60_24Error(this.field.OFNJ_ETC_TP1, CEcom.parseLong(this.field.SPART_BR_AMT1),
				CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1),
				CEcom.parseLong(this.field.SPT_AMT1), this.errBean[0]);

		CEcom.checkCode60_30Error(this.dmd.insurerCd, CEcom.parseLong(this.field.SPART_BR_AMT1),
				CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1), this.errBean[0]);

		CEcom.checkCode78_08Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm,
				this.errBean[0]);

		CEcom.checkCode78_10Error(this.dmd.insurerCd, this.yPayOrMaidFlag, this.freeMaclCd,
				this.field.MAID_CL1, CEcom.parseLong(this.field.HNDPME_AMT1), this.errBean[0]);

		CEcom.checkCode92_03$04Error(this.freeMaclCd, this.nForm, this.field.MAID_CL1,
				this.dmd.iMaidType, CEcom.parseLong(this.field.SB_AMT1), this.errBean[0]);

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examInner2() {

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examInner3() {

		// Checks the clause and item pair against codeList, which init configured.
		CEcom.checkClauseCdMokCdLinkError(this.nFormCd, this.field.HANG_NO3, this.field.MOK_NO3,
				this.codeList, this.errBean[0]);

		// 라인번호 순서 체크
		this.errChk = this.checkTwoItemsCompare(524,
				this.field.LINE_NO3, "" + this.chkRowNoCnt3, "줄번호 순서 오류", this.errBean[0]);

		if (checkingErr(this.errChk)) {
			return -1;
		}

		// 약제상한차액 코드 건수
		this.freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(this.dmd.insurerCd, this.field.MAID_CL1,
				this.nFormCd, this.field.LINE_NO3, CEcom.parseLong(this.field.DGM_MX_DF_AMT_TAMT1),
				CEcom.parseLong(this.field.DGM_MX_DF_AMT3), this.freeDgmMxDfamtCnt);

		this.vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(this.dmd.insurerCd,
				this.field.OFNJ_ETC_TP1, this.nFormCd, this.field.HANG_NO3, this.field.LINE_NO3,
				CEcom.parseLong(this.field.DGM_MX_DF_AMT3), this.vWclauseDgmMxDfamtCnt);

		CEcom.checkCode98_17Error(this.field.FXRT_TP1, this.field.HANG_NO3, CEcom
				.parseInt(this.field.MOK_NO3), CEcom.parseInt(this.field.TOT_MDC_DT_CNT3),
				this.errBean[0]);

		// Reaching here means the line-number check passed; the other checks above only record
		// errors.
		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examInner4() {

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examInner5() {

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examCross1() {

		// A claim number that differs from the header's is fatal for the 'A' line.
		this.errChk = this.checkTwoItemsCompare(507,
				this.dmd.dField.DMD_NO, this.field.DMD_NO1, "청구번호 연결오류", this.errBean[0]);
		if (checkingErr(this.errChk)) {
			return -1;
		}

		// 의과/치과 진료구분 연결체크
		if (this.mdOrDtFlag == 1) {
			this.errChk = this.checkTwoItemsCompare(525,
					this.dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치",
					this.errBean[0]);
			if (checkingErr(this.errChk)) {
				return -1;
			}
		} else if (this.mdOrDtFlag == 2) {
			this.errChk = this.checkTwoItemsCompare(525,
					this.dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치",
					this.errBean[0]);
			if (checkingErr(this.errChk)) {
				return -1;
			}
		}

		// 청구서와 명세서의 요양급여/의료급여 구분 연결 체크
		this.checkTwoItemsCompare(529, "" + this.dmd.yPayOrMaidFlag,
				"" + this.yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", this.errBean[0]);

		// 명세서 서식번호(1)와 청구서 질병분류 서식번호 연결 제한
		CEcom.checkCode01_14Error(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM, this.codeList,
				this.errBean[0]);

		// The remaining cross checks only record errors.
		CEcom.checkCode21_07Error(this.dmd.insurerCd, this.field.DMD_TP_CD1, this.errBean[0]);

		CEcom.checkCode26_06Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[0]);
		CEcom.checkCode30_02Error(this.field.DMD_TP_CD1, this.dmd.dField.DMD_TP, this.codeList,
				this.errBean[0]);

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examCross2() {

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examCross4() {

		// Prescription cross check using the start date gathered from the 'B' lines.
		CEcom.checkCode23_09Error(this.nFormCd, this.minRecuFrDt, this.field.PRSCP_GRANT_NO4,
				this.errBean[0]);

		return 0;
	}

	/**
	 * 청구서와 명세서 연결오류
	 * 
	 * @return int
	 */
	public int examCross5() {

		// Cross check of the special description against the start date gathered from the 'B'
		// lines; it never aborts.
		CEcom.checkCode15_08Error(this.field.SPC_DESC_TP5, this.field.SPC_DESC5,
				this.dmd.insurerCd, CEcom.parseLong(this.minRecuFrDt), this.field.OFNJ_ETC_TP1,
				this.errBean[0]);

		return 0;
	}

	/**
	 * 명세서 완료 후 처리
	 * 
	 * @return int
	 */
	public int examRelatedOneSpecSeqNo() {
		// Called at each statement boundary and once at end of file, while field still holds the
		// finished statement's values; its errors are tied to the general line and the old line
		// number is restored afterwards.
		String lnNo = this.errBean[0].getRecLnNo();
		this.errBean[0].setRecLnNo("" + this.gnlLineNo);
		// Builds specDesc first, because several checks below read this.specDesc.
		CEcom.setSpecDesc(this.dmd.insurerCd, this.minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(this.freeMaclCd, this.dmd.insurerCd, this.specDesc,
				this.field.PAT_NM1, this.field.ISUD_NM1, this.errBean[0]);

		CEcom.checkCode10_09Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, "",
				this.field.FXRT_TP1, this.field.YPAY_DD_CNT1, this, this.errBean[0]);
		CEcom.checkCode10_10Error(this.freeMaclCd, this.nFormCd, this.dmd.insurerCd,
				this.minRecuFrDt, this.sbrdnAdptType, this.nCnrBrnRateIntrtCdCnt,
				this.rareIntrtDiseSpcDesc_occurUnitType1, this.errBean[0]);

		CEcom.checkCode10_11$12$13Error(this.dmd.insurerCd, this.field.PAT_JNO1,
				this.field.DMD_TP_CD1, this, this.errBean[0]);

		CEcom.checkCode11_11$12$13Error(this.field.YOYANG_KIHO1, this.field.OFNJ_ETC_TP1,
				this.dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.errBean[0]);

		CEcom.checkCode13_01Error(this.injOutPryFactor, this.minRecuFrDt, this.nFormCd,
				this.errBean[0]);

		CEcom.checkCode13_04Error(this.nFormCd, this.dmd.insurerCd, this, this.errBean[0]);

		CEcom.checkCode15_07Error(this.field.OFNJ_ETC_TP1, this.dmd.insurerCd,
				CEcom.parseLong(this.minRecuFrDt), this.nFormCd, this.mainSickKiho, this.specDesc,
				this.errBean[0]);

		CEcom.checkCode16_01$03Error(this.field.DMD_TP_CD1, this.field.IPAT_DD_CNT1,
				this.field.YPAY_DD_CNT1, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1,
				this.field.PAT_JNO1, this, this.errBean[0]);

		CEcom.checkCode16_02Error(this.field.DMD_TP_CD1, this.field.YPAY_DD_CNT1,
				this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this,
				this.errBean[0]);

		CEcom.checkCode24_01$02$03Error(this.freeMaclCd, this.nFormCd, this.field.YOYANG_KIHO1,
				this.field.IPAT_DD_CNT1, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this,
				this.errBean[0]);

		CEcom.checkCode26_03$09Error(this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt,
				this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.specDesc,
				this.field.PAT_JNO1, this.field.MAID_CL1, this.field.DMD_TP_CD1, this.errBean[0]);

		CEcom.checkCode26_10Error(this.dmd.insurerCd, this.specDesc, this.minRecuFrDt,
				this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1,
				this.nFormCd, this.liMt014, this.errBean[0]);

		CEcom.checkCode28_02Error(this.field.DMD_TP_CD1, this.field.DMD_TP_FST_IPAT_FR_DT1,
				this.minRecuFrDt, this.injOutPryFactor, this.errBean[0]);

		CEcom.checkCode34_02$04Error(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1, this.nFormCd,
				this.minRecuFrDt, this.dmd.dField.DIAG_YEAR_MONTH, this.dmd.dField.DMD_UNIT_TP,
				this.field.VST_DT1, this.errBean[0]);

		CEcom.checkCode90_06Error(this.freeMaclCd, this.minRecuFrDt, this.dmd.insurerCd, this,
				this.errBean[0]);

		CEcom.checkCode38_01$02Error(this.freeMaclCd, this.nFormCd, this.minRecuFrDt,
				this.field.IPAT_DD_CNT1, this.dmd.insurerCd, this.field.MAID_CL1,
				this.field.PAT_JNO1, this.dmd.dField.YOYANG_KIHO,
				this.field.DMD_TP_FST_IPAT_FR_DT1, this.field.OFNJ_ETC_TP1, "", "",
				this.field.DMD_TP_CD1, this.errBean[0], this);

		CEcom.checkCode60_01Error(this.freeMaclCd, this.field.YOYANG_KIHO1, this.nFluCount,
				this.dtgtType, this.field.DMD_TP_CD1, CEcom.parseLong(this.field.DMD_AMT1),
				CEcom.parseInt(this.field.YPAY_DD_CNT1), this.dmd.insurerCd, this.nFormCd,
				this.minRecuFrDt, this.injOutPryFactor, CEcom.parseLong(this.field.DAMT_TAMT1),
				this.mprscCnt, CEcom.parseLong(this.field.RPE_TAMT1), 
				this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.dmd.dField.DMD_FOM_VER, 
				this, this.errBean[0]);

		CEcom.checkCode60_03Error(this.freeMaclCd, this.dmd.insurerCd, this.nFormCd,
				CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1),
				CEcom.parseLong(this.field.PVA_DMD_AMT1), this.minRecuFrDt, this.injOutPryFactor,
				CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.DMD_AMT1),
				this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, "", this.errBean[0]);

		// Uses the S-clause and material totals gathered in examDetail3 for this statement.
		CEcom.checkCode60_04Error(this.freeMaclCd, this.nFormCd, CEcom.parseLong(this.field.RPE_TAMT1),
				this.totSpcCtAmt, this.totSpcMriAmt, this.totSpcPetAmt, this.totSpcMatAmt,
				CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT2), "", this.errBean[0]);

		CEcom.checkCode60_05Error(this.freeMaclCd, this.nFluCount,
				CEcom.parseLong(this.field.DMD_AMT1),
				CEcom.parseLong(this.field.SPART_BR_AMT1), this.dtgtType, this.field.DMD_TP_CD1,
				CEcom.parseInt(this.field.IPAT_DD_CNT1), this.field.OFNJ_ETC_TP1, this.mprscCnt,
				this.nFormCd, this.dmd.insurerCd, CEcom.parseLong(this.minRecuFrDt),
				this.injOutPryFactor, this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.liMt038,
				this.errBean[0]);

		CEcom.checkCode60_18Error(CEcom.parseLong(this.field.SPART_BR_AMT1),
				0L, this.field.OFNJ_ETC_TP1,
				this.field.MAID_CL1, this, this.errBean[0]);

		CEcom.checkCode60_23Error(CEcom.parseLong(this.field.PVA_DMD_AMT1), 
                        CEcom.parseLong(this.field.DAMT_TAMT1),
                        CEcom.parseLong(this.field.DMD_AMT1), this.dmd.insurerCd, this.field.YOYANG_KIHO1,
                        this.minRecuFrDt, this.field.OFNJ_ETC_TP1, this.field.DMD_TP_RCV_NO1,
                        this.field.DMD_TP_SPEC_NO1, 
                        CEcom.parseLong(this.field.SPART_BR_AMT1), this, this.errBean[0]);

		// Reads the two 79 counts accumulated by examInner3 before the boundary resets them.
		CEcom.checkCode79Error(this.dmd.dField.SPEC_FOM_VER, this.nFormCd, 
                CEcom.parseLong(this.field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(this.field.PAT_YPAY_TAMT), 
                CEcom.parseLong(this.field.RPE_TAMT1), this.field.DMD_TP_CD1, this.dmd.insurerCd, this.field.MAID_CL1, 
                this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, this.dmd.dField.DIAG_FOM, this.freeDgmMxDfamtCnt, 
                this.vWclauseDgmMxDfamtCnt, CEcom.parseLong(this.minRecuFrDt), "", this.errBean[0]);

		CEcom.checkCode16_11Error(this.dmd.dField.DMD_UNIT_TP, this.nFormCd,
                CEcom.parseLong(this.minRecuFrDt), this.field.DMD_TP_CD1, this.field.VST_DT1,
                CEcom.parseInt(this.field.IPAT_DD_CNT1), this.injOutPryFactor,
                this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[0]);

		CEcom.checkCode92_06Error(this.freeMaclCd, this.nFormCd, this.sbrdnAdptType,
				this.field.MAID_CL1, this.injOutPryFactor, CEcom.parseLong(this.minRecuFrDt),
				this.errBean[0]);

		CEcom.checkCode90_07Error(this.freeMaclCd, this.nFormCd, this.field.MAID_CL1,
				this.homeless_sbrdnAdptType, this.errBean[0]);

		// Restores the line number saved on entry.
		this.errBean[0].setRecLnNo(lnNo);

		return 0;
	}

	/**
	 * 진행바를 조정한다.
	 * 
	 * @param size
	 *            int
	 */
	public void setProgress(int size) {
		// workSize holds any osType additions made since the last call. For example, a 290-byte
		// line read with osType 2 passes 292 to setPercent; the value is then zeroed for the next
		// line.
		this.workSize += size;
		this.ctl.statusBean.setPercent(this.workSize);
		this.ctl.setExamForm();
		this.workSize = 0;
	}

	/**
	 * 오류체크를 하고 fatalError가 있으면 flag를 설정 한다.
	 * 
	 * @return boolean
	 */
	public boolean checkingErr(int errIndex) {

		boolean retnValue = false;

		// Any nonzero result counts as fatal; fatalErr is set here and never cleared by this
		// class.
		if (errIndex != 0) {
			this.fatalErr = true;
			retnValue = true;
		}

		return retnValue;
	}

	/**
	 * SAM 파일의 모든 데이터을 심사가 진행되지 않은 rows를 조회한다, 심사가 진행되지 않은 데이터가 있으면 오류로 게시
	 * 
	 * @throws IOException
	 */
	public void restData() throws IOException {
		// Reports whatever lines remain after processing stopped, using the single file slot.
		this.insertRestData(this.fInfos[0], this.errBean[0]);
	}

	/**
	 * SAM 파일의 모든 데이터을 심사가 진행되지 않은 rows를 조회한다, 심사가 진행되지 않은 데이터가 있으면 오류로 게시
	 * 
	 * @param fInfo
	 *            CExamFileInfo
	 * @param errBean
	 *            DocErrBean
	 */
	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean)
			throws UnsupportedEncodingException {
		if (fInfo.strLine != null) {
			// 미처리 데이터가 존재할시...
			while (fInfo.strLine != null) {
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				errBean.setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
				errBean.setRecLnNo("" + fInfo.rowCnt);
				CEcom.insertDocErr(errBean, -1);
				this.setProgress(fInfo.byteLine.length);
				fInfo.strLine = this.samDao.getLine(0);
				// rowCnt advances only when another line exists, so the last reported number is
				// the last line's number.
				if (fInfo.strLine != null) {
					errBean.setRecLnNo("" + (++fInfo.rowCnt));
					this.workSize += this.osType;
				}
			}
		}
	}

	/**
	 * 코드리스트에 있는 항목인지 확인
	 * <p>
	 * 
	 * @param itemStr
	 * @param mapSeparator
	 * @param subSeparator
	 * @param errMsgCode
	 * @param errBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator,
			String errMsgCode, DocErrBean errBean) {
		// Delegates directly to CEcom; it exists so that callers can use an instance method.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 두항목의 Compare 확인
	 * <p>
	 * 
	 * @param itemKey
	 * @param itemStr
	 * @param itemStr2
	 * @param errMsgCode
	 * @param errBean
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {
		// Only keys 508, 507, 511, 525 and 524 can return -1; the other keys only record errors,
		// and unknown keys are logged.
		int errChk = 0;

		switch (itemKey) {
		case 508: // 명세서 일련 번호 순서 체크
			// A count of "1" marks the first statement, which must carry statement number 1; later
			// statements must match the count. In both cases an error is raised only when
			// parseIntSpecNo gives a positive value.
			if (itemStr2.equals("1")) { // 처음이면..
				if (CEcom.parseInt(itemStr) != 1) {
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) {
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}

			}
			break;
		case 507: // 청구번호 연결오류
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 511: // 청구서, 명세서 건수 비교
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// Uses a fresh bean carrying only the claim number, so the file-level count error
				// is not tied to the current statement's identity fields.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;
		case 525: // 청구서 진료구분과 명세서 서식 비교
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				
				errBean.setErrTxt("청구서 진료구분(" + itemStr + "), " + "명세서(" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 524: // 진료내역용
			// Same scheme as 508 for treatment line numbers, but parsed with parseInt; the message
			// includes the clause, the item, the expected number and the actual number.
			if (itemStr2.equals("1")) { // 처음이면..
				if (CEcom.parseInt(itemStr) != 1) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3,
								this.field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3,
								this.field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}

			}
			break;
		case 509:
			if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
				if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, this.nFormCd, itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 519: // 의료급여 종별구분 vs. 장애인의료비
			// Applies only to medical-aid forms whose class is neither "6" nor "8", and reports
			// when the disability amount is positive.
			if (this.yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2)) {
				if (CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 529: // 청구서, 명세서 요양급여/의료급여 구분 비교
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// itemStr is the header's flag, so a header flag of 1 means the header is
				// insurance and the statement is medical aid.
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
				} else {
					errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
				}
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
		}
		return errChk;
	}

	/**
	 * 금액 항목 점검
	 * 
	 * @return int
	 */
	public int checkPayExam() {
		// Passes header and statement totals in pairs, with "081" identifying the form; always
		// returns 0.
		CEcom.checkTotalPay("081", this, this.dmd.totSptAmt, this.totSptAmt,
				this.dmd.totRpeTAmt, this.totRpeTAmt, this.dmd.totSpartBrAmt, this.totSpartBrAmt,
				this.dmd.totSbrdnMxamtEcAmt, this.totSbrdnMxamtEcAmt, this.dmd.totDmdAmt,
				this.totDmdAmt, this.dmd.totHndpMeAmt, this.totHndpMeAmt, this.dmd.totDiagAmt,
				this.totDiagTAmt, this.dmd.totPvaDmdAmt, this.totPvaDmdAmt, this.errBean[0]);

		return 0;
	}

	/**
	 * 서식번호로 입원/외래 여부를 판단한다.
	 * 
	 * @return 입원 1, 외래 2, 그 외 -1
	 */
	public int getIpatOrOpat(String itemStr) {
		// For example, a form in the CMINP array gives 1, one in the CMOP array gives 2, and a
		// form in neither gives -1.
		int retnValue = -1;

		// [입원] 일 경우에는 1 , [외래] 일 경우에는 2 리턴
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
			retnValue = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
			retnValue = 2;
		}

		return retnValue;

	}

	/**
	 * 서식번호에 따라 요양급여,의료급여, 입원.외래, 의과(01),치과(02) flag 설정 요양급여(의료급여 아닌
	 * 경우)[1], 의료급여[2],
	 * 
	 */
	public void setFlag() {
		// Each flag falls back to 0 when the form number is in neither list, and later checks test
		// for 1 or 2 explicitly.
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, this.field.FOM_NO1)) {
			this.yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, this.field.FOM_NO1)) {
			this.yPayOrMaidFlag = 2;
		} else {
			this.yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, this.field.FOM_NO1)) {
			this.iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, this.field.FOM_NO1)) {
			this.iPatOrOpatFlag = 2;
		} else {
			this.iPatOrOpatFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, this.field.FOM_NO1)) {
			this.mdOrDtFlag = 1; // 의과
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, this.field.FOM_NO1)) { // (치과)
			this.mdOrDtFlag = 2;
		} else {
			this.mdOrDtFlag = 0;
		}

		// The derived form code, converted form, aid code, target type and sex are all recomputed
		// for each 'A' line and used by that statement's checks.
		this.nFormCd = CEcom.getFormCd(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM);
		this.nForm = CEcom.getCnvFormCd(this.nFormCd);
		this.freeMaclCd = CEcom.getFreeMaclCd(this.dmd.insurerCd, this.field.MAID_CL1);
		this.dtgtType = CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1);
		this.sexType = CEcom.getSexType(this.field.PAT_JNO1);
	}

	/**
	 * 점검 중지 여부
	 * 
	 * @return boolean
	 */

	public boolean getExamBreak() {
		// Reads a static flag on CExamController; exam() polls it for each line and again after
		// the loop.
		return CExamController.examBreak;
	}
}
