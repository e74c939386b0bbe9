package kr.co.zalsatix.persistence.db;

import java.util.EventObject;

/**
 * ConnectionPoolManager 이벤트를 정의한다.
 * 
 * <p>
 * ConnectionPoolManagerListener에서 사용되는 클래스로써, Connection 이벤트가 발생하였을 때 이를 Application
 * 측으로 Notify하는 클래스이다.
 * </p>
 * 
 */
public class ConnectionPoolManagerEvent extends EventObject {
	/**
	 * Constructor
	 * 
	 * @param manager ConnectionPoolManager 객체
	 */
	protected ConnectionPoolManagerEvent(ConnectionPoolManager manager) {
		// The manager becomes the event source, so getConnectionPoolManager can cast getSource
		// back without checking.
		super(manager);
	}

	/**
	 * 현재 이벤트를 발생시킨 ConnectionPoolManager 객체를 반환한다.
	 * 
	 * @return ConnectionPoolManager 객체
	 */
	public ConnectionPoolManager getConnectionPoolManager() {
		return (ConnectionPoolManager) getSource();
	}
}
