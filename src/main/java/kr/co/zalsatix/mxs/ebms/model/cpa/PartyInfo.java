/*
 * Builds an in-memory view of one party's section of a CPA from a DOM element, so that later code
 * can resolve ids to parsed objects. The constructor searches the element for each kind of child
 * in the cpp-cpa-2_0 namespace and wraps each match in its model class, passing this object as the
 * parent. Kinds that carry an id go into hash maps keyed by that id, and the rest go into lists.
 * The package-private lookups let sibling model classes resolve references by id, and the public
 * iterators expose the same collections. The owning CPA is kept so that packaging ids can be
 * resolved at the CPA level.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PartyInfo {
    /**
     * Owning agreement; getDefaultMshPackage resolves its package id through this object rather
     * than locally.
     */
    private CPA _cpa;

    private ArrayList _partyIds = new ArrayList();
    private ArrayList _partyRefs = new ArrayList();
    /**
     * Keyed by each role's service, so when two roles share a service only the one parsed last is
     * kept.
     */
    private HashMap _collaborationRoles = new HashMap();
    private HashMap _certificates = new HashMap();
    private HashMap _securityDetails = new HashMap();
    private HashMap _deliveryChannels = new HashMap();
    private HashMap _transports = new HashMap();
    private HashMap _docExchanges = new HashMap();
    private ArrayList _overrideMshActionBindings = new ArrayList();

    String _partyName;
    String _defaultMshChannelId;
    String _defaultMshPackageId;
    /**
     * Not filled from the XML; it stays an empty map until setKeystores replaces it.
     */
    private HashMap _keystores = new HashMap();

    public PartyInfo(Element partyInfo, CPA cpa) throws CPAException {
        this._cpa = cpa;
        // getElementsByTagNameNS matches descendants at any depth, in document order, not only
        // direct children.
        NodeList nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                                       "PartyId");

        for (int i = 0; i < nl.getLength(); i++)
            _partyIds.add(new PartyId((Element)nl.item(i), this));

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "PartyRef");

        for (int i = 0; i < nl.getLength(); i++)
            _partyRefs.add(new PartyRef((Element)nl.item(i), this));

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "CollaborationRole");

        for (int i = 0; i < nl.getLength(); i++) {
            CollaborationRole cr = new CollaborationRole((Element)nl.item(i),
                                                         this);
            _collaborationRoles.put(cr.getService(), cr);
        }

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "Certificate");

        // A repeated certId replaces the earlier certificate in the map, and the same holds for
        // the security, transport, doc exchange and channel maps below.
        for (int i = 0; i < nl.getLength(); i++) {
            Certificate cert = new Certificate((Element)nl.item(i), this);
            _certificates.put(cert.getCertId(), cert);
        }

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "SecurityDetails");

        for (int i = 0; i < nl.getLength(); i++) {
            SecurityDetails security = new SecurityDetails((Element) nl.item(i),
                    this);
            _securityDetails.put(security.getSecurityId(), security);
        }

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "Transport");

        for (int i = 0; i < nl.getLength(); i++) {
            Transport transport = new Transport((Element)nl.item(i), this);
            _transports.put(transport.getTransportId(), transport);
        }

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "DocExchange");

        for (int i = 0; i < nl.getLength(); i++) {
            DocExchange docExchange = new DocExchange((Element)nl.item(i), this);
            _docExchanges.put(docExchange.getDocExchangeId(), docExchange);
        }

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "DeliveryChannel");

        for (int i = 0; i < nl.getLength(); i++) {
            DeliveryChannel channel = new DeliveryChannel((Element)nl.item(i),
                    this);
            _deliveryChannels.put(channel.getChannelId(), channel);
        }

        nl = partyInfo.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                              "OverrideMshActionBinding");

        for (int i = 0; i < nl.getLength(); i++)
            _overrideMshActionBindings.add(new OverrideMshActionBinding((Element)
                    nl.item(i), this));

        // These attributes are assigned only after every child object is built, so a child that
        // calls back into these getters during its own construction sees null. Under DOM rules an
        // absent attribute yields an empty string.
        _partyName = partyInfo.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "partyName");
        _defaultMshChannelId = partyInfo.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                "defaultMshChannelId");
        _defaultMshPackageId = partyInfo.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                "defaultMshPackageId");
    }

    public String getPartyName() {
        return (_partyName);
    }

    /**
     * Returns null when no parsed channel carries the default id, which includes the case where
     * the attribute was absent.
     */
    public DeliveryChannel getDefaultMshChannel() {
        return (getDeliveryChannel(_defaultMshChannelId));
    }

    public Packaging getDefaultMshPackage() {
        return (_cpa.getPackaging(_defaultMshPackageId));
    }

    public String getDefaultMshChannelId() {
        return (_defaultMshChannelId);
    }

    public String getDefaultMshPackageId() {
        return (_defaultMshPackageId);
    }

    public Iterator getPartyIds() {
        return (_partyIds.iterator());
    }

    public Iterator getPartyRefs() {
        return (_partyRefs.iterator());
    }

    public CollaborationRole getCollaborationRole(String service) {
        return ((CollaborationRole) _collaborationRoles.get(service));
    }

    /**
     * Copies the map's keys into an array of the same size, in HashMap iteration order, which is
     * unspecified. Each key is cast to String, so a service key of any other type would throw
     * ClassCastException.
     */
    public String[] getServices() {
        String[] services = new String[_collaborationRoles.size()];

        Set keySet = _collaborationRoles.keySet();
        int idx = 0;

        for (Iterator i = keySet.iterator(); i.hasNext();)
            services[idx++] = (String) i.next();

        return (services);
    }

    /**
     * Package-private lookups let sibling model classes resolve id references; each returns null
     * for an unknown id.
     */
    Certificate getCertificate(String certId) {
        return ((Certificate) _certificates.get(certId));
    }

    SecurityDetails getSecurityDetails(String securityId) {
        return ((SecurityDetails) _securityDetails.get(securityId));
    }

    DeliveryChannel getDeliveryChannel(String channelId) {
        return ((DeliveryChannel) _deliveryChannels.get(channelId));
    }

    Transport getTransport(String transportId) {
        return ((Transport) _transports.get(transportId));
    }

    DocExchange getDocExchange(String docExchangeId) {
        return ((DocExchange) _docExchanges.get(docExchangeId));
    }

    public Iterator getOverrideMshActionBindings() {
        return (_overrideMshActionBindings.iterator());
    }

    public CPA getCPA() {
        return (_cpa);
    }

    public Iterator getDeliveryChannels() {
        return (_deliveryChannels.values().iterator());
    }

    public Iterator getTransports() {
        return (_transports.values().iterator());
    }

    public Iterator getDocExchanges() {
        return (_docExchanges.values().iterator());
    }

    /**
     * Yields the same values as getCollaborationRoles.
     */
    public Iterator getServiceBinding() {
        return (_collaborationRoles.values().iterator());
    }
    public Iterator getCollaborationRoles() {
         return (_collaborationRoles.values().iterator());
     }

      /**
       * Returns the live map, so changes a caller makes to it are seen by this object.
       */
      public HashMap getKeystores() {
           return _keystores;
       }
       /**
        * Replaces the map reference itself, without copying the entries.
        */
       public void setKeystores(HashMap _keystores) {
           this._keystores = _keystores;
       }


    public Iterator getCertificates() {
        return (_certificates.values().iterator());
    }


    public Iterator getSecurityDetails() {
        return (_securityDetails.values().iterator());
        }


}
