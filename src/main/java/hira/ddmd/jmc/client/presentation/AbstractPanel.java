/*
 * Base JPanel for panels hosted in a Frame: it stores its name, owning frame and an optional
 * parent component, and gives empty lifecycle hooks, with beforeClosing allowing closing by
 * default. close asks the frame to dispose it by name, so frame and name must be set first; a null
 * frame throws NullPointerException there.
 */
package hira.ddmd.jmc.client.presentation;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class AbstractPanel extends JPanel implements Panel {
	private static final long serialVersionUID = -4479055662804536800L;
	
	private Frame frame;
	private String name;
	private Component parentComponent;
	
	public AbstractPanel() {
		setDoubleBuffered(true);
	}
	
	@Override
	public void init() throws Exception {
		
	}
	
	@Override
	public Component asComponent() {
		return this;
	}
	
	public void setFrame(Frame frame) {
		this.frame = frame;
	}
	
	public Frame getFrame() {
		return frame;
	}
	
	public void setParentComponent(Component parentComponent) {
		this.parentComponent = parentComponent;
	}
	
	public Component getParentComponent() {
		// Falls back to the frame when no parent component is set and the frame is a Component;
		// otherwise null.
		return parentComponent != null ? parentComponent : (frame instanceof Component ? (Component) frame : null);
	}
	
	public JFrame getParentFrame() {
		// Uses the parent component if it is a JFrame, else the frame if it is one, else null.
		JFrame parentFrame = null;
		Component parentComponent = getParentComponent();
		if (parentComponent instanceof JFrame) {
			parentFrame = (JFrame) parentComponent;
		}
		if (parentFrame == null) {
			Frame frame = getFrame();
			if (frame instanceof JFrame) {
				parentFrame = (JFrame) frame;
			}
		}
		return parentFrame;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public ImageIcon getImageIcon(String name) {
		return new ImageIcon(ImageContainer.get(name));
	}
	
	@Override
	public void close() {
		frame.disposePanel(name);
	}
	
	@Override
	public void beforeOpened() {
		
	}
	
	@Override
	public void afterOpened() {
		
	}
	
	@Override
	public boolean beforeClosing() {
		return true;
	}
	
	@Override
	public void afterClosed() {
		
	}
}
