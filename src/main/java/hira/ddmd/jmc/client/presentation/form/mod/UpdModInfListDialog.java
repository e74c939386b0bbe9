/*
 * Shows a modal yes/no dialog listing the modules to be updated, one row per ModUpdInf with its
 * module id and target version, or "삭제" where the version is -1. The constructor builds the
 * layout, centres the dialog over its parent and fills the table; the caller reads getValue after
 * the modal dialog closes to learn the answer.
 */
package hira.ddmd.jmc.client.presentation.form.mod;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.GeneralTableModel;
import hira.ddmd.jmc.common.dto.ModUpdInf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;

public class UpdModInfListDialog extends JDialog {

    private final JPanel contentPanel = new JPanel();
    private final JScrollPane updateListScrollPnl;
    private DdmdSortTable updateListTable;

    /**
     * Result read by getValue: starts at 1 and becomes 0 only when the yes button is pressed, so
     * the no button or closing the window leaves 1.
     */
    private int value = 1;

    public UpdModInfListDialog(JFrame parent, Set<ModUpdInf> modUpdInfs) {
        super(parent);
        setModal(true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        setTitle("업데이트 대상");
        setSize(438, 270);
        if (parent != null) {
            Point pLocation = parent.getLocation();
            int pWidth = parent.getWidth();
            int pHeight = parent.getHeight();
            // Centres the dialog on the parent by hand: a parent at x=100 and 800 wide gives 100 +
            // (800 - 438) / 2 = 281.
            setLocation(pLocation.x + (pWidth - getWidth()) / 2, pLocation.y + (pHeight - getHeight()) / 2);
        } else {
            setLocationRelativeTo(null);
        }
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        // With a null layout, the scroll pane and label below need explicit bounds to appear.
        contentPanel.setLayout(null);
        {
            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
            buttonPane.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
            getContentPane().add(buttonPane, BorderLayout.SOUTH);
            {
                JButton okButton = new Button("button.yes");
                okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						value = 0;
						dispose();
					}
				});
                okButton.setActionCommand("OK");
                buttonPane.add(okButton);
                // Makes Enter in the dialog press the yes button and set value to 0.
                getRootPane().setDefaultButton(okButton);
            }
            {
                JButton cancelButton = new Button("button.no");
                cancelButton.setActionCommand("Cancel");
                cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
                });
                buttonPane.add(cancelButton);
            }
        }

        String[] columnHeader1 = { "모듈", "업데이트버전" };
        updateListTable = new DdmdSortTable(columnHeader1);
        updateListScrollPnl = new JScrollPane(updateListTable);
        updateListScrollPnl.setBounds(12, 35, 406, 159);
        contentPanel.add(updateListScrollPnl);
        
        // Called after the table is built, since it reads its column count and column model.
        setUpdateListTableInit(modUpdInfs);
        
        JLabel label = new JLabel("다음과 같은 업데이트 대상이 있습니다. 계속 진행하시겠습니까?");
        label.setBounds(12, 10, 406, 15);
        contentPanel.add(label);
    }
    
    private void setUpdateListTableInit(Set<ModUpdInf> modUpdInfs) {
        int col = updateListTable.getColumnCount();

        for (int i = 0; i < col; i++) {
            updateListTable.setColumnEditable(i, false);
        }

        // Resizing one column gives or takes the width from the next one, keeping the table total
        // at the scroll pane width.
        updateListTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

        DefaultTableColumnModel tcm = (DefaultTableColumnModel) updateListTable.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(280);

        TableCellRenderer centerCellRenderer = new DdmdCellRenderer(SwingConstants.CENTER);
        tcm.getColumn(0).setCellRenderer(centerCellRenderer);
        tcm.getColumn(1).setCellRenderer(centerCellRenderer);

        // Rows follow the Set's iteration order; the table is a sort table, so the user can
        // reorder them.
        for (ModUpdInf modUpdInf : modUpdInfs) {
            GeneralTableModel listModel = updateListTable.getGeneralModel();
            String modId = modUpdInf.getModId();
            int modVer = modUpdInf.getModVer();
            // A version of -1 marks a module to be removed, shown as "삭제" instead of a number.
            listModel.addRow(new String[] {modId, modVer != -1 ? Integer.toString(modVer) : "삭제"});
        }
    }

	public int getValue() {
		return value;
	}
}
