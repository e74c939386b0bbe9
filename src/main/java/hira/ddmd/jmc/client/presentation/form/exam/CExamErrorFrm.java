/*
 * Shows a modal, fixed-size, centered dialog telling the user that the exam run hit errors. Its
 * one button routes to showErrorListForm, which may open the error list panel in the main frame
 * and then closes the exam window and the dialog itself. Because the dialog is modal and made
 * visible in the constructor, the constructor returns only after the dialog is disposed.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamController;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.DdmdException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * 점검중 에러가 발생했을때 보여줌.
 */
public class CExamErrorFrm extends JDialog implements ActionListener{

	private Logger	logger = Logger.getLogger(getClass());
	
	
	public CExamErrorFrm(JFrame parent){
		super(parent);
		init();
		
		// Centering uses the 310x116 size set in init, so init must run first; otherwise the size
		// would still be zero and the dialog's corner would sit at screen center.
		Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dimen1 = this.getSize();
        
        int xpos = (int)(dimen.getWidth()/2 - dimen1.getWidth()/2);
        int ypos = (int)(dimen.getHeight()/2 - dimen1.getHeight()/2);
        
        setLocation(xpos, ypos);
		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setVisible(true);
	}
	
	void init(){
		setTitle("점검 오류");
		setSize(310, 116);
		getContentPane().setLayout(null);
		
		JButton button = new JButton("확인");
		button.setBounds(123, 50, 63, 23);
		getContentPane().add(button);
		
		JLabel label = new JLabel("점검중 오류가 발생하였습니다.");
		label.setForeground(new Color(195, 2, 111));
		label.setBounds(39, 10, 222, 15);
		getContentPane().add(label);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		
		JLabel label_1 = new JLabel("오류내역을 참조하세요.");
		label_1.setForeground(new Color(195, 2, 111));
		label_1.setBounds(39, 25, 222, 15);
		getContentPane().add(label_1);
		label_1.setHorizontalAlignment(SwingConstants.CENTER);
		
		button.addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent e) {
		showErrorListForm();
	}
	
	public void showErrorListForm() {
		
		// The error list is shown unless the client.exam.error.show property is false; a missing
		// property counts as true.
		if(ClientProperties.getInstance().getBoolean("client.exam.error.show", true)) {
			try {
				Frame frame = ClientContext.getInstance().getFrame();
				
				if(frame != null) {
					frame.showPanel("exam.error.list");
				}
				
			} catch (DdmdException e) {
				this.logger.error("점검 오류 창을 여는 도중 오류가 발생하였습니다",e);
			}
		}
		
		// Runs whether or not the list opened or threw, so the exam window and this dialog are
		// closed in every case.
		CExamController.getExamController().frm.setVisible(false);
		CExamController.getExamController().frm.dispose();
		dispose();
	}
}
