package hira.ddmd.jmc.client.dao;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

import com.ibatis.sqlmap.client.SqlMapClient;

/**
 * Reads the fixed-width SAM files for the claim/notice viewers.
 * <p>
 * Records are returned as ISO-8859-1 strings, one char per file byte, so the viewers can cut
 * fields by byte offset and decode Korean text (MS949) afterwards ({@link #enKo(String)}).
 * A key map gives, for each key value found at a fixed offset, the byte position of the first
 * record holding it; {@link #getPosEndData} reads the records of one key from that position.
 * <p>
 * The open flag of the claim (demand) screen and the progress of the current read are shared by
 * every instance, because the screens, the progress dialog and the controllers each make their own.
 */
public class SviewDAO {

	private static final Logger logger = Logger.getLogger(SviewDAO.class);

	/** Charset of the strings handed to the viewers: one char per byte. */
	private static final String RAW = "8859_1";
	/** Charset of the Korean text in the SAM files. */
	private static final String KOREAN = "MS949";

	/** True while a claim (demand) screen is open. */
	private static volatile boolean dmdOpenFlag = false;
	/** False stops a running read (the progress dialog's cancel). */
	private static volatile boolean breakFlag = true;
	/** Size of the file being read and bytes read so far, polled by the progress dialog. */
	private static volatile long fileSize = 0;
	private static volatile long readSize = 0;

	public boolean getDmdOpenFlag() {
		return dmdOpenFlag;
	}

	public void setDmdOpenFlag(boolean flag) {
		dmdOpenFlag = flag;
	}

	/** Starts a new tracked read: the progress goes back to zero. */
	public void setBreakFlagTrue() {
		fileSize = 0;
		readSize = 0;
		breakFlag = true;
	}

	public void setBreakFlagFalse() {
		breakFlag = false;
	}

	public boolean getBreakFlag() {
		return breakFlag;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getReadSize() {
		return readSize;
	}

	/**
	 * Key map of a whole file: each distinct key (bytes strtPos..strtPos+len of a record) maps to
	 * the byte position of its first record. New keys are appended to keyList in file order.
	 */
	public HashMap<String, String> getSamPosKey(String dir, String fileName, int strtPos, int len, Vector<String> keyList) {
		// Integer.MAX_VALUE as toLine keys every record.
		return readKeys(dir, fileName, strtPos, len, 0, Integer.MAX_VALUE, keyList, false);
	}

	/** The same key map as {@link #getSamPosKey}; used for the notice files. */
	public HashMap<String, String> getSamPosKeyReader(String dir, String fileName, int strtPos, int len, Vector<String> keyList) {
		return getSamPosKey(dir, fileName, strtPos, len, keyList);
	}

	/**
	 * Key map of an outpatient (medical/dental) claim file, whose first record is the claim
	 * header and the rest the statements. fromLine 1 keys the statements, with progress tracked
	 * and the read stopped by {@link #setBreakFlagFalse()}.
	 */
	public HashMap<String, String> getSamPosKeyMedi(String dir, String fileName, int strtPos, int len, int fromLine, Vector<String> keyList) {
		return readKeys(dir, fileName, strtPos, len, fromLine, Integer.MAX_VALUE, keyList, true);
	}

	/** Key map of the claim header of an outpatient claim file (fromLine 0: the first record only). */
	public HashMap<String, String> getSamPosKeyMediReader(String dir, String fileName, int strtPos, int len, int fromLine, Vector<String> keyList) {
		// With toLine set to fromLine + 1, only the single record at fromLine is keyed.
		return readKeys(dir, fileName, strtPos, len, fromLine, fromLine + 1, keyList, false);
	}

	/**
	 * The records from byte position fpos on whose key (bytes strtPos..strtPos+len) equals key.
	 * A null position (key not in the file) gives an empty list.
	 */
	public Vector<String> getPosEndData(String dir, String fileName, int strtPos, int len, String fpos, String key) {
		Vector<String> rows = new Vector<String>();
		if (fpos == null || key == null) {
			return rows;
		}
		File file = new File(dir, fileName);
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			// A non-numeric fpos throws NumberFormatException, which is not caught here.
			long skip = Long.parseLong(fpos);
			// skip may move fewer bytes than asked, so it loops. A return of 0 or less stops the
			// loop early, and reading then starts at the position reached.
			while (skip > 0) {
				long n = in.skip(skip);
				if (n <= 0) {
					break;
				}
				skip -= n;
			}
			ByteArrayOutputStream line = new ByteArrayOutputStream(1024);
			// Reads to end of file, not just the adjacent records, so a key that appears again
			// further on is also returned.
			while (readLine(in, line) >= 0) {
				String row = toRow(line);
				// Rows shorter than the key field are skipped.
				if (row.length() >= strtPos + len && key.equals(row.substring(strtPos, strtPos + len))) {
					rows.add(row);
				}
			}
		} catch (IOException e) {
			logger.error("getPosEndData() " + file + " : " + e.getMessage());
		} finally {
			close(in);
		}
		return rows;
	}

	/** The same records as {@link #getPosEndData}; used for the notice files. */
	public Vector<String> getPosEndDataReader(String dir, String fileName, int strtPos, int len, String fpos, String key) {
		return getPosEndData(dir, fileName, strtPos, len, fpos, key);
	}

	/** A record slice (one char per byte) as Korean text. */
	public String enKo(String raw) {
		if (raw == null) {
			return null;
		}
		try {
			// A Korean character arrives as two chars, one per byte, and comes out as one.
			return new String(raw.getBytes(RAW), KOREAN);
		} catch (UnsupportedEncodingException e) {
			return raw;
		}
	}

	/** Korean text back into its record form (one char per byte), to compare with a slice. */
	public String deKo(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new String(text.getBytes(KOREAN), RAW);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * An amount with thousands separators and without padding zeros: "0001234567" gives
	 * "1,234,567", "-00012345.60" gives "-12,345.60". Blank gives ""; text that is no number is
	 * returned trimmed.
	 */
	public String makeComma(String value) {
		if (value == null) {
			return "";
		}
		String text = value.trim();
		if (text.length() == 0) {
			return "";
		}
		BigDecimal number;
		try {
			number = new BigDecimal(text.startsWith("+") ? text.substring(1) : text);
		} catch (NumberFormatException e) {
			return text;
		}
		// The sign is dropped for grouping and added back once in front. "-0.00" has signum 0 and
		// gives "0.00".
		String plain = number.abs().toPlainString();
		int dot = plain.indexOf('.');
		String whole = dot < 0 ? plain : plain.substring(0, dot);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < whole.length(); i++) {
			// A comma goes before every digit that has a multiple of three digits after it. For
			// "1234567" (7 digits) that is before index 1 and index 4, giving "1,234,567".
			if (i > 0 && (whole.length() - i) % 3 == 0) {
				sb.append(',');
			}
			sb.append(whole.charAt(i));
		}
		if (dot >= 0) {
			sb.append(plain.substring(dot));
		}
		return (number.signum() < 0 ? "-" : "") + sb.toString();
	}

	/**
	 * A number stored with an implied decimal point, with the point put before its last scale
	 * digits: "0000012345" with 2 gives "123.45". Blank gives ""; text that is no number is
	 * returned trimmed.
	 */
	public String makePoint(String value, int scale) {
		if (value == null) {
			return "";
		}
		String text = value.trim();
		if (text.length() == 0) {
			return "";
		}
		try {
			// The unscaled value must be an integer: "12.3" throws and is returned trimmed. A
			// negative scale adds zeros: "123" with -2 gives "12300".
			return new BigDecimal(new java.math.BigInteger(text.startsWith("+") ? text.substring(1) : text), scale).toPlainString();
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/** Text of a payment-impossible (insolvency) reason code. */
	public String selectInsolvencyReason(SqlMapClient sqlMap, String commCd) throws SQLException {
		return (String) sqlMap.queryForObject("selectInsolvencyReason", commCd);
	}

	/** Text of a screening-out reason code. */
	public String selectScreeningOutReason(SqlMapClient sqlMap, String commCd) throws SQLException {
		return (String) sqlMap.queryForObject("selectScreeningOutReason", commCd);
	}

	/**
	 * Keys the records with index fromLine to toLine - 1. With track the read is shown by the
	 * progress dialog and ends early when the break flag is cleared.
	 */
	private HashMap<String, String> readKeys(String dir, String fileName, int strtPos, int len, int fromLine, int toLine,
			Vector<String> keyList, boolean track) {
		HashMap<String, String> keyMap = new HashMap<String, String>();
		File file = new File(dir, fileName);
		if (track) {
			readSize = 0;
			// file.length() is 0 for an empty or missing file. Keeping fileSize at least 1 keeps
			// readSize divided by fileSize defined.
			fileSize = Math.max(file.length(), 1);
		}
		if (!file.isFile()) {
			if (track) {
				// A missing file is reported as fully read so the progress ends.
				readSize = fileSize;
			}
			return keyMap;
		}
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			ByteArrayOutputStream line = new ByteArrayOutputStream(1024);
			long pos = 0;
			int lineNo = 0;
			int n;
			// toLine is checked before reading, so no record past the range is consumed.
			while (lineNo < toLine && (n = readLine(in, line)) >= 0) {
				// Checked after the read, so when the read is cancelled the record just read is
				// not keyed.
				if (track && !breakFlag) {
					break;
				}
				String row = toRow(line);
				if (lineNo >= fromLine && row.length() >= strtPos + len) {
					String key = row.substring(strtPos, strtPos + len);
					if (!keyMap.containsKey(key)) {
						keyMap.put(key, String.valueOf(pos));
						// keyList is not cleared, and keys the caller already put in it are not
						// added twice.
						if (!keyList.contains(key)) {
							keyList.add(key);
						}
					}
				}
				// n counts the line end too, so pos is the byte offset of the next record, the
				// value getPosEndData skips to. Lines "AB\r\n" and "CD\n" start at 0 and 4.
				pos += n;
				lineNo++;
				if (track) {
					readSize = pos;
				}
			}
		} catch (IOException e) {
			logger.error("readKeys() " + file + " : " + e.getMessage());
		} finally {
			close(in);
			if (track) {
				// Progress always ends at full, also after a cancel or an IO error.
				readSize = fileSize;
			}
		}
		return keyMap;
	}

	/**
	 * Reads one line into line (without '\n'). Returns the bytes consumed, line end included, or
	 * -1 at end of file.
	 */
	private int readLine(InputStream in, ByteArrayOutputStream line) throws IOException {
		line.reset();
		int count = 0;
		int b;
		while ((b = in.read()) != -1) {
			count++;
			if (b == '\n') {
				return count;
			}
			line.write(b);
		}
		// A last line without '\n' still counts; -1 is returned only when nothing was read.
		return count == 0 ? -1 : count;
	}

	/** The line as a record string, a trailing '\r' dropped. */
	private String toRow(ByteArrayOutputStream line) throws UnsupportedEncodingException {
		// 8859_1 keeps one char per byte, so substring offsets are byte offsets.
		String row = line.toString(RAW);
		if (row.endsWith("\r")) {
			row = row.substring(0, row.length() - 1);
		}
		return row;
	}

	private void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				logger.error("close() " + e.getMessage());
			}
		}
	}
}
