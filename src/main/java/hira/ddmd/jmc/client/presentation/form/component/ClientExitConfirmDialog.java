/*
 * Asks the user to confirm closing the program, with an option to skip the question from then on.
 * The choice is kept in ClientProperties under client.exit.without.prompt. confirm() reads that
 * property; unless it equals "true" (any case), it shows this modal dialog and returns the button
 * result. OK saves the checkbox state and answers true, and Cancel answers false.
 */
package hira.ddmd.jmc.client.presentation.form.component;

import hira.ddmd.jmc.client.util.ClientProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * 화면 프로그램 종료시 옵션확인을 위한 화면
 */
public class ClientExitConfirmDialog extends JDialog {

	private static final long serialVersionUID = -5120126581476100873L;
	private final JPanel contentPanel = new JPanel();
	
	/**
	 * Starts as true, so confirm() reports exit when the prompt is skipped. Closing the window
	 * without a button leaves it false.
	 */
	private boolean result = true;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 */
	public ClientExitConfirmDialog(final JFrame parent) {
		super(parent);
		setSize(520, 145);
		setLocationRelativeTo(parent);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setTitle("진료비청구 프로그램 종료");
		setModal(true);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5,5,5,5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every child is placed by its explicit setBounds.
		contentPanel.setLayout(null);
		
		final JCheckBox chckbxAlwaysExitWithout = new JCheckBox("다음부터 묻지 않고 종료");
		chckbxAlwaysExitWithout.setBounds(8, 58, 498, 23);
		contentPanel.add(chckbxAlwaysExitWithout);
		
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setIcon(new ImageIcon(ClientExitConfirmDialog.class.getResource("/com/sun/java/swing/plaf/windows/icons/Inform.gif")));
		label.setBorder(null);
		label.setBounds(8, 10, 50, 42);
		contentPanel.add(label);
		
		JLabel lblExitEclipse = new JLabel("종료하시겠습니까?");
		lblExitEclipse.setBounds(70, 10, 436, 15);
		contentPanel.add(lblExitEclipse);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton("확인");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final boolean isSelected = chckbxAlwaysExitWithout.isSelected();
				ClientProperties properties = ClientProperties.getInstance();
				
				// An unchecked box writes "false", so the prompt appears again next time.
				properties.setProperty("client.exit.without.prompt", (isSelected ? "true" : "false"));
				try {
					properties.saveChanges();
				} catch (IOException ignore) {
					ignore.printStackTrace();
				}
				result = true;
				dispose();
			}
		});
		okButton.setMargin(new Insets(1, 25, 1, 25));
		buttonPane.add(okButton);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton("취소");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				result = false;
				dispose();
			}
		});
		cancelButton.setMargin(new Insets(1, 25, 1, 25));
		buttonPane.add(cancelButton);
	}
	
	/**
	 * 실행 처리 
	 * return boolean 프로그램 종료 유무
	 */
	public boolean confirm() {
		ClientProperties properties = ClientProperties.getInstance();
		// A missing property defaults to "false", so the dialog is shown.
		final boolean showDialog = !"true".equalsIgnoreCase(properties.getProperty("client.exit.without.prompt", "false"));
		if(showDialog){
			result = false;
			// The dialog is modal, so this call does not return until a button or the window close
			// disposes it.
			setVisible(true);
		}
		return result;
	}
}
