/*
 * Progress listener that ignores every start, update and finish event, for callers that need a
 * listener but want no reporting.
 */
package hira.ddmd.jmc.common;

public class NullProgressListener implements ProgressListener {

	@Override
	public void progressStart(ProgressEvent progress) {
		
	}

	@Override
	public void progressUpdate(ProgressEvent progress) {
		
	}

	@Override
	public void progressFinish(ProgressEvent progress) {
		
	}

}
