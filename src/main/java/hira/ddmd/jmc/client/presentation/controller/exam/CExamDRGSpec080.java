/*
 * Checks one DRG claim submission made of a header file and four fixed-width statement files, and
 * writes each problem it finds as an error row through a per-file DocErrBean. exam() drives the
 * run: readFiles() opens the files, CExamDemand080 parses and checks each header line, and
 * examSpec1() then walks that header's general statement lines. For each statement, examSpec2(),
 * examSpec3() and examSpec4() consume the diagnosis, code and specific-detail lines whose first 15
 * bytes match the statement's claim and statement numbers. All files are read in step, so each
 * method leaves the first line of the next statement in fInfos[n].strLine for the next call. The
 * parsed record in field, the flags from setFlag() and the running totals and counters are shared
 * instance state, and checkingErr() turns any nonzero check result into a fatal stop that unwinds
 * the loops.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec080Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Holds all state for one check run; init() builds it before readFiles() and exam() use it.
 */
public class CExamDRGSpec080 extends CExamBase {
	private static final Logger LOGGER = Logger
			.getLogger(CExamDRGSpec080.class);
	/**
	 * Six slots: indices 0 to 4 are the header file and the four statement files, and index 5 is
	 * the med log file; both fInfos and errBean are sized by this.
	 */
	private final int FILE_CNT = 6; // 총파일수

	/**
	 * Parses and checks the current header line; its dField values (claim number, statement count,
	 * form, type) are compared against every statement under that header.
	 */
	private CExamDemand080 dmd;
	/**
	 * Holds the fields of the latest line from each statement file, with the suffixes 1 to 4
	 * naming the file a field came from; the suffix-1 values stay set while files 2 to 4 are
	 * matched against them.
	 */
	private DRGSpec080Field field;

	/**
	 * Calls init() so every array and helper exists before readFiles() or exam() runs.
	 */
	public CExamDRGSpec080() {
		init();
	}

	/** 필요한 변수 초기화 */
	public void init() {
		// New parser and field holder, so parsed values start empty for this instance.
		dmd = new CExamDemand080();
		field = new DRGSpec080Field();

		// 명세서 일련번호순서 검사를 위한 청구번호리스트
		dmdNoList = new ArrayList();

		// 파일 배열 및 변수 초기화
		fInfos = new CExamFileInfo[FILE_CNT];

		samDao = new SamDAO();
		// The shared code list is configured here before any check reads it; examCross1 passes it
		// to two of its code checks.
		codeList = CExamCodeList.getCodeList();

		codeList.setCodeMap(580);
		codeList.setMappingCodeMap(505);

		errBean = new DocErrBean[FILE_CNT];

		// The bound is errBean.length, which equals FILE_CNT, so both arrays are filled in every
		// slot, including the med log slot 5.
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();
			errBean[i] = new DocErrBean();
		}
	}

	/** 파일 읽기 함수 */
	public void readFiles() {
		// 해당폴더의 파일 리스트를 가져온다.
		String dir = samDao.getSAMDir();
		// Fixed index layout: 0 header, 1 general, 2 diagnosis, 3 code, 4 specific detail; every
		// later fInfos[n], errBean[n] and getLine(n) use depends on this order.
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");

		fInfos[1].fileName = "D020.1";
		fInfos[1].f = samDao.getFile(dir, "D020.1");

		fInfos[2].fileName = "D020.2";
		fInfos[2].f = samDao.getFile(dir, "D020.2");

		fInfos[3].fileName = "D020.3";
		fInfos[3].f = samDao.getFile(dir, "D020.3");

		fInfos[4].fileName = "D020.4";
		fInfos[4].f = samDao.getFile(dir, "D020.4");

		// 압축할 파일의 총용량을 구함
		File[] compressFiles = new File[FILE_CNT - 1];
		// Only the five SAM files count toward totSize, the denominator of setProgress, and
		// totSize is added to rather than reset here. File.length() gives 0 for a missing file.
		// Example: files of 100, 400, 300, 150 and 50 bytes add 1000.
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		//osType 설정 D020.2
		osType = samDao.getOSType(fInfos[2].fileName);
		// The OS type is taken from the diagnosis file name and is added to workSize each time a
		// further line is read, beside that line's byte length.
		LOGGER.debug("파일의 OS Type =" + osType);

		// The med log file is placed in slot 5 after the size total is taken, so it is opened with
		// the others but adds nothing to progress.
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;
		// Readers are created in fInfos index order, and the later getLine(0) to getLine(4) calls
		// use the same indices.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/** 파일별 오류 정보 bean에 현재 레코드 정보를 설정한다. */
	public void setDocErrBean(int key) {
		// Copies the current record's identity into the error bean of the given file, so that
		// errors recorded next carry the right claim, statement, file name and row.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		// Case 1 also stamps beans 2 to 4 with the general statement's claim number, statement
		// number and patient, so that a diagnosis, code or detail line is reported under the
		// statement that owns it; cases 2 to 4 then add only their own file name and row.
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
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

	/** 명세서(일반내역) 행을 필드별로 나눈다. */
	public int setRowData1(byte[] data) {
		// Offsets are contiguous: each start is the previous start plus its width, and the last
		// field ends at byte 288, so changing one width shifts every later field.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); // 청구번호 10
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5); // 명세서(고유)일련번호 5
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4); // 서식번호 4
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8); // 요양기관기호 8
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11); // 보장기관기호 11
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1); // 의료급여종별구분 1
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1); // 공상등구분 1
		field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1); // 청구구분 코드 1
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7); // 청구구분 접수번호 7
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5); // 청구구분 명세서일련번호 5
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2); // 청구구분 사유코드 2
		field.ISUD_NM1 = CEcom.arrCp(data, 55, 20); // 20
		field.DC_NO1 = CEcom.arrCp(data, 75, 20); // 20
		field.PAT_NM1 = CEcom.arrCp(data, 95, 20); // 환자명 20
		field.PAT_JNO1 = CEcom.arrCp(data, 115, 13); // 환자주민등록번호 13
		field.DIAG_RSLT1 = CEcom.arrCp(data, 128, 1); // 진료결과 1
		field.YO_DT_CNT1 = CEcom.arrCp(data, 129, 3); // 요양급여일수 3
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 132, 3); // 입(내)원일수 3
		field.ARIV_PTH1 = CEcom.arrCp(data, 135, 1); // 도착경로 1
		field.IPAT_PTH1 = CEcom.arrCp(data, 136, 1); // 입원경로 1
		field.DRG_NO1 = CEcom.arrCp(data, 137, 6); // 질병군번호 6
		field.DRG_ADD_CD1 = CEcom.arrCp(data, 143, 25); // DRG부가 코드 25
		field.RPE_TAMT1 = CEcom.arrCp(data, 168, 10); // 요양급여비용총액 10
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 178, 10); // 본인일부부담금 10
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 188, 10); // 본인부담상한액초과금
																	// 10
		field.DMD_AMT1 = CEcom.arrCp(data, 198, 10); // 청구액 10
		field.SPT_AMT1 = CEcom.arrCp(data, 208, 10); // 지원금액 10
		field.ACT_TAMT1 = CEcom.arrCp(data, 218, 10); // 행위별총진료비 10
		field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10); // 장애인의료비 10
		field.SB_AMT1 = CEcom.arrCp(data, 238, 10); // 대불금 10
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 248, 10); // 100/100
																	// 본인부담총액
																	// 10
		field.NPAY_TAMT = CEcom.arrCp(data, 258, 10); // 비급여총액 10
		field.DAMT_TAMT1 = CEcom.arrCp(data, 268, 10); // 진료비총액 10
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 278, 10); // 보훈청구액 10

		// The beans are stamped before the length check, so a length error already names this
		// statement and patient.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// The line counter and form refresh run once per general statement line, before any of its
		// checks.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// 명세서(일반내역) 레코드 길이검사
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[1]);

		// A nonzero length-check result makes examSpec1 return -1 through checkingErr.
		return errChk;
	}

	/** 명세서(상병내역) 행을 필드별로 나눈다. */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); // 청구번호 10
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); // 명세서(고유)일련번호 5
		field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(data, 15, 5); // 주상병코드 5
		field.RECU_FR_DT2 = CEcom.arrCp(data, 20, 8); // 요양개시일 8
		field.DIAG_SBJT2 = CEcom.arrCp(data, 28, 2); // 진료과목 2

		// Everything from lastPos[1] to the end of the record is the variable run of extra
		// diagnosis codes. A record no longer than lastPos[1] gets an empty string, so examDetail2
		// skips its per-code loop.
		if (data.length > field.lastPos[1]) {
			field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(data, field.lastPos[1],
					data.length - field.lastPos[1]);
		} else
			field.ETC_DIAG_DIV_KIHO2 = "";

		setDocErrBean(2);
		// 명세서(상병내역) 레코드 길이검사
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);
		return errChk;
	}

	/** 명세서(코드내역) 행을 필드별로 나눈다. */
	public int setRowData3(byte[] data) {
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); // 청구번호 10
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); // 명세서(고유)일련번호 5
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); // 항번호 2
		field.LINE_NO3 = CEcom.arrCp(data, 17, 4); // 줄번호 4
		field.CODE3 = CEcom.arrCp(data, 21, 9); // 코드 9

		setDocErrBean(3);
		// 명세서(코드내역) 레코드 길이검사
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);
		return errChk;
	}

	/** 명세서(특정내역) 행을 필드별로 나눈다 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10); // 청구번호 10
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); // 명세서(고유)일련번호 5
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1); // 발생단위구분 1
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4); // 줄번호 4
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5); // 특정내역 구분 5

		// Everything from lastPos[3] to the end is the free-form detail text. A shorter record
		// gets an empty string.
		if (data.length > field.lastPos[3]) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length
					- field.lastPos[3]);
		} else
			field.SPC_DESC4 = "";

		setDocErrBean(4);
		// 명세서(특정내역) 레코드 길이검사
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
		return errChk;
	}

	/** 점검 시작 */
	public void exam() {
		// 필요한 파일을 읽어온다.
		readFiles();
		// Seeds every error bean before the mandatory-file checks, so absence errors carry a file
		// name and a row.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);

		// 필수적으로 존재해야하는 파일체크
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1,
				errBean[0], fInfos[0].f);
		// Only the header, general and diagnosis files are mandatory. The code and detail files
		// may be empty, because examSpec3 and examSpec4 loop only while a line exists.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1,
				errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1,
				errBean[2], fInfos[2].f);

		try {
			// An empty mandatory file has set fatalErr, so no line is read and the run goes
			// straight to the completion step below.
			if (!fatalErr) {
				// Primes one line from each file. From here on, each file's strLine holds its next
				// line not yet checked, or null at end of file.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				while (fInfos[0].strLine != null
						&& getExamBreak() == false) {
                    // ISO-8859-1 turns each char below U+0100 into exactly one byte, so the byte
                    // offsets used by arrCp line up with character positions in the line read.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);

                    // 청구서(헤더내역) 필드별 파싱
                    errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);

                    // checkingErr is true on a nonzero result or on a stop request, and breaking
                    // here leaves the remaining header lines unread.
                    if (checkingErr(errChk))
                        break;

                    // 청구서(헤더내역) 점검
                    errChk = dmd.exam();

                    if (checkingErr(errChk))
                        break;

                    // Re-stamps the header bean with the claim number just parsed. The number is
                    // also kept in dmdNoList, which is handed to ctl at the end.
                    setDocErrBean(0);
                    dmdNoList.add(dmd.dField.DMD_NO);

                    // 명세서 점검 시작
                    errChk = examSpec1();

                    if (checkingErr(errChk))
                        break;

                    // Compares the header's stated totals with the sums that examSpec1 built over
                    // this header's statements.
                    checkPayExam();

                    // Reset to 1 for the next header. examSpec1 adds one for each further
                    // statement with the same claim number, so three statements end at 3 and match
                    // a header count of 3.
                    specTotCnt = 1;
                    fInfos[0].strLine = samDao.getLine(0);

                    // The row counter and workSize move only when another header line exists; at
                    // end of file the loop condition ends the loop.
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;
                        workSize += osType;
                        // The next header's claim number, read at offset 6 with length 10, must
                        // differ from the current one. Equal numbers are recorded as a duplicate
                        // and stop the loop.
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                        // 현재 청구번호와 다음 청구번호 중복을 체크
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
                                CEcom.arrCp(fInfos[0].byteLine, 6, 10),
                                "청구번호 중복오류", errBean[0]);

                        if (checkingErr(errChk))
                            break;
                    }
				}
			}

			if (getExamBreak() == false) {
				// A fatal stop sets the progress to 100 so the form shows completion; this also
				// keeps restData from running.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// 심각한 오류로 중지되지 않고 진행률이 100%가 되지 않았을 경우는 나머지 데이터를 추가
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					// Lines still unread in the four statement files are reported one by one as
					// unprocessed data.
					restData();
				}

				// 총건수 리스트 등록
				ctl.docCnt.put("H010", totDmdCnt);
				// The counts kept during the run are published per file kind together with the
				// claim-number list.
				ctl.docCnt.put("D020", totSpecCnt);

				// 청구번호 리스트 설정
				ctl.dmdNoList = dmdNoList;

			} else {
				// On a user stop, deleteDocErrList is called for CExamController.dmdDocId to drop
				// the error rows of the stopped document.
				try {
					CExamErrorListController controller = CExamErrorListController
							.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Runs on every path, including after the encoding and I/O failures caught above.
			samDao.dispose();
		}

		// Results are shown whenever the run was not stopped by the user, whether it ended
		// normally or with fatalErr set.
		if (getExamBreak() == false) {
			// 점검 결과를 폼에 뿌려준다.
			ctl.examResult();
		}
	}

	/**
	 * @Method checkMandatoryContentExamMethod
	 * 
	 * @param errMsgCode
	 * @param nCheckFlag
	 * @param mediDocErrBean
	 * @param examFile
	 * 
	 * @desc 필수적으로 존재하는 파일의 크기가 0이면 오류를 기록한다.
	 * 
	 *       <li>fatalErr = true;
	 * 
	 * @return void
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode,
			int nCheckFlag, DocErrBean mediDocErrBean, File examFile) {
		// File.length() is 0 both for an empty file and for one that does not exist, so a missing
		// mandatory file is reported the same way. The name comes from the File object, and
		// fatalErr keeps exam() from reading any line.
		if (examFile.length() == 0L) { // 파일의 사이즈가 0인 파일에 대한 체크
			// 심각한 오류(파일 부재오류)
			mediDocErrBean.setSamFileNm(examFile.getName());
			mediDocErrBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(mediDocErrBean, nCheckFlag);

			// 치명적인 오류에 대한 처리
			fatalErr = true;
			return;
		}
	}

	/**
	 * Returns -1 when a statement-level or header-level check is fatal and 0 otherwise; the link
	 * error for a header with no statement line does not by itself return -1.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// Each pass handles one general statement line and the lines of files 2 to 4 that belong
		// to it. The loop ends at end of file, or when the next statement carries another claim
		// number.
		while (true) {
			// 청구서에 명세서가 1개 이상 존재해야 함.
			if (fInfos[1].strLine == null) {
				// With no statement line left for this header, a 507 link error is recorded and
				// its result is ignored; the header-level count checks below still run.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "",
						"청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 명세서(일반내역) 변수별로 저장한다.
			errChk = setRowData1(fInfos[1].byteLine);

			if (checkingErr(errChk))
				return -1;

			// Must run before examCross1, examInner1 and examDetail, which read yPayOrMaidFlag,
			// nFormCd, nForm, freeMaclCd and dtgtType as set here.
			setFlag();

			// 명세서(일반내역) 교차 점검시작
			errChk = examCross1();

			if (checkingErr(errChk))
				return -1;

			// 명세서(일반내역) 내부 점검 시작
			errChk = examInner1();

			if (checkingErr(errChk))
				return -1;

			// 명세서(일반내역) 항목 점검을 시작한다.
			examDetail();

			// 총금액 점검을 위한 누계
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// The sums are added after the statement's own checks and before its subordinate
			// files, so checkPayExam can compare them with the header totals once all statements
			// are done.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);

			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			// Files 2 to 4 are read in this order. Each call consumes only lines whose first 15
			// bytes equal this statement's claim and statement numbers, and it leaves the next
			// statement's first line in place.
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;

			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;

			// 진행률과 진행 상태를 표시한다.
			setProgress(fInfos[1].byteLine.length);
			// The counters and workSize advance only when another statement line exists; at end of
			// file the loop ends with them unchanged.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null)
				break;
			if (fInfos[1].strLine == null)
				continue;
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++; // 명세서 일련번호 순번 체크변수
			workSize += osType;
			// A line shorter than 10 bytes is treated as part of the same header, so it is checked
			// as the next statement rather than ending the header.
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// 다음 명세서의 청구번호가 같으면 같은 청구서의 명세서로 계속 점검
			if (field.DMD_NO1
					.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
					|| fInfos[1].byteLine.length < 10) {
				specTotCnt++; // 청구서별 명세서 건수
			} else {
				// Reset to 1 because the next header's statements must number again from 1; the
				// line already read stays in strLine for the next header.
				chkSpecNoCnt = 1;
				break;
			}
		}

		// Header-level checks run once, after all of the header's statements; specTotCnt and the
		// SPEC_NO1 they read belong to the header's last statement.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),
				totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP, dmd.insurerCd, CEcom
						.getDtgtType(dmd.dField.DIAG_FOM,
								dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
				dmd.dField.DMD_TP, "", errBean[0]);

		// 청구서,명세서 건수 불일치
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, ""
				+ specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		// A mismatch between the header count and specTotCnt is fatal and stops the run.
		if (checkingErr(errChk))
			return -1;

		// 마지막 명세서 일련번호 오류
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,
				field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk))
			return -1;

		return 0;
	}

	/** 상병내역(명세서)을 검사한다. */
	public int examSpec2() throws UnsupportedEncodingException {
		// Runs once per diagnosis line of the current statement: continue goes on while lines
		// match, and the single break after the statement-level checks ends the loop.
		while (true) {
			// 명세서(일반내역)에 명세서(상병내역)가 1개 이상 존재해야 함.
			if (fInfos[2].strLine == null) {
				// At least one diagnosis line must follow each statement. A missing one is
				// recorded, and -1 makes examSpec1 and exam() stop.
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			// 명세서(상병내역) 변수별로 저장한다.
			errChk = setRowData2(fInfos[2].byteLine);

			if (checkingErr(errChk))
				return -1;

			// The line must belong to the current statement. A line for another statement means
			// this statement has none, and it is handled as the same absence error below.
			if (field.DMD_NO1.equals(field.DMD_NO2)
					&& field.SPEC_NO1.equals(field.SPEC_NO2)) {
				// 명세서(상병내역)에 대한 내부 점검을 실시한다.
				errChk = examInner2();

				if (checkingErr(errChk))
					return -1;

				// 교차 점검시작
				errChk = examCross2();

				if (checkingErr(errChk))
					return -1;

				// 최소요양개시일 구함.
				minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt,
						field.RECU_FR_DT2);

				examDetail2();

				// Each matching line's start date has been folded into minRecuFrDt just above, so
				// the statement-level checks after the loop see the value built from all of the
				// statement's diagnosis lines.
				setMinOrMaxYoyangDt(580, field.RECU_FR_DT2,
						field.IPAT_DD_CNT1, "");
				// 진행률과 진행 상태를 표시한다.
				setProgress(fInfos[2].byteLine.length);

				// At end of file, or when the next line belongs to another statement, control
				// falls through to the statement-level checks; that line stays in strLine for the
				// next statement.
				fInfos[2].strLine = samDao.getLine(2);
				if (fInfos[2].strLine != null) {
					if (fInfos[2].strLine == null)
						continue;
					fInfos[2].rowCnt++;
					fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
					workSize += osType;

					// 같은 명세서의 상병내역이면 계속 점검
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
							fInfos[2].byteLine, 0, 15))) {
						continue;
					}
				}
			} else {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 명세서 단위 교차 점검
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2,
					CEcom.parseLong(field.RECU_FR_DT2),
					field.IMPT_DIAG_DIV_KIHO2, errBean[1]);

			CEcom.checkCode10_01Error(dmd.insurerCd,
					field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2,
					errBean[1]);

			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd,
					field.PAT_JNO1, CEcom.parseLong(field.RECU_FR_DT2),
					field.MAID_CL1, errBean[1]);

			CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1,
					dmd.dField.YOYANG_KIHO, minRecuFrDt, dmd.insurerCd,
					errBean[1]);

			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1,
					field.OFNJ_ETC_TP1, minRecuFrDt,
					dmd.insurerCd, errBean[1]);

			CEcom.checkCode28_04Error(dmd.dField.DMD_TP,
					dmd.insurerCd, field.OFNJ_ETC_TP1,
					field.YOYANG_KIHO1, field.RECU_FR_DT2,
					field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
					errBean[1]);

			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM,
					field.MAID_CL1, nFormCd, minRecuFrDt,
					dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "",
					errBean[2]);

			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
					CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
					field.MAID_CL1, dmd.insurerCd,
					field.YOYANG_KIHO1, field.RECU_FR_DT2, this,
					errBean[1]);

			CEcom.checkCode78_09Error(dmd.insurerCd,
					field.MAID_CL1, dmd.nYoyangKihoType, CEcom
							.parseLong(minRecuFrDt), errBean[1]);

			CEcom.checkCode92_02Error(dmd.insurerCd,
					field.MAID_CL1, CEcom
							.parseLong(field.SPART_BR_AMT1), CEcom
							.parseLong(minRecuFrDt), errBean[1]);
			break;
		}
		return 0;
	}

	/** 명세서(코드내역)을 검사한다. */
	public int examSpec3() throws UnsupportedEncodingException {
		// Code lines are optional. With none left, or when the current line belongs to another
		// statement, nothing is consumed and 0 is returned.
		while (fInfos[3].strLine != null) {
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;

			if (field.DMD_NO1.equals(field.DMD_NO3)
					&& field.SPEC_NO1.equals(field.SPEC_NO3)) {

				errChk = examInner3();
				if (checkingErr(errChk))
					return -1;

				examDetail3();

				// 진행률과 진행 상태를 표시한다.
				setProgress(fInfos[3].byteLine.length);

				fInfos[3].strLine = samDao.getLine(3);
				// At end of file, continue re-tests the loop condition, which now fails, so the
				// loop ends.
				if (fInfos[3].strLine == null)
					continue;

				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;

				// chkRowNoCnt3 counts consecutive lines of one statement and is reset to 1 when
				// the next line starts another statement.
				if ((field.DMD_NO1 + field.SPEC_NO1)
						.equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
					chkRowNoCnt3++;
				} else {
					chkRowNoCnt3 = 1;
					break;
				}
			} else
				break;
		}
		return 0;
	}

	/** 진료비명세서(특정내역)을 검사한다. */
	public int examSpec4() throws UnsupportedEncodingException {
		// Detail lines are optional like code lines, but the statement-level checks below run even
		// when the statement has none.
		while (fInfos[4].strLine != null) {
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk))
				return -1;

			if (field.DMD_NO1.equals(field.DMD_NO4)
					&& field.SPEC_NO1.equals(field.SPEC_NO4)) {
				errChk = examInner4();
				if (checkingErr(errChk))
					return -1;

				examDetail4();

				// 진행률과 진행 상태를 표시한다.
				setProgress(fInfos[4].byteLine.length);
				fInfos[4].strLine = samDao.getLine(4);

				if (fInfos[4].strLine == null)
					continue;
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
						fInfos[4].byteLine, 0, 15))) {
					break;
				}
			} else {
				break;
			}
		}
		// specDesc and the other values that examDetail4 collected feed the checks below, so those
		// checks must follow all of the statement's detail lines.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		// 특정내역을 포함한 명세서 단위 점검
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd,
				specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
				field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YO_DT_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
				errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd,
				field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
				field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd,
				minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc,
				field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1,
				errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc,
				minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd,
				this, errBean[1]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt,
				field.IPAT_DD_CNT1, dmd.insurerCd,
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO,
				"", field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1,
				errBean[1], this);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd,
				nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom
						.parseLong(field.RPE_TAMT1), CEcom
						.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
				injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, "", errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1), CEcom
						.parseLong(field.DMD_AMT1), dmd.insurerCd,
				field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom
						.parseLong(field.SPART_BR_AMT1), this,
				errBean[1]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom
		        .parseLong(minRecuFrDt), errBean[1]);

		// 명세서 단위 공통 필드 초기화
		CEcom.initComField(this);
		return 0;
	}

	/** 내부점검 */
	public void examDetail() {
		// These checks only write error rows: examDetail returns nothing, so none of them can stop
		// the run.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호",
				errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType,
				dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1,
				errBean[1]);

		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1,
				field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// yPayOrMaidFlag from setFlag selects the checks: 1 (form D020) checks the work-injury
		// type when it is present, and 2 (form D030) checks the medical-aid class.
		if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1))
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp",
					"공상등구분", errBean[1]);
		if (yPayOrMaidFlag == 2)
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp",
					"의료급여종별구분", errBean[1]);

		// 청구구분 코드가 1 또는 2이면 청구구분 접수번호와 명세서일련번호를 점검
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd",
					"청구구분 코드", errBean[1]);
			// Claim type codes 1 and 2 require the referenced receipt number and statement number
			// to be valid; code 1 also checks the reason code.
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1"))
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
		}

		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		if (!CEcom.isBlank(field.ARIV_PTH1))
			checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로",
					errBean[1]);
		if (!CEcom.isBlank(field.IPAT_PTH1))
			checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로",
					errBean[1]);
		checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		// 부담상한액초과금이 0이어도 필드에 0이 넘어올 수도 있어서 0인경우 제외
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		}
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);

		// The disability medical amount is checked only for medical-aid classes 6 or 8, or for
		// flag 1 with work-injury type F.
		if (yPayOrMaidFlag == 2
				&& ("6".equals(field.MAID_CL1) || "8"
						.equals(field.MAID_CL1)))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);

		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F"))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);

		// The substitute payment is checked only for the medical-aid classes listed in
		// S_MAIDCL_TP_SEC_CL_ARR.
		if (yPayOrMaidFlag == 2
				&& CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR,
						field.MAID_CL1)) {
			checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
		}

		checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]);
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);
	}

	/** 내부점검 */
	public void examDetail2() {
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);

		CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			CEcom.checkItemFromList(field.DIAG_SBJT2, 2,
					"dgSbjt", "진료과목", errBean[2]);
		}

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1,
				field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2,
				field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1,
				errBean[2]);

		// 관련부상유무
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2,
				field.RECU_FR_DT2, this);

		// 부상병(SubSymptoms): 5자리 단위로 나누어 점검
		if (!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
			// The extra codes are cut into 5-character pieces, and a trailing piece shorter than 5
			// is never checked. Example: 12 characters give pieces 0 to 5 and 5 to 10, and the
			// last 2 are skipped.
			int nCnt = 1;
			for (int st = 0, ed = 5; ed <= field.ETC_DIAG_DIV_KIHO2.length(); nCnt++, st = ed, ed += 5) {
				String chkStr = field.ETC_DIAG_DIV_KIHO2.substring(st, ed);
				// A blank piece ends the list; the first piece that fails checkCode04_04Error also
				// stops the loop.
				if (CEcom.isBlank(chkStr))
					break;

				CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2,
						field.RECU_FR_DT2, this);

				errChk = CEcom
						.checkCode04_04Error(nFormCd,
								field.YOYANG_KIHO1, field.DIAG_SBJT2,
								chkStr, field.RECU_FR_DT2,
								minRecuFrDt, field.IPAT_DD_CNT1,
								errBean[2]);

				// 오류가 존재하면 더이상 체크하지 않음.
				if (errChk != 0)
					break;
			}
		}
	}

	/** 내부점검 */
	public void examDetail3() {
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호",
				errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		// 코드점검
		checkItem(38, field.CODE3, "코드", errBean[3]);
	}

	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp",
				"발생단위구분", errBean[4]);
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// The detail values are gathered onto this object here; examSpec4's statement-level checks
		// read them after the last detail line.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4,
				field.SPC_DESC4, this);
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4,
				errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4,
				field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom
				.parseLong(field.RPE_TAMT1), CEcom
				.parseLong(field.DMD_AMT1), CEcom
				.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/** 읽은 데이터 처리시 에러 처리를 한다. */
	public int examInner1() {
		// chkSpecNoCnt is this statement's expected position under its header, and a number out of
		// order is fatal. Example: the third statement must carry number 3.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// The remaining amount and class checks only record errors; their results are not
		// returned.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SB_AMT1), CEcom
						.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.RPE_TAMT1), CEcom
						.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "",
				errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom
				.parseLong(field.SPART_BR_AMT1), CEcom
				.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom
				.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom
				.parseLong(field.SPART_BR_AMT1), CEcom
				.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1,
				nForm, errBean[1]);

		CEcom.checkCode78_10Error(dmd.insurerCd,
				yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom
						.parseLong(field.HNDPME_AMT1), errBean[1]);

		return 0;
	}

	/** 읽은 데이터 처리시 에러 처리를 한다. */
	public int examInner2() {
		// The diagnosis line is held to the same expected position as its general statement,
		// through the same chkSpecNoCnt.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk))
			return -1;

		return 0;
	}

	/** 읽은 데이터 처리시 에러 처리를 한다. */
	public int examInner3() {
		return 0;
	}

	/** 읽은 데이터 처리시 에러 처리를 한다. */
	public int examInner4() {
		return 0;
	}

	/** 읽은 데이터 청구서 데이터와 대조한다. */
	public int examCross1() {
		// 청구번호 연결 오류
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[1]);
		// A statement whose claim number differs from its header's number is fatal.
		if (checkingErr(errChk))
			return -1;

		// 청구서 진료구분 명세서 서식불일치
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP,
				"1", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		// The header's DIAG_TP must equal "1" for these statements; otherwise the run stops. The
		// 529 comparison that follows only records an error.
		if (checkingErr(errChk))
			return -1;

		// 청구서와 명세서의 요양급여/의료급여 구분 비교
		checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag,
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM,
				codeList, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[1]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1,
				dmd.dField.DMD_TP, codeList, errBean[1]);

		return 0;
	}

	/** 읽은 데이터 청구서 데이터와 대조한다. */
	public int examCross2() {
		return 0;
	}

	/** 진행률과 진행상태를 나타낸다 */
	public void setProgress(int size) {
		// workSize sums the bytes of every line handled, plus the OS type for each further line
		// read. The rate is that sum's share of totSize in whole percent, computed in double so it
		// is not cut to 0 first. Example: 250 of 1000 bytes gives 25.
		workSize += size;
		ctl.statusBean
				.setRate((int) (((double) workSize / totSize) * 100f));
		ctl.setExamForm();
	}

	/** 에러가 있는지 체크한다 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		// Any nonzero result marks the run fatal. A stop request also returns true but leaves
		// fatalErr unset, which lets exam() tell a user stop from an error.
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/** 나머지 데이터를 생성한다. */
	public void restData() throws IOException {
		// The header file is not listed: restData runs only after the main loop has read
		// getLine(0) until it returned null.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}

	/** 인덱스에 해당하는 파일의 나머지 처리되지 않은 데이터를 에러처리한다. */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Each leftover line is written as an error with its full text and row number, and
		// progress advances by its length so the rate still moves toward 100.
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine
						.getBytes("8859_1");
				errBean[num]
						.setErrTxt("미처리 데이터가 존재합니다.["
								+ CEcom.arrCp(fInfos[num].byteLine, 0,
										fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// The row number is raised before it is stored, so the next error points at
					// the line just read.
					errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 한 항목씩 점검한다.
	 * <p>
	 * 
	 * @param itemKey
	 *            항목 key
	 * @param itemStr
	 *            점검할 항목 String
	 * @param errMsg
	 *            오류메시지 String
	 * @return 정상일경우 0 아니면 -1
	 */
	public int checkItem(final int itemKey, final String itemStr,
			final String errMsg, final DocErrBean errBean) {
		// Only the item name in the message can change: keys 3 and 22 use a medical-aid name when
		// yPayOrMaidFlag is 2, and keys 27 and 28 do so only when the value is blank.
		String newMsg = errMsg;
		// Every failure is recorded through insertDocErr, but only key 73 with a blank value
		// returns -1. All other cases return 0, so a failed item never stops the run.
		switch (itemKey) {

		// The institution code must be exactly 8 characters after trimming; a value of 7
		// characters is reported as an error, a blank one as absent.
		case 3:
			if (yPayOrMaidFlag == 2)
				newMsg = "의료급여기관기호";
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// The amount and count keys share one rule: blank is an absence error and non-numeric is a
		// format error.
		case 7:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 8:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 9:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 10:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 22:
			if (yPayOrMaidFlag == 2)
				newMsg = "보장기관기호";
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 23:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 27:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					newMsg = "세대주성명";
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					newMsg = "보장시설기호";
				}
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Key 28 passes 0 instead of -1 as insertDocErr's second argument.
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 29:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 30:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 32:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 33:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 34:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Line numbers must be present and parse to more than 0, so "0000" is reported.
		case 37:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 44:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;
		case 63:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 65:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 66:
			// Keys 66 to 70 are optional: a blank value passes, and only a non-numeric value is
			// recorded.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(newMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 67:
			// ----------------- 100/100 본인부담 총액
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(newMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 68:
			// ----------------- 비급여총액 항목
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(newMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 69:
			// ----------------- 진료비 총액 항목
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(newMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 70:
			// ----------------- 보훈청구액 항목
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(newMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			// ----------------- 보훈청구액 항목 끝
			break;
		case 71:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Key 72 must be present and also pass checkDateType.
		case 72:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);

				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(newMsg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 73:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(newMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				return -1;
			}
			break;
		default:
			// An unknown key is only logged and returns 0.
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
		}

		return 0;
	}

	public int checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {

		// Delegates to the CEcom version so that list checks can be called on this object with the
		// same arguments.
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,
				errMsgCode, errBean);
	}

	/**
	 * 두개의 항목을 점검한다.
	 * <p>
	 * 
	 * @param itemKey
	 *            항목 key
	 * @param itemStr
	 *            점검할 항목1 String
	 * @param itemStr2
	 *            점검할 항목2 String
	 * @param errMsgCode
	 *            오류메시지 String
	 * @return 정상일경우 0 아니면 -1
	 */
	public int checkTwoItemsCompare(final int itemKey, final String itemStr,
			final String itemStr2, final String errMsgCode,
			final DocErrBean errBean) {

		// This local errChk shadows the field, so the method leaves the shared result alone;
		// callers store its return value themselves.
		int errChk = 0;

		switch (itemKey) {
		case 507:
			// 청구번호 연결 오류
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList
						.getErrText(507, itemStr));
				CEcom
						.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		// Expected position 1 is tested with parseInt on the statement number, other positions
		// with parseIntSpecNo. A number whose parseIntSpecNo result is 0 or less is never
		// reported. Example: expected 3 and a number parsing to 4 is reported.
		case 508:
			// 명세서일련번호 순서 오류
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1
						&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)
						&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 509:
			if (CEcom.parseInt(itemStr) != -1
					&& CEcom.parseInt(itemStr2) == -1) {
				if (CEcom.parseInt(itemStr) > CEcom
						.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(
							509, nFormCd, itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 511:
			// Compared as parsed numbers. A header count of 3 against 2 statements gives the text
			// 청구서[3]명세서[2].
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서[" + itemStr.trim() + "]명세서["
						+ itemStr2.trim() + "]");
				CEcom
						.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		// Here equal numbers are the error, the reverse of key 507.
		case 513:
			// 청구번호 중복오류
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "]다음 청구번호["
						+ itemStr2 + "]");
				CEcom
						.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 519:
			if (!("6".equals(itemStr2) || "8".equals(itemStr2))) {
				if (CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분[" + itemStr2
							+ "]장애인의료비[" + itemStr + "]");
					CEcom
							.insertDocErr(errBean, -1);
				}
			}
			break;
		case 524:
			// 항의개수와 행번호 일치하지 않는 오류
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1
						&& CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,
							field.HANG_NO3, null, itemStr2, itemStr));
					CEcom
							.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)
						&& CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,
							field.HANG_NO3, null, itemStr2, itemStr));
					CEcom
							.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "]명세서 [" + itemStr2
						+ "]");
				CEcom
						.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 529:
			// Records a mismatch but returns 0. A first value of 1 means the header is 요양급여 and
			// the statement 의료급여.
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				if (Integer.parseInt(itemStr) == 1)
					errBean.setErrTxt("청구서[요양급여]명세서[의료급여]");
				else
					errBean.setErrTxt("청구서[의료급여]명세서[요양급여]");

				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
		}

		// Keys 507, 508, 511, 513, 524 and 525 return -1 on a mismatch; 509, 519 and 529 only
		// record.
		return errChk;
	}

	/** 청구서와 명세서의 금액 합계를 점검한다. */
	public int checkPayExam() {
		// Header totals from dmd are paired with the statement sums built in examSpec1, each
		// header value followed by its statement sum.
		CEcom.checkTotalPay("080", this, dmd.totSptAmt, totSptAmt,
				dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt,
				totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt,
				totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

		return 0;
	}

	/** 현재 명세서에 대한 각 플래그를 설정한다. */
	public void setFlag() {
		// 의료급여인지 요양급여인지 체크한다.
		if ("D020".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if ("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			// Any form other than D020 or D030 gives 0, which matches neither flag-dependent
			// branch in examDetail.
			yPayOrMaidFlag = 0;
		}

		// These codes depend on both this statement's form and the header, so they are recomputed
		// for every statement.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom
				.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom
				.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/** 점검중지에 대한 체크 */
	public boolean getExamBreak() {
		// Reads the static stop flag on CExamController at each call, so a stop set there is seen
		// at the next check.
		return CExamController.examBreak;
	}
}
