/*
 * A serializable map from attachment name to path. Adding a name again replaces its earlier path.
 * An unknown name returns null, and the map getter returns a read-only view that reflects later
 * additions.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AttachmentReferenceDdmdObject implements Serializable {
	private static final long serialVersionUID = -432584804499198835L;
	
	private Map<String, String> attachmentReferences = new HashMap<String, String>();
	
	public AttachmentReferenceDdmdObject() {
	}
	
	public void addAttachmentReference(String name, String path) {
		attachmentReferences.put(name, path);
	}
	
	public String getAttachmentReference(String name) {
		return attachmentReferences.get(name);
	}
	
	public Map<String, String> getAttachmentReferences() {
		return Collections.unmodifiableMap(attachmentReferences);
	}
}
