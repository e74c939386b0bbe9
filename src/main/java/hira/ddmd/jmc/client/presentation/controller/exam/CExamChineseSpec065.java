/*
 * Checks one batch of fixed-width SAM files for form 065: a claim header file (H010) and four
 * detail files (K020.1 general, K020.2 disease, K020.3 treatment, K020.4 specific), recording
 * findings on one DocErrBean per file. exam() walks the header file line by line. For each claim,
 * examSpec1 consumes the general records carrying that claim number, and for each general record
 * examSpec2, examSpec3 and examSpec4 consume the matching detail records. Every file keeps one
 * look-ahead line in fInfos[i].strLine, and a loop stops when the next line's claim number plus
 * serial (first 15 bytes) differs, leaving that line for the next spec or claim. The shared field
 * object, the flags from setFlag and inherited counters carry state between steps, so setRowData1
 * and setFlag must run before any per-spec check.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec065Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Index i of fInfos and errBean always refers to the same file: 0 header, 1 general, 2 disease, 3
 * treatment, 4 specific, 5 the log file, which exam() never reads.
 */
public class CExamChineseSpec065 extends CExamBase
{
	private static final Logger	LOGGER	= Logger.getLogger(CExamChineseSpec065.class);

	/**
	 * Six slots: the five data files plus the log file; readFiles compresses and sizes only the
	 * first FILE_CNT - 1 of them.
	 */
	private final int						FILE_CNT;

	/**
	 * Parser and checker for the current H010 line; its dField values (claim number, spec count,
	 * form, claim type) are what the cross checks compare the spec records against.
	 */
	private CExamDemand065			dmd;

	/**
	 * Holds the latest record from each detail file, with field names suffixed 1 to 4 by file; the
	 * suffix-1 values of the current general record stay in place while its disease, treatment and
	 * specific records are read, so those are matched against them.
	 */
	private ChineseSpec065Field	field;										// 공통 서브 항목
  /**
   * Set from a disease record's start date in examDetail2 and cleared to 0 whenever examSpec1
   * moves on to another general record.
   */
  private long           lRecuFrDt;                     // 요양개시일자
  /**
   * Department code of the current spec's main disease record, captured in examDetail2, read by
   * the spec-level checks at the end of examSpec2, then cleared to an empty string there.
   */
  private String         nDiagDeptCd;                     // 진료과목코드

	public CExamChineseSpec065()
	{
		super();
		// Must be assigned before init(), which sizes fInfos and errBean by it; read earlier
		// through a method call, the blank final would still be 0, giving empty arrays and an
		// ArrayIndexOutOfBoundsException in readFiles.
		FILE_CNT = 6;
		init();
	}

	/**
	 * Creates a fresh bean and file-info object for every slot so later code can set their fields
	 * directly; calling it again discards the collected claim numbers and every row counter kept
	 * in these objects.
	 */
	public void init()
	{
		dmd = new CExamDemand065();
		field = new ChineseSpec065Field();

		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// The code list has to be configured here, before exam(), because examInner3, examCross1
		// and the list checks consult it for every record.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(465);
		codeList.setMappingCodeMap(401);
		errBean = new DocErrBean[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++)
		{
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	// '65' 서식 파일들 읽기
	public void readFiles()
	{
		// Binds slots 0 to 4 to the data files in the SAM directory; their summed length becomes
		// totSize, the denominator of the progress rate in setProgress.
		String dir = samDao.getSAMDir();

		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");
		fInfos[1].fileName = "K020.1";
		fInfos[1].f = samDao.getFile(dir, "K020.1");
		fInfos[2].fileName = "K020.2";
		fInfos[2].f = samDao.getFile(dir, "K020.2");
    fInfos[3].fileName = "K020.3";
    fInfos[3].f = samDao.getFile(dir, "K020.3");
    fInfos[4].fileName = "K020.4";
    fInfos[4].f = samDao.getFile(dir, "K020.4");
		// 압축할 파일들을 적재를 한다.
		File[] compressFiles = new File[FILE_CNT - 1];
		// The log file in slot 5 is left out of both the compression list and totSize, so its
		// length never affects the progress rate.
		for (int i = 0; i < FILE_CNT - 1; i++) // (FILE_CNT-1)개는 압축을 할 파일개수, 나머지는 압축할 파일이 아니다.
		{
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// osType is taken from the disease file and later added to workSize once for each further
		// line read from any data file.
		osType = samDao.getOSType("K020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// The log file is bound only after the sizes are totalled, so it joins the exam list
		// without counting toward progress.
		fInfos[5].fileName = ctl.medlogFileName; // 로그 파일 적재
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		// The exam list holds all six slots in fInfos order; the rest of the class calls
		// samDao.getLine(i) for slot i, so this order has to match the fInfos indexes.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++)
		{
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Fills the error beans with the identity of the record being checked. Key 0 sets the header
	 * bean from dmd. Key 1 copies the current general record's claim number, serial, patient name
	 * and resident number into beans 1 to 4, since disease, treatment and specific errors are
	 * reported under that spec. Keys 2 to 4 only refresh each file's record line number, so key 1
	 * must follow the parsing of a general record, as it does inside setRowData1.
	 */
	public void setDocErrBean(int key)
	{
		switch (key)
		{
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt); // 청구서헤더
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt); // 명세서 일반
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
		
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
		
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[4].setSamFileNm(fInfos[4].fileName);
			break;
		case 2:
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt); // 명세서 상병
			break;
		case 3:
			errBean[3].setRecLnNo("" + fInfos[3].rowCnt); // 명세서 진료
			break;
		case 4:
			errBean[4].setRecLnNo("" + fInfos[4].rowCnt); // 명세서 특정
			break;
		}
	}

	// 명세서 - 일반내역
	public int setRowData1(byte[] data)
	{
		// Each field starts where the previous one ends: claim number in bytes 0–9, serial 10–14,
		// form 15–18, and so on up to the non-covered claim amount at 245–254; widening one field
		// shifts every later offset.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4); //서식번호
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8); //요양기관기호
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11); //보장기관기호
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1); //의료급여종별구분
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1); //공상등구분
		field.FXRT_TP1 = CEcom.arrCp(data, 40, 1); //정액,정률구분
		field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1); //청구구분코드
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7); //청구구분 접수번호
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5); //청구구분 명세서일련번호
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2); //청구구분 사유코드
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8); //청구구분 입원일자
		field.ISUD_NM1 = CEcom.arrCp(data, 64, 20); //발급자성명
		field.DC_NO1 = CEcom.arrCp(data, 84, 20); //의료인면허번호
		field.PAT_NM1 = CEcom.arrCp(data, 104, 20); //환자성명
		field.PAT_JNO1 = CEcom.arrCp(data, 124, 13); //환자주민등록번호
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3); //요양급여일수
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3); //입(내)원일수
		field.VST_DT1 = CEcom.arrCp(data, 143, 31); //내원일자(최대31자리)
		field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1); //진료결과
		field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10); //요양급여비용총액
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10); //본인일부부담금
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10); //본인부담상한액초과금
		field.DMD_AMT1 = CEcom.arrCp(data, 205, 10); //청구액
		field.HNDPME_AMT1 = CEcom.arrCp(data, 215, 10); //장애인의료비
		field.SB_AMT1 = CEcom.arrCp(data, 225, 10); //선별급여금액
		field.DAMT_TAMT1 = CEcom.arrCp(data, 235, 10); //질병군기준상대가치총점수			
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 245, 10); //비급여청구금액

		setDocErrBean(1);

		// 공통 : 현재 명세서 일련번호 및 라인번호 설정(컨트롤경유)
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is also advanced by the header loop in exam(), so the status shows one
		// running count of header and general lines together.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// The length check runs after the fields are copied; callers pass its result to
		// checkingErr, where any nonzero value is fatal.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}

	// 명세서 - 상병내역
	public int setRowData2(byte[] data)
	{
		// Claim number in bytes 0–9, serial 10–14, disease code 15–19, department 20–21 and this
		// month's start date 22–29.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 5); //상병구분기호
		field.DIAG_SBJT2 = CEcom.arrCp(data, 20, 2); //진료과목코드
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 22, 8); //당월요양개시일(내원일자)

		// Only the line number is refreshed here; this bean's claim and spec identity was set from
		// the general record.
		setDocErrBean(2);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}

	// 명세서 - 진료내역
	public int setRowData3(byte[] data)
	{
		// The treatment record keeps the same 15-byte claim-plus-serial key at the front that
		// examSpec3 compares against the next line.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10); //청구번호
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5); //명세서일련번호
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2); //항번호
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2); //목번호
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4); //줄번호
		field.CD_TP3 = CEcom.arrCp(data, 23, 1); //진료내역코드구분
		field.CODE3 = CEcom.arrCp(data, 24, 9); //코드
		field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10); //단가
		field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7); //1일투여량또는실시횟수
		field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3); //총투여량또는실시횟수
		field.AMT3 = CEcom.arrCp(data, 53, 10); //금액
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10); //가산등구분
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8); //변경일자
		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}
  
  // 명세서 - 특정내역
  public int setRowData4(byte[] data)
  {
    field.DMD_NO4 = CEcom.arrCp(data, 0, 10); //청구번호
    field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); //명세서일련번호
    field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1); //발생단위구분
    field.LINE_NO4 = CEcom.arrCp(data, 16, 4); //줄번호
    // After this last fixed field, everything from field.lastPos[3] to the end of the record is
    // the free-text description, so its length varies: a record 15 bytes longer than lastPos[3]
    // yields a 15-byte SPC_DESC4, and one no longer than lastPos[3] gives an empty string.
    field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5); //특정내역구분
    // 고정 항목 이후의 나머지가 특정내역
    if (data.length > field.lastPos[3]) 
      field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length- field.lastPos[3]);
    else
      field.SPC_DESC4 = "";
    setDocErrBean(4);
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
    return errChk;
  }

	// 점검을 시작한다. 실제 점검로직 수행하는 부분
	public void exam()
	{
		// Order matters: readFiles opens the readers every getLine call uses, and the beans get
		// their file names before the required-file checks may record an error.
		readFiles();

		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);

		// 점검전 파일체크
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		// Only the header, general and disease files are required; an empty treatment or specific
		// file is accepted, since examSpec3 and examSpec4 then find no lines.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try
		{
			// An empty required file has already set fatalErr, so no record is read and the
			// progress is forced to 100 further down.
			if (!fatalErr)
			{
				// Primes one look-ahead line per data file; the examSpec methods consume and
				// refill these, and a line that belongs to a later spec or claim waits here until
				// that one is reached.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
        fInfos[3].strLine = samDao.getLine(3);
        fInfos[4].strLine = samDao.getLine(4);
      
				// One pass per header line; it stops early on a stop request or when checkingErr
				// reports a fatal result.
				while (fInfos[0].strLine != null && !getExamBreak()) // 청구서(H010)
				{
					// 8859_1 encodes every char as exactly one byte, so the array has one byte per
					// character of the line and the fixed offsets apply directly.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt); // 라인카운트 설정
					setProgress(fInfos[0].byteLine.length); // 파일읽기 후 ProgressBar control

					// dmd parses the header against spec form K020 and reports into errBean[0]; a
					// nonzero result, as from dmd.exam() next, ends the whole run.
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
					if (checkingErr(errChk))
						break; // 청구서파일 읽은 뒤 체킹로직
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					// Refreshes the header bean now that this header's claim number is parsed, so
					// later header-level errors carry it.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO); // 청구번호 저장

					// Consumes all general records of this claim, each with its detail records; on
					// return fInfos[1] holds the first general line of the next claim, or null.
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;

					checkPayExam(); // 금액합계검사

					// specTotCnt counts the specs of one claim: examSpec1 adds one per further
					// general line of the same claim, so a claim with three lines reaches 3;
					// resetting it here makes the next claim start at 1.
					specTotCnt = 1;

					// Reads the next header; rowCnt, totDmdCnt and workSize advance only when such
					// a line exists.
					fInfos[0].strLine = samDao.getLine(0); // 다음라인으로 넘어갔을 시 처리를 위한

					if (fInfos[0].strLine != null)
					{
						totDmdCnt++;

						fInfos[0].rowCnt++;
						workSize += osType;

						// In a header record the claim number starts at byte 6, unlike the detail
						// records where it starts at byte 0; a next claim number equal to the
						// current one is a duplicate (513) and stops the run.
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						// 다음 청구번호에 대한 중복여부 체크
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}

			if (!getExamBreak())
			{
				// After a fatal error the rate is set to 100, which also keeps restData from
				// running below.
				if (fatalErr)
				{
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}

				// After a clean run, a rate below 100 means some bytes were never consumed, and
				// restData reports every detail line still left.
				if (this.ctl.statusBean.getRate() != 100 && !fatalErr) // 정상적으로 점검이 끝났으나 파일을 덜 읽은 경우
				{
					restData();
				}

				// The totals are handed to the controller only for a run that wasn't stopped.
				this.ctl.docCnt.put("H010", totDmdCnt);
				this.ctl.docCnt.put("K020", totSpecCnt);
				this.ctl.dmdNoList = dmdNoList;
			}
			else
			{
				try
				{
					// A stopped run deletes the errors recorded so far for this document; a
					// failure to delete is only logged.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				}
				catch (SQLException e)
				{
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		}
		catch (IOException ioe)
		{
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		}
		finally
		{
			// Runs on every path, including encoding and I/O failures, so the readers are released
			// before examResult.
			samDao.dispose();
		}

		// The result screen is shown only for runs that were not stopped, whether they ended
		// normally or fatally.
		if (!getExamBreak())
		{
			this.ctl.examResult();
		}

	}

	/**
	 * Only an empty file is an error here: it records errMsgCode under the file's name with the
	 * given sendYn and sets fatalErr, which keeps exam() from reading any line. File.length() also
	 * returns 0 for a file that doesn't exist, so an absent file is reported the same way.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile)
	{
		if (examFile.length() == 0)
		{
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	// 일반내역
	public int examSpec1() throws UnsupportedEncodingException
	{
		// Starts from the look-ahead line already in fInfos[1]; each general record is parsed,
		// flagged, checked and added to the claim totals, then examSpec2 to examSpec4 consume that
		// spec's detail records. Returns -1 as soon as a fatal check fails, 0 otherwise.
		while (true)
		{
			// The claim is open but the general file is exhausted: comparing its claim number with
			// an empty string records a claim-link error; the result is ignored and the
			// claim-level checks below still run.
			if (fInfos[1].strLine == null) // 파일 종료 처리
			{
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) // 실패시
				return -1;

			// setFlag must come before the cross, inner and detail checks, which all read the
			// flags and form codes it derives from this record.
			setFlag();

			// A claim-number mismatch or a header care type other than "9" makes examCross1 return
			// -1 and ends the run.
			errChk = examCross1();
			if (checkingErr(errChk))
				return -1; // 청구서,명세서 사이

      errChk = examInner1();
      if (checkingErr(errChk))
        return -1;

      // examDetail records errors but returns nothing, so no field check here can stop the run.
      examDetail();

      //총금액합계
      totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
      totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
      totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
      totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
      totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
      totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
      totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			//상병내역 라인읽음(두번째)
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;

			//진료내역 라인읽음(DMD_NO 및 SPEC_NO가 일치하는 한)
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

      //특정내역 라인읽음(DMD_NO 및 SPEC_NO가 일치하는 한)
      errChk = examSpec4();
      if (checkingErr(errChk))
        return -1;

			// ///////////다음 명세서일련번호 읽기///////////
			setProgress(fInfos[1].byteLine.length); // 진척율설정
			// Counts the finished spec's bytes into progress, then fetches the next general line
			// as the new look-ahead.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null) // EOF 명세서일반내역 파일 끝이면 loop break
				break;
			if (fInfos[1].strLine == null)
				continue;
			// Per-spec state is advanced for the next general record: lRecuFrDt is cleared, and
			// chkSpecNoCnt becomes the serial that record must carry; totSpecCnt, reported as the
			// K020 count at the end, grows by one per further general line.
			lRecuFrDt = 0;
			totSpecCnt++;

			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// The next line belongs to another claim: the expected serial restarts at 1, the
			// inpatient/outpatient marker is cleared, and the line stays in fInfos[1] for the next
			// call. Because the claim numbers are compared first and the length only after, a line
			// shorter than 10 bytes never ends the claim here.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) // 청구번호가 틀릴 경우
			{
				chkSpecNoCnt = 1; // 명세서일련번호 루프브레이크의 카운트 설정(주의)
				iPatOrOpat = 0;
				break;
			}
			specTotCnt++;
		}

		// 질병군 Sign 점검
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom
				.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

		// The claim-level checks run once, after all specs of the claim, with iPatOrOpatFlag and
		// the other flags left by the last spec read.
		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
				dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

		// 511 compares the claim's stated count with the specs counted and is fatal; for example
		// CNT 3 with two general lines gives 3 against 2. field.SPEC_NO1 below still holds this
		// claim's last spec, since the next claim's line hasn't been parsed into field yet.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk))
			return -1;

		// 청구건수와 기재된 최종명세서번호와 일치 여부를 검사한다.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk))
			return -1;

		return 0;
	}

	// 상병내역
	public int examSpec2() throws UnsupportedEncodingException
	{
		// Consumes the disease records of the current spec; at least one is required, and a
		// missing or mismatched first record is fatal. After the loop it runs the spec checks that
		// need the start date and the main disease collected here.
		while (true)
		{
			// No disease line left while a spec is open: recorded with message 554 and returned as
			// fatal.
			if (fInfos[2].strLine == null)
			{
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;

			// Later records can't reach this branch with another key, since the loop ends first
			// when the next line's key differs, so it fires only for the spec's first disease
			// record.
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2))
			{
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			else
			{

				// The serial is checked against chkSpecNoCnt as for the general record, and a
				// mismatch is fatal.
				errChk = examInner2();
				if (checkingErr(errChk))
					return -1;

				errChk = examCross2();
				if (checkingErr(errChk))
					return -1;

        //명세서상의 최소요양개시일
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
        // minRecuFrDt is updated from this record's start date before examDetail2, and the
        // spec-level checks after the loop read the value left by the last record.
        examDetail2();
        //외래총진료일수 계산에 사용될 요양개시일,입원일수, 내원일자를 저장한다.
        
         setMinOrMaxYoyangDt(465, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

        setProgress(fInfos[2].byteLine.length);

        fInfos[2].strLine = samDao.getLine(2);

        // End of the disease file ends the spec; otherwise the 15-byte key test below decides.
        if (fInfos[2].strLine == null) break;
        if (fInfos[2].strLine == null) continue;
        fInfos[2].rowCnt++;
        fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
        workSize += osType;
        
        
        //다음 상병내역의 청구번호+명세서일련번호가 현재와 일치하지 않으면 루프를 끝낸다.
        if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)))
          break;
      }
    }
		// These spec-level checks read the main disease code and department captured in
		// examDetail2 and the final minRecuFrDt; each reports on the general bean except
		// checkCode34_02$04, which reports on the disease bean.
		CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt),  mainSickKiho, errBean[1]);
    CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[1]);
    CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);
    CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
    CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
    CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
    CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);
    CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
    CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);
    CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
    CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2]);
    CEcom.checkCode60_19Error(
      CEcom.parseLong(field.DAMT_TAMT1),
      CEcom.parseLong(field.RPE_TAMT1),
      field.OFNJ_ETC_TP1,
      field.MAID_CL1,
      dmd.insurerCd,
      field.YOYANG_KIHO1,
      minRecuFrDt,
      this,
      errBean[1]);
    CEcom.checkCode78_07Error(
      dmd.insurerCd,
      field.MAID_CL1,
      nForm,
      dmd.nYoyangKihoType,
      CEcom.parseLong(minRecuFrDt),
      field.OFNJ_ETC_TP1,
      errBean[1]);
    CEcom.checkCode78_09Error(
      dmd.insurerCd,
      field.MAID_CL1,
      dmd.nYoyangKihoType,
      CEcom.parseLong(minRecuFrDt),
      errBean[1]);
    CEcom.checkCode92_02Error(
      dmd.insurerCd,
      field.MAID_CL1,
      CEcom.parseLong(field.SPART_BR_AMT1),
      CEcom.parseLong(minRecuFrDt),
      errBean[1]);  
    // Clearing both keeps the next spec from inheriting this spec's main-disease department and
    // capture count.
    nDiagDeptCd = "";
    sSickDivTpCnt = 0;
    return 0;
  }

	// 진료내역
	public int examSpec3() throws UnsupportedEncodingException
	{
		// Treatment records are optional: the loop ends without an error when the file is
		// exhausted or the current line belongs to another spec, which leaves that line for later.
		while (fInfos[3].strLine != null)
		{
			// 셋째 파일의 현재 라인을 읽는다.
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			// Row객체에서 각 필드 값을 Assign한다.
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;

			// A line for another spec is left unconsumed and returns 0, as with an empty file.
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3))
				break;

			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;

			examDetail3();

			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);
			// At end of file, continue goes back to the while test, which now fails and ends the
			// loop.
			if (fInfos[3].strLine == null)
				continue;

			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;

			// 다음 진료내역의 청구번호+명세서일련번호가 현재와 일치하지 않으면 루프를 끝낸다.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15)))
			{
				// chkRowNoCnt3 restarts at 1 when the next line belongs to another spec and
				// otherwise grows by one per further row of the same spec.
				chkRowNoCnt3 = 1;
				break;
			}
			chkRowNoCnt3++;
		}

		return 0;
	}

  
  // 특정내역
  public int examSpec4() throws UnsupportedEncodingException
  {
    // Same look-ahead pattern as examSpec3 for the specific records, also optional; the spec-level
    // checks after the loop run once per spec.
    while (fInfos[4].strLine != null)
    {
      // 넷째 파일의 현재 라인을 읽는다.
      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

      // Row객체에서 각 필드 값을 Assign한다.
      errChk = setRowData4(fInfos[4].byteLine);
      if (checkingErr(errChk))
        return -1;

      if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4))
        break;

      errChk = examInner4();
      if (checkingErr(errChk))
        return -1;

      examDetail4();

      setProgress(fInfos[4].byteLine.length);
      fInfos[4].strLine = samDao.getLine(4);
      // At end of file, continue returns to the while test, which fails, so the spec-level checks
      // below still run.
      if (fInfos[4].strLine == null)
        continue;

      fInfos[4].rowCnt++;
      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
      workSize += osType;

      // 다음 특정내역의 청구번호+명세서일련번호가 현재와 일치하지 않으면 루프를 끝낸다.
      if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15)))
      {
        // chkRowNoCnt4 restarts at 1 on a new spec; within the same spec it grows only when the
        // next row's occurrence type (byte 15) is "2" and its line number (bytes 16–19) differs
        // from the current LINE_NO4.
        chkRowNoCnt4 = 1;
        break;
      }
      else if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2") && !CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(field.LINE_NO4))
         chkRowNoCnt4++;
    }

    // 명세서 단위 점검
    CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

    // These run once per spec, even when it had no specific records, and read specDesc,
    // injOutPryFactor and the other per-spec values left on this object by the detail methods.
    CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc, errBean[1]);

    CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
    
    CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.IPAT_DD_CNT1, this, errBean[1]);
    
    // Unlike the checks around it, this one reports on the header bean.
    CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
    
    CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1,  dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);

    CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
    CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);
    CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
    CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
    CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
    CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
    CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
    CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[1]);
    CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

    CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
    
    CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, 
        CEcom.parseLong(field.DMD_AMT1), 
        CEcom.parseInt(field.IPAT_DD_CNT1),
        dmd.insurerCd, 
        nFormCd, 
        minRecuFrDt, 
        injOutPryFactor, 
        CEcom.parseLong(field.DAMT_TAMT1), 
        mprscCnt,
        CEcom.parseLong(field.RPE_TAMT1), 
        field.OFNJ_ETC_TP1, 
        field.MAID_CL1, 
        dmd.dField.DMD_FOM_VER,
        this, 
        errBean[1]);            
    CEcom.checkCode60_03Error(
        freeMaclCd, 
        dmd.insurerCd, 
        nFormCd, 
        CEcom.parseLong(field.DAMT_TAMT1), 
        CEcom.parseLong(field.RPE_TAMT1), 
        CEcom.parseLong(field.PVA_DMD_AMT1), 
        minRecuFrDt, 
        injOutPryFactor, 
        CEcom.parseLong(field.SPART_BR_AMT1), 
        CEcom.parseLong(field.DMD_AMT1), 
        field.OFNJ_ETC_TP1, 
        field.YOYANG_KIHO1, 
        "", 
        errBean[1]);
    CEcom.checkCode60_05Error(
    	freeMaclCd, 
    	nFluCount, 
    	CEcom.parseLong(field.DMD_AMT1),
    	CEcom.parseLong(field.SPART_BR_AMT1),
    	dtgtType, 
    	field.DMD_TP_CD1, 
    	CEcom.parseInt(field.IPAT_DD_CNT1), 
    	field.OFNJ_ETC_TP1,
    	mprscCnt, 
        nFormCd, 
        dmd.insurerCd, 
    	CEcom.parseLong(minRecuFrDt), 
    	injOutPryFactor, 
    	field.DMD_TP_RCV_NO1,
    	field.DMD_TP_SPEC_NO1, 
    	liMt038,
        errBean[1]);
    
    CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1),0L,field.OFNJ_ETC_TP1,field.MAID_CL1, this, errBean[1]);
    CEcom.checkCode60_23Error(
    	CEcom.parseLong(field.PVA_DMD_AMT1), 
    	CEcom.parseLong(field.DAMT_TAMT1), 
    	CEcom.parseLong(field.DMD_AMT1),
        dmd.insurerCd, 
        field.YOYANG_KIHO1, 
        minRecuFrDt, 
        field.OFNJ_ETC_TP1,
        field.DMD_TP_RCV_NO1, 
        field.DMD_TP_SPEC_NO1, 
        CEcom.parseLong(field.SPART_BR_AMT1), 
        this, 
        errBean[1]);     
    
    CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
    
    CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);
    
    // Called last, after every spec-level check has read the per-spec values on this object.
    CEcom.initComField(this);
     return 0;
  }

  // 일반내역 항목 점검
  public void examDetail()
  {
    // Field checks for the general record; they record errors but return nothing, so none of them
    // stops the run.
    CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
    CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
    checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
    checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
    CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
    CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
    // Which codes are checked depends on yPayOrMaidFlag from setFlag: 1 checks the work-injury
    // type and, only for form K021, the flat/rate type; 2 checks the medical-aid class; 0 checks
    // neither.
    if (yPayOrMaidFlag == 1)
    {
      if (!CEcom.isBlank(field.OFNJ_ETC_TP1))
        checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
      if (field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1))
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분", errBean[1]);
    }
    if (yPayOrMaidFlag == 2)
      checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
    
    // A nonblank claim type is checked against list dmdTpCd; types 1, 2 and 3 also need a numeric
    // receipt number (item 23) and a valid spec serial, and type 1 additionally has its reason
    // code checked.
    if(!CEcom.isBlank(field.DMD_TP_CD1)){
    	CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
    	if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")){
    		checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
    		CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);	
    	}
    	if(field.DMD_TP_CD1.equals("1")) CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
    }
    
    // Items 31 and 32 report a blank value as missing and a non-numeric one as an error.
    checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);
    checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);
    CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
    checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
    checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
    if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) // 본인부담상한액초과금이 0일때도 허용이 되도록 필수오류를 체크하지 않는다.
      checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
    checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
    // The disabled medical cost is required only for medical-aid class 6 or 8, or for a
    // health-insurance spec with type F; in every other case it isn't checked here.
    if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) // 의료급여종별구분 6, 8
      checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
    if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) // 공상등구분 F
      checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
  }

  // 상병내역 항목 점검
  public void examDetail2()
  {
    // Field checks for one disease record, reported on the disease bean and never fatal.
    CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
    CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
    CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
    // Only the record seen while sSickDivTpCnt is 1 supplies mainSickKiho and nDiagDeptCd; the
    // increment keeps later records of the same spec from replacing them.
    if (sSickDivTpCnt == 1)
    {
      mainSickKiho = field.SICK_DIV_KIHO2;
      nDiagDeptCd = field.DIAG_SBJT2;
      sSickDivTpCnt++;
    }
    // A blank start date skips the format check and leaves lRecuFrDt as it was;
    // checkCode08_02Error still receives the blank value.
    if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2))
    {
      checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[2]);
      lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
    }
    CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);
    // nDiagDeptCd is empty here until a record has been captured as the main one.
    CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

    // 명세서에 해당되는 lookup table 구축(상병기호 기준)
    CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
  }

	// 진료내역 항목 점검
  public void examDetail3()
  {
    // Visit frequency is accumulated from every treatment record before its fields are checked, so
    // a record with field errors still counts.
    CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);
    CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
    CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
    checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
    checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
    checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
    checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
    checkItem(38, field.CODE3, "코드", errBean[3]);
    checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);
    // Checks the line number for the current form; the item 37 check above already requires it to
    // be positive.
    CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);
    checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);
    checkItem(42, field.AMT3, "금액", errBean[3]);
    if (!CEcom.isBlank(field.CHG_DT3))
      checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
  }
  
  // 특정내역 항목 점검
  public void examDetail4()
  {
    // Besides its checks, this method feeds the specific record into the per-spec collections and
    // flu counts that examSpec4's spec-level checks read afterwards.
    CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
    CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
    checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
    CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
    
    checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);
    CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
    CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
	CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
    
    // Combines the general record's amounts with this specific record, so it relies on the
    // suffix-1 fields still holding the current spec.
    CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

  }

  // 일반내역 내부 점검로직
  public int examInner1()
  {
    // 508 compares the serial with chkSpecNoCnt and is fatal; for example, when the third spec of
    // a claim has a serial that parses to 4, 3 against 4 fails.
    errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
    if (checkingErr(errChk))
      return -1;
    // (이전 서식 compare) 이전 서식에 따른 "입원,외래" 구분
    if (iPatOrOpat == 0)
      iPatOrOpat = getIpatOrOpat(field.FOM_NO1); // 서식번호에 따른 입원,외래 구분 set
    else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) // 결과 비교(다르면)
    {
      // The first spec of a claim fixes iPatOrOpat from its form number; a later spec of the same
      // claim with another class (K020/K030 against K021/K031) records this error without stopping
      // the run, and examSpec1 clears the marker when the claim changes.
      errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
      errBean[1].setErrTxt(field.FOM_NO1);
      CEcom.insertDocErr(errBean[1], -1);
    }
  
    // The amount checks below only record errors; their results are ignored and examInner1 still
    // returns 0.
    CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
    
    CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);
    
    CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);
    
    CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
    
    CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
    
    CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);
    
    return 0;
  }

  // 상병내역 내부 점검로직
  public int examInner2()
  {
    // Fatal like the general record's serial check, since both compare against the same
    // chkSpecNoCnt.
    errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
    if (checkingErr(errChk))
      return -1;
      
    return 0;
  }
  
  // 진료내역 내부 점검로직
  public int examInner3()
  {
    // 항, 목 lookup table에 의한 항번호와 목번호 유효성 체크
    CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);

    return 0;

  }
  
  // 특정내역 내부 점검로직
  public int examInner4()
  {
    // Runs for each specific record of the spec and never stops the run.
    CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[4]);
    
    return 0;

  }

  // 청구서와 명세서 일반내역의 교차점검
  public int examCross1()
  {
    // 청구번호 compare
    errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
    // Only the claim-number link (507) and the care-type check (525, which requires the header's
    // DIAG_TP to be "9") return -1; the payment-type compare and the later checks only record
    // errors.
    if (checkingErr(errChk))
      return -1;
    // 청구서 진료구분 check
    errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9", "청구서 진료구분 명세서 서식불일치", errBean[1]);
    if (checkingErr(errChk))
      return -1;
    // 청구서, 명세서 요양급여/의료급여 구분 비교
    checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
    // 서식번호 일치여부
    CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
    
	  CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
	  CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
    return 0;

  }

  // 상병내역 교차점검 (점검 항목 없음)
  public int examCross2()
  {
    return 0;
  }

  // 진행율 UI 설정하기
  public void setProgress(int size)
  {
    // Adds the bytes just consumed and shows them as a percentage of totSize, truncated to int:
    // with workSize 2500 and totSize 10000 the rate is 25.
    workSize += size;
    ctl.statusBean.setRate((int) ((double) workSize / totSize * 100));
    ctl.setExamForm();
  }

  // 에러처리하기
  public boolean checkingErr(int errIndex)
  {
    // Any nonzero code sets fatalErr and returns true; a stop request also returns true but leaves
    // fatalErr unchanged, so exam() can tell a stop from a failure.
    boolean retnValue = false;
    
    if (errIndex != 0) //정상적이지 않으면
    {
      fatalErr = true; //심각한 오류 플래그를 true로
      retnValue = true; //리턴 값으로 true로 하고
    }
    return (retnValue || getExamBreak());
  }

  public void restData() throws IOException
  {
    // Reports the leftover lines of the four detail files in file order; leftover header lines are
    // not reported.
    insertRestData(1);
    insertRestData(2);
    insertRestData(3);
    insertRestData(4);
  }

  public void insertRestData(int num) throws UnsupportedEncodingException
  {
    // Reports each remaining line with its full text and record line number and counts its bytes
    // into progress, until the file is exhausted.
    if (fInfos[num].strLine != null)
    {
      while (fInfos[num].strLine != null)
      {
        errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
        fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
        errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)+"]");
        errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
        CEcom.insertDocErr(errBean[num], -1); //잘못된 데이터를 오류로 처리함
        setProgress(fInfos[num].byteLine.length);

        fInfos[num].strLine = samDao.getLine(num);
        if (fInfos[num].strLine != null)
        {
          errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
          workSize += osType;
        }
      }
    }
  }

  /**
   * 틀이 규정되어있는 필드를 점검한다.
   * 입력값과 오류를 보여줄 필드명을 받아서 검증한다.
   *     
   * @param itemKey : 점검할 항목의 점검코드
   * @param itemStr : 점검하고자 하는 필드의 값
   * @param errMsg : 오류 시 보여줄 필드명
   * @param errBean : 오류 객체
   */
  public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean)
  {
    // The error text starts as the caller's field name; cases 3, 22, 27 and 28 may replace it for
    // medical-aid specs.
    String errMsgCode = errMsg;
    
    switch (itemKey)
    {
    // The institution code must be 8 characters after trimming: "1234567 " trims to 7 and is an
    // error; for a medical-aid spec the message uses the medical-aid institution label.
    case 3:
      if (yPayOrMaidFlag == 2)
        errMsgCode = "의료급여기관기호";
      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      else if (itemStr.trim().length() != 8) 
      {
        errBean.setErrCmmt(errMsgCode + " 오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;

    // Cases 7 to 11 all report a blank value as missing and a non-numeric value as an error.
    case 7:

      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      else if (!CEcom.checkNumberType(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;

    case 8:

      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      else if (!CEcom.checkNumberType(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;

    case 9:

      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      else if (!CEcom.checkNumberType(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;

    case 10:

      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      else if (!CEcom.checkNumberType(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;

    case 11:

      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      else if (!CEcom.checkNumberType(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;

        // For a medical-aid spec the message label is replaced before the same blank and numeric
        // checks.
        case 22: //보장기관기호(의료급여기관일 경우 명칭변경)
          if (yPayOrMaidFlag == 2)
            errMsgCode = "보장기관기호";
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
    break;
      
        case 23: //청구구분 접수번호
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
		break;  
		  
		// Recorded with sendYn 0 instead of -1, as is case 28; every other case in this switch
		// uses -1.
		case 26: //가족부호(미필수)
		  if (CEcom.isBlank(itemStr))
		  {
			errBean.setErrCmmt(errMsgCode + " 부재오류");
			errBean.setErrTxt(itemStr);
			CEcom.insertDocErr(errBean, 0);
		  }
		  break;
		  
		// Only a blank value is reported; for a medical-aid spec it is named as the householder's
		// name.
		case 27: //피보험자성명(의료급여일 경우 세대주성명)
		if (CEcom.isBlank(itemStr))
			{
			  if (yPayOrMaidFlag == 2)
				errMsgCode = "세대주성명";
			  errBean.setErrCmmt(errMsgCode + " 부재오류");
			  errBean.setErrTxt(itemStr);
			  CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 28: //보장시설기호
			if (CEcom.isBlank(itemStr)){
				if (yPayOrMaidFlag == 2)
					errMsgCode = "보장시설기호";
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;
      
    case 29: //발급자성명
      if (CEcom.isBlank(itemStr))
      {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
    break;
      
        case 30: //의료인면허번호
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
    break;
      
        case 31: //요양일수
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
    break;
      
        case 32: //입내원일수
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
    break;
      
        case 33: //장애인의료비
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
    break;
      
    case 34: //특정항목
        if (CEcom.isBlank(itemStr))
        {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
        else if (!CEcom.checkNumberType(itemStr)) 
        {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
    break;
      
    // Cases 36 and 43 use the date-format check instead of the numeric one.
    case 36: //당월요양개시일 상병내역에서 조회함
        if (CEcom.isBlank(itemStr))
        {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
        else if (!CEcom.checkDateType(itemStr)) 
        {
          errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
    break;
    
        // Besides blank, any value that parseInt turns into zero or less is an error.
        case 37: //줄번호
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (CEcom.parseInt(itemStr)<=0) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
    break;
      
    case 38: //코드
        if (CEcom.isBlank(itemStr))
        {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
    break;
      
        case 39: //단가
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
      break;
      
        case 40: //1일 투여량 및 실시횟수
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          break;
        case 41: //총투여량 및 실시횟수
          if (CEcom.isBlank(itemStr))
          {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          else if (!CEcom.checkNumberType(itemStr)) 
          {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
          break;
      // Only a parseInt result of -1 counts as malformed here; other values pass.
      case 42: //금액
        if (CEcom.isBlank(itemStr))
        {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr); 
            CEcom.insertDocErr(errBean, -1);
        }
        else if (CEcom.parseInt(itemStr) == -1) 
        {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
    break;
      
    case 43: //변경일자
        if (CEcom.isBlank(itemStr))
        {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
        else if (!CEcom.checkDateType(itemStr)) 
        {
          errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
    break;
      
    case 44: //특정내역구분
        if (CEcom.isBlank(itemStr))
        {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
	  break;
	  
	case 46: //목번호
        if (CEcom.isBlank(itemStr))
        {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
        }
	  break;
    
    // itemStr is a count of main disease records: 0 records the caller's message as missing, more
    // than 1 reports two or more main diseases with the count, and exactly 1 passes.
    case 523:
      if (CEcom.parseInt(itemStr) == 0) //상병내역의 상병코드 누락되었을 경우
      {
        errBean.setErrCmmt(errMsgCode);
        errBean.setErrTxt("");
        CEcom.insertDocErr(errBean, -1);
      }
      else if (CEcom.parseInt(itemStr) > 1)
      {
        errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
        errBean.setErrTxt("발생건수(" + itemStr + ")");
        CEcom.insertDocErr(errBean, -1);
      }
      break;

    // An unknown key only logs and records nothing.
    default:
      LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
    }
  }

  public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean)
  {
    // mapSeparator selects the table by detail file as the callers pass it: 1 general, 3
    // treatment, 4 specific; the disease checks call CEcom with 2 directly.
    CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
  }

  /**
   * 두 항목에 대한 점검을한다.
   * @param itemKey 두항목의 조합
   * @param itemStr 첫번째 항목
   * @param itemStr2 두번째 항목
   */
  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean)
  {
    // Returns -1 when codes 507, 508, 511, 513, 524 or 525 fail, which callers treat as fatal
    // through checkingErr; codes 509, 519 and 529 record their error but still return 0.
    int errChk = 0;

    switch (itemKey)
    {
    case 507:
      if (!itemStr.equals(itemStr2))
      {
        errBean.setErrCmmt(errMsgCode);
        errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
        CEcom.insertDocErr(errBean, -1);
        errChk = -1;
      }
      break;
    // The message names the current treatment record's clause and item numbers, so this code is
    // meant for use while a treatment record is in field.
    case 524:
      if (itemStr2.equals("1"))
      {
        if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0)
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
      }
      else if (!(CEcom.parseInt(itemStr2) == CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0)
      {
        errBean.setErrCmmt(errMsgCode);
        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
        CEcom.insertDocErr(errBean, -1);
        errChk = -1;
      }
      break;
    // With an expected serial of "1", any serial that doesn't parse to 1 fails; otherwise the two
    // values must be equal. In both branches a serial whose parseIntSpecNo result isn't positive
    // passes.
    case 508: // 둘다 int로 변환해 가지고 비교해본다.
      if (itemStr2.equals("1"))
      { // 첫번째 명세서일련번호가 1 이어야할 경우
        if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0)
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
      }
      else
      {
        if (!(CEcom.parseInt(itemStr2) == CEcom.parseIntSpecNo(itemStr)) && CEcom.parseIntSpecNo(itemStr) > 0)
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
      }
      break;
    case 509:
      if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1)
      {
        if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2))
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    // The error goes on a fresh bean carrying only the claim number, so the shared header bean's
    // other fields are neither used nor changed.
    case 511:
      if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2))
      {
        DocErrBean bean = new DocErrBean();
        bean.setDmdNo(errBean.getDmdNo());
        bean.setErrCmmt(errMsgCode);
        bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
        CEcom.insertDocErr(bean, -1);
        errChk = -1;
      }
      break;
    // Here equality is the error: two consecutive header lines with the same claim number.
    case 513: // 중복청구번호 cross
      if (itemStr.equals(itemStr2)) // 현재 청구번호와 다음 청구번호가 같은 경우
      {
        errBean.setErrCmmt(errMsgCode);
        errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2+ "]");
        CEcom.insertDocErr(errBean, -1);
        errChk = -1;
      }
      break;
    // A positive disabled medical cost outside medical-aid classes 6 and 8 is recorded but doesn't
    // stop the run.
    case 519:
      if (!"6".equals(itemStr2) && !"8".equals(itemStr2) && CEcom.parseInt(itemStr) > 0)
      {
        errBean.setErrCmmt(errMsgCode);
        errBean.setErrTxt("의료급여종별구분[" + itemStr2+ "], 장애인의료비[" + itemStr + "]");
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    // itemStr is the header's flag: 1 yields the message that the claim is health insurance but
    // the spec is medical aid, any other value the reverse.
    case 529:
      if (!itemStr.equals(itemStr2))
      {
        errBean.setErrCmmt(errMsgCode);
        if (Integer.parseInt(itemStr) == 1)
        {
          errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
        }
        else
        {
          errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
        }
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    // Fatal: the header's care type must equal the expected value passed in.
    case 525:
      if (!itemStr.equals(itemStr2))
      {
        errBean.setErrCmmt(errMsgCode);
        errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2+ "]");
        CEcom.insertDocErr(errBean, -1);
        errChk = -1;
      }
      break;
    default:
      LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
      break;
    }
    return errChk;
  }

  /**
   * 지금까지 읽은 '명세서:일반내역' 레코드내의 각 금액 합계와 청구서의 각 금액이 맞는지 비교.
   */
  public int checkPayExam()
  {
    // Pairs each claim total parsed from the header with the sum examSpec1 built from the general
    // records of that claim, and reports any difference on the header bean under form "065".
    CEcom.checkTotalPay("065", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
        dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

    return 0;
  }

  /*
   * 서식번호에 따른 입원/외래구분
   */
  public int getIpatOrOpat(String itemStr)
  {
    // K020 and K030 give 1, K021 and K031 give 2, any other form -1; examInner1 only compares
    // these values for equality.
    int retnValue = -1;
    if (itemStr.equals("K020") || itemStr.equals("K030"))
    {
      retnValue = 1;
    }
    else if (itemStr.equals("K021") || itemStr.equals("K031"))
    {
      retnValue = 2;
    }
    return retnValue;
  }

  // 명세서의 서식번호로 요양급여인지 의료급여인지, 입원인지 외래인지 구분하고 서식 관련 코드를 set한다.
  public void setFlag()
  {
    // Recomputed for every general record, so all flags describe the current spec; yPayOrMaidFlag
    // and iPatOrOpatFlag become 0 when the form is in none of the lists.
    if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1))
      yPayOrMaidFlag = 1;
    else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
      yPayOrMaidFlag = 2;
    else
      yPayOrMaidFlag = 0;

    if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
      iPatOrOpatFlag = 1;
    else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
      iPatOrOpatFlag = 2;
    else
      iPatOrOpatFlag = 0;
    // The form code combines the spec's form number with the header's form, and the medical-aid
    // code and target type also depend on the header, so dmd must already be parsed.
    nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
    nForm = CEcom.getCnvFormCd(nFormCd);
    freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
    dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
    sexType = CEcom.getSexType(field.PAT_JNO1);
  }

  public boolean getExamBreak()
  {
    // A static flag on CExamController, seen by every exam object; it is checked after each step
    // so a stop request ends the loops at the next check.
    return CExamController.examBreak;
  }
}
