/*
 * Checks one SAM file made of a claim header line followed by fixed-width dental statement
 * records. Each problem is recorded through CEcom into one shared DocErrBean, and the method
 * returns a CExamResult listing the file, document counts and claim numbers. exam() validates the
 * header through CExamDemand086 and then loops over the remaining lines. For each line,
 * examSpecFrmChoice dispatches on byte 15 (A to E) to a parse-then-check chain (setRowDataN,
 * examCrossN, examInnerN, examDetailN) that fills the shared MedicalDentalSpec086Field. When the
 * statement serial number changes, the previous statement's whole-statement checks run before the
 * new record is parsed, while field still holds its values. At the end, totals summed from every A
 * record are compared with the header totals, with the statement count and the last serial number.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec086Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * @overview
 *           의료기관 치과명세서(086)를 점검한다. 명세서 내역을 점검한다. 요양기관기호,
 *           의료급여기관기호 등의 형식,필수여부를 점검한다.
 * @package hira.ddmd.jmc.client.presentation.controller.exam
 * @FileName CExamMedicalDentalSpec086.java
 */
public class CExamMedicalDentalSpec086 extends CExamBase {

	private static final Logger LOGGER = Logger
			.getLogger(CExamMedicalDentalSpec086.class);
	/**
	 * Sizes the per-file arrays and the file-list loops; only index 0 is used, because this check
	 * reads a single file.
	 */
	private final static int FILE_CNT = 1;
	private CExamDemand086 dmd; // 청구서 객체
	// 명세서 데이터
	private MedicalDentalSpec086Field field;

	/**
	 * Copied from ctl.dmdFileName in init(), so that name must already be set on ctl when this
	 * object is constructed.
	 */
	private String readFileName;

	/**
	 * Set by setFlag() from each A record's form number: 1 when it is in the medical form list, 2
	 * in the dental list, 0 otherwise. It decides which subject list examDetail2 uses, whether
	 * tooth positions are checked, and which diagnosis type examCross1 expects.
	 */
	private int mdOrDtFlag;
	/** 내역종류별 Process Flag */
	private boolean gnlProc, sickProc, sickDivTpProc;
	/** 일반내역 Line Number */
	private int gnlLineNo;

	/**
	 * Record-kind bytes read from offset 15 of each statement line; they select setRowData1 to
	 * setRowData5 and the matching examSpec method in examSpecFrmChoice.
	 */
	private static final char SPEC1 = 'A';
	private static final char SPEC2 = 'B';
	private static final char SPEC3 = 'C';
	private static final char SPEC4 = 'D';
	private static final char SPEC5 = 'E';
	/**
	 * Running counters returned by checkCode79_05Error and checkCode79_06Error for each C record
	 * and passed back in on the next one. They are reset to 0 when the serial number changes and
	 * are read by checkCode79Error in examRelatedOneSpecSeqNo.
	 */
	private int freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt;

	/**
	 * Result returned by exam(). It is created in init(), receives the file lists in readFiles(),
	 * and gets its counts and claim numbers near the end of exam().
	 */
	private CExamResult rt;

	/**
	 * lastdescTp is cleared to "" at each statement change and drives the record-order check.
	 * prevDescTp keeps the previous record kind across statements and only decides when the
	 * license check after a run of B records is due.
	 */
	private String lastdescTp = null, prevDescTp = "";
	/**
	 * Diagnosis-class digit of the last B record, passed to checkDescTpSeq so consecutive B
	 * records can be ordered. It is set to 0 after any non-B record and on a statement change.
	 */
	private int lastSickDiv;

	/**
	 * Runs init(), so the object is ready for exam() as soon as it is built.
	 */
	public CExamMedicalDentalSpec086() {
		init();
	}

	/**
	 * Builds fresh per-run state; calling it again discards the previous result, error beans and
	 * file infos.
	 */
	public void init() {
		rt = new CExamResult();

		readFileName = ctl.dmdFileName;
		dmd = new CExamDemand086();
		field = new MedicalDentalSpec086Field();
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// Loads the shared code list and selects the code maps that checkItemFromList and the
		// cross checks look values up in; the numeric arguments are passed through unchanged.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(186);
		codeList.setMappingCodeMap(115);

		// One error bean and one file info per file. Every later check writes into errBean[0], so
		// its fields describe whichever record was last stamped into it.
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Resolves the file under the SAM directory, registers it in both result file lists, and opens
	 * the reader that samDao.getLine(0) later reads from. exam() calls this first.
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

		// osType is derived from the file name and added to workSize once per statement line read,
		// so it is folded into the next progress report.
		osType = samDao.getOSType(readFileName);
		LOGGER.debug("파일의 OS Type =" + osType);
		File[] files = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
			rt.examFileList.add(files[i]);
		}

		// Must run before any getLine call; exam() releases the reader again in its finally block.
		samDao.createBufferedReader(files);
	}

	/**
	 * Key 0 stamps the claim number, serial number, file name, line number and patient identifiers
	 * onto errBean[0]. Key 1 only refreshes the line number and leaves the identifiers of the last
	 * A record in place. Any other key changes nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		// Called from exam() before any A record has been parsed, and again from setRowData1 once
		// each new general record is in field.
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setNmSno(field.SPEC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setPatNm(field.PAT_NM1);
			errBean[0].setPatJno(field.PAT_JNO1);
			errBean[0]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			break;
		}
	}

	/** 치과명세서내역의 일반내역을 입력받는다. */
	public int setRowData1(byte[] data) {

		// Each field is cut at a fixed byte offset and length. For example, the serial number is
		// bytes 10 to 14 and the record kind is byte 15, the same positions examSpecFrmChoice
		// reads from the raw line. Changing one length means shifting every field after it.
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
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 288, 10);
		field.PVA_SPART_BR_AMT = CEcom.arrCp(data, 298, 10);

		// Refreshes errBean[0] with this record's patient and serial number. Every error of this
		// statement, including those from the following B to E records, is then tagged with them.
		setDocErrBean(0);

		// Advances the status bean's line count, shows the current serial number and redraws the
		// exam form.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		ctl.setExamForm();

		// The length check runs after all fields are copied, so field holds this line's values
		// even when the record length is rejected. A nonzero result stops the statement chain
		// through checkingErr.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[0]);
		return errChk;
	}

	/** 치과명세서내역의 상병내역을 입력받는다. */
	public int setRowData2(byte[] data) {

		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 23, 2);
		field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 25, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 27, 8);
		field.LCS_CL2 = CEcom.arrCp(data, 35, 1);
		field.LCS_NO2 = CEcom.arrCp(data, 36, 10);
		field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 46, 8);
		field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 54, 8);
		field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 62, 8);
		field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 70, 8);

		// Same length check as for the general record, using index 1 of the size tables; record
		// kinds A to E use indexes 0 to 4.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[0]);

		return errChk;
	}

	/** 치과명세서내역의 진료내역을 입력받는다. */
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
		field.LCS_CL3 = CEcom.arrCp(data, 101, 1);
		// The license number of a treatment record is 100 bytes long, so the four tooth-position
		// fields start at offset 202.
		field.LCS_NO3 = CEcom.arrCp(data, 102, 100);
		field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 202, 8);
		field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 210, 8);
		field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 218, 8);
		field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 226, 8);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[0]);

		return errChk;
	}

	/** 치과명세서내역의 처방내역을 입력받는다. */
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

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[0]);

		return errChk;
	}

	/** 치과명세서내역의 특정내역을 입력받는다. */
	public int setRowData5(byte[] data) {

		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
		// The specific-detail text has no fixed length: everything from lastPos[4] to the end of
		// the line is taken. A line that ends at or before that position yields an empty string.
		if (data.length > field.lastPos[4])
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length
					- field.lastPos[4]);
		else
			field.SPC_DESC5 = "";

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4],
				field.maxSize[4], errBean[0]);

		return errChk;
	}

	/** 치과 명세서를 점검한다. */
	public CExamResult exam() {

		// Opens the file. The first getLine below returns the claim header, which examDmd parses
		// before any statement line is read.
		readFiles(); // file open and read file line

		// Seeds errBean[0] with the file name and row count so errors from the header check carry
		// them.
		setDocErrBean(0);
		fInfos[0].strLine = samDao.getLine(0);
		try {
			errChk = examDmd();

			if (!checkingErr(errChk)) {
				while (true) {
					// 명세서 내역 읽기
					fInfos[0].strLine = samDao.getLine(0);
					// The loop stops at end of file or when the break flag is set; the flag is
					// checked once per line.
					if (fInfos[0].strLine == null || getExamBreak())
						break;

					// ISO-8859-1 turns each character into exactly one byte, so the byte offsets
					// used by setRowData and the length test in examSpecFrmChoice refer to the
					// same positions.
					fInfos[0].byteLine = fInfos[0].strLine
							.getBytes("8859_1");

					// Adds osType for this line; the amount is reported by the next setProgress
					// call together with the record's byte length.
					workSize += osType;
					fInfos[0].rowCnt++;

					setDocErrBean(1);
					errChk = examSpecFrmChoice();
					// Only -1 ends the loop. An unknown record kind is recorded in
					// examSpecFrmChoice's default case but returns 0, so reading continues with
					// the next line.
					if (errChk == -1)
						break;

				}
				if (errChk != -1) {
					// The license check is otherwise triggered by the first non-B record after a
					// run of B records. When the file ends on a B record nothing follows, so it is
					// done here.
					if (prevDescTp.equals("B")
							&& CEcom.isLcsExamMonth(this, minRecuFrDt)) {
						// 면허종류와 면허번호 값의 공란 또는 값 존재여부를 체크한다.
						CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList,
								"면허종류", "면허번호", this, errBean[0]);
					}

					// When samDao.isMiddleBlankLine reports false for the last line read, an error
					// is recorded and errChk becomes -1, which skips the closing checks below.
					if (!samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
						CEcom.checkMiddleBlankLine(errBean[0]);
						errChk = -1;
					}
				}
			}

			// When the break flag is set, none of the closing checks run; the errors already
			// stored for this claim document are deleted instead.
			if (!getExamBreak()) {
				// The last statement has no following serial-number change, so its A and B
				// presence check is done here. A failure also skips the closing checks.
				if ((errChk != -1) && !checkMandatoryContentExamMethod()) {
					errChk = -1;
				}

				if (!checkingErr(errChk)) {
					// Runs the whole-statement checks for the last statement, which the
					// serial-number change in examSpecFrmChoice never reached.
					examRelatedOneSpecSeqNo();

					// 마지막 명세서 관련 점검
					errBean[0].setRecLnNo("");
					// Line and serial number are cleared because the remaining checks concern the
					// claim as a whole rather than one record.
					errBean[0].setNmSno("");
					// Code 09-01 오류 점검
					CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),
							totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
							dmd.dField.DIAG_TP, dmd.insurerCd, CEcom
									.getDtgtType(dmd.dField.DIAG_FOM,
											dmd.dField.INSR_CL_TP),
							iPatOrOpatFlag, dmd.dField.DMD_TP, version,
							errBean[0]);

					// Takes dmd.totDmdAmt from the header, not the totDmdAmt summed from the
					// statements here.
					CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd,
							dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
							dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
							dmd.dField.DF_GRD_DIAG_DT_CNT,
							CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),
							dmd.totDmdAmt,
							CEcom.parseLong(dmd.dField.DF_GRD_IDX),
							errBean[0]);

					// 청구서 건수와 명세서 건수 비교
					errChk = checkTwoItemsCompare(
							511,
							dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치",
							errBean[0]);

					// The last-serial-number check only runs when key 511 found the header count
					// equal to specTotCnt; a mismatch has already set errChk to -1.
					if (!checkingErr(errChk)) {
						errChk = CEcom.checkDmdCntAndSpecLastNoError(
								dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
					}
					// Compares each header total with the sum built in examSpec1. Eight of the
					// sums are zeroed right after.
					checkPayExam();

					totSptAmt = 0;
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt = 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
					totHinsuHndrdHndrdSpartTamt = 0;
					totPvaSpartBrAmt = 0;
				}

				// These counts and claim numbers are stored even when an error skipped the closing
				// checks, as long as no break occurred.
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);
				rt.dmdNoList.addAll(dmdNoList);
			} else { // 점검 중지시 처리
				CExamErrorListController controller = CExamErrorListController
						.getController();
				controller.deleteDocErrList(CExamController.dmdDocId);
			}
		} catch (UnsupportedEncodingException encoding) {
			// An encoding failure on a line is logged, and exam() returns whatever rt holds at
			// that point.
			LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
		} catch (SQLException e) {
			// Raised while deleting the stored error list after a break.
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
		} finally {
			// Releases the reader opened in readFiles on every path out of the try block.
			samDao.dispose();
		}

		return rt;
	}

	/**
	 * 치과 명세서 내역구분에 따라 해당 내역을 점검한다.
	 */
	public int examSpecFrmChoice() throws UnsupportedEncodingException {
		// Byte 15 holds the record kind, so a line shorter than 16 characters cannot be
		// classified; it ends the exam with -1.
		if (fInfos[0].strLine.length() < 16) {
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(fInfos[0].strLine);
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		// A serial number in bytes 10 to 14 that differs from the current A record marks a new
		// statement; while field.SPEC_NO1 is null this test is skipped. If the previous statement
		// had a general record, its missing-diagnosis check runs here.
		if (field.SPEC_NO1 != null
				&& !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine,
						10, 5))) {
			if (gnlProc)
				checkMandatoryContentExamMethod();
			// Clearing lastdescTp makes a B record at the start of the new statement fail the
			// check below; resetting lastSickDiv restarts the B-record order.
			lastdescTp = "";
			lastSickDiv = 0;
			gnlProc = false;
		}
		// The kind byte as a one-character string, for example "C", for the order and comparison
		// helpers.
		String descTpStr = "" + (char) (fInfos[0].byteLine[15]);
		if (fInfos[0].byteLine[15] == 'B') {
			// lastdescTp is blank when no record of this statement has been accepted yet, so a B
			// record cannot open a statement; the exam stops with -1.
			if (CEcom.isBlank(lastdescTp)) {
				checkMandatoryContentExamMethod();
				return -1;
			}
			// The diagnosis-class byte after the kind. It is empty when the line ends at byte 15,
			// in which case CEcom.parseInt receives "" for lastSickDiv.
			String sickDivTpStr = fInfos[0].byteLine.length > 16 ? ""
					+ (char) (fInfos[0].byteLine[16]) : "";
			// checkDescTpSeq receives the previous kind and class with the new ones; a false
			// result records an order error and ends the exam.
			if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv,
					sickDivTpStr)) {
				// 명세서 내역구분 순서 오류
				errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
				errBean[0].setErrTxt(CExamMsgList.getErrText(
						801, field.SPEC_NO1));
				CEcom.insertDocErr(errBean[0], -1);
				return -1;
			}

			lastdescTp = descTpStr;
			prevDescTp = descTpStr;
			lastSickDiv = CEcom.parseInt(sickDivTpStr);
		} else {
			// Fires on the first record after a run of B records when CEcom.compare of "B" with
			// the new kind is below 0 or the new kind is "A". It also requires
			// CEcom.isLcsExamMonth to hold for the earliest care start date. It checks the license
			// entries collected by examDetail2.
			if (prevDescTp.equals("B")
					&& (CEcom.compare(prevDescTp, descTpStr,
							1) < 0 || descTpStr
							.equals("A")) && CEcom.isLcsExamMonth(this, minRecuFrDt)) {
				// 면허종류와 면허번호 값의 공란 또는 값 존재여부를 체크한다.
				CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList, "면허종류", "면허번호",
						this, errBean[0]);
			}
			// Non-B records reset lastSickDiv to 0, so a later B record is checked as the first of
			// its run.
			lastdescTp = descTpStr;
			prevDescTp = descTpStr;
			lastSickDiv = 0;
		}

		// sickDivTpProc is set by every B record, so this block runs once, on the first non-B
		// record after a run of B records, when all diagnosis lines of the statement are known.
		// For example, with kinds A, B, B, C it runs when the C arrives, and sSickDivTpCnt holds
		// the main diagnoses counted from both B records.
		if (sickDivTpProc
				&& fInfos[0].byteLine[15] != SPEC2) {
			// The deferred errors belong to the general record, so its line number is set for them
			// and the current one is restored afterwards.
			String lnNo = errBean[0].getRecLnNo();
			errBean[0].setRecLnNo("" + gnlLineNo);
			// 〈주상병내역 점검〉
			CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo,
					errBean[0]);
			// Reset after checkCode04_12Error has used the main-diagnosis count gathered by
			// examDetail2.
			sSickDivTpCnt = 0;

			sickDivTpProc = false;

			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd,
					field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
					field.MAID_CL1, errBean[0]);

			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1,
					field.DMD_TP_CD1, minRecuFrDt, errBean[0]);

			CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,
					field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
					errBean[0]);

			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1,
					field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);

			CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt,
					dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);

			CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, 
					field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);

			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd,
					field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt,
					field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);

			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
					CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
					field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1,
					minRecuFrDt, this, errBean[0]);

			CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, 
					nForm, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]); 

			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, 
					dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[0]);
			
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
					CEcom.parseLong(field.SPART_BR_AMT1),
					CEcom.parseLong(minRecuFrDt), errBean[0]);

			// Restores the line number saved before the deferred checks, so later errors point at
			// the current record again.
			errBean[0].setRecLnNo(lnNo);

		}

		// Second test for a serial-number change. The previous statement's whole-statement checks
		// run before this line is parsed, while field, the totals and the counters still hold its
		// values; only then is the per-statement state reset.
		if (field.SPEC_NO1 != null
				&& !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine,
						10, 5))) {
			// 명세서가 바뀌면 이전 명세서 관련 점검 후 초기화
			examRelatedOneSpecSeqNo();
			freeDgmMxDfamtCnt = 0;
			vWclauseDgmMxDfamtCnt = 0;

			// Resets statement state kept on this object. It must follow examRelatedOneSpecSeqNo,
			// which still reads that state.
			CEcom.initComField(this);
			// specTotCnt is later compared with the header's claim count; totSpecCnt goes into rt
			// under "BCG".
			specTotCnt++;
			totSpecCnt++;
			gnlProc = false;
			sickProc = false;
		}
		// A sets the general flag and clears the diagnosis flag. B sets the diagnosis flag and
		// arms the deferred block above before its own checks run.
		switch (fInfos[0].byteLine[15]) {
		case SPEC1:
			gnlProc = true;
			sickProc = false;
			errChk = examSpec1();
			if (checkingErr(errChk))
				return -1;
			break;
		case SPEC2:
			sickProc = true;
			sickDivTpProc = true;
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;
			break;
		case SPEC3:
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;
			break;
		case SPEC4:
			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;
			break;
		case SPEC5:
			errChk = examSpec5();
			if (checkingErr(errChk))
				return -1;
			break;
		// Unknown kinds are recorded with the current row but return 0, so they do not end the
		// loop in exam().
		default:
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(""
					+ (char) fInfos[0].byteLine[15]);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			CEcom.insertDocErr(errBean[0], -1);
		}
		return 0;
	}

	/**
	 * Returns false and records a missing-general error when no A record was processed for the
	 * statement. Returns false with a missing-diagnosis error when an A record exists but no B
	 * record does. Setting sickProc after that error keeps it from being recorded twice for the
	 * same statement.
	 */
	public boolean checkMandatoryContentExamMethod() {
		if (!gnlProc) {
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			errBean[0].setErrTxt("");
			// Serial number and patient identifiers are cleared because no general record
			// identifies the statement.
			errBean[0].setNmSno("");
			errBean[0].setPatNm("");
			errBean[0].setPatJno("");
			CEcom.insertDocErr(errBean[0], -1);
			return false;
		} else if (!sickProc) {
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");
			CEcom.insertDocErr(errBean[0], -1);
			sickProc = true;
			return false;
		}

		return true;
	}

	///////////////////// 청구서 /////////////////////
	/** 청구서를 점검한다. */
	public int examDmd() throws UnsupportedEncodingException {

		// The header is converted the same way as the statement lines, so CExamDemand086 can cut
		// its fields by byte offset.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		// Progress counts the header's byte length.
		setProgress(fInfos[0].byteLine.length);
		// init field to the variable
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);

		// dmd.init parses the header into dmd.dField and dmd.exam validates it. Either nonzero
		// result ends the exam before any statement line is read.
		if (checkingErr(errChk)) {
			return -1;
		}

		// exam 규칙에 따라 데이터 검증
		errChk = dmd.exam();

		if (checkingErr(errChk)) {
			return -1;
		}

		// Only a header that passed both steps adds its claim number to the list copied into rt.
		dmdNoList.add(dmd.dField.DMD_NO);

		return 0;
	}

	///////////////////// 치과명세서 /////////////////////

	/** 치과명세서의 일반내역을 점검한다. */
	public int examSpec1() {

		// Read Line to Field Data
		errChk = setRowData1(fInfos[0].byteLine);
		// Each step returns -1 on its first nonzero result, and exam() then stops reading.
		if (checkingErr(errChk)) {
			return -1;
		}

		// setFlag must run before the cross and detail checks, which read the form-derived flags
		// and codes it sets.
		setFlag();
		errChk = examCross1();
		if (checkingErr(errChk)) {
			return -1;
		}

		errChk = examInner1();
		if (checkingErr(errChk)) {
			return -1;
		}
		// The detail checks record errors but return nothing, so they do not stop the run.
		examDetail();// 항목별 기초점검

		// Saved so that the deferred and whole-statement checks report at this general record's
		// line.
		gnlLineNo = fInfos[0].rowCnt;

		// Amounts are summed per A record across the whole file, for checkPayExam to compare with
		// the header totals. For example, two statements with DMD_AMT1 of 1000 and 2500 give a
		// totDmdAmt of 3500.
		totSptAmt += CEcom.parseLong(field.SPT_AMT1);
		totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
		totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
		totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
		totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
		totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
		totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

		totHinsuHndrdHndrdSpartTamt += CEcom
				.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
		totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT);

		setProgress(fInfos[0].byteLine.length);
		// Advanced after examInner1 has compared the serial number with it, so the next A record
		// is expected to carry the next number.
		chkSpecNoCnt++;
		return 0;
	}

	/** 치과명세서의 상병내역을 점검한다. */
	public int examSpec2() {

		// The dispatcher has already set sickProc for this B record, so this check fails only when
		// no A record was processed for the statement.
		if (!checkMandatoryContentExamMethod()) {
			return -1;
		}

		errChk = setRowData2(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// 같은 청구번호, 명세서일련번호를 가진 내역 존재여부 체크
		if (field.DMD_NO1.equals(field.DMD_NO2)
				&& field.SPEC_NO1.equals(field.SPEC_NO2)) {
			// Keeps the earliest care start date over all B records of the statement; many later
			// checks take minRecuFrDt.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt,
					field.THIS_MM_RECU_FR_DT2);
			// 동일 청구,명세서번호 일경우만 점검
			errChk = examInner2();
			if (checkingErr(errChk))
				return -1;

			examDetail2();
			// Updates the care-date range kept for the result from this record together with the A
			// record's inpatient days and visit dates.
			setMinOrMaxYoyangDt(186, rt,
					field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1,
					field.VST_DT1);
			setProgress(fInfos[0].byteLine.length);
		} else { // 상병내역 오류발생에 따른 이하 내역 중단
			// A B record whose claim or serial number differs from the current A record ends the
			// exam.
			errBean[0].setErrCmmt("상병내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList
					.getErrText(554));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		return 0;
	}

	/** 치과명세서의 진료내역을 점검한다. */
	public int examSpec3() {

		if (!checkMandatoryContentExamMethod()) {

		}

		// Compared before setRowData3 overwrites the stored values, so the new line's first 15
		// bytes are matched against the previous C record. When the claim and serial prefix
		// differs, the counter restarts at 1; otherwise it advances. For example, three C lines of
		// one statement give counter values 1, 2 and 3 for examInner3 to compare with their line
		// numbers.
		if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(
				fInfos[0].byteLine, 0, 15))) {
			chkRowNoCnt3 = 1;
		} else {
			chkRowNoCnt3++;
		}

		errChk = setRowData3(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// As with B records, a C record that does not belong to the current A record ends the
		// exam.
		if (field.DMD_NO3.equals(field.DMD_NO1)
				&& field.SPEC_NO3.equals(field.SPEC_NO1)) {
			// 같은 청구번호, 명세서일련번호를 가진 내역 존재여부 체크
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail3();// 항목별 기초점검
			setProgress(fInfos[0].byteLine.length);

		} else { // 진료내역 오류발생에 따른 이하 내역 중단
			errBean[0].setErrCmmt("진료내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList
					.getErrText(555));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		return 0;
	}

	/** 치과명세서의 처방내역을 점검한다. */
	public int examSpec4() {

		if (!checkMandatoryContentExamMethod()) {

		}

		// Uses the same counter rule as C records, plus a restart when the prescription number in
		// bytes 16 to 28 differs from the previous D record, so line numbers count within one
		// prescription.
		if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(
				fInfos[0].byteLine, 0, 15))) {

			chkRowNoCnt4 = 1;

		} else {
			if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine,
					16, 13))) {
				chkRowNoCnt4++;
			} else {
				chkRowNoCnt4 = 1;
			}
		}

		errChk = setRowData4(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		if (field.DMD_NO4.equals(field.DMD_NO1)
				&& field.SPEC_NO4.equals(field.SPEC_NO1)) {
			errChk = examCross4();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail4(); // 항목별 기초점검
			setProgress(fInfos[0].byteLine.length);

			// Gives CEcom.setMprscCnt this record's prescription number; mprscCnt is later passed
			// to checkCode60_01Error and checkCode60_05Error.
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt,
					field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);
		} else { // 처방내역 오류발생에 따른 이하 내역 중단
			errBean[0].setErrCmmt("처방내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList
					.getErrText(557));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		return 0;
	}

	/** 치과명세서의 특정내역을 점검한다. */
	public int examSpec5() {

		if (!checkMandatoryContentExamMethod()) {
		}

		errChk = setRowData5(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// An E record that does not belong to the current A record ends the exam.
		if (field.DMD_NO5.equals(field.DMD_NO1)
				&& field.SPEC_NO5.equals(field.SPEC_NO1)) {
			errChk = examCross5();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail5(); // 항목별 기초점검
			setProgress(fInfos[0].byteLine.length);

		} else { // 특정내역 오류발생에 따른 이하 내역 중단
			errBean[0].setErrCmmt("특정내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList
					.getErrText(558));
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}

		return 0;
	}

	///////////////////// Detail Code /////////////////////

	/** 항목별 기초점검, 명세서 일반내역 점검. */
	public void examDetail() {
			// 청구번호
			CEcom.checkBlankDate(field.DMD_NO1, "청구번호",
					0, 6,
					errBean[0]);
			// 명세서일련번호
			CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
			// 서식번호
			checkItemFromList(field.FOM_NO1,
					1,
					"formNo", "서식번호", errBean[0]);

			// 요양기관기호
			CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom
					.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호",
							"의료급여기관기호"),
					8, errBean[0]);
			// Uses dtgtType, derived in setFlag from the header's diagnosis form and this record's
			// aid class.
			CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd,
					field.OFC_KIHO1, field.MAID_CL1, errBean[0]);

			// Code 02-08 오류 점검
			CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1,
					field.ISUD_NM1, field.DC_NO1, errBean[0]);
			// 의료급여종별구분
			if (yPayOrMaidFlag == 2) {
				// The medical-aid class is checked against its list only when setFlag found a
				// medical-aid form (flag 2).
				checkItemFromList(field.MAID_CL1,
						1,
						"mAidClTp", "의료급여종별구분",
						errBean[0]);
			}
			// 정액,정율구분
			if (yPayOrMaidFlag == 1) {
				// For health-insurance forms (flag 1), the fixed-amount or fixed-rate type is
				// checked only on outpatient forms and only when filled in.
				if (iPatOrOpatFlag == 2
						&& !CEcom.isBlank(field.FXRT_TP1))
					checkItemFromList(field.FXRT_TP1,
							1,
							"fxrtTp", "정액,정율구분", errBean[0]);
			}
			// Forms H120 and H130 check the same field against a separate list, independent of the
			// flags above.
			if (("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1))
					&& !CEcom.isBlank(field.FXRT_TP1)) {
				checkItemFromList(field.FXRT_TP1,
						1,
						"fxrtTpLrecu", "정액,정율구분", errBean[0]);
			}

			if (!CEcom.isBlank(field.DMD_TP_CD1)) {
				// 청구구분 코드
				CEcom.checkItemFromList(field.DMD_TP_CD1,
						1,
						"dmdTpCd", "청구구분 코드", errBean[0]);

				// Claim type codes 1, 2, 3 and 8 also require the receipt number and serial number
				// of the referenced claim; code 1 additionally checks the reason code.
				if (field.DMD_TP_CD1.equals("2")
						|| field.DMD_TP_CD1
								.equals("1")
						|| field.DMD_TP_CD1
								.equals("3")
						|| field.DMD_TP_CD1.equals("8")) {

					CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1,
							"청구구분 접수번호", errBean[0]);
					CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
							errBean[0]);
				}

				if (field.DMD_TP_CD1.equals("1")) {
					// Code 28-03 오류 점검
					CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1,
							errBean[0]);
				}
			}

			CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
			CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수",
					errBean[0]);

			CEcom.checkCode42_04Error(field.DIAG_RSLT1,
					1,
					"dgRslt", errBean[0]);

			// 요양급여비용총액
			CEcom.checkBlankNumber(field.RPE_TAMT1,
					CEcom.getMsgYpayTamt(version), errBean[0]);
			// 본인일부부담금
			CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
			// 본인부담상한액초과금
			if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
				// Checked only when CEcom.isBlankZero reports the amount as neither blank nor
				// zero.
				CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금",
						errBean[0]);
			}
			// 청구액
			CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);
			// 장애인의료비
			if (yPayOrMaidFlag == 2
					&& ("6".equals(field.MAID_CL1) || "8"
							.equals(field.MAID_CL1))) {
				// This amount is required for medical-aid classes 6 and 8, and for
				// health-insurance forms whose OFNJ_ETC_TP1 is "F".
				CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
			}
			if (yPayOrMaidFlag == 1
					&& field.OFNJ_ETC_TP1.equals("F")) {
				CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
			}
			CEcom.checkExceptBlankNumber(field.DAMT_TAMT1,
					CEcom.getMsgDiagTamt(this), errBean[0]);
			// 약제상한차액총액
			CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액",
					errBean[0]);

			// 건강보험(의료급여)100/100본인부담금총액
			CEcom.checkExceptBlankNumber(
					field.HINSU_HNDRD_HNDRD_SPART_TAMT1,
					"건강보험(의료급여)100/100본인부담금총액", errBean[0]);
			CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT,
					"보훈 본인일부부담금", errBean[0]);
	}

	/** 항목별 기초점검, 명세서 상병내역 점검. */
	public void examDetail2() {
			CEcom.checkBlankDate(field.DMD_NO2, "청구번호",
					0, 6,
					errBean[0]);
			CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);
			checkItemFromList(field.SICK_DIV_TP2,
					2,
					"sickDivTp", "상병분류구분", errBean[0]);
			// Uses both this record's start date and minRecuFrDt, which examSpec2 has already
			// updated with it.
			CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "",
					field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2,
					minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);

			// Code 04-05 오류 점검
			if (field.SICK_DIV_TP2.equals("1")) {
				// A class "1" diagnosis is kept for checkCode15_07Error in the whole-statement
				// checks; with several such records, the last one wins.
				mainSickKiho = field.SICK_DIV_KIHO2;
				CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2,
						CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
						mainSickKiho, errBean[0]);

			}
			if (!CEcom.isBlank(field.DIAG_SBJT2)) {
				// Subject codes are looked up in the medical or the dental list according to
				// mdOrDtFlag; with flag 0, neither list is checked.
				if (mdOrDtFlag == 1) {
					// 진료과목
					CEcom.checkItemFromList(field.DIAG_SBJT2,
							2,
							"dgSbjtMd", "진료과목", errBean[0]);
				}
				if (mdOrDtFlag == 2) {
					// 진료과목
					CEcom.checkItemFromList(field.DIAG_SBJT2,
							2,
							"dgSbjtDt", "진료과목", errBean[0]);
				}

				// The detail subject is checked only under subject "01", and only when filled in.
				if (field.DIAG_SBJT2.equals("01")) {
					if (!CEcom.isBlank(field.IFLD_DTL_SBJT2))
						// 내과세부전문과목
						CEcom.checkItemFromList(field.IFLD_DTL_SBJT2,
								2,
								"iFldDtlSbjc", "내과세부전문과목",
								errBean[0]);
				}

			}

			// 당월요양개시일
			if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
				CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2,
						"당월요양개시일(내원일자)", errBean[0]);
			}

			// The license class, license number and current line number of each class "1" record
			// are collected for the license check that follows the run of B records.
			if (field.SICK_DIV_TP2.equals("1")) {
				lcsInfoList.add(new String[] { field.LCS_CL2, field.LCS_NO2,
						errBean[0].getRecLnNo() });
			}

			// Tooth-position fields of diagnosis records are checked only on dental forms.
			if (mdOrDtFlag == 2) {
				// 치식구분 우상
				CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
				// 치식구분 좌상
				CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
				// 치식구분 우하
				CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
				// 치식구분 좌하
				CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
			}

			// Counted for checkCode04_12Error, which runs when the run of B records ends.
			if (field.SICK_DIV_TP2.equals("1")) {
				sSickDivTpCnt += 1;
			}

			CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);

			CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2,
					field.THIS_MM_RECU_FR_DT2, this);

			// This counter is later passed to checkCode10_10Error.
			if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
				nCnrBrnRateIntrtCdCnt += 1;
			}
	}

	/** 항목별 기초점검, 명세서 진료내역 점검. */
	public void examDetail3() {

		// Runs before the field checks, so every C record that matched its A record contributes,
		// whatever errors its fields produce.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,
				field.TOT_MDC_DT_CNT3, this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호",
				0, 6,
				errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);
		// The item and code-type lists are taken from map 3, the treatment record's map.
		checkItemFromList(field.HANG_NO3,
				3,
				"hangNo", "항번호", errBean[0]);
		CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

		checkItemFromList(field.CD_TP3,
				3,
				"cdTp", "진료내역 코드구분", errBean[0]);
		CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);

		CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
		CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수",
				errBean[0]);
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
		CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
		CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

		// HANG_NO3 is a 2-byte field, so the one-letter item "S" arrives padded as "S ". Its
		// amounts are summed by MOK_NO3 01, 02 and 03 into three totals. checkCode60_04Error
		// compares them with RPE_TAMT1 when the statement closes.
		if (field.HANG_NO3.equals("S ")) {
			// 목번호별 금액 집계
			if ("01".equals(field.MOK_NO3))
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			else if ("02".equals(field.MOK_NO3))
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			else if ("03".equals(field.MOK_NO3))
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
		}

		// 특수진료재료 집계
		if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3,
				field.CD_TP3, field.CODE3)) {
			// The materials total is passed to checkCode60_04Error along with the three totals
			// above.
			totSpcMatAmt += CEcom.parseLong(field.AMT3);
		}

		// Both counters stay on this object for the checks that run when the statement closes.
		if (CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3))
			spcTypeCdCnt++;

		if (CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3))
			divTypeCdCnt++;

		CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT3, "약제상한차액", errBean[0]);

		// Tooth positions of treatment records are checked only on dental forms and only for item
		// "08".
		if (mdOrDtFlag == 2
				&& "08".equals(field.HANG_NO3)) {
			// 치식구분 우상
			CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
			// 치식구분 좌상
			CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
			// 치식구분 우하
			CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
			// 치식구분 좌하
			CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
		}

		// Stores this code on this object for checkCode13_04Error, which runs in
		// examRelatedOneSpecSeqNo.
		CEcom.setCheckCode13_04(field.CODE3, this);
		CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3,
				field.CODE3, this);
	}

	/** 항목별 기초점검, 명세서 처방내역 점검 . */
	public void examDetail4() {
		// Every check here records errors without returning a value, so a D record that passes
		// examCross4 always proceeds to setMprscCnt.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호",
				0, 6,
				errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);
		CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
		CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
		CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);

		// 처방내역 코드구분
		checkItemFromList(field.CD_TP4,
				4,
				"cdTp", "처방내역 코드구분", errBean[0]);

		CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);
		CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
		CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
	}

	/** 항목별 기초점검, 명세서 특정내역 점검. */
	public void examDetail5() {
			CEcom.checkBlankDate(field.DMD_NO5, "청구번호",
					0, 6,
					errBean[0]);
			CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);
			checkItemFromList(field.OCUR_UN_TP5,
					5,
					"ocurUnitTp", "발생단위구분", errBean[0]);

			// 발생단위구분이 3 또는 4일 때만 처방전발급번호를 점검한다.
			if (field.OCUR_UN_TP5.equals("3")
					|| field.OCUR_UN_TP5.equals("4")) {
				CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호",
						errBean[0]);
			}

			CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);

			CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
			// Registers this detail on this object before the format check;
			// examRelatedOneSpecSeqNo later reads such state, starting with CEcom.setSpecDesc.
			CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,
					field.SPC_DESC5, this);
			CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5,
					errBean[0]);

			CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5,
					field.SPC_DESC_TP5, field.SPC_DESC5, this);

			// Passes the general record's amounts and type with this detail, so each E record is
			// evaluated against the statement it belongs to.
			CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),
					CEcom.parseLong(field.RPE_TAMT1),
					CEcom.parseLong(field.DMD_AMT1),
					CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
					dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
	}

	/** 항목별 기초점검, 명세서 일반내역. */
	public int examInner1() {
		// Key 508 compares the serial number with chkSpecNoCnt, which examSpec1 advances after
		// each A record. For example, with chkSpecNoCnt at 3, a serial number parsing to 4 records
		// an order error and stops the exam. A serial number that CEcom.parseIntSpecNo does not
		// turn into a positive number is not reported here.
		errChk = checkTwoItemsCompare(508,
				field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류",
				errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// 입원, 외래 진료분 분리 여부 점검
		if (iPatOrOpat == 0)
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
			// iPatOrOpat is fixed by the first A record of the file, with 0 meaning not yet set. A
			// later A record whose form falls in the other class, or in neither class (-1), is
			// recorded as an unseparated claim, but the exam continues.
			errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
			errBean[0].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[0], -1);
		}

		// These checks take amounts parsed from this record and record errors; they do not change
		// the return value.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
				version, errBean[0]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1),
				errBean[0]);
		
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
		CEcom.checkCode78_10Error(dmd.insurerCd,yPayOrMaidFlag, freeMaclCd,
				field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1),
				errBean[0]);
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1,
				dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[0]);

		return 0;
	}

	/** 항목별 기초점검, 명세서 상병내역 . */
	public int examInner2() {
		// Performs no checks, so examSpec2 always proceeds to examDetail2.
		return 0;
	}

	/** 항목별 기초점검, 명세서 진료내역 . */
	public int examInner3() {
			// 항번호와 목번호에 대한 교차점검
			CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3,
					field.MOK_NO3, codeList, errBean[0]);
			// 줄번호 순서 점검
			errChk = checkTwoItemsCompare(
					524, field.LINE_NO3,
					chkRowNoCnt3 + "", "줄번호 순서 오류", errBean[0]);
			// Key 524 returns -1 when LINE_NO3 differs from chkRowNoCnt3 and parses to a positive
			// number, so the third C record of a statement must carry line number 3.
			if (checkingErr(errChk))
				return -1;
			// The counter is passed in and replaced by the returned value for each C record.
			freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd,
					field.MAID_CL1, nFormCd, field.LINE_NO3,
					CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), // 약제상한차액총액
					CEcom.parseLong(field.DGM_MX_DF_AMT3), // 약제상한차액
					freeDgmMxDfamtCnt);

			vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(
					dmd.insurerCd,
					field.OFNJ_ETC_TP1,
					nFormCd,
					field.HANG_NO3,
					field.LINE_NO3,
					CEcom.parseLong(field.DGM_MX_DF_AMT3),
					vWclauseDgmMxDfamtCnt);
			CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom
					.parseInt(field.MOK_NO3), CEcom
					.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);

		return 0;
	}

	/** 항목별 기초점검, 명세서 처방내역. */
	public int examInner4() {

		// Performs no checks, so examSpec4 proceeds to examDetail4.
		return 0;
	}

	/** 항목별 기초점검, 명세서 특정내역. */
	public int examInner5() {

		return 0;
	}

	/** 교차점검, 명세서 일반내역. */
	public int examCross1() {
		// 청구서 청구번호 vs 명세서 청구번호
		errChk = checkTwoItemsCompare(507,
				dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[0]);
		// Key 507 returns -1 when the header and statement claim numbers differ, stopping the
		// exam.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 청구서 진료구분과 명세서 서식 비교
		if (mdOrDtFlag == 1) {
			// Key 525 requires header diagnosis type "1" for medical forms and "2" for dental
			// forms; forms in neither list skip this check.
			errChk = checkTwoItemsCompare(
					525,
					dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[0]);
			if (checkingErr(errChk)) {
				return -1;
			}
		} else if (mdOrDtFlag == 2) {
			errChk = checkTwoItemsCompare(
					525,
					dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치", errBean[0]);
			if (checkingErr(errChk)) {
				return -1;
			}
		}
		// Key 529 records a mismatch but returns 0, and the result is not checked, so the exam
		// goes on.
		checkTwoItemsCompare(529,
				dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "",
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

		// 명세서 서식번호 vs 청구서 진료분 구분
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList,
				errBean[0]);

		// These checks record errors only.
		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1,
				errBean[0]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[0]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP,
				codeList, errBean[0]);

		return 0;

	}

	public int examCross2() {
		return 0;
	}

	/**
	 * Reads minRecuFrDt, which is built from the B records, so it relies on the statement's B
	 * records having been processed first.
	 */
	public int examCross4() {
		// 처방전발급번호, 당월요양개시일과의 교차점검
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4,
				errBean[0]);
		return 0;
	}

	/** 교차점검, 특정내역 . */
	public int examCross5() {
		// Checks the detail against the insurer, the earliest care start date and the general
		// record's type.
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5,
				dmd.insurerCd, CEcom.parseLong(minRecuFrDt),
				field.OFNJ_ETC_TP1, errBean[0]);

		return 0;
	}

	/**
	 * 한 명세서의 내역간 연관점검을 수행한다.
	 */
	public int examRelatedOneSpecSeqNo() {
		// Errors from the whole-statement checks are reported at the A record's line. This method
		// runs from examSpecFrmChoice when the serial number changes, before the new line is
		// parsed, and from exam() for the last statement.
		errBean[0].setRecLnNo("" + gnlLineNo);

		// Builds specDesc, which several checks below take, so it must run before them.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc,
				field.PAT_NM1, field.ISUD_NM1, errBean[0]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "",
				field.FXRT_TP1,
				field.YPAY_DD_CNT1, this, errBean[0]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd,
				minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
				rareIntrtDiseSpcDesc_occurUnitType1,
				errBean[0]);

		CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1,
				field.DMD_TP_CD1, this, errBean[0]);

		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,
				field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
				errBean[0]);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd,
				errBean[0]);
		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd,
				CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc,
				errBean[0]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
				field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[0]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
				errBean[0]);

		// Code 24-01,02,03 오류 점검
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,
				field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this,
				errBean[0]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc,
				field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1,
				nFormCd, liMt014,
				errBean[0]);
		CEcom.checkCode26_15Error(nFormCd, field.YOYANG_KIHO1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_YPAY_TAMT, field.RPE_TAMT1,
				this, errBean[0]);

		CEcom.checkCode28_02Error(field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor,
				errBean[0]);

		// Code 34-02, 04 오류 점검
		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd,
						minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
						dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this,
				errBean[0]);
		
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt,
				field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, 
				"", "", field.DMD_TP_CD1, errBean[0],this);
		
		// Code 60-01 오류 점검
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount,
				dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd,
				minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.dField.DMD_FOM_VER,
				this, errBean[0]);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
				injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, version, errBean[0]);

		// Uses the item "S " and materials totals summed in examDetail3 and the care start date of
		// the last parsed B record.
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd,
				CEcom.parseLong(field.RPE_TAMT1),
				totSpcCtAmt,
				totSpcMriAmt,
				totSpcPetAmt,
				totSpcMatAmt,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
				version, errBean[0]);

		CEcom.checkCode60_05Error(freeMaclCd, nFluCount,
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType,
				field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd,
				CEcom.parseLong(minRecuFrDt), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038,
				errBean[0]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.PVA_SPART_BR_AMT), field.OFNJ_ETC_TP1,
				field.MAID_CL1, this, errBean[0]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd,
				field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);

		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd,
				field.OFNJ_ETC_TP1, 
				field.MAID_CL1, 
				CEcom.parseLong(minRecuFrDt), 
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), 
				CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1),
				0, 0, 
				this, errBean[0]);

		// Uses the two counters accumulated in examInner3; on a serial change they are zeroed
		// right after this method returns.
		CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd,
				CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
				CEcom.parseLong(field.PAT_YPAY_TAMT),
				CEcom.parseLong(field.RPE_TAMT1),
				field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1,
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM,
				freeDgmMxDfamtCnt,
				vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt),
				version, errBean[0]);

		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd,
				CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
				field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1),
				injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType,
				field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[0]);

		// Code 90-07 오류 점검
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd,
				field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		return 0;
	}

	/**
	 * <p>
	 * 처리율 정보를 출력한다.
	 * 
	 */
	public void setProgress(int size) {

		// Adds size to the osType amounts gathered since the last report and passes the sum to
		// statusBean.setPercent. Resetting workSize to 0 makes the next call start a new sum.
		workSize += size;
		ctl.statusBean.setPercent(workSize);
		ctl.setExamForm();
		workSize = 0;
	}

	/**
	 * <p>
	 * Error가 있는 경우 처리한다.
	 * 
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false; // Error가 존재하지 않음

		// Any nonzero code sets fatalErr; nothing in this method clears it.
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue;
	}

	/**
	 * <p>
	 * 에러 점검 이후의 미처리 라인을 저장한다.
	 * 
	 */
	public void restData() throws IOException {

		// Records every line left unread at the point of an error stop, starting with the current
		// line.
		insertRestData(fInfos[0], errBean[0]);
	}

	/**
	 * <p>
	 * 에러 점검 이후의 미처리 라인을 저장한다.
	 * 
	 */
	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean)
			throws UnsupportedEncodingException {
		// At end of file there is nothing left to record.
		if (fInfo.strLine == null)
			return;

		// Each remaining line is recorded as an error with its full text and row number, then the
		// next line is read and the row count advanced. For example, stopping at row 12 with two
		// lines left records rows 12 and 13.
		while (fInfo.strLine != null) {
			errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
			fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
			errBean.setErrTxt("미처리 데이터가 존재합니다.["
					+ CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
			errBean.setRecLnNo("" + fInfo.rowCnt);
			CEcom.insertDocErr(errBean, -1);
			setProgress(fInfo.byteLine.length);
			fInfo.strLine = samDao.getLine(0);
			if (fInfo.strLine == null)
				return;

			errBean.setRecLnNo("" + ++fInfo.rowCnt);
			workSize += osType;
		}
	}

	/**
	 * <p>
	 * 한개의 항목을 검증한다.
	 * 
	 */
	public void checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {

		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,
				errMsgCode, errBean);
	}

	/**
	 * <p>
	 * 두개의 항목을 비교한다.
	 * 
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr,
			String itemStr2, String errMsgCode, DocErrBean errBean) {
		DocErrBean bean;
		// Returns 0 unless the chosen key treats its mismatch as stopping. Keys 509, 529 and 519
		// only record an error, and unknown keys only log.
		int errChk = 0;
		switch (itemKey) {
		// Key 507: plain string equality; the message carries the first value.
		case 507:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(
						507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		// Key 508: serial order. When the expected count is "1", any serial other than 1 is an
		// error; otherwise the expected and actual values must be equal. In both cases only
		// serials that CEcom.parseIntSpecNo makes positive are reported.
		case 508:
			if (itemStr2.equals("1")) {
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

		// Key 509: records an error when the first value is not -1, the second is -1 and the first
		// is greater, all after CEcom.parseInt.
		case 509:
			if (CEcom.parseInt(itemStr) != -1
					&& CEcom.parseInt(itemStr2) == -1
					&& CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd,
						itemStr, itemStr2));
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		// Key 524: the same pattern as 508, but both values go through CEcom.parseInt, and the
		// message includes the item and sub-item numbers of the current C record.
		case 524:
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(
								524,
								field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(
								524,
								field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		// Key 511: numeric comparison of two counts.
		case 511:
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean carries only the claim number, so this claim-level error is not
				// tagged with the line, serial number or patient left in the shared bean.
				bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(
						511,
						itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;
		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// Integer.parseInt throws NumberFormatException on a non-numeric value. Header
				// flag 1 selects the message with the header first as health insurance; any other
				// value selects the reverse wording.
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
				} else {
					errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
				}
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		// Key 525: string equality that stops the exam; the message shows both diagnosis types.
		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서(" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		// Key 519: for medical-aid forms only, records a positive amount in itemStr when the aid
		// class is neither 6 nor 8; the return stays 0.
		case 519:
		{
			if (yPayOrMaidFlag == 2
					&& !"6".equals(itemStr2)
					&& !"8".equals(itemStr2)
					&& CEcom.parseInt(itemStr) > 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr
						+ ")");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		}
		// Unknown keys are logged at debug level and return 0.
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}
		return errChk;
	}

	/**
	 * <p>
	 * 청구서와 치과 명세서의 총금액을 비교점검한다.
	 */
	public int checkPayExam() {
		// Passes each header total next to the matching sum from examSpec1, in pairs, with form
		// code "086" and this object.
		CEcom.checkTotalPay(
		"086", this, dmd.totSptAmt,
				totSptAmt,
				dmd.totRpeTAmt,
				totRpeTAmt,
				dmd.totSpartBrAmt,
				totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt,
				totSbrdnMxamtEcAmt,
				dmd.totDmdAmt,
				totDmdAmt,
				dmd.totHndpMeAmt,
				totHndpMeAmt,
				dmd.totDiagAmt,
				totDiagTAmt,
				dmd.totPvaDmdAmt,
				totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt,
				totHinsuHndrdHndrdSpartTamt,
				dmd.totPvaSpartBrAmt,
				totPvaSpartBrAmt, errBean[0]);
		return 0;
	}

	/**
	 * <p>
	 * 서식번호로 입원형식, 외래형식을 구분한다.
	 * 
	 */
	public int getIpatOrOpat(String itemStr) {
		// Yields 1 for inpatient forms, 2 for outpatient forms and -1 for forms in neither array;
		// the inpatient array is tested first.
		int retnValue = -1;

		// 입원형식
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR,
				itemStr)) {
			retnValue = 1;
		}
		// 외래형식
		else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR,
				itemStr)) {
			retnValue = 2;
		}

		return retnValue;
	}

	/***************************************************************************
	 * 플래그 설정.
	 **************************************************************************/
	public void setFlag() {
		// 요양급여
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR,
				field.FOM_NO1))
			yPayOrMaidFlag = 1;
		// 의료급여
		else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR,
				field.FOM_NO1))
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		// Uses the same classification as getIpatOrOpat but yields 0 for unknown forms. All three
		// flags are recomputed for every A record.
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR,
				field.FOM_NO1))
			iPatOrOpatFlag = 1; // 입원
		else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR,
				field.FOM_NO1))
			iPatOrOpatFlag = 2; // 외래
		else
			iPatOrOpatFlag = 0;

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR,
				field.FOM_NO1))
			mdOrDtFlag = 1; // 의과
		else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR,
				field.FOM_NO1))
			mdOrDtFlag = 2; // 치과
		else
			mdOrDtFlag = 0;

		// These derived codes are used throughout the checks. They depend on the header parsed in
		// examDmd and on this A record's form number and aid class, so setFlag must run after
		// both.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd,
				field.OFNJ_ETC_TP1, nFormCd);
	}

	/**
	 * Returns ctl.examBreak. exam() polls it once per line and again before the closing checks.
	 */
	public boolean getExamBreak() {
		return ctl.examBreak;
	}

}
