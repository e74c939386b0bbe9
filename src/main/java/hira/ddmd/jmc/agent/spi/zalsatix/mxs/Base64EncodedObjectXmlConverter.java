/*
 * Turns any object into an XML element and back by Java-serializing it and carrying the bytes as
 * Base64 text. toElement writes the object into an in-memory buffer and wraps the encoded bytes in
 * an "EncodedBody" element in the DDMD namespace. fromElement decodes the element text and reads
 * one object back through a filtered object stream.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.DdmdConstants;
import hira.ddmd.jmc.common.DdmdException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import kr.co.zalsatix.msi.protocol.SerializationMessageProtocol;
import kr.co.zalsatix.util.Base64;

import org.jdom.Element;

public class Base64EncodedObjectXmlConverter implements ObjectXmlConverter {
	public Object fromElement(Element element) throws DdmdException {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(element.getText())));
			// The filter has to be installed before readObject so that rejected classes fail the
			// read rather than being built.
			in.setObjectInputFilter(SerializationMessageProtocol.MESSAGE_FILTER);
			
			return in.readObject();
		} catch (Exception e) {
			throw new DdmdException(
				9010, "직렬화 할 수 없는 객체입니다. " + element);
		}
	}

	public Element toElement(Object object) throws DdmdException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		
		try {
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(object);
			// The flush pushes any buffered stream data into bout, so toByteArray below sees the
			// whole serialized object.
			out.flush();
		} catch (IOException e) {
			throw new DdmdException(
					9010, "직렬화 할 수 없는 객체입니다. " + object);
		}
		
		Element element = new Element("EncodedBody", DdmdConstants.DDMD_NAMESPACE);
		
		element.setText(Base64.encode(bout.toByteArray()));
		
		return element;
	}
}
