package kr.co.zalsatix.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The pending result of an {@link ActivationTask} run by the {@link Activator}: a Future over
 * the task's run, kept with the task it belongs to.
 */
public class ActivationTaskFuture implements Future {

    private final ActivationTask task;

    private final Future future;

    /**
     * Neither argument is checked for null.
     */
    public ActivationTaskFuture(ActivationTask task, Future future) {
        this.task = task;
        this.future = future;
    }

    /**
     * Every Future method delegates to the wrapped future, so cancelling through this object
     * cancels the run itself and triggers its completion handling.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }

    public boolean isDone() {
        return future.isDone();
    }

    public Object get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
}
