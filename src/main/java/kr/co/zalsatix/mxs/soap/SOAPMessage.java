/*
 * Holds one SOAP message in memory: the envelope inside a HeaderContainer, the MIME headers, a
 * content type, and an ordered list of PayloadContainer attachments. The header and body accessors
 * reach the envelope through getSOAPEnvelope(), so a header container must be set before they are
 * used. getContentType() computes and caches the content type on first use, and writeTo() parses
 * that type to choose between bare envelope bytes and a Multipart/Related body. Faults are built
 * from a SOAPException, and their codes are mapped to the SOAP version read from the envelope
 * namespace.
 */
package kr.co.zalsatix.mxs.soap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParseException;
import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.license.LicenseKeyEntry;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * <code>SOAPMessage</code>의 구성요소는 Content-Type, SOAPPart와 첨부파일( Payload )로 구성되어 있습니다.<br>
 * 송수신간 문서내용이 저장된 상태를 클래스화한것입니다.
 */
public class SOAPMessage extends MxsObject implements Serializable {
	private static final Logger _logger = Logger.getLogger(SOAPMessage.class);

	/**
	 * getContentType() reads Content-Type from these headers and writes a generated multipart type
	 * back into them.
	 */
	protected MimeHeaders _mimeHeaders;
	protected HeaderContainer _headerContainer;
	/**
	 * Cached content type; when it is null or empty, getContentType() rebuilds it. Once a
	 * multipart type is cached, its boundary stays fixed for later serialisations.
	 */
	protected String _contentType;
	/**
	 * PayloadContainer objects in attachment order; that order becomes the part order after the
	 * SOAP part. setPayloadContainers may replace the list with any list, including null.
	 */
	protected ArrayList _payloadContainers = new ArrayList();

	/**
	 * setSOAPAction stores "" for null, so this is null only if the setter was never called.
	 */
	private String _soapAction;

	// OBID of related message
	private String _refToMessage;

	// Path of file, in which SOAP Message with payload is saved
	protected String _messageFilePath;

	protected String _mxsId;

	/**
	 * 생성자.
	 *
	 * @param version
	 *            SOAP 버전 1.1/1.2
	 */
	public SOAPMessage(double version) {
		_mimeHeaders = new MimeHeaders();
		_headerContainer = new HeaderContainer(version);
		// The MXS id comes from server properties, not from any message content.
		setMxsId();
	}

	/**
	 * 복사 생성자.
	 *
	 * @param msg
	 *            원본 메시지
	 */
	public SOAPMessage(SOAPMessage msg) {
		// The copy shares the original's MimeHeaders, HeaderContainer and extensions by reference,
		// because the getters return the fields directly. SOAP action, referenced message and file
		// path are not carried over.
		super(msg.getObid());

		_mimeHeaders = msg.getMimeHeaders();
		_headerContainer = msg.getHeaderContainer();
		_contentType = msg.getContentType();
		setMxsId();

		setExtensions(msg.getExtensions());

		// Each container is appended to this instance's own list, so adding or removing payloads
		// on the copy leaves the original's list unchanged. The PayloadContainer objects
		// themselves are shared.
		Iterator i = msg.getPayloadContainers().iterator();
		while (i.hasNext()) {
			addPayloadContainer((PayloadContainer) i.next());
		}
	}

	public MimeMultipart getMimeMultipart() throws IOException {
		try {
			// The SOAP part always comes first, then the payloads in list order. The multipart
			// takes its boundary from getContentType(), which may generate and cache a type here.
			// Both checked exceptions become IOException carrying only the message text.
			MimeMultipart multipart = new SOAPMimeMultipart(this, getContentType());
			MimeBodyPart soapPart = _headerContainer.getMimeBodyPart();
			multipart.addBodyPart(soapPart);
			for (int i = 0; i < _payloadContainers.size(); i++) {
				PayloadContainer ap = (PayloadContainer) _payloadContainers.get(i);
				MimeBodyPart mbp = ap.getMimeBodyPart();
				multipart.addBodyPart(mbp);
			}
			return multipart;
		} catch (MessagingException me) {
			throw new IOException(me.getMessage());
		} catch (SOAPException se) {
			throw new IOException(se.getMessage());
		}
	}

	/**
	 * SOAP 파트와 첨부파일 내용을 제외한 각 Payload 파트로 Multipart를 구성한다.
	 *
	 * @return 첨부파일 내용이 없는 Multipart
	 * @throws IOException
	 */
	public MimeMultipart getMimeMultipartWithoutPayload() throws IOException {
		try {
			// Same layout as getMimeMultipart(), but each payload part comes from
			// getMimeBodyPartWithoutPayload(), so it carries no attachment content.
			MimeMultipart multipart = new SOAPMimeMultipart(this, getContentType());
			MimeBodyPart soapPart = _headerContainer.getMimeBodyPart();
			multipart.addBodyPart(soapPart);
			for (int i = 0; i < _payloadContainers.size(); i++) {
				PayloadContainer ap = (PayloadContainer) _payloadContainers.get(i);
				MimeBodyPart mbp = ap.getMimeBodyPartWithoutPayload();
				multipart.addBodyPart(mbp);
			}
			return multipart;
		} catch (MessagingException me) {
			throw new IOException(me.getMessage());
		} catch (SOAPException se) {
			throw new IOException(se.getMessage());
		}
	}

	public String createSimpleContentType() {
		ContentType type = null;
		// The base type depends on the envelope namespace, and a utf-8 charset is added. If
		// parsing fails, the same result is built by concatenation; for a base type of text/xml
		// either path gives "text/xml; charset=utf-8".
		SOAPVersion v = SOAPVersionFactory.getSOAPVersion(_headerContainer.getSOAPEnvelope().getNamespace());
		try {
			type = new ContentType(v.getContentType());
			type.setParameter("charset", "utf-8");
		} catch (ParseException e) {
			e.printStackTrace();
			String err = "Cannot create Content-Type from SOAPMessage : " + e.toString();
			_logger.debug(err);
			return v.getContentType() + "; charset=utf-8";
		}
		return type.toString();
	}

	public String getContentType() {
		// Order of precedence: the cached value, then the first Content-Type MIME header, then a
		// generated type. A plain XML type is generated only when there are no payloads and
		// mxs.ws.mime.multipart.always is not "true"; in every other case a Multipart/Related type
		// is generated.
		if (_contentType == null || _contentType.length() == 0) {
			if (_mimeHeaders.getHeader("Content-Type") == null) {
				String enableMultipart = ServerProperties.getInstance().getProperty(
						"mxs.ws.mime.multipart.always", "false");
				// Boolean(String) is true only for "true", compared ignoring case; any other
				// value, such as "yes", counts as false.
				boolean isMultipartAlways = new Boolean(enableMultipart).booleanValue();
				if (_payloadContainers.size() == 0 && isMultipartAlways == false) {
					// The simple type is not cached, so adding a payload later switches the next
					// call to multipart.
					return createSimpleContentType();
				} else {
					try {
						StringBuffer sb = new StringBuffer();
						sb.append("Multipart/Related;");
						// The comparison is exact, so any version other than 1.1, such as 1.2,
						// gets application/soap+xml.
						if (getSOAPVersion() == 1.1) {
							sb.append(" type=\"text/xml\";");
						} else {
							sb.append(" type=\"application/soap+xml\";");
						}
						// A throwaway MimeMultipart supplies a freshly generated boundary string.
						// For SOAP 1.1 the result looks like: Multipart/Related; type="text/xml";
						// boundary="..."; start="<SOAPPART>".
						ContentType ct = new ContentType(new MimeMultipart().getContentType());
						sb.append(" boundary=\"" + ct.getParameter("boundary") + "\"; ");
						sb.append("start=\"<SOAPPART>\"");
						// Caching the value and storing it as a header lets every later call and
						// serialisation reuse the same boundary.
						_contentType = sb.toString();
						_mimeHeaders.setHeader("Content-Type", _contentType);
					} catch (Exception e) {
						String err = "Cannot get Content-Type from SOAPMessage : " + e.toString();
						_logger.debug(err);
					}
				}
			} else {
				// Only the first header value is used, and it is cached from then on.
				_contentType = _mimeHeaders.getHeader("Content-Type")[0];
			}
		}
		return _contentType;
	}

	/**
	 * Passing null or an empty string makes the next getContentType() call derive the type again.
	 */
	public void setContentType(String contentType) {
		_contentType = contentType;
	}

	public MimeHeaders getMimeHeaders() {
		return _mimeHeaders;
	}

	public void setMimeHeaders(MimeHeaders headers) {
		_mimeHeaders = headers;
	}

	public String[] getMimeHeader(String name) {
		return _mimeHeaders.getHeader(name);
	}

	public String getContentDescription() {
		String[] values = _mimeHeaders.getHeader("Content-Description");
		// Returns the first value only; returns null when the header is absent or has no values.
		if (values != null && values.length > 0) {
			return values[0];
		} else {
			return null;
		}
	}

	public void setContentDescription(String description) {
		_mimeHeaders.setHeader("Content-Description", description);
	}

	public HeaderContainer getHeaderContainer() {
		return _headerContainer;
	}

	public void setHeaderContainer(HeaderContainer headerContainer) {
		_headerContainer = headerContainer;
	}

	/**
	 * 메시지에 얼마만큼의 첨부파일이 첨부되어 있나를 체크.
	 *
	 * @return 첨부 파일의 갯수
	 */
	public int countPayloadContainers() {
		if (_payloadContainers != null) {
			return _payloadContainers.size();
		} else {
			return 0;
		}
	}

	/**
	 * The list is stored as given, not copied, and later changes to it by the caller show up in
	 * this message.
	 */
	public void setPayloadContainers(ArrayList payloadContainers) {
		_payloadContainers = payloadContainers;
	}

	public void addPayloadContainer(PayloadContainer attachment) {
		if (_payloadContainers == null) {
			_payloadContainers = new ArrayList();
		}
		_payloadContainers.add(attachment);
	}

	public ArrayList getPayloadContainers() {
		if (_payloadContainers == null) {
			// The fresh empty list is not stored, so adding to it does not attach anything; use
			// addPayloadContainer instead.
			return new ArrayList();
		} else {
			return _payloadContainers;
		}
	}

	/**
	 * 입력된 CID와 Content ID가 일치하는 Payload를 검색한다.
	 *
	 * @param cid
	 *            CID
	 * @return Payload
	 */
	public PayloadContainer getPayloadContainer(String cid) {
		// A leading "cid:" is removed, case-sensitively, and the rest is compared with each
		// Content-ID both bare and in angle brackets. For example, "cid:abc" matches a container
		// whose id is "abc" or "<abc>". The first match in list order wins.
		if (cid == null) {
			return null;
		}
		String id = new String(cid);
		if (id.startsWith("cid:")) {
			id = id.substring(4);
		}
		Iterator i = getPayloadContainers().iterator();
		while (i.hasNext()) {
			PayloadContainer container = (PayloadContainer) i.next();
			if (id.equals(container.getContentId())
					|| new StringBuffer().append("<").append(id).append(">").toString().equals(container.getContentId())) {
				return container;
			}
		}
		return null;
	}

	/**
	 * 헤더 컨테이너의 변경 내용을 현재 인스턴스의 정보로 업데이트한다.
	 *
	 * @throws SOAPException
	 */
	public void saveChanges() throws SOAPException {
		_headerContainer.saveChanges();
	}

	public String getPayloadContentPath(String payloadCid) {
		String payloadContentPath = null;
		PayloadContainer payload = getPayloadContainer(payloadCid);
		// Returns null when no payload matches the given id.
		if (payload != null) {
			payloadContentPath = payload.getContentPath();
		}
		return payloadContentPath;
	}

	public boolean hasSignature() {
		// A signature counts if there is a standalone Signature entry. Otherwise, any Security
		// entry that holds a signature counts; each element of that list is cast to
		// WSSecurityEntry.
		AbstractSOAPHeaderEntry obj = getSOAPHeaderEntry("Signature");
		if (obj != null) {
			return true;
		} else {
			ArrayList list = getSOAPHeaderEntries("Security");
			if (list == null) {
				return false;
			}
			for (int i = 0; i < list.size(); i++) {
				WSSecurityEntry wss = (WSSecurityEntry) list.get(i);
				if (wss != null && wss.getSignature() != null) {
					return true;
				}
			}
			return false;
		}
	}

	public String getLicenseKey() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("LicenseKey");
		if (entry != null) {
			// The entry stored under "LicenseKey" is cast to LicenseKeyEntry.
			return ((LicenseKeyEntry) entry).getLicenseKey();
		} else {
			return null;
		}
	}

	public void setLicenseKey(String key) {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("LicenseKey");
		// An existing entry is updated in place; otherwise a new entry is created in the
		// envelope's namespace and added to the header.
		if (entry != null) {
			((LicenseKeyEntry) entry).setLicenseKey(key);
		} else {
			LicenseKeyEntry licenseKey = new LicenseKeyEntry(getSOAPEnvelope().getNamespace(), key);
			getSOAPHeader().setSOAPHeaderEntry(licenseKey);
		}
	}

	public SOAPVersion getVersion() {
		return SOAPVersionFactory.getSOAPVersion(getSOAPNamespace());
	}

	public SOAPEnvelope getSOAPEnvelope() {
		return getHeaderContainer().getSOAPEnvelope();
	}

	public SOAPHeader getSOAPHeader() {
		return getSOAPEnvelope().getSOAPHeader();
	}

	public SOAPBody getSOAPBody() {
		return getSOAPEnvelope().getSOAPBody();
	}

	public Namespace getSOAPNamespace() {
		return getSOAPEnvelope().getNamespace();
	}

	public double getSOAPVersion() {
		// The version number is derived from the envelope namespace on every call, never cached.
		SOAPVersion v = SOAPVersionFactory.getSOAPVersion(getSOAPNamespace());
		return v.getVersion();
	}

	public AbstractSOAPHeaderEntry getSOAPHeaderEntry(String key) {
		return getSOAPHeader().getSOAPHeaderEntry(key);
	}

	public void setSOAPHeaderEntry(AbstractSOAPHeaderEntry value) {
		getSOAPHeader().setSOAPHeaderEntry(value);
	}

	public Object removeSOAPHeaderEntry(String key) {
		return getSOAPHeader().removeSOAPHeaderEntry(key);
	}

	public void putSOAPHeaderEntries(String key, java.util.ArrayList value) {
		getSOAPHeader().putSOAPHeaderEntries(key, value);
	}

	public void addToSOAPHeaderEntries(String key, Object value) {
		getSOAPHeader().addToSOAPHeaderEntries(key, value);
	}

	public ArrayList getSOAPHeaderEntries(String key) {
		return getSOAPHeader().getSOAPHeaderEntries(key);
	}

	public AbstractSOAPBodyEntry getSOAPBodyContent() {
		return getSOAPBody().getContent();
	}

	public AbstractSOAPBodyEntry getSOAPBodyContent(String key) {
		return getSOAPBody().getContent(key);
	}

	public void setSOAPBodyContent(AbstractSOAPBodyEntry content) throws SOAPException {
		getSOAPBody().setContent(content);
	}

	public void setSOAPBodyContent(Element content) throws SOAPException {
		getSOAPBody().setContent(content);
	}

	public void setSOAPBodyContent(byte[] arr) throws SOAPException {
		getSOAPBody().setContent(arr);
	}

	public SOAPFault getFault() {
		return getSOAPBody().getFault();
	}

	public void addNamespaceDeclaration(Namespace ns) {
		getSOAPEnvelope().addNamespaceDeclaration(ns);
	}

	public String getEnvelopeSchemaLocation() {
		// All three schema-location getters read xsi:schemaLocation using the XML Schema instance
		// namespace; they differ only in which element they query.
		Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		QName qname = new QName(ns.getURI(), "schemaLocation", ns.getPrefix());
		return getSOAPEnvelope().getAttributeValue(qname);
	}

	public void setEnvelopeSchemaLocation(String schemaLocation) {
		getSOAPEnvelope().setSchemaLocation(schemaLocation);
	}

	public String getHeaderSchemaLocation() {
		Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		QName qname = new QName(ns.getURI(), "schemaLocation", ns.getPrefix());
		return getSOAPHeader().getAttributeValue(qname);
	}

	public void setHeaderSchemaLocation(String schemaLocation) {
		getSOAPHeader().setSchemaLocation(schemaLocation);
	}

	public String getBodySchemaLocation() {
		Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		QName qname = new QName(ns.getURI(), "schemaLocation", ns.getPrefix());
		return getSOAPBody().getAttributeValue(qname);
	}

	public void setBodySchemaLocation(String schemaLocation) {
		getSOAPBody().setSchemaLocation(schemaLocation);
	}

	public void setBodyId(String bodyId) {
		getSOAPBody().setId(bodyId);
	}

	public void writeTo(int boundFor, OutputStream os) throws Exception {
		ContentType type;
		try {
			// A content type that cannot be parsed is rethrown as SOAPException.
			type = new ContentType(getContentType());
		} catch (ParseException e) {
			throw new SOAPException("Cannot parse content type : " + e.getMessage());
		}

		// Base types are compared ignoring case. text/xml and application/soap+xml write the
		// envelope bytes alone; Multipart/Related writes every part. Any other base type writes
		// nothing.
		if (type.getBaseType().equalsIgnoreCase("text/xml")
				|| type.getBaseType().equalsIgnoreCase("application/soap+xml")) {
			os.write(getHeaderContainer().getContent());
		} else if (type.getBaseType().equalsIgnoreCase("Multipart/Related")) {
			// With boundFor equal to 1, the payload parts are written without their attachment
			// content; any other value writes the full payloads.
			if (boundFor == 1) {
				getMimeMultipartWithoutPayload().writeTo(os);
			} else {
				getMimeMultipart().writeTo(os);
			}
		}
	}

	public void writeTo(OutputStream baos) throws Exception {
		ContentType type;
		try {
			type = new ContentType(getContentType());
		} catch (ParseException e) {
			throw new SOAPException("Cannot parse content type : " + e.getMessage());
		}

		if (type.getBaseType().equalsIgnoreCase("text/xml")
				|| type.getBaseType().equalsIgnoreCase("application/soap+xml")) {
			baos.write(getHeaderContainer().getContent());
		} else if (type.getBaseType().equalsIgnoreCase("Multipart/Related")) {
			// Unlike the two-argument form, this always writes payload content in full.
			getMimeMultipart().writeTo(baos);
		}
	}

	public String getSOAPAction() {
		return _soapAction;
	}

	public void setSOAPAction(String soapAction) {
		if (soapAction == null) {
			soapAction = "";
		}
		_soapAction = soapAction;
	}

	public String getRefToMessage() {
		return _refToMessage;
	}

	public void setRefToMessage(String obid) {
		_refToMessage = obid;
	}

	public void setSOAPFault(int sndOrRcv, String faultMsg) throws SOAPException {
		SOAPVersion v = getVersion();
		// 0 selects the version's sender code; any other value selects the receiver code.
		String faultCode = v.getReceiverCode();
		// 0: sender, 1: receiver
		if (sndOrRcv == 0) {
			faultCode = v.getSenderCode();
		}
		SOAPException e = new SOAPException(faultCode, faultMsg);
		setSOAPFault(sndOrRcv, e);
	}

	public void setSOAPFault(int sndOrRcv, SOAPException e) throws SOAPException {
		String faultCode = e.getFaultCode();
		String subFalutCode = null;
		SOAPVersion v = getVersion();
		// In SOAP 1.2, a code that is neither sender nor receiver is replaced by one of them, and
		// the original code becomes the subcode. For example, code "X" with sndOrRcv 1 gives the
		// receiver code with subcode "X". With a sndOrRcv other than 0 or 1, the code is kept but
		// the subcode is still set. Other versions pass the code through unchanged.
		if (v.getVersion() == 1.2) {
			if (!faultCode.equals(v.getSenderCode()) && !faultCode.equals(v.getReceiverCode())) {
				switch (sndOrRcv) {
				case 0:
					faultCode = v.getSenderCode();
					break;
				case 1:
					faultCode = v.getReceiverCode();
					break;
				default:
					break;
				}
				subFalutCode = e.getFaultCode();
			}
		}
		SOAPFault soapFault = new SOAPFault(getSOAPNamespace(), faultCode, subFalutCode, e);
		// The fault is set as the body content, so it takes the place of the current body payload.
		setSOAPBodyContent(soapFault);
	}

	/**
	 * SOAP Message를 storage에 저장 후 저장된 위치가 설정된다.
	 *
	 * @param path
	 *            저장된 위치
	 */
	public void setMessageFilePath(String path) {
		_messageFilePath = path;
	}

	/**
	 * 저장된 Message위치를 얻어온다.
	 *
	 * @return 저장된 Message 위치
	 */
	public String getMessageFilePath() {
		return _messageFilePath;
	}

	/**
	 * Returns the mxs Id of the message.
	 *
	 * @return the mxs Id
	 */
	public String getMxsId() {
		return _mxsId;
	}

	private void setMxsId() {
		ServerProperties props = ServerProperties.getInstance();
		// If the property is missing, the default "MXS3.0" is used.
		_mxsId = props.getProperty("mxs.id", "MXS3.0");
	}

	/**
	 * A MimeMultipart that keeps a reference to its SOAPMessage; the message field is not read in
	 * this class.
	 */
	static class SOAPMimeMultipart extends MimeMultipart {
		private final SOAPMessage message;

		public SOAPMimeMultipart(SOAPMessage message, String contentType) {
			super();
			this.message = message;
			// Assigning the inherited contentType field directly makes the multipart use the
			// caller's type string and its boundary instead of generating a new one. This keeps
			// the written body consistent with the cached header.
			this.contentType = contentType;
		}

		public SOAPMimeMultipart(SOAPMessage message, DataSource ds) throws MessagingException {
			// This constructor takes the content type and parts from the data source, and it
			// leaves the contentType field untouched.
			super(ds);
			this.message = message;
		}
	}
}
