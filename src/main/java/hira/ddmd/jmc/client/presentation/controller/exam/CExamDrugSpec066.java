/*
 * Checks a pharmacy claim upload made of a claim file (H010), five linked statement files (H024.1
 * to H024.5) and a treatment log, and writes each rule violation through CEcom.insertDocErr.
 * exam() drives the run: readFiles() opens the files through SamDAO, each H010 line is checked by
 * CExamDemand066, and examSpec1() walks the H024.1 statements with the same claim number. For each
 * statement it calls examSpec2 to examSpec5, which consume the matching lines of the other four
 * files. All files are read forward once, so each loop stops at the first line whose claim number
 * plus serial differs and leaves that line in fInfos for the next statement or claim. Totals,
 * counters and flags live in fields shared with CExamBase.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec066Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 조제및투약내역서(066서식)을 점검하기 위한 클래스
 * 
 */
public class CExamDrugSpec066 extends CExamBase {
	
	private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec066.class); 

	/** 파일의 갯수 */
	private final int FILE_CNT = 7; //청구서, 명세서 5종, 진료로그 파일

	/** 청구서 점검 클래스 */
	private CExamDemand066 dmd;

	/** 조제및투약내역서의 필드를 관리하는 클래스 */
	private DrugSpec066Field field;

	/** 중복오류 여부를 판단하는 변수 */
	private boolean duplicateFlag;

	/** 조제나 처방전달여부 확인 변수*/
	private int prscOrDir = 0;

	/** 조제나 처방전달여부 확인 변수*/
	private int prscOrDirFlag;

	/** 명세서별 상병내역 개수 */
	public int sickDivKihoMaxCntChk;

	/** 중복오류일경우의 체크 */
	private int dmdErrCd;

	/**
	 * 생성자
	 */
	public CExamDrugSpec066() {
		init();
	}

	/**
	 * 점검 클래스에 필요한 변수를 초기화한다.
	 */
	public void init() {
		sickDivKihoMaxCntChk = 1;
		prscOrDir = 0;
		duplicateFlag = false;
		dmd = new CExamDemand066();
		field = new DrugSpec066Field();
		// Every shared collection is rebuilt here, so calling init again drops the claim-number
		// list, error beans and file info of a previous run.
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(266);
		codeList.setMappingCodeMap(202);
		// Both arrays are sized by FILE_CNT and filled in the loop below, so every index that
		// readFiles, setDocErrBean and insertRestData touch holds an object.
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * 점검을 하기위해서 파일을 읽어들이는 과정
	 * 주어진 파일명(이름 또는 확장자)로 파일과 관련된 정보를 구하여 필드변수에 셋팅한다.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");

		fInfos[1].fileName = "H024.1";
		fInfos[1].f = samDao.getFile(dir, "H024.1");
		fInfos[2].fileName = "H024.2";
		fInfos[2].f = samDao.getFile(dir, "H024.2");
		fInfos[3].fileName = "H024.3";
		fInfos[3].f = samDao.getFile(dir, "H024.3");
		fInfos[4].fileName = "H024.4";
		fInfos[4].f = samDao.getFile(dir, "H024.4");
		fInfos[5].fileName = "H024.5";
		fInfos[5].f = samDao.getFile(dir, "H024.5");
		
		// Only the claim file and the five statement files, indexes 0 to 5, are collected. Their
		// byte lengths are summed into totSize, which setProgress uses as the denominator of the
		// rate.
		File compressFiles[] = new File[FILE_CNT-1]; //점검 대상 file 저장

		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f; //파일 저장
		}
		//전송을 위한 file 저장
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize; //파일의 전체 사이즈 저장

		// osType is added to workSize each time a further line is read. Progress therefore counts
		// it once per line on top of the line's bytes.
		osType = samDao.getOSType("H024.1"); //파일의 OS Type을 구함
		LOGGER.debug("파일의 OS Type ="+osType);
		
		//진료로그 파일 정보를 셋팅한다.
		fInfos[6].fileName = ctl.medlogFileName;
		// The treatment log name comes from the controller. The log is added to the examination
		// list but not to the transfer list or totSize, so it adds nothing to the rate.
		fInfos[6].f = samDao.getFile(dir,ctl.medlogFileName); 
		//점검 대상 파일만 모은다.
		File[] files = new File[fInfos.length];
		// examFileList keeps fInfos order. exam() calls samDao.getLine(n) with the same n it uses
		// for fInfos[n], so the readers must follow this order.
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		
		ctl.examFileList = files; //점검대상 file 저장
		//파일을 열고 각 line를 검증하기 위한 버퍼를 취득한다
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * 오류정보 bean에 현재 레코드의 정보를 셋팅한다.
	 * 
	 * @param key
	 */
	public void setDocErrBean(int key) {
		// Key 0 copies claim data into bean 0 and stamps each statement bean with its file name
		// and advisory text. Key 1 copies the current statement's claim number, serial, patient
		// name and ID into beans 1 to 5, so errors in the child files name the parent statement.
		// Keys 2 to 5 only refresh that file's line number, and other keys do nothing.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");

			errBean[0]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5]
					.setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");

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
			errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
			break;
		case 3:
			errBean[3].setRecLnNo(fInfos[3].rowCnt + "");
			break;
		case 4:
			errBean[4].setRecLnNo(fInfos[4].rowCnt + "");
			break;
		case 5:
			errBean[5].setRecLnNo(fInfos[5].rowCnt + "");
			break;
		}
	}

	/**
	 * 파일을 읽어들인 데이터를 크기별로 나누어 각 해당하는 필드변수에 셋팅한다.
	 * 
	 * @param data
	 * @return
	 */
	public int setRowData1(byte[] data) {
		// Fixed-width byte layout read with CEcom.arrCp using an offset and a length. Each field
		// starts where the previous one ends: claim number 0 to 9, serial 10 to 14, and so on to
		// the non-covered amount at 197 to 206.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4); // 서식번호
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8); // 요양기관기호
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11); // 보장기관기호
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1); // 의료급여종별구분
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1); // 공상등구분
		field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1); // 청구구분코드
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7); // 청구구분 접수번호
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5); // 청구구분 명세서일련번호
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2); // 타기관 구분코드
		field.ISUD_NM1 = CEcom.arrCp(data, 55, 20); // 상이명
		field.DC_NO1 = CEcom.arrCp(data, 75, 20); // 상병번호
		field.PAT_NM1 = CEcom.arrCp(data, 95, 20); // 환자성명
		field.PAT_JNO1 = CEcom.arrCp(data, 115, 13); // 환자주민등록번호(외국인등록번호)
		field.PRSCP_GADM_KIHO1 = CEcom.arrCp(data, 128, 8); // 처방전교부기관기호
		field.CPMD_MDC_DT1 = CEcom.arrCp(data, 136, 8); // 조제투약일자
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 144, 3); // 요양급여일수(총투약일수)
		field.RPE_TAMT1 = CEcom.arrCp(data, 147, 10); // 요양급여비용총액
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 157, 10); // 본인부담금
		field.DMD_AMT1 = CEcom.arrCp(data, 167, 10); // 청구액
		field.SPT_AMT1 = CEcom.arrCp(data, 177, 10); // 지원금액
		field.DAMT_TAMT1 = CEcom.arrCp(data, 187, 10); // 진료비총액
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 197, 10); // 비급여금액

		// The error beans are filled before the length check, so a line that is too short or too
		// long is reported with this statement's identifiers.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt counts claim and statement lines together and is shown on the status form.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// The result of the length check against the first min/max pair is returned. A nonzero
		// value makes checkingErr treat it as fatal, and examSpec1 returns -1.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[1]);

		return errChk;
	}

	/**
	 * 상병내역 필드를 셋
	 * 
	 * @param data
	 * @return
	 */
	public int setRowData2(byte[] data) {
		// Only the first 20 bytes are read. The claim number plus serial at 0 to 14 is the key
		// examSpec2 matches against the current statement.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 5); // 상병구분기호

		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 * 조제란
	 * 
	 * @param data
	 * @return
	 */
	public int setRowData3(byte[] data) {
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); // 항번호
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2); // 목번호
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4); // 줄번호
		field.CD_TP3 = CEcom.arrCp(data, 23, 1); // 코드구분
		field.CODE3 = CEcom.arrCp(data, 24, 9); // 코드
		field.UN_PRC3 = CEcom.arrCp(data, 33, 10); // 단가
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7); // 1일투약량
		field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 50, 3); // 총투여일수
		field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 7); // 1회투약량
		field.AMT3 = CEcom.arrCp(data, 60, 10); // 금액
		field.CPMD_TP3 = CEcom.arrCp(data, 70, 1); // 조제구분

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);

		return errChk;
	}

	/**
	 * 처방전달값을 field에 set한다.
	 * 
	 * @param data
	 * @return
	 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		// The 13-byte issue number sits at 15 to 27 and the line number at 35 to 38. examSpec4
		// reads the same offsets from the next line to find repeats.
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13); // 처방전발급번호
		field.USE_DT_CNT4 = CEcom.arrCp(data, 28, 3); // 사용일수
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4); // 반복조제횟수
		field.LINE_NO4 = CEcom.arrCp(data, 35, 4); // 줄번호
		field.CD_TP4 = CEcom.arrCp(data, 39, 1); // 코드구분
		field.CODE4 = CEcom.arrCp(data, 40, 9); // 코드
		field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 7); // 1회투약량
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 56, 2); // 1일투여횟수
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 58, 3); // 총투여일수

		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);

		return errChk;
	}

	/**
	 * 특정내역값을 field에 set한다.
	 * 
	 * @param data
	 * @return
	 */
	public int setRowData5(byte[] data) {
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10); // 청구번호
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5); // 명세서일련번호
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1); // 발생단위구분
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13); // 처방전발급번호
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4); // 줄번호
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5); // 특정내역구분
		// lastPos[4] marks the end of the fixed part, and anything after it is kept as the
		// free-text value. A line no longer than that gets an empty string, so arrCp is never
		// called with a length of zero or less.
		if (data.length > field.lastPos[4])
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length
					- field.lastPos[4]); // 특정내역값
		else
			field.SPC_DESC5 = "";
		setDocErrBean(5);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4],
				field.maxSize[4], errBean[5]);

		return errChk;
	}

	/**
	 * 파일이 비어있는 경우 오류를 등록하고 fatal error로 설정한다.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
			DocErrBean errBean, File examFile) {

		// Only a zero-length file is reported, named from the File object. Setting fatalErr stops
		// exam() from reading any line, and exam then forces the progress rate to 100.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true; // Fatal Error 발생
		}
	}

	/**
	 * 점검을 시작하게 되는 메소드이다
	 * 
	 */
	public void exam() {
		readFiles();
		// All six beans are primed before any line is read, so the empty-file checks below already
		// carry file names.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// 1. 청구서파일 부재오류
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0],
				fInfos[0].f);

		// 2. 명세서(일반내역) 부재오류
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1],
				fInfos[1].f);

		try {
			if (fatalErr == false) {
				// One line is prefetched from the claim file and from each statement file. Each
				// examSpecN consumes lines only while they match the current statement and leaves
				// the next one in strLine.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);
				
				//한건씩 검증한다.
				while ((fInfos[0].strLine != null) && (getExamBreak() == false)) {

					// The 8859_1 charset turns each char into exactly one byte, so byte offsets
					// and lengths count one per char.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					//명세서 process
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length); //프로그래스 set
					
					//청구서 init
					errChk = dmd.init(fInfos[0].byteLine, "H024",
							errBean[0]);
					// checkingErr returns true both for a nonzero result, which also sets
					// fatalErr, and for a user stop. Each of these breaks leaves the claim loop in
					// either case.
					if (checkingErr(errChk))
						break;
					//청구서 점검
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					
					//청구서 정보로 오류 bean을 셋팅
					setDocErrBean(0);
					//청구번호를 넣는다
					dmdNoList.add(dmd.dField.DMD_NO);
					//명세서 점검
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;
					//합계 점검
					checkPayExam();

					// Reset to 1 rather than 0 because examSpec1 counts the first statement
					// implicitly and adds one only when another line of the same claim follows.
					specTotCnt = 1;
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						// totDmdCnt and the claim row count advance only when another claim line
						// exists. Their starting values come from CExamBase.
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine
								.getBytes("8859_1");
						//청구번호가 중복되는지 확인
						errChk = checkTwoItemsCompare(
								513, dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}

			// After a normal end or a fatal error the document counts and claim numbers are
			// published. After a user stop, every error written for this document is deleted
			// instead.
			if (getExamBreak() == false) {
				if (fatalErr == true) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				// Leftover statement lines are reported only without a fatal error and while the
				// rate is below 100. In that case the claim loop ended because the claim file ran
				// out.
				if (ctl.statusBean.getRate() != 100 && fatalErr == false)
					restData();

				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H024", totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			} else {
				try {
					CExamErrorListController con = CExamErrorListController
							.getController();
					con.deleteDocErrList(CExamController.dmdDocId);

				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}

		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",ioe);
		} finally {
			// The readers are released on every path. Encoding and I/O failures are only logged.
			samDao.dispose();
		}
		// The result screen is shown whenever the run was not stopped, including after a logged
		// I/O failure.
		if (getExamBreak() == false)
			ctl.examResult();
	}

	/**
	 * 조제및투약내역을 한건씩 점검하고, 청구서의 명세서 건수와 일치하는지 확인한다.
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		while (true) {
			// Running out of statement lines while a claim is open is reported as a link error.
			// Its result is ignored, so the claim-level checks after the loop still run.
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "",
						"청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 조제투약내역 필드에 값을 셋한다.
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk))
				return -1;
			// 현재데이터 서식이 약제비별 서식중에(직접조제or처방전교부) 속하는지 셋
			setFlag();

			// 조제투약내역의 명세서 교차검증
			errChk = examCross1();
			if (checkingErr(errChk))
				return -1;
			// 조제투약내역의 명세서 내부검증
			errChk = examInner1();
			if (checkingErr(errChk))
				return -1;

			// 요양개시일이 가장 최소인 값을 구한다.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt,
					field.CPMD_MDC_DT1);

			// 명세서 필드별 구분검증
			examDetail();

			// 각 금액의 합계를 구함
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			// 2. 상병내역
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;

			// 3. 조제란
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

			// 4. 처방전달난
			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;

			//5. 특정내역
			errChk = examSpec5();
			if (checkingErr(errChk))
				return -1;
			
			setMinOrMaxYoyangDt(266, field.CPMD_MDC_DT1,
					"", "");
			setProgress(fInfos[1].byteLine.length); //파일의 프로그래스를 setting
			fInfos[1].strLine = samDao.getLine(1);

			if (fInfos[1].strLine == null)
				break;

			// These counters advance only when another statement line exists. chkSpecNoCnt becomes
			// the serial that examInner1 expects for that next statement.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// 다음 레코드의 청구번호가 다르면 현재 청구서의 명세서 점검을 마친다.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
					&& fInfos[1].byteLine.length >= 10) {
				// A new claim number resets the expected serial to 1 and leaves the line in
				// strLine for the next claim. specTotCnt is not increased, so with serials 1, 2, 3
				// it starts at 1, becomes 2 and then 3, and ends at 3.
				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}
			specTotCnt++;
		}

		// These claim-level checks run once, after the claim's last statement, using flags from
		// that last statement.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt,
				totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,
				dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP,
				dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO,
				iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
				CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt,
				CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

		// Example: a claim declaring CNT 3 with three statement lines gives specTotCnt 3 and
		// passes. With only two lines it gives 2, and the mismatch is fatal.
		errChk = checkTwoItemsCompare(511,
				dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치",
				errBean[0]);
		if (checkingErr(errChk))
			return -1;

		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1,
				errBean[0]);
		if (checkingErr(errChk))
			return -1;
		prscOrDir = 0;
		return 0;
	}

	/**
	 * 상병내역을 점검한다.
	 * 
	 * @return
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// Disease rows are consumed while their claim number plus serial equal the current
		// statement's. A first row that does not match is left unread for a later statement.
		while (fInfos[2].strLine != null) {
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;

			// 조제투약내역, 상병내역의 청구번호+일련번호가 일치하는지 검사
			if (field.DMD_NO1.equals(field.DMD_NO2)
					&& field.SPEC_NO1.equals(field.SPEC_NO2)) {
				// 상병내역 내부검증
				errChk = examInner2();
				if (checkingErr(errChk))
					return -1;

				// 상병내역 필드별 구분검증
				examDetail2();
				setProgress(fInfos[2].byteLine.length);

				fInfos[2].strLine = samDao.getLine(2);
				if (fInfos[2].strLine == null)
					break;

				if (fInfos[2].strLine != null) {
					fInfos[2].rowCnt++;
					fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
					workSize += osType;
					// The key is the 15 bytes of claim number (10) plus serial (5) from the next
					// line, so rows must be grouped by statement in file order.
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
							fInfos[2].byteLine, 0, 15))) {
						// 상병내역 개수 증가
						sickDivKihoMaxCntChk++;
						continue;
					} else {
						// The limit is checked only when the next row belongs to another
						// statement. For example, 31 matching rows raise the count to 31, which is
						// reported before the count is reset to 1.
						if (sickDivKihoMaxCntChk > 30) {
							// 상병내역이 30개를 초과하면 오류
							errBean[2]
									.setErrCmmt("상병내역 30개 초과");
							errBean[2]
									.setErrTxt("상병내역 30개 초과");
							CEcom.insertDocErr(errBean[2], -1);
						}
						sickDivKihoMaxCntChk = 1;
						break;
					}
				} else if (fInfos[2].strLine == null)
					break;
			} else
				break;
		}

		return 0;
	}

	/**
	 * 조제내역을 점검한다.
	 * 
	 * @return
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		while (fInfos[3].strLine != null) {
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;

			// 청구번호+명세서일련번호가 일치하는 경우만 점검한다.
			if (field.DMD_NO1.equals(field.DMD_NO3)
					&& field.SPEC_NO1.equals(field.SPEC_NO3)) {
				// 조제나 내부 교차검증
				errChk = examInner3();
				if (checkingErr(errChk))
					return -1;
				// 조제나 점검
				examDetail3();
				setProgress(fInfos[3].byteLine.length);

				fInfos[3].strLine = samDao.getLine(3);
				if (fInfos[3].strLine != null) {
					fInfos[3].rowCnt++;
					fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
					workSize += osType;
					// Same 15-byte claim number plus serial key as in examSpec2. Only matching
					// rows stay in this statement's pass.
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
						// chkRowNoCnt3 advances when the next row of the same statement has a
						// different line number, and is reset to 1 when the statement changes.
						if (!field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine,19, 4))) {
							chkRowNoCnt3++;
						}
						continue;
					} else {
						chkRowNoCnt3 = 1;
						break;
					}
				} else if (fInfos[3].strLine == null) {
					break;
				}
			} else
				break;
		}

		return 0;
	}

	/**
	 * 처방내역을 점검한다.
	 * 
	 * @return
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		while (fInfos[4].strLine != null) {

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk))
				return -1;

			// Prescription lines are checked only when they belong to the current statement.
			// Otherwise the loop leaves them for a later statement.
			if (field.DMD_NO1.equals(field.DMD_NO4)
					&& field.SPEC_NO1.equals(field.SPEC_NO4)) {

				errChk = examCross4();
				if (checkingErr(errChk))
					return -1;
				errChk = examInner4();
				if (checkingErr(errChk))
					return -1;
				// 반복조제계산
				CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.CPMD_MDC_DT1,
						field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);
				examDetail4();
				setProgress(fInfos[4].byteLine.length);

				fInfos[4].strLine = samDao.getLine(4);
				if (fInfos[4].strLine != null) {
					fInfos[4].rowCnt++;
					fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
					workSize += osType;
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
							fInfos[4].byteLine, 0, 15))) {
						// 같은 줄번호가 반복되면 오류
						if (!CEcom.isBlank(field.LINE_NO4))
							if (field.LINE_NO4.equals(CEcom.arrCp(
									fInfos[4].byteLine, 35, 4))) {
								// A line number equal to the next line's line number within the
								// same statement is reported with code 65. A blank line number
								// skips this check.
								dmdErrCd = 65;
								CEcom.checkCode25_01Error(dmdErrCd,
										field.PRSCP_GRANT_NO4, field.LINE_NO4,
										errBean[4]);
							}

						// A different issue number inside one statement sets duplicateFlag. On the
						// next pass examInner4 turns it into an error through checkItem key 82.
						if (!field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(
								fInfos[4].byteLine, 15, 13)))
							duplicateFlag = true;
						continue;
					} else {
						// Leaving the statement clears both markers, so the next statement starts
						// with no duplicate state.
						duplicateFlag = false;
						dmdErrCd = 0;
						break;
					}
				} else if (fInfos[4].strLine == null) {
					break;
				}
			} else
				break;
		}
		// 반복조제 횟수 점검
		CEcom.checkCode08_04Error(nFormCd, CEcom.parseLong(field.CPMD_MDC_DT1),
				mprscCnt, field.DMD_NO1, field.SPEC_NO1, errBean[1]);

		// The issuing-institution checks run only if the last prescription line parsed belongs to
		// this statement. If none matched, the fourth-file fields may still hold another
		// statement's values.
		if (field.DMD_NO1.equals(field.DMD_NO4)
				&& field.SPEC_NO1.equals(field.SPEC_NO4)) {
			CEcom.checkCode78_01$02$11Error(dmd.insurerCd, field.MAID_CL1,
					CEcom.parseLong(field.CPMD_MDC_DT1),
					field.PRSCP_GADM_KIHO1,
					nFormCd,
					field.OFNJ_ETC_TP1,
					field.PRSCP_GRANT_NO4, errBean[1]);
		}

		CEcom.checkCode11_01Error(dmd.nYoyangKihoType, dmd.insurerCd,
				CEcom.parseLong(field.CPMD_MDC_DT1), nFormCd,
				field.OFNJ_ETC_TP1, field.PRSCP_GRANT_NO4,
				field.PRSCP_GADM_KIHO1,
				errBean[1]);
		return 0;
	}
	
	/**
	 * 특정내역 점검을 위한 메소드
	 * 
	 * @return
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		while (fInfos[5].strLine != null) {

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk))
				return -1;

			//조제및투약내역의 청구번호와 특정내역의 청구번호가 같고, 명세서일련번호가 같을때만 들어감
			if (field.DMD_NO1.equals(field.DMD_NO5)
					&& field.SPEC_NO1.equals(field.SPEC_NO5)) {
				errChk = examCross5();
				if (checkingErr(errChk))
					return -1;
				errChk = examInner5();
				if (checkingErr(errChk))
					return -1;
				examDetail5();
				setProgress(fInfos[5].byteLine.length);

				fInfos[5].strLine = samDao.getLine(5);
				if (fInfos[5].strLine != null) {
					fInfos[5].rowCnt++;
					fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
					workSize += osType;
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(
							fInfos[5].byteLine, 0, 15))) {
						continue;
					} else {
						break;
					}
				} else if (fInfos[5].strLine == null) {
					break;
				}
			} else
				break;
		}

		// All child rows of the statement have been read here, so specDesc and the other collected
		// values are final. The statement-level checks below run once per statement.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc,
				field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", "1",
				this, errBean[1]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt,
				field.OFNJ_ETC_TP1, field.DMD_TP_CD1, "", dmd.insurerCd,
				freeMaclCd, nFormCd,
				"1", field.PRSCP_GADM_KIHO1,
				field.PRSCP_GRANT_NO4,
				errBean[1]);
		CEcom.checkCode11_18Error(nFormCd, dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd,
				errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, "1", field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
				errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
				errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd,
				field.YOYANG_KIHO1, "1", field.PAT_JNO1, field.DMD_TP_CD1,
				this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, "1",
				field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1,
				field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, "1",
				field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd,
				liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this,
				errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1,
				homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, "1",
				dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1, "", "",
				field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount,
				dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1),
				1, dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
				dmd.dField.DMD_FOM_VER, this, errBean[1]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
				injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, "", errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount,
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType,
				field.DMD_TP_CD1, 1, field.OFNJ_ETC_TP1, mprscCnt, nFormCd,
				dmd.insurerCd, CEcom.parseLong(field.CPMD_MDC_DT1), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038,
				errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				dmd.insurerCd,
				field.YOYANG_KIHO1,
				minRecuFrDt, // 가장빠른 요양개시일
				field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1,// 청구접수번호.
				field.DMD_TP_SPEC_NO1, // 명세서일련번호
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType,
				field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);
		// Called last, after every statement check above has read the fields the child passes
		// collected on this object.
		CEcom.initComField(this);
		return 0;
	}

	/**
	 * 조제및투약내역서필드의 값을 점검한다.
	 */
	public void examDetail() {

		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6,
				errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		checkItemFromList(field.FOM_NO1, 1, "formNo",
				"서식번호", errBean[1]);

		// Key 3 renames the item for benefit forms and requires exactly eight characters after
		// trimming.
		checkItem(3, field.YOYANG_KIHO1,
				"요양기관기호", errBean[1]);

		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd,
				field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1,
				field.DC_NO1, errBean[1]);

		// 의료급여 서식인 경우 의료급여종별구분 점검
		if (yPayOrMaidFlag == 2)
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp",
					"의료급여종별구분", errBean[1]);
		// 요양급여 서식인 경우 공상등구분 점검
		if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1))
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp",
					"공상등구분", errBean[1]);

		// The claim-type code's dependent fields are checked only when the code is present. Codes
		// 1 and 2 need a receipt number and a serial, and code 1 also needs an other-institution
		// code.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1,
					"dmdTpCd", "청구구분 코드", errBean[1]);
			// 청구구분코드가 1 또는 2인 경우 청구구분 접수번호, 명세서일련번호 점검
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1,
						"청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호", errBean[1]);
			}
			// 청구구분코드가 1인 경우 타기관구분코드 점검
			if (field.DMD_TP_CD1.equals("1"))
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
		}

		// 환자 주민/외국인등록번호
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
				CEcom.parseLong(field.CPMD_MDC_DT1), field.MAID_CL1, errBean[1]);

		// Dates and amounts are checked through checkItem keys, and each key applies its own blank
		// and format rules.
		checkItem(80, field.CPMD_MDC_DT1,
				"조제투약일자", errBean[1]);
		checkItem(31, field.YPAY_DD_CNT1,
				"요양급여일수(투약일수)", errBean[1]);
		checkItem(7, field.RPE_TAMT1,
				"요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1,
				"본인일부부담금", errBean[1]);
		checkItem(10, field.DMD_AMT1,
				"청구액", errBean[1]);

		CEcom.checkCode08_02Error(field.CPMD_MDC_DT1, errBean[1]);
	}

	/**
	 * 상병내역 필드의 값을 점검한다. <br />
	 * <br />
	 * 1. 청구번호 <br />
	 * 2. 명세서일련번호<br />
	 * 3. 상병구분기호<br />
	 */
	public void examDetail2() {
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6,
				errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		CEcom.checkCode04_07$08$09Error(nFormCd, dmd.insurerCd,
				CEcom.parseLong(field.CPMD_MDC_DT1),
				field.SICK_DIV_KIHO2, errBean[2]);
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "",
				field.SICK_DIV_KIHO2, field.CPMD_MDC_DT1, minRecuFrDt, "1",
				errBean[2]);

		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, "", field.CPMD_MDC_DT1,
				this);
	}

	/**
	 * 조제내역 필드 값을 점검한다. <br />
	 * <br />
	 * 1. 청구번호 <br />
	 * 2. 명세서일련번호<br />
	 * 3. 항번호<br />
	 * 4. 목번호<br />
	 * 5. 줄번호<br />
	 * 6. 코드구분<br />
	 * 7. 코드<br />
	 * 8. 단가<br />
	 * 9. 1일 투약량, 투약(실시)횟수<br />
	 * 10. 총투약일수(실시횟수)<br />
	 * 11. 1회투약량<br />
	 * 12. 금액<br />
	 * 13. 조제구분<br />
	 */
	public void examDetail3() {
		// setVistFreq runs first and reads the raw day and count values before any of them has
		// been validated.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,
				field.TOT_MDC_DT_CNT3, this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6,
				errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo",
				"항번호", errBean[3]);
		checkItem(46, field.MOK_NO3,
				"목번호", errBean[3]);
		checkItem(37, field.LINE_NO3,
				"줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp",
				"조제투약내역 코드구분", errBean[3]);
		checkItem(38, field.CODE3, "코드",
				errBean[3]);
		checkItem(39, field.UN_PRC3,
				"단가", errBean[3]);
		checkItem(57, field.DD_MDQTY_MDC_CNT3,
				"1일 투약량, 투약(실시)횟수", errBean[3]);
		checkItem(58, field.TOT_MDC_DT_CNT3,
				"총투약일수(실시횟수)", errBean[3]);
		checkItem(59, field.ONCE_MDQTY3,
				"1회 투약량", errBean[3]);
		checkItem(42, field.AMT3,
				"금액", errBean[3]);

		// For prescription forms (flag 1), a dispensing kind is optional but must be in the code
		// list. For any other flag, a non-blank value is itself an error: flag 2 with kind '1' is
		// reported as 조제구분 오류.
		if (prscOrDirFlag == 1) {
			if (!CEcom.isBlank(field.CPMD_TP3)) {

				checkItemFromList(field.CPMD_TP3, 3, "cpmdTp",
						"조제구분", errBean[3]);
			}
		} else {
			if (!CEcom.isBlank(field.CPMD_TP3)) {
				errBean[3].setErrCmmt("조제구분 오류");
				errBean[3]
						.setErrTxt("직접조제 ->조제구분["
								+ field.CPMD_TP3 + "]");
				CEcom.insertDocErr(errBean[3], -1);
			}
		}
	}

	/**
	 * 처방전달난 필드 값을 점검한다.<br />
	 * <br />
	 * 1. 청구번호<br />
	 * 2. 명세서일련번호<br />
	 * 3. 처방전발급번호<br />
	 * 4. 사용일수<br />
	 * 5. 줄번호<br />
	 * 6. 코드구분<br />
	 * 7. 코드<br />
	 * 8. 1회 투약량<br />
	 * 9. 1일 투여횟수<br />
	 * 10. 총투약일수<br />
	 */
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6,
				errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// Key 64 needs a blank check first, then a date in the first eight characters followed by
		// digits.
		checkItem(64, field.PRSCP_GRANT_NO4,
				"처방전발급번호", errBean[4]);
		CEcom.checkCode66_01Error(field.USE_DT_CNT4, errBean[4]);

		// 줄번호가 있는 경우에만 처방내역을 점검한다.
		if (!CEcom.isBlank(field.LINE_NO4)) {
			checkItem(37, field.LINE_NO4,
					"줄번호", errBean[4]);
			checkItemFromList(field.CD_TP4, 4, "cdTp",
					"처방내역 코드구분", errBean[4]);

			checkItem(38, field.CODE4,
					"코드", errBean[4]);
			checkItem(59, field.ONE_MDQTY4,
					"1회 투약량", errBean[4]);
			checkItem(60, field.DD_MDC_CNT4,
					"1일 투여횟수", errBean[4]);
			checkItem(61, field.TOT_MDC_DT_CNT4,
					"총투약일수", errBean[4]);

		}

	}

	/**
	 * 특정내역 필드 값을 점검한다. <br />
	 * <br />
	 * 1. 청구번호 <br />
	 * 2. 명세서일련번호<br />
	 * 3. 발생단위구분 <br />
	 * 4. 처방전발급번호 <br />
	 * 5. 줄번호 <br />
	 * 6. 특정내역구분 <br />
	 */
	public void examDetail5() {
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6,
				errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp",
				"발생단위구분", errBean[5]);
		// An issue number is required only when the unit type is '3'. For other units it is not
		// checked.
		if (field.OCUR_UN_TP5.equals("3"))
			checkItem(64, field.PRSCP_GRANT_NO5,
					"특정내역 처방전발급번호", errBean[5]);
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호",
				errBean[5]);
		checkItem(44, field.SPC_DESC_TP5,
				"특정내역구분", errBean[5]);

		// The special-detail values are stored on this object even when the checks before it have
		// failed.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,
				field.SPC_DESC5, this);
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역",
				field.SPC_DESC_TP5, errBean[5]);
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5,
				field.SPC_DESC_TP5, field.SPC_DESC5, this);

		// Passes the parent statement's amounts together with this row's detail type and value, so
		// the count is derived per special-detail row.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		CEcom.checkCode23_11Error(nFormCd, field.SPC_DESC_TP5, errBean[5]);

	}

	/**
	 * 조제및투약내역 필드를 내부검증한다.
	 * 
	 * @return
	 */
	public int examInner1() {
		// Example: with chkSpecNoCnt 2, a serial of 00003 is reported. On the first statement, any
		// serial other than 1 is reported unless parseIntSpecNo gives 0 or less.
		errChk = checkTwoItemsCompare(508,
				field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류",
				errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// 약제비 구분(직접조제, 처방조제)이 섞여 있는지 점검
		if (prscOrDir == 0)
			prscOrDir = getPrscOrDir(field.FOM_NO1);
		else {
			if (getPrscOrDir(field.FOM_NO1) != prscOrDir) {
				errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		CEcom.checkCode11_04Error(nFormCd, field.OFNJ_ETC_TP1,
				field.CPMD_MDC_DT1, errBean[1]);
		CEcom.checkCode60_30Error(dmd.insurerCd,
				CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm,
				dmd.nYoyangKihoType, CEcom.parseLong(field.CPMD_MDC_DT1),
				field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);	
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, 
		CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);

		return 0;
	}

	/**
	 * 상병내역 필드를 내부점검한다.
	 * 
	 * @return
	 */
	public int examInner2() {
		// 명세서일련번호 순서 점검
		errChk = checkTwoItemsCompare(508,
				field.SPEC_NO2, chkSpecNoCnt + "", "명세서일련번호 순서 오류",
				errBean[2]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * 조제나 필드를 내부점검한다.
	 * 
	 * @return
	 */
	public int examInner3() {
		// Checks the section and item pair against the code list loaded in init, using the form
		// code derived in setFlag.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3,
				field.MOK_NO3, codeList, errBean[3]);
		return 0;
	}

	/**
	 * 처방전달난 필드를 내부점검한다.
	 * 
	 * @return
	 */
	public int examInner4() {
		// 처방전발급번호가 2건 이상 존재하는지 점검
		checkItem(82, field.PRSCP_GRANT_NO4,
				"처방전발급번호 2건 이상 발생", errBean[4]);
		// The duplicate test uses duplicateFlag rather than the value passed in, so it reflects
		// the comparison made on the previous line.
		return 0;
	}

	
	/**
	 * 특정내역 필드를 내부점검한다.
	 * 
	 * @return
	 */
	public int examInner5() {
		// Returns 0, so examSpec5 always goes on to examDetail5.
		return 0;
	}

	
	/**
	 * 조제및투약내역 필드를 청구서와 교차 점검한다.
	 * 
	 * @return int(0 : 정상종료, -1 : 오류)
	 */
	public int examCross1() {
		// A statement whose claim number differs from the current claim is fatal.
		errChk = checkTwoItemsCompare(507,
				dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류",
				errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// Each statement must belong to a claim whose diagnosis type is '8'. Any other value is
		// fatal.
		errChk = checkTwoItemsCompare(525,
				dmd.dField.DIAG_TP, "8", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk))
			return -1;
		// 요양급여, 의료급여 구분 비교
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag
				+ "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치",
				errBean[1]);

		// The pay-type comparison just above does not feed errChk, so a mismatch there is only
		// recorded.
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM,
				codeList, errBean[1]);
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1,
				field.CPMD_MDC_DT1, errBean[1]);

		CEcom.checkCode11_11$12$13Error(
				field.YOYANG_KIHO1, 
				field.OFNJ_ETC_TP1, dmd.insurerCd,	nFormCd, minRecuFrDt, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, "1", field.OFNJ_ETC_TP1,
				minRecuFrDt, dmd.insurerCd, errBean[1]);
		CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt,
				dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, "1",
				minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, field.CPMD_MDC_DT1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList,
				errBean[1]);

		CEcom.checkCode34_03Error(nFormCd, field.CPMD_MDC_DT1,
				dmd.dField.DIAG_YEAR_MONTH, dtgtType, errBean[1]);
		// The range check on the dispensing date runs only when the date is present.
		if (!CEcom.isBlank(field.CPMD_MDC_DT1))
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1,
					nFormCd, // 서식 구분
					field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, // 진료년월
					dmd.dField.DMD_UNIT_TP, "", errBean[1]);

		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1,
				minRecuFrDt, this, errBean[1]);
		
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		return 0;
	}

	/**
	 * 처방전달난 교차 점검
	 * 
	 * @return
	 */
	public int examCross4() {

		CEcom.checkCode23_07Error(CEcom.parseLong(field.CPMD_MDC_DT1),
				nFormCd, field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
		
		CEcom.checkCode66_05Error(nFormCd, field.CPMD_MDC_DT1,
				field.PRSCP_GRANT_NO4, field.USE_DT_CNT4, errBean[4]);
		return 0;
	}

	/**
	 * 특정내역 교차 점검
	 * 
	 * @return
	 */
	public int examCross5() {
		// Returns 0, so examSpec5 always goes on to examInner5.
		return 0;
	}

	/**
	 * 처리한 크기만큼 진행률을 갱신한다.
	 * 
	 * @param size
	 */
	public void setProgress(int size) {
		// Example: totSize 2000 and workSize 500 give (500 / 2000) * 100 = 25. The cast to int
		// truncates any fraction.
		workSize += size;

		ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100));

		ctl.setExamForm();
	}

	/**
	 * 매개변수로 받은 errIndex가 0이 아닐경우 fatal error, 또는 중지시키는 과정을 하는 함수
	 * 
	 * @param errIndex
	 * @return
	 */
	public boolean checkingErr(int errIndex) {
		// A nonzero code wins and sets fatalErr. Otherwise the answer is the user stop flag, so a
		// zero code never sets fatalErr.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue ? retnValue : getExamBreak();
	}

	//처리되지 않고 남아있는 데이터를 오류로 등록한다.
	public void restData() throws IOException {
		// Files 1 to 5 are drained in order. The claim file is skipped because this runs only
		// after the claim loop ended with that file exhausted.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	//명세서에 값이 남아서 점검이 종료되지 않았을때 처리되는 부분
	public void insertRestData(int num)
			throws UnsupportedEncodingException {
		// Each leftover line is reported with its full text and its line number, and it still
		// counts toward progress.
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfos[num].byteLine, 0,
								fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// rowCnt is pre-incremented so the next leftover line reports its own number.
					errBean[num].setRecLnNo(++fInfos[num].rowCnt + "");
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 한 항목의 오류를 점검한다.<br />
	 * 
	 * @param itemKey
	 *            검증 항목을 구분하기 위한 key
	 * @param itemStr
	 *            검증 항목
	 * @param errMsg
	 *            오류 메시지
	 * @param errBean
	 *            오류 정보 setting bean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg,
			DocErrBean errBean) {
		// Keys select the rule. Most require a non-blank value and then a numeric check. Key 3
		// also needs eight trimmed characters, 37 a positive integer, 59 is optional, 64 a date
		// plus digits, and 79 and 82 depend on flags. Unknown keys are only logged.
		String errMsgCode = errMsg;
		switch (itemKey) {
		case 3: // 요양기관기호
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";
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
		case 7: // 요양급여비용총액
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
		case 8: // 본인일부부담금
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
		case 10: // 청구액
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
			if (yPayOrMaidFlag == 2)
				errMsgCode = "보장기관기호";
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
		case 23: // 청구구분 접수번호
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
		case 27:
			if (CEcom.isBlank(itemStr)) {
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
				// This is the only branch that passes 0 instead of -1 as the second argument to
				// insertDocErr.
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
		case 31: // 요양급여일수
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
		case 38: // 코드
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 39: // 단가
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
		case 42: // 금액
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
		case 44: // 특정내역구분
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 46: // 목번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 57: // 1일 투약량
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
		case 58: // 총투약일수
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
		case 59: // 1회 투약량 : 값이 있을 때만 숫자 여부 점검
			// Blank is accepted. Only a value that is present and not numeric is reported.
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 60: // 1일 투여횟수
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
		case 61: // 총투약일수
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
		case 64: // 처방전발급번호 : 앞 8자리는 날짜, 나머지는 숫자
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				// For a 13-character issue number, characters 0 to 7 must form a date and
				// characters 8 to 12 must be numeric.
				if (!(CEcom.checkDateType(itemStr.substring(0, 8))
						&& CEcom.checkNumberType(itemStr.substring(8)))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 79:
			// Blank is an error only on prescription forms.
			if (prscOrDirFlag == 1 && CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 80: // 조제투약일자
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} 
			else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} 
			break;
		case 82: // 처방전발급번호 중복
			if (duplicateFlag == true) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}
	}

	/**
	 * 두항목을 비교해서 오류를 출력하는 부분<br>
	 * 
	 * @param itemKey
	 *            검증 항목을 구분하기 위한 key
	 * @param itemStr
	 *            검증 항목
	 * @param itemStr2
	 *            비교 항목
	 * @param errMsgCode
	 *            오류 메시지
	 * @param errBean
	 *            오류 정보 setting bean
	 * @return int
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr,
			String itemStr2, String errMsgCode, DocErrBean errBean) {
		// This local errChk shadows the field, so the method changes only its return value and
		// never the shared result.
		int errChk = 0;
		switch (itemKey) {
		case 507: // 청구번호 연결 점검
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508: // 명세서일련번호 순서 점검
			// On the first statement itemStr2 is '1', and any other parsed serial fails unless
			// parseIntSpecNo gives 0 or less. Later statements compare the expected count with
			// parseIntSpecNo of the serial.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1) {
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr))) {
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		case 511: // 청구서 건수와 명세서 건수 비교
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean carries only the claim number, so the count error holds no file
				// name or line of the bean passed in.
				DocErrBean errBeanTmp = new DocErrBean();
				errBeanTmp.setDmdNo(errBean.getDmdNo());
				errBeanTmp.setErrCmmt(errMsgCode);
				errBeanTmp.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(errBeanTmp, -1);
				errChk = -1;
			}
			break;
		case 513: // 현재 데이터와 다음 데이터 청구번호가 같을때 오류 발생
			// Unlike the other keys, this one fails when the two values are equal.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2
						+ "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 524: // 번호 순서 점검
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) > 0) {
					if (CEcom.parseInt(itemStr) != 1){
						errBean.setErrCmmt(errMsgCode);
						// The message uses the section and item numbers of the current dispensing
						// row from the shared field object.
						errBean.setErrTxt(CExamMsgList.getErrText(
								524, field.HANG_NO3, field.MOK_NO3,
								itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr))
				{
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(
								524, field.HANG_NO3, field.MOK_NO3,
								itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;
		case 525: // 청구서 진료구분 및 명세서 서식 불일치
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 ["
						+ itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 529: // 요양급여/의료급여 구분 비교
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// itemStr is the claim's flag. A value of 1 selects the first message, and
				// anything else selects the second.
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				} else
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
	 * 코드리스트에 해당하는 코드가 있는지 없는지를 점검하는 부분
	 * 
	 * @param itemStr
	 *            검증 항목
	 * @param mapSeparator
	 *            코드맵 구분
	 * @param subSeparator
	 *            코드 목록 구분
	 * @param errMsgCode
	 *            오류 메시지
	 * @param errBean
	 *            오류 정보 setting bean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {

		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode,
				errBean);
	}

	public int checkPayExam() {
		// Pairs each claim-level total from dmd with the matching sum kept on this object. Sums
		// such as the cap-excess and handicapped amounts are never added to here and are passed as
		// they stand.
		CEcom.checkTotalPay("066", this, dmd.totSptAmt, totSptAmt,
				dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt,
				totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt,
				totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

		return 0;
	}

	/**
	 * 서식번호로 약제비 구분(1 또는 2, 해당없으면 -1)을 구한다.
	 * 
	 * @param itemStr
	 * @return int
	 */
	public int getPrscOrDir(String itemStr) {
		int retnValue = -1;

		// Example: 'H124' gives 1, 'H025' gives 2, and any other form gives -1.
		if (itemStr.equals("H024")
				|| itemStr.equals("H124")) {
			retnValue = 1;
		}
		if (itemStr.equals("H025")
				|| itemStr.equals("H125")) {
			retnValue = 2;
		}

		return retnValue;
	}

	/**
	 * 현재데이터 서식이 약제비별 서식중에(직접조제or처방전교부) 속하는지 셋
	 */
	public void setFlag() {
		// Both flags fall back to 0 for forms in neither list. examDetail then skips both benefit
		// checks, and examDetail3 takes the non-prescription branch.
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 1;
		else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, field.FOM_NO1))
			prscOrDirFlag = 1;
		else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, field.FOM_NO1))
			prscOrDirFlag = 2;
		else
			prscOrDirFlag = 0;

		// The derived codes depend on both the statement form and the claim's diagnosis form, so
		// dmd must already hold the current claim.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * 중지 및 종료 부분 검증함
	 * 
	 * @return
	 */
	public boolean getExamBreak() {
		// Reads a static flag on CExamController, so a stop requested there is seen at the next
		// checkingErr or loop test in this class.
		return CExamController.examBreak;
	}
}
