package kr.co.zalsatix.logging;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Appender;

/**
 * 어플리케이션의 Logger(Appender)들을 싱글톤으로 관리하기 위한  클래스
 * 
 */
public class LoggerManager {

	/**
	 * Created eagerly when the class loads and never reset, so the null check in getInstance()
	 * does not trigger.
	 */
	private static LoggerManager _instance = new LoggerManager();
    private static Hashtable _uniqueList;

    /**
     * 루트 로거의 Appender들을 이름별로 등록하는 기본 생성자
     * 
     */
    private LoggerManager() {
        _uniqueList = new Hashtable();
        Log4JLoggerAccessor log4JAccessor = Log4JManagerAccessor
				.getRootLogger();
        List allAppenders = new ArrayList();
        if (log4JAccessor != null)
            allAppenders.addAll(log4JAccessor.getAppenders());

        Iterator it = allAppenders.iterator();
        while (it.hasNext()) {
            Log4JAppenderAccessor tmp = (Log4JAppenderAccessor) it.next();
            Appender t = (Appender) tmp.getTarget();
            // Keyed by appender name: a later appender with the same name replaces an earlier one,
            // and a null name throws from Hashtable.
            _uniqueList.put(t.getName(), tmp);
        }
    }

    /**
     * 싱글톤 인스턴스 리턴
     * @return LoggerManager 인스턴스
     */
    public static LoggerManager getInstance() {
        if (_instance == null) _instance = new LoggerManager();
        return _instance;
    }

    /**
     * 요청된 이름을 갖고있는 Appender를 리턴
     * 
     * @param name Appender 이름
     * @return 해당 이름을 갖고있는 Appender의 Accessor
     */
    public Log4JAppenderAccessor getLogAccessor(String name) {
        return (Log4JAppenderAccessor) _uniqueList.get(name);
    }
}
