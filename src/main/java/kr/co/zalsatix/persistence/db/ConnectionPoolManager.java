package kr.co.zalsatix.persistence.db;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Holds the named connection pools of the application, made from the class path resource
 * <code>db.properties</code>:
 * <ul>
 * <li><code>db.pools</code>: the pool names, comma separated</li>
 * <li><code>db.default</code>: the default pool (the first name when absent)</li>
 * <li><code>db.pool.&lt;name&gt;.type</code>: DBPool (default), JNDI, DBCP or C3P0, see
 * {@link ConnectionPoolType}; the other <code>db.pool.&lt;name&gt;.*</code> keys are read by the
 * pool source of that type</li>
 * </ul>
 * Each {@link #getInstance()} counts a user, each {@link #release()} drops one; the pools are
 * released when the last user releases, or at once by {@link #forceRelease()}. A released
 * manager is replaced by a new one on the next getInstance().
 */
public class ConnectionPoolManager {
    /**
     * All pool creation, release and failure messages go to the "DB" logger, not to a per-class
     * logger.
     */
    private static final Logger _logger = Logger.getLogger("DB");

    /** the class path resource holding the pool settings */
    public static final String PROPERTIES_RESOURCE = "/db.properties";

    /**
     * Guarded by the class lock in getInstance(); a released manager stays here until the next
     * getInstance() replaces it.
     */
    private static ConnectionPoolManager _instance;

    private final Map<String, ConnectionPoolSource> _sources = new LinkedHashMap<String, ConnectionPoolSource>();

    private final String _defaultPoolName;

    /**
     * Guarded by this manager's lock; getInstance() takes the class lock first and this one inside
     * addClient(), always in that order.
     */
    private int _clients;

    private boolean _released;

    private ConnectionPoolManager(Properties props) throws IOException {
        String names = props.getProperty("db.pools", "").trim();
        if (names.length() == 0) {
            throw new IOException("No pools named by db.pools in " + PROPERTIES_RESOURCE);
        }
        try {
            // Spaces around each comma are dropped, so "main , log" gives the names "main" and
            // "log"; the outer ends were trimmed above.
            String[] poolNames = names.split("\\s*,\\s*");
            for (int i = 0; i < poolNames.length; i++) {
                ConnectionPoolType type = ConnectionPoolType.valueOf(
                        props.getProperty("db.pool." + poolNames[i] + ".type"));
                _sources.put(poolNames[i], type.createConnectionPoolSource(props, poolNames[i]));
                _logger.info("Created " + type + " pool " + poolNames[i]);
            }
        } catch (BfPersistenceException e) {
            // Pools already made for earlier names are released, so a failed start leaves none
            // open.
            releasePools();
            throw new IOException("Could not create connection pools: " + e.getMessage(), e);
        }
        // The default name is not checked against the pools; an unknown default fails only when a
        // connection is asked for.
        _defaultPoolName = props.getProperty("db.default", names.split("\\s*,\\s*")[0]).trim();
    }

    /**
     * @return the manager, made from db.properties when there is none or it was released
     * @throws IOException if the settings cannot be read or a pool cannot be made
     */
    public static synchronized ConnectionPoolManager getInstance() throws IOException {
        // A released manager refuses new users, so a fresh one is built and counted; that one is
        // never released yet, so the loop ends on the next pass.
        while (_instance == null || !_instance.addClient()) {
            InputStream in = ConnectionPoolManager.class.getResourceAsStream(PROPERTIES_RESOURCE);
            if (in == null) {
                throw new IOException(PROPERTIES_RESOURCE + " not found in the class path");
            }
            Properties props = new Properties();
            try {
                props.load(in);
            } finally {
                in.close();
            }
            _instance = new ConnectionPoolManager(props);
        }
        return _instance;
    }

    /**
     * Returns false once released, so a released manager is never revived.
     */
    private synchronized boolean addClient() {
        if (_released) {
            return false;
        }
        _clients++;
        return true;
    }

    public synchronized boolean isReleased() {
        return _released;
    }

    public String getDefaultPoolName() {
        return _defaultPoolName;
    }

    /**
     * Synchronized so the released check and the lookup cannot interleave with forceRelease().
     */
    private synchronized ConnectionPoolSource getSource(String poolName) throws SQLException {
        if (_released) {
            throw new SQLException("ConnectionPoolManager is released");
        }
        ConnectionPoolSource source = _sources.get(poolName);
        if (source == null) {
            throw new SQLException("Unknown connection pool: " + poolName);
        }
        return source;
    }

    public Connection getConnection(String poolName) throws SQLException {
        return getSource(poolName).getConnection();
    }

    /**
     * @return the DataSource of the pool, or null for an unknown pool
     */
    public DataSource getDataSource(String poolName) {
        try {
            return getSource(poolName).getDataSource();
        } catch (SQLException e) {
            // A released manager also gives null here, not only an unknown pool name.
            return null;
        }
    }

    /**
     * Drops one user; the pools are released when none is left.
     */
    public synchronized void release() {
        // Release happens at zero or below, so an unmatched call also releases the pools.
        if (--_clients <= 0) {
            forceRelease();
        }
    }

    /**
     * Releases all pools now, whoever still uses them.
     */
    public synchronized void forceRelease() {
        // A repeated call does nothing, so pools are released at most once.
        if (_released) {
            return;
        }
        _released = true;
        _clients = 0;
        releasePools();
    }

    /**
     * Only RuntimeException is caught, so one failing pool does not stop the others from being
     * released.
     */
    private void releasePools() {
        for (Iterator<ConnectionPoolSource> it = _sources.values().iterator(); it.hasNext();) {
            try {
                it.next().releaseForcibly();
            } catch (RuntimeException e) {
                _logger.warn("Pool release failure.", e);
            }
        }
    }
}
