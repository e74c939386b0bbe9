package hira.ddmd.jmc.client.presentation.util;

import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GUIUtils {

	/**
	 * AWT Util. Move to center-screen.
	 * 
	 * @param component AWT component to operate
	 * @param dim size of the component
	 */
	public static void locateToCenterScreen(Component component, 
			Dimension dim) {
		double xPos = 0;
		double yPos = 0;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// When the component is at least as large as the screen on an axis, that coordinate stays
		// 0 rather than going negative; e.g. 1920 screen, 800 wide gives x = 560.
		if (screenSize.getWidth() > dim.getWidth()) {
			xPos = (screenSize.getWidth() - dim.getWidth()) / 2;
		}
		if (screenSize.getHeight() > dim.getHeight()) {
			yPos = (screenSize.getHeight() - dim.getHeight()) / 2;
		}
		component.setLocation((int) xPos, (int) yPos);
	}

	/**
	 * AWT Util. Move to center by parent frame.
	 * 
	 * @param parent parent AWT component
	 * @param component AWT component to operate
	 * @param dim size of the component
	 */
	public static void locateToCenterByParent(Component parent, Component component, Dimension dim) {
		Point parentPos = parent.getLocationOnScreen();
		// Unlike the screen variant, this can go negative when the component is bigger than its
		// parent; parent must be showing, since getLocationOnScreen needs it.
		int xPos = (int) ((parent.getWidth()-dim.getWidth()) / 2);
		xPos = (int) (xPos + parentPos.getX());
		int yPos = (int) ((parent.getHeight()-dim.getHeight()) / 2);
		yPos = (int) (yPos + parentPos.getY());
		component.setLocation(xPos, yPos);
	}

	/**
	 * AWT GUIUtil. set cursor to components of a container.
	 * 
	 * @param cursor cursor to apply
	 * @param comp target component
	 */
	public static void setCursor(Cursor cursor, Component comp) {
		// Recurses through every nested container, so the cursor covers child components that
		// would otherwise keep their own cursor.
		comp.setCursor(cursor);
		if (comp instanceof Container) {
			Component[] comps = ((Container) comp).getComponents();
			for (int i = 0; i < comps.length; i++) {
				setCursor(cursor, comps[i]);
			}
		}
	}

	/**
	 * resotre default cursor.
	 */
	public static void setDefaultCursor(java.awt.Component comp) {
		// A null component is ignored rather than raising an error.
		if (comp != null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), comp);
		}
	}

	/**
	 * restore default cursor.
	 */
	public static void setDefaultCursor(JFrame jFrame) {
		if (jFrame != null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), jFrame);
		}
	}
	/**
	 * change cursor to wait-cursor.
	 * @param comp
	 */
	public static void setWaitCursor(java.awt.Component comp) {
		if (comp != null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR), comp);
		}
	}

	/**
	 * change cursor to wait-cursor.
	 * @param jFrame
	 */
	public static void setWaitCursor(JFrame jFrame) {
		if (jFrame != null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR), jFrame);
		}
	}

	/**
	 * AgentListener를 GUI Interaction 사이의 안정성을 위해 이벤트 방식으로 변경하는 어답터. 
	 */
	public static AgentListener createGUIAgentListener(final AgentListener agentListener) {
		return new AgentListener() {

			// Each callback is handed first to ClientContext.execute and then to invokeLater, so
			// the wrapped listener always runs on the event dispatch thread and never on the
			// caller's thread.
			public void onStarted(final DdmdMessage request) {
				ClientContext.execute(new Runnable() {
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								agentListener.onStarted(request);
							}
						});
					}
				});
			}

			public void onProgress(final String msg, final long len, final long max) {
				ClientContext.execute(new Runnable() {
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								agentListener.onProgress(msg, len, max);
							}
						});
					}
				});
			}

			public void onSent(final DdmdMessage request) {
				ClientContext.execute(new Runnable() {
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								agentListener.onSent(request);
							}
						});
					}
				});
			}

			public void onCompleted(final DdmdMessage request, final DdmdMessage response) {
				ClientContext.execute(new Runnable() {
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// DdmdException from the wrapped listener is dropped here; other
								// runtime errors still reach the event thread.
								try {
									agentListener.onCompleted(request, response);								
								} catch (DdmdException ignore) {									
								}
							}
						});
					}
				});
			}

			public void onFailed(final DdmdMessage request, final Throwable cause) {
				ClientContext.execute(new Runnable() {
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								try {
									agentListener.onFailed(request, cause);
								} catch (DdmdException ignore) {									
								}
							}
						});
					}
				});
			}
		};
	}
	
}
