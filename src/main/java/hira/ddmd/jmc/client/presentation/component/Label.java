/*
 * A label that shows the image named by its argument from ImageContainer, or the name itself as
 * text when no image is found, in a fixed dark blue.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * 기본 라벨
 */
public class Label extends JLabel {
	public Label(String imageName) {
		setDoubleBuffered(true);

		Image labelImage = ImageContainer.get(imageName);

		if (labelImage != null) {
			this.setIcon(new ImageIcon(labelImage));
		}
		else {
			this.setText(imageName);
		}

		this.setForeground(new Color(7, 84, 157));

	}
}
