/*
 * Implements commonj WorkManager on a PooledExecutor thread pool. schedule wraps each Work in a
 * BfWorkItem, records it in a synchronized map, and submits a WorkWrapper that reports started and
 * completed. Every status change goes through processEvent. processEvent updates the item, drops
 * finished items from the map and calls notifyAll on the item. waitForAll and waitForAny block on
 * each item's monitor until it is completed or rejected. A timeout of 0 means check only, and
 * Long.MAX_VALUE means wait without limit.
 */
package kr.co.zalsatix.work;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class BfWorkManager implements WorkManager {

	/**
	 * Passed as the pool size by the no-argument constructor.
	 */
	public static final int MAX_POOL_SIZE = 10;
	public PooledExecutor poolExecutor = null;
	/* 수행되는 WorkItem 객체들 */
	private Map workItems = Collections.synchronizedMap(new HashMap());

	public BfWorkManager() {
		this(MAX_POOL_SIZE);
	}

	public BfWorkManager(int poolSize) {
		poolExecutor = new PooledExecutor(poolSize);
	}

	public void setMaximumPoolSize(int maxPoolSize) {
		this.poolExecutor.setMaximumPoolSize(maxPoolSize);
	}

	public int getMaximumPoolSize() {
		return this.poolExecutor.getMaximumPoolSize();
	}

	/**
	 * Returns a copy of the list of WorkItem objects currently managed by
	 * this WorkManager.
	 *
	 * @return copy of the list of WorkItem objects managed by this WorkManager.
	 */
	public List getWorkItems() {
		List list = new ArrayList();
		// The map's lock is held while iterating, since iterators of a synchronized map are not
		// locked themselves. The copy lets callers iterate without holding the lock.
		synchronized (this.workItems) {
			Set set = this.workItems.keySet();
			Iterator itr = set.iterator();
			while (itr.hasNext()) {
				WorkItem workItem = (WorkItem) itr.next();
				list.add(workItem);
			}
		}
		return list;
	}

	public WorkItem schedule(Work work) throws WorkException, IllegalArgumentException {
		return schedule(work, null);
	}

	public WorkItem schedule(Work work, WorkListener workListener)
		throws WorkException, IllegalArgumentException {

		WorkEvent event = null;
		// Null and daemon work are refused before any item is created or registered.
		if (work == null) {
			throw new IllegalArgumentException("work is null");
		} else if (work.isDaemon()) {
			throw new IllegalArgumentException("daemon work not supported");
		}

		/* work api 가 이벤트 처리 및 상태를 업데이트합니다 부분 */
		BfWorkItem workItem = new BfWorkItem(work, workListener);
		// The item is registered before execute. If a fast worker finishes first, processEvent
		// still finds and removes the item rather than leaving a stale entry.
		this.workItems.put(workItem, workItem);
		try {
			this.poolExecutor.execute(new WorkWrapper(work, workItem, workListener));
		} catch (Exception e) {
			// On rejection the item is marked rejected and waiters are woken, and the item is
			// returned without the accepted event below.
			event = new BfWorkEvent(WorkEvent.WORK_REJECTED, workItem);
			processEvent(event);
			if (workListener != null) {
				workListener.workRejected(event);
			}
			return workItem;
		}
		// The worker may already have started or finished by now. processEvent then ignores this
		// late accepted status, but the listener still receives workAccepted.
		event = new BfWorkEvent(WorkEvent.WORK_ACCEPTED, workItem);
		processEvent(event);
		if (workListener != null) {
			workListener.workAccepted(event);
		}

		return workItem;
	}

	public boolean waitForAll(Collection workItems, long timeout)
		throws InterruptedException, IllegalArgumentException {

		/* timeout 0 은 대기 없이 상태만 확인, Long.MAX_VALUE 는 무한 대기, 그 외에는 timeout 까지 대기 */
		Iterator workItemsIterator = workItems.iterator();
		// Polling mode: returns false at the first item that is neither completed nor rejected.
		if (timeout == 0) {
			while (workItemsIterator.hasNext()) {
				WorkItem workItem = (WorkItem)workItemsIterator.next();
				int status = workItem.getStatus();
				if ((status != WorkEvent.WORK_COMPLETED) && (status != WorkEvent.WORK_REJECTED)) {
					return false;
				}
			}
		} else if (timeout == Long.MAX_VALUE) {
			while (workItemsIterator.hasNext()) {
				WorkItem workItem = (WorkItem)workItemsIterator.next();
				// The wait is held under the item's monitor to match the notifyAll in
				// processEvent. The loop re-checks the status after each wakeup. An interrupt
				// returns false instead of throwing.
				synchronized (workItem) {
					int status = workItem.getStatus();
					while ((status != WorkEvent.WORK_COMPLETED) && (status != WorkEvent.WORK_REJECTED)) {
						try {
							workItem.wait();
						} catch (InterruptedException ie) {
							return false;
						}
						status = workItem.getStatus();
					}
				}
			}
		} else {
			// One absolute deadline covers all items, and timeout becomes the time remaining.
			// Example: with 1000 ms, if the first item takes 700 ms, the rest share 300 ms. A
			// negative timeout returns false at once for any unfinished item.
			long absTimeout = System.currentTimeMillis() + timeout;
			while (workItemsIterator.hasNext()) {
				WorkItem workItem = (WorkItem)workItemsIterator.next();
				synchronized (workItem) {
					int status = workItem.getStatus();
					while ((status != WorkEvent.WORK_COMPLETED) && (status != WorkEvent.WORK_REJECTED)) {
						if (timeout <= 0) {
							return false;
						}
						try {
							workItem.wait(timeout);
						} catch (InterruptedException ie) {
							return false;
						}
						timeout = absTimeout - System.currentTimeMillis();
						status = workItem.getStatus();
					}
				}
			}
		}
		return true;
	}


	public Collection waitForAny(Collection workItems, long timeout)
		throws InterruptedException, IllegalArgumentException {

		Iterator workItemsIterator = workItems.iterator();
		WorkItem workItem = null;
		Collection result = new Vector();
		
		// Collects only the items already finished, without waiting; the result may be empty.
		if (timeout == 0) {
			while (workItemsIterator.hasNext()) {
				workItem = (WorkItem) workItemsIterator.next();
				int status = workItem.getStatus();
				if ((status == WorkEvent.WORK_COMPLETED) || (status == WorkEvent.WORK_REJECTED)) {
					result.add(workItem);
				}
			}
		} else if (timeout == Long.MAX_VALUE) {
			// Unlimited wait delegates to waitForAll. It returns the caller's own collection once
			// every item has finished, or null if interrupted.
			if (waitForAll(workItems, timeout)) {
				return workItems;
			} else {
				return null;
			}
		} else {
			long absTimeout = System.currentTimeMillis() + timeout;
			while (workItemsIterator.hasNext()) {
				workItem = (WorkItem) workItemsIterator.next();
				synchronized (workItem) {
					int status = workItem.getStatus();
					while ((status != WorkEvent.WORK_COMPLETED) && (status != WorkEvent.WORK_REJECTED)) {
						if (timeout <= 0) {
							// Once the deadline has passed, the loop stops waiting but still
							// checks the remaining items and collects those that have finished.
							break;
						}
						try {
							workItem.wait(timeout);
						} catch (InterruptedException ie) {
							return null;
						}
						timeout = absTimeout - System.currentTimeMillis();
						status = workItem.getStatus();
					}
					if ((status == WorkEvent.WORK_COMPLETED) || (status == WorkEvent.WORK_REJECTED)) {
						result.add(workItem);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Process the specified event.
	 *
	 * @param event
	 */
	protected synchronized void processEvent(WorkEvent event) {
		BfWorkItem workItem = (BfWorkItem) event.getWorkItem();
		WorkException workException = event.getException();
		if (workItem != null) {
			int type = event.getType();
			int current = workItem.getStatus();
			// An accepted event that arrives after started or completed is dropped, so it cannot
			// move the item's status backwards.
			if (type == WorkEvent.WORK_ACCEPTED
				&& (current == WorkEvent.WORK_STARTED || current == WorkEvent.WORK_COMPLETED)) {
				return;
			}
			workItem.setStatus(type, workException);
			// A finished item leaves the tracked map. Then every thread waiting on it in
			// waitForAll or waitForAny is woken under the item's monitor.
			if (type == WorkEvent.WORK_COMPLETED || type == WorkEvent.WORK_REJECTED) {
				this.workItems.remove(workItem);
				synchronized (workItem) {
					workItem.notifyAll();
				}
			}
		}
	}

	protected class WorkWrapper implements Runnable {

		/* 실행할 작업을 저장하는 변수 작업 및 WorkItem 가이 작업에 그 진행 상황을 포장한다. */
		private WorkItem workItem;
		private Work work;
		private WorkListener listener;

		public WorkWrapper(Work work, WorkItem workItem, WorkListener listener) {
			this.work = work;
			this.workItem = workItem;
			this.listener = listener;
		}

		public void run() {
			// The item is marked started before the work runs.
			WorkEvent event = new BfWorkEvent(WorkEvent.WORK_STARTED, this.workItem);
			processEvent(event);
			if (this.listener != null) {
				this.listener.workStarted(event);
			}
			
			/* 작업을 현재 스레드에서 직접 실행 */
			try {
				work.run();
			} finally {
				// Completion is reported in finally, so the item finishes and its waiters wake
				// even when work.run throws. The exception still propagates to the pool thread.
				event = new BfWorkEvent(WorkEvent.WORK_COMPLETED, this.workItem);
				processEvent(event);
				if (this.listener != null) {
					this.listener.workCompleted(event);
				}
			}
		}
	}
	
	
}
