/*
 * Parses one fixed-width claim header record from a byte array and validates its fields, logging
 * each problem into a shared DocErrBean through CEcom.insertDocErr. The caller runs init first,
 * which slices the bytes into dField, passes the claim number to the controller and checks the
 * record length. It then calls exam, which runs setFlag and the field checks and finally copies
 * the amount fields into the inherited totals. The inherited errFlag is set by most failed checks.
 * exam returns -1 early only when errFlag is already set after the two form-version list checks.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd068Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * Inherits fileId, errBean, errChk, errFlag, row, ctl, codeList, yPayOrMaidFlag and the tot*
 * amount fields from CExamDmdComField, and fills them here.
 */
public class CExamDemand068 extends CExamDmdComField{
	/**
	 * Holds the raw field strings cut from the record by setRowData; every check in exam and
	 * saveTotPay reads from it.
	 */
	public Dmd068Field dField;	
	private static final Logger LOGGER = Logger.getLogger(CExamDemand068.class);
	
	/**
	 * Keys that pick a branch in the checkItem switch; exam passes 4 and 9 as literal keys to the
	 * same switch.
	 */
	private static final int ITEM_DMD_NUM = 1;
	private static final int ITEM_YOYANG_KIHO = 3;
	private static final int ITEM_DIAG_YM = 5;
	private static final int ITEM_CNT = 6;
	private static final int ITEM_RPETAMT = 7;
	private static final int ITEM_SPARTBRAMT = 8;
	private static final int ITEM_DMDAMT = 10;
	private static final int ITEM_DMD_DATE = 15;
	private static final int ITEM_DMD_PRSN = 16;
	private static final int ITEM_WRT_PRSN = 17;
	private static final int ITEM_WRT_PRSN_YYMMDD = 18;
	private static final int ITEM_DF_GRD_DIAG_DT_CNT = 11;
	private static final int ITEM_DF_GRD_DR_CNT = 12;
	private static final int ITEM_DF_GRD_IDX = 13;
	private static final int ITEM_DF_GRD_DMD_AMT = 14;
	/**
	 * Keys for the checkTwoItemsCompare switch; 501 is also passed to CExamMsgList.getErrText to
	 * build that error's text.
	 */
	private static final int CHK_DIAG_YM_AFTER_TODAY = 501;
	private static final int CHK_DMD_YM_AFTER_TODAY = 502;
	private static final int CHK_DIAG_YM_MOD_AFTER_DMD = 504;
	private static final int ITEM_HNDPMEAMT = 33;
	private static final int ITEM_SPTAMT = 786;
	private static final int ITEM_FIELD_D020_DMD_NUM = 2;
	private static final int ITEM_DIAGTP = 87;
	
	public CExamDemand068()
	{
		// File IDs for which exam skips the code-list check of the treatment field type
		// (DIAG_FLD_TP).
		fldTpChkFieldId = new String[]{"H024","H020","K020","H040"};
		ctl = CExamController.getExamController();
		dField = new Dmd068Field();
		codeList = CExamCodeList.getCodeList();
		// The list checks in exam look values up by sub-key such as "dmdFormVer", so the code map
		// must be set before exam runs.
		codeList.setCodeMap(68);	//코드리스트 세팅
	}
	
	/**
	 * Records the file ID and error sink before parsing, because setRowData writes the claim
	 * number into errBean and the length check reports into it.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;
		
		errChk = setRowData(data);
		
		return errChk;
	}
	
	public int setRowData(byte[] data) {
		
		// Each call copies a slice given by start offset and length. For example, DMD_NO takes 10
		// bytes starting at offset 6, so bytes 6 through 15. The fixed fields run back to back and
		// end at byte 274 (SUB_DMD_GRP at 269 plus 5).
		dField.DMD_FOM_VER	= CEcom.arrCp(data, 		0, 	3	);	//청구서서식버전
		dField.SPEC_FOM_VER	= CEcom.arrCp(data, 		3, 	3	);	//명세서서식버전
		dField.DMD_NO	= CEcom.arrCp(data, 		6, 	10	);	//청구번호
		dField.FOM_NO	= CEcom.arrCp(data, 		16, 	4	);	//서식번호
		dField.YOYANG_KIHO	= CEcom.arrCp(data, 	20, 	8	);	//요양기관기호
		dField.RECP_AMD	= CEcom.arrCp(data, 		28, 	1	);	//수신기관
		dField.INSR_CL_TP	= CEcom.arrCp(data, 	29, 	1	);	//보험자종별구분
		dField.DMD_TP	= CEcom.arrCp(data, 		30, 	1	);	//청구명세서종류
		dField.DMD_UNIT_TP	= CEcom.arrCp(data, 	31, 	1	);	//청구단위구분
		dField.DIAG_TP	= CEcom.arrCp(data, 		32, 	1	);	//진료구분
		dField.DIAG_FLD_TP	= CEcom.arrCp(data, 	33, 	1	);	//진료분야구분
		dField.DIAG_FOM	= CEcom.arrCp(data, 		34, 	1	);	//진료형태
		dField.DIAG_YEAR_MONTH	= CEcom.arrCp(data, 	35, 	6	);	//진료년월
		dField.CNT	= CEcom.arrCp(data, 		41, 	6	);	//건수
		dField.RPE_TOT_AMT	= CEcom.arrCp(data, 	47, 	12	);	//요양급여비용총액 
		dField.SPART_BR_AMT	= CEcom.arrCp(data, 	59, 	12	);	//본인일부부담금
		dField.SBRD_MX_AMT_EC_AMT	= CEcom.arrCp(data, 71, 	12	);	//본인부담상한액초과금액
		dField.DMD_AMT	= CEcom.arrCp(data, 		83, 	12	);	//청구액
		dField.SPT_AMT	= CEcom.arrCp(data, 		95, 	12	);	//지원금
		dField.HNDP_ME_AMT	= CEcom.arrCp(data, 	107, 	12	);	//장애인의료비
		dField.DIAG_AMT_TOT_AMT	= CEcom.arrCp(data, 119, 	12	);	//진료비총액
		dField.PVA_DMD_AMT	= CEcom.arrCp(data, 	131, 	12	);	//PVA청구액
		dField.DF_GRD_DIAG_DT_CNT	= CEcom.arrCp(data, 143, 6	);	//차등수가적용일수
		dField.DF_GRD_DR_CNT	= CEcom.arrCp(data, 149, 	4	);	//차등수가적용 의(약)사수
		dField.DF_GRD_IDX	= CEcom.arrCp(data, 153, 8	);	//차등지수
		dField.DF_GRD_DMD_AMT	= CEcom.arrCp(data, 161, 12	);	//차등수가청구액
		dField.DMD_DATE	= CEcom.arrCp(data, 		173, 	8	);	//청구일자
		dField.DMD_PRSN_NM	= CEcom.arrCp(data, 		181, 	20	);	//청구인 성명
		dField.WRT_PRSN	= CEcom.arrCp(data, 		201, 	20	);	//작성자성명
		dField.WRT_PRSN_YYMMDD	= CEcom.arrCp(data, 221, 13	);	//작성자생년월일
		dField.EXM_ADMT_NO	= CEcom.arrCp(data, 		234, 	35	);	//심사청구번호
		dField.SUB_DMD_GRP	= CEcom.arrCp(data, 		269, 	5	);
		// Any bytes past dField.lastPos go into REF_COL as one block; a record of exactly lastPos
		// bytes or fewer leaves REF_COL unset.
		if(data.length > dField.lastPos)//고정 길이 이후는 참고자료
			dField.REF_COL	= CEcom.arrCp(data, 		dField.lastPos, 	data.length - dField.lastPos	);	//참고자료	
		
		// The claim number is stored before the length check, so that check and every later error
		// logged through errBean carry it.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);	//청구번호		
		ctl.setExamForm();
		
		// The result of the min/max length check becomes errChk, which init returns to the caller.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
		return errChk;
	}
	
	/**
	 * Runs checks in a fixed order and returns 0 once they have run, even if some checks logged
	 * errors. Only the early form-version failure returns -1.
	 */
	public int exam() {
		LOGGER.trace(row + "번째 줄 청구서 점검");
		
		// setFlag must run first: the medical-institution-number label, the insurer-type checks
		// below and the institution typing all depend on the flags it sets.
		setFlag();
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);
		// errFlag is not cleared in this method, so it can also be true from an earlier call on
		// this object.
		if(errFlag)
			return -1;
		
		// D020 files use a claim-number rule that requires 'D' as the seventh character; every
		// other file forbids it there and also requires 10 characters.
		if("D020".equals(fileId))
		{			
			checkItem(ITEM_FIELD_D020_DMD_NUM, dField.DMD_NO, "청구번호", errBean);
		}
		else
		{
			checkItem(ITEM_DMD_NUM, dField.DMD_NO, "청구번호", errBean);
		}
		checkItem(ITEM_YOYANG_KIHO, dField.YOYANG_KIHO, "요양기관기호", errBean);
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
		// This calls CEcom directly instead of the local wrapper, so a failure is logged but
		// errFlag is not set; the DIAG_FLD_TP check below behaves the same way.
		if(!CEcom.isBlank(dField.DMD_UNIT_TP))
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);
		
		// 진료구분 code[87]
		checkItem(ITEM_DIAGTP, dField.DIAG_TP, "진료구분", errBean);
		// 진료분야구분
		if(!("0".equals(dField.DIAG_FLD_TP)) && !CEcom.isBlank(dField.DIAG_FLD_TP) && !CEcom.isContains(fldTpChkFieldId, fileId))
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		// Key 4 only tests the treatment form for absence; its code values are checked in
		// CEcom.checkCode07_15Error and checkCode01_22Error further down.
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
		checkItem(ITEM_DIAG_YM, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
		// The count uses isBlankZero, so a zero count is reported as missing, not just an empty
		// field.
		checkItem(ITEM_CNT, dField.CNT, "건수", errBean);
		checkItem(ITEM_RPETAMT, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);
		checkItem(ITEM_SPARTBRAMT, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		checkItem(ITEM_DMDAMT, dField.DMD_AMT, "청구액", errBean);
		// Support amount and disabled-person medical cost are optional: blank passes, and a
		// non-numeric value is logged without setting errFlag.
		checkItem(ITEM_SPTAMT, dField.SPT_AMT, "지원금", errBean);
		checkItem(ITEM_HNDPMEAMT, dField.HNDP_ME_AMT, "장애인의료비", errBean);
		
		// The four differential-fee fields are checked only outside H020 and H040 files and
		// outside form H011; they are optional even when checked.
		if(!fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011"))
		{
			checkItem(ITEM_DF_GRD_DIAG_DT_CNT, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean); 
			checkItem(ITEM_DF_GRD_DR_CNT, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean ); 
			checkItem(ITEM_DF_GRD_IDX, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean ); 
			checkItem(ITEM_DF_GRD_DMD_AMT, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean ); 
		}
		
		checkItem(ITEM_DMD_DATE, dField.DMD_DATE, "청구일자", errBean);
		checkItem(ITEM_DMD_PRSN, dField.DMD_PRSN_NM, "청구인성명", errBean);
		checkItem(ITEM_WRT_PRSN, dField.WRT_PRSN, "작성자성명", errBean);
		checkItem(ITEM_WRT_PRSN_YYMMDD, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);
		
		// Form H010 (flag 1) requires the insurer type to be in D_INSRCL_TP_ARR, and form H011
		// (flag 2) requires it in D_MAIDCL_TP_ARR. Other form numbers (flag 0) skip both checks.
		if(yPayOrMaidFlag == 1)
		{
			//요양급여일때(서식번호 H010)
			if(!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP))
			{
					errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
					errBean.setErrTxt("서식번호("	
							+dField.FOM_NO
							+ "), 보험자 종별구분("
							+dField.INSR_CL_TP
							+ ")");
					CEcom.insertDocErr(errBean, -1);
			}
		}
			
		if(yPayOrMaidFlag == 2)
		{
			//의료급여이면 (서식번호 H011)
			if(!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP))
			{
				errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				errBean.setErrTxt("서식번호("
						+dField.FOM_NO
						+ "), 의료급여진료구분("
						+dField.INSR_CL_TP
						+ ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}
		
		// Checks only the treatment year-month against the current date; the claim date itself is
		// not compared with today here, because key 502 is never passed.
		checkTwoItemsCompare( CHK_DIAG_YM_AFTER_TODAY, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
		
		// Cross-field checks of treatment form against year-month and institution number, and of
		// treatment type against form. They log through errBean but do not touch errFlag.
		CEcom.checkCode07_15Error(dField.DIAG_FOM,dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		
		checkTwoItemsCompare(CHK_DIAG_YM_MOD_AFTER_DMD,dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월",errBean);
		// Totals are stored even when checks above logged errors, as long as the early return was
		// not taken.
		saveTotPay();
		return 0;
	}
	
	/**
	 * Converts each amount string with CEcom.parseLong into the inherited totals. DIAG_AMT_TOT_AMT
	 * and PVA_DMD_AMT are stored here although exam does not validate them.
	 */
	public void saveTotPay() {
		totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
	}
	
	/**
	 * Most branches report an empty value as "부재오류" (missing) and a bad format as "오류", each time
	 * setting errFlag. Optional fields return at once when blank. Keys not listed fall through
	 * with no check.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;
		switch(itemKey)
		{
			// A non-blank number fails when it is shorter than 6 characters, when its first six
			// characters do not pass checkDateType, or when its seventh character is 'D'. Only
			// numbers that pass all of these get the trimmed-length-10 check.
			case ITEM_DMD_NUM:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else//청구번호길이체크
				{
					// 첫 6자리가 년월이고 7번째 자리가 'D'가 아니어야 함
					if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) ||	CEcom.charAt(itemStr, 6) == 'D')
					{
						errBean.setErrCmmt(errMsgCode +" 오류");			
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
					else if(itemStr.trim().length() != 10)
					{
						errBean.setErrCmmt(errMsgCode +" 길이오류");			
						errBean.setErrTxt("청구번호(" + itemStr.trim()+", " + itemStr.trim().length() + "자리)"+", 청구번호는 10자리로 생성하여야 합니다.");
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
			// The D020 rule is the reverse at the seventh character: it must be 'D'. No length
			// check follows.
			case ITEM_FIELD_D020_DMD_NUM: 
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
                else //명세서청구번호 체크
                {
                	if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D') //첫 6자리 년월, 7번째 자리 'D' 확인
                	{
                		errBean.setErrCmmt(errMsgCode +" 오류");			
                		errBean.setErrTxt(itemStr);
                		CEcom.insertDocErr(errBean, -1);
                		errFlag = true;
                	}
                }
				break;
			case ITEM_YOYANG_KIHO:
				// For form H011 the message uses the medical-aid institution label; the rule is
				// the same either way: present and exactly 8 characters after trimming.
				if(yPayOrMaidFlag == 2)
					errMsgCode = "의료급여기관기호";
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if (itemStr.trim().length() != 8)
				{
					errBean.setErrCmmt(errMsgCode +" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			// These two keys share one branch and are the only checks in this switch that log a
			// format error without setting errFlag.
			case ITEM_SPTAMT:
			case ITEM_HNDPMEAMT:
				if(CEcom.isBlank(itemStr))					
					return;
				if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 4: 
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DIAG_YM:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkDateType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			// isBlankZero makes both an empty value and a zero count report as missing before the
			// numeric check runs.
			case ITEM_CNT: 
				if(CEcom.isBlankZero(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_RPETAMT:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);				
					errFlag = true;
				}
				break;
			case ITEM_SPARTBRAMT:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errFlag = true;
				}
				break;
			case 9: 
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DMDAMT:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			// The four differential-fee branches skip blank values entirely but set errFlag when a
			// present value is not numeric.
			case ITEM_DF_GRD_DIAG_DT_CNT:
				if(CEcom.isBlank(itemStr))					
					return;
				if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DF_GRD_DR_CNT:
				if(CEcom.isBlank(itemStr))					
					return;
				if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DF_GRD_IDX:
				if(CEcom.isBlank(itemStr))					
					return;
				if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DF_GRD_DMD_AMT:
				if(CEcom.isBlank(itemStr))					
					return;
				if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode +" 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DMD_DATE:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkDateType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_DMD_PRSN:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case ITEM_WRT_PRSN:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			// The writer birth-date field is only required to be numeric; no date check is applied
			// to it.
			case ITEM_WRT_PRSN_YYMMDD:
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}	
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");			
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			// The allowed treatment-type codes depend on ctl.fileCodeId: 1 allows "1" or "2"; 2
			// allows "8"; 3 allows "7"; 4 allows "9"; 5 allows "1"; 6 allows "5". Any other
			// fileCodeId only writes a debug log and accepts the value.
			case ITEM_DIAGTP:
				
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else {
					// 파일 코드별로 허용되는 진료구분 값인지 확인
					switch(ctl.fileCodeId) { 
					case 1: 
						if(!(itemStr.equals("1") || itemStr.equals("2"))){
							errBean.setErrCmmt(errMsgCode +" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
						break;
					case 2: 
						if(!itemStr.equals("8")) {
							errBean.setErrCmmt(errMsgCode +" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
						break;
					case 3: 
						if(!itemStr.equals("7")) {
							errBean.setErrCmmt(errMsgCode +" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
						break;
					case 4: 
						if(!itemStr.equals("9")) {
							errBean.setErrCmmt(errMsgCode +" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
						break;
					case 5: 
						if(!itemStr.equals("1")) {
							errBean.setErrCmmt(errMsgCode +" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
						break;
					case 6: 
						if(!itemStr.equals("5")) {
							errBean.setErrCmmt(errMsgCode +" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
						break;
					default:
						LOGGER.debug("점검 서식 오류");
					}
				}
				break;
		}
	}

	/**
	 * Wraps CEcom.checkItemFromList so that a -1 result also raises errFlag; CEcom has already
	 * logged the error.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		
		if(CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
			errFlag = true;
	}
	
	/**
	 * Date-order checks keyed by the CHK_* constants; each logs a message and sets errFlag when
	 * compareDate returns 1, and unknown keys do nothing.
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		switch(itemKey)
		{
			// 진료월이 금일 이후 인 경우
			case CHK_DIAG_YM_AFTER_TODAY:

				// Both sides are cut to year-month, so the treatment month is flagged only when it
				// is after the month containing tomorrow; a treatment month equal to the current
				// month passes.
				if(CEcom.compareDate( itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt( CExamMsgList.getErrText(501, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}	
				break;

			//청구일자가 금일 이후인 경우
			case CHK_DMD_YM_AFTER_TODAY:
				// Compares the full claim date with tomorrow's date, not just the year and month.
				if( CEcom.compareDate( itemStr, CEcom.getTomorrow()) == 1)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구일자("+ itemStr + ")");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
				
			//진료년월이 청구일자 보다 이후인 경우
			case CHK_DIAG_YM_MOD_AFTER_DMD:
				// The claim date is cut to its year-month so it matches the 6-character treatment
				// year-month. A claim date shorter than 6 characters skips the check instead of
				// failing it.
				if(itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("진료년월("+itemStr+"), 청구일자("+itemStr2+")");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}	
				break;
		}
	}
	
	/**
	 * Recomputes all flags from the parsed fields on each call, so it must follow setRowData; any
	 * form number other than H010 or H011 gives flag 0.
	 */
	public void setFlag() {
		//요양급여와의료급여건 구분후 해당함수 실행위해 yPayOrMaidFlag에 값을 setting한다.
		if(dField.FOM_NO.equals("H010")) //요양급여 서식번호
			yPayOrMaidFlag = 1;	
		else if (dField.FOM_NO.equals("H011")) //의료급여 서식번호
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;
		// The insurer-type code is derived from the same INSR_CL_TP field that exam checks against
		// the form number.
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		// The medical-aid type is derived from the institution type, so it must be computed after
		// nYoyangKihoType on the line above.
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}
}
