/*
 * Builds a Commons DBCP DataSource for one named pool out of a shared Properties set and hands out
 * connections from it. The constructor reads each supported key under the prefix
 * "db.pool.<poolName>.", copies each value that is present into a fresh Properties under the bare
 * key DBCP expects, and passes the URL to the superclass. If a decoder class is named, it loads
 * that PasswordDecoder and uses it to replace the password. It then asks BasicDataSourceFactory to
 * build the pool. Both getConnection methods and getDataSource work on that one DataSource, while
 * releaseForcibly and setValidator have empty bodies.
 */
package kr.co.zalsatix.persistence.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.apache.log4j.Logger;

/**
 * Commons DBCP를 이용한{@link ConnectionPoolSource}.
 * 
 * <BR>DBCP본기를 참조하여 사용할것
 *
 */
class DBCPConnectionPoolSource
    extends ConnectionPoolSourceSupport
{

    /**
     * Logger named "DB" rather than after the class; here it only records that a password was
     * decoded, and the password value itself is never written to it.
     */
    private static final Logger _logger = Logger.getLogger("DB");

    /**
     *         DBProperty : JDBC Connection 의 AutoCommit 기본값
     */
    private static final String PROP_DEFAULTAUTOCOMMIT = "defaultAutoCommit";
    /**
     *         DBProperty : JDBC Connection의 ReadOnly 기본값
     */
    private static final String PROP_DEFAULTREADONLY = "defaultReadOnly";
    /**
     *         DBProperty : JDBC Connection의 Transaction Level 기본값
     */
    private static final String PROP_DEFAULTTRANSACTIONISOLATION = "defaultTransactionIsolation";
    /**
     *         DBProperty : JDBC Connection의 기본 카탈로그 명
     */
    private static final String PROP_DEFAULTCATALOG = "defaultCatalog";
    /**
     *         DBProperty : JDBC Driver 클래스글자열
     */
    private static final String PROP_DRIVERCLASSNAME = "driverClassName";
    /**
     *         DBProperty : DBCP풀에서 mantain 할수 있는 active insrance 의 최대개수
     */
    private static final String PROP_MAXACTIVE = "maxActive";
    /**
     *         DBProperty : 풀에서 mantain 할수 있는 idle instance 의 최대개수
     */
    private static final String PROP_MAXIDLE = "maxIdle";
    /**
     *         DBProperty : evictor 쓰레드가 풀에 반환될때마다 idle instance 의 최소 개수
     */
    private static final String PROP_MINIDLE = "minIdle";
    /**
     *         DBProperty : DBCP풀이 가질수 있는 connection 의 초기 개수
     *         값이 정해지면, DBCP풀이 라이브 될 때 connection 이 자동으로 생성되고,
     *         커넥션 풀에 등록된다.
     */
    private static final String PROP_INITIALSIZE = "initialSize";
    /**
     *         DBProperty : 커넥션 풀이 고갈된 상태에서
     *         database connection 을 대기하는 최대시간
     *         지정하는 시간이 경과되면 예외가 유발된다. 디폴트는 "무한대"
     */
    private static final String PROP_MAXWAIT = "maxWait";
    /**
     *         DBProperty : 커넥션 풀로부터 jdbc connection 을 빌릴때 확인하기 위해서
     *         오직 "true" 으로 정해야 함
     */
    private static final String PROP_TESTONBORROW = "testOnBorrow";
    /**
     *         DBProperty : 커넥션 풀에 반환되기 전에 jdbc connection 을 확인하시 위해
     *         오직 "true" 으로 정해야 함.
     */
    private static final String PROP_TESTONRETURN = "testOnReturn";
    /**
     *         DBProperty : evictor 쓰레드가 run 하는 사이의 간격(millisecond).
     *         음수이면, 쓰레드는 실행되지 않는다.
     */
    private static final String PROP_TIMEBETWEENEVICTIONRUNSMILLIS = "timeBetweenEvictionRunsMillis";
    /**
     *         DBProperty : evictor 쓰레드가 check 할 idle connection 의 개수
     */
    private static final String PROP_NUMTESTSPEREVICTIONRUN = "numTestsPerEvictionRun";
    /**
     *         DBProperty : evict 대상이 되기 위한 최소 idle 시간 (millisecond)
     */
    private static final String PROP_MINEVICTABLEIDLETIMEMILLIS = "minEvictableIdleTimeMillis";
    /**
     * Read and forwarded like the documented keys above; DBCP uses it together with the eviction
     * settings.
     */
    private static final String PROP_TESTWHILEIDLE = "testWhileIdle";
    private static final String PROP_PASSWORD = "password";
    private static final String PROP_URL = "url";
    /**
     * Accepted only as a fallback spelling; whatever is found is always stored under
     * PROP_USERNAME, the key the factory reads.
     */
    private static final String PROP_USER = "user";
    private static final String PROP_USERNAME = "username";
    /**
     *         DBProperty : jdbc connection 을 검증할 Query 문자열
     */
    private static final String PROP_VALIDATIONQUERY = "validationQuery";
    /**
     * Forwarded unchanged; the factory interprets the "true"/"false" text itself.
     */
    private static final String PROP_ACCESSTOUNDERLYINGCONNECTIONALLOWED = "accessToUnderlyingConnectionAllowed";
    /**
     *         DBProperty : 사용되지 않은 커넥션을 탈취해 갈것인가..에 대한 설정( true / false)
     */
    private static final String PROP_REMOVEABANDONED = "removeAbandoned";
    /**
     *         DBProperty : 탈취의 기준이되는 사용하지 않은 connection 에 대한 timeout 값
     */
    private static final String PROP_REMOVEABANDONEDTIMEOUT = "removeAbandonedTimeout";
    private static final String PROP_LOGABANDONED = "logAbandoned";
    /**
     *         DBProperty : "true" 로 정해지면, 모든 statement 가 pooled 됨.
     */
    private static final String PROP_POOLPREPAREDSTATEMENTS = "poolPreparedStatements";
    /**
     *         DBProperty : 동시에 옆린 statement 의 최대 개수
     */
    private static final String PROP_MAXOPENPREPAREDSTATEMENTS = "maxOpenPreparedStatements";

    /**
     * The raw string is forwarded unparsed, and splitting it into driver properties is left to the
     * factory.
     */
    private static final String PROP_CONNECTIONPROPERTIES = "connectionProperties";

    /**
     *         DBProperty : PasswordDecoder
     */
    private static final String PROP_DECODER = "decoder";

    /**
     * Assigned once by the constructor and never reassigned, so every method below uses the same
     * pool; a constructor that returns normally leaves it set.
     */
    private DataSource _ds;

    /**
     * Requires props to be non-null, because every step calls props.getProperty; a null poolName
     * does not fail and just yields the prefix "db.pool.null".
     */
    DBCPConnectionPoolSource(Properties props, String poolName)
            throws BfPersistenceException
    {

        // Example: poolName "main" makes the lookup key "db.pool.main.maxActive", whose value is
        // stored as "maxActive".
        String poolNameFull = "db.pool." + poolName;
        // A separate Properties keeps other pools' keys and unrelated settings out of the factory,
        // because only the keys copied below ever reach it.
        Properties properties = new Properties();

        // Each block has the same shape: a missing key is skipped rather than stored, because
        // Properties rejects null values, and the DBCP default then applies.
        String defaultAutoCommit = props.getProperty(poolNameFull + '.' + PROP_DEFAULTAUTOCOMMIT);
        if (defaultAutoCommit != null) {
            properties.put(PROP_DEFAULTAUTOCOMMIT, defaultAutoCommit);
        }

        String defaultReadOnly = props.getProperty(poolNameFull + '.' + PROP_DEFAULTREADONLY);
        if (defaultReadOnly != null) {
            properties.put(PROP_DEFAULTREADONLY, defaultReadOnly);
        }

        String defaultTransactionIsolation = props.getProperty(poolNameFull + '.'
                + PROP_DEFAULTTRANSACTIONISOLATION);
        if (defaultTransactionIsolation != null) {
            properties.put(PROP_DEFAULTTRANSACTIONISOLATION, defaultTransactionIsolation);
        }

        String defaultCatalog = props.getProperty(poolNameFull + '.' + PROP_DEFAULTCATALOG);
        if (defaultCatalog != null) {
            properties.put(PROP_DEFAULTCATALOG, defaultCatalog);
        }

        String driverClassName = props.getProperty(poolNameFull + '.' + PROP_DRIVERCLASSNAME);
        if (driverClassName != null) {
            properties.put(PROP_DRIVERCLASSNAME, driverClassName);
        }

        String maxActive = props.getProperty(poolNameFull + '.' + PROP_MAXACTIVE);
        if (maxActive != null) {
            properties.put(PROP_MAXACTIVE, maxActive);
        }

        String maxIdle = props.getProperty(poolNameFull + '.' + PROP_MAXIDLE);
        if (maxIdle != null) {
            properties.put(PROP_MAXIDLE, maxIdle);
        }

        String minIdle = props.getProperty(poolNameFull + '.' + PROP_MINIDLE);
        if (minIdle != null) {
            properties.put(PROP_MINIDLE, minIdle);
        }

        String initialSize = props.getProperty(poolNameFull + '.' + PROP_INITIALSIZE);
        if (initialSize != null) {
            properties.put(PROP_INITIALSIZE, initialSize);
        }

        String maxWait = props.getProperty(poolNameFull + '.' + PROP_MAXWAIT);
        if (maxWait != null) {
            properties.put(PROP_MAXWAIT, maxWait);
        }

        String testOnBorrow = props.getProperty(poolNameFull + '.' + PROP_TESTONBORROW);
        if (testOnBorrow != null) {
            properties.put(PROP_TESTONBORROW, testOnBorrow);
        }

        String testOnReturn = props.getProperty(poolNameFull + '.' + PROP_TESTONRETURN);
        if (testOnReturn != null) {
            properties.put(PROP_TESTONRETURN, testOnReturn);
        }

        String timeBetweenEvictionRunsMillis = props.getProperty(poolNameFull + '.'
                + PROP_TIMEBETWEENEVICTIONRUNSMILLIS);
        if (timeBetweenEvictionRunsMillis != null) {
            properties.put(PROP_TIMEBETWEENEVICTIONRUNSMILLIS, timeBetweenEvictionRunsMillis);
        }

        String numTestsPerEvictionRun = props.getProperty(poolNameFull + '.'
                + PROP_NUMTESTSPEREVICTIONRUN);
        if (numTestsPerEvictionRun != null) {
            properties.put(PROP_NUMTESTSPEREVICTIONRUN, numTestsPerEvictionRun);
        }

        String minEvictableIdleTimeMillis = props.getProperty(poolNameFull + '.'
                + PROP_MINEVICTABLEIDLETIMEMILLIS);
        if (minEvictableIdleTimeMillis != null) {
            properties.put(PROP_MINEVICTABLEIDLETIMEMILLIS, minEvictableIdleTimeMillis);
        }

        String testWhileIdle = props.getProperty(poolNameFull + '.' + PROP_TESTWHILEIDLE);
        if (testWhileIdle != null) {
            properties.put(PROP_TESTWHILEIDLE, testWhileIdle);
        }

        // The password is copied as written in the configuration; the decoder step further down
        // reads it back from properties and overwrites it.
        String password = props.getProperty(poolNameFull + '.' + PROP_PASSWORD);
        if (password != null)
            properties.put(PROP_PASSWORD, password);

        // The URL goes both to DBCP and to the inherited setDatabaseURL; if no URL is configured,
        // the superclass is never told one.
        String url = props.getProperty(poolNameFull + '.' + PROP_URL);
        if (url != null)
        {
            properties.put(PROP_URL, url);
            this.setDatabaseURL(url);
        }
        // When both spellings are present, "username" wins and "user" is not read at all.
        String username = props.getProperty(poolNameFull + '.' + PROP_USERNAME);
        if (username == null)
        {
            username = props.getProperty(poolNameFull + '.' + PROP_USER);
        }
        if (username != null) {
            properties.put(PROP_USERNAME, username);
        }

        String validationQuery = props.getProperty(poolNameFull + '.' + PROP_VALIDATIONQUERY);
        if (validationQuery != null) {
            properties.put(PROP_VALIDATIONQUERY, validationQuery);
        }

        String accessToUnderlyingConnectionAllowed = props.getProperty(poolNameFull + '.'
                + PROP_ACCESSTOUNDERLYINGCONNECTIONALLOWED);
        if (accessToUnderlyingConnectionAllowed != null) {
            properties.put(PROP_ACCESSTOUNDERLYINGCONNECTIONALLOWED, accessToUnderlyingConnectionAllowed);
        }

        String removeAbandoned = props.getProperty(poolNameFull + '.' + PROP_REMOVEABANDONED);
        if (removeAbandoned != null) {
            properties.put(PROP_REMOVEABANDONED, removeAbandoned);
        }

        String removeAbandonedTimeout = props.getProperty(poolNameFull + '.'
                + PROP_REMOVEABANDONEDTIMEOUT);
        if (removeAbandonedTimeout != null) {
            properties.put(PROP_REMOVEABANDONEDTIMEOUT, removeAbandonedTimeout);
        }

        String logAbandoned = props.getProperty(poolNameFull + '.' + PROP_LOGABANDONED);
        if (logAbandoned != null) {
            properties.put(PROP_LOGABANDONED, logAbandoned);
        }

        String poolPreparedStatements = props.getProperty(poolNameFull + '.' + PROP_POOLPREPAREDSTATEMENTS);
        if (poolPreparedStatements != null) {
            properties.put(PROP_POOLPREPAREDSTATEMENTS, poolPreparedStatements);
        }

        String maxOpenPreparedStatements = props.getProperty(poolNameFull + '.'
                + PROP_MAXOPENPREPAREDSTATEMENTS);
        if (maxOpenPreparedStatements != null) {
            properties.put(PROP_MAXOPENPREPAREDSTATEMENTS, maxOpenPreparedStatements);
        }

        String connectionProperties = props.getProperty(poolNameFull + '.' + PROP_CONNECTIONPROPERTIES);
        if (connectionProperties != null) {
            properties.put(PROP_CONNECTIONPROPERTIES, connectionProperties);
        }

        // The value is a class name; the class needs a no-argument constructor and must implement
        // PasswordDecoder, and a failure to load it, create it or cast it is rethrown as
        // BfPersistenceException.
        String decoder = props.getProperty(poolNameFull + '.' + PROP_DECODER);
        if (decoder != null) {
            PasswordDecoder pd;
            try {
                pd = (PasswordDecoder) Class.forName(decoder).newInstance();
            }
            catch (Exception e) {
                throw new BfPersistenceException("PasswordDecoder creation failed.", e);
            }
            // This must run after the password copy and before the factory call, or DBCP would
            // receive the encoded text; if no password was configured, decode is called with null.
            password = new String(pd.decode(properties.getProperty(PROP_PASSWORD)));
            properties.put(PROP_PASSWORD, password);
            _logger.debug("Password decoded.");
        }

        // Only the collected bare keys are passed in; any exception the factory raises, for
        // example on a value it cannot parse, is wrapped as BfPersistenceException.
        try {
            _ds = BasicDataSourceFactory.createDataSource(properties);
        }
        catch (Exception e) {
            throw new BfPersistenceException("DataSource creation failed.", e);
        }
    }

    /***
     * Get the Connection from the DataSource object
     * 
     * @throws SQLException
     */
    public Connection getConnection()
            throws java.sql.SQLException
    {
        // Each call borrows a connection from the DBCP pool; the caller closes it to give it back.
        return _ds.getConnection();
    }

    /**
     * <BR>
     * 
     * @param timeout
     *               대기시간(초단위)
     * @throws SQLException
     */
    public Connection getConnection(long timeout)
            throws java.sql.SQLException
    {
        // Saves the current login timeout so that the temporary value set below applies to this
        // one borrow only.
        int prevTimeout = _ds.getLoginTimeout();
        try {
            // The long is narrowed to an int in seconds: 5 stays 5, but 3000000000 wraps around to
            // a negative int.
            _ds.setLoginTimeout((int) timeout);
            return _ds.getConnection();
        }
        finally {
            // Runs both after a successful borrow and when getConnection throws, so the earlier
            // timeout is always put back.
            _ds.setLoginTimeout(prevTimeout);
        }
    }

    /**
     * 
     * @return DataSource
     */
    public DataSource getDataSource()
    {
        // Returns the live pool itself, so callers share its state and settings with this object.
        return _ds;
    }

    /**
     * Empty body: a call has no effect on pooled or borrowed connections.
     */
    public void releaseForcibly()
    {
    }

    /**
     * The validator is neither stored nor used; connection checks come only from the
     * validationQuery and test flags given to DBCP.
     */
    public void setValidator(ConnectionValidator cv)
    {
    }
}
