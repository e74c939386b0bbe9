package hira.ddmd.jmc.client.model.dto.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamCodeList;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamController;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for one examination run. Counters, running totals and lists start empty or at their
 * base values here, so a fresh instance is needed per run rather than reusing one.
 */
public class CExamComField {
	protected int errChk;
    protected int workSize;
    protected long totSize;
    protected int docLineCnt;
    protected int osType;
    protected int iPatOrOpat; //환자군
    protected int iPatOrOpatFlag; //환자군 플래그(입/외 구분 플래그)
    protected int yPayOrMaidFlag;
    protected int specTotCnt;
    protected int totDmdCnt;
    protected int totSpecCnt;
    protected int chkSpecNoCnt;
    protected int sSickDivTpCnt;
    protected int chkRowNoCnt3;
    protected int chkRowNoCnt4;
    protected int chkRowNoCnt5;
    public int nFormCd; //명세서 구분코드
    public int nForm; //양식구분
	protected boolean freeMaclCd;
    protected String dtgtType; //대상자구분
    protected boolean fatalErr; //명세서 플래그
    protected CExamFileInfo[] fInfos;
    protected CExamCodeList codeList;
    protected List<String> dmdNoList;
    protected DocErrBean[] errBean; //명세서 에러메시지 저장
    protected SamDAO samDao;  
    protected CExamController ctl;
    public long totRpeTAmt;  // 총술기료
    public long totSpartBrAmt;  // 총본인부담금
    public long totSbrdnMxamtEcAmt;  // 총자비최고액제외금액
    public long totDmdAmt;  // 총청구액
    public long totSptAmt;  // 총시도비지원금액
    public long totHndpMeAmt;  // 총장애인의료비
    public long totDiagTAmt;  // 총진단료
    public long totPvaDmdAmt;  // 총비급여청구액
    public long totHinsuHndrdHndrdSpartTamt; // 총100분의 100금액
    public long totPvaSpartBrAmt;  // 총비급여본인부담금
    public long totSpcCtAmt;            // CT 특정내역
    public long totSpcMriAmt;           // MRI 특정내역
    public long totSpcPetAmt;           // PET 특정내역
    public long totSpcMatAmt;           // 자대 특정내역	
	public int spcTypeCdCnt;
	public int divTypeCdCnt;
	public int nCnrBrnRateIntrtCdCnt;  /* 본인부담율  */	 
	public String minRecuFrDt; //(9) 공단청구시작일
	public String mainSickKiho; //기호
	public List<String> sickSymList;	
	public List<String> iDiagDeptCdList;  //S - 규정47 과별 주상병check를 위해 케어코드3007001
	public List<String> sickRecuFrDtList;  //S - 규정52 SVC_FR_DT - REC_FR_DT 앞에 함께 붙여 질병코드에 대한 REC_FR_DT 비교를 위해 
	public List<String> specDescList;
	public String specDesc;
	public List<String> rareIntrtDiseSpcDesc;
    public List<String> rareIntrtDiseSpcDesc_occurUnitType1;
    public int liMt014;
    public int liMt019;
    public int liMt037;
    public int liMt038;
    public List<String> liMt019SpcDesc;
    public int mprscCnt;		//between 90 and 120까지의 명세서 건수(규정70)
    public int dirPresFreq;		//간접처방횟수(규정 71)
    public int totPresDdCnt; //총처방일수(규정 71)	
	public String injOutPryFactor; //주사제 외래 유발인자(주사제 처방 명세서에 사용됨 규정80)
	public String sbrdnAdptType;   /* 수가적용유형*/
	public int homeless_sbrdnAdptType;
	
    public int nFluCount; 				/* 행위영역의 유전자증폭검사(AN054~AN064항목)함수에서 사용한 조건(nFluGroup) 세개의 조건 카운트*/
    public int sexType;
    public double fstVistFreq;	//초진진찰료의료서비스진료과목횟수(규정83)
    public double secVistFreq;	//재진진찰료의료서비스진료과목횟수(규정83)
    public int liXCnt;
    public int liEtcCnt;
    public int liNxCnt;
    public int liYCnt;
    public int liArCnt;
    public int mdFeeCnt;
    public int mdFeeCnt2;
    public String bfPrscpGreantNo;
    public int excepCnt;	//국가지원대상자, 차상위본인부담경감대상자 C001/E002 에러 제외(R021)
    public int excepCnt13;
    public int excepCnt13Sub; //국가지원대상자 코맥스, 리니어77 해당 건인경우 단가 및 치료대상 부위수 계산에서 제외
    public int lvQ56Chk; //연말정산 간소화 적용 여부
	public int etcDiagCnt;
    public String version;	
    public int diagTamtMsgCd;  //규정 59에서 메시지 나타나게
    public int lcsDiagDescCnt;
    public boolean lcsChkFlag;
	public DocErrBean lcsErrBean;    
    public List<String[]> divCDListForPrfcDentrStepCd; //분류코드
    
    public List<String []> lcsInfoList;
    
    public CExamComField() {
        this.errChk = 0;
        this.iPatOrOpat = 0;
        // These counters start at 1, not 0, so code reading them treats the first record as number
        // one; starting them at 0 would shift every count by one.
        this.specTotCnt = 1;
        this.totDmdCnt = 1;
        this.totSpecCnt = 1;
        this.chkSpecNoCnt = 1;
        this.sSickDivTpCnt = 0;
        this.chkRowNoCnt3 = 1;
        this.chkRowNoCnt4 = 1;
        this.chkRowNoCnt5 = 1;
        this.dtgtType = "";
        this.fatalErr = false;
        // The controller is fetched once through its static accessor at construction, so every
        // instance shares whatever that accessor returns.
        this.ctl = CExamController.getExamController();
        // Amount totals are long and start at zero so sums over many claim lines can grow well
        // past the int range.
        this.totRpeTAmt = 0L;
        this.totSpartBrAmt = 0L;
        this.totSbrdnMxamtEcAmt = 0L;
        this.totDmdAmt = 0L;
        this.totSptAmt = 0L;
        this.totHndpMeAmt = 0L;
        this.totDiagTAmt = 0L;
        this.totPvaDmdAmt = 0L;
        this.totHinsuHndrdHndrdSpartTamt = 0L;
        this.totPvaSpartBrAmt = 0L;
        this.totSpcCtAmt = 0L;
        this.totSpcMriAmt = 0L;
        this.totSpcPetAmt = 0L;
        this.totSpcMatAmt = 0L;
        this.spcTypeCdCnt = 0;
		this.divTypeCdCnt = 0;
		this.nCnrBrnRateIntrtCdCnt = 0;  /* 본인부담율  */
		// String fields start as empty strings rather than null so later comparisons and
		// concatenations need no null checks.
		this.minRecuFrDt= "";
		this.mainSickKiho = "";	
		// Lists are created here so callers can add to them at once; they are never null after
		// construction.
		this.sickSymList = new ArrayList<String>();
		this.iDiagDeptCdList = new ArrayList<String>();
		this.sickRecuFrDtList = new ArrayList<String>();
		this.specDescList = new ArrayList<String>();
		this.specDesc = "";
		this.rareIntrtDiseSpcDesc = new ArrayList<String>();
	    this.rareIntrtDiseSpcDesc_occurUnitType1 = new ArrayList<String>();
	    this.liMt019SpcDesc = new ArrayList<String>();
	    this.injOutPryFactor = "";	
	    this.sbrdnAdptType = "";
		this.divCDListForPrfcDentrStepCd = new ArrayList<String[]>();  //분류코드
		this.version="";
		this.lcsDiagDescCnt = 0;
		this.lcsChkFlag = false;
	    this.lcsInfoList = new ArrayList<String []>();
    }
}
