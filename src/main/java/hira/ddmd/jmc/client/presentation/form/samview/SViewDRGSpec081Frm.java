/*
 * Shows a version 081 statement in four sections of named fields, chosen with a claim-number combo
 * and a statement-sequence combo. Changing the claim number makes the controller fetch its
 * sequence numbers and refill combo 1. search loads records for both keys, setForm1 to setForm4
 * put vectors into sections 0 to 3, and save exports the four lists and both keys. demand starts
 * the version 081 claim controller on the statement controller's directory.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewDRGSpec081Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand081Controller;

import java.util.Vector;

/**
 * 질병군 요양급여 비용명세서(Ver.081): the view SViewDRGSpec081Controller fills and exports.
 */
public class SViewDRGSpec081Frm extends SamViewFrm {

	public SViewDRGSpec081Frm() {
		super("질병군 요양급여 비용명세서(Ver.081)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "코드", "접수번호", "명세서일련번호", "사유코드", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "진료결과", "요양일수", "입원일수/내원(방문)횟수", "도착경로", "입원경로", "질병군번호", "질병군부가코드", "", "", "", "", "요양급여비용총액", "본인부담상한액초과금", "본인일부부담금", "청구액", "지원금", "행위별총진료비", "장애인의료비", "대불금", "100/100 본인부담총액", "비급여총액", "진료비총액", "보훈청구액"},
			{"주진단분류기호", "요양개시일", "진료과목", "기타진단분류기호1", "기호2", "기호3", "기호4", "기호5", "기호6", "기호7", "기호8", "기호9", "기호10"},
			{"항", "줄", "코드"},
			{"발생단위구분", "줄", "특정내역구분", "특정내역"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(2, new int[][] {{15, 2}, {17, 4}, {21, 9}});
		// Only sections 2 and 3 get a layout here. Each pair's start plus width gives the next
		// start: 15+2=17 and 17+4=21 in section 2, and 15+1=16, 16+4=20 and 20+5=25 in section 3.
		setLayout(3, new int[][] {{15, 1}, {16, 4}, {20, 5}, {25, -1}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	public void setComboListSpec(Vector<String> specseqnoList) {
		fillCombo(1, specseqnoList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Only combo 0 reacts. The sequence list for the chosen claim number is fetched before
		// setComboListSpecForm refreshes combo 1.
		if (combo == 0) {
			SViewDRGSpec081Controller controller = SViewDRGSpec081Controller.getController();
			controller.getSpecSeqNoList(key(0));
			controller.setComboListSpecForm();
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

	public void setForm4(Vector records) {
		show(3, records);
	}

	@Override
	protected void search() throws Exception {
		// The load uses both selected keys.
		SViewDRGSpec081Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		// The getDir value of this statement controller is passed to init of the claim controller
		// with the same version number.
		SViewDemand081Controller.getController().init(SViewDRGSpec081Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The four lists are passed in section order, followed by the two keys.
		SViewDRGSpec081Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), key(0), key(1));
	}
}
