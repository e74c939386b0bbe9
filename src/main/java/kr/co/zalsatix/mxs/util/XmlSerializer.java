package kr.co.zalsatix.mxs.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlSerializer 
{
    public static Document toDocument(byte[] bytes) throws ParserConfigurationException, SAXException, IOException 
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);    // Support namespace
        dbf.setValidating(false);       // No DTD valitation
        // Do not resolve external entities
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // This is an Apache parser feature; setFeature throws ParserConfigurationException when
        // the installed parser does not recognise it.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        
        InputStream in = new BufferedInputStream(new ByteArrayInputStream(bytes));
        try {
            return db.parse(new InputSource(in));
        } finally {
            // Closing a byte-array stream cannot lose data, so a failure here is ignored.
            try {
                in.close();
            } catch (IOException ioe) {}
        }           
    }
    
    public static byte[] toByteArray(Document doc, String encoding) throws TransformerException 
    {
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer trans = tf.newTransformer();
        // The encoding sets both the byte encoding of the output and the encoding attribute in the
        // XML declaration.
        trans.setOutputProperty(OutputKeys.ENCODING, encoding);
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        OutputStream out = new BufferedOutputStream(bout);
        try {
            trans.transform(new DOMSource(doc), new StreamResult(out));            
        } finally {
            try {
                // BufferedOutputStream keeps up to its buffer size in memory, so without this
                // flush the tail of the output would be missing from bout. A flush failure is
                // reported as a TransformerException.
                out.flush();
            } catch (IOException e) {
                throw new TransformerException("I/O error occurs", e);                
            }
            
            try {
                out.close();
            } catch (IOException e) {}
        }
        return bout.toByteArray();
    }
}
