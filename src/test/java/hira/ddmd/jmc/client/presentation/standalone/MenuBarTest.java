/*
 * Points the client.browser system property at a shell script that writes its first argument to a
 * file, clicks the portal menu item and waits until the file holds the opened address. It then
 * points the property at a missing program, clicks a second menu item, and checks that the error
 * dialog names the address it failed to open.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.presentation.ClientFixture;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

public class MenuBarTest {

	/**
	 * Cleared after each test so the script path does not leak into other tests running in the
	 * same JVM.
	 */
	@After
	public void clearBrowser() {
		System.clearProperty("client.browser");
	}

	@Test
	public void portalLinkOpensTheBrowserAndReportsABrowserThatCannotStart() throws Exception {
		File home = ClientFixture.start();
		final File opened = new File(home, "browser-opened.txt");
		File browser = new File(home, "browser.sh");
		Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > '" + opened.getPath() + "'\n").getBytes(StandardCharsets.UTF_8));
		browser.setExecutable(true);
		StandaloneFrame frame = ClientFixture.mainWindow();

		System.setProperty("client.browser", browser.getPath());
		ClientFixture.click(ClientFixture.menuItem(frame, "요양기관업무포탈"));
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return opened.length() > 0;
			}
		});
		assertEquals("http://biz.hira.or.kr\n", new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8));

		System.setProperty("client.browser", new File(home, "no-such-browser").getPath());
		ClientFixture.click(ClientFixture.menuItem(frame, "원격지원요청"));
		String message = ClientFixture.answerDialog("확인");
		assertTrue(message, message.startsWith("웹 브라우저를 실행하지 못했습니다."));
		assertTrue(message, message.endsWith("http://rs.hira.or.kr"));
	}
}
