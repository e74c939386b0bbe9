/*
 * Builds ebMS messages as EbMessage objects, either from an application's EbClientMessage or
 * directly from CPA data for the service messages Ping and StatusRequest. createMessage first
 * declares namespaces and schema locations through addNamespaceAndAttribute. It then lets
 * setMsgUsingCpa check the client message and derive the header entries from the CPA: roles,
 * duplicate elimination, message order, sync reply, acknowledgment request and time to live. Last,
 * it attaches the SOAP body and one payload container per client payload through
 * addPayloadContainer, which also registers the matching manifest reference. copyMessage rebuilds
 * only the header skeleton of an existing message with sender and receiver swapped, and
 * checkTimeToLiveForRM refreshes timestamp and time to live before a resend. Every eb element the
 * factory creates uses the single namespace held in _ns.
 */
package kr.co.zalsatix.mxs.ebms;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.MessageFactory;
import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.model.AckRequested;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.Manifest;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.MessageOrder;
import kr.co.zalsatix.mxs.ebms.model.PartyId;
import kr.co.zalsatix.mxs.ebms.model.Reference;
import kr.co.zalsatix.mxs.ebms.model.Schema;
import kr.co.zalsatix.mxs.ebms.model.SequenceNumber;
import kr.co.zalsatix.mxs.ebms.model.StatusRequest;
import kr.co.zalsatix.mxs.ebms.model.SyncReply;
import kr.co.zalsatix.mxs.ebms.model.TimeToLive;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms.model.cpa.Duration;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.ebms.parser.ConsistencyChecker;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.msi.SOAPBodyPayload;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.util.MessageIdUtil;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * ebMS 스펙상의 메시지의 각 하부구조를 생성할 때 사용한다.
 */
public class EbMessageFactory extends MessageFactory {
    
    private static final Logger _logger = Logger.getLogger(EbMessageFactory.class);
    
    /**
     * Namespace passed to every ebMS element this factory creates; it is set once in the
     * constructor and is never reassigned.
     */
    private Namespace _ns;
    
    public EbMessageFactory(){
        _ns = MxsConstants.NS_EB;
    }
    
    /**
     * EbClientMessage로 부터 EbMessage를 생성한다.
     * 
     * 생성할 때는 다음과 같은 원칙에 따라서 soapheader의 각 엘리먼트를 작성한다.
     * <ul>
     * <li>fromPartyId, toPartyId, conversationId, service, action, cpaid는 반드시 입력되어 있어야 하고 
     *     service와 action 값에 따라서 기본 헤더가 작성된다.</li>
     * <li>from.role, to.role, duplicateElimination, msgOrder, syncReply, AckRequest -> CPA값을 이용해서 설정한다.</li>
     * </ul>
     */
    public SOAPMessage createMessage(MxsClientMessage inMsg, String parentRcvActObid) throws SOAPException{             
        // The cast runs before the try block, so the incoming message must be an EbClientMessage
        // or a ClassCastException leaves this method unwrapped.
        EbClientMessage clientMsg = (EbClientMessage)inMsg;
        EbMessage ebMsg = null;
        try{
            ebMsg = new EbMessage(inMsg.getSOAPVersion());
            // When the client message carries a "message_obid" extension, it becomes the obid of
            // the new message; without it the obid is left as EbMessage sets it.
            Object msi_obid = inMsg.getExtension("message_obid");
            if (msi_obid != null) {
            	ebMsg.setObid((String)msi_obid);
            }
            // Each prefix-to-URI pair of the client message is declared on the message; an empty
            // prefix becomes the default namespace, so ("", u) declares xmlns=u while ("x", u)
            // declares xmlns:x=u.
            HashMap namespaces = clientMsg.getNamespaces();
            Iterator nsIt = namespaces.entrySet().iterator();
            while(nsIt.hasNext()){
            	Entry e = (Entry)nsIt.next();
            	String prefix = (String)e.getKey();
            	String uri = (String)e.getValue();
            	Namespace ns = null;
            	if("".equals(prefix)){
            		ns = Namespace.getNamespace(uri);
            	}else{
            		ns = Namespace.getNamespace(prefix, uri);
            	}
            	ebMsg.addNamespaceDeclaration(ns);
            }
            // The eb and xlink declarations and the schema locations go on before the header is
            // built; setMsgUsingCpa throws EbException when a required field is missing, and the
            // catch below turns that into a SOAPException.
            addNamespaceAndAttribute(ebMsg);
            setMsgUsingCpa(clientMsg, ebMsg, parentRcvActObid);
            // Only in client mode is the license number from LicenseManager written onto the
            // message.
            if(MxsEngine.getInstance().isClientMode() ){
                String licenseKey = LicenseManager.getInstance().getLicenseVO().getLicenseNumber();
                ebMsg.setLicenseKey(licenseKey);
            }
            SOAPBodyPayload bodyPayload = inMsg.getBodyPayload();
            if(bodyPayload != null)
                ebMsg.setSOAPBodyContent(bodyPayload.getContent());
            
            // A manifest is prepared only when there is at least one payload, and an existing
            // manifest is reused rather than replaced.
            ArrayList payloads = clientMsg.getPayloads();   
            int len = payloads.size();
            
            Manifest manifest = ebMsg.getManifest();
            if(len > 0 ){
                if(manifest == null){                   
                    manifest = new Manifest(_ns, ebMsg.getSOAPNamespace());
                    ebMsg.setSOAPBodyContent(manifest);
                } 
                // The manifest extension attribute is copied only when the client map holds
                // exactly one entry; with zero or several entries no attribute is set, while all
                // map values become extension children.
                if (clientMsg.getAnyAttributeOfManifest().size() == 1) {
	            	Entry entry = (Entry)clientMsg.getAnyAttributeOfManifest().entrySet().iterator().next();
	            	manifest.setAnyAttribute((QName)entry.getKey(), (String)entry.getValue());
                }
                manifest.setAnyChild(new ArrayList(clientMsg.getAnyChildOfManifests().values()));
            }
            
            // For each payload, the file at its part path is the data source and its size on disk
            // becomes the content length; File.length returns 0 for a file that does not exist.
            for(int i=0; i<len; i++){
                EbClientPayload p = (EbClientPayload)payloads.get(i);
                String path = p.getPartFilePath();
                DataHandler dh = new MxsDataHandler(new FileDataSource(path));
                PayloadContainer pc = addPayloadContainer(dh, p, ebMsg);
                
                // A "payload_obid" extension, when present, becomes the container's obid.
                String pObid = (String)p.getExtension("payload_obid");
                if (pObid != null) {
                	pc.setObid(pObid);
                }
                pc.setFileName(p.getOriFilename());
                pc.setContentPath(path);
                File f = new File(path);
                pc.setContentLength(f.length());
                pc.setDescription(p.getDescription(), null);
                pc.setEncoding(p.getEncoding());
                
            	// The container's content id carries angle brackets, for example "<Payload-0>";
            	// stripping them gives the lookup key "cid:Payload-0", which matches the reference
            	// addPayloadContainer has just added.
            	String contentId = pc.getContentId();
                Reference ref = manifest.getReference("cid:" + contentId.substring(1, contentId.length() - 1));
                if (ref != null) {
	                // The same exactly-one-entry rule as for the manifest applies to the
	                // reference's extension attribute, and the reference is skipped entirely when
	                // the lookup finds nothing.
	                if (p.getAnyAttributeOfReference().size() == 1) {
		            	Entry entry = (Entry)p.getAnyAttributeOfReference().entrySet().iterator().next();
		            	ref.setAnyAttribute((QName)entry.getKey(), (String)entry.getValue());
	                }
	                ref.setAnyChild(new ArrayList(p.getAnyChildOfReference().values()));
                }
            }
            // Client extensions are copied last, so they include the "ServiceType" entry that
            // setMsgUsingCpa may have put on the client message.
            ebMsg.setExtensions(clientMsg.getExtensions());
        }catch(Exception e){
            // Any exception from the steps above is printed and rethrown as a SOAPException that
            // carries its toString, so callers handle one exception type.
            e.printStackTrace();
            throw new SOAPException("Cannot convert EbClientMessage into EBXMLMessage : " + e.toString());
        }
               
        return ebMsg;
    }
    
    /**
     * With a null parent obid, setMsgUsingCpa selects the send binding without filtering on a
     * parent receive action.
     */
    public SOAPMessage createMessage(MxsClientMessage inMsg) throws SOAPException{
    	return createMessage(inMsg, null);
    }

    /**
     * 기존 EbMessage의 헤더와 Manifest의 기본 구조만 복사해서 새로운 EbMessage를 만든다. payload는 복사하지 않는다.
     * 복사하는 부분은 다음의 값들 만을 카피한다.
     * 
     * <ul>
     * <li>MessageHeader
     *   <ul>
     *    <li>fromPartyId, toPartyId<br>
     *     from과 to party값을 뒤집은 형태로 새롭게 만든다.
     *    </li>
     *    <li>cpaId, service, action, conversationId 값을 그대로 카피한다</li>
     *    <li>messageId, timestamp 값을 그대로 카피한다.</li>
     *    <li>descriptions는 값을 그대로 카피한다.</li>
     *    <li>any 자식 엘리먼트와 any 속성을 카피한다.</li>
     *   </ul>
     * </li>
     * <li>Manifest
     *   <ul>
     *    <li>any 자식 엘리먼트와 any 속성만 카피한다.</li>
     *   </ul>
     * </li>
     * </ul>
     */
    public EbMessage copyMessage(EbMessage oldMsg) throws SOAPException {
        // The new message keeps the SOAP version and obid of the old one; payload containers are
        // not carried over.
        EbMessage newMsg = new EbMessage(oldMsg.getVersion().getVersion());
        newMsg.setObid(oldMsg.getObid());
        // MessageHeader
        MessageHeader oldMsgHeader = oldMsg.getMessageHeader();
        // Party ids are swapped: the old to-parties become the new from-parties and the other way
        // round, so a header from A to B yields one from B to A.
        MessageHeader newMsgHeader = new MessageHeader(_ns, oldMsg.getSOAPNamespace());
        for(Iterator it = oldMsgHeader.getToPartyIds(); it.hasNext();){
            newMsgHeader.addFromPartyId((PartyId)it.next());
        }
        for(Iterator it = oldMsgHeader.getFromPartyIds(); it.hasNext();){
            newMsgHeader.addToPartyId((PartyId)it.next());
        }
        newMsgHeader.setCpaId(oldMsgHeader.getCpaId());
        newMsgHeader.setConversationId(oldMsgHeader.getConversationId());
        newMsgHeader.setService(oldMsgHeader.getService());
        newMsgHeader.setAction(oldMsgHeader.getAction());
        // Message id and timestamp are kept as they are, unlike the ping and status builders,
        // which generate a fresh id and time.
        newMsgHeader.setMessageId(oldMsgHeader.getMessageId());
        newMsgHeader.setTimestamp(oldMsgHeader.getTimestamp());
        // Descriptions are carried over keyed by their language value; a null description map
        // leaves the new header without descriptions.
        if(oldMsgHeader.getDescriptions() != null){
            for(Iterator it = oldMsgHeader.getDescriptions().keySet().iterator(); it.hasNext();){
                String xml_lang = (String)it.next();
                String desc = (String)oldMsgHeader.getDescriptions().get(xml_lang);
                newMsgHeader.addDescription(xml_lang, desc);
            }
        }
        newMsg.setSOAPHeaderEntry(newMsgHeader);
        
 		// Each extension child Element of the old header is added to the new header as the same
 		// object.
 		for (Iterator it = oldMsgHeader.getAnyChild().iterator(); it.hasNext();) {
 			Element ele = (Element)it.next();
 			newMsgHeader.addAnyChild(ele);
 		}
 		// The extension attribute is set only when both its qualified name and its value are
 		// present.
 		QName qname = oldMsgHeader.getAnyAttributeQName();
 		if (qname != null && oldMsgHeader.getAnyAttributeValue() != null) {
 			newMsgHeader.setAnyAttribute(qname, oldMsgHeader.getAnyAttributeValue());
 		}

        // The manifest is created only when the old message has one, and it gets only extension
        // children and the extension attribute, never references, since no payloads are copied.
        Manifest oldManifest = oldMsg.getManifest();
        if(oldManifest != null){
            Manifest manifest = newMsg.getManifest();
            if(manifest == null){                   
                manifest = new Manifest(_ns, newMsg.getSOAPNamespace());
                newMsg.setSOAPBodyContent(manifest);
            }            
     		for (Iterator it = oldManifest.getAnyChild().iterator(); it.hasNext();) {
     			Element ele = (Element)it.next();
     			manifest.addAnyChild(ele);
     		}
     		qname = oldManifest.getAnyAttributeQName();
     		if (qname != null && oldManifest.getAnyAttributeValue() != null) {
     			manifest.setAnyAttribute(qname, oldManifest.getAnyAttributeValue());
     		}
        }
        return newMsg;
    }
    
    /**
     * Ping Message 생성.
     */
    public EbMessage createPingMessage(CpaVO cpa, String from_party_id, String to_party_id,
                                    String conv_id, boolean is_sync, double soap_version) throws EbException{
        // Namespace declarations and schema locations are added before the SOAP namespace is read
        // for the header entries.
        EbMessage ebMsg = new EbMessage(soap_version);
        addNamespaceAndAttribute(ebMsg);
        Namespace soapNS = ebMsg.getSOAPNamespace();

        try{
            // Party id types default to an empty string. CPA party ids are matched
            // case-insensitively, a later match overwrites an earlier one, and an id absent from
            // the CPA keeps the empty type.
            String from_party_id_type = "";
            String to_party_id_type = "";
            
            for(Iterator it = cpa.getPiVOs().iterator(); it.hasNext();){
                PartyIdVO piVO = (PartyIdVO)it.next();
                if(piVO.getPartyId().equalsIgnoreCase(from_party_id)){
                    from_party_id_type =  piVO.getType();
                }
                
                if(piVO.getPartyId().equalsIgnoreCase(to_party_id)){
                    to_party_id_type =  piVO.getType();
                }  
            }
                        
            MessageHeader messageHeader = new MessageHeader(_ns, soapNS);
            messageHeader.addFromPartyId(new PartyId(_ns, from_party_id, from_party_id_type));
            messageHeader.addToPartyId(new PartyId(_ns, to_party_id, to_party_id_type));
                        
            messageHeader.setCpaId(cpa.getCpaId());
            messageHeader.setConversationId(conv_id);
            // Ping uses the fixed ebMS service with action "Ping", a newly generated message id
            // and the current time as timestamp.
            messageHeader.setService("urn:oasis:names:tc:ebxml-msg:service");
            messageHeader.setAction("Ping");
            messageHeader.setMessageId(MessageIdUtil.createMessageId());
            messageHeader.setTimestamp(new Timestamp(_ns, new Date(System.currentTimeMillis())));
            messageHeader.setMustUnderstand(true);
            
            ebMsg.setSOAPHeaderEntry(messageHeader);
            
            // A SyncReply entry, addressed to the next SOAP actor and marked mustUnderstand, is
            // added only when a synchronous reply is asked for.
            if(is_sync){
                SyncReply syncReply = new SyncReply(_ns, soapNS);
                syncReply.setRole("http://schemas.xmlsoap.org/soap/actor/next");
                syncReply.setMustUnderstand(true);
                ebMsg.setSOAPHeaderEntry(syncReply);
            }
        }catch(Exception e){
            // An exception while building the header is only logged, and the message is returned
            // with whatever had been set before it.
            String err = "Cannot process ping request : " + e.getMessage();
            _logger.error(err);
        }
        return ebMsg;
    }
    
    /**
     * StatusRequest Message 생성.
     */
    public EbMessage createStatusRequestMessage(CpaVO cpa, String from_party_id, String to_party_id,
                                    String conv_id, String ref_to_msgid, boolean is_sync,
                                    double soap_version) throws EbException{
        // Built the same way as a ping message, except that the action is "StatusRequest" and the
        // body carries a StatusRequest element for ref_to_msgid.
        EbMessage ebMsg = new EbMessage(soap_version);
        addNamespaceAndAttribute(ebMsg);
        Namespace soapNS = ebMsg.getSOAPNamespace();
		
        try{          
            String from_party_id_type = "";
            String to_party_id_type = "";
            			
			for(Iterator it = cpa.getPiVOs().iterator(); it.hasNext();){
				PartyIdVO piVO = (PartyIdVO)it.next();
				if(piVO.getPartyId().equalsIgnoreCase(from_party_id)){
					from_party_id_type =  piVO.getType();
				}
                
				if(piVO.getPartyId().equalsIgnoreCase(to_party_id)){
					to_party_id_type =  piVO.getType();
				}  
			}
			
            MessageHeader messageHeader = new MessageHeader(_ns, soapNS);
            messageHeader.addFromPartyId(new PartyId(_ns, from_party_id, from_party_id_type));
            messageHeader.addToPartyId(new PartyId(_ns, to_party_id, to_party_id_type));
            
            messageHeader.setCpaId(cpa.getCpaId());
            messageHeader.setConversationId(conv_id);
            messageHeader.setService("urn:oasis:names:tc:ebxml-msg:service");
            messageHeader.setAction("StatusRequest");
            messageHeader.setMessageId(MessageIdUtil.createMessageId());
            messageHeader.setTimestamp(new Timestamp(_ns, new Date(System.currentTimeMillis())));
            messageHeader.setMustUnderstand(true);
            
            ebMsg.setSOAPHeaderEntry(messageHeader);
            
            if(is_sync){
                SyncReply syncReply = new SyncReply(_ns, soapNS);
                syncReply.setRole("http://schemas.xmlsoap.org/soap/actor/next");
                syncReply.setMustUnderstand(true);
                ebMsg.setSOAPHeaderEntry(syncReply);
            }
            
            // The StatusRequest element names the message whose status is queried and goes into
            // the SOAP body, not the header.
            StatusRequest statusRequest = new StatusRequest(_ns, soapNS, ref_to_msgid);
            ebMsg.setSOAPBodyContent(statusRequest);
        }catch(Exception e){
            String err = "Cannot process StatusRequest request : " + e.getMessage();
            _logger.error(err);
        }
        return ebMsg;
    }
    
    
    /**
     * cpa 안에 있는 값으로 parameter로 주어진 EbMessage를 정상적으로 설정한다.
     */
    private void setMsgUsingCpa(EbClientMessage clientMsg, EbMessage ebMsg, String parentRcvActObid) throws MxsException{        
        // Phase 1 requires all six routing fields to be non-null; otherwise an EbException lists
        // all six values. Empty strings pass this check.
        _logger.debug("[==> EbProcessor, setMsgUsingCpa]");
        //Phase1 만들어질 수 있는 케이스를 체크한다.
        if(clientMsg.getFromPartyId() == null ||
                clientMsg.getToPartyId() == null ||
                clientMsg.getService() == null ||
                clientMsg.getAction() == null ||
                clientMsg.getConversationId() == null ||
		        clientMsg.getCpaId() == null){
            
            String errMsg = "fromPartyId = " + clientMsg.getFromPartyId();
            errMsg += "\n toPartyId =" + clientMsg.getToPartyId();
            errMsg += "\n servce = " + clientMsg.getService();
            errMsg += "\n action =" + clientMsg.getAction();
            errMsg += "\n conversationId = " + clientMsg.getConversationId();
			errMsg += "\n cpaId = " + clientMsg.getCpaId();
            throw new EbException("EbClientMessager Setting is wrong, " + errMsg); 
        }

        
        //Phase2 기본 헤더 설정
        String service = clientMsg.getService();
        String action = clientMsg.getAction();
        
        Namespace soapNS = ebMsg.getSOAPNamespace();
        // MSH service messages (a service starting with the ebMS service URN and one of six fixed
        // actions) get only a mustUnderstand MessageHeader built from the client fields. No CPA
        // lookup, roles or reliability entries are added. Because the test uses startsWith, longer
        // service strings with that prefix also qualify.
        if(service.startsWith("urn:oasis:names:tc:ebxml-msg:service") &&
            (action.equals("StatusRequest") 
          || action.equals("StatusResponse") 
          || action.equals("Ping") 
          || action.equals("Pong")
          || action.equals("Acknowledgment") 
          || action.equals("MessageError"))
        ){
            MessageHeader messageHeader = new MessageHeader(_ns, soapNS, clientMsg);
            ebMsg.setSOAPHeaderEntry(messageHeader);
            messageHeader.setMustUnderstand(true);
            return;
        }
        
		// The CPA is fetched by id and checked against the client message before any of its
		// service bindings are read.
		CpaVO cpa = CpaManager.getCpa(clientMsg.getCpaId());
		
		//checking cpa-ebmessage consistency
		new ConsistencyChecker().checkConsistencyForSend(cpa, clientMsg);
		
        // The loop keeps bindings whose service and action equal the message's. Send binding: type
        // 1 and owned by this CPA's party, and with a non-empty parentRcvActObid its action's
        // parent obid must also equal that value. Receive binding: type 0 and owned by the other
        // party. A later match replaces an earlier one.
        ServiceBindingVO sbSendVO = null;
        ServiceBindingVO sbReceiveVO = null;
        for (Iterator it = cpa.getServiceBindingVOs(); it.hasNext();) {
            ServiceBindingVO vo = (ServiceBindingVO)it.next();
            ActionVO actVO = vo.getAction();
			
            if(service.equals(vo.getService())
               && action.equals(actVO.getAbAction())){
				
                // type 1 : 송신 action, type 0 : 수신 action
                if(actVO.getType() == 1
                   && vo.getPartyName().equals(cpa.getPartyName())){
					
                    if(parentRcvActObid == null || parentRcvActObid.length() <= 0){
                       sbSendVO = vo;
					}  
					else{
                       if(parentRcvActObid.equals(actVO.getParentObid())){
                           sbSendVO = vo;
					   }
					}
                }
				else if(actVO.getType() == 0
                    && !vo.getPartyName().equals(cpa.getPartyName())){
                    
					sbReceiveVO = vo;
				}
            }
        }
		// The binding's service type reaches the client message's extensions only when it is
		// non-null and non-empty.
		if (sbSendVO.getServiceType() != null && !sbSendVO.getServiceType().equals("")) {
			clientMsg.putExtension("ServiceType", sbSendVO.getServiceType());
		}
        
		 
		// The sender's delivery channel comes from the send binding's channel id, and the CPA's
		// default MSH channel is used when that id finds no channel.
		DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(sbSendVO.getChannelId());
		
		// serviceBinding.channelId에 해당하는 채널이 없으면 CPA의 MSHChannelId를 사용한다.
		if (fromPartyChannel == null) {
			fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		}
		
        // Check PartyIdType
        String fromPartyId = clientMsg.getFromPartyId();
        // Party id types missing from the client message are filled from the CPA's matching party
        // id, compared case-sensitively. For example, CPA entry "X" with type "T" and client
        // from-party "X" with no type gives from-type "T". Existing types are never overwritten,
        // and because of the else-if an id equal to both parties fills only the from side.
        String fromPartyIdType = clientMsg.getFromPartyIdType();
        String toPartyId = clientMsg.getToPartyId();
        String toPartyIdType = clientMsg.getToPartyIdType();
        
        for (Iterator it = cpa.getPiVOs().iterator(); it.hasNext();) {
            PartyIdVO piVO = (PartyIdVO)it.next();
            if(piVO.getPartyId().equals(fromPartyId)){
            	// CPA에 PartyIdType이 있고 메시지에는 세팅되어 있지 않으면,
                if(piVO.getType() != null && piVO.getType().length() > 0
                		&& (fromPartyIdType == null || fromPartyIdType.length() == 0)){
                    clientMsg.setFromPartyIdType(piVO.getType());
                }
            }
            else if(piVO.getPartyId().equals(toPartyId)){
                if(piVO.getType() != null && piVO.getType().length() > 0
                		&& (toPartyIdType == null || toPartyIdType.length() == 0)){
                    clientMsg.setToPartyIdType(piVO.getType());
                }
            }
        }
        
        //기본 헤더
        MessageHeader messageHeader = new MessageHeader(_ns, soapNS,clientMsg);
        // The header is constructed from clientMsg only after the party id types above have been
        // filled in, and it is marked mustUnderstand.
        ebMsg.setSOAPHeaderEntry(messageHeader);
        messageHeader.setMustUnderstand(true);
        
        // For both roles, the binding's role href takes precedence over its role name, and a
        // binding with neither leaves that role unset.
        if(sbSendVO.getRoleHref() != null){
            messageHeader.setFromRole(sbSendVO.getRoleHref());
        }else if(sbSendVO.getRoleName() != null){
            messageHeader.setFromRole(sbSendVO.getRoleName());
        }

        if(sbReceiveVO.getRoleHref() != null){
            messageHeader.setToRole(sbReceiveVO.getRoleHref());
        }else if(sbReceiveVO.getRoleName() != null){
            messageHeader.setToRole(sbReceiveVO.getRoleName());
        }

        // Duplicate elimination is switched on for any channel value other than 2 or -1.
        int mcDupElimination = fromPartyChannel.getMcDupElimination();
        if(mcDupElimination != 2
            && mcDupElimination != -1){
           // Duplicate elimination이 true인 것을 의미한다.
           messageHeader.setDuplicateElimination(true);
        }

        // The document exchange comes from the sender channel. Only an ordering-semantics value of
        // 1 adds a mustUnderstand MessageOrder holding the client's sequence number and sequence
        // status.
        DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel.getDocExchangeId());
        
        if(docExchange.getSbRMMsgOrdSemantics() == 1){
            //RM 조건 값들
            SequenceNumber sequenceNumber = new SequenceNumber(_ns, clientMsg.getSequenceNumber(), clientMsg.getSequenceStatus());
            MessageOrder messageOrder = new MessageOrder(_ns, soapNS, sequenceNumber);
            messageOrder.setMustUnderstand(true);
            ebMsg.setSOAPHeaderEntry(messageOrder);
        }
        //Transport정보를 가져옴
        TransportVO fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());
		
        // SyncReply is added only when the channel's sync reply mode is non-zero and the transport
        // protocol equals "HTTP" exactly, case included; the mode value is passed on to the entry.
        int SyncReplyMode = fromPartyChannel.getMcSyncReplyMode();
        if(SyncReplyMode != 0
            && fromPartyTransport.getTsProtocolType().equals("HTTP")){
            SyncReply syncReply = new SyncReply(_ns, soapNS);
            syncReply.setRole("http://schemas.xmlsoap.org/soap/actor/next");
            syncReply.setMustUnderstand(true);
            syncReply.setSyncReplyMode(SyncReplyMode);
            ebMsg.setSOAPHeaderEntry(syncReply);
        }

        // AckRequested is added unless the channel value is 2 or -1, and its signed flag follows
        // the same rule applied to the signature value. It targets the to-party MSH actor and is
        // stored under the key "AckRequested" as a one-element list.
        int ackReq = fromPartyChannel.getMcAckRequested();
        int ackSigReq = fromPartyChannel.getMcAckSignRequested();
        if(ackReq != 2
            && ackReq != -1){

            ArrayList ackRequesteds = null;      
            
            boolean isAckSignatureRequested = false;
            if(ackSigReq != 2
               && ackSigReq != -1){
                isAckSignatureRequested = true;
            }
            
            AckRequested ackRequested = new AckRequested(_ns, soapNS, isAckSignatureRequested);
            ackRequested.setRole("urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH");
            ackRequested.setMustUnderstand(true);
            ackRequesteds = new ArrayList();
            ackRequesteds.add(ackRequested);
            ebMsg.putSOAPHeaderEntries("AckRequested", ackRequesteds);
        }
        
        //그리고 reliable message의 조건이 충족됐을때만 time to live를 생성한다.
        int maxRetry = docExchange.getSbRMRetries();
        // Time to live is set only when an acknowledgment was requested and retries are positive.
        // It equals now plus (retries + 1) times the retry interval: with 3 retries and an
        // interval of 60000 it is now + 4 × 60000 = now + 240000, covering the first send and
        // three retries. An unparsable interval raises MxsException 1501.
        if(ebMsg.isAckRequested() && maxRetry > 0){
            long retryInterval = 0;
            long current = System.currentTimeMillis();
            try{
                retryInterval = new Duration(docExchange.getSbRMRetryInterval()).toLong();
            }catch(ParseException e){
                throw new MxsException(1501, "Cannot get RetryInterval : " + e.getMessage());             
            }
            TimeToLive ttl = new TimeToLive(_ns, current + (maxRetry+1)*retryInterval);
            messageHeader.setTimeToLive(new TimeToLive(_ns, ttl.toDate()));
        }
        _logger.debug("[<== EbProcessor, normalizeMessage]");
    } 
    
	/**
	  *	RM과 관련해서 timetolive와 timestamp관련해서 다시 설정해야 되는 부분을 적용한다.
	  */	 	 	
	public void checkTimeToLiveForRM(EbMessage msg, int maxRetry, long retryInterval, boolean isResend) throws MxsException{
	    // isModify records whether timestamp or time to live changed, so that saveChanges runs
	    // only when needed.
	    boolean isModify = false;
	    long current = System.currentTimeMillis();
	    //reset timestamp
	    MessageHeader msgHeader = msg.getMessageHeader();
	    // A resend always gets the current time as its new timestamp.
	    if(isResend){
		_logger.debug("== reset timestamp for resend == ");
		msgHeader.setTimestamp(new Timestamp(_ns, current));
		isModify = true;
	    }
	    //reset ttl if not valid
	    if(msg.isAckRequested() && maxRetry > 0){
			Date ttlDate = null;
			try{
	            
	            boolean newTimetoLive = true;
	            
		    if(msgHeader.getTimeToLive() != null){
		    	ttlDate = msgHeader.getTimeToLive().toDate();
		    	if(ttlDate.after(new Date(current))){
		    		newTimetoLive = false;
		    	}
		    }
	    	    if(newTimetoLive){
				// update timestamp again because of resetting time to live
				_logger.debug("== reset timetolive for reliablemessage == ");
				msg.getMessageHeader().setTimestamp(new Timestamp(_ns, current));
				
				TimeToLive ttl = new TimeToLive(_ns, current + (maxRetry+1)*retryInterval);
				msgHeader.setTimeToLive(ttl);
				ttlDate = ttl.toDate();			
				
				isModify = true;
	    	    }
			}catch(Exception e){
				throw new MxsException(1501, 
					"Cannot set TimeToLive due to " + e.toString());
			}
	    }
	    // Changes are written back only when something was modified, and a save failure is
	    // rethrown as EbException 1630.
	    if(isModify){
		try{
		    msg.saveChanges();
		}catch(SOAPException e){
		    e.printStackTrace();
		    throw new EbException(1630, e.getMessage());
		}
	    }
	}
    
    /**
     * dataHandler, payload에서 설정된 정보, msg.getManifest()에서 생성된 정보를 이용해서 PayloadContainer를 새롭게 만든다.
     */
    public PayloadContainer addPayloadContainer(DataHandler dataHandler, EbClientPayload payload, EbMessage ebMsg) throws SOAPException{        
        // A missing manifest is created here, so this method also works on a message that has none
        // yet.
        Manifest manifest = ebMsg.getManifest();       
        if(manifest == null){                   
            manifest = new Manifest(_ns, ebMsg.getSOAPNamespace());
            ebMsg.setSOAPBodyContent(manifest);
        }
        
        // A missing or empty content id becomes "Payload-" plus the manifest's current length, for
        // example "Payload-0" when getLength returns 0. An id starting with "<" loses its first
        // and last characters, so "<abc>" becomes "abc".
        String contentId = payload.getContentId();
        if(contentId == null || "".equals(contentId)){
            contentId = "Payload-" + manifest.getLength(); 
        }else{
            if(contentId.startsWith("<")){
                contentId = contentId.substring(1, contentId.length()-1);
            }
        }       
       
        // The reference points to "cid:" plus the bare id and receives the payload's descriptions
        // by language and one Schema element per client schema.
        Reference reference = new Reference(_ns,  "cid:" + contentId);
        if(payload.getDescriptions() != null){
            for(Iterator it = payload.getDescriptions().entrySet().iterator(); it.hasNext();){
                Entry entry = (Entry)it.next();
                reference.addDescription((String)entry.getKey(), (String)entry.getValue());
            }
        }
        if(payload.getSchemas() != null){
            for(Iterator it = payload.getSchemas().iterator(); it.hasNext();){
                EbClientPayload.Schema schema = (EbClientPayload.Schema)it.next();
                reference.addSchema(new Schema(_ns, schema.getLocation(), schema.getVersion()));
            }
        }     
        manifest.addReference(reference);
       
        // The container's content id is wrapped in angle brackets again, which createMessage
        // strips back off to find this reference.
        PayloadContainer payloadContainer = new PayloadContainer(dataHandler, "<" + contentId + ">");
        ebMsg.addPayloadContainer(payloadContainer);        
        return payloadContainer;
    }    
                  
    /**
     * Declares the eb and xlink namespaces on the message, then sets the schemaLocation values for
     * envelope, header and body; each value pairs a namespace with a schema location separated by
     * a space.
     */
    public void addNamespaceAndAttribute(EbMessage ebMsg){              
        //add namespace header schema       
        ebMsg.addNamespaceDeclaration(_ns);             
        ebMsg.addNamespaceDeclaration(EbConstants.NS_XLINK);
        
        ebMsg.setEnvelopeSchemaLocation("http://schemas.xmlsoap.org/soap/envelope/" + " " + "http://www.oasis-open.org/committees/ebxml-msg/schema/envelope.xsd");
        ebMsg.setHeaderSchemaLocation("http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd" + " " + "http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd");
        ebMsg.setBodySchemaLocation("http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd" + " " + "http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd");
    }
}
