/*
 * Checks the rules of the claim-file check against the controller of a started client. The class
 * setup starts the client, initialises the singleton controller and gives it a check form, which
 * the class teardown disposes. Every test shares that controller, so state such as errCnt and
 * dmdFileName carries over between tests. The tests cover which check code a list of file names
 * selects, the code lists of form version 81, record length limits of two layouts and the
 * formatting of error texts.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import static org.junit.Assert.assertEquals;

import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.Dmd086Field;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec086Field;
import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.form.exam.CExamFrm;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules the claim-file check rests on: which check a claim folder selects, the code lists the
 * checkers validate against, the record lengths of the form layouts and the error texts.
 */
public class CExamRulesTest {
	private static CExamController ctl;

	/** The check controller belongs to a started client (its data access comes from the client's resources). */
	@BeforeClass
	public static void startRun() throws Exception {
		ClientFixture.start();
		ctl = CExamController.getExamController();
		// init runs before any test uses the controller.
		ctl.init();
		ctl.frm = new CExamFrm("청구 번호 ", "명세서 일련번호");
	}

	@AfterClass
	public static void endRun() {
		ctl.frm.dispose();
	}

	@Test
	public void theFilesOfTheClaimFolderChooseTheCheckAndTheVersionFile() {
		CExamCodeList codes = CExamCodeList.getCodeList();
		// H024.1 and H010 together select check 2, and the version file recorded on the controller
		// is H010, not H024.1.
		assertEquals(2, codes.getSamFileCode(Arrays.asList("MEDLOG.ENC", "H024.1", "H010")));
		assertEquals("H010", ctl.dmdFileName);
		assertEquals(1, codes.getSamFileCode(Arrays.asList("MEDLOG.ENC", "HOSP.B01")));
		assertEquals("HOSP.B01", ctl.dmdFileName);
		assertEquals(28, codes.getSamFileCode(Arrays.asList("MEDLOG.ENC", "C100.1", "C100.2")));
		assertEquals(11, codes.getSamFileCode(Arrays.asList("LABINFO.ENC", "LA00.1")));
		assertEquals("LA00.1", ctl.dmdFileName);
		assertEquals(13, codes.getSamFileCode(Arrays.asList("MEDLOG.ENC", "EVAL.L01")));
		// A folder holding only EVAL.L00 besides MEDLOG.ENC, plus an unrelated text file, selects
		// no check (0).
		assertEquals(0, codes.getSamFileCode(Arrays.asList("MEDLOG.ENC", "EVAL.L00", "README.TXT")));
	}

	@Test
	public void codesAreCheckedAgainstTheListsOfTheFormVersion() {
		// The code lists must be set to form version 81 first; under them "081" is accepted and
		// "080" is rejected.
		CExamCodeList.getCodeList().setCodeMap(81);
		// errCnt accumulates across the shared controller, so the test compares against the count
		// taken here.
		int errors = ctl.errCnt;
		assertEquals(0, CEcom.checkItemFromList("081", 0, "dmdFormVer", "청구서서식버전", new DocErrBean()));
		// A passing item leaves the error count unchanged.
		assertEquals(errors, ctl.errCnt);

		DocErrBean wrong = new DocErrBean();
		assertEquals(-1, CEcom.checkItemFromList("080", 0, "dmdFormVer", "청구서서식버전", wrong));
		assertEquals("청구서서식버전 오류", wrong.getErrCmmt());
		assertEquals("청구서서식버전(080) 기재 오류", wrong.getErrTxt());

		DocErrBean blank = new DocErrBean();
		// A blank item fails with the "부재오류" text rather than the "오류" text given to a wrong
		// value.
		assertEquals(-1, CEcom.checkItemFromList("   ", 0, "dmdFormVer", "청구서서식버전", blank));
		assertEquals("청구서서식버전 부재오류", blank.getErrCmmt());
		// The two failures above added exactly two to the count.
		assertEquals(errors + 2, ctl.errCnt);

		assertEquals(true, CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, "9"));
		assertEquals(false, CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, "5"));
	}

	@Test
	public void recordsMustFitTheLengthsOfTheirFormLayout() throws Exception {
		Dmd086Field claim = new Dmd086Field();
		byte[] fixed = new byte[claim.minSize];
		Arrays.fill(fixed, (byte) '0');
		// A record of exactly minSize bytes passes with 0, and one byte shorter fails with -1.
		assertEquals(0, CEcom.checkRecodeLenErr(fixed, claim.minSize, claim.maxSize, new DocErrBean()));
		assertEquals(-1, CEcom.checkRecodeLenErr(Arrays.copyOf(fixed, claim.minSize - 1), claim.minSize, claim.maxSize, new DocErrBean()));

		DrugSpec086Field drug = new DrugSpec086Field();
		byte[] special = new byte[drug.maxSize[4] + 1];
		Arrays.fill(special, (byte) '0');
		// Layout slot 4 of the drug form: one byte over its maxSize returns -2, distinct from the
		// -1 for a record that is too short.
		assertEquals(-2, CEcom.checkRecodeLenErr(special, drug.minSize[4], drug.maxSize[4], new DocErrBean()));
	}

	@Test
	public void errorTextsNameTheItemAndFormatAmounts() {
		assertEquals("본인일부부담금(12,000)", CExamMsgList.getErrText(785, "12000"));
		assertEquals("공상등구분(E)", CExamMsgList.getErrText(575, "E"));
		assertEquals("상병내역 부재오류", CExamMsgList.getErrText(554));
		// Message number 1 has no text and yields an empty string.
		assertEquals("", CExamMsgList.getErrText(1));
	}

	@Test
	public void anEvaluationFolderWithAFileNumbered00ChoosesTheEvaluationCheck() {
		assertEquals(13, CExamCodeList.getCodeList().getSamFileCode(Arrays.asList("MEDLOG.ENC", "EVAL.L00", "EVAL.L01")));
		assertEquals("EVAL.L01", ctl.dmdFileName);
	}
}
