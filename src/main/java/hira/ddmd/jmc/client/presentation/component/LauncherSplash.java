/*
 * An undecorated startup window that shows the splash image with a progress bar laid over its
 * lower edge. Progress is reported through setState. setState logs the step at trace level and
 * queues the bar update through GUIExecutor.invokeLater instead of setting it directly.
 */
package hira.ddmd.jmc.client.presentation.component;

import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.util.GUIExecutor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * Launcher Splash Window
 */
public class LauncherSplash extends JFrame {
	private static final long serialVersionUID = 7225926124756526378L;
	private Logger logger = Logger.getLogger(getClass());

	private JProgressBar progressBar;

	public LauncherSplash() {
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(new Color(43, 113, 175), 1, true));
		getContentPane().add(panel);
		panel.setBackground(Color.WHITE);

		this.setTitle("진료비청구 프로그램");
		this.setUndecorated(true);
		this.setIconImage(ImageContainer.get("logo"));

		Image splash = ImageContainer.get("splash");
		// With a null layout, the bar and the image label are placed by absolute bounds. The frame
		// is 10 pixels larger in each direction to leave a 5-pixel margin around the image.
		panel.setLayout(null);

		// If no splash image is found, these calls throw NullPointerException.
		int width = splash.getWidth(null);
		int height = splash.getHeight(null);
		this.setSize(width + 10, height + 10);

		progressBar = new JProgressBar();
		progressBar.setFont(new java.awt.Font("Gulim", 0, 11));
		progressBar.setString("");
		progressBar.setDoubleBuffered(true);
		progressBar.setStringPainted(true);
		// For example, a 400x300 splash puts the bar at x 12 and y 290, 390 wide and 16 high, so
		// it overlaps the bottom of the image.
		progressBar.setBounds(12, height - 10, width - 10, 16);

		panel.add(progressBar);

		JLabel label = new JLabel();
		label.setBounds(5, 5, width, height);
		label.setIcon(new ImageIcon(splash));
		// The bar is added before the label. Earlier-added children are painted on top, so the bar
		// shows over the image.
		panel.add(label);
	}

	public void setState(String text, final int value) {
		if (logger.isTraceEnabled()) logger.trace(text + " : " + value + " %");

		// Only the value reaches the bar. The text goes to the log, and the bar's string stays
		// empty.
		GUIExecutor.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(value);
			}
		});
	}
}
