/*
 * Checks one health-center claim submission made of six fixed-width SAM files, the claim file H010
 * and specification files H020.1 to H020.5, plus a log file, and records each problem it finds as
 * a DocErrBean through CEcom.insertDocErr. exam drives the run: it opens the files, and for each
 * claim line it walks the matching specification lines in file 1. For every specification it also
 * walks the rows in files 2–5 that share its claim and specification number. Each file keeps one
 * line of lookahead in fInfos[n].strLine, so a loop that stops on a key change leaves the next
 * group's first line ready for the next call. Parsed values live in the shared field object and in
 * counters on this instance. Any nonzero result passed to checkingErr sets fatalErr and ends the
 * run.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec067Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 보건기관 명세서(067) 점검 로직
 */
public class CExamHealthCenterSpec067 extends CExamBase {
	/**
	 * Logger for encoding, I/O and deletion failures and for unknown check keys.
	 */
	private static final Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec067.class);
	
	/**
	 * Number of per-file slots: indexes 0–5 are the SAM files, in the same order that getLine
	 * uses, and index 6 is the log file, which gets a reader but is not counted in totSize.
	 */
	private final int FILE_CNT = 7;
	/**
	 * Claim checker; its dField holds the current claim line's values, and its totals are compared
	 * with this class's specification totals in checkPayExam.
	 */
	private CExamDemand067 dmd;
	/**
	 * Holds the latest parsed row of each specification file; the suffix 1–5 on a field name tells
	 * which file filled it, while minSize, maxSize and lastPos index those same files from 0.
	 */
	private HealthCenterSpec067Field  	field;

	/**
	 * Calls init so a new instance has its arrays, DAO and code list ready before exam runs.
	 */
	public CExamHealthCenterSpec067() {
		super();
		init();
	}
	
	/**
	 * 067 점검을 위한 각종 객체 할당 및 초기화
	 */
	public void init() {
		// Fresh dmd and field objects drop any values left from an earlier run; errBean and fInfos
		// then get one new object per slot, so later setters never reach an empty slot.
		this.dmd = new CExamDemand067();
		this.field = new HealthCenterSpec067Field();
		// 초기화
		this.dmdNoList = new ArrayList<String>();
		// 파일정보
		this.fInfos = new CExamFileInfo[FILE_CNT];
		// SAM 파일 접근 객체
		this.samDao = new SamDAO();
		// 가변코드 리스트 객체
		this.codeList = CExamCodeList.getCodeList();
		// 코드리스트 설정
		this.codeList.setCodeMap(367);
		// The configured code list is the same object later passed to checkClauseCdMokCdLinkError,
		// checkCode01_14Error and checkCode30_02Error.
		this.codeList.setMappingCodeMap(303);
		// 코드리스트 설정 종료
		this.errBean = new DocErrBean[FILE_CNT];
		// Each slot needs its own objects because setDocErrBean fills them independently, and
		// every error is written with whatever its bean holds at that moment.
		for(int i=0;i<FILE_CNT;i++){
			this.errBean[i] = new DocErrBean();
			this.fInfos[i] = new CExamFileInfo();
		}
		// 상병내역 건수 초기화
		this.sSickDivTpCnt = 1;
	}

	/**
	 * 각 파일객체 및 버퍼리더 생성
	 */
	public void readFiles(){
		// All six SAM files are resolved in one directory, and each one's array index must match
		// the reader index later given to samDao.getLine, because createBufferedReader receives
		// the files in this order.
		String fPath = this.samDao.getSAMDir();
		// 청구서파일
		this.fInfos[0].fileName = "H010";
		this.fInfos[0].f = this.samDao.getFile(fPath,"H010");
		// 명세서(일반내역)파일객체 생성
		this.fInfos[1].fileName = "H020.1";
		this.fInfos[1].f = this.samDao.getFile(fPath,"H020.1");
		// 명세서(상병내역)파일객체 생성
		this.fInfos[2].fileName = "H020.2";
		this.fInfos[2].f = this.samDao.getFile(fPath,"H020.2");
		// 명세서(진료내역)파일객체 생성
		this.fInfos[3].fileName = "H020.3";
		this.fInfos[3].f = this.samDao.getFile(fPath,"H020.3");
		// 명세서(처방내역)파일객체 생성
		this.fInfos[4].fileName = "H020.4";
		this.fInfos[4].f = this.samDao.getFile(fPath,"H020.4");
		// 명세서(특정내역)파일객체 생성
		this.fInfos[5].fileName = "H020.5";
		this.fInfos[5].f = this.samDao.getFile(fPath,"H020.5");
		
		// 압축 대상 파일 목록 및 전체 크기 집계
		File[] compressFiles = new File[FILE_CNT-1];
		// Only the six SAM files are summed into totSize and listed for compression, so the log
		// file never counts toward the progress rate; totSize is added to rather than assigned, so
		// it builds on whatever value it already holds.
		for(int i =0;i<FILE_CNT-1;i++){
			this.totSize += this.fInfos[i].f.length();
			compressFiles[i] = this.fInfos[i].f;
		}
		this.ctl.compressFileList = compressFiles;
		this.ctl.totFileSz = this.totSize;
		// osType is read from H020.2 and is later added to workSize once for each newly read line,
		// on top of the byte counts that setProgress adds.
		this.osType=this.samDao.getOSType("H020.2");
		LOGGER.debug("파일의 OS Type ="+this.osType);
		// LOG기록 점검파일
		this.fInfos[6].fileName = ctl.medlogFileName;
		// The log file takes the last slot, so it stays out of the totals above but still gets a
		// reader below.
		this.fInfos[6].f = this.samDao.getFile(fPath,ctl.medlogFileName);
		File[] files = new File[this.fInfos.length];
		for(int i = 0;i<FILE_CNT;i++){
			files[i] =this.fInfos[i].f;
		}
		this.ctl.examFileList = files;
		// Opens one reader per examFileList entry; exam and the walk methods then call getLine
		// with the same index to read file n line by line.
		this.samDao.createBufferedReader(ctl.examFileList);
	}
	
	
	/**
	 * 각 파일별 오류객체에 기본 정보를 설정한다.
	 */
	public void setDocErrBean(int key){
		// Copies the identity of the current record into the error beans, so that errors found
		// later point at the right claim, specification and line. Case 0 reads dmd's current claim
		// number. Case 1 pushes the current specification's claim number, spec number and patient
		// into beans 1–5, because rows in files 2–5 belong to that specification. Cases 2–5 add
		// only their own file name and row count, and any other key does nothing.
		switch(key){
		case 0: // 청구서
			this.errBean[0].setDmdNo(this.dmd.dField.DMD_NO);
			this.errBean[0].setSamFileNm(this.fInfos[0].fileName);			
			// The line number is rowCnt as it stands at the call, so a call made right after a
			// read reports the row just read.
			this.errBean[0].setRecLnNo(""+this.fInfos[0].rowCnt);
			this.errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1: // 명세서(일반정보)
			this.errBean[1].setDmdNo(this.field.DMD_NO1);
			this.errBean[1].setNmSno(this.field.SPEC_NO1);
			this.errBean[1].setSamFileNm(this.fInfos[1].fileName);			
			this.errBean[1].setRecLnNo(""+this.fInfos[1].rowCnt);
			this.errBean[1].setPatNm(this.field.PAT_NM1);		
			this.errBean[1].setPatJno(this.field.PAT_JNO1);
			this.errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			// Beans 2–5 take their claim, spec and patient from file 1 rather than from their own
			// rows, so an error in a detail row is reported under the current specification.
			this.errBean[2].setDmdNo(this.field.DMD_NO1);
			this.errBean[2].setNmSno(this.field.SPEC_NO1);
			this.errBean[2].setPatNm(this.field.PAT_NM1);		
			this.errBean[2].setPatJno(this.field.PAT_JNO1);
			this.errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			this.errBean[3].setDmdNo(this.field.DMD_NO1);
			this.errBean[3].setNmSno(this.field.SPEC_NO1);
			this.errBean[3].setPatNm(this.field.PAT_NM1);		
			this.errBean[3].setPatJno(this.field.PAT_JNO1);
			this.errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			this.errBean[4].setDmdNo(this.field.DMD_NO1);
			this.errBean[4].setNmSno(this.field.SPEC_NO1);
			this.errBean[4].setPatNm(this.field.PAT_NM1);		
			this.errBean[4].setPatJno(this.field.PAT_JNO1);
			this.errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			this.errBean[5].setDmdNo(this.field.DMD_NO1);
			this.errBean[5].setNmSno(this.field.SPEC_NO1);
			this.errBean[5].setPatNm(this.field.PAT_NM1);		
			this.errBean[5].setPatJno(this.field.PAT_JNO1);
			this.errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			break;
		case 2: // 명세서(상병내역)
			this.errBean[2].setSamFileNm(this.fInfos[2].fileName);			
			this.errBean[2].setRecLnNo(""+this.fInfos[2].rowCnt);
			break;
		case 3: // 명세서(진료내역)
			this.errBean[3].setSamFileNm(this.fInfos[3].fileName);			
			this.errBean[3].setRecLnNo(""+this.fInfos[3].rowCnt);
			break;
		case 4: // 명세서(처방내역)
			this.errBean[4].setSamFileNm(this.fInfos[4].fileName);			
			this.errBean[4].setRecLnNo(""+this.fInfos[4].rowCnt);
			break;
		case 5: // 명세서(특정내역)
			this.errBean[5].setSamFileNm(this.fInfos[5].fileName);			
			this.errBean[5].setRecLnNo(""+this.fInfos[5].rowCnt);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 레코드길이 오류 검사(명세서(일반내역))
	 * @param data
	 * @return
	 */
	public int setRowData1(byte[] data){
		// Splits a specification general row into fields using arrCp with fixed offsets and
		// widths; the listed fields cover bytes 0 to 231, with the last one starting at 222 and 10
		// wide. Fields are parsed and beans refreshed before the length check, so a length error
		// still carries this row's claim, spec number and patient.
		this.field.DMD_NO1 = CEcom.arrCp(data,0,10);
		this.field.FOM_NO1 = CEcom.arrCp(data,10,4);
		this.field.YOYANG_KIHO1 = CEcom.arrCp(data,14,8);
		this.field.SPEC_NO1 = CEcom.arrCp(data,22,5);
		this.field.ISUD_NM1 = CEcom.arrCp(data,27,20);
		this.field.DC_NO1 = CEcom.arrCp(data,47,20);
		this.field.PAT_NM1 = CEcom.arrCp(data,67,20);
		this.field.PAT_JNO1 = CEcom.arrCp(data,87,13);
		this.field.DIAG_SBJT1 = CEcom.arrCp(data,100,1);
		this.field.OFC_KIHO1 = CEcom.arrCp(data,101,11);
		this.field.MAID_CL1 = CEcom.arrCp(data,112,1);
		this.field.OFNJ_ETC_TP1 = CEcom.arrCp(data,113,1);
		this.field.DMD_TP_CD1 = CEcom.arrCp(data,114,1);
		this.field.DMD_TP_RCV_NO1 = CEcom.arrCp(data,115,7);
		this.field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data,122,5);
		this.field.DMD_TP_RS_CD1 = CEcom.arrCp(data,127,2);
		this.field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data,129,8);
		this.field.THIS_MM_RECU_FR_DT1 = CEcom.arrCp(data,137,8);
		this.field.YPAY_DD_CNT1 = CEcom.arrCp(data,145,3);
		this.field.IPAT_DD_CNT1 = CEcom.arrCp(data,148,3);
		this.field.DIAG_CNT1 = CEcom.arrCp(data,151,2);
		this.field.MDC_DD_CNT1 = CEcom.arrCp(data,153,3);
		this.field.PHYS_TRET_DT_CNT1 = CEcom.arrCp(data,156,3);
		this.field.NGT_HOL_TP1 = CEcom.arrCp(data,159,1);
		this.field.MN_EMB_TP1 = CEcom.arrCp(data,160,1);
		this.field.MAT_DRUG_AMT1 = CEcom.arrCp(data,161,10);
		this.field.MAT_DRUG_ITM_TP1 = CEcom.arrCp(data,171,1);
		this.field.RPE_TAMT1 = CEcom.arrCp(data,172,10);
		this.field.SPART_BR_AMT1 = CEcom.arrCp(data,182,10);
		this.field.DMD_AMT1 = CEcom.arrCp(data,192,10);
		this.field.SPT_AMT1 = CEcom.arrCp(data,202,10);
		this.field.DAMT_TAMT1 = CEcom.arrCp(data,212,10);
		this.field.PVA_DMD_AMT1 = CEcom.arrCp(data,222,10);
		setDocErrBean(1);
		// Each specification row also counts as a document line in the status display, and
		// setExamForm refreshes the form after these updates.
		this.ctl.statusBean.setNmSno(this.field.SPEC_NO1);
		this.ctl.statusBean.setLineCnt(++docLineCnt);		
		this.ctl.setExamForm();
		// 레코드길이 오류 검사
		this.errChk = CEcom.checkRecodeLenErr(data,this.field.minSize[0],this.field.maxSize[0],this.errBean[1]);
		return this.errChk;
	}

	/**
	 * 레코드길이 오류 검사(명세서(상병내역))
	 * @param data
	 * @return
	 */
	public int setRowData2(byte[] data){
		// Claim number (10 bytes), spec number (5), division type (1) and code (5) fill bytes
		// 0–20, so bytes 0–14 together form the key that examSpec2 compares with DMD_NO1+SPEC_NO1.
		this.field.DMD_NO2 = CEcom.arrCp(data,0,10);
		this.field.SPEC_NO2 = CEcom.arrCp(data,10,5);
		this.field.SICK_DIV_TP2 = CEcom.arrCp(data,15,1);
		this.field.SICK_DIV_KIHO2 = CEcom.arrCp(data,16,5);
		// The four dental-quadrant fields at bytes 21–52 are read only when the row is exactly
		// maxSize[1] bytes long; examDetail2 checks them only when DIAG_SBJT1 is "2".
		if(data.length==this.field.maxSize[1]){
			this.field.DT_FOR_TP_RUP2 = CEcom.arrCp(data,21,8);
			this.field.DT_FOR_TP_LUP2 = CEcom.arrCp(data,29,8);
			this.field.DT_FOR_TP_RLW2 = CEcom.arrCp(data,37,8);
			this.field.DT_FOR_TP_LLW2 = CEcom.arrCp(data,45,8);
		}
		setDocErrBean(2);
		// 레코드길이 오류 검사
		this.errChk = CEcom.checkRecodeLenErr(data,this.field.minSize[1],this.field.maxSize[1],this.errBean[2]);
		return this.errChk;
	}
	
	
	/**
	 * 레코드길이 오류 검사(명세서(진료내역))
	 * @param data
	 * @return
	 */
	public int setRowData3(byte[] data){
		// Treatment row layout: the key in bytes 0–14, then clause number at 15 (2 bytes), item
		// number at 17 (2), line number at 19 (4), code type, code, unit price, daily and total
		// quantity, and the amount at 53 (10 bytes).
		this.field.DMD_NO3 = CEcom.arrCp(data,0,10);
		this.field.SPEC_NO3 = CEcom.arrCp(data,10,5);
		this.field.HANG_NO3 = CEcom.arrCp(data,15,2);
		this.field.MOK_NO3 = CEcom.arrCp(data,17,2);
		this.field.LINE_NO3 = CEcom.arrCp(data,19,4);
		this.field.CD_TP3 = CEcom.arrCp(data,23,1);
		this.field.CODE3 = CEcom.arrCp(data,24,9);
		this.field.UN_PRC3 = CEcom.arrCp(data,33,10);
		this.field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data,43,7);
		this.field.TOT_MDQTY_MDC_CNT3 = CEcom.arrCp(data,50,3);
		this.field.AMT3 = CEcom.arrCp(data,53,10);
		setDocErrBean(3);
		// 레코드길이 오류 검사
		this.errChk = CEcom.checkRecodeLenErr(data,this.field.minSize[2],this.field.maxSize[2],this.errBean[3]);
		return this.errChk;
	}

	/**
	 * 레코드길이 오류 검사(명세서(처방내역))
	 * @param data
	 * @return
	 */
	public int setRowData4(byte[] data){
		// The 13-byte prescription number at offset 15 is the same slice that examSpec4 reads from
		// the next line to decide whether chkRowNoCnt4 advances.
		this.field.DMD_NO4 = CEcom.arrCp(data,0,10);
		this.field.SPEC_NO4 = CEcom.arrCp(data,10,5);
		this.field.PRSCP_GRANT_NO4 = CEcom.arrCp(data,15,13);
		this.field.PRSC_DT_CNT4 = CEcom.arrCp(data,28,3);
		this.field.REP_CPMD_CNT4 = CEcom.arrCp(data,31,4);
		this.field.LINE_NO4 = CEcom.arrCp(data,35,4);
		this.field.CD_TP4 = CEcom.arrCp(data,39,1);
		this.field.CODE4 = CEcom.arrCp(data,40,9);
		this.field.ONE_MDQTY4 = CEcom.arrCp(data,49,7);
		this.field.DD_MDC_CNT4 = CEcom.arrCp(data,56,2);
		this.field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data,58,3);
		this.field.PAY_TP4 = CEcom.arrCp(data,61,1);	
		setDocErrBean(4);
		// 레코드길이 오류 검사
		this.errChk = CEcom.checkRecodeLenErr(data,this.field.minSize[3],this.field.maxSize[3],this.errBean[4]);
		return this.errChk;
	}
	
	/**
	 * 레코드길이 오류 검사(명세서(특정내역))
	 * @param data
	 * @return
	 */
	public int setRowData5(byte[] data){
		// Occurrence unit type at byte 15 and the 4-byte line number at 29 are the slices that
		// examSpec5 compares on the next line.
		this.field.DMD_NO5 = CEcom.arrCp(data,0,10);
		this.field.SPEC_NO5 = CEcom.arrCp(data,10,5);
		this.field.OCUR_UN_TP5 = CEcom.arrCp(data,15,1);
		this.field.PRSCP_GRANT_NO5 = CEcom.arrCp(data,16,13);
		this.field.LINE_NO5 = CEcom.arrCp(data,29,4);
		this.field.SPC_DESC_TP5 = CEcom.arrCp(data,33,5);
		// The description is optional and variable in length: everything from lastPos[4] to the
		// end of the row becomes SPC_DESC5, and a row no longer than lastPos[4] yields an empty
		// string. For example, if lastPos[4] were 38, a 50-byte row would give a 12-byte
		// description.
		if(data.length > this.field.lastPos[4]){  // 선택항목이므로 길이 체크
			this.field.SPC_DESC5 = CEcom.arrCp(data,this.field.lastPos[4],data.length - this.field.lastPos[4]);
		}else{
			this.field.SPC_DESC5 = "";
		}
		
		setDocErrBean(5);
		// 레코드길이 오류 검사
		this.errChk = CEcom.checkRecodeLenErr(data,this.field.minSize[4],this.field.maxSize[4],this.errBean[5]);
		return this.errChk;
	}

	
	/**
	 * Runs the whole check. readFiles must come first because it opens the readers that every
	 * getLine call uses, and the finally block disposes of them. Counts and the claim-number list
	 * reach ctl only when no stop was requested; a stopped run instead deletes the errors already
	 * stored for CExamController.dmdDocId.
	 */
	public void exam(){
		// 필요 객체 및 변수 등 가져오기
		readFiles();
		// 오류객체 초기 설정
		setDocErrBean(0);
		// Beans are primed once before any line is read so that each has its SAM file name; their
		// per-row values are refreshed as lines are parsed.
		setDocErrBean(1);
		setDocErrBean(2);
		
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);
		
		// 필수파일 점검. 필수 파일이 비어 있으면 치명적 오류로 처리한다.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], this.fInfos[0].f);
		// Only the claim file and specification files 1 and 2 are mandatory, and an empty one sets
		// fatalErr, which skips the main loop below. Files 3–5 may be empty, because examSpec3–5
		// treat a null line as having no rows.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], this.fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], this.fInfos[2].f);
		
		try {
			// 치명적 에러시 프로그램진행 중지
			if(!fatalErr){
				
				// Primes the lookahead: each slot now holds its first line, or null for an empty
				// file, and the walk methods consume and replace it.
				this.fInfos[0].strLine = this.samDao.getLine(0);
				this.fInfos[1].strLine = this.samDao.getLine(1);
				this.fInfos[2].strLine = this.samDao.getLine(2);
				this.fInfos[3].strLine = this.samDao.getLine(3);
				this.fInfos[4].strLine = this.samDao.getLine(4);
				this.fInfos[5].strLine = this.samDao.getLine(5);
				
				/**
				 * 점검시작
				 */
				while(this.fInfos[0].strLine != null&&!getExamBreak()){									
					// One pass per claim line, ending at end of file, on a stop request, or on a
					// break after checkingErr. The ISO-8859-1 encoding maps each char to one byte,
					// so byte offsets match character positions in strLine.
					this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");
					// 라인수 읽기
					this.ctl.statusBean.setLineCnt(++docLineCnt);
					// 진행률
					setProgress(this.fInfos[0].byteLine.length);
					/**
					 * 청구서 점검 시작 부분
					 */
					// *****************************************************
					//  Step01. 청구서 내역 레코드 길이 오류 검사
					// ******************************************************
					this.errChk = this.dmd.init(this.fInfos[0].byteLine, "H020",this.errBean[0]);
					// dmd.init receives the form code "H020" and the claim bean; a nonzero result
					// ends the loop through checkingErr, which also sets fatalErr.
					if(checkingErr(this.errChk)) break;
					// *****************************************************
					//  Step02. 청구서 상세내역 오류 검사
					// ******************************************************
					this.errChk = this.dmd.exam();
					if(checkingErr(this.errChk)) break;
					// Refreshes bean 0 now that dmd holds the parsed claim number, so later
					// claim-level errors carry it.
					setDocErrBean(0);
					// 청구번호리스트 설정
					this.dmdNoList.add(this.dmd.dField.DMD_NO);
					// 각 명세서 별 점검로직 부분
					this.errChk = examSpec1(); //명세서(일반내역)
					// examSpec1 consumes every specification line of this claim, plus its rows in
					// files 2–5; a -1 here stops everything.
					if(checkingErr(this.errChk)) break;
					// *****************************************************
					//  Step06. 명세서 청구금액, 요양비용
					// *****************************************************
					checkPayExam();
					// 명세서 건수 초기화
					this.specTotCnt = 1;
					/*-------------------------------------
					 * 다음 읽어들일 청구서의 청구번호 중복 점검
					 * ------------------------------------*/
					this.fInfos[0].strLine  = this.samDao.getLine(0);
					
					// After the specifications, checkPayExam compares the claim's totals with the
					// specification totals, and specTotCnt is reset to 1 for the next claim. The
					// next claim line has just been read, so a non-null line is counted here and
					// checked for a duplicate number before the loop repeats.
					if(this.fInfos[0].strLine  != null){						
						/* 누적집계 */
						this.totDmdCnt++;
						this.fInfos[0].rowCnt++;
						this.workSize+=this.osType;
						this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");
						// 청구번호 중복오류 check.
						this.errChk = checkTwoItemsCompare(513, this.dmd.dField.DMD_NO,CEcom.arrCp(this.fInfos[0].byteLine,6,10),"청구번호 중복오류",this.errBean[0]);
						if(checkingErr(this.errChk)) break;		
						
					}
				}
			}
			// 중간중간 중지여부 상황 체크
			if(!getExamBreak()){
				// A fatal error leaves lines unread, so progress is forced to 100 to show that the
				// run has ended instead of a partial rate.
				if(fatalErr){
					// 점검중 치명적 에러(필수정보 부재등)가 발생한 경우에는
					// 진행율을 100%로 함.
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}

				// Leftover lines are reported only on a normal finish where the rate stayed below
				// 100, which means some counted bytes were never consumed by the claim loop.
				if(this.ctl.statusBean.getRate()!=100&&!fatalErr) this.restData();
				
				// 작업 단위 집계
				this.ctl.docCnt.put("H010", this.totDmdCnt);
				// Claim and specification counts are published in ctl.docCnt under the H010 and
				// H020 keys.
				this.ctl.docCnt.put("H020", this.totSpecCnt);
				// 청구번호 리스트 전달
				this.ctl.dmdNoList = this.dmdNoList;
			}else{
				// 점검 중지건에 대한 오류내역 삭제
				try {
					// Errors written during a stopped run are removed so no partial result
					// remains; a database failure here is only logged.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
			
		} catch (UnsupportedEncodingException e) {
			// Encoding and I/O failures are logged and end the run early; the finally block still
			// disposes of the readers, and examResult still runs unless a stop was requested.
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// 자원해제
			this.samDao.dispose();
		}
		// examResult runs after the readers are disposed of, including after fatal errors; only a
		// stop request suppresses it.
		if(!getExamBreak())this.ctl.examResult();
	}
	
	/**
	 * sam관리시스템 필수파일 부재 오류 점검
	 * @param errMsgCode
	 * @param sendYn
	 * @param errBean
	 * @param examFile
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile){
		// Only a zero-length file counts as missing, and sendYn is passed unchanged to
		// insertDocErr. The flag set here is the same fatalErr that checkingErr sets, so exam
		// skips its main loop.
		if(examFile.length()==0){			
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}
	
	/**
	 * 01. 명세서(일반내역) 점검
	 * @return
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		

		// 동일 청구번호의 명세서가 끝날 때까지 반복
		while (true) {
			// 01. 명세서(일반내역) 점검
			if (this.fInfos[1].strLine == null) {
				// 청구번호 연결오류 체크
				checkTwoItemsCompare(507, this.dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				// No specification line is left for this claim. The 507 check compares the claim
				// number with an empty string to record a link error, but its result is ignored
				// and the loop simply ends, so the count check below reports the shortfall.
				break;
			}
			// 초기작업
			this.fInfos[1].byteLine = this.fInfos[1].strLine.getBytes("8859_1");
			// *****************************************************
			// Step01. 명세서(일반내역) 레코드길이 오류검사
			// ******************************************************
			this.errChk = setRowData1(this.fInfos[1].byteLine);
			// Each specification line runs in a fixed order: length check, setFlag, cross checks,
			// inner checks, field checks, amount totals, then the rows of files 2–5. setFlag must
			// come before the checks because they read the flags and form codes it sets. Any
			// nonzero result returns -1, so exam's own checkingErr breaks its loop as well.
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// 요양/의료급여, 입원/외래 구분 등 설정
			setFlag();
			// *****************************************************
			// Step02. 명세서(일반내역) 교차오류 검사
			// ******************************************************
			this.errChk = examCross1();
			// examCross1 returns -1 for a claim-number link error or for a claim diagnosis type
			// other than "7". A claim with no specifications lands here too, because the line
			// parsed then belongs to the next claim.
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// *****************************************************
			// Step03. 명세서(일반내역) 내부점검 검사
			// ******************************************************
			this.errChk = examInner1();
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// 명세서(일반내역) 항목별 점검
			examDetail();
			// 요양비용, 청구액 집계
			this.totSptAmt += CEcom.parseLong(this.field.SPT_AMT1);
			// The six amount totals accumulate across specification lines and are handed to
			// CEcom.checkTotalPay in checkPayExam.
			this.totRpeTAmt += CEcom.parseLong(this.field.RPE_TAMT1);
			this.totSpartBrAmt += CEcom.parseLong(this.field.SPART_BR_AMT1);
			this.totDmdAmt += CEcom.parseLong(this.field.DMD_AMT1);
			this.totDiagTAmt += CEcom.parseLong(this.field.DAMT_TAMT1);
			this.totPvaDmdAmt += CEcom.parseLong(this.field.PVA_DMD_AMT1);
			// *****************************************************
			// Step04. 명세서 상병내역 점검
			// ******************************************************
			this.errChk = examSpec2();
			// Sickness rows are the only detail rows whose absence fails the run; files 3–5 may
			// have no rows for a specification.
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// *****************************************************
			// Step05. 명세서 진료내역 탭 점검
			// ******************************************************
			this.errChk = examSpec3();
			if (checkingErr(this.errChk)) {
				return -1;
			}

			// *****************************************************
			// Step06. 명세서 처방내역 점검
			// ******************************************************
			this.errChk = examSpec4();
			if (checkingErr(this.errChk)) {
				return -1;
			}

			// *****************************************************
			// Step07. 명세서 특정내역 점검
			// ******************************************************
			this.errChk = examSpec5();
			if (checkingErr(this.errChk)) {
				// examSpec5 must stay last: it runs the specification-level checks on everything
				// the detail steps collected and ends with CEcom.initComField(this).
				return -1;
			}

			// 요양개시일 최소/최대값 설정
			setMinOrMaxYoyangDt(367, this.field.THIS_MM_RECU_FR_DT1, this.field.IPAT_DD_CNT1, "");
			// 진행률
			setProgress(this.fInfos[1].byteLine.length);
			// 다음 라인 읽기
			this.fInfos[1].strLine = this.samDao.getLine(1);
			// The next specification line is read here and stays in fInfos[1] as lookahead; at end
			// of file the loop ends, and the claim-level checks below still run.
			if (this.fInfos[1].strLine == null) {
				break;
			} else {
				/* 명세서 누적집계 */
				this.totSpecCnt++;
				// A new line counts toward totSpecCnt, its row counter and chkSpecNoCnt, which
				// examInner1 compares with the spec number in the sequence check.
				this.fInfos[1].rowCnt++;
				// 명세서 일련번호 순서 체크용 건수
				this.chkSpecNoCnt++;
				this.workSize+=this.osType;
				this.fInfos[1].byteLine = this.fInfos[1].strLine.getBytes("8859_1");
			
				// 다음 명세서의 청구번호가 다르면 현재 청구서의 명세서 점검을 멈춘다.
				if (!this.field.DMD_NO1.equals(CEcom.arrCp(this.fInfos[1].byteLine, 0, 10)) && this.fInfos[1].byteLine.length>=10) {
					// A different claim number in the first 10 bytes of the next line, when the
					// line has at least 10 bytes, ends this claim's specifications. The expected
					// spec number restarts at 1, and iPatOrOpat returns to 0 so that the next
					// claim's first specification sets it afresh; the line stays as lookahead.
					this.chkSpecNoCnt = 1;
					this.iPatOrOpat = 0;
					break;
				}
				// Same claim: specTotCnt, which exam resets to 1 for each claim, counts this
				// claim's specifications; three lines leave it at 3 for the count check.
				this.specTotCnt++;
			}
		}// 명세서 일반 정보 다건일 경우 종료
		
		// *****************************************************
		// Step10. 09-01 오류 검사
		// ******************************************************
		CEcom.checkCode09_01Error(CEcom.parseInt(this.dmd.dField.CNT), this.totRpeTAmt,
								  this.totDmdAmt, this.dmd.dField.YOYANG_KIHO,	this.dmd.dField.DIAG_TP,
								  this.dmd.insurerCd, CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.dmd.dField.INSR_CL_TP),
								  this.iPatOrOpatFlag, this.dmd.dField.DMD_TP,"",this.errBean[0]);
		
		// 청구서,명세서 건수 불일치
		this.errChk = checkTwoItemsCompare(511, this.dmd.dField.CNT, ""+ this.specTotCnt,"청구서,명세서 건수 불일치", this.errBean[0]);
		// The claim's CNT must equal specTotCnt, and a mismatch returns -1. For example, CNT "3"
		// with only two specification lines gives specTotCnt 2 and stops the run.
		if (checkingErr(this.errChk)) {
			return -1;
		}
		// 청구서,명세서_최종 점검(명세서 일련번호 오류)
		this.errChk = CEcom.checkDmdCntAndSpecLastNoError(this.dmd.dField.CNT ,this.field.SPEC_NO1, this.errBean[0]);
		// SPEC_NO1 still holds this claim's final specification number, because the lookahead line
		// has not yet been parsed into field.
		if (checkingErr(this.errChk)) {
			return -1;
		}
		return 0;
	}

	
	/**
	 * Step04. 명세서 상병내역 점검
	 * @return int errChk
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// Walks the sickness rows of the current specification. Unlike files 3–5, these rows are
		// required: a null line, or a first row keyed to another claim or spec, records a
		// missing-sickness error and returns -1. It returns 0 once the lookahead line is absent or
		// keyed to a different specification.
		while (true) {
			if (this.fInfos[2].strLine == null) {
				this.errBean[2].setErrCmmt("상병내역 부재오류");
				this.errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(this.errBean[2], -1);
				return -1;
			}
			// 초기작업
			this.fInfos[2].byteLine = this.fInfos[2].strLine.getBytes("8859_1");
			// *****************************************************
			// Step01. 명세서(상병내역) 레코드길이 오류검사
			// ******************************************************
			this.errChk = setRowData2(this.fInfos[2].byteLine);
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// 현재 명세서의 상병내역인 경우에만 점검한다.
			if (this.field.DMD_NO1.equals(this.field.DMD_NO2)&& this.field.SPEC_NO1.equals(this.field.SPEC_NO2)) {
				// *****************************************************
				// Step02. 명세서(상병내역) 내부점검 검사
				// ******************************************************
				this.errChk = examInner2();
				// examInner2 runs the main-sickness and sequence checks, and only the sequence
				// result can end the run.
				if (checkingErr(this.errChk)) {
					return -1;
				}
				// 항목별 점검
				examDetail2();
				// 진행률
				setProgress(this.fInfos[2].byteLine.length);
				// 다음 라인 읽기
				this.fInfos[2].strLine = this.samDao.getLine(2);
				// End of file after the last row is a normal finish.
				if (this.fInfos[2].strLine == null) {
					return 0;
				}
				// 읽은 라인이 존재한다면
				if (this.fInfos[2].strLine != null){
					// 명세서 상병내역 건수 누적집계
					this.fInfos[2].rowCnt++;
					// 상병내역 건수 집계
					this.sSickDivTpCnt++;
					// ------------------------------------------
					// 다음읽어들일 상병내역의 명세서일련번호 연결성 점검
					// ------------------------------------------
					this.fInfos[2].byteLine = this.fInfos[2].strLine.getBytes("8859_1");
					// 진행률
					this.workSize+=this.osType;
					// Bytes 0–14 hold the claim and spec numbers. A different key means this
					// specification's rows are done, so sSickDivTpCnt, already advanced for this
					// line, goes back to 1 for the next specification, and the line stays as
					// lookahead.
					if (!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[2].byteLine, 0, 15))) {
						this.sSickDivTpCnt = 1;
						return 0;
					}
					if (!(this.field.DMD_NO2+this.field.SPEC_NO2).equals(CEcom.arrCp(this.fInfos[2].byteLine, 0, 15))) {
						if (this.fInfos[2].byteLine.length>=15) {
							this.sSickDivTpCnt = 1;
						}
					}
					
				}
			} else {
				// 명세서 일련번호,청구번호가 현재 명세서와 다른 경우
				this.errBean[2].setErrCmmt("상병내역 부재오류");
				// Rows are keyed in step with file 1, so a first row for another specification
				// means the current one has no sickness rows.
				this.errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(this.errBean[2], -1);
				return -1;
			}
		}
	}
	
	/**
	 * Step05. 명세서(진료내역)의 점검 
	 * @return
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// Walks the treatment rows of the current specification. Having no rows at all, or a first
		// row keyed elsewhere, simply ends the loop without error. After the rows, it runs the
		// CT/MRI/PET amount check using the totals that examDetail3 accumulated.
		while (true) {
			if (this.fInfos[3].strLine == null) {
				break;
			}
			// 초기작업
			this.fInfos[3].byteLine = this.fInfos[3].strLine.getBytes("8859_1");
			// *****************************************************
			// Step01. 명세서(진료내역) 레코드길이 오류검사
			// ******************************************************
			this.errChk = setRowData3(this.fInfos[3].byteLine);
			if (checkingErr(this.errChk)) {
				return -1;
			}

			// 현재 명세서의 진료내역이 아니면 점검하지 않고 빠져나간다.
			if (this.field.DMD_NO1.equals(this.field.DMD_NO3)&& this.field.SPEC_NO1.equals(this.field.SPEC_NO3)) {
				// *****************************************************
				// Step02. 명세서(진료내역) 내부점검 검사
				// ******************************************************
				this.errChk = examInner3();
				if (checkingErr(this.errChk)) {
					return -1;
				}

				// 항목별 점검
				examDetail3();
				// 진행률
				setProgress(this.fInfos[3].byteLine.length);
				// 다음 라인 읽기
				this.fInfos[3].strLine = this.samDao.getLine(3);
				if (this.fInfos[3].strLine == null) {
					// continue re-enters the loop, where the null-line test breaks out.
					continue;
				}
				this.fInfos[3].rowCnt++;
				// 라인 미리읽기
				this.fInfos[3].byteLine = this.fInfos[3].strLine.getBytes("8859_1");
				// 진행률
				this.workSize+=this.osType;
				/*--------------------------------------------------------------
				 * 다음 라인의 명세서 일련번호가 다르면 while문 탈출함.
				 * --------------------------------------------------------------*/
				if (!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[3].byteLine, 0, 15))) {
					// 줄번호 집계 초기화
					this.chkRowNoCnt3 = 1;
					// The next row belongs to another specification, so the expected line number
					// resets to 1 for it.
					break;
				}else{
					// Same specification: the next row's line number must be one higher, which
					// examInner3 checks through key 524.
					this.chkRowNoCnt3++;
				}
			} else {
				// 명세서 일련번호,청구번호가 현재 명세서와 다른 경우
				break;
			}
		}
		/*-------------------------------------------------------------
		 * 진료내역의 CT, MRI, PET 금액 합계 점검
		 * -------------------------------------------------------------*/	
		CEcom.checkCode60_04Error(this.freeMaclCd, this.nFormCd,
				CEcom.parseLong(this.field.RPE_TAMT1), this.totSpcCtAmt, this.totSpcMriAmt, this.totSpcPetAmt,
				0L, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), "",this.errBean[3]);
		// Reached even when there were no rows, and the 60_04 result is not inspected, so only the
		// length and line-order checks make this method fail.
		return 0;
	}

	/**
	 * Step06. 명세서(처방내역) 점검
	 * @return int errChk
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// Walks the prescription rows with the same lookahead and key test as examSpec3. Each
		// matching row is also passed to CEcom.setMprscCnt along with its prescription number and
		// this instance.
		while (true) {
			if (this.fInfos[4].strLine == null) {
				break;
			}
			// 초기작업
			this.fInfos[4].byteLine = this.fInfos[4].strLine.getBytes("8859_1");

			// *****************************************************
			// Step01. 명세서(처방내역) 레코드길이 오류검사
			// ******************************************************
			this.errChk = setRowData4(this.fInfos[4].byteLine);
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// 현재 명세서의 처방내역이 아니면 점검하지 않고 빠져나간다.
			if (this.field.DMD_NO1.equals(this.field.DMD_NO4)&& this.field.SPEC_NO1.equals(this.field.SPEC_NO4)) {
				// *****************************************************
				// Step02. 명세서(처방내역) 교차오류 검사
				// ******************************************************
				this.errChk = examCross4();
				if (checkingErr(this.errChk)) {
					return -1;
				}
				// *****************************************************
				// Step03. 명세서(처방내역) 내부점검 검사
				// ******************************************************
				this.errChk = examInner4();
				if (checkingErr(this.errChk)) {
					return -1;
				}

				// 항목별 점검
				examDetail4();
				// 진행률
				setProgress(this.fInfos[4].byteLine.length);
				// 처방전교부번호 기준 처방건수 누적
				CEcom.setMprscCnt(nFormCd, this.dmd.insurerCd,this.field.THIS_MM_RECU_FR_DT1,this.field.YOYANG_KIHO1,
								  this.field.PRSCP_GRANT_NO4, this );
				// 다음 라인 읽기
				this.fInfos[4].strLine = this.samDao.getLine(4);
				if (this.fInfos[4].strLine == null) {
					continue;
				}
				this.fInfos[4].rowCnt++;
				// 라인 미리읽기
				this.fInfos[4].byteLine = this.fInfos[4].strLine.getBytes("8859_1");
				// 진행률
				this.workSize+=this.osType;
				// 다음 라인의 명세서 일련번호가 다르면 while문 탈출함.
				if (!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[4].byteLine, 0, 15))) {
					// A new specification resets chkRowNoCnt4 to 1.
					this.chkRowNoCnt4 = 1;
					break;
				} else if (this.field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(this.fInfos[4].byteLine, 15, 13))) {
					// Within a specification, chkRowNoCnt4 grows only while the next row keeps the
					// same 13-byte prescription number at offset 15.
					this.chkRowNoCnt4++;
				}
				
			} else {
				// 명세서 일련번호,청구번호가 현재 명세서와 다른 경우
				break;
			}
		}
		return 0;
	}
	
		
	/**
	 * Step07. 명세서(특정내역)의 점검 
	 * @return
	 */
	public int examSpec5()throws UnsupportedEncodingException {
		// Walks the specific-detail rows like examSpec3, then runs the specification-level code
		// checks once. By then all rows of files 2–5 for this specification have been consumed, so
		// the checks see mainSickKiho, the CT/MRI/PET totals and whatever the CEcom helpers given
		// this instance have set.
		while (true) {
			if (this.fInfos[5].strLine == null) {
				break;
			}
			// 초기작업
			this.fInfos[5].byteLine = this.fInfos[5].strLine.getBytes("8859_1");
			// *****************************************************
			// Step01. 명세서(특정내역) 레코드길이 오류검사
			// ******************************************************
			this.errChk = setRowData5(this.fInfos[5].byteLine);
			if (checkingErr(this.errChk)) {
				return -1;
			}
			// 현재 명세서의 특정내역인 경우에만 점검한다.
			if (this.field.DMD_NO1.equals(this.field.DMD_NO5)&& this.field.SPEC_NO1.equals(this.field.SPEC_NO5)) {

				// *****************************************************
				// Step02. 명세서(특정내역) 교차오류 검사
				// ******************************************************
				this.errChk = examCross5();
				if (checkingErr(this.errChk)) {
					return -1;
				}

				// 항목별 점검
				examDetail5();
				// 진행률
				setProgress(this.fInfos[5].byteLine.length);

				// 다음 라인읽기
				this.fInfos[5].strLine = this.samDao.getLine(5);
				if (this.fInfos[5].strLine == null) {
					continue;
				}
				this.fInfos[5].rowCnt++;
				// 라인 미리읽기
				this.fInfos[5].byteLine = this.fInfos[5].strLine.getBytes("8859_1");
				// 진행률
				this.workSize+=this.osType;
				// 다음 라인의 명세서 일련번호가 다르면 while문 탈출함.
				if (!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[5].byteLine, 0, 15))){
					// A new specification restarts chkRowNoCnt5 at 1.
					this.chkRowNoCnt5 = 1;
					break;
				}else if (CEcom.arrCp(this.fInfos[5].byteLine, 15, 1).equals("2")
						|| CEcom.arrCp(this.fInfos[5].byteLine, 15, 1).equals("3")){
					if (!this.field.LINE_NO5.equals(CEcom.arrCp(this.fInfos[5].byteLine, 29, 4)))this.chkRowNoCnt5++;
				}
				
			}else{
				// 명세서 일련번호,청구번호가 현재 명세서와 다른 경우
				break;
			}
		}
		// 명세서 단위 코드오류 점검
		CEcom.setSpecDesc(this.dmd.insurerCd,this.minRecuFrDt,this);
		// The results of these specification-level checks are not inspected, so they only record
		// errors and never stop the run; all of them write to bean 1 except 90_07, which writes to
		// the claim bean.
		CEcom.checkCode10_06$08Error(this.freeMaclCd, this.dmd.insurerCd, this.specDesc,this.field.PAT_NM1,this.field.ISUD_NM1,this.errBean[1]);
		CEcom.checkCode10_09Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1,"","",this.field.YPAY_DD_CNT1,this, this.errBean[1]);
		CEcom.checkCode10_10Error(this.freeMaclCd,this.nFormCd,this.dmd.insurerCd,this.minRecuFrDt, this.sbrdnAdptType, this.nCnrBrnRateIntrtCdCnt, this.rareIntrtDiseSpcDesc_occurUnitType1, this.errBean[1]);
		CEcom.checkCode90_07Error(this.freeMaclCd, this.nFormCd,  this.field.MAID_CL1, this.homeless_sbrdnAdptType, this.errBean[0]);
		CEcom.checkCode11_05$06$09Error(this.dmd.nYoyangKihoType, this.dmd.dField.YOYANG_KIHO, this.minRecuFrDt, this.field.OFNJ_ETC_TP1,this.field.DMD_TP_CD1,this.field.DMD_TP_FST_IPAT_FR_DT1,
				                        this.dmd.insurerCd, this.freeMaclCd, this.nFormCd, this.field.IPAT_DD_CNT1,"","", this.errBean[1] );
		CEcom.checkCode13_01Error(this.injOutPryFactor, this.minRecuFrDt, this.nFormCd, this.errBean[1]);
		CEcom.checkCode15_07Error(this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), this.nFormCd,this.mainSickKiho,this.specDesc,this.errBean[1]);
		CEcom.checkCode16_01$03Error(this.field.DMD_TP_CD1,this.field.IPAT_DD_CNT1,this.field.YPAY_DD_CNT1,
				                     this.dmd.insurerCd,this.field.OFNJ_ETC_TP1,this.field.PAT_JNO1,this, this.errBean[1]);		
		CEcom.checkCode16_02Error(this.field.DMD_TP_CD1, this.field.YPAY_DD_CNT1,this.dmd.insurerCd,this.field.OFNJ_ETC_TP1,this.field.PAT_JNO1,this,this.errBean[1]);
		
		CEcom.checkCode16_11Error(this.dmd.dField.DMD_UNIT_TP,this.nFormCd,CEcom.parseLong(this.minRecuFrDt),this.field.DMD_TP_CD1,"",
				CEcom.parseInt(this.field.IPAT_DD_CNT1),this.injOutPryFactor,this.dmd.insurerCd,this.field.OFNJ_ETC_TP1,this.errBean[1]);
		CEcom.checkCode24_01$02$03Error(this.freeMaclCd,this.nFormCd,this.field.YOYANG_KIHO1,this.field.IPAT_DD_CNT1,this.field.PAT_JNO1,this.field.DMD_TP_CD1,this, this.errBean[1]);
		CEcom.checkCode26_03$09Error(this.nFormCd, this.dmd.insurerCd,this.minRecuFrDt,this.field.IPAT_DD_CNT1,this.field.OFNJ_ETC_TP1,this.specDesc,this.field.PAT_JNO1, this.field.MAID_CL1,
				                     this.field.DMD_TP_CD1,this.errBean[1]);
		CEcom.checkCode26_10Error(this.dmd.insurerCd,this.specDesc,this.minRecuFrDt,this.field.IPAT_DD_CNT1,this.field.OFNJ_ETC_TP1,this.field.MAID_CL1,this.nFormCd,this.liMt014, this.errBean[1]);
		CEcom.checkCode28_02Error(this.field.DMD_TP_CD1,this.field.DMD_TP_FST_IPAT_FR_DT1,this.field.THIS_MM_RECU_FR_DT1,this.injOutPryFactor,this.errBean[1]);
		CEcom.checkCode90_06Error(this.freeMaclCd,this.minRecuFrDt,this.dmd.insurerCd,this, this.errBean[1]);
		// 코드 38_01$02 항목
		CEcom.checkCode38_01$02Error(this.freeMaclCd, this.nFormCd, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.dmd.insurerCd, this.field.MAID_CL1, this.field.PAT_JNO1, this.dmd.dField.YOYANG_KIHO, 
									 this.field.DMD_TP_FST_IPAT_FR_DT1, this.field.OFNJ_ETC_TP1,"","",this.field.DMD_TP_CD1,this.errBean[1],this);
		// 코드 60_01
		CEcom.checkCode60_01Error(this.freeMaclCd, this.field.YOYANG_KIHO1, this.nFluCount, this.dtgtType,
						          this.field.DMD_TP_CD1,CEcom.parseLong(this.field.DMD_AMT1),CEcom.parseInt(this.field.YPAY_DD_CNT1),
						          this.dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.injOutPryFactor,
						          CEcom.parseLong(this.field.DAMT_TAMT1),this.mprscCnt, CEcom.parseLong(this.field.RPE_TAMT1),
						          this.field.OFNJ_ETC_TP1,this.field.MAID_CL1,this.dmd.dField.DMD_FOM_VER,this,this.errBean[1]);
		// 코드 60_03
		CEcom.checkCode60_03Error(this.freeMaclCd, this.dmd.insurerCd, this.nFormCd,
								  CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.PVA_DMD_AMT1), 
								  this.minRecuFrDt, this.injOutPryFactor, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.DMD_AMT1), this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1,"",this.errBean[1]);

		// 코드 60_05
		CEcom.checkCode60_05Error(this.freeMaclCd, this.nFluCount, CEcom.parseLong(this.field.DMD_AMT1), 
				CEcom.parseLong(this.field.SPART_BR_AMT1),  this.dtgtType, this.field.DMD_TP_CD1,
				CEcom.parseInt(this.field.IPAT_DD_CNT1), this.field.OFNJ_ETC_TP1, this.mprscCnt,
				this.nFormCd, this.dmd.insurerCd, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), this.injOutPryFactor, 
				this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.liMt038, this.errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(this.field.SPART_BR_AMT1), 0L, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this, this.errBean[1]);
		// 코드 60_23
		CEcom.checkCode60_23Error(CEcom.parseLong(this.field.PVA_DMD_AMT1), CEcom.parseLong(this.field.DAMT_TAMT1), 
				CEcom.parseLong(this.field.DMD_AMT1),this.dmd.insurerCd,this.field.YOYANG_KIHO1,this.minRecuFrDt,this.field.OFNJ_ETC_TP1,this.field.DMD_TP_RCV_NO1,this.field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(this.field.SPART_BR_AMT1),this,this.errBean[1]);
		CEcom.checkCode92_06Error(this.freeMaclCd, this.nFormCd, this.sbrdnAdptType,this.field.MAID_CL1, this.injOutPryFactor, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), this.errBean[1]);		
		// initComField(this) must stay the final call, so that whatever it clears is cleared after
		// every check that reads it and before the next specification.
		CEcom.initComField(this);
		return 0;
	}
	
	/**
	 * 명세서(일반내역)항목별 점검 
	 */
	public void examDetail() {
		// ******************
		// 청구번호 점검
		// ******************
		CEcom.checkBlankDate(this.field.DMD_NO1,"청구번호", 0, 6, this.errBean[1]);
		// ******************
		// 서식번호 점검
		// ******************
		this.checkItemFromList(this.field.FOM_NO1,1 ,"formNo", "서식번호", this.errBean[1]);
		// ******************
		// 요양기관기호 점검
		// ******************
		checkItem(47, this.field.YOYANG_KIHO1, "요양기관기호", this.errBean[1]);
		// ******************
		// 명세서 일련번호 점검
		// ******************
		CEcom.checkSpecNo(this.field.SPEC_NO1,"명세서일련번호", this.errBean[1]);
		// General-row field checks only record errors and never stop the run; they rely on setFlag
		// having already set the flags and form codes for this row.
		CEcom.checkCode10_02$07Error(this.freeMaclCd,this.dmd.insurerCd,this.field.PAT_JNO1,CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), this.field.MAID_CL1,this.errBean[1]);
		// ******************
		// 진료과목 점검
		// ******************
		this.checkItemFromList(this.field.DIAG_SBJT1,1 ,"dgSbjt", "진료과목", this.errBean[1]);		
		// ******************
		// 의료기관기호 점검
		// ******************
		CEcom.checkCode02_01$02$03Error(this.dtgtType, this.dmd.insurerCd, this.field.OFC_KIHO1, this.field.MAID_CL1, this.errBean[1]);
		CEcom.checkCode02_08Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.ISUD_NM1, this.field.DC_NO1,this.errBean[1]);		
		// ******************
		// 의료급여 종별 구분, 공상등 구분 점검
		// ******************
		if( this.yPayOrMaidFlag==2 ){// 의료급여인 경우
			// The medical-aid type is checked only for medical-aid forms, where yPayOrMaidFlag is
			// 2.
			this.checkItemFromList(this.field.MAID_CL1,1 ,"mAidClTp", "의료급여종별구분", this.errBean[1]);
		}
		// The workplace-injury type is optional for insurance forms (flag 1) and is checked only
		// when filled.
		if( this.yPayOrMaidFlag==1 && !CEcom.isBlank(this.field.OFNJ_ETC_TP1)){// 보험인데 공상등 구분 있는 경우
			this.checkItemFromList(this.field.OFNJ_ETC_TP1,1 ,"ofnjEtcTp", "공상등구분", this.errBean[1]);
		}
		// ******************
		// 청구구분 점검
		// ******************
		if( !CEcom.isBlank(this.field.DMD_TP_CD1) ){
			// The claim type is optional. When present it must be in the code list, and types "1",
			// "2" and "3" also need a numeric receipt number and a valid spec number; type "1"
			// additionally goes through 28_03.
			CEcom.checkItemFromList(this.field.DMD_TP_CD1,1,"dmdTpCd", "청구구분 코드", this.errBean[1]);
			if ( this.field.DMD_TP_CD1.equals("2") || this.field.DMD_TP_CD1.equals("1") ){
				// 청구구분 접수번호, 명세서일련번호 점검
				checkItem(23, this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", this.errBean[1]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호", this.errBean[1]);
			}else if( this.field.DMD_TP_CD1.equals("3") ){
				// 청구구분 접수번호, 명세서일련번호 점검
				checkItem(23, this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", this.errBean[1]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호", this.errBean[1]);
			}			
			if( this.field.DMD_TP_CD1.equals("1") ){
				CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1,this.errBean[1]);
			}
		}
		// ******************
		// 당월요양개시일(내원일자)
		// ******************
		checkItem(36, this.field.THIS_MM_RECU_FR_DT1, "당월요양개시일(내원일자)", this.errBean[1]);
		// ******************
		// 당월요양급여일수
		// ******************
		checkItem(31, this.field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", this.errBean[1]);
		// ******************
		// 입원일수
		// ******************
		checkItem(32, this.field.IPAT_DD_CNT1, "입원일수", this.errBean[1]);
		// ******************
		// 진찰횟수
		// ******************	
		checkItem(48, this.field.DIAG_CNT1, "진찰횟수", this.errBean[1]);
		// ******************
		// 투약일수
		// ******************
		checkItem(49, this.field.MDC_DD_CNT1, "투약일수", this.errBean[1]);
		// ******************
		// 물리치료일수 점검
		// ******************
		checkItem(50, this.field.PHYS_TRET_DT_CNT1, "물리치료일수", this.errBean[1]);
		// ******************
		// 야간,공휴구분 점검
		// ******************
		if (!CEcom.isBlank(this.field.NGT_HOL_TP1)) {
			// Night/holiday, multiple-birth and material item types are optional, and each is
			// checked against its code list only when filled.
			this.checkItemFromList(this.field.NGT_HOL_TP1, 1, "sNgtHolTp", "야간,공휴구분", this.errBean[1]);
		}
		// ******************
		// 다태아구분 점검
		// ******************
		if (!CEcom.isBlank(this.field.MN_EMB_TP1)) {
			this.checkItemFromList(this.field.MN_EMB_TP1, 1, "sMEmbTp", "다태아구분", this.errBean[1]);
		}
		// ******************
		// 재료및약제(품목구분) 점검
		// ******************
		if (!CEcom.isBlank(this.field.MAT_DRUG_ITM_TP1)) {
			this.checkItemFromList(this.field.MAT_DRUG_ITM_TP1, 1, "sMatDrugItmTp", "재료및약제(품목구분)", this.errBean[1]);
			// Item types listed in MAT_DRUG_ITM_TP_ARR trigger a second check of the physiotherapy
			// days under key 51, which rejects a filled non-numeric value.
			if(CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR, this.field.MAT_DRUG_ITM_TP1)){
				checkItem(51, this.field.PHYS_TRET_DT_CNT1, "물리치료일수", this.errBean[1]);
			}
		}
		// 요양급여 비용 총액
		checkItem(7, this.field.RPE_TAMT1 , "요양급여비용총액", this.errBean[1]);
		// 본인일부부담금
		checkItem(8, this.field.SPART_BR_AMT1, "본인일부부담금", this.errBean[1]);	
		// 청구액
		checkItem(10, this.field.DMD_AMT1, "청구액", this.errBean[1]);	
		// Runs after the three amount checks (keys 7, 8 and 10); like the others, its result is
		// not used.
		CEcom.checkCode08_02Error(this.field.THIS_MM_RECU_FR_DT1, this.errBean[1]);				

	}
	
	/**
	 * 명세서(상병내역)항목별 점검 
	 */
	public void examDetail2() {
		// ******************
		// 청구번호 오류점검
		// ******************
		CEcom.checkBlankDate(this.field.DMD_NO2,"청구번호", 0, 6, this.errBean[2]);
		// ******************
		// 명세서일련번호 오류점검
		// ******************
		CEcom.checkSpecNo(this.field.SPEC_NO2,"명세서일련번호", this.errBean[2]);
		// ******************
		// 상병분류구분 점검
		// ******************		
		this.checkItemFromList(this.field.SICK_DIV_TP2,2 ,"sickDivTp", "상병분류구분", this.errBean[2]);
		// ******************
		// 주상병 저장
		// ******************
		if( this.field.SICK_DIV_TP2.equals("1")){
			// A division type of "1" marks the main sickness; its code is kept in mainSickKiho for
			// the 15_07 check in examSpec5.
			this.mainSickKiho = this.field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(this.field.YOYANG_KIHO1, this.field.DIAG_SBJT1, CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), this.mainSickKiho, this.errBean[2]);
		}
		// ******************
		// 치식구분 점검
		// ******************
		if( this.field.DIAG_SBJT1.equals("2")){
			// Dental quadrants are checked only for subject "2"; blanks pass, and filled values go
			// to checkDentalTypeErr.
			checkItem(53, this.field.DT_FOR_TP_RUP2,"치식구분 우상", this.errBean[2]);
			checkItem(54, this.field.DT_FOR_TP_LUP2,"치식구분 좌상", this.errBean[2]);
			checkItem(55, this.field.DT_FOR_TP_RLW2,"치식구분 우하", this.errBean[2]);
			checkItem(56, this.field.DT_FOR_TP_LLW2,"치식구분 좌하", this.errBean[2]);
		}
		CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, this.field.DIAG_SBJT1, this.field.SICK_DIV_KIHO2, 
								  this.field.THIS_MM_RECU_FR_DT1, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.errBean[2]);
		CEcom.checkCode06_03Error(this.dmd.nYoyangKihoType,this.nFormCd,this.field.DIAG_SBJT1,this.errBean[2]);
		// ******************
		// 관련상병기호 설정
		// ******************
		CEcom.setRelatedSickSym(this.field.SICK_DIV_KIHO2,this.field.DIAG_SBJT1, this.field.THIS_MM_RECU_FR_DT1, this);
		// Rows that match isSickSym10_10 are counted in nCnrBrnRateIntrtCdCnt, which the 10_10
		// check in examSpec5 receives.
		if (CEcom.isSickSym10_10(this.field.SICK_DIV_TP2,this.field.SICK_DIV_KIHO2)) this.nCnrBrnRateIntrtCdCnt++;
	}
	
	/**
	 * 명세서(진료내역)항목별 점검 
	 */
	public void examDetail3() {
		// ******************
		// 청구번호
		// ******************
		CEcom.checkBlankDate(this.field.DMD_NO3,"청구번호", 0, 6, this.errBean[3]);
		// ******************
		// 명세서일련번호
		// ******************	
		CEcom.checkSpecNo(this.field.SPEC_NO3,"명세서일련번호", this.errBean[3]);
		// ******************
		// 항번호
		// ******************
		this.checkItemFromList(this.field.HANG_NO3,3,"hangNo", "항번호", this.errBean[3]);
		// ******************
		// 목번호
		// ******************
		checkItem(46, this.field.MOK_NO3, "목번호", this.errBean[3]);
		// ******************
		// 줄번호
		// ******************
		checkItem(37, this.field.LINE_NO3, "줄번호", this.errBean[3]);
		// ******************
		// 코드구분
		// ******************
		this.checkItemFromList(this.field.CD_TP3,3,"cdTp", "진료내역 코드구분", this.errBean[3]);
		// ******************
		// 코드
		// ******************
		checkItem(38, this.field.CODE3, "코드", this.errBean[3]);
		// ******************
		// 단가
		// ******************
		checkItem(39, this.field.UN_PRC3,"단가", this.errBean[3]);
		// ******************
		// 동일 명세서 CT, MRI, PET 금액 누적집계
		// ******************
		if(this.field.HANG_NO3.equals("S ")) {
			// Clause "S " (the 2-byte field includes the trailing space) splits amounts by item:
			// 01 goes to the CT total, 02 to MRI and 03 to PET, and any other item adds nothing.
			// These totals feed the 60_04 check in examSpec3.
			if("01".equals(this.field.MOK_NO3)){
				this.totSpcCtAmt += CEcom.parseLong(this.field.AMT3);
			}else if("02".equals(this.field.MOK_NO3)){
				this.totSpcMriAmt+= CEcom.parseLong(this.field.AMT3);
			}else if("03".equals(this.field.MOK_NO3)){
				this.totSpcPetAmt+= CEcom.parseLong(this.field.AMT3);				
			}
		}
		// ******************
		// 일투(1일투여량,투여횟수)
		// ******************
		checkItem(57, this.field.DD_MDQTY_MDC_CNT3,"일투(1일투여량,투여횟수), 인정횟수", this.errBean[3]);
		// ******************
		// 총투(총투여량,투여횟수)
		// ******************
		checkItem(58, this.field.TOT_MDQTY_MDC_CNT3,"총투(총투여량,투여횟수),인정횟수", this.errBean[3]);
		// ******************
		// 금액
		// ******************
		checkItem(42, this.field.AMT3,"금액", this.errBean[3]);
	}
	
	/**
	 * 명세서(처방내역)항목별 점검 
	 */
	public void examDetail4() {
		// ******************
		// 청구번호 오류점검
		// ******************
		CEcom.checkBlankDate(this.field.DMD_NO4,"청구번호", 0, 6, this.errBean[4]);
		// ******************
		// 명세서일련번호 오류점검
		// ******************		
		CEcom.checkSpecNo(this.field.SPEC_NO4,"명세서일련번호", this.errBean[4]);
		// ******************
		// 처방전 교부번호
		// ******************
		checkItem(64, this.field.PRSCP_GRANT_NO4,"처방전발급번호", this.errBean[4]);
		// ******************
		// 처방일수
		// ******************
		checkItem(62, this.field.PRSC_DT_CNT4,"처방일수", this.errBean[4]);
		// ******************
		// 줄번호
		// ******************
		checkItem(37, this.field.LINE_NO4, "줄번호", this.errBean[4]);
		// ******************
		// 코드구분
		// ******************
		this.checkItemFromList(this.field.CD_TP4,4,"cdTp", "처방내역 코드구분", this.errBean[4]);
		// ******************
		// 코드
		// ******************
		checkItem(38, this.field.CODE4, "코드", this.errBean[4]);
		// ******************
		// 1회투약량
		// ******************
		checkItem(59, this.field.ONE_MDQTY4,"1회 투약량", this.errBean[4]);
		// ******************
		// 1일투여횟수
		// ******************
		checkItem(60, this.field.DD_MDC_CNT4,"1일 투여횟수", this.errBean[4]);
		// ******************
		// 총투약일수
		// ******************
		checkItem(61, this.field.TOT_MDC_DT_CNT4,"총투약일수", this.errBean[4]);
		
	}
	/**
	 * 명세서(특정내역)항목별 점검 
	 * 발생단위구분, 줄번호, 특정내역구분, 특정내역
	 */
	public void examDetail5() {
		// ******************
		// 청구번호 오류점검
		// ******************
		CEcom.checkBlankDate(this.field.DMD_NO5,"청구번호", 0, 6, this.errBean[5]);
		// ******************
		// 명세서일련번호
		// ******************
		CEcom.checkSpecNo(this.field.SPEC_NO5,"명세서일련번호", this.errBean[5]);
		// ******************
		// 발생단위구분
		// ******************
		this.checkItemFromList(this.field.OCUR_UN_TP5,5,"ocurUnitTp", "발생단위구분", this.errBean[5]);
		// ******************
		// 발생단위구분이 3, 4인 경우 처방전 교부번호 점검
		// ******************
		if( this.field.OCUR_UN_TP5.equals("3")  ||this.field.OCUR_UN_TP5.equals("4") ){
			// The prescription number is required only for unit types "3" and "4", and it must
			// then be an 8-character date followed by digits.
			checkItem(64,this.field.PRSCP_GRANT_NO5,"특정내역 처방전발급번호", this.errBean[5]);
		}
		// ******************
		// 줄번호 check
		// ******************
		CEcom.checkExceptBlankNumber(this.field.LINE_NO5, "특정내역 줄번호", this.errBean[5]);
		// ******************
		// 특정내역구분
		// ******************
		checkItem(44, this.field.SPC_DESC_TP5,"특정내역구분", this.errBean[5]);
		// ******************
		// 특정내역구분 목록 저장
		// ******************
		CEcom.setSpecDescList(this.field.OCUR_UN_TP5,this.field.SPC_DESC_TP5,this.field.SPC_DESC5,this );
		// ******************
		// 특정내역
		// ******************
		CEcom.checkSpecDesc(this.field.SPC_DESC5, "특정내역", this.field.SPC_DESC_TP5, this.errBean[5]);
		// ******************
		// 특정내역 코드값 설정
		// ******************
		CEcom.setSpcDescCode(this.field.OCUR_UN_TP5,this.field.LINE_NO5,this.field.SPC_DESC_TP5,this.field.SPC_DESC5, this);
		// ******************
		// 금액 및 특정내역에 따른 데이터 누적
		// ******************
		CEcom.setFluCount(CEcom.parseLong(this.field.DAMT_TAMT1),CEcom.parseLong(this.field.RPE_TAMT1), 
				          CEcom.parseLong(this.field.DMD_AMT1), CEcom.parseLong(this.field.SPART_BR_AMT1),
				          this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, 
				          this.field.SPC_DESC_TP5,this.field.SPC_DESC5,	this);
	}

	/**
	 * 명세서(일반내역) 내부점검
	 * 명세서일련번호 순서 오류, 입원/외래 진료분 미분리 청구, 본인일부부담금 청구 오류 등
	 */
	public int examInner1(){
		// 명세서(일반내역)_일련번호 순서 오류 검사
		this.errChk = checkTwoItemsCompare(508, this.field.SPEC_NO1,""+this.chkSpecNoCnt, "명세서일련번호 순서 오류", this.errBean[1]);
		// Spec numbers must run 1, 2, 3 and so on within a claim; chkSpecNoCnt holds the expected
		// number, and a mismatch under key 508 stops the run.
		if(checkingErr(this.errChk)) return -1;
		// 입원, 외래 진료분 미분리 청구 체크
		if( this.iPatOrOpat == 0 ){
			// iPatOrOpat holds the class of the claim's first specification, with 0 meaning unset.
			// A later specification whose form maps to another class records a mixed-claim error
			// without stopping; for example, a first form of H050 stores 1, and a later H051 maps
			// to 2 and is reported.
			this.iPatOrOpat = getIpatOrOpat(this.field.FOM_NO1);
		}else if ( getIpatOrOpat(this.field.FOM_NO1)!=this.iPatOrOpat ){
			this.errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
			this.errBean[1].setErrTxt(this.field.FOM_NO1);
			CEcom.insertDocErr(this.errBean[1],-1);
		}
		CEcom.checkCode50_51$52Error(this.iPatOrOpatFlag, this.field.THIS_MM_RECU_FR_DT1,
							   	  CEcom.parseInt(this.field.MDC_DD_CNT1),CEcom.parseInt(this.field.IPAT_DD_CNT1),
							   	  CEcom.parseInt(this.field.YPAY_DD_CNT1), this.errBean[1]);
		CEcom.checkCode60_24Error(this.field.OFNJ_ETC_TP1, CEcom.parseLong(this.field.SPART_BR_AMT1) ,0L , CEcom.parseLong(this.field.SPT_AMT1), this.errBean[1]);
		CEcom.checkCode60_30Error(this.dmd.insurerCd,CEcom.parseLong(this.field.SPART_BR_AMT1),0L,this.errBean[1]);
		CEcom.checkCode78_07Error(this.dmd.insurerCd,this.field.MAID_CL1,this.nForm,this.dmd.nYoyangKihoType,CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1),this.field.OFNJ_ETC_TP1,this.errBean[1]);
		CEcom.checkCode78_08Error(this.dmd.insurerCd,this.field.MAID_CL1,this.nForm,this.errBean[1]);
		CEcom.checkCode78_09Error(this.dmd.insurerCd,this.field.MAID_CL1,this.dmd.nYoyangKihoType,
				                  CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1),this.errBean[1]);
		
		// 보건기관 의료급여 외래 진료분에 본인일부부담금이 있는 경우 오류
		if(this.yPayOrMaidFlag==2&& this.iPatOrOpatFlag==2){
			// Medical-aid outpatient specifications may not carry a patient share, so any amount
			// above 0 is reported using message 785.
			if(CEcom.parseInt(this.field.SPART_BR_AMT1)>0){
				this.errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
				this.errBean[1].setErrTxt((CExamMsgList.getErrText(785,""+this.field.SPART_BR_AMT1)));
				CEcom.insertDocErr(this.errBean[1],-1);
			}
		}
		return 0;
	}
	
	/**
	 * 명세서(상병내역) 내부점검
	 * 주상병 부재 및 2건 이상 여부, 명세서일련번호 순서 오류 판별
	 * @return
	 */
	public int examInner2(){
		// 명세서(상병내역) 상병구분 내부점검(주상병오류/주상병2개이상오류)
		this.errChk = checkTwoItemsCompare(523, this.field.SICK_DIV_TP2, ""+this.sSickDivTpCnt, "상병내역(주상병) 부재오류", this.errBean[1]);
		// 명세서(상병내역) 명세서 일련번호 순서 오류 점검
		this.errChk = checkTwoItemsCompare(508, this.field.SPEC_NO2, ""+this.chkSpecNoCnt, "명세서일련번호 순서 오류", this.errBean[2]);
		// Only the sequence result decides the return value; key 523 records main-sickness errors
		// but always leaves errChk at 0.
		if(checkingErr(this.errChk)) return -1;
		return 0;
	}

	/**
	 * 명세서(진료내역) 내부점검
	 * 항번호, 목번호 연결 오류 및 줄번호 순서 오류 체크
	 */
	public int examInner3(){
		// ******************
		// 항/목번호 연결 오류 점검
		// ******************
		CEcom.checkClauseCdMokCdLinkError(this.nFormCd,this.field.HANG_NO3, this.field.MOK_NO3,this.codeList,this.errBean[3]);
		// ******************
		// 줄번호 순서 오류 점검
		// ******************
		this.errChk = checkTwoItemsCompare(524, this.field.LINE_NO3, ""+this.chkRowNoCnt3, "줄번호 순서 오류", this.errBean[3]);
		// Treatment line numbers must count up from 1 within a specification; chkRowNoCnt3 holds
		// the expected value, and a mismatch returns -1.
		if(checkingErr(this.errChk)) return -1;
		return 0;
	}

	
	/**
	 * 명세서(처방내역) 내부점검
	 */
	public int examInner4(){
		// Prescription rows have no internal checks, so examSpec4 always continues past this step.
		return 0;
	}
	
	/**
	 * 명세서(특정내역) 내부점검
	 */
	public int examInner5(){
		return 0;	
	}
	
	/**
	 * 명세서(일반내역) 교차오류 검사
	 * 청구번호 연결, 요양/의료급여 불일치, 진료구분 서식 불일치 등
	 */
	public int examCross1(){
		// ******************
		// 청구번호 교차오류 체크
		// ******************
		this.errChk = checkTwoItemsCompare(507, this.dmd.dField.DMD_NO, this.field.DMD_NO1, "청구번호 연결오류", this.errBean[1]);
		// The specification's claim number must equal the current claim's; otherwise key 507
		// records a link error and the run stops.
		if(checkingErr(this.errChk)) return -1;	
		// 가장 이른 요양개시일 저장
		this.minRecuFrDt = CEcom.getMinYoyangFrDate(this.minRecuFrDt,this.field.THIS_MM_RECU_FR_DT1);
		// 요양, 의료급여 불일치 체크
		checkTwoItemsCompare(529, ""+this.dmd.yPayOrMaidFlag, ""+this.yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", this.errBean[1]);
		
		// 청구서 진료구분과 명세서 서식 불일치 체크
		this.errChk = checkTwoItemsCompare(525, this.dmd.dField.DIAG_TP, "7", "청구서 진료구분 명세서 서식불일치", this.errBean[1]);
		// The claim's diagnosis type must be the literal "7". The 529 check above only records a
		// mismatch between the claim's and the specification's insurance flags, whereas 525 stops
		// the run.
		if(checkingErr(this.errChk)) return -1;
		
		// The remaining cross checks only record errors, so examCross1 returns 0 once the two
		// stopping checks pass.
		CEcom.checkCode01_14Error(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM, this.codeList,this.errBean[1]);
		CEcom.checkCode10_01Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this.field.THIS_MM_RECU_FR_DT1, this.errBean[1]);
		CEcom.checkCode11_11$12$13Error(this.field.YOYANG_KIHO1, this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, this.nFormCd, this.field.THIS_MM_RECU_FR_DT1, this.errBean[1]);
		CEcom.checkCode15_01$02$03Error(this.nFormCd, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.field.THIS_MM_RECU_FR_DT1, this.dmd.insurerCd, this.errBean[1]);
		CEcom.checkCode16_09$10Error(this.nFormCd, "", this.minRecuFrDt, this.dmd.dField.DIAG_YEAR_MONTH,this.field.DMD_TP_CD1, this.errBean[1]);
		CEcom.checkCode26_06Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[1]);
		CEcom.checkCode26_07$08Error(this.nFormCd, "", this.iPatOrOpatFlag,this.field.IPAT_DD_CNT1, this.field.THIS_MM_RECU_FR_DT1, this.field.OFNJ_ETC_TP1, this.errBean[1]);
		// 청구구분 30_02 교차검증	
		CEcom.checkCode30_02Error(this.field.DMD_TP_CD1, this.dmd.dField.DMD_TP, this.codeList, this.errBean[1]);
		// 요양개시일자가 있는 경우 34_02$04 점검
		if( !CEcom.isBlank(this.field.THIS_MM_RECU_FR_DT1)){	
			// The 34_02$04 check is skipped when the start date is blank.
			CEcom.checkCode34_02$04Error(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1, this.nFormCd, this.field.THIS_MM_RECU_FR_DT1, this.dmd.dField.DIAG_YEAR_MONTH, this.dmd.dField.DMD_UNIT_TP, "", this.errBean[1]);
		}
		// 청구액, 요양비용 총액 점검
		CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1),CEcom.parseLong(this.field.RPE_TAMT1),this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.dmd.insurerCd,
				this.field.YOYANG_KIHO1,this.field.THIS_MM_RECU_FR_DT1,this,this.errBean[1]);	
        CEcom.checkCode92_02Error(this.dmd.insurerCd,this.field.MAID_CL1,CEcom.parseLong(this.field.SPART_BR_AMT1),CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1),this.errBean[1]);		

		return 0;
	}
	
	/**
	 * 명세서(처방내역) 교차오류 검사
	 * 23-09 오류 점검
	 */
	public int examCross4(){
		// Records any 23_09 error and always returns 0.
		CEcom.checkCode23_09Error(this.nFormCd,this.field.THIS_MM_RECU_FR_DT1,this.field.PRSCP_GRANT_NO4,this.errBean[4]);
		return 0;
	}	
	
	
	/**
	 * 명세서(특정내역) 교차오류 검사
	 * 15-08 오류 점검
	 */
	public int examCross5(){
		// Records any 15_08 error for the specific-detail row and always returns 0.
		CEcom.checkCode15_08Error(this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this.dmd.insurerCd,
				CEcom.parseLong(this.field.THIS_MM_RECU_FR_DT1), this.field.OFNJ_ETC_TP1, this.errBean[5]);
		return 0;
	}	
	
	
	/**
	 * 진행률 갱신
	 * @param size
	 */
	public void setProgress(int size){
		// Adds size to workSize and sets the rate to workSize/totSize as a truncated percentage;
		// doubles keep the quotient from truncating to 0 before it is scaled. For example, 2,500
		// of 10,000 bytes gives 25. The walk methods also add osType per line read, so those
		// amounts count toward the rate.
		this.workSize += size;
		this.ctl.statusBean.setRate((int)(((double)this.workSize/(double)this.totSize)*100));
		this.ctl.setExamForm();
	}
	
	/**
	 * 오류 여부에 따른 점검 중단 flag 처리
	 * @param errIndex
	 * @return retnValue
	 * 	0이 아니면 치명적 에러로 처리하며, 점검 중지 요청 시에도 true
	 */
	public boolean checkingErr(int errIndex){
		// Any nonzero code sets the shared fatalErr flag and returns true. A zero code still
		// returns true when a stop was requested, so callers break out the same way for errors and
		// for stops.
		boolean retnValue = false;
		
		// 0이 아니면 치명적 에러
		if (errIndex != 0) {
			fatalErr=true;
			retnValue = true;
		}
		// 정상적이더라도 중지 요청 시 
		if(!retnValue) retnValue=getExamBreak();
		return retnValue;
	}	
	
	/**
	 * 미처리 data가 있을경우 처리하기 위함
	 * @throws IOException
	 */
	public void restData() throws IOException{
		// Reports every line still unread in specification files 1–5 after the claim loop; the
		// claim file is not drained here.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}
	
	/**
	 * 각 탭 별로 미처리 데이터를 오류로 등록
	 * @param num
	 * @throws UnsupportedEncodingException 
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{   
		// Drains file num starting from its lookahead line. Each line is reported with its full
		// text and current row number, counted toward progress, and replaced by the next line
		// until end of file; the row number is bumped only when another line exists.
		if(this.fInfos[num].strLine != null){
			while(this.fInfos[num].strLine!=null){
				this.errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				this.fInfos[num].byteLine = this.fInfos[num].strLine.getBytes("8859_1");
				this.errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(this.fInfos[num].byteLine,0,this.fInfos[num].byteLine.length)+"]");
				this.errBean[num].setRecLnNo(""+this.fInfos[num].rowCnt);					
				CEcom.insertDocErr(this.errBean[num], -1);
				setProgress(this.fInfos[num].byteLine.length);
				this.fInfos[num].strLine = this.samDao.getLine(num);
				if(this.fInfos[num].strLine != null){
					this.errBean[num].setRecLnNo(""+(++this.fInfos[num].rowCnt));
					this.workSize+=this.osType;
				}
			}
		}
	}
	
	/**
	 * 코드목록 기반 항목 점검
	 * @param itemStr
	 * @param mapSeparator
	 * @param subSeparator
	 * @param errMsgCode
	 * @param errBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		// Passes its arguments unchanged to CEcom.checkItemFromList.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 항목별 부재 및 형식 오류 점검
	 * @param itemKey
	 * @param itemStr
	 * @param errMsg
	 * @param errBean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean){
		// Starts as the caller's label; a few keys replace it, depending on the flags, before
		// building the messages.
		String errMsgCode = errMsg;
		// Dispatches on itemKey. Most keys report a blank value as missing and a non-numeric one
		// as a format error. Keys 26–29, 38, 44 and 46 check only for blanks, while 48–51 and
		// 53–56 allow blanks. Keys 26 and 28 pass 0 as insertDocErr's second argument and the rest
		// pass -1. Nothing is returned, so this method never stops the run.
		switch(itemKey){
		case 7: // 요양급여 총액 
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 8: // 본인일부부담금
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 10: // 청구액
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 22: // 의료급여인 경우만 필수
			if(this.yPayOrMaidFlag==2){
				if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);	
				}else if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);				
				}
			}
			break;
		case 23: // 청구구분 접수번호
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 26:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);	
			}
			break;
		case 27: // 의료급여인 경우 세대주성명
			if(CEcom.isBlank(itemStr)){
				// For medical-aid forms, the label becomes the head-of-household name.
				if(this.yPayOrMaidFlag==2){
					errMsgCode = "세대주성명";
				}
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 28: // 의료급여인 경우 보장시설기호
			if(CEcom.isBlank(itemStr)){
				if(this.yPayOrMaidFlag==2){
					errMsgCode = "보장시설기호";
				}
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);	
			}
			break;
		case 29:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 30:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 31: // 당월요양급여일수
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 32: // 입원일수
			// Outpatient forms report this field under the visit-count label.
			if(this.iPatOrOpatFlag==2) errMsgCode = "방문횟수";
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 36: // 당월요양개시일자
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkDateType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;	
		case 37: // 줄번호
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!(CEcom.parseInt(itemStr) > 0)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;			
		case 38: // 코드
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 39: // 단가
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);							
			}					
			break;
		case 42: // 금액 필수
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}	
			break;
		case 44: // 특정내역 구분 필수
				if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);	
				}
				break;
		case 46: // 목번호 check
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;				
		case 47: // 요양기관 기호 check
			// Medical-aid forms use the medical-aid institution label, and a filled value must be
			// exactly 8 characters after trimming.
			if(this.yPayOrMaidFlag==2) errMsgCode = "의료급여기관";
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(itemStr.trim().length()!=8){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 48: // 진찰횟수
			// Checked only for outpatient forms, and only when filled.
			if(this.iPatOrOpatFlag==2&&!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);		
				}
			}
			break;
		case 49: // 투약일수
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);		
				}
			}
			break;
		case 50: // 물리치료일수 check
			// Blank is allowed; filled values must be numeric.
			if(CEcom.isBlank(itemStr)) break; // 공백 허용
			if(!CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);		
			}															
			break;
		case 51: // 재료및약제 품목구분에 따른 물리치료일수 check
			if(!CEcom.isBlank(itemStr)){
				if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);		
				}
			}
			break;	
		// 치식구분 점검
		case 53:
		case 54:
		case 55:
		case 56:
			// Blank quadrants pass; all others are validated by checkDentalTypeErr.
			if(CEcom.isBlank(itemStr)) break; // 공백 허용
			if( !CEcom.checkDentalTypeErr(itemStr)  ){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 57: // 일투량
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 58: // 총투량
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 59: // 1회 투약량
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;
		case 60: // 1일 투여횟수
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;	
		case 61: // 총투약일수
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;		
		case 62: // 처방일수
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);	
			}else if(!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);				
			}
			break;		
		case 64: // 처방전 교부번호(앞 8자리 날짜 + 숫자)
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);		
			}else if( !(CEcom.checkDateType(itemStr.substring(0,8))&&CEcom.checkNumberType(itemStr.substring(8))) ){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);								
			}
			break;
		default: 
			// Unknown keys record nothing and are only logged at debug level.
			LOGGER.debug("잘못된 key 값:"+itemKey);
			break;
		}
	}
	
	/**
	 * 두 item간의 연결성 체크하기
	 * @param itemKey
	 * @param itemStr1
	 * @param itemStr2
	 * @param errMsgCode
	 * @param errBean
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr1, String itemStr2, String errMsgCode, DocErrBean errBean){
		int errChk  = 0;
		// Compares two values under a rule chosen by itemKey. Keys 507, 508, 511, 513, 524 and 525
		// return -1 when they fail. Keys 523 and 529 record errors but return 0, and unknown keys
		// return 0 after a debug log.
		switch(itemKey){
		case 507 :		//507  : 청구번호연결오류. 
			if(!itemStr1.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507,itemStr1));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508 :		//508 : 명세서 일련번호 오류 
			// For an expected number of "1", any positive spec number other than 1 is an error;
			// after that, the parsed spec number must equal the expected count. Spec numbers that
			// parseIntSpecNo does not read as positive are never reported. Example: expected 3
			// with a spec number that parses to 4 gives -1.
			if (itemStr2.equals("1")) {// 첫 번째 명세서인 경우
				if (CEcom.parseInt(itemStr1) != 1 && CEcom.parseIntSpecNo(itemStr1)>0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr1);					
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {

				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr1) && CEcom.parseIntSpecNo(itemStr1)>0) { // 설정값과 명세서일련번호가 다른 경우
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr1);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 511 :		//511 : 건수 불일치
			if (CEcom.parseInt(itemStr1) != CEcom.parseInt(itemStr2)) {
				// A separate bean carrying only the claim number is used, so the count error is
				// not tied to the claim bean's file name or line.
				DocErrBean tErrBean = new DocErrBean();
				tErrBean.setDmdNo(errBean.getDmdNo());
				tErrBean.setErrCmmt(errMsgCode);
				tErrBean.setErrTxt(CExamMsgList.getErrText(511, itemStr1, itemStr2));
				CEcom.insertDocErr(tErrBean, -1);
				errChk = -1;
			}
			break;			
		case 513 : //513 : 청구번호 중복오류
			// Reversed sense: equal values are the error, because itemStr2 is the next claim's
			// number.
			if (itemStr1.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호["+itemStr1+"], 다음 청구번호["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;	
		case 525 : //525 : 청구서 진료구분 명세서 서식불일치
			if (!itemStr1.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분["+itemStr1+"], 명세서 ["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 523: // 523 : 주상병 부재 및 2건 이상 오류
			int codeNum;
			// Acts only when the row counter is 1, that is, on a specification's first sickness
			// row. A result of -1 from chkSickDivTp means no main sickness, and any other negative
			// result is reported as two or more main sicknesses.
			if(CEcom.parseInt(itemStr2)==1){
				if((codeNum = CEcom.chkSickDivTp(itemStr1,CEcom.parseInt(itemStr2)))<0){
					if(codeNum==-1){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr1);
						CEcom.insertDocErr(errBean, -1);
					}else{
						errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
						errBean.setErrTxt(itemStr1);
						CEcom.insertDocErr(errBean, -1);
					}				
				}
			}
			break;
		case 524 : //524 : 줄번호 순서 오류
			if (itemStr2.equals("1")) {// 첫 번째 줄인 경우
				// Same scheme as 508 but using parseInt; the message includes the clause and item
				// numbers of the last treatment row parsed.
				if (CEcom.parseInt(itemStr1) != 1 && CEcom.parseInt(itemStr1)>0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,this.field.HANG_NO3, this.field.MOK_NO3, itemStr2, itemStr1));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}else{
				// 줄번호가 기대값과 다른 경우
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr1) && CEcom.parseInt(itemStr1)>0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,this.field.HANG_NO3, this.field.MOK_NO3, itemStr2, itemStr1));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 529: //529 : 요양급여, 의료급여 불일치
			if(!itemStr1.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				// itemStr1 is the claim's flag as text: "1" means the claim is insurance and the
				// specification is medical aid, and any other value means the reverse. The
				// mismatch is only recorded.
				if( Integer.parseInt(itemStr1)==1){
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				}else{
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
				}
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default: 
			LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
			break;
		}	
		return errChk;
	}
	
	
	/**
	 *  청구서와 명세서 집계금액 불일치 점검
	 */
	public int checkPayExam(){		
		
		// Passes the claim totals from dmd and this class's specification totals, pair by pair, to
		// CEcom.checkTotalPay, tagged with form "067" and reported on the claim bean. It always
		// returns 0, which exam ignores.
		CEcom.checkTotalPay("067", this, this.dmd.totSptAmt, this.totSptAmt, this.dmd.totRpeTAmt,
			                this.totRpeTAmt, this.dmd.totSpartBrAmt, this.totSpartBrAmt, this.dmd.totSbrdnMxamtEcAmt,
			                this.totSbrdnMxamtEcAmt, this.dmd.totDmdAmt, this.totDmdAmt, this.dmd.totHndpMeAmt,
			                this.totHndpMeAmt, this.dmd.totDiagAmt,	this.totDiagTAmt, this.dmd.totPvaDmdAmt,
			                this.totPvaDmdAmt, this.errBean[0]);
		
	  return 0;
	}
	
	/**
	 * 서식번호로 입원 또는 외래 구분
	 * @param itemStr
	 * @return 1: 입원, 2: 외래, -1: 해당없음
	 */
	public int getIpatOrOpat(String itemStr) {
		int  retnValue = -1;
		// Maps form numbers: H050 and H054 give 1 (inpatient), H051 and H055 give 2 (outpatient),
		// and anything else gives -1. examInner1 stores the first result for each claim and
		// compares later ones against it, so -1 also counts as a class.
		if(itemStr.equals("H050")||itemStr.equals("H054")){
			retnValue = 1;
		}else if(itemStr.equals("H051")||itemStr.equals("H055")){
			retnValue = 2;
		}
		return retnValue;
	}
	
	/**
	 * 프로그램 진행 중지 여부
	 * @return
	 */
	public boolean getExamBreak(){
		// Reads the static stop flag on CExamController, so a stop set elsewhere is noticed at the
		// next checkingErr call or loop test.
		return CExamController.examBreak;
	}
	/**
	 * 요양/의료급여 구분, 입원/외래 구분, 서식분류 등 flag설정
	 */	
	public void setFlag() {
		// Derives this row's classification from FOM_NO1: yPayOrMaidFlag is 1 for insurance forms,
		// 2 for medical aid and 0 otherwise, and iPatOrOpatFlag is 1 for inpatient, 2 for
		// outpatient and 0 otherwise. It must run after setRowData1 and before the checks that
		// read these flags.
		if(CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, this.field.FOM_NO1)){ // 명세서 서식 요양인 경우
			this.yPayOrMaidFlag=1;
		}else if(CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR, this.field.FOM_NO1)){// 명세서 서식 의료급여인 경우
			this.yPayOrMaidFlag=2;
		}else{
			this.yPayOrMaidFlag=0;
		}
		if(CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, this.field.FOM_NO1)){ //입원 인 경우	
			this.iPatOrOpatFlag=1;
		}else if(CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR, this.field.FOM_NO1)){// 외래인 경우
			this.iPatOrOpatFlag=2;
		}else{
			this.iPatOrOpatFlag=0;
		}
		// 서식분류코드 설정
		this.nFormCd = CEcom.getFormCd(this.field.FOM_NO1,this.dmd.dField.DIAG_FOM);
		this.nForm = CEcom.getCnvFormCd(this.nFormCd);
		this.freeMaclCd = CEcom.getFreeMaclCd(this.dmd.insurerCd,this.field.MAID_CL1);
		this.dtgtType = CEcom.getDtgtType(this.dmd.dField.DIAG_FOM,this.field.MAID_CL1);	
		this.sexType=CEcom.getSexType(this.field.PAT_JNO1);

	}
}
