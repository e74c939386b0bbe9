/*
 * Relays each request under this servlet's context to a configured base URL and relays the answer
 * back. It copies the method, headers, query string and body to the upstream server, then copies
 * the status, headers and body of the reply. init requires proxy.url and reads optional timeouts.
 * Each timeout is set on every connection and also as a JVM-wide system property. service rejects
 * paths with a ".." segment, builds the target URL, streams the body for methods other than GET
 * and HEAD, relays the response, and disconnects in a finally block.
 */
package kr.co.zalsatix.web;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ProxyServlet extends HttpServlet {
	private static final long serialVersionUID = 3230763813513444157L;
	
	private static Logger logger = Logger.getLogger(ProxyServlet.class);

	/**
	 * These sun.net.client properties are process-wide defaults for URL connections, so setting
	 * them affects every such connection in the JVM, not only this servlet's.
	 */
	private static final String CONNECT_TIMEOUT_OPTION = "sun.net.client.defaultConnectTimeout";
	private static final String READ_TIMEOUT_OPTION = "sun.net.client.defaultReadTimeout";
	private static final int DEFAULT_CONNECT_TIMEOUT = 20000;
	private static final int DEFAULT_READ_TIMEOUT = 20000;
	private static final String proxyUrlParameter = "proxy.url";
	private static final String connectionTimeoutParameter = "connection.timeout";
	private static final String readTimeoutParameter = "read.timeout";

	private String proxyUrl;
	private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
	private int readTimeout = DEFAULT_READ_TIMEOUT;
	/**
	 * One size serves both the copy buffer and the buffered streams in each direction (16 KB).
	 */
	private int bufferSize = 16384;
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		proxyUrl = config.getInitParameter(proxyUrlParameter);
		if (proxyUrl == null) {
			// A missing proxy.url fails init, so service never runs with a null base URL.
			throw new ServletException(proxyUrlParameter + " doesn't defined");
		}
		
		String connectionTimeoutStr = config.getInitParameter(connectionTimeoutParameter);
		if (connectionTimeoutStr != null) {
			// The value is trimmed, then parsed. A non-numeric value throws NumberFormatException,
			// which fails init.
			setConnectTimeout(Integer.parseInt(connectionTimeoutStr.trim()));
		}
		
		String readTimeoutStr = config.getInitParameter(readTimeoutParameter);
		if (readTimeoutStr != null) {
			setReadTimeout(Integer.parseInt(readTimeoutStr.trim()));
		}
	}

	public void setConnectTimeout(int millisecond) {
		connectTimeout = millisecond;
		// Also overwrites the JVM-wide property, replacing whatever the static block or another
		// instance wrote.
		System.setProperty(CONNECT_TIMEOUT_OPTION, Integer.toString(millisecond));
	}

	public void setReadTimeout(int millisecond) {
		readTimeout = millisecond;
		System.setProperty(READ_TIMEOUT_OPTION, Integer.toString(millisecond));
	}

	private static boolean containsParentSegment(String path) {
		// Splits on '/', '\', their percent-encoded forms and ';', so a ".." hidden behind an
		// encoded separator or a path parameter still becomes its own segment. Then %2e/%2E are
		// decoded. Example: "a/%2e%2E/b" gives segments "a", "%2e%2E", "b"; the middle one decodes
		// to "..", so the method returns true.
		String[] segments = path.split("/|\\\\|%2[fF]|%5[cC]|;");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i].replace("%2e", ".").replace("%2E", ".");
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}

	static {
		// Runs when the class loads, so the defaults are in place before any init call.
		System.setProperty(CONNECT_TIMEOUT_OPTION, Integer.toString(DEFAULT_CONNECT_TIMEOUT));
		System.setProperty(READ_TIMEOUT_OPTION, Integer.toString(DEFAULT_READ_TIMEOUT));
	}

	public void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		String requestUri = req.getRequestURI();
		String contextPath = req.getContextPath();
		
		// The +1 drops the slash that follows the context path. Example: context "/app" and URI
		// "/app/api/x" give "api/x".
		String relativePath = requestUri.substring(contextPath.length() + 1);
		if (containsParentSegment(relativePath)) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		String proxyUrl = this.proxyUrl + (this.proxyUrl.endsWith("/") ? "" : "/") + relativePath;
		if (req.getQueryString() != null) {
			proxyUrl += "?" + req.getQueryString();
		}
        
        HttpURLConnection connection = null;
        
        try {     
        	// connect
        	try { 
        	    connection = (HttpURLConnection)new URL(proxyUrl).openConnection();
        	    logger.info(proxyUrl + " connection open");
        	    connection.setConnectTimeout(connectTimeout);
        	    connection.setReadTimeout(readTimeout);
        	    connection.setDoInput(true);
        	    // Output is enabled for methods other than GET and HEAD, which carry no body.
        	    connection.setDoOutput(!"GET".equals(req.getMethod()) && !"HEAD".equals(req.getMethod()));
	            // Copies every incoming header name with req.getHeader, which yields only the
	            // first value of a repeated header.
	            for(Enumeration en = req.getHeaderNames(); en.hasMoreElements(); ) {
	            	String headerName = (String)en.nextElement();
	            	connection.setRequestProperty(headerName, req.getHeader(headerName));
	            }
	            // setRequestMethod throws ProtocolException for a method that HttpURLConnection
	            // does not accept. That exception is wrapped below as a connect failure.
	            connection.setRequestMethod(req.getMethod());
	        } catch (Exception e) {
	            throw new ServletException("connect failure", e);
	        }
	        
	        byte[] buffer = new byte[bufferSize];
	        int read = 0;
	        
	        // request
	        InputStream in;
	        OutputStream out;
	        try {
	        	in = new BufferedInputStream(req.getInputStream(), bufferSize);
		        // The request body is copied to the upstream server only when output was enabled.
		        // It is read until end of stream.
		        if (connection.getDoOutput()) {
		        out = new BufferedOutputStream(connection.getOutputStream(), bufferSize);
		        connection.connect();
		        
		        while ((read = in.read(buffer)) != -1) {
		            out.write(buffer, 0, read);
		        } 
		        out.flush();
		        } else {
		        	connection.connect();
		        }
	        } catch (Exception e) {
	            throw new ServletException("request failure", e);
			}
	        
	        // response
	        try {
		        // getResponseCode sends the request if it has not gone yet and blocks until the
		        // status line arrives. It returns -1 when the reply is not valid HTTP.
		        int responseCode = connection.getResponseCode();
		        resp.setStatus(responseCode);
		        if(responseCode == -1) {
		            throw new ServletException("the response is not valid HTTP");
		        }
		        logger.info("Response Code: " + responseCode);
		        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
		        	// The null key is the status-line entry. Transfer-Encoding is skipped because
		        	// HttpURLConnection hands over an already de-chunked body, and the container
		        	// chooses its own framing.
		        	if (header.getKey() == null || "Transfer-Encoding".equalsIgnoreCase(header.getKey())) {
		        		continue;
		        	}
		        	for (String value : header.getValue()) {
		        		resp.addHeader(header.getKey(), value);
		        	}
		        }
		        out = new BufferedOutputStream(resp.getOutputStream(), bufferSize);
		        // For status 400 and above, HttpURLConnection's getInputStream throws, so the body
		        // is read from getErrorStream. That stream can be null when there is no body, and
		        // an empty stream stands in.
		        if(responseCode >= 400) {
		        	InputStream errorStream = connection.getErrorStream();
		        	in = errorStream == null ? new ByteArrayInputStream(new byte[0]) : new BufferedInputStream(errorStream, bufferSize);
				} else {
					in = new BufferedInputStream(connection.getInputStream());
				}
				while ((read = in.read(buffer)) != -1) {
		            out.write(buffer, 0, read);
		        } 
		       	out.flush();
			} catch (IOException e) {
				throw new ServletException("response failure", e);
			}
        } finally { 
        	// connection is null only if building the URL or opening it failed, so every opened
        	// connection is released.
        	if(connection != null) {
        		connection.disconnect();
        	}
	    } 		
	}
}
