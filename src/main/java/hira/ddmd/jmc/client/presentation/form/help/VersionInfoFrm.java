/*
 * Shows the module update history as a read-only, sortable table, with a button that closes the
 * panel. The constructor does all the work: it takes the current module records from the update
 * controller, keeps one record per module ID, and sorts them newest first by update time. It then
 * turns each record into a four-column row of ID, formatted time, version and type label. Widths
 * and alignment are set last, through the table's column model. The only later interaction is the
 * close button, handled in actionPerformed.
 */
package hira.ddmd.jmc.client.presentation.form.help;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.GeneralTableModel;
import hira.ddmd.jmc.client.presentation.component.Label;
import hira.ddmd.jmc.client.presentation.controller.mod.UpdController;
import hira.ddmd.jmc.common.dto.ModUpdInf;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;

public class VersionInfoFrm extends AbstractPanel implements ActionListener {
	private static final long serialVersionUID = 4728001537625649783L;
	private JButton closeBtn;
	private DdmdSortTable table;

	public VersionInfoFrm() {
		final Dimension preferredSize = new Dimension(560, 546);
		setPreferredSize(preferredSize);
		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		setLayout(null);

		// Header order fixes the column indexes used below: 0 module, 1 update time, 2 version, 3
		// type.
		final String[] columnHeader = new String[] {"모듈", "업데이트 일시", "버전", "종류"};

		// 제목
		final JLabel titleLabel = new Label("title.update.hist");
		titleLabel.setBounds(12, 10, 99, 24);
		add(titleLabel);

		// 닫기
		closeBtn = new Button("button.close");
		closeBtn.setBounds(486, 10, 62, 24);
		add(closeBtn);
		closeBtn.addActionListener(this);

		table = new DdmdSortTable(columnHeader);

		final JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBounds(12, 39, 536, 470);
		add(scrollPane);
		scrollPane.setBorder(new TitledBorder(null, "업데이트 이력", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		final int columnCount = table.getColumnCount();
		// With AUTO_RESIZE_NEXT_COLUMN, dragging one column's edge takes the width from its
		// neighbour, so the table's total width stays the same.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

		final JLabel copyLbl = new JLabel("Copyright 2010 예시기관");
		copyLbl.setBounds(185, 521, 198, 15);
		add(copyLbl);

		final DefaultTableColumnModel columnModel = (DefaultTableColumnModel) table.getColumnModel();

		// Every column is made non-editable, so the history can only be viewed.
		for (int i = 0; i < columnCount; i++) {
			table.setColumnEditable(i, false);
		}

		// Keyed by module ID so that each module appears as a single row.
		final Map<String, ModUpdInf> moduleInfs = new HashMap<String, ModUpdInf>();
		final List<ModUpdInf> currentModuleInfos = UpdController.getInstance().getCurrentModuleInfos();
		for (final ModUpdInf modUpdInf : currentModuleInfos) {
			final String modId = modUpdInf.getModId();
			// The status code is reset to -1 on every record, including duplicates that are then
			// dropped.
			modUpdInf.setModUpdStatCd(-1);
			// The first record seen for an ID wins; later records with the same ID are ignored.
			if (!moduleInfs.containsKey(modId))
				moduleInfs.put(modId, modUpdInf);
		}

		// HashMap values come back in no fixed order, so the sort below sets the display order.
		final List<ModUpdInf> modInfoList = new ArrayList<ModUpdInf>(moduleInfs.values());
		Collections.sort(modInfoList, new Comparator<ModUpdInf>() {
			@Override
			public int compare(ModUpdInf o1, ModUpdInf o2) {
				// A missing update time counts as the current time, so undated modules sort ahead
				// of all past-dated ones.
				Date o1Dt = o1.getModUpdDt();
				if (o1Dt == null) {
					o1Dt = new Date();
				}
				Date o2Dt = o2.getModUpdDt();
				if (o2Dt == null) {
					o2Dt = new Date();
				}
				// The arguments are reversed to sort in descending order: a module updated an hour
				// ago comes before one updated yesterday.
				return o2Dt.compareTo(o1Dt);

			}
		});
		for (final ModUpdInf modUpdInf : modInfoList) {
			final GeneralTableModel listModel = table.getGeneralModel();
			// A null update time becomes an empty cell rather than a formatted string; the type
			// column is filled from modTpCd.
			listModel.addRow(new String[] {
					modUpdInf.getModId(),
					modUpdInf.getModUpdDt() != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
							.format(modUpdInf.getModUpdDt()) : "",
					Integer.toString(modUpdInf.getModVer()), statCdToString(modUpdInf.getModTpCd()) });
		}

		final DefaultTableCellRenderer leadingRenderer = new DdmdCellRenderer();
		leadingRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEADING);

		final DefaultTableCellRenderer centerRenderer = new DdmdCellRenderer();
		centerRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		// The preferred widths 220 + 180 + 70 + 90 add up to 560, which is wider than the
		// 536-pixel scroll pane, so the resize mode decides the final widths.
		columnModel.getColumn(0).setPreferredWidth(220);
		columnModel.getColumn(0).setCellRenderer(leadingRenderer);

		columnModel.getColumn(1).setPreferredWidth(180);
		columnModel.getColumn(1).setCellRenderer(centerRenderer);

		columnModel.getColumn(2).setPreferredWidth(70);
		columnModel.getColumn(2).setCellRenderer(centerRenderer);

		columnModel.getColumn(3).setPreferredWidth(90);
		columnModel.getColumn(3).setCellRenderer(centerRenderer);

	}

	/**
	 * Maps codes 0 to 5 to their labels; any other code, such as 7 or -1, gives an empty string.
	 */
	private String statCdToString(int statCd) {
		switch (statCd) {
			case 0:
				return "점검";
			case 1:
				return "서식";
			case 2:
				return "UI";
			case 3:
				return "송수신";
			case 4:
				return "환경설정";
			case 5:
				return "업무";
		}
		return "";
	}

	/**
	 * Only the close button is registered with this listener, so other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		final Object source = e.getSource();
		if (source == closeBtn) {
			close();
		}
	}

	public String getTitle() {
		return "프로그램정보";
	}

}
