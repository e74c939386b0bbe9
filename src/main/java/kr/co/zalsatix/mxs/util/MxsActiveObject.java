/*
 * Runs Runnable or Callable tasks on one shared cached thread pool and reports each outcome to a
 * Callback. init creates the pool and must run before any execute call, because execute uses the
 * pool field directly. close shuts the pool down with shutdownNow, and a later init builds a fresh
 * one. Each task is wrapped in a CallbackableFutureTask, whose done hook hands the result or the
 * failure to the callback on the pool thread; that same object is returned as the Future.
 */
package kr.co.zalsatix.mxs.util;

import edu.emory.mathcs.backport.java.util.concurrent.Callable;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutionException;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.Executors;
import edu.emory.mathcs.backport.java.util.concurrent.Future;
import edu.emory.mathcs.backport.java.util.concurrent.FutureTask;
import edu.emory.mathcs.backport.java.util.concurrent.ThreadFactory;
import edu.emory.mathcs.backport.java.util.concurrent.atomic.AtomicInteger;

public class MxsActiveObject 
{
    private static ExecutorService _threadPool;
    /**
     * Starts true so the first init builds the pool; init and close both use it to do nothing when
     * already in the requested state.
     */
    private static boolean closed = true;
    
    public synchronized static void init()
    {
        if (!closed)
            return;
            
        _threadPool = Executors.newCachedThreadPool(new MxsThreadFactory());
        closed = false;
    }
    
    public synchronized static void close()
    {
        if (closed)
            return;
            
    	_threadPool.shutdownNow();
        closed = true;
    }
    
    public synchronized static boolean isClosed()
    {
    	return closed;
    }
    
    /**
     * With no callback given, the no-op NullCallback is used, so done never has to check for null.
     */
    public static Future execute(Runnable task) {
        return execute(task, NullCallback);
    }
    
    public static Future execute(Runnable task, Callback callback) {
        CallbackableFutureTask ftask = new CallbackableFutureTask(task, callback);
        _threadPool.execute(ftask);
        return ftask;
    }
    
    public static Future execute(Callable task) {
        return execute(task, NullCallback);
    }
    
    public static Future execute(Callable task, Callback callback) {
        CallbackableFutureTask ftask = new CallbackableFutureTask(task, callback);
        _threadPool.execute(ftask);
        return ftask;
    }
    
    static class MxsThreadFactory implements ThreadFactory {
        final ThreadGroup group;
        final AtomicInteger threadNumber = new AtomicInteger(1);
        final String namePrefix;

        MxsThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null)? s.getThreadGroup() :
                                 Thread.currentThread().getThreadGroup();
            namePrefix = "mxs-thread-";
        }

        public Thread newThread(Runnable r) {
            // Threads are named mxs-thread-1, mxs-thread-2 and so on; a stack size of 0 leaves the
            // choice to the JVM.
            Thread t = new Thread(group, r,
                                  namePrefix + threadNumber.getAndIncrement(),
                                  0);
            // Threads are forced to be non-daemon and to run at normal priority, whatever the
            // creating thread had, so live pool threads keep the JVM running.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    private static class CallbackableFutureTask extends FutureTask {        
        private Object source;
        private Callback callback;
        
        public CallbackableFutureTask(Runnable task, Callback callback) {
            // A Runnable has no result, so onCompleted receives null for it.
            super(task, null);
            this.source = task;
            this.callback = callback;            
        }
        
        public CallbackableFutureTask(Callable task, Callback callback) {
            super(task);
            this.source = task;
            this.callback = callback;
        }
        
        /**
         * FutureTask calls done once the task ends, whether normally, by exception or by
         * cancellation. Cancelled tasks get no callback, and get does not block here because the
         * task has already completed.
         */
        protected void done() {
			if (isCancelled())
				return;
			
            try {
				callback.onCompleted(source, get());
				
			} catch (InterruptedException e) {
			    callback.onExceptionCaught(source, e);
			} catch (ExecutionException e) {
				// The ExecutionException is unwrapped so that the callback sees the task's own
				// exception.
				callback.onExceptionCaught(source, e.getCause());
			}
        }
    }
    
    public static class CallbackAdapter implements Callback {
        public void onCompleted(Object source, Object result) {}
        public void onExceptionCaught(Object source, Throwable exception) {}
    }
    
    private static final Callback NullCallback = new CallbackAdapter();
    
    public interface Callback {
        void onCompleted(Object source, Object result);
        void onExceptionCaught(Object source, Throwable exception);
    }
}
