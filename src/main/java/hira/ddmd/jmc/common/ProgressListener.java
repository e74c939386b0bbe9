/*
 * Callback interface with one method for the start of progress, one for updates and one for the
 * finish, each receiving a ProgressEvent.
 */
package hira.ddmd.jmc.common;

public interface ProgressListener { 

	public abstract void progressStart(ProgressEvent progress);
	
	public abstract void progressUpdate(ProgressEvent progress);
	
	public abstract void progressFinish(ProgressEvent progress);
	
}
