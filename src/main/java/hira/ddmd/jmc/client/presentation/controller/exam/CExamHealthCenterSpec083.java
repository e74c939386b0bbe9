/*
 * Validates one health-center claim submission made of fixed-width text files: a claim header file
 * in slot 0, five statement detail files in slots 1–5 and a log file in slot 6. exam() reads them
 * in lockstep, keeping one line of lookahead per file. Each header line drives examSpec1 over its
 * statements, and each statement drives examSpec2–5 over the detail lines whose first 15 bytes
 * repeat its claim number and serial. The current record of every file lives in the shared field
 * object, and errBean[n] carries the context for errors recorded through CEcom.insertDocErr. A
 * nonzero check result goes through checkingErr, which sets fatalErr and unwinds the loops; init,
 * called from the constructor, must run before exam, and exam calls readFiles itself.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec083Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * A run's state lives in instance fields, many of them inherited from CExamBase. This class's code
 * never resets workSize, totSize or docLineCnt; it only adds to them.
 */
public class CExamHealthCenterSpec083 extends CExamBase{
	private static final Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec083.class);
	/**
	 * Seven slots. Indices 0–5 are the SAM data files opened in readFiles. Index 6 is the log
	 * file, which is left out of the compressed list and out of totSize but still gets a reader.
	 */
	private final int FILE_CNT = 7;
	/**
	 * Header record handler. Its init and exam run on every header line, and its dField values
	 * (claim number, CNT, DIAG_TP, DIAG_FOM and others) and its totals are compared with the
	 * statement data.
	 */
	private CExamDemand083 dmd;
	/**
	 * Holds the latest parsed record of every detail file at the same time. The numeric suffix on
	 * each member names the slot it came from, so setRowData3 overwrites only the *3 members while
	 * the statement's *1 members stay available to every sub-record check.
	 */
	private HealthCenterSpec083Field field;

	public CExamHealthCenterSpec083() {
		init();
	}

	/**
	 * Creates the header handler, the field holder, one DocErrBean and one CExamFileInfo per slot,
	 * and loads the two code maps. The maps are in place before examCross1 and examInner3 pass
	 * codeList on to CEcom.
	 */
	public void init() {
		dmd = new CExamDemand083();
		field = new HealthCenterSpec083Field();
		dmdNoList = new ArrayList<String> (); //청구건별 청구번호리스트 저장
		fInfos = new CExamFileInfo[FILE_CNT];

		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(383); //공단코드 DB 로드
		codeList.setMappingCodeMap(306);  //매핑코드 DB 로드
		errBean = new DocErrBean[FILE_CNT];
		// Every slot must hold a bean and a file info, because setDocErrBean and readFiles write
		// into them by index without null checks.
		for(int i=0; i<FILE_CNT; i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// Position of the current disease line inside its statement. The first line counts as 1,
		// and that is the only position that key 523 in checkTwoItemsCompare examines.
		sSickDivTpCnt = 1;
	}

	/**
	 * Fills slots 0–5 from the directory samDao reports and adds their lengths to totSize, which
	 * is the progress denominator. It then appends slot 6 and opens readers for the whole list.
	 * Later code calls samDao.getLine(n) with the same index n it uses for fInfos[n], so a file
	 * must keep the same position in fInfos and in examFileList.
	 */
	public void readFiles(){
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H010"; // 청구서파일
		fInfos[0].f = samDao.getFile(dir, "H010");
		fInfos[1].fileName = "H020.1"; // 명세서일반내역파일
		fInfos[1].f = samDao.getFile(dir, "H020.1");
		fInfos[2].fileName = "H020.2"; // 명세서상병내역파일
		fInfos[2].f = samDao.getFile(dir, "H020.2");
		fInfos[3].fileName = "H020.3"; // 진료내역파일
		fInfos[3].f = samDao.getFile(dir, "H020.3");
		fInfos[4].fileName = "H020.4"; // 처방내역파일
		fInfos[4].f = samDao.getFile(dir, "H020.4");
		fInfos[5].fileName = "H020.5"; // 특정내역파일
		fInfos[5].f = samDao.getFile(dir, "H020.5");
		File f;
		File[] compressFiles = new File[FILE_CNT-1];
		// Only the six data files are summed and handed over as the compression list. If slots 0–2
		// are empty, exam's mandatory-content checks set fatalErr before any line is read.
		for(int i=0; i<FILE_CNT-1; i++){
			f = fInfos[i].f;
			totSize += f.length();
			compressFiles[i] = f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// osType is taken from the slot 2 file. It is added to workSize once for each further line
		// read, on top of the line's own byte count that setProgress adds.
		osType = samDao.getOSType("H020.2");
		LOGGER.debug("파일의 OS Type =" + osType);
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);//의료로그파일

		// All seven files, the log file included, go into a single list, and the readers are
		// created for that whole list in one call.
		File[] files = new File[fInfos.length];
		for(int i=0; i<FILE_CNT; i++){
			files[i] = fInfos[i].f;
		}
		ctl.examFileList =  files;

		samDao.createBufferedReader(ctl.examFileList);
	}

	/*
	 * 오류 파일 설정
	 */
	public void setDocErrBean(int key) {
		// Key 0 refreshes the header bean. Key 1 also stamps the claim number, statement serial
		// and patient identity of the current statement into beans 2–5, because sub-record lines
		// belong to that statement. Keys 2–5 set only the file name and line number, and any other
		// key changes nothing. setRowData1 calls key 1, so it has to run before sub-record errors
		// are recorded, or those errors carry the previous statement's identity.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO); // 청구번호
			errBean[0].setSamFileNm(fInfos[0].fileName); // 작업물파일명
			// rowCnt is advanced as each further line is read, so the bean names the line being
			// handled when this is called.
			errBean[0].setRecLnNo(fInfos[0].rowCnt + ""); // 레코드라인번호
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요."); // 조치사항
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);// 청구번호
			errBean[1].setNmSno(field.SPEC_NO1);// 명세서일련번호
			errBean[1].setSamFileNm(fInfos[1].fileName);// 파일명
			errBean[1].setRecLnNo(fInfos[1].rowCnt + ""); // 레코드라인번호
			errBean[1].setPatNm(field.PAT_NM1);// 환자명
			errBean[1].setPatJno(field.PAT_JNO1);// 환자주민번호
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요."); // 조치사항

			// Beans 2–5 get the statement's identity here but not their file name or line number.
			// Keys 2–5 set those when their own lines are parsed.
			errBean[2].setDmdNo(field.DMD_NO1);// 청구번호
			errBean[2].setNmSno(field.SPEC_NO1);// 명세서일련번호
			errBean[2].setPatNm(field.PAT_NM1);// 환자명
			errBean[2].setPatJno(field.PAT_JNO1);// 환자주민번호
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요."); // 조치사항

			errBean[3].setDmdNo(field.DMD_NO1);// 청구번호
			errBean[3].setNmSno(field.SPEC_NO1);// 명세서일련번호
			errBean[3].setPatNm(field.PAT_NM1);// 환자명
			errBean[3].setPatJno(field.PAT_JNO1);// 환자주민번호
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요."); // 조치사항

			errBean[4].setDmdNo(field.DMD_NO1);// 청구번호
			errBean[4].setNmSno(field.SPEC_NO1);// 명세서일련번호
			errBean[4].setPatNm(field.PAT_NM1);// 환자명
			errBean[4].setPatJno(field.PAT_JNO1);// 환자주민번호
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요."); // 조치사항

			errBean[5].setDmdNo(field.DMD_NO1);// 청구번호
			errBean[5].setNmSno(field.SPEC_NO1);// 명세서일련번호
			errBean[5].setPatNm(field.PAT_NM1);// 환자명
			errBean[5].setPatJno(field.PAT_JNO1);// 환자주민번호
			errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요."); // 조치사항
			break;
		case 2:
			// Called from setRowData2 after each disease line is sliced, so the line number refers
			// to that line.
			errBean[2].setSamFileNm(fInfos[2].fileName);// 파일명
			errBean[2].setRecLnNo(fInfos[2].rowCnt + ""); // 레코드라인번호
			break;
		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);// 파일명
			errBean[3].setRecLnNo(fInfos[3].rowCnt + ""); // 레코드라인번호
			break;
		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);// 파일명
			errBean[4].setRecLnNo(fInfos[4].rowCnt + ""); // 레코드라인번호
			break;
		case 5:
			errBean[5].setSamFileNm(fInfos[5].fileName);// 파일명
			errBean[5].setRecLnNo(fInfos[5].rowCnt + ""); // 레코드라인번호
			break;
		}
	}


	/*
	 * 명세서파일 읽어 레코드별 데이터 설정
	 */
	public int setRowData1(byte[] data) {
		// Slices a statement general line at fixed byte offsets, each field starting where the
		// previous one ends. For example, the claim number is bytes 0–9, the form number bytes
		// 10–13, and the last 10-byte amount starts at 232, so a full line covers bytes 0–241. The
		// length check runs after slicing and returns the value callers test. setDocErrBean(1)
		// runs just before it, so a length error is recorded against this statement.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.FOM_NO1 = CEcom.arrCp(data, 10, 4); // 서식번호
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 14, 8); // 요양기관기호
		field.SPEC_NO1 = CEcom.arrCp(data, 22, 5); // 명세서일련번호
		field.ISUD_NM1 = CEcom.arrCp(data, 27, 20);
		field.DC_NO1 = CEcom.arrCp(data, 47, 20); // 의사면허번호
		field.PAT_NM1 = CEcom.arrCp(data, 67, 20); // 환자성명
		field.PAT_JNO1 = CEcom.arrCp(data, 87, 13); // 환자주민번호
		field.DIAG_SBJT1 = CEcom.arrCp(data, 100, 1); // 진료과목
		field.OFC_KIHO1 = CEcom.arrCp(data, 101, 11); // 정부출연금기호
		field.MAID_CL1 = CEcom.arrCp(data, 112, 1); // 의료급여종별구분
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 113, 1); // 공상등구분
		field.DMD_TP_CD1 = CEcom.arrCp(data, 114, 1); // 청구구분코드
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 115, 7); // 청구구분접수번호
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 122, 5); // 청구구분명세서일련번호
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 127, 2); // 청구구분사유
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 129, 8); // 청구구분최초입원일자
		field.THIS_MM_RECU_FR_DT1 = CEcom.arrCp(data, 137, 8); // 당월요양개시일자(내원일자)
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 145, 3); // 당월요양급여일수(투약일수
																// 포함)
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 148, 3); // 입원일수
		field.DIAG_CNT1 = CEcom.arrCp(data, 151, 2); // 진찰회수
		field.MDC_DD_CNT1 = CEcom.arrCp(data, 153, 3); // 투약일수
		field.PHYS_TRET_DT_CNT1 = CEcom.arrCp(data, 156, 3); // 물리치료일수
		field.NGT_HOL_TP1 = CEcom.arrCp(data, 159, 1); // 야간,공휴구분
		field.MN_EMB_TP1 = CEcom.arrCp(data, 160, 1); // 다태아구분
		field.MAT_DRUG_AMT1 = CEcom.arrCp(data, 161, 10); // 재료및약제 금액
		field.MAT_DRUG_ITM_TP1 = CEcom.arrCp(data, 171, 1); // 재료및약제(품목구분)
		field.RPE_TAMT1 = CEcom.arrCp(data, 172, 10); // 요양급여비용총액
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 182, 10); // 본인일부부담금
		field.DMD_AMT1 = CEcom.arrCp(data, 192, 10); // 청구액
		field.SPT_AMT1 = CEcom.arrCp(data, 202, 10); // 공단부담금
		field.DAMT_TAMT1 = CEcom.arrCp(data, 212, 10); // 진료비총액
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 222, 10); // 전액본인부담청구액
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 232, 10); // 건강보험
																			// (의료급여)
																			// 100/100본인부담금총액
		setDocErrBean(1);
		// Status display. docLineCnt is also raised by exam for each header line, so it counts
		// header and statement lines together.
		ctl.statusBean.setNmSno(field.SPEC_NO1); // 명세서일련번호
		ctl.statusBean.setLineCnt(++docLineCnt); // 라인건수
		ctl.setExamForm();

		// 명세서 일반내역 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		// The result comes from checkRecodeLenErr with minSize[0] and maxSize[0]; the size arrays
		// are indexed by slot number minus one.
		return errChk;
	}

	/*
	 * 명세서파일 읽어 레코드별 데이터 설정
	 */
	public int setRowData2(byte[] data) {
		// Disease line: a 22-byte key part, then four 8-byte dental fields. The dental fields are
		// sliced only when the line length equals maxSize[1]. For any other length those four
		// fields are not assigned and keep whatever an earlier disease line left in them.
		int strPosition = 0;
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1); // 상병분류구분
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6); // 상병분류기호

		// 공란일 경우 존재하지 않음
		if(data.length == field.maxSize[1]){
			// The offset moves 8 bytes per dental field: 22, 30, 38 and 46, so the last field
			// covers bytes 46–53.
			strPosition = 22;
			field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, strPosition, 8);
			strPosition += 8;
			field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, strPosition, 8);
			strPosition += 8;
			field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, strPosition, 8);
			strPosition += 8;
			field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, strPosition, 8);
		}
		setDocErrBean(2);

		// 명세서 상병내역 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/*
	 * 진료 내역파일 읽어 레코드별 데이터 설정
	 */
	public int setRowData3(byte[] data) {
		// Treatment line: ten fixed slices from byte 0 to byte 62, the last being the 10-byte
		// amount at 53. The first 15 bytes are the claim number and statement serial that
		// examSpec3 matches against the current statement.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); // 항번호
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2); // 목번호
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4); // 줄번호
		field.CD_TP3 = CEcom.arrCp(data, 23, 1); // 코드구분
		field.CODE3 = CEcom.arrCp(data, 24, 9); // 코드
		field.UN_PRC3 = CEcom.arrCp(data, 33, 10); // 단가
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7); // 일투(1일투여량,투여횟수),
															// 인정횟수
		field.TOT_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 50, 3); // 총투(총투여량,투여횟수),
																// 인정횟수
		field.AMT3 = CEcom.arrCp(data, 53, 10); // 금액

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}

	/*
	 * 처방내역 파일 읽어 레코드별 데이터 설정
	 */
	public int setRowData4(byte[] data) {
		// Prescription line, sliced at fixed offsets up to byte 63. Bytes 15–27 hold the
		// prescription issue number, which examSpec4 compares between consecutive lines.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13); // 처방전발급번호
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 28, 3); // 처방일수
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4); // 반복조제횟수
		field.LINE_NO4 = CEcom.arrCp(data, 35, 4); // 줄번호
		field.CD_TP4 = CEcom.arrCp(data, 39, 1); // 코드구분
		field.CODE4 = CEcom.arrCp(data, 40, 9); // 코드
		field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 9); // 1회투약량
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 58, 2); // 1일투여횟수 인정횟수
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 60, 3); // 총투약일수 인정일수
		field.PAY_TP4 = CEcom.arrCp(data, 63, 1); // 급여구분

		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}

	/*
	 * 특정 내역 파일 읽어 레코드별 데이터 설정
	 */
	public int setRowData5(byte[] data) {
		// Specifics line: fixed fields through byte 37, then a description of free length running
		// from lastPos[4] to the end of the line.
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1); // 발생단위구분
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13); // 처방전발급번호
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4); // 줄번호
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5); // 특정내역구분
		// The description is the tail after lastPos[4]. A line no longer than that gives an empty
		// string instead of a slice. For example, with lastPos[4] at 38, a 50-byte line yields 12
		// bytes and a 38-byte line yields nothing.
		if (data.length > field.lastPos[4])
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		else
			field.SPC_DESC5 = "";

		setDocErrBean(5);

		//파일 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

		return errChk;
	}

	/**
	 * Runs the whole check: open the files, prime the error beans and reject empty mandatory
	 * files. It then loops over header lines, and at the end reports leftover lines and counts and
	 * triggers the result. If the user stops at any point, the summary is skipped and the errors
	 * recorded for this document are deleted instead.
	 */
	public void exam() {
		readFiles();
		// Priming all six beans means an error recorded before the first lines are parsed still
		// carries its file name and line number.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		/* 청구서 파일의 데이터의 유무 검증 */
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		/* 명세서 파일의 데이터의 유무 검증 */
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		/* 명세서 파일의 데이터의 유무 검증 */
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			if(!fatalErr){
				// Each slot gets its first line up front. From here on, fInfos[n].strLine holds
				// the next unprocessed line of slot n. A method that stops on a line belonging to
				// the next statement or claim leaves that line there for the next caller.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				// One pass per header line. Null from getLine, a user stop, or any fatal check
				// ends the loop.
				while (fInfos[0].strLine != null) {
					if(getExamBreak()){ //전송전 중지 여부 확인
						break;
					}
					// ISO-8859-1 maps each char to one byte, so the byte offsets of the
					// fixed-width layout stay aligned for arrCp.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt); //건수

					setProgress(fInfos[0].byteLine.length);
					// Header parse and header checks. Either one failing sets fatalErr through
					// checkingErr and ends the loop.
					errChk = dmd.init(fInfos[0].byteLine, "H020", errBean[0]);
					if (checkingErr(errChk))
						break;
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					// Stamps bean 0 again with the header just parsed, so later header-level
					// errors such as the count mismatch carry this claim number.
					setDocErrBean(0); //파일명, 라인번호 등 설정
					dmdNoList.add(dmd.dField.DMD_NO); // 청구번호 추가

					// Consumes every statement of this claim from slot 1, together with its
					// sub-records. It returns with slot 1's lookahead on the next claim's first
					// statement, or on null.
					errChk = examSpec1(); //명세서 검증
					if (checkingErr(errChk)) {
						break;
					}

					// Compares the header totals with the amounts summed from the statements. Its
					// result is not tested, so a mismatch does not stop the loop.
					checkPayExam();
					// Reset so the next claim's statement count starts at 1; examSpec1 raises it
					// only when another statement of the same claim follows. For example, three
					// statements on one claim give 1, 2 and then 3, which key 511 compares with
					// the header CNT.
					specTotCnt = 1; // 명세서 총건수
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++; // 작업물레코드 라인번호
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// The next header's claim number is taken from bytes 6–15 of its line,
						// unlike offset 0 in the detail files. Key 513 ends the run when two
						// consecutive headers carry the same number.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom
								.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) {
							break;
						}
					}
				}
			}

			// The summary runs only if the user did not stop. After a fatal error, progress is
			// forced to 100. Otherwise a rate below 100 means bytes were left unread, and restData
			// reports the remaining detail lines; a rate of exactly 100 skips that scan.
			if(!getExamBreak()){ //전송전 중지 여부 확인
				if(fatalErr){
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				if(ctl.statusBean.getRate() != 100 && !fatalErr ){
					restData();
				}

				// Counts are published even after a fatal error, so they reflect only the claims
				// and statements that were reached.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H020", totSpecCnt);
				ctl.dmdNoList = dmdNoList; //청구번호 설정
			}else{ //전송전 중지건에 대한 심사 오류 삭제처리
				try{
					// After a stop, the errors already recorded under CExamController.dmdDocId are
					// deleted. A SQLException from that delete is only logged.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				}catch(SQLException e){
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Runs on every path, including a stop or a logged exception.
			samDao.dispose();
		}
		if(!getExamBreak()){ //전송전 중지 여부 확인
			// The result step runs after the readers are disposed and only when the user has not
			// stopped. It also runs after a fatal error or an exception caught above.
			ctl.examResult();
		}
	}

	/*
	 * 명세서 파일의 데이터의 유무 검증
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// A zero-length file records an error naming the file and sets fatalErr, which keeps exam
		// from reading any lines. The method does not return early from exam, so all three
		// mandatory files are checked and each empty one is reported. sendYn is passed on
		// unchanged.
		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/*
	 * 명세서 필드별 내용 검증
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// Loops over the statement lines of the current claim. For each one it parses, derives the
		// form flags, cross-checks with the header, checks the fields, adds the amounts to the
		// claim totals, then walks the matching disease, treatment, prescription and specifics
		// lines. setFlag must follow setRowData1, and examSpec5 comes last because its closing
		// checks use what examSpec2–4 gathered. Any -1 returns at once; otherwise the claim-level
		// checks below run once the next line belongs to another claim or the file ends.
		while (true) {
			/* 명세서 전체 라인을 읽을 때까지 루프 */
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine); //명세서 세팅
			if (checkingErr(errChk))
				return -1;
			setFlag();

			errChk = examCross1(); // 명세서일반내역 검증
			if (checkingErr(errChk))
				return -1;
			errChk = examInner1(); // 명세서일반내역 검증
			if (checkingErr(errChk))
				return -1;
			examDetail(); // 세부사항 검증

			// Statement amounts are summed as longs into the claim totals that checkPayExam
			// compares with the header.
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

			errChk = examSpec2(); //명세서상병내역
			if (checkingErr(errChk))
				return -1;
			errChk = examSpec3(); // 진료내역
			if (checkingErr(errChk))
				return -1;
			errChk = examSpec4(); // 처방내역
			if (checkingErr(errChk))
				return -1;
			errChk = examSpec5(); // 특정내역
			if (checkingErr(errChk))
				return -1;

			setMinOrMaxYoyangDt(383, field.THIS_MM_RECU_FR_DT1, field.IPAT_DD_CNT1, "");
			setProgress(fInfos[1].byteLine.length);
			// Advance the lookahead. Reaching the end of the file also ends the claim, without
			// touching the counters below.
			fInfos[1].strLine = samDao.getLine(1);

			if (fInfos[1].strLine == null) {
				break;
			}

			// The counters move only when another statement line exists. chkSpecNoCnt becomes the
			// serial that key 508 expects for that line.
			totSpecCnt++;
			fInfos[1].rowCnt++; // 명세서일련번호
			chkSpecNoCnt++;

			workSize += osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// The first 10 bytes of the new line are its claim number. A different number starts a
			// new claim, so the expected serial goes back to 1 and the inpatient/outpatient mode
			// is cleared, and the line is left for exam's next header.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
					&& fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				iPatOrOpat = 0; // 명세서 입원, 외래내역 미분리 오류를 위해
				break;
			}
			// The same claim continues, so one more statement is counted for key 511.
			specTotCnt++;
		}
		// Claim-level checks run once per claim, after its last statement.
		CEcom.checkCode09_01Error( CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt
				, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP)
				, iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0] );

		// Key 511 compares the header CNT with the number of statements walked. Its error uses a
		// new bean that carries only the claim number.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk))
			return -1;

		// The header count is also checked against the last statement's serial, which is still
		// held in SPEC_NO1.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if(checkingErr(errChk))
			return -1;

		return 0;
	}

	/*
	 * 명세서 상병 내역파일 필드별 내용 검증
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// Walks the disease lines of the current statement. The first line met must belong to it.
		// If it does not, or if slot 2 is already at its end, a missing-disease error is recorded
		// and -1 makes the run fatal, so every statement needs at least one disease line. The
		// method returns 0 when the file ends or when the next line's 15-byte prefix names another
		// statement.
		while (!(fInfos[2].strLine == null)) {
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine); //명세서상병내역 세팅
			if (checkingErr(errChk)) // 라인조기종료
				return -1;
			// A line matches only when both its claim number and its serial equal the current
			// statement's.
			if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {
				errChk = examInner2(); //명세서상병내역 검증
				if (checkingErr(errChk))
					return -1;
				examDetail2(); // 세부사항 검증

				setProgress(fInfos[2].byteLine.length);
				fInfos[2].strLine = samDao.getLine(2);

				if (fInfos[2].strLine == null) {
					return 0;
				}

				if (fInfos[2].strLine == null) {
					continue;
				}

				// sSickDivTpCnt becomes the position of the line just read within the statement.
				fInfos[2].rowCnt++;
				sSickDivTpCnt++;
				/* 두번째 라인부터 */
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
				//다음 명세서의 라인이면 종료
				if(!((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)))) {
					sSickDivTpCnt = 1;
					return 0;
				}

				if(!((field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) && fInfos[2].byteLine.length >= 15){
					sSickDivTpCnt = 1;
				}
			} else {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
		}
		//명세서 상병 내역서 미존재 오류
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[2], -1);
		return -1;
	}

	/*
	 * 진료내역파일 필드별 내용 검증
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		/* 명세서 사항을 전체 라인을 읽을 때 까지 루프 */
		while (!(fInfos[3].strLine == null)) {
			// Treatment lines are optional: if the first line belongs to another statement, the
			// loop simply ends without an error. Each matching line gets the link, line-order and
			// field checks, and its amounts feed the totals used by the check after the loop.
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) // 라인조기종료
				return -1;
			if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) { // 명세서
																								// 항목에서
																								// 새로운
																								// 라인을
																								// 읽었다면
																								// 종료
				errChk = examInner3(); // 진료내역 검증
				if (checkingErr(errChk))
					return -1;
				examDetail3(); // 세부사항 검증

				setProgress(fInfos[3].byteLine.length);
				fInfos[3].strLine = samDao.getLine(3);
				if (fInfos[3].strLine == null) {
					// With strLine null, continue tests the while condition again, which now fails
					// and leaves the loop.
					continue;
				}

				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;
				//다음 명세서의 라인이면 종료
				if(!((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15)))) {
					// The next statement starts at line number 1, which is the value key 524 then
					// expects.
					chkRowNoCnt3 = 1;
					break;
				}
				// Same statement, so the expected line number rises by one. For example, lines
				// numbered 1, 2, 3 pass, while 1 then 3 fails at the second line under key 524,
				// which is fatal.
				chkRowNoCnt3++;
			} else {
				break;
			}
		}
		//명세서당 CT, MRI, PET 금액 체크
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), "", errBean[3]);
		return 0;
	}

	/*
	 * 처방내역 파일 필드별 내용 검증
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// Prescription lines follow the same matching rule as examSpec3 and are optional. Each
		// matching line is also passed to CEcom.setMprscCnt together with this object.
		while (!(fInfos[4].strLine == null)) {
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine); //처방내역 세팅
			if (checkingErr(errChk)) // 라인조기종료
				return -1;
			if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
				errChk = examCross4(); //처방내역 검증
				if (checkingErr(errChk))
					return -1;
				errChk = examInner4(); // 처방내역 검증
				if (checkingErr(errChk))
					return -1;
				examDetail4(); // 세부사항 검증

				setProgress(fInfos[4].byteLine.length);
				//처방전발급번호 건수 처리
				CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_RECU_FR_DT1, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);
				fInfos[4].strLine = samDao.getLine(4);
				if (fInfos[4].strLine == null) {
					continue;
				}

				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;
				//다음 명세서의 라인이면 종료
				if(!((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15)))) {
					chkRowNoCnt4 = 1;
					break;
				}

				// chkRowNoCnt4 advances only when the next line carries the same prescription
				// issue number (bytes 15–27) as the current one.
				if(field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {
					chkRowNoCnt4++;
				}

			} else {

				break;

			}
		}
		return 0;
	}

	/*
	 * 특정내역 파일 필드별 내용 검증
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		// Walks the specifics lines, then runs the statement-wide checks. Every check after the
		// loop runs once for the statement, whether or not it had specifics lines. They use the
		// general record and values gathered by examDetail2–5, such as mainSickKiho, specDesc and
		// nFluCount. initComField(this) is called last.
		while (!(fInfos[5].strLine == null)) {
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine); //특정내역 세팅
			if (checkingErr(errChk)) // 라인조기종료
				return -1;
			if (field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5)) { // 명세서
																								// 항목에서
																								// 새로운
																								// 라인을
																								// 읽었다면
																								// 종료
				errChk = examCross5(); //특정내역 코드 검증
				if (checkingErr(errChk))
					return -1;
				examDetail5(); // 세부사항 검증
				setProgress(fInfos[5].byteLine.length);
				fInfos[5].strLine = samDao.getLine(5);
				if (fInfos[5].strLine == null) {
					continue;
				}

				fInfos[5].rowCnt++;
				fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
				workSize += osType;

				//다음 명세서의 라인이면 종료
				if(!((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15)))) {
					chkRowNoCnt5 = 1;
					break;
				}
				//발생단위구분이 2, 3인 경우 줄번호가 바뀌면 건수 증가
				if (CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2") || CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3")) {
					if(!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
						chkRowNoCnt5++;
					}
				}

			} else {
				break;
			}
		}
		// Runs ahead of the checks that take specDesc.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.YPAY_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), nFormCd, mainSickKiho, specDesc, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, "", CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_RECU_FR_DT1, injOutPryFactor, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO
				, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1)
				, dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1
				, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1)
				, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, ""
				, errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1)
				, field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1
				, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt
				, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1, field.MAID_CL1, CEcom.parseLong(minRecuFrDt), CEcom.parseLong(field.DAMT_TAMT1)
				, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 0L, 0L, this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);

		// Called after every statement-level check has read the shared values.
		CEcom.initComField(this);
		return 0;
	}

	/*
	 * 필드별 내용 세부 검증
	 */
	public void examDetail() {
		// 청구번호 검증

		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		// 서식번호 검증
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		// 요양기관기호 검증
		checkItem(47, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		// 명세서 일련번호 검증
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		// The general-record field checks record errors against bean 1 and return nothing, so none
		// of them stops the run.
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.MAID_CL1, errBean[1]);
		// 진료과목 검증
		checkItemFromList(field.DIAG_SBJT1, 1, "dgSbjt", "진료과목", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// yPayOrMaidFlag comes from setFlag. A value of 2 validates the medical-aid class, 1
		// validates the injury type when it is not blank, and 0 does neither.
		if (yPayOrMaidFlag == 2)
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);

		if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1))
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);

		//청구구분 검증
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			// A blank claim type skips all claim-type checks. Types 1, 2 and 3 check the
			// referenced receipt number and serial, and only type 1 also checks the reason code.
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")){
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}else if(field.DMD_TP_CD1.equals("3")){
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			//청구구분코드가 1인 경우 사유코드 검증
			if(field.DMD_TP_CD1.equals("1")){
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		// 당월요양개시일자(내원일자)
		checkItem(36, field.THIS_MM_RECU_FR_DT1, "당월요양개시일(내원일자)", errBean[1]);
		// 당월요양급여일수(투약일수 포함)
		checkItem(31, field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", errBean[1]);
		// 입원일수
		checkItem(32, field.IPAT_DD_CNT1, "입원일수", errBean[1]);
		// 진찰회수
		checkItem(48, field.DIAG_CNT1, "진찰횟수", errBean[1]);
		// 투약일수
		checkItem(49, field.MDC_DD_CNT1, "투약일수", errBean[1]);
		// 물리치료일수
		checkItem(50, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
		// 야간,공휴구분
		if (!CEcom.isBlank(field.NGT_HOL_TP1))
			checkItemFromList(field.NGT_HOL_TP1, 1, "sNgtHolTp", "야간,공휴구분", errBean[1]);

		// 다태아구분
		if (!CEcom.isBlank(field.MN_EMB_TP1))
			checkItemFromList(field.MN_EMB_TP1, 1, "sMEmbTp", "다태아구분", errBean[1]);

		// 재료 및 약제 (품목구분)
		if (!CEcom.isBlank(field.MAT_DRUG_ITM_TP1)) {
			checkItemFromList(field.MAT_DRUG_ITM_TP1, 1,
					"sMatDrugItmTp", "재료및약제(품목구분)", errBean[1]);
			// When the item type is in MAT_DRUG_ITM_TP_ARR, the physical-therapy days are also
			// checked under key 51.
			if(CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR, field.MAT_DRUG_ITM_TP1)){
				checkItem(51, field.PHYS_TRET_DT_CNT1, "물리치료일수", errBean[1]);
			}
		}

		// 요양급여비용총액
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		// 본인일부부담금
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// 청구액
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		// 진료비총액
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]);
		// 건강보험(의료급여) 100/100본인부담금총액
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);

		// 당월요양개시일자
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, errBean[1]);
	}

	/*
	 * 명세서 내용 처리
	 */
	public void examDetail2() {
		// Disease-line checks. A type-1 line is the main disease; its code is kept in mainSickKiho
		// for checkCode15_07 in examSpec5.
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		// 상병분류구분
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);
		//주상병일 경우
		if (field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), mainSickKiho, errBean[2]);
		}
		// 진료과목이 치과인경우
		if (field.DIAG_SBJT1.equals("2")){
			// A subject of "2" enables the four dental field checks, and checkItem lets blank
			// fields pass.
			checkItem(53, field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[2]);
			checkItem(54, field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[2]);
			checkItem(55, field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[2]);
			checkItem(56, field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[2]);
		}
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT1, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT1, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		CEcom.checkCode06_03Error(dmd.nYoyangKihoType, nFormCd, field.DIAG_SBJT1, errBean[2]);
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1, field.THIS_MM_RECU_FR_DT1, this);
		// This count is passed to checkCode10_10 in examSpec5.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2))
			nCnrBrnRateIntrtCdCnt++;
	}

	/*
	 * 명세서 내용 처리
	 */
	public void examDetail3() {
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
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

		// 항번호 S 의 목번호별 금액 합산
		if (field.HANG_NO3.equals("S ")) {
			// Only item "S ", two characters with its trailing space, is summed. Sub-items 01, 02
			// and 03 go into totSpcCtAmt, totSpcMriAmt and totSpcPetAmt, and other sub-items are
			// not summed.
			if ("01".equals(field.MOK_NO3)){
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
 			}
			else if ("02".equals(field.MOK_NO3)){
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			}
			else if ("03".equals(field.MOK_NO3)){
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
			}
		}

		// 일투(1일투여량,투여횟수), 인정횟수
		checkItem(57, field.DD_MDQTY_MDC_CNT3, "일투(1일투여량,투여횟수), 인정횟수", errBean[3]);
		// 총투(총투여량,투여횟수),인정횟수
		checkItem(58, field.TOT_MDQTY_MDC_CNT3, "총투(총투여량,투여횟수),인정횟수", errBean[3]);
		// 금액
		checkItem(42, field.AMT3, "금액", errBean[3]);
	}

	/*
	 * 처방내역 내용 처리
	 */
	public void examDetail4() {
		// Prescription field checks. All of them record errors on bean 4 without stopping the run.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// 처방전발급번호
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
		// 처방일수
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
		// 줄번호
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		// 코드구분
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
		// 코드
		checkItem(38, field.CODE4, "코드", errBean[4]);
		// 1회 투약량
		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
		// 1일 투여횟수
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
		// 총투약일수
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
	}

	/*
	 * 특정 내역 내용 처리
	 */
	public void examDetail5() {
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		// 발생단위구분
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);
		// 처방전발급번호
		if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		// 줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		// 특정내역구분
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
		// 특정내역
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		// The issue number above is checked only for occurrence types 3 and 4. The set* calls
		// below receive this object together with the current line's values.
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
		// 특정내역 코드 설정
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		// Receives the statement amounts, the injury type and the current specifics line;
		// examSpec5's statement checks later read nFluCount.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
	}

	/*
	 * 필드별 내용 세부 검증
	 */
	public int examInner1() {
		// 명세서일련번호 순서 검증
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// iPatOrOpat is 0 for a claim's first statement, which fixes the mode from its form
		// number; examSpec1 resets it to 0 on a claim change. For example, H050 followed by H051
		// gives 1 and then 2, which records a not-separated error that does not stop the run.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			// 명세서 입원, 외래내역 미분리 오류
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		CEcom.checkCode50_51$52Error(iPatOrOpatFlag, field.THIS_MM_RECU_FR_DT1, CEcom.parseInt(field.MDC_DD_CNT1), CEcom.parseInt(field.IPAT_DD_CNT1), CEcom.parseInt(field.YPAY_DD_CNT1), errBean[1]);
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), 0L, CEcom.parseLong(field.SPT_AMT1), errBean[1]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);
		//의료급여 외래 진료분의 본인일부부담금 청구 검증
		if(yPayOrMaidFlag == 2 && iPatOrOpatFlag == 2 && CEcom.parseInt(field.SPART_BR_AMT1) > 0){
			errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
			errBean[1].setErrTxt(CExamMsgList.getErrText(785, field.SPART_BR_AMT1+""));
			CEcom.insertDocErr(errBean[1], -1);
		}
		return 0;
	}

	/*
	 * 필드별 내용 세부 검증
	 */
	public int examInner2() {
		// Key 523 returns 0 in every case, so only the serial-order result below decides the
		// return value.
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, sSickDivTpCnt + "", "상병내역(주상병) 부재오류", errBean[1]);
		// 명세서일련번호 순서 검증
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}
		return 0;
	}

	/*
	 * 필드별 내용 세부 검증
	 */
	public int examInner3() {
		// 항번호 + 목번호 연결 검증
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		// 줄번호 순서 검증
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3 + "", "줄번호 순서 오류", errBean[3]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/*
	 * 필드별 내용 세부 검증
	 */
	public int examInner4() {
		return 0;
	}

	/*
	 * 필드별 내용 세부 검증
	 */
	public int examInner5() {
		return 0;
	}

	/*
	 * 명세서 일반내역과 청구서를 교차 검증한다.
	 */
	public int examCross1() {
		// 청구번호연결 오류 검증
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}
		// 최소 당월요양개시일자 설정
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);
		// 요양급여, 의료급여 구분일치
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		// 청구서의 진료구분 명세서의 서식불일치
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "7", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		// The header DIAG_TP must equal "7"; any other value is fatal. Key 529 just above only
		// records its error.
		if (checkingErr(errChk)) {
			return -1;
		}

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]); // 서식번호
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_RECU_FR_DT1, errBean[1]);
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, field.THIS_MM_RECU_FR_DT1, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.THIS_MM_RECU_FR_DT1, dmd.insurerCd, errBean[1]);
		CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, field.IPAT_DD_CNT1, field.THIS_MM_RECU_FR_DT1, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		if(!CEcom.isBlank(field.THIS_MM_RECU_FR_DT1))
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, field.THIS_MM_RECU_FR_DT1, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[1]);
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.THIS_MM_RECU_FR_DT1, this, errBean[1]);
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);
		return 0;
	}

	/*
	 * 처방내역 정보검증
	 */
	public int examCross4() {
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_RECU_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
		return 0;
	}

	/*
	 * 특정내역 정보검증
	 */
	public int examCross5() {
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);
		return 0;
	}

	/*
	 * 처리한 크기만큼 진행률 갱신
	 */
	public void setProgress(int size) {
		// Percent is workSize / totSize × 100, truncated to an int. For example, 1,536 of 6,144
		// bytes gives 25. With totSize 0, the double division yields NaN or Infinity, which cast
		// to 0 or Integer.MAX_VALUE.
		workSize += size;
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
		ctl.setExamForm();
	}

	/*
	 * 오류 발생 또는 점검 중지 여부 확인
	 */
	public boolean checkingErr(int errIndex) {
		// A nonzero result sets fatalErr and returns true. A user stop also returns true but
		// leaves fatalErr false, which sends exam to its deletion branch instead of the summary.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue || getExamBreak();
	}

	/*
	 * 미처리 데이터 오류 처리
	 */
	public void restData() throws IOException {
		// Only slots 1–5 are drained; leftover header lines are not reported here.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	/**
	 * Reports each remaining line of slot num as unprocessed data, with its full content and line
	 * number, and advances the progress for each line. The first report uses the current rowCnt,
	 * and each further line increments it first.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					errBean[num].setRecLnNo(++fInfos[num].rowCnt + "");
					workSize += osType;
				}
			}
		}
	}

	/*
	 * 필드별 값에 대한 공단 Code List 검증
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/*
	 * 청구오류 처리를 위한 세부사항 필드 점검
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		// Dispatches on itemKey to a check pattern. Every failure records an error on the given
		// bean, and nothing is returned, so checkItem never stops the run. The message is
		// errMsgCode followed by a missing suffix for blank values or an error suffix for bad
		// values.
		switch (itemKey) {
		case 7: // 요양급여비용총액
		case 8: // 본인일부부담금
		case 10: // 청구액
		case 23: // 청구구분접수번호
		case 30:
		case 31: // 당월요양급여일수
		case 39: // 단가
		case 42: // 금액
		case 57: // 일투
		case 58: // 총투
		case 59: // 1회 투약량
		case 60: // 1일 투여횟수
		case 61: // 총투약일수
		case 62: // 처방일수
			// Required numeric: a blank value is reported as missing, and a non-numeric value as
			// an error.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 22:
			// Key 22 applies only to medical-aid statements.
			if (yPayOrMaidFlag == 2) {
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 26:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Keys 26 and 28 pass 0 instead of -1 as insertDocErr's second argument.
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 27:
			if (CEcom.isBlank(itemStr)) {
				// Medical-aid statements are reported under a different label; the change affects
				// only this call.
				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					errMsgCode = "보장시설기호";
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 29:
		case 38: // 코드
		case 44: // 특정내역구분
		case 46: // 목번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 32: // 입원일수
			// Outpatient statements (flag 2) report this field under the visit-count label.
			if (iPatOrOpatFlag == 2)
				errMsgCode = "방문횟수";
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 36: // 당월요양개시일자(내원일자)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 37: // 줄번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 47: // 요양기관기호
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관";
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
		case 48: // 진찰회수
			// Checked only for outpatient statements, and only when a value is present.
			if (iPatOrOpatFlag == 2 && !CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 49: // 투약일수
		case 50: // 물리치료일수
		case 51: // 물리치료일수(재료및약제 품목구분 해당시)
		case 69: // 진료비총액
		case 147: // 건강보험(의료급여) 100/100본인부담금총액
			// Optional numeric: a blank value passes, and any value present must be numeric.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 53: // 치식구분 우상
		case 54: // 치식구분 좌상
		case 55: // 치식구분 우하
		case 56: // 치식구분 좌하
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkDentalTypeErr(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 64: // 처방전발급번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				// The first 8 characters must form a date and the rest must be numeric. For
				// example, a 13-character issue number splits into an 8-character date and a
				// 5-character remainder.
				if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		default:
			// An unknown key is logged at debug level and nothing is recorded.
			LOGGER.debug("잘못된 key 값:" + itemKey);
			break;
		}

	}

	/*
	 * 청구오류 처리를 위한 두항목 필드 점검
	 */
	public int checkTwoItemsCompare(int itemKey, String strItem1, String strItem2, String errMsgCode, DocErrBean errBean) {
		// Returns -1 only when one of keys 507, 508, 511, 513, 524 or 525 fails. Keys 523 and 529
		// record errors but return 0, and an unknown key also returns 0.
		int errChk = 0;

		switch (itemKey) {
		case 507: // 청구번호 연결 오류 검증
			if (!strItem1.equals(strItem2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, strItem1));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508: // 명세서일련번호 순서
			// strItem2 is the expected serial and strItem1 the actual one, and an error is raised
			// only when the actual value parses above 0. For example, if the expected value is "3"
			// and parseIntSpecNo reads the actual serial as 4, then 4 ≠ 3 and 4 > 0, so the error
			// is recorded and -1 returned.
			if (strItem2.equals("1")) {
				if (!(CEcom.parseInt(strItem1) == 1)) {
					if(CEcom.parseIntSpecNo(strItem1) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(strItem1);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (!(CEcom.parseInt(strItem2) == CEcom.parseIntSpecNo(strItem1))) {
					if(CEcom.parseIntSpecNo(strItem1) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(strItem1);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		case 511: // 청구서,명세서 건수
			if (CEcom.parseInt(strItem1) != CEcom.parseInt(strItem2)) {
				// A fresh bean carrying only the claim number, so no file or line context from
				// errBean is attached to this error.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, strItem1, strItem2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;
		case 513: // 청구번호 중복 검증
			if (strItem1.equals(strItem2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + strItem1 + "], 다음 청구번호[" + strItem2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 523: // 주상병 검증
			// The main-disease check applies only to a statement's first disease line. Going by
			// the messages below, -1 from chkSickDivTp means missing and any other negative value
			// means two or more.
			if(CEcom.parseInt(strItem2) == 1){
				int codeNum = CEcom.chkSickDivTp(strItem1, CEcom.parseInt(strItem2));
				if(codeNum < 0 ){
					if(codeNum == -1 ){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(strItem1);
						CEcom.insertDocErr(errBean, -1);
					}else {
						errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
						errBean.setErrTxt(strItem1);
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;
		case 524: // 명세서내 줄번호 순서 검증
			// Same rule as key 508, but both values are read with parseInt. The message includes
			// the item and sub-item numbers of the current treatment line.
			if (strItem2.equals("1")) {
				if (!(CEcom.parseInt(strItem1) == 1)) {
					if(CEcom.parseInt(strItem1) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, strItem2, strItem1));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (!(CEcom.parseInt(strItem2) == CEcom.parseInt(strItem1))) {
					if(CEcom.parseInt(strItem1) > 0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, strItem2, strItem1));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		case 525: // 청구서의 진료구분 명세서의 서식
			if (!strItem1.equals(strItem2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + strItem1 + "], 명세서 [" + strItem2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
			case 529: // 청구서 명세서 요양급여, 의료급여 구분일치
				if (!strItem1.equals(strItem2)) {
					errBean.setErrCmmt(errMsgCode);
					// strItem1 is the header's flag: 1 selects the first wording and any other
					// value the second.
					if(Integer.parseInt(strItem1) == 1)
						errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
					else
						errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");

					CEcom.insertDocErr(errBean, -1);

				}
			break;
			default:
				LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			}
		return errChk;
	}

	/*
	 * 필드별 총액과 명세서별 총액의 관계 검증 청구서파일과 상응하는 명세서파일에 대한 비용검증
	 */
	public int checkPayExam() {
		// Pairs each header total with the matching total held in this class and passes them all
		// with form "083". The method returns 0 whatever the comparison finds.
		CEcom.checkTotalPay("083", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt,
				totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt,
				dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, errBean[0]);
		return 0;
	}

	/**
	 * H050 and H054 map to 1, H051 and H055 map to 2, and any other form number maps to -1.
	 */
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;
		if (itemStr.equals("H050") || itemStr.equals("H054"))
			retnValue = 1; // 입원
		else if (itemStr.equals("H051") || itemStr.equals("H055"))
			retnValue = 2; // 외래
		return retnValue;
	}

	/*
	 * 서식번호에 따른 구분값 설정
	 */
	public void setFlag() {
		// Derives the per-statement flags from FOM_NO1: 1 or 2 when the form is in the respective
		// array, 0 otherwise. It reads only the general record and the header, so it runs after
		// setRowData1. It must also run before examCross1, examInner1 and examDetail, which read
		// these flags.
		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1))// 요양급여인지
			yPayOrMaidFlag = 1;
		else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 1;
		else if (CEcom.isContains(CExamCodeList.HELT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 2;
		else
			iPatOrOpatFlag = 0;

		//서식코드
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		//진료유형
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		//성별코드 추출
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	//점검 중지 여부
	public boolean getExamBreak(){
		// Reads the static flag on every call, so a stop requested through CExamController is seen
		// at the next check point.
		return CExamController.examBreak;
	}
}
