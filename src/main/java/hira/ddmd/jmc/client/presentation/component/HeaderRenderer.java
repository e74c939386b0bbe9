/*
 * A header renderer that builds a new label for every header cell. Each label has centred text in
 * a fixed font and blue colour, is 24 pixels high and has a one-pixel divider on the right. The
 * inner label class paints a white-to-light-grey vertical gradient behind it.
 */
package hira.ddmd.jmc.client.presentation.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class HeaderRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 6517584662069123405L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel label = new GradientHeaderLabel();
		// A new label's width is 0, so only the 24-pixel height has any effect. The column width
		// still comes from the table.
		label.setPreferredSize(new Dimension(label.getWidth(), 24));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		// A null header value throws NullPointerException here.
		label.setText(value.toString());
		label.setFont(new Font("돋움", Font.PLAIN, 12));
		label.setForeground(new Color(63, 89, 129));
		label.setBorder(new MatteBorder(0, 0, 0, 1, new Color(204, 207, 214)));

		return label;
	}

	private class GradientHeaderLabel extends JLabel {
		protected void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, Color.WHITE, 0.0f, getHeight(), Color.LIGHT_GRAY);

			Paint old = g2d.getPaint();
			g2d.setPaint(gp);
			g2d.fillRect(0, 0, getWidth(), getHeight());
			g2d.setPaint(old);

			// The gradient is filled first and super then paints the text over it. Reversing the
			// order would hide the text under the fill.
			super.paintComponent(g);
		}
	}
}
