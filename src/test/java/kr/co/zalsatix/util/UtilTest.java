/*
 * Unit tests for small utilities: the line handling and round trips of the two Base64 encoders,
 * UTC date parsing across offsets and fractions, the pool password cipher, file extensions,
 * closing a log on standard output, and endpoint string checks. Each test is independent. Only the
 * log test changes global state, swapping System.out and restoring it in a finally block.
 */
package kr.co.zalsatix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Date;

import kr.co.zalsatix.persistence.db.BfPasswordCipher;

import org.junit.Test;

public class UtilTest {

    @Test
    public void base64StaysOnOneLineWhileCertBase64BreaksLines() {
        // The 600 bytes cycle through every byte value and encode to 800 characters, more than
        // enough to need several 76-character lines.
        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        String header = Base64.encode(data);
        assertFalse(header.contains("\n") || header.contains("\r"));
        assertArrayEquals(data, Base64.decode(header));

        String cert = CertBase64.encode(data);
        for (String line : cert.split("\n")) {
            assertTrue(line.length() <= 76);
        }
        assertArrayEquals(data, CertBase64.decode(cert.getBytes()));
    }

    @Test
    public void utcDatesAreReadInTheirZone() throws Exception {
        assertEquals("1970-01-01T00:00:00Z", UTC.toUTCString(new Date(0)));
        // 18:00 at +09:00 is the same instant as 09:00Z.
        assertEquals(UTC.toDate("2024-01-31T09:00:00Z"), UTC.toDate("2024-01-31T18:00:00+09:00"));
        // A time with no zone is read as UTC with no milliseconds, which is 250 ms earlier than
        // the .250Z value.
        assertEquals(UTC.toDate("2024-01-31T09:00:00.250Z").getTime() - 250, UTC.toDate("2024-01-31T09:00:00").getTime());
        try {
            UTC.toDate("31/01/2024");
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void poolPasswordsAreReversiblyEncoded() {
        BfPasswordCipher cipher = new BfPasswordCipher();
        String first = cipher.encode("db-pass");
        // Two encodings of the same password differ, yet the first one still decodes to the
        // original.
        assertNotEquals(first, cipher.encode("db-pass"));
        assertEquals("db-pass", new String(cipher.decode(first)));
        // Text that was not encoded decodes to an empty array rather than throwing.
        assertEquals(0, cipher.decode("not encoded").length);
    }

    @Test
    public void fileExtensionKeepsItsDot() {
        // Only the last extension is returned, with its dot; a dot in a directory name or a
        // leading dot alone gives "".
        assertEquals(".gz", FileUtil.getFileExtension("dir/claim.tar.gz"));
        assertEquals("", FileUtil.getFileExtension("dir.d/claim"));
        assertEquals("", FileUtil.getFileExtension(".profile"));
    }

    @Test
    public void closingALogOnStandardOutputLeavesItOpen() {
        PrintStream saved = System.out;
        PrintStream out = new PrintStream(new ByteArrayOutputStream());
        // With a throwaway stream swapped in, a wrongly closed System.out would not break the test
        // run's real output.
        System.setOut(out);
        try {
            LogUtil log = new LogUtil();
            log.setLog(System.out);
            log.log("entry");
            log.close();
            // Printing after log.close() and checking for errors shows that the stream passed to
            // setLog is still open.
            out.print("after");
            assertFalse(out.checkError());
        } finally {
            System.setOut(saved);
        }
    }

    @Test
    public void endpointsAreToldApart() {
        assertTrue(StringUtil.chkEmail("mailto:msh@example.kr"));
        assertFalse(StringUtil.chkEmail("http://localhost:8080/msh"));
        assertTrue(StringUtil.chkURL("http://localhost:8080/msh"));
        // A cid: reference is not taken as a URL, and nullCheck turns null into "".
        assertFalse(StringUtil.chkURL("cid:payload-1"));
        assertEquals("", StringUtil.nullCheck(null));
    }
}
