/*
 * Lets the XML signature library read signed references that point to message attachments or to
 * URLs. engineCanResolve accepts a cid: reference only when the message has a non-empty content
 * path for that id, and it accepts any href that StringUtil.chkURL accepts. engineResolve then
 * returns either the attachment file with its MIME headers or a stream opened from the URL. The
 * SOAP message given to the constructor is the only source for cid: lookups.
 */
package kr.co.zalsatix.mxs.security;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.util.StringUtil;

import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.utils.resolver.ResourceResolverException;
import org.apache.xml.security.utils.resolver.ResourceResolverSpi;
import org.w3c.dom.Attr;

/**
 * Element의 Reference(HREF값)가 cid:id 또는 URL인 값을 소스로 사용하기
 * 위해서 정의한 클래스입니다.
 */
public class AttachmentResolver extends ResourceResolverSpi {
    private final SOAPMessage _msg;
    
    public AttachmentResolver(SOAPMessage msg) {
        super();
		_msg = msg;
    }
        
    public XMLSignatureInput engineResolve(Attr uri, String baseUri)
			  throws ResourceResolverException {
		String href = uri.getNodeValue();
		
		// Any href that is neither cid: nor an accepted URL is rejected, even though the error
		// text mentions only cid:.
		if (!href.startsWith("cid:") && !StringUtil.chkURL(href)) {
			Object[] exArgs = { "Reference URI does not start with cid:" };
			throw new ResourceResolverException(href, exArgs, uri, baseUri);
		}
		
		// local file or external attachment(URL)
		String contentPath = null;
		Iterator mime = null;
		if ( href.startsWith("cid:") ) {
			// For cid:part1 the id looked up is part1.
			String contentId = href.substring("cid:".length()); // strip cid:
			PayloadContainer payload = _msg.getPayloadContainer(contentId);
			if ( payload != null ) {
				contentPath = payload.getContentPath();
				mime = payload.getAllMimeHeaders();	
			}
			
			// A missing container and a container with an empty path fail in the same way.
			if ((contentPath == null) || (contentPath.length() == 0)) {
				Object[] exArgs = { "Reference URI = " + href + " does not exist!" };
				throw new ResourceResolverException(href, exArgs, uri, baseUri);
			}
		}
		else {
			// URL references are read from the URL itself below.
		}

		XMLSignatureInput input;
		try {
			// contentPath stays null only for URL references, so its value picks the branch here.
			if (contentPath == null)
				input = new XMLSignatureInput(new URL(href).openStream());
			else
				input = new AttachmentSignatureInput(mime, new File(contentPath));
		} 
		catch (Exception ex) {
			// Stream and file errors are wrapped so the caller sees one exception type.
			throw new ResourceResolverException(href, ex, uri, baseUri);
		}

		input.setSourceURI(href);
		return input;
	}

	public boolean engineCanResolve(Attr uri, String baseUri) {
		String href = uri.getNodeValue();
		
		if (href.startsWith("cid:")) {
			String contentId = href.substring("cid:".length()); // strip cid:
			String payloadContentPath = _msg.getPayloadContentPath(contentId);
			if ( (payloadContentPath != null) && 
				 (payloadContentPath.length() > 0) )
				return true;
		}
		if (StringUtil.chkURL(href)) {
			return true;
		}
		
		return false;
	}

}
