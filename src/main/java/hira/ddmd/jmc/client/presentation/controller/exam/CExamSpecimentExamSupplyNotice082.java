/*
 * Checks one batch of notice documents stored as three linked fixed-width SAM files (name.1,
 * name.2 and name.3) and records the problems it finds as DocErrBean entries through
 * CEcom.insertDocErr. exam() walks the medlog entries in order. For each entry it resets state
 * with init(), finds the three files through examLabinfoFile(), opens them with readFiles() and
 * then merges them. examSpec1() checks each file-1 header line, examSpec2() consumes the file-2
 * lines with the same notice number, and for each of those examSpec3() consumes the file-3 lines
 * with the same notice and sequence number. The field bean, the per-file CExamFileInfo cursors and
 * the inherited errChk, fatalErr, counters and progress sizes are shared by all methods, so the
 * calls must keep this order. Checks report failure through the errChk field, and checkingErr()
 * turns any nonzero value or a stop request into a halt.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.LabInfoDAO;
import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.LabInfoBean;
import hira.ddmd.jmc.client.model.dto.exam.SpecimentExamSupplyNotice082Field;
import hira.ddmd.jmc.common.util.DocumentUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import kr.co.zalsatix.util.TimeUtil;

import org.apache.log4j.Logger;

public class CExamSpecimentExamSupplyNotice082 extends CExamComField{
	private static final Logger LOGGER = Logger.getLogger(CExamSpecimentExamSupplyNotice082.class);
	//통보서 SAM파일 개수
	private final static  int FILE_CNT = 3;
	/**
	 * Holds the values cut from the current line of each file; file-2 and file-3 values stay in
	 * place while later lines are compared with them, and init() replaces the bean for each entry.
	 */
	private SpecimentExamSupplyNotice082Field field;
	/**
	 * Copied from ctl when the object is built, so a later change to ctl.medlogFileName does not
	 * reach it; exam() uses it to back up and delete the medlog file.
	 */
	private final String labInfoFileName = ctl.medlogFileName; //청구정보 파일명
	/**
	 * Form code read from ctl at construction and passed to setSelectedForm for every entry that
	 * passes the medlog check.
	 */
	private final int fileCodeId = ctl.fileCodeId;

	/**
	 * Resets every per-entry value and allocates one CExamFileInfo and one DocErrBean per SAM
	 * file, where index i belongs to the file with suffix i+1. It must run before
	 * checkMandatoryFiles() fills fInfos and before readFiles() adds to totSize, which it sets
	 * back to zero.
	 */
	public void init(){	
		docLineCnt = 0;		//화면에 표시할 라인의 카운터
		workSize = 0;			//각 라인의 총 Byte 사이즈
		totSize = 0;		//파일의 총 Byte 사이즈
		osType = 0;			//파일의 OS Type
		fatalErr = false;
		field = new SpecimentExamSupplyNotice082Field();
		dmdNoList = new ArrayList();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(1282);
		errBean = new DocErrBean[FILE_CNT];
		for(int i=0; i<FILE_CNT; i++){
			errBean[i] =  new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}

	}

	/**
	 * Labinfo 정보를 읽어 SAM파일 존재여부와 청구정보를 점검한다.
	 */
	public boolean examLabinfoFile(String labInfoName) throws UnsupportedEncodingException
	{
		LabInfoDAO ldao = new LabInfoDAO();
		LabInfoBean lbean = ldao.getLabInfo(labInfoName);

		// Fills fInfos and ctl.dmdFileName as a side effect, so a false result can leave the files
		// found before the missing one recorded; exam() then skips the entry without reading.
		if(!checkMandatoryFiles(lbean.getSamFileName()))
		{
			return false;
		}
		CExamExistFile fcntl = new CExamExistFile();
		// Only when the medlog data passes checkMedlogInfo are the request document and the form
		// on screen set from the client's DmdSWInfo and the document title.
		if(fcntl.checkMedlogInfo(lbean)){
			DmdSWInfo dInfo = ldao.getDmdSWInfo(lbean.getCltId().trim());
			fcntl.setRequestDocumentFromDmdSWInfo(dInfo, lbean.getDocTtl());
			fcntl.setSelectedForm(fileCodeId, lbean.getDocTtl());
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Looks for samFileName.1 to samFileName.3 in the SAM directory in order; for a base name ABC
	 * it needs ABC.1, ABC.2 and ABC.3. The first missing file shows a dialog and returns false,
	 * and the fInfos entries before it stay set. ctl.dmdFileName takes the first file's name.
	 */
	public boolean checkMandatoryFiles(String samFileName)
	{
		for(int i=0; i<FILE_CNT; i++)
		{
			File samFile = samDao.getFile(samDao.getSAMDir(), samFileName+"."+(i+1));
			if(samFile.isFile() == false)
			{
				JOptionPane.showMessageDialog(	  new JFrame(),
						"점검을 위한 SAM파일을 찾을 수 없습니다.\n\n"+
								"① 점검에 필요한 SAM파일이 존재하지 않습니다.\n"+
								"② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n"+
								"③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.",
								"점검 오류", JOptionPane.PLAIN_MESSAGE );
				return false;
			}
			else
			{
				if(i == 0)
					ctl.dmdFileName = samFileName+".1";
				fInfos[i].fileName = samFileName+"."+(i+1);
				fInfos[i].f = samFile;
			}
		}
		return true;
	}
	
	/**
	 * Records an absence error with the given message for a zero-length file and marks the entry
	 * fatal. exam() calls it for all three files before reading, so every empty file is reported,
	 * and the fatal flag then skips the read loop.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode,int sendYn, DocErrBean errBean, File examFile){
		if(examFile.length() == 0) //No chekcing data in PC
		{
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean,sendYn);
			fatalErr = true;
		}
	}

	/**
	 * Sums the three file sizes into totSize, the denominator used by setProgress(), and hands the
	 * files to ctl and to samDao, whose buffered readers serve getLine(i) for file i+1. Because an
	 * empty file makes the entry fatal before reading, setProgress() in the read loop only runs
	 * with totSize above zero.
	 */
	public void readFiles()
	{
		File[] compressFiles = new File[FILE_CNT];
		
		for(int i=0; i<FILE_CNT; i++){
			totSize += fInfos[i].f.length();
			compressFiles[i]=fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		// The OS type is taken from the second file's name; its value is later added to workSize
		// for each further line read from any file.
		osType = samDao.getOSType(fInfos[1].fileName);
		LOGGER.debug("파일의 OS Type ="+osType);

		File[] files = new File[fInfos.length];
		for(int i=0; i<FILE_CNT; i++)
			files[i]=fInfos[i].f;

		ctl.examFileList = files;
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Cuts the header line at fixed byte positions, such as the notice number from byte 3 for 12
	 * bytes and the total count from byte 90 for 5. The length check runs last, and its result is
	 * both stored in errChk and returned, so a length error stops examSpec1().
	 */
	public int setRowData1(byte[] data)
	{
		field.FOM_VER1 = CEcom.arrCp(data, 0, 3);
		field.NTC_NO1 = CEcom.arrCp(data, 3, 12);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.TRT_ADM_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.RADM_KIHO1 = CEcom.arrCp(data, 27, 8);
		field.NTC_PS_NM1 = CEcom.arrCp(data, 35, 20);
		field.WRT_PRSN1 = CEcom.arrCp(data, 55, 20);
		field.SPT_CD1 = CEcom.arrCp(data, 75, 2);
		field.WRT_PS_JUMIN_REG_NO1 = CEcom.arrCp(data, 77, 13);
		field.NTC_TCNT1 = CEcom.arrCp(data, 90, 5);
		// Bytes past lastPos[0] are kept as the reference column; a line exactly lastPos[0] bytes
		// long leaves the previous value in place.
		if (data.length > field.lastPos[0]) {
			field.REF_COL1 = CEcom.arrCp(data, field.lastPos[0], data.length - field.lastPos[0]);//레퍼런스컬럼 1
		}
		setDocErrBean(0);

		// The status bean shows the current notice number, refreshed for every header line.
		ctl.statusBean.setDmdNo(field.NTC_NO1); //첫번째 항목 계속 set함.
		ctl.setExamForm();

		// line length check
		errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[0], field.MAXSIZE[0], errBean[0]);
		return errChk;
	}

	/**
	 * Splits a patient line: the notice number from byte 0 for 12 bytes, the sequence number from
	 * byte 12 for 5, then the name, the resident number and a 240-byte field that examDetail2()
	 * reads in 8-byte units.
	 */
	public int setRowData2(byte[] data)
	{
		field.NTC_NO2 = CEcom.arrCp(data, 0, 12);
		field.SEQ_NO2 = CEcom.arrCp(data, 12, 5);
		field.PAT_NM2 = CEcom.arrCp(data, 17, 20);
		field.PAT_JNO2 = CEcom.arrCp(data, 37, 13);
		field.SICK_AND_DIAG2 = CEcom.arrCp(data, 50, 240);
		setDocErrBean(1);

		ctl.statusBean.setNmSno(field.SEQ_NO2);
		// docLineCnt is also advanced for each header line in exam(), so the displayed count
		// covers both kinds of line.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// line length check
		errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[1], field.MAXSIZE[1], errBean[1]);
		return errChk;
	}

	
	/**
	 * Splits a detail line; its first 17 bytes (notice plus sequence number) form the key that
	 * examSpec3() compares with the next line, and the line number runs from byte 50 for 3 bytes.
	 */
	public int setRowData3(byte[] data)
	{
		field.NTC_NO3 = CEcom.arrCp(data, 0,   12);
		field.SEQ_NO3 = CEcom.arrCp(data, 12,  5);
		field.PAT_NM3 = CEcom.arrCp(data, 17,  20);
		field.PAT_JNO3 = CEcom.arrCp(data, 37,  13);
		field.LINE_NO3 = CEcom.arrCp(data, 50,  3);
		field.CODE_TP3 = CEcom.arrCp(data, 53,  1);
		field.CODE3 = CEcom.arrCp(data, 54,    9);
		field.APLD_NM3 = CEcom.arrCp(data, 63,   140);
		field.SPECIMEN3 = CEcom.arrCp(data, 203,  70);
		field.EXM_REQ_DT3 = CEcom.arrCp(data, 273,   8);
		field.RSLT_NTC_DT3 = CEcom.arrCp(data,  281,   8);
		field.ONE_DAY_EXEC_CNT3 = CEcom.arrCp(data, 289,   9);
		field.TOT_EXEC_DT_CNT3 = CEcom.arrCp(data,  298,  3);
		if (data.length > field.lastPos[2]) {
			field.REF_COL1 = CEcom.arrCp(data, field.lastPos[2], data.length - field.lastPos[2]);//레퍼런스컬럼 1
		}
		setDocErrBean(2);
		
		errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[2], field.MAXSIZE[2], errBean[2]);
		return errChk;
	}
	/**
	 * Copies the keys of the record just parsed into the error bean of that file and of the files
	 * below it, so an error in file 3 carries the notice number from file 1 and the patient data
	 * from file 2. Key 0 also sets the file names on all three beans; other keys do nothing.
	 */
	public void setDocErrBean(int key){
		switch(key){
		case 0:
			errBean[0].setDmdNo(field.NTC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt+"");
			
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요."); //조치사항
			errBean[1].setDmdNo(field.NTC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[2].setDmdNo(field.NTC_NO1);
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
				
			break;
		case 1:
			errBean[1].setNmSno(field.SEQ_NO2);
			errBean[1].setPatNm(field.PAT_NM2);
			errBean[1].setPatJno(field.PAT_JNO2);
			errBean[1].setRecLnNo(fInfos[1].rowCnt+"");

			errBean[2].setNmSno(field.SEQ_NO2);
			errBean[2].setPatNm(field.PAT_NM2);;
			errBean[2].setPatJno(field.PAT_JNO2);
			break;
		case 2:
			errBean[2].setRecLnNo(fInfos[2].rowCnt+"");
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs the whole check for each medlog entry found for ctl.medlogFileName. The entry loop ends
	 * early on a fatal error, on leftover data or when the user stops the check.
	 */
	public void exam() throws UnsupportedEncodingException
	{
		//Medlog검사
		samDao = new SamDAO();
		List<String> labInfos = samDao.getSamFile(samDao.getSAMDir(), ctl.medlogFileName);
		final int labInfosSize = labInfos.size();
		
		// With no entries there is nothing to check, so a dialog is shown and the method returns
		// before any state is touched.
		if(labInfosSize == 0)
		{
			JOptionPane.showMessageDialog(	  new JFrame(),
					  "청구정보(MEDLOG.ENC) 부재오류\n① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다.\n② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요." ,
	                  "점검 오류",
	                   JOptionPane.PLAIN_MESSAGE );
			return;
		}
		
		for (int i = 0; i < labInfosSize; i++) {
			// Each entry starts from fresh state, since fatalErr, the counters and the readers all
			// belong to one entry.
			init();

			if (examLabinfoFile(labInfos.get(i))) {
			
				// 파일읽기
				readFiles();
				// Called before any line is read so that each bean already holds its file name and
				// the current keys when an error is recorded below.
				setDocErrBean(0);
		        setDocErrBean(1);
			    setDocErrBean(2);			
			    // 파일 미존재시 오류처리
				checkMandatoryContentExamMethod("검체검사 공급내역 통보서1 부재오류",-1, errBean[0], fInfos[0].f);
				checkMandatoryContentExamMethod("검체검사 공급내역 통보서2  부재오류", -1, errBean[1], fInfos[1].f);
				checkMandatoryContentExamMethod("검체검사 공급내역 통보서3 부재오류", -1, errBean[2], fInfos[2].f);
						
				//예외처리 Try문 시작
				try {
					// A fatal absence error skips reading entirely; the status block below then
					// reports it.
					if (!fatalErr) {
						fInfos[0].strLine = samDao.getLine(0);
						fInfos[1].strLine = samDao.getLine(1);
						fInfos[2].strLine = samDao.getLine(2);
						// One pass per file-1 header line. fInfos[1] and fInfos[2] keep the line
						// already read ahead, so the nested examSpec methods resume where the
						// previous notice stopped.
						while (fInfos[0].strLine != null && !getExamBreak()) {
							// ISO-8859-1 turns each char into exactly one byte, so the byte
							// offsets in the setRowData methods equal string positions.
							fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
							ctl.statusBean.setLineCnt(++docLineCnt);
							setProgress(fInfos[0].byteLine.length);
							//검사
							errChk = examSpec1();
							if(checkingErr(errChk)) break;
							
							//순차적 No리스트
							dmdNoList.add(field.NTC_NO1);
							
							errChk = examSpec2();
							if(checkingErr(errChk)) break;
													
							fInfos[0].strLine = samDao.getLine(0);
							if(fInfos[0].strLine != null) 
							{
								fInfos[0].rowCnt++;
								workSize += osType;
								fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
								// The next header is read ahead so its notice number can be
								// compared with the current one; two consecutive headers with the
								// same 12-byte number are recorded as a duplicate. Only adjacent
								// headers are compared.
								errChk = checkTwoItemsCompare(544, field.NTC_NO1, CEcom.arrCp(fInfos[0].byteLine, 3, 12), "통보번호 중복오류", errBean[0]);
								if(checkingErr(errChk)) break;
							}
						}
					}
					// Reached when the loop ends at end of file or by a break on error;
					// getExamBreak() separates a user stop from the other cases.
					if(!getExamBreak()){ // Exception 이나 Break 나온상태에서 status점검
						// A fatal error forces the rate to 100 and shows the result. break leaves
						// the entry loop, and the finally block still disposes the readers.
						if(fatalErr){ //오류로 점검이 중단된 경우 결과 표시 후 종료
							ctl.statusBean.setRate(100);
							ctl.setExamForm();
							ctl.examResult();
							break;
						}
						// A rate below 100 without an error is treated as unread data; for
						// example, a workSize of 800 against a totSize of 1000 gives 80.
						// restData() then records the rest and the entry is marked fatal.
						if(ctl.statusBean.getRate() != 100 && !fatalErr){ //파일 끝까지 처리되지 않은 경우 미처리 데이터 기록
							restData();
							fatalErr = true;
							ctl.examResult();
							break;
						}
						// Success path: the readers are closed, the notice list and document count
						// go to ctl, the result is shown, and then the medlog file and the checked
						// SAM files are backed up.
						samDao.dispose();
						ctl.dmdNoList = dmdNoList;
						ctl.docCnt.put("L020", totSpecCnt); //문서건수
						ctl.examResult();
						CExamSuccessController successController = new CExamSuccessController();
						//성공 후 medlog파일 백업 및 점검, 업로드 완료한 삼파일들 백업
						File[] labInfoFiles = new File[1];
						labInfoFiles[0] = new File(samDao.getSAMDir()+"/"+labInfoFileName);
						successController.backup(2, labInfoFiles);
						successController.samBackUp(ctl.dmdDocId, ctl.statusBean.getPlcNm());
					}
					else{ //점검중지 버튼을 누른경우
						// On a user stop the errors already saved for this document ID are
						// deleted. A database failure is only logged, and the readers are closed
						// either way.
						try {
							CExamErrorListController controller = CExamErrorListController.getController();
							controller.deleteDocErrList(ctl.dmdDocId);
						} catch (SQLException e) {
							LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
						} 
						finally{
							samDao.dispose();
						}
						break;
					}
				}catch(UnsupportedEncodingException ex){
					LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", ex);
				}
				catch(IOException ie){
					LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ie);
				}finally{
					samDao.dispose();
				}
			}
			// Before every entry but the last, a new start time and document ID are made and the
			// counters are set back to 1, so each entry is saved as its own document.
			if (i + 1 < labInfosSize) { //청구문서 1개 예외처리후 다음 작업위해 필요변수 초기화 
				ctl.examStartDate = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
				ctl.dmdDocId = DocumentUtils.createDocumentId("DMD");
				totSpecCnt = 1;
				chkSpecNoCnt = 1;
				ctl.init();
			}
					
		}
		// init() resets fatalErr for each entry, so this test reflects the last entry processed;
		// only then is the medlog file deleted.
		if(!fatalErr && !getExamBreak() )
		{
			//예외처리 없을 시 메디로그 파일 삭제
			samDao.deleteFile(samDao.getSAMDir()+"/"+labInfoFileName);
		}
	}
	
	/**
	 * Parses and length-checks the header, then checks its fields. A result of -1 means the caller
	 * must stop, and 0 means file 2 may be read.
	 */
	public int examSpec1() throws UnsupportedEncodingException{
		errChk = setRowData1(fInfos[0].byteLine);
		if(checkingErr(errChk)) return -1;
		errChk = examDetail();
		if(checkingErr(errChk)) return -1;
		return 0;
	}
	
	/**
	 * Consumes every file-2 line whose notice number equals the current header's, checking each
	 * line and its file-3 lines, and leaves the first line of the next notice in
	 * fInfos[1].strLine. specTotCnt counts distinct sequence numbers and is reset to 1 after each
	 * comparison: lines with sequences 1, 2 and 3 raise it from 1 to 3, which must equal the
	 * header's total count.
	 */
	public int examSpec2() throws UnsupportedEncodingException{
		while(true){
			if(fInfos[1].strLine != null){
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				errChk = setRowData2(fInfos[1].byteLine); //각 항목 가져오기.
				if(checkingErr(errChk)) return -1;
				//파일2상세 통보서 번호 연결오류
				if(!field.NTC_NO1.equals(field.NTC_NO2)){
					errBean[1].setErrCmmt("통보번호 연결오류"); 
					errBean[1].setErrTxt("통보서1["+field.NTC_NO1+"], 통보서2["+field.NTC_NO2+"]");
					CEcom.insertDocErr(errBean[1],-1);
					return -1;
				}
				errChk = examInner2(); //연결검사후 파일2 순차오류 검사
				if(checkingErr(errChk)) return -1;
				
				errChk = examDetail2();
				if(checkingErr(errChk)) return -1;
				errChk = examSpec3(); //파일3
				if(checkingErr(errChk)) return -1;
				setProgress(fInfos[1].byteLine.length);
				fInfos[1].strLine = samDao.getLine(1);
				if(fInfos[1].strLine == null){
					break;
				}
				else{
					// totSpecCnt counts every further file-2 line across the entry, while
					// chkSpecNoCnt and specTotCnt move only when the sequence number changes
					// within the notice.
					totSpecCnt++;
					fInfos[1].rowCnt++;
					fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
					workSize += osType;

					// A different notice number ends this notice; chkSpecNoCnt goes back to 1, so
					// the next notice's first sequence number is expected to be 1.
					if(!field.NTC_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))){
						chkSpecNoCnt = 1;	
						break;
					}
					else{// No값이 같은 경우
						// seq_no1,2 순차번호 다른경우 예외처리
						if(!field.SEQ_NO2.equals(CEcom.arrCp(fInfos[1].byteLine, 12, 5))){
							chkSpecNoCnt++;
							
							specTotCnt++;//total count를 올린다
						}
					}
				}

			}else{ //통보서2 데이터가 없는 경우
				errBean[1].setErrCmmt("통보번호 연결오류");
				errBean[1].setErrTxt("통보서1["+field.NTC_NO1+"], 통보서2[]");
				CEcom.insertDocErr(errBean[1],-1);
				return -1;
			}
		} //while
		// The total count comparison runs after the loop. A mismatch is recorded through
		// insertDocErr and left in errChk, while the method itself returns 0.
		if(!checkingErr(errChk))
			errChk = checkTwoItemsCompare(545, field.NTC_TCNT1, specTotCnt+"", "총통보건수 불일치", errBean[0]);
		
		specTotCnt = 1;
		
		return 0;
	}
	/**
	 * Consumes the file-3 lines keyed by the current notice and sequence number. It checks that
	 * the notice, sequence, name and resident number match the file-2 line, then checks the
	 * line-number order and the fields. chkRowNoCnt3 is the expected line number: it rises when
	 * the next line has the same key and a different line number, and it returns to 1 at a new key
	 * or at end of file, where the read-ahead line stays in fInfos[2].strLine.
	 */
	public int examSpec3() throws UnsupportedEncodingException{
		while(true){
			if(fInfos[2].strLine != null){
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				errChk = setRowData3(fInfos[2].byteLine); //각 항목 가져오기.
				if(checkingErr(errChk)) return -1;
				//파일3상세 통보서 번호 연결오류
				if(!field.NTC_NO2.equals(field.NTC_NO3)){
					errBean[2].setErrCmmt("통보번호 연결오류"); 
					errBean[2].setErrTxt("통보서2["+field.NTC_NO2+"], 통보서3["+field.NTC_NO3+"]");
					CEcom.insertDocErr(errBean[2],-1);
					return -1;
				}
				//파일3상세 일련번호 연결오류
				if(!field.SEQ_NO2.equals(field.SEQ_NO3)){
					errBean[2].setErrCmmt("일련번호 연결오류"); 
					errBean[2].setErrTxt("통보서2["+field.SEQ_NO2+"], 통보서3["+field.SEQ_NO3+"]");
					CEcom.insertDocErr(errBean[2],-1);
					return -1;
				}
				//파일3상세 수진자성명 연결오류
				if(!field.PAT_NM2.equals(field.PAT_NM3)){
					errBean[2].setErrCmmt("수진자성명 연결오류"); 
					errBean[2].setErrTxt("통보서2["+field.PAT_NM2+"], 통보서3["+field.PAT_NM3+"]");
					CEcom.insertDocErr(errBean[2],-1);
					return -1;
				}
				//파일3상세 수진자주민등록번호 연결오류
				if(!field.PAT_JNO2.equals(field.PAT_JNO3)){
					errBean[2].setErrCmmt("수진자주민등록번호 연결오류"); 
					errBean[2].setErrTxt("통보서2["+field.PAT_JNO2+"], 통보서3["+field.PAT_JNO3+"]");
					CEcom.insertDocErr(errBean[2],-1);
					return -1;
				}
								
				errChk = examInner3(); //순차검사
				if(checkingErr(errChk)) return -1;
				// examDetail3() reports through the errChk field set inside checkItem(), which is
				// why errChk is tested without assigning the call's result.
				examDetail3();
				if(checkingErr(errChk)) return -1;
				
				setProgress(fInfos[2].byteLine.length);
				fInfos[2].strLine = samDao.getLine(2);
				if(fInfos[2].strLine == null){
					chkRowNoCnt3 = 1;
					break;
				}
				else{
					if(fInfos[2].strLine == null)
						continue;

					fInfos[2].rowCnt++;

					fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
					workSize += osType;
					//같은 통보번호+일련번호이면 줄번호를 증가시킨다.
					if((field.NTC_NO2 + field.SEQ_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 17))){
						if(!field.LINE_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 50,  3)) ){
							chkRowNoCnt3++;
							continue;
						}
					}
					else {
						chkRowNoCnt3 = 1;
						break;
					}
				}
	
			}else{ //통보서3 데이터가 없는 경우
				errBean[2].setErrCmmt("통보번호 연결오류");
				errBean[2].setErrTxt("통보서2["+field.NTC_NO1+"], 통보서3[]");
				CEcom.insertDocErr(errBean[2],-1);
				return -1;
			}
		}
		return 0;
	}
	
	/**
	 * Checks each header field in turn without stopping at the first failure, so several errors
	 * can be recorded for one line; the returned errChk is -1 if any check failed.
	 */
	public int examDetail(){

		String str = field.FOM_VER1;
		checkItemFromList(str, 1, "fomVer", "서식버전", errBean[0]);
	    checkItem(120, field.NTC_NO1, "통보번호", errBean[0]);
	    str = field.FOM_NO1;
		checkItemFromList(str, 1, "formNo", "서식번호", errBean[0]);
		checkItem(129, field.TRT_ADM_KIHO1, "수탁기관기호", errBean[0]);
		checkItem(130, field.RADM_KIHO1, "위탁기관기호", errBean[0]);
		checkItem(131, field.NTC_PS_NM1, "통보인성명", errBean[0]);
		checkItem(17, field.WRT_PRSN1,  "작성자성명", errBean[0]);
		str = field.SPT_CD1;
		checkItemFromList(str, 1, "sptCd", "지원코드", errBean[0]);
		checkItem(132, field.WRT_PS_JUMIN_REG_NO1,  "작성자주민등록번호", errBean[0]);
		checkItem(133, field.NTC_TCNT1, "총통보건수", errBean[0]);
		return errChk;
	}
	
	/**
	 * Checks the patient keys, then reads the 240-byte field in 8-byte units: the first 6 bytes of
	 * a unit are the code part and the last 2 a department checked against list section 2. The
	 * first unit with a blank code part ends the scan, and so does any nonzero errChk, including
	 * one left by the key checks above.
	 */
	public int examDetail2(){

		checkItem(120, field.NTC_NO2, "통보번호", errBean[1]);
		checkItem(134, field.SEQ_NO2, "일련번호",errBean[1]);
		checkItem(29, field.PAT_NM2, "수진자성명",errBean[1]);
		checkItem(30, field.PAT_JNO2, "수진자주민등록번호", errBean[1]);

		String str = field.SICK_AND_DIAG2;
		String list;
		int lastPos = 0;
		//8자리 단위(앞 6자리 구분, 뒤 2자리 진료과목)로 점검
		for(int i = 8; i<=str.length(); lastPos = i,i+=8){
			list = str.substring(lastPos, i);
			String divStr = list.substring(0, 6);
			String diaStr = list.substring(6);//진료과목
			if(CEcom.isBlank(divStr)){
				break;
			}
			if(!CEcom.isBlank(diaStr)){
				errChk = checkItemFromList(diaStr, 2, "dgSbjt", "진료과목", errBean[1]);
			}
			if(errChk != 0) break;
		}
		return errChk;
	}

	/**
	 * Checks each detail field; the result notice date (key 136) may be blank, but a value that is
	 * present must pass the date check.
	 */
	public void examDetail3(){
		checkItem(120, field.NTC_NO3, "통보번호", errBean[2]);
		checkItem(134, field.SEQ_NO3, "일련번호",errBean[2]);
		checkItem(29, field.PAT_NM3, "수진자성명",errBean[2]);
		checkItem(30, field.PAT_JNO3, "수진자주민등록번호", errBean[2]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[2]);
		String str = field.CODE_TP3;
		checkItemFromList(str, 3, "cdTp", "코드구분", errBean[2]);
		checkItem(38, field.CODE3, "코드", errBean[2]);
		checkItem(135, field.EXM_REQ_DT3, "검사의뢰일", errBean[2]);
		checkItem(136, field.RSLT_NTC_DT3, "결과통보일", errBean[2]);
		checkItem(137, field.ONE_DAY_EXEC_CNT3, "1일 실시횟수", errBean[2]);
		checkItem(138, field.TOT_EXEC_DT_CNT3, "총실시횟수", errBean[2]);
	}
	//검사도중 File2 순서 검사
	public int examInner2(){
		errChk = checkTwoItemsCompare(546, field.SEQ_NO2, chkSpecNoCnt+"" ,"일련번호 순서오류", errBean[1]);
		if(checkingErr(errChk)) return -1;
		return 0;
	}
	//검사도중 File3 순서 검사
	public int examInner3(){
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3+"" , "줄번호 순서 오류", errBean[1]);
		if(checkingErr(errChk)) return -1;
		return 0;
	}

	//진행률 표시를 위한 메소드
	public void setProgress(int size){
		workSize += size;
		ctl.statusBean.setRate((int)(((double)workSize / (double)totSize) * 100) );
		ctl.setExamForm();
	}

	/**
	 * 1. 검사도중 에러발생 여부 확인 2. 검사 비정상 중지 여부 확인
	 * 에러가 발생한 경우 fatalErr값을 true로 셋팅한다.
	 */
	public boolean checkingErr(int errIndex){
		boolean retnValue = false;
		if(errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return (retnValue) || getExamBreak();
	}

	/**
	 * 파일끝까지 데이터를 진행하지 않는 상태로 예외사항이 발생되어
	 * 미처리 데이터가 남았을 경우를 처리하는 메소드 1. 각통보서를 검색하여 미처리 데이터가 남았는지 확인한다.
	 * 2.남은 데이터를 오류항목에 기록한다.
	 */
	public void restData() throws IOException{
		for(int i=1; i<=2; i++)
			insertRestData(i);
	}
	/**
	 * fInfo[i]를 parameter로 받아 byteLine과 strLine을 사용해서 
	 * 남은 데이터를 데이터오류항목에 기록한다.
	 * @param num  i번째 byteLine과 strLine을 사용 하기위한 index
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException{

		if(fInfos[num].strLine != null){

			while(fInfos[num].strLine != null){
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+
						CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)+"]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt+"");
				CEcom.insertDocErr(errBean[num],-1);
				
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if(fInfos[num].strLine != null) {	
					errBean[num].setRecLnNo((++fInfos[num].rowCnt)+"");
					workSize += osType;
				}
			}
		}
	}

	/**
	 * Delegates to CEcom. A -1 result sets errChk so that a later checkingErr() stops the run,
	 * while success leaves errChk untouched and returns 0.
	 */
	public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		//param = item, section, subSection, message
		if( CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
		{
			errChk = -1;
			return errChk;
		}
		return 0;
	}

	/**
	 * Applies the rule chosen by itemKey. On failure it records an absence error for a blank value
	 * and a format error otherwise. It always returns 0, and failure is signalled only by setting
	 * the errChk field to -1, so callers test errChk after the call. An unknown key is only
	 * logged.
	 */
	public int checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		switch (itemKey) {
		case 120:
			//앞 8자리 날짜 형태
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkDateType(itemStr.substring(0, 8)) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 129:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( itemStr.trim().length() != itemStr.length() ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 130:
			//위탁기관기호
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;

			}
			else if( itemStr.trim().length() != itemStr.length() ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 131:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}

			break;
		case 17:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}

			break;
		case 132:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}

			break;
		case 133:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 134:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}

			else if( !CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 29:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 30:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 37:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( CEcom.parseInt(itemStr) <= 0 ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 38:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}

			break;
		case 35:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 135:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkDateType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 136:
			if( CEcom.isBlank(itemStr) ) {
				// A blank result notice date is accepted; only a non-blank one is date-checked.
				break;
			}
			else if( !CEcom.checkDateType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 137:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 138:
			if( CEcom.isBlank(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			else if( !CEcom.checkNumberType(itemStr) ) {
				errBean.setErrCmmt(errMsgCode+" 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;

		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
			break;
		}
		return 0;
	}
	
	/**
	 * Compares two values by rule and returns -1 after recording an error, else 0. Unlike
	 * checkItem it uses a local errChk, so the caller must assign the result. Key 544 fails when
	 * the values are equal, and key 545 fails when their numbers differ.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;
		switch (itemKey) {
		case 545:
			if( CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2) ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("통보서1총건수["+itemStr+"], 누적 총건수["+itemStr2+"]");
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 546:
			// Keys 546 and 524 check order, with itemStr as the value read and itemStr2 as the
			// expected count, and values not above zero are never reported. With an expected 1 the
			// value must be 1; otherwise it must equal the expected number, so an expected 3 with
			// a value of 2 gives an error.
			if(itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr) != 1){
					if(CEcom.parseInt(itemStr) > 0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
					}
				}
			}
			else{
				if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) 
						&& CEcom.parseInt(itemStr) > 0 ) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}
			break;
		case 544:
			if( itemStr.equals(itemStr2) ) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,-1);
				errChk = -1;
			}
			break;
		case 524:
			if(itemStr2.equals("1")){
				if(CEcom.parseInt(itemStr) != 1){
					if(CEcom.parseInt(itemStr) > 0){
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
					}
				}
			}
			else{
				if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) 
						&& CEcom.parseInt(itemStr) > 0 ) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
			}

			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
		break;
		}
		return errChk;
	}
	/**
	 * Reads the static stop flag on CExamController, so a stop request is seen at the next check
	 * in any loop.
	 */
	public boolean getExamBreak(){
		return CExamController.examBreak;
	}
}
