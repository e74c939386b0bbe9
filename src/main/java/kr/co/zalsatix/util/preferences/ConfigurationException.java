package kr.co.zalsatix.util.preferences;

/**
 * Failure to load a {@link Configuration}; the cause tells why.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 2306185245585009112L;

	/**
	 * Callers pass the underlying failure, usually an IOException, as the cause.
	 */
	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
