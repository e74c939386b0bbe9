-- 점검 코드 DB data/tbjbm100.db (SQLite): 상병분류기호와 특정기호.
-- 일자는 yyyyMMdd 문자열. 빌드가 이 파일로 tbjbm100.db 를 만든다: 상병표는 아래의 보기 자료만 담고,
-- 특정기호는 비어 있다. 자료는 심사평가원 기준정보로 채운다.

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

-- 보기 자료: 올바른 청구에 흔히 쓰는 상병 몇 개 (KCD-8, 2021.1.1 시행). 심사평가원 상병표가 이 자리에 들어간다.
-- SEX_TP_CD 1 남자에게만, 2 여자에게만, 0 남녀 공통 (점검은 1, 2 만 본다). LINF_TP_CD X 정신질환, 0 그 밖.
-- MN_AGE 0, MX_AGE 999 는 연령 제한 없음. TBL_KBN tbjbm100 은 의,치과 등, tbjbm20 은 한방 상병표.
INSERT INTO TBJBM100 (TBL_KBN, SICK_SYM, SICK_SYM_TP_CD, LINF_TP_CD, SEX_TP_CD, MX_AGE, MN_AGE, SLF_BRAMT_CALC_ECP_YN, ADT_STA_DD, ADT_END_DD, SLF_BRDN_RT) VALUES
    ('tbjbm100', 'J00',  '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'J069', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'K297', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'I10',  '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'E119', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'M545', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'K021', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'K050', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'N40',  '1', '0', '1', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'N760', '1', '0', '2', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm100', 'F321', '1', 'X', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm20',  'M545', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0),
    ('tbjbm20',  'S934', '1', '0', '0', 999, 0, 'N', '20210101', '99991231', 0);
