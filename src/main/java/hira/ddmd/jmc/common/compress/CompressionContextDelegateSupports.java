/*
 * Base class giving compressors and decompressors fire methods that forward progress events to a
 * CompressionContextDelegate. setCompressionContext ignores null, so once a delegate is set it
 * cannot be cleared. Calling any fire method before a delegate is set throws NullPointerException.
 */
package hira.ddmd.jmc.common.compress;

import java.io.File;

public abstract class CompressionContextDelegateSupports{

	private CompressionContextDelegate delegate;
	
	public void setCompressionContext(CompressionContextDelegate compressionContext) {
		if(compressionContext != null) this.delegate = compressionContext;
	}

	public void fireBeforeProcess(int fileCount, long totalSize) {
		delegate.fireBeforeProcess(fileCount, totalSize);
	}

	public void fireBeforeFileProcess(File file) {
		delegate.fireBeforeFileProcess(file);
	}

	public void fireFileProcessing(File file, long fileProcessedSize, long fileSize) {
		delegate.fireFileProcessing(file, fileProcessedSize, fileSize);
	}

	public void fireAfterFileProcess(File file) {
		delegate.fireAfterFileProcess(file);
	}

	public void fireAfterProcessCompleted() {
		delegate.fireAfterProcessCompleted();
	}
}
