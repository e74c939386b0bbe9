/*
 * Validates one submission's three related fixed-width SAM record files, recording every rule
 * violation as a DocErrBean through CEcom.insertDocErr. exam() drives the run: readFiles opens the
 * files, then each header record from file 0 is parsed and checked by examSpec1. examSpec2 then
 * consumes the file-1 rows that carry that header's submission number, and for each row examSpec3
 * consumes the matching file-2 rows. Each reader keeps one read-ahead line in fInfos[n].strLine,
 * which the next step picks up. The methods share state: the inherited errChk and fatalErr decide
 * when to stop, and workSize against totSize drives the progress rate shown on ctl. init must run
 * before readFiles, and readFiles before any samDao.getLine call.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PACSImageSubmitList081Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds only the latest parsed record of each file in field, overwritten as lines are read, so the
 * cross-file key checks always compare the current header, sequence row and file row.
 */
public class CExamPACSImageSubmitList081 extends CExamComField {
	private static final Logger LOGGER = Logger.getLogger(CExamPACSImageSubmitList081.class);

	/**
	 * Three SAM files at indexes 0 to 2 plus the log file at index 3; this sizes both fInfos and
	 * errBean.
	 */
	private static final int FILE_CNT = 4;

	PACSImageSubmitList081Field field;

	/**
	 * Starts at 1 because the first file-2 row of a header is never counted by an increment.
	 * examSpec3 adds 1 only for each later read-ahead row with the same submission number, so
	 * three file-2 rows for one header give 3. examSpec2 resets it to 1 after each header.
	 */
	private int totFileCnt = 1; // 조회파일 총건수 누적

	/**
	 * Collects every trimmed file name from all headers, valid or not, so exam() can find repeats
	 * across the whole submission.
	 */
	private List<String> addFileList; // 부가파일을 담고 있는 리스트, 부가파일명 중복성 검인용

	public CExamPACSImageSubmitList081() {
		// Allocates the per-file state so the object can be used at once.
		init();
	}

	/**
	 * Replaces field, the lists and both arrays, so any earlier parse results and error beans are
	 * dropped. readFiles writes into the fInfos entries created here.
	 */
	public void init() {
		field = new PACSImageSubmitList081Field();
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(1181);
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		addFileList = new ArrayList<String>();
	}

	/**
	 * Only files 0 to 2 count toward totSize and the compression list; the log file goes only into
	 * examFileList.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		// sam file referencing
		fInfos[0].fileName = "H090.1";
		fInfos[0].f = samDao.getFile(dir, "H090.1");
		fInfos[1].fileName = "H090.2";
		fInfos[1].f = samDao.getFile(dir, "H090.2");
		fInfos[2].fileName = "H090.3";
		fInfos[2].f = samDao.getFile(dir, "H090.3");
		// 압축 대상 파일 목록 및 총 용량 설정
		File[] compressFiles = new File[3];
		for (int i = 0; i < 3; i++) {
			// File.length() returns 0 for a missing file, so a missing file adds nothing here and
			// is later flagged by checkMandatoryContentExamMethod.
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = this.totSize;
		// 파일타입 및 기본 작업용량 설정
		osType = samDao.getOSType("H090.3");
		LOGGER.debug("파일의 OS Type =" + osType);

		// MEDLOG 파일
		fInfos[3].fileName = ctl.medlogFileName;
		fInfos[3].f = samDao.getFile(dir, ctl.medlogFileName);
		// The reader order follows this array, and later getLine(0..2) calls rely on indexes 0 to
		// 2 being files 0 to 2.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++)
			files[i] = fInfos[i].f;
		ctl.examFileList = files;
		// getting buffered reader of SAM files
		samDao.createBufferedReader(ctl.examFileList);
	}

	// 오류발생을 위한 DocErrBean 설정
	public void setDocErrBean(int key) {
		// Case 0 stamps the header's submission number and all three file names, case 1 the
		// sequence number, and case 2 only the row number. The setRowData methods call it after
		// parsing, so each logged error carries the keys of the record being checked.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(field.SMIT_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[1].setDmdNo(field.SMIT_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[2].setDmdNo(field.SMIT_NO1);
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setNmSno(field.SMIT_SEQ_NO2);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
			errBean[2].setNmSno(field.SMIT_SEQ_NO2);
			break;
		case 2:
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;
		default:
			break;
		}
	}

	// 명세서(제출번호) 1행 데이터 셋팅
	public int setRowData1(byte[] data) {
		// Offsets are byte positions in a line converted with ISO-8859-1, one byte per char. The
		// header fields span 3+12+4+2+8+20+4 = 53 bytes.
		field.FOM_VER1 = CEcom.arrCp(data, 0, 3);
		field.SMIT_NO1 = CEcom.arrCp(data, 3, 12);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.DATA_TP1 = CEcom.arrCp(data, 19, 2);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 21, 8);
		field.CHRG_PAT_NM1 = CEcom.arrCp(data, 29, 20);
		field.TCNT1 = CEcom.arrCp(data, 49, 4);
		// Runs after parsing so the beans pick up the new SMIT_NO1 and row count before any check
		// can log an error.
		setDocErrBean(0);
		ctl.statusBean.setDmdNo(field.SMIT_NO1);
		ctl.setExamForm();
		// The length check decides the return value. examSpec1 stops before the field checks if it
		// fails.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
		return errChk;
	}

	// 명세서(제출일련번호) 1행 데이터 셋팅
	public int setRowData2(byte[] data) {
		// The fixed fields end at byte 83; any bytes past lastPos[1] are kept whole in REF_COL2.
		field.SMIT_NO2 = CEcom.arrCp(data, 0, 12);
		field.SMIT_SEQ_NO2 = CEcom.arrCp(data, 12, 4);
		field.RCV_NO2 = CEcom.arrCp(data, 16, 7);
		field.DMD_NO2 = CEcom.arrCp(data, 23, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 33, 5);
		field.PAT_NM2 = CEcom.arrCp(data, 38, 20);
		field.PAT_JNO2 = CEcom.arrCp(data, 58, 13);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 71, 8);
		field.INSR_CL_TP2 = CEcom.arrCp(data, 79, 1);
		field.DIAG_FLD_TP2 = CEcom.arrCp(data, 80, 2);
		field.FST_RV_TP2 = CEcom.arrCp(data, 82, 1);
		if (data.length > field.lastPos[1])
			field.REF_COL2 = CEcom.arrCp(data, field.lastPos[1], data.length - field.lastPos[1]);
		ctl.statusBean.setNmSno(field.SMIT_SEQ_NO2);
		// docLineCnt counts sequence rows as well as headers, so the status line count covers both
		// files.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		setDocErrBean(1);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[1]);
		return errChk;
	}

	// 명세서(부가파일) N행 데이터 셋팅
	public int setRowData3(byte[] data) {
		// Row layout is a 12-byte submission number, a 4-byte sequence number, then a file name
		// running to the end of the line. A line no longer than lastPos[2] gets an empty name,
		// which the blank check in checkItem key 128 then reports.
		field.SMIT_NO3 = CEcom.arrCp(data, 0, 12);
		field.SMIT_SEQ_NO3 = CEcom.arrCp(data, 12, 4);
		if (data.length > field.lastPos[2])
			field.FILE_NM3 = CEcom.arrCp(data, field.lastPos[2], data.length - field.lastPos[2]);
		else
			field.FILE_NM3 = "";
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[2]);
		return errChk;
	}

	public void exam() {
		// SAM 파일 읽어 오기
		readFiles();

		// DocErrBean 설정
		setDocErrBean(0);
		// Primes the beans before the absence checks, so those errors already carry whatever keys
		// field holds.
		setDocErrBean(1);
		setDocErrBean(2);

		// SAM 파일 미존재 오류 체크
		checkMandatoryContentExamMethod(
				"PACS등 영상자료제출내역서1 부재오류", -1, errBean[0], fInfos[0].f);
		// All three checks run, so every empty or missing file is reported before fatalErr skips
		// the main loop.
		checkMandatoryContentExamMethod(
				"PACS등 영상자료제출내역서2 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod(
				"PACS등 영상자료제출내역서3 부재오류", -1, errBean[2], fInfos[2].f);

		// 파일 점검 작업 시작
		try {
			// Reading the first line of every file here starts the read-ahead. Each strLine then
			// always holds the next unchecked line of its file.
			if (fatalErr == false) {
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);

				// One pass per header record; the stop button is checked through getExamBreak
				// before each pass.
				while (fInfos[0].strLine != null && getExamBreak() == false) {
					// Converting with ISO-8859-1 turns each char into exactly one byte, so the
					// fixed offsets used in setRowData1 line up.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					// 명세서(제출번호) 점검
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;
					// The submission number is recorded only after the header passes examSpec1.
					dmdNoList.add(field.SMIT_NO1);

                    errChk = examSpec2();
                    if (checkingErr(errChk))
                        break;
                    // If this read returns null, continue re-tests the loop condition, which then
                    // ends the loop.
                    fInfos[0].strLine = samDao.getLine(0);

					// 제출번호 중복 체크
					if (fInfos[0].strLine == null)
						continue;
					// rowCnt rises only when a line exists, so it names the line number used in
					// error beans.
					fInfos[0].rowCnt++;
					workSize += osType;
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// field.SMIT_NO1 still holds the previous header at this point, so this
					// compares only adjacent headers. Headers A then A are flagged; A, B, A is not
					// caught here.
					errChk = checkTwoItemsCompare(541, field.SMIT_NO1,
							CEcom.arrCp(fInfos[0].byteLine, 0, 12), "제출번호 중복오류", errBean[0]);
					if (checkingErr(errChk))
						break;
                }

				// 부가파일명 중복 체크
				if (!getExamBreak() && !checkingErr(errChk)) {
					String fileName = null;
					Set<String> fileSet = new HashSet<String>();
					// Each name is added to the set after the body runs. On the first repeat the
					// loop breaks before adding, so fileName holds the repeated name. For [a.jpg,
					// b.jpg, a.jpg] it stops with a.jpg, leaving a set of size 2 against a list of
					// 3.
					for (Iterator<String> addFileListIter = addFileList.iterator(); addFileListIter.hasNext(); fileSet.add(fileName)) {
						fileName = addFileListIter.next();
						if (fileSet.contains(fileName)) {
							break;
						}
					}

					// The sizes differ only when the loop broke on a repeat.
					if (addFileList.size() != fileSet.size()) {
						errBean[2].setErrCmmt("첨부파일명 중복오류");
						errBean[2].setErrTxt(fileName);
						CEcom.insertDocErr(errBean[2], -1);
						fatalErr = true;
					}
				}
				// After a fatal error the progress bar is forced to 100. Otherwise restData runs
				// only if progress is still below 100, that is, if workSize has not reached
				// totSize.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				} else {
					if (ctl.statusBean.getRate() != 100 && fatalErr == false) {
						restData();
					}
				}
				// The results are handed to the controller even after a fatal error, as long as
				// the files were present.
				ctl.docCnt.put("H090", Integer.valueOf(totSpecCnt));
				ctl.addFileList = addFileList;
				ctl.dmdNoList = dmdNoList;
			}
			// A stopped run deletes the errors already logged for this document.
			if (getExamBreak()) {
				try {
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		}
		finally {
			// 입출력 버퍼 및 메모리 클리어
			samDao.dispose();
		}
		// Exam Result에 따른 점검이력 저장 및 UI 처리
		if (getExamBreak() == false) {
			ctl.examResult();
		}
	}

	// 필수 SAM 파일이 비어 있으면 오류를 등록하고 점검을 중단 상태로 설정
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// Length 0 covers both an empty file and a missing one. The error is logged and fatalErr
		// set, but nothing is thrown, so the caller keeps going.
		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	// 명세서(제출번호) 점검
	public int examSpec1() throws UnsupportedEncodingException {
		// The field checks run only when the length check passed, and their combined code becomes
		// the result.
		errChk = setRowData1(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

        if (checkingErr(errChk))
            return -1;
        // 필드단위 점검 메소드
        errChk = examDetail();
        return errChk;
    }

    // 명세서(제출일련번호) 점검
    public int examSpec2() throws UnsupportedEncodingException {
        // Consumes the file-1 rows of the current header. Each row must link to the header, keep
        // its sequence order, pass its field checks and have its own file-2 rows. Then the next
        // row is read ahead. The loop ends at end of file or at a row of another submission, and
        // that row stays in strLine for the next header.
        while (true) {
            if (fInfos[1].strLine == null) {
                errBean[1].setErrCmmt("제출번호 연결오류");
                // No file-1 line is left, so the second bracket in the error text is empty.
                errBean[1].setErrTxt((new StringBuilder()).append("내역서1[").append(field.SMIT_NO1).append("], 내역서2[").append(
                        "]").toString());
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            errChk = setRowData2(fInfos[1].byteLine);
            if (checkingErr(errChk))
                return -1;
            // A row whose submission number differs from the header's breaks the link and stops
            // the run.
            if (!field.SMIT_NO1.equals(field.SMIT_NO2)) {
                errBean[1].setErrCmmt("제출번호 연결오류");
                errBean[1].setErrTxt((new StringBuilder()).append("내역서1[").append(field.SMIT_NO1).append("], 내역서2[").append(
                        field.SMIT_NO2).append("]").toString());
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }
            errChk = examInner2();
            if (checkingErr(errChk))
                return -1;
            errChk = examDetail2();
            if (checkingErr(errChk))
                return -1;

            // 명세서(제출일련번호)에 종속된 부가파일 점검
            errChk = examSpec3();
            if (checkingErr(errChk))
                return -1;

            // 다음 레코드를 읽어옴
            setProgress(fInfos[1].byteLine.length);
            fInfos[1].strLine = samDao.getLine(1);
            if (fInfos[1].strLine == null)
                break;
            // These counters move only when another line follows. chkSpecNoCnt becomes the
            // sequence number examInner2 expects next: after row 1 of a header it becomes 2.
            totSpecCnt++;
            fInfos[1].rowCnt++;
            chkSpecNoCnt++;
            specTotCnt++;
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            workSize += osType;
            // A different submission number means this header's rows are done. The expected
            // sequence is set back to 1 for the next header's first row.
            if (!field.SMIT_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
                chkSpecNoCnt = 1;
                break;
            }
        }
        // Compares the header's count with the file-2 rows counted for all of its sequence rows.
        // TCNT1 of 0003 and totFileCnt 3 parse to equal numbers and log nothing.
        if (!checkingErr(errChk))
            errChk = checkTwoItemsCompare(543, field.TCNT1,
                    (new StringBuilder()).append("").append(totFileCnt).toString(), "총건수 불일치", errBean[0]);
        totFileCnt = 1;
        specTotCnt = 1;
        return 0;
    }

    // 명세서(부가파일) 점검
    public int examSpec3() throws UnsupportedEncodingException {
        // Consumes the file-2 rows whose first 16 bytes equal the current submission number plus
        // sequence number (12+4). At least one such row must exist, or a link error is logged.
        do {
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("제출번호 연결오류");
                errBean[2].setErrTxt((new StringBuilder()).append("내역서2[").append(field.SMIT_NO2).append("], 내역서3[").append(
                        "]").toString());
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            errChk = setRowData3(fInfos[2].byteLine);
            if (checkingErr(errChk))
                return -1;
            // Both keys are checked separately, so the error text says which link broke.
            if (!field.SMIT_NO2.equals(field.SMIT_NO3)) {
                errBean[2].setErrCmmt("제출번호 연결오류");
                errBean[2].setErrTxt((new StringBuilder()).append("내역서2[").append(field.SMIT_NO2).append("], 내역서3[").append(
                        field.SMIT_NO3).append("]").toString());
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            if (!field.SMIT_SEQ_NO2.equals(field.SMIT_SEQ_NO3)) {
                errBean[2].setErrCmmt("제출일련번호 연결오류");
                errBean[2].setErrTxt((new StringBuilder()).append("내역서2[").append(field.SMIT_SEQ_NO2).append("], 내역서3[").append(field.SMIT_SEQ_NO3).append("]").toString());
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            errChk = examDetail3();
            if (checkingErr(errChk))
                return -1;

            // 다음 레코드를 읽어옴
            setProgress(fInfos[2].byteLine.length);
            fInfos[2].strLine = samDao.getLine(2);
            if (fInfos[2].strLine == null)
                return 0;
            fInfos[2].rowCnt++;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            // Counting by submission number alone keeps the count running across every sequence
            // row of the same header.
            if (field.SMIT_NO1.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12)))
                totFileCnt++;
            workSize += osType;
        } while ((new StringBuilder()).append(field.SMIT_NO2).append(field.SMIT_SEQ_NO2).toString().equals(CEcom.arrCp(
                fInfos[2].byteLine, 0, 16)));
        return 0;
    }

    /**
     * 필드단위 상세점검 - 명세서(제출번호)
     */
    public int examDetail() {
        checkItem(124, field.SMIT_NO1, "제출번호", errBean[0]);
        checkItemFromList(
                field.FOM_NO1,
                1, "formNo", "서식번호", errBean[0]);
        checkItemFromList(
                field.DATA_TP1,
                1, "dataTp", "자료구분", errBean[0]);
        checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[0]);
        checkItem(103, field.CHRG_PAT_NM1, "담당자성명", errBean[0]);
        checkItem(126, field.TCNT1, "총건수", errBean[0]);
        return errChk;
    }

    // 필드단위 상세점검 - 명세서(제출일련번호)
    public int examDetail2() {
        // Same shared-errChk rule as examDetail. The receipt number is required only when the
        // header's data type is 02.
        checkItem(124, field.SMIT_NO2, "제출번호", errBean[1]);
        checkItem(125, field.SMIT_SEQ_NO2, "제출일련번호", errBean[1]);
        if (field.DATA_TP1.equals("02"))
            checkItem(127, field.RCV_NO2, "접수번호", errBean[1]);
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[1]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[1]);
        checkItem(29, field.PAT_NM2, "수진자성명", errBean[1]);
        checkItem(30, field.PAT_JNO2, "수진자주민등록번호", errBean[1]);
        checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일", errBean[1]);
        checkItemFromList(field.INSR_CL_TP2,
                2, "insrclTp", "보험자종별구분",
                errBean[1]);
        // The lookup is skipped for blank values and for values that trim to 0. For example, "0 "
        // is skipped but "00" is looked up.
        if (!CEcom.isBlank(field.DIAG_FLD_TP2) && !"0".equals(field.DIAG_FLD_TP2.trim()))
            checkItemFromList(
                    field.DIAG_FLD_TP2,
                    2, "diagFldTp", "진료분야구분",
                    errBean[1]);
        checkItemFromList(
                field.FST_RV_TP2,
                2, "fstRvTp", "1차 심사구분",
                errBean[1]);
        return errChk;
    }

    // 필드단위 상세점검 - 명세서2(부가파일명)
    public int examDetail3() {
        // Key 128 logs file-name errors without setting errChk, so a bad name does not stop the
        // run.
        checkItem(124, field.SMIT_NO3, "제출번호", errBean[2]);
        checkItem(125, field.SMIT_SEQ_NO3, "제출일련번호", errBean[2]);
        checkItem(128, field.FILE_NM3.trim(), "파일명", errBean[2]);

        // 부가파일 중복 점검을 위한 리스트에 추가
        addFileList.add(field.FILE_NM3.trim());

        return errChk;
    }

    // 내부 구조 점검
    public int examInner2() {
        // The expected number comes from examSpec2's counter. If 3 is expected and the row's
        // sequence number parses to 4, an order error is logged and the run stops.
        errChk = checkTwoItemsCompare(542, field.SMIT_SEQ_NO2,
                (new StringBuilder()).append("").append(chkSpecNoCnt).toString(), "줄번호 순서 오류", errBean[1]);
        if (checkingErr(errChk)) {
            return -1;
        }

        return 0;
    }

    /**
     * The rate is truncated to a whole percent: totSize 2000 and workSize 500 give 25.
     */
    public void setProgress(int size) {
        workSize += size;
        ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100D));
        ctl.setExamForm();
    }

    /**
     * A nonzero code also sets fatalErr. A stop request returns true without setting it, so the
     * fatal-error branch in exam() is not taken.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        // 화면의 정지버튼 클릭 체크
        return retnValue || getExamBreak();
    }

    /**
     * File 1 is drained before file 2. Lines left in either file after the header loop are
     * reported one by one.
     */
    public void restData()
            throws IOException {
        insertRestData(1);
        insertRestData(2);
    }

    public void insertRestData(int num)
            throws UnsupportedEncodingException {
        // Each leftover line is logged with its text and line number, and progress advances past
        // it.
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt((new StringBuilder()).append("미처리 데이터가 존재합니다.[").append(
                        CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)).append("]").toString());
                errBean[num].setRecLnNo((new StringBuilder()).append("").append(fInfos[num].rowCnt).toString());
                CEcom.insertDocErr(errBean[num], -1);
                setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);
                if (fInfos[num].strLine != null) {
                    // The line number is raised only when another line exists, so each report
                    // names the line it quotes.
                    errBean[num].setRecLnNo((new StringBuilder()).append("").append(++fInfos[num].rowCnt).toString());
                    workSize += osType;
                }
            }

        }
    }

    // 특정코드(list)의 점검 메소드
    public int checkItemFromList(String rngType, int listTp, String infoName, String desc, DocErrBean errBeanA) {
        // Like checkItem, this only sets the shared errChk to -1 and never back to 0.
        if (CEcom.checkItemFromList(rngType, listTp, infoName, desc, errBeanA) == -1) {
            errChk = -1;
            return -1;
        } else {
            return 0;
        }
    }

    public int checkItem(int key, String infoValue, String desc, DocErrBean errBeanA) {
        // The key picks the rule. A blank value always logs an absence error. Keys 124, 125, 126,
        // 127, 3 and 103 also set errChk to -1, while 128, 29, 30 and 36 only log.
        switch (key) {
            case 124:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                    break;
                }
                // Only the first six characters of the submission number are passed to the date
                // check.
                if (!CEcom.checkDateType(infoValue.substring(0, 6))) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 125:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                    break;
                }
                if (CEcom.parseInt(infoValue) <= 0) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 126:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                    break;
                }
                if (!CEcom.checkNumberType(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 127:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 128:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                } else if (!CEcom.checkPacsFileExtension(infoValue)) {
                    errBeanA.setErrCmmt("청구 불가능 파일 기재오류");
                    errBeanA.setErrTxt((new StringBuilder()).append("파일명(").append(infoValue).append("), [청구불가능파일 : ").append("txt, hwp, xls, xlsx, doc, docx, ppt, pptx").append("]").toString());
                    CEcom.insertDocErr(errBeanA, -1);
                } else if (!CEcom.isFile(infoValue)) {
                    errBeanA.setErrCmmt("파일 부재오류");
                    errBeanA.setErrTxt((new StringBuilder()).append("첨부파일(").append(infoValue.trim()).append(")이 존재하지 않습니다.").toString());
                    CEcom.insertDocErr(errBeanA, -1);
                }
                break;
            case 29:
            case 30:
            case 36:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    break;
                }
                // Key 30 must be numeric and key 36 a date; key 29 gets only the blank check.
                if (key == 30) {
                    if (!CEcom.checkNumberType(infoValue)) {
                        errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 오류").toString());
                        errBeanA.setErrTxt(infoValue);
                        CEcom.insertDocErr(errBeanA, -1);
                    }
                    break;
                }
                if (key == 36 && !CEcom.checkDateType(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                }
                break;
            case 3:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                    break;
                }
                // The value must be exactly 8 characters after trimming.
                if (infoValue.trim().length() != 8) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 103:
                if (CEcom.isBlank(infoValue)) {
                    errBeanA.setErrCmmt((new StringBuilder()).append(desc).append(" 부재오류").toString());
                    errBeanA.setErrTxt(infoValue);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            default:
                LOGGER.debug((new StringBuilder()).append("한 항목 점검의 잘못된 key 값:").append(key).toString());
                break;
        }
        return errChk;
    }

    // 두 항목 비교 점검 메소드
    public int checkTwoItemsCompare(int key, String infoValue1, String infoValue2, String desc, DocErrBean errBeanA) {
        // This local errChk shadows the field, so this method leaves the shared code alone;
        // callers assign its result themselves.
        int errChk = 0;
        switch (key) {
            case 541:
                if (infoValue1.equals(infoValue2)) {
                    errBeanA.setErrCmmt(desc);
                    errBeanA.setErrTxt(infoValue1);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 542:
                // When 1 is expected the row must be 1. Values that parse to 0 or less pass here
                // and are left to key 125 in examDetail2.
                if (infoValue2.equals("1")) {
                    if (CEcom.parseInt(infoValue1) != 1 && CEcom.parseInt(infoValue1) > 0) {
                        errBeanA.setErrCmmt(desc);
                        errBeanA.setErrTxt(infoValue1);
                        CEcom.insertDocErr(errBeanA, -1);
                        errChk = -1;
                    }
                } else if (CEcom.parseInt(infoValue2) != CEcom.parseInt(infoValue1) && CEcom.parseInt(infoValue1) > 0) {
                    errBeanA.setErrCmmt(desc);
                    errBeanA.setErrTxt(infoValue1);
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            case 543:
                // The values are compared as parsed numbers, so padding zeros do not matter.
                if (CEcom.parseInt(infoValue1) != CEcom.parseInt(infoValue2)) {
                    errBeanA.setErrCmmt(desc);
                    errBeanA.setErrTxt((new StringBuilder()).append("총건수 ").append(CEcom.parseInt(infoValue1)).append("건, 누적 파일건수 ").append(CEcom.parseInt(infoValue2)).append("건").toString());
                    CEcom.insertDocErr(errBeanA, -1);
                    errChk = -1;
                }
                break;
            default:
                LOGGER.debug((new StringBuilder()).append("두항목의잘못된 key 값:").append(key).toString());
                break;
        }
        return errChk;
    }

    public boolean getExamBreak() {
        // The stop flag is read fresh on every call, so a stop request takes effect at the next
        // check.
        return CExamController.examBreak;
    }
}
