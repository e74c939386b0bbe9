/*
 * Builds document ids by appending a Base64 form of the current millisecond time to a caller's
 * identifier, and reads that time back from the id's last eight characters. createDocumentId
 * serialises callers on a shared lock so that ids made in one JVM carry distinct times.
 * getTimeFromDocumentId accepts either a plain id or the dotted file-name form made by asFileName.
 */
package hira.ddmd.jmc.common.util;

import java.math.BigInteger;
import java.util.Date;

import kr.co.zalsatix.util.Base64;

public abstract class DocumentUtils {

	private static Object   docIdLock = new Object();
	/**
	 * Last time value handed out; it is read and written only while holding docIdLock.
	 */
	private static long     prevTime;

	public static String createDocumentId(String identifier) {
		if ( identifier == null ) {
			throw new NullPointerException();
		}
		long curTime;			
		synchronized(docIdLock) {
			do {
				curTime = System.currentTimeMillis();
			} while (curTime == prevTime);		// 이전 시간값과 같은 값이 나오면, 잠깐 쉬었다가, 새로운 값이 나오면 사용한다
			prevTime = curTime;
		}
		return new StringBuilder(identifier)
				.append(Base64.encode(BigInteger.valueOf(curTime).toByteArray()))
				.toString().replace('/', '_');
	}

	public static String createDocumentIdAsFileName(String identifier) {
		return asFileName(createDocumentId(identifier));
	}

	public static String asFileName(String documentId) {
		if ( documentId == null ) {
			throw new NullPointerException();
		}

		final int len = documentId.length();
		StringBuilder sb = new StringBuilder(documentId.substring(0, len-3));
		return sb.append(".").append(documentId.substring(len-3, len)).toString();
	}

	public static long getTimeFromDocumentId(String documentId) {
		if ( documentId == null ) {
			throw new NullPointerException();
		}
		documentId = documentId.replace(".", "");

		final int len = documentId.length();
		return (new BigInteger(Base64.decode(documentId.substring(len-8, len). replace('_', '/')))).longValue();
	}

	public static void main(String[] args) {

		String documentId = "DMDAS19mpqq";
		System.out.println(documentId);
		System.out.println(new Date(getTimeFromDocumentId(documentId)));

		documentId = asFileName(documentId);
		System.out.println(documentId);
		System.out.println(new Date(getTimeFromDocumentId(documentId)));
	}

}
