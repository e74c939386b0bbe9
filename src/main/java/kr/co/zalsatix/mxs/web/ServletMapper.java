/*
 * Reads and edits the servlet-mapping entries in a web application's WEB-INF/web.xml. Each public
 * method parses the file anew. add, modify and remove overwrite the whole file in place with
 * ISO-8859-1 encoding after a successful change. A context name is the url-pattern text without
 * its leading '/'. A fixed set of system names is hidden from getList and refused by modify,
 * remove and add. Parse and I/O failures are printed and rethrown as MxsException.
 */
package kr.co.zalsatix.mxs.web;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * MXS 컨텍스트 등록을 위한 클래스
 *
 */

public class ServletMapper {


    /**
     * Set once in the constructor. Every method parses and rewrites this same file.
     */
    private String filePath;

    private final String[] systemContext = { "msh", "dwr/*", "msi_j", "msi_jf", "channel", "session" };

    private boolean isSystemContext (String name) {
        for (int i = 0; i < this.systemContext.length; i++) {
            if (this.systemContext[i].equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * context_path is the web application's root directory. For example, "/opt/app" gives
     * "/opt/app/WEB-INF/web.xml".
     */
    public ServletMapper(String context_path) {
        this.filePath = context_path + "/WEB-INF/web.xml";
    }

    /**
     * Returns names in document order, reading only the first url-pattern of each servlet-mapping.
     * For example, <url-pattern>/order</url-pattern> gives "order", while "/msh" is left out as a
     * system context.
     */
    public ArrayList getList() throws MxsException {
        ArrayList arr = new ArrayList();
       // 문서 빌더 팩토리를 취득해 문서 빌더를 작성한다
        DocumentBuilderFactory domFactory;
        DocumentBuilder builder;
        Document doc;

        try {
        domFactory = DocumentBuilderFactory.newInstance();
        domFactory.setNamespaceAware(true);
        // Turning off these features stops the parser from fetching external entities and the
        // external DTD named in web.xml's DOCTYPE, so parsing reads only the local file.
        domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builder = domFactory.newDocumentBuilder();

        // XML을 읽어들여서 document 오브젝트를 작성한다.
        doc = builder.parse(this.filePath);

        // root tag 에 들어있는 모든 element 추출
        NodeList webapp = doc.getElementsByTagName("web-app");
        NodeList listMapping = doc.getElementsByTagName("servlet-mapping");

        // Without a web-app element the list stays empty, even if servlet-mapping elements exist.
        if(webapp.getLength() > 0){
            //root엘리먼트 추출
            webapp.item(0);

            for(int i=0;i<listMapping.getLength();i++){

                Element node = (Element)listMapping.item(i);


                NodeList list = node.getElementsByTagName("url-pattern");

                Element ele = (Element) list.item(0);

                // substring(1) drops the first character on the assumption that it is '/'. A
                // pattern such as "*.do" would become ".do".
                String ctxName = ele.getFirstChild().getNodeValue().substring(1);
                if (!isSystemContext(ctxName)) {
                    arr.add(ctxName);
                }
            }


        }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (SAXException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }


        return arr;
    }

    /**
     * The duplicate check uses getList names and matches newValue exactly and case-sensitively.
     * The search for oldValue below ignores case. Only the first matching mapping is renamed. It
     * returns false, and leaves the file untouched, when nothing matches or there is no web-app
     * element.
     */
    public boolean modify(String oldValue, String newValue) throws MxsException
    {
        ArrayList clist = getList();
        if (clist.contains(newValue)) {
            throw new MxsException ("The context is duplicated! [" + newValue + "]");
        }

        if (isSystemContext(newValue)) {
            throw new MxsException ("The context is MXS system context! [" + newValue + "]");
        }

        // The '/' is put back so both values compare with the raw url-pattern text.
        oldValue = "/" + oldValue;
        newValue = "/" + newValue;

        DocumentBuilder builder;
        Document doc;


        try {
         // 문서 빌더 팩토리를 취득해 문서 빌더를 작성한다
         DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
         domFactory.setNamespaceAware(true);
         domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         builder = domFactory.newDocumentBuilder();

         // XML을 읽어들여서 document 오브젝트를 작성한다.
         doc = builder.parse(this.filePath);

         // root tag 에 들어있는 모든 element 추출
         NodeList webapp = doc.getElementsByTagName("web-app");
         NodeList listMapping = doc.getElementsByTagName("servlet-mapping");

         if(webapp.getLength() > 0){
             //root엘리먼트 추출
             webapp.item(0);

             for(int i=0;i<listMapping.getLength();i++){

                 Element node = (Element)listMapping.item(i);


                 NodeList list = node.getElementsByTagName("url-pattern");

                 Element ele = (Element) list.item(0);

                 // Because case is ignored, an old value of "order" also matches "/Order".
                 if(oldValue.equalsIgnoreCase(ele.getFirstChild().getNodeValue())){
                     ele.getFirstChild().setNodeValue(newValue);

                     // The file is rewritten only after a match has changed the document in
                     // memory.
                     byte[] bytes = XMLUtil.getFormatedXML(doc, "ISO-8859-1", true);
                     FileOutputStream fos = new FileOutputStream(this.filePath);
                     fos.write(bytes);
                     fos.close();

                     return true;
                 }
             }

             return false;
         }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (SAXException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }

        return false;

    }

    /**
     * Does not first check that the name exists. It returns false when no url-pattern matches, and
     * the whole servlet-mapping, including its servlet-name, is removed when one does.
     */
    public boolean remove(String serviceName) throws MxsException
    {
        if (isSystemContext(serviceName)) {
            throw new MxsException ("The context is MXS system context! [" + serviceName + "]");
        }

        serviceName = "/"+serviceName;

        DocumentBuilder builder;
        Document doc;


        try {
         // 문서 빌더 팩토리를 취득해 문서 빌더를 작성한다
         DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
         domFactory.setNamespaceAware(true);
         domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         builder = domFactory.newDocumentBuilder();

         // XML을 읽어들여서 document 오브젝트를 작성한다.
         doc = builder.parse(this.filePath);

         // root tag 에 들어있는 모든 element 추출
         NodeList webapp = doc.getElementsByTagName("web-app");
         NodeList listMapping = doc.getElementsByTagName("servlet-mapping");

         if(webapp.getLength() > 0){
             //root엘리먼트 추출
             Node app = webapp.item(0);
             for(int i=0;i<listMapping.getLength();i++){

                 Element node = (Element)listMapping.item(i);


                 NodeList list = node.getElementsByTagName("url-pattern");

                 Element ele = (Element) list.item(0);

                 if(serviceName.equalsIgnoreCase(ele.getFirstChild().getNodeValue())){

                     // DOM removeChild throws when node is not a direct child of the first web-app
                     // element.
                     app.removeChild(node);

                     byte[] bytes = XMLUtil.getFormatedXML(doc, "ISO-8859-1", true);
                     FileOutputStream fos = new FileOutputStream(this.filePath);
                     fos.write(bytes);
                     fos.close();

                     return true;
                 }
             }

             return false;
         }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (SAXException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }

        return false;
    }

    /**
     * Duplicates are checked twice: exactly against getList names, and then case-insensitively
     * against every url-pattern, so "ORDER" is refused when "/order" exists. Every new mapping
     * points at the servlet named MxsReceiver.
     */
    public boolean add(String serviceName) throws MxsException
    {
        ArrayList clist = getList();
        if (clist.contains(serviceName)) {
            throw new MxsException ("The context is already exist! [" + serviceName + "]");
        }

        if (isSystemContext(serviceName)) {
            throw new MxsException ("The context is MXS system context! [" + serviceName + "]");
        }


        serviceName = "/" + serviceName;

        DocumentBuilder builder;
        Document doc;


        try {
         // 문서 빌더 팩토리를 취득해 문서 빌더를 작성한다
         DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
         domFactory.setNamespaceAware(true);
         domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         builder = domFactory.newDocumentBuilder();

         // XML을 읽어들여서 document 오브젝트를 작성한다.
         doc = builder.parse(this.filePath);

         // root tag 에 들어있는 모든 element 추출
         NodeList webapp = doc.getElementsByTagName("web-app");
         NodeList listMapping = doc.getElementsByTagName("servlet-mapping");


         // Covers every url-pattern element in the document, including ones outside
         // servlet-mapping.
         NodeList list = doc.getElementsByTagName("url-pattern");
         for(int i=0;i<list.getLength();i++){
             Element ele = (Element) list.item(i);
             if(serviceName.equalsIgnoreCase(ele.getFirstChild().getNodeValue())){
                 // This MxsException is not caught by the catch clauses below, so it reaches the
                 // caller unchanged, with the '/'-prefixed name in its message.
                 throw new MxsException ("The context is already exist! [" + serviceName + "]");
             }
         }

         // An existing mapping is needed as the insertion point. Without one, or without web-app,
         // nothing is written and false is returned.
         if(webapp.getLength() > 0 && listMapping.getLength() > 0){
             //root엘리먼트 추출
             Node app = webapp.item(0);
             Node node = listMapping.item(0);


             Element mapping = doc.createElement("servlet-mapping");
             Element servlet_name = doc.createElement("servlet-name");
             XMLUtil.setText(servlet_name, "MxsReceiver");
             mapping.appendChild(servlet_name);
             Element pattern = doc.createElement("url-pattern");
             XMLUtil.setText(pattern, serviceName);
             mapping.appendChild(pattern);

             // The new entry goes before the first existing mapping, so getList shows it first
             // afterwards.
             app.insertBefore(mapping, node);

             byte[] bytes = XMLUtil.getFormatedXML(doc, "ISO-8859-1", true);
             FileOutputStream fos = new FileOutputStream(this.filePath);
             fos.write(bytes);
             fos.close();
             return true;
         }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (IOException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }catch (SAXException e) {
            e.printStackTrace();
            throw new MxsException(e);
        }

        // Reached only when the document lacks a web-app element or has no servlet-mapping.
        return false;
    }
}
