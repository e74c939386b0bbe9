package kr.co.zalsatix.persistence.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.system.BfObject;

import org.apache.log4j.Logger;

/**
 * Business Agent가 사용되는 Database와 작업을 위해 사용되는 DBAgent를 정의한다.
 * 
 * <p>
 * Business Agent가 Database와 연동을 위해 사용되는 DBAgent는 Database에 연결된 Connection
 * 객체를 Cache시키고, Commit 또는 Rollback 작업을 Framework이 수행해 주기 위한 객체이다.
 * </p>
 * 
 */
public class DBAgent extends BfObject {
	private Logger _logger = Logger.getLogger(DBAgent.class);
    /**
     * DBAgent가 사용할 ConnectionPoolManager 객체를 할당한다.
     */
	private static ConnectionPoolManager _cpm;
	/**
	 * DBAgent에 의해 사용된 Connection 객체가 Cache된다.
	 */
	private Map _cache = new HashMap();

	/**
	 * Connection Pool의 defalut pool로 부터 Connection 객체를 빌려온다.
	 * 
	 * @return java.sql.Connection 객체
	 * @throws BfPersistenceException Connection 객체를 빌려오는 동작이 실패하였을
	 *             경우
	 */
	public Connection open() throws BfPersistenceException {
		return open(null);
	}

	private void checkManager() throws BfPersistenceException {
		// Looks up the manager again after a release, so agents keep working once the pool manager
		// is re-created.
		if (_cpm == null || _cpm.isReleased()) {
			try {
				_cpm = ConnectionPoolManager.getInstance();
			} catch (IOException e) {
				throw new BfPersistenceException(2004,
						e);
			}
		}
	}

	/**
	 * Connection Pool Map에 있는 지정된 Pool로 부터 Connection 객체를 빌려온다.
	 * 
	 * @param poolName Connection Pool 이름
	 * @return java.sql.Connection 객체
	 * @throws BfPersistenceException Connection 객체를 빌려오는 동작이 실패하였을
	 *             경우
	 */
	public Connection open(String poolName) throws BfPersistenceException {
		checkManager();
		if (poolName == null) {
			// A null name maps to the default pool, so open() and open(defaultName) share one
			// cached connection.
			poolName = _cpm.getDefaultPoolName();
		}

		Connection conn = null;
		synchronized (_cache) {
			if (_cache.containsKey(poolName)) {
				conn = (Connection) _cache.get(poolName);
			} else {
				// Cache에 없는 경우 새로만든다.
				try {
					conn = _cpm.getConnection(poolName);
					// The connection is cached before it is used, so close, commit and rollback
					// all cover it.
					_cache.put(poolName, conn);
				} catch (SQLException e) {
					throw new BfPersistenceException("Can't get a connection.", e);
				}
			}
		}

		return conn;
	}

	/**
	 * DBAgent에 open된 모든 Connection들을 pool로 리턴한다.
	 */
	public void close() {
		synchronized (_cache) {
			if (_cache.isEmpty()) {
				return;
			}

			Iterator it = _cache.values().iterator();
			while (it.hasNext()) {
				Connection conn = (Connection)it.next();
				try {
					conn.close();
				} catch (SQLException e) {
					_logger.warn("Connection closing failure.", e);
				}
			}

			// Clearing the cache after closing means the next open borrows a fresh connection
			// instead of reusing a closed one.
			_cache.clear();
		}
	}

	/**
	 * DBAgent에 open된 모든 Connection의 트랙잭션을 commit한다.
	 * 
	 * @throws BfPersistenceException Connection Commit이 실패한 경우
	 */
	public void commit() throws BfPersistenceException {
		synchronized (_cache) {
			if (_cache.isEmpty()) {
				return;
			}

			// Stops at the first failing commit; connections visited earlier stay committed and
			// later ones are left uncommitted.
			Iterator it = _cache.values().iterator();
			while (it.hasNext()) {
				Connection conn = (Connection)it.next();
				try {
					conn.commit();
				} catch (SQLException e) {
					throw new BfPersistenceException(2002,
							e);
				}
			}
		}
	}

	/**
	 * DBAgent에 open된 모든 Connection의 트랙잭션을 rollback한다.
	 */
	public void rollback() {
		rollback((Exception)null);
	}

	/**
	 * DBAgent에 open된 모든 Connection의 트랙잭션을 rollback한다.
	 * 
	 * @param t rollback 발생 원인
	 */
	public void rollback(Exception t) {
		if (t != null) {
			_logger.error("Rollback caused by: ", t);
		}

		synchronized (_cache) {
			if (_cache.isEmpty()) {
				return;
			}

			// A failed rollback is only logged, so the remaining connections are still rolled
			// back.
			Iterator it = _cache.values().iterator();
			while (it.hasNext()) {
				Connection conn = (Connection)it.next();
				try {
					conn.rollback();
				} catch (SQLException e) {
					_logger.warn("Rollback failure.", e);
				}
			}
		}
	}
}
