/*
 * A Swing window for browsing claim and notice files. It shows one button per document code on two
 * tabs, one for health insurance and one for automobile insurance, plus two read-only folder
 * fields. Call setInit with a map from file name to code: it disables every button and re-enables
 * only the codes found, filling a combo box with file names for the six codes that can match
 * several files. Clicking a document button first passes both folder paths to the shared
 * ViewMainController, then asks it to show that code. Choosing a folder rescans both folders
 * through the controller and reapplies the enable state.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import com.jidesoft.swing.FolderChooser;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.controller.samview.ViewMainController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * SAM 청구서/통보서 뷰어 메인 프레임
 */
public class ViewMainFrm extends JFrame implements ActionListener {
	/**
	 * Receives the errors raised when initForm cannot resolve the demand or notice interface
	 * folder.
	 */
	private final Logger logger = Logger.getLogger(this.getClass());
	// 공통 유틸
	CEcom comUtl = new CEcom();
	// DAO연결
	SviewDAO dao = new SviewDAO();

	// 상단 버튼
	private javax.swing.JButton btnSamIn;
	/**
	 * btnSamIn and btnSamOut open the demand and notice folder choosers, and btnClose disposes the
	 * frame; actionPerformed checks these three first and does not push paths to the controller
	 * for them.
	 */
	private javax.swing.JButton btnSamOut;
	private javax.swing.JButton btnClose;

	// 뷰어 문서 버튼
	private javax.swing.JButton btnDoc_2;
	/**
	 * Each btnDoc_N (btnDoc_2 through btnDoc_42) is enabled by setDocViewEnable only for code N
	 * and sends N to the controller; codes 17 and 28 have no button.
	 */
	private javax.swing.JButton btnDoc_3;
	private javax.swing.JButton btnDoc_4;
	private javax.swing.JButton btnDoc_5;
	private javax.swing.JButton btnDoc_6;
	private javax.swing.JButton btnDoc_7;
	private javax.swing.JButton btnDoc_8;
	private javax.swing.JButton btnDoc_9;
	private javax.swing.JButton btnDoc_10;
	private javax.swing.JButton btnDoc_11;
	private javax.swing.JButton btnDoc_12;
	private javax.swing.JButton btnDoc_13;
	private javax.swing.JButton btnDoc_14;
	private javax.swing.JButton btnDoc_15;
	private javax.swing.JButton btnDoc_16;
	private javax.swing.JButton btnDoc_18;
	private javax.swing.JButton btnDoc_19;
	private javax.swing.JButton btnDoc_20;
	private javax.swing.JButton btnDoc_21;
	private javax.swing.JButton btnDoc_22;
	private javax.swing.JButton btnDoc_23;
	private javax.swing.JButton btnDoc_24;
	private javax.swing.JButton btnDoc_25;
	private javax.swing.JButton btnDoc_26;
	private javax.swing.JButton btnDoc_27;
	private javax.swing.JButton btnDoc_29;
	private javax.swing.JButton btnDoc_30;
	private javax.swing.JButton btnDoc_31;
	private javax.swing.JButton btnDoc_32;
	private javax.swing.JButton btnDoc_33;
	private javax.swing.JButton btnDoc_34;
	private javax.swing.JButton btnDoc_35;
	private javax.swing.JButton btnDoc_36;
	private javax.swing.JButton btnDoc_37;
	private javax.swing.JButton btnDoc_38;
	private javax.swing.JButton btnDoc_39;
	private javax.swing.JButton btnDoc_40;
	private javax.swing.JButton btnDoc_41;
	private javax.swing.JButton btnDoc_42;
	/**
	 * These six combo boxes sit beside the buttons for codes 2, 10, 27, 29, 34 and 37; each holds
	 * the file names carrying that code, and the selected name goes to the viewer with the code.
	 */
	private javax.swing.JComboBox comboBox_Doc_2;
	private javax.swing.JComboBox comboBox_Doc_10;
	private javax.swing.JComboBox comboBox_Doc_27;
	private javax.swing.JComboBox comboBox_Doc_29;
	private javax.swing.JComboBox comboBox_Doc_34;
	private javax.swing.JComboBox comboBox_Doc_37;

	// 뷰어 경로정보
	private javax.swing.JTextField textSamIn;
	/**
	 * Both path fields are read-only; only selectDir changes them, and their text is what
	 * actionPerformed hands to the controller as the in and out paths.
	 */
	private javax.swing.JTextField textSamOut;

	// 파일 선택창
	private com.jidesoft.swing.FolderChooser dmdDirChooser;
	/**
	 * Both choosers are built once at the end of initForm and reused by every later click on
	 * btnSamIn or btnSamOut.
	 */
	private com.jidesoft.swing.FolderChooser ntcDirChooser;
	

	/**
	 * Only builds the components; the frame stays hidden until viewForm, and the buttons keep
	 * Swing's default enabled state until setInit runs.
	 */
	public ViewMainFrm() {
		// 초기 폼 설정
		initForm();
	}

	/**
	 * 폼 설정
	 */
	public void initForm() {

		// Builds the whole form: a path bar at the top, and under it a tabbed pane holding the
		// health and automobile pages, each with a claim form box and a notice form box.
		this.setTitle("청구파일 서식조회");
		this.setIconImage(ImageContainer.get("logo"));
		this.getContentPane().setBackground(Color.WHITE);
		// With a null layout, every setBounds call below alone fixes where a component appears.
		this.getContentPane().setLayout(null);
		
		// panel and panel_sam2 share the same bounds because they become the two tab pages of the
		// pane built further down.
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setBounds(10, 50, 833, 500);
		this.getContentPane().add(panel);
		panel.setLayout(null);
		JPanel panel_sam2 = new JPanel();
		panel_sam2.setBackground(Color.WHITE);
		panel_sam2.setBounds(10, 50, 833, 500);
		this.getContentPane().add(panel_sam2);
		panel_sam2.setLayout(null);
				
				/***************************************************************/ 
				// 청구서 보험
				/***************************************************************/
				JPanel panel_send = new SubPanel(); // 청구서식
				// Buttons in this box follow a three-column grid at x 15, 287 and 560, width 261,
				// with rows every 34 pixels starting at y 25; for example btnDoc_7 is in the
				// fourth row, so y = 25 + 3 * 34 = 127.
				panel_send.setBackground(Color.WHITE);
				panel_send.setBorder(new TitledBorder(UIManager
						.getBorder("TitledBorder.border"), "청구서식", TitledBorder.LEADING,
						TitledBorder.TOP, null, new Color(0, 70, 213)));
				// The box is 236 pixels high, enough for five rows; the notice box below starts at
				// y 245, leaving a 9 pixel gap.
				panel_send.setBounds(10, 0, 833, 236);
				panel.add(panel_send);
				panel_send.setLayout(null);
		
				// This button and the combo box in the middle column of the same row form a pair;
				// clicking it sends code 2 with the selected file name.
				btnDoc_2 = new JButton("의치과 요양급여비용 명세서");
				btnDoc_2.setBackground(Color.WHITE);
				btnDoc_2.setBounds(15, 25, 261, 28);
				panel_send.add(btnDoc_2);
			
				btnDoc_3 = new JButton("약국 요양급여비용 명세서");
				btnDoc_3.setBackground(Color.WHITE);
				btnDoc_3.setBounds(15, 59, 261, 28);
				panel_send.add(btnDoc_3);
				
				btnDoc_4 = new JButton("보건기관 요양급여비용 명세서");
				btnDoc_4.setBackground(Color.WHITE);
				btnDoc_4.setBounds(15, 93, 261, 28);
				panel_send.add(btnDoc_4);
			
				btnDoc_5 = new JButton("한방 요양급여비용 명세서");
				btnDoc_5.setBackground(Color.WHITE);
				btnDoc_5.setBounds(287, 59, 261, 28);
				panel_send.add(btnDoc_5);
				
				btnDoc_6 = new JButton("질병군 요양급여비용 명세서");
				btnDoc_6.setBackground(Color.WHITE);
				btnDoc_6.setBounds(287, 93, 261, 28);
				panel_send.add(btnDoc_6);
						
				btnDoc_7 = new JButton("의료급여 정신건강의학과 진료비 명세서");
				btnDoc_7.setBackground(Color.WHITE);
				btnDoc_7.setBounds(15, 127, 261, 28);
				panel_send.add(btnDoc_7);
				
				btnDoc_8 = new JButton("의약품 구입내역 목록표");
				btnDoc_8.setBackground(Color.WHITE);
				btnDoc_8.setBounds(560, 25, 261, 28);
				panel_send.add(btnDoc_8);
				
				btnDoc_9 = new JButton("PACS등 영상자료제출내역서");
				btnDoc_9.setBackground(Color.WHITE);
				btnDoc_9.setBounds(287, 127, 261, 28);
				panel_send.add(btnDoc_9);
				
				// Code 10 is paired with comboBox_Doc_10 on the same row, so it takes the first
				// column and the middle column stays free for the combo box.
				btnDoc_10 = new JButton("검체검사 공급내역 통보서");
				btnDoc_10.setBackground(Color.WHITE);
				btnDoc_10.setBounds(15, 161, 261, 28);
				panel_send.add(btnDoc_10);
				
				btnDoc_11 = new JButton("치료재료 및 약제구입 내역 통보서");
				btnDoc_11.setBackground(Color.WHITE);
				btnDoc_11.setBounds(560, 93, 261, 28);
				panel_send.add(btnDoc_11);
				
				btnDoc_12 = new JButton("요양기관 자체조제,제제약 내역 통보서");
				btnDoc_12.setBackground(Color.WHITE);
				btnDoc_12.setBounds(560, 59, 261, 28);
				panel_send.add(btnDoc_12);
				
				btnDoc_13 = new JButton("보완자료 제출 내역서");
				btnDoc_13.setBackground(Color.WHITE);
				btnDoc_13.setBounds(560, 127, 261, 28);
				panel_send.add(btnDoc_13);
				
				// Fifth row; code 27 uses the combo box at y 197 for its file name.
				btnDoc_27 = new JButton("환자평가표");
				btnDoc_27.setBackground(Color.WHITE);
				btnDoc_27.setBounds(15, 195, 261, 28);
				panel_send.add(btnDoc_27);
				
				// Combo boxes are 23 pixels high at y + 2 so that they line up with the 28-pixel
				// buttons on the same row.
				comboBox_Doc_2 = new JComboBox();
				comboBox_Doc_2.setBounds(287, 27, 261, 23);
				panel_send.add(comboBox_Doc_2);
				
				comboBox_Doc_10 = new JComboBox();
				comboBox_Doc_10.setBounds(287, 163, 261, 23);
				panel_send.add(comboBox_Doc_10);
				
				comboBox_Doc_27 = new JComboBox();
				comboBox_Doc_27.setBounds(287, 197, 261, 23);
				panel_send.add(comboBox_Doc_27);
				
				/***************************************************************/ 
				// 청구서 자동차
				/***************************************************************/
				JPanel panel_send2 = new SubPanel(); // 청구서식
				// The automobile page repeats the health page layout: its claim box uses codes 29
				// to 37 and its notice box uses codes 38 to 42.
				panel_send2.setBackground(Color.WHITE);
				panel_send2.setBorder(new TitledBorder(UIManager
						.getBorder("TitledBorder.border"), "청구서식", TitledBorder.LEADING,
						TitledBorder.TOP, null, new Color(0, 70, 213)));
				panel_send2.setBounds(10, 0, 833, 236);
				panel_sam2.add(panel_send2);
				panel_send2.setLayout(null);
		
				btnDoc_29 = new JButton("의치과 진료수가 명세서");
				btnDoc_29.setBackground(Color.WHITE);
				btnDoc_29.setBounds(15, 25, 261, 28);
				panel_send2.add(btnDoc_29);
				
				// Paired with btnDoc_29 and filled only by code 29 files in setDocViewEnable.
				comboBox_Doc_29 = new JComboBox();				
				comboBox_Doc_29.setBounds(287, 27, 261, 23);
				panel_send2.add(comboBox_Doc_29);
				
				btnDoc_30 = new JButton("한방 진료수가 명세서");
				btnDoc_30.setBackground(Color.WHITE);
				btnDoc_30.setBounds(560, 25, 261, 28);
				panel_send2.add(btnDoc_30);
			
				btnDoc_31 = new JButton("치료재료 및 비급여약제 구입내역 통보서");
				btnDoc_31.setBackground(Color.WHITE);
				btnDoc_31.setBounds(15, 59, 261, 28);
				panel_send2.add(btnDoc_31);
				
				btnDoc_32 = new JButton("의료기관 자체조제,제제약 내역 통보서");
				btnDoc_32.setBackground(Color.WHITE);
				btnDoc_32.setBounds(287, 59, 261, 28);
				panel_send2.add(btnDoc_32);
			
				btnDoc_33 = new JButton("보완자료 제출 내역서");
				btnDoc_33.setBackground(Color.WHITE);
				btnDoc_33.setBounds(560, 59, 261, 28);
				panel_send2.add(btnDoc_33);
				
				btnDoc_34 = new JButton("검체검사 공급내역 통보서");
				btnDoc_34.setBackground(Color.WHITE);
				btnDoc_34.setBounds(15, 93, 261, 28);
				panel_send2.add(btnDoc_34);
				
				comboBox_Doc_34 = new JComboBox();
				// On this page the combo boxes use the full 28-pixel button height, so they sit 2
				// pixels lower than the health page ones.
				comboBox_Doc_34.setBounds(287, 93, 261, 28);
				panel_send2.add(comboBox_Doc_34);
				
				btnDoc_35 = new JButton("PACS등 영상자료 제출내역서");
				btnDoc_35.setBackground(Color.WHITE);
				btnDoc_35.setBounds(560, 93, 261, 28);
				panel_send2.add(btnDoc_35);
				
				btnDoc_37 = new JButton("환자평가표");
				btnDoc_37.setBackground(Color.WHITE);
				btnDoc_37.setBounds(15, 127, 261, 28);
				panel_send2.add(btnDoc_37);
				
				comboBox_Doc_37 = new JComboBox();
				comboBox_Doc_37.setBounds(287, 127, 261, 28);
				panel_send2.add(comboBox_Doc_37);
				
				// Code 36 is in the third column of the last row, next to the code 37 pair,
				// although its number comes before 37.
				btnDoc_36 = new JButton("비용산정 통보서");
				btnDoc_36.setBackground(Color.WHITE);
				btnDoc_36.setBounds(560, 127, 261, 28);
				panel_send2.add(btnDoc_36);
				
				/***************************************************************/
				// 통보서 보험
				/***************************************************************/
				JPanel panel_receive = new SubPanel(); // 통보서식
				// The notice box holds four rows in 169 pixels; its columns are at x 15, 288 and
				// 559, one pixel off the claim box columns.
				panel_receive.setBackground(Color.WHITE);
				panel_receive.setBorder(new TitledBorder(UIManager
						.getBorder("TitledBorder.border"), "통보서식", TitledBorder.LEADING,
						TitledBorder.TOP, null, new Color(0, 70, 213)));
				panel_receive.setBounds(10, 245, 833, 169);
				panel.add(panel_receive, BorderLayout.NORTH);
				panel_receive.setLayout(null);
		
				// Notice buttons have no combo box, so clicking one sends its code with a null
				// file name.
				btnDoc_14 = new JButton("접수(반송)증");
				btnDoc_14.setBackground(Color.WHITE);
				btnDoc_14.setBounds(15, 25, 261, 28);
				panel_receive.add(btnDoc_14);
			
				btnDoc_15 = new JButton("요양급여비용 심사결과 통보서");
				btnDoc_15.setBackground(Color.WHITE);
				btnDoc_15.setBounds(15, 59, 261, 28);
				panel_receive.add(btnDoc_15);
				
				btnDoc_16 = new JButton("의료급여 진료비 심사결과 통보서");
				btnDoc_16.setBackground(Color.WHITE);
				btnDoc_16.setBounds(15, 93, 261, 28);
				panel_receive.add(btnDoc_16);
				
				btnDoc_18 = new JButton("보완자료요청내역서");
				btnDoc_18.setBackground(Color.WHITE);
				btnDoc_18.setBounds(559, 25, 261, 28);
				panel_receive.add(btnDoc_18);
				
				btnDoc_19 = new JButton("수탁기관 통보확인 결과 통보서");
				btnDoc_19.setBackground(Color.WHITE);
				btnDoc_19.setBounds(288, 93, 261, 28);
				panel_receive.add(btnDoc_19);
				
				btnDoc_20 = new JButton("원외처방 약제비 심사결과 통보서");
				btnDoc_20.setBackground(Color.WHITE);
				btnDoc_20.setBounds(559, 59, 261, 28);
				panel_receive.add(btnDoc_20);
				
				btnDoc_21 = new JButton("요양급여비용 정산 심사내역서");
				btnDoc_21.setBackground(Color.WHITE);
				btnDoc_21.setBounds(288, 25, 261, 28);
				panel_receive.add(btnDoc_21);
				
				btnDoc_22 = new JButton("의료급여비용 정산 심사내역서");
				btnDoc_22.setBackground(Color.WHITE);
				btnDoc_22.setBounds(288, 59, 261, 28);
				panel_receive.add(btnDoc_22);
				
				btnDoc_23 = new JButton("원외처방 약제비 정산심사 내역서");
				btnDoc_23.setBackground(Color.WHITE);
				btnDoc_23.setBounds(559, 93, 261, 28);
				panel_receive.add(btnDoc_23);
				
				btnDoc_24 = new JButton("원외처방 약제비 심사결과(추가) 통보서");
				btnDoc_24.setBackground(Color.WHITE);
				btnDoc_24.setBounds(15, 127, 261, 28);
				panel_receive.add(btnDoc_24);
				
				btnDoc_25 = new JButton("요양급여비용(이의신청,재심,정심)결정서");
				btnDoc_25.setBackground(Color.WHITE);
				btnDoc_25.setBounds(288, 127, 261, 28);
				panel_receive.add(btnDoc_25);
				
				btnDoc_26 = new JButton("(접수전)청구오류점검 결과 통보서");
				btnDoc_26.setBackground(Color.WHITE);
				btnDoc_26.setBounds(559, 127, 261, 28);
				panel_receive.add(btnDoc_26);
				
				/***************************************************************/
				// 통보서 자동차
				/***************************************************************/
				JPanel panel_receive2 = new SubPanel(); // 통보서식
				// The automobile notice box uses only the first two rows of the same grid.
				panel_receive2.setBackground(Color.WHITE);
				panel_receive2.setBorder(new TitledBorder(UIManager
						.getBorder("TitledBorder.border"), "통보서식", TitledBorder.LEADING,
						TitledBorder.TOP, null, new Color(0, 70, 213)));
				panel_receive2.setBounds(10, 245, 833, 169);
				panel_sam2.add(panel_receive2, BorderLayout.NORTH);
				panel_receive2.setLayout(null);
		
				btnDoc_38 = new JButton("진료수가 청구서,명세서등 접수(반송)증");
				btnDoc_38.setBackground(Color.WHITE);
				btnDoc_38.setBounds(15, 25, 261, 28);
				panel_receive2.add(btnDoc_38);
			
				btnDoc_39 = new JButton("진료수가 심사결과통보서");
				btnDoc_39.setBackground(Color.WHITE);
				btnDoc_39.setBounds(288, 25, 261, 28);
				panel_receive2.add(btnDoc_39);
				
				btnDoc_40 = new JButton("보완자료 요청내역서");
				btnDoc_40.setBackground(Color.WHITE);
				btnDoc_40.setBounds(559, 25, 261, 28);
				panel_receive2.add(btnDoc_40);
				
				btnDoc_41 = new JButton("수탁기관 통보확인 결과통보서");
				btnDoc_41.setBackground(Color.WHITE);
				btnDoc_41.setBounds(15, 59, 261, 28);
				panel_receive2.add(btnDoc_41);
				
				btnDoc_42 = new JButton("이의제기(정산심사) 결과통보서");
				btnDoc_42.setBackground(Color.WHITE);
				btnDoc_42.setBounds(288, 59, 261, 28);
				panel_receive2.add(btnDoc_42);
				
				/***************************************************************/
				// 탭띄우기 : 보험 / 자동차
				/***************************************************************/
				JTabbedPane tab = new JTabbedPane();
				// The pane starts at y 37, just under the 38-pixel path bar, and is 860 wide so
				// that the 833-wide pages fit with their 10-pixel margin.
				tab.setBounds(0, 37, 860, 476);
				this.getContentPane().add(tab);
				// Tab order puts health insurance first, so panel is the page shown when the frame
				// opens.
				tab.add("  건강보험  ", panel);
				tab.add("  자동차보험   ", panel_sam2);
				this.add(tab);


		// 경로 설정
		JPanel panel_path = new SubPanel(); // 경로
		// The path bar holds both folder fields, their choice buttons and the close button in one
		// row.
		panel_path.setBounds(0, 0, 858, 38);
		this.getContentPane().add(panel_path);
		panel_path.setLayout(null);

		// Demand folder field; setEditable(false) forces path changes to go through btnSamIn and
		// its chooser.
		textSamIn = new javax.swing.JTextField();
		textSamIn.setEditable(false);
		textSamIn.setBounds(90, 10, 243, 20);
		panel_path.add(textSamIn);
		textSamIn.setColumns(10);

		textSamOut = new javax.swing.JTextField();
		textSamOut.setEditable(false);
		textSamOut.setColumns(10);
		textSamOut.setBounds(476, 11, 243, 20);
		panel_path.add(textSamOut);

		// Button sizes itself from the given key, so its own width and height are reused in
		// setBounds instead of fixed numbers.
		btnSamIn = new Button("button.choice");
		btnSamIn.setBounds(337, 9, btnSamIn.getWidth(), btnSamIn.getHeight());
		panel_path.add(btnSamIn);
		btnSamOut = new Button("button.choice");
		btnSamOut.setBounds(722, 10, btnSamOut.getWidth(), btnSamOut.getHeight());
		panel_path.add(btnSamOut);
		btnClose = new Button("button.bkclose");
		btnClose.setBounds(782, 9, btnClose.getWidth(), btnClose.getHeight());
		panel_path.add(btnClose);

		// The text passed to the constructor is replaced at once by setText, so the label shows
		// the folder caption.
		SubLabel labelSamIn = new SubLabel("생성일자");
		labelSamIn.setText("청구파일경로");
		labelSamIn.setBounds(10, 11, 82, 15);
		panel_path.add(labelSamIn);

		SubLabel labelSamOut = new SubLabel("생성일자");
		labelSamOut.setText("통보파일경로");
		labelSamOut.setBounds(394, 12, 82, 15);
		panel_path.add(labelSamOut);
		/***************************************************************/
																		
		// 버튼 리스너 설정
		btnSamIn.addActionListener(this);
		// Every button shares this frame as its listener; actionPerformed tells them apart by
		// comparing the event source against each field.
		btnSamOut.addActionListener(this);
		btnClose.addActionListener(this);
		
		btnDoc_2.addActionListener(this);
		btnDoc_3.addActionListener(this);
		btnDoc_4.addActionListener(this);
		btnDoc_5.addActionListener(this);
		btnDoc_6.addActionListener(this);
		btnDoc_7.addActionListener(this);
		btnDoc_8.addActionListener(this);
		btnDoc_9.addActionListener(this);
		btnDoc_10.addActionListener(this);
		btnDoc_11.addActionListener(this);
		btnDoc_12.addActionListener(this);
		btnDoc_13.addActionListener(this);
		btnDoc_14.addActionListener(this);
		btnDoc_15.addActionListener(this);
		btnDoc_16.addActionListener(this);
		btnDoc_18.addActionListener(this);
		btnDoc_19.addActionListener(this);
		btnDoc_20.addActionListener(this);
		btnDoc_21.addActionListener(this);
		btnDoc_22.addActionListener(this);
		btnDoc_23.addActionListener(this);
		btnDoc_24.addActionListener(this);
		btnDoc_25.addActionListener(this);
		btnDoc_26.addActionListener(this);
		btnDoc_27.addActionListener(this);
		btnDoc_29.addActionListener(this);
		btnDoc_30.addActionListener(this);
		btnDoc_31.addActionListener(this);
		btnDoc_32.addActionListener(this);
		btnDoc_33.addActionListener(this);
		btnDoc_34.addActionListener(this);
		btnDoc_35.addActionListener(this);
		btnDoc_36.addActionListener(this);
		btnDoc_37.addActionListener(this);
		btnDoc_38.addActionListener(this);
		btnDoc_39.addActionListener(this);
		btnDoc_40.addActionListener(this);
		btnDoc_41.addActionListener(this);
		btnDoc_42.addActionListener(this);

		// 파일 경로를 표시한다.
		textSamIn.setText(SystemInfoController.getDmdIfDirectoryPath());
		// Moving the caret to 0 keeps the start of a long path visible in the 243-pixel field.
		textSamIn.setCaretPosition(0);

		textSamOut.setText(SystemInfoController.getNtcIfDirectoryPath());
		textSamOut.setCaretPosition(0);
		
		// 청구서 폴더 파일선택 설정
		File samInDir = null;
		
		// If the folder lookup throws, samInDir stays null and the error is only logged; the
		// chooser is still created, so the button keeps working.
		try {
			samInDir = SystemInfoController.getDmdIfDirectory();
		} catch (IOException e) {
			logger.error("청구서 인터페이스 폴더를 가져오지 못했습니다.", e);
		}
		
		// Must run after the lookup above so that the chooser opens on the configured demand
		// folder when one was found.
		this.dmdDirChooser = this.createFolderChooser(samInDir);
		
		// 통보서 폴더 파일선택 설정
		File samOutDir = null;
				
		try {
			samOutDir = SystemInfoController.getNtcIfDirectory();
		} catch (IOException e) {
			logger.error("통보서 인터페이스 폴더를 가져오지 못했습니다.", e);
		}
		
		// Same as above for the notice folder; a failed lookup leaves ntcDirChooser starting from
		// a null folder.
		this.ntcDirChooser = this.createFolderChooser(samOutDir);
	}

	/**
	 * 초기화 설정
	 * 
	 * @param existSamFileList 파일명과 문서구분
	 */
	public void setInit(Map<String, String> existSamFileList) {
		// Public entry point for the caller that already has the file list; the work is done in
		// setViewDocEnableNCombox.
		setViewDocEnableNCombox(existSamFileList);
	}

	/**
	 * 청구 서식 버튼 활성화 및 비활성화
	 * 
	 * @param existSamFileList 파일명과 문서구분
	 */
	public void setViewDocEnableNCombox(Map<String, String> existSamFileList) {
		// 모든 청구서식 버튼 비활성화
		btnDoc_2.setEnabled(false);
		// Every button and combo box is disabled first so that a rescan finding fewer files leaves
		// no stale control enabled; only codes present in the map are turned back on below.
		btnDoc_3.setEnabled(false);
		btnDoc_4.setEnabled(false);
		btnDoc_5.setEnabled(false);
		btnDoc_6.setEnabled(false);
		btnDoc_7.setEnabled(false);
		btnDoc_8.setEnabled(false);
		btnDoc_9.setEnabled(false);
		btnDoc_10.setEnabled(false);
		btnDoc_11.setEnabled(false);
		btnDoc_12.setEnabled(false);
		btnDoc_13.setEnabled(false);
		btnDoc_14.setEnabled(false);
		btnDoc_15.setEnabled(false);
		btnDoc_16.setEnabled(false);
		btnDoc_18.setEnabled(false);
		btnDoc_19.setEnabled(false);
		btnDoc_20.setEnabled(false);
		btnDoc_21.setEnabled(false);
		btnDoc_22.setEnabled(false);
		btnDoc_23.setEnabled(false);
		btnDoc_24.setEnabled(false);
		btnDoc_25.setEnabled(false);
		btnDoc_26.setEnabled(false);
		btnDoc_27.setEnabled(false);
		btnDoc_29.setEnabled(false);
		btnDoc_30.setEnabled(false);
		btnDoc_31.setEnabled(false);
		btnDoc_32.setEnabled(false);
		btnDoc_33.setEnabled(false);
		btnDoc_34.setEnabled(false);
		btnDoc_35.setEnabled(false);
		btnDoc_36.setEnabled(false);
		btnDoc_37.setEnabled(false);
		btnDoc_38.setEnabled(false);
		btnDoc_39.setEnabled(false);
		btnDoc_40.setEnabled(false);
		btnDoc_41.setEnabled(false);
		btnDoc_42.setEnabled(false);
		comboBox_Doc_2.setEnabled(false);
		comboBox_Doc_10.setEnabled(false);
		comboBox_Doc_27.setEnabled(false);
		comboBox_Doc_29.setEnabled(false);
		comboBox_Doc_34.setEnabled(false);
		comboBox_Doc_37.setEnabled(false);
		
		// The combo boxes are emptied so that names do not pile up across rescans;
		// setDocViewEnable adds one item for each matching file.
		comboBox_Doc_2.removeAllItems();
		comboBox_Doc_10.removeAllItems();
		comboBox_Doc_27.removeAllItems();
		comboBox_Doc_29.removeAllItems();
		comboBox_Doc_34.removeAllItems();
		comboBox_Doc_37.removeAllItems();
				
		// Keys are file names and values are document codes as strings; the combo box item order
		// follows the iteration order of this key set.
		Object [] hmKeys = existSamFileList.keySet().toArray();
		
		// 서식 버튼 활성화
		String szFileName = "";
		int nDocGbn = 0;
		
		for(int i=0; i < hmKeys.length; i++){
			szFileName = (String)hmKeys[i];
			// The code string is converted through CEcom.parseInt; a result with no case in
			// setDocViewEnable leaves everything for that file disabled.
			nDocGbn = CEcom.parseInt(existSamFileList.get(szFileName));
			
			// Called once for each file, so several files with the same code enable the same
			// button again without harm.
			this.setDocViewEnable(nDocGbn, szFileName);
		}
	}

	/***************************************************************************
	 * 문서구분에 따른 버튼 활성화
	 * 
	 * @param nDocGbn 문서구분
	 * @param szFileName 파일명
	 */
	private void setDocViewEnable(int nDocGbn, String szFileName) {
		
		// Only codes 2, 10, 27, 29, 34 and 37 also add the file name to a combo box; for example,
		// two code 10 files give comboBox_Doc_10 two items, and the first one added becomes the
		// selected item.
		switch(nDocGbn){
			case 2:
				btnDoc_2.setEnabled(true);
				comboBox_Doc_2.setEnabled(true);
				comboBox_Doc_2.addItem(szFileName); 
				break;
			case 3:
				btnDoc_3.setEnabled(true);
				break;
			case 4:
				btnDoc_4.setEnabled(true);
				break;
			case 5:
				btnDoc_5.setEnabled(true);
				break;
			case 6:
				btnDoc_6.setEnabled(true);
				break;
			case 7:
				btnDoc_7.setEnabled(true);
				break;
			case 8:
				btnDoc_8.setEnabled(true);
				break;
			case 9:
				btnDoc_9.setEnabled(true);
				break;
			case 10:
				btnDoc_10.setEnabled(true);
				comboBox_Doc_10.setEnabled(true);
				comboBox_Doc_10.addItem(szFileName);
				break;
			case 11:
				btnDoc_11.setEnabled(true);
				break;
			case 12:
				btnDoc_12.setEnabled(true);
				break;
			case 13:
				btnDoc_13.setEnabled(true);
				break;
			case 14:
				btnDoc_14.setEnabled(true);
				break;
			case 15:
				btnDoc_15.setEnabled(true);
				break;
			case 16:
				btnDoc_16.setEnabled(true);
				break;
			case 18:
				btnDoc_18.setEnabled(true);
				break;
			case 19:
				btnDoc_19.setEnabled(true);
				break;
			case 20:
				btnDoc_20.setEnabled(true);
				break;
			case 21:
				btnDoc_21.setEnabled(true);
				break;
			case 22:
				btnDoc_22.setEnabled(true);
				break;
			case 23:
				btnDoc_23.setEnabled(true);
				break;
			case 24:
				btnDoc_24.setEnabled(true);
				break;
			case 25:
				btnDoc_25.setEnabled(true);
				break;
			case 26:
				btnDoc_26.setEnabled(true);
				break;
			case 27:
				btnDoc_27.setEnabled(true);
				comboBox_Doc_27.setEnabled(true);
				comboBox_Doc_27.addItem(szFileName);
				break;
			case 29:
				btnDoc_29.setEnabled(true);
				comboBox_Doc_29.setEnabled(true);
				comboBox_Doc_29.addItem(szFileName);
				break;
			case 30:
				btnDoc_30.setEnabled(true);
				break;
			case 31:
				btnDoc_31.setEnabled(true);
				break;
			case 32:
				btnDoc_32.setEnabled(true);
				break;
			case 33:
				btnDoc_33.setEnabled(true);
				break;
			case 34:
				btnDoc_34.setEnabled(true);
				comboBox_Doc_34.setEnabled(true);
				comboBox_Doc_34.addItem(szFileName);
				break;
			case 35:
				btnDoc_35.setEnabled(true);
				break;
			case 36:
				btnDoc_36.setEnabled(true);
				break;
			case 37:
				btnDoc_37.setEnabled(true);
				comboBox_Doc_37.setEnabled(true);
				comboBox_Doc_37.addItem(szFileName);
				break;
			case 38:
				btnDoc_38.setEnabled(true);
				break;
			case 39:
				btnDoc_39.setEnabled(true);
				break;
			case 40:
				btnDoc_40.setEnabled(true);
				break;
			case 41:
				btnDoc_41.setEnabled(true);
				break;
			case 42:
				btnDoc_42.setEnabled(true);
				break;
			// Codes 17 and 28, and any value outside 2 to 42, fall here and change nothing.
			default:
				break;
		}
	}

	/***************************************************************************
	 * 폼 보기
	 */
	public void viewForm() {
		// Size is fixed before centering because the position below is computed from getSize.
		this.setSize(863, 514);
		/** 폼을 중앙에 위치 */
		java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension frm = this.getSize();
		java.awt.Point pos = new java.awt.Point();
		// Centering subtracts half the frame from half the screen; for example, on a 1920×1080
		// screen x = 960 − 431.5 = 528 after truncation and y = 540 − 257 = 283.
		pos.x = (int) (screen.getWidth() / 2.0 - frm.getWidth() / 2.0);
		pos.y = (int) (screen.getHeight() / 2.0 - frm.getHeight() / 2.0);
		this.setLocation(pos);

		// Resizing is turned off because the null layout uses fixed bounds and would not adapt.
		this.setResizable(false);
		
		this.setVisible(true);
	}

	/***************************************************************************
	 * 디렉토리 선택창 생성
	 * 
	 * @param dir
	 *			선택하려는 대상 디렉토리
	 * @return 파일 선택창
	 */
	private com.jidesoft.swing.FolderChooser createFolderChooser(File dir) {
		// The chooser starts at dir; the recent list and the navigation field are hidden so that
		// only the folder tree and buttons remain in the 380×320 dialog.
		FolderChooser chooser = new FolderChooser(dir);
		
		chooser.setPreferredSize(new java.awt.Dimension(380, 320));
		chooser.setRecentListVisible(false);
		chooser.setNavigationFieldVisible(false);
		
		return chooser;
	}

	/**
	 * 버튼 클릭 액션 처리
	 * 
	 * @param e 버튼 이벤트
	 */
	public void actionPerformed(ActionEvent e) {

		// The controller comes from ViewMainController.getController and is used for both path
		// updates and viewer requests.
		ViewMainController controller = ViewMainController.getController();

		Object object = e.getSource();
		
		// 버튼 클릭 이벤트 처리
		if ((object != btnSamIn) && (object != btnSamOut)&& (object != btnClose)) {
			// For every document button, both current paths are pushed to the controller before
			// displaySamViewer, so the viewer reads from the folders shown in the fields.
			controller.setSamInPath(textSamIn.getText());
			controller.setSamOutPath(textSamOut.getText());
		}
		// Folder and close buttons are handled first; the document branches that follow are tried
		// only when none of these three matched.
		if (object == btnSamIn){
			selectDir(e, dmdDirChooser);
		}else if (object == btnSamOut) {
			selectDir(e, ntcDirChooser);
		}else if (object == btnClose) {
			this.close();
		}else if (object == btnDoc_2) {
			// For combo-backed codes, the selected file name travels with the code; it is null if
			// the combo box is empty.
			controller.displaySamViewer(2, (String)comboBox_Doc_2.getSelectedItem());
		}else if (object == btnDoc_3) {
			// Codes without a combo box pass null instead of a file name.
			controller.displaySamViewer(3, null);
		}else if (object == btnDoc_4) {
			controller.displaySamViewer(4, null);
		}else if (object == btnDoc_5) {
			controller.displaySamViewer(5, null);
		}else if (object == btnDoc_6) {
			controller.displaySamViewer(6, null);
		}else if (object == btnDoc_7) {
			controller.displaySamViewer(7, null);
		}else if (object == btnDoc_8) {
			controller.displaySamViewer(8, null);
		}else if (object == btnDoc_9) {
			controller.displaySamViewer(9, null);
		}else if (object == btnDoc_10) {
			controller.displaySamViewer(10, (String)comboBox_Doc_10.getSelectedItem());
		}else if (object == btnDoc_11) {
			controller.displaySamViewer(11, null);
		}else if (object == btnDoc_12) {
			controller.displaySamViewer(12, null);
		}else if (object == btnDoc_13) {
			controller.displaySamViewer(13, null);
		}else if (object == btnDoc_14) {
			controller.displaySamViewer(14, null);
		}else if (object == btnDoc_15) {
			controller.displaySamViewer(15, null);
		}else if (object == btnDoc_16) {
			controller.displaySamViewer(16, null);
		}else if (object == btnDoc_18) {
			controller.displaySamViewer(18, null);
		}else if (object == btnDoc_19) {
			controller.displaySamViewer(19, null);
		}else if (object == btnDoc_20) {
			controller.displaySamViewer(20, null);
		}else if (object == btnDoc_21) {
			controller.displaySamViewer(21, null);
		}else if (object == btnDoc_22) {
			controller.displaySamViewer(22, null);
		}else if (object == btnDoc_23) {
			controller.displaySamViewer(23, null);
		}else if (object == btnDoc_24) {
			controller.displaySamViewer(24, null);
		}else if (object == btnDoc_25) {
			controller.displaySamViewer(25, null);
		}else if (object == btnDoc_26) {
			controller.displaySamViewer(26, null);
		}else if (object == btnDoc_27) {
			controller.displaySamViewer(27, (String)comboBox_Doc_27.getSelectedItem());			
		}else if (object == btnDoc_29) {
			controller.displaySamViewer(29, (String)comboBox_Doc_29.getSelectedItem());
		}else if (object == btnDoc_30) {
			controller.displaySamViewer(30, null);
		}else if (object == btnDoc_31) {
			controller.displaySamViewer(31, null);
		}else if (object == btnDoc_32) {
			controller.displaySamViewer(32, null);
		}else if (object == btnDoc_33) {
			controller.displaySamViewer(33, null);
		}else if (object == btnDoc_34) {
			controller.displaySamViewer(34, (String)comboBox_Doc_34.getSelectedItem());
		}else if (object == btnDoc_35) {
			controller.displaySamViewer(35, null);
		}else if (object == btnDoc_36) {
			controller.displaySamViewer(36, null);
		}else if (object == btnDoc_37) {
			controller.displaySamViewer(37, (String)comboBox_Doc_37.getSelectedItem());
		}else if (object == btnDoc_38) {
			controller.displaySamViewer(38, null);
		}else if (object == btnDoc_39) {
			controller.displaySamViewer(39, null);
		}else if (object == btnDoc_40) {
			controller.displaySamViewer(40, null);
		}else if (object == btnDoc_41) {
			controller.displaySamViewer(41, null);
		}else if (object == btnDoc_42) {
			controller.displaySamViewer(42, null);
		}
		
		// 경로를 재설정한다.
		if ((object == btnSamIn) || (object == btnSamOut)) {
			// Runs after the chooser closes, whether the user approved or cancelled, so the
			// controller is updated and both folders are rescanned each time.
			controller.setSamInPath(textSamIn.getText());
			controller.setSamOutPath(textSamOut.getText());
			
			// The rescan result replaces the whole button state through the same method that
			// setInit uses.
			setViewDocEnableNCombox(controller.getDirectorySamFileList(textSamIn.getText(), textSamOut.getText()));
		}
	}

	/***************************************************************************
	 * 디렉토리 파일 선택 처리
	 * 
	 * @param event 버튼 이벤트
	 * @param chooser 폴더 선택창
	 */
	private void selectDir(ActionEvent event, FolderChooser chooser) {
		// showOpenDialog is modal, so the code below runs only after the user closes the dialog.
		int option = chooser.showOpenDialog(this);
		
		Object object = event.getSource();
		
		// Any option other than approve, such as cancel, leaves both fields unchanged.
		if (option == com.jidesoft.swing.FolderChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			
			if (selectedFile != null) {
				String path = selectedFile.getPath();
				// The event source decides which field gets the path, so one method serves both
				// choosers.
				if (object == btnSamIn) {
					textSamIn.setText(path);
					textSamIn.setCaretPosition(0);
				} else if (object == btnSamOut) {
					textSamOut.setText(path);
					textSamOut.setCaretPosition(0);
				}
			}
		}
	}
	
	/***************************************************************************
	 * 폼 닫기
	 */
	public void close() {
		// dispose releases the window; it does not clear the controller's stored paths.
		this.dispose();
	}

} // end of class...
