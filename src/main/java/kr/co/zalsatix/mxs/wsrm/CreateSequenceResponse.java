/*
 * Models a CreateSequenceResponse body entry. The sending constructor gives it a fresh UUID string
 * as the sequence identifier, while the reading constructor takes the identifier from the
 * element's single Identifier child. toElement writes Identifier, Expires,
 * IncompleteSequenceBehavior and an Accept block holding AcksTo and Address, in that order, each
 * only when its string is non-empty.
 */
package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.Namespace;

public class CreateSequenceResponse extends AbstractSOAPBodyEntry {
	private Namespace _entryNS;
	private Namespace _addressingNS;
	/**
	 * Empty defaults keep Expires and the Accept block out of toElement until a setter supplies
	 * text; the reading constructor does not fill them in.
	 */
	private String _acksTo = "";
	private String _expires = "";
	private String _incompleteSequenceBehavior;
	private String _identifier;

	/**
	 * 생성자
	 * @param soapNS Namespace SOAP 범위
	 * @param entryNS Namespace 요소 범위
	 * @param addressingNS Namespace 주소 지정 범위
	 */
	public CreateSequenceResponse(Namespace soapNS, Namespace entryNS, Namespace addressingNS) {
		super("CreateSequenceResponse", soapNS);
		this._entryNS = entryNS;
		this._addressingNS = addressingNS;
		// Each response built for sending gets an identifier from UUIDFactory, so a caller need
		// not set one before calling toElement.
		this._identifier = UUIDFactory.getInstance().newUUID().toString();
	}

	/**
	 * 생성자
	 * @param soapNS Namespace SOAP 범위
	 * @param element Element 요소
	 * @param addressingNS Namespace 주소 지정 범위
	 * @throws SOAPException SOAP 오류
	 */
	public CreateSequenceResponse(Namespace soapNS, Element element, Namespace addressingNS) throws SOAPException {
		super(soapNS, element);
		// Copying the received element's prefix and URI lets the Identifier lookup match children
		// in that same namespace.
		_entryNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		_addressingNS = addressingNS;
		List list = element.getChildren("Identifier", _entryNS);
		// More than one Identifier is a client fault; if there is none, the identifier stays null
		// and toElement omits it.
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT, "CreateSequenceResponse: Duplicate wsrm:Identifier elements");
		} else if (list.size() == 1) {
			_identifier = ((Element) list.get(0)).getText();
		}
	}

	/**
	 * 엘리먼트 생성
	 * @return Element Element
	 * @throws SOAPException SOAP 오류
	 */
	public Element toElement() throws SOAPException {
		verify();
		Element csRes = new Element("CreateSequenceResponse", _entryNS);
		if (_identifier != null && _identifier.length() != 0) {
			csRes.addContent(new Element("Identifier", _entryNS).setText(_identifier));
		}
		if (_expires != null && _expires.length() != 0) {
			csRes.addContent(new Element("Expires", _entryNS).setText(_expires));
		}
		if (_incompleteSequenceBehavior != null && _incompleteSequenceBehavior.length() != 0) {
			csRes.addContent(new Element("IncompleteSequenceBehavior", _entryNS).setText(_incompleteSequenceBehavior));
		}
		// AcksTo is nested inside Accept, with Address in the addressing namespace; e.g. calling
		// setAcksTo with a URI yields Accept, then AcksTo, then an Address holding that URI.
		if (_acksTo != null && _acksTo.length() != 0) {
			Element ele = new Element("Accept", _entryNS);
			Element acksTo = new Element("AcksTo", _entryNS);
			Element address = new Element("Address", _addressingNS).setText(_acksTo);
			acksTo.addContent(address);
			ele.addContent(acksTo);
			csRes.addContent(ele);
		}
		return csRes;
	}

	public void verify() throws SOAPException {
		// 검증 규칙 없음
	}

	public void verifyAll() throws SOAPException {
		verify();
	}

	public String getExpires() {
		return _expires;
	}

	public void setExpires(String expires) {
		this._expires = expires;
	}

	public String getIncompleteSequenceBehavior() {
		return _incompleteSequenceBehavior;
	}

	public void setIncompleteSequenceBehavior(String sequenceBehavior) {
		this._incompleteSequenceBehavior = sequenceBehavior;
	}

	public String getIdentifier() {
		return _identifier;
	}

	public void setIdentifier(String identifier) {
		this._identifier = identifier;
	}

	public String getAcksTo() {
		return _acksTo;
	}

	public void setAcksTo(String acksTo) {
		this._acksTo = acksTo;
	}
}
