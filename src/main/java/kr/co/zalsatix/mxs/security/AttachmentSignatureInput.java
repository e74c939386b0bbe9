package kr.co.zalsatix.mxs.security;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.zalsatix.mxs.soap.MimeHeader;

import org.apache.commons.io.FileUtils;
import org.apache.xml.security.signature.XMLSignatureInput;

/**
 * The octets of an attachment (the file holding a payload's content) as a signature reference
 * resolves them, together with the attachment's MIME headers, which the Attachment-Complete
 * transform signs as well.
 */
public class AttachmentSignatureInput extends XMLSignatureInput {

	private List _mimeHeaders = new ArrayList();

	/**
	 * @param mimeHeaders the attachment's MimeHeader objects, or null when it has none
	 * @param content the file holding the attachment's content
	 */
	public AttachmentSignatureInput(Iterator mimeHeaders, File content) throws IOException {
		// The whole file is read into memory at construction; a missing or unreadable file throws
		// IOException.
		super(FileUtils.readFileToByteArray(content));
		// This consumes the given iterator. A null iterator leaves the header list empty, so
		// getMimeHeader then always returns null.
		while (mimeHeaders != null && mimeHeaders.hasNext()) {
			_mimeHeaders.add(mimeHeaders.next());
		}
	}

	/**
	 * The attachment's MIME headers (MimeHeader objects).
	 */
	public List getMimeHeaders() {
		// This returns the internal list itself, so changes made through it are also seen by
		// getMimeHeader.
		return _mimeHeaders;
	}

	/**
	 * The first value of the named header, or null.
	 */
	String getMimeHeader(String name) {
		// Names are compared without regard to case, and the first matching header wins.
		for (int i = 0; i < _mimeHeaders.size(); i++) {
			MimeHeader header = (MimeHeader) _mimeHeaders.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				return header.getValue();
			}
		}
		return null;
	}
}
