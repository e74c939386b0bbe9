/*
 * Checks one DRG statement submission: a claim file (H010), five statement files (D020.1 to
 * D020.5) and a log file, each held at a fixed index in fInfos and errBean. exam() drives the run.
 * readFiles opens the files and sets the progress total, and the zero-size checks may set
 * fatalErr. Then, for each claim line, dmd checks the claim and examSpec1 walks the D020.1
 * statements that carry that claim's number. For each statement, examSpec2 to examSpec5 consume
 * the detail lines whose first 15 bytes equal the claim number plus the statement number. The
 * methods share state: the parsed record in field, a one-line lookahead per file in
 * fInfos[i].strLine, running totals, counters, and the fatalErr and examBreak flags that any
 * nonzero check result or a user stop uses to end every loop.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec084Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <pre>
 * <b>DRG 명세서(084) SAM파일 점검 Control 클래스</b>
 * </pre>
 */
public class CExamDRGSpec084 extends CExamBase{

	private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec084.class);
	
	/**
	 * 검사할 파일의 개수  
	 */
	private final int FILE_CNT = 7;							   

	//객체 선언부
	/**
	 * 청구서(H010) 점검 객체
	 */
	private CExamDemand084 dmd;	 		   
	/**
	 * 명세서 파일 row 필드 
	 */
	private DRGSpec084Field field;		   

	// Method 선언부
	/**
	 * 점검에 사용되는 멤버 변수 인스턴스 생성
	 */
	public CExamDRGSpec084(){
		super();
		// init builds every per-run object, so a new instance is ready for exam(). Calling init
		// again replaces the file infos, error beans, DAO and claim-number list wholesale rather
		// than clearing them.
		init();
	}

	/**
	 * SAM화일점검 관련 변수들 생성<br>
	 * 해당 변수들은 매번 초기화 해주어야 한다.
	 * 
	 */
	public void init() {
		int i = 0;

		// Fresh claim checker and field holder, so no parsed record values from a previous run
		// reach the checks of this one.
		dmd    = new CExamDemand084();
		field = new DRGSpec084Field();			// 명세서 field정보

		// exam appends each checked claim number here and hands the whole list to ctl at the end
		// of a run that was not stopped.
		dmdNoList = new ArrayList<>();				// 청구서번호 리스트
		fInfos = new CExamFileInfo[FILE_CNT];	// SAM화일정보				   

		samDao = new SamDAO();

		// 코드리스트
		codeList = CExamCodeList.getCodeList();
		// The code list is configured with two map selectors here and is later passed to the
		// form-number, claim-type and clause/item link checks.
		codeList.setCodeMap(584);
		codeList.setMappingCodeMap(508);

		errBean = new DocErrBean[FILE_CNT];
		
		// errBean.length equals FILE_CNT, so this one loop fills every slot of both arrays.
		// readFiles and setDocErrBean dereference these slots without null checks.
		for(i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();	// SAM화일 정보
			errBean[i] = new DocErrBean();
		}

	}

	/**
	 * 점검 파일 읽기<br>
	 * fInfos[i].fileName :  파일명<br>
	 * fInfos[i].f :  파일<br>
	 * compressFiles : 압축할 파일 리스트<br>
	 * 
	 */
	public void readFiles(){

		// The fInfos index chosen for each file here is the same index that exam, the examSpec
		// methods and insertRestData later pass to samDao.getLine, so the slot order must not
		// change.
		String dir = samDao.getSAMDir();   // SAM파일 경로

		// 청구서 파일
	   fInfos[0].fileName = "H010";
	   fInfos[0].f = samDao.getFile(dir, "H010");

	   // 명세서 파일 (D020.1 ~ D020.5)
	   fInfos[1].fileName = "D020.1";
	   fInfos[1].f = samDao.getFile(dir, "D020.1");
	   
	   fInfos[2].fileName = "D020.2";
	   fInfos[2].f = samDao.getFile(dir, "D020.2");

	   fInfos[3].fileName = "D020.3";
	   fInfos[3].f = samDao.getFile(dir, "D020.3");

	   fInfos[4].fileName = "D020.4";
	   fInfos[4].f = samDao.getFile(dir, "D020.4");

	   fInfos[5].fileName = "D020.5";
	   fInfos[5].f = samDao.getFile(dir, "D020.5");

	   // 압축 대상 파일 목록 및 전체 크기
	   File compressFiles[] = new File[FILE_CNT - 1];
	   // Only indices 0 to 5 feed the compress list and totSize; the log file is left out of both.
	   // For example, a 1,000-byte H010 and five 2,000-byte D020 files add 11,000 to totSize, the
	   // denominator setProgress divides by.
	   for(int i = 0; i < FILE_CNT - 1; i++) {
					totSize += fInfos[i].f.length();
					compressFiles[i] = fInfos[i].f;
				}

				ctl.compressFileList = compressFiles;
				ctl.totFileSz = totSize;

				// 개행문자 크기 (진행률 계산용)
				osType = samDao.getOSType("D020.2");
				LOGGER.debug("파일의 OS Type ="+osType);

	   // MedLog File
		 fInfos[6].fileName = ctl.medlogFileName;
	   fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

	   File files[] = new File[fInfos.length];
	   // The array is sized by fInfos.length, which equals FILE_CNT, so all seven slots, log file
	   // included, go into the exam file list.
	   for(int i = 0; i < FILE_CNT; i++) {
		 files[i] = fInfos[i].f;
	   }

	   ctl.examFileList = files;   // 점검 파일 목록

	   // BufferedReader 생성
	   samDao.createBufferedReader(ctl.examFileList);

	}

	/**
	 * 오류 객체 정보 <br>
	 * 
	 */
	public void setDocErrBean(int key){
		
		// The key is a file index. Key 1 also copies the statement's claim number, statement
		// number and patient identity into beans 2 to 5, because D020.2 to D020.5 records carry no
		// patient fields. Keys 2 to 5 only refresh the file name and line number, so they rely on
		// key 1 having run for the current statement.
		switch(key) {
		case 0:
			// 청구서
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			// 명세서(D020.1)
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(""+fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			// 명세서(D020.2~5) 공통 정보
			for(int i = 2; i < 6; i++) {
				errBean[i].setDmdNo(field.DMD_NO1);
				errBean[i].setNmSno(field.SPEC_NO1);
				errBean[i].setPatNm(field.PAT_NM1);
				errBean[i].setPatJno(field.PAT_JNO1);
				errBean[i].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			}
			break;
		case 2:
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(""+fInfos[2].rowCnt);
			break;
		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo(""+fInfos[3].rowCnt);
			break;
		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo(""+fInfos[4].rowCnt);
			break;
		case 5:
			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setRecLnNo(""+fInfos[5].rowCnt);
			break;
		default:
			break;
		}
	}

	/**
	 * D020.1 파일의 필드 셋팅
	 * 
	 * @param data D020.1 파일 레코드
	 * @return 길이 에러
	 */
	public int setRowData1(byte[] data){

		// The slices are consecutive: each start is the previous start plus its width (0+10=10,
		// 10+5=15, ... 278+10=288), and the last field ends at byte 298. Slicing happens before
		// the length check at the end, so the fields are set even for a record that then fails
		// that check.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);					// 청구번호(10)
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);					// 명세서일련번호(5)
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);					// 서식번호(4)
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);				// 요양기관기호(8)
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);				// 보장기관기호(11)
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);					// 의료급여종별구분(1)
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);				// 공상등구분(1)
		field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1);				// 청구구분코드(1)
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7);			// 청구구분 접수번호(7)
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5);			// 청구구분 명세서일련번호(5)
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2);				// 청구구분 사유 코드(2)
		field.ISUD_NM1 = CEcom.arrCp(data, 55, 20);					// 발행자성명(20)
		field.DC_NO1 = CEcom.arrCp(data, 75, 20);				// 면허번호(20)
		field.PAT_NM1 = CEcom.arrCp(data, 95, 20);					// 환자성명(20)
		field.PAT_JNO1 = CEcom.arrCp(data, 115, 13);				// 환자주민등록번호(13)
		field.DIAG_RSLT1 = CEcom.arrCp(data, 128, 1);				// 진료결과(1)
		field.YO_DT_CNT1 = CEcom.arrCp(data, 129, 3);				// 요양급여일수(3)
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 132, 3);				// 입(내)원일수(3)
		field.ARIV_PTH1 = CEcom.arrCp(data, 135, 1);				// 도착경로(1)
		field.IPAT_PTH1 = CEcom.arrCp(data, 136, 1);				// 입원경로(1)
		field.DRG_NO1 = CEcom.arrCp(data, 137, 6);					// DRG질병군번호(6)
		field.DRG_ADD_CD1 = CEcom.arrCp(data, 143, 25);				// DRG추가코드(25)
		field.RPE_TAMT1 = CEcom.arrCp(data, 168, 10);				// 요양급여비용총액(10)
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 178, 10);			// 본인일부부담금(10)
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 188, 10);	// 본인부담상한액초과금(10)
		field.DMD_AMT1 = CEcom.arrCp(data, 198, 10);				// 청구액(10)
		field.SPT_AMT1 = CEcom.arrCp(data, 208, 10);				// 기관부담금(10)
		field.ACT_TAMT1 = CEcom.arrCp(data, 218, 10);				// 행위별총진료비(10)
		field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);				// 장애인의료비(10)
		field.SB_AMT1 = CEcom.arrCp(data, 238, 10);		            // 대불금(10)
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 248, 10);	// 100/100 본인부담총액(10)
		field.NPAY_TAMT = CEcom.arrCp(data, 258, 10);	            // 비급여총액(10)
		field.DAMT_TAMT1 = CEcom.arrCp(data, 268, 10);				// 진료비총액(10)
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 278, 10);			// 보훈청구액(10)
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 288, 10);//건강보험100/100본인부담금총액(10)

		// This runs right after parsing, so every error written while checking this statement, in
		// this file or in D020.2 to D020.5, carries this statement's claim number, statement
		// number and patient.
		setDocErrBean(1);
		
		// 진행 상태 표시
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is also incremented by the claim loop in exam, so the displayed count mixes
		// claim lines and D020.1 lines.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// minSize and maxSize are indexed by file index minus one (D020.1 uses 0). A nonzero
		// result goes back through checkingErr, which ends the whole run.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		return errChk;
	}

	/**
	 * D020.2 파일의 필드 셋팅
	 * @param data D020.2 파일 레코드
	 * @return 길이 에러
	 */
	public int setRowData2(byte[] data){

		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);		        // 청구번호(10)
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);		        // 명세서일련번호(5)
		field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);	// 주상병분류기호(6)
		field.RECU_FR_DT2 = CEcom.arrCp(data, 21, 8);			// 요양개시일(8)
		field.DIAG_SBJT2 = CEcom.arrCp(data, 29, 2);			// 진료과목(2)
		// Everything from lastPos[1] to the end of the record is the variable-length secondary
		// diagnosis string. For example, if the record is 12 bytes longer than lastPos[1], those
		// 12 bytes are kept, and examDetail2 later splits them into 6-character codes. A record no
		// longer than lastPos[1] gives an empty string.
		if( data.length > field.lastPos[1] ) {
			field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(data, field.lastPos[1], data.length - field.lastPos[1]);
		}
		else {
			field.ETC_DIAG_DIV_KIHO2 = "";
		}

		setDocErrBean(2);

		// The length check runs after setDocErrBean(2), so a length error is recorded with this
		// line's file name and line number.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 * D020.3 파일의 필드 셋팅
	 * @param data D020.3 파일 레코드
	 * @return 길이 에러
	 */
	public int setRowData3(byte[] data){
	
		// Bytes 0 to 14 (claim number plus statement number) are the key that examSpec3 compares
		// with the current D020.1 statement.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);	// 청구번호
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);	// 명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);	// 항번호
		field.LINE_NO3 = CEcom.arrCp(data, 17, 4);	// 진료내역 줄번호
		field.CODE3 = CEcom.arrCp(data, 21, 9);		// 진료내역 코드

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);

		return errChk;
	}

	/**
	 * D020.4 파일의 필드 셋팅
	 * @param data D020.4 파일 레코드
	 * @return 길이 에러
	 */
	public int setRowData4(byte[] data){

		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);			// 청구번호
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);			// 명세서일련번호
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);		// 발생단위구분
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);			// 특정내역 줄번호
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);		// 특정내역 구분

		// As in D020.2, the bytes past lastPos[3] form the free-text detail. A record that ends at
		// or before lastPos[3] gets an empty detail rather than a slice.
		if( data.length > field.lastPos[3] ) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length - field.lastPos[3]);
		}
		else {
			field.SPC_DESC4 = "";
		}
		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);

		return errChk;
	}

	/**
	 * D020.5 파일의 필드 셋팅
	 * @param data D020.5 파일 레코드
	 * @return 길이 에러
	 */
	public int setRowData5(byte[] data){

		// The claim number and statement number again occupy bytes 0 to 14, which examSpec5 uses
		// to decide whether this line belongs to the current statement.
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);			// 청구번호
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);			// 명세서일련번호
		field.HANG_NO5 = CEcom.arrCp(data, 15, 2);			// 항번호
		field.MOK_NO5 = CEcom.arrCp(data, 17, 2);			// 목번호
		field.LINE_NO5 = CEcom.arrCp(data, 19, 4);			// 행위별 진료내역 줄번호
		field.CD_TP5 = CEcom.arrCp(data, 23, 1);			// 진료내역 코드구분
		field.CODE5 = CEcom.arrCp(data, 24, 9);				// 행위별 진료내역 코드
		field.UN_PRC5 = CEcom.arrCp(data, 33, 10);			// 단가
		field.DD_MDQTY_MDC_CNT5 = CEcom.arrCp(data, 43, 7);	// 1일 투약량, 투약(실시)횟수
		field.TOT_MDC_DT_CNT5 = CEcom.arrCp(data, 50, 3);	// 총투여일수,실시횟수
		field.ONCE_MDQTY5 = CEcom.arrCp(data, 53, 9);		// 1회 투약량
		field.AMT5 = CEcom.arrCp(data, 62, 10);				// 금액
		field.CHG_DAY5 = CEcom.arrCp(data, 72, 8);			// 변경일

		setDocErrBean(5);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

		return errChk;
	}

	/**
	 * 청구서점검 메인 Control<br>
	 * 
	 */
	public void exam() {
		// 점검에 사용되는 File List를 생성
		readFiles();

		// 오류 객체 정보 셋팅
		setDocErrBean(0);
		// Filling every bean before any record is read gives the absence checks below, and any
		// early error, a file name and line number to write with.
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// 필수 파일 부재 점검
		checkMandatoryContentExamMethod("청구서파일 부재오류",-1,errBean[0],fInfos[0].f);
		// Only the claim, general-statement and diagnosis files are mandatory; D020.3 to D020.5
		// may be empty. All three checks run even after one fails, so several absence errors can
		// be recorded, and any one failure skips the main loop through fatalErr.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류",-1,errBean[1],fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류",-1,errBean[2],fInfos[2].f);

		try{
			if (fatalErr == false) {
				// 각 파일의 첫 라인 읽기
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				// 청구서 점검 Loop
				while( (fInfos[0].strLine != null) && !getExamBreak()) {

					// Encoding to ISO-8859-1 maps each char up to U+00FF to exactly one byte, so
					// the byte offsets used in setRowData and arrCp line up with char positions in
					// the line read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

					this.ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					
					//청구서 필드 set
					errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
					if(checkingErr(errChk)) {
						break;
					}
										
					//청구서 점검 실행
					errChk = dmd.exam();
					if(checkingErr(errChk)) {
						break;
					}
					setDocErrBean(0);

					// 청구번호 리스트에 추가
					dmdNoList.add(dmd.dField.DMD_NO);

					/*
					 * 청구서에 대응하는 명세서 점검
					 */
					errChk = examSpec1();
					if(checkingErr(errChk))
						break;

					// 청구서 금액 점검
					checkPayExam();

					//청구서총명세서건수
					specTotCnt = 1;
					
					// 다음 청구서 읽기
					fInfos[0].strLine = samDao.getLine(0);

					if( fInfos[0].strLine != null )
					{	
						// The claim count and row number go up only when another claim line
						// exists, before that line is examined.
						totDmdCnt++;

						fInfos[0].rowCnt++;
						workSize += osType;	// 개행문자 크기 반영

						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");					

	    				// In H010 the claim number sits at byte offset 6, whereas D020 records
	    				// start with it. Rule 513 flags two consecutive claim lines with the same
	    				// number and stops the run.
	    				errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
	    				if(checkingErr(errChk)) break;
					}
				}
			}

			// Counts and the claim-number list go to ctl only when the run was not stopped.
			if(!getExamBreak()) {
				if(fatalErr == true) {
					// A fatal error forces the rate to 100. That both completes the progress
					// display and keeps the leftover-data pass below from running.
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}

				// 처리되지 않은 데이터 오류처리
				if(this.ctl.statusBean.getRate() != 100 && fatalErr == false) {
					restData();
				}
				this.ctl.docCnt.put("H010", new Integer(totDmdCnt));
				this.ctl.docCnt.put("D020", new Integer(totSpecCnt));
				this.ctl.dmdNoList = dmdNoList;
			}
			// 점검 중지 시 오류내역 삭제
			else {
				try {
					// A stopped run removes the errors already stored under the current document
					// id, so it leaves no partial error list.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				}
				catch(SQLException se) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", se);
				}
			}
		}
		catch(UnsupportedEncodingException ue) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", ue);
		}
		catch(IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		}
		finally {
			// The readers are released on every path, including after an encoding or I/O error has
			// been logged.
			samDao.dispose();
		}
		
			// The result step runs whenever the run was not stopped, also after an exception was
			// caught and logged above.
			if(!getExamBreak()) this.ctl.examResult();

	}

	/**
	 * 파일 크기가 0인 필수 파일을 부재오류로 처리한다.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
			// 파일의 크기가 0인 것을 오류처리한다.
			if (examFile.length() == 0) {
				// java.io.File.length() returns 0 for a file that does not exist as well as for an
				// empty one, so both count as absent here. The sendYn value is passed straight to
				// insertDocErr.
				errBean.setSamFileNm(examFile.getName());
				errBean.setErrCmmt(errMsgCode);
				CEcom.insertDocErr(errBean, sendYn);
				fatalErr = true;
			}
	}

	/**
	 * 청구서에 대응하는 명세서(D020.1) 점검
	 * 
	 * @return 오류번호
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		// One pass handles one D020.1 statement. The loop ends when D020.1 runs out or when the
		// next line carries another claim number.
		while(true) {
			if(fInfos[1].strLine == null) {
				// This also runs when the previous claim consumed the last D020.1 line, so every
				// later claim gets a link error against an empty statement number. The
				// comparison's result is ignored, and the loop falls through to the claim-level
				// checks below.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			//명세서 필드 추출
			errChk = setRowData1(fInfos[1].byteLine);
			if(checkingErr(errChk))	return -1;

			// setFlag must run before the cross, inner and detail checks, because they read
			// yPayOrMaidFlag, nFormCd, nForm, freeMaclCd and dtgtType from it.
			setFlag();

			//청구번호 교차점검
			errChk = examCross1();
			if(checkingErr(errChk))	return -1;

			/*
			 * 명세서 내부 점검
			 */
			errChk = examInner1();
			if(checkingErr(errChk)) return -1;

			/*
			 * 명세서 상세 점검
			 */
			examDetail();

			/*
			 * 청구서 금액 총합을 위한 설정.
			 */
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);					//기관부담금
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);					//요양급여비용총액
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);			//본인일부부담금
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1); // 본인부담상한액초과금
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);					//청구액
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);				//장애인의료비
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);				//진료비총액
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);				//보훈청구액
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1); //건강보험100/100본인부담금총액


			/*
			 * 상병내역(D020.2) 점검
			 */
			errChk = examSpec2();
			if(checkingErr(errChk))	return -1;

			/*
			 * 진료내역(D020.3) 점검
			 */
			errChk = examSpec3();
			if(checkingErr(errChk))	return -1;

			/*
			 * 특정내역(D020.4) 점검
			 */
			errChk = examSpec4();
			if(checkingErr(errChk))	return -1;

			/*
			 * 행위별 진료내역(D020.5) 점검
			 */
			errChk = examSpec5();
			if(checkingErr(errChk))	return -1;

			setProgress(fInfos[1].byteLine.length); //byteLine sizes

			// Reaching the end of D020.1 ends this claim's loop with the lookahead left null.
			fInfos[1].strLine = samDao.getLine(1);
			if(fInfos[1].strLine == null) break;

			/*
			 * 다음 명세서 처리
			 */
			if( fInfos[1].strLine != null )
			{
				// The counters go up before the claim number is compared, so a line that belongs
				// to the next claim is already counted. For example, after statements 1 and 2 of
				// claim A, a claim B line raises chkSpecNoCnt to 3, and the reset below sets it to
				// 1 to match B's first statement number.
				totSpecCnt++;

				fInfos[1].rowCnt++;

				chkSpecNoCnt++;

				workSize += osType;	// 개행문자 크기 반영

				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

				// 청구번호가 바뀌면 다음 청구서로
				if((field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) == false) && (fInfos[1].byteLine.length >= 10)) {
					chkSpecNoCnt = 1;
					break;
				}

				//청구서(하위)명세서건수 set
				specTotCnt++;
			}
		}

		/*
		 * 청구서 명세서 금액 점검
		 */
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
					dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
					dmd.dField.DMD_TP, "", errBean[0]);

		/*
		 * 청구서 명세서 건수와 실제 명세서 건수 일치 점검
		 */
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
						if(checkingErr(errChk))	return -1;

		/*
		* 청구서 명세서 건수와 마지막 명세서일련번호 점검
		*/
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if(checkingErr(errChk))	return -1;

		return 0;
	}


	/**
	 *  상병내역(D020.2) 점검
	 *  
	 *   @return 오류 번호
	 */
	public int examSpec2() throws UnsupportedEncodingException{

		// Unlike D020.3 to D020.5, a diagnosis line is mandatory for each statement. A missing or
		// non-matching line records error 556 and returns -1, and the caller's checkingErr then
		// ends the whole run.
		while(true){

			if(fInfos[2].strLine == null){
				errBean[2].setErrCmmt("상병내역 부재오류");	// 명세서 상병내역 부재
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			//상병내역 필드 추출
			errChk = setRowData2(fInfos[2].byteLine);
			if(checkingErr(errChk))	return -1;

			// Both the claim number and the statement number must match the current D020.1 record;
			// matching the claim number alone is not enough.
			if(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)){
				errChk = examInner2();
				if(checkingErr(errChk))	return -1;
	
				//청구번호 교차점검
				errChk = examCross2();
				if(checkingErr(errChk))	return -1;
	
				// 최소요양개시일 셋팅
				minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);
	
				/*
				 * 상병내역 상세 점검
				 */
				examDetail2();
	
				//요양일자 최대값, 최소값 셋팅
				setMinOrMaxYoyangDt(584, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");
	
				setProgress(fInfos[2].byteLine.length); //byteLine sizes
	
				//다음 라인Read
				fInfos[2].strLine = samDao.getLine(2);
	
				if(fInfos[2].strLine == null) break;

				if(fInfos[2].strLine == null) continue;

				fInfos[2].rowCnt++;
	
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
	
				workSize += osType;	// 개행문자 크기 반영
	
				// The key is 15 bytes: the 10-byte claim number plus the 5-byte statement number.
				// For example, "1234567890"+"00001" must equal the next line's first 15 bytes;
				// otherwise the loop ends and that line stays for the next statement.
				if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)) == false) break;
	
			}
			else{
				errBean[2].setErrCmmt("상병내역 부재오류");	// 명세서 상병내역 부재
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
		}    // while End

		
		// These statement-level checks run once, after all diagnosis lines. Start date and
		// department come from the last D020.2 line read, while minRecuFrDt covers all of them.
		CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.RECU_FR_DT2), field.IMPT_DIAG_DIV_KIHO2, errBean[1]);
		
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2, errBean[1]);

		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.RECU_FR_DT2), field.MAID_CL1, errBean[1]);

		CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1, dmd.dField.YOYANG_KIHO, minRecuFrDt, dmd.insurerCd, errBean[1]);

		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);

		/* 청구구분 접수번호 점검 */
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, field.RECU_FR_DT2, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,dmd.dField.DIAG_YEAR_MONTH, 
				                          dmd.dField.DMD_UNIT_TP, "", errBean[2]);

		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, 
				field.RECU_FR_DT2, this, errBean[1]);

		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);

		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]);

		return 0;
	}

	/**
	 * 진료내역(D020.3) 점검<br>  
	 *   @return 오류번호
	 */

	public int examSpec3() throws UnsupportedEncodingException {
	
		
		// The treatment lines are optional. A null lookahead or a line for another statement ends
		// the loop without any error, and the non-matching line is kept for a later statement.
		while(true) {
			if(fInfos[3].strLine == null) break;

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			//진료내역 필드 추출
			errChk = setRowData3(fInfos[3].byteLine);
			if(checkingErr(errChk))	return -1;

			if(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)){
				errChk = examInner3();
				if(checkingErr(errChk))	return -1;

				/*
				 * 진료내역 상세 점검
				 */
				examDetail3();

				setProgress(fInfos[3].byteLine.length); //byteLine sizes

				//D020.3 파일 NEXT LINE Read
				fInfos[3].strLine = samDao.getLine(3);

				// After the last line, continue returns to the loop head, where the null check
				// ends the loop.
				if(fInfos[3].strLine == null) continue;

				fInfos[3].rowCnt++;

				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

				workSize += osType;	// 개행문자 크기 반영

				// chkRowNoCnt3 counts the lines of the current statement and is set back to 1 when
				// the next line starts another statement.
				if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15)) == false)
				{
					chkRowNoCnt3 = 1;
					break;
				}
				else
				{
					chkRowNoCnt3++;
				}

			}
			else {
				break;
			}
		}

		return 0;
	}

	/**
	 * 특정내역(D020.4) 점검 <br> 
	 *
	 * @return 오류 번호
	 */
	public int examSpec4() throws UnsupportedEncodingException {

		while(true) {
			if(fInfos[4].strLine == null) break;

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			//특정내역 필드 추출
			errChk = setRowData4(fInfos[4].byteLine);
			if(checkingErr(errChk))	return -1;

			if(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)){
				errChk = examInner4();
				if(checkingErr(errChk))	return -1;

				/*
				* 특정내역 상세 점검
				*/
				examDetail4();

				setProgress(fInfos[4].byteLine.length); //byteLine sizes

				//D020.4 파일 NEXT LINE Read
				fInfos[4].strLine = samDao.getLine(4);
				if(fInfos[4].strLine == null) continue;

				fInfos[4].rowCnt++;

				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

				workSize += osType;	// 개행문자 크기 반영

				if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15)) == false) break;
			}
			else {
				break;
			}
		}

		// 특정내역 셋팅
		CEcom.setSpecDesc(dmd.insurerCd,minRecuFrDt, this);
		
		return 0;
	}

	/**
	 * 행위별 진료내역(D020.5) 점검 <br> 
	 * @return 오류 번호
	 */
	public int examSpec5() throws UnsupportedEncodingException{
		while(true){
			if(fInfos[5].strLine == null) break;
	
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
	
			errChk = setRowData5(fInfos[5].byteLine);
			if(checkingErr(errChk))	return -1;
	
			if(field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5)){
				errChk = examInner5();
				if(checkingErr(errChk))	return -1;
	
					/*
					* 행위별 진료내역 상세 점검
					*/
				examDetail5();
	
				setProgress(fInfos[5].byteLine.length); //byteLine sizes
	
				fInfos[5].strLine = samDao.getLine(5);
				// As in the other detail loops, a null next line goes back to the head and ends
				// the loop there.
				if(fInfos[5].strLine == null) continue;
	
				fInfos[5].rowCnt++;
	
				fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
	
				workSize += osType;	// 개행문자 크기 반영
	
				if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15)) == false){
					chkRowNoCnt5 = 1;
					break;
				}else chkRowNoCnt5++;
			}
			else {
				break;
			}
		}
	
		/*
		 * 명세서 단위 점검
		 */
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		// 명세서 단위 공통 필드 초기화
		CEcom.initComField(this);

		return 0;
	}

	/**
	 * 명세서(D020.1) 상세 점검
	 */
	public void examDetail(){

		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		// 서식번호
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

		// 요양기관기호
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);

		// 보장기관기호
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		/*
		 * 공상등구분
		 */
		if ((yPayOrMaidFlag == 1) && CEcom.isBlank(field.OFNJ_ETC_TP1) == false) {
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}

		/*
		 * 의료급여종별구분
		 */
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}

		/*
		 * 청구구분코드, 접수번호, 명세서일련번호
		 */
		if (CEcom.isBlank(field.DMD_TP_CD1) == false) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

			// Claim-type codes "1" and "2" require a numeric receipt number and a valid statement
			// number; code "1" also requires a reason code.
			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);

				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			if(field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}

		}

		/*
		 * 진료결과 점검
		 */
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);

		// 요양급여일수
		checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);

		// 입(내)원일수
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		// 도착경로
		if(CEcom.isBlank(field.ARIV_PTH1) == false) {
			checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로", errBean[1]);
		}

		// 입원경로
		if(CEcom.isBlank(field.IPAT_PTH1) == false) {
			checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로", errBean[1]);
		}

		// 질병군번호
		checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);

		// 요양급여비용총액
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);

		// 본인일부부담금
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		// 본인부담상한액초과금
		if(CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1) == false) {
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		}

		// 청구액
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		// 행위별총진료비
		checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);

		// 장애인의료비
		if(yPayOrMaidFlag == 2) {
			if("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
				checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
			}
		}
		if(yPayOrMaidFlag == 1) {
			if(field.OFNJ_ETC_TP1.equals("F")) {
				checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
			}
		}

		// 대불금
		if(yPayOrMaidFlag == 2) {
			// The advance-payment amount is required only for D030 statements whose medical-aid
			// class is in the listed class array.
			if(CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
				checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
			}
		}

		// 100/100 본인부담총액
		checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);

		// 비급여총액
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);

		// 보훈청구액
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);

		// 건강보험 100/100 본인부담금총액
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);
	}

	/**
	 * 상병내역(D020.2) 상세 점검
	 */
	public void examDetail2(){

		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		// 요양개시일
		checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);

		CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);

		// 진료과목
		if(CEcom.isBlank(field.DIAG_SBJT2) == false) {
			CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		}

		// 주상병 점검
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2, field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

		// The main diagnosis is registered through setRelatedSickSym with the department and start
		// date, and the secondary codes below are registered the same way.
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2, this);

		/*
		 * 부상병 점검 (6자리 단위)
		 */
		if(CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2) == false) {
			// The secondary string is read in fixed 6-character codes. cnt stays 1, so each pass
			// moves both bounds by 6. For example, a 14-character string yields [0,6) and [6,12);
			// endIndex 18 then exceeds 14, so the last 2 characters are not checked. A blank code
			// or a nonzero check result ends the scan.
			int cnt = 1;
			String chkStr;
			int beginIndex = 0;//각 상병기호의 시작 index
			int endIndex = 6;//각 상병기호의 끝 index

			while(endIndex <= field.ETC_DIAG_DIV_KIHO2.length()) {
				chkStr = field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex);
				if( CEcom.isBlank(chkStr) ) {
					break;
				}

				CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2, this);

				errChk = CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, chkStr, field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
				if(errChk != 0) break;

				beginIndex += 6 * cnt;
				endIndex += 6 * cnt;
			}
		}
	}

	/**
	 * 진료내역(D020.3) 필드 검사
	 */
	public void examDetail3(){
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
	
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		// 항번호
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

		// 진료내역 줄번호
		checkItem(37, field.LINE_NO3, "진료내역 줄번호", errBean[3]);

		// 진료내역 코드
		checkItem(38, field.CODE3, "진료내역 코드", errBean[3]);
	}

	 /**
	 * 특정내역(D020.4) 필드 검사
	 */
	public void examDetail4(){

		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		// 발생단위구분
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);

		// 특정내역 줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);

		// 특정내역구분
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

			// Each D020.4 line's occurrence type, line number, detail type and text also go, with
			// this instance, to the detail list and code setters, not only to the format check.
			CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	
			// 특정내역 점검
			CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);

			CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		// This runs once per D020.4 line, with the statement's amounts from the current D020.1
		// record.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

	}

	 /**
	 * 행위별 진료내역(D020.5) 필드 검사
	 */
	public void examDetail5(){

		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);

		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);

		// 항번호
		checkItemFromList(field.HANG_NO5, 5, "hangNo", "항번호", errBean[5]);

		// 목번호
		checkItem(46, field.MOK_NO5, "목번호", errBean[5]);

		// 진료내역 줄번호
		checkItem(37, field.LINE_NO5, "행위별 진료내역 줄번호", errBean[5]);

		// 진료내역 코드구분
		checkItemFromList(field.CD_TP5, 5, "cdTp", "진료내역 코드구분", errBean[5]);
		// 행위별 진료내역 코드
		checkItem(38, field.CODE5, "행위별 진료내역 코드", errBean[5]);
		// 단가
		checkItem(39, field.UN_PRC5, "단가", errBean[5]);
		// 1일 투약량, 투약(실시)횟수
		checkItem(57, field.DD_MDQTY_MDC_CNT5, "1일 투약량, 투약(실시)횟수", errBean[5]);
		// 총투여일수,실시횟수
		checkItem(58, field.TOT_MDC_DT_CNT5, "총투여일수,실시횟수", errBean[5]);
		// 1회 투약량
		checkItem(59, field.ONCE_MDQTY5, "1회 투약량", errBean[5]);
		// 금액
		checkItem(42, field.AMT5, "금액", errBean[5]);
		// 변경일
		checkItem(43, field.CHG_DAY5, "변경일", errBean[5]);
	}

	/**
	 * 명세서내부 점검
	 */
	 public int examInner1(){

		// 명세서일련번호 순서 점검
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if(checkingErr(errChk))
			return -1;

		// The remaining amount and class checks record errors without affecting the return value.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		return 0;
	}

	/**
	 * 상병내역(D020.2) 내부 점검
	 *
	 * @return 오류번호
	 */
	public int examInner2(){

		// 명세서일련번호 순서 점검
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk))
			return -1;

		return 0;
	}

	public int examInner3(){

		return 0;
	}

	public int examInner4(){

		return 0;
	}

	public int examInner5(){

		// 항번호, 목번호 연결성 점검
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO5, field.MOK_NO5, codeList, errBean[5]);

		return 0;
	}

	/**
	 * 청구서, 명세서 교차점검
	 *
	 * @return 오류번호
	 */
	public int examCross1(){

		// A link or visit-type mismatch stops the run. The claim's visit type must be "1" for
		// these statements.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if(checkingErr(errChk))
			return -1;

		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if(checkingErr(errChk))
			return -1;

		// Rule 529 records a mismatch between the claim's and the statement's benefit flag but
		// never returns -1, so checking continues.
		checkTwoItemsCompare(529, ""+dmd.yPayOrMaidFlag,""+yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// 서식번호
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		// 청구구분코드
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

		return 0;
	}

	/**
	 * 상병내역(D020.2) 교차점검
	 *
	 * @return 오류번호
	 */
	public int examCross2(){
		return 0;
	}

	/**
	 * 진행율 카운팅
	 */

	public void setProgress(int size){
		// Example: workSize 5,500 with totSize 11,000 gives (5500/11000)*100 = 50; the int cast
		// truncates, so 54.9 shows as 54.
		workSize += size;
		ctl.statusBean.setRate((int) (((double) workSize/ totSize) * 100));
		ctl.setExamForm();
	}

	/**
	 * Error 발생 또는 점검 중지 여부 체킹<br>
	 * 오류가 있으면 fatalErr를 설정한다.
	 * 
	 */
	public boolean checkingErr(int errIndex){
		// A nonzero code sets fatalErr. A user stop alone also returns true but leaves fatalErr
		// false, so every caller breaks out in both cases, and exam can still tell the two apart.
		boolean retnValue = false;

		if(errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/**
	 * 현재 실행 중지 여부 검사
	 * 
	 */
	public boolean getExamBreak() {
		// The stop flag is a static field on CExamController and is read on every check, so a stop
		// takes effect at the next checkingErr or loop test.
		return CExamController.examBreak;
	}

	/**
	 * 처리되지 않은 명세서 데이터를 오류로 기록하는 함수
	 * 
	 */

	public void restData() throws IOException{
		// Only the statement files are drained; leftover claim lines in H010 are not recorded
		// here.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	/**
	 * 미처리 데이터를 오류로 기록한다. 
	 * 
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{
		// Each remaining line is logged with its full text and line number, and its bytes go into
		// progress, so the rate approaches 100 as the file is drained.
		if(fInfos[num].strLine != null) {
			for(; fInfos[num].strLine != null;) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(""+fInfos[num].rowCnt);

				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);

				fInfos[num].strLine = samDao.getLine(num); 
				if( fInfos[num].strLine != null ) {
					// The line number is advanced for the new line before the next pass logs it,
					// keeping the recorded number aligned with the text.
					errBean[num].setRecLnNo(""+ ++fInfos[num].rowCnt);
					workSize += osType;	// 개행문자 크기 반영 
				} 
			}
		}
	}

	/**
	 * 단일 항목 점검 
	 * 
	 * @return 0, 점검을 중단해야 하는 부재오류면 -1
	 */
	public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean)
	{
		// Most keys follow one pattern: a blank value records an absence error, otherwise a failed
		// number or date check records a format error. The method returns 0 in every case except
		// key 73, so callers that ignore the result lose nothing.
		String errMsgCode	= errMsg;

		switch(itemKey) {
			// Key 3 requires exactly 8 characters after trimming. With form D030 the message names
			// the medical-aid institution code instead of the care-institution code.
			case 3: 
				// 요양기관기호
				if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관기호";
				}
	
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if(itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 7: 
				// 요양급여비용총액(10)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 8: 
				// 본인일부부담금(10)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 9: 
				// 본인부담상한액초과금(10)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 10: 
				// 청구액(10)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 22: 
				// 보장기관기호(11)
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "보장기관기호";
				}
	
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 23:
				// 청구구분 접수번호(7)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 27: 
				// 세대주성명(20)
				if(CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2) {
					errMsgCode = "세대주성명";
					}
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 28: 
				// 보장시설기호
				if(CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2) {
						errMsgCode = "보장시설기호";
					}
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					// Key 28 records its absence error with sendYn 0, whereas every other key here
					// passes -1.
					CEcom.insertDocErr(errBean, 0);
				}
			    break;

			case 29:
				// 필수 항목 부재 점검
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 30: 
				// 필수 숫자 항목 점검
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 32:
				// 입(내)원일수(3)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 33: 
				// 장애인의료비
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 34: 
				// 대불금
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 37:
				// 진료내역 줄번호
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				// 1 이상의 정수만 허용
				else if(CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 38:
				// 진료내역 코드
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 39:
				// 단가
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 42:
				// 금액
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 43:
				// 변경일
				if(CEcom.isBlank(itemStr) == false) {
					if(!CEcom.checkDateType(itemStr)) {
					    errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
				    }
				}
			    break;

			case 44:
				// 특정내역구분
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 46:
				// 목번호
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    break;

			case 57:
				// 1일 투약량, 투약(실시)횟수
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 58:
				// 총투여일수,실시횟수
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 59:
				// 1회 투약량
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 63:
				// 요양급여일수(3)
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkNumberType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
			    break;

			case 65:
				// 질병군번호
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 66:
				// 행위별 총진료비
				if(CEcom.isBlank(itemStr) == false) {
					if(!CEcom.checkNumberType(itemStr)) {
					    errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
				    }
				}
				break;
			case 67:
				// 100/100 본인부담총액
				if( (CEcom.isBlank(itemStr) == false) && (CEcom.checkNumberType(itemStr) == false) ) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 68:
				// 비급여총액
				if((CEcom.isBlank(itemStr) == false) && (CEcom.checkNumberType(itemStr) == false)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 70:
			case 147:
				// 보훈청구액 및 건강보험 100/100 본인부담금총액
				if( (CEcom.isBlank(itemStr) == false) && (CEcom.checkNumberType(itemStr) == false) ) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 71:
				// 필수 항목 부재 점검
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 72:
				// 요양개시일
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			    else if(!CEcom.checkDateType(itemStr)) {
				    errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
			    }
				break;

			case 73:
				// 부재 시 점검 중단 항목
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					// Key 73 is the only key whose absence returns -1, for callers that want to
					// stop on it.
					return -1;
				}
				break;
	
			default:
				// An unknown key only writes a debug log and returns 0, so a wrong key silently
				// skips the check.
				LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
				break;
		}

		return 0;
	}

	public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		// The wrapper exists so that the detail methods use the same checkItem-style call form; it
		// forwards every argument unchanged.
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 두 항목 비교 점검
	 *
	 * @return 오류시 -1
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean)
	{
		// Keys 507, 508, 511, 513 and 525 return -1 on failure and so stop the run through
		// checkingErr. Keys 509, 519 and 529 only record the error.
		int errChk = 0;

		switch(itemKey) {
			// 청구번호 연결 오류
			case 507:
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507,itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			// 명세서일련번호 순서 오류
			case 508:
				// When the expected number is "1", a statement number that parses to a positive
				// value other than 1 is an error; for example "00002" against "1". Numbers that do
				// not parse to a positive value are skipped here.
				if(itemStr2.equals("1")) {
					if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				else {
					if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				break;

			case 509:
				if(CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
					if(CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(509,nFormCd,itemStr,itemStr2));
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			// 청구서 명세서 건수 불일치 오류
			case 511:
				if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서["+itemStr.trim()+"]명세서["+itemStr2.trim()+"]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			// 청구번호 중복
			case 513:
				// Rule 513 fails on equality, the opposite of the link rule 507 above.
				if(itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("현재 청구번호["+itemStr+"]다음 청구번호["+itemStr2+"]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			// 의료급여종별구분별 장애인의료비 점검
			case 519:
				// Rule 519 allows a positive disabled-person amount only for medical-aid classes 6
				// and 8.
				if(!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
					//itemStr2 : 의료급여종별구분
					//itemStr  : 장애인의료비
					if(CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("의료급여종별구분["+itemStr2+"]장애인의료비["+itemStr+"]");
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			// 청구서 진료구분 명세서 서식불일치
			case 525:
				if(!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분["+itemStr+"]명세서 ["+itemStr2+"]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			case 529: // 청구서 명세서 요양급여,의료 급여 불일치
				if(itemStr.equals(itemStr2) == false) {
				    errBean.setErrCmmt(errMsgCode);
					// itemStr is the claim's flag, so "1" means the claim is health-insurance
					// benefit while the statement is medical aid, and anything else means the
					// reverse.
					if(Integer.parseInt(itemStr) == 1) {
						errBean.setErrTxt("청구서[요양급여]"+"명세서[의료급여]");
					}
					else {
						errBean.setErrTxt("청구서[의료급여]"+"명세서[요양급여]");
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

	public int checkPayExam(){
		/*
		* 청구서 금액과 명세서 금액 합계 비교
		*/
		CEcom.checkTotalPay("084", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, errBean[0]);

		return 0;
	}

	public void setFlag(){

		// Example: form "D020" gives 1 and "D030" gives 2. Any other form gives 0, which skips
		// both flag branches in examDetail and fails rule 529 against a claim flag of 1 or 2.
		if("D020".equals(field.FOM_NO1)) yPayOrMaidFlag = 1;
		else if("D030".equals(field.FOM_NO1)) yPayOrMaidFlag = 2;
		else yPayOrMaidFlag = 0;

		// These derived codes depend on both the statement's form number and the claim's form, so
		// setFlag must run after dmd has parsed the current claim.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}
}
