/*
 * Reads a P-Mode XML document from a stream into a PMode object. parse builds the JDOM tree, reads
 * the root's attributes and Description, fills the initiator and responder through setParty, maps
 * the Binding mep string to two integer codes and hands each Leg element to parseLeg. Every
 * element lookup uses the single namespace in _ns, so elements in any other namespace are treated
 * as absent. Optional elements that are left out leave the matching PMode or PModeLeg fields
 * unset. A missing Initiator or Responder, an unknown mep value or a malformed maxSize ends
 * parsing with EbException.
 */
package kr.co.zalsatix.mxs.ebms3.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeParty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class PModeParser {

    /**
     * Namespace used for every child lookup and passed to each model object built here; it is
     * static, so all parser instances share it.
     */
    private static Namespace _ns = MxsConstants.NS_PMODE;
    
    public PModeParser() {
    }
    
    /**
     * Parses in one pass and returns a new PMode built from the whole tree. XML syntax errors
     * surface as JDOMException and read failures as IOException, both unwrapped.
     */
    public PMode parse(InputStream is) throws EbException, JDOMException, IOException {
        Document document = null;
        SAXBuilder builder = new SAXBuilder();
        //do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // Parameter entities are expanded from a DTD separately from general entities, so both
        // features are switched off to keep the parser from pulling in entity content from outside
        // the document.
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        document = builder.build(is);
        
        //get pmode element
        Element pmodeEle = document.getRootElement();
        if(pmodeEle == null) {
            throw new EbException("Parse error : Root Element doesn't exist.");
        }
        // Absent name, id or agreement attributes come through as null rather than failing.
        PMode pmode = new PMode(pmodeEle.getAttributeValue("name"), pmodeEle.getAttributeValue("id"), _ns);
        pmode.setAgreement(pmodeEle.getAttributeValue("agreement"));
        
        //get Description element
        pmode.setDescription(pmodeEle.getChildText("Description", _ns));
        
        //get Initiator element
        Element initiatorEle = pmodeEle.getChild("Initiator", _ns);
        // Initiator is required: setParty throws when the element is missing and names the party
        // through the target's own getName.
        setParty(initiatorEle, pmode.getInitiator());
        
        //get Responder element
        Element responderEle = pmodeEle.getChild("Responder", _ns);
        setParty(responderEle, pmode.getResponder());
        
        //get Binding element
        Element bindingEle = pmodeEle.getChild("Binding", _ns);
        // Binding is optional; without it the mep and binding codes keep whatever PMode starts
        // with, and no legs are added.
        if(bindingEle != null) {
            String mep = bindingEle.getAttributeValue("mep");
            // The mep string selects two codes: one-way patterns set mep 0 and two-way patterns
            // set mep 1, while mepbinding numbers the six accepted strings 0 to 5 in the order
            // they are tested here. For example, Two-Way/PushAndPull gives mep 1 and binding 4.
            // Matching is exact and case-sensitive, and a missing attribute fails the same way as
            // an unknown one.
            if( "One-Way/Push".equals(mep)) {
                pmode.setMep(0);
                pmode.setMepbinding(0);
            } else if( "One-Way/Pull".equals(mep)) {
                pmode.setMep(0);
                pmode.setMepbinding(1);
            } else if( "Two-Way/Sync".equals(mep)) {
                pmode.setMep(1);
                pmode.setMepbinding(2);
            } else if( "Two-Way/PushAndPush".equals(mep)) {
                pmode.setMep(1);
                pmode.setMepbinding(3);
            } else if( "Two-Way/PushAndPull".equals(mep)) {
                pmode.setMep(1);
                pmode.setMepbinding(4);
            } else if( "Two-Way/PullAndPush".equals(mep)) {
                pmode.setMep(1);
                pmode.setMepbinding(5);
            } else {
                throw new EbException("Parse error : Binding's mep attribute value is wrong");
            }
            
            // Legs are added in document order; having no Leg children is allowed and leaves the
            // leg list empty.
            List legs = bindingEle.getChildren("Leg", _ns);
            Iterator iter = legs.iterator();
            while(iter.hasNext()) {
                Element legEle = (Element)iter.next();
                PModeLeg leg = parseLeg(legEle);
                pmode.addLeg(leg);
            }
        }
        
        return pmode;
    }
    
    /**
     * Copies Party and Role text, the isMine flag and any credentials into the PModeParty that
     * parse got from the PMode, and returns nothing. isMine is true only for the text true in any
     * letter case; an absent attribute or any other value gives false.
     */
    private void setParty(Element partyEle, PModeParty target) throws EbException {
        if(partyEle == null) {
            throw new EbException("Parse error : "+target.getName()+" doesn't exist.");
        }
        //get Party element
        target.setParty(partyEle.getChildText("Party", _ns));
        
        //get Role element
        target.setRole(partyEle.getChildText("Role", _ns));
        
        //get isMine attribute
        target.setMine(new Boolean(partyEle.getAttributeValue("isMine")));
        
        //get Authorization element
        Element authEle = partyEle.getChild("Authorization", _ns);
        // Authorization is optional; without it username and password stay unset.
        if(authEle != null) {
            target.setUsername(authEle.getChildText("username", _ns));
            target.setPassword(authEle.getChildText("password", _ns));
        }
        
    }

    /**
     * Builds one PModeLeg from a Leg element; every sub-element is optional and fills only the
     * fields it carries.
     */
    private PModeLeg parseLeg(Element legEle) throws EbException {
        if(legEle == null) {
            throw new EbException("Parse error : "+legEle.getName()+" doesn't exist.");
        }
        
        PModeLeg leg = new PModeLeg(_ns);
        // The number attribute goes straight to Integer.parseInt, so a missing or non-numeric
        // value throws NumberFormatException, which is not wrapped in EbException.
        leg.setLegNo(Integer.parseInt(legEle.getAttributeValue("number")));
        leg.setPartType(legEle.getAttributeValue("type"));
        
        //get Mpc element
        Element mpcEle = legEle.getChild("Mpc", _ns);
        // Mpc name and uri are copied as given, and either may be null.
        if(mpcEle != null) {
            leg.setMpcName(mpcEle.getAttributeValue("name"));
            leg.setMpcUri(mpcEle.getAttributeValue("uri"));
        }
        
        //get UserService element
        Element userServiceEle = legEle.getChild("UserService", _ns);
        if(userServiceEle != null) {

            //get CollaborationInfo element
            Element colInfo = userServiceEle.getChild("CollaborationInfo", _ns);
            if(colInfo != null) {
                leg.setService(colInfo.getChildText("Service", _ns));
                leg.setAction(colInfo.getChildText("Action", _ns));
            }
            
            //get MessageProperties element
            Element msgProps = userServiceEle.getChild("MessageProperties", _ns);
            // Each Property becomes a MessageProperty; required uses Boolean string parsing, so
            // only the text true, in any letter case, marks it required.
            if(msgProps != null) {
                List props = msgProps.getChildren("Property", _ns);
                Iterator iter = props.iterator();
                while(iter.hasNext()) {
                    Element propEle = (Element)iter.next();
                    MessageProperty pmodeProp = new MessageProperty(_ns);
                    pmodeProp.setPropName(propEle.getAttributeValue("name"));
                    pmodeProp.setType(propEle.getAttributeValue("type"));
                    pmodeProp.setDescription(propEle.getAttributeValue("description"));
                    pmodeProp.setRequired(new Boolean(propEle.getAttributeValue("required")));
                    leg.addMsgProperty(pmodeProp);
                }
            }
            
            //get PayloadInfo element
            Element payloadInfo = userServiceEle.getChild("PayloadInfo", _ns);
            if(payloadInfo != null) {
                Element message = payloadInfo.getChild("Message", _ns);
                if(message != null) {
                    try {
                        // maxSize is parsed only when present; a value such as 10KB fails parseInt
                        // and is rethrown as EbException without the original cause.
                        if(message.getAttributeValue("maxSize") != null)
                            leg.setPayloadMaxSize(Integer.parseInt(message.getAttributeValue("maxSize")));
                    } catch(Exception e) {
                        throw new EbException("Parse error : Payload total's maxSize format error");
                    }
                    List parts = message.getChildren("Part", _ns);
                    Iterator iter = parts.iterator();
                    while(iter.hasNext()) {
                        Element partEle = (Element)iter.next();
                        PayloadPart part = new PayloadPart(_ns);
                        // The part's cid attribute is stored as its property name.
                        part.setPropName(partEle.getAttributeValue("cid"));
                        part.setType(partEle.getAttributeValue("type"));
                        part.setSchemaFile(partEle.getAttributeValue("schemaLocation"));
                        try {
                            if(partEle.getAttributeValue("maxSize") != null)
                                part.setMaxSize(Integer.parseInt(partEle.getAttributeValue("maxSize")));
                        } catch(Exception e) {
                            throw new EbException("Parse error : Part's maxSize format error");
                        }
                        // As with message properties, required is false unless the attribute reads
                        // true.
                        part.setRequired(new Boolean(partEle.getAttributeValue("required")));
                        leg.addPayloadPart(part);
                        
                    }
                }
            }
            
        } //if(userServiceEle != null) //UserService
        
        //get ErrorAtReceiver element
        Element errReceiver = legEle.getChild("ErrorAtReceiver", _ns);
        // Each flag defaults to false when its attribute is absent; attribute names are matched
        // exactly as spelled here.
        if(errReceiver != null) {
            leg.setErrRcvErrTo(errReceiver.getAttributeValue("reportTo"));
            leg.setErrAsResponse(new Boolean(errReceiver.getAttributeValue("asResponse")));
            leg.setErrPeNotifyConsumer(new Boolean(errReceiver.getAttributeValue("notifiyConsumer")));
        }
        
        //get ErrorAtSender element
        Element errSender = legEle.getChild("ErrorAtSender", _ns);
        if(errSender != null) {
            leg.setErrSndErrTo(errSender.getAttributeValue("reportTo"));
            leg.setErrPeNotifyProducer(new Boolean(errSender.getAttributeValue("notifiyProducer")));
            leg.setErrDfNotifyProducer(new Boolean(errSender.getAttributeValue("deliveryFailureNotifyProducer")));
        }
        
        //get Endpoint element
        Element endPoint = legEle.getChild("Endpoint", _ns);
        // Endpoint address and SOAP version are kept as raw strings, with no checking.
        if(endPoint != null) {
            leg.setProtocolAddress(endPoint.getAttributeValue("address"));
            leg.setSOAPVersion(endPoint.getAttributeValue("soapVersion"));
        }
        
        return leg;
    }
    
}
