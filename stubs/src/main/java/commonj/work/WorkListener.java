/*
 * Stand-in for the CommonJ Work Manager API (commonj.work, "Timer and Work Manager for
 * Application Servers", JSR 237 draft), of which Maven Central serves no jar. Only the members
 * kr.co.zalsatix.work uses.
 */
package commonj.work;

/** Told of the state changes of a scheduled Work. */
public interface WorkListener {

    void workAccepted(WorkEvent event);

    void workRejected(WorkEvent event);

    void workStarted(WorkEvent event);

    void workCompleted(WorkEvent event);
}
