/*
 * Holds one MIME attachment as a set of MIME headers plus an optional JavaBeans Activation data
 * handler for its content. Most metadata (Content-ID, Content-Type, Content-Location,
 * Content-Disposition, description, transfer encoding, length) is kept only as header values and
 * read back as the first value for that name. A container is built from a JavaMail MimeBodyPart or
 * from a data handler, and turned back into a MimeBodyPart, with or without the payload, by
 * copying every header onto a new part. Serialization writes the headers and nothing else.
 */
package kr.co.zalsatix.mxs.soap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.ContentType;
import javax.mail.internet.HeaderTokenizer;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimePart;
import javax.mail.internet.ParseException;

import kr.co.zalsatix.mxs.common.MxsObject;

public class PayloadContainer extends MxsObject implements Serializable {

    private MimeHeaders _headers = new MimeHeaders();
    private DataHandler _dataHandler;
    /**
     * Only stored and returned here; callers decide what it means for signing.
     */
    private boolean _excludeFromSignature = false;
    private String _contentPath = "";

    public PayloadContainer() { 
    }


    /**
     * Copies every header of the part by name and value, then shares the part's data handler
     * rather than reading its bytes. Any failure is rethrown as a MessagingException that carries
     * only the text of the cause.
     */
    public PayloadContainer(MimeBodyPart mimeBodyPart)
            throws MessagingException {

        try {
            java.util.Enumeration e = mimeBodyPart.getAllHeaders();
            while(e.hasMoreElements()) {
                javax.mail.Header hdr = (javax.mail.Header) e.nextElement();
                _headers.setHeader(hdr.getName(),hdr.getValue());
            }
            _dataHandler = mimeBodyPart.getDataHandler();
        } catch (Exception ex) {
            throw new MessagingException ("Unable to convert MimeBodyPart into PayloadContainer : " + ex);
        }
    }
    

    /**
     * The Content-Type header is taken from the data handler, so the handler must not be null.
     */
    public PayloadContainer(DataHandler dataHandler, String contentId) {
        _dataHandler = dataHandler;
        setContentId(contentId);
        setContentType(dataHandler.getContentType());
    }


    /**
     * Every content accessor goes through this method, so a container with no handler fails with a
     * SOAPException rather than a null pointer.
     */
    public DataHandler getDataHandler() throws SOAPException {
        if (_dataHandler == null) {
            throw new SOAPException ("No data handler associated with this attachment");
        }
        return _dataHandler;
    }


    public void setDataHandler(DataHandler dataHandler) {
        _dataHandler = dataHandler;
    }


    /**
     * Leaves all headers in place, including Content-Type and Content-Length, which may no longer
     * match any content.
     */
    public void clearContent() {
        _dataHandler = null;
    }


    /**
     * A missing handler surfaces as the SOAPException from getDataHandler. I/O failures are
     * rewrapped with only their message.
     */
    public Object getContent() throws SOAPException {
        try {
            return getDataHandler().getContent();
        } catch (java.io.IOException ex) {
            throw new SOAPException(ex.getMessage());
        } catch (SOAPException ex) {
            throw ex;
        }
    }


    public InputStream getInputStream() throws SOAPException {
        try {
            return getDataHandler().getInputStream();
        } catch (java.io.IOException e) {
            throw new SOAPException(e.toString());
        }
    }


    /**
     * Builds a new handler from the object and MIME type but does not update the Content-Type
     * header.
     */
    public void setContent(Object object, String contentType)
            throws IllegalArgumentException {

        DataHandler dh = new DataHandler(object, contentType);
        setDataHandler(dh);
    }


    public void removeAllMimeHeaders() {
        _headers.removeAllHeaders();
    }


    public void removeMimeHeader(String header) {
        _headers.removeHeader(header);
    }


    /**
     * Gets all the values of Header identified by the given String.
     *
     * @param name header in String format
     *
     * @return String array giving all the values for Header
     */
    public String[] getMimeHeader(String name) { return _headers.getHeader(name); }


    /**
     * Sets the header with the given name to the supplied value.
     *
     * @param name   Name of the header to set.
     * @param value  String value to use as the value for the header field.
     */
    public void setMimeHeader(String name, String value) {
        _headers.setHeader(name, value);
    }


    /**
     * Adds a MIME header with the specified name and value.
     *
     * @param name   Name of header to be added.
     * @param value  String giving value of header to be added.
     */
    public void addMimeHeader(String name, String value) {
        _headers.addHeader(name, value);
    }


    public java.util.Iterator getAllMimeHeaders() { return _headers.getAllHeaders(); }


    public java.util.Iterator getMatchingMimeHeaders(String[] names) {
        return _headers.getMatchingHeaders(names);
    }


    public java.util.Iterator getNonMatchingMimeHeaders(String[] names) {
        return _headers.getNonMatchingHeaders(names);
    }


    /**
     * True when every header in hdrs matches, case-insensitively, one of this container's values
     * for the same name. For example, hdrs holding Content-Type "TEXT/XML" matches a stored
     * "text/xml". An empty hdrs is always matched.
     */
    boolean hasAllHeaders(MimeHeaders hdrs) {

        java.util.Iterator i = hdrs.getAllHeaders();
        while (i.hasNext()) {
            MimeHeader hdr = (MimeHeader)i.next();
            String[] values = _headers.getHeader(hdr.getName());
            boolean found = false;
            if (values != null) {
                for (int j=0; j<values.length; j++) {
                    if (hdr.getValue().equalsIgnoreCase(values[j])) {
                        found = true;
                        break;
                    }
                }
            }

            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * The part shares this container's data handler, and any failure is reported as a client-side
     * SOAPException.
     */
    MimeBodyPart getMimeBodyPart() throws SOAPException {
        try {
            MimeBodyPart envelope = new MimeBodyPart();
            envelope.setDataHandler(_dataHandler);
            PayloadContainer.copyMimeHeaders(_headers, envelope);
            return envelope;
        } catch (Exception ex) {
            throw new SOAPException (SOAPException.CODE_CLIENT,
                "Unable to externalize attachment : " + ex.getMessage());
        }
    }


    /**
     * Parses a part from a zero-length stream and then copies the headers onto it, so the part
     * carries every header but none of the handler's content.
     */
    MimeBodyPart getMimeBodyPartWithoutPayload() throws SOAPException {
        try {
            InputStream is = new ByteArrayInputStream("".getBytes());
            MimeBodyPart envelope = new MimeBodyPart(is);
            PayloadContainer.copyMimeHeaders(_headers, envelope);
            return envelope;
        } catch (Exception ex) {
            throw new SOAPException (SOAPException.CODE_CLIENT,
                "Unable to externalize attachment : " + ex.getMessage());
        }
    }


    /**
     * MimeBodyPart.setHeader replaces earlier values, so for a name with several values only the
     * last one iterated stays on the part. The first failing header stops the copy.
     */
    private static void copyMimeHeaders(MimeHeaders headers, MimeBodyPart mbp) throws SOAPException {
        java.util.Iterator i = headers.getAllHeaders();
        while (i.hasNext()) {
            try {
                MimeHeader mh = (MimeHeader)i.next();
                mbp.setHeader(mh.getName(), mh.getValue());
            } catch (Exception ex) {
                throw new SOAPException("Unable to copy MIME header : " + ex.getMessage());
            }
        }
    }


    /**
     * Returns the first Content-ID value, or null when the header is absent or has no values.
     */
    public String getContentId() {
        String[] values = getMimeHeader("Content-ID");
        if (values == null || values.length <= 0) {
            return null;
        }
        return values[0];
    }


    public void setContentId(String cid) {
        setMimeHeader("Content-ID", cid);
    }

    public String getContentLocation() {
        String[] values = getMimeHeader("Content-Location");
        if (values == null || values.length <= 0) {
            return null;
        }
        return values[0];
    }

    public void setContentLocation(String location) {
        setMimeHeader("Content-Location", location);
    }
    
    public String getContentPath() {
        return _contentPath;
    }
    
    public void setContentPath(String contentPath) {
        _contentPath = contentPath;
    }


    public String getContentType() {
        String[] values = getMimeHeader("Content-Type");
        if (values == null || values.length <= 0) {
            return null;
        }
        return values[0];
    }


    public void setContentType(String contentType) {
        setMimeHeader("Content-Type", contentType);
    }

    /**
     * Requires a Content-Type header. The first ten characters are compared with "Multipart/"
     * ignoring case, so "multipart/related; boundary=b1" gives true and "text/xml" gives false.
     */
    public boolean isMultiPart() {
        String contentType = getContentType();        
        if (contentType.regionMatches(true, 0, "Multipart/", 0, 10)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the headers are restored. The other instance fields keep their Java defaults, so the
     * data handler is null and getDataHandler throws until content is set again.
     */
    private void readObject(ObjectInputStream stream) 
        throws IOException, ClassNotFoundException
    {
        _headers = (MimeHeaders) (stream.readObject());
    }

    private void writeObject(ObjectOutputStream stream) 
        throws IOException
    {
        stream.writeObject(_headers);        
    }

    /**
     * Returns only the disposition token, without its parameters. For example, "attachment;
     * filename=a.xml" gives "attachment".
     */
    public String getDisposition()
        throws MessagingException
    {
        String disposition = getHeader("Content-Disposition", null);
        if (disposition == null)
            return null;
        ContentDisposition contentdisposition = new ContentDisposition(disposition);
        return contentdisposition.getDisposition();
    }

    /**
     * Returns the first value of the named header, or the given default when the header is absent.
     */
    private String getHeader(String string, String s1)
    {
        String as[] = getMimeHeader(string);
        if(as == null || as.length == 0)
            return s1;
        else
            return as[0];
    }
    
    private void setHeader(String name, String value)
    {
        setMimeHeader(name, value);        
    }
    
    private void removeHeader(String name)
    {
        removeMimeHeader(name);        
    }

    /**
     * A null argument removes the header. When a header already exists, only its token is replaced
     * and its parameters are kept: "attachment; filename=a.xml" set to "inline" becomes "inline;
     * filename=a.xml". Without an existing header the argument is stored as given.
     */
    public void setDisposition(String disposition)
        throws MessagingException
    {
        if (disposition == null)
        {
            removeHeader("Content-Disposition");
            return;
        }
        String s1 = getHeader("Content-Disposition", null);
        if (s1 != null)
        {
            ContentDisposition contentdisposition = new ContentDisposition(s1);
            contentdisposition.setDisposition(disposition);
            disposition = contentdisposition.toString();
        }
        setHeader("Content-Disposition", disposition);
    }

    /**
     * Decodes RFC 2047 encoded words in the stored value. If the charset is unsupported, the raw
     * header text is returned instead.
     */
    public String getDescription()
        throws MessagingException
    {
        String description = getHeader("Content-Description", null);
        if (description == null)
            return null;
        try
        {
            return javax.mail.internet.MimeUtility.decodeText(description);
        }
        catch(java.io.UnsupportedEncodingException _ex)
        {
            return description;
        }
    }

    /**
     * s1 is the charset handed to MimeUtility.encodeText, and a null encoding lets the library
     * choose between B and Q. A null description removes the header.
     */
    public void setDescription(String s, String s1)
        throws MessagingException
    {
        if (s == null)
        {
            removeHeader("Content-Description");
            return;
        }
        try
        {
            setHeader("Content-Description", javax.mail.internet.MimeUtility.encodeText(s, s1, null));
            return;
        }
        catch(java.io.UnsupportedEncodingException unsupportedencodingexception)
        {
            throw new MessagingException("Encoding error", unsupportedencodingexception);
        }
    }

    /**
     * Reads the filename parameter of Content-Disposition and decodes it. Any failure while
     * parsing or decoding makes the method return null rather than throw.
     */
    public String getFileName()
        throws MessagingException
    {
        String s = null;
        try
        {
            String disposition = getHeader("Content-Disposition", null);
            if (disposition != null)
            {
                ContentDisposition contentdisposition = new ContentDisposition(disposition);
                s = contentdisposition.getParameter("filename");
            }
            if(s == null)
            {
                String s1 = getHeader("Content-Type", null);
                if(s1 != null)
                    try
                    {
                        new ContentType(s1);
                    }
                    catch(ParseException _ex) { }
            }
            s = javax.mail.internet.MimeUtility.decodeText(s);
        }
        catch (Exception _ex)
        {
            return null;
        }
        return s;
    }

    /**
     * Starts from the existing disposition, or from "attachment" when there is none, and sets an
     * encoded filename parameter. It then stores the whole header passed through encodeText and
     * rewrites Content-Type the same way. Exceptions are swallowed, so a failure part-way can
     * leave Content-Disposition updated while Content-Type is not.
     */
    public void setFileName(String s)
        throws MessagingException
    {
        try
        {
            String s1 = getHeader("Content-Disposition", null);
            ContentDisposition contentdisposition = new ContentDisposition(s1 != null ? s1 : "attachment");
            contentdisposition.setParameter("filename", javax.mail.internet.MimeUtility.encodeText(s));
            setHeader("Content-Disposition", javax.mail.internet.MimeUtility.encodeText(contentdisposition.toString()));
            s1 = getHeader("Content-Type", null);
            if(s1 != null)
            {
                ContentType contenttype = new ContentType(s1);
                setHeader("Content-Type", javax.mail.internet.MimeUtility.encodeText(contenttype.toString()));
            }
        }
        catch(Exception _ex) { }
    }

    /**
     * Reads the given part's header, not this container's. It tokenizes with the MIME special
     * characters and collects atoms until EOF (type -4); separators such as commas are skipped, so
     * "en, ko" yields {"en","ko"}. A header with no atoms yields null.
     */
    public String[] getContentLanguage(MimePart mimepart)
        throws MessagingException
    {
        String s = mimepart.getHeader("Content-Language", null);
        if(s == null)
            return null;
        HeaderTokenizer headertokenizer = new HeaderTokenizer(s, "()<>@,;:\\\"\t []/?=");
        Vector vector = new Vector();
        int i;
        do
        {
            HeaderTokenizer.Token token = headertokenizer.next();
            i = token.getType();
            if(i == -4)
            {
                if(vector.size() == 0)
                {
                    return null;
                } else
                {
                    String as[] = new String[vector.size()];
                    vector.copyInto(as);
                    return as;
                }
            }
            if(i == -1)
                vector.addElement(token.getValue());
        } while (true);
    }

    /**
     * Joins the tags with commas, for example {"en","ko"} becomes "en,ko". The array must hold at
     * least one element.
     */
    static void setContentLanguage(MimePart mimepart, String as[])
        throws MessagingException
    {
        StringBuffer stringbuffer = new StringBuffer(as[0]);
        for(int i = 1; i < as.length; i++)
            stringbuffer.append(',').append(as[i]);

        mimepart.setHeader("Content-Language", stringbuffer.toString());
    }

    /**
     * Trims the value and returns 7bit, 8bit, quoted-printable or base64 as found. Otherwise it
     * returns the first atom token, so "x-gzip; level=9" gives "x-gzip", and it falls back to the
     * trimmed text when no atom exists.
     */
    static String getEncoding(MimePart mimepart)
        throws MessagingException
    {
        String s = mimepart.getHeader("Content-Transfer-Encoding", null);
        if(s == null)
            return null;
        s = s.trim();
        if(s.equalsIgnoreCase("7bit") || s.equalsIgnoreCase("8bit") || s.equalsIgnoreCase("quoted-printable") || s.equalsIgnoreCase("base64"))
            return s;
        HeaderTokenizer headertokenizer = new HeaderTokenizer(s, "()<>@,;:\\\"\t []/?=");
        do
        {
            HeaderTokenizer.Token token = headertokenizer.next();
            int i = token.getType();
            if(i == -4)
                break;
            if(i == -1)
                return token.getValue();
        } while (true);
        return s;
    }

    public String getContentTransferEncoding()
        throws MessagingException
    {
        String[] values = getMimeHeader("Content-Transfer-Encoding");        
        if (values == null || values.length <= 0) {
            return null;
        }
        return values[0];
    }

    /**
     * A null encoding removes the header instead of storing null.
     */
    public void setEncoding(String s)
        throws MessagingException
    {
        if(s == null)
        {
            removeHeader("Content-Transfer-Encoding");
            return;
        } else
        {
            setHeader("Content-Transfer-Encoding", s);
            return;
        }
    }

    /**
     * Drops the type and transfer encoding so that they can be set again for new content; the
     * payload is left alone.
     */
    public void invalidateContentHeaders()
        throws MessagingException
    {
        removeHeader("Content-Type");
        removeHeader("Content-Transfer-Encoding");        
    }

    public boolean isExcludeFromSignature() {
        return _excludeFromSignature;
    }

    public void setExcludeFromSignature(boolean b) {
        _excludeFromSignature = b;
    }

    /**
     * Returns -1 when the header is absent. A value that is not a decimal number makes
     * Long.parseLong throw NumberFormatException.
     */
    public long getContentLength() {
        String[] values = getMimeHeader("Content-Length");
        if (values == null || values.length <= 0) {
            return -1;
        }
        long ret = Long.parseLong(values[0]);
        return ret;
    }

    public void setContentLength(long contentLength) {
        String len = Long.toString(contentLength);
        setMimeHeader("Content-Length", len);
    }

}
