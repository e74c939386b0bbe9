/*
 * Runs SimpleHttpMessageSender against an in-process JDK HttpServer on a free localhost port. The
 * server side has its own DefaultMessageProtocol and attachment registry in a folder apart from
 * the client's. The one server context passes each exchange to the handler field and always closes
 * the exchange afterwards, so each test sets handler before it sends. The tests cover a resumable
 * upload followed by a fetch, refusal of a wrong checksum, a fault answered as a serialized
 * exception with status 500, and refusal of an answer holding a class the reader rejects.
 */
package kr.co.zalsatix.msi.support.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kr.co.zalsatix.msi.Attachment;
import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.FileAttachment;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.MessageException;
import kr.co.zalsatix.msi.NoneContentsAttachment;
import kr.co.zalsatix.msi.Sha256ChecksumResolver;
import kr.co.zalsatix.msi.context.MessageContext;
import kr.co.zalsatix.msi.context.MessageContextSupport;
import kr.co.zalsatix.msi.protocol.DefaultMessageProtocol;
import kr.co.zalsatix.msi.registry.SimpleAttachmentReferenceRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The sender against a small MSI endpoint on localhost that speaks DefaultMessageProtocol.
 */
public class SimpleHttpMessageSenderTest {

    /**
     * Gives each test fresh client and server folders and payload files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;

    private String endpoint;

    /**
     * Read by the server context on every request, so a test can set or replace it after the
     * server has started.
     */
    private HttpHandler handler;

    /**
     * One entry per request: the x-server-id header, then the message id, separated by a space.
     */
    private final List<String> requests = new ArrayList<String>();

    private SimpleHttpMessageSender sender;

    private SimpleAttachmentReferenceRegistry clientRegistry;

    private SimpleAttachmentReferenceRegistry serverRegistry;

    private DefaultMessageProtocol serverProtocol;

    /**
     * Kept so a test can check that nothing was stored on the client after a refused download.
     */
    private File clientDir;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the endpoint is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/msi", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // The close sits in finally, so an exception in a test's handler still ends
                    // the exchange and the sender does not wait on an open connection.
                    handler.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/msi";

        clientDir = tmp.newFolder("client");
        clientRegistry = new SimpleAttachmentReferenceRegistry();
        clientRegistry.setDirectory(clientDir);
        DefaultMessageProtocol clientProtocol = new DefaultMessageProtocol();
        clientProtocol.setAttachmentReferenceRegistry(clientRegistry);
        clientProtocol.setChecksumResolver(new Sha256ChecksumResolver());
        sender = new SimpleHttpMessageSender();
        sender.setMessageProtocol(clientProtocol);
        sender.setAttachmentReferenceRegistry(clientRegistry);
        // Called after all setters, once the sender has its protocol and registry.
        sender.afterPropertiesSet();

        // The server keeps partial uploads in its own registry and folder, apart from the client's
        // files.
        serverRegistry = new SimpleAttachmentReferenceRegistry();
        serverRegistry.setDirectory(tmp.newFolder("server"));
        serverProtocol = new DefaultMessageProtocol();
        serverProtocol.setAttachmentReferenceRegistry(serverRegistry);
        serverProtocol.setChecksumResolver(new Sha256ChecksumResolver());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A response length of 0 makes HttpServer stream the body chunked with no known length, and
     * closing the body ends it.
     */
    private void answer(HttpExchange exchange, Message out) throws IOException {
        exchange.sendResponseHeaders(200, 0);
        OutputStream body = exchange.getResponseBody();
        serverProtocol.writeMessage(out, body, null);
        body.close();
    }

    /**
     * Fills the file deterministically, byte i being (i * 7 + name length) cut to a byte. For
     * "update.bin" (10 characters) that gives 10, 17, 24, and so on, so files of the same size but
     * different names differ.
     */
    private File file(String name, int size) throws IOException {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 7 + name.length());
        }
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    private Attachment attachment(File f) {
        Attachment a = new FileAttachment(f, f.getName());
        a.setChecksumResolver(new Sha256ChecksumResolver());
        return a;
    }

    /**
     * The sender reads the endpoint and the inbound message from this context and leaves the
     * answer in getOut.
     */
    private MessageContext context(Message in) {
        MessageContext context = new MessageContextSupport();
        context.setMessageEndpoint(endpoint);
        context.setIn(in);
        return context;
    }

    @Test
    public void resumableExchangeSendsAndFetchesAttachments() throws Exception {
        final File upload = file("claim.sam", 30000);
        final File update = file("update.bin", 20000);
        // the server already holds the first 10000 bytes of the upload from a broken try
        final File part = new File(serverRegistry.putAttachmentReference(attachment(upload)).getReference());
        Files.write(part.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(upload.toPath()), 10000));

        // Picks one of three answers by what the request carries: a fetch of offered files, a
        // query for resume offsets by reference, or an uploaded content.
        handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Message in = serverProtocol.readMessage(exchange.getRequestBody(), null);
                requests.add(exchange.getRequestHeaders().getFirst("x-server-id") + " "
                        + exchange.getRequestHeaders().getFirst("ddmd-message-id"));
                Message out = new DocumentMessage();
                out.setCorrelationId(in.getMessageId());
                out.setHeader("ServerID", "server-1");
                // A fetch: each requested attachment is answered with the update file, sent from
                // the offset the client asked for.
                if (in.getHeader("AttachmentRequest") != null) {
                    for (Attachment mock : in.getAttachments()) {
                        Attachment a = new FileAttachment(update, mock.getName());
                        a.setChecksumResolver(new Sha256ChecksumResolver());
                        a.setHeader("AttachmentOffset", mock.getHeader("AttachmentOffset"));
                        out.addAttachment(a);
                    }
                } else if (!in.isEmptyAttachments()
                        && Boolean.TRUE.equals(in.getAttachments().iterator().next().getHeader("AttachmentReference"))) {
                    for (Attachment ref : in.getAttachments()) {
                        Attachment answer = new NoneContentsAttachment(ref);
                        answer.setHeader("AttachmentOffset", part.length());
                        out.addAttachment(answer);
                    }
                } else {
                    // An upload: the server records the received name and length, then offers the
                    // update file by reference, with a path and no contents.
                    Attachment received = in.getAttachments().iterator().next();
                    out.setHeader("stored", received.getName() + " " + received.getFile().length());
                    Attachment offer = new NoneContentsAttachment(attachment(update));
                    offer.setHeader("AttachmentReference", true);
                    offer.setHeader("AttachmentPath", "/update/update.bin");
                    out.addAttachment(offer);
                }
                answer(exchange, out);
            }
        };

        Message in = new DocumentMessage("req-1");
        in.setHeader("HTTP_ddmd-message-id", "req-1");
        Attachment a = attachment(upload);
        a.setResumable(true);
        in.addAttachment(a);
        MessageContext context = context(in);

        sender.process(context);

        // The first request carries no x-server-id; the next two carry the ServerID that the
        // server's answers set.
        assertEquals("[null req-1, server-1 req-1, server-1 req-1]", requests.toString());
        // The partial file, which held 10000 bytes, must end up byte for byte equal to the whole
        // 30000-byte upload.
        assertArrayEquals(Files.readAllBytes(upload.toPath()), Files.readAllBytes(part.toPath()));
        Message out = context.getOut();
        assertEquals("req-1", out.getCorrelationId());
        // The length 30000 shows the server received the complete upload.
        assertEquals("claim.sam 30000", out.getHeader("stored"));
        Attachment fetched = out.getAttachments().iterator().next();
        assertEquals("update.bin", fetched.getName());
        assertArrayEquals(Files.readAllBytes(update.toPath()), Files.readAllBytes(fetched.getFile().toPath()));
    }

    @Test
    public void attachmentWithWrongChecksumIsRefused() throws Exception {
        final File update = file("update.bin", 5000);
        handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serverProtocol.readMessage(exchange.getRequestBody(), null);
                Message out = new DocumentMessage();
                // The third argument gives a checksum that does not match the file's contents, so
                // the client must reject the download.
                Attachment a = new FileAttachment(update, "update.bin", "123abc");
                a.setHeader("AttachmentOffset", 0L);
                out.addAttachment(a);
                answer(exchange, out);
            }
        };

        try {
            sender.process(context(new DocumentMessage("req-2")));
            fail("a wrong checksum must be refused");
        } catch (MessageException e) {
            // The checksum failure arrives wrapped in a MessageException, with an IOException as
            // its cause.
            assertTrue(e.getCause() instanceof IOException);
            assertTrue(e.getCause().getMessage().startsWith("Invalid attachment checksum"));
        }
        // The refused attachment leaves no file in the client's folder.
        assertEquals(0, clientDir.list().length);
    }

    @Test
    public void faultAnswerSurfacesAsTheCause() throws Exception {
        handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serverProtocol.readMessage(exchange.getRequestBody(), null);
                // A fault is answered with status 500 and a Java-serialized exception as the body;
                // the sender surfaces that exception as the cause.
                exchange.sendResponseHeaders(500, 0);
                ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
                out.writeObject(new IllegalStateException("login denied"));
                out.close();
            }
        };

        try {
            sender.process(context(new DocumentMessage("req-3")));
            fail("a fault answer must raise");
        } catch (MessageException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
            assertEquals("login denied", e.getCause().getMessage());
        }
    }

    @Test
    public void answerHoldingAnUnlistedClassIsRefused() throws Exception {
        // a fault of a class the messages do not carry, and a message header holding a file name
        for (final Object held : new Object[] { new CancellationException("login denied"), new File("update.bin") }) {
            // Replaced on each pass of the loop; the server context picks up the new handler on
            // the next request.
            handler = new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    serverProtocol.readMessage(exchange.getRequestBody(), null);
                    if (held instanceof Throwable) {
                        exchange.sendResponseHeaders(500, 0);
                        ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
                        out.writeObject(held);
                        out.close();
                    } else {
                        Message out = new DocumentMessage();
                        out.setHeader("body", held);
                        answer(exchange, out);
                    }
                }
            };

            try {
                sender.process(context(new DocumentMessage("req-4")));
                fail(held + " was read");
            } catch (MessageException e) {
                // In both cases the read fails with an InvalidClassException as the cause, rather
                // than handing back the object.
                assertTrue(e.getCause() instanceof InvalidClassException);
            }
        }
    }
}
