package kr.co.zalsatix.msi.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import kr.co.zalsatix.msi.IOExceptionWithCause;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.context.MessageListener;

/**
 * A message protocol on Java object serialization streams: subclasses write the parts of the
 * message to an ObjectOutputStream and read them back from an ObjectInputStream.
 */
public abstract class SerializationMessageProtocol implements MessageProtocol {

    public void writeMessage(Message message, OutputStream out, MessageListener messageListener)
    throws IOException {
        // ObjectOutputStream writes a stream header when built, so each message starts with the
        // fresh header that readMessage's new ObjectInputStream reads.
        ObjectOutputStream oos = new ObjectOutputStream(out);
        marshal(message, oos, messageListener);
        // Pushes buffered object data through but leaves out open.
        oos.flush();
    }

    public Message readMessage(InputStream in, MessageListener messageListener) throws IOException {
        // Building the ObjectInputStream blocks until the stream header arrives.
        ObjectInputStream ois = new ObjectInputStream(in);
        try {
            return unmarshal(ois, messageListener);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an IOException, so callers deal with one failure type.
            throw new IOExceptionWithCause("Unknown class in message: " + e.getMessage(), e);
        }
    }

    public abstract void marshal(Message message, ObjectOutputStream out, MessageListener messageListener)
    throws IOException;

    public abstract Message unmarshal(ObjectInputStream in, MessageListener messageListener)
    throws IOException, ClassNotFoundException;
}
