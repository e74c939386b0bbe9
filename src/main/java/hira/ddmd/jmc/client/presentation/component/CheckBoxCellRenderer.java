/*
 * A table cell renderer that draws a cell as a check box, ticked only when the value's text is
 * exactly "Y". Selected rows use the table's selection background. Other rows alternate between a
 * light grey and the main background.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 테이블의 셀에 들어가는 JCheckBox
 */
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
	private static final long serialVersionUID = -5543258674835334076L;

	public CheckBoxCellRenderer(int align) {
		setHorizontalAlignment(align);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// One instance draws every cell, so for a null value the tick is left as the previous call
		// set it.
		if (value != null) {
			// Any other text, including "y" or "N", clears the tick.
			if (value.toString().equals("Y")) {
				this.setSelected(Boolean.TRUE);
			}
			else {
				this.setSelected(Boolean.FALSE);
			}
		}
		Color fontColor = ClientConstants.DEFAULT_FONT_COLOR;
		Color stripeColor = new Color(248, 248, 248);
		Color mainBackground = ClientConstants.MAIN_BACKGROUND_COLOR;

		Color foreground, background;
		if (isSelected) {
			foreground = fontColor;
			background = table.getSelectionBackground();
		}
		else {
			foreground = fontColor;
			// Even rows (0, 2, 4, …) get the stripe colour, and odd rows get the main background.
			background = (row % 2 == 0 ? stripeColor : mainBackground);
		}
		setBorder(BorderFactory.createEmptyBorder());
		setForeground(foreground);
		setBackground(background);
		return this;
	}
}
