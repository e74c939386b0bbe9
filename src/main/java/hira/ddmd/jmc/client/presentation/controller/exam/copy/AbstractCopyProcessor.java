/*
 * Validates and prepares a copy before handing it to a subclass. copy rejects an empty source list
 * or a null surName, keeps only readable regular files, creates the target directory, and then
 * calls engineCopy with the filtered array. Each rejection is logged and returns before any
 * listener event fires.
 */
package hira.ddmd.jmc.client.presentation.controller.exam.copy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public abstract class AbstractCopyProcessor extends CopyContextDelegateSupports implements CopyProcessor{
	private static final Logger LOGGER = Logger.getLogger(AbstractCopyProcessor.class);
	
	public AbstractCopyProcessor() {}
	
	public void copy(File[] sourceFiles, String dir, String surName){
		if(sourceFiles == null || sourceFiles.length == 0) {
			LOGGER.error("복사할 대상파일이 지정되지 않았습니다.");
			return;
		}
		
		if(surName == null) {
            LOGGER.error("복사할 결과파일이 지정되지 않았습니다.");
            return;
        }
		sourceFiles = filtering(sourceFiles);
				
		// This check is separate from the first one because filtering can leave nothing, for
		// example when every entry is a directory.
		if(sourceFiles.length == 0) {
			LOGGER.error("복사할 대상파일이 없습니다.");
	        return;
		}		
		
		//디렉토리 생성.
		File targetParentFile = 
			new File(dir);                    
        
        if (targetParentFile != null) {
            try {
                // forceMkdir also creates missing parent directories; if it fails, nothing is
                // copied.
                FileUtils.forceMkdir(targetParentFile);
            } catch(IOException e){
                LOGGER.error("복사할 파일이 생성될 디렉토리 생성에 실패하였습니다.", e);
                return;
            }
        }
		
		engineCopy(sourceFiles, dir, surName);			
	}
	
	private File[] filtering(File[] sourceFiles) {
		List<File> list = new ArrayList<File>();
		File file;
		for(int i = 0, len = sourceFiles.length; i < len; i++) {
			file = sourceFiles[i];
			if(file.isFile() && file.canRead()) list.add(file); 
		}
		
		File[] files = new File[list.size()];
		return list.toArray(files);
	}
	
	public abstract void engineCopy(File[] sourceFiles, String dir, String surName);

}
