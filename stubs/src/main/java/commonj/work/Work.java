/*
 * Stand-in for the CommonJ Work Manager API (commonj.work, "Timer and Work Manager for
 * Application Servers", JSR 237 draft), of which Maven Central serves no jar. Only the members
 * kr.co.zalsatix.work uses.
 */
package commonj.work;

/** A unit of work run by a WorkManager. */
public interface Work extends Runnable {

    /** @return true if the work runs for a long time (daemon work) */
    boolean isDaemon();
}
