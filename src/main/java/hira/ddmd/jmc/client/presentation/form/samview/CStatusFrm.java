/*
 * Shows a modal progress dialog for loading a SAM file, with a label, a progress bar, a percent
 * text and a cancel button. Callers report progress through setState, which shows the dialog on a
 * value of 0, and finish with done. Both methods run their work through GUIExecutor. Cancel,
 * window closing and done each call setBreakFlagFalse on a new SviewDAO and then dispose the
 * dialog.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.util.GUIExecutor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class CStatusFrm extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private final JLabel lblMessage;
	private final JProgressBar messageProgressBar;
	JLabel lblMessageProgress;

	public CStatusFrm(Component parent, int nMessage) {
		super((parent instanceof JFrame) ? (JFrame) parent : null);
		// Closing is handled by the window listener below instead of by automatic disposal, so
		// closing the window also reaches setBreakFlagFalse.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setModal(true);
		setResizable(false);
		setTitle("SAM파일 로드");
		// The size is set before positioning because the centering math below reads this dialog's
		// width and height.
		setSize(450, 140);
		setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		if (parent != null) {
			if (parent.isShowing()) {
				Point location = parent.getLocationOnScreen();
				// Centers the dialog on a visible parent: an 800x600 parent at (100,100) gives x =
				// 100 + (800-450)/2 = 275 and y = 100 + (600-140)/2 = 330.
				int x = (int) (location.getX() + (parent.getWidth() - this.getWidth()) / 2);
				int y = (int) (location.getY() + (parent.getHeight() - this.getHeight()) / 2);
				this.setLocation(x, y);
			} else {
				this.setLocationRelativeTo(parent);
			}
		} else {
			this.setLocationRelativeTo(null);
		}
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		// With a null layout, every child is placed by its absolute bounds inside the 450x140
		// dialog.
		contentPanel.setLayout(null);

		lblMessageProgress = new JLabel("파일로드 진행 상황");
		lblMessageProgress.setBounds(12, 10, 150, 15);
		contentPanel.add(lblMessageProgress);

		messageProgressBar = new JProgressBar();
		messageProgressBar.setBounds(12, 35, 420, 16);
		contentPanel.add(messageProgressBar);

		lblMessage = new JLabel();
		lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
		lblMessage.setBounds(12, 61, 420, 15);
		contentPanel.add(lblMessage);

		JButton button = new Button("button.cancel");
		button.setLocation(395, 86);
		contentPanel.add(button);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SviewDAO sviewDAO = new SviewDAO();
				sviewDAO.setBreakFlagFalse();
				CStatusFrm.this.dispose();
			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				SviewDAO sviewDAO = new SviewDAO();
				sviewDAO.setBreakFlagFalse();
				CStatusFrm.this.dispose();
			}
		});

	}

	public void done() {
		GUIExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CStatusFrm.this.setTitle("로드 완료");
				SviewDAO sviewDAO = new SviewDAO();
				sviewDAO.setBreakFlagFalse();
				CStatusFrm.this.dispose();
			}
		});
	}

	public void setState(final int value) {
		GUIExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The dialog becomes visible only on a progress of exactly 0, so a caller that
				// never sends 0 leaves this modal dialog hidden.
				if (value == 0) {
					if (!isVisible()) {
						setVisible(true);
					}
				}

				// The text updates for any value, including negatives: -1 shows "-1 %" while the
				// bar keeps its last value.
				lblMessage.setText(Integer.toString(value) + " %");
				if (value >= 0) {
					messageProgressBar.setValue(value);
				}
			}
		});
	}
}
