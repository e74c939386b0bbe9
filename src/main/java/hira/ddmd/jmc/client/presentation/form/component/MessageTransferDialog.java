/*
 * Shows a modal progress dialog while one or more messages are sent by a worker thread. The worker
 * hands over its Future with setFuture and calls next for each message; with more than one
 * message, next shows an "n / total" counter. It reports progress through setState,
 * setProgressBarText and the ProgressListener callbacks, and all of them post their UI changes
 * through GUIExecutor. The cancel button or a window close calls cancel(), which cancels the
 * Future with interruption and raises a flag. After that, next, setMessage and setFuture throw
 * CancellationException, and every queued UI update returns without effect. done() retitles the
 * dialog and disposes it if it is visible.
 */
package hira.ddmd.jmc.client.presentation.form.component;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.ProgressInterface;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.util.GUIExecutor;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ProgressEvent;
import hira.ddmd.jmc.common.ProgressListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * <pre>
 * 메시지 처리 진행시 진행 상태를 알려주는 화면이다. 
 * </pre>
 */
public class MessageTransferDialog extends JDialog implements ProgressInterface, ProgressListener {

	private static final long serialVersionUID = -5984980361518016534L;

	/**
	 * FAILED and INTERMEDIATE are sentinel values for setState, chosen outside the 0–100 progress
	 * range.
	 */
	public static final int FAILED = -1;

	public static final int INTERMEDIATE = -2;
	
	private final JPanel contentPanel = new JPanel();
	private JProgressBar messageProgressBar;

	private JLabel lblMessageProgress;

	private JLabel lblTime;
	
	private long start;
	private DdmdMessage message;
	private Future<?> future;
	/**
	 * Written only inside cancel() under this object's monitor; volatile lets GUI runnables see it
	 * without extra locking.
	 */
	private volatile boolean cancel;
	/**
	 * Counts the messages passed to next, starting from zero.
	 */
	private int nCurrent;
	private final int nMessage;
	private static final int SEC = 1000;
	private static final int MIN = 60 * SEC;
	private final JLabel lblMessage;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param nMessage
	 */
	public MessageTransferDialog(Component parent, int nMessage) {
		// A parent that is not a JFrame gives a dialog with no owner.
		super(parent instanceof JFrame ? (JFrame) parent : null);
		this.nMessage = nMessage;
		// The close button does nothing by itself; the window listener below handles closing so
		// that it cancels first.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setModal(true);
		setResizable(false);
		setTitle("전송 중");
		setSize(450, 140);
		setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		setLocationRelativeTo(parent);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		contentPanel.setLayout(null);

		lblMessageProgress = new JLabel("전송 진행 상황");
		lblMessageProgress.setBounds(12, 10, 150, 15);
		contentPanel.add(lblMessageProgress);

		messageProgressBar = new JProgressBar();
		messageProgressBar.setStringPainted(false);
		messageProgressBar.setMinimum(0);
		messageProgressBar.setMaximum(100);
		// The bar animates until setState gives a numeric value or progressStart switches it to
		// determinate mode.
		messageProgressBar.setIndeterminate(true);
		messageProgressBar.setBounds(12, 35, 420, 16);
		contentPanel.add(messageProgressBar);

		{
			lblTime = new JLabel();
			lblTime.setHorizontalAlignment(SwingConstants.TRAILING);
			lblTime.setBounds(48, 118, 100, 15);
			contentPanel.add(lblTime);
		}
		{
			JButton button = new Button("button.cancel");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancel();
					dispose();
				}
			});

			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancel();
					dispose();
				}
			});
			{
				lblMessage = new JLabel();
				lblMessage.setHorizontalAlignment(SwingConstants.TRAILING);
				lblMessage.setBounds(12, 61, 420, 15);
				contentPanel.add(lblMessage);
			}
			button.setLocation(395, 86);
			contentPanel.add(button);
		}
	}
	
	/**
	 * 다음(next) 메시지 처리를 진행한다.
	 * @param message 처리할 메시지
	 */
	public void next(final DdmdMessage message) {
		if (isCancelled()) {
			throw new CancellationException();
		}
		setMessage(message);
		nCurrent++;
		// With a single message the counter text is never shown.
		if (nMessage > 1) {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					lblMessageProgress.setText("전송 진행 상황 ( " + nCurrent
							+ " / " + nMessage + " )");
				}
			});
		}
	}

	/**
	 * Only the first call has an effect. The Future is cancelled with interruption only if it is
	 * set and not yet done.
	 */
	private void cancel() {
		synchronized (this) {
			if (!cancel) {
				if (future != null && !future.isDone()) {
					future.cancel(true);
				}
				cancel = true;
			}
		}
	}
	
	/**
	 * 취소 상태를 리턴한다.
	 * 
	 * @return boolean 취소 상태
	 */
	public synchronized boolean isCancelled() {
		return cancel;
	}

	/**
	 * 설정된 message를 처리한다.
	 * @param message 메시지 객체.
	 */
	public void setMessage(DdmdMessage message) {
		synchronized (this) {
			// Checked under the same monitor as cancel(), so no message is stored once
			// cancellation has been recorded.
			if (cancel) {
				throw new CancellationException();
			}
			this.message = message;
		}
	}
	
	/**
	 * 완료 처리
	 */
	public void done() {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				setTitle("전송 완료");
				// Disposes only a dialog that is showing; the new title is set either way.
				if (isVisible()) {
					dispose();
				}
			}
		});
	}

	/** 
	 * MessageTransferDialog에 관련된 FutureTask 설정
	 * @param future
	 */
	public void setFuture(Future<?> future) {
		synchronized (this) {
			if (cancel) {
				throw new CancellationException();
			}
			this.future = future;
		}
	}
	
	/** 
	 * 상태 설정
	 * <PRE>
	 * 	value 값이 0 이고 화면이 보이지 않으면 visible(true) 설정 <BR>
	 * 	value 값이 -2 이면 JProgressBar IndeterminateMode를 on 아니면 off 한다.  <BR>
	 * </PRE>
	 * @param text
	 * @param value
	 */
	public void setState(final String text, final int value) {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				if (isCancelled()) {
					return;
				}
				// Only value 0 opens the dialog. Because it is modal, setVisible(true) does not
				// return until the dialog is disposed.
				if (value == 0 && !isVisible()) {
					setVisible(true);
				}
				lblMessage.setText(text);
				// FAILED stops the animation and keeps the last value. INTERMEDIATE restarts the
				// animation and hides the text. Any other value, such as 40, switches to
				// determinate mode, clears the custom string and shows 40.
				if (value == MessageTransferDialog.FAILED) {
					messageProgressBar.setIndeterminate(false);
				} else if (value == MessageTransferDialog.INTERMEDIATE) {
					messageProgressBar.setIndeterminate(true);
					messageProgressBar.setStringPainted(false);
				} else {
					messageProgressBar.setIndeterminate(false);
					if (messageProgressBar.getString() != null) {
						messageProgressBar.setString(null);
					}
					messageProgressBar.setValue(value);
				}
			}
		});
	}
	
	public void setProgressBarText(final String text) {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				if (isCancelled()) {
					return;
				}
				// Turns text painting on if needed and replaces whatever string the bar showed
				// before.
				if (!messageProgressBar.isStringPainted()) {
					messageProgressBar.setStringPainted(true);
				}
				messageProgressBar.setString(text);
			}
		});
	}
	
	/** progress 시작에 관련된 업데이트
	 */
	public void progressStart(final ProgressEvent event) {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				if (isCancelled()) {
					return;
				}
				if (!messageProgressBar.isStringPainted()) {
					messageProgressBar.setStringPainted(true);
				}
				// Switches to a determinate 0–100 bar with text before byte progress arrives.
				if (messageProgressBar.isIndeterminate()) {
					messageProgressBar.setIndeterminate(false);
				}
				messageProgressBar.setMinimum(0);
				messageProgressBar.setMaximum(100);
			}
		});
	}
	
	/**	progress적용에 관련된 업데이트
	 */
	public void progressUpdate(final ProgressEvent event) {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				if (isCancelled()) {
					return;
				}
				long progress = event.getProgress();
				long expected = event.getExpected();
				// Example: progress 1536 of 4096 gives 37.5, which truncates to 37 and shows "37 %
				// (1,536 / 4,096 bytes)". When expected is 0, a positive progress casts to
				// Integer.MAX_VALUE and the bar model clamps it to 100, while 0/0 gives NaN, which
				// casts to 0.
				int value = (int) ((double) progress / (double) expected * 100.0d);
				messageProgressBar.setValue(value);
				DecimalFormat df = new DecimalFormat("#,###");
				messageProgressBar.setString(value + " % ("
						+ df.format(progress) + " / " + df.format(expected)
						+ " bytes)");
			}
		});
	}
	
	/** progress에 관련된 업데이트 마무리
	 */
	public void progressFinish(final ProgressEvent event) {
		GUIExecutor.execute(new Runnable() {
			public void run() {
				if (isCancelled()) {
					return;
				}
				// Fills the bar to 100 whatever the last update was.
				messageProgressBar.setValue(100);
			}
		});
	}
}
