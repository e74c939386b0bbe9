/*
 * Holds the namespace strings for the two WS-Addressing versions that AddressingVersion
 * recognises, each with anonymous, none and fault action URIs built by appending a suffix to its
 * namespace, plus the prefix and header element names.
 */
package kr.co.zalsatix.mxs.wsa;

/**
 * WSA 상수
 * <p>
 */
public class AddressingConstants {
	public static final String WSA_NS_200408 = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
	public static final String WSA_200408_ANONYMOUS_URI = WSA_NS_200408 + "/role/anonymous";
	public static final String WSA_200408_NONE_URI = WSA_NS_200408 + "/none";
	public static final String WSA_200408_FAULT_ACTION = WSA_NS_200408 + "/fault";

	public static final String WSA_NS_200508 = "http://www.w3.org/2005/08/addressing";
	public static final String WSA_200508_ANONYMOUS_URI = WSA_NS_200508 + "/anonymous";
	public static final String WSA_200508_NONE_URI = WSA_NS_200508 + "/none";
	public static final String WSA_200508_FAULT_ACTION = WSA_NS_200508 + "/fault";

	public static final String WSA_PREFIX = "wsa";
	/**
	 * Local names only, with no prefix or namespace attached; the prefix is kept apart in
	 * WSA_PREFIX.
	 */
	public static final String WSA_ACTION = "Action";
	public static final String WSA_FROM = "From";
	public static final String WSA_TO = "To";
	public static final String WSA_FAULT_TO = "FaultTo";
	public static final String WSA_REPLY_TO = "ReplyTo";
	public static final String WSA_MESSAGE_ID = "MessageID";
	public static final String WSA_RELATES_TO = "RelatesTo";

}
