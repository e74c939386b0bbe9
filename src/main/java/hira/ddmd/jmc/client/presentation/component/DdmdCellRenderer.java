/*
 * A table cell renderer that formats each value by a column type set at construction or through
 * setColumnType. BYTE_COLUMN turns a count into a file-size string through FileUtil, and
 * NUMERIC_COLUMN adds thousands separators. Any other type pads String values with a space on the
 * aligned side. Colours follow the same stripe scheme as the other renderers, and a tooltip with
 * the raw value is added when a tooltip index is given.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.util.FileUtil;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Ddmd Cell Renderer
 */
public class DdmdCellRenderer extends DefaultTableCellRenderer {
	private final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Defaults to COMMON_COLUMN (-1), so plain text formatting applies unless a type is set.
	 */
	private int columnType = -1;
	public static final int COMMON_COLUMN = -1;
	public static final int NUMERIC_COLUMN = 8;
	public static final int BYTE_COLUMN = 9;

	/**
	 * This is only compared with -1. Any other value turns on tooltips for every cell this
	 * renderer draws, whatever its column.
	 */
	private int toolTipColumnIndex = -1;

	public DdmdCellRenderer() {
		// Alignment 10 is SwingConstants.LEADING.
		this(10);
	}

	public DdmdCellRenderer(int align) {
		setHorizontalAlignment(align);
	}

	public DdmdCellRenderer(int align, int type) {
		this(align);
		this.columnType = type;
	}

	public DdmdCellRenderer(int align, int type, int toolTipIndex) {
		this(align, type);
		this.toolTipColumnIndex = toolTipIndex;
	}

	/**
	 * Returns this so the call can be chained while installing the renderer.
	 */
	public DdmdCellRenderer setColumnType(int columnType) {
		this.columnType = columnType;

		return this;
	}

	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		if (value != null) {

			// Integer, Long and numeric String values are read as a long. Any other type stays at
			// 0 and shows FileUtil's text for zero, and a non-numeric String throws
			// NumberFormatException.
			if (columnType == BYTE_COLUMN) {
				long valLong = 0;

				if (value instanceof Integer) {
					valLong = Long.parseLong(value.toString());
				}
				else if (value instanceof Long) {
					valLong = ((Long) value).longValue();
				}
				else if (value instanceof String) {
					valLong = Long.parseLong((String) value);
				}

				setText(FileUtil.getFilesizeString(valLong));
			}
			else if (columnType == NUMERIC_COLUMN) {
				// For example, 1234567 becomes "1,234,567". For any other value type setText is
				// not called, so the cell keeps the text from the previously drawn cell.
				if (value instanceof Integer) {
					setText(new DecimalFormat("#,###").format(Long.parseLong(value.toString())));
				}
				else if (value instanceof Long) {
					setText(new DecimalFormat("#,###").format(((Long) value).longValue()));
				}
				else if (value instanceof String) {
					setText(new DecimalFormat("#,###").format(Long.parseLong(value.toString())));
				}
			}
			else {

				int horizontalAlignment = getHorizontalAlignment();
				// For example, a left- or leading-aligned "abc" shows as " abc", and a right- or
				// trailing-aligned one shows as "abc ". Values that are not Strings, and centred
				// cells, use toString unchanged.
				if (value instanceof String && (horizontalAlignment == SwingConstants.LEFT || horizontalAlignment == SwingConstants.LEADING)) {
					setText(" " + value);
				}
				else if (value instanceof String && (horizontalAlignment == SwingConstants.RIGHT || horizontalAlignment == SwingConstants.TRAILING)) {
					setText(value + " ");
				}
				else {
					setText(value.toString());
				}
			}
		}
		else {
			setText("");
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
			background = (row % 2 == 0 ? stripeColor : mainBackground);
		}

		if (value != null) {
			// Tooltips are set only for non-null values, so a null cell keeps whatever tooltip the
			// shared instance last had.
			if (toolTipColumnIndex != -1) {
				setToolTipText(value.toString());
			}
		}
		else {
			setText("");
		}

		// super.getTableCellRendererComponent is never called, so the border, font and colours
		// come only from this method. The empty border replaces the renderer's default cell
		// border.
		setBorder(BorderFactory.createEmptyBorder());
		setForeground(foreground);
		setBackground(background);
		return this;
	}
}
