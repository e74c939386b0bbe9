/*
 * Shows a modal progress dialog for document generation with a bar and a success/failure tally.
 * The caller builds it with the total count, hands it the running task through setFuture, and
 * reports cumulative counts through countUp, which queues the bar and label update via
 * GUIExecutor. Closing the window cancels the task, interrupting it, and disposes the dialog. The
 * volatile cancel flag records that a cancellation was issued.
 */
package hira.ddmd.jmc.client.presentation.form.ntc;

import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.util.GUIExecutor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * 통보서 생성을 위한 다이얼로그를 구현하는 클래스.
 * 
 */
public class NtcDocGenDialog extends JDialog
{
	private static final long serialVersionUID = 1821049787349639073L;
	private Future<?> future;
	private JLabel label;
	private JLabel statusLabel;
	private JProgressBar progressBar;
	/**
	 * Set under the dialog's monitor only when cancel() actually cancels the task; volatile so
	 * other threads can read it without taking the lock.
	 */
	volatile boolean cancel;

	private final JPanel contentPanel = new JPanel();

	/**
	 * Create the dialog.
	 */
	public NtcDocGenDialog(Component parent, int totalCount)
	{
		// Only a JFrame parent owns the dialog; any other component, and null, falls back to
		// Launcher.DEFAULT_FRAME.
		super(parent instanceof JFrame ? (JFrame)parent : Launcher.DEFAULT_FRAME);
		setTitle("통보서 생성");
		setModal(true);
		// The close button does nothing by itself; the window listener below cancels and disposes.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// The size must be set before positioning, because the centering below reads
		// this.getWidth() and getHeight().
		setSize(450, 104);
		
		if (parent != null)
		{
			Point location = parent.getLocationOnScreen();
			// Centers over the parent, which must be showing for getLocationOnScreen; e.g. a
			// parent 800 wide at x=100 gives 100 + (800 - 450) / 2 = 275.
			int x = (int)(location.getX() + (parent.getWidth() - this.getWidth()) / 2);
			int y = (int)(location.getY() + (parent.getHeight() - this.getHeight()) / 2);
			this.setLocation(x, y);
		}
		else
		{
			this.setLocationRelativeTo(null);
		}
		
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Absolute layout: every child is placed by its setBounds call.
		contentPanel.setLayout(null);
		{
			JPanel progressPanel = new SubPanel();
			progressPanel.setBounds(12, 24, 418, 38);
			contentPanel.add(progressPanel);
			progressPanel.setLayout(null);
			{
				progressBar = new JProgressBar();
				progressBar.setMinimum(0);
				// The range 0..totalCount lets countUp put nSucceed + nFailure straight into the
				// bar.
				progressBar.setMaximum(totalCount);
				progressBar.setIgnoreRepaint(true);
				progressBar.setBounds(12, 10, 394, 16);
				progressPanel.add(progressBar);
				progressBar.setBackground(Color.WHITE);
			}
		}
		{
			statusLabel = new SubLabel("진행상황");
			statusLabel.setBounds(12, 10, 57, 15);
			contentPanel.add(statusLabel);
		}
		{
			label = new JLabel("생성 완료: 0 건, 생성 실패: 0 건");
			label.setHorizontalAlignment(SwingConstants.TRAILING);
			label.setBounds(81, 10, 349, 15);
			contentPanel.add(label);
		}
		
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// The task is cancelled before the dialog is disposed.
				cancel();
				dispose();
			}
		});
	}
	
	/**
	 * Cancels at most once, and only when a future is set and not yet done; with no future or a
	 * finished one the flag stays false, so a later call can still cancel.
	 */
	private void cancel()
	{
		synchronized(this)
		{
			if (!this.cancel)
			{
				if (future != null && !future.isDone())
				{
					// Passing true allows the thread running the task to be interrupted.
					future.cancel(true);
					this.cancel = true;
				}
			}
		}
	}
	
	/**
	 * Without a future, closing the dialog only disposes it.
	 */
	public void setFuture(Future<?> future)
	{
		this.future = future;
	}
	
	/**
	 * Takes cumulative totals, not increments: each call replaces the bar value and label text,
	 * and the update is passed to GUIExecutor.invokeLater instead of touching the components
	 * directly.
	 */
	public void countUp(final int nSucceed, final int nFailure)
	{
		GUIExecutor.invokeLater(new Runnable()
		{
			public void run()
			{
				// E.g. 3 succeeded and 1 failed puts the bar at 4 of totalCount.
				progressBar.setValue(nSucceed + nFailure);
				label.setText("생성 완료: " + nSucceed + " 건, 생성 실패: " + nFailure + " 건");
			}
		});
	}
	
}
