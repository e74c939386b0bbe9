/*
 * Stand-in for the CommonJ Work Manager API (commonj.work, "Timer and Work Manager for
 * Application Servers", JSR 237 draft), of which Maven Central serves no jar. Only the members
 * kr.co.zalsatix.work uses.
 */
package commonj.work;

/** Failure of a Work or of scheduling it. */
public class WorkException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorkException(String message) {
        super(message);
    }
}
