package com.soltato.jcaos.digest;

/**
 * Base of digests over 64-byte blocks of 32-bit words: collects the input a word at a time and
 * pads the message with its bit length at the end.
 */
public abstract class BlockDigest {
	/**
	 * Holds up to three bytes of a partial word. The fourth byte completes the word and hands it
	 * to loadWord.
	 */
	private final byte[] wordBuffer = new byte[4];
	private int wordBufferOffset;
	private long byteCount;

	protected BlockDigest() {
	}

	/**
	 * Copies the mid-stream state so a subclass can clone a running digest.
	 */
	protected BlockDigest(BlockDigest another) {
		System.arraycopy(another.wordBuffer, 0, this.wordBuffer, 0, 4);
		this.wordBufferOffset = another.wordBufferOffset;
		this.byteCount = another.byteCount;
	}

	public abstract String getAlgorithmName();

	public abstract int getDigestSize();

	protected abstract void loadWord(byte[] block, int offset);

	protected abstract void appendBitLength(long bitLength);

	protected abstract void compress();

	public abstract int digestTo(byte[] out, int offset);

	public void update(byte in) {
		wordBuffer[wordBufferOffset++] = in;
		if (wordBufferOffset == wordBuffer.length) {
			loadWord(wordBuffer, 0);
			wordBufferOffset = 0;
		}
		// Padding bytes are counted too, which is why padMessage reads the count before padding.
		byteCount++;
	}

	public void update(byte[] in, int offset, int length) {
		for (int i = 0; i < length; i++) {
			update(in[offset + i]);
		}
	}

	/** Appends the 0x80 marker, zero fill and the bit length, and processes the last block. */
	protected void padMessage() {
		// Taken before the marker is added. For example, 3 message bytes give 24.
		long bitLength = byteCount << 3;
		update((byte) 0x80);
		// This fill stops at a word boundary, not a block boundary.
		while (wordBufferOffset != 0) {
			update((byte) 0);
		}
		appendBitLength(bitLength);
		compress();
	}

	public void reset() {
		byteCount = 0;
		wordBufferOffset = 0;
		for (int i = 0; i < wordBuffer.length; i++) {
			wordBuffer[i] = 0;
		}
	}
}
