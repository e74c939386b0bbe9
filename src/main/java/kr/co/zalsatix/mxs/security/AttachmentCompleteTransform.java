package kr.co.zalsatix.mxs.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.transforms.Transform;
import org.apache.xml.security.transforms.TransformSpi;
import org.apache.xml.security.transforms.TransformationException;

/**
 * The Attachment-Complete-Signature-Transform of the WSS SOAP Messages with Attachments profile
 * 1.1: the attachment's Content-Description, Content-Disposition, Content-ID, Content-Location and
 * Content-Type headers (in that order, whitespace in values folded to single spaces), an empty
 * line, then the content as the content transform gives it.
 */
public class AttachmentCompleteTransform extends TransformSpi {

	public static final String implementedTransformURI =
		"http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Complete-Signature-Transform";

	private static final String[] SIGNED_HEADERS = {
		"Content-Description", "Content-Disposition", "Content-ID", "Content-Location", "Content-Type"
	};

	protected String engineGetURI() {
		return implementedTransformURI;
	}

	protected XMLSignatureInput enginePerformTransform(XMLSignatureInput input, Transform transform)
		throws IOException, CanonicalizationException, TransformationException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Headers are written only for attachment inputs, in the fixed order and spelling of
		// SIGNED_HEADERS; absent headers are left out.
		if (input instanceof AttachmentSignatureInput) {
			AttachmentSignatureInput attachment = (AttachmentSignatureInput) input;
			for (int i = 0; i < SIGNED_HEADERS.length; i++) {
				String value = attachment.getMimeHeader(SIGNED_HEADERS[i]);
				if (value != null) {
					// Folds whitespace runs, e.g. "text/plain;\r\n  charset=utf-8" becomes
					// "text/plain; charset=utf-8".
					value = value.trim().replaceAll("\\s+", " ");
					out.write((SIGNED_HEADERS[i] + ": " + value + "\r\n").getBytes("UTF-8"));
				}
			}
		}
		// The blank line is written even when no header was, so the content is always preceded by
		// CRLF.
		out.write("\r\n".getBytes("US-ASCII"));
		out.write(AttachmentContentTransform.canonicalContent(input));
		return new XMLSignatureInput(out.toByteArray());
	}
}
