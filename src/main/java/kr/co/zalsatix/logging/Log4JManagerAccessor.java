package kr.co.zalsatix.logging;

import org.apache.log4j.LogManager;

/**
 * Log4J Manager에 접근하기 위한 클래스
 * 
 */

public class Log4JManagerAccessor {
	
	/**
	 * 루트로거 리턴
	 * @return Root Logger
	 */
	public static Log4JLoggerAccessor getRootLogger() {
		// Any failure yields null instead of an exception, so callers must check for null.
		try {
            Log4JLoggerAccessor tmp = new Log4JLoggerAccessor();
            tmp.setTarget(LogManager.getRootLogger());
            return tmp;
        } catch (Exception ex) {
        	 return null;
        }
	}
}
