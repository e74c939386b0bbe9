/*
 * Checks incoming ebMS 3 messages against either a CPA or a PMode and returns a protocol error
 * object, or null when the message is acceptable; sending checks are handed to the CPA checker in
 * the ebms.parser package. Both receive checks run their tests in a fixed order and stop at the
 * first failure, so only one error is ever reported. Once every test passes, a private helper
 * copies settings from the agreement onto the message (ordering, sync reply, acks, duplicate
 * elimination). checkMEP separately rejects signal/user combinations that cannot serve as a
 * request or response on a synchronous binding.
 */
package kr.co.zalsatix.mxs.ebms3.parser;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms3.PModeManager;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.PartyId;
import kr.co.zalsatix.mxs.ebms3.model.PartyInfo;
import kr.co.zalsatix.mxs.ebms3.model.PullRequest;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.mxs.soap.PayloadContainer;

import org.apache.log4j.Logger;

public class ConsistencyChecker {
	
    private static final Logger _logger = Logger.getLogger(ConsistencyChecker.class);

    public void checkConsistencyForSend(CpaVO cpa, EbClientMessage msg) throws EbException 
    {
    	// The send-side check has no ebMS 3 logic of its own; any exception from the ebms.parser
    	// checker propagates unchanged to the caller.
    	kr.co.zalsatix.mxs.ebms.parser.ConsistencyChecker checker = new kr.co.zalsatix.mxs.ebms.parser.ConsistencyChecker();
    	checker.checkConsistencyForSend(cpa, msg);            

    }

    /**
     * Returns null when the message matches the CPA, otherwise an Error whose code and description
     * name the first failed test. The order is: last To party is ours, each From id, each To id,
     * AgreementRef, Service/Action binding, then the Service URI. Only after all of these pass
     * does getCpaInfo mark the message with the channel's settings.
     */
    public kr.co.zalsatix.mxs.ebms3.model.Error checkConsistencyForReceive(Eb3Message msg, CpaVO cpa) throws EbException 
    {    
    	_logger.debug("--> ConsistencyChecker, checkConsistencyForReceive For CPA");
    	PartyInfo partyInfo = msg.getPartyInfo();
    	CollaborationInfo collInfo = msg.getCollaborationInfo();
    	Iterator fromPartyIds = partyInfo.getFromPartyIds().iterator();
    	Iterator toPartyIds = partyInfo.getToPartyIds().iterator();
    	String service = collInfo.getService();
    	String serviceType = collInfo.getServiceType();
    	String action = collInfo.getAction();
    	kr.co.zalsatix.mxs.ebms3.model.Error error = null;
    	
    	CpaManager cpaMgr = new CpaManager();
    	
    	// 마지막 PartyInfo/To/PartyId 가 자신의 PartyId 인지 검사
    	String lastToPartyId = partyInfo.getLastToPartyId().getContent();
		// Only the last To PartyId is tested for ownership here; the loops below test every id
		// only for being known to the CPA at all.
		if ( !cpaMgr.isMinePartyId(cpa.getPiVOs(), lastToPartyId ) )
		{
			// 0 : ValueNotRecognized
			error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
			error.setDescription("UserMessage/PartyInfo/To/PartyId element contains a value that could not be recognized.");
			return error;
		}
		
		// FromPartyId 검사, ToPartyId 검사
	   	while(fromPartyIds.hasNext()) 
    	{
    		PartyId pid = (PartyId)fromPartyIds.next();
    		String pidType = pid.getType();
    		// An empty type string counts as absent here. The AgreementRef and Service checks
    		// further down test only for null.
    		if( pidType == null || pidType.length() == 0 ) 
    		{
        		try {
        		    URI uri = new URI(pid.getContent());
        		} catch (java.net.URISyntaxException ex) {
					// 2 : InvalidHeader
					error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
					String desc = "If FromPartyId@type attribute is not present, "
						+ "the content of the PartyId element MUST be a URI";
					error.setDescription(desc);
					return error;
        		}	
    		}
    		
    		// The type is passed as given, so a PartyId without a type must be registered in the
    		// CPA with a matching absent type.
    		if ( !cpaMgr.isExistPartyId(cpa.getPiVOs(), pid.getContent(), pid.getType()) )
    		{
    			error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
    			error.setDescription("UserMessage/PartyInfo/From/PartyId element contains a value that could not be recognized.");	
    			return error;
    		}
    		
    	}
    	while(toPartyIds.hasNext())
    	{    		
    		PartyId pid = (PartyId)toPartyIds.next();
    		String pidType = pid.getType();
    		if( pidType == null || pidType.length() == 0 ) 
    		{
        		try {
        		    URI uri = new URI(pid.getContent());
        		} catch (java.net.URISyntaxException ex) {
					error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
					String desc = "If ToPartyId@type attribute is not present, "
						+ "the content of the PartyId element MUST be a URI";
					error.setDescription(desc);
					return error;
        		}	
    		}
    		
    		if ( !cpaMgr.isExistPartyId(cpa.getPiVOs(), pid.getContent(), pid.getType()) )
    		{
    			error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
    			error.setDescription("UserMessage/PartyInfo/To/PartyId element contains a value that could not be recognized.");		
    			return error;
    		}
    		
    	}
       	// With a type present, the AgreementRef value is accepted without any format check.
       	if (msg.getAgreementRefType() == null) {
    		try {
    		    URI uri = new URI(msg.getAgreementRefVal());
    		} catch (java.net.URISyntaxException ex) {
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
				String desc = "If the type attribute is not present, "
					+ "the content ofthe eb:AgreementRef element MUST be a URI.";
				error.setDescription(desc);
				return error;
    		}	
    	}  
    	ServiceBindingVO sbSendVO = null;
    	ServiceBindingVO sbReceiveVO = null;
       	// Action에 의한 Service 검색
       	for (Iterator i=cpa.getServiceBindingVOs(); i.hasNext(); ) 
    	{
    		ServiceBindingVO vo = (ServiceBindingVO)i.next();
    		// Both Service and Action must match one binding. A message is accepted only if the
    		// CPA holds a sending binding (action type 1) owned by another party and a receiving
    		// binding (action type 0) owned by this CPA's party. If several bindings qualify, the
    		// last one iterated wins.
    		if(service.equals(vo.getService()) 
    				&& action.equals(vo.getAction().getAbAction()))
    		{
    	    	if (vo.getAction().getType() == 1 ) 
    	    	{
    	    		if ( !vo.getPartyName().equals(cpa.getPartyName()) ) {
    	    			sbSendVO = vo;
    	    		}    				
    	    	}
    	    	if (vo.getAction().getType() == 0 ) 
    	    	{
    	    		if ( vo.getPartyName().equals(cpa.getPartyName()) ) {
    	    			sbReceiveVO = vo;
    	    		}   	    			
    	    	}	        		
    		}
    	}
    	
    	// 두 조건이 일치하지 않은 경우
    	if (sbSendVO == null ||  sbReceiveVO == null)
    	{
    		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
    		error.setDescription("the value of either the Service(" + service
    			+") or Action(" + action +") " 
    			+"element is unrecognized by the Receiving MSH");
    		return error;    		
    	}
    	
    	/// Service 의 Type이 없는 경우
    	if (serviceType == null) 
    	{
    		try {
    		    URI uri = new URI(service);
    		} catch (java.net.URISyntaxException ex) {
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
				error.setDescription("the content of the Service(" + service +") " 
						+"element MUST be a URI");
				return error;
    		}	
    	}
    	// The channel comes from the sender's binding, so the flags set on the message follow the
    	// sending party's channel rather than ours.
    	getCpaInfo(msg, cpa, sbSendVO.getChannelId());
    	_logger.debug("<-- ConsistencyChecker, checkConsistencyForReceive For CPA");
    	return null;
    }

    /**
     * Only ever sets flags to true, never clears them, so the caller's defaults survive for any
     * setting that does not apply. It assumes the chosen channel, its DocExchange and its
     * Transport all exist in the CPA.
     */
    private void getCpaInfo(Eb3Message msg, CpaVO cpa, String channelId) throws EbException
    {
	    // 채널 정보로 Message Order 등 관련 정보 셋팅
	    DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(channelId);
	    // Falls back to the default MSH channel when the binding names a channel the CPA does not
	    // hold.
	    if ( fromPartyChannel == null) 
	    {
	    	fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
	    }        
	    DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel.getDocExchangeId());
	    
	    // 수신 : 메시지 순서 처리가 필요함을 표시
	    if ( docExchange.getSbRMMsgOrdSemantics() == 1 ) 
	    {
	    	msg.setMessageOrder(true);
	    }
	    
	    // 채널에 설정된 TransportId로 TransportVO 가져오기    
	    TransportVO fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());    
	    
	    int syncReplyMode = fromPartyChannel.getMcSyncReplyMode();
	    // Zero means no synchronous reply; any other mode enables it, but only over a transport
	    // whose protocol equals "HTTP" exactly, case included.
	    if ( syncReplyMode == 0 ) 
	    {
	 		// Nothing to do
	    }
	    // 수신 : With Transport 체크
	    else 
	    {
	        if ( fromPartyTransport.getTsProtocolType().equals("HTTP") )
	        {
	            // HTTP 인경우 Sync Reply 가능
	        	msg.setSyncReply(true);        	
	        }
	    }    
	    
	    // 채널의 AckRequested, AckSignatureRequested 설정 반영
	    int ackReq = fromPartyChannel.getMcAckRequested();	
	    int ackSigReq = fromPartyChannel.getMcAckSignRequested();	
	    // Any value other than 2 switches the flag on. For example, 0 or 1 set AckRequested, and 2
	    // leaves it as it was. The same rule applies to AckSignatureRequested and to
	    // DuplicateElimination below.
	    if( ackReq != 2 ) 
	    {
	    	msg.setAckRequested(true);
	    }
	    if(ackSigReq != 2)
	    {
	    	msg.setAckSignatureRequested(true);
	    }
	    
	    // 채널의 DupElimination 설정 반영
		int dupElim = fromPartyChannel.getMcDupElimination();
		if(dupElim != 2) 
		{
		    msg.setDuplicateElimination(true);
		}	    		
    }
   
    /**
     * PMode counterpart of the CPA check, also returning null on success or the first failing
     * Error. Only the first From and first To PartyId are examined. Party and role checks depend
     * on myRole, and a value other than 0 or 1 skips them entirely. The remaining tests run in
     * order: PartyId and AgreementRef URI format, leg lookup, SOAP version, Service, Action,
     * required properties, required payload parts, then total payload size.
     */
    public kr.co.zalsatix.mxs.ebms3.model.Error checkConsistencyForReceive(Eb3Message msg, PMode pmode) throws EbException 
    {
    	_logger.debug("--> ConsistencyChecker, checkConsistencyForReceive For PMode");
    	CollaborationInfo collInfo = msg.getCollaborationInfo();
    	String service = collInfo.getService();
    	String serviceType = collInfo.getServiceType();
    	String action = collInfo.getAction();

    	PartyId fromPartyId = (PartyId)msg.getPartyInfo().getFromPartyIds().get(0);
    	PartyId toPartyId = (PartyId)msg.getPartyInfo().getToPartyIds().get(0);
    	
    	String fromRole = msg.getPartyInfo().getFromRole();
    	String toRole = msg.getPartyInfo().getToRole();
    	
    	int myRole = pmode.getMyRole();    	
    	kr.co.zalsatix.mxs.ebms3.model.Error error = null;
    	
    	// With myRole 0 the PMode responder is the expected sender and the initiator the expected
    	// receiver. Branch 1 below reverses the two.
    	if ( myRole == 0)
    	{
	       	if( !pmode.getResponder().getParty().equals(fromPartyId.getContent()))
	       	{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/From/PartyId element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
	       	}  
	       	if( !pmode.getInitiator().getParty().equals(toPartyId.getContent()))
	       	{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/To/PartyId element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
	       	}  

		   	if( !pmode.getResponder().getRole().equals(fromRole))
			{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/From/Role element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
			}
	       	
		   	if( !pmode.getInitiator().getRole().equals(toRole))
			{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/To/Role element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
			}
	       	

    	}
    	else if( myRole == 1)
    	{
	       	if( !pmode.getResponder().getParty().equals(toPartyId.getContent()))
	       	{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/To/PartyId element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
	       	}  
	       	if( !pmode.getInitiator().getParty().equals(fromPartyId.getContent()))
	       	{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/From/PartyId element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
	       	}  

		   	if( !pmode.getResponder().getRole().equals(toRole))
			{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/To/Role element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
			}
		   	if( !pmode.getInitiator().getRole().equals(fromRole))
			{
	       		error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
	       		error.setDescription("UserMessage/PartyInfo/From/Role element contains a value that could not be recognizedis by the Receiving MSH");
	       		return error;
			}
    	}    	
		// Unlike the CPA path, only a null type triggers the URI test here; an empty type string
		// is not tested.
		if (fromPartyId.getType() == null) 
		{
		    try {
		        URI uri = new URI(fromPartyId.getContent());
		    } catch (java.net.URISyntaxException ex) {
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
				String desc = "If FromPartyId@type attribute is not present, "
					+ "the content of the FromPartyId element MUST be a URI";
				error.setDescription(desc);
				return error;
		    }	
		}
		if (toPartyId.getType() == null) 
		{
		    try {
		        URI uri = new URI(toPartyId.getContent());
		    } catch (java.net.URISyntaxException ex) {
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
				String desc = "If ToPartyId@type attribute is not present, "
					+ "the content of the ToPartyId element MUST be a URI";
				error.setDescription(desc);
				return error;
		    }	
		}
		if (msg.getAgreementRefType() == null) {
    		try {
    		    URI uri = new URI(msg.getAgreementRefVal());
    		} catch (java.net.URISyntaxException ex) {
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
				String desc = "If the type attribute is not present, "
					+ "the content ofthe eb:AgreementRef element MUST be a URI.";
				error.setDescription(desc);
				return error;
    		}	
    	}
		PModeLeg leg = null;
		try 
		{
			// Leg 0 is requested for the user message. A lookup failure is reported as a
			// ValueNotRecognized error carrying the exception text rather than being thrown.
			leg = PModeManager.getPModeLegForUserMsg(0, pmode);
		}
        catch (EbException e) 
		{
			error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
       		error.setDescription(e.getMessage());
			return error;
    	}

        // PMode를 보고 가져온 Leg가 잘못되었다면, 오퍼레이션 셋팅에 문제가 있음을 의미한다.
		String msgSoapVer = String.valueOf(msg.getVersion().getVersion());
		if( !msgSoapVer.equals(leg.getSOAPVersion()))
		{
			error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
       		String desc = "the ReceiveMessage SOAP Versiaon(" + msgSoapVer +") " 
    			+" differs from the Receiving MSH PMode";
       		error.setDescription(desc);   
       		return error;			
		}
		// Service and Action must equal the leg's values exactly. An unequal pair fails here even
		// when the Service would also fail the URI test below.
		if( !leg.getService().equals(service))
		{
			error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
       		error.setDescription("the value of Service(" + service +") "
	   			+ "element is unrecognized by the Receiving MSH");
       		return error;
		}
		if( !leg.getAction().equals(action))
		{
			error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
       		error.setDescription("the value of Action(" + action +") "
	   			+ "element is unrecognized by the Receiving MSH");
       		return error;
		}
    	if (serviceType == null) 
    	{
    		try {
    		    URI uri = new URI(service);
    		} catch (java.net.URISyntaxException ex) {
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
				error.setDescription("the content of the Service(" + service +") " 
						+"element MUST be a URI");
				return error;
    		}	
    	}
		
        /// Message Property 에 대한 처리
		if(leg.getMsgProperties() != null)
		{
			MessageProperty pmodeProp = null;
			for ( Iterator i = leg.getMsgProperties().iterator(); i.hasNext(); ) 
	    	{
				pmodeProp = (MessageProperty) i.next();
				// Only properties marked required are enforced. Extra properties in the message,
				// and missing optional ones, pass.
				if(pmodeProp.getRequired())
				{
					if ( msg.getMessagePropertie(pmodeProp) == null )
					{
						error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
			       		error.setDescription("the value of PMode/BusinessInfo/Properties(" 
			       			+ pmodeProp.getPropName() +") " + "is unrecognized by the Receiving Message");
			       		return error;			
					}
				}				
	    	}
		}
		
        /// Payload Data 에 대한 처리
		if(leg.getPayloadParts() != null)
		{	
			PayloadPart pmodeProp = null;
			for ( Iterator i = leg.getPayloadParts().iterator(); i.hasNext(); ) 
	    	{
				pmodeProp = (PayloadPart) i.next();
				if(pmodeProp.getRequired())
				{
					String name = pmodeProp.getPropName();
					
					// Required payload parts are looked up by their configured name as the
					// PartInfo key.
					if ( msg.getPartInfo(name) == null )
					{
						error = new kr.co.zalsatix.mxs.ebms3.model.Error(0);
			       		error.setDescription("the value of PMode/BusinessInfo/PayloadProfile(" 
			       			+ name +") " + "is unrecognized by the Receiving Message");
			       		return error;			
					}
				}
				
	    	}
		}
		
        /// Payload 의 Size Check
		if (leg.getPayloadMaxSize() > 0 ) 
		{
		    long totalLen = 0;
        	PayloadContainer pc = null;
        	for ( Iterator i = msg.getPayloadContainers().iterator(); i.hasNext(); ) 
        	{                
            	pc = (PayloadContainer) i.next();
        		long len = pc.getContentLength();
        		// A negative content length is taken to mean the body lives on disk, and the file
        		// size at the content path is used instead.
        		if (len < 0) {
        		    File f = new File(pc.getContentPath());
        		    len = f.length();
        		}
        		totalLen += len;
        	}
        	// The limit is configured in kilobytes. For example, a maximum of 10 gives 10240
        	// bytes, so payloads of 6000 and 5000 bytes (total 11000) produce an InvalidHeader
        	// error.
        	double maxSizeByte = leg.getPayloadMaxSize() * 1024;	
        	
        	if(maxSizeByte < totalLen)
        	{
				error = new kr.co.zalsatix.mxs.ebms3.model.Error(2);
	       		error.setDescription("maximum size in bytes for the entire payload = "
	       			+ (int)maxSizeByte + ", Receive PayloadSize = "  +totalLen);
	       		return error;			        		
        	}
		}

		// Message settings from the PMode are applied only after every check has passed.
		getPModeInfo(msg, pmode);
		_logger.debug("<-- ConsistencyChecker, checkConsistencyForReceive For PMode");
    	return null;    	
    }

    
    /**
     * Only a MEP binding value of 2 marks the message for a synchronous reply; any other value
     * leaves the flag untouched.
     */
    private void getPModeInfo(Eb3Message msg, PMode pmode) throws EbException
    {
	    // Synchronous Reply 처리 여부(2 : 동기화)
	    int mepBinding = pmode.getMepbinding();
	    if ( mepBinding == 2 ) 
	    {
        	msg.setSyncReply(true);        	
	    }
    }
    
    /**
     * Returns true when the message is allowed and throws EbException with code 7 otherwise, so it
     * never returns false. boundFor 0 labels the message a response and any other value a request,
     * but only the label in the text depends on this for the first test. Example: a message
     * holding both a user message and a pull request is rejected whatever boundFor is, while one
     * holding neither is rejected only when boundFor is 1.
     */
    public boolean checkMEP(Eb3Message msg, int boundFor) throws EbException {
        _logger.debug(" ==> Eb3Handler, checkMEP");
		
		UserMessage usrMsg = msg.getUserMessage();
		PullRequest pullRequest = msg.getPullRequest();
		String str = "request";
		if( boundFor == 0) str = "response";
		if ( ( usrMsg !=null )&&(pullRequest != null) ) {
		    throw new EbException(7, 
		    	"An ebMS Message containing an eb:SignalMessage/eb:PullRequest element and " +
		    	"a User Message unit cannot act as a '"+str+"' in the Sync transport channel binding");
		} else if ( (boundFor == 1) && (usrMsg == null) && (pullRequest == null) )
		{
		    throw new EbException(7,
		        "An ebMS Message containing an eb:SignalMessage(Receipt or Error) cannot act as a 'request'");
		}
		return true;
    }	
}
