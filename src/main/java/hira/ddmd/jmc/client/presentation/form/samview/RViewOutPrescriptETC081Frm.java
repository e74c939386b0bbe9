/*
 * Shows an outpatient prescription review result (additional) notice in five tables, chosen
 * through eight chained key combos, and delegates lookups and export to the
 * RViewOutPrescriptETC081Controller singleton. Changing combo i, for i from 0 to 6, asks for the
 * next combo's choices using keys 0 through i and then reports i to setComboListSpecForm. Search
 * passes all eight keys to loadForm. setForm1 to setForm3 fill tables 0 to 2, and setForm4 fills
 * both tables 3 and 4. Save exports the five table lists and then the eight keys.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptETC081Controller;

import java.util.Vector;

/**
 * \uc6d0\uc678\ucc98\ubc29\uc57d\uc81c\ube44 \uc2ec\uc0ac\uacb0\uacfc(\ucd94\uac00)\ud1b5\ubcf4\uc11c(Ver.081): the view RViewOutPrescriptETC081Controller fills and exports.
 */
public class RViewOutPrescriptETC081Frm extends SamViewFrm {

	public RViewOutPrescriptETC081Frm() {
		super("\uc6d0\uc678\ucc98\ubc29\uc57d\uc81c\ube44 \uc2ec\uc0ac\uacb0\uacfc(\ucd94\uac00)\ud1b5\ubcf4\uc11c(Ver.081)", new String[] {"심사차수", "통보일자", "접수번호", "청구서일련번호", "정산번호", "정산일련번호", "명세서일련번호", "처방전교부번호"}, new String[][] {
			{"\uc11c\uc2dd\ubc88\ud638", "\uc694\uc591\uae30\uad00\uae30\ud638", "\uc9c0\uc6d0\ucf54\ub4dc", "\uc2ec\uc0ac\ucc28\uc218", "\uccad\uad6c\ubc88\ud638", "\ubb36\uc74c\ubc88\ud638", "\uc811\uc218\ub144\ub3c4", "\uccad\uad6c\uc11c\ub2e8\uc704\uad6c\ubd84", "\ubcf4\ud5d8\uc790\uad6c\ubd84"},
			{"\ud1b5\ubcf4\uc790", "\ub2f4\ub2f9\ubd80", "\ub2f4\ub2f9\uc790", "\uc815\uc0b0\ub2f4\ub2f9\uc790\ubc88\ud638", "\uc815\uc0b0\uc5c5\ubb34\ucf54\ub4dc", "\uc815\uc0b0\uc5c5\ubb34\uba85", "\uc815\uc0b0\ub2f4\ub2f9\uc804\ud654\ubc88\ud638", "\ubcf8\uc778\ubd80\ub2f4\ud658\uae09\uae08\ud569\uacc4", "\ud658\uc218\uae08\uc561\ud569\uacc4", "\uc694\uc591\uae30\uad00\ud658\uc218\uae08\ud569\uacc4", "\ubcf4\ud5d8\uc790\ubd80\ub2f4\uae08\ud569\uacc4", "\ubcf4\ud6c8\ubd80\ub2f4\uae08\ud569\uacc4", "\uc2ec\uc0ac\uacb0\uc815\uc561\ud569\uacc4", "\uac74\uc218\ud569\uacc4", "\ucc38\uc870\ub780"},
			{"\uc218\uc9c4\uc790\uc131\uba85", "\uac00\uc785\uc790\uc131\uba85", "\uc0ac\uc5c5\uc7a5(\ubcf4\uc7a5\uae30\uad00)\uae30\ud638", "\uc99d\ubc88\ud638(\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638)", "\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", "\uacf5\uc0c1\ub4f1\uad6c\ubd84", "\ubcf8\uc778\ubd80\ub2f4\ud658\uae09\uae08", "\uc694\uc591\uae30\uad00\ud658\uc218\uae08(\uacc4)", "\ubcf4\ud5d8\uc790(\ubcf4\uc7a5\uae30\uad00)\ubd80\ub2f4\uae08", "\ubcf4\ud6c8\ubd80\ub2f4\uae08", "\uacb0\uc815\uae08\uc561", "\uba85\uc77c\ub828\ube44\uace0\uc0ac\ud56d"},
			{"\uc870\uc81c\uae30\uad00\uae30\ud638", "\uc870\uc81c\uae30\uad00\uba85", "'\uc870\uc81c\uae30\uad00\uc811\uc218\ubc88\ud638", "\uc870\uc81c\uae30\uad00\uc811\uc218\ub144\ub3c4", "\uc870\uc81c\uae30\uad00\uba85\uc77c\ub828\ubc88\ud638"},
			{"\uc904\ubc88\ud638", "\uc870\uc815\uc0ac\uc720", "'\uc870\uc815\uc0c1\uc138\uc0ac\uc720", "\ucf54\ub4dc", "1\ud68c\ud22c\uc57d\ub7c9\uc778\uc815\ud69f\uc218", "\uc77c\ud22c(1\uc77c\ud22c\uc5ec\ub7c9,\ud22c\uc5ec\ud69f\uc218)\uc778\uc815\ud69f\uc218", "\ucd1d\ud22c(\ucd1d\ud22c\uc5ec\ub7c9,\ud22c\uc5ec\ud69f\uc218)\uc778\uc815\ud69f\uc218", "\ud658\uc218\uae08\uc561", "\ube44\uace0"} }, false);
	}

	/**
	 * Fills combo 0, the first of eight key levels.
	 */
	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Passes comkey and the seven lists in order to fillCombos.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5, Vector list6, Vector list7) {
		fillCombos(comkey, list1, list2, list3, list4, list5, list6, list7);
	}

	/**
	 * Each branch queries the level after the changed combo, using every key up to it. For
	 * example, combo 5 calls getSpecSeqNoList(key(0)..key(5)) and then setComboListSpecForm("5").
	 * Only indexes 0 to 6 have a branch, so a change in combo 7 calls nothing.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewOutPrescriptETC081Controller controller = RViewOutPrescriptETC081Controller.getController();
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
	 * setForm1 to setForm3 show their records in tables 0 to 2.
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

	/**
	 * The one records vector goes to show twice, first for table 3 and then for table 4, so any
	 * records passed here appear in both of those tables.
	 */
	public void setForm4(Vector records) {
		show(3, records);
		show(4, records);
	}

	/**
	 * Requests the notice for all eight selected keys.
	 */
	@Override
	protected void search() throws Exception {
		RViewOutPrescriptETC081Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5), key(6), key(7));
	}

	/**
	 * Only list(0) to list(4) are passed, matching the five tables this form builds, and the eight
	 * keys follow them.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewOutPrescriptETC081Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1), key(2), key(3), key(4), key(5), key(6), key(7));
	}
}
