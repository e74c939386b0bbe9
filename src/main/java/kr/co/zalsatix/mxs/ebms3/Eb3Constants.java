/*
 * Defines the integer codes and label strings for ebMS 3.0 messages, errors, P-Mode settings and
 * message partition channels. Several int groups double as indexes into a parallel String array,
 * so a code's value must equal its label's position: MESSAGE_TYPE_SIGNAL = 2 selects
 * "SignalMessage" from _messageTypeString and "Eb3SignalMessage" from _daoName. A new code in such
 * a group needs its label appended at the same index.
 */
package kr.co.zalsatix.mxs.ebms3;

public class Eb3Constants
{
	public static final String EB3_LOCATION_NS_URI = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/core/ebms-header-3_0-200704.xsd";

	/**
	 * One numbering from 0 to 15 runs through the ebMS, security and reliability error groups, so
	 * no two share a value.
	 */
	public static final int EBMS_ERROR_VALUENOTRECOGNIZED = 0;
	public static final int EBMS_ERROR_FEATURENOTSUPPORTED_CONTENT = 1;
	public static final int EBMS_ERROR_VALUEINCONSISTENT = 2;
	public static final int EBMS_ERROR_OTHER = 3;
	public static final int EBMS_ERROR_CONNECTIONFAILURE = 4;
	public static final int EBMS_ERROR_EMPTYMESSAGEPARTITIONCHANNEL = 5;
	public static final int EBMS_ERROR_MIMEINCONSISTENCY = 6;
	public static final int EBMS_ERROR_FEATURENOTSUPPORTED_UNPACKAGING = 7;
	public static final int EBMS_ERROR_INVALIDHEADER = 8;
	public static final int EBMS_ERROR_PROCESSINGMODEMISMATCH = 9;
	public static final int EBMS_ERROR_EXTERNALPAYLOADERROR = 10;
	public static final int SECURITY_ERROR_FAILEDAUTHENTICATION = 11;
	public static final int SECURITY_ERROR_FAILEDDECRYPTION = 12;
	public static final int SECURITY_ERROR_POLICYNONCOMPLIANCE = 13;
	public static final int RELIABILITY_ERROR_DYSFUNCTIONALRELIABILITY = 14;
	public static final int RELIABILITY_ERROR_DELIVERYFAILURE = 15;


	public static final int AGREEMENTREF_UNKNOWN = 0;
	public static final int AGREEMENTREF_CPA = 1;
	public static final int AGREEMENTREF_PMODE = 2;
	// messaging object type
	public static final int MESSAGE_TYPE_UNKNOWN = 0;
	public static final int MESSAGE_TYPE_USER = 1;
	public static final int MESSAGE_TYPE_SIGNAL = 2;
	public static final int MESSAGE_TYPE_BUNDLE = 3;
	public static final String[] _messageTypeString =
	{
		"unknown",
		"UserMessage",
		"SignalMessage",
		"MessageBundle"
	};
	/**
	 * Index 0 is null, so MESSAGE_TYPE_UNKNOWN yields no DAO name.
	 */
	public static final String[] _daoName =
	{
		null,
		"Eb3UserMessage",
		"Eb3SignalMessage",
		"Eb3MessageBundle"
	};
	public static final int REFTOMESSAGE_N = 0;
	public static final int REFTOMESSAGE_Y = 1;

	/**
	 * Values index ErrSeverityString, with UNKNOWN = 0 giving "Unknown", WARNING = 1 "warning" and
	 * FAILURE = 2 "failure".
	 */
	public static final int ERR_SEVERITY_WARNING				= 1;
	public static final int ERR_SEVERITY_FAILURE				= 2;
	public static final int ERR_SEVERITY_UNKNOWN				= 0;
	public static final String[] ErrSeverityString =
	{
		"Unknown",
		"warning",
		"failure"
	};
	/**
	 * Values 0 to 4 index ErrCategoryString in the same order, e.g. PROCESSING = 4 gives
	 * "Processing".
	 */
	public static final int ERR_CATEGORY_CONTENT		= 1;
	public static final int ERR_CATEGORY_COMMUNICATION	= 2;
	public static final int ERR_CATEGORY_UNPACKAGING	= 3;
	public static final int ERR_CATEGORY_PROCESSING		= 4;
	public static final int ERR_CATEGORY_UNKNOWN		= 0;
	public static final String[] ErrCategoryString =
	{
		"Unknown",
		"Content",
		"Communication",
		"Unpackaging",
		"Processing"
	};

	// MessagePullingCriterium
	public static final int MPC_POLICY_FIFO = 0;
	public static final int MPC_POLICY_LIFO = 1;

	public static final int MPC_USE_WSS_NOAUTH	= 0;
	public static final int MPC_USE_WSS_AUTH   	= 1;

	// MessagePartitionChannel
	public static final int MPC_LOCAL		= 1;
	/**
	 * Stored as a 1/0 flag: local channels are 1, remote ones 0.
	 */
	public static final int MPC_REMOTE		= 0;

	public static final int MPC_ACTIVE		= 1;
    public static final int MPC_INACTIVE	= 0;


	// MessagePartitionChannel.is_default
	public static final int MPC_DEFAULT			= 1;
    public static final int MPC_NON_DEFAULT		= 0;

	public static final String MPC_ACTOR = "ebms";

	// Pulling Mode
	public static final int PULLING_MODE_NONE				= 0;
	/**
	 * Pulling states follow one another from 0 to 3.
	 */
	public static final int PULLING_MODE_WAITING			= 1;
	public static final int PULLING_MODE_SENT				= 2;
	public static final int PULLING_MODE_RECEIVED			= 3;

	// PartyInfo.mep
	public static final int PMODE_MEP_ONEWAY		= 0;
	public static final int PMODE_MEP_TWOWAY		= 1;

	/**
	 * Indexed by PMODE_MEP_ONEWAY = 0 and PMODE_MEP_TWOWAY = 1.
	 */
	public static final String[] PModeMepString =
	{
		"One-Way",
		"Two-way"
	};

	public static final int PMODE_MEPBINDING_PUSH				= 0;
    public static final int PMODE_MEPBINDING_PULL				= 1;
	public static final int PMODE_MEPBINDING_SYNC				= 2;
	public static final int PMODE_MEPBINDING_PUSHANDPUSH		= 3;
	public static final int PMODE_MEPBINDING_PUSHANDPULL		= 4;
    public static final int PMODE_MEPBINDING_PULLANDPUSH		= 5;
	/**
	 * Indexed by the PMODE_MEPBINDING_* values 0 to 5, e.g. PUSHANDPULL = 4 gives "PushAndPull".
	 */
	public static final String[] PModeMepBindingString =
	{
		"Push",
		"Pull",
		"Sync",
		"PushAndPush",
		"PushAndPull",
		"PullAndPush"
	};
	/**
	 * Each MEP string joins a pattern name and a binding with a slash; one-way pairs with Push or
	 * Pull, two-way with Sync or a combined binding.
	 */
	public static final String MEP_ONEWAY_PUSH = "One-Way/Push";
	public static final String MEP_ONEWAY_PULL = "One-Way/Pull";

	public static final String MEP_TWOWAY_SYNC = "Two-Way/Sync";
	public static final String MEP_TWOWAY_PUSHANDPUSH = "Two-Way/PushAndPush";
	public static final String MEP_TWOWAY_PUSHANDPULL = "Two-Way/PushAndPull";
	public static final String MEP_TWOWAY_PULLANDPUSH = "Two-Way/PullAndPush";

	// PartyInfo.myRole
	public static final int PMODE_MYROLE_INITIATOR	= 0;
	public static final int PMODE_MYROLE_RESPONDER		= 1;

	public static final String PMODE_LEG_PART_TYPE_USER = "u";
	public static final String PMODE_LEG_PART_TYPE_SIGNAL = "s";

	// PModeLeg.
	public static final int SOAP_VERSION_11 = 0;
	public static final int SOAP_VERSION_12 = 1;
	/**
	 * Indexed by SOAP_VERSION_11 = 0 and SOAP_VERSION_12 = 1.
	 */
	public static final String[] SOAPVerString =
	{
		"1.1",
		"1.2"
	};

	/**
	 * Each flag pair below uses 0 for false and 1 for true.
	 */
	public static final int	PMODE_ERR_REPORT_FALSE	= 0;
	public static final int	PMODE_ERR_REPORT_TRUE		= 1;

	public static final int	PMODE_PROPERTIES_REQUIRE_FALSE	= 0;
	public static final int	PMODE_PROPERTIES_REQUIRE_TRUE		= 1;

	public static final int	PMODE_PROFILE_REQUIRE_FALSE	= 0;
	public static final int	PMODE_PROFILE_REQUIRE_TRUE		= 1;

	/**
	 * Five data type names with no int constants indexing them here; position 0 is "string".
	 */
	public static final String[] MsgPropDataTypeStr = { "string","anyURI","boolean","integer","dateTime" };

	/**
	 * Fixed names compared as written, so case matters: "party_id" and "mine" are lower case,
	 * unlike the rest.
	 */
	public static final String MXSOBJ_EXTENSION_PMODE	= "PMode";
	public static final String MXSOBJ_EXTENSION_PMODE_LEG	= "PModeLeg";
	public static final String MXSOBJ_EXTENSION_MESSAGE_PROPERTY = "MessageProperty";
	public static final String MXSOBJ_EXTENSION_PAYLOAD_PART = "PayloadPart";
	public static final String MXSOBJ_EXTENSION_PARTY_ID = "party_id";
	public static final String MXSOBJ_EXTENSION_MINE = "mine";
	public static final String MXSOBJ_EXTENSION_AGREEMENT_REF	= "AgreementRef";
	public static final String MXSOBJ_EXTENSION_PROPERTY	= "Property";

	/**
	 * Identity of the fallback P-Mode; service and action are the default service and test action
	 * URIs from the ebMS 3.0 core namespace.
	 */
	public static final String DEFAULT_PMODE_ID  = "Default_P-Mode";
	public static final String DEFAULT_PMODE_SERVICE  = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/service";
	public static final String DEFAULT_PMODE_ACTION  = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/test";
}
