/*
 * Exception for the messaging service that carries an integer error code next to the message,
 * using the _code field inherited from ZalsaTixException. Constructors without a code set
 * MXS_UNKNOWN_ERROR (1901); the int-taking ones hand the code to the parent, except the code,
 * message and cause form, which calls the parent's message and cause constructor and assigns _code
 * itself. getMessage prefixes every message with the code, and setCode can change it after
 * construction.
 */
package kr.co.zalsatix.mxs;

import kr.co.zalsatix.util.ZalsaTixException;

/**
 * 
 * Mail Exchange Service를 처리하는 과정에서 일어난 장애는 이 Exception 또는 Sub-Class로 처리된다.<br>
 * 
 */
public class MxsException extends ZalsaTixException {
	
	/**
	 * Fixes the serialized form's identity; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	static final long serialVersionUID = -2269177277272396130L;

	/**
	 * Codes are grouped by hundreds: 10xx initialization, 12xx connection to the message service
	 * interface, 13xx delivery, 14xx database and persistence, 15xx parameters, 16xx message
	 * processing and validation, 17xx retrieval, 18xx consumers, 19xx unknown.
	 */
	public final static int MXS_INITIALIZE_FAILURE = 1001;
    public final static int MXS_CANNOT_CONNECT_TO_MSI = 1201;
	public final static int MXS_CHECK_VERSION = 1202;
	public final static int MXS_USER_AUTHENTICATION_ERROR = 1203;
    public final static int MXS_MSI_RECEIVER_ERROR = 1204;

	
    public final static int MXS_DELIVERY_FAILURE = 1301;	
    public final static int MXS_SENDING_ERROR = 1302;	
	public final static int MXS_REQUEST_TIMED_OUT = 1303;
	public final static int MXS_RESEND_CANCEL_FAILURE = 1304;	
    
    public final static int MXS_DATABASE_DRIVER_NOT_FOUND = 1401;		
    public final static int MXS_DATABASE_DRIVER_INSTANTIATION_FAILURE = 1402;	
    public final static int MXS_DATABASE_DRIVER_ACCESS_FAILURE = 1403;	
	public final static int MXS_DATABASE_SQL_EXCEPTION = 1404;
	public final static int MXS_DATABASE_CONNECTION_NUMBER_FAILURE = 1405;
	public final static int MXS_DATABASE_POOLNAME_NULL = 1406;

	public final static int MXS_PERSISTENCE_OPERATION_FAILURE = 1407;
	public final static int MXS_DATABASE_CPA_NOT_FOUND = 1408;
	public final static int MXS_DATABASE_MESSAGE_NOT_FOUND = 1409;
	public final static int MXS_DATABASE_PMODE_NOT_FOUND = 1410;
	   
 	public final static int MXS_PARAMETER_VALUE_ERROR = 1501;

	/**
	 * The mixed-case names from 1611 to 1634 share their names with ebMS error codes, unlike the
	 * upper-case internal codes around them.
	 */
	public final static int MXS_TimeToLiveExpired = 1611;
	public final static int MXS_SecurityFailure = 1612;
	public final static int MXS_MimeProblem = 1613;
	public final static int MXS_MalformedURL = 1614;
	
	public final static int MXS_CPA_ATTRIBUTE_NULL = 1615;
	public final static int MXS_MSG_ATTRIBUTE_NULL = 1616;
	public final static int MXS_TRANSPORT_NOT_FOUND = 1617;
	public final static int MXS_DOCEXCHANGE_NOT_FOUND = 1618;
	public final static int MXS_PARSER_ERROR = 1619;
	
	
	public final static int MXS_RESPONSE_PARSE_ERROR = 1620;
	public final static int MXS_BEFORE_SENDING_ERROR = 1621;
	public final static int MXS_ERRORLIST_NOT_FOUND = 1622;
	public final static int MXS_RESPONSE_GENERATE_ERROR = 1623;
	public final static int MXS_ERRORLIST_GENERATE_ERROR = 1624;
	public final static int MXS_ACK_GENERATE_ERROR = 1625;

	public final static int MXS_SIGN_ERROR = 1626;
	public final static int MXS_NOT_FOUND_CPA = 1627;
	public final static int MXS_KEYSTORE_ERROR = 1628;
	public final static int MXS_CERTIFICATE_ERROR = 1629;
	public final static int MXS_PACKAGING_ERROR = 1630;

	public final static int MXS_ValueNotRecognized = 1631;
	public final static int MXS_NotSupported = 1632;
	public final static int MXS_Inconsistent = 1633;
	public final static int MXS_OtherXml = 1634;
	
	/**
	 * Codes 1635 to 1642 each name one message-header field reported as null.
	 */
	public final static int MXS_HEADER_CPAID_NULL = 1635;
	public final static int MXS_HEADER_SERVICE_NULL = 1636;
	public final static int MXS_HEADER_ACTION_NULL = 1637;
	public final static int MXS_HEADER_CONVERSATION_NULL = 1638;
	public final static int MXS_HEADER_FROM_PARTY_ID_NULL = 1639;
	public final static int MXS_HEADER_FROM_PARTY_TYPE_NULL = 1640;
	public final static int MXS_HEADER_TO_PARTY_ID_NULL = 1641;
	public final static int MXS_HEADER_TO_PARTY_TYPE_NULL = 1642;

	public final static int MXS_CPA_VALIDATION_ERROR = 1643;

	public final static int MXS_RETRIEVE_ERROR = 1701;
	
	/***************************************************************
	 * Consumer에 관한 Error들을 정의.
	 */
	public final static int MXS_CONSUMER_ERROR = 1801;
	public final static int MXS_CONSUMER_EXEC_ERROR = 1802;
	public final static int MXS_CONSUMER_NOT_FOUND_ERROR = 1803;
	public final static int MXS_PERFORMER_ERROR = 1805;

	public final static int MXS_UNKNOWN_ERROR = 1901;

	/**
	 * Plugin errors start at 4000, outside the 1xxx service range.
	 */
	public final static int MXS_PLUGIN_ERROR = 4000;
    public final static int MXS_PLUGIN_INVALID_OBJECT_RECEIVED = 4001;

	/***************************************************************
	 * 비즈니스앱과의 약속된 인터페이스 범위 - begin
	 */
	public final static int MXS_BIZAPP_GENERAL_EXCEPTION_ERROR = 9000;
	public final static int MXS_BIZAPP_DUPLICATE_MESSAGE_ERROR = 9001;
	public final static int MXS_SENDER_CLASS_NOT_FOUND = 9002;
	public final static int MXS_SENDER_CLASS_INSTANTIATION_FAILED = 9003;
	public final static int MXS_SENDER_CLASS_ILLEGAL_ACCESS = 9004;
	public final static int MXS_RECEIVER_CLASS_NOT_FOUND = 9005;
	public final static int MXS_RECEIVER_CLASS_INSTANTIATION_FAILED = 9006;
	public final static int MXS_RECEIVER_CLASS_ILLEGAL_ACCESS = 9007;
	public final static int MXS_MSGHANDLER_CLASS_NOT_FOUND = 9008;
	public final static int MXS_MSGHANDLER_CLASS_INSTANTIATION_FAILED = 9009;
	public final static int MXS_MSGHANDLER_CLASS_ILLEGAL_ACCESS = 9010;
	/***************************************************************
	 * 비즈니스앱과의 약속된 인터페이스 범위 - end
	 */

	public final static int MXS_LICENSE_LIMIT = 9101;
	public final static int MXS_SSL_PROPERTIES_VALUE_ERROR = 9102;

	/**
	 * The 9100 to 9400 codes cover license, module support, unimplemented methods, signatures and
	 * sessions; 9100 is declared after 9101 and 9102, so check existing values rather than
	 * declaration order before adding one.
	 */
	public final static int MXS_UNSUPPORTED_MODULE = 9100;
	public final static int MXS_UNIMPLEMENTED_METHOD_CALLED = 9200;

    public final static int MXS_SIGNATURE_ERROR = 9300;
    public final static int MXS_SIGNATURE_INVALID_OBJECT_RECEIVED = 9301;
    public final static int MXS_USERNAMETOKEN_AUTHENTICATION_ERROR = 9302;
    public final static int MXS_USERNAMETOKEN_SIGN_ERROR = 9303;
    
    public final static int MXS_INVALID_SESSION = 9400;
    public final static int MXS_TERMINATED_SESSION = 9401;

	
	  
    /**
     * Each no-code constructor assigns MXS_UNKNOWN_ERROR after the parent constructor runs, so
     * getCode returns 1901 for them.
     */
    public MxsException() { 
		super();
    	_code = MXS_UNKNOWN_ERROR;
	}

	public MxsException(String message) {
		super(message);
		_code = MXS_UNKNOWN_ERROR;
	}

	public MxsException(String msg, Throwable cause) {
		super(msg, cause);
		_code = MXS_UNKNOWN_ERROR;
	}

	public MxsException(Throwable cause) {
		super(cause);
		_code = MXS_UNKNOWN_ERROR;
	}

	/**
	 * Forms taking only a code, or a code with message or cause, leave storing the code to the
	 * parent constructor.
	 */
	public MxsException(int code) {
		super(code);
	}

	public MxsException(int code, String message) {
		super(code, message);
	}

	/**
	 * Calls the parent's message and cause constructor rather than a code-taking one, then assigns
	 * the code directly.
	 */
	public MxsException(int code, String message, Throwable cause) {
		super(message, cause);
		_code = code;
	}

	public MxsException(int code, Throwable cause) {
		super(code, cause);
	}

	public int getCode() {
		return _code;
	}

	/**
	 * Lets a caught exception be reclassified; the new code appears in every later getMessage
	 * call.
	 */
	public void setCode(int s) {
		_code = s;
	}

	/**
	 * Code 1302 with message "timeout" gives "[Code=1302] timeout"; a null parent message becomes
	 * "[Code=1302] null" through string concatenation.
	 */
	public String getMessage() {
		return "[Code=" + _code + "] " + super.getMessage();
	}

}
