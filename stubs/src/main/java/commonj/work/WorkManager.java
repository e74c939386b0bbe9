/*
 * Stand-in for the CommonJ Work Manager API (commonj.work, "Timer and Work Manager for
 * Application Servers", JSR 237 draft), of which Maven Central serves no jar. Only the members
 * kr.co.zalsatix.work uses.
 */
package commonj.work;

import java.util.Collection;

/** Runs Work asynchronously. */
public interface WorkManager {

    /**
     * Unlike the CommonJ WorkManager, this stub has no IMMEDIATE or INDEFINITE timeout constants.
     */
    WorkItem schedule(Work work) throws WorkException, IllegalArgumentException;

    WorkItem schedule(Work work, WorkListener listener) throws WorkException, IllegalArgumentException;

    boolean waitForAll(Collection workItems, long timeout) throws InterruptedException, IllegalArgumentException;

    Collection waitForAny(Collection workItems, long timeout) throws InterruptedException, IllegalArgumentException;
}
