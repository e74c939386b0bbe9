package hira.ddmd.jmc.common.ldap.netscape;

import hira.ddmd.jmc.common.ldap.LdapConnection;
import hira.ddmd.jmc.common.ldap.LdapConnectionFactory;
import hira.ddmd.jmc.common.ldap.LdapException;
import hira.ddmd.jmc.common.ldap.netscape.pool.DefaultNetscapeLdapConnectionPool;
import hira.ddmd.jmc.common.ldap.netscape.pool.NetscapeLdapConnectionPool;
import hira.ddmd.jmc.common.ldap.netscape.pool.NoneNetscapeLdapConnectionPool;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import netscape.ldap.LDAPException;

import org.apache.log4j.Logger;

/**
 * LDAP 연결 팩토리의 Netscape 구현체
 *
 */
public class NetscapeLdapConnectionFactory implements LdapConnectionFactory {

	private static final Logger logger = Logger.getLogger(NetscapeLdapConnectionFactory.class);

	private static final String NETSCAPE_HOST = "com.netscape.ldap.host";
	private static final String NETSCAPE_PORT = "com.netscape.ldap.port";
	private static final int DEFAULT_PORT = 389;

	private static final String NETSCAPE_PRINCIPAL = "com.netscape.ldap.principal";
	private static final String NETSCAPE_CREDENTIALS = "com.netscape.ldap.credentials";
	private static final String NETSCAPE_CONNECT_TIMEOUT = "com.netscape.ldap.connect.timeout";
	private static final String NETSCAPE_SEARCH_TIMEOUT = "com.netscape.ldap.search.timeout";
	private static final String NETSCAPE_CONNECT_SETUP_DELAY = "com.netscape.ldap.connect.setup.delay";

	private static final String NETSCAPE_ENABLE_CONNECTION_POOLING = "com.netscape.enable.ldap.connect.pool";
	private static final String NETSCAPE_CONNECTION_POOL_PREF_SIZE = "com.netscape.ldap.connect.pool.prefsize";
	private static final String NETSCAPE_CONNECTION_POOL_MAX_SIZE = "com.netscape.ldap.connect.pool.maxsize";

	private Map<String, Object> parameters = new HashMap<String, Object>();
	private NetscapeLdapConnectionPool netscapeLdapConnectionPool;

	/**
	 * 접속할 LDAP 서버 주소를 설정한다.
	 * @param host 접속할 LDAP 주소 (예 ldap.example)
	 */
	public void setHost (String host) {
		setParameter(NETSCAPE_HOST, host);
	}
	/**
	 * 접속할 LDAP 서버의 주소를 반환한다.
	 * @return
	 */
	public String getHost () {
		return (String) getParameter(NETSCAPE_HOST);
	}

	/**
	 * 접속할 LDAP 서버의 포트를 지정한다.
	 * @param port
	 */
	public void setPort (int port){
		setParameter(NETSCAPE_PORT, Integer.valueOf(port));
	}
	/**
	 * 접속할 LDAP 서버의 포트를 반환한다. 별도로 지정하지 않았을 경우 기본값을 반환한다.
	 * @return
	 */
	public int getPort () {
		Object port = getParameter(NETSCAPE_PORT);
		return port != null ? (Integer) port : DEFAULT_PORT;
	}

	/**
	 * 익명접속이 아닌 경우, 로그인 아이디를 지정한다.
	 * @param principal
	 */
	public void setPrincipal (String principal) {
		setParameter(NETSCAPE_PRINCIPAL, principal);
	}
	/**
	 * 접속할 LDAP 서버에 로그인할 때 사용할 아이디를 반환한다.
	 * @return
	 */
	public String getPrincipal () {
		return (String) getParameter(NETSCAPE_PRINCIPAL);
	}
	/**
	 * 접속할 LDAP 서버에 로그인할 때 사용할 비밀번호
	 * @param credentials
	 */
	public void setCredentials (String credentials) {
		setParameter(NETSCAPE_CREDENTIALS, credentials);
	}
	/**
	 * 접속할 LDAP 서버에 로그인할 때 사용할 비밀번호를 반환한다.
	 * @return
	 */
	public String getCredentials () {
		return (String) getParameter(NETSCAPE_CREDENTIALS);
	}

	/**
	 * LDAP 서버 접속시 타임아웃을 지정한다. 기본값은 밀리초 단위이다.
	 * @param timeout
	 */
	public void setConnectTimeout (int timeout) {
		setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
	}
	/**
	 * LDAP 서버 접속시 타임아웃을 지정한다.
	 * @param timeout 타임아웃값
	 * @param unit 타임아웃의 단위. 밀리초, 초, 분 등을 지정할 수 있다.
	 */
	public void setConnectTimeout (int timeout, TimeUnit unit) {
		// Stored in whole seconds, so values under one second truncate to 0, for example 1500 ms
		// becomes 1 s. Non-positive values leave the previous setting unchanged.
		if (timeout > 0) setParameter(NETSCAPE_CONNECT_TIMEOUT, (int) TimeUnit.SECONDS.convert(timeout, unit));
	}
	/**
	 * 설정한 LDAP 접속 타임아웃(밀리초)을 반환한다.
	 * @return
	 */
	public int getConnectTimeout () {
		Object connectTimeout = getParameter(NETSCAPE_CONNECT_TIMEOUT);
		if (connectTimeout != null) {
			// Converts the stored seconds back to milliseconds, so a setting of 1500 ms reads back
			// as 1000.
			return (int)TimeUnit.MILLISECONDS.convert((Integer) connectTimeout, TimeUnit.SECONDS);
		}
		return 0;
	}

	/**
	 * LDAP 서버 검색시 타임아웃을 지정한다.
	 * @param timeout
	 */
	public void setSearchTimeout (int timeout) {
		setSearchTimeout(timeout, TimeUnit.MILLISECONDS);
	}
	/**
	 * LDAP 서버 검색시 타임아웃을 지정한다.
	 * @param timeout 타임아웃값
	 * @param unit 타임아웃값의 단위
	 */
	public void setSearchTimeout (int timeout, TimeUnit unit) {
		// Unlike the connect timeout, this is stored in milliseconds. A value of 0 or less is
		// ignored.
		if (timeout > 0) setParameter(NETSCAPE_SEARCH_TIMEOUT, (int) TimeUnit.MILLISECONDS.convert(timeout, unit));
	}
	/**
	 * 설정한 LDAP 검색 타임아웃(밀리초)을 반환한다.
	 * @return
	 */
	public int getSearchTimeout () {
		Object searchTimeout = getParameter(NETSCAPE_SEARCH_TIMEOUT);
		if (searchTimeout != null) {
			return (Integer) searchTimeout;
		}
		return 0;
	}

	/**
	 * LDAP 연결 설정 대기 시간을 지정한다. 단위는 밀리초이며 내부적으로 초 단위로 저장된다.
	 * @param delay 대기 시간
	 */
	public void setConnectSetupDelay (int delay) {
		setConnectSetupDelay(delay, TimeUnit.MILLISECONDS);
	}
	/**
	 * LDAP 연결 설정 대기 시간을 지정한다. 내부적으로 초 단위로 저장된다.
	 * @param delay 대기 시간
	 * @param unit 대기 시간의 단위
	 */
	public void setConnectSetupDelay (int delay, TimeUnit unit) {
		// Truncated to whole seconds the same way as the connect timeout, so 999 ms is stored as
		// 0.
		if (delay > 0) setParameter(NETSCAPE_CONNECT_SETUP_DELAY, (int) TimeUnit.SECONDS.convert(delay, unit));
	}
	/**
	 * 설정한 LDAP 연결 설정 대기 시간(밀리초)을 반환한다.
	 * @return
	 */
	public int getConnectSetupDelay () {
		Object connectSetupDelay = getParameter(NETSCAPE_CONNECT_SETUP_DELAY);
		if (connectSetupDelay != null) {
			// Returns milliseconds derived from the stored seconds.
			return (int)TimeUnit.MILLISECONDS.convert((Integer) connectSetupDelay, TimeUnit.SECONDS);
		}
		return 0;
	}

	/**
	 * 자체적으로 구현된 LDAP 연결 풀링 기능 사용 여부를 설정한다. 기본값은 사용하지 않기이다. (true: 연결 풀링기능 사용, false: 연결 풀링기능 미사용)
	 * @param enableConnectionPool 연결 풀링 사용여부. 기본값은 false
	 */
	public void setEnableConnectionPooling (boolean enableConnectionPool) {
		setParameter(NETSCAPE_ENABLE_CONNECTION_POOLING, enableConnectionPool);
	}
	/**
	 * 현재 LDAP 연결 풀링 사용여부를 반환한다.
	 * @return
	 */
	public boolean isEnableConnectionPooling () {
		Object enableConnectionPooling = getParameter(NETSCAPE_ENABLE_CONNECTION_POOLING);
		if (enableConnectionPooling != null) {
			return (Boolean) enableConnectionPooling;
		}
		return false;
	}

	/**
	 * LDAP 연결풀이 목적으로 유지할 최소 연결 유지 갯수를 지정한다.
	 * @param prefsize
	 */
	public void setConnectionPoolPreferredSize (int prefsize) {
		setParameter(NETSCAPE_CONNECTION_POOL_PREF_SIZE, prefsize);
	}
	/**
	 * 연결 풀링에서 유지할 최소 연결 객체 갯수를 반환한다. 지정하지 않았을 경우 0을 반환한다.
	 * @return
	 */
	public int getConnectionPoolPreferredSize () {
		Object connectionPoolPrefferedSize = getParameter(NETSCAPE_CONNECTION_POOL_PREF_SIZE);
		if (connectionPoolPrefferedSize != null) {
			return (Integer) connectionPoolPrefferedSize;
		}
		return 0;
	}

	/**
	 * LDAP 연결풀이 목적으로 유지할 수 있는 최대 연결 갯수를 지정한다.
	 * @param maxsize
	 */
	public void setConnectionPoolMaximumSize (int maxsize) {
		setParameter(NETSCAPE_CONNECTION_POOL_MAX_SIZE, maxsize);
	}
	/**
	 * 연결 풀링에서 유지할 수 있는 최대 연결 객체 갯수를 반환한다. 기본값은 1개이다. 
	 * @return
	 */
	public int getConnectionPoolMaximumSize () {
		Object connectionPoolMaximumSize = getParameter(NETSCAPE_CONNECTION_POOL_MAX_SIZE);
		if (connectionPoolMaximumSize != null) {
			return (Integer) connectionPoolMaximumSize;
		}
		// When no maximum is set, the pool allows a single connection.
		return 1;
	}

	/**
	 * 연결을 위해 필요한 일반적인 설정 값들을 추가한다. 설정 값 중 중복된 값이 있을 경우, 기존 값을 덮어 쓴다.
	 * @param paramName 설정값 이름
	 * @param param 설정값
	 */
	public void setParameter (String paramName, Object param) {
		// Typed getters cast the stored value, so a value of the wrong type put here under a known
		// key causes a ClassCastException on read.
		this.parameters.put(paramName, param);
	}

	/**
	 * 설정한 설정값 중 paramName 이름의 설정값을 반환한다.
	 * @param paramName 설정값 이름
	 * @return
	 */
	public Object getParameter (String paramName) {
		return this.parameters.get(paramName);
	}


	/**
	 * Whether pooling is enabled is read only when the first connection is requested. Changing
	 * setEnableConnectionPooling afterwards has no effect on the pool already built.
	 */
	public LdapConnection getConnection() throws LdapException {
		try {
			// Lazily builds the pool once per factory under the instance lock, so concurrent first
			// calls share a single pool.
			synchronized (this) {
				if (netscapeLdapConnectionPool == null) {
					if (isEnableConnectionPooling()) {
						logger.debug("LDAP 연결 풀링을 사용합니다.");
						this.netscapeLdapConnectionPool = new DefaultNetscapeLdapConnectionPool(this);
					} else {
						logger.debug("LDAP 연결 풀링을 사용하지 않습니다.");
						this.netscapeLdapConnectionPool = new NoneNetscapeLdapConnectionPool(this);
					}
				}
			}
			// The connection itself is fetched outside the lock, so threads waiting on the pool do
			// not block each other here.
			return new NetscapeLdapConnection(this, netscapeLdapConnectionPool, netscapeLdapConnectionPool.getConnection());
		} catch (LDAPException e) {
			Throwable t = e.getCause();
			// On a socket timeout, the cause is dropped from the thrown exception and only the
			// message records the timeout.
			if (t instanceof SocketTimeoutException) {
				throw new LdapException(7501, "시간 초과로 LDAP 연결에 실패하였습니다. URL = ldap://" + getHost() + ":" + getPort() + ", timeout = " + getConnectTimeout());
			} else {
				throw new LdapException(7500, "LDAP 연결에 실패하였습니다. URL = ldap://" + getHost() + ":" + getPort(), t != null ? t : e);
			}
		}
	}

	/**
	 * The pool field is not reset to null after destroy, so getConnection keeps using the
	 * destroyed pool.
	 */
	public synchronized void close() {
		if (netscapeLdapConnectionPool != null) {
			netscapeLdapConnectionPool.destroy();
		}
	}
}
