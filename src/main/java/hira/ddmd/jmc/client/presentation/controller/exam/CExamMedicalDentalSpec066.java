/*
 * Examines one SAM file of per-patient medical or dental claim statements line by line, records
 * each problem through errBean[0] and CEcom.insertDocErr, and returns the collected CExamResult.
 * exam opens the file and checks the first line as the claim through CExamDemand066. It then hands
 * every further line to examSpecFrmChoice, which sorts it by the kind byte at offset 15 (A to E)
 * into examSpec1 to examSpec5; those parse the fixed-width record into field and run cross, inner
 * and detail checks. The A record's values stay in field while B to E lines of the same spec
 * number follow, and gnlProc, sickProc and sickDivTpProc track what that spec has seen so far.
 * Per-spec checks run when the spec number changes and once more at end of file, and claim-level
 * counts and totals are compared last; a -1 from examSpecFrmChoice is fatal and stops the line
 * loop.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec066Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 전산점검 의과/치과 수진자별 명세서. SAM 파일을 한 줄씩 읽어 내역구분(A~E)에 따라 각 내역을 점검한다.
 */
public class CExamMedicalDentalSpec066 extends CExamBase {
	private final static Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec066.class);

	/** 파일의 개수 */
	private final static int FILE_CNT = 1;

	/** 수진자별 청구서 */
	private CExamDemand066 dmd;

	/** 수진자별 명세서 멤버필드 구조 */
	private MedicalDentalSpec066Field field;

	/** sam 파일 이름 */
	private String readFileName;

	/** 의과 1, 치과 2 */
	private int mdOrDtFlag;

	/**
	 * True once an A line of the current spec has been handled; cleared whenever the spec number
	 * changes.
	 */
	private boolean gnlProc;

	/**
	 * Set by each B line; checkMandatoryContentExamMethod also forces it true after reporting an
	 * absent B line, so that error is recorded once per spec.
	 */
	private boolean sickProc;

	/**
	 * Raised by each B line and cleared by the first non-B line after them, which runs the checks
	 * that need the whole run of B lines.
	 */
	private boolean sickDivTpProc;

	/**
	 * Row number of the current spec's A line, used to point spec-level errors at that line while
	 * later lines are being read.
	 */
	private int gnlLineNo;

	/**
	 * Kind codes compared with the byte at offset 15 of each line: A general, B sickness, C
	 * treatment, D prescription, E specific.
	 */
	private final static char SPEC1 = 'A';

	private final static char SPEC2 = 'B';

	private final static char SPEC3 = 'C';

	private final static char SPEC4 = 'D';

	private final static char SPEC5 = 'E';

	/**
	 * Returned by exam; collects the compressed and examined file lists, the document counts and
	 * the claim numbers.
	 */
	private CExamResult rt;

	/**
	 * Kind of the previous line in the current spec, reset to an empty string on a spec change; a
	 * B line arriving while it is blank is fatal.
	 */
	private String lastdescTp = null;

	/**
	 * Sick-type digit of the previous B line, 0 after any other kind, given to
	 * CEcom.checkDescTpSeq to check B line order.
	 */
	private int lastSickDiv;

	/**
	 * Builds all working state through init, so exam can be called right after construction.
	 */
	public CExamMedicalDentalSpec066() {
		init();
	}

	/**
	 * Resets all per-run state: a fresh result, demand examiner, field holder and claim-number
	 * list, one file info and one error bean per file slot, a new SamDAO, and the code list from
	 * CExamCodeList with its two maps built from the values 166 and 102 as given. readFileName is
	 * taken from ctl.dmdFileName here.
	 */
	public void init() {
		rt = new CExamResult();
		readFileName = ctl.dmdFileName;
		dmd = new CExamDemand066();
		field = new MedicalDentalSpec066Field();
		dmdNoList = new ArrayList<String>();

		fInfos = new CExamFileInfo[FILE_CNT];

		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();

		codeList.setCodeMap(166); // 맵 생성
		codeList.setMappingCodeMap(102); // 맵 생성

		errBean = new DocErrBean[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	// 파일읽는 함수
	public void readFiles() {
		// Resolves the file under the DAO's SAM directory and stores it in slot 0, which readFiles
		// then adds to both the compress list and the exam list of the result.
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = readFileName;
		fInfos[0].f = samDao.getFile(dir, readFileName);

		File[] compressFiles = new File[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++) {
			compressFiles[i] = fInfos[i].f;
			rt.compressFileList.add(compressFiles[i]);
		}
		// osType is added to workSize for every line read after the claim, on top of that line's
		// byte length.
		osType = samDao.getOSType(readFileName);
		LOGGER.debug("파일의 OS Type =" + osType);

		File[] files = new File[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
			rt.examFileList.add(files[i]);
		}

		// Opens the reader that getLine(0) uses, so it must run before any line is read.
		samDao.createBufferedReader(files);
	}

	/**
	 * Key 0 fills errBean[0] with the claim number, the A record's spec number, name and ID, the
	 * file name and the current row; key 1 refreshes only the row number; any other key does
	 * nothing. exam calls key 0 before any spec line is parsed, and setRowData1 calls it again
	 * once the A values are known.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setNmSno(field.SPEC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			errBean[0].setPatNm(field.PAT_NM1);
			errBean[0].setPatJno(field.PAT_JNO1);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			break;
		default:
			break;
		}
	}

	/**
	 * Slices the A record into field by fixed offset and length pairs that tile the line (0+10,
	 * 10+5, 15+1, 16+4 and so on up to 258+10), refreshes the error bean and the status display,
	 * and returns the record-length check against minSize[0] and maxSize[0], which examSpec1
	 * treats as fatal when nonzero.
	 */
	public int setRowData1(byte[] data) {
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
		field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
		field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 42, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 43, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 50, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 55, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 57, 8);
		field.ISUD_NM1 = CEcom.arrCp(data, 65, 20);
		field.DC_NO1 = CEcom.arrCp(data, 85, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 105, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 125, 13);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 138, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 141, 3);
		field.VST_DT1 = CEcom.arrCp(data, 144, 31);
		field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 175, 2);
		field.DIAG_RSLT1 = CEcom.arrCp(data, 177, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 178, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 188, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 198, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 208, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 218, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 238, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 248, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 258, 10);

		// Runs after parsing so every later error of this spec carries its spec number, patient
		// name and ID.
		setDocErrBean(0);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		ctl.setExamForm();

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);

		return errChk;
	}

	/**
	 * Slices the B record; the four 8-byte fields ending at offset 66 are dental chart values that
	 * examDetail2 checks only for dental forms.
	 */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 5);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
		field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 24, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 26, 8);

		field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 34, 8);
		field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 42, 8);
		field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 50, 8);
		field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 58, 8);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

		return errChk;
	}

	/**
	 * Slices the C record; examSpec3 reads DMD_NO3 and SPEC_NO3 before this overwrites them, to
	 * tell whether the line continues the previous C block.
	 */
	public int setRowData3(byte[] data) {
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP3 = CEcom.arrCp(data, 15, 1);
		field.HANG_NO3 = CEcom.arrCp(data, 16, 2);
		field.MOK_NO3 = CEcom.arrCp(data, 18, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 20, 4);
		field.CD_TP3 = CEcom.arrCp(data, 24, 1);
		field.CODE3 = CEcom.arrCp(data, 25, 9);
		field.UN_PRC3 = CEcom.arrCp(data, 34, 10);
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);
		field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);
		field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 7);
		field.AMT3 = CEcom.arrCp(data, 61, 10);
		field.CHG_DAY3 = CEcom.arrCp(data, 71, 8);

		field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 79, 8);
		field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 87, 8);
		field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 95, 8);
		field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 103, 8);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);

		return errChk;
	}

	/**
	 * Slices the D record; examSpec4 reads the previous DMD_NO4, SPEC_NO4 and PRSCP_GRANT_NO4
	 * before this call to restart or continue its line counter.
	 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
		field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
		field.CD_TP4 = CEcom.arrCp(data, 38, 1);
		field.CODE4 = CEcom.arrCp(data, 39, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 7);
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 55, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 57, 3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);

		return errChk;
	}

	/**
	 * Slices the E record; the fixed fields end at 39 and the free text SPC_DESC5 takes whatever
	 * follows lastPos[4].
	 */
	public int setRowData5(byte[] data) {
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
		// A line no longer than lastPos[4] gets an empty text instead of a slice past the end of
		// the array.
		if (data.length > field.lastPos[4]) {
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			field.SPC_DESC5 = "";
		}

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

		return errChk;
	}

	/**
	 * Runs the whole examination: open the file, check the claim line, feed every following line
	 * to examSpecFrmChoice until end of file, a fatal line or a user break, then run the last
	 * spec's checks and the claim-level count and total checks and fill the result. On a user
	 * break the error list for this document id is deleted instead. The DAO is disposed in finally
	 * on every path, and rt is returned even after a fatal error.
	 */
	public CExamResult exam() {
		// 읽기 획득
		readFiles();

		// Fills the error bean before the claim line is read, so claim errors carry the file name
		// and claim number.
		setDocErrBean(0);

		// 첫번째 라인 획득 (청구서)
		fInfos[0].strLine = samDao.getLine(0); 
		try {
			// The first line is the claim; a fatal claim skips the line loop and the blank-line
			// check.
			errChk = examDmd();

			if(!checkingErr(errChk)){
				// Stops at end of file or as soon as CExamController.examBreak is set.
				while ((fInfos[0].strLine = samDao.getLine(0)) != null&&!getExamBreak()) {
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// Each line adds osType to workSize here and its byte length in setProgress.
					workSize = workSize + osType;
					fInfos[0].rowCnt++;
					// Only the row number changes per line; spec number, name and ID stay as set
					// by the last A line.
					setDocErrBean(1);
					errChk = examSpecFrmChoice();
					if(errChk == -1){
						break;
					}
				}
				if(errChk != -1){
					// Skipped when the loop ended on a fatal line; a false answer from
					// samDao.isMiddleBlankLine is reported through checkMiddleBlankLine and turns
					// the run fatal.
					if (!samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
						CEcom.checkMiddleBlankLine(errBean[0]);
						errChk = -1;
					}
				}
			}
			// With the break flag set nothing below runs except deleting this document's error
			// list.
			if (!getExamBreak()){
				if(errChk != -1){
					// The last spec gets its A and B presence check here, because no spec-number
					// change follows it.
					if (!checkMandatoryContentExamMethod()) {
						errChk = -1;
					}
				}
				if (!checkingErr(errChk)) {
					// examSpecFrmChoice runs these related checks only when a new spec number
					// appears, so the final spec needs this call.
					examRelatedOneSpecSeqNo(); // 한 수진자별 내에서 연관된 청구내역 재설정
					
					// Clears line and spec number so the claim-level errors below are not tied to
					// the last line read.
					errBean[0].setRecLnNo("");
					errBean[0].setNmSno("");
					// 1장의 완전한 청구서가 모여지면

					CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt,totDmdAmt, dmd.dField.YOYANG_KIHO,dmd.dField.DIAG_TP, dmd.insurerCd, CEcom
							.getDtgtType(dmd.dField.DIAG_FOM,dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "",errBean[0]); 
					
					CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,dmd.dField.YOYANG_KIHO,iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
									CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]); 

					// specTotCnt is raised in examSpecFrmChoice on each spec-number change and
					// compared with the claim's count CNT.
					errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt+ "", "청구서,명세서 건수 불일치", errBean[0]);
					if(!checkingErr(errChk)){
						// Runs only when the counts agree, comparing the count with the last A
						// record's spec number.
						errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
					}
					
					// Totals are compared before the reset below, which zeroes six of the sums for
					// the next claim.
					checkPayExam();
					// 명세서별 고유 필드 초기화
					totSptAmt = 0;
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt = 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
				}
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);

				rt.dmdNoList.addAll(dmdNoList);
			}
			else{
				CExamErrorListController controller = CExamErrorListController.getController();
				controller.deleteDocErrList(CExamController.dmdDocId);
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + e);
		} catch (SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
		} finally {
			samDao.dispose();
		}

		return rt;
	}

	public int examSpecFrmChoice() throws UnsupportedEncodingException {
		// Offset 15 holds the kind byte, so a line shorter than 16 characters cannot be
		// classified; with ISO-8859-1 one char is one byte, so string and byte lengths match.
		if (fInfos[0].strLine.length() < 16) { // 조건검사

			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(fInfos[0].strLine);
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		// When SPEC_NO1 is null no change is detected; otherwise a different spec number at bytes
		// 10 to 14 starts a new spec.
		if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			// The previous spec's presence check runs only if it had an A line; its return value
			// is ignored here.
			if (gnlProc)
				checkMandatoryContentExamMethod();
			lastdescTp = "";
			lastSickDiv = 0;
			gnlProc = false;
		}

		String descTpStr = (char) fInfos[0].byteLine[15] + "";

		// B lines must follow an earlier line of the same spec in the order checkDescTpSeq
		// accepts; a B line of exactly 16 bytes skips the order check and leaves the order state
		// unchanged.
		if (fInfos[0].byteLine[15] == SPEC2) {

			// Blank previous kind means no A line came first in this spec, so the presence check
			// reports it and the line is fatal.
			if (CEcom.isBlank(lastdescTp)) {
				checkMandatoryContentExamMethod();
				return -1;
			} else if (fInfos[0].byteLine.length > 16) {

				String sickDivTpStr = ((char) fInfos[0].byteLine[16]) + "";
				// On success both values advance, so the next B line is compared with this one;
				// for example a previous sick type 1 is followed by the digit at byte 16 of this
				// line.
				if (CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
					lastdescTp = descTpStr;
					lastSickDiv = CEcom.parseInt(sickDivTpStr);
				} else {
					errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
					errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
					CEcom.insertDocErr(errBean[0], -1);
					return -1;
				}
			}
		} else {
			// Any other kind resets the sick-type digit, so a later B line is ordered from 0
			// again.
			lastdescTp = descTpStr;
			lastSickDiv = 0;
		}

		// Runs once, on the first non-B line after a run of B lines, when examSpec2 has folded
		// every B start date into minRecuFrDt; coming before dispatch, it still sees the A values
		// of the spec the B lines belong to, even when the new line is the next spec's A line.
		if (sickDivTpProc) {
			if (fInfos[0].byteLine[15] != SPEC2) {

				String lnNo = errBean[0].getRecLnNo();
				// Errors of these checks point at the A line; the current row is restored at the
				// end of the block.
				errBean[0].setRecLnNo(gnlLineNo + "");
				// sSickDivTpCnt counts this spec's B lines with sick type 1, as raised in
				// examDetail2, and is cleared right after the check.
				CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
				sSickDivTpCnt = 0;
				sickDivTpProc = false;

				CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
						CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[0]);

				CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt,
						errBean[0]);

				CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd,
						nFormCd, minRecuFrDt, errBean[0]);

				CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt,
						dmd.insurerCd, errBean[0]);

				CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);

				CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);

				CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1,
						field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);

				CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[0]);

				CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
				
				CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,CEcom.parseLong(minRecuFrDt), errBean[0]);
				
				CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),CEcom.parseLong(minRecuFrDt), errBean[0]);
				
				errBean[0].setRecLnNo(lnNo);
			}
		}

		// The same spec-change test as above; here the finished spec's related checks run before
		// CEcom.initComField(this) and before the counters grow.
		if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			examRelatedOneSpecSeqNo(); // 명세서가 바뀌면 이전 내역과 연관된 체크 및 재설정
			CEcom.initComField(this); // env 초기화
			specTotCnt++; // 수진자별 청구서 전체 건수 증가
			totSpecCnt++; // 이것은 모든 전산 점검 건수를 나타냄
			
			gnlProc = false;
			sickProc = false;
		}

		// Each kind handler's nonzero result is fatal and ends this line with -1.
		switch (fInfos[0].byteLine[15]) {
		case SPEC1:
			// A new A line clears sickProc, so the spec's own B line must follow before C, D or E
			// lines pass without a report.
			gnlProc = true;
			sickProc = false;
			errChk = examSpec1();
			if (checkingErr(errChk)) {
				return -1;
			}
			break;
		case SPEC2:
			// sickProc is set before examSpec2 runs, so its presence check can only fail for an
			// absent A line.
			sickProc = true;
			sickDivTpProc = true;
			errChk = examSpec2();
			if (checkingErr(errChk)) {
				return -1;
			}
			break;
		case SPEC3:
			errChk = examSpec3();
			if (checkingErr(errChk)) {
				return -1;
			}
			break;
		case SPEC4:
			errChk = examSpec4();
			if (checkingErr(errChk)) {
				return -1;
			}
			break;
		case SPEC5:
			errChk = examSpec5();
			if (checkingErr(errChk)) {
				return -1;
			}
			break;
		default:
			// Any kind byte other than A to E is fatal; the byte is quoted in the error text.
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt((char) fInfos[0].byteLine[15] + "");
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		return 0;
	}

	/**
	 * Ends a run from outside the line loop: closes the DAO, sets progress to 100, refreshes the
	 * form and asks the controller for the result.
	 */
	public void stopRiskType() {
		samDao.dispose();
		ctl.statusBean.setRate(100);
		ctl.setExamForm();
		ctl.examResult();
	}

	/**
	 * Returns true only when the current spec has both an A line (gnlProc) and a B line
	 * (sickProc). An absent A line is reported with spec number, name and ID cleared, since no A
	 * record of this spec supplied them. An absent B line is reported and sickProc is then forced
	 * true, so later lines of the same spec do not repeat it. examSpec2 treats false as fatal;
	 * examSpec3 to examSpec5 only when gnlProc is false.
	 */
	public boolean checkMandatoryContentExamMethod() {
		if (!gnlProc) {
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			errBean[0].setErrTxt("");
			errBean[0].setNmSno("");
			errBean[0].setPatNm("");
			errBean[0].setPatJno("");
			CEcom.insertDocErr(errBean[0], -1);
			return false;
		}

		if (!sickProc) {
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");

			CEcom.insertDocErr(errBean[0], -1);
			sickProc = true;
			return false;
		}
		return true;
	}

	// 청구서
	public int examDmd() throws UnsupportedEncodingException {
		// The claim line is converted with ISO-8859-1 so each char becomes one byte for
		// fixed-offset parsing.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		setProgress(fInfos[0].byteLine.length);
		// dmd.init parses the claim line and dmd.exam checks it; a nonzero result from either is
		// fatal.
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		errChk = dmd.exam();
		if (checkingErr(errChk)) {
			return -1;
		}
		// The claim number is listed only after both claim steps succeed.
		dmdNoList.add(dmd.dField.DMD_NO);
		return 0;
	}

	// 일반내역
	public int examSpec1() {

		// 1.setRowData1
		errChk = setRowData1(fInfos[0].byteLine);
		// A record-length error is fatal before any flag or total is touched.
		if (checkingErr(errChk)) {
			return -1;
		}

		// Must run before examCross1 and examDetail, which branch on the flags it derives from
		// FOM_NO1.
		setFlag();
		// 2.examCross1 findError
		errChk = examCross1();
		// A failed claim-number link or a medical or dental mismatch stops the line before the
		// sums below are added.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 3.examInner1 findError
		errChk = examInner1();
		if (checkingErr(errChk)) {
			return -1;
		}
		// 4.examDetail1 CheckError
		examDetail();

		// 실질적인 비용 계산
		gnlLineNo = fInfos[0].rowCnt;

		// These sums are compared with the claim totals in checkPayExam once the file is read.
		totSptAmt += CEcom.parseLong(field.SPT_AMT1);

		totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
		totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
		totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
		totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);

		// 5. 요양비용 총 계산
		totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
		totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

		setProgress(fInfos[0].byteLine.length);
		// Raised after examInner1, so the next A line's spec number is compared with this count.
		chkSpecNoCnt++;

		return 0;
	}

	/**
	 * Handles a B line: an A line must exist, the record must pass the length check, and its claim
	 * and spec numbers must equal those of the current A record, otherwise the sickness record is
	 * reported absent and the line is fatal. On a match the start date is first merged into
	 * minRecuFrDt, so the detail checks and the later checks in examSpecFrmChoice see it.
	 */
	public int examSpec2() {
		if (!checkMandatoryContentExamMethod()) {
			return -1;
		}

		// 1.setrowDat2
		errChk = setRowData2(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}
		if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {

			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
			// 3.examInner2 findError
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}
			// 4.examDetail2 CheckError
			examDetail2();

			setMinOrMaxYoyangDt(166, rt, field.THIS_MM_RECU_FR_DT2,
					field.IPAT_DD_CNT1, field.VST_DT1);

			setProgress(fInfos[0].byteLine.length);

		} else {
			errBean[0].setErrCmmt("상병내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(554));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		return 0;
	}

	// 진료내역
	public int examSpec3() {

		// Only an absent A line stops a C line; an absent B line is reported but the line is still
		// examined.
		if (!checkMandatoryContentExamMethod()) {
			if (!gnlProc) {
				return -1;
			}
		}

		// Compares the previous C line's claim and spec number with this line's first 15 bytes
		// before they are overwritten: a new spec restarts the counter at 1, otherwise it counts
		// up. Three C lines of one spec give 1, 2, 3, which examInner3 matches against each
		// LINE_NO3.
		if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
			chkRowNoCnt3 = 1;
		} else {
			chkRowNoCnt3++;
		}

		// setrowDat3
		errChk = setRowData3(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}
		// A C line whose claim or spec number differs from the A record is fatal.
		if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail3();
			setProgress(fInfos[0].byteLine.length);

		} else {
			errBean[0].setErrCmmt("진료내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(555));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		return 0;
	}

	// 처방내역
	public int examSpec4() {

		// As for C lines, only an absent A line stops a D line.
		if (!checkMandatoryContentExamMethod()) {
			if (!gnlProc) {
				return -1;
			}
		}

		// The counter restarts at 1 on a new spec or on a new prescription number at bytes 16 to
		// 28, and counts up while both stay the same.
		if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
			chkRowNoCnt4 = 1;
		} else {
			if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {
				chkRowNoCnt4++;
			} else {
				chkRowNoCnt4 = 1;
			}
		}
		// setrowDat4
		errChk = setRowData4(fInfos[0].byteLine);

		if (checkingErr(errChk)) {
			return -1;
		}

		// A D line whose claim or spec number differs from the A record is fatal.
		if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {

			// cross
			errChk = examCross4();
			if (checkingErr(errChk)) {
				return -1;
			}

			// inner

			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail4();
			setProgress(fInfos[0].byteLine.length);

			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

		} else {
			errBean[0].setErrCmmt("처방내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(557));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		return 0;
	}

	// 특정내역
	public int examSpec5() {
		// As for C lines, only an absent A line stops an E line.
		if (!checkMandatoryContentExamMethod()) {
			if (!gnlProc) {
				return -1;
			}
		}

		// setrowData5
		errChk = setRowData5(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// An E line whose claim or spec number differs from the A record is fatal.
		if (field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5)) {

			// cross
			errChk = examCross5();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail5();
			setProgress(fInfos[0].byteLine.length);

		} else {
			errBean[0].setErrCmmt("특정내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(558));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		return 0;
	}

	/**
	 * Field-by-field checks on the A record; return values are not used, so none of them stops the
	 * line. Branches follow setFlag: medical aid checks the aid class, insured outpatients a
	 * nonblank flat-rate type, forms H120 and H130 that type against another list. Claim types 1,
	 * 2 and 3 require receipt and spec numbers, type 1 also a reason code, and the disability
	 * amount is required for aid classes 6 or 8, or for insured claims when OFNJ_ETC_TP1 is F.
	 */
	public void examDetail() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);

		// 명세서 일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);

		// 서식번호
		checkItemFromList(field.FOM_NO1, 1,"formNo", "서식번호", errBean[0]);

		// 요양기관 기호
		CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호","의료급여기관기호"), 8, errBean[0]);

		// 사업자등록번호
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);

		// 수진자 주민등록번호
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1,errBean[0]);

		// 의료급여종별구분
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분",errBean[0]);
		}

		// 정액,정율구분
		if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) {
			checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분",errBean[0]);
		}
		// 정액,정율구분 (H120, H130 서식)
		if(("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1))&& !CEcom.isBlank(field.FXRT_TP1)) {
			checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분",errBean[0]);
		}

		// 청구구분코드

		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",errBean[0]);

			if (field.DMD_TP_CD1.equals("2")
					|| field.DMD_TP_CD1.equals("1")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			} else if (field.DMD_TP_CD1.equals("3")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			}

			// 청구구분 코드가 1인 경우
			if (field.DMD_TP_CD1.equals("1"))
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
		}

		// 요양급여일수
		CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);

		// 입원(총내원) 일수
		CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);

		// 진료결과
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);

		// 요양급여비용총액
		CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);

		// 본인일부부담금
		CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);

		// 본인부담상한액 초과금
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
		}

		// 청구액
		CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

		// 장애인 의료비: 의료급여종별구분이 6, 8 인 경우
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
		} else if (yPayOrMaidFlag == 1) {
			if (field.OFNJ_ETC_TP1.equals("F")) {
				CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
			}
		}

	}

	/**
	 * Checks the B record and updates per-spec state. Sick type 1 stores mainSickKiho for
	 * checkCode15_07Error and raises sSickDivTpCnt for checkCode04_12Error. The subject list used
	 * depends on mdOrDtFlag, the internal-medicine sub-subject is checked only for subject 01, and
	 * the four chart fields only for dental forms. Lines that CEcom.isSickSym10_10 accepts raise
	 * nCnrBrnRateIntrtCdCnt, which checkCode10_10Error receives.
	 */
	public void examDetail2() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);
		// 상병분류구분
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);
		// 대표상병에 경우 체크
		if (field.SICK_DIV_TP2.equals("1")) {
			this.mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);
		}
		// 진료과목
		if (!CEcom.isBlank(field.DIAG_SBJT2)) { 
			if (this.mdOrDtFlag == 1) {
				CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd","진료과목", errBean[0]);
			} else if (this.mdOrDtFlag == 2) {
				CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목",errBean[0]);
			}
			// 내과세부전문과목
			if (field.DIAG_SBJT2.equals("01")) {
				if (!CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
					CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc","내과세부전문과목", errBean[0]);
				}
			}
		}
		// 당월요양 개시일
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
		}

		// 치과에만 해당
		if (mdOrDtFlag == 2) {
			CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
		}

		if (field.SICK_DIV_TP2.equals("1")) {
			sSickDivTpCnt++;
		}

		// 당월요양개시일
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);

		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2,field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}

	}

	// 진료내역
	public void examDetail3() {
		// 진료 내역 횟수 계산
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,field.TOT_MDC_DT_CNT3, this);
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);
		// 항번호
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
		// 목번호
		CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
		// 줄번호
		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);
		// 진료내역 코드구분
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);
		// 진료내역 코드
		CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);
		// 단가
		CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
		// 1일 투약량/투약실시횟수
		CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);
		// 총투여일수/실시횟수
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
		// 1회투약량
		CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
		// 금액
		CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

		// 특수재료 술기료별 특수재료 조건
		if (field.HANG_NO3.equals("S ")) {
			// Clause "S " (the field is 2 bytes, hence the space) splits amounts by item 01, 02 or
			// 03 into three totals given to checkCode60_04Error in examRelatedOneSpecSeqNo; other
			// items add nothing.
			if ("01".equals(field.MOK_NO3)) {
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			} else if ("02".equals(field.MOK_NO3)) {
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			} else if ("03".equals(field.MOK_NO3)) {
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
			}
		}
		// Counted separately from the three totals above, so one line can add its amount to both.
		if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3,
				field.CD_TP3, field.CODE3)) {
			totSpcMatAmt += CEcom.parseLong(field.AMT3);
		}
		// 변경일
		CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
		// 치과 치식구분 체크
		if (mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
			// Chart fields on C lines are checked only for dental forms and clause 08.
			CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상",
					errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상",
					errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하",
					errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하",
					errBean[0]);
		}
		CEcom.setCheckCode13_04(field.CODE3, this); // 13-04 체크용 코드 설정
		CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3,	field.CD_TP3, field.CODE3, this); // 치과진찰료 체크를 위한 리스트 저장
	}

	// 처방내역
	public void examDetail4() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);
		// 처방전발급번호
		CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
		// 처방일수
		CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
		// 줄번호
		CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);
		// 처방내역 코드구분
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);
		// 처방내역 코드
		CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);
		// 1회투약량
		CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
		// 1일투여횟수
		CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
		// 총투약일수
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
	}

	/**
	 * Checks the E record: a prescription number is required only for occurrence unit 3 or 4, the
	 * line number only when present, and the type and text are passed to CEcom.setSpecDescList and
	 * CEcom.setSpcDescCode. The A record's amounts and OFNJ_ETC_TP1 go to CEcom.setFluCount
	 * together with this line's type and text.
	 */
	public void examDetail5() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);
		// 발생단위구분
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

		if (field.OCUR_UN_TP5.equals("3")
				|| field.OCUR_UN_TP5.equals("4")) {
			// 특정내역 처방전발급번호
			CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);
		}
		// 특정내역 줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);

		// 특정내역구분 검증
		CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,field.SPC_DESC5, this);
		// 특정내역
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);
		// 특정내역 검증
		CEcom.setSpcDescCode(field.OCUR_UN_TP5,	field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.RPE_TAMT1),CEcom.parseLong(field.DMD_AMT1),CEcom.parseLong(field.SPART_BR_AMT1),
				field.OFNJ_ETC_TP1,dmd.insurerCd,field.SPC_DESC_TP5, field.SPC_DESC5,this);
		
	}

	/**
	 * The sequence check is the only fatal step; the rest record errors and still return 0.
	 * iPatOrOpat takes the first A line's class from getIpatOrOpat, and later A lines of another
	 * class are reported; for example a first inpatient form stores 1, so a later outpatient form
	 * (2) is reported. A first form in neither list stores -1.
	 */
	public int examInner1() {
		// 명세서일렬번호 순서 오류
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류",
				errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		if (iPatOrOpat == 0) { // 외래 , 입원 구별이 안 될 때 // 최초 값 셋팅
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);

		} else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) { // 이전 명세서와 입원/외래 구분이 다른 경우
			errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
			errBean[0].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[0], -1);
		}
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[0]);
		// 본인일부부담금 확인
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd,field.MAID_CL1,CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1,dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[0]);
		return 0;
	}

	// error check (내부) - 상병내역
	public int examInner2() {
		return 0;
	}

	// error check (내부) - 진료내역
	public int examInner3() {

		// Item and sub-item codes are matched against the code list for this form.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3,field.MOK_NO3, codeList, errBean[0]);

		// chkRowNoCnt3 is the line number examSpec3 expects; a mismatch is fatal.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3 + "", "줄번호 순서 오류",errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		// 횟수 체크
		CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3,
				CEcom.parseInt(field.MOK_NO3), CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);

		return 0;
	}

	// error check (내부) - 처방내역
	public int examInner4() {
		return 0;
	}

	// error check (내부) - 특정내역
	public int examInner5() {
		return 0;
	}

	// 청구서 명세서 교차 check
	public int examCross1() {
		// 청구번호 연결오류
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류",	errBean[0]);
		// A claim-number mismatch is fatal and skips the checks below.
		if (checkingErr(errChk)) {
			return -1;
		}
		// 진료구분
		if (mdOrDtFlag == 1) {
			// Medical forms need claim DIAG_TP 1 and dental forms 2; a form of neither kind skips
			// this check.
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[0]);
			if (checkingErr(errChk)) {
				return -1;
			}
		} else if (this.mdOrDtFlag == 2) {
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치", errBean[0]);
			if (checkingErr(errChk)) {
				return -1;
			}
		}
		// The result is ignored, so an insurance or medical-aid mismatch is recorded but not
		// fatal.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList,errBean[0]);
		// 서식번호와 청구구분 코드
		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
		// 명세서 청구구분 코드와 청구서 청구구분 비교
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[0]);
		return 0;
	}

	public int examCross2() {
		return 0;
	}

	// 처방내역
	public int examCross4() {

		// Uses the earliest start date of the current spec's B lines with the prescription number.
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
		return 0;
	}

	// 특정내역
	public int examCross5() {

		// Checked with the A record's OFNJ_ETC_TP1 and the spec's earliest start date.
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5,
				dmd.insurerCd, CEcom.parseLong(minRecuFrDt),
				field.OFNJ_ETC_TP1, errBean[0]);
		return 0;
	}

	// 한 수진자별 내에서 연관된 청구,명세 내역을 재설정
	public int examRelatedOneSpecSeqNo() {

		// Saves the current row and points these errors at the spec's A line; the row is restored
		// before returning.
		String lnNo = errBean[0].getRecLnNo();
		errBean[0].setRecLnNo(gnlLineNo + "");

		// Called before the checks that take specDesc.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1,errBean[0]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "",field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd,minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);

		CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1,field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt,field.OFNJ_ETC_TP1, field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd,nFormCd, field.IPAT_DD_CNT1, "", "", errBean[0]); 

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);

		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd,this, errBean[0]);

		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd,
				CEcom.parseLong(minRecuFrDt), nFormCd, this.mainSickKiho,
				this.specDesc, errBean[0]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
				field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[0]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd,field.YOYANG_KIHO1, field.IPAT_DD_CNT1,field.PAT_JNO1,  field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt,field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc,field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt,field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,field.MAID_CL1, nFormCd, liMt014, errBean[0]);

		CEcom.checkCode28_02Error(field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor,
				errBean[0]);

		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1,
				nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
				dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[0],
				this);

		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount,
				dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd,
				minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);

		// 요양급여 비용 총액 오류
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
				injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, "", errBean[0]);

		// The last four totals come from examDetail3's C lines of this spec.
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd,
				CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt,
				totSpcPetAmt, totSpcMatAmt,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "",
				errBean[0]);

		CEcom.checkCode60_05Error(freeMaclCd, nFluCount,
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType,
				field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd,
				CEcom.parseLong(minRecuFrDt), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038,
				errBean[0]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[0]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd,
				field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);

		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd,
				CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
				field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1),
				injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[0]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType,
				field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[0]);

		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1,homeless_sbrdnAdptType, errBean[0]);

		// Restores the row saved at the start, so errors of the line being dispatched carry their
		// own row.
		errBean[0].setRecLnNo(lnNo);

		return 0;
	}

	/**
	 * Adds size to workSize, reports it through the status bean, refreshes the form and zeroes
	 * workSize, so each call reports only what built up since the last one. For a 300-byte line
	 * after exam added an osType of 2, the value reported is 302.
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setPercent(workSize);
		ctl.setExamForm();
		workSize = 0;
	}

	/**
	 * Any nonzero code counts as an error: it sets fatalErr and returns true. fatalErr is only
	 * ever set, never cleared, in this file.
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
	 * Reports the unread lines of the single file slot.
	 */
	public void restData() throws IOException {

		insertRestData(fInfos[0], errBean[0]);
	}

	/**
	 * Reports each remaining line as unprocessed data, starting with the one already in
	 * fInfo.strLine and reading until getLine returns null. Each report quotes the whole line with
	 * its row number, and the row count and workSize advance as in the main loop. Does nothing
	 * when strLine is already null.
	 */
	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {
		if (fInfo.strLine != null) {
			while (fInfo.strLine != null) {
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				errBean.setErrTxt("미처리 데이터가 존재합니다."+"[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length)+ "]");
				errBean.setRecLnNo(fInfo.rowCnt + "");
				CEcom.insertDocErr(errBean, -1);
				setProgress(fInfo.byteLine.length);
				fInfo.strLine = samDao.getLine(0);
				if (fInfo.strLine != null) {
					errBean.setRecLnNo(++fInfo.rowCnt + "");
					workSize += osType;
				}
			}
		}
	}

	/**
	 * Passes the arguments unchanged to CEcom.checkItemFromList.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,errMsgCode, errBean);
	}

	/**
	 * Compares two values under rule itemKey and records the error in the given bean. It returns
	 * -1 only from rules 507, 508, 524, 511 and 525; rules 509, 519 and 529 record errors but
	 * return 0, and an unknown key is only logged.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;

		switch (itemKey) {
		case 507: // 연결오류
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 508: // 명세서일련번호 순서 오류 
			// With expected value 1 the spec number must parse to 1; one that parseIntSpecNo gives
			// as 0 or less is not reported.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr)> 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				// Otherwise the spec number must equal the expected count, so expected 4 with a
				// spec number that parses to 5 is reported.
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 524: // 줄번호 순서 오류
			if (itemStr2.equals("1")) {
				// Same rule for line numbers; the text quotes item and sub-item numbers with
				// expected and actual values.
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,
							field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,
							field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 509: // 명세서일련번호 중복오류
			if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
				if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509,
							nFormCd, itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 511: // 청구서,명세서 건수 불일치
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A separate bean holding only the claim number keeps the count error apart from
				// the current line, spec and patient.
				DocErrBean newDocErrBean = new DocErrBean();
				newDocErrBean.setDmdNo(errBean.getDmdNo());
				newDocErrBean.setErrCmmt(errMsgCode);
				newDocErrBean.setErrTxt(CExamMsgList.getErrText(511,itemStr, itemStr2));
				CEcom.insertDocErr(newDocErrBean, -1);
				errChk = -1;
			}
			break;
		case 525: // 청구서 진료구분 불일치
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서 (" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 519: // 의료급여종별구분 6, 8 이외의 장애인의료비
			if (yPayOrMaidFlag == 2 && !"6".equals(itemStr2)
					&& !"8".equals(itemStr2) 
					&& CEcom.parseInt(itemStr) > 0 ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분("+itemStr2+"), 장애인의료비("+itemStr+")");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 529: // 청구서,명세서 요양급여, 의료급여 불일치
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// itemStr is the claim's flag, so 1 means the claim is health insurance and the
				// spec medical aid.
				if(Integer.parseInt(itemStr)==1)
					errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
				else
					errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
		}
		return errChk;
	}

	/**
	 * Passes each claim total from dmd with the matching sum built from the A lines to
	 * CEcom.checkTotalPay under form 066; always returns 0.
	 */
	public int checkPayExam() { 
		CEcom.checkTotalPay("066",this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt,totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt,totSbrdnMxamtEcAmt, dmd.totDmdAmt,totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt,totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		return 0;
	}

	/**
	 * Returns 1 for a form in the inpatient list, 2 for one in the outpatient list and -1
	 * otherwise; the inpatient list is tried first, so a form in both gives 1.
	 */
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
			retnValue = 1; // 입
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
			retnValue = 2; // 외
		}
		return retnValue;
	}

	/**
	 * Derives from FOM_NO1 the insurance or medical-aid flag, the inpatient or outpatient flag and
	 * the medical or dental flag, each 0 when the form is in neither list, then the form codes,
	 * free-care code, target type and sex. It must run after setRowData1 and before the cross and
	 * detail checks of the same A line.
	 */
	public void setFlag() {
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR,
				field.FOM_NO1)) {
			yPayOrMaidFlag = 1; // 요양급여
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR,
				field.FOM_NO1)) {
			yPayOrMaidFlag = 2; // 의료급여
		} else {
			yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR,
				field.FOM_NO1)) {
			iPatOrOpatFlag = 1; // 입원
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR,
				field.FOM_NO1)) {
			iPatOrOpatFlag = 2; // 외래
		} else {
			iPatOrOpatFlag = 0;
		}

		// 의과, 치과 구분
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR,
				field.FOM_NO1)) {
			mdOrDtFlag = 1; // 의과
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR,
				field.FOM_NO1)) {
			mdOrDtFlag = 2; // 치과
		} else {
			mdOrDtFlag = 0;
		}
		// 서식번호코드 설정
		this.nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		// 진료분 서식번호코드
		this.nForm = CEcom.getCnvFormCd(nFormCd);
		this.freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		this.dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		// 성별 확인
		this.sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * Reads the static CExamController.examBreak, which exam polls before each line and once after
	 * the loop.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
