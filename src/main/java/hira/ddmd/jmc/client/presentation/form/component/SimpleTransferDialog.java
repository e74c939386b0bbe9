/*
 * Small modal dialog with one label and one progress bar, shown during short transfers run by a
 * worker thread. The worker passes its Future through setFuture and reports through setState; each
 * update is posted via GUIExecutor. Value 0 starts the animation, 100 or
 * MessageTransferDialog.FAILED disposes the dialog, and any non-negative value is also set on the
 * bar. Closing the window cancels the Future with interruption if it is not done, then disposes
 * the dialog.
 */
package hira.ddmd.jmc.client.presentation.form.component;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.ProgressInterface;
import hira.ddmd.jmc.client.util.GUIExecutor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * <pre>
 * 간단한 메시지 전송시 보여지는 전송 상태 화면
 * </pre>
 */
public class SimpleTransferDialog extends JDialog implements ProgressInterface {

	private final JPanel contentPanel = new JPanel();
	private Future<?> future;
	private final JLabel lblMessage;
	private final JProgressBar progressBar;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param title
	 */
	public SimpleTransferDialog(Component parent, String title) {
		// Without a JFrame parent, the dialog is owned by Launcher.DEFAULT_FRAME.
		super(parent instanceof JFrame ? (JFrame)parent : Launcher.DEFAULT_FRAME);
		setTitle(title);
		setModal(true);
		contentPanel.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		setSize(360, 100);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// If the window is closed before setFuture is called, nothing is cancelled and the
				// dialog just closes.
				if (future != null && !future.isDone()) {
					future.cancel(true);
				}
				dispose();
			}
		});
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		lblMessage = new JLabel();
		lblMessage.setBounds(12, 10, 330, 25);
		contentPanel.add(lblMessage);
		lblMessage.setDoubleBuffered(true);
		lblMessage.setBorder(new MatteBorder(5, 5, 5, 5, (Color) null));
		lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
		progressBar = new JProgressBar();
		progressBar.setBounds(12, 45, 330, 16);
		contentPanel.add(progressBar);
		progressBar.setDoubleBuffered(true);
		setLocationRelativeTo(parent);
	}

	/**
	 * SimpleTransferDialog에 관련된 FutureTask 설정
	 */
	public void setFuture(Future<?> future) {
		this.future = future;
	}
	
	/**
	 * 상태 설정
	 */
	public void setState(final String text, final int value) {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				// 0 switches to indeterminate mode; 100 and FAILED dispose the dialog but still
				// update the label below.
				if (value == 0) {
					progressBar.setIndeterminate(true);
				} else if (value == 100 || value == MessageTransferDialog.FAILED) {
					dispose();
				}
				lblMessage.setText(text);
				// Negative sentinels such as INTERMEDIATE (-2) and FAILED change only the text,
				// never the bar value.
				if (value >= 0) {
					progressBar.setValue(value);
				}
			}
		});
	}
}
