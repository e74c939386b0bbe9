/*
 * Checks a claim submission made of fixed-width SAM text files: one claim file (H010), four
 * statement files (K020.1 general, K020.2 diseases, K020.3 treatments, K020.4 specific details)
 * and a med log file. exam drives the run: readFiles opens the files, then each claim row is
 * parsed by CExamDemand085, and examSpec1 walks that claim's general statement rows, calling
 * examSpec2, examSpec3 and examSpec4 to consume the matching rows of the other three files in
 * step. The files are read like a merge, so rows must be grouped by claim number and statement
 * serial in the same order across all files. Problems are stored through CEcom.insertDocErr on the
 * DocErrBean of the file concerned, and a nonzero result from a step marks the run fatal and stops
 * it.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec085Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * The fields used here without a declaration, such as ctl, samDao, fInfos, errBean, the row and
 * size counters and the running totals, come from CExamBase, so their starting values are set
 * outside this class.
 */
public class CExamChineseSpec085 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec085.class);
	/**
	 * Six slots: indexes 0 to 4 are the claim file and the four statement files, index 5 is the
	 * med log file; both fInfos and errBean are sized by it.
	 */
	private final int FILE_CNT = 6;
	/**
	 * Parses and checks the current claim row; its dField values, insurer code and totals are read
	 * by almost every statement check below.
	 */
	private CExamDemand085 dmd;
	/**
	 * Holds the parsed columns of the latest row of each statement file; the suffix 1 to 4 names
	 * the file (general, disease, treatment, specific detail), and each setRowDataN overwrites
	 * only its own group.
	 */
	private ChineseSpec085Field field;
	/**
	 * Start date of the last disease row as a number; examDetail2 sets it when that date is
	 * filled, and examSpec1 resets it to 0 whenever another general row is fetched.
	 */
	private long lRecuFrDt;
	/**
	 * Treatment subject of the main disease (disease type "1"), set in examDetail2 and read by the
	 * statement-wide checks in examSpec2; it stays null until the first main disease is seen and
	 * is cleared to an empty string after each statement.
	 */
	private String nDiagDeptCd;

	public CExamChineseSpec085() {
		// Builds the per-run state through init, which creates new arrays, beans, a new DAO and a
		// reset code list.
		init();
	}

	// 初始化变量
	public void init() {
		dmd = new CExamDemand085();
		field = new ChineseSpec085Field();
		dmdNoList = new ArrayList<>();

		// fInfos and errBean are parallel arrays: index i of each belongs to the same file, and
		// setDocErrBean fills errBean[i] with that file's name and row number.
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		// Sets the shared code list's code map and mapping code map with the values shown before
		// any check that receives codeList runs.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(485);
		codeList.setMappingCodeMap(408);
		errBean = new DocErrBean[FILE_CNT];
		// Every slot gets its own bean and file info, so later code can index any of the six
		// without creating them first.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	// 파일 읽기
	public void readFiles() {
		// All six files come from the one SAM directory reported by the DAO.
		String dir = samDao.getSAMDir();

		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");

		fInfos[1].fileName = "K020.1";
		fInfos[1].f = samDao.getFile(dir, "K020.1");

		fInfos[2].fileName = "K020.2";
		fInfos[2].f = samDao.getFile(dir, "K020.2");

		fInfos[3].fileName = "K020.3";
		fInfos[3].f = samDao.getFile(dir, "K020.3");

		fInfos[4].fileName = "K020.4";
		fInfos[4].f = samDao.getFile(dir, "K020.4");

		// Only the five SAM files at indexes 0 to 4 are added to totSize and handed over for
		// compression; the med log is left out, so progress is measured against these five.
		// Example: files of 1000, 3000, 2000, 500 and 500 bytes add 7000 to totSize.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}

		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// The OS type is read from K020.2 and later added to workSize once for each further line
		// read, on top of that line's byte length.
		osType = samDao.getOSType("K020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// Index 5 is filled only after the size loop, which is why the med log never counts toward
		// totSize.
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		// examFileList lists all six files in fInfos order; the readers are created from it, and
		// exam reads the next row of file i through samDao.getLine(i) with the same index.
		File[] files = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		ctl.examFileList = files;
		samDao.createBufferedReader(ctl.examFileList);
	}

	// 행데이터 1 설정
	public int setRowData1(final byte[] data) {
		// Cuts the general row into fixed columns laid end to end from byte 0 up to byte 285, the
		// last one starting at 275 with length 10. Offsets must stay in step with the record
		// layout; the length check runs only after all columns are copied.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); // 청구번호(핵심키)
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);// 명세서일련번호(핵심키)
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);// 서식번호
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);// 요양기관기호
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);// 의료급여종별구분
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);// 공상등구분
		field.FXRT_TP1 = CEcom.arrCp(data, 40, 1);// 정액,정률구분
		field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1);// 청구구분코드
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7);// 청구구분접수번호
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5);// 청구구분명세서일련번호
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2);// 사유코드
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8);// 청구구분최초입원일자
		field.ISUD_NM1 = CEcom.arrCp(data, 64, 20);
		field.DC_NO1 = CEcom.arrCp(data, 84, 20);// 증번호
		field.PAT_NM1 = CEcom.arrCp(data, 104, 20);// 환자성명
		field.PAT_JNO1 = CEcom.arrCp(data, 124, 13);// 환자주민등록번호
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3);// 요양급여일수
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3);// 입(내)원일수
		field.VST_DT1 = CEcom.arrCp(data, 143, 31);// 내원일자
		field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 205, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 215, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 225, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 235, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 245, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 255, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 265, 10);
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data, 275, 10);

		// Runs right after parsing so that errBean[1] to errBean[4] already carry this statement's
		// claim number, serial and patient before any check on the statement records an error.
		setDocErrBean(1); // 각 row 관련 수진자 정보를 ErrBean에 저장
		// Each general row updates the serial shown on the status screen and raises the shared
		// line counter.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// The row length must fall between minSize[0] and maxSize[0]; the result is kept in errChk
		// and a nonzero value stops the run once the caller passes it to checkingErr.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}

	// 행데이터 2 설정
	public int setRowData2(final byte[] data) {
		// Disease row: claim number and serial fill the first 15 bytes, the same key layout as the
		// other statement files, which examSpec2 compares with the general row.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1); // 상병구분
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6); // 상병기호
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2); // 진료과목
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 24, 8); // 당월요양개시일(내원일자)

		// Only the file name and row number are refreshed here; the patient details were copied
		// into errBean[2] by setDocErrBean(1).
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}

	// 행데이터 3 설정
	public int setRowData3(final byte[] data) {
		// Treatment row: columns run end to end from byte 0 to byte 81, with the same 15-byte key
		// at the front.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); // 항번호
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2); // 목번호
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4); // 줄번호
		field.CD_TP3 = CEcom.arrCp(data, 23, 1); // 코드구분
		field.CODE3 = CEcom.arrCp(data, 24, 9); // 코드
		field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10); // 단가
		field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7); // 1일투여량또는실시횟수
		field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3); // 총투여량또는실시횟수
		field.AMT3 = CEcom.arrCp(data, 53, 10); // 금액
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10); // 보정및기타구분
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8); // 변경일자

		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}

	// 행데이터 4 설정
	public int setRowData4(final byte[] data) {
		// Specific-detail row: the fixed columns end at byte 25 and a free-text detail of varying
		// length fills the rest of the line.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1); // 발생단위구분
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4); // 줄번호
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5); // 특정내역구분
		// The detail is cut from lastPos[3] to the end of the row; for example, if lastPos[3] were
		// 25 and the row 60 bytes long, SPC_DESC4 would get 35 bytes. A row no longer than
		// lastPos[3] gets an empty detail instead of a copy with zero or negative length.
		if (data.length > field.lastPos[3]) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length - field.lastPos[3]); // 특정내역
		} else {
			field.SPC_DESC4 = "";
		}
		setDocErrBean(4);
		// minSize[3] and maxSize[3] bound the whole row, free-text detail included.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}

	/**
	 * Runs the whole check once and shows the result unless the user stopped it. Each claim row is
	 * parsed and checked, handed to examSpec1 for its statements, and compared with the totals of
	 * those statements before the next claim row is fetched.
	 */
	public void exam() {
		readFiles(); // 파일읽어오기

		// Tags every file's bean before the absence checks, so errors written before any row is
		// read still carry the file's name and starting row number.
		setDocErrBean(0); // 청구서 파일오류 ErrBean 설정
		setDocErrBean(1); // 명세서(일반내역) 파일오류 ErrBean 설정
		setDocErrBean(2); // 명세서(상병내역) 파일오류 ErrBean 설정
		setDocErrBean(3); // 명세서(진료내역) 파일오류 ErrBean 설정
		setDocErrBean(4); // 명세서(특정내역) 파일오류 ErrBean 설정

		// Only the claim, general and disease files are required; an empty treatment or
		// specific-detail file is allowed. A failed check sets fatalErr, which skips the whole
		// reading loop below.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f); // 청구서 부재검사
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f); // 명세서 부재검사
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f); // 명세서 부재검사

		try {
			if (!fatalErr) {
				// Primes one row from each of the five SAM files; from here on fInfos[i].strLine
				// always holds the next unconsumed row of file i, and null means that file is
				// exhausted.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				// One pass per claim row; the loop ends at the end of the claim file, on a stop
				// request, or when any step returns a nonzero result.
				while (fInfos[0].strLine != null) {
					// 중지버튼 검사
					if (getExamBreak()) {
						break;
					}
					// ISO-8859-1 turns each character up to code 255 into exactly one byte, so the
					// byte offsets used by arrCp and the length checks line up with the characters
					// of the line.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt); // 현재 점검건수 증가
					setProgress(fInfos[0].byteLine.length);

					/* 청구서 */
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
					// dmd.init receives the row, the form name and errBean[0]; a nonzero result
					// from it or from dmd.exam stops the whole run.
					if (checkingErr(errChk))
						break;
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					setDocErrBean(0); // 청구서 정보(청구번호, 파일이름/매행)를 ErrBean에 설정

					// Each checked claim number is kept and handed to ctl.dmdNoList at the end of
					// a run that was not stopped.
					dmdNoList.add(dmd.dField.DMD_NO);

					/* 명세서 파일 */
					errChk = examSpec1();
					// examSpec1 returns -1 only for failures meant to stop the run; warnings it
					// records leave the loop going.
					if (checkingErr(errChk))
						break;

					// Compares the claim row's totals with the sums examSpec1 built from this
					// claim's statements; it always returns 0, so it never stops the run.
					checkPayExam(); // 지급금 점검
					// The first statement of the next claim is counted before any further ones are
					// found, so the count restarts at 1 rather than 0.
					specTotCnt = 1; // 하나의 청구서에서 명세서가 총 몇개가 존재하는지 누적
					fInfos[0].strLine = samDao.getLine(0);

					// Counters move only when another claim row really exists, so fInfos[0].rowCnt
					// always names the row now being worked on.
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++; // 매행마다 청구서 파일라인수 건수 누적
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						// The next claim row's number sits at bytes 6 to 15; if it equals the
						// current number, two adjacent claim rows share one claim, which is fatal.
						// Example: current 1234567890 and next row 1234567890 gives -1.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, (CEcom.arrCp(fInfos[0].byteLine, 6, 10)),
								"청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}

			if (!getExamBreak()) // 정상 끝나거나 중간 오류 발생한경우
			{
				// After a fatal error the bar is forced to 100, which also makes the leftover-row
				// check below skip itself.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				// A rate below 100 on a clean finish is taken to mean rows remain unread; restData
				// then records every leftover row of files 1 to 4 as an error.
				if ((ctl.statusBean.getRate() != 100) && !fatalErr) {
					restData(); // 처리안된 부분 처리
				}

				/* 작업결과 문서건수 저장 */
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("K020", totSpecCnt);
				ctl.dmdNoList = dmdNoList;

			} else { // 중간 중지된 경우
				// On a stop request the errors already stored under CExamController.dmdDocId are
				// deleted; a database failure here is only logged and the run still ends normally.
				try {
					/* 중지건에 대한 삭제 */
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
			// Runs on every path, including the encoding and I/O failures above, so the DAO is
			// disposed before any result screen is shown.
			samDao.dispose();
		}

		// The result screen is skipped only for a stopped run; fatal and I/O-failed runs still
		// show it.
		if (!getExamBreak()) {
			ctl.examResult(); // 결과 화면 표시
		}
	}

	/**
	 * Treats a zero-length file as absent; File.length also returns 0 for a file that does not
	 * exist. The error is stored with the given sendYn and fatalErr is set, so the main loop never
	 * starts; a non-empty file leaves all state untouched.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		if ((examFile.length() == 0)) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/* 각 row 관련 수진자 정보를 ErrBean에 저장. */
	public void setDocErrBean(int key) {
		// Key 0 tags the claim bean; key 1 copies the current general row's claim number, serial
		// and patient into all four statement beans so disease, treatment and specific-detail
		// errors name the right patient; keys 2 to 4 refresh only each file's name and row number.
		// Any other key does nothing.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO); /* 문서삭제위해 */
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// The row number is stored as text taken from the file's row counter at the moment of
			// the call, so the bean must be tagged again after the counter moves.
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1); // 문서삭제위해
			errBean[1].setNmSno(field.SPEC_NO1);
			// 명세서가 변하는 매 순간 설정하도록 한다.
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[2].setDmdNo(field.DMD_NO1); // 문서삭제위해
			errBean[2].setNmSno(field.SPEC_NO1);
			// 명세서가 변하는 매 순간 설정하도록 한다.
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[3].setDmdNo(field.DMD_NO1); // 문서삭제위해
			errBean[3].setNmSno(field.SPEC_NO1);
			// 명세서가 변하는 매 순간 설정하도록 한다.
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[4].setDmdNo(field.DMD_NO1); // 문서삭제위해
			errBean[4].setNmSno(field.SPEC_NO1);
			// 명세서가 변하는 매 순간 설정하도록 한다.
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 2:
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;
		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
			break;
		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
			break;
		}
	}

	/**
	 * Walks the general rows of the current claim. For each row it parses, derives the form flags,
	 * runs the claim-to-statement and inner checks, adds the amounts to the running totals and
	 * consumes the matching disease, treatment and specific-detail rows before fetching the next
	 * general row. Returns -1 to stop the run and 0 otherwise.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		while (true) {
			// 명세서(일반내역)가 없는 경우 청구번호 연결오류
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 명세서 필수범위검사
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// CEcom 공통 필드 설정
			setFlag();

			// 청구서, 명세서 1 무적관계검사
			errChk = examCross1();
			// setFlag above has to come before examCross1, which compares the claim's
			// yPayOrMaidFlag with the one setFlag derives from this row's form number.
			if (checkingErr(errChk))
				return -1;

			// 명세서 1 무적내부검사
			errChk = examInner1();
			if (checkingErr(errChk))
				return -1;

			// examDetail only records field errors and returns nothing, so none of them stops the
			// run.
			examDetail();

			// 금액 누적
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);

			// Runs once per general row against claim-level values, with any error recorded on the
			// claim bean errBean[0].
			CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
					dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
					CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX),
					errBean[0]);

			/**
			 * 명세서(2) 상병내역 파일 점검
			 */
			errChk = examSpec2();
			// examSpec2 must run before the others: it requires at least one disease row for this
			// statement and sets minRecuFrDt and the main disease that examSpec4's checks read.
			if (checkingErr(errChk))
				return -1;

			// 명세서(3) 진료내역 파일 점검
			errChk = examSpec3();
			// Treatment rows are optional; examSpec3 returns 0 even when none match this
			// statement.
			if (checkingErr(errChk))
				return -1;

			// 명세서(4) 특정내역 파일 점검
			errChk = examSpec4();
			// examSpec4 also runs the statement-wide checks after its rows, so it is called for
			// every statement even when no specific-detail row matches.
			if (checkingErr(errChk))
				return -1;

			setProgress(fInfos[1].byteLine.length);

			// The next general row is read ahead into fInfos[1].strLine; when it belongs to
			// another claim the loop ends and the row waits for the next examSpec1 call.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null) {
				break;
			}

			if (fInfos[1].strLine != null) {
				// Per-statement state and the counters are moved on before the next general row is
				// parsed at the top of the loop.
				lRecuFrDt = 0;
				totSpecCnt++; // 총 명세서 건수 누적
				fInfos[1].rowCnt++; // 명세서 파일 라인수 누적
				chkSpecNoCnt++; // 명세서일련번호 체크를 위한 누적
				workSize += osType; // 작업 용량 누적
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

				// The next claim starts when the first 10 bytes differ from this claim's number; a
				// row shorter than 10 bytes stays under the current claim. chkSpecNoCnt restarts
				// at 1 and iPatOrOpat at 0 so the next claim's first statement sets both afresh.
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
						&& (fInfos[1].byteLine.length >= 10)) {
					chkSpecNoCnt = 1; // 명세서일련번호 체계점검위해(다음번 명세서 위해 1로 셋팅)
					iPatOrOpat = 0; // 초기화
					break;
				} else {
					specTotCnt++; // 동일한 청구서 아래에 포함된 명세서 건수 증가
				}
			}
		}

		// Claim-level checks that need every statement of the claim run only after the loop has
		// read them all.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);

		// The claim row's statement count must equal the statements actually read; for example CNT
		// "3" with only 2 general rows for that claim is a fatal count mismatch.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// Then the claim's count is checked against the serial of the last statement, which
		// field.SPEC_NO1 still holds after the loop.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/******
	 * 
	 * 명세서(상병내역) 파일 점검
	 * 
	 * @throws UnsupportedEncodingException
	 ******/

	public int examSpec2() throws UnsupportedEncodingException {
		// Each pass handles one disease row; continue re-enters with the next row of the same
		// statement already read into fInfos[2].strLine.
		while (true) {

			// Every statement needs at least one disease row, so running out of disease rows here
			// is fatal.
			if (fInfos[2].strLine == null) {

				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1); // 오류 DB저장
				return -1;
			} else {
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			}

			// 명세서(상병내역) 필수범위검사
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;

			// Only a row whose claim number and serial both equal the current general row's
			// belongs to this statement; a first row failing this is treated like a missing
			// disease row.
			if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {// 2건 이상 상병처리
				// 명세서(상병내역) 무적 내부검사
				errChk = examInner2();
				if (checkingErr(errChk))
					return -1;

				// 명세서(상병내역)와 명세서(일반내역) 무적관계검사
				errChk = examCross2();
				if (checkingErr(errChk))
					return -1;

				// 최소 내원일자 저장
				minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

				// 명세서(상병내역) 상세내역 점검
				examDetail2();

				setMinOrMaxYoyangDt(485, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

				setProgress(fInfos[2].byteLine.length);

				// Reads one disease row ahead; its first 15 bytes, claim number 10 plus serial 5,
				// decide whether it still belongs to this statement.
				fInfos[2].strLine = samDao.getLine(2);

				// 같은 명세서의 상병내역이 이어지면 계속 읽음
				if (fInfos[2].strLine != null) {
					if (fInfos[2].strLine == null)
						continue;
					else {
						// The row counter and workSize move only when a row was really read.
						fInfos[2].rowCnt++;
						fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
						workSize += osType;
						// A row of the same statement loops back to be parsed and checked; any
						// other row stays in fInfos[2].strLine for a later statement.
						if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {

							continue;
						}
					}
				}

				// 명세서의 상병내역을 모두 읽은 시점에서 점검

				// 주상병(1) 점검
				checkItem(523, ("" + sSickDivTpCnt), "상병내역(주상병) 부재오류", errBean[1]);

				// From here the checks run once per statement, after all its disease rows; the
				// main-disease count check just above records an error for zero or more than one
				// main disease but never stops the run.
				CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt),
						mainSickKiho, errBean[1]);

				CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[1]);

				CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
						field.MAID_CL1, errBean[1]);

				CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd,
						minRecuFrDt, errBean[1]);

				CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt,
						dmd.insurerCd, errBean[1]);

				CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
						field.DMD_TP_CD1, errBean[1]);

				CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, nDiagDeptCd,
						CEcom.parseLong(minRecuFrDt), errBean[1]);

				CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt,
						field.OFNJ_ETC_TP1, errBean[1]);

				CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);

				CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
						minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

				// This check records on the disease bean errBean[2], while the other
				// statement-wide checks here use errBean[1].
				CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
						dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2]);

				// This object itself is passed, together with the amounts and the earliest start
				// date.
				CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
						field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this,
						errBean[1]);

				CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
						CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);

				CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
						CEcom.parseLong(minRecuFrDt), errBean[1]);

				CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
						CEcom.parseLong(minRecuFrDt), errBean[1]);

				// Clearing the main-disease subject and count keeps one statement's main disease
				// from carrying into the next.
				nDiagDeptCd = "";
				sSickDivTpCnt = 0;
				return 0;
			} else {
				// A first disease row that belongs to another statement means this statement has
				// none, which is fatal.
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1); // 오류 DB저장
				return -1;
			}
		}
	}

	/******
	 * 
	 * 명세서(진료내역) 파일 점검
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// Consumes the treatment rows of the current statement; when the file is exhausted the
		// loop is skipped and 0 is returned.
		while (fInfos[3].strLine != null) {

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			// 명세서(진료내역) 필수범위검사
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;

			// A row for another statement is left unread for a later statement and the method
			// returns 0, so a statement with no treatment rows passes.
			if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {
				// 명세서(진료내역) 무적 내부검사
				errChk = examInner3();
				if (checkingErr(errChk))
					return -1;

				// 명세서(진료내역) 상세내역 점검
				examDetail3();

				setProgress(fInfos[3].byteLine.length);

				// The look-ahead row is counted and added to workSize before its key is compared.
				fInfos[3].strLine = samDao.getLine(3);

				if (fInfos[3].strLine != null) {
					fInfos[3].rowCnt++;
					fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
					workSize += osType;

					// chkRowNoCnt3 counts consecutive rows of one statement and restarts at 1 when
					// the statement changes; starting from 1, the second and third rows of a
					// statement raise it to 2 and 3.
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
						chkRowNoCnt3++;
						continue;
					} else {

						chkRowNoCnt3 = 1; // 명세서(진료내역) 줄번호점검 위해
						break;
					}
				} else
					break;
			} else {
				break;
			}
		}
		return 0;
	}

	/******
	 * 
	 * 명세서(특정내역) 파일 점검
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// Consumes the specific-detail rows of the current statement in the same look-ahead way as
		// examSpec3; with none left the loop is skipped but the checks after it still run.
		while (fInfos[4].strLine != null) {

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			// 명세서(특정내역) 필수범위검사
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk))
				return -1;

			if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
				// 명세서(특정내역) 무적 내부검사
				errChk = examInner4();
				if (checkingErr(errChk))
					return -1;

				// 명세서(특정내역) 상세내역 점검
				examDetail4();

				setProgress(fInfos[4].byteLine.length);
				fInfos[4].strLine = samDao.getLine(4);

				if (fInfos[4].strLine != null) {
					fInfos[4].rowCnt++;
					fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
					workSize += osType;
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {

						// chkRowNoCnt4 advances only when the next row has occurrence type "2" and
						// a line number different from the current row's, so consecutive type-2
						// rows sharing one line number count once.
						if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")
								&& (!CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(field.LINE_NO4))) {
							chkRowNoCnt4++;
						}
						continue;
					} else {
						chkRowNoCnt4 = 1; // 명세서(특정내역) 줄번호점검 위해
						break;
					}
				} else
					break;
			} else {
				break;
			}
		}

		// 명세서(특정내역) 점검용 특정내역 추출
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		// These checks run once per statement, after its specific-detail rows have been gathered
		// by examDetail4 and setSpecDesc; they record on errBean[1] except the 90_07 check, which
		// uses errBean[0].
		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc, errBean[1]);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.IPAT_DD_CNT1, this,
				errBean[1]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
				rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);

		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1,
				"", "", errBean[1]);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho,
				specDesc, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
				field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor,
				errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd,
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1,
				"", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd,
				minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this,
				errBean[1]);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, version, errBean[1]);

		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.PVA_SPART_BR_AMT1),
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1, field.MAID_CL1,
				CEcom.parseLong(minRecuFrDt), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 0L, 0L, this, errBean[1]);

		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
				field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[1]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[1]);

		// CEcom 변수 초기화
		CEcom.initComField(this);

		// Always 0 here; only a failed row-length check in the loop returns -1, and failures found
		// by the statement-wide checks are only recorded.
		return 0;

	}

	// 명세서(일반내역) 상세내역 점검
	public void examDetail() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		// 서식번호
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

		// 요양기관기호
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);

		// These checks and the ones above record on errBean[1] only; examDetail returns nothing,
		// so none of them stops the run.
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// yPayOrMaidFlag comes from setFlag: 1 for health-insurance forms, 2 for medical-aid forms
		// and 0 for any other form number, in which case neither block runs.
		if (yPayOrMaidFlag == 1) {// 요양급여
			// 공상등구분
			if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
				checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
			}
			// 정액,정률구분
			if ((field.FOM_NO1.equals("K021")) && (!CEcom.isBlank(field.FXRT_TP1))) {
				// The fixed-amount or fixed-rate type is checked only on form K021 and only when
				// filled.
				checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분", errBean[1]);
			}
		}

		if (yPayOrMaidFlag == 2) { // 의료급여
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}

		// 청구구분코드(공통)
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			// The claim type code and its dependants are checked only when the code is filled;
			// codes 1, 2 and 3 need a receipt number and serial, and code 1 also needs a reason
			// code.
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

			// 청구구분코드가 2, 1, 3
			if ((field.DMD_TP_CD1.equals("2")) || (field.DMD_TP_CD1.equals("1")) || field.DMD_TP_CD1.equals("3")) {
				// 청구구분접수번호
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);

				// 청구구분명세서일련번호
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			// 청구구분코드가 1
			if (field.DMD_TP_CD1.equals("1")) {

				// 사유코드(공통)
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		// 요양급여일수
		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);

		// 입(내)원일수
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		// 진료결과
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);

		// 요양급여비용총액
		CEcom.checkBlankNumber(field.RPE_TAMT1, CEcom.getMsgYpayTamt(version), errBean[1]);

		// 본인일부부담금
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		// 본인부담상한액초과금(값이 있을 경우만 체크)
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			// This amount is optional: a blank or zero value skips its check.
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		}

		// 청구액
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		// 장애인의료비
		if (yPayOrMaidFlag == 2) {
			// The disabled-person medical cost is required for medical-aid classes 6 and 8, and
			// for health-insurance rows only when OFNJ_ETC_TP1 is "F".
			if (("6".equals(field.MAID_CL1) || ("8".equals(field.MAID_CL1)))) {
				checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
			}
		}
		if (yPayOrMaidFlag == 1) {
			// OFNJ_ETC_TP1 is dereferenced directly here, so setRowData1 must have set it.
			if (field.OFNJ_ETC_TP1.equals("F"))
				checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}

		// 진료금액
		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, CEcom.getMsgDiagTamt(this), errBean[1]);

		// 건강보험(의료급여)100/100본인부담금총액
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);

		// 보훈 본인일부부담금
		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1, "보훈 본인일부부담금", errBean[1]);

	}

	// 명세서(상병내역) 상세내역 점검
	public void examDetail2() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		// 점검코드 04_11
		CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
				field.SICK_DIV_TP2, dmd.nYoyangKihoType, errBean[2]);

		// 진료과목
		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

		// 상병구분이 1일때 질병기호를 담아둔다.
		if (field.SICK_DIV_TP2.equals("1")) {
			// Disease type "1" marks the main disease: its code and subject are kept for the
			// statement-wide checks, and sSickDivTpCnt counts main diseases, which checkItem 523
			// later requires to be exactly 1.
			mainSickKiho = field.SICK_DIV_KIHO2;
			nDiagDeptCd = field.DIAG_SBJT2;
			sSickDivTpCnt++;
		}

		// 당월요양개시일(내원일자)
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			// Only a filled start date is checked and stored as a number; a blank one leaves
			// lRecuFrDt unchanged.
			checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[2]);

			lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
		}

		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2,
				field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

		// 점검코드 10_10 대상 상병 건수 누적
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			// Counts the diseases that qualify for check 10_10, which runs once per statement in
			// examSpec4.
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	// 명세서(진료내역) 상세내역 점검
	public void examDetail3() {

		// Runs first for every treatment row, before any of its field checks, with the form code,
		// code type and both quantity columns.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);

		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		// 항번호
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

		// 목번호
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);

		// 줄번호
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

		// 코드구분
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);

		// 코드(공통)
		checkItem(38, field.CODE3, "코드", errBean[3]);
		
		//단가(공통)
		checkItem(39,field.UNIT_PRC3,"단가",errBean[3]);
		
		// 줄번호 점검
		CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);

		// 총투여량또는실시횟수
		checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);

		// 금액
		checkItem(42, field.AMT3, "금액", errBean[3]);

		// 변경일자
		if (!CEcom.isBlank(field.CHG_DT3)) {
			// The change date is optional and is checked only when filled.
			checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
		}
	}

	// 명세서(특정내역) 상세내역 점검
	public void examDetail4() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// 발생단위구분
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
		// 줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		// 특정내역구분
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// 특정내역을 점검용 변수에 저장
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		// 특정내역
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);

		// setSpcDescCode and setFluCount receive this object with the row's columns, and
		// setFluCount also takes the general row's amounts, so each detail row is read together
		// with the current statement's figures.
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	// 명세서(일반내역) 무적내부검사
	public int examInner1() {

		/* 각종 명세서 내부 검사 */
		// 명세서일련번호 순서 점검
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		// chkSpecNoCnt is the expected serial: 1 for a claim's first statement and one more for
		// each following general row of that claim. For example, the third statement must carry
		// serial 3 unless parseIntSpecNo gives 0 or less.
		if (checkingErr(errChk))
			return -1;

		// The first statement of a claim fixes the inpatient or outpatient kind; a later statement
		// of another kind is recorded as an error without stopping the run.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		// The remaining checks compare amounts within the general row and only record errors.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), version, errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1),
				errBean[1]);

		return 0;
	}

	// 명세서(상병내역) 무적내부검사
	public int examInner2() {

		/* 각종 명세서 내부 점검 */
		// 명세서일련번호 순서 점검
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, ("" + chkSpecNoCnt), "명세서일련번호 순서 오류", errBean[2]);
		// Disease rows are compared with the same chkSpecNoCnt as the general row, so their serial
		// must also match the statement's position in the claim.
		if (checkingErr(errChk))
			return -1;

		return 0;

	}

	// 명세서(진료내역) 무적내부검사
	public int examInner3() {

		// 항번호와 목번호 연계 정합성 검사
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);

		// Always 0; the link check above only records errors.
		return 0;
	}

	// 명세서(특정내역) 무적내부검사
	public int examInner4() {

		// 점검코드 15_08
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(minRecuFrDt),
				field.OFNJ_ETC_TP1, errBean[4]);

		return 0;

	}

	// 명세서(일반내역), 청구서 무적관계검사
	public int examCross1() {

		// 청구번호 점검
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		// A claim number different from the claim row's is fatal: the general row does not belong
		// to the current claim.
		if (checkingErr(errChk))
			return -1;

		// 청구서, 명세서 상관검사 - 청구서 진료구분 '9' 검사
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		// The claim row's DIAG_TP must be "9" for these statements; any other value is fatal.
		if (checkingErr(errChk))
			return -1;

		// 청구서와 명세서(일반내역)상에 명시된 요양급여, 의료급여 일치 여부
		checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치",
				errBean[1]);

		// 서식번호 비교
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		// The 529 comparison above and the checks from here on only record errors; their results
		// are not passed to checkingErr.
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		// 청구구분코드(공통)와 청구서 청구구분 비교 검사
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

		return 0;
	}

	// 명세서(일반내역), 명세서(상병내역) 무적 계층 관계 검사
	public int examCross2() {

		return 0;
	}

	// 처리안된 데이터 저장
	public void restData() throws IOException {
		// restData runs only after a clean finish, when the claim file has been read to its end,
		// so only the four statement files can hold leftover rows.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}

	/******
	 * 
	 * 1. 더 이상 처리되지 않는 데이터를 저장한다.
	 * 
	 * @throws UnsupportedEncodingException
	 ******/
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Records every remaining row of file num as an unprocessed-data error, advancing the row
		// counter and progress as it goes; a file already at its end records nothing.
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				// Copying from 0 over the full length puts the whole row into the message.
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)
						+ "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					fInfos[num].rowCnt++;
					errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
					workSize += osType;
				}

			}
		}
	}

	/**
	 * 서식번호가 입원(1)인지 외래(2)인지를 판단함.
	 *
	 **/
	public int getIpatOrOpat(final String itemStr) {

		// Any form number outside the four listed gives -1, which never equals 1 or 2, so
		// examInner1 reports a claim that mixes an unknown form with a known one.
		int retnValue = -1;
		if ((itemStr.equals("K020")) || (itemStr.equals("K030"))) {
			retnValue = 1;
		} else if ((itemStr.equals("K021")) || (itemStr.equals("K031"))) {
			retnValue = 2;
		}

		return retnValue;
	}

	/**
	 * 작업진행사항 표시 함수
	 * 
	 */
	public void setProgress(int size) {
		// Adds the bytes just consumed and turns workSize into a percentage of totSize, truncated
		// by the int cast. Example: 3500 of 7000 gives 50, and 6999 of 7000 gives 99, not 100.
		workSize += size; // 작업 용량 누적
		ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100.0)); // 현재 작업 상태 설정
		ctl.setExamForm();
	}

	/**
	 * 오류여부 확인후 serious error인경우 중지
	 * 
	 */
	public boolean checkingErr(int errIndex) {
		// Any nonzero code sets fatalErr, which makes exam skip the leftover-row report and force
		// the bar to 100. A stop request also returns true but leaves fatalErr unset, so exam
		// takes the stop path instead.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue || getExamBreak();
	}

	/* 하나의 항목점검(공통: 필수항목) */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// Checks one field by item key: most keys record an absence error for a blank value and a
		// format error otherwise, both with sendYn -1; keys 26 and 28 record with 0, and unknown
		// keys only log. Nothing is returned, so none of these errors stops the run.
		String errMsgCode = errMsg;

		switch (itemKey) {
		case 3: // 요양기관기호
			// For medical-aid statements the message names the medical-aid institution code
			// instead of the given label.
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";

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
		case 8: // 본인일부부담금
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
		case 9: // 본인부담상한액초과금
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
		case 10: // 청구액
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
		case 11:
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
		case 22: // 보장기관기호
			if (yPayOrMaidFlag == 2)
				errMsgCode = "보장기관기호";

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

		case 23: // 청구구분접수번호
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
				CEcom.insertDocErr(errBean, 0); // 주의표시
			}
			break;

		case 27: // 세대주성명
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 28: // 보장시설기호
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					errMsgCode = "보장시설기호";

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0); // 보장시설기호는 주의표시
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

		case 31: // 요양급여일수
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

		case 32: // 입내원일수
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

		case 33: // 장애인의료비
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

		case 34:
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

		case 36: // 당월요양개시일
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

		case 37: // 줄번호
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

		case 38: // 진료내역 코드
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 39: // 진료내역 단가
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
		case 40: // 진료내역 1일투여량또는실시횟수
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
		case 41: // 진료내역 총투여량또는실시횟수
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
		case 42: // 진료내역 금액
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) == -1) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 43: // 진료내역 변경일자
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
		case 44: // 특정내역 구분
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
		
		case 69:
		case 147: // 건강보험(의료급여)100/100본인부담금총액
			// Keys 69 and 147 are optional: a blank value passes and only a filled non-numeric
			// value is recorded.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 523: // 주상병 건수
			// Key 523 receives the main-disease count as text: 0 records the given absence
			// message, more than 1 records a duplicate-main-disease error with the count, and
			// exactly 1 passes.
			if ((CEcom.parseInt(itemStr)) == 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, -1);
			} else if ((CEcom.parseInt(itemStr)) > 1) {
				errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
				errBean.setErrTxt("발생건수(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:

			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}
	}

	// 하나의 항목점검(공통: 집합로직, 유효성, 범위)
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		// Forwards all arguments unchanged to CEcom.checkItemFromList.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * Compares two values by item key and records a mismatch on the given bean. It returns -1 only
	 * for keys 507, 508, 511, 513, 524 and 525, which become fatal when passed to checkingErr;
	 * keys 509, 519 and 529 only record, and an unknown key logs and returns 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {
		// This local errChk hides the field of the same name, so the field changes only when a
		// caller assigns the result.
		int errChk = 0;

		switch (itemKey) {

		case 507: // 청구번호 연결오류

			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}

			break;

		case 508: // 명세서 일련번호 순서 오류

			// A counter of "1" marks the first statement: the serial must then be 1, unless
			// parseIntSpecNo gives 0 or less. Later statements must match the counter exactly,
			// with the same exception.
			if (itemStr2.equals("1")) {// initial
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr))
						&& (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;

		case 509:

			// Records only when the first value parses to something other than -1, the second to
			// -1, and the first is greater.
			if ((CEcom.parseInt(itemStr) != -1) && (CEcom.parseInt(itemStr2) == -1)) {
				if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 511: // 청구서,명세서 건수 불일치

			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean is used so the message carries only the claim number, not the file,
				// row or patient held by the caller's bean.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo()); // 문서삭제위해
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}

			break;

		case 513: // 청구번호 중복오류

			// Here equality is the error: two adjacent claim rows carry one claim number.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}

			break;

		case 519: // 장애인 의료비
			// Records when the medical-aid class is neither 6 nor 8 but the disabled-person cost
			// parses above 0.
			if (!("6".equals(itemStr2)) && (!("8".equals(itemStr2))) && (CEcom.parseInt(itemStr) > 0)) {
				// 의료급여종별이 6 or 8이 아닌 경우 장애인 의료비 값이 존재하는 경우
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 524: // 줄번호 점검

			if (itemStr2.equals("1")) { // initial
				// Same pattern as key 508, applied to treatment line numbers, with the message
				// built from the current item and sub-item numbers.
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}

			break;

		case 525: // 청구서, 명세서 상관검사

			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 529: // 청구서,명세서 요양급여, 의료급여 종류 불일치

			if (!itemStr.equals(itemStr2)) {// 청구서와 명세서의 요양급여 유무가 불일치할경우
				errBean.setErrCmmt(errMsgCode);
				// examCross1 builds itemStr from an int, so Integer.parseInt does not fail for
				// that caller; 1 means the claim row is a health-insurance claim.
				if (Integer.parseInt(itemStr) == 1)
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				else
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");

				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}
		return errChk;
	}

	public int checkPayExam() {
		// Passes each claim-row total beside the matching sum built in examSpec1, ten pairs in
		// all, under form code "085"; mismatches are recorded on errBean[0].
		CEcom.checkTotalPay("085", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, dmd.totPvaSpartBrAmt, totPvaSpartBrAmt,
				errBean[0]);
		return 0;
	}

	/*
	 * CEcom 에 존재하는 공통멤버 변수를 setting
	 *
	 */
	public void setFlag() {
		// Derives the per-statement flags from the general row's form number, so it must run after
		// setRowData1 and before any check of that row. yPayOrMaidFlag is 1 or 2 by form list and
		// 0 when the form is in neither; iPatOrOpatFlag works the same way with the CMINP and CMOP
		// lists.
		if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 1;
		else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 1;
		else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 2;
		else
			iPatOrOpatFlag = 0;

		// nFormCd is derived from both the statement form and the claim form, and nForm,
		// diagTamtMsgCd and several checks depend on it.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
		// version is the claim's form version; several checks read it, including the amount
		// message chosen in examDetail.
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
	}

	/*
	 * 검사 중지 여부 판단
	 */
	public boolean getExamBreak() {
		// Reads the static stop flag on CExamController; exam polls it at each claim row and
		// checkingErr after each step, so a stop takes effect at the next such point rather than
		// at once.
		return CExamController.examBreak;
	}
}
