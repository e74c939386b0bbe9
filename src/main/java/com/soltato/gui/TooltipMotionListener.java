/*
 * On every mouse movement, sets the help component's tooltip to the fixed help message; the
 * event's position is ignored, and an exception while reading it yields null.
 */
package com.soltato.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TooltipMotionListener extends MouseMotionAdapter {

	final CertificateLogin owner;

	TooltipMotionListener(CertificateLogin owner) {
		this.owner = owner;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		CertificateLogin.getHelpComponent(owner).setToolTipText(getTooltip(e));
	}

	public String getTooltip(MouseEvent event) {
		String tt = null;
		
		try {
			tt = Messages.helpTooltip;
		} catch (Exception e) {
			
		}
		return tt;
	}
}
