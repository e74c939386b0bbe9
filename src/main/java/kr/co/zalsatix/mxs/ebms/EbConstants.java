/*
 * Holds the integer codes and name strings that the ebXML messaging layer shares: send modes, CPA
 * status and purpose, endpoint types, delivery-policy options, message types, SOAP namespaces and
 * URIs, error and status codes, transport authentication, installed modules and business signals.
 * Many codes are also indexes into a string array, so a constant's value and its table position
 * must stay aligned. String-to-code lookups scan the table without regard to case and fall back to
 * a default code. Code-to-string lookups index the array directly. REMOTE_PERFORMER_CLASS is
 * static but not final, so it is the one field here that can be reassigned.
 */
package kr.co.zalsatix.mxs.ebms;

import org.jdom.Namespace;

public class EbConstants{


	/*
	 * ************************************************************************
	 * <<EbChannel>>
	 * ************************************************************************
	 */
	
	public final static int SEND_ASYNC = 0;
	/**
	 * SEND_ASYNC and SEND_SYNC double as indexes into _sendString, so they must stay 0 and 1 in
	 * the same order as the array.
	 */
	public final static int SEND_SYNC  = 1;
	
	private final static String[] _sendString = {
		"Async",
		"Sync"
	};

	// returns an empty string for an unknown send mode
	public static String getSendString(int val) {
		// Any int outside 0..1, such as 2 or -1, makes the array access throw
		// ArrayIndexOutOfBoundsException, which the catch turns into the empty-string result.
		try {
			return _sendString[val];
		} catch (Exception e) {
			return "";
		}
	}


	/*
	 * <<EbCPA>> - STATUS
	 */
	
	// Status
	public final static int CPA_STATUS_AGREED   = 0;	// process.."agreed"
	public final static int CPA_STATUS_SIGNED   = 1;	// process.. "signed"
	public final static int CPA_STATUS_PROPOSED = 2;	// process.."proposed"
	
	/**
	 * Index i holds the name for CPA status code i, so "signed" must stay at position 1 to match
	 * CPA_STATUS_SIGNED.
	 */
	private final static String[] _cpaStatusString = {
		"agreed",
		"signed",
		"proposed"
	};
	
	/**
	 * Matching ignores case, so "Signed" returns 1. Text that matches no entry, including null
	 * (equalsIgnoreCase returns false for it), falls back to CPA_STATUS_AGREED, so callers cannot
	 * tell an unknown status from "agreed".
	 */
	public static int getCpaStatusCode(String val) {
		for(int i=0; i<_cpaStatusString.length; ++i) {
			if(_cpaStatusString[i].equalsIgnoreCase(val)) return i;
		}
		return CPA_STATUS_AGREED;
	}
	

	/*
	 * <<EbCPA>> - PURPOSE 
	 */
	
 
	
	// Purpose
	public final static int CPA_PURPOSE_TRADE = 0; 							// Trading CPA
	/**
	 * The purpose codes have no name table or lookup method of their own here.
	 */
	public final static int CPA_PURPOSE_TEMPLATE = 1;						// CPA Template
	public final static int CPA_PURPOSE_RELAY = 2; 							// Relay CPA
	
	


	
	
	/*
	 * <<EbCPAParty>>
	 */
	
	// 자신의 파티인지 여부
	public final static int PARTY_ID_NOT_MINE = 0;
	public final static int PARTY_ID_MINE = 1;
	
	
	
	
	
	/*
	 * <<EbCPAEndPoint>> - TYPE
	 */
	
	
	public final static int ENDPOINT_ALL_PURPOSE = 0;
	public final static int ENDPOINT_LOGIN = 1;
	public final static int ENDPOINT_REQUEST = 2;
	public final static int ENDPOINT_RESPONSE = 3;
	public final static int ENDPOINT_ERROR = 4;
	
	
	/**
	 * Positions must match the ENDPOINT_* values, for example "response" at index 3 for
	 * ENDPOINT_RESPONSE.
	 */
	private static final String[] _endPointString = {
		"allPurpose",
		"login",
		"request",
		"response",
		"error"
	};
	
	
	/**
	 * Case-insensitive scan, so "Response" gives 3. Unmatched or null input returns
	 * ENDPOINT_ALL_PURPOSE (0) instead of signalling an error.
	 */
	public static int getEndpointCode(String val) {
		for(int i=0; i<_endPointString.length; ++i) {
			if(_endPointString[i].equalsIgnoreCase(val)) return i;		
		}
		return ENDPOINT_ALL_PURPOSE;	
	}	
	
	
	
	/*
	 * ************************************************************************
	 * <<EbDeliveryPolicy>>
	 * ************************************************************************
	 */
	
	// DeliveryPolicy
	public final static int CPA_DATE_UNKNOWN = -1;
	
		// ExchangeMode
		public final static int DOC_EXCHANGE_NOT_GUARANTEED = 0;
		public final static int DOC_EXCHANGE_GUARANTEED = 1;

		// TransferPolicy
		public static final int DELIVERY_CHANNEL_ACTOR_NEXT_MSH = 0;
		public static final int DELIVERY_CHANNEL_TO_PARTY_MSH = 1;

		// DuplicateElimination
		public final static int DC_MC_PER_MESSAGE = 0;
		public final static int DC_MC_ALWAYS = 1;
		public final static int DC_MC_NEVER = 2;

		/**
		 * Public table indexed by the DC_MC_* codes: DC_MC_NEVER (2) maps to "never". No reverse
		 * lookup method exists for it.
		 */
		public final static String[] _dcMcString = {"perMessage", "always", "never"};
	
		// DC/MC -> SyncReplyMode
		public static final int DC_MC_SYNC_REPLY_MODE_NONE = 0;
		public static final int DC_MC_SYNC_REPLY_MODE_MSH_SIGNALS_ONLY = 1;
		public static final int DC_MC_SYNC_REPLY_MODE_RESPONSE_ONLY = 2;
		public static final int DC_MC_SYNC_REPLY_MODE_SIGNALS_AND_RESPONSE = 3;
		public static final int DC_MC_SYNC_REPLY_MODE_SIGNALS_ONLY = 4; 
		/**
		 * Indexed by the DC_MC_SYNC_REPLY_MODE_* codes, so "signalsOnly" sits at 4 to match
		 * DC_MC_SYNC_REPLY_MODE_SIGNALS_ONLY.
		 */
		public static final String[] _dcMcSyncReplyModeString = {"none", "mshSignalsOnly", "responseOnly","signalsAndResponse", "signalsOnly"};
	
		// AckRequest SignedResponse
		public final static int AB_BTC_NONE = 0;
		public final static int AB_BTC_TRANSIENT = 1;
		public final static int AB_BTC_PERSISTENT = 2;
		public final static int AB_BTC_TRANSIENT_AND_PERSISTENT = 3;
		

		/**
		 * Unlike the table scans, this calls equalsIgnoreCase on val itself, so a null val throws
		 * NullPointerException. Unrecognised text such as "both" keeps the initial AB_BTC_NONE.
		 * The combined value needs the hyphenated form "transient-and-persistent".
		 */
		public static int getAbBtcValue(String val) {
			int ret = AB_BTC_NONE;
			// ret already starts as AB_BTC_NONE, so this branch only stops "none" from being
			// tested against the later spellings.
			if(val.equalsIgnoreCase("none")) ret = AB_BTC_NONE;
			else if(val.equalsIgnoreCase("transient")) ret = AB_BTC_TRANSIENT;
			else if(val.equalsIgnoreCase("persistent")) ret = AB_BTC_PERSISTENT;
			else if(val.equalsIgnoreCase("transient-and-persistent")) ret = AB_BTC_TRANSIENT_AND_PERSISTENT;
			return ret;
		}
	
		
		
	
	
	

	
	/*
	 * ************************************************************************
	 * <<EbMessage>>
	 * ************************************************************************
	 */	
	
	public final static int BUSINESS_MESSAGE = 0;
	public final static int SIGNAL_MESSAGE = 1;
	public final static int SERVICE_MESSAGE = 2;
	public final static int MULTI_HOP_MESSAGE = 3;
	
	
	/**
	 * Index equals the message type code, so _messageTypeString[SIGNAL_MESSAGE] is
	 * "SIGNAL_MESSAGE".
	 */
	public final static String[] _messageTypeString = {
		"BUSINESS_MESSAGE",
		"SIGNAL_MESSAGE",
		"SERVICE_MESSAGE",
		"MULTI_HOP_MESSAGE"
	};
	
	
	
	
	
	
	
	/*
	 * ************************************************************************ 
	 * SOAP  
	 * ************************************************************************  
	 */	
	
	// SOAP Location NS_URI  
	public static final String NS_EB_LOCATION = "http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd";
	public static final String SOAP_LOCATION_NS_URI = "http://www.oasis-open.org/committees/ebxml-msg/schema/envelope.xsd";
	public static final String CPA_NS_URI = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";
	public static final String BPSSIGNAL_NS_URI = "http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0";
	/**
	 * JDOM Namespace binding the prefix "ebbpsig" to BPSSIGNAL_NS_URI, ready for building or
	 * matching business-signal elements.
	 */
	public static final Namespace NS_BPSSIGNAL  = Namespace.getNamespace("ebbpsig", BPSSIGNAL_NS_URI);
	public static final Namespace NS_XLINK = Namespace.getNamespace("xlink", "http://www.w3.org/1999/xlink");
		
	// MIME상의 정보
	public static final String MIME_HEADER_TEXT_XML	      = "text/xml";
	public static final String MIME_HEADER_CHARSET        = "charset";
	public static final String MIME_HEADER_UTF8            = "UTF-8";
	public static final String MIME_HEADER_APPLICATION_XML = "application/xml";
	public static final String MIME_HEADER_SOAPACTION = "SOAPAction";
	
		
	// Actors, service and actions
	public final static String ACTOR_NEXT_MSH = "urn:oasis:names:tc:ebxml-msg:actor:nextMSH";
	public final static String ACTOR_TO_PARTY_MSH = "urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH";
	public final static String ACTOR_NEXT = "http://schemas.xmlsoap.org/soap/actor/next";
	public final static String SERVICE_EBXML_MSG = "urn:oasis:names:tc:ebxml-msg:service";
	public final static String ACTION_MESSAGEERROR = "MessageError";
	public final static String ACTION_PING = "Ping";
	public final static String ACTION_PONG = "Pong";
	public final static String ACTION_STATUS_REQUEST = "StatusRequest";
	public final static String ACTION_STATUS_RESPONSE = "StatusResponse";
	
	
	
	
	
	
	
	/*
	 * ************************************************************************
	 * ErrorList
	 * ************************************************************************
	 */
	
	
	public final static String ERROR_CODE_CONTEXT = "urn:oasis:names:tc:ebxml-msg:service:errors";
	/**
	 * Error codes are negative so they share one int space with the MESSAGE_STATUS_* codes 0..4.
	 * getMessageStatusString maps -n to _errorCodeString[n - 1].
	 */
	public final static int ERROR_CODE_VALUE_NOT_RECOGNIZED = -1;
	public final static int ERROR_CODE_NOT_SUPPORTED = -2;
	public final static int ERROR_CODE_INCONSISTENT = -3;
	public final static int ERROR_CODE_OTHER_XML = -4;
	public final static int ERROR_CODE_DELIVERY_FAILURE = -5;
	public final static int ERROR_CODE_TIME_TO_LIVE_EXPIRED = -6;
	public final static int ERROR_CODE_SECURITY_FAILURE = -7;
	public final static int ERROR_CODE_MIME_PROBLEM = -8;
	public final static int ERROR_CODE_UNKNOWN = -9;
	
	/**
	 * Order must follow the error codes: -1 is at index 0 ("ValueNotRecognized") through -9 at
	 * index 8 ("Unknown").
	 */
	private static final String[] _errorCodeString = {
		"ValueNotRecognized", "NotSupported", "Inconsistent",
		"OtherXml", "DeliveryFailure", "TimeToLiveExpired",
		"SecurityFailure", "MimeProblem", "Unknown"
	};
	
	
	/*
	 * ************************************************************************
	 * MessageStatus
	 * ************************************************************************
	 */
	
	public final static int MESSAGE_STATUS_UNAUTHORIZED = 0;
	public final static int MESSAGE_STATUS_NOT_RECOGNIZED = 1;
	public final static int MESSAGE_STATUS_RECEIVED = 2;
	public final static int MESSAGE_STATUS_PROCESSED = 3;
	public final static int MESSAGE_STATUS_FORWARDED = 4;


	/**
	 * Indexed by MESSAGE_STATUS_* values, for example MESSAGE_STATUS_PROCESSED (3) gives
	 * "Processed".
	 */
	public final static String[] _messageStatusString = {
		"UnAuthorized",
		"NotRecognized",
		"Received",
		"Processed",
		"Forwarded"
    };
	
	
	/**
	 * Resolves either code family. A non-negative code indexes _messageStatusString, so 3 gives
	 * "Processed". A negative code is turned into an error-table index. Codes below -9, or above 4
	 * other than 1301, throw ArrayIndexOutOfBoundsException, which is not caught here.
	 */
	public static String getMessageStatusString(int code) {

		// 1301 is reported as a delivery failure
		if(code == 1301) {
			// After this remap, 1301 follows the negative path and returns "DeliveryFailure".
			code = ERROR_CODE_DELIVERY_FAILURE;
		}

        if (code < 0) {
            // For example, -5 gives abs 5, minus 1 is 4, and _errorCodeString[4] is
            // "DeliveryFailure".
            int normalize = Math.abs(code) - 1;
            return _errorCodeString[normalize];
        }
        else {
            return _messageStatusString[code];
        }
    }

    /**
     * Only status codes 0..4 are tried, so an error name like "DeliveryFailure" returns -1.
     * Matching ignores case, so "received" returns 2. A null status throws NullPointerException
     * because equalsIgnoreCase is called on it.
     */
    public static int parseMessageStatusString(String status) {

        for (int i = 0; i<_messageStatusString.length; i++) {
            if (status.equalsIgnoreCase(getMessageStatusString(i))) {
                return i;
            }
        }

        return -1;
    }

    
    private static final String[] _statusString = {
    	"Not Tried", "Trying", "Delivered", "Failed", "Error", 
		"Consumed", "Consumption Failed", "Accepted", "Acception Failed"
    };


    










	/*
	 * ************************************************************************
	 * <<MXSEbMessage>>
	 * ************************************************************************
	 */
    
    // Action
    public final static int ACTION_CANSEND = 1;
    public final static int ACTION_CANRECEIVE = 0;
    
    // Application
    public final static int APP_PERFORMER = 0;
	public final static int APP_CONSUMEER_QUEUE = 1;
	public final static int APP_REMOTE_PERFORMER = 2;

	/**
	 * Fully qualified class name held as a string; being non-final, any code can reassign it at
	 * runtime.
	 */
	public static String REMOTE_PERFORMER_CLASS = "kr.co.zalsatix.mxs.ebms.gateway.RemoteEbPerformer";
	
	// DL cause

	public final static int DL_CAUSE_UNKNOWN = 0;
	/**
	 * Dead-letter causes are grouped by hundreds: 1xx for configuration and delivery, 2xx for
	 * failures tied to an HTTP response.
	 */
	public final static int DL_CAUSE_PERFORMER_CFG = 101;
	public final static int DL_CAUSE_CHANNEL_CFG = 102;
	public final static int DL_CAUSE_DELIVERY_FAILURE = 103;

	// DL cause with HTTP Response
	public final static int DL_CAUSE_HTTP_RESPONSE_ERROR_CODE = 201;
	public final static int DL_CAUSE_COMMUNICATION_ERROR = 202;

	
	
	
	// Transport Sender/Receiver
	public final static int TRANSPORT_SEND = 1;
	public final static int TRANSPORT_RECEIVER = 0;
	
	// AccessAuthentication
	public final static int ACCESSAUTHENTICATION_BASIC = 0;
	public final static int ACCESSAUTHENTICATION_DIGEST = 1;
	public final static int ACCESSAUTHENTICATION_BOTH = 2;
	
	// 설치된 EbXML모듈
	public final static int MODULE_EBMS20 	= 1;
	public final static int MODULE_EBMS30	= 2;
	public final static int MODULE_WEBSERVICE = 4;
	public final static int MODULE_WSR		= 8;
	public final static int MODULE_WSRM		= 16;
	
	//============ MSI SERVER MODULE
	public final static int MSI_PERFORMER = 1;
	public final static int MSI_CHANNEL   = 2;
	public final static int MSI_QUEUE	= 4;
	public final static int MSI_PUSH	= 8;

	
	
	/**
	 * Position must equal the ACCESSAUTHENTICATION_* code, so "both" stays at 2.
	 */
	private final static String[] _transportAAString = {
		"basic",
		"digest",
		"both"
	};
	
	
	/**
	 * Case-insensitive, so "Digest" returns 1. Unmatched or null input defaults to
	 * ACCESSAUTHENTICATION_BASIC.
	 */
	public static int getTransportAACode(String val) {
		for(int i=0; i<_transportAAString.length; ++i) {
			if(_transportAAString[i].equalsIgnoreCase(val)) return i;
			
		}
		return ACCESSAUTHENTICATION_BASIC;
	}
	
	
	
	
	
	

	
    

    
    /*
     * ************************************************************************
     * SOAP Extension 
     * ************************************************************************
     */
    public static final String SOAP_EXTENSION_SYNCREPLY 	 = "SyncReply";
    public static final String SOAP_EXTENSION_MESSAGEORDER	 = "MessageOrder";
    public static final String SOAP_EXTENSION_ACKREQUESTED	 = "AckRequested";
    public static final String SOAP_EXTENSION_ACKNOWLEDGMENT = "Acknowledgment";
    public static final String SOAP_EXTENSION_ERRORLIST      = "ErrorList";
    public static final String SOAP_EXTENSION_MANIFEST       = "Manifest";
    public static final String SOAP_EXTENSION_STATUSRREQUEST = "StatusRequest";
	public static final String SOAP_EXTENSION_STATUSRESPONSE = "StatusResponse";
    
    
	/**
	 * The signal codes and the exception codes below reuse the values 0..2, so the int alone does
	 * not say which set it belongs to.
	 */
	public final static int BUSINESS_SIGNAL_RECEIPT_ACK = 0;
	public final static int BUSINESS_SIGNAL_ACCEPTANCE_ACK = 1;
	public final static int BUSINESS_SIGNAL_EXCEPTION = 2;
	
	public final static int BUSINESS_SIGNAL_RECEIPT_EXCEPTION = 0;
	public final static int BUSINESS_SIGNAL_ACCEPTANCE_EXCEPTION = 1;
	public final static int BUSINESS_SIGNAL_GENERAL_EXCEPTION = 2;

	/**
	 * Builds the name array on each call and indexes it directly: 2 gives "Exception". Any value
	 * outside 0..2 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getBusinessSignalType (int signalType) {
		String[] businessSignalString = {"ReceiptAcknowledgement",
										  "AcceptanceAcknowledgement",
										  "Exception"};
		return businessSignalString[signalType];
	}


}
