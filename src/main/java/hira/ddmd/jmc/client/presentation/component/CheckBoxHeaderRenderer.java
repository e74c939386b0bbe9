/*
 * A header renderer that shows a centred check box over a white-to-light-grey vertical gradient,
 * with a one-pixel divider on the right. The same panel is returned for every header call.
 * isSelected and setSelected read and write its check box, so the ticked state is held in this
 * instance rather than in the table model.
 */
package hira.ddmd.jmc.client.presentation.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

/**
 * 테이블의 헤더셀에 들어가는 JCheckBox
 */
public class CheckBoxHeaderRenderer extends JPanel implements TableCellRenderer {

	private static final long serialVersionUID = -8625421042017111750L;
	private JTable table;
	private JCheckBox checkBox;

	public CheckBoxHeaderRenderer(JTable table) {
		this.table = table;
		// The height is read from the table header when the renderer is built. getWidth() is still
		// 0 at this point.
		this.setPreferredSize(new Dimension(getWidth(), table.getTableHeader().getHeight()));
		setLayout(new BorderLayout(0, 0));

		checkBox = new JCheckBox();
		checkBox.setOpaque(false);
		add(checkBox, BorderLayout.CENTER);

		this.setBorder(new MatteBorder(0, 0, 0, 1, new Color(204, 207, 214)));

	}

	@Override
	protected void paintComponent(Graphics g) {
		// The gradient is filled over the whole panel after the normal background is painted. The
		// non-opaque check box child is painted on top of it afterwards.
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		GradientPaint gp = new GradientPaint(0.0f, 0.0f, Color.WHITE, 0.0f, getHeight(), Color.LIGHT_GRAY);

		Paint old = g2d.getPaint();
		g2d.setPaint(gp);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setPaint(old);
	}

	/**
	 * Value, row and column are ignored, and the same check box panel is returned every time.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		return this;
	}

	public boolean isSelected() {
		return checkBox.isSelected();
	}

	public void setSelected(boolean isSelected) {
		checkBox.setSelected(isSelected);
	}

}
