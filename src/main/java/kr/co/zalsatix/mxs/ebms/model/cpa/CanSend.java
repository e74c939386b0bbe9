/*
 * Parses one CPPA CanSend element into the sending side of an action binding. The first
 * ThisPartyActionBinding supplies the transaction flags, time limits, retry count, optional action
 * context, channel ids and binding attributes, and each nested CanReceive becomes its own object.
 * Channel ids are kept as strings and resolved through the owning PartyInfo only when a channel is
 * requested, so isSync and toCanSendVO need that PartyInfo to hold a channel for the first id.
 * toCanSendVO flattens the parsed values into an ActionVO and adds, to the CpaVO, one ActionVO per
 * nested CanReceive and one channel relation per channel id.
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

public class CanSend
{
	/**
	 * Namespace used for every CPPA element and attribute lookup; an attribute outside this
	 * namespace reads as an empty string under DOM rules, not as null.
	 */
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private PartyInfo _partyInfo;
	
	private boolean _isNonRepudiationRequired; 
	private boolean _isNonRepudiationReceiptRequired;
	/**
	 * Kept as raw attribute text; toCanSendVO maps these three to codes through
	 * EbConstants.getAbBtcValue.
	 */
	private String  _isConfidential;
	private String  _isAuthenticated;
	private String  _isTamperProof;
	private boolean _isAuthorizationRequired;
	private boolean _isIntelligibleCheckRequired;
	private Duration _timeToAcknowledgeReceipt;
	private Duration _timeToAcknowledgeAcceptance;	
	private Duration _timeToPerform; 
	private int _retryCount;
	
	/**
	 * ChannelId texts in document order; index 0 is treated as the default channel.
	 */
	private ArrayList _channelIds = new ArrayList();
	/**
	 * CanReceive objects built from elements nested under this CanSend.
	 */
	private ArrayList _canReceives = new ArrayList();

	private String _binaryCollaboration;
	private String _businessTransactionActivity;
	private String _requestOrResponseAction;
	
	private String _id;
	private String _action;
	private String _packageId;
	private String _xlinkHref;
	
	public CanSend(Element canSend, PartyInfo partyInfo)
		throws CPAException
	{
		_partyInfo = partyInfo;
		
		// ThisPartyActionBinding
		NodeList nl = canSend.getElementsByTagNameNS(CPPA_NS, "ThisPartyActionBinding");
		// Only the first ThisPartyActionBinding is read; without one, tpab is null and the next
		// lookup throws a NullPointerException, which the ParseException handler below does not
		// catch.
		Element tpab = (Element)nl.item(0);

		try {
			NodeList nl2 = tpab.getElementsByTagNameNS(CPPA_NS, "BusinessTransactionCharacteristics");
			Element btc = (Element)nl2.item(0);
			
			// A flag is true only when the attribute reads "true" in any letter case; an absent
			// attribute gives the empty string and so false.
			_isNonRepudiationRequired = btc.getAttributeNS(CPPA_NS, "isNonRepudiationRequired").equalsIgnoreCase("true");
	        _isNonRepudiationReceiptRequired = btc.getAttributeNS(CPPA_NS, "isNonRepudiationReceiptRequired").equalsIgnoreCase("true");
			_isConfidential = btc.getAttributeNS(CPPA_NS, "isConfidential");
	        _isAuthenticated = btc.getAttributeNS(CPPA_NS, "isAuthenticated");
	        _isTamperProof = btc.getAttributeNS(CPPA_NS, "isTamperProof");
	        _isAuthorizationRequired = btc.getAttributeNS(CPPA_NS, "isAuthorizationRequired").equalsIgnoreCase("true");
	        _isIntelligibleCheckRequired = btc.getAttributeNS(CPPA_NS, "isIntelligibleCheckRequired").equalsIgnoreCase("true");
	         
			// Any ParseException thrown inside this try block is rethrown below as a CPAException
			// that carries the parse message.
			_timeToAcknowledgeReceipt = new Duration(btc.getAttributeNS(CPPA_NS, "timeToAcknowledgeReceipt"));
			_timeToAcknowledgeAcceptance = new Duration(btc.getAttributeNS(CPPA_NS, "timeToAcknowledgeAcceptance"));
			_timeToPerform = new Duration(btc.getAttributeNS(CPPA_NS, "timeToPerform"));
			
			try {
				// "3" gives 3, while an absent attribute ("") or text such as "three" fails to
				// parse and falls back to 0.
				_retryCount = (new Integer(btc.getAttributeNS(CPPA_NS, "retryCount"))).intValue();
			}
			catch (java.lang.NumberFormatException ee) { 
				_retryCount = 0;
			}

        	nl2 = tpab.getElementsByTagNameNS(CPPA_NS, "ActionContext");
            // ActionContext is optional; when it is absent, the three context fields stay null.
            if (nl2.getLength() > 0) {
            	Element actionContext = (Element)nl2.item(0);
            	_binaryCollaboration = actionContext.getAttributeNS(CPPA_NS, "binaryCollaboration");
            	_businessTransactionActivity = actionContext.getAttributeNS(CPPA_NS, "businessTransactionActivity");
            	_requestOrResponseAction = actionContext.getAttributeNS(CPPA_NS, "requestOrResponseAction");
            }

			// getElementsByTagNameNS searches every descendant of the binding, so ChannelId
			// elements at any depth are collected.
			nl2 = tpab.getElementsByTagNameNS(CPPA_NS, "ChannelId");

			for (int i=0; i<nl2.getLength(); i++) {
				_channelIds.add(XMLUtil.getText((Element)nl2.item(i)));
			}
			
			_id = tpab.getAttributeNS(CPPA_NS, "id");
			_action = tpab.getAttributeNS(CPPA_NS, "action");
			_packageId = tpab.getAttributeNS(CPPA_NS, "packageId");
			// The href is read in the XLink namespace, not the CPPA one.
			_xlinkHref = tpab.getAttributeNS("http://www.w3.org/1999/xlink", "href");
		}
		catch (ParseException pe) {
			String err = "Cannot parse CanSend : " + pe.getMessage();
			throw new CPAException(err);
		}
		
		// CanReceive
		nl = canSend.getElementsByTagNameNS(CPPA_NS, "CanReceive");
		
		for (int i=0; i<nl.getLength(); i++) {
			_canReceives.add(new CanReceive((Element)nl.item(i), partyInfo));
		}
	}

	public boolean isNonRepudiationRequired() {
		return this._isNonRepudiationRequired;
	}
	
	public boolean isNonRepudiationReceiptRequired() {
		return this._isNonRepudiationReceiptRequired;
	}
	
	public String getIsConfidential() {
		return this._isConfidential;
	}
	
	public String getIsAuthenticated() {
		return this._isAuthenticated;
	}

	public String getIsTamperProof() {
		return this._isTamperProof;
	}

	public boolean isAuthorizationRequired() {
		return this._isAuthorizationRequired;
	}
	
	public boolean isIntelligibleCheckRequired() {
		return this._isIntelligibleCheckRequired;
	}
	
	public Duration getTimeToAcknowledgeReceipt() {
		return this._timeToAcknowledgeReceipt;
	}
	
	public Duration getTimeToAcknowledgeAcceptance() {
		return this._timeToAcknowledgeAcceptance;
	}
	
	public Duration getTimeToPerform() {
		return this._timeToPerform;
	}
	
	public int getRetryCount() {
		return this._retryCount;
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
     * Builds a new list on every call by looking each id up in PartyInfo, in the same order as the
     * ids.
     */
    public ArrayList getDeliveryChannels() {
		ArrayList result = new ArrayList();
		for (int i=0; i<_channelIds.size(); i++) {
			result.add(_partyInfo.getDeliveryChannel((String)_channelIds.get(i)));
		}
    	return result;
	}
    
    /**
     * The first channel id serves as the default; with no ids this returns null.
     */
    public DeliveryChannel getDeliveryChannel() {
        if (_channelIds.size() > 0) {
            return _partyInfo.getDeliveryChannel((String)_channelIds.get(0));
        }
        else {
            return null;
        }
    }
    
	/**
	 * Returns the internal list itself, so a caller that changes it changes this object's
	 * channels.
	 */
	public ArrayList getDeliveryChannelIds() {
		return _channelIds;
	}
    
    /**
     * Delivery Channel의 syncReplyMode 속성에 따라 달라진다.
     */
    public boolean isSync() {
        // Sync unless syncReplyMode is "none" in any case; with no channel ids, getDeliveryChannel
        // returns null and this call throws a NullPointerException.
        if (getDeliveryChannel().getSyncReplyMode().equalsIgnoreCase("none")) {
            return false;
        }
        else {
            return true;
        }
    }
	
	public String getId() {
		return this._id;
	}
	
	public String getAction() {
		return this._action;
	}
    
    public Packaging getPackaging() {
        // Resolves packageId against the Packaging entries of the CPA that owns the party.
        return _partyInfo.getCPA().getPackaging(_packageId);
    }
	
	public String getPackageId() {
		return this._packageId;
	}
	
	public String getXlinkHref() {
		return this._xlinkHref;
	}
	
	public Iterator getReceives() {
		return _canReceives.iterator();
	}
	
	/**
	 * CanSend를 CanSend DTO 객체로 변환한다.
     * 이 CanSend의 모든 Delivery Channel에 대해서 관계를 사상시킨다.
	 *
	 * @param cpaVO CPA DTO 객체
	 * @param sbObid ServiceBindingObid를 사상시킨다.
	 *
	 * @return ActionVO
	 */
	public ActionVO toCanSendVO(CpaVO cpaVO, String sbObid)
		throws EbException
	{
		ActionVO cansendVO = new ActionVO();
        cansendVO.setCreatedBy(cpaVO.getCreatedBy());
		String abBtcVal;
		
		try {
			// Every ActionVO built by this method gets type 1.
			cansendVO.setType(1);
			cansendVO.setAbId(getId());
			cansendVO.setAbAction(getAction());
			cansendVO.setAbPackageId(getPackageId());

			cansendVO.setServiceBindingObid(sbObid);

			// BusinessTransactionCharacteristics
			if (isNonRepudiationRequired()) {
				// Boolean flags are stored as 1 or 0 in the VO.
				cansendVO.setAbBtcNrRequired(1);
			}
			else {
				cansendVO.setAbBtcNrRequired(0);
			}

			if (isNonRepudiationReceiptRequired()) {
				cansendVO.setAbBtcNrRcptRequired(1);
			}
			else {
				cansendVO.setAbBtcNrRcptRequired(0);
			}

			abBtcVal = getIsConfidential();
			cansendVO.setAbBtcConfidential(EbConstants.getAbBtcValue(abBtcVal));

			abBtcVal = getIsAuthenticated();
			cansendVO.setAbBtcAuthenticated(EbConstants.getAbBtcValue(abBtcVal));

			abBtcVal = getIsTamperProof();
			cansendVO.setAbBtcTamperProof(EbConstants.getAbBtcValue(abBtcVal));

			if (isAuthorizationRequired()) {
				cansendVO.setAbBtcAuthRequired(1);
			}
			else {
				
				cansendVO.setAbBtcAuthRequired(0);
			}
                   
			if (isIntelligibleCheckRequired()) {
				
				cansendVO.setAbBtcIcRequired(1);
			}
			else {
				cansendVO.setAbBtcIcRequired(0);
			} 

			// The Duration values go into the VO as their string form.
			cansendVO.setAbBtcTime2ackAcpt(getTimeToAcknowledgeAcceptance().toString());
			cansendVO.setAbBtcTime2ackRcpt(getTimeToAcknowledgeReceipt().toString());
			cansendVO.setAbBtcTime2perform(getTimeToPerform().toString());   
			cansendVO.setAbBtcRetryCount(getRetryCount());

            // default channel ID는 자신의 것이 아니라 부모의 것이다. (연결)
    		String defaultChannelId = getDeliveryChannel().getChannelId();
 
            // CanReceive 
            Iterator i = getReceives();
			// Every nested CanReceive VO is linked to this one through its obid, shares the
			// service binding, and takes this CanSend's first channel id as its default channel.
			while (i.hasNext()) {
				CanReceive canreceive = (CanReceive)i.next();
                ActionVO canreceiveVO = canreceive.toCanReceiveVO(cpaVO, sbObid);
                canreceiveVO.setCreatedBy(cpaVO.getCreatedBy());
                // Uses whatever obid cansendVO holds at this point, since it has not yet been
                // stored anywhere by this method.
                canreceiveVO.setParentObid(cansendVO.getObid());
                canreceiveVO.setServiceBindingObid(sbObid);

                canreceiveVO.setDefaultChannelId(defaultChannelId);
                cpaVO.addActionVO(canreceiveVO);
            }

			// Adds one relation per channel id, so cpaVO must already hold a delivery channel VO
			// for each id listed here.
			for (int l = 0; l < getDeliveryChannelIds().size(); l++) 
            {
                String channelId = (String)getDeliveryChannelIds().get(l);
                ActionToDcRelVO actionRelVO = new ActionToDcRelVO();
                actionRelVO.setCreatedBy(cpaVO.getCreatedBy());
                actionRelVO.setDeliveryChannelObid(cpaVO.getDeliveryChannelVO(channelId).getObid());
                actionRelVO.setActionObid(cansendVO.getObid());
                cpaVO.addActionRelVOs(actionRelVO);
            }

            // The send VO is returned to the caller rather than added to cpaVO, unlike the
            // CanReceive VOs above.
            return cansendVO; 
		}
		catch (Exception e) {
			// Any failure, including a null default channel, becomes an EbException with code 1630
			// that carries the original message.
			throw new EbException(1630, "EbException : "+e.getMessage()); 
		}
	}
}
