/*
 * Singleton that carries the fixed action URIs, prefix and addressing namespace for the WS-RM
 * version whose namespace equals RMConstants.WSRM_NS. Each getter returns a static constant, and
 * isRMAction matches a string against a set filled once during class initialization. RMVersion's
 * lookup methods return this instance when a namespace, element or action matches, and fall back
 * to UnknownRMVersion otherwise.
 */
package kr.co.zalsatix.mxs.wsrm;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton holding the values of the WS-RM 2005/02 version.
 */
public class RMVersion11 extends RMVersion {
	// The singleton instance.
	private static final RMVersion11 _instance = new RMVersion11();

	// The WS-RM namespace.
	private static final String _namespace = RMConstants.WSRM_NS;

	//  The WS-RM prefix.
	private static final String _prefix = RMConstants.WSRM_PREFIX;

	//	The WS-Addressing namespace.
	private static final String _addressingNS = RMConstants.WSA_NS;

	//  The WS-RM actions.
	private static final String WSRM_CREATE_SEQUENCE_ACTION = 
		RMConstants.WSRM_CREATE_SEQUENCE_ACTION;
	private static final String WSRM_CREATE_SEQUENCE_RESPONSE_ACTION = 
		RMConstants.WSRM_CREATE_SEQUENCE_RESPONSE_ACTION;
	/**
	 * The CloseSequence, CloseSequenceResponse and TerminateSequenceResponse URIs are literals
	 * here, since RMConstants has no constant for them.
	 */
	private static final String WSRM_CLOSE_SEQUENCE_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/CloseSequence";
		private static final String WSRM_CLOSE_SEQUENCE_RESPONSE_ACTION =
			"http://schemas.xmlsoap.org/ws/2005/02/rm/CloseSequenceResponse";
	private static final String WSRM_TERMINATE_SEQUENCE_ACTION =
		RMConstants.WSRM_TERMINATE_SEQUENCE_ACTION;
		private static final String WSRM_TERMINATE_SEQUENCE_RESPONSE_ACTION =
			"http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequenceResponse";
	private static final String WSRM_SEQUENCE_ACK_ACTION =
		RMConstants.WSRM_SEQUENCE_ACK_ACTION;
	private static final String WSRM_LAST_MESSAGE_ACTION =
		RMConstants.WSRM_LAST_MESSAGE_ACTION;
	private static final String WSRM_ACK_REQUESTED_ACTION =
		RMConstants.WSRM_ACK_REQUESTED_ACTION;

	private static final String WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION =
		RMConstants.WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION;

	private static final String WSRM_SEQUENCE_INFO_ACTION =
		RMConstants.WSRM_SEQUENCE_INFO_ACTION;



	public String getCreateSequenceAction(){
		return WSRM_CREATE_SEQUENCE_ACTION;
	}

	public String getCreateSequenceResponseAction(){
		return WSRM_CREATE_SEQUENCE_RESPONSE_ACTION;
	}

	public String getTerminateSequenceAction(){
		return WSRM_TERMINATE_SEQUENCE_ACTION;
	}

	public String getTerminateSequenceResponseAction(){
		return WSRM_TERMINATE_SEQUENCE_RESPONSE_ACTION;
	}

	public String getCloseSequenceAction(){
		return WSRM_CLOSE_SEQUENCE_ACTION;
	}

	public String getCloseSequenceResponseAction(){
		return WSRM_CLOSE_SEQUENCE_RESPONSE_ACTION;
	}

	public String getSequenceAckAction(){
		return WSRM_SEQUENCE_ACK_ACTION;
	}

	public String getLastMessageAction(){
		return WSRM_LAST_MESSAGE_ACTION;
	}

	public String getAckRequestedAction(){
		return WSRM_ACK_REQUESTED_ACTION;
	}

	public String getSequenceAcknowledgmentAction(){
		return WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION;
	}

	public String getSequenceInfoAction(){
		return WSRM_SEQUENCE_INFO_ACTION;
	}

	/**
	 * Holds every action URI that isRMAction accepts. The sequence-acknowledgement getter's
	 * constant is not added on its own, yet it still matches because it is the same URI as
	 * WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION. This set is filled after _instance is built, so the
	 * constructor must not read it.
	 */
	private static final Set actions = new HashSet();
	static {
		actions.add(WSRM_CREATE_SEQUENCE_ACTION);
		actions.add(WSRM_CREATE_SEQUENCE_RESPONSE_ACTION);
		actions.add(WSRM_TERMINATE_SEQUENCE_ACTION);
		actions.add(WSRM_TERMINATE_SEQUENCE_RESPONSE_ACTION);
		actions.add(WSRM_CLOSE_SEQUENCE_ACTION);
		actions.add(WSRM_CLOSE_SEQUENCE_RESPONSE_ACTION);
		actions.add(WSRM_LAST_MESSAGE_ACTION);
		actions.add(WSRM_ACK_REQUESTED_ACTION);
		actions.add(WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION);
		actions.add(WSRM_SEQUENCE_INFO_ACTION);
	}

	/**
	 * Private, so _instance stays the only object and getInstance always returns it.
	 */
	private RMVersion11() {
	}

	public static RMVersion11 getInstance() {
		return _instance;
	}

	public String getNamespaceURI() {
		return _namespace;
	}

	public String getAddressingURI() {
		return _addressingNS;
	}

	/**
	 * Exact, case-sensitive match: ".../rm/AckRequested" gives true, while the same URI with a
	 * trailing slash or under another namespace gives false. A null action returns false without
	 * touching the set.
	 */
	public boolean isRMAction(String action) {
		if (action == null) {
			return false;
		}

		return actions.contains(action);
	}

	public String getPrefix() {
		return _prefix;
	}


}
