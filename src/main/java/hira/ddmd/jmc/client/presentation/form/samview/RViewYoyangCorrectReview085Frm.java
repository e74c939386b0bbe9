/*
 * Presents the 085 layout of the settlement review statement through
 * RViewYoyangCorrectReview085Controller. It has seven selection keys, six column groups and six
 * cascading boxes. A change in box n sends keys 0 through n to one lookup, then calls
 * setComboListSpecForm with n as text. setForm1 to setForm5 fill column groups 0 to 4. search
 * loads with all seven keys, and save exports six lists followed by the same seven keys. Compared
 * with 083, the summary and patient groups add several 보훈 columns, and the line-item groups list
 * 조정금액 before 인정금액.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewYoyangCorrectReview085Controller;

import java.util.Vector;

/**
 * 요양급여비용 정산심사내역서(ver085): the view RViewYoyangCorrectReview085Controller fills and exports.
 */
public class RViewYoyangCorrectReview085Frm extends SamViewFrm {

	public RViewYoyangCorrectReview085Frm() {
		// An entry such as "의료급여비용총액2 합계, 진료비총액합계" contains a comma but is still one array
		// element, so it counts as a single label. Repeated labels such as 건수합계 are separate
		// entries, and deleting one moves every later label's index.
		super("요양급여비용 정산심사내역서(ver085)", new String[] {"심사차수", "통보일자", "접수번호", "청구서일련번호", "정산번호", "정산일련번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "의료급여기관기호", "지원코드", "심사차수", "청구번호", "묶음번호", "청구단위구분"},
			{"심사구분", "통보자", "정산담당부", "정산담당자", "정산담당자번호", "정산업무(사유)코드", "정산업무명(정산사유)", "정산담당전화번호", "본인부담환급금합계", "보훈 본인부담환급금합계", "본인추가부담금합계", "보훈 본인추가부담금합계", "의료급여비용총액1 합계", "본인일부부담금합계", "대불금합계", "장애인의료비합계", "보장기관부담금합계", "보훈청구액합계", "이전심사결정액합계", "의료급여비용총액2 합계, 진료비총액합계", "위탁검사직접지급금합계", "약제상한차액총액합계", "수진자의료급여비용총액합계", "의료급여 100/100본인부담금총액합계", "보훈 본인일부부담금합계", "수급권확인대상건수합계", "건수합계", "본인부담환급금합계", "보훈 본인부담환급금합계", "본인추가부담금합계", "보훈 본인추가부담금합계", "의료급여비용총액1 합계", "본인일부부담금합계", "대불금합계", "장애인의료비합계", "보장기관부담금합계", "보훈부담금합계", "정산심사결정액합계", "의료급여비용총액2 합계, 진료비총액합계", "위탁검사직접지급금합계", "정산심사결정차액합계", "약제상한차액총액합계", "수진자의료급여비용총액합계", "의료급여 100/100본인부담금총액합계", "보훈 본인일부부담금합계", "수급권확인대상건수합계", "건수합계", "정산심사결과 인정(조정)금액합계", "정산심사결과 약제상한차액인정(조정)금액합계", "정산심사결과 인정(조정)건수합계", "참조란"},
			{"수진자성명", "수진자주민등록번호", "세대주성명", "보장기관기호", "진료형태", "종별구분", "구분", "보장시설 및 노숙인시설기호", "공상등구분", "본인부담구분코드", "정액,정율구분", "진료개시일", "특정기호", "상병분류기호", "조정소계I", "조정소계II", "본인부담환급금", "보훈 본인부담환급금", "본인추가부담금", "보훈 본인추가부담금", "특수장비총액", "보훈 등 100/100본인부담총액", "비급여총액", "의료급여비용총액1", "본인일부부담금", "대불금", "장애인의료비", "보장기관부담금", "의료급여비용총액2, 진료비총액", "보훈부담금", "이전심사결정액", "위탁검사직접지급금", "약제상한차액총액", "수진자의료급여비용총액", "의료급여 100/100본인부담금총액", "보훈 본인일부부담금", "입원일수(내원일수)", "의료급여일수", "처방횟수", "직접조제횟수", "공상등구분", "본인부담구분코드", "특정기호", "본인부담환급금", "보훈 본인부담환급금", "본인추가부담금", "보훈 본인추가부담금", "특수장비총액", "보훈 등 100/100본인부담총액", "비급여총액", "의료급여비용총액1", "본인일부부담금", "대불금", "장애인의료비", "보장기관부담금", "의료급여비용총액2, 진료비총액", "보훈청구액", "정산심사결정액", "위탁검사직접지급금", "정산심사결정차액", "약제상한차액총액", "수진자의료급여비용총액", "의료급여 100/100본인부담금총액", "보훈 본인일부부담금", "입원일수(내원일수)", "의료급여일수", "처방횟수", "직접조제횟수", "비고(조정내역)"},
			{"줄", "조정사유", "조정상세사유", "I,II구분", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "조정금액", "인정금액", "상한가", "약제상한차액인정금액", "약제상한차액조정금액", "관련근거"},
			{"줄", "인정(조정)사유", "조정상세사유", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "조정금액", "인정금액", "상한가", "약제상한차액인정금액", "약제상한차액조정금액", "비고(조정내역)"},
			{"줄", "수탁기관기호", "위탁검사직접지급금", "처리코드", "비고"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5, Vector list6) {
		// Forwards comkey and six lists in order; their number equals the stages in keyChanged.
		fillCombos(comkey, list1, list2, list3, list4, list5, list6);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// The controller comes from the static getController() on each call rather than from a
		// field.
		RViewYoyangCorrectReview085Controller controller = RViewYoyangCorrectReview085Controller.getController();
		// Only one branch matches per call. For example, combo 5 calls getSpecSeqNoList(key(0)
		// through key(5)) and then setComboListSpecForm("5"). Indexes above 5 do nothing, so
		// key(6) is read only by search and save.
		if (combo == 0) {
			controller.getNtcNoList(key(0));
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
	}

	/**
	 * Each setFormN forwards its records to show at index N minus 1.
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

	@Override
	protected void search() throws Exception {
		// Passes the seven keys in index order; any exception from loadForm reaches the caller.
		RViewYoyangCorrectReview085Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5), key(6));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// Six lists first, then seven keys. Any change in group or key counts must be matched in
		// saveExcelFile's parameters.
		RViewYoyangCorrectReview085Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), key(0), key(1), key(2), key(3), key(4), key(5), key(6));
	}
}
