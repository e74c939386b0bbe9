/*
 * A menu with a fixed 12-point font and the MDI background that opens its popup only when it has
 * items, so an empty menu never shows an empty popup.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;

import java.awt.Font;

import javax.swing.JMenu;

public class Menu extends JMenu {
	public Menu(String name) {
		super(name);
		setDoubleBuffered(true);
		setFont(new Font("굴림", Font.PLAIN, 12));
		setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
	}

	@Override
	public void setPopupMenuVisible(boolean b) {
		if (getMenuComponentCount() > 0) super.setPopupMenuVisible(b);
	}
}
