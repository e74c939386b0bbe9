/*
 * Stand-in for the CommonJ Work Manager API (commonj.work, "Timer and Work Manager for
 * Application Servers", JSR 237 draft), of which Maven Central serves no jar. Only the members
 * kr.co.zalsatix.work uses.
 */
package commonj.work;

/** The state of a scheduled Work. */
public interface WorkItem {

    /** @return the type of the last WorkEvent of the work, e.g. WorkEvent.WORK_COMPLETED */
    int getStatus();
}
