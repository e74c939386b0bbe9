package hira.ddmd.jmc.client.presentation.controller.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.ExamSqlProperties;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.client.presentation.controller.dmd.SendController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.exam.CExamErrorFrm;
import hira.ddmd.jmc.client.presentation.form.exam.CExamMedlogFrm;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.Test;

/**
 * 청구파일점검 ("exam" command, CExamController "1") on the sample 의과 외래 claim (H021) and on a copy
 * of it with one mistake, and 점검오류조회 with its Excel export of the errors the check found.
 */
public class CExamControllerTest {

	@Test
	public void aCorrectClaimPassesAndIsPackedForSending() throws Exception {
		File in = claimFolder();
		copyClaim("H021", in);

		ClientFixture.command("exam", "-update=false");

		List<String> lines = readResult(in);
		assertEquals(CExamController.dmdDocId, lines.get(0));
		assertEquals("0", lines.get(1));
		assertEquals(0, CExamErrorListController.getController().getDocErrList(CExamController.dmdDocId).size());
		assertTrue(new File(SystemInfoController.getDmdDirectoryPath(), CExamController.dmdDocId + "/zip").isDirectory());
		closeWindows();

		// 청구 lists it under the office of its last send, as the send records it.
		sendFromSend(CExamController.dmdDocId, "02");
		assertEquals("02", sendList("02").get(CExamController.dmdDocId));
		assertFalse(sendList("01").containsKey(CExamController.dmdDocId));
	}

	@Test
	public void aPreReceiptClaimSentFromSendIsListedThereUnderThatSend() throws Exception {
		File in = claimFolder();
		copyClaim("H021-PRE", in);
		ClientFixture.command("exam", "-update=false");
		readResult(in);
		closeWindows();

		sendFromSend(CExamController.dmdDocId, "02");
		assertEquals("02", sendList("02").get(CExamController.dmdDocId));
	}

	@Test
	public void aClaimableClaimLeavesTheErrorListOnceItsErrorsAreDeletedAndStaysForSending() throws Exception {
		File in = claimFolder();
		copyClaim("H021", in);
		File claim = new File(in, "H021.B01");
		byte[] bytes = Files.readAllBytes(claim.toPath());
		// its 상병 J00 becomes Z99, an error the claim can still be sent with
		System.arraycopy("Z99".getBytes(StandardCharsets.ISO_8859_1), 0, bytes,
				new String(bytes, StandardCharsets.ISO_8859_1).indexOf("J00"), 3);
		Files.write(claim.toPath(), bytes);

		ClientFixture.command("exam", "-update=false");
		assertTrue(ClientFixture.answerDialog(0).contains("청구 가능항목"));
		assertEquals("1", readResult(in).get(1));
		closeWindows();

		String dmdDocId = CExamController.dmdDocId;
		CExamErrorListController errorList = CExamErrorListController.getController();
		errorList.deleteSelectedDocList(Collections.singletonList(dmdDocId));
		for (RequestDocument rd : errorList.getReqDocList()) {
			assertFalse("listed with no errors left", dmdDocId.equals(rd.getDmdDocId()));
		}
		assertTrue(sendList("").containsKey(dmdDocId));
	}

	@Test
	public void eachCheckStartsWithNoClaimPeriod() throws Exception {
		copyClaim("H020", claimFolder());
		ClientFixture.command("exam", "-update=false");
		readResult(new File(SystemInfoController.getDmdIfDirectoryPath()));
		closeWindows();
		File in = claimFolder();
		copyClaim("H021", in);
		ClientFixture.command("exam", "-update=false");
		readResult(in);
		closeWindows();

		RequestDocument rd = ClientDAOHolder.getRequestDocumentDAO()
				.getRequestDocumentsByDmdDocIds("11310011", Collections.singletonList(CExamController.dmdDocId)).get(0);
		assertEquals("20261102", rd.getDiagFrDd());
		assertEquals("20261104", rd.getDiagEndDd());
	}

	@Test
	public void theSameClaimWithAWrongCodeTypeIsRefusedWithItsError() throws Exception {
		File in = runCheckOnClaimWithWrongCodeType();

		List<String> lines = readResult(in);
		assertEquals(CExamController.dmdDocId, lines.get(0));
		assertEquals("-1", lines.get(1));

		List<DocErrBean> errors = CExamErrorListController.getController().getDocErrList(CExamController.dmdDocId);
		assertEquals(1, errors.size());
		assertEquals("진료내역 코드구분 오류", errors.get(0).getErrCmmt());
		assertEquals("H021.B01", errors.get(0).getSamFileNm());
		closeWindows();
		assertFalse("a refused claim is listed for sending", sendList("").containsKey(CExamController.dmdDocId));
	}

	@Test
	public void errorListShowsTheCheckedDocumentAndExportsItsErrorsToExcel() throws Exception {
		runCheckOnClaimWithWrongCodeType();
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
		assertEquals("진료내역 코드구분 오류", book.getSheetAt(0).getRow(4).getCell(4).getStringCellValue());
		assertEquals("H021.B01", book.getSheetAt(0).getRow(4).getCell(6).getStringCellValue());
		panel.close();
	}

	/**
	 * Runs the check the way the "exam" command does on the sample 의과 외래 claim with 코드구분 9 in
	 * its 진료내역 line, answers the error dialog and waits for the result file.
	 */
	static File runCheckOnClaimWithWrongCodeType() throws Exception {
		File in = claimFolder();
		copyClaim("H021", in);
		File claim = new File(in, "H021.B01");
		byte[] bytes = Files.readAllBytes(claim.toPath());
		// the fourth line (claim, A, B, C) holds its 코드구분 at byte 24
		int line = 0;
		int at = 0;
		while (line < 3) {
			if (bytes[at++] == '\n') {
				line++;
			}
		}
		bytes[at + 24] = '9';
		Files.write(claim.toPath(), bytes);

		ClientFixture.command("exam", "-update=false");

		// A blocking error ends the check with its error dialog.
		final JDialog errorDialog = ClientFixture.waitForDialog();
		assertTrue(errorDialog.getClass().getName(), errorDialog instanceof CExamErrorFrm);
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				ClientFixture.find(errorDialog.getContentPane(), JButton.class).doClick();
			}
		});
		readResult(in);
		return in;
	}

	/** Records a successful send of the claim from 청구 (a real claim, type 0) to the office hbrCd, as 청구 records it. */
	static void sendFromSend(String dmdDocId, String hbrCd) throws Exception {
		Map<String, Object> send = new HashMap<String, Object>();
		send.put("dmdDocId", dmdDocId);
		send.put("dmdTpCd", "0");
		send.put("dmdHbrCd", hbrCd);
		send.put("ykiho", "11310011");
		send.put("dmdStatCd", "1");
		ClientDAOHolder.getRequestDocumentDAO().insertDmdDocSnd(send);
	}

	/** The claims 청구 lists today (every send state) with their 수신처, for the 수신처 filter hbrCd. */
	static Map<String, String> sendList(String hbrCd) throws Exception {
		Map<String, String> listed = new HashMap<String, String>();
		for (RequestDocument rd : new SendController(null).selectList(new Date(), new Date(), hbrCd, -1, "11310011", "")) {
			listed.put(rd.getDmdDocId(), rd.getHbrCd());
		}
		return listed;
	}

	static List<String> readResult(File in) throws Exception {
		final File result = new File(in, "ExamResult.txt");
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.length() > 0;
			}
		});
		return Files.readAllLines(result.toPath(), StandardCharsets.ISO_8859_1);
	}

	/** Copies a sample claim (src/test/resources/exam/FORM) into the claim folder. */
	static void copyClaim(String form, File in) throws Exception {
		File sample = new File(CExamControllerTest.class.getResource("/exam/" + form).toURI());
		for (File f : sample.listFiles()) {
			Files.copy(f.toPath(), new File(in, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@After
	public void clearYkiho() {
		ClientProperties.getInstance().setProperty("ykiho", "");
	}

	/** Empties the claim folder of the started client and puts its exam settings on the class path. */
	static File claimFolder() throws Exception {
		ClientFixture.start();
		// The checked document is kept under the 요양기관기호 set in 환경설정.
		ClientProperties.getInstance().setProperty("ykiho", "11310011");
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
		// The build lays the exam code data files out in its client home (target/home/data).
		for (File db : new File(classPathRoot.getParentFile(), "home/data").listFiles()) {
			if (db.getName().startsWith("tbj")) {
				Files.copy(db.toPath(), new File(SystemInfoController.getHomeDirectory(), "data/" + db.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return in;
	}

	static void closeWindows() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && !(window instanceof StandaloneFrame)) {
				window.dispose();
			}
		}
	}

	@Test
	public void aPurchaseListWithTwoLinesOfOneItemPasses() throws Exception {
		File in = claimFolder();
		copyClaim("H080", in);
		// 구입신고총건수 2, and a second 목록표3 line (줄번호 2) of the same item
		File list1 = new File(in, "H080.1");
		byte[] head = Files.readAllBytes(list1.toPath());
		System.arraycopy("00002".getBytes(StandardCharsets.ISO_8859_1), 0, head, 73, 5);
		Files.write(list1.toPath(), head);
		File list3 = new File(in, "H080.3");
		String line = new String(Files.readAllBytes(list3.toPath()), StandardCharsets.ISO_8859_1);
		String second = line.substring(0, 12) + "00002" + line.substring(17);
		Files.write(list3.toPath(), (line + second).getBytes(StandardCharsets.ISO_8859_1));

		ClientFixture.command("exam", "-update=false");

		assertEquals("0", readResult(in).get(1));
		closeWindows();
	}

	@Test
	public void aClaimWithADiagnosisLineCutAfterItsTypeIsRefusedWithItsError() throws Exception {
		File in = claimFolder();
		copyClaim("H021", in);
		// the 상병 line keeps only its claim, statement and type, 16 characters
		cutClaim(new File(in, "H021.B01"), "202611000100001B", 16, "\r\n");

		assertEquals("-1", checkRefused(in).get(1));
		List<DocErrBean> errors = CExamErrorListController.getController().getDocErrList(CExamController.dmdDocId);
		assertEquals("청구파일 생성 오류(레코드 길이오류)", errors.get(0).getErrCmmt());
		closeWindows();
	}

	@Test
	public void aPurchaseListOfTwoApplicationsPasses() throws Exception {
		File in = claimFolder();
		copyClaim("H080", in);
		// each list gets the same lines again under a second 신청번호
		for (String list : new String[] { "H080.1", "H080.2", "H080.3" }) {
			File f = new File(in, list);
			String line = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
			Files.write(f.toPath(), (line + line.replace("202611000002", "202611000003")).getBytes(StandardCharsets.ISO_8859_1));
		}

		ClientFixture.command("exam", "-update=false");

		assertEquals("0", readResult(in).get(1));
		closeWindows();
	}

	@Test
	public void aClaimWhoseStatementStartsWithATreatmentLineIsRefusedWithItsError() throws Exception {
		File in = claimFolder();
		copyClaim("H021", in);
		// the 일반 and 상병 lines go, so the 진료 line follows the claim line
		cutClaim(new File(in, "H021.B01"), "202611000100001A", 0, "202611000100001C");

		assertEquals("-1", checkRefused(in).get(1));
		List<DocErrBean> errors = CExamErrorListController.getController().getDocErrList(CExamController.dmdDocId);
		assertEquals("명세서(일반내역) 부재오류", errors.get(0).getErrCmmt());
		closeWindows();
	}

	@Test
	public void theClaimInformationFormStaysOpenWhenClosingItIsNotConfirmed() throws Exception {
		File in = claimFolder();
		copyClaim("H021", in);
		new File(in, "MEDLOG.ENC").delete();
		ClientFixture.command("exam", "-update=false");
		final CExamMedlogFrm[] form = new CExamMedlogFrm[1];
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window window : Window.getWindows()) {
					if (window instanceof CExamMedlogFrm && window.isShowing()) {
						form[0] = (CExamMedlogFrm) window;
					}
				}
				return form[0] != null;
			}
		});
		Runnable close = new Runnable() {
			public void run() {
				form[0].dispatchEvent(new WindowEvent(form[0], WindowEvent.WINDOW_CLOSING));
			}
		};
		Runnable flush = new Runnable() {
			public void run() {
			}
		};
		ClientFixture.onEdt(close);
		ClientFixture.answerDialog("아니오");
		EventQueue.invokeAndWait(flush);
		assertTrue("the form was hidden", form[0].isShowing());
		ClientFixture.onEdt(close);
		ClientFixture.answerDialog("예");
		EventQueue.invokeAndWait(flush);
		assertFalse(form[0].isShowing());
	}

	/** Removes from the claim file what lies between keep characters after from and the next to. */
	static void cutClaim(File claim, String from, int keep, String to) throws Exception {
		String text = new String(Files.readAllBytes(claim.toPath()), StandardCharsets.ISO_8859_1);
		int start = text.indexOf(from) + keep;
		text = text.substring(0, start) + text.substring(text.indexOf(to, start));
		Files.write(claim.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Runs the "exam" command on a claim with a blocking error, answers the error dialog and reads the result. */
	static List<String> checkRefused(File in) throws Exception {
		ClientFixture.command("exam", "-update=false");
		final JDialog errorDialog = ClientFixture.waitForDialog();
		assertTrue(errorDialog.getClass().getName(), errorDialog instanceof CExamErrorFrm);
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				ClientFixture.find(errorDialog.getContentPane(), JButton.class).doClick();
			}
		});
		return readResult(in);
	}
}
