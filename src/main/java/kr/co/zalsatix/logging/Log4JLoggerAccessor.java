package kr.co.zalsatix.logging;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;

/**
 * Accessor of a log4j logger; its target is an org.apache.log4j.Logger.
 */
public class Log4JLoggerAccessor extends DefaultAccessor {

    /**
     * @return one {@link Log4JAppenderAccessor} for each appender attached to the logger itself
     */
    public List getAppenders() {
        List ret = new ArrayList();
        // A target that is not a log4j Category throws ClassCastException here.
        Category logger = (Category) getTarget();
        // With no target set, the result is an empty list rather than null.
        if (logger == null) {
            return ret;
        }
        for (Enumeration en = logger.getAllAppenders(); en.hasMoreElements();) {
            Appender appender = (Appender) en.nextElement();
            Log4JAppenderAccessor accessor = new Log4JAppenderAccessor();
            accessor.setTarget(appender);
            // Each appender accessor carries this logger's logClass and a link back to this
            // accessor.
            accessor.setLogClass(getLogClass());
            accessor.setLoggerAccessor(this);
            ret.add(accessor);
        }
        return ret;
    }
}
