/*
 * Builds an in-memory view of one CanReceive element of a CPA document. The constructor reads the
 * first ThisPartyActionBinding's transaction characteristics, action context, channel ids and
 * binding attributes, then wraps each nested CanSend. Channel ids are kept as strings and resolved
 * through the owning PartyInfo only when a delivery channel is asked for. The package id is
 * resolved the same way, through that PartyInfo's CPA. toCanReceiveVO then flattens the parsed
 * values into an ActionVO, adds a VO for every CanSend and a relation VO for every channel id to
 * the supplied CpaVO, and returns the receive action's VO to the caller.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents a CanReceive element of a CPA, with its action binding
 * characteristics and its nested CanSend elements.
 */
public class CanReceive
{
  /**
   * Owner used to resolve channel ids and, through its CPA, the package id; never null once
   * construction succeeds.
   */
  private PartyInfo _partyInfo;
  private boolean _isNonRepudiationRequired;
  private boolean _isNonRepudiationReceiptRequired;
  
  /**
   * These three stay raw attribute strings, unlike the boolean flags, and are turned into numbers
   * only in toCanReceiveVO.
   */
  private String  _isConfidential;
  private String _isAuthenticated;
  private String  _isTamperProof;
  private boolean _isAuthorizationRequired;
  private boolean _isIntelligibleCheckRequired;
  private Duration _timeToAcknowledgeReceipt;
  private Duration _timeToAcknowledgeAcceptance;
  private Duration _timeToPerform;
  /**
   * Zero when the attribute is absent or not an integer.
   */
  private int _retryCount;

  /**
   * Channel id strings in document order; the first one serves as the default channel.
   */
  private ArrayList _channelIds = new ArrayList();
  
  private ArrayList _canSends = new ArrayList();

  /**
   * These three stay null when the binding has no ActionContext element.
   */
  private String _binaryCollaboration;
  private String _businessTransactionActivity;
  private String _requestOrResponseAction;

  private String _id;
  private String _action;
  private String _packageId;
  private String _xlinkHref;
  
  /**
   * Reads from the first ThisPartyActionBinding found among the element's descendants. Throws
   * CPAException when partyInfo is null, when the binding or its
   * BusinessTransactionCharacteristics is missing, or when a ParseException arises while reading
   * the binding.
   */
  public CanReceive(final Element canReceive, final PartyInfo partyInfo) throws CPAException {
    if (partyInfo == null) throw new CPAException("partyInfo is null");
    
    _partyInfo = partyInfo;
    
    // ThisPartyActionBinding
    NodeList nl = canReceive.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "ThisPartyActionBinding");
    if (nl.getLength() == 0) throw new CPAException("Cannot find tp:ThisPartyActionBinding element");

    Element tpab = (Element) nl.item(0);

    try {
    // BusinessTransactionCharacteristics
    NodeList nl2 = tpab.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "BusinessTransactionCharacteristics");
    if (nl2.getLength() == 0) throw new CPAException("Cannot find tp:BusinessTransactionCharacteristics element");

    Element btc = (Element) nl2.item(0);
    // An absent attribute reads as the empty string and so gives false; only "true" in any case,
    // such as "TRUE", gives true.
    _isNonRepudiationRequired = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isNonRepudiationRequired").equalsIgnoreCase("true");
    _isNonRepudiationReceiptRequired = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isNonRepudiationReceiptRequired").equalsIgnoreCase("true");
    
    _isConfidential = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isConfidential");
    _isAuthenticated = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isAuthenticated");
    _isTamperProof = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isTamperProof");
    _isAuthorizationRequired = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isAuthorizationRequired").equalsIgnoreCase("true");
    _isIntelligibleCheckRequired = btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "isIntelligibleCheckRequired").equalsIgnoreCase("true");

    _timeToAcknowledgeReceipt = new Duration(btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",	"timeToAcknowledgeReceipt"));
    _timeToAcknowledgeAcceptance = new Duration(btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "timeToAcknowledgeAcceptance"));
    _timeToPerform = new Duration(btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "timeToPerform"));
    // For example "3" gives 3, while "" (attribute absent) or "three" fall back to 0 instead of
    // failing the parse.
    try {
    	_retryCount = new Integer(btc.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "retryCount")).intValue();
    } catch (NumberFormatException nfe) {
    	_retryCount = 0;
    }

    // ActionContext
    nl2 = tpab.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "ActionContext");
    if (nl2.getLength() > 0) {
      Element actionContext = (Element) nl2.item(0);
      _binaryCollaboration = actionContext.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "binaryCollaboration");
      _businessTransactionActivity = actionContext.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "businessTransactionActivity");
      _requestOrResponseAction = actionContext.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "requestOrResponseAction");
    }

    // ChannelId
    nl2 = tpab.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "ChannelId");
    // The lookup searches all descendants of the binding, so every ChannelId is collected in
    // document order.
    for (int i = 0; i < nl2.getLength(); i++)
    	_channelIds.add(XMLUtil.getText((Element) nl2.item(i)));

    // id, action, packageId, href
    _id = tpab.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "id");
    _action = tpab.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "action");
    _packageId = tpab.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "packageId");
    _xlinkHref = tpab.getAttributeNS("http://www.w3.org/1999/xlink", "href");
    } catch (ParseException pe) {
    	String err = "Cannot parse CanReceive : " + pe.getMessage();
    	throw new CPAException(err);
    }
      
    //CanSends
    nl = canReceive.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "CanSend");
    // Matches CanSend elements at any depth under this CanReceive, and each is given the same
    // PartyInfo.
    for (int i = 0; i < nl.getLength(); i++) _canSends.add(new CanSend((Element) nl.item(i),partyInfo));
  }

  
// GET

  public boolean isNonRepudiationRequired() {
    return _isNonRepudiationRequired;
  }

  public boolean isNonRepudiationReceiptRequired() {
    return _isNonRepudiationReceiptRequired;
  }

  public String getIsConfidential() {
    return _isConfidential;
  }

  public String getIsAuthenticated() {
    return _isAuthenticated;
  }

  public String getIsTamperProof() {
    return _isTamperProof;
  }
    
  public boolean isAuthorizationRequired() {
    return _isAuthorizationRequired;
  }

  public boolean isIntelligibleCheckRequired() {
    return _isIntelligibleCheckRequired;
  }

  public Duration getTimeToAcknowledgeReceipt() {
    return _timeToAcknowledgeReceipt;
  }

  public Duration getTimeToAcknowledgeAcceptance() {
    return _timeToAcknowledgeAcceptance;
  }

  public Duration getTimeToPerform() {
    return _timeToPerform;
  }

  public int getRetryCount() {
    return _retryCount;
  }

  public String getBinaryCollaboration() {
    return _binaryCollaboration;
  }
  
  public String getBusinessTransactionActivity() {
    return _businessTransactionActivity;
  }
  
  public String getRequestOrResponseAction() {
   return _requestOrResponseAction;
  }
  
  /**
   * Resolves every id again on each call and returns a new list in id order, holding whatever
   * PartyInfo returns for each id.
   */
  public ArrayList getDeliveryChannels() {
    final ArrayList channels = new ArrayList();

    for (int i = 0; i < _channelIds.size(); i++)
    	channels.add(_partyInfo.getDeliveryChannel((String) _channelIds.get(i)));

    return channels;
  }

  /**
   * Uses only the first id; returns null when the binding listed no ChannelId.
   */
  public DeliveryChannel getDeliveryChannel() {
    if (_channelIds.size() > 0)
      return _partyInfo.getDeliveryChannel((String) _channelIds.get(0));
      
    return null;
  }
  
  /**
   * Returns the internal list itself, so changes made by a caller alter this object.
   */
  public ArrayList getDeliveryChannelIds() {
      return _channelIds;
  }
  
  /**
   * Decided from the first channel only: a sync reply mode of "none", in any case, means
   * asynchronous, and any other value means synchronous.
   */
  public boolean isSync() {
    if (getDeliveryChannel().getSyncReplyMode().equalsIgnoreCase("none"))
      return false;
    return true;
  }
  
  public String getId() {
    return _id;
  }
  
  public String getAction() {
    return _action;
  }

  /**
   * Looked up through the PartyInfo's CPA by package id on every call.
   */
  public Packaging getPackaging() {
    return _partyInfo.getCPA().getPackaging(_packageId);
  }
  
  public String getPackageId() {
    return _packageId;
  }
   
  public String getXlinkHref() {
    return _xlinkHref;
  }
  
  public Iterator getCanSends() {
      return _canSends.iterator();
  }
  
  /**
   * Fills a new ActionVO of type 0 from this binding. Only the CanSend VOs and the channel
   * relation VOs are added to cpaVO; the returned VO is left for the caller to add.
   */
  public ActionVO toCanReceiveVO(final CpaVO cpaVO, final String sbObid) throws EbException {
	 final ActionVO canreceiveVO = new ActionVO();
	 canreceiveVO.setCreatedBy(cpaVO.getCreatedBy());
	  
	 try {
		canreceiveVO.setType(0);
	    canreceiveVO.setAbId(this.getId());
	    canreceiveVO.setAbAction(this.getAction());
	    canreceiveVO.setAbPackageId(this.getPackageId());
	    canreceiveVO.setServiceBindingObid(sbObid);

	    // Boolean flags are stored as 1 for true and 0 for false.
	    if(this.isNonRepudiationRequired())
	    	canreceiveVO.setAbBtcNrRequired(1);
	    else
	    	canreceiveVO.setAbBtcNrRequired(0);

	    if(this.isNonRepudiationReceiptRequired())
	    	canreceiveVO.setAbBtcNrRcptRequired(1);
	    else
	    	canreceiveVO.setAbBtcNrRcptRequired(0);

	    String abBtcVal = this.getIsConfidential();
	    canreceiveVO.setAbBtcConfidential(EbConstants.getAbBtcValue(abBtcVal));

	    abBtcVal = this.getIsAuthenticated();
	    canreceiveVO.setAbBtcAuthenticated(EbConstants.getAbBtcValue(abBtcVal));

	    abBtcVal = this.getIsTamperProof();
	    canreceiveVO.setAbBtcTamperProof(EbConstants.getAbBtcValue(abBtcVal));

	    if(this.isAuthorizationRequired())
	    	canreceiveVO.setAbBtcAuthRequired(1);
	    else
	    	canreceiveVO.setAbBtcAuthRequired(0);
	
	    if(this.isIntelligibleCheckRequired())
	    	canreceiveVO.setAbBtcIcRequired(1);
	    else
	    	canreceiveVO.setAbBtcIcRequired(0);

	    // Durations are stored in their string form.
	    canreceiveVO.setAbBtcTime2ackAcpt(this.getTimeToAcknowledgeAcceptance().toString());
	    canreceiveVO.setAbBtcTime2ackRcpt(this.getTimeToAcknowledgeReceipt().toString());
	    canreceiveVO.setAbBtcTime2perform(this.getTimeToPerform().toString());
	    canreceiveVO.setAbBtcRetryCount(this.getRetryCount());
	    
	    // The first channel's id becomes the default for this action and for every CanSend under
	    // it.
	    String defaultChannelId = this.getDeliveryChannel().getChannelId();
	    canreceiveVO.setDefaultChannelId(defaultChannelId);
	    
	    final Iterator i = this.getCanSends();
	    while(i.hasNext())
	    {
	    	final CanSend cansend = (CanSend)i.next();
	    	final ActionVO cansendVO = cansend.toCanSendVO(cpaVO, sbObid);

	    	// Set after toCanSendVO runs, so these override whatever it assigned for creator,
	    	// service binding and default channel.
	    	cansendVO.setCreatedBy(cpaVO.getCreatedBy());
	    	// Ties each CanSend action to this receive action's obid.
	    	cansendVO.setParentObid(canreceiveVO.getObid());
	    	cansendVO.setServiceBindingObid(sbObid);
	    	cansendVO.setDefaultChannelId(defaultChannelId);
	    	cpaVO.addActionVO(cansendVO);
	    }
	    
	    //relate this action to each of its delivery channels
	    for (int l = 0; l < this.getDeliveryChannelIds().size(); l++) {
	    	final String channelId = (String)this.getDeliveryChannelIds().get(l);
	        final ActionToDcRelVO actionRelVO = new ActionToDcRelVO();
	        actionRelVO.setCreatedBy(cpaVO.getCreatedBy());
	        actionRelVO.setDeliveryChannelObid(cpaVO.getDeliveryChannelVO(channelId).getObid());
	        actionRelVO.setActionObid(canreceiveVO.getObid());
	        cpaVO.addActionRelVOs(actionRelVO);
	      }
	 } catch (Exception e) {
		 throw new EbException(1630,
		    			"EbException : " + e.getMessage());
	 }

    return canreceiveVO;
  }  
}
