/*
 * Holds what a client passes to the ebXML messaging layer for one message: party, service and
 * action routing fields, an agreement reference, message properties, optional pull-request,
 * receipt and error signal parts, and maps of extra XML children and attributes for several header
 * elements. Plain values live in fields. Roles, timestamps, keystore, endpoint and reply options
 * go through the inherited putExtension/getExtension store under fixed string keys. The signal
 * parts are inner classes sharing a SignalMessage base that makes a message id on first read. The
 * outer wrappers for a signal part return null or do nothing until that part exists, and
 * toString's dump layout depends on getSpecVer().
 */
package kr.co.zalsatix.mxs.ebms.msi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.msi.Property;
import kr.co.zalsatix.mxs.util.JDOMUtil;
import kr.co.zalsatix.util.MessageIdUtil;

import org.jdom.Element;

public class EbClientMessage extends MxsClientMessage
{

    private static final long serialVersionUID = 5510852000117939561L;

    /**
     * Read once when the class loads, so the dump from toString uses the platform's line ending.
     */
    private static final String LINE_SEPARATOR = System
            .getProperty("line.separator");

    /**
     * Left null until set or until getMessageId first runs. toString reads this field directly, so
     * it prints null if no id was set and getMessageId was never called.
     */
    private String _messageId;

    private String _fromPartyId = null;

    private String _fromPartyIdType = null;

    private String _toPartyId = null;

    private String _toPartyIdType = null;

    private String _cpaId = null;

    private String _conversationId = null;

    private String _service = null;

    private String _action = null;

    private String _refToMessageId = null;

    /**
     * Defaults to 0 like _sequenceStatus. Both are stored as given, with no range check.
     */
    private int _sequenceNumber;

    private int _sequenceStatus;

    /**
     * Created lazily by addDescription and keyed by language tag. A second description for the
     * same tag replaces the first.
     */
    private Hashtable _descriptions = null;

    /**
     * 0 by default. toString switches to its signal-aware layout only when this is exactly 1, so
     * any other value, 0 included, gives the plain party/CPA dump.
     */
    private int _specVer = 0;

    /**
     * These four extension maps are keyed by the element's qualified name for children and by
     * QName for attributes. Each is created with the object and returned by reference, never
     * copied.
     */
    private Hashtable _anyChildOfMessageHeaders = new Hashtable();

    private Hashtable _anyAttributeOfMessageHeader = new Hashtable();

    private Hashtable _anyChildOfManifests = new Hashtable();

    private Hashtable _anyAttributeOfManifest = new Hashtable();

    private String _mpc = null;

    private String _pmodeId = null;

    /**
     * Null until one of the setAgreementRef overloads runs. The getAgreementRef* accessors below
     * dereference it without a check.
     */
    private AgreementRef _agreementRef;

    /**
     * Created on the first addMessageProperty call. Insertion order is kept, and duplicates are
     * not filtered.
     */
    private ArrayList _messageProperties;

    private PullRequest _pullRequest;

    private Receipt _receipt;

    /**
     * Created only by setErrorRefToMsgId or addErrElement through the private setError. Until then
     * every error-signal wrapper returns null or does nothing.
     */
    private Error _error;

    /**
     * Detail entries are held on the outer message, not inside _error. toString prints them only
     * under the error section when the spec version is 1.
     */
    private ArrayList _errElements;

    private Hashtable _anyChildOfMessagings = new Hashtable();

    private Hashtable _anyAttributeOfMessaging = new Hashtable();

    /**
     * Generates and caches an id on the first call when none is set or the set one is the empty
     * string. Later calls return the same value until setMessageId replaces it. Setting null or ""
     * makes the next read generate a fresh one.
     */
    public String getMessageId() {
        if (_messageId == null || _messageId.equals("")) {
            _messageId = MessageIdUtil.createMessageId();
        }
        return _messageId;
    }

    public void setMessageId(String id) {
        _messageId = id;

    }

    public String getAction() {
        return _action;
    }

    public void setAction(String _action) {
        this._action = _action;

    }

    public String getConversationId() {
        return _conversationId;
    }

    public void setConversationId(String id) {
        _conversationId = id;
    }

    public String getCpaId() {
        return _cpaId;
    }

    public void setCpaId(String id) {
        _cpaId = id;
    }

    public String getFromPartyId() {
        return _fromPartyId;
    }

    public void setFromPartyId(String partyId) {
        _fromPartyId = partyId;

    }

    public String getFromPartyIdType() {
        return _fromPartyIdType;
    }

    public void setFromPartyIdType(String partyIdType) {
        _fromPartyIdType = partyIdType;
    }

    public String getRefToMessageId() {
        return _refToMessageId;
    }

    public void setRefToMessageId(String refToMessageId) {
        _refToMessageId = refToMessageId;
    }

    public String getService() {
        return _service;
    }

    public void setService(String service) {
        _service = service;

    }

    public String getToPartyId() {
        return _toPartyId;
    }

    public void setToPartyId(String partyId) {
        _toPartyId = partyId;
    }

    public String getToPartyIdType() {
        return _toPartyIdType;
    }

    public void setToPartyIdType(String partyIdType) {
        _toPartyIdType = partyIdType;
    }

    /**
     * Looks up the "ServiceType" extension and returns it only when the stored object is a String,
     * otherwise null. getFromRole and getToRole follow the same pattern with their own keys.
     */
    public String getServiceType() {
        Object obj = this.getExtension("ServiceType");
        if (obj != null && obj instanceof java.lang.String)
            return (String) obj;
        return null;
    }

    public Hashtable getDescriptions() {
        return _descriptions;
    }

    public void setDescriptions(Hashtable descriptions) {
        _descriptions = descriptions;

    }

    /**
     * Hashtable rejects null keys and values, so a null lang or content throws
     * NullPointerException here.
     */
    public void addDescription(String lang, String content) {
        if (_descriptions == null)
            _descriptions = new Hashtable();
        _descriptions.put(lang, content);
    }

    /**
     * Stores the content under the fixed tag "en-US", so repeated calls overwrite one another.
     */
    public void addDescription(String content) {
        addDescription("en-US", content);
    }

    public int getSequenceNumber() {
        return _sequenceNumber;
    }

    public void setSequenceNumber(int num) {
        _sequenceNumber = num;
    }

    public int getSequenceStatus() {
        return _sequenceStatus;
    }

    public void setSequenceStatus(int status) {
        _sequenceStatus = status;
    }

    public String getFromRole() {
        Object obj = this.getExtension("FromRole");
        if (obj != null && obj instanceof java.lang.String)
            return (String) obj;
        return null;
    }

    public String getToRole() {
        Object obj = this.getExtension("ToRole");
        if (obj != null && obj instanceof java.lang.String)
            return (String) obj;
        return null;
    }

    /**
     * Returns the "Timestamp" extension only if it is a java.util.Date, so a timestamp stored as a
     * String reads back as null. getTimeToLive does the same with the "TimetoLive" key.
     */
    public Date getTimestamp() {
        Object obj = this.getExtension("Timestamp");
        if (obj != null && obj instanceof java.util.Date)
            return (Date) obj;
        return null;
    }

    public Date getTimeToLive() {
        Object obj = this.getExtension("TimetoLive");
        if (obj != null && obj instanceof java.util.Date)
            return (Date) obj;
        return null;
    }

    /**
     * The setters from here to addGeneralException only put the value into the inherited extension
     * store under their key. No field of this class changes.
     */
    public void setCpaFileName(String fileName) {
        this.putExtension("CpaFileName", fileName);
    }

    public void setPModeFileName(String fileName) {
        this.putExtension("PModeFileName", fileName);
    }

    public void setKeystorePassword(String keystorePassword) {
        this.putExtension("KeystorePassword", keystorePassword);
    }

    public void setKeystoreType(String keystoreType) {
        this.putExtension("KeystoreType", keystoreType);
    }

    public void setPrivateKeyAlias(String privateKeyAlias) {
        this.putExtension("PrivateKeyAlias", privateKeyAlias);
    }

    public void setPrivateKeyPassword(String privateKeyPassword) {
        this.putExtension("PrivateKeyPassword", privateKeyPassword);
    }

    public void addBusinessException(String reason) {
        this.putExtension("BusinessExceptionReason", reason);
    }

    public void addGeneralException(String reason) {
        this.putExtension("GeneralExceptionReason", reason);
    }

    /**
     * Read by toString to choose between its two dump layouts.
     */
    public int getSpecVer() {
        return _specVer;
    }

    public void setSpecVer(int specVer) {
        _specVer = specVer;
    }

    // MessagingV3
    public String getUserMsgMpc() {
        return _mpc;
    }

    /**
     * Sets the MPC read back by getUserMsgMpc. The no-argument overload below sets the ebMS 3.0
     * default MPC URI instead.
     */
    public void useMpc(String mpc) {
        _mpc = mpc;
    }

    public void useMpc() {
        _mpc = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC";
    }

    public void setPModeId(String pmodeId) {
        _pmodeId = pmodeId;
    }

    public String getPModeId() {
        return _pmodeId;
    }

    /**
     * Always builds a new AgreementRef through the single-argument overload first, so type is
     * applied to the fresh object, not to any earlier one.
     */
    public void setAgreementRef(String agreement, String type) {
        setAgreementRef(agreement);
        // an empty type is stored as no type
        type = "".equals(type) ? null : type;
        _agreementRef.setType(type);
    }

    /**
     * Replaces any earlier AgreementRef, so a type or PMode set on the old one is dropped. Call it
     * before the two-argument form's setType, or before setting PMode through getAgreementRef().
     */
    public void setAgreementRef(String agreement) {
        _agreementRef = new AgreementRef();
        _agreementRef.setContent(agreement);
    }

    public AgreementRef getAgreementRef() {
        return _agreementRef;
    }

    /**
     * Requires a prior setAgreementRef call. With _agreementRef still null this and the next two
     * getters throw NullPointerException.
     */
    public String getAgreementRefContent() {
        return _agreementRef.getContent();
    }

    public String getAgreementRefType() {
        return _agreementRef.getType();
    }

    /**
     * Nothing in this class sets the PMode. It is null unless a caller set it through the object
     * returned by getAgreementRef().
     */
    public String getAgreementRefPMode() {
        return _agreementRef.getPMode();
    }

    public ArrayList getMessageProperties() {
        return _messageProperties;
    }

    public void setMessageProperties(ArrayList messageProperties) {
        _messageProperties = messageProperties;
    }

    /**
     * Lazily creates the list, then appends. The two-argument overload below does the same with
     * Property's two-argument constructor.
     */
    public void addMessageProperty(String content, String name, String type) {
        if (_messageProperties == null)
            _messageProperties = new ArrayList();

        _messageProperties.add(new Property(content, name, type));
    }

    public void addMessageProperty(String content, String name) {
        if (_messageProperties == null)
            _messageProperties = new ArrayList();

        _messageProperties.add(new Property(content, name));
    }

    public Error getError() {
        return _error;
    }

    /**
     * Returns null when no error part exists. Otherwise it delegates to
     * SignalMessage.getMessageId, which generates and caches an id if none was set, so reading it
     * can change the error part.
     */
    public String getErrorMessageId() {
        if (_error == null)
            return null;
        return _error.getMessageId();
    }

    public String getErrorRefToMessageId() {
        if (_error == null)
            return null;
        return _error.getRefToMessageId();
    }

    public PullRequest getPullRequest() {
        return _pullRequest;
    }

    /**
     * Like getErrorMessageId, this can generate an id for the pull request on its first read. The
     * other pull-request getters below only return stored values, or null when no pull request
     * exists.
     */
    public String getPullRequestMessageId() {
        if (_pullRequest == null)
            return null;
        return _pullRequest.getMessageId();
    }

    public String getPullRequestMPCUri() {
        if (_pullRequest == null)
            return null;
        else
            return _pullRequest.getMpc();
    }

    public String getPullRequestPModeId() {
        if (_pullRequest == null)
            return null;
        else
            return _pullRequest.getPModeId();
    }

    public String getPullRequestService() {
        if (_pullRequest == null)
            return null;
        else
            return _pullRequest.getService();
    }

    public String getPullRequestAction() {
        if (_pullRequest == null)
            return null;
        else
            return _pullRequest.getAction();
    }

    public Receipt getReceipt() {
        return _receipt;
    }

    public String getReceiptMessageId() {
        if (_receipt == null)
            return null;
        else
            return _receipt.getMessageId();
    }

    public String getReceiptRefToMessageId() {
        if (_receipt == null)
            return null;
        else
            return _receipt.getRefToMessageId();
    }

    /**
     * Each setPullRequestUsing* method builds a new PullRequest, discarding any earlier one along
     * with its extension children and attributes. This one sets only the MPC.
     */
    public void setPullRequestUsingMpcUri(String mpc) {
        _pullRequest = new PullRequest();
        _pullRequest.setMpc(mpc);
    }

    /**
     * Sets only the PMode id on the new pull request. MPC, service and action stay null.
     */
    public void setPullRequestUsingPMode(String pmodeId) {
        _pullRequest = new PullRequest();
        _pullRequest.setPModeId(pmodeId);
    }

    /**
     * Sets the outer agreement reference first, since the pull request object has no agreement
     * field. Then it builds the pull request with MPC, service and action.
     */
    public void setPullRequestUsingCpa(String mpc, String agreement,
            String agreementType, String service, String action) {
        this.setAgreementRef(agreement, agreementType);
        _pullRequest = new PullRequest(mpc, service, action);
    }

    /**
     * Same as the five-argument form with a null MPC. The String-typed arguments select the (mpc,
     * service, action) constructor, not the (messageId, refToMessageId, timestamp) one.
     */
    public void setPullRequestUsingCpa(String agreement, String agreementType,
            String service, String action) {
        this.setAgreementRef(agreement, agreementType);
        _pullRequest = new PullRequest(null, service, action);
    }

    /**
     * Replaces any earlier receipt and its extension maps. The new receipt has no message id, so
     * one is generated on first read.
     */
    public void setReceipt(String refToMessageId) {
        _receipt = new Receipt(refToMessageId);
    }

    /**
     * Creates the error part on demand, so after this call getError() is non-null and the
     * error-signal wrappers start working.
     */
    public void setErrorRefToMsgId(String refToMessageId) {
        if (_error == null)
            this.setError();
        _error.setRefToMessageId(refToMessageId);
    }

    private void setError() {
        _error = new Error();
    }

    public ArrayList getErrElements() {
        return _errElements;
    }

    /**
     * Also creates the error part if needed, which lets a caller build an error signal only from
     * detail entries. Entries append in call order, and the error part's reference id is left
     * untouched.
     */
    public void addErrElement(int errorCode, String description,
            String descriptionLang, String errorDetail, String refToMessageInError) {
        if (_error == null)
            this.setError();
        if (_errElements == null)
            _errElements = new ArrayList();

        _errElements.add(new ErrorElement(errorCode, description,
                descriptionLang, errorDetail, refToMessageInError));
    }

    public void wssAuthUsingId(String wssUserName) {
        this.putExtension("WssUserName", wssUserName);
    }

    public Hashtable getAnyAttributeOfManifest() {
        return _anyAttributeOfManifest;
    }

    public Hashtable getAnyAttributeOfMessageHeader() {
        return _anyAttributeOfMessageHeader;
    }

    public Hashtable getAnyChildOfManifests() {
        return _anyChildOfManifests;
    }

    public Hashtable getAnyChildOfMessageHeaders() {
        return _anyChildOfMessageHeaders;
    }

    /**
     * Keys are QNames, which compare by namespace URI and local part, not prefix. Setting the same
     * name again overwrites it, and a null value throws NullPointerException.
     */
    public void setAnyAttributeOfManifest(QName name, String value) {
        _anyAttributeOfManifest.put(name, value);
    }

    public void setAnyAttributeOfMessageHeader(QName name, String value) {
        _anyAttributeOfMessageHeader.put(name, value);
    }

    /**
     * Keyed by JDOM's qualified name (prefix:name), so a second element with the same qualified
     * name replaces the first. removeAnyChildOfManifest must be given that same string.
     */
    public void addAnyChildOfManifest(Element element) throws Exception {
        _anyChildOfManifests.put(element.getQualifiedName(), element);
    }

    /**
     * Parses the bytes with JDOMUtil and stores the document's root element. Null input is
     * ignored, and parse failures propagate through the declared Exception.
     */
    public void addAnyChildOfManifest(byte[] input) throws Exception {
        if (input != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfManifest(jdomUtil.getDocument(input).getRootElement());
        }
    }

    
    /**
     * The key is the qualified-name string used when adding. An unknown key leaves the map
     * unchanged.
     */
    public void removeAnyChildOfManifest(String key) {
        _anyChildOfManifests.remove(key);
    }

    public void addAnyChildOfMessageHeader(Element element) throws Exception {
        _anyChildOfMessageHeaders.put(element.getQualifiedName(), element);
    }

    /**
     * Same parse-then-store path as the manifest variant, but into the message-header child map.
     */
    public void addAnyChildOfMessageHeader(byte[] input) throws Exception {
        if (input != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfMessageHeader(jdomUtil.getDocument(input)
                    .getRootElement());
        }
    }

    public void removeAnyChildOfMessageHeader(String key) {
        _anyChildOfMessageHeaders.remove(key);
    }

    public void setOverrideEndpoint(String overrideEndpoint) {
        this.putExtension("OverrideEndpoint", overrideEndpoint);
    }


    /**
     * The Messaging-level maps behave like the manifest and header maps above: QName-keyed
     * attributes, qualified-name-keyed children, returned by reference.
     */
    public Hashtable getAnyAttributeOfMessaging() {
        return _anyAttributeOfMessaging;
    }

    public void setAnyAttributeOfMessaging(QName name, String value) {
        _anyAttributeOfMessaging.put(name, value);
    }

    public Hashtable getAnyChildOfMessagings() {
        return _anyChildOfMessagings;
    }

    public void addAnyChildOfMessaging(Element element) throws Exception {
        _anyChildOfMessagings.put(element.getQualifiedName(), element);
    }


    public void addAnyChildOfMessaging(byte[] input) throws Exception {
        if (input != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfMessaging(jdomUtil.getDocument(input).getRootElement());
        }
    }
    public void removeAnyChildOfMessaging(String key) {
        _anyChildOfMessagings.remove(key);
    }
    /**
     * The getters from here to getAnyChildOfReceipt return the live map held by the signal part,
     * or null when that part has not been created.
     */
    public Hashtable getAnyChildOfPullSignalMessages() {
        if (_pullRequest != null)
            return _pullRequest.getAnyChildOfSignalMessages();
        else
            return null;
    }

    public Hashtable getAnyChildOfReceiptSignalMessages() {
        if (_receipt != null)
            return _receipt.getAnyChildOfSignalMessages();
        else
            return null;
    }

    public Hashtable getAnyChildOfErrorSignalMessages() {
        if (_error != null)
            return _error.getAnyChildOfSignalMessages();
        else
            return null;
    }

    public Hashtable getAnyChildOfPullRequest() {
        if (_pullRequest != null)
            return _pullRequest.getAnyChildOfPullRequests();
        else
            return null;
    }

    public Hashtable getAnyChildOfReceipt() {
        if (_receipt != null)
            return _receipt.getAnyChildOfReceipts();
        else
            return null;
    }

    /**
     * Does nothing when no pull request exists, so call a setPullRequestUsing* method first. The
     * other signal-part add and remove wrappers below follow the same rule with their own part.
     */
    public void addAnyChildOfPullSignalMessage(Element element)
            throws Exception {
        if (_pullRequest != null)
            this.getAnyChildOfPullSignalMessages().put(
                    element.getQualifiedName(), element);
    }

    /**
     * Checks both the input and the pull request before parsing, so no parsing happens when the
     * element would be discarded anyway.
     */
    public void addAnyChildOfPullSignalMessage(byte[] input) throws Exception {
        if (input != null && _pullRequest != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfPullSignalMessage(jdomUtil.getDocument(input)
                    .getRootElement());
        }
    }

    /**
     * Removes from the current pull request's map only. Replacing the pull request later discards
     * these entries anyway.
     */
    public void removeAnyChildOfPullSignalMessage(String key) {
        if (_pullRequest != null)
            this.getAnyChildOfPullSignalMessages().remove(key);
    }

    public void addAnyChildOfReceiptSignalMessage(Element element)
            throws Exception {
        if (_receipt != null)
            this.getAnyChildOfReceiptSignalMessages().put(
                    element.getQualifiedName(), element);
    }

    public void addAnyChildOfReceiptSignalMessage(byte[] input)
            throws Exception {
        if (input != null && _receipt != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfReceiptSignalMessage(jdomUtil.getDocument(input)
                    .getRootElement());
        }
    }

    public void removeAnyChildOfReceiptSignalMessage(String key) {
        if (_receipt != null)
            this.getAnyChildOfReceiptSignalMessages().remove(key);
    }

    public void addAnyChildOfErrorSignalMessage(Element element)
            throws Exception {
        if (_error != null)
            this.getAnyChildOfErrorSignalMessages().put(
                    element.getQualifiedName(), element);
    }

    public void addAnyChildOfErrorSignalMessage(byte[] input) throws Exception {
        if (input != null && _error != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfErrorSignalMessage(jdomUtil.getDocument(input)
                    .getRootElement());
        }
    }

    public void removeAnyChildOfErrorSignalMessage(String key) {
        if (_error != null)
            this.getAnyChildOfErrorSignalMessages().remove(key);
    }

    /**
     * Attributes for the pull request live on the PullRequest object, so they are lost when a
     * setPullRequestUsing* call replaces it.
     */
    public Hashtable getAnyAttributeOfPullRequest() {
        if (_pullRequest != null)
            return _pullRequest.getAnyAttributeOfPullRequest();
        else
            return null;
    }

    /**
     * Does nothing without a pull request. With one, a null value throws NullPointerException from
     * Hashtable.
     */
    public void setAnyAttributeOfPullRequest(QName name, String value) {
        if (_pullRequest != null)
            this.getAnyAttributeOfPullRequest().put(name, value);
    }

    public void addAnyChildOfPullRequest(Element element) throws Exception {
        if (_pullRequest != null)
            this.getAnyChildOfPullRequest().put(element.getQualifiedName(),
                    element);
    }

    public void addAnyChildOfPullRequest(byte[] input) throws Exception {
        if (input != null && _pullRequest != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfPullRequest(jdomUtil.getDocument(input)
                    .getRootElement());
        }
    }

    public void removeAnyChildOfPullRequest(String key) {
        if (_pullRequest != null)
            this.getAnyChildOfPullRequest().remove(key);
    }

    public void addAnyChildOfReceipt(Element element) throws Exception {
        if (_receipt != null)
            this.getAnyChildOfReceipt()
                    .put(element.getQualifiedName(), element);
    }

    public void addAnyChildOfReceipt(byte[] input) throws Exception {
        if (input != null && _receipt != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            addAnyChildOfReceipt(jdomUtil.getDocument(input).getRootElement());
        }
    }

    public void removeAnyChildOfReceipt(String key) {
        if (_receipt != null)
            this.getAnyChildOfReceipt().remove(key);
    }

    /**
     * Stores a Boolean under "SyncReplyForServiceMsg". setStatusRequestSyncReply writes the same
     * key, so whichever of the two runs last decides the stored value.
     */
    public void setPingSyncReply(boolean syncReply) {
        this.putExtension("SyncReplyForServiceMsg", new Boolean(syncReply));
    }

    public void setStatusRequestSyncReply(boolean syncReply) {
        this.putExtension("SyncReplyForServiceMsg", new Boolean(syncReply));
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing message and serializes
     * together with it. Its fields have package access and are set only through the setters.
     */
    public class AgreementRef implements Serializable
    {

        private static final long serialVersionUID = -949970484908061892L;

        String _content;

        String _type;

        String _pmode;

        public String getContent() {
            return _content;
        }

        public String getPMode() {
            return _pmode;
        }

        public String getType() {
            return _type;
        }

        public void setContent(String content) {
            _content = content;
        }

        public void setPMode(String pmode) {
            _pmode = pmode;
        }

        public void setType(String type) {
            _type = type;
        }
    }

    /**
     * XML 문서의 SignalMessage 항목 정보를 담고 있는 내부 클래스
     * 
     * @see #PullRequest
     * @see #Receipt
     * @see #Error
     */
    private class SignalMessage implements Serializable
    {

        /**
         * SignalMessage and its subclasses are inner classes of the message, so each holds a
         * reference to the enclosing EbClientMessage.
         */
        private static final long serialVersionUID = -3958587931740091975L;

        String _messageId;

        String _refToMessageId;

        Date _timestamp = null;

        /**
         * Each signal part owns its own child map. The outer getAnyChildOf*SignalMessages methods
         * return this map for the relevant part.
         */
        private Hashtable _anyChildOfSignalMessages = new Hashtable();

        /**
         * Same lazy rule as the outer getMessageId: a null or empty id is replaced by a generated
         * one and cached. A part built without an id gets it on first read.
         */
        public String getMessageId() {
            if (_messageId == null || _messageId.equals("")) {
                _messageId = MessageIdUtil.createMessageId();
            }
            return _messageId;
        }

        public void setMessageId(String id) {
            _messageId = id;
        }

        public String getRefToMessageId() {
            return _refToMessageId;
        }

        public void setRefToMessageId(String refToMessageId) {
            _refToMessageId = refToMessageId;
        }

        public Date getTimestamp() {
            return _timestamp;
        }

        public void setTimestamp(Date timestamp) {
            _timestamp = timestamp;
        }

        public Hashtable getAnyChildOfSignalMessages() {
            return _anyChildOfSignalMessages;
        }

        public void addAnyChildOfSignalMessage(Element element) throws Exception {
            _anyChildOfSignalMessages.put(element.getQualifiedName(), element);
        }

        public void addAnyChildOfSignalMessage(byte[] input) throws Exception {
            if (input != null) {
                JDOMUtil jdomUtil = new JDOMUtil();
                addAnyChildOfSignalMessage(jdomUtil.getDocument(input)
                        .getRootElement());
            }
        }

        public void removeAnyChildOfSignalMessage(String key) {
            _anyChildOfSignalMessages.remove(key);
        }
    }

    /**
     * Adds the pull target (MPC, or PMode id, or service and action) and separate child and
     * attribute maps for the PullRequest element itself.
     */
    public class PullRequest extends SignalMessage
    {

        private static final long serialVersionUID = 8184957470908750722L;

        private String _mpc;

        private String _service;

        private String _action;

        private String _pmodeId;

        private Hashtable _anyChildOfPullRequests = new Hashtable();

        private Hashtable _anyAttributeOfPullRequest = new Hashtable();

        /**
         * Used for a pull request whose ids and time are already known. MPC, service, action and
         * PMode id stay null.
         */
        public PullRequest(String messageId, String refToMessageId,
                Date timestamp) {
            super();
            this._messageId = messageId;
            this._refToMessageId = refToMessageId;
            this._timestamp = timestamp;
        }

        public PullRequest() {
            super();
        }

        /**
         * Sets MPC and PMode id. No method of the outer class calls this constructor.
         */
        public PullRequest(String mpc, String pmodeId) {
            super();
            this._mpc = mpc;
            this._pmodeId = pmodeId;
        }

        /**
         * Leaves the message id unset, so getMessageId generates one on first read.
         */
        public PullRequest(String mpc, String service, String action) {
            super();
            this._mpc = mpc;
            this._service = service;
            this._action = action;
        }

        public String getMpc() {
            return _mpc;
        }

        public String getService() {
            return _service;
        }

        public String getAction() {
            return _action;
        }

        public void setMpc(String mpc) {
            _mpc = mpc;
        }

        public void setService(String service) {
            _service = service;
        }

        public void setAction(String action) {
            _action = action;
        }

        public void setPModeId(String pmodeId) {
            _pmodeId = pmodeId;
        }

        public String getPModeId() {
            return _pmodeId;
        }

        public Hashtable getAnyChildOfPullRequests() {
            return _anyChildOfPullRequests;
        }

        public void addAnyChildOfPullRequest(Element element) throws Exception {
            _anyChildOfPullRequests.put(element.getQualifiedName(), element);
        }

        public void addAnyChildOfPullRequest(byte[] input) throws Exception {
            if (input != null) {
                JDOMUtil jdomUtil = new JDOMUtil();
                addAnyChildOfPullRequest(jdomUtil.getDocument(input)
                        .getRootElement());
            }
        }

        public void removeAnyChildOfPullRequest(String key) {
            _anyChildOfPullRequests.remove(key);
        }

        public Hashtable getAnyAttributeOfPullRequest() {
            return _anyAttributeOfPullRequest;
        }

        public void setAnyAttributeOfPullRequest(QName name, String value) {
            _anyAttributeOfPullRequest.put(name, value);
        }
    }

    /**
     * Adds a map of extra children for the Receipt element itself, separate from the
     * signal-message child map in the base class.
     */
    public class Receipt extends SignalMessage
    {

        private static final long serialVersionUID = 8494212098547610330L;

        private Hashtable _anyChildOfReceipts = new Hashtable();

        /**
         * Only the referenced id is set. The receipt's own id and timestamp stay unset until set
         * or read.
         */
        public Receipt(String refToMessageId) {
            super();
            this._refToMessageId = refToMessageId;
        }

        public Receipt(String messageId, String refToMessageId, Date timestamp) {
            super();
            this._messageId = messageId;
            this._refToMessageId = refToMessageId;
            this._timestamp = timestamp;
        }

        public Hashtable getAnyChildOfReceipts() {
            return _anyChildOfReceipts;
        }

        public void addAnyChildOfReceipt(Element element) throws Exception {
            _anyChildOfReceipts.put(element.getQualifiedName(), element);
        }

        /**
         * Parses the bytes and adds the root element to the receipt's child map. Null input is
         * ignored.
         */
        public void addAnyChildOfPullReceipt(byte[] input) throws Exception {
            if (input != null) {
                JDOMUtil jdomUtil = new JDOMUtil();
                addAnyChildOfReceipt(jdomUtil.getDocument(input)
                        .getRootElement());
            }
        }

        public void removeAnyChildOfReceipt(String key) {
            _anyChildOfReceipts.remove(key);
        }
    }

    /**
     * Adds only constructors. The error details themselves are kept in the outer _errElements
     * list, not here.
     */
    public class Error extends SignalMessage
    {

        private static final long serialVersionUID = 281266065768821521L;

        public Error() {
            super();
        }

        public Error(String messageId, String refToMessageId, Date timestamp) {
            super();
            this._messageId = messageId;
            this._refToMessageId = refToMessageId;
            this._timestamp = timestamp;
        }
    }

    /**
     * XML 문서의 Error 항목 정보를 담고 있는 내부 클래스
     */
    public class ErrorElement implements Serializable
    {

        private static final long serialVersionUID = 1127890014040885336L;

        int _errorCode;

        String _description;

        String _descriptionLang;

        String _errorDetail;

        String _refToMessageInError;

        /**
         * All five values are stored as given, with no null or range check on the error code.
         */
        public ErrorElement(int errorCode, String description,
                String descriptionLang, String errorDetail,
                String refToMessageInError) {
            this._errorCode = errorCode;
            this._description = description;
            this._descriptionLang = descriptionLang;
            this._errorDetail = errorDetail;
            this._refToMessageInError = refToMessageInError;
        }

        public void setErrorCode(int errorCode) {
            _errorCode = errorCode;
        }

        public int getErrorCode() {
            return _errorCode;
        }

        public String getDescription() {
            return _description;
        }

        public String getDescriptionLang() {
            return _descriptionLang;
        }

        public void setDescription(String description) {
            _description = description;
        }

        public void setDescriptionLang(String descriptionLang) {
            _descriptionLang = descriptionLang;
        }

        public void setErrorDetail(String errorDetail) {
            _errorDetail = errorDetail;
        }

        public String getErrorDetail() {
            return _errorDetail;
        }

        public String getRefToMessageInError() {
            return _refToMessageInError;
        }

        public void setRefToMessageInError(String refToMessageInError) {
            _refToMessageInError = refToMessageInError;
        }
    }

    /**
     * Builds a multi-line dump framed by start and end marker lines. Reading the signal-part ids
     * through their getters can generate and cache ids for the pull request, receipt or error part
     * as a side effect.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(LINE_SEPARATOR + "//--------------------------------");
        sb
                .append("----------------------------------[EbClientMessage Dump Start]"
                        + LINE_SEPARATOR);
        sb.append("MxsId = " + this.getMxsId() + LINE_SEPARATOR);

        // Version 1 layout: agreement reference, the user-message block, then a block for each
        // signal part present. For example, with specVer 1 and only a receipt set, the output has
        // MxsId, the receipt lines and the frame.
        if (this.getSpecVer() == 1) {
            if (_agreementRef != null)
                sb.append("AgreementRef = " + _agreementRef.getContent()
                        + LINE_SEPARATOR);
            // The user-message block is printed only when both party ids are set, so a pure signal
            // message shows only its signal sections.
            if (_fromPartyId != null && _toPartyId != null) {
                sb.append("From = " + _fromPartyId + LINE_SEPARATOR);
                sb.append("To = " + _toPartyId + LINE_SEPARATOR);
                sb.append("Service = " + _service + LINE_SEPARATOR);
                sb.append("Action = " + _action + LINE_SEPARATOR);
                sb.append("MessageId = " + _messageId + LINE_SEPARATOR);
                sb.append("RefToMessageId = " + _refToMessageId
                        + LINE_SEPARATOR);
                if (this.getTimestamp() != null)
                    sb.append("Timestamp = " + this.getTimestamp().toString()
                            + LINE_SEPARATOR);
            }

            // The pull request's reference id and timestamp are read through the stored object,
            // because the outer class has no wrappers for them.
            if (this.getPullRequest() != null) {
                sb.append("PullRequest MessageId = "
                        + this.getPullRequestMessageId() + LINE_SEPARATOR);
                sb.append("PullRequest RefToMessageId = "
                        + this.getPullRequest().getRefToMessageId()
                        + LINE_SEPARATOR);
                if (this.getPullRequest().getTimestamp() != null)
                    sb.append("PullRequest Timestamp = "
                            + this.getPullRequest().getTimestamp().toString()
                            + LINE_SEPARATOR);
            }
            if (this.getReceipt() != null) {
                sb.append("Receipt MessageId = " + this.getReceiptMessageId()
                        + LINE_SEPARATOR);
                sb.append("Receipt RefToMessageId = "
                        + this.getReceiptRefToMessageId() + LINE_SEPARATOR);
                if (this.getReceipt().getTimestamp() != null)
                    sb.append("Receipt Timestamp = "
                            + this.getReceipt().getTimestamp().toString()
                            + LINE_SEPARATOR);
            }
            if (this.getError() != null) {
                sb.append("Error MessageId = " + this.getErrorMessageId()
                        + LINE_SEPARATOR);
                sb.append("Error RefToMessageId = "
                        + this.getErrorRefToMessageId() + LINE_SEPARATOR);
                if (this.getError().getTimestamp() != null)
                    sb.append("Error Timestamp = "
                            + this.getError().getTimestamp().toString()
                            + LINE_SEPARATOR);

                // Detail descriptions are listed only inside the error section, so entries without
                // an error part would not be printed, although addErrElement always creates one.
                if (this.getErrElements() != null) {
                    Iterator i = this.getErrElements().iterator();
                    while (i.hasNext()) {
                        ErrorElement err = (ErrorElement) i.next();
                        sb.append("Error Desc = " + err.getDescription()
                                + LINE_SEPARATOR);
                    }
                }
            }
        }
        else {
            // Non-version-1 layout, the default with specVer 0: prints the CPA-era fields
            // unconditionally, with null shown literally for unset values.
            sb.append("From = " + _fromPartyId + LINE_SEPARATOR);
            sb.append("To = " + _toPartyId + LINE_SEPARATOR);
            sb.append("CPAId = " + _cpaId + LINE_SEPARATOR);
            sb.append("Service = " + _service + LINE_SEPARATOR);
            sb.append("Action = " + _action + LINE_SEPARATOR);
            sb.append("ConversationId = " + _conversationId + LINE_SEPARATOR);
            sb.append("MessageId = " + _messageId + LINE_SEPARATOR);
            sb.append("RefToMessageId = " + _refToMessageId + LINE_SEPARATOR);
            if (this.getTimestamp() != null)
                sb.append("Timestamp = " + this.getTimestamp().toString()
                        + LINE_SEPARATOR);
        }
        // The closing frame mirrors the opening marker so the dump can be found in logs.
        sb.append(LINE_SEPARATOR
                + "//--------------------------------");
        sb
                .append("----------------------------------[EbClientMessage Dump End]"
                        + LINE_SEPARATOR);
        return sb.toString();
    }
}
