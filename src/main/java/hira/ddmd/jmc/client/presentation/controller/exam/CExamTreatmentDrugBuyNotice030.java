/*
 * Checks a set of fixed-width SAM files for a treatment-material and drug purchase notice and
 * records each rule failure through CEcom.insertDocErr. readFiles opens three linked files (header
 * H060.1, detail H060.2, usage H060.3) plus a log file. exam then runs a nested merge: each header
 * line is parsed and checked, examSpec2 consumes the detail lines carrying the same application
 * number, and for each detail examSpec3 consumes the usage lines sharing its number, type and line
 * number. Every stream keeps one read-ahead line in fInfos[n].strLine, so a line that does not
 * match stays there for the next record. Shared fields (field, errChk, fatalErr, workSize) carry
 * state between the methods, and leftover lines are reported at the end.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.TreatmentDrugBuyNotice030Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamTreatmentDrugBuyNotice030 extends CExamComField{
	private static final Logger LOGGER = Logger.getLogger(CExamTreatmentDrugBuyNotice030.class);
	/**
	 * Three SAM files plus the log file; sizes both the fInfos and errBean arrays, indexed 0 to 3.
	 */
	private static final int FILE_CNT = 4;
	/**
	 * Holds the fields of the current header, detail and usage records; each setRowData call
	 * overwrites its own group.
	 */
	TreatmentDrugBuyNotice030Field field; 
	/**
	 * Expected line number of the next detail record within the current application number. Reset
	 * to 1 when the number changes, incremented for each further detail with the same number, and
	 * compared in examInner2.
	 */
	private int chkRowNoCnt2 = 1;
	
	/**
	 * init runs here so the arrays and DAO exist before readFiles indexes them.
	 */
	public CExamTreatmentDrugBuyNotice030(){
		init();
	}
	
	/**
	 * Gives every slot its own DocErrBean and CExamFileInfo, so later code can index 0 to 3
	 * without null checks.
	 */
	public void init(){
		field = new TreatmentDrugBuyNotice030Field();
		dmdNoList = new ArrayList();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(830);
		errBean = new DocErrBean[FILE_CNT];
		for(int i=0;i<FILE_CNT;i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Only the three SAM files add to totSize and go into the compression list. totSize is the
	 * denominator in setProgress. The log file is added afterwards and appears only in
	 * examFileList.
	 */
	public void readFiles(){
		String dir = samDao.getSAMDir();
		
		fInfos[0].fileName = "H060.1";
		fInfos[0].f = samDao.getFile(dir,fInfos[0].fileName);
		
		fInfos[1].fileName = "H060.2";
		fInfos[1].f = samDao.getFile(dir,fInfos[1].fileName);
		
		fInfos[2].fileName = "H060.3";
		fInfos[2].f = samDao.getFile(dir,fInfos[2].fileName);
		
		File[] compressFiles = new File[3];
		for(int i=0;i<3;i++){
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		
		//화일 타입 체크
		osType = samDao.getOSType(fInfos[1].fileName);
		LOGGER.debug("파일의 OS Type ="+osType);
		
		//MedLog 파일 추가
		fInfos[3].fileName=ctl.medlogFileName;
		fInfos[3].f = samDao.getFile(dir,fInfos[3].fileName);
		
		File[] files = new File[fInfos.length];
		for(int i=0;i<FILE_CNT;i++)
			files[i] = fInfos[i].f;

		ctl.examFileList = files;	
		// Opens the readers that getLine(0..2) later read from, so it must run before any getLine
		// call.
		samDao.createBufferedReader(ctl.examFileList);
	}
	
	/**
	 * Key 0 fills the header bean and also stamps the current header's application number and the
	 * same message onto the detail and usage beans, so their errors carry that number. Keys 1 and
	 * 2 only refresh the file name and record line number. Any other key does nothing.
	 */
	public void setDocErrBean(int key){
		switch(key){
		case 0: 
			errBean[0].setDmdNo(field.APL_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt+"");
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			errBean[1].setDmdNo(field.APL_NO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			errBean[2].setDmdNo(field.APL_NO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt+"");
			break;
		case 2:
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(fInfos[2].rowCnt+"");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Header layout: application number in bytes 0-11, form number 12-15, institution code 16-23,
	 * contact name 24-43, total count 44-47. Bytes from lastPos[0] to the end go to REF_COL1. The
	 * error bean is refreshed before the length check so that a length error records this line's
	 * number and row.
	 */
	public int setRowData1(byte[] data){
		field.APL_NO1         	=CEcom.arrCp(data,0,12);// 신청번호 
		field.FOM_NO1        	=CEcom.arrCp(data,12,4);//서식번호 
		field.YOYANG_KIHO1      =CEcom.arrCp(data,16,8);// 요양기관 기호 
		field.CHRG_PAT_NM1       =CEcom.arrCp(data,24,20);// 담당자성명
		field.BUY_RPT_TCNT1   =CEcom.arrCp(data,44,4);// 구입신고총건수 
		// Guard so arrCp is never asked for a zero or negative length when the line ends at or
		// before lastPos[0].
		if(data.length > field.lastPos[0])
			field.REF_COL1		=CEcom.arrCp(data,field.lastPos[0],data.length-field.lastPos[0]);
		
		setDocErrBean(0);
		ctl.statusBean.setDmdNo(field.APL_NO1);
		ctl.setExamForm();
		//필드길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[0],field.MAXSIZE[0],errBean[0]);
		return errChk;
	}
	
	/**
	 * Detail layout runs to byte 461 (unit price at 452, length 10). docLineCnt is also bumped per
	 * header in exam, so the status count covers header and detail lines.
	 */
	public int setRowData2(byte[] data){
		field.APL_NO2       =CEcom.arrCp(data,0,12);// 신청번호  
		field.RPT_FILE_TP2    	 =CEcom.arrCp(data,12,1);// 신고서구분 
		field.LINE_NO2     	 	=CEcom.arrCp(data,13,3);// 줄번호
		field.PRT_ITM_CD2     	 =CEcom.arrCp(data,16,8);// 치료재료코드/사용내역,특수관리대상코드
		field.ITM_NM2    =CEcom.arrCp(data,24,140);// 상품명
		field.NORM2       	=CEcom.arrCp(data,164,140);// 규격
		field.UNIT2 		=CEcom.arrCp(data,304,70);// 단위  
		field.BUY_ADM_FIRM_REG_NO2 =CEcom.arrCp(data,374,17);// 구입기관 사업장 등록번호
		field.BUY_ADM_TR_NM2      =CEcom.arrCp(data,391,35);// 구입기관 상호명
		field.PER_DELV_TP2       =CEcom.arrCp(data,426,1); // 1회납품구분  
		field.BUY_DATE2         =CEcom.arrCp(data,427,8);// 구입일자  
		field.BUY_QTY2       =CEcom.arrCp(data,435,7); // 구입량
		field.BUY_PRC2         =CEcom.arrCp(data,442,10);// 구입가 
		field.ONCE_UN_PRC2      =CEcom.arrCp(data,452,10);// 개당단가
		setDocErrBean(1);
		// Logs the whole raw detail line and its unit price at info level for each record.
		LOGGER.info(CEcom.arrCp(data,0,data.length));
		LOGGER.info(errBean[1].getRecLnNo()+":"+field.ONCE_UN_PRC2);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		
		//필드길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[1],field.MAXSIZE[1],errBean[1]);
		return errChk;
	}
	
	/**
	 * The first 16 bytes (number 0-11, type 12, line number 13-15) use the same layout as a detail
	 * record, which lets examSpec3 link the two by a single prefix comparison.
	 */
	public int setRowData3(byte[] data){
		field.APL_NO3       =CEcom.arrCp(data,0,12);// 신청번호  
		field.RPT_FILE_TP3    	 =CEcom.arrCp(data,12,1);// 신고서구분 
		field.LINE_NO3     	 	=CEcom.arrCp(data,13,3);// 줄번호
		field.PAT_JNO3     	 =CEcom.arrCp(data,16,13);// 수진자 주민등록번호
		field.PAT_NM3    =CEcom.arrCp(data,29,20);// 수진자성명
		field.USE_DATE3       	=CEcom.arrCp(data,49,8);// 사용일자 
		
		setDocErrBean(2);
		
		//필드길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[2],field.MAXSIZE[2],errBean[2]);
		return errChk;
	}
	
	/**
	 * Order matters: files and readers first, then the mandatory-file checks that may set
	 * fatalErr, then the merge loop, then leftovers, counts and the result.
	 */
	public void exam(){
		readFiles();
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		//통보서1 누락체크.
		checkMandatoryContentExamMethod("치료재료 및 약제구입내역통보서1 부재오류",-1,errBean[0],fInfos[0].f);	
		//통보서2 누락체크.
		checkMandatoryContentExamMethod("치료재료 및 약제구입내역통보서2 부재오류",-1,errBean[1],fInfos[1].f);

			// Only the header and detail files must be non-empty; an empty usage file just leaves
			// its read-ahead null.
			try{
				if(!fatalErr){
					// Primes one read-ahead line per stream; later methods treat strLine as the
					// current unprocessed line of that file.
					fInfos[0].strLine = samDao.getLine(0);
					fInfos[1].strLine = samDao.getLine(1);
					fInfos[2].strLine = samDao.getLine(2);
					while((fInfos[0].strLine != null)&&(!getExamBreak())){
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						this.ctl.statusBean	.setLineCnt(++docLineCnt);

						//Process Status Bar
						setProgress(fInfos[0].byteLine.length);
						
						//통보서1
						errChk = examSpec1();
						// Any nonzero result makes checkingErr set fatalErr, so breaking here also
						// skips restData afterwards.
						if(checkingErr(errChk)) break;
						// The number is kept only once the header has passed examSpec1.
						dmdNoList.add(field.APL_NO1);
						
						//통보서2
						errChk = examSpec2();
						if(checkingErr(errChk)) break;
						
						// Reads the next header before looping so it can be compared with the
						// current one. Only adjacent headers with an identical 12-byte number are
						// reported as duplicates.
						fInfos[0].strLine = samDao.getLine(0);
						if(fInfos[0].strLine != null){
							// Counted only when a further header line exists, so the first header
							// is not added here.
							totDmdCnt++;
							fInfos[0].rowCnt++;
							workSize += osType;
							
							fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
							//신청번호 중복오류
							errChk = checkTwoItemsCompare(539,field.APL_NO1,CEcom.arrCp(fInfos[0].byteLine,0,12),"신청번호 중복오류",errBean[0]);
							if(checkingErr(errChk)) break;	
						}
					}
				}
				if(!getExamBreak()){
					//심각한 오류(파일부재)일 경우면 데이터를 읽지 않는다.
					if(fatalErr){
						// On a fatal error the progress bar is forced to 100 instead of reading
						// leftovers.
						this.ctl.statusBean.setRate(100);
						this.ctl.setExamForm();
					}else{
						// Reports detail and usage lines that no header consumed.
						if(this.ctl.statusBean.getRate() != 100&&(!fatalErr)){
							restData();//나머지 데이터...
						}
					}
					// Publishes the per-file counts and the accepted application numbers to the
					// controller.
					this.ctl.docCnt.put("H060.1",totDmdCnt);
					this.ctl.docCnt.put("H060.2",totSpecCnt);
					this.ctl.dmdNoList = dmdNoList;
				}else{
					//중지 버튼을 눌렀을때 생성된 DB데이터를 지운다
					try{
						// When stop was pressed, error rows already stored for this document are
						// deleted.
						CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
					}catch(SQLException e){
						LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
					}
				}	
			}catch(UnsupportedEncodingException e){
				LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
			}catch(IOException ioe){
				LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",ioe);
			}finally{
				// Runs in finally so the readers are released after an exception or a stop as
				// well.
				samDao.dispose();
			}			
			// The result screen is shown only when the check was not stopped.
			if(!getExamBreak()){
				this.ctl.examResult();
			}
	}
	
	/**
	 * A zero-length file records the given message with the file name and sets fatalErr, which
	 * skips the whole read loop in exam. A non-empty file passes whatever its content.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode,int sendYn,DocErrBean errBean,File examFile){
		//빈 파일이면 부재오류
		if(examFile.length() == 0L){
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean,sendYn);
			fatalErr = true;
		}
	}
	
	/**
	 * Returns -1 when the length check fails, when examDetail reports a failure, or when stop is
	 * requested. Otherwise returns 0.
	 */
	public int examSpec1() throws UnsupportedEncodingException{
		errChk = setRowData1(fInfos[0].byteLine);
		if(checkingErr(errChk)) return -1;
		//통보서1 항목 check
		errChk = examDetail();
		if(checkingErr(errChk)) return -1;
		return 0;
	}
	
	/**
	 * Consumes detail lines while their first 12 bytes equal the header's number and counts them
	 * in specTotCnt. The count is then compared with the header's total (key 538). A mismatch is
	 * recorded, but the method still returns 0. Example: header total "0003" with three matching
	 * details: the count starts at 1 and rises to 3, so parseInt gives 3 on both sides and no
	 * error is recorded.
	 */
	public int examSpec2() throws UnsupportedEncodingException{
		while(true){
			// Reached when the detail file ends before this header gets any detail line.
			if(fInfos[1].strLine == null){
				errBean[1].setErrCmmt("신청번호 연결오류");
				errBean[1].setErrTxt("통보서1["+field.APL_NO1+ "], 통보서2[]");
				CEcom.insertDocErr(errBean[1],-1);
				return -1;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			
			errChk = setRowData2(fInfos[1].byteLine);
			if(checkingErr(errChk)) return -1;

			// The read-ahead detail line must belong to the current header. After a break on a
			// number change, the next header must carry that number.
			if(!(field.APL_NO1).equals(field.APL_NO2)){
				errBean[1].setErrCmmt("신청번호 연결오류");
				errBean[1].setErrTxt("통보서1["+ field.APL_NO1 + "], 통보서2["+ field.APL_NO2 + "]");
				CEcom.insertDocErr(errBean[1],-1);
				return -1;
			}
			
			//통보서2 항목 check
			errChk = examDetail2();
			if(checkingErr(errChk)) return -1;

			//사용내역 check
			errChk = examSpec3();
			if(checkingErr(errChk)) return -1;
			
			setProgress(fInfos[1].byteLine.length);
			// Advances the detail stream only after the usage lines of this detail were consumed.
			fInfos[1].strLine = samDao.getLine(1);
			// At the end of the file the loop stops without counting a further record.
			if(fInfos[1].strLine == null) break;
			totSpecCnt++;
			fInfos[1].rowCnt++;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			workSize += osType;
			//신청번호가 바뀔경우 루프를 빠져나온다.
			if(!field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine,0,12))){
				chkRowNoCnt2 = 1;
				break;
			}
			chkRowNoCnt2++;
			specTotCnt++;
		}
		// Skipped when the last step failed or stop was requested.
		if(!checkingErr(errChk)){
			//구입신고총건수와 누적건수 일치 체크
			errChk = checkTwoItemsCompare(538,field.BUY_RPT_TCNT1,specTotCnt+"","구입신고총건수 불일치",errBean[0]);
		}
		// Resets the count to 1 for the next header.
		specTotCnt = 1;
		return 0;
	}
	
	/**
	 * Consumes usage lines whose number, type and line number match the current detail. A detail
	 * with no usage lines is accepted. Field rule failures are recorded but do not change the
	 * return value; only the length check or a stop returns -1.
	 */
	public int examSpec3() throws UnsupportedEncodingException{
		while(fInfos[2].strLine != null){
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			
			errChk = setRowData3(fInfos[2].byteLine);
			if(checkingErr(errChk)) return -1;
			
			//구분 이 동일할 경우만 errCheck,
			if((field.APL_NO2.equals(field.APL_NO3))&&
					(field.RPT_FILE_TP2.equals(field.RPT_FILE_TP3))&&
					(field.LINE_NO2.equals(field.LINE_NO3))){
				
				//사용내역 detail 항목별 체크.
				examDetail3();
				
				//Process Status Bar
				setProgress(fInfos[2].byteLine.length);
				// Advances only after a matching line has been checked.
				fInfos[2].strLine = samDao.getLine(2);
				if(fInfos[2].strLine != null){
					fInfos[2].rowCnt++;
					fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
					workSize += osType;
					//신청번호, 신고서구분, 줄번호가 바뀔경우 루프를 빠져나온다.
					if(!(field.APL_NO2+field.RPT_FILE_TP2+field.LINE_NO2).equals(CEcom.arrCp(fInfos[2].byteLine,0,16)))
					{
						// The prefix is the concatenated 12+1+3 detail key compared with the first
						// 16 bytes of the new usage line.
						break;
					}
				}
			}else{
				// A non-matching line stays unconsumed. If no later detail matches it, restData
				// reports it as unprocessed.
				break;
			}
		}
		return 0;
	}
	
	/**
	 * Only checks for keys 141, 3, 103 and 144 set errChk to -1. Other rules record an error
	 * without stopping.
	 */
	public int examDetail(){
		checkItem(141,field.APL_NO1,"신청번호",errBean[0]);
		checkItemFromList(field.FOM_NO1,1,"formNo","서식번호",errBean[0]);
		checkItem(3,field.YOYANG_KIHO1,"요양기관기호",errBean[0]);
		checkItem(103,field.CHRG_PAT_NM1,"담당자성명",errBean[0]);
		checkItem(144,field.BUY_RPT_TCNT1,"구입신고총건수",errBean[0]);
		return errChk;
	}
	
	/**
	 * Here only an application-number failure (key 141) sets errChk. The delivery type is
	 * list-checked only when it is not blank.
	 */
	public int examDetail2(){
		checkItem(141,field.APL_NO2,"신청번호",errBean[1]);
		checkItemFromList(field.RPT_FILE_TP2,2,"rptFileTp","신고서구분",errBean[1]);
		checkItem(37,field.LINE_NO2,"줄번호",errBean[1]);
		checkItem(94,field.BUY_ADM_FIRM_REG_NO2,"구입기관 사업장 등록번호",errBean[1]);
		checkItem(95,field.BUY_ADM_TR_NM2,"구입기관 상호",errBean[1]);
		if (!CEcom.isBlank(field.PER_DELV_TP2))
		{
			checkItemFromList(field.PER_DELV_TP2,2,"rptDelvTp","선납품구분",errBean[1]);
		}
		checkItem(96, field.BUY_DATE2,"구입일자",errBean[1]);
		checkItem(98,field.BUY_QTY2,"구입량",errBean[1]);
		checkItem(104,field.BUY_PRC2,"구입가",errBean[1]);
		checkItem(105,field.ONCE_UN_PRC2,"개당단가",errBean[1]);
		return errChk;
	}
	
	public void examDetail3(){
		checkItem(141,field.APL_NO3,"신청번호",errBean[2]);
		checkItemFromList(field.RPT_FILE_TP3,3,"rptFileTp","신고서구분",errBean[2]);
		checkItem(37,field.LINE_NO3,"줄번호",errBean[2]);
		checkItem(30,field.PAT_JNO3,"수진자주민등록번호",errBean[2]);
		checkItem(29,field.PAT_NM3,"수진자성명",errBean[2]);
		checkItem(106,field.USE_DATE3,"사용일자",errBean[2]);
	}
	
	/**
	 * Key 524 compares the detail's line number with chkRowNoCnt2 and returns -1 on mismatch or
	 * stop.
	 */
	public int examInner2(){
		//줄번호 순서 체크
		errChk = checkTwoItemsCompare(524,field.LINE_NO2,chkRowNoCnt2+"","줄번호 순서 오류",errBean[1]);
		if(checkingErr(errChk)) return -1;
		return 0;
	}
	
	/**
	 * The rate is truncated to an int. Example: workSize 500 and totSize 2000 give 0.25*100 = 25.
	 */
	public void setProgress(int size){
		workSize += size;
		this.ctl.statusBean.setRate((int)((((double)workSize)/totSize)*100));
		ctl.setExamForm();
	}

	/**
	 * A nonzero index marks fatalErr, which stays set. A stop request returns true without marking
	 * it fatal.
	 */
	public boolean checkingErr(int errIndex){
		boolean retnValue = false;
		if(errIndex != 0){
			fatalErr = true;
			retnValue = true;
		}
		return (retnValue || getExamBreak());
	}
	
	/**
	 * Detail stream first, then usage stream; the header stream is fully consumed by the loop in
	 * exam.
	 */
	public void restData() throws IOException{
		//미처리 데이터 체크.
		insertRestData(1);
		insertRestData(2);
	}
	/**
	 * Each remaining line of stream num is recorded as an unprocessed-data error with its full
	 * text and row number. The method reads to the end of that file while advancing progress.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{
		if(fInfos[num].strLine != null){
			while(fInfos[num].strLine != null){
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(fInfos[num].byteLine,0,fInfos[num].byteLine.length)+"]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt+"");
				CEcom.insertDocErr(errBean[num],-1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if(fInfos[num].strLine != null){
					errBean[num].setRecLnNo((++fInfos[num].rowCnt)+"");
					workSize += osType;
				}
			}
		}
	}
	
	/**
	 * Delegates unchanged to CEcom and returns its result.
	 */
	public int checkItemFromList(String itemStr,int mapSeparator,String subSeparator,String errMsgCode,DocErrBean errBean){
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}
	
	/**
	 * Each key picks a rule: a blank value is recorded as an absence error, and otherwise a format
	 * check runs. Only keys 3, 103, 141 and 144 set errChk. An unknown key is only logged at debug
	 * level.
	 */
	public void checkItem(int itemKey,String itemStr,String errMsgCode, DocErrBean errBean){
		int textLen;
		switch(itemKey){
		case 3:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+ " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}else{
				// Trimmed, so padding does not count: "1234567 " gives length 7 and is an error,
				// while exactly 8 characters pass.
				textLen = itemStr.trim().length();
				if(textLen != 8){
					errBean.setErrCmmt(errMsgCode+ " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;
		case 29:
			if(CEcom.isBlank(itemStr))
			{
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}	
			break;
		case 30:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if(!CEcom.checkNumberType(itemStr))
			{
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
			break;
		case 37:
		{
		 	if(CEcom.isBlank(itemStr))
			{
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
			}
		 	else
		 	{
		 		// "000" parses to 0 and is recorded as an error.
		 		if(CEcom.parseInt(itemStr) <= 0)
				{
					errBean.setErrCmmt(errMsgCode +" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
		 	}
		}
			break;
		case 94:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 95:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 96:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if(!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
			
		case 98:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
			
		case 103:
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+ " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 104:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if(!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 105:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if(!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		
		case 106:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if(!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
			
		case 141: //신청번호
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}else{
				// Only the first six characters must pass the date check.
				if(!(CEcom.checkDateType(itemStr.substring(0,6)))){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;
			
		case 144: //총건수
			if(CEcom.isBlank(itemStr)){
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}else{
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;	

		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
		}
	}
	
	/**
	 * The local errChk shadows the field, so the result reaches callers only through the return
	 * value.
	 */
	public int checkTwoItemsCompare(int itemKey,String itemStr,String itemStr2,String errMsgCode, DocErrBean errBean){
		int errChk = 0;
		switch(itemKey){
		case 538://총건수와 누적건수가 다를 경우
			// Compared as integers, so "0003" and "3" match.
			if(CEcom.parseInt(itemStr)!=CEcom.parseInt(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("통보서1총건수["+itemStr+"], 누적 총건수["+itemStr2+"]");
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 524://줄번호 순서 체크
			// With an expected value of 1, only a positive line number other than 1 is an error.
			// Otherwise, a positive value that differs is an error, e.g. expected "3" and actual
			// "004". Values of 0 or less are left to key 37.
			if(itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr)!=1){
					if(CEcom.parseInt(itemStr)>0){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errChk = -1;
					}
				}
			}else{
				if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)&&(CEcom.parseInt(itemStr)>0)){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;
		case 539://앞의 레코드와 신청번호가 중복되었을 경우
			// Exact string equality of the two 12-byte numbers.
			if(itemStr.equals(itemStr2)){
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
		}
		return errChk;
	}
	
	/**
	 * Reads the static stop flag set on CExamController; every loop above polls it through
	 * checkingErr or directly.
	 */
	public boolean getExamBreak(){
		return CExamController.examBreak;
	}
}
