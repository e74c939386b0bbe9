/*
 * Shows a fixed-size, screen-centred progress window while a check runs. The constructor stores
 * the two caption texts and calls init, which places every component by absolute bounds and makes
 * the window visible, so creating the object is enough to show it. Status then arrives through
 * setForm, which fills the value labels and only ever moves the progress bar forward. Closing the
 * window asks for confirmation. On yes it raises the static CExamController.examBreak flag,
 * disposes the window and calls examFlag on the controller singleton.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.model.dto.exam.ExamStatusBean;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;

/**
 * 점검 수행시 점검 상태를 알려주는 화면임.
 */
public class CExamFrm extends JFrame {

	/**
	 * Keeps JProgressBar's default range of 0 to 100, so the rate passed to setForm is read as a
	 * percent.
	 */
	private JProgressBar progressBar;
	/**
	 * These captions take their text from the constructor arguments, while the matching values are
	 * shown in dmdNoTextField and seqNoTextField.
	 */
	private JLabel dmdNoLabel;		// 문서번호.
	private JLabel seqNoLable;		// 일련번호.
	
	private final String docNoNm;		//문서번호
	private final String dtlDocSeqNm;	//일련번호	
	
    /**
     * Every panel in this window uses a null layout, so a child appears only where its setBounds
     * call puts it.
     */
    private javax.swing.JPanel outerPanel;

    /**
     * setForm fills these value labels. Each sits in a bordered panel with a BorderLayout, so the
     * label fills the panel and its text can be right-aligned inside it.
     */
    private javax.swing.JLabel docCntTextField;
    private javax.swing.JPanel dmdNoPanel;
    private javax.swing.JLabel dmdNoTextField;
    private javax.swing.JPanel seqNoPanel;
    private javax.swing.JLabel seqNoTextField;
    private javax.swing.JPanel errCntPanel;
    private javax.swing.JLabel errCntTextField;
    private javax.swing.JPanel examProcPanel;
    private javax.swing.JLabel examProcTextField;
    private javax.swing.JPanel docTitlePanel;
    private javax.swing.JLabel docTitleTextField;
	
	public CExamFrm(String docNoNm, String dtlDocSeqNm){
		
		// Both fields must be set before init runs, because init builds the caption labels from
		// them.
		this.docNoNm = docNoNm;
		this.dtlDocSeqNm = dtlDocSeqNm;
		init();
	}
	

	public void init(){
		this.setIconImage(ImageContainer.get("logo"));
		this.setTitle("점 검 중");
		
		this.getContentPane().setBackground(new Color(241, 241, 241));
		// With a null layout, any component added without bounds has zero size and does not show.
		this.getContentPane().setLayout(null);
		
		outerPanel = new javax.swing.JPanel();
		outerPanel.setBounds(12, 10, 429, 171);
		outerPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		getContentPane().add(outerPanel);
		outerPanel.setLayout(null);
		
		/*
		 * 점검 대상청구서 정보 내역
		 */
		JPanel panel = new SubPanel();
		panel.setBounds(12, 10, 405, 150);
		outerPanel.add(panel);
		panel.setLayout(null);
			
			// 문서 제목--------------------------------------------------------//
			JLabel lblUserId = new SubLabel("문서   제목 :");
			// setText replaces the text given to SubLabel, so the caption shown is this shorter
			// form.
			lblUserId.setText("문서 제목 ");
			lblUserId.setHorizontalAlignment(JLabel.LEFT);
			lblUserId.setBounds(12, 10, 97, 15);
			panel.add(lblUserId);
			
			// 문서 번호-------------------------------------------------------//
			dmdNoLabel = new SubLabel(docNoNm);
			dmdNoLabel.setHorizontalAlignment(JLabel.LEFT);
			dmdNoLabel.setBounds(12, 35, 97, 15);
			panel.add(dmdNoLabel);
		
			// 문서 건수--------------------------------------------------------//
			JLabel lblUserPwd_1 = new SubLabel("문서   건수 :");
			lblUserPwd_1.setText("문서 건수 ");
			lblUserPwd_1.setHorizontalAlignment(JLabel.LEFT);
			lblUserPwd_1.setBounds(12, 60, 97, 15);
			panel.add(lblUserPwd_1);
			
			// 일련 번호------------------------------------------------------//
			seqNoLable = new SubLabel(dtlDocSeqNm);
			seqNoLable.setHorizontalAlignment(JLabel.LEFT);
			seqNoLable.setBounds(217, 35, 101, 15);
			panel.add(seqNoLable);
			
			// 오류건수 ------------------------------------------------------//
			JLabel lblErrCnt = new SubLabel("오류 건수 :");
			lblErrCnt.setText("오류 건수 ");
			lblErrCnt.setHorizontalAlignment(JLabel.LEFT);
			lblErrCnt.setBackground(new Color(244, 243, 235));
			lblErrCnt.setBounds(217, 60, 101, 15);
			panel.add(lblErrCnt);
		
			// Sits just right of examProcPanel, which starts at x 173 and is 30 wide, so it ends
			// at 203. A rate of 45 therefore reads as "45 %".
			JLabel lblPro = new JLabel("%");
			lblPro.setForeground(new Color(43, 113, 175));
			lblPro.setBounds(206, 122, 30, 15);
			panel.add(lblPro);
		
			// 점검수행바.
			progressBar = new JProgressBar();
			progressBar.setBounds(12, 93, 382, 19);
			panel.add(progressBar);
			
			JPanel panel_2 = new JPanel();
			panel_2.setBounds(99, 60, 97, 21);
			panel_2.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
			panel_2.setBackground(new Color(244, 243, 235));
			panel.add(panel_2);
			panel_2.setLayout(new BorderLayout(0, 0));
			
				/** 문서건수*/
				this.docCntTextField = new javax.swing.JLabel("");
				this.docCntTextField.setFont(new java.awt.Font("돋움", 0, 12));
				this.docCntTextField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				this.docCntTextField.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
				panel_2.add(docCntTextField, BorderLayout.CENTER);
			
			this.dmdNoPanel = new javax.swing.JPanel();
			this.dmdNoPanel.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
			this.dmdNoPanel.setBackground(new Color(244, 243, 235));
			this.dmdNoPanel.setBounds(99, 35, 97, 21);
			panel.add(this.dmdNoPanel);
			this.dmdNoPanel.setLayout(new java.awt.BorderLayout(0, 0));
			
				/** 문서번호*/
				this.dmdNoTextField = new javax.swing.JLabel("");
				this.dmdNoTextField.setFont(new java.awt.Font("돋움", 0, 12));
				this.dmdNoTextField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				this.dmdNoPanel.add(this.dmdNoTextField, java.awt.BorderLayout.CENTER);

			this.seqNoPanel = new javax.swing.JPanel();
			this.seqNoPanel.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
			this.seqNoPanel.setBackground(new Color(244, 243, 235));
			this.seqNoPanel.setBounds(324, 35, 64, 21);
			panel.add(this.seqNoPanel);
			this.seqNoPanel.setLayout(new java.awt.BorderLayout(0, 0));
			
				/** 일련번호*/
				this.seqNoTextField = new javax.swing.JLabel("");
				this.seqNoTextField.setFont(new java.awt.Font("돋움", 0, 12));
				this.seqNoTextField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				this.seqNoPanel.add(this.seqNoTextField, java.awt.BorderLayout.CENTER);
			
			this.errCntPanel = new javax.swing.JPanel();
			this.errCntPanel.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
			this.errCntPanel.setBackground(new Color(244, 243, 235));
			this.errCntPanel.setBounds(324, 60, 64, 21);
			panel.add(this.errCntPanel);
			this.errCntPanel.setLayout(new java.awt.BorderLayout(0, 0));
			
				/** 오류건수*/
				this.errCntTextField = new javax.swing.JLabel("");
				this.errCntTextField.setFont(new java.awt.Font("돋움", 0, 12));
				this.errCntTextField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				this.errCntPanel.add(this.errCntTextField, java.awt.BorderLayout.CENTER);
			
			this.examProcPanel = new javax.swing.JPanel();
			this.examProcPanel.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
			this.examProcPanel.setBackground(new Color(244, 243, 235));
			this.examProcPanel.setBounds(173, 119, 30, 21);
			panel.add(this.examProcPanel);
			this.examProcPanel.setLayout(new java.awt.BorderLayout(0, 0));
			
				/** 점검진행율 */
				this.examProcTextField = new javax.swing.JLabel("0");				
				this.examProcTextField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				this.examProcPanel.add(this.examProcTextField, java.awt.BorderLayout.CENTER);
			
			this.docTitlePanel = new javax.swing.JPanel();
			this.docTitlePanel.setBorder(new LineBorder(new Color(176, 210, 235), 1, false));
			this.docTitlePanel.setBackground(new Color(244, 243, 235));
			this.docTitlePanel.setBounds(99, 9, 289, 21);
			panel.add(this.docTitlePanel);
			this.docTitlePanel.setLayout(new java.awt.BorderLayout(0, 0));
			
				/** 문서제목*/
				this.docTitleTextField = new javax.swing.JLabel("");
				this.docTitleTextField.setFont(new java.awt.Font("돋움", 0, 12));
				this.docTitlePanel.add(this.docTitleTextField, java.awt.BorderLayout.CENTER);
		//----------------------------------------------------------------------------------------------------------------//
		
		/**
		 *  중간에 점검을 중지하려 할때...
		 */
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {

	        	// 점검중지 메시지!!
	        	if (msgExamCancelQue() == true){	        		
	        		// The flag is raised before dispose and examFlag, so code that reads it during
	        		// examFlag already sees the cancel.
	        		CExamController.examBreak = true;// 점검중지여부를 변경(중지)
	        		CExamFrm.this.dispose();	// Exam Frame 제거....
	        		
	        		CExamController.getExamController().examFlag();
	        	}
	        }
	    });
		
		// The size must be set before the centring below, because that step reads getSize. On a
		// 1920 by 1080 screen, xpos is 960 - 229.5 = 730.5, truncated to 730, and ypos is 540 -
		// 110.5 = 429.5, truncated to 429.
		this.setSize(459, 221);
    	
    	Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimen1 = this.getSize();
		int xpos = (int) (dimen.getWidth() / 2 - dimen1.getWidth() / 2);
		int ypos = (int) (dimen.getHeight() / 2 - dimen1.getHeight() / 2);
		
		this.setLocation(xpos, ypos);
		this.setVisible(true);
        // Resizing is switched off after the window is shown, because every position above assumes
        // the fixed 459 by 221 size.
        this.setResizable(false);
	}
	
	/**
	 * 점검 상태를 화면에 표시한다.
	 * @param statusBean
	 */
	public void setForm(ExamStatusBean statusBean) {
		
		// statusBean must not be null. The numeric getters below become label text through string
		// concatenation.
		this.docTitleTextField.setText(statusBean.getPlcNm());// 문서제목
		this.dmdNoTextField.setText(statusBean.getDmdNo()); //문서번호
		this.seqNoTextField.setText(statusBean.getNmSno());  //일련번호
		this.docCntTextField.setText(statusBean.getLineCnt() +""); //문서건수
		this.errCntTextField.setText(statusBean.getErrCnt()+""); //오류건수
		this.examProcTextField.setText(statusBean.getRate()+""); //수행율
		
		// The rate just written to the label is parsed back and compared with the bar's current
		// value, so the bar only moves forward. If the bar is at 40, a rate of 35 shows "35" in
		// the box but leaves the bar at 40, and a rate of 60 moves the bar to 60.
		if(progressBar.getValue() < Integer.parseInt(this.examProcTextField.getText())){
			progressBar.setValue(statusBean.getRate()); //현재 점검되는 수행율에 따라 progress 변동
		}
	}
	

	/**
     * 점검 수행 중지 여부 체크.
     * @return true(예), false(아니오)
	 */
	public boolean msgExamCancelQue(){
		// Returns the answer from the shared yes/no dialog, with this window as its parent.
		return SgMessageHnd.msgCommonQue(this, "점검 진행 중입니다. \n점검을 취소하시겠습니까?");
	}
}
