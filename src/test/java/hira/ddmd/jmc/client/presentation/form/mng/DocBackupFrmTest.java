/*
 * Puts one data file under data/DMD in the fixture home and opens the backup panel. It then sets
 * the source folder field and clicks execute on the event thread, answers the completion dialog,
 * and checks that the file was copied byte for byte to backup/DMD, which keeps the source folder's
 * own name and the subfolder below it.
 */
package hira.ddmd.jmc.client.presentation.form.mng;

import static org.junit.Assert.assertEquals;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class DocBackupFrmTest {

	@Test
	public void copiesTheChosenFolderIntoTheBackupFolder() throws Exception {
		File home = ClientFixture.start();
		final File source = new File(home, "data/DMD");
		File doc = new File(source, "DMD00000001/DMD00000001.dat");
		doc.getParentFile().mkdirs();
		Files.write(doc.toPath(), "ykiho=12345678\n".getBytes(StandardCharsets.UTF_8));

		StandaloneFrame frame = ClientFixture.mainWindow();
		DocBackupFrm panel = (DocBackupFrm) ClientFixture.openFromMenu(frame, "백업", "backup");
		final JTextField sourceField = ClientFixture.field(panel, "orgDirTF");
		final JTextField targetField = ClientFixture.field(panel, "okDirTF");
		final JButton execute = ClientFixture.field(panel, "executeBtn");
		// The target field starts out holding home/backup, which is why the copy is looked for
		// under that folder below.
		assertEquals(new File(home, "backup").getPath(), targetField.getText());
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				sourceField.setText(source.getPath());
				execute.doClick();
			}
		});

		assertEquals("백업이 완료되었습니다.", ClientFixture.answerDialog(JOptionPane.OK_OPTION));
		File copy = new File(home, "backup/DMD/DMD00000001/DMD00000001.dat");
		assertEquals("ykiho=12345678\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}
}
