/*
 * Tests drive the SAM file viewers the way the client does: each test empties the claim and notice
 * folders with samFolders and writes fixed-width MS949 records built by claim and pad. It then
 * opens a viewer through a controller and waits for its frame with openView. Export checks call
 * the view's save on a separate thread, because the success dialog blocks until answered, and then
 * read the written .xls with POI through below and cells. Tests that open a view close it at the
 * end, and shared controllers are reached through their getController methods.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.samview.RViewCarYoyangPayResult010Frm;
import hira.ddmd.jmc.client.presentation.form.samview.RViewMedicalPayResult085Frm;
import hira.ddmd.jmc.client.presentation.form.samview.RViewYoyangPayResult085Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewChineseSpec080Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand080Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand081Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand082Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec080Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec085Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SViewSpecimenExamSupplyNotice082Frm;
import hira.ddmd.jmc.client.presentation.form.samview.SamViewFrm;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

/**
 * The claim/notice file viewer (청구파일서식조회) opened the way the client opens it, on SAM files
 * the test writes into the claim folder.
 */
public class ViewSAMFileControllerTest {

	@Test
	public void showsTheClaimsOfAClaimFileAndExportsTheChosenOneToExcel() throws Exception {
		// samFolders starts the client fixture and deletes the files left in both folders, so
		// records written by earlier tests cannot add claims here.
		File in = samFolders();
		// Two claim records separated by CRLF; the combo lists both claim numbers, but the table
		// and the export must hold only the first, selected one.
		ByteArrayOutputStream h010 = new ByteArrayOutputStream();
		h010.write(claim("0000000001", "12345678", "000000090000", "홍길동"));
		h010.write("\r\n".getBytes());
		h010.write(claim("0000000002", "12345678", "000000045000", "김철수"));
		h010.write("\r\n".getBytes());
		Files.write(new File(in, "H010").toPath(), h010.toByteArray());

		// The constructor opens the viewer frame itself and returns nothing useful, so openView
		// finds the frame by polling for a showing instance of the expected class.
		new ViewSAMFileController("1");
		final SViewDemand080Frm view = openView(SViewDemand080Frm.class);
		JComboBox claims = ClientFixture.find(view.getContentPane(), JComboBox.class);
		assertEquals(2, claims.getItemCount());
		assertEquals("0000000001", claims.getItemAt(0));
		JTable claimTable = ClientFixture.find(view.getContentPane(), JTable.class);
		// One row for the selected claim; column 3 holds the institution number and column 22 the
		// claimant, as written by claim.
		assertEquals(1, claimTable.getRowCount());
		assertEquals("12345678", claimTable.getValueAt(0, 3));
		assertEquals("홍길동", claimTable.getValueAt(0, 22));

		File xls = export(view);
		List<String> cells = cells(xls);
		assertTrue(cells.toString(), cells.contains("0000000001"));
		// "90,000" is the claim amount field 000000090000 shown with grouping, while "00001000" is
		// the raw field written just before the second copy of the amount.
		assertTrue(cells.toString(), cells.contains("90,000"));
		assertTrue(cells.toString(), cells.contains("홍길동"));
		assertTrue(cells.toString(), cells.contains("00001000"));
		assertEquals("EXM-0001", below(xls, "검사승인번호"));
		// The second claim's claimant must be absent, which proves that only the chosen claim is
		// exported.
		assertFalse(cells.toString(), cells.contains("김철수"));
		view.close();
	}

	@Test
	public void exportsThe082ClaimsApprovalNumberAndAgentEachUnderItsTitle() throws Exception {
		File in = samFolders();
		byte[] h010 = claim("0000000001", "12345678", "000000090000", "홍길동");
		// Overwrites the leading "080080" of the record with "082082", so the same record now
		// opens in the 082 view.
		System.arraycopy("082082".getBytes("MS949"), 0, h010, 0, 6);
		Files.write(new File(in, "H010").toPath(), h010);

		new ViewSAMFileController("1");
		SViewDemand082Frm view = openView(SViewDemand082Frm.class);
		File xls = export(view);
		assertEquals("EXM-0001", below(xls, "검사승인번호"));
		assertEquals("AG001", below(xls, "대행청구단체"));
		view.close();
	}

	@Test
	public void exportsThe081ClaimsWriterAndApprovalNumberEachUnderItsTitle() throws Exception {
		File in = samFolders();
		byte[] h010 = claim("0000000001", "12345678", "000000090000", "홍길동");
		System.arraycopy("081081".getBytes("MS949"), 0, h010, 0, 6);
		Files.write(new File(in, "H010").toPath(), h010);

		new ViewSAMFileController("1");
		SViewDemand081Frm view = openView(SViewDemand081Frm.class);
		File xls = export(view);
		assertEquals("작성자", below(xls, "작성자성명"));
		assertEquals("EXM-0001", below(xls, "검사승인번호"));
		view.close();
	}

	@Test
	public void opensAClaimFileWithoutClaimNumbersAsAnEmptyView() throws Exception {
		File in = samFolders();
		// A file holding only the six version characters has no claim records, so the combo must
		// come up empty rather than the viewer failing.
		Files.write(new File(in, "H010").toPath(), "082082".getBytes("MS949"));

		new ViewSAMFileController("1");
		SViewDemand082Frm view = openView(SViewDemand082Frm.class);
		JComboBox claims = ClientFixture.find(view.getContentPane(), JComboBox.class);
		assertEquals(0, claims.getItemCount());
		view.close();
	}

	/** Saves the shown claim with the view's own export and answers its dialog. */
	static File export(final SamViewFrm view) throws Exception {
		// A fresh temporary folder keeps earlier exports from being read back; the path returned
		// at the end assumes save adds ".xls" to the name "claim".
		final File out = Files.createTempDirectory("samview-xls").toFile();
		// save shows a modal success dialog, so it runs on its own thread while this thread
		// answers the dialog; a failure in save is rethrown on that thread, not on the test
		// thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					view.save(out.getPath(), "claim");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}).start();
		assertEquals("엑셀저장 성공", ClientFixture.answerDialog("확인"));
		return new File(out, "claim.xls");
	}

	@Test
	public void exportsTheGeneralPartOfADentalStatementUnderItsTitles() throws Exception {
		File in = samFolders();
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(claim("0000000001", "12345678", "000000090000", "홍길동"));
		file.write("\r\n".getBytes());
		// One dental statement record follows the claim, with fixed-width fields in MS949; pad
		// keeps the Korean names at 20 bytes, as each character takes two bytes.
		file.write(("0000000001" + "00001" + "A" + "H020" + "12345678" + "00000000000" + "1" + "0" + "1" + "0"
				+ "0000000" + "00000" + "00" + "00000000").getBytes("MS949"));
		file.write(pad("홍길동", 20));
		file.write(pad("12345678901", 20));
		file.write(pad("홍길동", 20));
		file.write(("8001011234567" + "001" + "001" + "1000000000000000000000000000000" + "01" + "1").getBytes("MS949"));
		// Eleven ten-character numeric fields end the record.
		for (int i = 0; i < 11; i++) {
			file.write("0000012000".getBytes("MS949"));
		}
		file.write("\r\n".getBytes());
		Files.write(new File(in, "TEST.B01").toPath(), file.toByteArray());

		// This viewer is exported through its excel button and a file chooser instead of calling
		// save directly.
		new ViewSAMFileController("2");
		final SViewMedicalDentalSpec080Frm view = openView(SViewMedicalDentalSpec080Frm.class);
		// The button is clicked on the event thread, and the chooser dialog it opens is found by
		// scanning every window for a showing JDialog that contains a JFileChooser.
		final JButton excel = ClientFixture.field(view, "excelButton");
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				excel.doClick();
			}
		});
		final File out = Files.createTempDirectory("samview-xls").toFile();
		// A one-element array lets the anonymous Callable hand the chooser back, since a captured
		// local must stay final.
		final JFileChooser[] chooser = new JFileChooser[1];
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						chooser[0] = ClientFixture.find(window, JFileChooser.class);
					}
				}
				return chooser[0] != null;
			}
		});
		// Selecting "spec" and approving on the event thread makes the view write spec.xls; the
		// test waits for the chooser to close before it answers the success dialog.
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				chooser[0].setSelectedFile(new File(out, "spec"));
				chooser[0].approveSelection();
			}
		});
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !chooser[0].isShowing();
			}
		});
		assertEquals("엑셀저장 성공", ClientFixture.answerDialog("확인"));

		File xls = new File(out, "spec.xls");
		assertEquals("H020", below(xls, "서식번호"));
		assertEquals("12345678", below(xls, "요양기관기호"));
		view.close();
	}

	@Test
	public void refusesAClaimFileVersionItHasNoViewFor() throws Exception {
		File in = samFolders();
		Files.write(new File(in, "H010").toPath(), claim("0000000001", "12345678", "000000090000", "홍길동"));
		final File h010 = new File(in, "H010");
		byte[] old = Files.readAllBytes(h010.toPath());
		// Rewriting the first three bytes to "079" gives a version below what the viewer supports,
		// so displaySamViewer must show its refusal and return false.
		old[0] = '0';
		old[1] = '7';
		old[2] = '9';
		Files.write(h010.toPath(), old);

		final Boolean[] shown = new Boolean[1];
		// displaySamViewer blocks on its message dialog, so it runs on another thread; its result
		// comes back through a one-element array that stays null until the call returns, which
		// waitFor polls for.
		new Thread(new Runnable() {
			public void run() {
				ViewMainController controller = ViewMainController.getController();
				controller.intData();
				shown[0] = controller.displaySamViewer(1, "H010");
			}
		}).start();
		// The expected text embeds the version read from the file, 079.
		assertEquals(" 해당 청구파일 버전(079)은 조회 기능을 제공하지 않습니다.[080버전 이상 조회 가능] ",
				ClientFixture.answerDialog(Integer.valueOf(0)));
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown[0] != null;
			}
		});
		assertFalse(shown[0]);
	}

	@Test
	public void opensADentalStatementFileThatHoldsNoStatements() throws Exception {
		File in = samFolders();
		byte[] header = claim("0000000001", "12345678", "000000090000", "홍길동");
		// Only the first three bytes become "085", so the 085 dental view opens; no statement
		// records follow the header, so the statement combo must be empty.
		System.arraycopy("085".getBytes("MS949"), 0, header, 0, 3);
		Files.write(new File(in, "EMPTY.B01").toPath(), header);

		new ViewSAMFileController("2");
		SViewMedicalDentalSpec085Frm view = openView(SViewMedicalDentalSpec085Frm.class);
		JComboBox statements = ClientFixture.field(view, "comboBox_1");
		assertEquals(0, statements.getItemCount());
		view.close();
	}

	@Test
	public void showsTheSerialNumberOfASpecimenSupplyRecordUnderItsTitle() throws Exception {
		File in = samFolders();
		// The header and detail records are named with the ".0" part that init is given along with
		// the folder.
		Files.write(new File(in, "LA.0.1").toPath(), "082NTC000000001H060".getBytes("MS949"));
		ByteArrayOutputStream detail = new ByteArrayOutputStream();
		detail.write("NTC00000000100001".getBytes("MS949"));
		detail.write(pad("홍길동", 20));
		detail.write("8001011234567001".getBytes("MS949"));
		Files.write(new File(in, "LA.0.3").toPath(), detail.toByteArray());

		SViewSpecimenExamSupplyNotice082Controller.getController().init(in.getPath(), ".0");
		SViewSpecimenExamSupplyNotice082Frm view = openView(SViewSpecimenExamSupplyNotice082Frm.class);
		JTable supplies = ClientFixture.field(view, "table_2");
		// The detail record ends in serial 00001, which must show in column 0, with the padded
		// name in column 1 and "001" in column 3.
		assertEquals("00001", supplies.getValueAt(0, 0));
		assertEquals("홍길동", supplies.getValueAt(0, 1));
		assertEquals("001", supplies.getValueAt(0, 3));
		view.close();
	}

	@Test
	public void opensTheSpecimenSupplyNoticeOfTheClaimFolder() throws Exception {
		File in = samFolders();
		Files.write(new File(in, "LA00.1").toPath(), "082NTC000000001H060".getBytes("MS949"));
		// The second part is empty, and the viewer must still open and list the supply record from
		// the third part.
		Files.write(new File(in, "LA00.2").toPath(), new byte[0]);
		Files.write(new File(in, "LA00.3").toPath(), "NTC00000000100001".getBytes("MS949"));

		// on a thread of its own, as a missing document's warning would block this one
		new Thread(new Runnable() {
			public void run() {
				new ViewSAMFileController("10");
			}
		}).start();
		SViewSpecimenExamSupplyNotice082Frm view = openView(SViewSpecimenExamSupplyNotice082Frm.class);
		JTable supplies = ClientFixture.field(view, "table_2");
		assertEquals("00001", supplies.getValueAt(0, 0));
		view.close();
	}

	@Test
	public void refillingTheClaimNumbersKeepsTheSerialNumbersOfTheSelectedClaim() throws Exception {
		File in = samFolders();
		// Copies a prepared set of files from the test resources into the claim folder.
		for (File f : new File(getClass().getResource("/exam/K021").toURI()).listFiles()) {
			Files.copy(f.toPath(), new File(in, f.getName()).toPath());
		}
		SViewChineseSpec080Controller.getController().init(in.getPath());
		final SViewChineseSpec080Frm view = openView(SViewChineseSpec080Frm.class);
		final JComboBox claims = ClientFixture.field(view, "comboBox");
		JComboBox serials = ClientFixture.field(view, "comboBox_1");
		assertEquals(1, serials.getItemCount());
		// Refilling the claim combo with the same single claim number, on the event thread, must
		// leave the one serial entry in place rather than clearing or doubling it.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				view.setComboListDmd(new Vector<String>(Collections.singletonList((String) claims.getItemAt(0))));
			}
		});
		assertEquals(1, serials.getItemCount());
		view.close();
	}

	@Test
	public void listsOnlyTheStatementsOfAReviewResultWhoseClaimHasADifferentialFeeRecord() throws Exception {
		File in = samFolders();
		// A key of fixed fields shared by both records; the .2 record is statement 00001 and the
		// .7 record has the same key, so that statement must be the only one in specseqnoList.
		String claimKey = "00000001" + "1234567" + "00001" + "001" + "0000000001";
		Files.write(new File(in, "F020.2").toPath(), (claimKey + "00001" + "0000").getBytes("MS949"));
		Files.write(new File(in, "F020.7").toPath(), (claimKey + "0950" + "00000120").getBytes("MS949"));

		RViewYoyangPayResult085Controller controller = RViewYoyangPayResult085Controller.getController();
		controller.init(in.getPath());
		RViewYoyangPayResult085Frm view = openView(RViewYoyangPayResult085Frm.class);
		assertEquals(Collections.singletonList("00001"), controller.specseqnoList);
		view.close();
	}

	@Test
	public void showsTheCommissionedInstitutionsAndThePrescriptionsOfACarInsuranceReviewResultEachInItsTable()
			throws Exception {
		File in = samFolders();
		// Both records start with the same key plus statement serial, and the whole record string
		// is expected in cell (0,0) of its table.
		String claimKey = "00000001" + "1234567" + "00001" + "001" + "0000000001" + "00001";
		String institution = claimKey + "0001" + "12345678" + "000000050000";
		String prescription = claimKey + "20261201000001" + "0001" + "01" + "AB";
		Files.write(new File(in, "N020.5").toPath(), institution.getBytes("MS949"));
		Files.write(new File(in, "N020.6").toPath(), prescription.getBytes("MS949"));

		RViewCarYoyangPayResult010Controller.getController().init(in.getPath());
		RViewCarYoyangPayResult010Frm view = openView(RViewCarYoyangPayResult010Frm.class);
		// Tables 4 and 5 are counted in the depth-first layout order that tables returns.
		List<JTable> tables = tables(view.getContentPane(), new ArrayList<JTable>());
		assertEquals(institution, tables.get(4).getValueAt(0, 0));
		assertEquals(prescription, tables.get(5).getValueAt(0, 0));
		view.close();
	}

	@Test
	public void titlesThePrescriptionTableOfThe085MedicalAidReviewResultAsPrescriptions() throws Exception {
		File in = samFolders();
		// An empty folder is enough here, since only the column titles of the sixth table are
		// checked.
		RViewMedicalPayResult085Controller.getController().init(in.getPath());
		RViewMedicalPayResult085Frm view = openView(RViewMedicalPayResult085Frm.class);
		JTable prescriptions = tables(view.getContentPane(), new ArrayList<JTable>()).get(5);
		assertEquals("처방전발급번호", prescriptions.getColumnName(0));
		assertEquals("조정횟수", prescriptions.getColumnName(2));
		view.close();
	}

	/** The tables of a view, in the order they are laid out. */
	static List<JTable> tables(Component component, List<JTable> found) {
		// A JTable is collected without looking inside it; any other container is searched
		// depth-first in child order, so indexes follow the layout.
		if (component instanceof JTable) {
			found.add((JTable) component);
		} else if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				tables(child, found);
			}
		}
		return found;
	}

	@Test
	public void refusesAClaimDocumentWhoseVersionFileIsMissing() throws Exception {
		// With no files in the folders no version can be read, so the refusal message shows empty
		// parentheses.
		samFolders();
		final Boolean[] shown = new Boolean[1];
		new Thread(new Runnable() {
			public void run() {
				ViewMainController controller = ViewMainController.getController();
				controller.intData();
				shown[0] = controller.displaySamViewer(3, null);
			}
		}).start();
		assertEquals(" 해당 청구파일 버전()은 조회 기능을 제공하지 않습니다.[080버전 이상 조회 가능] ",
				ClientFixture.answerDialog(Integer.valueOf(0)));
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown[0] != null;
			}
		});
		assertFalse(shown[0]);
	}

	/** The claim and notice folders of the client, made and emptied. */
	static File samFolders() throws Exception {
		// The folder paths are read from SystemInfoController, so the fixture must be started
		// first.
		ClientFixture.start();
		File in = new File(SystemInfoController.getDmdIfDirectoryPath());
		File out = new File(SystemInfoController.getNtcIfDirectoryPath());
		for (File dir : new File[] { in, out }) {
			dir.mkdirs();
			// Only plain files are deleted; mkdirs runs first so that listFiles has a directory to
			// list.
			for (File f : dir.listFiles()) {
				f.delete();
			}
		}
		// The claim folder is returned; the notice folder is only emptied.
		return in;
	}

	/** A claim record (H010) of version 080 with the given claim number, institution, claim amount and claimant. */
	static byte[] claim(String dmdNo, String ykiho, String dmdAmt, String claimant) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Fields are joined with no separators, and dmdAmt is written twice; after this come the
		// 20-byte claimant, 20-byte writer, 13 digits, 35-byte approval number, 5-byte agent and
		// 10-byte reference, which the export tests look up under their titles.
		b.write(("080" + "080" + dmdNo + "1100" + ykiho + "1" + "4" + "0" + "1" + "1" + "1" + "1" + "202611" + "000002"
				+ "000000120000" + "000000030000" + "000000000000" + dmdAmt + "000000000000" + "000000000000"
				+ "000000120000" + "000000000000" + "000020" + "0002" + "00001000" + dmdAmt + "20261201").getBytes("MS949"));
		b.write(pad(claimant, 20));
		b.write(pad("작성자", 20));
		b.write("8001011234567".getBytes("MS949"));
		b.write(pad("EXM-0001", 35));
		b.write(pad("AG001", 5));
		b.write(pad("참조", 10));
		return b.toByteArray();
	}

	static byte[] pad(String text, int length) throws Exception {
		// "홍길동" takes 6 bytes in MS949, so it fills 6 of 20 bytes and the other 14 stay spaces;
		// text longer than length makes arraycopy throw IndexOutOfBoundsException.
		byte[] value = text.getBytes("MS949");
		byte[] field = new byte[length];
		java.util.Arrays.fill(field, (byte) ' ');
		System.arraycopy(value, 0, field, 0, value.length);
		return field;
	}

	static <T extends Frame> T openView(final Class<T> type) throws Exception {
		// The list carries the frame out of the Callable; if several matching frames are showing,
		// the first in getFrames order is returned.
		final List<T> found = new ArrayList<T>();
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Frame frame : Frame.getFrames()) {
					if (type.isInstance(frame) && frame.isShowing()) {
						found.add(type.cast(frame));
						return true;
					}
				}
				return false;
			}
		});
		return found.get(0);
	}

	/** The text of the cell under the first cell that holds the given title. */
	static String below(File xls, String title) throws Exception {
		FileInputStream in = new FileInputStream(xls);
		try {
			// HSSFWorkbook reads the binary .xls format, and only the first sheet is searched.
			Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			for (Row row : sheet) {
				for (Cell cell : row) {
					if (title.equals(cell.toString().trim())) {
						// The value is the cell in the next row and the same column as the first
						// title whose trimmed text matches, scanning rows top to bottom.
						return sheet.getRow(row.getRowNum() + 1).getCell(cell.getColumnIndex()).toString().trim();
					}
				}
			}
		} finally {
			in.close();
		}
		// Reached only after the stream is closed and no cell matched the title.
		throw new AssertionError("no title " + title);
	}

	static List<String> cells(File xls) throws Exception {
		// Cells are collected trimmed in row order; the row iterator skips cells that were never
		// created.
		List<String> cells = new ArrayList<String>();
		FileInputStream in = new FileInputStream(xls);
		try {
			Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
			for (Row row : sheet) {
				for (Cell cell : row) {
					cells.add(cell.toString().trim());
				}
			}
		} finally {
			in.close();
		}
		return cells;
	}
}
