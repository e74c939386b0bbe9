/*
 * Builds the undo record for a message as a JDOM Document. Its root Message element holds the
 * message's ids, authors, GMT timestamps, content type and header file path, plus one Part per
 * payload with its content id, type and file path. When a backup is built around an earlier
 * backup, that backup runs first on the same message and its Document is reused.
 */
package kr.co.zalsatix.mxs.management;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 요청에 의해 변경된 메시지 정보를 XML Document 의 형태로 백업하는 객체<br>
 */
public class MessageBackup extends Backup {

    /**
     * Every element of the record is created in this namespace.
     */
    protected final String _ns = "http://www.torpedo.com/message/meta/";

    protected Element _header;
    protected Element _payloads;
    
    public MessageBackup(Backup backup) {
        super(backup);
       
    }


    public Document execute(SOAPMessage msg) throws Exception {
        Document doc = null;
        // The chained backup's Document is reused, but setRootElement at the end replaces whatever
        // root that backup set with this Message element.
        if(_backup!=null) {
            doc = _backup.execute(msg);
        } else {
            doc = new Document();
        }
        Element root = new Element("Message", _ns);
        root.addContent(new Element("obid", _ns).setText(msg.getObid()));
        root.addContent(new Element("created_by", _ns).setText(msg.getCreatedBy()));
        root.addContent(new Element("created_on", _ns).setText(msg.getCreatedOn().toGMTString()));
        root.addContent(new Element("modified_by", _ns).setText(msg.getModifiedBy()));
        root.addContent(new Element("modified_on", _ns).setText(msg.getModifiedOn().toGMTString()));
        root.addContent(new Element("content_type", _ns).setText(msg.getContentType()));
        _header = new Element("HeaderContainer", _ns);
        root.addContent(_header);
        _header.addContent(new Element("file_path", _ns).setText(msg.getMessageFilePath()));


        ArrayList payloads = msg.getPayloadContainers();
        Element partElement = null;
        PayloadContainer pc = null;
        Element _payloads = null;
        // The Payloads element is created only on the first iteration, so a message without
        // payloads gets no Payloads element at all.
        for(int i=0;i<payloads.size();i++) {
                if(i==0) {
                    _payloads = new Element("Payloads",_ns);
                    root.addContent(_payloads);
                }
                pc = (PayloadContainer)payloads.get(i);
                partElement = new Element("Part",_ns);
                partElement.addContent(new Element("content_id", _ns).setText(pc.getContentId()));
                partElement.addContent(new Element("content_type", _ns).setText(pc.getContentType()));
                partElement.addContent(new Element("file_path", _ns).setText(pc.getContentPath()));
                _payloads.addContent(partElement);
        }

        doc.setRootElement(root);
        return doc;
    }

}
