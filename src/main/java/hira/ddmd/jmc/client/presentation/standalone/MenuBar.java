/*
 * Builds the standalone client's menu bar: eight top-level menus holding eighteen items, with the
 * bar itself as the one listener for every item. actionPerformed matches the event source by
 * reference against the item fields. It then hands the choice to FrameActions, which opens a named
 * panel, starts a controller by class name or requests an update, or to BrowserControl, which
 * opens an external page. Six of the choices first call frameActions.checkYkiho() and do nothing
 * when it returns false.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.FrameActions;
import hira.ddmd.jmc.client.presentation.component.Menu;
import hira.ddmd.jmc.client.presentation.component.MenuItem;
import hira.ddmd.jmc.client.presentation.util.BrowserControl;
import hira.ddmd.jmc.common.ResourceContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * 일반클라이언트의 프레임메뉴바
 *
 */
public class MenuBar extends JMenuBar implements ActionListener {
	private static final long serialVersionUID = -2016218093954515768L;
	
	/**
	 * Items are kept as fields only so that actionPerformed can recognise the event source with
	 * ==. A new item needs a field, an add call, an addActionListener call and a branch below, or
	 * choosing it does nothing.
	 */
	private final JMenuItem menuItemSendCheck;
	private final JMenuItem menuItemSendCheckView;
	private final JMenuItem menuItemSendCheckSend;
	private final JMenuItem menuItemPreSend;
	private final JMenuItem menuItemSend;
	private final JMenuItem menuItemRecvR;
	private final JMenuItem menuItemNtcDocGen;
	private final JMenuItem menuItemSamView;
	private final JMenuItem menuItemMngUpdate;
	private final JMenuItem menuItemMngConfSet;
	private final JMenuItem menuItemMngLog;
	private final JMenuItem menuItemMngBackUp;
	private final JMenuItem menuItemLinkPortal;
	private final JMenuItem menuItemLinkNewBizApply;
	private final JMenuItem menuItemLinkRemoteCall;
	private final JMenuItem menuItemLinkCertCenter;
	private final JMenuItem menuItemHelpPage;
	private final JMenuItem menuItemHelpUpdateList;
	
	/**
	 * Bound to the frame passed to the constructor and used for the instance calls showPanel and
	 * checkYkiho. invokeMain and requestUpdate are called statically on FrameActions instead.
	 */
	private FrameActions frameActions;
	
	private MenuItem menuItem;
	
	/**
	 * The constructor works in three passes: it creates the top-level menus, then fills them with
	 * items, then registers the listeners. Items can only be added after their menu exists.
	 */
	public MenuBar(StandaloneFrame frame){
		frameActions = new FrameActions(frame);
		
		setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		setDoubleBuffered(true);

		// Each add call appends to the right, so the order of these calls is the left-to-right
		// order of menus on the bar.
		JMenu menuSendCheck = new Menu("청구파일점검");
		add(menuSendCheck);
		
		JMenu menuPreSend = new Menu("(접수전)청구오류점검송신");
		add(menuPreSend);
		
		JMenu menuSend = new Menu("청구");
		add(menuSend);

		JMenu menuRecv = new Menu("통보서수신");
		add(menuRecv);

		JMenu menuDocView = new Menu("청구파일서식조회");
		add(menuDocView);
		
		JMenu menuMng= new Menu("관리");
		add(menuMng);
		
		JMenu menuLink = new Menu("요양기관업무포탈");
		add(menuLink);
		
		JMenu menuHelp = new Menu("도움말");
		add(menuHelp);
		

		/**
		 * 청구파일점검
		 */
		menuItemSendCheck = new MenuItem("청구파일점검");
		// Every shortcut uses the Ctrl mask with a distinct key: C, D, A, E, S, R, G, U, P, L, B,
		// 1 to 4, H and X. A new shortcut must avoid these 17 keys.
		menuItemSendCheck.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		menuSendCheck.add(menuItemSendCheck);

		menuItemSendCheckView = new MenuItem("점검오류조회");
		menuItemSendCheckView.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		menuSendCheck.add(menuItemSendCheckView);
		
		menuItemSendCheckSend = new MenuItem("점검&청구");
		menuItemSendCheckSend.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
		menuSendCheck.add(menuItemSendCheckSend);
		
		/**
		 * 청구오류점검송신
		 */
		menuItemPreSend = new MenuItem("(접수전)청구오류점검송신");
		menuItemPreSend.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		menuPreSend.add(menuItemPreSend);

		/**
		 * 청구
		 */
		menuItemSend = new MenuItem("청구");
		menuItemSend.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		menuSend.add(menuItemSend);

		/**
		 * 통보서수신
		 */
		menuItemRecvR = new MenuItem("통보서수신");
		menuItemRecvR.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		menuRecv.add(menuItemRecvR);
		
		menuItemNtcDocGen = new MenuItem("통보서생성");
		menuItemNtcDocGen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
		menuRecv.add(menuItemNtcDocGen);
		
		/**
		 * 전산서식조회
		 */
		menuItemSamView = new MenuItem("청구파일서식조회");
		// This is the only item created without an accelerator, so it can be reached only through
		// its menu.
		menuDocView.add(menuItemSamView);
		
		/**
		 * 관리
		 */
		menuItemMngUpdate = new MenuItem("프로그램 업데이트");
		menuItemMngUpdate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
		menuMng.add(menuItemMngUpdate);
		
		menuItemMngConfSet = new MenuItem("환경설정");
		menuItemMngConfSet.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		menuMng.add(menuItemMngConfSet);
		
		menuItemMngLog = new MenuItem("로그조회");
		menuItemMngLog.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
		menuMng.add(menuItemMngLog);
		
		menuItemMngBackUp = new MenuItem("백업");
		menuItemMngBackUp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		menuMng.add(menuItemMngBackUp);
		
		/**
		 * 요양기관업무포탈
		 */
		menuItemLinkPortal = new MenuItem("요양기관업무포탈");
		menuItemLinkPortal.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK));
		menuLink.add(menuItemLinkPortal);

		menuItemLinkNewBizApply = new MenuItem("전산청구신청");
		menuItemLinkNewBizApply.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.CTRL_MASK));
		menuLink.add(menuItemLinkNewBizApply);
		
		menuItemLinkRemoteCall = new MenuItem("원격지원요청");
		menuItemLinkRemoteCall.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK));
		menuLink.add(menuItemLinkRemoteCall);
		
		menuItemLinkCertCenter = new MenuItem("공인인증센터");
		menuItemLinkCertCenter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, ActionEvent.CTRL_MASK));
		menuLink.add(menuItemLinkCertCenter);

		/**
		 * 도움말
		 */
		menuItemHelpPage = new MenuItem("사용 도움말");
		menuItemHelpPage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
		menuHelp.add(menuItemHelpPage);

		menuItemHelpUpdateList = new MenuItem("프로그램정보");
		menuItemHelpUpdateList.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		menuHelp.add(menuItemHelpUpdateList);
		

		// All eighteen items share this one listener, so the dispatch is done by comparing sources
		// in actionPerformed rather than by separate listeners.
		menuItemSendCheck.addActionListener(this);
		menuItemSendCheckView.addActionListener(this);
		menuItemSendCheckSend.addActionListener(this);
		menuItemPreSend.addActionListener(this);
		menuItemSend.addActionListener(this);
		menuItemRecvR.addActionListener(this);
		menuItemNtcDocGen.addActionListener(this);
		menuItemSamView.addActionListener(this);
		menuItemMngUpdate.addActionListener(this);
		menuItemMngConfSet.addActionListener(this);
		menuItemMngLog.addActionListener(this);
		menuItemMngBackUp.addActionListener(this);
		menuItemLinkPortal.addActionListener(this);
		menuItemLinkNewBizApply.addActionListener(this);
		menuItemLinkRemoteCall.addActionListener(this);
		menuItemLinkCertCenter.addActionListener(this);
		menuItemHelpPage.addActionListener(this);
		menuItemHelpUpdateList.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		
		// Before any branch runs, every menu choice makes the StandaloneFrame registered in
		// ResourceContainer the context's current frame.
		ClientContext.getInstance().setFrame(ResourceContainer.getInstance().getObject(StandaloneFrame.class));
		
		if(object == menuItemSendCheck){
			// The same controller class is started here with the argument "1" and by the
			// check-and-send item with "2". Only the "2" path is gated by checkYkiho.
			FrameActions.invokeMain("exam", "hira.ddmd.jmc.client.presentation.controller.exam.CExamController", new String[] {"1"});
		}else if(object == menuItemSendCheckView){
			frameActions.showPanel("exam.error.list");
		}else if(object == menuItemSendCheckSend){
			// When checkYkiho() returns false the branch ends with no action. The same pattern
			// guards send, pre-send, receive, notice generation and update.
			if(frameActions.checkYkiho()) FrameActions.invokeMain("exam", "hira.ddmd.jmc.client.presentation.controller.exam.CExamController", new String[] {"2"});
		}else if(object == menuItemSend){
			if(frameActions.checkYkiho()) frameActions.showPanel("send");
		}else if(object == menuItemPreSend){
			if(frameActions.checkYkiho()) frameActions.showPanel("preExamSend"); // 청구오류점검송신
		}else if(object == menuItemRecvR){
			if(frameActions.checkYkiho())  frameActions.showPanel("receive");
		}else if(object == menuItemNtcDocGen) {
			if(frameActions.checkYkiho())  frameActions.showPanel("ntcDocGen");
		}else if(object == menuItemMngUpdate){
			if(frameActions.checkYkiho()) FrameActions.requestUpdate();
		}else if(object == menuItemMngConfSet){
			// Settings, log, backup, error view, help and about open their panels without the
			// checkYkiho gate.
			frameActions.showPanel("systemInfo");
		}else if(object == menuItemMngLog){
			frameActions.showPanel("log");
		}else if(object == menuItemMngBackUp){
			frameActions.showPanel("backup");
		}else if(object == menuItemLinkPortal){
			// The four link items only open a fixed page through BrowserControl and do not use
			// frameActions.
			BrowserControl.displayURL("http://biz.hira.or.kr");
		}else if(object == menuItemLinkNewBizApply){
			BrowserControl.displayURL("http://biz.hira.or.kr/index.jsp?ProjectType=&SSOServiceType=C&LinkMenuId=MP00000363");
		}else if(object == menuItemLinkRemoteCall){
			BrowserControl.displayURL("http://rs.hira.or.kr");
		}else if(object == menuItemLinkCertCenter){
			BrowserControl.displayURL("http://www.hira.or.kr/rab_certCenter.do?method=move&pgmid=HIRAB040300000000");
		}else if(object == menuItemHelpPage){
			frameActions.showPanel("help");
		}else if(object == menuItemHelpUpdateList){
			frameActions.showPanel("about");
		}else if(object == menuItemSamView){
			// The form viewer controller is started with null instead of an argument array.
			FrameActions.invokeMain("samview", "hira.ddmd.jmc.client.presentation.controller.samview.ViewSAMFileController", null);
		}
	}

}
