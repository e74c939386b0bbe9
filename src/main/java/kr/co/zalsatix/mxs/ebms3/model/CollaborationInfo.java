/*
 * Builds a CollaborationInfo element, whose children are an optional AgreementRef, then Service
 * with an optional type attribute, then Action and ConversationId, in that fixed order. toElement
 * runs verify first, which requires service, action and conversation id to be non-empty, and
 * allows a null service type but not an empty one. A nested AgreementRef is rendered through its
 * own toElement, so its own checks also apply.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class CollaborationInfo extends XMLBase {
    private AgreementRef _agreementRef;
    private String _service;
    private String _serviceType;
    private String _action;
    private String _conversationId;

    /**
     * Every field starts as null, so toElement fails in verify until service, action and
     * conversation id have all been set.
     */
    public CollaborationInfo(Namespace ns) {
        super("CollaborationInfo", ns);
    }
    
    public Element toElement() throws SOAPException {
        verify();
        
        try {
            Element collaborationInfo = new Element("CollaborationInfo", _ns);
            
            // A null AgreementRef is simply left out, while a set one runs its own verify, and any
            // SOAPException from it propagates unchanged.
            if (_agreementRef != null)
                collaborationInfo.addContent(_agreementRef.toElement());
            
            Element service = new Element("Service", _ns);
            // verify has already ensured this text is non-empty.
            service.addContent(_service);
            
            // An empty serviceType has already thrown in verify, so only null skips the attribute.
            if (_serviceType != null && _serviceType.length() != 0)
                service.setAttribute("type", _serviceType);
            
            collaborationInfo.addContent(service);
            
            Element action = new Element("Action", _ns);
            action.addContent(_action);
            collaborationInfo.addContent(action);
            
            Element cid = new Element("ConversationId", _ns);
            cid.addContent(_conversationId);
            collaborationInfo.addContent(cid);
            
            return collaborationInfo;
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }
    
    public AgreementRef getAgreementRef() {
        return _agreementRef;
    }

    public void setAgreementRef(AgreementRef ref) {
        this._agreementRef = ref;
    }

    public String getConversationId() {
        return _conversationId;
    }

    public void setConversationId(String convId) {
        _conversationId = convId;
    }

    public String getService() {
        return _service;
    }

    public void setService(String service) {
        _service = service;
    }

    public String getServiceType() {
        return _serviceType;
    }

    public void setServiceType(String serviceType) {
        _serviceType = serviceType;
    }

    public String getAction() {
        return _action;
    }

    public void setAction(String action) {
        _action = action;
    }

    /**
     * The checks run in order: service, service type, action, then conversation id. Only the first
     * failure is reported, so a state with both service and action missing reports the Service
     * message alone.
     */
    public void verify() throws SOAPException {
        if (_service == null || _service.length() == 0)
            throw new SOAPException("CollaborationInfo: Service element occurs once.");
            
        if (_serviceType != null && _serviceType.length() == 0)
            throw new SOAPException("CollaborationInfo/Service: @type should be non-empty-string.");
        
        if (_action == null || _action.length() == 0)
            throw new SOAPException("CollaborationInfo: Action element occurs once.");
            
        if (_conversationId == null || _conversationId.length() == 0)
            throw new SOAPException("CollaborationInfo: ConversationId element occurs once.");
    }
}
