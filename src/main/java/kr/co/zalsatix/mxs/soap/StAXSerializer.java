package kr.co.zalsatix.mxs.soap;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.Content;
import org.jdom.Element;
import org.jdom.EntityRef;
import org.jdom.Namespace;
import org.jdom.Text;

/**
 * Serializes a JDOM Element with the StAX API.
 *
 */
public class StAXSerializer extends SOAPSerializer {

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.soap.SOAPSerializer#serialize(org.jdom.Element, java.io.OutputStream)
     */
    public void serialize(Element element, OutputStream os) throws SOAPException {
        try {
            XMLOutputFactory output = XMLOutputFactory.newInstance();
            // The writer encodes as UTF-8, so the declaration written next must name the same
            // encoding.
            XMLStreamWriter writer = output.createXMLStreamWriter(os, "utf-8");
            writer.writeStartDocument("utf-8", "1.0");

            StAXSerializer stax = new StAXSerializer();
            stax.writeElement(element, writer);
            writer.writeEndDocument();
            writer.flush();
            // Closing the writer leaves the OutputStream open. The caller still owns os.
            writer.close();

        } catch (XMLStreamException e) {
            // Every StAX failure reaches the caller as a SOAPException with the client code.
            throw new SOAPException(SOAPException.CODE_CLIENT, e);
        }
    }

    /**
     * Writes one element with its namespace declarations, attributes and content, recursing into
     * child elements. All declarations and attributes must be written while the start tag is open,
     * before any child content.
     */
    private void writeElement(Element e, XMLStreamWriter writer) throws XMLStreamException {

        String elPrefix = e.getNamespacePrefix();
        String elUri = e.getNamespaceURI();
        String boundPrefix = elPrefix;
        if (elUri != null && !"".equals(elUri)) {
            // getPrefix gives the prefix bound to this URI in the writer's current scope, or null
            // if unbound. With no URI, boundPrefix stays elPrefix, so no declaration is forced.
            boundPrefix = writer.getPrefix(elUri);
        }

        boolean writeElementNS = false;

        // A declaration is pending when the URI is unbound or bound under a different prefix.
        if (boundPrefix == null || !elPrefix.equals(boundPrefix) ) {
            /*--------------------------------------------------------------------
            //  Prefix is not applied for Current context?
            // CAUTION!! This is not same as checking for defined prefix.
            //   XMLStreamWriter.setPrefix() : defines new prefix.
            --------------------------------------------------------------------*/
            writeElementNS = true;
        }
        
        //  Starts Element Tag with element-prefix and name.
        //   The element namespace is declared below if it is not bound yet.
        writer.writeStartElement(elPrefix, e.getName(), elUri);
        
        //  Declare namespace in every Element to avoid printing 'ns1' prefix.
        //  And NS (Element) Attributes starting WITH ns1 is more weird.
        List namespaces = e.getAdditionalNamespaces();
        Iterator namespaceItr = namespaces.iterator();
        while (namespaceItr.hasNext() ) {
            
            Namespace ns = (Namespace) namespaceItr.next();
            String prefix = ns.getPrefix();
            String uri = ns.getURI();
            
            // setPrefix binds the prefix so later getPrefix and isDeclared calls see it.
            // writeNamespace emits the xmlns attribute itself.
            writer.setPrefix(prefix, uri);
            writer.writeNamespace(prefix, uri);
        
            // An additional namespace matching the element's own prefix and URI already declares
            // it, so the pending declaration is cancelled to avoid a duplicate xmlns.
            if (elUri.equals(uri) && elPrefix.equals(prefix )) {
                writeElementNS = false;
            }
        }

        Iterator attrItr = e.getAttributes().iterator();

        //  Check Attribute Namespace :: check whether URI, Prefix has been written?
        while( attrItr.hasNext() ) {
            
            Attribute attr = (Attribute) attrItr.next();
            String attPrefix = attr.getNamespacePrefix();
            String attUri = attr.getNamespaceURI();

            //  Attribute has registered Namespace?
            //    Attribute without registered Namespace doesn't affect NS.
            if(attUri != null && !attUri.equals("")) {
                
                writer.writeAttribute(attPrefix, attUri, attr.getName(), attr.getValue());
                //  Declare attrbute namesapce and prefix.
                if(!isDeclared(writer, attPrefix, attUri)) {
                    // An attribute sharing the element's prefix and URI uses the pending element
                    // declaration and clears the flag, so the declaration is written only once.
                    if (elUri.equals(attUri) && elPrefix.equals(attPrefix)) {
                        if (writeElementNS) {
                            writer.setPrefix(attPrefix, attUri);
                            writer.writeNamespace(attPrefix, attUri);
                            writeElementNS = false;
                        }
                    } else {
                        writer.setPrefix(attPrefix, attUri);
                        writer.writeNamespace(attPrefix, attUri);
                    }
                }
            } else {
                writer.writeAttribute(attr.getName(), attr.getValue());
            }
        }
        //  Declare the element namespace if it is still unbound.
        if (writeElementNS) {

            // An empty prefix means the default namespace, written as xmlns="uri".
            if (elPrefix == null || elPrefix.length() == 0) {
                writer.writeDefaultNamespace(elUri);
            } else {
                writer.writeNamespace(elPrefix, elUri);
            }
        }
        //  Write the child content.
        Iterator contentItr = e.getContent().iterator();
        while (contentItr.hasNext() ) {

            Content n = (Content) contentItr.next();
            // CDATA is tested before Text because JDOM's CDATA extends Text. In the reverse order
            // it would be written as escaped characters. Content of any kind not listed, such as
            // processing instructions, is skipped.
            if (n instanceof CDATA) {

                writer.writeCData(n.getValue());
            } else if (n instanceof Text) {

                writer.writeCharacters(((Text) n).getText());
            } else if (n instanceof Element) {

                writeElement((Element) n, writer);
            } else if (n instanceof Comment) {

                writer.writeComment(n.getValue());
            } else if (n instanceof EntityRef) {

                EntityRef ref = (EntityRef) n;
                //  Entity references are not written.
            }
        }
        
        writer.writeEndElement();
    }

    /**
     * True only if this exact prefix is among the prefixes bound to uri in the current scope. A
     * URI bound under another prefix counts as undeclared.
     */
    private boolean isDeclared(XMLStreamWriter writer, 
                               String prefix, 
                               String uri) throws XMLStreamException {
        Iterator pxs = writer.getNamespaceContext().getPrefixes(uri);
        while( pxs.hasNext() ) {
            String px = (String)pxs.next();
            if (px.equals(prefix)) {
                return true;
            }
        }
        return false;
    }

}
