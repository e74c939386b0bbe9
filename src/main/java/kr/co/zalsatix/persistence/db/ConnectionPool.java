/*
 * Hands out pooled JDBC connections as dynamic proxies, each over the raw connection of one Entry.
 * getConnection checks an Entry out within a time bound and wraps it in a fresh Handler, through
 * whose invoke every call on the proxy passes. Statements go out through the Entry, which tracks
 * them in inUse and, for single-argument prepare calls, keeps them in a per-connection cache by
 * SQL text. Closing the proxy closes its open statements, after which giveBack rolls back and
 * resets the raw connection and checks the Entry in, or discards it on failure or after raw
 * access.
 */
package kr.co.zalsatix.persistence.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kr.co.zalsatix.util.ObjectPool;

import org.apache.log4j.Logger;

/**
 * A pool of JDBC connections to one database URL. A connection handed out is a wrapper: its
 * close() gives the connection back to the pool (rolled back if it is not in auto-commit mode).
 * With caching on, the statements a connection prepares (prepareStatement(sql) and
 * prepareCall(sql)) are kept by SQL text and handed out again after their close().
 */
public class ConnectionPool extends ObjectPool {
    private static final Logger _logger = Logger.getLogger("DB");

    private final String _url;
    private final Properties _props;
    private final String _user;
    private final String _password;
    /**
     * Default wait, in ms, of getConnection() without an argument.
     */
    private final long _timeout;

    private int _queryTimeout;
    private boolean _debug;
    /**
     * On by default; when off, prepareStatement(sql) and prepareCall(sql) go to the raw
     * connection, and their results are still wrapped and tracked in inUse but never cached.
     */
    private boolean _caching = true;
    private int _cachingStatementsSize;
    private boolean _asyncDestroy;
    private boolean _recycleAfterDelegateUse;
    private boolean _autoCommit;
    private boolean _readOnly;
    private ConnectionValidator _validator;
    private PasswordDecoder _passwordDecoder;

    /**
     * @param poolSize free connections kept for reuse
     * @param maxSize connections open at most (0 = no limit)
     * @param expiration ms a free connection is kept (0 = no limit)
     * @param timeout ms getConnection() waits for a free connection at the maximum size
     * @param props driver properties, including "user" and "password"
     */
    public ConnectionPool(String name, int poolSize, int maxSize, long expiration, long timeout,
            String url, Properties props) {
        super(name, poolSize, maxSize, expiration);
        _url = url;
        _props = props;
        // With no user or password here, create() connects with the properties, or with the URL
        // alone when props is null.
        _user = null;
        _password = null;
        _timeout = timeout;
    }

    public ConnectionPool(String name, int poolSize, int maxSize, long expiration, long timeout,
            String url, String user, String password) {
        super(name, poolSize, maxSize, expiration);
        _url = url;
        // _props is null here, so create() uses the user and password when the user is non-empty,
        // and otherwise the URL alone.
        _props = null;
        _user = user;
        _password = password;
        _timeout = timeout;
    }

    /** @param seconds query timeout set on each statement handed out (0 = none) */
    public void setQueryTimeout(int seconds) { _queryTimeout = Math.max(seconds, 0); }
    public int getQueryTimeout() { return _queryTimeout; }
    /** logs each check-out and check-in */
    public void setDebug(boolean debug) { _debug = debug; }
    public void setCaching(boolean caching) { _caching = caching; }
    /** @param size statements kept per connection (0 = no limit) */
    public void setCachingStatementsSize(int size) { _cachingStatementsSize = Math.max(size, 0); }
    /** closes the connections leaving the pool in a thread of their own */
    public void setAsyncDestroy(boolean async) { _asyncDestroy = async; }
    /** closes, instead of reusing, a connection whose raw connection was taken with unwrap() */
    public void setRecycleAfterDelegateUse(boolean recycle) { _recycleAfterDelegateUse = recycle; }
    public void setAutoCommit(boolean autoCommit) { _autoCommit = autoCommit; }
    public void setReadOnly(boolean readOnly) { _readOnly = readOnly; }
    public void setValidator(ConnectionValidator validator) { _validator = validator; }
    /** decodes the configured password before it goes to the driver */
    public void setPasswordDecoder(PasswordDecoder decoder) { _passwordDecoder = decoder; }

    public Connection getConnection() throws SQLException {
        return getConnection(_timeout);
    }

    /**
     * @param timeout ms to wait for a free connection when the pool is at its maximum size
     */
    public Connection getConnection(long timeout) throws SQLException {
        Entry entry;
        try {
            // Any exception from checkOut other than an SQLException is wrapped into one, with the
            // pool name and the cause.
            entry = (Entry) checkOut(timeout);
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException("No connection from pool " + getName() + ": " + e.getMessage(), e);
        }
        if (_debug) {
            _logger.info("Checked out connection from pool " + getName());
        }
        // Each check-out gets a new proxy and Handler, so an earlier proxy of the same Entry stays
        // closed after the Entry is reused.
        return entry.handOut();
    }

    protected Object create() throws SQLException {
        Connection raw;
        if (_props != null) {
            // Works on a copy so that the decoded password never replaces the configured one;
            // decoding into _props itself would decode an already decoded value on the next
            // create().
            Properties props = new Properties();
            props.putAll(_props);
            if (_passwordDecoder != null && props.getProperty("password") != null) {
                props.setProperty("password", new String(_passwordDecoder.decode(props.getProperty("password"))));
            }
            raw = DriverManager.getConnection(_url, props);
        } else if (_user != null && _user.length() > 0) {
            // A null password is passed on without decoding.
            String password = (_passwordDecoder != null && _password != null)
                    ? new String(_passwordDecoder.decode(_password)) : _password;
            raw = DriverManager.getConnection(_url, _user, password);
        } else {
            raw = DriverManager.getConnection(_url);
        }
        // New connections start with the same auto-commit and read-only settings that giveBack
        // restores.
        raw.setAutoCommit(_autoCommit);
        raw.setReadOnly(_readOnly);
        return new Entry(raw);
    }

    protected boolean isValid(Object o) {
        Connection raw = ((Entry) o).raw;
        // A closed connection, or one whose isClosed() throws, is invalid; otherwise the validator
        // decides, and with none set an open connection passes.
        try {
            if (raw.isClosed()) {
                return false;
            }
        } catch (SQLException e) {
            return false;
        }
        return _validator == null || _validator.isValid(raw);
    }

    protected void destroy(Object o) {
        final Entry entry = (Entry) o;
        // Closing on a daemon thread lets the caller go on without waiting for a slow close, and
        // the thread does not keep the JVM alive.
        if (_asyncDestroy) {
            Thread t = new Thread(new Runnable() {
                public void run() { entry.closeAll(); }
            }, "ConnectionPool-destroy-" + getName());
            t.setDaemon(true);
            t.start();
        } else {
            entry.closeAll();
        }
    }

    /** takes back a connection from its wrapper */
    private void giveBack(Entry entry) {
        if (_debug) {
            _logger.info("Checked in connection to pool " + getName());
        }
        // Reached through unwrap or isWrapperFor, the raw connection is discarded instead of
        // checked in, but only while recycleAfterDelegateUse is set.
        if (entry.rawUsed && _recycleAfterDelegateUse) {
            discard(entry);
            return;
        }
        try {
            // Rolling back first means the next borrower never inherits an open transaction; if
            // the rollback or reset fails, the Entry is discarded rather than returned in an
            // unknown state.
            if (!entry.raw.getAutoCommit()) {
                entry.raw.rollback();
            }
            entry.raw.setAutoCommit(_autoCommit);
            entry.raw.setReadOnly(_readOnly);
        } catch (SQLException e) {
            _logger.warn("Discarding connection of pool " + getName() + ": " + e.getMessage());
            discard(entry);
            return;
        }
        checkIn(entry);
    }

    /** a raw connection of the pool and its statement cache */
    private class Entry implements StatementListener {
        final Connection raw;
        /** SQL text -> kept statement */
        final Map<String, CachedPreparedStatement> cache = new HashMap<String, CachedPreparedStatement>();
        /** statements handed out on the current check-out */
        final List<CachedStatement> inUse = new ArrayList<CachedStatement>();
        /**
         * Set once the client calls unwrap or isWrapperFor; each handOut() clears it again.
         */
        boolean rawUsed;

        Entry(Connection raw) {
            this.raw = raw;
        }

        Connection handOut() {
            rawUsed = false;
            return (Connection) Proxy.newProxyInstance(ConnectionPool.class.getClassLoader(),
                    new Class[] { Connection.class }, new Handler(this));
        }

        public synchronized void statementClosed(CachedStatement stmt) throws SQLException {
            // prepare() sets this Entry as listener only on statements it puts into the cache.
            inUse.remove(stmt);
            stmt.recycle();
        }

        synchronized Statement prepare(Connection wrapper, String sql, boolean call) throws SQLException {
            CachedPreparedStatement stmt = cache.get(sql);
            // A cached statement is reused only when it is not open and is of the kind asked for
            // (callable or not). Example: if the cache limit is 2 and two SQL texts are cached, a
            // third SQL gets a new statement that goes out uncached; a second prepare of SQL whose
            // cached statement is still open also gets an uncached copy, since containsKey is
            // true.
            if (stmt != null && !stmt._open && (stmt instanceof CachedCallableStatement) == call) {
                stmt._open = true;
            } else {
                stmt = call ? new CachedCallableStatement(sql, raw.prepareCall(sql))
                        : new CachedPreparedStatement(sql, raw.prepareStatement(sql));
                if (!cache.containsKey(sql)
                        && (_cachingStatementsSize == 0 || cache.size() < _cachingStatementsSize)) {
                    cache.put(sql, stmt);
                    stmt._listener = this;
                }
            }
            return handOut(wrapper, stmt);
        }

        /**
         * Binds the statement to the proxy that made it, applies the query timeout when positive,
         * and records it in inUse so closeInUse reaches it when the connection is closed.
         */
        synchronized Statement handOut(Connection wrapper, CachedStatement stmt) throws SQLException {
            stmt._connection = wrapper;
            if (_queryTimeout > 0) {
                stmt._st.setQueryTimeout(_queryTimeout);
            }
            inUse.add(stmt);
            return stmt;
        }

        /** closes the statements still open on check-in */
        synchronized void closeInUse() {
            // Loops over a copy, so removals from inUse such as statementClosed makes cannot
            // disturb the loop; close errors are ignored so that each statement is tried.
            for (CachedStatement stmt : new ArrayList<CachedStatement>(inUse)) {
                try { stmt.close(); } catch (SQLException e) {}
            }
            inUse.clear();
        }

        synchronized void closeAll() {
            // Only cached statements are closed here; those never cached are left to the raw
            // close, which under JDBC closes them too. Errors are swallowed so one failure leaves
            // nothing else open.
            for (Iterator<CachedPreparedStatement> it = cache.values().iterator(); it.hasNext();) {
                try { it.next()._st.close(); } catch (SQLException e) {}
            }
            cache.clear();
            try { raw.close(); } catch (SQLException e) {}
        }
    }

    /** the wrapper handed to the client */
    private class Handler implements InvocationHandler {
        private final Entry entry;
        /**
         * Per proxy; once true, each call except close, isClosed, equals, hashCode and toString
         * throws SQLException.
         */
        private boolean closed;

        Handler(Entry entry) {
            this.entry = entry;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            int argc = args == null ? 0 : args.length;
            if (name.equals("close") && argc == 0) {
                // The flag is flipped under the Handler's lock, so only the first close, even from
                // racing threads, closes the statements and gives the Entry back.
                synchronized (this) {
                    if (closed) return null;
                    closed = true;
                }
                entry.closeInUse();
                giveBack(entry);
                return null;
            }
            if (name.equals("isClosed") && argc == 0) return Boolean.valueOf(closed);
            // Identity semantics: two proxies over the same Entry are never equal, and hashCode
            // agrees with equals.
            if (name.equals("equals") && argc == 1) return Boolean.valueOf(proxy == args[0]);
            if (name.equals("hashCode") && argc == 0) return Integer.valueOf(System.identityHashCode(proxy));
            if (name.equals("toString") && argc == 0) return "Pooled connection of " + getName();
            if (closed) throw new SQLException("Connection is closed");
            // Only the single-argument forms are cached; forms with result-set type, generated
            // keys or column arguments go to the raw connection below.
            if (_caching && argc == 1 && name.equals("prepareStatement")) {
                return entry.prepare((Connection) proxy, (String) args[0], false);
            }
            if (_caching && argc == 1 && name.equals("prepareCall")) {
                return entry.prepare((Connection) proxy, (String) args[0], true);
            }
            if (name.equals("unwrap") || name.equals("isWrapperFor")) {
                entry.rawUsed = true;
            }
            Object ret;
            try {
                ret = method.invoke(entry.raw, args);
            } catch (InvocationTargetException e) {
                // Rethrows the driver's own exception instead of the reflection wrapper, so
                // callers see the SQLException itself.
                throw e.getCause();
            }
            if (ret instanceof Statement) {
                Statement st = (Statement) ret;
                // SQL is empty when the first argument is not a String, as with createStatement();
                // statements wrapped here are tracked in inUse but never put into the cache.
                String sql = argc > 0 && args[0] instanceof String ? (String) args[0] : "";
                CachedStatement wrapped = st instanceof CallableStatement
                        ? new CachedCallableStatement(sql, (CallableStatement) st)
                        : st instanceof PreparedStatement
                        ? new CachedPreparedStatement(sql, (PreparedStatement) st)
                        : new CachedStatement(st);
                return entry.handOut((Connection) proxy, wrapped);
            }
            return ret;
        }
    }
}
