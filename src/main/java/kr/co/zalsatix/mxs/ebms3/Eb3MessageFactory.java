/*
 * Turns an outgoing client message into an ebMS 3 SOAP message, and also builds blank messages,
 * copies message headers and checks client input. createMessage first fills the client message
 * from a PMode or a CPA, chosen by the AgreementRef type. It then builds the envelope: namespaces,
 * the Messaging header, reliability flags read back from the client message's extensions, the body
 * payload and the file attachments, and finally runs the MEP check. The fill methods and the
 * builder share data only through the client message's fields and extensions, so the fill has to
 * run before the flags are read. checkClientMsg defines which field combinations are accepted for
 * pull, CPA and PMode sends.
 */
package kr.co.zalsatix.mxs.ebms3;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.MessageFactory;
import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.model.TimeToLive;
import kr.co.zalsatix.mxs.ebms.model.cpa.Duration;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Eb3SOAPBodyPayload;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.PartyId;
import kr.co.zalsatix.mxs.ebms3.model.PartyInfo;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.mxs.ebms3.parser.ConsistencyChecker;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.msi.Property;
import kr.co.zalsatix.mxs.msi.SOAPBodyPayload;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Fields are assigned only at construction and never reassigned here, so each call builds its
 * message from its arguments and the looked-up agreement data.
 */
public class Eb3MessageFactory extends MessageFactory {
	
	private static final Logger _logger = Logger.getLogger(Eb3MessageFactory.class);	
	/** XML Namespace * */	
	private Namespace _ns = MxsConstants.NS_EB3;	
	/** Message Handler * */	
	private Eb3Handler _handler = new Eb3Handler();
	/**
	 * Read once per factory instance. A value of 0 puts the license key on every message built by
	 * createMessage, and makes PModes and CPAs be looked up with the whole client message instead
	 * of by id alone.
	 */
	private int _dbType = MxsConstants.getDBType();
	
	/**
	 * Passes no parent receive action, so CPA send-binding selection keeps the last matching
	 * binding.
	 */
	public SOAPMessage createMessage(MxsClientMessage inMsg) throws SOAPException {		
			return createMessage(inMsg, null);
	}
	
	public SOAPMessage createPullMessage(EbClientMessage clientMsg, MpcVO mpc) throws SOAPException {
		// Forcing SyncReply here makes the later getRMInfo read in createMessage turn on the
		// sync-reply flag of the pull request.
		clientMsg.putExtension("SyncReply", Boolean.TRUE);	
		// A default MPC is passed on as an empty URI; any other MPC is passed on as its own URI.
		if(mpc.getIsDefault() == 1) {
			clientMsg.setPullRequestUsingMpcUri("");
		}else{
			clientMsg.setPullRequestUsingMpcUri(mpc.getMpcUri());
		}
		return createMessage(clientMsg, null);
	}
	
	/**
	 * Creates a new <code>Eb3Message</code>
	 */
	public SOAPMessage createMessage(MxsClientMessage inMsg, String parentRcvActObid) throws SOAPException {
	
		// The cast sits before the try, so an input that is not an EbClientMessage fails with
		// ClassCastException rather than SOAPException.
		EbClientMessage clientMsg = (EbClientMessage) inMsg;
		clientMsg.setSpecVer(1);
		try {
			AgreementRef agreementRef	= null;
			// && binds tighter than ||, so agreement data is resolved when all four of from, to,
			// service and action are set, or when a PMode id is set. Otherwise the message is
			// built from its fields as they are.
			if (clientMsg.getFromPartyId() != null 
				&& clientMsg.getToPartyId() != null 
				&& clientMsg.getService() != null 
				&& clientMsg.getAction() != null 
				|| clientMsg.getPModeId() != null) {
					
				int agreementRefType = 0;
				
				// The handler's ref type decides the branch below; with no AgreementRef on the
				// client message the type stays 0.
				if(clientMsg.getAgreementRef() != null) {
					agreementRef = _handler.getAgreementRefVO(clientMsg.getAgreementRefContent(), clientMsg.getAgreementRefType(), clientMsg.getAgreementRefPMode());	
					agreementRefType = agreementRef.getRefType();
				}
				
				String pmodeId = clientMsg.getPModeId();
				
				// Type 0 takes the PMode path only when a PMode id is given, type 1 takes the CPA
				// path, type 2 takes the PMode path with the supplied ref, and any other type
				// skips the fill.
				switch(agreementRefType){
				case 0 : 
					// Here the AgreementRef is derived from the PMode and replaces the (possibly
					// null) one resolved above.
					if(pmodeId != null) agreementRef = setUserMsgUsingPMode(clientMsg, false);				
					break;
				case 1 :
					setUserMsgUsingCpa(clientMsg, parentRcvActObid);					
					break;
				case 2 :
					// A null client PMode id never equals the stored value, so it is rejected here
					// too.
					if(!agreementRef.getPMode().equals(pmodeId)){
						throw new EbException("AgreementRef@pmode is wrong(ClientInput="+pmodeId+", DB = "+agreementRef.getPMode() + ")");
					}
					// The return value is null when a ref is passed in, so the ref resolved above
					// is kept.
					setUserMsgUsingPMode(clientMsg, true);
					break;	
				default :
					break;
				}	
			}
			// Built after the fill because the PMode path may have just set the SOAP version from
			// its leg.
			Eb3Message ebMsg = new Eb3Message(clientMsg.getSOAPVersion());
					
			// NamespaceDeclaration
			HashMap namespaces = clientMsg.getNamespaces();
			Iterator ni = namespaces.entrySet().iterator();
			
			while(ni.hasNext()) {
				Map.Entry e = (Map.Entry) ni.next();
				String prefix = (String) e.getKey();
				String uri = (String) e.getValue();
				
				Namespace ns = null;
				// An empty prefix becomes a default-namespace declaration; any other prefix is
				// declared with its URI.
				if("".equals(prefix)){
					ns = Namespace.getNamespace(uri);
				}else{
					ns = Namespace.getNamespace(prefix, uri);
				}
				ebMsg.addNamespaceDeclaration(ns);
			}
			
			// These reads must follow the fill, since the CPA path and createPullMessage store
			// these flags as Boolean extensions.
			ebMsg.setAckRequested(getRMInfo(clientMsg, "AckRequested"));
			ebMsg.setAckSignatureRequested(getRMInfo(clientMsg, "AckSignatureRequested"));
			ebMsg.setMessageOrder(getRMInfo(clientMsg, "MessageOrder"));
			ebMsg.setSyncReply(getRMInfo(clientMsg, "SyncReply"));
			ebMsg.setDuplicateElimination(getRMInfo(clientMsg, "DuplicateElimination"));			
			
			Namespace soapNS = ebMsg.getSOAPNamespace();						
			addNamespaceAndAttribute(ebMsg);		
			// mustUnderstand is set so a receiver that cannot process the ebMS header has to
			// reject the message.
			Messaging messaging = new Messaging (_ns, soapNS,clientMsg);
			messaging.setMustUnderstand(true);
			ebMsg.setSOAPHeaderEntry(messaging);	
			
			// Stays null when there was no agreement data to resolve, or when the switch skipped
			// the fill; the message then carries no AgreementRef.
			if(agreementRef!=null){
				ebMsg.setAgreementRef(agreementRef);
			}
			
			if(_dbType == 0){
				String licenseKey = LicenseManager.getInstance().getLicenseVO().getLicenseNumber();
				ebMsg.setLicenseKey(licenseKey);
			}
			
			SOAPBodyPayload bodyPayload = inMsg.getBodyPayload();
			// The body content goes into the SOAP Body and is also listed as a PartInfo.
			if (bodyPayload != null) {
				Eb3SOAPBodyPayload payload = new Eb3SOAPBodyPayload(soapNS, bodyPayload.getContent());				
				ebMsg.setSOAPBodyContent(payload);
				ebMsg.addPartInfo(bodyPayload);
			}
				
			// Runs after the body payload, so the body's PartInfo is added before the attachments'
			// PartInfos.
			addPayloadContainer(ebMsg, clientMsg);
			
			// Runs last so the check sees the finished message; its EbException is wrapped as
			// SOAPException below.
			ConsistencyChecker checker = new ConsistencyChecker();
			checker.checkMEP(ebMsg, 1); // MEPKind, MEP 검증		
			
			// Type 2 takes the obid of the signal message and type 1 that of the user message; any
			// other type leaves the obid unset.
			int msgKind = ebMsg.getType();		
			if(msgKind == 2) {
				ebMsg.setObid(ebMsg.getSignalMessage().getObid());		
			} else if(msgKind == 1) {
				ebMsg.setObid(ebMsg.getUserMessage().getObid());				
			}
			ebMsg.setExtensions(clientMsg.getExtensions());
			return ebMsg;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SOAPException("Cannot convert EbClientMessage into EBXMLMessage : " + e.toString());
		}
	}
	
	/**
	 * Builds an empty envelope with only the namespaces, schema locations, body id and a
	 * mustUnderstand Messaging header. Callers add the user or signal content afterwards.
	 */
	public Eb3Message createMessage(double soapVer) throws SOAPException{
		Eb3Message msg =null;
		
		try {
			msg = new Eb3Message(soapVer);
			Namespace soapNS = msg.getSOAPNamespace();
			addNamespaceAndAttribute(msg);
			
			Messaging messaging = new Messaging(_ns, soapNS);
			messaging.setMustUnderstand(true);
			msg.setSOAPHeaderEntry(messaging);
			
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SOAPException("Cannot create Eb3Message " + e.toString());
	}
	
}
	
	/**
	 * Copies the header information of an <code>Eb3Message</code> into a new message.
	 * 
	 * @return Eb3Message object
	 */
	public Eb3Message copyMessage(Eb3Message oldMsg) {
		
		// Copies the obid, the user message identifiers, timestamp, parties, roles and
		// collaboration data, each signal's id, timestamp and obid, and the extra Messaging
		// children and attribute. Payloads and body content are not carried over.
		Eb3Message newMsg = new Eb3Message(oldMsg.getVersion().getVersion());

		newMsg.setObid(oldMsg.getObid());
		Messaging messaging = new Messaging(_ns,oldMsg.getSOAPNamespace());
		newMsg.setSOAPHeaderEntry(messaging);

		// 3. User Message Setting
		if (oldMsg.getUserMessage() != null) {
			UserMessage usrMsg = new UserMessage(_ns);
			usrMsg.setObid(oldMsg.getUserMessage().getObid());
			newMsg.setUserMessage(usrMsg);

			MessageInfo msgInfo = new MessageInfo(_ns);
			msgInfo.setMessageId(oldMsg.getUserMessageId());
			msgInfo.setTimestamp(oldMsg.getUserMessageInfo().getTimestamp());
			usrMsg.setMessageInfo(msgInfo);

			PartyInfo partyInfo = new PartyInfo(_ns);

			Iterator i = oldMsg.getPartyInfo().getFromPartyIds().iterator();
			while (i.hasNext()) {
				partyInfo.addFromPartyId((PartyId) i.next());
			}
			partyInfo.setFromRole(oldMsg.getPartyInfo().getFromRole());
			Iterator toPartyIterator = oldMsg.getPartyInfo().getToPartyIds().iterator();
			while (toPartyIterator.hasNext()) {
				partyInfo.addToPartyId((PartyId) toPartyIterator.next());
			}
			partyInfo.setToRole(oldMsg.getPartyInfo().getToRole());

			usrMsg.setPartyInfo(partyInfo);

			CollaborationInfo clInfo = new CollaborationInfo(_ns);
			clInfo.setService(oldMsg.getCollaborationInfo().getService());
			clInfo.setAction(oldMsg.getCollaborationInfo().getAction());
			clInfo.setConversationId(oldMsg.getCollaborationInfo().getConversationId());
			usrMsg.setCollaborationInfo(clInfo);
		}

		// 4. SignalMessage Setting
		if (oldMsg.getSignalMessages() != null) {
			// Each signal is re-added under its own signal type, so the copy keeps one entry per
			// type, as the original does.
			Enumeration e = oldMsg.getSignalMessages().elements();
			while (e.hasMoreElements()) {
				SignalMessage oldSig = (SignalMessage) e.nextElement();
				MessageInfo msgInfo = new MessageInfo(_ns);
				msgInfo.setMessageId(oldSig.getMessageId());
				msgInfo.setTimestamp(oldSig.getMessageTimestamp());

				SignalMessage newSig = new SignalMessage(_ns);
				newSig.setObid(oldSig.getObid());
				newSig.setMessageInfo(msgInfo);
				newMsg.getMessaging().addSignalMessage(oldSig.getSignalType(), newSig);
			}
		}

		// 5. Etc Setting
		Iterator i = oldMsg.getMessaging().getAnyChild().iterator();
		while (i.hasNext()) {
			Element ele = (Element) i.next();
			newMsg.getMessaging().addAnyChild(ele);
		}

		QName qname = oldMsg.getMessaging().getAnyAttributeQName();

		// The extra attribute is copied only when both its name and its value are present.
		if (qname != null && oldMsg.getMessaging().getAnyAttributeValue() != null) {
			newMsg.getMessaging().setAnyAttribute(qname, oldMsg.getMessaging().getAnyAttributeValue());
		}

		return newMsg;
	}

	/**
	 * Payloads with location 2 get only a PartInfo entry, payloads with location 0 become file
	 * attachments, and payloads with any other location are skipped.
	 */
	private void addPayloadContainer(Eb3Message ebMsg, EbClientMessage message) throws Exception {
		ArrayList payloads = message.getPayloads();
		int size = payloads.size();
		for (int i = 0; i < size; i++) {
			EbClientPayload p = (EbClientPayload) payloads.get(i);
			String path = p.getPartFilePath();

			if (p.getPayloadLocation() == 2) {
				ebMsg.addPartInfo(p);
			}else if (p.getPayloadLocation() == 0) {
					// The attachment streams straight from the payload's file path; the file is
					// not read into memory here.
					DataHandler dh = new MxsDataHandler(new FileDataSource(path));
					PayloadContainer pc = addPayloadContainer(dh, p, ebMsg);
					pc.setFileName(p.getOriFilename());
					pc.setContentPath(path);
				
					File f = new File(path);
					// File.length returns 0 for a missing file, so a bad path surfaces later, not
					// here.
					pc.setContentLength(f.length());
					pc.setDescription(p.getDescription(), null);
					pc.setEncoding(p.getEncoding());
					
					// Runs after addPayloadContainer, which may just have assigned p a generated
					// href.
					ebMsg.addPartInfo(p);
				}
		}
	}
	
	/**
	 * Wraps the data in a MIME part whose Content-ID comes from the payload href, generating and
	 * storing an href when none is set, and appends the part to the message.
	 */
	public PayloadContainer addPayloadContainer(DataHandler dataHandler, EbClientPayload payload, Eb3Message ebMsg)
			throws SOAPException {

		String href = payload.getPayloadHref();
		if (href == null || href.length() == 0) {
			// The number is the count of containers already on the message: the first generated
			// href is "cid:Payload-0", the second "cid:Payload-1".
			href = "cid:Payload-" + ebMsg.countPayloadContainers();
			payload.setPayloadHref(href);

		}
		if (href.indexOf("cid:") == -1)
			throw new SOAPException("EbClientMessage partInfoHref is wrong");

		// The first four characters, the "cid:" prefix, are dropped and the rest is put in angle
		// brackets, so "cid:Payload-0" becomes Content-ID "<Payload-0>".
		PayloadContainer payloadContainer = new PayloadContainer(dataHandler, "<"
				+ href.substring(4) + ">");
		ebMsg.addPayloadContainer(payloadContainer);
		
		return payloadContainer;
	}
	
	/**
	 * Used by both createMessage forms, so every message they build declares the ebMS 3 namespace,
	 * carries the same schema locations and has body id "body".
	 */
	public void addNamespaceAndAttribute(Eb3Message ebMsg) {
		ebMsg.addNamespaceDeclaration(_ns);
		ebMsg.setEnvelopeSchemaLocation(
				"http://schemas.xmlsoap.org/soap/envelope/ " + 
				"http://schemas.xmlsoap.org/soap/envelope/");
		ebMsg.setHeaderSchemaLocation(
				"http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/ "
				+ "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/core/ebms-header-3_0-200704.xsd");
		ebMsg.setBodyId("body");
	}
	
	/**
	 * Accepts three shapes of input: a pull request with no user-message fields, a CPA send with
	 * all five user fields and no PMode id, or a PMode send with a PMode id and none of the five
	 * user fields.
	 */
	public void checkClientMsg(EbClientMessage clientMsg) throws EbException {
		// A pull request may not be combined with any party or PMode field.
		if(clientMsg.getPullRequest() != null  && (clientMsg.getFromPartyId() != null || clientMsg.getToPartyId() != null || clientMsg.getPModeId() != null)) {
			throw new EbException("An ebMS Message containing an eb:SignalMessage/eb:PullRequest element and a User Message unit cannot act in transport channel binding");
		}else if(clientMsg.getPullRequest() != null) {	
			// A pull request tied to an agreement must name both its service and its action.
			if(clientMsg.getAgreementRef() != null ) {
				if(clientMsg.getPullRequestService() == null || clientMsg.getPullRequestAction() == null) {
					throw new EbException("PullRequest MSIInfo is wrong(Service or Action is null)");
				}
			}else {
				// Without an agreement, exactly one of the PMode id and the MPC URI may be set.
				if(clientMsg.getPullRequestPModeId() != null && clientMsg.getPullRequestMPCUri() != null) {
					throw new EbException("When CPAID are null, MpcId and PModeId should not be notnull.");	
				}else if(clientMsg.getPullRequestPModeId() == null) {
					if(clientMsg.getPullRequestMPCUri() == null) {
						throw new EbException("When CPAID are null, MpcId and PModeId should not be null.");	
					}else if(clientMsg.getPullRequestMPCUri().equals("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC")) {
						throw new EbException("MPCUri is not DefaultMPC");
					}
				}					
			}
		}else {
			// Every user message needs a conversation id, whichever way it is filled.
			if(clientMsg.getConversationId() == null) {
				throw new EbException("ConversationId input is null");
			}
			
			// Example: PMode id null and AgreementRef missing fails here even if parties, service
			// and action are set.
			if(clientMsg.getPModeId() == null 
					&& (clientMsg.getFromPartyId() == null || clientMsg.getToPartyId() == null || clientMsg.getService() == null || clientMsg.getAction() == null || clientMsg.getAgreementRef() == null)){
				throw new EbException("UserMessageInfo using cpa is wrong");				
			}else if(clientMsg.getPModeId() != null 
					&& !(clientMsg.getFromPartyId() == null && clientMsg.getToPartyId() == null && clientMsg.getService() == null && clientMsg.getAction() == null && clientMsg.getAgreementRef() == null)) {
				throw new EbException("UserMessageInfo using pmode is wrong");				
			}
		}
	}
		
	/**
	 * Loads the PMode, checks the client message against one leg's business rules, then copies
	 * parties, roles, service, action, SOAP version and MPC from the PMode into the client
	 * message. Returns the derived AgreementRef, or null when one is passed in.
	 */
	private AgreementRef setUserMsgUsingPMode(EbClientMessage clientMsg, boolean hasAgreementRef) throws EbException {
		_logger.debug("[==> Eb3MessageFactory, setUserMsgUsingPMode]");
		PMode pmode = null;
		if(_dbType == 0){
			pmode = PModeManager.getPMode(clientMsg);
		}else{
			pmode = PModeManager.getPMode(clientMsg.getPModeId());
		}
		
		String pmodeId = pmode.getId();
		int myRole = pmode.getMyRole();
		AgreementRef agreementRef = null;
		
		// With no ref from the caller, the ref is built from the PMode's agreement and stored on
		// the client message with the PMode id.
		if(!hasAgreementRef){
			String agreement = pmode.getAgreement();
			agreementRef = _handler.getAgreementRefVO(agreement, null, pmodeId);	
			// A CPA-type agreement cannot be sent through a PMode, so it is rejected.
			if(agreementRef.getRefType() == 1) throw new EbException("agreement_ref_type should not be CPA in setUserMsgUsingPMode");
			clientMsg.setAgreementRef(agreement, agreementRef.getType());
			clientMsg.getAgreementRef().setPMode(pmodeId);
		}
	
		PModeLeg leg = PModeManager.getPModeLegForUserMsg(1, pmode);
		
		// Each required message property must appear by name among the client's properties;
		// optional ones are not checked.
		if(leg.getMsgProperties() != null){
			Iterator i = leg.getMsgProperties().iterator(); 
			while (i.hasNext()){
				MessageProperty pmodeProp = (MessageProperty) i.next();
				if(pmodeProp.getRequired() && getMessagePropertie(clientMsg.getMessageProperties(),pmodeProp)==null){
					throw new EbException("the value of PMode/BusinessInfo/Properties("+pmodeProp.getPropName()+") "
																							+"is unrecognized");
				}
			}	
		}
		
		// Each required payload part must be matched by hasPayload against an attachment href or
		// the body payload's id.
		if(leg.getPayloadParts()!=null){
			Iterator i = leg.getPayloadParts().iterator();
			while(i.hasNext()){
				PayloadPart pmodeProp = (PayloadPart)i.next();
				if(pmodeProp.getRequired() && !hasPayload(clientMsg, pmodeProp.getPropName())){
					throw new EbException("the value of PMode/BusinessInfo/PayloadProfile("+pmodeProp.getPropName()+") "
																									+"is unrecognized");
				}
			}
		}
		
		// The limit is multiplied by 1024 and only file attachments (location 0) are counted: a
		// limit of 10 allows 10240 bytes, so two 6000-byte files fail.
		if(leg.getPayloadMaxSize()>0){
			long totalLen =0;
			Iterator i = clientMsg.getPayloads().iterator();
			while(i.hasNext()){
				EbClientPayload pc = (EbClientPayload)i.next();
				if(pc.getPayloadLocation() == 0){
					long len = new File(pc.getPartFilePath()).length();		
					totalLen += len;	
				}
			}
			double maxSizeByte = leg.getPayloadMaxSize()*1024;
			if(maxSizeByte < totalLen){
				throw new EbException("maximum size in bytes for the entire payload = "+(int)maxSizeByte+
					", Attach PayloadSize = "+totalLen);
			}
			_logger.debug("[byte]PayloadMaxSize="+(int)maxSizeByte+" attach PayLoadSize="+totalLen);
		}
					
		// Role 0 sends as initiator to the responder, role 1 sends as responder to the initiator;
		// any other role leaves the parties unchanged.
		if(myRole == 0){
			clientMsg.setFromPartyId(pmode.getInitiator().getParty());
			clientMsg.putExtension("FromRole", pmode.getInitiator().getRole());
			clientMsg.setToPartyId(pmode.getResponder().getParty());
			clientMsg.putExtension("ToRole", pmode.getResponder().getRole());
		}else if(myRole == 1){
			clientMsg.setFromPartyId(pmode.getResponder().getParty());
			clientMsg.putExtension("FromRole", pmode.getResponder().getRole());
			clientMsg.setToPartyId(pmode.getInitiator().getParty());
			clientMsg.putExtension("ToRole", pmode.getInitiator().getRole());
		}
		
		clientMsg.setService(leg.getService());
		clientMsg.setAction(leg.getAction());
		
		try {
			// Any value other than "1.1" selects SOAP 1.2.
			clientMsg.setSOAPVersion(leg.getSOAPVersion().equals("1.1")?1.1:1.2);
		} catch (MxsException e) {
			throw new EbException(e);
		}
		
		// The MPC is applied only when the leg names one.
		if(leg.getMpcUri()!=null){
			clientMsg.useMpc(leg.getMpcUri());
		}
		
		_logger.debug("[<== Eb3MessageFactory, setUserMsgUsingPMode]");
		
		return agreementRef;
	}
	
	/**
	 * With a name, this is true when an attachment href equals it, with or without a "cid:"
	 * prefix, or when the body payload's id equals it, with or without a "#" prefix. Example:
	 * "inv" matches href "cid:inv". With a null or empty name, only the presence of a body payload
	 * counts.
	 */
	private boolean hasPayload(EbClientMessage msg, String name){
		
		_logger.debug("[hasPayload] name = "+name);
		
		if(name != null && name.length()!=0){
			Iterator i = msg.getPayloads().iterator();
			while(i.hasNext()){
				EbClientPayload payload = (EbClientPayload)i.next();
				if(name.equals(payload.getPayloadHref()) || ("cid:"+name).equals(payload.getPayloadHref())){	
					return true;
				}
			}
			if(msg.getBodyPayload()!=null 
					&&( name.equals(msg.getBodyPayload().getXmlId()) || name.equals("#"+msg.getBodyPayload().getXmlId()))){
				return true;
			}
		}else if(msg.getBodyPayload() != null){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the first client property whose name equals the PMode property's name, or null for a
	 * null list or no match.
	 */
	private Property getMessagePropertie(ArrayList list, MessageProperty msgProp){
		
		if(list != null){
			Iterator i = list.iterator();
			while(i.hasNext()){
				Property prop = (Property)i.next();
				if(prop.getName().equals(msgProp.getPropName())){
					return prop;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Fills the roles, service type and reliability extensions of the client message
	 * from the CPA referenced by its AgreementRef.
	 * 
	 * @param clientMsg message to be sent
	 * @param parentRcvActObid obid of the parent receive action, may be null
	 * @throws EbException
	 */

	private void setUserMsgUsingCpa(EbClientMessage clientMsg, String parentRcvActObid) throws EbException {
		_logger.debug("[==> setEb3MsgUsingCpa]");
		CpaVO cpa = null;
		// The CPA id is the AgreementRef content; in the database-type-0 branch it is also stored
		// on the client message before the lookup.
		String cpaId = clientMsg.getAgreementRefContent();
		
		if(_dbType == 0){
			clientMsg.setCpaId(cpaId);
			cpa = CpaManager.getCpa(clientMsg);
		}else{
			cpa = CpaManager.getCpa(cpaId);
		}
				
		// Checked before the bindings are scanned, so an inconsistent message fails before any
		// extension is set.
		new ConsistencyChecker().checkConsistencyForSend(cpa, clientMsg);

		// 2. Metadata setting
		String service = clientMsg.getService();
		String action = clientMsg.getAction();

		ServiceBindingVO sbSendVO = null;
		ServiceBindingVO sbReceiveVO = null;

		// A send binding must match the service and action, have action type 1 and belong to this
		// CPA's own party. A receive binding needs action type 0 and another party. Later matches
		// replace earlier ones.
		Iterator i = cpa.getServiceBindingVOs();
		while (i.hasNext()) {
			ServiceBindingVO vo = (ServiceBindingVO) i.next();
			ActionVO actVO = vo.getAction();

			if (service.equals(vo.getService()) && action.equals(actVO.getAbAction())) {
				if (actVO.getType() == 1 && vo.getPartyName().equals(cpa.getPartyName())) {
					// With a parent receive action given, only the binding whose action has that
					// parent obid is kept; the others are skipped.
					if (parentRcvActObid != null && parentRcvActObid.length() > 0) {
						if (parentRcvActObid.equals(actVO.getParentObid())) {
							sbSendVO = vo;
						}
						continue;
					}
					sbSendVO = vo;
				} else if (actVO.getType() == 0
						&& !vo.getPartyName().equals(cpa.getPartyName())) {
					sbReceiveVO = vo;
				}
			}
		}

		// A role href takes precedence over a role name for both roles.
		if (sbSendVO.getRoleHref() != null) {
			clientMsg.putExtension("FromRole", sbSendVO.getRoleHref());
		} else if (sbSendVO.getRoleName() != null) {
			clientMsg.putExtension("FromRole", sbSendVO.getRoleName());
		}
		
		if (sbReceiveVO.getRoleHref() != null) {
			clientMsg.putExtension("ToRole", sbReceiveVO.getRoleHref());
		} else if (sbReceiveVO.getRoleName() != null) {
			clientMsg.putExtension("ToRole", sbReceiveVO.getRoleName());
		}

		// The service type is passed on only when it is non-empty.
		if (sbSendVO.getServiceType() != null && !sbSendVO.getServiceType().equals("")) {
			clientMsg.putExtension("ServiceType", sbSendVO.getServiceType());
		}

		DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(sbSendVO.getChannelId());

		// fall back to the default MSH channel when the binding has none
		if (fromPartyChannel == null) {
			fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		}

		DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel.getDocExchangeId());

		TransportVO fromPartyTransport;

		// A message-order semantics value of 1 turns on message ordering.
		if (docExchange.getSbRMMsgOrdSemantics() == 1) {
			clientMsg.putExtension("MessageOrder", Boolean.TRUE);
		}

		fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());

		// send sync field setting
		int syncReplyMode = fromPartyChannel.getMcSyncReplyMode();
		// Sync reply needs a nonzero reply mode and a transport protocol exactly equal to "HTTP".
		if (syncReplyMode != 0
				&& fromPartyTransport.getTsProtocolType().equals("HTTP")) {
			clientMsg.putExtension("SyncReply", Boolean.TRUE);
		}

		// ACK setting
		int ackReq = fromPartyChannel.getMcAckRequested();
		int ackSigReq = fromPartyChannel.getMcAckSignRequested();
		boolean isAckRequested = false;

		// A value of 2 leaves the flag off; any other value turns on acks, signed acks or
		// duplicate elimination.
		if (ackReq != 2) {
			isAckRequested = true;
			clientMsg.putExtension("AckRequested", Boolean.TRUE);
		}

		if (ackSigReq != 2) {
			clientMsg.putExtension("AckSignatureRequested", Boolean.TRUE);
		}
		
		// Duplicate elimination setting
		int dupElim = fromPartyChannel.getMcDupElimination();
		if (dupElim != 2) {
			clientMsg.putExtension("DuplicateElimination", Boolean.TRUE);
		}
						
		int maxRetry = docExchange.getSbRMRetries();
		if (isAckRequested && maxRetry > 0) {
			long retryInterval = 0;
			long current = System.currentTimeMillis();
			try {
				// A retry interval that cannot be parsed becomes EbException with code 1501.
				retryInterval = new Duration(docExchange.getSbRMRetryInterval()).toLong();
			} catch (ParseException e) {
				throw new EbException(1501,"Cannot get RetryInterval : " + e.toString());
			}
			new TimeToLive(_ns, current + (maxRetry + 1) * retryInterval);
		}

		
		_logger.debug("[<== setEb3MsgUsingCpa]");
	}

	/**
	 * True only for an extension holding Boolean.TRUE; a missing value or a non-Boolean such as
	 * the string "true" gives false.
	 */
	private boolean getRMInfo(EbClientMessage msg, String key){
		boolean result = false;
		Object obj = null;		
		obj = msg.getExtension(key);		
		if(obj!=null && obj instanceof Boolean){
			result = ((Boolean)obj).booleanValue(); 
		}
		
		return result;
	}
}
