/*
 * Builds the ebMS 3 Messaging SOAP header entry. It bundles an optional UserMessage, signal
 * messages keyed by an int, and extension children plus one extension attribute from foreign
 * namespaces. The client-message constructor decides which parts exist based on the client
 * message. toElement runs verify, appends the user message, the signals, the extension children
 * and the attribute, and passes the result through addSOAPAttributes.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class Messaging extends AbstractSOAPHeaderEntry {

    /**
     * Written as the id attribute unless it is set to null or empty.
     */
    private String _id = "Messaging";
    private UserMessage _userMessage;
    /**
     * The keys are Integer signal kinds, which the client constructor uses as 0 for pull request,
     * 1 for error and 2 for receipt. Each key holds one signal, so a second add under the same key
     * replaces the first.
     */
    private Hashtable _signalMessages;

    /**
     * This is the ebMS namespace used for the element itself and for the checks in verify, kept
     * apart from the SOAP namespace given to the superclass.
     */
    private Namespace _ns;

    private ArrayList _anyChild = new ArrayList();
    private QName _anyAttributeQname;
    private String _anyAttributeValue;

    public Messaging(Namespace ns, Namespace soapNS) {
        super("Messaging", soapNS);

        _ns = ns;
    }

    /**
     * A UserMessage is created only when both the from and the to party ids are non-null. Each
     * signal is added under the same int that is passed to its SignalMessage constructor.
     */
    public Messaging(Namespace ns, Namespace soapNS, EbClientMessage clientMessage)
            throws SOAPException {
        this(ns, soapNS);

        // user message
        if (clientMessage.getFromPartyId() != null && clientMessage.getToPartyId() != null) {
            _userMessage = new UserMessage(ns, clientMessage);
        }

        // pull signal
        if (clientMessage.getPullRequest() != null) {
            addSignalMessage(0, new SignalMessage(ns, clientMessage, 0));
        }
        // ack 신호
        if (clientMessage.getReceipt() != null) {
            addSignalMessage(2, new SignalMessage(ns, clientMessage, 2));
        }
        // error 신호
        if (clientMessage.getError() != null) {
            addSignalMessage(1, new SignalMessage(ns, clientMessage, 1));
        }
        // Copies the values of the client's extension-child map into a new list. The extension
        // attribute is taken only when the map holds exactly one entry; with zero or several
        // entries, none is set.
        setAnyChild(new ArrayList(clientMessage.getAnyChildOfMessagings().values()));
        if (clientMessage.getAnyAttributeOfMessaging().size() == 1) {
            Map.Entry entry = (Map.Entry) clientMessage.getAnyAttributeOfMessaging()
                                               .entrySet()
                                               .iterator()
                                               .next();

            setAnyAttribute((QName) entry.getKey(), (String) entry.getValue());
        }
    }

    public Messaging(Namespace ns, Namespace soapNS, Element node)
            throws SOAPException {
        // Hands the node to the superclass. The user and signal fields keep their defaults, since
        // this constructor reads nothing from node into them.
        super(soapNS, node);

        _ns = ns;
    }

    public Element toElement() throws SOAPException {
        this.verify();

        try {
            Element node = new Element("Messaging", this._ns);

            // id
            if (_id != null && _id.length() != 0) {
                node.setAttribute("id", _id);
            }

            // UserMessage
            if (_userMessage != null) {
                node.addContent(_userMessage.toElement());
            }

            // SignalMessage(N)
            if (_signalMessages != null && _signalMessages.size() > 0) {
                // Hashtable enumeration order is not defined, so signals may appear in any order,
                // not by key or by insertion.
                for (Enumeration e = _signalMessages.elements(); e.hasMoreElements();) {
                    SignalMessage signalMessage = (SignalMessage) e.nextElement();

                    node.addContent(signalMessage.toElement());
                }
            }

            // anyChild
            for (Iterator i = _anyChild.iterator(); i.hasNext();) {
                Element ele = (Element) i.next();

                // detach removes each extension element from its current parent so JDOM accepts it
                // here; the elements are therefore moved rather than copied, and a later toElement
                // moves them again.
                node.addContent(ele.detach());
            }

            // anyAttribute
            if (_anyAttributeQname != null && _anyAttributeValue != null) {
                String prefix = _anyAttributeQname.getPrefix();
                String uri = _anyAttributeQname.getNamespaceURI();

                // The attribute's namespace is declared on the node even when its prefix is empty.
                node.addNamespaceDeclaration(Namespace.getNamespace(prefix, uri));

                // With a prefix, the attribute is placed in that namespace; without one, it is set
                // as a plain unqualified attribute.
                if (prefix != null && prefix.length() > 0) {
                    node.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue,
                        Namespace.getNamespace(prefix, uri));
                } else {
                    node.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue);
                }
            }

            // The finished element goes through the superclass's addSOAPAttributes, and that
            // method's result is what gets returned.
            return addSOAPAttributes(node);
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }

    // GETTER
    public String getId() {
        return _id;
    }

    // SETTER
    public void setId(String id) {
        this._id = id;
    }

    /**
     * Creates an empty table if none exists, so callers can put into the returned table directly;
     * getSignalMessage, by contrast, never creates one.
     */
    public Hashtable getSignalMessages() {
        if (_signalMessages == null) {
            _signalMessages = new Hashtable();
        }

        return _signalMessages;
    }

    /**
     * Returns null both when there is no table at all and when the key has no entry.
     */
    public SignalMessage getSignalMessage(int signalName) {
        if (_signalMessages == null) {
            return null;
        }

        Object obj = _signalMessages.get(new Integer(signalName));

        if (obj != null) {
            return (SignalMessage) obj;
        }

        return null;
    }

    public UserMessage getUserMessage() {
        return _userMessage;
    }

    public void setSignalMessages(Hashtable signalMessages) {
        this._signalMessages = signalMessages;
    }

    /**
     * The int is boxed to an Integer so it matches the keys that getSignalMessage looks up.
     */
    public void addSignalMessage(int key, SignalMessage signalMessage) {
        if (_signalMessages == null) {
            _signalMessages = new Hashtable();
        }

        _signalMessages.put(new Integer(key), signalMessage);
    }

    public void setUserMessage(UserMessage userMessage) {
        this._userMessage = userMessage;
    }

    public void verify() throws SOAPException {
        // At least one of the user message or a signal message must be present; an empty signal
        // table counts as none.
        if ((_userMessage == null) &&
            (_signalMessages == null || _signalMessages.size() == 0)) {
            throw new SOAPException(
                "Messaging: Both eb:UserMessage element and eb:SignalMessage element MAY be present within the eb:Messaging element.");
        }

        // mustUnderstand has to be set on the superclass before toElement is called, or
        // serialisation fails here.
        if (!this.isMustUnderstand()) {
            throw new SOAPException(
                "Messaging: the SOAP mustUnderstand attribute should be 1 or true");
        }

        if (_anyAttributeQname != null && _anyAttributeValue != null) {
            String nsUri = getAnyAttributeQName().getNamespaceURI();

            // Namespace URIs are compared ignoring case. An attribute or child with no namespace
            // has a null or empty URI, and either passes this check.
            if (nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI())) {
                throw new SOAPException(
                    "Messaging: Namespace of anyAttribute should be ##other");
            }
        }

        for (Iterator i = _anyChild.iterator(); i.hasNext();) {
            Element ele = (Element) i.next();
            String nsUri = ele.getNamespaceURI();

            if (nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI())) {
                throw new SOAPException(
                    "Messaging: Namespace of anyChildElement should be ##other");
            }
        }
    }

    // extension point
    public ArrayList getAnyChild() {
        return this._anyChild;
    }

    /**
     * Replaces the list, and addAnyChild then appends to the list given here.
     */
    public void setAnyChild(ArrayList anyChild) {
        this._anyChild = anyChild;
    }

    public void addAnyChild(Element anyChild) {
        this._anyChild.add(anyChild);
    }

    /**
     * Only one extension attribute is kept, so each call replaces the previous name and value.
     */
    public void setAnyAttribute(QName key, String value) {
        this._anyAttributeQname = key;
        this._anyAttributeValue = value;
    }

    public QName getAnyAttributeQName() {
        return _anyAttributeQname;
    }

    public String getAnyAttributeValue() {
        return _anyAttributeValue;
    }
}
