/*
 * Holds an AgreementRef value with optional type and pmode attributes, checks them, and renders
 * them as a JDOM element in the namespace given at construction. toElement calls verify first, so
 * it builds nothing from invalid state. The obid, reference type, reference obid and description
 * fields are only stored and returned; toElement writes none of them.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * The AgreementRef element is an optional element of type
 * non-empty string occurring at most once as a child element of the
 * CollaborationInfo element.
 */
public class AgreementRef extends XMLBase {
    /**
     * Becomes the element's text, and verify requires it to be non-null and non-empty.
     */
    private String _content;
    private String _type;
    private String _pmode;
    
    /**
     * None of these four fields is checked by verify or written by toElement.
     */
    private String _obid;
    private int _refType;
    private String _refObid;
    private String _description;
    
    public AgreementRef() {
        // With no namespace argument, the element uses MxsConstants.NS_EB3.
        this(MxsConstants.NS_EB3);
    }
    
    public AgreementRef(Namespace ns) {
        super("AgreementRef", ns);
    }
    
    public AgreementRef(Namespace ns, String type, String pmode, String content) {
        this(ns);
        _type = type;
        _pmode = pmode;
        _content = content;
    }
    
    public Element toElement() throws SOAPException {
        // An invalid field throws a SOAPException here, before any element is created.
        verify();
        
        try {
            Element agreementRef = new Element("AgreementRef", _ns);
            
            // verify has already thrown on an empty type, so this check in effect only skips null;
            // a null type gives an element with no type attribute.
            if (_type != null && _type.length() != 0)
                agreementRef.setAttribute("type", _type);
            
            if (_pmode != null && _pmode.length() != 0)
                agreementRef.setAttribute("pmode", _pmode);
            
            agreementRef.addContent(_content);
            return agreementRef;
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }
    
    public String getContent() {
        return _content;
    }
    
    public String getPMode() {
        return _pmode;
    }
    
    public String getType() {
        return _type;
    }
    
    public void setContent(String content) {
        _content = content;
    }
    
    public void setPMode(String pmode) {
        _pmode = pmode;
    }
    
    public void setType(String type) {
        _type = type;
    }

    public void setObid(String obid) {
        _obid = obid;
    }

    public String getObid() {
        return _obid;
    }

    public int getRefType() {
        return _refType;
    }

    public void setRefType(int type) {
        this._refType = type;
    }

    public String getRefObid() {
        return _refObid;
    }

    public void setRefObid(String obid) {
        this._refObid = obid;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Content is required, while type and pmode may be null but not empty; for example, a pmode of
     * "" throws and a null pmode passes.
     */
    public void verify() throws SOAPException {
        if (_content == null || _content.length() == 0)
            throw new SOAPException("the content of AgreementRef should be non-empty-string.");
        
        if (_type != null && _type.length() == 0)
            throw new SOAPException("AgreementRef@type should be non-empty-string.");
        
        if (_pmode != null && _pmode.length() == 0)
            throw new SOAPException("AgreementRef@pmode should be non-empty-string.");
    }
}
