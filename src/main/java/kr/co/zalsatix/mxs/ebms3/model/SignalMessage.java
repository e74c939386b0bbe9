/*
 * Models an ebMS3 signal message and turns it into a JDOM element. The constructor fills a
 * MessageInfo from an EbClientMessage and then, by signalKind, builds either a PullRequest, a list
 * of Error parts, or a Receipt carrying non-repudiation data from ReceiptResponder. toElement runs
 * verify first, then appends MessageInfo, PullRequest, Receipt, each Error and the extension
 * children, in that order. getType and getSignalType both derive the signal kind from which parts
 * are non-null, and the obid is given a fresh UUID the first time it is read.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms3.responder.ReceiptResponder;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * <code>SignalMessage</code>
 * <p>
 * 시그널 메시지
 */
public class SignalMessage extends XMLBase {
	/**
	 * verify requires _messageInfo, and at least one of the three signal parts below must be
	 * non-null.
	 */
	private MessageInfo _messageInfo;
	private PullRequest _pullRequest;
	private Receipt _receipt;
	/**
	 * Null until setErrors or addErrors runs; a non-null but empty list still counts as an error
	 * signal in getType, getSignalType and verify.
	 */
	private ArrayList _errors;
	
	private String _obid;
	private ArrayList _refToMessageVOs;
	private String _userComment;
	
	/**
	 * Starts as an empty list because toElement and verify iterate it without a null check;
	 * setAnyChild must not be given null.
	 */
	private ArrayList _anyChild = new ArrayList();
	
	/**
	 * 
	 * SignalMessage instance 를 생성한다.
	 */
	public SignalMessage(Namespace ns) {
		super("SignalMessage", ns);
	}
	
    /**
     * 
     * SignalMessage 인스턴스를 생성한다.
     * 
     * @param msg
     * @throws SOAPException
     */
    public SignalMessage(Namespace ns, EbClientMessage msg, int signalKind) throws SOAPException {
        this(ns);
        /* MessageInfo 객체 모델 생성 */
        _messageInfo = new MessageInfo(ns);
        // The timestamp is the construction time, not the time toElement is called.
        _messageInfo.setTimestamp(new Timestamp(ns, System.currentTimeMillis()));
        /* signalKind: 0 = PullRequest, 1 = Error, 2 = Receipt */
        switch(signalKind){
            // Case 0 builds a pull signal: the message id and MPC come from the client message's
            // pull-request fields.
            case 0:
                _messageInfo.setMessageId(msg.getPullRequestMessageId());
                /* PullRequest 객체 모델 생성 */
                _pullRequest = new PullRequest(ns, msg.getPullRequestMPCUri());
                // The map values are copied into a new list, so the child order follows the map's
                // iteration order.
                _pullRequest.setAnyChild(new ArrayList(msg.getAnyChildOfPullRequest().values()));
                // An extension attribute is copied only when exactly one is present; with zero or
                // two or more, none is copied.
                if(msg.getAnyAttributeOfPullRequest().size() == 1){
                    Iterator i = msg.getAnyAttributeOfPullRequest().entrySet().iterator();
                    Map.Entry entry = (Map.Entry)i.next();
                    _pullRequest.setAnyAttribute((QName)entry.getKey(), (String)entry.getValue());                
                }
                this.setAnyChild(new ArrayList(msg.getAnyChildOfPullSignalMessages().values()));
                break;
            case 1:
                // Case 1 builds an error signal: message id and ref-to id come from the client
                // message's error fields.
                _messageInfo.setMessageId(msg.getErrorMessageId());
                _messageInfo.setRefToMessageId(msg.getErrorRefToMessageId());
                this.setAnyChild(new ArrayList(msg.getAnyChildOfErrorSignalMessages().values()));
                // With a null or empty error list no Error is added and _errors stays null, so
                // verify later throws because no signal part is set; any signalKind other than 0,
                // 1 or 2 ends the same way.
                if (msg.getErrElements() != null && msg.getErrElements().size() > 0) {
                    Iterator i = msg.getErrElements().iterator();
                    while (i.hasNext()) {
                        EbClientMessage.ErrorElement err = (EbClientMessage.ErrorElement) i.next();
                        // Each ErrorElement becomes one Error carrying its code,
                        // ref-to-message-in-error, language-tagged description and detail.
                        Error error = new Error(ns, err.getErrorCode());
                        error.setRefToMessageInError(err.getRefToMessageInError());
                        error.setDescription(new Description(ns, err.getDescriptionLang(), err.getDescription()));
                        error.setErrorDetail(err.getErrorDetail());
                        this.addErrors(error);
                    }
                }
                break;
            case 2:{
                _messageInfo.setMessageId(msg.getReceiptMessageId());
                _messageInfo.setRefToMessageId(msg.getReceiptRefToMessageId());
                /* Receipt 객체 모델 생성 */
                _receipt = new Receipt(ns);
                this.setAnyChild(new ArrayList(msg.getAnyChildOfReceiptSignalMessages().values()));
                _receipt.setAnyChild(new ArrayList(msg.getAnyChildOfReceipt().values()));
                
                // The non-repudiation data is generated for the message this receipt refers to,
                // using the same ref-to id just set on MessageInfo.
                ReceiptResponder receiptRes = new ReceiptResponder();
                NonRepudiationInformation nrInfo = receiptRes.generateNonRepudiationInfo(msg.getReceiptRefToMessageId());
                
                _receipt.setNrInfo(nrInfo);
                
                break;
            }
        }
    }	
    
	public Element toElement() throws SOAPException {
		/* 입력인자의 타당성 확인 */
		verify();
		
    	try{
        	Element signalMessage = new Element("SignalMessage", _ns);
        	
        	/* MessageInfo 요소를 생성한다. */
        	signalMessage.addContent(_messageInfo.toElement());
        	/* PullRequest 요소를 생성한다. */
        	if(_pullRequest != null)
            	signalMessage.addContent(_pullRequest.toElement());
        	/* Receipt 요소를 생성한다. */
        	if(_receipt != null)
            	signalMessage.addContent(_receipt.toElement());
        	/* Error 요소를 생성한다. */
        	if(_errors != null){
        		Iterator i = _errors.iterator();
        		while(i.hasNext()) {
        		    Error error = (Error)i.next();
        		    signalMessage.addContent(error.toElement());
        		}
        	}
        	
			// Extension children are appended last, after every Error.
			Iterator i = _anyChild.iterator();
            while (i.hasNext()) {
                Element ele = (Element)i.next();
                // detach removes the element from any former parent so it can be added here;
                // calling toElement again moves these same elements out of the previously returned
                // tree.
                signalMessage.addContent(ele.detach());
            }
        	
        	return signalMessage;
    	}catch(IllegalNameException e){
    		// Illegal JDOM names are reported as SOAPException with the same message.
    		throw new SOAPException(e.getMessage());
    	}
    	
	}
	
	public MessageInfo getMessageInfo(){
		return _messageInfo;
	}
	
	public ArrayList getErrors(){
		return _errors;
	}
	
	public PullRequest getPullRequest(){
		return _pullRequest;
	}
	
	public Receipt getReceipt(){
		return _receipt;
	}
	
	public void setMessageInfo(MessageInfo messageInfo){
		_messageInfo = messageInfo;
	}
	
	public void setErrors(ArrayList errors){
		_errors = errors;
	}
			
	/**
	 * The error list is created on first add, which also makes getType report an error signal when
	 * no pull request or receipt is set.
	 */
	public void addErrors(Error error){
		if(_errors == null){
			_errors = new ArrayList();
		}
		_errors.add(error);
	}
	
	public void setPullRequest(PullRequest pullRequest){
		_pullRequest = pullRequest;
	}
	
	/**
	 * Does nothing when no PullRequest exists yet.
	 */
	public void setMpcUri(String mpcUri){
		if(_pullRequest != null)
			_pullRequest.setMpc(mpcUri);
	}
	
	public void setReceipt(Receipt receipt){
		_receipt = receipt;
	}

	/**
	 * 시그널 종류를 반환한다. (0 = PullRequest, 2 = Receipt, 1 = Error, 없으면 -1)
	 */
	public int getType() {
		// Precedence is pull request, then receipt, then errors; for example, with both a receipt
		// and errors set this returns 2.
		int type = -1;
		if(_pullRequest != null){
			type = 0;
		}else if(_receipt != null){
			type = 2;
		}else if(_errors != null){
			type = 1;
		}
		return type;
	}
	
    public ArrayList getRefToMessageVOs() {
        return _refToMessageVOs;
    }

    public void setRefToMessageVOs(ArrayList list) {
        _refToMessageVOs = list;
    }

    public void addRefToMessageVO(RefToMessageVO refToMessageVO) {
        if (_refToMessageVOs == null)
            _refToMessageVOs = new ArrayList();
        _refToMessageVOs.add(refToMessageVO);
    }


    public void  setObid(String obid){
        _obid = obid;
    }

    /**
     * The UUID is generated once and stored, so later calls return the same value until setObid
     * replaces it.
     */
    public String getObid(){
        if(_obid == null){
            _obid = UUIDFactory.getInstance().newUUID().toString();
        }
        return _obid;
    }

    public void setUserComment(String s){
        _userComment = s;
    }

    public String getUserComment(){
        return _userComment;
    }

	public String getMessageId(){
		if(this.getMessageInfo() != null){
			return this.getMessageInfo().getMessageId();
		}else{
			return null;
		}
	}	

	public Timestamp getMessageTimestamp(){
		if(this.getMessageInfo() != null){
			return this.getMessageInfo().getTimestamp();
		}else{
			return null;
		}
	}	

	public String getMessageRefId(){
		if(this.getMessageInfo() != null){
			return this.getMessageInfo().getRefToMessageId();
		}else{
			return null;
		}
	}

	public String getMpcId(){
		if(_pullRequest != null){
			return _pullRequest.getMpc();
		}else{
			return null;
		}
	}

    /**
     * Precedence here is pull request, then errors, then receipt; with both a receipt and errors
     * set this returns 1, while getType returns 2.
     */
    public int getSignalType(){
		if(_pullRequest != null){
			return 0;
		}else if(_errors != null){
			return 1;
		}else if(_receipt != null){
			return 2;
		}else{
			return -1;
		}
    }

	/**
	 * Returns true at the first Error whose ref-to-message-in-error is non-empty; a null error
	 * list gives false.
	 */
	public boolean isExistRefToMsgInError() {
		if(_errors != null){
			Iterator i = _errors.iterator();
			while (i.hasNext()) {
			    Error error = (Error)i.next();
			    if(error.getRefToMessageInError() != null && error.getRefToMessageInError().length() > 0){
			    	return true;
			    }
			}
		}
		return false;
	}

	public void verify() throws SOAPException {
		if(_messageInfo == null)
			throw new SOAPException("SignalMessage: eb:MessageInfo element is required.");
		// Only requires that at least one part is present; an empty non-null error list satisfies
		// this check.
		if(_pullRequest == null && _receipt == null && _errors == null)
			throw new SOAPException("SignalMessage: an eb:Signal Message is allowed to contain at most one Receipt Signal, at most one eb:PullRequest element, and/or a series of eb:Error elements.");
    	Iterator i = _anyChild.iterator();
        while (i.hasNext()) {
            Element ele = (Element) i.next();
            String nsUri = ele.getNamespaceURI();
            // Extension children must not be in this element's own namespace, with URIs compared
            // ignoring letter case; a child whose URI is null is not rejected.
            if(nsUri!=null && nsUri.equalsIgnoreCase(_ns.getURI()))
                throw new SOAPException("SignalMessage: Namespace of anyChildElement should be ##other");           
        }
   	}

	/**
	 * 
	 * 확장 자식 요소 목록을 반환한다.
	 */
	public ArrayList getAnyChild() {
		// Returns the live list, so changes to it change what toElement writes.
		return _anyChild;
	}

	/**
	 * 
	 * 확장 자식 요소 목록을 설정한다.
	 */
	public void setAnyChild(ArrayList elements) {
		_anyChild = elements;
	}

    /**
     * 
     * 확장 자식 요소를 추가한다.
     */
    public void addAnyChild(Element element) throws SOAPException {
        _anyChild.add(element);
    }
}
