/*
 * Sends one held object as an HTTP request body by Java-serializing it onto the request stream
 * each time the body is written, with unknown length and no content type.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * class ObjectRequestEntity
 *  - MSICommand
 *  - MSICommand Reply
 */
public class ObjectRequestEntity implements RequestEntity {

	Object object = null;

	public ObjectRequestEntity(Object content) {
		this.object = content;
	}

	public void writeRequest(OutputStream out) throws IOException {

		ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(out));
		oos.writeObject(object);
		// The object stream sits on a buffer, so without this flush the bytes could stay unsent
		// when the method returns.
		oos.flush();
		oos.reset();
	}

	public long getContentLength() {
		// Reports that the content length is unknown.
		return -1;
	}

	public String getContentType() {
		return null;
	}

	/**
	 * Each write serializes the held object afresh, so the body can be sent again.
	 */
	public boolean isRepeatable() {
		return true;
	}

}
