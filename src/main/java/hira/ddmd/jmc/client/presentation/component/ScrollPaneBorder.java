package hira.ddmd.jmc.client.presentation.component;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Border of a table's scroll pane, in the colour of SubPanel's border.
 */
public class ScrollPaneBorder extends LineBorder {

	public ScrollPaneBorder() {
		// One-pixel line; the false argument turns rounded corners off.
		super(SubPanel.BORDER_COLOR, 1, false);
	}
}
