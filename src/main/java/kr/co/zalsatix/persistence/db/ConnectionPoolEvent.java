package kr.co.zalsatix.persistence.db;

import kr.co.zalsatix.util.ObjectPool;
import kr.co.zalsatix.util.ObjectPoolEvent;

/**
 * 커넥션 풀 이벤트를 나타낸다.
 */
public class ConnectionPoolEvent extends ObjectPoolEvent
{
    /** 커넥션 에러 이벤트를 의미한다 */
    public static final int CONNECTION_LOST_ERROR = 11;

    /**
     * 커넥션 풀 이벤트 객체를 생성한다 (이 객체는 직접 생성하지 않는다.)
     * 
     * @param source 이벤트가 발생한 커넥션 풀
     * @param type 이벤트 유형
     */
    protected ConnectionPoolEvent(ObjectPool source, int type)
    {
        super(source, type);
    }

    /**
     * 이벤트 유형의 문자열 표현을 반환한다.
     * 
     * @return 이벤트 유형의 문자열 표현
     */
    public String getTypeString()
    {
        switch( getType() )
        {
        case CONNECTION_LOST_ERROR:
            return "CONNECTION_LOST_ERROR";
        }
        // Every type other than CONNECTION_LOST_ERROR is named by the parent class.
        return super.getTypeString();
    }

    /**
     * 이벤트가 발생한 커넥션 풀을 반환한다.
     * 
     * @return 이벤트가 발생한 커넥션 풀
     */
    public ConnectionPool getConnectionPool()
    {
        // The constructor accepts any ObjectPool, so this cast throws ClassCastException if the
        // event came from a pool that is not a ConnectionPool.
        return (ConnectionPool)getSource();
    }

    /**
     * 접속 끊김 이벤트인지 검사한다.
     *
     * @return 접속 끊김 이벤트이면 true, 아니면 false
     */
    public boolean isConnectionLostError()
    {
        return getType() == CONNECTION_LOST_ERROR;
    }
}
