package kr.co.zalsatix.mxs.soap;

import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * JDOM serialzer.
 * <p>
 */
public class JDOMSerializer
	extends SOAPSerializer {
	
	/** 
	 * Constructor
	 */
	public JDOMSerializer() {
		super();
	}

    /**
	 * Writes the element to the stream using JDOM serialization.
	 * 
     * @see kr.co.zalsatix.mxs.soap.SOAPSerializer#serialize(Element, OutputStream)
	 * @throws SOAPException 
     */
    public void serialize(Element element, OutputStream os) throws SOAPException {
		// Pretty printing adds whitespace, so this output is not byte-equal to the canonical form
		// from DOMSerializer.
		Format format = Format.getPrettyFormat();
		format.setOmitDeclaration(false);
		format.setEncoding("UTF-8");
		XMLOutputter out = new XMLOutputter(format);
		
		try {
			out.output(element, os);
		} catch (IOException e) {
			throw new SOAPException(SOAPException.CODE_CLIENT, e);
		}
    }
}
