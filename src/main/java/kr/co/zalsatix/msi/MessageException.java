package kr.co.zalsatix.msi;

/**
 * Failure of a message exchange; the cause tells why.
 */
public class MessageException extends Exception {

    private static final long serialVersionUID = 5934710617383386044L;

    /**
     * Checked, so each step of an exchange must handle or declare it; the cause carries the
     * underlying error.
     */
    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageException(Throwable cause) {
        super(cause);
    }
}
