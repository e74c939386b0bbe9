package hira.ddmd.jmc.client.presentation.util;

import hira.ddmd.jmc.client.ClientContext;

import java.awt.Desktop;
import java.net.URI;

import org.apache.log4j.Logger;

/**
 * Opens a URL in the desktop's web browser: the command named by the "client.browser" setting
 * when given, else the desktop's default browser (java.awt.Desktop), else xdg-open.
 */
public class BrowserControl {

	private static final Logger logger = Logger.getLogger(BrowserControl.class);

	private BrowserControl() {
	}

	public static void displayURL(String url) {
		try {
			String command = System.getProperty("client.browser");
			if (command != null && command.trim().length() > 0) {
				// The whole trimmed setting is one program name, not split into arguments, and the
				// URL is its only argument.
				new ProcessBuilder(command.trim(), url).start();
			} else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).start();
			}
			logger.debug(url + " 을(를) 웹 브라우저로 열었습니다.");
		} catch (Throwable t) {
			logger.error(url + " 을(를) 웹 브라우저로 열지 못했습니다.", t);
			SgMessageHnd.msgErrorView(ClientContext.currentComponent(), "웹 브라우저를 실행하지 못했습니다.\n" + url);
		}
	}
}
