package kr.co.zalsatix.persistence.db;

import kr.co.zalsatix.util.ObjectPoolListener;

/**
 * 커넥션 풀에서 발생하는 이벤트를 감지하는 리스너 인터페이스로서 {@link ObjectPoolListener} 이벤트도 구독할 수 있다.
 */
public interface ConnectionPoolListener extends ObjectPoolListener
{
    /**
     * 커넥션 풀이 생성된 후 초기화까지 완료했을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void initCompleted( ConnectionPoolEvent event );

    /**
     * 커넥션이 반출되었을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void checkOut( ConnectionPoolEvent event );
    
    /**
     * 커넥션이 반납되었을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void checkIn( ConnectionPoolEvent event );

    /**
     * 커넥션 풀에 유지된 커넥션의 유효성 검사 중에 오류가 발생했을 때 호출된다.
     * @param event 커넥션 풀 이벤트
     */
    void validationError( ConnectionPoolEvent event );
    
    /**
     * 최대 커넥션 수에 도달했을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void maxLimitReached( ConnectionPoolEvent event );

    /**
     * 최대 커넥션 수를 초과했을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void maxLimitExceeded( ConnectionPoolEvent event );
    
    /**
     * 최대 풀 크기에 도달했을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void maxSizeLimitReached( ConnectionPoolEvent event );

    /**
     * 최대 풀 크기 제한 오류가 발생했을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void maxSizeLimitError( ConnectionPoolEvent event );
    
    /**
     * 풀 매개 변수가 변경되었을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void parametersChanged( ConnectionPoolEvent event );

    /**
     * 풀이 해제되었을 때 발생하는 이벤트를 처리한다.
     * @param event 커넥션 풀 이벤트
     */
    void released( ConnectionPoolEvent event );
}
