/*
 * Drives the settings panel through two saves. The first uses a code containing a letter, which
 * must be refused with a dialog and leave SystemInfoController's code unchanged. The second uses
 * an eight-digit code, two folder paths and a backup month, which must be confirmed and then read
 * back from SystemInfoController, and it finally checks that the code was written into
 * ddmd.properties on the class path.
 */
package hira.ddmd.jmc.client.presentation.form.mng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

import org.junit.Test;

public class SystemInfoFrmTest {

	@Test
	public void savesTheInstitutionCodeFoldersAndBackupMonthsAndRefusesAMalformedCode() throws Exception {
		File home = ClientFixture.start();
		StandaloneFrame frame = ClientFixture.mainWindow();
		SystemInfoFrm panel = (SystemInfoFrm) ClientFixture.openFromMenu(frame, "환경설정", "systemInfo");
		final JTextField ykiho = ClientFixture.field(panel, "userIDTF");
		final JTextField dmdDir = ClientFixture.field(panel, "dmdCompatibilityDirTF");
		final JTextField ntcDir = ClientFixture.field(panel, "ntcCompatibilityDirTF");
		final JTextField month = ClientFixture.field(panel, "backupMonth");
		final JButton save = ClientFixture.field(panel, "saveBtn");
		// Kept to prove that the refused save below changes nothing.
		String before = SystemInfoController.getYkiho();

		ClientFixture.onEdt(new Runnable() {
			public void run() {
				ykiho.setText("1234567a");
				save.doClick();
			}
		});
		assertEquals("올바르지 않은 요양기관기호[1234567a] 입니다.", ClientFixture.answerDialog("확인"));
		assertEquals(before, SystemInfoController.getYkiho());

		// The clock modulo 100000000 is padded to eight digits, so a remainder of 345 becomes
		// 00000345, and the value changes between runs.
		final String code = String.format("%08d", System.currentTimeMillis() % 100000000L);
		final File in = new File(home, "edi/in");
		final File out = new File(home, "edi/out");
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				ykiho.setText(code);
				dmdDir.setText(in.getPath());
				ntcDir.setText(out.getPath());
				month.setText("6");
				save.doClick();
			}
		});
		assertEquals("설정정보를 저장하였습니다.", ClientFixture.answerDialog(JOptionPane.OK_OPTION));

		assertEquals(code, SystemInfoController.getYkiho());
		assertEquals(in.getPath(), SystemInfoController.getDmdIfDirectoryPath());
		assertEquals(out.getPath(), SystemInfoController.getNtcIfDirectoryPath());
		assertEquals(6, SystemInfoController.getBackupMonth());
		// Read as ISO-8859-1 so every byte maps to one char; the check expects the key written as
		// "ykiho = " followed by the code.
		String saved = new String(Files.readAllBytes(Paths.get(
				ClientProperties.class.getClassLoader().getResource("ddmd.properties").toURI())), StandardCharsets.ISO_8859_1);
		assertTrue(saved, saved.contains("ykiho = " + code));
	}
}
