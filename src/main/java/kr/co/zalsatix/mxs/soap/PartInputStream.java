package kr.co.zalsatix.mxs.soap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the content of one MIME part from the multipart stream, up to the next delimiter line
 * (CRLF or LF, then the given boundary string, which already starts with "--"). The line break
 * before the delimiter belongs to the delimiter and is not returned. At the delimiter the stream
 * reports end of data, having read the delimiter line itself, so the underlying stream stands at
 * the headers of the next part; <code>isMimeTerminated</code> then tells whether it was the
 * closing delimiter ("--" after the boundary) or the underlying stream ended.
 * The underlying stream is read one byte at a time, so nothing after the delimiter line is taken.
 */
public class PartInputStream extends InputStream {

	private InputStream _in;
	/** "\n" followed by the boundary */
	private byte[] _delimiter;
	/** number of delimiter bytes matched so far */
	private int _matched;
	/** a CR read just before a possible delimiter, held back */
	private boolean _cr;
	/** content bytes ready to be returned */
	private byte[] _queue;
	private int _queuePos;
	private int _queueLen;
	private boolean _finished;
	private boolean _mimeTerminated;

	public PartInputStream(InputStream in, String boundary) {
		_in = in;
		byte[] b = boundary.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		_delimiter = new byte[b.length + 1];
		// The match starts at the LF, so a CR before it is held in _cr and dropped along with the
		// delimiter. A boundary at the very start of the stream, with no line break before it, is
		// not recognized.
		_delimiter[0] = '\n';
		System.arraycopy(b, 0, _delimiter, 1, b.length);
		// One fill step queues at most a held CR, a partial delimiter match and the current byte,
		// which is delimiter.length + 1 bytes. For boundary "--ab" the delimiter is 5 bytes and
		// the queue holds 7.
		_queue = new byte[_delimiter.length + 2];
	}

	public int read() throws IOException {
		if (_queuePos == _queueLen) {
			fill();
			if (_queuePos == _queueLen) {
				return -1;
			}
		}
		return _queue[_queuePos++] & 0xff;
	}

	public int read(byte[] buf, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		int n = 0;
		while (n < len) {
			if (_queuePos == _queueLen) {
				// Once some bytes are given, stop instead of blocking on the underlying stream.
				if (n > 0 && _in.available() <= 0) {
					break;
				}
				fill();
				if (_queuePos == _queueLen) {
					break;
				}
			}
			int count = Math.min(len - n, _queueLen - _queuePos);
			System.arraycopy(_queue, _queuePos, buf, off + n, count);
			_queuePos += count;
			n += count;
		}
		return (n == 0) ? -1 : n;
	}

	/**
	 * True once the part has ended on the closing delimiter or on the end of the stream, so no
	 * further part follows.
	 */
	public boolean isMimeTerminated() {
		return _mimeTerminated;
	}

	/**
	 * Reads from the underlying stream until at least one content byte is queued or the part ends.
	 */
	private void fill() throws IOException {
		_queuePos = 0;
		_queueLen = 0;
		while (!_finished && _queueLen == 0) {
			int b = _in.read();
			if (b < 0) {
				// A partial match cut off by the end of the stream is returned as content.
				releasePending();
				_finished = true;
				_mimeTerminated = true;
				return;
			}
			if (_matched > 0) {
				if (b == (_delimiter[_matched] & 0xff)) {
					_matched++;
					if (_matched == _delimiter.length) {
						readDelimiterEnd();
					}
					continue;
				}
				// The current byte is then handled afresh, so an LF that breaks one match starts
				// the next one.
				releasePending();
			}
			if (b == '\r') {
				if (_cr) {
					// Of two CRs in a row only the later can precede the delimiter, so the earlier
					// one is content.
					_queue[_queueLen++] = '\r';
				}
				_cr = true;
			} else if (b == '\n') {
				_matched = 1;
			} else {
				if (_cr) {
					_queue[_queueLen++] = '\r';
					_cr = false;
				}
				_queue[_queueLen++] = (byte) b;
			}
		}
	}

	/**
	 * A started match failed: the held CR and the matched bytes are content after all.
	 */
	private void releasePending() {
		if (_cr) {
			_queue[_queueLen++] = '\r';
			_cr = false;
		}
		for (int i = 0; i < _matched; i++) {
			_queue[_queueLen++] = _delimiter[i];
		}
		_matched = 0;
	}

	/**
	 * After the boundary: "--" marks the closing delimiter; otherwise the rest of the line
	 * (transport padding) and its line break are skipped.
	 */
	private void readDelimiterEnd() throws IOException {
		_finished = true;
		_matched = 0;
		_cr = false;
		int b = _in.read();
		if (b == '-') {
			b = _in.read();
			if (b == '-' || b < 0) {
				// Any byte after "--" ends the check, and the rest of the closing line is left
				// unread.
				_mimeTerminated = true;
				return;
			}
		}
		while (b >= 0 && b != '\n') {
			b = _in.read();
		}
		if (b < 0) {
			_mimeTerminated = true;
		}
	}
}
