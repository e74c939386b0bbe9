/*
 * Main window of the standalone client, handed the PanelManager through its superclass. It holds
 * optional top and bottom panels for the panel manager to place. It asks for confirmation before
 * closing, and on confirmation clears its attributes, runs the superclass close and tells
 * ClientContext to close this frame class.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.AbstractFrame;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.form.component.ClientExitConfirmDialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 
 * 일반클라이언트 애플리케이션의 프레임 클래스
 *
 */
public class StandaloneFrame extends AbstractFrame{
	private static final long serialVersionUID = -3210900452773731441L;
	
	protected JPanel topPanel;
	protected JPanel bottomPanel;
	
	public StandaloneFrame(PanelManager panelManager){
		super(panelManager);
		
		this.setLayout(new BorderLayout(0,0));
		this.setIconImage(ImageContainer.get("logo"));
		this.setTitle("진료비청구 프로그램");
	}
	
	public void setTopPanel(JPanel topPanel) {
		this.topPanel = topPanel;
	}	
	
	public void setBottomPanel(JPanel bottomPanel) {
		this.bottomPanel = bottomPanel;
	}	
	
	public String getFrameName(){
		return "standalone";
	}
	
	protected void actionWindowClosing(){
		// Does nothing if the frame is already closed, and nothing if the user declines the
		// dialog.
		if(!isClosed()) {
			ClientExitConfirmDialog cecd = new ClientExitConfirmDialog(this);
			if(cecd.confirm()){
				clearAttributes();
				super.actionWindowClosing();
				ClientContext.getInstance().closeFrame(this.getClass());
			}		
		}
	}
}
