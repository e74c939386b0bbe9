/*
 * Shows a version 080 statement in four sections of named fields, chosen with a claim-number combo
 * and a statement-sequence combo. Selecting a claim number makes the controller fetch that claim's
 * sequence numbers and refill combo 1. search then loads records for both keys, and setForm1 to
 * setForm4 put record vectors into sections 0 to 3. save sends the four lists and both keys to the
 * Excel export. demand starts the version 080 claim controller on the directory this statement's
 * controller reports.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewDRGSpec080Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand080Controller;

import java.util.Vector;

/**
 * \uc9c8\ubcd1\uad70 \uc694\uc591\uae09\uc5ec \ube44\uc6a9\uba85\uc138\uc11c(Ver.080): the view SViewDRGSpec080Controller fills and exports.
 */
public class SViewDRGSpec080Frm extends SamViewFrm {

	public SViewDRGSpec080Frm() {
		super("\uc9c8\ubcd1\uad70 \uc694\uc591\uae09\uc5ec \ube44\uc6a9\uba85\uc138\uc11c(Ver.080)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"\uc11c\uc2dd\ubc88\ud638", "\uc694\uc591\uae30\uad00\uae30\ud638", "\uc0ac\uc5c5\uc7a5(\ubcf4\uc7a5\uae30\uad00)\uae30\ud638", "\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", "\uacf5\uc0c1\ub4f1\uad6c\ubd84", "\ucf54\ub4dc", "\uc811\uc218\ubc88\ud638", "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", "\uc0ac\uc720\ucf54\ub4dc", "\uac00\uc785\uc790(\uc138\ub300\uc8fc)\uc131\uba85", "\uc99d\ubc88\ud638(\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638)", "\uc218\uc9c4\uc790\uc131\uba85", "\uc218\uc9c4\uc790\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638", "\uc9c4\ub8cc\uacb0\uacfc", "\uc694\uc591\uc77c\uc218", "\uc785\uc6d0\uc77c\uc218/\ub0b4\uc6d0(\ubc29\ubb38)\ud69f\uc218", "\ub3c4\ucc29\uacbd\ub85c", "\uc785\uc6d0\uacbd\ub85c", "\uc9c8\ubcd1\uad70\ubc88\ud638", "\uc9c8\ubcd1\uad70\ubd80\uac00\ucf54\ub4dc", "", "", "", "", "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561", "\ubcf8\uc778\ubd80\ub2f4\uc0c1\ud55c\uc561\ucd08\uacfc\uae08", "\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08", "\uccad\uad6c\uc561", "\uc9c0\uc6d0\uae08", "\ud589\uc704\ubcc4\ucd1d\uc9c4\ub8cc\ube44", "\uc7a5\uc560\uc778\uc758\ub8cc\ube44", "\ub300\ubd88\uae08", "100/100 \ubcf8\uc778\ubd80\ub2f4\ucd1d\uc561", "\ube44\uae09\uc5ec\ucd1d\uc561", "\uc9c4\ub8cc\ube44\ucd1d\uc561", "\ubcf4\ud6c8\uccad\uad6c\uc561"},
			{"\uc8fc\uc9c4\ub2e8\ubd84\ub958\uae30\ud638", "\uc694\uc591\uac1c\uc2dc\uc77c", "\uc9c4\ub8cc\uacfc\ubaa9", "\uae30\ud0c0\uc9c4\ub2e8\ubd84\ub958\uae30\ud6381", "\uae30\ud6382", "\uae30\ud6383", "\uae30\ud6384", "\uae30\ud6385", "\uae30\ud6386", "\uae30\ud6387", "\uae30\ud6388", "\uae30\ud6389", "\uae30\ud63810"},
			{"\ud56d", "\uc904", "\ucf54\ub4dc"},
			{"\ubc1c\uc0dd\ub2e8\uc704\uad6c\ubd84", "\uc904", "\ud2b9\uc815\ub0b4\uc5ed\uad6c\ubd84", "\ud2b9\uc815\ub0b4\uc5ed"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(2, new int[][] {{15, 2}, {17, 4}, {21, 9}});
		// Only sections 2 and 3 receive a layout in this constructor. In section 2 the pairs run
		// 15+2=17 and 17+4=21, one pair per header name. In section 3 they run 15+1=16, 16+4=20
		// and 20+5=25.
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
		// Only combo 0 triggers work. getSpecSeqNoList must run before setComboListSpecForm so
		// that combo 1 is filled from the list just fetched for the new claim number. A change in
		// combo 1 does nothing here.
		if (combo == 0) {
			SViewDRGSpec080Controller controller = SViewDRGSpec080Controller.getController();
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
		// The load uses the claim number and the sequence number currently selected.
		SViewDRGSpec080Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		// The claim controller of the same version is started with the directory returned by the
		// statement controller's getDir.
		SViewDemand080Controller.getController().init(SViewDRGSpec080Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The section lists go out in order 0 to 3, followed by the claim and sequence keys, the
		// same order search uses.
		SViewDRGSpec080Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), key(0), key(1));
	}
}
