/*
 * Shows a self-prepared drug notice in three sections of named fields, chosen with one combo of
 * application numbers. search asks the controller to load records for the selected key, and
 * setForm1 to setForm3 put record vectors into sections 0 to 2. save passes the three section
 * lists and that key to the controller's Excel export. The constructor makes no setLayout call for
 * any section.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarYoyangManifactureDrugNotice010Controller;

import java.util.Vector;

/**
 * 의료기관 자체조제,제제약 내역 통보서(ver.010): the view SViewCarYoyangManifactureDrugNotice010Controller fills and exports.
 */
public class SViewCarYoyangManifactureDrugNotice010Frm extends SamViewFrm {

	public SViewCarYoyangManifactureDrugNotice010Frm() {
		super("의료기관 자체조제,제제약 내역 통보서(ver.010)", new String[] {"신청번호"}, new String[][] {
			{"", "", "", "", "참조란"},
			{"줄번호", "조제,제제구분", "투여형태", "주요효능군", "코드", "품명", "시,도,군,구청 신고일", "청구가", "규격", "단위", "가격적용일", "조제,제제약 효능 및 효과", "조제,제제약 용법 및 용량"},
			{"줄번호", "구입기관 사업자등록번호", "구입기관 상호명", "사용약품 코드구분", "사용약품 코드", "사용약품명", "사용약품 규격", "사용약품 단위", "사용약품 구입일자", "사용약품 단위당가격", "사용약품 분량", "사용약품 분량단위", "사용약품 분량당가격"} }, false);
	}

	public void setComboListApl(Vector<String> aplnoList) {
		fillCombo(0, aplnoList);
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

	@Override
	protected void search() throws Exception {
		// With one combo there is no keyChanged step, so key(0) is the only input to the load.
		SViewCarYoyangManifactureDrugNotice010Controller.getController().loadForm(key(0));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The section lists are passed in order 0 to 2, followed by the single key.
		SViewCarYoyangManifactureDrugNotice010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0));
	}
}
