/*
 * Serializable base for a client message: a list of MxsClientPayload entries, a SOAP version
 * limited to 1.1 or 1.2, a SOAP body payload, a free-form extension map and a prefix-to-URI
 * namespace map. The payload list and namespace map exist from construction, while the extension
 * map is created on the first put or remove. getMxsId reads the mxsId entry from the extensions.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.MxsException;

public abstract class MxsClientMessage implements Serializable {
    private static final long serialVersionUID = 5510852000117939561L;
    protected ArrayList       _payloads        = new ArrayList();
    /**
     * Stays 1.1 when never set.
     */
    protected double          _soapVersion     = 1.1;
    protected SOAPBodyPayload _bodyPayload;
    protected HashMap         _extension;
    protected HashMap         _namespaces      = new HashMap();

    public ArrayList getPayloads() {
        return _payloads;
    }
    
    public void setPayloads(ArrayList payloads) {
        this._payloads = payloads;
    }
    
    /**
     * Recreates the list if setPayloads was given null.
     */
    public void addPayload(MxsClientPayload payload) {
        if (_payloads == null) {
            _payloads = new ArrayList();
        }
        _payloads.add(payload);
    }
    
    public double getSOAPVersion() {
        return _soapVersion;
    }

    public void setSOAPVersion(double soapVersion) throws MxsException {
        // Uses exact equality, so only values equal to the literals 1.1 or 1.2 pass; 1.0 or 2.0
        // fail with code 1501 and leave the current version unchanged.
        if (soapVersion != 1.1 && soapVersion != 1.2) {
            throw new MxsException(1501, "Invalid soap version label");
        }
        this._soapVersion = soapVersion;
    }

    public SOAPBodyPayload getBodyPayload() {
        return _bodyPayload;
    }
    
    public void setBodyPayload(SOAPBodyPayload bodyPayload) {
        this._bodyPayload = bodyPayload;
    }
    
    public void putExtension(String key, Object value) {
        if (_extension == null) {
            _extension = new HashMap();
        }
        _extension.put(key, value);
    }
    
    /**
     * Returns null both for a missing key and before any extension exists; unlike removeExtension,
     * it does not create the map.
     */
    public Object getExtension(String key) {
        if (_extension == null) {
            return null;
        }
        return _extension.get(key);
    }
    
    /**
     * Returns null until putExtension or removeExtension has run.
     */
    public HashMap getExtensions() {
        return _extension;
    }

    public Object removeExtension(String key) {
        if (_extension == null) {
            _extension = new HashMap();
        }
        return _extension.remove(key);
    }

    public void addNamespace(String prefix, String uri) {
        _namespaces.put(prefix, uri);
    }
    
    /**
     * The default namespace is stored under the empty-string prefix, so removeNamespace("")
     * removes it.
     */
    public void addDefaultNamespace(String uri) {
        addNamespace("", uri);
    }
    
    public Object removeNamespace(String prefix) {
        return _namespaces.remove(prefix);
    }
    
    public HashMap getNamespaces() {
        return _namespaces;
    }
    
    /**
     * Casts the mxsId extension to String, so a non-String value under that key throws
     * ClassCastException; returns null when it is unset.
     */
    public String getMxsId() {
        return (String) getExtension("mxsId");
    }
}
