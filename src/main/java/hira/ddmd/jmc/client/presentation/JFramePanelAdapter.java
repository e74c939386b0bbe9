/*
 * Wraps a JFrame so it can be handled as a Panel: its content pane serves as the component and its
 * location and title are passed through. The lifecycle hooks do nothing, and beforeClosing always
 * allows the transition.
 */
package hira.ddmd.jmc.client.presentation;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JFrame;

public class JFramePanelAdapter implements Panel {
	private String name;
	private JFrame jFrame;
	private Component parent;
	private Frame frame;

	public JFramePanelAdapter(JFrame jFrame) {
		this.jFrame = jFrame;
	}

	public JFramePanelAdapter(String name, JFrame jFrame) {
		this.name = name;
		this.jFrame = jFrame;
	}

	public JFrame getOriginalJFrame() {
		return jFrame;
	}

	public void init() throws Exception {
		// NOP
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	public Frame getFrame() {
		return frame;
	}

	public void setParentComponent(Component parentComponent) {
		this.parent = parentComponent;
	}

	public Component getParentComponent() {
		return parent;
	}

	@Override
	public Component asComponent() {
		return jFrame.getContentPane();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		// A name given here or in the constructor wins; otherwise the JFrame's own name is used.
		return name != null ? name : jFrame.getName();
	}

	@Override
	public boolean beforeClosing() {
		return true;
	}

	@Override
	public void beforeOpened() {
		// NOP
	}

	@Override
	public void afterOpened() {
		// NOP
	}

	@Override
	public void afterClosed() {
		// NOP
	}

	@Override
	public void close() {
		// Needs setFrame called first, and passes the stored name, which is null when only the
		// JFrame constructor was used and setName was never called.
		frame.disposePanel(name);
	}

	@Override
	public Point getLocation() {
		return jFrame.getLocation();
	}

	@Override
	public String getTitle() {
		return jFrame.getTitle();
	}
}
