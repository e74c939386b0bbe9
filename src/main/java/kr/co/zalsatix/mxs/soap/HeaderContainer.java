package kr.co.zalsatix.mxs.soap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;

import org.apache.log4j.Logger;
import org.jdom.Namespace;

/**
 * A wrapper class for holding mime header and soap envelope.
 */
public class HeaderContainer
	implements Serializable {
    
    private static final Logger _logger = Logger.getLogger(HeaderContainer.class);

    /** MimeHeaders */
    private MimeHeaders _headers = new MimeHeaders();

    /** SOAPEnvelope content data */
    private byte[] _content;
    private SOAPEnvelope _envelope;

    /**
     * Constructor.
     * 
     * @param version SOAP version
     */
    public HeaderContainer(double version) {
        // Builds an empty envelope whose namespace prefix and URI come from the chosen SOAP
        // version.
        SOAPVersion v = SOAPVersionFactory.getSOAPVersion(version);
        Namespace ns = Namespace.getNamespace(v.getPrefix(), v.getNamespaceURI());
        _envelope = new SOAPEnvelope(ns);
    }

    /**
     * Constructor.
     * 
	 * @param headers
	 * @param content
	 * @param envelope
	 */
	public HeaderContainer(MimeHeaders headers, byte[] content, SOAPEnvelope envelope) {
		_headers = headers;
		_content = content;
		_envelope = envelope;
	}
	
	/**
	 * Returns a mime bodypart transformed this message.
	 * 
	 * @return mime bodypart
	 * @throws SOAPException 
	 */
	public MimeBodyPart getMimeBodyPart() throws SOAPException {
		try {
			InternetHeaders headers = new InternetHeaders();
			
            // Each header falls back to a default when absent; only the first value of a present
            // header is used.
            if (_headers.getHeader("Content-ID") == null) {
                headers.setHeader("Content-ID", "<SOAPPART>");
            } else {
                headers.setHeader("Content-ID", _headers.getHeader("Content-ID")[0]);
            }
			
			if (_headers.getHeader("Content-Type") == null) {
                SOAPVersion v = SOAPVersionFactory.getSOAPVersion(_envelope.getNamespace());
				// Default content type is the version's type plus charset=utf-8.
				ContentType type = new ContentType(v.getContentType());
				type.setParameter("charset", "utf-8");
				headers.setHeader("Content-Type", type.toString());
			} else {
				headers.setHeader("Content-Type", _headers.getHeader("Content-Type")[0]);
			}
			
			if (_headers.getHeader("Content-Length") == null) {
				// getContent may serialize the envelope first, so the length matches the bytes
				// passed below.
				headers.setHeader("Content-Length", String.valueOf(getContent().length));
			} else {
				headers.setHeader("Content-Length", _headers.getHeader("Content-Length")[0]);
			}
			
			return new MimeBodyPart(headers, getContent());
		} catch (MessagingException me) {
			// The original MessagingException is not kept as cause, only its message.
			throw new SOAPException(SOAPException.CODE_CLIENT, 
					"cannot get mime bodypart :" + me.getMessage()
					);
		}
	}
	
	/**
	 * Returns a SOAP envelope.
	 * 
	 * @return SOAPEnvelope
	 */
	public SOAPEnvelope getSOAPEnvelope() {
		return _envelope;
	}
    
    /**
     * Sets a SOAPEnvelope.
     * 
     * @param env
     */
    public void setSOAPEnvelope(SOAPEnvelope env) {
        _envelope = env;
    }
    
    /**
     * Sets a SOAPEnvelope content.
     * 
     * @param content
     */
    public void setContent(byte[] content) {
        _content = content;
    }

    /**
	 * Returns SOAPEnvelope content bytes.
	 * 
     * @return byte[]
	 * @throws SOAPException 
     */
    public byte[] getContent() throws SOAPException {
        // Content is serialized lazily on first access; setContent(null) forces a
        // re-serialization.
        if (_content == null) {
            saveChanges();
        }
        return _content;
    }
    
    /**
     * Copy data to internal storage from SOAP Body that was changed, 
     * so xml should be refreshed.
     * Signature and Security header entries are removed first.
	 * 
     * @throws SOAPException
     */
	public void saveChanges() throws SOAPException {
		_logger.debug("==> saveChanges()");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		// Removal happens before serialization, so the stored bytes never contain these header
		// entries and the envelope itself is changed.
		_envelope.getSOAPHeader().removeSOAPHeaderEntry("Signature");
		_envelope.getSOAPHeader().removeSOAPHeaderEntries("Security");

		SOAPSerializer serializer = SOAPSerializer.getSerializer();
        serializer.serialize(_envelope.toElement(), baos);
		_content = baos.toByteArray();
		
        try {
			baos.close();
		} catch (IOException e) {
			_logger.error(e.getMessage(), e);
		}

		_logger.debug("<== saveChanges()");
    }
    
    /**
     * Returns a Content-Type header.
     * 
     * @return content-type string, or null if not set
     */
    public String getContentType() {
        // Returns null for both a missing and an empty header value list.
        String[] values = _headers.getHeader("Content-Type");
        if (values != null && values.length > 0)
            return values[0];
        else
            return null;
    }
    
}
