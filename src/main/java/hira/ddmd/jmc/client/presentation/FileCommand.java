/*
 * Immutable description of a command read from a file: a required name, argument tokens, the
 * source file and an optional result file location. A null name is rejected and null arguments
 * become an empty array.
 */
package hira.ddmd.jmc.client.presentation;

import java.io.File;
import java.util.Arrays;

public class FileCommand {
	private final String name;
	
	/** 명령의 인자를 name1 value1 형태로 표현한다. 공백은 구분자로 간주된다. */
	private final String[] arguments;
	
	/** execute file */
	private final File requestFile;
	
	/** 파일형태의 결과가 생성되는 경우 결과 파일의 위치 */
	private final File resultFile;
	
	public FileCommand(String name, String[] arguments, File requestFile, File resultFile) {
		if (name == null) {
			// FileCommandParser passes null here when the command key is missing or blank, so such
			// files fail at construction.
			throw new IllegalStateException();
		}
		
		this.name = name;
		this.arguments = arguments != null ? arguments : new String[0];
		this.requestFile = requestFile;
		this.resultFile = resultFile;
	}
	
	public String getName() {
		return name;
	}
	
	public String[] getArguments() {
		return arguments;
	}
	
	public File getRequestFile() {
		return requestFile;
	}
	
	public File getResultFile() {
		return resultFile;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FileCommand [arguments=").append(Arrays.toString(arguments)).append(", name=").append(name)
				.append(", resultFile=").append(resultFile).append("]");
		return builder.toString();
	}
	
}
