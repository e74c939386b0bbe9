/*
 * Validates fixed-width patient evaluation records from group files in the SAM directory and
 * records each problem through one shared DocErrBean. exam drives the run: readFiles registers the
 * files with the controller and opens readers, then each line is converted to bytes, split into
 * the public field object by setRowData, and checked by examDetail through checkItem and
 * checkItemFromList. setDocErrBean stamps the file, line and patient into the bean before any
 * check runs. The itmOcu field links calls: a section's item checks raise it, and the following
 * "not applicable" check compares against it and then clears it. Each file's rows are kept in data
 * for a duplicate check and then cleared.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamPatEvaluationListField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * One instance holds per-run state: the current file info, the parsed row, the occurrence flag and
 * the row list. exam resets only part of it per file: fatalErr and data are reset, while totDmdCnt
 * and the controller totals keep growing.
 */
public class CExamPatEvaluationList extends CExamBase {
	
	 /**
	  * 로그4j logger
	  */
	 private static final Logger LOGGER = Logger.getLogger(CExamPatEvaluationList.class);
		
	/**
	 * Controller obtained in the constructor. readFiles and setRowData write file lists and
	 * progress into it, and exam stores the final count there.
	 */
	private CExamController ctl;
	/**코드리스트 객체*/
	private CExamCodeList codeList;
	/**
	 * Receives every error this class reports. The constructor creates one, but init replaces it
	 * with the caller's bean, so errors raised through setRowData land in the caller's bean.
	 */
	private DocErrBean errBean;
	/**
	 * Per-file state. exam creates a fresh one for each group file. setDocErrBean and setRowData
	 * read its fileName and rowCnt, so it must be set before either of them runs.
	 */
	private CExamFileInfo fInfos;
	/**
	 * Holds the file readers opened in readFiles. exam hands each line request to it by file index
	 * and releases it with dispose in its finally block.
	 */
	private SamDAO samDao;
	/**Exam Dmd Files*/
	private List<File> examFileList;
	/**
	 * Set by readFiles from the first group file's name and written to the debug log.
	 */
	private int osType;
	/**
	 * Set by checkMandatoryContentExamMethod when a file is empty. exam then skips that file's
	 * rows and clears the flag before moving to the next file.
	 */
	private boolean fatalErr;
	/**ProgressBar 진행용 변수*/
	private int workSize;
	/**
	 * Counts every non-null line read, across all group files of one exam run.
	 */
	private int totDmdCnt=0;
	/** 해당사항 발생 여부 ("해당사항 없음" 항목 검증용) */
	private int itmOcu;
	/** 중복 검증용 행 데이터 리스트*/
	private List<Map<String, Object>> data;
	/**
	 * Kept apart from the local errChk variables in examDetail. It holds the result of the blank
	 * check on the diabetes test flags, so the dependent zero checks run only when that blank
	 * check passed.
	 */
	private int errchk;
	/**환자평가표 행 필드*/
	public CExamPatEvaluationListField field = new CExamPatEvaluationListField();

	/**
	 * Gets the shared controller and code list and sets the code map to 1300 before any row is
	 * checked; exam passes the same 1300 to setMinOrMaxYoyangDt for each row. data starts empty
	 * and setRowData adds one map per row.
	 */
	public CExamPatEvaluationList(){
		ctl = CExamController.getExamController();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(1300);
		samDao = new SamDAO();
		errBean= new DocErrBean();	
		data = new ArrayList<Map<String, Object>>();
	}

	/**
	 * Entry point for checking a single row outside exam. It swaps in the caller's error bean,
	 * then parses the row and returns setRowData's record length result, which is -1 on a length
	 * error. fInfos must already be set, because setRowData reads its rowCnt.
	 */
	public int init(byte[] data,DocErrBean errBean){
		this.errBean = errBean;
		return setRowData(data);
	}

	/**
	 * Builds two arrays from the group files: compressFiles with just those files, and files with
	 * one extra slot at the end. With three group files, compressFiles has length 3, files has
	 * length 4, and files[3] is the medlog file. At least one group file is needed, because get(0)
	 * on an empty list throws IndexOutOfBoundsException.
	 */
	public void readFiles(){
		examFileList = getGroupFiles();
		File[] compressFiles = new File[examFileList.size()];
		File[] files = new File[examFileList.size()+1];

		for(int i = 0; i < compressFiles.length; i++){
			compressFiles[i] = examFileList.get(i);
			files[i] = examFileList.get(i);
			// readFiles only adds each file's length to the controller total and never sets it
			// back to zero.
			ctl.totFileSz+=examFileList.get(i).length();
		}
		ctl.statusBean.setTotSize(ctl.totFileSz);
		ctl.compressFileList = compressFiles;
		// The extra last slot takes the medlog file from the SAM directory. As a result
		// ctl.examFileList is one longer than examFileList, and exam reads only the indices below
		// examFileList.size().
		files[files.length-1] = samDao.getFile(samDao.getSAMDir(), ctl.medlogFileName);
		ctl.examFileList = files;
		osType = samDao.getOSType(examFileList.get(0).getName());
		LOGGER.debug("파일의 OS Type ="+osType);
		// Readers are created for every entry of ctl.examFileList. exam later asks for lines by
		// the group file's position through getLine(i), and that position matches, because
		// files[i] was filled from examFileList.get(i).
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * 에러객체에 필요한 파일명, 행번호, 환자명, 환자주민번호를 저장한다.
	 * @param key 0: 파일명/행번호, 1: 행번호/환자명/환자주민번호
	 */
	public void setDocErrBean(int key){
		// exam uses key 0 at the start of each file to set the file name and current row number.
		// setRowData uses key 1 once the patient fields are parsed, so every error raised for that
		// row carries its line, name and resident number. Any other key changes nothing.
		switch (key) {
		case 0:	
			errBean.setSamFileNm(fInfos.fileName);
			errBean.setRecLnNo(""+(fInfos.rowCnt));
			break;
		case 1:	
			errBean.setRecLnNo(""+(fInfos.rowCnt));
			errBean.setPatNm(field.PAT_NM);
			errBean.setPatJno(field.PAT_JNO);
			break;
		}
	}

	/**
	 *	[A] - 일반사항
	 *	[B] - 의식상태
	 *	[C] - 인지기능
	 *	[D] - 신체기능
	 *	[E] - 배설기능
	 *	[F] - 질병진단(기저질환 등)
	 *	[G] - 건강상태
	 *	[H] - 구강 및 영양상태
	 *	[I] - 피부상태
	 *	[J] - 투약
	 *	[K] - 특수처치 및 전문재활치료
	 * @param data 행 바이트 데이터
	 * @return 레코드 길이 검증 결과
	 */
	public int setRowData(byte[] data){

		// Each field is read at a fixed byte offset and width, and the fields sit end to end. The
		// name starts at 8 because the institution number takes bytes 0 to 7, and the resident
		// number starts at 20 = 8 + 12. The last fixed field is one byte at 257, so changing any
		// width shifts every later offset.
		field.YOYANG_KIHO		=	CEcom.arrCp(data,	0,	8);
		field.PAT_NM			=	CEcom.arrCp(data,	8,	12);
		field.PAT_JNO			=	CEcom.arrCp(data,	20,	13);
		field.IPAT_DT			=	CEcom.arrCp(data,	33,	8);
		field.RECU_FR_DT		=	CEcom.arrCp(data,	41,	8);
		field.ASM_TYPE			=	CEcom.arrCp(data,	49,	1);
		field.WRITE_DT 			=	CEcom.arrCp(data,	50,	8);
		field.BEFORE_HOME			=	CEcom.arrCp(data,	58,	1);
		field.EDU_LVL			=	CEcom.arrCp(data,	59,	1);
		field.CTNPH_BPRSU		=	CEcom.arrCp(data,	60,	3);
		field.RLNTRM_BPRSU		=	CEcom.arrCp(data,	63,	3);
		field.COMA_STAT			=	CEcom.arrCp(data,	66,	1);
		field.DLRM				=	CEcom.arrCp(data,	67,	1);
		field.STIME_PMEM		=	CEcom.arrCp(data,	68,	1);
		field.CGNZ_TEC			=	CEcom.arrCp(data,	69,	1);
		field.UDSTDG			=	CEcom.arrCp(data,	70,	1);
		field.EXPRESS			=	CEcom.arrCp(data,	71,	1);
		field.FANCY				=	CEcom.arrCp(data,	72,	1);
		field.HLCN				=	CEcom.arrCp(data,	73,	1);
		field.IPTNC_AGRSN		=	CEcom.arrCp(data,	74,	1);
		field.GLOM_DCRNT		=	CEcom.arrCp(data,	75,	1);
		field.UEZS				=	CEcom.arrCp(data,	76,	1);
		field.RLMD_EPHR			=	CEcom.arrCp(data,	77,	1);
		field.APTY_IDIF			=	CEcom.arrCp(data,	78,	1);
		field.DCTL				=	CEcom.arrCp(data,	79,	1);
		field.HSSV_ISTBY		=	CEcom.arrCp(data,	80,	1);
		field.DRGMNT_LCMN_SYMT_OR_REP_ACT = CEcom.arrCp(data,81,1);
		field.SLEP_NGT_ACT		=	CEcom.arrCp(data,	82,	1);
		field.APTT_EHBT_CHNG	=	CEcom.arrCp(data,	83,	1);
		field.CARE_RSTNC		=	CEcom.arrCp(data,	84,	1);
		field.WNDR				=	CEcom.arrCp(data,	85,	1);
		field.K_MMSE_EXEC_YN	=	CEcom.arrCp(data,	86,	1);
		// The K-MMSE score takes two bytes at 87 and 88, so its eight-byte test date starts at 89
		// = 87 + 2 and ends at 96.
		field.K_MMSE_PNT		=	CEcom.arrCp(data,	87,	2);
		field.K_MMSE_EXM_DT		=	CEcom.arrCp(data,	89,	8);
		field.PTOF				=	CEcom.arrCp(data,	97,	1);
		field.WSUP				=	CEcom.arrCp(data,	98,	1);
		field.BRSTT				=	CEcom.arrCp(data,	99,	1);
		field.BTHG				=	CEcom.arrCp(data,	100,1);
		field.EAT				=	CEcom.arrCp(data,	101,1);
		field.PHSQ_CHG			=	CEcom.arrCp(data,	102,1);
		field.SITUP				=	CEcom.arrCp(data,	103,1);
		field.MVST				=	CEcom.arrCp(data,	104,1);
		field.CORM				=	CEcom.arrCp(data,	105,1);
		field.UWSRM				=	CEcom.arrCp(data,	106,1);
		field.BED_STAT			=	CEcom.arrCp(data,	107,1);
		field.ADL_IPVMT_PSBL	=	CEcom.arrCp(data,	108,1);
		field.ADL_PFMC_PSBL		=	CEcom.arrCp(data,	109,1);
		field.ADL_CHNG			=	CEcom.arrCp(data,	110,1);
		field.FECES_RGLN		=	CEcom.arrCp(data,	111,1);
		field.URIN_RGLN			=	CEcom.arrCp(data,	112,1);
		field.URNN_PLAN			=	CEcom.arrCp(data,	113,1);
		field.BLDR_RTRN_PG		=	CEcom.arrCp(data,	114,1);
		field.RGLY_INMT_CTTN	=	CEcom.arrCp(data,	115,1);
		field.CTPCTT			=	CEcom.arrCp(data,	116,1);
		field.PAD_PNTDAP		=	CEcom.arrCp(data,	117,1);
		field.ATFL_PUS			=	CEcom.arrCp(data,	118,1);
		field.INS_IDGCTT		=	CEcom.arrCp(data,	119,1);
		field.DFCN_NOT_ITM		=	CEcom.arrCp(data,	120,1);
		field.GLCS				=	CEcom.arrCp(data,	121,1);
		field.GLCS_EXEC_YN_MONTH = 	CEcom.arrCp(data,	122,1);
		// The three-byte glucose values sit at 123 and 126. After them come the one-byte yearly
		// flag at 129, the three-byte HbA1c at 130, and its eight-byte date at 133 to 140.
		field.GLCS_EPSM_BLSG	=	CEcom.arrCp(data,	123,3);
		field.GLCS_ETAF_TWO_HOUR_BLSG = CEcom.arrCp(data,126,3);
		field.GLCS_EXEC_YN_YEAR	=	CEcom.arrCp(data,	129,1);
		field.GLCS_HBA1C		=	CEcom.arrCp(data,	130,3);
		field.GLCS_HBA1C_EXM_DT	=	CEcom.arrCp(data,	133,8);
		field.HYTEN				=	CEcom.arrCp(data,	141,1);
		field.URNY_INFC			=	CEcom.arrCp(data,	142,1);
		field.PRPR_BLDVE_DS		=	CEcom.arrCp(data,	143,1);
		field.LEGPS				=	CEcom.arrCp(data,	144,1);
		field.DPLG				=	CEcom.arrCp(data,	145,1);
		field.HMPG				=	CEcom.arrCp(data,	146,1);
		field.CRPY				=	CEcom.arrCp(data,	147,1);
		field.CRBL_BLDVE_DS		=	CEcom.arrCp(data,	148,1);
		field.PKS_SICK			=	CEcom.arrCp(data,	149,1);
		field.VTBR_INJRY		=	CEcom.arrCp(data,	150,1);
		field.SRL_MSTN_NRL_HDP	=	CEcom.arrCp(data,	151,1);
		field.PRMY_HDP			=	CEcom.arrCp(data,	152,1);
		field.MSCR				=	CEcom.arrCp(data,	153,1);
		field.HTTN_SICK			=	CEcom.arrCp(data,	154,1);
		field.HRDTY_FAMSCN		=	CEcom.arrCp(data,	155,1);
		field.SPNCD_APW_MSCL_REL_SDRM = CEcom.arrCp(data,156,1);
		field.APW_BDY			=	CEcom.arrCp(data,	157,1);
		field.PRGV_ACID_FCPRYS	=	CEcom.arrCp(data,	158,1);
		field.ATPC_VRS			=	CEcom.arrCp(data,	159,1);
		field.SACT_NCRT_ECPLY	=	CEcom.arrCp(data,	160,1);
		field.SICK_NOT_ITM		=	CEcom.arrCp(data,	161,1);
		field.E40				=	CEcom.arrCp(data,	162,1);
		field.E41				=	CEcom.arrCp(data,	163,1);
		field.E42				=	CEcom.arrCp(data,	164,1);
		field.E43				=	CEcom.arrCp(data,	165,1);
		field.E44				=	CEcom.arrCp(data,	166,1);
		field.E45				=	CEcom.arrCp(data,	167,1);
		field.E46				=	CEcom.arrCp(data,	168,1);
		field.NTRN_NOT_ITM		=	CEcom.arrCp(data,	169,1);
		field.HEAT				=	CEcom.arrCp(data,	170,1);
		field.DHYDN				=	CEcom.arrCp(data,	171,1);
		field.EMSS				=	CEcom.arrCp(data,	172,1);
		field.BODIN_HMRHG		=	CEcom.arrCp(data,	173,1);
		field.HTH_PRBM_NOT_ITM 	=	CEcom.arrCp(data,	174,1);
		field.SLPN				=	CEcom.arrCp(data,	175,1);
		field.SRLPN				=	CEcom.arrCp(data,	176,1);
		field.INPN				=	CEcom.arrCp(data,	177,1);
		field.HFRF_30TH_ONCE	=	CEcom.arrCp(data,	178,1);
		field.HFRF_BTWN_31TH_180TH = CEcom.arrCp(data,179,1);
		field.TMNL_DS			=	CEcom.arrCp(data,	180,1);
		field.SWALLOW			=	CEcom.arrCp(data,	181,1);
		field.BWGT_MASR_YN		=	CEcom.arrCp(data,	182,1);
		// Weight takes four bytes, 183 to 186, so its measurement date starts at 187 and the
		// weight-loss flag at 195.
		field.BWGT				=	CEcom.arrCp(data,	183,4);
		field.BWGT_MASR_DT		=	CEcom.arrCp(data,	187,8);
		field.BWGT_DCR			=	CEcom.arrCp(data,	195,1);
		field.INVIN_NTRN		=	CEcom.arrCp(data,	196,1);
		field.INTF				=	CEcom.arrCp(data,	197,1);
		field.CLRE				=	CEcom.arrCp(data,	198,1);
		field.WTR_QTY			=	CEcom.arrCp(data,	199,1);
		// Eight two-byte ulcer counts run from 200 to 215, which puts the pressure-ulcer onset
		// flag at 216 and its date at 217 to 224.
		field.ONE_STEP_BSORE	=	CEcom.arrCp(data,	200,2);
		field.TWO_STEP_BSORE	=	CEcom.arrCp(data,	202,2);
		field.THREE_STEP_BSORE	=	CEcom.arrCp(data,	204,2);
		field.FOUR_STEP_BSORE	=	CEcom.arrCp(data,	206,2);
		field.ONE_STEP_CGSN_ISMA_ULCR = CEcom.arrCp(data,208,2);
		field.TWO_STEP_CGSN_ISMA_ULCR = CEcom.arrCp(data,210,2);
		field.THREE_STEP_CGSN_ISMA_ULCR = CEcom.arrCp(data,212,2);
		field.FOUR_STEP_CGSN_ISMA_ULCR = CEcom.arrCp(data,214,2);
		field.BSORE_OCUR_YN		=	CEcom.arrCp(data,	216,1);
		field.BSORE_OCUR_DT		=	CEcom.arrCp(data,	217,8);
		field.BSORE_PAST_HIST	=	CEcom.arrCp(data,	225,1);
		field.BRN_ABOVE_SEC_DGR	=	CEcom.arrCp(data,	226,1);
		field.OPNS_SKN_LSN		=	CEcom.arrCp(data,	227,1);
		field.SKN_LSN_FOT_RGN	=	CEcom.arrCp(data,	228,1);
		field.SKN_LSN_FOT_EX_RGN= 	CEcom.arrCp(data,	229,1);
		field.SOPR_WUND			=	CEcom.arrCp(data,	230,1);
		field.INFC_FOT			=	CEcom.arrCp(data,	231,1);
		field.SKN_PRBM_NOT_ITM	=	CEcom.arrCp(data,	232,1);
		field.RDC_PRES_TOOL_USE	=	CEcom.arrCp(data,	233,1);
		field.SKN_PRBM_DSPL_PHSQ_CHG = CEcom.arrCp(data,	234,1);
		field.NTRN_SKN_PRBM_WTR_SPLY = CEcom.arrCp(data,	235,1);
		field.SKLC_DRSG			=	CEcom.arrCp(data,	236,1);
		field.DRSG_FOT_RGN		=	CEcom.arrCp(data,	237,1);
		field.DRSG_FOT_EX_RGN	=	CEcom.arrCp(data,	238,1);
		field.SKLC_EX_DRSG		=	CEcom.arrCp(data,	239,1);
		field.DRSG_EX_FOT_RGN	=	CEcom.arrCp(data,	240,1);
		field.DRSG_EX_FOT_EX_RGN = 	CEcom.arrCp(data,	241,1);
		field.TRET_SOPR_WUND	=	CEcom.arrCp(data,	242,1);
		field.SKN_PRBM_DSPL_NOT_ITM= CEcom.arrCp(data,	243,1);
		field.IJCTM_MDC_FQ		=	CEcom.arrCp(data,	244,1);
		field.VIN_IJCT_MDC		=	CEcom.arrCp(data,	245,1);
		field.URNN_REF_MGMT		=	CEcom.arrCp(data,	246,1);
		field.DFCN_REF_MGMT		= 	CEcom.arrCp(data,	247,1);
		field.NTRN_REF_MGMT		=	CEcom.arrCp(data,	248,1);
		field.OG_CURE			=	CEcom.arrCp(data,	249,1);
		field.NBZR_CURE			=	CEcom.arrCp(data,	250,	1);
		field.ABSPN				=	CEcom.arrCp(data,	251,	1);
		field.ORGN_ICST_MGMT	=	CEcom.arrCp(data,	252,	1);
		field.BLTS					=	CEcom.arrCp(data,	253,	1);
		field.ATFL_RPRT				=	CEcom.arrCp(data,	254,	1);
		field.CNTR_VIN_NTRN			=	CEcom.arrCp(data,	255,	1);
		field.SPC_PRS_NOT_ITM		=	CEcom.arrCp(data,	256,	1);
		field.SPC_RHBLTN_TRET_EXEC_DDCNT		=	CEcom.arrCp(data,	257,	1);
		
		// When the row is longer than field.lastPos, the bytes after it are copied whole into
		// SCOL; a row of lastPos + 5 bytes gives SCOL those 5 bytes.
		if( data.length > field.lastPos ) field.SCOL	= CEcom.arrCp(data,field.lastPos, data.length - field.lastPos);

		// Must follow the parsing above, so the error bean holds this row's line, name and number
		// before examDetail or the length check below records anything.
		setDocErrBean(1);

		ctl.statusBean.setDmdNo(field.PAT_JNO);
		ctl.statusBean.setNmSno(field.PAT_NM.trim());
		// The status line count goes up by one for each parsed row, and setExamForm is then called
		// with the updated status.
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt()+1);
		ctl.setExamForm();
		
		// One map per row holds the keys dupDataCheck compares (PatJuminNo, yKiho, recuFrDt), plus
		// the name and line used in its report. It is added before the length check, so a row that
		// fails that check still takes part in the duplicate check.
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("PatName"       , field.PAT_NM);			// 회원명
		mapParam.put("PatJuminNo"    , field.PAT_JNO);			// 회원주민번호
		mapParam.put("yKiho"         , field.YOYANG_KIHO);		// 요양기관기호
		mapParam.put("recuFrDt"      , field.RECU_FR_DT);		// 요양개시일
		mapParam.put("SAMLinNo"    	  , ""+(fInfos.rowCnt));	// 행
		this.data.add(mapParam);

		/** 본문 데이터 필드 길이 유효성 체크*/
		int errChk = CEcom.checkRecodeLenErr(data,field.minSize,field.maxSize,errBean);	
		// When this is -1, exam stops reading the rest of the current file. By then the row's
		// fields are already parsed and the row is already in data.
		return errChk;
	}

	/**
	 *	검증을 시작하는 메소드
	 */
	public int exam(){
		// readFiles must run first, because it fills examFileList and opens the readers that
		// getLine(i) uses. The whole file loop is in try/finally, so samDao.dispose runs even when
		// a check throws.
		readFiles();
		try{
			for(int i=0,len=examFileList.size();i<len;i++) {
				File f = examFileList.get(i);
				// A new file info for each file restarts the row counter. setDocErrBean(0) then
				// stamps this file's name and starting row into the error bean.
				fInfos = new CExamFileInfo();
				fInfos.f = f;
				fInfos.fileName = f.getName();
				setDocErrBean(0);
				fInfos.strLine = samDao.getLine(i);
				// The first line of each file is counted here. Later lines are counted inside the
				// loop, only when getLine returns one.
				if(fInfos.strLine!=null) totDmdCnt++;
				/** 파일 내용 부재 검증 */
				checkMandatoryContentExamMethod("환자평가표 부재 오류",-1,errBean,fInfos.f);
				try {
					// An empty file sets fatalErr in the content check just above. Its rows are
					// then never read, and dupDataCheck is skipped for it.
					if(!fatalErr){
						// Reading stops at end of file, or once the controller's examBreak flag is
						// set. The flag is tested once per row, so a stop request takes effect
						// between rows.
						while( fInfos.strLine!=null && !getExamBreak()){
													
							// ISO-8859-1 turns each char into exactly one byte, so the byte
							// offsets in setRowData match the character positions of the line. A
							// char above U+00FF becomes '?'.
							fInfos.byteLine = fInfos.strLine.getBytes("8859_1");
							/** 본문 데이터 setting */
							int errChk = setRowData(fInfos.byteLine);
							// A record length error ends the loop for this file only; the next
							// file is still processed.
							if (errChk == -1) break;
							/** 검증 각 항목별 유효성 검증 시작*/
							setMinOrMaxYoyangDt(1300, field.RECU_FR_DT, "","");
							// Field checks run only after setRowData returned something other than
							// -1 and the care start date was passed to setMinOrMaxYoyangDt with
							// code 1300.
							examDetail();

							// Progress is advanced by this row's byte length.
							setProgress(fInfos.byteLine.length);

							// The next line is fetched from the same reader index i; rowCnt and
							// totDmdCnt advance only when another line exists; the first row of
							// each file is counted when that file's first line is read.
							fInfos.strLine = samDao.getLine(i);
							if(fInfos.strLine!=null) {
								totDmdCnt++;
								fInfos.rowCnt++;
								fInfos.byteLine = fInfos.strLine.getBytes("8859_1"); 
							}
						}
						// A stop request leaves the file loop at once, before the duplicate check
						// and before data and fatalErr are reset for this file.
						if(getExamBreak()){
							break;
						}
						// Duplicates are looked for only among the rows of this file, because data
						// is cleared after each file.
						dupDataCheck(data,errBean);
					}
				} catch(UnsupportedEncodingException encoding) {
					// An encoding failure is only logged. fatalErr and data are still reset below,
					// and the next file is processed.
					LOGGER.error("인코딩실패 or IO Excpeiton"+encoding);
				}
				// Reset for each file, so one empty file does not block the next file's rows, and
				// rows are never matched for duplicates across files.
				fatalErr = false;
				data.clear();
			}
			// On a normal finish, the counts go to the controller. On a stop, the errors stored so
			// far under CExamController.dmdDocId are deleted, and a failure during that delete is
			// only logged.
			if(!getExamBreak()) {
				/** 검증 중단 아닌경우 ok(성공) progressbar 100% 표현 */ 
				if(fatalErr){
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}
				
				// The controller's dmdNoList is replaced with a new empty list.
				this.ctl.dmdNoList = new ArrayList<>();
				// The count is stored under "LXX"; totDmdCnt is not reset between files, so it
				// accumulates across all group files.
				this.ctl.docCnt.put("LXX", totDmdCnt);
				
			} else {
				/** 검증 중단 경우 지금까지 저장한 사항 삭제*/ 
				try {
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
				}
			}
		} finally {
			// Runs on every path out of the try, including a stop and an exception thrown by a
			// check.
			samDao.dispose();
		}
		
		// 결과 출력
		if(!getExamBreak()) this.ctl.examResult();
		// Returns 0 on every path that returns. Results are reported through the inserted error
		// records and the controller.
		return 0;
	}
	

	/**
	 * 각 항목별 세부검증 메소드 시작
	 */
	public void examDetail() {

		/** [A] - 일반사항 */
		int errChk = checkItem(3,field.YOYANG_KIHO, "[A.일반사항][0.요양기호]",-1,errBean);
		// The institution number is looked up only when its presence and digit check returned 0. A
		// count of 0 records a file-level error (-1). A database failure is only logged, so no
		// error is recorded for that row.
		if(errChk == 0){	
			try {
			int cnt = (new CExamInfo()).getYkihoResultCnt(field.YOYANG_KIHO);
			if( cnt == 0){
				errBean.setErrCmmt("[A.일반사항][0.요양기호] 기재오류");
				errBean.setErrTxt(CExamMsgList.getErrText(3, field.YOYANG_KIHO));
				CEcom.insertDocErr(errBean,-1);
				}
			} catch (SQLException e) {			
				LOGGER.error("Select Ykiho Error "+"ykiho:"+field.YOYANG_KIHO +" ,"+e.toString());

			}
		}
		
		/** [A.일반사항][1.환자성명] */		
		errChk = checkItem(29,field.PAT_NM, "[A.일반사항][1.환자성명]",0,errBean);

		/** [A.일반사항][2.주민등록번호] */		
		errChk = checkItem(30,field.PAT_JNO, "[A.일반사항][2.주민등록번호]",0,errBean);

		/** [A.일반사항][3.입원일] */		
		errChk = checkItem(139,field.IPAT_DT, "[A.일반사항][3.입원일]",0,errBean);

		/** [A.일반사항][4.요양개시일] */		
		errChk = checkItem(72,field.RECU_FR_DT, "[A.일반사항][4.요양개시일]",0,errBean); 
		
		/** [A.일반사항][5.평가구분] */	
		errChk = checkItemFromList(field.ASM_TYPE,"asmType", "[A.일반사항][5.평가구분]",errBean);
		/** [A.일반사항][6.작성일]
		 * 입원일은 요양개시일, 작성일보다 빠르거나 같아야 한다.
		 *  */		
		errChk = checkItem(140,field.WRITE_DT, "[A.일반사항][6.작성일]",0,errBean);
		// Date order is checked only when all three dates pass checkDateType. A compare result of
		// 1 is reported as the admission date being later. The second test is in an else branch,
		// so when admission is after the care start, only the first message is recorded and the
		// write-date test is skipped.
		if(CEcom.checkDateType(field.IPAT_DT) && CEcom.checkDateType(field.WRITE_DT) && CEcom.checkDateType(field.RECU_FR_DT)){
			if(CEcom.compare(field.IPAT_DT, field.RECU_FR_DT, 8) == 1) {
				errBean.setErrCmmt("[A.일반사항][3.입원일] 기재오류");
				errBean.setErrTxt("입원일("+field.IPAT_DT+"), 요양개시일("+field.RECU_FR_DT+") 입원일은 요양개시일보다 빠르거나 같아야 합니다.");
				CEcom.insertDocErr(errBean, 0); 
			} else if(CEcom.compare(field.IPAT_DT, field.WRITE_DT, 8) == 1) {
				errBean.setErrCmmt("[A.일반사항][3.입원일] 기재오류");
				errBean.setErrTxt("입원일("+field.IPAT_DT+"), 작성일("+field.WRITE_DT+") 입원일은 작성일보다 빠르거나 같아야 합니다.");
				CEcom.insertDocErr(errBean, 0); 
			}
		}	

		// Only evaluation type "1" checks items 7 and 8 against their code lists. " ", "2" and
		// every other value require both to be blank (783). For example, type "2" with EDU_LVL "3"
		// records an error asking for a space.
		switch(field.ASM_TYPE) {
		case " " :
		case "2" : 
		default :
			errChk = checkItem(783, field.BEFORE_HOME,"[A.일반사항][7.입원 1개월 전에 주로 살던 곳]",0,errBean); 
			errChk = checkItem(783, field.EDU_LVL,"[A.일반사항][8.교육수준]",0,errBean); 
			break;
		case "1" : 
			errChk = checkItemFromList(field.BEFORE_HOME,"beforeHome", "[A.일반사항][7.입원 1개월 전에 주로 살던 곳]",errBean);
			errChk = checkItemFromList(field.EDU_LVL,"eduLvl", "[A.일반사항][8.교육수준]",errBean);
		}
		
		/** [A.일반사항][9.수축기혈압] */
		errChk = checkItem(635, field.CTNPH_BPRSU, "[A.일반사항][9.수축기혈압]",0,errBean);
		/** [A.일반사항][9.이완기혈압] */
		errChk = checkItem(636, field.RLNTRM_BPRSU, "[A.일반사항][9.이완기혈압]",0,errBean);

		/** [B] - 의식상태 */
		/** [B.의식상태][1.혼수상태] */
		errChk = checkItemFromList(field.COMA_STAT, "comaStat", "[B.의식상태][1.혼수상태]",errBean);
		/** [B.의식상태][2.섬망] */
		if(field.COMA_STAT.equals("0")) {
		// Items in B and C depend on the coma state. "0" checks the value against its code list,
		// "1" requires it to be blank, and any other coma value leaves the item unchecked, because
		// neither branch runs.
		errChk = checkItemFromList(field.DLRM, "dlrm", "[B.의식상태][2.섬망]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.DLRM, "[B.의식상태][2.섬망]", 0, errBean); 
		}
		
		/** [C] - 인지기능 */
		/** [C.인지기능][1.단기기억력] */
		
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.STIME_PMEM, "stimePmem", "[C.인지기능][1.단기기억력]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.STIME_PMEM, "[C.인지기능][1.단기기억력]", 0, errBean); 
		}
		/** [C.인지기능][2.인식기술] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.CGNZ_TEC, "cgnzTec", "[C.인지기능][2.인식기술]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.CGNZ_TEC, "[C.인지기능][2.인식기술]", 0, errBean); 
		}
		/** [C.인지기능][3.이해시키는 능력] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.UDSTDG, "udstdg", "[C.인지기능][3.이해시키는 능력]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.UDSTDG, "[C.인지기능][3.이해시키는 능력]", 0, errBean); 
		}
		/** [C.인지기능][4.의사표현] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.EXPRESS, "express", "[C.인지기능][4.의사표현]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.EXPRESS, "[C.인지기능][4.의사표현]", 0, errBean); 
		}
		/** [C.인지기능][5.a.망상] */
		if(field.COMA_STAT.equals("0")) {
			// Items 5.a to 5.n all use the actSymtFq code list and follow the same coma-state
			// split.
			errChk = checkItemFromList(field.FANCY, "actSymtFq", "[C.인지기능][5.a.망상]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.FANCY, "[C.인지기능][5.a.망상]", 0, errBean); 
		}
		/** [C.인지기능][5.b.환각] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.HLCN, "actSymtFq", "[C.인지기능][5.b.환각]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.HLCN, "[C.인지기능][5.b.환각]", 0, errBean); 
		}
		/** [C.인지기능][5.c.초조/공격성] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.IPTNC_AGRSN, "actSymtFq", "[C.인지기능][5.c.초조/공격성]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.IPTNC_AGRSN, "[C.인지기능][5.c.초조/공격성]", 0, errBean); 
		}
		/** [C.인지기능][5.d.우울/낙담] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.GLOM_DCRNT, "actSymtFq", "[C.인지기능][5.d.우울/낙담]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.GLOM_DCRNT, "[C.인지기능][5.d.우울/낙담]", 0, errBean); 
		}
		/** [C.인지기능][5.e.불안] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.UEZS, "actSymtFq", "[C.인지기능][5.e.불안]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.UEZS, "[C.인지기능][5.e.불안]", 0, errBean); 
		}
		/** [C.인지기능][5.f.들뜬 기분/다행감] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.RLMD_EPHR, "actSymtFq", "[C.인지기능][5.f.들뜬 기분/다행감]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.RLMD_EPHR, "[C.인지기능][5.f.들뜬 기분/다행감]", 0, errBean); 
		}
		/** [C.인지기능][5.g.무감동/무관심] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.APTY_IDIF, "actSymtFq", "[C.인지기능][5.g.무감동/무관심]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.APTY_IDIF, "[C.인지기능][5.g.무감동/무관심]", 0, errBean); 
		}
		/** [C.인지기능][5.h.탈억제] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.DCTL, "actSymtFq", "[C.인지기능][5.h.탈억제]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.DCTL, "[C.인지기능][5.h.탈억제]", 0, errBean); 
		}
		/** [C.인지기능][5.i.과민/불안정] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.HSSV_ISTBY, "actSymtFq", "[C.인지기능][5.i.과민/불안정]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.HSSV_ISTBY, "[C.인지기능][5.i.과민/불안정]", 0, errBean); 
		}
		/** [C.인지기능][5.j.이상 운동증상 또는 반복적 행동] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.DRGMNT_LCMN_SYMT_OR_REP_ACT,"actSymtFq", "[C.인지기능][5.j.이상 운동증상 또는 반복적 행동]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.DRGMNT_LCMN_SYMT_OR_REP_ACT, "[C.인지기능][5.j.이상 운동증상 또는 반복적 행동]", 0, errBean); 
		}
		/** [C.인지기능][5.k.수면/야간행동] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.SLEP_NGT_ACT, "actSymtFq", "[C.인지기능][5.k.수면/야간행동]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.SLEP_NGT_ACT, "[C.인지기능][5.k.수면/야간행동]", 0, errBean); 
		}
		/** [C.인지기능][5.l.식욕/식습관의 변화] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.APTT_EHBT_CHNG, "actSymtFq", "[C.인지기능][5.l.식욕/식습관의 변화]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.APTT_EHBT_CHNG, "[C.인지기능][5.l.식욕/식습관의 변화]", 0, errBean); 
		}
		/** [C.인지기능][5.m.케어에 대한 저항] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.CARE_RSTNC, "actSymtFq", "[C.인지기능][5.m.케어에 대한 저항]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.CARE_RSTNC, "[C.인지기능][5.m.케어에 대한 저항]", 0, errBean); 
		}
		/** [C.인지기능][5.n.배회] */
		if(field.COMA_STAT.equals("0")) {
			errChk = checkItemFromList(field.WNDR, "actSymtFq", "[C.인지기능][5.n.배회]",errBean);
		} else if(field.COMA_STAT.equals("1")) {
			errChk = checkItem(783, field.WNDR, "[C.인지기능][5.n.배회]", 0, errBean); 
		}
		/** [C.인지기능][6.K-MMSE 실시여부] */
		if(field.COMA_STAT.equals("0")) {
			// With coma state "0", the score (0 to 99) and the test date are required only when
			// K-MMSE was done ("1"). For any other answer they are not checked.
			errChk = checkItemFromList(field.K_MMSE_EXEC_YN, "kMmseExecYn", "[C.인지기능][6.K-MMSE 실시여부]",errBean);
			if(field.K_MMSE_EXEC_YN.equals("1")) {
				errChk = checkItem(658, field.K_MMSE_PNT, "[C.인지기능][6.K-MMSE 점수]",0, errBean);
				errChk = checkItem(659, field.K_MMSE_EXM_DT, "[C.인지기능][6.K-MMSE 검사일]",0, errBean); 
			} 
		} else if(field.COMA_STAT.equals("1")) {
			// With coma state "1", the done flag must be blank. When it is exactly a single space,
			// the score and date must equal the zero string of their widths (784).
			errChk = checkItem(783, field.K_MMSE_EXEC_YN, "[C.인지기능][6.K-MMSE 실시여부]", 0, errBean); 
			if(field.K_MMSE_EXEC_YN.equals(" ")) {
				errChk = checkItem(784, field.K_MMSE_PNT, "[C.인지기능][6.K-MMSE 점수]",0, errBean);
				errChk = checkItem(784, field.K_MMSE_EXM_DT, "[C.인지기능][6.K-MMSE 검사일]",0, errBean); 
			} 
		}
		/** [D] - 신체기능 */

		/** [D.신체기능][1.옷벗고 입기] */
		errChk = checkItemFromList(field.PTOF, "bFclt", "[D.신체기능][1.옷벗고 입기]",errBean);
		/** [D.신체기능][2.세수하기] */
		errChk = checkItemFromList(field.WSUP, "bFclt", "[D.신체기능][2.세수하기]",errBean);
		/** [D.신체기능][3.양치질하기] */
		errChk = checkItemFromList(field.BRSTT, "bFclt", "[D.신체기능][3.양치질하기]",errBean);
		/** [D.신체기능][4.목욕하기] */
		errChk = checkItemFromList(field.BTHG, "bFclt", "[D.신체기능][4.목욕하기]",errBean);
		/** [D.신체기능][5.식사하기] */
		errChk = checkItemFromList(field.EAT, "bFclt", "[D.신체기능][5.식사하기]",errBean);
		/** [D.신체기능][6.체위변경하기] */
		errChk = checkItemFromList(field.PHSQ_CHG, "bFclt", "[D.신체기능][6.체위변경하기]",errBean);
		/** [D.신체기능][7.일어나앉기] */
		errChk = checkItemFromList(field.SITUP, "bFclt", "[D.신체기능][7.일어나앉기]",errBean);
		/** [D.신체기능][8.옮겨앉기] */
		errChk = checkItemFromList(field.MVST, "bFclt", "[D.신체기능][8.옮겨앉기]",errBean);
		/** [D.신체기능][9.방밖으로 나오기] */
		errChk = checkItemFromList(field.CORM, "bFclt", "[D.신체기능][9.방밖으로 나오기]",errBean);
		/** [D.신체기능][10.화장실 사용하기] */
		errChk = checkItemFromList(field.UWSRM, "bFclt", "[D.신체기능][10.화장실 사용하기]",errBean);
		/** [D.신체기능][11.와상상태] */
		errChk = checkItemFromList(field.BED_STAT, "bedStat", "[D.신체기능][11.와상상태]",errBean);
		/** [D.신체기능][12.ADL의 재활 가능성 여부 향상가능] */
		errChk = checkItemFromList(field.ADL_IPVMT_PSBL, "adl", "[D.신체기능][12.ADL의 재활 가능성 여부 향상가능]",errBean);
		/** [D.신체기능][12.ADL의 재활 가능성 여부 수행가능] */
		errChk = checkItemFromList(field.ADL_PFMC_PSBL, "adl", "[D.신체기능][12.ADL의 재활 가능성 여부 수행가능]",errBean);
		/** [D.신체기능][12.ADL의 재활 가능성 여부 달라짐] */
		errChk = checkItemFromList(field.ADL_CHNG, "adl", "[D.신체기능][12.ADL의 재활 가능성 여부 달라짐]",errBean);
		
		/** [E] - 배설기능 */
		/** [E.배설기능][1.대변조절] */
		errChk = checkItemFromList(field.FECES_RGLN, "fecesUrinRgln", "[E.배설기능][1.대변조절]",errBean);
		/** [E.배설기능][1.소변조절] */
		errChk = checkItemFromList(field.URIN_RGLN, "fecesUrinRgln", "[E.배설기능][1.소변조절]",errBean);
		/** [E.배설기능][3.a.일정하게 짜여진 배뇨계획] */
		errChk = checkItemFromList(field.URNN_PLAN, "dfcnRglrPg", "[E.배설기능][3.a.일정하게 짜여진 배뇨계획]",errBean);
		/** [E.배설기능][3.b.방광 재훈련 프로그램] */
		errChk = checkItemFromList(field.BLDR_RTRN_PG, "dfcnRglrPg", "[E.배설기능][3.b.방광 재훈련 프로그램]",errBean);
		/** [E.배설기능][3.c.규칙적 간헐적 도뇨] */
		errChk = checkItemFromList(field.RGLY_INMT_CTTN, "dfcnRglrPg", "[E.배설기능][3.c.규칙적 간헐적 도뇨]",errBean);
		/** [E.배설기능][3.d.외부(콘돔형) 카테터] */
		errChk = checkItemFromList(field.CTPCTT, "dfcnRglrPg", "[E.배설기능][3.d.외부(콘돔형) 카테터]",errBean);
		/** [E.배설기능][3.e.패드, 팬티형 기저귀] */
		errChk = checkItemFromList(field.PAD_PNTDAP, "dfcnRglrPg", "[E.배설기능][3.e.패드, 팬티형 기저귀]",errBean);
		/** [E.배설기능][3.f.인공루] */
		errChk = checkItemFromList(field.ATFL_PUS, "dfcnRglrPg", "[E.배설기능][3.f.인공루]",errBean);
		/** [E.배설기능][3.g.유치도뇨관 삽입] */
		errChk = checkItemFromList(field.INS_IDGCTT, "dfcnRglrPg", "[E.배설기능][3.g.유치도뇨관 삽입]",errBean);
		
		// Any "1" in items 3.a to 3.g raises itmOcu. The 683 check just below compares itmOcu
		// against the "not applicable" flag and then clears it, so this raise must come before
		// that check.
		if(field.URNN_PLAN.equals("1") || field.BLDR_RTRN_PG.equals("1") || field.RGLY_INMT_CTTN.equals("1") || field.CTPCTT.equals("1") || field.PAD_PNTDAP.equals("1") 
				|| field.ATFL_PUS.equals("1") || field.INS_IDGCTT.equals("1")) { 
			 itmOcu = 1;
		}
		/** [E.배설기능][3.h.배변조절 기구 및 프로그램 해당사항 없음] */
		errChk = checkItem(683, field.DFCN_NOT_ITM, "[E.배설기능][3.h.배변조절 기구 및 프로그램 해당사항 없음]",0, errBean);
		/** [F] - 질병진단 (기저질환 등) */
		/** [F.질병진단][1.a.당뇨] */
		errChk = checkItemFromList(field.GLCS, "disease", "[F.질병진단][1.a.당뇨]",errBean);
		/** [F.질병진단][1.a.당뇨 실시여부(1개월 이내)] */
		if(field.GLCS.equals("1")) {
			// Diabetes details apply only when GLCS is "1". A "1" in the monthly flag requires
			// both glucose values to be in 0 to 999, and they may not both be "000". For example,
			// 000 fasting with 145 after meals passes, but 000 with 000 is rejected.
			errChk = checkItemFromList(field.GLCS_EXEC_YN_MONTH, "disease", "[F.질병진단][1.a.당뇨 실시여부(1개월 이내)]",errBean);
			if(field.GLCS_EXEC_YN_MONTH.equals("1")) {
				errChk = checkItem(686, field.GLCS_EPSM_BLSG, "[F.질병진단][1.a.공복시 혈당]",0, errBean);
				errChk = checkItem(687, field.GLCS_ETAF_TWO_HOUR_BLSG, "[F.질병진단][1.a.식후2시간 혈당]",0, errBean);
				if(("000").equals(field.GLCS_EPSM_BLSG) && ("000").equals(field.GLCS_ETAF_TWO_HOUR_BLSG)) {
					errBean.setErrCmmt("[F.질병진단][1.a.공복시혈당][1.a.식후 2시간 혈당] 오류");
					errBean.setErrTxt("[1.a.공복시혈당][1.a.식후 2시간 혈당] 모두 '000'을 입력 할 수 없습니다.");
					CEcom.insertDocErr( errBean, 0);
				}
			} else {
				// When the monthly test was not done, both glucose fields must be the zero string
				// of their three-byte width.
				errChk = checkItem(784, field.GLCS_EPSM_BLSG, "[F.질병진단][1.a.공복시 혈당]",0, errBean);
				errChk = checkItem(784, field.GLCS_ETAF_TWO_HOUR_BLSG, "[F.질병진단][1.a.식후2시간 혈당]",0, errBean);
			}
			// The yearly flag works the same way for HbA1c, which is checked in 0.1 to 99.9, and
			// for its test date.
			errChk = checkItemFromList(field.GLCS_EXEC_YN_YEAR, "disease", "[F.질병진단][1.a.당뇨 실시여부(1년 이내)]",errBean);
			if(field.GLCS_EXEC_YN_YEAR.equals("1")) {
				errChk = checkItem(689, field.GLCS_HBA1C, "[F.질병진단][1.a.HbA1c]",0, errBean);
				errChk = checkItem(690, field.GLCS_HBA1C_EXM_DT, "[F.질병진단][1.a.HbA1c 검사일]",0, errBean);
			} else {
				errChk = checkItem(784, field.GLCS_HBA1C, "[F.질병진단][1.a.HbA1c]",0, errBean);
				errChk = checkItem(784, field.GLCS_HBA1C_EXM_DT, "[F.질병진단][1.a.HbA1c 검사일]",0, errBean);
			}
		} else {
			// Without diabetes, both test flags must be blank. The zero checks for their values
			// run only when that blank check did not return -1, so a filled flag records one error
			// and its value fields are skipped.
			errchk = checkItem(783, field.GLCS_EXEC_YN_MONTH, "[F.질병진단][1.a.당뇨 실시여부(1개월 이내)]",0, errBean);
			if(errchk != -1) {
				errChk = checkItem(784, field.GLCS_EPSM_BLSG, "[F.질병진단][1.a.공복시 혈당]",0, errBean);
				errChk = checkItem(784, field.GLCS_ETAF_TWO_HOUR_BLSG, "[F.질병진단][1.a.식후2시간 혈당]",0, errBean);
			}
			errchk = checkItem(783, field.GLCS_EXEC_YN_YEAR, "[F.질병진단][1.a.당뇨 실시여부(1년 이내)]",0, errBean);
			if(errchk != -1) {
				errChk = checkItem(784, field.GLCS_HBA1C, "[F.질병진단][1.a.HbA1c]",0, errBean);
				errChk = checkItem(784, field.GLCS_HBA1C_EXM_DT, "[F.질병진단][1.a.HbA1c 검사일]",0, errBean);
			}
		}
		/** [F.질병진단][1.b.고혈압] */
		errChk = checkItemFromList(field.HYTEN, "disease", "[F.질병진단][1.b.고혈압]",errBean);
		/** [F.질병진단][1.c.요도감염] */
		errChk = checkItemFromList(field.URNY_INFC, "disease", "[F.질병진단][1.c.요도감염]",errBean);
		/** [F.질병진단][1.d.말초혈관질환] */
		errChk = checkItemFromList(field.PRPR_BLDVE_DS, "disease", "[F.질병진단][1.d.말초혈관질환]",errBean);
		/** [F.질병진단][1.e.하지마비] */
		errChk = checkItemFromList(field.LEGPS, "disease", "[F.질병진단][1.e.하지마비]",errBean);
		/** [F.질병진단][1.f.사지마비] */
		errChk = checkItemFromList(field.DPLG, "disease", "[F.질병진단][1.f.사지마비]",errBean);
		/** [F.질병진단][1.g.편마비] */
		errChk = checkItemFromList(field.HMPG, "disease", "[F.질병진단][1.g.편마비]",errBean);
		/** [F.질병진단][1.h.뇌성마비] */
		errChk = checkItemFromList(field.CRPY, "disease", "[F.질병진단][1.h.뇌성마비]",errBean);
		/** [F.질병진단][1.i.뇌혈관질환] */
		errChk = checkItemFromList(field.CRBL_BLDVE_DS, "disease", "[F.질병진단][1.i.뇌혈관질환]",errBean);
		/** [F.질병진단][1.j.파킨슨병] */
		errChk = checkItemFromList(field.PKS_SICK, "disease", "[F.질병진단][1.j.파킨슨병]",errBean);
		/** [F.질병진단][1.k.척수손상] */
		errChk = checkItemFromList(field.VTBR_INJRY, "disease", "[F.질병진단][1.k.척수손상]",errBean);
		/** [F.질병진단][1.l.중증근무력증 및 기타 근신경성 장애] */
		errChk = checkItemFromList(field.SRL_MSTN_NRL_HDP, "disease", "[F.질병진단][1.l.중증근무력증 및 기타 근신경성 장애]",errBean);
		/** [F.질병진단][1.m.근육의 원발성 장애] */
		errChk = checkItemFromList(field.PRMY_HDP, "disease", "[F.질병진단][1.m.근육의 원발성 장애]",errBean);
		/** [F.질병진단][1.n.다발경화증] */
		errChk = checkItemFromList(field.MSCR, "disease", "[F.질병진단][1.n.다발경화증]",errBean);
		/** [F.질병진단][1.o.헌팅톤병] */
		errChk = checkItemFromList(field.HTTN_SICK, "disease", "[F.질병진단][1.o.헌팅톤병]",errBean);
		/** [F.질병진단][1.p.유전성 운동실조] */
		errChk = checkItemFromList(field.HRDTY_FAMSCN, "disease", "[F.질병진단][1.p.유전성 운동실조]",errBean);
		/** [F.질병진단][1.q.척수성 근육위축 및 관련 증후군] */
		errChk = checkItemFromList(field.SPNCD_APW_MSCL_REL_SDRM, "disease", "[F.질병진단][1.q.척수성 근육위축 및 관련 증후군]",errBean);
		/** [F.질병진단][1.r.전신위축] */
		errChk = checkItemFromList(field.APW_BDY, "disease", "[F.질병진단][1.r.전신위축]",errBean);
		/** [F.질병진단][1.s.진행성 핵상성 안근마비] */
		errChk = checkItemFromList(field.PRGV_ACID_FCPRYS, "disease", "[F.질병진단][1.s.진행성 핵상성 안근마비]",errBean);
		/** [F.질병진단][1.t.중추신경계통의 비정형바이러스감염] */
		errChk = checkItemFromList(field.ATPC_VRS, "disease", "[F.질병진단][1.t.중추신경계통의 비정형바이러스감염]",errBean);
		/** [F.질병진단][1.u.아급성 괴사성 뇌병증(리이 증후군)] */
		errChk = checkItemFromList(field.SACT_NCRT_ECPLY, "disease", "[F.질병진단][1.u.아급성 괴사성 뇌병증(리이 증후군)]",errBean); 
		// Any disease among 1.a to 1.u marked "1" raises itmOcu for the 711 check of 1.v that
		// follows.
		if(field.GLCS.equals("1") || field.HYTEN.equals("1") || field.URNY_INFC.equals("1") || field.PRPR_BLDVE_DS.equals("1") || field.LEGPS.equals("1") || field.DPLG.equals("1")
				|| field.HMPG.equals("1") || field.CRPY.equals("1") || field.CRBL_BLDVE_DS.equals("1") || field.PKS_SICK.equals("1") || field.VTBR_INJRY.equals("1") 
				|| field.SRL_MSTN_NRL_HDP.equals("1") || field.PRMY_HDP.equals("1") || field.MSCR.equals("1") || field.HTTN_SICK.equals("1") || field.HRDTY_FAMSCN.equals("1") 
				|| field.SPNCD_APW_MSCL_REL_SDRM.equals("1") || field.APW_BDY.equals("1") || field.PRGV_ACID_FCPRYS.equals("1") || field.ATPC_VRS.equals("1") || field.SACT_NCRT_ECPLY.equals("1")) { 
			 itmOcu = 1;
		}
		/** [F.질병진단][1.v.질병 해당사항 없음] */
		errChk = checkItem(711, field.SICK_NOT_ITM, "[F.질병진단][1.v.질병 해당사항 없음]",0, errBean);
		/** [F.질병진단][2.a.과시오르코르(E40)] */
		errChk = checkItemFromList(field.E40, "ntrnHdp", "[F.질병진단][2.a.과시오르코르(E40)]",errBean);
		/** [F.질병진단][2.b.영양성 소모증(E41)] */
		errChk = checkItemFromList(field.E41, "ntrnHdp", "[F.질병진단][2.b.영양성 소모증(E41)]",errBean);
		/** [F.질병진단][2.c.소모성 콰시오르코르(E42)] */
		errChk = checkItemFromList(field.E42, "ntrnHdp", "[F.질병진단][2.c.소모성 콰시오르코르(E42)]",errBean);
		/** [F.질병진단][2.d.상세불명의 중증 단백칼로리 영양실조(E43)] */
		errChk = checkItemFromList(field.E43, "ntrnHdp", "[F.질병진단][2.d.상세불명의 중증 단백칼로리 영양실조(E43)]",errBean); 
		/** [F.질병진단][2.e.중등도 및 경도의 단백칼로리 영양 실조(E44)] */
		errChk = checkItemFromList(field.E44, "ntrnHdp", "[F.질병진단][2.e.중등도 및 경도의 단백칼로리 영양 실조(E44)]",errBean);
		/** [F.질병진단][2.f.단백칼로리 영양실조로 인한 발육지체(E45)] */
		errChk = checkItemFromList(field.E45, "ntrnHdp", "[F.질병진단][2.f.단백칼로리 영양실조로 인한 발육지체(E45)]",errBean);
		/** [F.질병진단][2.g.상세불명의 단백칼로리 영양실조(E46)] */
		errChk = checkItemFromList(field.E46, "ntrnHdp", "[F.질병진단][2.g.상세불명의 단백칼로리 영양실조(E46)]",errBean);
		
		// Any nutrition disorder E40 to E46 marked "1" raises itmOcu for the 719 check of 2.h.
		if(field.E40.equals("1") || field.E41.equals("1") || field.E42.equals("1") || field.E43.equals("1") || field.E44.equals("1") 
				|| field.E45.equals("1") || field.E46.equals("1")) { 
			 itmOcu = 1;
		}
		
		/** [F.질병진단][2.h.영양관련 장애 해당사항 없음] */		
		errChk = checkItem(719, field.NTRN_NOT_ITM, "[F.질병진단][2.h.영양관련 장애 해당사항 없음]",0, errBean);

		/** [G] - 건강상태 */
		/** [G.건강상태][1.a.열] */		
		errChk = checkItemFromList(field.HEAT, "hthPrbm", "[G.건강상태][1.a.열]",errBean);
		/** [G.건강상태][1.b.탈수] */		
		errChk = checkItemFromList(field.DHYDN, "hthPrbm", "[G.건강상태][1.b.탈수]",errBean);
		/** [G.건강상태][1.c.구토] */		
		errChk = checkItemFromList(field.EMSS, "hthPrbm", "[G.건강상태][1.c.구토]",errBean);
		/** [G.건강상태][1.d.체내출혈] */		
		errChk = checkItemFromList(field.BODIN_HMRHG, "hthPrbm", "[G.건강상태][1.d.체내출혈]",errBean);
		
		// Any health problem 1.a to 1.d marked "1" raises itmOcu for the 724 check of 1.e.
		if(field.HEAT.equals("1") || field.DHYDN.equals("1") || field.EMSS.equals("1") || field.BODIN_HMRHG.equals("1")) { 
			 itmOcu = 1;
		}
		
		/** [G.건강상태][1.e.문제상황 해당사항 없음] */		
		errChk = checkItem(724, field.HTH_PRBM_NOT_ITM, "[G.건강상태][1.e.문제상황 해당사항 없음]",0, errBean);

		/** [G.건강상태][2.a.경미한 통증] */		
		errChk = checkItemFromList(field.SLPN, "slpn", "[G.건강상태][2.a.경미한 통증]",errBean);
		/** [G.건강상태][2.b.중증도의 통증] */		
		errChk = checkItemFromList(field.SRLPN, "srlpn", "[G.건강상태][2.b.중증도의  통증]",errBean);
		/** [G.건강상태][2.c.격렬하거나 참을 수 없는 통증] */		
		errChk = checkItemFromList(field.INPN, "inpn", "[G.건강상태][2.c.격렬하거나 참을 수 없는 통증]",errBean);

		/** [G.건강상태][3.a.30일 이내 낙상] */		
		errChk = checkItemFromList(field.HFRF_30TH_ONCE, "hfrf30thOnce", "[G.건강상태][3.a.30일 이내 낙상]",errBean);
		/** [G.건강상태][3.b.31일 ~ 180일 사이에 낙상] */		
		errChk = checkItemFromList(field.HFRF_BTWN_31TH_180TH, "hfrfBtwn31th180th", "[G.건강상태][3.b.31일 ~ 180일 사이에 낙상]",errBean);
		/** [G.건강상태][4.c.말기질환] */		
		errChk = checkItemFromList(field.TMNL_DS, "tmnlDs", "[G.건강상태][4.c.말기질환]",errBean);

		/** [H] - 구강 및 영양상태 */
		/** [H.구강 및 영양상태][1.삼키기] */		
		errChk = checkItemFromList(field.SWALLOW, "swallow", "[H.구강 및 영양상태][1.삼키기]",errBean);
		/** [H.구강 및 영양상태][2-1.측정여부] */		
		errChk = checkItemFromList(field.BWGT_MASR_YN, "bwgtMasrYn", "[H.구강 및 영양상태][2-1.측정여부]",errBean);
		
		// A measured weight ("1") requires a value in 0.1 to 999.9 and a measurement date. Any
		// other answer requires both to be the zero string of their widths.
		if(field.BWGT_MASR_YN.equals("1")) {
			/** [H.구강 및 영양상태][2-1.체중] */		
			errChk = checkItem(733, field.BWGT,"[H.구강 및 영양상태][2-1.체중]",0,errBean);
			/** [H.구강 및 영양상태][2-1.측정일] */		
			errChk = checkItem(734, field.BWGT_MASR_DT,"[H.구강 및 영양상태][2-1.측정일]",0, errBean);
		} else {
			errChk = checkItem(784, field.BWGT,"[H.구강 및 영양상태][2-1.체중]",0,errBean);
			errChk = checkItem(784, field.BWGT_MASR_DT,"[H.구강 및 영양상태][2-1.측정일]",0,errBean); 
		}		
		
		/** [H.구강 및 영양상태][2-2.체중감소] */		
		errChk = checkItemFromList(field.BWGT_DCR, "bwgtDcr", "[H.구강 및 영양상태][2-2.체중감소]",errBean);
		/** [H.구강 및 영양상태][3.a.정맥내 영양] */		
		errChk = checkItemFromList(field.INVIN_NTRN, "invinNtrn", "[H.구강 및 영양상태][3.a.정맥내 영양]",errBean);
		/** [H.구강 및 영양상태][3.b.경관영양] */		
		errChk = checkItemFromList(field.INTF, "intf", "[H.구강 및 영양상태][3.b.경관영양]",errBean);
		
		// Calories and water are checked against code lists only when intravenous or tube feeding
		// is "1". Otherwise both must be blank.
		if(field.INVIN_NTRN.equals("1") || field.INTF.equals("1")) {
			/** [H.구강 및 영양상태][4.a.칼로리] */		
			errChk = checkItemFromList(field.CLRE, "clre", "[H.구강 및 영양상태][4.a.칼로리]",errBean);
			/** [H.구강 및 영양상태][4.b.수분량] */		
			errChk = checkItemFromList(field.WTR_QTY, "wtrQty", "[H.구강 및 영양상태][4.b.수분량]",errBean);
		} else {
			errChk = checkItem(783, field.CLRE, "[H.구강 및 영양상태][4.a.칼로리]",0,errBean); 
			errChk = checkItem(783, field.WTR_QTY, "[H.구강 및 영양상태][4.b.수분량]",0,errBean); 
		}
		/** [I] - 피부상태 */
		errChk = checkItem(740, field.ONE_STEP_BSORE,"[I.피부상태][1.a-1.1단계(욕창(압박성 궤양))]",0,errBean);
		// The eight ulcer counts, 740 to 747, share one case in checkItem: each must be present
		// and lie in 0 to 99.
		errChk = checkItem(741, field.TWO_STEP_BSORE,"[I.피부상태][1.b-1.2단계(욕창(압박성 궤양))]",0,errBean);
		errChk = checkItem(742, field.THREE_STEP_BSORE, "[I.피부상태][1.c-1.3단계(욕창(압박성 궤양))]",0,errBean);
		errChk = checkItem(743, field.FOUR_STEP_BSORE, "[I.피부상태][1.d-1.4단계(욕창(압박성 궤양))]",0,errBean);
		errChk = checkItem(744, field.ONE_STEP_CGSN_ISMA_ULCR, "[I.피부상태][1.a-2.1단계(울혈성 또는 허혈성 궤양등)]",0,errBean);
		errChk = checkItem(745, field.TWO_STEP_CGSN_ISMA_ULCR, "[I.피부상태][1.b-2.2단계(울혈성 또는 허혈성 궤양등)]",0,errBean);
		errChk = checkItem(746, field.THREE_STEP_CGSN_ISMA_ULCR, "[I.피부상태][1.c-23단계(울혈성 또는 허혈성 궤양등)]",0,errBean);
		errChk = checkItem(747, field.FOUR_STEP_CGSN_ISMA_ULCR, "[I.피부상태][1.d-24단계(울혈성 또는 허혈성 궤양등)]",0,errBean);
		errChk = checkItemFromList(field.BSORE_OCUR_YN,"bsoreOcurYn", "[I.피부상태][2.a.발생유무]",errBean); 
		
		// The onset date is required only when onset is "1". Otherwise it must be the zero string
		// of its eight-byte width.
		if(field.BSORE_OCUR_YN.equals("1")) {
		errChk = checkItem(749, field.BSORE_OCUR_DT, "[I.피부상태][2.b.발생일]",0,errBean); 
		} else { 
			errChk = checkItem(784, field.BSORE_OCUR_DT, "[I.피부상태][2.b.발생일]",0,errBean);
		}

		errChk = checkItemFromList(field.BSORE_PAST_HIST,"bsorePastHist", "[I.피부상태][3.욕창(압박성 궤양) 과거력]",errBean); 
		errChk = checkItemFromList(field.BRN_ABOVE_SEC_DGR, "brnAboveSecDgr", "[I.피부상태][4.a.2도 이상의 화상]",errBean); 		
		errChk = checkItemFromList(field.OPNS_SKN_LSN,"opnsSknLsn", "[I.피부상태][4.b.개방성 피부병변]",errBean);		
			// The lesion sites are tied to 4.b. With "1", at least one of the two site flags must
			// be something other than "0". With any other value, both must be "0" and are not
			// checked against a code list. For example, 4.b "0" with foot flag "1" records the
			// all-zero error.
			if(field.OPNS_SKN_LSN.equals("1")) {
				errChk = checkItemFromList(field.SKN_LSN_FOT_RGN, "sknLsnFotRgn", "[I.피부상태][4.b.피부병변 부위 : 발]",errBean); 
				errChk = checkItemFromList(field.SKN_LSN_FOT_EX_RGN, "sknLsnFotExRgn", "[I.피부상태][4.b.피부병변 부위 : 발 이외]",errBean); 
				if( ("0").equals(field.SKN_LSN_FOT_RGN) && ("0").equals(field.SKN_LSN_FOT_EX_RGN)){
					errBean.setErrCmmt("[I.피부상태][4.b.피부병변부위] 오류");
					errBean.setErrTxt("[I.피부상태][4.b.개방성 피부병변 ]에서 1을 선택하시면 둘중 하나나는 '1'이어야 합니다.");
					CEcom.insertDocErr(errBean, 0);
				}
			} else {
				if (!("0").equals(field.SKN_LSN_FOT_RGN) || !("0").equals(field.SKN_LSN_FOT_EX_RGN)) {
					errBean.setErrCmmt("[I.피부상태][4.b.피부병변부위] 오류");
					errBean.setErrTxt("[I.피부상태][4.b.개방성 피부병변 ]에서 0을 선택하시면 모두 '0'이어야 합니다.");
					CEcom.insertDocErr(errBean, 0);
				}
			}		
		errChk = checkItemFromList(field.SOPR_WUND, "soprWund", "[I.피부상태][4.c.수술 창상]",errBean); 
		errChk = checkItemFromList(field.INFC_FOT, "infcFot", "[I.피부상태][4.d.발의 감염(봉소염, 화농성 배출물)]",errBean);
		
		// Items 4.a to 4.d marked "1" raise itmOcu for the 757 check.
		if(field.BRN_ABOVE_SEC_DGR.equals("1") || field.OPNS_SKN_LSN.equals("1") ||	field.SOPR_WUND.equals("1") || field.INFC_FOT.equals("1")) {
			itmOcu = 1;
		}
		
		errChk = checkItem(757, field.SKN_PRBM_NOT_ITM, "[I.피부상태][4.e.피부의 기타문제 해당 사항 없음]",0,errBean);
		
		errChk = checkItemFromList(field.RDC_PRES_TOOL_USE, "rdcPresToolUse", "[I.피부상태][5.a.압력을 줄여주는 도구 사용]",errBean);
		errChk = checkItemFromList(field.SKN_PRBM_DSPL_PHSQ_CHG,"sknPrbmDsplPhsqChg", "[I.피부상태][5.b.체위변경 ]",errBean);
		errChk = checkItemFromList(field.NTRN_SKN_PRBM_WTR_SPLY,"ntrnSknPrbmWtrSply", "[I.피부상태][5.c.피부문제를 해결하기 위한 영양이나 수분공급]",errBean);
		errChk = checkItemFromList(field.SKLC_DRSG,"sklcDrsg", "[I.피부상태][5.d.피부궤양(욕창 및 울혈성 궤양 등) 드레싱]",errBean);
		// Ulcer dressing uses the same pairing as the lesion sites. With "1", at least one site
		// must be other than "0". With any other value, both sites must be "0".
		if(field.SKLC_DRSG.equals("1")) {
			errChk = checkItemFromList(field.DRSG_FOT_RGN,"drsgFotRgn", "[I.피부상태][5.d.피부궤양 드레싱 부위 : 발]",errBean);
			errChk = checkItemFromList(field.DRSG_FOT_EX_RGN,"drsgFotExRgn", "[I.피부상태][5.d.피부궤양 드레싱 부위 : 발 이외]",errBean);
			if( ("0").equals(field.DRSG_FOT_RGN) && ("0").equals(field.DRSG_FOT_EX_RGN) ){
				errBean.setErrCmmt("[I.피부상태][5.b.피부궤양 드레싱] 오류");
				errBean.setErrTxt("[I.피부상태][5.b.피부궤양 드레싱 ]에서 1을 선택하시면 둘중 하나는 '1'이어야 합니다.");
				CEcom.insertDocErr(errBean, 0);
			}
		} else {
			if (!("0").equals(field.DRSG_FOT_RGN) || !("0").equals(field.DRSG_FOT_EX_RGN)) {
				errBean.setErrCmmt("[I.피부상태][5.b.피부궤양 드레싱] 오류");
				errBean.setErrTxt("[I.피부상태][5.b.피부궤양 드레싱 ]에서 0을 선택하시면 모두 '0'이어야 합니다.");
				CEcom.insertDocErr(errBean, 0);
			}
		}
		errChk = checkItemFromList(field.SKLC_EX_DRSG,"sklcExDrsg", "[I.피부상태][5.e.피부궤양 이외의 드레싱]",errBean);
		
		// Dressing other than for ulcers follows the same pairing with its own two site flags.
		if(field.SKLC_EX_DRSG.equals("1")) {
			errChk = checkItemFromList(field.DRSG_EX_FOT_RGN,"drsgExFotRgn", "[I.피부상태][5.e.피부궤양 이외의 드레싱 부위 : 발]",errBean);
			errChk = checkItemFromList(field.DRSG_EX_FOT_EX_RGN,"drsgExFotExRgn", "[I.피부상태][5.e.피부궤양 이외의 드레싱 부위 : 발 이외]",errBean);
			if( ("0").equals(field.DRSG_EX_FOT_RGN) && ("0").equals(field.DRSG_EX_FOT_EX_RGN) ){
				errBean.setErrCmmt("[I.피부상태][5.b.피부궤양 이외의 드레싱] 오류");
				errBean.setErrTxt("[I.피부상태][5.b.피부궤양 이외의 드레싱]에서 1을 선택하시면 둘중 하나는 '1'이어야 합니다.");
				CEcom.insertDocErr(errBean, 0);
			}
		} else {
			if (!("0").equals(field.DRSG_EX_FOT_RGN) || !("0").equals(field.DRSG_EX_FOT_EX_RGN)) {
				errBean.setErrCmmt("[I.피부상태][5.b.피부궤양 이외의 드레싱] 오류");
				errBean.setErrTxt("[I.피부상태][5.b.피부궤양 이외의 드레싱]에서 0을 선택하시면 모두 '0'이어야 합니다.");
				CEcom.insertDocErr(errBean, 0);
			}
		}
		errChk = checkItemFromList(field.TRET_SOPR_WUND,"tretSoprWund", "[I.피부상태][5.f.수술창상 치료]",errBean);
		// Any of 5.a to 5.f marked "1" raises itmOcu before the 768 check of 5.g.
		if(field.RDC_PRES_TOOL_USE.equals("1") 
				|| field.SKN_PRBM_DSPL_PHSQ_CHG.equals("1") 
				|| field.NTRN_SKN_PRBM_WTR_SPLY.equals("1") 
				|| field.SKLC_DRSG.equals("1") 
				|| field.SKLC_EX_DRSG.equals("1") || field.TRET_SOPR_WUND.equals("1")) {
			itmOcu = 1;
		}
		
		errChk = checkItem(768, field.SKN_PRBM_DSPL_NOT_ITM,"[I.피부상태][5.g.피부문제에 대한 처치 해당사항 없음]",0, errBean);

		/** [J] - 투약 */
		errChk = checkItemFromList(field.IJCTM_MDC_FQ, "ijctmMdcFq" , "[J.투약][1.주사제 투여 횟수]",errBean);		
		/** [K] - 특수처치 및 전문재활치료 */
		errChk = checkItemFromList(field.VIN_IJCT_MDC, "vinIjctMdc", "[K.특수처치 및 전문재활치료][1.a.정맥주사에 의한 투약]",errBean);		
		errChk = checkItemFromList(field.URNN_REF_MGMT, "urnnRefMgmt", "[K.특수처치 및 전문재활치료][1.b.배뇨관련 루 관리]",errBean);		
		errChk = checkItemFromList(field.DFCN_REF_MGMT, "dfcnRefMgmt", "[K.특수처치 및 전문재활치료][1.c.배변관련 루 관리]",errBean);		
		errChk = checkItemFromList(field.NTRN_REF_MGMT, "ntrnRefMgmt", "[K.특수처치 및 전문재활치료][1.d.영양관련 루 관리]",errBean);		
		errChk = checkItemFromList(field.OG_CURE, "ogCure", "[K.특수처치 및 전문재활치료][1.e.산소요법]",errBean);		
		errChk = checkItemFromList(field.NBZR_CURE, "nbzrCure", "[K.특수처치 및 전문재활치료][1.f.네블라이저 요법]",errBean);
		errChk = checkItemFromList(field.ABSPN, "abspn", "[K.특수처치 및 전문재활치료][1.g.흡인]",errBean);		
		errChk = checkItemFromList(field.ORGN_ICST_MGMT, "orgnIcstMgmt", "[K.특수처치 및 전문재활치료][1.h.기관절개관 관리]",errBean);		
		errChk = checkItemFromList(field.BLTS, "blts", "[K.특수처치 및 전문재활치료][1.i.수혈]",errBean);
		
		errChk = checkItemFromList(field.ATFL_RPRT, "atfl_rprt", "[K.특수처치 및 전문재활치료][1.j.인공호흡기]",errBean);
		
		errChk = checkItemFromList(field.CNTR_VIN_NTRN, "cntrVinNtrn", "[K.특수처치 및 전문재활치료][1.k.중심정맥영양]",errBean);
		
		// Any special treatment 1.a to 1.k marked "1" raises itmOcu for the 781 check. The 782
		// check that follows takes the therapy day count in 0 to 7 and is not part of that
		// pairing.
		if(field.VIN_IJCT_MDC.equals("1") || field.URNN_REF_MGMT.equals("1") || field.DFCN_REF_MGMT.equals("1") || field.NTRN_REF_MGMT.equals("1") || field.OG_CURE.equals("1")
				|| field.NBZR_CURE.equals("1") || field.ABSPN.equals("1")
				|| field.ORGN_ICST_MGMT.equals("1") || field.BLTS.equals("1") || field.ATFL_RPRT.equals("1") || field.CNTR_VIN_NTRN.equals("1")) {
			itmOcu = 1;
		}
		errChk = checkItem(781, field.SPC_PRS_NOT_ITM, "[K.특수처치 및 전문재활치료][1.l.특수 처치 해당사항 없음]",0,errBean); 
		errChk = checkItem(782, field.SPC_RHBLTN_TRET_EXEC_DDCNT, "[K.특수처치 및 전문재활치료][2.전문재활치료 실시 일수]",0,errBean); 
	}

	/**
	 * 항목별 값 검증
	 * @param itemKey type별 검증항목에 따라 설정된다.
	 * @param itemStr 파싱된 데이타
	 * @param errMsg type별 검증항목에 따라 설정된다. 코드값을 표시함
	 * @param dmdYn 에러발생시 에러데이타 삽입시 전체명세서/요양급여비용청구서로 나누어서 처리. -1입력시 파일단위로 처리
	 * @param errBean 오류발생시 에러객체에 값 저장.
	 * @return 오류인 경우 -1
	 */
	public int checkItem(int itemKey,String itemStr,String errMsg,int dmdYn,DocErrBean errBean) {
		// Dispatches on itemKey to one rule for each group of keys. A failing rule sets the
		// comment and text on errBean and inserts the error with dmdYn, and all rules except 784
		// also return -1. A key with no case does nothing and returns 0.
		int retnVal = 0;
		String msg = errMsg;
		double temp;
		switch(itemKey) {
		// The patient name is checked only for presence.
		case 29:
			// [A.일반사항] 환자명 
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1; 
			}
			break;
		// The resident number must be present and be all digits across its full length.
		case 30:
			// [A.일반사항] 환자주민등록번호
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1;
			} else if(!CEcom.checkNumberType(itemStr,itemStr.length())){
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1;
			}
			break;
			
		// The institution number uses the same presence and digit rule as the resident number.
		case 3:
			// [A.일반사항] 요양기호
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1;
			} else if (!CEcom.checkNumberType(itemStr,itemStr.length())) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1;
			}
			break;

		// 날짜 항목 검증
		case 72:
		// All date keys share one rule: the value must be present and must pass
		// CEcom.checkDateType.
		case 139: 
		case 140:
		case 659:
		case 690:
		case 734:
		case 749:
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1;
			} else if(!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean,dmdYn);
				retnVal = -1;
			} 
			break;

		// 혈압, 혈당 등 3자리 항목 (0 ~ 999)
		case 635:
		// Three-digit values are parsed and must lie in 0 to 999. Keys 686 and 687 are reached
		// only when the monthly glucose test was done.
		case 636:
		case 686:
		case 687:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			} else if (CEcom.parseInt(itemStr) < 0 || CEcom.parseInt(itemStr) > 999) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt(msg + "(" + itemStr + ") 항목에 0 ~ 999 사이 숫자를 입력하세요");
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;
				
		/*
		 * [I.피부상태] 2자리 항목에 대한 데이터 체크
		 */
		case 740: 
		// The two-digit ulcer counts must be present and lie in 0 to 99.
		case 741: 
		case 742: 
		case 743: 
		case 744: 
		case 745: 
		case 746: 
		case 747: 
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			} else if (CEcom.parseInt(itemStr) < 0 || CEcom.parseInt(itemStr) > 99) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 0 ~ 99 사이 숫자를 입력하세요"); 
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;

		/**
		 * [H.구강 및 영양상태]<br>
		 * 체중 측정
		 */
		case 733:
			// Weight is checked on the number from CEcom.getNumberFormat(itemStr, 1). There is no
			// separate blank test, so the range check alone decides; a result of 0.0 is below 0.1
			// and fails.
			temp = CEcom.parseDouble(CEcom.getNumberFormat(itemStr,1));
			if (temp < 0.1 || temp > 999.9) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 000.1~999.9 사이 숫자를 입력하세요."); 
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;
			

		case 689: 
			// HbA1c uses the same formatting and range test, with the upper bound 99.9.
			temp = CEcom.parseDouble(CEcom.getNumberFormat(itemStr,1));
			if (temp < 0.1 || temp > 99.9) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 0.1~99.9 사이 숫자를 입력하세요."); 
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;
		case 782:
			// The therapy day count must be present and lie in 0 to 7, so "8" records an error.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			} else if (CEcom.parseInt(itemStr) < 0 || CEcom.parseInt(itemStr) > 7) { 
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 0 ~ 7 사이 숫자를 입력하세요");
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;		
		/**
 		* "해당사항 없음" 항목: 해당사항이 발생했으면 0, 발생하지 않았으면 1이어야 한다.
		*/	
		case 683:
		// The contradiction is a flag equal to itmOcu as text. itmOcu 1 with flag "1" means
		// something occurred yet "none" is marked. itmOcu 0 with flag "0" means nothing occurred
		// yet "none" is not marked. No other non-blank value records an error here.
		case 711: 
		case 719: 
		case 724: 
		case 757: 
		case 768: 
		case 781: 
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, dmdYn);
				retnVal = -1;
			} else if(itemStr.equals(itmOcu+"")){
				if (itmOcu == 0) errBean.setErrTxt("해당사항 발생건("+itmOcu+"), 해당사항 없음("+itemStr+") 해당사항  없음을 선택했을때는 모두 '0'을 입력하세요.");
				else errBean.setErrTxt("해당사항 발생건("+itmOcu+"), 해당사항 없음("+itemStr+") 해당사항 있음을 선택했을때는 하나 이상 선택하세요.");
				errBean.setErrCmmt(msg + " 오류");
				CEcom.insertDocErr(errBean, dmdYn);
				retnVal = -1;
			}
			// itmOcu is cleared on every call with these keys, blank or not, so each section
			// starts from 0 for its own "none" item.
			itmOcu = 0;
			break;
		// The K-MMSE score must be present and lie in 0 to 99.
		case 658:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			} else if (CEcom.parseInt(itemStr) < 0 || CEcom.parseInt(itemStr) > 99) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 0 ~ 99 사이 숫자를 입력하세요");
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;
		/**
		 * 미실시 항목은 0으로 채워져 있어야 한다.
		 */
		case 784:
			// Fields for a test that was not done must equal the zero string of the same length.
			// The error is recorded and the return value is left at 0.
			String zero = CEcom.getZeroStr(itemStr.length());
			if( !zero.equals(itemStr)){
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 '" + zero + "'를 입력하세요.");
				CEcom.insertDocErr( errBean, dmdYn);
			}
			break;

		// Items that do not apply must be blank. A value records an error and returns -1, which
		// the diabetes branch in examDetail uses to skip the zero checks.
		case 783:
			// 해당되지 않는 항목은 공백이어야 한다.
			if (!CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(msg + " 오류");
				errBean.setErrTxt("값(" + itemStr + ") 항목에 SPACE를 입력하세요.");
				CEcom.insertDocErr( errBean, dmdYn);
				retnVal = -1;
			}
			break;
		}
		return retnVal;
	}

	/**
	 * 일반검정에사용 되는 메소드.
	 * @param itemStr 파싱된 데이타
	 * @param subSeparator 코드 목록 키
	 * @param errMsg type별 검증항목에 따라 설정된다. 코드값을 표시함
	 * @param errBean 오류발생시 에러객체에 값 저장.
	 * @return retVal -1인경우 코드값에 해당하지 않음.
	 */
	public int checkItemFromList(String itemStr,String subSeparator,String errMsg,DocErrBean errBean){
		// Passes 0 as the second argument to CEcom.checkItemFromList. subSeparator names the code
		// list, for example bFclt or disease, and the return value is passed through unchanged.
		return CEcom.checkItemFromList(itemStr, 0, subSeparator, errMsg, errBean);
	}

	/**
	 * SAM 디렉터리에서 .L01 ~ .L99 확장자 파일을 취한다.
	 */
	public List<File> getGroupFiles(){
		// Collects the group files from the SAM directory listing, in the order listFiles returns
		// them.
		List<File> groupFiles = new ArrayList<File>();
		File[] fList = new File(samDao.getSAMDir()).listFiles();
		for(int i=0;i<fList.length;i++){
			String fileName = fList[i].getName();
			// The first pattern keeps names ending in a dot, the letter L in either case and two
			// digits, and the second drops extension 00. For example, a.L07 and a.l12 are kept,
			// while a.L00 and a.L7 are not.
			if(fileName.matches(".+?[.][L,l][0-9][0-9]$") && !fileName.matches(".+[.][L,l][0][0]$")) groupFiles.add(fList[i]);
		}
		return groupFiles;
	}

		
	/**
	 * 파일 내용이 비어 있는지 검사하는 메소드 <br>
	 * @param errMsgCode 넘겨 받은 에러 메시지 <br> 
	 * @param sendYn 명세서 전송여부 <br>
	 * @param errBean 에러검증을 위한 Instance <br>
	 * @param examFile 검증 파일 <br>
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// An empty file records one error under the file name, with empty text, and sets fatalErr,
		// which makes exam skip that file's rows.
		if (examFile.length() == 0) {							
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			errBean.setErrTxt("");
			CEcom.insertDocErr(errBean, sendYn);
			
			fatalErr = true;
		}
	}

	/*
	 * 검증 중지용 method
	 */
	public boolean getExamBreak(){
		// Reads the static flag on CExamController, which exam tests between rows and between
		// files.
		return CExamController.examBreak;
	}

	/*
	 * 진행바 표시용 method
	 */
	public void setProgress(int size){
		// workSize is zeroed after each call, so setPercent receives only the size passed in,
		// which in exam is one row's byte length.
		workSize+=size;
		ctl.statusBean.setPercent(workSize);
		ctl.setExamForm();
		workSize = 0;  
	}
	
	/**
	 * 동일데이터 중복 검사
	 * @param data 행 데이터 리스트
	 * @param errBean 오류발생시 에러객체에 값 저장.
	 * @return 0
	 */
	public int dupDataCheck(List<Map<String, Object>>  data, DocErrBean errBean){

		// Compares every pair of rows with i < j. Two rows match when resident number, institution
		// number and care start date are all equal, and the later row j is the one reported. With
		// three matching rows, the pairs (1,2), (1,3) and (2,3) give one report for row 2 and two
		// for row 3.
		for(int i=0,length=data.size(); i < length; i++) {
			for(int j = i+1; j < length; j++) {
				if(data.get(i).get("PatJuminNo").equals( data.get(j).get("PatJuminNo") ) && 
		           data.get(i).get("yKiho").equals( data.get(j).get("yKiho") ) && 
				   data.get(i).get("recuFrDt").equals( data.get(j).get("recuFrDt") ) ){
				   
				   errBean.setErrCmmt("[A.일반사항][2.주민등록번호] 중복오류");
				   // The bean's name, number and line are overwritten with row j's values before
				   // each insert.
				   errBean.setPatNm(""+data.get(j).get("PatName"));
				   errBean.setPatJno(""+data.get(j).get("PatJuminNo") );
				   errBean.setRecLnNo(""+data.get(j).get("SAMLinNo") ); 
				   errBean.setErrTxt("주민등록번호, 요양개시일("+data.get(j).get("recuFrDt") + ") 중복");
				   CEcom.insertDocErr(errBean,-1);
				}
			 }
		 }		
		// Always returns 0. Matches are reported only through the inserted error records.
		return 0;
	}


}
