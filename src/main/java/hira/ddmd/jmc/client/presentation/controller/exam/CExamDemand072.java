/*
 * Slices one fixed-width claim header record from a byte array into the string slots of a
 * Dmd072Field, then validates those slots and records each problem in a DocErrBean through
 * CEcom.insertDocErr. Call order matters: the constructor prepares the controller and code list,
 * init stores fileId and errBean and calls setRowData, and exam then runs the checks. exam calls
 * setFlag first to derive form-type flags, then runs checkItem, checkItemFromList and
 * checkTwoItemsCompare, and ends with saveTotPay, which copies parsed amounts into inherited
 * totals. Fatal problems set the inherited errFlag; some checks only record an error without
 * raising it.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd072Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand072 extends CExamDmdComField {

	private final static Logger LOGGER	=	Logger.getLogger(CExamDemand072.class);
	
	/**
	 * Reused for every record this instance parses; exam, setFlag and saveTotPay all read the
	 * values setRowData last wrote here.
	 */
	public Dmd072Field dField;
		
	public CExamDemand072()
	{
		// Form ids for which exam skips the diagnosis-field-type list check.
		fldTpChkFieldId=	new String[]{"H024", "H020", "K020", "H040"};
		ctl = CExamController.getExamController(); 
		dField	=	new Dmd072Field();
		codeList = CExamCodeList.getCodeList();
		// Selects code map 72 on the list returned by getCodeList, before any checkItemFromList
		// lookup runs.
		codeList.setCodeMap(72);
	}
	
	/**********************************************************
	 * 점검 시작 전 초기화 
	 * @param data - 점검 rowdata	
	 * @param fileId - 양식종류구분	
	 * @param errBean - 에러 객체 
	 **********************************************************/	
	public int init(byte[] data, String fileId, DocErrBean errBean)
	{
		this.fileId = fileId;
		this.errBean = errBean;
		// errChk ends up holding the record-length check result from the end of setRowData, which
		// init passes straight back.
		errChk = setRowData(data);
		
		return errChk;
	}
	
	/**********************************************************
	 * 코드별 데이타 셋팅
	 * @param data - 점검 rowdata
	 **********************************************************/	
	public int setRowData(byte[] data)
	{
		// Offsets are contiguous: each field starts where the previous one ends, e.g. DMD_NO
		// covers 6..15 and FOM_NO starts at 16, up to SUB_DMD_GRP ending at 274. Widening one
		// field means shifting every later offset.
		dField.DMD_FOM_VER =	CEcom.arrCp(data, 0, 3);
		dField.SPEC_FOM_VER =	CEcom.arrCp(data, 3, 3);
		dField.DMD_NO =	CEcom.arrCp(data, 6, 10);
		dField.FOM_NO =	CEcom.arrCp(data, 16, 4);
		dField.YOYANG_KIHO =	CEcom.arrCp(data, 20, 8);
		dField.RECP_AMD =	CEcom.arrCp(data, 28, 1);
		dField.INSR_CL_TP =	CEcom.arrCp(data, 29, 1);
		dField.DMD_TP =	CEcom.arrCp(data, 30, 1);
		dField.DMD_UNIT_TP =	CEcom.arrCp(data, 31, 1);
		dField.DIAG_TP =	CEcom.arrCp(data, 32, 1);
		dField.DIAG_FLD_TP =	CEcom.arrCp(data, 33, 1);
		dField.DIAG_FOM =	CEcom.arrCp(data, 34, 1);
		dField.DIAG_YEAR_MONTH =	CEcom.arrCp(data, 35, 6);
		dField.CNT =	CEcom.arrCp(data, 41, 6);
		dField.RPE_TOT_AMT =	CEcom.arrCp(data, 47, 12);
		dField.SPART_BR_AMT =	CEcom.arrCp(data, 59, 12);
		dField.SBRD_MX_AMT_EC_AMT =	CEcom.arrCp(data, 71, 12);
		dField.DMD_AMT =	CEcom.arrCp(data, 83, 12);
		dField.SPT_AMT =	CEcom.arrCp(data, 95, 12);
		dField.HNDP_ME_AMT =	CEcom.arrCp(data, 107, 12);
		dField.DIAG_AMT_TOT_AMT =	CEcom.arrCp(data, 119, 12);
		dField.PVA_DMD_AMT =	CEcom.arrCp(data, 131, 12);
		dField.DF_GRD_DIAG_DT_CNT =	CEcom.arrCp(data, 143, 6);
		dField.DF_GRD_DR_CNT =	CEcom.arrCp(data, 149, 4);
		dField.DF_GRD_IDX =	CEcom.arrCp(data, 153, 8);
		dField.DF_GRD_DMD_AMT =	CEcom.arrCp(data, 161, 12);
		dField.DMD_DATE =	CEcom.arrCp(data, 173, 8);
		dField.DMD_PRSN_NM =	CEcom.arrCp(data, 181, 20);
		dField.WRT_PRSN =	CEcom.arrCp(data, 201, 20);
		dField.WRT_PRSN_YYMMDD =	CEcom.arrCp(data, 221, 13);
		dField.EXM_ADMT_NO =	CEcom.arrCp(data, 234, 35);
		dField.SUB_DMD_GRP =	CEcom.arrCp(data, 269, 5);
		// Bytes past dField.lastPos become REF_COL; when the record is not longer than lastPos,
		// REF_COL keeps whatever value it already held.
		if(data.length>dField.lastPos){
			dField.REF_COL =	CEcom.arrCp(data, dField.lastPos, data.length-dField.lastPos);
		}
		// The claim number is pushed to the error bean and status bean before the length check, so
		// even a length error is reported under this claim number.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
		return errChk;
	}
	
	/**********************************************************
	 * 청구서 항목 점검
	 **********************************************************/	
	public int exam()
	{
		LOGGER.trace(row+"번째 줄 청구서 점검");
		// Must run before the checks, since checkItem case 3 and the form/insurer consistency
		// checks read yPayOrMaidFlag.
		setFlag();
		
		// 서식버전에 오류가 있으면 즉시 return  
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);		
		
		// Returning here skips every later check and saveTotPay, so the totals keep their previous
		// values.
		if(errFlag)
		{
			return -1;
		}
		
		// D020 claim numbers must carry 'D' at index 6 (case 2); all other forms must not (case
		// 1).
		if("D020".equals(fileId)) {
			checkItem(2, dField.DMD_NO, "청구번호", errBean);
		} else {
			checkItem(1, dField.DMD_NO, "청구번호", errBean);			
		}

		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
		// Calls CEcom.checkItemFromList directly rather than the wrapper, so a bad unit type is
		// recorded but does not set errFlag; the same holds for the field-type check below.
		if(!CEcom.isBlank(dField.DMD_UNIT_TP)) {
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);	
		}
		checkItem(87, dField.DIAG_TP, "진료구분", errBean);
		
		// 진료분야구분이 0이거나 공란이거나 fldTpChkFieldId 서식이면 점검하지 않음
		if(!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP) && !CEcom.isContains(fldTpChkFieldId, fileId)) {
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		}			
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
		checkItem(6, dField.CNT, "건수", errBean);
		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		checkItem(10, dField.DMD_AMT, "청구액", errBean);
		checkItem(786, dField.SPT_AMT, "지원금", errBean);
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);
		
		// H020, H040 서식과 H011 서식은 차등수가 항목을 점검하지 않음
		if(!fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011"))
		{
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
		}
				
		checkItem(15, dField.DMD_DATE, "청구일자", errBean);
		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);
		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);
		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);
		
		// A record that fails either form/insurer consistency check here is logged, but errFlag
		// stays unchanged.
		if(yPayOrMaidFlag==1 && !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
			errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
			errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 보험자 종별구분("+dField.INSR_CL_TP+")");
			CEcom.insertDocErr(errBean, -1);
		}
		if(yPayOrMaidFlag==2 && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
			errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
			errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 의료급여진료구분("+dField.INSR_CL_TP+")");
			CEcom.insertDocErr(errBean, -1);
		}
		
		
		// 진료년월이 현재년월 이후인지 점검
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
		
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		
		// The diagnosis year-month is compared with the claim date's first six characters; a claim
		// date shorter than six characters skips the check.
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);
		
		// 점검완료 후 금액 항목을 저장한다.
		saveTotPay();
		
		return 0;
	}
	
	public void saveTotPay()
	{
		// Amounts go through CEcom.parseLong; DIAG_AMT_TOT_AMT and PVA_DMD_AMT are stored here
		// although exam never validates them.
		totRpeTAmt	=	CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt	=	CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt	=	CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt	=	CEcom.parseLong(dField.DMD_AMT);
		totSptAmt	=	CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt	=	CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt	=	CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt	=	CEcom.parseLong(dField.PVA_DMD_AMT);
	}

	/**********************************************************
	 * 공통모듈 파라미터용 
	 * 1. 숫자,날짜, 영문, 공란 확인
	 **********************************************************/	
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean)
	{				
		// The key selects the rule for one field, and an unmatched key does nothing. Most cases
		// set errFlag on failure; cases 33 and 786 only record the error.
		switch (itemKey)
		{
			case 1:///청구번호
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(itemStr.length() >= 6 && CEcom.checkDateType(itemStr.substring(0, 6)) && CEcom.charAt(itemStr, 6) != 'D')
				{
					if(itemStr.trim().length()!=10)
					{
						errBean.setErrCmmt(errMsgCode+" 길이오류");
						errBean.setErrTxt("청구번호("+itemStr.trim()+", "+itemStr.trim().length()+"자리), 청구번호는 10자리로 생성하여야 합니다.");
						CEcom.insertDocErr(errBean, -1);
						errFlag	=	true;
					}
				}
				else
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 2:///청구번호(D020)
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D')
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 3:///요양기관 기호
				// For form H011 (flag 2) the label changes; because errMsgCode is a parameter, the
				// change lasts only for this call.
				if(yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(itemStr.trim().length()!=8)
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;	
			
			case 33:///장애인의료비
			case 786:///지원금
				// These two amounts are optional; a non-numeric value is recorded, but errFlag is
				// not set, so exam still reaches saveTotPay.
				if(!CEcom.isBlank(itemStr))
				{
					if(CEcom.checkNumberType(itemStr) == false)
					{
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			break;
			
			case 87:///진료구분
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else {
					boolean diagTyErr = false;
					
					// The controller's fileCodeId fixes the single diagnosis-type value allowed,
					// or two values for code 1. Any other fileCodeId only logs and raises no
					// error.
					switch (ctl.fileCodeId) {
						case 1:
							if(!itemStr.equals("1") && !itemStr.equals("2")) diagTyErr = true;
							break;
						case 2:
							if(!itemStr.equals("8")) diagTyErr = true;
							break;
						case 3:
							if(!itemStr.equals("7")) diagTyErr = true;
							break;
						case 4:
							if(!itemStr.equals("9")) diagTyErr = true;
							break;
						case 5:
							if(!itemStr.equals("1")) diagTyErr = true;
							break;
						case 6:
							if(!itemStr.equals("5")) diagTyErr = true;
							break;
						default:
							LOGGER.debug("점검 서식 오류");
							break;
					}
					
					if(diagTyErr) {
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag	=	true;
					}
				}
			break;


			case 4:///진료형태
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 5:///진료년월
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(!CEcom.checkDateType(itemStr))//날짜형식체크
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}	
			break;
			
			// Cases 11 to 14 share one rule: the field may be blank, but a present value must be
			// numeric.
			case 11:///차등수가 항목
				if(!CEcom.isBlank(itemStr))
				{
					if(CEcom.checkNumberType(itemStr) == false)
					{
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag	=	true;
					}
				}	
			break;
			
			case 12:///차등수가 항목
				if(!CEcom.isBlank(itemStr))
				{
					if(CEcom.checkNumberType(itemStr) == false)
					{
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag	=	true;
					}
				}
			break;
			
			case 13:///차등수가 항목
				if(!CEcom.isBlank(itemStr))
				{
					if(CEcom.checkNumberType(itemStr) == false)
					{
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag	=	true;
					}
				}
			break;	
			
			case 14:///차등수가 항목
				if(!CEcom.isBlank(itemStr))
				{
					if(CEcom.checkNumberType(itemStr) == false)
					{
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag	=	true;
					}
				}
			break;		
			
			case 15:///청구일자
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(CEcom.checkDateType(itemStr) == false)//날짜형식체크
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 16:///청구인성명
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 17:///작성자성명
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 18:///작성자생년월일
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(CEcom.checkNumberType(itemStr) == false)
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 6:///건수
				// Uses isBlankZero instead of isBlank, so this check's idea of an absent count
				// comes from that helper.
				if(CEcom.isBlankZero(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(CEcom.checkNumberType(itemStr) == false)
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 7:///요양급여비용총액
			case 8:///본인일부부담금
			case 9:///본인부담상한액초과금
			case 10:///청구액
				// The four core amounts are mandatory and must be numeric; each uses its own label
				// in messages.
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
				else if(CEcom.checkNumberType(itemStr) == false)
				{
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
		}
	}
	
	/**********************************************************
	 * 공통모듈 파라미터용
	 * 2. 선택항목용
	 **********************************************************/	
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String  errMsgCode, DocErrBean errBean)
	{
		// Turns the shared helper's -1 result into errFlag, so form-version failures can stop exam
		// early.
		if(CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1){
			errFlag = true;
		}
	}
	
	/**********************************************************
	 * 공통모듈 파라미터용
	 * 3. 항목간 관련성 점검용
	 **********************************************************/	
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String  errMsgCode, DocErrBean errBean)
	{
		switch (itemKey)
		{
			case 502:// 청구일자 , 현재일 , 이후일자일 경우 에러
				// Compares a full date string against CEcom.getTomorrow(); compareDate returning 1
				// is treated as a date after that value.
				if(CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구일자("+itemStr+")");
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
				
			case 501:// 진료년월 , 현재년월 , 이후 년월일경우 에러
				if(CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
			
			case 504:// 진료년월 , 청구일자, 청구일자 이후 년월일경우
				if(itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1)
				{
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("진료년월("+itemStr+") 청구일자("+itemStr2+")");
					CEcom.insertDocErr(errBean, -1);
					errFlag	=	true;
				}
			break;
		}
	}
	
	public void setFlag() {
		// H010 gives 1 and H011 gives 2; any other form number gives 0, which disables both
		// consistency checks in exam and the relabel in checkItem case 3.
		if(dField.FOM_NO.equals("H010")) {
			yPayOrMaidFlag = 1;
		}else if(dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		}else {
			yPayOrMaidFlag = 0;
		}
		
		// 보험자종별구분에 따른 유형
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		// 요양기관기호 유형
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);

		// Depends on nYoyangKihoType from the line above, so these two assignments must keep this
		// order.
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}
}
