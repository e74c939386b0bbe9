/*
 * Lets a component be given the ProgressListener it should report progress to.
 */
package hira.ddmd.jmc.common;

public interface ProgressListenerAware {

	public abstract void setProgressListener(ProgressListener progressListener);
	
}
