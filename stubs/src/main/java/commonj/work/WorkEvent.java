/*
 * Stand-in for the CommonJ Work Manager API (commonj.work, "Timer and Work Manager for
 * Application Servers", JSR 237 draft), of which Maven Central serves no jar. Only the members
 * kr.co.zalsatix.work uses.
 */
package commonj.work;

/** A change in the state of a scheduled Work. */
public interface WorkEvent {

    int WORK_ACCEPTED = 1;

    int WORK_REJECTED = 2;

    int WORK_STARTED = 3;

    int WORK_COMPLETED = 4;

    int getType();

    WorkItem getWorkItem();

    /** @return the failure of the work, or null */
    WorkException getException();
}
