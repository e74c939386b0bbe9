package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * The body shared by the viewer screens: the key combo boxes of a document on top, one table per
 * section of the export, and the search, claim (optional), excel and close buttons.
 * <p>
 * A section shows the records given to it, one row each, cut into its columns by the byte
 * positions of its layout; a section without a layout shows each record whole in its first
 * column. Amount columns (titles ending in 액 or 금, or holding 금액) show their digits with
 * thousands separators. The same values, row by row, are what the export gets for the section.
 */
public abstract class SamViewFrm extends JFrame implements ActionListener, ItemListener {

	private static final Logger logger = Logger.getLogger(SamViewFrm.class);

	/** Characters of a record without layout that one exported cell takes. */
	private static final int RAW_CELL = 150;

	protected final SviewDAO dao = new SviewDAO();

	private final String docTitle;
	private final JComboBox[] combos;
	private final String[][] columns;
	private final int[][][] layouts;
	private final DefaultTableModel[] models;
	private final JTable[] tables;
	private final List<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();

	private final JButton searchButton = new JButton("조회");
	private final JButton demandButton = new JButton("청구서조회");
	private final JButton excelButton = new JButton("엑셀저장");
	private final JButton closeButton = new JButton("닫기");

	/**
	 * @param docTitle window title and default export name
	 * @param comboLabels one label per key combo box
	 * @param columns the column titles of each section
	 * @param demand whether the screen has the claim (demand) button
	 */
	protected SamViewFrm(String docTitle, String[] comboLabels, String[][] columns, boolean demand) {
		this.docTitle = docTitle;
		this.columns = columns;
		setTitle(docTitle);

		JPanel top = new JPanel();
		top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
		JPanel keys = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		top.add(keys);
		top.add(buttons);
		combos = new JComboBox[comboLabels.length];
		for (int i = 0; i < comboLabels.length; i++) {
			keys.add(new JLabel(comboLabels[i]));
			combos[i] = new JComboBox();
			keys.add(combos[i]);
			combos[i].addItemListener(this);
		}
		buttons.add(searchButton);
		if (demand) {
			buttons.add(demandButton);
		}
		buttons.add(excelButton);
		buttons.add(closeButton);
		searchButton.addActionListener(this);
		demandButton.addActionListener(this);
		excelButton.addActionListener(this);
		closeButton.addActionListener(this);
		getContentPane().add(top, BorderLayout.NORTH);

		JPanel body = new JPanel();
		body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
		layouts = new int[columns.length][][];
		models = new DefaultTableModel[columns.length];
		tables = new JTable[columns.length];
		for (int s = 0; s < columns.length; s++) {
			// Rows are read-only, so the table always holds the values the export gets.
			models[s] = new DefaultTableModel(columns[s], 0) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			lists.add(new ArrayList<String>());
			JTable table = new JTable(models[s]);
			tables[s] = table;
			// Columns keep their own widths and the section scrolls sideways instead of squeezing
			// them.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			JScrollPane pane = new JScrollPane(table);
			pane.setPreferredSize(new Dimension(980, 120));
			pane.setBorder(new TitledBorder("(" + (s + 1) + ")"));
			body.add(pane);
		}
		getContentPane().add(new JScrollPane(body), BorderLayout.CENTER);

		// The window's close box goes through close() as well, so both ways of closing behave the
		// same.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	/** Cuts the records of a section by the given {start, length} byte pairs (length -1: to the end). */
	protected void setLayout(int section, int[][] fields) {
		layouts[section] = fields;
	}

	public void viewForm() {
		for (int s = 0; s < tables.length; s++) {
			// This reads the layouts, so setLayout has to run before viewForm for the wide first
			// column to be left out.
			if (layouts[s] == null) {
				// the whole record stands in the first column
				tables[s].getColumnModel().getColumn(0).setPreferredWidth(900);
			}
		}
		setSize(1015, 700);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// The cast applies before the division by 2. On a 1920x1080 screen, the 1015x700 window
		// lands at (452, 190).
		setLocation((int) (screen.getWidth() - getWidth()) / 2, (int) (screen.getHeight() - getHeight()) / 2);
		setVisible(true);
	}

	public void close() {
		dispose();
	}

	/** Fills a key combo box without firing the selection handling. */
	protected void fillCombo(int combo, Vector<?> items) {
		// Without this, the selection changes caused by removeAllItems and addItem would reach
		// keyChanged while the box is only half filled.
		combos[combo].removeItemListener(this);
		combos[combo].removeAllItems();
		if (items != null) {
			for (Object item : items) {
				combos[combo].addItem(item);
			}
		}
		combos[combo].addItemListener(this);
	}

	/**
	 * Fills the combo boxes below the first from lists: comkey names the box whose choice changed,
	 * so "0" fills them all and "2" leaves the second and third as they are.
	 */
	protected void fillCombos(String comkey, Vector<?>... items) {
		// items[i] fills box i + 1, so there must be fewer lists than boxes. With three lists and
		// comkey "1", boxes 2 and 3 are refilled.
		int from = CEcom.parseInt(comkey);
		for (int i = from; i < items.length; i++) {
			fillCombo(i + 1, items[i]);
		}
	}

	/** The chosen key of a combo box ("" when it is empty). */
	protected String key(int combo) {
		Object item = combos[combo].getSelectedItem();
		// The item is null when nothing is chosen, and that gives "".
		return item == null ? "" : item.toString();
	}

	/** Shows records in a section; its earlier rows are dropped. */
	protected void show(int section, Vector<?> records) {
		models[section].setRowCount(0);
		ArrayList<String> list = new ArrayList<String>();
		if (records != null) {
			for (Object record : records) {
				addRow(section, String.valueOf(record), list);
			}
		}
		// The list is replaced rather than appended to, so the export holds only the records shown
		// last.
		lists.set(section, list);
	}

	/** Adds one record to a section. */
	protected void add(int section, String record) {
		// Unlike show, this keeps the earlier rows and appends to the same export list.
		addRow(section, record, lists.get(section));
	}

	/** Drops the rows of a section. */
	protected void clear(int section) {
		models[section].setRowCount(0);
		lists.set(section, new ArrayList<String>());
	}

	/**
	 * The values of a section for the export, row after row. A section without rows gives one row
	 * of blanks, so an export of a header section finds a value for every title.
	 */
	protected ArrayList<String> list(int section) {
		// The stored list itself is returned, so a caller changing it changes what later exports
		// get. The blank row is built fresh each time and never stored.
		ArrayList<String> list = lists.get(section);
		if (list.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < columns[section].length; i++) {
				list.add("");
			}
		}
		return list;
	}

	private void addRow(int section, String record, ArrayList<String> list) {
		String[] row = new String[columns[section].length];
		byte[] bytes;
		try {
			// ISO-8859-1 turns each char from 0 to 255 into exactly one byte, so layout byte
			// positions index the record's chars one to one. A char above 255 becomes a single
			// '?', which keeps the positions of the fields after it.
			bytes = record.getBytes("8859_1");
		} catch (UnsupportedEncodingException e) {
			bytes = record.getBytes();
		}
		int[][] fields = layouts[section];
		if (fields == null) {
			// No layout: the record is shown whole in the first column, and exported in pieces a
			// cell can hold over the section's columns (what does not fit in them is left out).
			String text = CEcom.strChg(bytes, 0, bytes.length).trim();
			// Each record adds exactly one value per column title to the export list, with or
			// without a layout, so exported rows stay aligned with the titles.
			for (int c = 0; c < row.length; c++) {
				// The start is capped at the text length, so substring never throws. For a
				// 320-char text over 3 columns, the pieces are 0-150, 150-300 and 300-320. A
				// fourth column would get "".
				int from = Math.min(c * RAW_CELL, text.length());
				list.add(text.substring(from, Math.min(from + RAW_CELL, text.length())));
				row[c] = c == 0 ? text : "";
			}
			models[section].addRow(row);
			return;
		}
		for (int c = 0; c < row.length; c++) {
			// Columns beyond the layout's fields stay blank, and fields beyond the column titles
			// are never read.
			if (c < fields.length) {
				// A length of -1 runs to the end of the record and never goes below 0. For a
				// 100-byte record, {90, -1} takes 10 bytes, and {120, -1} takes 0.
				int length = fields[c][1] < 0 ? Math.max(bytes.length - fields[c][0], 0) : fields[c][1];
				row[c] = CEcom.strChg(bytes, fields[c][0], length).trim();
				// Only whole integers, optionally negative, get separators. Values such as "12.5",
				// "" or text stay as they are.
				if (isAmount(columns[section][c]) && row[c].matches("-?\\d+")) {
					row[c] = dao.makeComma(row[c]);
				}
			} else {
				row[c] = "";
			}
			list.add(row[c]);
		}
		models[section].addRow(row);
	}

	private static boolean isAmount(String title) {
		// "청구액", "본인부담금" and "금액합계" all count as amounts.
		return title.endsWith("액") || title.endsWith("금") || title.contains("금액");
	}

	/** A key box changed by the user: the boxes below it are to be filled again. */
	protected void keyChanged(int combo) throws Exception {
	}

	/** The search button: the sections are to be filled for the chosen keys. */
	protected abstract void search() throws Exception;

	/** The claim button: the claim (demand) screen of the same folder is to be opened. */
	protected void demand() throws Exception {
	}

	/** The excel button: the sections are to be written to dir/fileName.xls. */
	public abstract void save(String dir, String fileName) throws Exception;

	public void itemStateChanged(ItemEvent e) {
		// A change of selection also fires DESELECTED for the old item, and that event is dropped,
		// so each change calls keyChanged once.
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		for (int i = 0; i < combos.length; i++) {
			if (e.getSource() == combos[i]) {
				try {
					keyChanged(i);
				} catch (Exception ex) {
					logger.error("keyChanged() " + ex.getMessage(), ex);
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == searchButton) {
				search();
			} else if (e.getSource() == demandButton) {
				demand();
			} else if (e.getSource() == excelButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("다른이름으로 저장하기");
				// Chars not allowed in Windows file names become "_", so "A/B" suggests "A_B".
				chooser.setSelectedFile(new File(docTitle.replaceAll("[\\\\/:*?\"<>|]", "_")));
				chooser.setFileFilter(new MakeFileFilter("Excel (*.xls)", new String[] { "xls" }));
				if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					// The directory and the bare name go separately, and the name is passed as
					// typed, with no ".xls" added here.
					save(chooser.getCurrentDirectory().getPath(), chooser.getSelectedFile().getName());
				}
			} else if (e.getSource() == closeButton) {
				close();
			}
		} catch (Exception ex) {
			logger.error("actionPerformed() " + ex.getMessage(), ex);
			// Only a failed export is shown to the user. Other failures are only logged.
			if (e.getSource() == excelButton) {
				SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			}
		}
	}
}
