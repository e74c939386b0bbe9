package kr.co.zalsatix.mxs.wsrm;

import javax.xml.namespace.QName;

/**
 * A set of RM constants.
 */
public class RMConstants {
	// RM Namespace and prefix
	public static final String WSRM_NS =
		"http://schemas.xmlsoap.org/ws/2005/02/rm";

	// RM Policy namespace
	public static final String WSRMP_NS =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/policy";

	// WS-Addressing Namespace
	public static final String WSA_NS =
		"http://schemas.xmlsoap.org/ws/2004/08/addressing";

	public static final String WSRM_PREFIX = "wsrm";

	// RM WSDL extension namespace
	public static final String WSRM_WSDL_NS =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/wsdl";

	public static final String WSRM_SEQUENCE = "Sequence";
	public static final String WSRM_SEQUENCE_FAULT	= "SequenceFault";
	/**
	 * The local name shared by the SequenceAcknowledgement header element and the tail of its
	 * action URI; fault codes below are local names qualified with WSRM_NS by the getters.
	 */
	public static final String WSRM_SEQUENCE_ACK = "SequenceAcknowledgement";
	public static final String WSRM_ACK_REQUESTED = "AckRequested";
	/**
	 * Addressing URIs sit under WSA_NS; a reply address equal to one of these is a marker value,
	 * not an endpoint.
	 */
	public static final String WSA_ANONYMOUS_ADDRESS =
		"http://schemas.xmlsoap.org/ws/2004/08/addressing/anonymous";
	public static final String WSA_NONE_ADDRESS =
		"http://schemas.xmlsoap.org/ws/2004/08/addressing/none";
	public static final String RMASSERTION_NAME	= "RMAssertion";

	// RM Action URIs
	public static final String WSRM_CREATE_SEQUENCE_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequence";
	public static final String WSRM_CREATE_SEQUENCE_RESPONSE_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequenceResponse";
	public static final String WSRM_TERMINATE_SEQUENCE_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/TerminateSequence";

	/**
	 * Same URI as WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION; both names exist, so changing one without
	 * the other makes the two getters disagree.
	 */
	public static final String WSRM_SEQUENCE_ACK_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceAcknowledgement";

	public static final String WSRM_LAST_MESSAGE_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/LastMessage";

	public static final String WSRM_ACK_REQUESTED_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/AckRequested";

	/**
	 * Duplicate of WSRM_SEQUENCE_ACK_ACTION under the other spelling; RMVersion11 adds only this
	 * one to its action set, so they must stay equal for isRMAction to accept the ack action.
	 */
	public static final String WSRM_SEQUENCE_ACKNOWLEDGMENT_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceAcknowledgement";

	public static final String WSRM_SEQUENCE_INFO_ACTION =
		"http://schemas.xmlsoap.org/ws/2005/02/rm/SequenceInfo";

	// WS-RM Fault codes
	public static final String WSRM_UNKNOWN_SEQUENCE_FAULT_CODE =
		"UnknownSequence";
	public static final String WSRM_SEQUENCE_TERMINATED_FAULT_CODE =
		"SequenceTerminated";
	public static final String WSRM_INVALID_ACKNOWLEDGMENT_FAULT_CODE =
		"InvalidAcknowledgement";
	public static final String WSRM_MESSAGE_NUMBER_ROLLOVER_FAULT_CODE =
		"MessageNumberRollover";
	public static final String WSRM_CREATE_SEQUENCE_REFUSED_FAULT_CODE =
		"CreateSequenceRefused";
	public static final String WSRM_LAST_MESSAGE_NUMBER_EXCEEDED_FAULT_CODE =
		"LastMessageNumberExceeded";

	/**
	 * Holds only constants and static getters, so no instances are made.
	 */
	private RMConstants() {}

	/**
	 * Get <code>UnknownSequence</code> fault code.
	 * 
	 * @return The  <code>UnknownSequence</code> fault code.
	 */
	public static QName getUnknownSequenceFaultCode() {
		// Each call builds a new QName; compare results with equals, not ==.
		return new QName(WSRM_NS, WSRM_UNKNOWN_SEQUENCE_FAULT_CODE);
	}

	/**
	 * Get <code>SequenceTerminated</code> fault code.
	 * 
	 * @return The  <code>SequenceTerminated</code> fault code.
	 */
	public static QName getSequenceTerminatedFaultCode() {
		return new QName(WSRM_NS, WSRM_SEQUENCE_TERMINATED_FAULT_CODE);
	}

	/**
	 * Get <code>InvalidAcknowledgement</code> fault code.
	 * 
	 * @return The <code>InvalidAcknowledgement</code> fault code.
	 */
	public static QName getInvalidAcknowledgmentFaultCode() {
		return new QName(WSRM_NS, WSRM_INVALID_ACKNOWLEDGMENT_FAULT_CODE);
	}

	/**
	 * Get <code>MessageNumberRollover</code> fault code.
	 * 
	 * @return The <code>MessageNumberRollover</code> fault code.
	 */
	public static QName getMessageNumberRolloverFaultCode() {
		return new QName(WSRM_NS, WSRM_MESSAGE_NUMBER_ROLLOVER_FAULT_CODE);
	}

	/**
	 * Get <code>CreateSequenceRefused</code> fault code.
	 * 
	 * @return The <code>CreateSequenceRefused</code> fault code.
	 */
	public static QName getCreateSequenceRefusedFaultCode() {
		return new QName(WSRM_NS, WSRM_CREATE_SEQUENCE_REFUSED_FAULT_CODE);
	}

	/**
	 * Get <code>LastMessageNumberExceeded</code> fault code.
	 * 
	 * @return The <code>LastMessageNumberExceeded</code> fault code.
	 */
	public static QName getLastMessageNumberExceededFaultCode() {
		return new QName(WSRM_NS, WSRM_LAST_MESSAGE_NUMBER_EXCEEDED_FAULT_CODE);
	}

	/**
	 * Get the name of the RMAssertion Policy element.
	 * 
	 * @return The <code>RMAssertion</code> element name.
	 */
	public static String getRMAssertionName() {
		// Returns the bare local name; callers qualify it with WSRMP_NS themselves.
		return RMASSERTION_NAME;
	}
}
