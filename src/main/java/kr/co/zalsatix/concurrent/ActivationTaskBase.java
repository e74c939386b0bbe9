package kr.co.zalsatix.concurrent;

/**
 * 불러오기 작업을 실행하는 구현 방법을 나타내는 인터페이스
 */
public interface ActivationTaskBase {
    /**
     * Activation Task의 고유 식별값인 taskID를 리턴
     * 
     * @return 이 ActivationTask의 taskId
     */
    String getTaskId();

    /**
     * 이 메소드를 호출해서 불러오기 작업을 실행
     * 
     * @return 작업을 실행한 결과 값
     * @throws Exception
     *             작업 중 예외가 발생한 경우
     */
    Object activate() throws Exception;
}
