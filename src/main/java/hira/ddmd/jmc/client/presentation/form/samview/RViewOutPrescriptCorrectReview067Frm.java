/*
 * Shows an outpatient prescription drug cost settlement review statement (ver067) in six tables,
 * selected through a chain of eight key combos, and routes queries and export to the matching
 * controller singleton. Changing combo i, for i from 0 to 6, requests the next combo's list with
 * keys 0 through i and then calls setComboListSpecForm. Search sends all eight keys to loadForm,
 * setForm1 to setForm4 fill tables 0 to 3, and save passes tables 0 to 5 with the eight keys.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptCorrectReview067Controller;

import java.util.Vector;

/**
 * 원외처방약제비 정산심사내역서(ver067): the view RViewOutPrescriptCorrectReview067Controller fills and exports.
 */
public class RViewOutPrescriptCorrectReview067Frm extends SamViewFrm {

	/**
	 * Eight key labels define the cascade depth, and six header arrays define the tables by
	 * position. Table 4 carries the same columns as table 0, and table 3 holds two 줄-to-결정금액
	 * groups side by side before its remark column.
	 */
	public RViewOutPrescriptCorrectReview067Frm() {
		super("원외처방약제비 정산심사내역서(ver067)", new String[] {"심사차수", "통보일자", "접수번호", "청구서일련번호", "정산번호", "정산일련번호", "명세서일련번호", "처방전교부번호"}, new String[][] {
			{"서식번호", "요양기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험사구분"},
			{"심사구분", "통보자", "담당부", "담당자", "정산담당자번호", "정산업무코드", "정산업무명", "정산담당 전화번호", "본인 부담환급금 합계", "조정(인정)금액합계", "요양기관환수금합계", "보험자부담금 합계", "보훈부담금 합계", "심사결정액 합계", "건수 합계", "본인 부담환급금 합계", "인정(조정)금액 합계", "요양기관환수금 합계", "보험자부담금 합계", "보훈부담금 합계", "심사결정액 합계", "결정차액 합계", "건수 합계", "참조란"},
			{"구분", "수진자성명", "가입자성명", "사업장(보장기관)기호", "증번호(보장시설기호)", "의료급여종별구분", "공상등구분", "본인부담환급금", "요양기관환수금(계)", "보험자(보장기관)부담금", "보훈부담금", "결정금액", "공상등구분", "본인부담환급금", "요양기관환수금(계)", "보험자(보장기관)부담금", "보훈부담금", "결정금액", "결정차액", "명일련 비고사항"},
			{"조제기관기호", "조제기관명", "조제기관접수번호", "조제기관접수년도", "조제기관명일련번호", "줄", "조정사유", "조정상세사유", "코드", "1회투약량 인정횟수", "일투,인정횟수", "총투,인정횟수", "조정(인정)금액", "결정금액", "줄", "조정사유", "조정상세사유", "코드", "1회투약량인정횟수", "일투,인정횟수", "총투,인정횟수", "조정(인정)금액", "결정금액", "비고(조정사유내역)"},
			{"서식번호", "요양기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험사구분"},
			{"줄", "조정사유", "조정상세사유", "코드", "1회투약량인정횟수", "일투,인정횟수", "총투,인정횟수", "조정(인정)금액", "결정금액", "비고(조정사유내역)"} }, false);
	}

	/**
	 * Fills only combo 0, the first of the eight levels.
	 */
	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * This overload takes seven lists, one more than the combo count below the first level would
	 * need for six keys, matching the eight-key cascade; they go to fillCombos unchanged with
	 * comkey.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5, Vector list6, Vector list7) {
		fillCombos(comkey, list1, list2, list3, list4, list5, list6, list7);
	}

	/**
	 * Each branch queries the level after the changed combo. Combo 3, for example, calls
	 * getCorrNoList(key(0)..key(3)) and then setComboListSpecForm("3"). Combo 7 is the deepest
	 * level and has no branch.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewOutPrescriptCorrectReview067Controller controller = RViewOutPrescriptCorrectReview067Controller.getController();
		if (combo == 0) {
			controller.getNtcDteList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getRcvNoList(key(0), key(1));
			controller.setComboListSpecForm("1");
		}
		if (combo == 2) {
			controller.getDmdSeqNoList(key(0), key(1), key(2));
			controller.setComboListSpecForm("2");
		}
		if (combo == 3) {
			controller.getCorrNoList(key(0), key(1), key(2), key(3));
			controller.setComboListSpecForm("3");
		}
		if (combo == 4) {
			controller.getCorrSeqNoList(key(0), key(1), key(2), key(3), key(4));
			controller.setComboListSpecForm("4");
		}
		if (combo == 5) {
			controller.getSpecSeqNoList(key(0), key(1), key(2), key(3), key(4), key(5));
			controller.setComboListSpecForm("5");
		}
		if (combo == 6) {
			controller.getPrscpNoList(key(0), key(1), key(2), key(3), key(4), key(5), key(6));
			controller.setComboListSpecForm("6");
		}
	}

	/**
	 * setForm1 to setForm4 show their records in tables 0 to 3.
	 */
	public void setForm1(Vector records) {
		show(0, records);
	}

	public void setForm2(Vector records) {
		show(1, records);
	}

	public void setForm3(Vector records) {
		show(2, records);
	}

	public void setForm4(Vector records) {
		show(3, records);
	}

	/**
	 * Loads the statement for all eight selected keys, in cascade order.
	 */
	@Override
	protected void search() throws Exception {
		RViewOutPrescriptCorrectReview067Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5), key(6), key(7));
	}

	/**
	 * Exports the six table lists in index order, then the eight keys.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewOutPrescriptCorrectReview067Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), key(0), key(1), key(2), key(3), key(4), key(5), key(6), key(7));
	}
}
