/*
 * Writes a message onto an object stream and rebuilds it on the other side: message id, headers,
 * then for each attachment its id, name, length, last-modified time, checksum and headers,
 * followed by raw file bytes. Both directions must keep exactly this field order. Contents are
 * skipped when the AttachmentReference header is true; otherwise the transfer starts at the
 * AttachmentOffset header, so a partly transferred file can be continued. On the receiving side
 * the target file comes from the attachment reference registry, and the finished file is checked
 * against the sent checksum. While bytes are copied, a timer reports progress to the listener
 * every 250 ms.
 */
package kr.co.zalsatix.msi.protocol;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.zalsatix.msi.Attachment;
import kr.co.zalsatix.msi.ChecksumResolver;
import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.FileAttachment;
import kr.co.zalsatix.msi.IOExceptionWithCause;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.NoneContentsAttachment;
import kr.co.zalsatix.msi.context.EngineContext;
import kr.co.zalsatix.msi.context.MessageListener;
import kr.co.zalsatix.msi.registry.AttachmentReference;
import kr.co.zalsatix.msi.registry.AttachmentReferenceRegistry;
import kr.co.zalsatix.msi.registry.MessageRegistryException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.input.CountingInputStream;
import org.apache.commons.io.output.CountingOutputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultMessageProtocol extends SerializationMessageProtocol {

    /**
     * The default chunk for copying attachment contents is 16384 bytes; setBufferSize can replace
     * it.
     */
    private static final int DEFAULT_BUFFER_SIZE = 16384;

    private final Log logger = LogFactory.getLog(getClass());
    
    /**
     * Set by init from the engine context attribute AttachmentRegistry, or directly by the setter.
     * unmarshal uses it to map each received attachment to a local file, and removes that mapping
     * when the checksum does not match.
     */
    private AttachmentReferenceRegistry attachmentReferenceRegistry;
    
    /**
     * Given to every attachment built by unmarshal so that checksums can be obtained for received
     * files.
     */
    private ChecksumResolver checksumResolver;
    
    private int bufferSize = DEFAULT_BUFFER_SIZE;

    public void init(EngineContext engineContext) {
        attachmentReferenceRegistry = 
            engineContext.getAttribute(
                    "AttachmentRegistry",
                    AttachmentReferenceRegistry.class);
    }

    public void setAttachmentReferenceRegistry(
            AttachmentReferenceRegistry attachmentReferenceRegistry) {
        
        this.attachmentReferenceRegistry = attachmentReferenceRegistry;
    }
    
    public void setChecksumResolver(ChecksumResolver checksumResolver) {
        this.checksumResolver = checksumResolver;
    }
    
    public void setBufferSize(int bufferSize) {
        // Zero or negative sizes are ignored, and the current size is kept.
        if (bufferSize > 0) {
            this.bufferSize = bufferSize;
        }
    }

    @Override
    public void marshal(Message message,
            ObjectOutputStream out,
            MessageListener messageListener) 
    throws IOException {
        
        logger.trace("enter marshal(Message, ObjectOutputStream)");

        // write message id
        String messageId = message.getMessageId();
        // The id is written with writeObject so it may be null; unmarshal reads it back in the
        // same position.
        out.writeObject(messageId);
        logger.trace("write message id = " + messageId);
        
        // write message' header
        Map<String, Object> headers = message.getHeaders();
        int headerSize = headers.size();
        // The count is written before the entries so unmarshal knows how many name/value pairs to
        // read. Each value must be serializable for writeObject.
        out.writeInt(headerSize);
        logger.trace("write header size = " + headerSize);

        Iterator<Map.Entry<String, Object>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> header = it.next(); 
            String name = header.getKey();
            out.writeObject(name);
            logger.trace("write header name = " + name);
            Object value = header.getValue();
            out.writeObject(value);
            logger.trace("write header value = " + value);
        }
        
        // write message's attachments
        Collection<Attachment> attachments = message.getAttachments();
        int attachmentSize = attachments.size();
        // Attachments use the same count-then-entries layout as headers, with each entry's
        // metadata followed by its optional contents.
        out.writeInt(attachmentSize);
        logger.trace("write attachment size = " + attachmentSize);

        Iterator<Attachment> it1 = attachments.iterator();
        while (it1.hasNext()) {
            Attachment attachment = it1.next();

            String attachmentId = attachment.getAttachmentId();
            out.writeObject(attachmentId);
            logger.trace("write attachment id = " + attachmentId);

            final String name = attachment.getName();
            out.writeObject(name);
            logger.trace("write attachment name = " + name);

            final long length = attachment.length();
            out.writeLong(length);
            logger.trace("write attachment length = " + length);

            long lastModified = attachment.lastModified();
            out.writeLong(lastModified);
            logger.trace("write attachment last modified = " + lastModified);
            

            // The checksum is sent ahead of the contents so the receiver can validate the file it
            // reassembles.
            String checksum = attachment.getChecksum();
            out.writeObject(checksum);
            logger.trace("write attachment checksum = " + checksum);

            Map<String, Object> attachmentHeaders = attachment.getHeaders();
            int attachmentHeaderSize = attachmentHeaders.size();
            out.writeInt(attachmentHeaderSize);
            logger.trace("write attachment header size = " + attachmentHeaderSize);

            Iterator<Map.Entry<String, Object>> itt = attachmentHeaders.entrySet().iterator();
            while (itt.hasNext()) {
                Map.Entry<String, Object> header = itt.next();
                String attachmentHeaderName = header.getKey();
                out.writeObject(attachmentHeaderName);
                logger.trace("write attachment header name = " + attachmentHeaderName);

                Object attachmentHeaderValue = header.getValue();
                out.writeObject(attachmentHeaderValue);
                logger.trace("write attachment header value = " + attachmentHeaderValue);
            }

            // contents
            boolean attachmentReference =
                attachment.getHeader(
                        "AttachmentReference",
                        Boolean.class,
                        Boolean.valueOf(false)).booleanValue();

            // A true AttachmentReference header means only metadata is sent and no bytes follow.
            // unmarshal makes the same test and then reads nothing.
            if (!attachmentReference) {
                // The offset tells how many bytes the receiver already has, and only the remainder
                // is sent. For example, length 10000 and offset 4000 give len 6000.
                long offset =
                    attachment.getHeader(
                            "AttachmentOffset",
                            Long.class).longValue();

                long len = length - offset;
                // When the offset reaches or passes the length, nothing is streamed. The receiver
                // reads no bytes in that case either, because it computes len from the same length
                // and offset headers.
                if (len > 0) {
                    // The file is opened read-only and positioned at offset, so the bytes the
                    // receiver already has are skipped.
                    final RandomAccessFile raf = 
                        new RandomAccessFile(attachment.getFile(), "r");
                    raf.seek(offset);
                    logger.trace("write attachment: offset = " + offset);
                    // The counting wrapper lets the progress task report the offset plus the bytes
                    // read so far.
                    final CountingInputStream in = 
                        new CountingInputStream(Channels.newInputStream(raf.getChannel()));

                    Timer timer = null;
                    if (messageListener != null) {
                        timer = new Timer();
                        // Progress is reported on the timer's own thread, starting at once and
                        // then every 250 ms, as the offset plus bytes copied against the full
                        // length.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            public void run() {
                                messageListener.onSending(
                                        name,
                                        offset + in.getByteCount(),
                                        length);
                            }                            
                        }, 0, 250);
                    }

                    try {
                        byte buffer[] = new byte[bufferSize];
                        int read = 0;
                        while (len > 0) {
                            // Each chunk is at most bufferSize and never more than the bytes still
                            // owed. For example, len 20000 with a 16384 buffer reads 16384 and
                            // then 3616.
                            read = 
                                readFully(
                                        in,
                                        buffer,
                                        0,
                                        (int)Math.min(bufferSize, len));

                            // A -1 means the file ended before len bytes were read; the loop
                            // stops, and fewer bytes than announced are written.
                            if (read == -1) {
                                break;
                            }

                            out.write(buffer, 0, read);
                            len -= read;
                        }
                        // Flushing pushes the contents out before the next attachment's metadata
                        // is written.
                        out.flush();
                        raf.close();
                    } catch (Throwable t) {
                        raf.close();
                        logger.warn("Exception occurs while " + attachmentId + " marshalling: offset = " + (offset + in.getByteCount()));
                        if (t instanceof IOException) {
                            throw (IOException)t;
                        } else {
                            throw new IOExceptionWithCause(t);
                        }
                    } finally {
                        // The timer is cancelled on both success and failure so that its thread
                        // stops firing.
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
                // A final full-length event is sent, including when no bytes needed to be sent.
                if (messageListener != null) {
                    messageListener.onSending(name, length, length);
                }
                logger.info(attachmentId + " writing completely finished.");
            }
        }

        logger.trace("leave marshal(Message, ObjectOutputStream)");
    }

    @Override
    public Message unmarshal(
            ObjectInputStream in,
            MessageListener messageListener) 
    throws IOException, ClassNotFoundException {
        
        logger.trace("enter unmarshal(ObjectInputStream)");
        
        // read message id
        String messageId = (String)in.readObject();
        logger.trace("read message id = " + messageId);
        // The message is rebuilt under the sender's id.
        Message message = new DocumentMessage(messageId);
        
        // read message' header
        int headerSize = in.readInt();
        logger.trace("read header size = " + headerSize);
        
        // Reads exactly headerSize name/value pairs, in marshal's order.
        for (int i = 0; i < headerSize; i++) {
            String name = (String)in.readObject();
            logger.trace("read header name = " + name);
            
            Object value = in.readObject();
            logger.trace("read header value = " + value);
            
            message.setHeader(name, value);
        }
        
        // read message' attachments.
        int attachmentSize = in.readInt();
        logger.trace("read attachment size = " + attachmentSize);
        
        for (int i = 0; i < attachmentSize; i++) {
            // Holds only the metadata. For streamed attachments the contents go to a file, and a
            // FileAttachment is built below.
            NoneContentsAttachment attachment = new NoneContentsAttachment();

            String attachmentId = (String)in.readObject();
            logger.trace("read attachment id = " + attachmentId);
            attachment.setAttachmentId(attachmentId);
            
            final String name = (String)in.readObject();
            logger.trace("read attachment name = " + name);
            attachment.setName(name);
            
            long length = in.readLong();
            logger.trace("read attachment length = " + length);
            attachment.setLength(length);
            
            long lastModified = in.readLong();
            logger.trace("read attachment last modified = " + lastModified);
            attachment.setLastModified(lastModified);
            
            String checksum = (String)in.readObject();
            logger.trace("read attachment checksum = " + checksum);
            attachment.setChecksum(checksum);
            
            int attachmentHeaderSize = in.readInt();
            logger.trace("read attachment header size = " + attachmentHeaderSize);
            
            for (int ii = 0; ii < attachmentHeaderSize; ii++) {
                String attachmentHeaderName = (String)in.readObject();
                logger.trace("read attachment header name = " + attachmentHeaderName);

                Object attachmentHeaderValue = in.readObject();
                logger.trace("read attachment header value = " + attachmentHeaderValue);

                attachment.setHeader(attachmentHeaderName, attachmentHeaderValue);
            }
            
            // contents
            boolean attachmentReference = 
                attachment.getHeader(
                        "AttachmentReference",
                        Boolean.class,
                        Boolean.valueOf(false)).booleanValue();
            
            // Referenced attachments carry no bytes in the stream, so nothing is read and the
            // metadata-only attachment is added as it is.
            if (attachmentReference) {
                attachment.setChecksumResolver(checksumResolver);
                message.addAttachment(attachment);
            } else {
                // The offset header is removed so it is not copied onto the FileAttachment below;
                // a missing one means starting from byte 0.
                Object offsetObj = attachment.removeHeader("AttachmentOffset");
                long offset = offsetObj != null ? ((Long)offsetObj).longValue() : 0;
                
                logger.trace(attachmentId + " offset = " + offset);

                AttachmentReference reference = null;
                
                // The registry supplies the local file path for this attachment. A registry
                // failure becomes an IOException.
                try {
                    reference = 
                        attachmentReferenceRegistry.putAttachmentReference(
                                attachment);
                } catch (MessageRegistryException e) {
                    throw new IOExceptionWithCause(
                            "Could not found matched attachment reference: attachment id = "
                                + attachment.getAttachmentId(),
                            e);
                }
                
                File file = new File(reference.getReference());
                // Touching creates an empty file so it can be opened and written at the offset. An
                // existing file is kept, so its earlier bytes survive and writing continues at the
                // offset.
                if (!file.exists()) {
                    logger.trace(attachmentId + " reference file touches: " + file);
                    FileUtils.touch(file);
                } else {
                    logger.trace(attachmentId + " reference file already exists: " + file);
                }
                
                FileAttachment fileAttachment;
                long len = length - offset;
                // This must equal the sender's len for the same headers, or the reader would fall
                // out of step with the stream.
                if (len > 0) {
                    // The file is opened read-write without truncation, so the bytes before offset
                    // are preserved.
                    final RandomAccessFile raf = 
                        new RandomAccessFile(file, "rw");
                    raf.seek(offset);
                    
                    FileChannel fc = raf.getChannel();
                    final CountingOutputStream out = 
                        new CountingOutputStream(Channels.newOutputStream(fc));

                    Timer timer = null;
                    if (messageListener != null) {
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            public void run() {
                                messageListener.onReceiving(
                                        name,
                                        offset + out.getByteCount(),
                                        length);
                            }                            
                        }, 0, 250);
                    }
                    
                    try {
                        byte buffer[] = new byte[bufferSize];
                        int read = 0;
                        while (len > 0) {
                            // Reads the raw bytes straight from the object stream, where marshal
                            // placed them with write.
                            read = 
                                readFully(
                                        in,
                                        buffer,
                                        0,
                                        (int)Math.min(bufferSize, len));
                            
                            // If the stream ends before len bytes arrive, the copy stops, and the
                            // checksum test below sees the shorter file.
                            if (read == -1) {
                                break;
                            }
                            
                            out.write(buffer, 0, read);
                            len -= read;
                        }
                        out.flush();
                        raf.close();

                        logger.info(attachmentId + " reading completely finished.");

                        if (messageListener != null) {
                            messageListener.onReceiving(name, length, length);
                        }
                    } catch (Throwable t) {
                        raf.close();
                        // The logged offset is the file's current length, which shows how far the
                        // file got.
                        logger.warn("Exception occurs while " + attachmentId + " unmarshalling: offset = " + file.length());
                        if (t instanceof IOException) {
                            throw (IOException)t;
                        } else {
                            throw new IOExceptionWithCause(t);
                        }
                    } finally {
                        if (timer != null) {
                            timer.cancel();
                        }
                    }

                    // Built without the sent checksum, so its getChecksum result, obtained through
                    // the resolver set next, can be compared against the sent value.
                    fileAttachment = new FileAttachment(file, name);
                    fileAttachment.setChecksumResolver(checksumResolver);
                    String refChecksum = fileAttachment.getChecksum();

                    // On a mismatch, the reference is removed from the registry, and an
                    // IOException then stops unmarshal.
                    if (!checksum.equals(refChecksum)) {
                        logger.info(file + " is invalid. not matched: " + checksum + " != " + refChecksum);
                        try {
                            attachmentReferenceRegistry.removeAttachmentReference(
                                    attachmentId);
                        } catch (MessageRegistryException e) {
                            throw new IOExceptionWithCause(
                                    "Could not remove attachment reference: attachment id = "
                                        + attachmentId,
                                    e);
                        }
                        throw new IOException(
                                "Invalid attachment checksum: calculated checksum = " + refChecksum);
                    }
                    logger.info(file + " is valid.");
                    // The file's timestamp is set to the sender's last-modified time.
                    file.setLastModified(lastModified);

                    // The remaining received headers are copied onto the new attachment;
                    // AttachmentOffset was removed earlier.
                    Iterator<Map.Entry<String, Object>> it =
                        attachment.getHeaders().entrySet().iterator();
                    Map.Entry<String, Object> entry;
                    while (it.hasNext()) {
                        entry = it.next();
                        fileAttachment.setHeader(entry.getKey(), entry.getValue());
                    }
                } else {
                    // When len is zero or less, no bytes are read. The sent checksum is passed to
                    // the FileAttachment, and the received headers are not copied.
                    logger.info(file + " is already exists");
                    fileAttachment = new FileAttachment(file, name, checksum);
                    fileAttachment.setChecksumResolver(checksumResolver);
                    if (messageListener != null) {
                        messageListener.onReceiving(name, length, length);
                    }
                }
                message.addAttachment(fileAttachment);
            }
        }
        
        logger.trace("leave unmarshal(ObjectInputStream)");
        
        return message;
    }

    /**
     * Keeps reading until len bytes fill b from off or the stream ends, since a single read may
     * return fewer. It returns the count read, or -1 only when the stream ended before any byte.
     * For example, asking for 16384 bytes with 1000 left returns 1000, and the next call returns
     * -1.
     */
    private int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int n;
        int read;
        read = 0;
        while (len > 0) {
            n = in.read(b, off, len);
            if (n < 0) {
                return (read > 0) ? read : -1;
            } else {
                read += n;
                off += n;
                len -= n;
            }
        }
        return read;
    }
}
