/*
 * Checks a claim batch made of fixed-width text files (an H010 claim file and four D020 detail
 * files) and records each rule violation as a document error through CEcom.insertDocErr. exam() is
 * the entry point: readFiles opens the files, then each H010 line is checked by CExamDemand066 and
 * drives examSpec1, which walks the D020.1 lines with the same claim number. For each of those
 * specs, examSpec2, examSpec3 and examSpec4 pull the matching D020.2, D020.3 and D020.4 lines. The
 * five files are read in step like a merge join, so each file must be ordered by claim number and
 * spec serial, and a line whose key does not match is left waiting in its fInfos slot for the next
 * spec or claim. Shared state lives in the inherited fields: per-file cursors in fInfos, per-file
 * error beans in errBean, running totals and counters, and the fatalErr flag that stops further
 * reading.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec066Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamDRGSpec066 extends CExamBase {
	
    private final static Logger LOGGER = Logger.getLogger(CExamDRGSpec066.class);
	
	/**
	 * Six slots: indexes 0 to 4 are H010 and D020.1 to D020.4, and index 5 is the file named by
	 * ctl.medlogFileName; fInfos, errBean and the reader indexes used by samDao.getLine all share
	 * this numbering.
	 */
	private final int FILE_CNT = 6;
	
	/**
	 * Parses and checks the current H010 claim line; its dField values (claim number, count, form,
	 * insurer data) are compared against every spec of that claim.
	 */
	private CExamDemand066 dmd;	
	/**
	 * Holds the parsed columns of the latest line read from each D020 file, suffixed 1 to 4 by
	 * file, plus the minSize, maxSize and lastPos tables used for length checks and variable
	 * tails.
	 */
	private DRGSpec066Field field;

	
	public CExamDRGSpec066() {
		init();
	}
	
	
	/**
	 * Builds fresh parser, field holder, claim-number list, file slots and one error bean per
	 * slot, so calling it again discards everything from an earlier run; codeList is fetched from
	 * CExamCodeList and then switched to code maps 566 and 502.
	 */
	public void init() {
		dmd = new CExamDemand066();
		field = new DRGSpec066Field();
		
		dmdNoList = new ArrayList<String>();
		
		fInfos = new CExamFileInfo[FILE_CNT];
		
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();  
		
		codeList.setCodeMap(566);
		codeList.setMappingCodeMap(502);
		
		errBean = new DocErrBean[FILE_CNT];
		// fInfos and errBean both have FILE_CNT entries, so one loop fills both arrays.
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();
			errBean[i] = new DocErrBean();
		}
	}
	
	
	/**
	 * Must run before any getLine call: it resolves each file in the SAM directory, sums the sizes
	 * used for progress, and opens the readers that getLine(n) reads by slot index.
	 */
	public void readFiles() {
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

		// Only the five data files (slots 0 to 4) go into the compress list and into totSize, the
		// denominator setProgress divides by; the medlog file in slot 5 is left out of both.
		File[] compressFiles = new File[FILE_CNT-1];
		for(int i=0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		// osType is read from D020.2 and later added to workSize once for each further line read
		// from any data file, alongside the byte counts passed to setProgress.
		osType = samDao.getOSType("D020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f= samDao.getFile(dir, ctl.medlogFileName);
		
		// Unlike the compress list, the exam list holds all six files in slot order.
		File[] files = new File[fInfos.length];
		
		for(int i=0; i < FILE_CNT ; i++) {
			files[i] = fInfos[i].f;
		}
		
		ctl.examFileList = files;
		// Readers are created in examFileList order, which is why samDao.getLine(i) returns the
		// next line of the file in fInfos[i].
		samDao.createBufferedReader(ctl.examFileList);
	}
	
	
	/**
	 * Refreshes identity fields on the error beans so an error raised later names the right claim,
	 * spec, file and line. Key 0 covers the H010 bean; key 1 copies the current D020.1 claim
	 * number, spec serial, patient name and patient number into beans 1 to 4, because lines in
	 * D020.2 to D020.4 belong to that spec; keys 2 to 4 set only the file name and current row of
	 * their own file. Other keys change nothing.
	 */
	public void setDocErrBean(int key) {
		
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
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
	 * Slices one D020.1 line into fixed-width columns by byte offset, each starting where the
	 * previous ended: DMD_NO1 is bytes 0 to 9 and SPEC_NO1 bytes 10 to 14, so the first 15 bytes
	 * form the key matched in the other D020 files, and the last column ends at byte 268. It then
	 * refreshes the error beans and status display and returns the record length check against
	 * minSize[0] and maxSize[0]; callers hand that result to checkingErr, which treats any nonzero
	 * value as fatal.
	 */
	public int setRowData1(byte[] data) {
		field.DMD_NO1 = CEcom.arrCp(data,0,10);				//	청구번호
		field.SPEC_NO1 = CEcom.arrCp(data,10,5);			//	명세서일련번호
		field.FOM_NO1 = CEcom.arrCp(data,15,4);			    //	서식번호
		field.YOYANG_KIHO1 = CEcom.arrCp(data,19,8);		//	요양기관기호
		field.OFC_KIHO1 = CEcom.arrCp(data,27,11);
		field.MAID_CL1 = CEcom.arrCp(data,38,1);			//	의료급여종별구분
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data,39,1);		//	공상등구분
		field.DMD_TP_CD1 = CEcom.arrCp(data,40,1);			//	청구구분
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data,41,7);		//	청구구분참조 접수번호
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data,48,5);		//	청구구분참조 명세서일련번호
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data,53,2);		//	청구구분사유 코드
		field.ISUD_NM1 = CEcom.arrCp(data,55,20);
		field.DC_NO1 = CEcom.arrCp(data,75,20);
		field.PAT_NM1 = CEcom.arrCp(data,95,20);			//	환자성명
		field.PAT_JNO1 = CEcom.arrCp(data,115,13);			//	환자등록번호
		field.DIAG_RSLT1 = CEcom.arrCp(data,128,1);			//	진료결과
		field.YO_DT_CNT1 = CEcom.arrCp(data,129,3);			//	요양급여일수
		field.IPAT_DD_CNT1 = CEcom.arrCp(data,132,3);		//	입(내)원일수
		field.ARIV_PTH1 = CEcom.arrCp(data,135,1);			//	도착경로
		field.IPAT_PTH1 = CEcom.arrCp(data,136,1);			//	입원경로
		field.DRG_NO1 = CEcom.arrCp(data,137,6);			//	질병군번호
		field.DRG_DTL_DIV_CD1 = CEcom.arrCp(data,143,5);
		field.RPE_TAMT1 = CEcom.arrCp(data,148,10);			//	요양급여비용총액
		field.SPART_BR_AMT1 = CEcom.arrCp(data,158,10);		//	본인일부부담금
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data,168,10);	//	본인부담상한액초과금
		field.DMD_AMT1 = CEcom.arrCp(data,178,10);			//	청구액
		field.SPT_AMT1 = CEcom.arrCp(data,188,10);
		field.ACT_TAMT1 = CEcom.arrCp(data,198,10);			//	행위별총진료비
		field.HNDPME_AMT1 = CEcom.arrCp(data,208,10);		//	장애인의료비
		field.SB_AMT1 = CEcom.arrCp(data,218,10);			//	대불금
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data,228,10);	//	100/100 본인부담총액
		field.NPAY_TAMT = CEcom.arrCp(data,238,10);			//	비급여총액
		field.DAMT_TAMT1 = CEcom.arrCp(data,248,10);		//	진료비총액
		field.PVA_DMD_AMT1 = CEcom.arrCp(data,258,10);		//	보훈청구액

		
		// Must follow the slicing so beans 1 to 4 carry this spec's identity for every error
		// raised while its lines in all four detail files are checked.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is also incremented per H010 line in exam, so the status line count covers
		// both claim and spec lines.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		
		return errChk;
	}

	/**
	 * Slices the fixed part of a D020.2 line; everything from lastPos[1] to the end is a
	 * variable-length tail kept whole in ETC_DIAG_DIV_KIHO2 and split into five-character pieces
	 * by examDetail2. A line no longer than lastPos[1] gets an empty tail instead of a copy past
	 * its end.
	 */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data,0,10);				//	청구번호
		field.SPEC_NO2 = CEcom.arrCp(data,10,5);			//	명세서일련번호
		field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(data,15,5);	//	주상병기호
		field.RECU_FR_DT2 = CEcom.arrCp(data,20,8);			//	요양개시일
		field.DIAG_SBJT2 = CEcom.arrCp(data,28,2);			//	진료과목
		
		if (data.length > field.lastPos[1]) {
			field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(data,field.lastPos[1],data.length-field.lastPos[1]);
		} else {
			field.ETC_DIAG_DIV_KIHO2 = "";
		}
		
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
		
		return errChk;
	}
	
	/**
	 * D020.3 lines have only fixed columns; the key is the same 15-byte claim number plus spec
	 * serial prefix as in the other detail files.
	 */
	public int setRowData3(byte[] data) {
		field.DMD_NO3 = CEcom.arrCp(data,0,10);				//	청구번호
		field.SPEC_NO3 = CEcom.arrCp(data,10,5);			//	명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data,15,2);			//	항번호
		field.LINE_NO3 = CEcom.arrCp(data,17,4);			//	줄번호
		field.CODE3 = CEcom.arrCp(data,21,9);				//	코드

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		
		return errChk;
	}

	/**
	 * Same pattern as setRowData2: fixed columns through byte 24, then a free-length tail from
	 * lastPos[3] kept in SPC_DESC4, empty when the line has no bytes past that position.
	 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data,0,10);			//	청구번호
		field.SPEC_NO4 = CEcom.arrCp(data,10,5);		//	명세서일련번호
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data,15,1);	//	발생단위구분
		field.LINE_NO4 = CEcom.arrCp(data,16,4);		//	줄번호
		field.SPEC_DESC_TP4 = CEcom.arrCp(data,20,5);	//	특정내역구분
		if (data.length > field.lastPos[3]) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length-field.lastPos[3]);
		} else {
			field.SPC_DESC4 = "";
		}

		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
		
		return errChk;
	}
	
	/**
	 * Runs the whole check. Order matters: readFiles must open the readers first, the beans get
	 * their file context before the mandatory-file checks, and the first line of each data file is
	 * read before the H010 loop so examSpec1 to examSpec4 can compare each waiting line's key with
	 * the current spec.
	 */
	public void exam() {
		readFiles();

		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		
		// Only H010, D020.1 and D020.2 must be non-empty; an empty one is recorded and sets
		// fatalErr, which skips the reading loop. D020.3 and D020.4 may be empty because examSpec3
		// and examSpec4 treat their lines as optional.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		
		try {
			if (!fatalErr) {
				// From here on fInfos[i].strLine holds the next unconsumed line of file i, or null
				// at end of file.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				
				// One pass per H010 line, and each pass also consumes every D020 line of that
				// claim, so all five files advance together. The loop ends at end of H010, on a
				// stop request, or on the first fatal result from checkingErr.
				while ((fInfos[0].strLine != null) && (!getExamBreak())) {
					// Encoding with 8859_1 yields one byte per char (chars outside that set become
					// '?'), so the fixed byte offsets used by arrCp count positions within the
					// line as read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					
					this.ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);

					//청구서 점검
					errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
					if(checkingErr(errChk))break; 
					
					errChk = dmd.exam();
					if(checkingErr(errChk))break;
					
					setDocErrBean(0);
					// Claim numbers are collected in processing order and handed to ctl.dmdNoList
					// after a run that was not stopped.
					dmdNoList.add(dmd.dField.DMD_NO);
					
					// examSpec1 consumes this claim's D020.1 lines and, through them, the matching
					// D020.2 to D020.4 lines; checkPayExam then compares the claim's stated totals
					// with the amounts summed from its specs.
					errChk = examSpec1();
					if(checkingErr(errChk))break;
					checkPayExam();				
									
					// Reset to 1 because examSpec1 counts the first spec of the next claim as 1
					// and increments only for each further spec with the same claim number; a
					// claim with three specs ends at 3.
					specTotCnt = 1;
					
					// The next H010 line is read here, not at the loop top, so it can be checked
					// for a repeated claim number before the next pass parses it.
					fInfos[0].strLine = samDao.getLine(0);

					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
					
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// Compares the current claim number with the 10 bytes starting at offset 6
						// of the next H010 line; equal values mean two consecutive claim lines
						// share a number, which is fatal and ends the loop.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);			//청구번호 중복오류
						if(checkingErr(errChk))break; 
					}
				} 			
			}
			// A stop request discards this run's stored errors instead of publishing counts.
			if (!getExamBreak()) {
				// Forcing the rate to 100 after a fatal error also keeps restData from running
				// below, so unread lines are not reported on top of the fatal error.
				if (fatalErr) {
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}
				
				// Progress below 100 with no fatal error is taken to mean data lines were left
				// unread; restData records each one as an unprocessed-data error.
				if (!(this.ctl.statusBean.getRate() == 100) && !fatalErr) {
					restData();
				}
				this.ctl.docCnt.put("H010", totDmdCnt);
				this.ctl.docCnt.put("D020", totSpecCnt);
				this.ctl.dmdNoList = dmdNoList;
			} else {
				// The stop path removes the error rows already stored for
				// CExamController.dmdDocId; a failure while deleting is only logged.
				try {
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				}
				catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}
		} catch (UnsupportedEncodingException e) {
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
        } catch (IOException ioe) {
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",ioe);
        }
		finally {
			// Readers are disposed on every path, including I/O failures.
			samDao.dispose();	
		}
		if (!getExamBreak()) {
			this.ctl.examResult();
		}
	}
	
	/**
	 * Treats a zero-length file as missing: records errMsgCode against the file name with the
	 * given sendYn and sets fatalErr. A non-empty file leaves all state unchanged.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);

			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}
	
	
	/**
	 * Consumes the D020.1 lines of the current claim; on entry fInfos[1].strLine already holds the
	 * first candidate line. For each spec it parses and checks the line, adds its amounts to the
	 * running totals, then lets examSpec2 to examSpec4 consume that spec's lines in the other
	 * files before reading the next D020.1 line. It stops when the next line's first 10 bytes name
	 * another claim, leaving that line for the next call, or at end of file. Returns -1 as soon as
	 * a step is fatal, otherwise 0 after the claim-level count checks.
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		while (true) {
			// Only reachable on entry, when D020.1 ran out before this claim got any spec line;
			// the link error is recorded through rule 507, and its result is not checked, so the
			// claim-level checks below still run.
			if(fInfos[1].strLine == null) {	
				checkTwoItemsCompare(507, this.dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			
			errChk = setRowData1(fInfos[1].byteLine);
			if(checkingErr(errChk)) return -1;
			
			// Must run after setRowData1 and before examCross1, since rule 529 there compares
			// yPayOrMaidFlag with the claim's flag and later checks read the derived form and
			// insurer codes.
			setFlag();
			
			errChk = examCross1();
			if(checkingErr(errChk)) return -1;
		
			errChk = examInner1();
			if(checkingErr(errChk)) return -1;
			
			examDetail();
			
			// 총계 금액 계산
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			
			// examSpec2 fails when the spec has no D020.2 line, while examSpec3 and examSpec4
			// accept zero lines.
			errChk = examSpec2();
			if(checkingErr(errChk)) return -1;
			
			errChk = examSpec3();
			if(checkingErr(errChk)) return -1;

			errChk = examSpec4();
			if(checkingErr(errChk)) return -1;
			
			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine != null) { 
				if(fInfos[1].strLine == null) {
					continue;
				}
				// These counters move as soon as another D020.1 line exists, even if it belongs to
				// the next claim; only specTotCnt waits until the claim number is confirmed to
				// match.
				totSpecCnt++;
				fInfos[1].rowCnt++;
				chkSpecNoCnt++;
				workSize += osType;
				
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				// A line shorter than 10 bytes is treated as part of the same claim. On a claim
				// change chkSpecNoCnt goes back to 1, so the first spec of the next claim must
				// carry serial 1.
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
					chkSpecNoCnt = 1;
					break;
				}
				
				specTotCnt++;

			} else {
				break;
			}
		}
		
		// Claim-level checks run once, after all of the claim's specs, using the summed totals and
		// the flags set for the last spec.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		
		//C1-511 청구서,명세서 건수 비교(불일치오류)	
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		if(checkingErr(errChk)) return -1;
		
		// field.SPEC_NO1 still holds the last spec parsed for this claim, because the next claim's
		// line was only read ahead, never parsed.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if(checkingErr(errChk)) return -1;
	
		return 0;
	}
	
	
	/**
	 * Consumes the D020.2 lines of the current spec. The first waiting line must exist and carry
	 * the spec's claim number and serial, otherwise the 556 absence error is recorded and -1
	 * returned. Each matching line is checked and folded into minRecuFrDt, and the spec-level
	 * checks then run once. Example: with lines keyed A1, A1, A2 waiting for spec A1, the first
	 * two are checked, the loop stops on A2, and A2 stays in fInfos[2] for the next spec.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		
		while (true) {

			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			
			errChk = setRowData2(fInfos[2].byteLine);
			if(checkingErr(errChk)) return -1;
			
			// A mismatch on this line means the spec has no D020.2 line at all, so control falls
			// to the absence error after the loop.
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				break;
			}
			
			errChk = examInner2();
			if(checkingErr(errChk)) return -1;
			
			errChk = examCross2(); 
			if(checkingErr(errChk)) return -1;
			
			
			// Keeps the earliest RECU_FR_DT2 across the spec's lines for the date-based checks
			// below and in examSpec4.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);

			examDetail2();
			
			setMinOrMaxYoyangDt(566, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");
			
			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);
			
			if (fInfos[2].strLine != null) {
				if(fInfos[2].strLine == null) {
					continue;
				}
				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
				
				// The 15-byte key is the 10-byte claim number plus the 5-byte spec serial, the
				// same prefix setRowData2 slices. A match continues with that line; a different
				// key or end of file falls through to the spec-level checks.
				if ((this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					continue;
				}
			}
			
			// These run after the last matching line, so columns such as RECU_FR_DT2 and
			// DIAG_SBJT2 come from that line while minRecuFrDt covers all of them.
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.RECU_FR_DT2), field.IMPT_DIAG_DIV_KIHO2, errBean[1]);
			
			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2, errBean[1]);
			
			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.RECU_FR_DT2), field.MAID_CL1, errBean[1]);

			CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1, dmd.dField.YOYANG_KIHO, minRecuFrDt, dmd.insurerCd, errBean[1]);

			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);

			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, field.RECU_FR_DT2, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[2]);
			
			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.RECU_FR_DT2, this, errBean[1]);
			
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);
			
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]); 
			return 0;
		}
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(556));
		CEcom.insertDocErr(errBean[2], -1);
		return -1;
	}
	
	
	/**
	 * Consumes the D020.3 lines of the current spec; unlike examSpec2 it accepts none, and a
	 * waiting line with another key ends the loop without an error and stays for a later spec.
	 * chkRowNoCnt3 restarts at 1 on a key change and otherwise counts lines of the same spec.
	 * Returns -1 only when parsing or the inner check is fatal.
	 */
	public int examSpec3() throws UnsupportedEncodingException {

		while(fInfos[3].strLine != null) {
			
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			
			errChk = setRowData3(fInfos[3].byteLine);
			if(checkingErr(errChk)) return -1;
			
			if(!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				break;
			}
			
			errChk = examInner3();
			if(checkingErr(errChk)) return -1;

			examDetail3();
			
			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);
			
			if (fInfos[3].strLine != null) {
				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;
			
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
					chkRowNoCnt3 = 1;
					break;
				}
				chkRowNoCnt3++;
			}
			else {
				break;
			}
		}

		return 0;
	}
	
	/**
	 * Same optional walk over D020.4 as examSpec3, with examDetail4 handing each line's values to
	 * CEcom helpers along with this object. The checks after the loop run once per spec, even when
	 * the spec has no D020.4 line, and use specDesc, minRecuFrDt and the flags set earlier for
	 * this spec.
	 */
	public int examSpec4() throws UnsupportedEncodingException {

		while(fInfos[4].strLine != null) {
			
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			
			errChk = setRowData4(fInfos[4].byteLine);
			if(checkingErr(errChk)) return -1;
			
			if(!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}
			
			errChk = examInner4();
			if(checkingErr(errChk)) return -1;

			examDetail4();
			
			setProgress(fInfos[4].byteLine.length);
			fInfos[4].strLine = samDao.getLine(4);
			
			if (fInfos[4].strLine != null) {
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;
				
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
					break;
				}
			}
			else {
				break;
			}
		}
		
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]); 
		
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
	
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
	
		// Called after every spec-level check, as the final step for each spec.
		CEcom.initComField(this);
		
		return 0;
	}
	
	
	/**
	 * Single-field checks on the parsed D020.1 line; they record errors and return nothing, so a
	 * bad value here never stops the run. Several checks depend on yPayOrMaidFlag from setFlag: 1
	 * (form D020) enables the OFNJ_ETC_TP1 list check and its F case, 2 (form D030) enables the
	 * medical-aid class checks.
	 */
	public void examDetail() {	
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		
		checkItemFromList(field.FOM_NO1, 1, "formNo",  "서식번호", errBean[1]);  	
		checkItem(3, field.YOYANG_KIHO1,  "요양기관기호", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		
		// 기타(자격)구분 코드 및 의료급여 서식을 구분하여 체크함
		if(yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1)) {
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);   
		}
		
		if(yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);	 
		}
		
		// 청구구분 체크
		if(!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);	
 			// Claim type codes 1 and 2 require the referenced receipt number and spec serial; code
 			// 1 also requires a reason code.
 			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1,  "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
	 		}
	 		if(field.DMD_TP_CD1.equals("1")) {
	 			CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
	 		}
		}
		
		// 진료결과 체크
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		
		// 요양급여 일수 체크
		checkItem(63, field.YO_DT_CNT1,  "요양급여일수", errBean[1]);
		
		// 입(내)원일수  체크
		checkItem(32, field.IPAT_DD_CNT1,  "입(내)원일수", errBean[1]);
		
		// 도착경로  체크
		if(!CEcom.isBlank(field.ARIV_PTH1)) {
			checkItemFromList(field.ARIV_PTH1, 1, "arvPath",  "도착경로", errBean[1]);
		}
		
		// 입원경로 체크
		if(!CEcom.isBlank(field.IPAT_PTH1)) {  
			checkItemFromList(field.IPAT_PTH1, 1, "ipatPath",  "입원경로", errBean[1]);
		}
		
		//질병군번호 체크
		checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);
		
		// 요양급여비용총액 체크
		checkItem(7, field.RPE_TAMT1,  "요양급여비용총액", errBean[1]);
		
		// 본인일부부담금 체크
		checkItem(8, field.SPART_BR_AMT1,  "본인일부부담금", errBean[1]);
		
		// 본인부담상한액초과금  체크
		if(!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1,  "본인부담상한액초과금", errBean[1]);
		}
		
		//청구액 체크
		checkItem(10, field.DMD_AMT1,  "청구액", errBean[1]);
		
		//행위별총진료비 체크
		checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);
		
		//장애인의료비 체크
		if(yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비",	 errBean[1]); 
	 	}
		
		// 공상등구분 코드 체크
		if(yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비",	 errBean[1]); 
		}
		
		//대불금 체크
		if(yPayOrMaidFlag == 2 && CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
			checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
		}
		
		//100/100 본인부담총액 체크
		checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);
		
		// 비급여총액  체크
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);
		
		// 진료비총액  체크
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]);
		
		// 보훈청구액 체크
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);
	}
	

	/**
	 * Single-field and code checks on the parsed D020.2 line; the main diagnosis code and each
	 * piece of the tail go through the same checkCode04_04Error and setRelatedSickSym calls.
	 */
	public void examDetail2() {
	 	CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
	 	CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
	 	checkItem(72, field.RECU_FR_DT2,  "요양개시일", errBean[2]);
	 	CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);
	 	if(!CEcom.isBlank(field.DIAG_SBJT2)) {
	 		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);  
	 	}
	 	CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2, field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
	 	CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2, this); 
	 	
	 	// 기타 상병기호를 5자리 단위로 점검
	 	if(!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
	 		int beginIdx = 0;
	 		int symCnt = 1;
	 		// Splits the tail into five-character codes: for a 12-character tail AAAAABBBBBCC,
	 		// endIdx 5 gives AAAAA, endIdx 10 gives BBBBB, and endIdx 15 exceeds 12, so the
	 		// trailing CC is never checked. A blank piece ends the scan, and so does the first
	 		// nonzero result from checkCode04_04Error.
	 		loop:for(int endIdx=5; endIdx <= this.field.ETC_DIAG_DIV_KIHO2.length(); endIdx = beginIdx + 5, symCnt++) {
	 			String chkStr = this.field.ETC_DIAG_DIV_KIHO2.substring(beginIdx, endIdx);
	 			if(CEcom.isBlank(chkStr)) {
	 				break loop;
	 			}
	 			CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
	 			errChk = CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, chkStr, field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
	 			if(errChk != 0) break loop; 
	 			beginIdx = endIdx;	 			
	 		}
	 	}
	}
	
	
	/**
	 * Field checks on a D020.3 line, all reported against bean 3; rule 37 requires a positive line
	 * number.
	 */
	public void examDetail3() {
	 	CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
	 	CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
	 	checkItemFromList(field.HANG_NO3, 3, "hangNo",  "항번호", errBean[3]);
	 	checkItem(37, field.LINE_NO3,  "줄번호", errBean[3]);
	 	checkItem(38, field.CODE3,  "코드", errBean[3]);
	}
	
	/**
	 * Field checks on a D020.4 line; besides recording errors it passes the occurrence unit, line
	 * number, description type and text to CEcom together with this object for use by the
	 * spec-level checks in examSpec4.
	 */
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
	 	CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
	 	checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp",  "발생단위구분", errBean[4]);
	 	CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
	 	checkItem(44, field.SPEC_DESC_TP4,  "특정내역구분", errBean[4]);
	 	CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	 	CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
	 	CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	 	CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}
	
	
	/**
	 * Only the serial-order check can end the run; the CEcom amount and class checks record errors
	 * but their results are not used.
	 */
	public int examInner1() {	
		// chkSpecNoCnt is this spec's position within its claim; for the third D020.1 line of a
		// claim it is 3, so a serial that parses to 3 passes and one that parses to 4 is an order
		// error.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if(checkingErr(errChk)) return -1;
		
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

	    CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);
	    
	    CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);
	    
	    CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);
	    
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		return 0;
	}
	
	/**
	 * Reuses chkSpecNoCnt from examSpec1, so every D020.2 line's serial is checked against the
	 * position of the current D020.1 spec.
	 */
	public int examInner2() {	
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk)) return -1;
		return 0;
	}
	
	public int examInner3() {	
		return 0;
	}
	
	public int examInner4() {	
		return 0;
	}
	
	
	
	/**
	 * Cross-file checks between the H010 claim and the D020.1 spec. A claim-number mismatch or a
	 * claim DIAG_TP other than 1 is fatal; the 529 pay-type comparison and the CEcom checks only
	 * record errors.
	 */
	public int examCross1() {	
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,  "청구번호 연결오류", errBean[1]);
		if(checkingErr(errChk)) return -1;
		
		String hStr = dmd.dField.DIAG_TP;
		
		errChk = checkTwoItemsCompare(525, hStr, "1", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if(checkingErr(errChk)) return -1;
		
		// Both values are ints turned into strings, so the Integer.parseInt inside rule 529 always
		// receives digits.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);		
		
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		return 0;
	}
	

	public int examCross2() {
		return 0;
	}
	
	
	/**
	 * Adds the bytes just processed to workSize and shows workSize as a percentage of totSize; the
	 * cast truncates, so 500 of 2000 shows 25 and 499 of 2000 shows 24.
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setRate((int)((double)workSize / totSize * 100));
		ctl.setExamForm();	
	}
	
	/**
	 * Turns a step's int result into a stop decision: any nonzero value sets fatalErr and stops,
	 * and a pending stop request from CExamController also stops without setting fatalErr. Callers
	 * break or return -1 on true, and fatalErr is what later separates a failed run from a stopped
	 * one in exam.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		
		if(errIndex != 0) {		
			fatalErr = true;  
			retnValue = true;
		}
		return retnValue || getExamBreak(); 
	}
	
	/**
	 * Reports leftovers in D020.1 to D020.4 only; H010 and the medlog slot are not scanned.
	 */
	public void restData() throws IOException {
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}
	
	/**
	 * Records every remaining line of file num as one error carrying the whole line text and its
	 * row number, advancing progress as it reads, until end of file.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		
		if ( fInfos[num].strLine != null) {
			
			while (fInfos[num].strLine != null) {  
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);	
				CEcom.insertDocErr(errBean[num], -1);
				
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				
				// rowCnt moves only when another line exists, matching how the main loops count
				// rows.
				if(fInfos[num].strLine != null) {
					errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
					workSize += osType;
				}
			}
		}
	}

	
	/**
	 * Validates one field by rule number itemKey, writing errMsg plus a suffix into errBean. Most
	 * rules record an absence error when blank and a format error when not numeric; rules 66 to 70
	 * check format only when a value is present, 37 requires a positive number, 72 a date, and 3 a
	 * trimmed length of 8. Only rule 73 returns -1; all others, including unknown keys which are
	 * just logged, return 0, and the callers here ignore the result.
	 */
	public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;
		
		switch (itemKey) {
			case 3: 
				// For medical-aid forms (flag 2) only the message label changes; the check is the
				// same.
				if(yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";												
	 			if(CEcom.isBlank(itemStr)) {
	 				errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
	 			} else {
	 				if(itemStr.trim().length() != 8) {
	 					errBean.setErrCmmt(errMsgCode + " 오류");
	 					errBean.setErrTxt(itemStr);		
	 					CEcom.insertDocErr(errBean, -1);
	 				}
	 			}
	 			break;	
	 			
			case 7: 
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
					
				} else if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 8:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			
			case 9:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
					
				} else if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			
		    case 10:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
					
				} else if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
				
		    case 22:
				if(yPayOrMaidFlag == 2) errMsgCode = "보장기관기호";
	 			if(CEcom.isBlank(itemStr)) {
	 				errBean.setErrCmmt(errMsgCode + " 부재오류");
	 				errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
	 			} else {
	 				if(!CEcom.checkNumberType(itemStr)) {
	 					errBean.setErrCmmt(errMsgCode + " 오류");
	 					errBean.setErrTxt(itemStr);		
	 					CEcom.insertDocErr(errBean, -1);
	 				}
	 			}
			    break;
			    
		    case 23:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
			
			case 27:
				if(CEcom.isBlank(itemStr)) {
	 				if(yPayOrMaidFlag == 2) errMsgCode = "세대주성명";
	 				errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} 
			    break;
			    
			case 28:
				if(CEcom.isBlank(itemStr)) {
	 				if(yPayOrMaidFlag == 2) errMsgCode = "보장시설기호";
	 				errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					// Rule 28 alone passes 0 rather than -1 as sendYn to insertDocErr.
					CEcom.insertDocErr(errBean, 0);
				} 
			    break;
			    
			case 29:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} 
				break;
				
			case 30:	
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
				
			case 32:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
					
			case 33: 
				if(CEcom.isBlank(itemStr)) { 
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");	
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
								
			case 34:	 
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");			
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
				
			 case 37:
	 			if(CEcom.isBlank(itemStr)) {
	 				errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
	 			} else {
	 				if(CEcom.parseInt(itemStr) <= 0) {
	 					errBean.setErrCmmt(errMsgCode + " 오류");
	 					errBean.setErrTxt(itemStr);		
	 					CEcom.insertDocErr(errBean, -1);
	 				}
	 			}
	 			break;
	 			
			 case 38:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} 
				break;
				
			 case 44:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} 
				break;
				
			 case 63:
				if(CEcom.isBlank(itemStr)) { 
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
			
			case 65:
				if(CEcom.isBlank(itemStr)) { 
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
				
			
			case 66:
				if(!CEcom.isBlank(itemStr) && CEcom.checkNumberType(itemStr) == false) {
					errBean.setErrCmmt(errMsgCode + " 오류");	
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
												
			case 67:
				if(!CEcom.isBlank(itemStr) && CEcom.checkNumberType(itemStr) == false) {
					errBean.setErrCmmt(errMsgCode + " 오류");	
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
												
			case 68:
				if(!CEcom.isBlank(itemStr) && CEcom.checkNumberType(itemStr) == false) {
					errBean.setErrCmmt(errMsgCode + " 오류");	
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
												
			case 69:
				if(!CEcom.isBlank(itemStr) && CEcom.checkNumberType(itemStr) == false) {
					errBean.setErrCmmt(errMsgCode + " 오류");	
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;
												
			case 70:
				if(!CEcom.isBlank(itemStr) && CEcom.checkNumberType(itemStr) == false) {
					errBean.setErrCmmt(errMsgCode + " 오류");	
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				}
				break;	
				
			    case 71:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} 
				break;
				
			case 72:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
				} else {
					if(!CEcom.checkDateType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);		
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;		
				
			case 73:
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);		
					CEcom.insertDocErr(errBean, -1);
					return -1;
				}
				break;
				
			default :
				LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);	
		}
		return 0;
	}
	
	public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) { 
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}
	
	/**
	 * Compares two values under rule itemKey and records an error in errBean on failure. Rules
	 * 507, 508, 511, 513, 524 and 525 return -1 on failure, which checkingErr treats as fatal;
	 * 509, 519 and 529 only record. Unknown keys are logged and return 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;
		
		switch (itemKey) {
		
		    case 507:
			if(!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
			
		    case 508:
			// itemStr2 is the expected position. At position 1 the serial must parse to 1;
			// otherwise it must equal the position. Either way a serial that parseIntSpecNo gives
			// as zero or less is not reported here.
			if(itemStr2.equals("1")) {
				if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) { 
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && CEcom.parseIntSpecNo(itemStr) > 0) { 
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;

	        case 509:
	        	if((CEcom.parseInt(itemStr) != -1) && CEcom.parseInt(itemStr2) == -1 && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
	 			errBean.setErrCmmt(errMsgCode);
	 			errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
	 			CEcom.insertDocErr(errBean, -1);
	 		}
	 		break;

			case 511:
				if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
					// Rule 511 writes a new bean with only the claim number copied, so the count
					// mismatch is not tied to the spec, file or line held in the passed bean.
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());
					bean.setErrCmmt(errMsgCode);
					bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
					CEcom.insertDocErr(bean, -1);
					errChk = -1;
				}
				break;
					
			case 513:
				if(itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(("현재 청구번호[" + itemStr + "]다음 청구번호[" + itemStr2 +"]"));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
				
			case 519:
				if(!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
					if(CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "]장애인의료비[" + itemStr + "]");
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
		
			case 524:
				if(itemStr2.equals("1")) {
					if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						// Rule 524 takes the item number from field.HANG_NO3 rather than from its
						// arguments.
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				} else {
					if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				break;
				
			case 525:
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(("청구서 진료구분[" + itemStr + "]명세서 [" + itemStr2 + "]"));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
				
			case 529:
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					if(Integer.parseInt(itemStr) == 1) { 
						errBean.setErrTxt("청구서[요양급여]명세서[의료급여]");
					} else {
						errBean.setErrTxt("청구서[의료급여]명세서[요양급여]");
					}
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			default :
				LOGGER.debug("두항목의잘못된 key 값:" + itemKey);	
		}
		return errChk;	
	}
	
	/**
	 * Passes each claim total held by dmd next to the sum accumulated from specs in examSpec1 to
	 * CEcom.checkTotalPay under form 066; it returns 0 in every case, so a mismatch never stops
	 * the run.
	 */
	public int checkPayExam() {
		CEcom.checkTotalPay("066", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, 
		totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		return 0;
	}
	
	/**
	 * Derives per-spec codes from the D020.1 form number: D020 gives yPayOrMaidFlag 1, D030 gives
	 * 2, anything else 0. The other values come from CEcom using the form number, the claim's form
	 * and insurer code, the medical-aid class and the patient number, and are read by later checks
	 * for the same spec.
	 */
	public void setFlag() {
		if("D020".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		this.nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		this.nForm = CEcom.getCnvFormCd(this.nFormCd);
		this.freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		this.sexType = CEcom.getSexType(field.PAT_JNO1);
	}
	
	/**
	 * Reads the static CExamController.examBreak flag, so a stop set outside this object is seen
	 * at the next H010 loop test or checkingErr call.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
