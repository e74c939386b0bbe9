/*
 * Validates one set of three fixed-width SAM files (suffixes .1, .2 and .3) for each claim-info
 * file found in the SAM directory, and records the problems it finds as document errors, mostly
 * through CEcom.insertDocErr. exam() drives the run: for each claim-info file it calls init(),
 * then examLabinfoFile() to confirm the three files and the claim information, then readFiles() to
 * open readers. It then walks file 1 record by record; for each record examSpec2() consumes the
 * matching file 2 records, and for each of those examSpec3() consumes the file 3 lines. The loops
 * share inherited state: the parsed records in field, a one-line lookahead in each
 * fInfos[i].strLine, the errBean array, the errChk result, the running counters and the
 * workSize/totSize progress. A nonzero check result sets fatalErr, which stops the walk and
 * decides how the run ends.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.LabInfoDAO;
import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.LabInfoBean;
import hira.ddmd.jmc.client.model.dto.exam.SpecimentExamSupplyNotice081Field;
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

/**
 * 검체검사 공급내역 통보서 SAM 파일의 유효성 점검을 처리하는 클래스
 */
public class CExamSpecimentExamSupplyNotice081 extends CExamComField {
	
	/**
	 * logger 클래스
	 */
	private static final Logger  LOGGER       = Logger.getLogger(CExamSpecimentExamSupplyNotice081.class);


    /**
     * Number of SAM files in one set. Index i of fInfos and errBean always pairs with the file
     * named samFileName + "." + (i+1): index 0 is notice 1 (.1), index 1 is notice 2 (.2) and
     * index 2 is notice 3 (.3).
     */
    private static final int FILE_CNT = 3;

    /**
     * Holds the last parsed record of each file side by side. examSpec2 compares notice 1 fields
     * with notice 2 fields, and examSpec3 compares notice 2 fields with notice 3 fields, so each
     * setRowDataN call must come before the comparisons that read its values.
     */
    private SpecimentExamSupplyNotice081Field field;

    /**
     * Copied from ctl.medlogFileName when the object is built, so later changes to the controller
     * field are not seen here. exam() uses this copy both to back up the claim-info file and to
     * delete it at the end.
     */
    private final String labInfoFileName = ctl.medlogFileName;

    /**
     * Also copied at construction. It is passed to setSelectedForm for each claim-info file that
     * is accepted.
     */
    private final int fileCodeId = ctl.fileCodeId;

    /**
     * 전역변수 (필드 변수)를 초기화 하는메소드
     */
    public void init() {
        // Resets the per-file state. exam() calls this at the start of each claim-info file, so
        // counts, sizes and the fatal flag from the previous file do not carry into the next one.
        docLineCnt = 0;
        workSize   = 0;
        totSize    = 0;
        osType     = 0;
        fatalErr   = false;

        field      = new SpecimentExamSupplyNotice081Field();
        dmdNoList  = new ArrayList<String>();
        fInfos     = new CExamFileInfo[FILE_CNT];
        // Replaces the SamDAO that exam() created for the directory listing. The readers opened
        // later in readFiles belong to this instance.
        samDao     = new SamDAO();

        // The shared code list is fetched and set to code map 1281 once per claim-info file,
        // before any item checks run.
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(1281);

        errBean    = new DocErrBean[FILE_CNT];
        // One error bean and one file-info object are created fresh for each file, so error
        // details from a previous set are never reused.
        for(int i=0;i<FILE_CNT;i++) {
            errBean[i] = new DocErrBean();
            fInfos[i]  = new CExamFileInfo();
        }
    }

	/**
	 * 통보서 파일이 현재 디렉토리에 있는지 체크하고 청구정보를 설정하는 메소드
	 *
	 * @param labInfoFile
	 * @return boolean : 점검 대상이면 true
	 * @throws java.io.UnsupportedEncodingException
	 */
	public boolean examLabinfoFile(String labInfoFile) throws UnsupportedEncodingException {
		// Reads the claim-info record from the named file. Its SAM file name, client id and
		// document title drive the rest of this method.
		LabInfoDAO labInfoDao = new LabInfoDAO();
		LabInfoBean labInfo = labInfoDao.getLabInfo(labInfoFile);

		// All three SAM files must be found before the claim information is checked.
		// checkMandatoryFiles also fills fInfos, so init() must have run first.
		if(!checkMandatoryFiles(labInfo.getSamFileName())) {
			return false;
		}

        CExamExistFile existFile = new CExamExistFile();
        // The request display and selected form are prepared, and true is returned, only when
        // checkMedlogInfo accepts the claim information. Otherwise exam() skips this set and moves
        // on to the next claim-info file.
        if (existFile.checkMedlogInfo(labInfo)) {
            // 청구정보의 전문을 읽어 요청정보 디스플레이 정보를 만듬
            DmdSWInfo swInfo = labInfoDao.getDmdSWInfo(labInfo.getCltId().trim());
            existFile.setRequestDocumentFromDmdSWInfo(swInfo, labInfo.getDocTtl());
            existFile.setSelectedForm(fileCodeId, labInfo.getDocTtl());

            return true;
        }

		return false;
	}

    /**
     * 파일이 현재 디렉토리에 있는지 여부를 체크하는 메소드
     * @param samFileName
     * @return boolean
     */
    public boolean checkMandatoryFiles(String samFileName) {
        // Checks .1, .2 and .3 in that order: for a SAM file name "ABC" it looks for ABC.1, ABC.2
        // and ABC.3 in the SAM directory. The first missing file shows a dialog and returns false,
        // which leaves fInfos filled only for the files already found.
        for (int i=0; i < FILE_CNT; i++) {
            File samFile = samDao.getFile(samDao.getSAMDir(), samFileName + "." + (i+1));
            if(!samFile.isFile()) {
				JOptionPane.showMessageDialog(new JFrame(), "점검을 위한 SAM파일을 찾을 수 없습니다.\n\n"
                        + "① 점검에 필요한 SAM파일이 존재하지 않습니다.\n"
                        + "② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n"
                        + "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.", "점검 오류", JOptionPane.PLAIN_MESSAGE);
                return false;
            } else {
                if(i == 0) {
                    // Once .1 is found, its name is recorded on the controller as the claim file
                    // name.
                    ctl.dmdFileName = samFileName+".1";
                }
            }

            // The stored name and File are what readFiles, the empty-file checks and the error
            // beans use later.
            fInfos[i].fileName = samFileName + "." + (i+1);
            fInfos[i].f        = samFile;
        }
        return true;
    }

	/**
	 * 각 필수 항목별로 에러를 처리하고, 에러가 존재하면 에러테이블에 기록하는 메소드
	 *
	 * @param errMsgCode 에러코드
	 * @param sendYn 전송여부
	 * @param errBean 에러정보를 가진 객체
	 * @param examFile 필수항목의 파일 객체
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// A zero length marks the file as empty. The error is written with the file name and the
		// given message, and fatalErr makes exam() skip reading the set and report the result at
		// once. File.length() is also 0 for a missing file, but checkMandatoryFiles has already
		// required each file to exist.
		if(examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * 해당 디렉토리에 있는 SAM정보를 읽는 메소드
	 */
	public void readFiles() {
		// Sums the three file lengths into totSize, which is the denominator of the progress rate.
		// The same File objects are handed to the controller as the list to compress.
		File[] compressFiles = new File[FILE_CNT];
		for (int i=0; i < FILE_CNT; i++) {
			totSize += fInfos[i].f.length();
			// 압축작업
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// The OS type is taken from the notice 2 file name. For every further line read, it is
		// added to workSize on top of that line's byte length.
		osType = samDao.getOSType(fInfos[1].fileName);

		LOGGER.debug("파일의 OS Type ="+osType);

		// The same three Files go to ctl.examFileList. Their order decides which reader
		// samDao.getLine(i) reads from.
		File[] files = new File[fInfos.length];
		for(int i=0; i<FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		
		ctl.examFileList = files;

		// Opens the readers. Every samDao.getLine call in exam, examSpec2, examSpec3 and
		// insertRestData depends on this having run.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
     * 한라인 즉, 통보서1 (공급내역 통보서) 레코드 정보를 field 객체에 설정하는 메소드
     * 
     * @param data
     */
    public int setRowData1(byte[] data) {
        // Cuts the notice 1 record at fixed byte positions. arrCp takes an offset and a length, so
        // the fields run contiguously from byte 0 to byte 94; for example, the 통보번호 occupies bytes
        // 3 to 14.
        field.FOM_VER1  = CEcom.arrCp(data,  0,  3);
        field.NTC_NO1   = CEcom.arrCp(data,  3, 12);
        field.FOM_NO1   = CEcom.arrCp(data, 15,  4);
        field.TRT_ADM_KIHO1     = CEcom.arrCp(data, 19,  8);
        field.RADM_KIHO1        = CEcom.arrCp(data, 27,  8);
        field.NTC_PS_NM1        = CEcom.arrCp(data, 35, 20);
        field.WRT_PRSN1         = CEcom.arrCp(data, 55, 20);
        field.SPT_CD1           = CEcom.arrCp(data, 75,  2);
        field.WRT_PS_JUMIN_REG_NO1  = CEcom.arrCp(data,  77, 13);
        field.NTC_TCNT1     = CEcom.arrCp(data, 90,  5);

        // Any bytes beyond lastPos[0] are kept as the reference column.
        if(data.length > field.lastPos[0]) {
            field.REF_COL1  = CEcom.arrCp(data, field.lastPos[0], data.length-field.lastPos[0]);
        }

        // The error beans are refreshed before the length check, so a length error already carries
        // this record's 통보번호 and row.
        setDocErrBean(0);

        // 점검정보 디스플레이
        ctl.statusBean.setDmdNo(field.NTC_NO1);
        ctl.setExamForm();

        // The record length must lie between MINSIZE[0] and MAXSIZE[0]. The result becomes the
        // shared errChk and also the return value, which examSpec1 tests.
        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[0], field.MAXSIZE[0],errBean[0]);
        return errChk;
    }
    
    /**
     * 한라인 즉,통보서2(수진자정보 레코드) 정보를 field 객체에 설정하는 메소드
     * 
     * @param data
     */
    public int setRowData2(byte[] data) {
        // Notice 2 layout: 통보번호 in bytes 0-11, 일련번호 in 12-16, name in 17-36, registration number
        // in 37-49, and 240 bytes of diagnosis from byte 50. Bytes 0-16 are the key that examSpec2
        // compares against the next line.
        field.NTC_NO2   = CEcom.arrCp(data,  0, 12);
        field.SEQ_NO2   = CEcom.arrCp(data, 12,  5);
        field.PAT_NM2   = CEcom.arrCp(data, 17, 20);
        field.PAT_JNO2  = CEcom.arrCp(data, 37, 13);
        field.SICK_AND_DIAG2    = CEcom.arrCp(data, 50, 240);

        setDocErrBean(1);

        ctl.statusBean.setNmSno(field.SEQ_NO2);
        // docLineCnt counts notice 2 lines and notice 1 lines alike, because exam() increments it
        // too, so the displayed line count is the sum of both.
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();

        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[1], field.MAXSIZE[1], errBean[1]);

        return errChk;

    }

    /**
     * 한라인 즉,통보서3(검사내역 레코드) 정보를 field 객체에 설정하는 메소드
     * 
     * @param data
     */
    public int setRowData3(byte[] data) {
        // Notice 3 repeats the first 50 bytes of notice 2 (통보번호, 일련번호, name and registration
        // number), so examSpec3 can match each line to its notice 2 record. The exam-line fields
        // follow from byte 50, with the 줄번호 in bytes 50-52.
        field.NTC_NO3   = CEcom.arrCp(data,  0, 12);
        field.SEQ_NO3   = CEcom.arrCp(data, 12,  5);
        field.PAT_NM3   = CEcom.arrCp(data, 17, 20);
        field.PAT_JNO3  = CEcom.arrCp(data, 37, 13);
        field.LINE_NO3          = CEcom.arrCp(data,50,  3);
        field.CODE_TP3          = CEcom.arrCp(data,53,  1);
        field.CODE3             = CEcom.arrCp(data,54,  9);
        field.APLD_NM3          = CEcom.arrCp(data,63, 140);
        field.SPECIMEN3         = CEcom.arrCp(data,203, 70);
        field.EXM_REQ_DT3       = CEcom.arrCp(data,273,  8);
        field.RSLT_NTC_DT3      = CEcom.arrCp(data,281,  8);
        field.ONE_DAY_EXEC_CNT3 = CEcom.arrCp(data,289,  7);
        field.TOT_EXEC_DT_CNT3  = CEcom.arrCp(data,296,  3);

        if(data.length > field.lastPos[2]) {
            field.REF_COL1      = CEcom.arrCp(data,field.lastPos[2], data.length-field.lastPos[2]);
        }

        // The row number of this line is stored on error bean 2 before the length check.
        setDocErrBean(2);

        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[2], field.MAXSIZE[2], errBean[2]);

        return errChk;
    }

    /**
     * SAM 파일별 자료검증을 처리하기 위한 에러 정보를 설정하는 메소드
     * @param key
     */
    public void setDocErrBean(int key) {
        // The keys cascade. Key 0 puts the 통보번호 and the file names on all three beans; key 1 puts
        // the patient identity on beans 1 and 2; key 2 sets only the row of bean 2. As a result,
        // an error on a notice 3 line reports the notice and the patient it belongs to.
        switch (key) {
            case 0:
                errBean[0].setDmdNo(field.NTC_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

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
                errBean[1].setRecLnNo(""+fInfos[1].rowCnt);

                errBean[2].setNmSno(field.SEQ_NO2);
                errBean[2].setPatNm(field.PAT_NM2);
                errBean[2].setPatJno(field.PAT_JNO2);
                break;

            case 2:
                errBean[2].setRecLnNo(""+fInfos[2].rowCnt);
                break;

            default:
        }
    }

    /**
     * 검체검사보고 점검 로직을 담은 메소드
     */
    public void exam() throws UnsupportedEncodingException {
    	// A SamDAO is needed here only to locate the SAM directory. init() replaces it for each
    	// claim-info file.
    	samDao = new SamDAO(); // labInfoFile 경로 설정 위함

		// Lists the claim-info files in the SAM directory that match the controller's file name.
		// Each one names a SAM file set to check.
		List<String> labInfos = samDao.getSamFile(samDao.getSAMDir(), ctl.medlogFileName);
		int labInfosSize = labInfos.size();
		// When no claim-info file is found, a dialog is shown and the method returns without
		// examining or deleting anything.
		if(labInfosSize == 0) {
			JOptionPane.showMessageDialog(new JFrame(), "청구정보(MEDLOG.ENC) 부재오류\n"+
					"① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다.\n"+
					"② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n"+
					"③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.", "점검 오류", JOptionPane.PLAIN_MESSAGE);
			return;
		}

		// 청구정보 파일별로 점검을 수행함
        for(int i=0; i < labInfosSize; i++){
            // init() must run before examLabinfoFile, because checkMandatoryFiles writes into the
            // arrays that init() creates.
            init();
            if(examLabinfoFile(labInfos.get(i))) {

                readFiles();

                // 각 보고서(통보서1, 통보서2, 통보서3)의 에러테이블 정보
                setDocErrBean(0);
                // Setting all three beans before reading means the empty-file errors just below
                // carry file names. At this point the field values are those of a freshly created
                // record object.
                setDocErrBean(1);
                setDocErrBean(2);
                // 필수자료 체크
                checkMandatoryContentExamMethod("검체검사 공급내역 통보서1 부재오류", -1, errBean[0], fInfos[0].f);
                // Each empty file is recorded separately, so up to three errors can be written for
                // one set before reading is skipped.
                checkMandatoryContentExamMethod("검체검사 공급내역 통보서2  부재오류", -1, errBean[1], fInfos[1].f);
                checkMandatoryContentExamMethod("검체검사 공급내역 통보서3 부재오류", -1, errBean[2], fInfos[2].f);

                try {
                    // Reading is skipped when an empty file was found, and control goes straight
                    // to the result handling below.
                    if(!fatalErr) {
                        // 각 통보서의 첫 라인을 읽는다.
                        fInfos[0].strLine = samDao.getLine(0);
                        // Each strLine is a one-line lookahead holding the next unread line of its
                        // file. examSpec2 and examSpec3 leave the first line of the following
                        // group there for the next pass.
                        fInfos[1].strLine = samDao.getLine(1);
                        fInfos[2].strLine = samDao.getLine(2);

                        // 첫번째 통보서 부터 차례로 정보를 읽는다.
                        while(fInfos[0].strLine != null) {

                            // 점검 중단이면 점검 중단한다.
                            if(getExamBreak()) break;

                            // ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the
                            // byte offsets used by arrCp follow the character positions in the
                            // line.
                            fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                            ctl.statusBean.setLineCnt(++docLineCnt);

                            // Counts this notice 1 line toward the progress rate.
                            setProgress(fInfos[0].byteLine.length);

                            // 통보서1 점검 -- START
                            errChk = examSpec1();
                            // A failing notice 1 record ends the walk with fatalErr set. A user
                            // stop also ends it, but leaves fatalErr as it was.
                            if(checkingErr(errChk)) break;
                            // 통보서1 점검 -- END

                            // 통보서 번호 리스트 저장
                            dmdNoList.add(field.NTC_NO1);

                            // 통보서2, 통보서3 점검
                            errChk = examSpec2();
                            // examSpec2 returns -1 when a notice 2 or notice 3 record fails.
                            if(checkingErr(errChk)) break;

                            // 다음 통보서를 가져온다.
                            fInfos[0].strLine = samDao.getLine(0);

                            // After a 통보서1 record is fully checked, the next 통보서1 line is compared
                            // with the current 통보번호 in its 12 bytes from offset 3, so a 통보번호 that repeats
                            // right away is reported as a duplicate before that record is parsed.
                            if(fInfos[0].strLine != null) {
                                // rowCnt and the per-line osType are advanced here, as soon as the
                                // line is read ahead and before it is parsed on the next pass.
                                fInfos[0].rowCnt++;
                                workSize += osType;
                                // 다음 통보서 번호와 이전 통보서 번호의 비교
                                fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                                // 통보번호중복오류
                                errChk = checkTwoItemsCompare(544, field.NTC_NO1, CEcom.arrCp(fInfos[0].byteLine,3,12), "통보번호 중복오류", errBean[0]);

                                if(checkingErr(errChk)) break;
                            }
                        } // while END

                    }

                    // A user stop skips all result handling and goes to the else branch, which
                    // removes the errors already recorded for this document.
                    if(!getExamBreak()) {
                        if(fatalErr) {
                            // Fatal case: progress is forced to 100 and the result is shown. The
                            // break then leaves the for loop, so later claim-info files are not
                            // examined; the finally block still disposes of the readers.
                            ctl.statusBean.setRate(100);
                            ctl.setExamForm();
                            // 점검결과 처리
                            ctl.examResult();
                            break;
                        } else {
                            // ========================================
                            // 점검이 완료되지 않았으면 미처리 데이터를 에러로 기록
                            // ========================================
                            if(ctl.statusBean.getRate() != 100 && !fatalErr) {
                                restData();
                                fatalErr = true;
                                ctl.examResult();
                                break;
                            } else {
                                // Success: the readers are released, and the notice list and the
                                // notice 2 count are passed to the controller under "L020" before
                                // the result is shown.
                                samDao.dispose();

                                ctl.dmdNoList = dmdNoList;
                                ctl.docCnt.put("L020", totSpecCnt);

                                // 점검결과 처리
                                ctl.examResult();

                                //######################################################
                                // 백업데이터 처리로직
                                //###---------------------------------------------------
                                CExamSuccessController cnl = new CExamSuccessController();

                                // The claim-info file is backed up from the SAM directory. After
                                // that, samBackUp runs with the document id and the status bean's
                                // getPlcNm value.
                                File[] labInfo = {new File(samDao.getSAMDir()+"/"+labInfoFileName)};
                                cnl.backup(2, labInfo);
                                cnl.samBackUp(ctl.dmdDocId, ctl.statusBean.getPlcNm());
                                //######################################################
                            }
                        }
                    } else {
                        try {
                            // On a user stop, the error rows already stored under this document id
                            // are deleted. A SQL failure here is only logged, and the readers are
                            // disposed either way before the loop ends.
                            CExamErrorListController cel = CExamErrorListController.getController();
                            cel.deleteDocErrList(ctl.dmdDocId);
                        } catch (SQLException e) {
                            LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
                        } finally {
                            samDao.dispose();
                        }
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    // Encoding and I/O failures are only logged, and the loop goes on to the next
                    // claim-info file. The finally block disposes of the readers on every exit
                    // path, a break included.
                    LOGGER.error("인코딩 변환중 오류가 발생하였습니다.",e);
                } catch (IOException ioe) {
                    LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",ioe);
                } finally {
                    samDao.dispose();
                }
            }

            // ======================================================================
			// SAM 파일이 여러건인 경우 건별로 점검정보를 초기화한다.
			// ======================================================================

			// 다음 SAM 점검을 위해 점검 시작시간과 문서ID를 초기화함.(CExamController 의 static 변수임)
			if((i+1) < labInfosSize) {
                // Runs only when another claim-info file follows: a new start time and document id
                // are made and both notice counters restart at 1, so each file gets its own
                // document. It is reached after a successful set or one rejected by
                // examLabinfoFile, since the other outcomes leave the loop with break.
                CExamController.examStartDate = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
                ctl.dmdDocId = DocumentUtils.createDocumentId("DMD");
                totSpecCnt = 1;
                chkSpecNoCnt = 1;
                ctl.init();
			}
		}

        // The claim-info file is deleted only when fatalErr is clear and no stop was requested
        // once the loop is over. A fatal or stopped run keeps the file.
        if(!fatalErr && !getExamBreak()) {
            // 청구정보 파일 삭제
            samDao.deleteFile(samDao.getSAMDir()+"/"+ labInfoFileName);
        }

    }


    /**
     * 통보서1 점검을 위한 메소드
     * @return int 0: 정상, -1: 오류
     */
    public int examSpec1() throws UnsupportedEncodingException {
        // field에 통보서1 정보를 설정한다.
        errChk = setRowData1(fInfos[0].byteLine);
        // A record-length error returns -1 before any field is checked, so fields cut from a
        // record of the wrong length are never item-checked.
        if(checkingErr(errChk)) return -1;
        // 통보서1 기본유효성 체크
        errChk = examDetail();
        // errChk is 0 after a passing length check, and the item checks only ever set it to -1, so
        // examDetail returns -1 exactly when one of its items failed.
        if(checkingErr(errChk)) return -1;

        return 0;
    }

    /**
     * 통보서2 점검 메소드
     * @return int 0: 정상, -1: 오류
     */
    public int examSpec2() throws UnsupportedEncodingException{
        // 통보서2 부분을 처리하기 위한 바깥 while 문
        while(true) {
            // Running out of notice 2 lines while a notice 1 record still needs one is a link
            // error, reported with an empty notice 2 number.
            if(fInfos[1].strLine == null) {

                errBean[1].setErrCmmt("통보번호 연결오류");

                errBean[1].setErrTxt("통보서1["+field.NTC_NO1+"], 통보서2[]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            errChk = setRowData2(fInfos[1].byteLine);
            if(checkingErr(errChk)) return -1;

            // 통보서1의 통보번호와 통보서2의 통보번호 연결오류체크
            if(!field.NTC_NO1.equals(field.NTC_NO2)){
                errBean[1].setErrCmmt("통보번호 연결오류");
                errBean[1].setErrTxt("통보서1["+field.NTC_NO1+"], 통보서2["+field.NTC_NO2+"]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            // 일련번호 순서 체크
            errChk = examInner2();
            if(checkingErr(errChk)) return -1;

            // 통보서2의 라인 자료 유효성 체크
            errChk = examDetail2();
            if(checkingErr(errChk)) return -1;

            // 통보서3 점검

            errChk = examSpec3();
            if(checkingErr(errChk)) return -1;


            setProgress(fInfos[1].byteLine.length);

            // 같은통보서에 다음 통보서2 정보를 가져온다.
            fInfos[1].strLine = samDao.getLine(1);

            // The end of the notice 2 file ends this notice, and exam() then reads the next notice
            // 1 line.
            if(fInfos[1].strLine == null) {
                break;

            } else {
                // totSpecCnt counts every further notice 2 line read, across all notices. exam()
                // reports it under "L020".
                totSpecCnt++;
                fInfos[1].rowCnt++;
                fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
                workSize += osType;

                // A line with a different 통보번호 belongs to the next notice. It stays in strLine as
                // the lookahead, and the expected 일련번호 restarts at 1.
                if(!field.NTC_NO1.equals(CEcom.arrCp(fInfos[1].byteLine,0,12))){
                    chkSpecNoCnt = 1;
                    break;
                }

                // Example: 일련번호 00001, 00002 and 00003 raise chkSpecNoCnt to 2 and then 3, and
                // take specTotCnt from 1 to 3. Two consecutive lines with the same 일련번호 leave both
                // counters unchanged.
                if(!field.SEQ_NO2.equals(CEcom.arrCp(fInfos[1].byteLine,12,5))){
                    chkSpecNoCnt++;
                    specTotCnt++;
                }
            }


        }
        // 총통보건수 일치 여부 체크
        if(!checkingErr(errChk)) {
            // Runs only when errChk is 0 once the loop is done. The notice 1 total and specTotCnt
            // are compared as numbers, so "00003" and "3" match.
            errChk = checkTwoItemsCompare(545,field.NTC_TCNT1, ""+specTotCnt, "총통보건수 불일치",errBean[0]);
        }

        // Resets the count so the next notice starts from 1.
        specTotCnt = 1;

        return 0;
    }


    /**
     * 통보서3 점검 메소드
     * @return int
     */
    public int examSpec3() throws UnsupportedEncodingException{
        while(true) {
            // Running out of notice 3 lines while a notice 2 record still needs one is a link
            // error.
            if(fInfos[2].strLine == null) {

                errBean[2].setErrCmmt("통보번호 연결오류");
                errBean[2].setErrTxt("통보서2["+field.NTC_NO1+"], 통보서3[]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }


            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            errChk = setRowData3(fInfos[2].byteLine);
            if(checkingErr(errChk)) return -1;


            // 통보서2-3의 통보번호 불일치 체크
            if(!field.NTC_NO2.equals(field.NTC_NO3)){
                errBean[2].setErrCmmt("통보번호 연결오류");
                errBean[2].setErrTxt("통보서2["+field.NTC_NO2+"], 통보서3["+field.NTC_NO3+"]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 통보서2-3의 일련번호 불일치 체크
            if(!field.SEQ_NO2.equals(field.SEQ_NO3)) {
                errBean[2].setErrCmmt("일련번호 연결오류");
                errBean[2].setErrTxt("통보서2["+field.SEQ_NO2+"], 통보서3["+field.SEQ_NO3+"]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 통보서2-3의 수진자성명 불일치 체크
            if(!field.PAT_NM2.equals(field.PAT_NM3)) {
                errBean[2].setErrCmmt("수진자성명 연결오류");
                errBean[2].setErrTxt("통보서2["+field.PAT_NM2+"], 통보서3["+field.PAT_NM3+"]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 통보서2-3의 수진자주민등록번호 불일치 체크
            if(!field.PAT_JNO2.equals(field.PAT_JNO3)) {
                errBean[2].setErrCmmt("수진자주민등록번호 연결오류");
                errBean[2].setErrTxt("통보서2["+field.PAT_JNO2+"], 통보서3["+field.PAT_JNO3+"]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }


            // 줄번호 순서 체크
            errChk = examInner3();
            if(checkingErr(errChk)) return -1;

            // 통보서3의 라인 자료 유효성 체크
            examDetail3();
            // examDetail3 returns nothing, so its failures show up only in errChk. examInner3 left
            // errChk at 0, which means this test sees only the detail checks.
            if(checkingErr(errChk)) return -1;

            setProgress(fInfos[2].byteLine.length);

            // 다음 통보서3 정보를 가져온다.
            fInfos[2].strLine = samDao.getLine(2);

            // End of 통보서3 resets chkRowNoCnt3 and returns 0.
            if(fInfos[2].strLine == null) {
               chkRowNoCnt3 = 1;
               return 0; 
            }

            // 통보서3의 줄번호 순서 체크


            if(fInfos[2].strLine==null){
                continue;
            }
            fInfos[2].rowCnt++;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            workSize += osType;

            // The first 17 bytes of the next line hold its 통보번호 and 일련번호. If they differ from the
            // current notice 2 record, the line is left in strLine for the next notice 2 record,
            // and the expected 줄번호 restarts at 1.
            if(!(field.NTC_NO2 + field.SEQ_NO2).equals(CEcom.arrCp(fInfos[2].byteLine,0,17))){

                break;
            }else{
                if(!field.LINE_NO3.equals(CEcom.arrCp(fInfos[2].byteLine,50,3))){

                    chkRowNoCnt3++;
                }

            }
        }
        chkRowNoCnt3 =1;

        return 0;
    }

    /**
     * 통보서1의 기본 자료 유효성 체크
     */
    public int examDetail() {

        // 서식버전
        checkItemFromList(field.FOM_VER1, 1, "fomVer", "서식버전", errBean[0]);

        // 통보번호
        checkItem(120,field.NTC_NO1, "통보번호", errBean[0]);

        // 서식번호
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

        // 수탁기관기호
        checkItem(129,field.TRT_ADM_KIHO1, "수탁기관기호", errBean[0]);
         
        // 위탁기관기호
        checkItem(130, field.RADM_KIHO1, "위탁기관기호", errBean[0]);
         
        // 통보인성명
        checkItem(131,field.NTC_PS_NM1, "통보인성명", errBean[0]);
		
        // 작성자성명
        checkItem(17,field.WRT_PRSN1, "작성자성명", errBean[0]);

        // 지원코드
        checkItemFromList(field.SPT_CD1, 1, "sptCd", "지원코드", errBean[0]);

        // 작성자주민등록번호
        checkItem(132,field.WRT_PS_JUMIN_REG_NO1, "작성자주민등록번호", errBean[0]);

        // 총통보건수
        checkItem(133, field.NTC_TCNT1, "총통보건수", errBean[0]);

        // Every item is checked even after an earlier one fails, so one notice 1 record can
        // produce several errors. errChk was 0 on entry and can only become -1 here.
        return errChk;
    }

    /**
     * 통보서2의 기본 자료 유효성 체크
     */
    public int examDetail2() {
         // 통보번호
        checkItem(120,field.NTC_NO2, "통보번호", errBean[1]);

        // 일련번호
        checkItem(134,field.SEQ_NO2, "일련번호", errBean[1]);

        // 수진자성명
        checkItem(29,field.PAT_NM2, "수진자성명", errBean[1]);

        // 수진자주민등록번호
        checkItem(30,field.PAT_JNO2, "수진자주민등록번호", errBean[1]);

        // 상병및의학적소견을 8자리 단위로 검사
        String temp = field.SICK_AND_DIAG2;

        String SickCode;
        String SickName;

        int beginIndex = 0;
        int endIndex = 8;
        String divChk;
        String errCmmt   = "진료과목";

        // Reads SICK_AND_DIAG2 in 8-character blocks, a 6-character code and a 2-character 진료과목.
        // For example, a 240-character field gives up to 30 full blocks, the final one included.
        // A blank code ends the scan, and a blank 진료과목 is not checked.
        while(endIndex <= temp.length()) { // 8자리 단위로 코드(6)와 진료과목(2)을 나눠 체크
            divChk = temp.substring(beginIndex, endIndex);
            // 필드구성
            SickCode = divChk.substring(0, 6);
            SickName = divChk.substring(6);

            if(CEcom.isBlank(SickCode))  break;
            if(CEcom.isBlank(SickName)){
            }else{
                errChk = checkItemFromList(SickName, 2, "dgSbjt", errCmmt, errBean[1]);
            }

            // errChk is the shared field, so a failure in the item checks earlier in this method
            // also ends the scan after the first block.
            if(errChk != 0 ) break;
            beginIndex = endIndex;
            endIndex += 8;
        }
        return errChk;
    }

    /**
     * 통보서3의 기본 자료 유효성 체크
     */
    public void examDetail3() {
        // 통보번호
        checkItem(120,field.NTC_NO3, "통보번호", errBean[2]);

        // 일련번호
        checkItem(134,field.SEQ_NO3, "일련번호", errBean[2]);

        // 수진자성명
        checkItem(29,field.PAT_NM3, "수진자성명", errBean[2]);

        // 수진자주민등록번호
        checkItem(30,field.PAT_JNO3, "수진자주민등록번호", errBean[2]);

        // 줄번호
        checkItem(37, field.LINE_NO3, "줄번호", errBean[2]);

        // 코드구분
        checkItemFromList(field.CODE_TP3, 3, "cdTp", "코드구분", errBean[2]);

        // 코드
        checkItem(38, field.CODE3, "코드", errBean[2]);

        // checK13 검사의뢰일
        checkItem(135,field.EXM_REQ_DT3, "검사의뢰일", errBean[2]);

        // checK14 결과통보일 (값이 있으면 날짜 체크)
        checkItem(136,field.RSLT_NTC_DT3, "결과통보일", errBean[2]);

        // checK15 1일 실시횟수
        checkItem(137,field.ONE_DAY_EXEC_CNT3, "1일 실시횟수", errBean[2]);

        // checK16 총실시횟수
        checkItem(138,field.TOT_EXEC_DT_CNT3, "총실시횟수", errBean[2]);
    }

    /**
     * 통보서2 일련번호 순서 체크
     */
    public int examInner2() {
        // 일련번호 순서 체크
        errChk = checkTwoItemsCompare(546,field.SEQ_NO2, ""+chkSpecNoCnt, "일련번호 순서오류", errBean[1]);
        if(checkingErr(errChk)) return -1;

        return 0;
    }

    /**
     * 통보서3 줄번호 순서 체크
     */
    public int examInner3() {

        // 줄번호 순서 체크
        errChk = checkTwoItemsCompare(524,field.LINE_NO3, ""+chkRowNoCnt3, "줄번호 순서 오류", errBean[2]);
        if(checkingErr(errChk)) return -1;

        return 0;
    }

    /**
     * 처리결과를 진행 바에 반영하기 위해 설정하는 메소드
     * @param size
     */
    public void setProgress(int size) {
        // Example: workSize 250 of totSize 1000 gives a rate of 25. workSize grows by each line's
        // byte length plus osType per further line read, and exam() treats any rate other than 100
        // after the walk as unprocessed data.
        workSize += size;
        ctl.statusBean.setRate((int)(((double)workSize/(double)totSize)*100));
        ctl.setExamForm();
    }

    /**
     * 에러가 있고 점검 중단 여부를 반환하는 메소드
     * 
     * @param errIndex
     * @return boolean
     */
    public boolean checkingErr(int errIndex) {
        // A nonzero result sets fatalErr. A user stop also returns true, but leaves fatalErr
        // alone, which lets exam() tell the two cases apart.
        boolean retnValue = false;
        if(errIndex != 0) {
            fatalErr = true;
            retnValue =  true;
        }
        return (retnValue || getExamBreak());
    }

    /**
     * 점검되지 않고 남은 데이터를 점검에러로 기록하는 메소드
     */
    public void restData() throws IOException {
        // 통보서2, 통보서3의 미처리 데이터를 기록한다.
        insertRestData(1);
        insertRestData(2);
    }

    /**
     * SAM 파일의 미처리 데이터를 에러로 기록하는 메소드
     * @param num
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        // Starts from the lookahead line already held in strLine. It writes one error per
        // remaining line, quoting the whole line and its row, and counts each line toward progress
        // so the rate advances.
        if(fInfos[num].strLine != null) {
            while(fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다."+"["+CEcom.arrCp(fInfos[num].byteLine,0,fInfos[num].byteLine.length)+"]");
                errBean[num].setRecLnNo(""+fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num],-1);
                setProgress(fInfos[num].byteLine.length);

                fInfos[num].strLine = samDao.getLine(num);
                // Uses the same row and osType bookkeeping as the main reading loops.
                if(fInfos[num].strLine != null) {
                    errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt));
                    workSize += osType;
                }
            }
        }
    }

    /**
     * 코드테이블 항목검증
     * @param itemStr
     * @param mapSeparator
     * @param subSeparator
     * @param errMsgCode
     * @param errBean
     * @return 0: 정상, -1: 오류
     */
    public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        // Copies a -1 from CEcom into the shared errChk. A passing lookup leaves errChk as it was
        // instead of resetting it.
        if(CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1) {
            errChk = -1;
            return -1;
        }
        return 0;
    }

    /**
     * 한 항목 점검
     * @param itemKey
     * @param itemStr
     * @param errMsgCode
     * @param errBean
     * @return 항상 0 (오류는 errChk에 기록)
     */
    public int checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
        // Each key selects one item rule. A failure writes an error whose comment is the item name
        // plus " 부재오류" when the value is blank, or " 오류" when it is malformed, and sets the shared
        // errChk to -1. The return value is always 0, so callers must read errChk rather than the
        // result.
        switch(itemKey){

            // 점검 통보번호
            case 120 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    // The first 8 characters of the 통보번호 must pass the date check.
                    if(!CEcom.checkDateType(itemStr.substring(0, 8))) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            // 점검 일련번호
            case 134 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    if(!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            // 점검 줄번호
            case 37 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    // The 줄번호 must parse to a positive number.
                    if(CEcom.parseInt(itemStr) <= 0) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            //점검 수탁기관기호
            case 129 :
                // Codes must fill their fixed-width field: "1234567 " in the 8-byte field trims to
                // 7 characters and is reported as an error.
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    // 앞뒤 공백이 있으면 오류
                    if(itemStr.trim().length() != itemStr.length()) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            //점검 위탁기관기호
            case 130 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    // 앞뒤 공백이 있으면 오류
                    if(itemStr.trim().length() != itemStr.length()) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            //점검 통보인성명
            case 131 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류"); //부재오류
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            //점검 작성자성명
            case 17  :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류"); //부재오류
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;


            //점검 작성자 주민등록번호

            case 132 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    if(!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            // 점검 총통보건수
            case 133 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    if(!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;


            //점검 수진자성명
            case 29 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            // 점검 수진자주민등록번호
            case 30 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    if(!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+ " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            case 35   :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류"); //부재오류
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            // 점검 코드
            case 38   :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류"); //부재오류
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

                //점검 검사의뢰일
            case 135 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    if(!CEcom.checkDateType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

                //점검 결과통보일
            case 136 :
                // The result notice date is optional: only a non-blank value is date-checked.
                if(!CEcom.isBlank(itemStr)) {
                    if(!CEcom.checkDateType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

                //점검 1일 실시횟수
            case 137 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                } else {
                    if(!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            //점검 총실시횟수
            case 138 :
                if(CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode+" 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;

                } else {
                    // 숫자가 아닌 값이 들어갔을경우 (서식의 입력값오류)
                    if(!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode+" 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            default:
                LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);

        }
        return 0;
    }
	
	/**
	 * 두 항목을 비교 검증
	 *
	 * @param itemKey 비교 구분
	 * @param itemStr 비교1
	 * @param itemStr2 비교2
	 * @param errMsgCode 에러메세지
	 * @param errBean 에러정보를 가진 객체
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        // This local errChk shadows the field, so the method never changes the shared errChk, and
        // callers assign its return value themselves.
        int errChk = 0;
		switch(itemKey){
            // 일련번호 순서
            case 546:
                // When the expected value is "1", the item must parse to 1; otherwise it must
                // equal the expected number. For example, expected 2 with 00003 is an error. A
                // value that parses to 0 or less is not reported here.
                if(itemStr2.equals("1")) {
                    if(CEcom.parseInt(itemStr  ) != 1) {
                        if(CEcom.parseInt(itemStr)>0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;

                        }
                    }
                } else{
                    if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr  )) {
                        if(CEcom.parseInt(itemStr)>0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;

                        }
                    }
                }
                break;


            // 줄번호 순서
            case 524:
                if(itemStr2.equals("1")) {
                    if(CEcom.parseInt(itemStr  ) != 1) {
                        if(CEcom.parseInt(itemStr)>0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;

                        }
                    }
                } else{
                    if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr  )) {
                        if(CEcom.parseInt(itemStr)>0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;

                        }
                    }
                }
                break;

            // 총건수 일치
            case 545:
                // Compares both values as parsed numbers, so leading zeros do not matter.
                if(CEcom.parseInt(itemStr  ) == CEcom.parseInt(itemStr2)) {
                    // 같으면 정상
                }else{
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("통보서1총건수["+itemStr+"], 누적 총건수["+itemStr2+"]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;


            // 통보번호 중복
            case 544:

                    // Compares the strings exactly, padding included.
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

    public boolean getExamBreak() {
        // Reads the static stop flag on CExamController on every call, so a stop takes effect at
        // the next check in any of the loops.
        return CExamController.examBreak ? true : false;
    }

}
