/*
 * Builds message ids from a GMT timestamp, a zero-padded rolling counter, the local host address
 * and a UUID; both methods lock the same class, so counter steps never interleave.
 */
package kr.co.zalsatix.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MessageIdUtil {
	static int _count = 0;
	static int _max = 99999;
	static int _maxLen = Integer.toString(_max).length();
	static String _localhost = null;


	public static synchronized String createMessageId() {
		Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss'Z'");
		try {
			// The address is looked up once and cached; a failed lookup leaves it null, so the
			// next call retries.
			if (_localhost == null) {
				_localhost = InetAddress.getLocalHost().getHostAddress();   
		   }
			return (sdf.format(date) + "-" + getNextCount() + "@" + _localhost + UUIDFactory.getInstance().newUUID().toString());		
		} catch (UnknownHostException ee) {
			// Without a host address, only the timestamp is returned and the counter does not
			// advance.
			return(sdf.format(date));
		}   
	}
	
	/**
	 * 일련번호로 사용할 count 값을 늘린다.
	 * @return String - 앞자리를 0으로 채운 일련번호 문자열
	 */
	public static synchronized String getNextCount() {
	   	
	   	_count++;
	 
	    // After 99999 the counter wraps to 0, giving "00000".
	    if (_count > _max) {
	    	_count = 0;		
	    }
	    //앞에붙일 zero문자열 => Message_count가 "00001" (5자리수) 
	    String n = Integer.toString(_count);
	     
	    String m = "";
	    // Pads to _maxLen (5) digits, so 42 becomes "00042".
	    for (int i = 0; i < (_maxLen - n.length()); i++) {
			m = "0" + m;	
	    }
	    return m + n;
	 }
	 

}
