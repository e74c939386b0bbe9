/*
 * Checks a medical or dental statement SAM file whose first line is the claim header and whose
 * remaining lines are statement records typed by the letter at byte 15 (A to E). exam drives the
 * run: examDmd validates the header through CExamDemand085, then examSpecFrmChoice sends each
 * later line to the matching examSpecN. Each examSpecN slices the line into fixed-width fields,
 * then runs cross, inner and detail checks that record findings through the shared errBean[0].
 * Per-statement state (flags, counters, running totals, minRecuFrDt) lives in inherited and local
 * fields, so lines must arrive in file order. Once all lines are read, claim-level counts and
 * money totals are compared with the header.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import static hira.ddmd.jmc.client.presentation.controller.exam.CEcom.*;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec085Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/** 
 * 의과, 치과 명세서(085) 점검 모듈
*/


public class CExamMedicalDentalSpec085 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec085.class);
	
	/**
	 * Exactly one SAM file is read, so every per-file array below has one slot and index 0 is used
	 * throughout.
	 */
	private static final int FILE_CNT = 1;
	/**
	 * Parses and checks the claim header line; its totals and insurer code are read by later
	 * statement checks.
	 */
	private CExamDemand085 dmd;
	/**
	 * Holds the most recent parsed A to E record side by side. C, D and E checks still read the
	 * current statement's A-record values from it.
	 */
	private MedicalDentalSpec085Field field;

	/**
	 * Copied from the controller in init, so it must already be set when the constructor runs.
	 */
	private String readFileName;
	/**
	 * Set by setFlag from the A record's form number: 1 or 2 picks the medical or dental subject
	 * list and dental tooth checks, and 0 means neither list matched.
	 */
	private int mdOrDtFlag; 		// 의과 치과 구분 
	/**
	 * True once an A record has been read for the current statement. Cleared when the statement
	 * number changes, and checked before B to E lines are accepted.
	 */
	private boolean gnlProc;			// 일반내역 
	/**
	 * True once a B record has been read. checkMandatoryContentExamMethod also sets it after
	 * logging a missing B, so that error is logged only once per statement.
	 */
	private boolean sickProc;		// 상병내역
	/**
	 * Set by each B line and cleared by the first non-B line after them, which triggers the group
	 * of statement checks in examSpecFrmChoice.
	 */
	private boolean sickDivTpProc;	// 상병구분
	/**
	 * Row number of the current statement's A line. Statement-level errors are pointed at this row
	 * instead of the line being read.
	 */
	private int gnlLineNo;		// 일반내역 줄번호

	/**
	 * Record-type letters read from byte 15 of each statement line and used as the switch labels
	 * in examSpecFrmChoice.
	 */
	private static final char SPEC1 = 'A';
	private static final char SPEC2 = 'B';
	private static final char SPEC3 = 'C';
	private static final char SPEC4 = 'D';
	private static final char SPEC5 = 'E';
	
	/**
	 * Running count passed into and returned by checkCode79_05Error for each C line; reset when
	 * the statement number changes and read by checkCode79Error.
	 */
	private int freeDgmMxDfamtCnt;				// 무료해당 - 약제 상한차감액  
	/**
	 * Same pattern as freeDgmMxDfamtCnt, but updated through checkCode79_06Error.
	 */
	private int vWclauseDgmMxDfamtCnt;
	
	/**
	 * Result returned by exam: it collects the file lists, document counts and claim numbers.
	 */
	private CExamResult rt;		
	/**
	 * Record type of the previous line in the same statement. It is compared with the current type
	 * by checkDescTpSeq for B lines and is reset to "" at each statement change.
	 */
	private String lastdescTp = null;	// 직전 내역구분
	/**
	 * Classification digit of the previous B line, or 0 after any non-B line; used with lastdescTp
	 * for the ordering check.
	 */
	private int lastSickDiv;			// 직전 상병분류구분

	
	/**
	 * Everything exam needs is set up here, so a new instance is needed for each file.
	 */
	public CExamMedicalDentalSpec085(){		
		super();
		init();
	}
		
	/** init */
	public void init(){

		// All shared collections are rebuilt here, so calling init again discards results from an
		// earlier run.
		rt = new CExamResult();		
		readFileName = ctl.dmdFileName;

		dmd = new CExamDemand085();
		field = new MedicalDentalSpec085Field();
		dmdNoList = new ArrayList<String>();		
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO(); 
		// The two code maps loaded here are those later read through codeList, for example by
		// checkClauseCdMokCdLinkError and checkCode01_14Error.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(185);
		codeList.setMappingCodeMap(113);
		errBean = new DocErrBean[FILE_CNT];

		// Each slot gets its own bean and file info; the loop runs once because FILE_CNT is 1.
		for(int i = 0;i < FILE_CNT;i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/** readFiles */
	public void readFiles() {
		// Resolves the one SAM file from the DAO directory and records it twice in the result,
		// once as a file to compress and once as an examined file, before opening a reader for it.
		String dir = samDao.getSAMDir();
		
		fInfos[0].fileName = readFileName;
		fInfos[0].f = samDao.getFile(dir, readFileName);
		File[] compressFiles = new File[FILE_CNT];
		for(int i = 0; i < FILE_CNT; i++){			
			compressFiles[i] = fInfos[i].f;
			rt.compressFileList.add(compressFiles[i]);	
		}
		// osType is added to workSize for each data line in exam and insertRestData, so it feeds
		// the next setProgress call.
		osType = samDao.getOSType(readFileName);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("파일의 OS Type =" + osType);
		}
		File[] files = new File[FILE_CNT];
		for(int i = 0; i < FILE_CNT; i++){			
			files[i] = fInfos[i].f;
			rt.examFileList.add(files[i]);			
		}
		// Must run before any samDao.getLine(0) call, which is why exam calls readFiles first.
		samDao.createBufferedReader(files);	
	}

	/** setDocErrBean */
	public void setDocErrBean(int key){
		// Key 0 fills every identifying field from the header and the current A record. Key 1 only
		// refreshes the record line number for each new row. Any other key does nothing.
		switch(key){
			case 0:
				errBean[0].setDmdNo(dmd.dField.DMD_NO);		
				errBean[0].setNmSno(field.SPEC_NO1);
				errBean[0].setSamFileNm(fInfos[0].fileName);
				errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
				errBean[0].setPatNm(field.PAT_NM1);
				errBean[0].setPatJno(field.PAT_JNO1);		
				errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");			
				break;
			case 1:
				errBean[0].setRecLnNo(fInfos[0].rowCnt + "");			
				break;			
		}		
	}	


	/** setRowData1 */
	public int setRowData1(byte[] data){	
		// Fixed byte offsets: for example claim number 0 to 9, statement number 10 to 14 and
		// record type at byte 15. examSpecFrmChoice reads the same offsets straight from the raw
		// line.
		field.DMD_NO1 = arrCp(data,0,10); 	// 청구번호
		field.SPEC_NO1 = arrCp(data,10,5); // 명세서일련번호
		field.DESC_TP1 = arrCp(data,15,1); // 내역구분
		field.FOM_NO1 = arrCp(data,16,4); 	//  서식번호
		field.YOYANG_KIHO1 = arrCp(data,20,8); // 요양기관기호
		field.OFC_KIHO1 = arrCp(data,28,11);
		field.MAID_CL1 = arrCp(data,39,1);	// 의료급여종별구분 
		field.OFNJ_ETC_TP1 = arrCp(data,40,1);	// 공상등구분코드 
		field.FXRT_TP1= arrCp(data,41,1); // 정액수가여부
		field.DMD_TP_CD1= arrCp(data,42,1); // 청구구분코드
		field.DMD_TP_RCV_NO1 = arrCp(data,43,7); // 청구구분접수번호 
		field.DMD_TP_SPEC_NO1=arrCp(data,50,5); // 청구구분명세서일련번호		
		field.DMD_TP_RS_CD1 = arrCp(data,55,2); // 청구구분재청구사유코드
		field.DMD_TP_FST_IPAT_FR_DT1 = arrCp(data,57,8); // 청구구분최초입원당초기간일자8
		field.ISUD_NM1 = arrCp(data,65,20);
		field.DC_NO1 = arrCp(data,85,20);
		field.PAT_NM1 = arrCp(data,105,20);	// 환자성명 

		field.PAT_JNO1 = arrCp(data,125,13);	// 환자주민등록번호 
		  
		field.YPAY_DD_CNT1 = arrCp(data,138,3);	// 요양일수 
		field.IPAT_DD_CNT1 = arrCp(data,141,3);		// 입원(총내원)일수 
		 
		field.VST_DT1 = arrCp(data,144,31);	// 내원일자 
		field.ARIV_OR_IPAT_PTH1 = arrCp(data,175,2);	// 입원,내방경로
		field.DIAG_RSLT1= arrCp(data,177,1);	// 진료결과 
		 
		field.RPE_TAMT1  = arrCp(data,178,10);	// 청구명세서총금액 
		 
		field.SPART_BR_AMT1  = arrCp(data,188,10);	// 청구명세서본인일부부담금
        field.SBRDN_MX_AMT_EC_AMT1 = arrCp(data,198,10);	// 청구명세서 본인부담상한액초과금 
		
		field.DMD_AMT1 = arrCp(data,208,10);	// 청구명세서 청구액 
		  
		field.SPT_AMT1 = arrCp(data,218,10);	// 청구명세서 지원금액
		 
		field.HNDPME_AMT1 = arrCp(data,228,10);	// 청구명세서 장애인의료비
		 
		field.SB_AMT1 = arrCp(data,238,10);	// 청구명세서 수납액
		  
		field.DAMT_TAMT1 = arrCp(data,248,10);	// 청구서 제증명료총액
		 
		field.PVA_DMD_AMT1 = arrCp(data,258,10);  // 보훈청구액
		 
		field.DGM_MX_DF_AMT_TAMT1 = arrCp(data,268,10);	// 청구명세서 약제상한차액 총액
		  
		field.PAT_YPAY_TAMT = arrCp(data,278,10);	// 환자요양급여총금액
		 
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = arrCp(data,288,10);	// 청구명세서 건강보험(의료급여)100/100본인부담금총액
		 
		field.PVA_SPART_BR_AMT = arrCp(data,298,10);  // 보훈 본인일부부담금		

		// Refreshes the error bean only after the A fields are parsed, so its patient and
		// statement values belong to the new statement.
		setDocErrBean(0);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		ctl.setExamForm();
		// Length bounds for each record type come from field.minSize and maxSize at index type
		// minus one (0 for A up to 4 for E). A nonzero result makes the caller stop the run.
		errChk = checkRecodeLenErr(data,field.minSize[0],field.maxSize[0], errBean[0]);
		return errChk;
	}

	/** setRowData2 */
	public int setRowData2(byte[] data){		
		// B record layout: the classification digit at byte 16 is the one examSpecFrmChoice reads
		// before this parse runs.
		field.DMD_NO2 = arrCp(data,0,10); 	// 청구번호
		field.SPEC_NO2 = arrCp(data,10,5); // 명세서일련번호
		field.DESC_TP2 = arrCp(data,15,1);	// 내역구분
		field.SICK_DIV_TP2 = arrCp(data,16,1);	// 상병분류구분
		field.SICK_DIV_KIHO2 = arrCp(data,17,6); // 상병분류기호
		field.DIAG_SBJT2 = arrCp(data,23,2); // 진단과목
		
		field.IFLD_DTL_SBJT2 = arrCp(data,25,2); // 내과세부전문과목
		field.THIS_MM_RECU_FR_DT2 = arrCp(data,27,8); // 당월요양개시일(내원일자)
		 
		field.DT_FOR_TP_RUP2 = arrCp(data,35,8); //  치식구분우상
		field.DT_FOR_TP_LUP2 = arrCp(data,43,8); // 치식구분좌상 
		field.DT_FOR_TP_RLW2 = arrCp(data,51,8); // 치식구분우하
		field.DT_FOR_TP_LLW2 = arrCp(data,59,8); // 치식구분좌하
		  
		// Only the length result is returned; content checks happen afterwards in examSpec2.
		errChk = checkRecodeLenErr(data,field.minSize[1],field.maxSize[1], errBean[0]);
		return errChk;
	}

	 /** setRowData3 */
	public int setRowData3(byte[] data){		
		// C record layout. Line number sits at bytes 20 to 23 and is checked against chkRowNoCnt3
		// in examInner3.
		field.DMD_NO3 = arrCp(data,0,10); // 청구번호
		field.SPEC_NO3 = arrCp(data,10,5); // 명세서일련번호
		field.DESC_TP3 = arrCp(data,15,1); // 내역구분
		
		field.HANG_NO3 = arrCp(data,16,2); // 항번호
		field.MOK_NO3 = arrCp(data,18,2); 	// 목번호
		field.LINE_NO3 = arrCp(data,20,4); // 줄번호
		field.CD_TP3 = arrCp(data,24,1); // 코드구분
		field.CODE3 = arrCp(data,25,9); // 진료내역 코드
		  
		field.UN_PRC3 = arrCp(data,34,10); // 단가
		 
		
		field.DD_MDQTY_MDC_CNT3 = arrCp(data,44,7); // 1일투약량,투약(실시)횟수
		field.TOT_MDC_DT_CNT3 = arrCp(data,51,3); // 총투여일수,실시횟수
		
		field.ONCE_MDQTY3 = arrCp(data,54,9); // 1회 투약량 
		
		field.AMT3 = arrCp(data,63,10); // 금액
		
		field.HL_PRC3 = arrCp(data,73,10); // 보훈단가 
		
		field.DGM_MX_DF_AMT3 = arrCp(data,83,10); // 약제(비급여)상한차감액 
		
 
		field.CHG_DAY3 = arrCp(data,93,8); // 변경일 
		
		field.DT_FOR_TP_RUP3 = arrCp(data,101,8); // 치식구분우상
		 
		field.DT_FOR_TP_LUP3 = arrCp(data,109,8); // 치식구분좌상 
		
		field.DT_FOR_TP_RLW3 = arrCp(data,117,8); // 치식구분우하
		 
		field.DT_FOR_TP_LLW3 = arrCp(data,125,8); // 치식구분좌하 

		errChk = checkRecodeLenErr(data,field.minSize[2],field.maxSize[2], errBean[0]);
		return errChk;
	}
	
	/** setRowData4 */
	public int setRowData4(byte[] data){		
		// D record layout. The prescription number at bytes 16 to 28 is what examSpec4 compares to
		// decide whether line numbering restarts.
		field.DMD_NO4 = arrCp(data,0,10); // 청구번호
		field.SPEC_NO4 = arrCp(data,10,5); // 명세서일련번호
		field.DESC_TP4 = arrCp(data,15,1); // 내역구분
		field.PRSCP_GRANT_NO4 = arrCp(data,16,13); 	//  처방전발급번호 
		field.PRSC_DT_CNT4 = arrCp(data,29,3); // 처방일수
		field.REP_CPMD_CNT4 = arrCp(data,32,2); // 반복투여횟수 
		field.LINE_NO4 = arrCp(data,34,4); 	//  줄번호
		field.CD_TP4 = arrCp(data,38,1); // 코드구분
		field.CODE4 = arrCp(data,39,9); // 처방내역 코드
		field.ONE_MDQTY4 = arrCp(data,48,9); // 1회 투약량 
		field.DD_MDC_CNT4 = arrCp(data,57,2); // 1일 투여횟수(실시회수)
		 

		field.TOT_MDC_DT_CNT4 = arrCp(data,59,3); // 총투약일수(횟수)
		errChk = checkRecodeLenErr(data,field.minSize[3],field.maxSize[3], errBean[0]);
		return errChk;
	}
	
	/** setRowData5 */
	public int setRowData5(byte[] data){		
		// E record layout with a fixed head and a variable-length description tail.
		field.DMD_NO5 = arrCp(data,0,10); // 청구번호
		field.SPEC_NO5 = arrCp(data,10,5); // 명세서일련번호
		field.DESC_TP5 = arrCp(data,15,1); 	//  내역구분
		field.OCUR_UN_TP5 = arrCp(data,16,1); //  발생단위구분
		field.PRSCP_GRANT_NO5 = arrCp(data,17,13); // 처방전발급번호
		field.LINE_NO5 = arrCp(data,30,4);	// 줄번호
		field.SPC_DESC_TP5 = arrCp(data,34,5);  // 특정내역구분
		
		
		// The description runs from field.lastPos[4] to the end of the line. A line that stops at
		// or before that offset gets an empty description instead of a bad slice.
		if(data.length > field.lastPos[4])
			field.SPC_DESC5 = arrCp(data,field.lastPos[4],data.length-field.lastPos[4]); //  특정내역 
		else
			field.SPC_DESC5 = ""; //  특정내역 
		
		errChk = checkRecodeLenErr(data,field.minSize[4],field.maxSize[4], errBean[0]);
		return errChk;
	}
	
	/** exam */
	public CExamResult exam(){
		
		// The reader has to exist before the first getLine, and the bean is primed before the
		// header is read so header errors carry the file name.
		readFiles();
		setDocErrBean(0);		
		// The first line is always treated as the claim header; data lines come from the loop
		// below.
		fInfos[0].strLine = samDao.getLine(0);
		
		try{
			// A failed header stops all line checks, but the totals block below still runs unless
			// the controller requested a break.
			errChk = examDmd();			
			if(!checkingErr(errChk)){
				// Reads line by line until end of file, a controller break, or a fatal -1 from a
				// statement line.
				while((fInfos[0].strLine = samDao.getLine(0)) != null){
					
					if(getExamBreak()) {
						break;
					}

					// ISO-8859-1 maps each character to one byte, so the byte offsets used by
					// setRowData1 to 5 line up with the string read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// Counts osType toward progress for each row; setProgress then adds the line
					// length and resets the sum.
					workSize += osType;					
					fInfos[0].rowCnt++;		
					setDocErrBean(1);
					
					// Only -1 ends the loop here. Nonzero errChk from the header path is handled
					// separately through checkingErr.
					errChk = examSpecFrmChoice();
					if(errChk == -1){
						break;
					}
				}				
				// After a clean loop, isMiddleBlankLine is checked for the last line read, and a
				// failure there is logged and turned into a fatal -1.
				if(errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
					checkMiddleBlankLine(errBean[0]);
					errChk = -1;
				}
			}			
			// A run stopped by the user skips every closing check and instead deletes errors
			// already logged for the claim (the else branch).
			if(!getExamBreak()) {
				// The last statement has no following statement number to trigger its A/B presence
				// check in examSpecFrmChoice, so it is checked here.
				if(errChk != -1 && !checkMandatoryContentExamMethod()) {
					errChk = -1;
				}
				// Closing checks for the last statement and for the whole claim run only when
				// nothing fatal has happened.
				if(!checkingErr(errChk)){				
					examRelatedOneSpecSeqNo();	
					
					// Claim-level errors are not tied to one statement or row, so those two bean
					// fields are blanked first.
					errBean[0].setRecLnNo("");
					errBean[0].setNmSno("");			
					checkCode09_01Error(parseInt(dmd.dField.CNT),totRpeTAmt, totDmdAmt,dmd.dField.YOYANG_KIHO,dmd.dField.DIAG_TP,
							dmd.insurerCd, getDtgtType(dmd.dField.DIAG_FOM,dmd.dField.INSR_CL_TP), iPatOrOpatFlag,dmd.dField.DMD_TP,version,errBean[0]);			
					checkCode33_01$05$06$07Error(dmd.insurerCd,dmd.dField.DMD_TP,dmd.dField.DIAG_YEAR_MONTH,dmd.dField.YOYANG_KIHO,
								iPatOrOpatFlag,dmd.dField.DF_GRD_DIAG_DT_CNT, parseLong(dmd.dField.DF_GRD_DMD_AMT),dmd.totDmdAmt,parseLong(dmd.dField.DF_GRD_IDX),errBean[0]);
					
					// Key 511 compares the header's statement count with specTotCnt. On mismatch
					// the error goes on a new bean that carries only the claim number.
					errChk = checkTwoItemsCompare(511, dmd.dField.CNT,specTotCnt+"","청구서,명세서 건수 불일치", errBean[0]);
					if(!checkingErr(errChk)){
						// Runs only when the counts agree, checking the header count against the
						// last statement number seen.
						errChk = checkDmdCntAndSpecLastNoError(dmd.dField.CNT,field.SPEC_NO1,errBean[0]);
					}					
					// checkPayExam compares each header total with the matching sum built up line
					// by line in examSpec1.
					checkPayExam();					
					// Clears the sums that checkPayExam just used. totDiagTAmt and totPvaDmdAmt
					// are not among them.
					totSptAmt = 0;
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt	= 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
					totHinsuHndrdHndrdSpartTamt	= 0;
					totPvaSpartBrAmt = 0;
				}	
								
				// The document counts are stored whether or not the run had errors, as long as it
				// was not stopped.
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);				
				rt.dmdNoList.addAll(dmdNoList);				
			}			
			else{
				// Only a stopped run reaches this branch; a SQLException here is caught and logged
				// below.
				CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
			}
		}
		catch(UnsupportedEncodingException e){
			// Encoding and deletion failures are only logged, and rt is still returned.
			LOGGER.error("인코딩실패 or IO Excpeiton" + e);
		} catch (SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        } finally{
        	// Releases the DAO reader on every path, including the early breaks and caught
        	// exceptions.
        	samDao.dispose();
        }
		
		return rt;
	}
	/** examSpecFrmChoice */
	public int examSpecFrmChoice() throws UnsupportedEncodingException{		
		// A line shorter than 16 characters has no record-type byte at 15, so it is logged and
		// treated as fatal before any byte is indexed.
		if(fInfos[0].strLine.length() < 16) {
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(fInfos[0].strLine);
			insertDocErr(errBean[0], -1);
			return -1;
		}
	
		// Compares the stored statement number with bytes 10 to 14 of the new line. Before the
		// first A record SPEC_NO1 is null, so the first line never counts as a change.
		if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(arrCp(fInfos[0].byteLine,10,5))){
			if (gnlProc)
				checkMandatoryContentExamMethod();
			// Resets the ordering state so that the first line of the next statement is checked
			// with no predecessor.
			lastdescTp = "";
			lastSickDiv = 0;
			gnlProc = false;
		}
		
		// One-character record type, for example "C" for a C line, kept for the ordering check and
		// as the next lastdescTp.
		String descTpStr = ((char)fInfos[0].byteLine[15]) + "";
		
		// Only B lines are ordering-checked. A B line with no earlier line in its statement fails
		// the presence check and ends the run with -1.
		if(fInfos[0].byteLine[15] == SPEC2) {
			if(isBlank(lastdescTp)) {
				checkMandatoryContentExamMethod();
				return -1;
			}else {
				// The classification digit at byte 16 is read raw, before setRowData2 parses the
				// line, and is "" when the line stops at byte 15.
				String sickDivTpStr = fInfos[0].byteLine.length > 16 ? ((char)fInfos[0].byteLine[16]) + "" : "";
				if(!checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
					errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
					errBean[0].setErrTxt(CExamMsgList.getErrText(801,field.SPEC_NO1));
					insertDocErr(errBean[0], -1);
					return -1;
				}else {
					lastdescTp = descTpStr;
					// Stores the digit so the next B line can be checked against it.
					lastSickDiv = parseInt(sickDivTpStr);
				}
			}
		}else {
			// Any other type resets the classification to 0, so a later B line is judged as if it
			// followed this type.
			lastdescTp = descTpStr;
			lastSickDiv = 0;
		}
		
		//상병구분코드검증
		if(sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {	
			// The current row number is saved and replaced with the A line's row for these checks,
			// then restored after them.
			String lnNo = errBean[0].getRecLnNo();
			errBean[0].setRecLnNo(gnlLineNo+"");
			// sSickDivTpCnt counts B lines with classification "1", built up in examDetail2, and
			// is cleared so the next statement starts at zero.
			checkCode04_12Error(nFormCd, sSickDivTpCnt,gnlLineNo,errBean[0]);
			sSickDivTpCnt = 0;
			sickDivTpProc = false;
			checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,parseLong(minRecuFrDt),field.MAID_CL1,errBean[0]);						
			checkCode10_01Error(dmd.insurerCd,field.PAT_JNO1,field.DMD_TP_CD1,minRecuFrDt,errBean[0]);
			checkCode11_11$12$13Error(field.YOYANG_KIHO1,field.OFNJ_ETC_TP1,dmd.insurerCd,nFormCd,minRecuFrDt,errBean[0]);		
			checkCode15_01$02$03Error(nFormCd,field.IPAT_DD_CNT1,field.OFNJ_ETC_TP1,minRecuFrDt,dmd.insurerCd,errBean[0]);					
			checkCode16_09$10Error(nFormCd,field.VST_DT1,minRecuFrDt,dmd.dField.DIAG_YEAR_MONTH,field.DMD_TP_CD1,errBean[0]);
			checkCode26_07$08Error(nFormCd,field.VST_DT1,iPatOrOpatFlag,field.IPAT_DD_CNT1,minRecuFrDt,field.OFNJ_ETC_TP1,errBean[0]);					
			checkCode28_04Error(dmd.dField.DMD_TP,dmd.insurerCd,field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,minRecuFrDt,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,errBean[0]);		
			checkCode60_19Error(parseLong(field.DAMT_TAMT1),parseLong(field.RPE_TAMT1),
					field.OFNJ_ETC_TP1,field.MAID_CL1,dmd.insurerCd,field.YOYANG_KIHO1,minRecuFrDt,this,errBean[0]);
			checkCode78_07Error(dmd.insurerCd,field.MAID_CL1,nForm,dmd.nYoyangKihoType,parseLong(minRecuFrDt),field.OFNJ_ETC_TP1,errBean[0]);					
			checkCode78_09Error(dmd.insurerCd,field.MAID_CL1,dmd.nYoyangKihoType,parseLong(minRecuFrDt),errBean[0]);		
			checkCode92_02Error(dmd.insurerCd,field.MAID_CL1,parseLong(field.SPART_BR_AMT1),parseLong(minRecuFrDt),errBean[0]);				
			// Puts back the current row number saved before the block so later errors point at
			// this line.
			errBean[0].setRecLnNo(lnNo);			
		}
		
		// The statement-closing step must run after the block above and before the switch, because
		// the switch parses the new A line over the previous statement's fields.
		if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(arrCp(fInfos[0].byteLine,10,5))){
			examRelatedOneSpecSeqNo();	
			freeDgmMxDfamtCnt = 0;
			vWclauseDgmMxDfamtCnt = 0;
			// Clears the shared per-statement fields inherited from CEcom before the next
			// statement's lines are checked.
			initComField(this);
			specTotCnt++;
			totSpecCnt++;
			gnlProc = false;
			sickProc = false;
		}
		// Dispatches on the raw type byte. A and B also set the presence flags that
		// checkMandatoryContentExamMethod reads for C to E lines.
		switch(fInfos[0].byteLine[15]) {
			case SPEC1:
				gnlProc = true;
				sickProc = false;
				errChk = examSpec1();
				if(checkingErr(errChk)) { return -1; }	
			break;
			case SPEC2:
				sickProc = true;	
				sickDivTpProc = true;
				errChk = examSpec2();
				if(checkingErr(errChk)) { return -1; }							
			break;
			case SPEC3:
				errChk = examSpec3();
				if(checkingErr(errChk)) { return -1; }	
			break;
			case SPEC4:
				errChk = examSpec4();
				if(checkingErr(errChk)) { return -1; }	
			break;
			case SPEC5:
				errChk = examSpec5();
				if(checkingErr(errChk)) { return -1; }	
			break;
			// An unknown record type is logged with its letter and row, but the method still
			// returns 0, so reading goes on.
			default:
				errBean[0].setErrCmmt("내역구분 오류");
				errBean[0].setErrTxt((char)fInfos[0].byteLine[15]+"");
				errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
				insertDocErr(errBean[0], -1);			
			break;	
		}
		return 0;
	}	
	
	/** 필수내용 점검 */
	public boolean checkMandatoryContentExamMethod() {
			// Logs at most one finding per call: a missing A record clears the statement and
			// patient details from the bean, since no A record supplied them.
			if(!gnlProc) {
				errBean[0].setErrCmmt("명세서(일반내역) 부재오류");// 필수내용 오류 1(일반내역-A) 부재
				errBean[0].setErrTxt("");
				errBean[0].setNmSno("");
				errBean[0].setPatNm("");
				errBean[0].setPatJno("");			
				insertDocErr(errBean[0], -1);
				return false;
			}
			
			// Setting sickProc here means later C, D or E lines in the same statement do not log
			// the missing B again.
			if(!sickProc) {
				errBean[0].setErrCmmt("명세서(상병내역) 부재오류");// 필수내용 오류 2(상병내역-B) 부재
				errBean[0].setErrTxt("");
				insertDocErr(errBean[0], -1);			
				sickProc = true;
				return false;
			}
			return true;
	}
	
	/** examDmd */
	public int examDmd() throws UnsupportedEncodingException{
		// Same single-byte conversion as the main loop, so CExamDemand085 receives the header with
		// its original byte offsets.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
		setProgress(fInfos[0].byteLine.length);
		// A header that fails to parse or check returns -1 and stops exam from reading any
		// statement lines.
		errChk = dmd.init(fInfos[0].byteLine,readFileName,errBean[0]);
		if(checkingErr(errChk)){ return -1; }
		errChk = dmd.exam();
		if(checkingErr(errChk)){ return -1; }
		// The claim number is added only after the header checks pass.
		dmdNoList.add(dmd.dField.DMD_NO);
		return 0;
	}
	
	/** examSpec1 */
	public int examSpec1(){
		// The order matters: setFlag needs the parsed form number, and examCross1 and examDetail
		// read the flags it sets.
		errChk = setRowData1(fInfos[0].byteLine);
		if(checkingErr(errChk)){ return -1; }	
		setFlag();		
		errChk = examCross1();
		if(checkingErr(errChk)){ return -1; }
		errChk = examInner1();
		if(checkingErr(errChk)){ return -1; }
		examDetail();		
		// Saved after the checks so statement-level errors raised later, such as in
		// examRelatedOneSpecSeqNo, point at this A line.
		gnlLineNo = fInfos[0].rowCnt;
		// Each A record adds its amounts to the running sums that checkPayExam compares with the
		// header totals; parseLong converts the fixed-width text.
		totSptAmt 			+= parseLong(field.SPT_AMT1);//지원금액   
		totRpeTAmt 			+= parseLong(field.RPE_TAMT1);				//청구명세서총금액  
		totSpartBrAmt 			+= parseLong(field.SPART_BR_AMT1);//청구명세서본인일부부담금
		totSbrdnMxamtEcAmt	+= parseLong(field.SBRDN_MX_AMT_EC_AMT1);//청구명세서본인부담상한액초과금 
		totDmdAmt 				+= parseLong(field.DMD_AMT1);//청구명세서청구액 
		totHndpMeAmt 		    += parseLong(field.HNDPME_AMT1);			//청구명세서장애인의료비 
		totDiagTAmt 		 	+= parseLong(field.DAMT_TAMT1);//청구서제증명료총액 
		totPvaDmdAmt		 	+= parseLong(field.PVA_DMD_AMT1);				//보훈청구액
		totHinsuHndrdHndrdSpartTamt += parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);//청구명세서건강보험(의료급여)100/100본인부담금   
		totPvaSpartBrAmt+=parseLong(field.PVA_SPART_BR_AMT);	//청구명세서본인부담금보훈
		setProgress(fInfos[0].byteLine.length);
		// chkSpecNoCnt is the statement number the next A record must carry; examInner1 compares
		// against it.
		chkSpecNoCnt++;	
		return 0;
	}
	
	/** examSpec2 */
	public int examSpec2(){
		// A B line with no A record in its statement ends the run, since sickProc is not checked
		// until later.
		if(!checkMandatoryContentExamMethod()) { return -1; }
		errChk = setRowData2(fInfos[0].byteLine);
		if(checkingErr(errChk)){ return -1; }		
		// A B record whose claim or statement number differs from the current A record is fatal.
		if(!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {				
			errBean[0].setErrCmmt("상병내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(554));
			insertDocErr(errBean[0], -1);
			return -1;
		}	
		// Keeps the earliest care start date across the statement's B lines; many later checks
		// read minRecuFrDt.
		minRecuFrDt = getMinYoyangFrDate(minRecuFrDt,field.THIS_MM_RECU_FR_DT2);		
		errChk = examInner2();
		if(checkingErr(errChk)){ return -1; }
		examDetail2();	
		// Records the earliest or latest care date in rt for form 185, using the A record's stay
		// days and visit dates.
		setMinOrMaxYoyangDt(185,rt,field.THIS_MM_RECU_FR_DT2,field.IPAT_DD_CNT1, field.VST_DT1);		
		setProgress(fInfos[0].byteLine.length);
		return 0;
	}
	
	/** examSpec3 */
	public int examSpec3(){
		// A missing A record stops the run. A missing B record is only logged for C to E lines,
		// and the line is still processed.
		if(!checkMandatoryContentExamMethod() && !gnlProc) { return -1; }
		// field still holds the previous C record here. If its claim and statement numbers differ
		// from bytes 0 to 14 of this line, numbering restarts at 1. For the first C line, null
		// fields join to "nullnull", which never matches.
		if(!(field.DMD_NO3+field.SPEC_NO3).equals(arrCp(fInfos[0].byteLine,0,15))){
			chkRowNoCnt3 = 1;
		}
		else {
			chkRowNoCnt3++;
		}
		// Parsing happens after the counter update because the comparison above needs the previous
		// C record.
		errChk = setRowData3(fInfos[0].byteLine);
		if(checkingErr(errChk)){ return -1; }
		// A C line whose claim or statement number differs from the current A record is fatal.
		if(!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {				
			errBean[0].setErrCmmt("진료내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(555));
			insertDocErr(errBean[0], -1);
			return -1;
		}
		errChk = examInner3();
		if(checkingErr(errChk)){ return -1; }
		examDetail3();		
		setProgress(fInfos[0].byteLine.length);
		return 0;
	}
	
	/** examSpec4 */
	public int examSpec4(){
		if(!checkMandatoryContentExamMethod() && !gnlProc) { return -1; }
		// Same restart rule as C lines, but numbering also restarts when the prescription number
		// changes, so D line numbers count within each prescription.
		if(!(field.DMD_NO4+field.SPEC_NO4).equals(arrCp(fInfos[0].byteLine,0,15))){
			chkRowNoCnt4 = 1;			
		}
		else {
			// field.PRSCP_GRANT_NO4 here is still the previous D line's value, compared with bytes
			// 16 to 28 of this line.
			if(field.PRSCP_GRANT_NO4.equals(arrCp(fInfos[0].byteLine,16,13))){
				chkRowNoCnt4++;
			}
			else {
				chkRowNoCnt4 = 1;	
			}
			
		}		
		errChk = setRowData4(fInfos[0].byteLine);
		if(checkingErr(errChk)){ return -1; }		
		if(!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {				
			errBean[0].setErrCmmt("처방내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(557));
			insertDocErr(errBean[0], -1);
			return -1;
		}
		errChk = examCross4();
		if(checkingErr(errChk)){ return -1; }		
		errChk = examInner4();
		if(checkingErr(errChk)){ return -1; }
		examDetail4();		
		setProgress(fInfos[0].byteLine.length);
		// Runs after the checks for every accepted D line and passes the line's prescription
		// number to setMprscCnt.
		setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4,this);
		return 0;
	}
	
	/** examSpec5 */
	public int examSpec5(){
		// Same presence rule as C and D lines: only a missing A record is fatal here.
		if(!checkMandatoryContentExamMethod() && !gnlProc) { return -1; }
		errChk = setRowData5(fInfos[0].byteLine);
		if(checkingErr(errChk)){ return -1; }	
		// An E line whose claim or statement number differs from the current A record is fatal.
		if(!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {		
			errBean[0].setErrCmmt("특정내역 부재오류");
			errBean[0].setErrTxt(CExamMsgList.getErrText(558));
			insertDocErr(errBean[0], -1);
			return -1;
		}		
		errChk = examCross5();
		if(checkingErr(errChk)){ return -1; }
		examDetail5();
		setProgress(fInfos[0].byteLine.length);
		return 0;
	}
	
	/** examDetail */
	public void examDetail(){
		// Format checks for the A record; they log findings but never stop the run.
		checkBlankDate(field.DMD_NO1,"청구번호",0, 6, errBean[0]);
		checkSpecNo(field.SPEC_NO1,"명세서일련번호",errBean[0]);
		checkItemFromList(field.FOM_NO1,1,"formNo","서식번호",errBean[0]);
		checkBlankLength(field.YOYANG_KIHO1,getYoyangOrMaidMsg(yPayOrMaidFlag,
						"요양기관기호","의료급여기관기호"),8,errBean[0]); 	
		checkCode02_01$02$03Error(dtgtType,dmd.insurerCd,field.OFC_KIHO1,field.MAID_CL1,errBean[0]);		
		checkCode02_08Error(dmd.insurerCd,field.PAT_JNO1,field.ISUD_NM1,field.DC_NO1,errBean[0]);
		// The medical-aid class list is checked only when setFlag classed the form as 2.
		if(yPayOrMaidFlag == 2) {		
			checkItemFromList(field.MAID_CL1,1,"mAidClTp","의료급여종별구분",errBean[0]);		
		}
		// The flat-rate code is checked against fxrtTp only when setFlag set yPayOrMaidFlag to 1
		// and iPatOrOpatFlag to 2, and the code is present.
		if(yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !isBlank(field.FXRT_TP1)) {
			checkItemFromList(field.FXRT_TP1,1,"fxrtTp","정액,정율구분",errBean[0]);		
		}
		// Forms H120 and H130 check a present flat-rate code against the separate fxrtTpLrecu
		// list.
		if(("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1))
				&& !isBlank(field.FXRT_TP1)) {
			checkItemFromList(field.FXRT_TP1,1,"fxrtTpLrecu","정액,정율구분",errBean[0]);		
		}
		if(!isBlank(field.DMD_TP_CD1)) {
			checkItemFromList(field.DMD_TP_CD1,1,"dmdTpCd","청구구분 코드",errBean[0]);
			// Codes 1, 2, 3 and 8 all require a receipt number and statement number; other listed
			// codes skip those two checks.
			if(field.DMD_TP_CD1.equals("2")) {
				checkBlankNumber(field.DMD_TP_RCV_NO1,"청구구분 접수번호",errBean[0]);
				checkSpecNo(field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호",errBean[0]);
			} else if(field.DMD_TP_CD1.equals("1")) {
				checkBlankNumber(field.DMD_TP_RCV_NO1,"청구구분 접수번호",errBean[0]);
				checkSpecNo(field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호",errBean[0]);
			} else if(field.DMD_TP_CD1.equals("3")) {
				checkBlankNumber(field.DMD_TP_RCV_NO1,"청구구분 접수번호",errBean[0]);
				checkSpecNo(field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호",errBean[0]);
			} else if(field.DMD_TP_CD1.equals("8")) {
				checkBlankNumber(field.DMD_TP_RCV_NO1,"청구구분 접수번호",errBean[0]);
				checkSpecNo(field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호",errBean[0]);
			}
			//재청구 사유코드 
			if(field.DMD_TP_CD1.equals("1")) {
				// Only claim code 1 goes through the resubmission reason check.
				checkCode28_03Error(field.DMD_TP_RS_CD1,errBean[0]);
			}
		}
		checkBlankNumber(field.YPAY_DD_CNT1,"요양급여일수",errBean[0]);
		checkBlankNumber(field.IPAT_DD_CNT1,"입원(총내원)일수",errBean[0]);
		checkCode42_04Error(field.DIAG_RSLT1,1,"dgRslt",errBean[0]);
		checkBlankNumber(field.RPE_TAMT1,getMsgYpayTamt(version),errBean[0]);	
		checkBlankNumber(field.SPART_BR_AMT1,"본인일부부담금",errBean[0]);	
		// Blank or zero means there is no excess amount, so the number format check is skipped.
		if(!isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1,"본인부담상한액초과금",errBean[0]);
		}
		checkBlankNumber(field.DMD_AMT1,"청구액",errBean[0]);	
		// Disability medical cost must be numeric only for medical-aid classes 6 and 8 or, under
		// flag 1, for OFNJ_ETC_TP1 "F".
		if(yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			checkBlankNumber(field.HNDPME_AMT1,"장애인의료비",errBean[0]);
		}
		if(yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
			checkBlankNumber(field.HNDPME_AMT1,"장애인의료비",errBean[0]);
		}
		// Optional amounts: checkExceptBlankNumber is used so a blank value is not reported.
		checkExceptBlankNumber(field.DAMT_TAMT1,getMsgDiagTamt(this),errBean[0]);			
		checkExceptBlankNumber(field.DGM_MX_DF_AMT_TAMT1,"약제상한차액총액",errBean[0]);
		checkExceptBlankNumber(field.HINSU_HNDRD_HNDRD_SPART_TAMT1,"건강보험(의료급여)100/100본인부담금총액",errBean[0]);				
		checkExceptBlankNumber(field.PVA_SPART_BR_AMT,"보훈 본인일부부담금",errBean[0]);
	}
	
	/** examDetail2 */
	public void examDetail2(){		
		checkBlankDate(field.DMD_NO2,"청구번호",0, 6, errBean[0]);
		checkSpecNo(field.SPEC_NO2,"명세서일련번호",errBean[0]);		
		// Unlike the other checks, these lookups pass map separator 2, matching the B record.
		checkItemFromList(field.SICK_DIV_TP2,2,"sickDivTp","상병분류구분",errBean[0]);		
				
		checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2,field.THIS_MM_RECU_FR_DT2,minRecuFrDt,field.IPAT_DD_CNT1,errBean[0]);
		// Classification "1" sets mainSickKiho, which later statement checks such as
		// checkCode15_07Error read.
		if(field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			checkCode04_05Error(field.YOYANG_KIHO1,field.DIAG_SBJT2,parseLong(field.THIS_MM_RECU_FR_DT2),mainSickKiho,errBean[0]);
		}
		if(!isBlank(field.DIAG_SBJT2)) {			
			if(mdOrDtFlag == 1) {
				checkItemFromList(field.DIAG_SBJT2,2,"dgSbjtMd","진료과목",errBean[0]);
				
			}
			if(mdOrDtFlag == 2) {
				checkItemFromList(field.DIAG_SBJT2,2,"dgSbjtDt","진료과목",errBean[0]);
			}
			if(field.DIAG_SBJT2.equals("01") && !isBlank(field.IFLD_DTL_SBJT2)) {
				checkItemFromList(field.IFLD_DTL_SBJT2,2,"iFldDtlSbjc","내과세부전문과목",errBean[0]);
			}
		}
		if(!isBlank(field.THIS_MM_RECU_FR_DT2)) {		
			checkBlankDate(field.THIS_MM_RECU_FR_DT2,"당월요양개시일(내원일자)",errBean[0]);
		}
		// The four tooth-position fields are checked only for dental forms.
		if(mdOrDtFlag == 2) {
			checkDentalType(field.DT_FOR_TP_RUP2,"치식구분 우상",errBean[0]);
			checkDentalType(field.DT_FOR_TP_LUP2,"치식구분 좌상",errBean[0]);
			checkDentalType(field.DT_FOR_TP_RLW2,"치식구분 우하",errBean[0]);
			checkDentalType(field.DT_FOR_TP_LLW2,"치식구분 좌하",errBean[0]);
		}
		
		// Counts classification "1" lines for the checkCode04_12Error run in examSpecFrmChoice.
		if(field.SICK_DIV_TP2.equals("1")) ++sSickDivTpCnt;
		checkCode08_02Error(field.THIS_MM_RECU_FR_DT2,errBean[0]);
		
		// Records the disease code, subject and date on shared state for checks that run when the
		// statement closes.
		setRelatedSickSym(field.SICK_DIV_KIHO2,field.DIAG_SBJT2,field.THIS_MM_RECU_FR_DT2,this);
		if(isSickSym10_10(field.SICK_DIV_TP2,field.SICK_DIV_KIHO2)) {
			++nCnrBrnRateIntrtCdCnt;
		}
	}
	
	public void examDetail3(){
		// Runs before the field checks, so it sees raw values even if they later fail format
		// checks.
		setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,field.TOT_MDC_DT_CNT3, this);
		checkBlankDate(field.DMD_NO3,"청구번호",0, 6, errBean[0]);
		checkSpecNo(field.SPEC_NO3,"명세서일련번호",errBean[0]);
		checkItemFromList(field.HANG_NO3,3,"hangNo","항번호",errBean[0]);
		checkBlank(field.MOK_NO3,"목번호",errBean[0],-1);
		checkLineNo(field.LINE_NO3,"줄번호",errBean[0]);
		checkItemFromList(field.CD_TP3,3,"cdTp","진료내역 코드구분",errBean[0]);		
		checkBlank(field.CODE3,"진료내역 코드",errBean[0],-1);		
		checkBlankNumber(field.UN_PRC3,"단가",errBean[0]);
		checkBlankNumber(field.DD_MDQTY_MDC_CNT3,"1일 투약량, 투약(실시)횟수",errBean[0]);
		checkBlankNumber(field.TOT_MDC_DT_CNT3,"총투여일수,실시횟수",errBean[0]);
		checkBlankNumber(field.ONCE_MDQTY3,"1회 투약량",errBean[0]);
		checkBlankNumber(field.AMT3,"금액",errBean[0]);
		// The space in "S " is part of the two-byte fixed-width field; MOK 01, 02 and 03 add AMT3
		// to three separate sums that checkCode60_04Error reads.
		if(field.HANG_NO3.equals("S ")) {
   			if("01".equals(field.MOK_NO3)) {
   				totSpcCtAmt += parseLong(field.AMT3);
   			}else if("02".equals(field.MOK_NO3)) {
   				totSpcMriAmt += parseLong(field.AMT3);	
   			}else if("03".equals(field.MOK_NO3)) {
   				totSpcPetAmt += parseLong(field.AMT3);
   			}
		}
		// These counters and sums build up across the statement's C lines and are read when the
		// statement closes.
		if(isSpcMatSpec(nFormCd,dmd.insurerCd,field.HANG_NO3,field.CD_TP3,field.CODE3)) { totSpcMatAmt += parseLong(field.AMT3); }
		if(isSpcTypeCd(field.HANG_NO3,field.CD_TP3,field.CODE3)) { ++spcTypeCdCnt; }
		if(isDivTypeCd(field.HANG_NO3,field.CD_TP3,field.CODE3)) { ++divTypeCdCnt; }
		checkExceptBlankDate(field.CHG_DAY3,"변경일",errBean[0]);
		checkExceptBlankNumber(field.DGM_MX_DF_AMT3,"약제상한차액",errBean[0]);
		// Tooth positions on C lines are checked only for dental forms with item number "08".
		if(mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
			checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
			checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
			checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
			checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
		}
		// Saves code details on shared state for checkCode13_04Error, which runs in
		// examRelatedOneSpecSeqNo.
		setCheckCode13_04(field.CODE3, this);
		savetDivCDListForPrfcDentrStepCd(field.HANG_NO3,field.CD_TP3,field.CODE3, this);
	}
	
	/**
	 * Format checks for a D record; they log findings but never stop the run.
	 */
	public void examDetail4(){
		checkBlankDate(field.DMD_NO4,"청구번호",0, 6, errBean[0]);
		checkSpecNo(field.SPEC_NO4,"명세서일련번호",errBean[0]);
		checkPrscpGrantNo(field.PRSCP_GRANT_NO4,"처방전발급번호",errBean[0]);
		checkBlankNumber(field.PRSC_DT_CNT4,"처방일수",errBean[0]);
		checkLineNo(field.LINE_NO4,"줄번호",errBean[0]);
		checkItemFromList(field.CD_TP4,4,"cdTp","처방내역 코드구분",errBean[0]);
		checkBlank(field.CODE4,"처방내역 코드",errBean[0],-1);
		checkBlankNumber(field.ONE_MDQTY4,"1회 투약량",errBean[0]);
		checkBlankNumber(field.DD_MDC_CNT4,"1일 투여횟수",errBean[0]);
		checkBlankNumber(field.TOT_MDC_DT_CNT4,"총투약일수",errBean[0]);			
	}
	
	/**
	 * Format checks for an E record; the statement-wide lists are filled after them.
	 */
	public void examDetail5(){		
		checkBlankDate(field.DMD_NO5,"청구번호",0, 6, errBean[0]);
		checkSpecNo(field.SPEC_NO5,"명세서일련번호",errBean[0]);
		checkItemFromList(field.OCUR_UN_TP5,5,"ocurUnitTp","발생단위구분",errBean[0]);
		// The prescription number is checked only for unit types 3 and 4.
		if(field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
			checkPrscpGrantNo(field.PRSCP_GRANT_NO5,"특정내역 처방전발급번호",errBean[0]);
			
		}
		checkExceptBlankNumber(field.LINE_NO5,"특정내역 줄번호",errBean[0]);
		checkBlank(field.SPC_DESC_TP5,"특정내역구분",errBean[0],-1);
		// Adds the description to shared lists that statement-closing checks read through specDesc
		// and the counters.
		setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);		
		checkSpecDesc(field.SPC_DESC5,"특정내역",field.SPC_DESC_TP5,errBean[0]);
		setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		
		// Called for each E line with the A record's amounts and the E line's type and text.
		setFluCount(parseLong(field.DAMT_TAMT1), parseLong(field.RPE_TAMT1), parseLong(field.DMD_AMT1), parseLong(field.SPART_BR_AMT1),field.OFNJ_ETC_TP1,dmd.insurerCd,field.SPC_DESC_TP5,field.SPC_DESC5, this);
		
	}

	/** examInner1 */
	public int examInner1(){
		
		// Key 508 checks the statement number against chkSpecNoCnt. For example, with chkSpecNoCnt
		// 3 and SPEC_NO1 "00004" a positive result breaks the sequence, which is fatal.
		errChk = checkTwoItemsCompare(508,field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[0]);
		if(checkingErr(errChk)){ return -1; }
		
		// iPatOrOpat 0 means not yet set, so the first A record's class is kept. Later A records
		// with a different class are logged but not fatal.
		if(iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);	
		}
		else{
			if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[0].setErrTxt(field.FOM_NO1);
				insertDocErr(errBean[0], -1);
			}
		}
		
		// Amount rule checks for the A record; their results are not returned, so they never stop
		// the run.
		checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, parseLong(field.SB_AMT1), parseLong(field.HNDPME_AMT1), errBean[0]);
		checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, parseLong(field.RPE_TAMT1), parseLong(field.SBRDN_MX_AMT_EC_AMT1), version,errBean[0]);
		checkCode60_24Error(field.OFNJ_ETC_TP1, parseLong(field.SPART_BR_AMT1), parseLong(field.SBRDN_MX_AMT_EC_AMT1), parseLong(field.SPT_AMT1), errBean[0]);
		checkCode60_30Error(dmd.insurerCd, parseLong(field.SPART_BR_AMT1), parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
		checkCode78_08Error(dmd.insurerCd, field.MAID_CL1,nForm,errBean[0]);	
		checkCode78_10Error(dmd.insurerCd,yPayOrMaidFlag,freeMaclCd,field.MAID_CL1,parseLong(field.HNDPME_AMT1),errBean[0]);		
		checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, parseLong(field.SB_AMT1), errBean[0]);
		return 0;
	}
	
	/** examInner2 */
	public int examInner2(){ return 0; }
	
	/** examInner3 */
	public int examInner3(){	
		// Item, sub-item and line-number checks for a C record; only the line-number sequence
		// check can stop the run.
		checkClauseCdMokCdLinkError(nFormCd,field.HANG_NO3,field.MOK_NO3, codeList, errBean[0]);		
		// Key 524 compares LINE_NO3 with the counter from examSpec3. For example, the third C line
		// of a statement must carry 3, and a positive mismatch is fatal.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3 + "", "줄번호 순서 오류", errBean[0]);
		if(checkingErr(errChk)){ return -1; }	
		// The counters are passed in and the returned values replace them, so the counts build up
		// over the statement's C lines.
		freeDgmMxDfamtCnt = checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd, field.LINE_NO3, parseLong(field.DGM_MX_DF_AMT_TAMT1), parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);		
		vWclauseDgmMxDfamtCnt = checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd, field.HANG_NO3, field.LINE_NO3, parseLong(field.DGM_MX_DF_AMT3), vWclauseDgmMxDfamtCnt);
		checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, parseInt(field.MOK_NO3), parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);
		return 0;
	}

	/** examInner4 */
	public int examInner4(){ return 0; }

	/** examInner5 */
	public int examInner5(){ return 0; }
	
	/** examCross1 */
	public int examCross1(){		
		// Key 507 requires the A record's claim number to equal the header's, and a mismatch is
		// fatal.
		errChk = checkTwoItemsCompare(507,dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[0]);
		if(checkingErr(errChk)){ return -1; }
		
		// The header's care type must be "1" for medical forms and "2" for dental forms. Forms
		// with flag 0 skip the check.
		if(mdOrDtFlag == 1) {			
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP,"1","청구서 진료구분 명세서 서식불일치",errBean[0]);
			if(checkingErr(errChk)){ return -1; }
		}
		else if(mdOrDtFlag == 2) {			
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP,"2","청구서 진료구분 명세서 서식불일치",errBean[0]);
			if(checkingErr(errChk)){ return -1; }
		}
		// A mismatch between the header and statement payer type is logged, but the return value
		// is ignored, so it never stops the run.
		checkTwoItemsCompare(529,dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치",errBean[0]);
		checkCode01_14Error(field.FOM_NO1,dmd.dField.DIAG_FOM,codeList,errBean[0]);
		checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
		checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
		checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);
		return 0;
	}

	/** examCross2 */
	public int examCross2(){ return 0; }

	/** examCross4 */
	public int examCross4(){
		// Checks each D line's prescription number against the form and the earliest care date.
		checkCode23_09Error(nFormCd, minRecuFrDt,field.PRSCP_GRANT_NO4, errBean[0]);
		return 0;
	}

	/** examCross5 */
	public int examCross5(){
		// Checks each E line's description against the insurer and the earliest care date.
		checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
		return 0;
	}

	/** examRelatedOneSepcSeqNo */
	public int examRelatedOneSpecSeqNo(){	
		errBean[0].getRecLnNo();
		// Statement-level errors are pointed at the A line. The row number is not restored, but
		// the main loop sets it again for the next line.
		errBean[0].setRecLnNo(gnlLineNo + "");		
		
		// specDesc must be built first because several checks below take it as input.
		setSpecDesc(dmd.insurerCd,minRecuFrDt, this);
		checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
		checkCode10_09Error(dmd.insurerCd,field.OFNJ_ETC_TP1,"",field.FXRT_TP1,field.YPAY_DD_CNT1, this, errBean[0]);
		checkCode10_10Error(freeMaclCd,nFormCd,dmd.insurerCd,minRecuFrDt,sbrdnAdptType,nCnrBrnRateIntrtCdCnt,rareIntrtDiseSpcDesc_occurUnitType1,errBean[0]);
		checkCode10_11$12$13Error(dmd.insurerCd,field.PAT_JNO1,field.DMD_TP_CD1, this, errBean[0]);
		checkCode11_11$12$13Error(field.YOYANG_KIHO1,field.OFNJ_ETC_TP1,dmd.insurerCd,nFormCd,minRecuFrDt,errBean[0]);		
		checkCode13_01Error(injOutPryFactor,minRecuFrDt,nFormCd,errBean[0]);
		checkCode13_04Error(nFormCd,dmd.insurerCd, this, errBean[0]);
		checkCode15_07Error(field.OFNJ_ETC_TP1,dmd.insurerCd,parseLong(minRecuFrDt),nFormCd,mainSickKiho,specDesc,errBean[0]);
		checkCode16_01$03Error(field.DMD_TP_CD1,field.IPAT_DD_CNT1,field.YPAY_DD_CNT1,dmd.insurerCd,field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);		
		checkCode16_02Error(field.DMD_TP_CD1,field.YPAY_DD_CNT1,dmd.insurerCd,field.OFNJ_ETC_TP1, field.PAT_JNO1,this, errBean[0]);
		checkCode24_01$02$03Error(freeMaclCd,nFormCd,field.YOYANG_KIHO1,field.IPAT_DD_CNT1,field.PAT_JNO1,field.DMD_TP_CD1, this, errBean[0]);
		checkCode26_03$09Error(nFormCd,dmd.insurerCd,minRecuFrDt,field.IPAT_DD_CNT1,field.OFNJ_ETC_TP1,specDesc,field.PAT_JNO1,field.MAID_CL1,field.DMD_TP_CD1,errBean[0]);
		checkCode26_10Error(dmd.insurerCd,specDesc,minRecuFrDt,field.IPAT_DD_CNT1,field.OFNJ_ETC_TP1,field.MAID_CL1,nFormCd,liMt014,errBean[0]);		
		checkCode26_15Error(nFormCd,field.YOYANG_KIHO1,dmd.insurerCd,field.OFNJ_ETC_TP1,field.PAT_YPAY_TAMT,field.RPE_TAMT1, this, errBean[0]);		
		checkCode28_02Error(field.DMD_TP_CD1,field.DMD_TP_FST_IPAT_FR_DT1,minRecuFrDt,injOutPryFactor,errBean[0]);	
		checkCode34_02$04Error(dmd.dField.DIAG_FOM,field.MAID_CL1,nFormCd,minRecuFrDt,dmd.dField.DIAG_YEAR_MONTH,dmd.dField.DMD_UNIT_TP,field.VST_DT1,errBean[0]);		
		checkCode90_06Error(freeMaclCd,minRecuFrDt,dmd.insurerCd,this,errBean[0]);
		
		checkCode38_01$02Error(freeMaclCd,nFormCd,minRecuFrDt,field.IPAT_DD_CNT1,dmd.insurerCd,field.MAID_CL1,field.PAT_JNO1,dmd.dField.YOYANG_KIHO,field.DMD_TP_FST_IPAT_FR_DT1,field.OFNJ_ETC_TP1,"","",field.DMD_TP_CD1,errBean[0], this);
		
		// Reads values built up over the statement's lines, such as nFluCount and mprscCnt, so it
		// must run before those are reset at the statement change.
		checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1,nFluCount, dtgtType, field.DMD_TP_CD1, parseLong(field.DMD_AMT1), parseInt(field.YPAY_DD_CNT1), 
				dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, parseLong(field.DAMT_TAMT1),mprscCnt, parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,field.MAID_CL1,dmd.dField.DMD_FOM_VER, this, errBean[0]);
		checkCode60_03Error(freeMaclCd,dmd.insurerCd,nFormCd,parseLong(field.DAMT_TAMT1),parseLong(field.RPE_TAMT1),parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				parseLong(field.SPART_BR_AMT1),parseLong(field.DMD_AMT1),field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,version,errBean[0]);
		checkCode60_04Error(freeMaclCd,nFormCd,parseLong(field.RPE_TAMT1),totSpcCtAmt,totSpcMriAmt,totSpcPetAmt,totSpcMatAmt,parseLong(field.THIS_MM_RECU_FR_DT2),version,errBean[0]);
		checkCode60_05Error(freeMaclCd,nFluCount,parseLong(field.DMD_AMT1),parseLong(field.SPART_BR_AMT1),dtgtType,field.DMD_TP_CD1,parseInt(field.IPAT_DD_CNT1),field.OFNJ_ETC_TP1,mprscCnt,
				nFormCd,dmd.insurerCd,parseLong(minRecuFrDt),injOutPryFactor,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,liMt038,errBean[0]);						
		checkCode60_18Error(parseLong(field.SPART_BR_AMT1),parseLong(field.PVA_SPART_BR_AMT),field.OFNJ_ETC_TP1,field.MAID_CL1, this, errBean[0]);
		checkCode60_23Error(parseLong(field.PVA_DMD_AMT1),parseLong(field.DAMT_TAMT1),parseLong(field.DMD_AMT1),dmd.insurerCd,field.YOYANG_KIHO1,minRecuFrDt,field.OFNJ_ETC_TP1,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,parseLong(field.SPART_BR_AMT1), this, errBean[0]);
		checkCode60_31Error(dmd.insurerCd,nFormCd,field.OFNJ_ETC_TP1,field.MAID_CL1,parseLong(minRecuFrDt),parseLong(field.DAMT_TAMT1),parseLong(field.RPE_TAMT1),parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1),0L,0L,this,errBean[0]);
		
		// The two counters built up by examInner3 are read here, just before examSpecFrmChoice
		// clears them.
		checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd,parseLong(field.DGM_MX_DF_AMT_TAMT1),parseLong(field.PAT_YPAY_TAMT),parseLong(field.RPE_TAMT1),field.DMD_TP_CD1, dmd.insurerCd,field.MAID_CL1,field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,dmd.dField.DIAG_FOM, 
				freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt,parseLong(minRecuFrDt), version, errBean[0]);
		checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1, parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
		checkCode92_06Error(freeMaclCd,nFormCd,sbrdnAdptType,field.MAID_CL1,injOutPryFactor,parseLong(minRecuFrDt),errBean[0]);
		checkCode90_07Error(freeMaclCd,nFormCd,field.MAID_CL1,homeless_sbrdnAdptType,errBean[0]);
		
		return 0;
	}

	/** setProgress */
	public void setProgress(int size){
		// Adds this line's length to any osType already counted, publishes the sum and resets it.
		// The status bean receives each increment, not a running total.
		workSize += size;
		ctl.statusBean.setPercent(workSize);
		ctl.setExamForm();
		// workSize holds only what has not been reported yet.
		workSize = 0;
	}
	
	/** checkingErr */
	public boolean checkingErr(int errIndex){		
		boolean retnValue = false;
		// Any nonzero code counts as fatal and sets fatalErr; 0 is the only success value.
		if(errIndex != 0) {
			fatalErr = true;			
			retnValue = true;			
		}
		return retnValue;
	}

	public void restData() throws IOException {		
		// Logs any lines left unread after an early stop, starting with the one currently held.
		insertRestData(fInfos[0], errBean[0]);	
	}

	public void insertRestData(CExamFileInfo fInfo,DocErrBean errBean) throws UnsupportedEncodingException{	
		
		
		// Each remaining line is logged with its text and row, then the next line is read until
		// end of file.
		if(fInfo.strLine != null){
			while(fInfo.strLine != null){
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				errBean.setErrTxt("미처리 데이터가 존재합니다.[" + arrCp(fInfo.byteLine,0,fInfo.byteLine.length) + "]");
				errBean.setRecLnNo(fInfo.rowCnt + "");
				insertDocErr(errBean,-1);				
				setProgress(fInfo.byteLine.length);				
				fInfo.strLine = samDao.getLine(0);
				// The row number and osType are advanced only when another line exists, so the
				// last logged row is the file's last line.
				if(fInfo.strLine != null){
					errBean.setRecLnNo(++fInfo.rowCnt + "");
					workSize += osType;
				}				
			}
		}
	}
	
	
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		// Forwards unchanged to the static CEcom version.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}
	
	/**
	 * Returns -1 only for keys 507, 508, 511, 524 and 525. Keys 529, 509 and 519 log without
	 * stopping, and unknown keys are only logged at debug level.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
		int errChk = 0;
		switch(itemKey){
			case 529:
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					// itemStr is the header's flag, so "1" means the header is for care benefits
					// and the statement is not, which picks the message.
					if(Integer.parseInt(itemStr) == 1) {
						errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
					}
					else {
						errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
					}
					insertDocErr(errBean,-1);
				}
				break;
			case 507:
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507,itemStr));
					insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;
			case 508:
				// Expected value "1" is the first-statement case; any other positive number then
				// fails. Otherwise the two numbers must be equal. Nonpositive parsed values are
				// never reported.
				if(itemStr2.equals("1")) {
					if(parseInt(itemStr) != 1) {
						if(parseIntSpecNo(itemStr) > 0){
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(itemStr);
							insertDocErr(errBean,-1);
							errChk = -1;
						}
					}
				
				}
				else {
					if(parseInt(itemStr2) != parseIntSpecNo(itemStr)) {
						if(parseIntSpecNo(itemStr) > 0){
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(itemStr);
							insertDocErr(errBean,-1);
							errChk = -1;
						}
					}
				
				}
				break;
			case 509:
				if(parseInt(itemStr) != -1) {
					if(parseInt(itemStr2) == -1) {
						if(parseInt(itemStr) > parseInt(itemStr2)) {
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
							insertDocErr(errBean,-1);
						}
					}
				}
				break;
			case 511:
				if(parseInt(itemStr) != parseInt(itemStr2)) {
					// A fresh bean carries only the claim number, so this claim-level error has no
					// statement or row attached.
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());					
					bean.setErrCmmt(errMsgCode);
					bean.setErrTxt(CExamMsgList.getErrText(511,itemStr,itemStr2));
					insertDocErr(bean,-1);
					errChk = -1;
				}
				break;
			case 524:
				// Same rule as 508, but the message also names the current C record's item and
				// sub-item.
				if(itemStr2.equals("1")) {
					if(parseInt(itemStr) != 1) {
						if(parseInt(itemStr) > 0){
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
							insertDocErr(errBean,-1);
							errChk = -1;
						}
					}
				
				}
				else {
					if((parseInt(itemStr2) != parseInt(itemStr))) {
						if(parseInt(itemStr) > 0){
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
							insertDocErr(errBean,-1);
							errChk = -1;
						}
					}
				
				}
				break;
			case 519:
				if(yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2)) {
					if(parseInt(itemStr) > 0){
						errBean.setErrCmmt(errMsgCode);						
						errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");
						insertDocErr(errBean,-1);
					}
				}
				break;
			case 525:
				// Compares as strings, so the values must match exactly.
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분(" + itemStr+"), 명세서("+itemStr2+")");				
					insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;
		// Unknown keys return 0, so a caller gets no error signal.
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}
		return errChk;
	}
	

	
	/**
	 * Sends each header total and matching statement sum pair to checkTotalPay under form code
	 * "085"; it always returns 0.
	 */
	public int checkPayExam(){	

		checkTotalPay("085", this, dmd.totSptAmt,totSptAmt, dmd.totRpeTAmt,totRpeTAmt, dmd.totSpartBrAmt,totSpartBrAmt, dmd.totSbrdnMxamtEcAmt,	
						totSbrdnMxamtEcAmt, dmd.totDmdAmt,totDmdAmt, dmd.totHndpMeAmt,totHndpMeAmt, 
						dmd.totDiagAmt,totDiagTAmt,dmd.totPvaDmdAmt, totPvaDmdAmt,dmd.totHinsuHndrdHndrdSpartTamt,totHinsuHndrdHndrdSpartTamt,dmd.totPvaSpartBrAmt,totPvaSpartBrAmt,errBean[0]);				
		return 0;	
	}

	public int getIpatOrOpat(String itemStr) {		
		// Returns 1 when the form number is in MDDT_SPEC_FORM_NO_CMINP_ARR, 2 when it is in
		// MDDT_SPEC_FORM_NO_CMOP_ARR, and -1 when it is in neither.
		int retnValue = -1;

		if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
			retnValue = 1;
		}
		else if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
			retnValue = 2;
		}		
		return retnValue;		
	}
	
	public void setFlag(){
		// Each of the three flags falls back to 0 when the form number matches none of its lists;
		// later checks treat 0 as "no rule applies".
		if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		}else if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		}else{
			yPayOrMaidFlag = 0;
		}
		if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		}else if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		}
		else{
			iPatOrOpatFlag = 0;
		}
		// mdOrDtFlag chooses between medical and dental checks in examCross1, examDetail2 and
		// examDetail3.
		if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1)) {
			mdOrDtFlag = 1;
		}else if(isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
			mdOrDtFlag = 2;
		}
		else{
			mdOrDtFlag = 0;
		}
		// The remaining derived values are recomputed for each A record, so C to E checks always
		// use the current statement's form and insurer.
		nFormCd = getFormCd(field.FOM_NO1,dmd.dField.DIAG_FOM);
		nForm = getCnvFormCd(nFormCd);	
		freeMaclCd = getFreeMaclCd(dmd.insurerCd,field.MAID_CL1);
		dtgtType = getDtgtType(dmd.dField.DIAG_FOM,field.MAID_CL1);
		sexType = getSexType(field.PAT_JNO1);	
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = getDiagTamtMsgType(dmd.insurerCd,field.OFNJ_ETC_TP1,nFormCd);
	}
	
	/**
	 * Reads the controller's static stop flag. exam checks it before each line and again before
	 * the closing checks.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
	
	
}
