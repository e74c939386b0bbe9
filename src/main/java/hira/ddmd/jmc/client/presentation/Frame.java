/*
 * Contract for a window that opens, tracks and disposes named panels, reports the current panel
 * and keeps a name-to-object attribute map; AbstractFrame implements it over a PanelManager.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.common.DdmdException;

import java.util.Collection;

import javax.swing.JFrame;

public interface Frame {
	void init() throws Exception;
	JFrame getJFrame();
	Panel currentPanel();
	Panel getOpenedPanel(String panelName);
	Collection<Panel> getOpenedPanels();
	Panel showPanel(String panelName) throws DdmdException;
	void disposePanel(String panelName);
	void showFrame();
	void close();
	void setAttribute(String name, Object attr);
	Object getAttribute(String name);
	void clearAttributes();
}
