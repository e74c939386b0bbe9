/*
 * Writes a one-module release.xml under the fixture's home, opens the version panel from the main
 * window's menu, and checks that the panel's private table holds exactly one row, carrying that
 * module's id, update time, revision and type in the named columns.
 */
package hira.ddmd.jmc.client.presentation.form.help;

import static org.junit.Assert.assertEquals;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class VersionInfoFrmTest {

	@Test
	public void listsTheInstalledModulesFromReleaseXml() throws Exception {
		File home = ClientFixture.start();
		// The release file sits under update/ in that home; mkdirs is needed because a fresh
		// fixture home need not contain that folder yet.
		File release = new File(home, "update/release.xml");
		release.getParentFile().mkdirs();
		Files.write(release.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<release><modules>"
				+ "<module id=\"ddmd-ui\" type=\"UI\" revision=\"7\" date=\"2026-01-02 03:04:05\">"
				+ "<location>lib/ddmd-ui.jar</location><checksum>00</checksum></module>"
				+ "</modules></release>\n").getBytes(StandardCharsets.UTF_8));

		StandaloneFrame frame = ClientFixture.mainWindow();
		VersionInfoFrm panel = (VersionInfoFrm) ClientFixture.openFromMenu(frame, "프로그램정보", "about");
		DdmdSortTable table = ClientFixture.field(panel, "table");
		assertEquals(1, table.getRowCount());
		assertEquals("ddmd-ui", table.getValueAt(0, "모듈"));
		assertEquals("2026-01-02 03:04:05", table.getValueAt(0, "업데이트 일시"));
		assertEquals("7", table.getValueAt(0, "버전"));
		assertEquals("UI", table.getValueAt(0, "종류"));
	}
}
