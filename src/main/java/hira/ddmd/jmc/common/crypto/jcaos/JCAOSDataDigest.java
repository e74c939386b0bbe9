/*
 * Computes a message digest over a byte array or a file with a provider-supplied MessageDigest,
 * reporting progress to a listener while it reads. Both public digest methods wrap their input in
 * a buffered stream and pass it, with its known length, to doDigest. doDigest counts bytes as they
 * are read and lets a background Timer publish the running count. The single MessageDigest is
 * shared by all calls and is reset after each success or failure, so consecutive calls start from
 * an empty digest.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.jce.provider.JCAOSProvider;

import hira.ddmd.jmc.common.NullProgressListener;
import hira.ddmd.jmc.common.ProgressEvent;
import hira.ddmd.jmc.common.ProgressListener;
import hira.ddmd.jmc.common.ProgressListenerAware;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CancellationException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;
import org.apache.log4j.Logger;

public class JCAOSDataDigest extends JCAOSObject implements DataDigest, ProgressListenerAware {

    private final Logger logger = Logger.getLogger(getClass());

    private String algorithm;

    private MessageDigest messageDigest;

    /**
     * Used both as the BufferedInputStream size and as the read chunk size in doDigest.
     */
    private int bufferSize = 8192;

    /**
     * A no-op default lets doDigest call the listener without null checks; setProgressListener
     * ignores null to keep that true.
     */
    private ProgressListener progressListener = new NullProgressListener();

    public JCAOSDataDigest(JCAOSProvider provider, String algorithm) throws CryptoException {
        super(provider);

        if (algorithm == null) {
            throw new CryptoException(8131, "해쉬 알고리즘을 정의해야 합니다.");
        }

        this.algorithm = algorithm;

        try {
            messageDigest = MessageDigest.getInstance(algorithm, provider);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(8130, "제공되지 않는 해쉬 알고리즘입니다. 알고리즘: " + algorithm, e);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        if (progressListener != null) {
            this.progressListener = progressListener;
        }
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] digest(byte[] bytes) throws CryptoException {
        if (logger.isTraceEnabled()) {
            logger.trace("enter digest(byte[])");
        }

        // A null array is rejected, but an empty one is hashed normally and yields the digest of
        // zero bytes.
        if (bytes == null) {
            throw new CryptoException(8133, "해쉬 대상이 없습니다.");
        }

        InputStream in = null;

        try {
            in = new BufferedInputStream(new ByteArrayInputStream(bytes), bufferSize);

            return doDigest(in, bytes.length);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public byte[] digest(File file) throws CryptoException {
        if (logger.isTraceEnabled()) {
            logger.trace("enter digest(File)");
        }

        // A missing file is rejected up front; an unreadable one surfaces as FileNotFoundException
        // from the stream constructor and becomes code 8132.
        if (file == null || !file.exists()) {
            throw new CryptoException(8134, "해쉬 대상 파일이 존재하지 않습니다. 파일 경로: " + file);
        }

        InputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(file), bufferSize);

            return doDigest(in, file.length());
        } catch (IOException e) {
            throw new CryptoException(8132, "해쉬 수행 도중 오류가 발생하였습니다.", e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * The length is used only for progress events; reading stops at the end of the stream.
     */
    private byte[] doDigest(InputStream in, final long length) throws CryptoException {
        progressListener.progressStart(new ProgressEvent(this, 0, length));

        byte[] buf = new byte[bufferSize];
        int read = 0;

        try {
            long startTime = 0;

            if (logger.isTraceEnabled()) {
                startTime = System.currentTimeMillis();
            }

            final CountingInputStream cin = new CountingInputStream(in);

            // Reports the number of bytes read so far every 250 ms.
            Timer timer = new Timer();
            // Runs on the Timer's own thread starting immediately, so progressUpdate is called
            // from another thread, alongside the read loop below.
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    ProgressEvent event = new ProgressEvent(JCAOSDataDigest.this, cin.getByteCount(), length);
                    progressListener.progressUpdate(event);
                }
            }, 0, 250);

            try {
                while ((read = cin.read(buf)) != -1) {
                    // Checks the reading thread's interrupt flag between chunks; the
                    // CancellationException is caught below, resets the digest and is rethrown
                    // wrapped in code 8132.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new CancellationException();
                    }

                    messageDigest.update(buf, 0, read);
                }
            } finally {
                // Cancelling in finally stops the timer thread whether the loop ends normally or
                // throws.
                if (timer != null) {
                    timer.cancel();
                }
            }

            // digest() also resets the MessageDigest, readying it for the next call.
            byte[] digest = messageDigest.digest();

            if (logger.isTraceEnabled()) {
                logger.trace("digest calculated - elapsed time : " + (System.currentTimeMillis() - startTime) + " ms");
            }

            // Reports completion as length of length, whatever the counted bytes were.
            progressListener.progressFinish(new ProgressEvent(this, length, length));
            return digest;
        } catch (Exception e) {
            messageDigest.reset();
            throw new CryptoException(8132, "해쉬 수행 도중 오류가 발생하였습니다.", e);
        }
    }

}
