/*
 * Callback set for compression progress. It has one method before the whole job, taking a file
 * count and total size; before, in-progress and after methods for each file; and one on
 * completion. CompressionContextDelegate delivers each call to every registered listener.
 */
package hira.ddmd.jmc.common.compress;

import java.io.File;

public interface CompressionProcessListener{
	
	public abstract void beforeProcess(int fileCount, long totalSize);
	
	public abstract void beforeFileProcess(File file);
	
	public abstract void fileProcessing(File file, long fileProcessedSize, long fileSize);
	
	public abstract void afterFileProcess(File file);
	
	public abstract void afterProcessCompleted();

}
