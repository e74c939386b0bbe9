/*
 * Common contract for security tokens: an Id that can be read and set, and conversion into a DOM
 * element.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import kr.co.zalsatix.mxs.soap.SOAPException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <b>Token</b>을 유지하기 위한 클래스
 * 
 * 
 */
public interface Token
{
	public String getId();
	public void setId(String id);
	
	public Element toElement( Document doc) throws SOAPException;
}
