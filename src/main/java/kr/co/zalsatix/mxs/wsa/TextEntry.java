package kr.co.zalsatix.mxs.wsa;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 텍스트 엔트리
 * <p>
 */
public class TextEntry extends AbstractSOAPHeaderEntry {
	private String _text;
	private Namespace _entryNS;

	/**
	 * 
	 * @param soapNS
	 * @param name
	 * @param entryNS
	 */
	public TextEntry(Namespace soapNS, String name, Namespace entryNS) {
		super(name, soapNS);
		this._entryNS = entryNS;
	}

	/**
	 * 
	 * @param soapNS
	 * @param element
	 * @throws SOAPException
	 *             SOAP 오류
	 */
	public TextEntry(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		// The entry keeps the namespace and prefix it was read with, so toElement writes it back
		// in the same form.
		this._entryNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		// getText returns the element's text content; child elements are not kept.
		this._text = element.getText();
	} // TextEntry

	/**
	 * 엘리먼트로 변환
	 * 
	 * @return Element 엘리먼트
	 * @throws SOAPException
	 *             SOAP 오류
	 */
	public Element toElement() throws SOAPException {
		// The SOAP attributes are added after the text, on the entry-namespace element.
		Element element = new Element(_name, _entryNS);
		element.setText(_text);
		// SOAP 속성 추가
		element = addSOAPAttributes(element);
		return element;
	} // toElement

	/**
	 * 텍스트 리턴
	 * 
	 * @return String 텍스트
	 */
	public String getText() {
		return _text;
	}

	/**
	 * 텍스트를 설정한다
	 * 
	 * @param text
	 *            String 텍스트
	 */
	public void setText(String text) {
		_text = text;
	}
}
