package kr.co.zalsatix.concurrent;

/**
 * Activation Task에 대한 콜백에 사용되는 인터페이스. 이 콜백을 사용하려면 사용자 정의 ActivationTask를
 * 등록한다.
 * 
 * @see kr.co.zalsatix.concurrent.ActivationTask#setActivationTaskCompletionHandler(ActivationTaskCompletionHandler)
 */
public interface ActivationTaskCompletionHandler {
    /**
     * Activation Task가 성공적으로 실행 완료했을 때 콜백되는 메소드
     * 
     * @param task
     *            실행 완료된 Activation Task
     * @param results
     *            작업을 실행한 결과
     */
    void onSucceeded(ActivationTask task, Object results);

    /**
     * Activation Task가 실패로 종료되었을 때 호출되는 메소드
     * 
     * @param task
     *            실패한 Activation Task
     * @param error
     *            실패의 원인, 즉 작업 중에 발생한 예외
     */
    void onFailed(ActivationTask task, Throwable error);

    /**
     * Activation Task가 취소되었을 때 호출되는 메소드
     * 
     * @param task
     *            취소된 Activation Task
     */
    void onCancelled(ActivationTask task);
}
