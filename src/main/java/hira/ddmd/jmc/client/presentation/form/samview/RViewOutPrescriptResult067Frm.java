/*
 * Wires a viewer screen for one notice form to RViewOutPrescriptResult067Controller through its
 * selection boxes, result tables and file export. Changing box n (0 to 4) sends keys 0 through n
 * to a controller lookup, then calls setComboListSpecForm with n written as text. The setComboList
 * overloads fill the boxes, and setForm1 to setForm4 fill the five column groups. search passes
 * all six keys to loadForm. save passes the five result lists and then the six keys to
 * saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptResult067Controller;

import java.util.Vector;

/**
 * 원외처방 약제비 심사결과통보서(ver.067): the view RViewOutPrescriptResult067Controller fills and exports.
 */
public class RViewOutPrescriptResult067Frm extends SamViewFrm {

	public RViewOutPrescriptResult067Frm() {
		// There are six key labels, one for each key value that search and save pass on. The five
		// column groups are the indexes 0 to 4 that show and list use elsewhere in this class.
		super("원외처방 약제비 심사결과통보서(ver.067)", new String[] {"심사차수", "통보일자", "접수번호", "청구서일련번호", "명세서일련번호", "처방전교부번호"}, new String[][] {
			{"서식번호", "요양기관기호", "지원코드", "묶음번호", "청구번호", "접수년도", "보험자구분", "통보자", "담당부", "전화번호", "담당자", "참조란"},
			{"심사조정건수합계", "심사조정금액합계", "요양기관환수금합계", "본인부담환급금합계", "보험자(보장기관)부담환수금합계", "보훈부담환수금합계"},
			{"수진자성명", "사업장(보장시설기호)", "증번호(보장시설기호)", "의료급여종별구분", "공상등구분", "심사담당조", "요양기관환수금(계)", "본인부담환급금", "보험자(보장기관)부담환수금", "보훈부담환수금", "명일련비고사항"},
			{"조제기관기호", "조제기관명", "조제기관접수번호", "조제기관접수년도", "조제기관명일련번호"},
			{"줄번호", "조정사유", "조정상세사유", "1회투약량인정횟수", "일투인정횟수", "총투인정횟수", "조정금액", "조정의약품코드", "비고사항"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Forwards comkey and five lists in their given order. The count of five matches the five
	 * branches in keyChanged.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5) {
		fillCombos(comkey, list1, list2, list3, list4, list5);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewOutPrescriptResult067Controller controller = RViewOutPrescriptResult067Controller.getController();
		// The branches test distinct values, so at most one lookup runs per call, and an index
		// outside 0 to 4 does nothing. For example, combo 2 calls getDmdSeqNoList(key(0), key(1),
		// key(2)) and then setComboListSpecForm("2"). key(5) is read only by search and save.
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
			controller.getSpecSeqNoList(key(0), key(1), key(2), key(3));
			controller.setComboListSpecForm("3");
		}
		if (combo == 4) {
			controller.getPrscpNoList(key(0), key(1), key(2), key(3), key(4));
			controller.setComboListSpecForm("4");
		}
	}

	public void setForm1(Vector records) {
		show(0, records);
	}

	public void setForm2(Vector records) {
		show(1, records);
	}

	public void setForm3(Vector records) {
		show(2, records);
	}

	/**
	 * The same records Vector goes to both group 3 and group 4, so one call fills two sections.
	 */
	public void setForm4(Vector records) {
		show(3, records);
		show(4, records);
	}

	@Override
	protected void search() throws Exception {
		RViewOutPrescriptResult067Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	/**
	 * The lists come before the keys. Swapping either run changes what saveExcelFile receives in
	 * each parameter position.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewOutPrescriptResult067Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
