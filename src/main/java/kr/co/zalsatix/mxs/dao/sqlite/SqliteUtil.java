package kr.co.zalsatix.mxs.dao.sqlite;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Sqlite에 저장되는 날짜 문자열과 Timestamp 간의 변환.
 * SimpleDateFormat 객체는 매번 새로 생성함.
 */
public final class SqliteUtil {
    
    /**
     * The private constructor keeps this static helper from being instantiated.
     */
    private SqliteUtil() {

    }
    
    /**
     * Timestamp 를 문자열 "YYYY-MM-DD HH:MM:SS.MSS"로 바꿈.
     * @param timestamp 
     * @return 변환된 문자열
     */
	
    public static String time2str(java.sql.Timestamp timestamp) {
        
        // null passes through as null, which lets optional timestamps be stored as NULL.
        if (timestamp == null) {
            return null;
        }
        // SimpleDateFormat은 thread-safe 하지 않으므로 호출마다 생성
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(timestamp);
    }
    
    /**
     * 문자열 "YYYY-MM-DD HH:MM:SS.MSS"로 부터 Timestamp 를 만듬.
     * @param str 문자열 "YYYY-MM-DD HH:MM:SS.MSS"
     * @return 변환된 Timestamp
     * @throws SQLException 문자열 형식이 맞지 않을 때
     */
    public static java.sql.Timestamp str2time(String str) throws SQLException {
       
        // A null column value maps back to a null Timestamp.
        if (str == null) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            return new Timestamp(sdf.parse(str).getTime());
        } 
        catch (ParseException e) {
            // A ParseException is wrapped as the cause of an SQLException, so callers handle bad
            // stored dates like other database errors.
            SQLException sqle = new SQLException();
            sqle.initCause(e);
            throw sqle;
        }
    }
	
}
