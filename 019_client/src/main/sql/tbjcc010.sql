-- 점검 코드 DB data/tbjcc010.db (SQLite): 요양기관 현황과 공통코드.
-- 빌드가 이 파일로 빈 스키마의 tbjcc010.db 를 만든다. 자료는 심사평가원 기준정보로 채운다.

DROP TABLE IF EXISTS TBJCC010;
DROP TABLE IF EXISTS TBJCC011;
DROP TABLE IF EXISTS TBJCC020;

-- 요양기관: 종별코드(CLSFC_CD), 종별세부코드(CL_DTL_CD), 기관유형코드(ORG_TP_CD)
CREATE TABLE TBJCC010 (
    YKIHO           VARCHAR(8)   NOT NULL PRIMARY KEY,
    YADM_NM         VARCHAR(100),
    CLSFC_CD        VARCHAR(2),
    CL_DTL_CD       VARCHAR(2),
    ORG_TP_CD       VARCHAR(2)
);

-- 점검규칙별 대상 요양기관 (RULE_CD: '07_15' 진료형태 점검 대상, '16_16' 규정16 대상)
CREATE TABLE TBJCC011 (
    RULE_CD         VARCHAR(10)  NOT NULL,
    YKIHO           VARCHAR(8)   NOT NULL,
    PRIMARY KEY (RULE_CD, YKIHO)
);

-- 공통코드 (COMM_CD_TP: 'DMD_TP_RS' 청구구분 사유코드, 'INSOLVENCY_RS' 불능사유, 'SCREENING_OUT_RS' 심사제외사유)
CREATE TABLE TBJCC020 (
    COMM_CD_TP      VARCHAR(20)  NOT NULL,
    COMM_CD         VARCHAR(10)  NOT NULL,
    COMM_CD_NM      VARCHAR(500),
    PRIMARY KEY (COMM_CD_TP, COMM_CD)
);
