package kr.co.zalsatix.mxs.soap;

import com.sun.mail.util.ASCIIUtility;
import com.sun.mail.util.LineInputStream;
import com.sun.mail.util.LineOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.MessageAware;
import javax.mail.MessageContext;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.MultipartDataSource;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.ParseException;
import javax.servlet.ServletInputStream;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.mxs.storage.PartFileSaveStrategy;
import kr.co.zalsatix.util.FileUtil;
import kr.co.zalsatix.util.Stopwatch;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Modified from Multipart using PartInputStream.
 * <p>
 * It reads payload after mulipart, uses PartInputStream
 * for streaming mime contents.<br>
 * If Content-Length is in the mime header, most of the data is read
 * directly up to that length before switching to PartInputStream.
 * The first part is kept in memory; the following parts are
 * saved to files using PartFileSaveStrategy.
 * </p>
 */
public class MxsMimeMultipart
	extends Multipart {
    
    private static final Logger _logger = Logger.getLogger(MxsMimeMultipart.class);

    /** Datasource */
    protected DataSource _ds;

    /** Already parsed? */
    protected boolean _parsed;

    /** Stopwatch for timing debug output. */
    private Stopwatch _watch = new Stopwatch();

    /** buffer 크기 : byte[] _buf = new byte[ _bufSize ];*/
    private int _bufSize = MxsConstants.MXS_MIME_MULTIPART_BUFFER_SIZE;

    /** Buffer */
    private byte[] _buf = new byte[_bufSize];

    /**
     * Constructors.
     * <p>
     * Create an empty mulitpart object. By default, the subtype is
     * "mixed".
     * </p>
     */
    public MxsMimeMultipart() {
		// The empty-multipart path is marked parsed, so parse() never reads a data source.
		this("mixed");
    }

    /**
     * Constructors.
     * <p>
     * Create an empty mulitpart object of the given subtype.
     * </p>
     * 
     * @param subtype subtype string
     */
    public MxsMimeMultipart(String subtype) {
		super();
		_parsed = true;
		// Boundary is built from a fixed prefix, a hash code and the current time in milliseconds.
		String boundary = getUniqueBoundaryValue();
	
		ContentType ct = new ContentType("multipart", subtype, null);
		ct.setParameter("boundary", boundary);
		super.contentType = ct.toString();
    }
    
    /**
     * Constructors.
     * <p>
     * Create a multipart object from a DataSource. <br>
     * 1. If the DataSource is a MultipartDataSource, use that datasource's
     * multipart object. <br>
     * 2. Else parse the input stream in the DataSource to extract MIME data.
     * </p>
     *
     * @param ds DataSource object
     */
    public MxsMimeMultipart(DataSource ds) throws MessagingException {
		super();
		_parsed = true;
		// Records the enclosing part when the source can report its message context.
		if (ds instanceof MessageAware) {
		    MessageContext mc = ((MessageAware)ds).getMessageContext();
		    setParent(mc.getPart());
		}
	
		// if this is a MultipartDataSource ...
		if (ds instanceof MultipartDataSource) {
		    setMultipartDataSource((MultipartDataSource)ds);
		    return;
		}
	
		// Only here is parsing deferred; the stream is read on the first call that needs the
		// parts.
		_parsed = false;
		_ds = ds;
		super.contentType = ds.getContentType();
    }
	
    /**
     * Set the subtype. The subtype property is stored in the
     * new content type field for this object's content type.
     *
     * @param subtype mime subtype string
     * @see javax.mail.Multipart#setSubType
     */
    public synchronized void setSubType(String subtype)
		throws MessagingException {
		ContentType ct = new ContentType(super.contentType);
		ct.setSubType(subtype);
		super.contentType = ct.toString();
    }

    /**
     * Return the number of enclosed BodyPart objects.
     *
     * @return number of parts
     */
    public synchronized int getCount() throws MessagingException {
		parse(); // Parse the content into MimeBodyParts.
		return super.getCount();
    }

    /**
     * Get the specified Part.
     *
     * getBodyPart() will implicitly call parse() to parse the byte stream.
     *
     * @param index index of the mime part
     * @return part
     */
    public synchronized BodyPart getBodyPart(int index)
		throws MessagingException {
		parse(); // Parse the content into MimeBodyParts.
		return super.getBodyPart(index);
    }

    /**
     * Get the specified Part by its content ID.
     *
     * getBodyPart() will implicitly call parse() to parse the byte stream.
     * 
     * @param cid content ID string
     * @return mime bodypart
     */
    public synchronized BodyPart getBodyPart(String cid) throws MessagingException {
		parse();

		// getCount and getBodyPart(i) also call parse, which returns at once after the first run.
		int count = getCount();
		for (int i = 0; i < count; i++) {
			MimeBodyPart part = (MimeBodyPart) getBodyPart(i);
			String s = part.getContentID();
			// Compares the raw Content-ID, including any angle brackets; returns null if no part
			// matches.
			if (s != null && s.equals(cid)) {
				return part;
		    }
		}
		return null;
    }
	
    /**
     * Headers are not updated from the enclosed BodyParts.
     *
     * @see javax.mail.Multipart#updateHeaders
     */
    protected void updateHeaders() throws MessagingException {
    }
	
    /**
     * Output the multipart object as a MIME encoded stream.
     *
     * writeTo() will implicitly call parse() to parse the byte stream.
     *
     * @param os output stream
     * @see javax.mail.Multipart#writeTo
     */
    public void writeTo(OutputStream os)
		throws IOException, MessagingException {
		parse(); // Parse the content into MimeBodyParts.
	
		// Writes every part with the boundary from the content type, then the closing boundary
		// with "--".
		String boundary =
		    "--" + new ContentType(super.contentType).getParameter("boundary");
	
		LineOutputStream los = new LineOutputStream(os);
	
		for (int i = 0; i < super.parts.size() ; i++) {
		    los.writeln(boundary);
		    ((MimeBodyPart) super.parts.elementAt(i)).writeTo(os);
		    los.writeln();
		}
		los.writeln(boundary + "--");
    }

    /**
     * Parse the InputStream from the DataSource, constructing the
     * MimeBodyParts.
     */
    protected synchronized void parse() throws MessagingException {
		_logger.debug("parse() called.... ");
		
	// if this data already exists, just return.
	if (_parsed) {
	    _logger.debug("parse() already done... returning... ");
	    return;
	}

	_watch.startStopwatch();
	
	InputStream in = null;
	long start = 0, end = 0;

	try {
	    in = _ds.getInputStream();
	    if (!(in instanceof ByteArrayInputStream) && 
			!(in instanceof BufferedInputStream)
	    	) {
	    }
	} catch (Exception ex) {
	    throw new MessagingException("No inputstream from datasource");
	}
	
	_logger.debug("After input stream creation: " + _watch.getElapsedTime());
	
	ContentType cType = new ContentType(super.contentType);
	// The delimiter line in the body is "--" followed by the boundary parameter.
	String boundary = "--" + cType.getParameter("boundary");
	byte[] bs = ASCIIUtility.getBytes(boundary);

	int boundLength = bs.length;
	_logger.debug("before lineInpuStream: " + _watch.getElapsedTime());
	_logger.debug("boundLength: " + boundLength);
	_logger.debug("boundary=" + boundary);
	
	LineInputStream lin = null;

	try {
	    String line;
	    lin = new LineInputStream(in);
	    
	    // Skip the preamble
	    while ((line = lin.readLine()) != null) {
		// Strip trailing whitespace
		int i;
		// Trailing spaces and tabs are dropped so a padded delimiter line still matches.
		for (i = line.length() - 1; i >= 0; i--) {
		    char c = line.charAt(i);
		    if (!(c == ' ' || c == '\t'))
			break;
		}
		line = line.substring(0, i + 1);
		if (line.equals(boundary))
		    break;
	    }
	    // Reaching end of stream without a delimiter means the input is not a valid multipart.
	    if (line == null)
	    	throw new MessagingException("Missing start boundary");		    

	    int mcount = 0;
	    _logger.debug("Before for loop: " + _watch.getElapsedTime());
		

	    OutputStream ros;
	    		
	    boolean endOfMime = false;
	    while (!endOfMime) {
			InternetHeaders headers = null;
			_logger.debug("===================> mcount = " + mcount);
			_logger.debug("===================> headers = " + headers);
			_logger.debug("===================> mcount = " + mcount);
			
			try {
				// A header read failure is treated as the end of parts rather than an error.
				headers = createInternetHeaders(in);
			} catch (MessagingException me) {
				_logger.debug(">>>>>>> breaking loop...");
				break;
			}

    		ros = null;
			String rFile = null, fileName = null;
			try {
		    	// Part 0 is held in memory; every later part is streamed to a new file under the
		    	// storage root.
		    	if (mcount == 0) {
					// the first part is kept in memory
					ros = new ByteArrayOutputStream();
				} else {
					// other parts are saved to files
		    		MxsFileManager fm = MxsFileManager.getInstance();
		    		PartFileSaveStrategy partFss = new PartFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
					fileName = this.getFileName(headers);
					// The file name is a fresh UUID plus the extension of the filename from the
					// part headers, so names do not collide.
					rFile = partFss.getSavePath()+UUIDFactory.getInstance().newUUID().toString()+FileUtil.getFileExtension(fileName);
		    		ros = new BufferedOutputStream(new FileOutputStream(rFile), _bufSize);
		    	}
				
				_logger.debug("Before parseContent() call: " + _watch.getElapsedTime());

				if (mcount == 0) {
					endOfMime = parseMessage(in, (ByteArrayOutputStream)ros, boundary);
				} else {
					endOfMime = parseAttachment(in, ros, boundary, headers);
				}
				
				_logger.debug("After parseContent() call: " + _watch.getElapsedTime());

			} finally {
				// The stream is closed even when parsing fails, so a partly written file is
				// flushed and released.
				IOUtils.closeQuietly(ros);
			}
		
			MimeBodyPart part;
		
			if (mcount == 0) {
				ByteArrayOutputStream bao = (ByteArrayOutputStream)ros;
	    		part = createMimeBodyPart(headers, bao.toByteArray());
	    		addBodyPart(part);
				bao.close();

			} else {				
		    	// Later parts carry empty content; the file holding the data is named by the added
		    	// Save-Path header.
		    	part = createMimeBodyPart(headers, "".getBytes());
		    	addBodyPart(part);
		    	
		    	part.addHeader("Save-Path", rFile);
			}
		
			mcount++;
		}
	} catch (Exception e) {
	    // Any failure here leaves _parsed false, so the next call parses again from a new stream.
	    throw new MessagingException("IO Error", e);		    
	} 
	
	_parsed = true;
    }
		
	/**
	 * parse attachment.
	 */
	private boolean parseAttachment(InputStream in, OutputStream ros, String boundary, InternetHeaders headers) throws Exception {
		// -1 means no Content-Length header; a non-numeric value throws NumberFormatException.
		long contentLength = -1;

		String[] values = headers.getHeader("Content-Length");
		
		if (values != null && values.length > 0)
		contentLength = Long.parseLong(values[0]);
		
		PartInputStream pi = null;
		long size = 0;
		byte[] buf = new byte[ _bufSize ];
		int read = -1;
		
		if (contentLength < 0) {
			_logger.debug("======> Content-Length NOT FOUND...");
			pi = new PartInputStream(in, boundary);
			while ((read = pi.read(buf)) != -1) {
				ros.write(buf, 0, read);
				size += read;
			}
		} else {
			_logger.debug("======> Content-Length = [" + contentLength + "]");
			
			// With a known length, bytes are copied raw until at most one buffer remains, then
			// delimiter scanning takes over for the rest. For example, with a 4096 buffer and
			// length 10000, raw reads continue until no more than 4096 bytes are left.
			if (contentLength > _bufSize) {
				while ((read = in.read(buf)) != -1) {
					ros.write(buf, 0, read);
					size += read;
					if (contentLength - size <= _bufSize) {
						
						pi = new PartInputStream(in, boundary);
						while ((read = pi.read(buf)) != -1) {
							ros.write(buf, 0, read);
							size += read;
						}
						break;
					}
				}
			} else {
				pi = new PartInputStream(in, boundary);
				while ((read = pi.read(buf)) != -1) {
					ros.write(buf, 0, read);
					size += read;
				}
			}
			ros.flush();
		}
		
		_logger.debug("---> part file size = " + size);
		_logger.debug("---> contentLength = " + contentLength);
		
		// True when the scanner ended on the closing delimiter, which tells parse to stop reading
		// parts.
		return pi.isMimeTerminated();
	}

	/**
	 * Parse message.
	 */	
	private boolean parseMessage(InputStream in, ByteArrayOutputStream ros, String boundary) throws IOException
	{
		// Delimiter matching is tried only at the start of a line, as MIME requires.
		boolean bol = true; // beginning of line flag

		byte[] bs = ASCIIUtility.getBytes(boundary);
		int boundLength = bs.length;

		_logger.debug("---> boundary = " + boundary);
		_logger.debug("---> bs.length = " + boundLength);
		
	    int eol1 = -1; // first end of line char, if seen.
	    int eol2 = -1; // second end of line char, if seen.
	    boolean endOfMime = false;
				
 	    if (!(in instanceof ByteArrayInputStream) && 
			!(in instanceof BufferedInputStream) ) {
		}
	    
	    while (true) {
		// if first char in line, check for boundary string
		if (bol) { 
		    // check for boundary string
		    int idx = 0;

		    // backup for false boundary (may need to restore)
		    int[] tmp = new int[boundLength];

		    int i = 0;
		    for (; i < boundLength; i++) {
			idx++; // read one byte
			tmp[i] = in.read();

			if (tmp[i] != bs[i])
			    break;
		    }

		    if (i == boundLength) { // it is a separator

			int b2 = in.read();
			// A delimiter followed by "--" is the closing one, which ends the whole multipart.
			if (b2 == '-') {
			    int b3 = in.read();
			    if (b3 == '-') {
				endOfMime = true;
				break;
			    }
			}
			// skip trailing whitespace
			while (b2 == ' ' || b2 == '\t')
			    b2 = in.read();
			// Check for Unix line termination
			if (b2 == '\n')
			    break;
			// Check for MSDOS line termination
			if (b2 == '\r') {
			    b2 = in.read();
			    if (b2 == '\n') {
				break;
			    } else {
				// A lone CR after the delimiter ends the line; the byte after it is pushed back
				// for the headers.
				if (!(in instanceof PushbackInputStream)) {
				    in = new PushbackInputStream(in);
				}
				// unread the character after CR
				((PushbackInputStream)in).unread(b2);
				break;
			    }
			}
		    }

		    // If we reach here, it's not a separator
		    // Restore read stuff
		    if (!(in instanceof PushbackInputStream)) {
		    	in = new PushbackInputStream(in, boundLength);			
		    }
		    
		    // Pushes back the bytes of a failed match in reverse so they are read again in the
		    // original order.
		    for (int k = idx - 1; k >= 0; k--) {
			((PushbackInputStream)in).unread(tmp[k]);
		    }

		    // and save the previous CRLF that may have been spoilt ...
		    if (ros != null && eol1 != -1) {
			ros.write(eol1);
			
			if (eol2 != -1)
			    ros.write(eol2);

			// reset
			eol1 = eol2 = -1;
		    }

		    // .. and fall through to handle this char as normal
		} // if bol

		int b = in.read();

		// End of stream is treated like the closing delimiter.
		if (b < 0) { // hit EOF
		    endOfMime = true;
		    break;
		} else if (b == '\r' || b == '\n') { // Got a newline
		    bol = true;

		    eol1 = b;

		    // CR LF counts as one break; a CR followed by another byte pushes that byte back.
		    if (b == '\r') {
			b = in.read();
			if (b == '\n') {
			    eol2 = b;
			} else {
			    if (!(in instanceof PushbackInputStream)) {
				in = new PushbackInputStream(in);
			    }
			    ((PushbackInputStream)in).unread(b);
			}
		    }
		} else { // a regular character
		    bol = false;
		    if (ros != null)
		    ros.write(b);
		}
	    }

	    return endOfMime;
	}

    /**
     * Reads one line from a servlet input stream, without the line terminator.
     *
     * @param in servlet input stream
     * @return line, or null if nothing was read
     */
    private String readLine(InputStream in) throws Exception {
		StringBuffer sbuf = new StringBuffer();
		int len = 0, result;
		
		ServletInputStream sin = null;
	
		_logger.debug("---> IN readLine()");
	
		do {
			sin = (ServletInputStream) in;
			_logger.debug("---> AFTER cast....");
			result = sin.readLine(_buf, 0, _buf.length);
			
			_logger.debug("---> result = " + result);
	
			if (result == -1)
				continue;
			sbuf.append(new String(_buf, 0, result));
			
		} while (result == _buf.length);		
	
		if (sbuf.length() == 0)
			return null;
	
		len = sbuf.length();
		// Drops a trailing CRLF or LF.
		if (len >= 2 && sbuf.charAt(len - 2) == '\r')
			sbuf.setLength(len - 2);
		else if (len >= 1 && sbuf.charAt(len - 1) == '\n')
			sbuf.setLength(len - 1);
	
		return sbuf.toString();
    }
	
	/**
     * Create and return <code>InternetHeaders</code> read from the
     * given stream. Subclasses can override this method.
     *
     * @param is input stream
     * @return headers read from the stream
     */
    protected InternetHeaders createInternetHeaders(InputStream is) throws MessagingException {
    	return new InternetHeaders(is);
    }
	
	/**
     * Create and return a <code>MimeBodyPart</code>. Subclasses can
     * override this method to return a MimeBodyPart subclass. This
     * version simply returns a new <code>MimeBodyPart</code>.
     *
     * @param headers headers
     * @param content bytes of content
     * @return MimeBodyPart object of the newly created mime bodypart
     */
    protected MimeBodyPart createMimeBodyPart(InternetHeaders headers, byte[] content) throws MessagingException {
        return new MimeBodyPart(headers, content);
    }
    
	/**
     * Create and return a <code>MimeBodyPart</code>. Subclasses can
     * override this method to return a MimeBodyPart subclass. This
     * version simply returns a new <code>MimeBodyPart</code>.
     *
     * @param in input stream
     * @return MimeBodyPart object of the newly created mime bodypart
     */
    protected MimeBodyPart createMimeBodyPart(InputStream in) throws MessagingException {
		return new MimeBodyPart(in);
    }

	/**
	 * get unique bondary
	 *
	 * @return boundary string
	 */
	public static String getUniqueBoundaryValue() {
		StringBuffer sb = new StringBuffer();
		// Create a MIME boundary that will never show up in
		// a quoted-printable or base64 encoded body
		// generate a string of the form:
		//	 ----=_Part_0_<hash code>.<current time millis>
	
		sb.append("----=_Part_").append(0).append(
			"_").append(sb.hashCode()).append('.').append(System.currentTimeMillis());
		return sb.toString();
	}

    /**
     * Return the File Name in the content disposition header
     * of the part.
     *
     * @param headers part headers
     * @return File name or null
     */
    private String getFileName(InternetHeaders headers) {
    	if (headers == null) {
	    	return null;
    	}
    	
		String fileName = null;
		String contentTypeValue;

		try {
			String dispositionValue = null;
			
			String[] dispos = headers.getHeader("Content-Disposition");
			if (dispos != null && dispos.length > 0) {
				dispositionValue = dispos[0];
			}
			
			if (dispositionValue != null) {
				ContentDisposition contentdisposition = new ContentDisposition(dispositionValue);
				fileName = contentdisposition.getParameter("filename");
			}
			
			if (fileName == null) {
				contentTypeValue = null;
				String[] contentTypes = headers.getHeader("Content-Type");
				if (contentTypes != null && contentTypes.length > 0) {
					contentTypeValue = contentTypes[0];
				}
				
				if (contentTypeValue != null) {
					try {
						ContentType contenttype = new ContentType(contentTypeValue);
					} catch (ParseException parseexception) { }
				}
			}
			
			// Decodes MIME encoded words in the name; any failure, including a missing name,
			// returns null.
			fileName = MimeUtility.decodeText(fileName);
			return fileName;
		} catch (Exception e) {
			return null;
		}
    }

    public static void main(String[] args) {
		
    }


}
