/*
 * Checks a specimen-test supply notice submission made of three fixed-width SAM files per request
 * log entry: file 1 holds one header record per notice, file 2 one record per patient entry of a
 * notice, and file 3 the detail lines of each file-2 record. exam() drives the run: for each entry
 * it calls init(), examLabinfoFile() and readFiles(), then walks file 1 line by line. For each
 * header, examSpec1 parses and checks it, examSpec2 consumes the matching file-2 records, and for
 * each of those examSpec3 consumes the matching file-3 records. Parsed values are shared through
 * the field object, and errors are written through three DocErrBean slots whose context
 * setDocErrBean keeps current. The errChk and fatalErr fields carry failure state between methods,
 * and getExamBreak() lets a stop request end the walk.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.LabInfoDAO;
import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.LabInfoBean;
import hira.ddmd.jmc.client.model.dto.exam.SpecimentExamSupplyNotice030Field;
import hira.ddmd.jmc.common.util.DocumentUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import kr.co.zalsatix.util.TimeUtil;

import org.apache.log4j.Logger;

/**
 * 검체검사 공급내역 클래스
 */
public class CExamSpecimentExamSupplyNotice030 extends CExamComField {

	/** logger에 대한 설정 */
	private static final Logger LOGGER = Logger
			.getLogger(CExamSpecimentExamSupplyNotice030.class);

	/**
	 * Number of SAM files per notice set; they are looked up with suffixes .1, .2 and .3, and
	 * fInfos, errBean and the reader indexes 0 to 2 all follow that order.
	 */
	private static final int FILE_CNT = 3;

	/**
	 * Holds the values parsed from the current record of each file; examSpec2 and examSpec3
	 * compare values across files through it, so setRowData1..3 must run before the checks that
	 * read them.
	 */
	private SpecimentExamSupplyNotice030Field field;

	/** 요청정보 파일명 */
	private final String labInfoFileName = ctl.medlogFileName;
	/** 서식아이디 */
	private final int fileCodeId = ctl.fileCodeId;

	/**
	 * Resets per-entry state before each request log entry is examined. It resets the counters,
	 * totSize and workSize, and creates a fresh field object, notice list, file infos, SAM DAO and
	 * error beans. exam() calls it at the top of every loop pass.
	 */
	public void init() {
		docLineCnt = 0;
		workSize = 0;
		totSize = 0;
		osType = 0; // 줄구분자
		fatalErr = false;
		/** 관련정보 */
		field = new SpecimentExamSupplyNotice030Field();
		dmdNoList = new ArrayList<String>();
		/** 공급통보서 개수 */
		fInfos = new CExamFileInfo[FILE_CNT];
		/** SAM관련 DAO */
		samDao = new SamDAO();
		/** 코드 */
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(1230);
		/** 심사오류 집계 */
		errBean = new DocErrBean[FILE_CNT];
		// Both slots must be filled here because checkMandatoryFiles and setDocErrBean write into
		// fInfos[i] and errBean[i] directly; an unfilled slot would throw NullPointerException.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Loads the request log entry through LabInfoDAO, confirms the three SAM files exist, then
	 * cross-checks the log against the files with CExamExistFile. Returns false on either failure,
	 * and exam() then skips reading for this entry; on success it selects the request document and
	 * the form for fileCodeId.
	 */
	public boolean examLabinfoFile(String labInfoFile)
			throws UnsupportedEncodingException {
		/** 공급통보서 정보 가져오기 */
		LabInfoDAO labInfoDao = new LabInfoDAO();
		LabInfoBean labInfo = labInfoDao.getLabInfo(labInfoFile);

		/** 필수요청 서식 파일들 존재 여부 확인 */
		if (!this.checkMandatoryFiles(labInfo.getSamFileName())) {
			return false;
		}

		/** 전송요청로그정보와 실제 파일 대조하기 */
		CExamExistFile existFile = new CExamExistFile();
		// Only when the log matches the files is the software info fetched by the trimmed client
		// id and used to set the request document.
		if (existFile.checkMedlogInfo(labInfo)) {
			DmdSWInfo swInfo = labInfoDao.getDmdSWInfo(labInfo.getCltId()
					.trim());
			existFile.setRequestDocumentFromDmdSWInfo(swInfo, labInfo
					.getDocTtl());
			existFile.setSelectedForm(this.fileCodeId, labInfo.getDocTtl());
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Resolves the SAM files named samFileName plus .1, .2 and .3; a base name X gives X.1, X.2
	 * and X.3. The first missing file shows an error dialog and returns false at once, leaving
	 * later slots unfilled. Each file that is found is stored in its fInfos slot together with its
	 * name.
	 */
	public boolean checkMandatoryFiles(String samFileName) {
		File samFile;

		for (int i = 0; i < FILE_CNT; i++) {
			samFile = samDao.getFile(this.samDao.getSAMDir(), samFileName + "."
					+ (i + 1));

			if (!samFile.isFile()) {
				JOptionPane
						.showMessageDialog(
								new JFrame(),
								"점검을 위한 SAM파일을 찾을 수 없습니다.\n\n① 점검에 필요한 SAM파일이 존재하지 않습니다.\n"
										+ "② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n"
										+ "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.",
								"점검 오류", JOptionPane.PLAIN_MESSAGE);
				return false;
			}
			// Only the first file's name is published to ctl.dmdFileName.
			if (i == 0) {
				ctl.dmdFileName = samFileName + "." + 1;
			}

			fInfos[i].fileName = samFileName + "." + (i + 1);
			fInfos[i].f = samFile;
		}

		return true;
	}

	/**
	 * 전체 파일 크기를 집계하고 파일 읽기를 준비한다.
	 */
	public void readFiles() {
		// Sums the three file lengths into totSize, which setProgress divides by; init() zeroed
		// it, so the total covers this entry only.
		File[] compressFiles = new File[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}

		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// os구분
		osType = samDao.getOSType(fInfos[1].fileName);
		// osType, marked in init as the line separator and taken from the second file, is later
		// added to workSize for every further line read, so each line's separator counts toward
		// progress besides its bytes.
		LOGGER.debug("파일의 OS Type =" + osType);

		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		ctl.examFileList = files;
		// Opens readers over the three files in this order; exam() then reads them with
		// getLine(0), getLine(1) and getLine(2), so readFiles must run before any getLine call.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * DocErrBean 세팅
	 * 
	 * @param step
	 */
	public void setDocErrBean(int step) {
		// Copies the current record's context into the error beans so that errors inserted later
		// carry it. Step 0 follows a file-1 record and stamps the notice number and file name on
		// all three beans. Step 1 follows a file-2 record and stamps sequence number and patient
		// on beans 1 and 2. Step 2 stamps bean 2's line number. exam() also calls all three steps
		// before reading, so the empty-file errors carry file names.
		switch (step) {
		case 0:
			// 통보서 1
			errBean[0].setDmdNo(field.NTC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// Only bean 0 gets a record line number at step 0; beans 1 and 2 receive theirs at
			// steps 1 and 2.
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			// 통보서 2
			errBean[1].setDmdNo(field.NTC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// 통보서 3
			errBean[2].setDmdNo(field.NTC_NO1);
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;

		case 1:
			// 통보서 2
			errBean[1].setNmSno(field.SEQ_NO2);
			errBean[1].setPatNm(field.PAT_NM2);
			errBean[1].setPatJno(field.PAT_JNO2);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");

			// 통보서 3
			errBean[2].setNmSno(field.SEQ_NO2);
			errBean[2].setPatNm(field.PAT_NM2);
			errBean[2].setPatJno(field.PAT_JNO2);
			break;

		case 2:
			errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
			break;

		default:
			break;
		}
	}

	/**
	 * 통보서1 파라미터
	 * 
	 * @param bs
	 */
	public int setRowData1(byte[] bs) {
		// Offsets are contiguous, each start being the previous start plus its width: 0+12=12,
		// 12+4=16, 16+8=24, 24+8=32, 32+20=52, 52+20=72, 72+2=74, 74+13=87, and the last field
		// ends at 87+5=92.
		field.NTC_NO1 = CEcom.arrCp(bs, 0, 12); // 통보일련번호
		field.FOM_NO1 = CEcom.arrCp(bs, 12, 4); // 서식번호
		field.TRT_ADM_KIHO1 = CEcom.arrCp(bs, 16, 8); // 수탁기관기호
		field.RADM_KIHO1 = CEcom.arrCp(bs, 24, 8); // 위탁기관기호
		field.NTC_PS_NM1 = CEcom.arrCp(bs, 32, 20); // 통보인성명
		field.WRT_PRSN1 = CEcom.arrCp(bs, 52, 20); // 작성자성명
		field.SPT_CD1 = CEcom.arrCp(bs, 72, 2); // 지원코드
		field.WRT_PS_JUMIN_REG_NO1 = CEcom.arrCp(bs, 74, 13); // 작성자주민등록번호
		field.NTC_TCNT1 = CEcom.arrCp(bs, 87, 5); // 총통보건수

		// Bytes past lastPos[0] are kept as REF_COL1 only when the record is longer than that
		// position; a shorter record leaves the previous REF_COL1 value in place.
		if (bs.length > field.lastPos[0]) {
			field.REF_COL1 = CEcom.arrCp(bs, field.lastPos[0], bs.length
					- field.lastPos[0]);
		}

		// The error bean context and the status display are updated before the length check, so a
		// length error is reported against this record's notice number.
		setDocErrBean(0);
		ctl.statusBean.setDmdNo(field.NTC_NO1);
		ctl.setExamForm();
		// 레코드 길이 오류
		errChk = CEcom.checkRecodeLenErr(bs, field.MINSIZE[0],
				field.MAXSIZE[0], errBean[0]);
		// Any non-zero result makes checkingErr in examSpec1 treat the record as fatal.
		return errChk;
	}

	/**
	 * 통보서2 파라미터
	 * 
	 * @param bs
	 */
	public int setRowData2(byte[] bs) {
		// Widths follow the same contiguous layout of 12, 5, 20, 13 and 210 bytes, so the
		// diagnosis field ends at 50+210=260.
		field.NTC_NO2 = CEcom.arrCp(bs, 0, 12); // 통보일련번호
		field.SEQ_NO2 = CEcom.arrCp(bs, 12, 5); // 일련번호
		field.PAT_NM2 = CEcom.arrCp(bs, 17, 20); // 수진자성명
		field.PAT_JNO2 = CEcom.arrCp(bs, 37, 13); // 수진자주민등록번호
		field.SICK_AND_DIAG2 = CEcom.arrCp(bs, 50, 210); // 병명및진단결과

		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SEQ_NO2);
		// docLineCnt is also bumped by exam() for each file-1 line, so the status line count
		// covers file-1 and file-2 records together.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// 레코드 길이 오류
		errChk = CEcom.checkRecodeLenErr(bs, field.MINSIZE[1],
				field.MAXSIZE[1], errBean[1]);
		return errChk;
	}

	/**
	 * 통보서3 파라미터
	 * 
	 * @param bs
	 */
	public int setRowData3(byte[] bs) {
		// The layout continues contiguously from 50 with 3, 1, 9, 140, 70, 8, 8, 7 and 3 bytes, so
		// the last field ends at 296+3=299.
		field.NTC_NO3 = CEcom.arrCp(bs, 0, 12); // 통보일련번호
		field.SEQ_NO3 = CEcom.arrCp(bs, 12, 5); // 일련번호
		field.PAT_NM3 = CEcom.arrCp(bs, 17, 20); // 수진자성명
		field.PAT_JNO3 = CEcom.arrCp(bs, 37, 13); // 수진자주민등록번호
		field.LINE_NO3 = CEcom.arrCp(bs, 50, 3); // 줄번호
		field.CODE_TP3 = CEcom.arrCp(bs, 53, 1); // 코드구분
		field.CODE3 = CEcom.arrCp(bs, 54, 9); // 코드
		field.APLD_NM3 = CEcom.arrCp(bs, 63, 140); // 적용명
		field.SPECIMEN3 = CEcom.arrCp(bs, 203, 70); // 검체
		field.EXM_REQ_DT3 = CEcom.arrCp(bs, 273, 8); // 검사의뢰일
		field.RSLT_NTC_DT3 = CEcom.arrCp(bs, 281, 8); // 결과통보일
		field.ONE_DAY_EXEC_CNT3 = CEcom.arrCp(bs, 289, 7); // 1일실시횟수
		field.TOT_EXEC_DT_CNT3 = CEcom.arrCp(bs, 296, 3); // 총실시일수

		if (bs.length > field.lastPos[2]) {
			field.REF_COL1 = CEcom.arrCp(bs, field.lastPos[2], bs.length
					- field.lastPos[2]);
		}

		// Step 2 stamps bean 2 with this record's row number before the length check can insert an
		// error.
		setDocErrBean(2);
		// 레코드 길이 오류
		errChk = CEcom.checkRecodeLenErr(bs, field.MINSIZE[2],
				field.MAXSIZE[2], errBean[2]);
		return errChk;
	}

	/**
	 * 서식 점검
	 */
	public void exam() throws UnsupportedEncodingException {
		int labInfosSize;
		// This DAO is used only to list the request log entries; init() replaces samDao on every
		// loop pass.
		samDao = new SamDAO();

		/** MEDLOG.ENC 리스트 가져오기 */
		List<String> labInfos = samDao.getSamFile(this.samDao.getSAMDir(),
				ctl.medlogFileName);
		labInfosSize = labInfos.size();

		/** MEDLOG.ENC 파일 없으면 에러 처리 */
		if (labInfosSize == 0) {
			// With no request log entries, a dialog is shown and nothing is examined or deleted.
			JOptionPane
					.showMessageDialog(
							new JFrame(),
							"청구정보(MEDLOG.ENC) 부재오류\n"
									+ "① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다.\n"
									+ "② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n"
									+ "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.",
							"점검 오류", JOptionPane.PLAIN_MESSAGE);
			return;
		}

		// Each request log entry is examined as its own document. A fatal error, a leftover-data
		// error or a stop request breaks out of this loop, so later entries are not examined.
		for (int i = 0; i < labInfosSize; i++) {

			this.init();

			/** 청구정보 설정부분 */
			if (this.examLabinfoFile(labInfos.get(i))) {
				this.readFiles();
				this.setDocErrBean(0);
				this.setDocErrBean(1);
				this.setDocErrBean(2);
				// All three files are checked even after one is found empty, so each empty file
				// gets its own error row; any empty file sets fatalErr and skips the record walk.
				this.checkMandatoryContentExamMethod("검체검사 공급내역 통보서1 부재오류",
						-1, errBean[0], fInfos[0].f);
				this.checkMandatoryContentExamMethod("검체검사 공급내역 통보서2  부재오류",
						-1, errBean[1], fInfos[1].f);
				this.checkMandatoryContentExamMethod("검체검사 공급내역 통보서3 부재오류",
						-1, errBean[2], fInfos[2].f);

				try {
					if (!fatalErr) {
						// One line is read ahead from each file. examSpec2 and examSpec3 consume
						// their files only while the look-ahead line belongs to the current
						// parent, and leave the first non-matching line for the next parent.
						fInfos[0].strLine = samDao.getLine(0); // 통보서1
						fInfos[1].strLine = samDao.getLine(1); // 통보서2
						fInfos[2].strLine = samDao.getLine(2); // 통보서3

						// Walks file 1 until it runs out or a stop is requested; each pass handles
						// one notice header and all of its file-2 and file-3 records.
						while (fInfos[0].strLine != null && !getExamBreak()) {
							/** 라인 바이트 처리 */
							fInfos[0].byteLine = fInfos[0].strLine
									.getBytes("8859_1");

							// The header's byte length counts toward progress before its checks
							// run.
							ctl.statusBean.setLineCnt(++docLineCnt);
							setProgress(fInfos[0].byteLine.length);

							// 통보서1 점검
							errChk = examSpec1();
							/* 상세단계 세부점검에서 return 받음 */
							if (checkingErr(errChk)) {
								break;
							}

							// Only notices whose header passed are added to dmdNoList, which is
							// handed to ctl on success.
							dmdNoList.add(field.NTC_NO1);

							// 통보서2 점검
							errChk = examSpec2();
							if (checkingErr(errChk)) {
								break;
							}

							// 다음 라인을 읽어옴
							fInfos[0].strLine = samDao.getLine(0); // 통보서1
							// Reading the next header here lets the duplicate check compare it
							// with the header just examined. Only adjacent headers are compared,
							// so notice numbers A, B, A raise no duplicate error.
							if (fInfos[0].strLine != null) {
								fInfos[0].rowCnt++;
								// osType is added once per extra line read, on top of the bytes
								// that setProgress adds for the line itself.
								workSize += osType;

								fInfos[0].byteLine = fInfos[0].strLine
										.getBytes("8859_1");
								// 통보번호 중복 오류처리
								errChk = checkTwoItemsCompare(
										544,
										field.NTC_NO1,
										CEcom.arrCp(fInfos[0].byteLine, 0, 12),
										"통보번호 중복오류", errBean[0]);
								if (checkingErr(errChk)) {
									break;
								}
							}
						}
					}
					// There are three outcomes after the walk. A fatal error forces the rate to
					// 100 and ends the run. A clean walk with a rate below 100 means files 2 or 3
					// hold lines no header claimed; restData reports them and the run is marked
					// fatal. Only a clean walk whose rate reaches 100 counts as success.
					if (!getExamBreak()) {
						if (fatalErr) {
							ctl.statusBean.setRate(100);
							ctl.setExamForm();
							ctl.examResult();
							break;
						} else if (this.ctl.statusBean.getRate() != 100
								&& !fatalErr) {
							restData();
							fatalErr = true;
							ctl.examResult();
							break;
						} else {
							// On success the document count and notice list are published to ctl,
							// and the request log file and SAM files are backed up.
							samDao.dispose();
							this.ctl.docCnt.put("L020", totSpecCnt);
							this.ctl.dmdNoList = dmdNoList;
							ctl.examResult();
							CExamSuccessController successController = new CExamSuccessController();
							File[] labInfo = { new File(this.samDao.getSAMDir()
									+ "/" + labInfoFileName) };
							successController.backup(2, labInfo);
							successController.samBackUp(
									ctl.dmdDocId,
									this.ctl.statusBean.getPlcNm());
						}
					} else {
						// 점검 중지 시 오류내역 삭제 후 점검 종료
						try {
							// A stop request deletes the error rows already written for this
							// document id before the run ends.
							CExamErrorListController.getController().deleteDocErrList(
									ctl.dmdDocId);
						} catch (SQLException e) {
							LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
						} finally {
							samDao.dispose();
						}
						break;
					}
				} catch (UnsupportedEncodingException e) {
					LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
				} catch (IOException ioe) {
					LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
				} finally {
					// The DAO is disposed on every path out of the try, including the breaks above
					// that leave the for loop.
					samDao.dispose();
				}
			}

			// Before the next entry a new start time and document id are created, and the counters
			// that init() does not touch are reset to 1. This records each entry as a separate
			// document.
			if (i + 1 < labInfosSize) {
				ctl.examStartDate = TimeUtil
						.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
				ctl.dmdDocId = DocumentUtils.createDocumentId("DMD");
				this.totSpecCnt = 1;
				this.chkSpecNoCnt = 1;
				ctl.init();
			}
		}

		/** 점검 성공시 MEDLOG.ENC부터 삭제 */
		if (!fatalErr && !getExamBreak()) {
			// The request log file is deleted only when no fatal error occurred and no stop was
			// requested. labInfoFileName was read from ctl when this object was built.
			samDao.deleteFile(this.samDao.getSAMDir() + "/" + labInfoFileName);
		}
	}

	/**
	 * 파일의 부재를 파악하는 공통메소드.
	 * 
	 * @param errMsgCode
	 * @param mode
	 * @param errBean
	 * @param examFile
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int mode,
			DocErrBean errBean, File examFile) {
		// Only a zero-length file is an error; any non-empty file passes. mode is passed through
		// to CEcom.insertDocErr, and exam() uses -1.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, mode); // 문서점검결과 테이블 (단계 filenm recno 에러구분 에러원인
												// ins)
			fatalErr = true;
		}
	}

	/**
	 * 통보서1 점검
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// 통보서1 파라미터 세팅
		errChk = setRowData1(fInfos[0].byteLine);
		// A non-zero length result stops here, so examDetail runs only when the length check
		// returned 0.
		if (checkingErr(errChk)) {
			return -1;
		}

		// examDetail returns the shared errChk, which checkItem sets to -1 on any failed item, so
		// one bad header field fails the whole notice.
		errChk = examDetail();
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * 통보서2 점검
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// Consumes file-2 records while they carry the current header's notice number. Each pass
		// checks the record, runs examSpec3 over its file-3 records, then reads ahead.
		while (true) {
			// Running out of file-2 lines while a header still needs a record is a link error for
			// that header.
			if (fInfos[1].strLine == null) {
				// 통보번호 연결오류
				errBean[1].setErrCmmt("통보번호 연결오류");
				errBean[1].setErrTxt("통보서1[" + field.NTC_NO1 + "], " + "통보서2["
						+ "]");
				CEcom.insertDocErr(errBean[1], -1);
				return -1;
			}

			// ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the byte offsets in
			// setRowData2 line up with character positions in the line.
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 통보서 2 파라미터 세팅
			errChk = setRowData2(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// 통보번호 연결 검사
			if (!field.NTC_NO1.equals(field.NTC_NO2)) {
				// 통보번호 연결오류
				errBean[1].setErrCmmt("통보번호 연결오류");
				errBean[1].setErrTxt("통보서1[" + field.NTC_NO1 + "], " + "통보서2["
						+ field.NTC_NO2 + "]");
				CEcom.insertDocErr(errBean[1], -1);
				return -1;
			}

			// 내부 2
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 상세
			errChk = examDetail2();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 통보서3 점검
			errChk = examSpec3();
			if (checkingErr(errChk)) {
				return -1;
			}
			setProgress(fInfos[1].byteLine.length);

			// 다음 라인 읽어옴
			fInfos[1].strLine = samDao.getLine(1);
			// When file 2 ends, the loop stops normally and the total count check below still
			// runs.
			if (fInfos[1].strLine == null) {
				break;
			}
			// totSpecCnt is bumped for every further file-2 line, including one that belongs to
			// the next notice.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			workSize += osType;

			// 통보번호가 같지 않을 경우
			if (!field.NTC_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
				// A line for another notice ends this header's records. The sequence counter
				// restarts at 1, and the line stays in fInfos[1].strLine for the next header.
				this.chkSpecNoCnt = 1;
				break;
			}

			// 일련번호가 같지 않을 경우
			if (!field.SEQ_NO2.equals(CEcom.arrCp(fInfos[1].byteLine, 12, 5))) {
				// A new sequence number advances both the sequence expected by examInner2 and the
				// notice count. Starting from 1, lines with sequences 00001, 00002 and 00003 under
				// one notice leave both at 3.
				this.chkSpecNoCnt++;
				this.specTotCnt++;
			}
		}

		// 총통보건수 일치여부 점검
		if (!checkingErr(errChk)) {
			// Compares the header's total count with the number of distinct sequence numbers seen.
			// Both are parsed as integers, so 00003 and 3 match, and a mismatch is written against
			// errBean[0].
			errChk = checkTwoItemsCompare(545, field.NTC_TCNT1,
					this.specTotCnt + "", "총통보건수 불일치", errBean[0]);
		}
		// 특정내역통보서2 관련변수 초기화
		this.specTotCnt = 1;

		return 0;
	}

	/**
	 * 통보서3 점검
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// Consumes the file-3 records that share the current file-2 record's notice and sequence
		// numbers; each must also repeat that record's patient name and resident number.
		while (true) {

			// Running out of file-3 lines while a file-2 record is current is a link error.
			if (fInfos[2].strLine == null) {
				// 통보번호 연결오류
				errBean[2].setErrCmmt("통보번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.NTC_NO1 + "], " + "통보서3["
						+ "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			// 통보서3 파라미터 세팅
			errChk = setRowData3(fInfos[2].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// 통보번호 연결 검사
			if (!field.NTC_NO2.equals(field.NTC_NO3)) {
				// 통보번호 연결오류
				errBean[2].setErrCmmt("통보번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.NTC_NO2 + "], " + "통보서3["
						+ field.NTC_NO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 일련번호 연결 검사
			if (!field.SEQ_NO2.equals(field.SEQ_NO3)) {
				// 일련번호 연결오류
				errBean[2].setErrCmmt("일련번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.SEQ_NO2 + "], " + "통보서3["
						+ field.SEQ_NO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 수진자성명 연결 검사
			if (!field.PAT_NM2.equals(field.PAT_NM3)) {
				// 수진자 성명 연결오류
				errBean[2].setErrCmmt("수진자성명 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.PAT_NM2 + "], " + "통보서3["
						+ field.PAT_NM3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 수진자주민등록번호 연결 검사
			if (!field.PAT_JNO2.equals(field.PAT_JNO3)) {
				// 수진자 주민등록번호 연결오류
				errBean[2].setErrCmmt("수진자주민등록번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.PAT_JNO2 + "], " + "통보서3["
						+ field.PAT_JNO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 내부 3
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 상세
			examDetail3();
			if (checkingErr(errChk)) {
				return -1;
			}
			// Progress is counted only after every check on the record has passed.
			setProgress(fInfos[2].byteLine.length);

			// 다음 라인 읽어옴
			fInfos[2].strLine = samDao.getLine(2);
			// When file 3 runs out the loop ends and chkRowNoCnt3 is reset to 1.
			if (fInfos[2].strLine == null) {
				break;
			}
			if (fInfos[2].strLine == null) {
				continue;
			}
			fInfos[2].rowCnt++;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			workSize += osType;

			// 통보번호 일련번호가 같지 않을 경우
			if (!(field.NTC_NO2 + field.SEQ_NO2).equals(CEcom.arrCp(
					fInfos[2].byteLine, 0, 17))) {
				// The first 17 bytes are the 12-byte notice number followed by the 5-byte sequence
				// number; when they differ, the line is left for the next file-2 record.
				break;
			}

			// 일련번호-줄번호가 같지 않을 경우
			if (!field.LINE_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 50, 3))) {
				this.chkRowNoCnt3++;
			}

		}

		// 특정내역통보서3 관련변수 초기화
		this.chkRowNoCnt3 = 1;

		return 0;
	}

	/**
	 * Checks each header field with checkItem or checkItemFromList. All checks run even after one
	 * fails, so several errors can be written for one header, and the shared errChk decides the
	 * result.
	 */
	public int examDetail() {
		// 통보번호
		checkItem(120, field.NTC_NO1, "통보번호", errBean[0]);
		// 서식번호
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호",
				errBean[0]);
		// 수탁기관기호
		checkItem(129, field.TRT_ADM_KIHO1, "수탁기관기호", errBean[0]);
		// 위탁기관기호
		checkItem(130, field.RADM_KIHO1, "위탁기관기호", errBean[0]);
		// 통보인성명
		checkItem(131, field.NTC_PS_NM1, "통보인성명", errBean[0]);
		// 작성자성명
		checkItem(17, field.WRT_PRSN1, "작성자성명", errBean[0]);
		// 지원코드
		checkItemFromList(field.SPT_CD1, 1, "sptCd", "지원코드",
				errBean[0]);
		// 작성자주민등록번호
		checkItem(132, field.WRT_PS_JUMIN_REG_NO1, "작성자주민등록번호",
				errBean[0]);
		// 총통보건수
		checkItem(133, field.NTC_TCNT1, "총통보건수", errBean[0]);

		return errChk;
	}

	public int examDetail2() {
		checkItem(120, field.NTC_NO2, "통보번호", errBean[1]);
		// 일련번호
		checkItem(134, field.SEQ_NO2, "일련번호", errBean[1]);
		// 수진자성명
		checkItem(29, field.PAT_NM2, "수진자성명", errBean[1]);
		// 수진자주민등록번호
		checkItem(30, field.PAT_JNO2, "수진자주민등록번호", errBean[1]);

		// 병명 및 진단결과
		String itemStr = field.SICK_AND_DIAG2;
		/**
		 * 입력순서대로 7자리 단위(5자리코드 + 진료과목)로 점검
		 */
		for (int begin = 0, end = 7; end <= itemStr.length(); begin = end, end += 7) {

			// Each chunk holds 5 characters of code followed by 2 of department. A 210-character
			// field gives 30 chunks; a trailing piece shorter than 7 is never read, because the
			// loop needs end to be at most the length.
			String tmp_str = itemStr.substring(begin, end); // 잘라낸 문자열
			String code = tmp_str.substring(0, 5);
			String dgSbjt = tmp_str.substring(5); // 진료과목

			// The first chunk with a blank code ends the scan, so later chunks are ignored even
			// when filled.
			if (CEcom.isBlank(code)) {
				break;
			}

			// A blank department is accepted; only a filled one must be found in code list 2.
			if (!CEcom.isBlank(dgSbjt)) {
				// 진료과목 점검
				errChk = checkItemFromList(dgSbjt, 2, "dgSbjt",
						"진료과목", errBean[1]);
			}

			// Stops at the first department that the list check rejects.
			if (errChk != 0) {
				break;
			}
		}

		return errChk;
	}

	/**
	 * Checks every file-3 field in turn without stopping at a failure; examSpec3 learns of
	 * failures only through the errChk field that checkItem sets.
	 */
	public void examDetail3() {

		// 통보번호
		checkItem(120, field.NTC_NO3, "통보번호", errBean[2]);
		// 일련번호
		checkItem(134, field.SEQ_NO3, "일련번호", errBean[2]);
		// 수진자성명
		checkItem(29, field.PAT_NM3, "수진자성명", errBean[2]);
		// 수진자주민등록번호
		checkItem(30, field.PAT_JNO3, "수진자주민등록번호", errBean[2]);
		// 줄번호
		checkItem(37, field.LINE_NO3, "줄번호", errBean[2]);
		// 코드구분
		checkItemFromList(field.CODE_TP3, 3, "cdTp", "코드구분",
				errBean[2]);
		// 코드
		checkItem(38, field.CODE3, "코드", errBean[2]);
		// 검사의뢰일
		checkItem(135, field.EXM_REQ_DT3, "검사의뢰일", errBean[2]);
		// 결과통보일
		checkItem(136, field.RSLT_NTC_DT3, "결과통보일", errBean[2]);
		// 1일 실시횟수
		checkItem(137, field.ONE_DAY_EXEC_CNT3, "1일 실시횟수",
				errBean[2]);
		// 총실시횟수
		checkItem(138, field.TOT_EXEC_DT_CNT3, "총실시횟수", errBean[2]);
	}

	/**
	 * 내부 통보서 관련 2 일련번호 순서 점검
	 */
	public int examInner2() {
		// Key 546 fails when the parsed sequence number is positive and differs from chkSpecNoCnt.
		// When the counter is 1, only a positive value other than 1 fails, and a non-positive
		// parsed value never fails.
		errChk = checkTwoItemsCompare(546, field.SEQ_NO2, this.chkSpecNoCnt
				+ "", "일련번호 순서오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * 내부 통보서 관련 3 줄번호 순서 점검
	 */
	public int examInner3() {
		// Uses the same rule as examInner2 with key 524, but against chkRowNoCnt3; an expected 2
		// with line number 003 fails.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, this.chkRowNoCnt3
				+ "", "줄번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * 프로그래스바 세팅
	 * 
	 * @param size
	 */
	public void setProgress(int size) {
		// workSize accumulates line bytes plus osType allowances. The rate is truncated toward
		// zero, so 250 of 1000 bytes gives 25, and the status form is refreshed on every call.
		workSize += size;
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
		ctl.setExamForm();
	}

	/**
	 * 에러에 따른 분류
	 * 
	 * @param errIndex
	 */
	public boolean checkingErr(int errIndex) {
		// Any non-zero code marks the run fatal. A stop request also returns true but leaves
		// fatalErr unchanged, so a stop alone does not count as a failure.
		boolean retnValue = false;

		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || this.getExamBreak();
	}

	/**
	 * 남은 데이터 처리
	 * 
	 * @throws IOException
	 */
	public void restData() throws IOException {
		// Only files 2 and 3 are drained, because file 1 has already been read to its end whenever
		// the walk finishes without error or stop.
		insertRestData(1);
		insertRestData(2);
	}

	/**
	 * Row 단건 조사
	 * 
	 * @param num
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Reports every remaining line of file num as unprocessed data with its row number and
		// counts its bytes toward progress, until the reader returns null.
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num]
						.setErrTxt("미처리 데이터가 존재합니다.["
								+ CEcom.arrCp(fInfos[num].byteLine, 0,
										fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);

				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// The row number is advanced before the next insert, so each leftover line is
					// reported at its own position.
					errBean[num].setRecLnNo(++fInfos[num].rowCnt + "");
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 값이 맵이나 리스트에 없는 경우 에러메시지를 만들어서 테이블에 반환해줌
	 */
	public int checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Turns a -1 from CEcom.checkItemFromList into a -1 return plus errChk = -1; any other
		// result counts as a pass and leaves errChk unchanged.
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,
				errMsgCode, errBean) == -1) {
			errChk = -1;
			return -1;
		}

		return 0;
	}

	/**
	 * CEcom클래스의 데이터 점검을 담당하는 checkItem을 선언부를 재선언하여 선언함
	 */

	public int checkItem(int key, String itemStr, String errMsgCode,
			DocErrBean errBean) {
		// Most keys first treat a blank value as an absence error. Keys 30, 132, 133, 134, 137 and
		// 138 then require a numeric value, 129 and 130 forbid surrounding whitespace, 37 needs a
		// positive parsed integer, and 135 and 120 need a date. Keys 17, 29, 35, 38 and 131 need
		// only presence, and 136 also accepts blank. Failures are inserted at once and set errChk
		// to -1, while the return value is always 0.
		switch (key) {
		case 30:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}

			break;

		case 132: // 전체자리 모두 정수체크
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 133:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 129:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			// Trimming changes the length only when there is leading or trailing whitespace; a
			// value with one trailing space gives 7 against 8.
			if (itemStr.trim().length() != itemStr.length()) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 130:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (itemStr.trim().length() != itemStr.length()) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}

			break;

		case 134: // 정수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}

			break;

		case 137:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 138:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 37: // 정수
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			// Only a parsed value above zero passes.
			if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}

			break;

		case 17:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 29:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 35:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 131:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			break;

		case 135:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		case 136: // 값이 있을 때만 날짜 점검
			// The result notice date is optional: a blank value passes, and only a non-blank value
			// must be a valid date.
			if (CEcom.isBlank(itemStr) || CEcom.checkDateType(itemStr)) {
				break;
			}
			errBean.setErrCmmt(errMsgCode + " 오류");
			errBean.setErrTxt(itemStr);
			CEcom.insertDocErr(errBean, -1);
			this.errChk = -1;
			break;

		case 120:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
				break;
			}
			// Only the first 8 characters of the notice number are date-checked.
			if (!CEcom.checkDateType(itemStr.substring(0, 8))) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errChk = -1;
			}
			break;

		default:
			// Unknown keys are only logged at debug level and pass.
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + key);
			break;
		}

		return 0;
	}

	/**
	 * CEcom클래스의 데이터 점검을 담당하는 checkTwoItemsCompare을 함수의 매개변수와 선언부를 모두
	 * 재선언하여 선언함
	 */

	public int checkTwoItemsCompare(int key, String itemFirst,
			String itemSecond, String errMsgCode, DocErrBean errBean) {
		// This local errChk shadows the field, so unlike checkItem this method reports only
		// through its return value, and callers assign it themselves.
		int errChk = 0;

		switch (key) {
		case 545:
			// Both sides are parsed as integers, so zero-padded counts compare by value.
			if (CEcom.parseInt(itemSecond) != CEcom.parseInt(itemFirst)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("통보서1총건수[" + itemFirst + "], 누적 총건수["
						+ itemSecond + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 544:
			// Key 544 fails on equality, because the next header repeating the current notice
			// number is a duplicate.
			if (itemFirst.equals(itemSecond)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemFirst);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 524:
			// When the expected counter is 1, a positive value other than 1 fails; otherwise any
			// positive value that differs from the counter fails. A value parsed as zero or below
			// passes in both branches.
			if (itemSecond.equals("1")) {
				if (CEcom.parseInt(itemFirst) != 1) {
					if (CEcom.parseInt(itemFirst) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemFirst);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (CEcom.parseInt(itemSecond) != CEcom.parseInt(itemFirst)) {
					if (CEcom.parseInt(itemFirst) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemFirst);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		case 546:
			if (itemSecond.equals("1")) {
				if (CEcom.parseInt(itemFirst) != 1) {
					if (CEcom.parseInt(itemFirst) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemFirst);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (CEcom.parseInt(itemSecond) != CEcom.parseInt(itemFirst)) {
					if (CEcom.parseInt(itemFirst) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemFirst);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + key);
			break;
		}

		return errChk;
	}
	
	/**
	 * Reads ctl.examBreak on every call, so a stop request is seen at the next checkingErr call or
	 * loop test.
	 */
	public boolean getExamBreak(){
		return ctl.examBreak;
	}
}
