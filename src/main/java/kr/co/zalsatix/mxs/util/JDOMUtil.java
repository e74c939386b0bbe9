/*
 * Converts between XML bytes and JDOM trees. getDocument parses a byte array into a Document with
 * external entity resolution turned off, and getFormatedXML writes an element out as
 * pretty-printed bytes. Both methods keep no state. On a parse or output failure they print the
 * stack trace and throw MxsException carrying the cause's message.
 */
package kr.co.zalsatix.mxs.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kr.co.zalsatix.mxs.MxsException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JDOMUtil {

	public JDOMUtil(){
		super();
	}

	public Document getDocument(byte [] input) throws MxsException {

	    ByteArrayInputStream bais = new ByteArrayInputStream(input);

	    Document document = null;

	    try {
	      SAXBuilder builder = new SAXBuilder();
	      // Do not resolve external entities
	      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      // A null array fails before this point, when the ByteArrayInputStream is built, with a
	      // NullPointerException that is not wrapped in MxsException.
	      document = builder.build(bais);
	      bais.close();
	    }	catch (IOException e) {
	    		  e.printStackTrace();
	    		  throw new MxsException("Parsing error : "+e.getMessage());
	      	}
	    	catch (JDOMException e) {
	         	  e.printStackTrace();
	         	 throw new MxsException("Parsing error : "+e.getMessage());
	         }

	    return document;
    }

	/**
	 * XML 출력
	 * @param ele
	 * @throws MxsException
	 */
	public byte [] getFormatedXML(Element ele) throws MxsException
	{
		byte [] result = null;
		try {
	        Document doc = new Document();
	        // A Document needs a root with no parent, so detach is called first; this removes the
	        // element from the caller's original tree.
	        doc.addContent(ele.detach());
	        ByteArrayOutputStream baos = new	ByteArrayOutputStream();
	        XMLOutputter outp = new	XMLOutputter(Format.getPrettyFormat());
	        outp.output(doc, baos);
	        result =  baos.toByteArray();
	        baos.close();
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new MxsException("Parsing error : "+e.getMessage());
        }
        return result;
    }
}
