/*
 * Describes one leg of a PMode: its number and optional part type, the message partition channel,
 * the user service with its message properties and payload parts, the error-reporting settings and
 * the endpoint. PMode asks each leg for its element through toElement, which in turn calls
 * toElement on each MessageProperty and PayloadPart in list order. Properties and parts are looked
 * up and removed by name, so with two entries of one name the first wins. The obid, parent obid,
 * MPC obid and MPC locality value are kept on the object but never serialized.
 */
package kr.co.zalsatix.mxs.ebms3.model.pmode;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 *	PModeÀÇ Leg¿¡ ´ëÇÑ Á¤º¸¸¦ ±¸¼ºÇÑ´Ù.
 *
 **/
public class PModeLeg extends XMLBase {
    /**
     * Together with _partType forms the key that PMode.getLeg matches on.
     */
    private int _number;
    private String _partType;
    
    private String _protocolAddress;
    private String _soapVersion;

    private String _service;
    private String _action;

    /**
     * Written as the Message maxSize attribute only when above zero.
     */
    private int _maxSize;

    private String _mpcName;
    private String _mpcUri;
    /**
     * Fills the reportTo attribute of ErrorAtSender; _errRcvErrTo fills the same attribute on
     * ErrorAtReceiver.
     */
    private String _errSndErrTo;
    private String _errRcvErrTo;
    private boolean _errAsResponse;
    private boolean _errPeNotifyConsumer;
    private boolean _errPeNotifyProducer;
    private boolean _errDfNotifyProducer;
    /**
     * Both lists keep insertion order, which is also the order their elements are written in.
     */
    private ArrayList _msgProperties = new ArrayList();
    private ArrayList _payloadParts = new ArrayList();

    private String _obid;
    private String _parentObid;
    private String _mpcObid;
    /**
     * Kept as an int and passed through unchanged; nothing here reads its value.
     */
    private int _mpcIsLocal;

    public PModeLeg() {
        this(MxsConstants.NS_PMODE);
    }

    public PModeLeg(Namespace ns) {
        super("Leg", ns);
    }

    public String getAction() {
        return _action;
    }

    public String getService() {
        return _service;
    }

    public boolean getErrAsResponse() {
        return _errAsResponse;
    }

    public boolean getErrDfNotifyProducer() {
        return _errDfNotifyProducer;
    }

    public boolean getErrPeNotifyConsumer() {
        return _errPeNotifyConsumer;
    }

    public boolean getErrPeNotifyProducer() {
        return _errPeNotifyProducer;
    }

    public String getErrRcvErrTo() {
        return _errRcvErrTo;
    }

    public String getErrSndErrTo() {
        return _errSndErrTo;
    }

    public int getLegNo() {
        return _number;
    }

    public String getMpcName() {
        return _mpcName;
    }

    public String getMpcUri() {
        return _mpcUri;
    }

    public String getMpcObid() {
        return _mpcObid;
    }

    public String getPartType() {
        return _partType;
    }

    public int getPayloadMaxSize() {
        return _maxSize;
    }

    public String getProtocolAddress() {
        return _protocolAddress;
    }

    public String getSOAPVersion() {
        return _soapVersion;
    }

    public void setAction(String action) {
        _action = action;
    }

    public void setService(String service) {
        _service = service;
    }

    public void setErrAsResponse(boolean errAsResponse) {
        _errAsResponse = errAsResponse;
    }

    public void setErrDfNotifyProducer(boolean errDfNotifyProducer) {
        _errDfNotifyProducer = errDfNotifyProducer;
    }

    public void setErrPeNotifyConsumer(boolean errPeNotifyConsumer) {
        _errPeNotifyConsumer = errPeNotifyConsumer;
    }

    public void setErrPeNotifyProducer(boolean errPeNotifyProducer) {
        _errPeNotifyProducer = errPeNotifyProducer;
    }

    public void setErrRcvErrTo(String errRcvErrTo) {
        _errRcvErrTo = errRcvErrTo;
    }

    public void setErrSndErrTo(String errSndErrTo) {
        _errSndErrTo = errSndErrTo;
    }

    public void setLegNo(int legNo) {
        _number = legNo;
    }

    public void setMpcName(String mpcName) {
        _mpcName = mpcName;
    }

    public void setMpcUri(String mpcUri) {
        _mpcUri = mpcUri;
    }

    public void setMpcObid(String mpcObid) {
        _mpcObid = mpcObid;
    }

    public void setPartType(String partType) {
        _partType = partType;
    }

    public void setPayloadMaxSize(int payloadMaxSize) {
        _maxSize = payloadMaxSize;
    }

    public void setProtocolAddress(String protocolAddress) {
        _protocolAddress = protocolAddress;
    }

    public void setSOAPVersion(String version) {
        _soapVersion = version;
    }

    public void addMsgProperty(MessageProperty prop) {
        _msgProperties.add(prop);
    }

    public boolean removeMsgProperty(MessageProperty prop) {
        // Removes the stored entry with the same property name, not necessarily the object passed
        // in; returns false when no entry has that name.
        MessageProperty target = getMsgProperty(prop.getPropName());
        if (target != null) {
            return _msgProperties.remove(target);
        } else {
            return false;
        }
    }

    public ArrayList getMsgProperties() {
        return _msgProperties;
    }

    public MessageProperty getMsgProperty(String prop_name) {
        for (int i = 0; i < _msgProperties.size(); i++) {
            MessageProperty cmp = (MessageProperty) _msgProperties.get(i);
            // Compares each stored name to the argument, so the first entry in list order with
            // that name is returned.
            if (cmp.getPropName().equals(prop_name)) return cmp;
        }
        return null;
    }

    public void addPayloadPart(PayloadPart part) {
        _payloadParts.add(part);
    }

    public boolean removePayloadPart(PayloadPart part) {
        // Payload parts are keyed by their name, the value PayloadPart writes as its cid
        // attribute.
        PayloadPart target = getPayloadPart(part.getPropName());
        if (target != null) {
            return _payloadParts.remove(target);
        } else {
            return false;
        }
    }

    public PayloadPart getPayloadPart(String part_name) {
        for (int i = 0; i < _payloadParts.size(); i++) {
            PayloadPart cmp = (PayloadPart) _payloadParts.get(i);
            if (cmp.getPropName().equals(part_name)) return cmp;
        }
        return null;
    }

    public ArrayList getPayloadParts() {
        return _payloadParts;
    }

    public Element toElement() throws SOAPException {
        Element leg = new Element(_name, _ns);
        leg.setAttribute("number", String.valueOf(_number));
        // Empty and null part types both leave out the type attribute.
        if (_partType != null && _partType.length() > 0)
        {
            leg.setAttribute("type", _partType);
        }
        // The Mpc element needs a non-empty name; the uri is written along with it.
        if (_mpcName != null && _mpcName.length() > 0)
        {
            Element mpc = new Element("Mpc", _ns);
            mpc.setAttribute("name", _mpcName);
            mpc.setAttribute("uri", _mpcUri);
            leg.addContent(mpc);
        }

        // The whole UserService block depends on both service and action being set; without
        // either, message properties and payload parts are not written at all, even when present.
        if (_service != null && _action != null)
        {
            Element userservice = new Element("UserService", _ns);
            Element colInfo = new Element("CollaborationInfo", _ns);
            Element service = new Element("Service", _ns);
            service.addContent(_service);
            Element action = new Element("Action", _ns);
            action.addContent(_action);


            // An empty MessageProperties element is still written when the list is empty.
            Element msgProps = new Element("MessageProperties", _ns);
            for (int i = 0; i < _msgProperties.size(); i++) {
                MessageProperty property = (MessageProperty) _msgProperties.get(i);
                msgProps.addContent(property.toElement());
            }
            userservice.addContent(msgProps);

            Element payloadInfo = new Element("PayloadInfo", _ns);
            Element message = new Element("Message", _ns);
            if (_maxSize > 0) {
                message.setAttribute("maxSize", String.valueOf(_maxSize));
            }

            for (int i = 0; i < _payloadParts.size(); i++) {
                PayloadPart profile = (PayloadPart) _payloadParts.get(i);
                message.addContent(profile.toElement());
            }
            payloadInfo.addContent(message);
            userservice.addContent(payloadInfo);

            // CollaborationInfo is built first but appended last, so the children of UserService
            // come out as MessageProperties, PayloadInfo, CollaborationInfo.
            colInfo.addContent(service);
            colInfo.addContent(action);
            userservice.addContent(colInfo);

            leg.addContent(userservice);
        }

        // Both error elements are always written; only reportTo is optional, and the boolean flags
        // appear as "true" or "false".
        Element errReceiver = new Element("ErrorAtReceiver", _ns);
        if (_errRcvErrTo != null)
        {
            errReceiver.setAttribute("reportTo", _errRcvErrTo);
        }
        errReceiver.setAttribute("asResponse", String.valueOf(_errAsResponse));
        errReceiver.setAttribute("notifiyConsumer", String.valueOf(_errPeNotifyConsumer));
        leg.addContent(errReceiver);

        Element errSender = new Element("ErrorAtSender", _ns);
        if (_errSndErrTo != null)
        {
            errSender.setAttribute("reportTo", _errSndErrTo);
        }
        errSender.setAttribute("notifiyProducer", String.valueOf(_errPeNotifyProducer));
        errSender.setAttribute("deliveryFailureNotifyProducer", String.valueOf(_errDfNotifyProducer));
        leg.addContent(errSender);

        // The Endpoint element and its soapVersion attribute depend only on the address being set.
        if (_protocolAddress != null)
        {
            Element endpoint = new Element("Endpoint", _ns);
            endpoint.setAttribute("address", _protocolAddress);
            endpoint.setAttribute("soapVersion", _soapVersion);
            leg.addContent(endpoint);
        }

        return leg;
    }

    public void setObid(String obid) {
        this._obid = obid;
    }

    /**
     * Unlike the other model classes, no id is generated here; this returns null until setObid is
     * called.
     */
    public String getObid() {
        return _obid;
    }

    public void setParentObid(String obid) {
        this._parentObid = obid;
    }

    public String getParentObid() {
        return _parentObid;
    }

    public int getMpcIsLocal() {
        return _mpcIsLocal;
    }

    public void setMpcIsLocal(int mpcIsLocal) {
        this._mpcIsLocal = mpcIsLocal;
    }
}
