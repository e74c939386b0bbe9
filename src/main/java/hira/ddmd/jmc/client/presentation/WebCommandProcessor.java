/*
 * Runs a command delivered as a FileCommand by calling one of this class's own parameterless
 * handler methods through reflection, and renders the outcome as a small JSON-like string. The
 * constructor takes the first argument as the command name, the second as ykiho, and the rest as
 * handler arguments. process() checks the ykiho, finds the handler whose name matches the command
 * ignoring case, invokes it, and builds either an "ok" object holding the result or an "err"
 * object holding a reason. The handlers check their argument counts, split "@@"-joined lists, and
 * pass the work to SendWebController or ReceiveWebController.
 */
package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.client.presentation.controller.dmd.SendWebController;
import hira.ddmd.jmc.client.presentation.controller.ntc.ReceiveWebController;
import hira.ddmd.jmc.common.DdmdException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class WebCommandProcessor {

	private final Logger logger = Logger.getLogger(getClass());

	private final String command;
	private final String ykiho;
	private final String[] arguments;
	/**
	 * Static, so one flag is shared by every instance; process() clears it on entry, so only a
	 * setCancel(true) made while a handler is running turns that run's output into a cancel error.
	 */
	public static boolean cancel = false;

	public WebCommandProcessor(FileCommand command) {
		String[] arguments = command.getArguments();
		int idx = 0;
		this.command = arguments[idx++].trim();
		this.ykiho   = arguments[idx++].trim();
		int nDelCount = 0;
		// a trailing "updatefalse" flag is not passed on as an argument
		if ( Arrays.asList(arguments).contains("updatefalse") ) {
			nDelCount = 1;
		}
		// The copy is only shortened, so the last element is dropped whenever "updatefalse"
		// appears anywhere in the array.
		this.arguments = new String[arguments.length - idx - nDelCount];
		System.arraycopy(arguments, idx, this.arguments, 0, this.arguments.length);
	}

	public static void setCancel(boolean cancels) {
		cancel = cancels;
	}

	// the command names the handler method, matched case-insensitively
	private Method findMethodByCommand() throws NoSuchMethodException {
		// The first match in getDeclaredMethods order is returned, and that order is unspecified.
		Method[] methods = this.getClass().getDeclaredMethods();
		String command = this.command.toLowerCase();
		for ( Method method : methods ) {
			String methodName = method.getName();
			methodName = methodName.toLowerCase();
			if ( methodName.equals(command) ) {
				return method;
			}
		}
		throw new NoSuchMethodException(this.command);
	}

	public String process() {
		Object result = null;
		Throwable err = null;

		setCancel(false);

		String message = null;
		boolean ykihoFlag = true;
		// The ykiho is already trimmed, so it must be exactly 8 characters; otherwise no handler
		// runs and the reason quotes the value.
		if(ykiho.length() != 8) {
			ykihoFlag = false;
		}
		else {
			try {
				Method method = this.findMethodByCommand();
				// No arguments are passed, so a matched method with parameters fails here, and the
				// failure is caught below like any handler exception.
				result = method.invoke(this);
			}
			catch ( Throwable t ) {
				// Unknown commands (NoSuchMethodException) and handler exceptions wrapped by
				// reflection both end up in err, which selects the error branch.
				err = DdmdException.laundryThrowable(t);
			}
		}

		StringBuilder buf = new StringBuilder();
		buf.append("{");
		// Example: result "abc" gives {"status":"ok","result":"abc"}, a list whose toString is
		// "[a, b]" is written unquoted, and a null result (for example from generateNtc) gives
		// {"status":"ok","result":[]}.
		if ( !cancel && ykihoFlag && err == null ) {
			String space = "[]";
			String res = result != null ? result.toString() : space;
			boolean isArray = false;
			if ( res.startsWith("[") && res.endsWith("]") ) {
				isArray = true;
			}
			buf.append("\"status\":\"ok\"");
			buf.append(",");
			buf.append("\"result\":");
			if ( ! isArray ) {
				buf.append("\"");
			}
			buf.append(res);
			if ( ! isArray ) {
				buf.append("\"");
			}
		}
		else {
			// err is null here when the branch was reached through cancel or an invalid ykiho.
			logger.error(null, err);
			buf.append("\"status\":\"err\"");
			buf.append(",");
			// Cancel is checked first, so it wins over both the ykiho and the handler error
			// reasons.
			if(cancel) {
				buf.append("\"reason\":\"").append("cancel\"");
			}
			else if(!ykihoFlag)
					buf.append("\"reason\":\"").append(uniConvert("올바르지 않은 요양기관기호[ " + ykiho + " ]입니다.\"") );
			else {
				try {
				// A null exception message makes uniConvert throw, which is swallowed; message
				// then stays null and the reason is empty.
				message = uniConvert(err.getMessage());
				} catch ( Throwable ignore ) {
				}

				buf.append("\"reason\":\"");
				// Double quotes are removed so the reason cannot end the quoted JSON value early.
				buf.append(message != null ? message.replaceAll("\"", "") : "").append("\"");
			}
		}
		buf.append("}");
		return buf.toString();
	}

	/**
	 * Needs the document type code and an "@@"-joined list of document IDs; the exception names
	 * the first missing one in list brackets.
	 */
	Object send() throws DdmdException, IllegalStateException, ParseException {
		List<String> emptyArguments = new ArrayList<String>();
			int argumentsLength = arguments.length;
			if (argumentsLength == 0) {
				emptyArguments.add("청구구분코드");
			} else if (argumentsLength == 1) {
				emptyArguments.add("청구문서 ID");
			}
			if ( ! emptyArguments.isEmpty() ) {
				throw new DdmdException(1112,emptyArguments + "를 입력해주세요.");
			}

		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String dmdTpCd = arguments[idx++];
		// Example: "A@@B" becomes ["A", "B"].
		String[] dmdDocIds = arguments[idx++].split("@@");
		return sendWebController.send(dmdTpCd, dmdDocIds);
	}

	/**
	 * Four arguments are required; a fifth (hbrCd) and a sixth (sessionId) are optional.
	 */
	Object searchNtcList() throws DdmdException {
		List<String> emptyArguments = new ArrayList<String>();
		int argumentsLength = arguments.length;
		if (argumentsLength == 0) {
			emptyArguments.add("데이터센터 도착일시(from)");
		} else if (argumentsLength == 1) {
			emptyArguments.add("데이터센터 도착일시(to)");
		} else if (argumentsLength == 2) {
			emptyArguments.add("청구구분코드");
		} else if (argumentsLength == 3) {
			emptyArguments.add("통보서상태코드");
		}
		if ( ! emptyArguments.isEmpty() ) {
			throw new DdmdException(1208,emptyArguments + "를 입력해주세요.");
		}
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String fromDate = arguments[idx++];
		String toDate = arguments[idx++];
		String dmdTpCd = arguments[idx++];
		int ntcStat = 0;
		String ntcStatStr = arguments[idx++];

		String hbrCd;
		String sessionId;

		try {
			ntcStat = Integer.parseInt(ntcStatStr);
			// Defaults are set here so both variables have values before the optional reads below.
			hbrCd = "-1";
			sessionId = "";
		} catch (NumberFormatException e) {
			throw new DdmdException(1209,"올바르지 않은 통보서상태코드( " + ntcStatStr + " )입니다.");
		}
		// With only five arguments, hbrCd is read and the sessionId read throws; that exception is
		// swallowed, so hbrCd keeps its read value and sessionId stays "".
		try {
			hbrCd = arguments[idx++];
			sessionId = arguments[idx++];
		} catch (Exception e) { }
		// "-1" stands for no branch code and is passed on as null.
		if ("-1".equals(hbrCd)) hbrCd = null;
		return receiveWebController.searchNtcList(sessionId, fromDate, toDate, dmdTpCd, ntcStat, hbrCd);
	}

	Object receive() throws DdmdException {
		List<String> emptyArguments = new ArrayList<String>();
		int argumentsLength = arguments.length;
		if (argumentsLength == 0) {
			emptyArguments.add("통보문서 ID");
		} else if (argumentsLength == 1) {
			emptyArguments.add("본/지원코드");
		} else if (argumentsLength == 2) {
			emptyArguments.add("청구구분코드");
		} else if (argumentsLength == 3) {
			emptyArguments.add("통보서상태코드");
		}
		if ( ! emptyArguments.isEmpty() ) {
			throw new DdmdException(1210,emptyArguments + "를 입력해주세요.");
		}

		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		// The four "@@" lists are passed in the order IDs, branch codes, document type codes,
		// status codes.
		String[] ntcDocIds = arguments[idx++].split("@@");
		String[] hbrCds = arguments[idx++].split("@@");
		String[] dmdTpCds = arguments[idx++].split("@@");
		String[] ntcStatCds = arguments[idx++].split("@@");
		return receiveWebController.receive(ntcDocIds, hbrCds, dmdTpCds, ntcStatCds);
	}

	Object generateNtc() throws DdmdException {
		List<String> emptyArguments = new ArrayList<String>();
		int argumentsLength = arguments.length;
		if (argumentsLength == 0) {
			emptyArguments.add("통보문서 ID");
		}
		if ( ! emptyArguments.isEmpty() ) {
			throw new DdmdException(1211,emptyArguments + "를 입력해주세요.");
		}
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String[] ntcDocIds = arguments[idx++].split("@@");
		receiveWebController.generateNtc(ntcDocIds);
		return null;
	}

	Object deleteNtcList() throws DdmdException {
		List<String> emptyArguments = new ArrayList<String>();
		int argumentsLength = arguments.length;
		if (argumentsLength == 0) {
			emptyArguments.add("통보문서 ID");
		} else if (argumentsLength == 1) {
			emptyArguments.add("청구구분코드");
		} else if (argumentsLength == 2) {
			emptyArguments.add("본/지원코드");
		}
		if ( ! emptyArguments.isEmpty() ) {
			throw new DdmdException(1212,emptyArguments + "를 입력해주세요.");
		}
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		// The order differs from receive(): document type codes come before branch codes here.
		String[] ntcDocIds = arguments[idx++].split("@@");
		String[] dmdTpCds = arguments[idx++].split("@@");
		String[] hbrCds = arguments[idx++].split("@@");
		return receiveWebController.deleteNtcList(ntcDocIds, dmdTpCds, hbrCds);
	}

	/**
	 * There is no count check; with no arguments the index throws, and process() reports that as
	 * an error.
	 */
	Object deleteNtc() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String[] ntcDocIds = arguments[idx++].split("@@");
		receiveWebController.deletes(ntcDocIds);
		return null;
	}

	Object setDetailErr() throws DdmdException {
		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String dmdDocId = arguments[idx++];
		return sendWebController.setDetailErr(dmdDocId);
	}

	Object setInfoListTp() throws DdmdException {
		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String dmdDocId = arguments[idx++];
		return sendWebController.setInfoListTp(dmdDocId);
	}

	Object searchSndCnt() throws DdmdException {
		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String dmdDocId = arguments[idx++];
		String dmdTpCd = arguments[idx++];
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other value
		// gives false.
		boolean isSndSucc = Boolean.parseBoolean(arguments[idx++]);
		return sendWebController.searchSndCnt(dmdDocId, dmdTpCd, isSndSucc);
	}

	Object saveAutoTransState() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		boolean flag = Boolean.parseBoolean(arguments[idx++]);		receiveWebController.saveAutoTransState(flag);
		return null;
	}

	private String uniConvert(String conStr) {
		StringBuffer buffer = new StringBuffer();
		for ( int i = 0; i < conStr.length(); i++ ) {
			char c = conStr.charAt(i);
			String temp = Integer.toHexString((int)c);
			if ( c >= 0xac00 && c <= 0xd7a3 ) { // Hangul syllables (ac00 ~ d7a3) are written as \\u escapes
				buffer.append("\\u" + temp);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	Object searchNtcGenList() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String fromDate = arguments[idx++];
		String toDate = arguments[idx++];
		// A non-numeric status throws NumberFormatException, which process() reports as an error.
		int stat = Integer.parseInt(arguments[idx++]);
		String hbrCd = arguments[idx++];
		if ("-1".equals(hbrCd)) hbrCd = null;
		return receiveWebController.searchNtcGenList(fromDate, toDate, stat, hbrCd);
	}

	Object searchPreExamList() throws DdmdException {
		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String fromDate = arguments[idx++];
		String toDate = arguments[idx++];
		int dmdStat = Integer.parseInt(arguments[idx++]);
		String hbrCd = arguments[idx++];
		if ("-1".equals(hbrCd)) hbrCd = null;
		return sendWebController.searchPreExamList(fromDate, toDate, dmdStat, hbrCd);
	}

	Object searchList() throws DdmdException {
		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String fromDate = arguments[idx++];
		String toDate = arguments[idx++];
		int dmdStat = Integer.parseInt(arguments[idx++]);
		String hbrCd = arguments[idx++];
		if ("-1".equals(hbrCd)) hbrCd = null;
		return sendWebController.searchList(fromDate, toDate, dmdStat, hbrCd);
	}

	Object deleteDmd() throws DdmdException {
		SendWebController sendWebController = new SendWebController(null, ykiho);
		int idx = 0;
		String[] dmdDocIds = arguments[idx++].split("@@");
		sendWebController.deletes(dmdDocIds);
		return null;
	}

	Object isAutoTransState() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		return receiveWebController.isAutoTransState();
	}

	Object systemData() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		return receiveWebController.systemData(ykiho);
	}

	/**
	 * Nine arguments in a fixed order; only the two directory paths are URL-decoded.
	 */
	Object systemDataSave() throws IOException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;

		String userIDTF = arguments[idx++];
		String dmdCompatibilityDirTF = arguments[idx++];
		String ntcCompatibilityDirTF = arguments[idx++];
		try {
			// If decoding fails, each path keeps whatever value it had, raw or already decoded.
			dmdCompatibilityDirTF = URLDecoder.decode(dmdCompatibilityDirTF, "UTF-8");
			ntcCompatibilityDirTF = URLDecoder.decode(ntcCompatibilityDirTF, "UTF-8");
		} catch (Exception e) {
		}

		boolean ntcGenByDocCheckBox = Boolean.parseBoolean(arguments[idx++]);
		String backupMonth = arguments[idx++];
		boolean dmdModeCheckBoxCheck = Boolean.parseBoolean(arguments[idx++]);
		boolean dmdModeCheckBox = Boolean.parseBoolean(arguments[idx++]);
		boolean startLauncherCheckBox = Boolean.parseBoolean(arguments[idx++]);
		boolean securityCheckbox = Boolean.parseBoolean(arguments[idx++]);
		receiveWebController.systemDataSave(userIDTF, dmdCompatibilityDirTF, ntcCompatibilityDirTF, ntcGenByDocCheckBox, backupMonth, dmdModeCheckBoxCheck, dmdModeCheckBox, startLauncherCheckBox, securityCheckbox);
		return null;
	}

	Object validateYkiho() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String userIDTF  = arguments[idx++];
		return receiveWebController.validateYkiho(userIDTF);
	}

	Object selectDir() throws DdmdException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String dir = arguments[idx++];

		try {
			// On a decoding failure the raw argument is used as is.
			dir = URLDecoder.decode(dir, "UTF-8");
		} catch (Exception e) {
		}

		return receiveWebController.selectDir(dir);
	}

	Object idChange() throws IOException {
		ReceiveWebController receiveWebController = new ReceiveWebController(null, ykiho);
		int idx = 0;
		String id = arguments[idx++];
		receiveWebController.idChange(id);
		return null;
	}
}
