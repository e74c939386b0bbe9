package hira.ddmd.jmc.common.compress;

import java.io.File;

public interface Compressor {
	
	/**
	 * <P>
	 *      압축 대상에서 제외할 파일 확장자들을 지정한다.
	 * </P>
	 */
	public abstract void setUnacceptableFileExtensions(String[] unacceptableFileExtensions);
	
	/**
	 * Implementations drop unreadable entries, folders and excluded extensions, and create the
	 * target's parent folder.
	 */
	public abstract void compress(File[] sourceFiles, File targetFile) throws CompressException;

}
