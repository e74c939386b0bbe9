package kr.co.zalsatix.persistence.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * C3P0 커넥션 풀 소스. 현재는 지원하지 않는다.
 * 
 */
class C3P0ConnectionPoolSource extends ConnectionPoolSourceSupport {
    /**
     * Always throws, so a pool configured with this type fails when it is created.
     */
    C3P0ConnectionPoolSource(Properties props, String poolName) throws BfPersistenceException {
        throw new BfPersistenceException("Unsupported Pool Type at this time.");
    }
    /**
     * 지원하지 않으므로 null을 리턴한다.
     * 
     * @return null
     */
    public Connection getConnection() throws SQLException {
        // Returns null instead of throwing, so callers must check before using the connection.
        return null;
    }

    /**
     * 지원하지 않으므로 null을 리턴한다.
     * 
     * @return null
     * @param timeout
     *            사용하지 않음
     */
    public Connection getConnection(long timeout) throws SQLException {
        return null;
    }

    /**
     * 지원하지 않으므로 아무 일도 하지 않는다.
     */
    public void releaseForcibly() {
    	
    }

    /**
     * 지원하지 않으므로 아무 일도 하지 않는다.
     */
    public void setValidator(ConnectionValidator cv) {
    	
    }

    /**
     * 지원하지 않으므로 null을 리턴한다.
     * 
     * @return null
     */
    public DataSource getDataSource() {
        // Callers receive null rather than a usable DataSource.
        return null;
    }
}
