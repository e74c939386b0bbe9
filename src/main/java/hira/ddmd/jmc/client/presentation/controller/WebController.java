/*
 * Base for controllers called from an applet. It stores the applet and ykiho and sets the
 * constructing thread's context class loader to this class's loader. getYkiho falls back to
 * SystemInfoController when no ykiho was given.
 */
package hira.ddmd.jmc.client.presentation.controller;

import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;

import javax.swing.JApplet;

public class WebController {

	protected JApplet parent;
	protected String ykiho;
	
	public WebController(JApplet parent, String ykiho) {
		this.parent = parent;
		this.ykiho = ykiho;
		
		Thread.currentThread().setContextClassLoader(
				getClass().getClassLoader());
	}

	/**
	 * @return the parent
	 */
	public JApplet getApplet() {
		return parent;
	}

	public String getYkiho() {
		return ykiho != null ? ykiho : SystemInfoController.getYkiho();
	}
	
}
