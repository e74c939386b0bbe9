package kr.co.zalsatix.work;

import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;

/**
 * A state change of a work item of the {@link BfWorkManager}.
 */
public class BfWorkEvent implements WorkEvent {

	private final int type;

	private final WorkItem workItem;


	/**
	 * type is one of the WorkEvent constants; processEvent stores it as the item's status.
	 */
	public BfWorkEvent(int type, WorkItem workItem) {
		this.type = type;
		this.workItem = workItem;
	}

	public int getType() {
		return type;
	}

	public WorkItem getWorkItem() {
		return workItem;
	}

	public WorkException getException() {
		// the manager reports no failures of a work
		return null;
	}
}
