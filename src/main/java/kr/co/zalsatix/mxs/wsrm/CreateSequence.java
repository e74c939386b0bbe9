/*
 * Models a CreateSequence body entry in both directions: one constructor builds an empty entry for
 * sending, and the other reads the Offer identifier and the AcksTo address from a received
 * element. toElement rebuilds the element from the fields, emitting AcksTo, Expires and Offer only
 * when their strings are non-empty, with Address placed in the addressing namespace given to the
 * constructor. Fields start as empty strings or null, so any part that is never set is left out.
 */
package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * WSRM 스펙에서 CreateSequence의 Body를 구현한다. 
 * <p>
 */
public class CreateSequence extends AbstractSOAPBodyEntry {
	/**
	 * 생성자
	 * @param soapNS Namespace SOAP 범위
	 * @param entryNS Namespace 요소 범위
	 * @param addressingNS Namespace 주소 지정 범위
	 */
	public CreateSequence(Namespace soapNS, Namespace entryNS, Namespace addressingNS) {
		super("CreateSequence", soapNS);
		this._entryNS = entryNS;
		this._addressingNS = addressingNS;
	}

	/**
	 * 생성자
	 * @param soapNS Namespace SOAP 범위
	 * @param element Element 요소
	 * @param addressingNS Namespace 주소 지정 범위
	 * @throws SOAPException SOAP 오류
	 */
	public CreateSequence(Namespace soapNS, Element element, Namespace addressingNS) throws SOAPException {
		super(soapNS, element);
		// The entry namespace is copied from the received element, prefix included, so child
		// lookups and toElement use the same namespace the sender used.
		this._entryNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		this._addressingNS = addressingNS;
		List list = element.getChildren("Offer", _entryNS);
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT, "CreateSequenceResponse: Duplicate wsrm:Offer elements");
		} else if (list.size() == 1) {
			// Only the text of the Offer's Identifier child is kept; other Offer children are not
			// read.
			_identifier = ((Element) list.get(0)).getChild("Identifier", _entryNS).getText();
		}

		list = element.getChildren("AcksTo", _entryNS);
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT, "CreateSequenceResponse: Duplicate wsrm:AcksTo elements");
		} else if (list.size() == 1) {
			// Address is looked up in the addressing namespace passed in, not the element's own
			// namespace, and only the first match is used.
			list = ((Element) list.get(0)).getChildren("Address", _addressingNS);
			_acksTo = ((Element) list.get(0)).getText();
		}
	}

	/**
	 * 엘리멘트 생성
	 * @return Element Element
	 * @throws SOAPException SOAP 오류
	 */
	public Element toElement() throws SOAPException {
		verify();
		Element csEle = new Element("CreateSequence", _entryNS);
		// Each optional part is written only when its string is non-null and non-empty; e.g. with
		// _acksTo set and _expires left at its empty default, only AcksTo is emitted.
		if (_acksTo != null && _acksTo.length() != 0) {
			Element acksToEle = new Element("AcksTo", _entryNS);
			Element addressEle = new Element("Address", _addressingNS);
			addressEle.setText(_acksTo);
			acksToEle.addContent(addressEle);
			csEle.addContent(acksToEle);
		}
		if (_expires != null && _expires.length() != 0) {
			Element expiresEle = new Element("Expires", _entryNS);
			expiresEle.setText(_expires);
			csEle.addContent(expiresEle);
		}
		// An Offer is written only when an identifier is set; its Expires and
		// IncompleteSequenceBehavior children go inside it, in that order.
		if (_identifier != null && _identifier.length() != 0) {
			Element offerEle = new Element("Offer", _entryNS);
			Element identifierEle = new Element("Identifier", _entryNS);
			identifierEle.setText(_identifier);
			offerEle.addContent(identifierEle);
			if (_offerExpires != null && _offerExpires.length() != 0) {
				Element expiresEle = new Element("Expires", _entryNS);
				expiresEle.setText(_offerExpires);
				offerEle.addContent(expiresEle);
			}
			if (_incompleteSequenceBehavior != null && _incompleteSequenceBehavior.length() != 0) {
				Element incompleteEle = new Element("IncompleteSequenceBehavior", _entryNS);
				incompleteEle.setText(_incompleteSequenceBehavior);
				offerEle.addContent(incompleteEle);
			}
			csEle.addContent(offerEle);
		}
		return csEle;
	}

	private String _acksTo;
	/**
	 * Empty defaults mean a fresh entry carries no Offer or Expires until the setters give them
	 * text.
	 */
	private String _identifier = "";
	private String _expires = "";
	private String _offerExpires = "";
	private String _incompleteSequenceBehavior;
	private Namespace _entryNS;
	private Namespace _addressingNS;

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

	public String getIdentifier() {
		return _identifier;
	}

	public void setIdentifier(String identifier) {
		this._identifier = identifier;
	}

	public String getAcksTo() {
		return _acksTo;
	}

	public void setAcksTo(String address) {
		this._acksTo = address;
	}

	public String getIncompleteSequenceBehavior() {
		return _incompleteSequenceBehavior;
	}

	public void setIncompleteSequenceBehavior(String sequenceBehavior) {
		this._incompleteSequenceBehavior = sequenceBehavior;
	}
}
