-- 점검 코드 DB data/tbjbm100.db (SQLite): 상병분류기호와 특정기호.
-- 일자는 yyyyMMdd 문자열. 빌드가 빈 스키마를 만들고, 자료는 심사평가원 기준정보로 채운다.

DROP TABLE IF EXISTS TBJBM100;
DROP TABLE IF EXISTS TBJBM101;

-- 상병분류기호 (TBL_KBN: 점검이 고르는 상병표 구분, CEcom.getTbjbm100OrTbjbm20 의 값)
CREATE TABLE TBJBM100 (
    TBL_KBN                 VARCHAR(10)  NOT NULL,
    SICK_SYM                VARCHAR(10)  NOT NULL,
    SICK_SYM_TP_CD          VARCHAR(2),
    LINF_TP_CD              VARCHAR(2),
    SEX_TP_CD               VARCHAR(1),
    MX_AGE                  INTEGER      DEFAULT 999,
    MN_AGE                  INTEGER      DEFAULT 0,
    SLF_BRAMT_CALC_ECP_YN   VARCHAR(1),
    ADT_STA_DD              VARCHAR(8)   NOT NULL,
    ADT_END_DD              VARCHAR(8)   NOT NULL,
    SLF_BRDN_RT             INTEGER      DEFAULT 0
);
CREATE INDEX TBJBM100_IX1 ON TBJBM100 (SICK_SYM, TBL_KBN);

-- 특정기호 (산정특례 등): 특정기호, 특정기호유형, 적용기간
CREATE TABLE TBJBM101 (
    SPC_SYM                 VARCHAR(10)  NOT NULL,
    SPC_SYM_TP              VARCHAR(10),
    ADT_STA_DD              VARCHAR(8)   NOT NULL,
    ADT_END_DD              VARCHAR(8)   NOT NULL,
    SLF_BRDN_RT             INTEGER      DEFAULT 0
);
CREATE INDEX TBJBM101_IX1 ON TBJBM101 (SPC_SYM);
