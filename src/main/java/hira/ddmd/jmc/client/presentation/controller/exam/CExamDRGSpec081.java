/*
 * Checks one submission of DRG claim SAM files line by line and records each problem it finds as a
 * document error. exam drives the run: readFiles opens the claim file (H010), four statement files
 * (D020.1 to D020.4) and a log file, then each claim line goes to a CExamDemand081, followed by
 * that claim's general records, each of which pulls in its diagnosis, file-3 and specific-detail
 * records. Every file keeps one look-ahead line in fInfos, and a record is taken only while its
 * leading claim and statement numbers match the current general record. Parsed values live in the
 * shared field object, and totals and flags live in inherited fields; errBean[i] belongs to file i
 * and is kept pointing at the current record by setDocErrBean. A nonzero check result sets
 * fatalErr and ends the run, while a stop request from CExamController ends it and asks for the
 * document's error list to be deleted.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec081Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * DRG 명세서에 대한 전반적인 점검을 관장
 */
public class CExamDRGSpec081 extends CExamBase  {

	private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec081.class);

	/**
	 * Six slots: the five SAM files at indexes 0 to 4 and the log file at index 5. FILE_CNT-1 is
	 * used wherever only the SAM files count, as for totSize and the compress list.
	 */
	private final int FILE_CNT = 6;

	/**
	 * Claim-header checker; its dField holds the current claim line's values (claim number, count,
	 * care type and so on), which the statement checks compare against.
	 */
	private CExamDemand081 dmd;
	/**
	 * Holds the latest parsed record of each statement file. Members ending in 1 to 4 come from
	 * D020.1 to D020.4, and a value stays until the next record of that file overwrites it.
	 */
	private DRGSpec081Field field;
	
	/*
	 * 청구서1개에 대한 점검 시작
	 */
	public CExamDRGSpec081() {
		super();
		// init must run before readFiles or exam, since both index into fInfos and errBean and use
		// samDao.
		init();
	}

	/*
	 * 점검을 위한 초기화
	 */
	public void init() {
		dmd = new CExamDemand081();
		field = new DRGSpec081Field();
		// Gathers every claim number examined; it is handed to ctl.dmdNoList only when the run
		// ends without a stop request.
		dmdNoList = new ArrayList<>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();		
		// The shared code list gets its code maps set here, before any checkItemFromList or code
		// check reads it.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(581);
		codeList.setMappingCodeMap(506);

		// errBean and fInfos have the same length, so one loop fills both, and slot i of each
		// belongs to file i.
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();
			errBean[i] = new DocErrBean();
		}

	}

	/*
	 * sam 파일을 읽는다.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		
		// File names are fixed, and samDao.getFile looks each one up in the SAM directory.
		fInfos[0].fileName = "H010";
        fInfos[0].f = samDao.getFile(dir, "H010");
        fInfos[1].fileName = "D020.1";
        fInfos[1].f = samDao.getFile(dir, "D020.1");
        fInfos[2].fileName = "D020.2";
        fInfos[2].f = samDao.getFile(dir, "D020.2");
        fInfos[3].fileName = "D020.3";
        fInfos[3].f = samDao.getFile(dir, "D020.3");
        fInfos[4].fileName = "D020.4";
        fInfos[4].f = samDao.getFile(dir, "D020.4");

        // totSize is the byte total of the five SAM files only and is the base of the percentage
        // in setProgress; the log file at index 5 is left out.
        for(int i = 0; i < FILE_CNT-1; i++) {
            totSize += fInfos[i].f.length();
        }
        
        File[] compressFiles = new File[FILE_CNT-1];
        for(int i = 0; i < FILE_CNT-1; i++) {
        	compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // osType is taken from the D020.2 file name and is later added to workSize once for every
        // further line read from any file.
        osType = samDao.getOSType(fInfos[2].fileName);
        LOGGER.debug("파일의 OS Type ="+osType);

        fInfos[5].fileName =  ctl.medlogFileName;
        fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);
       		
        // examFileList holds all six files in fInfos order, so the index passed to samDao.getLine
        // elsewhere is the same index used for fInfos and errBean.
        File[] files = new File[fInfos.length];
        for(int i=0; i<FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;
        // The readers must exist before exam calls samDao.getLine, so this stays the last step.
        samDao.createBufferedReader(ctl.examFileList);
	}
	
	/*
	 * 오류 정보를 설정한다. 
	 * 
	 * @param key 파일 인덱스
	 */
	public void setDocErrBean(int key) {
		// Points each file's error bean at the current claim, statement and line, so errors
		// inserted later name the right record.
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;

		// Case 1 also stamps beans 2 to 4 with the statement identity from the general record,
		// because records of those files are tied to it, while cases 2 to 4 add only their own
		// file name and line number. setRowData1 must therefore fill field before any record of
		// files 2 to 4 is checked.
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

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

		case 2:
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
			break;
		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo(fInfos[3].rowCnt + "");
			break;
		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo(fInfos[4].rowCnt + "");
			break;

		default:
			break;
		}
	}

	/**
	 * 일반내역 레코드에서 각 항목을 설정한다.
	 * @param s 레코드 데이터
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData1(byte[] s) {
		// Fixed-width layout in which each field starts where the previous one ends: claim number
		// at bytes 0 to 9, statement number 10 to 14, form number 15 to 18, up to the last amount
		// at 278 to 287, so the fixed part is 288 bytes long.
		field.DMD_NO1 = CEcom.arrCp(s, 0, 10);//청구번호
		field.SPEC_NO1 = CEcom.arrCp(s, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(s, 15, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(s, 19, 8);
		field.OFC_KIHO1 = CEcom.arrCp(s, 27, 11);
		
		field.MAID_CL1 = CEcom.arrCp(s, 38, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(s, 39, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(s, 40, 1);
		
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(s, 41, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(s, 48, 5);
		
		field.DMD_TP_RS_CD1 = CEcom.arrCp(s, 53, 2);
		field.ISUD_NM1 = CEcom.arrCp(s, 55, 20);
		field.DC_NO1 = CEcom.arrCp(s, 75, 20);
		field.PAT_NM1 = CEcom.arrCp(s, 95, 20);
		
		field.PAT_JNO1 = CEcom.arrCp(s, 115, 13);
		field.DIAG_RSLT1 = CEcom.arrCp(s, 128, 1);
		field.YO_DT_CNT1 = CEcom.arrCp(s, 129, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(s, 132, 3);
		
		field.ARIV_PTH1 = CEcom.arrCp(s, 135, 1);
		field.IPAT_PTH1 = CEcom.arrCp(s, 136, 1);
		field.DRG_NO1 = CEcom.arrCp(s, 137, 6);
		field.DRG_ADD_CD1 = CEcom.arrCp(s, 143, 25);
		
		field.RPE_TAMT1 = CEcom.arrCp(s, 168, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(s, 178, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(s, 188, 10);
		field.DMD_AMT1 = CEcom.arrCp(s, 198, 10);
		
		field.SPT_AMT1 = CEcom.arrCp(s, 208, 10);
		field.ACT_TAMT1 = CEcom.arrCp(s, 218, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(s, 228, 10);
		field.SB_AMT1 = CEcom.arrCp(s, 238, 10);
		
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(s, 248, 10);
		field.NPAY_TAMT = CEcom.arrCp(s, 258, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(s, 268, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(s, 278, 10);
		
		// Runs after all fields are set, so beans 1 to 4 carry this statement's claim number,
		// serial number and patient.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1 );
		// docLineCnt counts both claim lines and general records; each one bumps it and pushes the
		// count to the status bean.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		
		// Index 0 of minSize and maxSize is the general record. Through checkingErr, examSpec1
		// treats a nonzero result as fatal.
		errChk = CEcom.checkRecodeLenErr(s, field.minSize[0], field.maxSize[0], errBean[1]);
		
		return errChk;
	}
	
	/**
	 * 상병내역 레코드에서 각 항목을 설정한다.
	 * @param s 레코드 데이터
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData2(byte[] s) {
		field.DMD_NO2 = CEcom.arrCp(s, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(s, 10, 5);
		field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(s, 15, 6);
		field.RECU_FR_DT2 = CEcom.arrCp(s, 21, 8);
		field.DIAG_SBJT2 = CEcom.arrCp(s, 29, 2);
		// Everything from lastPos[1] to the end is the list of other-diagnosis codes. A record
		// that ends at lastPos[1] leaves the list empty, and examDetail2 then skips it.
		if ( s.length > field.lastPos[1] ) {
			field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(s, field.lastPos[1], s.length - field.lastPos[1]);
		} else { /*기타상병기호*/
			field.ETC_DIAG_DIV_KIHO2 = "";
		}

		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(s, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 * 명세서3 레코드에서 각 항목을 설정한다.
	 * @param s 레코드 데이터
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData3(byte[] s) {
		field.DMD_NO3 = CEcom.arrCp(s, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(s, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(s, 15, 2);
		field.LINE_NO3 = CEcom.arrCp(s, 17, 4);
		// All fields of this record are fixed; unlike files 2 and 4, it has no variable tail.
		field.CODE3 = CEcom.arrCp(s, 21, 9);
		
		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(s, field.minSize[2], field.maxSize[2], errBean[3]);

		return errChk;
	}
	
	/**
	 * 특정내역 레코드에서 각 항목을 설정한다.
	 * @param s 레코드 데이터
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData4(byte[] s) {
		field.DMD_NO4 = CEcom.arrCp(s, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(s, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(s, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(s, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(s, 20, 5);
		// The free-text description is the tail after lastPos[3]; a record no longer than that
		// gets an empty description.
		if ( s.length > field.lastPos[3] ) {
			field.SPC_DESC4 = CEcom.arrCp(s, field.lastPos[3], s.length - field.lastPos[3]);
		} else {
			field.SPC_DESC4 = "";
		}

		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(s, field.minSize[3], field.maxSize[3], errBean[4]);
		
		return errChk;
	}
	
	/**
	 * sam점검
	 */
	public void exam() {
		// readFiles must come first, since it sets up the files, totSize and readers that
		// everything below needs.
		readFiles();
		// Beans get file names and identities before any record is read, so an error raised before
		// the first record (a missing file, say) still names its file.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		
		// 화일 존재유무 점검
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
				
		// Only the claim, general and diagnosis files are required by the three calls above.
		// File.length returns 0 both for an empty file and for one that does not exist, and either
		// case sets fatalErr, which skips this whole block.
		try {
			//파일 전체 점검
			if(fatalErr == false) { // 화일 존재유무 오류없을경우만 점검
				// Each file's first line is read up front. From here on, every fInfos[i].strLine
				// is a look-ahead line that the checker of file i either consumes or leaves for
				// the next statement or claim.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1); // 일반내역(D020.1)화일의 첫번째 행을 읽는다.
				fInfos[2].strLine = samDao.getLine(2); // 상병내역(D020.2)
				fInfos[3].strLine = samDao.getLine(3); // D020.3
				fInfos[4].strLine = samDao.getLine(4); // 특정내역(D020.4)
				while ((fInfos[0].strLine != null) && getExamBreak() != true) { // SAM화일 끝까지 점검
					// ISO-8859-1 maps each character to exactly one byte, so the byte offsets used
					// by arrCp match the record layout.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					// 진행상황 및 완료퍼센트(%)계산
					setProgress(fInfos[0].byteLine.length);
					// 청구서
					errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
					// checkingErr is true for a fatal result or a stop request, and either one
					// leaves the claim loop without reading further claims.
					if (checkingErr(errChk)) break;
					errChk = dmd.exam(); // 점검
					if (checkingErr(errChk)) break;
					// 오류문서 정리
					setDocErrBean(0);
					
					// The claim number is recorded before the statements are checked, so it stays
					// in the list even if a statement check later turns out fatal.
					dmdNoList.add(dmd.dField.DMD_NO);

					// 명세서1 점검 (일반내역)
					errChk = examSpec1();
					// examSpec1 consumes all general records of this claim and leaves the first
					// record of the next claim in fInfos[1].strLine.
					if (checkingErr(errChk)) break;

					//청구금액과 명세서금액 점검
					checkPayExam();
					
					// examSpec1 has already read the next claim's first general record, so the
					// statement count for that claim starts at 1.
					specTotCnt = 1;// 최초건을 읽었음으로

					// 다음청구서를 읽는다.
					fInfos[0].strLine = samDao.getLine(0);
					// A further claim line is counted and then compared with the current claim.
					// Bytes 6 to 15 of the new line hold its claim number, and an equal number is
					// a fatal duplicate (check 513).
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType; // 청구서가 추가되면 워킹사이즈 증가
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, 
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) break;
					}
				}
			} 
			
			// 외부로부터 중지버턴 누름
			if (!getExamBreak()) { 
				// A fatal end shows progress as complete, and the leftover-data sweep below is
				// then skipped.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm(); // 작업진행
				}

				// When the run neither stopped nor failed fatally and progress is short of 100,
				// restData reports the lines still left in files 1 to 4.
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					restData(); // 미처리된 데이터가 존재하는경우 처리
				}

				// 건수 세팅
				ctl.docCnt.put("H010", totDmdCnt);
				// Claim and statement counts are stored under the claim and statement file keys
				// for later reporting.
				ctl.docCnt.put("D020", totSpecCnt);

				// 청구번호 리스트 설정
				ctl.dmdNoList = dmdNoList;
			} else {
				try {
					// A stopped run keeps no partial results: the error list for the current
					// document id is deleted, and a failure of that delete is only logged.
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}
		} catch(UnsupportedEncodingException e) {
			// UnsupportedEncodingException is a subclass of IOException, so it has to be caught
			// first; the other order would make this catch unreachable and fail to compile.
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch(IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Readers are released whether the run ends normally, fatally or through a caught
			// exception.
			samDao.dispose();
		}
		
		// examResult runs after a normal or fatal end, and also after a caught I/O error, but
		// never after a stop request.
		if(getExamBreak() != true) { 
			ctl.examResult();
		}
	}
	
	/**
	 * 필수문서 점검
	 * 
	 * @param errMsgCode 오류 내용
	 * @param sendYn 전송 구분
	 * @param errBean 오류 정보
	 * @param examFile 점검 파일
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// File.length is 0 for an empty file and for a missing one, so both are reported with the
		// given message and send flag.
		if(examFile.length() == 0 ) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			
            CEcom.insertDocErr(errBean, sendYn);
            // fatalErr is never cleared here; once it is set, exam skips the whole read loop.
            fatalErr = true;
        }
	}

	/**
	 * 명세서1 점검 (일반내역)
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// Each pass checks one general record and all its linked records, then reads ahead. The
		// loop ends at end of file or when the next record belongs to another claim.
		while(true) {
			if (fInfos[1].strLine == null) {
				
				// Reached when the general file has no record left for the current claim. The
				// claim number is compared with an empty value, which records a 507 link error for
				// any non-empty number; the result is not checked.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				
				break; // 명세서 끝까지 점검되었음.
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			
			// 명세서1 세팅
			errChk = setRowData1(fInfos[1].byteLine);
			// A length error stops the claim before setFlag, whose values examCross1, examInner1
			// and examDetail all read.
			if (checkingErr(errChk)) return -1;

			// 명세서1 관련 flag 설정
			setFlag();
			
			// 명세서[1] 교차 점검
			errChk = examCross1(); 
			if (checkingErr(errChk)) return -1;

			// 명세서[1] 내부 점검
			errChk = examInner1(); 
			if (checkingErr(errChk)) return -1;

			// 명세서1 상세 점검
			examDetail(); 
			
			// Statement amounts are summed for each claim and feed checkPayExam and the 09_01
			// check; each 10-byte amount field goes through parseLong.
			totSptAmt			+= CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt			+= CEcom.parseLong(field.RPE_TAMT1);//명세서별 요양급여비용총액
			totSpartBrAmt		+= CEcom.parseLong(field.SPART_BR_AMT1);//명세서별 본인일부부담금
			totSbrdnMxamtEcAmt	+= CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);	//명세서별 본인부담상한액초과금
			totDmdAmt			+= CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt		+= CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt			+= CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt		+= CEcom.parseLong(field.PVA_DMD_AMT1);

			// 명세서2(상병내역) 읽어서 점검
			errChk = examSpec2();
			// The linked files are checked in the order 2, 3, 4. examSpec4 ends the statement with
			// its statement-level checks and passes this to initComField, so it must stay last.
			if (checkingErr(errChk)) return -1;

			// 명세서3 점검
			errChk = examSpec3();
			if (checkingErr(errChk)) return -1;

			// 명세서4 점검 (특정내역)
			errChk = examSpec4();
			if (checkingErr(errChk)) return -1;

			
			// This record's bytes count toward progress only after all its linked records are
			// done.
			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);
			
			if ( fInfos[1].strLine == null ) {
				break; // 명세서 끝까지 점검되었음.
			} else if (fInfos[1].strLine != null) {				
				// The look-ahead line is counted before its claim number is compared. A line for
				// the next claim resets chkSpecNoCnt to 1, because it is that claim's first
				// statement.
				totSpecCnt++;
				fInfos[1].rowCnt++;
				chkSpecNoCnt++;
				workSize += osType; // 명세서가 추가되면 워킹사이즈 증가
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				if (!field.DMD_NO1.equals(
						(CEcom.arrCp(fInfos[1].byteLine, 0, 10)))) {
					// A mismatching line shorter than 10 bytes is kept as part of this claim and
					// does not end it.
					if (fInfos[1].byteLine.length >= 10) {
						chkSpecNoCnt = 1;
						break;/* 다음 청구서의 명세서 이므로 다시 그 다음 청구서를 읽는다. */
					}
				}
				
				// specTotCnt grows only for statements of the current claim. For example, three
				// general records with the same claim number take it from 1 to 3, which check 511
				// then compares with the claim's CNT.
				specTotCnt++;
			}
			
		}
		
		// 09_01 청구서의 청구금액과 명세서의 요양급여 비용총금액이 맞지 않은 경우
		CEcom.checkCode09_01Error(
				CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, 
				dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), 
				iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		// 교차 점검		
		errChk = checkTwoItemsCompare(511, 
			dmd.dField.CNT, specTotCnt+"", 
			"청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk)) return -1;

		// field still holds the last general record parsed, so this check sees the serial number
		// of the claim's final statement.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) return -1;
		
		return 0;
	}
	
	/**
	 * 명세서2(상병내역) 읽어서 점검
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// The first diagnosis record must exist and belong to the current statement. Otherwise
		// error 556 is recorded and the result is fatal.
		while (true) {
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			
			// 명세서2 세팅
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;

			// 명세서1,2 연결 점검
			if (!(field.DMD_NO1.equals(field.DMD_NO2))
					|| !(field.SPEC_NO1.equals(field.SPEC_NO2))) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 2번 내부 점검
			errChk = examInner2();
			if (checkingErr(errChk)) 
				return -1;

			//교차 점검
			errChk = examCross2();
			if (checkingErr(errChk)) 
				return -1;

			// minRecuFrDt keeps the earliest care start date over all diagnosis records of the
			// statement; the later code checks and examSpec4 read it.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);

			// 명세서2 상세 점검
			examDetail2();

			setMinOrMaxYoyangDt(581, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");
				
			// 다음 상병내역을 읽는다.
			setProgress(fInfos[2].byteLine.length);
			// A next record with the same 15-byte key (10-byte claim number plus 5-byte statement
			// number) continues the loop. Any other record, or end of file, falls through to the
			// statement-level checks, so those run once per statement.
			fInfos[2].strLine = samDao.getLine(2);
			if(fInfos[2].strLine != null) {
				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
				if((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					continue;
				}
			}
			
            // 명세서 1,2 관련된 에러코드 설정
           CEcom.checkCode04_05Error(
        		   field.YOYANG_KIHO1, 
        		   field.DIAG_SBJT2, 
        		   CEcom.parseLong(field.RECU_FR_DT2), 
        		   field.IMPT_DIAG_DIV_KIHO2, 
        		   errBean[1]);
           
           CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, 
        		   field.DMD_TP_CD1, field.RECU_FR_DT2, errBean[1]);
           
           CEcom.checkCode10_02$07Error(
        		   freeMaclCd, dmd.insurerCd, 
        		   field.PAT_JNO1, CEcom.parseLong(field.RECU_FR_DT2), 
        		   field.MAID_CL1, errBean[1]);
           
           // 11_05 11_06 11_11 11_12 11_13
           CEcom.checkCode11_05$06$11$12$13DrgError(
        		   field.OFNJ_ETC_TP1, dmd.dField.YOYANG_KIHO, minRecuFrDt, dmd.insurerCd, errBean[1]);
           
		   CEcom.checkCode15_01$02$03Error(
				   nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, 
				   dmd.insurerCd, errBean[1]);
		   
		   CEcom.checkCode28_04Error(
				   dmd.dField.DMD_TP, dmd.insurerCd,
				   field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, field.RECU_FR_DT2, 
				   field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
		   
		   CEcom.checkCode34_02$04Error(
				   dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, 
				   dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[2]);

		   CEcom.checkCode60_19Error(
				   CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
				   dmd.insurerCd, field.YOYANG_KIHO1, field.RECU_FR_DT2, this, errBean[1]);
   		
		   CEcom.checkCode78_09Error(
				   dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);
		   
		   CEcom.checkCode92_02Error(
					dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]);
		   // The loop is left after one pass of the statement-level checks, and the look-ahead
		   // line stays for the next statement.
		   break;
		}		
		
		return 0;
	}
	
	/**
	 * 명세서3 점검
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// File 3 is optional. At end of file, or when the current line belongs to another
		// statement, nothing is consumed and 0 is returned.
		while (true) {
			if (fInfos[3].strLine == null) {
				break;
			}
			
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			// 명세서[3] 세팅
			errChk = setRowData3(fInfos[3].byteLine);
			
			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서[3] 연결 점검
			if (!(field.DMD_NO1.equals(field.DMD_NO3))
					|| !(field.SPEC_NO1
							.equals(field.SPEC_NO3))) {
				break;
			}

			//명세서[3] 내부 점검
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서 3 상세 점검
			examDetail3();

			// 다음 행을 읽는다.
			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);
			if(fInfos[3].strLine != null) {
				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;
				if(!((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15)))) {
					// chkRowNoCnt3 restarts at 1 for the next statement's records and counts up
					// within a statement.
					chkRowNoCnt3 = 1;
					break;/*다음 청구서의 명세서 이므로 다시 그 다음 청구서를 읽는다.*/
				} 
				
				chkRowNoCnt3++;
			}

		}		
		
		return 0;
	}
	
	/**
	 * 명세서4 점검 (특정내역)
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// Uses the same look-ahead pattern as file 3, but the statement-level checks after the
		// loop run even when the statement has no specific-detail records.
		while (true) {
			if (fInfos[4].strLine == null) {
				break;
			}
			
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			// 명세서[4] 세팅
			errChk = setRowData4(fInfos[4].byteLine);			
			if (checkingErr(errChk)) return -1;
			
			// 명세서[4] 연결 점검
			if (!(field.DMD_NO1.equals(field.DMD_NO4))	|| !(field.SPEC_NO1.equals(field.SPEC_NO4))) break;

			//명세서[4] 내부 점검
			errChk = examInner4();
			if (checkingErr(errChk)) 
				return -1;
		

			// 명세서 4 상세 점검
			examDetail4();
			
			// 다음 행을 읽는다.
			setProgress(fInfos[4].byteLine.length);
			fInfos[4].strLine = samDao.getLine(4);
			if(fInfos[4].strLine != null) {
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;
				if(!((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15)))) {
					break;/*다음 청구서의 명세서 이므로 다시 그 다음 청구서를 읽는다.*/
				} 
			}
		}
		
		// setSpecDesc is called after every specific-detail record has been passed to
		// setSpecDescList, and before the checks below that read specDesc.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
	
		CEcom.checkCode10_06$08Error(
				freeMaclCd, dmd.insurerCd, 
				specDesc,  
				field.PAT_NM1, field.ISUD_NM1,
				 errBean[1]);

		CEcom.checkCode16_01$03Error(
				field.DMD_TP_CD1, 
				field.IPAT_DD_CNT1, 
				field.YO_DT_CNT1, 
				dmd.insurerCd, 
				field.OFNJ_ETC_TP1, 
				field.PAT_JNO1,
				this, 
				errBean[1]);
		
		CEcom.checkCode16_02Error(
				field.DMD_TP_CD1, 
				field.YO_DT_CNT1, 
				dmd.insurerCd, 
				field.OFNJ_ETC_TP1,
				field.PAT_JNO1,
                this,	 
                errBean[1]);
		
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1,
										field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(
				nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, 
				field.OFNJ_ETC_TP1, specDesc, 
				field.PAT_JNO1, 
				field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		
		CEcom.checkCode26_10Error(
				dmd.insurerCd, specDesc, minRecuFrDt, 
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				field.MAID_CL1, nFormCd, 
				liMt014, errBean[1]);
		
		CEcom.checkCode90_06Error(
				freeMaclCd, minRecuFrDt,
				dmd.insurerCd, this, errBean[1]);
		
		CEcom.checkCode38_01$02Error(
				freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd,
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO,
				"", field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_03Error(
				freeMaclCd, dmd.insurerCd, 
				nFormCd, 
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), 
				minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), 
				field.OFNJ_ETC_TP1, 
				field.YOYANG_KIHO1, "", errBean[1]);

		CEcom.checkCode60_18Error(
				CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1,
				this, errBean[1]);
		
		CEcom.checkCode60_23Error(
				CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), 
				dmd.insurerCd, 
				field.YOYANG_KIHO1, minRecuFrDt, 
				field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, 
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		
		CEcom.checkCode92_06Error(
				freeMaclCd, 
				nFormCd, sbrdnAdptType, 
				field.MAID_CL1, injOutPryFactor, 
				CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		// 공통 필드 초기화
		CEcom.initComField(this);
		return 0;
	}
	
	/**
	 * 명세서1 상세 점검
	 */
	public void examDetail() {
		// Field checks for the general record. Failures are only recorded in errBean[1], and none
		// of them stops the run, since no result is returned.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		
		// 02_01 02_02 02_03
		CEcom.checkCode02_01$02$03Error(
				dtgtType, dmd.insurerCd, 
				field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		// 02_08
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1,  
				errBean[1]);
		// 공상등구분
		if ( yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1 ) ) {
			// Checked against its list only for flag-1 statements and only when the value is
			// present; for flag 2, MAID_CL1 is checked instead.
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}
		// 의료급여종별구분
		if(yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}
		//청구구분 코드 
		if(CEcom.isBlank(field.DMD_TP_CD1) == false) {
			CEcom.checkItemFromList(
					field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			
			// Claim type 1 or 2 needs a numeric DMD_TP_RCV_NO1 (key 23) and a valid
			// DMD_TP_SPEC_NO1; type 1 also has its DMD_TP_RS_CD1 checked.
			if(field.DMD_TP_CD1.equals("2")||field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);			
			    CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if(field.DMD_TP_CD1.equals("1") == true) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		
		// 요양급여일수
        checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);
        // 입(내)원일수
        checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

        // 도착경로
        if(!CEcom.isBlank(field.ARIV_PTH1)) {
        	checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로", errBean[1]);
        }
        // 입원경로
        if(!CEcom.isBlank(field.IPAT_PTH1)) {
        	checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로", errBean[1]);
        }
        checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);
        checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
        // The cap-excess amount is checked only when it is neither blank nor zero.
        if(!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
        	checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
        }
        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
        checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);
        
        // 장애인의료비
        if(yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			// HNDPME_AMT1 is required for medical-aid classes 6 and 8, and for flag-1 statements
			// whose OFNJ_ETC_TP1 is F.
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        }
        if(yPayOrMaidFlag == 1) {
        	if(field.OFNJ_ETC_TP1.equals("F")) {
				checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
			}
        }

        // 대불금
        if(yPayOrMaidFlag == 2) {
			// SB_AMT1 is checked only for flag-2 statements whose class appears in
			// S_MAIDCL_TP_SEC_CL_ARR.
			if(CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
				checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
            } 
        }       
		
        // Keys 66 to 70 accept a blank value and reject only non-numeric content.
        checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]);
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);				
	}
	
	/**
	 * 명세서2 상세 점검
	 */
	public void examDetail2() {
		
		// Failures here are recorded in errBean[2], and none of them stops the run.
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);
		
		CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);	

		// 진료과목
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		}

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2,
				field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		
		// The main diagnosis code is registered first; the loop below registers the other codes
		// one 6-character block at a time.
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2,  this);

		// When there are no other-diagnosis codes, nothing more is checked.
		if (CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2))
			return;
		
		// 기타상병기호는 6자리 단위로 점검
		int beginIndex = 0;
		int cnt = 1;
		// The other-diagnosis codes are split into 6-character blocks. The loop runs while
		// endIndex <= length, so every full block is checked. For example, a length of 18
		// checks 0..6, 6..12 and 12..18. It also stops at the first blank block or at the
		// first 04_04 error.
		for (int endIndex = 6; endIndex <= field.ETC_DIAG_DIV_KIHO2.length(); endIndex = beginIndex + 6) {
			String chkStr = field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex);
			if (CEcom.isBlank(chkStr))
				break;
			CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2,this);

			errChk = CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, chkStr,
					field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
			if (errChk != 0)
				break;

			cnt++;
			beginIndex = endIndex;
		}
	}

	public void examDetail3() {	
		// Failures are recorded in errBean[3] and never stop the run.
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]);
	}
	
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);

		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// Each specific-detail record is added to the lists on this checker before its description
		// is validated.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);

		CEcom.setSpcDescCode(
				field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		// Passes the amounts of the current general record together with this record's type and
		// description.
		CEcom.setFluCount(
				CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), 
				CEcom.parseLong(field.SPART_BR_AMT1), 
				field.OFNJ_ETC_TP1,  dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);		
	}
	
	
	
	/**
	 * 명세서(일반내역)자체 내부점검[errBean1]
	 * @return
	 */
	public int examInner1() {
		// 명세서 일련번호 순서 오류
		errChk = checkTwoItemsCompare(508,field.SPEC_NO1,chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);    
		// Error 508: SPEC_NO1 must match chkSpecNoCnt, the position of this statement within its
		// claim, so the second statement of a claim must carry serial 2; a mismatch is fatal.
		if (checkingErr(errChk)) 
			return -1;

		// The code checks below only record errors and their results are ignored, so they never
		// stop the run.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, 
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);
		
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, 
				CEcom.parseLong(field.SPART_BR_AMT1), 
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), 
				CEcom.parseLong(field.SPT_AMT1), 
				errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd,
				  CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);		
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_10Error(
				dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, 
				field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		return 0;
	}
	
	/**
	 * 명세서(상병내역)자체 내부점검 [errBean2]
	 * @return
	 */
	public int examInner2() {
		// Each diagnosis record's serial is compared with the same count, so every diagnosis
		// record of a statement must carry that statement's position.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, 
				chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) return -1;
		
		return 0;
	}

	/**
	 * 명세서3 자체 내부점검 [errBean3]
	 * @return
	 */
	public int examInner3() {
		// Always returns 0, so the checkingErr call after it can stop only on a stop request.
		return 0;
	}

	/**
	 * 명세서4 자체 내부점검    [errBean4]
	 * @return
	 */
	public int examInner4() {
		return 0;
	}

	/**
	 * 명세서(일반내역)교차 점검
	 * @return
	 */
	public int examCross1() {
		// Fatal when a general record does not carry the claim number of the current claim line.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) return -1;

		// This form requires the claim's DIAG_TP to be 1, and any other value is fatal.
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) return -1;
		
		// A 529 mismatch is recorded, but case 529 never returns an error, so the run goes on.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag+"", yPayOrMaidFlag+"", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		/***** 교차 코드 점검 *********/
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[1]);
		
        return 0;
	}

	/**
	 * 명세서[2] 교차점검
	 * @return
	 */
	public int examCross2() {
        return 0;
	}
	
	/**
	 * 진행 퍼센트 증가
	 * 
	 * @param size
	 */
	public void setProgress(int size) {
		
		// workSize accumulates bytes across all files, and the cast to double avoids integer
		// division. With totSize 1000 and workSize 250, the rate is (int)(0.25 * 100) = 25,
		// truncated toward zero.
		workSize += size;

		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100));
		ctl.setExamForm(); // 작업진행
	}

	/**
	 * 에러 조사
	 * 
	 * @param errIndex
	 * @return 
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		
		// Any nonzero result is fatal and stays fatal through fatalErr. A zero result still
		// returns true once a stop has been requested, so callers break on either one.
		if (errIndex != 0) {
			// fatal한 오류
			fatalErr = true;
			retnValue = true;
		}
		
		return retnValue ||  getExamBreak();
	}
	
	/**
	 *  Rest 데이터 점검
	 * @throws IOException
	 */
	public void restData() throws IOException {
		// Only files 1 to 4 are swept; remaining claim lines are not reported here.
		insertRestData(1); // D020.1 화일데이터 나머지를 처리
		insertRestData(2); // D020.2 화일데이터 나머지를 처리
		insertRestData(3); // D020.3 화일데이터 나머지를 처리
		insertRestData(4); // D020.4 화일데이터 나머지를 처리
	}

	/**
	 * 미처리 데이터를 오류로 등록한다.
	 * @param num 파일 인덱스
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Each remaining line of file num is recorded as an unprocessed-data error with its full
		// text, and its bytes count toward progress.
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num]
						.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				
				CEcom.insertDocErr(errBean[num], -1);
				// 진행상황 및 완료퍼센트(%)계산
				setProgress(fInfos[num].byteLine.length);
				
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// rowCnt is advanced only when another line exists, so the bean's line number
					// matches the line about to be reported.
					errBean[num].setRecLnNo(Integer.toString(++fInfos[num].rowCnt));
					workSize += osType; // 명세서가 추가되면 워킹사이즈 증가
				}
			}
		}
	}
	
	/**
	 * @param itemKey 항목 구분
	 * @param itemStr 점검 항목 값
	 * @param errMsgCode 오류 항목명
	 * @param errBean 오류 정보
	 * @return
	 */
	public int checkItem(int itemKey, String itemStr,  String errMsgCode, DocErrBean errBean) {
		// Most keys report a blank value as an absence error and a malformed one as an error.
		// Every key returns 0 except key 73 with a blank value.
		String nErrMsg = errMsgCode;

		switch (itemKey) {
		case 3:
            // Key 3 switches the label for medical aid and requires exactly 8 characters after
            // trimming; a value of 7 characters plus a space fails.
            if (yPayOrMaidFlag == 2) {
            	nErrMsg = "의료급여기관기호";
            }
            
	        if ( CEcom.isBlank(itemStr) ) {
	        	errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
	        } else {
	        	if ( itemStr.trim().length() != 8 ) {
	        		errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
	        	}
	
	        }

			break;
		case 7:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 8:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 9:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 10:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 22:
			// Keys 22, 27 and 28 switch the label for medical-aid statements, and 27 and 28 only
			// flag blank values.
			if (yPayOrMaidFlag == 2) {
				nErrMsg = "보장기관기호";
			}
			
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 23:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 27:
			if ( CEcom.isBlank(itemStr) ) {
				if (yPayOrMaidFlag == 2 ) {
					nErrMsg = "세대주성명";
				}
				
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} 
			break;
		case 28:
			if ( CEcom.isBlank(itemStr) ) {
				if (yPayOrMaidFlag == 2) {
					nErrMsg = "보장시설기호";
				}
				
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				// Unlike every other key, key 28 inserts its error with send flag 0.
				CEcom.insertDocErr(errBean, 0);
			}
			break;
		case 29:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 30:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 32:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 33:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 34:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkNumberType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 37:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				// Key 37 needs a positive number; a value that parses to 0 or less is an error.
				if ( CEcom.parseInt(itemStr) <= 0 ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 38:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} 
			break;
		case 44:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} 
			break;
		case 63:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( !CEcom.checkNumberType(itemStr) ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 65:
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(nErrMsg+" 부재오류");
				errBean.setErrTxt(itemStr); 
				CEcom.insertDocErr(errBean, -1);	
			}
			break;
		case 66:
			if ( !CEcom.isBlank(itemStr) ) {
				if ( !CEcom.checkNumberType(itemStr) ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 67:
			if ( !CEcom.isBlank(itemStr) ) {
				if ( !CEcom.checkNumberType(itemStr) ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 68:
			if ( !CEcom.isBlank(itemStr) ) {
				if ( !CEcom.checkNumberType(itemStr) ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 69:
			if ( !CEcom.isBlank(itemStr) ) {
				if ( !CEcom.checkNumberType(itemStr) ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 70:
			if ( !CEcom.isBlank(itemStr) ) {
				if ( !CEcom.checkNumberType(itemStr) ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 71:
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(nErrMsg+" 부재오류");
				errBean.setErrTxt(itemStr); 
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 72:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if ( CEcom.checkDateType(itemStr) == false ) {
					errBean.setErrCmmt(nErrMsg + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 73:
			if ( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(nErrMsg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				// Key 73 is the only key that returns -1.
				return -1;
			} 
			break;
		default:
			// Unknown keys are only logged, with nothing recorded and 0 returned.
			LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
		}
		
		return 0;
	}	

	/**
	 * 전체 Code List에 있는 항목들을 점검한다.
	 * 
	 * @param itemStr
	 * @param mapSeparator
	 * @param subSeparator
	 * @param errMsgCode
	 * @param errBean
	 * @return
	 */
	public int checkItemFromList(String itemStr, int mapSeparator, 
			String subSeparator, String errMsgCode, DocErrBean errBean) {

		// Delegates straight to CEcom.checkItemFromList. Callers here pass the file number as
		// mapSeparator and a list name as subSeparator.
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * @param itemKey 비교 구분
	 * @param itemStr 첫번째 항목 값
	 * @param itemStr2 두번째 항목 값
	 * @param errMsgCode 오류 내용
	 * @param errBean 오류 정보
	 * @return
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// This local errChk shadows the inherited field, so the method leaves that field alone and
		// callers assign the result themselves.
		int errChk = 0;
		
		switch (itemKey) {
		case 507: // 청구번호
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508: // 명세서일련번호
			// Case 508: when the expected count is 1, a serial parsing to 1, or to 0 or less,
			// passes. Otherwise a positive serial must equal the expected count, so an expected 3
			// against a serial parsing to 4 is fatal.
			if ( itemStr2.equals("1") ) {  
				if ((CEcom.parseInt(itemStr) == 1) || (CEcom.parseIntSpecNo(itemStr) <= 0))
					break;
				
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}				
			}
			break;
		case 509:
			if ((CEcom.parseInt(itemStr) != -1) && (CEcom.parseInt(itemStr2) == -1)) {
				if ((CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2))) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, 
							itemStr, itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 511: // 총건수
			// Compares the parsed numbers rather than the text, and the message shows both values
			// trimmed.
			if ((CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2))) { 
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서[" + itemStr.trim() + "]명세서[" + itemStr2.trim() + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 513: // 청구번호
			// 513 is the inverse of 507: here, equal values are the error.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "]다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 519: // 장애인의료비
			if ((!"6".equals(itemStr2)) 
					&& (!"8".equals(itemStr2)) 
						&& (CEcom.parseInt(itemStr) > 0)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "]장애인의료비["
						+ itemStr + "]");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 524: // 명세서 각 레코드에 대한 일렬번호
			// 524 follows the logic of 508, but parses both values with parseInt and puts the
			// current file-3 HANG_NO3 in its message.
			if ( itemStr2.equals("1") ) {  
				if ((CEcom.parseInt(itemStr) == 1) ||  (CEcom.parseInt(itemStr) <= 0))
					break;
				
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));				
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			} else {
				if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}				
			}
			break;
		case 525: // 진료구분
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "]명세서 ["
						+ itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 529: // 청구서/명세서 구분(0-존재하지 않음, 1-요양급여, 2-의료급여)
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				
				// The message treats the first value as the claim's flag: 1 means the claim is
				// health insurance and the statement medical aid, and any other value the reverse.
				if(Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서[요양급여]명세서[의료급여]");	
				} else {
					errBean.setErrTxt("청구서[의료급여]명세서[요양급여]");	
				}
				
				CEcom.insertDocErr(errBean, -1);
			}
			break;			
		default:
			LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
		}

		return errChk;
	}
	
	
	/**
	 * 청구금액과 명세서금액 점검
	 */
	public int checkPayExam() {
	
		// Compares each claim-header total in dmd with the sum over the claim's statements, passed
		// as header and statement pairs; checkTotalPay's result is not used, and 0 is returned.
		CEcom.checkTotalPay("081", this, 
				dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, 
				dmd.totDmdAmt,totDmdAmt, dmd.totHndpMeAmt,totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

		return 0;
	}
	
	/**
	 * 기호관련 flag[요양급여, 의료급여]
	 */
	public void setFlag() {

		// Form D020 marks a health-insurance statement (1) and D030 a medical-aid statement (2).
		// Any other form gives 0, which matches none of the flag-dependent branches.
		if ("D020".equals(field.FOM_NO1) ) {
			yPayOrMaidFlag = 1;
		} else if ("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		
		// These values are derived from the current general record and claim, and the checks of
		// all four files for this statement reuse them.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);

		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);			

		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1); 
	}
	
	/**
	 * 점검 중지 요청
	 * @return
	 */
	public boolean getExamBreak() {
		// Reads a static flag on CExamController, so a stop set elsewhere is seen at the next loop
		// test or checkingErr call.
		return CExamController.examBreak;
	}

}
