/*
 * Copies a chosen source directory into a target directory while showing per-file and overall
 * progress. One button starts a run and then becomes the cancel button; mode records which role it
 * has. When a run starts, the controller gets a wrapper that hands every callback to GUIExecutor,
 * which then calls this panel's listener methods to update the bars and labels. Every run ends
 * with exactly one of the cancelled, completed or failed callbacks, and each of them calls clear
 * to reset the display and return to backup mode. Closing the panel during a run first requests a
 * cancel.
 */
package hira.ddmd.jmc.client.presentation.form.mng;

import com.jidesoft.swing.FolderChooser;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.Label;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.component.TextField;
import hira.ddmd.jmc.client.presentation.controller.mng.DocBackupController;
import hira.ddmd.jmc.client.presentation.controller.mng.DocBackupController.BackupListener;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.GUIExecutor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class DocBackupFrm extends AbstractPanel implements BackupListener, ActionListener {
	private static final long serialVersionUID = 1826066294914244315L;
	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * The two values of mode: BACKUP means the next press starts a run, CANCEL means a run is in
	 * progress and the next press cancels it.
	 */
	private static final int BACKUP = 0, CANCEL = 1;
	int mode = BACKUP;
	private JProgressBar docBackupProgBar;
	private JProgressBar totalProgBar;
	private JTextField orgDirTF;
	private JTextField okDirTF;
	private JButton orgDirBrowseBtn;
	private JButton okDirBrowseBtn;
	private Button executeBtn;
	private Button closeBtn;
	private JLabel docBackupStatLbl;
	/**
	 * One controller per panel, used both to start a run and to cancel it.
	 */
	private final DocBackupController cont = new DocBackupController();
	/**
	 * Each chooser is created once, so its state is kept between openings.
	 */
	private FolderChooser sourceDirChooser, targetDirChooser;

	public DocBackupFrm() {
		setLayout(null);
		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		setPreferredSize(new Dimension(660, 240));

		executeBtn = new Button("button.backup");
		executeBtn.setBounds(494, 10, executeBtn.getWidth(), executeBtn.getHeight());
		add(executeBtn);

		closeBtn = new Button("button.close");
		closeBtn.setBounds(588, 10, closeBtn.getWidth(), closeBtn.getHeight());
		add(closeBtn);

		JLabel lblNewLabel = new Label("title.backup.set");
		lblNewLabel.setBounds(12, 13, 123, 15);
		add(lblNewLabel);

		executeBtn.addActionListener(this);
		closeBtn.addActionListener(this);

		SubLabel subLabel = new SubLabel("백업 대상 디렉터리(Source)");
		subLabel.setBounds(12, 48, 175, 15);
		add(subLabel);

		SubLabel lblNewLabel_2 = new SubLabel("백업 디렉토리(Target)");
		lblNewLabel_2.setBounds(361, 48, 153, 15);
		add(lblNewLabel_2);

		JPanel panel = new SubPanel();
		panel.setBounds(12, 72, 289, 45);
		add(panel);
		panel.setLayout(null);

		orgDirTF = new TextField();
		// Both path fields are read-only, so their text can only come from a folder chooser, from
		// defaults, or from being cleared.
		orgDirTF.setEditable(false);
		orgDirTF.setBounds(12, 10, 265, 21);
		panel.add(orgDirTF);

		JLabel label = new JLabel("> >");
		label.setBounds(320, 73, 20, 45);
		add(label);

		JPanel panel_1 = new SubPanel();
		panel_1.setBounds(361, 73, 289, 45);
		add(panel_1);
		panel_1.setLayout(null);

		okDirTF = new TextField();
		okDirTF.setEditable(false);
		okDirTF.setBounds(12, 10, 265, 21);
		panel_1.add(okDirTF);
		// The target starts as the configured backup directory; the source starts empty.
		okDirTF.setText(SystemInfoController.getBackupDirectoryPath());

		orgDirBrowseBtn = new Button("button.choice");
		orgDirBrowseBtn.setBounds(264, 44, 37, 21);
		add(orgDirBrowseBtn);
		orgDirBrowseBtn.addActionListener(this);

		docBackupStatLbl = new JLabel();
		docBackupStatLbl.setBounds(329, 128, 321, 15);
		add(docBackupStatLbl);
		docBackupStatLbl.setHorizontalAlignment(SwingConstants.RIGHT);

		okDirBrowseBtn = new Button("button.choice");
		okDirBrowseBtn.setBounds(613, 44, 37, 21);
		add(okDirBrowseBtn);
		okDirBrowseBtn.addActionListener(this);

		JPanel panel_2 = new SubPanel();
		panel_2.setBounds(12, 153, 638, 75);
		add(panel_2);
		panel_2.setLayout(null);

		docBackupProgBar = new JProgressBar();
		docBackupProgBar.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		docBackupProgBar.setBounds(12, 10, 614, 20);
		panel_2.add(docBackupProgBar);

		totalProgBar = new JProgressBar();
		totalProgBar.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		totalProgBar.setBounds(12, 45, 614, 20);
		panel_2.add(totalProgBar);

		SubLabel totStatLbl = new SubLabel("진행상황");
		totStatLbl.setBounds(12, 128, 57, 15);
		add(totStatLbl);

		sourceDirChooser = createFolderChooser(SystemInfoController.getHomeDirectory());
		targetDirChooser = createFolderChooser(new File(SystemInfoController.getBackupDirectoryPath()));
		// Sets the initial button image and enables the button.
		changeMode(BACKUP);
	}

	/**
	 * Recent-folder and navigation-field parts of the chooser are hidden, leaving only the folder
	 * tree.
	 */
	private FolderChooser createFolderChooser(File dir) {
		FolderChooser chooser = new FolderChooser(dir);
		chooser.setPreferredSize(new Dimension(380, 320));
		chooser.setRecentListVisible(false);
		chooser.setNavigationFieldVisible(false);
		return chooser;
	}

	void changeMode(int mode) {
		this.mode = mode;
		switch (mode) {
			case BACKUP:
				executeBtn.setImage("button.backup");
				break;
			case CANCEL:
				executeBtn.setImage("button.backup.cancel");
				break;
		}
		// Every mode change re-enables the button, including one that was disabled after a refused
		// cancel.
		executeBtn.setEnabled(true);
	}

	/**
	 * A field is updated only if the dialog was approved and a folder was returned; on cancel the
	 * field keeps its old text.
	 */
	private void selectDir(ActionEvent e, FolderChooser dirChooser) {
		int result = dirChooser.showOpenDialog(this);
		Object src = e.getSource();
		if (result == FolderChooser.APPROVE_OPTION) {
			File selectedDir = dirChooser.getSelectedFile();
			if (src == orgDirBrowseBtn) {
				if (selectedDir != null) {
					orgDirTF.setText(selectedDir.getAbsolutePath());
				}
			} else if (src == okDirBrowseBtn) {
				if (selectedDir != null) {
					okDirTF.setText(selectedDir.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * A single listener serves all four buttons, dispatched by event source.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == orgDirBrowseBtn) {
			selectDir(e, sourceDirChooser);
		} else if (src == okDirBrowseBtn) {
			selectDir(e, targetDirChooser);
		} else if (src == executeBtn) {
			execute();
		} else if (src == closeBtn) {
			close();
		}
	}

	/**
	 * Closing during a run goes through execute in CANCEL mode, so a cancel is requested before
	 * the panel closes.
	 */
	@Override
	public void close() {
		// 진행 중인 경우 취소 처리
		if (mode == CANCEL) {
			execute();
		}
		super.close();
	}

	/**
	 * In BACKUP mode the source and target paths are checked and a run is started; otherwise a
	 * cancel is requested.
	 */
	private void execute() {
		if (mode == BACKUP) {
			String sourcePath = orgDirTF.getText();
			if (sourcePath != null) {
				sourcePath = sourcePath.trim();
			}
			// Text is trimmed first, so a field holding only spaces counts as empty.
			if ((sourcePath == null) || (sourcePath.length() == 0)) {
				JOptionPane.showMessageDialog(getParent(), "백업 대상 디렉토리가 지정되지 않았습니다.", "알림",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			File sourceDir = new File(sourcePath);
			// If a path no longer exists, its field is cleared so the user must choose a folder
			// again.
			if (!sourceDir.exists()) {
				JOptionPane.showMessageDialog(getParent(), "존재하지 않는 백업 대상 디렉토리입니다.", "알림", JOptionPane.INFORMATION_MESSAGE);
				orgDirTF.setText("");
				return;
			}
			String targetPath = okDirTF.getText();
			if (targetPath != null) {
				targetPath = targetPath.trim();
			}
			if ((targetPath == null) || (targetPath.length() == 0)) {
				JOptionPane.showMessageDialog(getParent(), "백업 대상 디렉토리가 지정되지 않았습니다.", "알림",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			File targetDir = new File(targetPath);
			if (!targetDir.exists()) {
				JOptionPane.showMessageDialog(getParent(), "존재하지 않는 백업 결과 디렉토리입니다.", "알림",
						JOptionPane.INFORMATION_MESSAGE);
				okDirTF.setText("");
				return;
			}
			// The label is cleared here because it may still show the result of the previous run.
			docBackupStatLbl.setText("");
			// Switching to CANCEL before the run starts means a press during the run is handled as
			// a cancel.
			changeMode(CANCEL);
			// Callbacks reach this panel only through the wrapper, never directly from the
			// controller.
			cont.executeBackup(sourceDir, targetDir, new GUISupportedBackupListener(this));
		} else {
			boolean cancelled = cont.cancel();
			if (cancelled) {
				changeMode(BACKUP);
			} else {
				// If the controller does not accept the cancel, the button stays disabled until
				// changeMode runs again, for example from clear after a final callback.
				executeBtn.setEnabled(false);
			}
		}
	}

	public void onPrepareStart(File sourceDir, File destDir) {
		logger.info("백업이 시작되었습니다. " + sourceDir + " -> " + destDir);
		docBackupProgBar.setStringPainted(true);
		docBackupProgBar.setString("디렉토리 목록 로드 중입니다...");
		totalProgBar.setStringPainted(true);
		totalProgBar.setString("파일 0");
	}

	/**
	 * While the source is being scanned, only the running file count is shown.
	 */
	public void onPreparing(File sourceDir, File destDir, int currentFileCount, long currentFileLength) {
		totalProgBar.setString("파일 " + currentFileCount);
	}

	public void onPrepared(File sourceDir, File destDir, int fileCount, long length) {
		docBackupStatLbl.setText("");
		docBackupProgBar.setString("");
		// The overall bar now ranges over the file count, for example 0 / 12; its value is not
		// reset here and relies on clear from the previous run.
		totalProgBar.setString(0  + " / " + fileCount);
		totalProgBar.setMinimum(0);
		totalProgBar.setMaximum(fileCount);
	}

	/**
	 * Cancellation has no dialog; it only resets the display.
	 */
	public void onBackupCancelled() {
		logger.info("백업이 사용자 요청에 의해 취소되었습니다.");
		clear("");
	}

	/**
	 * After completion the status label keeps the completion text, while the source field and bars
	 * are reset.
	 */
	public void onBackupCompleted() {
		String message = "백업이 완료되었습니다.";
		logger.info(message);
		SgMessageHnd.msgCommonView(getParent(), message);
		clear("완료");
	}

	public void onBackupFailed(Throwable cause) {
		String message = "백업 도중 오류가 발생하였습니다";
		logger.error(message, cause);
		SgMessageHnd.msgErrorView(getParent(), message);
		clear("");
	}

	/**
	 * Used by all three final callbacks; the target field is left unchanged so it can be reused
	 * for the next run.
	 */
	private void clear(String msg) {
		orgDirTF.setText("");
		docBackupProgBar.setStringPainted(false);
		docBackupStatLbl.setText(msg);
		// Setting the maximum to 0 with a minimum of 0 forces the bar's value down to 0, so the
		// next run's count starts from zero.
		docBackupProgBar.setMaximum(0);
		totalProgBar.setStringPainted(false);
		totalProgBar.setMaximum(0);
		changeMode(BACKUP);
	}

	/**
	 * Called once per file: the per-file bar gets a range of 0 to 100 and the overall bar advances
	 * by one.
	 */
	public void onFileCopyStart(File source, File dest) {
		docBackupStatLbl.setText(source.getName());
		docBackupProgBar.setStringPainted(true);
		// A null string makes the bar paint its own percentage instead of text.
		docBackupProgBar.setString(null);
		docBackupProgBar.setMinimum(0);
		docBackupProgBar.setMaximum(100);
		// The counter is the bar's own value, so for the third of 12 files the text reads 3 / 12.
		totalProgBar.setValue(totalProgBar.getValue() + 1);

		totalProgBar.setString(totalProgBar.getValue() + " / " + totalProgBar.getMaximum());
	}

	public void onFileCopied(File source, File dest) {
		docBackupProgBar.setValue(100);
	}

	/**
	 * The percentage is worked out from the file's current length on disk and the number of bytes
	 * copied so far.
	 */
	public void onFileCoping(File source, File dest, long pos) {
		long max = source.length();
		// When pos equals the length, the result is 100, including an empty file where both are 0.
		// Otherwise, a zero length gives 0, and any other case truncates, for example 512 of 2048
		// bytes gives 25.
		int value = (max == pos) ? 100 : (max == 0) ? 0 : (int) (((double) pos / (double) max) * 100);
		docBackupProgBar.setValue(value);
	}

	/**
	 * A wrapper that forwards each BackupListener call to the wrapped listener inside a Runnable
	 * given to GUIExecutor; the arguments are captured as final values for that Runnable.
	 */
	private class GUISupportedBackupListener implements BackupListener {

		private final BackupListener listener;

		GUISupportedBackupListener(BackupListener listener) {
			this.listener = listener;
		}

		public void onPrepareStart(final File sourceDir, final File destDir) {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onPrepareStart(sourceDir, destDir);
				}
			});
		}

		public void onPrepared(final File sourceDir, final File destDir, final int fileCount,
				final long length) {

			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onPrepared(sourceDir, destDir, fileCount, length);
				}
			});
		}

		public void onPreparing(final File sourceDir, final File destDir, final int currentFileCount,
				final long currentFileLength) {

			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onPreparing(sourceDir, destDir, currentFileCount, currentFileLength);
				}
			});
		}

		public void onBackupCancelled() {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onBackupCancelled();
				}
			});
		}

		public void onBackupCompleted() {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onBackupCompleted();
				}
			});
		}

		public void onBackupFailed(final Throwable cause) {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onBackupFailed(cause);
				}
			});

		}

		public void onFileCopyStart(final File source, final File dest) {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onFileCopyStart(source, dest);
				}
			});
		}

		public void onFileCoping(final File source, final File dest, final long pos) {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onFileCoping(source, dest, pos);
				}
			});
		}

		public void onFileCopied(final File source, final File dest) {
			GUIExecutor.execute(new Runnable() {
				public void run() {
					listener.onFileCopied(source, dest);
				}
			});
		}
	}

	@Override
	public String getTitle() {
		return "백업";
	}

}
