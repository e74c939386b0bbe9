package hira.ddmd.jmc.client.presentation.component;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComboBox;

/**
 * Combo box with the client's shared font and background, matching TextField.
 */
public class ComboBox extends JComboBox {

	public ComboBox() {
		super();

		setDoubleBuffered(true);

		// Same font as TextField, so both kinds of input show their text alike.
		setFont(new Font("돋움", Font.PLAIN, 12));
		setBackground(Color.WHITE);
	}
}
