/*
 * Holds the fixed Korean texts, the font name and two mutable static switches of the certificate
 * dialogs. The dialog classes read these package-private fields directly, and the class has no
 * methods.
 */
package com.soltato.gui;

import com.soltato.listeners.support.StatusMessages;

/**
 * Texts and switches of the certificate dialogs.
 */
class Messages {
	/** When set, the dialogs go on after a failed step instead of stopping there. */
	static boolean controlFlag = false;
	/**
	 * Starts false, and like controlFlag it is shared by every dialog in the process.
	 */
	static boolean verbose = false;

	static final String fontName = "Dialog";

	static final String okText = "확인";
	static final String cancelText = "취소";
	/**
	 * okLabel and cancelLabel hold the same strings as okText and cancelText. emptyKeyMessage,
	 * failedMessage and tokenMessage alias the same way.
	 */
	static final String okLabel = okText;
	static final String cancelLabel = cancelText;
	static final String passwordLabel = "비밀번호";

	static final String emptyPasswordMessage = "인증서 비밀번호를 입력하십시오.";
	static final String emptyKeyMessage = emptyPasswordMessage;
	static final String invalidKeyMessage = "인증서 비밀번호가 올바르지 않습니다.";
	static final String loginFailedMessage = "인증서를 사용할 수 없습니다.";
	static final String failedMessage = loginFailedMessage;
	static final String tokenErrorMessage = "보안토큰 PIN이 올바르지 않습니다.";
	static final String tokenMessage = tokenErrorMessage;
	static final String tokenStateMessage = "보안토큰을 사용할 수 없습니다.";
	static final String noSelectionMessage = "인증서를 선택하십시오.";
	static final String resetMessage = "인증서 목록을 지웠습니다.";
	/**
	 * Like expiryWarning and statusPrefix, this ends in a colon and space so a detail can follow
	 * it. ResultDialog appends the validity result after statusPrefix in this way.
	 */
	static final String noTerminalMessage = "스마트카드를 사용할 수 없습니다: ";

	static final String loginTitle = "인증서 선택";
	static final String detailTitle = "인증서 정보";
	static final String resultDialogTitle = "인증서 검증 결과";
	static final String detailButton = "인증서 보기";
	static final String refreshButton = "폐지 여부 확인";
	static final String verifyButton = "검증";
	static final String closeButton = "닫기";
	static final String diskButton = "하드디스크";
	static final String smartCardButton = "스마트카드";
	static final String tokenButton = "보안토큰";
	static final String expiryWarning = "인증서 만료일이 얼마 남지 않았습니다: ";

	static final String statusValid = StatusMessages.notRevoked;
	static final String statusInvalid = StatusMessages.certExpired;
	static final String statusPrefix = "인증서 상태: ";

	static final String infoTooltip = "인증서를 선택하고 비밀번호를 입력하십시오.";
	static final String helpTooltip = "비밀번호는 대소문자를 구분합니다.";

	static final String[] fieldNames = { "버전", "일련번호", "서명 알고리즘", "발급자", "유효기간(시작)", "유효기간(끝)",
			"주체", "공개키", "지문(SHA-1)" };
}
