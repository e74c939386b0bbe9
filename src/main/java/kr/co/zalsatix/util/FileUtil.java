package kr.co.zalsatix.util;

/**
 * File name helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * @return the extension of the file name with its dot (".xml" for "a/b.xml"), or "" when the
	 *         last name part has none
	 */
	public static String getFileExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		int dot = fileName.lastIndexOf('.');
		return dot > slash + 1 ? fileName.substring(dot) : "";
	}
}
