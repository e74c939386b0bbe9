/*
 * Starts the standalone client by setting the client home and resource container system properties
 * and registering the container's StandaloneFrame with ClientContext. It then shows that frame on
 * the Swing event thread, with the properties set before any container lookup.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.common.ResourceContainer;

import java.awt.EventQueue;

public class FrameLoader {
	public static void main(String[] args) {
		System.setProperty("client.home", "D:/HIRA_CS/workspace/DDMD_CS");
		System.setProperty("resource.container", "hira.ddmd.jmc.client.resources.ClientResourceContainer");
		ClientContext.getInstance().setFrame(ResourceContainer.getInstance().getObject(StandaloneFrame.class));
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				StandaloneFrame standaloneFrame = ResourceContainer.getInstance().getObject(StandaloneFrame.class);
				standaloneFrame.showFrame();
			}
		});
	}
}
