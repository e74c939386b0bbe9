/*
 * Builds the settings panel where the user edits the institution code, reviews PC details, picks
 * the two SAM file directories, and sets backup cleanup, the dmd mode and PC security, then stores
 * them through SystemInfoController. The constructor places absolutely positioned components. It
 * decides from the EDI base directory and the controller's flags whether the mode radios and the
 * per-document checkbox appear, and shifts later components up when they are hidden. afterOpened
 * fills the widgets from stored settings and records the stored mode and security state, and
 * actionPerformed routes each button and radio click by its event source. save validates input,
 * asks for confirmation on mode or security changes, writes the properties and the Windows startup
 * registry value, then closes the panel.
 */
package hira.ddmd.jmc.client.presentation.form.mng;

import com.jidesoft.swing.FolderChooser;

import hira.ddmd.jmc.client.ApplicationProcessUtils;
import hira.ddmd.jmc.client.ApplicationSecurePlugin;
import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.SecureInfoContainer;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.Label;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.component.TextField;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class SystemInfoFrm extends AbstractPanel implements ActionListener {
    private static final long serialVersionUID = 5941837927966707582L;

    private final Logger logger = Logger.getLogger(getClass());

	/**
	 * checkDmdMode holds the mode read in loadSystemInfo; save and both dmdCheck dialogs compare
	 * against it to detect a change and to restore the radios when the user declines.
	 * ntcGenByCheckPath decides whether the per-document checkbox is shown.
	 */
	private boolean checkDmdMode,
	                ntcGenByCheckPath;
		
	/**
	 * These radios are not in a ButtonGroup, so actionPerformed keeps only one selected by hand.
	 */
	private JRadioButton dmdModeCheckBox1, dmdModeCheckBox2;
	
	private JTextField userIDTF, 
					   osTF, 
					   cpuTF, 
					   memoryTF,
					   dmdCompatibilityDirTF, 
					   ntcCompatibilityDirTF;

	/**
	 * ntcGenByDocCheckBox is always created and always read by save; when it is not added to the
	 * panel it is never selected, so save passes false.
	 */
	private JCheckBox ntcGenByDocCheckBox, 
	                  startLauncherCheckBox, 
	                  securityCheckbox;
	
	public SystemInfoFrm() {
		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		
		// With a null layout every component is placed by setBounds, so each y offset below is
		// computed by hand from the two optional rows.
		setLayout(null);
		
		saveBtn = new Button("button.save");
		saveBtn.setBounds(350, 10, saveBtn.getWidth(), saveBtn.getHeight());
		add(saveBtn);
		closeBtn = new Button("button.close");
		closeBtn.setBounds(430, 10, closeBtn.getWidth(), closeBtn.getHeight());
		add(closeBtn);	
		setDir = new Button("button.setdir");
		setDir.setBounds(120, 210, setDir.getWidth(), setDir.getHeight());
		setDir.setOpaque(false);
		setDir.setForeground(new Color(43, 113, 175));
		
		JLabel userInfoLabel = new Label("title.user.info");
		userInfoLabel.setDoubleBuffered(true);		
		userInfoLabel.setBounds(12, 39, 87, 15);
		add(userInfoLabel);
		
		JPanel userInfoPanel = new SubPanel();
		userInfoPanel.setLayout(null);
		add(userInfoPanel);
		
		JLabel ykihoLabel = new SubLabel("요양기관기호");
		ykihoLabel.setBounds(12, 9, 99, 15);
		userInfoPanel.add(ykihoLabel);		
		
		userIDTF = new TextField();
		userIDTF.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		userIDTF.setDoubleBuffered(true);		
		userIDTF.setHorizontalAlignment(JTextField.CENTER);
		userIDTF.setBounds(107, 6, 80, 21);
		userInfoPanel.add(userIDTF);
		
		// These offsets drive the layout: when the mode radios are shown the user panel grows by
		// 20 and nothing shifts; when hidden, later components move up 20, e.g. pcInfoPanel y
		// becomes 148 - 20 = 128.
		int heightIfUseDmdMode = 0;
		int yIfUseDmdMode = 20;
		
		dmdModeCheckBox1 = new JRadioButton("심사평가원 진료비청구포털서비스 이용 모드");		
		dmdModeCheckBox2 = new JRadioButton("KT EDI서비스 이용 모드"); 
		
		// checkCompatibilityDmdMode runs before the directory lookup; an IOException from either
		// leaves the radios disabled and off the panel, so the compact layout with offset 20 is
		// kept.
		try {
		    SystemInfoController.checkCompatibilityDmdMode();
			File ediBaseDir = SystemInfoController.getEDIBaseDirectory();			
			logger.debug("EDI 프로그램 경로: " + ediBaseDir);
			
			//마이그한 EDI 폴더가 정상적으로 있는 경우
			if(ediBaseDir != null && ediBaseDir.exists()){
				dmdModeCheckBox1.setFont(new java.awt.Font("굴림", 0, 12));			
				dmdModeCheckBox2.setFont(new java.awt.Font("굴림", 0, 12));
				dmdModeCheckBox1.setOpaque(false);
				dmdModeCheckBox2.setOpaque(false);
				dmdModeCheckBox1.setForeground(new Color(43, 113, 175));	
				dmdModeCheckBox1.setBounds(210, 6, 270, 20);
				dmdModeCheckBox2.setForeground(new Color(43, 113, 175));
				dmdModeCheckBox2.setBounds(210, 28, 172, 20);		
				userInfoPanel.add(dmdModeCheckBox1);
				userInfoPanel.add(dmdModeCheckBox2);
				dmdModeCheckBox1.setEnabled(true);
				dmdModeCheckBox2.setEnabled(true);
				// The second radio sits at y 28, so the user panel height becomes 34 + 20 = 54 and
				// later components keep their base y.
				heightIfUseDmdMode = 20;
				yIfUseDmdMode = 0;
			}else{
				//마이그한 EDI 폴더가 정상적이지 않을 때.
				dmdModeCheckBox1.setEnabled(false);
                dmdModeCheckBox2.setEnabled(false);
                
                File ediExistDir = new File("C:/KTEDI/tr/");
                
                if (!ediExistDir.exists()) {
                    // setDir is added to the panel only on this path; otherwise it exists and is
                    // wired to the listener but never shown.
                    add(setDir);
                    setDir.setVisible(true);
                    setDir.setEnabled(true);
                }
			}
		} catch (IOException e) {
			logger.error("청구 모드 설정 도중 오류가 발생하였습니다.", e);
			dmdModeCheckBox1.setEnabled(false);
			dmdModeCheckBox2.setEnabled(false);
		}		
		
		userInfoPanel.setBounds(12, 58, 480, heightIfUseDmdMode + 34);
		
        // Checked on each key release: the text must parse as an int and be at most 8 characters.
        // On failure a warning appears and the text is rebuilt from its first eight digits, e.g.
        // "12a45" becomes "1245" and "123456789" becomes "12345678".
        userIDTF.addKeyListener(new KeyAdapter() {
	    	@Override
	    	public void keyReleased(KeyEvent e) {
		    	String text = userIDTF.getText();
		    	// Empty text passes here; beforeClosing rejects it when the panel is closed.
		    	if (text != null && text.length() > 0) {
					boolean stat = true;
					
					try {
	                    Integer.parseInt(text);
	                    
	                    if (text.length() > 8) {
	                    	stat = false;
	                    }
					} catch (NumberFormatException nfe) {
						stat = false;
					}
					
					if (!stat) {
						JOptionPane.showMessageDialog(getParentComponent(), "요양기관기호는 8자리 숫자로 구성됩니다.", "경고", JOptionPane.WARNING_MESSAGE);
						
						// Keeps only digits, stopping once eight are collected, and focus returns
						// to the field.
						String s = "";
						for (char ch : text.toCharArray()) {
							if (s.length() == 8) {
								break;
							}
							
							if (Character.isDigit(ch)) {
								s += ch;
							}
						}
						
						userIDTF.setText(s);
						userIDTF.requestFocus();
						
						return;
					}
				}
			}
	    });
		
		JLabel dirSetLabel = new Label("title.dir.set");
		dirSetLabel.setDoubleBuffered(true);
		// The section title sits at 235 - 20 = 215 when the mode radios are hidden.
		dirSetLabel.setBounds(12, 235 - yIfUseDmdMode, 100, 15);
		add(dirSetLabel);	
		
		JPanel pcInfoPanel = new SubPanel();
		pcInfoPanel.setLayout(null);
		pcInfoPanel.setBounds(12, 148 - yIfUseDmdMode, 480, 67);
		add(pcInfoPanel);
		
		JLabel osLabel = new SubLabel("OS");
		osLabel.setBounds(12, 13, 100, 15);
		pcInfoPanel.add(osLabel);
				
		osTF = new TextField();		
		osTF.setEditable(false);		
		osTF.setHorizontalAlignment(JTextField.LEFT);
		osTF.setBounds(50, 10, 138, 21);
		pcInfoPanel.add(osTF);		
		
		JLabel cpuLabel = new SubLabel("CPU");
		cpuLabel.setBounds(200, 13, 100, 15);
		pcInfoPanel.add(cpuLabel);
		
		cpuTF = new TextField();
		cpuTF.setEditable(false);
		cpuTF.setHorizontalAlignment(JTextField.LEFT);
		cpuTF.setBounds(242, 10, 80, 21);
		pcInfoPanel.add(cpuTF);	
		
		JLabel memoryLabel = new SubLabel("메모리");
		memoryLabel.setBounds(334, 13, 100, 15);
		pcInfoPanel.add(memoryLabel);
		
		memoryTF = new TextField();
		memoryTF.setEditable(false);
		memoryTF.setHorizontalAlignment(JTextField.LEFT);
		memoryTF.setBounds(388, 10, 80, 21);
		pcInfoPanel.add(memoryTF);
		
		startLauncherCheckBox = new JCheckBox("PC 시작 시 자동 실행");
		startLauncherCheckBox.setOpaque(false);
		startLauncherCheckBox.setBounds(12, 38, 171, 23);
		startLauncherCheckBox.setForeground(SubLabel.FOREGROUND_COLOR);
		
		// The checkbox reflects whether the startup value exists under the machine-wide Run key;
		// save writes or deletes that same value.
		String launcher = ApplicationProcessUtils.readRegStr("HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", "DDMD Launcher");
		startLauncherCheckBox.setSelected(launcher != null);
		pcInfoPanel.add(startLauncherCheckBox);
		
		securityCheckbox = new JCheckBox("PC 해킹 보안 사용");
		securityCheckbox.setOpaque(false);
		securityCheckbox.setForeground(new Color(43, 113, 175));
		securityCheckbox.setBounds(242, 38, 138, 23);
		pcInfoPanel.add(securityCheckbox);
		
		// Same scheme as the mode offsets: 23 is the height of the per-document checkbox row, and
		// when that row is hidden later components move up 23.
		int heightDirec = 0;
		int yheightDirec = 23;		
		
		JPanel directoriesPanel = new SubPanel();
		directoriesPanel.setLayout(null);
		add(directoriesPanel);
		
		JLabel dmdDirLabel = new SubLabel("청구SAM 디렉터리");
		// The constructor text is replaced at once, so only the setText value is displayed.
		dmdDirLabel.setText("청구SAM파일 경로");
		dmdDirLabel.setBounds(12, 13, 118, 15);
		directoriesPanel.add(dmdDirLabel);
		
		dmdCompatibilityDirTF = new TextField();
		dmdCompatibilityDirTF.setEditable(false);
		dmdCompatibilityDirTF.setBounds(130, 10, 290, 21);
		directoriesPanel.add(dmdCompatibilityDirTF);
		
		selectDirBtn1 = new Button("button.choice");
		selectDirBtn1.setBounds(432, 10, selectDirBtn1.getWidth(), selectDirBtn1.getHeight());
		directoriesPanel.add(selectDirBtn1);
		
		JLabel ntcDirLabel = new SubLabel("통보SAM 디렉터리");
		ntcDirLabel.setText("통보SAM파일 경로");
		ntcDirLabel.setBounds(12, 41, 118, 15);
		directoriesPanel.add(ntcDirLabel);
		
		ntcCompatibilityDirTF = new TextField();
		ntcCompatibilityDirTF.setEditable(false);
		ntcCompatibilityDirTF.setBounds(130, 38, 290, 21);
		directoriesPanel.add(ntcCompatibilityDirTF);
		
		selectDirBtn2 = new Button("button.choice");
		selectDirBtn2.setBounds(432, 38, selectDirBtn2.getWidth(), selectDirBtn2.getHeight());
		directoriesPanel.add(selectDirBtn2);

		ntcGenByDocCheckBox = new JCheckBox("통보SAM파일 생성 시 문서 별 경로설정 ");
		// When this is false the checkbox is never added, keeps its default unselected state, and
		// the directory panel stays 73 high.
		ntcGenByCheckPath = SystemInfoController.getNtcSamCreatePath();
		if(ntcGenByCheckPath){
						
			ntcGenByDocCheckBox.setOpaque(false);
			ntcGenByDocCheckBox.setBounds(12, 65, 253, 23);
			ntcGenByDocCheckBox.setForeground(SubLabel.FOREGROUND_COLOR);
			ntcGenByDocCheckBox.setSelected(ClientProperties.getInstance().getBoolean("client.ntc.gen.bydoc"));
			
			heightDirec = 23;
			yheightDirec = 0;
			directoriesPanel.add(ntcGenByDocCheckBox);
		}
		
		// The panel is 73 high, or 96 with the per-document row.
		directoriesPanel.setBounds(12, 254 - yIfUseDmdMode, 480, 73 + heightDirec);
		
		// With both optional rows hidden the preferred height is 475 - 20 - 23 = 432; with both
		// shown it is 475.
		setPreferredSize(new Dimension(505, 475 - yIfUseDmdMode - yheightDirec));
		
		JLabel backupLabel = new Label("title.backup.mng");
		backupLabel.setDoubleBuffered(true);
		backupLabel.setBounds(12, 372 - yIfUseDmdMode - yheightDirec, 103, 15);
		add(backupLabel);
		
		JPanel backupPanel = new SubPanel();
		backupPanel.setLayout(null);
		backupPanel.setBounds(12, 391 - yIfUseDmdMode - yheightDirec, 480, 68);		
		add(backupPanel);
				
		backupMonth = new TextField();
		backupMonth.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		backupMonth.setHorizontalAlignment(JTextField.CENTER);
		backupMonth.setDoubleBuffered(true);
		backupMonth.setBounds(32, 10, 30, 21);
		backupPanel.add(backupMonth);
		backupMonth.setColumns(3);
		
		// The group makes radio1 and radio2 mutually exclusive, so only one cleanup choice can be
		// selected.
		final ButtonGroup buttonGroup = new ButtonGroup();
        		
		// Fires on every state change of either radio, including the doClick in loadSystemInfo, so
		// the month field is enabled exactly while radio1 is selected.
		final ChangeListener radioButtonListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (radio1.isSelected()) {
			    	backupMonth.setEnabled(true);
			    } else {
			    	backupMonth.setEnabled(false);
			    }
			}
		};
		
		// radio1, radio2 and innerpanelBg are field initializers, which run before this
		// constructor body, so they are non-null here although declared further down.
		radio1.setOpaque(false);
		radio1.setDoubleBuffered(true);
		radio1.setBackground(innerpanelBg);
		radio1.setBounds(8, 9, 21, 23);
		radio1.addChangeListener(radioButtonListener);
			
		radio2.setOpaque(false);
		radio2.setDoubleBuffered(true);
		radio2.setBackground(innerpanelBg);
		radio2.setBounds(8, 37, 21, 23);
		radio2.addChangeListener(radioButtonListener);
		
		buttonGroup.add(radio1);
		buttonGroup.add(radio2);
		
		backupPanel.add(radio1);
		backupPanel.add(radio2);
		
		JLabel backupDeleteLabel1 = new JLabel("개월 이전 파일 삭제");
		backupDeleteLabel1.setDoubleBuffered(true);
		backupDeleteLabel1.setForeground(SubLabel.FOREGROUND_COLOR);
		backupDeleteLabel1.setFont(SubLabel.FONT);
		backupDeleteLabel1.setBounds(70, 13, 161, 15);
		backupPanel.add(backupDeleteLabel1);
				
		JLabel backupDeleteLabel2 = new JLabel("송수신 후 관련 파일 삭제");		
		backupDeleteLabel2.setDoubleBuffered(true);
		backupDeleteLabel2.setForeground(SubLabel.FOREGROUND_COLOR);
		backupDeleteLabel2.setFont(SubLabel.FONT);
		backupDeleteLabel2.setBounds(32, 41, 199, 15);
		backupPanel.add(backupDeleteLabel2);

        // Listeners are attached after all components exist; the mode radios are wired even when
        // disabled and hidden.
        selectDirBtn1.addActionListener(this);
        selectDirBtn2.addActionListener(this);
        saveBtn.addActionListener(this);
        closeBtn.addActionListener(this);	
        setDir.addActionListener(this);
        securityCheckbox.addActionListener(this);
        dmdModeCheckBox1.addActionListener(this);
        dmdModeCheckBox2.addActionListener(this);
        
        JLabel pcInfoLabel = new Label("title.pc.info");
        pcInfoLabel.setBounds(12, 129 - yIfUseDmdMode, 87, 15);
        add(pcInfoLabel);
        
        // A failed lookup leaves the start directory null; the chooser is still built, so the
        // choice buttons keep working.
        File dmdIfDir = null;
        
        try {
            dmdIfDir = SystemInfoController.getDmdIfDirectory();
        } catch (IOException e) {
        	logger.error("청구서 인터페이스 폴더를 가져오지 못했습니다.", e);
        }

        dmdDirChooser = createFolderChooser(dmdIfDir);
        
        File ntcIfDir = null;
        
        try {
            ntcIfDir = SystemInfoController.getNtcIfDirectory();
        } catch (IOException e) {
            logger.error("통보서 인터페이스 폴더를 가져오지 못했습니다.", e);
        }

        ntcDirChooser = createFolderChooser(ntcIfDir);
	}
	
	/**
	 * Builds one chooser per path field; dir may be null when the lookup in the constructor threw.
	 */
	private FolderChooser createFolderChooser(File dir) {
	    FolderChooser chooser = new FolderChooser(dir);
        chooser.setPreferredSize(new Dimension(380, 320));
		chooser.setRecentListVisible(false);
		chooser.setNavigationFieldVisible(false);
		
		return chooser;
	}

	/**
	 * Field values come from the controller only here; the constructor builds widgets and layout
	 * alone.
	 */
	@Override
	public void afterOpened() {
		this.loadSystemInfo();
	}

	/**
	 * These fields are declared after the constructor but, as instance initializers, are set
	 * before it runs.
	 */
	private final Color innerpanelBg = new Color(245, 245, 245);	
	private JTextField backupMonth;
	private final JRadioButton radio1 = new JRadioButton();
	private final JRadioButton radio2 = new JRadioButton();
	/**
	 * 1 by default; loadSystemInfo sets it to 2 when security was enabled in the stored settings,
	 * and securityAsk returns true only in that state.
	 */
	private int checkFirst = 1;		
	
	private JButton selectDirBtn1, selectDirBtn2, saveBtn, closeBtn, setDir;
	
	/**
	 * dmdDirChooser serves selectDirBtn1 and ntcDirChooser serves selectDirBtn2; selectDir picks
	 * the target field from the event source.
	 */
	private FolderChooser dmdDirChooser, ntcDirChooser;	
	
	private void loadSystemInfo() {		
		userIDTF.setText(SystemInfoController.getYkiho());
		// Name and version are joined as "name (version)", e.g. "Windows 10 (10.0)".
		osTF.setText(SystemInfoController.getName() + " (" + SystemInfoController.getVersion() + ")");
		osTF.setHorizontalAlignment(JTextField.CENTER);
		cpuTF.setText(SystemInfoController.getAvailableProcessors() + " CPU");
		cpuTF.setHorizontalAlignment(JTextField.CENTER);
		memoryTF.setText(SystemInfoController.getTotalPhysicalMemorySizeAsString());
		memoryTF.setHorizontalAlignment(JTextField.CENTER);
		dmdCompatibilityDirTF.setText(SystemInfoController.getDmdIfDirectoryPath());
		// Moving the caret to 0 keeps the start of a long path visible in the narrow field.
		dmdCompatibilityDirTF.setCaretPosition(0);
		ntcCompatibilityDirTF.setText(SystemInfoController.getNtcIfDirectoryPath());
		ntcCompatibilityDirTF.setCaretPosition(0);
						
		int month = SystemInfoController.getBackupMonth();
		backupMonth.setText(Integer.toString(month));
		
		// doClick selects the radio and fires its change listener, so a month of 0 or less selects
		// radio2 and disables the month field, which still shows the stored number.
		if (month > 0) {
			radio1.doClick();
		} else {
			radio2.doClick();
		}		
		
		// The assignment inside the condition records the stored mode in checkDmdMode for later
		// comparison in save.
		if(checkDmdMode = SystemInfoController.isHiraDmdMode()){
			dmdModeCheckBox1.setSelected(true);
			dmdModeCheckBox2.setSelected(false);
		} else {
			dmdModeCheckBox2.setSelected(true);
			dmdModeCheckBox1.setSelected(false);
		}
		
		// Only a true result touches the checkbox and checkFirst; otherwise both keep their
		// current values.
		boolean isSecurityEnable = SystemInfoController.isSecurityEnable();
		if (isSecurityEnable) {
			securityCheckbox.setSelected(true);
			checkFirst = 2;
		}
	}
	
	/**
	 * Branches compare the source by identity, one widget per branch.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if (object == securityCheckbox) {
		    securityAsk();
		} else if (object == saveBtn) {
			save();
		} else if (object == closeBtn) {
			if(beforeClosing()) close();
		} else if (object == selectDirBtn1) {
			selectDir(event, dmdDirChooser);
		} else if (object == selectDirBtn2) {
		    selectDir(event, ntcDirChooser);
		} else if(object == dmdModeCheckBox1) {
			dmdModeCheckBox1.setSelected(true);
			dmdModeCheckBox2.setSelected(false);
		} else if(object == dmdModeCheckBox2) {					
			dmdModeCheckBox1.setSelected(false);
			dmdModeCheckBox2.setSelected(true);			
		}else if(object == setDir){
			try {
				dmdCompatibilityDirTF.setText(SystemInfoController.setEDIInDirectory().getAbsolutePath());
				dmdCompatibilityDirTF.setCaretPosition(0);
				ntcCompatibilityDirTF.setText(SystemInfoController.setEDIOutDirectory().getAbsolutePath());
				ntcCompatibilityDirTF.setCaretPosition(0);
				setDir.setEnabled(false);
				setDir.setVisible(false);
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
    }	
	
	/**
	 * Called by save only when mode 1 is chosen while mode 2 is stored. Yes returns true; No puts
	 * the radios back to the stored mode from checkDmdMode and returns false, so save stops before
	 * setDmdMode or saveProperties run.
	 */
	private boolean dmdCheck1() {
		boolean response = JOptionPane.showConfirmDialog(
				getParentComponent(), 
				"[심사평가원 진료비청구포털서비스 이용 모드] 설정이 되어 있을 경우 KT EDI 서비스가\n" +
				"정상 실행되지 않을 수 있습니다.\n\n" +
				"KT EDI를 이용하여 청구할 경우 [KT EDI서비스 이용 모드]를 선택하시기 바랍니다.\n\n" +
				"저장하시겠습니까?", 
				"환경설정", 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
		
		if (response) {
			return true;
        } else {
        	if(checkDmdMode) {
    			dmdModeCheckBox2.setSelected(false);
    			dmdModeCheckBox1.setSelected(true);
    		} else {
    			dmdModeCheckBox2.setSelected(true);
    			dmdModeCheckBox1.setSelected(false);
    		}
        	
        	return false;
        }
	}
	
	/**
	 * Mirror of dmdCheck1 for choosing mode 2 while mode 1 is stored, with the same
	 * restore-and-return rules.
	 */
	private boolean dmdCheck2() {
		boolean response = JOptionPane.showConfirmDialog(
				getParentComponent(), 
				"[KT EDI서비스 이용 모드] 설정이 되어 있을 경우 심사평가원 진료비청구포털 서비스가\n" +
				"정상 실행되지 않을 수 있습니다.\n\n" +
				"심사평가원 진료비청구포털을 이용하여 청구할 경우 [심사평가원 진료비청구포털서비스 이용 모드]를\n" +
				"선택하시기 바랍니다.\n\n" +
				"저장하시겠습니까?", 
				"환경설정", 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
		
		if (response) {
			return true;
        } else {
        	if(checkDmdMode) {
    			dmdModeCheckBox2.setSelected(false);
    			dmdModeCheckBox1.setSelected(true);
    		} else {
    			dmdModeCheckBox2.setSelected(true);
    			dmdModeCheckBox1.setSelected(false);
    		}
        	
        	return false;
        }
	}
	
	/**
	 * Runs after the click has already toggled the checkbox. Checking needs no confirmation;
	 * unchecking asks, and No re-checks the box. Returns true only when unchecking is confirmed
	 * and security was on at load (checkFirst 2).
	 */
	private boolean securityAsk() {
	    boolean result = false;
	    
	    if (!securityCheckbox.isSelected()) {
			boolean response = JOptionPane.showConfirmDialog(
					getParentComponent(), 
					"허락되지 않은 외부로부터의 접근에 노출될 수 있습니다.\nPC 해킹 보안을 사용하지 않으시겠습니까?",
					"경고",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
			
			if (response) {
				securityCheckbox.setSelected(false);
				if(checkFirst == 2) {
					result = true;
				}
			} else if (!response){
				securityCheckbox.setSelected(true);
			} 
		}
	    
	    return result;
	}
	
	/**
	 * Steps run in a fixed order: validation, mode confirmation and change, secure info reset,
	 * property save, registry update, security plugin, then close. An early return leaves the
	 * panel open.
	 */
	private boolean save() {
		String ykiho = userIDTF.getText();
		
		// The code is validated before anything else, so a bad code changes no stored state.
		if (!SystemInfoController.validateYkiho(ykiho)) {
			SgMessageHnd.msgErrorView(this.getParentComponent(), "올바르지 않은 요양기관기호[" + ykiho + "] 입니다.");
			userIDTF.requestFocus();
			return false;
		}
		
		int month = 0;
		
		// With radio2 selected month stays 0, which loadSystemInfo reads back as the radio2
		// choice; radio1 with 0 also reloads as radio2.
		if (radio1.isSelected()) {
			try{
				month = SystemInfoController.validateBackupMonth(backupMonth.getText());				
				// A negative month from validateBackupMonth is stored as 0. A
				// NumberFormatException stops the save so the stored choice is kept.
				if (month < 0) {
					month = 0;
				}				
			} catch (NumberFormatException e) {
				e.printStackTrace();
				SgMessageHnd.msgErrorView(this.getParentComponent(), "올바르지 않은 백업 개월 수[" + backupMonth.getText() + "] 입니다.");
				backupMonth.requestFocus();
				return false;
			}
		} else if (radio2.isSelected()) {
			// 송수신 후에 입력 처리
		    logger.debug("//todo");
		}
		
		// A declined mode dialog returns false here, before any properties are written.
		try {
			// change Mode
			if (dmdModeCheckBox1.isSelected()) {
				if(!checkDmdMode) {
					if(dmdCheck1()) SystemInfoController.setDmdMode(true);
					else return false;
				}
			} else if(dmdModeCheckBox2.isSelected()) {
				if(checkDmdMode) {
					if(dmdCheck2()) SystemInfoController.setDmdMode(false);
					else return false;
				}
			}
			
			String userId = userIDTF.getText();
			userId = userId != null ? userId.trim() : "";
			// Compared with the stored code before saveProperties overwrites it; a changed trimmed
			// code clears SecureInfoContainer.
			if (!userId.equals(SystemInfoController.getYkiho())) {
				SecureInfoContainer.reset();
			}
			
			// Read before saving because saveProperties replaces the stored flag; it tells whether
			// unchecking has just turned security off.
			boolean wasSecurityEnable = SystemInfoController.isSecurityEnable();
			SystemInfoController.saveProperties(
					userIDTF.getText(), 
					dmdCompatibilityDirTF.getText(), 
					ntcCompatibilityDirTF.getText(), 
					month, 
                    ntcGenByDocCheckBox.isSelected(), 
					securityCheckbox.isSelected());
			
			// The value is the quoted absolute exe path followed by start, e.g. home C:\App gives
			// "C:\App\bin\launcher.exe" start; the quotes keep a path with spaces as one argument.
			if (startLauncherCheckBox.isSelected()) {
				File homeDir = SystemInfoController.getHomeDirectory();
				File launcher = new File(homeDir, "bin/launcher.exe");
				ApplicationProcessUtils.writeRegStr("HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", "DDMD Launcher", "\"" + launcher.getAbsolutePath() + "\" start");
			} else {
				ApplicationProcessUtils.deleteRegStr("HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", "DDMD Launcher");
			}
			
			// Enabling loads the plugin at once; turning it off takes effect only after exit, so
			// the user may choose to unload the launcher now.
			if (securityCheckbox.isSelected()) {
				ApplicationSecurePlugin.loadSecurePlugin();
			} else if (wasSecurityEnable) {
				boolean response = JOptionPane.showConfirmDialog(
						getParentComponent(), 
						"PC 해킹 보안 해제는 프로그램 종료 이후에 적용됩니다.\n종료하시겠습니까?", 
						"알림", 
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION;
				
				if (response) {
					Launcher.getInstance().unload();
				}
			}
			
			// The panel then closes directly without beforeClosing, since the code was already
			// validated at the top.
			JOptionPane.showMessageDialog(this, "설정정보를 저장하였습니다.", "정보", JOptionPane.INFORMATION_MESSAGE);
			
			close();			
			return true;
		} catch (IOException e) {
			logger.error("설정 저장에 실패하였습니다.", e);
			JOptionPane.showMessageDialog(this, "설정 저장에 실패하였습니다.", "오류", JOptionPane.ERROR_MESSAGE);
			
			return false;
		}
	}
	
	/**
	 * Opens the chooser first, then writes the path into the field that matches the button that
	 * fired; cancel or a null selection leaves both fields unchanged.
	 */
	private void selectDir(ActionEvent event, FolderChooser chooser) {		
		int option = chooser.showOpenDialog(this);
		Object object = event.getSource();

		if (option == FolderChooser.APPROVE_OPTION) {
		    File selectedFile = chooser.getSelectedFile();
		    
			if (selectedFile != null) {
	            String path = selectedFile.getPath();
				
				if (object == selectDirBtn1)  {
					dmdCompatibilityDirTF.setText(path);
					dmdCompatibilityDirTF.setCaretPosition(0);
				} else if (object == selectDirBtn2) {
					ntcCompatibilityDirTF.setText(path);
					ntcCompatibilityDirTF.setCaretPosition(0);
				}
			}
		}		
	}

	/**
	 * The title joins two parts with a long fixed run of spaces between them.
	 */
	public String getTitle() {
		return "환경설정"
				+ "                                                "
				+ "고객센터 0000-0000";
	}

	/**
	 * Reached from the close button; blocks closing while the trimmed code is empty, clearing
	 * whitespace-only input and returning focus to the field.
	 */
	@Override
	public boolean beforeClosing() {
	    String userId = userIDTF.getText();
	    userId = userId != null ? userId.trim() : "";
	    
	    if (userId.length() == 0) {
	    	SgMessageHnd.msgErrorView(this.getParentComponent(), "요양기관기호는 필수값입니다.");
	    	userIDTF.setText("");
	    	userIDTF.requestFocus();
	    	return false;
	    }
	    
	    return true;
	}
}
