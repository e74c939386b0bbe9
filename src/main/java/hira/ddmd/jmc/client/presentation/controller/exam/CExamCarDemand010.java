package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.CarDmd010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * Parses and checks the claim header record; problems are written to errBean and raise errFlag
 * rather than being thrown.
 */
public class CExamCarDemand010 extends CExamDmdComField {
	private final static Logger LOGGER = Logger.getLogger(CExamCarDemand010.class);
	//CarDmd010 class
	public CarDmd010Field dField;
	public long totPatAmt; //환자부담합계액
	
	public CExamCarDemand010() {
		//get Controller instance
		this.ctl = CExamController.getExamController();
		
		//초기화
		this.dField = new CarDmd010Field();
		//get Code List instance
		this.codeList = CExamCodeList.getCodeList();
		
		//청구서 코드 맵 셋팅.
		this.codeList.setCodeMap(2085);
	}
	
	/**
	 * @name init
	 * @returnType int
	 * @description
	 */	
	public int init(byte[] data, String fileId, DocErrBean errBean)
	{
		this.fileId = fileId;
		this.errBean = errBean;
		
		// The return code comes from the length check run at the end of setRowData.
		this.errChk = setRowData(data);
		
		return this.errChk;
	}
	
	
	/**
	 * @name setRowData
	 * @returnType int
	 * @description
	 */	
	public int setRowData(byte[] data) {
		// Offsets and lengths must stay in step with minSize/lastPos in CarDmd010Field; the last
		// fixed field ends at 146 + 5 = 151.
		dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3); //청구서서식버전
		dField.SPEC_FOM_VER = CEcom.arrCp(data, 3, 3); //명세서서식버전
		dField.INSURER_COP_CD = CEcom.arrCp(data, 6, 2); //보험회사등코드
		dField.DMD_NO = CEcom.arrCp(data, 8, 10); //청구번호
		dField.FOM_NO = CEcom.arrCp(data, 18, 4); //서식번호
		dField.MEDICAL_KIHO = CEcom.arrCp(data, 22, 8); //의료기관기호
		dField.RECP_AMD = CEcom.arrCp(data, 30, 1); //수신기관
		dField.INSR_CL_TP = CEcom.arrCp(data, 31, 1); //보험자종별구분
		dField.DMD_TP = CEcom.arrCp(data, 32, 1); //청구구분
		dField.DMD_UNIT_TP = CEcom.arrCp(data, 33, 1); //청구단위구분
		dField.DIAG_TP = CEcom.arrCp(data, 34, 1); //진료구분
		dField.DIAG_FLD_TP = CEcom.arrCp(data, 35, 1); //진료분야구분
		dField.DIAG_FOM = CEcom.arrCp(data, 36, 1); //진료형태 
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 37, 6); //진료년월
		dField.CNT = CEcom.arrCp(data, 43, 6); //건수
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 49, 12); //진료합계금액
		dField.PAT_TOT_AMT = CEcom.arrCp(data, 61, 12); //환자납부총액
		dField.DMD_AMT = CEcom.arrCp(data, 73, 12); //청구액
		dField.DMD_DATE = CEcom.arrCp(data, 85, 8); //청구일자
		dField.DMD_PRSN = CEcom.arrCp(data, 93, 20); //청구인
		dField.WRT_PRSN_NM = CEcom.arrCp(data, 113, 20); //작성자성명
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 133, 13); //작성자생년월일
		dField.SUB_DMD_GRP = CEcom.arrCp(data, 146, 5); //보조청구그룹
		
		// REF_COL is set only when bytes follow the fixed part, so a record of exactly 151 bytes
		// leaves it null.
		if (data.length > dField.lastPos) //참조사항 존재 체크
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length-dField.lastPos); //참조사항
		
		//errid set
		this.errBean.setDmdNo(dField.DMD_NO);
		//청구번호 ctl statusBean 에 set
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		//ctl exam form set
		ctl.setExamForm();
		
		// Length is checked after the fields are cut, so a short record is still parsed and its
		// claim number still reaches errBean and statusBean.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
		
		return this.errChk;
	}
	
	/**
	 * @name exam
	 * @returnType int
	 * @description
	 */	
	
	public int exam() {
		// Fields are checked in item order; only a version error stops the run early, every other
		// check keeps going and adds its own error.
		LOGGER.trace(this.row + "번째 줄 청구서 점검");
		
		// setFlag runs first so the insurer and institution type flags reflect this record before
		// any check.
		setFlag();
		//1.청구서서식버전 
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		//2.명세서 서식버전
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);
		//에러가 있으면 리턴~
		if (errFlag)
			return -1;
		//3.보험회사등코드(코드)
		CEcom.checkBlankNumber(dField.INSURER_COP_CD, "보험회사등(코드)", errBean);
		//4.청구번호(공통)
		if (CEcom.isBlank(dField.DMD_NO))  //청구번호가 공백인 경우..
        {
			setErrorBean(dField.DMD_NO, "청구번호 부재오류", errBean);
        }
		else
		{
			// The first 6 characters of the claim number must form a valid date, and 'D' is not
			// allowed as the 7th character.
			if (dField.DMD_NO.length() < 6 || !CEcom.checkDateType(dField.DMD_NO.substring(0,6)) || (CEcom.charAt(dField.DMD_NO,6) == 'D') ) {
				setErrorBean(dField.DMD_NO, "청구번호 오류", errBean);
            }  else {
               // Length is checked after trim, so a 10-byte field padded with spaces counts as too
               // short.
               if (dField.DMD_NO.trim().length() != 10) {
            	  String tempErrMsg = "청구번호("+dField.DMD_NO.trim()+", " +dField.DMD_NO.trim().length() +"자리), 청구번호는 10자리로 생성하여야 합니다.";
            	  setErrorBean(tempErrMsg, "청구번호 길이오류", errBean);
               }
            }
		}
		
		//5.서식번호 
		checkItemFromList(dField.FOM_NO, 0, "formNo", "서식번호", errBean);
		//6.의료기관기호(공통) 
		if (CEcom.isBlank(dField.MEDICAL_KIHO))  //의료기관기호가 공백인 경우..
        {
			setErrorBean(dField.MEDICAL_KIHO, "의료기관기호 부재오류", errBean);
        } else {
             if (dField.MEDICAL_KIHO.trim().length() != 8) {
                setErrorBean(dField.MEDICAL_KIHO, "의료기관기호 오류", errBean);
              }
            }
		
		//7.수신기관 
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
		//8.보험자종별구분 
		checkItemFromList(dField.INSR_CL_TP, 0, "insureClTl", "보험자종별구분", errBean);
		
		//9.청구구분(코드)
		if(!CEcom.isBlank(dField.DMD_TP))
		{
			// Blank claim type, unit type and field type are allowed; a code list check runs only
			// when a value is present.
			checkItemFromList(dField.DMD_TP, 0, "dmdTp", "청구구분", errBean);
		}
		//10.청구단위구분(코드)
		if(!CEcom.isBlank(dField.DMD_UNIT_TP))
		{
			checkItemFromList(dField.DMD_UNIT_TP,  0, "dmdUnitTp", "청구단위구분", errBean);
		}
			
		//11.진료구분(코드)
		checkItemFromList(dField.DIAG_TP, 0, "diagTp", "진료구분", errBean);
		//12.진료분야구분(코드)
		if(!CEcom.isBlank(dField.DIAG_FLD_TP))
		{
			checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		}
		//13.진료형태(코드)
		checkItemFromList(dField.DIAG_FOM, 0, "diagFom", "진료형태", errBean);		
		//14.진료년월
		if (CEcom.isBlank(dField.DIAG_YEAR_MONTH))
        {
			setErrorBean(dField.DIAG_YEAR_MONTH, "진료년월 부재오류", errBean);
        } else {
               if (!CEcom.checkDateType(dField.DIAG_YEAR_MONTH)) {
                  setErrorBean(dField.DIAG_YEAR_MONTH, "진료년월 오류", errBean);
               }
            }
			
		//15.건수 
		if (CEcom.isBlankZero(dField.CNT))
        {
			setErrorBean(dField.CNT, "건수 부재오류", errBean);
        }
		else
        {
	        if (!CEcom.checkNumberType(dField.CNT))//숫자타입체크
	        {
	        	setErrorBean(dField.CNT, "건수 오류", errBean);
	        }
        }

		//16.진료합계금액(공통)
		if (CEcom.isBlank(dField.DIAG_AMT_TOT_AMT))
        {
			setErrorBean(dField.DIAG_AMT_TOT_AMT, "진료합계금액 부재오류", errBean);
        }
		else
        {
	        if (!CEcom.checkNumberType(dField.DIAG_AMT_TOT_AMT)) //숫자타입체크
	        {
	        	setErrorBean(dField.DIAG_AMT_TOT_AMT, "진료합계금액 오류", errBean);
	        }
        }

		//17.환자납부총액(공통)
		if (CEcom.isBlank(dField.PAT_TOT_AMT))
        {
			setErrorBean(dField.PAT_TOT_AMT, "환자납부총액 부재오류", errBean);
        }
		else
        {
	        if (!CEcom.checkNumberType(dField.PAT_TOT_AMT)) //숫자타입체크
	        {
	        	setErrorBean(dField.PAT_TOT_AMT, "환자납부총액 오류", errBean);
	        }
        }

		//18.청구액(공통)
		if (CEcom.isBlank(dField.DMD_AMT))
        {
			setErrorBean(dField.DMD_AMT, "청구액 부재오류", errBean);
        }
		else
        {
	        if (!CEcom.checkNumberType(dField.DMD_AMT)) //숫자타입체크
	        {
	        	setErrorBean(dField.DMD_AMT, "청구액 오류", errBean);
	        }
        }

		//19.청구일자(공통)
		if (CEcom.isBlank(dField.DMD_DATE))
        {
			setErrorBean(dField.DMD_DATE, "청구일자 부재오류", errBean);
        }
		else
        {
			if (!CEcom.checkDateType(dField.DMD_DATE)) //날짜타입체크
			{
				setErrorBean(dField.DMD_DATE, "청구일자 오류", errBean);
			}
        }
		
		//20.청구인
		if (CEcom.isBlank(dField.DMD_PRSN))
        {
			 setErrorBean(dField.DMD_PRSN, "청구인 부재오류", errBean);
        }
		//21.작성자성명 
		if (CEcom.isBlank(dField.WRT_PRSN_NM))
        {
			setErrorBean(dField.WRT_PRSN_NM, "작성자성명 부재오류", errBean);
        }
		//22.작성자생년월일 
		if (CEcom.isBlank(dField.WRT_PRSN_YYMMDD))
        {
			setErrorBean(dField.WRT_PRSN_YYMMDD, "작성자생년월일 부재오류", errBean);
        }
		else
        {
	        if (!CEcom.checkNumberType(dField.WRT_PRSN_YYMMDD)) //숫자 타입 체크
	        {
	        	setErrorBean(dField.WRT_PRSN_YYMMDD, "작성자생년월일 오류", errBean);
	        }
        }
		
		
		
		//논리검증 
		//서식번호와 보험자종별 관련성
		if ("C010".equals(dField.FOM_NO) && !"8".equals(dField.INSR_CL_TP)) {
            //errid,cd,row 					
            errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
            errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 보험자 종별구분("+dField.INSR_CL_TP+")");
            //해당 에러 row에 insert.
            CEcom.insertDocErr(errBean, -1);
         }
		
		//진료년월 현재년월보다 이후년월 에러
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH,"", "진료년월이 현재일 이후 년월", errBean);
		//진료년월 청구년월보다 이후년월 에러	
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);
		
		// Totals are stored even when errors were found, and exam still returns 0 whenever it gets
		// this far.
		saveTotPay();
		
		return 0;
	}
	
	//save total pay
	public void saveTotPay()
	{
		// Amounts are parsed from the raw 12-byte text, padding included, so CEcom.parseLong has
		// to cope with spaces or blanks.
		this.totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		this.totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		this.totPatAmt = CEcom.parseLong(dField.PAT_TOT_AMT);
	}
	
	
	/**
	 * @name checkItemFromList
	 * @param itemStr :  비교item string
	 * @param mapSeperator : 코드맵 타입이 -1 경우 map key
	 * @param subSeperator : 분리자(prefix)
	 * @param errMsgCode :  에러 항목명
	 * @description 서식별 codeMap str[]에 입력아이템이 있는지 비교
	 */	
	 public void checkItemFromList(String itemStr, int mapSeperator, String subSeperator, String errMsgCode, DocErrBean errBean)
	 {
	    if (CEcom.checkItemFromList(itemStr, mapSeperator, subSeperator, errMsgCode, errBean) == -1)
	    {
	    	errFlag = true;
	    }
	 }
	
	 /**
	 * @name checkTwoItemsCompare
	 * @param itemKey : itemKey
	 * @param item1 : item1(compare source)
	 * @param item2 : item2(compare target)
	 * @description 에러 셋팅관련 메소드
	 */	 
	 public void checkTwoItemsCompare(int itemKey, String item1, String item2, String errMsgCode, DocErrBean errBean)
	 {
	     // Keys not listed here do nothing. Each case logs one error and raises errFlag when item1
	     // is later than the reference.
	     switch(itemKey)
	     {
	         case 501 :  //진료년월이 현재일 이후 년월
	        	 
	                if (CEcom.compareDate(item1.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
	                	errBean.setErrCmmt(errMsgCode);
	                    errBean.setErrTxt(CExamMsgList.getErrText(501, item1));
	                    CEcom.insertDocErr(errBean, -1);
	                    errFlag = true;
	                }
	                break;
	         case 502 : //청구일자가 현재일 이후일자
	                if (CEcom.compareDate(item1,CEcom.getTomorrow()) == 1) {
	                	errBean.setErrCmmt(errMsgCode);
	                    errBean.setErrTxt("청구일자("+item1+")");
	                    CEcom.insertDocErr(errBean, -1);
	                    errFlag = true;
	                }
	                break;
	                
	         case 504 : //진료년월이 청구년월 이후 년월
                if (item2.length() >= 6 && CEcom.compareDate(item1, item2.substring(0,6)) == 1) {
                	errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("진료년월("+item1+"), 청구년월("+item2.substring(0,6)+")");
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }	                
	      }
	                
	      return;
	  }	
	 
	 
	 /**
		 * @name setFlag
		 * @returnType void
		 * @description
		 */	
		public void setFlag(){
			//보험자 타입 flag set
			insurerCd = CEcom.getInsurerTypeOrMaclType(this.dField.INSR_CL_TP);
			//요양기관 기호 타입 set
			nYoyangKihoType = CEcom.getYkihoType(this.dField.MEDICAL_KIHO);
			//의료급여 타입 set
			iMaidType = CEcom.getMaidType(nYoyangKihoType);
		}
	 
	 /**
	  * 
	  * @param errFild
	  * @param errMsg
	  * @param errBean
	  * 에러 셋팅
	  */
	 private void setErrorBean(String errFild, String errMsg,  DocErrBean errBean)
	 {
		 errBean.setErrCmmt(errMsg);
		 errBean.setErrTxt(errFild);
		 CEcom.insertDocErr(errBean, -1);
		 errFlag = true;
	 }

}
