package kr.co.zalsatix.mxs.plugins;

import kr.co.zalsatix.mxs.soap.SOAPMessage;

public interface MxsReceiverListener {
	
	/**
	 * This method is called with the request message and
	 * the SOAP response message sent for it.
	 * 
	 * @param reqMessage
	 * @param respMessage
	 */
	public void responseSent(SOAPMessage reqMessage, SOAPMessage respMessage);
	
	
	/**
	 * This method is called when there is an exception
	 * processing the request
	 */
	public void processFailed(SOAPMessage msg, Throwable e);

}
