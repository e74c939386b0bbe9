/*
 * Builds a SOAPMessage from transport MIME headers and a raw stream. parse picks the receipt or
 * transfer path. Each path checks the Content-Type, splits a multipart body into the envelope part
 * and payload parts, and turns the envelope bytes into a HeaderContainer. parseSOAPEnvelope
 * validates the XML envelope and, as a side effect, records the Header and Body elements in the
 * instance fields _soapHeader and _soapBody. parseSecurity runs last and relies on that side
 * effect: it finds WS-Security blocks in _soapHeader, runs decryption and re-parses the decrypted
 * document, which updates both fields again.
 */
package kr.co.zalsatix.mxs.soap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParseException;
import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.processor.DecryptionProcessor;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class SOAPParser {
	/**
	 * Class used to name the logger below; the static initializer fills it through loadClass the
	 * first time it is null.
	 */
	static Class _soapParserClass;

    /**
	 * Logger instance
	 */
	private final static Logger _logger = Logger.getLogger(
			_soapParserClass == null
			? (_soapParserClass = loadClass("kr.co.zalsatix.mxs.soap.SOAPParser"))
					: _soapParserClass);

	/**
	 * Set by parseSOAPEnvelope to the single Header element when the envelope has one;
	 * parseSecurity does nothing while it is null.
	 */
	private Element _soapHeader;
	/**
	 * Set by parseSOAPEnvelope only when the Body element has at least one child element, so an
	 * empty or text-only Body does not change it.
	 */
	private Element _soapBody;
	
	/**
	 * Returns the Header element last recorded by parseSOAPEnvelope; once decryption has run, this
	 * comes from the decrypted document.
	 */
	public Element getSOAPHeader() {
		return _soapHeader;
	}
	
	/**
	 * Returns the Body element last recorded by parseSOAPEnvelope, or null if no parsed Body so
	 * far has had child elements.
	 */
	public Element getSOAPBody() {
		return _soapBody;
	}
	
	/**
     * Factory Method;
     *  SOAP 메시지(SOAPMessage)를 생성한다.
     * @param headers , Mime Header Pair
     * @param is , source InputStream
     * @param hasPayloadContent , true for a received message with payload content
     * @return SOAPMessage
     * @throws SOAPException , soap exception
     */
    public SOAPMessage parse(final MimeHeaders headers, final InputStream is, boolean hasPayloadContent) throws SOAPException {
        _logger.debug("[==> SOAPParser : createSOAPMessage]");
        // Security parsing must follow the init step, because it reads _soapHeader, which is
        // filled while the init step parses the envelope.
        SOAPMessage soapMessage = null;
        // Received messages go through initForReceipt, which turns Save-Path part headers into
        // file-backed data handlers; otherwise initForTransfer keeps payloads as plain MIME parts.
        if (hasPayloadContent) {
			soapMessage = initForReceipt(headers, is);
		} else {
			soapMessage = initForTransfer(headers, is);
		}
        
        // parse security elements...
        soapMessage = parseSecurity(soapMessage);
        _logger.debug("[<== SOAPParser : createSOAPMessage]");
        
        return soapMessage;
    }

    /**
     * Factory Method;
     * SOAPMessage를 생성한다. (Transfer)
     * @param mimeHeaders , Mime Header Pair
     * @param is , source Stream
     * @return SOAPMessage
     * @throws SOAPException , soap exception
     */
    private SOAPMessage initForTransfer(final MimeHeaders mimeHeaders, final InputStream is) throws SOAPException {

        _logger.debug("[==>,initForTransfer(MimeHeaders headers, final InputStream is)");

        // Receives the container for the envelope part; the SOAP version is later read from its
        // envelope namespace.
        HeaderContainer headerContainer = null;
        // PayloadContainer objects in MIME part order, without the envelope part; they are copied
        // into the message at the end.
        ArrayList payloadContainers = new ArrayList();

        // 1-1. parsing Content-Type
        String contentType = mimeHeaders.getHeader("Content-Type")[0];

        // Only the first Content-Type value is read, and a null value is rejected with the client
        // fault code.
        if (contentType == null) throw new SOAPException(SOAPException.CODE_CLIENT, "NULL Content-Type");

        ContentType type;

        try {
            // ContentType splits the header into a base type and parameters. For example,
            // multipart/related; type="text/xml"; start="<env>" gives the base type
            // multipart/related and the start parameter <env>.
            type = new ContentType(contentType);
        }
        catch (ParseException e) {
            throw new SOAPException("Cannot parse content type : " + e.getMessage());
        }
        
        // The base type is compared case-insensitively with text/xml (SOAP 1.1),
        // application/soap+xml (SOAP 1.2) and Multipart/Related. Anything else, such as
        // application/xml, is a client error.
        final String baseType = type.getBaseType();
        
        if (baseType.equalsIgnoreCase(SOAPVersion11.getInstance().getContentType())
         || baseType.equalsIgnoreCase(SOAPVersion12.getInstance().getContentType())
         || baseType.equalsIgnoreCase("Multipart/Related")) {
            // supported content type
        }
        else {
            throw new SOAPException(SOAPException.CODE_CLIENT, "cannot resolve Content-Type : " + type.toString());
        }

		// 1-3. parsing Body
        if (type.getBaseType().equalsIgnoreCase(SOAPVersion11.getInstance().getContentType())
         || type.getBaseType().equalsIgnoreCase(SOAPVersion12.getInstance().getContentType())) {

            // A single-part message body is the envelope itself, so the whole stream becomes the
            // header container and there are no payloads.
            _logger.debug("   SimplePart Message");

            // SOAP 1.1 , 1.2
            headerContainer = parseHeaderContainer(mimeHeaders, is);
        }
        else if (type.getBaseType().equalsIgnoreCase("Multipart/Related")) {

            _logger.debug("   MultiPart Message");

            // The anonymous DataSource lets MimeMultipart read the original stream and see the
            // full Content-Type, boundary parameter included; it offers no output stream.
            try {
                // DataSource 구성
                DataSource ds = new DataSource() {
                    public InputStream getInputStream() { return is; }
                    public OutputStream getOutputStream() { return null; }
                    public String getContentType() { return contentType; }
                    public String getName() { return ""; }
                };
                // Content-Type 에서 주체 Body Part의 Content-Id 찾기.
                // 주체부분이 없으면 첫번째 Body Part가 주체부분
                String start = type.getParameter("start");

                MimeMultipart multipart = new MimeMultipart(ds);

                // Without a start parameter, part 0 is the envelope and parts 1 to count-1 become
                // payloads; for example, three parts give one envelope and two payloads.
                if(start == null || start.equals("")) {
                    // start 정보가 없으면 SOAP Part는 Body Part 중 Index 0

                    // 메시지의 Header Container(MimeMessage)
                    headerContainer = parseHeaderContainer((MimeBodyPart)multipart.getBodyPart(0));

                    for (int i = 1; i < multipart.getCount(); i++) {

                        PayloadContainer p = new PayloadContainer((MimeBodyPart)multipart.getBodyPart(i));

                        payloadContainers.add(p);
                    }
                }
                else {
                    // start 정보가 있으면, 해당 ContentID를 갖는 Body Part를 찾는다.
                    if (!start.startsWith("<") && !start.endsWith(">")) {
                        // Content-IDs carry angle brackets, so a bare value such as abc becomes
                        // <abc>. The wrap happens only when the value neither starts with < nor
                        // ends with >.
                        start = "<" + start + ">";
                    }

                    // A part whose Content-ID equals start becomes the envelope, and a later match
                    // replaces an earlier one. Every other part, including one with no Content-ID,
                    // becomes a payload.
                    for (int i = 0; i < multipart.getCount(); i++) {
                    	MimeBodyPart mbp = (MimeBodyPart)multipart.getBodyPart(i);
                    	
                        // get payload
                        if (start.equals(mbp.getContentID())) {
                            // 메시지의 Header Container(MimeMessage)
                            headerContainer = parseHeaderContainer(mbp);
                        }
                        else {
                            PayloadContainer p = new PayloadContainer(mbp);

                            payloadContainers.add(p);
                        }
                    }
                }
                
            } catch (MessagingException me) {
                // The MessagingException is reduced to its string form here and is not attached as
                // a cause.
                throw new SOAPException("cannot parse MIME message : " + me.toString());
            }

        }

        SOAPMessage soapMessage = null;
        
        // SOAPVersionFactory maps the envelope namespace to a version object, whose numeric
        // version, 1.1 or 1.2, initialises the message.
        SOAPVersion v = SOAPVersionFactory.getSOAPVersion(headerContainer.getSOAPEnvelope().getNamespace());
        
        soapMessage = new SOAPMessage(v.getVersion());
        
        // The message keeps the original transport headers, not the headers of the envelope part.
        soapMessage.setMimeHeaders(mimeHeaders);
        soapMessage.setHeaderContainer(headerContainer);
        
        // Payloads are added in the order they appeared in the multipart body.
        for (int i = 0; i < payloadContainers.size(); i++) {
            soapMessage.addPayloadContainer((PayloadContainer)payloadContainers.get(i));
        }

	_logger.debug("[<==,initForTransfer(MimeHeaders headers, final InputStream is)");
	
	return soapMessage;
    }


    /**
     * Factory Method;
     * SOAPMessage를 생성한다. (Receipt)
     * @param mimeHeaders , Mime Header Pair
     * @param is , source Stream
     * @return SOAPMessage
     * @throws SOAPException , soap exception
     */
    private SOAPMessage initForReceipt(final MimeHeaders mimeHeaders, final InputStream is) throws SOAPException {
        _logger.debug("[==>,initForReceipt(MimeHeaders headers, final InputStream is)");
        HeaderContainer headerContainer = null;
        ArrayList payloadContainers = new ArrayList();

        // 1-1. parsing Content-Type
        String contentType = mimeHeaders.getHeader("Content-Type")[0];

        if (contentType == null) throw new SOAPException(SOAPException.CODE_CLIENT, "NULL Content-Type");

        ContentType type;

        try {
            type = new ContentType(contentType);
        }
        catch (ParseException e) {
            throw new SOAPException("Cannot parse content type : " + e.getMessage());
        }
        
        // The Content-Type validation is the same as in initForTransfer: only SOAP 1.1, SOAP 1.2
        // and Multipart/Related base types pass.
        final String baseType = type.getBaseType();
        
        if (baseType.equalsIgnoreCase(SOAPVersion11.getInstance().getContentType())
         || baseType.equalsIgnoreCase(SOAPVersion12.getInstance().getContentType())
         || baseType.equalsIgnoreCase("Multipart/Related")) {
            // supported content type
        }
        else {
            throw new SOAPException(SOAPException.CODE_CLIENT, "cannot resolve Content-Type : " + type.toString());
        }

        // 1-3.parsing body
        if (type.getBaseType().equalsIgnoreCase(SOAPVersion11.getInstance().getContentType())
         || type.getBaseType().equalsIgnoreCase(SOAPVersion12.getInstance().getContentType())) {

            _logger.debug("   SimplePart Message");
            // SOAP 1.1 , 1.2
            headerContainer = parseHeaderContainer(mimeHeaders, is);
        }
        else if (type.getBaseType().equalsIgnoreCase("Multipart/Related")) {

            _logger.debug("   MultiPart Message");

            try {
                // DataSource 구성
                DataSource ds = new DataSource() {
                    public InputStream getInputStream() { return is; }
                    public OutputStream getOutputStream() { return null; }
                    public String getContentType() { return contentType; }
                    public String getName() { return ""; }
                };

                // Content-Type 에서 주체 Body Part의 Content-Id 찾기.
                // 주체부분이 없으면 첫번째 Body Part가 주체부분
                String start = type.getParameter("start");

                // MxsMimeMultipart is used here instead of MimeMultipart; payload parts it yields
                // may carry a Save-Path header, which the loops below read.
                MxsMimeMultipart multipart = new MxsMimeMultipart(ds);

                // Without a start parameter, part 0 is the envelope and the rest are payloads, as
                // in initForTransfer.
                if(start == null || start.equals("")) {
                    // start 정보가 없으면 SOAP Part는 Body Part 중 Index 0

                    headerContainer = parseHeaderContainer((MimeBodyPart)multipart.getBodyPart(0));

                    for (int i = 1; i < multipart.getCount(); i++) {
                        MimeBodyPart mbp = (MimeBodyPart)multipart.getBodyPart(i);

                        PayloadContainer p = new PayloadContainer(mbp);

                        // An empty path means no Save-Path value was present, so the payload gets
                        // no file-backed data handler.
                        String cp = "";

                        String[] values = mbp.getHeader("Save-Path");
                        
                        if(values != null && values.length > 0)
                        	cp = values[0];
                        
                        // For a non-empty path, the payload records it as its content path and
                        // takes its data from that file through a FileDataSource.
                        p.setContentPath(cp);
                        if (cp.length() > 0) p.setDataHandler(new kr.co.zalsatix.mxs.common.MxsDataHandler(new javax.activation.FileDataSource(cp)));
                        // Save-Path is removed from the payload's MIME headers once it has been
                        // read.
                        p.removeMimeHeader("Save-Path");

                        payloadContainers.add(p);
                    }
                }
                else {
                    // start 정보가 있으면, 해당 ContentID를 갖는 Body Part를 찾는다.
                    for (int i = 0; i < multipart.getCount(); i++) {
                        // start is compared with each Content-ID exactly as given; no angle
                        // brackets are added on this path.
                        MimeBodyPart mbp = (MimeBodyPart)multipart.getBodyPart(i);
                        
                        // Unlike the transfer path, every part must have a Content-ID. A part
                        // without one aborts the whole parse and ends up as a SOAPException.
                        if(mbp.getContentID() == null)
                            throw new MessagingException("Content-ID is null");

                        // get send message header container
                        if (mbp.getContentID().equals(start))
                            headerContainer = parseHeaderContainer(mbp);
                        else {
                            PayloadContainer p = new PayloadContainer(mbp);
                            
                            String cp = "";

                            // get "Save-Path" for MxsMimeMultipart
                            String[] values = mbp.getHeader("Save-Path");
                            
                            if(values != null && values.length > 0)
                            	cp = values[0];
                            
                            p.setContentPath(cp);
                            if (cp.length() > 0) p.setDataHandler(new kr.co.zalsatix.mxs.common.MxsDataHandler(new javax.activation.FileDataSource(cp)));
                            p.removeMimeHeader("Save-Path");

                            payloadContainers.add(p);
                        }
                    }
                }
            }
            catch (MessagingException me) {
                // Here the MessagingException is kept as the cause of the SOAPException.
                throw new SOAPException("cannot parse MIME message", me);
            }
        }

        SOAPMessage soapMessage = null;
        
        // As in initForTransfer, the envelope namespace decides the SOAP version of the message.
        SOAPVersion v = SOAPVersionFactory.getSOAPVersion(headerContainer.getSOAPEnvelope().getNamespace());

        soapMessage = new SOAPMessage(v.getVersion());
        soapMessage.setMimeHeaders(mimeHeaders);
        soapMessage.setHeaderContainer(headerContainer);

        for (int i = 0; i < payloadContainers.size(); i++) {
            soapMessage.addPayloadContainer((PayloadContainer)payloadContainers.get(i));
        }

        _logger.debug("[<==,initForReceipt(MimeHeaders headers, final InputStream is)");
        return soapMessage;
    }

    
    /**
     * create HeaderContainer object which represents MXS API Message
     * @param headers , Mime Header Pair
     * @param is , source Stream
     * @return HeaderContainer
     * @throws SOAPException
     */
    private HeaderContainer parseHeaderContainer(final kr.co.zalsatix.mxs.soap.MimeHeaders headers, final InputStream is)
    throws SOAPException {
        // Drains the whole stream into memory in 4096-byte reads. The same bytes can then be
        // parsed into an envelope and also kept raw in the HeaderContainer.
        HeaderContainer headerContainer = null;
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            byte buf[] = new byte[4096];
            
            int len = 0;
            
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }

            byte[] content = baos.toByteArray();

            baos.close();
            
            // Parsing works on a fresh stream over the copied bytes, so content stays whole for
            // the container.
            SOAPEnvelope envelope = parseSOAPEnvelope(new ByteArrayInputStream(content));
                        
            headerContainer = new HeaderContainer(headers, content, envelope);
        }
        catch (Exception e) {
            // Any failure, whether I/O, XML or SOAP, is logged and rethrown as a SOAPException
            // that carries only the message text.
            _logger.error(
            	"cannot read MIME body for Header Container : " + e.getMessage(), e
            );
            throw new SOAPException(
            	"cannot read MIME body for Header Container : " + e.getMessage()
            );
        }
        
        return headerContainer;
    }


    /**
	 * create HeaderContainer object which represents MXS API Message
	 * @param mbp , MIME body part holding the SOAP envelope
	 * @return HeaderContainer
	 * @exception SOAPException
	 */
	private HeaderContainer parseHeaderContainer(MimeBodyPart mbp) throws SOAPException {
	    HeaderContainer headerContainer = null;

	    try {
	        // The part's own headers are rebuilt here as new MimeHeaders: Content-Type,
	        // Content-ID, and its transfer encoding, stored under the name
	        // Content-Transport-Encoding.
	        MimeHeaders headers = new MimeHeaders();

            headers.setHeader("Content-Type", mbp.getContentType());
	        headers.setHeader("Content-ID", mbp.getContentID());
	        headers.setHeader("Content-Transport-Encoding", mbp.getEncoding());

	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        byte[] buf = new byte[4096];
	        int len = 0;
	        
	        // MimeBodyPart.getInputStream returns the part content already decoded from its
	        // transfer encoding, so the bytes kept are the XML itself.
	        InputStream is = mbp.getInputStream();
	        
	        while ((len = is.read(buf)) != -1) {
	            baos.write(buf, 0, len);
	        }
	        
	        byte[] _content = baos.toByteArray();

	        baos.close();

	        SOAPEnvelope envelope = parseSOAPEnvelope(new ByteArrayInputStream(_content));
	        
	        headerContainer = new HeaderContainer(headers, _content, envelope);
	    }
	    catch (Exception e) {
	        _logger.error(
	                "cannot parse Header Container : " + e.getMessage(),
	                e
	        );
	        // Failures in this variant are reported with the client fault code, unlike the stream
	        // variant.
	        throw new SOAPException(
	                SOAPException.CODE_CLIENT,
	                "cannot parse Header Container : " + e.getMessage()
	        );
	    }
	    
	    return headerContainer;
	}


    /**
     * Read InputStream and parse header & body of SOAP Document.
     * @param is
     * @return SOAPEnvelope
     * @throws SOAPException
     * @throws JDOMException
     * @throws IOException
     */
    public SOAPEnvelope parseSOAPEnvelope(final InputStream is)
    throws SOAPException, JDOMException, IOException {
        Document document = null;
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs of untrusted input
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // With disallow-doctype-decl set, any document that contains a DOCTYPE fails in build with
        // a JDOMException. The callers in this class wrap that exception in a SOAPException.
        builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

        document = builder.build(is);

        Element envelope = document.getRootElement();

        if (envelope == null)
            throw new SOAPException("SOAPEnvelope: Root Element doesn't exist.");

        // The namespace is made from the root element's own prefix and URI, for example soapenv
        // with the SOAP 1.1 URI. An unknown URI makes the factory return null, and the envelope is
        // rejected.
        Namespace soapNS = Namespace.getNamespace(envelope.getNamespacePrefix(), envelope.getNamespaceURI());

        SOAPVersion v = SOAPVersionFactory.getSOAPVersion(soapNS);

        if (v == null) {
        	throw new SOAPException("SOAPEnvelope: Namespace is not supported");
        }

        // The local name must be exactly Envelope, case-sensitive. It is checked after the
        // namespace so the receiver fault code of the detected version can be used.
        if (!envelope.getName().equals("Envelope")) {
        	throw new SOAPException(v.getReceiverCode(),
        			"SOAPEnvelope: Root Element is not SOAP Envelope.");
        }

        SOAPEnvelope env = new SOAPEnvelope(soapNS);

        // Additional namespace declarations on the root are copied to the new envelope, except the
        // XML Schema and XML Schema instance URIs, which are matched case-insensitively.
        List namespaceList = envelope.getAdditionalNamespaces();

        for (int i = 0; i < namespaceList.size(); i++) {
            Namespace ns = (Namespace)namespaceList.get(i);
            if (!ns.getURI().equalsIgnoreCase("http://www.w3.org/2001/XMLSchema")
             && !ns.getURI().equalsIgnoreCase("http://www.w3.org/2001/XMLSchema-instance"))
               env.addNamespaceDeclaration(ns);
        }

        // schemaLocation is looked up by the xsi namespace URI, so any prefix the document uses
        // works; the value is null when the attribute is absent.
        Namespace xsi_ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        env.setSchemaLocation(envelope.getAttributeValue("schemaLocation", xsi_ns));

        SOAPHeader header = env.getSOAPHeader();

        // The Header is optional: none is allowed, while more than one is a receiver fault.
        List soapHeaderList = envelope.getChildren("Header", soapNS);

        if (soapHeaderList.size() != 0) {
            if (soapHeaderList.size() > 1) {
            	throw new SOAPException(v.getReceiverCode(),"SOAPEnvelope: Duplicate SOAP Headers.");
            }
            _soapHeader = (Element)soapHeaderList.get(0);
            
            // Each Header attribute is copied onto the SOAPHeader under a QName built from its
            // namespace URI, local name and prefix.
            int len = _soapHeader.getAttributes() != null ? _soapHeader.getAttributes().size() : 0;
            for (int i = 0; i < len; i++) {
            	Attribute attr = (Attribute)_soapHeader.getAttributes().get(i);
            	String nsUri = attr.getNamespaceURI();
            	if(nsUri == null 
                        || !nsUri.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/envelope/")
                        || !nsUri.equalsIgnoreCase("http://www.w3.org/2003/05/soap-envelope")) {
            		QName qname = new QName(nsUri, attr.getName(), attr.getNamespacePrefix());
            		header.setAttribute(qname, attr.getValue());
            	}
            }
        }

        SOAPBody body = env.getSOAPBody();
        
        // The Body must appear exactly once; zero or several Body elements are receiver faults.
        List bodyList = envelope.getChildren("Body", soapNS);
        
        if (bodyList.size() == 0) {
        	throw new SOAPException(v.getReceiverCode(),"SOAPEnvelope: SOAP Body doesn't exist.");
        }
        
        if (bodyList.size() > 1) {
        	throw new SOAPException(v.getReceiverCode(),"SOAPEnvelope: Duplicate SOAP Bodies.");
        }
        
		Element bodyElement = (Element)bodyList.get(0);

        // Body attributes are copied onto the SOAPBody the same way as Header attributes.
        int len = bodyElement.getAttributes() != null ? bodyElement.getAttributes().size() : 0;
        for (int i = 0; i < len; i++) {
        	Attribute attr = (Attribute)bodyElement.getAttributes().get(i);
        	String nsUri = attr.getNamespaceURI();
        	if(nsUri == null 
                    || !nsUri.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/envelope/")
                    || !nsUri.equalsIgnoreCase("http://www.w3.org/2003/05/soap-envelope")) {
        		QName qname = new QName(nsUri, attr.getName(), attr.getNamespacePrefix());
                body.setAttribute(qname, attr.getValue());
        	}
        }

        if (bodyElement.getChildren().size() > 0)
        	_soapBody = bodyElement;
        
        return env;
}



	/**
	 * parsing security header elements...
	 * 
	 * @param soapMessage
	 * @throws SOAPException
	 */
	private SOAPMessage parseSecurity(SOAPMessage soapMessage) throws SOAPException {
		// With no Header element recorded, the message is returned unchanged.
		if (_soapHeader == null)
			return soapMessage;

		ArrayList securityHeaders = new ArrayList();

		Element element = null;
		// Only direct children of the Header are examined. A block qualifies when its namespace is
		// the WSS secext 1.0 or 1.1 schema and its local name is Security in any letter case.
		for (int i = 0; i < _soapHeader.getChildren().size(); i++) {
			element = (Element) _soapHeader.getChildren().get(i);
			if (("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd".equals(element.getNamespaceURI())
					|| "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd".equals(element.getNamespaceURI()))
					&& element.getName().equalsIgnoreCase("Security")) {
				// Each WSSecurityEntry is tied to the message's SOAP namespace.
				securityHeaders.add(new WSSecurityEntry(soapMessage.getSOAPNamespace(), element));
			}
		}

		try {
			// The entries are registered on the message under the key Security before
			// DecryptionProcessor runs on it. The same key is removed afterwards, whether or not
			// decryption took place.
			if (securityHeaders.size() > 0) {
				soapMessage.putSOAPHeaderEntries("Security", securityHeaders);

				// begin decrypt
				DecryptionProcessor dp = new DecryptionProcessor();

				// When execute returns true, the decrypted document bytes stored under
				// msg.prop.decrypt.dom are parsed again. The returned envelope is discarded, but
				// the reparse updates _soapHeader and _soapBody from the decrypted document.
				if (dp.execute(soapMessage)) {
					// parse the decrypted message
					parseSOAPEnvelope(new ByteArrayInputStream((byte[]) soapMessage.getExtension("msg.prop.decrypt.dom")));
				}

				soapMessage.removeSOAPHeaderEntry("Security");
			}
		} catch (Exception e) {
			// Any failure, decryption included, is logged and rethrown as a SOAPException carrying
			// only its message.
			_logger.error(e.getMessage(), e);
			throw new SOAPException(e.getMessage());
		}

		return soapMessage;
	}  
    
	/**
	 * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so it
	 * can be called from a static field initializer.
	 */
	static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    } catch (java.lang.ClassNotFoundException x) {
	      throw new java.lang.NoClassDefFoundError(x.getMessage());
	    }
	  }    
}
