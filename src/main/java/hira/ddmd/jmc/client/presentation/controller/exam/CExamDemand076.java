/*
 * Slices one fixed-width claim-header record of form 076 into the string fields of a Dmd076Field
 * and validates them one by one, reporting each failure through the shared DocErrBean and
 * CEcom.insertDocErr. The constructor wires in the shared controller, the code list set to map 76
 * and a fresh field holder. init must run first: it stores fileId and errBean, slices the bytes
 * and runs the record length check. exam then sets the form flags, runs the item, list and
 * cross-field checks (it skips the differential-fee checks for H020, H040 or form H011), and
 * finally copies the amounts into numeric totals. The errFlag field is shared by all checks, but
 * only the two version list checks can make exam stop early and return -1.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd076Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand076 extends CExamDmdComField{

	private static final Logger LOGGER = Logger.getLogger(CExamDemand076.class);

	public CExamDemand076() {
		
		// File ids for which exam skips the list check on the diagnosis-field type (see the
		// isContains test in exam).
		super.fldTpChkFieldId = new String []{"H024","H020","K020","H040"};
		super.ctl = CExamController.getExamController();
		dField = new Dmd076Field();
		super.codeList = CExamCodeList.getCodeList();
		// The code list is set to map 76 here, before any list lookup that exam performs through
		// it.
		super.codeList.setCodeMap(76);
		
		
	}
	
	/**
	 * Holds the sliced fields of the current record; each setRowData call overwrites them, except
	 * REF_COL, which is assigned only when the record runs past lastPos.
	 */
	public Dmd076Field dField;
	/*
	 * 
	 * 검사를 시작하는 시작점.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		
		//로컬변수를 인스턴스변수에 할당
		
		this.fileId = fileId;
		// errBean must be in place before setRowData runs, because setRowData writes the claim
		// number into it.
		this.errBean = errBean;
		
		//데이터를 나눈다.
		this.errChk = setRowData(data);
		
		// This is the result of CEcom.checkRecodeLenErr, which setRowData also stored in errChk.
		return this.errChk;
	}
	
	/*
	 * 청구서 항목을 멤버변수 객체 각각에 담는다.
	 */
	public int setRowData(byte[] data) {

		// The offsets are contiguous, each start being the previous start plus its length (0+3=3,
		// 3+3=6, 6+10=16, and so on), so the fixed layout ends at 281+5=286.
		dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3); 														// 청구서서식버전/3자리
		dField.SPEC_FOM_VER = CEcom.arrCp(data, 3, 3);														// 명세서 서식버전/3자리
		dField.DMD_NO = CEcom.arrCp(data,6,10); 															// 청구번호/10자리 
		dField.FOM_NO = CEcom.arrCp(data,16,4); 															// 서식번호/4자리 
		dField.YOYANG_KIHO = CEcom.arrCp(data,20,8); 														// 요양기관기호/8자리 
		dField.RECP_AMD = CEcom.arrCp(data,28,1); 															// 수신기관/1자리 
		dField.INSR_CL_TP = CEcom.arrCp(data,29,1); 														// 보험자종별구분/1자리 
		dField.DMD_TP = CEcom.arrCp(data,30,1); 															// 청구구분/1자리
		dField.DMD_UNIT_TP = CEcom.arrCp(data,31,1); 														// 청구단위구분/1자리
		dField.DIAG_TP = CEcom.arrCp(data,32,1); 															// 진료구분/1자리
		dField.DIAG_FLD_TP = CEcom.arrCp(data,33,1); 														// 진료분야구분/1자리
		dField.DIAG_FOM = CEcom.arrCp(data,34,1); 															// 진료형태/1자리
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data,35,6); 													// 진료년월/6자리
 
		dField.CNT = CEcom.arrCp(data,41,6); 																// 건수/6자리 
		dField.RPE_TOT_AMT = CEcom.arrCp(data,47,12); 														// 요양급여총액/12자리 
		dField.SPART_BR_AMT = CEcom.arrCp(data,59,12); 														// 본인일부부담금/12
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data,71,12); 												// 본인부담상한액/12자리 
		dField.DMD_AMT = CEcom.arrCp(data,83,12); 															// 청구액/12자리 
		dField.SPT_AMT = CEcom.arrCp(data,95,12); 															// 지원금/12자리 
		dField.HNDP_ME_AMT = CEcom.arrCp(data,107,12); 														// 장애인의료비/12자리 
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data,119,12);													// 보훈진료비 
 
		dField.PVA_DMD_AMT = CEcom.arrCp(data,131,12); 														// 임의 청구액/12자리
		dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(data,143,12); 									// 건강보험(의료급여)100/100본인부담금 총액/12자리 
 
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data,155,6); 												// 차등수가 적용구분 진료(조제)일수/6자리 
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data,161,4); 													// 차등수가 적용구분 의(약)사수/4자리 
		dField.DF_GRD_IDX = CEcom.arrCp(data,165,8); 														// 차등수가 적용구분 차등지수/8자리 
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data,173,12); 													// 차등수가 적용구분 차등수가 청구액/12자리 
		dField.DMD_DATE = CEcom.arrCp(data,185,8); 															// 청구일자/8자리 
		dField.DMD_PRSN_NM = CEcom.arrCp(data,193,20); 														// 청구인성명/20자리
		dField.WRT_PRSN = CEcom.arrCp(data,213,20); 														// 작성자성명/20자리 
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data,233,13); 													// 작성자생년월일/13자리 
		dField.EXM_ADMT_NO = CEcom.arrCp(data,246,35); 														// 심사승인번호/35자리 
		dField.SUB_DMD_GRP = CEcom.arrCp(data,281,5); 														// 분할청구그룹/5자리 
 
		// Bytes past dField.lastPos become the reference field, with length data.length minus
		// lastPos; a record no longer than lastPos leaves REF_COL untouched.
		if(data.length > dField.lastPos) {
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, (data.length-dField.lastPos)); 		 		// 참조필드 
		}									

		// The claim number goes into errBean and the controller status before any check runs, so
		// the bean passed to every later insertDocErr already carries it.
		this.errBean.setDmdNo(dField.DMD_NO);
		super.ctl.statusBean.setDmdNo(dField.DMD_NO);
		
		super.ctl.setExamForm();

		// The length check runs only after slicing, with bounds taken from dField.minSize and
		// dField.maxSize; its result becomes the return value of both setRowData and init.
		this.errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, this.errBean);
		
		return errChk;

	}

	/**
	 * setFlag has to run before the item checks, because checkItem case 3 and the insurer-type
	 * tests below read yPayOrMaidFlag.
	 */
	public int exam() {
		
		LOGGER.trace(this.row+"번째 줄 청구서 점검");

		
		//flag 설정
		setFlag(); 
		
		// 리스트 검사
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean); // 청구서 서식버전
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);
		
		// Only the two version checks can end exam early. Every later failure is recorded and may
		// set errFlag, but exam still returns 0.
		if(errFlag) {
			return -1;
		}
		//D020 명세서 공통 번호가 다른 서식하고 다름
		if("D020".equals(fileId)) {
			// 청구번호 
			checkItem(2, dField.DMD_NO, "청구번호", errBean); 
		}else {
			// 청구번호 
			checkItem(1, dField.DMD_NO, "청구번호", errBean); 
		}
		
		
		//요양기관코드
		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean); 
		
		
		// 리스트 검사
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean); 
		
		//청구단위구분
		if(!CEcom.isBlank(dField.DMD_UNIT_TP)) {
			//리스트 검사
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);
		}
		
		//진료구분
		checkItem(87, dField.DIAG_TP, "진료구분", errBean);
		
		// 진료 분야 구분
		if(!("0".equals(dField.DIAG_FLD_TP)) && !CEcom.isBlank(dField.DIAG_FLD_TP)) {
			// The list check on the field type runs only when the value is neither "0" nor blank
			// and fileId is not in fldTpChkFieldId. It calls CEcom directly, like the unit-type
			// check above, so a failure here does not set errFlag.
			if(!CEcom.isContains(fldTpChkFieldId, fileId)) {
				//리스트 검사
				CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);

			}
		}
		
		//진료형태
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
		
		//진료 년월
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean); 
		
		//건수
		checkItem(6, dField.CNT, "건수", errBean); 
		
		//요양급여 비용 총액
		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean); 
		
		//본인 일부 부담금
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		// The over-cap amount gets the same blank-then-numeric check as items 7, 8 and 10, and
		// either failure sets errFlag.
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		
		//청구액 
		checkItem(10, dField.DMD_AMT, "청구액", errBean);
		
		//지원금
		checkItem(786, dField.SPT_AMT, "지원금", errBean);
		
		//장애인 의료비
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean); 
		
		//건강보험(의료급여) 100/100 본인부담금 총액
		checkItem(147, dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보험(의료급여)100/100본인부담금총액", errBean); 
		
		// H020, H040 및 의료급여 서식은 차등수가 점검 제외
		if(fileId.equals("H020") || fileId.equals("H040")
				|| dField.FOM_NO.equals("H011")
				) {
			
		}else {
			
			//진료(조제)일수
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean); 
			
			// 의(약)사 수 
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean); 
			
			//차등 지수 
			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean); 
			
			// 차등수가 청구액 
			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
			
		}
		
		//청구일자 
		checkItem(15, dField.DMD_DATE, "청구일자", errBean); 
		
		// 청구인 성명
		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean); 
		
		// 작성자 성명
		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean); 
		
		//작성자 생년월일 
		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);
		
		// A health-insurance form (flag 1, H010) needs an insurer type from D_INSRCL_TP_ARR, and a
		// medical-aid form (flag 2, H011) needs one from D_MAIDCL_TP_ARR. Flag 0 skips both tests,
		// and neither mismatch sets errFlag.
		if(yPayOrMaidFlag == 1) {
			if(!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
				errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 보험자 종별구분("+dField.INSR_CL_TP+")");
				CEcom.insertDocErr(errBean, -1);
			}
		}
		
		if(yPayOrMaidFlag == 2) {
			//의료급여 진료형태
			if(!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 의료급여진료구분("+dField.INSR_CL_TP+")");
				CEcom.insertDocErr(errBean, -1);
			}
		}
		
		//청구서 점검 항목 
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean); // 청구서 점검 항목 - 001
		// The two CEcom cross checks run whatever the earlier checks found, and they report
		// through the same errBean.
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean); // 진료내역 점검 항목 - 007, 015
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean); 
		// Check 504 compares the treatment month with the first six characters of the claim date.
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean); // 청구서 점검 항목 - 004
		
		//지급 금액 저장
		saveTotPay();
		
		// Reached even when errFlag was set during the checks above; callers see those errors only
		// through the inserted records.
		return 0;
	}
	
	// 청구서의 금액을 저장한다.
	public void saveTotPay() {
		// Each amount string is turned into the inherited total fields by CEcom.parseLong.
		// DIAG_AMT_TOT_AMT and PVA_DMD_AMT are stored here even though exam never validates them.
		this.totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		this.totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		this.totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		this.totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		this.totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		this.totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		this.totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		this.totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
		this.totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(dField.HINSU_HNDRD_HNDRD_SPART_TAMT);
	}
	
	
	/**
	 * Dispatches on itemKey. Each failure sets the comment, then the text, then calls insertDocErr
	 * with -1 on the one reused bean, so each report overwrites the previous message. Keys 33, 147
	 * and 786 report errors without setting errFlag, and an unknown key does nothing.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {

		String errMsgCode = errMsg;
		
		switch (itemKey) {
		
		case 1:	//청구번호
			
			if (CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				// A non-D claim number passes only if it has at least six characters, its first
				// six pass checkDateType, its seventh is not 'D' and it trims to exactly 10
				// characters. So a 9-character value with a valid prefix gets the length error,
				// while a 5-character value gets the general error.
				if ( itemStr.length() >= 6 && CEcom.checkDateType( itemStr.substring(0, 6)) && ( CEcom.charAt(itemStr, 6) != 'D'  ) ) {
					
					if (itemStr.trim().length() != 10) {
						errBean.setErrCmmt(errMsgCode + " 길이오류");
						errBean.setErrTxt("청구번호(" +itemStr.trim()+", "+itemStr.trim().length()+"자리), 청구번호는 10자리로 생성하여야 합니다.");
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
	                }
				} else {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
	            }
			}

			break;
			
		case 2:	//청구번호 

			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				// Used for D020: this is the mirror of case 1, where the seventh character must be
				// 'D', and no length rule applies.
				if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D') {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
					
				}
			}

			break;

		
		case 3: //진료기관기호
			// For a medical-aid form (flag 2), the error messages name the medical-aid institution
			// code instead of the caller's label.
			if(yPayOrMaidFlag==2){
				errMsgCode="의료급여기관기호";
			}
			
			// After the blank test, the trimmed code must be exactly 8 characters, which matches
			// its slice width of 8.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				// 길이점검
				if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
		

		case 4:	//진료형태
			
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			
			break;
			
		case 5:	//진료년월
			
			if (CEcom.isBlank(itemStr)) { //부재
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
			
		
		case 6:	//건수
			
			// Count is the only item tested with isBlankZero rather than isBlank before the
			// numeric check.
			if (CEcom.isBlankZero(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
			

		case 7:	//요양급여 비용 총액
			
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
		

			
		case 8:	//본인일부부담금
			
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
			
		
		case 9:	//본인부담상한액
			
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {
				
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
			
		case 10:	//청구액
			
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				
			} else {

				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}

			break;
			

		case 33: // 장애인의료비 공백일수 있음
			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 87:	//진료구분
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {

				boolean diagTyErr = false;

				// The allowed treatment type depends on ctl.fileCodeId: 1 accepts "1" or "2", 2
				// needs "8", 3 "7", 4 "9", 5 "1" and 6 "5". For example, code 2 with value "1" is
				// an error. Any other code only logs at debug level and reports nothing.
				switch (ctl.fileCodeId) {
				case 1: // 진료비청구서
					if (!(itemStr.equals("1") || itemStr.equals("2"))) {
						diagTyErr = true;
					}
					break;
				case 2: // 조제비청구서
					if (!itemStr.equals("8")) {
						diagTyErr = true;
					}
					break;
				case 3: // 접골청구서
					if (!itemStr.equals("7")) {
						diagTyErr = true;
					}
					break;
				case 4: // 보조기청구서
					if (!itemStr.equals("9")) {
						diagTyErr = true;
					}
					break;
				case 5: // 요양비청구서
					if (!itemStr.equals("1")) {
						diagTyErr = true;
					}
					break;
				case 6: // 이송비청구서
					if (!itemStr.equals("5")) {
						diagTyErr = true;
					}
					break;
				default:
					LOGGER.debug("점검 서식 오류");
				}

				if (diagTyErr) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
			
		// Items 11 through 14 are optional: a blank value passes, while a non-blank, non-numeric
		// value is reported and sets errFlag.
		case 11: // 진료일수
			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 12: // 의약사 수

			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 13: // 차등지수
			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;

		case 14: // 차등수가 청구액
			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;

		case 15: // 청구일자
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;

		case 16: // 청구인 성명
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;

		case 17: // 작성자 성명
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;

		// Only a numeric test applies to the 13-character birth-date field; it is not checked as a
		// date.
		case 18: // 작성자 생년월일 - 숫자만
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				// 오류
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 147: // 건강보험(의료급여) 100/100 본인부담금 총액
			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 786: // 지원금
			if (!(CEcom.isBlank(itemStr))) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		default:
			break;
		}
	}
	
	// List 내용 담겨 있는지 
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {

		// A return of -1 from CEcom marks the record as failed, and any other result leaves
		// errFlag as it was.
		int flag = CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
		
		if (flag == -1)
			errFlag = true;			
	}
	
	
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {

		switch (itemKey) {
		case 501:	//진료년월 vs. 당월 (Tomorrow)
			// Check 501 compares the first six characters of the treatment month with the first
			// six of CEcom.getTomorrow(); a compareDate result of 1 is reported and sets errFlag.
			if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			
			break;
			
		case 502: //청구일자 vs. 당일 (Tomorrow)
			// Check 502 compares the whole claim date with the full tomorrow string, using the
			// same result-of-1 rule.
			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구일자(" + itemStr +")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
			

		case 504: //진료년월 vs. 청구일자
			// The treatment month is compared with the first six characters of the claim date; a
			// claim date shorter than six characters is left to the claim-date check.
			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("진료년월(" + itemStr +") " + "청구일자(" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
									
			break;
			

		default:
			break;
		}

				
	}	
	
	// 서식번호로 건강보험(1)/의료급여(2) 구분 및 보험자·요양기관 종류 설정
	public void setFlag() {
		//서식번호 
		if(dField.FOM_NO.equals("H010")) {
			// The form number alone picks the flag: H010 gives 1, H011 gives 2 and anything else
			// gives 0, which turns off both insurer-type tests in exam.
			yPayOrMaidFlag = 1;
		}else if(dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		}else {
			yPayOrMaidFlag = 0;
		}

		// 보험자기호
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		
		//요양기관 기호 
		this.nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		
		// iMaidType is derived from nYoyangKihoType, so it must be set after the institution-type
		// line above.
		this.iMaidType = CEcom.getMaidType(this.nYoyangKihoType);
		
	}
		


}
