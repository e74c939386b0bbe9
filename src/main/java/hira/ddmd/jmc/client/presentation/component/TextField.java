/*
 * Text field preset with a one-pixel light-blue line border, a tinted background, a plain 12-point
 * font, the client's default text color and gray disabled text.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class TextField extends JTextField {

	public TextField() {
		super();
		
		setDoubleBuffered(true);

		setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
		setFont(new Font("돋움", Font.PLAIN, 12)); //$NON-NLS-1$
		setForeground(ClientConstants.DEFAULT_FONT_COLOR);
		setBackground(new Color(244, 243, 235));
		setDisabledTextColor(Color.GRAY);
	}

}
