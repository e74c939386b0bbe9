/*
 * Implements the four commonj work-lifecycle callbacks by printing one fixed line each to standard
 * output.
 */
package kr.co.zalsatix.work;

import commonj.work.WorkEvent;
import commonj.work.WorkListener;

public class BfWorkListener implements WorkListener {

	/* (non-Javadoc)
	 * @see commonj.work.WorkListener#workAccepted(commonj.work.WorkEvent)
	 */
	public void workAccepted(WorkEvent workevent) {
		// The event argument is ignored; only the callback name is printed.
		System.out.println(" workAccepted..");
	}

	/* (non-Javadoc)
	 * @see commonj.work.WorkListener#workRejected(commonj.work.WorkEvent)
	 */
	public void workRejected(WorkEvent workevent) {
		System.out.println(" workRejected..");
	}

	/* (non-Javadoc)
	 * @see commonj.work.WorkListener#workStarted(commonj.work.WorkEvent)
	 */
	public void workStarted(WorkEvent workevent) {
		System.out.println(" workStarted..");
	}

	/* (non-Javadoc)
	 * @see commonj.work.WorkListener#workCompleted(commonj.work.WorkEvent)
	 */
	public void workCompleted(WorkEvent workevent) {
		System.out.println(" workCompleted..");
	}

}
