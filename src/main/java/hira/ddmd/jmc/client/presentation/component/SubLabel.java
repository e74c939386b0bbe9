/*
 * A label with a bullet image in front of its text when ImageContainer has one named
 * "bullet.sub.label". Its blue colour and 12-point font are public, and ColorRenderer reuses the
 * colour for selected rows.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class SubLabel extends JLabel {
	public static final Color FOREGROUND_COLOR = new Color(43, 113, 175);
	public static final Font FONT = new Font("돋움", Font.PLAIN, 12);

	public SubLabel(String text) {
		super(text);

		setDoubleBuffered(true);

		Image subLabelImage = ImageContainer.get("bullet.sub.label");
		if (subLabelImage != null) setIcon(new ImageIcon(subLabelImage));
		setForeground(FOREGROUND_COLOR);

		this.setFont(FONT);
	}

}
