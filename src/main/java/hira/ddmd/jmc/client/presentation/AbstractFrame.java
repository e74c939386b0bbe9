/*
 * Base Swing window that hands panel handling to a PanelManager and keeps a recency list of
 * focused panels plus a string-keyed attribute map. init lets the manager build content before
 * packing and centring, and showFrame raises the window through GUIExecutor. Closing by the window
 * button or close() disposes all panels, clears attributes and disposes the frame.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.standalone.PanelManager;
import hira.ddmd.jmc.client.presentation.util.GUIUtils;
import hira.ddmd.jmc.client.util.GUIExecutor;
import hira.ddmd.jmc.common.DdmdException;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public abstract class AbstractFrame extends JFrame implements Frame {
	private static final long serialVersionUID = -3745934530580611442L;
	
	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * Volatile so threads besides the event thread see the closed state.
	 */
	private volatile boolean close;
	private Map<String, Object> attributes = new HashMap<String, Object>();
	private final PanelManager panelManager;
	/**
	 * The most recently focused panel sits last; currentPanel reads that end.
	 */
	protected LinkedList<Panel> openedPanelList = new LinkedList<Panel>();
	
	public AbstractFrame(PanelManager panelManager) {
		if (panelManager == null) {
			throw new NullPointerException();
		}
		
		this.panelManager = panelManager;
		// Disabling the default close routes every close through close(), which disposes panels
		// first.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				actionWindowClosing();
			}
			@Override
			public void windowClosed(WindowEvent e) {
				actionWindowClosing();
			}
		});
	}
	
	@Override
	public void init() throws Exception {
		panelManager.init(this);
		
		pack();
		GUIUtils.locateToCenterScreen(this, getPreferredSize());
	}
	
	@Override
	public JFrame getJFrame() {
		return this;
	}
	
	public PanelManager getPanelManager() {
		return panelManager;
	}
	
	protected void actionWindowClosing() {
		close();
	}
	
	public abstract String getFrameName();
	
	@Override
	public void showFrame() {
		openFrame();
	}
	
	protected void openFrame() {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				// Toggling always-on-top around setVisible and toFront raises the window once
				// without pinning it on top.
				setAlwaysOnTop(true);
				setVisible(true);
				toFront();
				setAlwaysOnTop(false);
			}
		});
	}
	
	@Override
	public Collection<Panel> getOpenedPanels() {
		return panelManager.getOpenedPanels();
	}
	
	@Override
	public Panel getOpenedPanel(String panelName) {
		return panelManager.getOpenedPanel(panelName);
	}
	
	@Override
	public Panel showPanel(String panelName) throws DdmdException {
		try {
			ClientContext.getInstance().setFrame(this);
			return panelManager.showPanel(panelName);
		} catch (Throwable t) {
			logger.error((String) null, t);
			// Any Throwable, errors included, is logged and rethrown as a DdmdException.
			throw DdmdException.laundryThrowable(t);
		}
	}
	
	@Override
	public void disposePanel(String panelName) {
		panelManager.disposePanel(panelName);
	}
	
	public boolean isClosed() {
		return close;
	}
	
	public void close() {
		// Once the flag is set, repeat calls, such as windowClosing then windowClosed, do nothing.
		if (!close) {
			panelManager.disposeAll();
			closeFrame();
			close = true;
		}
	}
	
	protected void closeFrame() {
		clearAttributes();
		GUIExecutor.execute(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}
	
	public void notifyFocusGained(Panel panel) {
		// Removing then appending moves a listed panel to the end without duplicates: [A,B] with A
		// focused becomes [B,A].
		synchronized (openedPanelList) {
			if (openedPanelList.contains(panel)) {
				openedPanelList.remove(panel);
			}
			openedPanelList.addLast(panel);
			logger.debug(panel.getName() + " 패널이 활성화되었습니다.");
		}
	}
	
	public void notifyFocusLost(Panel panel) {
		synchronized (openedPanelList) {
			// Dropping the panel makes currentPanel fall back to the previous one, or null.
			if (openedPanelList.contains(panel)) {
				openedPanelList.remove(panel);
			}
			logger.debug(panel.getName() + " 패널이 비활성화되었습니다.");
		}
	}
	
	public Panel currentPanel() {
		Panel panel;
		synchronized(this) {
			panel = !openedPanelList.isEmpty() ? openedPanelList.getLast() : null;
		}
		return panel;
	}
	
	public final void setAttribute(String name, Object attr) {
		synchronized (attributes) {
			attributes.put(name, attr);
		}
	}
	
	public final Object getAttribute(String name) {
		Object o;
		synchronized(attributes) {
			o = attributes.get(name);
		}
		return o;
	}
	
	public final void clearAttributes() {
		synchronized(attributes) {
			attributes.clear();
		}
	}
}
