/*
 * Label that swaps between two images looked up by a name prefix with ".entered" and ".exited"
 * appended, giving a hover effect as the mouse enters and leaves. Its tooltip text comes from the
 * caller.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class TopIcon extends JLabel {

	private ImageIcon enteredImageIcon;
	private ImageIcon exitedImageIcon;
	
	public TopIcon(String imgNamePrefix, String toolTipText) {
		super();
		
		setDoubleBuffered(true);
		
		setToolTipText(toolTipText);
		
		Image enteredImg = ImageContainer.get(imgNamePrefix + ".entered");
		Image exitedImg = ImageContainer.get(imgNamePrefix + ".exited");
		
		enteredImageIcon = enteredImg != null ? new ImageIcon(enteredImg) : null;
		exitedImageIcon = exitedImg != null ? new ImageIcon(exitedImg) : null;
		
		// The size follows the exited image, else the entered image, else a 26x26 default; with
		// neither image found the label starts with no icon.
		if(exitedImageIcon != null) {
			setSize(new Dimension(exitedImageIcon.getIconWidth(), exitedImageIcon.getIconHeight()));
			setIcon(exitedImageIcon);
		} else if (enteredImageIcon != null) {
			setSize(new Dimension(enteredImageIcon.getIconWidth(), enteredImageIcon.getIconHeight()));
			setIcon(enteredImageIcon);
		} else {
			setSize(new Dimension(26, 26));
		}
		
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// A missing image clears the icon instead of keeping the previous one.
				setIcon(enteredImageIcon != null ? enteredImageIcon : null);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setIcon(exitedImageIcon != null ? exitedImageIcon : null);
			}
		});
	}

}
