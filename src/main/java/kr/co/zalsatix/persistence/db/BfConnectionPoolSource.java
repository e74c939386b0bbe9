/*
 * Builds a ConnectionPool from flat properties keyed by pool name and then stands in front of it.
 * The first constructor reads the db.pool.<name> settings and parses and clamps the numbers,
 * falling back to 0. It picks one of two ConnectionPool constructors depending on whether driver
 * properties and a user are present. It then applies the flags, an optional access order, a
 * validator and a password decoder, logs a summary, and only after that pre-opens connections. The
 * second constructor wraps a ready pool as it is. The other methods delegate to the pool,
 * including a small DataSource view.
 */
package kr.co.zalsatix.persistence.db;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * 풀에서 커넥션 얻어오는 역할을 한다.
 * 
 */
class BfConnectionPoolSource extends ConnectionPoolSourceSupport {
    /**
     * Shared log category named DB; most configuration problems below are reported here at info
     * level rather than thrown.
     */
    private static final Logger _logger = Logger.getLogger("DB");
    /**
     * Set by either constructor; the delegating methods below assume it is non-null.
     */
    private ConnectionPool _pool = null;

    /**
     * 새로운 connection 풀을 생성. Properties object의 설정으로 pool을 만든다.
     * 
     * @param props
     *            pool 설정이 담긴 Properties object
     * @param poolName
     *            pool 이름
     * @throws BfPersistenceException
     *             JDBC 드라이버를 등록하지 못하거나 URL이 지정되지 않은 경우
     */
    BfConnectionPoolSource(Properties props, String poolName) throws BfPersistenceException {
        // Each key read below is this prefix plus a suffix; for example, pool name main gives
        // db.pool.main.url.
        String poolNameFull = "db.pool." + poolName;
        String driver = props.getProperty(poolNameFull + ".driver");

        // A missing driver key makes Class.forName(null) throw NullPointerException, which is
        // wrapped like any load or instantiation failure, so construction stops before any other
        // setting is read.
        try {
            DriverManager.registerDriver((Driver) Class.forName(driver).newInstance());
        } catch (Exception e) {
            throw new BfPersistenceException("Can't register JDBC driver: " + driver, e);
        }

        String url = props.getProperty(poolNameFull + ".url");
        // The URL is the other required key; without it no pool is built.
        if (url == null) { throw new BfPersistenceException("No URL specified for " + poolName); }
        setDatabaseURL(url);

        String user = props.getProperty(poolNameFull + ".user");
        // User and password are trimmed but may stay null; the user value later decides which
        // ConnectionPool constructor is used.
        user = (user != null ? user.trim() : user);
        String pass = props.getProperty(poolNameFull + ".password");
        pass = (pass != null ? pass.trim() : pass);
        // Numeric settings default to the string 0 and are trimmed here, before they are parsed
        // further down.
        String poolSize = props.getProperty(poolNameFull + ".maxpool", "0").trim();
        String maxSize = props.getProperty(poolNameFull + ".maxconn", "0").trim();
        String init = props.getProperty(poolNameFull + ".init", "0").trim();
        String expiration = props.getProperty(poolNameFull + ".expiration", "0").trim();
        String validator = props.getProperty(poolNameFull + ".validator");
        String decoder = props.getProperty(poolNameFull + ".decoder");
        // Read from "db.pool.<poolName>.access", with the same prefix as every other key.
        String access = props.getProperty(poolNameFull + ".access");
        props.getProperty(poolNameFull + ".logfile");
        // Unlike the four values above, timeout and cache.size are not trimmed, so surrounding
        // spaces make their parse fail and fall back to 0.
        String timeout = props.getProperty(poolNameFull + ".timeout", "0");
        props.getProperty(poolNameFull + ".dateformat");
        validator = (validator != null ? validator.trim() : validator);

        // Caching stays on unless the value is false in any letter case, while each flag below
        // stays off unless its value is true.
        boolean noCache = props.getProperty(poolNameFull + ".cache", "true").trim().equalsIgnoreCase(
                "false");
        boolean async = props.getProperty(poolNameFull + ".async", "false").trim().equalsIgnoreCase(
                "true");
        boolean poolDebug = props.getProperty(poolNameFull + ".debug", "false").trim()
                .equalsIgnoreCase("true");
        boolean recycleAfterRawUse = props.getProperty(poolNameFull + ".recycleAfterRawUse", "false")
                .trim().equalsIgnoreCase("true");
        String cacheSize = props.getProperty(poolNameFull + ".cache.size", "0");

        boolean autoCommit = props.getProperty(poolNameFull + ".autocommit", "false").trim()
                .equalsIgnoreCase("true");
        boolean readOnly = props.getProperty(poolNameFull + ".readonly", "false").trim()
                .equalsIgnoreCase("true");

        String strQueryTimeout = props.getProperty(poolNameFull + ".queryTimeout", "0");
        int queryTimeout;
        // Parsed with a catch of Throwable, so a missing or malformed value only logs and becomes
        // 0.
        try {
            queryTimeout = Integer.parseInt(strQueryTimeout.trim());
        } catch (Throwable t) {
            _logger.info("Invalid queryTimeout value " + strQueryTimeout + " for " + poolName);
            queryTimeout = 0;
        }

        Properties poolProps = new Properties();
        String prefix = poolNameFull + ".prop.";
        // Copies each key under db.pool.<name>.prop. with the prefix stripped; for example,
        // db.pool.main.prop.ssl=true becomes ssl=true. Only keys held directly in props are seen,
        // not its defaults.
        for (Iterator it = props.keySet().iterator(); it.hasNext();) {
            String s = (String) it.next();
            if (s.startsWith(prefix)) {
                _logger.info("Connection Property - " + s.substring(prefix.length()) + " = "
                        + props.getProperty(s));
                poolProps.setProperty(s.substring(prefix.length()), props.getProperty(s));
            }
        }
        // Driver properties are used only when at least one prop. key exists and a non-empty user
        // is set; then user and password are added to them. Otherwise the set is dropped and the
        // plain user and password are passed instead.
        if (poolProps.isEmpty() || (user == null) || user.equals("")) {
            poolProps = null;
        } else {
            poolProps.setProperty("user", user);
            poolProps.setProperty("password", pass);
        }

        // args: pool name, pool size, max size, expiration, timeout, URL,
        // driver props
        int pSize, mSize, iSize, exp, tout, cSize;

        // Each of the six parses below logs and falls back to 0 on NumberFormatException, so a bad
        // value never aborts construction.
        try {
            pSize = Integer.valueOf(poolSize).intValue();
        } catch (NumberFormatException nfe) {
            _logger.info("Invalid maxpool value " + poolSize + " for " + poolName);
            pSize = 0;
        }

        try {
            mSize = Integer.valueOf(maxSize).intValue();
        } catch (NumberFormatException nfe) {
            _logger.info("Invalid maxconn value " + maxSize + " for " + poolName);
            mSize = 0;
        }

        try {
            iSize = Integer.valueOf(init).intValue();
        } catch (NumberFormatException nfe) {
            _logger.info("Invalid initsize value " + init + " for " + poolName);
            iSize = 0;
        }

        try {
            exp = Integer.valueOf(expiration).intValue();
        } catch (NumberFormatException nfe) {
            _logger.info("Invalid expiration value " + expiration + " for " + poolName);
            exp = 0;
        }

        try {
            tout = Integer.valueOf(timeout).intValue();
        } catch (NumberFormatException nfe) {
            _logger.info("Invalid timeout value " + timeout + " for " + poolName);
            tout = 0;
        }

        try {
            cSize = Integer.valueOf(cacheSize).intValue();
        } catch (NumberFormatException nfe) {
            _logger.info("Invalid cache size value " + cacheSize + " for " + poolName);
            cSize = 0;
        }

        // Negative sizes become 0, a positive max is raised to at least the pool size, and init
        // never exceeds the pool size. For example, maxpool 10, maxconn 5 and init 20 give 10, 10
        // and 10, while maxconn 0 stays 0.
        pSize = Math.max(pSize, 0);
        mSize = Math.max(mSize, 0);
        if (mSize > 0) {
            mSize = Math.max(mSize, pSize);
        }
        iSize = Math.max(iSize, 0);
        iSize = Math.min(iSize, pSize);
        exp = Math.max(exp, 0);

        // Expiration and timeout are read in seconds and passed in milliseconds, so expiration 300
        // becomes 300000; a negative timeout becomes Long.MAX_VALUE.
        if (poolProps != null) {
            _pool = new ConnectionPool(poolName, pSize, mSize, exp * 1000, tout < 0 ? Long.MAX_VALUE
                    : tout * 1000, url, poolProps);
        } else {
            _pool = new ConnectionPool(poolName, pSize, mSize, exp * 1000, tout < 0 ? Long.MAX_VALUE
                    : tout * 1000, url, user, pass);
        }
        _pool.setQueryTimeout(queryTimeout);
        if (poolDebug) {
            _logger.info("Enabling debug info on pool " + poolName);
        }
        _pool.setDebug(poolDebug);

        // The statement cache size is applied only when caching stays enabled.
        if (noCache) {
            _logger.info("Disabling caching on pool " + poolName);
        } else {
            _logger.info("Statements Caching size " + cSize + " on pool " + poolName);
            _pool.setCachingStatementsSize(cSize);
        }

        _pool.setCaching(!noCache);

        if (async) {
            _logger.info("Enabling asynchronous destruction on pool " + poolName);
        }
        _pool.setAsyncDestroy(async);

        if (recycleAfterRawUse) {
            _logger.info("Enabling recycling after raw connection use on pool " + poolName);
        }
        _pool.setRecycleAfterDelegateUse(recycleAfterRawUse);

        if (autoCommit) {
            _logger.info("Enabling auto-commit " + poolName);
        }
        _pool.setAutoCommit(autoCommit);

        if (readOnly) {
            _logger.info("Enabling read-only " + poolName);
        }
        _pool.setReadOnly(readOnly);

        // An absent or empty access value leaves the pool's own order. The values random, fifo and
        // lifo match in any letter case, and any other text selects LIFO. Exceptions from these
        // setters are logged, not rethrown.
        if ((access != null) && !access.equals("")) {
            try {
                if (access.equalsIgnoreCase("random")) {
                    _pool.setPoolAccessRandom();
                } else if (access.equalsIgnoreCase("fifo")) {
                    _pool.setPoolAccessFIFO();
                } else if (access.equalsIgnoreCase("lifo")) {
                    _pool.setPoolAccessLIFO();
                } else {
                    _pool.setPoolAccessLIFO(); // default
                }
            } catch (Exception e) {
                _logger.info("Invalid access string specified: " + access);
            }
        }

        if ((validator != null) && !validator.equals("")) {
            try {
                // The validator is created through its no-argument constructor. An object that is
                // not a ConnectionValidator is ignored without a log line, while a failure to load
                // or create it is logged.
                Object o = Class.forName(validator).newInstance();
                if (o instanceof ConnectionValidator) {
                    _pool.setValidator((ConnectionValidator) o);
                }
            } catch (Exception ex) {
                _logger.info("Unable to instantiate validator class for pool " + poolName + ": "
                        + validator);
            }
        }

        if ((decoder != null) && !decoder.equals("")) {
            try {
                // Follows the same rule as the validator, this time for a PasswordDecoder.
                Object o = Class.forName(decoder).newInstance();
                if (o instanceof PasswordDecoder) {
                    _pool.setPasswordDecoder((PasswordDecoder) o);
                }
            } catch (Exception ex) {
                _logger.info("Unable to instantiate password decoder class for pool " + poolName
                        + ": " + decoder);
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append("pool = ").append(_pool.getPoolSize()).append(", max = ").append(
                _pool.getMaxSize());
        // An expiration of 0 is logged as none.
        sb.append(", expiration = ").append(
                _pool.getExpiration() == 0 ? "none" : _pool.getExpiration() + " ms");
        sb.append(", query timeout = ").append(_pool.getQueryTimeout()).append(" sec");
        _logger.info("Initialized pool " + poolName + " (" + sb.toString() + ")");

        // Connections are pre-opened last, after every setting is applied; since iSize is at most
        // pSize, a pool size of 0 opens none.
        if (iSize > 0) {
            _pool.init(iSize);
        }
    }

    /**
     * Wraps an already configured pool; none of the property handling above applies to it.
     */
    public BfConnectionPoolSource(ConnectionPool pool) {
        if (pool == null) { throw new NullPointerException(); }
        _pool = pool;
    }

    /**
     * pool로 부터 Connection을 불러온다.
     * 
     * @return Connection pool에서 얻은 Connection
     * @throws SQLException
     *             pool에서 Connection을 얻지 못한 경우
     */
    public Connection getConnection() throws SQLException {
        return _pool.getConnection();
    }

    /**
     * pool로 부터 timeout 동안 기다려 Connection을 불러온다.
     * 
     * @return Connection pool에서 얻은 Connection
     * @param timeout
     *            기다리는 시간
     * @throws SQLException
     *             pool에서 Connection을 얻지 못한 경우
     */
    public Connection getConnection(long timeout) throws SQLException {
        return _pool.getConnection(timeout);
    }

    /**
     * 내부 pool 요청
     */
    public ConnectionPool getPool() {
        return _pool;
    }

    /**
     * Connection pool을 강제로 Release
     */
    public void releaseForcibly() {
        _pool.releaseForcibly();
    }

    /**
     * 새로운 ConnectionValidator 등록
     */
    public void setValidator(ConnectionValidator cv) {
        _pool.setValidator(cv);
    }

    /**
     * Pool로 부터 DataSource를 리턴한다.
     * 
     * @return DataSource
     */
    public DataSource getDataSource() {
        // Each call returns a new DataSource with its own login timeout, starting at 0.
        return new DataSource() {
            private int loginTimeout;

            public Connection getConnection() throws SQLException {
                // A positive login timeout in seconds becomes milliseconds as a long, so 5 gives
                // 5000L; 0 or less calls the pool's getConnection() without a timeout.
                int timeout = getLoginTimeout();
                return timeout > 0 ? _pool.getConnection(timeout * 1000L) : _pool.getConnection();
            }

            public Connection getConnection(String username, String password)
                    throws SQLException {
                // Credentials given per call are refused with an unchecked
                // UnsupportedOperationException rather than an SQLException.
                throw new UnsupportedOperationException("Unsupport method; use getConnection() instead.");
            }

            public PrintWriter getLogWriter() throws SQLException {
                // No log writer is kept; the setter below discards its argument.
                return null;
            }

            public void setLogWriter(PrintWriter out) throws SQLException {}

            public int getLoginTimeout() throws SQLException {
                return this.loginTimeout;
            }

            public void setLoginTimeout(int seconds) throws SQLException {
                this.loginTimeout = seconds;
            }

            public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException { throw new java.sql.SQLFeatureNotSupportedException(); }

            // Unwrapping always fails and isWrapperFor always answers false, since no underlying
            // object is exposed.
            public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("Not a wrapper for " + iface); }

            public boolean isWrapperFor(Class<?> iface) { return false; }
        };
    }
}
