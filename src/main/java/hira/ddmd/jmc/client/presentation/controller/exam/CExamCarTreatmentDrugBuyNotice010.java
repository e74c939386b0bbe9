/*
 * Checks a pair of SAM text files in which each header record in C060.1 is followed by one or more
 * detail lines in C060.2 carrying the same 12-byte application number. exam() drives the run:
 * readFiles opens the readers, empty files are flagged, then each header is parsed and checked by
 * examSpec1, its detail lines are consumed and checked by examSpec2, and the next header is
 * compared with the current one for duplicates. Every check writes its error through
 * CEcom.insertDocErr using one DocErrBean per file. A nonzero result passed to checkingErr sets
 * fatalErr and ends the loop. Progress is the byte count processed divided by the combined size of
 * the two SAM files.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CarTreatmentDrugBuyNotice010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamCarTreatmentDrugBuyNotice010 extends CExamComField {

    private static final Logger LOGGER = Logger.getLogger(CExamCarTreatmentDrugBuyNotice010.class);
    /**
     * Three slots: the two SAM files at indexes 0 and 1 and the medlog file at index 2.
     */
    private static final int FILE_CNT = 3;
    CarTreatmentDrugBuyNotice010Field field   ;
    /**
     * Expected line number of the next detail line within the current application; it starts at 1
     * and returns to 1 when the application number changes.
     */
    private int        chkRowNoCnt2 = 1;


    public CExamCarTreatmentDrugBuyNotice010() {
        init();
    }

    /**
     * Called from the constructor, so every instance starts with new file-info and error beans for
     * all three slots.
     */
    public void init() {
        field       = new CarTreatmentDrugBuyNotice010Field();
        dmdNoList   = new ArrayList<String>();
        fInfos      = new CExamFileInfo[FILE_CNT];
        samDao      = new SamDAO();
        codeList    = CExamCodeList.getCodeList();
        codeList.setCodeMap(1830);
        errBean     = new DocErrBean[FILE_CNT];

        for(int i=0; i<FILE_CNT; i++){
            errBean[i] = new DocErrBean();
            fInfos[i]  = new CExamFileInfo();

        }
    }

    /**
     * Only the two SAM files are added to totSize, which is the denominator in setProgress, so the
     * log file does not count toward progress.
     */
    public void readFiles() {
        String dir = samDao.getSAMDir();

        fInfos[0].fileName = "C060.1";
        fInfos[0].f        = samDao.getFile(dir, fInfos[0].fileName);

        fInfos[1].fileName = "C060.2";
        fInfos[1].f        = samDao.getFile(dir, fInfos[1].fileName);

        File[] compressFiles = new File[2];

        for (int i = 0; i < 2; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }

        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        osType = samDao.getOSType("H060.2");
        LOGGER.debug("파일의 OS Type =" + osType);

        fInfos[2].fileName = ctl.medlogFileName;
        fInfos[2].f        = samDao.getFile(dir, ctl.medlogFileName);

        File[] files = new File[fInfos.length];
        for(int i=0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;

        // The reader order matches fInfos, so getLine(0) reads C060.1 and getLine(1) reads C060.2.
        samDao.createBufferedReader(ctl.examFileList);
    }

    /**
     * Case 0 stamps the current application number into all three beans and the file name and line
     * number into the header bean. Case 1 refreshes only the detail bean's file name and line, so
     * detail errors carry the header's application number.
     */
    public void setDocErrBean(int key) {
        switch(key) {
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
        }
    }

    /**
     * Parses a header record at fixed offsets 0 to 47. The record-length check against 48..1798
     * runs last, and its result is returned for the caller to test with checkingErr.
     */
    public int setRowData1(byte[] data){


        field.APL_NO1                           = CEcom.arrCp(data, 0,  12)   ;//신청번호
        field.FOM_NO1                           = CEcom.arrCp(data, 12, 4)    ;//서식번호
        field.MEDICAL_KIHO1                     = CEcom.arrCp(data, 16, 8)   ;//의료기관기호
        field.CHRG_PAT1                         = CEcom.arrCp(data, 24, 20)   ;//담당자
        field.TCNT1                             = CEcom.arrCp(data, 44, 4)     ;//총건수

        // For a 60-byte record REF_COL1 gets the 12 bytes from offset 48; at 48 bytes or fewer the
        // field is left untouched.
        if(data.length > field.lastPos[0]){
            field.REF_COL1          = CEcom.arrCp(data, field.lastPos[0], data.length - field.lastPos[0]);         //Reference Column
        }

       setDocErrBean(0);

       ctl.statusBean.setDmdNo(field.APL_NO1);

       ctl.setExamForm();

       errChk       = CEcom.checkRecodeLenErr(data,field.MINSIZE[0],field.MAXSIZE[0],errBean[0]);

       return errChk;
    }

    /**
     * Parses a detail record whose fields lie end to end up to offset 463. It logs the raw record
     * at info level and advances docLineCnt, which exam() also advances for headers, so the status
     * line count covers both files.
     */
    public int setRowData2(byte[] data){

       field.APL_NO2                           = CEcom.arrCp(data, 0, 12)                      ;//신청번호
       field.NTC_DOC_TP2                       = CEcom.arrCp(data, 12, 1)                ;//통보서구분
       field.LINE_NO2                          = CEcom.arrCp(data, 13, 3)                ;//줄번호
       field.PRT_ITM_CD2                       = CEcom.arrCp(data, 16, 9)             ;//품목기준코드
       field.ITM_NM2                           = CEcom.arrCp(data, 25, 140)                 ;//품목명
       field.NORM2                             = CEcom.arrCp(data, 165, 140)                  ;//규격
       field.UNIT2                             = CEcom.arrCp(data, 305, 70)                  ;//단위
       field.BUY_ADM_FIRM_REG_NO2              = CEcom.arrCp(data, 375, 17)   ;//구입기관 사업장등록번호
       field.BUY_ADM_TR_NM2                    = CEcom.arrCp(data, 392, 35)         ;//구입기관 상호명
       field.PER_DELV_TP2                      = CEcom.arrCp(data, 427, 1)           ;//선납품/2년경과계속사용구분
       field.BUY_DATE2                         = CEcom.arrCp(data, 428, 8)              ;//구입일자
       field.BUY_QTY2                          = CEcom.arrCp(data, 436, 7)     ;//구입량
       field.BUY_PRC2                          = CEcom.arrCp(data, 443, 10)           ;//구입가
       field.ONCE_UN_PRC2                      = CEcom.arrCp(data, 453, 10)   ;//개당단가

       setDocErrBean(1);
       LOGGER.info(CEcom.arrCp(data, 0, data.length));
       LOGGER.info(errBean[1].getRecLnNo()+ ":"+field.ONCE_UN_PRC2);

       ctl.statusBean.setLineCnt(++docLineCnt);
        
       ctl.setExamForm();



       errChk       = CEcom.checkRecodeLenErr(data,field.MINSIZE[1],field.MAXSIZE[1],errBean[1]);

       return errChk;
    }

    /**
     * Does nothing about stopping until readFiles has opened the readers, because the empty-file
     * checks need fInfos[0].f and fInfos[1].f.
     */
    public void exam() {
        readFiles();

        setDocErrBean(0);
        setDocErrBean(1);

        // A zero-length file sets fatalErr, which skips the whole read loop below.
        checkMandatoryContentExamMethod("치료재료 및 약제구입내역통보서1 부재오류",-1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("치료재료 및 약제구입내역통보서2 부재오류",-1, errBean[1], fInfos[1].f);

        try {
            if (!fatalErr) {
                // Both readers are primed before the loop, because examSpec2 expects
                // fInfos[1].strLine to already hold the next unconsumed detail line.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);

                while ( fInfos[0].strLine != null) {
                    if (getExamBreak()) {
                       break;
                   }
                   fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);

                    errChk = examSpec1(); if(checkingErr(errChk)) break;
                    // The application number is recorded only after the header has passed its
                    // checks.
                    dmdNoList.add(field.APL_NO1);
                    errChk = examSpec2(); if(checkingErr(errChk)) break;

                      // The next header is read here, and the row and application counters advance
                      // only when such a line exists.
                      fInfos[0].strLine = samDao.getLine(0);
                      if(fInfos[0].strLine != null){
                          ++totDmdCnt;
                          ++fInfos[0].rowCnt; workSize +=osType;
                          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                          // Only consecutive headers are compared, so a repeated number is caught
                          // only when it directly follows itself.
                          errChk = checkTwoItemsCompare(539, field.APL_NO1, CEcom.arrCp(fInfos[0].byteLine,0,12), "신청번호 중복오류", errBean[0]);
                          if(checkingErr(errChk)) break;
                      }
                 }

             } //END Fatal Err

            // After a fatal error the rate is forced to 100; otherwise, if the rate is below 100,
            // lines left unread are reported by restData.
            if(!getExamBreak()){
                  if (fatalErr) {
                        ctl.statusBean.setRate(100); ctl.setExamForm();
                   }else if(ctl.statusBean.getRate() != 100 && fatalErr != true){   //진행률 100% 미만이면 남은 데이터 처리
                        restData();
                   } //END if
                   ctl.docCnt.put("C060.1", totDmdCnt);
                   ctl.docCnt.put("C060.2", totSpecCnt);
                   ctl.dmdNoList = dmdNoList;
            }else{
                try {
                    CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
                }
            } //END 심사 중지 관련건


        } catch (UnsupportedEncodingException e) {
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
        } catch (IOException ioe){
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
    } finally {
            // Releases the readers whether the loop ended normally or by an exception.
            samDao.dispose();
        }

        if (!getExamBreak())//심사중단조건
           ctl.examResult();
   }//END exam()


    /**
     * A file is treated as missing only by its length; any non-empty file passes.
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean ,File examFile){
       if(examFile.length() == 0){
           errBean.setSamFileNm(examFile.getName());
           errBean.setErrCmmt(errMsgCode);
           CEcom.insertDocErr(errBean, sendYn);
           fatalErr = true;
      }
    }

    /**
     * Returns -1 if parsing or any field check fails.
     */
    public int examSpec1() throws UnsupportedEncodingException {

        errChk = setRowData1(fInfos[0].byteLine);      if (checkingErr(errChk)) return -1;
        errChk = examDetail();              if (checkingErr(errChk)) return -1;


        return 0;
    }

    /**
     * Consumes detail lines while their first 12 bytes equal APL_NO1, leaving the first
     * non-matching line in fInfos[1].strLine for the next header. With specTotCnt at 1 and detail
     * lines A, A, A, B under header A, the two extra matches bring specTotCnt to 3, and
     * chkRowNoCnt2 goes 1, 2, 3, so LINE_NO2 must read 1, 2, 3. Line B stops the loop and TCNT1 is
     * compared with 3.
     */
    public int examSpec2() throws UnsupportedEncodingException {
       while (true) {

          // A header with no detail line left is reported as a linkage error with an empty detail
          // number.
          if (fInfos[1].strLine == null) {
               errBean[1].setErrCmmt("신청번호 연결오류");
               errBean[1].setErrTxt("통보서1["+field.APL_NO1+"], 통보서2[" + "]");
               CEcom.insertDocErr(errBean[1], -1);
             return -1;
          }

          fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

          errChk = setRowData2(fInfos[1].byteLine);    
          if (checkingErr(errChk)) return -1;

          //신청별 문서연결  체크
          if (!field.APL_NO1.equals(field.APL_NO2)){
              errBean[1].setErrCmmt("신청번호 연결오류");
              errBean[1].setErrTxt("통보서1["+field.APL_NO1+"], 통보서2["+field.APL_NO2+"]");
              CEcom.insertDocErr(errBean[1], -1);
              return -1;
         }

          errChk = examInner2();              if (checkingErr(errChk)) return -1;
          errChk = examDetail2();             if (checkingErr(errChk)) return -1;


          // Progress is counted after the detail line has passed its checks.
          setProgress(fInfos[1].byteLine.length);


          fInfos[1].strLine = samDao.getLine(1);
          // At end of file the loop ends without advancing totSpecCnt or rowCnt.
          if (fInfos[1].strLine == null) break;

          ++totSpecCnt;  ++fInfos[1].rowCnt;
          fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
          workSize +=osType;

          if (field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
             ++chkRowNoCnt2;
              ++specTotCnt;
          }else {
              chkRowNoCnt2 = 1;
              break;
          }
      } //END while


       if (!checkingErr(errChk)){
           // Compares the header's total count with the number of detail lines counted for this
           // application.
           errChk = checkTwoItemsCompare(538, field.TCNT1 ,specTotCnt+"", "총건수 불일치", errBean[0]);
       }
         // Reset so the next application's count starts at 1.
         specTotCnt = 1;//초기화
         return 0;
    } //END Examspec2(


    /**
     * Each check records onto errBean[0]; the result is -1 when any error text was set.
     */
    public int examDetail() {
        CEcom.checkBlankDate(field.APL_NO1, "신청번호", 0, 6, errBean[0]);
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
        CEcom.checkBlankLength(field.MEDICAL_KIHO1, "의료기관기호", 8, errBean[0]);
        CEcom.checkBlank(field.CHRG_PAT1, "담당자", errBean[0], -1);
        CEcom.checkBlankNumber(field.TCNT1, "총건수", errBean[0]);
        return getErrChkValue(errBean[0]);
    }

    public int examDetail2() {
        CEcom.checkBlankDate(field.APL_NO2, "신청번호", 0, 6, errBean[1]);
        checkItemFromList(field.NTC_DOC_TP2, 2, "ntcDocTp", "통보서구분", errBean[1]);
        CEcom.checkLineNo(field.LINE_NO2, "줄번호", errBean[1]);
        CEcom.checkBlank(field.BUY_ADM_FIRM_REG_NO2, "구입기관 사업장 등록번호", errBean[1], -1);
        CEcom.checkBlank(field.BUY_ADM_TR_NM2, "구입기관 상호 명", errBean[1], -1);
        // This code is optional: it is checked against the code list only when it is not blank.
        if (!CEcom.isBlank(field.PER_DELV_TP2)) {
                checkItemFromList(field.PER_DELV_TP2, 2, "rptDelvTp", "선납품/2년경과계속사용구분", errBean[1]);
        }
        CEcom.checkBlankDate(field.BUY_DATE2, "구입일자", errBean[1]);
        CEcom.checkBlankNumber(field.BUY_QTY2, "구입량", errBean[1]);
        CEcom.checkBlankNumber(field.BUY_PRC2, "구입가", errBean[1]);
        CEcom.checkBlankNumber(field.ONCE_UN_PRC2, "개당단가", errBean[1]);
        return getErrChkValue(errBean[1]);
    }
    
    /**
     * Compares the detail line number with chkRowNoCnt2 through the 524 rule of
     * checkTwoItemsCompare.
     */
    public int examInner2() {
       errChk = checkTwoItemsCompare(524, field.LINE_NO2, chkRowNoCnt2+"", "줄번호 순서 오류", errBean[1]);
       if (checkingErr(errChk)) return -1;
       return 0;
    }


    //셋팅하는 부분에서 Status 적용
    public void setProgress(int size) {
       workSize+=size;
       ctl.statusBean.setRate((int) ((double) (workSize) / (double) totSize * 100));
       ctl.setExamForm();
    }

    /**
     * Any nonzero index sets fatalErr, which suppresses restData in exam(). A user stop also
     * returns true even when the index is 0.
     */
    public boolean checkingErr(int errIndex) {
       boolean retnValue = false;
       if (errIndex != 0) {
            fatalErr = true;
           retnValue = true;
       }
       return retnValue || getExamBreak();   //심사중단조건
    }

    public void restData() throws IOException {
      insertRestData(1); insertRestData(2);
    }

    /**
     * While the reader at this index still has a line, reports each remaining line with its full
     * text and row number, and still counts its bytes toward progress.
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
      if(fInfos[num].strLine != null){
       while((fInfos[num].strLine != null)){
             //미처리 데이터 예외처리
            errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
            fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
            errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" +CEcom.arrCp(fInfos[num].byteLine, 0,fInfos[num].byteLine.length)+ "]");
            errBean[num].setRecLnNo(fInfos[num].rowCnt+""); //줄번호
            CEcom.insertDocErr(errBean[num], -1);

            setProgress(fInfos[num].byteLine.length);
             //다음 줄 읽기
            fInfos[num].strLine = samDao.getLine(num);
          if(fInfos[num].strLine != null){
            errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt)); workSize +=osType;
         }
      }
     }
    }

   public  int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);

    }

   /**
    * For 524, when the expected value is "1", a positive value other than 1 is an error; otherwise
    * a positive value that differs from the expected number is an error, and a value that is not
    * positive passes in both branches. For 538, the two values must be numerically equal. For 539,
    * equal strings are an error. Any other key only logs a message and returns 0.
    */
   public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;

        switch (itemKey) {
        case 524:       //첫 신청건 =>  한줄일떄 뿐만 아니라 신청별로 여러줄일때 첫번째 줄에대해서 1  체크
              if (itemStr2.equals("1")){
                    if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0){
                             errBean.setErrCmmt(errMsgCode);
                             errBean.setErrTxt(itemStr);
                             CEcom.insertDocErr(errBean, -1);
                             errChk = -1;
                      }
              }else{
                    if(CEcom.parseInt(itemStr2) != (CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0){
                             errBean.setErrCmmt(errMsgCode);
                             errBean.setErrTxt(itemStr);
                             CEcom.insertDocErr(errBean, -1);
                             errChk = -1;
                      }
              }
              break;

        case 538://통보서 1에서  - 총 건수 <--> 통보서상세 누적 총 건수 비교
            if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("통보서1총건수["+itemStr+ "], 누적 총건수["+itemStr2+"]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
        break;
        case 539:
            if(itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);

                errChk = -1;
            }
            break;

        default:
           LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
           break;
        }


        return errChk;
    }

   public boolean getExamBreak() {
       // This is a static flag on CExamController, so a stop requested elsewhere is seen on the
       // next check.
       return CExamController.examBreak;   //심사중단조건
    }


   /**
    * Any non-empty error text already on the bean counts as a failure.
    */
   private int getErrChkValue(DocErrBean errBean) {
       if(errBean.getErrTxt() != null && errBean.getErrTxt().length() > 0) {
           return -1;
       }else {
           return 0;
       }
   }

   private void setErrorBean(String errFild, String errMsg, DocErrBean errBean) {
       errBean.setErrCmmt(errMsg);
       errBean.setErrTxt(errFild);
       CEcom.insertDocErr(errBean, -1);
   }


}
