/*
 * Validates a health-center claim submission made of one demand file (H010), five fixed-width
 * statement files (H020.1 to H020.5) and a seventh file named by ctl.medlogFileName, all read line
 * by line through SamDAO. exam() drives the run: readFiles opens the files and totals their sizes,
 * then each demand line is parsed and checked by dmd. After that, examSpec1 walks the general
 * statements that carry that demand number, and for each statement examSpec2 to examSpec5 consume
 * the diagnosis, treatment, prescription and special-detail lines that carry the same demand
 * number and serial. Each file slot keeps one lookahead line in fInfos, and one DocErrBean that
 * setDocErrBean keeps filled with the current demand, statement and row. Running totals, flags and
 * counters are fields shared across these methods. Any nonzero check result sets fatalErr and ends
 * the loop, and leftover unread lines are reported afterwards by restData.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec085Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * 085 보건기관 명세서 점검
 *
 */
public class CExamHealthCenterSpec085 extends CExamBase {
	
	private static final Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec085.class);
	/**
	 * Seven slots: 0 is the demand file, 1 to 5 are the statement files H020.1 to H020.5, and 6 is
	 * the file named by ctl.medlogFileName. This count sizes fInfos and errBean, and the loops in
	 * init and readFiles depend on it.
	 */
	private final int FILE_CNT = 7;

	/**
	 * Parses and checks the current demand line. Its dField values and totals are compared against
	 * the statement values gathered in this class.
	 */
	private CExamDemand085 dmd;
	/**
	 * Holds the most recent record read from each statement file. The field suffix 1 to 5 matches
	 * the fInfos and errBean index of the file it came from.
	 */
	private HealthCenterSpec085Field field;

	/**
	 * init must run right after super, so that fInfos, errBean and samDao exist before exam()
	 * calls readFiles.
	 */
	public CExamHealthCenterSpec085() {
		super();
		init();
	}

	/**
	 * Rebuilds all per-run state. Nothing is carried over from an earlier run except inherited
	 * fields that init does not touch, such as the running totals and counters.
	 */
	public void init() {
		dmd = new CExamDemand085();
		field = new HealthCenterSpec085Field();
		dmdNoList = new ArrayList<String>();

		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		/* code list initialize */
		this.codeList = CExamCodeList.getCodeList();
		// codeList is later passed to checkClauseCdMokCdLinkError, checkCode01_14Error and
		// checkCode30_02Error, so both maps must be set here before exam runs.
		this.codeList.setCodeMap(385);
		this.codeList.setMappingCodeMap(307);

		errBean = new DocErrBean[FILE_CNT];
		// Every slot gets its own bean and file info. readFiles, setDocErrBean and the exam loops
		// index slots 0 to 6 without null checks.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// Counts diagnosis lines within one statement. examInner2 runs the main-diagnosis check
		// only while this is 1, so it must start at 1 for the first line.
		sSickDivTpCnt = 1;

	}

	/**
	   * 청구서, 명세서, 로그 파일을 찾아 점검 대상 파일 목록을 설정한다.
	   */
	public void readFiles() {
		String dir = samDao.getSAMDir();

	    /* 청구서 파일을 찾아 읽는다. */
		fInfos[0].fileName = "H010";
		// Slot 0 is the demand file. Its f is used with length() below, so getFile must return a
		// File object even when nothing is found.
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);

		// i and j advance together, so slot j gets H020.(i+1): i=0 fills slot 1 with "H020.1", and
		// i=4 fills slot 5 with "H020.5".
		for (int i = 0, j = 1; i < 5; i++, j++) { /* 명세서 H020.1~H020.5 */
			fInfos[j].fileName = "H020." + (i + 1);
			fInfos[j].f = samDao.getFile(dir, fInfos[j].fileName);
		}
		
		// Only the first six slots (the demand file and the five statement files) go into the
		// compress list and into totSize. Slot 6 is excluded, so its size never counts toward the
		// progress rate.
		File[] compressFiles = new File[FILE_CNT-1];
		for (int i = 0; i < FILE_CNT-1; i++) {
			// Adds onto whatever totSize already holds. The resulting sum is the denominator
			// setProgress uses for the percentage.
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		
		ctl.totFileSz = totSize;

		// osType is the extra amount added to workSize each time a following line is read, on top
		// of that line's byte length passed to setProgress.
		osType = samDao.getOSType("H020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

		// examFileList lists all seven slots in slot order. getLine(n) is later called with these
		// same slot numbers, 0 to 5.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		/* BufferedReader를 생성한다 */
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	   * 접수번호단위 오류리스트(청구서/명세서대상)를 설정하는 Method
	   * 0 청구서 데이터 오류 리스트
	   * 1 일반내역 데이터 오류 리스트(나머지 내역의 공통 정보 포함)
	   * 2~5 각 내역의 파일명과 줄번호
	   */
	public void setDocErrBean(int key)
	{
	    // Case 0 is used for the demand and case 1 for a new general statement. Case 1 also copies
	    // the statement's identity into beans 2 to 5, so errors found in the detail files carry
	    // the parent statement's demand number, serial and patient. Cases 2 to 5 only refresh the
	    // file name and current row number. exam() calls every case once before any record is
	    // read, to prime the beans.
	    switch (key)
	    {
	        case 0: /* 청구서 */
	        	errBean[0].setDmdNo(this.dmd.dField.DMD_NO);
	        	errBean[0].setSamFileNm(fInfos[0].fileName);
	        	// rowCnt is concatenated with an empty string to store it as text. Each call
	        	// therefore captures the row count at the moment of the call.
	        	errBean[0].setRecLnNo(fInfos[0].rowCnt+"");
	        	errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
	            break;

	        case 1: /* 일반내역 */
				errBean[1].setDmdNo(field.DMD_NO1);
				errBean[1].setNmSno(field.SPEC_NO1);
				errBean[1].setSamFileNm(fInfos[1].fileName);
				errBean[1].setRecLnNo(fInfos[1].rowCnt+"");
				errBean[1].setPatNm(field.PAT_NM1);
				errBean[1].setPatJno(field.PAT_JNO1);
				errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

				// Beans 2 to 5 get no file name or row here. Those come from cases 2 to 5 when
				// their own lines are parsed.
				for (int i = 2; i < 6; i++) {
					errBean[i].setDmdNo(field.DMD_NO1);
					errBean[i].setNmSno(field.SPEC_NO1);
					errBean[i].setPatNm(field.PAT_NM1);
					errBean[i].setPatJno(field.PAT_JNO1);
					errBean[i].setMeasItm("청구소프트웨어 업체에 문의하세요.");
				}

	            break;
	            
	        case 2: /* 상병내역 */
	        case 3: /* 진료내역 */
	        case 4: /* 처방내역 */
	        case 5: /* 특정내역 */
	            errBean[key].setSamFileNm(fInfos[key].fileName);
	            errBean[key].setRecLnNo(fInfos[key].rowCnt+"");
	            break;

	        default:
	            break;
	   }
	}

	/*============================== set row data ==============================*/
	/**
	   * 
	   * @param bData 명세서(일반내역)의 읽은 데이터
	   * @return
	   */
	public int setRowData1(byte[] bData) {
		// Each arrCp(bData, start, length) takes a fixed slice, and the next field starts where
		// the previous one ends. For example, DMD_NO1 covers bytes 0 to 9, FOM_NO1 starts at 10,
		// and PVA_SPART_BR_AMT1 ends at byte 252. Every field is read before the record length is
		// checked, and bean 1 is refreshed before that check so any length error carries the new
		// statement's identity.
		field.DMD_NO1 = CEcom.arrCp(bData, 0, 10); /* 청구번호 */
		field.FOM_NO1 = CEcom.arrCp(bData, 10, 4); /* 서식번호 */
		field.YOYANG_KIHO1 = CEcom.arrCp(bData, 14, 8); /* 요양기관기호 */
		field.SPEC_NO1 = CEcom.arrCp(bData, 22, 5); /* 명세서일련번호 */
		field.ISUD_NM1 = CEcom.arrCp(bData, 27, 20);
		field.DC_NO1 = CEcom.arrCp(bData, 47, 20);
		field.PAT_NM1 = CEcom.arrCp(bData, 67, 20); /* 수진자 성명 */
		field.PAT_JNO1 = CEcom.arrCp(bData, 87, 13); /* 수진자 주민등록번호 */
		field.DIAG_SBJT1 = CEcom.arrCp(bData, 100, 1); /* 진료과목 */
		field.OFC_KIHO1 = CEcom.arrCp(bData, 101, 11);
		field.MAID_CL1 = CEcom.arrCp(bData, 112, 1); /* 의료급여 종별 구분 */
		field.OFNJ_ETC_TP1 = CEcom.arrCp(bData, 113, 1); /* 공상등 구분코드 */
		field.DMD_TP_CD1 = CEcom.arrCp(bData, 114, 1); /* 청구구분 */
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(bData, 115, 7); /* 청구구분 접수번호 */
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(bData, 122, 5); /* 청구구분 명세서일련번호 */
		field.DMD_TP_RS_CD1 = CEcom.arrCp(bData, 127, 2); /* 청구구분 사유코드 */
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(bData, 129, 8);
		field.THIS_MM_RECU_FR_DT1 = CEcom.arrCp(bData, 137, 8); /* 당월요양개시일 */
		field.YPAY_DD_CNT1 = CEcom.arrCp(bData, 145, 3); /* 당월요양급여일수 */
		field.IPAT_DD_CNT1 = CEcom.arrCp(bData, 148, 3); /* 입원일수 */
		field.DIAG_CNT1 = CEcom.arrCp(bData, 151, 2); /* 진찰횟수 */
		field.MDC_DD_CNT1 = CEcom.arrCp(bData, 153, 3); /* 투약일수 */
		field.PHYS_TRET_DT_CNT1 = CEcom.arrCp(bData, 156, 3); /* 물리치료일수 */
		field.NGT_HOL_TP1 = CEcom.arrCp(bData, 159, 1); /* 야간휴일구분 */
		field.MN_EMB_TP1 = CEcom.arrCp(bData, 160, 1); /* 다태아 구분 */
		field.MAT_DRUG_AMT1 = CEcom.arrCp(bData, 161, 10); /* 재료및약제비 총액 */
		field.MAT_DRUG_ITM_TP1 = CEcom.arrCp(bData, 171, 1); /* 재료및약제 항목구분 */
		field.RPE_TAMT1 = CEcom.arrCp(bData, 172, 10); /* 보건기관 수가총액 */
		field.SPART_BR_AMT1 = CEcom.arrCp(bData, 182, 10); /* 본인일부부담 */
		field.DMD_AMT1 = CEcom.arrCp(bData, 192, 10); /* 청구액 */
		field.SPT_AMT1 = CEcom.arrCp(bData, 202, 10); /* 정부지원금 */
		field.DAMT_TAMT1 = CEcom.arrCp(bData, 212, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(bData, 222, 10); /* 보훈청구액 */
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(bData, 232, 10); /* 건강보험100/100본인부담금총액 */
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(bData, 242, 10); /* 보훈본인일부부담금 */

		/* 점검 화면 갱신 */
		setDocErrBean(1);
		// The status screen shows the serial of the statement being checked, and docLineCnt counts
		// one more processed line.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt); /* 명세서 화면 갯수에 증가 */
		ctl.setExamForm(); /* 화면 갱신 */

		/* 일반내역 읽은 데이터 길이 오류 */
		errChk = CEcom.checkRecodeLenErr(bData, field.minSize[0],field.maxSize[0], errBean[1]);

		// checkRecodeLenErr compares the line length against minSize[0] and maxSize[0]. A nonzero
		// result makes examSpec1 stop through checkingErr.
		return errChk;

	}

	/**
	   * 상병내역의 데이터를 Setting한다.
	   * 
	   * @return 에러리턴
	   */
	public int setRowData2(byte[] bData) {
		
		// Offsets run from 0 to 22 for the fixed part. The optional tooth-position part covers
		// bytes 22 to 53 in four 8-byte slices.
		field.DMD_NO2 = CEcom.arrCp(bData, 0, 10); /* 청구번호 */
		field.SPEC_NO2 = CEcom.arrCp(bData, 10, 5); /* 명세서일련번호 */
		field.SICK_DIV_TP2 = CEcom.arrCp(bData, 15, 1); /* 상병분류구분 */
		field.SICK_DIV_KIHO2 = CEcom.arrCp(bData, 16, 6); /* 상병분류기호 */

		// The four tooth-position fields are read only when the line has exactly the maximum
		// length. Shorter lines leave these fields unchanged, and examDetail2 checks them whenever
		// DIAG_SBJT1 is "2".
		if (bData.length == field.maxSize[1]) {
			field.DT_FOR_TP_RUP2 = CEcom.arrCp(bData, 22, 8); /* 치식구분 우상 */
			field.DT_FOR_TP_LUP2 = CEcom.arrCp(bData, 30, 8); /* 치식구분 좌상 */
			field.DT_FOR_TP_RLW2 = CEcom.arrCp(bData, 38, 8); /* 치식구분 우하 */
			field.DT_FOR_TP_LLW2 = CEcom.arrCp(bData, 46, 8); /* 치식구분 좌하 */
		}

		// Refreshes file name and row in bean 2 before the length check, so a length error points
		// at this line.
		setDocErrBean(2);

		/* 명세서(상병내역) 읽은 데이터 길이 오류 */
		errChk = CEcom.checkRecodeLenErr(bData, field.minSize[1],field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	   * 
	   * @param bData 명세서(진료내역)의 읽은 데이터
	   * @return
	   */
	public int setRowData3(byte[] bData) {
		// Fixed layout from byte 0 to byte 62. AMT3 starts at 53 and is 10 bytes long. HANG_NO3 is
		// kept as the raw 2-byte slice, which is why examDetail3 compares it with "S ".
		field.DMD_NO3 = CEcom.arrCp(bData, 0, 10); /* 청구번호 */
		field.SPEC_NO3 = CEcom.arrCp(bData, 10, 5); /* 명세서 일련번호 */
		field.HANG_NO3 = CEcom.arrCp(bData, 15, 2); /* 항번호 */
		field.MOK_NO3 = CEcom.arrCp(bData, 17, 2); /* 목번호 */
		field.LINE_NO3 = CEcom.arrCp(bData, 19, 4); /* 줄번호 */
		field.CD_TP3 = CEcom.arrCp(bData, 23, 1); /* 코드 구분 */
		field.CODE3 = CEcom.arrCp(bData, 24, 9); /* 코드 */
		field.UN_PRC3 = CEcom.arrCp(bData, 33, 10); /* 단가 */
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(bData, 43, 7); /* 일투(1일투여량, 투여횟수), 인정횟수 */
		field.TOT_MDQTY_MDC_CNT3 = CEcom.arrCp(bData, 50, 3); /* 총투(총투여량 , 투여횟수), 인정횟수 */
		field.AMT3 = CEcom.arrCp(bData, 53, 10); /* 진료내역 금액 */

		setDocErrBean(3);

		/* 명세서(진료내역) 읽은 데이터 길이 오류 */
		errChk = CEcom.checkRecodeLenErr(bData, field.minSize[2],field.maxSize[2], errBean[3]);
		return errChk;

	}

	/**
	   * 
	   * @param bData 처방내역의 읽은 데이터
	   * @return
	   */
	public int setRowData4(byte[] bData) {
		// PRSCP_GRANT_NO4 covers bytes 15 to 27. examSpec4 compares the same byte range of the
		// next line against it to count lines per prescription.
		field.DMD_NO4 = CEcom.arrCp(bData, 0, 10); /* 청구번호 */
		field.SPEC_NO4 = CEcom.arrCp(bData, 10, 5); /* 명세서 일련번호 */
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(bData, 15, 13); /* 처방전발급번호 */
		field.PRSC_DT_CNT4 = CEcom.arrCp(bData, 28, 3); /* 처방일수 */
		field.REP_CPMD_CNT4 = CEcom.arrCp(bData, 31,4); /* 반복조제횟수 */
		field.LINE_NO4 = CEcom.arrCp(bData, 35, 4); /* 줄번호 */
		field.CD_TP4 = CEcom.arrCp(bData, 39, 1); /* 코드 구분 */
		field.CODE4 = CEcom.arrCp(bData, 40, 9); /* 코드 */
		field.ONE_MDQTY4 = CEcom.arrCp(bData, 49, 9); /* 1회 투약량 */
		field.DD_MDC_CNT4 = CEcom.arrCp(bData, 58, 2); /* 1일 투여횟수 */
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(bData, 60, 3); /* 총투약 일수 */
		field.PAY_TP4 = CEcom.arrCp(bData, 63, 1);

		setDocErrBean(4);

		/*
		 * 명세서(처방내역) 읽은 데이터 길이 오류
		 */
		errChk = CEcom.checkRecodeLenErr(bData, field.minSize[3],field.maxSize[3], errBean[4]);
		return errChk;
	}

	/**
	   * 
	   * @param bData 특정내역의 읽은 데이터
	   * @return
	   */
	public int setRowData5(byte[] bData) {
		// The fixed part ends at byte 38. SPC_DESC_TP5 covers bytes 33 to 37.
		field.DMD_NO5 = CEcom.arrCp(bData, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(bData, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(bData, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(bData, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(bData, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(bData, 33, 5);

		/* 특정내역은 가변길이일 수 있다. */
		if (bData.length > field.lastPos[4]) {
			// Everything from lastPos[4] to the end of the line is the description. For example, a
			// 50-byte line with lastPos[4] equal to 38 yields a 12-byte SPC_DESC5.
			field.SPC_DESC5 = CEcom.arrCp(bData, field.lastPos[4], (bData.length
					- field.lastPos[4]));
		} else {
			// Set explicitly so a line without a description does not keep the previous line's
			// text.
			field.SPC_DESC5 = "";
		}

		setDocErrBean(5);

		/* 명세서(특정내역) 읽은 데이터 길이 오류 */
		errChk = CEcom.checkRecodeLenErr(bData, field.minSize[4],field.maxSize[4], errBean[5]);
		return errChk;
	}

	/**
     * 메인 호출 메소드
     */
	public void exam() {

		// readFiles must run first: the readers, the fInfos entries and totSize are all created or
		// set there.
		readFiles();

		/** 초기화시켜준다. */
		setDocErrBean(0);
		// Priming every bean here gives each one a file name and starting row, even if a fatal
		// absence error stops the run before any record is parsed.
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		/* 청구서 파일 부재오류 */
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);

		/* 명세서 파일 부재오류 */
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		// Only the demand, general and diagnosis files are required. A zero-length file among them
		// sets fatalErr, which skips the whole read loop below. The treatment, prescription and
		// special-detail files may be empty.
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			// Reads the first line of each of slots 0 to 5 into strLine. From here on, every slot
			// holds one lookahead line that the exam methods consume.
			if (!fatalErr) {
				/* line buffer 첫라인 읽음 */
				fInfos[0].strLine = samDao.getLine(0);
				// A slot whose file is empty starts with a null line. For slots 3 to 5, the while
				// loops in examSpec3 to examSpec5 then never run.
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				// Handles one demand line per pass. The loop stops at the end of the demand file,
				// when the user stops the run, or on the first fatal check result.
				while (fInfos[0].strLine != null && !getExamBreak()) {
					// The 8859_1 encoding turns each char into exactly one byte. This keeps the
					// fixed byte offsets used in the setRowData methods aligned with the
					// characters read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt); /* 명세서 화면 갯수에 증가 */
					setProgress(fInfos[0].byteLine.length);
					/* byte 배열에서 청구서 데이터를 추출한다. */
					errChk = dmd.init(fInfos[0].byteLine, "H020", errBean[0]);
					// A nonzero result from dmd.init sets fatalErr through checkingErr and ends
					// all processing, not just this demand.
					if (checkingErr(errChk)) break;

					/* 청구서 점검 */
					errChk = dmd.exam();
					if (checkingErr(errChk)) {
						break;
					}

					// Re-run after dmd has parsed the line, so bean 0 now holds the real demand
					// number and row.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);

					errChk = examSpec1();
					if (checkingErr(errChk)){
						break;
					}

					// Compares the demand's totals with the amounts summed in examSpec1. The
					// result is not checked, so a mismatch is recorded but does not stop the run.
					checkPayExam();

					// examSpec1 adds 1 for each further statement of the same demand. Resetting to
					// 1 here makes the next demand's count start with its first statement.
					specTotCnt = 1;
					
					/* line buffer 다음라인 읽음 */
					fInfos[0].strLine = samDao.getLine(0);

					// The demand count, row count and workSize advance only when another demand
					// line exists. A trailing end of file adds nothing.
					if (fInfos[0].strLine != null) {
						totDmdCnt++;

						/* 작업량을 더한다. */
						fInfos[0].rowCnt++;
						workSize += osType;

						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						/* 다음 청구서와 청구번호 중복 점검 */
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
						CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						// Compares the current demand number with bytes 6 to 15 of the next demand
						// line. If they are equal, key 513 records a duplicate and the run stops.
						if (checkingErr(errChk)) {
							break;
						}
					}

				} //while
			}

			// This block runs even after a fatal error. Only a user stop skips it.
			if (!getExamBreak()) {

				// A fatal run is shown as complete at 100, which also keeps restData from
				// reporting lines that were never reached.
				if (fatalErr) {
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}

				// restData runs only when the rate is below 100, meaning some bytes of the
				// statement files were not consumed.
				if (this.ctl.statusBean.getRate() != 100  && !fatalErr) {
					restData();
				}

				// Publishes the number of demands and statements read. The controller also gets
				// the list of demand numbers in the order they were checked.
				this.ctl.docCnt.put("H010", totDmdCnt);
				this.ctl.docCnt.put("H020", totSpecCnt);
				this.ctl.dmdNoList = dmdNoList;

			} else {
				try {
					// When the user stopped the run, the errors already stored for the current
					// document are deleted. A failure here is only logged.
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}

		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Readers are released on every path, including I/O and encoding failures caught
			// above.
			samDao.dispose();
		}

		// 점검결과를 보여준다.
		if (!getExamBreak())
			this.ctl.examResult();

	}

	/**
	 * 파일이 비어 있으면 부재오류를 저장하고 치명적 오류로 표시한다.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// A file counts as absent only when its length is 0. The error uses the file's own name,
		// and fatalErr then prevents the read loop from starting.
		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * Consumes the general-statement lines that belong to the current demand. For each one it
	 * parses the line, sets the flags, runs the cross, inner and detail checks, adds the amounts
	 * to the totals, and then drains the four detail files. It returns -1 as soon as any step
	 * reports a fatal result, leaving the rest of the demand unread. Otherwise it stops at the
	 * first line of another demand and runs the demand-level count checks.
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		while (true) {
			if (fInfos[1].strLine == null) {
				// The general file ran out while a demand was still open. Comparing the demand
				// number with "" records a 507 link error. The result is ignored, so the
				// demand-level checks below still run.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			/* 필드값을 setting 한다. */
			errChk = setRowData1(fInfos[1].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			/* 요양급여/의료급여, 입원/외래 flag 값을 Setting한다. */
			setFlag();

			/* 일반내역 필드 Cross Check */
			errChk = examCross1();
			// setFlag has already run by this point, because examCross1, examInner1 and examDetail
			// read yPayOrMaidFlag, iPatOrOpatFlag, nFormCd and the other values that setFlag
			// derives from FOM_NO1.
			if (checkingErr(errChk)) {
				return -1;
			}

			/* 일반내역 Inner Check */
			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}

			/* 일반내역 필드별 점검을 한다. */
			examDetail();

			// Each statement's amounts are added to the running totals that checkPayExam later
			// compares against the demand's totals. parseLong is applied to the raw 10-byte
			// slices.
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);

			// The detail files are drained in a fixed order from 2 to 5. Each drain stops at the
			// first line that belongs to another statement and leaves it buffered for the next
			// statement.
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;

			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;

			errChk = examSpec5();
			if (checkingErr(errChk))  
				return -1;


	        /* 최소/최대 요양개시일 설정 */
			setMinOrMaxYoyangDt(385, field.THIS_MM_RECU_FR_DT1, field.IPAT_DD_CNT1, "");
			/* 작업량을 더한다. */
			setProgress(fInfos[1].byteLine.length);
			/* line buffer 다음라인 읽음 */
			fInfos[1].strLine = samDao.getLine(1);

			// End of the general file ends the demand without incrementing totSpecCnt or the row
			// count.
			if (fInfos[1].strLine == null) {
				break;
			}

			// chkSpecNoCnt becomes the serial that the next statement must carry. examInner1
			// compares it with SPEC_NO1 through key 508.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;

			workSize += osType;

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			/* 다음 명세서의 청구번호가 다르면 현재 청구서 처리를 마친다. */
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}

			// With specTotCnt at 1 on entry, a demand with three statements reaches 3 here. That
			// number is then compared with the demand's CNT through key 511.
			specTotCnt++;
		}

        /* (점검코드 09_01) */
	  	CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), this.totRpeTAmt, this.totDmdAmt, 
			      						  dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, 
			      						  CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
                                          this.iPatOrOpatFlag, dmd.dField.DMD_TP, this.version, errBean[0]);
	    

        /* 청구서 총명세서 건수와 실제 읽은 명세서 건수 비교 */
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt+"", 
				"청구서,명세서 건수 불일치", errBean[0]);

		// Key 511 records its error on a fresh bean that carries only the demand number. A count
		// mismatch stops the run.
		if (checkingErr(errChk)){
			return -1;
		}

        /* 청구서 건수와 마지막 명세서일련번호 점검 */
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,field.SPEC_NO1, errBean[0]);
		// The last serial read, SPEC_NO1, is checked against the demand's statement count.
		if (checkingErr(errChk)){
			return -1;
		}

		return 0;
	}

	/**
	 * The diagnosis file is mandatory for every statement. A missing line, or a first line that
	 * belongs to another statement, is recorded as an absence error and returns -1, which stops
	 * the run. Otherwise the loop consumes all consecutive diagnosis lines of the current
	 * statement and returns 0.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
       
		while (true) {
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2],-1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			/* 명세서(상병내역)의 데이터를 Setting한다 */
			errChk = setRowData2(fInfos[2].byteLine);
			// Parsing happens before the ownership test, so field's diagnosis values always
			// reflect the buffered line, even when that line belongs to the next statement.
			if (checkingErr(errChk)) {
				return -1;
			}
	           
			/* 청구번호와 명세서 일련번호가 다름 */
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				break;
			}

			/* 상병내역 필드 Inner Check */
			errChk = examInner2();
			// The line is confirmed to belong to this statement before the inner and detail checks
			// run. Only a serial-number mismatch in examInner2 returns nonzero.
			if (checkingErr(errChk)) {
				return -1;
			}

			/* 상병내역 필드별 점검을 한다. */
			examDetail2();
			/* 작업량을 더한다. */
			setProgress(fInfos[2].byteLine.length);
			/* line buffer 다음라인 읽음 */
			fInfos[2].strLine = samDao.getLine(2);
			// End of the diagnosis file after at least one matching line is a normal finish.
			if (fInfos[2].strLine == null)
				return 0;
			if (fInfos[2].strLine == null)
				continue;

			fInfos[2].rowCnt++;

			/* 명세서당 상병내역 건수 */
			sSickDivTpCnt++;

			// sSickDivTpCnt now counts this statement's diagnosis lines, so the main-diagnosis
			// check in examInner2 runs only for the first one.
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
		
			/* 작업량을 더한다. */
			workSize += osType;
			/* 청구번호+일련번호와 비교하여 명세서 연결을 점검한다. */
			if (!(field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine,0, 15))) {
				sSickDivTpCnt = 1;
				return 0;
			}

			if (!(field.DMD_NO2+field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))
					&& fInfos[2].byteLine.length >= 15) {
				sSickDivTpCnt = 1;
			}
		}

		// Reached only through the break, when the buffered diagnosis line does not carry the
		// current demand number and serial.
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[2],-1);
		return -1;
	}

	public int examSpec3() throws UnsupportedEncodingException {
		
	    // The treatment file is optional. An empty or exhausted file skips the loop, and the 60_04
	    // check below still runs once per statement.
	    while (fInfos[3].strLine != null) {

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			/* 명세서(진료내역)의 데이터를 Setting한다 */
			errChk = setRowData3(fInfos[3].byteLine);
			// Like the other drains, the line is parsed first and then matched against the current
			// statement. A non-matching line is left for later.
			if (checkingErr(errChk))
				return -1;

			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3))
				break;

	        /* 진료내역 필드 Inner Check */
			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;

			/* 진료내역 필드별 점검을 한다 */
			examDetail3();
			/* 작업량을 더한다. */
			setProgress(fInfos[3].byteLine.length);
			/* line buffer 다음라인 읽음 */
			fInfos[3].strLine = samDao.getLine(3);
			// A null line ends the loop through the while condition.
			if (fInfos[3].strLine == null) continue;

			fInfos[3].rowCnt++;

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			/* 작업량을 더한다. */

			workSize += osType; 
			/* 청구번호+일련번호와 비교하여 명세서 연결을 점검한다. */
			if (!(field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine,0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			}
			chkRowNoCnt3++;
		}

        /* (점검코드 60_04) */
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt,  totSpcMriAmt, 
				                  totSpcPetAmt, 0, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), version, errBean[3]);

		// Always 0: the checks in this method record errors but, apart from the parse and inner
		// checks above, never stop the run.
		return 0;
	}

	public int examSpec4() throws UnsupportedEncodingException {

		// The prescription file is optional and is drained the same way as the treatment file. The
		// prescription-number count is updated once per matching line.
		while (fInfos[4].strLine != null) {

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			/* 명세서(처방내역)의 데이터를 Setting한다 */
			errChk = setRowData4(fInfos[4].byteLine);
			// examCross4 and examInner4 both always return 0, so only the parse result can stop
			// this loop.
			if (checkingErr(errChk))
				return -1;
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4))
				break;

	        /* 처방내역 필드간 Cross Check */
			errChk = examCross4();
			if (checkingErr(errChk))
				return -1;

	        /* 처방내역 필드 Inner Check */
			errChk = examInner4();
			if (checkingErr(errChk))
				return -1;

			/* 처방내역 필드별 점검을 한다.   */
			examDetail4();
			/* 작업량을 더한다. */
			setProgress(fInfos[4].byteLine.length);

			/* 처방전발급번호 건수 설정 */
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_RECU_FR_DT1,
					field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

			/* line buffer 다음라인 읽음 */
			fInfos[4].strLine = samDao.getLine(4);
			// A null line ends the loop through the while condition.
			if (fInfos[4].strLine == null) continue;

			fInfos[4].rowCnt++;

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			/* 작업량을 더한다. */

			workSize += osType; 
			/* 청구번호+일련번호와 비교하여 명세서 연결을 점검한다. */
			if (!(field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine,0, 15))) {
				// The next line belongs to another statement, so the per-prescription line count
				// resets to 1.
				chkRowNoCnt4 = 1;
				break;
			}

			/* 처방전발급번호가 같으면 줄번호 건수를 증가한다. */
			if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine,15, 13))) {
				// Compares bytes 15 to 27 of the next line with the current prescription number.
				// The count rises only while consecutive lines share it and is otherwise left
				// unchanged.
				chkRowNoCnt4++;
			}
		}
        
	    return 0;
	}

	public int examSpec5() throws UnsupportedEncodingException {

		// The special-detail file is optional. After it is drained, the statement-level checks
		// below run once per statement, whether or not any special-detail line matched.
		while (fInfos[5].strLine != null) {

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			/* 명세서(특정내역)의 데이터를 Setting한다 */
			errChk = setRowData5(fInfos[5].byteLine);
			// Only the parse result and examCross5 can stop this loop, and examCross5 always
			// returns 0.
			if (checkingErr(errChk))
				return -1;

			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5))
				break;


	        /* 특정내역 필드간 Cross Check */
			errChk = examCross5();
			if (checkingErr(errChk))
				return -1;

			/* 특정내역 필드별 점검을 한다.   */
			examDetail5();
			/* 작업량을 더한다. */
			setProgress(fInfos[5].byteLine.length);
			/* line buffer 다음라인 읽음 */
			fInfos[5].strLine = samDao.getLine(5);
			// A null line ends the loop through the while condition.
			if (fInfos[5].strLine == null) continue;

			fInfos[5].rowCnt++;

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			/* 작업량을 더한다. */

			workSize += osType; 
			/* 청구번호+일련번호와 비교하여 명세서 연결을 점검한다. */
			if (!(field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine,0, 15))) {
				// The next line belongs to another statement, so the special-detail line count
				// resets to 1.
				chkRowNoCnt5 = 1;
				break;
			}

			/* 발생단위구분이 2 또는 3인 경우 */
			if (CEcom.arrCp(fInfos[5].byteLine, 15,1).equals("2")|| 
					CEcom.arrCp(fInfos[5].byteLine, 15,1).equals("3")) { 

	            /* 줄번호가 다르면 줄번호 건수를 증가한다. */
				if (!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
					// Applies only when the next line's occurrence-unit byte 15 is "2" or "3". The
					// count rises when that line's number in bytes 29 to 32 differs from the
					// current line's.
					chkRowNoCnt5++;
				}
			}
		}
	        

		/* 특정내역 정보 설정 */
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);


		/* (점검코드 10_6, 10_8) */
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, 
				                     errBean[1]);

		/* (점검코드 10_9) */
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "" ,field.YPAY_DD_CNT1, this, 
				                  errBean[1]);

		/* (점검코드 10_10) */
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
				                  rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);

		/* (점검코드 11_5, 11_6, 11_9) */
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1,
				                        field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, 
				                        field.IPAT_DD_CNT1, "", "", errBean[1]);

		/* (점검코드 13_1) */
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd,  errBean[1]);

		/* (점검코드 15_7) */
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), 
				                  nFormCd, mainSickKiho, specDesc, errBean[1]);

		/* (점검코드 16_1, 16_3) */
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, 
									 field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		/* (점검코드 16_2) */
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, 
								  field.PAT_JNO1, this, errBean[1]);

		/* (점검코드 16_11) */
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), 
								  field.DMD_TP_CD1, "", CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, 
								  dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		/* (점검코드 24_1, 24_2, 24_3) */
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, 
										field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		/* (점검코드 26_3, 26_9) */
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, 
				                     specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);

		/* (점검코드 26_10) */
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, 
								  field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		/* (점검코드 28_2) */
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_RECU_FR_DT1, 
								  injOutPryFactor, errBean[1]);

		/* (점검코드 90_6) */
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		/* (점검코드 90_7) */
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		/* (점검코드 38_1, 38_2) */
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1,
									 field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, 
									 "", "", field.DMD_TP_CD1, errBean[1], this);
		
		/* (점검코드 60_1) */
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType,
                    			  field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), 
                    			  dmd.insurerCd, nFormCd, minRecuFrDt,injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), 
                    			  mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, 
                    			  dmd.dField.DMD_FOM_VER, this, errBean[1]);
		
		/* (점검코드 60_3) */
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), 
				                  CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), 
				                  minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				                  CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, 
				                  this.version, errBean[1]);
		
		/* (점검코드 60_5) */
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), 
				                  dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1,
				                  this.mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), 
				                  injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		
		/* (점검코드 60_18) */
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.PVA_SPART_BR_AMT1), 
				                  field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		
		/* (점검코드 60_23) */
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
				                  CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, 
				                  field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, 
				                  CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		
		/* (점검코드 60_31) */
		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1, field.MAID_CL1, CEcom.parseLong(minRecuFrDt),
								  CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), 
								  CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 0, 0, this, errBean[1]);

		/* (점검코드 92_6) */
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
								  CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		// Runs last, after every statement-level check that reads the values gathered from this
		// statement's detail lines.
		CEcom.initComField(this);

		return 0;
	}
	
	/**
	 * Field-level checks for the general record. Every error goes to bean 1. None of these calls
	 * can stop the run, because their results are not returned.
	 */
	public void examDetail() {

	    /* 일반내역 Detail Check */
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호",0, 6, errBean[1]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

		// Key 47 requires a value whose trimmed length is 8. For medical-aid forms the error label
		// changes.
		checkItem(47, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
	    /* (점검코드 10_2, 10_7) */
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, 
									 CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),field.MAID_CL1, errBean[1]);
		checkItemFromList(field.DIAG_SBJT1, 1, "dgSbjt", "진료과목", errBean[1]);

	    /* (점검코드 02_1, 02_2, 02_3) */
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

	    /* (점검코드 02_8) */
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// The medical-aid class is validated against its code list only for medical-aid forms, as
		// set by setFlag.
		if (yPayOrMaidFlag == 2) { /* 의료급여인 경우 */
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}

	    /* 요양급여이면서 공상등구분이 있는 경우 */
		if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1)) {
			// The injury category is optional for health-insurance forms and is validated only
			// when present.
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}

	    /* 청구구분 코드가 있으면 청구구분 접수번호, 명세서일련번호를 점검 */
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			// Codes 1, 2 and 3 all get the same receipt-number check (key 23, numeric required)
			// and the same serial check. Only code 1 also gets the reason-code check.
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

			if (field.DMD_TP_CD1.equals("2")) { 
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
	            CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			} else if (field.DMD_TP_CD1.equals("1")) {
	            checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
	            CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			} else if (field.DMD_TP_CD1.equals("3")) {
	            checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
	            CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);

			} 
	        /* 청구구분 사유코드 */
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		// Key 36 requires a value and a valid date format.
		checkItem(36, field.THIS_MM_RECU_FR_DT1 , "당월요양개시일(내원일자)", errBean[1]);

		checkItem(31, field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", errBean[1]);

		/* 외래인 경우 방문횟수로 표시된다. */
		checkItem(32, field.IPAT_DD_CNT1, "입원일수",errBean[1]);

		// Key 48 validates the visit count only for outpatient forms, and a blank value is
		// accepted.
		checkItem(48, field.DIAG_CNT1, "진찰횟수",errBean[1]);

		// Keys 49 and 50 accept a blank value, but a non-blank value must be numeric.
		checkItem(49, field.MDC_DD_CNT1, "투약일수",errBean[1]);

		checkItem(50, field.PHYS_TRET_DT_CNT1, "물리치료일수",errBean[1]);
	    /* 야간휴일구분 */
		if (!CEcom.isBlank(field.NGT_HOL_TP1)) {
			checkItemFromList(field.NGT_HOL_TP1, 1, "sNgtHolTp", "야간,공휴구분", errBean[1]);
		}
	    /* 다태아구분 */
		if (!CEcom.isBlank(field.MN_EMB_TP1)) {
			checkItemFromList(field.MN_EMB_TP1, 1, "sMEmbTp", "다태아구분", errBean[1]);
		}
	    /* 재료및약제 항목구분 */
		if (!CEcom.isBlank(field.MAT_DRUG_ITM_TP1)) {
			checkItemFromList(field.MAT_DRUG_ITM_TP1, 1, "sMatDrugItmTp", "재료및약제(품목구분)", errBean[1]);

			// Key 51 also reports any non-blank, non-numeric physical-therapy day count.
			if (CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR, field.MAT_DRUG_ITM_TP1)) {
				checkItem(51, field.PHYS_TRET_DT_CNT1, "물리치료일수",errBean[1]);
			}
		}

		// The label for the total-amount error is chosen from the demand form version.
		CEcom.checkBlankNumber(field.RPE_TAMT1, CEcom.getMsgYpayTamt(version), errBean[1]);

		// Keys 8 and 10 require a value that is both present and numeric.
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, CEcom.getMsgDiagTamt(this), errBean[1]);

		// Key 147 accepts a blank value and checks only that a non-blank value is numeric.
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);

		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1,  "보훈 본인일부부담금", errBean[1]);

	    /* (점검코드 08_2) */
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, errBean[1]);
	}
	
	/**
	 * Field-level checks for one diagnosis line. Errors go to bean 2.
	 */
	public void examDetail2() {

	    /* 상병내역 Detail Check */
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호",0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);

		/* 주상병인 경우 */
		if (field.SICK_DIV_TP2.equals("1")) {
			// A main diagnosis (type "1") saves its code in mainSickKiho, which examSpec5 later
			// passes to the 15_07 check.
			mainSickKiho = field.SICK_DIV_KIHO2;

			/* (점검코드 04_5) */
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT1,
									  CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), mainSickKiho, errBean[2]);
		}

		/* 진료과목이 2인 경우 치식구분 점검 */
		if (field.DIAG_SBJT1.equals("2")) { 
			// Keys 53 to 56 accept a blank value or any value for which checkDentalTypeErr returns
			// true. Any other value is recorded as an error.
			checkItem(53, field.DT_FOR_TP_RUP2,"치식구분 우상", errBean[2]); 

			checkItem(54, field.DT_FOR_TP_LUP2,"치식구분 좌상", errBean[2]); 

			checkItem(55, field.DT_FOR_TP_RLW2,"치식구분 우하", errBean[2]);

			checkItem(56, field.DT_FOR_TP_LLW2,"치식구분 좌하", errBean[2]);
		}

	    /* (점검코드 04_4) */
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1,
							   	  field.DIAG_SBJT1, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT1,
							   	  minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

		CEcom.checkCode06_03Error(dmd.nYoyangKihoType, nFormCd,  field.DIAG_SBJT1, errBean[2]);

	    /* 상병내역정보 데이터 생성 */
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1, field.THIS_MM_RECU_FR_DT1, this);

	    // 점검코드 10_10 대상 상병 건수를 센다.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			// Counts diagnoses that qualify for the 10_10 check. examSpec5 passes the count to
			// checkCode10_10Error.
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	public void examDetail3() {

	    /* 진료내역 Detail Check */
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호",0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호",errBean[3]);

		checkItem(46, field.MOK_NO3, "목번호",errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호",errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분",errBean[3]);

		checkItem(38, field.CODE3, "코드",errBean[3]);

		checkItem(39, field.UN_PRC3, "단가",errBean[3]);

		// HANG_NO3 is a raw 2-byte slice, so section S appears as "S ". Amounts for items 01, 02
		// and 03 feed three separate sums, which the 60_04 check in examSpec3 reads.
		if (field.HANG_NO3.equals("S ")) {

            /* S 항의 목번호 01~03별로 금액을 합산한다. */
			if ("01".equals(field.MOK_NO3))
				this.totSpcCtAmt += CEcom.parseLong(field.AMT3);
			else if ("02".equals(field.MOK_NO3))
				this.totSpcMriAmt += CEcom.parseLong(field.AMT3);
			else if ("03".equals(field.MOK_NO3))
				this.totSpcPetAmt += CEcom.parseLong(field.AMT3);
		}

		checkItem(57, field.DD_MDQTY_MDC_CNT3, "일투(1일투여량,투여횟수), 인정횟수",errBean[3]);
		checkItem(58, field.TOT_MDQTY_MDC_CNT3, "총투(총투여량,투여횟수),인정횟수",errBean[3]);

		// Key 42 requires the amount to be present and numeric.
		checkItem(42, field.AMT3, "금액", errBean[3]);

	}

	public void examDetail4() {

	    /* 처방내역 Detail Check */
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호",0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// Key 64 takes the first 8 characters as a date and the rest as digits. A value shorter
		// than 8 characters would make substring throw, but the prescription fields are 13-byte
		// slices.
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
		checkItem(62, field.PRSC_DT_CNT4, "처방일수",errBean[4]);
		checkItem(37, field.LINE_NO4, "줄번호",errBean[4]);
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분",errBean[4]);
		checkItem(38, field.CODE4, "코드",errBean[4]);
		checkItem(59, field.ONE_MDQTY4, "1회 투약량",errBean[4]);
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수",errBean[4]);

		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수",errBean[4]);
	}

	public void examDetail5() {

	    /* 특정내역 Detail Check */
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호",0, 6, errBean[5]);

		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);

		// Occurrence-unit types 3 and 4 are the only ones whose prescription number is validated.
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);

		/* 발생단위구분이 3 또는 4이면 처방전발급번호 점검 */
		if (field.OCUR_UN_TP5.equals("3") ||
		    field.OCUR_UN_TP5.equals("4")) {

			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호",errBean[5]);
		}

		// The line number may be blank, but a non-blank value must be numeric.
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);

		checkItem(44, field.SPC_DESC_TP5, "특정내역구분",errBean[5]);

		/* 특정내역 목록 설정 */
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);

		// These CEcom calls receive this object and run once per special-detail line, before the
		// statement-level checks at the end of examSpec5.
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5,
							 field.SPC_DESC5, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),  
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, 
				field.SPC_DESC5, this);
	}

	public int examInner1() {
		
		// Key 508 with an expected value of "1" fails when the serial does not parse to 1 but
		// parseIntSpecNo is positive. Otherwise the expected and actual numbers must match. For
		// example, a first statement with serial "00002" is an error, and that error stops the
		// run.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1,chkSpecNoCnt+"", "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

	    /* 입원, 외래 진료분이 한 청구서에 섞여 있으면 오류 */
		if (iPatOrOpat == 0) {
			// 0 means no form seen yet in this demand. The first statement sets the value: H050 or
			// H054 gives 1, H051 or H055 gives 2, any other form gives -1. Each later statement
			// must produce the same value, and examSpec1 resets it to 0 when the demand changes.
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			// A mixed inpatient/outpatient demand is recorded on bean 1 with the form number, but
			// the run continues.
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

	    /* (점검코드 50_51, 50_52) */
		CEcom.checkCode50_51$52Error(iPatOrOpatFlag, field.THIS_MM_RECU_FR_DT1, 
				CEcom.parseInt(field.MDC_DD_CNT1), CEcom.parseInt(field.IPAT_DD_CNT1),
				CEcom.parseInt(field.YPAY_DD_CNT1), errBean[1]);
		
	    /* (점검코드 60_24) */
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), 0, CEcom.parseLong(field.SPT_AMT1), 
				                  errBean[1]);
	    /* (점검코드 60_30) */
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0,  errBean[1]);
	    /* (점검코드 78_7) */
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, 
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
	    /* (점검코드 78_8) */
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

	    /* (점검코드 78_9) */
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,  
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

	    /* 의료급여 외래 진료분에 본인일부부담금이 있으면 오류 */
		if (yPayOrMaidFlag == 2 ) {
			// A medical-aid outpatient statement with a positive co-payment is recorded as an
			// error but does not stop the run.
			if (iPatOrOpatFlag == 2) {
				if (CEcom.parseInt(field.SPART_BR_AMT1) > 0) {
					errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
					errBean[1].setErrTxt(CExamMsgList.getErrText(785, ""+field.SPART_BR_AMT1));
					CEcom.insertDocErr(errBean[1],-1);
				}
			}
		}
		return 0;
	}

	public int examInner2() {
		
		// Key 523 reports a missing or duplicate main diagnosis only while sSickDivTpCnt is 1. Its
		// result is overwritten by the serial check that follows, so only a serial mismatch makes
		// this method return -1.
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2,sSickDivTpCnt+"", 
	                				  "상병내역(주상병) 부재오류", errBean[1]);

		/* 명세서일련번호를 체크 */
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2,chkSpecNoCnt+"", 
									  "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) return -1;
		return 0;
	}

	public int examInner3() {
		
		// Validates the section and item pairing against codeList and nFormCd before the
		// line-number order check.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3,codeList, errBean[3]);

		/* 줄번호 순서를 체크 */
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3+"", 
				                      "줄번호 순서 오류",  errBean[3]);
		// Key 524 compares LINE_NO3 with chkRowNoCnt3. For example, an expected 2 with an actual
		// "0003" is an error that stops the run.
		if (checkingErr(errChk)) return -1;
		return 0;
	}

	public int examInner4() {

		// Always 0, so examSpec4's call never stops processing.
		return 0;
	}

	public int examInner5() {

		return 0;
	}

	/**
	 * Checks that link the general record with the demand. Only the 507 and 525 results can stop
	 * processing.
	 */
	public int examCross1() {
		/* 청구서와 명세서의 청구번호 연결 점검 */
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		// The demand number on the statement must equal the one on the demand line. A mismatch is
		// recorded and stops the run.
		if (checkingErr(errChk)) return -1;


		/* 최소 요양개시일 */
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);

	  	/* 요양급여 or 의료급여 구분 일치 여부 체크*/
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag+"", yPayOrMaidFlag+"", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		
	  	/* 청구서 진료구분과 명세서 서식 일치 여부 체크 */
	   	errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "7", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		// The demand's DIAG_TP must be "7" for this form, and a mismatch stops the run. The 529
		// flag comparison above only records its error, because its result is discarded.
		if (checkingErr(errChk)) return -1;

	    /* (점검코드 01_14) */
	    CEcom.checkCode01_14Error(field.FOM_NO1,dmd.dField.DIAG_FOM, this.codeList, errBean[1]);
	    
	    /* (점검코드 10_1) */
	    CEcom.checkCode10_01Error(dmd.insurerCd,  field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_RECU_FR_DT1, errBean[1]);
	    
	    /* (점검코드 11_11, 11_12, 11_13) */
	    CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1,
										dmd.insurerCd,  nFormCd, field.THIS_MM_RECU_FR_DT1, errBean[1]);
	    
	    /* (점검코드 15_1, 15_2, 15_3) */
	    CEcom.checkCode15_01$02$03Error( nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
										 field.THIS_MM_RECU_FR_DT1, dmd.insurerCd, errBean[1]);
	    
	    /* (점검코드 16_9, 16_10) */
	    CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, 
	    							 field.DMD_TP_CD1, errBean[1]);
	    
	    /* (점검코드 26_6) */
	    CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
	    
	    /* (점검코드 26_7, 26_8) */
	    CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, field.IPAT_DD_CNT1, 
	    		                     field.THIS_MM_RECU_FR_DT1, field.OFNJ_ETC_TP1, errBean[1]);
	    
	    /* (점검코드 30_2) */
	    CEcom.checkCode30_02Error( field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[1]);
	    
	    /* (점검코드 34_2, 34_4) */
	    if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT1)) {
		    // Skipped when the start date is blank, so a missing date is reported only by
		    // examDetail's key 36 check.
		    CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, field.THIS_MM_RECU_FR_DT1, 
		    							 dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[1]);
	    }
	    
	    /* (점검코드 60_19) */
	    CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
	    						  field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd,
	    						  field.YOYANG_KIHO1, field.THIS_MM_RECU_FR_DT1, this, errBean[1]);
	    
	    /* (점검코드 92_2) */
	    CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),  
				 				  CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		return 0;
	}

	public int examCross4() {
		/* (점검코드 23_9) */
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_RECU_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
		// Always 0, so examSpec4's call never stops processing.
		return 0;
	}

	public int examCross5() {
		/* (점검코드 15_8) */
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5,field.SPC_DESC5,dmd.insurerCd,
								  CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);
		// Always 0, so examSpec5's call never stops processing.
		return 0;
	}

	public void setProgress(int size) {
		workSize += size;
		// Integer percentage of bytes handled. For example, a workSize of 5000 over a totSize of
		// 20000 gives 25. If totSize is 0, the double division yields Infinity or NaN, which the
		// int cast turns into Integer.MAX_VALUE or 0.
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
		ctl.setExamForm();

	}

	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
	
		if(errIndex != 0) {
			fatalErr=true;
			retnValue=true;
		}
		// A nonzero index marks the run as fatal. A user stop also returns true but leaves
		// fatalErr untouched.
		return retnValue || getExamBreak();
	}

	/**
    * SAM파일 미처리 데이터 점검을 하는 Method
    * @throws IOException
    */
	public void restData() throws IOException {
		
		// Drains statement slots 1 to 5 only. Leftover demand lines are not reported here.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
		
	}

	/**
    * 미처리 데이터가 존재하는지 점검하는 Method
    * @param num
    * @throws UnsupportedEncodingException
    */
	public void insertRestData(int num) throws UnsupportedEncodingException {

		// Reports every buffered line that was never consumed, one error per line, including the
		// whole line in the error text. The progress rate keeps advancing while it reports.
		if (fInfos[num].strLine != null) {

			while (fInfos[num].strLine != null) {

				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");

				/* 에러리스트를 저장한다. */
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
		        /* 라인을 read한다 */
				fInfos[num].strLine = samDao.getLine(num);

				if (fInfos[num].strLine != null) {

					// The row number rises only when another line exists, so each error points at
					// its own row.
					errBean[num].setRecLnNo((++fInfos[num].rowCnt) + "");
					workSize += osType;
				}
			}
		}
	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		// Delegates to CEcom.checkItemFromList with the same arguments.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 항목 키에 따라 항목값의 부재, 형식 오류를 점검한다.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;
		// Each key selects a rule: required, optional, numeric, date, positive or fixed length.
		// Some keys also change the error label based on the form flags. A blank value in a
		// required field records only the absence error, because the break skips the format test.
		// Unknown keys are only logged.
		switch (itemKey) {
			// Required and numeric: a blank value is an absence error, and a non-blank,
			// non-numeric value is a format error.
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
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Checked only for medical-aid forms. There it is required and numeric.
			case 22:
				if (yPayOrMaidFlag == 2) {
					if (CEcom.isBlank(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						break;
					}
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
			// Required only. The error is stored with a send flag of 0 instead of -1.
			case 26:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, 0);
				}
				break;
			// Required only. For medical-aid forms the label becomes the household-head name.
			case 27:
				if (CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2) {
						errMsgCode = "세대주성명";
					}
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Required only, with a send flag of 0. For medical-aid forms the label becomes the
			// facility code.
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
			// Presence is the only requirement. Any non-blank value passes.
			case 29:
			case 38:
			case 44:
			case 46:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Required and numeric. The label switches to the visit count for outpatient forms.
			case 32:
				/* 외래인 경우 방문횟수 */
				if (iPatOrOpatFlag == 2) {
					errMsgCode = "방문횟수";
				}
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Required, and must pass checkDateType.
			case 36:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 37:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				// parseInt of the value must be positive, so "0000" is an error.
				if (CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 47:
				/* 의료급여인 경우 의료급여기관 */
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "의료급여기관";
				}
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				// The trimmed value must be exactly 8 characters long. For example, "1234567 "
				// trims to 7 and is an error.
				if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Checked only for outpatient forms. A blank value is accepted.
			case 48:
				if (iPatOrOpatFlag == 2 && !CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Optional: a non-blank value must be numeric.
			case 49:
				if (CEcom.isBlank(itemStr) || CEcom.checkNumberType(itemStr)) {
					break;
				}
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			// Optional: a non-blank value must be numeric.
			case 50:
				if (CEcom.isBlank(itemStr)) {
					break;
				}
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Optional: a non-blank value must be numeric.
			case 51:
				if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// A blank value, or one for which checkDentalTypeErr returns true, passes.
			case 53:
			case 54:
			case 55:
			case 56:
				/* 치식구분 */
				if (CEcom.isBlank(itemStr) || CEcom.checkDentalTypeErr(itemStr)) {
					break;
				}
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			// Required. The first 8 characters must be a date and the rest must be numeric.
			case 64:
				/* 처방전발급번호: 앞 8자리는 일자, 나머지는 숫자 */
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				if (CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8))) {
					break;
				}
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			// Optional: a non-blank value must be numeric.
			case 69:
			case 147:
				if (CEcom.isBlank(itemStr) || CEcom.checkNumberType(itemStr)) {
					break;
				}
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			// Unknown keys record nothing.
			default:
				LOGGER.debug("잘못된 key 값:" + itemKey);
				break;
		}
	}

	/**
	 * 두 항목을 항목 키에 따라 비교하여 오류를 저장한다.
	 * @return 오류 시 -1
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// Returns -1 only for the keys that treat a mismatch as fatal: 507, 508, 511, 513, 524 and
		// 525. Keys 523 and 529 record errors but always return 0.
		int errChk = 0;
		switch (itemKey) {
			// The two values must be equal. The error text is built from the first value.
			case 507:
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// An expected value of "1" requires an actual serial of 1. Any other expected value
			// must equal parseIntSpecNo of the actual value. In both cases a non-positive actual
			// serial is never reported.
			case 508:
				if (itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
					break;
				}
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// Counts are compared as integers. The error goes on a fresh bean that carries only
			// the demand number, not the file or row.
			case 511:
				if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());
					bean.setErrCmmt(errMsgCode);
					bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
					CEcom.insertDocErr(bean, -1);
					errChk = -1;
				}
				break;
			// Here equality is the error, because two consecutive demands must not share a number.
			case 513:
				if (itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			case 523:
				// Runs only for the first diagnosis line. chkSickDivTp returning -1 means no main
				// diagnosis, and any other negative value means more than one.
				if (CEcom.parseInt(itemStr2) == 1) {
					int codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2));
					if (codeNum == -1) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					} else if (codeNum < 0) {
						errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
			// Like key 508, but with plain parseInt. The message includes the current section and
			// item, so this key is meant for treatment lines.
			case 524:
				if (itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
					break;
				}
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// The demand value must equal the expected value. The message shows both values.
			case 525:
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// Both values are flag numbers. A mismatch where the demand flag is 1 is reported as
			// demand health insurance versus statement medical aid, and every other mismatch the
			// opposite way.
			case 529:
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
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
	 * 청구서 금액과 명세서 합계 금액을 비교한다.
	 */
	public int checkPayExam() {
		// Passes each demand-side total next to the matching running total. Mismatches are
		// recorded against bean 0, and the return value is always 0.
		CEcom.checkTotalPay("085", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, dmd.totPvaSpartBrAmt, totPvaSpartBrAmt,
				errBean[0]);
		return 0;
	}

	/**
	 * 서식번호로 입원(1), 외래(2)를 구분한다. 해당 없으면 -1.
	 */
	public int getIpatOrOpat(String itemStr) {
		// H050 and H054 give 1 (inpatient), H051 and H055 give 2 (outpatient), and any other form
		// gives -1.
		int retnValue = -1;
		if (itemStr.equals("H050") || itemStr.equals("H054")) {
			retnValue = 1;
		} else if (itemStr.equals("H051") || itemStr.equals("H055")) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * 서식번호에 따라 요양급여/의료급여, 입원/외래 flag 및 공통 점검값을 설정한다.
	 */
	public void setFlag() {
		// yPayOrMaidFlag is 1 for health-insurance forms and 2 for medical-aid forms. It is 0 when
		// FOM_NO1 is in neither list, in which case examDetail and examInner1 skip the branches
		// for both.
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		// iPatOrOpatFlag is 1 for inpatient forms and 2 for outpatient forms, and 0 otherwise. It
		// selects the visit-count label and the outpatient-only checks.
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}

		// The remaining derived values depend on both the statement's form and the demand's
		// fields. setFlag must therefore run after both lines are parsed, and before any check
		// that reads these values.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
	}

	/**
	 * Reads the static stop flag on CExamController on every call, so a stop request is noticed at
	 * the next checkingErr or loop test.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}

}
