/*
 * A copy processor that also accepts progress listeners to notify during copying.
 */
package hira.ddmd.jmc.client.presentation.controller.exam.copy;

public interface CopyContext extends CopyProcessor {
	public void addCopyProgressListner(CopyProcessListener listener);
}
