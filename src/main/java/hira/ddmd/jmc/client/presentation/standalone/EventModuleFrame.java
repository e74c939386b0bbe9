/*
 * Frame built around a PanelManager that starts hidden with a border layout, the "logo" icon and a
 * fixed title. openFrame shows it and immediately hides it again, and getFrameName identifies it
 * as "event_module".
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.presentation.AbstractFrame;
import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.BorderLayout;

/**
 * 이벤트 모듈 프레임 클래스
 * 
 */
public class EventModuleFrame extends AbstractFrame
{
	private static final long serialVersionUID = 513355193312926414L;

	/**
	 * Create the frame.
	 */
	public EventModuleFrame(PanelManager panelManager)
	{
		super(panelManager);
		
		setVisible(false);
		this.setLayout(new BorderLayout(0, 0));
		this.setIconImage(ImageContainer.get("logo"));
		setTitle("진료비청구 프로그램");
	}

	public void openFrame()
	{
		setVisible(true);
		setVisible(false);
	}

	public String getFrameName()
	{
		return "event_module";
	}
}
