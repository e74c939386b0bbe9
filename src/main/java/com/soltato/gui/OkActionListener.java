package com.soltato.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK of the selection dialog: takes the selected row (and, when asked, its password) and closes.
 */
class OkActionListener implements ActionListener {
	final SelectionDialog dialog;

	OkActionListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		choose(dialog);
	}

	/** Shared by the OK button's and the table's Enter key listeners. */
	static void choose(SelectionDialog dialog) {
		// No selected row (-1) means nothing is chosen and the dialog stays open.
		int row = SelectionDialog.tableOf(dialog).getSelectedRow();
		if (row < 0) {
			return;
		}
		// Column 0 holds the name and column 1 the id; both must be Strings or the cast fails.
		SelectionDialog.setChosenName(dialog, (String) dialog.tableModel.getValueAt(row, 0));
		SelectionDialog.setChosenId(dialog, (String) dialog.tableModel.getValueAt(row, 1));
		if (SelectionDialog.isFlag(dialog)) {
			PasswordDialog passwordDialog = new PasswordDialog(dialog, Messages.passwordLabel, true,
					SelectionDialog.posXOf(dialog), SelectionDialog.posYOf(dialog));
			passwordDialog.initialize();
			passwordDialog.setVisible(true);
			// Cancelling the prompt keeps the dialog open; the name and id set above stay set.
			if (!passwordDialog.isConfirmed()) {
				return;
			}
			SelectionDialog.setChosenSecret(dialog, passwordDialog.getPassword());
			if (SelectionDialog.chosenSecretOf(dialog) == null) {
				return;
			}
		}
		dialog.dispose();
	}
}
