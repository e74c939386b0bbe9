package hira.ddmd.jmc.common.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.co.zalsatix.util.Base64;

/**
 * 텍스트 또는 파일의 다이제스트를 생성할 때 사용할 수 있는 유틸리티이다.
 * 각 메소드는 반환값으로 String 타입의 다이제스트 문자열 값 또는 byte[] 타입의 다이제스트 값을 반환한다. 
 * String 타입의 다이제스트 값의 경우 Base64 인코딩된 값이다. 
 * 
 */
public abstract class DigestUtils {

	/**
	 * File 객체의 Base64 인코딩된 다이제스트 값을 문자열 형태로 생성하여 반환한다.
	 * @param algorithm 지원하는 알고리즘(MessageDigest 참고)
	 * @param file 다이제스트 값을 생성할 파일 객체
	 * @return Base64 인코딩된 다이제스트 값
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static String base64EncodedDigest(String algorithm, File file) 
			throws NoSuchAlgorithmException, IOException {
		// The file stream opened here is always closed in finally. A close error is ignored so
		// that it cannot hide the digest result or the original exception.
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			return base64EncodedDigest(algorithm, in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore.
			}
		}
	}
	
	/**
	 * 문자열의 Base64 인코딩된 다이제스트 값을 문자열 형태로 생성하여 반환한다.
	 * @param algorithm 지원하는 알고리즘(MessageDigest 참고)
	 * @param str 다이제스트 값을 생성할 문자열
	 * @return Base64 인코딩된 다이제스트 값
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static String base64EncodedDigest(String algorithm, String str) 
			throws NoSuchAlgorithmException, IOException {
		// This uses the platform default charset, so the same text can produce different digests
		// on machines with different encodings.
		return base64EncodedDigest(algorithm, str.getBytes());
	}
	
	/**
	 * 데이터의 Base64 인코딩된 다이제스트 값을 문자열 형태로 생성하여 반환한다.
	 * @param algorithm 지원하는 알고리즘(MessageDigest 참고)
	 * @param bytes 다이제스트 값을 생성할 데이터
	 * @return Base64 인코딩된 다이제스트 값
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static String base64EncodedDigest(String algorithm, byte[] bytes) 
			throws NoSuchAlgorithmException, IOException {
		InputStream in = new BufferedInputStream(new ByteArrayInputStream(bytes));
		try {
			return base64EncodedDigest(algorithm, in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore.
			}
		}
	}
	
	/**
	 * 입력 스트림으로부터 읽은 데이터의 Base64 인코딩된 다이제스트 값을 문자열 형태로 생성하여 반환한다.
	 * @param algorithm 지원하는 알고리즘(MessageDigest 참고)
	 * @param in 다이제스트 값을 생성할 데이터를 읽어들일 입력 스트림
	 * @return Base64 인코딩된 다이제스트 값
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static String base64EncodedDigest(String algorithm, InputStream in) 
			throws NoSuchAlgorithmException, IOException {
		// The raw digest bytes are Base64 encoded. For example, a 20-byte SHA-1 digest becomes a
		// 28-character string.
		return Base64.encode(digest(algorithm, in));
	}
	
	/**
	 * 입력 스트림으로부터 읽은 데이터의 다이제스트 값을 바이트 배열 형태로 생성하여 반환한다.
	 * @param algorithm 지원하는 알고리즘(MessageDigest 참고)
	 * @param in 다이제스트 값을 생성할 데이터를 읽어들일 입력 스트림
	 * @return 다이제스트 값
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	public static byte[] digest(String algorithm, InputStream in) 
			throws NoSuchAlgorithmException, IOException {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		// The stream is read in 8192-byte chunks, so files of any size are hashed without being
		// loaded fully into memory.
		final int BUF_SIZE = 8192;
		byte[] buf = new byte[BUF_SIZE];
		
		int read = 0;
		// This reads until end of stream. An empty input still yields the digest of zero bytes.
		// The caller owns and closes the stream.
		while ((read = in.read(buf)) != -1) {
			digest.update(buf, 0, read);
		}

		return digest.digest();
	}
	
}
