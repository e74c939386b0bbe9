/*
 * Models an ebMS3 user message and turns it into a JDOM element. The EbClientMessage constructor
 * copies the client's fields into a MessageInfo, a PartyInfo with one sending and one receiving
 * party, a CollaborationInfo, and, when the client has properties, a MessageProperties;
 * PayloadInfo is set only through its setter. toElement first runs verify, which requires the
 * message, party and collaboration parts, then writes the optional mpc attribute and appends the
 * child parts in a fixed order. The convenience getters read through to those parts and return
 * null when the part that holds the value is absent.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * <code>UserMessage</code>
 * <p>
 * 크게 경로, 출발지, 그리고 목적지 정보를 담고 있는 메시지 파티션 채널 정보와 메시지
 * 서비스 식별자, 서비스 명칭, 그리고 액션을 ebMS 레벨에서 식별할 수 있는 정보와 각 부속들
 * 사이의 연관 관계를 연결 지어주기 위한 정보를 담고 있는 메시지 정보, 그리고 본 절격을
 * 제공하기 위해 사용된 메시지 교환 양식에 대한 정보를 담고 있는 협정 정보와 각 역할이 객체
 * 정보, 그리고 특정 이벤트 정보를 담고 있는 콜라볼레이션 정보와 전자 주문서등의 엔터프
 * 라이즈 메시지와 전자 서명, XML 암호화 정보 등의 메시지 확장 정보를 지칭한다.
 */
public class UserMessage extends XMLBase {
	/**
	 * Left null when the client MPC is null or empty, so toElement omits the mpc attribute.
	 */
	private String _mpc;
	
	private MessageInfo _messageInfo;
	private PartyInfo _partyInfo;
	private CollaborationInfo _collaborationInfo;
	private MessageProperties _messageProperties;
	private PayloadInfo _payloadInfo; 
	
	private String _obid;
	private ArrayList _refToMessageVOs;
	private String _userComment;
	/**
	 * 
	 * UserMessage instance 를 생성한다.
	 */
	public UserMessage(Namespace ns) {
		super("UserMessage", ns);
	}
	
	/**
	 * UserMessage 인스턴스를 생성한다.
	 * 
	 * @param msg
	 */
	public UserMessage(Namespace ns, EbClientMessage msg) {
		this(ns);
		
		/* UserMessage 객체 모델 생성 */
		if(msg.getUserMsgMpc() != null && msg.getUserMsgMpc().length() > 0)
			_mpc = msg.getUserMsgMpc();
		
		/* MessageInfo 객체 모델 생성 */
		_messageInfo = new MessageInfo(ns);
		// The timestamp is the construction time, not the time the element is built.
		_messageInfo.setTimestamp(new Timestamp(ns, System.currentTimeMillis()));
		_messageInfo.setMessageId(msg.getMessageId());
		_messageInfo.setRefToMessageId(msg.getRefToMessageId());
 
		/* PartyInfo 객체 모델 생성 */
		_partyInfo = new PartyInfo(ns);
		// Exactly one sending and one receiving PartyId are added, each with its id type from the
		// client message.
		_partyInfo.addFromPartyId(new PartyId(ns, msg.getFromPartyId(), msg.getFromPartyIdType()));
		_partyInfo.addToPartyId(new PartyId(ns, msg.getToPartyId(), msg.getToPartyIdType()));
		_partyInfo.setFromRole(msg.getFromRole());
		_partyInfo.setToRole(msg.getToRole());
		
		/* CollaborationInfo 객체 모델 생성 */
		_collaborationInfo = new CollaborationInfo(ns);
		// The agreement reference is built only when the client's reference is non-null; its type,
		// PMode and content come from three separate getters.
		if(msg.getAgreementRef() != null){
			_collaborationInfo.setAgreementRef(new AgreementRef(ns, msg.getAgreementRefType(), msg.getAgreementRefPMode(), msg.getAgreementRefContent()));
		}
		_collaborationInfo.setConversationId(msg.getConversationId());
		_collaborationInfo.setService(msg.getService());
		_collaborationInfo.setServiceType(msg.getServiceType());
		_collaborationInfo.setAction(msg.getAction());
		
		/* MessageProperties 객체 모델 생성 */
		if(msg.getMessageProperties() != null && msg.getMessageProperties().size() > 0){
			// The properties part is created only when the client list has at least one entry, so
			// an empty list produces no MessageProperties element.
			_messageProperties = new MessageProperties(_ns);
			Iterator i = msg.getMessageProperties().iterator();
			while(i.hasNext()){
				// Each client-side Property is converted into this package's Property with the
				// same name, content and type; every list entry must be of the client Property
				// type or the cast throws ClassCastException.
				kr.co.zalsatix.mxs.msi.Property property = (kr.co.zalsatix.mxs.msi.Property)i.next();
				_messageProperties.addProperty(new Property(_ns, property.getName(), property.getContent(), property.getType()));
			}
		}
		
	}	
	
	/**
	 * Child order is MessageInfo, PartyInfo, CollaborationInfo, then the optional
	 * MessageProperties and PayloadInfo.
	 */
	public Element toElement() throws SOAPException {
		/* 입력인자의 타당성 확인 */
		verify();
		
    	try{
        	Element userMessage = new Element("UserMessage", _ns);
        	
        	/* mpc attribute 을 생성한다. */
        	if(_mpc != null && _mpc.length() > 0)
        		userMessage.setAttribute("mpc", _mpc);
        	
        	/* MessageInfo 요소를 생성한다. */
        	userMessage.addContent(_messageInfo.toElement());
        	
        	/* PartyInfo 요소를 생성한다. */
        	userMessage.addContent(_partyInfo.toElement());
        	
        	/* CollaborationInfo 요소를 생성한다. */
        	userMessage.addContent(_collaborationInfo.toElement());
        	
        	/* MessageProperties 요소를 생성한다. */
        	if(_messageProperties != null)
            	userMessage.addContent(_messageProperties.toElement());
        	
        	/* PayloadInfo 요소를 생성한다. */
        	if(_payloadInfo != null)
            	userMessage.addContent(_payloadInfo.toElement());
        	
        	// Any IllegalNameException raised while building is caught below and rethrown as
        	// SOAPException.
        	return userMessage;
    	}catch(IllegalNameException e){
    		throw new SOAPException(e.getMessage());
    	}
	}
	
	public CollaborationInfo getCollaborationInfo(){
		return _collaborationInfo;
	}
	
	public MessageInfo getMessageInfo(){
		return _messageInfo;
	}
	
	public MessageProperties getMessageProperties(){
		return _messageProperties;
	}
	
	public String getMpc(){
		return _mpc;
	}

	public PartyInfo getPartyInfo(){
		return _partyInfo;
	}

	public PayloadInfo getPayloadInfo(){
		return _payloadInfo;
	}

	public void setCollaborationInfo(CollaborationInfo collaborationInfo){
		_collaborationInfo = collaborationInfo;
	}

	public void setMessageInfo(MessageInfo messageInfo){
		_messageInfo = messageInfo;
	}

	public void setMessageProperties(MessageProperties messageProperties){
		_messageProperties = messageProperties;
	}

	public void setMpc(String mpc){
		_mpc = mpc;
	}

	public void setPartyInfo(PartyInfo partyInfo){
		_partyInfo = partyInfo;
	}

	public void setPayloadInfo(PayloadInfo payloadInfo){
		_payloadInfo = payloadInfo;
	}

    public void setObid(String obid){
        _obid = obid;
    }

    /**
     * The UUID is generated on first read and kept, so repeated calls agree until setObid replaces
     * it.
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

    public ArrayList getRefToMessageVOs() {
        return _refToMessageVOs;
    }

    public void setRefToMessageVOs(ArrayList list) {
        _refToMessageVOs = list;
    }

    /**
     * The list is created on the first add, so getRefToMessageVOs returns null until then.
     */
    public void addRefToMessageVO(RefToMessageVO refToMessageVO) {
        if (_refToMessageVOs == null)
            _refToMessageVOs = new ArrayList();
        _refToMessageVOs.add(refToMessageVO);
    }

	/**
	 * MessageProperties, PayloadInfo and mpc are optional and are not checked here.
	 */
	public void verify() throws SOAPException {
		if(_messageInfo == null)
			throw new SOAPException("UserMessage: eb:MessageInfo element is required.");
		if(_partyInfo == null)
			throw new SOAPException("UserMessage: eb:PartyInfo element is required.");
		if(_collaborationInfo == null)
			throw new SOAPException("UserMessage: eb:CollaborationInfo element is required.");
   	}
	
	
	/**
	 * Only a missing PartyInfo yields null; the PartyId returned by PartyInfo is dereferenced
	 * without a check.
	 */
	public String getLastFromPartyId(){
		if(this.getPartyInfo() != null){
			return this.getPartyInfo().getLastFromPartyId().getContent();
		}else{
			return null;
		}
	}
	
	public String getFromPartyRole(){
		if(this.getPartyInfo() != null){
			return this.getPartyInfo().getFromRole();
		}else{
			return null;
		}
	}
	
	/**
	 * Same rule as the sending side: the receiving PartyId from PartyInfo is dereferenced without
	 * a null check.
	 */
	public String getLastToPartyId(){
		if(this.getPartyInfo() != null){
			return this.getPartyInfo().getLastToPartyId().getContent();
		}else{
			return null;
		}
	}
	
	public String getToPartyRole(){
		if(this.getPartyInfo() != null){
			return this.getPartyInfo().getToRole();
		}else{
			return null;
		}
	}
	
	/**
	 * Each collaboration getter returns null when no CollaborationInfo is set, and otherwise
	 * returns that part's value unchanged.
	 */
	public String getConversationId(){
		if(this.getCollaborationInfo() != null){
			return this.getCollaborationInfo().getConversationId();
		}else{
			return null;
		}
	}
	
	public String getService(){
		if(this.getCollaborationInfo() != null){
			return this.getCollaborationInfo().getService();
		}else{
			return null;
		}
	}
	
	public String getServiceType(){
		if(this.getCollaborationInfo() != null){
			return this.getCollaborationInfo().getServiceType();
		}else{
			return null;
		}
	}
	
	public String getAction(){
		if(this.getCollaborationInfo() != null){
			return this.getCollaborationInfo().getAction();
		}else{
			return null;
		}
	}
	
	/**
	 * The MessageInfo getters below follow the same rule, returning null when MessageInfo is
	 * absent.
	 */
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

    /**
     * MessageInfo 의 refToMessageId 값을 반환한다.
     * @return
     */
	public String getMessageRefId(){
		if(this.getMessageInfo() != null){
			return this.getMessageInfo().getRefToMessageId();
		}else{
			return null;
		}
	}
}
