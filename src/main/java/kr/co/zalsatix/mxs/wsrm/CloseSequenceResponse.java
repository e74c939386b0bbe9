package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * wsrm CloseSequence를 전달받은 수신자가 응답하는 메시지 구현
 * <p>
 */
public class CloseSequenceResponse extends AbstractSOAPBodyEntry {
	/**
	 * 생성자
	 * @param soapNS Namespace SOAP 범위
	 * @param entryNS Namespace 요소 범위
	 */
	public CloseSequenceResponse(Namespace soapNS, Namespace entryNS) {
		super("CloseSequenceResponse", soapNS);
		this._entryNS = entryNS;
	}

	/**
	 * 생성자
	 * @param soapNS Namespace SOAP 범위
	 * @param element Element 요소
	 * @throws SOAPException SOAP 오류
	 */
	public CloseSequenceResponse(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		this._entryNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		// An Identifier appearing more than once is a client fault; if it is absent, _identifier
		// stays null.
		List list = element.getChildren("Identifier", _entryNS);
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT, "CreateSequenceResponse: Duplicate wsrm:Identifier elements");
		} else if (list.size() == 1) {
			_identifier = ((Element) list.get(0)).getText();
		}
	}

	/**
	 * Element 리턴
	 * @return Element Element
	 */
	public Element toElement() throws SOAPException {
		verify();
		Element csRes = new Element("CloseSequenceResponse", _entryNS);
		// An empty identifier gives a CloseSequenceResponse element with no children.
		if (_identifier != null && _identifier.length() != 0) {
			Element ele = new Element("Identifier", _entryNS).setText(_identifier);
			csRes.addContent(ele);
		}
		return csRes;
	}

	private String _identifier;
	private Namespace _entryNS;

	/**
	 * 아이디를 얻어온다. 
	 * @return
	 */
	public String getIdentifier() {
		return _identifier;
	}

	public void setIdentifier(String identifier) {
		this._identifier = identifier;
	}

	public void verify() throws SOAPException {
	}

	/**
	 * 전체 검증한다.
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}
}
