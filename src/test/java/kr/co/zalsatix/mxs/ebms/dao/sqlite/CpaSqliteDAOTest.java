package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The engine's CPA DAO on SQLite, on a copy of the server database (the tests' db.properties).
 */
public class CpaSqliteDAOTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void copyTheServerDatabase() throws Exception {
		FileUtils.copyFile(new File("target/mxs-server/mxs_server.db"), new File("target/mxs-dao-test.db"));
		MxsFileManager.getInstance().set_rootDir(tmp.getRoot().getPath());
	}

	@Test
	public void keepsTheStoredContentWhenAStorageUpdateFails() throws Exception {
		CpaSqliteDAO dao = new CpaSqliteDAO();
		CpaVO cpa = new CpaVO();
		cpa.setContent(new BfFile("old content".getBytes()));
		dao.insertObject(cpa);
		String path = cpa.getCpaFilePath();

		// A storage update to a new content whose party IDs cannot all be inserted.
		cpa.setContent(new BfFile("new content".getBytes()));
		cpa.putExtension("stUpdate", "1");
		PartyIdVO party = new PartyIdVO("party-" + cpa.getObid());
		cpa.addPiVOs(party);
		cpa.addPiVOs(party);
		try {
			dao.updateObject(cpa);
			fail("a duplicate party ID must fail the update");
		} catch (MxsDAOException expected) {
		}
		// The same update through executeQuery(1), which rewrites the row and its party IDs only.
		cpa.setCpaFilePath(path);
		cpa.setContent(new BfFile("new content".getBytes()));
		QueryCondition update = new QueryCondition();
		update.add("cpa", cpa);
		try {
			dao.executeQuery(1, update);
			fail("a duplicate party ID must fail the update");
		} catch (MxsDAOException expected) {
		}

		QueryCondition byObid = new QueryCondition();
		byObid.add("obid", cpa.getObid());
		byObid.setQueryLargeData(true);
		CpaVO stored = (CpaVO) dao.findObject(byObid);
		assertEquals("old content", new String(stored.getContent().toByteArray()));
	}
}
