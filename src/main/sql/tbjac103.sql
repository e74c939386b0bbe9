-- 점검 코드 DB data/tbjac103.db (SQLite): 달력. 일자(yyyyMMdd)마다 그 달의 주차와 휴일여부.
-- 주차는 1일~7일이 1주, 8일~14일이 2주 ... 이다. 휴일은 일요일만 채운다. 공휴일은 기준정보로 더한다.

DROP TABLE IF EXISTS TBJAC103;

CREATE TABLE TBJAC103 (
    CAL_DD          VARCHAR(8)   NOT NULL PRIMARY KEY,
    WEEK_NO         VARCHAR(1)   NOT NULL,
    HOLI_YN         VARCHAR(1)   NOT NULL DEFAULT 'N'
);

INSERT INTO TBJAC103 (CAL_DD, WEEK_NO, HOLI_YN)
WITH RECURSIVE CAL(D) AS (
    SELECT DATE('2000-01-01')
    UNION ALL
    SELECT DATE(D, '+1 day') FROM CAL WHERE D < '2035-12-31'
)
SELECT STRFTIME('%Y%m%d', D),
       CAST((CAST(STRFTIME('%d', D) AS INTEGER) - 1) / 7 + 1 AS TEXT),
       CASE STRFTIME('%w', D) WHEN '0' THEN 'Y' ELSE 'N' END
  FROM CAL;
