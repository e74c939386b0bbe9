/*
 * A button whose look in each state comes from four images, looked up as the prefix plus
 * ".clicked", ".released", ".entered" and ".disabled". setImage is run by the constructor and can
 * be called again later to reskin the button. It rebuilds the four icons and sizes the button to
 * the largest image plus one pixel in each direction. It then places the icons into JButton's
 * normal, selected, rollover, pressed and disabled icon slots.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * 버튼의 Image 를 Clicked, Released, Entered 의 상태에 따라 ImageIcon 을 적용한 버튼
 */
public class Button extends JButton {
	private static final long serialVersionUID = 5116421932680952554L;

	private ImageIcon clickedImageIcon;
	private ImageIcon releasedImageIcon;
	private ImageIcon enteredImageIcon;
	private ImageIcon disabledImageIcon;

	public Button(String prefix) {
		setDoubleBuffered(true);
		setOpaque(false);
		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		setBorderPainted(false);
		setImage(prefix);
	}

	/**
	 * A missing image leaves its icon null, which JButton treats as no icon for that state, and it
	 * adds nothing to the size. For example, images of 80x24 and 82x26 give a size of 83x27, and
	 * if no image is found the size is 1x1.
	 */
	public void setImage(String prefix) {
		Image clickedImage = ImageContainer.get(prefix + ".clicked");
		Image releasedImage = ImageContainer.get(prefix + ".released");
		Image enteredImage = ImageContainer.get(prefix + ".entered");
		Image disabledImage = ImageContainer.get(prefix + ".disabled");

		int width = 0;
		int height = 0;
		clickedImageIcon = (clickedImage != null) ? new ImageIcon(clickedImage) : null;
		width = Math.max(width, (clickedImage != null) ? clickedImage.getWidth(null) : 0);
		height = Math.max(height, (clickedImage != null) ? clickedImage.getHeight(null) : 0);

		releasedImageIcon = (releasedImage != null) ? new ImageIcon(releasedImage) : null;
		width = Math.max(width, (releasedImage != null) ? releasedImage.getWidth(null) : 0);
		height = Math.max(height, (releasedImage != null) ? releasedImage.getHeight(null) : 0);

		enteredImageIcon = (enteredImage != null) ? new ImageIcon(enteredImage) : null;
		width = Math.max(width, (enteredImage != null) ? enteredImage.getWidth(null) : 0);
		height = Math.max(height, (enteredImage != null) ? enteredImage.getHeight(null) : 0);

		disabledImageIcon = (disabledImage != null) ? new ImageIcon(disabledImage) : null;
		width = Math.max(width, (disabledImage != null) ? disabledImage.getWidth(null) : 0);
		height = Math.max(height, (disabledImage != null) ? disabledImage.getHeight(null) : 0);

		width++;
		height++;
		// Both the preferred size, which layout managers read, and the current size are set, so
		// the button fits with or without a layout manager.
		setPreferredSize(new Dimension(width, height));
		setSize(new Dimension(width, height));
		setIcon(releasedImageIcon);
		setSelectedIcon(clickedImageIcon);
		setRolloverIcon(enteredImageIcon);
		// Rollover while selected reuses the entered image, and both selected and pressed use the
		// clicked image.
		setRolloverSelectedIcon(enteredImageIcon);
		setPressedIcon(clickedImageIcon);
		setDisabledIcon(disabledImageIcon);
		setDisabledSelectedIcon(disabledImageIcon);
	}

}
