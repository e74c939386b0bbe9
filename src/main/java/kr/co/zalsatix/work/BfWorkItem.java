package kr.co.zalsatix.work;

import commonj.work.Work;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;

/**
 * The state of a Work scheduled on the {@link BfWorkManager}: the type of its last event and the
 * failure that came with it.
 */
public class BfWorkItem implements WorkItem {

	/**
	 * Volatile because the wait methods read it while holding only the item's monitor, not the
	 * manager's monitor that processEvent writes under.
	 */
	private volatile int status;

	private volatile WorkException exception;

	/**
	 * @param work the scheduled work
	 * @param listener its listener (the manager tells it of the events)
	 */
	public BfWorkItem(Work work, WorkListener listener) {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status, WorkException exception) {
		this.status = status;
		this.exception = exception;
	}
}
