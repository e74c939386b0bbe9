/*
 * Writes a log file under logs/applog, opens the log panel, and polls until a text area inside the
 * panel contains that file's line, then checks that the panel is still showing.
 */
package hira.ddmd.jmc.client.presentation.form.mng;

import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JTextArea;

import org.junit.Test;

public class LogFrmTest {

	@Test
	public void showsTheNewestApplicationLog() throws Exception {
		File home = ClientFixture.start();
		File log = new File(home, "logs/applog/app_test.log");
		log.getParentFile().mkdirs();
		Files.write(log.toPath(), "로그조회 확인 줄\n".getBytes(StandardCharsets.UTF_8));
		// Setting the time an hour ahead of now (3600000 ms) makes this file newer than any log
		// written during the run.
		log.setLastModified(System.currentTimeMillis() + 3600000L);

		StandaloneFrame frame = ClientFixture.mainWindow();
		final LogFrm panel = (LogFrm) ClientFixture.openFromMenu(frame, "로그조회", "log");
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				JTextArea text = ClientFixture.find(panel, JTextArea.class);
				return text != null && text.getText().contains("로그조회 확인 줄");
			}
		});
		assertTrue(panel.isShowing());
	}
}
