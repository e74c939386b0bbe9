package hira.ddmd.jmc.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * commons-io의 {@link IOUtils}에 없는 객체 직렬화와 바이트 읽기 도우미.
 */
public abstract class IOUtilsEx {

	/** 객체를 Java 직렬화 형식의 바이트 배열로 만든다. */
	public static byte[] serialize(Object obj) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bout);
		try {
			out.writeObject(obj);
			out.flush();
		} finally {
			// Closing the object stream flushes its remaining bytes into bout before they are
			// copied. Closing a ByteArrayOutputStream has no effect.
			out.close();
		}
		return bout.toByteArray();
	}

	/** Java 직렬화 형식의 바이트 배열에서 객체를 읽어 온다. */
	public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		// The constructor reads the stream header right away, so an empty or truncated array fails
		// here before readObject.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/** 스트림을 끝까지 읽는다. 스트림은 닫지 않는다. */
	public static byte[] toByteArray(InputStream in) throws IOException {
		// The whole stream is buffered in memory.
		return IOUtils.toByteArray(in);
	}

	/** 파일 내용 전체를 읽는다. */
	public static byte[] toByteArray(File file) throws IOException {
		return FileUtils.readFileToByteArray(file);
	}
}
