package kr.co.zalsatix.mxs.wsa;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 엔드포인트 헤더 엔트리
 * <p>
 */
public class EndpointEntry extends AbstractSOAPHeaderEntry {
	// 주소
	private String _address;
	// 주소 지정 네임 스페이스
	private Namespace _addressingNS;

	/**
	 * 
	 * @param soapNS
	 * @param name
	 * @param addressingNS
	 */
	public EndpointEntry(Namespace soapNS, String name, Namespace addressingNS) {
		// A header built this way has no address until setAddress is called.
		super(name, soapNS);
		this._addressingNS = addressingNS;
	}

	public EndpointEntry(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		// The addressing namespace is taken from the parsed element itself, so Address is looked
		// up in the same namespace and prefix as its parent.
		this._addressingNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		Element addressElement = element.getChild("Address", _addressingNS);

		// A missing Address child leaves _address null rather than failing.
		if (addressElement != null) {
			this._address = addressElement.getText();
		}
	} // EndpointEntry

	/**
	 * 주소 리턴
	 * 
	 * @return String 주소
	 */
	public String getAddress() {
		return _address;
	}

	/**
	 * 주소를 설정
	 * 
	 * @param address
	 *            String 주소
	 */
	public void setAddress(String address) {
		_address = address;
	}

	/**
	 * 엘리먼트로 변환
	 * 
	 * @return Element 엘리먼트
	 * @throws SOAPException
	 *             SOAP 오류
	 */
	public Element toElement() throws SOAPException {
		// The element uses the addressing namespace, not the SOAP one; the SOAP namespace only
		// goes into the attributes added below.
		Element element = new Element(_name, _addressingNS);
		// 주소 설정
		Element addressElement = new Element("Address", _addressingNS);
		// Address is always written, even when _address is null.
		addressElement.addContent(_address);
		element.addContent(addressElement);
		// 엘리먼트 속성 추가
		element = addSOAPAttributes(element);
		return element;
	} // toElement
}
