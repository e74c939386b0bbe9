/*
 * Checks one claim SAM file made of fixed-width text lines. The first line goes to a
 * CExamDemand073 header checker. Every later line is sent, by the letter at byte 15 (A to E), to a
 * routine that parses and then checks that kind of detail record. All parsed values live in one
 * MedicalDentalSpec073Field, so the A record's values stay readable while the B to E records of
 * the same statement number are checked. Statement-level checks run each time the statement number
 * changes and once more after the last line; then the statement count and amount totals are
 * compared with the header.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec073Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Most of the state used here comes from CExamBase: ctl, samDao, fInfos, errBean, errChk, the
 * running totals and many counters and flags. This class fills and reads that state as it walks
 * the file.
 */
public class CExamMedicalDentalSpec073 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec073.class);

	/**
	 * Only one SAM file is examined, so every array sized by this constant is read and written at
	 * index 0.
	 */
	private static final int FILE_CNT = 1;

	/**
	 * Header checker. examDmd feeds it the first line. Its dField values, insurerCd and header
	 * totals are then read by the statement checks and by the end-of-file comparisons.
	 */
	private CExamDemand073              dmd;

	/**
	 * Holds the latest values of every record type. Each type writes only its own numbered fields
	 * (…1 for A, …2 for B and so on), which is why B to E records can be matched against the A
	 * record that came before them.
	 */
	private MedicalDentalSpec073Field 	field;

	// local
	private String 						readFileName;

	/**
	 * Set by setFlag from the A record's form number. It is 1 when the number is in
	 * MDDT_SPEC_FORM_NO_MD_ARR_071, 2 when it is in MDDT_SPEC_FORM_NO_DT_ARR, and 0 otherwise. It
	 * chooses the header DIAG_TP expected by examCross1 and the subject list in examDetail2, and
	 * it enables the tooth-position checks when it is 2.
	 */
	private int							mdOrDtFlag;

	/**
	 * True once an A record has been dispatched in the current statement, and cleared on a
	 * statement change. While it is false, checkMandatoryContentExamMethod reports a missing A
	 * record.
	 */
	private boolean 					gnlProc;

	/**
	 * True once a B record has been dispatched in the current statement. It is cleared by each A
	 * record and by a statement change, and set on purpose after a missing-B error so that error
	 * is reported only once.
	 */
	private boolean 					sickProc;

	/**
	 * Set by each B record and cleared by the first non-B record that follows. That record runs
	 * the completion checks in examSpecFrmChoice, so those checks run once per block of
	 * consecutive B records.
	 */
	private boolean 					sickDivTpProc;

	/**
	 * Row number of the current statement's A record. Statement-level checks put it into
	 * errBean[0] for a while, so their errors point at the A row rather than the row being read.
	 */
	private int 						gnlLineNo;

	/**
	 * Record-type letters compared with byte 15 of each detail line. examSpecFrmChoice switches on
	 * them, and SPEC2 also triggers the type-order check.
	 */
	private final static char SPEC1 = 'A';
	private final static char SPEC2 = 'B';
	private final static char SPEC3 = 'C';
	private final static char SPEC4 = 'D';
	private final static char SPEC5 = 'E';

	/**
	 * Counter passed into checkCode79_05Error for every C record and replaced by its return value.
	 * It is reset to 0 at each statement change and handed to checkCode79Error when the statement
	 * is closed.
	 */
	private int							freeDgmMxDfamtCnt;

	/**
	 * Same threading as freeDgmMxDfamtCnt, but through checkCode79_06Error.
	 */
	private int 						vWclauseDgmMxDfamtCnt;

	/**
	 * Result returned by exam(). It carries the file lists from readFiles, the document counts and
	 * the claim numbers that were checked.
	 */
	private CExamResult					rt;

	/**
	 * Type letter of the previous record in the current statement, used by the order check for B
	 * records. It is null before the first detail line and is set to the empty string on each
	 * statement change.
	 */
	private String 						lastdescTp = null;

	/**
	 * Division digit (byte 16) of the previous record when that record was a B record, and 0 after
	 * any other type.
	 */
	private int 						lastSickDiv;

	/*****************************************************************************************
	 * Constructor
	 *****************************************************************************************/

	public CExamMedicalDentalSpec073()
	{

		// init reads ctl.dmdFileName once, here, so the controller must set the file name before
		// it constructs this object.
		init();

	}

	/*****************************************************************************************
	 * 파일 읽기 변수와 점검 컨트롤러 및 실 데이터가 들어 있는 변수 초기화
	 *****************************************************************************************/

	public void init()
	{

		// 결과 객체
		rt              = new CExamResult();

		// 컨트롤러에서 설정한 청구 파일명 가져오기
		readFileName    = ctl.dmdFileName;

		// 청구서 검사 객체 생성
		dmd 			= new CExamDemand073();

		// 명세서 데이타 객체 생성
		field 			= new MedicalDentalSpec073Field();

		// 점검 처리된 청구서 번호 목록
		dmdNoList       = new ArrayList<String>();

		// 파일 정보 객체 배열 생성
		fInfos          = new CExamFileInfo[FILE_CNT];

		// DAO object
		samDao          = new SamDAO();

		// 코드리스트
		codeList		= CExamCodeList.getCodeList();
		// Loads the code tables for this form through the numeric keys 173 and 110. The key 173 is
		// also the one passed to setMinOrMaxYoyangDt in examSpec2.
		codeList.setCodeMap(173);
		codeList.setMappingCodeMap(110);

		// 오류 구조체
		errBean			= new DocErrBean[FILE_CNT];

		// 파일 개수만큼 읽기 document instance 생성
		for( int i = 0; i < FILE_CNT; i++ )
		{
			// Each slot gets its own objects so that setDocErrBean, readFiles and exam have
			// something to write into from the first call.
			errBean[i] = new DocErrBean();
			fInfos[i]  = new CExamFileInfo();
		}

	}

	/*****************************************************************************************
	 * SAM 파일 읽기
	 *****************************************************************************************/

	public void readFiles()
	{

		// SAM 파일이 위치한 디렉토리 얻기
		String dir = samDao.getSAMDir();

		// one exam, one file
		fInfos[0].fileName = readFileName;
		// The file is looked up in the SAM directory that samDao reports; exam() calls this before
		// reading any line.
		fInfos[0].f = samDao.getFile(dir, readFileName);

		// 원래의 압축파일을 저장함
		File [] compressFiles = new File[FILE_CNT];

		// The same File objects are recorded twice: once in the compressed-file list and once, in
		// the loop below, in the list of files to examine.
		for(int i = 0; i < FILE_CNT; i++) {
			compressFiles[i] = fInfos[i].f;
			rt.compressFileList.add(compressFiles[i]);
		}

		// SAM 파일의 OS타입 얻기
		osType = samDao.getOSType(readFileName);

		LOGGER.debug("파일의 OS Type =" + osType);

		File [] files = new File[FILE_CNT];

		for(int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
			rt.examFileList.add(files[i]);
		}

		// Opens the reader that samDao.getLine(0) draws from in exam() and insertRestData.
		samDao.createBufferedReader(files);

	}

	/*****************************************************************************************
	 * 오류 처리 구조에 기본 데이타 설정
	 *****************************************************************************************/

	public void setDocErrBean(int key) {

		// Key 0 reloads the whole error context: claim number, statement number, file name, row,
		// patient name and resident number. It is used when an A record is parsed and once before
		// the header. Key 1 is used for every line and only refreshes the row, so the context of
		// the current statement is kept. Any other key does nothing.
		switch (key) {

			case 0:

				errBean[0].setDmdNo(dmd.dField.DMD_NO);
				errBean[0].setNmSno(field.SPEC_NO1);
				errBean[0].setSamFileNm(fInfos[0].fileName);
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

	/*****************************************************************************************
	 * 명세서 일련번호 A: 일반내역 데이타 설정
	 *****************************************************************************************/

	public int setRowData1(byte[] data) {

		// Cuts the A record into fields by byte offset and length. The fields sit back to back:
		// the claim number takes bytes 0-9, the statement number bytes 10-14 and the type letter
		// byte 15, the same bytes examSpecFrmChoice reads directly.
		field.DMD_NO1						= CEcom.arrCp(data, 0, 10);							// 청구번호
		field.SPEC_NO1						= CEcom.arrCp(data, 10, 5);							// 명세서일련번호
		field.DESC_TP1						= CEcom.arrCp(data, 15, 1);							// 내역구분
		field.FOM_NO1						= CEcom.arrCp(data, 16, 4);							// 서식번호
		field.YOYANG_KIHO1		 			= CEcom.arrCp(data, 20, 8);							// 요양기관기호
		field.OFC_KIHO1						= CEcom.arrCp(data, 28, 11);						// 사업자등록번호
		field.MAID_CL1						= CEcom.arrCp(data, 39, 1);							// 의료급여종별구분
		field.OFNJ_ETC_TP1					= CEcom.arrCp(data, 40, 1);							// 본인정액특례구분
		field.FXRT_TP1						= CEcom.arrCp(data, 41, 1);							// 정액정률구분
		field.PAT_DIV_CD1 					= CEcom.arrCp(data, 42, 2);							// 환자분류코드
		field.DRG_NO1						= CEcom.arrCp(data, 44, 6);							// 질병군번호
		field.DMD_TP_CD1 					= CEcom.arrCp(data, 50, 1);							// 청구구분코드
		field.DMD_TP_RCV_NO1 				= CEcom.arrCp(data, 51, 7);							// 청구구분 접수번호
		field.DMD_TP_SPEC_NO1 				= CEcom.arrCp(data, 58, 5);							// 청구구분 명세서일련번호
		field.DMD_TP_RS_CD1 				= CEcom.arrCp(data, 63, 2);							// 청구구분재심사사유코드
		field.DMD_TP_FST_IPAT_FR_DT1 		= CEcom.arrCp(data, 65, 8);							// 청구구분최초입원시작일자
		field.ISUD_NM1 						= CEcom.arrCp(data, 73, 20);						// 발행자명
		field.DC_NO1 						= CEcom.arrCp(data, 93, 20);						// 발행번호
		field.PAT_NM1 						= CEcom.arrCp(data, 113, 20);						// 환자성명
		field.PAT_JNO1 						= CEcom.arrCp(data, 133, 13);						// 환자주민등록번호
		field.YPAY_DD_CNT1 					= CEcom.arrCp(data, 146, 3);						// 요양급여일수
		field.IPAT_DD_CNT1 					= CEcom.arrCp(data, 149, 3);						// 입원(총내원)일수
		field.VST_DT1 						= CEcom.arrCp(data, 152, 31);						// 방문일자
		field.ARIV_OR_IPAT_PTH1 			= CEcom.arrCp(data, 183, 2);						// 내원또는입원경로
		field.DIAG_RSLT1 					= CEcom.arrCp(data, 185, 1);						// 진찰결과
		field.RPE_TAMT1 					= CEcom.arrCp(data, 186, 10);						// 요양급여비용총액
		field.SPART_BR_AMT1 				= CEcom.arrCp(data, 196, 10);						// 본인일부부담금
		field.SBRDN_MX_AMT_EC_AMT1 			= CEcom.arrCp(data, 206, 10);						// 본인부담상한액초과금
		field.DMD_AMT1 						= CEcom.arrCp(data, 216, 10);						// 청구액
		field.SPT_AMT1 						= CEcom.arrCp(data, 226, 10);						// 지원금
		field.HNDPME_AMT1 					= CEcom.arrCp(data, 236, 10);						// 장애인의료비
		field.SB_AMT1 						= CEcom.arrCp(data, 246, 10);						// 차상위계층본인부담액
		field.DAMT_TAMT1 					= CEcom.arrCp(data, 256, 10);						// 보조금총액
		field.PVA_DMD_AMT1 					= CEcom.arrCp(data, 266, 10);						// 비급여청구액합계
		field.DGM_MX_DF_AMT_TAMT1 			= CEcom.arrCp(data, 276, 10);						// 산정특례금액총액
		field.PAT_YPAY_TAMT 				= CEcom.arrCp(data, 286, 10);						// 보험자부담금총액
		field.DRG_MDFEE1 					= CEcom.arrCp(data, 296, 10);						// 신포괄수가금액
		field.ACT_TAMT1 					= CEcom.arrCp(data, 306, 10);						// 행위별총진료비
		field.NDRG_YPAY_TAMT1 				= CEcom.arrCp(data, 316, 10);						// 신포괄요양급여합계금액

		// Refreshes the error context so that later errors of this statement carry its statement
		// number and patient.
		setDocErrBean(0);

		ctl.statusBean.setNmSno(field.SPEC_NO1);

		// The status line counter grows once for the header and once per A record. B to E lines
		// are not counted here.
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);

		ctl.setExamForm();

		// The length check runs after the fields have been sliced. Its result becomes errChk, and
		// callers stop on any non-zero value through checkingErr.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);

		return errChk;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 B: 상병내역 데이타 설정
	 *****************************************************************************************/

	public int setRowData2(byte[] data) {

		// A B record shares the first 16 bytes of layout with an A record. Byte 16 holds the
		// division type, which examSpecFrmChoice also reads for the order check.
		field.DMD_NO2						= CEcom.arrCp(data, 0, 10);							// 청구번호
		field.SPEC_NO2						= CEcom.arrCp(data, 10, 5);							// 명세서일련번호
		field.DESC_TP2						= CEcom.arrCp(data, 15, 1);							// 내역구분
		field.SICK_DIV_TP2					= CEcom.arrCp(data, 16, 1);	 						// 상병분류구분
		field.SICK_DIV_KIHO2				= CEcom.arrCp(data, 17, 6);							// 상병분류기호
		field.DIAG_SBJT2					= CEcom.arrCp(data, 23, 2);							// 진료과목(진단과목)
		field.IFLD_DTL_SBJT2				= CEcom.arrCp(data, 25, 2);							// 내과세부전문과목
		field.THIS_MM_RECU_FR_DT2			= CEcom.arrCp(data, 27, 8);							// 당월요양개시일
		field.DT_FOR_TP_RUP2				= CEcom.arrCp(data, 35, 8);							// 치식구분우상
		field.DT_FOR_TP_LUP2				= CEcom.arrCp(data, 43, 8);							// 치식구분좌상
		field.DT_FOR_TP_RLW2				= CEcom.arrCp(data, 51, 8);							// 치식구분우하
		field.DT_FOR_TP_LLW2				= CEcom.arrCp(data, 59, 8);							// 치식구분좌하

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

		return errChk;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 C: 진료내역 데이타 설정
	 *****************************************************************************************/

	public int setRowData3(byte[] data) {

		// The line number at bytes 20-23 is later compared by examInner3 with the running count
		// chkRowNoCnt3.
		field.DMD_NO3						= CEcom.arrCp(data, 0, 10);							// 청구번호
		field.SPEC_NO3						= CEcom.arrCp(data, 10, 5);							// 명세서일련번호
		field.DESC_TP3						= CEcom.arrCp(data, 15, 1);							// 내역구분
		field.HANG_NO3						= CEcom.arrCp(data, 16, 2);							// 항번호
		field.MOK_NO3						= CEcom.arrCp(data, 18, 2);							// 목번호
		field.LINE_NO3						= CEcom.arrCp(data, 20, 4);							// 줄번호
		field.CD_TP3						= CEcom.arrCp(data, 24, 1);							// 코드구분
		field.CODE3							= CEcom.arrCp(data, 25, 9);							// 코드
		field.UN_PRC3						= CEcom.arrCp(data, 34, 10);						// 단가
		field.DD_MDQTY_MDC_CNT3				= CEcom.arrCp(data, 44, 7);							// 1일투약량, 투약(실시)횟수
		field.TOT_MDC_DT_CNT3				= CEcom.arrCp(data, 51, 3);							// 총투여일수, 실시횟수
		field.ONCE_MDQTY3					= CEcom.arrCp(data, 54, 9);							// 1회투약량
		field.AMT3							= CEcom.arrCp(data, 63, 10);						// 금액
		field.HL_PRC3						= CEcom.arrCp(data, 73, 10);						// 10%가산금액
		field.DGM_MX_DF_AMT3				= CEcom.arrCp(data, 83, 10);						// 산정특례금액
		field.INDEM3						= CEcom.arrCp(data, 93,	6);							// 보상률
		field.CHG_DAY3						= CEcom.arrCp(data, 99, 8);							// 변경일
		field.DT_FOR_TP_RUP3				= CEcom.arrCp(data, 107, 8);						// 치식구분우상
		field.DT_FOR_TP_LUP3				= CEcom.arrCp(data, 115, 8);						// 치식구분좌상
		field.DT_FOR_TP_RLW3				= CEcom.arrCp(data, 123, 8);						// 치식구분우하
		field.DT_FOR_TP_LLW3				= CEcom.arrCp(data, 131, 8);						// 치식구분좌하

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);

		return errChk;

	}


	/*****************************************************************************************
	 * 명세서 일련번호 D: 처방내역 데이타 설정
	 *****************************************************************************************/

	public int setRowData4(byte[] data) {

		// The prescription number at bytes 16-28 is also read from the raw line in examSpec4,
		// before this parse, to decide whether line numbering restarts.
		field.DMD_NO4						= CEcom.arrCp(data, 0, 10);							// 청구번호
		field.SPEC_NO4						= CEcom.arrCp(data, 10, 5);							// 명세서일련번호
		field.DESC_TP4						= CEcom.arrCp(data, 15, 1);							// 내역구분
		field.PRSCP_GRANT_NO4				= CEcom.arrCp(data, 16, 13);						// 처방전발급번호
		field.PRSC_DT_CNT4					= CEcom.arrCp(data, 29, 3);							// 처방일수
		field.REP_CPMD_CNT4					= CEcom.arrCp(data, 32, 2);							// 반복조제횟수
		field.LINE_NO4						= CEcom.arrCp(data, 34, 4);							// 줄번호
		field.CD_TP4						= CEcom.arrCp(data, 38, 1);							// 코드구분
		field.CODE4							= CEcom.arrCp(data, 39, 9);							// 코드
		field.ONE_MDQTY4					= CEcom.arrCp(data, 48, 9);							// 1회투약량
		field.DD_MDC_CNT4					= CEcom.arrCp(data, 57, 2);							// 1일투여횟수
		field.TOT_MDC_DT_CNT4				= CEcom.arrCp(data, 59, 3);							// 총투여일수

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);

		return errChk;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 E: 특정내역 데이타 설정
	 *****************************************************************************************/

	public int setRowData5(byte[] data) {

		field.DMD_NO5						= CEcom.arrCp(data, 0, 10);							// 청구번호
		field.SPEC_NO5						= CEcom.arrCp(data, 10, 5);							// 명세서일련번호
		field.DESC_TP5						= CEcom.arrCp(data, 15, 1);							// 내역구분
		field.OCUR_UN_TP5					= CEcom.arrCp(data, 16, 1);							// 발생단위구분
		field.PRSCP_GRANT_NO5				= CEcom.arrCp(data, 17, 13);						// 처방전발급번호
		field.LINE_NO5						= CEcom.arrCp(data, 30, 4);							// 줄번호
		field.SPC_DESC_TP5					= CEcom.arrCp(data, 34, 5);							// 특정내역구분
		// An E record ends with a variable-length description starting at field.lastPos[4]. The
		// description takes every byte after that position. A line that ends at or before it gets
		// an empty string instead of a slice.
		if(data.length > field.lastPos[4])
		{
			field.SPC_DESC5					= CEcom.arrCp(data, field.lastPos[4],  data.length - field.lastPos[4]);
		}
		else
		{
			field.SPC_DESC5					= "";
		}

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

		return errChk;

	}

	/*****************************************************************************************
	 * 점검 수행
	 *****************************************************************************************/

	public CExamResult exam() {

		// The order is required: the files are opened first, the error context is set, and then
		// the first line is read as the header.
		readFiles();

		setDocErrBean(0);

		// The first line is consumed here for the header, so the loop below starts at the first
		// statement record.
		fInfos[0].strLine = samDao.getLine(0);

		try {

			// 청구서 검사
			errChk = examDmd();

			if(!checkingErr(errChk)) {

				// Each pass handles one detail line. The loop ends at end of input, on a stop
				// request, or when a record returns -1.
				while((fInfos[0].strLine = samDao.getLine(0)) != null) {

					// Checked before each line, so a stop request from the controller ends the
					// scan before the next line is examined.
					if(getExamBreak()) break;

					// ISO-8859-1 maps each char to exactly one byte, so byte positions match the
					// character positions of strLine. The 16-character length test in
					// examSpecFrmChoice relies on this.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// osType from readFiles is added for every line, on top of the line length
					// that setProgress adds later.
					workSize += osType;
					fInfos[0].rowCnt++;

					setDocErrBean(1);

					// 명세서 점검
					errChk = examSpecFrmChoice();

					if(errChk == -1)
						break;

				}

				// 라인 체크
				if(errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
					// Runs only when the loop did not stop on an error. samDao receives the last
					// value of strLine, which is null when the loop ran to the end of input. A
					// false answer records the error and marks the run as failed.
					CEcom.checkMiddleBlankLine(errBean[0]);
					errChk = -1;
				}

			}

			// 점검이 중지가 아닌 경우에만 코드 처리함.
			if(!getExamBreak()) {

				// 마지막 코드 및 특정 코드 처리
				if(errChk != -1 && !checkMandatoryContentExamMethod()) { errChk = -1; }

				// The last statement never sees a change of statement number, so its mandatory
				// check (just above) and examRelatedOneSpecSeqNo (below) must run here.
				// checkingErr also sets fatalErr when errChk is non-zero, and then none of the
				// claim-level checks run.
				if(!checkingErr(errChk)) {

					examRelatedOneSpecSeqNo();

					// 코드 09-01 오류 처리
					// 마지막 한번만 호출함.
					errBean[0].setRecLnNo("");
					// Claim-level errors belong to no row or statement, so both are cleared before
					// the 09-01 and 33 checks.
					errBean[0].setNmSno("");

					CEcom.checkCode09_01Error(
												CEcom.parseInt(dmd.dField.CNT)
												, totRpeTAmt
												, totDmdAmt
												, dmd.dField.YOYANG_KIHO
												, dmd.dField.DIAG_TP
												, dmd.insurerCd
												, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP)
												, iPatOrOpatFlag
												, dmd.dField.DMD_TP
												, ""
												, errBean[0]
												);

					// 코드 33-01, 33-05, 33-06, 33-07 오류 처리
					// 마지막 한번만 호출함.
					CEcom.checkCode33_01$05$06$07Error(
														dmd.insurerCd
														, dmd.dField.DMD_TP
														, dmd.dField.DIAG_YEAR_MONTH
														, dmd.dField.YOYANG_KIHO
														, iPatOrOpatFlag
														, dmd.dField.DF_GRD_DIAG_DT_CNT
														, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT)
														, dmd.totDmdAmt
														, CEcom.parseLong(dmd.dField.DF_GRD_IDX)
														, errBean[0]
														);

					// 청구서, 명세서 건수일치 오류
					errChk = checkTwoItemsCompare(
													511
													, dmd.dField.CNT
													, "" + specTotCnt
													, "청구서,명세서 건수 불일치"
													, errBean[0]
		        									);

					// 명세서 마지막번호와 명세건수일치 점검
					if(!checkingErr(errChk)){

						// Reached only when the header count equals specTotCnt. The header count
						// is then compared with the statement number of the last A record, which
						// is still in field.SPEC_NO1.
						errChk = CEcom.checkDmdCntAndSpecLastNoError(
																		dmd.dField.CNT
																		, field.SPEC_NO1
																		, errBean[0]
																		);

					}

				        // 총금액 점검
					checkPayExam();

					// 다음 청구서 점검을 위해 총금액을 다시 초기화 시킴
					totSptAmt		  = 0L;
					// These totals are zeroed only after the comparison has used them.
					totRpeTAmt			  = 0L;
					totSpartBrAmt		  = 0L;
					totSbrdnMxamtEcAmt	  = 0L;
					totDmdAmt			  = 0L;
					totHndpMeAmt		  = 0L;

				}

			        // 건수 세팅
				rt.docCnt.put("H010", totDmdCnt);				                                // 청구서 건수
				// Counts are stored under the keys H010 (claim documents) and BCG (statements).
				rt.docCnt.put("BCG", totSpecCnt);				                                // 명세서 건수

				// 청구서 번호 저장
				rt.dmdNoList.addAll(dmdNoList);

			} else {

				// On a stop request, the errors already written for this claim document are
				// deleted through the error-list controller. rt is still returned, but without
				// counts or claim numbers.
				CExamErrorListController controller = CExamErrorListController.getController();

				controller.deleteDocErrList(CExamController.dmdDocId);

			}

		} catch(UnsupportedEncodingException encoding) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
		} catch(SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
		} finally {
			// samDao.dispose is called on every path, including after either caught exception.
			samDao.dispose();
		}

		return rt;

	}

	/*****************************************************************************************
	 * 명세서 타입 선택
	 *****************************************************************************************/

	public int examSpecFrmChoice() throws UnsupportedEncodingException {

		// A line shorter than 16 characters has no type letter at index 15. It is reported with
		// the whole line as text, and the scan stops.
		if(fInfos[0].strLine.length() < 16) {

			errBean[0].setErrCmmt("내역구분 오류");

			errBean[0].setErrTxt(fInfos[0].strLine);

			CEcom.insertDocErr(errBean[0], -1);

			return -1;

		}

		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		// 명세서 일련번호가 바뀌면 내역구분 순서 정보 초기화
		if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {

			// A statement change is detected by comparing bytes 10-14 of the new line with the
			// number from the last A record. SPEC_NO1 is null until the first A record is parsed,
			// so the first detail line never counts as a change. If the old statement had an A
			// record, its mandatory check runs here, before the state is reset.
			if (gnlProc)
				checkMandatoryContentExamMethod();
			// Clearing the order state makes the first record of the new statement start a fresh
			// type sequence.
			lastdescTp = "";
			lastSickDiv = 0;

			gnlProc = false;
		}

		String descTpStr = "" + (char)fInfos[0].byteLine[15];

		// A B record fails when lastdescTp is blank by CEcom.isBlank, that is, when no earlier
		// record of this statement has been seen. In that case checkMandatoryContentExamMethod
		// records what is missing and the scan stops. Otherwise checkDescTpSeq compares the
		// previous type letter and division digit with the current ones.
		if(fInfos[0].byteLine[15] == SPEC2) {

			if(CEcom.isBlank(lastdescTp)) {
				checkMandatoryContentExamMethod();
				return -1;
			}

			// Byte 16 is read only when it exists. A B line of exactly 16 bytes passes an empty
			// division string.
			String sickDivTpStr = fInfos[0].byteLine.length > 16 ? "" + (char)fInfos[0].byteLine[16] : "";

			if(!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {

				errBean[0].setErrCmmt("명세서 내역구분 순서 오류");

				errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));

				CEcom.insertDocErr(errBean[0], -1);

				return -1;
			}

			lastdescTp = descTpStr;

			// Kept for the next B record, so consecutive B records are checked against each
			// other's division digits.
			lastSickDiv = CEcom.parseInt(sickDivTpStr);

		} else {

			// Any record other than B resets the division to 0, so a B record that follows another
			// type is checked with a zero digit.
			lastdescTp = descTpStr;
			lastSickDiv = 0;

		}

		// 완료처리
		if(sickDivTpProc) {

			// Runs when the first non-B record arrives after one or more B records. It comes
			// before the statement-change handling below. So even when that record starts a new
			// statement, these checks still see the old statement's A fields and minRecuFrDt,
			// because the new A record is parsed later, in examSpec1, and CEcom.initComField runs
			// after this block.
			if(fInfos[0].byteLine[15] == SPEC2) ;
			else {

				// 일반내역 라인 번호로 오류를 표시한 뒤 원래의 라인 번호로 되돌림.
				String lnNo = errBean[0].getRecLnNo();

				// Errors from these checks are tagged with the A record's row, and the current row
				// is put back at the end of the block.
				errBean[0].setRecLnNo("" + gnlLineNo);

				// sSickDivTpCnt counts the B records with division type "1" (see examDetail2). It
				// is checked here and then reset, so the next block of B records starts from 0.
				CEcom.checkCode04_12Error(nFormCd,sSickDivTpCnt,gnlLineNo,errBean[0]);

				sSickDivTpCnt = 0;

				sickDivTpProc = false;

				CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),field.MAID_CL1, errBean[0]);

				CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);

				CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);

				CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt,  dmd.insurerCd, errBean[0]);

				CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);

				CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);

				CEcom.checkCode28_04Error(
											dmd.dField.DMD_TP
											, dmd.insurerCd
											, field.OFNJ_ETC_TP1
											, field.YOYANG_KIHO1
											, minRecuFrDt
											, field.DMD_TP_RCV_NO1
											, field.DMD_TP_SPEC_NO1
											, errBean[0]
											);

				CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1)// 보조금총액
										, CEcom.parseLong(field.RPE_TAMT1)//요양급여비용
										, field.OFNJ_ETC_TP1
										, field.MAID_CL1
										, dmd.insurerCd
										, field.YOYANG_KIHO1
										, minRecuFrDt
										, this
				                                                , errBean[0]
										);

				CEcom.checkCode78_07Error(
				                                                            dmd.insurerCd
				                                    			  			, field.MAID_CL1
				                    		       			     		, nForm
				                    		       			     		, dmd.nYoyangKihoType
				                    		       			     		, CEcom.parseLong(minRecuFrDt)
                                                                                , field.OFNJ_ETC_TP1 // 본인특례구분
				                                    					, errBean[0]
				                                    					);

                                CEcom.checkCode78_09Error(
                                                                                           dmd.insurerCd
                                                                                         , field.MAID_CL1
                                                                                         , dmd.nYoyangKihoType
                                                                                         , CEcom.parseLong(minRecuFrDt)
                                                                                         , errBean[0]
                                                                                         );

				CEcom.checkCode92_02Error(
									            dmd.insurerCd
									            , field.MAID_CL1
									            , CEcom.parseLong(field.SPART_BR_AMT1)
									            , CEcom.parseLong(minRecuFrDt)
									            , errBean[0]
				        					      );
				
				errBean[0].setRecLnNo(lnNo);

			}

		}

		// Same statement-change test as above, repeated after the completion checks. The previous
		// statement's closing checks run first, then its counters and common fields are cleared
		// through CEcom.initComField, and the statement counters advance.
		if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {

			examRelatedOneSpecSeqNo();

			freeDgmMxDfamtCnt = 0;
			vWclauseDgmMxDfamtCnt = 0;

			CEcom.initComField(this);

			// Both counters grow once for each change of statement number. specTotCnt is compared
			// with the header count in exam().
			specTotCnt++;
			totSpecCnt++;

			gnlProc 						= false;
			sickProc 						= false;

		}

		// The byte is widened to int and compared with the char constants. Any value outside 'A'
		// to 'E' falls to the default branch.
		switch(fInfos[0].byteLine[15]) {

			case SPEC1:

				// Starting an A record clears sickProc, so every statement has to supply its own B
				// record.
				gnlProc 				= true;
				sickProc 				= false;

				errChk = examSpec1();

				if(checkingErr(errChk)) return -1;
				break;

			case SPEC2:

				// sickProc is set before examSpec2 runs, so the mandatory check inside examSpec2
				// can fail only because the A record is missing.
				sickProc 				= true;
				sickDivTpProc			= true;

				errChk = examSpec2();

				if(checkingErr(errChk)) return -1;
				break;

			case SPEC3:

				errChk = examSpec3();

				if(checkingErr(errChk)) return -1;
				break;

			case SPEC4:

				errChk = examSpec4();

				if(checkingErr(errChk)) return -1;
				break;

			case SPEC5:

				errChk = examSpec5();

				if(checkingErr(errChk)) return -1;
				break;

			default:

				// An unknown type letter is reported with that single character and the current
				// row, and the scan stops.
				errBean[0].setErrCmmt("내역구분 오류");

				errBean[0].setErrTxt("" + (char)fInfos[0].byteLine[15]);

				errBean[0].setRecLnNo("" + fInfos[0].rowCnt);

				CEcom.insertDocErr(errBean[0], -1);

				return -1;

		}

		return 0;

	}

	/*****************************************************************************************
	 * 점검중지타입
	 *****************************************************************************************/

	public void stopRiskType() {

		// Ends a stopped run: the reader is released, progress is forced to 100, the form is
		// refreshed and the controller is asked for the result.
		samDao.dispose();
		ctl.statusBean.setRate(100);
		ctl.setExamForm();
		ctl.examResult();

		return;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 요건 체크 시작
	 *****************************************************************************************/

	public boolean checkMandatoryContentExamMethod() {

		// 필수조합체크
		if(!gnlProc) {
			// Missing A record. The statement, patient name and resident number are blanked,
			// because errBean[0] still holds the previous statement's values. gnlProc is left
			// false, so each later call for this statement reports the error again.
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			errBean[0].setErrTxt("");
			errBean[0].setNmSno("");
			errBean[0].setPatNm("");
			errBean[0].setPatJno("");
			CEcom.insertDocErr(errBean[0], -1);
			return false;
		}

		// Missing B record is reported only once per statement. sickProc is set to true, so the C,
		// D and E records that follow do not repeat it, though this call still returns false.
		if(!sickProc) {
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");
			CEcom.insertDocErr(errBean[0], -1);
			sickProc = true;
			return false;
		}

		return true;

	}

	/*****************************************************************************************
	 * 청구서 점검
	 *****************************************************************************************/

	public int examDmd() throws UnsupportedEncodingException {

		// The header line is decoded the same way as the detail lines, counted, and reported as
		// progress before the header checker sees it.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);

		setProgress(fInfos[0].byteLine.length);

		// dmd.init parses the header together with the file name and the error bean. Any non-zero
		// result stops before dmd.exam is called.
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);

		if(checkingErr(errChk)) return -1;

		errChk = dmd.exam();

		if(checkingErr(errChk)) return -1;

		// The claim number is recorded only after the header passes both steps. exam() copies this
		// list into the result.
		dmdNoList.add(dmd.dField.DMD_NO);

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 A: 일반내역 점검 수행
	 *****************************************************************************************/

	public int examSpec1() {

		// setFlag must come after the parse and before examCross1. The cross, inner and detail
		// checks read the flags and form codes that setFlag derives from FOM_NO1.
		errChk = setRowData1(fInfos[0].byteLine);

		if(checkingErr(errChk)) return -1;

		setFlag();

		errChk = examCross1();

		if(checkingErr(errChk)) return -1;

		errChk = examInner1();

		if(checkingErr(errChk)) return -1;

		examDetail();

		// Saved for the statement-level checks, which tag their errors with this row.
		gnlLineNo = fInfos[0].rowCnt;

		// Amounts are added to the claim totals only when every check above succeeded.
		// CEcom.parseLong turns each fixed-width amount field into a long, and checkPayExam
		// compares the sums with the header totals.
		totSptAmt          += CEcom.parseLong(field.SPT_AMT1);
		totRpeTAmt         += CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt      += CEcom.parseLong(field.SPART_BR_AMT1);
		totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
		totDmdAmt          += CEcom.parseLong(field.DMD_AMT1);
		totHndpMeAmt       += CEcom.parseLong(field.HNDPME_AMT1);
		totDiagTAmt 	   += CEcom.parseLong(field.DAMT_TAMT1);
		totPvaDmdAmt 	   += CEcom.parseLong(field.PVA_DMD_AMT1);

		setProgress(fInfos[0].byteLine.length);

		// examInner1 compares this A record's number with chkSpecNoCnt, so the increment must come
		// after that comparison. Each later A record is then expected to carry the next number.
		chkSpecNoCnt++;

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 B: 상병내역 점검 수행
	 *****************************************************************************************/

	public int examSpec2() {

		// 필수조합체크
		if(!checkMandatoryContentExamMethod()) { return -1; }

		errChk = setRowData2(fInfos[0].byteLine);

		if(checkingErr(errChk)) return -1;

		// The B record must carry the same claim and statement numbers as the last A record.
		// Otherwise the error is reported and the scan stops.
		if(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) ;
		else {

			errBean[0].setErrCmmt("상병내역 부재오류");

			errBean[0].setErrTxt(CExamMsgList.getErrText(554));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}

		//최소의료개시일
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

		// minRecuFrDt has just been updated from this record's start date by
		// CEcom.getMinYoyangFrDate. The remaining B checks and the completion checks in
		// examSpecFrmChoice read it.
		errChk = examInner2();

		if(checkingErr(errChk)) return -1;

		examDetail2();

		// Receives rt, key 173, this record's start date, and the A record's stay days and visit
		// dates.
		setMinOrMaxYoyangDt(173, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

		// 진행 상태
		setProgress(fInfos[0].byteLine.length);

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 C: 진료내역 점검 수행
	 *****************************************************************************************/

	public int examSpec3() {

		// 필수조합 오류만 기록하고 점검은 계속함
		if(!checkMandatoryContentExamMethod()) {

		}

		// Before the new line overwrites the C fields, the previous C record's claim and statement
		// numbers are compared with bytes 0-14 of this line. A different statement restarts the
		// count at 1, and the same statement increments it: three C records in one statement get
		// counts 1, 2 and 3, and the first C record of the next statement gets 1 again. On the
		// very first C record both fields are null, the concatenation gives "nullnull", and the
		// count starts at 1.
		if(!(field.DMD_NO3+field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {

			chkRowNoCnt3 = 1;

		} else {

			chkRowNoCnt3 ++;

		}

		errChk = setRowData3(fInfos[0].byteLine);

		if(checkingErr(errChk)) return -1;

		// A C record that belongs to a statement other than the last A record's is reported, and
		// the scan stops.
		if(field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {

			errChk = examInner3();

			if(checkingErr(errChk)) return -1;

			examDetail3();

		} else {

			errBean[0].setErrCmmt("진료내역 부재오류");

			errBean[0].setErrTxt(CExamMsgList.getErrText(555));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}

		// 진행 상태
		setProgress(fInfos[0].byteLine.length);

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 D: 처방내역 점검 수행
	 *****************************************************************************************/

	public int examSpec4() {

		// 필수조합 오류만 기록하고 점검은 계속함
		if(!checkMandatoryContentExamMethod()) {

		}

		// D numbering restarts at 1 on a new statement, and also whenever the prescription number
		// at bytes 16-28 differs from the previous D record's. Only consecutive lines of one
		// prescription increment it.
		if(!(field.DMD_NO4+field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {

			chkRowNoCnt4 = 1;

		} else if(field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {

			chkRowNoCnt4 ++;

		} else {

			chkRowNoCnt4 = 1;

		}

		errChk = setRowData4(fInfos[0].byteLine);

		if(checkingErr(errChk)) return -1;

		// As for B and C records, a D record must match the last A record's claim and statement
		// numbers, or the scan stops.
		if(field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1)) ;
		else {

			errBean[0].setErrCmmt("처방내역 부재오류");

			errBean[0].setErrTxt(CExamMsgList.getErrText(557));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}

		errChk = examCross4();

		if(checkingErr(errChk)) return -1;

		errChk = examInner4();

		if(checkingErr(errChk)) return -1;

		examDetail4();

		// 진행 상태
		setProgress(fInfos[0].byteLine.length);

		// Called for every D record that passed its checks, with the statement's form code,
		// insurer, start date, institution code and this record's prescription number.
		CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 E: 특정내역 점검 수행
	 *****************************************************************************************/

	public int examSpec5() {

		// 필수조합 오류만 기록하고 점검은 계속함
		if(!checkMandatoryContentExamMethod()) {

		}

		errChk = setRowData5(fInfos[0].byteLine);

		if( checkingErr( errChk ) ) return -1;

		// An E record must match the last A record's claim and statement numbers, or the scan
		// stops.
		if( field.DMD_NO5.equals( field.DMD_NO1 ) && field.SPEC_NO5.equals( field.SPEC_NO1 ) ) ;
		else {

			errBean[0].setErrCmmt("특정내역 부재오류");

			errBean[0].setErrTxt(CExamMsgList.getErrText(558));

			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}

		errChk = examCross5();

		if(checkingErr(errChk)) return -1;

		examDetail5();

		// 진행 상태
		setProgress(fInfos[0].byteLine.length);

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 주석 개별 점검
	 *****************************************************************************************/

	// 명세서 일련번호 A: 일반내역 점검 수행
	public void examDetail() {

		// The field checks in the examDetail methods record errors in errBean[0] but return
		// nothing, so they never stop the scan.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
		CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"), 8, errBean[0]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1 ,errBean[0]);

		// The medical-aid class is checked against the list only when yPayOrMaidFlag is 2.
		if(yPayOrMaidFlag == 2) checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);

		// FXRT_TP1 is list-checked in three cases, and only when it is not blank. The first is
		// flag 1 with iPatOrOpatFlag 2. The second is forms H120 and H130, which use the
		// fxrtTpLrecu list. The third is forms P020 and P030.
		if(yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) {

			checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분", errBean[0]);
		}

		if(( "H120".equals(field.FOM_NO1)||"H130".equals(field.FOM_NO1))
				&& !CEcom.isBlank(field.FXRT_TP1)) {

				checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정률구분", errBean[0]);
		}
		if(( "P020".equals(field.FOM_NO1)||"P030".equals(field.FOM_NO1))
				&& !CEcom.isBlank(field.FXRT_TP1)) {

				checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분", errBean[0]);
		}

		checkItemFromList(field.PAT_DIV_CD1, 1, "patDivCd", "환자분류코드", errBean[0]);

		CEcom.checkExceptBlankLength(field.DRG_NO1, "질병군번호", 6, errBean[0]);

		// A claim-type code, when present, must be in the dmdTpCd list. Codes 1, 2 and 3 each
		// require a numeric receipt number and a valid statement number, and code 1 also has its
		// reason code checked.
		if( !CEcom.isBlank(field.DMD_TP_CD1) ) {

			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);

			if( field.DMD_TP_CD1.equals("2") ) {

				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);

			} else if( field.DMD_TP_CD1.equals("1") ) {

				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);

			} else if( field.DMD_TP_CD1.equals("3") ) {

				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);

			}

			// 재심사 청구사유와 코드 테이블 연결 오류
			if(field.DMD_TP_CD1.equals("1")) { CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]); }

		}

		CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
		CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);

		CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);
		CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);

		// The excess amount is number-checked only when CEcom.isBlankZero reports that it is not
		// blank or zero.
		if( ! CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1) )
			CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);

		CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

		// HNDPME_AMT1 must be numeric in two cases: medical-aid class 6 or 8 when yPayOrMaidFlag
		// is 2, and OFNJ_ETC_TP1 "F" when the flag is 1.
		if(yPayOrMaidFlag == 2 && ( "6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1) ))  CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);

		if(yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals( "F" )) CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);

		// These three amounts may be blank: checkExceptBlankNumber is used instead of
		// checkBlankNumber.
		CEcom.checkExceptBlankNumber(field.DRG_MDFEE1, "신포괄수가", errBean[0]);

		CEcom.checkExceptBlankNumber(field.ACT_TAMT1, "행위별총진료비", errBean[0]);

		CEcom.checkExceptBlankNumber(field.NDRG_YPAY_TAMT1, "신포괄요양급여비용총액", errBean[0]);

	}

	// 명세서 일련번호 B: 상병내역 점검 수행
	public void examDetail2() {

		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);

		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);

		// Division type "1" stores its code in mainSickKiho, which checkCode15_07Error reads when
		// the statement closes. The same type is counted in sSickDivTpCnt further down.
		if(field.SICK_DIV_TP2.equals( "1" )) {

			mainSickKiho = field.SICK_DIV_KIHO2;

			// 주상병
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);

		}

		//진료과목
		if( !CEcom.isBlank(field.DIAG_SBJT2) ) {

			// The subject list depends on mdOrDtFlag, and with flag 0 the subject is not
			// list-checked. Subject "01" also checks IFLD_DTL_SBJT2 when that field is not blank.
			if(mdOrDtFlag == 1)   CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
			if(mdOrDtFlag == 2)   CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);

			if( field.DIAG_SBJT2.equals( "01" ) && ! CEcom.isBlank(field.IFLD_DTL_SBJT2) ) CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);

		}

		//당월요양개시일
		if( !CEcom.isBlank(field.THIS_MM_RECU_FR_DT2) )
			CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);

		// The four tooth-position fields of a B record are checked only when mdOrDtFlag is 2.
		if(mdOrDtFlag == 2) {

			CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);

		}
		// 주상병 건수
		if(field.SICK_DIV_TP2.equals( "1" ))
			sSickDivTpCnt ++;

		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);

		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

		//10-10 상병기호코드
		if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			// Counts B records that CEcom.isSickSym10_10 accepts. The count is passed to
			// checkCode10_10Error when the statement closes.
			nCnrBrnRateIntrtCdCnt++;
		}

	}

	// 명세서 일련번호 C: 진료내역 점검 수행
	public void examDetail3() {
		// Visit frequency is gathered from the raw C values before any field check runs.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3 , this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);

		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
		CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);
		CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);

		CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);

		CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);

		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
		CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
		CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

		// HANG_NO3 is a two-byte field, so the one-letter code "S" is compared with its trailing
		// space. For MOK_NO3 01, 02 and 03 the amount goes into totSpcCtAmt, totSpcMriAmt or
		// totSpcPetAmt, and checkCode60_04Error compares these with the statement total when the
		// statement closes.
		if(field.HANG_NO3.equals( "S " ) ) {
			// CT
			if(      "01".equals( field.MOK_NO3 ) )  totSpcCtAmt += CEcom.parseLong(field.AMT3);
			// MRI
			else if( "02".equals( field.MOK_NO3 ) ) totSpcMriAmt += CEcom.parseLong(field.AMT3);
			// PET
			else if( "03".equals( field.MOK_NO3 ) ) totSpcPetAmt += CEcom.parseLong(field.AMT3);
		}

		// 치료재료대 금액 누적
		if( CEcom.isSpcMatSpec( nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3 ) ) totSpcMatAmt += CEcom.parseLong(field.AMT3);

		// Per-record counters that this class only increments. They are not read anywhere in this
		// class.
		if(CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) spcTypeCdCnt++;
		if(CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) divTypeCdCnt++;

		CEcom.checkBlankNumber(field.INDEM3, "보상률", errBean[0]);

		CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);

		// C-record tooth positions are checked only when mdOrDtFlag is 2 and the item number is
		// "08".
		if( mdOrDtFlag == 2 && "08".equals(field.HANG_NO3) ) {

			CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);

		}

		// Collects C codes on this object for checkCode13_04Error, which runs when the statement
		// closes.
		CEcom.setCheckCode13_04(field.CODE3, this);

		CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);

	}

	// 명세서 일련번호 D: 처방내역 점검 수행
	public void examDetail4() {

		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);

		CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
		CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);

		CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);

		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);
		CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);

		CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
		CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);

	}

	// 명세서 일련번호 E: 특정내역 점검 수행
	public void examDetail5() {

		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

		// 발생단위구분
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

		// The E record's prescription number is validated only for unit types "3" and "4".
		if( field.OCUR_UN_TP5.equals( "3" ) || field.OCUR_UN_TP5.equals( "4" ) )
			CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);

		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);

		CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);

		// The description is stored through setSpecDescList before checkSpecDesc validates it.
		// setFluCount then receives the A record's subsidy, total, claim and co-payment amounts
		// along with this description.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.setFluCount
		(
			  CEcom.parseLong(field.DAMT_TAMT1)
			, CEcom.parseLong(field.RPE_TAMT1)
			, CEcom.parseLong(field.DMD_AMT1)
			, CEcom.parseLong(field.SPART_BR_AMT1)
            , field.OFNJ_ETC_TP1
			, dmd.insurerCd
			, field.SPC_DESC_TP5
			, field.SPC_DESC5
			, this
		);

	}

	/*****************************************************************************************
	 * 명세서 일련번호 내부 점검
	 *****************************************************************************************/

	public int examInner1() {

		// The A record's statement number must follow the count of earlier A records. A mismatch
		// stops the scan.
		errChk = checkTwoItemsCompare(
									508
									, field.SPEC_NO1
									, "" + chkSpecNoCnt
									, "명세서일련번호 순서 오류"
									, errBean[0]
		        					);

		if(checkingErr(errChk)) return -1;

		// iPatOrOpat is 0 until the first A record of the file sets it. Every later A record must
		// map to the same value; otherwise an error about mixed inpatient and outpatient
		// statements is recorded, but checking continues.
		if(iPatOrOpat == 0) iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		else {

			if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {

				errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[0].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[0], -1);

			}

		}

		// 코드 60-02
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);

		// 코드 60-15
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);

		// 코드 60-24
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[0]);

		// 코드 60-30
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);

		CEcom.checkCode92_03$04Error(
									freeMaclCd
									, nForm
									, field.MAID_CL1
									, dmd.iMaidType
									, CEcom.parseLong(field.SB_AMT1)
									, errBean[0]
									);
		return 0;

	}

	public int examInner2() {

		return 0;

	}

	public int examInner3() {

		// 항번호, 목번호 연관성 체크
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

		// The C line number must equal chkRowNoCnt3 from examSpec3. A mismatch stops the scan.
		errChk =
			checkTwoItemsCompare(
									524
									, field.LINE_NO3
									, "" + chkRowNoCnt3
									, "줄번호 순서 오류"
									, errBean[0]
		        					);

		// From here on the counters are threaded through the checks: each 79-05 or 79-06 call gets
		// the current count, and its return value replaces it.
		if(checkingErr(errChk)) return -1;

		// 코드 79-05
		freeDgmMxDfamtCnt =
			CEcom.checkCode79_05Error(
										dmd.insurerCd
										, field.MAID_CL1
										, nFormCd
										, field.LINE_NO3
										, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1)
										, CEcom.parseLong(field.DGM_MX_DF_AMT3)
										, freeDgmMxDfamtCnt
			        					);

		// 코드 79-06
		vWclauseDgmMxDfamtCnt =
			CEcom.checkCode79_06Error(
										dmd.insurerCd
										, field.OFNJ_ETC_TP1
										, nFormCd
										, field.HANG_NO3
										, field.LINE_NO3
										, CEcom.parseLong(field.DGM_MX_DF_AMT3)
										, vWclauseDgmMxDfamtCnt
				        					);

		CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3), CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);

		return 0;

	}

	public int examInner4() {

		return 0;

	}

	public int examInner5() {

		return 0;

	}

	/*****************************************************************************************
	 * 명세서 일련번호 교차 점검 및 연계 점검
	 *****************************************************************************************/

	public int examCross1() {

		// The A record's claim number must equal the header's. A mismatch stops the scan.
		errChk = checkTwoItemsCompare(
											507
											, dmd.dField.DMD_NO
											, field.DMD_NO1
											, "청구번호 연결오류"
											, errBean[0]
											);

		if(checkingErr(errChk)) return -1;

		// mdOrDtFlag decides whether the header's DIAG_TP must be "1" or "2". With flag 0 neither
		// value is checked.
		if( mdOrDtFlag == 1 ) {

			errChk =
				checkTwoItemsCompare(
										525
										, dmd.dField.DIAG_TP
										, "1"
										, "청구서 진료구분 명세서 서식불일치"
										, errBean[0]
				        					);

			if(checkingErr(errChk)) return -1;

		} else if( mdOrDtFlag == 2 ) {

			errChk =
				checkTwoItemsCompare(
										525
										, dmd.dField.DIAG_TP
										, "2"
										, "청구서 진료구분 명세서 서식불일치"
										, errBean[0]
				        					);

			if(checkingErr(errChk)) return -1;

		}

		// The return value is ignored. A mismatch between the header's and the statement's
		// yPayOrMaidFlag is only recorded.
		checkTwoItemsCompare(
								529
								, "" + dmd.yPayOrMaidFlag
								, "" + yPayOrMaidFlag
								, "청구서,명세서 요양급여, 의료급여 불일치"
								, errBean[0]
								);

		//코드 01-14
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[0]);
		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[0]);

		return 0;

	}

	public int examCross2() {

		return 0;

	}

	/**
	 * Uses the start date gathered from the B records and this D record's prescription number.
	 */
	public int examCross4() {
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);

		return 0;

	}

	/**
	 * Uses the E description and the B start date, converted to a long.
	 */
	public int examCross5() {
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5,field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);

		return 0;

	}


	/**
	 * Closing checks for one statement. They run when the next statement starts and once after the
	 * last record. They read the A fields, the dates and counters gathered from the B to E
	 * records, and the claim header. Errors are tagged with the A record's row, and the caller's
	 * row is restored at the end. The method always returns 0.
	 */
	public int examRelatedOneSpecSeqNo() {

		// 일반내역 라인 번호로 오류를 표시한 뒤 원래의 라인 번호로 되돌림.
		String lnNo = errBean[0].getRecLnNo();

		errBean[0].setRecLnNo("" + gnlLineNo);

		// Called first, before the checks that take specDesc as an argument.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_DIV_CD1, field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);

		CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode11_05$06$09Error(
											dmd.nYoyangKihoType
											, dmd.dField.YOYANG_KIHO
											, minRecuFrDt
											, field.OFNJ_ETC_TP1
											, field.DMD_TP_CD1
											, field.DMD_TP_FST_IPAT_FR_DT1
											, dmd.insurerCd
											, freeMaclCd
											, nFormCd
											, field.IPAT_DD_CNT1
											, ""
											, ""
											, errBean[0]
											);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);

		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);

		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1,dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[0]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode26_03$09Error(
										nFormCd
										, dmd.insurerCd
										, minRecuFrDt
										, field.IPAT_DD_CNT1
										, field.OFNJ_ETC_TP1
										, specDesc
										, field.PAT_JNO1
										, field.MAID_CL1
										, field.DMD_TP_CD1
										, errBean[0]
									    );

		CEcom.checkCode26_10Error(
								    dmd.insurerCd
								    , specDesc
								    , minRecuFrDt
								    , field.IPAT_DD_CNT1
						            , field.OFNJ_ETC_TP1
						            , field.MAID_CL1
						            , nFormCd
						            , liMt014
						            , errBean[0]
					    				);

		CEcom.checkCode26_15Error (
									nFormCd
				                    , field.YOYANG_KIHO1
				                    , dmd.insurerCd
				                    , field.OFNJ_ETC_TP1
				                    , field.PAT_YPAY_TAMT
				                    , field.RPE_TAMT1
				                    , this
				                    , errBean[0]
								);

		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);

		CEcom.checkCode34_02$04Error(
				                  	dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH
				                	, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]
							);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);

		CEcom.checkCode38_01$02Error(  freeMaclCd
					      , nFormCd
					      , minRecuFrDt
					      , field.IPAT_DD_CNT1
					      , dmd.insurerCd
					      , field.MAID_CL1
					      , field.PAT_JNO1
					      , dmd.dField.YOYANG_KIHO
					      , field.DMD_TP_FST_IPAT_FR_DT1
					      , field.OFNJ_ETC_TP1
					      , field.FXRT_TP1
					      , field.PAT_DIV_CD1
					      , field.DMD_TP_CD1
					      , errBean[0], this
					      );


		CEcom.checkCode60_01Error
		(
			  freeMaclCd
			, field.YOYANG_KIHO1
			,   nFluCount
			, dtgtType
			, field.DMD_TP_CD1
			, CEcom.parseLong(field.DMD_AMT1)
			, CEcom.parseInt(field.YPAY_DD_CNT1)
			, dmd.insurerCd
			, nFormCd
			, minRecuFrDt
			, injOutPryFactor
			, CEcom.parseLong(field.DAMT_TAMT1)
			, mprscCnt
			, CEcom.parseLong(field.RPE_TAMT1)
            , field.OFNJ_ETC_TP1
			, field.MAID_CL1
			, dmd.dField.DMD_FOM_VER
			, this
			, errBean[0]
		);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1 ,field.YOYANG_KIHO1, "", errBean[0]);

		CEcom.checkCode60_05Error(
				            	    freeMaclCd
				            	    , nFluCount
				                    , CEcom.parseLong(field.DMD_AMT1)
				                    , CEcom.parseLong(field.SPART_BR_AMT1)
				                    , dtgtType
				                    , field.DMD_TP_CD1
				                    , CEcom.parseInt(field.IPAT_DD_CNT1)
				                    , field.OFNJ_ETC_TP1
				                    , mprscCnt
				                    , nFormCd
				                    , dmd.insurerCd
				                    , CEcom.parseLong(minRecuFrDt)
				                    , injOutPryFactor
				                    , field.DMD_TP_RCV_NO1
				                    , field.DMD_TP_SPEC_NO1
				                    , liMt038
				                    , errBean[0]
							);

		// The second amount is passed as a fixed 0L.
		CEcom.checkCode60_18Error
		(
			  CEcom.parseLong(field.SPART_BR_AMT1)
			, 0L
			, field.OFNJ_ETC_TP1
			, field.MAID_CL1
			, this
			, errBean[0]
		);

		CEcom.checkCode60_04Error
		(
			  freeMaclCd
			, nFormCd
			, CEcom.parseLong(field.RPE_TAMT1)
			, totSpcCtAmt
			, totSpcMriAmt
			, totSpcPetAmt
			, totSpcMatAmt
			, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2)
			, ""
			, errBean[0]
		);

		CEcom.checkCode60_23Error
		(
			  CEcom.parseLong(field.PVA_DMD_AMT1)
			, CEcom.parseLong(field.DAMT_TAMT1)
			, CEcom.parseLong(field.DMD_AMT1)
			, dmd.insurerCd
			, field.YOYANG_KIHO1
			, minRecuFrDt
			, field.OFNJ_ETC_TP1
			, field.DMD_TP_RCV_NO1
			, field.DMD_TP_SPEC_NO1
			, CEcom.parseLong(field.SPART_BR_AMT1)
			, this
			, errBean[0]
		);

		CEcom.checkCode79Error
		(
			  dmd.dField.SPEC_FOM_VER
			, nFormCd
			, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1)
			, CEcom.parseLong(field.PAT_YPAY_TAMT)
			, CEcom.parseLong(field.RPE_TAMT1)
			, field.DMD_TP_CD1
			, dmd.insurerCd
			, field.MAID_CL1
			, field.OFNJ_ETC_TP1
			, field.YOYANG_KIHO1
			, dmd.dField.DIAG_FOM
			, freeDgmMxDfamtCnt
			, vWclauseDgmMxDfamtCnt
			, CEcom.parseLong(minRecuFrDt)
			, ""
			, errBean[0]
		);

		CEcom.checkCode16_11Error
		(
			  dmd.dField.DMD_UNIT_TP
			, nFormCd
			, CEcom.parseLong(minRecuFrDt)
			, field.DMD_TP_CD1
			, field.VST_DT1
			, CEcom.parseInt(field.IPAT_DD_CNT1)
			, injOutPryFactor
			, dmd.insurerCd
			, field.OFNJ_ETC_TP1
			, errBean[0]
		);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[0]);

		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		// Restores the row that was saved on entry, so errors on the current line keep their own
		// row.
		errBean[0].setRecLnNo(lnNo);

		return 0;

	}


	/*****************************************************************************************
	 * Progress 값 설정
	 *****************************************************************************************/

	public void setProgress(int size) {

		// Reports only the work done since the last call, then zeroes workSize, so any osType
		// added in exam() is reported together with the next line length.
		workSize += size;

		ctl.statusBean.setPercent(workSize);

		ctl.setExamForm();

		workSize = 0;

	}

	/*****************************************************************************************
	 * 중단 처리
	 *****************************************************************************************/

	public boolean checkingErr(int errIndex) {

		// Any non-zero code counts as an error, not only -1. fatalErr is set and never cleared
		// here, so it records that some step failed.
		boolean retnValue = false;

		if(errIndex != 0) {

			fatalErr = true;

			retnValue = true;

		}

		return retnValue;

	}

	/*****************************************************************************************
	 * 점검 중지 처리
	 *****************************************************************************************/

	public void restData() throws IOException {

		// Reports every line left unread after a stop, using the single file's info and error
		// bean.
		insertRestData(fInfos[0], errBean[0]);

	}

	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {

		// Starting with the line currently held, each remaining line is reported as unprocessed
		// with its full text and row. Progress then advances and the next line is read. rowCnt
		// grows only when another line exists, so each error carries its own row.
		if(fInfo.strLine != null) {

			while(fInfo.strLine != null) {

				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");

				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");

				errBean.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");

				errBean.setRecLnNo("" + fInfo.rowCnt);

				CEcom.insertDocErr(errBean, -1);

				setProgress(fInfo.byteLine.length);


				fInfo.strLine = samDao.getLine(0);

				if(fInfo.strLine != null) {
					errBean.setRecLnNo("" + ++fInfo.rowCnt);
					workSize += osType;
				}

			}

		}

	}

	/*****************************************************************************************
	 * 코드맵 검색
	 *****************************************************************************************/

	/**
	 * 코드 리스트에 설정된 값과 불일치할 경우 오류
	 *
	 * @param itemStr         : 코드 값
	 * @param mapSeparator	  : 코드 리스트에 설정된 값에 따른 구분값
	 * @param subSeparator	  : 구분자가 동일한 값인 경우 코드값을 찾기 위해
	 * @param errMsgCode      : 오류 문서 표시 메시지
	 * @param errBean         : 오류 문서 객체
	 */

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {

		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);

	}

	/**
	 * 두 항목의 비교
	 *
	 * @param itemKey         : 구분자
	 * @param itemStr         : 항목 문자1
	 * @param itemStr2        : 항목 문자2
	 * @param errMsgCode      : 오류 문서 표시 메시지
	 * @param errBean         : 오류 문서 객체
	 * @return 오류 시 -1, 정상 시 0
	 */

	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {

		// Keys 507, 508, 511, 524 and 525 return -1 on a mismatch. Keys 509, 519 and 529 only
		// record an error and return 0. An unknown key is only logged.
		int errChk = 0;

		switch(itemKey) {

			case 507: // 청구번호 연계 오류

				if(!itemStr.equals(itemStr2)) {

					errBean.setErrCmmt(errMsgCode);

					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));

					CEcom.insertDocErr(errBean, -1);

					errChk = -1;

				}
				break;

			case 508: // 명세서일련번호 순서 오류

				// When chkSpecNoCnt is "1", the statement number must be 1; otherwise it must
				// equal the count. Numbers that CEcom.parseIntSpecNo reads as 0 or less are not
				// reported here.
				if(itemStr2.equals("1")) {

					if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {

						errBean.setErrCmmt(errMsgCode);

						errBean.setErrTxt(itemStr);

						CEcom.insertDocErr(errBean, -1);

						errChk = -1;
					}

				} else if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {

					errBean.setErrCmmt(errMsgCode);

					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);

					errChk = -1;
				}

				break;

			case 509:

				if(CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1
						&& CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {

					errBean.setErrCmmt(errMsgCode);

					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));

					CEcom.insertDocErr(errBean, -1);

				}

				break;

			case 511: // 청구서, 명세서 건수 불일치 오류

				if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {

					// A new bean carries only the claim number and the message, so this
					// claim-level error is not attached to the row, statement or patient held in
					// errBean[0].
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());
					bean.setErrCmmt(errMsgCode);

					bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));

					CEcom.insertDocErr(bean, -1);

					errChk = -1;

				}

				break;

			case 519:

				if(yPayOrMaidFlag == 2) {

					if(   !"6".equals(itemStr2) && !"8".equals(itemStr2)
							&& CEcom.parseInt(itemStr) > 0) {

						errBean.setErrCmmt(errMsgCode);

						errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");

						CEcom.insertDocErr(errBean, -1);

					}

				}

				break;

			case 524: // 항목-목번호 일치 및 줄번호 순서 오류

				// Same rule as 508 for C line numbers: with a count of 3, a record whose line
				// number reads as 4 is reported, and the message includes HANG_NO3 and MOK_NO3.
				if(itemStr2.equals("1")) {

					if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {

						errBean.setErrCmmt(errMsgCode);

						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));

						CEcom.insertDocErr(errBean, -1);

						errChk = -1;
					}

				} else if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)
						&& CEcom.parseInt(itemStr) > 0) {

					errBean.setErrCmmt(errMsgCode);

					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));

					CEcom.insertDocErr(errBean, -1);

					errChk = -1;
				}

				break;

			case 525: // 청구서,명세서 서식 일치 여부

				if(!itemStr.equals(itemStr2)) {

					errBean.setErrCmmt(errMsgCode);

					errBean.setErrTxt("청구서 진료구분(" +  itemStr + "), 명세서 (" + itemStr2 + ")");

					CEcom.insertDocErr(errBean, -1);

					errChk = -1;

				}

				break;

			case 529:

				if(!itemStr.equals(itemStr2)) {

					errBean.setErrCmmt(errMsgCode);

					// itemStr is built from the header's integer flag, so Integer.parseInt sees
					// digits. A value of 1 selects the message that names the header as the
					// insurance side.
					if(Integer.parseInt(itemStr) == 1) {
						errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
					} else {
						errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
					}

					CEcom.insertDocErr(errBean, -1);

				}

				break;

			default:

				LOGGER.debug("두항목의잘못된 key 값:" + itemKey);

				break;

		}

		return  errChk;

	}

	/*****************************************************************************************
	 * 총금액 점검 및 누적
	 *****************************************************************************************/

	public int checkPayExam() {

                // Each header total from dmd is paired with the sum collected from this claim's A
                // records, under the form key "073". totDiagTAmt is the sum of DAMT_TAMT1. The
                // return value is always 0 and is ignored by exam().
                CEcom.checkTotalPay(
				                      "073"
				    , this
				    , dmd.totSptAmt, totSptAmt
				    , dmd.totRpeTAmt, totRpeTAmt
				    , dmd.totSpartBrAmt, totSpartBrAmt
				    , dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt
				    , dmd.totDmdAmt, totDmdAmt
				    , dmd.totHndpMeAmt, totHndpMeAmt
						, dmd.totDiagAmt, totDiagTAmt
						, dmd.totPvaDmdAmt, totPvaDmdAmt
				    , errBean[0]
				    );

		return 0;

	}

	/*****************************************************************************************
	 * Common
	 *****************************************************************************************/

	public int getIpatOrOpat(String itemStr) {

		// Returns 1 when the form number is in MDDT_SPEC_FORM_NO_CMINP_ARR, 2 when it is in
		// MDDT_SPEC_FORM_NO_CMOP_ARR, and -1 otherwise. examInner1 uses it to keep one value
		// across all A records.
		int retnValue = -1;

		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) retnValue = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) retnValue = 2;

		return retnValue;

	}

	public void setFlag() {

		// Each flag is set from FOM_NO1 by array membership; the first matching array wins, and
		// the flag is 0 when none matches. setFlag runs on every A record, so the flags always
		// describe the current statement.
		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_071, field.FOM_NO1)) yPayOrMaidFlag = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_071, field.FOM_NO1)) yPayOrMaidFlag = 2;
		else yPayOrMaidFlag = 0;

		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_071, field.FOM_NO1)) iPatOrOpatFlag = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) iPatOrOpatFlag = 2;
		else iPatOrOpatFlag = 0;

		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_071, field.FOM_NO1)) mdOrDtFlag = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) mdOrDtFlag = 2;
		else mdOrDtFlag = 0;

		// These derived codes combine the A record's form number, medical-aid class and resident
		// number with the header's DIAG_FOM and insurer, and are read by many CEcom checks.
		nFormCd 			= CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm 				= CEcom.getCnvFormCd(nFormCd);
		freeMaclCd          = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType 			= CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType 			= CEcom.getSexType(field.PAT_JNO1);

	}

        /*************************************************************************************************************
         * 점검 중단 여부를 구함
         *************************************************************************************************************
         */

        public boolean getExamBreak() {

		// Static flag on CExamController, read fresh on every call, so a stop set elsewhere is
		// seen before the next line.
		return CExamController.examBreak;

	}

}
