/*
 * Shows a small window that tracks compression of exam results, driven by the compressor through
 * the CompressionProcessListener callbacks. The expected order is beforeProcess once, then for
 * each file beforeFileProcess, any number of fileProcessing calls and afterFileProcess, and
 * finally afterProcessCompleted, which disposes the window. The upper bar shows the current file's
 * percentage and the lower bar counts files out of the total. Closing the window does not hide it
 * but asks the controller to cancel.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamSuccessController;
import hira.ddmd.jmc.common.compress.CompressionProcessListener;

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
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

/**
 * 점검결과 압축 진행상황을 보여준다.
 */
public class CExamCompressFrm extends JFrame implements CompressionProcessListener {

	private static final Logger LOGGER = Logger.getLogger(CExamCompressFrm.class);

	/**
	 * DecimalFormat is not thread-safe, so it is only used through the synchronized format method.
	 */
	private final DecimalFormat df = new DecimalFormat("#,###");
	
	private final JProgressBar compressProgressBar;
	private final JLabel compressFileLabel;
	private final JProgressBar totalProgressBar;
	
	private final CExamSuccessController ctl;

	/**
	 * Create the frame.
	 */
	public CExamCompressFrm(CExamSuccessController ctl) {
		this.ctl = ctl;
		
		setIconImage(ImageContainer.get("logo"));
		setTitle("압축");
		getContentPane().setLayout(null);
		getContentPane().setBackground(new Color(241, 241, 241));
		
		JPanel panel_1 = new JPanel();
		panel_1.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		panel_1.setBounds(12, 10, 596, 102);
		getContentPane().add(panel_1);
		panel_1.setLayout(null);
		
		compressFileLabel = new JLabel("");
		compressFileLabel.setBounds(102, 10, 486, 15);
		panel_1.add(compressFileLabel);
		compressFileLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		JPanel panel = new SubPanel();
		panel.setBounds(12, 27, 571, 65);
		panel_1.add(panel);
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.setLayout(null);
		
		compressProgressBar = new JProgressBar();
		compressProgressBar.setBounds(12, 10, 547, 19);
		panel.add(compressProgressBar);
		compressProgressBar.setStringPainted(true);
		
		totalProgressBar = new JProgressBar();
		totalProgressBar.setBounds(12, 39, 547, 19);
		panel.add(totalProgressBar);
		totalProgressBar.setStringPainted(true);
	
		JLabel label = new SubLabel("진행상황");
		label.setBounds(12, 10, 73, 15);
		panel_1.add(label);
		
		// Closing is handled solely by the listener added below, which calls ctl.cancel(); the
		// frame stays open until afterProcessCompleted disposes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		setSize(627, 157);
		
		Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dimen1 = this.getSize();
        
        int xpos = (int)(dimen.getWidth()/2 - dimen1.getWidth()/2);
        int ypos = (int)(dimen.getHeight()/2 - dimen1.getHeight()/2);
        
        // Centers the frame on screen, then moves it up 150 pixels; on a 1920x1080 screen the
        // 627x157 frame lands at x=646, y=461-150=311.
        setLocation(xpos, ypos - 150);
		
		this.setVisible(true);
		
		addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				ctl.cancel();
			}
		});
	}
	

	public void beforeProcess(int fileCount, long totalSize) {
		compressProgressBar.setValue(0);
		
		totalProgressBar.setMinimum(0);
		// The lower bar counts files, not bytes: beforeFileProcess adds one per file, so with 4
		// files it reads 1 / 4 while the first file is compressing.
		totalProgressBar.setMaximum(fileCount);
		totalProgressBar.setString("0 / " + fileCount);
	}

	public void beforeFileProcess(File file) {
		compressFileLabel.setText(file.getName());
		compressProgressBar.setValue(0);
		
		totalProgressBar.setValue(totalProgressBar.getValue() + 1);
		totalProgressBar.setString(totalProgressBar.getValue() + " / " + totalProgressBar.getMaximum());
	}

	public void fileProcessing(File file, long fileProcessedSize, long fileSize) {
		// Casting to double avoids integer division, so 512 of 2048 bytes gives 0.25*100 = 25;
		// with fileSize 0 and nothing processed, 0.0/0.0 is NaN, which the int cast turns into 0.
		int percent = (int) (((double)fileProcessedSize / (double)fileSize) * 100);
		
		compressProgressBar.setString(file.getName() + " 압축 중... " + percent + "% (" 
									+ format(fileProcessedSize) + "/" + format(fileSize) + ") bytes");
		
		compressProgressBar.setValue(percent);

	}

	public void afterFileProcess(File file) {
		LOGGER.debug(file.getName() + " 압축완료");
		// Sets the file bar to full even if the last fileProcessing call reported less than 100%.
		compressProgressBar.setValue(100);

	}

	public void afterProcessCompleted() {
		compressFileLabel.setText("완료");
		dispose();
	}
	
	public synchronized String format(long l) {
		return df.format(l);
	}
}
