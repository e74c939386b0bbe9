package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewMedicalDentalSpec083Controller;

import java.util.Vector;

/**
 * 의치과 요양급여 비용명세서(Ver.083): the view SViewMedicalDentalSpec083Controller fills and exports.
 */
public class SViewMedicalDentalSpec083Frm extends SamViewFrm {

	public SViewMedicalDentalSpec083Frm() {
		super("의치과 요양급여 비용명세서(Ver.083)", new String[] {"명세서번호"}, new String[][] {
			{"청구번호", "서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "요양급여일수", "입원(총내원)일수", "공란", "도착,입원경로", "진료결과", "요양급여비용총액", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", "진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", "건강보험 100/100본인부담금총액"},
			{"상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일", "치식구분 우상", "치식구분좌상", "치식구분우하", "치식구분좌하"},
			{"항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투", "1회투약량", "금액", "상한가", "약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하", "치식좌하"},
			{"상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일", "치식구분 우상", "치식구분좌상", "치식구분우하", "치식구분좌하"},
			{"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"} }, true);
	}

	public void insertComboList(Vector<String> dtlnoList) {
		fillCombo(0, dtlnoList);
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

	public void setForm4(Vector records) {
		show(3, records);
	}

	public void setForm5(Vector records) {
		show(4, records);
	}

	@Override
	protected void search() throws Exception {
		SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().reloadForm(key(0));
	}

	@Override
	protected void demand() throws Exception {
		SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().dmdCall();
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0));
	}
}
