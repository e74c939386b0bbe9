/*
 * Tests that FileUtil.copyDocs and filesMove return false when one file of a folder cannot be
 * written to the target, and true when every file goes through. A folder in the target named like
 * the first listed source file blocks that file.
 */
package hira.ddmd.jmc.client.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A source folder with two documents and a target folder where the first listed one cannot be written. */
	private File[] foldersWithFirstTargetBlocked() throws Exception {
		File source = tmp.newFolder("source");
		File target = tmp.newFolder("target");
		Files.write(new File(source, "a.txt").toPath(), "a".getBytes());
		Files.write(new File(source, "b.txt").toPath(), "b".getBytes());
		// The blocked name comes from getFilesCurDir's own order, so it matches whichever file the
		// methods handle first.
		File first = new File((String) FileUtil.getFilesCurDir(source.getPath()).get(0));
		assertTrue(new File(target, first.getName()).mkdir());
		return new File[] { source, target, first };
	}

	@Test
	public void copyingDocumentsReportsADocumentThatWasNotCopied() throws Exception {
		File[] folders = foldersWithFirstTargetBlocked();
		assertFalse(FileUtil.copyDocs(folders[0].getPath(), folders[1].getPath()));
	}

	@Test
	public void movingFilesReportsAFileThatWasNotMoved() throws Exception {
		File[] folders = foldersWithFirstTargetBlocked();
		assertFalse(FileUtil.filesMove(folders[0].getPath(), folders[1].getPath()));
		// The blocked file must still be in the source after the failed move.
		assertTrue(folders[2].isFile());
	}

	@Test
	public void copyingAndMovingDocumentsSucceedWhenEveryFileGoesThrough() throws Exception {
		File source = tmp.newFolder("source");
		File target = tmp.newFolder("target");
		Files.write(new File(source, "a.txt").toPath(), "a".getBytes());
		Files.write(new File(source, "b.txt").toPath(), "b".getBytes());
		assertTrue(FileUtil.copyDocs(source.getPath(), target.getPath()));
		// The move goes to a fresh folder because target already holds the copies.
		assertTrue(FileUtil.filesMove(source.getPath(), tmp.newFolder("moved").getPath()));
		assertTrue(new File(tmp.getRoot(), "moved/b.txt").isFile());
	}
}
