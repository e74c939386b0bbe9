/*
 * Singleton fallback that AddressingVersion returns, after logging a warning, for any namespace
 * matching neither known version; each of its URI getters returns null, so callers must check the
 * result before using it.
 */
package kr.co.zalsatix.mxs.wsa;

import org.jdom.Element;

/**
 * 주소 지정 알 수 없는 버전
 * <p>
 */
public class UnknownAddressingVersion extends AddressingVersion {
	// instance
	private static final UnknownAddressingVersion instance = new UnknownAddressingVersion();

	private UnknownAddressingVersion() {
	}

	// get instance
	public static UnknownAddressingVersion getInstance() {
		return instance;
	}

	public String getAnonymousURI() {
		return null;
	}

	public String getNamespaceURI() {
		return null;
	}

	public String getNoneURI() {
		return null;
	}

	public String readEPR(Element e) {
		return null;
	}

	public Element toEPR(String uri) {
		return null;
	}

	public String getFaultAction() {
		return null;
	}
}
