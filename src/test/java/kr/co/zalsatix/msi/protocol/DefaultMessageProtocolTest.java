/*
 * Round-trips a message through DefaultMessageProtocol by writing it to an in-memory stream and
 * reading it back, with received attachments stored by a SimpleAttachmentReferenceRegistry in a
 * temporary folder and checked with SHA-256. One test checks that the ids, headers, and the file's
 * name, content and modification time survive while the AttachmentOffset header does not. The
 * other pre-fills the registry's file with the first 25000 bytes and checks that the reader
 * completes that same file and that the stream carried little more than the missing bytes.
 */
package kr.co.zalsatix.msi.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import kr.co.zalsatix.msi.Attachment;
import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.FileAttachment;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.Sha256ChecksumResolver;
import kr.co.zalsatix.msi.registry.SimpleAttachmentReferenceRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultMessageProtocolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DefaultMessageProtocol protocol;

    private SimpleAttachmentReferenceRegistry registry;

    private File source;

    private byte[] contents;

    @Before
    public void setUp() throws Exception {
        registry = new SimpleAttachmentReferenceRegistry();
        registry.setDirectory(tmp.newFolder("received"));
        protocol = new DefaultMessageProtocol();
        protocol.setAttachmentReferenceRegistry(registry);
        protocol.setChecksumResolver(new Sha256ChecksumResolver());
        protocol.setBufferSize(1000);
        contents = new byte[40000];
        for (int i = 0; i < contents.length; i++) {
            // Multiplying by 31 and keeping the low byte gives a varying pattern (0, 31, 62, ...
            // wrapping past 127 to negative values at 155), so a misplaced or duplicated range
            // would change the bytes compared later.
            contents[i] = (byte) (i * 31);
        }
        source = tmp.newFile("claim.sam");
        Files.write(source.toPath(), contents);
        // A fixed modification time lets the received file be compared against an exact value.
        source.setLastModified(1300000000000L);
    }

    private Message messageWithAttachment(long offset) {
        Message message = new DocumentMessage("msg-1");
        message.setCorrelationId("req-0");
        message.setHeader("HTTP_ddmd-message-id", "msg-1");
        message.setHeader("body", Arrays.asList("a", "b"));
        Attachment attachment = new FileAttachment(source, "claim.sam");
        attachment.setChecksumResolver(new Sha256ChecksumResolver());
        attachment.setHeader("userId", "user01");
        // This is 0 in the first test and 25000 in the resumed one; after reading, the received
        // attachment is expected not to carry this header.
        attachment.setHeader("AttachmentOffset", offset);
        message.addAttachment(attachment);
        return message;
    }

    private Message writeAndRead(Message message) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        protocol.writeMessage(message, out, null);
        return protocol.readMessage(new ByteArrayInputStream(out.toByteArray()), null);
    }

    @Test
    public void headersAndFileAttachmentComeBack() throws Exception {
        Message sent = messageWithAttachment(0L);
        Message read = writeAndRead(sent);

        assertEquals("msg-1", read.getMessageId());
        assertEquals("req-0", read.getCorrelationId());
        assertEquals("msg-1", read.getHeader("HTTP_ddmd-message-id"));
        assertEquals(Arrays.asList("a", "b"), read.getHeader("body"));
        assertEquals(1, read.getAttachments().size());
        Attachment received = read.getAttachments().iterator().next();
        assertEquals(sent.getAttachments().iterator().next().getAttachmentId(), received.getAttachmentId());
        assertEquals("claim.sam", received.getName());
        assertEquals("user01", received.getHeader("userId"));
        assertNull(received.getHeader("AttachmentOffset"));
        assertEquals(1300000000000L, received.getFile().lastModified());
        assertArrayEquals(contents, Files.readAllBytes(received.getFile().toPath()));
    }

    @Test
    public void resumedAttachmentIsCompletedFromTheOffset() throws Exception {
        Message sent = messageWithAttachment(25000L);
        // the receiver already holds the first 25000 bytes of the same contents
        File part = new File(registry.putAttachmentReference(sent.getAttachments().iterator().next()).getReference());
        Files.write(part.toPath(), Arrays.copyOf(contents, 25000));

        // The written stream is kept so its size can be checked after the read: 40000 - 25000 =
        // 15000 missing bytes plus 2000 of headroom for headers and framing gives the 17000 bound,
        // which resending the whole file would exceed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        protocol.writeMessage(sent, out, null);
        Message read = protocol.readMessage(new ByteArrayInputStream(out.toByteArray()), null);

        File received = read.getAttachments().iterator().next().getFile();
        assertEquals(part, received);
        assertArrayEquals(contents, Files.readAllBytes(received.toPath()));
        // only the missing bytes travelled
        assertTrue(out.size() < contents.length - 25000 + 2000);
    }
}
