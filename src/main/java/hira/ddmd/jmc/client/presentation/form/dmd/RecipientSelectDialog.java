/*
 * Shows a modal dialog that lets the user pick one recipient, from a collection of RecpHbrRes
 * entries, for a document titled dmdTtl. Construction builds one radio button per entry and
 * records each button's entry in a map. Each button is labelled from the DmdSWInfo looked up by
 * the entry's hbrCd and dmdTpCd. confirm() shows the dialog and blocks until it is disposed. The
 * OK handler stores the selected button's entry before disposing, so confirm() returns that entry,
 * or null after cancel or closing the window.
 */
package hira.ddmd.jmc.client.presentation.form.dmd;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.common.dto.RecpHbrRes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RecipientSelectDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1465695450808728140L;
	/**
	 * Kept apart from the owner because it may be any Component; it centres the dialog and parents
	 * the warning shown when nothing is selected.
	 */
	private final Component parent;
	private final JPanel contentPanel = new JPanel();
	private final DmdSWInfoContainer dmdSWInfoContainer = ClientContext.getInstance().getDmdSWInfoContainer();
	private final String dmdTtl;
	private final Collection<RecpHbrRes> recpHbrResList;
	private final String dmdTpCd;
	/**
	 * Maps each radio button to the recipient it stands for; actionPerformed reads it to turn the
	 * selected button back into a RecpHbrRes.
	 */
	private final Map<JRadioButton, RecpHbrRes> buttonGroup = new HashMap<JRadioButton, RecpHbrRes>();
	/**
	 * Stays null unless OK is pressed with a button selected, so confirm() returns null after
	 * cancel or close.
	 */
	private RecpHbrRes selectedRecpHbrRes;
	private JButton okButton;
	private JButton cancelButton;

	public RecipientSelectDialog(Component parent, String dmdTtl, Collection<RecpHbrRes> recpHbrResList,
			String dmdTpCd) {
		// Only a JFrame is used as owner here, so any other parent falls back to
		// Launcher.DEFAULT_FRAME.
		super(parent instanceof JFrame ? (JFrame) parent : Launcher.DEFAULT_FRAME);
		this.parent = parent;
		this.dmdTtl = dmdTtl;
		this.recpHbrResList = recpHbrResList;
		this.dmdTpCd = dmdTpCd;
		// init runs first so the dialog already has its final size when it is centred on the
		// parent.
		init();
		setLocationRelativeTo(parent);
	}

	private void init() {
		setTitle("수신처 선택");
		setModal(true);
		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Height of the radio area, 25 px per row plus 20 spare; for 3 recipients 20 + 3*25 = 95,
		// which puts the buttons at y 175 and makes the dialog 235 px high.
		int height = 20 + recpHbrResList.size() * 25;
		getContentPane().setLayout(new BorderLayout());
		{
			JLabel desc = new SubLabel("청구 문서의 수신처를 선택하세요");
			desc.setDoubleBuffered(true);
			desc.setBounds(10, 10, 370, 20);
			contentPanel.add(desc);
		}
		{
			JLabel label = new SubLabel("문서 제목: " + dmdTtl);
			label.setDoubleBuffered(true);
			label.setBounds(10, 36, 370, 20);
			contentPanel.add(label);
		}
		contentPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout, so every child below keeps the bounds set on it.
		contentPanel.setLayout(null);
		{
			JPanel radioButtonPanel = new SubPanel();
			radioButtonPanel.setLayout(null);
			radioButtonPanel.setLocation(10, 70);
			radioButtonPanel.setPreferredSize(new Dimension(370, height));
			radioButtonPanel.setSize(radioButtonPanel.getPreferredSize());
			contentPanel.add(radioButtonPanel);
			{
				// This local group keeps at most one radio button selected; it shadows the field
				// of the same name, hence this.buttonGroup below.
				ButtonGroup buttonGroup = new ButtonGroup();
				int idx = 10;
				for (RecpHbrRes recpHbrRes : recpHbrResList) {
					String hbrCd = recpHbrRes.getHbrCd();
					DmdSWInfo dmdSWInfo = dmdSWInfoContainer.getByHbrCdAndTpCd(hbrCd, dmdTpCd);
					// Whether this attribute is present picks the label suffix: with it, the entry
					// is marked as the recipient written when the claim was made; without it, as
					// the current branch.
					Object medLogTag = recpHbrRes.getAttribute("MedLogTag");
					StringBuilder title = new StringBuilder(dmdSWInfo.getTitle());
					if (medLogTag != null) {
						title.append(" : ").append("청구 시 작성한 수신처 (medlog.enc)");
					} else {
						title.append(" : ").append("현 시점 심사평가원 해당 지원");
					}
					JRadioButton radioButton = new JRadioButton(title.toString());
					radioButton.setOpaque(false);
					// Rows start at y 10 and step by 25, which fits inside the height computed
					// above.
					radioButton.setBounds(8, idx, 350, 23);
					radioButton.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
					radioButtonPanel.add(radioButton);
					buttonGroup.add(radioButton);
					this.buttonGroup.put(radioButton, recpHbrRes);
					idx += 25;
				}
			}
		}
		okButton = new Button("button.choice");
		okButton.setLocation(300, height + 80);
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		// Pressing Enter acts as OK.
		getRootPane().setDefaultButton(okButton);

		cancelButton = new Button("button.cancel");
		cancelButton.setLocation(343, height + 80);
		contentPanel.add(cancelButton);
		cancelButton.setActionCommand("Cancel");
		// button listener
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		setPreferredSize(new Dimension(400, height + 140));
		setSize(getPreferredSize());
		pack();
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		Object object = ae.getSource();
		if (object == okButton) {
			// HashMap order does not matter because the ButtonGroup allows at most one selected
			// button.
			for (Map.Entry<JRadioButton, RecpHbrRes> entry : buttonGroup.entrySet()) {
				JRadioButton radioButton = entry.getKey();
				if (radioButton.isSelected()) {
					selectedRecpHbrRes = entry.getValue();
					dispose();
					return;
				}
			}
			// No button selected: warn and leave the dialog open.
			JOptionPane.showMessageDialog(parent, "수신처를 선택하십시오.", "알림", JOptionPane.INFORMATION_MESSAGE);
		} else if (object == cancelButton) {
			// Disposing without setting selectedRecpHbrRes makes confirm() return null.
			dispose();
		}
	}

	public RecpHbrRes confirm() {
		// The dialog is modal, so this call blocks until actionPerformed or the close box disposes
		// it.
		setVisible(true);
		return selectedRecpHbrRes;
	}
}
