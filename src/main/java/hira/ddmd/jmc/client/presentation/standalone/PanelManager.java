/*
 * Contract for opening, looking up and disposing panels by name within one Frame; init takes that
 * frame, and showPanel may fail with DdmdException.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.common.DdmdException;

import java.util.Collection;

/**
 * Panel 열기/닫기를 담당하고, 열린 Panel을 관리하는 클래스
 * 
 *
 */
public interface PanelManager {
	public void init(Frame frame);
	public Panel getOpenedPanel(String panelName);
	public Collection<Panel> getOpenedPanels();
	public Panel showPanel(String panelName) throws DdmdException;
	public Panel disposePanel(String panelName);
	public void disposeAll();
}
