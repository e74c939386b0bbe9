package kr.co.zalsatix.msi;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Test checksum resolver: SHA-256 of the file in hex, the form the client's
 * SecurityProviderDigestChecksumResolver gives.
 */
public class Sha256ChecksumResolver extends FileChecksumResolver {

    private static final long serialVersionUID = 1L;

    public String getChecksum(File file) throws IOException {
        try {
            // Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
            // starting with byte 0x0a gives 63 hex digits, not 64. The whole file is read into
            // memory.
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // The exception is wrapped because getChecksum may only throw IOException.
            throw new IOException(e);
        }
    }
}
