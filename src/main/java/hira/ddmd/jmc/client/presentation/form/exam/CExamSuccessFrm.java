/*
 * Shows a short "check complete" dialog that closes itself. The constructor builds the screen,
 * centres it, shows it and sleeps the calling thread for one second. It then hides and disposes
 * both itself and the controller's progress frame, frm. actionPerformed performs the same
 * teardown, starting with frm.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.presentation.controller.exam.CExamController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * 점검성공 Form.
 *
 */
public class CExamSuccessFrm extends JDialog implements ActionListener{
	
	private static Logger logger = Logger.getLogger(CExamSuccessFrm.class);
	
	public CExamSuccessFrm(){
		
		init();
		
		Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
		// init has already set the size to 310 by 132, so the centring uses those numbers.
		Dimension dimen1 = this.getSize();
		int xpos = (int) (dimen.getWidth() / 2 - dimen1.getWidth() / 2);
		int ypos = (int) (dimen.getHeight() / 2 - dimen1.getHeight() / 2);
		
		this.setLocation(xpos, ypos);
		this.setVisible(true);			//form
		this.setResizable(false);
		
		try{
			// The constructor blocks its calling thread here and returns only after the teardown
			// below has finished.
			Thread.sleep(1000);			//1초 후
			this.setVisible(false);
			this.dispose();
			// frm is read from the controller singleton, so it must still refer to the progress
			// window at this point.
			CExamController.getExamController().frm.setVisible(false); //점검진행 Form
			CExamController.getExamController().frm.dispose();
		}catch(Exception e){
			logger.error("success form sleep 1000 m/s  error",e);
		}
	}
	
	/**
	 * 기본 Frame 설정
	 */
	void init() {
		this.setTitle("점검 완료");

		this.setSize(310, 132);
		
		JPanel panel = new JPanel();
		// The panel fills the centre of the dialog, and its children use absolute bounds.
		this.getContentPane().add(panel, java.awt.BorderLayout.CENTER);
		panel.setLayout(null);
		
		JLabel lblNewLabel = new JLabel("점검이 정상적으로 처리되었습니다.");
		lblNewLabel.setForeground(new Color(43, 113, 175));
		lblNewLabel.setBounds(56, 10, 199, 15);
		panel.add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("이 창은 1초 후 자동으로 닫힙니다.");
		lblNewLabel_1.setForeground(new Color(43, 113, 175));
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel_1.setBounds(56, 35, 199, 15);
		panel.add(lblNewLabel_1);
		
		JButton btnNewButton = new JButton("확인");
		btnNewButton.setBounds(121, 67, 63, 23);
		panel.add(btnNewButton);
	}
	
	/**
	 * actionListner
	 */
	public void actionPerformed(ActionEvent e) {
		
		CExamController.getExamController().frm.setVisible(false); //점검진행 Form
		CExamController.getExamController().frm.dispose();
		this.setVisible(false);
		this.dispose();
	}

}
