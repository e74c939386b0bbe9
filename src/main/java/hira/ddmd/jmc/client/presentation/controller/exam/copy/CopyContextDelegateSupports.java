/*
 * Base class that forwards each progress event to the CopyContextDelegate given through
 * setCompressionContext. A fire call made before that setter has run finds the delegate still
 * null.
 */
package hira.ddmd.jmc.client.presentation.controller.exam.copy;

import java.io.File;

public class CopyContextDelegateSupports {
	private CopyContextDelegate delegate;
	
	public void setCompressionContext(CopyContextDelegate copyContext) {
		// A null argument is ignored, so any delegate already set is kept.
		if(copyContext != null) this.delegate = copyContext;
	}
	
	public void fireBeforeProcess(int fileCount, long totalSize, String beforeDir, String afterDir){
		delegate.fireBeforeProcess(fileCount, totalSize, beforeDir, afterDir);
	}
	
	public void fireBeforeFileProcess(File file){
		delegate.fireBeforeFileProcess(file);
	}
	
	public void fireFileProcessing(File file, long fileProcessedSize, long fileSize){
		delegate.fireFileProcessing(file, fileProcessedSize, fileSize);
	}
	
	public void fireAfterFileProcess(File file){
		delegate.fireAfterFileProcess(file);
	}

	public void fireAfterProcessCompleted(){
		delegate.fireAfterProcessCompleted();
	}

}
