/*
 * An opaque panel with a one-pixel light-blue line border and a pale blue background, both exposed
 * as public constants for reuse.
 */
package hira.ddmd.jmc.client.presentation.component;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * 기본 패널
 */
public class SubPanel extends JPanel {
	public static final Color BORDER_COLOR = new Color(176, 210, 235);
	public static final Color BACKGROUND_COLOR = new Color(223, 242, 249);

	public SubPanel() {
		setDoubleBuffered(true);

		setOpaque(true);

		this.setBorder(new LineBorder(BORDER_COLOR, 1, false));
		this.setBackground(BACKGROUND_COLOR);
	}
}
