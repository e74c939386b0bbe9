/*
 * Checks one claim file laid out as fixed-width lines: the first line is the claim header, which
 * CExamDemand082 parses and checks, and every later line is a statement record whose type is the
 * byte at offset 15 ('A' general, 'B' diagnosis, 'C' treatment, 'D' prescription, 'E' special).
 * exam() drives the run: readFiles, then examDmd, then examSpecFrmChoice once per line, which
 * dispatches to examSpecN, and that runs setRowDataN and the cross, inner and detail checks in
 * turn. Row values collect in field, and flags, counters and running totals live on this instance,
 * so each statement is checked as a whole when its number changes and once more at the end of the
 * file. Errors go through the shared errBean[0] into CEcom.insertDocErr, and a -1 return stops the
 * loop.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec082Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Fields such as ctl, samDao, fInfos, errBean, errChk and the running totals come from CExamBase.
 * The constructor ties the instance to whatever file ctl.dmdFileName names at that moment.
 */
public class CExamMedicalDentalSpec082 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec082.class);
	/** 화일수 */
	private static final int FILE_CNT = 1;

	/** 청구서 데이터 */
	private CExamDemand082 dmd;

	/** row data */
	private MedicalDentalSpec082Field field;

	/** 화일이름 */
	private String readFileName;

	/**
	 * Set by setFlag: 1 when the form number is in the medical list, 2 when it is in the dental
	 * list, 0 otherwise. It picks the DIAG_TP compared in examCross1, the list for diagnosis
	 * subjects, and whether tooth-position checks run.
	 */
	private int mdOrDtFlag;// 양식의 코드가 의과인지 치과인지 조사

	/** 일반내역, 상병내역 여부 */
	private boolean gnlProc, sickProc, sickDivTpProc;
	/**
	 * Row number of the latest 'A' row. Statement-level checks report their errors against this
	 * line.
	 */
	private int gnlLineNo;

	/** 명세서일련번호 종류 ( 'A', 'B', 'C', 'D', 'E' ) */
	private static final char SPEC1 = 'A';
	private static final char SPEC2 = 'B';
	private static final char SPEC3 = 'C';
	private static final char SPEC4 = 'D';
	private static final char SPEC5 = 'E';

	/** row별 체크를 위한 변수 */

	private int freeDgmMxDfamtCnt;
	private int vWclauseDgmMxDfamtCnt;

	/**
	 * Collects the file lists and document counts that exam() returns.
	 */
	private CExamResult rt;

	/**
	 * Record type and diagnosis division of the previous row in the current statement, used to
	 * check the order of 'B' rows. Null before the first row and "" right after a statement
	 * change.
	 */
	private String lastdescTp = null;
	private int lastSickDiv;

	public CExamMedicalDentalSpec082() {
		init();
	}

	/**
	 * Also runs from the constructor. It rebuilds the result, the row buffers and one error bean
	 * and file info per file, and it sets up the shared code list maps before any check reads
	 * codeList.
	 */
	public void init() {
		rt = new CExamResult();
		// Copied once here, so a later change to ctl.dmdFileName does not reach this instance.
		readFileName = ctl.dmdFileName;
		dmd = new CExamDemand082();
		field = new MedicalDentalSpec082Field();
		dmdNoList = new ArrayList<String>();

		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(182);
		codeList.setMappingCodeMap(109);
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Must run before any samDao.getLine call. It resolves the file in the SAM directory,
	 * registers it in both file lists of the result, takes osType from samDao, and opens the
	 * readers.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = readFileName;
		fInfos[0].f = samDao.getFile(dir, readFileName);
		File[] compressFiles = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			compressFiles[i] = fInfos[i].f;
			rt.compressFileList.add(compressFiles[i]);
		}
		// osType is added to workSize for each row that exam reads.
		osType = samDao.getOSType(readFileName);
		LOGGER.debug("파일의 OS Type =" + osType);
		File[] files = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
			rt.examFileList.add(files[i]);
		}
		samDao.createBufferedReader(files);
	}

	/**
	 * Key 0 loads the current claim number, statement number, file name, row number and patient
	 * into the shared bean. Key 1 updates only the row number. Any other key does nothing.
	 */
	public void setDocErrBean(int key) {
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

	/**
	 * Cuts the general row into fields by byte offset and length, for example SPEC_NO1 at offsets
	 * 10–14 and PAT_YPAY_TAMT at 278–287. The fields are set even when the length check at the end
	 * fails; that check's result is the return value.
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
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 268, 10);
		field.PAT_YPAY_TAMT = CEcom.arrCp(data, 278, 10);
		// Runs after parsing so that later errors carry the new statement number and patient.
		setDocErrBean(0);
		// Updates the status display with the statement number and one more processed line.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		ctl.setExamForm();

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
		return errChk;
	}

	/**
	 * Diagnosis row, fields up to offset 66, with the same length check against
	 * minSize[1]/maxSize[1].
	 */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 23, 2);
		field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 25, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 27, 8);
		field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 35, 8);
		field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 43, 8);
		field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 51, 8);
		field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 59, 8);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);
		return errChk;
	}

	/**
	 * Treatment row, fields up to offset 132. Fields are overwritten for each 'C' row, so only the
	 * latest one remains.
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
		field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 9);
		field.AMT3 = CEcom.arrCp(data, 63, 10);
		field.HL_PRC3 = CEcom.arrCp(data, 73, 10);
		field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 83, 10);
		field.CHG_DAY3 = CEcom.arrCp(data, 93, 8);
		field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 101, 8);
		field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 109, 8);
		field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 117, 8);
		field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 125, 8);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);
		return errChk;
	}

	/**
	 * Prescription row, fields up to offset 61.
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
		field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 9);
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 57, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 59, 3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);
		return errChk;
	}

	/**
	 * Special row. Whatever the fixed 700-byte slice reads, SPC_DESC5 ends up as every byte from
	 * field.lastPos[4] to the end of the line, or "" when the line is no longer than that
	 * position.
	 */
	public int setRowData5(byte[] data) {
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
		field.SPC_DESC5 = CEcom.arrCp(data, 39, 700);
		if (data.length > field.lastPos[4]) {
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], (data.length - field.lastPos[4]));
		} else {
			field.SPC_DESC5 = "";
		}

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);
		return errChk;
	}

	/**
	 * Always returns rt, including when an exception is caught. samDao.dispose runs on every path.
	 */
	public CExamResult exam() {
		readFiles();
		setDocErrBean(0);
		
		// The first line is the claim header. It is read before the loop so examDmd can check it
		// on its own.
		fInfos[0].strLine = samDao.getLine(0);
		try {
			errChk = examDmd();

			// If the header fails, no statement row is read, and the code goes straight to the
			// blank-line and break handling below.
			if (checkingErr(errChk)) {
				;
			} else
				while ((fInfos[0].strLine = samDao.getLine(0)) != null && getExamBreak() != true) {
					// With ISO-8859-1, each char up to 255 becomes exactly one byte, so the fixed
					// byte offsets in setRowDataN line up with the line as read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// osType is added before the row length; setProgress adds that length,
					// publishes the total and resets it.
					workSize += osType;
					fInfos[0].rowCnt++;
					setDocErrBean(1);

					// Any -1 from the row ends reading at once. A nonzero errChk from the checks
					// inside has already set fatalErr through checkingErr.
					errChk = examSpecFrmChoice();
					if (errChk == -1) {
						break;
					}

				}
			// Runs only when reading did not stop on an error. A false result from
			// isMiddleBlankLine for the last line read records an error and marks the run failed.
			if (errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
				CEcom.checkMiddleBlankLine(errBean[0]);
				errChk = -1;
			}
			// On a user break, errors already recorded for this document are deleted, and neither
			// totals nor document counts reach rt.
			if (getExamBreak()) {
				CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
			} else {
				// A statement's mandatory rows are otherwise checked only when the next statement
				// number appears, so the last statement is checked here.
				if (errChk != -1 && !checkMandatoryContentExamMethod()) {
					errChk = -1;
				}
				if (checkingErr(errChk)) {
					;
				} else {
					// Statement-level checks for the last statement, which no later number change
					// would trigger.
					examRelatedOneSpecSeqNo();
					// Clears the row and statement number so the file-level errors below are not
					// tied to any row.
					errBean[0].setRecLnNo("");
					errBean[0].setNmSno("");

					CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
							dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
							CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
							dmd.dField.DMD_TP, "", errBean[0]);
					CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
							dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
							CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt,
							CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

					// specTotCnt grows in examSpecFrmChoice each time the statement number
					// changes. A count mismatch records an error that carries only the claim
					// number.
					errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치",
							errBean[0]);
					if (checkingErr(errChk)) {
						;
					} else
						errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);

					checkPayExam();

					// Resets the sums that checkPayExam just compared.
					totSptAmt = 0;
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt = 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
				}

				// Records the header and statement counts and the claim numbers in the result.
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);
				rt.dmdNoList.addAll(dmdNoList);
				
			}
		} catch (UnsupportedEncodingException encoding) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
		} catch (SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
		} finally {
			samDao.dispose();
		}

		return rt;
	}

	/**
	 * Handles one statement row. It first checks that the line is long enough and the 'B' order is
	 * right. It then closes off the previous statement when the number at offsets 10–14 differs
	 * from SPEC_NO1, and finally dispatches on the type byte. A -1 stops the read loop.
	 */
	public int examSpecFrmChoice() throws UnsupportedEncodingException {
		// A line shorter than 16 chars has no type byte at offset 15.
		if (fInfos[0].strLine.length() < 16) {
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(fInfos[0].strLine);
			CEcom.insertDocErr(errBean[0], -1);

			return -1;
		}
		// SPEC_NO1 is null until the first 'A' row is parsed, so no statement change is seen
		// before then. If the previous statement had an 'A' row, a missing 'B' row is recorded
		// here; the result is ignored.
		if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			if (gnlProc)
				checkMandatoryContentExamMethod();
			lastdescTp = "";
			lastSickDiv = 0;
			gnlProc = false;
		}
		String descTpStr = "" + (char) fInfos[0].byteLine[15];
		// A 'B' row needs an earlier row in the same statement. Example: a new statement whose
		// first row is 'B' finds lastdescTp "" here, so the mandatory check records the missing
		// general row and the row returns -1.
		if (fInfos[0].byteLine[15] == SPEC2) {
			if (CEcom.isBlank(lastdescTp)) {
				checkMandatoryContentExamMethod();
				return -1;
			}
			String sickDivTpStr = fInfos[0].byteLine.length > 16 ? "" + (char) fInfos[0].byteLine[16] : "";
			// checkDescTpSeq compares the previous type and division with the current ones. A
			// wrong order stops processing.
			if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
				errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
				errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
				CEcom.insertDocErr(errBean[0], -1);
				return -1;
			}
			lastdescTp = descTpStr;
			lastSickDiv = CEcom.parseInt(sickDivTpStr);
		} else {
			lastdescTp = descTpStr;
			lastSickDiv = 0;
		}

		// The first non-'B' row after a run of 'B' rows triggers these checks once for that run.
		// On a new statement's 'A' row this block comes before the row is parsed, so it still sees
		// the previous statement's values. The reported line is switched to gnlLineNo for the
		// checks and restored afterwards.
		if (sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {
			// 현재 아래 프로세스들은 상병 처리 후 일반 처리 때마다 하고 있다.
			String lnNo = errBean[0].getRecLnNo();
			errBean[0].setRecLnNo("" + gnlLineNo);
			CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
			// sSickDivTpCnt counts main diagnoses (division "1") in examDetail2. It is reset once
			// checkCode04_12Error has used it.
			sSickDivTpCnt = 0;
			sickDivTpProc = false;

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
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
					errBean[0]);
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
					CEcom.parseLong(minRecuFrDt), errBean[0]);

			errBean[0].setRecLnNo(lnNo);
		}
		// Placed after the group checks and before the switch, so the previous statement is
		// checked and the per-statement state cleared before the new row is parsed into field.
		if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			examRelatedOneSpecSeqNo();

			freeDgmMxDfamtCnt = 0;
			vWclauseDgmMxDfamtCnt = 0;

			// Clears the shared per-statement fields through CEcom.initComField before the new
			// statement's rows add to them.
			CEcom.initComField(this);
			specTotCnt++;
			totSpecCnt++;
			gnlProc = false;
			sickProc = false;
		}

		// 'A' sets gnlProc and 'B' sets sickProc and sickDivTpProc before their checks run. An
		// unknown type byte records an error but returns 0, so reading goes on with the next line.
		switch (fInfos[0].byteLine[15]) {
		case SPEC1:
			gnlProc = true;
			sickProc = false;
			errChk = examSpec1();
			if (checkingErr(errChk)) {
				return -1;
			}
			break;
		case SPEC2:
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
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt("" + (char) fInfos[0].byteLine[15]);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			CEcom.insertDocErr(errBean[0], -1);
			break;
		}
		return 0;
	}

	/**
	 * Returns false and records an error when the statement has no 'A' row, or else no 'B' row. A
	 * missing 'A' also clears statement and patient from the bean. Setting sickProc afterwards
	 * reports a missing 'B' only once: for 'A','C','C' the first 'C' records it and the second
	 * does not.
	 */
	public boolean checkMandatoryContentExamMethod() {
		boolean retnValue = true;

		if (!gnlProc) {
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			errBean[0].setErrTxt("");
			errBean[0].setNmSno("");
			errBean[0].setPatNm("");
			errBean[0].setPatJno("");
			CEcom.insertDocErr(errBean[0], -1);
			retnValue = false;
		} else if (!sickProc) {
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");
			CEcom.insertDocErr(errBean[0], -1);
			sickProc = true;
			retnValue = false;
		}

		return retnValue;
	}

	/**
	 * Converts the header with the same one-byte encoding, counts it as a processed line, then
	 * parses it (dmd.init) and checks it (dmd.exam). Only a header that passes both adds its claim
	 * number to dmdNoList.
	 */
	public int examDmd() throws UnsupportedEncodingException {
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);

		this.setProgress(fInfos[0].byteLine.length);
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		errChk = dmd.exam();
		if (checkingErr(errChk)) {
			return -1;
		}
		dmdNoList.add(dmd.dField.DMD_NO);
		return 0;
	}

	/**
	 * 일반내역인 경우 - 1. row data 셋팅 2. row data 조사 - 교차조사 - 내부조사 - 상세조사
	 */
	public int examSpec1() {
		// The order matters. Parsing comes first, then setFlag, because examCross1 and examDetail
		// read yPayOrMaidFlag, mdOrDtFlag and nFormCd, and then the stopping checks. Errors in
		// examDetail are recorded but do not stop the row.
		errChk = setRowData1(fInfos[0].byteLine);

		if (checkingErr(errChk)) {
			return -1;
		}
		setFlag();
		errChk = examCross1();
		if (checkingErr(errChk)) {
			return -1;
		}
		errChk = examInner1();
		if (checkingErr(errChk)) {
			return -1;
		}

		examDetail();

		// Later statement-level checks report against this row.
		gnlLineNo = fInfos[0].rowCnt;

		// Amounts are summed only for rows that passed every stopping check. checkPayExam later
		// compares the sums with the header totals.
		totSptAmt += CEcom.parseLong(field.SPT_AMT1);
		totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
		totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
		totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
		totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
		totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
		totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

		setProgress(fInfos[0].byteLine.length);

		// examInner1 compares SPEC_NO1 with chkSpecNoCnt before this increment, so each 'A' row is
		// checked against the count of rows before it.
		chkSpecNoCnt++;

		return 0;
	}

	/** 상병내역 row data 조사 */
	public int examSpec2() {
		// sickProc was set just before this call, so only a missing 'A' row can fail here.
		if (!checkMandatoryContentExamMethod()) {
			return -1;
		}
		errChk = setRowData2(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// The diagnosis row must carry the claim and statement numbers of the current 'A' row;
		// otherwise processing stops.
		if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {
		} else {
			errBean[0].setErrCmmt("상병내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(554));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		// Keeps the earliest start date across the statement's diagnosis rows in minRecuFrDt,
		// which many later checks use.
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
		errChk = examInner2();
		if (checkingErr(errChk)) {
			return -1;
		}

		examDetail2();
		setMinOrMaxYoyangDt(182, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

		setProgress(fInfos[0].byteLine.length);

		return 0;
	}
	/*
	 * 진료내역 메서드
	 */

	public int examSpec3() {
		// The result is not used: a missing 'A' or 'B' row is recorded, but the 'C' row is still
		// checked.
		if (!checkMandatoryContentExamMethod()) {
		}
		// Compared before setRowData3 overwrites DMD_NO3/SPEC_NO3. A new statement restarts the
		// expected line number at 1, and a further row of the same statement advances it. Example:
		// a statement's second 'C' row expects 2, which examInner3 compares with LINE_NO3.
		if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
			chkRowNoCnt3 = 1;
		} else {
			chkRowNoCnt3++;
		}

		errChk = setRowData3(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// A treatment row that does not match the 'A' row's claim and statement numbers stops
		// processing.
		if (field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {
		} else {
			errBean[0].setErrCmmt("진료내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(555));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		errChk = examInner3();
		if (checkingErr(errChk)) {
			return -1;
		}

		examDetail3();

		setProgress(fInfos[0].byteLine.length);
		return 0;
	}

	/*
	 * 처방내역 메서드
	 */
	public int examSpec4() {
		if (!checkMandatoryContentExamMethod()) {
		}
		// The expected prescription line number restarts at 1 on a new statement or a new
		// prescription number (offsets 16–28), and advances for a further row of the same
		// prescription.
		if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
			chkRowNoCnt4 = 1;
		} else if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {
			chkRowNoCnt4++;
		} else {
			chkRowNoCnt4 = 1;
		}

		errChk = setRowData4(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		if (field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1)) {
		} else {
			errBean[0].setErrCmmt("처방내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(557));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		errChk = examCross4();
		if (checkingErr(errChk)) {
			return -1;
		}

		errChk = examInner4();
		if (checkingErr(errChk)) {
			return -1;
		}

		examDetail4();

		setProgress(fInfos[0].byteLine.length);
		// Runs after the detail checks, with the current prescription number and the statement's
		// form, insurer and start date.
		CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);
		return 0;
	}

	/*
	 * 특정내역 메서드
	 */
	public int examSpec5() {
		// As in examSpec3, a missing mandatory row is recorded but the 'E' row is still handled.
		if (!checkMandatoryContentExamMethod()) {
		}
		errChk = setRowData5(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// A special row must belong to the current 'A' row's statement, or processing stops.
		if (field.DMD_NO5.equals(field.DMD_NO1) && field.SPEC_NO5.equals(field.SPEC_NO1)) {
		} else {
			errBean[0].setErrCmmt("특정내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(558));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		errChk = examCross5();
		if (checkingErr(errChk)) {
			return -1;
		}

		examDetail5();
		setProgress(fInfos[0].byteLine.length);
		return 0;
	}

	/**
	 * Field checks on the general row. Each failure is recorded in the bean, and none of them
	 * stops the row.
	 */
	public void examDetail() {
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
		CEcom.checkBlankLength(field.YOYANG_KIHO1,
				CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"), 8, errBean[0]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);

		// The medical-aid class is checked only when the form is in the medical-aid list (flag 2).
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
		}

		if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) {
			checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
		}

		// Forms "H120" and "H130" check a non-blank FXRT_TP1 against a different code list.
		if ("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) {
			if (!CEcom.isBlank(field.FXRT_TP1)) {
				checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분", errBean[0]);
			}
		}

		if (!CEcom.isBlank(field.DMD_TP_CD1)) {

			checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);

			// Codes "1", "2", "3" and "8" each need a numeric receipt number and a valid statement
			// number. Code "1" also has its reason code checked.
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

			if (field.DMD_TP_CD1.equals("1"))
			{
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
			}
		}

		CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
		CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);
		CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);
		CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
		// The excess amount is checked only when it is neither blank nor zero.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
		}
		CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);
		// HNDPME_AMT1 must be numeric for medical-aid classes "6" and "8", and for flag 1 forms
		// whose OFNJ_ETC_TP1 is "F".
		if (yPayOrMaidFlag == 2
				&& ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
		}
		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
			CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
		}
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[0]);
	}

	/** 상병내역 상세조사 */
	public void examDetail2() {
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2,
				minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);

		if (field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;

			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
					mainSickKiho, errBean[0]);
		}
		// The subject code list depends on mdOrDtFlag. Subject "01" with a non-blank detail code
		// also checks that detail code against its own list.
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			if (mdOrDtFlag == 1) {
				checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
			}
			if (mdOrDtFlag == 2) {
				checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
			}
			if (field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
				checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
			
			}
		}
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
		}

		// The four tooth-position fields are checked only for dental forms.
		if (mdOrDtFlag == 2) {
			CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
		}

		if (field.SICK_DIV_TP2.equals("1")) {
			sSickDivTpCnt++;
		}
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
		// Adds to nCnrBrnRateIntrtCdCnt, which checkCode10_10Error uses at the end of the
		// statement.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	/** 진료내역 상세조사 */
	public void examDetail3() {

		// Visit frequency is recorded before the field checks, so it counts the row even when
		// those checks record errors.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);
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

		// HANG_NO3 is two bytes, so it is compared as "S ". MOK_NO3 "01", "02" and "03" add AMT3
		// to totSpcCtAmt, totSpcMriAmt and totSpcPetAmt, which go to checkCode60_04Error.
		if (field.HANG_NO3.equals("S ")) {
			if ("01".equals(field.MOK_NO3)) {
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			} else if ("02".equals(field.MOK_NO3)) {
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			} else if ("03".equals(field.MOK_NO3)) {
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
			}
		}

		// The sums and counters here add up over the statement's treatment rows for its
		// statement-level checks.
		if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3)) {
			totSpcMatAmt += CEcom.parseLong(field.AMT3);
		}

		if (CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
			spcTypeCdCnt++;
		}

		if (CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
			divTypeCdCnt++;
		}

		CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT3, "약제상한차액", errBean[0]);

		// Tooth positions on treatment rows are checked only for dental forms with HANG_NO3 "08".
		if (mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
			CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
		}

		// These two calls store row data in this instance for checkCode13_04Error and later dental
		// checks.
		CEcom.setCheckCode13_04(field.CODE3, this);

		CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
	}

	/**
	 * Field checks on the prescription row. Failures are recorded and do not stop the row.
	 */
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

	/** 특정내역 row data 조사 */
	public void examDetail5() {
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

		// Unit types "3" and "4" need a valid prescription number.
		if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
			CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);
		}
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);
		CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
		// These setters store the special description and its codes, and update flu counts, in
		// this instance for the statement-level checks in examRelatedOneSpecSeqNo.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);

	}

	/**
	 * The statement number sequence check (508) is the only stopping check here; the rest record
	 * errors and return 0.
	 */
	public int examInner1() {
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		// The first 'A' row fixes iPatOrOpat from its form number. Example: first form in the
		// inpatient list gives 1, so a later form in the outpatient list gives 2 and records an
		// error without stopping.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[0].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[0], -1);
			}
		}
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[0]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
				CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1),
				errBean[0]);

		return 0;
	}

	/** 상병내역 내부조사 */
	public int examInner2() {
		return 0;
	}

	/** 진료내역 내부조사 */
	public int examInner3() {
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

		errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류", errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd, field.LINE_NO3,
				CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);
		vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd, field.HANG_NO3,
				field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT3), vWclauseDgmMxDfamtCnt);
		CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3),
				CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);
		return 0;
	}

	/** 처방내역 내부조사 */
	public int examInner4() {
		return 0;
	}

	/** 특정내역 내부조사 */
	public int examInner5() {
		return 0;
	}

	/** 청구서, 일반내역 교차조사 */
	public int examCross1() {
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[0]);

		if (checkingErr(errChk)) {
			return -1;
		}
		if (mdOrDtFlag == 1) {
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치",
					errBean[0]);
			if (checkingErr(errChk)) {
				return -1;
			}
		} else if (mdOrDtFlag == 2) {
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치",
					errBean[0]);
			if (checkingErr(errChk)) {
				return -1;
			}
		}

		// The result is ignored: a header/statement payment-type mismatch is recorded but does not
		// stop the row.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);
		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);
		return 0;
	}

	public int examCross2() {
		return 0;
	}

	/**
	 * Checks the prescription number against the form and the statement's earliest start date.
	 */
	public int examCross4() {
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);

		return 0;
	}

	/**
	 * Checks the special description against insurer, start date and OFNJ_ETC_TP1.
	 */
	public int examCross5() {
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt),
				field.OFNJ_ETC_TP1, errBean[0]);

		return 0;
	}

	/** 한 명세서 내 다른 속성간 연관조사 */
	public int examRelatedOneSpecSeqNo() {

		String lnNo = errBean[0].getRecLnNo();
		errBean[0].setRecLnNo("" + gnlLineNo);

		// Must come first, because specDesc is read by several of the checks below.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.YPAY_DD_CNT1, this,
				errBean[0]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType,
				nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
		CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
				errBean[0]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho,
				specDesc, errBean[0]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[0]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
				field.DMD_TP_CD1, this, errBean[0]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				field.MAID_CL1, nFormCd, liMt014, errBean[0]);
		CEcom.checkCode26_15Error(nFormCd, field.YOYANG_KIHO1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_YPAY_TAMT,
				field.RPE_TAMT1, this, errBean[0]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor,
				errBean[0]);
		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
				dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd,
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[0], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt,
				injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1),
				field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "",
				errBean[0]);
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt,
				totSpcPetAmt, totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this,
				errBean[0]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);
		CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
				CEcom.parseLong(field.PAT_YPAY_TAMT), CEcom.parseLong(field.RPE_TAMT1), field.DMD_TP_CD1,
				dmd.insurerCd, field.MAID_CL1, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM,
				freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), "", errBean[0]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
				field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[0]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[0]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		errBean[0].setRecLnNo(lnNo);
		return 0;
	}

	/**
	 * Publishes only the bytes gathered since the last call, then resets. Example: osType 2 added
	 * in exam, then a 300-byte row, sends 302.
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setPercent(workSize);
		ctl.setExamForm();
		workSize = 0;
	}

	/**
	 * Any nonzero code counts as an error. fatalErr is set and never cleared in this code.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;

		if (errIndex != 0) {
			this.fatalErr = true;
			retnValue = true;
		}
		return retnValue;
	}

	public void restData() throws IOException {
		insertRestData(fInfos[0], errBean[0]);
	}

	/**
	 * Reports every remaining line as unprocessed, starting with the one already in strLine and
	 * reading until end of file. Each next line's row number is one higher, and its bytes go to
	 * progress.
	 */
	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {
		if (fInfo.strLine != null) {
			while (fInfo.strLine != null) {
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				errBean.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
				errBean.setRecLnNo("" + fInfo.rowCnt);
				CEcom.insertDocErr(errBean, -1);
				this.setProgress(fInfo.byteLine.length);
				fInfo.strLine = samDao.getLine(0);
				if (fInfo.strLine != null) {
					errBean.setRecLnNo("" + (++fInfo.rowCnt));

					workSize += osType;
				}
			}
		}
	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * Keys 507, 508, 511, 524 and 525 return -1 on failure. Keys 509, 519 and 529 only record. An
	 * unknown key is logged and returns 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;

		switch (itemKey) {
		case 507:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508:
			// Expected "1": the number must be 1 or not positive. Otherwise it must equal the
			// expected count. Example: expected "3" but the statement number reads 4, so the error
			// is recorded and -1 returned.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}

			} else {
				if ((CEcom.parseInt(itemStr2) != (CEcom.parseIntSpecNo(itemStr)))
						&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}

			}
			break;
		case 509:
			if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
				if ((CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2))) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 511:
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// Uses a fresh bean with only the claim number, so the count error is not tied to
				// a row, statement or patient.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;
		case 519:
			if ((yPayOrMaidFlag == 2) && (!"6".equals(itemStr2)) && (!"8".equals(itemStr2))
					&& (CEcom.parseInt(itemStr) > 0)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 524:
			// Same rule as 508 for treatment line numbers. Example: expected 2, LINE_NO3 read as
			// 3, so error and -1; a value read as 0 or less passes.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
							field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
							field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서(" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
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
			break;
		}
		return errChk;
	}

	/**
	 * Passes header totals and statement sums pair by pair to CEcom.checkTotalPay. It always
	 * returns 0.
	 */
	public int checkPayExam() {
		CEcom.checkTotalPay("081", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		return 0;
	}

	/**
	 * 1 for a form in the inpatient list, 2 for the outpatient list, -1 for neither.
	 */
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
			retnValue = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * Runs for each 'A' row, so each flag (1, 2 or 0) and each derived value follows the current
	 * statement's form number, insurer, aid class and patient number.
	 */
	public void setFlag() {
		// 요양,의료 적용형태에 대한 section
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1)) {
			mdOrDtFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
			mdOrDtFlag = 2;
		} else {
			mdOrDtFlag = 0;
		}

		// 전역변수 초기화
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);

	}

	/**
	 * 사용자 종료기능
	 */
	public boolean getExamBreak() {
		// Read before each row in exam, so a break takes effect between rows.
		return CExamController.examBreak;
	}
}
