/*
 * Builds the bottom bar of the standalone window: a light-grey panel with a logo on the left and,
 * on the right, a hidden progress label, a second logo and a clock. As a Spring bean it starts a
 * single-thread scheduler in afterPropertiesSet. That scheduler refreshes the clock every half
 * second and clears the stored auth token once it has expired. destroy stops the scheduler.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.client.SecureInfoContainer;
import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class StatusBar extends JPanel implements InitializingBean, DisposableBean{
	private static final long serialVersionUID = 9210618486235259091L;
	@SuppressWarnings("unused")
	private final Logger logger = Logger.getLogger(getClass());

	private StandaloneFrame applicationFrame;

	private final JLabel currentTimeLabel;
	private final JPanel bottomEastPanel;
	private final JPanel bottonWestPanel;
	
	private final JLabel backgroundProgressLabel;
	
	private ScheduledExecutorService timeService;

	/**
	 * Default is 60 * 5 = 300; the setter replaces it only with a positive value.
	 */
	private int ntcLenInterval = (60 * 5);

	private JLabel footerLogo;

	private JLabel footerLogo1;

	/**
	 * Components are added in order, so inside the east FlowLayout the progress label, second logo
	 * and clock sit left to right.
	 */
	public StatusBar() {
		final Color color = new Color(241, 241, 241);
		setBackground(color);
		setLayout(new BorderLayout(0, 0));
		
		bottonWestPanel = new JPanel();
		bottonWestPanel.setBackground(color);
		add(bottonWestPanel, BorderLayout.WEST);
		bottonWestPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		
		footerLogo = new JLabel(new ImageIcon(ImageContainer.get("logo.footer")));
		bottonWestPanel.add(footerLogo);
		
		bottomEastPanel = new JPanel();
		bottomEastPanel.setBackground(color);
		add(bottomEastPanel, BorderLayout.EAST);
		
		backgroundProgressLabel = new JLabel();
		backgroundProgressLabel.setDoubleBuffered(true);
		// Starts hidden, and FlowLayout skips invisible components, so it takes no room in the
		// east panel until something makes it visible.
		backgroundProgressLabel.setVisible(false);
		FlowLayout bottomEastPanelFlowLayout = new FlowLayout();
		bottomEastPanelFlowLayout.setVgap(12);
		bottomEastPanelFlowLayout.setHgap(8);
		bottomEastPanel.setLayout(bottomEastPanelFlowLayout);
		bottomEastPanel.add(backgroundProgressLabel);
		
		footerLogo1 = new JLabel(new ImageIcon(ImageContainer.get("logo.footer1")));
		footerLogo1.setVerticalAlignment(SwingConstants.TOP);
		bottomEastPanel.add(footerLogo1);
		
		currentTimeLabel = new JLabel();
		bottomEastPanel.add(currentTimeLabel);


		
	}

	public void setApplicationFrame(StandaloneFrame applicationFrame) {
		this.applicationFrame = applicationFrame;
	}

	/**
	 * Zero or negative input is ignored, leaving the previous value (300 unless changed) in place.
	 */
	public void setNtcLenInterval(int ntcLenInterval) {
		if (ntcLenInterval > 0) {
			this.ntcLenInterval = ntcLenInterval;	
		}
	}

	
	/**
	 * Spring calls this once properties are set. The task runs on the scheduler's own thread,
	 * first immediately (initial delay 0) and then every 500 ms.
	 */
	public void afterPropertiesSet() throws Exception {
		/**
		 * time
		 */
		timeService = Executors.newScheduledThreadPool(1);
		int delay = 500;
		TimeUnit unit = TimeUnit.MILLISECONDS;
		timeService.scheduleAtFixedRate(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				Date nowDate = new Date(now);
				// K is the 0–11 hour paired with the AM/PM marker, so 13:05:09 shows as the Korean
				// PM marker followed by 1:05:09; the tooltip adds the full date and weekday name.
				currentTimeLabel.setText(new SimpleDateFormat("a K:mm:ss",
						Locale.KOREA).format(nowDate));
				currentTimeLabel.setToolTipText(new SimpleDateFormat(
						"yyyy-MM-dd a K:mm:ss EEEE", Locale.KOREA)
						.format(nowDate));
				
				// Each tick also polls the shared token, so an expired token is reset within about
				// half a second; a null token is left alone.
				AuthToken authToken = SecureInfoContainer.getAuthToken();
				if(authToken != null && authToken.isExpired()){
					SecureInfoContainer.reset();
				}
			}
		}, 0, delay, unit);

	}

	private void showPanel(String actionCommand) {
		try {
			applicationFrame.showPanel(actionCommand);
		} catch (Throwable t) {
			JOptionPane
					.showMessageDialog(applicationFrame, t.getMessage(), "오류", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The null check covers a bean destroyed before afterPropertiesSet ran; shutdownNow interrupts
	 * a running tick and cancels later runs.
	 */
	public void destroy() throws Exception {
		if (timeService != null) {
			timeService.shutdownNow();
		}
	}
}
