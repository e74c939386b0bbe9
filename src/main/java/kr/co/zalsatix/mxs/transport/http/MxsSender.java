/*
 * Base class for the HTTP senders, which builds outgoing POST requests and decompresses responses
 * with commons-httpclient. getSender creates the concrete subclass. getHTTPProperty fills in the
 * timeouts and compression from server properties, and it must run before createPostMethod for
 * configured compression to apply. createPostMethod sets the headers and the message body, and
 * getResponseBodyAsStream undoes any response compression using the response's Content-Encoding.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.CompressionInputStream;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

public abstract class MxsSender {

	private static Logger _logger = Logger.getLogger(MxsSender.class);

	protected ServerProperties _props = ServerProperties.getInstance();

	/**
	 * Defaults that stay in force when getHTTPProperty finds no value and no explicit timeout is
	 * given.
	 */
	private int _mxsTimeout = 60000;
	private int _mxsConnectionTimeout = 30000;
	private String _mxsCompression;

	public abstract SOAPMessage sendMessage(String uri, SOAPMessage message, int sendMode, int messagePattern) throws MxsException;

    	/**
    	 * The "mxs.sender.class" property, when set, overrides the module choice. Otherwise
    	 * modules 0, 1 and 2 map to EbSender, Eb3Sender and WsSender. Any other module, or a class
    	 * that cannot be found, raises code 9002, and failures to instantiate or access the class
    	 * raise 9003 and 9004.
    	 */
    	public static MxsSender getSender(int module) throws MxsException {

    		ServerProperties props = ServerProperties.getInstance();
		String className = props.getProperty("mxs.sender.class");
        	if (className == null) {
        		String prefix = "kr.co.zalsatix.mxs.transport.http.";
        		if (module == 0) {
        			className = prefix + "EbSender";
        		} else if (module == 1) {
        			className = prefix + "Eb3Sender";
        		} else if (module == 2) {
        			className = prefix + "WsSender";
        		}
        	}
        	if (className == null) {
        		throw new MxsException(9002);
        	} else {
        		try {
    				return (MxsSender) Class.forName(className).newInstance();
    			} catch (ClassNotFoundException e) {
	        		throw new MxsException(9002);
    			} catch (InstantiationException e) {
	        		throw new MxsException(9003);
    			} catch (IllegalAccessException e) {
	        		throw new MxsException(9004);
    			}
        	}
    }

    	public void getHTTPProperty(int timeout) {

    		ServerProperties props = ServerProperties.getInstance();
    		// A timeout of 0 means "use the mxs.http.timeout property". Any other value overrides
    		// it. A non-numeric property value makes Integer.parseInt throw.
    		if (timeout == 0) {
			String mxsTimeoutStr = props.getProperty("mxs.http.timeout");
	        		if (mxsTimeoutStr != null && !"".equals(mxsTimeoutStr)) {
		        		_mxsTimeout = Integer.parseInt(mxsTimeoutStr);
	        		}
    		} else {
    			_mxsTimeout = timeout;
    		}

    		String mxsConnectionTimeoutStr = props.getProperty("mxs.http.connection.timeout");
    		if (mxsConnectionTimeoutStr != null && !mxsConnectionTimeoutStr.equals("")) {
    			_mxsConnectionTimeout = Integer.parseInt(mxsConnectionTimeoutStr);
    		}

    		String mxsCompressionStr = props.getProperty("mxs.http.compression");
    		// Whitespace is trimmed before validation, so " GZIP " becomes "gzip".
    		if (mxsCompressionStr != null) {
    			mxsCompressionStr = mxsCompressionStr.trim();
    			setMxsCompression(mxsCompressionStr);
    		}

    	}

    	public int getMxsConnectionTimeout(){
		return _mxsConnectionTimeout;
	}

	public int getMxsTimeout(){
		return _mxsTimeout;
	}

	public void setMxsConnectionTimeout(int connectionTimeout){
		_mxsConnectionTimeout = connectionTimeout;
	}

	public void setMxsTimeout(int timeout){
		_mxsTimeout = timeout;
	}

	public String getMxsCompression() {
	    return _mxsCompression;
	}

	public void setMxsCompression(String compression) {
	    // Matching ignores case. Any other value, including an empty string, logs a warning and
	    // leaves the earlier setting unchanged.
	    if ("gzip".equalsIgnoreCase(compression)) {
		_mxsCompression = "gzip";
	    } else if ("deflate".equalsIgnoreCase(compression)) {
		_mxsCompression = "deflate";
	    } else {
		_logger.warn("Unknown http compression: " + compression);
	    }
	}

	public PostMethod createPostMethod(String uri, SOAPMessage message) {

		PostMethod post = new PostMethod(uri);

		post.setRequestHeader("User-Agent", "ZalsaTix MXS");

		// Turns off the Expect: 100-continue handshake, so the body is sent without waiting for
		// the server to reply first.
		post.setUseExpectHeader(false);

	    // Advertises both encodings it can read, while marking the outgoing body with the
	    // configured one.
	    if (_mxsCompression != null) {
		post.setRequestHeader("Accept-Encoding", "gzip, deflate");
		post.setRequestHeader("Content-Encoding", _mxsCompression);
		post.removeParameter("Content-Length");
	    }

		//Add Extension Headers
    	HashMap extensions = message.getExtensions();
    	for (Iterator it = extensions.entrySet().iterator(); it.hasNext();) {
    		Map.Entry entry = (Map.Entry) it.next();
    		String key = (String) entry.getKey();
    		Object value = entry.getValue();
    		if (value instanceof String) {
    			post.setRequestHeader(key, (String) value);
    			_logger.debug("HTTP Request Header: " + key + " = " + value);
    		}
    	}

		// The entity is given the same compression that the header declared, so the body matches
		// its Content-Encoding.
		post.setRequestEntity(new MsgRequestEntity(message, _mxsCompression));

		return post;
	}

	public InputStream getResponseBodyAsStream(PostMethod post) throws IOException {
		Header contentEncodingHeader = post.getResponseHeader("Content-Encoding");
		String contentEncoding = null;
		if (contentEncodingHeader != null) {
		    contentEncoding = contentEncodingHeader.getValue();
		}

		// Passes null when the response has no Content-Encoding header.
		return new CompressionInputStream(post.getResponseBodyAsStream(), contentEncoding);
	}
}
