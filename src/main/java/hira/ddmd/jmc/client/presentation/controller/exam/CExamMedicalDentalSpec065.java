/*
 * Checks one claim SAM file, record by record, and writes each problem it finds to the document
 * error list. The first line is the claim header, which is parsed and checked by CExamDemand065.
 * Every later line is a statement record whose byte at offset 15 picks one of five kinds, 'A' to
 * 'E'. Each kind is sliced into the shared field holder and then checked against the header,
 * against the current statement's general record and against code lists. When the statement serial
 * number changes, statement-level checks run and the per-statement state is reset. The caller
 * constructs the object, which runs init, then calls exam, which reads the file and returns the
 * filled CExamResult.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec065Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Inherits ctl, samDao, fInfos, errBean, errChk, codeList, dmdNoList, the running totals and many
 * per-statement fields from CExamBase. Only index 0 of fInfos and errBean is used, because the
 * claim has a single file.
 */
public class CExamMedicalDentalSpec065 extends CExamBase
{

	// Log4J
	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec065.class);

	//
	// class member declare
	//

	private final static int FILE_CNT = 1;
	
	/**
	 * Parsed claim header. Its dField values and totals are the reference that statement records
	 * and the final sums are compared against.
	 */
	private CExamDemand065 dmd; 
	/**
	 * One holder for all five record kinds, with suffixes 1 to 5 per kind. The last general
	 * record's values stay in place while its B–E records are checked, so each later record can be
	 * matched against DMD_NO1 and SPEC_NO1.
	 */
	private MedicalDentalSpec065Field field; 

	/**
	 * Copied from ctl.dmdFileName in init. It is used both to locate the file and to label errors
	 * and the header.
	 */
	private String readFileName;

	/**
	 * Set by setFlag from FOM_NO1 as 1, 2 or 0. It picks the expected header DIAG_TP, the subject
	 * code list and whether the tooth-quadrant fields are checked.
	 */
	private int mdOrDtFlag;
	/**
	 * True once the current statement has passed through its 'A' record. It is cleared when the
	 * serial number changes, so checkMandatoryContentExamMethod can report a statement with no
	 * general record.
	 */
	private boolean gnlProc;
	/**
	 * True once a 'B' record was dispatched for the current statement. It is also forced to true
	 * after a missing-'B' error, so that error is logged once per statement.
	 */
	private boolean sickProc;
	/**
	 * Raised by every 'B' record and lowered by the first following non-'B' record. That record
	 * runs the checks that need the finished sickness list, including the count of sickness class
	 * "1".
	 */
	private boolean sickDivTpProc;
	/**
	 * Row number of the last 'A' record. Statement-level checks report on this line instead of on
	 * the line being read.
	 */
	private int gnlLineNo;

	/**
	 * Record kind letters, compared with the byte at offset 15 of each statement line.
	 */
	final static char SPEC1 = 'A'
	, SPEC2 = 'B'
	, SPEC3 = 'C'
	, SPEC4 = 'D'
	, SPEC5 = 'E';

	/**
	 * Result returned by exam. It collects the file lists, document counts and claim numbers.
	 */
	private CExamResult rt;
	/**
	 * Kind letter of the previous record in this statement. It is null before any record and ""
	 * after a serial change; a blank value makes a 'B' record fail because it cannot open a
	 * statement.
	 */
	private String lastdescTp = null;
	/**
	 * Sickness class digit of the previous 'B' record, or 0 when the previous record was another
	 * kind. It is passed to CEcom.checkDescTpSeq with the new record's class.
	 */
	private int lastSickDiv;

	//
	// methods declare
	//
	public CExamMedicalDentalSpec065()
	{ 
		//초기화 함수 
		init(); 
	}

    /**
     * Must run before readFiles and exam, since both use the arrays, DAO and holders created here.
     * It reads ctl.dmdFileName, so the controller must already have the file name set.
     */
    public void init() 
    {
        //점검결과 정보
        rt = new CExamResult();
        // Captured once, so a later change to ctl.dmdFileName does not affect this run.
        readFileName = ctl.dmdFileName;
        
        dmd = new CExamDemand065();
        field = new MedicalDentalSpec065Field();
        // Collects claim numbers as each header is accepted; exam copies them into rt at the end.
        dmdNoList = new ArrayList();
        
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        // Loads the shared code list and sets map 165 and mapping map 101 on it. This has to
        // happen before any checkItemFromList or code-link check reads the list.
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(165);
        codeList.setMappingCodeMap(101);
        
        errBean = new DocErrBean[FILE_CNT];
        // With FILE_CNT at 1 this builds exactly one error bean and one file info, which every
        // other method reaches as index 0.
        for(int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }
	
    /**
     * Resolves the claim file in the SAM directory and registers it in the result. It then opens a
     * reader so exam can pull lines with samDao.getLine(0).
     */
    public void readFiles()
    {
        String dir = samDao.getSAMDir();
        
        fInfos[0].fileName = readFileName;
        // The same File object is added to both compressFileList and examFileList below.
        fInfos[0].f = samDao.getFile(dir, readFileName);
        
        File[] compressFiles = new File[FILE_CNT];
        for(int i = 0; i < FILE_CNT; i++) {
        	compressFiles[i] = fInfos[i].f;
            rt.compressFileList.add(compressFiles[i]);
        }
        
        // osType is added to workSize for every statement line read, on top of the record's byte
        // length passed to setProgress.
        osType = samDao.getOSType(readFileName);
        LOGGER.debug("파일의 OS Type ="+osType);

        File[] files = new File[FILE_CNT];
        for(int i = 0; i < FILE_CNT; i++) {
        	files[i] = fInfos[i].f;
            rt.examFileList.add(files[i]);
        }
        // Only after this call does samDao.getLine(0) return the file's lines, so readFiles must
        // come before any line is read.
        samDao.createBufferedReader(files);
    }
	
    /**
     * 에러 리스트에 출력될 정보를 셋팅해준다.
     * @param key 정보를 셋팅해주고자 하는 곳을 구별하는 상수값
     */
    public void setDocErrBean(int key)
    {
        // Key 0 refreshes the whole identity of the current statement; it is called at start and
        // after each 'A' record is sliced. Key 1 only updates the line number and is called before
        // every statement line. Any other key does nothing.
        switch(key)
        {
	        case 0:
	            // SPEC_NO1, PAT_NM1 and PAT_JNO1 come from the last 'A' record, so errors on B–E
	            // records carry their statement's patient.
	            errBean[0].setDmdNo(dmd.dField.DMD_NO);
	            errBean[0].setNmSno(field.SPEC_NO1);
	            errBean[0].setSamFileNm(fInfos[0].fileName);
	            // rowCnt is turned into text because the bean stores the line number as a String.
	            errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
	            errBean[0].setPatNm(field.PAT_NM1);
	            errBean[0].setPatJno(field.PAT_JNO1);
	            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
	            break;
	            
	        // Before each record only the line number changes; the statement identity stays from
	        // the last 'A' record.
	        case 1:
	            errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
	        	break;
	            
	        default:
        }
    }

    /**
     * 명세서본문
     * @param data 명세서본문 information 이 들어있는 byte Array
     * @return -1 이면 에러 발생 
     */
    public int setRowData1(byte[] data)
    {
        // Fixed-width layout of the general record. Each field starts where the previous one ends:
        // claim number at 0 for 10 bytes, serial at 10 for 5, kind at 15 for 1, and so on up to
        // PVA_DMD_AMT1 at 248 for 10, ending at byte 258. Offsets must stay in step with
        // field.minSize[0] and maxSize[0].
        field.DMD_NO1				= CEcom.arrCp(data,	0,	10);//청구번호
        field.SPEC_NO1				= CEcom.arrCp(data,	10,	5);//명세서일련번호
        field.DESC_TP1				= CEcom.arrCp(data,	15,	1);//내역구분
        field.FOM_NO1				= CEcom.arrCp(data,	16,	4);//서식번호
        field.YOYANG_KIHO1			= CEcom.arrCp(data,	20,	8);//요양기관기호
        field.OFC_KIHO1				= CEcom.arrCp(data,	28,	11);
        field.MAID_CL1				= CEcom.arrCp(data,	39,	1);//의료급여종별구분
        field.OFNJ_ETC_TP1			= CEcom.arrCp(data,	40,	1);
        field.FXRT_TP1				= CEcom.arrCp(data,	41,	1);//정액정율구분
        field.DMD_TP_CD1			= CEcom.arrCp(data,	42,	1);//청구구분코드
        field.DMD_TP_RCV_NO1		= CEcom.arrCp(data,	43,	7);//청구구분 접수번호
        field.DMD_TP_SPEC_NO1		= CEcom.arrCp(data,	50,	5);//청구구분 명세서일련번호
        field.DMD_TP_RS_CD1			= CEcom.arrCp(data,	55,	2);//청구구분 재심사코드
        field.DMD_TP_FST_IPAT_FR_DT1= CEcom.arrCp(data,	57,	8);//청구구분 최초입원개시
        field.ISUD_NM1				= CEcom.arrCp(data,	65,	20);
        field.DC_NO1				= CEcom.arrCp(data,	85,	20);
        field.PAT_NM1				= CEcom.arrCp(data,	105,20);
        field.PAT_JNO1				= CEcom.arrCp(data,	125,13);//피보험자/ 환자번호
        field.YPAY_DD_CNT1			= CEcom.arrCp(data,	138,3);//요양급여일수
        field.IPAT_DD_CNT1			= CEcom.arrCp(data,	141,3);//입원(총내원)일수
        // The visit-date field is 31 bytes wide, bytes 144 to 174.
        field.VST_DT1				= CEcom.arrCp(data,	144,31);//방문(내원)일자
        field.ARIV_OR_IPAT_PTH1		= CEcom.arrCp(data,	175,2);//입원경로
        field.DIAG_RSLT1			= CEcom.arrCp(data,	177,1);//진료결과
        field.RPE_TAMT1				= CEcom.arrCp(data,	178,10);//요양급여비용총액
        field.SPART_BR_AMT1			= CEcom.arrCp(data,	188,10);//본인일부부담금
        field.SBRDN_MX_AMT_EC_AMT1	= CEcom.arrCp(data,	198,10);//본인부담상한액초과금
        field.DMD_AMT1				= CEcom.arrCp(data,	208,10);//청구액
        field.HNDPME_AMT1			= CEcom.arrCp(data,	218,10);//장애인의료비
        field.SB_AMT1				= CEcom.arrCp(data,	228,10);
        field.DAMT_TAMT1			= CEcom.arrCp(data,	238,10);//진료비총액
        field.PVA_DMD_AMT1			= CEcom.arrCp(data,	248,10);
        
        //Error List Bean Setting
        setDocErrBean(0);
        // Puts the serial number and the line count on the status bar, then redraws the form.
        ctl.statusBean.setNmSno(field.SPEC_NO1);//명세서일련번호 상태Bar에 출력
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
        ctl.setExamForm();

        //상세내역 Min, Max Size Error Check
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
        return errChk;
    }
	
    /**
     * 상병내역
     * @param data 상병내역 information 이 들어있는 byte Array
     * @return -1 이면 에러 발생 
     */
	public int setRowData2(byte[] data)
    {
        // Sickness record layout: claim number and serial as in the general record, kind at 15,
        // sickness class at 16, and four 8-byte tooth-quadrant fields ending at byte 66. The
        // length limits come from index 1 of minSize and maxSize.
        field.DMD_NO2				= CEcom.arrCp(data, 0, 10);//청구번호
        field.SPEC_NO2				= CEcom.arrCp(data, 10, 5);//명세서일련번호
        field.DESC_TP2				= CEcom.arrCp(data, 15, 1);//상병내역
        field.SICK_DIV_TP2			= CEcom.arrCp(data, 16, 1);//상병분류구분
        field.SICK_DIV_KIHO2		= CEcom.arrCp(data, 17, 5);//상병기호
        field.DIAG_SBJT2			= CEcom.arrCp(data, 22, 2);//진료과목
        field.IFLD_DTL_SBJT2		= CEcom.arrCp(data, 24, 2);//내과세분전문과목
        field.THIS_MM_RECU_FR_DT2	= CEcom.arrCp(data, 26, 8);//당월요양개시일(내원일자)
        field.DT_FOR_TP_RUP2		= CEcom.arrCp(data, 34, 8);//치식구분 우상
        field.DT_FOR_TP_LUP2		= CEcom.arrCp(data, 42, 8);//치식구분 좌상
        field.DT_FOR_TP_RLW2		= CEcom.arrCp(data, 50, 8);//치식구분 우하
        field.DT_FOR_TP_LLW2		= CEcom.arrCp(data, 58, 8);//치식구분 좌하

        //상세내역 Min, Max Size Error Check
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);
        return errChk;
    }

	/**
	 * 진료내역
	 * @param data 진료내역 information 이 들어있는 byte Array
	 * @return -1 이면 에러 발생 
	 */
	public int setRowData3(byte[] data)
	{
	    // Treatment record layout. Section and item numbers are at 16 and 18, the line number at
	    // 20, the code at 25, and amounts and counts up to AMT3 at 61. It ends with a change date
	    // and four quadrant fields at 79 to 110, checked against limits at index 2.
	    field.DMD_NO3			= CEcom.arrCp(data, 0, 10);	//청구번호 
	    field.SPEC_NO3			= CEcom.arrCp(data, 10, 5);	//명세서일련번호 
	    field.DESC_TP3			= CEcom.arrCp(data, 15, 1);	//진료내역 
	    field.HANG_NO3			= CEcom.arrCp(data, 16, 2);	//항번호 
	    field.MOK_NO3			= CEcom.arrCp(data, 18, 2);	//목번호 
	    field.LINE_NO3			= CEcom.arrCp(data, 20, 4);	//줄번호 
	    field.CD_TP3			= CEcom.arrCp(data, 24, 1);	//코드구분 
	    field.CODE3				= CEcom.arrCp(data, 25, 9);	//진료내역코드 
	    field.UN_PRC3			= CEcom.arrCp(data, 34, 10);//단가 진료내역 
	    field.DD_MDQTY_MDC_CNT3	= CEcom.arrCp(data, 44, 7);	//1일투약량 , 투여( 실시 )횟수 
	    field.TOT_MDC_DT_CNT3	= CEcom.arrCp(data, 51, 3);	//총 투여일수 , 실시횟수 
	    field.ONCE_MDQTY3		= CEcom.arrCp(data, 54, 7);	//1회 투약량 
	    field.AMT3				= CEcom.arrCp(data, 61, 10);//금액 
	    field.CHG_DAY3			= CEcom.arrCp(data, 71, 8);	
	    field.DT_FOR_TP_RUP3	= CEcom.arrCp(data, 79, 8);//치식구분 우상
	    field.DT_FOR_TP_LUP3	= CEcom.arrCp(data, 87, 8);//치식구분 좌상
	    field.DT_FOR_TP_RLW3	= CEcom.arrCp(data, 95, 8);//치식구분 우하
	    field.DT_FOR_TP_LLW3	= CEcom.arrCp(data, 103, 8);//치식구분 좌하
	    
	    //상세내역 Min, Max Size Error Check
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);
	    return errChk;
	}

	/**
	 * 처방내역
	 * @param data 처방내역 information 이 들어있는 byte Array
	 * @return -1 이면 에러 발생 
	 */
	public int setRowData4(byte[] data)
	{
	    // Prescription record layout. The 13-byte prescription number at 16 and line number at 34
	    // drive the prescription row counter in examSpec4. Length limits are at index 3.
	    field.DMD_NO4		 = CEcom.arrCp(data, 0, 10); //청구번호
	    field.SPEC_NO4		 = CEcom.arrCp(data, 10, 5); //명세서일련번호
	    field.DESC_TP4		 = CEcom.arrCp(data, 15, 1); //처방내역
	    field.PRSCP_GRANT_NO4= CEcom.arrCp(data, 16, 13);//처방전발급번호
	    field.PRSC_DT_CNT4	 = CEcom.arrCp(data, 29, 3); //처방일수
	    field.REP_CPMD_CNT4	 = CEcom.arrCp(data, 32, 2); //반복조제수
	    field.LINE_NO4		 = CEcom.arrCp(data, 34, 4); //줄번호
	    field.CD_TP4		 = CEcom.arrCp(data, 38, 1); //코드구분
	    field.CODE4			 = CEcom.arrCp(data, 39, 9); //처방내역코드
	    field.ONE_MDQTY4	 = CEcom.arrCp(data, 48, 7); //1회투약량
	    field.DD_MDC_CNT4	 = CEcom.arrCp(data, 55, 2); //1일투여횟수
	    field.TOT_MDC_DT_CNT4= CEcom.arrCp(data, 57, 3); //총투약일수
	    
	    //상세내역 Min, Max Size Error Check
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);
	    return errChk;
	}

	/**
	 * 특정내역
	 * @param data 특정내역 information 이 들어있는 byte Array
	 * @return -1 이면 에러 발생 
	 */
	public int setRowData5(byte[] data)
	{
	    // Special record layout. Fixed fields run up to the 5-byte SPC_DESC_TP5 at 34, followed by
	    // a free-length description. Length limits are at index 4.
	    field.DMD_NO5			= CEcom.arrCp(data, 0, 10);	//청구번호
	    field.SPEC_NO5			= CEcom.arrCp(data, 10, 5);	//명세서일련번호
	    field.DESC_TP5			= CEcom.arrCp(data, 15, 1);	//특정내역
	    field.OCUR_UN_TP5		= CEcom.arrCp(data, 16, 1);	//발생단위구분
	    field.PRSCP_GRANT_NO5	= CEcom.arrCp(data, 17, 13);//특정내역 처방전발급번호
	    field.LINE_NO5			= CEcom.arrCp(data, 30, 4);	//특정내역 줄번호
	    field.SPC_DESC_TP5		= CEcom.arrCp(data, 34, 5);	//특정내역구분
	    // The description takes every byte from field.lastPos[4] to the end of the record. If
	    // lastPos[4] is p and the record is p + 20 bytes long, SPC_DESC5 gets those 20 bytes; a
	    // record no longer than p gets "".
	    if ( data.length > field.lastPos[4] ) {
	    	field.SPC_DESC5		= CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);//특정내역
	    } else
	    	field.SPC_DESC5		= "";
	    
	    //상세내역 Min, Max Size Error Check
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);
	    return errChk;
	}
	
	//심사 시작
	public CExamResult exam()
	{
		// Order matters: the reader must exist before the first getLine, and the bean is filled
		// with the file name and row count before the header is read.
		readFiles();
		
		setDocErrBean(0);
		
		// The first line is the claim header. It is consumed here, so the loop below starts at the
		// first statement record.
		fInfos[0].strLine = samDao.getLine(0);
		
		try {
			//청구서 예외처리
			errChk = examDmd();
			
			// Statement lines are read only when the header passed. Otherwise errChk stays nonzero
			// and the summary checks below are skipped as well.
			if (!checkingErr(errChk)) {
				
				// The loop ends at end of file, when the user stops the check
				// (CExamController.examBreak), or at the first record that returns -1. In the last
				// case strLine is left on the failing line.
				while((fInfos[0].strLine = samDao.getLine(0)) != null 
					&& !getExamBreak()) {
				
					//버퍼 한줄 읽어오기
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1"); //byte단위로 읽어옴
		
					// setProgress adds to workSize and then zeroes it, so this osType share is
					// reported together with the next record's length.
					workSize += osType;
					// Counts statement lines only; the header read before the loop is not counted
					// here.
					fInfos[0].rowCnt++;
					
					setDocErrBean(1);
		
					// The assignment keeps the record's result in errChk, which decides whether
					// the blank-line and summary checks run afterwards.
					if ((errChk = examSpecFrmChoice()) == -1) 
						break;
				}
				
				// 명세서의 내용중 마지막행을 제외한 필드에 블랭크가 올경우
				if ( errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine) ) {
					// Reached only when no record failed and samDao.isMiddleBlankLine reports
					// false for the last line read. The blank-line error is recorded and the run
					// is marked failed.
					CEcom.checkMiddleBlankLine(errBean[0]);
					errChk = -1;
				}
	
			}
			
			// 점검 중지가 아닐 경우만 수행한다.
			if ( !getExamBreak() ) {
				// 마지막 명세서에 대한 교차점검
				examRelatedOneSpecSeqNo();
	
				// 일반내역, 상병내역이 없으면 예외처리
				if (errChk != -1 && !checkMandatoryContentExamMethod()) {
					// This call covers the last statement, which has no following serial change to
					// trigger the check. Without it, a last statement missing its 'A' or 'B'
					// record would go unreported.
					errChk = -1;
				}
				
				// File-level checks run only when the header, every record and the
				// mandatory-content check all passed.
				if (!checkingErr(errChk)) {
					
					// Line number and serial are cleared because the following errors concern the
					// whole file, not one statement.
					errBean[0].setRecLnNo("");//error라인번호
					errBean[0].setNmSno("");//명세서일련번호
					// Checks the header count, the accumulated totals and header attributes
					// together, using the inpatient/outpatient flag left by the last 'A' record.
					CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
				
					CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
				
					// Key 511 compares the header count with specTotCnt and reports a mismatch on
					// a fresh bean carrying only the claim number. specTotCnt is bumped only when
					// the serial number changes between records, not for the first statement,
					// whose SPEC_NO1 is still null when it is read.
					errChk = checkTwoItemsCompare(511, dmd.dField.CNT
										,specTotCnt + ""
										,"청구서,명세서 건수 불일치"
										,errBean[0]);
				
					if (!checkingErr(errChk)) {
						// Runs only when the counts match. It compares the header count with the
						// serial number of the last 'A' record.
						errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);//명세서건수정합성 
					}
					// Compares each header total with the sum built from the 'A' records, then
					// zeroes six of those sums.
					checkPayExam();
					//합계 초기화
					totSptAmt = 0;
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt = 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
				}
				
				// Document counts and claim numbers are stored whether or not checks failed, as
				// long as the run was not stopped.
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);
				rt.dmdNoList.addAll(dmdNoList);
				
			} else {
				// On a user stop, the error rows already written for this document are deleted. A
				// database failure during that delete ends in the SQLException branch.
				CExamErrorListController controller = CExamErrorListController.getController();
				controller.deleteDocErrList(CExamController.dmdDocId);
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + e);
		} catch (SQLException e) {
			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
		} finally {
			// The finally block closes the reader on every exit, including the two caught
			// exceptions.
			samDao.dispose();
		}
		// rt is returned even when checks failed or an exception was logged; failures live in the
		// error list and in fatalErr.
		return rt;
	}

    /**
     * 명세서일련번호의 대한 Specform을 선택한다.
     * @return -1 이면 에러 발생
     */
	public int examSpecFrmChoice() throws UnsupportedEncodingException
    {
	    // A line shorter than 16 characters has no kind byte at offset 15, so it is rejected with
	    // the whole line as error text before any byte access.
	    if (fInfos[0].strLine.length() < 16) {
            errBean[0].setErrCmmt("내역구분 오류");
            errBean[0].setErrTxt(fInfos[0].strLine);
            CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
	    	return -1;
	    }

        // Converted again here so this method also works when it is called without the loop's
        // conversion.
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
        
        // Detects a new statement by comparing bytes 10–14 of the incoming line with the serial
        // number of the last 'A' record. SPEC_NO1 is null before the first 'A' record, so nothing
        // happens then. The mandatory check's result is ignored; it only writes the error.
        if ( field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5)) ) {
        	if (gnlProc)
        		checkMandatoryContentExamMethod();
        	// The ordering state is reset so the new statement's first record is checked as an
        	// opener.
        	lastdescTp = "";
        	lastSickDiv = 0;
        	
        	gnlProc = false;
        }
        
        // The kind letter as a one-character String for checkDescTpSeq and lastdescTp.
        String descTpStr = (char)fInfos[0].byteLine[15] + "";
        
        // A 'B' record cannot open a statement. When lastdescTp is blank, the mandatory check
        // records what is missing and the record fails.
        if (fInfos[0].byteLine[15] == SPEC2) {
        	if ( CEcom.isBlank(lastdescTp) ) {
        		checkMandatoryContentExamMethod();
        		return -1;
        	}
        	// The sickness class is at offset 16, so a 16-byte 'B' line is rejected before that
        	// byte is read.
        	if (fInfos[0].byteLine.length < 17) {
	            errBean[0].setErrCmmt("내역구분 오류");
	            errBean[0].setErrTxt(fInfos[0].strLine);
	            CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
	            return -1;
        	}
        	String sickDivTpStr = (char)fInfos[0].byteLine[16] + "";
        	
        	// Order is judged from the previous kind and class together with the new ones. For
        	// example, after a non-'B' record lastSickDiv is 0, so a following 'B' is checked as
        	// the first sickness line after that record.
        	if ( !CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr) ) {
        		errBean[0].setErrCmmt("명세서 내역구분 순서 오류");//명세서 오류
        		errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));//명세서 오류
	            CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
        		return -1;
        	}

        	lastdescTp = descTpStr;
        	// Remembered for the next 'B' line's order check.
        	lastSickDiv = CEcom.parseInt(sickDivTpStr);
        } else {
        	lastdescTp = descTpStr;
        	lastSickDiv = 0;
        }
        
        // Runs on the first non-'B' line after a run of 'B' lines. It comes before the
        // serial-change block and before the switch, so when the next 'A' record belongs to a new
        // statement, these checks still see the finished statement's fields, minimum start date
        // and class count.
        if ( sickDivTpProc && fInfos[0].byteLine[15] != SPEC2 ) {
        	// The current line number is saved and restored around the checks, which are reported
        	// on the 'A' record's line instead.
        	String lnNo = errBean[0].getRecLnNo();//error라인번호
        	errBean[0].setRecLnNo(gnlLineNo + "");//error라인번호
        	CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);

        	// Resets the class-"1" count that examDetail2 built up, so the next sickness run
        	// starts from 0.
        	sSickDivTpCnt = 0;
        	sickDivTpProc = false;
        	
        	CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[0]);
        	
        	CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);
        	
        	CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);
        	
        	CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);

        	CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);

        	CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);
        	
        	CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);
        	CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[0]);
        	CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
        	CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[0]);
        	CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[0]);
        	
        	errBean[0].setRecLnNo(lnNo);//error라인번호
        }
        
        // 명세서일련번호 
        if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) { 
            examRelatedOneSpecSeqNo();

            CEcom.initComField(this);
    		// specTotCnt feeds the header count comparison in exam; totSpecCnt goes into
    		// rt.docCnt.
    		specTotCnt++;//명세서일련번호count 
    		totSpecCnt++;
    		
            gnlProc = false;
            sickProc = false;
       }
        
    	// Dispatches on the kind byte. Each handler's failure becomes -1, which ends exam's loop.
    	switch (fInfos[0].byteLine[15]) {
	        // An 'A' record marks the statement as having a general record and expects its 'B'
	        // records to follow.
	        case SPEC1: {	//일반(진료)
	            gnlProc = true;
	            sickProc = false;
	            errChk = examSpec1();
	            if (checkingErr(errChk)) {
	            	return -1;
	            }
	        } break;
	        // sickProc is set before examSpec2 runs, so inside examSpec2 the mandatory check can
	        // only fail on a missing 'A' record.
	        case SPEC2: {	//상병
	        	sickProc = true;//상병내역 check 
	        	sickDivTpProc = true;
	            errChk = examSpec2();
	            if (checkingErr(errChk)) {
	            	return -1;
	            }
	        } break;
	        case SPEC3: {	//진료
	            errChk = examSpec3();
	            if (checkingErr(errChk)) {
	            	return -1;
	            }
	        } break;
	        case SPEC4: {	//처방
	            errChk = examSpec4();
	            if (checkingErr(errChk)) {
	            	return -1;
	            }
	        } break;
	        case SPEC5: {	//특정
	            errChk = examSpec5();
	            if (checkingErr(errChk)) {
	            	return -1;
	            }
	        } break;
	        // Any other letter is a kind error. The offending byte itself is the error text.
	        default:        //내역구분 오류
	            errBean[0].setErrCmmt("내역구분 오류");//명세서 오류
	            errBean[0].setErrTxt((char)fInfos[0].byteLine[15] + "");
	            errBean[0].setRecLnNo(fInfos[0].rowCnt + "");//error라인번호
	            CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
	        return -1;
    	}
    	
    	return 0;
    }
	
	/**
	 * Closes the reader, shows 100 percent, redraws and asks the controller to show the result.
	 */
	public void stopRiskType()
	{
		samDao.dispose();
		ctl.statusBean.setRate(100);
		ctl.setExamForm();
		ctl.examResult();
	}
	
	//일반내역 또는 상병내역이 없으면 false 
    public boolean checkMandatoryContentExamMethod()
    {
        // The missing-'A' case is checked first. It clears serial and patient data from the bean,
        // which would otherwise still hold the previous statement's values.
        if (!gnlProc) {
        	errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
            errBean[0].setErrTxt("");
            errBean[0].setNmSno("");//명세서일련번호 
            errBean[0].setPatNm("");
            errBean[0].setPatJno("");
            CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
            return false;
        }

        // Setting sickProc to true after logging keeps later 'C', 'D' or 'E' records of the same
        // statement from logging the same missing-'B' error again.
        if (!sickProc) {
        	errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
            errBean[0].setErrTxt("");
            CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
            sickProc = true;
            return false; 
        }
        
        return true;
    }
	
	/**
	 * 청구서 본문을 점검한다.
	 * @return -1 이면 에러 발생 
	 */
	 
	public int examDmd() throws UnsupportedEncodingException
	{
		// Converts the header line and counts it on the status bar and in progress before parsing.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);//상태Bar 
		setProgress(fInfos[0].byteLine.length);//점검진행% 
		
		//청구서본문 init.
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
		// Parsing failures stop here, so dmd.exam never sees a header that failed to initialise.
		if(checkingErr(errChk))
		{
			return -1;
		}

		//청구서본문검증
		errChk =dmd.exam();
		if(checkingErr(errChk))
		{
			return -1;
		}
		
		// Only accepted headers add their claim number to the list later copied into rt.
		dmdNoList.add(dmd.dField.DMD_NO);
		return 0;
	}
	
	/**
	 * 명세서 본문의 일반(진료)내역1 exam
	 * @return -1 이면 에러 발생 
	 */
	public int examSpec1()
	{
	    //명세서본문 init.
		errChk = setRowData1(fInfos[0].byteLine);
		// Order matters: setFlag needs the sliced FOM_NO1, and the cross, inner and detail checks
		// read the flags and form codes it sets.
		if(checkingErr(errChk)) return -1;
		
		setFlag();
		//일반(진료) 교차체크
		errChk = examCross1();
		if(checkingErr(errChk)) return -1;
		
		//일반(진료) 내부체크
		errChk = examInner1();
		if(checkingErr(errChk)) return -1;
		
		//일반(진료)입력오류체크
		examDetail();
		// Stored so later statement-level checks report on this record's line.
		gnlLineNo = fInfos[0].rowCnt;
		//합계
		totRpeTAmt   += CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt   += CEcom.parseLong(field.SPART_BR_AMT1);
		totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
		totDmdAmt   += CEcom.parseLong(field.DMD_AMT1);
		totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
		totDiagTAmt   += CEcom.parseLong(field.DAMT_TAMT1);
		totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
		setProgress(fInfos[0].byteLine.length);
		
		// Incremented after examInner1, which compared this record's serial with the previous
		// value. The counter therefore holds the serial expected for the next statement.
		chkSpecNoCnt++;
		return 0;
	}
	
	/**
	 * 명세서본문의 상병내역2 exam
	 * @return -1 이면 에러 발생 
	 */
	public int examSpec2()
	{
	    //초기체크
		if (!checkMandatoryContentExamMethod()) return -1;

		//상병내역 init.
		errChk = setRowData2(fInfos[0].byteLine);
		// Slicing comes first so the claim and serial comparison below uses this record's values.
		if(checkingErr(errChk)) return -1;

		//상병내역일련번호 이전과의 비교
		if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2))
		{
			// Keeps the earliest start date among the statement's 'B' records. Many later checks
			// read it as minRecuFrDt.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
			//상병내역 내부체크
			errChk = examInner2();
			if(checkingErr(errChk)) return -1;
			
			//상병내역입력오류체크
			examDetail2();
			
			// Passes form code 165, the result, this record's start date and the 'A' record's day
			// count and visit dates.
			setMinOrMaxYoyangDt(165, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

			setProgress(fInfos[0].byteLine.length);
			return 0;
		}
        // A 'B' record whose claim or serial differs from the last 'A' record is reported as
        // missing sickness detail and fails.
        errBean[0].setErrCmmt("상병내역 부재오류");//명세서오류 
        errBean[0].setErrTxt(CExamMsgList.getErrText(554));//상병내역명세서부재오류 
        CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
        return -1;
	}
	
	/**
	 * A treatment record is still checked when the statement lacks its 'A' or 'B' record; the
	 * mandatory check only logs the problem.
	 */
	public int examSpec3()
	{
	    //초기체크
	    if (!checkMandatoryContentExamMethod()) {
	    	// 결과와 관계없이 점검을 계속한다.
	    }

	    // Compares the incoming line's bytes 0–14 with the previous 'C' record's claim and serial,
	    // before setRowData3 overwrites them. Java turns null into "null" when concatenating, so
	    // the first 'C' record compares "nullnull" and starts at 1. Three 'C' lines of one
	    // statement get 1, 2 and 3, and the next statement restarts at 1.
	    if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
	    	chkRowNoCnt3 = 1;
	    } else {
	    	chkRowNoCnt3++;
	    }
	   	//진료내역번호 init.
		errChk = setRowData3(fInfos[0].byteLine);
		if(checkingErr(errChk)) return -1;
		
	    //진료내역번호 이전과의 비교
		if (field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {
			// 진료내역번호 내부체크
			errChk = examInner3();
			if(checkingErr(errChk)) return -1;
			
			//진료내역입력오류체크
			examDetail3();
			setProgress(fInfos[0].byteLine.length);

		    return 0;
		}
		
        //-- '명세서 필수 진료내역 부재 오류' 
        errBean[0].setErrCmmt("진료내역 부재오류");//명세서오류 
        // Reached when the 'C' record's claim or serial differs from the last 'A' record.
        errBean[0].setErrTxt(CExamMsgList.getErrText(555));
        CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
        return -1; 
	}

	/**
	 * 명세서본문의 처방내역4 exam
	 * @return -1 이면 에러 발생 
	 */
	public int examSpec4()
	{
	    //초기체크
	    if (!checkMandatoryContentExamMethod()) {
	    	// 결과와 관계없이 점검을 계속한다.
	    }

	    //명세서일련번호 이전과의 비교
	    if ((field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
	    	// The row counter continues only when the claim, serial and prescription number (bytes
	    	// 16–28) all match the previous 'D' record; any change restarts it at 1.
	    	// PRSCP_GRANT_NO4 is read only after the outer match, which fails on the first 'D'
	    	// record, while the field is still null.
	    	if ( field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13)) ) {
	    		chkRowNoCnt4++;
	    	} else
	    		chkRowNoCnt4 = 1;
	    } else {
	    	chkRowNoCnt4 = 1;
	    }
	   	//처방내역 init.
		errChk = setRowData4(fInfos[0].byteLine);
		if(checkingErr(errChk)) return -1;
		
		// Cross and inner checks run only for a 'D' record belonging to the current 'A' record.
		if (field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1))
		{
			//처방내역 교차체크
			errChk = examCross4();
			if(checkingErr(errChk)) return -1;
			
			//처방내역 내부체크
			errChk = examInner4();
			if(checkingErr(errChk)) return -1;
			
			//처방내역입력오류체크
			examDetail4();
			setProgress(fInfos[0].byteLine.length);

			// Runs after the checks and feeds the count later used as mprscCnt in the
			// statement-level checks.
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

		    return 0;
		}
        
        //-- '명세서 필수 처방내역 부재 오류' 
        errBean[0].setErrCmmt("처방내역 부재오류");//명세서오류 
        errBean[0].setErrTxt(CExamMsgList.getErrText(557));
        CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
        return -1;
	}

	/**
	 * 명세서본문의 특정내역5 exam
	 * @return -1 이면 에러 발생 
	 */
	public int examSpec5()
	{
	    //초기체크
		if (!checkMandatoryContentExamMethod()) {
			// 결과와 관계없이 점검을 계속한다.
		}

		//특정내역 init.
		errChk = setRowData5(fInfos[0].byteLine);
		// Unlike 'C' and 'D', the special record is sliced before anything else because no counter
		// depends on the previous record.
		if(checkingErr(errChk)) return -1;
		
		//명세서일련번호 이전과의 비교
		if (field.DMD_NO5.equals(field.DMD_NO1) && field.SPEC_NO5.equals(field.SPEC_NO1))
		{
			//특정내역 교차체크
			errChk = examCross5();
			if(checkingErr(errChk)) return -1;
			
			//특정내역입력오류체크
			examDetail5();
			setProgress(fInfos[0].byteLine.length);

		    return 0;
		}
        errBean[0].setErrCmmt("특정내역 부재오류");// 명세서오류 
        errBean[0].setErrTxt(CExamMsgList.getErrText(558));
        CEcom.insertDocErr(errBean[0], -1);//점검오류 -1
        // A special record belonging to another statement fails after the missing-detail error is
        // logged.
        return -1;
	}
	
	public void examDetail()
	{
		// Detail checks only record errors; none of them changes the record's result.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);

		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
		// The error message names either the care-institution code or the medical-aid institution
		// code, depending on yPayOrMaidFlag.
		CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"), 8, errBean[0]); 

		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
		
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);
		
		// The aid class is looked up in the "mAidClTp" list only for forms classed as 2 by
		// setFlag.
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
		}

		// The flat-rate code is checked against "fxrtTp" only for forms classed 1 and 2 by
		// setFlag, and only when present. Form "H120" checks it against "fxrtTpLrecu" instead.
		if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) {
			checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
		}
		
    	if ("H120".equals(field.FOM_NO1) 
    			&& !CEcom.isBlank(field.FXRT_TP1)) {
    		checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분", errBean[0]);
    	}
    	
    	if (!CEcom.isBlank(field.DMD_TP_CD1)) {
    		CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);
    		
        	// Codes "1", "2" and "3" all require the receipt number and serial of the referenced
        	// claim. Only code "1" also checks the reason code in DMD_TP_RS_CD1.
        	if (field.DMD_TP_CD1.equals("2")) {					
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
        	} else if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
        	} else if (field.DMD_TP_CD1.equals("3")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
        	}

        	if (field.DMD_TP_CD1.equals("1")) {
            	CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
        	}
    	}

        CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);        	

        CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);

        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);
		
        CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);
        CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
        
        // The over-ceiling amount is checked only when it is neither blank nor zero by
        // CEcom.isBlankZero.
        if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))    
        	CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
        
        CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);
		//장애인의료비: 의료급여 6종, 8종
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
	        CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
		}

		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
	        CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
		}
	}

	public void examDetail2()
    {
	    // Fields of a 'B' record are checked against the 'A' record's institution code, day count
	    // and form code where those matter.
	    CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
	    CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);
	    
	    checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);
	    CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);
	    
	    // The last class-"1" 'B' record of a statement sets mainSickKiho, which later
	    // statement-level checks use.
	    if (field.SICK_DIV_TP2.equals("1")) {
	    	mainSickKiho = field.SICK_DIV_KIHO2;
	        CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);//주상병코드	
	    }
	    
	    if (!CEcom.isBlank(field.DIAG_SBJT2)) {
	    	
	        // The subject code list depends on mdOrDtFlag; with flag 0 the subject code is not
	        // looked up.
	        if (mdOrDtFlag == 1) {
	        	CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
	        }
	    	
	        if (mdOrDtFlag == 2) {
	        	CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
	        }
	    	
	    	// The subspecialty field is checked only for subject "01" and only when it is not
	    	// blank.
	    	if ( field.DIAG_SBJT2.equals("01") 
	    		&&  !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
	    		CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
	    	}
	    }
	    
	    if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2))
	        CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
	    
		// The four tooth-quadrant fields are checked only for forms with mdOrDtFlag 2.
		if (mdOrDtFlag == 2) {
		    CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
		    CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
		    CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
		    CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
		}
		
	    if (field.SICK_DIV_TP2.equals("1")) {
	    	// Counts class-"1" records in the current run of 'B' lines; the count is checked once
	    	// that run ends in examSpecFrmChoice.
	    	sSickDivTpCnt++;
	    }
	    
        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
        
	    CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

	    // The count built here is passed to checkCode10_10Error in the statement-level checks.
	    if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
	    	nCnrBrnRateIntrtCdCnt++;
	    }
    }

	public void examDetail3()
	{
		// Records visit frequency from the code type and counts before any field check.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);
	    CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
	    CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
	    CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
	    CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

	    checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);
	    
	    CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);
	    CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
	    CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);
	    CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
	    CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
	    CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);
	    
	    // Section "S " (with its trailing space, as sliced from the 2-byte field) with item "01",
	    // "02" or "03" adds AMT3 to one of three totals. checkCode60_04Error compares these with
	    // RPE_TAMT1.
	    if (field.HANG_NO3.equals("S ")) {
	    	if ("01".equals(field.MOK_NO3)) {
	    		totSpcCtAmt += CEcom.parseLong(field.AMT3);
	    	} else if ("02".equals(field.MOK_NO3)) {
	    		totSpcMriAmt += CEcom.parseLong(field.AMT3);
	    	} else if ("03".equals(field.MOK_NO3)) {
	    		totSpcPetAmt += CEcom.parseLong(field.AMT3);
	    	}
	    }

	    // Amounts of records that CEcom.isSpcMatSpec accepts add up into totSpcMatAmt for the same
	    // statement-level check.
	    if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3)) {
	    	totSpcMatAmt += CEcom.parseLong(field.AMT3);
	    }
	    
        CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
	    
	    // Quadrant fields of a treatment record are checked only for mdOrDtFlag 2 and section
	    // "08".
	    if (mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
        	CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
        	CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
        	CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
        	CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
	    }

	    // The code is collected for checkCode13_04Error, which runs at the end of the statement.
	    CEcom.setCheckCode13_04(field.CODE3, this);
	    
		CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
	}
	
	public void examDetail4()
	{
	    // Prescription fields are only checked here. The statement-level prescription count comes
	    // from setMprscCnt in examSpec4.
	    CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
	    CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);

	    CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
	    CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
	    CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);
	    checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);
	    CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);
	    CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
	    CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
	    CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
	}

	public void examDetail5()
    {
	    CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
	    CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);
	    
	    checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

	    // The prescription number of a special record is checked only for occurrence unit "3" or
	    // "4".
	    if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
	    	CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);
	    }
	    
	    CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);
	    CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
	    
	    // These calls fill statement state kept on this object, which setSpecDesc and the
	    // statement-level checks read later. The description is checked between the list and code
	    // recording.
	    CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
	    CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		
		// Derives nFluCount from the 'A' record's amounts and this description;
		// checkCode60_01Error and checkCode60_05Error use it.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), 
						CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
    }

	public int examInner1()
    {
        // Key 508 checks the serial order. With chkSpecNoCnt at 1 the serial must parse to 1;
        // later, say at 3, CEcom.parseIntSpecNo must give 3. A parse of 0 or below passes in both
        // cases.
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1
							,chkSpecNoCnt + ""
							,"명세서일련번호 순서 오류"
							,errBean[0]);
		if(checkingErr(errChk)) return -1;

		// The first 'A' record fixes iPatOrOpat. A later form classed differently logs the
		// unseparated-claim error without failing the record. For example, 1 followed by 2 logs
		// it; an unknown form gives -1, which is nonzero and is then kept.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
			errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");//일반(진료) 내부체크
			errBean[0].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[0], -1);
		}
		
		// These checks only write errors; examInner1 returns 0 once the order check has passed.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[0]);
		
		return 0;
    }
	
	/**
	 * Returns 0 on every call, so examSpec2's error branch after it is never taken.
	 */
	public int examInner2()
    {
		return 0;
    }
	
	public int examInner3()
	{		
		// Checks that the section and item numbers go together in the code list for the current
		// form.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

		// Key 524 compares LINE_NO3 with chkRowNoCnt3 from examSpec3. With a count of 2 the line
		// number must parse to 2, unless it parses to 0 or below; a mismatch fails the record.
		errChk = checkTwoItemsCompare(524, field.LINE_NO3
									,chkRowNoCnt3 + ""
									,"줄번호 순서 오류"
									,errBean[0]);
		if(checkingErr(errChk)) return -1;
		
		CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3), CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);
		
		return 0;
	}
	
	public int examInner4()
    {
        return 0;
    }
	
	public int examInner5()
    {
        return 0;
    }
    
	public int examCross1()
	{
		// A statement whose claim number differs from the header's fails at once, before the other
		// cross checks.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO
									,field.DMD_NO1
									,"청구번호 연결오류"
									,errBean[0]);
		if(checkingErr(errChk)) return -1;

		// Forms classed 1 need header DIAG_TP "1" and forms classed 2 need "2"; forms classed 0
		// skip this comparison.
		if (mdOrDtFlag == 1) {
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP
										,"1"
										,"청구서 진료구분 명세서 서식불일치"
										,errBean[0]);
			if(checkingErr(errChk)) return -1;
		} else if (mdOrDtFlag == 2) {
			errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP
										,"2"
										,"청구서 진료구분 명세서 서식불일치"
										,errBean[0]);
			if(checkingErr(errChk)) return -1;
		}

		// Key 529 records a mismatch between the header's and this statement's insurance/aid flag,
		// but its result is not checked, so the record continues.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + ""
										,yPayOrMaidFlag + ""
										,"청구서,명세서 요양급여, 의료급여 불일치"
										,errBean[0]);
		
		// The remaining cross checks only write errors.
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);
		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);
		
		return 0;
	}
	
	public int examCross2()
    {
        return 0;
    }
	
	public int examCross4()
    {
		// Passes the form code, the earliest start date and the prescription number; errors are
		// only logged.
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
		
        return 0;
    }

	public int examCross5()
    {
		// Checks the special description against its type, insurer and earliest start date; errors
		// are only logged.
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
		
        return 0;
    }
	
	/**
	 * Runs once per finished statement: on each serial change and once after the loop for the last
	 * one. It always returns 0, because every check here only writes errors.
	 */
	public int examRelatedOneSpecSeqNo()
    {
		// 명세서 단위의 교차점검
		
		String lnNo = errBean[0].getRecLnNo();
		// Statement-level errors are shown on the 'A' record's line; the current line number is
		// restored at the end.
		errBean[0].setRecLnNo(gnlLineNo + "");
		
		// Builds specDesc from the special records. It must run before the checks below that take
		// specDesc as an argument.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc
								, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
		CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[0]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[0]);
        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, 
        		field.DMD_TP_CD1, errBean[0]);
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);
        CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);
        
        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);
        
        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1
				, field.PAT_JNO1, dmd.dField.YOYANG_KIHO
				, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", ""
				, field.DMD_TP_CD1, errBean[0], this);
			
			// Uses nFluCount from setFluCount, mprscCnt from setMprscCnt and the amounts of the
			// last 'A' record, so these must all be filled before the statement ends.
			CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);
			CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[0]);
			// Passes the special-section and material totals built in examDetail3, together with
			// the start date of the last 'B' record.
			CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);
			CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);
			CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[0]);
			CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd
				, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);
			CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1
				, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
			CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[0]);
			CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
			
			// Restores the line number saved at entry, so the next record's errors show their own
			// line.
			errBean[0].setRecLnNo(lnNo);
			
        return 0;
    }

    /**
     * setProgress(progressbar이동) <br>
     * 
     * @param size 진행된 byte 수
     */
    public void setProgress(int size)
    {
        // workSize may already hold the osType share added in exam's loop. Example: with osType k
        // and a 258-byte 'A' line, this reports k + 258 and then zeroes workSize.
        workSize += size;
        ctl.statusBean.setPercent(workSize);
        ctl.setExamForm();
        workSize = 0;
    }

	//에러 발생시 return true
    public boolean checkingErr(int errIndex)
	{
		// Any nonzero value counts as an error, positive ones included, and sets fatalErr. Nothing
		// in this class sets fatalErr back to false.
		boolean retnValue = false;
		if (errIndex != 0)
		{
			fatalErr = true;
			retnValue = true;
		}
		return retnValue;
	}
	
	//남은 데이터 처리
    public void restData() throws IOException
	{
		// Passes the single file and its bean to insertRestData.
		insertRestData(fInfos[0], errBean[0]);
	}
	
    //남은 데이터 처리
    public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException
	{
		// Every line still left in the reader, starting with the current one, is logged as
		// unprocessed data with its full text. The line number is advanced before the next line's
		// error is written.
		if (fInfo.strLine != null)
		{
			while(fInfo.strLine != null)
			{
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");//SAM파일 미처리 데이터 존재
				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				errBean.setErrTxt("미처리 데이터가 존재합니다.["+ CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
				errBean.setRecLnNo(fInfo.rowCnt + "");//error라인번호
				CEcom.insertDocErr(errBean, -1);//점검오류 -1
				
				setProgress(fInfo.byteLine.length);
				// The next line is read after the current one is reported, so the loop ends once
				// getLine returns null.
				fInfo.strLine = samDao.getLine(0);
				
				if(fInfo.strLine != null)
				{
					errBean.setRecLnNo((++fInfo.rowCnt) + "");
					workSize += osType;
				}
			}
		}
	}
    
	/**
	 * 테이블에 대하여	특정 코드값이	있는	지를 검사	한다.	
	 * @param itemStr 특정코드값 
	 * @param mapSeparator 코드맵 구분값
	 * @param subSeparator 테이블에서 사용되는 서브세퍼레이터	
	 * @param errMsgCode 오류 메시지
	 * @param errBean 에러 정보
	 */
	
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean)
	{		
		// Passes every argument on to CEcom.checkItemFromList unchanged.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	 }
	
	public int checkTwoItemsCompare(int itemKey, String itemStr1, String itemStr2, String errMsgCode, DocErrBean errBean)
    {
		// The local errChk shadows the inherited field. Only keys 507, 508, 511, 524 and 525 can
		// return -1; keys 509, 519 and 529 only log, and unknown keys write a debug line and
		// return 0.
		int errChk = 0;
        switch (itemKey) {
	        case 507:
	    		if(!itemStr1.equals(itemStr2))
	    		{
	    			errBean.setErrCmmt(errMsgCode);
	    			errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr1));
	    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
	    			errChk = -1;
	    		}
	        	break;
	        case 508:
				// With an expected "1" the serial must parse to 1. Otherwise the parsed expected
				// count must equal CEcom.parseIntSpecNo of the serial; serials that parse to 0 or
				// below are never reported.
				if(itemStr2.equals("1")) {
					if ((CEcom.parseInt(itemStr1) != 1) 
						&& CEcom.parseIntSpecNo(itemStr1) > 0) {
		    			errBean.setErrCmmt(errMsgCode);
		    			errBean.setErrTxt(itemStr1);
		    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
		    			errChk = -1;
					}
				} else {
					if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr1))
						&& CEcom.parseIntSpecNo(itemStr1) > 0) {
		    			errBean.setErrCmmt(errMsgCode);
		    			errBean.setErrTxt(itemStr1);
		    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
		    			errChk = -1;
					}
				}
	        	break;
	        case 509:
				// Logs only when the second value parses to -1 and the first parses to a value
				// that is not -1 and is larger.
				if (CEcom.parseInt(itemStr1) != -1 
					&& CEcom.parseInt(itemStr2) == -1 
					&& CEcom.parseInt(itemStr1) > CEcom.parseInt(itemStr2)) {
	    			errBean.setErrCmmt(errMsgCode);
	    			errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr1, itemStr2));
	    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
				}
	        	break;
	        case 511:
				if (CEcom.parseInt(itemStr1) != CEcom.parseInt(itemStr2)) {
	    			// A new bean is used, so the error is tied to the claim number only, not to a
	    			// line or statement.
	    			DocErrBean bean = new DocErrBean();
	    			bean.setDmdNo(errBean.getDmdNo());
	    			bean.setErrCmmt(errMsgCode);
	    			bean.setErrTxt(CExamMsgList.getErrText(511, itemStr1, itemStr2));// totCnt specTotCnt
	    			CEcom.insertDocErr(bean, -1);//점검오류 -1
	    			errChk = -1;
				}
	    		break;
	        case 519:		    			
				// Applies only to forms classed 2 whose aid class is neither "6" nor "8", and
				// reports only a positive amount.
				if (yPayOrMaidFlag == 2 
					&& !"6".equals(itemStr2) 
	    			&& !"8".equals(itemStr2)) {
	        		if (CEcom.parseInt(itemStr1) > 0) {
		    			errBean.setErrCmmt(errMsgCode);
		    			errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr1 + ")");
		    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
	        		}
				}
	    		break;
	        case 524:		    			
				if(itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr1) != 1
						&& CEcom.parseInt(itemStr1) > 0) {
		    			errBean.setErrCmmt(errMsgCode);
		    			// The message uses HANG_NO3 and MOK_NO3, so this key only makes sense for
		    			// treatment records.
		    			errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr1));
		    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
		    			errChk = -1; 
					}
				} else {
					if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr1)
						&& CEcom.parseInt(itemStr1) > 0) {
		    			errBean.setErrCmmt(errMsgCode);
		    			errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr1));
		    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
		    			errChk = -1;
					}
				}
	    		break;
	        case 525:		    			
				if(!itemStr1.equals(itemStr2))
				{
	    			errBean.setErrCmmt(errMsgCode);
	    			errBean.setErrTxt("청구서 진료구분(" + itemStr1 + "), 명세서(" + itemStr2 + ")");
	    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
	    			errChk = -1; 
		    	}
	    		break;
	        case 529:		    			
				if(!itemStr1.equals(itemStr2))
				{
	    			errBean.setErrCmmt(errMsgCode);
	    			// itemStr1 here is an int turned into text, so Integer.parseInt gets digits. 1
	    			// means the header is the insurance kind and the statement the aid kind.
	    			if (Integer.parseInt(itemStr1) == 1)
		    			errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
	    			else
		    			errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
	    			CEcom.insertDocErr(errBean, -1);//점검오류 -1
		    	}
	    		break;
	        default:
		    		LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
	        	break;
	    }
        	
        return errChk;
     }

	/**
	 * Passes each header total next to the sum built from the 'A' records for form "065";
	 * mismatches are left to CEcom.checkTotalPay to record. It always returns 0.
	 */
	public int checkPayExam()
	{
		// 파라미터로 기재내용 합계한 금액 예를 들어 급여합계 던져줌
		CEcom.checkTotalPay("065", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt
									, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt
									, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		return 0;
	}
	
	public int getIpatOrOpat(String str)
    {
		// Returns 1 for a form in the inpatient list, 2 for one in the outpatient list and -1 for
		// neither. examInner1 uses it to spot a claim mixing the two.
		int retnValue = -1;

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, str)) {
			retnValue = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, str)) {
			retnValue = 2;
		} 
		
		return retnValue;
    }
	
	public void setFlag()
    {
		// Sorts FOM_NO1 into three independent classes, each 1, 2 or 0 when the form is in neither
		// list. The classes are insurance or aid, inpatient or outpatient, and mdOrDtFlag.
		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_065, field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_065, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else { 
			yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_065, field.FOM_NO1)) {
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_065, field.FOM_NO1)) {
			mdOrDtFlag = 1;
		} else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR_065, field.FOM_NO1)) {
			mdOrDtFlag = 2;
		} else {
			mdOrDtFlag = 0;
		}
		
        // Form codes, the aid code, the target type and the sex type are derived from the header
        // and this 'A' record. Every later check of the statement reads them, so setFlag must run
        // before any of them.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = CEcom.getSexType(field.PAT_JNO1);
	}
	
	public boolean getExamBreak()
	{
		// Reads the controller's static stop flag. exam checks it before each line and again after
		// the loop.
		return CExamController.examBreak; 
	}
}
