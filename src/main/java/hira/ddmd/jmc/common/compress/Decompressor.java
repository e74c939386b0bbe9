package hira.ddmd.jmc.common.compress;

import java.io.File;

public interface Decompressor {
	
	/**
	 * Values for setExistsFilePolicy.
	 */
	public static final int OVERWRITE = 1;
	public static final int APPEND = 2;
	public static final int REJECT = 3;
	
	/**
	 * <P>
	 *      해제할 파일이 이미 존재할 경우의 처리 정책을 지정한다.
	 * </P>
	 */
	public abstract void setExistsFilePolicy(int existsFilePolicy);
	
	/**
	 * Returns the files that were extracted; the target folder is created if it is missing.
	 */
	public abstract File[] decompress(File sourceFile, File targetDir) throws CompressException;

}
