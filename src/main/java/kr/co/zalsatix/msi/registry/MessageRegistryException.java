package kr.co.zalsatix.msi.registry;

/**
 * Failure of a registry of the MSI engine.
 */
public class MessageRegistryException extends Exception {

    private static final long serialVersionUID = -1583342813745466215L;

    /**
     * Only a (message, cause) constructor exists, so every instance carries a cause.
     */
    public MessageRegistryException(String message, Throwable cause) {
        super(message, cause);
    }
}
