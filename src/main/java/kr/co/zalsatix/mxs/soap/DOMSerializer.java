/*
 * Serializes a JDOM element by converting it to a W3C DOM document and writing its exclusive
 * canonical form, without comments, to the stream; other failures are rethrown as SOAPException.
 */
package kr.co.zalsatix.mxs.soap;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.xml.security.c14n.Canonicalizer;
import org.jdom.Element;
import org.jdom.output.DOMOutputter;
import org.w3c.dom.Document;

/**
 * Serializes via DOM using exclusive canonicalization.
 * <p>
 */
public class DOMSerializer
	extends SOAPSerializer {
    
	/** 
	 * Constructor of DOMSerializer 
	 */
	public DOMSerializer() {
	}

    public void serialize(Element element, OutputStream os) throws SOAPException {
        try {
            DOMOutputter outputter = new DOMOutputter();
            // Wrapping the element in a new JDOM Document requires that the element has no parent;
            // otherwise JDOM throws, and the outer catch rethrows that as SOAPException.
            Document doc = outputter.output(new org.jdom.Document(element));
            try {
                byte[] src = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS)
                .canonicalizeSubtree(doc);
                os.write(src);
            } catch (IOException ioe) {}
        }
        catch (Exception e) {
            throw new SOAPException(e.getMessage(), e);
        }
    }
}
