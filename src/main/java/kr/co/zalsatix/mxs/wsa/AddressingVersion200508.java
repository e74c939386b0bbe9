/*
 * Singleton that supplies the 2005/08 namespace and its anonymous, none and fault action URIs from
 * AddressingConstants; AddressingVersion returns this instance when a namespace URI equals that
 * namespace.
 */
package kr.co.zalsatix.mxs.wsa;

import org.jdom.Element;

/**
 * 주소 지정 변경 버전
 * <p>
 */
public class AddressingVersion200508 extends AddressingVersion {
	// instance
	private static final AddressingVersion200508 instance = new AddressingVersion200508();

	/**
	 * Private, so the static instance created when the class loads stays the only one getInstance
	 * hands out.
	 */
	private AddressingVersion200508() {
	}

	public static AddressingVersion200508 getInstance() {
		return instance;
	}

	public String getNamespaceURI() {
		return AddressingConstants.WSA_NS_200508;
	}

	public String getAnonymousURI() {
		return AddressingConstants.WSA_200508_ANONYMOUS_URI;
	}

	public String getNoneURI() {
		return AddressingConstants.WSA_200508_NONE_URI;
	}

	public String getFaultAction() {
		return AddressingConstants.WSA_200508_FAULT_ACTION;
	}

	public String readEPR(Element e) {
		return null;
	}

	public Element toEPR(String uri) {
		return null;
	}
}
