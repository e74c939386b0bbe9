package kr.co.zalsatix.mxs.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.transforms.Transform;
import org.apache.xml.security.transforms.TransformSpi;
import org.apache.xml.security.transforms.TransformationException;

/**
 * The Attachment-Content-Signature-Transform of the WSS SOAP Messages with Attachments profile
 * 1.1: the attachment's content octets are signed, and for a text/* content type its line ends
 * are first made CRLF (MIME content canonicalization).
 */
public class AttachmentContentTransform extends TransformSpi {

	public static final String implementedTransformURI =
		"http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Content-Signature-Transform";

	protected String engineGetURI() {
		return implementedTransformURI;
	}

	protected XMLSignatureInput enginePerformTransform(XMLSignatureInput input, Transform transform)
		throws IOException, CanonicalizationException, TransformationException {
		return new XMLSignatureInput(canonicalContent(input));
	}

	/**
	 * The input's octets, canonicalized when the attachment is text.
	 */
	static byte[] canonicalContent(XMLSignatureInput input) throws IOException, CanonicalizationException {
		byte[] content = input.getBytes();
		String contentType = null;
		if (input instanceof AttachmentSignatureInput) {
			contentType = ((AttachmentSignatureInput) input).getMimeHeader("Content-Type");
		}
		// The content type is matched without regard to case or surrounding spaces. Input that is
		// not an AttachmentSignatureInput has no content type, so its octets pass through
		// unchanged.
		if (contentType == null || !contentType.trim().toLowerCase().startsWith("text/")) {
			return content;
		}
		// The extra 64 bytes only set the starting capacity, since every added CR grows the output
		// by one byte; the stream grows further as needed.
		ByteArrayOutputStream out = new ByteArrayOutputStream(content.length + 64);
		for (int i = 0; i < content.length; i++) {
			byte b = content[i];
			// A lone CR, a lone LF and a CRLF pair each become one CRLF. For example,
			// "a\rb\nc\r\n" (7 bytes) becomes "a\r\nb\r\nc\r\n" (9 bytes).
			if (b == '\r') {
				out.write('\r');
				out.write('\n');
				if (i + 1 < content.length && content[i + 1] == '\n') {
					i++;
				}
			} else if (b == '\n') {
				out.write('\r');
				out.write('\n');
			} else {
				out.write(b);
			}
		}
		return out.toByteArray();
	}
}
