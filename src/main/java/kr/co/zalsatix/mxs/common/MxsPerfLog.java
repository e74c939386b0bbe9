/*
 * Writes elapsed-time lines to the log4j logger named perftest, each tagged with a per-thread id
 * and a tag name. Each constructor takes the id from the top of the thread's log4j NDC, pushing a
 * new UUID first when the NDC is empty, so instances built on one thread share one id while that
 * entry stays pushed.
 */
package kr.co.zalsatix.mxs.common;

import kr.co.zalsatix.util.TimeUtil;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public class MxsPerfLog {

	private static Logger log = Logger.getLogger("perftest");
	private String threadId = null;
	private String tagName = null;	
	
	public MxsPerfLog() {
		String ss = NDC.get();
    	if (ss == null) {
    		ss = UUIDFactory.getInstance().newUUID().toString();
    		NDC.push(ss);
    	}					
    	threadId = ss;       
	}	

	public MxsPerfLog(String tagName) {
		this.tagName = tagName;
		String ss = NDC.get();
    	if (ss == null) {
    		ss = UUIDFactory.getInstance().newUUID().toString();
    		NDC.push(ss);
    	}					
    	threadId = ss;        
	}	
	
	/**
	 * Returns false in every case.
	 */
	public static boolean isEnable() {
		return false;
	}
	
	public void log(long elapseTime) {
		log(elapseTime, null);
	}
	
	/**
	 * Produces one INFO line shaped like [yyyy-MM-dd HH:mm:ss]  [id]  [send]  125; a null tag is
	 * replaced by tagname-none and kept in the field, so getTagName then returns that text.
	 */
	public void log(long elapseTime, String message) {
    	String time = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
    	if (threadId == null) threadId = "threadId-none";
    	if (tagName == null) tagName = "tagname-none";
    	String logs = new StringBuffer()
    					.append("[" + time + "]")
    					.append("  ")
    					.append("[" + threadId + "]")
    					.append("  ")
    					.append("[" + tagName + "]")
    					.append("  ")
    					.append(elapseTime)
    					.append("\n")
    					.toString();

    	log.info(logs);
	}
	
	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
