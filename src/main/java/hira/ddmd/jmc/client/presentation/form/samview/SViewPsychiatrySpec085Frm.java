/*
 * Shows a version-085 psychiatric statement and forwards its actions to
 * SViewPsychiatrySpec085Controller. Picking a claim number makes the controller reload the serial
 * numbers, and search loads the five sections for both chosen keys. The controller returns
 * fixed-width records through setForm1 to setForm5, and the base class cuts these by the byte
 * layouts set in the constructor. save hands the cut values of every section plus both keys to the
 * controller's excel export, and demand opens the claim screen on the same folder.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewPsychiatrySpec085Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand085Controller;

import java.util.Vector;

/**
 * \uc815\uc2e0\uac74\uac15\uc758\ud559\uacfc \uc758\ub8cc\ube44\uc6a9\uba85\uc138\uc11c(Ver.085): the view SViewPsychiatrySpec085Controller fills and exports.
 */
public class SViewPsychiatrySpec085Frm extends SamViewFrm {

	public SViewPsychiatrySpec085Frm() {
		super("\uc815\uc2e0\uac74\uac15\uc758\ud559\uacfc \uc758\ub8cc\ube44\uc6a9\uba85\uc138\uc11c(Ver.085)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"\uc11c\uc2dd\ubc88\ud638", "\uc758\ub8cc\uae09\uc5ec\uae30\uad00\uae30\ud638", "\ubcf4\uc7a5\uae30\uad00\uae30\ud638", "\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", "\uacf5\uc0c1 \ub4f1 \uad6c\ubd84", "\ucf54\ub4dc", "\uc811\uc218\ubc88\ud638", "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", "\uc0ac\uc720\ucf54\ub4dc", "\ucd5c\ucd08 \uc785\uc6d0\uac1c\uc2dc\uc77c", "\ub2f9\uc6d4\uc9c4\ub8cc\uac1c\uc2dc\uc77c", "\uc138\ub300\uc8fc\uc131\uba85", "\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638 \ubc0f \ub178\uc219\uc778\uc2dc\uc124\uae30\ud638", "\uc218\uc9c4\uc790\uc131\uba85", "\uc218\uc9c4\uc790\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638", "\ub2f9\uc6d4\uc758\ub8cc\uae09\uc5ec\uc77c\uc218(\ud22c\uc57d\uc77c\uc218\ud3ec\ud568)", "\ub0b4\uc6d0\uc77c\uc218(\uc785\uc6d0/\ub0ae\ubcd1\ub3d9)", "\uacf5\ub780", "\uc785\uc6d0\uacbd\ub85c", "\uc9c4\ub8cc\uacb0\uacfc", "\uc801\uc6a9\uc218\uac00\uad6c\ubd84", "\ubcf4\ud638\uc790", "\uc6d0\ub0b4\uc870\uc81c \ud22c\uc57d\uc77c\uc218", "\uc6d0\ub0b4\ucc98\ubc29 \ucd1d\ucc98\ubc29\uc77c\uc218", "\uc758\ub8cc\uae09\uc5ec\ube44\uc6a9\ucd1d\uc5611", "\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08", "\uccad\uad6c\uc561", "\uc7a5\uc560\uc778\uc758\ub8cc\ube44", "\ub300\ubd88\uae08", "\ube44\uae09\uc5ec\ucd1d\uc561", "\uc9c4\ub8cc\ube44\ucd1d\uc561", "\ubcf4\ud6c8\uccad\uad6c\uc561", "\uc815\uc2e0\uacfc\ud589\uc704\ubcc4\ucd1d\uc561", "\uc57d\uc81c\uc0c1\ud55c\ucc28\uc561\ucd1d\uc561", "\ubcf4\ud6c8 \ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08"},
			{"\uc0c1\ubcd1\ubd84\ub958\uad6c\ubd84", "\uc0c1\ubcd1\ubd84\ub958\uae30\ud638", "\uc9c4\ub8cc\uacfc\ubaa9"},
			{"\ud56d\ubc88\ud638", "\ubaa9\ubc88\ud638", "\uc904\ubc88\ud638", "\ucf54\ub4dc\uad6c\ubd84", "\ucf54\ub4dc", "\ub2e8\uac00", "1\uc77c\ud22c\uc5ec\ub7c9", "\ucd1d\ud22c\uc5ec\uc77c\uc218", "1\ud68c\ud22c\uc57d\ub7c9", "\uae08\uc561", "\uc0c1\ud55c\uac00", "\uc57d\uc81c\uc0c1\ud55c\ucc28\uc561", "\ubcc0\uacbd\uc77c"},
			{"\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638", "\ucc98\ubc29\uc77c\uc218", "\ubc18\ubcf5\uc870\uc81c\ud69f\uc218", "\uc904\ubc88\ud638", "\ucf54\ub4dc\uad6c\ubd84", "\ucf54\ub4dc", "1\ud68c\ud22c\uc57d\ub7c9", "1\uc77c\ud22c\uc5ec\ud69f\uc218", "\ucd1d\ud22c\uc57d\uc77c\uc218"},
			{"\ubc1c\uc0dd\ub2e8\uc704\uad6c\ubd84", "\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638", "\uc904\ubc88\ud638", "\ud2b9\uc815\ub0b4\uc5ed\uad6c\ubd84", "\ud2b9\uc815\ub0b4\uc5ed"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 8}, {27, 8}, {35, 1}, {36, 1}, {37, 1}, {38, 7}, {45, 5}, {50, 2}, {52, 8}, {60, 8}, {68, 20}, {88, 20}, {108, 20}, {128, 13}, {141, 3}, {144, 3}, {147, 31}, {178, 2}, {180, 1}, {181, 1}, {182, 1}, {183, 3}, {186, 3}, {189, 10}, {199, 10}, {209, 10}, {219, 10}, {229, 10}, {239, 10}, {249, 10}, {259, 10}, {269, 10}, {279, 10}, {289, 10}});
		// The header layout just above ends with {289, 10}, placed right after 279+10, which gives
		// the 35th title its field.
		setLayout(1, new int[][] {{15, 1}, {16, 6}, {22, 2}});
		// The ninth field is 9 bytes wide from 53, so the tenth starts at 62 and the last field
		// ends at byte 99.
		setLayout(2, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 9}, {62, 10}, {72, 10}, {82, 10}, {92, 8}});
		// The seventh field takes 9 bytes from 47; the last two start at 56 and 58, ending at byte
		// 60.
		setLayout(3, new int[][] {{15, 13}, {28, 3}, {31, 2}, {33, 4}, {37, 1}, {38, 9}, {47, 9}, {56, 2}, {58, 3}});
		// -1 takes the rest of the record: a 45-byte record gives 45-38=7 bytes, and a record
		// under 38 bytes gives 0.
		setLayout(4, new int[][] {{15, 1}, {16, 13}, {29, 4}, {33, 5}, {38, -1}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		// Items are added with the listener detached, so filling the claim numbers does not
		// trigger keyChanged.
		fillCombo(0, dmdnoList);
	}

	public void setComboListSpec(Vector<String> specseqnoList) {
		fillCombo(1, specseqnoList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Only the claim-number box drives a reload; choosing a serial number waits for the search
		// button.
		if (combo == 0) {
			SViewPsychiatrySpec085Controller controller = SViewPsychiatrySpec085Controller.getController();
			controller.getSpecSeqNoList(key(0));
			controller.setComboListSpecForm();
		}
	}

	public void setForm1(Vector records) {
		// Each setter maps its 1-based name to the 0-based section index and replaces that
		// section's rows.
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
		// The two keys are passed in box order, claim number then serial number, and each is ""
		// when its box is empty.
		SViewPsychiatrySpec085Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		// getDir of the statement controller decides which folder the claim screen reads.
		SViewDemand085Controller.getController().init(SViewPsychiatrySpec085Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// Sections go out in display order 0 to 4, each as the flat row-after-row list that list()
		// returns, and an empty section gives one blank per title.
		SViewPsychiatrySpec085Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1));
	}
}
