/*
 * Validates a claim submission stored as fixed-width SAM text files: a claim file (H010), five
 * statement-level files (H040.1 to H040.5) and a log file. exam() opens the files and rejects
 * empty mandatory ones. It then reads claim lines one at a time; for each claim, examSpec1 walks
 * that claim's statement lines, and for each statement examSpec2 to examSpec5 take the matching
 * lines of the detail files, matched on a 15-byte claim-number plus statement-number prefix. Each
 * reader keeps one line of lookahead in fInfos[n].strLine, so the order of calls decides which
 * lines a statement owns. Errors are written as rows through CEcom.insertDocErr; any nonzero check
 * result sets fatalErr and unwinds the loops.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec081Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamPsychiatrySpec081 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec081.class);
	
	/*	점검 대상 파일 개수  */
	private static final int FILE_CNT = 7;

	/**
	 * Claim-file validator; its dField, insurerCd and totals are the claim-side values that
	 * statement records are checked against.
	 */
	private CExamDemand081 dmd;
	
	/**
	 * Holds the last parsed record of each file; the digit suffix names the file, so the *1 fields
	 * keep describing the current statement while files 2 to 5 are read.
	 */
	private PsychiatrySpec081Field field;	
	
	/**
	 * Runs init so a new instance starts with fresh arrays, counters and a configured code list.
	 */
	public CExamPsychiatrySpec081() {
		init();
	}
	
	/**
	 * Index layout is fixed for the whole run: 0 is the claim file, 1 to 5 are H040.1 to H040.5, 6
	 * is the log file. Each error bean and file info is created up front, because setDocErrBean
	 * and the readers index into them without null checks.
	 */
	public void init() {
		dmd = new CExamDemand081();
		field = new PsychiatrySpec081Field();
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		// The code list comes from a shared getter and is configured here; it is later passed to
		// CEcom checks in examInner3 and examCross1.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(681);
		codeList.setMappingCodeMap(604);
		
		errBean = new DocErrBean[FILE_CNT];
		for(int i=0;i<FILE_CNT;i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		
		// The diagnosis-line counter starts at 1 because examInner2 compares it with the position
		// of the current diagnosis line within its statement.
		sSickDivTpCnt = 1;
	}

	/**
	 * Binds each index to its file and builds two lists: the six SAM files for compression and
	 * size, and all seven files for reading. Index order here must match the getLine(n) indexes
	 * used by every exam method.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H010";  
		fInfos[0].f = samDao.getFile(dir,"H010");
		
		fInfos[1].fileName = "H040.1";  
		fInfos[1].f = samDao.getFile(dir,"H040.1");
		
		fInfos[2].fileName = "H040.2";  
		fInfos[2].f = samDao.getFile(dir,"H040.2");
		
		fInfos[3].fileName = "H040.3";  
		fInfos[3].f = samDao.getFile(dir,"H040.3");
		
		fInfos[4].fileName = "H040.4";  
		fInfos[4].f = samDao.getFile(dir,"H040.4");

		fInfos[5].fileName = "H040.5";  
		fInfos[5].f = samDao.getFile(dir,"H040.5");

		File[] compressFiles = new File[6];
		
		// Only the six SAM files add to totSize, so the log file is not part of the progress
		// denominator used by setProgress.
		for (int i = 0; i < 6; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		
		ctl.compressFileList = compressFiles;	
		ctl.totFileSz = totSize;
		
		// This value is added to workSize every time a reader advances to a further line, next to
		// that line's byte length, so progress counts something per line beyond its text.
		osType = samDao.getOSType("H040.2");
		LOGGER.debug("파일의 OS Type =" + osType);
		
		// The log file is bound after the compress list is built, which keeps it out of
		// compressFiles and totSize.
		fInfos[6].fileName = ctl.medlogFileName;  
		fInfos[6].f = samDao.getFile(dir,ctl.medlogFileName);
		
		File[] files = new File[fInfos.length];

		// files has length fInfos.length, which equals FILE_CNT, so the copy covers every index.
		for(int i=0;i<FILE_CNT;i++) 
			files[i] = fInfos[i].f;
		
		ctl.examFileList = files;
		// Opens one reader per entry of examFileList; getLine(n) later reads from the reader at
		// index n.
		samDao.createBufferedReader(ctl.examFileList);
	}
	
	/**
	 * Slices a statement record by fixed byte offsets; the fields are contiguous, DMD_NO1 at 0 to
	 * 9 and SPEC_NO1 at 10 to 14, so the first 15 bytes form the key the detail files are matched
	 * on. The last field ends at byte 289.
	 */
	public int setRowData1(byte[] data) {
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); 
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4); 
		field.MAID_ADM_KIHO1 = CEcom.arrCp(data, 19, 8); 
		field.MIADM_KIHO1 = CEcom.arrCp(data, 27, 8); 
		field.MAID_CL1 = CEcom.arrCp(data, 35, 1); 
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 36, 1); 
		field.DMD_TP_CD1 = CEcom.arrCp(data, 37, 1); 
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 38, 7); 
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 45, 5); 
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 50, 2); 
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 52, 8);
		field.THIS_MM_DIAG_FR_DT1 = CEcom.arrCp(data, 60, 8); 
		field.ISUD_NM1 = CEcom.arrCp(data, 68, 20); 
		field.SUPP_EQP_KIHO1 = CEcom.arrCp(data, 88, 20); 
		field.PAT_NM1 = CEcom.arrCp(data, 108, 20); 
		field.PAT_JNO1 = CEcom.arrCp(data, 128, 13); 
		field.MAID_DD_CNT1 = CEcom.arrCp(data, 141, 3); 
		field.VST_DD_CNT1 = CEcom.arrCp(data, 144, 3); 
		field.VST_DT1 = CEcom.arrCp(data, 147, 31); 
		field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 178, 2); 
		field.DIAG_RSLT1 = CEcom.arrCp(data, 180, 1); 
		field.ADT_MDFEE_TP1 = CEcom.arrCp(data, 181, 1); 
		field.PRCTP1 = CEcom.arrCp(data, 182, 1); 
		field.IHSP_CPMD_MDC_DT_CNT1 = CEcom.arrCp(data, 183, 3); 
		field.OHSP_PRSC_TOT_DT_CNT1 = CEcom.arrCp(data, 186, 3); 
		field.MAID_TAMT1 = CEcom.arrCp(data, 189, 10); 
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 199, 10); 
		field.DMD_AMT1 = CEcom.arrCp(data, 209, 10); 
		field.HNDPME_AMT1 = CEcom.arrCp(data, 219, 10); 
		field.SB_AMT1 = CEcom.arrCp(data, 229, 10); 
		field.NPAY_TAMT1 = CEcom.arrCp(data, 239, 10); 
		field.DAMT_TAMT1 = CEcom.arrCp(data, 249, 10); 
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 259, 10); 
		field.PSYDEPT_ACT_TAMT1 = CEcom.arrCp(data, 269, 10); 
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 279, 10); 
				
		// Refreshes the error beans before the length check, so a length error is already tagged
		// with this statement's numbers and patient.
		setDocErrBean(1);  
		
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// The status line count advances once per statement, alongside the claim lines counted in
		// exam.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		
		// Size arrays are zero-based per detail file while error beans are one-based, so statement
		// records use minSize[0] with errBean[1]; a nonzero result is treated as fatal by
		// checkingErr.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[1]);
		
		return errChk;
	}
	
	/**
	 * Diagnosis record: claim and statement key, diagnosis type, code and subject, 24 bytes in
	 * all; sizes come from index 1 and errors go to errBean[2].
	 */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); 
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); 
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1); 
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6); 
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2); 
		
		setDocErrBean(2);  
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]); 
		return errChk;
	}

	/**
	 * Treatment-item record ending at byte 98; HANG_NO3 and MOK_NO3 are the two 2-byte fields that
	 * examDetail3 and examInner3 branch on.
	 */
	public int setRowData3(byte[] data) {
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); 
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); 
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); 
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2); 
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4); 
		field.CD_TP3 = CEcom.arrCp(data, 23, 1); 
		field.CODE3 = CEcom.arrCp(data, 24, 9); 
		field.UN_PRC3 = CEcom.arrCp(data, 33, 10); 
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7); 
		field.TOT_MDQTY_EXEC_CNT3 = CEcom.arrCp(data, 50, 3); 
		field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 7); 
		field.AMT3 = CEcom.arrCp(data, 60, 10); 
		field.HL_PRC3 = CEcom.arrCp(data, 70, 10); 
		field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 80, 10);
		field.CHG_DAY3 = CEcom.arrCp(data, 90, 8); 
		
		setDocErrBean(3);  
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);
		return errChk;
	}
	
	/**
	 * Prescription record ending at byte 59; the 13-byte PRSCP_GRANT_NO4 is also passed to
	 * CEcom.setMprscCnt in examSpec4.
	 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10); 
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); 
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13); 
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 28, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 2); 
		field.LINE_NO4 = CEcom.arrCp(data, 33, 4);
		field.CD_TP4 = CEcom.arrCp(data, 37, 1); 
		field.CODE4 = CEcom.arrCp(data, 38, 9); 
		field.ONE_MDQTY4 = CEcom.arrCp(data, 47, 7); 
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 54, 2); 
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 56, 3); 
		
		setDocErrBean(4);  
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
		
		return errChk;
	}

	/**
	 * Special-description record with a fixed 38-byte head followed by free text of any length.
	 */
	public int setRowData5(byte[] data) {
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10); 
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5); 
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1); 
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13); 
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4); 
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);
		
		// The free text runs from lastPos[4] to the end of the record; for example, if lastPos[4]
		// were 38 and the record 50 bytes long, SPC_DESC5 would take 12 bytes, and a record of 38
		// bytes or fewer gives an empty string.
		if(data.length > field.lastPos[4])
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]); 
		else
			field.SPC_DESC5 = "";
		
		setDocErrBean(5);  
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4],
				field.maxSize[4], errBean[5]);
		
		return errChk;
	}
	

	/**
	 * Keeps each error bean carrying the identity of what is being read, so rows written later by
	 * CEcom checks need no extra context.
	 */
	public void setDocErrBean(int key) {
		 switch(key) {
		    case 0:	
				errBean[0].setDmdNo(dmd.dField.DMD_NO);  
				errBean[0].setSamFileNm(fInfos[0].fileName); 
				errBean[0].setRecLnNo("" + fInfos[0].rowCnt );
				errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
				break;
				
		    // A new statement copies its claim number, statement number and patient into beans 1
		    // to 5, because detail-file errors are reported under the statement that owns them.
		    case 1:
				errBean[1].setDmdNo(field.DMD_NO1);  
				errBean[1].setNmSno(field.SPEC_NO1);
				errBean[1].setSamFileNm(fInfos[1].fileName); 
				errBean[1].setRecLnNo("" + fInfos[1].rowCnt );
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

				errBean[5].setDmdNo(field.DMD_NO1);  
				errBean[5].setNmSno(field.SPEC_NO1);
				errBean[5].setPatNm(field.PAT_NM1); 
				errBean[5].setPatJno(field.PAT_JNO1);
				errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요."); 
				
				break;
				
		    // Detail-file keys only move the file name and current row number; identity stays as
		    // set by case 1.
		    case 2:
		    	errBean[2].setSamFileNm(fInfos[2].fileName); 
		    	errBean[2].setRecLnNo("" + fInfos[2].rowCnt );
		    	break;

		    case 3:
		    	errBean[3].setSamFileNm(fInfos[3].fileName); 
		    	errBean[3].setRecLnNo("" + fInfos[3].rowCnt );
		    	break;

		    case 4:
		    	errBean[4].setSamFileNm(fInfos[4].fileName); 
		    	errBean[4].setRecLnNo("" + fInfos[4].rowCnt );
		    	break;
		    	
		    case 5:
		    	errBean[5].setSamFileNm(fInfos[5].fileName); 
		    	errBean[5].setRecLnNo("" + fInfos[5].rowCnt );
		    	break;
		    }
	}		
	
	/**
	 * Only a zero-length file counts as absent here; the error row takes the file's own name, and
	 * fatalErr makes exam skip all line reading.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
			DocErrBean errBean, File examFile) {

		if(examFile.length() == 0L) {
			//file_nm, err_cmmt
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn); 
			fatalErr = true;
		}
	}

	/**
	 * Drives the whole run: open files, check mandatory files, loop over claims, then publish
	 * counts or, if stopped, delete the rows written so far.
	 */
	public void exam() {		
		readFiles();
		
		// Seeds every bean with its file name and row number before any line is read, so the
		// absence errors below name the right file.
		setDocErrBean(0);  
		setDocErrBean(1);  
		setDocErrBean(2);  
		setDocErrBean(3);
		setDocErrBean(4); 
		setDocErrBean(5); 

		// 1. 필수파일의 존재 여부
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, 
				errBean[0], fInfos[0].f);
		
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, 
				errBean[1], fInfos[1].f);
		
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, 
				errBean[2], fInfos[2].f);
		
		try {
			if (!fatalErr) {
				// Primes each reader with its first line; from here on every examSpecN reads
				// strLine and leaves the next unread line in strLine for whoever comes next.
				fInfos[0].strLine = samDao.getLine(0);		/* 청구서 */
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);	/* 상병내역 */
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

			    /* ----- 청구서 cross 점검 ----- */
				while (fInfos[0].strLine != null) {		/* 청구서 getline - NULL 일때까지 */
					// Checked first in each pass so a stop request ends the loop before the next
					// claim is parsed.
					if (getExamBreak())
						break;
					
					// The 8859_1 encoding turns each char up to U+00FF into exactly one byte,
					// which keeps the fixed offsets used by CEcom.arrCp aligned with the record
					// layout.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					
					// Claim-level parsing and checks run before the statements, because examSpec1
					// and the cross checks read dmd.dField and dmd.insurerCd.
					errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
					if (checkingErr(errChk)) break;
					
					errChk = dmd.exam();
					if (checkingErr(errChk)) break;
					
					// Re-tags bean 0 with the claim number dmd has just parsed.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);
					errChk = examSpec1();
					if (checkingErr(errChk)) break;
					
					// Compares the claim's totals with the statement sums accumulated in
					// examSpec1; specTotCnt is reset to 1 so the next claim counts its statements
					// from its first one.
					checkPayExam();
					specTotCnt = 1;
					
					/* 청구서 nextline */
					fInfos[0].strLine = samDao.getLine(0);
					// Counters and rowCnt advance only when a further line exists, so they count
					// lines after the first.
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize = workSize + osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						
						// In a claim record the claim number sits at bytes 6 to 15; if the next
						// claim line carries the same number as the current one, a 513 duplicate
						// error is written and the loop ends.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, 
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) break; /* 중복오류 있으면 while문 종료 */
					}
				}
			}
			
			// After a fatal error the bar is forced to 100 percent; restData then runs only when
			// no fatal error occurred and the rate has not reached 100.
			if (!getExamBreak()) {
				if (fatalErr == true) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				if (ctl.statusBean.getRate() != 100) {
					if (fatalErr == false) {
						restData();
					}
				}

				// Publishes claim and statement counts and the collected claim numbers for the
				// controller's result step.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H040", totSpecCnt);
				ctl.dmdNoList = this.dmdNoList;
			} else {
				// When the run was stopped, the error rows stored under the current document id
				// are deleted.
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
			// Readers are released in every case, including encoding and I/O failures.
			samDao.dispose();
		}
			
		// The result step is skipped when the user stopped the run.
		if (!getExamBreak())
			ctl.examResult();
	}
	
	/**
	 * Consumes this claim's run of statement lines; returns -1 on any fatal check so exam stops,
	 * otherwise 0 once the run ends or the file is exhausted.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		while(true) {
			// A claim with no statement line left gets a 507 link error tagged with an empty
			// statement claim number; the loop then ends and the count checks below still run.
			if(fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				
				break;
			} else {
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				
				errChk = setRowData1(fInfos[1].byteLine);
				if (checkingErr(errChk)) return -1;
				
				// setFlag must run after setRowData1 and before the cross and inner checks,
				// because it derives nFormCd, nForm, freeMaclCd, dtgtType and the flags they use.
				setFlag();
				
				errChk = examCross1();
				if (checkingErr(errChk)) return -1;
				
				errChk = examInner1();
				if (checkingErr(errChk)) return -1;
				
				examDetail();
				
				// Statement amounts are summed into this instance's totals, which checkPayExam
				// compares with the claim's totals once the claim is done.
				totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);
				totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
				totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
				totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
				totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
				totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
				
				// Detail files are drained in file order for this statement, each leaving its next
				// line for the following statement.
				errChk = examSpec2(); /* H040.2*/
				if (checkingErr(errChk)) return -1;
				
				errChk = examSpec3(); /* H040.3*/
				if (checkingErr(errChk)) return -1;
				
				errChk = examSpec4(); /* H040.4*/
				if (checkingErr(errChk)) return -1;
				
				errChk = examSpec5(); /* H040.5*/
				if (checkingErr(errChk)) return -1;
				
				setMinOrMaxYoyangDt(681, 
						field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, field.VST_DT1);
				
				setProgress(fInfos[1].byteLine.length);
				
				fInfos[1].strLine = samDao.getLine(1);
				if (fInfos[1].strLine == null) { 
					break; 
				}
				else {
					// The lookahead line is counted as a statement before its ownership is known,
					// so chkSpecNoCnt already holds the position the next statement should carry.
					totSpecCnt++;
					fInfos[1].rowCnt++;
					chkSpecNoCnt++;
					workSize = workSize + osType;

					fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

					// The line stays with this claim if its first 10 bytes equal DMD_NO1, or if it
					// is shorter than 10 bytes; otherwise it belongs to the next claim, so the
					// statement sequence and the inpatient/outpatient baseline are reset. For
					// example, a claim with three statements ends with specTotCnt at 3.
					if(field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) || fInfos[1].byteLine.length < 10) {
						specTotCnt++;
					} else {
						chkSpecNoCnt = 1;
						iPatOrOpat = 0;
						break;
					}
				
				}
			}
		}
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,
				dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		
		// specTotCnt must equal the statement count declared on the claim, e.g. CNT "3" against
		// three statements; a mismatch is fatal.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk)) return -1;
	
		// The last statement number seen is checked against the declared count.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) return -1;
		
		return 0;
	}
	
	/**
	 * Each statement needs at least one diagnosis line: a null line or one keyed to another
	 * statement writes a 554 error and returns -1, which stops the run.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		while(true) {
			if(fInfos[2].strLine == null) {       /* getline NULL 일때,에러메세지 넣고 return */
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			} else {
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				
				errChk = setRowData2(fInfos[2].byteLine);
				if (checkingErr(errChk)) return -1;
				
				// The diagnosis record must carry exactly the claim and statement numbers of the
				// current statement record.
				if(!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) { //명세서와 상병내역 번호가 일치 하지 않을때
					errBean[2].setErrCmmt("상병내역 부재오류");
					errBean[2].setErrTxt(CExamMsgList.getErrText(554));
					
					CEcom.insertDocErr(errBean[2], -1);
					return -1;
				}
				
				errChk = examInner2();
				if (checkingErr(errChk)) return -1;
				
				examDetail2();
				
				setProgress(fInfos[2].byteLine.length);
				
				fInfos[2].strLine = samDao.getLine(2);
				if (fInfos[2].strLine == null) break;
				
				else if(fInfos[2].strLine != null) {
					
					fInfos[2].rowCnt++;
					// Counts diagnosis lines within the statement so examInner2 can check where
					// the main-diagnosis line falls.
					sSickDivTpCnt++;
					
					fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
					workSize = workSize + osType;
					
					// A next line whose 15-byte prefix differs from the current statement's key
					// ends this statement's diagnoses; the counter returns to 1 and the line waits
					// for the next statement.
					if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
						if(!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)) && fInfos[2].byteLine.length >= 15) 
							sSickDivTpCnt = 1; 
					}
					else { 
						sSickDivTpCnt = 1; 
						break;
					}
				}
			}
		}
		
		return 0;
	}	
	
	/**
	 * Treatment lines are optional: a first line keyed to another statement ends the loop without
	 * being consumed, and the method still runs its statement-level check.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		while(fInfos[3].strLine != null) {	/* 진료내역	*/
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) return -1;
			
			if(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {		
				errChk = examInner3();	/* Inner 점검*/
				if (checkingErr(errChk)) return -1;
				
				//7. Detail 점검 :: 세부항목에 대한 점검
				examDetail3();
				
				setProgress(fInfos[3].byteLine.length);
			
				fInfos[3].strLine = samDao.getLine(3);
				if(fInfos[3].strLine == null) break;		
				else {
					fInfos[3].rowCnt++;
				
					fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
					workSize = workSize + osType;
					// chkRowNoCnt3 is the line number the next treatment line should carry; it
					// rises by one per matching line and returns to 1 when the statement changes,
					// as examInner3 checks.
					if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
						chkRowNoCnt3++;
					} else {
						chkRowNoCnt3 = 1;
						break;
					}
				}
			}
			else {
				break;
			}
		}
		
		// Uses the CT, MRI and PET amounts summed by examDetail3 against the statement's total,
		// once per statement.
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.MAID_TAMT1), totSpcCtAmt, 
				totSpcMriAmt, totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), "", errBean[3]);

		return 0;
	}
	
	/**
	 * Prescription lines are optional and matched the same way; each matching line also passes
	 * through CEcom.setMprscCnt before the next line is read.
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		while(fInfos[4].strLine != null) {	/* 처방내역 */
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) return -1;
		
			if(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {		
				errChk = examCross4();	/* cross점검 */
				if (checkingErr(errChk)) return -1;
				
				errChk = examInner4();	/* Inner 점검*/
				if (checkingErr(errChk)) return -1;
				
				//7. Detail 점검 :: 세부항목에 대한 점검
				examDetail4();
				
				setProgress(fInfos[4].byteLine.length);
				
				CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_DIAG_FR_DT1, field.MAID_ADM_KIHO1, field.PRSCP_GRANT_NO4, this);
	
				fInfos[4].strLine = samDao.getLine(4);
				if(fInfos[4].strLine == null) break;		
				else {
					fInfos[4].rowCnt++;				
					fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
					workSize = workSize + osType;
					if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
						continue;
					} else {
						break;
					}
				}
			}
			else {
				break;
			}
		}
		
		// Runs once per statement with mprscCnt and totPresDdCnt, reporting under the statement
		// bean.
		CEcom.checkCode16_06Error(field.DMD_TP_CD1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_ADM_KIHO1,
				nFormCd, mprscCnt, totPresDdCnt, errBean[1]);
		
		return 0;
	}
	
	/**
	 * Special-description lines are optional; after them, the statement-level checks that need
	 * every detail file's results run here, once per statement, whether or not any line matched.
	 */
	public int examSpec5() throws UnsupportedEncodingException  {
		while(fInfos[5].strLine != null) {	
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk)) return -1;
			
			if(field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5)) {	/* 청구번호와 명세서 일련번호 비교 */
				errChk = examCross5();	/* cross점검 */
				if (checkingErr(errChk)) return -1;
				
				//7. Detail 점검 :: 세부항목에 대한 점검
				examDetail5();
				
				setProgress(fInfos[5].byteLine.length);
				
				fInfos[5].strLine = samDao.getLine(5);
				if(fInfos[5].strLine == null) break;		
				else {
					fInfos[5].rowCnt++;
					
					fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
					workSize = workSize + osType;
					
					// For a following line of the same statement, chkRowNoCnt5 rises only when its
					// occurrence-unit type at byte 15 is "2" or "3" and its line number at bytes
					// 29 to 32 differs from the current one; e.g. type 2 lines numbered 0001,
					// 0001, 0002 raise it once.
					if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
						if((CEcom.arrCp(fInfos[5].byteLine, 15, 1)).equals("2") || 
								(CEcom.arrCp(fInfos[5].byteLine, 15, 1)).equals("3")) { 
							if(!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) 
								chkRowNoCnt5++; 
						}
					} else {
						chkRowNoCnt5 = 1;
						break;
					}
				}
			}
			else							
				break;
		}
		/* 특정내역 관련된 에러 검출 시작 */
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", 
				field.VST_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, 
				sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, 
				field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.VST_DD_CNT1, 
				"", "", errBean[1]);
		
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), nFormCd, 
				mainSickKiho, specDesc, errBean[1]);	/* 주상병 */
		
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.VST_DD_CNT1, field.MAID_DD_CNT1, 
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);	
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, 
				field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), 
				field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.VST_DD_CNT1), injOutPryFactor, 
				dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);	
		
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.MAID_ADM_KIHO1, 
				field.VST_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, 
				field.VST_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, 
				field.VST_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, 
				field.THIS_MM_DIAG_FR_DT1, injOutPryFactor, errBean[1]);
		
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.VST_DD_CNT1, 
				dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, 
				field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		
		/* 60 급여에 대한 비용 검증 */
		CEcom.checkCode60_01Error(freeMaclCd, field.MAID_ADM_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, 
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.VST_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, 
				injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);	/* 01 */
		
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), 
				CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, 
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, 
				field.MAID_ADM_KIHO1, "", errBean[1]);	/* 03 */
		
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), 
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.VST_DD_CNT1), 
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), 
				injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);	/* 05 */
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);	/* 18 */
	
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),		/* 23 */
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.MAID_ADM_KIHO1, minRecuFrDt, 
				field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1),
				this, errBean[1]);	

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, 	/* 92 06 */
				field.MAID_CL1, injOutPryFactor, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);	
		
		CEcom.checkCode95_05$06$07Error(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
				injOutPryFactor, this, errBean[1]);
		
		// Runs last, after every check that reads the shared per-statement fields.
		CEcom.initComField(this);
		
		return 0;
	}
	
	
	/**
	 * 세부항목 점검
	 */
	public void examDetail() {
		
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);

		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		
		/* 서식코드 */
		checkItemFromList(field.FOM_NO1, 1, 
				"formNo", "서식번호", errBean[1]);
		
		/*--- 의료급여기관기호 */
		checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호", errBean[1]);
		
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.MIADM_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.SUPP_EQP_KIHO1, errBean[1]);
		checkItemFromList(field.MAID_CL1, 1, "mAidClTp",  "의료급여종별구분", errBean[1]);
		
		// These codes are optional, so they are only checked against the code list when not blank.
		if(!CEcom.isBlank(field.OFNJ_ETC_TP1))
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		
		if(!CEcom.isBlank(field.DMD_TP_CD1)) {
			checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			// Claim-type codes 1, 2 and 3 require a receipt number and a statement number; only
			// code 1 also checks the reason code.
			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			} else if(field.DMD_TP_CD1.equals("3")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if(field.DMD_TP_CD1.equals("1"))
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
		}
		/*--- 당월진료개시일 */
		checkItem(75, field.THIS_MM_DIAG_FR_DT1, "당월진료개시일", errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, 
				CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1, errBean[1]);
		/*--- 당월의료급여일수(투약일수포함) */
		checkItem(76, field.MAID_DD_CNT1, "당월의료급여일수(투약일수포함)", errBean[1]);
		/* 내원(입원/낮병동)일수 */
		checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수", errBean[1]);
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		/* 적용수가구분 */
		if(!CEcom.isBlank(field.ADT_MDFEE_TP1))
			checkItemFromList(field.ADT_MDFEE_TP1, 1, 
					"adpMdfeeTp",  "적용수가구분", errBean[1]);
		/* 보호자 */
		if(!CEcom.isBlank(field.PRCTP1))
			checkItemFromList(field.PRCTP1, 1, 
					"protector",  "보호자", errBean[1]);
		/*--- 의료급여비용총액 */
		checkItem(7, field.MAID_TAMT1, "의료급여비용총액", errBean[1]);
		/*--- 본인일부부담금 */
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		/*--- 청구액  */
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		// The disability amount is only required for medical-aid classes 6 and 8.
		if( "6".equals( field.MAID_CL1) ||  "8".equals( field.MAID_CL1))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		/* 약제상한차액총액 */
		checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[1]);
		
		CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);
		
	}
	/**
	 * 세부항목 점검
	 */
	public void examDetail2() {
		// Diagnosis-line checks; the main-diagnosis code is captured here for checkCode15_07Error
		// in examSpec5.
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		checkItemFromList(field.SICK_DIV_TP2, 2, 
				"sickDivTp", "상병분류구분", errBean[2]);
		
		CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "", field.SICK_DIV_KIHO2, 
				field.THIS_MM_DIAG_FR_DT1, minRecuFrDt, field.VST_DD_CNT1, errBean[1]);
		
		// Type "1" marks the main diagnosis, and only that line updates mainSickKiho and runs the
		// main-diagnosis checks.
		if(field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
		
			CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), 
					mainSickKiho, errBean[2]);
			CEcom.checkCode40_01Error(nFormCd, mainSickKiho, field.THIS_MM_DIAG_FR_DT1, field.THIS_MM_DIAG_FR_DT1, 
					field.VST_DD_CNT1, errBean[2]);
		}
		checkItemFromList(field.DIAG_SBJT2, 2, 
				"dgSbjt", "진료과목", errBean[2]);
		
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_DIAG_FR_DT1, this);
		
		// This counter feeds checkCode10_10Error once the statement's lines are all read.
		if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
		
	}
	/**
	 * 세부항목 점검
	 */
	public void examDetail3() {
		
		// Visit frequency is derived before the field checks, so it reflects every treatment line
		// of the statement.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,
				field.TOT_MDQTY_EXEC_CNT3, this);
		
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, 
				"hangNo", "항번호", errBean[3]);
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, 
				"cdTp", "진료내역 코드구분", errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]);
		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		
		// HANG_NO3 is a 2-byte field, so the match includes the trailing space; amounts for items
		// 01, 02 and 03 build the totals checked in examSpec3.
		if(field.HANG_NO3.equals("S ")) {
			if("01".equals(field.MOK_NO3))	/* 01 CT */
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			else if("02".equals(field.MOK_NO3))	/* 02 MRI */
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			else if("03".equals(field.MOK_NO3))	/* 03 PET */
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
		}
		
		checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투여량, 투여횟수", errBean[3]);
		checkItem(58, field.TOT_MDQTY_EXEC_CNT3, "총투여일수,실시횟수", errBean[3]);
		checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);
		checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);

		// The change date is optional and only validated as a date when present.
		if(!CEcom.isBlank(field.CHG_DAY3))
			checkItem(43, field.CHG_DAY3, "변경일", errBean[3]);
	}
	/**
	 * 세부항목 점검
	 */
	public void examDetail4() {
		// Each prescription field is required; checkItem key 64 also validates the grant number's
		// date prefix.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		checkItemFromList(field.CD_TP4, 4, 
				"cdTp", "처방내역 코드구분", errBean[4]);
		checkItem(38, field.CODE4, "코드", errBean[4]);
		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
	}
	/**
	 * 세부항목 점검
	 */
	public void examDetail5() {
		// Special-description checks; the set* calls collect values that the statement-level
		// checks in examSpec5 read.
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);	
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		checkItemFromList(field.OCUR_UN_TP5, 5, 
				"ocurUnitTp", "발생단위구분", errBean[5]);
		// A prescription grant number is only required for occurrence-unit types 3 and 4.
		if(field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);	
		
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,
				field.SPC_DESC5, this);
		
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);	
		
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),		/* 독감 카운트 */
				CEcom.parseLong(field.MAID_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), 
				field.OFNJ_ETC_TP1, dmd.insurerCd, 
				field.SPC_DESC_TP5, field.SPC_DESC5, this);
	}
	

	/**
	 * Checks within the statement record; only a sequence error is fatal, the others write rows
	 * and continue.
	 */
	public int examInner1() {
		//12. Inner Check ::  동일 레벨내 항목 상호 점검.
		
		/* 명세서일련번호(SPEC_NO) 순서값 점검 */
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if(checkingErr(errChk)) return -1;
		
		// The first statement of a claim fixes the inpatient/outpatient baseline (iPatOrOpat 0
		// means unset); a later statement whose form maps to another value writes a non-fatal
		// error, e.g. H040 then H041 gives 1 then 2.
		if(iPatOrOpat == 0) 
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		else { 			
			if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {		/* 이전레코드 서식번호 구분값과 비교 */
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), 
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);
		
		//78 07
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, 
				CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
		
		//78 08
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		
		//78 09
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, 
				CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
		
		//78 10
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, 
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		//92 03, 04
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType,
				CEcom.parseLong(field.SB_AMT1), errBean[1]);
		
		return 0;
	}

	/**
	 * The 523 result is replaced by the 508 result before it is tested, so only the
	 * statement-number sequence decides whether this returns -1.
	 */
	public int examInner2() {
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, "" + sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);
		
		/* 명세서일련번호 순서값 점검 */
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk)) return -1;
		
		return 0;
	}
	
	/**
	 * The 95 codes are collected before the order check, so they include this line even when its
	 * line number is out of order.
	 */
	public int examInner3() {
		CEcom.setCode95_05$06$07(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.HANG_NO3, 
				field.CD_TP3, field.CODE3, field.LINE_NO3, this);
		
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		
		/* 줄번호 순서값 점검 */
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류", errBean[3]);
		if(checkingErr(errChk)) return -1;
		
		return 0;
	}
	
	public int examInner4() {
		
		return 0;
	}
	
	public int examInner5() {
		
		return 0;
	}
	
	/**
	 * Checks the statement against its claim; the link error and the treatment-type mismatch are
	 * fatal, the rest only write rows.
	 */
	public int examCross1() {
		
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) return -1;
		
		 /* 당월진료개시일(THIS_MM_DIAG_FR_DT)중 제일 빠른 날짜를 구함 */
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);

		checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, 
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		
		// The claim's treatment type must be "5" for these statements, otherwise a 525 error stops
		// the run.
		String temp = "5";	// 정신보건
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, temp, 
				"청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) return -1;
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[1]);
		
		CEcom.checkCode06_06Error(nFormCd, dmd.insurerCd, dmd.dField.YOYANG_KIHO, errBean[1]);
		
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_DIAG_FR_DT1, errBean[1]);
		
		CEcom.checkCode11_11$12$13Error(field.MAID_ADM_KIHO1, field.OFNJ_ETC_TP1, 
				dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
		
		CEcom.checkCode15_01$02$03Error(nFormCd, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
		
		CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, 
				field.VST_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, 
				field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1, field.DMD_TP_RCV_NO1, 
				field.DMD_TP_SPEC_NO1, errBean[1]);
		
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[1]);	
		
		CEcom.checkCode52_07Error(nFormCd, dmd.insurerCd, field.MAID_CL1, field.VST_DD_CNT1, minRecuFrDt, errBean[1]);
		
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), 
				field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, 
				field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1, this, errBean[1]);
		
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
		
		return 0;
	}
	
	public int examCross4() {
		
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
		
		return 0;
	}
	
	
	public int  examCross5() {
		
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd,
				CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);
		
		return 0;
	}
	
	
	/**
	 * Converts bytes processed to a percentage; e.g. workSize 500 of totSize 2000 gives 25. With
	 * totSize 0, Java's double-to-int cast turns 0/0 into 0 and a positive value over 0 into
	 * Integer.MAX_VALUE.
	 */
	public void setProgress(int size) {
		workSize= workSize + size;
		ctl.statusBean.setRate((int)((double)workSize / (double)totSize * 100d));
		ctl.setExamForm();
	}
	
	/**
	 * Any nonzero result sets fatalErr; a stop request also returns true but leaves fatalErr
	 * unchanged, so exam can tell a stop from a failure.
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
	 * Only the five statement-level files are swept; unread claim lines are not reported here.
	 */
	public void restData() throws IOException {
		insertRestData(1); 
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}
	
	/**
	 * Every line still unread in the file becomes its own error row holding the whole line and its
	 * row number, until the reader returns null.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		if(fInfos[num].strLine != null) { 
			while(fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
					
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(""+fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				
				setProgress(fInfos[num].byteLine.length);
				
				fInfos[num].strLine = samDao.getLine(num);
				if(fInfos[num].strLine != null) {
					errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt));
					workSize = workSize + osType;
				}
			}
		}
	}

	/**
	 * Applies one field rule chosen by itemKey: a blank value gives an absence error, and a
	 * non-blank one is then checked as a number, a date, a length or a positive integer depending
	 * on the key. Keys 26 and 28 pass 0 as sendYn where the others pass -1, and an unknown key is
	 * only logged.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		switch (itemKey) {
	    case 22:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			}
    		}
    		break;
	    // Presence-only key: any non-blank value passes.
	    case 27:
    		if (CEcom.isBlank(itemStr)) {
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean,-1);
    		}
    		break;
	    case 23:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    // Key 74 requires exactly 8 characters after trimming; e.g. "1234567 " trims to 7 and is
	    // rejected.
	    case 74:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (itemStr.trim().length() != 8){
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			}
    		}
	    	break;
	    case 34:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 33:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 29:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		}
    		break;
	    case 28:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,0);
    		}
	    	break;
	    case 26:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,0);
    		}
	    	break;
	    case 7:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 8:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 10:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    // Line numbers must parse to a positive value, so "0000" is rejected.
	    case 37:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (CEcom.parseInt(itemStr) <= 0) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 38:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		}
	    	break;
	    case 39:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 44:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		}
	    	break;
	    case 43:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkDateType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 42:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    // Keys 145 and 146 are optional amounts: blank passes, and only a non-blank value must be
	    // numeric.
	    case 145: //optn
	    case 146:
			if (!CEcom.isBlank(itemStr)) {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    	    	}
			}
	    	break;
	    case 62:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 57:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
    		break;
	    case 58:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 59:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 60:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 61:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    // The first 8 characters must pass the date check and the remainder the number check.
	    case 64:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))){
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
	    	break;
	    case 77:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 76:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 75:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkDateType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
			break;
	    case 30:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		} else {
    			if (!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean,-1);
    			} 
    		}
	    	break;
	    case 46:
    		if (CEcom.isBlank(itemStr)) {
    			errBean.setErrCmmt(errMsgCode + " 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean,-1);
    		}
	    	break;
	    default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
			break;
		} //end switch
	}
	
	/**
	 * Delegates directly to CEcom.checkItemFromList.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, 
			String subSeparator, String errMsgCode, DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * Compares two values under a rule chosen by itemKey and returns -1 only for the rules callers
	 * treat as fatal; keys 519, 523, 529 and 535 write rows but leave the result 0. The local
	 * errChk shadows the field, so callers must assign the result themselves.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, 
			String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;
		switch (itemKey) {
	    case 524:		/* 줄번호 순서 오류 */
	    	// When the expected count is "1", any positive value other than 1 fails; otherwise the
	    	// value must equal the expected count. Values that parse to 0 or less pass.
	    	if(itemStr2.equals("1")) {
				if (!(CEcom.parseInt(itemStr) == 1) && CEcom.parseInt(itemStr)>0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
	    	} else {
				if (!(CEcom.parseInt(itemStr2) == CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr)>0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
	    	}
	    	break;
	    case 523:			/* 주상병 점검 */
	    	int codeNum;
			// CEcom.chkSickDivTp is only consulted for a count of 1 or more; -1 means the main
			// diagnosis is absent, and any other negative result means a second main diagnosis.
			if (CEcom.parseInt(itemStr2) >= 1 && 
					(codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2))) < 0) 
					{
						if(codeNum == -1) {
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);				
						} else {
							errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);							
						}
					}
	    	break;
	    case 511:			/* 청구서 명세서 건수불일치검출 */
			// The row uses a new bean that carries only the claim number, so it is not tied to a
			// file or line.
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean,-1);
				errChk = -1;
			}		
	    	break;
	    case 513:			/* 같은청구번호 중복검출 */
	    	// Equal claim numbers on consecutive claim lines mean a duplicate.
	    	if (itemStr.equals(itemStr2)) {
 				errBean.setErrCmmt(errMsgCode);
 				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean,-1);
 				errChk = -1;
 			}
	    	break;
	    case 519:			/* 의료급여종별구분, 장애인의료비 점검 */
	    	// A positive disability amount is flagged when the medical-aid class is neither 6 nor
	    	// 8.
	    	if (!("6".equals(itemStr2) ||  "8".equals(itemStr2)) && CEcom.parseInt(itemStr) > 0) {
 				errBean.setErrCmmt(errMsgCode);
 				errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
				CEcom.insertDocErr(errBean,-1);
 			}
	    	break;
	    case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt( "청구서 진료구분[" + itemStr + "], 명세서 ["
						+ itemStr2 + "]");
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
	    	break;
	    case 507:
	    	if (!itemStr.equals(itemStr2)) {
 				errBean.setErrCmmt(errMsgCode);
 				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean,-1);
 				errChk = -1;
			}
	    	break;
	    case 508:		/* 명세서 명세서일련번호 순서 오류 */
	    	// Same order rule as 524, except the statement number is parsed with parseIntSpecNo.
	    	if(itemStr2.equals("1")) {
				if (!(CEcom.parseInt(itemStr) == 1) && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
	 				errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
	 				errChk = -1;
				}
	    	} else {
				if (!(CEcom.parseInt(itemStr2) == CEcom.parseIntSpecNo(itemStr)) && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
	 				errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
	 				errChk = -1;
				}
	    	}
	    	break;
	    case 529:
	    	if (!itemStr.equals(itemStr2)) {
 				errBean.setErrCmmt(errMsgCode);
 				errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				CEcom.insertDocErr(errBean,-1);
			}
	    	break;
	    case 535:
	    	if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
	    		if(CEcom.parseInt(itemStr)>CEcom.parseInt(itemStr2)){
 					errBean.setErrCmmt(errMsgCode);
 					errBean.setErrTxt("내원(입원/낮병동)일수[" + itemStr + "], 당월의료급여일수[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean,-1);
	    		}
			}
	    	break;
	    default:
			LOGGER.debug("두항목의잘못된 key 값:"+ itemKey);
			break;
		}
		return errChk;
	}
	
	//Pay Check And InsertDoc Error
	public int checkPayExam() {

		// Passes claim and statement totals in pairs for the "081" form; the result is not
		// examined, and the method returns 0.
		CEcom.checkTotalPay("081", this,
				dmd.totSptAmt, this.totSptAmt, 
				dmd.totRpeTAmt, this.totRpeTAmt, 
				dmd.totSpartBrAmt, this.totSpartBrAmt, 
				dmd.totSbrdnMxamtEcAmt, this.totSbrdnMxamtEcAmt,
				dmd.totDmdAmt, this.totDmdAmt, 
				dmd.totHndpMeAmt, this.totHndpMeAmt,
				dmd.totDiagAmt, this.totDiagTAmt,
				dmd.totPvaDmdAmt, this.totPvaDmdAmt, errBean[0]);
		
		return 0;
	}
	
	// 입원/외래 Get 
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;
		
		if (itemStr.equals("H040") ||
				itemStr.equals("H042")) {
			retnValue = 1;
		} else if (itemStr.equals("H041")) {
			retnValue = 2;
		}
		
		return retnValue;
	}

	
	// 입원/외래, 의료급여 구분 플래그 설정
	public void setFlag() {
		
		if (field.FOM_NO1.equals("H040") || field.FOM_NO1.equals("H042"))	/* form_no 가 H040 이거나 H042 */
			iPatOrOpatFlag = 1;	
		else if (field.FOM_NO1.equals("H041"))	/* form_no 가 H041  */
			iPatOrOpatFlag = 2;	
		else
			iPatOrOpatFlag = 0;
		
		// The statement counts as medical aid (2) when its form number is in the listed set;
		// examCross1 compares this with the claim's own flag.
		if (CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 2;	/* 의료급여기관 */
		else
			yPayOrMaidFlag = 0;

		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);

		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);		
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}	
	/**
	 * Reads the controller's static stop flag, so a stop requested elsewhere is seen at the next
	 * checkingErr or loop test.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
