/*
 * Checks a health-center claim submission made of one claim file, five fixed-width spec files
 * (general, disease, treatment, prescription and specific details) and a medlog file, and records
 * each violation through CEcom.insertDocErr. exam runs readFiles, validates each claim line with
 * dmd, then calls examSpec1, which for each general line walks examSpec2 to examSpec5 over the
 * detail lines sharing that claim number and spec serial. Every file keeps its current unread line
 * in fInfos and is read in lockstep, so all files must follow the same claim and spec order.
 * Parsed values live in the shared field object and in inherited counters, so calls must keep the
 * order examSpec1 uses.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec065Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 보건기관 065 명세서 점검 모듈
 */
public class CExamHealthCenterSpec065 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec065.class);

	/** 점검 대상 파일 수 (청구서, 명세서 5종, medlog). */
	private final int FILE_CNT = 7;
	
	/**
	 * Claim-level checker: holds the current claim line's parsed fields (dField), its insurer code
	 * and the claim totals that checkPayExam compares with the spec sums.
	 */
	private CExamDemand065 dmd;
	/**
	 * Holds the latest parsed line of each spec file, one name suffix per file (…1 general to …5
	 * specific), plus the minSize, maxSize and lastPos tables, where index 0 belongs to file 1.
	 */
	private HealthCenterSpec065Field field;
	
	/**
	 * All per-run setup is done by init.
	 */
	public CExamHealthCenterSpec065(){
		init();
	}
	
	/**
	 * Creates the claim checker, the field holder, the DAO, and one error bean and one file-info
	 * slot per file: index 0 claim, 1–5 spec files, 6 medlog. The loop fills every slot, so later
	 * code dereferences any index without a null check.
	 */
	public void init(){
		dmd = new CExamDemand065();
		field = new HealthCenterSpec065Field();

		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		
		// Loads the shared code list and sets its fixed code maps; the checks that receive
		// codeList below depend on this setup.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(365);
		codeList.setMappingCodeMap(301);
		errBean = new DocErrBean[FILE_CNT];
		for(int i = 0 ; i <FILE_CNT ; i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// Starts at 1 because check 523 in examInner2 acts only when the count is 1, meaning the
		// first disease line of a spec.
		sSickDivTpCnt = 1;
	}
	
	/**
	 * 각 전문에 해당하는 정보를 가지고 있는  temp 파일을 읽어오는 메소드
	 */
	public void readFiles(){
		
		// Binds each fInfos slot to its file in the SAM directory, records the six data files for
		// compression with their total size, and opens readers over all seven files. exam and the
		// examSpec methods call getLine with the same index as the fInfos slot they fill.
		String dir = samDao.getSAMDir();
		
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName );

		fInfos[1].fileName = "H020.1";
		fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName );

		fInfos[2].fileName = "H020.2";
		fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName );

		fInfos[3].fileName = "H020.3";
		fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName );
		
		fInfos[4].fileName = "H020.4";
		fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName );

		fInfos[5].fileName = "H020.5";
		fInfos[5].f = samDao.getFile(dir, fInfos[5].fileName );
		
		
		// Only the first six slots are summed and compressed; the medlog file in slot 6 is bound
		// after this loop, so it is excluded from totSize and from compressFileList.
		File[] compressFiles = new File[FILE_CNT-1];
		for( int i = 0 ; i < FILE_CNT-1 ; i++){
			// totSize is the denominator in setProgress; += adds onto whatever value the field
			// already holds.
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		// Derived from the disease file's name; osType is later added to workSize once for each
		// further line read, on top of each line's own byte length.
		osType = samDao.getOSType( fInfos[2].fileName );
		LOGGER.debug("파일의 OS Type =" + osType);
		
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, fInfos[6].fileName );
		
		// Unlike compressFiles, this array covers all seven slots including medlog, and
		// createBufferedReader receives this full list.
		File[] files = new File[fInfos.length];
		for(int i = 0 ; i < FILE_CNT ; i++){
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Copies identifying values into the error beans so later errors carry context. Key 0 sets the
	 * claim number and claim row. Key 1 stamps the current general line's claim number, spec
	 * serial, patient name and resident number into beans 1 to 5. Keys 2 to 5 set only their own
	 * file name and row. Other keys do nothing. As a result, a detail-line error is reported under
	 * the patient of the spec it belongs to.
	 */
	public void setDocErrBean(int key){
		switch(key){
		case 0:
			errBean[0].setDmdNo			(dmd.dField.DMD_NO );
			errBean[0].setSamFileNm		(fInfos[0].fileName);
			errBean[0].setRecLnNo		( "" + fInfos[0].rowCnt );
			errBean[0].setMeasItm		("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo		(field.DMD_NO1);
			errBean[1].setNmSno		(field.SPEC_NO1);
			errBean[1].setSamFileNm	(fInfos[1].fileName);
			errBean[1].setRecLnNo		( "" + fInfos[1].rowCnt );
			errBean[1].setPatNm		(field.PAT_NM1);
			errBean[1].setPatJno		(field.PAT_JNO1);
			errBean[1].setMeasItm		("청구소프트웨어 업체에 문의하세요.");

			// Beans 2 to 5 take the parent spec's identity here, not from their own lines, and
			// keep it until the next general line is parsed.
			errBean[2].setDmdNo		(field.DMD_NO1);
			errBean[2].setNmSno		(field.SPEC_NO1);
			errBean[2].setPatNm		(field.PAT_NM1);
			errBean[2].setPatJno		(field.PAT_JNO1);
			errBean[2].setMeasItm		("청구소프트웨어 업체에 문의하세요.");

			errBean[3].setDmdNo		(field.DMD_NO1);
			errBean[3].setNmSno		(field.SPEC_NO1);
			errBean[3].setPatNm		(field.PAT_NM1);
			errBean[3].setPatJno		(field.PAT_JNO1);
			errBean[3].setMeasItm		("청구소프트웨어 업체에 문의하세요.");

			errBean[4].setDmdNo		(field.DMD_NO1);
			errBean[4].setNmSno		(field.SPEC_NO1);
			errBean[4].setPatNm		(field.PAT_NM1);
			errBean[4].setPatJno		(field.PAT_JNO1);
			errBean[4].setMeasItm		("청구소프트웨어 업체에 문의하세요.");

			errBean[5].setDmdNo		(field.DMD_NO1);
			errBean[5].setNmSno		(field.SPEC_NO1);
			errBean[5].setPatNm		(field.PAT_NM1);
			errBean[5].setPatJno		(field.PAT_JNO1);
			errBean[5].setMeasItm		("청구소프트웨어 업체에 문의하세요.");
			break;
		case 2:
			errBean[2].setSamFileNm	(fInfos[2].fileName);
			errBean[2].setRecLnNo		( "" + fInfos[2].rowCnt );
			break;
		case 3:
			errBean[3].setSamFileNm	(fInfos[3].fileName);
			errBean[3].setRecLnNo		( "" + fInfos[3].rowCnt );
			break;
		case 4:
			errBean[4].setSamFileNm	(fInfos[4].fileName);
			errBean[4].setRecLnNo		( "" + fInfos[4].rowCnt );
			break;
		case 5:
			errBean[5].setSamFileNm	(fInfos[5].fileName);
			errBean[5].setRecLnNo		( "" + fInfos[5].rowCnt );
			break;
		}
		
	}

	/**
	 * Slices a general-detail line at fixed byte offsets; for example DMD_NO1 is bytes 0–9 and
	 * SPEC_NO1 is bytes 22–26, and the last field ends at byte 222. It then refreshes the error
	 * beans, the status bar and the line count. It returns the record length check against
	 * minSize[0] and maxSize[0], which the caller passes to checkingErr.
	 */
	public int setRowData1(byte[]row) {
		field.DMD_NO1 					= CEcom.arrCp( row,0 , 10);
		field.FOM_NO1 					= CEcom.arrCp( row,10 , 4);
		field.YOYANG_KIHO1 				= CEcom.arrCp( row,14 , 8);
		field.SPEC_NO1 					= CEcom.arrCp( row,22 , 5);
		field.ISUD_NM1 					= CEcom.arrCp( row,27 , 20);
		field.DC_NO1 					= CEcom.arrCp( row,47 , 20);
		field.PAT_NM1 					= CEcom.arrCp( row,67 , 20);
		field.PAT_JNO1 					= CEcom.arrCp( row,87 , 13);
		field.DIAG_SBJT1 				= CEcom.arrCp( row,100 , 1);
		field.OFC_KIHO1 				= CEcom.arrCp( row,101 , 11);
		field.MAID_CL1 					= CEcom.arrCp( row,112 , 1);
		field.OFNJ_ETC_TP1 				= CEcom.arrCp( row,113 , 1);
		field.DMD_TP_CD1 				= CEcom.arrCp( row,114 , 1);
		field.DMD_TP_RCV_NO1 			= CEcom.arrCp( row,115 , 7);
		field.DMD_TP_SPEC_NO1 			= CEcom.arrCp( row,122 , 5);
		field.DMD_TP_RS_CD1 			= CEcom.arrCp( row,127 , 2);
		field.DMD_TP_FST_IPAT_FR_DT1 	= CEcom.arrCp( row,129 , 8);
		field.THIS_MM_RECU_FR_DT1 		= CEcom.arrCp( row,137 , 8);
		field.YPAY_DD_CNT1 				= CEcom.arrCp( row,145 , 3);
		field.IPAT_DD_CNT1 				= CEcom.arrCp( row,148 , 3);
		field.DIAG_CNT1 				= CEcom.arrCp( row,151 , 2);
		field.MDC_DD_CNT1 				= CEcom.arrCp( row,153 , 3);
		field.PHYS_TRET_DT_CNT1 		= CEcom.arrCp( row,156 , 3);
		field.NGT_HOL_TP1 				= CEcom.arrCp( row,159 , 1);
		field.MN_EMB_TP1 				= CEcom.arrCp( row,160 , 1);
		field.MAT_DRUG_AMT1 			= CEcom.arrCp( row,161 , 10);
		field.MAT_DRUG_ITM_TP1 			= CEcom.arrCp( row,171 , 1);
		field.RPE_TAMT1 				= CEcom.arrCp( row,172 , 10);
		field.SPART_BR_AMT1 			= CEcom.arrCp( row,182 , 10);
		field.DMD_AMT1 					= CEcom.arrCp( row,192 , 10);
		field.DAMT_TAMT1 				= CEcom.arrCp( row,202 , 10);
		field.PVA_DMD_AMT1 				= CEcom.arrCp( row,212 , 10);
		
		// Must follow the slicing, since it copies SPEC_NO1, PAT_NM1 and PAT_JNO1 into beans 1 to
		// 5.
		setDocErrBean(1);
		
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is the count shown on the status bar; the claim loop in exam increments the
		// same counter.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		errChk = CEcom.checkRecodeLenErr(row, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;

	}
	

	/**
	 * Reads the claim number, spec serial, disease class and disease code from bytes 0–20.
	 */
	public int setRowData2(byte[]row) {
		
		field.DMD_NO2 				= CEcom.arrCp( row,0 , 10);
		field.SPEC_NO2 				= CEcom.arrCp( row,10 , 5);
		field.SICK_DIV_TP2 			= CEcom.arrCp( row,15 , 1);
		field.SICK_DIV_KIHO2 		= CEcom.arrCp( row,16 , 5);
		
		// The four tooth-position fields (bytes 21–52, 8 bytes each) are read only when the line
		// has exactly the maximum length; on shorter lines they are left as they were.
		if(row.length == field.maxSize[1]){
			field.DT_FOR_TP_RUP2 	= CEcom.arrCp( row,21 , 8);
			field.DT_FOR_TP_LUP2 	= CEcom.arrCp( row,29 , 8);
			field.DT_FOR_TP_RLW2 	= CEcom.arrCp( row,37 , 8);
			field.DT_FOR_TP_LLW2 	= CEcom.arrCp( row,45 , 8);
		}
		setDocErrBean(2);
		
		errChk = CEcom.checkRecodeLenErr(row, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 * Treatment-detail record: item, sub-item and line numbers, code type and code, unit price,
	 * daily and total dose, and amount, ending at byte 63.
	 */
	public int setRowData3(byte[]row) {
		field.DMD_NO3 				= CEcom.arrCp( row,0 , 10);
		field.SPEC_NO3 				= CEcom.arrCp( row,10 , 5);
		field.HANG_NO3 				= CEcom.arrCp( row,15 , 2);
		field.MOK_NO3 				= CEcom.arrCp( row,17 , 2);
		field.LINE_NO3 				= CEcom.arrCp( row,19 , 4);
		field.CD_TP3 				= CEcom.arrCp( row,23 , 1);
		field.CODE3 				= CEcom.arrCp( row,24 , 9);
		field.UN_PRC3 				= CEcom.arrCp( row,33 , 10);
		field.DD_MDQTY_MDC_CNT3 	= CEcom.arrCp( row,43 , 7);
		field.TOT_MDQTY_MDC_CNT3 	= CEcom.arrCp( row,50 , 3);
		field.AMT3 					= CEcom.arrCp( row,53 , 10);

		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(row, field.minSize[2], field.maxSize[2], errBean[3]);

		return errChk;
	}

	/**
	 * Prescription-detail record ending at byte 62; PRSCP_GRANT_NO4 (bytes 15–27) is later
	 * compared against the next line to count the lines of one prescription.
	 */
	public int setRowData4(byte[]row) {
		field.DMD_NO4 				= CEcom.arrCp( row,0 , 10);
		field.SPEC_NO4 				= CEcom.arrCp( row,10 , 5);
		field.PRSCP_GRANT_NO4 		= CEcom.arrCp( row,15 , 13);
		field.PRSC_DT_CNT4 			= CEcom.arrCp( row,28 , 3);
		field.REP_CPMD_CNT4 		= CEcom.arrCp( row,31 , 4);
		field.LINE_NO4 				= CEcom.arrCp( row,35 , 4);
		field.CD_TP4 				= CEcom.arrCp( row,39 , 1);
		field.CODE4 				= CEcom.arrCp( row,40 , 9);
		field.ONE_MDQTY4 			= CEcom.arrCp( row,49 , 7);
		field.DD_MDC_CNT4 			= CEcom.arrCp( row,56 , 2);
		field.TOT_MDC_DT_CNT4 		= CEcom.arrCp( row,58 , 3);
		field.PAY_TP4 				= CEcom.arrCp( row,61 , 1);

		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(row, field.minSize[3], field.maxSize[3], errBean[4]);

		return errChk;
	}

	/**
	 * Specific-detail record with a fixed head up to byte 38, followed by a free-text tail.
	 */
	public int setRowData5(byte[]row) {
		field.DMD_NO5 				= CEcom.arrCp( row,0 , 10);
		field.SPEC_NO5 				= CEcom.arrCp( row,10 , 5);
		field.OCUR_UN_TP5 			= CEcom.arrCp( row,15 , 1);
		field.PRSCP_GRANT_NO5 		= CEcom.arrCp( row,16 , 13);
		field.LINE_NO5 				= CEcom.arrCp( row,29 , 4);
		field.SPC_DESC_TP5 			= CEcom.arrCp( row,33 , 5);

		// The tail runs from lastPos[4] to the end of the line. For example, if lastPos[4] were
		// 38, a 50-byte line would give SPC_DESC5 as the 12 bytes 38–49. A line no longer than
		// lastPos[4] gets empty text.
		if(row.length>field.lastPos[4]){
			field.SPC_DESC5 		= CEcom.arrCp( row,field.lastPos[4] , row.length-field.lastPos[4]);	
		}else{
			field.SPC_DESC5 = "";
		}
		setDocErrBean(5);
		errChk = CEcom.checkRecodeLenErr(row, field.minSize[4], field.maxSize[4], errBean[5]);

		return errChk;
	}


	/**
	 * 점검업무 실행
	 * 점검 작업 순서는 청구서, 명세서(일반내역), 명세서(상병내역), 명세서(진료내역), 명세서(처방내역), 명세서(특정내역) 순서입니다.
	 * 각 명세서 항목에 대해 validation 작업과 cross 점검을 수행 하게 됩니다.
	 */
	public void exam() {
		
		// Must run first: it binds the fInfos files and opens the readers that getLine uses.
		readFiles();
		
		// Fills the beans before the empty-file checks below use beans 0 to 2.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);
		//청구서 파일이 빈화일인지 체크.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		//명세서(일반내역) 파일이 빈화일인지 체크.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		//명세서(상병내역) 파일이 빈화일인지 체크.
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		
		// UnsupportedEncodingException and IOException are only logged. The finally block still
		// disposes the DAO, and the result screen is still shown afterwards unless a stop was
		// requested.
		try{
			// fatalErr is already set when the claim, general or disease file is empty, and in
			// that case no line is read at all.
			if( !fatalErr ){
				//각 파일의 첫번째 로우를 읽어온다.
				fInfos[0].strLine = samDao.getLine(0);
				// Each file's first line is preloaded. The examSpec methods consume a file's
				// current line only while it belongs to the current spec, then leave it in place
				// for the next spec.
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);
				//청구서 읽기를 반복해서 각 청구서에 대한 점검을 시작한다.
				while(fInfos[0].strLine != null && ! getExamBreak()){
					// ISO-8859-1 turns each char below 256 into exactly one byte, so the byte
					// offsets used by the record parsers line up with character positions.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					//로우 카운트를 하나 올린다.
					ctl.statusBean.setLineCnt( ++docLineCnt );
					//폼 상태 바에 현재 작업 상태를 표시한다.
					setProgress(fInfos[0].byteLine.length);
					//청구서에 대한 점검 시작
					errChk = dmd.init(fInfos[0].byteLine, "H020",
							errBean[0]);
					// Both dmd.init and dmd.exam are fatal on a non-zero result; the claim number
					// is recorded only after both pass.
					if (checkingErr(errChk)) break; // 작업중지시 break
					errChk = dmd.exam();
					if (checkingErr(errChk)) break; // 작업중지시 break
					//청구서 에러 빈을 설정한다.
					setDocErrBean(0);
					// dmdNoList is handed to ctl at the end as the list of processed claim
					// numbers.
					dmdNoList.add(dmd.dField.DMD_NO);
					//명세서(일반내역)에 대한 점검모듈을 수행한다.
					errChk = examSpec1();
					if (checkingErr(errChk)) break; // 작업중지시 break
					//각 전문별 합계금액 검증
					checkPayExam();
					//명세서 총 카운트를 하나 설정한다.
					specTotCnt = 1;
					//청구서의 다음 로우를 읽어온다.
					fInfos[0].strLine = samDao.getLine(
							0);
					// At end of file there is no count and no duplicate check; totDmdCnt and
					// rowCnt grow only when another claim line exists.
					if (fInfos[0].strLine != null) {
						// Dmd 건수 Count 및 byte 설정
						totDmdCnt++;
						fInfos[0].rowCnt++;
						// 처리 Byte 계산
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine
								.getBytes("8859_1");
						
						// Compares the current claim number with bytes 6–15 of the next claim
						// line; equal numbers count as a duplicate and stop the run. For example,
						// current "1234567890" and a next line holding "1234567890" at offset 6
						// record error 513 and break.
						errChk = checkTwoItemsCompare(
								513,
								dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine,6,10),
								"청구번호 중복오류", errBean[0]);

						if (checkingErr(errChk)) // 에러가 있는경우 or 작업중지(STOP) 시
							break;
					}
				}// while문 끝 전문 마지막 로우까지 수행
			}
			//작업 중지 조건이 아닌경우
			if (!getExamBreak()) {
				// 치명적오류 발생된 경우 Progress바의 percent 처리를 100으로 셋팅
				if (this.fatalErr) {
					// After a fatal error the bar is forced to 100 so the form shows completion.
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				// 미처리 데이터 존재시 오류로 등록
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					// Progress below 100 without a fatal error means lines were left unread, and
					// restData records each of them as an error. Its IOException reaches the outer
					// catch.
					restData();
				}
				// 청구서, 명세서 CNT SET
				ctl.docCnt.put("H010", totDmdCnt);
				// docCnt receives the claim count and the spec count under the claim and general
				// file names.
				ctl.docCnt.put("H020", totSpecCnt);
				// 작업완료 dmd_no LIST SET
				ctl.dmdNoList = dmdNoList;
			}else {
				// On a stop request, the errors recorded for this document are deleted so no
				// partial result remains.
				try {
					// 작업 중지시 점검오류 내역 삭제
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
			
		}catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Runs on every path, including after a stop or an I/O failure.
			samDao.dispose();
		}
		
		//작업 완료 후 콜백 // 결과화면 셋팅
		if (!getExamBreak()) { 
			ctl.examResult();
			}

	}
	
	/**
	 * 내용이 없는 화일이 있는지 체크
	 * 
	 * @param errMsgCode
	 * @param sendYn
	 * @param errBean
	 * @param examFile
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {

		// Only an empty file (length 0) is flagged. The error names the file, carries errMsgCode
		// as its comment, and sets fatalErr so exam skips all line processing. File.length also
		// returns 0 for a file that does not exist, so a missing file is reported the same way.
		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}


	/**
	 * 명세서(일반내역) 점검 모듈
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// Processes all general lines of the current claim. For each line it parses, sets flags,
		// runs the cross, inner and detail checks, adds the amounts to the claim totals, then
		// handles that spec's detail lines in examSpec2 to examSpec5. It stops at end of file or
		// at the first line with another claim number, leaving that line for the next claim, then
		// checks the claim totals and counts. Any fatal check returns -1.
		int eventCode = -1;
		// 명세서(일반내역)이 남아있지 않은 경우 청구번호 연결 체크
		if (fInfos[1].strLine == null) {
			// Compares the claim number with an empty string, so a non-empty claim number is
			// recorded as a link error; the result is not used to stop the run.
			checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
		}
		while(fInfos[1].strLine !=null ){//명세서(일반내역) 전문의 마지막 줄이 아닌경우
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) return -1; // 작업중지시 break
			
			// Must precede the checks below, which read yPayOrMaidFlag, iPatOrOpatFlag, nFormCd
			// and the other codes it derives.
			setFlag();
			
			// 명세서 항목에 대한 cross 체크 수행(hira 코드와의 체크 ,청구서 간의 cross , )
			errChk = examCross1();
			if (checkingErr(errChk)) return eventCode; // 작업중지시 break
			// 명세서 항목에 대해서 , 정해진 코드리스트 또는 숫자,날짜 체크 수행
			errChk = examInner1();
			if (checkingErr(errChk)) return eventCode; // 작업중지시 break
			//항목별 상세 점검 수행 
			examDetail();
			
			// 명세서 (일반내역) 금액 정보 저장
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			// The line's amounts are parsed from their raw fixed-width text and added to running
			// totals, which checkPayExam and checkCode09_01Error compare with the claim after all
			// specs.
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			
			// 명세서(상병내역) 에 대한 점검 모듈 처리
			errChk = examSpec2();
			if (checkingErr(errChk)) return eventCode; // 작업중지시 break
			// 명세서(진료내역), 명세서(처방내역), 명세서(특정내역) 에 대한 점검 모듈 처리
			errChk = examSpec3();  
			if (checkingErr(errChk)) return eventCode; // 작업중지시 break
			// The detail steps run in file order; each returns 0 or -1, and -1 ends this claim
			// through checkingErr.
			errChk = examSpec4(); 
			if (checkingErr(errChk)) return eventCode; // 작업중지시 break
			errChk = examSpec5();
			if (checkingErr(errChk)) return eventCode; // 작업중지시 break
			

			
			setMinOrMaxYoyangDt(
					365,
					field.THIS_MM_RECU_FR_DT1,
					field.IPAT_DD_CNT1,
					"");
			
			// 폼 ProgessBar 위치조정
			setProgress(fInfos[1].byteLine.length);
			
			// Reading the next line here lets the code below test whether it belongs to the same
			// claim.
			fInfos[1].strLine = samDao.getLine(1);

			// At end of file the last spec is not added to totSpecCnt or specTotCnt here.
			if (fInfos[1].strLine == null)	break;
			
			// 명세서 건수 Count 및 byte 설정
			totSpecCnt++;
			// chkSpecNoCnt is the expected serial number of the next spec; examInner1 compares
			// SPEC_NO1 with it through check 508.
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;
			// 명세서 청구 번호가 틀린 경우
			fInfos[1].byteLine = fInfos[1].strLine
					.getBytes("8859_1");
			// A line whose first 10 bytes differ from DMD_NO1 starts the next claim. The spec
			// counter restarts at 1, the inpatient/outpatient marker is cleared for examInner1,
			// and the line stays in fInfos[1] for the next examSpec1 call.
			if ((!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0,10)))
					&& fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				// 청구서내 입원(외래)건유무 flag set
				iPatOrOpat = 0;
				break;
			}
			
			// 명세서 (일반내역) 카운트 처리
			specTotCnt++;
			
		}
		// 합계금액 검증
		CEcom.checkCode09_01Error(
				CEcom.parseInt(dmd.dField.CNT),
				totRpeTAmt,
				totDmdAmt,
				dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP ,
				dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag,
				dmd.dField.DMD_TP,
				"",
				errBean[0]);
		
		// 청구서 내 명세서 건수와 명세서(일반내역) 건수 비교
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt,
				"청구서,명세서 건수 불일치", errBean[0]);
		// A count mismatch from check 511 ends the run here. specTotCnt starts at 1 for each claim
		// (exam resets it) and grows once per further general line, so two lines against a CNT of
		// 3 fail.
		if (checkingErr(errChk))	return -1;
		// Receives the claim's CNT together with the last parsed SPEC_NO1.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) return -1;
		
		// 0 tells exam the claim passed, and exam then runs checkPayExam.
		return 0;
	}
	
	/**
	 * 상병내역 점검 모듈
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// 명세서(상병내역)이 남아있지 않은 경우 상병내역 부재 오류
		if (fInfos[2].strLine == null) {
			// Every spec needs at least one disease line. An exhausted disease file is recorded
			// with message 554, and -1 makes the caller stop the run.
			errBean[2].setErrCmmt("상병내역 부재오류");
			errBean[2].setErrTxt(CExamMsgList.getErrText(554));
			CEcom.insertDocErr(errBean[2], -1);
			return -1;
		}
		// Consumes disease lines while they carry the current DMD_NO1 and SPEC_NO1.
		while(fInfos[2].strLine !=null ){//명세서(상병내역) 전문의 마지막 줄이 아닌경우

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk)) return -1;
			// The first disease line must belong to the current spec; otherwise the spec has no
			// disease detail and the run stops.
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				// 상병내역 부재 오류
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			// examInner2 reads sSickDivTpCnt, the position of this line among the spec's disease
			// lines.
			errChk = examInner2(); 
			if (checkingErr(errChk)) return -1;
			//항목별 상세 점검 수행 
			examDetail2();
			
			
			
			// 폼 ProgessBar 위치조정
			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);

			// At end of file the loop ends without counting the line.
			if (fInfos[2].strLine == null)	break;
			
			// 명세서(상병내역) 건수 Count 및 byte 설정
			if (fInfos[2].strLine == null)	continue;
			fInfos[2].rowCnt++;
			// Counts disease lines within one spec and resets to 1 when the next line belongs to
			// another spec.
			sSickDivTpCnt++;

			fInfos[2].byteLine = fInfos[2].strLine
					.getBytes("8859_1");
			// 처리 Byte 계산
			workSize += osType;

			// 상병내역 오류 체크
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
				// 다음 명세서의 상병내역인 경우
				sSickDivTpCnt = 1;
				// The next line belongs to a later spec, so it stays in fInfos[2] and control
				// returns to examSpec1. For example, current key "1234567890"+"00001" and a next
				// line starting "1234567890"+"00002" return here.
				return 0;
			} else if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(
					fInfos[2].byteLine, 0, 15))
					) {
				// 청구번호 + 명세서 일련번호가 일치하지 않은 경우
				if (fInfos[2].byteLine.length >= 15 ) {
					sSickDivTpCnt = 1;
				}
			}
		}
		return 0;
	}
	
	/**
	 * 명세서(진료내역)에 대한 점검을 수행 한다.
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {

		//명세서(진료내역) 전문의 마지막 줄이 아닌경우
		while(fInfos[3].strLine !=null ){
			
			// Unlike disease lines, treatment lines are optional: a line for another spec simply
			// ends the loop without an error.
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) return -1;
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				break;
			}

			
			errChk = examInner3(); 
			if (checkingErr(errChk)) return -1;
			
			//항목별 상세 점검 수행 
			examDetail3();
			
			// 폼 ProgessBar 위치조정
			setProgress(fInfos[3].byteLine.length);

			fInfos[3].strLine = samDao.getLine(3);

			// continue re-tests the while condition, which is false on null, so end of file ends
			// the loop.
			if (fInfos[3].strLine == null)	continue;

			// 명세서 건수 Count 및 byte 설정
			fInfos[3].rowCnt++;

			// 처리 Byte 계산
			fInfos[3].byteLine = fInfos[3].strLine
					.getBytes("8859_1");
			workSize += osType;
			// 명세서(진료내역) 청구번호 + 명세서 일련번호가 틀린 경우
			if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
							fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3++;
			} else {
				// Moving to another spec resets the expected line number to 1.
				chkRowNoCnt3 = 1;
				break;
			}

		}
		
		// Runs once per spec after its treatment lines, using the totSpcCtAmt, totSpcMriAmt and
		// totSpcPetAmt sums that examDetail3 gathered from item "S " lines.
		CEcom.checkCode60_04Error(
				freeMaclCd,
				nFormCd,
				CEcom.parseLong(field.RPE_TAMT1),
				totSpcCtAmt,
				totSpcMriAmt,
				totSpcPetAmt,
				0L,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				"",
				errBean[3]);
				
		return 0;
	}
	/**
	 * 명세서(처방내역)에 대한 점검을 수행 한다.
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		
		// Prescription lines are optional in the same way as treatment lines.
		while(fInfos[4].strLine !=null ){
		
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) return -1;
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}
			
			
			errChk = examCross4();
			if (checkingErr(errChk)) return -1;
			errChk = examInner4(); 
			if (checkingErr(errChk)) return -1;
			
			//항목별 상세 점검 수행 
			examDetail4();
			
			// 폼 ProgessBar 위치조정
			setProgress(fInfos[4].byteLine.length);
			// Called once per prescription line of the spec, with its grant number and this
			// object.
			CEcom.setMprscCnt(
					nFormCd,
					dmd.insurerCd,
					field.THIS_MM_RECU_FR_DT1,
					field.YOYANG_KIHO1,
					field.PRSCP_GRANT_NO4,
					this);
			
			fInfos[4].strLine = samDao.getLine(4);

			if (fInfos[4].strLine == null)	continue;

			// 명세서 건수 Count 및 byte 설정
			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine
					.getBytes("8859_1");
			// 처리 Byte 계산
			workSize += osType;

			// Within the same spec, chkRowNoCnt4 grows only when the next line has the same grant
			// number (bytes 15–27). A new grant number leaves it unchanged, and a new spec resets
			// it to 1.
			if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
							fInfos[4].byteLine, 0, 15))) {
				// 처방전발급번호가 같은 경우 줄번호 카운트 증가
				if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(
						fInfos[4].byteLine, 15, 13))) {
					chkRowNoCnt4++;
				}
			} else {
				chkRowNoCnt4 = 1;
				break;
			}

		}
		
		return 0;
	}
	/**
	 * 명세서(특정내역)에 대한 점검을 수행 한다.
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		
		// Specific lines are optional; the spec-level checks after the loop run once per spec
		// whether or not any were found.
		while(fInfos[5].strLine != null){
		
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk)) return -1;
			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {
				break;
			}

			
			errChk = examCross5();
			if (checkingErr(errChk)) return -1;
			
			//항목별 상세 점검 수행 
			examDetail5();
			
			// 폼 ProgessBar 위치조정
			setProgress(fInfos[5].byteLine.length);

			fInfos[5].strLine = samDao.getLine(5);

			if (fInfos[5].strLine == null)	continue;

			fInfos[5].rowCnt++;
			fInfos[5].byteLine = fInfos[5].strLine
					.getBytes("8859_1");
			workSize += osType;

			// Bytes 0–14 of the next line decide whether it still belongs to this spec.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
				chkRowNoCnt5 = 1;
				break;
			}
			
			// 발생단위구분이 2, 3인 경우에만 줄번호 check.
			if (CEcom.arrCp(fInfos[5].byteLine,
					15, 1).equals("2")
					|| CEcom.arrCp(fInfos[5].byteLine,
							15, 1).equals("3")) {
				// For occurrence types 2 and 3 (byte 15 of the next line), chkRowNoCnt5 grows when
				// the line number at bytes 29–32 changes; lines of other types leave it unchanged.
				if (!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
					chkRowNoCnt5++;
				}
			}
		}
		
		// 명세서 단위 점검
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		// These spec-level checks read values gathered during this spec: specDesc from setSpecDesc
		// just above, mainSickKiho, nCnrBrnRateIntrtCdCnt, minRecuFrDt and the setFlag codes.
		// Their return values are not used, so none of them stops the run. Errors go to bean 1,
		// except checkCode90_07Error, which uses the claim bean 0.
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.YPAY_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(
				freeMaclCd,
				nFormCd,
				dmd.insurerCd,
				minRecuFrDt,
				sbrdnAdptType,
				nCnrBrnRateIntrtCdCnt,
				rareIntrtDiseSpcDesc_occurUnitType1,
				errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode11_05$06$09Error(
				dmd.nYoyangKihoType,
				dmd.dField.YOYANG_KIHO,
				minRecuFrDt,
				field.OFNJ_ETC_TP1,
				field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1,
				dmd.insurerCd,
				freeMaclCd,
				nFormCd,
				field.IPAT_DD_CNT1,
				"",
				"",
				errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode15_07Error(
				field.OFNJ_ETC_TP1,
				dmd.insurerCd,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				nFormCd,
				mainSickKiho,
				specDesc,
				errBean[1]);
		CEcom.checkCode16_01$03Error(
				field.DMD_TP_CD1,
				field.IPAT_DD_CNT1,
				field.YPAY_DD_CNT1,
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				field.PAT_JNO1,
				this,
				errBean[1]);
		CEcom.checkCode16_02Error(
				field.DMD_TP_CD1,
				field.YPAY_DD_CNT1,
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				field.PAT_JNO1,
				this,
				errBean[1]);
		CEcom.checkCode16_11Error(
				dmd.dField.DMD_UNIT_TP,
				nFormCd,
				CEcom.parseLong(minRecuFrDt),
				field.DMD_TP_CD1,
				"",
				CEcom.parseInt(field.IPAT_DD_CNT1),
				injOutPryFactor,
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				errBean[1]);
		CEcom.checkCode24_01$02$03Error(
				freeMaclCd,
				nFormCd,
				field.YOYANG_KIHO1,
				field.IPAT_DD_CNT1,
				field.PAT_JNO1,
				field.DMD_TP_CD1,
				this,
				errBean[1]);
		CEcom.checkCode26_03$09Error(
				nFormCd,
				dmd.insurerCd,
				minRecuFrDt,
				field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1,
				specDesc,
				field.PAT_JNO1,
				field.MAID_CL1,
				field.DMD_TP_CD1,
				errBean[1]);
		CEcom.checkCode26_10Error(
				dmd.insurerCd,
				specDesc,
				minRecuFrDt,
				field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1,
				field.MAID_CL1,
				nFormCd,
				liMt014,
				errBean[1]);
		CEcom.checkCode28_02Error(
				field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1,
				field.THIS_MM_RECU_FR_DT1,
				injOutPryFactor,
				errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode38_01$02Error(
				freeMaclCd,
				nFormCd,
				minRecuFrDt,
				field.IPAT_DD_CNT1,
				dmd.insurerCd,
				field.MAID_CL1,
				field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO,
				field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1,
				"",
				"",
				field.DMD_TP_CD1,
				errBean[1],
				this);
		// Amounts are passed as parsed numbers; dtgtType, freeMaclCd and nFormCd come from setFlag
		// for this spec.
		CEcom.checkCode60_01Error(
				freeMaclCd,
				field.YOYANG_KIHO1,
				nFluCount,
				dtgtType,
				field.DMD_TP_CD1,
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseInt(field.YPAY_DD_CNT1),
				dmd.insurerCd,
				nFormCd,
				minRecuFrDt,
				injOutPryFactor,
				CEcom.parseLong(field.DAMT_TAMT1),
				mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1),
				field.OFNJ_ETC_TP1,
				field.MAID_CL1,
				dmd.dField.DMD_FOM_VER,
				this,
				errBean[1]);
		CEcom.checkCode60_03Error(
				freeMaclCd,
				dmd.insurerCd,
				nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1),
				minRecuFrDt,
				injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1,
				"",
				errBean[1]);
		CEcom.checkCode60_05Error(
				freeMaclCd,
				nFluCount,
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1),
				dtgtType,
				field.DMD_TP_CD1,
				CEcom.parseInt(field.IPAT_DD_CNT1),
				field.OFNJ_ETC_TP1,
				mprscCnt,
				nFormCd,
				dmd.insurerCd,
				CEcom.parseLong(minRecuFrDt),
				injOutPryFactor,
				field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1,
				liMt038,
				errBean[1]);
		CEcom.checkCode60_18Error(
				CEcom.parseLong(field.SPART_BR_AMT1),
				0L,
				field.OFNJ_ETC_TP1,
				field.MAID_CL1,
				this,
				errBean[1]);
		CEcom.checkCode60_23Error(
				CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				dmd.insurerCd,
				field.YOYANG_KIHO1,
				minRecuFrDt,
				field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1),
				this,
				errBean[1]);
		// All spec-level checks must run before initComField; otherwise they would see the values
		// reset for the next spec.
		CEcom.checkCode92_06Error(
				freeMaclCd,
				nFormCd,
				sbrdnAdptType,
				field.MAID_CL1,
				injOutPryFactor,
				CEcom.parseLong(minRecuFrDt),
				errBean[1]);
		// 명세서 단위 공통 필드 초기화
		CEcom.initComField(this);
		
		return 0;
	}

	/**
	 * 명세서 (일반내역) 항목별 점검 Method
	 * 별도의 변수를 선언하지않고, 각각의 항목에 대한 체크 메소드 호출
	 */
	public void examDetail() {
		// 청구번호 체크
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		// The form number must appear in list 1 under formNo.
		checkItemFromList(field.FOM_NO1, 1, 
				"formNo", "서식번호", errBean[1]);
		// Key 47 needs exactly 8 characters after trimming, and its label changes on medical-aid
		// forms.
		checkItem(47, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		// 명세서 일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		// 주민번호
		CEcom.checkCode10_02$07Error(
				freeMaclCd,
				dmd.insurerCd,
				field.PAT_JNO1,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				field.MAID_CL1,
				errBean[1]);
		// dgSbjt
		checkItemFromList(field.DIAG_SBJT1, 1, "dgSbjt", 
				"진료과목", errBean[1]);
		CEcom.checkCode02_01$02$03Error(
				dtgtType,
				dmd.insurerCd,
				field.OFC_KIHO1,
				field.MAID_CL1,
				errBean[1]);
		CEcom.checkCode02_08Error(
				dmd.insurerCd,
				field.PAT_JNO1,
				field.ISUD_NM1,
				field.DC_NO1,
				errBean[1]);

		// mAidClTp
		if (yPayOrMaidFlag == 2) {
			// The medical-aid class is validated only on medical-aid forms (yPayOrMaidFlag 2 from
			// setFlag).
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", 
					"의료급여종별구분", errBean[1]);
		}
		// ofnjEtcTp
		if (yPayOrMaidFlag == 1 && !(CEcom.isBlank(field.OFNJ_ETC_TP1))) {
			// Checked only on insurance forms (flag 1), and only when present.
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", 
					"공상등구분", errBean[1]);
		}
		// dmdTpCd
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			// The claim type is optional. When present it must be in the list, and types 1, 2 and
			// 3 also require a numeric receipt number and a valid spec serial.
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", 
					"청구구분 코드", errBean[1]);
			// 청구구분 코드에 따라 접수번호, 명세서일련번호 체크
			if (field.DMD_TP_CD1.equals("2")
				|| field.DMD_TP_CD1.equals("1")
				|| field.DMD_TP_CD1.equals("3")) {
				// 청구구분 접수번호
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				// 청구구분 명세서일련번호
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			// Type 1 additionally checks the reason code.
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		
		// Key 36 requires a non-blank value that passes checkDateType.
		checkItem(36, field.THIS_MM_RECU_FR_DT1, "당월요양개시일(내원일자)", errBean[1]);
		// 당월요양급여일수(투약일수포함) 체크
		checkItem(31, field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", errBean[1]);
		// 입원일수
		checkItem(32, field.IPAT_DD_CNT1, "입원일수", errBean[1]);
		// 진찰횟수
		checkItem(48, field.DIAG_CNT1, "진찰횟수", errBean[1]);
		// 투약일수
		checkItem(49, field.MDC_DD_CNT1, "투약일수", errBean[1]);
		// 물리치료일 수
		checkItem(50, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
		// The night/holiday, multiple-birth and material item types are optional; each is checked
		// against its list only when present.
		if (!CEcom.isBlank(field.NGT_HOL_TP1)) {
			checkItemFromList(field.NGT_HOL_TP1, 1, "sNgtHolTp", 
					"야간,공휴구분", errBean[1]);
		}
		if (!CEcom.isBlank(field.MN_EMB_TP1)) {
			checkItemFromList(field.MN_EMB_TP1, 1, "sMEmbTp", 
					"다태아구분", errBean[1]);
		}
		if(!CEcom.isBlank(field.MAT_DRUG_ITM_TP1) ) { 
			checkItemFromList(field.MAT_DRUG_ITM_TP1, 1, 
					"sMatDrugItmTp", "재료및약제(품목구분)", errBean[1]);
			// For item types listed in MAT_DRUG_ITM_TP_ARR, physical therapy days are checked
			// again under key 51, which lets a blank pass and flags only non-numeric text.
			if( CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR,  field.MAT_DRUG_ITM_TP1 ) ) {
				// 물리치료일수
				checkItem(51, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
			}
		}
		
		// 요양급여비용총액
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		// 본인일부부담금
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// 청구액
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, 
				errBean[1]);
	}
	/**
	 * 명세서 상병내역
	 */
	public void examDetail2() {
		
		//청구번호
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		//명세서 일련번호.
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		//상병분류구분 체크 
		checkItemFromList(field.SICK_DIV_TP2, 
				2, 
				"sickDivTp", 
				"상병분류구분",
				errBean[2]);
		// Class "1" marks the main disease; its code becomes mainSickKiho, which
		// checkCode15_07Error reads in examSpec5.
		if( field.SICK_DIV_TP2.equals("1") ) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			//주상병체크
			CEcom.checkCode04_05Error(
					field.YOYANG_KIHO1,
					field.DIAG_SBJT1,
					CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
					mainSickKiho, 
					errBean[2]);
		}
		// Tooth positions are checked only when the subject is "2"; keys 53–56 let blanks pass and
		// validate other values with checkDentalTypeErr.
		if ( field.DIAG_SBJT1.equals("2") ) {
			checkItem(53, field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[2]);
			checkItem(54, field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[2]);
			checkItem(55, field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[2]);
			checkItem(56, field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[2]);
		}

		CEcom.checkCode04_04Error(
				nFormCd,
				field.YOYANG_KIHO1,
				field.DIAG_SBJT1,
				field.SICK_DIV_KIHO2,
				field.THIS_MM_RECU_FR_DT1,
				minRecuFrDt,
				field.IPAT_DD_CNT1,
				errBean[2]);
		CEcom.checkCode06_03Error(
				dmd.nYoyangKihoType,
				nFormCd,
				field.DIAG_SBJT1,
				errBean[2]);
		//연관 상병코드 설정
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1, field.THIS_MM_RECU_FR_DT1, this); 
		//check_10_10에 해당하는 코드가 있을 경우
		if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)){
			// Counted for checkCode10_10Error in examSpec5.
			nCnrBrnRateIntrtCdCnt++;
		}
		

	}
	
	/**
	 * 명세서 진료내역
	 */
	public void examDetail3() {
		
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		// 명세서 일련번호.
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		// 항번호
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		// 목번호
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		// 줄번호
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		// 코드구분
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
		// 코드
		checkItem(38, field.CODE3, "코드", errBean[3]);
		// 단가
		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		// 목번호별 금액 합계
		if (field.HANG_NO3.equals("S ")) {
			// Only item "S " (with a trailing space, since HANG_NO3 is two bytes) is summed.
			// Sub-items 01, 02 and 03 go into three separate sums read by checkCode60_04Error in
			// examSpec3; other sub-items are not summed.
			if ("01".equals(field.MOK_NO3))
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			else if ("02".equals(field.MOK_NO3))
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			else if ("03".equals(field.MOK_NO3))
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
		}
		// 일투
		checkItem(57, field.DD_MDQTY_MDC_CNT3, "일투(1일투여량,투여횟수), 인정횟수", errBean[3]);
		// 총투
		checkItem(58, field.TOT_MDQTY_MDC_CNT3, "총투(총투여량,투여횟수),인정횟수", errBean[3]);
		//금액
		checkItem(42, field.AMT3, "금액", errBean[3]);
	}
	/**
	 * 명세서 처방내역 점검
	 */
	public void examDetail4() {
		
		// 청구번호 체크
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		// 처방전발급번호
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);

		// 처방일수
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);

		// 줄번호
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		// Prescription code types use list 4, while treatment lines use list 3 under the same cdTp
		// key.
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
		// 코드
		checkItem(38, field.CODE4, "코드", errBean[4]);

		// 1회투약량
		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);

		// 1일투약횟수
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);

		// 총투약일수
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);

	}
	/**
	 * 명세서 특정내역 점검
	 */
	public void examDetail5() {
		//청구번호
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		//명세서 일련번호.
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);

		//발생단위구분
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);
		//발생단위구분에 따른 처방전발급번호 Field체크
		if( field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4") ) {
			// The grant number is required only for occurrence types 3 and 4; key 64 checks its
			// first 8 characters as a date and the rest as a number.
			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		}
		//줄번호 
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		//특정내역구분
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
		//특정내역 리스트 설정.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		//특정내역 점검
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
		//특정내역 코드설정.
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		
		
		// Runs once per specific line, receiving the general line's amounts together with this
		// line's type and text.
		CEcom.setFluCount(
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1),
				field.OFNJ_ETC_TP1,
				dmd.insurerCd,
				field.SPC_DESC_TP5,
				field.SPC_DESC5,
				this);

	}
	


	/**
	 * 명세서 (일반내역) 기본 내역 점검
	 * 
	 * @return
	 */
	public int examInner1() {

		// A spec serial out of order is fatal; chkSpecNoCnt holds the expected value, so the third
		// spec of a claim must parse to 3.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// 청구서내에 입원, 외래 진료분이 섞여있는 경우 오류
		if (iPatOrOpat == 0) {
			// The first spec of a claim fixes whether the claim is inpatient (1) or outpatient (2)
			// from its form number. A later spec of the other kind is recorded as an error but
			// does not stop the run; for example H050 then H051 gives 1, then 2, and an error. An
			// unlisted form yields -1, which is also kept as the claim's kind.
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		CEcom.checkCode50_51$52Error(
				iPatOrOpatFlag,
				field.THIS_MM_RECU_FR_DT1,
				CEcom.parseInt(field.MDC_DD_CNT1),
				CEcom.parseInt(field.IPAT_DD_CNT1),
				CEcom.parseInt(field.YPAY_DD_CNT1),
				errBean[1]);

		CEcom.checkCode60_30Error(
				dmd.insurerCd,
				CEcom.parseLong(field.SPART_BR_AMT1),
				0L,
				errBean[1]);

		CEcom.checkCode78_07Error(
				dmd.insurerCd,
				field.MAID_CL1,
				nForm,
				dmd.nYoyangKihoType,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				field.OFNJ_ETC_TP1,
				errBean[1]);

		CEcom.checkCode78_08Error(
				dmd.insurerCd,
				field.MAID_CL1,
				nForm,
				errBean[1]);

		CEcom.checkCode78_09Error(
				dmd.insurerCd,
				field.MAID_CL1,
				dmd.nYoyangKihoType,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				errBean[1]);
		
		// A medical-aid outpatient spec (both flags 2 from setFlag) must have no positive patient
		// share. A positive amount is recorded with message 785 but does not stop the run.
		if(	yPayOrMaidFlag == 2 &&
			iPatOrOpatFlag == 2 &&
			CEcom.parseInt(field.SPART_BR_AMT1) > 0){
			errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
			errBean[1].setErrTxt(CExamMsgList.getErrText(
					785, "" + field.SPART_BR_AMT1));
			CEcom.insertDocErr(errBean[1], -1);
			
		}
		
		return 0;
	}

	/**
	 * 명세서(상병내역) 기본 내역 점검
	 * 
	 * @return
	 */
	public int examInner2() {
		// 주/부상병분류구분 체크
		// 1. 주상병이 없는 경우 오류.
		// 2. 주상병이 2번이상 들어온 경우 오류
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2,
				"" + sSickDivTpCnt, "상병내역(주상병) 부재오류",
				errBean[1]);

		// Only the result of check 508 is tested here; the main-disease check above records its
		// error without stopping the run.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * 명세서(진료내역) 기본 내역 점검
	 * 
	 * @return
	 */
	public int examInner3() {
		// The item and sub-item numbers are checked for a valid link through codeList. The line
		// number must then equal chkRowNoCnt3, unless it parses to zero or less.
		CEcom.checkClauseCdMokCdLinkError(
				nFormCd,
				field.HANG_NO3,
				field.MOK_NO3,
				codeList,
				errBean[3]);
		// 명세서(진료내역) 줄번호 체크
		errChk = checkTwoItemsCompare(524, field.LINE_NO3,
				"" + chkRowNoCnt3, "줄번호 순서 오류",
				errBean[3]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * 명세서(처방내역) 기본 내역 점검
	 * 
	 * @return
	 */
	public int examInner4() {

		return 0;

	}

	/**
	 * 명세서(특정내역) 기본 내역 점검
	 * 
	 * @return
	 */
	public int examInner5() {

		return 0;
	}

	/**
	 * 각 항목에 대한 정해진 리스트의 값인지를 체크합니다.
	 * @param itemStr
	 * @param mapSeparator
	 * @param subSeparator
	 * @param errMsgCode
	 * @param errBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		// Thin wrapper over CEcom.checkItemFromList.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	
	/**
	 * 각 항목에 대한 숫자, 날짜 체크등의 다양한 체크 작업을 각 항목에 맞게 수행하는 메소드
	 * 
	 * @param itemKey
	 * @param itemStr
	 * @param errMsgCode
	 * @param errBean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		
		// Validates one field by key and records at most one error in the given bean, labelled
		// errMsgCode plus an absence or format suffix. Most keys insert with sendYn -1, while keys
		// 26 and 28 pass 0. Unknown keys are only logged.
		switch(itemKey){
		case 7://rpeTamtChk
		case 8://spartBrAmtChk
		case 10://dmdAmtChk
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Same presence and numeric check as key 23, with a different label on medical-aid forms.
		case 22:
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "보장기관기호";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 23:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Keys 26 to 29 test only for absence.
		case 26:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		// On medical aid, the label is replaced only when a blank is reported.
		case 27:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					// 의료급여
					errMsgCode = "세대주성명";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "보장시설기호";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 29:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 30:
		case 31://ypayDdCntChk
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Outpatient forms (iPatOrOpatFlag 2) report this field as a visit count.
		case 32://ipatDdCntChk
			if (iPatOrOpatFlag == 2) {
				errMsgCode = "방문횟수";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 36:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}else if (!CEcom.checkDateType(itemStr)) {
				// 날짜 아닙니다 
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// A line number must be present and parse to more than zero.
		case 37:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}else if( CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 39:
		case 42://금액
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 44:
		case 46:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Besides presence, the trimmed value must be exactly 8 characters, so a 7-character code
		// is an error.
		case 47:
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Checked only on outpatient forms and only when present; inpatient forms skip it.
		case 48:
			if (iPatOrOpatFlag == 2) {
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;
		// Optional numeric fields: a blank passes, and text that fails checkNumberType is an
		// error.
		case 49:
		case 50:
		case 51:
			if (CEcom.isBlank(itemStr)) {
				break;
			} else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 53:
		case 54:
		case 55:
		case 56://치식구분
			if (CEcom.isBlank(itemStr)) {
				break;
			}
			if (!CEcom.checkDentalTypeErr(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		// Dose and day counts must be present and numeric.
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}else if (!CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 64://처방전발급번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}else if ( !(CEcom.checkDateType(itemStr.substring(0,8)) &&  CEcom.checkNumberType(itemStr.substring(8) ) )) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("잘못된 key 값:" + itemKey);
			break;
		}
	}
	
	/**
	 * 두 항목을 비교하여 오류를 등록한다.
	 * @param itemKey
	 * @param itemStr
	 * @param itemStr2
	 * @param errMsgCode
	 * @param errBean
	 * @return
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr , String itemStr2,
			String errMsgCode, DocErrBean errBean) {
		
		// Returns -1 only when a fatal rule fails; keys 523 and 529 record errors but still return
		// 0.
		int errChk = 0;
		
		switch(itemKey){
		// Link rule: the two strings must be equal.
		case 507: 
			if( !itemStr.equals( itemStr2 )  ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr ) );
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508: 
			// itemStr2 is the expected serial, and spec numbers that parse to zero or less are
			// skipped. An expected "1" requires exactly 1; an expected "3" with a spec number
			// parsing to 4 is an error.
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		// Reported on a new bean that carries only the claim number, so the spec context in the
		// caller's bean is not attached.
		case 511: 
			if( CEcom.parseInt(itemStr)!=CEcom.parseInt(itemStr2) ) {
				DocErrBean errBean2 = new DocErrBean();
				errBean2.setDmdNo(errBean.getDmdNo());
				errBean2.setErrCmmt(errMsgCode);
				errBean2.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2 ) );
				CEcom.insertDocErr(errBean2, -1);
				errChk = -1;
			}
			break;
		// Here equality is the error: two consecutive claim lines with the same claim number.
		case 513: 
			if( itemStr.equals( itemStr2 ) ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호["+itemStr+"], 다음 청구번호["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 523: 
			int codeNum = -1;
			// 주/부상병 분류구분 체크 1건 들어왔을 경우만 체크
			if (CEcom.parseInt(itemStr2) == 1) {
				// Runs only on the first disease line of a spec (count 1). chkSickDivTp returning
				// -1 records a missing main disease; any other negative value records more than
				// one.
				if((codeNum = CEcom.chkSickDivTp( itemStr , CEcom.parseInt(itemStr2)))<0) {
					if (codeNum == -1) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					} else {
						errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;
		// Same rule as 508, applied to line numbers, with the item, sub-item, expected and actual
		// numbers in message 524.
		case 524: 
			if( itemStr2.equals("1") ) {
				if( (CEcom.parseInt(itemStr) != 1) && CEcom.parseInt(itemStr) > 0 ) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr ) );
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else
				if( CEcom.parseInt(itemStr2)!=CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0 ) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr ) );
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
			}
			break;
		// Used with "7" as the expected claim treatment type.
		case 525: 
			if( !itemStr.equals( itemStr2 )  ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분["+itemStr+"], 명세서 ["+itemStr2+"]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		// The claim's flag is itemStr, where "1" means the claim is insurance, which selects the
		// message text. errChk stays 0, so a mismatch never stops the run.
		case 529: 
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				if (Integer.parseInt(itemStr) == 1)
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				else
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default: 
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}
		
		return errChk;
	}
	
	/**
	 * 청구서와 명세서의 합계금액을 Cross check한다.
	 * 
	 * @return
	 */
	public int checkPayExam() {

		// Compares each claim total held by dmd with the matching total summed over this claim's
		// specs, reporting on the claim bean.
		CEcom.checkTotalPay("065", this,
				dmd.totSptAmt,
				this.totSptAmt,
				dmd.totRpeTAmt,
				this.totRpeTAmt,
				dmd.totSpartBrAmt,
				this.totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt,
				this.totSbrdnMxamtEcAmt,
				dmd.totDmdAmt,
				this.totDmdAmt,
				dmd.totHndpMeAmt,
				this.totHndpMeAmt,
				dmd.totDiagAmt,
				this.totDiagTAmt,
				dmd.totPvaDmdAmt,
				this.totPvaDmdAmt,
				errBean[0]);
		
		return 0;

	}

	/**
	 * 각 항목에 대한 cross check 수행
	 * 
	 * @return
	 */
	public int examCross1() {

		// A spec line whose claim number differs from the current claim is fatal.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// Keeps the earliest start date seen so far, which the spec-level checks in examSpec5 use.
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);

		// A benefit-kind mismatch is recorded but is not fatal.
		checkTwoItemsCompare(529,
				"" + dmd.yPayOrMaidFlag,
				"" + yPayOrMaidFlag,
				"청구서,명세서 요양급여, 의료급여 불일치",
				errBean[1]);
		
		// The claim's treatment type must be "7" for this module; otherwise the run stops.
		errChk = checkTwoItemsCompare(525,
				dmd.dField.DIAG_TP,
				"7",
				"청구서 진료구분 명세서 서식불일치",
				errBean[1]);
		if (checkingErr(errChk)) return -1;

		CEcom.checkCode01_14Error(
				field.FOM_NO1,
				dmd.dField.DIAG_FOM,
				codeList,
				errBean[1]);

		CEcom.checkCode10_01Error(
				dmd.insurerCd,
				field.PAT_JNO1,
				field.DMD_TP_CD1,
				field.THIS_MM_RECU_FR_DT1, errBean[1]);

		CEcom.checkCode11_11$12$13Error(
				field.YOYANG_KIHO1,
				field.OFNJ_ETC_TP1,
				dmd.insurerCd,
				nFormCd,
				field.THIS_MM_RECU_FR_DT1,
				errBean[1]);

		CEcom.checkCode15_01$02$03Error(
				nFormCd,
				field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1,
				field.THIS_MM_RECU_FR_DT1,
				dmd.insurerCd,
				errBean[1]);

		CEcom.checkCode16_09$10Error(
				nFormCd,
				"",
				minRecuFrDt,
				dmd.dField.DIAG_YEAR_MONTH,
				field.DMD_TP_CD1,
				errBean[1]);

		CEcom.checkCode26_06Error(
				dmd.insurerCd,
				field.OFNJ_ETC_TP1,
				errBean[1]);

		CEcom.checkCode26_07$08Error(
				nFormCd,
				"",
				iPatOrOpatFlag,
				field.IPAT_DD_CNT1,
				field.THIS_MM_RECU_FR_DT1,
				field.OFNJ_ETC_TP1,
				errBean[1]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1,
				dmd.dField.DMD_TP,
				codeList,
				errBean[1]);

		// The period check runs only when the start date is present.
		if (CEcom.isBlank(field.THIS_MM_RECU_FR_DT1) == false) {
			CEcom.checkCode34_02$04Error(
					dmd.dField.DIAG_FOM,
					field.MAID_CL1,
					nFormCd,
					field.THIS_MM_RECU_FR_DT1,
					dmd.dField.DIAG_YEAR_MONTH,
					dmd.dField.DMD_UNIT_TP,
					"",
					errBean[1]);
		}

		// check_60_19
		CEcom.checkCode60_19Error(
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				field.OFNJ_ETC_TP1,
				field.MAID_CL1,
				dmd.insurerCd, field.YOYANG_KIHO1,
				field.THIS_MM_RECU_FR_DT1,
				this,
				errBean[1]);

		CEcom.checkCode92_02Error(
				dmd.insurerCd,
				field.MAID_CL1,
				CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				errBean[1]);
		
		return 0;

	}


	/**
	 * 각 항목에 대한 cross check 수행
	 */
	public int examCross4() {
		
		CEcom.checkCode23_09Error(
				nFormCd,
				field.THIS_MM_RECU_FR_DT1,
				field.PRSCP_GRANT_NO4,
				errBean[4]);
		
		return 0;
	}
	
	/**
	 * 각 항목에 대한 cross check 수행
	 */
	public int examCross5() {
		
		CEcom.checkCode15_08Error(
				field.SPC_DESC_TP5,
				field.SPC_DESC5,
				dmd.insurerCd,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
				field.OFNJ_ETC_TP1,
				errBean[5]);
		
		return 0;
	}
	
	/**
	 * 처리한 크기를 더해 진행률을 갱신한다.
	 */
	public void setProgress(int lineLength) {
		// Progress is workSize over totSize as a percentage truncated to int; 512 of 2048 bytes
		// gives 25.
		workSize += lineLength;
		ctl.statusBean.setRate((int) (((double) workSize / totSize) * 100));
		ctl.setExamForm();
	}
	/**
	 * 에러가 있는지 체크
	 */
	public boolean checkingErr(int errChk) {

		// A non-zero errChk is fatal and sets fatalErr. A stop request alone returns true without
		// setting it, which is how exam tells a stop from an error.
		boolean retnValue = false;
		if (errChk != 0) {
			fatalErr = true;
			retnValue =  true;
		}
		return retnValue || getExamBreak();
	}

	/**
	 * 각 명세서 파일의 미처리 데이터를 오류로 데이터베이스에 인서트 하게 된다.
	 * 
	 * @throws IOException
	 */
	public void restData() throws IOException {

		// 각 명세서 파일의 미처리 데이터 등록
		insertRestData(1);
		// Only spec files 1 to 5 are drained; leftover claim lines are not reported here.
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);

	}

	/**
	 * 해당 전문의 남은 라인을 읽어 미처리 데이터 오류 레코드를 데이터베이스에 인서트 하게 된다.
	 * 
	 * @param specNum
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int specNum) throws UnsupportedEncodingException {

		// Each remaining line becomes one error with its full text and row number, and progress
		// advances as if the line were processed.
		if (fInfos[specNum].strLine != null) {
			while (fInfos[specNum].strLine != null) {
				errBean[specNum].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[specNum].byteLine = fInfos[specNum].strLine.getBytes("8859_1");
				errBean[specNum]
						.setErrTxt("미처리 데이터가 존재합니다.["
								+ CEcom.arrCp(fInfos[specNum].byteLine, 0, fInfos[specNum].byteLine.length)
								+ "]");
				errBean[specNum].setRecLnNo("" + fInfos[specNum].rowCnt);
				CEcom.insertDocErr(errBean[specNum], -1);
				setProgress(fInfos[specNum].byteLine.length);
				fInfos[specNum].strLine = samDao.getLine(specNum);
				// 처리 Byte 계산
				if (fInfos[specNum].strLine != null) {
					// rowCnt is pre-incremented, so the bean carries the number of the line about
					// to be reported.
					errBean[specNum].setRecLnNo("" + ++fInfos[specNum].rowCnt);
					workSize += osType;
				}
			}
		}
	}

	/**
	 * Get ipat or opat Method(입원인지 외래인지 check)  
	 * 
	 * @param id 서식번호
	 * @return int 1: 입원, 2: 외래 , -1: 맵핑값이 없음
	 */
	public int getIpatOrOpat(String id) {

		// 입원, 외래 코드 분류
		int retnValue = -1;
		// Inpatient forms are H050 and H054 and outpatient forms H051 and H055; any other value,
		// including a blank, gives -1.
		if ( id.equals("H050") 	|| 
			 id.equals("H054") ) {
			// 입원
			retnValue =  1;
		} else if ( id.equals("H051") ||
					id.equals("H055") ){
			// 외래
			retnValue = 2;
		} 
		return retnValue;
	}
	

	/**
	 * 작업 중지 여부를 확인하는 Method brake 인 경우 true , 아닌경우 false
	 *
	 */
	public boolean getExamBreak() {
		// Reads a static flag on CExamController, so a stop set there is seen at every check
		// between lines.
		return CExamController.examBreak;
	}
	
	/**
	 * 서식번호에 따른 각종 flag 및 코드성 변수 설정
	 */
	public void setFlag(){
		
		// check yPayOrMaidFlag
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			// Form membership decides insurance (1) or medical aid (2). A form in neither list
			// gives 0, which turns off the form-specific branches in examDetail and checkItem.
			yPayOrMaidFlag = 1;
		} 
		else 
			if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		// check iPatOrOpatFlag
		if ( CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1) ) {
			// Inpatient or outpatient lists decide 1 or 2, and 0 when the form is in neither.
			iPatOrOpatFlag = 1;
		}
		else 
			if ( CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1) ) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}
		// The remaining codes combine the spec form with claim values, so dmd must already hold
		// the current claim line.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		
		nForm = CEcom.getCnvFormCd(nFormCd);
		
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		
		sexType = CEcom.getSexType(field.PAT_JNO1);

	}
}
