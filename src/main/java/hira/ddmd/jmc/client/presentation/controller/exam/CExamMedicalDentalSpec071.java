/*
 * Validates one claim file made of fixed-width text records and returns a CExamResult that
 * describes the run. The first line is the claim header, which CExamDemand071 parses and checks.
 * Each later line is a statement record: byte 15 holds a letter from 'A' to 'E' that picks a
 * setRowData/examSpec pair, and bytes 10 to 14 hold the statement number that groups records.
 * Flags and counters in this object track which record kinds each statement has had and in what
 * order. When the statement number changes, and again after the last line, whole-statement checks
 * run; at the end, claim-level counts and money totals are compared with the header. Every finding
 * goes through the single shared DocErrBean to CEcom.insertDocErr, and any non-zero check code
 * ends the run.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec071Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Many counters, totals and flags used here (errChk, totDmdAmt, specTotCnt, nFormCd, minRecuFrDt
 * and others) are inherited from CExamBase, and several CEcom checks receive this object itself,
 * so they can read and change that state.
 */
public class CExamMedicalDentalSpec071 extends CExamBase {

  private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec071.class);
  /**
   * Sizes the fInfos, errBean and file arrays; with one file, index 0 is used everywhere,
   * including samDao.getLine(0).
   */
  private static final int    FILE_CNT = 1;

  /**
   * Parses and checks the header line; its fields, insurer code and totals are read by the
   * statement checks and by checkPayExam.
   */
  private CExamDemand071 dmd;

  /**
   * One holder for all five record kinds, and each kind writes only its own numbered members. The
   * general record's values (suffix 1) therefore stay readable while the B to E records of the
   * same statement are checked, until the next 'A' record overwrites them.
   */
  private MedicalDentalSpec071Field field;
  private String readFileName;
  /**
   * Set by setFlag: 1 when the form number is in the MD list, 2 when it is in the DT list, 0
   * otherwise; it selects the subject code list and turns on the dental quadrant checks.
   */
  private int mdOrDtFlag;
  /**
   * True once an 'A' record has been dispatched for the current statement; cleared when the
   * statement number changes.
   */
  private boolean gnlProc;
  /**
   * True once a 'B' record has been dispatched for the statement. checkMandatoryContentExamMethod
   * also sets it after reporting a missing sickness record, so that error is logged once per
   * statement.
   */
  private boolean sickProc;
  /**
   * True from the first 'B' record until the first record of another type. That record triggers
   * the sickness-block checks, even when it is the next statement's 'A' record, because this flag
   * is not cleared on a statement change.
   */
  private boolean sickDivTpProc;
  /**
   * Row number of the current statement's general record; sickness-block and whole-statement
   * errors are reported against it.
   */
  private int gnlLineNo;

  /**
   * Record-type letters found at byte 15 of every statement line.
   */
  private static final char SPEC1 = 'A';
  private static final char SPEC2 = 'B';
  private static final char SPEC3 = 'C';
  private static final char SPEC4 = 'D';
  private static final char SPEC5 = 'E';
  /**
   * Returned by exam: readFiles adds the file to its lists, and exam adds the document counts and
   * claim numbers.
   */
  private CExamResult rt;
  /**
   * Type letter of the previous record within the statement. It is null before the first line and
   * "" after a statement change; both count as blank at the 'B' check, so a 'B' record can never
   * open a statement.
   */
  private String lastdescTp = null;
  /**
   * Sickness classification digit (byte 16) of the previous 'B' record, or 0 after any other type;
   * used with lastdescTp for the order check.
   */
  private int lastSickDiv;

  public CExamMedicalDentalSpec071() {
    init();
  }
  
  /**
   * The file name is copied from ctl.dmdFileName here, at construction, so it must be set before
   * this object is built; a later change is not seen. Code maps 171 and 105 are selected on the
   * code list before any lookup runs.
   */
  public void init() {
    rt = new CExamResult();
    this.readFileName = ctl.dmdFileName;
    this.dmd = new CExamDemand071();
    this.field = new MedicalDentalSpec071Field();
    this.dmdNoList = new ArrayList<String>();
    this.fInfos = new CExamFileInfo[FILE_CNT];
    this.samDao = new SamDAO();
    this.codeList = CExamCodeList.getCodeList();
    
    this.codeList.setCodeMap(171);    
    this.codeList.setMappingCodeMap(105);
    
    this.errBean = new DocErrBean[FILE_CNT];
    // One error bean is reused for every finding, so each caller sets its fields just before
    // calling insertDocErr.
    for(int i=0; i<FILE_CNT; i++){
      errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();      
    }
  }
  
  /**
   * Must run before the first getLine(0): it resolves the file under the SAM directory, adds it to
   * both result lists and opens the reader that getLine reads from.
   */
  public void readFiles() {
      String dir = samDao.getSAMDir();
      this.fInfos[0].fileName = this.readFileName;
      this.fInfos[0].f = samDao.getFile(dir, this.readFileName);
      File[] compressFiles = new File[FILE_CNT];
      for(int i=0; i<FILE_CNT; i++){
        compressFiles[i] = this.fInfos[i].f;
        rt.compressFileList.add(compressFiles[i]);          
      }
      // osType is added to workSize once per line read, on top of each record's byte length.
      this.osType = samDao.getOSType(this.readFileName);
      LOGGER.debug("파일의 OS Type =" + this.osType);
      
      File[] files = new File[FILE_CNT];
      for(int i=0; i<FILE_CNT; i++){
        files[i] = this.fInfos[i].f;
        rt.examFileList.add(files[i]);
      }
      this.samDao.createBufferedReader(files);
  }
  
  /**
   * Key 0 copies the claim number, statement number, file name, current row and patient identity
   * into the shared bean. Key 1 refreshes only the row number, and any other key does nothing.
   * exam calls key 0 before any general record is parsed, so at that point the statement fields
   * hold whatever the new field holder contains.
   */
  public void setDocErrBean(int key) {
	  switch(key){
	  case 0 :
		  this.errBean[0].setDmdNo(this.dmd.dField.DMD_NO);
		  this.errBean[0].setNmSno(this.field.SPEC_NO1);
		  this.errBean[0].setSamFileNm(this.fInfos[0].fileName);
		  this.errBean[0].setRecLnNo(this.fInfos[0].rowCnt + "");
		  this.errBean[0].setPatNm(this.field.PAT_NM1);
		  this.errBean[0].setPatJno(this.field.PAT_JNO1);
		  this.errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
		  break;
	  case 1:
		  this.errBean[0].setRecLnNo(this.fInfos[0].rowCnt + "");
		  break;
	  }
  }
  
   /**
    * Slices the general record at fixed byte offsets: DMD_NO1 is bytes 0–9, SPEC_NO1 bytes 10–14
    * and DESC_TP1 byte 15, the same positions examSpecFrmChoice reads before dispatch. The last
    * field, NDRG_YPAY_TAMT1, covers bytes 296–305. The record length is checked against minSize[0]
    * and maxSize[0] only after slicing, and a non-zero result is treated as fatal by examSpec1.
    */
   public int setRowData1(byte[] data)  {
	 field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
	 field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
	 field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
	 field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
	 field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
	 field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
	 field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
	 field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
	 field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);
	 field.PAT_DIV_CD1 = CEcom.arrCp(data, 42, 2);
	 field.DRG_NO1 = CEcom.arrCp(data, 44, 6);
	 
	 field.DMD_TP_CD1 = CEcom.arrCp(data, 50, 1);
	 field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 51, 7);
	 field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 58, 5);
	 field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 63, 2);
	 field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 65, 8);
	
	 field.ISUD_NM1 = CEcom.arrCp(data, 73, 20);
	 field.DC_NO1 = CEcom.arrCp(data, 93, 20);
	 field.PAT_NM1 = CEcom.arrCp(data, 113, 20);
	 field.PAT_JNO1 = CEcom.arrCp(data, 133, 13);
	 field.YPAY_DD_CNT1 = CEcom.arrCp(data, 146, 3);
	
	 field.IPAT_DD_CNT1 = CEcom.arrCp(data, 149, 3);
	 field.VST_DT1 = CEcom.arrCp(data, 152, 31);
	
	 field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 183, 2);
	
	 field.DIAG_RSLT1 = CEcom.arrCp(data, 185, 1);
	 field.RPE_TAMT1 = CEcom.arrCp(data, 186, 10);
	 field.SPART_BR_AMT1 = CEcom.arrCp(data, 196, 10);
	 field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 206, 10);
	 field.DMD_AMT1 = CEcom.arrCp(data, 216, 10);
	 field.SPT_AMT1 = CEcom.arrCp(data, 226, 10);
	 field.HNDPME_AMT1 = CEcom.arrCp(data, 236, 10);
	 field.SB_AMT1 = CEcom.arrCp(data, 246, 10);
	 field.DAMT_TAMT1 = CEcom.arrCp(data, 256, 10);
	 field.PVA_DMD_AMT1 = CEcom.arrCp(data, 266, 10);
	 field.DRG_MDFEE1 = CEcom.arrCp(data, 276, 10);
	 field.ACT_TAMT1 = CEcom.arrCp(data, 286, 10);
	 field.NDRG_YPAY_TAMT1 = CEcom.arrCp(data, 296, 10);
	 
	 // Runs before the length check, so a length error on this record is logged with this
	 // statement's number and patient rather than the previous statement's.
	 setDocErrBean(0);
	 // The status bean gets the statement number and one more line, and the exam form is redrawn,
	 // once per general record.
	 ctl.statusBean.setNmSno(field.SPEC_NO1);
	 ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
	 ctl.setExamForm();
	 
	 errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
	 return errChk;
  }
  
  
  /**
   * Sickness record: the same 16-byte prefix (claim number, statement number, type), then
   * classification, code, subjects, start date at bytes 26–33 and the four dental quadrant fields
   * at bytes 34–65; its length is checked with bounds index 1.
   */
  public int setRowData2(byte[] data) {
    	 
	field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
    field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
    
    field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
    field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 5);
    field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
    field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 24, 2);
    field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 26, 8);
    
    field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 34, 8);
    field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 42, 8);
    field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 50, 8);
    field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 58, 8);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);   
    return errChk;
  }
  
  
  /**
   * Treatment record: item and sub-item numbers, a 4-byte line number at 20–23 checked later by
   * examInner3, code, amounts, and dental quadrants at bytes 85–116; bounds index 2.
   */
  public int setRowData3(byte[] data) {
	  
	field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
	field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
	field.DESC_TP3 = CEcom.arrCp(data, 15, 1);
	
	field.HANG_NO3 = CEcom.arrCp(data, 16, 2);
	field.MOK_NO3 = CEcom.arrCp(data, 18, 2);
	field.LINE_NO3 = CEcom.arrCp(data, 20, 4);
	field.CD_TP3 = CEcom.arrCp(data, 24, 1);
	field.CODE3 = CEcom.arrCp(data, 25, 9);
	
	field.UN_PRC3 = CEcom.arrCp(data, 34, 10);
	field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);
	field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);
	field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 7);
	field.AMT3 = CEcom.arrCp(data, 61, 10);
	
	field.INDEM3 = CEcom.arrCp(data, 71, 6);
	field.CHG_DAY3 = CEcom.arrCp(data, 77, 8);
	field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 85, 8);
	field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 93, 8);
	field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 101, 8);
	field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 109, 8);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);
    return errChk;

  }
  
  /**
   * Prescription record: the 13-byte grant number at bytes 16–28 is the same span examSpec4
   * compares to decide whether line numbering restarts; bounds index 3.
   */
  public int setRowData4(byte[] data) {
	  
	field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
	field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
	field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
	
	field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
	field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
	field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
	field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
	field.CD_TP4 = CEcom.arrCp(data, 38, 1);
	
	field.CODE4 = CEcom.arrCp(data, 39, 9);
	field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 7);
	field.DD_MDC_CNT4 = CEcom.arrCp(data, 55, 2);
	field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 57, 3);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);
    return errChk;

  }
  
  /**
   * Special record: fixed fields end with SPC_DESC_TP5 at bytes 34–38, then free text from
   * lastPos[4]; bounds index 4.
   */
  public int setRowData5(byte[] data) {
	 
	field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
	field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
	field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
	
	field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
    field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
    field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
    field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
    // the free-text description runs to the end of the record
    if(data.length > field.lastPos[4]){
      field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
    }else{
      field.SPC_DESC5 = "";
    }

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);
    return errChk;
  }

  /**
   * Drives the whole run: opens the file, checks the header, checks each statement line in order,
   * then runs the last statement's checks and the claim-level checks. When examBreak is set, it
   * deletes this claim's logged errors instead. The reader is always disposed, and rt is returned
   * even after a failure.
   */
  public CExamResult exam(){
    readFiles(); 
    setDocErrBean(0);
    
    // The first line read is always the header; statement records are only read when examDmd
    // returns 0.
    this.fInfos[0].strLine = samDao.getLine(0);
    try { 
    	errChk = examDmd();
    	if(!checkingErr(errChk)){
    		// The loop stops at end of input, when the shared examBreak flag is set, or at the
    		// first record whose check returns -1.
    		while((this.fInfos[0].strLine = samDao.getLine(0)) != null && !getExamBreak()){
    			// With the ISO-8859-1 charset each char up to U+00FF becomes exactly one byte, so
    			// the fixed byte offsets line up with the line's characters.
    			this.fInfos[0].byteLine = (this.fInfos[0].strLine).getBytes("8859_1");
    			this.workSize += this.osType;
    			// rowCnt is advanced before dispatch so every error logged for this record carries
    			// this line's number through setDocErrBean(1).
    			this.fInfos[0].rowCnt++;
    			
    			this.setDocErrBean(1);
    			errChk = examSpecFrmChoice();
    			if(errChk == -1) {
    				break;
    			}
    		}

    		// samDao.isMiddleBlankLine is asked about the last line read; when it answers false,
    		// the blank-line error is logged and the run counts as failed.
    		if(errChk != -1 && !this.samDao.isMiddleBlankLine(0, this.fInfos[0].strLine)){
    			CEcom.checkMiddleBlankLine(this.errBean[0]);
    			errChk = -1;
    		}
    	}
    	// On a break, no end checks run and the claim's error list is deleted through the
    	// controller, keyed by dmdDocId.
    	if(!getExamBreak()){
    		if(errChk != -1){
    			// The last statement is never followed by a number change, so its presence check
    			// runs here; a failure makes the run fail.
    			if(!(checkMandatoryContentExamMethod())){
    				errChk = -1;
    			}             
    		}
    		if(!checkingErr(errChk)){
    			// The last statement's whole-statement checks run here because no later record
    			// triggers them.
    			this.examRelatedOneSpecSeqNo();             
    			// Line and statement numbers are cleared so the claim-level errors below are not
    			// tied to the last record read.
    			errBean[0].setRecLnNo("");
    			errBean[0].setNmSno("");             
    			CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), this.iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);             
    			CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, this.iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
    			// Code 511 compares the header count with specTotCnt, which examSpecFrmChoice
    			// raises on each statement change. A mismatch is fatal, so the last-number check
    			// below is skipped.
    			errChk = this.checkTwoItemsCompare(511, dmd.dField.CNT, this.specTotCnt + "", "청구서,명세서 건수 불일치", errBean[0]);
    			if(!checkingErr(errChk)){
    				errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, this.field.SPEC_NO1, errBean[0]);
    			}
    			// Header totals are compared with the sums built in examSpec1; the totals listed
    			// below are then zeroed.
    			checkPayExam();
    			totSptAmt = 0;         
    			totRpeTAmt = 0;         
    			totSpartBrAmt = 0;         
    			totSbrdnMxamtEcAmt = 0;         
    			totDmdAmt = 0;         
    			totHndpMeAmt = 0;
    		}
    		// Counts and claim numbers are stored in the result whenever the run was not broken,
    		// even if errors were found.
    		rt.docCnt.put("H010", totDmdCnt);
    		rt.docCnt.put("BCG",  totSpecCnt);
    		rt.dmdNoList.addAll(dmdNoList);         
    	}else{
    		CExamErrorListController controller = CExamErrorListController.getController();
    		controller.deleteDocErrList(CExamController.dmdDocId);
    	}
    }
    catch (UnsupportedEncodingException encoding) {
        LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
    }
    catch (SQLException e) {
    	LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
    }
    finally{
    	samDao.dispose();
    }
    
    return rt;
  }
  
  
  /**
   * Routes one statement line to its examSpec method and keeps the per-statement state. For
   * records A(00001), B, B, C, A(00002): the first 'B' sets sickDivTpProc. The 'C' ends the
   * sickness block and runs those checks against A's line. The second 'A' sees a new number, so it
   * runs the previous statement's presence and whole-statement checks, resets the per-statement
   * state and counts one more statement. Returns -1 to stop the read loop.
   */
  public int examSpecFrmChoice() throws UnsupportedEncodingException{
	  
	// A line shorter than 16 characters has no type byte at offset 15; this is logged and fatal.
	if(this.fInfos[0].strLine.length() < 16){
		this.errBean[0].setErrCmmt("내역구분 오류");
		this.errBean[0].setErrTxt(this.fInfos[0].strLine);
		CEcom.insertDocErr(this.errBean[0], -1);
		return -1;
	}
	this.fInfos[0].byteLine = (this.fInfos[0].strLine).getBytes("8859_1");

	// a new statement number resets the record-order tracking
	if(this.field.SPEC_NO1 != null && !(this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[0].byteLine, 10, 5))){
		// Presence check of the finished statement. Its return value is ignored here, so a missing
		// sickness record is logged without stopping the run.
		if (gnlProc)
			checkMandatoryContentExamMethod();
		lastdescTp = "";
		lastSickDiv = 0; 
		gnlProc = false; 
	}
	String descTpStr = "" + (char) this.fInfos[0].byteLine[15];
	if(this.fInfos[0].byteLine[15] == SPEC2){
		// Blank means this 'B' record is the first of its statement or of the file. gnlProc is
		// still false then, so the call logs a missing general record and the run stops.
		if(CEcom.isBlank(lastdescTp)){
			checkMandatoryContentExamMethod();
			return -1;
		}
		// The sickness classification is byte 16 when present; a 16-character line passes "".
		String sickDivTpStr = this.fInfos[0].byteLine.length > 16 ? "" + (char) this.fInfos[0].byteLine[16] : "";  
		// CEcom.checkDescTpSeq decides from the previous type and classification whether this 'B'
		// record may follow; a refusal is fatal.
		if(!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)){
			this.errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
			this.errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
			CEcom.insertDocErr(this.errBean[0], -1);
			return -1;
		}
		lastdescTp = descTpStr;
		lastSickDiv = CEcom.parseInt(sickDivTpStr);
	}else{
		lastdescTp = descTpStr;
		lastSickDiv = 0;
	}
	// the block of sickness records has ended: run the checks that need all of them
	if(sickDivTpProc && this.fInfos[0].byteLine[15] != SPEC2){
		// The current line number is saved, the block's errors are reported on the general
		// record's line, and the saved number is restored afterwards.
		String lnNo = this.errBean[0].getRecLnNo();
		this.errBean[0].setRecLnNo(gnlLineNo + "");
		// sSickDivTpCnt, counted in examDetail2 for classification "1" records, is checked for the
		// block and then reset.
		CEcom.checkCode04_12Error(this.nFormCd, this.sSickDivTpCnt, this.gnlLineNo, this.errBean[0]);
		sSickDivTpCnt = 0;
		sickDivTpProc = false;
		CEcom.checkCode10_02$07Error(this.freeMaclCd, this.dmd.insurerCd, this.field.PAT_JNO1, CEcom.parseLong(this.minRecuFrDt), this.field.MAID_CL1, this.errBean[0]);
		CEcom.checkCode10_01Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this.minRecuFrDt, this.errBean[0]);
		CEcom.checkCode11_11$12$13Error(this.field.YOYANG_KIHO1, this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.errBean[0]);
		CEcom.checkCode15_01$02$03Error(this.nFormCd, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.minRecuFrDt, this.dmd.insurerCd, this.errBean[0]);
		CEcom.checkCode16_09$10Error(this.nFormCd, this.field.VST_DT1, this.minRecuFrDt, this.dmd.dField.DIAG_YEAR_MONTH, this.field.DMD_TP_CD1, this.errBean[0]);
		CEcom.checkCode26_07$08Error(this.nFormCd, this.field.VST_DT1, this.iPatOrOpatFlag, this.field.IPAT_DD_CNT1, this.minRecuFrDt, this.field.OFNJ_ETC_TP1, this.errBean[0]);
		CEcom.checkCode28_04Error(this.dmd.dField.DMD_TP, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, this.minRecuFrDt, this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.errBean[0]);
		CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.dmd.insurerCd, this.field.YOYANG_KIHO1, this.minRecuFrDt, this, this.errBean[0]);
		CEcom.checkCode78_07Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm, this.dmd.nYoyangKihoType, CEcom.parseLong(this.minRecuFrDt), this.field.OFNJ_ETC_TP1, this.errBean[0]);
		CEcom.checkCode78_09Error(this.dmd.insurerCd, this.field.MAID_CL1, this.dmd.nYoyangKihoType, CEcom.parseLong(this.minRecuFrDt), this.errBean[0]);
		CEcom.checkCode92_02Error(this.dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.minRecuFrDt), this.errBean[0]);
		this.errBean[0].setRecLnNo(lnNo);
	}

	// previous statement is complete: run its whole-statement checks before starting the next one
	if(this.field.SPEC_NO1 != null && !(this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[0].byteLine, 10, 5))){
		// The field holder still holds the finished statement here, because the new 'A' record is
		// parsed only in the switch below. CEcom.initComField then resets the shared per-statement
		// state before the counters advance.
		examRelatedOneSpecSeqNo();
		CEcom.initComField(this);
		this.specTotCnt++;
		totSpecCnt++;
		gnlProc = false; 
		sickProc = false;
	}
	
	switch(this.fInfos[0].byteLine[15]){
	  case SPEC1 : 
		  // Each flag is set before its examSpec call. Setting sickProc before examSpec2 means
		  // that method's presence check can only fail on gnlProc.
		  gnlProc = true; 
		  sickProc = false;
		  errChk = this.examSpec1(); 
		  if(checkingErr(errChk)) {
			  return -1;
		  }
		  break;
	  case SPEC2 :
		  sickProc = true;
		  sickDivTpProc = true;
		  errChk = this.examSpec2();
		  if(checkingErr(errChk)) {
			  return -1;
		  }
		  break;
      case SPEC3 : 
    	  errChk = this.examSpec3();
    	  if(checkingErr(errChk)) {
    		  return -1;
    	  }
    	  break;
      case SPEC4 : 
    	  errChk = this.examSpec4();
    	  if(checkingErr(errChk)) {
    		  return -1;
    	  }
    	  break;
      case SPEC5 : 
    	  errChk = this.examSpec5();
    	  if(checkingErr(errChk)) {
    		  return -1;
    	  }
    	  break;
      default : 
    	  // Any other letter, for example 'F', is logged with that letter and the current row, and
    	  // ends the run.
    	  this.errBean[0].setErrCmmt("내역구분 오류");
    	  this.errBean[0].setErrTxt("" + (char) this.fInfos[0].byteLine[15]);
    	  this.errBean[0].setRecLnNo(this.fInfos[0].rowCnt + "");
    	  CEcom.insertDocErr(this.errBean[0], -1);
    	  return -1;
	}
	return 0;
  }  
  
  /**
   * Closes the reader first, then sets the rate to 100, redraws the exam form and calls
   * examResult.
   */
  public void stopRiskType() {
	  samDao.dispose();
	  ctl.statusBean.setRate(100);
	  ctl.setExamForm();
	  ctl.examResult();
  }
  
  /**
   * Returns false and logs the first rule broken: no general record, then no sickness record. The
   * general case also blanks the statement number and patient fields in the bean. The sickness
   * case sets sickProc so the error is not repeated for the statement, and examSpec3 to examSpec5
   * carry on after it.
   */
  public boolean checkMandatoryContentExamMethod(){
	  if(!gnlProc){
		  this.errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
		  this.errBean[0].setErrTxt("");
		  this.errBean[0].setNmSno("");
		  this.errBean[0].setPatNm("");
		  this.errBean[0].setPatJno("");
		  CEcom.insertDocErr(this.errBean[0], -1);
		  return false;
	  }
	  if(!sickProc){
		  this.errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
		  this.errBean[0].setErrTxt("");
		  CEcom.insertDocErr(this.errBean[0], -1);
		  sickProc = true;
		  return false;            
	  }
	  return true;
  }
  
  /**
   * Parses the header line with dmd.init and then checks it with dmd.exam, returning -1 at the
   * first non-zero code. The claim number is added to dmdNoList only after both pass; exam later
   * copies that list into the result.
   */
  public int examDmd() throws UnsupportedEncodingException{
    this.fInfos[0].byteLine = (this.fInfos[0].strLine).getBytes("8859_1");
    ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
    // The header line's length counts toward progress like any record.
    setProgress(this.fInfos[0].byteLine.length);
    this.errChk = dmd.init(this.fInfos[0].byteLine, this.readFileName, this.errBean[0]);
    
    if(checkingErr(errChk)){
      return -1;
    }
    errChk = dmd.exam();
    
    if(checkingErr(errChk)){
      return -1;
    }
    dmdNoList.add(dmd.dField.DMD_NO);

    return 0;
  }
  
  /**
   * The order matters: setFlag must run after the record is sliced and before examCross1 and
   * examDetail, which read the flags and derived form codes it sets. Only the slice, cross and
   * inner steps can stop the run; examDetail logs errors without returning a code.
   */
  public int examSpec1(){
	  
	errChk = setRowData1(this.fInfos[0].byteLine);
    if(checkingErr(errChk)){
    	return -1;
    }
    setFlag();
    errChk = examCross1();
    if(checkingErr(errChk)){
    	return -1;
    }
    errChk = examInner1();
    if(checkingErr(errChk)){
    	return -1;
    }

    examDetail();
    // Recorded only after the fatal checks pass, so later block and statement errors point at this
    // general record.
    this.gnlLineNo = this.fInfos[0].rowCnt;

    // Claim-wide sums over all general records, compared with the header totals in checkPayExam.
    totSptAmt += CEcom.parseLong(this.field.SPT_AMT1);
    totRpeTAmt += CEcom.parseLong(this.field.RPE_TAMT1);
    totSpartBrAmt += CEcom.parseLong(this.field.SPART_BR_AMT1);
    totSbrdnMxamtEcAmt += CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1);
    totDmdAmt += CEcom.parseLong(this.field.DMD_AMT1);
    totHndpMeAmt += CEcom.parseLong(this.field.HNDPME_AMT1);
    
    totDiagTAmt += CEcom.parseLong(this.field.DAMT_TAMT1);
    totPvaDmdAmt += CEcom.parseLong(this.field.PVA_DMD_AMT1);

    setProgress(this.fInfos[0].byteLine.length);
    // Raised after examInner1 has compared it, so each comparison sees the count of general
    // records before this one.
    chkSpecNoCnt ++;
    return 0;
  }
  
  public int examSpec2(){
	  
	// A failed presence check is fatal here. For 'C' to 'E' records only a missing general record
	// is fatal; a missing sickness record is only logged.
	if(!checkMandatoryContentExamMethod()){
      return -1;
    }
    // Only the slice, the number match and examInner2 can stop the run; examDetail2 logs its
    // findings.
    errChk = setRowData2(this.fInfos[0].byteLine);
    if(checkingErr(errChk)){
    	return -1;
    }
    // The record must carry the same claim and statement numbers as the general record it belongs
    // to.
    if(!this.field.DMD_NO1.equals(this.field.DMD_NO2) || !(this.field.SPEC_NO1).equals(this.field.SPEC_NO2)){
    	this.errBean[0].setErrCmmt("상병내역 부재오류");
        this.errBean[0].setErrTxt(CExamMsgList.getErrText(554));
        CEcom.insertDocErr(this.errBean[0], -1);
    	return -1;
    }
    // This record's start date is passed to CEcom.getMinYoyangFrDate together with the current
    // minRecuFrDt. The sickness-block and whole-statement checks read the result.
    minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
    errChk = examInner2();
    if ( checkingErr(errChk)) {
        return -1;
    }
    examDetail2();
    // Dates are recorded into the result under key 171, using the general record's inpatient day
    // count and visit dates.
    this.setMinOrMaxYoyangDt(171, this.rt, this.field.THIS_MM_RECU_FR_DT2, this.field.IPAT_DD_CNT1, this.field.VST_DT1);
    setProgress(this.fInfos[0].byteLine.length);   
    return 0;
   
  }
  
    public int examSpec3(){
    	// Only a missing general record is fatal here; a missing sickness record has already been
    	// logged once by the call itself.
    	if(!checkMandatoryContentExamMethod()){
    		if(!gnlProc){
    			return -1;
    		}
    	}
    	// line numbers restart at 1 for each new statement
    	if(!(this.field.DMD_NO3 + this.field.SPEC_NO3).equals(CEcom.arrCp(this.fInfos[0].byteLine, 0, 15))){
    		this.chkRowNoCnt3 = 1;
    	}else{
    		this.chkRowNoCnt3++;
    	}
    	
    	errChk = this.setRowData3(this.fInfos[0].byteLine);
    	if(checkingErr(errChk)){
    		return -1;
    	}
    	// A treatment record must match the general record's claim and statement numbers.
    	if(!this.field.DMD_NO1.equals(this.field.DMD_NO3) || !(this.field.SPEC_NO1).equals(this.field.SPEC_NO3)){
            this.errBean[0].setErrCmmt("진료내역 부재오류");
            this.errBean[0].setErrTxt(CExamMsgList.getErrText(555));
            CEcom.insertDocErr(this.errBean[0], -1);
    		return -1;
    	}    

    	// examInner3 compares LINE_NO3 with chkRowNoCnt3 under code 524, so an out-of-order line
    	// is fatal.
    	errChk = examInner3();
    	if(checkingErr(errChk)) {
    		return -1;
    	}
    	examDetail3();
    	setProgress(this.fInfos[0].byteLine.length);       
    	return 0;
    }
  
  public int examSpec4(){	
	  if(!checkMandatoryContentExamMethod()){
		  if(!gnlProc){
			  return -1;
		  }
	  }
	  // line numbers restart at 1 for each new statement or prescription
	  if(!(this.field.DMD_NO4 + this.field.SPEC_NO4).equals(CEcom.arrCp(this.fInfos[0].byteLine, 0, 15))){
		  this.chkRowNoCnt4 = 1;
	  }else{
		  // Within one statement the count also restarts when the grant number at bytes 16–28
		  // differs from the previous 'D' record's. For example, two lines under one prescription
		  // count 1 and 2, and a third under a new prescription counts 1.
		  if(this.field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(this.fInfos[0].byteLine, 16, 13))){
			  this.chkRowNoCnt4++;
		  }else{
			  this.chkRowNoCnt4 = 1;
		  }
	  }

	  errChk = this.setRowData4(this.fInfos[0].byteLine);
	  if(checkingErr(errChk)){
		  return -1;
	  }
	  // A prescription record must match the general record's claim and statement numbers.
	  if(!this.field.DMD_NO1.equals(this.field.DMD_NO4) || !(this.field.SPEC_NO1).equals(this.field.SPEC_NO4)){
		  this.errBean[0].setErrCmmt("처방내역 부재오류");
		  this.errBean[0].setErrTxt(CExamMsgList.getErrText(557));
		  CEcom.insertDocErr(this.errBean[0], -1);
		  return -1;
	  }    

	  errChk = this.examCross4();
	  if(checkingErr(errChk)){
		  return -1;
	  }

	  errChk = examInner4();
	  if(checkingErr(errChk)){
		  return -1;
	  }
	  examDetail4();
	  setProgress(this.fInfos[0].byteLine.length); 
	    
	  // Runs only after every check on this record has passed, and receives the prescription grant
	  // number and this object.
	  CEcom.setMprscCnt(this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt, this.field.YOYANG_KIHO1, this.field.PRSCP_GRANT_NO4,this);
	  return 0; 
  }
  
  /**
   * Same presence rule as examSpec3. A special record has no inner step: the slice, the number
   * match and examCross5 are its only fatal checks.
   */
  public int examSpec5(){
	if(!checkMandatoryContentExamMethod()){
		  if(!gnlProc){
			  return -1;
		  }
	  }
      errChk = this.setRowData5(this.fInfos[0].byteLine);
      if(checkingErr(errChk)){
        return -1;
      }
      if(!this.field.DMD_NO1.equals(this.field.DMD_NO5) || !(this.field.SPEC_NO1).equals(this.field.SPEC_NO5)){
        this.errBean[0].setErrCmmt("특정내역 부재오류");
        this.errBean[0].setErrTxt(CExamMsgList.getErrText(558));
        CEcom.insertDocErr(this.errBean[0], -1);
        return -1;
      }
      
      errChk = this.examCross5();
      if(checkingErr(errChk)) {
    	  return -1;
      }
      examDetail5();
      setProgress(this.fInfos[0].byteLine.length); 
      return 0;
   }
  
  /**
   * Field-level checks on the general record. Each finding is logged through the shared bean and
   * none stops the run. Several checks depend on the flags that setFlag has just set.
   */
  public void examDetail(){
	 CEcom.checkBlankDate(this.field.DMD_NO1, "청구번호", 0, 6, errBean[0]);

	 CEcom.checkSpecNo(this.field.SPEC_NO1, "명세서일련번호", errBean[0]);

	 checkItemFromList(this.field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

	 CEcom.checkBlankLength(this.field.YOYANG_KIHO1, 
	                        CEcom.getYoyangOrMaidMsg(this.yPayOrMaidFlag, "요양기관기호","의료급여기관기호") 
	                        , 8, errBean[0]);

	 CEcom.checkCode02_01$02$03Error(this.dtgtType, this.dmd.insurerCd, this.field.OFC_KIHO1, this.field.MAID_CL1, errBean[0]);

	    
	    CEcom.checkCode02_08Error(dmd.insurerCd, this.field.PAT_JNO1, this.field.ISUD_NM1, this.field.DC_NO1, errBean[0]);

	 // The medical-aid class is checked against its list only for medical-aid forms (flag 2).
	 if(this.yPayOrMaidFlag == 2){
		checkItemFromList(this.field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
	}

	 // The fixed-rate code can be checked against more than one list. With flag 1, outpatient flag
	 // 2 and form H120, a non-blank code goes through both fxrtTp and fxrtTpLrecu.
	 if(this.yPayOrMaidFlag == 1 && this.iPatOrOpatFlag == 2 && !CEcom.isBlank(this.field.FXRT_TP1)) {
		 checkItemFromList(this.field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분", errBean[0]);
	 } 

	 if( ("H120".equals(this.field.FOM_NO1 )|| "H130".equals(this.field.FOM_NO1 )) && !CEcom.isBlank(this.field.FXRT_TP1) ) {
	    	checkItemFromList(this.field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정률구분", errBean[0]);
	 }

	 if( ("P020".equals(this.field.FOM_NO1 )|| "P030".equals(this.field.FOM_NO1 )) && !CEcom.isBlank(this.field.FXRT_TP1) ) {
	    	checkItemFromList(this.field.FXRT_TP1, 1, "fxrtTpNdrg", "정액,정률구분", errBean[0]);
	 }
	 
	 checkItemFromList(this.field.PAT_DIV_CD1, 1, "patDivCd", "환자분류코드", errBean[0]);

	CEcom.checkExceptBlankLength(this.field.DRG_NO1, "질병군번호", 6, errBean[0]);
	
	// A blank claim-type code skips the whole block. Codes "1", "2" and "3" each require the
	// receipt number and the statement number; "1" also checks the reason code.
	if (!CEcom.isBlank(this.field.DMD_TP_CD1)) {
	
	    CEcom.checkItemFromList(this.field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);

	    if(this.field.DMD_TP_CD1.equals("2")){
	    	CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
	    	CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
	    }else if(this.field.DMD_TP_CD1.equals("1")){
	    	CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
	    	CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
	    }else if(this.field.DMD_TP_CD1.equals("3")){
	    	CEcom.checkBlankNumber(this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
	    	CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
	    }
	    
	    if (this.field.DMD_TP_CD1.equals("1")){
	    	CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1, errBean[0]);
	    }

	}
	
	 CEcom.checkBlankNumber(this.field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
	  
	 CEcom.checkBlankNumber(this.field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);
	 
	 

	 CEcom.checkBlankNumber(this.field.RPE_TAMT1, "요양급여비용총액", errBean[0]);

	 CEcom.checkBlankNumber(this.field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
	 
	 // A blank or zero excess amount is not checked.
	 if(!CEcom.isBlankZero(this.field.SBRDN_MX_AMT_EC_AMT1)){
		 CEcom.checkBlankNumber(this.field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
	 }
	 

	 CEcom.checkBlankNumber(this.field.DMD_AMT1, "청구액", errBean[0]);

	 // The handicap amount must be a valid number for medical-aid forms with class 6 or 8, and for
	 // insured forms whose OFNJ_ETC_TP1 is "F".
	 if ( this.yPayOrMaidFlag == 2 && ("6".equals(this.field.MAID_CL1) || "8".equals(this.field.MAID_CL1)) ) {
	     CEcom.checkBlankNumber(this.field.HNDPME_AMT1, "장애인의료비", errBean[0]);
	 }
	 
	 if ( this.yPayOrMaidFlag == 1 && this.field.OFNJ_ETC_TP1.equals("F")) {
		 	 CEcom.checkBlankNumber(this.field.HNDPME_AMT1, "장애인의료비", errBean[0]);
	 } 
	 
	 CEcom.checkExceptBlankNumber(this.field.DRG_MDFEE1, "신포괄수가", errBean[0]);
	  
	 CEcom.checkExceptBlankNumber(this.field.ACT_TAMT1, "행위별총진료비", errBean[0]);
	 
	 
	 CEcom.checkExceptBlankNumber(this.field.NDRG_YPAY_TAMT1, "신포괄요양급여비용총액", errBean[0]);
  }
  
  /**
   * Field-level checks on a sickness record; findings are logged only. Besides checking, it
   * updates state read later: mainSickKiho, sSickDivTpCnt and nCnrBrnRateIntrtCdCnt.
   */
  public void examDetail2(){
	 CEcom.checkBlankDate(this.field.DMD_NO2, "청구번호", 0, 6, errBean[0]);

	 CEcom.checkSpecNo(this.field.SPEC_NO2, "명세서일련번호", errBean[0]);

	 checkItemFromList(this.field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

	 CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, this.field.THIS_MM_RECU_FR_DT2, this.minRecuFrDt, this.field.IPAT_DD_CNT1, errBean[0]);

	 // A classification "1" record sets mainSickKiho, which checkCode15_07Error reads in the
	 // whole-statement checks; a later "1" record in the same statement replaces it.
	 if(this.field.SICK_DIV_TP2.equals("1")){
		 mainSickKiho = this.field.SICK_DIV_KIHO2;
		 CEcom.checkCode04_05Error(this.field.YOYANG_KIHO1, this.field.DIAG_SBJT2, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);               
	 }

	 if(!CEcom.isBlank(this.field.DIAG_SBJT2)){
		  // The subject is checked against the medical list for flag 1 and the dental list for
		  // flag 2; with flag 0 it is not checked at all.
		  if( this.mdOrDtFlag == 1 ) { 
			  checkItemFromList(this.field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
		  } 
		  if( this.mdOrDtFlag == 2 ) {
			  checkItemFromList(this.field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
		  }
		  

		  if( this.field.DIAG_SBJT2.equals("01") ) {
			if( !CEcom.isBlank(this.field.IFLD_DTL_SBJT2) ) {
		        checkItemFromList(this.field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
			}
		  }
	 }


	 if(!(CEcom.isBlank(this.field.THIS_MM_RECU_FR_DT2))) {
		CEcom.checkBlankDate(this.field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
	 }    

	 if(this.mdOrDtFlag == 2){
		CEcom.checkDentalType(this.field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
		CEcom.checkDentalType(this.field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
		CEcom.checkDentalType(this.field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
		CEcom.checkDentalType(this.field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
	 }

	 // Counted here and checked by checkCode04_12Error when the sickness block ends.
	 if(this.field.SICK_DIV_TP2.equals("1")){
	    	this.sSickDivTpCnt++;
	 }
	 
	 CEcom.checkCode08_02Error(this.field.THIS_MM_RECU_FR_DT2, errBean[0]);
	    
	 CEcom.setRelatedSickSym(this.field.SICK_DIV_KIHO2, this.field.DIAG_SBJT2, this.field.THIS_MM_RECU_FR_DT2, this);
	 // This count feeds checkCode10_10Error in the whole-statement checks.
	 if(CEcom.isSickSym10_10(this.field.SICK_DIV_TP2, this.field.SICK_DIV_KIHO2)){
	    this.nCnrBrnRateIntrtCdCnt++; 
	 }
  }
  
  /**
   * Field-level checks on a treatment record. setVistFreq runs first, and the imaging and material
   * sums built here feed checkCode60_04Error in the whole-statement checks.
   */
  public void examDetail3(){
	CEcom.setVistFreq(this.nFormCd, this.field.CD_TP3, this.field.DD_MDQTY_MDC_CNT3, this.field.TOT_MDC_DT_CNT3, this);
	CEcom.checkBlankDate(this.field.DMD_NO3, "청구번호", 0, 6, errBean[0]);

	CEcom.checkSpecNo(this.field.SPEC_NO3, "명세서일련번호", errBean[0]);

	 checkItemFromList(this.field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);

	CEcom.checkBlank(this.field.MOK_NO3, "목번호", errBean[0], -1);

	CEcom.checkLineNo(this.field.LINE_NO3, "줄번호", errBean[0]);

	 checkItemFromList(this.field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);

	 CEcom.checkBlank(this.field.CODE3, "진료내역 코드", errBean[0], -1);

	    
	 CEcom.checkBlankNumber(this.field.UN_PRC3, "단가", errBean[0]);

	 CEcom.checkBlankNumber(this.field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);

	 CEcom.checkBlankNumber(this.field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
	 
	        

	 CEcom.checkBlankNumber(this.field.ONCE_MDQTY3, "1회 투약량", errBean[0]);

	 CEcom.checkBlankNumber(this.field.AMT3, "금액", errBean[0]);

	    // sum the special imaging amounts (CT, MRI, PET) by item number
	    if(this.field.HANG_NO3.equals("S ")){
	    	if("01".equals(this.field.MOK_NO3)){
	    		this.totSpcCtAmt += CEcom.parseLong(this.field.AMT3);
	    	}else if("02".equals(this.field.MOK_NO3)){
	    		this.totSpcMriAmt += CEcom.parseLong(this.field.AMT3);
	    	}else if("03".equals(this.field.MOK_NO3)){
	    		this.totSpcPetAmt += CEcom.parseLong(this.field.AMT3);
	    	}
	    }
	    // Any record CEcom.isSpcMatSpec accepts also adds its amount to the material sum, whatever
	    // its item number.
	    if(CEcom.isSpcMatSpec(nFormCd, this.dmd.insurerCd, this.field.HANG_NO3, this.field.CD_TP3, this.field.CODE3)){
	    	this.totSpcMatAmt += CEcom.parseLong(this.field.AMT3);
	    }
	    
	CEcom.checkBlankNumber(this.field.INDEM3, "보상률", errBean[0]);

	CEcom.checkExceptBlankDate(this.field.CHG_DAY3, "변경일", errBean[0]);
	 
	// Tooth quadrants are checked only on dental forms and only for item "08".
	if(this.mdOrDtFlag == 2 && "08".equals(this.field.HANG_NO3) ) {
		CEcom.checkDentalType(this.field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
		CEcom.checkDentalType(this.field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
		CEcom.checkDentalType(this.field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
		CEcom.checkDentalType(this.field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
	}

	CEcom.setCheckCode13_04(this.field.CODE3, this);

	CEcom.savetDivCDListForPrfcDentrStepCd(this.field.HANG_NO3, this.field.CD_TP3, this.field.CODE3, this);
  }
  /**
   * Field-level checks on a prescription record; findings are logged only and nothing is returned.
   */
  public void examDetail4(){
	CEcom.checkBlankDate(this.field.DMD_NO4, "청구번호", 0, 6, errBean[0]);

	CEcom.checkSpecNo(this.field.SPEC_NO4, "명세서일련번호", errBean[0]);

	CEcom.checkPrscpGrantNo(this.field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);

	CEcom.checkBlankNumber(this.field.PRSC_DT_CNT4, "처방일수", errBean[0]);
	    
	 CEcom.checkLineNo(this.field.LINE_NO4, "줄번호", errBean[0]);

	checkItemFromList(this.field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);         

	CEcom.checkBlank(this.field.CODE4, "처방내역 코드", errBean[0], -1);  

	 CEcom.checkBlankNumber(this.field.ONE_MDQTY4, "1회 투약량", errBean[0]);  
	  
	CEcom.checkBlankNumber(this.field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);	  
	  
	CEcom.checkBlankNumber(this.field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);  

	        
	}
  
  /**
   * Field-level checks on a special record. Besides checking, it passes the record to CEcom
   * setters that receive this object, together with the general record's amounts and the insurer
   * code.
   */
  public void examDetail5(){
    	
    CEcom.checkBlankDate(this.field.DMD_NO5, "청구번호", 0, 6, errBean[0]);

    CEcom.checkSpecNo(this.field.SPEC_NO5, "명세서일련번호", errBean[0]);

    checkItemFromList(this.field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);         
    
    // The grant number is checked only for occurrence-unit types "3" and "4".
    if(field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")){
      CEcom.checkPrscpGrantNo(this.field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);  
    }

    CEcom.checkExceptBlankNumber(this.field.LINE_NO5, "특정내역 줄번호", errBean[0]); 

    CEcom.checkBlank(this.field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
    
    CEcom.setSpecDescList(this.field.OCUR_UN_TP5, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);


    CEcom.checkSpecDesc(this.field.SPC_DESC5, "특정내역", this.field.SPC_DESC_TP5, errBean[0]);

    CEcom.setSpcDescCode(this.field.OCUR_UN_TP5, this.field.LINE_NO5, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);
    
    CEcom.setFluCount(CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.DMD_AMT1), CEcom.parseLong(this.field.SPART_BR_AMT1), this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);
  }
  
  /**
   * Only the statement-number order (code 508) can stop the run; the form mix and the amount
   * checks below are logged only.
   */
  public int examInner1(){
	  errChk = checkTwoItemsCompare(508, this.field.SPEC_NO1, this.chkSpecNoCnt + "", 
	                               "명세서일련번호 순서 오류", errBean[0]);
	  if(checkingErr(errChk)){
	    return -1;
	  }

	  // inpatient and outpatient statements must not be mixed in one claim
	  if(this.iPatOrOpat == 0){
	    this.iPatOrOpat = getIpatOrOpat(this.field.FOM_NO1);  
	  }else{
	    if(getIpatOrOpat(this.field.FOM_NO1) != this.iPatOrOpat){
	      this.errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
	      this.errBean[0].setErrTxt(this.field.FOM_NO1);    
	      CEcom.insertDocErr(this.errBean[0], -1);            
	    }
	  }
	  
	  CEcom.checkCode60_02Error(this.dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.SB_AMT1), CEcom.parseLong(this.field.HNDPME_AMT1), errBean[0]);

	  CEcom.checkCode60_15Error(this.dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);
	  
	  CEcom.checkCode60_24Error(this.field.OFNJ_ETC_TP1, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(this.field.SPT_AMT1), errBean[0]);
	  
	  CEcom.checkCode60_30Error(this.dmd.insurerCd, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);

	  CEcom.checkCode78_08Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm, errBean[0]);

	  CEcom.checkCode78_10Error(this.dmd.insurerCd, this.yPayOrMaidFlag, this.freeMaclCd, this.field.MAID_CL1, CEcom.parseLong(this.field.HNDPME_AMT1), this.errBean[0]);

	  CEcom.checkCode92_03$04Error(this.freeMaclCd, this.nForm, this.field.MAID_CL1, this.dmd.iMaidType, CEcom.parseLong(this.field.SB_AMT1), this.errBean[0]);

	  return 0;
  }  
  
 public int examInner2(){
        
    return 0;
 }  
   /**
    * The item/sub-item link is logged only; a line-number mismatch under code 524 is fatal.
    */
   public int examInner3(){
    	
	 CEcom.checkClauseCdMokCdLinkError(this.nFormCd, this.field.HANG_NO3, this.field.MOK_NO3, this.codeList, this.errBean[0]);

	 errChk = checkTwoItemsCompare(524, this.field.LINE_NO3, this.chkRowNoCnt3 + ""
	                               , "줄번호 순서 오류", errBean[0]);
	 if(checkingErr(errChk)){
	   return -1;
	 }

	 CEcom.checkCode98_17Error(this.field.FXRT_TP1, this.field.HANG_NO3, CEcom.parseInt(this.field.MOK_NO3), CEcom.parseInt(this.field.TOT_MDC_DT_CNT3), this.errBean[0]);

	 return 0;
   }  
	  public int examInner4(){   
	    return 0;
	  }
	    
	  public int examInner5(){
		  return 0;
	  }

	  
	  /**
	   * A claim-number mismatch (507) or a wrong diagnosis type (525: "1" for medical forms, "2"
	   * for dental) is fatal; with mdOrDtFlag 0 the type is not compared.
	   */
	  public int examCross1(){
	    errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, this.field.DMD_NO1, "청구번호 연결오류", errBean[0]);
	    if(checkingErr(errChk)){
	      return -1;
	    }
	    if(this.mdOrDtFlag == 1){
	      errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[0]);
	      if(checkingErr(errChk)){
	        return -1;
	      }
	    }else if(this.mdOrDtFlag == 2){
	      errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치", errBean[0]);
	      if(checkingErr(errChk)){
	        return -1;
	      }
	    }
	    
	    // The 529 result is ignored, so an insured/medical-aid mismatch is logged without stopping
	    // the run.
	    checkTwoItemsCompare(529, this.dmd.yPayOrMaidFlag + "", this.yPayOrMaidFlag + ""
	                                 , "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);
	    
	    CEcom.checkCode01_14Error(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM, codeList, errBean[0]);
	    CEcom.checkCode21_07Error(dmd.insurerCd, this.field.DMD_TP_CD1, this.errBean[0]);
	    CEcom.checkCode26_06Error(dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[0]);
	    
	    CEcom.checkCode30_02Error(this.field.DMD_TP_CD1, this.dmd.dField.DMD_TP, codeList, this.errBean[0]);
	    return 0;
	  }


	  public int examCross2(){
		    
	    return 0;
	  }


	  public int examCross4(){
	    CEcom.checkCode23_09Error(this.nFormCd, this.minRecuFrDt, this.field.PRSCP_GRANT_NO4, this.errBean[0]);
	    return 0;
	  }



	  public int examCross5(){
	    
	    CEcom.checkCode15_08Error(this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this.dmd.insurerCd, CEcom.parseLong(this.minRecuFrDt), this.field.OFNJ_ETC_TP1, this.errBean[0]);
		    
	    return 0;
	  }
	  
	  /**
	   * Runs once per statement, at the number change and for the last statement at the end of
	   * exam. While it runs, field and the per-statement sums still describe that statement. Every
	   * check only logs, and 0 is always returned.
	   */
	  public int examRelatedOneSpecSeqNo(){
	    // errors of the whole statement are reported on the line of its general record
	    String lnNo = errBean[0].getRecLnNo();
	    errBean[0].setRecLnNo(gnlLineNo + "");

		// specDesc is built first because several checks below take it as an argument.
		CEcom.setSpecDesc(this.dmd.insurerCd, this.minRecuFrDt, this);
	    CEcom.checkCode10_06$08Error(this.freeMaclCd, this.dmd.insurerCd, specDesc, 	this.field.PAT_NM1, this.field.ISUD_NM1, errBean[0]);	    
	    CEcom.checkCode10_09Error(dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_DIV_CD1, this.field.FXRT_TP1, this.field.YPAY_DD_CNT1, this, errBean[0]);	    
	    CEcom.checkCode10_10Error(this.freeMaclCd, this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt, this.sbrdnAdptType, this.nCnrBrnRateIntrtCdCnt, this.rareIntrtDiseSpcDesc_occurUnitType1, this.errBean[0]);
	    CEcom.checkCode10_11$12$13Error(dmd.insurerCd, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this, errBean[0]);
	    CEcom.checkCode11_05$06$09Error(this.dmd.nYoyangKihoType, this.dmd.dField.YOYANG_KIHO, this.minRecuFrDt, this.field.OFNJ_ETC_TP1, this.field.DMD_TP_CD1, this.field.DMD_TP_FST_IPAT_FR_DT1, this.dmd.insurerCd, this.freeMaclCd, this.nFormCd, this.field.IPAT_DD_CNT1, "", "", errBean[0]);
	    CEcom.checkCode13_01Error(this.injOutPryFactor, this.minRecuFrDt, this.nFormCd, this.errBean[0]);
	    CEcom.checkCode13_04Error(this.nFormCd, this.dmd.insurerCd, this, errBean[0]);
	    CEcom.checkCode15_07Error(this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, CEcom.parseLong(this.minRecuFrDt), this.nFormCd, this.mainSickKiho, specDesc, errBean[0]);
	    CEcom.checkCode16_01$03Error(this.field.DMD_TP_CD1, this.field.IPAT_DD_CNT1, this.field.YPAY_DD_CNT1, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, errBean[0]);
	    CEcom.checkCode16_02Error(this.field.DMD_TP_CD1, this.field.YPAY_DD_CNT1, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, errBean[0]);
	    CEcom.checkCode24_01$02$03Error(this.freeMaclCd, this.nFormCd, this.field.YOYANG_KIHO1, this.field.IPAT_DD_CNT1, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this, errBean[0]);
	    CEcom.checkCode26_03$09Error(this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, specDesc,  this.field.PAT_JNO1, this.field.MAID_CL1, this.field.DMD_TP_CD1, errBean[0]);
	    CEcom.checkCode26_10Error(this.dmd.insurerCd, specDesc, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.nFormCd, liMt014, errBean[0]);
	    CEcom.checkCode28_02Error(this.field.DMD_TP_CD1, this.field.DMD_TP_FST_IPAT_FR_DT1, this.minRecuFrDt, this.injOutPryFactor, errBean[0]);
	    CEcom.checkCode34_02$04Error(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1, this.nFormCd, this.minRecuFrDt, this.dmd.dField.DIAG_YEAR_MONTH, this.dmd.dField.DMD_UNIT_TP, this.field.VST_DT1, errBean[0]);	    
	    CEcom.checkCode90_06Error(this.freeMaclCd, this.minRecuFrDt, this.dmd.insurerCd, this, errBean[0]);
	    CEcom.checkCode38_01$02Error(this.freeMaclCd, this.nFormCd, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.dmd.insurerCd, this.field.MAID_CL1, this.field.PAT_JNO1, this.dmd.dField.YOYANG_KIHO, this.field.DMD_TP_FST_IPAT_FR_DT1, this.field.OFNJ_ETC_TP1, this.field.FXRT_TP1, this.field.PAT_DIV_CD1, this.field.DMD_TP_CD1, this.errBean[0], this);
	    CEcom.checkCode60_01Error(this.freeMaclCd, this.field.YOYANG_KIHO1, this.nFluCount, this.dtgtType, this.field.DMD_TP_CD1, CEcom.parseLong(this.field.DMD_AMT1),CEcom.parseInt(this.field.YPAY_DD_CNT1),this.dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.injOutPryFactor, CEcom.parseLong(this.field.DAMT_TAMT1), this.mprscCnt, CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.dmd.dField.DMD_FOM_VER, this, errBean[0]);
	    CEcom.checkCode60_03Error(this.freeMaclCd, this.dmd.insurerCd, this.nFormCd, CEcom.parseLong(this.field.DAMT_TAMT1),CEcom.parseLong(this.field.RPE_TAMT1),CEcom.parseLong(this.field.PVA_DMD_AMT1), this.minRecuFrDt, this.injOutPryFactor, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.DMD_AMT1), this.field.OFNJ_ETC_TP1, 	this.field.YOYANG_KIHO1, "", errBean[0]);
	    CEcom.checkCode60_05Error(this.freeMaclCd, this.nFluCount, CEcom.parseLong(this.field.DMD_AMT1), CEcom.parseLong(this.field.SPART_BR_AMT1), this.dtgtType, this.field.DMD_TP_CD1, CEcom.parseInt(this.field.IPAT_DD_CNT1), this.field.OFNJ_ETC_TP1, this.mprscCnt, this.nFormCd, this.dmd.insurerCd, CEcom.parseLong(this.minRecuFrDt), this.injOutPryFactor, this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.liMt038, this.errBean[0]);
	    CEcom.checkCode60_18Error(CEcom.parseLong(this.field.SPART_BR_AMT1), 0L, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this, this.errBean[0]);
	    CEcom.checkCode60_04Error(this.freeMaclCd, this.nFormCd, CEcom.parseLong(this.field.RPE_TAMT1), this.totSpcCtAmt, this.totSpcMriAmt, this.totSpcPetAmt, this.totSpcMatAmt, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT2), "",errBean[0]);
	    CEcom.checkCode60_23Error(CEcom.parseLong(this.field.PVA_DMD_AMT1), CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.DMD_AMT1), this.dmd.insurerCd, this.field.YOYANG_KIHO1, this.minRecuFrDt, this.field.OFNJ_ETC_TP1, this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, CEcom.parseLong(this.field.SPART_BR_AMT1), this, this.errBean[0]);
	    CEcom.checkCode16_11Error(this.dmd.dField.DMD_UNIT_TP, this.nFormCd, CEcom.parseLong(this.minRecuFrDt), this.field.DMD_TP_CD1, this.field.VST_DT1, CEcom.parseInt(this.field.IPAT_DD_CNT1), this.injOutPryFactor, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[0]);
	    CEcom.checkCode92_06Error(this.freeMaclCd, this.nFormCd, this.sbrdnAdptType, this.field.MAID_CL1, this.injOutPryFactor, CEcom.parseLong(this.minRecuFrDt), this.errBean[0]);
	    CEcom.checkCode90_07Error(this.freeMaclCd, this.nFormCd, this.field.MAID_CL1, this.homeless_sbrdnAdptType, this.errBean[0]);
	    
	    // Restores the row number saved on entry, so the record that triggered this call keeps its
	    // own line for its errors.
	    errBean[0].setRecLnNo(lnNo);
	    return 0;
	  }
	  /**
	   * Reports only what was added since the last call, namely the osType amounts from the read
	   * loop plus this record's length, and then clears workSize.
	   */
	  public void setProgress(int size){
	    this.workSize += size;
	    ctl.statusBean.setPercent(this.workSize);
	    ctl.setExamForm();
	    this.workSize = 0;
	  }
	  
	  /**
	   * Any non-zero code also sets fatalErr, and that setting is never cleared here.
	   */
	  public boolean checkingErr(int errIndex){
	    boolean retnValue = false;
	    if(errIndex != 0){
	    	fatalErr = true;
	    	retnValue = true;
	    }
	    return retnValue;
	  }
	  
	  public void restData() throws IOException{
	      insertRestData(this.fInfos[0], errBean[0]);
	  }
	  
	  /**
	   * Logs every line left unread as unprocessed data, starting with the line currently held,
	   * until getLine returns null.
	   */
	  public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException{
	      if(fInfo.strLine != null){
	          while(fInfo.strLine != null){
	              errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
	              
	              fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
	              errBean.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");             
	              errBean.setRecLnNo(fInfo.rowCnt + "");
	              
	              CEcom.insertDocErr(errBean, -1);        
	              setProgress(fInfo.byteLine.length);
	              
	              fInfo.strLine = this.samDao.getLine(0);
	              if(fInfo.strLine != null){
	                // The row number advances only when another line exists, so the last logged
	                // line keeps its own number.
	                errBean.setRecLnNo((++fInfo.rowCnt) + "");
	                this.workSize += this.osType;
	              }
	          }
	      }
	  }
	  
	  public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
	    CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	  }
	  
	  /**
	   * Compares two values under a numbered rule. Rules 507, 508, 511, 524 and 525 return -1 on a
	   * mismatch; rules 509, 519 and 529 only log; unknown keys are written to the debug log and
	   * return 0.
	   */
	  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
	   int errChk = 0 ;   
	    switch(itemKey){
	      case 507 :
	        if(!itemStr.equals(itemStr2)){
	          errBean.setErrCmmt(errMsgCode);
	          errBean.setErrTxt(CExamMsgList.getErrText(507,itemStr));
	          CEcom.insertDocErr(errBean, -1);
	          errChk = -1;
	        }
	        break;          
	      case 508 :
	        // At count "1" the first statement number must be 1; otherwise it must equal the
	        // count. For example, count 3 and a number that CEcom.parseIntSpecNo reads as 4 fails.
	        // A number that reads as 0 or below passes both branches.
	        if(itemStr2.equals("1")){
	          if((CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0)){
	            errBean.setErrCmmt(errMsgCode);
	            errBean.setErrTxt(itemStr);
	            CEcom.insertDocErr(errBean, -1);
	            errChk = -1;
	          }
	        } else {
	          if((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && CEcom.parseIntSpecNo(itemStr) > 0){
	            errBean.setErrCmmt(errMsgCode);
	            errBean.setErrTxt(itemStr);
	            CEcom.insertDocErr(errBean, -1);
	            errChk = -1;
	          }
	        }
	        break;
	      case 529 :
	        if(!itemStr.equals(itemStr2)){
	          errBean.setErrCmmt(errMsgCode);
	          // itemStr is the header's flag. A header flag of 1 against statement flag 2 gets the
	          // first text, and any other header value gets the second.
	          if(Integer.parseInt(itemStr) == 1){
	            errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
	          } else {
	            errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
	          }
	          CEcom.insertDocErr(errBean, -1);
	        }
	        break;
	      case 511 :
	        // Both counts go through CEcom.parseInt, so only their numeric values are compared.
	        if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)){
	          // reported on a separate bean so the shared one keeps its line data
	          DocErrBean bean = new DocErrBean();
	          bean.setDmdNo(errBean.getDmdNo());
	          bean.setErrCmmt(errMsgCode);
	          bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
	          CEcom.insertDocErr(bean, -1);
	          errChk = -1;
	        }
	        break; 
	      case 509 :
	        if(CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1 && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)){
	          errBean.setErrCmmt(errMsgCode);
	          errBean.setErrTxt(CExamMsgList.getErrText(509, this.nFormCd, itemStr, itemStr2));
	          CEcom.insertDocErr(errBean, -1);
	        }
	        break;
	      case 519 :
	        // A medical-aid form whose class is neither 6 nor 8 must not carry a positive handicap
	        // amount.
	        if(this.yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2) && CEcom.parseInt(itemStr) > 0){
	          errBean.setErrCmmt(errMsgCode);
	          errBean.setErrTxt("의료급여종별구분("+itemStr2+"), 장애인의료비("+itemStr+")");
	          CEcom.insertDocErr(errBean, -1);
	        }
	        break;
	      case 524 :
	          // Same order rule as 508, but it parses with parseInt and names the item and
	          // sub-item in the message.
	          if(itemStr2.equals("1")){
	            if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0){
	              errBean.setErrCmmt(errMsgCode);
	              errBean.setErrTxt(CExamMsgList.getErrText(524,this.field.HANG_NO3, this.field.MOK_NO3 , itemStr2, itemStr));
	              CEcom.insertDocErr(errBean, -1);
	              errChk = -1;
	            }
	          } else {
	            if((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0){
	              errBean.setErrCmmt(errMsgCode);
	              errBean.setErrTxt(CExamMsgList.getErrText(524,this.field.HANG_NO3, this.field.MOK_NO3 , itemStr2, itemStr));
	              CEcom.insertDocErr(errBean, -1);
	              errChk = -1;
	            }
	          }
	          break;
	      case 525 :
	          if(!itemStr.equals(itemStr2)){
	              errBean.setErrCmmt(errMsgCode);              
	              errBean.setErrTxt("청구서 진료구분("+itemStr+"), 명세서 ("+itemStr2+")");
	              CEcom.insertDocErr(errBean, -1);
	              errChk = -1;
	            }
	            break;
	      default:
	        LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
	    }
	    return errChk;
	  }  
	  
	  /**
	   * Passes each header total from dmd next to the matching sum from this run under form "071";
	   * any findings are logged by CEcom.checkTotalPay.
	   */
	  public int checkPayExam(){
	    CEcom.checkTotalPay("071", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt
	             , totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, this.errBean[0]);
	    return 0;
	  }
	  
	  /**
	   * Returns 1 when the form is in MDDT_SPEC_FORM_NO_CMINP_ARR, 2 when it is in
	   * MDDT_SPEC_FORM_NO_CMOP_ARR, and -1 otherwise.
	   */
	  public int getIpatOrOpat(String itemStr){
	    int retnValue = -1;
	    if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)){
	      retnValue = 1;
	    }else{
	      if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)){
	        retnValue = 2;
	      }
	    }
	    return retnValue;
	  }
  
    /**
     * Derives three flags from FOM_NO1, each 1, 2 or 0 by list membership, then the form and class
     * codes the later checks take. It must run after setRowData1 and before examCross1.
     */
    public void setFlag(){
	    if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_071, this.field.FOM_NO1)){
	      yPayOrMaidFlag = 1;
	    }else{
	    	if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_071, this.field.FOM_NO1)){
	    		yPayOrMaidFlag = 2;
	    	}else{
	    		yPayOrMaidFlag = 0;
	    	}
	    }
	    if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_071, this.field.FOM_NO1)){
	      iPatOrOpatFlag = 1;
	    }else{
	      if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, this.field.FOM_NO1)){
	        iPatOrOpatFlag = 2;
	      }else{
	        iPatOrOpatFlag = 0;
	      }
	    }
	    if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_071, this.field.FOM_NO1)){
	      mdOrDtFlag = 1;
	    }else{
	      if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, this.field.FOM_NO1)){
	        mdOrDtFlag = 2;
	      }else{
	        mdOrDtFlag = 0;
	      }
	    }
	    
	    // The form code combines the statement's form number with the header's DIAG_FOM; nForm,
	    // freeMaclCd, dtgtType and sexType are all derived from values already parsed.
	    this.nFormCd = CEcom.getFormCd(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM);
	    this.nForm = CEcom.getCnvFormCd(this.nFormCd);
	    this.freeMaclCd = CEcom.getFreeMaclCd(this.dmd.insurerCd, this.field.MAID_CL1);
	    this.dtgtType = CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1);
	    this.sexType = CEcom.getSexType(this.field.PAT_JNO1);
	}

    /**
     * Reads the static flag on CExamController; exam checks it before each line and before the end
     * checks.
     */
    public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
