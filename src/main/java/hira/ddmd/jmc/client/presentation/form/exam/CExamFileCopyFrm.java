/*
 * Shows a small progress window for a file copy and updates it as the copy process calls its
 * CopyProcessListener methods. beforeProcess shows the source and target directories and sizes the
 * overall bar to the file count. Each file then passes through beforeFileProcess, repeated
 * fileProcessing calls and afterFileProcess. afterProcessCompleted disposes the window. Closing
 * the window by hand disposes it and calls cancel on the CExamSuccessController given to the
 * constructor.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamSuccessController;
import hira.ddmd.jmc.client.presentation.controller.exam.copy.CopyProcessListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

public class CExamFileCopyFrm extends JFrame implements CopyProcessListener {

	private static final Logger LOGGER = Logger.getLogger(CExamFileCopyFrm.class);
	
	/**
	 * Groups digits with commas for byte counts, e.g. 2048 becomes "2,048".
	 */
	private final DecimalFormat df =  new DecimalFormat("#,###");
	
	/**
	 * View 컴포넌트
	 */
	private final JProgressBar copyProgressBar;
	private final JLabel copyFileLabel;
	private final JProgressBar totalProgressBar;
	private final JLabel moveDirLabel;
	
	private JPanel mainPanel;
	
	private final CExamSuccessController ctl;
	
	/**
	 * Create the frame.
	 */
	public CExamFileCopyFrm(CExamSuccessController ctl) {
		this.ctl = ctl;
		setIconImage(ImageContainer.get("logo"));
		
		setTitle("파일 복사"); //$NON-NLS-1$
		getContentPane().setLayout(null);
		getContentPane().setBackground(new Color(241,241,241));
		//------------------------------------------------------------------------
		// 메인 패널
		//------------------------------------------------------------------------
		mainPanel = new JPanel();
		mainPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		mainPanel.setBounds(12, 10, 600, 128);
		getContentPane().add(mainPanel);
		mainPanel.setLayout(null);
		
		// 복사 파일이름 표시
		copyFileLabel = new JLabel(""); //$NON-NLS-1$
		copyFileLabel.setBounds(116, 31, 472, 15);
		mainPanel.add(copyFileLabel);
		copyFileLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		JPanel progressPanel = new SubPanel();
		progressPanel.setBounds(17, 53, 571, 65);
		mainPanel.add(progressPanel);
		progressPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		progressPanel.setLayout(null);
		
		copyProgressBar = new JProgressBar();
		copyProgressBar.setBounds(12, 10, 547, 19);
		progressPanel.add(copyProgressBar);
		copyProgressBar.setStringPainted(true);
		
		totalProgressBar = new JProgressBar();
		totalProgressBar.setBounds(12, 39, 547, 19);
		progressPanel.add(totalProgressBar);
		totalProgressBar.setStringPainted(true);
		
		JLabel progressLabel = new SubLabel("진행상황"); //$NON-NLS-1$
		progressLabel.setBounds(12, 31, 69, 15);
		mainPanel.add(progressLabel);
		
		moveDirLabel = new JLabel("");
		moveDirLabel.setBounds(17, 10, 571, 15);
		mainPanel.add(moveDirLabel);
		moveDirLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// The default close does nothing, so the window listener below handles closing: it
		// disposes the frame and cancels the copy.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		this.setSize(630, 185);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Centers the frame on screen, then moves it up 150 px. On a 1920x1080 screen the 630x185
		// frame lands at x 645 and y 447 - 150 = 297.
		int xpos = (int)(screenSize.getWidth() / 2 - frameSize.getWidth() / 2); 
		int ypos = (int)(screenSize.getHeight() / 2 - frameSize.getHeight() / 2); 
		this.setLocation(xpos, ypos - 150);
		
		// The frame becomes visible during construction, so callers need no separate show call.
		this.setVisible(true);
		
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// 파일 복사창이 닫힐경우 창을 닫고 복사를 취소한다
				CExamFileCopyFrm.this.dispose();
				ctl.cancel();
			}
		});
	}
	
	public void beforeProcess(int fileCount, long totalSize, String beforeDir,
			String afterDir) {

		this.moveDirLabel.setText(beforeDir + " 에서  " + afterDir + " 으로 복사중...");
		copyProgressBar.setValue(0);
		totalProgressBar.setMinimum(0);
		// The overall bar counts files rather than bytes, from 0 to fileCount.
		totalProgressBar.setMaximum(fileCount);
		totalProgressBar.setString("0 / " + fileCount);
	}

	public void beforeFileProcess(File file) {
		copyFileLabel.setText(file.getName());
		copyProgressBar.setValue(0);
		// The overall count advances when a file starts, so with 3 files the second file shows "2
		// / 3". beforeProcess does not reset this value.
		totalProgressBar.setValue(totalProgressBar.getValue() + 1);
		totalProgressBar.setString(totalProgressBar.getValue() + " / " + totalProgressBar.getMaximum());
	}

	public void fileProcessing(File file, long fileProcessedSize, long fileSize) {
		// Percent of the current file done, truncated toward zero: 512 of 2,048 bytes gives 25.
		int percent = (int)(((double)fileProcessedSize / fileSize) * 100);
		copyProgressBar.setString(file.getName() + " 복사 중... " +  percent + "% (" + format(fileProcessedSize) + "/" + format(fileSize) + ") bytes");
		copyProgressBar.setValue(percent);
	}

	public void afterFileProcess(File file) {
		LOGGER.debug(file.getName() + " 복사완료");
		copyProgressBar.setValue(100);
	}

	public void afterProcessCompleted() {
		copyFileLabel.setText("완료");
		this.dispose();
	}
	
	/**
	 * Synchronized because the shared DecimalFormat instance is not thread-safe and may be used
	 * from whatever thread reports progress.
	 */
	public synchronized String format(long value) {
		return df.format(value);
	}
}
