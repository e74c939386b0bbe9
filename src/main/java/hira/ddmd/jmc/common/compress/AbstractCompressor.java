/*
 * Template for compressors. compress validates its arguments, then drops entries that are not
 * readable regular files or whose names end in an excluded extension. It next ensures the target's
 * parent directory exists and hands the remaining files to the subclass's engineCompress. Progress
 * events reach listeners only through the inherited fire methods, which need a
 * CompressionContextDelegate to be set first.
 */
package hira.ddmd.jmc.common.compress;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public abstract class AbstractCompressor extends CompressionContextDelegateSupports implements Compressor  {

	private String[] unacceptableFileExtensions;
	
	@Override
	public void setUnacceptableFileExtensions(String[] unacceptableFileExtensions) {
		this.unacceptableFileExtensions = unacceptableFileExtensions;
	}
	
	@Override
	public void compress(File[] sourceFiles, File targetFile) throws CompressException {
		
		// Codes 9100 and 9101 separate missing input from missing output. Code 9102 below means
		// every given entry was filtered out, for example three entries that are all directories.
		if(sourceFiles == null || sourceFiles.length == 0) throw new CompressException(9100, "압축 대상파일이 지정되지 않았습니다.");
		
		if(targetFile == null) throw new CompressException(9101, "압축 결과파일이 지정되지 않았습니다.");
		
		sourceFiles = filtering(sourceFiles);
		
		if(sourceFiles.length == 0) throw new CompressException(9102, "압축 대상파일이 없습니다.");
		
		File targetParentFile = targetFile.getParentFile();
		// A target given as a bare name such as "out.zip" has no parent, so no directory is
		// created and the path stays relative to the working directory.
		if(targetParentFile != null) {
			try {
				FileUtils.forceMkdir(targetParentFile);
			} catch (IOException e) {
				throw new CompressException(9106, "압축 파일이 생성될 디렉토리 생성에 실패하였습니다.", e);
			}
		}
		
		this.engineCompress(sourceFiles, targetFile);
	}
	
	private class CompressedFileFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {
			String name = pathname.getName();
			
			if(unacceptableFileExtensions != null) {
				
				for(int i=0, len=unacceptableFileExtensions.length; i<len; i++) {
					// Matching is a plain case-sensitive suffix test, so ".zip" excludes "a.zip"
					// but not "a.ZIP", while "zip" without a dot also excludes "azip".
					if(name.endsWith(unacceptableFileExtensions[i])) return false;
				}
				
				return true;
				
			}else {
				return true;
			}
		}
	};
	
	private File[] filtering(File[] sourceFiles) {
		
		List<File> list = new ArrayList<File>();
		FileFilter fileFilter = new CompressedFileFilter();
		File file;
		for(int i=0, len=sourceFiles.length; i<len; i++) {
			file = sourceFiles[i];
			// Directories are skipped rather than recursed into, as are files the process cannot
			// read; the surviving files keep their input order.
			if(file.isFile() && file.canRead()) {
				if(fileFilter.accept(file)) list.add(file);
			}
		}
		
		File[] files = new File[list.size()];
		return list.toArray(files);
	}
	
	public abstract void engineCompress(File[] sourceFiles, File targetFile) throws CompressException;

}
