package kr.co.zalsatix.concurrent;

import kr.co.zalsatix.util.UUIDFactory;

/**
 * ActivationTask는 불러오기 작업을 나타내는 실행 단위Unit이다. 이 클래스를 상속 받아서 ActivationTask
 * 클래스의 하위 클래스를 만들려면 activate() 메소드를 구현해야 한다. ActivationTask는 Callable에
 * taskId라는 고유 식별자를 포함할 수 있으므로 이것이 필요하다.
 */
public abstract class ActivationTask implements ActivationTaskBase {
    /**
     * Never null: set once by a constructor, either to a generated UUID string or to a caller
     * value checked for null.
     */
    private String taskId;
    private ActivationTaskCompletionHandler completionHandler;

    /**
     * 새로운 ActivationTask를 만든다. taskId는 자동으로 생성된다.
     */
    public ActivationTask() {
        this.taskId = UUIDFactory.generateUUIDAsString();
    }

    /**
     * 새로운 ActivationTask를 만든다.
     * 
     * @param taskId
     *            새로운 ActivationTask의 taskId
     */
    public ActivationTask(String taskId) {
        // Rejected here because Activator uses taskId as a ConcurrentHashMap key, and that map
        // cannot hold a null key.
        if (taskId == null) {
            throw new NullPointerException();
        }

        this.taskId = taskId;
    }

    /**
     * Activation Task의 고유 식별값인 taskID를 리턴
     * 
     * @return 이 ActivationTask의 taskId
     */
    public String getTaskId() {
        return this.taskId;
    }

    public ActivationTaskCompletionHandler getActivationTaskCompletionHandler() {
        return this.completionHandler;
    }

    public void setActivationTaskCompletionHandler(ActivationTaskCompletionHandler handler) {
        this.completionHandler = handler;
    }
}
