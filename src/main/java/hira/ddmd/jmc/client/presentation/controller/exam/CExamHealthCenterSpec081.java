/*
 * Checks one health-center claim submission and records every rule violation through error beans.
 * The submission is a claim file, five statement-part files and a seventh file named by the
 * controller. exam drives the run: readFiles opens the files, then for each claim line the claim
 * is parsed and checked. examSpec1 then walks that claim's general statement lines, and for each
 * statement examSpec2 to examSpec5 consume the matching disease, treatment, prescription and
 * special-note lines. The setRowData methods slice fixed-width byte records into the shared field
 * object that later checks read. The file cursors in fInfos, running totals, counters and fatalErr
 * are shared by all the walks, and checkingErr uses fatalErr to stop them.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec081Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <pre>
 * 보건기관 명세서(081) 점검루틴 클래스
 * </pre>
 */
public class CExamHealthCenterSpec081 extends CExamBase {
	/**
	 * log4j
	 */
	private final static Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec081.class);
	/**
	 * 수신 파일 수
	 */
	private final int FILE_CNT = 7;

	/**
	 * 청구서 단위 객체
	 */
	private CExamDemand081 dmd; 

	/**
	 * 명세서의 레코드별 각 필드 크기 설정 클래스
	 */
	private HealthCenterSpec081Field field;

	
	/**
	 * Runs init so a new checker already has its file slots, error beans and code list prepared
	 * before exam is called.
	 */
	public CExamHealthCenterSpec081() {
		init();
	}
	
	/**
	 * Builds all per-run state. Slot i of fInfos and slot i of errBean always describe the same
	 * file, so an error raised while reading file i is reported with that file's context. The code
	 * list gets its maps set by the numbers given here before any check runs; codeList is later
	 * passed to checkCode01_14Error, checkCode30_02Error and the clause/item link check.
	 */
	public void init() {
		dmd = new CExamDemand081();
		field = new HealthCenterSpec081Field();
		dmdNoList = new ArrayList();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(381);
		codeList.setMappingCodeMap(304);

		errBean = new DocErrBean[FILE_CNT];
		// Each file gets its own bean, so identity set for one file never overwrites the line
		// context of another.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// 서식별 설정된 필드 설정구간
		sSickDivTpCnt = 1;
	}
	/**
	 * Binds slot 0 to the claim file H010 and slots 1 to 5 to the statement parts H020.1 to
	 * H020.5, then slot 6 to the file named by ctl.medlogFileName. Only slots 0 to 5 are summed
	 * into totSize and handed over for compression. All seven go into examFileList and
	 * createBufferedReader, so samDao.getLine(n) later reads the file held in slot n.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName); // 청구서
		fInfos[1].fileName = "H020.1";
		fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName); // 명세서(일반내역)
		fInfos[2].fileName = "H020.2";
		fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName); // 명세서(상병내역)
		fInfos[3].fileName = "H020.3";
		fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName); // 명세서(진료내역)
		fInfos[4].fileName = "H020.4";
		fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName); // 명세서(처방내역)
		fInfos[5].fileName = "H020.5";
		fInfos[5].f = samDao.getFile(dir, fInfos[5].fileName); // 명세서(특정내역)
		// FILE_CNT - 1 is 6, which covers slots 0 to 5 and leaves out slot 6; slot 6 is filled
		// only after this loop.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			// totSize is the denominator of setProgress, so it must be complete before any line is
			// read. Each line's byte length is later added to workSize against it.
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// osType is read from the disease file and added to workSize once for every further line
		// read, alongside the byte length that setProgress counts.
		osType = samDao.getOSType("H020.2");
		LOGGER.debug("파일의 OS Type ="+osType);
		fInfos[6].fileName = ctl.medlogFileName; // medlog
		fInfos[6].f = samDao.getFile(dir, fInfos[6].fileName);

		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		// Readers are created in examFileList order, so the index passed to getLine must match the
		// fInfos index used everywhere else.
		samDao.createBufferedReader(ctl.examFileList);
	}
	/**
	 * Copies the identity of the record being checked into the error beans, so any error inserted
	 * afterwards names the right claim, statement and row. Key 0 takes the claim number from dmd.
	 * Key 1 also pushes the statement's claim number, serial, patient name and number into beans 2
	 * to 5. Keys 2 to 5 only refresh the file name and row count of their own bean.
	 */
	public void setDocErrBean(int key) {
		switch (key) {

		case 0:// 청구서
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			// Every bean carries the same advice text telling the submitter to contact the vendor
			// of their claim software.
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:// 명세서(일반내역)
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			// Child beans take the parent statement's identity rather than their own record's, so
			// a child-line error is reported under the statement it was matched against.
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
		case 2:// 명세서(상병내역)
			// Only file name and row change here; the claim number, serial and patient set by key
			// 1 stay in place.
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;
		case 3:// 명세서(진료내역)
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
			break;
		case 4:// 명세서(처방내역)
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
			break;
		case 5:// 명세서(특정내역)
			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setRecLnNo("" + fInfos[5].rowCnt);
			break;
		}
	}
	
	/**
	 * 명세서(일반내역) 한라인에 대한 처리
	 * 
	 * @param  data	
	 * @return n		: 0 오류 없음, -1: 에러 발생
	 */
	public int setRowData1(byte[] data) {
		// Offsets run contiguously: each start is the previous start plus its width. DMD_NO1 takes
		// bytes 0 to 9, FOM_NO1 starts at 10 with width 4, and the last field, PVA_DMD_AMT1, ends
		// at byte 231. All fields are sliced before the length check at the end of this method.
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

		// Refreshes the error context from the fields just parsed, so the length check below and
		// every later check for this statement report its serial and patient.
		setDocErrBean(1);
		// 상태바 관련
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt counts statement lines and claim lines together, because exam also increments
		// it for every claim line.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// The record length must lie between field.minSize[0] and field.maxSize[0]. The result is
		// 0 or -1 per the javadoc, is stored in the shared errChk and is returned for checkingErr
		// to judge.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		return errChk;
	}
	/**
	 * 명세서(상병내역) 한라인에 대한 처리
	 * 
	 * @param data
	 * @return n :0 오류 없음, -1: 에러 발생
	 */
	public int setRowData2(byte[] data) {
		// The first 15 bytes hold the 10-byte claim number plus the 5-byte serial, the same key
		// that every child file starts with. The disease kind and code end at byte 21.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
		// The four tooth-area fields at bytes 22 to 53 are assigned only when the record has
		// exactly maxSize[1] bytes. examDetail2 checks them only when the statement's subject code
		// is 2.
		if (data.length == field.maxSize[1]) {
			field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 22, 8);
			field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 30, 8);
			field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 38, 8);
			field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 46, 8);
		}
		setDocErrBean(2);
		// Uses size slot 1 for file 2. The minSize and maxSize arrays are indexed one below the
		// fInfos index throughout.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}
	
	/**
	 * 명세서(진료내역) 한라인에 대한 처리
	 * 
	 * @param data
	 * @return n :0 오류 없음, -1: 에러 발생
	 */
	public int setRowData3(byte[] data) {

		// Treatment lines carry clause and item numbers and a 4-byte line number at byte 19. The
		// amount AMT3 occupies bytes 53 to 62.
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
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}
	/**
	 * 명세서(처방내역) 한라인에 대한 처리
	 * 
	 * @param data
	 * @return n : 0 오류 없음, -1: 에러 발생
	 */
	public int setRowData4(byte[] data) {
		// Prescription lines carry a 13-byte prescription number at byte 15. examSpec4 compares it
		// with the same span of the next line.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 28, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4);
		field.LINE_NO4 = CEcom.arrCp(data, 35, 4);
		field.CD_TP4 = CEcom.arrCp(data, 39, 1);
		field.CODE4 = CEcom.arrCp(data, 40, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 7);
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 56, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 58, 3);
		field.PAY_TP4 = CEcom.arrCp(data, 61, 1);

		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}

	
	/**
	 * 명세서(특정내역) 한라인에 대한 처리
	 * 
	 * @param data
	 * @return n :0 오류 없음, -1: 에러 발생
	 */
	public int setRowData5(byte[] data) {
		// Special-note lines carry the occurrence unit at byte 15 and a line number at byte 29.
		// examSpec5 reads both of these positions straight from the next line.
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);
		// The free-text note runs from lastPos[4] to the end of the record, so its width varies
		// per line. For example, if lastPos[4] were 38, a 60-byte record would give bytes 38 to
		// 59. A record no longer than lastPos[4] gets an empty note.
		if (data.length > field.lastPos[4]) {
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			field.SPC_DESC5 = "";
		}
		setDocErrBean(5);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);
		return errChk;
	}
	
	/**
	 * Entry point of a run. It opens the files, pre-fills the error context of all six data beans,
	 * and rejects empty mandatory files before any line is read.
	 */
	public void exam() {
		readFiles();
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);
		
		// Only the claim file and the first two statement parts are mandatory. An empty or absent
		// one sets fatalErr, which skips the whole content walk below and also restData.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {

			// 치명적 오류가 없을시 파일 내용을 체크한다.
			if (!fatalErr) {
				// Each file's first line is pre-read, so every loop starts with its cursor on an
				// unconsumed line. The child walks read one line ahead and leave a line that
				// belongs to the next statement in strLine.
				fInfos[0].strLine = samDao.getLine(0); // 청구서
				fInfos[1].strLine = samDao.getLine(1); // 명세서(일반내역)
				fInfos[2].strLine = samDao.getLine(2); // 명세서(상병내역)
				fInfos[3].strLine = samDao.getLine(3); // 명세서(진료내역)
				fInfos[4].strLine = samDao.getLine(4); // 명세서(처방내역)
				fInfos[5].strLine = samDao.getLine(5); // 명세서(특정내역)
				// 청구서를 읽을수 있을때만 점검
				while (fInfos[0].strLine != null && !getExamBreak()) {

					// ISO-8859-1 maps each char to exactly one byte, so byte offsets match the
					// fixed-width layout and the array length equals the line length.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);

					// dmd.init parses and validates the claim line under statement form H020 and
					// reports into bean 0. A nonzero result marks the run fatal and ends the loop.
					errChk = dmd.init(fInfos[0].byteLine, "H020", errBean[0]);
					if (checkingErr(errChk)) {
						break;
					}
					errChk = dmd.exam();
					if (checkingErr(errChk)) {
						break;
					}
					// Runs again after dmd has parsed the line, so later claim-level errors carry
					// this claim's number.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);

					// examSpec1 consumes every statement of this claim, and all their child lines,
					// before the next claim line is read.
					errChk = examSpec1();
					if (checkingErr(errChk)) {
						break;
					}
					
					// Runs after examSpec1 has added this claim's statement amounts to the running
					// totals, so it compares them with the claim's own totals.
					checkPayExam();
					// specTotCnt restarts at 1, and examSpec1 adds one for each further statement
					// of the same claim. With three statements it ends at 3, the value compared
					// with the claim's CNT by check 511.
					specTotCnt = 1;
					fInfos[0].strLine = samDao.getLine(0); // 파일끝일지도 모르므로 한번 더 체크
					if (fInfos[0].strLine != null) { // 아직 문서가 존재할경우
						// These counters and the progress step advance only when another claim
						// line exists.
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						// 다음 청구서의 청구번호 중복 체크
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// Check 513 compares the current claim number with bytes 6 to 15 of the
						// next claim line. Two consecutive claims with the same number are fatal
						// and end the walk.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(
								fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) {
							// 치명적인 오류발생시 루프 종료
							break;
						}
					}

				}// end while( fInfos[0].strLine != null
			}

			// For a run that was stopped, the else branch deletes the errors already stored for
			// this document instead of publishing counts.
			if (!getExamBreak()) {
				// After a fatal error the rate is forced to 100, so the status shows completion.
				// That value of 100 also keeps restData from running below.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// 치명적이지 않을경우 남은 데이터 체크
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					restData();
				}
				// Document counts and the claim-number list are handed to the controller only for
				// a run that was not stopped.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H020", totSpecCnt);
				ctl.dmdNoList = dmdNoList;

			} else {

				try {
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
			// The finally block makes dispose run on every path, including encoding and I/O
			// failures and a stopped run.
			samDao.dispose();
		}

		// Results are published only when the run was not stopped, even if it ended on a fatal
		// error.
		if (!getExamBreak()) {
			ctl.examResult();
		}

	}
	
	
	/*
	 * (기능)
	 *   필수파일이 없거나 사이즈가 0일때 오류메시지 발생하고 치명적인 오류임을 true로 설정한다.
	 *  
	 * @param String errMsgCode(에러메시지코드)
	 * @param int sendYn
	 * @param DocErrBean errBean (에러구조체 셋팅된)
	 * @param File examFile (검사할 파일)
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {

		// 필수파일이 없거나 사이즈가 0일 경우 
		if (examFile.length() == 0L) {
			// File.length gives 0 both for an empty file and for a missing one, so both cases land
			// here. The bean's file name is overwritten with the checked file's own name, and the
			// caller learns of the failure only through fatalErr.
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			// 치명적인 오류
			fatalErr = true;
		}
	}
    
	/**
	 * Walks consecutive general-statement lines that share the current claim number. Each
	 * statement is parsed, its flags are set, and it is cross-checked with the claim and checked
	 * on its own. Its item checks run next and its amounts are summed, then its child files 2 to 5
	 * are consumed. Any fatal result returns -1 at once and skips the claim-level checks at the
	 * end. The loop leaves the first line of the next claim in fInfos[1].strLine.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// 명세서(일반내역) 파일 루프

		while (true) {
			// When no statement line remains while a claim still expects one, comparing the claim
			// number with an empty string records a link error for any non-empty claim number. Its
			// return value is not checked, so the claim-level checks after the loop still run.
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}
			// Must run before examCross1, examInner1 and examDetail, which read yPayOrMaidFlag,
			// iPatOrOpatFlag, nFormCd and freeMaclCd derived from this statement.
			setFlag();

			// 청구서와 명세서 연결체크
			errChk = examCross1();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서 자체 점검
			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}

			// Item-level checks only record errors and return nothing, so the walk continues
			// whatever they find.
			examDetail();

			// 금액집계
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			// 여기서 명세서 하위의 서식들을 체크함.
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
			setMinOrMaxYoyangDt(381, field.THIS_MM_RECU_FR_DT1, field.IPAT_DD_CNT1, "");
			// The statement line counts toward progress only after its children, so a fatal error
			// inside skips it.
			setProgress(fInfos[1].byteLine.length);

			// Reads one statement line ahead. At end of file the loop ends before the counters
			// move, so specTotCnt stays at the number of statements seen.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null) {
				break; // 명세서(일반내역) 파일 끝
			}
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// 다음 청구번호로 바뀌면 명세서 루프 종료
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}

			// Counts only statements that stay within the same claim; the first statement of each
			// claim is already the 1 set in exam.
			specTotCnt++;
		}// end while( fInfos[1].strLine != null

		// 09-01 점검
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,dmd.insurerCd, 
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		// 청구서, 명세서 건수 비교
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치",errBean[0]);
		// 치명적인 오류발생. 하위오류 체크 안함.
		if (checkingErr(errChk)) {
			// A count mismatch is fatal, so the serial check below and the rest of this claim's
			// processing are skipped.
			return -1;
		}
		// 청구서의 명세서 건수와 마지막 명세서일련번호 체크
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		// SPEC_NO1 still holds the serial of the last statement parsed, so the claim's count is
		// compared with that final serial.
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Consumes the disease lines of the current statement. At least one matching line is required:
	 * an end of file, or a first line keyed to another statement, records a missing-disease error
	 * with message 554 and returns -1, which is fatal.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// 명세서(상병내역) 파일예외처리.

		while (true) {

			// 명세서(상병내역) 파일 EOF에 도달 할경우
			if (fInfos[2].strLine == null) {

				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서 조건이 불일치할때.(BREAK가 아닌 예외처리)
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 여기서 전송체크 및 각종 로직 체크
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}
			examDetail2();

			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);
			// 명세서(상병내역)가 없다면 종료
			if (fInfos[2].strLine == null) {
				break;
			}

			if (fInfos[2].strLine == null) {
				continue;
			}
			fInfos[2].rowCnt++;
			// sSickDivTpCnt counts disease lines within one statement and is reset to 1 at the
			// statement boundary below.
			sSickDivTpCnt++;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			workSize += osType;

			// 다음 명세서의 상병내역이면 종료
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
				sSickDivTpCnt = 1;
				break;
			}

			if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)) && fInfos[2].byteLine.length >= 15) {
				sSickDivTpCnt = 1;
			}

		}// end while( fInfos[2].strLine != null

		return 0;
	}
   
	
	/**
	 * Consumes the treatment lines that match the current statement. None are required: a first
	 * line keyed elsewhere just ends the loop. After the loop, check 60-04 uses the CT, MRI and
	 * PET sums built up by examDetail3.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// 명세서(진료내역) 파일예외처리.

		while (fInfos[3].strLine != null) {

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서 조건이 불일치할때
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				// A non-matching line stays in strLine so that a later statement can claim it.
				break;
			}

			// 여기서 전송체크 및 각종 로직 체크
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail3();

			setProgress(fInfos[3].byteLine.length);

			fInfos[3].strLine = samDao.getLine(3);
			// At end of file, continue re-tests the while condition, which is now false, so the
			// loop exits without touching the counters.
			if (fInfos[3].strLine == null) {
				continue;
			}
			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;

			// 다음 명세서의 진료내역이면 종료
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				// chkRowNoCnt3 is the line number expected on the next treatment line and restarts
				// at 1 for each statement. examInner3 compares LINE_NO3 with it.
				chkRowNoCnt3 = 1;
				break;
			}

			// The expected number advances by one per matching line, so line numbers must run 1,
			// 2, 3 within a statement, or check 524 fails fatally.
			chkRowNoCnt3++;

		}// end while( fInfos[3].strLine != null
		// 60-04 점검
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt,
				totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), "", errBean[3]);

		return 0;
	}

	/**
	 * The same optional walk applied to prescription lines. Each matching line goes through cross
	 * check 23-09, then the inner and item checks, and is then recorded through setMprscCnt before
	 * the next line is read.
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// 명세서(처방내역) 파일예외처리.

		while (fInfos[4].strLine != null) {

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서 조건이 불일치할때
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				// A line for another statement ends this walk and is left for the statement it
				// belongs to.
				break;
			}

			// 여기서 전송체크 및 각종 로직 체크
			errChk = examCross4();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail4();

			setProgress(fInfos[4].byteLine.length);

			// 처방전교부건수 설정
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_RECU_FR_DT1, field.YOYANG_KIHO1,
					field.PRSCP_GRANT_NO4, this);
			fInfos[4].strLine = samDao.getLine(4);
			if (fInfos[4].strLine == null) {
				continue;
			}
			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;

			// 다음 명세서의 처방내역이면 종료
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				chkRowNoCnt4 = 1;
				break;
			}

			// chkRowNoCnt4 advances only when the next line has the same 13-byte prescription
			// number at byte 15 as the current line. It restarts at 1 when the statement changes.
			if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {
				chkRowNoCnt4++;
			}

		}// end while( fInfos[4].strLine != null

		return 0;
	}

	/**
	 * Walks the special-note lines like the other optional children. It then runs the
	 * statement-level checks, which need the values gathered from all four child files, such as
	 * specDesc, minRecuFrDt, mainSickKiho, mprscCnt and nFluCount. It closes with the
	 * per-statement reset, so it must remain the last child walk for each statement.
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		// 명세서(특정내역) 파일예외처리.

		while (fInfos[5].strLine != null) {

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서 조건이 불일치할때
			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {
				// A line for another statement ends this walk before any check runs on it.
				break;
			}

			// 여기서 전송체크 및 각종 로직 체크
			errChk = examCross5();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail5();

			setProgress(fInfos[5].byteLine.length);

			fInfos[5].strLine = samDao.getLine(5);
			if (fInfos[5].strLine == null) {
				continue;
			}
			fInfos[5].rowCnt++;
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			workSize += osType;

			// 다음 명세서의 특정내역이면 종료
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
				chkRowNoCnt5 = 1;
				break;
			}

			// Only occurrence units 2 and 3, read at byte 15 of the next line, can advance
			// chkRowNoCnt5. They advance it only when that line's number at byte 29 differs from
			// the current LINE_NO5, so a run of lines with the same number counts once.
			if (CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2")
					|| CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3")) {
				if (!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
					chkRowNoCnt5++;
				}
			}

		}// end while( fInfos[5].strLine != null
		// 특정내역 설정
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		// 10-06, 10-08 점검
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		// 10-09 점검
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.YPAY_DD_CNT1, this, errBean[1]);
		// 10-10 점검
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
				rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		// 90-07 점검
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		// 11-05, 11-06, 11-09 점검
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd,
				field.IPAT_DD_CNT1, "", "", errBean[1]);
		// 13-01 점검
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		// 15-07 점검
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				nFormCd, mainSickKiho, specDesc, errBean[1]);
		// 16-01, 16-03 점검
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		// 16-02 점검
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,field.PAT_JNO1, this, errBean[1]);
		// 16-11 점검
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP,nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, "", CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		// 24-01, 24-02, 24-03 점검
        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,field.IPAT_DD_CNT1,field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		// 26-03, 26-09 점검
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc,field.PAT_JNO1, field.MAID_CL1,field.DMD_TP_CD1, errBean[1]);
		// 26-10 점검
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		// 28-02 점검
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_RECU_FR_DT1,
				injOutPryFactor, errBean[1]);
		// 90-06 점검
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		// 38-01, 38-02 점검
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt,field.IPAT_DD_CNT1, dmd.insurerCd,field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1,errBean[1], this);

		// 60-01 점검
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd,minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,dmd.dField.DMD_FOM_VER, this, errBean[1]);
		// 60-03 점검
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, "", errBean[1]);
		// 60-05 점검
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

		// 60-18 점검
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this,
				errBean[1]);
		// 60-23 점검
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

		CEcom.checkCode92_06Error(freeMaclCd,nFormCd, 
				sbrdnAdptType, field.MAID_CL1,injOutPryFactor,  CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);
		
		// 명세서별 공통 필드 초기화
		CEcom.initComField(this);

		// Only the fatal checks inside the loop can make this method return -1; the closing checks
		// only record errors.
		return 0;
	}
	/**
	 * 명세서 단위 항목 Detail 점검
	 * 
	 */
	public void examDetail() {

		// Item checks for the general statement, all reported into bean 1. They never stop the
		// walk, because each one records an error and returns nothing.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        String formNo = field.FOM_NO1; // 명세서 양식번호
    	checkItemFromList(formNo, 1,"formNo", "서식번호", errBean[1]);
        checkItem(47, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		// 명세서 일련번호 체크
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		// 10-02, 10-07 점검
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				field.MAID_CL1, errBean[1]);
		// 진료과목
		checkItemFromList(field.DIAG_SBJT1, 1, "dgSbjt", "진료과목", errBean[1]);

		// 02-01, 02-02, 02-03 점검
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1,field.MAID_CL1, errBean[1]);
		// 02-08 점검
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

        // yPayOrMaidFlag comes from setFlag: 2 for a medical-aid form, 1 for a health-insurance
        // form, 0 otherwise. The aid type is checked only under 2, and the public-injury type only
        // under 1 and only when it is present.
        if (yPayOrMaidFlag == 2) {
			// 의료급여종별 구분
            checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
        }
		
        if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1)) {
			// 공상등구분
        	checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}
        
        
		// DMD_TP_CD1 is optional. Codes 1, 2 and 3 each require a numeric receipt number under key
		// 23 and a valid original serial, and only code 1 also runs check 28-03 on the reason
		// code.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			// 청구구분코드(필수 아님)
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			 
			if (field.DMD_TP_CD1.equals("2")) {
				// 청구구분 접수번호
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				// 청구구분 명세서 일련번호
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			} else if (field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			} else if (field.DMD_TP_CD1.equals("3")) {

                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1")) {
				// 28-03 점검
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		// 금번요양개시일자(내원일자)
		checkItem(36, field.THIS_MM_RECU_FR_DT1, "당월요양개시일(내원일자)", errBean[1]);
		// 당월요양급여일수
		checkItem(31, field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", errBean[1]);
		// 입원일수
		checkItem(32, field.IPAT_DD_CNT1, "입원일수", errBean[1]);
		// 진찰횟수
		checkItem(48, field.DIAG_CNT1, "진찰횟수", errBean[1]);
		// 투약일수
		checkItem(49, field.MDC_DD_CNT1, "투약일수", errBean[1]);
		// 물리치료일수
		checkItem(50, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
		//야간,공휴구분
		if (!CEcom.isBlank(field.NGT_HOL_TP1)) {
			checkItemFromList(field.NGT_HOL_TP1, 1, "sNgtHolTp", "야간,공휴구분", errBean[1]);
		}
		// 다태아구분
		if (!CEcom.isBlank(field.MN_EMB_TP1)) {
			checkItemFromList(field.MN_EMB_TP1, 1, "sMEmbTp", "다태아구분", errBean[1]);
		}
		// 재료및약제(품목구분)
		if (!CEcom.isBlank(field.MAT_DRUG_ITM_TP1)) {
			checkItemFromList(field.MAT_DRUG_ITM_TP1, 1, "sMatDrugItmTp", "재료및약제(품목구분)",errBean[1]);
			// For the item types listed in MAT_DRUG_ITM_TP_ARR, the physiotherapy days are checked
			// again under key 51.
			if( CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR, field.MAT_DRUG_ITM_TP1) ){
				// 물리치료일수
				checkItem(51, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
			}
			
		}
		// 요양급여비용 총액
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		// 본인일부부담금
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// 청구액
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		// 08-02 점검
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, errBean[1]);

	}
	
	
	/**
	 * 명세서(상병내역) 상세 점검
	 * 
	 */
	public void examDetail2() {
        // checkItemFromList is given map 2 for the disease file. The other detail methods pass 1,
        // 3, 4 and 5 in the same way, so the map number always matches the file index.
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		// 상병분류구분
        checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);
        // Disease kind 1 marks the main disease. Its code is kept in mainSickKiho for check 15-07
        // in examSpec5.
        if( field.SICK_DIV_TP2.equals("1") ){
			// 상병기호-주상병
        	mainSickKiho = field.SICK_DIV_KIHO2;
			// 04-05 점검
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), mainSickKiho, errBean[2]);
        }
        
		// The four tooth-area values are checked only when the statement's subject code is 2.
		// Under keys 53 to 56, blank values pass.
		if (field.DIAG_SBJT1.equals("2")) {
            checkItem(53, field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[2]);
            checkItem(54, field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[2]);
            checkItem(55, field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[2]);
            checkItem(56, field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[2]);
		}
        // 04-04 점검
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT1, field.SICK_DIV_KIHO2,
				field.THIS_MM_RECU_FR_DT1, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		// 06-03 점검
		CEcom.checkCode06_03Error(dmd.nYoyangKihoType, nFormCd, field.DIAG_SBJT1, errBean[2]);
		
		// 관련 상병 저장
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1, field.THIS_MM_RECU_FR_DT1, this);
		// 10-10 대상 상병 건수 집계
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			// Collects the count that check 10-10 reads at the end of examSpec5.
			nCnrBrnRateIntrtCdCnt++;
		}

	}
	
	/**
	 * 명세서(진료내역) 상세 점검
	 * 
	 */
	 public void examDetail3() {
		 
		// Item checks for a treatment line, reported into bean 3. They record errors without
		// stopping the walk.
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		
		// 항번호
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		// 목번호
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		// 줄번호
		checkItem(37,field.LINE_NO3, "줄번호", errBean[3]);
		// 코드구분
        checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분",errBean[3]);
		// 코드
		checkItem(38,field.CODE3, "코드", errBean[3]);
		// 단가
		checkItem(39,field.UN_PRC3, "단가", errBean[3]);
		
		// S항 목번호별 금액 합계
		if (field.HANG_NO3.equals("S ")) {

            // Only clause "S " (the 2-byte field with its trailing space) adds its AMT3 into one
            // of three sums, chosen by item number 01, 02 or 03. Any other item number adds
            // nothing. The sums feed check 60-04 after the treatment loop.
            if ("01".equals(field.MOK_NO3)) {
				// CT
				totSpcCtAmt += (CEcom.parseLong(field.AMT3));
            } else if ("02".equals(field.MOK_NO3)) {
				// MRI
				totSpcMriAmt += (CEcom.parseLong(field.AMT3));
            } else if ("03".equals(field.MOK_NO3)) {
				// PET
				totSpcPetAmt += (CEcom.parseLong(field.AMT3));
			}
		}
		// 일투(1일투여량,투여횟수), 인정횟수
		checkItem(57, field.DD_MDQTY_MDC_CNT3, "일투(1일투여량,투여횟수), 인정횟수", errBean[3]);
		// 총투(총투여량,투여횟수), 인정횟수
		checkItem(58, field.TOT_MDQTY_MDC_CNT3, "총투(총투여량,투여횟수),인정횟수", errBean[3]);
		// 금액
		checkItem(42, field.AMT3, "금액", errBean[3]);
	}
	 
	/**
	 * 명세서(처방내역) 상세 점검
	 * 
	 */
	 public void examDetail4() {

		// Every prescription item is mandatory. The prescription number checked under key 64 must
		// be an 8-character date followed by a numeric serial.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// 처방전발급번호
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
		// 처방일수
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
		// 줄번호
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		// 코드구분
        checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
		// 코드
		checkItem(38, field.CODE4, "코드", errBean[4]);
		// 1회투약량
		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
		// 1일투여횟수
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
		// 총투약일수
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);

	}
	
	/**
	 * 명세서(특정내역) 상세 점검
	 * 
	 */
	 public void examDetail5() {

		// Item checks for a special-note line, reported into bean 5.
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		// 발생단위구분
        checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);
        // The prescription number is checked only for occurrence units 3 and 4.
        if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
			// 특정내역 처방전발급번호
			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		}
		// 줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		// 특정내역구분
        checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
		// 특정내역 리스트 설정 및 내용 점검
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        // The calls around this check receive the checker itself, so they can record per-statement
        // values that the closing checks in examSpec5 pass on.
        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
		// 특정내역 코드
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		// 회차 카운트 설정
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);

	}
	
	/**
	 * innerError(자신 명세서 하위항목인 명세서(일반내역)) 체크하는곳
	 * 
	 * @return 오류발생시 -1 아니면 0
	 */
	public int examInner1() {
		// Check 508 compares SPEC_NO1 with chkSpecNoCnt. For example, if statements are numbered
		// 1, 2 and 4, the third one is expected to be 3 and fails, which is fatal.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}
		// iPatOrOpat holds the inpatient or outpatient kind of the claim's first statement and is
		// cleared in examSpec1 at each claim change. A later statement of another kind records an
		// error but does not stop the walk.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {

			// 입원, 외래 진료분이 섞여 있으면 오류
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}

		}
		// 50, 51, 52 점검
		CEcom.checkCode50_51$52Error(iPatOrOpatFlag, field.THIS_MM_RECU_FR_DT1, CEcom.parseInt(field.MDC_DD_CNT1),CEcom.parseInt(field.IPAT_DD_CNT1), CEcom.parseInt(field.YPAY_DD_CNT1), errBean[1]);
		// 60-24 점검
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), 0L, CEcom.parseLong(field.SPT_AMT1), errBean[1]);
		// 60-30 점검
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);
		// 78-07, 78-08, 78-09 점검
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, this.nForm,dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		// 의료급여 외래 진료분에 본인일부부담금이 있으면 오류
		if (yPayOrMaidFlag == 2 && iPatOrOpatFlag == 2 && CEcom.parseInt(field.SPART_BR_AMT1) > 0) {
			errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
			errBean[1].setErrTxt(CExamMsgList.getErrText(785,"" + field.SPART_BR_AMT1));
			CEcom.insertDocErr(errBean[1], -1);
		}

		// Only the serial-order check can make this method fail.
		return 0;

	}
	/**
	 * innerError(자신 명세서 하위항목인 명세서(상병내역)) 체크하는곳
	 * 
	 * @return 오류발생시 -1 아니면 0
	 */
	public int examInner2() {
		// 주상병 건수 체크
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, "" + sSickDivTpCnt,
				"상병내역(주상병) 부재오류", errBean[1]);

		// Check 523 only records errors and always returns 0, and its result is replaced here.
		// Only a serial-order mismatch on the disease line can stop the walk.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}
	/**
	 * innerError(자신 명세서 하위항목인 명세서(진료내역)) 체크하는곳
	 * 
	 * @return 오류발생시 -1 아니면 0
	 */
	public int examInner3() {
		// 항번호, 목번호 연계 체크
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		// A line number that differs from chkRowNoCnt3 is fatal.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류", errBean[3]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}
	/**
	 * innerError(자신 명세서 하위항목인 명세서(처방내역)) 체크하는곳
	 * 
	 * @return 오류발생시 -1 아니면 0
	 */
	public int examInner4() {
		// Always returns 0, so examSpec4 never stops at this step.
		return 0;
	}
	/**
	 * innerError(자신 명세서 하위항목인 명세서(특정내역)) 체크하는곳
	 * 
	 * @return 오류발생시 -1 아니면 0
	 */
	public int examInner5() {
		// Always returns 0.
		return 0;
	}
	/**
	 * 청구서와 명세서(일반내역) 연결체크
	 */
	public int examCross1() {
		// 청구서와 명세서의 청구번호가 일치하지 않으면 치명적 오류
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		// A claim-number mismatch between the claim and the statement is fatal.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 최소 내원일자 계산
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);

		// 요양급여, 의료급여건 여부체크
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// 청구서 진료구분과 명세서 서식 비교
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "7","청구서 진료구분 명세서 서식불일치", errBean[1]);
		// Check 525 requires the claim's treatment type to equal 7 for this form; a mismatch is
		// fatal.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 01-14 점검
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		// 10-01 점검
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_RECU_FR_DT1, errBean[1]);
		// 11-11, 11-12, 11-13 점검
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd,
				field.THIS_MM_RECU_FR_DT1, errBean[1]);
		// 15-01, 15-02, 15-03 점검
		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.THIS_MM_RECU_FR_DT1,
				dmd.insurerCd, errBean[1]);
		// 16-09, 16-10 점검
		CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		// 26-06 점검
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		// 26-07, 26-08 점검
		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, field.IPAT_DD_CNT1, field.THIS_MM_RECU_FR_DT1,
				field.OFNJ_ETC_TP1, errBean[1]);
		// 30-02 점검
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

		// 34-02, 34-04 점검
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT1)) {
			// Checks 34-02 and 34-04 run only when the visit date is present.
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, field.THIS_MM_RECU_FR_DT1,
					dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[1]);
		}
		// 60-19 점검
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.THIS_MM_RECU_FR_DT1, this,
				errBean[1]);
		// 92-02 점검
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		// Only checks 507 and 525 can fail here. The remaining checks only record errors.
		return 0;
	}
	/**
	 * 청구서와 명세서(처방내역) 연결체크
	 */
	public int examCross4() {
		// 23-09 점검
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_RECU_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);

		// Always returns 0; check 23-09 only records errors.
		return 0;
	}
	/**
	 * 청구서와 명세서(특정내역) 연결체크
	 */
	public int examCross5() {
		// 15-08 점검
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);
		// Always returns 0; check 15-08 only records errors.
		return 0;
	}

	/**
	 * 처리한 크기만큼 진행률 갱신
	 * 
	 * @param size 처리한 바이트 수
	 */
	public void setProgress(int size) {
		// The rate is workSize over totSize as a percentage, truncated to an int. For example, 512
		// bytes done of 2048 gives 25.
		workSize += size;
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
		ctl.setExamForm();
	}

	/**
	 * 오류코드가 0이 아니면 치명적 오류로 설정
	 * 
	 * @return 오류이거나 점검중지이면 true
	 */
	public boolean checkingErr(int errIndex) {
		// Any nonzero code sets fatalErr, which stays set for the rest of the run and skips
		// restData in exam. A stop request alone returns true without setting fatalErr.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue || getExamBreak();
	}

	/**
	 * 명세서 파일별 미처리 데이터 체크
	 */
	public void restData() throws IOException {
		// Reports every unconsumed line of statement parts 1 to 5. The claim file is not scanned,
		// because restData runs only when exam's loop has read that file to its end.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	/**
	 * 남은 라인을 미처리 데이터 오류로 등록
	 * 
	 * @param num 파일 인덱스
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Each leftover line becomes one error carrying the line text and its row. Its bytes also
		// count toward progress, so the bar can still approach 100.
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// rowCnt is incremented before it is stored, so the next line's error names
					// its own row.
					errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 코드목록에 있는 값인지 점검
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Delegates to CEcom with the same arguments.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/*
	 * (기능)
	 * 단일 항목 체크
	 *  
	 * @param int itemKey(항목 키)
	 * @param String itemStr : 항목값
	 * @param String errMsg(에러메시지)
	 * @param DocErrBean errBean (에러구조체 셋팅된)
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// Most keys follow one pattern: a blank value records a missing error and stops, otherwise
		// a failed number, date or format test records a value error. Some keys swap the label by
		// form flags; for example, key 32 reports a visit count instead of inpatient days for
		// outpatient forms. Unknown keys are only logged.
		String errMsgCode = errMsg;
		switch (itemKey) {
		case 7: // 요양급여비용 총액
			// 필수여부
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}// end if(!CEcom.checkNumberType(
			break;

		case 8: // 본인일부부담금
			// 필수여부
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 10: // 청구액
			// 필수여부
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 22: // 의료급여인 경우만 점검
			// Key 22 is checked only for medical-aid forms; for any other form it passes.
			if (yPayOrMaidFlag == 2) {
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					break;
				}
				// 숫자형식 확인
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 23: // 청구구분 접수번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 26:

			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Passes 0 as the second argument of insertDocErr, where most keys pass -1.
				CEcom.insertDocErr(errBean, 0);
			}
			break;

		case 27: // 세대주성명
			if (CEcom.isBlank(itemStr)) {
				// For medical-aid forms the error is always labelled as the householder name,
				// whatever label the caller passed.
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "세대주성명";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28: // 보장시설기호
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
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;
		case 31: // 당월요양급여일수(투약일수포함)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 32: // 입원일수
			// 외래이면 방문횟수
			if (iPatOrOpatFlag == 2) {
				errMsgCode = "방문횟수";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 36: // 금번요양개시일자(내원일자)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 일자형식 확인
			if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 37: // 줄번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// A line number must parse to a value above 0.
			if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 38: // 코드
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 39: // 단가
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 42: // 금액
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 44: // 특정내역구분
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 46: // 목번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 47: // 요양기관기호
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// The institution code must be 8 characters after trimming. For example, a 7-character
			// code padded with a space fails.
			if (itemStr.trim().length() != 8) {// 기관기호는 8자리
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 48: // 진찰횟수
			// The examination count is only format-checked, and only for outpatient forms when it
			// is present; a blank value passes.
			if (iPatOrOpatFlag == 2 && !CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 49: // 투약일수
			// Drug days may be blank. Only a value that is present must be numeric.
			if (CEcom.isBlank(itemStr)) {
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 50: // 물리치료일수
			if (CEcom.isBlank(itemStr)) {
				break;
			}

			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
		case 51: // 물리치료일수(재료및 약제)
			if (CEcom.isBlank(itemStr)) {
				break;
			}

			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 53:// 치식구분 우상
		case 54:// 치식구분 좌상
		case 55:// 치식구분 우하
		case 56:// 치식구분 좌하
			if (CEcom.isBlank(itemStr)) {
				break;
			}
			if (!CEcom.checkDentalTypeErr(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 57: // 일투(1일투여량,투여횟수), 인정횟수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 58: // 총투(총투여량,투여횟수), 인정횟수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 59: // 1회 투약량
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 60: // 1일 투여횟수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 61: // 총투약일수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 62: // 처방일수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			// 숫자형식 확인
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 64: // 처방전발급번호 (일자 8, 시리얼 5=> 13)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}

			// The first 8 characters must pass checkDateType, and the characters from index 8
			// onward must be numeric.
			if (!CEcom.checkDateType(itemStr.substring(0, 8)) || !CEcom.checkNumberType(itemStr.substring(8))) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("잘못된 key 값:" + itemKey);
			break;
		}// end switch
	}// checkItem end

	/*
	 * (기능)
	 * 청구서, 명세서 상호 체크 아이템 및 항목으로 이루어진 (두항목이상을 비교해서) 에러 체크
	 *  
	 * @param int itemKey(키맵핑값)
	 * @param String itemStr, String itemStr2 : 각 두항목의 값
	 * @param String errMsgCode(에러메시지)
	 * @param DocErrBean errBean (에러구조체 셋팅된)
	 * @return int errChk : 에러체크에대한 리턴값
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// Returns -1 only for keys 507, 508, 511, 513, 524 and 525, which callers treat as fatal.
		// Keys 523 and 529 only record errors and return 0, and unknown keys are logged and return
		// 0.
		int errChk = 0;
		switch (itemKey) {
		case 507: // 명세서-청구서 청구번호 연결
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 508: // 명세서일련번호 순서
			// When the expected count is 1, any positive serial other than 1 fails. Otherwise the
			// serial must equal the expected count; for example, a serial parsed as 2 while 3 is
			// expected fails. Serials that parse to 0 or less are not judged here.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {

					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}

			break;

		case 511: // 청구서 - 명세서 건수 비교
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean carrying only the claim number is used, so the count error is not
				// tied to the file name or row in the passed bean.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;

		case 513: // 현재 청구번호와 다음 청구번호 중복
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 523: // 주상병 체크
			// Only the first disease line of a statement is checked. A result of -1 records a
			// missing main disease, and any other negative result records two or more main
			// diseases.
			if (CEcom.parseInt(itemStr2) == 1) {
				int retnval = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2));
				if (retnval < 0) {
					if (retnval == -1) {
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

		case 524: // 줄번호 순서
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					// The message carries the clause and item numbers of the current treatment
					// line, then the expected and actual line numbers.
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;

		case 525: // 청구서 - 명세서 간 비교
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 529: // 요양급여, 의료급여 비교
			if (!itemStr.equals(itemStr2)) {

				errBean.setErrCmmt(errMsgCode);
				// itemStr is the claim's flag. A value of 1 means the claim is health-insurance
				// while the statement is medical-aid; any other value gives the reverse message.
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
	}// checkTwoItemsCompare end

	// 금액집계
	public int checkPayExam() {
		// Passes each claim total next to the matching running total, for example dmd.totDmdAmt
		// against the sum of DMD_AMT1. Differences are reported into bean 0, and the method always
		// returns 0.
		CEcom.checkTotalPay("081", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt,
				dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt,
				dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				errBean[0]);
		return 0;
	}

	// 외래인지 입원인지 가져옴
	public int getIpatOrOpat(String itemStr) {
		// 입원 1, 외래 2, 그외 -1
		int retnValue = -1;
		// Form numbers H050 and H054 give 1, and H051 and H055 give 2. Any other form gives -1,
		// which still counts as a kind when examInner1 compares forms within a claim.
		if (itemStr.equals("H050")
				|| itemStr.equals("H054")) {
			retnValue = 1;
		} else if (itemStr.equals("H051")
				|| itemStr.equals("H055")) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * 서식번호 및 관련 된 플래그 셋팅
	 * 
	 */
	public void setFlag() {
		// Derives the per-statement form flags from FOM_NO1. A form found in neither list sets the
		// flag to 0, which turns off every check guarded by 1 or 2.
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}

		// nFormCd combines the statement form with the claim's DIAG_FOM, so dmd must already hold
		// the current claim when this runs.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	public boolean getExamBreak() {
		// Reads a static flag on CExamController, so a stop request is seen at the next loop test
		// or checkingErr call.
		return CExamController.examBreak;
	}
}
