/*
 * A transparent component that paints one image, looked up by name in ImageContainer, at its
 * top-left corner and takes that image's width and height as its size when it is built.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * 배경이미지가 설정된 컴포넌트
 */
public class BackgroundImageComponent extends JComponent {
	private static final long serialVersionUID = -2705787585022123271L;

	private Image backgroundImage;

	public BackgroundImageComponent(String name) {
		this.backgroundImage = ImageContainer.get(name);

		setDoubleBuffered(true);
		this.setOpaque(false);
		// The name must resolve to an image. A null result from ImageContainer throws
		// NullPointerException here.
		this.setSize(backgroundImage.getWidth(this), backgroundImage.getHeight(this));

		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// There is no super call, so only the image is painted. Because the component is not
		// opaque, the parent shows through wherever the image does not cover.
		g2d.drawImage(backgroundImage, 0, 0, this);
	}
}
