/*
 * Checks one submission of fixed-width SAM files. Slot 0 holds the claim file, slots 1-4 hold four
 * detail files whose rows are grouped by claim and statement, and slot 5 holds a log file. exam
 * opens the files and walks the claim rows one at a time; for each claim, examSpec1 walks its
 * general rows and calls examSpec2, examSpec3 and examSpec4 to consume the matching rows of the
 * other files in step. Each reader acts as a cursor through fInfos[n].strLine, so every loop
 * leaves the first row of the next group buffered for the next caller. Errors go through errBean
 * slots whose identity fields setDocErrBean refreshes, and a nonzero code passed to checkingErr
 * sets the sticky fatalErr and stops the walk.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec071Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 명세서(행위별상세내역) - 071 class
 */
public class CExamDRGSpec071 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec071.class);

	/** FILE_CNT */
	private final int FILE_CNT = 6;
	/** dmd */
	private CExamDemand071 dmd;
	/** field */
	private DRGSpec071Field field;

	/**
	 * constructor
	 */
	public CExamDRGSpec071() {
		// init runs in the constructor so that every array slot holds an object before readFiles
		// writes into fInfos. Calling it again later replaces dmd, field, the lists and the beans,
		// which drops any state gathered so far.
		init();
	}

	/**
	 * init data
	 */
	public void init() {
		dmd = new CExamDemand071();
		field = new DRGSpec071Field();
		/* dmdNoList */
		dmdNoList = new ArrayList<String>();
		// fInfos and errBean both have length FILE_CNT, so the loop below, bounded by
		// errBean.length, fills every slot of both arrays.
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		// codeList is configured here and later passed to checkCode01_14Error and
		// checkCode30_02Error in examCross1, so this setup must happen before exam runs.
		codeList.setCodeMap(571);
		codeList.setMappingCodeMap(504);
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();
			errBean[i] = new DocErrBean();
		}
	}

	/**
	 * read file
	 */
	public void readFiles() {
		// The slot numbers used here are the same indexes exam later passes to samDao.getLine, so
		// each slot's File and its reader refer to the same data.
		String dir = samDao.getSAMDir();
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

		/* 압축 대상 파일 목록 및 전체 크기 설정 */
		File[] compressFiles = new File[FILE_CNT - 1];
		// Only the first five slots are summed and compressed. The log file in slot 5 is left out,
		// so totSize, the denominator in setProgress, counts only SAM bytes. totSize is added to
		// rather than assigned, so it keeps any value it already held.
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		// osType comes from the D020.2 file and is later added to workSize once for each further
		// row read, next to the row length that setProgress adds.
		osType = samDao.getOSType("D020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// The log file name is taken from ctl after the compress list is built. It still joins
		// examFileList, so all six slots are handed to createBufferedReader.
		fInfos[FILE_CNT - 1].fileName = ctl.medlogFileName;
		fInfos[FILE_CNT - 1].f = samDao.getFile(dir, ctl.medlogFileName);

		File[] files = new File[fInfos.length];

		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		ctl.examFileList = files;

		// The readers must exist before exam calls samDao.getLine. samDao.dispose in exam's
		// finally block releases them.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Doc Err Text를 dependence의 값으로 정의한다.
	 * @param key rowkey
	 * */
	public void setDocErrBean(int key) {
		// Key 0 fills the claim bean from dmd. Key 1 copies the current general row's claim
		// number, statement number and patient fields into beans 1-4, so later errors on
		// diagnosis, fee and special rows point at their statement. Keys 2-4 only refresh the file
		// name and row number of their own bean, and any other key does nothing.
		switch (key) {
		case 0://H010.samfile
			/* samFileNm */
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// rowCnt is stored as a string snapshot, so it has to be set again whenever rowCnt
			// changes; that is why each setRowData method calls this after parsing.
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1: //명세서(행위별상세내역)_1_일반내역
			/* recLn_no1 */
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			//명세서(행위별상세내역)_2_상병내역
			//명세서(행위별상세내역)_3_수가내역
			//명세서(행위별상세내역)_4_특정내역
			/* recLn_no2 */
			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			/* recLn_no3 */
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			/* recLn_no4 */
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 2: //명세서(행위별상세내역)_2_상병내역
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;
		case 3: //명세서(행위별상세내역)_3_수가내역
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
			break;
		case 4: //명세서(행위별상세내역)_4_특정내역
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
			break;
		default:
			break;
		}
	}

	/**
	 * 데이터를 필드별로 세팅한다.
	 * @param bytes 데이터
	 * @return 에러여부
	 */
	public int setRowData1(byte[] bytes) {

		// Each arrCp call takes a start offset and a length into the row. The offsets are byte
		// positions, and they line up with characters because callers encode each line with 8859_1
		// (ISO-8859-1), one byte per character. For example, SPEC_NO1 is the 5 bytes starting at
		// 10, right after the 10-byte claim number. Bytes 148 through 167 are not copied into any
		// field.
		field.DMD_NO1            = CEcom.arrCp(bytes, 0, 10); 
		field.SPEC_NO1           = CEcom.arrCp(bytes, 10, 5); 
		field.FOM_NO1            = CEcom.arrCp(bytes, 15, 4); 
		field.YOYANG_KIHO1       = CEcom.arrCp(bytes, 19, 8); 
		field.OFC_KIHO1          = CEcom.arrCp(bytes, 27, 11); 
		field.MAID_CL1           = CEcom.arrCp(bytes, 38, 1); 
		field.OFNJ_ETC_TP1       = CEcom.arrCp(bytes, 39, 1); 
		field.DMD_TP_CD1         = CEcom.arrCp(bytes, 40, 1); 
		field.DMD_TP_RCV_NO1     = CEcom.arrCp(bytes, 41, 7); 
		field.DMD_TP_SPEC_NO1    = CEcom.arrCp(bytes, 48, 5); 
		field.DMD_TP_RS_CD1      = CEcom.arrCp(bytes, 53, 2); 
		field.ISUD_NM1           = CEcom.arrCp(bytes, 55, 20); 
		field.DC_NO1             = CEcom.arrCp(bytes, 75, 20); 
		field.PAT_NM1            = CEcom.arrCp(bytes, 95, 20); 
		field.PAT_JNO1           = CEcom.arrCp(bytes, 115, 13); 
		field.DIAG_RSLT1         = CEcom.arrCp(bytes, 128, 1); 
		field.YO_DT_CNT1         = CEcom.arrCp(bytes, 129, 3); 
		field.IPAT_DD_CNT1       = CEcom.arrCp(bytes, 132, 3); 
		field.ARIV_PTH1          = CEcom.arrCp(bytes, 135, 1); 
		field.IPAT_PTH1          = CEcom.arrCp(bytes, 136, 1); 
		field.DRG_NO1            = CEcom.arrCp(bytes, 137, 6); 
		field.DRG_ADD_CD1        = CEcom.arrCp(bytes, 143, 5); 
		field.RPE_TAMT1          = CEcom.arrCp(bytes, 168, 10); 
		field.SPART_BR_AMT1      = CEcom.arrCp(bytes, 178, 10); 
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(bytes, 188, 10); 
		field.DMD_AMT1           = CEcom.arrCp(bytes, 198, 10); 
		field.SPT_AMT1           = CEcom.arrCp(bytes, 208, 10); 
		field.ACT_TAMT1          = CEcom.arrCp(bytes, 218, 10);
		field.HNDPME_AMT1        = CEcom.arrCp(bytes, 228, 10); 
		field.SB_AMT1            = CEcom.arrCp(bytes, 238, 10); 
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(bytes, 248, 10); 
		field.NPAY_TAMT          = CEcom.arrCp(bytes, 258, 10); 
		field.DAMT_TAMT1         = CEcom.arrCp(bytes, 268, 10); 
		field.PVA_DMD_AMT1       = CEcom.arrCp(bytes, 278, 10);

		// setDocErrBean(1) runs after the fields are set so that beans 1-4 carry this statement's
		// identity. docLineCnt counts these rows together with the claim rows counted in exam, and
		// the status form is refreshed for each general row.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		/* 길이오류 체크 */
		errChk = CEcom.checkRecodeLenErr(bytes, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}

	/**
	 * 데이터를 필드별로 세팅한다.
	 * @param bytes 데이터
	 * @return 에러여부
	 */
	public int setRowData2(byte[] bytes) {

		field.DMD_NO2                         = CEcom.arrCp(bytes, 0, 10);
		field.SPEC_NO2                        = CEcom.arrCp(bytes, 10, 5);
		field.IMPT_DIAG_DIV_KIHO2             = CEcom.arrCp(bytes, 15, 5);
		field.RECU_FR_DT2                     = CEcom.arrCp(bytes, 20, 8);
		field.DIAG_SBJT2                      = CEcom.arrCp(bytes, 28, 2);
		// The free-length tail from lastPos[1] to the end of the row goes into ETC_DIAG_DIV_KIHO2,
		// and a row no longer than lastPos[1] sets it empty instead of keeping the previous row's
		// value. For instance, if lastPos[1] were 30, a 45-byte row would give a 15-byte tail,
		// which examDetail2 splits into 5-byte codes.
		if (bytes.length > field.lastPos[1]) {
			field.ETC_DIAG_DIV_KIHO2                  = CEcom.arrCp(bytes, field.lastPos[1], bytes.length - field.lastPos[1]);
		}
		else {
			field.ETC_DIAG_DIV_KIHO2                  = "";
		}

		// Only the file name and row number of bean 2 change here; its claim and statement numbers
		// were already set from the general row.
		setDocErrBean(2);
		/* 길이오류 체크 */
		errChk = CEcom.checkRecodeLenErr(bytes, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}

	/**
	 * 데이터를 필드별로 세팅한다.
	 * @param bytes 데이터
	 * @return 에러여부
	 */
	public int setRowData3(byte[] bytes) {

		// The claim number at offset 0 and the statement number at offset 10 are what examSpec3
		// compares with the current general row to decide whether this fee row belongs to it.
		field.DMD_NO3                    = CEcom.arrCp(bytes, 0, 10); 
		field.SPEC_NO3                   = CEcom.arrCp(bytes, 10, 5); 
		field.HANG_NO3                   = CEcom.arrCp(bytes, 15, 2); 
		field.LINE_NO3                   = CEcom.arrCp(bytes, 17, 4); 
		field.CODE3                      = CEcom.arrCp(bytes, 21, 9); 

		setDocErrBean(3);
		/* 길이오류 체크 */
		errChk = CEcom.checkRecodeLenErr(bytes, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}

	/**
	 * 데이터를 필드별로 세팅한다.
	 * @param bytes 데이터
	 * @return 에러여부
	 */
	public int setRowData4(byte[] bytes) {

		// The prefix layout matches the other detail files: claim number in bytes 0-9 and
		// statement number in 10-14. That is why the 15-byte key examSpec4 compares lines up.
		field.DMD_NO4                    = CEcom.arrCp(bytes, 0, 10); 
		field.SPEC_NO4                   = CEcom.arrCp(bytes, 10, 5); 
		field.OCUR_UNIT_TP4              = CEcom.arrCp(bytes, 15, 1); 
		field.LINE_NO4                   = CEcom.arrCp(bytes, 16, 4); 
		field.SPEC_DESC_TP4              = CEcom.arrCp(bytes, 20, 5); 
		// As in setRowData2, SPC_DESC4 takes everything past lastPos[3], or the empty string, so a
		// short row never inherits the previous description.
		if (bytes.length > field.lastPos[3]) {
			field.SPC_DESC4                  = CEcom.arrCp(bytes, field.lastPos[3], bytes.length - field.lastPos[3]); 
		}
		else {
			field.SPC_DESC4                  = "";
		}
		setDocErrBean(4);
		/* 길이오류 체크 */
		errChk = CEcom.checkRecodeLenErr(bytes, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}

	/**
	 * 명세서(행위별상세내역) 점검
	 */
	public void exam() {
		// readFiles must run first so fInfos holds File objects for the emptiness checks below and
		// the readers exist for getLine.
		readFiles();

		// The beans are primed before any row is read so that the absence errors below carry file
		// names and row counts.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		// Only the claim, general and diagnosis files are tested here. An empty fee or special
		// file is not fatal, which matches examSpec3 and examSpec4 accepting no rows. Any empty
		// tested file sets fatalErr, and the whole walk is skipped.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			if (!fatalErr) {
				// Each reader's first row is read ahead into strLine. From here on, every exam
				// method expects strLine to hold the next unprocessed row of its file, or null at
				// end of file.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				// The loop makes one pass per claim row, and examSpec1 advances the detail readers
				// only through this claim's rows, which keeps the files in step. It ends at the
				// end of the claim file, when a stop sets examBreak, or on any fatal check.
				while (fInfos[0].strLine != null && !getExamBreak()) {
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					/* 프로그래스바 설정 */
					setProgress(fInfos[0].byteLine.length);
					/* 청구서 데이터 설정 */
					errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
					if (checkingErr(errChk)) {
						break;
					}
					/* 청구서 검증 */
					errChk = dmd.exam();
					if (checkingErr(errChk)) {
						break;
					}
					//청구서 Error메시지 초기화
					setDocErrBean(0);
					/* 청구번호 목록에 추가 */
					dmdNoList.add(dmd.dField.DMD_NO);
					/* 명세서 검증 */
					errChk = examSpec1();
					// examSpec1 has just consumed every general row with this claim's number, plus
					// their diagnosis, fee and special rows, and it returns -1 after any fatal
					// check.
					if (checkingErr(errChk)) {
						break;
					}
					// checkPayExam compares dmd's totals with the sums built in examSpec1.
					// specTotCnt is then reset to 1 because examSpec1 counts the first statement
					// implicitly and adds one for each further statement of the same claim.
					checkPayExam();
					specTotCnt = 1;
					// The next claim row is read now so its number can be tested for a repeat
					// before the loop parses it. rowCnt, totDmdCnt and workSize advance only when
					// a row was actually read.
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;

						// In a claim row the claim number is the 10 bytes from offset 6, not
						// offset 0 as in the detail files. Key 513 is fatal when the next row's 10
						// bytes exactly equal the current claim number.
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						/* 청구번호 중복검사 */
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) {
							break;
						}
					}
				}
			}
			// On a stop, the error entries for this document are deleted and examResult is
			// skipped. Otherwise, the counts and the claim-number list are published to ctl.
			if (!getExamBreak()) {
				// A fatal error sets the bar to 100 so the form shows completion even though rows
				// were left unread.
				if (fatalErr) {
					ctl.statusBean.setRate(100);	// set ProgressRate 100%
					ctl.setExamForm();				// set Exam Form
				}
				// Rows still buffered in files 1-4 after the claim file ends are logged by
				// restData. This step is skipped when a fatal error occurred or the bar already
				// reads 100.
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					/* 처리되지 않은 row들을 처리해준다. */
					restData();
				}
				/* 청구서 수 할당 */
				ctl.docCnt.put("H010", totDmdCnt);
				/* 명세서 수 할당 */
				ctl.docCnt.put("D020", totSpecCnt);
				/* 청구서 번호 리스트 */
				ctl.dmdNoList = dmdNoList;
			}
			else {
				try {
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch(SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다."
						, e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다."
				, e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다."
				, ioe);
		} finally {
			// dispose runs on every path, including encoding and I/O failures, which are only
			// logged here, so the readers opened in readFiles are released.
			samDao.dispose();
		}
		// examResult is requested unless the user stopped the check, so a run that ended in a
		// logged exception still reaches it.
		if (!getExamBreak()) {
			ctl.examResult();
		}
	}

	/**
	 * Check if content of a mandatory file is empty.
	 * If it is, mark fatal error.
	 * @param errMsgCode
	 * @param sendYn
	 * @param errBean
	 * @param examFile
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// File.length() returns 0 both for an empty file and for one that does not exist, so a
		// missing file is reported the same way. The error goes into the bean passed in, with the
		// file's name, and fatalErr stays set for the rest of the run.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * 명세서(일반내역) 점검
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// General rows are read until the claim number changes or the file ends. The first row is
		// the one left in strLine by the previous claim or by exam's read-ahead.
		while (true) {
			// When no general row is left, the 507 compare against an empty string logs a link
			// error for the claim number unless that number is itself empty. The loop then ends
			// without a fatal result, because the return value is not checked.
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			/* 서식구분에 따른 기관종류 설정 */
			setFlag();
			/* Cross Table Check */
			errChk = examCross1();
			// setFlag, run just before, derives yPayOrMaidFlag, nFormCd and the other
			// per-statement codes from this row. examCross1, examInner1 and examDetail read those
			// values, so setFlag must stay between the parse and these checks.
			if (checkingErr(errChk)) {
				return -1;
			}
			/* Inner Table Check */
			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* Detail Check */
			examDetail();
			/* 금액 합계 */
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// Each amount is parsed with CEcom.parseLong and added to a class-wide total. After
			// the loop these totals feed checkCode09_01Error, and after examSpec1 they feed
			// checkPayExam in exam.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			/* 명세서(상병내역) 검증 */
			errChk = examSpec2();
			// The three sub-record walks run in file order. Each returns with its reader holding
			// the first row of a later statement, which a later general row will claim.
			if (checkingErr(errChk)) {
				return -1;
			}
			/* 명세서(수가내역) 검증 */
			errChk = examSpec3();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* 명세서(특정내역) 검증 */
			errChk = examSpec4();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* 프로그래스바 설정 */
			setProgress(fInfos[1].byteLine.length);

			fInfos[1].strLine = samDao.getLine(1);
			/* next line 유무 확인 */
			if (fInfos[1].strLine == null) {
				break;
			}
			else if (fInfos[1].strLine == null) {
				continue;
			}
			// A further general row exists, so it is counted in totSpecCnt and rowCnt.
			// chkSpecNoCnt becomes the statement number that the 508 check in examInner1 expects
			// for it.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			/* 다음 행의 청구번호가 다르면 현재 청구서의 명세서 종료 */
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
					&& fInfos[1].byteLine.length >= 10) {
				// The next row belongs to another claim. chkSpecNoCnt restarts at 1 because
				// statement numbering restarts per claim, and the row stays in strLine for exam's
				// next pass. A row shorter than 10 bytes does not end the claim here.
				chkSpecNoCnt = 1;
				break;
			}
			// specTotCnt counts this claim's statements. Starting from 1, a claim with three
			// general rows ends with specTotCnt at 3 when the fourth row carries a different claim
			// number.
			specTotCnt++;
		}	// end of while
		/* 금액합계 비교(01번레코드와 청구서의 금액합계 비교) */
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
			dmd.dField.YOYANG_KIHO,	dmd.dField.DIAG_TP, dmd.insurerCd
			, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP)
			, iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

		//명세서건수 비교
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, ""+specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		// Key 511 compares the claim's CNT with specTotCnt and logs any mismatch as fatal.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 청구 건수와 명세서(일반내역) 최종 일련번호 점검
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		// field.SPEC_NO1 still holds the claim's last general row, because a row of the next claim
		// is read but never parsed, so the last statement number is checked against CNT.
		if (checkingErr(errChk)) {
			return -1;
		}
		return 0;
	}

	
	/**
	 * 명세서(상병내역) 점검
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// Each statement needs at least one diagnosis row. An exhausted reader, or a first row
		// with a different claim or statement number, is reported as absent, and that is fatal.
		while (true) {
			if (fInfos[2].strLine == null) {
				//오류메시지
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				//오류메시지
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			/* Inner Table Check */
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* Cross Table Check */
			errChk = examCross2();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* 최초요양개시일 */
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);
			/* Detail Check */
			examDetail2();
			/* 최초, 최종내원일자 셋팅 */
			setMinOrMaxYoyangDt(571, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");
			/* 프로그래스바 설정 */
			setProgress(fInfos[2].byteLine.length);
			// The reader advances only after the checks, so field keeps the last matching row's
			// values for the checks after the loop.
			fInfos[2].strLine = samDao.getLine(2);
			/* next line 유무 */
			if (fInfos[2].strLine == null) {
				break;
			}
			else if (fInfos[2].strLine == null) {
				continue;
			}
			fInfos[2].rowCnt++;
			/* 명세서 레코드 엔드 체크 */
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			workSize += osType;
			// The 15-byte key is the 10-byte claim number followed by the 5-byte statement number.
			// The first row with a different key stays in strLine for the next statement.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
				break;
			}
		}	// end of while
		// These checks run once per statement, after all its diagnosis rows. They see RECU_FR_DT2
		// from the last diagnosis row and minRecuFrDt from getMinYoyangFrDate. Most write to
		// errBean[1], while checkCode34_02$04Error writes to errBean[2].
		CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.RECU_FR_DT2),
			field.IMPT_DIAG_DIV_KIHO2, errBean[1]);

		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2, errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.RECU_FR_DT2)
			, field.MAID_CL1, errBean[1]);
		CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1, dmd.dField.YOYANG_KIHO, minRecuFrDt
			, dmd.insurerCd, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt
			, dmd.insurerCd, errBean[1]);
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1
			, field.YOYANG_KIHO1, field.RECU_FR_DT2, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH
			, dmd.dField.DMD_UNIT_TP, "",  errBean[2]);
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1)
			, field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.RECU_FR_DT2, this, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType
			, CEcom.parseLong(minRecuFrDt), errBean[1]);	// recuFrDt 중에서 가장 작은 값.
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1)
			, CEcom.parseLong(minRecuFrDt), errBean[1]);	// 각 명세서에서 recuFrDt의 가장 작은 값.
		return 0;
	}

	
	/**
	 * 명세서(수가 내역) 점검
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// 명세서 레코드가 end 될 때 까지 수행
		while (fInfos[3].strLine != null) {
			// Unlike examSpec2, this method accepts a statement with no fee rows: at end of file
			// the loop never runs, and a row for another statement ends it at once without error.
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			// 현재 명세서의 수가내역이 아니면 종료
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				break;
			}
			/* Inner Table Check */
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* Detail Check */
			examDetail3();
			/* 프로그래스바 설정 */
			setProgress(fInfos[3].byteLine.length);

			// At end of file, continue re-tests the loop condition, which is now false, and the
			// method returns 0.
			fInfos[3].strLine = samDao.getLine(3);
			/* next line 유무확인 */
			if (fInfos[3].strLine == null) {
				continue;
			}
			fInfos[3].rowCnt++;

			/* 명세서 레코드 End 체크 & 체크용 row 카운트 */
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;
			// chkRowNoCnt3 counts fee rows within a statement and restarts at 1 when the key
			// changes. With rows A and B followed by a row C of another statement, it goes from 1
			// to 2 when B is read, then back to 1 at C.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			}
			else {
				chkRowNoCnt3++;
			}
		}	// end of while
		return 0;
	}
	

	/**
	 * 명세서(특정내역) 점검
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// 명세서 레코드 end 될 때 까지 수행
		while (fInfos[4].strLine != null) {
			// This uses the same cursor pattern as examSpec3, so special rows are optional for
			// each statement.
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			// 현재 명세서의 특정내역이 아니면 종료
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}
			/* Inner Table Check */
			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}
			/* Detail Check */
			examDetail4();
			/* 프로그래스바 설정 */
			setProgress(fInfos[4].byteLine.length);

			fInfos[4].strLine = samDao.getLine(4);
			/* next line 유무 체크 */
			if (fInfos[4].strLine == null) {
				continue;
			}
			fInfos[4].rowCnt++;
			/* 명세서 레코드 End 체크 */
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				break;
			}
		}	// end of while
		// These checks run once per statement, after all its special rows. setSpecDesc runs first
		// with this object, and specDesc is then passed to several of the checks below.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YO_DT_CNT1, dmd.insurerCd
			, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1
			, field.DMD_TP_CD1, this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1
			, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1
			, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1
			, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1, "", ""
			, field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd
			, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1)
			,CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1)
			, CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1
			, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1)
			, CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt
			, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1
			, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1
			, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
		// initComField receives this object last, after every check above has read its
		// per-statement values.
		CEcom.initComField(this);
		return 0;
	}

	/**
	 * 명세서(일반내역) 필드에 대한 상세 점검
	 */
	public void examDetail() {
		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		/* 서식구분 */
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

		/* 요양기관기호 */
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);

		/* 의료기관기호 */
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

		/* 의료보장증번호/세대주성명 */
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		/* 공상등구분 */
		if (yPayOrMaidFlag == 1) {
			// The type code is checked against its list only for statements with yPayOrMaidFlag 1,
			// and only when filled. Statements with flag 2 instead must carry a listed aid class.
			if(!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
				checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
			}
		}
		if (yPayOrMaidFlag == 2) {
			//의료급여종별구분
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}
		//청구구분 코드
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			// Claim-type codes 1 and 2 both require a receipt number and a prior statement number.
			// Code 1 alone also has its reason code checked by checkCode28_03Error.
			if (field.DMD_TP_CD1.equals("2")
					|| field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		/* 요양급여일수 */
		checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);

		/* 입원일수 */
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		/* 도착경로 */
		if (!CEcom.isBlank(field.ARIV_PTH1)) {
			checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로", errBean[1]);
		}

		/* 입원경로 */
		if (!CEcom.isBlank(field.IPAT_PTH1)) {
			checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로", errBean[1]);
		}

		/* DRG 질병군번호 */
		checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);

		/* 요양급여비용총액 */
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);

		/* 본인일부부담금 */
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		/* 본인부담상한액초과금 */
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			// A blank or zero excess amount skips its numeric check.
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		}
		/* 청구액 */
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		/* 행위별진료비 */
		checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);

		/* 장애인의료비 */
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			// The disability amount is required for aid classes 6 and 8 under flag 2, and for type
			// F under flag 1. Key 33 rejects blank or non-numeric values.
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}
		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}
		if (yPayOrMaidFlag == 2 && CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
			// This amount is checked only for flag-2 statements whose aid class is in
			// CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR.
			checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
		}
		/* 100/100 본인부담총액 */
		checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);

		/* 비급여총액 */
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);

		/* 진료비총액 */
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]);

		/* 보훈청구액 */
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);
	}

	/**
	 * 명세서(상병내역) 필드에 대한 상세 점검
	 */
	public void examDetail2() {
		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		/* 요양개시일 */
		checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);
		// The start date is checked twice: key 72 rejects a blank or non-date value, then
		// checkCode08_02Error applies its own rule.
		CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);

		/* 진료과목 */
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		}

		// The main diagnosis code is checked and passed to setRelatedSickSym before the extra
		// codes below, so it is handled first.
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2, field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
		//기타질병분류 기호 (5자리 단위)
		if (!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
			// ETC_DIAG_DIV_KIHO2 is read as back-to-back 5-character codes. endIndex is always
			// beginIndex+5, and the loop stops once that passes the length, so a trailing piece
			// shorter than 5 is not checked. A 12-character value yields [0,5) and [5,10) and
			// leaves 2 characters. A blank piece or the first piece rejected by
			// checkCode04_04Error also ends the loop.
			int beginIndex = 0; //begin index
			int cnt = 1;

			for (int endIndex = 5; endIndex <= field.ETC_DIAG_DIV_KIHO2.length(); endIndex = beginIndex + 5) {
				String chkStr = field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex); //check error 문자열
				if (CEcom.isBlank(chkStr)) {
					break;
				}
				CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
				errChk = CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, chkStr
					, field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
				// This returned code only ends the loop. It does not pass through checkingErr, so
				// it never sets fatalErr, and examSpec2 does not test errChk after examDetail2.
				if (errChk != 0) {
					break;
				}
				cnt++;
				beginIndex += 5;
			}
		}
	}
	
	/**
	 * 명세서(수가내역) 필드에 대한 상세 점검
	 */
	public void examDetail3() {
		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		/* 항번호 */
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

		/* 줄번호 */
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

		/* 코드 */
		checkItem(38, field.CODE3, "코드", errBean[3]);
	}

	/**
	 * 명세서(특정내역) 필드에 대한 상세 점검
	 * */
	public void examDetail4() {
		/* 청구번호 */
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);

		/* 명세서일련번호 */
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		/* 발생단위구분 */
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
		// The line number goes through checkExceptBlankNumber rather than checkItem, and key 44
		// then requires the special-type code to be present.
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		/* 특정내역구분 */
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// Each special row is given, with this object, to setSpecDescList before checkSpecDesc and
		// to setSpcDescCode after it. So whatever they record covers every row of the statement
		// before examSpec4's closing checks run.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		/* 특정내역 구분 및 코드 */
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		// 명세서(특정내역)의 FLU사용횟수 Map셋팅
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1)
				, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1)
				, field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/**
	 * 명세서(일반내역) 필드에 대한 자체  점검
	 * @return 에러여부
	 */
	public int examInner1() {
		// chkSpecNoCnt is this row's position within its claim, so the statement numbers must run
		// 1, 2, 3 and so on, and a mismatch is fatal. For rows numbered 1, 2 and 4, the third row
		// has chkSpecNoCnt 3 against SPEC_NO1 4. A number whose parseIntSpecNo is 0 or less is not
		// reported.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// The remaining checks log errors, but their results are not used, so the method returns 0
		// after them.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1)
			, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1)
			, CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1)
			, CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1)
			, CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		return 0;
	}

	/**
	 * 명세서(상병내역) 필드에 대한 자체  점검
	 * @return 에러여부
	 */
	public int examInner2() {
		// Diagnosis rows must carry the position that examSpec1 last set in chkSpecNoCnt for the
		// current statement.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}
		return 0;
	}
	
	/**
	 * 명세서(수가내역) 필드에 대한 자체  점검
	 * @return 에러여부
	 */
	public int examInner3() {
		// This method returns 0 without any check, so examSpec3's checkingErr call stops only on a
		// user stop.
		return 0;
	}

	/**
	 * 명세서(특정내역) 필드에 대한 자체  점검
	 * @return 에러여부
	 */
	public int examInner4() {
		return 0;
	}
	
	/**
	 * 명세서(일반내역) 필드간 점검
	 * @return 에러여부
	 */
	public int examCross1() {
		// A general row whose claim number differs from the current claim is fatal. So is a claim
		// whose DIAG_TP is not "1".
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}
		// A flag mismatch under key 529 is logged but does not stop the walk, and the three checks
		// after it are not tested either.
		checkTwoItemsCompare(529, (dmd.yPayOrMaidFlag)+"", (yPayOrMaidFlag)+"", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		return 0;
	}

	/**
	 * 명세서(상병내역) 필드간 점검
	 * @return 에러여부
	 */
	public int examCross2() {
		// This method returns 0 without any check.
		return 0;
	}
	
	/**
	 * 진행바 셋팅
	 * @param size 행(row)의 길이
	 */
	public void setProgress(int size) {
		// The rate is workSize over totSize as a percentage truncated to int, so 2500 of 10000
		// gives 25. workSize also grows by osType outside this method. If totSize were 0, the
		// double division would give NaN or Infinity, which cast to 0 or Integer.MAX_VALUE.
		workSize += size;
		ctl.statusBean.setRate((int)((((double)workSize/totSize))*100));
		ctl.setExamForm();
	}

	/**
	 * check the rule of exam error
	 * @param errIndex error index for check
	 * @return True or False
	 * */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		// Any nonzero code, positive or negative, sets fatalErr, and nothing here clears it, so
		// exam later skips restData and shows 100 percent. A stop request returns true without
		// setting fatalErr, which sends exam down its stop branch instead.
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/**
	 * 명세서 파일에서 행 단위 점검오류를 경험하였을때
	 * SAM파일의 버퍼에 영향을 미치고 병렬처리 될 수 없기때문에
	 * 앞서 처리되지 않았던 행들에 대한 bean만 생성해준다.
	 * @throws IOException
	 */
	public void restData() throws IOException {
		// Files 1-4 are drained in order; the claim file and the log slot are not. Each call acts
		// only if its reader still holds a buffered row.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}	// end of restData

	/**
	 * 명세서 파일에서 행 단위 점검오류를 경험하였을때
	 * SAM파일의 버퍼에 영향을 미치고 병렬처리 될 수 없기때문에
	 * 앞서 처리되지 않았던 행들에 대한 bean만 생성해준다.
	 * @param num File Array num
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// SAM file의 전송결과(err_cmmt)와 메시지(err_txt)를 설정한다.
		if (fInfos[num].strLine != null) {
			// Each remaining row is logged as unprocessed data with its full text and row number,
			// and its length is added to progress. rowCnt increments before the next row is
			// logged, so numbering continues from where the walk stopped.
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
					errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt));
					workSize += osType;
				}
			}
		}
	}
	
	/**
	 * 한항목점검
	 * @param itemKey 필드키값
	 * @param itemStr 입력값
	 * @param errMsg err코드
	 * @param errBean 오류 Bean
	 */
	public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// The message prefix defaults to errMsg. Keys 22 and 3 rename it when yPayOrMaidFlag is 2,
		// and keys 27 and 28 do so only for a blank value. Only key 73 returns -1; every other
		// outcome, including logged errors and unknown keys, returns 0, and the callers here
		// ignore the result.
		String errMsgCode = errMsg;
		switch (itemKey) {
		case 22:
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "보장기관기호";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 3:
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관기호";
			}
			// A blank value is an absence error. Otherwise the trimmed length must be exactly 8,
			// so "1234567 " trims to 7 characters and is reported as a format error.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (itemStr.trim().length() != 8) {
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
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 8:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 9:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 10:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 23:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 27:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "세대주성명";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "보장시설기호";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Key 28 alone passes 0 instead of -1 as the second argument of insertDocErr.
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
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 32:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 33:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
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
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 37:
			// A blank value is an absence error, and a value that CEcom.parseInt turns into 0 or
			// less is a format error.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 44:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 63:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 65:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 66:
			// 값이 있을 때만 숫자 여부 점검
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 67:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 68:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 69:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 70:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 71:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 72:
			// Key 72 checks the value with checkDateType instead of a number check.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 73:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				// Key 73 is the only key that returns -1, and it does so on a blank value.
				return -1;
			}
			break;
		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}

		return 0;
	}

	/**
	 * 데이터항목들에 대하여 기준정보 list와 대조하여 점검한다.
	 * @param itemStr 점검 대상 문자
	 * @param mapSeparator codeList.codeMap depth
	 * @param subSeparator table code
	 * @param errMsgCode 오류 메시지
	 * @param errBean DocErr Bean
	 * @return 점검 결과
	 */
	public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Passes every argument unchanged to CEcom.checkItemFromList and returns its result.
		// examDetail calls both this method and CEcom's directly.
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 두 항목연결 점검
	 * @param itemKey 점검 키값
	 * @param itemStr 비교 항목1
	 * @param itemStr2 비교 항목2
	 * @param errMsgCode 오류 메시지
	 * @param errBean 오류 Bean
	 * @return errChk
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// Keys 507, 508, 511, 513, 524 and 525 can return -1, while 509, 519 and 529 log without
		// changing the result. This local errChk shadows the field of the same name, so callers
		// must assign the return value themselves.
		int errChk = 0;

		switch (itemKey) {
		//청구서 청구번호와 명세서(일반내역) 청구번호 연결오류
		case 507:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}
			break;
		//명세서 일련번호 순서오류
		case 508:
			// When the expected position is "1", the statement number must be 1; otherwise it must
			// equal the expected position. In both branches a number whose parseIntSpecNo is 0 or
			// less is not reported.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1
						&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);

					errChk = -1;
				}
			}
			else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		//최초내원일자와 최종내원일자 연결오류
		case 509:
			if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
				if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 511://청구서의 총건수와 명세서 실제 건수 비교
			// The error is logged on a new bean with only the claim number copied, so it carries
			// no file name or row number from errBean.
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				DocErrBean bean = new DocErrBean();

				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);

				errChk = -1;
			}
			break;
		case 513://청구번호 중복오류
			// A duplicate means the two strings are exactly equal. Here that is the current
			// claim's number against the next claim row's 10 bytes, and a match is fatal.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호["+itemStr+"]다음 청구번호["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 519://장애인의료비
			if (!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
				if (CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분["+itemStr2+"]장애인의료비["+itemStr+"]");
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 524://줄번호 중복오류
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
		errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			else if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
				errBean.setErrCmmt(errMsgCode);
		errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		//진료구분 연결점검
		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분["+itemStr+"]명세서 ["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 529://명세서 요양급여, 의료급여구분 불일치
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// When itemStr is 1 the message names the claim side as 요양급여; any other value
				// gives the reverse message. The caller passes an int converted to text, which
				// Integer.parseInt always accepts.
				if(Integer.parseInt(itemStr)==1){
					errBean.setErrTxt("청구서["+"요양급여"+"]명세서["+"의료급여"+"]");
				}else{
					errBean.setErrTxt("청구서["+"의료급여"+"]명세서["+"요양급여"+"]");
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
	 * 금액합계 점검
	 * @return 에러여부
	 */
	public int checkPayExam() {
		// Passes each claim-side total from dmd, paired with the matching sum built in examSpec1,
		// to CEcom.checkTotalPay. Its result is not kept, and this method returns 0.
		CEcom.checkTotalPay("071", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt
			, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt
			, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt
			, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		return 0;
	}

	/**
	 * flag를 셋팅한다. (Update)
	 */
	public void setFlag() {
		// Form D020 sets flag 1 and D030 sets flag 2. Any other form gives 0, which matches none
		// of the flag branches in examDetail or checkItem.
		if ("D020".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		}
		else if ("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		}
		else {
			yPayOrMaidFlag = 0;
		}
		// The codes below depend on both this statement's form and dmd's values, so setFlag must
		// run after dmd.init for the current claim and after setRowData1 for the current row.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * 점검화면의 '중지' 버튼 Click시 진행중지 여부
	 * @return the field
	 */
	public boolean getExamBreak() {
		// The flag is a static field on CExamController read on every call, so a stop is seen at
		// the next loop test or checkingErr call.
		return CExamController.examBreak;
	}

}	// end of class 071
