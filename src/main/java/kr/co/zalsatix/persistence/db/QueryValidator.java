package kr.co.zalsatix.persistence.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Query문을 이용한 {@link ConnectionValidator}.
 * 
 * <BR>
 *
 */
public abstract class QueryValidator
	implements ConnectionValidator
{
	
	/** 데이터 베이스에 전송되는 Query문 구하기
	 * @return Query文字列
	 */
	public abstract String getQueryString();
	
	/**문자열 Query결과 반환
	 * @param res	Query결과
	 * @throws SQLException
	 * @return 테스트가 성공이면 true, 아니면 false
	 */
	public abstract boolean checkResults(ResultSet res)
		throws SQLException;
	
	/** ConnectionValidator interface 
	 *  연결가능 테스트 
	 */
	public final boolean isValid(Connection con)
	{
		// An exception from any step, or a close failure, marks the connection invalid instead of
		// propagating.
		boolean ok = true;
		Statement st = null;
		ResultSet res = null;
		try {
			st = con.createStatement();
			res = st.executeQuery(getQueryString());
			ok = checkResults(res);
		}
		catch (SQLException sql) {
			ok = false;
		}
		finally {
			try {
				// The statement is closed before the result set, and a failure closing either
				// still marks the check as failed.
				if (st != null) st.close();
			}
			catch (SQLException e) {
				ok = false;
			}
			try {
				if (res != null) res.close();
			}
			catch (SQLException e) {
				ok = false;
			}
		}
		return ok;
	}
	
}
