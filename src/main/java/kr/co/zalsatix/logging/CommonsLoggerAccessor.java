/*
 * Collects the appender accessors of the log4j logger for this class and of each ancestor logger
 * up to the root, by following parent links.
 */
package kr.co.zalsatix.logging;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Commons로그 Accessor
 * 
 * 1. DefaultAccessor로부터 상속 받음 2. 로거 리스트  리턴
 * 
 */
public class CommonsLoggerAccessor extends DefaultAccessor {
    /**
     * 로거 리스트 리턴
     */
    public List getDestinations() {
        Logger logger = Logger.getLogger(CommonsLoggerAccessor.class);
        List availAppenders = new ArrayList();
        // The root logger has no parent, so getParent() returns null there and the walk stops.
        while (logger != null) {
            Log4JLoggerAccessor aclt = new Log4JLoggerAccessor();
            aclt.setTarget(logger);

            String logClass = "log4j";
            aclt.setLogClass(logClass);

            availAppenders.addAll(aclt.getAppenders());

            logger = (Logger) logger.getParent();
        }
        return availAppenders;
    }
}
