package kr.co.zalsatix.mxs.web;

import java.io.IOException;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * HttpClient에서 MIME/Multipart 전송
 *
 */
public class MimeMultipartRequestEntity implements RequestEntity {

    private String contentType = null;

    private MimeMultipart part = null;

    public MimeMultipartRequestEntity(final MimeMultipart p) {
        part = p;
    }

    /* (non-Javadoc)
     * @see org.apache.commons.httpclient.methods.RequestEntity#isRepeatable()
     */
    public boolean isRepeatable() {
        // Writing again just serialises the same MimeMultipart once more, so the entity can be
        // resent.
        return true;
    }

    /* (non-Javadoc)
     * @see org.apache.commons.httpclient.methods.RequestEntity#getContentType()
     */
    public String getContentType() {
        // This is null unless it is set, so the caller must supply the multipart boundary header
        // value.
        return contentType;
    }

    public void setContentType(final String s) {
        contentType = s;
    }

    /* (non-Javadoc)
     * @see org.apache.commons.httpclient.methods.RequestEntity#writeRequest(java.io.OutputStream)
     */
    public void writeRequest(final OutputStream out) throws IOException {
        // Errors are printed and passed on as IOException, so a partly written body is not
        // treated as complete.
        try {
            part.writeTo(out);
        } catch (MessagingException e) {
            System.out.println("Error : " + e.toString());
            throw new IOException("Error : " + e.toString(), e);
        }
    }

    /* (non-Javadoc)
     * @see org.apache.commons.httpclient.methods.RequestEntity#getContentLength()
     */
    public long getContentLength() {
        // -1 tells HttpClient the length is unknown, so the body is sent chunked.
        return -1;
    }

}
