/*
 * Lets an I/O failure carry the exception behind it, such as a ClassNotFoundException met while
 * reading a message.
 */
package kr.co.zalsatix.msi;

import java.io.IOException;

/**
 * An IOException caused by another failure.
 */
public class IOExceptionWithCause extends IOException {

    private static final long serialVersionUID = -6327207718082066618L;

    public IOExceptionWithCause(String message, Throwable cause) {
        super(message, cause);
    }

    public IOExceptionWithCause(Throwable cause) {
        super(cause);
    }
}
