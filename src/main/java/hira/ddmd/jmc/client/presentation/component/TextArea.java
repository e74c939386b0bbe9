/*
 * A text area with the default font colour, a 12-point font and a one-pixel border in the same
 * colour as SubPanel's BORDER_COLOR.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

public class TextArea extends JTextArea {
	public TextArea() {
		setDoubleBuffered(true);
		this.setForeground(ClientConstants.DEFAULT_FONT_COLOR);

		this.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
		this.setFont(new java.awt.Font("돋움", Font.PLAIN, 12));
	}
}
