package kr.co.zalsatix.msi.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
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

    /**
     * The classes a message read back may hold: the engine's own, the client's DDMD bodies and
     * faults, and the JDK values, certificates and keys they carry; any other class, a nesting
     * deeper than 20 or an array longer than 10,000,000 elements is refused.
     */
    public static final ObjectInputFilter MESSAGE_FILTER = ObjectInputFilter.Config.createFilter(
            "maxdepth=20;maxarray=10000000;"
            + "kr.co.zalsatix.msi.*;hira.ddmd.jmc.common.*;hira.ddmd.jmc.common.dto.*;hira.ddmd.jmc.agent.auth.*;"
            + "hira.ddmd.jmc.agent.spi.zalsatix.mxs.AttachmentReferenceDdmdObject;java.lang.*;java.util.*;"
            + "java.io.IOException;java.security.cert.Certificate$CertificateRep;sun.security.x509.X509CertImpl;"
            + "javax.crypto.spec.SecretKeySpec;!*");

    public void writeMessage(Message message, OutputStream out, MessageListener messageListener)
    throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(out);
        marshal(message, oos, messageListener);
        oos.flush();
    }

    public Message readMessage(InputStream in, MessageListener messageListener) throws IOException {
        ObjectInputStream ois = new ObjectInputStream(in);
        ois.setObjectInputFilter(MESSAGE_FILTER);
        try {
            return unmarshal(ois, messageListener);
        } catch (ClassNotFoundException e) {
            throw new IOExceptionWithCause("Unknown class in message: " + e.getMessage(), e);
        }
    }

    public abstract void marshal(Message message, ObjectOutputStream out, MessageListener messageListener)
    throws IOException;

    public abstract Message unmarshal(ObjectInputStream in, MessageListener messageListener)
    throws IOException, ClassNotFoundException;
}
