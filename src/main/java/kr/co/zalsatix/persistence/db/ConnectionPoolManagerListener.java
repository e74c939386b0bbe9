package kr.co.zalsatix.persistence.db;

import java.util.EventListener;

/**
 * ConnectionPoolManager의 변경 사항을 듣는 Listener를 정의한다.
 * 
 * <p>
 * Application이 ConnectionPoolManager의 release에 대한 event listening을 위해
 * 구현되어야 하는 interface이다.
 * </p>
 * 
 */
public interface ConnectionPoolManagerListener extends EventListener {
	/**
	 * <code>ConnectionPoolManager</code>가 종료되었을 때 호출 된다.
	 * 
	 * @param e ConnectionPoolManagerEvent
	 */
	public void poolManagerReleased(ConnectionPoolManagerEvent e);
}
