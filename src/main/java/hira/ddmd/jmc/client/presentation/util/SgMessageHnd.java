/*
 * Shows the client's standard Swing dialogs and status-bar text with fixed Korean wording, so
 * screens call one static method instead of building JOptionPane calls themselves. Question
 * dialogs use the shared yes/no labels and turn the user's choice into a boolean. Message dialogs
 * use the single close label. The exception variant turns an error code into text and then hands
 * it to the plain error dialog. The class keeps no per-call state; its fields are only the button
 * labels shared by the dialogs.
 */
package hira.ddmd.jmc.client.presentation.util;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.common.DdmdException;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import kr.co.zalsatix.util.StringUtil;

/**
 * Holds only static members, so callers use it without an instance.
 */
public final class SgMessageHnd {
	
	private static String yesString = "예";
	private static String noString = "아니오";
	/**
	 * Order matters here: showOptionDialog returns the index of the clicked option, so yesString
	 * at index 0 matches JOptionPane.YES_OPTION (0) and noString at index 1 matches NO_OPTION (1).
	 */
	private static Object[] yesNoOptions = {yesString, noString};
	/**
	 * Public so other code can show the same close label; closeOptions wraps it as the only button
	 * of each message dialog below.
	 */
	public static String closeString = "확인";
	private static Object[] closeOptions = {closeString};
	
	public static void setStatus(JLabel lblStatus, String msg) {
		lblStatus.setText(msg);
	}
	
	/**
	 * The message gets a leading space and goes through StringUtil.nullCheck before display; type
	 * -1 paints the text red, while 1, 0 and any other value paint it blue, and every case sets
	 * the same background.
	 */
	public static void setStatus(JLabel lblStatus, String msg, int type) {
		msg = " " + StringUtil.nullCheck(msg);
		switch(type) {
		case 1:
			lblStatus.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
			lblStatus.setForeground(Color.blue); 
			lblStatus.setText(msg);
			break;
		case 0:
			lblStatus.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
			lblStatus.setForeground(Color.blue); 
			lblStatus.setText(msg);
			break;
		case -1:
			lblStatus.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
			lblStatus.setForeground(Color.red); 
			lblStatus.setText(msg);
			break;
		default :
			lblStatus.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
			lblStatus.setForeground(Color.blue); 
			lblStatus.setText(msg);
			break;
		}
	}
	
	public static boolean msgConfirmClose(Component owner) {
		return true;
	}
	
	public static boolean msgConfirmCancel(Component owner) {
		int opt;
		opt = JOptionPane.showOptionDialog(
				owner,
				"취소하시겠습니까?",
				"취소",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, //don't use a custom Icon
				yesNoOptions, //the titles of that buttons
				yesNoOptions);
		// True only when the first (yes) button is clicked; choosing no, or closing the window,
		// which returns CLOSED_OPTION (-1), gives false.
		if(opt == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
	
	public static boolean msgConfirmProcess(Component owner) {
		int opt;
		opt = JOptionPane.showOptionDialog(
				owner,
				"처리하시겠습니까?",
				"확인",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, //don't use a custom Icon
				yesNoOptions, //the titles of that buttons
				yesNoOptions);
		if(opt == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
	
	public static void msgProcessComplete(Component owner, String process) {
		JOptionPane.showOptionDialog(
				owner,
				process + "이 처리 되었습니다.",
				"정보",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}

	/**
	 * Returns true when data has at least one character, so a string of spaces passes; for null or
	 * empty data it shows a notice naming item and returns false once the user closes it.
	 */
	public static boolean msgCheckNullData(Component owner, String item, String data) {
		if (data == null || data.length() == 0) {
			JOptionPane.showOptionDialog(
					owner,
					item + ": 항목을 입력하십시오.",
					"정보",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null, //don't use a custom Icon
					closeOptions, //the titles of that buttons
					closeString);
			return false;
		}
		else {
			return true;
		}
	}
	
	public static void msgCheckCond(Component owner) {
		JOptionPane.showOptionDialog(
				owner,
				"검색 조건을 입력하십시오.",
				"정보",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}

	public static boolean msgBeforeSave(Component owner) {
		int opt;
		opt = JOptionPane.showOptionDialog(
				owner,
				"자료가 변경되었습니다. \n저장후 조회하시겠습니까?",
				"저장",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, //don't use a custom Icon
				yesNoOptions, //the titles of that buttons
				yesNoOptions);
		if(opt == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
	
	public static void msgErrorView(Component owner, String errorMessage) {
		JOptionPane.showOptionDialog(
				owner,
				errorMessage,
				"오류",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.ERROR_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}
	
	/**
	 * With a null errorMessage only message is shown with a short suffix; otherwise errorMessage
	 * comes first and message follows on a second line, e.g. "timeout" and "save" give
	 * "timeout\nsave 중 오류가 발생하였습니다.".
	 */
	public static void msgErrorView(Component owner, String errorMessage, String message) {
		JOptionPane.showOptionDialog(
				owner,
				errorMessage == null 
				? message + " 오류가 발생하였습니다."
				: errorMessage + "\n" + message + " 중 오류가 발생하였습니다.",
				"오류",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.ERROR_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}
	
	public static void msgErrorView(Component owner, DdmdException e) {
		String message;
		int code;
		StringBuilder sb;
		
		code = e.getErrorCode();
		
		// Code 2201 gets a multi-line text that includes the current value of
		// SystemInfoController.getYkiho(), 6011 and 6022 share one short text, and every other
		// code falls back to the exception's own message.
		switch (code) {
		case 2201:
			sb = new StringBuilder();
			sb.append("[").append(code).append("] 선택한 인증서가 등록되지 않은 인증서이거나 ")
					.append("잘못된 요양기관기호[").append(SystemInfoController.getYkiho()).
					append("] 입니다.\n")
					.append("인증서 등록여부 및 환경설정의 요양기관기호를 확인하세요.\n\n")
					.append("[요양기관기호 확인방법] 진료비청구프로그램 실행 -> 관리메뉴 -> '환경설정' 클릭 ");
			message = sb.toString();
			break;
		case 6011:
		case 6022:
			message = "[" + code + "] 서버에 연결할 수 없습니다.";
			break;
		default:
			message = e.getMessage();
		}
		// All branches end in the single-string msgErrorView, so the title, icon and button match
		// a plain error dialog.
		msgErrorView(owner, message);
	}
	
	public static void msgCommonView(Component owner, String message) {
		JOptionPane.showOptionDialog(
				owner,
				message,
				"정보",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}
	
	public static void msgWarnView(Component owner, String warnMessage) {
		JOptionPane.showOptionDialog(
				owner,
				warnMessage,
				"경고",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}
	
	public static boolean msgCommonQue(Component owner, String queMessage) {
		int opt;
		opt = JOptionPane.showOptionDialog(
				owner,
				queMessage,
				"확인",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, //don't use a custom Icon
				yesNoOptions, //the titles of that buttons
				yesNoOptions);
		if(opt == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike msgCommonQue this uses the default JOptionPane buttons and returns the raw result, so
	 * callers must compare it with YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION.
	 */
	public static int msgCommonQue2(Component owner, String queMessage) {
		int opt;
		opt = JOptionPane.showConfirmDialog(owner,
                queMessage, "확인", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
		return opt;
	}
	
	/**
	 * Only shows the warning; comparing the two dates is left to the caller.
	 */
	public static void msgDateWarnView(Component owner) {
		msgWarnView(owner, "시작일이 종료일보다 이전이거나 같아야 합니다.");
	}

	public static void msgMonthWarnView(Component owner) {
		msgWarnView(owner, "시작월이 종료월보다 이전이거나 같아야 합니다.");
	}
	

	/**
	 * Builds the notice from the field name and minimum length, e.g. cNm "name" and cLeng 2 give
	 * "검색 조건은 name 2자리이상입니다.".
	 */
	public static void msgCheckCond(Component owner, String cNm, int cLeng) {
		String str = "검색 조건은 " + cNm + " " + cLeng + "자리이상입니다.";
		JOptionPane.showOptionDialog(
				owner,
				str,
				"정보",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE,
				null, //don't use a custom Icon
				closeOptions, //the titles of that buttons
				closeString);
	}
	
}
