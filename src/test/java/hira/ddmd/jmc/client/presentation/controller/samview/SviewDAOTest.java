/*
 * Checks how SviewDAO keys and reads SAM files and formats values for display, using small files
 * in temporary folders. getSamPosKey and its Reader variant take a key from a fixed offset and
 * length of each line, add each new key once to a vector shared across files, and map every key to
 * the byte position of its first line. getPosEndData then reads from that position and returns the
 * lines carrying the key. The third test checks comma grouping, implied decimals and conversion
 * between MS949 text and its ISO-8859-1 form.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.dao.SviewDAO;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

/** How the viewers find the records of a key in the SAM files, and how they show numbers and names. */
public class SviewDAOTest {

	private final SviewDAO dao = new SviewDAO();

	@Test
	public void keysTheFilesOnceEachAndReadsTheRecordsOfAKeyFromItsPosition() throws Exception {
		File dir = Files.createTempDirectory("sview").toFile();
		Files.write(new File(dir, "F060.1").toPath(), "K1a\r\nK1b\r\nK2c\r\nK1d\r\n".getBytes("8859_1"));
		Files.write(new File(dir, "F060.2").toPath(), "K2e\nK3f\n".getBytes("8859_1"));

		Vector<String> keys = new Vector<String>();
		HashMap<String, String> first = dao.getSamPosKey(dir.getPath(), "F060.1", 0, 2, keys);
		HashMap<String, String> second = dao.getSamPosKeyReader(dir.getPath(), "F060.2", 0, 2, keys);
		// A file that does not exist in the folder adds no keys.
		dao.getSamPosKey(dir.getPath(), "F060.3", 0, 2, keys);

		assertEquals(Arrays.asList("K1", "K2", "K3"), keys);
		// Each CRLF line is 5 bytes, so K2c starts at byte 10; in the LF file K3f starts at byte
		// 4.
		assertEquals("10", first.get("K2"));
		assertEquals("4", second.get("K3"));
		// K1d comes after K2c and is still returned, so reading goes on past lines with another
		// key.
		assertEquals(Arrays.asList("K1a", "K1b", "K1d"), dao.getPosEndData(dir.getPath(), "F060.1", 0, 2, first.get("K1"), "K1"));
		assertEquals(Arrays.asList("K3f"), dao.getPosEndDataReader(dir.getPath(), "F060.2", 0, 2, second.get("K3"), "K3"));
		// K3 has no position in F060.1 (null), and the result is an empty list.
		assertTrue(dao.getPosEndData(dir.getPath(), "F060.1", 0, 2, first.get("K3"), "K3").isEmpty());
	}

	@Test
	public void keysTheHeaderOrTheStatementsOfAnOutpatientClaimFile() throws Exception {
		File dir = Files.createTempDirectory("sview").toFile();
		// The header line is 16 characters plus CRLF, 18 bytes, so the first statement line starts
		// at byte 18.
		Files.write(new File(dir, "A.B01").toPath(), "080080DMD0000001\r\nDMD000000100001A\r\nDMD000000100002A\r\n".getBytes("8859_1"));

		Vector<String> claims = new Vector<String>();
		dao.getSamPosKeyMediReader(dir.getPath(), "A.B01", 6, 10, 0, claims);
		Vector<String> statements = new Vector<String>();
		dao.setBreakFlagTrue();
		HashMap<String, String> positions = dao.getSamPosKeyMedi(dir.getPath(), "A.B01", 10, 5, 1, statements);

		assertEquals(Arrays.asList("DMD0000001"), claims);
		assertEquals(Arrays.asList("00001", "00002"), statements);
		assertEquals("18", positions.get("00001"));
		// After this pass the bytes read equal the file size, so the whole file was read.
		assertEquals(dao.getFileSize(), dao.getReadSize());
	}

	@Test
	public void showsAmountsWithSeparatorsAndImpliedDecimalsAndRecordTextAsKorean() throws Exception {
		assertEquals("1,234,567", dao.makeComma("0001234567"));
		// The sign and the decimal part are kept while leading zeros are dropped.
		assertEquals("-12,345.60", dao.makeComma("-00012345.60"));
		assertEquals("0", dao.makeComma("0000000000"));
		assertEquals("", dao.makeComma("          "));
		// Two implied decimals turn 12345 into 123.45.
		assertEquals("123.45", dao.makePoint("0000012345", 2));
		assertEquals("1,234.5678", dao.makeComma(dao.makePoint("0012345678", 4)));
		String raw = new String("홍길동".getBytes("MS949"), "8859_1");
		// raw holds the MS949 bytes as ISO-8859-1 characters; enKo decodes them to Korean and deKo
		// encodes them back.
		assertEquals("홍길동", dao.enKo(raw));
		assertEquals(raw, dao.deKo("홍길동"));
	}
}
