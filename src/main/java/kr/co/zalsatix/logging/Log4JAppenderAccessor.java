/*
 * Wraps a log4j appender held as the target. It reports the appender's class name and the file it
 * writes to, and falls back to getStdoutFile() for appenders that are not FileAppenders. It can
 * also keep a link back to a logger accessor.
 */
package kr.co.zalsatix.logging;

import java.io.File;

import org.apache.log4j.FileAppender;

/**
 * Appender 관리를 하기 위한 클래스
 */

public class Log4JAppenderAccessor extends DefaultAccessor {
    private Log4JLoggerAccessor _loggerAccessor;

    public Log4JAppenderAccessor() {}

    public Log4JLoggerAccessor getLoggerAccessor() {
        return _loggerAccessor;
    }

    public void setLoggerAccessor(Log4JLoggerAccessor loggerAccessor) {
        _loggerAccessor = loggerAccessor;
    }


    /**
     * 타입 리턴
     * 
     * @return Logging type String
     */
    public String getType() {
        // Gives the fully qualified class name of the appender, for example
        // org.apache.log4j.ConsoleAppender.
        Class align = getTarget().getClass();
        return align.getName();
    }

    @Override
    public File getFile() {
        Object obj = getTarget();
        if (obj instanceof FileAppender) {
            FileAppender fileappender = (FileAppender) obj;
            File file = new File(fileappender.getFile());
            return file;
        } else {
            return getStdoutFile();
        }
    }
}
