/*
 * A Future that is already finished with a failure. It holds the throwable given at construction,
 * and both get methods throw it wrapped in an ExecutionException without blocking or timing out.
 */
package hira.ddmd.jmc.agent.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExceptionOccursFuture<V> implements Future<V> {
	private Throwable fault;
	public ExceptionOccursFuture(Throwable fault){
		// Rejecting null here means get never wraps a null cause.
		if(fault == null){
			throw new NullPointerException();
		}
		this.fault = fault;
	}
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public V get() throws InterruptedException, ExecutionException {
		throw new ExecutionException(fault);
	}

	@Override
	public V get(long timeout, TimeUnit unit) throws InterruptedException,
			ExecutionException, TimeoutException {
		throw new ExecutionException(fault);
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return true;
	}

}
