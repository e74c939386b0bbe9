/*
 * Singleton that supplies the 2004/08 namespace and its anonymous, none and fault action URIs from
 * AddressingConstants; AddressingVersion returns this instance for that namespace URI and as the
 * default version.
 */
package kr.co.zalsatix.mxs.wsa;

import org.jdom.Element;

/**
 * 주소 지정 초기 버전
 * <p>
 */
public class AddressingVersion200408 extends AddressingVersion {
	// instance
	private static final AddressingVersion200408 instance = new AddressingVersion200408();

	/**
	 * Private, so the static instance created when the class loads stays the only one getInstance
	 * hands out.
	 */
	private AddressingVersion200408() {
	}

	public static AddressingVersion200408 getInstance() {
		return instance;
	}

	public String getNamespaceURI() {
		return AddressingConstants.WSA_NS_200408;
	}

	public String getAnonymousURI() {
		return AddressingConstants.WSA_200408_ANONYMOUS_URI;
	}

	public String getNoneURI() {
		return AddressingConstants.WSA_200408_NONE_URI;
	}

	public String getFaultAction() {
		return AddressingConstants.WSA_200408_FAULT_ACTION;
	}

	public String readEPR(Element e) {
		return null;
	}

	public Element toEPR(String uri) {
		return null;
	}
}
