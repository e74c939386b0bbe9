/*
 * Holds fixed message and label strings for exam checks as public static final constants and
 * declares no methods of its own. The first two constants are complete error messages. The rest
 * are labels of the form "[section][item]" that name a field of a patient evaluation sheet,
 * grouped by section letters A to H. The class sits at the bottom of the chain through
 * CExamMsgListFormCodeTexts, CExamMsgListTwoItemTexts and CExamMsgListCodeTextsAndFormats, so
 * every inherited getErrText overload and both format helpers are also reachable through this
 * class name.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

/**
 * Adds no state and no methods, so apart from these constants all of its behaviour comes from
 * inherited static methods.
 */
public class CExamMsgListPatientEvalLabels extends CExamMsgListFormCodeTexts
{
    /**
     * Unlike the labels below, these two are whole messages with no section/item brackets and no
     * place for item values.
     */
    public static final String SAM_FILE_MIDDLE_BLANK_LINE_WRITE_ERR = "SAM파일 공백 줄 기재 오류";
    public static final String DRUG_PCPMD_PVA_REQ_DIAG_INSUP_CL_TP_OFNJ_ETC_TP_WRITE_ERR = "약국 처방조제분중 보훈위탁진료분 보험자종별구분에 대한 공상등구분 기재 오류";
    
    /**
     * Section A (general information) labels, numbered 0 to 6, cover the care institution code,
     * patient name, resident number, admission date, care start date, evaluation type and date
     * written.
     */
    public static final String PEL_YKIHO                            = "[A.일반사항][0.요양기호]";
    public static final String PEL_PAT_NM                           = "[A.일반사항][1.환자성명]";
    public static final String PEL_PAT_JNO                          = "[A.일반사항][2.주민등록번호]";
    public static final String PEL_IPAT_DT                          = "[A.일반사항][3.입원일]";
    public static final String PEL_YO_FR_DATE                       = "[A.일반사항][4.요양개시일]";
    public static final String ASM_TYPE                             = "[A.일반사항][5.평가구분]";
    public static final String PEL_WRITE_DT                         = "[A.일반사항][6.작성일]";
    /**
     * Items 7 and 8 cover where the patient mainly lived in the month before admission, and
     * education level.
     */
    public static final String BEFORE_HOME                          = "[A.일반사항][7.입원 1개월 전에 주로 살던 곳]";
    public static final String EDU_LVL                              = "[A.일반사항][8.교육수준]";
    /**
     * Both blood-pressure labels carry item number 9, so the number alone does not tell them
     * apart; compare the whole string.
     */
    public static final String CTNPH_BPRSU                          = "[A.일반사항][9.수축기혈압]";
    public static final String RLNTRM_BPRSU                         = "[A.일반사항][9.이완기혈압]";
    
    /**
     * Section B covers state of consciousness: coma and delirium.
     */
    public static final String COMA_STAT                            = "[B.의식상태][1.혼수상태]";
    public static final String DLRM                                 = "[B.의식상태][2.섬망]";
    
    /**
     * Section C covers cognitive function. Items 1 to 4 are short-term memory, recognition, making
     * oneself understood and expression.
     */
    public static final String STIME_PMEM                           = "[C.인지기능][1.단기기억력]";
    public static final String CGNZ_TEC                             = "[C.인지기능][2.인식기술]";
    public static final String UDSTDG                               = "[C.인지기능][3.이해시키는 능력]";
    public static final String EXPRESS                              = "[C.인지기능][4.의사표현]";
    
    /**
     * Item 5 of section C is split into lettered sub-items a through n, one label per behavioural
     * symptom.
     */
    public static final String FANCY                                = "[C.인지기능][5.a.망상]";
    public static final String HLCN                                 = "[C.인지기능][5.b.환각]";
    public static final String IPTNC_AGRSN                          = "[C.인지기능][5.c.초조/공격성]";
    public static final String GLOM_DCRNT                           = "[C.인지기능][5.d.우울/낙담]";
    public static final String UEZS                                 = "[C.인지기능][5.e.불안]";
    public static final String RLMD_EPHR                            = "[C.인지기능][5.f.들뜬 기분/다행감]";
    public static final String APTY_IDIF                            = "[C.인지기능][5.g.무감동/무관심]";
    public static final String DCTL                                 = "[C.인지기능][5.h.탈억제]";
    public static final String HSSV_ISTBY                           = "[C.인지기능][5.i.과민/불안정]";
    public static final String DRGMNT_LCMN_SYMT_OR_REP_ACT          = "[C.인지기능][5.j.이상 운동증상 또는 반복적 행동]";
    public static final String SLEP_NGT_ACT                         = "[C.인지기능][5.k.수면/야간행동]";
    public static final String APTT_EHBT_CHNG                       = "[C.인지기능][5.l.식욕/식습관의 변화]";
    public static final String CARE_RSTNC                           = "[C.인지기능][5.m.케어에 대한 저항]";
    public static final String WNDR                                 = "[C.인지기능][5.n.배회]";
    
    /**
     * The three K-MMSE labels share item number 6 and differ only in the trailing field: whether
     * it was done, the score and the exam date.
     */
    public static final String K_MMSE_EXEC_YN                       = "[C.인지기능][6.K-MMSE 실시여부]";
    public static final String K_MMSE_PNT                           = "[C.인지기능][6.K-MMSE 점수]";
    public static final String K_MMSE_EXM_DT                        = "[C.인지기능][6.K-MMSE 검사일]";
    
    /**
     * Section D covers physical function. Items 1 to 11 are daily activities such as dressing,
     * washing, eating, moving and toilet use, ending with the bed-bound state.
     */
    public static final String PTOF                                 = "[D.신체기능][1.옷벗고 입기]";
    public static final String WSUP                                 = "[D.신체기능][2.세수하기]";
    public static final String BRSTT                                = "[D.신체기능][3.양치질하기]";
    public static final String BTHG                                 = "[D.신체기능][4.목욕하기]";
    public static final String EAT                                  = "[D.신체기능][5.식사하기]";
    public static final String PHSQ_CHG                             = "[D.신체기능][6.체위변경하기]";
    public static final String SITUP                                = "[D.신체기능][7.일어나앉기]";
    public static final String MVST                                 = "[D.신체기능][8.옮겨앉기]";
    public static final String CORM                                 = "[D.신체기능][9.방밖으로 나오기]";
    public static final String UWSRM                                = "[D.신체기능][10.화장실 사용하기]";
    public static final String BED_STAT                             = "[D.신체기능][11.와상상태]";
    
    /**
     * The three item-12 labels differ only by suffix, naming the ADL rehabilitation outcomes: can
     * improve, can perform and changed.
     */
    public static final String ADL_IPVMT_PSBL                       = "[D.신체기능][12.ADL의 재활 가능성 여부 향상가능]";
    public static final String ADL_PFMC_PSBL                        = "[D.신체기능][12.ADL의 재활 가능성 여부 수행가능]";
    public static final String ADL_CHNG                             = "[D.신체기능][12.ADL의 재활 가능성 여부 달라짐]";
    
    /**
     * Section E covers excretion. Bowel control and bladder control both use item number 1.
     */
    public static final String FECES_RGLN                           = "[E.배설기능][1.대변조절]";
    public static final String URIN_RGLN                            = "[E.배설기능][1.소변조절]";
    
    /**
     * Item 3 sub-items a to g list continence aids and programs, and h is the none-applicable
     * choice.
     */
    public static final String URNN_PLAN                            = "[E.배설기능][3.a.일정하게 짜여진 배뇨계획]";
    public static final String BLDR_RTRN_PG                         = "[E.배설기능][3.b.방광 재훈련 프로그램]";
    public static final String RGLY_INMT_CTTN                       = "[E.배설기능][3.c.규칙적 간헐적 도뇨]";
    public static final String CTPCTT                               = "[E.배설기능][3.d.외부(콘돔형) 카테터]";
    public static final String PAD_PNTDAP                           = "[E.배설기능][3.e.패드, 팬티형 기저귀]";
    public static final String ATFL_PUS                             = "[E.배설기능][3.f.인공루]";
    public static final String INS_IDGCTT                           = "[E.배설기능][3.g.유치도뇨관 삽입]";
    public static final String DFCN_NOT_ITM                         = "[E.배설기능][3.h.배변조절 기구 및 프로그램 해당사항 없음]";
    
    /**
     * Section F covers disease diagnosis. Item 1.a has its own set of diabetes labels for test
     * flags, fasting and post-meal glucose, and HbA1c with its exam date.
     */
    public static final String GLCS                                 = "[F.질병진단][1.a.당뇨]";
    /**
     * The two 실시여부 labels differ only in the bracketed period at the end: within one month versus
     * within one year.
     */
    public static final String GLCS_EXEC_YN_MONTH                   = "[F.질병진단][1.a.당뇨 실시여부(1개월 이내)]";
    public static final String GLCS_EPSM_BLSG                       = "[F.질병진단][1.a.공복시 혈당]";
    public static final String GLCS_ETAF_TWO_HOUR_BLSG              = "[F.질병진단][1.a.식후2시간 혈당]";
    public static final String GLCS_EXEC_YN_YEAR                    = "[F.질병진단][1.a.당뇨 실시여부(1년 이내)]";
    public static final String GLCS_HBA1C                           = "[F.질병진단][1.a.HbA1c]";
    public static final String GLCS_HBA1C_EXM_DT                    = "[F.질병진단][1.a.HbA1c 검사일]";
    /**
     * Items 1.b to 1.u each name a single condition, and 1.v is the none-applicable choice.
     */
    public static final String HYTEN                                = "[F.질병진단][1.b.고혈압]";
    public static final String URNY_INFC                            = "[F.질병진단][1.c.요도감염]";
    public static final String PRPR_BLDVE_DS                        = "[F.질병진단][1.d.말초혈관질환]";
    public static final String LEGPS                                = "[F.질병진단][1.e.하지마비]";
    public static final String DPLG                                 = "[F.질병진단][1.f.사지마비]";
    public static final String HMPG                                 = "[F.질병진단][1.g.편마비]";
    public static final String CRPY                                 = "[F.질병진단][1.h.뇌성마비]";
    public static final String CRBL_BLDVE_DS                        = "[F.질병진단][1.i.뇌혈관질환]";
    public static final String PKS_SICK                             = "[F.질병진단][1.j.파킨슨병]";
    public static final String VTBR_INJRY                           = "[F.질병진단][1.k.척수손상]";
    public static final String SRL_MSTN_NRL_HDP                     = "[F.질병진단][1.l.중증근무력증 및 기타 근신경성 장애]";
    public static final String PRMY_HDP                             = "[F.질병진단][1.m.근육의 원발성 장애]";
    public static final String MSCR                                 = "[F.질병진단][1.n.다발경화증]";
    public static final String HTTN_SICK                            = "[F.질병진단][1.o.헌팅톤병]";
    public static final String HRDTY_FAMSCN                         = "[F.질병진단][1.p.유전성 운동실조]";
    public static final String SPNCD_APW_MSCL_REL_SDRM              = "[F.질병진단][1.q.척수성 근위축 및 관련 증후군]";
    public static final String APW_BDY                              = "[F.질병진단][1.r.전신위축]";
    public static final String PRGV_ACID_FCPRYS                     = "[F.질병진단][1.s.진행성 핵상성 안근마비]";
    public static final String ATPC_VRS                             = "[F.질병진단][1.t.중추신경계통의 비정형바이러스감염]";
    public static final String SACT_NCRT_ECPLY                      = "[F.질병진단][1.u.아급성 괴사성 뇌병증(리이 증후군)]";
    public static final String SICK_NOT_ITM                         = "[F.질병진단][1.v.질병 해당사항 없음]";
    
    /**
     * Item 2 covers nutrition-related disorders. The constant names E40 to E46 match the diagnosis
     * code shown in parentheses at the end of each label.
     */
    public static final String E40                                  = "[F.질병진단][2.a.과시오르코르(E40)]";
    public static final String E41                                  = "[F.질병진단][2.b.영양성 소모증(E41)]";
    public static final String E42                                  = "[F.질병진단][2.c.소모성 콰시오르코르(E42)]";
    public static final String E43                                  = "[F.질병진단][2.d.상세불명의 중증 단백칼로리 영양실조(E43)]";
    public static final String E44                                  = "[F.질병진단][2.e.중등도 및 경도의 단백칼로리 영양 실조(E44)]";
    public static final String E45                                  = "[F.질병진단][2.f.단백칼로리 영양실조로 인한 발육지체(E45)]";
    public static final String E46                                  = "[F.질병진단][2.g.상세불명의 단백칼로리 영양실조(E46)]";
    /**
     * Item 2.h is the none-applicable choice for the nutrition list.
     */
    public static final String NTRN_NOT_ITM                         = "[F.질병진단][2.h.영양관련 장애 해당사항 없음]";
    
    /**
     * Section G covers health status. Item 1 sub-items a to d are problem signs, and e is the
     * none-applicable choice.
     */
    public static final String HEAT                                 = "[G.건강상태][1.a.열]";
    public static final String DHYDN                                = "[G.건강상태][1.b.탈수]";
    public static final String EMSS                                 = "[G.건강상태][1.c.구토]";
    public static final String BODIN_HMRHG                          = "[G.건강상태][1.d.체내출혈]";
    public static final String HTH_PRBM_NOT_ITM                     = "[G.건강상태][1.e.문제상황 해당사항 없음]";
    
    /**
     * Item 2 grades pain from slight (a) through moderate to severe or unbearable (c).
     */
    public static final String SLPN                                 = "[G.건강상태][2.a.경미한 통증]";
    public static final String SRLPN                                = "[G.건강상태][2.b.중증도의  통증]";
    public static final String INPN                                 = "[G.건강상태][2.c.격렬하거나 참을 수 없는 통증]";
    
    /**
     * Item 3 separates falls within 30 days from falls between day 31 and day 180.
     */
    public static final String HFRF_30TH_ONCE                       = "[G.건강상태][3.a.30일 이내 낙상]";
    public static final String HFRF_BTWN_31TH_180TH                 = "[G.건강상태][3.b.31일 ~ 180일 사이에 낙상]";
    public static final String TMNL_DS                              = "[G.건강상태][4.c.말기질환]";
    
    /**
     * Section H covers oral and nutritional state, starting with swallowing.
     */
    public static final String SWALLOW                              = "[H.구강 및 영양상태][1.삼키기]";
    
    /**
     * The three 2-1 labels share one item number and differ by field: whether weight was measured,
     * the weight and the measurement date. Item 2-2 is weight loss.
     */
    public static final String BWGT_MASR_YN                         = "[H.구강 및 영양상태][2-1.측정여부]";
    public static final String BWGT                                 = "[H.구강 및 영양상태][2-1.체중]";
    public static final String BWGT_MASR_DT                         = "[H.구강 및 영양상태][2-1.측정일]";
    public static final String BWGT_DCR                             = "[H.구강 및 영양상태][2-2.체중감소]";
    
    /**
     * Item 3 sub-items are the two artificial feeding routes, intravenous and tube feeding.
     */
    public static final String INVIN_NTRN                           = "[H.구강 및 영양상태][3.a.정맥내 영양]";
    public static final String INTF                                 = "[H.구강 및 영양상태][3.b.경관영양]";
}
