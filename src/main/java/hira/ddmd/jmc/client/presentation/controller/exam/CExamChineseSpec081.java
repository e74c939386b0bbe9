package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec081Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Inherited state such as fInfos, errBean, ctl, workSize, totSize, docLineCnt and fatalErr is read
 * and written by nearly every method below, so moving a reset or increment in one method changes
 * the results of others.
 */
public class CExamChineseSpec081 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec081.class);

	/**
	 * Index 0 is the claim file, 1 to 4 the statement files and 5 the log file; readFiles uses
	 * FILE_CNT-1 wherever the log file must be left out.
	 */
	private final int FILE_CNT = 6;
	
	/*****************************
	* 필드를 관리하는 필드 영역
	****************************/
	private CExamDemand081 dmd;
	/**
	 * Holds the latest parsed line of each statement file, with suffixes 1 to 4 matching file
	 * indexes 1 to 4; values stay until that file's next line overwrites them, which lets detail
	 * checks read the general line's fields such as DMD_NO1 and PAT_JNO1.
	 */
	private ChineseSpec081Field field;		//명세서 레코드 필드
	
	/**
	 * Latest non-blank start date parsed from the current statement's diagnosis lines; set to 0
	 * whenever a new general line is read in examSpec1.
	 */
	private long lRecuFrDt;
	/**
	 * Subject code of the main diagnosis line (type "1") for the current statement; set by
	 * examDetail2, read by the statement-level checks in examSpec2 and reset to an empty string
	 * after them.
	 */
	private String nDiagDeptCd;

	public CExamChineseSpec081(){
		// Only builds state; no file is opened until exam calls readFiles.
		init();
	}

	/************************
	* 오버라이딩 메서드 영역
	***********************/

	//양식별 초기화작업
	public void init(){
		dmd = new CExamDemand081();
		field = new ChineseSpec081Field();

		// Collects each claim number that passes dmd.exam, in file order; exam hands the list to
		// ctl only when the run was not stopped.
		dmdNoList = new ArrayList<String>();

		fInfos = new CExamFileInfo[FILE_CNT];

		samDao = new SamDAO();
		
		// The code map and mapping map must be set before any checkItemFromList or code-list based
		// check runs.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(481);
		codeList.setMappingCodeMap(406);
		
		// One error bean and one file-info slot per index, so index i of errBean, fInfos and the
		// reader list always refer to the same file.
		errBean = new DocErrBean[FILE_CNT];
		for( int ig=0; ig<FILE_CNT; ig++ ){
			errBean[ig] = new DocErrBean();
			fInfos[ig] = new CExamFileInfo();	
		}
	}

	/**
	 * SAM파일을 읽는 메소드
	 */
	public void readFiles(){
		// SAM파일명준비
		String dir = samDao.getSAMDir();
		// The order of these assignments fixes the indexes that samDao.getLine(i), setRowData1 to
		// setRowData4 and setDocErrBean use later, so none may be renumbered on its own.
		fInfos[0].fileName = "H010";		//청구서
		fInfos[0].f = samDao.getFile(dir, "H010" );
		
		fInfos[1].fileName = "K020.1";		//명세서(일반내역)
		fInfos[1].f = samDao.getFile(dir, "K020.1");		
		
		fInfos[2].fileName = "K020.2";		//명세서(상병내역)
		fInfos[2].f = samDao.getFile(dir, "K020.2");
		
		fInfos[3].fileName = "K020.3";		//명세서(진료내역)
		fInfos[3].f = samDao.getFile(dir, "K020.3");
		
		fInfos[4].fileName = "K020.4";		//명세서(특정내역)
		fInfos[4].f = samDao.getFile(dir, "K020.4");
		// Only the five SAM files enter the size total and the compress list; the log file is
		// attached afterwards, so progress is measured against SAM data alone.
		File[] compressFiles = new File[FILE_CNT-1];
		
		//각 파일의 크기를 가지고 전체 파일크기를 계산한다.
		for( int ig=0 ; ig<FILE_CNT-1; ig++ ){
			// totSize is added to, not assigned, so it builds on whatever value it held before
			// this call.
			totSize += fInfos[ig].f.length();
			compressFiles[ig] = fInfos[ig].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// The value read from the diagnosis file is added to workSize for every further line read,
		// alongside that line's byte length.
		osType = samDao.getOSType("K020.2");
		LOGGER.debug("파일의 OS Type ="+osType);
		fInfos[5].fileName = ctl.medlogFileName;		//med로그 파일
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		// All six files, log included, go into examFileList, whose order the readers follow.
		File[] files = new File[FILE_CNT];
		for( int ig=0 ; ig<FILE_CNT; ig++ )	files[ig] = fInfos[ig].f;
		ctl.examFileList = files;
		
		// 해당 파일들의 레코드를 읽어올 버퍼 생성
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * 명세서(일반내역) 1줄을 읽는다
	 * @param data 읽은 줄
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData1( byte[] data )
	{
		// Each arrCp takes a start and a length: claim number is bytes 0 to 9, serial 10 to 14,
		// form number 15 to 18, and the last amount field 255 to 264; changing one length means
		// moving every later offset.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
		field.FXRT_TP1 = CEcom.arrCp(data, 40, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8);
		field.ISUD_NM1 = CEcom.arrCp(data, 64, 20);
		field.DC_NO1 = CEcom.arrCp(data, 84, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 104, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 124, 13);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3);
		field.VST_DT1 = CEcom.arrCp(data, 143, 31);
		field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 205, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 215, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 225, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 235, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 245, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 255, 10);

		// Runs right after parsing so errBean[1] to errBean[4] already carry this statement's
		// claim number, serial and patient before any check here or in examSpec2 to examSpec4
		// reports.
		setDocErrBean(1);

		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is also advanced in the claim loop of exam, so it counts claim lines and
		// general lines together.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		
		// The length check runs after the fields are cut, so fields are filled even for a record
		// of wrong length; the caller turns a nonzero result into fatalErr through checkingErr.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], 
				errBean[1]);
		
		return errChk;
	}

	/**
	 * 상병내역 1줄을 읽는다
	 * @param data 읽은 줄
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData2( byte[] data )
	{
		// Bytes 0 to 14 are the same claim-plus-serial key as the general line, which is what
		// examSpec2 compares to find this statement's diagnosis lines.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 24, 8);
		
		// Case 2 only refreshes file name and line number; claim, serial and patient in errBean[2]
		// come from the general line.
		setDocErrBean(2);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], 
				errBean[2]);
		
		return errChk;
	}

	/**
	 * 진료내역 1줄을 읽는다
	 * @param data 읽은 줄
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData3( byte[] data )
	{
		// Treatment lines share the 15-byte key; line number is bytes 19 to 22, code 24 to 32 and
		// change date 73 to 80.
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

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], 
				errBean[3]);
		
		return errChk;
	}

	/**
	 * 특정내역 1줄을 읽는다
	 * @param data 읽은 줄
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData4( byte[] data )
	{
		// The fixed part ends with a 5-byte type at offset 20; everything after lastPos[3] is
		// free-length text.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
		// 특정내역은 마지막 고정위치 이후의 나머지 전부이며 없으면 빈 문자열
		if( data.length > field.lastPos[3] ){
			// Takes all bytes from lastPos[3] to the end, so a record one byte longer than
			// lastPos[3] yields a one-character description.
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length-field.lastPos[3] );
		}else{
			field.SPC_DESC4="";
		}
		
		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], 
				errBean[4]);
		
		return errChk;
	}

	/****************************
	* 심사 메소드 영역
	* 실제 심사 룰에 대한 로직 Layer
	****************************/
	public void exam() {
		//SAM파일을 읽는다.
		readFiles();

		//청구서,명세서에 대한 필수 기재사항 체크(레벨3 오류)
		for( int ig=0; ig<FILE_CNT; ig++) setDocErrBean(ig);
		// Only the claim file and the first two statement files are mandatory; empty treatment or
		// special files pass and simply yield no lines. File.length() is also 0 for a missing
		// file, so absence and emptiness are treated alike.
		checkMandatoryContentExamMethod("청구서파일 부재오류",-1,errBean[0],fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류",-1,errBean[1],fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류",-1,errBean[2],fInfos[2].f);
		// The finally below disposes the readers whether the loop ends normally, breaks on an
		// error or throws.
		try{
			//필수 기재사항에 대한 체크결과로 심사를 계속할지 여부를 결정한다.
			if(!fatalErr){
				//청구서 1행을 읽는다.
				fInfos[0].strLine = samDao.getLine(0);

				//명세서(일반/상병/진료/특정)의 첫줄을 읽는다.
				fInfos[1].strLine = samDao.getLine(1);
				// Each reader is primed with one line so examSpec1 to examSpec4 can compare the
				// pending line's key before consuming it.
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				// Stops at the end of the claim file or as soon as a stop request is seen.
				while( fInfos[0].strLine != null && !getExamBreak())
				{
					// ISO-8859-1 turns each character into exactly one byte, so the fixed byte
					// offsets used by arrCp line up with the line's characters.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					//진행률 갱신
					setProgress(fInfos[0].byteLine.length);

					//청구서 행을 청구서필드에 대입한다.
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]); 
					// checkingErr returns true for any nonzero result, which also sets fatalErr,
					// or for a stop request; either way the claim loop ends.
					if(checkingErr(errChk)) break;

					//청구서심사
					errChk = dmd.exam();
					if(checkingErr(errChk)) break;
					// Called only after dmd.exam so errBean[0] carries the claim number just
					// parsed and the current claim line number.
					setDocErrBean(0);
					// Only claims that passed parsing and dmd.exam reach the list.
					dmdNoList.add(dmd.dField.DMD_NO);

					//명세서 심사
					errChk = examSpec1();
					// examSpec1 returns -1 only for a fatal statement error or a stop, both of
					// which end the run.
					if(checkingErr(errChk)) break;

					//진료비 합계 비교 심사
					checkPayExam();
					// Reset so the next claim's statements count again from 1; examSpec1 compares
					// this count with the claim's CNT field.
					specTotCnt=1;
					
					// Reading the next claim line only now lets the duplicate check compare it
					// with the claim just finished.
					fInfos[0].strLine = samDao.getLine(0);

					if(fInfos[0].strLine != null ){
						// Counters and workSize advance only when a further claim line exists.
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;

						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						//중복청구서체크
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10)
								, "청구번호 중복오류", errBean[0]);
						// The next line's bytes 6 to 15 are compared with the current claim
						// number; equality means the same claim appears twice in a row, which is
						// fatal. Only adjacent claim lines are compared.
						if(checkingErr(errChk)) break;
					}
				}
			}

			if(!getExamBreak()){
				// A fatal error forces the rate to 100, which also skips restData below; leftover
				// statement lines are reported only for runs that ended without a fatal error and
				// short of 100.
				if(fatalErr){
					//오류발생시 심사진행률을 100%로 설정함.
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				//심사종료시점에 아직 심사가 안된부분에 대한 처리
				if(ctl.statusBean.getRate()!=100 && !fatalErr)
					restData();

				//파일별 건수를 설정한다.
				ctl.docCnt.put("H010",totDmdCnt);
				// Per-file counts recorded for the run: claims under H010 and statements under
				// K020.
				ctl.docCnt.put("K020",totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			}else{
				//심사중지건에 대한 error 삭제
				try {
					// A stopped run keeps no errors: those already inserted for the current
					// document are deleted.
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
			
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Runs on every path, including the caught exceptions above, so the readers are
			// released before examResult.
			samDao.dispose();
		}

		// Called after fatal errors and caught exceptions too; only a stop request skips it.
		if(!getExamBreak()) ctl.examResult();

	}

	//필수 기재사항에 대한 체크메소드
	//해당 파일이 비어 있으면 레벨3오류로 처리한다.
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile){
		// A zero length blocks the whole run: the error is inserted with this file's name and
		// fatalErr keeps exam from reading any line.
		if(examFile.length() == 0){
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	//파일별 오류정보(청구번호, 명세서일련번호, 파일명, 줄번호 등) 세팅
	public void setDocErrBean( int key ){
		// Copies the identity of the current record into the error bean of the given file so later
		// reports show where they came from; key 5 and any other value change nothing.
		switch(key){
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(""+fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			//명세서(상병) 오류
			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			//명세서(진료) 오류
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			//명세서(특정) 오류
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 2:
			// Cases 2 to 4 refresh only file name and line number; the rest was stamped by case 1.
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
		default:
			break;
		}
	}

	//명세서 심사 메소드
	public int examSpec1() throws UnsupportedEncodingException{
		//일반내역에 대한 심사
		while(true)
		{
			// Reached when the statement file ran out before this claim: the link error is
			// reported against an empty claim number. Its result is not passed to checkingErr, so
			// the run continues to the count checks after the loop.
			if(fInfos[1].strLine == null){
				//청구서에 연결된 명세서가 없는 경우
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// A wrong-length general line is fatal and ends the claim loop.
			errChk = setRowData1(fInfos[1].byteLine);
			if(checkingErr(errChk)) return -1;

			//서식번호에 따른 구분값 세팅
			setFlag();

			//크로스 체크
			errChk = examCross1();
			// setFlag ran just above, so examCross1, examInner1 and examDetail see this
			// statement's yPayOrMaidFlag, iPatOrOpatFlag and nFormCd instead of the previous
			// statement's.
			if(checkingErr(errChk)) return -1;

			//내부체크
			errChk = examInner1();
			if(checkingErr(errChk)) return -1;

			// Field-level checks only insert errors and return nothing, so they never stop the
			// run.
			examDetail();

			//명세서 금액 합계
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// Statement amounts are summed into running totals that checkPayExam compares with the
			// claim's totals once examSpec1 has returned.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			// Runs for every statement with the claim's values and iPatOrOpatFlag from the
			// statement just flagged, reporting against the claim bean.
			CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
					dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
					CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX),
					errBean[0]);

			//상병 심사
			errChk = examSpec2();
			// Diagnosis, treatment and special lines are consumed in this order; examSpec4 ends
			// with statement-level checks that use values gathered by the first two.
			if(checkingErr(errChk)) return -1;

			//진료내역 심사
			errChk = examSpec3();
			if(checkingErr(errChk)) return -1;

			//특정내역 심사
			errChk = examSpec4();
			if(checkingErr(errChk)) return -1;

			// Progress for the general line is added only after all its detail lines were
			// processed.
			setProgress(fInfos[1].byteLine.length);
			
			// The next general line decides whether this claim has more statements.
			fInfos[1].strLine = samDao.getLine(1);
			if(fInfos[1].strLine == null) break;

			if(fInfos[1].strLine != null){
				// Per-statement counters are reset or advanced as soon as another general line
				// exists, even before knowing whether it belongs to this claim.
				lRecuFrDt = 0;
				totSpecCnt++;
				fInfos[1].rowCnt++;
				// Expected serial of the next statement: after serials 1 and 2 this is 3, and
				// examInner1 reports a statement whose parsed serial differs.
				chkSpecNoCnt++;

				workSize += osType;

				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

				//다음 명세서가 다른 청구서에 속하면 멈춘다.
				if( !field.DMD_NO1.equals( CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
					// The line stays pending in fInfos[1].strLine for the next claim; with the
					// counter at 1 its first statement must carry serial 1, and iPatOrOpat at 0
					// lets that statement set the inpatient or outpatient kind again.
					chkSpecNoCnt = 1;
					iPatOrOpat = 0;
					break;
				}	
			}
			// Counts statements of this claim: starting from 1, a claim with three statements
			// raises it to 2 and then 3, and the loop leaves before a fourth increment when the
			// next line belongs to another claim or the file ends.
			specTotCnt++;
		}

		// Runs once per claim, after all its statements, using the totals accumulated above.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, 
				dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, 
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		
		// Any difference between the claim's CNT and the counted statements is fatal; for example
		// CNT 3 with two statements ends the run.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, ""+specTotCnt,"청구서,명세서 건수 불일치", errBean[0]);
		if(checkingErr(errChk)) return -1;
		//청구서 건수와 마지막 명세서일련번호 비교
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		// Also compares the claim's count with the serial of the last statement read.
		if(checkingErr(errChk)) return -1;

		return 0;
	}

	//명세서 상병내역에 대한 심사
	public int examSpec2() throws UnsupportedEncodingException {
		// Consumes every diagnosis line keyed to the current statement, then runs statement-level
		// checks once; at least one matching line is required.
		while( true ){
			if( fInfos[2].strLine == null ){
				//명세서에 해당하는 상병내역이 없으면 부재오류이다.
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2],-1);
				// The diagnosis file ran out while statements remain; the result is fatal in
				// examSpec1.
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			// After a valid parse, a pending line whose claim or serial differs from the current
			// statement means it has no diagnosis lines; the break leads to the absence error
			// after the loop.
			errChk = setRowData2(fInfos[2].byteLine);
			if(checkingErr(errChk)) return -1;

			// dmdNo와specNo 가 다른경우 멈춘다. 
			if( !field.DMD_NO1.equals(field.DMD_NO2)  || 
            		!field.SPEC_NO1.equals( field.SPEC_NO2 ) )
				break;

			//****************************************************
			//내부체크
			//****************************************************
			errChk = examInner2();
			// examInner2 compares SPEC_NO2, equal to SPEC_NO1 at this point, with the same
			// expected serial used for the general line.
			if(checkingErr(errChk)) return -1;

			//****************************************************
			//크로스체크
			//****************************************************
			errChk = examCross2();
			if(checkingErr(errChk)) return -1;

			//최소 당월요양개시일자 세팅
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt,field.THIS_MM_RECU_FR_DT2);
			
			// minRecuFrDt is updated first because examDetail2 passes it to its own checks.
			examDetail2();
			
			setMinOrMaxYoyangDt(481,field.THIS_MM_RECU_FR_DT2,field.IPAT_DD_CNT1,field.VST_DT1);

			//Row단위 Progress Bar Update
			setProgress(fInfos[2].byteLine.length);

			// The next line is read now to tell whether it still belongs to this statement.
			fInfos[2].strLine = samDao.getLine(2);
			if(fInfos[2].strLine != null){
				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
				//같은 명세서의 상병내역이면 계속 읽는다.
				if( (field.DMD_NO1 + field.SPEC_NO1).equals( CEcom.arrCp(fInfos[2].byteLine, 0, 15) )){
					// The 15-byte key of the pending line equals the claim number plus serial, so
					// the loop continues with another diagnosis line of the same statement.
					continue;
				}
			}

			// Reached after the last diagnosis line of the statement; the count of main diagnoses
			// must be exactly 1.
			checkItem(523,""+sSickDivTpCnt,"상병내역(주상병) 부재오류", errBean[1]);
			
			// Statement-level checks run once per statement with the earliest start date and the
			// main diagnosis gathered above; most report against the general-line bean.
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[1]);
			
			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[1]);
			
			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);
			
			CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
			
			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
			CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
			
			CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);
			
			CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
			CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);
			
			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt,
					field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
			
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2]);
			
			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[1]);
			
			CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);
			
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]);

			// Cleared only here, so the next statement starts without a main diagnosis subject or
			// count.
			nDiagDeptCd = "";
			sSickDivTpCnt = 0;

			return 0;
		}

		//명세서에 해당하는 상병내역이 없는 경우
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[2],-1);
		return -1;
	}

	//명세서 진료내역 심사
	public int examSpec3() throws UnsupportedEncodingException{
		// Consumes treatment lines keyed to the current statement; a statement without any is not
		// reported here, and the method returns -1 only on a bad record length or a stop.
		while( fInfos[3].strLine != null){
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if(checkingErr(errChk)) return -1;

			// dmdNo와specNo 가 다른경우 멈춘다.
			if( field.DMD_NO1.equals(field.DMD_NO3)  && 
					field.SPEC_NO1.equals( field.SPEC_NO3 ) ){

				//***********************************
				//내부체크
				//***********************************
				errChk = examInner3();
				if(checkingErr(errChk)) return -1;

				// Field checks run only for lines that matched the key; a mismatching line stays
				// pending for the next statement.
				examDetail3();
				
				//Row단위 Progress Bar Update
				setProgress(fInfos[3].byteLine.length);
				
				fInfos[3].strLine = samDao.getLine(3);
			}else 
				break;

			// At the end of the file the continue lands on the loop test, which then ends the
			// loop.
			if( fInfos[3].strLine == null )
				continue;

			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;

			// A pending line with another key ends this statement's lines and resets the row
			// counter to 1 for the next statement.
			if( !(field.DMD_NO1 + field.SPEC_NO1).equals( CEcom.arrCp(fInfos[3].byteLine, 0, 15) )){
				chkRowNoCnt3 = 1;
				break;
			}
			// Counts the lines of one statement: the first line leaves it at 1, and each further
			// line of the same statement adds one.
			chkRowNoCnt3++;
		}

		return 0;
	}

	//명세서 특정내역 심사
	public int examSpec4() throws UnsupportedEncodingException{
		// Consumes special-detail lines keyed to the current statement, then runs the
		// statement-level checks that need everything gathered across all four statement files.
		while( fInfos[4].strLine != null){
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if(checkingErr(errChk)) return -1;


			// dmdNo와specNo 가 다른경우 멈춘다.
			if( field.DMD_NO1.equals(field.DMD_NO4)  &&
					field.SPEC_NO1.equals( field.SPEC_NO4 ) ){

				//***********************************
				//내부체크
				//***********************************
				errChk = examInner4();
				if(checkingErr(errChk)) return -1;

				examDetail4();


				//Row단위 Progress Bar Update
				setProgress(fInfos[4].byteLine.length);
				fInfos[4].strLine = samDao.getLine(4);
			}else 
				break;

			if( fInfos[4].strLine == null )
				continue;

			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;

			if( !(field.DMD_NO1 + field.SPEC_NO1).equals( CEcom.arrCp(fInfos[4].byteLine, 0, 15) )){
				chkRowNoCnt4 = 1;
				break;
			}
			// The row counter grows only when the pending line has occurrence unit "2" at byte 15
			// and a line number at bytes 16 to 19 different from the one just processed.
			if( CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals ("2"))
				if( !CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals ( field.LINE_NO4 ) )
					chkRowNoCnt4++;
		}

		// Runs after the loop, so specDesc is built from every special line of the statement, or
		// from none.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		
		// These checks run once per statement, even one without special lines, and read values
		// such as injOutPryFactor, sbrdnAdptType and nFluCount that the detail methods set.
		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc, errBean[1]);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.IPAT_DD_CNT1, this, errBean[1]);
		
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType
				, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1
				, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);
		
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);
		
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1
				, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1)
				, CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1)
				, mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
		
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1)
				, CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1)
				, CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
		
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1)
				, dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt
				, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1
				, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1)
				, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1
				, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1
				, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
		
		// 명세서 단위 공통 필드 초기화
		CEcom.initComField(this);
		// initComField runs after every check above, which still need the values gathered for this
		// statement.
		return 0;
	}

	// 명세서(일반내역) 항목 심사
	public void examDetail()
	{
		// Field checks for the general line; most report into errBean[1] and never stop the run.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호" , 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호",errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		// yPayOrMaidFlag 1 checks the fields of one form group and 2 those of the other; 0, a form
		// in neither list, skips both blocks.
		if( yPayOrMaidFlag == 1 ){
			if( !CEcom.isBlank(field.OFNJ_ETC_TP1) ) checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분",errBean[1]);
			if( field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1) )
				checkItemFromList(field.FXRT_TP1, 1, "fxrtTp",  "정액,정율구분", errBean[1]);
		}
		if( yPayOrMaidFlag == 2 ){
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp",  "의료급여종별구분", errBean[1]);
		}
		// A blank claim type is accepted; types 1, 2 and 3 also require a numeric receipt number
		// and a valid statement serial, and type 1 a reason code.
		if( !CEcom.isBlank(field.DMD_TP_CD1) ){
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			if( field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3") ){
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if( field.DMD_TP_CD1.equals("1") ){
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt",  errBean[1]);
		
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// A blank or zero excess amount is not checked at all.
		if( ! CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1) )
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		// The disability medical cost is required only for medical-aid class 6 or 8, or, in the
		// other group, for type "F".
		if( yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) ) checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		if( yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
	}

	//명세서 상병내역 항목 심사
	public void examDetail2() {
		
		// Field checks for one diagnosis line, reported into errBean[2].
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		
		CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), field.SICK_DIV_TP2, dmd.nYoyangKihoType, errBean[2]);
		
		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		// Type "1" marks a main diagnosis: its code and subject are kept for the statement-level
		// checks, and examSpec2 expects exactly one per statement.
		if(field.SICK_DIV_TP2.equals("1")){
			mainSickKiho = field.SICK_DIV_KIHO2;//주상병 세팅
			nDiagDeptCd = field.DIAG_SBJT2;  // 주상병진료과목코드 셋팅
			sSickDivTpCnt++;
		}

		// A blank start date is left to checkCode08_02Error below; a filled one must parse as a
		// date and is kept in lRecuFrDt.
		if( !CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			checkItem(36, field.THIS_MM_RECU_FR_DT2,  "당월요양개시일(내원일자)", errBean[2]);
			lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
		}
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);

		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2
				, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

		// Counted across the statement's diagnosis lines and passed to checkCode10_10Error in
		// examSpec4.
		if( CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2) )
			nCnrBrnRateIntrtCdCnt++;
	}

	//명세서 진료내역 항목 심사
	public void examDetail3(){
		// setVistFreq runs before the field checks, taking raw quantity fields that may still be
		// malformed.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]);
		checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);
		CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);
		checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);

		// The change date is optional; only a filled value is checked as a date.
		if( !CEcom.isBlank( field.CHG_DT3 )  )
			checkItem(43, field.CHG_DT3,  "변경일자", errBean[3]);
	}

	//명세서 특정내역 항목 심사
	public void examDetail4(){
		// Field checks for one special-detail line, reported into errBean[4].
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// The description list is filled before validation, so an invalid description still
		// reaches specDesc used in examSpec4.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4 , field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4 ,field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}
	
	//***************************
	// 단일항목 내부 심사
	//***************************

	//일반명세서 명세서 내부점검
	public int examInner1(){
		// 명세서일련번호 순서 오류
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		// A serial out of order is fatal and ends the run.
		if(checkingErr(errChk)) return -1;

		// The first statement of each claim sets the kind: forms K020 and K030 give 1, K021 and
		// K031 give 2, others -1. A later statement of another kind is reported but does not stop
		// the run.
		if( iPatOrOpat == 0 ){
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		}else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat){
			//같은 청구서 안에 입원, 외래 서식이 섞인 경우
			errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
			errBean[1].setErrTxt(field.FOM_NO1);
			CEcom.insertDocErr(errBean[1], -1);
		}

		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);


		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),"", errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);
		
		return 0;
	}

	/**
	 * Uses the same expected serial as examInner1.
	 */
	public int examInner2(){
		
		// 명세서일련번호 순서 오류
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2,""+chkSpecNoCnt,"명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk)) return -1;

		return 0;
	}

	/**
	 * Checks that the item and sub-item numbers of a treatment line fit together according to the
	 * code list.
	 */
	public int examInner3(){
		// 항번호와 목번호 연결관계 점검
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);

		return 0;
	}

	/**
	 * Uses minRecuFrDt, already final because all diagnosis lines were processed before the
	 * special lines.
	 */
	public int examInner4(){
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[4]);

		return 0;
	}

	//***************************
	// 크로스 심사(여러항목일 수 있고, 여러줄이 대상이 될 수 있다.)
	//***************************

	public int examCross1(){
		//청구번호 연결오류
		errChk = checkTwoItemsCompare(507,  dmd.dField.DMD_NO, field.DMD_NO1,  "청구번호 연결오류", errBean[1]);
		// A statement whose claim number differs from the current claim is fatal.
		if(checkingErr(errChk)) return -1;

		// The claim's diagnosis type must be "9" for these statements; any other value is fatal.
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) return -1;

		// The group mismatch is reported but its result is ignored, so it does not stop the run.
		checkTwoItemsCompare(529, ""+dmd.yPayOrMaidFlag, ""+yPayOrMaidFlag,"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP,codeList, errBean[1]);
		
		return 0;
	}

	public int examCross2(){

		return 0;
	}

	//심사되지 않고 남은 명세서 데이터를 모두 오류처리한다.
	public void restData() throws IOException{
		// Reports leftovers file by file in index order, after the claim loop ended early or the
		// claim file ran out.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}

	public void insertRestData(int num) throws UnsupportedEncodingException{
		// Each remaining line is inserted as a separate error with its full content and line
		// number, and advances progress like a processed line.
		if( fInfos[num].strLine != null ){
			while( fInfos[num].strLine != null ){
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) +"]");
				errBean[num].setRecLnNo(""+fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num],-1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if( fInfos[num].strLine != null ){
					// The line number is advanced before the next pass so each error names its own
					// line.
					errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt) );
					workSize += osType;
				}
			}
		}
	}

	/**
	 * Maps a form number to 1 for K020 or K030, 2 for K021 or K031, and -1 for anything else.
	 */
	public int getIpatOrOpat( String itemStr ){
		int retnValue = -1;
		if( itemStr.equals ("K020") ||
			itemStr.equals ("K030") ){		// 입원
			retnValue = 1;
		}else if( itemStr.equals ("K021") ||
				  itemStr.equals ("K031") ){	// 외래
			retnValue = 2;
		}

		return retnValue;
	}

	/*****************************
	* common method 영역
	****************************/
	//progress바 갱신
	public void setProgress( int size ){
		// With workSize 500 and totSize 2000 the rate becomes 25; the double cast keeps the
		// division from truncating to 0.
		workSize += size;
		ctl.statusBean.setRate((int) ((double) workSize/ totSize *100));
		ctl.setExamForm();
	}
	//정상적인 데이터 일경우 0이 넘어 온다.
	public boolean checkingErr( int errIndex ){
		// Any nonzero code also sets fatalErr; a stop request alone makes the result true without
		// setting it.
		boolean retnValue = false;
		if( errIndex != 0 ) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue||getExamBreak();
	}

	//단일 항목 점검
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean){
		// Checks one field by key: most keys report a blank value as an absence error and then
		// test the format; the message label changes for some keys when yPayOrMaidFlag is 2.
		String errMsgCode = errMsg;
		
		switch (itemKey) {
		case 22:
			if( yPayOrMaidFlag == 2 )	errMsgCode = "보장기관기호";
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 3:
			if( yPayOrMaidFlag == 2 )	errMsgCode = "의료급여기관기호";
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				// The institution code must be exactly 8 characters after trimming; "1234567"
				// gives the format error.
				if( itemStr.trim().length() != 8){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		// --------------- 상병내역 -----------------
		case 36:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			else{
				if( CEcom.checkDateType(itemStr) == false ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 523:
			// Here itemStr is the count of main diagnoses: 0 reports absence, 2 or more reports
			// the count, and 1 passes.
			if (CEcom.parseInt(itemStr) == 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean,-1);
			}else if( CEcom.parseInt(itemStr) > 1 ){
				errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
				errBean.setErrTxt("발생건수("+itemStr+")");
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 26:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				// Keys 26 and 28 insert with 0 instead of -1.
				CEcom.insertDocErr(errBean,0);
			}
			break;
		case 27:
			if( CEcom.isBlank(itemStr) ){
				if( yPayOrMaidFlag == 2 )	errMsgCode = "세대주성명";
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 28:
			if( CEcom.isBlank(itemStr) ){
				if( yPayOrMaidFlag == 2 )	errMsgCode = "보장시설기호";
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,0);
			}
			break;
		case 29:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		// These amount fields share one rule: filled and numeric.
		case 33:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 30:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 31:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 32:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			
			break;
			
			// -------------진료내역 시작---------------
		case 39:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 40:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 34:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 44:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 46:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 37:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else if( CEcom.parseInt(itemStr) <= 0 ){
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 41:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( !CEcom.checkNumberType(itemStr) ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 42:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				// The amount is an error only when parseInt returns -1.
				if( CEcom.parseInt(itemStr) == -1){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			
			break;
		case 43:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( CEcom.checkDateType(itemStr) == false ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
			
		case 23:
			if( CEcom.isBlank(itemStr) ){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}else{
				if( CEcom.checkNumberType(itemStr) == false ){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}
	}

	/**
	 * Compares two values by rule key; only some keys set the return code, and that local errChk
	 * leaves the field of the same name untouched.
	 */
	public int checkTwoItemsCompare( int itemKey, String itemStr, String itemStr2, 
							 	String errMsgCode, DocErrBean errBean ){

		int errChk = 0 ;
		
		switch (itemKey) {
		case 507:
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 508:
			// Expected value "1" means the first statement of a claim: a serial parsing to 2 is
			// reported there, while a serial parsing to 0 or less passes.
			if( itemStr2.equals("1")){
				if( CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0 ){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}else{
				if( CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0 ){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;
		case 509:
			if( CEcom.parseInt(itemStr) != -1 	&&
					CEcom.parseInt(itemStr2) == -1){
				if(CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt( CExamMsgList.getErrText( 509, nFormCd, itemStr, itemStr2 ) );
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		case 511:
			// The count error goes into a fresh bean carrying only the claim number, so no
			// statement or line from the passed bean is attached.
			if( CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2) ){
				//Message에 파라미터 Setting
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt( errMsgCode );
				bean.setErrTxt( CExamMsgList.getErrText(511, itemStr, itemStr2) );
				CEcom.insertDocErr( bean, -1 );
				errChk =-1;
			}
			break;
		case 513:
			if( itemStr.equals( itemStr2 ) ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호["+itemStr+"], 다음 청구번호["+itemStr2+"]" );
				CEcom.insertDocErr( errBean, -1 );
				errChk = -1;
			}
			break;
		case 519:
			//의료급여종별구분이 6, 8이 아닌데 장애인의료비가 있는 경우 오류
			if(	!"6".equals(itemStr2)  &&
					!"8".equals(itemStr2)  && CEcom.parseInt(itemStr) > 0)
			{
				// Reported without setting the return code, so it never stops the run.
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분["+itemStr2+"], 장애인의료비["+itemStr+"]");
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 524:
			if( itemStr2.equals("1")){
				if( CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0 ){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText( 524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr) );
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}else{
				if( CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) 
					&& CEcom.parseInt(itemStr) > 0 ){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText( 524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr) );
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;
		case 525:
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);			
				errBean.setErrTxt("청구서 진료구분["+itemStr+"], 명세서 ["+itemStr2+"]");
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 529:
			//요양 & 의료급여 구분검색
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				// itemStr comes from an int flag, so it always parses; 1 means the claim is in the
				// first group and the statement in the other.
				if (Integer.parseInt(itemStr) == 1) // 요양
				{
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]" );
				}
				else
				{
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]" );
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
	 * Delegates unchanged to the CEcom version with the same arguments.
	 */
	public void checkItemFromList( String itemStr, int mapSeparator, String subSeparator,
			 String errMsgCode, DocErrBean errBean ){

		CEcom.checkItemFromList( itemStr, mapSeparator, subSeparator, errMsgCode, errBean);

	}

	//청구서와 명세서 진료비 합계 비교
	public int checkPayExam(){
		// Compares each claim total with the matching sum built in examSpec1, reporting into the
		// claim bean; it never stops the run.
		CEcom.checkTotalPay("081", this,
				dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt,
				dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
				dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt,
				dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

		return 0;
	}



	//현재 명세서에 대한 항목별 flag setting
	public void setFlag(){
		//yPayOrMaidFlag setting
		// ==== 1 요양 ==== 2 의료셋팅
		if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1) )
			yPayOrMaidFlag = 1;
		else if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1) )
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		//iPatOrOpatFlag setting
		// ==== 1 입원 ==== 2 외래셋팅
		if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1) )
			iPatOrOpatFlag = 1;
		else if( CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1) )
			iPatOrOpatFlag = 2;
		else
			iPatOrOpatFlag = 0;

		//서식번호별 변환된 매핑서식번호
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		// nFormCd depends on both the statement form and the claim form, and nForm is derived from
		// it, so both are recomputed for every statement.
		nForm = CEcom.getCnvFormCd(nFormCd);
		
		//무료진료구분 셋팅
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		//진료대상구분
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		
		// Derived from the patient number of the current general line.
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	public boolean getExamBreak(){
		// Reads a static flag shared with the controller, so a stop request is seen at the next
		// loop test or checkingErr call.
		return CExamController.examBreak;
	}
}
