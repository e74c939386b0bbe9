/*
 * Looks a panel up in the ResourceContainer by name, reporting a null name as 1907, a lookup
 * failure as 1908 and a missing panel as 1909, then binds the panel to the frame.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;

public class ResourceContainerPanelFactory implements PanelFactory {
	@Override
	public Panel createPanel(Frame frame, String panelName) throws DdmdException {
		if (panelName == null) {
			throw new DdmdException(1907, "패널명이 지정되지 않았습니다.");
		}
		Panel panel;
		try {
			panel = ResourceContainer.getInstance().getObject(panelName, Panel.class);
		} catch (Throwable t) {
			throw new DdmdException(1908, "'" + panelName + "' 패널을 가져오는 도중 오류가 발생하였습니다.", t);
		}
		if (panel == null) {
			throw new DdmdException(1909, "'" + panelName + "' 패널이 설정되지 않았습니다.");
		}
		panel.setFrame(frame);
		// Names the panel after its lookup key.
		panel.setName(panelName);
		return panel;
	}
}
