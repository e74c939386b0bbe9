/*
 * Asks for a receiving destination and a document title before a data file is created. The
 * constructor builds the screen and reads fileCodeId and insuTpCd from the controller singleton.
 * For file codes 1 to 6 and 13, or insurance type "V", it shows a disabled fixed message.
 * Otherwise it fills the combo with destination titles. Pressing Enter in the title field or the
 * create button runs createFile, which validates the input, resolves an endpoint and passes
 * everything to CExamMedlogController.createMedlogFile. The close button and the X both ask for
 * confirmation, then call examFlag and dispose.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamController;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamExistFile;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamMedlogController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.im.InputContext;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * 청구정보생성 Form. -메드로그 데이터 파일생성전 수신처 와 문서제목을 결정하는 Form
 *
 */
public class CExamMedlogFrm extends JFrame implements ActionListener {
	private static final Logger LOGGER = Logger.getLogger(CExamMedlogFrm.class);
	/**
	 * Holds either the destination titles or one disabled fixed message, and createFile reads its
	 * selected item.
	 */
	private JComboBox comboBox;		        // 수신처.
	private TitledBorder titledBorder;	//제목.
	private JButton createBtn;		        // 파일생성.
	private JButton closeBtn;		        // 닫기.
	
	/**
	 * Only addComboItem or the "V" branch of createFile fills this map. createFile treats null
	 * here as a sign that the combo was never filled with destinations.
	 */
	private Map<String, DmdSWInfo> dmdSWInfos;	//결과를 담는 Maps.

	/**
	 * Serves as the border title, as the file name passed to createMedlogFile, and as the test for
	 * whether the existing-file check runs.
	 */
	private final String titledBorderName;
	private final int fileCodeId;
	private final String insuTpCd;
	
	private JTextField textField;
	
	public CExamMedlogFrm(String medlogFileName){
		
		// Must be assigned before init, because init builds the titled border from it. comboBox
		// exists only after init, which is why the branch below follows it.
		this.titledBorderName = medlogFileName;
		
		init();
		// These are read from the controller after init, and init does not use them.
		fileCodeId = CExamController.getExamController().fileCodeId;
		insuTpCd = CExamController.getExamController().insuTpCd;
		
		// 해당 파일코드이거나 보험유형이 "V"이면 수신처를 선택하지 않음
		if (1 == fileCodeId || 2 == fileCodeId || 3 == fileCodeId || 4 == fileCodeId || 5 == fileCodeId || 6 == fileCodeId || 13 == fileCodeId || insuTpCd.equals("V")) {
			comboBox.addItem("수신처는 송신과정에서 자동 설정됨");
			comboBox.setEnabled(false);
		} else {
			//콤보박스에 아이템추가.
			addComboItem();
		}
		this.setTitle("청구 정보 생성");
		// The size must be set before the centring below, because the centring reads getSize.
		this.setSize(418, 194);
		
		// 화면 가운데 알고리즘.
		Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimen1 = this.getSize();
		int xpos = (int)(dimen.getWidth()/2 - dimen1.getWidth()/2);
		int ypos = (int)(dimen.getHeight()/2 - dimen1.getHeight()/2);
		
		this.setLocation(xpos,ypos);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	/**
	 *  화면 초기화.
	 */
	public void init(){
		this.setIconImage(ImageContainer.get("logo"));
		this.getContentPane().setLayout(null);
		this.getContentPane().setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		
		titledBorder = new TitledBorder(null
								 		   ,titledBorderName
										   ,TitledBorder.LEADING
										   ,TitledBorder.TOP
										   ,null
										   ,null);
		
		//------------------------------------------------------------------//
		JPanel panel_1 = new SubPanel();
		panel_1.setBounds(12, 10, 388, 113);
		this.getContentPane().add(panel_1);
		panel_1.setBorder(titledBorder);
		panel_1.setLayout(null);
		
			//수신처------------------------------------------------------//
			JLabel lblId = new SubLabel("수신처");
			lblId.setHorizontalAlignment(JLabel.LEFT);
			lblId.setBounds(12, 36, 66, 15);
			panel_1.add(lblId);
			
			//문서제목 --------------------------------------------------//
			JLabel lblUserId = new SubLabel("문서제목");
			lblUserId.setText("문서 제목");
			lblUserId.setHorizontalAlignment(JLabel.LEFT);
			lblUserId.setBounds(12, 70, 66, 15);
			panel_1.add(lblUserId);
			
			//콤보박스..
			comboBox = new JComboBox();
			comboBox.setMaximumRowCount(30);
			comboBox.setBounds(90, 33, 285, 21);
			panel_1.add(comboBox);
			
			textField = new JTextField();
			// Caps the title at 30 bytes in MS949, about 15 Hangul syllables or 30 ASCII
			// characters.
			textField.setDocument(new JTextFieldLimit(30));
			textField.setBounds(90, 67, 286, 21); //문서제목을 적는 텍스트필드
			panel_1.add(textField);
			textField.setColumns(10);
			textField.addFocusListener(new FocusAdapter() {
	            public void focusGained(FocusEvent evt) {
	            	// getInputContext here is the frame's own method. Asking for Hangul syllables
	            	// lets the input method start in Hangul mode whenever the title field gains
	            	// focus.
	            	InputContext    ctx = getInputContext();
	            	Character.Subset[]        subset =
	            	    {Character.UnicodeBlock.HANGUL_SYLLABLES};
	            	ctx.setCharacterSubsets(subset);
	            }
	        });
			textField.addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent ke) {
				    // Enter in the title field runs the same path as the create button.
				    if (ke.getKeyChar() == '\n'){
				    	
				    	//파일생성.
				    	createFile();
				    }
			    }
			});
		
		//----------------------------------------------------------------------//
		//버튼...
		this.createBtn = new Button("button.creation");
		this.createBtn.setBounds(139, 133, 62, 24);
		this.getContentPane().add(createBtn);
		
		this.closeBtn =	new Button("button.close");
		this.closeBtn.setBounds(213, 133, 62, 24);
		this.getContentPane().add(closeBtn);

		closeBtn.addActionListener(this);
		createBtn.addActionListener(this);
		
		//x버튼 눌렀을때.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent event) {
		    		if(medlogFileCreationCancel()){
		    			CExamController.getExamController().examFlag();
		    			dispose();
		    	    }
		     }
		});
	}
	
	/**
	 * 콤보박스에 들어갈 수신처목록을 추가함.
	 */
	private void addComboItem() {
		
		DmdSWInfoContainer container = ClientContext.getInstance().getDmdSWInfoContainer();
		this.dmdSWInfos = container.getDmdSWInfos();
		
		// createFile compares the selected item with this exact string, so the two literals must
		// stay identical.
		comboBox.addItem("수신처를 선택하세요");	//default	
		
		Collection<DmdSWInfo> sortedInfos = container.getHbrCdSortedDmdSWInfos();
		
		for (DmdSWInfo swInfo : sortedInfos) {
			// Only entries with dmdTp 0 are listed, in the order given by the container's sorted
			// collection.
			if (swInfo.getDmdTp() == 0)
				comboBox.addItem(swInfo.getTitle());
		}
	}
	
	/**
	 *  actionListner
	 */
	public void actionPerformed(ActionEvent e) {
		// 파일생성
		if(e.getSource() == createBtn){
			createFile();
		}

		// The two checks are independent, but one event has only one source, so at most one of
		// them acts.
		if (e.getSource() == closeBtn){
			if (medlogFileCreationCancel()){
				CExamController.getExamController().examFlag();
				dispose();
			}
		}
	}
	
    /**
     * 파일생성 필요여부..
	 */
	public boolean medlogFileCreationCancel(){
			
	     return SgMessageHnd.msgCommonQue(this, "청구정보을 생성하여야 청구데이터 점검을 수행할 수 있습니다.\n청구정보 생성을 취소하시겠습니까?");
	}
	
	/**
     * 메시지 출력 method
     * @param msg
     */
    public void viewMsg(String msg){
    	
		SgMessageHnd.msgCommonView(this, msg);
    }
    
    /**
     * 수신처와 문서제목을 확인한 후 청구정보 파일을 생성한다.
     */
    private void createFile(){
    	
    	// Checks run in order: no destination chosen, then a blank title, and only then file
    	// creation. Each failure shows a message and leaves the form open.
    	if("수신처를 선택하세요".equals(comboBox.getSelectedItem())){
    		viewMsg("수신처를 선택하세요.");
    	} else if(CEcom.isBlank(textField.getText())){
    		this.viewMsg("문서제목을 입력하세요.");
    	} else{
    		CExamMedlogController medlogController = new CExamMedlogController();
    		if(this.dmdSWInfos != null){
	    		String dmdSWEndPoint = "";
	    		
	    		// The first entry whose title equals the selected item supplies the endpoint. If
	    		// none matches, the endpoint stays an empty string.
	    		for (DmdSWInfo swInfo : this.dmdSWInfos.values()) {
	    			
					if (swInfo.getTitle().equals(comboBox.getSelectedItem())) {
						dmdSWEndPoint = swInfo.getDmdSWEndpoint();
						break;
	    			}
	    		}
				medlogController.createMedlogFile(this.titledBorderName, dmdSWEndPoint, this.textField.getText());
				
    		} else if (insuTpCd.equals("V")){
    			DmdSWInfoContainer container = ClientContext.getInstance().getDmdSWInfoContainer();
    			this.dmdSWInfos = container.getDmdSWInfos();
    			DmdSWInfo swInfo = dmdSWInfos.get("10100011");
    			String dmdSWEndPoint = swInfo.getDmdSWEndpoint();
    			medlogController.createMedlogFile(this.titledBorderName, dmdSWEndPoint, this.textField.getText());
    		} else{
				medlogController.createMedlogFile(this.titledBorderName, "", this.textField.getText());
			}
				
    		// Only "MEDLOG.ENC" closes this form and goes on to check the existing file. Any other
    		// name leaves the form open after creation.
    		if("MEDLOG.ENC".equals(this.titledBorderName)){
    			dispose();
    			
    			CExamExistFile existFile = new CExamExistFile();
    			
				try {
					
					existFile.examMedlogFile();
					
				} catch (UnsupportedEncodingException e) {
					LOGGER.error("환경파일 인코딩변환중 예외가 발생하였습니다.", e);
				}
    		}
		}
    }
}
