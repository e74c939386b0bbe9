/*
 * Shows the ver085 outpatient prescription settlement review statement in six tables, selected by
 * eight cascading key combos and served by the ver085 controller singleton. Each combo change
 * requests the following combo's choices from the keys already chosen, then reports the changed
 * index to the controller. Search sends all eight keys to loadForm, setForm1 to setForm4 fill
 * tables 0 to 3, and save exports the six table lists and the eight keys.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptCorrectReview085Controller;

import java.util.Vector;

/**
 * 원외처방약제비 정산심사내역서(ver085): the view RViewOutPrescriptCorrectReview085Controller fills and exports.
 */
public class RViewOutPrescriptCorrectReview085Frm extends SamViewFrm {

	/**
	 * In this version table 3 holds only the five dispensing-institution columns, while the
	 * adjustment line columns sit in table 5. Tables 1 and 2 split the amounts into earlier and
	 * settled groups, each with its own totals.
	 */
	public RViewOutPrescriptCorrectReview085Frm() {
		super("원외처방약제비 정산심사내역서(ver085)", new String[] {"심사차수", "통보일자", "접수번호", "청구서일련번호", "정산번호", "정산일련번호", "명세서일련번호", "처방전교부번호"}, new String[][] {
			{"서식번호", "요양(의료급여)기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험자(의료급여)종별구분"},
			{"심사구분", "통보자", "정산담당부", "정산담당자", "정산담당 번호", "정산업무(사유)코드", "정산업무명(정산사유)", "정산담당 전화번호", "본인부담환급금합계", "보훈 본인부담환급금합계", "조정금액합계", "요양기관환수금합계", "보험자부담금합계", "보훈부담금합계", "이전심사결정액합계", "건수합계", "본인부담환급금합계", "보훈 본인부담환급금합계", "인정금액합계", "요양기관환급금합계", "보험자(보장기관)부담금합계", "보훈부담금합계", "정산심사결정액합계", "정산심사결정차액합계", "건수합계", "참조란"},
			{"구분", "수진자성명", "가입자성명", "보장기관기호", "증번호(보장시설 및 노숙인시설기호)", "의료급여종별구분", "공상등구분", "본인부담환급금", "보훈 본인부담환급금", "요양기관환수금(계)", "보험자(보장기관)부담금", "보훈부담금", "이전심사결정금액", "공상등구분", "본인부담환급(추가부담)금", "보훈 본인부담환급(추가부담)금", "요양기관환급(환수)금(계)", "보험자부담금", "보훈부담금", "정산심사결정금액", "정산심사결정차액", "비고(조정내역)"},
			{"조제기관기호", "조제기관명칭", "조제기관접수번호", "조제기관접수년도", "조제기관명일련"},
			{"서식번호", "요양(의료급여)기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험자(의료급여)종별구분"},
			{"줄", "조정사유", "조정상세사유", "의약품코드", "1회투약량인정횟수", "일투 인정횟수", "총투 인정횟수", "인정(조정)금액", "정산심사결정액", "비고(조정내역)"} }, false);
	}

	/**
	 * Populates combo 0, the first key level.
	 */
	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Relays comkey and seven lists, in order, to fillCombos.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5, Vector list6, Vector list7) {
		fillCombos(comkey, list1, list2, list3, list4, list5, list6, list7);
	}

	/**
	 * Changing combo 1, for example, calls getRcvNoList(key(0), key(1)) and then
	 * setComboListSpecForm("1"). Every handled level follows the same pattern of querying with the
	 * keys up to the change. Combo 7 is not handled because it has no level below it.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewOutPrescriptCorrectReview085Controller controller = RViewOutPrescriptCorrectReview085Controller.getController();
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
	 * Each setForm method fills the table one below its number.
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
	 * loadForm gets the eight keys in combo order.
	 */
	@Override
	protected void search() throws Exception {
		RViewOutPrescriptCorrectReview085Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5), key(6), key(7));
	}

	/**
	 * Exports tables 0 to 5 followed by keys 0 to 7.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewOutPrescriptCorrectReview085Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), key(0), key(1), key(2), key(3), key(4), key(5), key(6), key(7));
	}
}
