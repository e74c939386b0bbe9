/*
 * Checks a psychiatry claim bundle for form 065: one demand file, four specification files
 * (general, sick, prescription number, specific) and a log file. `readFiles` opens the readers.
 * `exam` then runs a nested merge. Each demand line drives `examSpec1`, which for every general
 * row pulls the matching rows from the other three spec files by comparing the leading claim
 * number and serial number. Each file keeps one look-ahead line in `fInfos[n].strLine`. The parsed
 * values of the current row live in `field`, and progress, counters and error state are shared
 * fields that every step updates. Errors go through `CEcom.insertDocErr`. A non-zero result from a
 * step marks the run fatal and unwinds all loops.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec065Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/******************************************************************************
 * 프로그램 개요 : 정신과 명세서(065) 점검
 ******************************************************************************/
public class CExamPsychiatrySpec065 extends CExamBase{
	private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec065.class);
	/**
	 * Six slots: the five SAM inputs at indexes 0 to 4 and the log file at index 5. `errBean` and
	 * `fInfos` are sized by it, and index n always pairs with reader n in `samDao.getLine(n)`.
	 */
	private static final int FILE_CNT = 6;

	/**
	 * Demand-level checker. It is reinitialised by `init(...)` for every demand line, and its
	 * parsed fields and totals are read by the spec checks.
	 */
	private CExamDemand065 dmd;
	/**
	 * Holds the parsed values of the current line of every spec file. The numeric suffix on each
	 * member names the file index it came from, for example `DMD_NO1` for the general file and
	 * `DMD_NO2` for the sick file.
	 */
	private PsychiatrySpec065Field field;
	
	/** 기본생성자 */
	public CExamPsychiatrySpec065(){
		// Builds all per-run state, so a new instance is needed before `exam()` can be called.
		init();
	}
	
	/**
	 * Resets the checker objects, file slots and error beans. It also configures the shared code
	 * list with the map ids this form uses. It must run before `readFiles`, which writes into the
	 * `fInfos` entries created here.
	 */
	public void init(){
		dmd = new CExamDemand065();
		field = new PsychiatrySpec065Field();
		
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(665);
		codeList.setMappingCodeMap(601);
		
		errBean = new DocErrBean[FILE_CNT];
		// Every slot gets its own bean and file info, so later index access such as `errBean[4]`
		// or `fInfos[5]` never sees null.
		for(int i=0; i<FILE_CNT; i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// 1-based position of the current sick row inside its specification. `examSpec2` advances
		// it and `examInner2` compares it against the sick division type.
		sSickDivTpCnt = 1;
	}
	
	/**
	 * Locates the SAM files in the directory from `samDao`, publishes the file list to the
	 * controller and opens one reader per slot. `exam` relies on this happening before any
	 * `getLine` call.
	 */
	public void readFiles(){
		String dir = samDao.getSAMDir();
		
		/* 첨부 파일들의 이름 열기*/
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);
		
		fInfos[1].fileName = "H040.1";
		fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName);
		
		fInfos[2].fileName = "H040.2";
		fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName);
		
		fInfos[3].fileName = "H040.3";
		fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName);
		
		fInfos[4].fileName = "H040.4";
		fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName);

		// Only the five SAM files count toward `totSize`, which is the denominator in
		// `setProgress`. The log file in slot 5 is left out of the rate.
		int _idx = 5;
		File[] compressFiles = new File[_idx];
		for(int i=0; i<_idx; i++){
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		/* 첨부 파일들의 OS Type 읽기*/
		osType = samDao.getOSType(fInfos[2].fileName);
		LOGGER.debug("파일의 OS Type =" + osType);
		// The log file name comes from the controller rather than a fixed name. It takes slot 5 so
		// that reader indexes 0 to 4 still match the SAM file slots.
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);
		File[] files = new File[fInfos.length];
		for(int i=0; i<FILE_CNT; i++){
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;
		// Readers are created in `examFileList` order, which is why `getLine(2)` returns the next
		// line of `H040.2`.
		samDao.createBufferedReader(ctl.examFileList);
	}
	
	/**
	 * Fills an error bean with the context of the current line so that later errors point at the
	 * right record. Key 1 copies the current general row's identifiers into beans 1 to 4. That way
	 * a fault in a sick, prescription or specific row still reports the owning claim, serial and
	 * patient. Keys 2 to 4 only refresh the file name and line number.
	 */
	public void setDocErrBean(int key){
		switch(key){
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// `rowCnt` is turned into text by string concatenation, because the bean stores the
			// line number as a String.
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
	
	/** 명세서(일반내역)을 읽어 항목별로 분배한다.
	 */
	public int setRowData1(byte[] by) {
		field.DMD_NO1 = CEcom.arrCp(by, 0, 10);	//청구번호	
		field.SPEC_NO1 = CEcom.arrCp(by, 10, 5);	//명세서 일련번호	
		field.FOM_NO1 = CEcom.arrCp(by, 15, 4);	//서식번호	
		field.MAID_ADM_KIHO1 = CEcom.arrCp(by, 19, 8);	//의료급여기관기호	
		field.MIADM_KIHO1 = CEcom.arrCp(by, 27, 8);
		field.MAID_CL1 = CEcom.arrCp(by, 35, 1);	//의료급여종별구분	
		field.OFNJ_ETC_TP1 = CEcom.arrCp(by, 36, 1);	//공상등구분	
		field.DMD_TP_CD1 = CEcom.arrCp(by, 37, 1);	//청구구분 코드	
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(by, 38, 7);	//청구구분 접수번호	
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(by, 45, 5);	//청구구분 명세서일련번호	
		field.DMD_TP_RS_CD1 = CEcom.arrCp(by, 50, 2);	//청구구분 사유코드
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(by, 52, 8);//청구구분 최초입원개시일	
		field.THIS_MM_DIAG_FR_DT1 = CEcom.arrCp(by, 60, 8); // 금월 진료개시일
		field.ISUD_NM1 = CEcom.arrCp(by, 68, 20);
		field.SUPP_EQP_KIHO1 = CEcom.arrCp(by, 88, 20);
		field.PAT_NM1 = CEcom.arrCp(by, 108, 20);	//환자성명	
		field.PAT_JNO1 = CEcom.arrCp(by, 128, 13);	//환자주민등록번호	
		field.MAID_DD_CNT1 = CEcom.arrCp(by, 141, 3);	//당월의료급여일수	
		field.VST_DD_CNT1 = CEcom.arrCp(by, 144, 3);	//내원일수	
		field.ADT_MDFEE_TP1 = CEcom.arrCp(by, 147, 1);	//적용수가구분	
		field.PRCTP1 = CEcom.arrCp(by, 148, 1);	//보호자	
		field.IHSP_CPMD_MDC_DT_CNT1 = CEcom.arrCp(by, 149, 3);
		field.OHSP_PRSC_TOT_DT_CNT1 = CEcom.arrCp(by, 152, 3);
		field.MAID_TAMT1 = CEcom.arrCp(by, 155, 10);	//의료급여비용 총액	
		field.SPART_BR_AMT1 = CEcom.arrCp(by, 165, 10);	//본인일부부담금	
		field.DMD_AMT1 = CEcom.arrCp(by, 175, 10);	//청구액	
		field.HNDPME_AMT1 = CEcom.arrCp(by, 185, 10);	//장애인의료비	
		field.SB_AMT1 = CEcom.arrCp(by, 195, 10);
		field.NPAY_TAMT1 = CEcom.arrCp(by, 205, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(by, 215, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(by, 225, 10);

		// Spreads this row's identifiers into beans 1 to 4 before any child row of this
		// specification is read.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// The status line count is advanced before the length check, so it moves even when the row
		// is rejected.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		
		// Index 0 of `minSize` and `maxSize` holds the length bounds of the general file. Indexes
		// 1 to 3 are used for the other spec files below.
		errChk = CEcom.checkRecodeLenErr(by, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}
	
	/** 상병내역을 읽어 항목별로 분배한다.
	 */
	public int setRowData2(byte[] by) {
		field.DMD_NO2 = CEcom.arrCp(by, 0, 10);	
		field.SPEC_NO2 = CEcom.arrCp(by, 10, 5);	
		field.SICK_DIV_TP2 = CEcom.arrCp(by, 15, 1);	
		field.SICK_DIV_KIHO2 = CEcom.arrCp(by, 16, 5);
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(by, field.minSize[1], field.maxSize[1], errBean[2]);
		
		return errChk;
	}
	
	/** 교부번호내역을 읽어 항목별로 분배한다.
	 */
	public int setRowData3(byte[] by) {
		field.DMD_NO3 = CEcom.arrCp(by, 0, 10);	
		field.SPEC_NO3 = CEcom.arrCp(by, 10, 5);	
		field.PRSCP_GRANT_NO3 = CEcom.arrCp(by, 15, 13);	
		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(by, field.minSize[2], field.maxSize[2], errBean[3]);
		
		return errChk;
	}
	
	/** 특정내역을 읽어 항목별로 분배한다.
	 */
	public int setRowData4(byte[] by) {
		field.DMD_NO4 = CEcom.arrCp(by, 0, 10);	
		field.SPEC_NO4 = CEcom.arrCp(by, 10, 5);	
		field.OCUR_UN_TP4 = CEcom.arrCp(by, 15, 1);	
		field.SPC_DESC_TP4 = CEcom.arrCp(by, 16, 5);

		// The description is whatever follows `lastPos[3]`. For a `lastPos[3]` of 21, a 30-byte
		// line yields a 9-byte description. A line no longer than that position gets an empty
		// description instead of a copy with a negative length.
		if(by.length > field.lastPos[3]){
			field.SPC_DESC4 = CEcom.arrCp(by, field.lastPos[3], by.length-field.lastPos[3]);
		} else {
			field.SPC_DESC4 = "";
		}
		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(by, field.minSize[3], field.maxSize[3], errBean[4]);
		
		return errChk;
	}
	
	/** 점검 시작 Method<br>
	 * 
	 * 1. 청구서, 명세서(일반내역), 명세서(상병내역) 파일의 존재여부를 확인한다.<br>
	 * 2. 파일이 없을 경우, 이 후의 작업은 모두 건너 뛴다.<br>
	 * 3. 명세서(일반내역) 파일과 청구서 파일과의 연결 상태와 중복여부를 점검한다.<br>
	 * 4. 명세서(일반내역) 파일과 명세서(상병내역)파일 과의 연결 상태를 점검한다.<br>
	 * 5. 명세서(일반내역) 파일과 명세서(교부번호내역)파일 과의 연결 상태를 점검한다.<br>
	 * 6. 명세서(일반내역) 파일과 명세서(특정내역)파일 과의 연결 상태를 점검한다.<br>
	 * 7. 청구서 내용과 명세서(일반내역)의 내용을 교차 점검한다.<br>
	 * 8. 명세서(일반내역) 내용을 점검한다.<br>
	 * 9. 명세서(상병내역) 내용을 점검한다.<br>
	 * 10. 명세서(교부번호내역) 내용을 점검한다.<br>
	 * 11. 명세서(특정내역) 내용을 점검한다.<br>
	 */
	public void exam(){
		// Bean context is seeded before the mandatory-file checks, because those checks write
		// errors through these beans.
		readFiles();
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		
		//파일존재 여부 점검
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		
		try{
			if(!fatalErr){
				// Primes one look-ahead line per file. The child loops compare their pending line
				// with the current general row instead of reading ahead themselves.
				fInfos[0].strLine = samDao.getLine(0);
				//명세서 각 파일의 첫 row ready
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				// One pass per demand line. It ends at end of file, at a user stop, or on the
				// first fatal result through `break`.
				while( fInfos[0].strLine != null && ! getExamBreak()){
					// ISO-8859-1 maps each character to exactly one byte, so the byte offsets used
					// by `arrCp` line up with the record layout.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					
					//진행(Progress)상태 Setting
					setProgress(fInfos[0].byteLine.length);
					
					errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
					if(checkingErr(errChk)){
						break;
					}
					errChk = dmd.exam();
					if(checkingErr(errChk)){break;}
					setDocErrBean(0);
					
					// The demand number is collected before its specifications are checked, so it
					// is listed even if checking later fails.
					dmdNoList.add(dmd.dField.DMD_NO);
					// Consumes every general row belonging to this demand, together with their
					// child rows, and stops on the first row of the next demand.
					errChk = examSpec1();
					if(checkingErr(errChk)){break;}
					
					checkPayExam();
					// Spec count for the next demand starts at 1, because the row that ended the
					// previous demand is already its first row.
					specTotCnt = 1;
					fInfos[0].strLine = samDao.getLine(0);
					if(fInfos[0].strLine != null){
						totDmdCnt ++;
						fInfos[0].rowCnt ++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// In a demand record the claim number sits at byte offset 6, not 0 as in
						// the spec files. Case 513 reports an error when the next demand line
						// carries the same number as the current one.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류",
								errBean[0]);
						if(checkingErr(errChk)){break;}
					}
				}
			}

			if(!getExamBreak()){
				// After a fatal error the rate is forced to 100%, so the form shows completion and
				// the leftover scan below is skipped.
				if(fatalErr){
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
	
				// A rate below 100% means unread bytes remain. `restData` then reports every line
				// still pending in the four spec files.
				if(ctl.statusBean.getRate() != 100 && !fatalErr){
					restData();
				}
	
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H040", totSpecCnt);
	
				ctl.dmdNoList = dmdNoList;
			} else {
				try {
					CExamErrorListController controller = CExamErrorListController
							.getController();
					controller.deleteDocErrList(ctl.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",
							e);
				}
			}
		} catch (UnsupportedEncodingException e){
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally{
			// Readers are released on every path, including the encoding and IO failures caught
			// above.
			samDao.dispose();
		}
		
		if(!getExamBreak()){
			ctl.examResult();
		}
	}
	
	/* 파일이 비어 있으면 부재오류를 기록하고 이후 점검을 중단하도록 한다. */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
			DocErrBean errBean, File examFile) {
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}
	
	/** 명세서(일반내역) 파일의 점검 Method<br>
	 * 
	 * 1. 명세서(상병내역) 파일과 아울러 읽어 큰 Loop를 돌며 점검을 수행한다.<br>
	 * 2. 명세서(일반내역) 데이터간 내부 점검을 수행한다.<br>
	 * 3. 명세서(일반내역) 데이터내 각 항목 내용을 점검한다.<br>
	 *
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		while(true){
			// The general file ran out while a demand still expects rows, so a link error is
			// recorded against the demand number.
			if( fInfos[1].strLine == null ){
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if(checkingErr(errChk)){
				return -1;
			}
	
			//계산 flag
			setFlag();
			//상호검증사항에 대한 check
			errChk = examCross1();										
			if(checkingErr(errChk)){
				return -1;
			}
			
			//데이터 내부 점검
			errChk = examInner1();										
			if(checkingErr(errChk)){
				return -1;
			}
			
			//개개항목별 점검
			examDetail();										
			
			//sum check를 위한 누계 계산
			totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			//명세서(상병내역) 파일처리
			errChk = examSpec2();									
			if(checkingErr(errChk)){
				return -1;
			}
			//명세서(교부번호내역) 파일처리
			errChk = examSpec3();									
			if(checkingErr(errChk)){
				return -1;
			}
			//명세서(특정내역) 파일 처리
			errChk = examSpec4();									
			if(checkingErr(errChk)){
				return -1;
			}
			setMinOrMaxYoyangDt(665, field.THIS_MM_DIAG_FR_DT1,
					field.VST_DD_CNT1, "");
			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);
			// End of the general file ends this demand without the counters below being advanced.
			if( fInfos[1].strLine == null ){
				break;
			}
			// These counters move only when another general row exists. `chkSpecNoCnt` is the
			// serial number the next row must carry, and is checked by case 508 in `examInner1`.
			totSpecCnt ++;
			fInfos[1].rowCnt ++;
			chkSpecNoCnt ++;
			workSize += osType;
			
			// 다음 명세서의 청구번호가 다르면 현재 청구서 처리를 마친다.
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// A different claim number in the first 10 bytes ends this demand. The expected serial
			// and the inpatient/outpatient marker are reset for the next one. A line shorter than
			// 10 bytes does not end the demand; it is handed to `setRowData1` on the next pass,
			// whose length check can reject it.
			if(!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))){
				if(fInfos[1].byteLine.length >= 10){
					chkSpecNoCnt = 1;
					iPatOrOpat = 0;
					break;
				}
			}
			specTotCnt ++;
		} // while ends
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		// For example, a demand declaring CNT "3" with three general rows gives `specTotCnt` 3 and
		// no error. A fourth row would make it 4 and record a count mismatch.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, ""+specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		if(checkingErr(errChk)){return -1;}
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if(checkingErr(errChk)){return -1;}
			
		return 0;
	}

	/**	명세서(상병내역) 파일 처리<br> 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		while( true ){
			if( fInfos[2].strLine == null ){
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if(checkingErr(errChk)){return -1;}
			// Rows are matched by both claim number and serial, so a sick row for another spec is
			// left pending for a later general row.
			if(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)){
				errChk = examInner2();
				if( checkingErr(errChk) ){return -1;}
				examDetail2();
				
				setProgress(fInfos[2].byteLine.length);										
				fInfos[2].strLine = samDao.getLine(2);
				// End of file after a matched row is normal, because this spec already had its
				// sick rows.
				if( fInfos[2].strLine == null ){return 0;}
				else {
					if ( fInfos[2].strLine != null ){
						fInfos[2].rowCnt ++;
						sSickDivTpCnt ++;
						
						/* 명세서 일련번호 순서 check를 위한 처리 */
						fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
						workSize += osType;
						// The next line belongs to a different spec, so the sick position restarts
						// at 1 for it and this spec is done.
						if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))){
							sSickDivTpCnt =1;
							return 0;
						};
						if(!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) { 
							if(fInfos[2].byteLine.length >= 15) sSickDivTpCnt =1;
						}
					} else {
						break;
					}
				}
			} else {
				break;
			}
		} // while ends
		
		/* 현재 명세서에 해당하는 상병내역이 없는 경우 */	
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		
		CEcom.insertDocErr(errBean[2], -1);
		return -1;
	}

	/**	명세서(교부번호내역) 파일처리 <br>
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		/* 교부번호내역*/
	  	while( fInfos[3].strLine != null ){
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if(checkingErr(errChk)){return -1;}
			if(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)){
				errChk = examCross3();
				if(checkingErr(errChk)){return -1;}
				examDetail3();
	
				setProgress(fInfos[3].byteLine.length);										
				// Receives this object so it can update the prescription counters, such as
				// `mprscCnt`, that the check after the loop reads.
				CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_DIAG_FR_DT1,
						field.MAID_ADM_KIHO1, field.PRSCP_GRANT_NO3, this);
				fInfos[3].strLine = samDao.getLine(3);
				
				if( fInfos[3].strLine != null ){
					fInfos[3].rowCnt ++;
					fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
					workSize += osType;
					
					/* 명세서 일련번호 순서 check를 위한 처리 */
					if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))){
						chkRowNoCnt3 = 1;
						break;
					}
				}
			} else {
				break;
			}
		} // while ends
		
		// Runs once per general row, after all of its prescription rows have updated the counters.
		CEcom.checkCode16_06Error(field.DMD_TP_CD1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_ADM_KIHO1, nFormCd, mprscCnt, totPresDdCnt, errBean[1]);
		return 0;
	}

	/**	명세서(특정내역) 파일 처리<br> 

	 * @throws UnsupportedEncodingException
	  */
	public int examSpec4() throws UnsupportedEncodingException {
		while( fInfos[4].strLine != null ){
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if(checkingErr(errChk)){return -1;}
			if(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)){
				examDetail4();
	
				setProgress(fInfos[4].byteLine.length);										
				fInfos[4].strLine = samDao.getLine(4);
				
				if( fInfos[4].strLine != null ){
					fInfos[4].rowCnt ++;
					fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
					workSize += osType;
					
					/* 명세서 일련번호 순서 check를 위한 처리 */
					if(!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))){
						break;
					}
				}
			} else {
				break;
			}
		} // while ends
		
		// Must run before the checks below, which read `specDesc`.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.VST_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.VST_DD_CNT1, "", "", errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), nFormCd, mainSickKiho, specDesc, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.VST_DD_CNT1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.MAID_ADM_KIHO1, field.VST_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);	
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_DIAG_FR_DT1, injOutPryFactor, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.VST_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.MAID_ADM_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.VST_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, "", errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.VST_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.MAID_ADM_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
		// Runs last, after every check above has read the per-spec values it is handed.
		CEcom.initComField(this);
		return 0;
	}
	
	/**	명세서(일반내역) 파일의 개개 항목점검<br>
	 */
	public void examDetail(){
		/* 01 청구번호*/
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		
		/*02 명세서일련번호 존재 여부*/
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호" , errBean[1]);
		
		/*03 서식번호*/
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		
		/*04 의료급여기관기호 존재 여부*/
		checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호", errBean[1]);
		
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.MIADM_KIHO1, field.MAID_CL1, errBean[1]);
		
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.SUPP_EQP_KIHO1, errBean[1]);
		
		/* 09 의료급여 종별구분*/
		checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
	
		/* 10 공상등구분*/
		if(! CEcom.isBlank(field.OFNJ_ETC_TP1)){
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}
		
		/* 11 청구구분 코드 존부*/
		if(! CEcom.isBlank(field.DMD_TP_CD1)){
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
	  
			// 11-1 청구구분(1,2,3) : 청구구분 접수번호, 청구구분 명세서일련번호
			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")){
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			// 11-2 청구구분(1) : 청구구분 사유코드
			if(field.DMD_TP_CD1.equals("1")){
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]); 
			}
		}
		
		/* 12 당월진료개시일*/
		checkItem(75, field.THIS_MM_DIAG_FR_DT1, "당월진료개시일", errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1, errBean[1]);
		
		/* 13 당월의료급여일수 (투약일수포함)*/
		checkItem(76, field.MAID_DD_CNT1, "당월의료급여일수(투약일수포함)", errBean[1]);
	
		/* 14 내원(입원/낮병동)일수  */
		checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수", errBean[1]);
	
		/* 15 적용수가구분  */
		if(! CEcom.isBlank(field.ADT_MDFEE_TP1)){
			checkItemFromList(field.ADT_MDFEE_TP1, 1, "adpMdfeeTp", "적용수가구분", errBean[1]);
		}
		
		/* 16 보호자  */
		if(! CEcom.isBlank(field.PRCTP1)){
			checkItemFromList(field.PRCTP1, 1,"protector", "보호자", errBean[1]);
		}
		
		/* 17 의료급여 비용총액*/
		checkItem(7, field.MAID_TAMT1, "의료급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		
		/* 18 청구액*/
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
	
		/* 19 장애인의료비*/
		if("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)){
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}
	
		CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);
	}

	/* 명세서(상병내역) 파일의 개개 항목점검*/
	public void examDetail2() {
		/* 01 청구번호*/
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		
		/* 02 명세서일련번호*/
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
	
		/* 03 상병분류구분*/
		checkItemFromList(field.SICK_DIV_TP2, 2,"sickDivTp", "상병분류구분", errBean[2]);
		
		/* 04 상병기호의 유효성 점검*/
		CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_DIAG_FR_DT1, minRecuFrDt, field.VST_DD_CNT1, errBean[1]); 
		// A division type of "1" marks the main disease. Its code is kept in `mainSickKiho` for
		// `checkCode15_07Error` in `examSpec4`.
		if(field.SICK_DIV_TP2.equals("1")){
			mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, "", CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[2]);
			CEcom.checkCode40_01Error(nFormCd, mainSickKiho, field.THIS_MM_DIAG_FR_DT1, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, errBean[2]);
		}
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, "", field.THIS_MM_DIAG_FR_DT1, this);
		
		if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)){
			nCnrBrnRateIntrtCdCnt++;
		}
	}
	
	/* 명세서(교부번호내역) 파일의 개개 항목점검*/
	public void examDetail3() {
		/* 01 청구번호*/
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		
		/* 02 명세서일련번호*/
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
	
		/* 03 처방전발급번호*/
		checkItem(64, field.PRSCP_GRANT_NO3, "처방전발급번호", errBean[3]);
	}
	
	/* 명세서(특정내역) 파일의 개개 항목점검*/
	public void examDetail4() {
		/* 01 청구번호*/
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		
		/* 02 명세서일련번호*/
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
	
		/* 03 발생단위구분*/
		checkItemFromList(field.OCUR_UN_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
	 
		/* 04 특정내역구분 */
		checkItem(44, field.SPC_DESC_TP4, "특정내역구분", errBean[4]);
		
		/* 05 특정내역 */
		CEcom.setSpecDescList(field.OCUR_UN_TP4, field.SPC_DESC_TP4, field.SPC_DESC4, this);
		
		/* 06 특정내역 유효성 점검 */
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPC_DESC_TP4, errBean[4]);
		
		CEcom.setSpcDescCode(field.OCUR_UN_TP4, "0", field.SPC_DESC_TP4, field.SPC_DESC4, this);
		
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), 
				field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP4, field.SPC_DESC4, this);
	}

	/** 명세서(일반내역) 파일 내부 점검<br>
	 */
	public int examInner1(){
		//01 명세서일련번호(순서 , 중복)
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""+ chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if(checkingErr(errChk)){return -1;}
		
	 	//02 입원, 외래 진료분 미분리 청구
		if(iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);  
		}
		else {
			if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat){
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0, errBean[1]);
	
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);
		
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
	
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
	
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
	
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);
		return 0;
	}

	// 명세서(상병내역) 파일 내부 점검
	public int examInner2(){
		//01 주상병부상병 분류구분 
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, ""+ sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);
		//02 명세서일련번호(순서 , 중복)
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, ""+ chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if(checkingErr(errChk)){return -1;}
		return 0;
	}

	public int examInner3(){		
		return 0;
	}

	public int examInner4(){
		return 0;
	}
	
	// 청구서와 명세서(일반내역)의 상호 점검
	public int examCross1(){
		// 1 청구서, 명세서 청구번호 불일치<br>
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if(checkingErr(errChk)){return -1;}			
		// 명세서에 처리된 진료개시일 중 가장 빠른 진료개시일  <br>
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);	
		// 2 청구서 요양급여, 명세서 의료급여 불일치<br>
		checkTwoItemsCompare(529, ""+dmd.yPayOrMaidFlag, ""+yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
		// 3 청구서 진료구분, 명세서 서식 불일치
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "5", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if(checkingErr(errChk)){return -1;}
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode06_06Error(nFormCd, dmd.insurerCd, dmd.dField.YOYANG_KIHO, errBean[1]);
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_DIAG_FR_DT1, errBean[1]);
		CEcom.checkCode11_11$12$13Error(field.MAID_ADM_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
		CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, field.VST_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);	
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);   
		// 청구서, 명세서 청구구분 코드<br>
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		CEcom.checkCode52_07Error(nFormCd, dmd.insurerCd, field.MAID_CL1, field.VST_DD_CNT1, minRecuFrDt, errBean[1]);
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1, this, errBean[1]);
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
		
		return 0;
 	}

	/**	명세서(교부번호내역) 파일의 상호 비교 점검 */						 
	public int examCross3(){
		// 	1 처방전 교부번호 형식검증<br>
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO3, errBean[3]);
		return 0;
	}

	//	 명세서(특정내역) 파일의 상호 비교 점검 												
	public int examCross4(){
		CEcom.checkCode15_08Error(field.SPC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[4]);
		return 0;
	}

	/** 처리한 크기만큼 진행상황을 갱신한다.<br>
	 * @param size 처리한 크기
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setRate((int)((double)workSize / totSize * 100));
		ctl.setExamForm();
	}

	/** 오류를 판단한다.<br>
	 * @param errIndex 오류값
	 * @return 결과값 true/false or Exam의 break 여부
	 */
	public boolean checkingErr(int errIndex){
		boolean retnValue = false;

		if(errIndex!=0){
			fatalErr = true;
			retnValue = true;
		}
		return retnValue || getExamBreak();

	}

	/**
	 * Reports lines left unread in spec files 1 to 4 after the main loop. Lines left in the demand
	 * file are not scanned here.
	 */
	public void restData() throws IOException {
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}
	
	/**
	 * Each pending line is recorded as an error with its full text and line number, then the next
	 * line is read until the file ends. The progress rate keeps moving while it does so.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{
		if(fInfos[num].strLine != null){
			while( fInfos[num].strLine != null ){
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(""+fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if ( fInfos[num].strLine != null ){
					errBean[num].setRecLnNo(""+ (++fInfos[num].rowCnt));
					workSize += osType;
				}
			}
		}
	}
	
	/** 각 항목별 점검을 수행한다.<br>
	 * @param itemKey 항목키
	 * @param itemStr 항목문자열
	 * @param errMsgCode 오류메시지코드
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean){
		switch (itemKey) {
		case 7 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 8 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 10 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 22 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 23 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 26 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,0);
			}
			break;

		case 27 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 28 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,0);
			}
			break;

		case 29 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 30 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 33 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 34 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 44 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 64 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(!CEcom.checkDateType(itemStr.substring(0, 8)) || !CEcom.checkNumberType(itemStr.substring(8))){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 74 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(itemStr.trim().length() != 8){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 75 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkDateType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 76 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		case 77 :
			if (CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			} else
			if(! CEcom.checkNumberType(itemStr)){
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;

		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey );
		}
	}
	
	/** Code 정의된 data내용의 유효성 여부를 점검한다.<br>
	 * 
	 * @param itemStr 점검문자열
	 * @param mapSeparator 맵 구분
	 * @param subSeparator 부가 구분
	 * @param errMsgCode 오류메시지코드
	 * @param errBean 공통임시Bean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}	

	/** 두 항목간의 내용을 비교한다.<br>
	 * @param itemKey 항목키
	 * @param itemStr 항목문자열
	 * @param itemStr2 항목문자열2
	 * @param errMsgCode 오류메시지코드
	 * @param errBean 공통임시Bean
	 * @return 오류값
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
		int errChk = 0;
		
		switch(itemKey) {
		case 507 : 
			if ( ! itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
			
		case 508 : 
			// The expected serial is compared with the parsed serial, and non-positive parsed
			// serials are never reported. For example, expected "3" with serial "00004" is an
			// error, while "00003" passes.
			if ( itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr) != 1){
					if( CEcom.parseIntSpecNo(itemStr) > 0 ){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errChk = -1;
					} 
				}
			} else {
				int _i=CEcom.parseInt(itemStr2), _s=CEcom.parseIntSpecNo(itemStr);
				if(_i != _s && _s > 0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;			

		// A fresh bean carrying only the claim number is used, so the count error is filed against
		// the demand and not against a particular line.
		case 511 : 	
			if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)){
				DocErrBean docErrBean = new DocErrBean();
				docErrBean.setDmdNo(errBean.getDmdNo());
				docErrBean.setErrCmmt(errMsgCode);
				docErrBean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(docErrBean, -1);
				errChk = -1;
			}	   
			break;

		case 513 :
			// Equal claim numbers on consecutive demand lines mean a duplicate.
			if(itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;

		case 519 :	
			if(! "6".equals(itemStr2) && ! "8".equals(itemStr2)) {
				if(CEcom.parseInt(itemStr)>0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분["+itemStr2+"], 장애인의료비[" + itemStr + "]");
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;

		// 상병내역 주상병 분류구분
		case 523 : {
			int codeNum;
			// Only positions of 1 or more are checked. A `chkSickDivTp` result of -1 records the
			// message passed in, and any other negative result records the
			// more-than-one-main-disease error.
			if(CEcom.parseInt(itemStr2) >= 1
					&& (codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2))) < 0){
				if(codeNum == -1){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				} else {
					errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
		}

		case 524 : 
			if(itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				} 
			}
			else {
				if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}				
			}
			break;

		case 525 :
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분["+itemStr+"], 명세서 ["+itemStr2+"]");
				CEcom.insertDocErr(errBean,-1);
				errChk=-1;
			}
			break;
			
		case 529 : 
			if(!itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		
		case 535 :
			if(CEcom.parseInt(itemStr) != -1) {
				if(CEcom.parseInt(itemStr2) == -1 && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("내원(입원/낮병동)일수[" + itemStr + "], 당월의료급여일수[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean,-1);
				}
			}
			break;
			
		case 537 :
			// Only the first six characters of each value are compared.
			if (!itemStr.substring(0, 6).equals(itemStr2.substring(0, 6))) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("처방전발급년월[" + itemStr.substring(0, 6)
						+ "], 진료개시년월["
						+ itemStr2.substring(0, 6) + "]");
				CEcom.insertDocErr(errBean,-1);
			 }
			 break;
			 		 
		default:
			LOGGER.debug("두항목의잘못된 key 값:"+itemKey ); 
		}
		return errChk;
	}
	
	/** 총액 관련 비교 점검을 수행한다.<br>
	 * 
	 */
	public int checkPayExam(){
		CEcom.checkTotalPay("065", this,
				dmd.totSptAmt, totSptAmt,
				dmd.totRpeTAmt, totRpeTAmt,
				dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
				dmd.totDmdAmt, totDmdAmt,
				dmd.totHndpMeAmt, totHndpMeAmt,
				dmd.totDiagAmt, totDiagTAmt,
				dmd.totPvaDmdAmt, totPvaDmdAmt,
				errBean[0]);
		
		return 0;
	}

	/** 처리되는 서식번호의 입원,외래를 구분한다.<br>
	 * 
	 * @param itemStr 항목문자열
	 * @return 입원,외래 구분 값
	 */
	public int getIpatOrOpat(String itemStr) {
		// For example, "H042" gives 1 and "H041" gives 2. Any other form number gives -1, which
		// differs from both and so fails the mixing check in `examInner1`.
		int retnValue = -1;
		if (itemStr.equals("H040") || itemStr.equals("H042")) {
			retnValue = 1;
		} else
		if (itemStr.equals("H041")) {
			retnValue = 2;
		}
		return retnValue;
	}			
	
	/** 입원: 1, 외래: 2와 같은 기본 flag 및 자료를 셋팅한다.
	 * 
	 */
	public void setFlag() {
    	if (field.FOM_NO1.equals("H040") || field.FOM_NO1.equals("H042"))
    		iPatOrOpatFlag = 1;
    	else if (field.FOM_NO1.equals("H041"))
    		iPatOrOpatFlag = 2;
		else iPatOrOpatFlag = 0;

    	// Forms in this list mark the row as medical aid with value 2, and all others get 0.
    	// `examCross1` compares this with the flag carried by `dmd`.
    	if(CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)){
    		yPayOrMaidFlag = 2;
    	} else {
    		yPayOrMaidFlag = 0;
    	}
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}
	
	/**
	 * Reads a static flag shared across the program, so a stop set elsewhere is seen at the next
	 * loop or `checkingErr` call.
	 */
	public boolean getExamBreak(){
		return CExamController.examBreak;		
	}
}
