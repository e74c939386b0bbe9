/*
 * Static facade over one java.util.logging Logger named for the bootstrap. It maps debug to FINE,
 * info to INFO and error to SEVERE, and its private constructor keeps it from being instantiated.
 */
package hira.ddmd.jmc.client;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 부트스트랩 로그. 라이브러리 jar를 로딩하기 전에 사용하므로 JDK 로깅만 사용한다.
 * (debug는 FINE 수준이며 java.util.logging 설정으로 켠다.)
 */
public final class ApplicationLogger {
	private static final Logger LOGGER = Logger.getLogger("hira.ddmd.jmc.client.bootstrap");

	private ApplicationLogger() {
	}

	public static boolean isDebugEnabled() {
		return LOGGER.isLoggable(Level.FINE);
	}

	public static void debug(String message) {
		LOGGER.fine(message);
	}

	public static void info(String message) {
		LOGGER.info(message);
	}

	public static void error(String message) {
		LOGGER.severe(message);
	}

	/**
	 * The Throwable's string form serves as the message, so the record carries its class and text
	 * along with the stack trace.
	 */
	public static void error(Throwable cause) {
		LOGGER.log(Level.SEVERE, String.valueOf(cause), cause);
	}

	public static void error(String message, Throwable cause) {
		LOGGER.log(Level.SEVERE, message, cause);
	}
}
