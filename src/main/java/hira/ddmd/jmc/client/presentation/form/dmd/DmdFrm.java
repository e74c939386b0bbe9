/*
 * Declares two operations: returning the hosting Frame and selecting a list row by index.
 */
package hira.ddmd.jmc.client.presentation.form.dmd;

import hira.ddmd.jmc.client.presentation.Frame;

public interface DmdFrm {
	// 프레임 관련
	public Frame getFrame();

	public void selectList(int row);
}
