/*
 * Drives a lookup screen with six chained key selectors and six result sections, and sends every
 * data request to the controller returned by RViewMedicalPayResult085Controller.getController(). A
 * change in selector n passes keys 0 through n to the matching controller lookup. search passes
 * all six keys to loadForm, and save passes the six section lists with the same keys to
 * saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewMedicalPayResult085Controller;

import java.util.Vector;

/**
 * 의료급여비용 심사결과통보서 조회(Ver.085): the view RViewMedicalPayResult085Controller fills and exports.
 */
public class RViewMedicalPayResult085Frm extends SamViewFrm {

	public RViewMedicalPayResult085Frm() {
		// The header array fixes the selector order that keyChanged, search and save all rely on:
		// key(0) is the first header and key(5) the last. Each of the six inner arrays defines one
		// section, indexed 0 to 5 in both show and list.
		super("의료급여비용 심사결과통보서 조회(Ver.085)", new String[] {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "통보일자", "의료급여기관기호", "지원", "진료기간", "통보자", "담당부", "담당자", "전화번호", "참조란"},
			{"수진자성명", "보장기관기호", "세대주성명", "종별구분", "진료형태", "수진자주민등록번호", "공상 등 구분", "유형", "내역", "본인부담구분코드", "의료급여비용총액 1", "보인일부부담금", "특수장비총액", "장애인의료비", "보장기관부담금", "공란", "의료급여비용총액2, 진료비총액", "보훈 등 100/100본인부담총액", "비급여총액", "보훈청구액", "약제상한차액총액", "수진자의료급여비용총액", "의료급여 100분의100본인부담금총액", "보훈 본인일부부담금", "정액\u30fb정률 구분", "의료급여비용총액 1", "본인일부부담금", "보장기관부담금", "위탁검사직접지급금", "심사결정액", "대불금", "장애인의료비", "본인부담환급금", "보훈 본인부담환급금", "본인추가부담금", "보훈 본인추가부담금", "조정소계I", "조정소계II", "공란", "의료급여비용총액 2, 진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자의료급여비용총액", "의료급여 100분의100본인부담금총액", "보훈 본인일부부담금", "입원일수(내원일수)", "의료급여일수", "처방횟수", "직접조제 횟수", "진료개시일", "심사담당조", "특정기호", "상병분류기호", "명일련 비고사항"},
			{"줄 번호", "I,II구분", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회 투약 인정량", "상한가", "약제상한차액조정금액", "조정사유", "조정상세사유", "심사불능세부사유코드", "조정금액", "관련근거", "비고(조정내역)"},
			{"내역구분", "건수 합계", "의료급여비용총액 1 합계", "본인일부부담금 합계", "공란", "공란", "장애인의료비 합계", "보장기관부담금 합계", "공란", "공란", "공란", "공란", "공란", "공란", "공란", "의료급여비용총액 2 합계, 진료비총액 합계", "보훈청구액 합계", "공란", "약제상한차액총액 합계", "수진자의료급여비용총액 합계", "공란", "의료급여 100/100 본인부담금총액 합계", "보훈 본인일부부담금 함계", "내역구분", "건수 합계", "의료급여비용총액 1 합계", "본인일부부담금 합계", "공란", "대불금합계", "장애인의료비 합계", "보장기관부담금 합계", "수급권확인대상 건수 합계", "본인부담환급금 합계", "보훈 본인부담환급금 합계", "본인추가부담금 합계", "본훈 본인추가부담금 합계", "위탁검사직접지급금 합계", "심사결정액 합계", "의료급여비용총액 2 합계,진료비총액 합계", "보훈부담금 합계", "보훈심사결정액 합계", "약제상한차액총액 합계", "수진자의료급여비용총액 합계", "약제상한차액조정급액 합계", "의료급여 100분의100본인부담금총액 합계", "보훈 본인일부부담금 합계", "내역구분", "심사불능건수 합계", "심사불능 의료급여비용총액 1 합계", "공란", "내역구분", "조정건수 합계", "공란", "조정금액 합계"},
			{"줄번호", "수탁기관기호", "위탁검사직접지급금", "처리코드", "비고"},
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
		// Each branch widens the key prefix by one. For example, a change in selector 3 calls
		// getDmdNoList with keys 0 to 3, then setComboListSpecForm("3"). No branch matches index
		// 5, so a change in the last selector starts no lookup.
		RViewMedicalPayResult085Controller controller = RViewMedicalPayResult085Controller.getController();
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
		// The last key is read only here and in save, since changing its selector triggers nothing
		// in keyChanged.
		RViewMedicalPayResult085Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// Passes section lists 0 to 5 in order, then keys 0 to 5, to saveExcelFile.
		RViewMedicalPayResult085Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
