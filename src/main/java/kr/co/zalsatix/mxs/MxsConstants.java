/*
 * Holds the constants shared across the messaging service and extends MSIConstants, so one class
 * exposes both sets: integer codes for product family, database type, protocol module, signal and
 * routing options, string keys used as message-service property names, and namespace objects for
 * ebMS headers. Several code groups are paired with label arrays whose index equals the code, and
 * the static getters turn a code into its label by array lookup. Module and MSI codes are bit
 * flags, so their label getters index by the position of the highest set bit instead. getDBType is
 * the only method that reads runtime configuration.
 */
package kr.co.zalsatix.mxs;

import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.util.ServerProperties;

import org.jdom.Namespace;

/**
 * <p>
 * MXS 전체에서 사용되는 Constant값을 설정한다
 * </p>
 *
 */
public class MxsConstants extends MSIConstants {

	/**
	 * Product family codes run from 0 to 2, so they double as indexes into _productFamilyNames in
	 * getProductFamilyString. Public static final primitives and strings here are compile-time
	 * constants inlined into callers, so changing a value requires recompiling the code that uses
	 * it.
	 */
	public final static int PRODUCT_FAMILY_ENTERPRISE = 0;
	public final static int PRODUCT_FAMILY_PARTNER = 1;
	public final static int PRODUCT_FAMILY_CLIENT = 2;

	public final static String PRODUCT_FAMILY_ENTERPRISE_STR = "Enterprise"; 
	public final static String PRODUCT_FAMILY_PARTNER_STR = "Partner"; 
	public final static String PRODUCT_FAMILY_CLIENT_STR = "Client"; 
	
	
	public final static String MODULE_INTEGRATED_STR = "Integrated";
	public final static String MODULE_EBMS_STR = "ebMS";
	public final static String MODULE_WSMS_STR = "Web Services";

	/**
	 * Database type codes are indexes into _dbTypeString, for example DB_TYPE_TIBERO 9 maps to
	 * "Tibero"; DB_TYPE_UNKNOWN (-1) has no label and is what getDBType returns when nothing is
	 * configured.
	 */
	public final static int DB_TYPE_UNKNOWN = -1;
	public final static int DB_TYPE_CLIENT = 0;
	public final static int DB_TYPE_ORACLE = 1;
	public final static int DB_TYPE_DB2 = 2;
	public final static int DB_TYPE_MSSQL = 3;
    public final static int DB_TYPE_POSTGRES = 4;
    public final static int DB_TYPE_ALTIBASE = 5;
    public final static int DB_TYPE_IFX = 6;
    public final static int DB_TYPE_MYSQL = 7;
    public final static int DB_TYPE_DERBY = 8;
	public final static int DB_TYPE_TIBERO = 9;
	public final static int DB_TYPE_SQLITE = 10;
	
    /**
     * Entries must stay in DB_TYPE_* order from 0 to 10, so a new database type needs its label
     * appended at the index equal to its code.
     */
    public final static String[] _dbTypeString = {
            "Client", "Oracle", "DB2", "Mssql", "pgsql", "altibase", "ifx", "Mysql", "Derby", "Tibero", "Sqlite"
    };

    public final static String PRODUCT_NAME = "ZalsaTix MXS";
    public final static String PRODUCT_VERSION = "v3.0";
    public final static String DATE_RELEASED = "2009/03/25";
    /**
     * Sets the family this build reports; with PRODUCT_FAMILY_ENTERPRISE it resolves to
     * "Enterprise" through getProductFamilyString.
     */
    public final static int PRODUCT_FAMILY = PRODUCT_FAMILY_ENTERPRISE;
    public final static boolean EB_MOD_SUPPORTED = true;
    public final static boolean WS_MOD_SUPPORTED = true;

    /**
     * Reads the mxs.db.type server property on every call and returns it as a DB_TYPE_* code. An
     * empty property set, a missing key or an empty value yields DB_TYPE_UNKNOWN; any other text
     * goes to Integer.parseInt, so a non-numeric value such as "oracle" throws
     * NumberFormatException instead of falling back to unknown, and a number outside 0 to 10 is
     * returned as is.
     */
    public static int getDBType() {
    	// properties 파일에 정의된 값을 읽는다.
		ServerProperties props = ServerProperties.getInstance();

    	String dbTypeVal = props.getProperty("mxs.db.type");
    	
		//	Properties에 설정값이 없다면 -1 을 반환한다.
		if (props.isEmpty() || dbTypeVal == null || dbTypeVal.length() == 0)
			return DB_TYPE_UNKNOWN;
		else
			return Integer.parseInt(dbTypeVal);
    }
    
    // file storage
    public static String DEFAULT_FILE_STORAGE_ROOT = "./files";
    public static String DEFAULT_PART_FILE_STORAGE_ROOT = "./parts";
    public static int DEFAULT_NUM_FILES_PER_DIRECTORY = 100;
    public static final String DIR_NAME_FOR_CONSUMER_QUEUE = "queue";
    public static final String DIR_NAME_FOR_EBMS = "ebms";
    public static final String DIR_NAME_FOR_WSMS = "wsms";
    public static final String DIR_NAME_FOR_PART = "part";
    public static final String DIR_NAME_FOR_CPA = "cpa";
    public static final String DIR_NAME_FOR_WSDL = "wsdl";
    public static final String DIR_NAME_FOR_PMODE = "pmode";
    public static final String MXS_PROPERTIES_FILE_NAME = "/mxs.properties";
    
    /**
     * MXS buffer 크기 설정값
     */
	public static int MXS_CLIENT_PAYLOAD_BUFFER_SIZE = 64*1024;
	/**
	 * These buffer sizes are mutable statics of 64 KiB (64*1024 = 65536 bytes) each, so an
	 * assignment at runtime affects every later reader of the field.
	 */
	public static int MXS_DATA_HANDLER_BUFFER_SIZE = 64*1024;
	public static int MXS_MIME_MULTIPART_BUFFER_SIZE = 64*1024;
	public static int PART_INPUT_STREAM_BUFFER_SIZE = 64*1024;
	
	/**
	 * License 관련 설정값
	 */
	public static boolean _USE_LICENSE_CHECK = true;
	public static boolean _USE_LICENSE_SERVER = false;
	public static boolean _USE_LICENSE_CONSTRAINTS = true;
	public static int LICENSE_UNLIMIT = 0;
	public static int LICENSE_LIMIT = -1;
	
	public final static String _MXS_RECEIVER_URL = "msh";
	
	/**
	 * Protocol selectors use plain sequential values 0 to 2, unlike the MODULE_* bit-flag codes
	 * produced by getModuleCode.
	 */
	public final static int EBMS = 0;
	public final static int EBMS3 = 1;
	public final static int WSMS = 2;
	
	public final static int AUTHTYPE_NOAUTH = 0;
	public final static int AUTHTYPE_SERVERAUTH = 1;

	/**
	 * Label lookup by index: getIsExpiredString(0) gives "Valid" and 1 gives "Expired";
	 * _isExpiredCode lists the same two values.
	 */
	private final static String[] _isExpiredString={"Valid", "Expired"};	
	private final static int[] _isExpiredCode={0,1};
	
	public static String getIsExpiredString(int val){
		return _isExpiredString[val];
	}
	
	/**
	 * MODULE_* values are positions from 0 to 4, not flags; getModuleCode turns a position into
	 * its flag, so MODULE_WS 2 becomes 4.
	 */
	public final static int MODULE_EBMS2 = 0;
	public final static int MODULE_EBMS3 = 1;
	public final static int MODULE_WS = 2;
	public final static int MODULE_WSR = 3;
	public final static int MODULE_WSRM = 4;
	
	private final static String[] _moduleString={"ebMS2.0", "ebMS3.0", "WebService", "WSR", "WSRM"};	
	/**
	 * Each entry is 1 shifted left by its index, which is what lets getModuleString recover the
	 * index from the highest set bit.
	 */
	private final static int[] _moduleCode={1,2,4,8,16};

	public static int getModuleCode(int val){
		return _moduleCode[val];
	}
	
	/**
	 * Accepts a single flag or a combination: binary string length minus one is the highest set
	 * bit, so 4 ("100") gives index 2, "WebService", and 12 ("1100") gives index 3, "WSR". Hence
	 * getModuleString(getModuleCode(i)) returns the label at position i.
	 */
	public static String getModuleString(int val){
		// module code는 bit flag이므로 최상위 bit 위치로 이름을 찾는다.
		return _moduleString[Integer.toBinaryString(val).length()-1];
	}

	/**
	 * Returns 5, the count of module flags, so valid positions for getModuleCode are 0 to
	 * getModuleSize()-1.
	 */
	public static int getModuleSize(){
		return _moduleCode.length;
	}
	
	/**********************************************************************
	MSI ( Message Service Interface)
	
	***********************************************************************/
	private final static String[] _msiString={"Performer", "Channel", "Queue", "Push"};	
	/**
	 * MSI codes follow the same one-bit-per-index pattern as module codes, so _msiString and
	 * _msiCode must keep the same length and order.
	 */
	private final static int[] _msiCode={1,2,4,8};

	/**
	 * Same highest-bit lookup as getModuleString: 8 ("1000") yields index 3, "Push", and 3 ("11")
	 * yields index 1, "Channel".
	 */
	public static String getMSIString(int val){
		// MSI code는 bit flag이므로 최상위 bit 위치로 이름을 찾는다.
		return _msiString[Integer.toBinaryString(val).length()-1];
	}

	public static int getMSISize(){
		return _msiCode.length;
	}
	
	/**********************************************************************
	Product Family
	
	***********************************************************************/
	private final static String[] _productFamilyNames={"Enterprise", "Partner", "Client"};	
	
	/**
	 * The family value is used directly as an index, so only 0 to 2 have labels.
	 */
	public static String getProductFamilyString(int family){
		return _productFamilyNames[family];
	}
	
	/**
	 * Returns the same fixed label whatever EB_MOD_SUPPORTED and WS_MOD_SUPPORTED hold.
	 */
	public static String getProductModuleString(){
		String ret  = "";
		ret = "ebMS & Web Services Integrated";
		return ret;
	}
	
	/**
	 * These carry the same values as MODULE_EBMS2 and MODULE_EBMS3.
	 */
	public final static int  EBMS2_0 =0;
	public final static int  EBMS3_0 =1;
	
	/**********************************************************************
	ebMS3.0 Constants
	
	***********************************************************************/
	public final static int SIGNAL_PULLREQUEST = 0;
	public final static int SIGNAL_ERROR = 1;
	public final static int SIGNAL_RECEIPT = 2;
	
	/**
	 * Indexed by the SIGNAL_* values, so getEb3SignalString(SIGNAL_RECEIPT) returns "Receipt".
	 */
	public final static String[] _eb3SignalString={"PullRequest", "Error", "Receipt"};	
	
	public final static String WSDL_NAME = "WSDL_NAME";
	public final static String REMOTE_IP = "RemoteIP";
		
	public static String getEb3SignalString(int val){
		return _eb3SignalString[val];
	}
	
	public final static String XML_LANG = "en-US";
	public final static String DEFAULT_MPC = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC";
	public final static String EB3_NS_URI = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/";
	public final static String EB_NS_URI = "http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd";
	/**
	 * The ebMS 3.0 and 2.0 namespaces share the prefix "eb", so jdom tells them apart only by URI.
	 */
	public final static Namespace NS_EB3= 
		Namespace.getNamespace("eb", EB3_NS_URI);
	public final static Namespace NS_EB= 
		Namespace.getNamespace("eb", EB_NS_URI);
	
	public final static String PMODE_NS_URI = "http://www.vendor.example/200810/pmode/";
	public final static Namespace NS_PMODE= 
		Namespace.getNamespace("pm", PMODE_NS_URI);
	
	/**
	 * Direction codes for a message: inbound 0, outbound 1, relay 2.
	 */
	public final static int MESSAGE_BOUND_FOR_IN = 0;
	public final static int MESSAGE_BOUND_FOR_OUT = 1;		
	public final static int MESSAGE_BOUND_FOR_RELAY = 2;
	
	public final static int HREF_TYPE_MIME = 0;
	public final static int HREF_TYPE_LOCAL = 1;
	public final static int HREF_TYPE_REMOTE = 2;

	public final static String SOAP_EXTENSION_MESSAGEHEADER = "MessageHeader";
	public final static String SOAP_EXTENSION_MESSAGING = "Messaging";
	
	public final static int TRANSPORT_PROTOCOL_HTTP = 1;
	public final static int TRANSPORT_PROTOCOL_SMTP = 2;
	
	/**********************************************
	 * Message Service Interface에 대한 Property들이 정의된다.
	 */
	public final static String MSI_FROMROLE = "FromRole";
	public final static String MSI_TOROLE = "ToRole";
	public final static String MSI_SERVICE_TYPE = "ServiceType";
	public final static String MSI_TIMESTAMP = "Timestamp";
	public final static String MSI_TIMETOLIVE = "TimetoLive";
	public final static String MSI_BIZEXCEPTION_REASON = "BusinessExceptionReason";
	public final static String MSI_GENEXCEPTION_REASON = "GeneralExceptionReason";
	public final static String MSI_OVERRIDE_ENDPOINT = "OverrideEndpoint";
	
	public final static String MSI_WSS_USERNAME = "WssUserName";
	
	public final static String MSI_CPA_FILENAME = "CpaFileName";
	
	public final static String MSI_PMODE_FILENAME = "PModeFileName";
	
	public final static String MSI_KEYSTORE_PASSWORD = "KeystorePassword";
	public final static String MSI_PRIVATEKEY_ALIAS = "PrivateKeyAlias";
	public final static String MSI_PRIVATEKEY_PASSWORD = "PrivateKeyPassword";
	public final static String MSI_KEYSTORE_TYPE = "KeystoreType";
    public final static String MSI_MESSAGE_ORDER = "MessageOrder";
    public final static String MSI_SYNC_REPLY = "SyncReply";
    public final static String MSI_ACK_REQUESTED = "AckRequested";
    public final static String MSI_ACK_SIGNATURE_REQUESTED = "AckSignatureRequested";
    public final static String MSI_DUPLICATE_ELIMINATION = "DuplicateElimination";
    public final static String MSI_CONTENT_TYPE = "ContentType";
    public final static String MSI_SERVICE_MSG_SYNCREPLY = "SyncReplyForServiceMsg";
    public final static String MSI_SYNCREPLY_MODE = "SyncReplyMode";
    
    /**
     * These keys are lower-case, unlike the capitalised MSI_* keys above; MSI_MXSID is the key set
     * on a QueryCondition to choose which MxsId store a delete targets.
     */
    public final static String MSI_AGREEMENT_ID = "agreementId";
    public final static String MSI_MESSAGE_ID = "messageId";
    public final static String MSI_MXSID = "mxsId";
    
	public final static String MSI_MESSAGE_OBID = "message_obid";
	public final static String MSI_PAYLOAD_OBID = "payload_obid";
	
    public final static String  PROP_DECRYPTED_DOM      = "msg.prop.decrypt.dom";
    public final static String  PROP_IS_DECRYPTED       = "msg.prop.is.decrypt";
	public final static String SOAP_BODY_ID   = "body";
    
    public final static int  AGREEMENT_STORAGE_TYPE_FILE = 0;
    public final static int  AGREEMENT_STORAGE_TYPE_DB = 1;
    
    public final static int SQLNO_DELETE_MESSAGE = 100;
    public final static int COUNT_SEND_MESSAGE_FOR_MONITOR = 101;
    
    // compression
    public static final String COMPRESSION_GZIP		= "gzip";
    public static final String COMPRESSION_DEFLATE	= "deflate";
    
    /**
     * Final, unlike the mutable MXS buffer sizes, so it is fixed at compile time at 65536 bytes.
     */
    public static final int COMPRESSION_BUFFER_SIZE = 64*1024;

}
