/*
 * Serializable message holding an identifier, an optional correlation identifier, string headers,
 * an arbitrary body, named files and in-memory attributes. The no-argument constructor generates a
 * UUID string as the identifier, while the other constructors take identifiers as given. The
 * action is stored as an ordinary header under the action header name, so it shows up in
 * getHeaderNames and counts toward getHeaderSize.
 */
package hira.ddmd.jmc.common;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.util.UUIDFactory;

public class DdmdMessage implements Serializable{

	private static final long serialVersionUID = -531588955288082795L;
	
	public static final String DDMD_MESSAGE_ID_HEADER = "ddmd-message-id";
	public static final String DDMD_CORRELATION_ID_HEADER = "ddmd-correlation-id";
	public static final String DDMD_ACTION_HEADER = "ddmd-action";
	public static final String DDMD_AUTH_TOKEN_ID = "ddmd-authentication-token-identifier";
	public static final String DDMD_SECURE = "ddmd-secure";
	
	private String messageId;
	private String correlationId;
	private Map<String, String> headers = new HashMap<String, String>();
	private Object body;
	private Map<String, File> files = new HashMap<String, File>();
	private Map<String, Object> attributes = new HashMap<String, Object>();
	
	public DdmdMessage() {
		messageId = UUIDFactory.generateUUIDAsString();
	}
	
	public DdmdMessage(String messageId) {
		this.messageId = messageId;
	}
	
	public DdmdMessage(String messageId, String correlationId) {
		this.messageId = messageId;
		this.correlationId = correlationId;
	}
	/**
	 * Copies header and file entries into this message's own maps, so later puts on either message
	 * leave the other alone. The body object and the File objects are shared by reference, and
	 * attributes are not copied, so they start empty.
	 */
	public DdmdMessage(DdmdMessage message) {
		this.messageId = message.getMessageId();
		this.correlationId = message.getCorrelationId();
		
		Enumeration<String> headerNames = message.getHeaderNames();
		while(headerNames.hasMoreElements()) {
			String name = headerNames.nextElement();
			String header = message.getHeader(name);
			this.headers.put(name, header);
		}
		
		this.body = message.getBody();
		Iterator<Map.Entry<String, File>> it = message.getFiles().entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, File> entry = it.next();
			this.files.put(entry.getKey(), entry.getValue());
		}
	}

	public String getMessageId() {
		return messageId;
	}
	
	public String getCorrelationId() {
		return correlationId;
	}
	
	public void setAction(String action) {
		setHeader(DdmdMessage.DDMD_ACTION_HEADER, action);
	}
	public String getAction() {
		return getHeader(DdmdMessage.DDMD_ACTION_HEADER);
	}
	
	public void setHeader(String name, String header) {
		// Nulls are rejected for both name and value, so a null from getHeader means the header is
		// absent; setting a name again replaces its earlier value.
		if(name == null || header == null) throw new NullPointerException();
		this.headers.put(name, header);
	}
	
	public String getHeader(String name) {
		return headers.get(name);
	}
	
	public int getHeaderSize() {
		return headers.size();
	}
	
	public Enumeration<String> getHeaderNames() {
		// The enumeration walks the live key set, so adding a header while enumerating can make
		// nextElement throw ConcurrentModificationException.
		return new Enumeration<String>() {
			
			Iterator<String> it = headers.keySet().iterator();
			
			public boolean hasMoreElements() {
				return it.hasNext();
			}

			public String nextElement() {
				return it.next();
			}
		};
	}

	public void setBody(Object obj) {
		this.body = obj;
	}
	
	public Object getBody() {
		return body;
	}
	
	public void addFile(File file) {
		if(file == null) throw new NullPointerException();
		
		// Keyed by the file's simple name, so two files with the same name in different
		// directories collide and the later one replaces the earlier.
		files.put(file.getName(), file);
	}
	
	public void addFile(String name, File file) {
		if(name == null || file == null) throw new NullPointerException();
		
		files.put(name, file);
	}
	
	public File getFile(String name) {
		return files.get(name);
	}
	
	/**
	 * Returns the internal map itself, so changes a caller makes go straight into this message and
	 * bypass the null checks in addFile.
	 */
	public Map<String, File> getFiles() {
		return files;
	}
	
	/**
	 * Unlike headers and files, attributes accept null keys and values.
	 */
	public void setAttribute(String key, Object attr) {
		attributes.put(key, attr);
	}
	
	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DdmdMessage [messageId=");
		builder.append(messageId);
		builder.append(", correlationId=");
		builder.append(correlationId);
		builder.append(", headers=");
		builder.append(headers);
		builder.append(", body=");
		builder.append(body);
		builder.append(", files=");
		builder.append(files);
		builder.append(", attributes=");
		builder.append(attributes);
		builder.append("]");
		return builder.toString();
	}
	
	
}
