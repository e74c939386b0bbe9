package kr.co.zalsatix.msi.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.context.MessageListener;

/**
 * The wire format of MSI messages.
 */
public interface MessageProtocol {

    /**
     * Writes the message; the stream stays open.
     *
     * @param messageListener told of the attachment bytes written, may be null
     */
    void writeMessage(Message message, OutputStream out, MessageListener messageListener) throws IOException;

    /**
     * Reads one message.
     *
     * @param messageListener told of the attachment bytes read, may be null
     */
    Message readMessage(InputStream in, MessageListener messageListener) throws IOException;
}
