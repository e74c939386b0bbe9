/*
 * Copies the selected row of a DetailDialog's table into its detail area: no selection clears the
 * area, row 7 shows the model's description for the dialog's key index, and any other row shows
 * column 1 of the model.
 */
package com.soltato.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {
	final DetailDialog outer;
	
	RowSelectionListener(DetailDialog theDetailDialog) {
		outer = theDetailDialog;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		boolean verbose = Messages.verbose;
		int focusedRow = DetailDialog.table(outer).getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected; with verbose off, clearing and
		// returning here keeps row -1 away from getValueAt.
		if(focusedRow < 0) {
			DetailDialog.detailArea(outer).setText("");
			if(!verbose) {
				DetailDialog.detailArea(outer).setCaretPosition(0);
				return;
			}
		}		
		if(focusedRow == 7) {			
			DetailDialog.detailArea(outer).setText(DetailDialog.model(outer).describe(DetailDialog.keyIndex(outer)));			
			if(verbose) {
				DetailDialog.detailArea(outer).setText((String) DetailDialog.model(outer).getValueAt(focusedRow, 1));
			}
		}
		else {
			DetailDialog.detailArea(outer).setText((String) DetailDialog.model(outer).getValueAt(focusedRow, 1));
		}
		// Moving the caret to 0 scrolls the area back to the start of the new text.
		DetailDialog.detailArea(outer).setCaretPosition(0);
	}	
}
