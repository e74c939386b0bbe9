/*
 * Parses a CPPA CollaborationRole into process specification and role attributes, the application
 * certificates and security details it references, and the first ServiceBinding's service name and
 * type along with that binding's direct CanSend and CanReceive children. Certificate and security
 * references are resolved through PartyInfo during construction, so PartyInfo must already hold
 * them. getCanSend and getCanReceive later pick the first binding, in document order, that matches
 * an action name and sync mode.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  ProcessSpecification, Role, ApplicationCertificateRef, ApplicationSecurityDetailsRef, ServiceBinding(and entry)
 *  다섯개의 엘리먼트와 그엘리먼트 내부의 엘리먼트의 속성값들을(attribute value) 저장한다.  
 *  
 */
public class CollaborationRole
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private PartyInfo _partyInfo;
	
	// ProcessSpecification
	private String _processSpecificationName;
	private String _processSpecificationVersion;
	private String _processSpecificationXlinkHref;
	private String _processSpecificationUUID;
	
	// Role
	private String _roleName;
	private String _roleXlinkHref;
	
	// ApplicationCertificateRef	
	private HashMap _applicationCertificates = new HashMap();

	// ApplicationSecurityDetailsRef
	private HashMap _applicationSecurityDetails = new HashMap();
	
	// ServiceBinding
	private String _service;
	private String _serviceType;
	private ArrayList _canSends = new ArrayList();
	private ArrayList _canReceives = new ArrayList();
	
	public CollaborationRole(Element collaborationRole, PartyInfo partyInfo)
		throws CPAException
	{
		_partyInfo = partyInfo;
		
		// ProcessSpecification
		NodeList nl = collaborationRole.getElementsByTagNameNS(CPPA_NS, "ProcessSpecification");
		// Only the first ProcessSpecification is read; if there is none, the attribute reads below
		// throw a NullPointerException.
		Element processSpec = (Element)nl.item(0);
		
		_processSpecificationName = processSpec.getAttributeNS(CPPA_NS, "name");
		_processSpecificationVersion = processSpec.getAttributeNS(CPPA_NS, "version");
		// The href is read in the XLink namespace, while the other attributes are read in the CPPA
		// namespace.
		_processSpecificationXlinkHref = processSpec.getAttributeNS("http://www.w3.org/1999/xlink", "href");
		_processSpecificationUUID = processSpec.getAttributeNS(CPPA_NS, "uuid");
		
		// Role
		nl = collaborationRole.getElementsByTagNameNS(CPPA_NS, "Role");
		Element role = (Element)nl.item(0);
		
		_roleName = role.getAttributeNS(CPPA_NS, "name");
		_roleXlinkHref = role.getAttributeNS("http://www.w3.org/1999/xlink", "href");
		
		// ApplicationCertificateRef
		nl = collaborationRole.getElementsByTagNameNS(CPPA_NS, "ApplicationCertificateRef");
		
		// Keyed by certId; a repeated certId overwrites the earlier entry with the same lookup
		// result.
		for (int i=0; i<nl.getLength(); i++) {
			String certId = ((Element)nl.item(i))
								   .getAttributeNS(CPPA_NS, "certId");
			Certificate cert = partyInfo.getCertificate(certId);
			_applicationCertificates.put(certId, cert);
		}
		
		// ApplicationSecurityDetailsRef
		nl = collaborationRole.getElementsByTagNameNS(CPPA_NS, "ApplicationSecurityDetailsRef");
		
		// Keyed by securityId in the same way, with each value resolved through PartyInfo.
		for (int i=0; i<nl.getLength(); i++) {
			String securityId = ((Element)nl.item(i))
									.getAttributeNS(CPPA_NS, "securityId");
			SecurityDetails security = partyInfo.getSecurityDetails(securityId);
			_applicationSecurityDetails.put(securityId, security);
		}
		
		// ServiceBinding
		nl = collaborationRole.getElementsByTagNameNS(CPPA_NS, "ServiceBinding");
		// Only the first ServiceBinding is used, and Service is taken from its first Service
		// descendant.
		Element serviceBinding = (Element)nl.item(0);
		
		NodeList nl2 = serviceBinding.getElementsByTagNameNS(CPPA_NS, "Service");
		_service = XMLUtil.getText((Element)nl2.item(0));
		_serviceType = ((Element)nl2.item(0)).getAttributeNS(CPPA_NS, "type");   
		
		// CanSend
		nl2 = serviceBinding.getElementsByTagNameNS(CPPA_NS, "CanSend");

		for (int i=0; i<nl2.getLength(); i++) {
			Element cs = (Element)nl2.item(i);
			
			// The tag search returns every descendant, so this parent check keeps only direct
			// children; a CanReceive nested in a CanSend is built by that CanSend and would
			// otherwise also appear here.
			if (cs.getParentNode().equals(serviceBinding)) {
				CanSend canSend = new CanSend(cs, partyInfo);
				_canSends.add(canSend);
			}
		}
		
		// CanReceive
		nl2 = serviceBinding.getElementsByTagNameNS(CPPA_NS, "CanReceive");
		
		for (int i=0; i<nl2.getLength(); i++) {
			Element cr = (Element)nl2.item(i);
			
			// Same direct-child rule, so a CanReceive inside a CanSend is not added to this role's
			// own list.
			if (cr.getParentNode().equals(serviceBinding)) {
				CanReceive canReceive = new CanReceive(cr, partyInfo);
				_canReceives.add(canReceive);
			}
		}
	}
	
	public String getProcessSpecificationName() {
		return this._processSpecificationName;
	}
	
	public String getProcessSpecificationVersion() {
		return this._processSpecificationVersion;
	}
	
	public String getProcessSpecificationXlinkHref() {
		return this._processSpecificationXlinkHref;
	}
	
	public String getProcessSpecificationUUID() {
		return this._processSpecificationUUID;
	}
	
	public String getRoleName() {
		return this._roleName;
	}
	
	public String getRoleXlinkHref() {
		return this._roleXlinkHref;
	}
	
	/**
	 * Returns null for a certId that this role does not reference.
	 */
	Certificate getApplicationCertificate(String certId) {
		return (Certificate)_applicationCertificates.get(certId);
	}
	
	SecurityDetails getApplicationSecurityDetails(String securityId) {
		return (SecurityDetails)_applicationSecurityDetails.get(securityId);
	}
    
    public String getService() {
    	return this._service;
    }

    public String getServiceType() {
    	return this._serviceType;
    }
	
	public Iterator getCanSends() {
		return _canSends.iterator();
	}
	
	public Iterator getCanReceives() {
		return _canReceives.iterator();
	}

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList getCanReceiveList() {
        return _canReceives;
    }
    
    /**
     * Linear scan returning the first match or null; because && short-circuits, isSync is checked
     * only on entries whose action matches, and it needs that entry's default channel to resolve.
     */
    public CanSend getCanSend(String action, boolean isSync) {
        for (int i=0; i<_canSends.size(); i++) {
            CanSend canSend = (CanSend)_canSends.get(i);
            
            if (canSend.getAction().equals(action) &&
                canSend.isSync() == isSync) {
                return canSend;
            }
        }
        
        return null;
    }
    
    /**
     * Same first-match rule for CanReceive entries, returning null when none matches both the
     * action and the sync mode.
     */
    public CanReceive getCanReceive(String action, boolean isSync) {
        for (int i=0; i<_canReceives.size(); i++) {
            CanReceive canReceive = (CanReceive)_canReceives.get(i);
            
            if (canReceive.getAction().equals(action) &&
                canReceive.isSync() == isSync) {
                return canReceive;
            }
        }
        
        return null;
    }
}
