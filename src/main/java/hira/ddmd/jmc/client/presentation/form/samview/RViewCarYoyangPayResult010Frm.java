/*
 * Drives a lookup screen with six chained key selectors and seven result sections, and sends every
 * data request to the controller returned by RViewCarYoyangPayResult010Controller.getController().
 * A change in selector n passes keys 0 through n to the matching controller lookup. search passes
 * all six keys to loadForm, and save passes the seven section lists with the same six keys to
 * saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewCarYoyangPayResult010Controller;

import java.util.Vector;

/**
 * 진료수가 심사결과통보서(ver.010): the view RViewCarYoyangPayResult010Controller fills and exports.
 */
public class RViewCarYoyangPayResult010Frm extends SamViewFrm {

	public RViewCarYoyangPayResult010Frm() {
		// The six header strings name the selector keys in order, so key(0) is the first and
		// key(5) the last. Each inner array holds the columns of one section, seven in all, which
		// save reads back by index as list(0) to list(6).
		super("진료수가 심사결과통보서(ver.010)", new String[] {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"}, new String[][] {
			{"보험회사등(코드)", "서식번호", "통보일자", "의료기관기호", "진료기관", "보험자종별구분", "통보자", "담당부", "담당자", "전화번호", "참조란"},
			{"사고접수번호", "환자성명", "진료형태", "초진료", "재진료", "약제상한차액총액", "진료비총액", "환자납부총액", "청구액", "정액,행위별 수가구분", "수탁기관지급액", "약제상한차액총액", "진료비총액", "환자납부총액", "심사결정액", "초진횟수", "초진가산횟수", "재진횟수", "재진가산횟수", "입원(내원)일수", "진료일수", "처방횟수", "진료개시일", "심사담당조", "상병분류기호", "명일련 비고사항"},
			{"줄번호", "코드", "단가", "일투(1일투여량,투여(실시)횟수),인정횟수", "총투(총투여량,투여(실시)횟수),인정횟수", "1회투약인정량", "상한가", "약제상한차액 조정금액", "조정사유", "조정상세사유", "심사불능  세부사유코드", "조정금액", "비고(조정내역)"},
			{"내역구분", "건수 합계", "약제상한차액총액 합계", "진료비총액 합계", "환자납부총액 합계", "청구액 합계", "내역구분", "건수합계", "수탁기관지급액 합계", "약제상한차액총액 합계", "진료비총액 합계", "환자납부총액 합계", "심사결정액 합계", "약제상한차액조정금액 합계", "내역구분", "심사불능 건수합계", "심사불능 진료비총액 합계", "심사불능 환자납부총액 합계", "심사불능 청구액 합계", "내역구분", "조정건수 합계", "심사조정 진료비총액 합계", "심사조정 환자납부총액 합계", "심사조정액 합계"},
			{"줄번호", "수탁기관기호", "수탁기관지급액", "비고"},
			{"처방전발급번호", "줄번호", "조정횟수", "사유", "비고(조정내역)"},
			{"처방전발급번호", "줄번호", "조정횟수", "사유", "비고(조정내역)"} }, false);
	}

	/**
	 * This overload fills only selector 0, the start of the chain.
	 */
	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5) {
		fillCombos(comkey, list1, list2, list3, list4, list5);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewCarYoyangPayResult010Controller controller = RViewCarYoyangPayResult010Controller.getController();
		if (combo == 0) {
			controller.getRcvNoList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getBndlNoList(key(0), key(1));
			controller.setComboListSpecForm("1");
		}
		if (combo == 2) {
			controller.getDmdSeqNoList(key(0), key(1), key(2));
			controller.setComboListSpecForm("2");
		}
		if (combo == 3) {
			controller.getDmdNoList(key(0), key(1), key(2), key(3));
			controller.setComboListSpecForm("3");
		}
		if (combo == 4) {
			controller.getSpecSeqNoList(key(0), key(1), key(2), key(3), key(4));
			controller.setComboListSpecForm("4");
		}
	}

	/**
	 * setForm1 through setForm6 map one-based form numbers onto zero-based sections, so setForm1
	 * fills section 0.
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

	public void setForm5(Vector records) {
		show(4, records);
	}

	public void setForm6(Vector records) {
		show(5, records);
	}

	@Override
	protected void search() throws Exception {
		RViewCarYoyangPayResult010Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewCarYoyangPayResult010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), list(6), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
