package hira.ddmd.jmc.client;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * jmc 클라이언트에서 사용할 상수를 모아 놓은 클래스
 */
public final class ClientConstants {

    /**
     * Private so the class cannot be instantiated; it only holds static constants and lookups.
     */
    private ClientConstants() {}

    /** 제품명 */
    public static final String PRODUCT_NAME = "DDMD Client";

    /** 프로퍼티 파일 이름 */
    public static final String PROPERTIES_NAME = "ddmd.properties";

    /** DMD_SW_INFO_NAME 파일 이름 */
    public static final String DMD_SW_INFO_NAME = "DMD_SW_INFO.xml";

    /** 사용자 아이디 키 */
    public static final String USER_ID_PROPERTY_KEY = "ykiho";

    /** 심사시스템내 반출파일 경로 key */
    public static final String DMD_COMPATIBILITY_DIRECTORY_PROPERTY_KEY = "compatibility.dmd.dir";
    
    /**
     * Property key for the notification output directory, read alongside the claim directory key
     * above.
     */
    public static final String NTC_COMPATIBILITY_DIRECTORY_PROPERTY_KEY = "compatibility.ntc.dir";  

    /** 데이터 백업 월 key */
    public static final String BACKUP_MONTH_PROPERTY_KEY = "backup.month";
    
	//시큐리티 사용여부
    public static final String DDMD_PC_SECURITY_ENABLE = "security.enable";
    
    /** 업데이트 체크섬 확인 여부 */
    public static final String UPDATE_CHECKSUM_CHECK = "checksum.check";

    /** 첨부파일 압축하지 않는 첨부 파일 확장자 목록 */
    public static final String COMPRESS_UNACCEPTABLE_EXTENSIONS_PROPERTY_KEY = "compress.unacceptable.extensions";

    /** 클라이언트 프로그램 종료시 jre 실행 중단 여부 */
    public static final String CLIENT_EXIT_WITHOUT_PROMPT_PROPERTY_KEY = "client.exit.without.prompt";

    /** 클라이언트 DMD 테스트용 개발 버튼 표시 여부 */
    public static final String DMD_DEV_ENABLE_PROPERTY_KEY = "client.dmd.dev.enable";

    /** 클라이언트 NTC 전송시 자동변환 여부 */
    public static final String NTC_AUTOTRANS_PROPERTY_KEY = "client.ntc.autotrans";

    /** 클라이언트 NTC 대화상자에 자동생성 체크박스 표시 여부 */
    public static final String NTC_GEN_BY_DOC_KEY = "client.ntc.gen.bydoc";

    /** 클라이언트 NTC 대화상자에서 자동생성 기본 경로 */
    public static final String NTC_GEN_BY_DOC_PATH = "client.ntc.gen.bydoc.enable";
    
    
    /**
     * Property key name only; its value is read elsewhere.
     */
    public static final String DDMD_MODE_CHECK_OPTION = "ddmd.mode.enable";

    /**
     * 로그파일 삭제용
     */
    public static final String DDMD_LOGS_FILE_EXIST_DATE = "ddmd.logs.file.exist.date";

    /** 공동SSL 인증서 키 */
    public static final String CENTER_KEY_ENCIPHERMENT_CERTIFICATE_KEY = "CenterKeyEnciphermentCertificate";

    /** 액션키 */
    /** 심사청구 전송 액션명 */
    public static final String CLT_DMD_REQ_ACTION = "CLT_DMD_REQ";
    /** 심사통보 수신 액션명 */
    public static final String CLT_NTC_REQ_ACTION = "CLT_NTC_REQ";
    /** 인증서 요청 액션명 */
    public static final String CLT_CERT_REQ_ACTION = "CLT_CERT_REQ";
    /** 심사통보 목록 요청 액션명 */
    public static final String CLT_NTC_LIST_REQ_ACTION = "CLT_NTC_LIST_REQ";
    /** 심사통보 삭제 요청 액션명 */
    public static final String CLT_NTC_UPT_REQ_ACTION = "CLT_NTC_UPT_REQ";
    /** 접수시점 시작 통보 요청 액션명 */
    public static final String CLT_RECP_PRSNT_REQ_ACTION = "CLT_RECP_PRSNT_REQ";
    /** 연계기관 인증서 요청 액션명 */
    public static final String CLT_CNT_CERT_REQ_ACTION = "CLT_CNT_CERT_REQ";
    /** 연계기관 인증 요청 액션명 */
    public static final String CLT_AUTH_REQ_ACTION = "CLT_AUTH_REQ";
    /** 모듈 수정 요청 액션명 */
    public static final String CLT_MOD_UPT_REQ_ACTION = "CLT_MOD_UPT_REQ";
    /** 모듈 수정 액션명 */
    public static final String CLT_MOD_UPT_ACTION = "CLT_MOD_UPT";
    /** 모듈 수정 결과 액션명 */
    public static final String CLT_MOD_UPT_RES_ACTION = "CLT_MOD_UPT_RES";

    /** JMC 내에서만 사용 상수 정의 부분 */

    /** 심사청구 프로그램 로거명 */
    public static final String DMD_LOGGER_NAME = "DMD";
    /** 심사통보 프로그램 로거명 */
    public static final String NTC_LOGGER_NAME = "NTC";

    /** 이력정보 처리 결과 실패 */
    public static final int EXM_STATUS_FAIL = 1;
    /** 이력정보 처리 결과 성공 */
    public static final int EXM_STATUS_SUCCESS = 2;

    /** 심사청구 전송 상태 코드 집합 */
    /** 심사청구 전송 상태 */
    public static final int[] DMD_STATUS = {-1, 0, 1, 2};
    /** 심사청구 전송 상태 한글 표시명 */
    public static final Map<Integer, String> DMD_STATUS_STRINGS = new HashMap<>();
    static {
        // The key -1 is the "all" filter entry, not a stored status. These maps are public and
        // mutable HashMaps, so a put anywhere changes the labels seen by every screen.
        DMD_STATUS_STRINGS.put(-1, "전체");
        DMD_STATUS_STRINGS.put(0, "미 송신");
        DMD_STATUS_STRINGS.put(1, "송신 성공");
        DMD_STATUS_STRINGS.put(2, "송신 실패");
        // The map also holds 3 (delivered to the review system), but DMD_STATUS lists only -1 to
        // 2. A list built from DMD_STATUS does not offer 3, while looking up a row with status 3
        // still finds a label.
        DMD_STATUS_STRINGS.put(3, "심사시스템 전달");
    }
    /** 심사청구 전송 상태 - 송신 성공 */
    public static final int DMD_STATUS_SEND_SUCCESS = 1;
    /** 심사청구 전송 상태 - 송신 실패 */
    public static final int DMD_STATUS_SEND_FAIL = 2;
    /** 심사청구 전송 상태 - 심사시스템 전달 */
    public static final int DMD_STATUS_SEND_TRANSOK = 3;


    /** jmc클라이언트 관리 상태 코드 집합 */
    /** jmc클라이언트 관리 상태 - 실청구 */
    public static final String DMD_TP_CD_REAL = "0";
    /** jmc클라이언트 관리 상태 - 사전(접수전)점검*/
    public static final String DMD_TP_CD_PRE = "1";
    /** jmc클라이언트 관리 상태 - SWL */
    public static final String DMD_TP_CD_SW = "2";
    /** jmc클라이언트 관리 상태 - 개발서버*/
    public static final String DMD_TP_CD_DEV = "3";

    /** jmc클라이언트 관리 상태 */
    public static final int[] DMD_TP_CD_STATUS = {-1, 0, 1, 2, 3};

    /** jmc클라이언트 관리 상태 한글 표시명 */
    public static final Map<Integer, String> DMD_TP_CD_STATUS_STRINGS = new HashMap<>();
    static {
        DMD_TP_CD_STATUS_STRINGS.put(-1, "전체");
        DMD_TP_CD_STATUS_STRINGS.put(0, "실청구");
        DMD_TP_CD_STATUS_STRINGS.put(1, "(접수전)청구오류점검");
        DMD_TP_CD_STATUS_STRINGS.put(2, "청구S/W검사");
        DMD_TP_CD_STATUS_STRINGS.put(3, "개발서버");
    }

    /**
     * These values must match the keys of DMD_TP_CD_STATUS_STRINGS. DMD_TP_CD_REAL and the others
     * carry the same numbers as strings ("0" to "3"), so converting between the two forms relies
     * on the values staying equal.
     */
    public static final int DMD_TP_CD_STATUS_TOTAL = -1;

    public static final int DMD_TP_CD_STATUS_REAL = 0;

    public static final int DMD_TP_CD_STATUS_PRE = 1;

    public static final int DMD_TP_CD_STATUS_SWL = 2;

    public static final int DMD_TP_CD_STATUS_DEVL = 3;

    //개발서버사용...
    public static final String STR_YN_Y = "Y";
    //개발서버미사용...
    public static final String STR_YN_N = "N";

    /** 심사통보 전송 상태 코드 집합 */
    /** 심사통보 전송 상태 */
    public static final int[] NTC_DOC_STATUS = {-1, 0, 1, 2};

    /**
     * These must match the keys of NTC_DOC_STATUS_STRINGS, where -1 means all.
     */
    public static final int NTC_DOC_STATUS_TOTAL = -1;

    public static final int NTC_DOC_STATUS_RECEIVED = 0;

    public static final int NTC_DOC_STATUS_GEN_SUCCESS = 1;

    public static final int NTC_DOC_STATUS_GEN_FAILED = 2;

    /** 심사통보 전송 상태 한글 표시명 */
    public static final Map<Integer, String> NTC_DOC_STATUS_STRINGS = new HashMap<>();
    static {
        NTC_DOC_STATUS_STRINGS.put(-1, "전체");
        NTC_DOC_STATUS_STRINGS.put(0, "수신성공");
        NTC_DOC_STATUS_STRINGS.put(1, "통보서생성");
        NTC_DOC_STATUS_STRINGS.put(2, "통보서생성 실패");
    }

    /** 결과상태 */
    public static final int SUCCESS = 0;
    /**
     * These values differ from EXM_STATUS_FAIL/SUCCESS (1 and 2), where 1 means failure. Mixing
     * the two sets inverts or misreads results.
     */
    public static final int FAIL = 1;

    /** 작업유형코드 */
    public static final int OPER_TP_DMD_SEND = 1; // 청구파일 전송
    public static final int OPER_TP_NTC_RCV = 2; // 통보파일 수신
    public static final int OPER_TP_NTCLIST_REQ = 3; // 통보파일 목록조회 요청
    public static final int OPER_TP_MOD_UPT = 4; // 수정프로그램 업데이트
    public static final int OPER_TP_MOD_UPT_RST_SEND = 5; // 수정프로그램 업데이트 결과 전송
    public static final int OPER_TP_RECPPRSNT_REQ = 6; // 접수마감시간현황 조회
    public static final int OPER_TP_MOD_UPT_REQ_SEND = 7; // 수정프로그램 업데이트 요청 전송
    public static final int OPER_TP_CNT_CERT_REQ = 8; // 연계기관 인증서 요청
    public static final int OPER_TP_CERT_REQ = 9; // 집중기관 인증서 요청
    public static final int OPER_TP_NTC_DEL_REQ = 10; // 통보목록 삭제
    public static final int OPER_TP_AUTH_REQ = 11; // 연계기관 인증 요청
    /**
     * Types 12 to 15 follow the claim type codes 0 to 3 in the same order: real, pre-check, S/W
     * test, development server.
     */
    public static final int OPER_TP_DMD_SEND_REAL = 12; // 청구파일 전송 작업유형(실청구)
    public static final int OPER_TP_DMD_SEND_PRE = 13; // 청구파일 전송 작업유형(접수전)
    public static final int OPER_TP_DMD_SEND_SW = 14; // 청구파일 전송 작업유형(SW검사)
    public static final int OPER_TP_DMD_SEND_DEV = 15; // 청구파일 전송 작업유형(개발서버)

    /** 업데이트 작업상태코드 */
    public static final int SEND_STATUS_WAIT = 0; // 대기
    public static final int SEND_STATUS_ING = 1; // 전송중
    public static final int SEND_STATUS_SUCCESS = 2; // 성공
    public static final int SEND_STATUS_FAIL = 3; // 실패

    /** 에러발생코드 */
    public static final int ERR_TP_DMD_RCV = 1; // 청구파일 수신 오류
    public static final int ERR_TP_NTC_RCV = 2; // 통보파일 수신 오류
    public static final int ERR_TP_SNC_RCV_MSG = 3; // SNC 수신 오류

    /** 첨부구분코드 */
    public static final int DMD_INFO_TP_DOC = 0; // 청구서
    public static final int DMD_INFO_TP_ATTACH = 1; // 첨부파일

    /** 프로시저 실행결과코드 */
    public static final int NTC_DTS[] = {0, 1 , 2, 3};
    /**
     * Unlike the other filter sets, "all" here is 0, not -1. Code that treats -1 as the all filter
     * does not apply to this set.
     */
    public static final int NTC_DT_TOTAL = 0; // 전체
    public static final int NTC_DT_HBR_SND = 1; // 보류
    public static final int NTC_DT_RECP = 2; // 접수
    public static final int NTC_DT_TRF = 3; // 송금

    /** 기타 */
    public static final int DOC_TYPE_DMD = 0; // 심사청구
    public static final int DOC_TYPE_NTC = 1; // 심사통보

    public static final int BRK_DMD_STATUS_WAIT = 0; // 미조회 대기
    public static final int BRK_DMD_STATUS_NEW = 1; // 조회 전
    public static final int BRK_DMD_STATUS_VIEW = 2; // 조회 완료
    public static final int BRK_DMD_STATUS_FORWARD = 3; // 포워드 완료
    public static final int BRK_DMD_STATUS_DELETE = 4; // 삭제

    /** 연계기관 심사 통보 전송 상태 코드 집합 */
    /** 연계기관 심사 통보 전송 상태 */
    public static final int[] CNT_NTC_DOC_STATUS = {-1, 1, 2, 3};

    public static final int CNT_NTC_STATUS_TOTAL = -1;

    public static final int CNT_NTC_STATUS_NEW = 1;

    public static final int CNT_NTC_STATUS_CHECKED = 2;

    public static final int CNT_NTC_STATUS_RECEIVED = 3;
    
    /**
     * The value 4 is not in CNT_NTC_DOC_STATUS, so it has a label in the map but is not one of the
     * filter choices.
     */
    public static final int CNT_NTC_RCV_FAIL = 4;

    /** 연계기관 심사 통보 전송 상태 한글 표시명 */
    public static final Map<Integer, String> CNT_NTC_DOC_STATUS_STRINGS = new HashMap<>();
    static {
        CNT_NTC_DOC_STATUS_STRINGS.put(-1, "전체");
        CNT_NTC_DOC_STATUS_STRINGS.put(1, "신규");
        CNT_NTC_DOC_STATUS_STRINGS.put(2, "열람");
        CNT_NTC_DOC_STATUS_STRINGS.put(3, "수신성공");
        CNT_NTC_DOC_STATUS_STRINGS.put(4, "수신실패");
    }
    
    /** 수정모듈 다운로드/실행 여부 선택. 사용자가 열람한 메뉴의 종류. 확인(1), 확인/전송(2) 중 1 */
    public static final String MENU_CHECK = "1";
    
    /** 수정모듈 다운로드/실행 여부 선택. 사용자가 열람한 메뉴의 종류. 확인(1), 확인/전송(2) 중 2 */
    public static final String MENU_CHECK_SEND = "2";
    
    /**
     * Only 1 and 2 are defined, so 0 is neither yes nor no.
     */
    public static final int SND_STATUS_Y = 1;
    
    public static final int SND_STATUS_N = 2;

    
    public static final String DMD_SW_UGRP_CODE = "UGRP000004";//OPER - edmd, ntrcv
    /** 최초 미설정시 사업자 번호 */
    public static final String NONE_YKIHO = "";

    /** 비압축 첨부 파일의 식별 자 */
    public static final String NOT_COMPRESSED_ATTACH_FILE_SURFIX = ".false";
    /** 압축 첨부 파일의 식별 자 */
    public static final String COMPRESSED_ATTACH_FILE_SURFIX = ".true";
    /** 암호화 첨부 파일의 식별 자 */
    public static final String ENCRYPTED_ATTACH_FILE_SURFIX = ".enc";

    /** 화면 메인 배경색 */
    public static final Color MAIN_BACKGROUND_COLOR = Color.WHITE;
    /** 화면 mdi 배경색 */
    public static final Color MDI_MAIN_BACKGROUND_COLOR = new Color(241, 241, 241);
    /** 화면 기본 글자 편집 색 */
    public static final Color DEFAULT_FONT_COLOR = new Color(67, 67, 67);
    
    
    /** 공단, 자보본 구분을 위한 상수값 */
    public static final String Y_INSU_TP_CD = "Y";
    public static final String V_INSU_TP_CD = "V";
    public static final String Y_INSU_TP_NM = "건강보험";
    public static final String V_INSU_TP_NM = "자동차보험";

    /**
     * 공단, 자보본 구분을 위한 상수값
     */
    public static final String[] INSU_TP_CD_STATUS = { "", Y_INSU_TP_CD, V_INSU_TP_CD };
    /**
     * Assigned once in the static block below. Keys are Y_INSU_TP_CD and V_INSU_TP_CD only.
     */
    public static final Map<String, String> INSU_TP_CD_MAPPING_NAME;
    static {
    	INSU_TP_CD_MAPPING_NAME = new HashMap<>();
    	INSU_TP_CD_MAPPING_NAME.put(Y_INSU_TP_CD, Y_INSU_TP_NM);
    	INSU_TP_CD_MAPPING_NAME.put(V_INSU_TP_CD, V_INSU_TP_NM);
    }
    
    /** 건보 샘플 파일 이름 정의 */
    public static final String[] SAM_FILE_CODE_NAME = {
    										"요양급여(의료급여)비용 심사 청구서"
    										,"의,치과용 요양급여(의료급여)비용 명세서"
    										,"약국 요양급여(의료급여)비용 명세서"
    										,"보건기관용 요양급여(의료급여)비용 명세서"
    										,"한방용 요양급여비용 명세서"
    										,"질병군 요양급여비용 명세서"
    										,"의료급여 정신과 정액 진료비 명세서"
    										,"치료재료 및 약제구입 내역 통보서"
    										,"요양기관 자체조제,제제약 내역 통보서"
    										,"보완자료 제출 내역서"
    										,"의약품 구입내역 목록표"
    										,"검체검사 공급내역 통보서"
    										,"PACS등 영상자료 제출내역서"
    										,"환자평가표"
    									};

    /** 건보 샘플 파일 이름 정의 */
    public static final String[] SAM_FILE_NTC_CODE_NAME = {
									"요양급여비용 청구서,명세서 등 접수(반송)증"
									,"요양급여비용 심사결과 통보서"
									,"의료급여비용 심사결과 통보서"
									,"보완자료 요청 내역서"
									,"수탁기관 통보확인 결과 통보서"
									,"원외처방 약제비 심사결과 통보서"
									,"요양급여비용 정산심사 내역서"
									,"의료급여비용 정산심사 내역서"
									,"원외처방 약제비 정산심사 내역서"
									,"원외처방 약제비 심사결과(추가) 통보서"
									,"요양급여비용 (이의신청,재심,정심)결정서"
									,"(접수전)청구오류점검 결과 통보서"
								};
    
    /** 자보 샘플 파일 이름 정의 */
    public static final String[] CAR_SAM_FILE_DMD_CODE_NAME = {
    										"진료수가 청구서"
    										,"의,치과용 진료수가 명세서"
    										,"한방용 진료수가 명세서"
    										,"치료재료 및 약제구입 내역 통보서"
    										,"의료기관 자체조제,제제약 내역 통보서"
    										,"보완자료 제출 내역서"
    										,"검체검사 공급내역 통보서"
    										,"PACS등 영상자료 제출 내역서"
    										, "행위료 비용산정 통보서"
    										,"환자평가표"			
    									};

    /** 자보 샘플 파일 이름 정의 */
    public static final String[] CAR_SAM_FILE_NTC_CODE_NAME = {
									"진료수가 청구서,명세서 등 접수(반송)증"
									,"진료수가 심사결과 통보서"
									,"보완자료 요청 내역서"
									,"수탁기관 통보확인 결과 통보서"
									,"진료수가 정산심사 내역서"
									,"진료수가 (이의제기,정심)결정서"
								};
    
    /** 건보 청구서 코드 값 */
	static final String DMD_DOC = "H010";
	/**
	 * These code constants are package-private and used here as map keys. Each value must stay
	 * unique within its map.
	 */
	static final String SPEC_MDDS = "BCG";
	static final String SPEC_DRUG = "H024";
	static final String SPEC_HCENT = "H020";
	static final String SPEC_CMDC = "K020";
	static final String SPEC_DRG = "D020";
	static final String SPEC_PSYDEPT = "H040";
	static final String MEDICAL_BUY_LT = "H080";
	static final String PACS_SUB_LT = "H090";
	static final String SPC_EXAM_SUPPLY_NTE = "L020";
	static final String TREATMENT_DRUG_BUY_NTC = "H060";
	static final String MANUFACTURE_DRUG_NTC = "H070";
	static final String SUPPLE_DATA_SUB_LT = "H061";
	static final String PAT_EVALUATION_LT = "LXX";
	
	/** 건보 통보서 코드 값 */
	static final String RECEIVE_RETURN = "F010"; // 접수반송증
	static final String YOYANG_PAY_RESULT = "F020"; // 요양급여비용 심사결과 통보서
	static final String MEDICAL_PAY_RESULT = "F060"; // 의료급여 심사결과 통보서
	static final String SUPPLE_REQ_LIST = "F110"; // 보완자료 요청내역서
	static final String TRUST_CONFRM_RESULT = "F120"; // 수탁기관 통보확인 결과 통보서
	static final String OUT_PRESCRIPT_RESULT = "F090"; // 원외처방 약제비 심사결과
	static final String YOYANG_CORRECT_REVIEW = "F040"; // 요양급여비용 정산심사 내역서
	static final String MEDICAL_CORRECT_REVIEW = "F050"; // 의료급여 정산심사 내역서
	static final String OUT_PRESCRIPT_CORRECT_REVIEW = "F070"; // 원외처방 정산심사
	static final String OUT_PRESCRIO_CORRECT_ETC = "F080"; // 원외처방 추가
	static final String YOYANG_DECISION = "F130"; // 요양급여비용 결정서
	static final String BEFORE_INSOECTION_RESULT = "F000"; // 접수전
	
	/** 자보 청구서 코드 값 */
	static final String CAR_DMD_DOC = "C010";
	static final String CAR_SPEC_MDDS = "CAR";
	static final String CAR_SPEC_CMDC = "C110";
	static final String CAR_PACS_SUB_LT = "C090";
	static final String CAR_SPC_EXAM_SUPPLY_NTC = "C200";
	static final String CAR_TREATMENT_DRUG_BUY_NTC = "C060";
	static final String CAR_MANUFACTURE_DRUG_NTC = "C070";
	static final String CAR_SUPPLE_DATA_SUB_LT = "C061";
	static final String CAR_ACT_COST_CALCU_NTC = "C100";
	static final String CAR_PAT_EVALUATION_LT = "CXX";
	
	/** 자보 통보서 코드 값 */
	static final String CAR_RECEIVE_RETURN = "N010"; // 접수반송증
	static final String CAR_YOYANG_PAY_RESULT = "N020"; // 진료수가 심사결과 통보서
	static final String CAR_SUPPLE_REQ_LIST = "N110"; // 보완자료 요청내역서
	static final String CAR_TRUST_CONFRM_RESULT = "N120"; // 수탁기관 통보확인 결과 통보서
	static final String CAR_YOYANG_CORRECT_LIST = "N040"; // 진료수가 정산심사 내역서
	static final String CAR_YOYANG_DECISION = "N130"; // 진료수가 결정서
    /**
     * These maps are filled by the static blocks below, which run in source order. They read
     * SAM_FILE_CODE_NAME and the other name arrays, so those arrays must stay declared above the
     * blocks. If the blocks are moved above the arrays, the arrays are still null when read and
     * class loading fails.
     */
    public static final Map<String, String> DMD_DOC_CD_MAPPING_NAME;
    public static final Map<String, String> NTC_DOC_CD_MAPPING_NAME;
    
    /** 건보 청구서 서식 이름 정의 */
    static {
    	DMD_DOC_CD_MAPPING_NAME = new HashMap<>();
    	// Each name is taken by index from SAM_FILE_CODE_NAME. Reordering or inserting into that
    	// array changes the names shown for these codes.
    	DMD_DOC_CD_MAPPING_NAME.put(DMD_DOC, SAM_FILE_CODE_NAME[0]); // 요양급여(의료급여)비용 심사 청구서
    	DMD_DOC_CD_MAPPING_NAME.put(SPEC_MDDS, SAM_FILE_CODE_NAME[1]); // 의,치과용 요양급여(의료급여)비용 명세서
    	DMD_DOC_CD_MAPPING_NAME.put(SPEC_DRUG, SAM_FILE_CODE_NAME[2]); // 약국 요양급여(의료급여)비용 명세서
    	DMD_DOC_CD_MAPPING_NAME.put(SPEC_HCENT, SAM_FILE_CODE_NAME[3]); // 보건기관용 요양급여(의료급여)비용 명세서
    	DMD_DOC_CD_MAPPING_NAME.put(SPEC_CMDC, SAM_FILE_CODE_NAME[4]); // 한방용 요양급여비용 명세서
    	DMD_DOC_CD_MAPPING_NAME.put(SPEC_DRG, SAM_FILE_CODE_NAME[5]); // 질병군 요양급여비용 명세서
    	DMD_DOC_CD_MAPPING_NAME.put(SPEC_PSYDEPT, SAM_FILE_CODE_NAME[6]); // 의료급여 정신과 정액 진료비 명세서
    	// Some forms are split into two parts. Their keys take a ".1" or ".2" suffix, and "1" or
    	// "2" is appended to the display name. For example, "H060.1" maps to the name at index 7
    	// plus "1". A bare "H060" is not a key, so getDmdDocNm returns it unchanged.
    	DMD_DOC_CD_MAPPING_NAME.put(TREATMENT_DRUG_BUY_NTC + ".1", SAM_FILE_CODE_NAME[7] + "1"); // 치료재료 및 약제구입 내역 통보서1
    	DMD_DOC_CD_MAPPING_NAME.put(TREATMENT_DRUG_BUY_NTC + ".2", SAM_FILE_CODE_NAME[7] + "2"); // 치료재료 및 약제구입 내역 통보서2
    	DMD_DOC_CD_MAPPING_NAME.put(MANUFACTURE_DRUG_NTC + ".1", SAM_FILE_CODE_NAME[8] + "1"); // 요양기관 자체조제, 제제약 내역 통보서1
    	DMD_DOC_CD_MAPPING_NAME.put(MANUFACTURE_DRUG_NTC + ".2", SAM_FILE_CODE_NAME[8] + "2"); // 요양기관 자체조제, 제제약 내역 통보서2
    	DMD_DOC_CD_MAPPING_NAME.put(SUPPLE_DATA_SUB_LT, SAM_FILE_CODE_NAME[9]); // 보완자료 제출 내역서
    	DMD_DOC_CD_MAPPING_NAME.put(MEDICAL_BUY_LT + ".1", SAM_FILE_CODE_NAME[10] + "1"); // 의약품 구입내역 목록표
    	DMD_DOC_CD_MAPPING_NAME.put(MEDICAL_BUY_LT + ".2", SAM_FILE_CODE_NAME[10] + "2"); // 의약품 구입내역 목록표
    	DMD_DOC_CD_MAPPING_NAME.put(SPC_EXAM_SUPPLY_NTE, SAM_FILE_CODE_NAME[11]); // 검체검사 공급내역 통보서
    	DMD_DOC_CD_MAPPING_NAME.put(PACS_SUB_LT, SAM_FILE_CODE_NAME[12]); // PACS 등 영상자료 제출 내역서
    	DMD_DOC_CD_MAPPING_NAME.put(PAT_EVALUATION_LT, SAM_FILE_CODE_NAME[13]); // 환자평가표

	// (자보청구서)
	DMD_DOC_CD_MAPPING_NAME.put(CAR_DMD_DOC, CAR_SAM_FILE_DMD_CODE_NAME[0]); // 진료수가 청구서
	// Motor insurance form codes share this map with health insurance codes. Their codes are all
	// different from the health codes above, so no entry overwrites another. Any new code must
	// stay unique across both groups, or the later put silently wins.
	DMD_DOC_CD_MAPPING_NAME.put(CAR_SPEC_MDDS, CAR_SAM_FILE_DMD_CODE_NAME[1]); // 의,치과용 진료수가 명세서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_SPEC_CMDC, CAR_SAM_FILE_DMD_CODE_NAME[2]); // 한방용 진료수가 명세서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_TREATMENT_DRUG_BUY_NTC + ".1", CAR_SAM_FILE_DMD_CODE_NAME[3] + "1"); // 치료재료 및 약제구입 내역 통보서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_TREATMENT_DRUG_BUY_NTC + ".2", CAR_SAM_FILE_DMD_CODE_NAME[3] + "2"); // 치료재료 및 약제구입 내역 통보서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_MANUFACTURE_DRUG_NTC + ".1", CAR_SAM_FILE_DMD_CODE_NAME[4] + "1"); // 의료기관 자체조제, 제제약 내역 통보서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_MANUFACTURE_DRUG_NTC + ".2", CAR_SAM_FILE_DMD_CODE_NAME[4] + "2"); // 의료기관 자체조제, 제제약 내역 통보서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_SUPPLE_DATA_SUB_LT, CAR_SAM_FILE_DMD_CODE_NAME[5]); // 보완자료 제출 내역서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_SPC_EXAM_SUPPLY_NTC, CAR_SAM_FILE_DMD_CODE_NAME[6]); // 검체검사 공급내역 통보서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_PACS_SUB_LT, CAR_SAM_FILE_DMD_CODE_NAME[7]); // (자보)PACS 등 영상자료 제출 내역서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_ACT_COST_CALCU_NTC, CAR_SAM_FILE_DMD_CODE_NAME[8]); // 행위료 비용산정 통보서
	DMD_DOC_CD_MAPPING_NAME.put(CAR_PAT_EVALUATION_LT, CAR_SAM_FILE_DMD_CODE_NAME[9]); // (자보)환자평가표
    }
	
    static {
    	// Notification codes for both insurance types go into one map. The health codes and the
    	// motor codes are all different from one another, so the two groups cannot collide.
    	NTC_DOC_CD_MAPPING_NAME = new HashMap<>();
    	// (건보통보서)
    	NTC_DOC_CD_MAPPING_NAME.put(RECEIVE_RETURN, SAM_FILE_NTC_CODE_NAME[0]); // 요양급여비용 청구서,명세서 등 접수(반송)증
    	NTC_DOC_CD_MAPPING_NAME.put(YOYANG_PAY_RESULT, SAM_FILE_NTC_CODE_NAME[1]); // 요양급여비용 심사결과 통보서
    	NTC_DOC_CD_MAPPING_NAME.put(MEDICAL_PAY_RESULT, SAM_FILE_NTC_CODE_NAME[2]); // 의료급여비용 심사결과 통보서
    	NTC_DOC_CD_MAPPING_NAME.put(SUPPLE_REQ_LIST, SAM_FILE_NTC_CODE_NAME[3]); // 보완자료 요청내역서
    	NTC_DOC_CD_MAPPING_NAME.put(TRUST_CONFRM_RESULT, SAM_FILE_NTC_CODE_NAME[4]); // 수탁기관 통보확인 결과 통보서
    	NTC_DOC_CD_MAPPING_NAME.put(OUT_PRESCRIPT_RESULT, SAM_FILE_NTC_CODE_NAME[5]); // 원외처방 약제비 심사결과 통보서
    	NTC_DOC_CD_MAPPING_NAME.put(YOYANG_CORRECT_REVIEW, SAM_FILE_NTC_CODE_NAME[6]); // 요양급여비용 정산심사 내역서
    	NTC_DOC_CD_MAPPING_NAME.put(MEDICAL_CORRECT_REVIEW, SAM_FILE_NTC_CODE_NAME[7]); // 의료급여 정산심사 내역서
    	NTC_DOC_CD_MAPPING_NAME.put(OUT_PRESCRIPT_CORRECT_REVIEW, SAM_FILE_NTC_CODE_NAME[8]); // 원외처방 약제비 정산심사
    	NTC_DOC_CD_MAPPING_NAME.put(OUT_PRESCRIO_CORRECT_ETC, SAM_FILE_NTC_CODE_NAME[9]); // 원외처방 약제비 심사결과(추가) 통보서
    	NTC_DOC_CD_MAPPING_NAME.put(YOYANG_DECISION, SAM_FILE_NTC_CODE_NAME[10]); // 요양급여비용 결정서
    	NTC_DOC_CD_MAPPING_NAME.put(BEFORE_INSOECTION_RESULT, SAM_FILE_NTC_CODE_NAME[11]); // 접수전 결과
    	
    	// (자보통보서)
		NTC_DOC_CD_MAPPING_NAME.put(CAR_RECEIVE_RETURN, CAR_SAM_FILE_NTC_CODE_NAME[0]); // 접수반송증
		NTC_DOC_CD_MAPPING_NAME.put(CAR_YOYANG_PAY_RESULT, CAR_SAM_FILE_NTC_CODE_NAME[1]); // 진료수가 심사결과 통보서
		NTC_DOC_CD_MAPPING_NAME.put(CAR_SUPPLE_REQ_LIST, CAR_SAM_FILE_NTC_CODE_NAME[2]); // 보완자료 요청내역서
		NTC_DOC_CD_MAPPING_NAME.put(CAR_TRUST_CONFRM_RESULT, CAR_SAM_FILE_NTC_CODE_NAME[3]); // 수탁기관 통보확인 결과 통보서
		NTC_DOC_CD_MAPPING_NAME.put(CAR_YOYANG_CORRECT_LIST, CAR_SAM_FILE_NTC_CODE_NAME[4]); // 진료수가 정산심사 내역서
		NTC_DOC_CD_MAPPING_NAME.put(CAR_YOYANG_DECISION, CAR_SAM_FILE_NTC_CODE_NAME[5]); // 진료수가 결정서
    }

    /**
     * Returns the Korean name for an insurance type code. A null, empty or unknown code falls back
     * to the health insurance name. So the "" entry of INSU_TP_CD_STATUS shows as 건강보험, and "V"
     * shows as 자동차보험.
     */
    public static String getInsuTpNm(String insuTpCd) {
    	String insuTpNm = INSU_TP_CD_MAPPING_NAME.get(insuTpCd);
    	return insuTpNm == null ? Y_INSU_TP_NM : insuTpNm;
    }
    
    /**
     * Returns the form name for a claim document code. An unknown code is returned as is, so the
     * caller always gets something to display. A null code returns null.
     */
    public static String getDmdDocNm(String docCd) {
    	String docNm = DMD_DOC_CD_MAPPING_NAME.get(docCd);
    	return docNm == null ? docCd : docNm;
    }

    /**
     * Same rule for notification codes: an unknown code is echoed back, and null yields null.
     */
    public static String getNtcDocNm(String docCd) {
    	String docNm = NTC_DOC_CD_MAPPING_NAME.get(docCd);
    	return docNm == null ? docCd : docNm;
    }

}
