/*
 * Builds the toolbar row of the standalone window: fourteen icon labels laid out left to right,
 * all sharing one mouse listener. On release the listener first stores the StandaloneFrame held by
 * ResourceContainer into ClientContext. It then matches the event source by identity against each
 * label and runs that label's action: launching a controller through FrameActions.invokeMain,
 * switching the frame's panel through the FrameActions instance, requesting an update, opening a
 * browser page, or closing the window. Several actions run only when frameActions.checkYkiho()
 * returns true.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.FrameActions;
import hira.ddmd.jmc.client.presentation.component.TopIcon;
import hira.ddmd.jmc.client.presentation.util.BrowserControl;
import hira.ddmd.jmc.common.ResourceContainer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TopIconPnl extends JPanel {

	private static final long serialVersionUID = 343213935953808320L;
	private JLabel examLbl;
	private JLabel examErrLbl;
	private JLabel examSndLbl;

	private JLabel preSendLbl;// (접수전)청구오류점검송신 버튼
	private JLabel sendLbl; // 청구 버튼
	private JLabel receiveLbl; // 통보서수신 버튼
	private JLabel ntcGenLbl; // 통보서생성 버튼
	private JLabel samViewLbl;
	private JLabel updateLbl; // 프로그램 업데이트 버튼
	private JLabel confLbl; // 환경설정 버튼
	private JLabel portalLinkLbl;
	private JLabel remoteLinkLbl;
	private JLabel helpLbl;
	private JLabel closeLbl; // 종료 버튼

	/**
	 * Kept for the close button, which calls actionWindowClosing on it.
	 */
	private StandaloneFrame frame;
	
	/**
	 * Built from the same frame; it supplies showPanel and checkYkiho to the listener.
	 */
	private FrameActions frameActions;
	
	/**
	 * Create the panel.
	 */
	public TopIconPnl(StandaloneFrame frame) {
		// The order of the add calls is the on-screen order. setLayout comes after them, which
		// works because FlowLayout places children in container order and keeps no per-child
		// constraints.
		this.frame =frame;
		frameActions = new FrameActions(frame);
		setDoubleBuffered(true);
		setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		setOpaque(true);
		setBackground(new Color(241, 241, 241));

		examLbl = new TopIcon("menu.button.exam", "청구파일점검");// 청구파일점검
		add(examLbl);
		
		examErrLbl = new TopIcon("menu.button.exam.err.view", "점검오류조회");// 점검오류조회
		add(examErrLbl);
		
		
		examSndLbl = new TopIcon("menu.button.exam.and.send", "점검&청구");// 점검&청구
		add(examSndLbl);

		preSendLbl = new TopIcon("menu.button.pre.send","(접수전)청구오류점검송신");
		add(preSendLbl);
		
		sendLbl = new TopIcon("menu.button.send","청구");
		add(sendLbl);
	
		receiveLbl = new TopIcon("menu.button.receive", "통보서수신");
		add(receiveLbl);

		ntcGenLbl = new TopIcon("menu.button.ntcgen", "통보서생성");
		add(ntcGenLbl);

		samViewLbl = new TopIcon("menu.button.sam.view", "청구파일서식조회");
		add(samViewLbl);

		updateLbl = new TopIcon("menu.button.update", "프로그램 업데이트");
		add(updateLbl);

		confLbl = new TopIcon("menu.button.system.info", "환경설정");
		add(confLbl);

		portalLinkLbl = new TopIcon("menu.button.portal.link", "요양기관업무포털");
		add(portalLinkLbl);

		remoteLinkLbl = new TopIcon("menu.button.remote.link", "원격지원요청");
		add(remoteLinkLbl);

		helpLbl = new TopIcon("menu.button.help", "사용 도움말");
		add(helpLbl);

		closeLbl = new TopIcon("menu.button.close", "종료");
		add(closeLbl);

		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));

		// One listener instance serves every label. A new label needs both an addMouseListener
		// call here and a branch in the listener, or releases on it do nothing.
		MouseListener listener = new TopIconMouseListener();
		examLbl.addMouseListener(listener);
		examErrLbl.addMouseListener(listener);
		examSndLbl.addMouseListener(listener);
		sendLbl.addMouseListener(listener);
		preSendLbl.addMouseListener(listener);
		receiveLbl.addMouseListener(listener);
		ntcGenLbl.addMouseListener(listener);
		samViewLbl.addMouseListener(listener);
		updateLbl.addMouseListener(listener);
		confLbl.addMouseListener(listener);
		portalLinkLbl.addMouseListener(listener);
		remoteLinkLbl.addMouseListener(listener);
		helpLbl.addMouseListener(listener);
		closeLbl.addMouseListener(listener);

	}
	
	/**
	 * Acts on mouseReleased, which Swing delivers to the label that got the press even if the
	 * pointer has moved off it before release.
	 */
	private class TopIconMouseListener extends MouseAdapter{
		@Override
		public void mouseReleased(MouseEvent e) {
			Object src = e.getSource();
			// This runs before every branch, so any action launched below sees the frame from
			// ResourceContainer in ClientContext.
			ClientContext.getInstance().setFrame(ResourceContainer.getInstance().getObject(StandaloneFrame.class));
			if (src == examLbl) {
				// Uses the same controller as the combined button below, which passes "2" instead
				// of "1"; unlike that button, this one is not gated by checkYkiho.
				FrameActions.invokeMain("exam", "hira.ddmd.jmc.client.presentation.controller.exam.CExamController", new String[]{"1"});
			}else if (src == examErrLbl) {
				frameActions.showPanel("exam.error.list");
			}else if (src == examSndLbl) {
				// When checkYkiho returns false this branch does nothing further.
				if(frameActions.checkYkiho()){
					FrameActions.invokeMain("exam", "hira.ddmd.jmc.client.presentation.controller.exam.CExamController", new String[]{"2"});
				}
			}else if (src == sendLbl) {
				if(frameActions.checkYkiho()){
					frameActions.showPanel("send");
				}
			}else if (src == preSendLbl) {
				if(frameActions.checkYkiho()){
					frameActions.showPanel("preExamSend");
				}
			}else if (src == receiveLbl) {
				if(frameActions.checkYkiho()){
					frameActions.showPanel("receive");
				}
			}else if (src == ntcGenLbl) {
				if(frameActions.checkYkiho()){
					frameActions.showPanel("ntcDocGen");
				}
			}else if (src == samViewLbl) {
				// Passes null as the argument array, unlike the exam controller calls.
				FrameActions.invokeMain("samview", "hira.ddmd.jmc.client.presentation.controller.samview.ViewSAMFileController", null);
			}else if (src == updateLbl) {
				if(frameActions.checkYkiho()){
					FrameActions.requestUpdate();
				}
			}else if (src == helpLbl) {
				frameActions.showPanel("help");
			}else if (src == confLbl) {
				frameActions.showPanel("systemInfo");
			} else if (src == portalLinkLbl) {
				// Opens a fixed address in the system browser through BrowserControl; neither link
				// button is gated by checkYkiho.
				BrowserControl.displayURL("http://biz.hira.or.kr");
			} else if (src == remoteLinkLbl) {
				BrowserControl.displayURL("http://rs.hira.or.kr");
			}else if (src == closeLbl) {
				// Delegates to the frame's own closing routine instead of disposing the window
				// here.
				frame.actionWindowClosing();
			}
		}
	}
}
