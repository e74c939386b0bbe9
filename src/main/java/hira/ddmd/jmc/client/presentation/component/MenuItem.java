/*
 * A menu item with the same 12-point font and background as Menu, plus a lowered etched border
 * around each item.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.border.EtchedBorder;

public class MenuItem extends JMenuItem {
	public MenuItem(String name) {
		super(name);
		setDoubleBuffered(true);
		setFont(new Font("굴림", Font.PLAIN, 12));
		setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}
}
