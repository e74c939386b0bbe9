/*
 * Carries one payload of an ebMS client message together with how it is referenced: by content id
 * inside the message or by an external URL, recorded in the inherited location and content id
 * fields. The schema and part property lists are created on the first add, so their getters return
 * null until then. Extra attributes and child elements for the payload's reference are kept in
 * hash tables, the elements keyed by qualified name.
 */
package kr.co.zalsatix.mxs.ebms.msi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.msi.MxsClientPayload;
import kr.co.zalsatix.mxs.msi.Property;
import kr.co.zalsatix.mxs.storage.PartFileSaveStrategy;
import kr.co.zalsatix.mxs.util.JDOMUtil;

import org.jdom.Element;

public class EbClientPayload extends MxsClientPayload {
	private static final long serialVersionUID = 4804482166479847506L;
	private String _payloadHref;
    private boolean _saveRemoteFile = false;
    private ArrayList _schemas;
    private ArrayList _partProperties;
    /**
     * Keyed by qualified name string, so adding an element whose name is already present replaces
     * the earlier one.
     */
    private Hashtable _anyChildOfReferences = new Hashtable();
    /**
     * Hashtable refuses null keys and values, so a null name or value throws NullPointerException.
     */
    private Hashtable _anyAttributeOfReference = new Hashtable();

    public EbClientPayload() {
        super();
    }

    public EbClientPayload(PartFileSaveStrategy pfss) {
        super(pfss);
    }

    public EbClientPayload(String filename) {
        super(filename);
    }

    public ArrayList getPartProperties() {
        return (_partProperties);
    }

    public ArrayList getSchemas() {
        return (_schemas);
    }

    /**
     * Reads only the first schema added; calling this before any addSchemas throws
     * NullPointerException because the list is still null.
     */
    public String getSchemaLocation() {
        return (((Schema) _schemas.get(0)).getLocation());
    }

    public String getSchemaVersion() {
        return (((Schema) _schemas.get(0)).getVersion());
    }

    public String getSchemaNamespace() {
        return (((Schema) _schemas.get(0)).getNamespace());
    }

    public String getPayloadHref() {
        return (_payloadHref);
    }

    public int getPayloadLocation() {
        return (_payloadLocation);
    }


    public void setPayloadLocation(int payloadLocation) {
        this._payloadLocation = payloadLocation;
    }

    public void setPayloadHref(String payloadHref) {
        this._payloadHref = payloadHref;
    }

    /**
     * Only the href gains or keeps the cid: prefix, while the stored content id drops it and is
     * wrapped in angle brackets. For example "part1" gives href "cid:part1" and content id
     * "<part1>", and "cid:<part1>" keeps that href and stores "<part1>". The checks use indexOf,
     * so a prefix or bracket anywhere in the string counts, and a null argument throws
     * NullPointerException.
     */
    public void setContentId(String contentId) {
        if (contentId.indexOf("cid:") == -1)
            _payloadHref = "cid:" + contentId;
        else {
            _payloadHref = contentId;
            contentId = contentId.substring(contentId.indexOf("cid:") + 4);
        }

        // payload referenced by content id within the message
        _payloadLocation = 0;

        // Each bracket is added on its own, so "<x" becomes "<x>".
        if (contentId.indexOf("<") == -1)
            contentId = "<" + contentId;

        if (contentId.indexOf(">") == -1)
            contentId = contentId + ">";

        _contentId = contentId;
    }


    public void setPayloadURL(String url) {
        setPayloadHref(url);
        // payload referenced by an external URL
        _payloadLocation = 2;
    }

    public void addPartProperty(String content, String name, String type) {
        if (_partProperties == null)
            _partProperties = new ArrayList();

        _partProperties.add(new Property(content, name, type));
    }

    public void addPartProperty(String content, String name) {
        if (_partProperties == null)
            _partProperties = new ArrayList();

        _partProperties.add(new Property(content, name));
    }

    public void addSchemas(String location, String version) {
        if (_schemas == null)
            _schemas = new ArrayList();

        _schemas.add(new Schema(location, version));
    }

    public void addSchemas(
                 String location, String version, String namespace) {
        if (_schemas == null)
            _schemas = new ArrayList();

        _schemas.add(new Schema(location, version, namespace));
    }

    public boolean isSaveRemoteFile() {
        return _saveRemoteFile;
    }

    /**
     * A one-way flag; nothing here clears it once it is set.
     */
    public void saveRemoteFile() {
        _saveRemoteFile = true;
    }

    public Hashtable getAnyAttributeOfReference() {
        return (_anyAttributeOfReference);
    }

    public Hashtable getAnyChildOfReference() {
        return (_anyChildOfReferences);
    }

    public void setAnyAttributeOfReference(QName name, String value) {
        _anyAttributeOfReference.put(name, value);
    }

    public void addAnyChildOfReference(Element anyChildOfReference) throws Exception {
        _anyChildOfReferences.put(
             anyChildOfReference.getQualifiedName(), anyChildOfReference);
    }

    /**
     * A null array is ignored; otherwise the bytes are parsed as an XML document and its root
     * element is stored under its qualified name.
     */
    public void addAnyChildOfReference(byte[] input) throws Exception {
        if (input != null) {
            JDOMUtil jdomUtil = new JDOMUtil();

            addAnyChildOfReference(
                 jdomUtil.getDocument(input).getRootElement());
        }
    }

    public void removeAnyChildOfReference(String key) {
        _anyChildOfReferences.remove(key);
    }

    /**
     * As a non-static inner class, each Schema holds a reference to the payload that created it,
     * and Java serialization writes that payload along with it.
     */
    public class Schema implements Serializable {
		private static final long serialVersionUID = 6477854104141319671L;
		String _location;
        String _version;
        String _namespace;

        public Schema(String location, String version) {
            _location = location;
            _version = version;
        }

        public Schema(String location, String version, String namespace) {
            _location = location;
            _version = version;
            _namespace = namespace;
        }

        public String getLocation() {
            return _location;
        }

        public String getNamespace() {
            return _namespace;
        }

        public String getVersion() {
            return _version;
        }

        public void setLocation(String location) {
            _location = location;
        }

        public void setNamespace(String namespace) {
            _namespace = namespace;
        }

        public void setVersion(String version) {
            _version = version;
        }
    }
}
