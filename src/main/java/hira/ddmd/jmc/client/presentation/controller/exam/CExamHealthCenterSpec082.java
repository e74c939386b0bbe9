/*
 * Checks a batch of fixed-width claim files: a claim file in slot 0 and five spec files in slots 1
 * to 5, read line by line in lockstep, with a log file kept in slot 6. exam() drives the run. dmd
 * checks each claim line, then examSpec1 walks the general rows that carry that claim number. For
 * each general row, examSpec2 to examSpec5 consume the matching disease, treatment, prescription
 * and special rows. Parsed rows share the field object, and each error fills one of seven
 * DocErrBean slots before going to CEcom.insertDocErr. A nonzero check result sets fatalErr
 * through checkingErr and ends the loop, and so does the static examBreak flag.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec082Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamHealthCenterSpec082 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec082.class);

	//파일 list를 갯수를저장한다.
	private final int FILE_CNT = 7;
	/**
	 * Parses and checks the current claim line. Its dField.DMD_NO is the claim number every
	 * general row must repeat (key 507), and its totals are compared with the accumulated spec
	 * totals in checkPayExam.
	 */
	private CExamDemand082 dmd;
	/**
	 * Holds the latest row parsed from each spec file; suffixes 1 to 5 match slots 1 to 5.
	 * examSpec2 to examSpec5 compare their own DMD_NO/SPEC_NO with DMD_NO1/SPEC_NO1 to decide
	 * whether a row still belongs to the current general row.
	 */
	private HealthCenterSpec082Field field;

	public CExamHealthCenterSpec082() {

		// Builds every array and helper at construction, so readFiles and exam find all slots
		// filled.
		init();
	}

	// SAM파일 점검을 위한 변수들을 초기화 한다.
	public void init() {

		dmd = new CExamDemand082();
		field = new HealthCenterSpec082Field();

		// Receives the number of each claim that passes dmd.exam in the main loop; it is handed to
		// the controller only at the end of a run that was not stopped.
		dmdNoList = new ArrayList<>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		// The code list is configured here before any check reads it; checkCode01_14Error,
		// checkCode30_02Error and checkClauseCdMokCdLinkError receive it later.
		codeList.setCodeMap(382);
		codeList.setMappingCodeMap(305);

		// One error bean per file slot, indexed like fInfos, so errBean[n] reports problems found
		// in the rows of file n.
		errBean = new DocErrBean[FILE_CNT];

		// Both arrays must be filled before readFiles or setDocErrBean touch an element, since
		// those methods dereference each slot directly.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// Starts at 1 so that the first disease row of the first spec holds position 1, the only
		// position that key 523 checks for a main disease.
		sSickDivTpCnt = 1;
	}

	// 점검할 SAM파일들을 설정하고 파일별 Reader를 생성한다.
	public void readFiles() {

		// Slots 0 to 5 get fixed names under the SAM directory. The order matters because
		// getLine(n), errBean[n] and the rowData/examSpec methods all use the same index for the
		// same file.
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

		// 진행률 계산과 압축을 위해 파일의 총사이즈를 넘겨준다.
		File[] compressFiles = new File[FILE_CNT - 1];
		// Only slots 0 to 5 add to totSize and the compress list. The log file in slot 6 is
		// excluded, so the progress percentage is measured against the six SAM files alone.
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		// osType is read once, from the disease file, and is then added to workSize for every
		// additional line read from any file, so progress also counts that per-line amount.
		osType=samDao.getOSType("H020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// The log file's name comes from the controller instead of a fixed name like the other
		// six.
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, fInfos[6].fileName);

		// fInfos.length equals FILE_CNT, so all seven files, including the log file, go into the
		// list handed to the UI and to the readers.
		File[] files = new File[this.fInfos.length];

		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		// UI에 넘겨줄 파일 list를 생성
		ctl.examFileList = files;

		// The readers are created from examFileList, and getLine(n) is later called with the same
		// indexes as that array.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Copies identity data into the error beans from the latest parsed rows. Key 0 tags the claim
	 * bean with the claim number and its row counter. Key 1 copies the current general row's claim
	 * number, spec number and patient fields into beans 1 to 5, so an error in any sub-file names
	 * the spec it belongs to. Keys 2 to 5 only set that file's name and row counter, and any other
	 * key does nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			// The same fixed message is put in the measure-item field of every bean, and no other
			// method of this class overwrites it.
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");			
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			// Beans 2 to 5 get the general row's identity rather than values from their own rows,
			// because examSpec2 to examSpec5 accept a row only when its claim and spec numbers
			// equal the general row's. Their file name and row counter are set by keys 2 to 5.
			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[5].setDmdNo(field.DMD_NO1);
			errBean[5].setNmSno(field.SPEC_NO1);
			errBean[5].setPatNm(field.PAT_NM1);
			errBean[5].setPatJno(field.PAT_JNO1);
			errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			break;
		case 2:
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
		}

	}

	//명세서파일(일반내역)을 처리한다.
	public int setRowData1(byte[] data) {

		// Cuts the general row into fixed-width fields by byte offset and length: bytes 0–9 hold
		// the claim number, 10–13 the form number, 22–26 the spec number and 87–99 the patient
		// identifier, and the last field takes 222–231. All fields are cut before the length check
		// at the end, and the caller treats any nonzero result as fatal for the run.
		field.DMD_NO1            = CEcom.arrCp(data, 0, 10);
		field.FOM_NO1            = CEcom.arrCp(data, 10, 4);
		field.YOYANG_KIHO1       = CEcom.arrCp(data, 14, 8);
		field.SPEC_NO1           = CEcom.arrCp(data, 22, 5);
		field.ISUD_NM1           = CEcom.arrCp(data, 27, 20);
		field.DC_NO1             = CEcom.arrCp(data, 47, 20);
		field.PAT_NM1            = CEcom.arrCp(data, 67, 20);
		field.PAT_JNO1           = CEcom.arrCp(data, 87, 13);
		field.DIAG_SBJT1         = CEcom.arrCp(data, 100, 1);
		field.OFC_KIHO1          = CEcom.arrCp(data, 101, 11);
		field.MAID_CL1           = CEcom.arrCp(data, 112, 1);
		field.OFNJ_ETC_TP1       = CEcom.arrCp(data, 113, 1);
		field.DMD_TP_CD1         = CEcom.arrCp(data, 114, 1);
		field.DMD_TP_RCV_NO1     = CEcom.arrCp(data, 115, 7);
		field.DMD_TP_SPEC_NO1    = CEcom.arrCp(data, 122, 5);
		field.DMD_TP_RS_CD1      = CEcom.arrCp(data, 127, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 129, 8);
		field.THIS_MM_RECU_FR_DT1    = CEcom.arrCp(data, 137, 8);
		field.YPAY_DD_CNT1           = CEcom.arrCp(data, 145, 3);
		field.IPAT_DD_CNT1           = CEcom.arrCp(data, 148, 3);
		field.DIAG_CNT1              = CEcom.arrCp(data, 151, 2);
		field.MDC_DD_CNT1            = CEcom.arrCp(data, 153, 3);
		field.PHYS_TRET_DT_CNT1      = CEcom.arrCp(data, 156, 3);
		field.NGT_HOL_TP1            = CEcom.arrCp(data, 159, 1);
		
		field.MN_EMB_TP1             = CEcom.arrCp(data, 160, 1);
		field.MAT_DRUG_AMT1          = CEcom.arrCp(data, 161, 10);
		field.MAT_DRUG_ITM_TP1       = CEcom.arrCp(data, 171, 1);
		field.RPE_TAMT1              = CEcom.arrCp(data, 172, 10);
		field.SPART_BR_AMT1          = CEcom.arrCp(data, 182, 10);
		field.DMD_AMT1               = CEcom.arrCp(data, 192, 10);
		field.SPT_AMT1               = CEcom.arrCp(data, 202, 10);
		field.DAMT_TAMT1             = CEcom.arrCp(data, 212, 10);
		field.PVA_DMD_AMT1           = CEcom.arrCp(data, 222, 10);

		// Runs right after parsing, so beans 1 to 5 carry this row's claim, spec and patient
		// values before any check reports an error.
		setDocErrBean(1);

		//점검용 변수 설정
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is also raised for each claim line in exam(), so the status count covers
		// claim and general rows together.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// Checks the row length against the limits in minSize[0]/maxSize[0]. Those arrays are
		// indexed one below the file slot: slot 1 uses index 0, slot 5 uses index 4.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		return errChk;
	}

	//명세서파일(상병내역)을 처리한다.
	public int setRowData2(byte[] data) {

		// Disease rows carry the claim number in bytes 0–9, the spec number in 10–14, the disease
		// type in byte 15 and its code in 16–21.
		field.DMD_NO2        = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2       = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2   = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);

		// The four tooth-position fields in bytes 22–53 are cut only when the row has exactly the
		// maximum length. Otherwise the fields keep the values stored from an earlier row.
		if ((data.length == field.maxSize[1])) {
			field.DT_FOR_TP_RUP2   = CEcom.arrCp(data, 22, 8);
			field.DT_FOR_TP_LUP2   = CEcom.arrCp(data, 30, 8);
			field.DT_FOR_TP_RLW2   = CEcom.arrCp(data, 38, 8);
			field.DT_FOR_TP_LLW2   = CEcom.arrCp(data, 46, 8);
		}

		setDocErrBean(2);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	//명세서파일(진료내역)을 처리한다.
	public int setRowData3(byte[] data) {

		// Treatment rows: the 15-byte claim+spec key is followed by HANG_NO3 (15–16), MOK_NO3
		// (17–18), the line-number field (19–22), code type, code, unit price, daily and total
		// quantities, and the amount in 53–62.
		field.DMD_NO3     = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3    = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3    = CEcom.arrCp(data, 15, 2);
		field.MOK_NO3     = CEcom.arrCp(data, 17, 2);
		field.LINE_NO3    = CEcom.arrCp(data, 19, 4);
		field.CD_TP3      = CEcom.arrCp(data, 23, 1);
		field.CODE3       = CEcom.arrCp(data, 24, 9);
		field.UN_PRC3     = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_MDC_CNT3  = CEcom.arrCp(data, 43, 7);
		field.TOT_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 50, 3);
		field.AMT3        = CEcom.arrCp(data, 53, 10);

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);

		return errChk;
	}

	//명세서파일(처방내역)을 처리한다.
	public int setRowData4(byte[] data) {

		// Prescription rows carry the 13-byte prescription grant number in bytes 15–27. examSpec4
		// reads the same slice from the next row to decide whether chkRowNoCnt4 advances.
		field.DMD_NO4          = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4         = CEcom.arrCp(data, 10, 5);
		field.PRSCP_GRANT_NO4  = CEcom.arrCp(data, 15, 13);
		field.PRSC_DT_CNT4     = CEcom.arrCp(data, 28, 3);
		field.REP_CPMD_CNT4    = CEcom.arrCp(data, 31, 4);
		field.LINE_NO4         = CEcom.arrCp(data, 35, 4);
		field.CD_TP4           = CEcom.arrCp(data, 39, 1);
		field.CODE4            = CEcom.arrCp(data, 40, 9);
		field.ONE_MDQTY4       = CEcom.arrCp(data, 49, 9);
		field.DD_MDC_CNT4      = CEcom.arrCp(data, 58, 2);
		field.TOT_MDC_DT_CNT4  = CEcom.arrCp(data, 60, 3);
		field.PAY_TP4          = CEcom.arrCp(data, 63, 1);

		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);

		return errChk;
	}

	//명세서파일(특정내역)을 처리한다.
	public int setRowData5(byte[] data) {

		// In special rows the occurrence type is byte 15 and the line-number field is bytes 29–32.
		// examSpec5 reads these same two slices ahead from the next row.
		field.DMD_NO5            = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5           = CEcom.arrCp(data, 10, 5);
		field.OCUR_UN_TP5        = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO5    = CEcom.arrCp(data, 16,13);
		field.LINE_NO5           = CEcom.arrCp(data, 29, 4);
		field.SPC_DESC_TP5       = CEcom.arrCp(data, 33, 5);
		// The free-text description runs from lastPos[4] to the end of the row. A row no longer
		// than lastPos[4] gets an empty description, so the copy length is never zero or negative.
		if (data.length > field.lastPos[4]) {
			field.SPC_DESC5      = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			field.SPC_DESC5      = "";
		}

		setDocErrBean(5);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

		return errChk;
	}

	// SAM파일을 점검한다.
	public void exam() {
		
		//파일을 읽어온다.
		readFiles();
		
		// All six beans get a file name and row counter before the mandatory-file checks and
		// before the first read.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// Only the claim, general and disease files are mandatory. An empty file sets fatalErr,
		// and so does a missing one, since File.length returns 0 for it. With fatalErr set the
		// whole read loop below is skipped.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			if (!fatalErr) {

				//파일별 첫 줄을 읽어온다.
				fInfos[0].strLine = samDao.getLine(0);				
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				//청구서 줄을 하나씩 읽어 점검한다.
				while ((fInfos[0].strLine != null) && (!getExamBreak())) {

					
					// 8859_1 is Java's alias for ISO-8859-1, which maps chars 0–255 to one byte
					// each, so the byte offsets used with arrCp match the characters of the line.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					
					ctl.statusBean.setLineCnt(++docLineCnt);
					
					setProgress(fInfos[0].byteLine.length);
					
					// dmd parses the claim line with the H020 value and reports into errBean[0]. A
					// nonzero result, or an examBreak, ends the loop through checkingErr.
					errChk = dmd.init(fInfos[0].byteLine, "H020", errBean[0]);

					if (checkingErr(errChk)) break;
					
					errChk = dmd.exam();
					if (checkingErr(errChk)) break;

					// Refreshed after dmd.exam, so bean 0 carries this claim's number for the
					// errors raised while its specs are checked.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);

					// Consumes every general row with this claim number and, through examSpec2 to
					// examSpec5, the matching rows of files 2 to 5. Each file's strLine is left at
					// the first row of a later claim.
					errChk = examSpec1();
					if (checkingErr(errChk)) break;
					
					// Its result is ignored; checkPayExam always returns 0, so pay comparisons
					// never stop the loop.
					checkPayExam();
					// Reset for the next claim. examSpec1 raises it once for each further general
					// row of the same claim, so a claim with three general rows ends at 3 when key
					// 511 compares it.
					specTotCnt = 1;

					fInfos[0].strLine = samDao.getLine(0);
					//다음 청구서 줄이 읽히면
					if (fInfos[0].strLine != null) {
						// totDmdCnt, the claim row counter and workSize advance once for each
						// further claim line that exists, not for the first line.
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						//다음 청구번호와 비교한다.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);

						if (checkingErr(errChk)) break;
					}
				}
			}

			// Counts and the claim-number list are published only when examBreak did not stop the
			// run.
			if (!getExamBreak()) {
				
				// After a fatal error the progress is set to 100 so the form shows completion. The
				// condition below skips restData in that case anyway.
				if (fatalErr) {
					
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// A run that ended without a fatal error but short of 100 may still hold unread
				// spec lines, and restData reports each one.
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					
					restData();
				}

				ctl.docCnt.put("H010", totDmdCnt);				
				ctl.docCnt.put("H020", totSpecCnt);
				
				ctl.dmdNoList = dmdNoList;
			} else {
				
				try {

					// A stopped run deletes the errors already recorded for the current document
					// id, and a failure of that deletion is only logged.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);

				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",ioe);
		} finally {
			// The readers are released on every exit path, including the encoding and IO failures
			// caught above.
			samDao.dispose();
		}

		// The result screen is requested only when the run was not stopped, after the readers are
		// released.
		if (!getExamBreak()) {
			this.ctl.examResult();
		}
	}
	//필수 파일이 비어 있으면 오류를 등록한다.
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {

		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);

			CEcom.insertDocErr(errBean, sendYn);

			// fatalErr stays set for the rest of the run; exam() tests it before reading any line.
			fatalErr = true;
		}
	}


// 일반내역 항목 점검
	public int examSpec1() throws UnsupportedEncodingException {

		// Each pass handles one general row. The loop exits when the general file ends or when the
		// look-ahead row carries another claim number.
		while (true) {
			//명세서 일반내역 라인이 없으면
			if (fInfos[1].strLine != null) {
			} else {
				//명세서 청구번호가 없습니다.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "",
						"청구번호 연결오류", errBean[1]);
				// With no general row left, key 507 compares the claim number with an empty string
				// and records a link error. Its result is not tested, so the count checks after
				// the loop still run.
				break;
			}
			// The line is converted again here because strLine may already have moved onto it at
			// the end of the previous pass.
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");					
			errChk = setRowData1(fInfos[1].byteLine);

			if (checkingErr(errChk)) return -1;

			// setFlag must run before examCross1, examInner1 and examDetail, which read the
			// form-derived flags and codes it sets.
			setFlag();
			
			errChk = examCross1();

			if (checkingErr(errChk)) return -1;
			
			errChk = examInner1();

			if (checkingErr(errChk)) return -1;

			examDetail();

			// The amounts are summed over the general rows and later compared with the claim's
			// totals in checkPayExam. CEcom.parseLong converts the fixed-width text.
			totSptAmt		+= CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt      += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt   += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt       += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt     += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt    += CEcom.parseLong(field.PVA_DMD_AMT1);
			
			//상병내역 항목 점검
			errChk = examSpec2();
			// The order matters: each of files 2 to 5 is read only up to the end of the current
			// spec, so each must be consumed before the next general row is taken.
			if (checkingErr(errChk)) return -1;

			//진료내역 항목 점검
			errChk = examSpec3();
			if (checkingErr(errChk)) return -1;

			//처방내역 항목 점검
			errChk = examSpec4();
			if (checkingErr(errChk)) return -1;

			//특정내역 항목 점검
			errChk = examSpec5();
			if (checkingErr(errChk)) return -1;

			setMinOrMaxYoyangDt(382, field.THIS_MM_RECU_FR_DT1, field.IPAT_DD_CNT1, "");

			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);

			// The end of the general file ends this claim's rows before any counter below is
			// raised.
			if (fInfos[1].strLine == null) break;

			// totSpecCnt counts general rows over the whole run for docCnt. chkSpecNoCnt is the
			// spec number expected for the next row, which key 508 checks in examInner1 and
			// examInner2.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;		
			
			workSize += osType;
			
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// A row of at least 10 bytes with a different claim number starts the next claim. The
			// expected spec number and the inpatient/outpatient tracker are reset, and the row
			// stays in strLine for the next pass of exam's loop. Shorter rows fall through and
			// count toward this claim.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt  = 1;

				iPatOrOpat = 0;
				break;
			}
			specTotCnt++;
		}

		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
				dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

		//청구서,명세서 건수 불일치
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt + "",
				"청구서,명세서 건수 불일치", errBean[0]);
		// Key 511 compares the claim's declared count CNT with specTotCnt. For example, CNT "3"
		// with four general rows gives 4 against 3, which records an error on a fresh bean
		// carrying only the claim number and returns -1, ending the claim loop.
		if (checkingErr(errChk)) return -1;

		//명세서 일련번호와 청구서건수 불일치
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		// Also checks the last spec number reached against the declared count, and a nonzero
		// result likewise ends the run.
		if (checkingErr(errChk)) return -1;

		return 0;
	}
//상병내역 항목 점검
	public int examSpec2() throws UnsupportedEncodingException {

		// Unlike files 3 to 5, the disease file must supply at least one row for every spec. The
		// end of the file, or a first row belonging to another spec, records error 554 and returns
		// -1, which stops the whole run through checkingErr.
		while (true) {
			//명세서 상병라인이 없으면
			if (fInfos[2].strLine != null) {

			} else {
				errBean[2].setErrCmmt("상병내역 부재오류");

				errBean[2].setErrTxt(CExamMsgList.getErrText(554));

				int iSend = -1;
				CEcom.insertDocErr(errBean[2], iSend);

				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
						
			errChk = setRowData2(fInfos[2].byteLine);
			
			if (checkingErr(errChk)) return -1;

			if (!(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2))) {
				errBean[2].setErrCmmt("상병내역 부재오류");

				errBean[2].setErrTxt(CExamMsgList.getErrText(554));

				int iSend = -1;
				CEcom.insertDocErr(errBean[2], iSend);

				return -1;
			}
			//상병내역 상병분류코드구분 점검
			errChk = examInner2();

			// examInner2 returns -1 only for a spec-number order error, and that ends the run.
			if (checkingErr(errChk)) return -1;

			//상병내역 내역 점검
			examDetail2();

			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);
			
			// The end of the disease file ends this spec's disease rows, and the counters below
			// stay unchanged.
			if(fInfos[2].strLine == null)
			break;
			
			if (fInfos[2].strLine == null) continue;
			
			fInfos[2].rowCnt++;

			// sSickDivTpCnt is the 1-based position of the next disease row within the current
			// spec. Key 523 examines only the row at position 1.
			sSickDivTpCnt++;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			
			workSize += osType;

			// A row of another spec resets the position to 1 and is left in strLine for the next
			// general row.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
				sSickDivTpCnt = 1;
				break;
			}

			if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)) &&
			fInfos[2].byteLine.length>=15) {
				sSickDivTpCnt = 1;
			}
		}
		return 0;
	}
//진료내역 항목 점검
	public int examSpec3() throws UnsupportedEncodingException {

		// Treatment rows are optional. The loop ends at the end of the file, or when the current
		// row belongs to another spec, and in that case leaves the row unconsumed.
		while (true) {			
			
			//명세서 진료내역 라인이 없으면			
			if (fInfos[3].strLine == null) break;
			
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			
			//진료내역을 처리한다.
			errChk = setRowData3(fInfos[3].byteLine);

			if (checkingErr(errChk)) return -1;
			
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3))
				break;

			//진료내역 내부관련 내용을 점검한다.
			errChk = examInner3();

			if (checkingErr(errChk)) return -1;

			//진료내역 내역 점검
			examDetail3();

			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);

			// continue returns to the top of the loop, where the null check ends it.
			if (fInfos[3].strLine == null) continue;
			
			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			
			workSize += osType;
			
			// chkRowNoCnt3 is the expected line-number field of the next row: it restarts at 1 for
			// a new spec and otherwise rises by one per row. With rows numbered 1, 2, 4, the third
			// row is compared with 3, fails key 524 and stops the run.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			}
			chkRowNoCnt3++;
		}

		//CT, MRI, PET 금액 합계로 청구내역 점검

		CEcom.checkCode60_04Error(
		freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), this.totSpcCtAmt, this.totSpcMriAmt,
		this.totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), "", errBean[3]);

		return 0;
	}
//처방내역 항목 점검
	public int examSpec4() throws UnsupportedEncodingException {

		// Follows the same look-ahead pattern as examSpec3, for prescription rows.
		while (true) {

			//명세서 처방라인이 없으면
			if (fInfos[4].strLine == null) break;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");			
			
			//처방내역을 처리하고 점검한다.			
			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk)) return -1;
			
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4))
				break;

			//처방내역 교차관련 내용을 점검한다.
			errChk = examCross4();

			if (checkingErr(errChk)) return -1;

			//처방내역 내부관련 내용을 점검한다.
			errChk = examInner4();

			if (checkingErr(errChk)) return -1;

			//처방내역 내역 점검
			examDetail4();

			setProgress(fInfos[4].byteLine.length);

			// Called once for each accepted prescription row, after its detail checks, with the
			// current general row's context and this object.
			CEcom.setMprscCnt(nFormCd , dmd.insurerCd, field.THIS_MM_RECU_FR_DT1, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4,this);

			fInfos[4].strLine = samDao.getLine(4);

			if (fInfos[4].strLine == null) continue;
			
			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			
			workSize += osType;
			
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				chkRowNoCnt4 = 1;
				break;
			}

			// chkRowNoCnt4 rises only when the next row repeats the current prescription grant
			// number in bytes 15–27. A new grant number leaves the counter unchanged.
			if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13)))
			chkRowNoCnt4++;
		}
		
		return 0;
	}
	//특정내역 항목 점검
	public int examSpec5() throws UnsupportedEncodingException {

		while (true) {

			//명세서 특정내역 라인이 없으면
			if (fInfos[5].strLine == null) break;
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			//특정내역을 처리하고 점검한다.
			errChk = setRowData5(fInfos[5].byteLine);

			if (checkingErr(errChk)) return -1;
			
			
			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) break;

			//특정내역 교차관련 내용을 점검한다.
			errChk = examCross5();

			if (checkingErr(errChk)) return -1;

			//특정내역 내역 점검				
			examDetail5();

			setProgress(fInfos[5].byteLine.length);

			fInfos[5].strLine = samDao.getLine(5);

			if (fInfos[5].strLine == null) continue;
			fInfos[5].rowCnt++;
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			
			workSize += osType;

			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
				chkRowNoCnt5 = 1;
				break;
			}

			//발생단위구분이 2, 3인 경우 줄번호가 바뀌면 증가한다.
			if ("2".equals(CEcom.arrCp(fInfos[5].byteLine, 15, 1)) || "3".equals(CEcom.arrCp(fInfos[5].byteLine, 15,1))) {
				// For occurrence types 2 and 3 the counter rises only when the line-number field
				// changes, so several rows on one line count once. Other types never raise it
				// within a spec.
				if (!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4)))
				chkRowNoCnt5++;
			}
		}
		//명세서 단위 교차 점검
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		// These spec-level checks run once, after the special rows, and use state built up across
		// the spec's files, such as minRecuFrDt from examCross1 and nCnrBrnRateIntrtCdCnt from
		// examDetail2.
		CEcom.checkCode10_06$08Error(
		freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		CEcom.checkCode10_09Error(
		dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.YPAY_DD_CNT1, this, errBean[1]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, this.nCnrBrnRateIntrtCdCnt,
		rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);

		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1,
		field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), nFormCd,
		mainSickKiho,	specDesc, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd,
		field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
		errBean[1]);

		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, "",
		CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd,	field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
		field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
		specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1,errBean[1]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1,
		nFormCd, liMt014, errBean[1]);

		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_RECU_FR_DT1,
		injOutPryFactor, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		// This check reports into the claim bean errBean[0], while the others here use the general
		// row's bean.
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1,
		dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
		field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
		CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1),
		dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor,
		CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, 
		CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this , errBean[1]);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
		CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
		CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), 
		field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
		
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), 
		CEcom.parseLong(field.SPART_BR_AMT1), dtgtType,	field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
		field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), injOutPryFactor, 
		field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
		CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1),
		dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
		CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
		CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),	errBean[1]);
	
		// Called last, after every spec-level check above has read this object's state.
		CEcom.initComField(this);
		
		return 0;
	}
//일반내역 내역 점검
	public void examDetail() {
		
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		
		// checkItemFromList forwards to CEcom.checkItemFromList with the given map index and list
		// name. Map index 1 is used for every general-row field checked this way.
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		
		checkItem(47, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
		field.MAID_CL1, errBean[1]);
		
		checkItemFromList(field.DIAG_SBJT1, 1, "dgSbjt", "진료과목", errBean[1]);
		
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// The medical-aid category is required only when setFlag classified the form as medical
		// aid (flag 2).
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}

		//공상등구분
		if ((yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1)))
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);

		//청구구분
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			
			// Claim types 1, 2 and 3 must also carry a numeric receipt number (key 23) and a valid
			// spec number. Type 1 additionally gets its reason code checked.
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")) {
					
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
					
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1"))
				//재요양발생사유코드
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
		}

		//당월요양개시일, 당월요양급여일수, 입원일수, 진찰횟수, 투약일수,  물리치료일수, 야간공휴구분, 다태아구분
		checkItem(36, field.THIS_MM_RECU_FR_DT1, "당월요양개시일(내원일자)", errBean[1]);
		checkItem(31, field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입원일수", errBean[1]);
		checkItem(48, field.DIAG_CNT1, "진찰횟수", errBean[1]);
		checkItem(49, field.MDC_DD_CNT1, "투약일수", errBean[1]);
		checkItem(50, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
		
		if (!CEcom.isBlank(field.NGT_HOL_TP1))
			checkItemFromList(field.NGT_HOL_TP1, 1, "sNgtHolTp", "야간,공휴구분", errBean[1]);
		
		if (!CEcom.isBlank(field.MN_EMB_TP1))
			checkItemFromList(field.MN_EMB_TP1, 1, "sMEmbTp", "다태아구분", errBean[1]);

		//재료및약제, 품목구분
		if (!CEcom.isBlank(field.MAT_DRUG_ITM_TP1)) {
			
			checkItemFromList(field.MAT_DRUG_ITM_TP1, 1, "sMatDrugItmTp", "재료및약제(품목구분)", errBean[1]);
						
			//물리치료일수
			if (CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR,field.MAT_DRUG_ITM_TP1)) {
				checkItem(51, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
			}
		}

		//요양급여비용총액, 본인일부부담금, 청구액
		checkItem(7,  field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8,  field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, errBean[1]);
	}
//상병내역 내역 점검
	public void examDetail2() {

		CEcom.checkBlankDate(field.DMD_NO2,    "청구번호", 0, 6, errBean[2]);

		CEcom.checkSpecNo(field.SPEC_NO2,       "명세서일련번호", errBean[2]);

		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);

		// A row of type 1 is stored as mainSickKiho, which checkCode15_07Error reads in examSpec5
		// once the spec's rows are done.
		if (field.SICK_DIV_TP2.equals("1")) { //주상병 질병분류기호 오류
			mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
			                       mainSickKiho, errBean[2]);
		}

		//치과상병진료구분
		if (field.DIAG_SBJT1.equals("2")) {
			// The tooth positions are checked only when the general row's subject is "2". Keys
			// 53–56 accept blanks and reject a failed dental-type check.
			checkItem(53, field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[2]);
			checkItem(54, field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[2]);
			checkItem(55, field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[2]);
			checkItem(56, field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[2]);
		}

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT1, field.SICK_DIV_KIHO2,
		field.THIS_MM_RECU_FR_DT1, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		
		CEcom.checkCode06_03Error(dmd.nYoyangKihoType, nFormCd, field.DIAG_SBJT1, errBean[2]);
		
		//주상병과 관련되는 증상
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1, field.THIS_MM_RECU_FR_DT1,this);
		
		// Each disease row that isCickSym10_10 accepts adds one to the count passed to
		// checkCode10_10Error in examSpec5.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt+=1;			
		}
	}
//진료내역 내역 점검
	public void examDetail3() {
		
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);

		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);  //항

		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);      //목
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);     //줄
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]); //코드구분
		checkItem(38, field.CODE3, "코드", errBean[3]);

		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		
		// HANG_NO3 "S " includes a trailing space because the 2-byte slice keeps it. Amounts with
		// MOK_NO3 01, 02 and 03 go to the three totals passed to checkCode60_04Error after the
		// treatment rows.
		if(field.HANG_NO3.equals("S ")){
			if("01".equals(field.MOK_NO3))
				totSpcCtAmt = totSpcCtAmt + CEcom.parseLong(field.AMT3);
			else if("02".equals(field.MOK_NO3))
				totSpcMriAmt = totSpcMriAmt + CEcom.parseLong(field.AMT3);
			else if("03".equals(field.MOK_NO3))
				totSpcPetAmt = totSpcPetAmt + CEcom.parseLong(field.AMT3);
		}
			

		checkItem(57, field.DD_MDQTY_MDC_CNT3, "일투(1일투여량,투여횟수), 인정횟수", errBean[3]);
		checkItem(58, field.TOT_MDQTY_MDC_CNT3, "총투(총투여량,투여횟수),인정횟수", errBean[3]);

		checkItem(42, field.AMT3, "금액", errBean[3]);
	}
//처방내역 내역 점검
	public void examDetail4() {

		CEcom.checkBlankDate(field.DMD_NO4,  "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4,     "명세서일련번호", errBean[4]);
		// Key 64 requires the grant number's first 8 characters to form a date and the rest a
		// number.
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);

		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
		checkItem(38, field.CODE4, "코드", errBean[4]);

		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
	}
//특정내역관련 내역 점검
	public void examDetail5() {

		CEcom.checkBlankDate(field.DMD_NO5,             "청구번호", 0, 6, errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5,                "명세서일련번호", errBean[5]);
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);

		// A prescription grant number is required only for occurrence types 3 and 4.
		if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		}

		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);

		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

		// The list and code setters receive this object, and they run before the next row replaces
		// the field values.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5,this);
		
		CEcom.checkSpecDesc(field.SPC_DESC5,        "특정내역",field.SPC_DESC_TP5,errBean[5]);


		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		// Receives the general row's amounts together with this special row's type and
		// description, for each special row.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom
				.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);

	}
//일반내역 내부관련 내요을 점검한다.
	public int examInner1() {

		//명세서일련번호 순서 오류
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "",

		"명세서일련번호 순서 오류", errBean[1]);

		// An order error here returns -1 and stops the run before the inpatient/outpatient
		// comparison.
		if (checkingErr(errChk)) return -1;

		// iPatOrOpat is 0 at the first spec of each claim, because examSpec1 resets it when the
		// claim changes. The first spec records its kind, and later specs must match it. For
		// example, forms H050 then H051 give 1 then 2, which records an unseparated-claim error
		// without stopping.
		if (iPatOrOpat == 0)
		iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		else {
			int ipatOpatFlag = getIpatOrOpat(field.FOM_NO1);

			if (ipatOpatFlag != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");

				errBean[1].setErrTxt(field.FOM_NO1);

				int iSend = -1;
				CEcom.insertDocErr(errBean[1], iSend);
			}
		}

		CEcom.checkCode50_51$52Error(iPatOrOpatFlag, field.THIS_MM_RECU_FR_DT1, CEcom.parseInt(field.MDC_DD_CNT1),
		CEcom.parseInt(field.IPAT_DD_CNT1), CEcom.parseInt(field.YPAY_DD_CNT1), errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), 0L, CEcom.parseLong(field.SPT_AMT1),
		errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L,errBean[1]);

		CEcom.checkCode78_07Error(
		dmd.insurerCd, field.MAID_CL1, nForm,dmd.nYoyangKihoType,
        CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode78_08Error(
		dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_09Error(
		dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
        CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		//보건기관 의료급여 외래 진료분 본인일부 부담금 청구
		if(yPayOrMaidFlag == 2 && iPatOrOpatFlag == 2 && CEcom.parseInt(field.SPART_BR_AMT1) > 0){
			
			// Flags 2 and 2 mean a medical-aid outpatient form. Any positive copayment there is
			// recorded with message 785, and the check continues.
			errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
			errBean[1].setErrTxt(CExamMsgList.getErrText(785, field.SPART_BR_AMT1+""));
			CEcom.insertDocErr(errBean[1], -1);
		}

		return 0;
	}
//상병내역 내부관련 내역 점검
	public int examInner2() {
		//상병내역 상병분류코드구분 점검
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, sSickDivTpCnt + "",
		"상병내역(주상병) 부재오류", errBean[1]);

		//명세서일련번호 순서 오류
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, chkSpecNoCnt + "",
		"명세서일련번호 순서 오류", errBean[2]);

		// Case 523 never sets a nonzero result and reports into the general row's bean, so only
		// the spec-number order check 508 can stop the run here.
		if (checkingErr(errChk)) return -1;

		return 0;
	}
//진료내역 내부 관련내역 내역 점검
	public int examInner3() {
		
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);

		// Compares the row's line-number field with the expected count chkRowNoCnt3, and a
		// mismatch stops the run.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3 + "",
		"줄번호 순서 오류", errBean[3]);

		if (checkingErr(errChk)) return -1;

		return 0;
	}
//처방내역 내부 관련내역 내역 점검
	public int examInner4() {

		// Always returns 0, so the check at its call site never stops the loop.
		return 0;
	}
//특정내역 내부 관련내역 내역 점검
	public int examInner5() {

		return 0;
	}
//일반내역 교차관련 내용
	public int examCross1() {

		//청구번호 연결오류
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
		"청구번호 연결오류", errBean[1]);

		if (checkingErr(errChk)) return -1;

		// minRecuFrDt is updated from this row's start date through CEcom.getMinYoyangFrDate and
		// is read later by the spec-level checks in examSpec5.
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);
		
		// Case 529 never returns nonzero, so a pay-type mismatch between claim and spec is
		// recorded without stopping the run.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag+"", yPayOrMaidFlag+"",
		"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		
		// The claim's DIAG_TP must equal "7" for this spec format, and a mismatch returns -1 and
		// ends the run.
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP,
		"7",
		"청구서 진료구분 명세서 서식불일치", errBean[1]);

		if (checkingErr(errChk)) return -1;

		//명세서 서식오류
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[1]);

		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_RECU_FR_DT1,
		errBean[1]);

		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd,
		field.THIS_MM_RECU_FR_DT1, errBean[1]);

		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.THIS_MM_RECU_FR_DT1,
		dmd.insurerCd, errBean[1]);
		
		CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
		field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, field.IPAT_DD_CNT1, field.THIS_MM_RECU_FR_DT1,
		field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode30_02Error(
		field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[1]);

		// This check is skipped when the start date is blank, which checkItem key 36 reports
		// separately in examDetail.
		if(!CEcom.isBlank(field.THIS_MM_RECU_FR_DT1)){
		CEcom.checkCode34_02$04Error(
		dmd.dField.DIAG_FOM,field.MAID_CL1,nFormCd,field.THIS_MM_RECU_FR_DT1,
		dmd.dField.DIAG_YEAR_MONTH,dmd.dField.DMD_UNIT_TP,"",errBean[1]);}


		CEcom.checkCode60_19Error(
		CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
		dmd.insurerCd, field.YOYANG_KIHO1, field.THIS_MM_RECU_FR_DT1, this,errBean[1]);

		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
		CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		return 0;
	}
//처방내역 내역 교차관련 내용점검
	public int examCross4() {
		
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_RECU_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);

		return 0;
	}
//특정내역 교차관련 내용
	public int examCross5() {
		
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, 
		CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);

		return 0;
	}

	public void setProgress(int size) {

		// Progress is cumulative bytes plus the per-line osType additions, measured against
		// totSize.
		workSize += size;

		// The division is done in double and truncated. For example, workSize 250 and totSize 1000
		// give 25. totSize includes the three mandatory files, which must be non-empty for any
		// line to be read.
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));

		ctl.setExamForm();
	}
//오류 발생 또는 점검 중지 여부를 리턴한다.
	public boolean checkingErr(int errIndex) {

		boolean retnValue = false;

		// Any nonzero index is treated as fatal: fatalErr stays set, and exam() then skips
		// restData and forces progress to 100.
		if (errIndex != 0) {

			fatalErr = true;

			retnValue = true;
		}

		// An examBreak alone also returns true, without touching fatalErr.
		return retnValue || getExamBreak();
	}
//파일에 남아 있는 미처리 데이터를 오류로 등록한다.
	public void restData() throws IOException {

		// Covers slots 1 to 5 only. Claim lines are all consumed by the main loop unless an error
		// stopped it, and in that case restData is not called.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	public void insertRestData(int num) throws UnsupportedEncodingException {

		// Each remaining line of file num is recorded with its full text and row counter, then
		// progress advances and the next line is read until the file ends.
		if (fInfos[num].strLine != null) {
			
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				// The row counter and the osType addition advance only when another line exists,
				// as in the main loops.
				if (fInfos[num].strLine != null) {
					errBean[num].setRecLnNo((++fInfos[num].rowCnt) + "");
					workSize += osType;
			  }
			}
		}
	}
//리스트에 존재하지않는 항목인지 점검한다.
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {

		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

//항목별로 값의 부재 및 형식 오류를 점검한다.
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {

		// errMsgCode starts as the caller's label, and some keys replace it depending on the form
		// flags before the suffix is appended.
		String errMsgCode = errMsg;

		// Most keys follow one pattern: a blank value records an absence error, and a non-blank
		// value that fails the number or date test records a format error. The other cases differ
		// in which values they accept.
		switch (itemKey) {
		//요양급여비용총액
		case 7:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//본인일부부담금
		case 8:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//청구액
		case 10:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 22:
			if (yPayOrMaidFlag == 2) {
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		//청구구분 접수번호
		case 23:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 26:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Keys 26 and 28 pass 0 rather than -1 as the second argument to insertDocErr.
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 27:
			if (CEcom.isBlank(itemStr)) {
				// For medical-aid forms (flag 2) the message label is replaced, and the check
				// itself does not change.
				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					errMsgCode = "보장시설기호";
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 29:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 30:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//당월요양급여일수
		case 31:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//입원일수, 외래는 방문횟수
		case 32:
			// For outpatient forms (iPatOrOpatFlag 2) the same field is labelled as a visit count
			// in the message.
			if (iPatOrOpatFlag == 2)
				errMsgCode = "방문횟수";
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//당월요양개시일(내원일자)
		case 36:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//줄번호
		case 37:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//코드
		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//단가
		case 39:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//금액
		case 42:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//특정내역구분
		case 44:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//목번호
		case 46:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//요양기관기호
		case 47:
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관";
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//진찰횟수
		case 48:
			// The examination count is checked only for outpatient forms and only when it is
			// non-blank.
			if (iPatOrOpatFlag == 2 && !CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//투약일수
		case 49:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//물리치료일수
		case 50:
			// A blank physical therapy day count is accepted, and only a non-number is reported.
			if (CEcom.isBlank(itemStr)) {
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//재료및약제 품목구분에 따른 물리치료일수
		case 51:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//치식구분 우상, 좌상, 우하, 좌하
		case 53:
		case 54:
		case 55:
		case 56:
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkDentalTypeErr(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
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
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		//처방전발급번호 (일자 8자리 + 번호)
		case 64:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:
			// Unknown keys are only logged, so a wrong key silently skips the check.
			LOGGER.debug("잘못된 key 값:" + itemKey);
		}
	}
//두 항목을 비교하여 error 발생 유무를 점검한다.
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {

		// Returns -1 only for keys 511, 507, 508, 524, 513 and 525 when their test fails. Keys 523
		// and 529 only record errors and always return 0.
		int errChk = 0;

		switch (itemKey) {
			case 511:          //청구서, 명세서 건수 불일치
				if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
					// Key 511 reports on a new bean that copies only the claim number, so the
					// caller's bean keeps its own error text.
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());
					bean.setErrCmmt(errMsgCode);
					bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
					CEcom.insertDocErr(bean, -1);
					errChk = -1;
				}
			
			break;

			case 507:           //청구번호 연결오류
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));

					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			break;

			case 508:                 //명세서 일련번호 순서 오류
				// When the expected number is "1", the row must carry spec number 1. Otherwise the
				// parsed spec number must equal the expected count. A parsed spec number of 0 or
				// less is skipped in both branches.
				if (itemStr2.equals("1")) {
					if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				} else {
					if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			break;

			case 523:         //상병내역의 상병분류구분 점검
				// Only position 1 is examined. chkSickDivTp returning -1 means no main disease,
				// any other negative value means two or more, and a value of 0 or more records
				// nothing.
				if (CEcom.parseInt(itemStr2) == 1) {
					int codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2));

					if (codeNum < 0) {
						if (codeNum == -1) {
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);

						} else {

							//상병내역(주상병) 2건이상 발생인경우
							errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
						}
					}
				}
			break;

			case 524:                //명세서 줄번호 순서 오류
				if (itemStr2.equals("1")) {
					// Follows the same structure as key 508 but parses with parseInt, and its
					// message text uses the current treatment row's HANG_NO3 and MOK_NO3.
					if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseInt(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3,
						itemStr2+"", itemStr+""));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				} else {
					if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && (CEcom.parseInt(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3,
						itemStr2+"", itemStr+""));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			break;

			case 513:             //청구번호 중복오류
				// Equal claim numbers on two consecutive claim lines count as a duplicate.
				if (itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			break;

			case 525:            //청구서 진료구분 명세서 서식불일치
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			break;
			
			case 529:            //청구서,명세서 요양급여, 의료급여 불일치
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					
					// itemStr comes from an int converted to text, so Integer.parseInt can read
					// it. A value of 1 on the claim side selects the first message.
					if(Integer.parseInt(itemStr) == 1){
						errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
					}else{
						errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
					}
					
					CEcom.insertDocErr(errBean, -1);
				}
			break;
			
			default:
				LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
		}

		return errChk;
	}
	
	//진료비검증
	public int checkPayExam() {

        // Passes the claim's totals paired with the totals accumulated from the general rows, plus
        // the "081" value and the claim bean. Any mismatch handling happens inside
        // CEcom.checkTotalPay.
        CEcom.checkTotalPay("081", this , 
        							dmd.totSptAmt, totSptAmt, 
										dmd.totRpeTAmt , totRpeTAmt , 
										dmd.totSpartBrAmt, totSpartBrAmt, 
										dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, 
										dmd.totDmdAmt , totDmdAmt,
										dmd.totHndpMeAmt, totHndpMeAmt ,
										dmd.totDiagAmt, totDiagTAmt,
										dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

        return 0;
    }


	public int getIpatOrOpat(String itemStr) {

		// H050 and H054 give 1, H051 and H055 give 2, and any other form gives -1.
		int retnValue = -1;

		if (itemStr.equals("H050") || itemStr.equals("H054")) {
			retnValue = 1;
		} else if (itemStr.equals("H051") || itemStr.equals("H055")) {
			retnValue = 2;
		}

		return retnValue;
	}

	public void setFlag() {

		// yPayOrMaidFlag and iPatOrOpatFlag are set from the code arrays, and a form in neither
		// array gives 0. They are separate from iPatOrOpat, which getIpatOrOpat computes from
		// fixed form numbers.
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) { //요양
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) { // 의료
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) { //입원
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) { // 외래
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}

		// The derived codes depend on both the general row and the current claim, so setFlag runs
		// again for every general row.
		nFormCd    = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm      = CEcom.getCnvFormCd(nFormCd);

		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd , field.MAID_CL1);
		dtgtType   = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType    = CEcom.getSexType(field.PAT_JNO1);
	}
	public boolean getExamBreak(){
		// Reads the static flag on CExamController, which the loops and checkingErr test to stop a
		// run.
		return CExamController.examBreak;
	}
}
