/*
 * A Swing window that shows one cost-calculation notice chosen by application number. A combo box
 * lists the numbers, the top area holds four read-only header fields and a memo pane, and a sort
 * table lists the detail lines. The search button asks the shared controller to load the selected
 * number. setForm1 and setForm2 slice fixed-length records by byte offset into the widgets, and
 * also rebuild list1 and list2, which the Excel button hands to the controller's saveExcelFile.
 * list1 and list2 stay null until those setters have run, so an export before any load passes
 * nulls.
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
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarActamtXpnsCalcNotice010Controller;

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
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own listener: actionPerformed serves all three buttons and tells them apart by event
 * source, and the combo box registers this frame as its item listener.
 */
public class SViewCarActamtXpnsCalcNotice010Frm extends JFrame implements ItemListener, ActionListener
{
	private final DdmdSortTable	table_1;
	private final JSortTablePane	tp_1;
	private final JComboBox comboBox;
	private final JButton button;
	private final JButton button_1;
	private final JButton button_2;

	/**
	 * Header values in the order form number, institution code, trimmed person name and
	 * comma-formatted total count. Rebuilt by each setForm1 call, and left empty when that call
	 * gets an empty vector.
	 */
	private ArrayList<String> list1;
	/**
	 * Flat list holding nine values per detail record, in the same order they are added to each
	 * table row. It is not split per row, so anything reading it has to step through it nine
	 * values at a time.
	 */
	private ArrayList<String> list2;
	private final JTextPane textPane;
	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;

	/**
	 * Helper whose strChg turns a byte range (array, start, length) into a string. All record
	 * parsing below goes through it.
	 */
	CEcom comUtl           = new CEcom();
	SviewDAO dao           = new SviewDAO();

	public SViewCarActamtXpnsCalcNotice010Frm()
	{
		setTitle("비용산정 통보서(ver.010)");
		setIconImage(ImageContainer.get("logo"));

		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));

		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		panel_7.add(new SubLabel("신청번호"));

		comboBox = new JComboBox();
		panel_7.add(comboBox);

		JPanel panel_100 = new SubPanel();
		panel_100.setBorder(null);
		panel.add(panel_100);
		// Null layout, so every button needs both setLocation and setSize; a button without a size
		// would have zero area and not be seen.
		panel_100.setLayout(null);

		button = new Button("button.search");
		button.setLocation(135, 5);
		panel_100.add(button);
		button.setSize(61, 20);
		button.addActionListener(this);

		button_2 = new Button("button.excelDownload2");
		button_2.setLocation(203, 6);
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
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		// A single stretching column holds the header block in row 0 and the detail table in row
		// 1.
		gbl_panel_1.columnWidths = new int[]{755, 0};
		gbl_panel_1.rowHeights = new int[]{16, 123};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0};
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
		// Eleven columns: label/field pairs, with columns 2, 5 and 8 weighted 1.0 so that spare
		// width goes into the gaps between the pairs.
		gbl_panel_2.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0};
		gbl_panel_2.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);

		SubLabel label = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_2.add(label, gbc_label_2);

		textField_1 = new JTextField();
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_2.add(textField_1, gbc_textField_1);
		textField_1.setColumns(3);
		textField_1.setEditable(false);

		SubLabel label1 = new SubLabel("의료기관기호");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();
		gbc_label_3.anchor = GridBagConstraints.WEST;
		gbc_label_3.insets = new Insets(0, 0, 5, 5);
		gbc_label_3.gridx = 3;
		gbc_label_3.gridy = 0;
		panel_2.add(label1, gbc_label_3);

		textField_2 = new JTextField();
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_2.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);
		textField_2.setEditable(false);

		SubLabel label2 = new SubLabel("담당자");
		GridBagConstraints gbc_label_20 = new GridBagConstraints();
		gbc_label_20.insets = new Insets(0, 0, 5, 5);
		gbc_label_20.gridx = 6;
		gbc_label_20.gridy = 0;
		panel_2.add(label2, gbc_label_20);

		textField_3 = new JTextField();
		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_2.add(textField_3, gbc_textField_3);
		textField_3.setColumns(10);
		textField_3.setEditable(false);
		textField_3.setBackground(new Color(255, 255, 255));

		SubLabel label3 = new SubLabel("총건수");
		GridBagConstraints gbc_label_21 = new GridBagConstraints();
		gbc_label_21.insets = new Insets(0, 0, 5, 5);
		gbc_label_21.gridx = 9;
		gbc_label_21.gridy = 0;
		panel_2.add(label3, gbc_label_21);

		textField_4 = new JTextField();
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 0);
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_2.add(textField_4, gbc_textField_4);
		textField_4.setColumns(4);
		textField_4.setEditable(false);
		textField_4.setBackground(new Color(255, 255, 255));

		SubLabel label4 = new SubLabel("참조란");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();
		gbc_label_38.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_38.insets = new Insets(0, 0, 0, 5);
		gbc_label_38.gridx = 0;
		gbc_label_38.gridy = 1;
		panel_2.add(label4, gbc_label_38);

		JPanel panel_5 = new SubPanel();
		GridBagConstraints gbc_panel_5 = new GridBagConstraints();
		gbc_panel_5.fill = GridBagConstraints.BOTH;
		// The memo area starts right after the label column and spans the remaining ten columns,
		// so it lines up under all the header fields.
		gbc_panel_5.gridwidth = 10;
		gbc_panel_5.gridx = 1;
		gbc_panel_5.gridy = 1;
		panel_2.add(panel_5, gbc_panel_5);
		panel_5.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setPreferredSize(new Dimension(750, 70));
		panel_5.add(scrollPane_1);

		textPane = new JTextPane();
		textPane.setEditable(false);
		scrollPane_1.setViewportView(textPane);

		JPanel panel_13 = new JPanel();
		panel_13.setBackground(Color.WHITE);
		panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 1;
		panel_1.add(panel_13, gbc_panel_13);

		// These headers also serve as keys for getColumn in the renderer loop below, so they must
		// stay unique and match the table's column count.
		String[] columnHeader_1 = {"줄번호", "코드구분", "진료구분", "코드", "분류(신청)명", "비용", "적용(신청)일", "첨부파일"};
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		gbl_panel_13.columnWidths = new int[]{700, 0};
		gbl_panel_13.rowHeights = new int[]{70, 0};
		gbl_panel_13.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_13.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_13.setLayout(gbl_panel_13);
		tp_1    = new JSortTablePane(columnHeader_1);
		tp_1.setPreferredSize(new Dimension(850, 290));
		table_1 = tp_1.getJGeneralTable();
		table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		GridBagConstraints gbc_tp_1 = new GridBagConstraints();
		gbc_tp_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tp_1.anchor = GridBagConstraints.NORTH;
		gbc_tp_1.gridx = 0;
		gbc_tp_1.gridy = 0;
		panel_13.add(tp_1, gbc_tp_1);
		DdmdCellRenderer examCrr = new DdmdCellRenderer(0);
		DdmdCellRenderer orderCrr = new DdmdCellRenderer(4);

		// Locks editing and sets the renderer built with argument 0 on every column, looked up by
		// header name.
		for(int i = 0; i < table_1.getColumnCount(); i++)
		{
			table_1.setColumnEditable(i, false);
			table_1.getColumn(columnHeader_1[i]).setCellRenderer(examCrr);
		}
		textField_1.setBackground(new Color(255, 255, 255));
		textField_2.setBackground(new Color(255, 255, 255));

		// Closing the window is routed through close(), the same path as the close button, instead
		// of letting Swing handle it.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
	}

	/**
	 * Only the first element of the vector is read, as the header record. Fields and list1 are
	 * cleared first, so an empty vector leaves them blank and empty.
	 */
	public void setForm1(Vector vecList) throws Exception
	{
		list1 = new ArrayList<String>();
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");

		if(vecList.size() > 0)
		{
			String s = (String)vecList.firstElement();
			// Encoding as ISO-8859-1 gives one byte per character below 256, so the offsets below
			// count bytes in the record.
			byte[] bytes = s.getBytes("8859_1");

			int start = 3;    // 시작위치
			int length = 12;  // 자릿수
			s = comUtl.strChg(bytes, start, length);

			// Form number sits at bytes 15–18 (15 + 4 = 19, where the institution code begins;
			// that runs 19–26, then the name runs 27–46).
			start = 15;
			length = 4;
			s = comUtl.strChg(bytes, start, length);
			textField_1.setText(s);
			list1.add(s);

			start = 19;
			length = 8;
			s = comUtl.strChg(bytes, start, length);
			textField_2.setText(s);
			list1.add(s);

			start = 27;
			length = 20;
			s = comUtl.strChg(bytes, start, length);
			// The name field is 20 bytes wide and space-padded, so it is trimmed before being
			// shown and stored.
			textField_3.setText(s.trim());
			list1.add(s.trim());

			start = 47;
			length = 4;
			s = comUtl.strChg(bytes, start, length);
			// Total count is the 4 bytes at 47–50, shown and stored with comma formatting.
			// makeComma is called twice on the same input.
			textField_4.setText(dao.makeComma(s));	
			list1.add(dao.makeComma(s));		
		}
	}

	/**
	 * Each vector element is one detail record. The offsets run contiguously: 12+3=15, +1=16,
	 * +1=17, +8=25, +140=165, +10=175, +8=183, +1=184, +1750=1934. A record therefore spans up to
	 * byte 1933.
	 */
	public void setForm2(Vector vecList) throws Exception
	{
		list2 = new ArrayList<String>();
		textPane.setText("");
		// Clearing the table and the memo first keeps rows from an earlier search from mixing with
		// the new ones.
		table_1.clearAllData();
		DefaultTableModel defaultModel = (DefaultTableModel)table_1.getModel();
		if(vecList.size() > 0)
		{
			Vector rows = vecList;

			for(int i=0; i < rows.size() ; i++)
			{
				String s = (String)rows.get(i);

				// 고정길이 레코드에서 항목별로 잘라낸다
				byte[] bytes   = s.getBytes("8859_1");
				Vector rowData = new Vector();

				int start = 12;
				int length = 3;
				rowData.add(comUtl.strChg(bytes, start, length));
				// Each value is sliced twice, once for the row and once for list2, so both keep
				// the same order.
				list2.add(comUtl.strChg(bytes, start, length));

				start = 15;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				start = 16;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				start = 17;
				length = 8;
				rowData.add(comUtl.strChg(bytes, start, length));
				list2.add(comUtl.strChg(bytes, start, length));

				start = 25;
				length = 140;
				// The 140-byte name, the 8-byte date, the 1-byte attachment flag and the 1750-byte
				// text are trimmed. The first four fields and the comma-formatted cost are not.
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length).trim());

				start = 165;
				length = 10;
				rowData.add(dao.makeComma(comUtl.strChg(bytes, start, length)));
				list2.add(dao.makeComma(comUtl.strChg(bytes, start, length)));

				start = 175;
				length = 8;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length).trim());

				start = 183;
				length = 1;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length).trim());

				start = 184;
				length = 1750;
				rowData.add(comUtl.strChg(bytes, start, length).trim());
				list2.add(comUtl.strChg(bytes, start, length).trim());

				// Only the first record's long text is put in the memo pane; later records keep
				// theirs only in their row and in list2.
				if(i == 0) textPane.setText(comUtl.strChg(bytes, start, length).trim());
				// Rows are inserted at index i right after clearing, so each insert appends and
				// file order is kept.
				defaultModel.insertRow(i, rowData);
			}
		}
	}

	/**
	 * Fixed 900×510 size, centred on the screen. For example, on a 1920×1080 screen: x = 960 − 450
	 * = 510 and y = 540 − 255 = 285.
	 */
	public void viewForm( )
	{
		this.setSize(900, 510);
		Dimension screen    = Toolkit.getDefaultToolkit( ).getScreenSize( );
		Dimension frm       = this.getSize( );
		int xpos = (int)(screen.getWidth()/2.0 - frm.getWidth()/2.0);
		int ypos = (int)(screen.getHeight()/2.0 - frm.getHeight()/2.0);
		this.setLocation(xpos,ypos);
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * The listener is removed before the new items are added and re-attached afterwards, so adding
	 * the items fires no itemStateChanged. The removeAllItems call comes before the removal, so it
	 * can still fire one.
	 */
	public void setComboListApl(Vector<String> apl_noList)
	{
		comboBox.removeAllItems();
		comboBox.removeItemListener(this);
		if(apl_noList.size() > 0)
		{
			for(int i=0; i < apl_noList.size(); i++)
			{
				comboBox.addItem(apl_noList.get(i));
			}
		}
		comboBox.addItemListener(this);
	}

	/**
	 * Changing the selection does nothing by itself; the user must press search to load the chosen
	 * number.
	 */
	public void itemStateChanged(ItemEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		// Passes the selected number to loadForm. That value is null if the combo is empty. A
		// failure is only printed, and the window keeps its previous contents.
		if(e.getSource() == button)
		{
			SViewCarActamtXpnsCalcNotice010Controller controller = SViewCarActamtXpnsCalcNotice010Controller.getController();
			String aplNo = (String)comboBox.getSelectedItem();
			try
			{
				controller.loadForm(aplNo);
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}
		}

		if(e.getSource() == button_2) {
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "비용산정 통보서(ver.010)";
			// Replaces / : * ? " < > | with underscores. The regex escape covers the slash but not
			// the backslash. The default title contains none of these characters, so it passes
			// through unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");

			jfc.setSelectedFile(new File(szDocTitle));
			// MakeFileFilter is used unqualified, so it resolves from this package. It is built
			// with an Excel label and the xls extension.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] { "xls" });
			jfc.setFileFilter(filter);

			int option = jfc.showSaveDialog(this);
			if(option == JFileChooser.APPROVE_OPTION) {
				// Only the bare file name and the current directory are passed on; no .xls
				// extension is added here if the user omits it.
				String fn  = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath(); //저장하는 파일의 경로를 알아낸다.

				SViewCarActamtXpnsCalcNotice010Controller conDemand = SViewCarActamtXpnsCalcNotice010Controller.getController();

				try {
					// Exports whatever list1 and list2 hold from the last load, together with the
					// number selected now. If the selection has changed since the search, the two
					// can differ. Failures are only printed.
					conDemand.saveExcelFile(dir, fn, list1, list2, (String)comboBox.getSelectedItem());
				}
				catch(Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		if(e.getSource() == button_1) close();
	}

	/**
	 * Disposes the frame. Both the close button and the window's close box end up here.
	 */
	public void close()
	{
		this.dispose();
	}
}
