package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 메시지 확인요청(AckRequested) 헤더 엔트리
 * <p>
 */
public class AckRequested extends AbstractSOAPHeaderEntry {
	private String _identifier;
	private Namespace _entryNS;

	/**
	 * 생성자
	 * @param soapNS Namespace 	SOAP 범위
	 * @param entryNS Namespace 	header 요소 범위
	 */
	public AckRequested(Namespace soapNS, Namespace entryNS) {
		super("AckRequested", soapNS);
		_entryNS = entryNS;
	}

	/**
	 * 생성자
	 * @param soapNS Namespace 	SOAP 범위
	 * @param element Element 	header 요소
	 * @throws SOAPException SOAP 오류
	 */
	public AckRequested(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		// Identifier children are matched in the namespace of the AckRequested element itself.
		_entryNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		List list = element.getChildren("Identifier", _entryNS);
		// More than one Identifier is a client fault; none leaves _identifier null.
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT, "AckRequested: Duplicate Identifier elements");
		} else if (list.size() == 1) {
			_identifier = ((Element) list.get(0)).getText();
		}
	}

	///////////////////////////////////////////////////
	// 접근자

	/**
	 * 메시지 확인 아이디를 리턴
	 * @return String 메시지 확인 아이디를 리턴
	 */
	public String getIdentifier() {
		return _identifier;
	}

	/**
	 * 메시지 확인 아이디 설정
	 * @param identifier String 메시지 확인 아이디
	 */
	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}

	/**
	 * 유효성 검증
	 * @throws SOAPException SOAP 오류
	 */
	public void verify() throws SOAPException {
		// 검증 규칙 없음
	}

	public void verifyAll() throws SOAPException {
		verify();
	}

	////////////////////////////////////////////////////////
	// 출력 xml 형태로 변환하는 메소드 

	/**
	 * Element 리턴
	 * @return Element Element
	 * @throws SOAPException SOAP 오류
	 */
	public Element toElement() throws SOAPException {
		// Identifier is always written, even when _identifier is null, and no SOAP attributes are
		// added here, unlike the wsa entries.
		Element element = new Element("AckRequested", _entryNS);
		Element identifier = new Element("Identifier", _entryNS);
		identifier.setText(_identifier);
		element.addContent(identifier);

		return element;

	}

}
