package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * CloseSequence
 * <p>
 * 1.사용자가 CreateSequence메시지를 통하여 sequence id를 생성하고 이를 CreateSequenceResponse로서 응답한다. 그리고 각각의 SOAP message에 wsrm:Sequence헤더에 SequenceId와 메시지 넘버를 붙힌 메시지 리스트를 전달한다.
 * 2.메시지 리스트의 끝에 CloseSequence라는 msg를 맨 뒤에 포함한다. 
 * 3.전달된 메시지 리스트가 receiver에게서 제대로 되었는지 AckRequest 헤더를 붙히거나 Response에서 바로 결과값을 얻을 수 있다. 
 * 4.결국 sender가 보낸 각각의 메시지의 성공과 실패여부를 알려 해당 시퀀스를 받은 receiver가 Close한다. 
 * <p>
 */
public class CloseSequence extends AbstractSOAPBodyEntry {
	public CloseSequence(Namespace soapNS, Namespace entryNS) {
		super("CloseSequence", soapNS);
		this._entryNS = entryNS;
	}

	public CloseSequence(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		this._entryNS = Namespace.getNamespace(element.getNamespacePrefix(), element.getNamespaceURI());
		// Both children are optional, but each may appear at most once, or a client fault is
		// thrown.
		List list = element.getChildren("Identifier", _entryNS);
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT, "CloseSequence: Duplicate wsrm:Identifier elements");
		} else if (list.size() == 1) {
			_identifier = ((Element) list.get(0)).getText();
		}
		list = element.getChildren("LastMsgNumber", _entryNS);
		if (list.size() > 1) {
			// This message names TerminateSequence although it is raised while reading
			// CloseSequence.
			throw new SOAPException(SOAPException.CODE_CLIENT, "TerminateSequence: Duplicate wsrm:LastMsgNumber elements");
		} else if (list.size() == 1) {
			_lastMsgNumber = ((Element) list.get(0)).getText();
		}
	}

	private String _identifier;
	private String _lastMsgNumber;
	private Namespace _entryNS;

	/**
	 * Identifier문자열을 리턴한다. 
	 * @return
	 */
	public String getIdentifier() {
		return _identifier;
	}

	public void setIdentifier(String identifier) {
		this._identifier = identifier;
	}

	public void verify() throws SOAPException {
		// 검증 규칙 없음
	}

	/**
	 * 전체 verify를 검증한다. 
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}

	/**
	 * LastMsgNumber를 리턴한다. 
	 * @return
	 */
	public String getLastMsgNumber() {
		return _lastMsgNumber;
	}

	/**
	 * LastMsgNumber를 설정한다
	 * @param msgNumber
	 */
	public void setLastMsgNumber(String msgNumber) {
		_lastMsgNumber = msgNumber;
	}

	/**
	 * JDOM 엘리멘트를 생성한다.
	 */
	public Element toElement() throws SOAPException {
		verify();
		Element ele = new Element("CloseSequence", _entryNS);
		// Empty or null values are left out of the output instead of being written as empty
		// elements.
		if (_identifier != null && _identifier.length() != 0) {
			Element subEle = new Element("Identifier", _entryNS).setText(_identifier);
			ele.addContent(subEle);
		}
		if (_lastMsgNumber != null && _lastMsgNumber.length() != 0) {
			Element lastMsgEle = new Element("LastMsgNumber", _entryNS).setText(_lastMsgNumber);
			ele.addContent(lastMsgEle);
		}
		return ele;
	}
}
