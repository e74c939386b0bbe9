/*
 * On every mouse movement, sets the info component's tooltip to the fixed info message; getTooltip
 * ignores the event, and an exception while reading the message leaves it null.
 */
package com.soltato.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class SecondaryTooltipListener extends MouseMotionAdapter {
	
	final CertificateLogin owner;

	SecondaryTooltipListener(CertificateLogin owner) {
		this.owner = owner;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		CertificateLogin.getInfoComponent(owner).setToolTipText(getTooltip(e));
	}

	public String getTooltip(MouseEvent event) {
		String tt = null;
		
		try {
			tt = Messages.infoTooltip;
		} catch (Exception e) {
			
		}
		
		return tt;
	}
}
