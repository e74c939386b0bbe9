/*
 * Checks a submission made of three fixed-width SAM files (C200.1 to C200.3) plus a log file, with
 * one error bean per file recording failures. The constructor calls init, and exam first calls
 * readFiles, so the file objects and readers exist before any line is read. exam walks the files
 * as nested groups. Each header row of file 0 owns a run of file 1 rows with the same notice
 * number. Each file 1 row owns a run of file 2 rows with the same notice number and sequence
 * number. When the walk finishes, unread lines are reported as errors, the notice numbers and
 * counts go to ctl, and the files are backed up; if the user stops the check, the stored errors
 * are deleted instead.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CarSpecimentExamSupplyNotice010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamCarSpecimentExamSupplyNotice010 extends CExamComField {

	private final static Logger LOGGER = Logger
			.getLogger(CExamCarSpecimentExamSupplyNotice010.class);

	// 파일 4개(0~2: 통보서1~3, 3: 로그파일)
	private static final int FILE_CNT = 4;

	// 공급내역서Field
	private CarSpecimentExamSupplyNotice010Field field;

	// 공급내역서제출
	public CExamCarSpecimentExamSupplyNotice010() {
		this.init();
	}

	/**
	 * Resets counters and flags and rebuilds every per-file holder, so each run of exam starts
	 * from zero; fInfos[i] and errBean[i] must both exist before readFiles or setDocErrBean touch
	 * them.
	 */
	public void init() {
		super.docLineCnt = 0;
		super.workSize = 0;
		super.totSize = 0;
		super.osType = 0;
		super.fatalErr = false;
		field = new CarSpecimentExamSupplyNotice010Field();

		this.dmdNoList = new ArrayList<String>(); // 청구서 번호 리스트

		this.fInfos = new CExamFileInfo[FILE_CNT];
		this.samDao = new SamDAO(); // 제일중요한 SAM 데이타를 구성하는 클래스
		this.codeList = CExamCodeList.getCodeList();
		this.codeList.setCodeMap(2282);
		// 오류메시지를 처리할 빈(DB의 처리도 Bean이 전담한다.)

		this.errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();

		}
	}

	/**
	 * Binds the four files by fixed names in the SAM directory. Only the three notice files count
	 * toward totSize, so the progress rate reflects notice data alone. The readers are created
	 * last, over all four files, and getLine(n) later reads from file n in that same order.
	 */
	public void readFiles() {
		// 현재 SAM 파일과 로그가 저장된 디렉토리를 구별한다.
		String dir = samDao.getSAMDir();
		// 해당 SAM파일과 자료를 주어진 디렉토리위치로부터의 파일을 생성함
		fInfos[0].fileName = "C200.1";
		fInfos[0].f = samDao.getFile(dir, "C200.1");

		fInfos[1].fileName = "C200.2";
		fInfos[1].f = samDao.getFile(dir, "C200.2");

		fInfos[2].fileName = "C200.3";
		fInfos[2].f = samDao.getFile(dir, "C200.3");

		// The log file is left out of compressFiles and totSize, so neither includes it.
		File[] compressFiles = new File[3];
		for (int i = 0; i < compressFiles.length; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		osType = samDao.getOSType("C200.3");// 통보서3 파일을 기준
		LOGGER.debug("파일의 OS Type =" + osType);

		fInfos[3].fileName = ctl.medlogFileName;
		fInfos[3].f = samDao.getFile(dir, ctl.medlogFileName);

		File[] files = new File[fInfos.length];

		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		// 점검 대상 파일들의 BufferedReader 생성
		samDao.createBufferedReader(ctl.examFileList);

	}

	/**
	 * 점검 파일의 길이가 0이면 부재오류를 등록한다.
	 */

	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
			DocErrBean errBean, File examFile) {

		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}

	}

	/** --------------- 관련 setter 메소드 --------------- */

	/**
	 * 공급내역서제출(특수) field 설정(행1)
	 * 
	 * @param data
	 */
	public int setRowData1(byte[] data) {
		field.FOM_VER1 = CEcom.arrCp(data, 0, 3);
		field.NTC_NO1 = CEcom.arrCp(data, 3, 12);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.TRT_ADM_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.RADM_KIHO1 = CEcom.arrCp(data, 27, 8);
		field.NTC_PS1 = CEcom.arrCp(data, 35, 20);
		field.WRT_PR1 = CEcom.arrCp(data, 55, 20);
		field.WRT_PS_JUMIN_REG_NO1 = CEcom.arrCp(data, 75, 13);
		field.TCNT1 = CEcom.arrCp(data, 88, 5);

		if (data.length > CarSpecimentExamSupplyNotice010Field.lastPos[0]) {
			field.REF_COL1 = CEcom.arrCp(data,
					CarSpecimentExamSupplyNotice010Field.lastPos[0], data.length
							- CarSpecimentExamSupplyNotice010Field.lastPos[0]);
		}

		setDocErrBean(0);
		ctl.statusBean.setDmdNo(field.NTC_NO1);
		ctl.setExamForm();
		errChk = CEcom.checkRecodeLenErr(data,
				CarSpecimentExamSupplyNotice010Field.MINSIZE[0],
				CarSpecimentExamSupplyNotice010Field.MAXSIZE[0], errBean[0]);
		return errChk;
	}

	/**
	 * 공급내역서제출(특수) field 설정(행2)
	 * 
	 * @param data
	 */
	public int setRowData2(byte[] data) {
		field.NTC_NO2 = CEcom.arrCp(data, 0, 12);
		field.SEQ_NO2 = CEcom.arrCp(data, 12, 5);
		field.PAT_NM2 = CEcom.arrCp(data, 17, 20);
		field.PAT_JNO2 = CEcom.arrCp(data, 37, 13);
		field.SICK_AND_DIAG2 = CEcom.arrCp(data, 50, 8);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 56, 2);

		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SEQ_NO2);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		errChk = CEcom.checkRecodeLenErr(data,
				CarSpecimentExamSupplyNotice010Field.MINSIZE[1],
				CarSpecimentExamSupplyNotice010Field.MAXSIZE[1], errBean[1]);
		return errChk;
	}

	/**
	 * 공급내역서제출(특수) field 설정(행3)
	 * 
	 * @param data
	 */
	public int setRowData3(byte[] data) {
		field.NTC_NO3 = CEcom.arrCp(data, 0, 12);
		field.SEQ_NO3 = CEcom.arrCp(data, 12, 5);
		field.PAT_NM3 = CEcom.arrCp(data, 17, 20);
		field.PAT_JNO3 = CEcom.arrCp(data, 37, 13);
		field.LINE_NO3 = CEcom.arrCp(data, 50, 3);
		field.CODE_TP3 = CEcom.arrCp(data, 53, 1);
		field.CODE3 = CEcom.arrCp(data, 54, 9);
		field.APLD_NM3 = CEcom.arrCp(data, 63, 140);
		field.SPECIMEN3 = CEcom.arrCp(data, 203, 70);
		field.EXM_REQ_DT3 = CEcom.arrCp(data, 273, 8);
		field.RSLT_NTC_DT3 = CEcom.arrCp(data, 281, 8);
		field.ONE_DAY_EXEC_CNT3 = CEcom.arrCp(data, 289, 9);
		field.TOT_EXEC_DT_CNT3 = CEcom.arrCp(data, 298, 3);
		if (data.length > CarSpecimentExamSupplyNotice010Field.lastPos[2]) {
			field.REF_COL1 = CEcom.arrCp(data,
					CarSpecimentExamSupplyNotice010Field.lastPos[2], data.length
							- CarSpecimentExamSupplyNotice010Field.lastPos[2]);
		}
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data,
				CarSpecimentExamSupplyNotice010Field.MINSIZE[2],
				CarSpecimentExamSupplyNotice010Field.MAXSIZE[2], errBean[2]);

		return errChk;
	}

	/**
	 * Copies the current row's identifiers into the error beans, so any later error is stored with
	 * context. Key 0 sets the notice number and file name on all three beans. Key 1 passes patient
	 * identity down to beans 1 and 2. Key 2 only updates the line number.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0:
			// errBean[0]
			errBean[0].setDmdNo(field.NTC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// errBean[1]
			errBean[1].setDmdNo(field.NTC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// errBean[2]
			errBean[2].setDmdNo(field.NTC_NO1);
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setNmSno(field.SEQ_NO2);
			errBean[1].setPatNm(field.PAT_NM2);
			errBean[1].setPatJno(field.PAT_JNO2);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);

			// errBean[2]
			errBean[2].setNmSno(field.SEQ_NO2);
			errBean[2].setPatNm(field.PAT_NM2);
			errBean[2].setPatJno(field.PAT_JNO2);
			break;
		case 2:
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;
		}
	}

	/**
	 * 통보서1~3 SAM 파일을 점검하고 결과를 처리한다.
	 */
	public void exam() {
		// readFiles must run before setDocErrBean here, since the beans take file names from
		// fInfos.
		this.readFiles();
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);

		checkMandatoryContentExamMethod("검체검사 공급내역 통보서1 부재오류",
				-1, errBean[0], fInfos[0].f);

		checkMandatoryContentExamMethod("검체검사 공급내역 통보서2  부재오류",
				-1, errBean[1], fInfos[1].f);

		checkMandatoryContentExamMethod("검체검사 공급내역 통보서3 부재오류",
				-1, errBean[2], fInfos[2].f);

		// 필수 파일 중 하나라도 비어 있으면 통보서를 처리하지 않도록 한다.(오류 최소화)
		try {
			if (!fatalErr) {
				// One line is pre-read from each file; the nested loops always hold the next
				// unprocessed line of each file in strLine.
				this.fInfos[0].strLine = samDao.getLine(0);
				this.fInfos[1].strLine = samDao.getLine(1);
				this.fInfos[2].strLine = samDao.getLine(2);

				while (this.fInfos[0].strLine != null && !getExamBreak()) {

					// ISO-8859-1 maps each char to one byte, so the byte offsets used by arrCp
					// follow the raw file positions.
					this.fInfos[0].byteLine = this.fInfos[0].strLine
							.getBytes("8859_1");

					this.ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(this.fInfos[0].byteLine.length);

					// 통보서1 검사
					errChk = examSpec1();
					// checkingErr also returns true when the user has stopped the check, so every
					// such test doubles as a cancellation point.
					if (checkingErr(errChk))
						break;
					else
						dmdNoList.add(field.NTC_NO1);

					// 통보서2 검사 2 ~ N 관련
					errChk = examSpec2();

					if (checkingErr(errChk))
						break;

					this.fInfos[0].strLine = samDao.getLine(0);

					if (this.fInfos[0].strLine == null)
						continue;

					this.fInfos[0].rowCnt++;
					workSize += osType;

					this.fInfos[0].byteLine = this.fInfos[0].strLine
							.getBytes("8859_1");

					// Code 544 reports an error when the next header's notice number (bytes 3 to
					// 15) equals the current one, which means a duplicate header.
					errChk = checkTwoItemsCompare(
							544,
							field.NTC_NO1,
							CEcom.arrCp(this.fInfos[0].byteLine, 3, 12),
							"통보번호 중복오류", errBean[0]);

					if (checkingErr(errChk))
						break;

				}
				// Reached after normal completion or a fatal error. If no error occurred and the
				// rate is still below 100, lines remain in files 1 or 2 that no header claimed,
				// and restData reports them.
				if (!getExamBreak()) {
					// 심사가 끝나지 않았을 때 남아있는 SAM 파일의 오류 내용 수집.
					if (fatalErr) {
						ctl.statusBean.setRate(100);
						ctl.setExamForm();
						ctl.examResult();
					} else if (ctl.statusBean.getRate() != 100
							&& !fatalErr) {
						restData();
						fatalErr = true;
						ctl.examResult();
					}

					samDao.dispose();
					ctl.dmdNoList = dmdNoList;
					ctl.docCnt.put("C200", totSpecCnt);
					ctl.examResult();
					CExamSuccessController cnl = new CExamSuccessController();
					cnl.samBackUp(CExamController.dmdDocId, ctl.statusBean.getPlcNm());
				} else {

					// When the check is stopped, the errors already stored for this claim document
					// are deleted, so a partial run leaves no error list behind.
					try {
						CExamErrorListController controller = CExamErrorListController
								.getController();
						controller.deleteDocErrList(CExamController.dmdDocId);
					} catch (SQLException e) {
						LOGGER.error(
								"점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
						return;
					} finally {
						samDao.dispose();

					}
				}

			} else { // 필수 파일이 비어 있으면 해당 청구건을 처리하지 않도록 한다.
				try {
					CExamErrorListController controller = CExamErrorListController
							.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
			return;
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
			return;
		} finally {
			samDao.dispose();
		}
	}

	/**
	 * Runs in a fixed order: setRowData1 checks the record length first, then examDetail checks
	 * the header fields. It returns -1 at the first failure, or when the check is stopped.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		errChk = setRowData1(this.fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;
		errChk = examDetail();
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * Consumes every file 1 row whose notice number matches the current header, running the file 2
	 * check for each row. It stops at the first row of another notice and leaves that row in
	 * strLine for the next header. chkSpecNoCnt and specTotCnt count sequence changes. For
	 * example, sequences 1,1,2,3 give specTotCnt 1+2=3, so TCNT1 must be 3.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		while (true) {
			// 통보서2 행이 없으면 연결오류
			if (this.fInfos[1].strLine == null) {
				errBean[1].setErrCmmt("통보번호 연결오류");
				errBean[1].setErrTxt("통보서1[" + field.NTC_NO1 + "], 통보서2[]");
				CEcom.insertDocErr(errBean[1], -1);
				return -1;
			}
			this.fInfos[1].byteLine = this.fInfos[1].strLine
					.getBytes("8859_1");

			errChk = setRowData2(this.fInfos[1].byteLine);
			if (checkingErr(errChk))
				return -1;

			if (!field.NTC_NO1.equals(field.NTC_NO2)) {
				errBean[1].setErrCmmt("통보번호 연결오류");
				errBean[1].setErrTxt("통보서1[" + field.NTC_NO1 + "], 통보서2["
						+ field.NTC_NO2 + "]");
				CEcom.insertDocErr(errBean[1], -1);
				return -1;
			}

			errChk = examInner2();
			if (checkingErr(errChk))
				return -1;

			errChk = examDetail2();
			if (checkingErr(errChk))
				return -1;

			// 통보서3 검사
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

			setProgress(this.fInfos[1].byteLine.length);
			this.fInfos[1].strLine = samDao.getLine(1);

			if (this.fInfos[1].strLine == null)
				break;
			else
				totSpecCnt++;

			this.fInfos[1].rowCnt++;

			this.fInfos[1].byteLine = this.fInfos[1].strLine
					.getBytes("8859_1");

			workSize += osType;

			if (!field.NTC_NO1.equals(CEcom.arrCp(this.fInfos[1].byteLine,
					0, 12))) {
				// A new notice restarts the expected sequence at 1 for its first file 1 row.
				chkSpecNoCnt = 1;
				break;
			}
			if (!field.SEQ_NO2.equals((CEcom.arrCp(this.fInfos[1].byteLine,
					12, 5)))) {
				++chkSpecNoCnt;
				++this.specTotCnt;
			}

		}
		// The total is compared whether the loop ended at end of file or at a new notice.
		// specTotCnt is then reset to 1 for the next header.
		if (!checkingErr(errChk))
			errChk = checkTwoItemsCompare(
					545,
					field.TCNT1,
					"" + this.specTotCnt,
					"총건수 불일치", errBean[0]);
		this.specTotCnt = 1;
		return errChk;
	}

	/**
	 * Consumes the file 2 rows whose first 17 bytes equal the current NTC_NO2+SEQ_NO2, checking
	 * that notice, sequence, name and resident number match the file 1 row. It returns 0 at the
	 * end of file 2 or when the key changes, leaving the row it read for the next file 1 row.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		while (true) {
			// 통보서3 행이 없으면 연결오류
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("통보번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.NTC_NO1 + "], 통보서3[]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;

			if (!field.NTC_NO2.equals(field.NTC_NO3)) {
				errBean[2].setErrCmmt("통보번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.NTC_NO2 + "], 통보서3["
						+ field.NTC_NO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			if (!field.SEQ_NO2.equals(field.SEQ_NO3)) {
				errBean[2].setErrCmmt("일련번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.SEQ_NO2 + "], 통보서3["
						+ field.SEQ_NO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			if (!field.PAT_NM2.equals(field.PAT_NM3)) {
				errBean[2].setErrCmmt("수진자성명 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.PAT_NM2 + "], 통보서3["
						+ field.PAT_NM3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			if (!field.PAT_JNO2.equals(field.PAT_JNO3)) {
				errBean[2].setErrCmmt("수진자주민등록번호 연결오류");
				errBean[2].setErrTxt("통보서2[" + field.PAT_JNO2 + "], 통보서3["
						+ field.PAT_JNO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;

			examDetail3();
			if (checkingErr(errChk))
				return -1;

			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);

			if (fInfos[2].strLine == null)
				return 0;

			if (fInfos[2].strLine == null)
				continue;
			fInfos[2].rowCnt++;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			workSize += osType;
			// When the key changes, chkRowNoCnt3 is reset to 1, so the next group's first line
			// number is expected to be 1. A change in LINE_NO3 raises the expected line number by
			// one.
			if (!(field.NTC_NO2 + field.SEQ_NO2).equals(CEcom.arrCp(
					fInfos[2].byteLine, 0, 17))) {
				chkRowNoCnt3 = 1;
				break;
			}
			if (!field.LINE_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 50,
					3))) {
				++chkRowNoCnt3;
			}

		}// while
		return 0;
	}

	/**
	 * 이 메소드는 Part 1 부분(통보정보)이 잘 들어왔는지 검사한다. 서식버전, 통보번호, 서식번호, 수탁기관기호,
	 * 위탁기관기호, 통보인, 작성자, 작성자주민등록번호, 총건수를 점검하고 오류가 있으면 -1을 반환한다.
	 */

	public int examDetail() {
		// 서식버전1 -> Mandatory -> 공급내역서 -> 공통
		checkItemFromList(field.FOM_VER1, 1,
				"fomVer", "서식버전", errBean[0]);
		// 통보번호1 -> Mandatory -> 공급내역서 -> 개별
		CEcom.checkBlankDate(field.NTC_NO1, "통보번호", 0, 8, errBean[0]);
		// 서식번호1 -> Mandatory -> 공급내역서 -> 개별
		checkItemFromList(field.FOM_NO1, 1,
				"formNo", "서식번호", errBean[0]);

		if (CEcom.isBlank(field.TRT_ADM_KIHO1)) {
			setErrorBean(field.TRT_ADM_KIHO1, "수탁기관기호 부재오류",
					errBean[0]);
		} else if (!(field.TRT_ADM_KIHO1.length() == field.TRT_ADM_KIHO1
				.length())) {
			setErrorBean(field.TRT_ADM_KIHO1, "수탁기관기호 오류", errBean[0]);
		}
		if (CEcom.isBlank(field.RADM_KIHO1)) {
			setErrorBean(field.RADM_KIHO1, "위탁기관기호 부재오류", errBean[0]);
		} else if (!(field.RADM_KIHO1.length() == field.RADM_KIHO1.length())) {
			setErrorBean(field.RADM_KIHO1, "위탁기관기호 오류", errBean[0]);
		}

		CEcom.checkBlank(field.NTC_PS1, "통보인", errBean[0], -1);
		CEcom.checkBlank(field.WRT_PR1, "작성자", errBean[0], -1);
		CEcom.checkBlankNumber(field.WRT_PS_JUMIN_REG_NO1, "작성자주민등록번호",
				errBean[0]);
		CEcom.checkBlankNumber(field.TCNT1, "총건수", errBean[0]);

		return getErrChkValue(errBean[0]);
	}

	/**
	 * 이 메소드는 Part 2부분(환자정보)이 제대로 들어왔는지 판단한다.
	 */
	public int examDetail2() {

		CEcom.checkBlankDate(field.NTC_NO2, "통보번호", 0, 8, errBean[1]);
		CEcom.checkSpecNo(field.SEQ_NO2, "일련번호", errBean[1]);
		CEcom.checkBlank(field.PAT_NM2, "환자성명", errBean[1], -1);
		CEcom.checkBlankNumber(field.PAT_JNO2, "환자주민등록번호", errBean[1]);

		String itemStr = field.SICK_AND_DIAG2;
		String twoItems = null;
		String divCode = null, diagSubject = null;

		// 8자리 단위(구분코드 6자리 + 진료과목 2자리)로 점검
		for (int i = 0, d = 8; d <= itemStr.length(); i += 8, d += 8) {
			twoItems = itemStr.substring(i, d);
			divCode = twoItems.substring(0, 6);
			diagSubject = twoItems.substring(6);
			if (CEcom.isBlank(divCode))
				break;
			if (!CEcom.isBlank(diagSubject)) {
				errChk = checkItemFromList(diagSubject, 2,
						"dgSbjt", "진료과목", errBean[1]);
			}

			if (errChk != 0)
				break;
		}

		return getErrChkValue(errBean[1]);
	}

	/**
	 * Sets errChk from errBean[2] rather than returning a value. The result date is optional and
	 * is checked only when it is not blank.
	 */
	public void examDetail3() {

		CEcom.checkBlankDate(field.NTC_NO3, "통보번호", 0, 8, errBean[2]);
		CEcom.checkSpecNo(field.SEQ_NO3, "일련번호", errBean[2]);
		CEcom.checkBlank(field.PAT_NM3, "환자성명", errBean[2], -1);
		CEcom.checkBlankNumber(field.PAT_JNO3, "환자주민등록번호", errBean[2]);

		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[2]);
		checkItemFromList(field.CODE_TP3, 3,
				"cdTp", "코드구분", errBean[2]);
		CEcom.checkBlank(field.CODE3, "코드", errBean[2], -1);
		CEcom.checkBlankDate(field.EXM_REQ_DT3, "검사의뢰일", errBean[2]);

		if (!CEcom.isBlank(field.RSLT_NTC_DT3)) {
			if (!CEcom.checkDateType(field.RSLT_NTC_DT3)) {
				setErrorBean(field.RSLT_NTC_DT3, "결과통보일 오류",
						errBean[2]);
			}
		}

		CEcom.checkBlankNumber(field.ONE_DAY_EXEC_CNT3, "1일 실시횟수", errBean[2]);

		CEcom.checkBlankNumber(field.TOT_EXEC_DT_CNT3, "총실시횟수", errBean[2]);

		errChk = getErrChkValue(errBean[2]);
	}

	/**
	 * 통보서2 일련번호 순서 체크
	 * 
	 * @return
	 */
	public int examInner2() {
		errChk = checkTwoItemsCompare(
				546,
				field.SEQ_NO2, ("" + chkSpecNoCnt),
				"일련번호 순서오류",
				errBean[1]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * Applies the same rule to LINE_NO3 through code 524, with chkRowNoCnt3 as the expected value.
	 */
	public int examInner3() {
		errChk = checkTwoItemsCompare(
				524,
				field.LINE_NO3,
				"" + chkRowNoCnt3,
				"줄번호 순서 오류", errBean[1]);

		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * Computes the rate as workSize/totSize*100, truncated. For example, 500 of 2000 bytes gives
	 * 25. totSize is positive here, because reaching this point requires all three notice files to
	 * be non-empty.
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setRate((int) (((double) workSize) / ((double) totSize) * 100));
		ctl.setExamForm();
	}

	/**
	 * Any non-zero code sets fatalErr. A stop request returns true without setting fatalErr, which
	 * lets exam tell cancellation apart from failure.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return (retnValue || getExamBreak());
	}

	/**
	 * Reports whatever remains in files 1 and 2; file 0 is fully read by the main loop.
	 */
	public void restData() throws IOException {
		insertRestData(1);
		insertRestData(2);
	}

	/**
	 * Writes one error per remaining line, with the full line as text and the next row number, and
	 * moves progress forward so the rate can still reach the end.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (this.fInfos[num].strLine != null) {

			while (this.fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				this.fInfos[num].byteLine = this.fInfos[num].strLine
						.getBytes("8859_1");

				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(this.fInfos[num].byteLine, 0,
								this.fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + this.fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);

				setProgress(this.fInfos[num].byteLine.length);
				this.fInfos[num].strLine = samDao.getLine(num);
				if (this.fInfos[num].strLine != null) {
					errBean[num]
							.setRecLnNo("" + (++this.fInfos[num].rowCnt));
					workSize += osType;
				}
			}
		}
	}

	/**
	 * @param itemStr
	 * @return
	 */
	public int checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator,
			String errMsgCode, DocErrBean errBean) {

		if (CEcom.checkItemFromList(itemStr, mapSeparator,
				subSeparator,
				errMsgCode, errBean) == -1) {
			errChk = -1;
			return -1;
		}

		return 0;
	}

	/**
	 * Codes 524 and 546 compare a number with its expected position. When the expected value is
	 * "1", the item must be 1 or not positive. Otherwise the two parsed values must be equal, and
	 * an item that is not positive is accepted. Code 544 reports an error when the two strings are
	 * equal, and code 545 when the two parsed values differ. Any other key is only logged and
	 * returns 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr,
			String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;

		switch (itemKey) {
		case 524:
			if (itemStr2.equals("1")) {

				if (CEcom.parseInt(itemStr) != 1
						&& CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom
						.parseInt(itemStr)) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}

				}
			}
			break;
		case 546:
			if (itemStr2.equals("1")) {

				if (CEcom.parseInt(itemStr) != 1
						&& CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom
						.parseInt(itemStr)) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		case 544:
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 545:
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("통보서1총건수[" + itemStr + "], 누적 총건수["
						+ itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);

		}
		return errChk;
	}

	/**
	 * Reads a static flag on CExamController, so a stop request made there is seen at the next
	 * check.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}

	/**
	 * Returns -1 only when the bean holds error text that is not empty; null or empty text counts
	 * as success.
	 */
	private int getErrChkValue(DocErrBean errBean) {
		return (errBean.getErrTxt() == null) ? 0 : (errBean.getErrTxt()
				.length() > 0) ? -1 : 0;
	}

	private void setErrorBean(String errFild, String errMsg, DocErrBean errBean) {
		errBean.setErrCmmt(errMsg);
		errBean.setErrTxt(errFild);
		CEcom.insertDocErr(errBean, -1);
	}

}
