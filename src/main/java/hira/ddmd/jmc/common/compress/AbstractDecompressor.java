/*
 * Template for decompressors. decompress checks that the archive exists and that a target
 * directory is given, creates that directory with any missing parents, then returns whatever the
 * subclass's engineDecompress reports. The existing-file policy is only stored here for subclasses
 * to read; it starts at 0, which matches none of OVERWRITE, APPEND or REJECT.
 */
package hira.ddmd.jmc.common.compress;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public abstract class AbstractDecompressor extends CompressionContextDelegateSupports implements Decompressor {
	
	private int existsFilePolicy;
	
	@Override
	public void setExistsFilePolicy(int existsFilePolicy) {
		this.existsFilePolicy = existsFilePolicy;
	}
	
	public int getExistsFilePolicy() {
		return existsFilePolicy;
	}
	
	@Override
	public File[] decompress(File sourceFile, File targetDir) throws CompressException {

		if(sourceFile == null || !sourceFile.exists()) throw new CompressException(9103, "압축 파일이 지정되지 않았습니다.");
		
		if(targetDir == null) throw new CompressException(9104, "압축 해제 디렉토리가 지정되지 않았습니다.");
		
		try {
			FileUtils.forceMkdir(targetDir);
		} catch (IOException e) {
			throw new CompressException(9107, "압축 파일이 해제될 디렉토리 생성에 실패하였습니다.", e);
		}
		
		return this.engineDecompress(sourceFile, targetDir);
	}
	
	public abstract File[] engineDecompress(File sourceFile, File targetDir) throws CompressException;

}
