-- 점검 코드 DB data/tbjcc010.db (SQLite): 요양기관 현황과 공통코드.
-- 빌드가 이 파일로 tbjcc010.db 를 만든다: 요양기관은 아래의 보기 자료만 담고, 규칙별 대상기관과 공통코드는
-- 비어 있다. 자료는 심사평가원 기준정보로 채운다.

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

-- 보기 자료: 보기 청구 파일의 요양기관 (심사평가원 요양기관 현황이 이 자리에 들어간다).
-- 종별코드 31 의원, 51 치과의원, 81 약국, 93 한의원. 종별세부코드와 기관유형코드 00 은 세부 구분 없음.
INSERT INTO TBJCC010 (YKIHO, YADM_NM, CLSFC_CD, CL_DTL_CD, ORG_TP_CD) VALUES
    ('11310011', '보기의원', '31', '00', '00'),
    ('11510011', '보기치과의원', '51', '00', '00'),
    ('11810011', '보기약국', '81', '00', '00'),
    ('11920011', '보기한의원', '93', '00', '00');
