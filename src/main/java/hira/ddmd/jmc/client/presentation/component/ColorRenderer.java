/*
 * Keeps the default text handling of a table cell renderer but forces black text and its own
 * backgrounds. Selected rows get SubLabel's blue. Unselected rows alternate between a light grey
 * and the main background.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColorRenderer extends DefaultTableCellRenderer {
	Font gulimFont = new Font("굴림", Font.PLAIN, 12);
	Font saeGulimFont = new Font("새굴림", Font.PLAIN, 12);
	Font saeGulimFont2 = new Font("새굴림", Font.PLAIN, 12);

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The super call first sets the text, font and border from the value. The colours set
		// after it override the superclass's own choices.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		Color fontColor = Color.BLACK;
		Color selectedColor = SubLabel.FOREGROUND_COLOR;
		Color stripeColor = new Color(248, 248, 248);
		Color mainBackground = ClientConstants.MAIN_BACKGROUND_COLOR;

		Color foreground, background;
		if (isSelected) {
			foreground = fontColor;
			background = selectedColor;
		}
		else {
			foreground = fontColor;
			background = (row % 2 == 0 ? stripeColor : mainBackground);
		}

		setForeground(foreground);
		setBackground(background);

		return this;
	}
}
