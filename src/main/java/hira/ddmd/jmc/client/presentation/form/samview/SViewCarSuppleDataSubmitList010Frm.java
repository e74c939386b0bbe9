/*
 * Displays fixed-width text records in a window: a header block of read-only fields and a text
 * pane, plus two read-only tables. setComboListApl fills the combo box, and the search button
 * passes the selected item to the controller's loadForm. setForm1, setForm2 and setForm3 each
 * clear their target, then cut their records into fields by byte offset. They keep the same
 * strings in list1, list2 and list3, which the export button passes, with the selected item, to
 * the controller's saveExcelFile. viewForm sizes, centers and shows the frame, and both the close
 * button and the window close box dispose it.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.DdmdCellRenderer;
import hira.ddmd.jmc.client.presentation.component.DdmdSortTable;
import hira.ddmd.jmc.client.presentation.component.JSortTablePane;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarSuppleDataSubmitList010Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is its own listener: actionPerformed tells the three buttons apart by event source,
 * and itemStateChanged is registered on the combo box but does nothing.
 */
public class SViewCarSuppleDataSubmitList010Frm extends JFrame implements ItemListener, ActionListener {

	/**
	 * Shows the eight columns that setForm2 parses from each record, in header order.
	 */
	private final DdmdSortTable table_1;
	/**
	 * Shows the six columns that setForm3 parses from each record, in header order.
	 */
	private final DdmdSortTable table_2;
	private final JSortTablePane tp_1;
	private final JSortTablePane tp_2;
	/**
	 * Holds the values given to setComboListApl; its selected item is the key for both the search
	 * and the export.
	 */
	private final JComboBox comboBox;
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;
	private final JTextPane textPane;
	/**
	 * textField_1 to textField_5 and textPane are read-only and are filled only by setForm1, from
	 * consecutive fields of the first record.
	 */
	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;

	/**
	 * comUtl supplies strChg, which every setForm method calls with a start offset and a length to
	 * pull one field out of a record's bytes.
	 */
	CEcom comUtl    = new CEcom();
	/**
	 * dao is used only for makeComma on the count fields before they are shown and stored.
	 */
	SviewDAO dao    = new SviewDAO();

	/**
	 * list1, list2 and list3 stay null until the matching setForm method runs, and each call
	 * replaces its list with a fresh one.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;


	public SViewCarSuppleDataSubmitList010Frm(){
		setTitle("\uBCF4\uC644\uC790\uB8CC \uC81C\uCD9C\uB0B4\uC5ED\uC11C(ver.010)");
		setIconImage(ImageContainer.get("logo"));

		final JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		// The BoxLayout replaces the panel's default FlowLayout, so the left alignment set just
		// above does not govern this row; the row places its two sub-panels side by side.
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		final JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		final SubLabel label = new SubLabel("\uC2E0\uCCAD \uBC88\uD638");
		panel_7.add(label);

		comboBox = new JComboBox();
		panel_7.add(comboBox);

		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		// With a null layout the buttons are drawn only where setLocation and setSize put them, so
		// both calls are needed or a button has zero size.
		panel_100.setLayout(null);

		button = new Button("button.search");
		button.setLocation(135, 5);
		panel_100.add(button);
		button.setSize(61, 20);
		// All three buttons report to this frame's actionPerformed, which compares the event
		// source against each button field.
		button.addActionListener(this);

		button_2 = new Button("button.excelDownload2");
		button_2.setLocation(204, 6);
		panel_100.add(button_2);
		button_2.setSize(80, 20);
		button_2.addActionListener(this);

		button_1 = new Button("button.bkclose");
		button_1.setLocation(290, 5);
		panel_100.add(button_1);
		button_1.setSize(61, 20);
		button_1.addActionListener(this);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		JPanel panel_1 = new JPanel();
		scrollPane.setViewportView(panel_1);
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));

		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{755, 0};
		// The three rows hold the header block, the first table panel and the second table panel,
		// set at gridy 0, 1 and 2 below.
		gbl_panel_1.rowHeights = new int[]{16, 123, 102};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		// The weight of 1.0 on every third column places a stretchable gap after each
		// label-and-field pair, so the five pairs spread across the row.
		gbl_panel_2.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);

		final SubLabel label_2 = new SubLabel("\uC11C\uC2DD\uBC88\uD638");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_2.add(label_2, gbc_label_2);

		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_2.add(textField_1, gbc_textField_1);
		textField_1.setColumns(3);
		textField_1.setEditable(false);

		final SubLabel label_3 = new SubLabel("\uC758\uB8CC\uAE30\uAD00\uAE30\uD638");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_2.add(label_3, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_2.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);
		textField_2.setEditable(false);

		final SubLabel label_20 = new SubLabel("\uB2F4\uB2F9\uC790");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.anchor = GridBagConstraints.WEST;
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 6;
		gbc_label_20.gridy = 0;
		panel_2.add(label_20, gbc_label_20);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.fill = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_3, gbc_textField_3);
		textField_3.setColumns(10);
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		final SubLabel label_21 = new SubLabel("\uCD1D\uAC74\uC218");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.anchor = GridBagConstraints.WEST;
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 9;
		gbc_label_21.gridy = 0;
		panel_2.add(label_21, gbc_label_21);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_2.add(textField_4, gbc_textField_4);
		textField_4.setColumns(4);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));

		SubLabel label_4 = new SubLabel("\uD654\uC0C1\uC790\uB8CC\uCD1D\uB9E4\uC218");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 12;
		gbc_label_1.gridy = 0;
		panel_2.add(label_4, gbc_label_1);

		textField_5 = new JTextField();
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.WEST;
		gbc_textField_5.insets = new Insets(0, 0, 5, 5);
		gbc_textField_5.gridx = 13;
		gbc_textField_5.gridy = 0;
		panel_2.add(textField_5, gbc_textField_5);
		textField_5.setColumns(4);
		textField_5.setEditable(false);
		textField_5.setBackground(new Color(255, 255, 255));

		SubLabel label_5 = new SubLabel("\uCC38\uC870\uB780");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 0;
		gbc_label_38.gridy = 1;
		panel_2.add(label_5, gbc_label_38);

		JPanel panel_5 = new SubPanel();
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		// Spanning 13 columns from gridx 1 lets the scrolled text pane run under all the label and
		// field columns of the first row.
		gbc_panel_5.gridwidth = 13;
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		gbc_panel_5.gridx = 1;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		panel_5.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setPreferredSize(new Dimension(800, 70));
		panel_5.add(scrollPane_1, BorderLayout.CENTER);

		textPane = new JTextPane();
		textPane.setEditable(false);
		scrollPane_1.setViewportView(textPane);

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		// A fill of 2 is GridBagConstraints.HORIZONTAL, so this panel stretches across the width
		// but keeps its own height.
		gbc_panel_13.fill = 2;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);

		String columnHeader_1[] = {"\uD1B5\uBCF4\uBC88\uD638", "\uD1B5\uBCF4\uC11C\uAD6C\uBD84", "\uD1B5\uBCF4\uC11C\uC2E0\uCCAD\uBC88\uD638", "\uC904\uBC88\uD638", "\uD1B5\uBCF4\uD488\uBAA9\uCF54\uB4DC", "\uD1B5\uBCF4\uD488\uBAA9", "\uD654\uC0C1\uC790\uB8CC\uB9E4\uC218", "\uBCF4\uC644\uC790\uB8CC\uB0B4\uC5ED"};


		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[]{700, 0};
		gbl_panel_13.rowHeights = new int[]{70, 0};
		gbl_panel_13.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_13.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_13.setLayout(gbl_panel_13);

		tp_1 = new JSortTablePane(columnHeader_1);

		tp_1.setPreferredSize(new Dimension(850, 146));
		table_1 = tp_1.getJGeneralTable();
		// One renderer instance is shared by both tables; columns 5 and 7 of table_1 and column 5
		// of table_2 are not given it and keep the table's default renderer.
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table_1.setPreferredWidth(0, 80);
		table_1.setPreferredWidth(1, 70);
		table_1.setPreferredWidth(2, 90);
		table_1.setPreferredWidth(3, 60);
		table_1.setPreferredWidth(4, 80);
		table_1.setPreferredWidth(5, 190);
		table_1.setPreferredWidth(6, 80);
		table_1.setPreferredWidth(7, 200);
		table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[4]).setCellRenderer(examCrr);
		table_1.getColumn(columnHeader_1[6]).setCellRenderer(examCrr);
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);

		final JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 2;
		panel_1.add(panel_14, gbc_panel_14);
		panel_14.setLayout(new BorderLayout(0, 0));
		String columnHeader_2[] = {"\uD1B5\uBCF4\uBC88\uD638", "\uD1B5\uBCF4\uC11C\uAD6C\uBD84", "\uD1B5\uBCF4\uC11C\uC2E0\uCCAD\uBC88\uD638", "\uC904\uBC88\uD638", "\uBCF4\uC644\uC790\uB8CC\uAD6C\uBD84", "\uBCF4\uC644\uC790\uB8CC\uD30C\uC77C\uBA85"};
		tp_2 = new JSortTablePane(columnHeader_2);
		tp_2.setPreferredSize(new Dimension(850, 146));
		table_2 = tp_2.getJGeneralTable();
		table_2.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		panel_14.add(tp_2, BorderLayout.CENTER);
		table_2.setPreferredWidth(0, 80);
		table_2.setPreferredWidth(1, 70);
		table_2.setPreferredWidth(2, 90);
		table_2.setPreferredWidth(3, 60);
		table_2.setPreferredWidth(4, 80);
		table_2.setPreferredWidth(5, 470);
		table_2.getColumn(columnHeader_2[0]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[1]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[2]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[3]).setCellRenderer(examCrr);
		table_2.getColumn(columnHeader_2[4]).setCellRenderer(examCrr);

		// Every column of both tables is made non-editable, so the tables only display what
		// setForm2 and setForm3 insert.
		for (int i = 0; i < table_1.getColumnCount(); i++) {
			table_1.setColumnEditable(i, false);
		}
		for (int i = 0; i < table_2.getColumnCount(); i++) {
			table_2.setColumnEditable(i, false);
		}

		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));
		// With DO_NOTHING_ON_CLOSE the window's close box does nothing by itself; the listener
		// below routes it through close(), like the close button.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	/**
	 * Parses only the first record of vecList. The other records are ignored, and an empty vector
	 * leaves every field blank and list1 empty.
	 */
	public void setForm1(Vector vecList) throws Exception {

		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textPane.setText("");
		list1 = new ArrayList<String>();

		if (vecList.size() > 0) {
			// Encoding as ISO-8859-1 gives one byte for each character with a code below 256, so
			// the offsets below count the string's characters one by one.
			byte br[] = ((String)vecList.firstElement()).getBytes("8859_1");
			String str;
			int index   = 0;
			int size    = 12;
			// The 12 bytes read at offset 0 are overwritten at once and not used; the first kept
			// field starts at offset 12.
			str = new String(comUtl.strChg(br, index, size));
			index = index + size;
			size  = 4;
			str = new String(comUtl.strChg(br, index, size));

			// Each field is added to list1 in the order it is shown, so list1 ends with six
			// entries: offsets 12 (4 bytes), 16 (8), 24 (20, trimmed), 44 (4, comma-formatted), 48
			// (4, comma-formatted) and 52 (1750, trimmed).
			list1.add(str);
			textField_1.setText(str);

			index = index + size;
			size = 8;
			str = new String(comUtl.strChg(br, index, size));
			list1.add(str);
			textField_2.setText(str);

			index   = index + size;
			size    = 20;
			str     = new String(comUtl.strChg(br, index, size));
			list1.add(str.trim());
			textField_3.setText(str.trim());

			index       = index + size;
			size        = 4;
			str         = new String(comUtl.strChg(br, index, size));
			list1.add(dao.makeComma(str));
			textField_4.setText(dao.makeComma(str));

			index       = index + size;
			size        = 4;
			str         = new String(comUtl.strChg(br, index, size));
			list1.add(dao.makeComma(str));
			textField_5.setText(dao.makeComma(str));

			index       = index + size;
			// This last field is 35 times 50, that is 1750 bytes, starting at 48 + 4 = 52, so the
			// record is read up to byte 1802.
			size        = 35 * 50;
			str         = new String(comUtl.strChg(br, index, size));
			list1.add(str.trim());
			textPane.setText(str.trim());
			// Moving the caret to 0 scrolls the text pane back to the top after a long text is
			// set.
			textPane.setCaretPosition(0);
		}
	}

	/**
	 * Turns each record of vecList into one table_1 row inserted at index i, so rows keep the
	 * vector's order; an empty vector leaves the table cleared and list2 empty.
	 */
	public void setForm2(Vector vecList) throws Exception {

		table_1.clearAllData();
		DefaultTableModel tm = (DefaultTableModel) table_1.getModel();
		// list2 is flat with eight strings per row, so the value for row r and column c is at
		// index r * 8 + c, the layout passed to saveExcelFile.
		list2 = new ArrayList<String>();

		if (vecList.size() > 0) {
			for (int i = 0; i < vecList.size(); i++) {
				byte br[] = ((String)vecList.get(i)).getBytes("8859_1");
				String str;
				int index   = 0;
				int size    = 12;
				Vector<Object> rec = new Vector<Object>();

				// Offsets are fixed here, not carried forward: 12 (12 bytes), 24 (1), 25 (12), 37
				// (3), 40 (9), 49 (140), 189 (4) and 193 (35), with each field starting where the
				// one before it ends.
				index = 12;
				size = 12;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list2.add(new String(comUtl.strChg(br, index, size)));

				index = 24;
				size = 1;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list2.add(new String(comUtl.strChg(br, index, size)));

				index = 25;
				size = 12;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list2.add(new String(comUtl.strChg(br, index, size)));

				index = 37;
				size = 3;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list2.add(new String(comUtl.strChg(br, index, size)));

				index = 40;
				size = 9;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list2.add(new String(comUtl.strChg(br, index, size)));

				index = 49;
				// 28 times 5 gives 140 bytes, so this field ends at 49 + 140 = 189, where the
				// count field starts.
				size = 28 * 5;
				rec.add(new String(comUtl.strChg(br, index, size)).trim());
				list2.add(new String(comUtl.strChg(br, index, size)).trim());

				index = 189;
				size = 4;
				str = new String(comUtl.strChg(br, index, size));
				// Only this count column is passed through makeComma; the two long text columns
				// are trimmed and the code columns are kept as read.
				rec.add(dao.makeComma(str));
				list2.add(dao.makeComma(str));

				index = index + size;
				// This field starts at 189 + 4 = 193 and is 35 bytes long, so each record is read
				// up to byte 228.
				size = 5 * 7;
				rec.add(new String(comUtl.strChg(br, index, size)).trim());
				list2.add(new String(comUtl.strChg(br, index, size)).trim());

				tm.insertRow(i, rec);
			}
		}
	}

	/**
	 * Builds table_2 rows the same way setForm2 does, with six columns per row; list3 therefore
	 * holds six strings per row, at index r * 6 + c.
	 */
	public void setForm3(Vector vecList) throws Exception {
		table_2.clearAllData();
		DefaultTableModel tm = (DefaultTableModel) table_2.getModel();
		list3 = new ArrayList<String>();

		if (vecList.size() > 0) {
			for (int i = 0; i < vecList.size(); i++) {
				byte br[] = ((String)vecList.get(i)).getBytes("8859_1");
				int index   = 0;
				int size    = 12;
				Vector<Object> rec = new Vector<Object>();

				index = 12;
				size = 12;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list3.add(new String(comUtl.strChg(br, index, size)));

				index = 24;
				size = 1;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list3.add(new String(comUtl.strChg(br, index, size)));

				index = 25;
				size = 12;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list3.add(new String(comUtl.strChg(br, index, size)));

				index = 37;
				size = 3;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list3.add(new String(comUtl.strChg(br, index, size)));

				// The fifth field here is 3 bytes, not the 9 used in setForm2, so the text field
				// starts at 43 and spans 14 times 5, that is 70 bytes, ending at 113.
				index = 40;
				size = 3;
				rec.add(new String(comUtl.strChg(br, index, size)));
				list3.add(new String(comUtl.strChg(br, index, size)));

				index = 43;
				size = 14 * 5;
				rec.add(new String(comUtl.strChg(br, index, size)).trim());
				list3.add(new String(comUtl.strChg(br, index, size)).trim());

				tm.insertRow(i, rec);
			}
		}
	}

	/**
	 * Centers the fixed 900 by 530 frame: on a 1920 by 1080 screen, x = 960 - 450 = 510 and y =
	 * 540 - 265 = 275.
	 */
	public void viewForm() {
		this.setSize(900, 530);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm    = this.getSize();
		int xpos = (int)(screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int)(screen.getHeight() / 2 - frm.getHeight() / 2);

		this.setLocation(xpos, ypos);
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Clears and refills the combo box in the order of apl_noList. The item listener is removed
	 * while items are added and registered again afterward, so it is attached only once after each
	 * call.
	 */
	public void setComboListApl(Vector<String> apl_noList) {
		comboBox.removeAllItems();
		comboBox.removeItemListener(this);

		if (apl_noList.size() > 0) {
			for (int i = 0; i < apl_noList.size(); i++) {
				comboBox.addItem(apl_noList.get(i));
			}
		}
		comboBox.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e) {
	}

	public void actionPerformed(ActionEvent e) {

		// The search hands the selected item to loadForm; the item is null when the combo box is
		// empty, and any exception is only printed.
		if(e.getSource() == button){
			SViewCarSuppleDataSubmitList010Controller controller = SViewCarSuppleDataSubmitList010Controller.getController();
			String aplNo = (String)comboBox.getSelectedItem();

			try {
				controller.loadForm(aplNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if(e.getSource() == button_2){

			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("\uB2E4\uB978\uC774\uB984\uC73C\uB85C \uC800\uC7A5\uD558\uAE30");
			String szDocTitle = "\uBCF4\uC644\uC790\uB8CC \uC81C\uCD9C\uB0B4\uC5ED\uC11C(ver.010)";
			// The character class matches /, :, *, ?, ", <, > and |, and each match becomes an
			// underscore so the title can serve as the suggested file name; the parentheses and
			// dot in the title are kept.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[]{"xls"});
			jfc.setFileFilter(filter);
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) {
				// The chosen file's name and its directory are passed separately to saveExcelFile
				// together with the three parsed lists and the current combo selection.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				SViewCarSuppleDataSubmitList010Controller conDemand = SViewCarSuppleDataSubmitList010Controller.getController();

				try {
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, (String)comboBox.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		// The close button and the window listener both end in close(), so anything added there
		// runs on either path.
		if(e.getSource() == button_1){
			close();
		}
	}

	/**
	 * Disposes the frame and releases its native resources; nothing else is saved or reset here.
	 */
	public void close() {
		dispose();
	}
}
