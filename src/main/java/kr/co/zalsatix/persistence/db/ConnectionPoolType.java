package kr.co.zalsatix.persistence.db;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * Connection Pool의 형태를 정의한다. 현재 Framework에서 지원하는 Pool의 형태는 아래의 4가지가 있다.
 * 
 * <ol>
 * <li>{@link ConnectionPoolType#DBPOOL DBPOOL} : Framework에서 자체적으로 구현한
 * Pooling</li>
 * <li>{@link ConnectionPoolType#JNDI JNDI} : WAS에서 제공하는 Pooling</li>
 * <li>{@link ConnectionPoolType#DBCP DBCP} : Apache의 DBCP를 이용한 Pooling</li>
 * <li>{@link ConnectionPoolType#C3P0 C3P0} : 3rd Party C3P0를 이용한 Pooling</li>
 * </ol>
 * 
 */
final class ConnectionPoolType {
	/**
	 * Constructor
	 * 
	 * @param name <code>ConnectionPoolType</code> 문자열 값
	 * @param clazz <code>ConnectionPoolType</code>이 생성하는 <code>Pool</code>
	 *        구현체에 해당하는 <code>Class</code>
	 */
	private ConnectionPoolType(String name, Class clazz) {
		_name = name;
		_class = clazz;
	}

	/**
	 * 입력 파라미터로 할당된 값에 해당하는 <code>ConnectionPoolType</code>을 반환한다.
	 * 
	 * @param name Connection Pool 구분자
	 * @return 해당하는 <code>ConnectionPoolType</code>, 일치하는 값이 없으면 DBPOOL
	 */
	public static ConnectionPoolType valueOf(String name) {
		// Matching ignores case, so "jndi" and "JNDI" both select JNDI; null or any unknown name
		// falls back to DBPOOL rather than failing.
		if (JNDI.toString().equalsIgnoreCase(name)) {
			return JNDI;
		} else if (DBCP.toString().equalsIgnoreCase(name)) {
			return DBCP;
		} else if (C3P0.toString().equalsIgnoreCase(name)) {
			return C3P0;
		} else {
			return DBPOOL;
		}
	}

	/**
	 * <code>ConnectionPoolType</code>의 문자열 값을 반환한다.
	 * 
	 * @return 문자열 값
	 */
	public String toString() {
		return _name;
	}

	/**
	 * <code>Properties</code>에 포함된 설정 정보로부터 <code>ConnectionPoolSource</code>를 생성한다.
	 * 
	 * @param props <code>Properties</code>
	 * @param poolName 생성하고자하는 Pool 이름
	 * @return <code>ConnectionPoolSource</code>
	 * @throws BfPersistenceException 설정된 <code>ConnectionPoolType</code>에
	 *         해당하는 <code>ConnectionPoolSource</code> 생성 실패 시
	 */
	public ConnectionPoolSource createConnectionPoolSource(Properties props,
			String poolName) throws BfPersistenceException {
		try {
			// Every pool implementation must declare a (Properties, String) constructor;
			// getDeclaredConstructor also finds one that is not public.
			Constructor con = _class.getDeclaredConstructor(
					new Class[] { Properties.class, String.class });
			// The constructor is found by reflection, so the compiler cannot check this contract.
			return (ConnectionPoolSource) con.newInstance(new Object[] { props, poolName });

		} catch(InvocationTargetException e) {
			// Unwraps the reflection wrapper so the caller sees the pool's own construction error.
			throw new BfPersistenceException(e.getCause());
		} catch (Throwable t) {
			// Any other failure, such as a missing constructor, access denied or a failed cast, is
			// wrapped the same way.
			throw new BfPersistenceException(t);
		}
	}

	/**
	 * Static fields are initialized in textual order, but valueOf only runs after the class is
	 * fully loaded, so all four constants are set by then.
	 */
	public static final ConnectionPoolType DBPOOL = new ConnectionPoolType(
			"DBPool", BfConnectionPoolSource.class);
	public static final ConnectionPoolType JNDI = new ConnectionPoolType("JNDI",
			JNDIConnectionPoolSource.class);
	public static final ConnectionPoolType DBCP = new ConnectionPoolType("DBCP",
			DBCPConnectionPoolSource.class);
	public static final ConnectionPoolType C3P0 = new ConnectionPoolType("C3P0",
			C3P0ConnectionPoolSource.class);

	
	private String _name;
	private Class _class;
}
