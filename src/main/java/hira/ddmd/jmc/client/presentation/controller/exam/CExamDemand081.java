/*
 * Copies one fixed-width claim record (form 081) out of a byte array into a Dmd081Field, then
 * checks each field and logs every problem to the shared DocErrBean through CEcom.insertDocErr.
 * init must run before exam: it stores fileId and errBean, slices the bytes and checks the record
 * length. exam calls setFlag first, because the form-type flag it sets controls several later
 * checks. The check helpers set the inherited errFlag, and saveTotPay copies the amounts into
 * inherited totals for later use.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd081Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * <b>청구서(081) 점검모듈</b>
 */
public class CExamDemand081 extends CExamDmdComField {

	
	private static final Logger LOGGER = Logger.getLogger(CExamDemand081.class);	
	
	/**<b>청구서필드 멤버 변수</b>*/
	public Dmd081Field dField;		
	
	/** constructor*/
	public CExamDemand081(){
		super();
		
		// File IDs for which exam skips the list lookup on the diagnosis field type.
		fldTpChkFieldId = new String[]{"H024", "H020","K020", "H040",};
		// The shared controller: exam reads its fileCodeId for the diagnosis-type check, and
		// setRowData writes the claim number into its statusBean.
		ctl			= CExamController.getExamController();
		dField		= new Dmd081Field();
		codeList	= CExamCodeList.getCodeList();	
		
		// Loads code map 81 into the shared code list before any checkItemFromList lookup runs
		// against it.
		codeList.setCodeMap(81);				
	}
	
	/**
	 * errBean must be assigned before setRowData runs, because setRowData writes the claim number
	 * into it. Returns the record-length check result from setRowData.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
        this.fileId	= fileId;
		this.errBean = errBean;
		errChk = setRowData(data);
		return errChk;
	}
	
	/**
	 * Each field takes the bytes that follow the one before it: offset plus length gives the next
	 * offset, e.g. 0+3=3, 3+3=6, 6+10=16. The last fixed field ends at 269+5=274. Fields are
	 * copied before the length check, so exam sees whatever was sliced, even when a length error
	 * was logged.
	 */
	public int setRowData(byte[] src) {		
	
		//배열 데이터를 VO로 세팅
		
		dField.DMD_FOM_VER		= CEcom.arrCp(src, 0, 	3);
		dField.SPEC_FOM_VER 	= CEcom.arrCp(src, 3,	3);
		dField.DMD_NO	 		= CEcom.arrCp(src, 6,	10);
		
		dField.FOM_NO   		= CEcom.arrCp(src, 16,	4);
		dField.YOYANG_KIHO		= CEcom.arrCp(src, 20,	8);
		dField.RECP_AMD 		= CEcom.arrCp(src, 28,	1);
		dField.INSR_CL_TP		= CEcom.arrCp(src, 29,	1);
		dField.DMD_TP			= CEcom.arrCp(src, 30,	1);
		dField.DMD_UNIT_TP		= CEcom.arrCp(src, 31,	1);
		dField.DIAG_TP			= CEcom.arrCp(src, 32,	1);
		dField.DIAG_FLD_TP		= CEcom.arrCp(src, 33,	1);
		dField.DIAG_FOM			= CEcom.arrCp(src, 34,	1);
		dField.DIAG_YEAR_MONTH	= CEcom.arrCp(src, 35,	6);
		dField.CNT				= CEcom.arrCp(src, 41,	6);
		dField.RPE_TOT_AMT		= CEcom.arrCp(src, 47,	12);
		dField.SPART_BR_AMT		= CEcom.arrCp(src, 59,	12);

		dField.SBRD_MX_AMT_EC_AMT		= CEcom.arrCp(src, 71,	12);
		dField.DMD_AMT					= CEcom.arrCp(src, 83,	12);
		dField.SPT_AMT					= CEcom.arrCp(src, 95,	12);
		dField.HNDP_ME_AMT				= CEcom.arrCp(src, 107,	12);
		dField.DIAG_AMT_TOT_AMT			= CEcom.arrCp(src, 119,	12);
		dField.PVA_DMD_AMT				= CEcom.arrCp(src, 131,	12);
		dField.DF_GRD_DIAG_DT_CNT		= CEcom.arrCp(src, 143,	6);
		dField.DF_GRD_DR_CNT			= CEcom.arrCp(src, 149,	4);
		dField.DF_GRD_IDX				= CEcom.arrCp(src, 153,	8);
		dField.DF_GRD_DMD_AMT			= CEcom.arrCp(src, 161,	12);
		dField.DMD_DATE					= CEcom.arrCp(src, 173,	8);
		dField.DMD_PRSN_NM				= CEcom.arrCp(src, 181,	20);
		dField.WRT_PRSN					= CEcom.arrCp(src, 201,	20);
		dField.WRT_PRSN_YYMMDD			= CEcom.arrCp(src, 221,	13);
		dField.EXM_ADMT_NO				= CEcom.arrCp(src, 234,	35);
		dField.SUB_DMD_GRP				= CEcom.arrCp(src, 269,	5);

		// Bytes past dField.lastPos are kept as REF_COL. They are only copied when the record is
		// longer than that position.
		if(src.length > dField.lastPos){
			dField.REF_COL =  CEcom.arrCp(src, dField.lastPos, src.length - dField.lastPos);
		}
		
		//점검체계에서 사용할 변수명에 값 담기
		
		errBean.setDmdNo(dField.DMD_NO);
		// The claim number goes to the controller's status before setExamForm is called.
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();		
		//길이 점검 
		errChk = CEcom.checkRecodeLenErr(src, dField.minSize, dField.maxSize, errBean);		
		
		// Result of checkRecodeLenErr, which init also returns.
		return errChk;
	}
	
	public int exam() {
		// row is inherited and only used here for tracing.
		LOGGER.trace(row + "번째 줄 청구서 점검");
		
		// Must run before the checks, because yPayOrMaidFlag changes the label in checkItem case 3
		// and picks which insurer-type array the form/insurer check uses.
		setFlag();			
		
		//1.청구서서식버전
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		
		//1.명세서 서식버전
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);
					
		// When either version lookup failed, or errFlag was already true, exam stops with -1 and
		// checks no other field. Past this point errors are only logged, and exam returns 0.
		if(errFlag){
			return -1;
		}
					
		//2.청구번호
		if("D020".equals(fileId)) {
			// D020 files need a claim number with 'D' as its seventh character. Every other file
			// must not have it there, and must also have a trimmed length of 10.
			checkItem(2, dField.DMD_NO, "청구번호", errBean);
		} else {
			checkItem(1, dField.DMD_NO, "청구번호", errBean);
		}
		
		//3.요양기관기호
		checkItem(3, 	dField.YOYANG_KIHO, "요양기관기호", errBean);

		//5.접수기관
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
		
		//6.청구단위
		if(!CEcom.isBlank(dField.DMD_UNIT_TP)){
			// Calls CEcom directly, not the local wrapper, so a failed lookup is logged but
			// errFlag stays unchanged. A blank claim unit is allowed.
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);
		}
		
		//7.진료구분 
		checkItem(87,	dField.DIAG_TP, "진료구분", errBean);
		
		//8.진료과목구분 
        if(!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP) && !CEcom.isContains(fldTpChkFieldId, fileId)) {
			// The lookup runs only when the value is not "0", not blank, and fileId is not in
			// fldTpChkFieldId.
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		}
		
		//9.진료형태 
		checkItem(4, 	dField.DIAG_FOM, "진료형태", errBean);
		
		//10.진료년월 
		checkItem(5, 	dField.DIAG_YEAR_MONTH, "진료년월", errBean);

		//11.건수 
		checkItem(6, 	dField.CNT, "건수", errBean);
		
		//12.요양급여비용총액 
		checkItem(7, 	dField.RPE_TOT_AMT, "요양급여비용총액", errBean);
		
		//13.본인일부부담금 
		checkItem(8,	dField.SPART_BR_AMT, "본인일부부담금", errBean);
		
		//14.본인부담상한액초과금
		checkItem(8,	dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		
		//15.청구액 
		checkItem(10, 	dField.DMD_AMT, "청구액", errBean);
		
		//16.지원금 
		checkItem(786, 	dField.SPT_AMT, "지원금", errBean);
		
		//17.장애인의료비 
		checkItem(33,	dField.HNDP_ME_AMT, "장애인의료비", errBean);
		
		//18.차등수가적용-진료일수 
		//19.차등수가적용-의(약)사수
		//20.차등수가적용-차등지수
		//21.차등수가적용-차등가청구액
		if ( !fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011")) {
			// The four differential-fee fields are checked only when fileId is neither H020 nor
			// H040 and the form is not H011. In checkItem cases 11–14 a blank value passes and
			// only a non-numeric one fails.
			checkItem(11, 	dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
			checkItem(12, 	dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
			checkItem(13, 	dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
			checkItem(14, 	dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
		}
		
		//22.청구일자
		checkItem(15, 	dField.DMD_DATE, "청구일자", errBean);
		
		//23.청구 인성명
		checkItem(16, 	dField.DMD_PRSN_NM, "청구인성명", errBean);
		
		//24.작성자 성명
		checkItem(17, 	dField.WRT_PRSN, "작성자성명", errBean);
		
		//25.작성자 생년월일
		checkItem(18, 	dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);
			
		
		//26.서식번호와 보험자종별
		if(yPayOrMaidFlag == 1  && !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)){
			// Form H010 (flag 1) requires INSR_CL_TP to be in D_INSRCL_TP_ARR. The mismatch is
			// logged but errFlag is not set.
			errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
			errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
			CEcom.insertDocErr(errBean, -1);
		}		
		// Form H011 (flag 2) requires INSR_CL_TP to be in D_MAIDCL_TP_ARR. This is also logged
		// without setting errFlag.
		if(yPayOrMaidFlag == 2  && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)){
			errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
			errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
			CEcom.insertDocErr(errBean, -1);
		}
		
		//진료년월을 현재 년월과 년월 단위로 비교
		checkTwoItemsCompare(501, 	dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
		
		//진료형대 및 진료구분 검사
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);			
		// Both code checks get the year/month and institution code already checked above, and log
		// to errBean themselves.
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		
		//진료년월 >  청구일자(년월)  이면 에러
		checkTwoItemsCompare(504, 	dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);
		
		// Totals are saved even when field errors were logged after the version check.
		saveTotPay();
		
		return 0;
	}	
	
	/**
	 * Parses the amount strings into the inherited running totals. DIAG_AMT_TOT_AMT and
	 * PVA_DMD_AMT are stored here even though exam gives them no field check.
	 */
	public void saveTotPay(){
		totRpeTAmt				= CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt			= CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt		= CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt				= CEcom.parseLong(dField.DMD_AMT);
		totSptAmt				= CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt			= CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt				= CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt				= CEcom.parseLong(dField.PVA_DMD_AMT);
	}	
	
	/**
	 * itemKey picks the rule. Most cases log "부재오류" when the value is blank, log "오류" when the
	 * format fails, and set errFlag. errMsg is the field label placed before either suffix. A key
	 * with no case does nothing.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean){
		
		String errMsgCode = errMsg;
		
		switch (itemKey){
		case 1:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				// The length < 6 test comes first so substring(0,6) is never reached on a short
				// value. Example: a value whose first six characters pass checkDateType, with 'D'
				// as the seventh, gets "오류". The same value with a digit as the seventh but only 9
				// characters after trimming gets "길이오류" with the count 9.
				if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0,6)) || CEcom.charAt(itemStr, 6) == 'D'){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else if(itemStr.trim().length() != 10) {
					errBean.setErrCmmt(errMsgCode + " 길이오류");
					errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리)"
							+ ", 청구번호는 10자리로 생성하여야 합니다.");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}			
			
			break;
		case 2:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				// This is the D020 form of the claim-number check: the seventh character must be
				// 'D', and there is no length-10 test.
				if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0,6)) || CEcom.charAt(itemStr, 6) != 'D'){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}			
			
			break;			
		case 3:
			
			// Under form H011 the error label is replaced, so both messages name the medical-aid
			// institution code.
			if(yPayOrMaidFlag == 2){
				errMsgCode = "의료급여기관기호";
			}
			
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				// The trimmed code must fill all 8 bytes of the field; for example a 7-character
				// code with one padding space fails.
				if(itemStr.trim().length() != 8){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}
			break;	
		case 4:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;	
		case 5:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkDateType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}
			break;		
			
		case 6:
			// The count uses isBlankZero, where the amount cases use isBlank, before the numeric
			// check.
			if(CEcom.isBlankZero(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}		
			break;
		case 7:
			if(CEcom.isBlank(itemStr)){ 
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				} 
			}		
			break; 
		// Used for both the patient share and the over-ceiling amount; both are required and must
		// be numeric.
		case 8:
			

			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				} 
			}	
			
			break;	
		case 9:

			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}			
			break;
		case 10: 
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;   
			}else{ 
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}
			break;		
		case 11:				
			// Cases 11–14 treat the field as optional: they log only a non-numeric value that is
			// present.
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){ 
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}	
			break;		
		case 12:
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}	
			break;
		case 13:
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}	
			break;
		case 14:
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}	
			break;
		case 15:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkDateType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}
			break;
		case 16:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;  
			}				
			break;
		case 17:
			if(CEcom.isBlank(itemStr)){  
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}				
			break;
		case 18:
			if(CEcom.isBlank(itemStr)){  
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else{
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;	
				}
			}	
			break;
		case 33:
		case 786:
			// Cases 33 and 786 are optional and log a non-numeric value without setting errFlag,
			// so they never affect exam's result.
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 87:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				boolean diagTyErr = false;
				
				// The allowed diagnosis type depends on the controller's fileCodeId. For example,
				// code 3 accepts only "7", so "1" is an error there. Code 1 accepts "1" or "2".
				// Any unlisted code only logs a debug line and accepts the value.
				switch (ctl.fileCodeId) {
					case 1 : if(!itemStr.equals("1") && !itemStr.equals("2")) diagTyErr = true; break;
					case 2 : if(!itemStr.equals("8")) diagTyErr = true; break;
					case 3 : if(!itemStr.equals("7")) diagTyErr = true; break;
					case 4 : if(!itemStr.equals("9")) diagTyErr = true; break;
					case 5 : if(!itemStr.equals("1")) diagTyErr = true; break;
					case 6 : if(!itemStr.equals("5")) diagTyErr = true; break;
					default : 
						LOGGER.debug("점검 서식 오류");
				}
				if(diagTyErr){
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		default :			
		}
	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		// Turns CEcom's -1 failure result into errFlag, so list failures count toward exam's early
		// return.
		if(CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1){
			errFlag = true;
		}
	}
	
	/**
	 * itemKey picks the comparison. CEcom.compareDate returning 1 is treated as the first value
	 * being later, and each failure sets errFlag.
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
		switch (itemKey){
		case 501 : 				
			// Compares year-months only: the first six characters of the value against the first
			// six of tomorrow's date from CEcom.getTomorrow.
			if(CEcom.compareDate(itemStr.substring(0,6), CEcom.getTomorrow().substring(0,6)) == 1){	
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}			
			break;
			
		case 502 : 					
			// Compares the whole value against tomorrow's date, and names the value as a claim
			// date in the error text.
			if(CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구일자(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}	
			break;
			
		case 504 : 
			// The claim date must have at least six characters before its year-month is compared.
			// A shorter or blank date skips the check, so only the blank error from case 15 is
			// reported.
			if(itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0,6)) == 1){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("진료년월(" + itemStr + "), " + "청구년월(" + itemStr2.substring(0,6) + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		default : 
			break;
		}

	}
	
	/**
	 * Form H010 sets yPayOrMaidFlag to 1, H011 sets 2, and any other form sets 0. iMaidType is
	 * worked out from nYoyangKihoType, so that line must stay after the institution-code type is
	 * set.
	 */
	public void setFlag(){
		//급여 체계 서식번호 구분
		if(dField.FOM_NO.equals("H010")){
			yPayOrMaidFlag = 1;
		} else if (dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		
		//보험자 구분
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		
		//요양기관기호 타입
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		
		//의료급여 
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}	
	

}
