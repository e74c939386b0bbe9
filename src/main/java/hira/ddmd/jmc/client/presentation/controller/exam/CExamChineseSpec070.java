/*
 * Checks one batch of claim data: a claim file (H010), four linked statement files (K020.1 to
 * K020.4) and a log file, all read one line at a time through SamDAO. exam() drives the run. For
 * each claim line, examSpec1 walks the general statement file. For each statement, examSpec2 to
 * examSpec4 advance the diagnosis, treatment and special-detail files while a line's first 15
 * bytes equal the current claim number plus statement serial. So the five files work as parallel
 * cursors and must be sorted by the same key. Parsed values sit in the shared `field` object and
 * in inherited counters and flags, which makes the order parse, setFlag, cross, inner, detail
 * matter. Any nonzero check result or the global stop flag unwinds every loop through checkingErr.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec070Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 한방 명세서(070) SAM 파일 점검
 */
public class CExamChineseSpec070 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec070.class);

	/* FILE NUMBER */
	private final int FILE_CNT = 6;

	/**
	 * Checker for the current claim line. Its dField holds the parsed claim fields, and it also
	 * keeps the insurer code and the claim-level amounts that checkPayExam compares against the
	 * sums built from the statements.
	 */
	private CExamDemand070 dmd;
	/**
	 * Holds the most recent record parsed from each statement file; suffix 1 to 4 names the file.
	 * Values stay between calls, so checks on a diagnosis or treatment line can read the enclosing
	 * statement's fields.
	 */
	private ChineseSpec070Field field;

	/**
	 * Cleared to 0 when examSpec1 moves to a new statement of the same claim, and set from each
	 * diagnosis record's non-blank start date in examDetail2.
	 */
	private long lRecuFrDt;
	// 상병내역(주상병) Related Variable
	private String nDiagDeptCd;

	/**
	 * All working objects are built here, so a new instance is ready for exam() without further
	 * setup.
	 */
	public CExamChineseSpec070() {
		super();

		init();
	}

	/**
	 * <pre>
	 * 1. 개요 : 사용할 객체들을 정의 
	 * </pre>
	 */
	public void init() {
		dmd = new CExamDemand070();
		field = new ChineseSpec070Field();

		// Receives each claim number that passes dmd.exam(); exam() hands the list to the
		// controller after a run that was not stopped.
		dmdNoList = new ArrayList<String>();

		// Six slots: 0 is the claim file, 1 to 4 are the statement files and 5 is the validation
		// log. The same index is used for the file's errBean, its rowCnt and its getLine calls.
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// The shared code list is set up with this form's code keys here, before any check in this
		// class looks codes up.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(470);  
		codeList.setMappingCodeMap(403);

		// One error bean per file, reused for every record of that file; setDocErrBean rewrites
		// its identifying fields as records change.
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 점검 대상 파일 읽기
	 * </pre>
	 */
	public void readFiles() {
		
		// Every file is taken from the same SAM directory; fixed names for the data files, the
		// controller's log name for slot 5.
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
		
		// Only the five data files, not the log, go into the compression list and into totSize.
		// totSize is the denominator in setProgress.
		File[] compressFiles = new File[FILE_CNT - 1];
		
		for (int i = 0; i < FILE_CNT-1; i++) {
			// File.length() is 0 for an absent file, so a missing file adds nothing here; exam()
			// reports it as empty through checkMandatoryContentExamMethod.
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}	
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// 상병내역 file의 Newline Type
		osType = samDao.getOSType("K020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// 유효성점검 log파일
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		// The array is sized from fInfos, so the log file at slot 5 is included in the readers
		// created just below.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		ctl.examFileList = files;

		samDao.createBufferedReader(ctl.examFileList);
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 에러메세지를 저장하기 위한 변수 정의 
	 * </pre>
	 */
	public void setDocErrBean(int key) {

		// Key 0 stamps the claim. Key 1 stamps the current statement's claim number, serial,
		// patient name and ID onto beans 1 to 4, because diagnosis, treatment and special errors
		// are reported against their statement. Keys 2 to 4 only refresh the file name and line
		// number, so key 1 must run first for each statement; setRowData1 does this.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// Line numbers are stored as text built from the file's running rowCnt.
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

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
	 * <pre>
	 * 1. 개요 : 명세서(일반내역) 레코드의 각 항목을 추출하고 레코드길이를 점검
	 * </pre>
	 */
	public int setRowData1(byte[] data) {
		// Fixed-width fields cut from byte offsets. For example, bytes 0 to 9 are the claim number
		// and bytes 10 to 14 the statement serial. The same 15-byte prefix is what the other
		// statement files are matched on.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4); //서식번호
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8); //요양기관기호
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11); //보장기관기호
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1); //의료급여종별구분
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1); //공상등구분
		field.FXRT_TP1 = CEcom.arrCp(data, 40, 1); //정액,정율구분
		field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1); //청구구분코드
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7); //청구구분접수번호
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5); //청구구분명세서일련번호
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2); //청구구분반환사유코드
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8); //청구구분최초입원(내원시작)일자
		field.ISUD_NM1 = CEcom.arrCp(data, 64, 20);
		field.DC_NO1 = CEcom.arrCp(data, 84, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 104, 20); //환자명
		field.PAT_JNO1 = CEcom.arrCp(data, 124, 13); //환자주민등록번호
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3); //요양급여일수
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3); //입(내)원일수
		field.VST_DT1 = CEcom.arrCp(data, 143, 31); //내원(입원)일자
		field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1); //진단결과구분
		field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10); //요양급여비용총액
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10); //본인일부부담금
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10); //본인부담상한액초과금
		field.DMD_AMT1 = CEcom.arrCp(data, 205, 10); //청구액
		field.HNDPME_AMT1 = CEcom.arrCp(data, 215, 10); //장애인의료비
		field.SB_AMT1 = CEcom.arrCp(data, 225, 10); //시부담금
		field.DAMT_TAMT1 = CEcom.arrCp(data, 235, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 245, 10);
		
		// The error beans are refreshed after parsing, so the length check below and every later
		// check on this statement carry the new serial and patient.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is also incremented for each claim line in exam(), so the status count covers
		// claim and statement lines together.
		ctl.statusBean.setLineCnt(++docLineCnt);
		
		ctl.setExamForm();
		
		// Length is checked against the general-record bounds at index 0. A nonzero result is
		// passed back, and the caller stops the run through checkingErr.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}

	
	/**
	 * <pre>
	 * 1. 개요 : 상병내역 레코드의 각 항목을 추출하고 레코드길이를 점검
	 * </pre>
	 */
	public int setRowData2(byte[] data) {
		// The first 15 bytes again give the claim number and serial. examSpec2 compares them with
		// the current statement to decide whether this diagnosis line belongs to it.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1); //상병구분
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 5); //상병구분기호
		field.DIAG_SBJT2 = CEcom.arrCp(data, 21, 2); //진료과목
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 23, 8); //당월요양개시일(내원일자)
		
		// Only file name and line number change for bean 2; its statement identity was set when
		// the statement was parsed.
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);
		return errChk;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 진료내역 레코드의 각 항목을 추출하고 레코드길이를 점검
	 * </pre> 
	 */
	public int setRowData3(byte[] data) {
		// Treatment records use the same 15-byte key; article, item and line number follow at
		// bytes 15 to 22.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); //항번호
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2); //목번호
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4); //줄번호
		field.CD_TP3 = CEcom.arrCp(data, 23, 1); //코드구분
		field.CODE3 = CEcom.arrCp(data, 24, 9); //코드
		field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10); //단가
		field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7); //1일투여량또는실시횟수
		field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3); //총투여량또는실시횟수
		field.AMT3 = CEcom.arrCp(data, 53, 10); //금액
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10);
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8); //변경일자
		
		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);
		return errChk;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 특정내역 레코드의 각 항목을 추출하고 레코드길이를 점검
	 * </pre>
	 */
	public int setRowData4(byte[] data) {
		// The fixed part ends at the special-detail type. Anything after lastPos[3] is free text:
		// if lastPos[3] were 25 and a record 40 bytes long, SPC_DESC4 would take the last 15
		// bytes.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1); //발생단위구분
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4); //줄번호
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5); //특정내역구분

		// 특정내역은 가변길이이며, 없으면 공백으로 처리함
		if(data.length > field.lastPos[3])
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length-field.lastPos[3]);
		else
			field.SPC_DESC4 = "";
		
		setDocErrBean(4);
		// Bounds at index 3 allow for the variable text at the end of the record.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
		return errChk;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 전체 Data를 점검
	 * </pre>
	 */
	public void exam() {

		// readFiles must run first: it fills fInfos, totSize and the readers every later step
		// uses.
		readFiles();

		// All beans are stamped before the mandatory checks, so an empty-file error already
		// carries file names and line counters.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);

		// Only the claim file, the general statements and the diagnosis file are required.
		// Treatment and special files may be empty. Each empty required file records an error and
		// sets fatalErr, which skips the main loop.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f); // 결과 : 빈파일
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f); // 결과 : 빈파일
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f); // 결과 : 빈파일

		try {
			if (!fatalErr){
				// One lookahead line is primed per file. Each examSpecN consumes from its file's
				// current line and leaves the first non-matching line in place for the next
				// statement or claim.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				
				// 파일이 끝날때까지 돌아감
				while (fInfos[0].strLine != null && !getExamBreak()) {
	
					// Encoding as ISO-8859-1 turns each character into exactly one byte, so the
					// fixed offsets used by the parsers apply.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					this.ctl.statusBean.setLineCnt(++docLineCnt);
	
					// 진행 사항표시
					setProgress(fInfos[0].byteLine.length);
					
					// The claim line is parsed and then examined. A nonzero result from either
					// step marks the run fatal and ends the loop.
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
					if ( checkingErr(errChk) ) break;
					
					errChk = dmd.exam();
					if ( checkingErr(errChk) ) break;
	
					// The claim bean is refreshed after parsing, so claim-level errors raised
					// later carry this claim's number.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);
					
					// 명세서 검증
					errChk = examSpec1();
					if (checkingErr(errChk)) break;

					// 청구서와 명세서의 금액 비교
					checkPayExam();
					
					// examSpec1 counts the first statement as 1 and increments only for further
					// statements of the same claim, so the count starts again at 1 here.
					specTotCnt = 1;
	
					// 다음 청구서에 대해서 점검 실시
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						// Counters advance only when another claim line exists; the first claim
						// line is never counted here.
						totDmdCnt++; 
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// The next claim's number is read from bytes 6 to 15 of the claim line.
						// Key 513 stops the run when it equals the current number, so only
						// adjacent duplicates are caught.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if ( checkingErr(errChk) ) break;
	
					}
				}
			
			}

			if (!getExamBreak()) {
				// After a fatal error, progress is forced to 100 so the leftover-data scan below
				// is skipped.
				if (fatalErr == true) {
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}

				// REST DATA IS EXIST
				if (this.ctl.statusBean.getRate() != 100 && fatalErr == false)
					restData();
					
				/* 점검결과보고서 작성에 필요한 전체 청구건수, 전체명세서건수 */
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("K020", totSpecCnt);
				ctl.dmdNoList = this.dmdNoList;
	
			} else { // 점검중지건
				// A stopped run removes the error rows already stored for this document id.
				try {
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}

		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);			
		} catch(IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);			
		} finally {
			// The readers are released on every path, including the encoding and I/O failures
			// caught above.
			samDao.dispose(); // free resources
		}

		// The result screen is raised only when the user did not stop the run, even if a fatal
		// error occurred.
		if (getExamBreak() == false) 
			this.ctl.examResult();
	}

	/**
	 * <pre>
	 * 1. 개요 : 필수 파일이 비어 있으면 오류를 넣고 치명적 오류로 표시함
	 * </pre>
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// File.length() returns 0 both for an empty file and for a missing one, so either case is
		// recorded the same way. The sendYn value is passed through to insertDocErr unchanged.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * <pre>
	 * 1. 개요 : 해당 명세서의 점검 Process 
	 * </pre>
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		
		// 파일이 끝날때까지 돌아감
		while (true) {

			// Running out of statements while a claim is still open is recorded as a link error:
			// key 507 compares the claim number with an empty value. The loop then exits to the
			// claim-level checks.
			if (fInfos[1].strLine == null) {
				// [에러] 청구번호 연결오류
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "",
						"청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 명세서 레코드길이 점검
			errChk = setRowData1(fInfos[1].byteLine);
			if ( checkingErr(errChk) ) return -1;

			// setFlag must run before the cross, inner and detail checks, because they read the
			// flags and form codes it sets.
			setFlag();
			
			errChk = examCross1();
			if ( checkingErr(errChk) ) return -1;
			
			// 명세서내부 유효성 점검
			errChk = examInner1();
			if ( checkingErr(errChk) ) return -1;
			// 명세서의 상세내역 점검
			examDetail();

			// Each statement's amounts are added to running claim totals; checkPayExam later
			// compares them with the claim's own totals.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1); // 요양급여비용총액
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1); // 본인일부부담금
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1); // 본인부담상한액초과금
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1); // 청구액
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1); // 장애인의료비
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			// 상병내역의 검증			
			errChk = examSpec2();
			if ( checkingErr(errChk) ) return -1;
			
			// 진료내역의 검증
			errChk = examSpec3();
			if ( checkingErr(errChk) ) return -1;
			
			// 특정내역의 검증
			errChk = examSpec4();
			if ( checkingErr(errChk) ) return -1;
			
			setProgress(fInfos[1].byteLine.length);
			// 다음 명세서 점검
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null)
				break;
			
			if (fInfos[1].strLine == null)
				continue;

			lRecuFrDt = 0;

			totSpecCnt++; // 전체 명세서
			fInfos[1].rowCnt++; // 특정 파일의 현재 줄수
			// chkSpecNoCnt is the serial the next statement must carry; examInner1 and examInner2
			// compare against it with key 508.
			chkSpecNoCnt++;
			workSize += osType;

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// A line with a different claim number closes this claim. The serial counter resets to
			// 1, the inpatient/outpatient tracker resets to 0, and the line stays as lookahead for
			// the next claim. For example, claim A with statements 1 and 2 followed by a line of
			// claim B leaves specTotCnt at 2.
			if(!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}
			else
				specTotCnt++; // 현재 청구번호에 종속된 명세서 수
		}

		// Claim-level checks run once every statement of the claim has been seen, using the
		// inpatient/outpatient flag of the last statement.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
				 CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, 
				 dmd.dField.DMD_TP, "", errBean[0]);
		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, 
				dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, 
				dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, 
				CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
		
		// 청구서, 명세서 건수 점검
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt,
				"청구서,명세서 건수 불일치", errBean[0]);
		if ( checkingErr(errChk) ) return -1;
		
		// 청구서 건수와 마지막 명세서일련번호 점검
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if ( checkingErr(errChk) ) return -1;

		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 해당 명세서의 상병내역에 대한 점검 Process 
	 * </pre>
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// 상병내역 파일이 끝날때까지 루프
		while (true) {
			// End of file while a statement still needs a diagnosis is reported as missing
			// diagnosis data, and the run stops.
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			// 상병내역 레코드길이 오류
			errChk = setRowData2(fInfos[2].byteLine);
			if ( checkingErr(errChk) ) return -1;

			// 현재 명세서에 해당하는 상병내역이 없음
			if (!(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2))) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);

				return -1;
			}
			
			// 상병내역 인터널 점검
			errChk = examInner2();
			if ( checkingErr(errChk) ) return -1;
			
			// 상병내역 크로스 점검
			errChk = examCross2();
			if ( checkingErr(errChk) ) return -1;
			
			// 명세서의 모든 상병내역에 대한 당월요양개시일 최소값 산정
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
			examDetail2();

			setMinOrMaxYoyangDt(470, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);
			
			setProgress(fInfos[2].byteLine.length);

			// 다음 상병내역 읽기
			fInfos[2].strLine = samDao.getLine(2);

			// End of the diagnosis file ends the loop normally; the statement-level checks still
			// run.
			if (fInfos[2].strLine == null)
				break;
			if (fInfos[2].strLine == null)
				continue;

			fInfos[2].rowCnt++;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			workSize += osType;

			// 청구번호,명세서일련번호가 연속적이지 않을 경우 END
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(
					CEcom.arrCp(fInfos[2].byteLine, 0, 15)))
				break;

		}

		// 주상병 건수 점검
		checkItem(523, "" + sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);
		
		// These checks run once per statement, after all its diagnosis records, so they see the
		// main diagnosis and earliest start date collected above.
		CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[1]);
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
		CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);
		CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1, errBean[1]);
		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
				dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2]);
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1)
						, field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[1]);
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]);

		// 상병구분 코드 변수 초기화
		nDiagDeptCd = "";
		sSickDivTpCnt = 0; // 주상병 등록 건수 초기화

		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 해당 명세서의 진료내역에 대한 검증
	 * </pre>
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// 진료내역 파일이 끝날때까지 루프
		while (true) {

			// Treatment records are optional: end of file or a record of another statement just
			// ends the loop, with no error.
			if (fInfos[3].strLine == null)
				break;

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			// 진료내역 레코드길이 오류
			errChk = setRowData3(fInfos[3].byteLine);
			if ( checkingErr(errChk) ) return -1;

			// 청구번호,명세서일련번호가 동일하지 않으면 END
			if (!(field.DMD_NO1.equals(field.DMD_NO3)
					&& field.SPEC_NO1.equals(field.SPEC_NO3)))
				break;

			// 진료내역 인터널 점검
			errChk = examInner3();
			if ( checkingErr(errChk) ) return -1;

			examDetail3();

			setProgress(fInfos[3].byteLine.length);

			// 다음 진료내역 읽기
			fInfos[3].strLine = samDao.getLine(3);

			// After end of file, continue returns to the loop head, which sees the null line and
			// breaks.
			if (fInfos[3].strLine == null)
				continue;

			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;

			// 청구번호,명세서일련번호가 연속적이지 않을 경우 END
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
					fInfos[3].byteLine, 0, 15))) {
				// chkRowNoCnt3 counts treatment lines within the statement and restarts at 1 when
				// the next line belongs to another statement.
				chkRowNoCnt3 = 1;
				break;
			}
			chkRowNoCnt3++;
		}

		return 0;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 해당 명세서의 특정내역에 대한 검증
	 * </pre>
	 */
	public int examSpec4() throws UnsupportedEncodingException {

		// 특정내역 파일이 끝날때까지 루프
		while (true) {
			// Special records are optional in the same way as treatment records.
			if (fInfos[4].strLine == null)
				break;

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			// 특정내역 레코드길이 오류
			errChk = setRowData4(fInfos[4].byteLine);
			if ( checkingErr(errChk) ) return -1;
			// 청구번호,명세서일련번호 불일치
			if (!(field.DMD_NO1.equals(field.DMD_NO4) && 
					field.SPEC_NO1.equals(field.SPEC_NO4))) {
				// A record of another statement ends the loop and stays as lookahead for that
				// statement.
				break;
			}

			// 특정내역 인터널 점검
			errChk = examInner4();
			if ( checkingErr(errChk) ) return -1;
			
			examDetail4();

			setProgress(fInfos[4].byteLine.length);

			// 레코드 읽기
			fInfos[4].strLine = samDao.getLine(4);

			if (fInfos[4].strLine == null)
				continue;

			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;

			// 명세서번호가 연속되지 않을 경우 END
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
					fInfos[4].byteLine, 0, 15))) {
				chkRowNoCnt4 = 1;
				break;
			}

			// For occurrence unit type "2", the counter advances only when the next record's line
			// number differs from the current one. For example, "0002" followed by "0003"
			// increments it, and a repeated "0002" does not.
			if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")) { // 발생단위구분 2
				if (!CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(
						field.LINE_NO4))
					chkRowNoCnt4++; // 줄번호가 바뀌면 증가
			}
		}

		// The special details collected from this statement's records are gathered first, because
		// the statement-level checks below read specDesc and related fields.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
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
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd,
				mainSickKiho, specDesc, errBean[1]);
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
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd,
				minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this,
				errBean[1]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, "", errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this,
				errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
				field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[1]);

		// Called after all statement-level checks, so they see values gathered from this
		// statement's records before it is invoked.
		CEcom.initComField(this);

		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 명세서(일반내역) 상세 검증 
	 * </pre>
	 */
	public void examDetail() {
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);	
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// yPayOrMaidFlag comes from setFlag: 1 for health-insurance forms and 2 for medical-aid
		// forms. A blank injury type is allowed and not checked.
		if (yPayOrMaidFlag == 1) { // 요양급여
			if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) // 공상등구분
				checkItemFromList(field.OFNJ_ETC_TP1, 1,
						"ofnjEtcTp", "공상등구분", errBean[1]);
			
			// The flat-rate type is checked only on form K021 and only when it is present.
			if(field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1))
				checkItemFromList(field.FXRT_TP1, 1,
						"fxrtTp", "정액,정율구분", errBean[1]);
		}
		if (yPayOrMaidFlag == 2) { // 의료급여
			checkItemFromList(field.MAID_CL1, 1,
					"mAidClTp", "의료급여종별구분", errBean[1]); // 의료급여종별구분
		}

		if (!CEcom.isBlank(field.DMD_TP_CD1)) {	
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd",
					"청구구분 코드", errBean[1]);
			
			// Claim type codes 1, 2 and 3 require a receipt number and a statement serial; code 1
			// also has its return reason code checked.
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")) {
				checkItem(23, field.DMD_TP_RCV_NO1,
					"청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			
			if (field.DMD_TP_CD1.equals("1"))
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
		}

		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		// The excess-over-cap amount is checked only when it is not blank or zero.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) // 본인부담상한액초과금
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1,
					"본인부담상한액초과금", errBean[1]);

		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		
		// 장애인의료비 : 의료급여종별구분 6 또는 8
		if (yPayOrMaidFlag == 2
				&& ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);

		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F"))  //공상등구분 == F
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
	}

	/**
	 * <pre>
	 * 1. 개요 : 상병내역 상세에 대한 검증 
	 * </pre>
	 */
	public void examDetail2() {
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), field.SICK_DIV_TP2,dmd.nYoyangKihoType, errBean[2]);
		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt",
				"진료과목", errBean[2]);
			
		// Type "1" marks a main diagnosis. The last one seen supplies the code and department, and
		// the count feeds key 523 in examSpec2.
		if (field.SICK_DIV_TP2.equals("1")) { // 주상병
			mainSickKiho = field.SICK_DIV_KIHO2; // 상병구분기호
			nDiagDeptCd = field.DIAG_SBJT2; // 진료과목(주상병)
			sSickDivTpCnt++;
		}

		// Only a non-blank start date is format-checked and stored in lRecuFrDt.
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			checkItem(36, field.THIS_MM_RECU_FR_DT2,
					"당월요양개시일(내원일자)", errBean[2]);
			lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
		}

		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt,  field.IPAT_DD_CNT1, errBean[2]);
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

		// Counts diagnoses that match the rule in CEcom.isSickSym10_10; checkCode10_10Error reads
		// the total after the special records are read.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2))
			nCnrBrnRateIntrtCdCnt++;
	}

	/**
	 * <pre>
	 * 1. 개요 : 진료내역 상세에 대한 점검 
	 * </pre>
	 */
	public void examDetail3() {
		// Visit frequency is collected before the item checks; it runs for every treatment record,
		// including ones with invalid fields.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]);
		checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);
		
		CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);
		checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);
		if (!CEcom.isBlank(field.CHG_DT3)) // 변경일자
			checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
	}

	/**
	 * <pre>
	 * 1. 개요 : 특정내역 상세에 대한 점검
	 * </pre>
	 */
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		// 발생단위구분
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp",
				"발생단위구분", errBean[4]);
		// 줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		// 특정내역구분
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// The special text is stored in the shared lists before it is validated, and the code and
		// flu count are set after validation. The later statement-level checks read these shared
		// values.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/**
	 * <pre>
	 * 1. 개요 : 명세서(일반내역) 내부 점검
	 * </pre>
	 */
	public int examInner1() {
		// Key 508: with an expected value of "1" the serial must be 1; otherwise the parsed serial
		// must equal chkSpecNoCnt. For example, a counter of 3 with serial "00002" is an error and
		// stops the run. A serial that parses to 0 or less is skipped here.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[1]);
		if ( checkingErr(errChk) ) return -1;

		// 한 청구서에 입원, 외래 서식이 섞여 있는지 점검
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
			errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
			errBean[1].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[1], -1);
		}

		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1),
				errBean[1]);
		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 상병내역 내부 점검
	 * </pre>
	 */
	public int examInner2() {
		// Diagnosis serials are compared against the same counter as the general record, so both
		// files must number statements alike.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if ( checkingErr(errChk) ) return -1;
		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 진료내역 내부 점검
	 * </pre>
	 */
	public int examInner3() {
		// Checks that the article and item numbers form a valid pair for this form, using the
		// shared code list.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 특정내역 내부 점검
	 * </pre>
	 */
	public int examInner4() {
		// The special text is checked against its type using the earliest start date taken from
		// this statement's diagnosis records.
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(minRecuFrDt),
				field.OFNJ_ETC_TP1, errBean[4]);
		return 0;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 청구서와 명세서의 점검
	 * </pre>
	 */
	public int examCross1() {
		// 청구번호 연결오류
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[1]);
		// A statement whose claim number differs from the open claim stops the run.
		if ( checkingErr(errChk) ) return -1;

		// 청구서의 진료구분과 명세서 서식이 일치하지 않음
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9",
				"청구서 진료구분 명세서 서식불일치", errBean[1]);
		
		if ( checkingErr(errChk) ) return -1;
		
		// 요양급여, 의료급여 구분 불일치
		checkTwoItemsCompare(529, 
				"" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag,
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// 청구서와 명세서의 서식번호 점검
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);		
		return 0;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 상병내역과 명세서의 상호 점검
	 * </pre>
	 */
	public int examCross2() {
		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 현재 진행사항에 대한 Progress
	 * </pre>
	 */
	public void setProgress(int size) {
		// rate = workSize / totSize × 100, truncated. For example, 512 bytes done of 2048 gives
		// 25. workSize is also advanced directly by the line-ending count in the read loops.
		workSize += size;
		ctl.statusBean.setRate((int) ((workSize / (double) totSize) * 100));
		ctl.setExamForm();
	}

	/**
	 * <pre>
	 * 1. 개요 : 에러에 대한 Flag
	 * </pre>
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;

		// Any nonzero result marks the run fatal. A user stop also returns true, but it does not
		// set fatalErr.
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		
		return (retnValue || getExamBreak()) ? true : false;
	}

	/**
	 * <pre>
	 * 1. 개요 : 읽지 않은 데이터가 있을때 확인하기 위한 Method
	 * </pre>
	 */
	public void restData() throws IOException {
		// Only the statement files are scanned; the claim loop in exam() ends only when the claim
		// file is exhausted or the run breaks.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	} 

	/**
	 * <pre>
	 * 1. 개요 : 읽지 않은 데이터를 오류로 등록
	 * </pre>
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Every line still unread becomes one error holding its full content and line number.
		// Progress advances as each line is consumed, until the file's reader returns null.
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
					fInfos[num].rowCnt++;
					errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
					workSize += osType;
				}
			}
		}
	}

	/**
	 * <pre>
	 * 1. 개요 : 한 항목에 대한 점검
	 * </pre>
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;
		
		// itemKey picks the rule: a blank value is reported as missing, and a non-blank value is
		// then format-checked for keys that have a second rule.
		switch (itemKey) {
		case 3: // 요양기관기호
			// Key 3 uses a medical-aid label for medical-aid statements and requires exactly 8
			// characters after trimming, e.g. " 1234567" fails with 7.
			errMsgCode = ((yPayOrMaidFlag == 2) ? "의료급여기관기호" : errMsg);
			if (CEcom.isBlank(itemStr)) { // blank check
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 7: // 요양급여비용총액
		case 8: // 본인일부부담금
		case 9: // 본인부담상한액초과금
		case 10: // 청구액
		case 11:
		case 23: // 청구구분 접수번호
		case 30:
		case 31: // 요양급여일수
		case 32: // 입(내)원일수
		case 33: // 장애인의료비
		case 34:
		case 39: // 단가
		case 40:
		case 41: // 총투여량또는실시횟수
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
			errMsgCode = ((yPayOrMaidFlag == 2) ? "보장기관기호" : errMsg);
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
				// Keys 26 and 28 pass sendYn 0 to insertDocErr, while every other key passes -1.
				CEcom.insertDocErr(errBean, 0);
			}
			break;

		case 27:
			errMsgCode = ((yPayOrMaidFlag == 2) ? "세대주성명" : errMsg);

			if (CEcom.isBlank(itemStr)) { // blank check
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 28:
			errMsgCode = ((yPayOrMaidFlag == 2) ? "보장시설기호" : errMsg);

			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;

		case 29:
		case 38: // 코드
		case 44: // 특정내역구분
		case 46: // 목번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 36: // 당월요양개시일
		case 43: // 변경일자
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

		case 42: // 금액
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
			
		case 523: // 주상병 건수
			// Zero main diagnoses records the caller's message; two or more records a separate
			// message with the count.
			if(CEcom.parseInt(itemStr) == 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, -1);				
			}
			else if(CEcom.parseInt(itemStr) > 1) {
				errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
				errBean.setErrTxt("발생건수(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		default:
			// Unknown keys are only logged, so a wrong key silently skips the check.
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}
	}

	/**
	 * <pre> 
	 * 1. 개요 : itemStr이 mapSeparator의 Map에 해당 Data가 존재하는지 점검
	 * </pre>
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * <pre>
	 * 1. 개요 : 두 Data를 비교하여 적합여부를 판단
	 * </pre>
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// Keys 507, 508, 511, 513, 524 and 525 return -1 on a mismatch, which callers turn into a
		// stop. Keys 509, 519 and 529 only record the error.
		int errChk =0;
		
		switch (itemKey) {
		case 507: // a = b
			if (!itemStr.equals(itemStr2))
			{
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 508: // 명세서일련번호의 연속오류
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1
						&& CEcom.parseIntSpecNo(itemStr) > 0)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					
					errChk = -1;
				}
			} else if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)
					&& CEcom.parseIntSpecNo(itemStr) > 0) 
			{
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				
				errChk = -1;
			}
			break;

		case 509:
			if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1
					&& CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(509,nFormCd, itemStr, itemStr2));
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 511: // 청구서, 명세서 건수 불일치
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// The count mismatch is stored on a fresh bean that carries only the claim number,
				// with no file name or line.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511,itemStr,itemStr2));
				CEcom.insertDocErr(bean, -1);
				
				errChk = -1;
			}
			break;

		case 513: // 청구번호 중복
			// Equal values mean the same claim number appears on two consecutive claim lines.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호["+itemStr+"], 다음 청구번호["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 519:
			if(!"6".equals(itemStr2) && !"8".equals(itemStr2) && CEcom.parseInt(itemStr) > 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분["+itemStr2+"], 장애인의료비["+itemStr+"]");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 524: // 줄번호 순서오류
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,field.HANG_NO3,  field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					
					errChk = -1;
				}
			} else if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {	
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(524,field.HANG_NO3,  field.MOK_NO3, itemStr2, itemStr));
				CEcom.insertDocErr(errBean, -1);
				
				errChk = -1;
			}
			break;
		
		case 525: // 청구서 진료구분과 명세서 서식
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분["+itemStr+"], 명세서 ["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
			
		case 529: // 요양급여, 의료급여 구분
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				
				// The first value is the claim's flag: "1" means the claim is health insurance
				// while the statement is not, and any other value gives the reverse text.
				if(Integer.parseInt(itemStr) == 1) { 
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				}
				else {
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
				}
				
				CEcom.insertDocErr(errBean, -1);
			}
			break;			
			
		default:
			LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
		}
		
		return errChk;
	}

	/**
	 * <pre>
	 * 1. 개요 : 청구서와 명세서의 금액의 상호연관성
	 * </pre>
	 */
	public int checkPayExam() {
		// 금액 점검
		CEcom.checkTotalPay("070", this, dmd.totSptAmt,
				totSptAmt, dmd.totRpeTAmt, totRpeTAmt,
				dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
				dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt,
				dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

		return 0;
	}

	/**
	 * <pre>
	 * 1. 개요 : 입원(1), 외래(2), 기타(-1)
	 * </pre>
	 */
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;

		// K020 and K030 count as inpatient (1), K021 and K031 as outpatient (2); any other form
		// gives -1.
		if(itemStr.equals("K020") || itemStr.equals("K030")){
			retnValue = 1;
		}else if(itemStr.equals("K021") || itemStr.equals("K031")){
			retnValue = 2;
		}
		return retnValue;
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 요양급여와 의료급여, 입원과 외래에 대한 Flag 부여
	 * </pre>
	 */
	public void setFlag() {
		// Both flags come from the statement's form number, with 0 when it is in none of the
		// listed arrays. The form codes combine the statement form with the claim's form, and the
		// free-care code and target type are set from the insurer and medical-aid class.
		if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		}
		else if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		}
		else { // 1:요양급여  2:의료급여 0:기타
			yPayOrMaidFlag = 0;
		}
		
		if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		}
		else if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		}
		else { // 1:입원 2:외래 0:기타
			iPatOrOpatFlag = 0;
		}
		
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);

	}	

	/**
	 * <pre>
	 * 1. 개요 : 점검중지 Flag 
	 * </pre>
	 */
	public boolean getExamBreak() {

		// The flag is static on the controller, so a stop requested there is seen by every loop on
		// its next check.
		return CExamController.examBreak;
	}
}
