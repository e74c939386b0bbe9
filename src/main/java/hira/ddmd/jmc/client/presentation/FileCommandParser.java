/*
 * Reads key=value lines into a FileCommand: comment, section, blank and '='-less lines are
 * skipped, then the command, arguments and result keys are trimmed, blanks treated as absent, and
 * arguments split on spaces.
 */
package hira.ddmd.jmc.client.presentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class FileCommandParser {
	
	public static FileCommand parse(File file) throws IOException {
		if (file == null) {
			throw new NullPointerException();
		}
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		
		Properties prop = new Properties();
		// The platform default charset decodes the file.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		try {
			int lineNo = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				lineNo++;
				
				String l = line.trim();
				// Lines starting with # or [ after trimming are skipped, so section headers do not
				// scope keys.
				if (l.startsWith("#") || l.startsWith("[") || "".equals(l)) {
					continue;
				}
				
				// Only the first = splits, so "a=b=c" gives key a, value b=c; a later duplicate
				// key overwrites an earlier one.
				int equalIdx = l.indexOf('=');
				if (equalIdx == -1) {
					continue;
				}
				
				String key = l.substring(0, equalIdx).trim();
				String value = l.substring(equalIdx + 1, l.length()).trim();
				
				prop.setProperty(key, value);
			}
		} finally {
			reader.close();
		}
		
		String command = normalize(prop.getProperty("command"));
		String arguments = normalize(prop.getProperty("arguments"));
		String result = normalize(prop.getProperty("result"));
		
		// Splitting on single spaces turns "x  y" into x, an empty token, then y.
		return new FileCommand(command
				, arguments != null ? arguments.split(" ") : new String[0]
				, file
				, result != null ? new File(result) : null);
	}
	
	private static String normalize(String value) {
		if (value != null) {
			value = value.trim();
		}
		if ("".equals(value)) {
			value = null;
		}
		return value;
	}
}
