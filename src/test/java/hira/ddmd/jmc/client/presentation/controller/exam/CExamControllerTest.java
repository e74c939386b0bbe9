package hira.ddmd.jmc.client.presentation.controller.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.dao.ExamSqlProperties;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.exam.CExamErrorFrm;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.Test;

/**
 * 청구파일점검 ("exam" command, CExamController "1") on a claim folder the test writes, and
 * 점검오류조회 with its Excel export of the errors the check found.
 */
public class CExamControllerTest {

	@Test
	public void checkOfAClaimFolderWritesTheResultFileAndTheErrorRow() throws Exception {
		File in = runCheckOnNoticeWithoutDetails();

		List<String> lines = Files.readAllLines(new File(in, "ExamResult.txt").toPath(), StandardCharsets.ISO_8859_1);
		assertEquals(CExamController.dmdDocId, lines.get(0));
		assertEquals("-1", lines.get(1));

		List<DocErrBean> errors = CExamErrorListController.getController().getDocErrList(CExamController.dmdDocId);
		assertEquals(1, errors.size());
		assertEquals("치료재료 및 약제구입내역통보서2 부재오류", errors.get(0).getErrCmmt());
		assertEquals("H060.2", errors.get(0).getSamFileNm());
		closeWindows();
	}

	@Test
	public void errorListShowsTheCheckedDocumentAndExportsItsErrorsToExcel() throws Exception {
		runCheckOnNoticeWithoutDetails();
		closeWindows();
		String dmdDocId = CExamController.dmdDocId;

		StandaloneFrame frame = ClientFixture.mainWindow();
		Panel panel = ClientFixture.openFromMenu(frame, "점검오류조회", "exam.error.list");
		final JTable documents = ClientFixture.field(panel, "docHistTable");
		int row = -1;
		for (int i = 0; i < documents.getRowCount(); i++) {
			if (dmdDocId.equals(documents.getValueAt(i, 2))) {
				row = i;
			}
		}
		assertTrue("checked document not listed", row >= 0);
		final int selected = row;
		final JButton excel = ClientFixture.field(panel, "excelDownloadButton");
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				documents.setRowSelectionInterval(selected, selected);
				excel.doClick();
			}
		});

		final File out = Files.createTempDirectory("exam-xls").toFile();
		final JDialog chooserDialog = ClientFixture.waitForDialog();
		final JFileChooser chooser = ClientFixture.find(chooserDialog, JFileChooser.class);
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(new File(out, "errors"));
				chooser.approveSelection();
			}
		});
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !chooserDialog.isShowing();
			}
		});
		assertEquals("엑셀저장 성공", ClientFixture.answerDialog("확인"));

		HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(out, "errors.xls")));
		assertEquals("치료재료 및 약제구입내역통보서2 부재오류", book.getSheetAt(0).getRow(4).getCell(4).getStringCellValue());
		assertEquals("H060.2", book.getSheetAt(0).getRow(4).getCell(6).getStringCellValue());
		panel.close();
	}

	/**
	 * Runs the check the way the "exam" command does on a 치료재료 및 약제구입내역 통보서 whose detail
	 * file (H060.2) is empty, answers the error dialog and waits for the result file.
	 */
	static File runCheckOnNoticeWithoutDetails() throws Exception {
		File in = claimFolder();
		write(in, "MEDLOG.ENC", "10100100\r\nNULL\r\n치료재료 통보\r\n");
		// 신청번호 201201000001, 서식번호 H060, 요양기관기호, 담당자, 구입신고총건수 1
		write(in, "H060.1", "201201000001H06012345678" + pad("담당자", 20) + "0001\r\n");
		write(in, "H060.2", "");
		write(in, "H060.3", "");

		ClientFixture.command("exam", "-update=false");

		// The check stops at the missing detail file and shows its error dialog.
		final JDialog errorDialog = ClientFixture.waitForDialog();
		assertTrue(errorDialog.getClass().getName(), errorDialog instanceof CExamErrorFrm);
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				ClientFixture.find(errorDialog.getContentPane(), JButton.class).doClick();
			}
		});

		final File result = new File(in, "ExamResult.txt");
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.length() > 0;
			}
		});
		return in;
	}

	@After
	public void clearYkiho() {
		ClientProperties.getInstance().setProperty("ykiho", "");
	}

	/** Empties the claim folder of the started client and puts its exam settings on the class path. */
	static File claimFolder() throws Exception {
		ClientFixture.start();
		// The checked document is kept under the 요양기관기호 set in 환경설정.
		ClientProperties.getInstance().setProperty("ykiho", "12345678");
		File in = new File(SystemInfoController.getDmdIfDirectoryPath());
		in.mkdirs();
		for (File f : in.listFiles()) {
			f.delete();
		}
		// ApplicationBootstrap puts <home>/conf on the class path, where the exam SQL maps find the
		// JDBC URLs ExamSqlProperties writes; a test run has only its own class path root for it.
		new File(SystemInfoController.getHomeDirectory(), "conf").mkdirs();
		ExamSqlProperties.getController().ReadSqlProerties();
		File classPathRoot = new File(CExamControllerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.copy(new File(SystemInfoController.getHomeDirectory(), "conf/SqlMapConfig.properties").toPath(),
				new File(classPathRoot, "SqlMapConfig.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
		return in;
	}

	static void write(File dir, String name, String text) throws Exception {
		Files.write(new File(dir, name).toPath(), text.getBytes("MS949"));
	}

	static String pad(String text, int bytes) throws Exception {
		StringBuilder b = new StringBuilder(text);
		for (int i = text.getBytes("MS949").length; i < bytes; i++) {
			b.append(' ');
		}
		return b.toString();
	}

	static void closeWindows() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && !(window instanceof StandaloneFrame)) {
				window.dispose();
			}
		}
	}
}
