/*
 * Validates a claim submission held in fixed-width SAM text files: one claim file, four statement
 * files (general, diagnosis, treatment, special details) and a log file. exam() opens them through
 * readFiles. For each claim line, examSpec1 walks that claim's statements, and for each statement
 * examSpec2, examSpec3 and examSpec4 move their own files over the records that carry the same
 * claim and statement number. Each file keeps one lookahead line in fInfos[i].strLine across
 * calls, so a record for the next statement stays unread until its turn. Records are sliced into
 * field, checked, and reported through the errBean with the same index; a nonzero result sets
 * fatalErr and unwinds the loops.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec083Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

// 한방 명세서 점검
public class CExamChineseSpec083 extends CExamBase {
    private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec083.class);
	
	/**
	 * Size of both fInfos and errBean. Indexes 0 to 4 are the SAM files in the order readFiles
	 * names them, and index 5 is the log file, which only goes into the file list handed to samDao
	 * and ctl.
	 */
	private final int FILE_CNT;
	/**
	 * Parses and checks the current claim line. Its dField values and claim totals are read by
	 * every statement check, so dmd.init and dmd.exam must succeed for a claim before examSpec1
	 * runs.
	 */
	private CExamDemand083 dmd;
	/**
	 * Holds the sliced fields of the current record of each statement file; suffixes 1 to 4 match
	 * file indexes 1 to 4. The general-record fields stay set while the diagnosis, treatment and
	 * special-detail records of the same statement are checked against them.
	 */
	private ChineseSpec083Field field;
	/**
	 * Set from each non-blank diagnosis start date in examDetail2, and zeroed in examSpec1 when a
	 * further statement line is read.
	 */
	private long lRecuFrDt; 																	// 상병내역의 당월 요양개시일자
	/**
	 * Set only by a main-diagnosis line (type "1") in examDetail2 and cleared to "" when examSpec2
	 * finishes a statement. Checks therefore see the main diagnosis' department only after that
	 * line has been read.
	 */
	private String nDiagDeptCd; 																// 주상병의 진료과목

	public CExamChineseSpec083(){
		FILE_CNT = 6;
		// FILE_CNT must be assigned before init(), because init sizes both arrays from it.
		init();
	}

	/*
	 * 필드 초기화 
	 */	
	public void init(){
		// Rebuilds all per-run state. Every error bean and file slot is created fresh, so no index
		// keeps values from a previous run.
		dmd = new CExamDemand083();
		field = new ChineseSpec083Field();

		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(483); 				// 핵심코드(483) 읽기
		codeList.setMappingCodeMap(407);        // 매핑코드(407) 읽기
		errBean = new DocErrBean[FILE_CNT];

		// Every slot gets an object up front, because readFiles and setDocErrBean write into
		// fInfos[i] and errBean[i] without null checks.
		for(int i=0; i<FILE_CNT; i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/*
	 * 점검을 위한 SAM 파일 읽기
	 * function name : readFiles()
	 */
	public void readFiles(){
		// exam later reads the lines of fInfos[i] through samDao.getLine(i). The index order set
		// here must therefore match the order of examFileList passed to createBufferedReader
		// below.
		String dir = samDao.getSAMDir();

		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName );

		fInfos[1].fileName = "K020.1";
		fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName );

		fInfos[2].fileName = "K020.2";
		fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName );

		fInfos[3].fileName = "K020.3";
		fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName );

		fInfos[4].fileName = "K020.4";
		fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName );

		// Only the five SAM files count toward totSize, the denominator of setProgress, and toward
		// the compress list. The log file is added only afterwards.
		File[] compressFiles = new File[FILE_CNT-1];

		for(int i=0; i<FILE_CNT-1; i++){
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}

		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// osType is taken from the diagnosis file. It is added to workSize for each further line
		// read, together with that line's byte length, so progress is measured on the same scale
		// as totSize.
		osType = samDao.getOSType(fInfos[2].fileName);  //SAM 파일의 OS Type 
		LOGGER.debug("파일의 OS Type =" + osType);
		
		
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		File[] files = new File[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++)
			files[i] = fInfos[i].f;

		ctl.examFileList = files;

		// Must run after examFileList is complete. Every getLine call in exam depends on the
		// readers created here.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/*
	 * 레코드를 항목별로 데이터를 담는다. U0000
	 * function name : setRowData1(byte[] data)
	 */
	public int setRowData1(byte[] data){
		// Each arrCp call takes a start offset and a length, and each field begins where the
		// previous one ends. For example, SPEC_NO1 starts at 10, right after the 10-byte claim
		// number, and the last field ends at byte 275.
		field.DMD_NO1 				= CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 				= CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 				= CEcom.arrCp(data, 15, 4);
		field.YOYANG_KIHO1 			= CEcom.arrCp(data, 19, 8);
		field.OFC_KIHO1 			= CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 				= CEcom.arrCp(data, 38, 1);
		field.OFNJ_ETC_TP1 			= CEcom.arrCp(data, 39, 1);
		field.FXRT_TP1 				= CEcom.arrCp(data, 40, 1);
		field.DMD_TP_CD1			= CEcom.arrCp(data, 41, 1);
		field.DMD_TP_RCV_NO1		= CEcom.arrCp(data, 42, 7);
		field.DMD_TP_SPEC_NO1		= CEcom.arrCp(data, 49, 5);
		field.DMD_TP_RS_CD1			= CEcom.arrCp(data, 54, 2);
		field.DMD_TP_FST_IPAT_FR_DT1= CEcom.arrCp(data, 56, 8);
		field.ISUD_NM1 				= CEcom.arrCp(data, 64, 20);
		field.DC_NO1 				= CEcom.arrCp(data, 84, 20);
		field.PAT_NM1 				= CEcom.arrCp(data, 104, 20);
		field.PAT_JNO1	 			= CEcom.arrCp(data, 124, 13);
		field.YPAY_DD_CNT1 			= CEcom.arrCp(data, 137, 3);
		field.IPAT_DD_CNT1 			= CEcom.arrCp(data, 140, 3);
		field.VST_DT1 				= CEcom.arrCp(data, 143, 31);
		field.DIAG_RSLT1 			= CEcom.arrCp(data, 174, 1);
		field.RPE_TAMT1 			= CEcom.arrCp(data, 175, 10);
		field.SPART_BR_AMT1 		= CEcom.arrCp(data, 185, 10);
		field.SBRDN_MX_AMT_EC_AMT1 	= CEcom.arrCp(data, 195, 10);
		field.DMD_AMT1 				= CEcom.arrCp(data, 205, 10);
		field.SPT_AMT1 				= CEcom.arrCp(data, 215, 10);
		field.HNDPME_AMT1			= CEcom.arrCp(data, 225, 10);
		field.SB_AMT1 				= CEcom.arrCp(data, 235, 10);
		field.DAMT_TAMT1 			= CEcom.arrCp(data, 245, 10);
		field.PVA_DMD_AMT1 			= CEcom.arrCp(data, 255, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1			= CEcom.arrCp(data, 265, 10);

		// Called after the fields are filled, because case 1 copies this statement's claim number,
		// serial and patient data into beans 1 to 4.
		setDocErrBean(1);

		// Feeds the status display with this statement's serial and a running line count.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);

		ctl.setExamForm();

		// The length check's result is returned unchanged. A nonzero value makes the caller's
		// checkingErr stop the run.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1] );

		return errChk;
	}

	/*
	 * 레코드를 항목별로 데이터를 담는다. E0000
	 * function name : setRowData2(byte[] data)
	 */
	public int setRowData2(byte[] data){
		// Bytes 0 to 14 carry the claim number and serial, as in every statement file. examSpec2
		// compares these to tie the record to the current statement.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 24, 8);
	
		setDocErrBean(2);
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2] );
		
		return errChk;
	}

	/*
	 * 레코드를 항목별로 데이터를 담는다. F0000
	 * function name : setRowData3(byte[] data)
	 */
	public int setRowData3(byte[] data){
		// The treatment layout also starts with claim number and serial. Fields run up to byte 81,
		// where the 8-byte change date ends.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
		field.CD_TP3 = CEcom.arrCp(data, 23, 1);
		field.CODE3 = CEcom.arrCp(data, 24, 9);
		field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7);
		field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3);
		field.AMT3 = CEcom.arrCp(data, 53, 10);
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10);
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8);
		
		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3] );
		
		return errChk;
	}

	/*
	 * 레코드를 항목별로 데이터를 담는다. I0000
	 * function name : setRowData4(byte[] data)
	 */
	public int setRowData4(byte[] data){
		// Bytes 0 to 24 are fixed. Offset 15 holds the occurrence unit type, which examSpec4 also
		// reads directly from the lookahead line.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4= CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4= CEcom.arrCp(data, 20, 5);

		// The description has variable length: everything past field.lastPos[3] is taken. A record
		// that ends at or before that position gets an empty description rather than an
		// out-of-range copy. For example, with lastPos[3] at 25 and a 40-byte record, bytes 25 to
		// 39 become SPC_DESC4.
		if(data.length > field.lastPos[3] )
			field.SPC_DESC4  = CEcom.arrCp(data, field.lastPos[3] , data.length - field.lastPos[3]  );
		else field.SPC_DESC4  = "";   

		setDocErrBean(4);
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4] );
		
		return errChk;
	}

	/*
	 * 문서유형 별로 문서 에러 정보 담기 
	 * function name : setDocErrBean( int key )
	 */
	public void setDocErrBean(int key){
		// Stamps the identifying data that errors from a file will carry. Key 0 uses the claim
		// parsed by dmd. Key 1 spreads the general statement's identity to beans 1 to 4. Keys 2 to
		// 4 only refresh the file name and row number. Any other key does nothing.
		switch(key){
		case 0: // H010 청구서 문서 에러 정보

			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// rowCnt is turned into text at call time, so the bean keeps the row number as of this
			// call until the next call.
			errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			break;
		case 1: // K020.1 명세서 U0000 레코드 문서 에러 정보

			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(""+ fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			// Beans 2 to 4 get the claim number, serial and patient data here rather than in their
			// own cases. Their errors then report the statement they belong to.
			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			break;
		case 2: // K020.2 명세서 E0000 레코드 문서 에러 정보

			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(""+ fInfos[2].rowCnt);
			
			break;
		case 3: // K020.3 명세서 F0000 레코드 문서 에러 정보

			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo(""+ fInfos[3].rowCnt);
			
			break;
		case 4: // K020.4 명세서 I0000 레코드 문서 에러 정보

			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo(""+ fInfos[4].rowCnt);
			
			break;	
		default: break;
		}
	}

	/*
	 * 점검 시작 
	 * function name : exam()
	 */
	public void exam(){
		
		// Files must be opened first. The five setDocErrBean calls then give each bean a file name
		// before the empty-file checks may record errors with them.
		readFiles();

		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);

		// Only the claim, general and diagnosis files are required. An empty one records an error
		// and sets fatalErr, which skips the whole read loop below. The treatment and special
		// files may be empty.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {

			if (!fatalErr ) {

				// Primes one lookahead line per file. The examSpec methods consume and refill
				// these, leaving the first line of the next statement or claim in place.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				// One iteration per claim line. The loop also ends when the user stops the run,
				// which getExamBreak reads from CExamController.examBreak.
				while ( fInfos[0].strLine != null && !getExamBreak() ) {

					// ISO-8859-1 maps each char to exactly one byte for chars up to 255. The fixed
					// offsets used by arrCp therefore line up with the characters of the line.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);

					setProgress(fInfos[0].byteLine.length);

					// dmd.init parses the claim line for the K020 statement form, and dmd.exam
					// checks it. A nonzero result from either ends the run before any of its
					// statements are read.
					errChk = dmd.init(fInfos[0].byteLine, "K020",errBean[0]);
					if(checkingErr(errChk)) break;

					errChk = dmd.exam();
					if(checkingErr(errChk)) break;

					// Re-stamped after dmd has parsed the line, so errBean[0] now carries this
					// claim's number.
					setDocErrBean(0);

					dmdNoList.add(dmd.dField.DMD_NO);
					
					// Consumes every statement of this claim and leaves the first statement of the
					// next claim as lookahead.
					errChk = examSpec1();
					if(checkingErr(errChk)) break;
					
					// Compares the claim totals with the sums built in examSpec1. specTotCnt is
					// then reset to 1, so the next claim's count starts with its first statement.
					checkPayExam();
					specTotCnt = 1;

					fInfos[0].strLine = samDao.getLine(0); // H010 파일의 라인 정보

					// Counters advance only when another claim line exists. Its claim number
					// (offset 6, 10 bytes) is compared with the current one, and an identical
					// number is a fatal duplicate under key 513.
					if ( fInfos[0].strLine != null ) {

						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;

						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						errChk = checkTwoItemsCompare(513,dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10) ,"청구번호 중복오류" , errBean[0]);
						if(checkingErr(errChk)) break;

					}
				}
			}

			// After a fatal error the bar is forced to 100. The leftover scan runs only when
			// progress is below 100 and no fatal error occurred, meaning statement lines remained
			// after the last claim.
			if(!getExamBreak()){
				if( fatalErr ){
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				if(ctl.statusBean.getRate() != 100 && !fatalErr)
					restData();

				// The claim and statement counts and the list of claim numbers are handed to the
				// controller only for a run that was not stopped.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("K020", totSpecCnt);
				ctl.dmdNoList = dmdNoList;

			}else{
				// A stopped run discards the error rows already written for this document id.
				try {
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}

		} catch (UnsupportedEncodingException e) {
			
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
			
		} catch (IOException ioe) {
			
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",ioe);

		} finally {
			// Readers are closed on every path, including encoding and I/O failures.
			samDao.dispose();
		}

		// Results are shown for any run the user did not stop, including one ended by fatalErr.
		if(! getExamBreak())ctl.examResult();
	}

	/*
	 * 필수 파일이 비어 있을 때 부재오류 처리 
	 * function name : checkMandatoryContentExamMethod( String , int , DocErrBean , File )
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile){

		// A file of zero bytes counts as absent. The error carries the file's own name, and sendYn
		// is passed to insertDocErr unchanged. A non-empty file passes here even if its records
		// are malformed.
		if( examFile.length() == 0){
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);

			CEcom.insertDocErr(errBean, sendYn);

			fatalErr = true;
		}
	}

	/*
	 * 명세서 점검 시작 
	 * function name : examSpec1()
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		// Each pass handles one general-statement line. The loop ends at end of file, or when the
		// next line carries another claim number.
		while( true ){ // 각 명세서별 라인 정보

			// A claim with no statement line left records a link error against an empty claim
			// number. The key 507 result is not acted on here, and the claim-level checks after
			// the loop still run.
			if( fInfos[1].strLine == null ){ // 청구서에 연결된 명세서가 없다
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			errChk = setRowData1(fInfos[1].byteLine); // U0000 레코드 데이터 담기
			if(checkingErr(errChk))
				return -1;

			// setFlag must run before the cross and inner checks, because they read
			// yPayOrMaidFlag, nFormCd, nForm and freeMaclCd, which it derives from this
			// statement's form number.
			setFlag();
			
			errChk = examCross1(); //다항목 compare
			if(checkingErr(errChk))
				return -1;

			errChk = examInner1(); //한항목 compare
			if(checkingErr(errChk))
				return -1;
			
			examDetail();
			
			// 명세서 다음 행 데이터 가져오기 전 명세서 당 지급 총액 합산
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// Amounts are summed per claim for checkPayExam. CEcom.parseLong converts the
			// fixed-width digit strings of the current statement.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);	   
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);	   				
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);	   				
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);		   				
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);		   				
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);		   				
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);		   				
			totHinsuHndrdHndrdSpartTamt	+= CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

			// 100/100 본인부담률 및 상한액 체크로직
			CEcom.checkCode33_01$05$06$07Error( dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, 
					dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, 
					CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, 
					CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
				
			// 명세서의 상병내역 점검
			errChk = examSpec2();
			if(checkingErr(errChk))
				return -1;

			// 명세서의 진료내역 점검
			errChk = examSpec3();
			if(checkingErr(errChk))
				return -1;
			
			// 명세서의 특정내역 점검
			errChk = examSpec4();
			if(checkingErr(errChk))
				return -1;
				
			// The detail files are read in the order 2, 3, 4 for this statement. examSpec4 must
			// stay last because it ends with the statement-level rules and initComField. Progress
			// for the statement line is counted only after all three finish.
			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);

			// At end of file there is no further statement, so this claim's count is checked below
			// with the current specTotCnt.
			if( fInfos[1].strLine ==  null ) break;
			if( fInfos[1].strLine ==  null ) continue;

			// 상병내역 요양개시일자 초기화
			lRecuFrDt = 0; 

			// Counters for the newly read line. chkSpecNoCnt becomes the serial expected of it,
			// which examInner1 and examInner2 check.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// The first 10 bytes are the claim number. A new claim resets the expected serial to 1
			// and the inpatient/outpatient mode, then stops, leaving this line as lookahead for
			// the next claim. Otherwise specTotCnt counts another statement; a claim with three
			// statements ends with specTotCnt at 3.
			if( !field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10){ // 청구번호가 다르다면
				chkSpecNoCnt = 1;
				iPatOrOpat = 0; // 입원,외래 초기화
				break;
			}else // 청구번호가 같다.
				specTotCnt++;
		}

		// Claim-level checks run once after the last statement of the claim, using the claim's
		// declared count and the amounts summed above.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt,totDmdAmt, dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP,dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

		// Key 511 fails when the claim's declared count differs from the statements seen. For
		// example, CNT "3" with specTotCnt 2 records an error and returns -1.
		errChk = checkTwoItemsCompare(511,dmd.dField.CNT,""+specTotCnt,
				"청구서,명세서 건수 불일치", errBean[0]);
		if(checkingErr(errChk))
			return -1;				

		// 청구서 건수와 명세서번호 마지막번호 비교
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1,errBean[0]);
		if(checkingErr(errChk))
			return -1;
		
		return 0;
	}
	
	/*
	 * 명세서의 상병내역 점검 시작 
	 * function name : examSpec2()
	 */
	public int examSpec2() throws UnsupportedEncodingException {

		// Loops over the diagnosis lines of the current statement. If the lookahead is absent or
		// belongs to another statement, control leaves the loop for the missing-diagnosis error
		// below. Every statement therefore needs at least one diagnosis line.
		while( fInfos[2].strLine != null ){

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			// E0000 레코드 데이터 담기
			errChk = setRowData2(fInfos[2].byteLine);
			if(checkingErr(errChk))
				return -1;
			
			// A diagnosis record belongs to the statement only when both claim number and serial
			// equal those of the general record.
			if(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)){

				// 상병내역 한 항목 체크
				errChk = examInner2();
				if(checkingErr(errChk))
					return -1;
				
				// 상병내역 다항목 체크
				errChk = examCross2();
				if(checkingErr(errChk))
					return -1;
				
				// 요양개시일 비교
				minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);   

				// Runs after the minimum start date was updated, so check 04_04 inside it sees a
				// date that includes this line.
				examDetail2();
				//최소 요양개시일자, 최대 요양개시일자 가져오기
				setMinOrMaxYoyangDt(483, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);			
				
			}else{ // 명세서가 다르다.
				break;
			}

			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);
			
			// When the next line has the same first 15 bytes (claim number plus serial), the loop
			// continues. Otherwise, at end of file or on another statement, the statement-level
			// diagnosis checks below run once and the method returns 0, keeping that line as
			// lookahead.
			if( fInfos[2].strLine != null   ){
				
				if( fInfos[2].strLine ==  null  ) continue;		

				// rowCnt is raised before the match test, so a line left for the next statement
				// already carries its row number.
				fInfos[2].rowCnt++;	

				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

				workSize += osType;
				
				if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine,0,15))) continue;
			}
	

			// Key 523 requires exactly one main diagnosis per statement: a count of 0 reports it
			// missing, and above 1 reports the count.
			checkItem(523, ""+sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);

			// These rules use minRecuFrDt, the earliest start date across all of the statement's
			// diagnosis lines, not the date of the last line.
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, 
					CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[1]);

			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, 
					field.DMD_TP_CD1, minRecuFrDt, errBean[1]);

			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, 
					field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);

			CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, 
					dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);

			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, 
					field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);

			CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, 
					minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

			CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, 
					nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);

			CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, 
					field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);

			CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);

			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, 
					field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
			
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
					dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2] );
			
			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.RPE_TAMT1),
					field.OFNJ_ETC_TP1,field.MAID_CL1,dmd.insurerCd,
					field.YOYANG_KIHO1,minRecuFrDt,this,errBean[1]);
				
			CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);
							     
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), errBean[1]);
			
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, 
					CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]);
			
			// Reset so the next statement's main-diagnosis count and department start empty.
			nDiagDeptCd = "";
			sSickDivTpCnt = 0;

			return 0;
		}

		// 다른 데이터를 가져왔지만 상병내역 레코드가 없다면
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[2], -1);

		return -1; 
	}


	/*
	 * 명세서의 진료내역 점검 시작 
	 * function name : examSpec3()
	 */
	public int examSpec3() throws UnsupportedEncodingException {

		// Treatment lines are optional. With no lookahead line, or one for another statement, the
		// method returns 0 without an error.
		while( fInfos[3].strLine != null ){

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");			

			errChk = setRowData3(fInfos[3].byteLine); // F0000 레코드 데이터 담기
			if(checkingErr(errChk))
				return -1;
			
			if(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)){

				// 진료내역 한 항목 체크
				errChk = examInner3(); 
				if(checkingErr(errChk))
					return -1;
				
				examDetail3();
				
			}else{
				break;

			}

			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);

			// At end of file, continue re-tests the while condition and so leaves the loop.
			if( fInfos[3].strLine == null   ) continue;				
			fInfos[3].rowCnt++;	

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			workSize += osType;
			
			// chkRowNoCnt3 counts consecutive lines of the same statement. It restarts at 1 when a
			// line for another statement is left as lookahead.
			if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine,0,15)))chkRowNoCnt3++;
			else{ 
				chkRowNoCnt3 = 1;
				break;
			}
		}

		return 0;
	}

	/*
	 * 명세서의 특정내역 점검 시작 
	 * function name : examSpec4()
	 */
	public int examSpec4() throws UnsupportedEncodingException {

		// As in examSpec3, special-detail lines are optional, but the statement-level rules after
		// the loop run either way.
		while( fInfos[4].strLine != null ){

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");			

			errChk = setRowData4(fInfos[4].byteLine); // I0000 레코드 데이터 담기
			if(checkingErr(errChk))
				return -1;
			
			if(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)){

				// 특정내역 한 항목 체크
				errChk = examInner4(); 
				if(checkingErr(errChk))
					return -1;
				
				examDetail4();
				
			}else{

				break;
			}	

			setProgress(fInfos[4].byteLine.length);

			fInfos[4].strLine = samDao.getLine(4);

			if( fInfos[4].strLine == null   ) continue;							
			fInfos[4].rowCnt++;

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			workSize += osType;
			
			// The count rises only for a following line of the same statement whose unit type at
			// offset 15 is "2" and whose 4-byte line number at offset 16 differs from the current
			// LINE_NO4. For example, unit-type-2 lines numbered 0001 then 0002 raise it once.
			if((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine,0,15))){

				if(CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")){

					String rowNo = CEcom.arrCp(fInfos[4].byteLine, 16, 4);

					if(!rowNo.equals(field.LINE_NO4)){

						chkRowNoCnt4++;
					}
				}
			}else{ 

				chkRowNoCnt4 = 1;

				break;
			}
		}

		// From here the rules run once per statement, after all its diagnosis, treatment and
		// special lines were processed. They read state gathered on this object during examDetail2
		// to examDetail4, such as specDesc, injOutPryFactor, nFluCount and mprscCnt.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this); // 명세서의 특정내역 시작

		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc , errBean[1]);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.IPAT_DD_CNT1, this, errBean[1]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]); 
		
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, 
				dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);	
		
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, 
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);        
		
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, 
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, 
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), 
				CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, 
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, 
				dmd.dField.DMD_FOM_VER, this, errBean[1]);                            
		
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1),
				minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
	
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), 
			CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, 
			mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);	  
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, 
			field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd,
				field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, 
				field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
			
		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1, field.MAID_CL1, CEcom.parseLong(minRecuFrDt), 
			CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1),
			0L, 0L, this, errBean[1]);	
		
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), 
			field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1),
			injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);	
		
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
			CEcom.parseLong(minRecuFrDt), errBean[1]);
								
		// initComField receives this object as the final step. Any rule that needs this
		// statement's gathered values must be placed before it.
		CEcom.initComField(this); //초기화
		
		return 0;
	}

	/*
	 * 명세서 일반내역 점검
	 * function name : examDetail()
	 */
	public void examDetail(){

		// Field checks on the general record, reported on errBean[1]. None of them returns a
		// value, so none stops the run.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]); 
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// yPayOrMaidFlag comes from setFlag: 1 for a health-insurance form, 2 for medical aid. A
		// form in neither list gives 0, which skips both branches.
		if(yPayOrMaidFlag == 1){ 																							// 요양급여 

			if( !CEcom.isBlank(field.OFNJ_ETC_TP1) )
				checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
			if( field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1) ) // K021 서식
				checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[1]);

		}if(yPayOrMaidFlag == 2) 																							// 의료급여
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);

		// A blank claim-type code skips these checks. Codes 1, 2 and 3 need the earlier receipt
		// number and serial, and code 1 also needs a reason code.
		if( !CEcom.isBlank(field.DMD_TP_CD1) ){

			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

			if( field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")){
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
			CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			if( field.DMD_TP_CD1.equals("1") ){
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]); 
		
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		// The cap-excess amount is checked only when CEcom.isBlankZero is false for it.
		if( !CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1) )
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		// Disability medical cost is required only for medical-aid class 6 or 8, or for
		// health-insurance category F.
		if( yPayOrMaidFlag == 2 && ( "6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1) ) ) // 의료급여종별구분이 6 또는 8인 경우
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		
		if( yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F") )  					// 공상등구분이 F인 경우
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
			
		// Keys 69 and 147 accept a blank value; only non-numeric text is reported.
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]); 		
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);	    																			
	}
	
	/*
	 * 명세서 상병내역 점검
	 * function name : examDetail2()
	 */
	public void examDetail2(){
		
		// CEcom.setRelatedSickSym 관련 질병 저장

		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]); 
		CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2,						   
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), field.SICK_DIV_TP2, dmd.nYoyangKihoType, errBean[2] );	

		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

		// A type "1" line stores its code and department for the statement-level checks in
		// examSpec2. It also counts toward the exactly-one rule of key 523.
		if(field.SICK_DIV_TP2.equals("1") ){		  // 주상병			
			mainSickKiho = field.SICK_DIV_KIHO2;	  // 주상병기호 저장
			nDiagDeptCd = field.DIAG_SBJT2;			  // 주상병의 진료과목 저장
			sSickDivTpCnt++;						  // 주상병 건수 점검
		}
		// A blank start date skips the format check and leaves lRecuFrDt unchanged. checkCode08_02
		// below still receives the raw value.
		if( !CEcom.isBlank(field.THIS_MM_RECU_FR_DT2) ){

			checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[2]);

			lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
		}
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
	
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
		
		// Counts lines that isSickSym10_10 accepts, for rule 10_10 in examSpec4.
		if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2))
			nCnrBrnRateIntrtCdCnt++; // 크론병 및 유사희귀질환(10_10)
		
	}

	/*
	 * 명세서 진료내역 점검 
	 * function name : examDetail3()
	 */
	public void examDetail3(){

		// Runs before the field checks, so this record's values reach the shared counters even
		// when its fields are faulty.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this); // 입원외래(진료실시) 및 조항정보 셋팅
		
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3] );
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		checkItemFromList(field.HANG_NO3 , 3, "hangNo", "항번호", errBean[3]);
		checkItem(46, field.MOK_NO3 , "목번호", errBean[3]);
		// The line number (key 37) must parse above zero. The amount (key 42) is reported only
		// when CEcom.parseInt yields -1, so zero is accepted.
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]); 
		checkItemFromList(field.CD_TP3 , 3, "cdTp", "진료내역 코드구분", errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]); 
		checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);

		CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);

		checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);

		// The change date is optional; only a present one is checked as a date.
		if( !CEcom.isBlank(field.CHG_DT3) )
			checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
	}

	/*
	 * 명세서 특정내역 점검 
	 * function name : examDetail4()
	 */
	public void examDetail4(){

		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0,6, errBean[4] );
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		checkItemFromList(field.OCUR_UNIT_TP4							// 발생단위구분			
				,4,"ocurUnitTp"
				,"발생단위구분"
				,errBean[4]);

		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);		

		checkItem(44
				,field.SPEC_DESC_TP4
				,"특정내역구분"
				,errBean[4]);
		
		// The description list and code are set after the format checks of key 44. A description
		// therefore reaches this object even if its fields were reported.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.checkSpecDesc(field.SPC_DESC4
				,"특정내역"
				,field.SPEC_DESC_TP4,errBean[4]
		);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		
	        /* 유행성감염 건수 설정 */
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), 
						  CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, 
						  field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}
	
	/*
	 * 명세서 일반내역 한항목 점검 (한 행만 점검시, 같은 명세서임을 체크)
	 * function name : examInner1()
	 */
	public int examInner1(){
	
		// chkSpecNoCnt is the serial expected of this statement: 1 for a claim's first, then one
		// more per following statement. For example, expecting 2 but reading "00003" fails key 508
		// and stops the run.
		errChk = checkTwoItemsCompare(508,field.SPEC_NO1,""+chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[1]);
		if(checkingErr(errChk))
			return -1;
		
		// The first statement of a claim fixes iPatOrOpat from its form. A later statement of
		// another class records a non-fatal error. For example, K020 (1) followed by K021 (2)
		// reports the mismatch with "K021" as text. examSpec1 resets iPatOrOpat to 0 on a new
		// claim.
		if(iPatOrOpat == 0) 
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		else{
			if( getIpatOrOpat(field.FOM_NO1) !=  iPatOrOpat ){
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}
		
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),  
		                   CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, 
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);
		
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), 
				 CEcom.parseLong(field.SPT_AMT1), errBean[1]);
		
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 
								  CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);
		
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, 
				      			  field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);	
		
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, 
							         CEcom.parseLong(field.SB_AMT1), errBean[1]);	        
											
		// Only the serial check can fail this method; the rule checks only record errors.
		errChk = 0;
		
		return errChk;
	}

	/*
	 * 명세서 상병내역 한항목 점검 (한 행만 점검시, 같은 명세서임을 체크)
	 * function name : examInner2()
	 */
	public int examInner2(){

		// This runs only after SPEC_NO2 matched SPEC_NO1, so it fails under the same condition as
		// the general record's serial check.
		errChk = checkTwoItemsCompare(508,field.SPEC_NO2,""+chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk))
			return -1;
			
		errChk = 0;
		
		return errChk;
	}
	
	/*
	 * 명세서 진료내역 한항목 점검 (한 행만 점검시, 같은 명세서임을 체크)
	 * function name : examInner3()
	 */
	public int examInner3(){

		// 조항번호+목번호로 코드 점검
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
	
		errChk = 0;

		return errChk;
	}
	
	/*
	 * 명세서 특정내역 한항목 점검 (한 행만 점검시, 같은 명세서임을 체크)
	 * function name : examInner4()
	 */
	public int examInner4(){
							
		// Checks one special-detail record against the insurer and the earliest start date of the
		// statement's diagnosis lines.
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[4]);

		errChk = 0;
		
		return errChk;
	}
	
	/*
	 * 청구서와 명세서의 다항목 점검
	 * function name : examCross1()
	 */
	public int examCross1(){
		
		// A statement whose claim number differs from the current claim is fatal (key 507). So is
		// a claim whose care type is not "9" (key 525).
		errChk = checkTwoItemsCompare(507,
				dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[1]);

		if(checkingErr(errChk))
			return -1;

		errChk = checkTwoItemsCompare(525,
				dmd.dField.DIAG_TP, "9",
				"청구서 진료구분 명세서 서식불일치", errBean[1]);

		if(checkingErr(errChk))
			return -1;

		// A benefit-type mismatch is recorded but never stops the run: key 529 returns 0 and the
		// result is ignored.
		checkTwoItemsCompare (529,
				""+(dmd.yPayOrMaidFlag),
				""+yPayOrMaidFlag,
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);	

		// These checks compare codes against the maps that init loaded into codeList.
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]); 
			
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		
		return 0;
	}
	
	/*
	 * 상병내역의 다항목 점검 
	 * function name : examCross2()
	 */
	public int examCross2(){
		
		// Always returns 0, so examSpec2 never stops on this step.
		return 0;
	}
	
	/*
	 * 남은 데이터를 처리한다.
	 * function name : restData()
	 */
	public void restData() throws IOException{
		
		// Runs only when progress is below 100 and no fatal error occurred. The claim file is not
		// scanned.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}
	
	/*
	 * 남아있는 파일 레코드를 디비에 저장하는 함수
	 * function name : insertRestData(int num)
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{
		
		// Each remaining line of file num becomes an unprocessed-data error holding the full line
		// and its row number. The file is read to its end, so progress keeps advancing.
		if( ( fInfos[num].strLine != null ) ){	
			
			while( fInfos[num].strLine != null ){

				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");

				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");

				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)+"]");
				
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);

				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);

				// rowCnt advances only when another line exists, so the last reported row stays
				// the last line read.
				if( fInfos[num].strLine != null  ){
					errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);     				 
					workSize += osType;
				}       	
			}
		}		
	}

	/*
	 * 입원, 외래 구분 얻어내는 함수
	 * function name : getIpatOrOpat( String )
	 */
	public int getIpatOrOpat(String itemStr){

		// Maps K020 and K030 to 1, and K021 and K031 to 2. Any other form gives -1, which
		// examInner1 stores like a class, since it is not 0.
		int retnValue = -1;

		if( itemStr.equals("K020") || 
				itemStr.equals("K030") ){

			retnValue = 1;

		}else if(
				itemStr.equals("K021") || 
				itemStr.equals("K031") ){

			retnValue = 2;
		}

		return retnValue;
	}

	/*
	 * 현재 점검에 대한 진행 % 를 세팅하기 위한 함수 
	 * function name : setProgress( int )
	 */
	public void setProgress(int size){

		// Turns bytes processed into an integer percentage; for example, workSize 2500 of totSize
		// 10000 gives 25. The cast truncates, and exam uses the value 100 to decide whether the
		// leftover scan runs.
		workSize += size;

		// 퍼센트 구하기 
		ctl.statusBean.setRate((int)(((double)workSize/totSize)*100));
		ctl.setExamForm();
	}

	/*
	 * 에러에 대한 체킹 함수 
	 * function name : checkingErr( int )
	 */
	public boolean checkingErr(int errIndex){

		// A nonzero code sets fatalErr. A user stop also returns true but leaves fatalErr unset,
		// so callers unwind on either while exam tells the two apart.
		boolean retnValue = false;

		if( errIndex != 0 ){
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}


	/*
	 * 한항목 체크하는 함수 
	 * function name : checkItem( int , String itemStr, String errMsg, DocErrBean)
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// The key selects the rule. Most keys report a blank value as missing and otherwise test
		// number or date format. Keys 26 and 28 pass sendYn 0 instead of -1. An unknown key is
		// only logged. Nothing is returned, so this never stops the run.
		String errMsgCode = errMsg;

	    switch(itemKey){

	    case 3 :
	    	
	    	// For medical aid the label changes. The value must be 8 characters after trimming;
	    	// for example, "1234567 " trims to 7 and is reported.
	    	if(yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
	    	
	    	if( CEcom.isBlank(itemStr) ){
	    		
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else if(itemStr.trim().length() != 8){
	    		
	    		errBean.setErrCmmt(errMsgCode + " 오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	
	    	break;
	    	
	    case 7 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 8 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 9 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 10 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 11 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 22 :
	    	// 보장기관기호
	    	
	    	if(yPayOrMaidFlag == 2) errMsgCode = "보장기관기호";
	    	
	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 23 :
	    	// 청구구분 접수번호	

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 26 :
	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, 0);
	    	}
	    	break;

	    case 27 :
	    	// 성명

	    	if( CEcom.isBlank(itemStr) ){
	    		if(yPayOrMaidFlag == 2) errMsgCode = "세대주성명";
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	break;

	    case 28 :
	    	// 보장시설기호
	    	if( CEcom.isBlank(itemStr) ){
	    		if(yPayOrMaidFlag == 2) errMsgCode = "보장시설기호";
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, 0);
	    	}
	    	break;

	    case 29 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	break;

	    case 30 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 31 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 32 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 33 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 34 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 36 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkDateType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 37 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if( CEcom.parseInt(itemStr) <= 0){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 38 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	break;

	    case 39 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 40 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 41 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if(!CEcom.checkNumberType(itemStr)){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 42 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}else{
	    		
	    		if( CEcom.parseInt(itemStr) == -1 ){	
	    			errBean.setErrCmmt(errMsgCode + " 오류");
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    		}
	    	}
	    	
	    	break;

	    case 43 :

            if ( CEcom.isBlank(itemStr) ) {

                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);

            }else{

                    if(!CEcom.checkDateType(itemStr)){                                
                            errBean.setErrCmmt(errMsgCode + " 오류");
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                    }
            }
     
            break;	    

	    case 44 :

	    	if( CEcom.isBlank(itemStr)  ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	
	    	break;
	    	
	    case 46 :

	    	if( CEcom.isBlank(itemStr) ){
	    		errBean.setErrCmmt(errMsgCode + " 부재오류");
	    		errBean.setErrTxt(itemStr);
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	break;
	    	
	    case 69 :
	    case 147 :
	    	
	        if( CEcom.isBlank(itemStr) || CEcom.checkNumberType(itemStr))
	            break; 
	
	        errBean.setErrCmmt(errMsgCode + " 오류");
	        errBean.setErrTxt(itemStr);
	        CEcom.insertDocErr(errBean, -1);
	        
	        break;	    	    	
	
	    case 523 :
	    	// 1. 상병내역(주상병) 부재오류
	    	if( CEcom.parseInt(itemStr) == 0 ){

	    		errBean.setErrCmmt(errMsgCode);
	    		errBean.setErrTxt("");
	    		CEcom.insertDocErr(errBean, -1);

	    	}else if( CEcom.parseInt(itemStr) > 1 ){

	    		errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
	    		errBean.setErrTxt("발생건수("+itemStr+")");
	    		CEcom.insertDocErr(errBean, -1);
	    	}

	    	break;
	    	
	    default :
	    	LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
	    	break;
	    }	    	    
	}

	/*
	 * 리스트에서 존재하는지 체크하는 함수
	 * function name : checkItemFromList( String , int , String , String , DocErrBean )
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/* 
	 * 두항목 체크하는 함수
	 * function name : checkTwoItemsCompare( int , String , String, String, DocErrBean )
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr1, String itemStr2, String errMsgCode, DocErrBean errBean){

		// Returns -1 only when keys 507, 508, 511, 513, 524 or 525 fail. Keys 509, 519 and 529
		// record errors but return 0, and an unknown key is only logged.
		int errChk = 0;
		
	    switch(itemKey){

	    case 507 :

	    	if( !itemStr1.equals(itemStr2) ){
	    		errBean.setErrCmmt(errMsgCode);
	    		errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr1));
	    		CEcom.insertDocErr(errBean, -1);
	    		errChk = -1;
	    	}
	    	break;
	    	
	    case 508 :
	    	// 명세서일련번호 순서에 대한 체크 
	    	if( itemStr2.equals("1") ){

	    		if( ( CEcom.parseInt(itemStr1) != 1 ) 
	    				&& CEcom.parseIntSpecNo(itemStr1) > 0  ){ 
	    			errBean.setErrCmmt(errMsgCode);
	    			errBean.setErrTxt(itemStr1);
	    			CEcom.insertDocErr(errBean, -1);
	    			errChk = -1;
	    		}
	    	}else{
	    		if(	( CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr1) ) 
	    				&& CEcom.parseIntSpecNo(itemStr1) > 0  ){
	    			errBean.setErrCmmt(errMsgCode);
	    			errBean.setErrTxt(itemStr1);
	    			CEcom.insertDocErr(errBean, -1);
	    			errChk = -1;
	    		}
	    	}
	    	
	    	break;
	    	
	    case 509: 
	    	
	    	// 줄번호 비교
	    	if( ( CEcom.parseInt(itemStr1) != -1 ) && 
	    		( CEcom.parseInt(itemStr2) == -1 ) && 
	    	    ( CEcom.parseInt(itemStr1) > CEcom.parseInt(itemStr2) )){      

	    		errBean.setErrCmmt(errMsgCode);
	    		errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr1, itemStr2));
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	
	    	break;
	    	
	    case 511 :
	    	
	    	if( CEcom.parseInt(itemStr1) != CEcom.parseInt(itemStr2) ){
	    		
	    		// A fresh bean carries only the claim number, so the count error reports none of
	    		// errBean's file, row or patient fields.
	    		DocErrBean bean = new DocErrBean(); 
	    		bean.setDmdNo(errBean.getDmdNo());
	    		bean.setErrCmmt(errMsgCode);
	    		bean.setErrTxt(CExamMsgList.getErrText(511, itemStr1, itemStr2));
	    		CEcom.insertDocErr(bean, -1);
	    		errChk = -1;
	    	}
	    	
	    	break;

	    case 513 :

	    	// Equal claim numbers on consecutive claim lines are a duplicate.
	    	if( itemStr1.equals(itemStr2) ){
	    		errBean.setErrCmmt(errMsgCode);
	    		errBean.setErrTxt("현재 청구번호["+itemStr1+"], 다음 청구번호["+itemStr2+"]");
	    		CEcom.insertDocErr(errBean, -1);
	    		errChk = -1;
	    	}
	    	break;

	    case 519 :

	    	/* 의료급여종별구분이 6 또는 8이 아니면서 장애인의료비가 발생한 경우 */
	    	if (!"6".equals(itemStr2) && !"8".equals(itemStr2) ) {
	    		if (CEcom.parseInt(itemStr1) > 0  ){
		    		errBean.setErrCmmt(errMsgCode);		    		
		    		errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr1 + "]");		    		
		    		CEcom.insertDocErr(errBean, -1);
		    	}
	    	}
	    	
    	break;

	    case 524 :

		    if( itemStr2.equals("1") ){

		    	if( CEcom.parseInt(itemStr1) != 1 && CEcom.parseInt(itemStr1) > 0  ){
		    		
		    		errBean.setErrCmmt(errMsgCode);
		    		
		    		// The message uses the treatment record's clause and item numbers from field,
		    		// not values passed in.
		    		errBean.setErrTxt(CExamMsgList.getErrText(524,
		    				field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr1));
		    		
		    		CEcom.insertDocErr(errBean, -1);
		    		
		    		errChk = -1;
		    	}
		    }else{
		    		
		    	if( ( CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr1) ) && CEcom.parseInt(itemStr1) > 0 ){
		    		
		    		errBean.setErrCmmt(errMsgCode);
		
		    		errBean.setErrTxt(CExamMsgList.getErrText(524, 
		    				field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr1));
		    		
		    		CEcom.insertDocErr(errBean, -1);
		    		
		    		errChk = -1;
		    	}
		    }

		    break;
	    	
	    case 525 :
	    	
	    	if( !itemStr1.equals(itemStr2)){
	    		errBean.setErrCmmt(errMsgCode);
	    		errBean.setErrTxt("청구서 진료구분["+itemStr1+"], 명세서 ["+itemStr2+"]");
	    		CEcom.insertDocErr(errBean, -1);
	    		errChk = -1;
	    	}
	    	break;
	    	
	    case 529 :

	    	if( !itemStr1.equals(itemStr2) ){
	    		
	    		errBean.setErrCmmt(errMsgCode);

	    		// itemStr1 is the claim's flag as text. "1" prints the claim-health-insurance and
	    		// statement-medical-aid wording, and any other value prints the reverse.
	    		if( Integer.parseInt(itemStr1) == 1 ){
	    			
		    		errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
	    		}else{
	    			errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
	    		}
	    		
	    		CEcom.insertDocErr(errBean, -1);
	    	}
	    	break;
	    	
	    default :
	    	LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
	    	break;
	    }

		return errChk;
	}
	
	/*
	 * 총진료비 점검 (청구서 총액 및 명세서 항목 총액)
	 * function name : checkPayExam()
	 */
	public int checkPayExam(){
		
		// Pairs each claim-level total held by dmd with the running sum from examSpec1 for form
		// "083". Findings go to errBean[0], and the method returns 0 regardless.
		CEcom.checkTotalPay("083", this
				, dmd.totSptAmt, totSptAmt
				, dmd.totRpeTAmt, totRpeTAmt
				, dmd.totSpartBrAmt, totSpartBrAmt
				, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt
				, dmd.totDmdAmt, totDmdAmt
				, dmd.totHndpMeAmt, totHndpMeAmt
				, dmd.totDiagAmt, totDiagTAmt
				, dmd.totPvaDmdAmt, totPvaDmdAmt
				, dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt
				, errBean[0]);
		
		return 0;
	}
	
	/*
	 * 입,외래구분 및 요양급여, 의료급여 구분
	 * function name : setFlag()
	 */
	public void setFlag(){
		
		// Everything here is derived from the current statement's form number, so this must follow
		// setRowData1 for each statement. A form in neither list gives 0 for the flag.
		if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1) ){
			yPayOrMaidFlag = 1; // 요양급여

		}else if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1) ){
			yPayOrMaidFlag = 2; // 의료급여
		}else
			yPayOrMaidFlag = 0;

		if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1) ){
			iPatOrOpatFlag = 1; //입원

		}else if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1) ){
            iPatOrOpatFlag = 2; //외래

		}else
			iPatOrOpatFlag = 0; 

		// 서식코드
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		
		// 변환된 서식코드
		nForm = CEcom.getCnvFormCd(nFormCd);
		
		// 보험자 및 의료급여종별에 따른 구분 코드
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		
		// 진료대상 구분값
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		
		// 성별구분
		sexType = CEcom.getSexType(field.PAT_JNO1);	
		
	}
	
	/**
	 * Reads the static stop flag on CExamController. It is polled between records and checks, so a
	 * stop takes effect at the next poll.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
