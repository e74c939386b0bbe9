package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec086Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/** 
 * 조제투약내역(명세서) 점검 클래스 
 * 
 */
class CExamDrugSpec086 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec086.class);
	/** 점검 대상 파일 수 (청구서, 명세서 5종, 로그) */
	private final int FILE_CNT;
	/** 청구서 점검 */
	private CExamDemand086 dmd;
	
	/** 명세서 필드 */
	private DrugSpec086Field field;

	private boolean duplicateFlag;

	private int prscOrDir;

	/** 처방조제인지 직접조제인지 구분 */
	private int prscOrDirFlag;
	/** 상병내역 건수 (30개 초과 점검용) */
	public int sickDivKihoMaxCntChk;
	/** 무상해당자 약제분할 이중청구*/
	private int freeDgmMxDfamtCnt;
	/** 비급여 약제분할 이중청구*/
	private int vWclauseDgmMxDfamtCnt;
	/** 청구서 에러 CODE*/
	private int dmdErrCd;
	
	/**
	 * 생성자.
	 *
	 */
	public CExamDrugSpec086(){
		// Seven slots: 0 claim, 1 to 5 the statement files, 6 the log. errBean and fInfos are
		// indexed the same way.
		FILE_CNT = 7;
		init();
	}
	
	/**
	 * 점검과 관련된 변수를 초기화 한다.
	 *
	 */
	public void init(){
		// Starts at 1 because the first line of a statement is already one diagnosis before any
		// increment.
		sickDivKihoMaxCntChk = 1;
		prscOrDir =0;
		
		duplicateFlag =false;
		
		dmd = new CExamDemand086();
		field = new DrugSpec086Field();
		dmdNoList = new ArrayList<String>();

		fInfos = new CExamFileInfo[FILE_CNT];
		
		samDao = new SamDAO();			// 파일 생성 Class
		codeList = CExamCodeList.getCodeList();
		// The code map chosen here is also used by checkItemFromList and
		// checkClauseCdMokCdLinkError through codeList.
		codeList.setCodeMap(286);
		codeList.setMappingCodeMap(209);
		
		errBean = new DocErrBean[FILE_CNT];
		for(int i = 0; i<FILE_CNT; i++){
			errBean[i] = new DocErrBean(); 
			fInfos[i] = new CExamFileInfo();
		}
	}
	
	/**
	 *  점검 대상 SAM 파일을 읽어들인다.
	 **/
	public void readFiles(){
		// 심사중인 SAM 파일이 있는 디렉토리 경로
		String dir = samDao.getSAMDir();

		fInfos[0].fileName="H010";
		fInfos[0].f = samDao.getFile(dir,"H010");
		
		fInfos[1].fileName="H024.1";
		fInfos[1].f = samDao.getFile(dir,"H024.1");
		fInfos[2].fileName="H024.2";
		fInfos[2].f = samDao.getFile(dir,"H024.2");
		fInfos[3].fileName="H024.3";
		fInfos[3].f = samDao.getFile(dir,"H024.3");
		fInfos[4].fileName="H024.4";
		fInfos[4].f = samDao.getFile(dir,"H024.4");
		fInfos[5].fileName="H024.5";
		fInfos[5].f = samDao.getFile(dir,"H024.5");
		
		// Only the six SAM files (claim and five statement files) are compressed and counted in
		// totSize. The log file at index 6 is excluded, so progress is measured against SAM bytes
		// only.
		File compressFiles[] = new File[FILE_CNT-1];
		for(int i =0;i<FILE_CNT-1;i++) {
			// totSize is not reset here, so calling readFiles twice on one instance would double
			// it.
			totSize = totSize +fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;			
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		// 파일의 OS 타입
		osType = samDao.getOSType("H024.1");
		
		LOGGER.debug("파일의 OS Type ="+osType);
		// The log file is resolved after the compress list is built, so it lands only in
		// examFileList.
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);			
		
		File files[] = new File[fInfos.length];
		for(int i =0;i<FILE_CNT;i++) {
			files[i] = fInfos[i].f;
		}			
		ctl.examFileList = files;

		//파일의 라인을 읽는다.
		samDao.createBufferedReader(ctl.examFileList);
	}
	
	/**
	 * i 번째 에러 빈의 각각의 객체에 값을 셋팅한다.
	 *
	 * @param i int
	 */
	public void setDocErrBean(int i){
			
			// Case 0 and case 1 also copy header data into the beans of the other files. An error
			// logged from any statement file then carries the current claim or statement identity,
			// while cases 2 to 5 only refresh their own line number.
			switch(i){
				case 0:
					errBean[0].setDmdNo(dmd.dField.DMD_NO);
					errBean[0].setSamFileNm(fInfos[0].fileName);
					errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
					errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
					
					errBean[1].setSamFileNm(fInfos[1].fileName);
					errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

					errBean[2].setSamFileNm(fInfos[2].fileName);
					errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
	
					errBean[3].setSamFileNm(fInfos[3].fileName);
					errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
	
					errBean[4].setSamFileNm(fInfos[4].fileName);
					errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
					
					errBean[5].setSamFileNm(fInfos[5].fileName);
					errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
					break;
				case 1:
					errBean[1].setDmdNo(field.DMD_NO1);
					errBean[1].setNmSno(field.SPEC_NO1);
					errBean[1].setRecLnNo ("" + fInfos[1].rowCnt);
					errBean[1].setPatNm(field.PAT_NM1);
					errBean[1].setPatJno(field.PAT_JNO1);
	
					errBean[2].setDmdNo(field.DMD_NO1);
					errBean[2].setNmSno(field.SPEC_NO1);
					errBean[2].setPatNm(field.PAT_NM1);
					errBean[2].setPatJno(field.PAT_JNO1);
	
					errBean[3].setDmdNo(field.DMD_NO1);
					errBean[3].setNmSno(field.SPEC_NO1);
					errBean[3].setPatNm(field.PAT_NM1);
					errBean[3].setPatJno(field.PAT_JNO1);
	
					errBean[4].setDmdNo(field.DMD_NO1);
					errBean[4].setNmSno(field.SPEC_NO1);
					errBean[4].setPatNm(field.PAT_NM1);
					errBean[4].setPatJno(field.PAT_JNO1);
	
					errBean[5].setDmdNo(field.DMD_NO1);
					errBean[5].setNmSno(field.SPEC_NO1);
					errBean[5].setPatNm(field.PAT_NM1);
					errBean[5].setPatJno(field.PAT_JNO1);
					break;
				case 2:
					// 상병내역 
					errBean[2].setRecLnNo ("" + fInfos[2].rowCnt);
					break;
				case 3:
					// 세부내역
					errBean[3].setRecLnNo ("" + fInfos[3].rowCnt);
					break;
				case 4:
					// 처방전교부상세내역
					errBean[4].setRecLnNo ("" + fInfos[4].rowCnt);
					break;
				case 5:
					// 특정내역
					errBean[5].setRecLnNo ("" + fInfos[5].rowCnt);
					break;
			}
	}
	
	/** 
	 * "조제투약등 명세서(일반내역)" <BR>
	 * SAM 파일[ H024.1 ] 청구 프로그램을 사용하여 "조제투약등 명세서건의 상세 정보"를 읽어들여 <BR>
	 * 각자 용도에 따라 변수에 Setting하는 메소드다.
	 *
	 * @param data byte[]
	 * @return int
	 */
	public int setRowData1(byte[] data){

		field.DMD_NO1 = CEcom.arrCp(data,0,10);	// 청구번호	
		field.SPEC_NO1 = CEcom.arrCp(data,10,5); // 조제투약등 명세서일련번호	
		field.FOM_NO1 = CEcom.arrCp(data,15,4); // 서식번호	
		field.YOYANG_KIHO1 = CEcom.arrCp(data,19,8); // 요양기관기호	
		field.OFC_KIHO1 = CEcom.arrCp(data,27,11); // 의료기관기호	
		field.MAID_CL1 = CEcom.arrCp(data,38,1); // 의료급여종별구분	
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data,39,1); // 공상등구분	
		field.DMD_TP_CD1 = CEcom.arrCp(data,40,1); // 청구구분코드	
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data,41,7); // 청구구분접수번호	
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data,48,5); // 청구구분명세서일련번호	
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data,53,2); // 청구구분사유코드	
		field.ISUD_NM1 = CEcom.arrCp(data,55,20); // 보험자명	
		field.DC_NO1 = CEcom.arrCp(data,75,20); // 대항번호	
		field.PAT_NM1 = CEcom.arrCp(data,95,20); // 환자명	
		field.PAT_JNO1 = CEcom.arrCp(data,115,13); // 환자주민(사업자)번호	
		field.PRSCP_GADM_KIHO1 = CEcom.arrCp(data,128,8); // 처방전교부의료기관기호	
		field.CPMD_MDC_DT1 = CEcom.arrCp(data,136,8); // 조제투약일자
		field.YPAY_DD_CNT1 = CEcom.arrCp(data,144,3); // 요양급여일수(투약일수)
		field.RPE_TAMT1 = CEcom.arrCp(data,147,10); // 요양급여비용총액	
		field.SPART_BR_AMT1 = CEcom.arrCp(data,157,10); // 본인일부부담금	
		field.DMD_AMT1 = CEcom.arrCp(data,167,10); // 청구액
		field.SPT_AMT1 = CEcom.arrCp(data,177,10); // 보조금액
		field.DAMT_TAMT1 = CEcom.arrCp(data,187,10); // 약가총액
		field.PVA_DMD_AMT1 = CEcom.arrCp(data,197,10); // 보훈대상자 청구액
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data,207,10); // 약제상한차액총액
		field.PAT_YPAY_TAMT = CEcom.arrCp(data,217,10); // 환자요양급여비용총액	
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data,227,10); // 건강보험(의료급여) 100/100 본인부담금 총액	
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data,237,10); // 보훈대상자 본인일부부담금	

		// The error beans are refreshed before the length check, so a length error already reports
		// this line's claim, serial and patient.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		//길이 체크...
		errChk=CEcom.checkRecodeLenErr(data,field.minSize[0],field.maxSize[0],errBean[1]);
		return errChk;
	}
	
	/** 
	 * "조제투약등 명세서(상병내역)" <BR>
	 * SAM 파일[ H024.2 ] 청구 프로그램을 사용하여 "조제투약등 명세서 상병내역 상세 정보"를 읽어들여 <BR>
	 * 각자 용도에 따라 변수에 Setting하는 메소드다.
	 *
	 * @param data byte[]
	 * @return int
	 */
	public int setRowData2(byte[] data){
		
		field.DMD_NO2 = CEcom.arrCp(data,0,10);	// 청구번호	
		field.SPEC_NO2 = CEcom.arrCp(data,10,5); // 조제투약등 명세서일련번호	
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);	// 상병분류기호	
		field.LCS_CL2 = CEcom.arrCp(data,21,1); // 면허종류	
		field.LCS_NO2 = CEcom.arrCp(data,22,10); // 면허번호	

		setDocErrBean(2);
		//길이 체크...
		errChk=CEcom.checkRecodeLenErr(data,field.minSize[1],field.maxSize[1],errBean[2]);
		return errChk;
	}
	
	/** 
	 * "조제투약등 명세서(세부내역)" <BR>
	 *  SAM 파일[ H024.3 ] 청구 프로그램을 사용하여 "조제투약등 명세서 세부내역 상세 정보"를 읽어들여 <BR>
	 *  각자 용도에 따라 변수에 Setting하는 메소드다.
	 *
	 * @param data byte[]
	 * @return int
	 */
	public int setRowData3(byte[] data){
		
		field.DMD_NO3 = CEcom.arrCp(data,0,10);	// 청구번호	
		field.SPEC_NO3 = CEcom.arrCp(data,10,5); // 조제투약등 명세서일련번호	
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);	// 항번호	
		field.MOK_NO3 = CEcom.arrCp(data,17,2); // 목번호	
		field.LINE_NO3 = CEcom.arrCp(data,19,4); // 줄번호	
		field.CD_TP3 = CEcom.arrCp(data,23,1); // 코드구분	
		field.CODE3 = CEcom.arrCp(data,24,9); // 코드	
		field.UN_PRC3 = CEcom.arrCp(data, 33, 10);	// 단가	
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data,43,7); // 1일투약량, 투약(실시)횟수	
		field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data,50,3); // 총투약일수(실시횟수)	
		field.ONCE_MDQTY3 = CEcom.arrCp(data,53,9); // 1회투약량	
		field.AMT3 = CEcom.arrCp(data,62,10); // 금액	
		field.HL_PRC3 = CEcom.arrCp(data, 72, 10);	// h/l가	
		field.DGM_MX_DF_AMT3 = CEcom.arrCp(data,82,10); // 약제상환차액	
		field.CPMD_TP3 = CEcom.arrCp(data,92,1); // 조제구분	
		field.LCS_CL3 = CEcom.arrCp(data, 93, 1);	// 면허종류	
		field.LCS_NO3 = CEcom.arrCp(data,94,100); // 면허번호

		setDocErrBean(3);
		//길이 체크...
		errChk=CEcom.checkRecodeLenErr(data,field.minSize[2],field.maxSize[2],errBean[3]);
		return errChk;
	}
	
	/** 
	 * "조제투약등명세서(처방전교부 상세내역)" <BR>
	 *  SAM 파일[ H024.4 ] 청구 프로그램을 사용하여 "처방전교부 상세내역 상세 정보"를 읽어들여 <BR>
	 *  각자 용도에 따라 변수에 Setting하는 메소드다.
	 *
	 * @param data byte[]
	 * @return int
	 */							
	public int setRowData4(byte[] data){
		
		field.DMD_NO4 = CEcom.arrCp(data,0,10);	// 청구번호	
		field.SPEC_NO4 = CEcom.arrCp(data,10,5); // 조제투약등 명세서일련번호	
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);	//  처방전교부번호
		field.USE_DT_CNT4 = CEcom.arrCp(data,28,3); // 처방전사용기간	
		field.REP_CPMD_CNT4 = CEcom.arrCp(data,31,4); // 반복조제건수
		field.LINE_NO4 = CEcom.arrCp(data,35,4); // 줄번호
		field.CD_TP4 = CEcom.arrCp(data,39,1); // 코드구분
		field.CODE4 = CEcom.arrCp(data,40,9); // 코드	
		field.ONE_MDQTY4 = CEcom.arrCp(data,49,9); // 1회 투여량	
		field.DD_MDC_CNT4 = CEcom.arrCp(data,58,2); // 1일 투여횟수	
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data,60,3); // 총 투약일수	

		setDocErrBean(4);
		//길이 체크...
		errChk=CEcom.checkRecodeLenErr(data,field.minSize[3],field.maxSize[3],errBean[4]);
		return errChk;
	}
			
	/** 
	 * "조제투약등명세서(특정내역)" <BR>
	 *  SAM 파일[ H024.5 ] 청구 프로그램을 사용하여 "특정내역 상세 정보"를 읽어들여 <BR>
	 *  각자 용도에 따라 변수에 Setting하는 메소드다.
	 *
	 * @param data byte[]
	 * @return int
	 */
	public int setRowData5(byte[] data){
		
		field.DMD_NO5 = CEcom.arrCp(data,0,10);	// 청구번호	
		field.SPEC_NO5 = CEcom.arrCp(data,10,5); // 조제투약등 명세서일련번호	
		field.OCUR_UN_TP5 = CEcom.arrCp(data,15,1); // 발생단위구분	
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data,16,13); // 처방전교부번호	
		field.LINE_NO5 = CEcom.arrCp(data,29,4); // 줄번호	
		field.SPC_DESC_TP5 = CEcom.arrCp(data,33,5); // 특정내역 구분
		// The free-text description runs from lastPos[4] to the end of the record, so its length
		// varies. A record no longer than lastPos[4] gets an empty description rather than an
		// out-of-range copy.
		if(data.length > field.lastPos[4]){
			field.SPC_DESC5 = CEcom.arrCp(data,field.lastPos[4],data.length-field.lastPos[4]); // 특정내역
		}else{
			field.SPC_DESC5 = "";
		}
		
		setDocErrBean(5);
		//길이 체크...
		errChk=CEcom.checkRecodeLenErr(data,field.minSize[4],field.maxSize[4],errBean[5]);
		return errChk;
	}
	//---------------------------------------------------------------------------------------------------
	
	/**
	 * 특정파일의 체크 하여 에러를 생성하는 메소드.
	 * 해당파일이 비어 있다면 오류를 생성함.
	 *
	 * @param errMsgCode String
	 * @param sendYn int
	 * @param errBean DocErrBean
	 * @param examFile File
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode,int sendYn,DocErrBean errBean,File examFile){
		// Only a zero-length file counts as missing. A file holding only blank lines passes here.
		if(examFile.length() == 0){
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean,sendYn);
			// fatalErr skips the whole reading loop. Because exam stops early, the rate is forced
			// to 100 further down.
			fatalErr = true;
		}
	}
	
	/** 
	 * SAM 파일[ H010 ] 청구서를 읽어들여 청구서와 그에 딸린 명세서를 점검한다.
	 *  상세한 내용은 해당 메소드가 호출하는 각 점검 메소드를 통해서 확인할 수 있다.
	 *
	 **/
	public void exam(){
		readFiles();
		setDocErrBean(0);  		//에러 메시지 앞부분 작업 생성 
		setDocErrBean(1);  		//에러 메시지 앞부분 작업 생성 
		setDocErrBean(2);  		//에러 메시지 앞부분 작업 생성
		setDocErrBean(3);  		//에러 메시지 앞부분 작업 생성 
		setDocErrBean(4);  		//에러 메시지 앞부분 작업 생성 
		setDocErrBean(5);  		//에러 메시지 앞부분 작업 생성 
		
		// 필수내용점검
		checkMandatoryContentExamMethod(	"청구서파일 부재오류"
										,	-1
										,	errBean[0]
										, 	fInfos[0].f );
		checkMandatoryContentExamMethod(	"명세서(일반내역) 부재오류"
										,	-1
										,	errBean[1]
										, 	fInfos[1].f );
		//필수내용이 있으면 계속 진행한다.
		try{
			// All six readers are primed with one line before the loop. Each examSpecN depends on
			// its file's current line being already read when it is entered.
			if(fatalErr ==false){
				fInfos[0].strLine   = samDao.getLine(0);  // 청구서 파일 한 라인 읽기
				fInfos[1].strLine   = samDao.getLine(1);  // 조제투약등 명세서 파일 한 라인 읽기
				fInfos[2].strLine   = samDao.getLine(2);  // 상병내역 파일 한 라인 읽기
				fInfos[3].strLine   = samDao.getLine(3);  // 세부내역 파일 한 라인 읽기
				fInfos[4].strLine   = samDao.getLine(4);  // 처방전교부 상세내역 파일 한 라인 읽기
				fInfos[5].strLine   = samDao.getLine(5);  // 특정내역 파일 한 라인 읽기
				
				// 청구서가 있는 동안 반복
				while(fInfos[0].strLine != null &&  getExamBreak() == false){
					// 청구서를 byte로 읽어들인다.					
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// 진행 체크를 올린다.
					workSize = workSize + osType;

					this.ctl.statusBean.setLineCnt(++docLineCnt);

					//상태 UI 변경.
					setProgress(fInfos[0].byteLine.length);

					//청구서 파일을 setting한다....
					errChk = dmd.init(fInfos[0].byteLine,"H024",errBean[0]);
					if(checkingErr(errChk) == true){
						break;
					}
					// 청구서 파일을 심사한다.
					errChk = dmd.exam();
					if(checkingErr(errChk) == true){
						break;
					}
					
					// 에러 빈에 청구서 정보를 다시 셋팅한다.
					setDocErrBean(0);

					//청구번호가 연결되는지 체크하기위해 저장함...
					dmdNoList.add(dmd.dField.DMD_NO);
					
					// 명세서 파일 관련 심사를 한다.
					errChk = examSpec1();
					if(checkingErr(errChk) == true){
						break;
					}
					
					// 청구서,명세서 금액의 합이 일치하는지 체크 한다.
					checkPayExam();					

					// 총명세서 건수를 초기화한다.
					specTotCnt = 1;

					// 청구서 파일을 한라인 읽는다.
					fInfos[0].strLine = samDao.getLine(0);
					// totDmdCnt and rowCnt move only when another claim line exists. The count for
					// the first claim comes from the value these fields start with.
					if(fInfos[0].strLine!= null){
						totDmdCnt ++;
						fInfos[0].rowCnt = fInfos[0].rowCnt + 1;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						//청구번호 중복 오류 검사
						errChk = this.checkTwoItemsCompare(513
							, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine,6,10)
							,"청구번호 중복오류" ,errBean[0]);
						if(checkingErr(errChk) == true){
							break;
						}
					}
				} // dmdEnd Loop
			} // Fatal Err
			
			//사용자에 의한 중지인가.
			if(getExamBreak() == false){
				// When a fatal error stops the check, progress is shown as complete. As a result
				// the leftover-data scan below is skipped.
				if(fatalErr ==true){ 
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}
				
				// 100% 가 아니고... 치명적인 에러가 없는 경우
				if(this.ctl.statusBean.getRate() !=100 && fatalErr == false){
					// 잔여 데이터 점검
					restData();
				}
				
				// 건수를 셋팅.. 총 청구서건수와 명세서건수
				this.ctl.docCnt.put("H010" , new Integer(totDmdCnt));	
				this.ctl.docCnt.put("H024" , new Integer(totSpecCnt));	
				// 명세서와 연결을 확인하기 위해...
				this.ctl.dmdNoList = dmdNoList;
			} else{
				// A user stop discards all errors recorded for this document. Partial results are
				// therefore never kept.
				try {
					// 점검 중지 시 등록된 오류 목록 삭제
					CExamErrorListController controller  = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				}catch (SQLException e){
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		}catch (UnsupportedEncodingException e){
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다." , e);
		}catch (IOException ioe){
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다." , ioe);
		}finally {
			//사용한 자원 해제
			samDao.dispose();
		}		
		// 점검 결과를 UI에 전달
		if(getExamBreak() == false){
			this.ctl.examResult();
		}
	}
	/** 
	 * SAM 파일[ H024.1 ] 조제투약등 명세서 청구 프로그램을 사용하여 "조제투약등 명세서(일반내역) 상세 정보"를 읽어들여 <BR>
	 *  각자 용도(심사 용도)에 따라 점검하는 메소드다.
	 *  상세한 내용은 해당 메소드가 세팅하는 각 단위 심사 메소드를 통해서 확인할 수 있다.
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException{

		while(true)	{
			
			// A claim reached with the general file already exhausted has no statements. The
			// comparison with an empty string always fails and logs the link error.
			if( fInfos[1].strLine == null)
			{				
				//청구번호가 명세서와 연결되어 있지 않습니다.
				checkTwoItemsCompare( 507 , dmd.dField.DMD_NO , ""
						,"청구번호 연결오류" ,errBean[1]);
				break;
			}
			
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			//setting
			errChk = setRowData1(fInfos[1].byteLine);		
			if (checkingErr(errChk) == true){
				return -1;
			}
			// 약제비에서 특수한 처리를 하기위해 셋팅함
			this.setFlag();

			//심사
			errChk = examCross1();			
			if (checkingErr(errChk) == true){
				return -1;
			}

			errChk = examInner1();			
			if (checkingErr(errChk) == true){
				return -1;
			}

			// minRecuFrDt keeps the earliest dispensing date seen. The later license-month and
			// date-based checks rely on it being updated before examSpec2 to examSpec5.
			minRecuFrDt = CEcom.getMinYoyangFrDate(this.minRecuFrDt, field.CPMD_MDC_DT1);
			examDetail();
			// 금액 합계
			totSptAmt +=CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt +=CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt +=CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt +=CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt +=CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt+=CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);
			
			// 명세서 파일 관련 심사를 한다.
			errChk = examSpec2();
			if (checkingErr(errChk) == true){
				return -1;
			}
			
			// 명세서 파일 관련 심사를 한다.
			errChk = examSpec3();
			if (checkingErr(errChk) == true){
				return -1;
			}
			
			// 명세서 파일 관련 심사를 한다.
			errChk = examSpec4();
			if (checkingErr(errChk) == true){
				return -1;
			}			

			// 명세서 파일 관련 심사를 한다.
			errChk = examSpec5();
			if (checkingErr(errChk) == true){
				return -1;
			}
			
			
			setMinOrMaxYoyangDt(286
					,field.CPMD_MDC_DT1, "" , "" );

			// 파일사이즈 증가
			setProgress(fInfos[1].byteLine.length); 

			// 다음 명세서를 읽는다.
			fInfos[1].strLine   = samDao.getLine(1); // 한라인 읽기
			
			if(fInfos[1].strLine == null){
				break;
			}
			
				
			// These are counted only after a next line exists. So totSpecCnt and specTotCnt count
			// the statements after the first one, and the first is covered by specTotCnt starting
			// at 1.
			totSpecCnt ++;
			fInfos[1].rowCnt = fInfos[1].rowCnt + 1;
			
			chkSpecNoCnt ++;
			workSize = workSize + osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			//기본키가 다르다.
			if(!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine
				,0,10)) && fInfos[1].byteLine.length >= 10){
				// 기본키를 셋팅한다.
				chkSpecNoCnt = 1;
				this.iPatOrOpat=0;
				// The differing line stays in fInfos[1].strLine, so examSpec1 on the next claim
				// parses it first without reading again.
				break;
			} 
			
			specTotCnt++;
		}
			
		CEcom.checkCode09_01Error( CEcom.parseInt(this.dmd.dField.CNT) 
			, totRpeTAmt 
			, totDmdAmt
			, this.dmd.dField.YOYANG_KIHO 
			, this.dmd.dField.DIAG_TP 
			, this.dmd.insurerCd 
			, CEcom.getDtgtType( this.dmd.dField.DIAG_FOM 
								,this.dmd.dField.INSR_CL_TP) 
			, iPatOrOpatFlag 
			, this.dmd.dField.DMD_TP 
			, version
			, errBean[0]);

		CEcom.checkCode33_01$05$06$07Error( this.dmd.insurerCd
			, this.dmd.dField.DMD_TP 
			, this.dmd.dField.DIAG_YEAR_MONTH 
			, this.dmd.dField.YOYANG_KIHO
			, this.iPatOrOpatFlag 
			, this.dmd.dField.DF_GRD_DIAG_DT_CNT
			, CEcom.parseLong(this.dmd.dField.DF_GRD_DMD_AMT)
			, this.dmd.totDmdAmt
			, CEcom.parseLong(this.dmd.dField.DF_GRD_IDX), errBean[0]);	
		
		// 건수를 비교한다.
		errChk = checkTwoItemsCompare( 511
				, this.dmd.dField.CNT, "" + specTotCnt
				,"청구서,명세서 건수 불일치",errBean[0]);
		if (checkingErr(errChk) == true){
			return -1;
		}

		// 명세서 건수와 비교한다.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(this.dmd.dField.CNT, field.SPEC_NO1, errBean[0]) ;
		if (checkingErr(errChk) == true){
			return -1;
		}	
		
		// The mixing check in examInner1 is cleared for each claim, so only statements within one
		// claim must share prescription or direct dispensing.
		prscOrDir = 0;

		// 성공...
		return 0;		
	}
	
	/**
	 * SAM 파일[ H024.2 ] 조제투약등 명세서 청구 프로그램을 사용하여 "조제투약등 명세서(상병내역) 상세 정보"를 읽어들여 <BR>
	 *  각자 용도(심사 용도)에 따라 점검하는 메소드다.
	 *  상세한 내용은 해당 메소드가 세팅하는 각 단위 심사 메소드를 통해서 확인할 수 있다
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		
		while(true){
			if( fInfos[2].strLine == null){
				break;
			}
			//setting
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);		
			if (checkingErr(errChk) == true){
				return -1;
			}	

			// 기본키가 다르면 중단
			if(  !field.DMD_NO1.equals(field.DMD_NO2) 
				  || !field.SPEC_NO1.equals(field.SPEC_NO2) ){
				break;
			}
			
			// 상세형점검
			errChk = examInner2();
			if (checkingErr(errChk) == true){
				return -1;
			}
	
			examDetail2();
			
			// 파일사이즈 증가
			setProgress(fInfos[2].byteLine.length); 
			// 한라인 읽기
			fInfos[2].strLine   = samDao.getLine(2); 
			
			// 다음 라인이 없으면 종료
			if(fInfos[2].strLine == null){
				// Unlike examSpec3 to examSpec5, this breaks directly at end of file. So
				// sickDivKihoMaxCntChk is neither tested against 30 nor reset for the final
				// statement.
				break;
			}			
			fInfos[2].rowCnt = fInfos[2].rowCnt + 1;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			workSize = workSize + osType;

			// 다음 라인의 청구번호 + 명세서일련번호가 일치하는 동안 반복
			if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine,0,15))){
				// 기본키가 다를때...
				if(this.sickDivKihoMaxCntChk > 30){
					errBean[2].setErrCmmt("상병내역 30개 초과");	
					errBean[2].setErrTxt("상병내역 30개 초과");	
					CEcom.insertDocErr(errBean[2],-1);
				}
				// The reset happens only when the key changes, so the count never carries over
				// into the next statement.
				sickDivKihoMaxCntChk = 1;	// 다시 초기화...
				break;
			}else{
				this.sickDivKihoMaxCntChk = this.sickDivKihoMaxCntChk + 1;
			}
		}
		
		
		
		// The license check runs once per statement, after all its diagnosis lines. lcsInfoList
		// holds at most the first non-blank license pair.
		if(CEcom.isLcsExamMonth(this,this.minRecuFrDt)){			
			CEcom.checkBlankNumberLcsCl$LcsNo(this.lcsInfoList
					,"면허종류","면허번호",this,errBean[2]);
		}
		
		return 0;
	}
	
	/**
	 * SAM 파일[ H024.3 ] 조제투약등 명세서 청구 프로그램을 사용하여 "조제투약등 명세서(세부내역) 상세 정보"를 읽어들여 <BR>
	 *  각자 용도(심사 용도)에 따라 점검하는 메소드다.
	 *  상세한 내용은 해당 메소드가 세팅하는 각 단위 심사 메소드를 통해서 확인할 수 있다
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		
		while(true){
			if( fInfos[3].strLine == null){
				break;
			}
			
			//setting
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);		
			if (checkingErr(errChk) == true){
				return -1;
			}	
			
			// 기본키가 다르면 중단
			if(  !field.DMD_NO1.equals(field.DMD_NO3) 
				  || !field.SPEC_NO1.equals(field.SPEC_NO3) ){
				break;
			}
			
			// 상세형점검
			errChk = examInner3();
			if (checkingErr(errChk) == true){
				return -1;
			}
			examDetail3();
			
			// 파일사이즈 증가
			setProgress(fInfos[3].byteLine.length); 
			
			// 한라인 읽기
			fInfos[3].strLine   = samDao.getLine(3); 
			
			// 다음 라인이 없으면 종료
			if(fInfos[3].strLine == null){
				// At end of file this goes back to the loop head. strLine is now null there, so
				// the loop breaks without taking the different-key branch. Because of that,
				// chkRowNoCnt3 is not reset to 1 for the last statement.
				continue;
			}
			
			
			fInfos[3].rowCnt = fInfos[3].rowCnt + 1;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize = workSize + osType;

			// 다음 라인의 청구번호 + 명세서일련번호가 일치하는 동안 반복
			if(!(field.DMD_NO1 + field.SPEC_NO1)
					.equals(CEcom.arrCp(fInfos[3].byteLine,0,15))){
				// 기본키가 다를때...
				chkRowNoCnt3 = 1;
				break;
			}else{	
				// 줄번호 순서 점검
				if(!field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine,19,4))){
					chkRowNoCnt3 ++;
				} 
			}
		}
		//**************************************************************************
		
		CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER ,nFormCd
			,CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1)
			,CEcom.parseLong(field.PAT_YPAY_TAMT)
			,CEcom.parseLong(field.RPE_TAMT1)
			,field.DMD_TP_CD1,dmd.insurerCd,field.MAID_CL1
			,field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,dmd.dField.DIAG_FOM
			,freeDgmMxDfamtCnt,vWclauseDgmMxDfamtCnt
			,CEcom.parseLong(this.minRecuFrDt)
			,version
			,errBean[3]);
		
		//약제상한차액 이중청구오류 카운트 초기화
		 freeDgmMxDfamtCnt = 0;
		 vWclauseDgmMxDfamtCnt = 0;
		return 0;
	}
	
	/**
	 * SAM 파일[ H024.4 ] 조제투약등 명세서 청구 프로그램을 사용하여 "조제투약등 명세서(처방전교부내역) 상세 정보"를 읽어들여 <BR>
	 *  각자 용도(심사 용도)에 따라 점검하는 메소드다.
	 *  상세한 내용은 해당 메소드가 세팅하는 각 단위 심사 메소드를 통해서 확인할 수 있다
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		
		while(true){
			if( fInfos[4].strLine == null){
				break;
			}
			
			//setting
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);		
			if (checkingErr(errChk) == true){
				return -1;
			}	
			
			// 기본키가 다르면 중단
			if(  !field.DMD_NO1.equals(field.DMD_NO4) 
				  || !field.SPEC_NO1.equals(field.SPEC_NO4) ){
				break;
			}
			
			// 교차 점검
			errChk = examCross4();
			if (checkingErr(errChk) == true){
				return -1;
			}
			
			// 상세형점검
			errChk = examInner4();
			if (checkingErr(errChk) == true){
				return -1;
			}
			
			// 처방전 매수...
			CEcom.setMprscCnt(
					nFormCd
					,this.dmd.insurerCd
				,this.field.CPMD_MDC_DT1
				,this.field.YOYANG_KIHO1
				,this.field.PRSCP_GRANT_NO4
				,this);
			
			examDetail4();
			// 파일사이즈 증가
			setProgress(fInfos[4].byteLine.length); 
			
			// 한라인 읽기
			fInfos[4].strLine   = samDao.getLine(4); 
			
			// 다음 라인이 없으면 종료
			if(fInfos[4].strLine == null){
				// Same end-of-file path as in examSpec3: the loop head sees null and breaks.
				// duplicateFlag and dmdErrCd are not cleared on this path.
				continue;
			}
			
			fInfos[4].rowCnt = fInfos[4].rowCnt + 1;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize = workSize + osType;

			// 다음 라인의 청구번호 + 명세서일련번호가 일치하는 동안 반복
			if(!(field.DMD_NO1 + field.SPEC_NO1)
					.equals(CEcom.arrCp(fInfos[4].byteLine,0,15))){
				
				//다음 명세서로 넘어가기 위해...
				duplicateFlag = false;
				dmdErrCd =0;
				
				// 기본키가 다를때...
				break;
			}else{
				// 같은 줄번호가 연속되면 오류
				if(! CEcom.isBlank(field.LINE_NO4)){
					// Two consecutive lines with the same non-blank line number are reported as a
					// repeat through code 65.
					if(field.LINE_NO4.equals(CEcom.arrCp(fInfos[4].byteLine,35,4))){					
						dmdErrCd =65;
						CEcom.checkCode25_01Error(dmdErrCd
							,field.PRSCP_GRANT_NO4
							,field.LINE_NO4
							,errBean[4]);							
					}
				}
				// 처방전 교부번호를 점검한다.
				if(!field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine,15,13))){
					this.duplicateFlag = true;
				}
			}
		}
		//**************************************************************************

		CEcom.checkCode08_04Error(this.nFormCd
				,CEcom.parseLong(field.CPMD_MDC_DT1)
				,mprscCnt ,field.DMD_NO1 , field.SPEC_NO1, errBean[1]);
		
		// The remaining condition is true only if the last line parsed in H024.4 still belonged to
		// this statement. After a break on a different key, the DMD_NO4 and SPEC_NO4 fields belong
		// to the next statement.
		if(field.DMD_NO1.equals(field.DMD_NO4) 
				  && field.SPEC_NO1.equals(field.SPEC_NO4) ){

			CEcom.checkCode78_01$02$11Error(
							this.dmd.insurerCd
							,this.field.MAID_CL1
							,CEcom.parseLong(this.field.CPMD_MDC_DT1)
							,this.field.PRSCP_GADM_KIHO1
							,this.nFormCd
							,this.field.OFNJ_ETC_TP1
							,this.field.PRSCP_GRANT_NO4
							,this.errBean[1]);
		}
				
		CEcom.checkCode11_01Error(this.dmd.nYoyangKihoType,this.dmd.insurerCd
				,CEcom.parseLong(this.field.CPMD_MDC_DT1),this.nFormCd
				,this.field.OFNJ_ETC_TP1,this.field.PRSCP_GRANT_NO4
				,this.field.PRSCP_GADM_KIHO1, errBean[1]);
		return 0;
	}
	
	/**
	 * SAM 파일[ H024.5 ] 조제투약등 명세서 청구 프로그램을 사용하여 "조제투약등 명세서(특정내역) 상세 정보"를 읽어들여 <BR>
	 *  각자 용도(심사 용도)에 따라 점검하는 메소드다.
	 *  상세한 내용은 해당 메소드가 세팅하는 각 단위 심사 메소드를 통해서 확인할 수 있다
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		
		while(true){
			if( fInfos[5].strLine == null){
				break;
			}
			
			//setting
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);		
			if (checkingErr(errChk) == true){
				return -1;
			}	
			
			// 기본키가 다르면 중단
			if(  !field.DMD_NO1.equals(field.DMD_NO5) 
				  || !field.SPEC_NO1.equals(field.SPEC_NO5) ){
				break;
			}
			
			// 교차 점검
			errChk = examCross5();
			if (checkingErr(errChk) == true){
				return -1;
			}
			
			// 상세형점검
			errChk = examInner5();
			if (checkingErr(errChk) == true){
				return -1;
			}
			examDetail5();			
			
			// 파일사이즈 증가
			setProgress(fInfos[5].byteLine.length); 
			
			// 한라인 읽기
			fInfos[5].strLine   = samDao.getLine(5); 
			
			// 다음 라인이 없으면 종료
			if(fInfos[5].strLine == null){
				// At end of file the loop head sees null and breaks. Nothing else in this file's
				// state needs resetting.
				continue;
			}
			
			fInfos[5].rowCnt = fInfos[5].rowCnt + 1;
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			workSize = workSize + osType;

			// 다음 라인의 청구번호 + 명세서일련번호가 일치하는 동안 반복
			if(!(field.DMD_NO1 + field.SPEC_NO1)
					.equals(CEcom.arrCp(fInfos[5].byteLine,0,15))){
				// 기본키가 다를때...
				break;
			}
		}
		//**************************************************************************
		CEcom.setSpecDesc(this.dmd.insurerCd, this.minRecuFrDt, this);						

		//**************************************************************************
		CEcom.checkCode10_06$08Error(
				freeMaclCd			// 보장유형코드
				,this.dmd.insurerCd // 보험자코드
				,specDesc
				,field.PAT_NM1		// 환자명
				,field.ISUD_NM1		// 보험자명
				, errBean[1]);

		CEcom.checkCode10_09Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, "", "", "1", this, errBean[1]);

		CEcom.checkCode11_05$06$09Error(
				this.dmd.nYoyangKihoType
				,this.dmd.dField.YOYANG_KIHO
				,this.minRecuFrDt
				,this.field.OFNJ_ETC_TP1
				,this.field.DMD_TP_CD1
				,""
				,this.dmd.insurerCd
				,freeMaclCd
				,this.nFormCd
				,"1"
				,this.field.PRSCP_GADM_KIHO1
				,this.field.PRSCP_GRANT_NO4
				,errBean[1]);
			
		//**************************************************************************
		CEcom.checkCode11_18Error(this.nFormCd
			,this.dmd.insurerCd
			,this.field.OFNJ_ETC_TP1
			,errBean[1]);	
		//**************************************************************************		
		CEcom.checkCode13_01Error(this.injOutPryFactor
			, this.minRecuFrDt
			, this.nFormCd
			, this.errBean[1]);				
		//**************************************************************************
		CEcom.checkCode16_01$03Error(
				this.field.DMD_TP_CD1
				,"1"
				,this.field.YPAY_DD_CNT1
				,this.dmd.insurerCd
				,this.field.OFNJ_ETC_TP1
				,this.field.PAT_JNO1
				,this
				,this.errBean[1]);
		//**************************************************************************
		CEcom.checkCode16_02Error(
				this.field.DMD_TP_CD1
				,this.field.YPAY_DD_CNT1
				,this.dmd.insurerCd
				,this.field.OFNJ_ETC_TP1
				,this.field.PAT_JNO1
				,this
				,this.errBean[1]);
		//**************************************************************************
		CEcom.checkCode24_01$02$03Error(
			freeMaclCd									// 보장유형코드
			,this.nFormCd												// 서식코드
			,this.field.YOYANG_KIHO1				// 요양기관 기호
			,"1"
			,this.field.PAT_JNO1			// 환자 주민번호
			,this.field.DMD_TP_CD1	// 청구 구분
			,this
			,this.errBean[1]);
		//**************************************************************************
		CEcom.checkCode26_03$09Error(
				this.nFormCd
				,this.dmd.insurerCd
				,minRecuFrDt
				,"1"
				,this.field.OFNJ_ETC_TP1
				,specDesc
				,this.field.PAT_JNO1
				,this.field.MAID_CL1
				,this.field.DMD_TP_CD1
				,this.errBean[1]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, "1", 
				this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd,
				this.minRecuFrDt, dmd.insurerCd, this, errBean[1]);		
		CEcom.checkCode90_07Error(freeMaclCd, this.nFormCd, this.field.MAID_CL1, this.homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd
				, this.nFormCd
				, this.minRecuFrDt	
				, "1"
				, this.dmd.insurerCd
				, this.field.MAID_CL1
				, this.field.PAT_JNO1
				, this.dmd.dField.YOYANG_KIHO
				, ""
				, this.field.OFNJ_ETC_TP1
				, ""
				, ""
				, this.field.DMD_TP_CD1
				, this.errBean[1]
				, this);

		CEcom.checkCode60_01Error(freeMaclCd
				, this.field.YOYANG_KIHO1
				, this.nFluCount
				, this.dtgtType
				, this.field.DMD_TP_CD1
				, CEcom.parseLong(this.field.DMD_AMT1)
				, 1
				, dmd.insurerCd
				, this.nFormCd
				, this.minRecuFrDt
				, this.injOutPryFactor
				, CEcom.parseLong(this.field.DAMT_TAMT1)
				, this.mprscCnt
				, CEcom.parseLong(this.field.RPE_TAMT1)
				, this.field.OFNJ_ETC_TP1
				, this.field.MAID_CL1
				, this.dmd.dField.DMD_FOM_VER
				, this
				, this.errBean[1]);
		
		CEcom.checkCode60_03Error(freeMaclCd
				, this.dmd.insurerCd
				, this.nFormCd
				, CEcom.parseLong(this.field.DAMT_TAMT1)
				, CEcom.parseLong(this.field.RPE_TAMT1)
				, CEcom.parseLong(this.field.PVA_DMD_AMT1)
				, this.minRecuFrDt
				, this.injOutPryFactor
				, CEcom.parseLong(this.field.SPART_BR_AMT1)
				, CEcom.parseLong(this.field.DMD_AMT1)
				, this.version
				, this.field.OFNJ_ETC_TP1
				, this.field.YOYANG_KIHO1
				, this.errBean[1]);
		
		CEcom.checkCode60_05Error(freeMaclCd
				, this.nFluCount
				, CEcom.parseLong(this.field.DMD_AMT1)
				, CEcom.parseLong(this.field.SPART_BR_AMT1)
				, this.dtgtType
				, this.field.DMD_TP_CD1
				, 1
				, this.field.OFNJ_ETC_TP1
				, this.mprscCnt
				, this.nFormCd
				, dmd.insurerCd
				, CEcom.parseLong(this.field.CPMD_MDC_DT1)
				, this.injOutPryFactor
				, this.field.DMD_TP_RCV_NO1
				, this.field.DMD_TP_SPEC_NO1
				, this.liMt038
				, this.errBean[1]);		
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1)
				, CEcom.parseLong(field.PVA_SPART_BR_AMT1)
				, this.field.OFNJ_ETC_TP1
				, this.field.MAID_CL1
				, this
				, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1)
				, CEcom.parseLong(field.DAMT_TAMT1)
				, CEcom.parseLong(field.DMD_AMT1)
				, this.dmd.insurerCd
				, this.field.YOYANG_KIHO1
				, this.minRecuFrDt
				, this.field.OFNJ_ETC_TP1
				, this.field.DMD_TP_RCV_NO1
				, this.field.DMD_TP_SPEC_NO1
				, CEcom.parseLong(field.SPART_BR_AMT1)
				, this
				, errBean[1]);
		CEcom.checkCode60_31Error(dmd.insurerCd
				, this.nFormCd
				, this.field.OFNJ_ETC_TP1
				, this.field.MAID_CL1
				, CEcom.parseLong(this.minRecuFrDt)
				, CEcom.parseLong(this.field.DAMT_TAMT1)
				, CEcom.parseLong(this.field.RPE_TAMT1)
				, CEcom.parseLong(this.field.HINSU_HNDRD_HNDRD_SPART_TAMT1)
				, 0L
				, 0L
				, this
				, this.errBean[1]);
		
		CEcom.checkCode92_06Error(freeMaclCd
				, this.nFormCd
				, this.sbrdnAdptType
				, this.field.MAID_CL1
				, this.injOutPryFactor
				, CEcom.parseLong(this.field.CPMD_MDC_DT1)
				, this.errBean[1]);	

		//**************************************************************************
		// 명세서 단위 공통 필드 초기화
		CEcom.initComField(this);
		
		return 0;
	}
	
	/**
	 * 약제비명세서(일반내역-명세서1)의 상세내역 점검.
	 *
	 */
	public void examDetail(){

		CEcom.checkBlankDate(field.DMD_NO1,"청구번호",0,6,errBean[1]); 
		CEcom.checkSpecNo(field.SPEC_NO1,"명세서일련번호",errBean[1]);
		checkItemFromList(field.FOM_NO1, 1,"formNo", "서식번호",errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호",errBean[1]);
		CEcom.checkCode02_01$02$03Error(this.dtgtType,this.dmd.insurerCd
				,this.field.OFC_KIHO1,this.field.MAID_CL1,errBean[1]);		
		CEcom.checkCode02_08Error(this.dmd.insurerCd,this.field.PAT_JNO1
				, this.field.ISUD_NM1  , this.field.DC_NO1,errBean[1]);
	
		// The medical-aid class code is checked only on medical-aid forms (flag 2). The
		// compensation type is checked only on insurance forms (flag 1), and only when it is
		// present.
		if(yPayOrMaidFlag == 2){
			checkItemFromList(field.MAID_CL1, 1,"mAidClTp", "의료급여종별구분",errBean[1]);
		}
		
		if(yPayOrMaidFlag == 1 
				&& !CEcom.isBlank(this.field.OFNJ_ETC_TP1)){
			this.checkItemFromList(field.OFNJ_ETC_TP1,1,"ofnjEtcTp", "공상등구분",errBean[1]);
		}

		if(!CEcom.isBlank(this.field.DMD_TP_CD1)){
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1,"dmdTpCd", "청구구분 코드",errBean[1]);
			
			// 청구구분코드가 2, 1, 8인 경우 청구구분 접수번호와 명세서일련번호를 점검
			if(this.field.DMD_TP_CD1.equals("2") 
					|| this.field.DMD_TP_CD1.equals("1") 
					|| this.field.DMD_TP_CD1.equals("8")){					 
				//청구구분별
				this.checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호",errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1
						,"청구구분 명세서일련번호",errBean[1]);												
			}
			
			// 청구구분코드가 1인 경우 청구구분사유코드 점검
			if(this.field.DMD_TP_CD1.equals("1")){
				CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1, errBean[1]);				
			}
		}

		CEcom.checkCode10_02$07Error(this.freeMaclCd
				,this.dmd.insurerCd
				,field.PAT_JNO1
				,CEcom.parseLong(this.field.CPMD_MDC_DT1)
				,this.field.MAID_CL1
				,errBean[1]);	

		this.checkItem(80, field.CPMD_MDC_DT1, "조제투약일자",errBean[1]);

		this.checkItem(31, field.YPAY_DD_CNT1, "요양급여일수(투약일수)",errBean[1]);

		CEcom.checkBlankNumber(field.RPE_TAMT1,CEcom.getMsgYpayTamt(version),errBean[1]);
		
		//본인일부부담금
		this.checkItem(8,field.SPART_BR_AMT1,"본인일부부담금",errBean[1]);
		//청구액
		this.checkItem(10,field.DMD_AMT1,"청구액",errBean[1]);		
		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, CEcom.getMsgDiagTamt(this),errBean[1]);

		// [일반내역] 약제상한차액총액
		this.checkItem(146, this.field.DGM_MX_DF_AMT_TAMT1 ,"약제상한차액총액" ,this.errBean[1]);

		// [일반내역] 건강보험(의료급여) 100/100 본인부담금 총액
		this.checkItem(147, this.field.HINSU_HNDRD_HNDRD_SPART_TAMT1 ,
				"건강보험(의료급여)100/100본인부담금총액" ,this.errBean[1]);
		//보훈대상자 본인일부부담금 
		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1,"보훈 본인일부부담금",errBean[1]);

		CEcom.checkCode08_02Error(this.field.CPMD_MDC_DT1
				, this.errBean[1]);
	}
	
	/**
	 * 약제비명세서(상병내역-명세서2)의 상세내역 점검.
	 *
	 */
	public void examDetail2(){

		CEcom.checkBlankDate(field.DMD_NO2,"청구번호",0,6,errBean[2]); 
		CEcom.checkSpecNo(field.SPEC_NO2,"명세서일련번호",errBean[2]);
		
		CEcom.checkCode04_07$08$09Error(this.nFormCd
				,this.dmd.insurerCd
				,CEcom.parseLong(field.CPMD_MDC_DT1)
				,field.SICK_DIV_KIHO2
				,errBean[2]);		

		CEcom.checkCode04_04Error(this.nFormCd
				, this.field.YOYANG_KIHO1
				, ""
				, this.field.SICK_DIV_KIHO2
				, this.field.CPMD_MDC_DT1
				,this.minRecuFrDt
				, "1"
				, errBean[2]);				
		
		CEcom.setRelatedSickSym(this.field.SICK_DIV_KIHO2, "" , this.field.CPMD_MDC_DT1 , this);

		// 면허정보는 최초 1건만 저장
		if(this.lcsInfoList.isEmpty()==true){
			if(!CEcom.isBlank(field.LCS_CL2) || !CEcom.isBlank(field.LCS_NO2)){
				this.lcsInfoList.add(new String[]{field.LCS_CL2,field.LCS_NO2
						,errBean[2].getRecLnNo()});				
			}				
		}
	}

	/**
	 * 약제비명세서(세부내역-명세서3)의 상세내역 점검.
	 *
	 */
	public void examDetail3(){

		CEcom.setVistFreq(this.nFormCd , field.CD_TP3
				,field.DD_MDQTY_MDC_CNT3
				,field.TOT_MDC_DT_CNT3,this);					

		CEcom.checkBlankDate(field.DMD_NO3,"청구번호",0,6,errBean[3]); 
		CEcom.checkSpecNo(field.SPEC_NO3,"명세서일련번호",errBean[3]);
		this.checkItemFromList(field.HANG_NO3, 3,"hangNo", "항번호",errBean[3]);
		this.checkItem(46, field.MOK_NO3, "목번호",errBean[3]);
		this.checkItem(37, field.LINE_NO3, "줄번호",errBean[3]);
		
		this.checkItemFromList(field.CD_TP3, 3,"cdTp", "조제투약내역 코드구분",errBean[3]);
		this.checkItem(38, field.CODE3, "코드",errBean[3]);
		this.checkItem(39, field.UN_PRC3, "단가",errBean[3]);
		this.checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수",errBean[3]);
		this.checkItem(58, field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)",errBean[3]);
		this.checkItem(59, field.ONCE_MDQTY3, "1회 투약량",errBean[3]);
		this.checkItem(42, field.AMT3, "금액",errBean[3]);
		this.checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액",errBean[3]);
		
		// On prescription forms the dispensing type may be given and is then validated. On other
		// forms any non-blank value is an error.
		if(prscOrDirFlag == 1){
			// 처방조제는 조제구분 선택입력
			if(!CEcom.isBlank(field.CPMD_TP3)){
				this.checkItemFromList(field.CPMD_TP3, 3,"cpmdTp", "조제구분",errBean[3]);				
			}
		}else {
			// 처방조제가 아니면 조제구분을 기재할 수 없음
			if( !CEcom.isBlank(field.CPMD_TP3)){
				errBean[3].setErrCmmt("조제구분 오류");
				errBean[3].setErrTxt("직접조제 ->"+"조제구분[" + field.CPMD_TP3+ "]");
				CEcom.insertDocErr(errBean[3],-1);
			}
		}
	}	
	
	/**
	 * 약제비명세서(처방전교부상세내역명세서4)의 상세내역 점검.
	 *
	 */
	public void examDetail4(){

		CEcom.checkBlankDate(field.DMD_NO4,"청구번호",0,6,errBean[4]); 
		CEcom.checkSpecNo(field.SPEC_NO4,"명세서일련번호",errBean[4]);

		this.checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호",errBean[4]);
		
		CEcom.checkCode66_01Error(field.USE_DT_CNT4, errBean[4]);
		
		// Blank line numbers mean the record has no drug detail, so the drug fields are not
		// required.
		if(!CEcom.isBlank(field.LINE_NO4)){
			this.checkItem(37, this.field.LINE_NO4, "줄번호",errBean[4]);
			this.checkItemFromList(field.CD_TP4, 4,"cdTp", "처방내역 코드구분",errBean[4]);
			this.checkItem(38, this.field.CODE4, "코드",errBean[4]);
			this.checkItem(59, this.field.ONE_MDQTY4, "1회 투약량",errBean[4]);
			this.checkItem(60, this.field.DD_MDC_CNT4, "1일 투여횟수",errBean[4]);
			this.checkItem(61, this.field.TOT_MDC_DT_CNT4, "총투약일수",errBean[4]);
		}
	}
	
	/**
	 * 약제비명세서(특정내역명세서5)의 상세내역 점검.
	 *
	 */
	public void examDetail5(){

		CEcom.checkBlankDate(field.DMD_NO5,"청구번호",0,6,errBean[5]); 
		CEcom.checkSpecNo(field.SPEC_NO5,"명세서일련번호",errBean[5]);
		
		this.checkItemFromList(field.OCUR_UN_TP5, 5,"ocurUnitTp", "발생단위구분",errBean[5]);
		
		// The prescription number is required only for occurrence unit 3.
		if(field.OCUR_UN_TP5.equals("3")){
			this.checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호"
				,errBean[5]);
		}
		
		CEcom.checkExceptBlankNumber(this.field.LINE_NO5, "특정내역 줄번호",errBean[5]);
		this.checkItem(44, this.field.SPC_DESC_TP5, "특정내역구분",errBean[5]);
		
		CEcom.setSpecDescList(this.field.OCUR_UN_TP5
			,this.field.SPC_DESC_TP5, this.field.SPC_DESC5,this);
				
		CEcom.checkSpecDesc(this.field.SPC_DESC5, "특정내역" 
			, this.field.SPC_DESC_TP5,errBean[5]) ;	
		
		CEcom.setSpcDescCode(this.field.OCUR_UN_TP5
			,this.field.LINE_NO5, this.field.SPC_DESC_TP5
			, this.field.SPC_DESC5 ,this);
		
		CEcom.setFluCount(
			CEcom.parseLong(this.field.DAMT_TAMT1)
			, CEcom.parseLong(this.field.RPE_TAMT1)
			, CEcom.parseLong(this.field.DMD_AMT1)
			, CEcom.parseLong(this.field.SPART_BR_AMT1)
			, this.field.OFNJ_ETC_TP1
			, this.dmd.insurerCd
			, this.field.SPC_DESC_TP5
			, this.field.SPC_DESC5
			, this);
		
		CEcom.checkCode23_11Error(this.nFormCd
				, this.field.SPC_DESC_TP5
				, this.errBean[5]);		
	}	
	
	/**
	 * 약제비명세서(일반내역명세서1)의 상세형 점검.
	 *
	 * @return int
	 */
	public int examInner1(){
		//명세서 순서 오류
		errChk = checkTwoItemsCompare(508
				,field.SPEC_NO1, this.chkSpecNoCnt+""
				,"명세서일련번호 순서 오류",errBean[1]);
		
		if (checkingErr(errChk) == true){
			return -1;
		}				

		// 직접조제와 처방조제가 한 청구서에 섞여 있는지 점검
		if(prscOrDir == 0){
			prscOrDir = getPrscOrDir(field.FOM_NO1);
		}else if(getPrscOrDir(field.FOM_NO1) != prscOrDir){
			errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
			errBean[1].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[1],-1);
		}

		CEcom.checkCode60_30Error(this.dmd.insurerCd
			,CEcom.parseLong(this.field.SPART_BR_AMT1),0L,errBean[1]);

		CEcom.checkCode78_07Error(this.dmd.insurerCd,this.field.MAID_CL1
			,this.nForm, this.dmd.nYoyangKihoType
			,CEcom.parseLong(this.field.CPMD_MDC_DT1), this.field.OFNJ_ETC_TP1
			, this.errBean[1]);
		CEcom.checkCode78_08Error(this.dmd.insurerCd,this.field.MAID_CL1
				,this.nForm, this.errBean[1]);				

		CEcom.checkCode78_09Error(this.dmd.insurerCd,this.field.MAID_CL1
			, this.dmd.nYoyangKihoType,  CEcom.parseLong(this.field.CPMD_MDC_DT1) , this.errBean[1]);		
		//**************************************************************************
		return 0;
	}
	
	/**
	 * 약제비명세서(상병내역명세서2)의 상세형 점검.
	 *
	 * @return int
	 */
	public int examInner2(){
		//명세서
		errChk = checkTwoItemsCompare(508
				,field.SPEC_NO2, this.chkSpecNoCnt+""
				,"명세서일련번호 순서 오류",errBean[2]);
		if (checkingErr(errChk) == true){
			return -1;
		}

		return 0;
	}
	
	/**
	 * 약제비명세서(세부내역명세서3)의 상세형 점검.
	 *
	 * @return int
	 */
	public int examInner3(){
		// 항번호와 목번호의 연결 점검
		CEcom.checkClauseCdMokCdLinkError(this.nFormCd
			, field.HANG_NO3
			, field.MOK_NO3
			, this.codeList
			, this.errBean[3]);

		//세부내역
		this.freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(
				this.dmd.insurerCd
				,this.field.MAID_CL1
				,this.nFormCd
				,this.field.LINE_NO3 
				,CEcom.parseLong(this.field.DGM_MX_DF_AMT_TAMT1)
				,CEcom.parseLong(this.field.DGM_MX_DF_AMT3)
				,this.freeDgmMxDfamtCnt);		
				
		this.vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(        
				this.dmd.insurerCd
				,this.field.OFNJ_ETC_TP1  
				,this.nFormCd 
				,this.field.HANG_NO3 
				,this.field.LINE_NO3
				,CEcom.parseLong(this.field.DGM_MX_DF_AMT3)
				,this.vWclauseDgmMxDfamtCnt); 	
				
		return 0;
	}

	/**
	 * 약제비명세서(처방전교부내역명세서4)의 상세형 점검.
	 *
	 * @return int
	 */
	public int examInner4(){
		this.checkItem(82, this.field.PRSCP_GRANT_NO4
				,"처방전발급번호 2건 이상 발생" ,this.errBean[4]);
			
		return 0;
	}	
	/**
	 * 약제비명세서(특정내역명세서5)의 상세형 점검.
	 *
	 * @return int
	 */
	public int examInner5(){
		return 0;
	}
	
	// 관계형 점검
	/**
	 * 명세서1번과 청구서 관계 점검
	 *
	 * @return int
	 */
	public int examCross1(){
		//청구번호 연결여부 및 일치여부 체크
		errChk = checkTwoItemsCompare(507
					,dmd.dField.DMD_NO , this.field.DMD_NO1
					,"청구번호 연결오류",errBean[1]);
			
			if (checkingErr(errChk)== true){
				return -1;
			} 
			
			//청구서 진료구분과 명세서 서식 일치 점검
			errChk = checkTwoItemsCompare(525
					,dmd.dField.DIAG_TP , "8"
					,"청구서 진료구분 명세서 서식불일치",errBean[1]);
			
			if (checkingErr(errChk)== true){
				return -1;
			} 
			
			//요양급여, 의료급여 구분 일치 점검
			this.checkTwoItemsCompare(529
					,this.dmd.yPayOrMaidFlag + "" , this.yPayOrMaidFlag + ""
					,"청구서,명세서 요양급여, 의료급여 불일치",errBean[1]);		
			
			//청구서 서식번호와 명세서 서식번호 일치여부 점검
	 		CEcom.checkCode01_14Error(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM, codeList, errBean[1]);

			CEcom.checkCode10_01Error(
					this.dmd.insurerCd
					,field.PAT_JNO1
					,this.field.DMD_TP_CD1
					,this.field.CPMD_MDC_DT1
					,this.errBean[1]);
			
			CEcom.checkCode11_11$12$13Error(
					this.field.YOYANG_KIHO1
					,this.field.OFNJ_ETC_TP1
					,this.dmd.insurerCd
					, this.nFormCd
					, this.field.CPMD_MDC_DT1
					,this.errBean[1]);
			
			CEcom.checkCode15_01$02$03Error(this.nFormCd
					, "1" 
					, this.field.OFNJ_ETC_TP1
					, this.field.CPMD_MDC_DT1
					, this.dmd.insurerCd ,this.errBean[1]);
			
			CEcom.checkCode16_09$10Error(this.nFormCd
				,""
				,this.field.CPMD_MDC_DT1
				,this.dmd.dField.DIAG_YEAR_MONTH   // 진료년월
				,	this.field.DMD_TP_CD1
				,errBean[1]);	

			CEcom.checkCode26_06Error(this.dmd.insurerCd
					, this.field.OFNJ_ETC_TP1
					, errBean[1]);

			CEcom.checkCode21_07Error(this.dmd.insurerCd, this.field.DMD_TP_CD1, errBean[1]);
			
			CEcom.checkCode26_07$08Error(this.nFormCd
				, ""
				, this.iPatOrOpatFlag
				, "1"
				, this.field.CPMD_MDC_DT1
				, this.field.OFNJ_ETC_TP1
				, errBean[1]);
			
			CEcom.checkCode28_04Error(this.dmd.dField.DMD_TP
					, this.dmd.insurerCd
					, this.field.OFNJ_ETC_TP1
		 			, this.field.YOYANG_KIHO1
					, this.field.CPMD_MDC_DT1
					, this.field.DMD_TP_RCV_NO1
					, this.field.DMD_TP_SPEC_NO1
					, this.errBean[1]);

			CEcom.checkCode30_02Error(this.field.DMD_TP_CD1
				, this.dmd.dField.DMD_TP
				, this.codeList
				, this.errBean[1]);	
			
			CEcom.checkCode34_03Error(this.nFormCd
					, this.field.CPMD_MDC_DT1
					, this.dmd.dField.DIAG_YEAR_MONTH
					, this.dtgtType
					, errBean[1]);
			//조제투약일자가 있을 때만
			if(this.field.CPMD_MDC_DT1.trim().length() > 0){				
				CEcom.checkCode34_02$04Error(this.dmd.dField.DIAG_FOM
						, this.field.MAID_CL1
						, this.nFormCd
						, this.field.CPMD_MDC_DT1
						, this.dmd.dField.DIAG_YEAR_MONTH
						, this.dmd.dField.DMD_UNIT_TP
						, ""
						, this.errBean[1]);
			}				
			
			CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1)
					, CEcom.parseLong(this.field.RPE_TAMT1)
					, this.field.OFNJ_ETC_TP1
					, this.field.MAID_CL1
					, this.dmd.insurerCd
					, this.field.YOYANG_KIHO1
					, this.field.CPMD_MDC_DT1
					, this
					, this.errBean[1]);

				CEcom.checkCode92_02Error(dmd.insurerCd,this.field.MAID_CL1
						,CEcom.parseLong(this.field.SPART_BR_AMT1)
						, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.errBean[1]);
		return 0;
	}
	
	public int examCross4(){

		CEcom.checkCode23_07Error(CEcom.parseLong(this.field.CPMD_MDC_DT1)
			,this.nFormCd
			,this.field.CPMD_MDC_DT1
			,this.field.PRSCP_GRANT_NO4 ,this.errBean[4]);				
		
		
		CEcom.checkCode66_05Error(this.nFormCd
			, this.field.CPMD_MDC_DT1
			, this.field.PRSCP_GRANT_NO4
			, this.field.USE_DT_CNT4 ,this.errBean[4]);
		
		
		return 0;
	}
	
	
	public int examCross5(){
		
		return 0;
	}
	
	/** 
	 * 진행 상황을 가지고 있는 데이터를 갱신한다.
	 * @param size int
	 */
	public void setProgress(int size){
		workSize = workSize + size;	
		
		// 상태를 업데이트 한다.
		this.ctl.statusBean.setRate((int)(((double)workSize/(double)totSize)*100.0));
		this.ctl.setExamForm();
	}
	
	/**
	 * 에러가 발생한 경우
	 * @param errIndex: 체크할 에러Index값
	 * @return true: 에러가 발생했거나 점검이 중지된 경우
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		// Any non-zero result counts as fatal. After this, exam() skips restData() and keeps
		// reading no more claim lines.
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		// The stop flag is ORed in after the error test, so a user stop also ends every loop that
		// calls this, but it does not set fatalErr.
		return retnValue || getExamBreak();
	}
	
	/**
	 * 명세서가 초과 입력 되었을경우 이후 파일의 데이터를 비정상 데이터로 인지하고 오류 처리
	 * @throws IOException
	 */
	public void restData() throws IOException{
		this.insertRestData(1);
		this.insertRestData(2);
		this.insertRestData(3);
		this.insertRestData(4);
		this.insertRestData(5);		
	}
	/**
	 * 남은 파일의 데이터를 확인하여 잔존 데이터가 존재 할경우 에러 처리
	 * @param num 대상 파일번호
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{
		if(fInfos[num].strLine != null){
			// Every unread line left in a statement file is logged with its own line number and
			// raw content, and counts toward progress.
			while(fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(
						fInfos[num].byteLine,0,fInfos[num].byteLine.length)+"]");
				errBean[num].setRecLnNo(""+fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				// 상태를 업데이트 한다.
				setProgress(fInfos[num].byteLine.length);
				// 한라인 읽기
				fInfos[num].strLine   = samDao.getLine(num); 
				if(fInfos[num].strLine != null){
					// The next line's number is set before the loop logs it. rowCnt goes up only
					// when a line exists.
					errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt));
					workSize = workSize + osType;
				}	
			}
		}
	}

	/**
	 * 항목을 점검한다.
	 * @param itemKey: 점검 항목 키
	 * @param itemStr: 항목 문자열
	 * @param errMsg : 에러 표시 타이틀
	 * @param errBean : 에러 빈
	 */
	public void checkItem(int itemKey,
						String itemStr,
		 				String errMsg,
	 					DocErrBean errBean) {
			
			// errMsgCode : 오류 메시지값
		String errMsgCode = errMsg;

		switch (itemKey) {
		
		case 3: //요양기관기호
			if(this.yPayOrMaidFlag == 2){
				errMsgCode = "의료급여기관기호";		
			}
			
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			// The institution code must be exactly 8 characters after trimming.
			if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 7:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 8:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 10:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 22:
			if(this.yPayOrMaidFlag == 2){
				errMsgCode = "보장기관기호";		
			}
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 23:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 27:
			if (CEcom.isBlank(itemStr) == true) {
				if(this.yPayOrMaidFlag == 2){
					errMsgCode = "세대주성명";		
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr) == true) {
				if(this.yPayOrMaidFlag == 2){
					errMsgCode = "보장시설기호";		
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// This bean is sent with flag 0, unlike the other cases, which use -1.
				CEcom.insertDocErr(errBean,0);
			}
			break;
		case 29:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 30:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 31:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 37:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			// Line numbers must be positive, so "0000" is an error.
			if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 38:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 39:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 42:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 44:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 46:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 57:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 58:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 59:
		case 69:
		case 145:
		case 146:
		case 147:
			// 선택 입력 항목 : 값이 있을 때만 숫자 여부 점검
			if (CEcom.isBlank(itemStr) == true || CEcom.checkNumberType(itemStr) == true) {
				break;
			}
			errBean.setErrCmmt(errMsgCode + " 오류");
			errBean.setErrTxt(itemStr);
			CEcom.insertDocErr(errBean,-1);
			break;
		case 60:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 61:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkNumberType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 64:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			// 앞 8자리는 일자, 나머지는 숫자
			if (CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8))) {
				break;
			}
			errBean.setErrCmmt(errMsgCode + " 오류");
			errBean.setErrTxt(itemStr);
			CEcom.insertDocErr(errBean,-1);
			break;
		case 79:
			if (prscOrDirFlag == 1 && CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 80:
			if (CEcom.isBlank(itemStr) == true) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				break;
			}
			if (CEcom.checkDateType(itemStr) == false) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 82:
			// 한 명세서에 처방전교부번호가 2건 이상인 경우
			if (duplicateFlag) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}
	}

	/**
	 * 두 항목을 비교 점검한다.
	 * @param itemKey: 점검 항목 키
	 * @param itemStr: 항목 문자열
	 * @param itemStr2: 비교 항목 문자열
	 * @param errMsgCode: 오류 메시지
	 * @param errBean: 에러 빈
	 * @return 0: 정상, -1: 오류
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;
		switch (itemKey) {
		case 507:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 508:
			if (itemStr2.equals("1")) {
				// For the first expected serial, any value other than 1 is an error, except a
				// serial that parseIntSpecNo reads as 0 or less. Such serials are left to the
				// format check.
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;
			}
			// The serial must equal the running counter. For example, counter 3 with serial
			// "00004" is an order error.
			if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 511:
			// Compared as integers, so "00012" and "12" match.
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean,-1);
				errChk = -1;
			}
			break;
		case 513:
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr
						+ "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 524:
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;
			}
			if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr
						+ "], 명세서 [" + itemStr2 + "]");
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// itemStr is the claim flag. "1" means insurance and any other number means
				// medical aid. A non-numeric string would throw NumberFormatException.
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				} else {
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
				}
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}
		return errChk;
	}

	/**
	 * 코드 목록에 있는 값인지 점검한다.
	 * @param itemStr: 항목 문자열
	 * @param mapSeparator: 코드맵 구분
	 * @param subSeparator: 하위 코드 구분
	 * @param errMsgCode: 오류 메시지
	 * @param errBean: 에러 빈
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 청구서와 명세서 금액 합계가 일치하는지 점검한다.
	 * @return int
	 */
	public int checkPayExam() {
		// The claim totals are compared with the sums built in examSpec1. Under form "086" the
		// fields this class never adds to stay as they started.
		CEcom.checkTotalPay("086", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, dmd.totPvaSpartBrAmt, totPvaSpartBrAmt,
				errBean[0]);
		return 0;
	}

	/**
	 * 서식번호로 처방조제(1)/직접조제(2)를 구분한다.
	 * @param itemStr: 서식번호
	 * @return 1: 처방조제, 2: 직접조제, -1: 그 외
	 */
	public int getPrscOrDir(String itemStr) {
		int retnValue = -1;
		// H024 and H124 mean prescription dispensing (1), H025 and H125 mean direct dispensing
		// (2), and anything else gives -1. A null form number throws.
		if (itemStr.equals("H024") || itemStr.equals("H124")) {
			retnValue = 1;
		}
		if (itemStr.equals("H025") || itemStr.equals("H125")) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * 명세서 서식번호 등에 따라 점검에 필요한 구분값을 셋팅한다.
	 */
	public void setFlag() {
		// Both flags fall back to 0 when the form number is in neither list. Checks that test 1 or
		// 2 then treat the statement as neither type.
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, field.FOM_NO1)) {
			prscOrDirFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, field.FOM_NO1)) {
			prscOrDirFlag = 2;
		} else {
			prscOrDirFlag = 0;
		}
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
		// version comes from the claim, not the statement, so every statement of a claim is
		// checked under the same form version.
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
	}

	/**
	 * 사용자에 의한 점검 중지 여부
	 * @return true: 중지
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
