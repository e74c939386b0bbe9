package kr.co.zalsatix.concurrent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

/**
 * 불러오기 작업을 실행하는 서비스 역할을 한다. 이 서비스는 taskId가 서로 다른 복수의 작업을 받아서 실행한다.
 * 그러나 taskId가 같은 작업은 한번만 실행한다. taskId가 동일한 다른 작업을 요청하면 기존 작업의
 * ActivationTaskFuture를 리턴한다.
 * 
 * @see ActivationTask
 * @see ActivationTaskCompletionHandler
 * @see ActivationTaskFuture
 */
public class Activator {
    private final ExecutorService executor;
    /**
     * Holds tasks still pending or running, keyed by taskId. While an entry is here, a second run
     * of the same id is blocked.
     */
    private ConcurrentMap taskList = new ConcurrentHashMap();
    /**
     * Holds finished tasks by taskId. The future is only weakly referenced, so it can disappear
     * once callers no longer hold it.
     */
    private Map completionList = Collections.synchronizedMap(new WeakHashMap());

    /**
     * 새로운 불러오기 작업 실행기를 만든다.
     */
    public Activator() {
        this(Executors.newCachedThreadPool());
    }

    /**
     * 새로운 불러오기 작업 실행기를 만든다.
     * 
     * @param executor
     *            실제로 일을 처리하는 실행기
     * @throws NullPointerException
     *             executor가 NULL인 경우
     */
    public Activator(ExecutorService executor) {
        if (executor == null) {
            throw new NullPointerException();
        }

        this.executor = executor;
    }

    /**
     * 불러오기 작업을 실행한다. 같은 taskId의 작업이 이미 실행 중이면 그 작업의 ActivationTaskFuture를 리턴한다.
     * 
     * @param task
     *            새로 불러오기 작업
     * @return 작업의 ActivationTaskFuture
     * @throws NullPointerException
     *             task가 NULL인 경우
     * @throws RejectedExecutionException
     *             실행기가 작업을 받아들이지 못하는 경우
     */
    public ActivationTaskFuture request(final ActivationTask task) {
        FutureTask ftask = new FutureTask(new Callable() {
            public Object call() throws Exception {
                return task.activate();
            }
        }) {
            // Runs once the task completes, fails or is cancelled, on the thread that did so. The
            // entry leaves taskList before the handler is called.
            protected void done() {
                // 완료된 작업을 taskList에서 제거하고 completionList에 약한 참조로 옮긴다.
                completionList.put(task.getTaskId(), new WeakReference(taskList.remove(task.getTaskId())));

                ActivationTaskCompletionHandler completionHandler = task
                        .getActivationTaskCompletionHandler();
                if (completionHandler != null) {
                    if (isCancelled()) {
                        completionHandler.onCancelled(task);
                    } else {
                        try {
                            // get() does not block here because done() runs only after completion.
                            completionHandler.onSucceeded(task, get());
                        } catch (InterruptedException e) {
                            // done()에서는 작업이 이미 끝났으므로 get()이 대기하지 않아
                            // 이 예외가 발생되지 않아야 한다.
                        } catch (ExecutionException e) {
                            // Passes the exception thrown by activate(), not the
                            // ExecutionException wrapper.
                            completionHandler.onFailed(task, e.getCause());
                        }
                    }
                }
            }
        };

        ActivationTaskFuture atf = new ActivationTaskFuture(task, ftask);
        // Registering before execute() makes concurrent requests with the same taskId share one
        // run. The FutureTask that loses the race is never executed.
        ActivationTaskFuture existing = (ActivationTaskFuture) this.taskList.putIfAbsent(task.getTaskId(), atf);
        if (existing != null) {
            return existing;
        }
        try {
            this.executor.execute(ftask);
        } catch (RejectedExecutionException e) {
            this.taskList.remove(task.getTaskId(), atf);
            throw e;
        }

        return atf;
    }

    /**
     * taskId의 ActivationTask가 존재하는 경우, taskId의 ActivationTaskFuture를 리턴한다.
     * 
     * @param taskId
     *            가져오는ActivationTaskFuture에 대한 ActivationTask의 고유 식별값
     * @return 동일 taskId와 연결된 ActivationFuture 또는 NULL
     * @throws NullPointerException
     *             taskId가 NULL인 경우
     */
    public ActivationTaskFuture getActivationTaskFutureIfExists(String taskId) {
        // A null taskId throws NullPointerException from ConcurrentHashMap, as documented.
        if (this.taskList.containsKey(taskId)) {
            return (ActivationTaskFuture) this.taskList.get(taskId);
        }

        // Returns null if the completed future was already collected or the id was never
        // requested.
        WeakReference ref = (WeakReference) this.completionList.get(taskId);
        return ref != null ? (ActivationTaskFuture) ref.get() : null;
    }

    /**
     * 내부적으로 사용하는 {@link java.util.concurrent.ExecutorService#shutdown()}
     * 메소드를 호출한다.
     * 
     * @see java.util.concurrent.ExecutorService#shutdown()
     */
    public void shutdown() {
        this.executor.shutdown();
    }

    /**
     * 내부적으로 {@link java.util.concurrent.ExecutorService#shutdownNow()}
     * 메소드를 호출한다.
     * 
     * @return 실행되지 못한 Runnable 작업 목록
     * @see java.util.concurrent.ExecutorService#shutdownNow()
     */
    public List shutdownNow() {
        return this.executor.shutdownNow();
    }
}
