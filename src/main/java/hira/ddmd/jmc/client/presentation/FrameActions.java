/*
 * Gives the UI its common actions on a Frame: checking that a ykiho is configured, switching
 * panels, starting an update request and running a module's static main by reflection. Failures
 * are logged and, except for the update request, shown to the user in an error dialog instead of
 * being thrown to the caller.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.controller.mod.UpdController;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class FrameActions {

	private static final Logger logger = Logger.getLogger(FrameActions.class);

	private Frame frame;

	public FrameActions(Frame frame) {
		this.frame = frame;
	}

	/**
	 * 요양기관기호가 셋팅되어 있는지 확인한다.
	 * 셋팅되어 있지 않으면 안내 메시지를 보여주고 환경설정 화면으로 이동한다.
	 * @return
	 */
	public boolean checkYkiho() {
		
		String ykiho = SystemInfoController.getYkiho();
		if(ykiho != null && !ykiho.equalsIgnoreCase("") && !ykiho.equalsIgnoreCase("")){
			return true;
		}
		// With no ykiho set, the user is asked to enter it and sent to the systemInfo panel; if
		// that switch fails it is only logged and false is still returned.
		SgMessageHnd.msgCommonView(ClientContext.getInstance().getFrame().getJFrame(), "환경설정화면에서 요양기관기호를 입력해 주십시오.");
		try {
			this.frame.showPanel("systemInfo");
		} catch (DdmdException e) {
			logger.error(null, e);
		}
		return false;
	}
	/**
	 * 패널 보여주는 함수
	 * @param panelName
	 */
	public void showPanel(String panelName) {

		try {
			frame.showPanel(panelName);
		} catch (Throwable t) { // 프로그래머의 통제할 수 없는 오류를 핸들링한다.
			// 1. 오류를 로깅한다.
			logger.error(null, t);
			// 2. 사용자에게 에러메시지를 보여준다.
			JOptionPane.showMessageDialog(ClientContext.currentComponent(), t.getMessage(), "오류", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * 업데이트 실행
	 */
	public static void requestUpdate() {
		try {
			UpdController.getInstance().requestUpdateList(ResourceContainer.getInstance().getObject(StandaloneFrame.class));
		} catch (Throwable t) {
			logger.error("업데이트 수행 실패", t);
		}
	}

	/**
	 * 모듈을 실행한다.
	 * @param prefix
	 * @param className
	 * @param args
	 */
	public static void invokeMain(String prefix, String className, String[] args) {
		Class<?> klass;
		Throwable cause = null;

		try {
			// The module class is resolved from the prefix and class name; a
			// ClassNotFoundException ends the call after its dialog, so no exam result is recorded
			// for it.
			klass = ClientContext.getInstance().getModuleClass(prefix, className);
		} catch (ClassNotFoundException e) {
			logger.error("수행 실패", e);
			JOptionPane.showMessageDialog(ClientContext.currentComponent(), e.getMessage(), "오류", JOptionPane.ERROR_MESSAGE);
			return;
		}

		try {
			Method main = klass.getMethod("main", String[].class);
			// The cast passes the array as the single String[] argument instead of spreading it as
			// varargs, and the null receiver requires main to be static.
			main.invoke(null, (Object)args);
		} catch (InvocationTargetException e) {
			// The cause is unwrapped so the log and dialog show the module's own exception rather
			// than the reflection wrapper.
			cause = e.getCause();
		} catch (Throwable t) {
			cause = t;
		}

		if (cause != null) {
			logger.error("수행 실패", cause);
			if (prefix.startsWith("exam")) {
				Launcher.setExamResult(-1);
			}
			JOptionPane.showMessageDialog(ClientContext.currentComponent(), cause.getMessage(), "오류", JOptionPane.ERROR_MESSAGE);
		}
	}
}
