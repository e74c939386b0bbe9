/*
 * Copies each source file into dir, naming it surName followed by its own name, with
 * FileChannel.transferTo in chunks of at most 16 KB. Events fire in this order: one beforeProcess,
 * then for each file beforeFileProcess, repeated fileProcessing, and afterFileProcess, and finally
 * afterProcessCompleted. Any exception is logged, and the remaining files and the completion event
 * are skipped.
 */
package hira.ddmd.jmc.client.presentation.controller.exam.copy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class FileCopyist extends AbstractCopyProcessor {
	private static final Logger LOGGER = Logger.getLogger(FileCopyist.class);
	
	public FileCopyist(){}
	
	/**
	 * 설정된 파일들을 특정 디렉토리로 복사한다.
	 */ 
	@Override
	public void engineCopy(final File[] sourceFiles, final String dir, final String surName) {
		// For /d/in/a (100 bytes) and /d/in/b (200 bytes), totalSize becomes 300 and beforeDir
		// becomes "in", the parent folder name of the last file.
		long totalSize = 0;
		String beforeDir = "";
		for(int i = 0, len = sourceFiles.length; i < len; i++) {
			totalSize += sourceFiles[i].length();
			beforeDir = sourceFiles[i].getParentFile().getName();
		}
		
		fireBeforeProcess(sourceFiles.length, totalSize, beforeDir, dir);
		
		FileChannel in = null, out = null;
        try {
            final int defPosition = 0; //복사가 시작할 위치
            long maxCount = 16 * 1024; //한 번에 전송할 최대 크기

            for(int i = 0, len = sourceFiles.length; i < len; i++) {
            	File sourceFile = sourceFiles[i];
            	fireBeforeFileProcess(sourceFile);
            
    			out = new FileOutputStream(new File(dir, surName+sourceFile.getName())).getChannel();
    			in = new FileInputStream(sourceFile).getChannel();
    			// A one-element list holds the copied offset, so the timer task, which can only
    			// capture effectively final locals, still sees each update.
    			List<Long> position = new ArrayList<Long>();
    			position.add(Long.valueOf(defPosition));
                long pos = defPosition;
                final long size = in.size();
                long count = maxCount;
                // count is capped at the file size. A 40000-byte file uses 16384 and moves through
                // offsets 0, 16384, 32768 and 40000. An empty file skips the loop.
                if (size < count) count = size; 
                Timer timer = null;
                try {
                    // Progress reports run on the Timer's own thread rather than the copying
                    // thread, and the first one fires at once with offset 0.
                    timer = new Timer();
                    // 진행상황을 250ms 마다 리스너에 알린다
        			timer.scheduleAtFixedRate(new TimerTask() {
    					@Override
    					public void run() {
    						fireFileProcessing(sourceFile, position.get(0), size);
    					}
                    	}, 0, 250);
                    while (position.get(0) < size) {
                            pos += in.transferTo(position.get(0), count, out);
                            position.set(0, pos);
                    }
                } finally {
                    if (timer != null) timer.cancel();
                    if (out != null) {
                    	try {out.close();} catch(IOException e) {LOGGER.error("File Copy process OutputStream colse Error", e);}	
                    }
                    if (in != null) {
                    	try {in.close();} catch(IOException e) {LOGGER.error("File Copy process InputStream colse Error", e);}	
                    }
                }
                fireAfterFileProcess(sourceFile);
    		}
            fireAfterProcessCompleted();
		}catch(Exception e) {LOGGER.error("파일 복사중 예외상황이 발생하였습니다.", e);} 
		finally{
        	// These closes cover channels the inner finally never reached, for example when
        	// opening the input fails after the output has already been opened.
        	if (out != null) {
            	try {out.close();} catch(IOException e) {LOGGER.error("File Copy process OutputStream colse Error", e);}	
            }
            if (in != null) {
            	try {in.close();} catch(IOException e) {LOGGER.error("File Copy process InputStream colse Error", e);}	
            }		
		}
	}
	
	
}
