/*
 * Validates one claim batch made of fixed-width text records: a demand file (index 0), four
 * statement section files (general, disease, detail and special-description records, indexes 1 to
 * 4) and a log file in slot 5. exam() opens all six through samDao, checks that the first three
 * are non-empty, and then walks the demand lines one at a time. For each demand, examSpec1 reads
 * that demand's general records, and for each statement examSpec2, examSpec3 and examSpec4 read
 * the section records whose first 15 bytes match its demand and statement numbers. Each
 * fInfos[i].strLine holds the next unread line of file i, so every walk stops on the first foreign
 * line and leaves it for the next statement, demand or restData. Errors go through the errBean
 * slot of each section, and a non-zero check result ends the whole run through checkingErr.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec069Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Works on state inherited from CExamBase, such as fInfos, errBean, samDao, ctl, fatalErr,
 * workSize, totSize and the running totals and flags. The methods must run in the order exam()
 * drives, because later checks read fields that earlier steps set.
 */
public class CExamChineseSpec069 extends CExamBase{
	
	private final static Logger LOGGER = Logger.getLogger(CExamChineseSpec069.class);
	
	/* 색션별 파일 객체 */
	private final int FILE_CNT = 6;
	
	/**
	 * Parses and checks the current demand line. Its dField gives the demand number, count and
	 * form values that the statement checks compare against.
	 */
	private CExamDemand069 dmd;
	/**
	 * Holds the most recently parsed record of each section. The numeric suffix (1 to 4) tells
	 * which section a field came from, and each setRowDataN call overwrites only its own group.
	 */
	private ChineseSpec069Field field;
	/**
	 * Set from the disease record's start date in examDetail2, and reset to 0 whenever examSpec1
	 * moves on to another general record.
	 */
	private long lRecuFrDt;//요양개시일
	/**
	 * Assigned in examDetail2 while sSickDivTpCnt is 1. It is cleared to "" at the end of
	 * examSpec2, so each statement starts without a department code.
	 */
	private String nDiagDeptCd; //진료과목코드
	
	public CExamChineseSpec069(){
		
		init();
		
	}
	
	/**
	 * Builds a fresh set of per-run objects. codeList comes from the shared
	 * CExamCodeList.getCodeList() and loads code maps 469 and 402 before any check uses them.
	 * Every errBean and fInfos slot gets its own instance here, so the setters in setDocErrBean
	 * and readFiles never meet a null element.
	 */
	public void init(){
		dmd = new CExamDemand069();
		field = new ChineseSpec069Field();
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao =  new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(469);
		codeList.setMappingCodeMap(402);
		errBean = new DocErrBean[FILE_CNT];
		
		for(int i = 0; i < FILE_CNT; i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Resolves the six files from the SAM directory and gives them to ctl. It must run before
	 * anything calls samDao.getLine, because it creates the buffered readers those calls use.
	 */
	public void readFiles(){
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
		
		// Only the five SAM files go into the compress list and into totSize. The log file is
		// added later, so it counts toward neither.
		File[] compressFiles = new File[FILE_CNT-1];
		
		// totSize is the byte total of the five SAM files and is the divisor in setProgress. For
		// example, files of 100, 400, 300, 150 and 50 bytes give 1000.
		for(int i = 0, cnt = FILE_CNT-1; i < cnt; i++){
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		// osType is read from the K020.2 file. It is added to workSize once for every further line
		// read, on top of that line's byte length.
		osType = samDao.getOSType("K020.2");
		LOGGER.debug("파일의 OS Type =" + osType);
		
		// The log file name comes from ctl and is placed in slot 5, after the compress list is
		// built.
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);
		
		File[] files = new File[fInfos.length];
		for(int i = 0; i < FILE_CNT; i++){
			files[i] = fInfos[i].f;
		}
		
		ctl.examFileList = files;
		// The reader index matches the fInfos index, so getLine(i) always returns the next line of
		// file i. Reordering examFileList would feed the wrong records to each section.
		samDao.createBufferedReader(ctl.examFileList);
		
	}
	
	/**
	 * Copies the current record identity into the error bean of a section, so any error inserted
	 * later carries the demand number, file name and row. Keys other than 0 to 4 do nothing.
	 */
	public void setDocErrBean(int key){
		
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
			
		case 1:
			
			// Key 1 also fills beans 2 to 4 with the demand number, statement number and patient
			// from the general record. Disease, detail and special records belong to that
			// statement, so their errors name it even before their own file name and row are set.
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
			
		// Keys 2 to 4 refresh only the file name and row count, because the identity was already
		// copied when key 1 ran for the current statement.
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

		default:
			break;
		}
	}
	
	/**
	 * Slices one general record into fields by byte offset. Each start equals the previous start
	 * plus its width, so 143 + 31 = 174 and the record ends at byte 255. It then seeds the error
	 * beans, updates the status line count, and checks the record length against minSize[0] and
	 * maxSize[0]. A non-zero return is treated by callers as fatal through checkingErr.
	 */
	public int setRowData1(byte[] data){
		
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
		field.FXRT_TP1 = CEcom.arrCp(data, 40, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8);
		field.ISUD_NM1 = CEcom.arrCp(data, 64, 20);
		field.DC_NO1 = CEcom.arrCp(data, 84, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 104, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 124, 13);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3);
		field.VST_DT1 = CEcom.arrCp(data, 143, 31);
		
		field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 205, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 215, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 225, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 235, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 245, 10);
		
		// Runs after the slicing, so the statement number and patient fields copied into beans 1
		// to 4 are those of this record.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		
		// The returned value is stored in the shared errChk and returned as is.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}
	
	/**
	 * Disease records have a 30-byte fixed layout, ending with an 8-byte start date at offset 22.
	 * The length check uses minSize[1] and maxSize[1].
	 */
	public int setRowData2(byte[] data){
		
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 5);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 20, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 22, 8);
		
		setDocErrBean(2);
		errChk =  CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}
	
	/**
	 * Detail records run to byte 81. HANG_NO3 and MOK_NO3 are 2 bytes each and are later checked
	 * together in examInner3.
	 */
	public int setRowData3(byte[] data){
		
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
		field.CD_TP3 = CEcom.arrCp(data, 23, 1);
		field.CODE3 = CEcom.arrCp(data, 24, 9);
		field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7);
		field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3);
		field.AMT3 = CEcom.arrCp(data, 53, 10);
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10);
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8);
		setDocErrBean(3);
		errChk =  CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}
	
	/**
	 * Special-description records have a 25-byte fixed head followed by a free-length description
	 * that runs to the end of the line.
	 */
	public int setRowData4(byte[] data){
		
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
		// Only bytes past lastPos[3] form SPC_DESC4. For example, with lastPos[3] = 25 and a
		// 40-byte line, the description is bytes 25 to 39. A line of 25 bytes or fewer gives "".
		if(data.length > field.lastPos[3]){
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], (data.length - field.lastPos[3]));
		}else{
			field.SPC_DESC4 = "";
 		}
		
		setDocErrBean(4);
		errChk =  CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}
	
	/**
	 * Drives the whole run: open the files, seed the error beans, check the mandatory files, walk
	 * the demands, report leftover lines, store the counts, and close the readers. The result
	 * history is written only when the user has not stopped the run.
	 */
	public void exam(){
		
		readFiles();
		
		// The beans are seeded before the mandatory checks, so an absent-file error already
		// carries the section's file name and row count.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		
		// Only the demand, general and disease files are mandatory. An empty detail or special
		// file is allowed, because examSpec3 and examSpec4 simply stop when there is no line.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		
		try {
			
			if(!fatalErr){
				
				// Primes the one-line look-ahead of every section before the demand loop. The
				// examSpec methods read the first record of a statement from strLine instead of
				// calling getLine.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				
				
				// One iteration per demand line. It ends at the end of the demand file, on a user
				// stop, or as soon as checkingErr reports a fatal result.
				while(fInfos[0].strLine != null && !getExamBreak()){
					// ISO-8859-1 encodes each character below 256 as one byte, so the byte offsets
					// used by the slicing line up with the character positions of the line.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					this.ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);//set완료
					// The demand line is parsed with the "K020" form and checked. A failure in
					// either step breaks the loop before any statement is read.
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
					if(checkingErr(errChk)) break;//예외처리 완료
					errChk = dmd.exam();
					if(checkingErr(errChk)) break;
					setDocErrBean(0);//set완료
					 
					// Every demand that passes its own checks is recorded. The list is handed to
					// ctl once the run ends.
					dmdNoList.add(dmd.dField.DMD_NO);
					// Reads all statements of this demand, together with their section records.
					errChk = examSpec1();
					if(checkingErr(errChk)) break;//예외처리 완료 비즈니스 오류시 중단
					// Compares the demand's declared totals with the statement totals collected in
					// examSpec1. Its result never stops the loop.
					checkPayExam();
					
					// The per-demand statement counter restarts at 1 because examSpec1 counts the
					// first statement implicitly and adds 1 for each further one.
					specTotCnt = 1;
					// The row count, demand count and workSize are advanced only when another
					// demand line exists, so the end of the file adds nothing.
					fInfos[0].strLine = samDao.getLine(0);
					if(fInfos[0].strLine != null){
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						
						// Check 513 compares the current demand number with bytes 6 to 15 of the
						// next demand line. If they are equal, the next demand is reported as a
						// duplicate and the run stops. The demand number sits at offset 6 here,
						// not 0 as in the statement records.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, 
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						
						if(checkingErr(errChk)) break;//비즈니스 오류시 중단
					}
				}//end while
			}
				
			// A stopped run keeps no result data. Only a finished or fatally ended run records
			// counts and history.
			if(!getExamBreak()){//점검을 중지 한 경우처리는 오류이므로 이력 데이터 미 필요.
				
				// After a fatal error the rate is forced to 100, so the form shows completion and
				// the leftover scan below is skipped.
				if(fatalErr){
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}
				
				// A rate below 100 means some section lines were never consumed. For example,
				// workSize 950 against totSize 1000 gives 95, so restData reports every remaining
				// line of sections 1 to 4.
				if(this.ctl.statusBean.getRate() != 100 && !fatalErr) {
					restData();//데이터가 남아 있는 경우 처리(현재는 결과: 오류로 처리)
				}
				
				// totDmdCnt and totSpecCnt are counted only when a further line is read, so they
				// start from whatever value CExamBase gives them.
				this.ctl.docCnt.put("H010", totDmdCnt); 
				this.ctl.docCnt.put("K020", totSpecCnt);
				this.ctl.dmdNoList = this.dmdNoList;
			}else{
				//점검중지 처리  발생한 오류 삭제 점검중지후 삭제된 상태로 출력처리
				try {
					// On a user stop, the errors already stored for this document are deleted. A
					// failure in that deletion is only logged.
					CExamErrorListController.getController()
							.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}
				
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Runs even after an encoding or IO error, so the readers created in readFiles are
			// always handed back to samDao.dispose.
			samDao.dispose();
		}

		
		// examResult is skipped after a user stop, matching the deletion done above.
		if(!getExamBreak()){//점검중지가 아닌 경우 이력 데이터 삽입.
			this.ctl.examResult();
		}
		
	}
	
	/**
	 * Treats a zero-length file as absent. java.io.File.length() also returns 0 for a file that
	 * does not exist, so a missing file is reported the same way. The error is inserted with the
	 * given sendYn, and fatalErr is set, which makes exam skip the demand loop.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile){
		
		if(examFile.length() == 0L){
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}
	
	/**
	 * Reads the general records of the current demand. For each statement it parses, sets the
	 * flags, runs the cross and inner checks, checks the fields, adds the amounts to the totals,
	 * and then walks sections 2, 3 and 4. It returns -1 on the first fatal result and 0 otherwise.
	 * Demand-level summary checks follow once the statements are done.
	 */
	public int examSpec1() throws UnsupportedEncodingException{
		
		while(true){
			// If no general line is left, the demand has no statements. This is reported as a
			// demand-number link error against "", its return value is ignored, and the summary
			// checks below still run.
			if(fInfos[1].strLine == null){
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			
			// A fatal length error ends both this demand and, through the caller's check, the
			// whole run.
			errChk = setRowData1(fInfos[1].byteLine); 		
			if(checkingErr(errChk)) return - 1;//에러 처리 완료
			// setFlag must run before the cross, inner and detail checks, because they read
			// yPayOrMaidFlag, iPatOrOpatFlag, nFormCd and freeMaclCd as it sets them.
			setFlag();
			errChk = examCross1();
			if(checkingErr(errChk)) return - 1;
			errChk = examInner1();
			if(checkingErr(errChk)) return - 1;
			
			// The amounts are added only after the cross and inner checks pass. The totals build
			// up over every statement of the demand and are compared in checkPayExam.
			examDetail();
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			
			// The three section walks run in file order. Each one consumes the records of this
			// statement only and leaves the look-ahead on the next statement's first record.
			errChk = examSpec2();
			if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
			errChk = examSpec3();
			if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
			errChk = examSpec4();
			if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류) 
			
			// Progress grows by the general line's byte length only after all of its section
			// records have been handled.
			setProgress(fInfos[1].byteLine.length);//set완료
			
			// On the end of the general file, the loop ends and the summary checks run for the
			// current demand.
			fInfos[1].strLine = samDao.getLine(1);
			if(fInfos[1].strLine == null) break;//while문종료
			
			if(fInfos[1].strLine == null) {
				continue;
			}else{
				// Each new general line bumps three counters. totSpecCnt runs over the whole file,
				// chkSpecNoCnt is the statement number expected next within the demand, and
				// specTotCnt is the statement count of this demand.
				lRecuFrDt = 0L;
				totSpecCnt++;
				fInfos[1].rowCnt++;
				chkSpecNoCnt++;
				workSize += osType;
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				
				// A line whose first 10 bytes differ from the current demand number starts the
				// next demand. chkSpecNoCnt goes back to 1 and iPatOrOpat to 0 for it, and the
				// line stays in strLine. A line shorter than 10 bytes is kept in the current
				// demand.
				if(!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10){
					chkSpecNoCnt = 1;
					iPatOrOpat = 0;
					break;
				}
				
				// Example: a demand with three statements raises specTotCnt from 1 to 3, and check
				// 511 then compares that 3 with the demand's CNT.
				specTotCnt++;
			}//end if
		}//end while
		
		
		// These demand-level checks run after the walk, so they see the final totRpeTAmt,
		// totDmdAmt and iPatOrOpatFlag of the last statement.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), 
								totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, 
								dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), 
								iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		
		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, 
					dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
					dmd.dField.DF_GRD_DIAG_DT_CNT, 
					CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),dmd.totDmdAmt, 
					CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
		
		// A mismatch between the declared CNT and the counted statements is fatal.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, 
						specTotCnt + "", "청구서,명세서 건수 불일치", errBean[0]);
		if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
		
		// Compares the CNT with the last statement number seen, which is SPEC_NO1 of the final
		// general record.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류) 
		
		return 0;
	}
	
	/**
	 * Reads the disease records of the current statement. At least one is required: if there is
	 * none, or the first record belongs to another statement, error 554 is inserted and -1 is
	 * returned, which ends the run. Statement-level checks that need the earliest start date and
	 * the main disease run after the walk.
	 */
	public int examSpec2() throws UnsupportedEncodingException{
		
		while(true){
			// The look-ahead already holds the first candidate record. A null here means the
			// disease file ran out before this statement.
			if(fInfos[2].strLine == null){
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return - 1;
			}
			
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			
			errChk = setRowData2(fInfos[2].byteLine);
			if(checkingErr(errChk)) return - 1;//에러 처리 완료
			
			// Both the demand number and the statement number must match the general record. A
			// mismatch on the first record of a statement is fatal, unlike in sections 3 and 4.
			if(!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return - 1;
			}//exception 비교
			
			// examInner2 runs before examCross2, and a fatal result from either stops the walk.
			errChk = examInner2();
			if(checkingErr(errChk)) return - 1;
			errChk = examCross2();
			if(checkingErr(errChk)) return - 1;
			
			// Keeps the earliest start date over this statement's disease records. It is updated
			// before examDetail2, so checkCode04_04 there already sees the updated value.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
			//요양개시일자중 제일 빠른 날짜를 구한다.
			examDetail2();	
			
			// Code map 469 is the one init loaded with setCodeMap.
			setMinOrMaxYoyangDt(469, field.THIS_MM_RECU_FR_DT2, 
									field.IPAT_DD_CNT1, field.VST_DT1);
			//min, max 삽입구문.
			setProgress(fInfos[2].byteLine.length);//set완료
			
			// The walk ends at the end of the file, or when the next record's first 15 bytes, its
			// demand number (10 bytes) plus statement number (5 bytes), differ from the current
			// statement.
			fInfos[2].strLine = samDao.getLine(2);
			if(fInfos[2].strLine == null) break;//while문종료
			
			if(fInfos[2].strLine == null) {
				continue;
			}else{
				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
				if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					break;
				}
			}//end if
		}//end while
		
		
		// The statement-level checks after the walk use minRecuFrDt, mainSickKiho and nDiagDeptCd
		// as collected over all disease records. Most report into bean 1 and never stop the run.
		CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, 
									CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[1]);
		
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, 
									minRecuFrDt, errBean[1]);
		
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, 
										CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);
		
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, 
						dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
		
		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, 
							field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
		
		CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, 
								dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		
		CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, 
							field.OFNJ_ETC_TP1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, 
				iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);
		
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, 
						field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, 
						field.DMD_TP_SPEC_NO1, errBean[1]);
		
		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, 
				nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, 
				field.VST_DT1, errBean[2]);
		
		CEcom.checkCode60_19Error( 
			CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), 
			field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, 
			minRecuFrDt, this, errBean[1]);
		
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, 
									nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), 
									field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, 
				dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, 
								CEcom.parseLong(field.SPART_BR_AMT1), 
								CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		// Clears the department code and the disease counter, so the next statement collects its
		// own values.
		nDiagDeptCd = "";
		sSickDivTpCnt = 0;
			
		return 0;
	}
	
	/**
	 * Reads the detail records of the current statement. The section is optional: a null
	 * look-ahead, or a first record of another statement, ends the walk with 0 and leaves that
	 * record unread.
	 */
	public int examSpec3() throws UnsupportedEncodingException{
		
		while(true){
			
			// A continue further down comes back here, so the end of the detail file always exits
			// through this break.
			if(fInfos[3].strLine == null) break; 
			
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1"); // 입력 
			
			
			errChk = setRowData3(fInfos[3].byteLine); 
			if(checkingErr(errChk)) return - 1;//에러 처리 완료
			
			// A mismatched record is left in strLine for the statement it belongs to.
			if(!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				break;//Exception 처리로직
			}
			
			errChk = examInner3();
			if(checkingErr(errChk)) return - 1;//에러 처리 완료
			examDetail3();
			
			setProgress(fInfos[3].byteLine.length);//set완료
			
			// The row count and workSize advance only when another line exists.
			fInfos[3].strLine = samDao.getLine(3);
			if(fInfos[3].strLine == null) continue;//while문종료
			
			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;
			
			// chkRowNoCnt3 starts again at 1 when the next record belongs to another statement,
			// and otherwise grows by one per further record of the same statement.
			if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			}else{
				chkRowNoCnt3++;
			}
		}//end while
		
		return 0;
	}

	
	/**
	 * Reads the special-description records of the current statement, runs the statement-level
	 * checks that need the collected special descriptions, and ends with CEcom.initComField.
	 */
	public int examSpec4() throws UnsupportedEncodingException{
		
		while(true){
			
			if(fInfos[4].strLine == null) break; 
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1"); // 입력 
			
			
			errChk = setRowData4(fInfos[4].byteLine); 
			if(checkingErr(errChk)) return - 1;//에러 처리 완료
			// Like the detail section, a record of another statement ends the walk without a fatal
			// result. The post-walk checks below still run, even when no special record matched.
			if(!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) break;//Exception 처리로직
			
			
			errChk = examInner4();
			if(checkingErr(errChk)) return - 1;//에러 처리 완료
			
			examDetail4();
			
			setProgress(fInfos[4].byteLine.length);//set완료
			
			fInfos[4].strLine = samDao.getLine(4);
			// A continue here reaches the null check at the top, which breaks out to the post-walk
			// checks.
			if(fInfos[4].strLine == null) continue;//while문종료
			
			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;
			
			
			if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				chkRowNoCnt4 = 1;
				break;
			}else{
				
				// chkRowNoCnt4 grows only when the next record has occurrence type "2" and a line
				// number different from the current one. For example, line numbers 0001, 0001,
				// 0002 add 1 in all.
				if(CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")){
					if(!CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(field.LINE_NO4)){
						chkRowNoCnt4++;
					}
				}
				
			}
		}//end while
		
		// specDesc is filled from the special records collected by examDetail4. It must be set
		// before the checks below, which read it.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		//specDesc - 병원특정내역 변수에 필요한부분 저장.
		
		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), 
									specDesc, errBean[1]); 
		
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, 
										field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, 
									"", field.FXRT_TP1, field.IPAT_DD_CNT1,
									this, errBean[1]);
		
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, 
									homeless_sbrdnAdptType, errBean[0]); //DMD
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, 
				minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, 
				dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);
		
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, 
				CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);
		
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, 
				field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, 
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, 
				field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, 
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, 
				field.DMD_TP_CD1, errBean[1]);
		
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, 
				minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, 
				nFormCd, liMt014, errBean[1]);
		
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, 
									minRecuFrDt, injOutPryFactor, errBean[1]);
		
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, 
				field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, 
				dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, 
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, 
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, 
				nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), 
				mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, 
				field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
		
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, 
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), 
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, 
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), 
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
		
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, 
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), 
				dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), 
				field.OFNJ_ETC_TP1, mprscCnt, 
				nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), 
				injOutPryFactor, field.DMD_TP_RCV_NO1, 
				field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 
				0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), 
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), 
				dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, 
				field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, 
				field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), 
				field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), 
				injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, 
				field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		// Runs after every statement-level check has received this. Any new check that reads
		// fields gathered during the section walks belongs above this call.
		CEcom.initComField(this);
		
		return 0;
	}
	
	/**
	 * Field checks on the general record, reported into bean 1. The branches follow yPayOrMaidFlag
	 * from setFlag: 1 checks OFNJ_ETC_TP1 (and FXRT_TP1 for form K021) when they are non-blank,
	 * and 2 checks MAID_CL1.
	 */
	public void examDetail(){

		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 
				0, 6, errBean[1]);
		
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, 
				field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		
		CEcom.checkCode02_08Error
				(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		
		if (yPayOrMaidFlag == 1){
			if (!CEcom.isBlank(field.OFNJ_ETC_TP1))
				checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
			if(field.FOM_NO1.equals("K021"))
				if (!CEcom.isBlank(field.FXRT_TP1))
					checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[1]);
		}

		if (yPayOrMaidFlag == 2)
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		
		// The claim-type fields are checked only when DMD_TP_CD1 is non-blank.
		if(!CEcom.isBlank(field.DMD_TP_CD1)){
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			
			// Claim types "1", "2" and "3" must give a receipt number and a statement number. Type
			// "1" also has its reason code checked.
			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")||  field.DMD_TP_CD1.equals("3")){
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}

		}
		
		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);
		
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		
		// The over-cap amount is optional: a blank or zero value skips its number check.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		
		// The disabled medical amount is required only for MAID_CL1 "6" or "8" under flag 2, or
		// OFNJ_ETC_TP1 "F" under flag 1.
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F"))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		
	}

	/**
	 * Field checks on the disease record, reported into bean 2. It also records the main disease
	 * and department for the statement-level checks in examSpec2.
	 */
	public void examDetail2(){
		
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		
		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		
		// The main disease and department are taken only while sSickDivTpCnt is 1. The increment
		// stops later records from overwriting them.
		if(sSickDivTpCnt == 1){
			mainSickKiho = field.SICK_DIV_KIHO2;
			nDiagDeptCd = field.DIAG_SBJT2;
			sSickDivTpCnt++;
		}
		
		// A blank start date skips the date check and leaves lRecuFrDt unchanged.
		if(!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)){
			checkItem(36, field.THIS_MM_RECU_FR_DT2, 
					"당월요양개시일(내원일자)", errBean[2]);
			lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
		}
		
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);
		
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, 
				nDiagDeptCd, field.SICK_DIV_KIHO2, 
				field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, 
				errBean[2]);
		// Collects related disease data into this for later checks.
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
	}
	
	/**
	 * setVistFreq runs first and gathers visit counts into this from the detail quantity fields.
	 * The rest checks each detail field, reporting into bean 3.
	 */
	public void examDetail3(){
		/* 방문회수 셋팅 */
		CEcom.setVistFreq(nFormCd, field.CD_TP3, 
				field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);
	
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
		
		checkItem(38, field.CODE3, "코드", errBean[3]);
		checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);
		
		//라인번호 "0"여부 체크
		CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);
		 
		checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);
		
		if (!CEcom.isBlank(field.CHG_DT3))
			checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
		
	}
	
	/**
	 * Field checks on the special record, reporting into bean 4, followed by three calls that
	 * store the special-description data in this. examSpec4 uses that data after its walk, so
	 * these calls must run for every matching record.
	 */
	public void examDetail4(){
		
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 
									0, 6, errBean[4]);
		
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
		
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
				
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);
		
		// Each record's type and description are added before the statement-level checks read
		// specDesc, injOutPryFactor and nFluCount.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		  
		// Receives the general record's amounts together with each special record, so any count it
		// keeps in this builds up across the statement's special records.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), 
					CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), 
					field.OFNJ_ETC_TP1,	dmd.insurerCd, 
					field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		
		
	}
	
	/**
	 * Inner checks on a general record. Only the statement-number order check is fatal; every
	 * other check only inserts an error.
	 */
	public int examInner1(){
		
		// The statement number must equal chkSpecNoCnt, which counts 1, 2, 3 within a demand. For
		// example, statements 00001, 00002, 00004 fail on the third one.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, 
						chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);
		if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
		
		// The first statement of a demand fixes the inpatient or outpatient class (1 or 2, or -1
		// for other forms). A later statement of another class is logged but does not stop the
		// run.
		if(iPatOrOpat == 0){
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		}else{
			if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat){
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}
		
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, 
				CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, 
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), 
				"", errBean[1]);
		
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);
		
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, 
									freeMaclCd, field.MAID_CL1, 
									CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
	
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, 
				field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);
		
		return 0;
	}
	
	/**
	 * Applies the same expected statement number to the disease record. Its SPEC_NO2 already
	 * equals SPEC_NO1 because of the match in examSpec2.
	 */
	public int examInner2(){
		
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, 
				chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
		
		return 0;
	}
	
	/**
	 * Checks that the detail record's HANG_NO3 and MOK_NO3 form a valid pair in codeList for the
	 * current form. It never returns a fatal result.
	 */
	public int examInner3(){
		
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, 
								field.MOK_NO3, codeList, errBean[3]);
		
		return 0;
	}
	
	/**
	 * Checks one special record against minRecuFrDt from the disease walk. It always returns 0.
	 */
	public int examInner4(){
		
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, 
				dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[4]);
		
		return 0;
	}
	
	/**
	 * Cross checks between the demand and a general record. The demand-number link (507) and the
	 * DIAG_TP check (525, which needs the value "9") are fatal.
	 */
	public int examCross1(){
		
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, 
							field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
		
		
		errChk = checkTwoItemsCompare(525, 
				dmd.dField.DIAG_TP, "9", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if(checkingErr(errChk)) return - 1;//에러 처리 완료(비즈니스 오류)
		
		
		// The care-type comparison ignores its result, so a mismatch between the demand's flag and
		// the statement's flag is only recorded.
		checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, 
							"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		//오류가 발생해도 점검을 중단하지 않음.
		
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		 
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		
		return 0;
	}
	
	/**
	 * Called in examSpec2 after examInner2. It has no checks and returns 0, so it never ends the
	 * walk.
	 */
	public int examCross2(){
		
		return 0;
	}
	/**
	 * Adds the byte count to workSize and shows the rate as a whole percent. For example, 512 of
	 * 2048 bytes gives 25. If totSize is 0, the double division gives NaN or infinity, which the
	 * int cast turns into 0 or Integer.MAX_VALUE.
	 */
	public void setProgress(int size){
		workSize += size;
		ctl.statusBean.setRate((int)((double)workSize / (double)totSize * 100));
		ctl.setExamForm();
	}
	
	/**
	 * A non-zero result sets fatalErr, which later skips restData and forces the rate to 100. A
	 * user stop also returns true even when the result is 0, so every caller unwinds on a stop.
	 */
	public boolean checkingErr(int errIndex){
		boolean retnValue = false;
		if(errIndex != 0){
			fatalErr = true;
			retnValue = true;
		}
		
		// fatalErr is never cleared here, so one fatal result lasts for the rest of the run.
		return retnValue || getExamBreak();
	}
	
	/**
	 * Reports every unread line of sections 1 to 4 as an unprocessed-data error. The demand file
	 * is not included.
	 */
	public void restData() throws IOException{
		
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		
	}
	
	/**
	 * Drains file num through its look-ahead. Each line is inserted with its full text and row
	 * number and counted in progress.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{
		if(fInfos[num].strLine != null){
			while(fInfos[num].strLine != null){
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine,
						0, fInfos[num].byteLine.length) + "]");
				// The row number is set before the insert so that each error names its own line.
				// The increment after reading keeps it in step with the next line.
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);//set완료
				fInfos[num].strLine = samDao.getLine(num);
				
				if(fInfos[num].strLine != null){
					errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
					workSize += osType;
				}
					
			}
		}
	}

	
	/**
	 * Single-field checks selected by itemKey. Most cases insert an absent-field error for a blank
	 * value and return, and then test the format: a number, a date, a positive value, or the
	 * trimmed length of 8 for key 3. Keys 3, 22, 27 and 28 use other message names when
	 * yPayOrMaidFlag is 2. An unknown key is only logged at debug level.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		
		String errMsgCode = errMsg;
		
		switch (itemKey) {
		case 3:
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			// The institution code must be exactly 8 characters after trimming. Example: "1234567
			// " trims to 7 characters and is reported.
			if(itemStr.trim().length() != 8){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 7:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); 
			}
			break;
		case 8:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 9:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 10:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 11:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 22:
			if (yPayOrMaidFlag == 2)
				errMsgCode = "보장기관기호";
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 23:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); 
			}
			break;
			
		case 26:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Keys 26 and 28 pass 0 instead of -1 as the send flag to CEcom.insertDocErr.
				CEcom.insertDocErr(errBean, 0); return;
			}
			break;
			
		case 27:
			if(CEcom.isBlank(itemStr)){
				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";
				
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 28:
			if(CEcom.isBlank(itemStr)){
				if (yPayOrMaidFlag == 2) 
					errMsgCode = "보장시설기호";
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
			
			
		case 29:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 30:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);  return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 31:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 32:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 33:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 34:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 36:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if(!CEcom.checkDateType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 37:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			// A line number that CEcom.parseInt reads as zero or less is reported, so "0000" fails
			// just as a negative value does.
			if(CEcom.parseInt(itemStr) <= 0){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 38:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 39:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		
		case 40:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 41:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 42:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}

			// Only a result of -1 from CEcom.parseInt is reported, so a zero amount passes.
			if (CEcom.parseInt(itemStr) == -1){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			break;
			
		case 43:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); return;
			}
			if(!CEcom.checkDateType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
			
		case 44:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); 
			}
			break;
			
		case 46:
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1); 
			}
			break;
			
		// Key 523 reads itemStr as a count: 0 inserts errMsg, and more than 1 reports several main
		// diseases along with the count.
		case 523:
			if(CEcom.parseInt(itemStr) == 0){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, -1);
			}else if(CEcom.parseInt(itemStr) > 1){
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
	
	/**
	 * Delegates unchanged to CEcom.checkItemFromList.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}
	
	/**
	 * Two-value checks selected by itemKey. It returns -1 for the fatal keys 507, 508, 511, 513,
	 * 524 and 525 when they fail. Keys 509, 519 and 529 only insert an error and return 0. An
	 * unknown key is logged at debug level and returns 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
		
		int errChk = 0;
		switch (itemKey) {
		// The demand numbers must be equal. Unequal values insert message 507, built from the
		// first value, and are fatal.
		case 507:
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1); errChk = - 1; break;
			}
			break;
		// Compares a statement number with the expected count. A mismatch is reported only when
		// CEcom.parseIntSpecNo gives a value above 0, so a statement number that does not parse to
		// a positive value passes here.
		case 508:
			if(itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr) != 1){
					if(CEcom.parseIntSpecNo(itemStr) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1); errChk = - 1;
					}
				}
			}else{
				if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)){
					if(CEcom.parseIntSpecNo(itemStr) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1); errChk = - 1; break;
					}
				}
			}
			break;
		case 509:
			if(CEcom.parseInt(itemStr) != -1){
				if(CEcom.parseInt(itemStr2) == -1){
					if(CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;
		// A count mismatch is reported through a new bean that carries only the demand number, so
		// it does not alter the shared bean's comment or text.
		case 511:
			if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)){
				// Because the new bean gets only the demand number, this error has no file name or
				// row number.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				
				bean.setErrCmmt(errMsgCode);

				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = - 1;
			}
			break;
		
		// Equal demand numbers on two consecutive demand lines are reported as a duplicate and are
		// fatal.
		case 513:
			if(itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = - 1;
			}
			break;
		
		// A disabled medical amount above 0 is reported unless the care class in itemStr2 is "6"
		// or "8".
		case 519:
			if(!("6".equals(itemStr2) || "8".equals(itemStr2))){
				if(CEcom.parseInt(itemStr) > 0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		// Same scheme as 508, but the value is read with CEcom.parseInt, and the message names the
		// current HANG_NO3 and MOK_NO3.
		case 524:
			if(itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr) != 1){
					if(CEcom.parseInt(itemStr) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1); 
						errChk = - 1;
					}
				}
			}else{
				if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)){
					if(CEcom.parseInt(itemStr) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1); 
						errChk = - 1;
					}
				}
			}
			break;
		case 525:
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = - 1;
			}
			break;
		// itemStr is the demand's flag written as text, so a value of 1 means the demand is of the
		// first care type and the statement of the other.
		case 529:
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				if(Integer.parseInt(itemStr) == 1)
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
	
	/**
	 * Passes paired values in demand, then statement order for each amount. Each demand field in
	 * dmd sits next to the matching total collected in examSpec1, and the call uses form "069". It
	 * always returns 0.
	 */
	public int checkPayExam(){
		
		CEcom.checkTotalPay("069", this, 
				dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, 
				dmd.totSpartBrAmt, totSpartBrAmt, 
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, 
				dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, 
				dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		
		return 0;
	}
	
	/**
	 * Maps the form number to an admission class: K020 and K030 give 1, K021 and K031 give 2, and
	 * anything else gives -1. examInner1 compares the classes within a demand.
	 */
	public int getIpatOrOpat(String itemStr){
		int retnValue = - 1;
		if(itemStr.equals("K020") || itemStr.equals("K030")){
			retnValue = 1;
		}else if(itemStr.equals("K021") || itemStr.equals("K031")){
			retnValue = 2;
		}
		
		return retnValue;
	}
	
	/**
	 * Derives the per-statement flags from the general record's form number and MAID_CL1. It must
	 * run after setRowData1 and before any check that reads these values. Forms in none of the
	 * lists get flag 0.
	 */
	public void setFlag(){
		if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)){
			yPayOrMaidFlag = 1;
		}else if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)){
			yPayOrMaidFlag = 2;
		}else{
			yPayOrMaidFlag = 0;
		}
		
		if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)){
			iPatOrOpatFlag = 1;
		}else if(CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)){
			iPatOrOpatFlag = 2;
		}else{
			iPatOrOpatFlag = 0;
		}
		
		// nForm is derived from nFormCd, so the two are always set together and in this order.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		
		// These use dmd.insurerCd together with values from the current general record, so they
		// change with every statement.
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType =  CEcom.getSexType(field.PAT_JNO1);
		
	}
	
	/**
	 * Reads the static stop flag on CExamController each time. Every loop checks it, so a stop
	 * takes effect at the next line or check.
	 */
	public boolean getExamBreak(){
		return CExamController.examBreak;
	}
	
}
