/*
 * Shows one fixed-width notice-result record in a Swing window and lets the user choose it with
 * four chained combo boxes, load it, export it to an Excel file, or close the window. Choosing a
 * notice round, then an insurer type, then a serial number asks the RViewTrustConfrm082Controller
 * singleton for the next level's choices. The search button passes all four selections to the
 * controller's loadForm. The three setForm methods each cut the first string of a Vector at fixed
 * byte offsets into the header, subtotal and detail sections, and record the displayed values in
 * list1, list2 and list3. The export button later hands those lists, plus the selections current
 * at that moment, to saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.RViewTrustConfrm082Controller;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * The frame is its own ItemListener for the combo boxes and its own ActionListener for the three
 * buttons. Both handlers tell events apart by comparing the event source with each field, so every
 * component must stay stored in its field for a branch to match.
 */
public class RViewTrustConfrm082Frm extends JFrame implements ItemListener, ActionListener{
	/**
	 * These four editable combo boxes form a selection chain. comboBox holds the notice round
	 * (통보차수), comboBox_1 the insurer type, comboBox_2 the exam-agency notice serial number and
	 * comboBox_3 its line number. Each level's choice is part of the key that itemStateChanged
	 * sends when asking for the next level's items.
	 */
	private final JComboBox comboBox;
	private final JComboBox comboBox_1;
	private final JComboBox comboBox_2;
	private final JComboBox comboBox_3;
	/**
	 * button is the search button and button_1 is the close button. The export button is button_2,
	 * declared further down without final.
	 */
	private final JButton button;
	private final JButton button_1;
	/**
	 * setForm1 fills fields 1 to 4, setForm2 fills 10 to 12 and setForm3 fills 20 to 40. No field
	 * is filled by two methods. The order of these declarations has no effect on either the layout
	 * or the parsing.
	 */
	private final JTextField textField_32;
	private final JTextField textField_25;
	private final JTextField textField_23;
	private final JTextField textField_22;
	private final JTextField textField_31;
	private final JTextField textField_24;
	private final JTextField textField_21;
	private final JTextField textField_20;
	private final JTextField textField_10;
	private final JTextField textField_11;
	private final JTextField textField_12;
	private final JTextField textField_3;
	private final JTextField textField_2;
	private final JTextField textField_1;
	private final JTextField textField_4;
	private final JTextField textField_26;
	private final JTextField textField_27;
	private final JTextField textField_28;
	private final JTextField textField_29;
	private final JTextField textField_33;
	private final JTextField textField_34;
	private final JTextField textField_35;
	private final JTextField textField_36;
	private final JTextField textField_37;
	private final JTextField textField_38;
	private final JTextField textField_39;
	private final JTextField textField_40;
	private final JTextField textField_30;
	/**
	 * textPane shows the header's reference text, filled by setForm1. textPane_1 shows the
	 * detail's remark text, filled by setForm3.
	 */
	private final JTextPane textPane;
	private final JTextPane textPane_1;

	// 공통
	CEcom comUtl = new CEcom();
	/**
	 * comUtl.strChg cuts each field out of a record's bytes by start and length. In this class dao
	 * is used only for number formatting through makeComma and makePoint. The frame creates its
	 * own instance of each.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * The export button. Its grid column, not its creation order, places it between search and
	 * close.
	 */
	private JButton button_2;


	/**
	 * These hold the values as displayed, in parse order, for the Excel export. They are null
	 * until the matching setForm method first runs. A setForm call that finds data stores 5
	 * entries in list1, 3 in list2 and 22 in list3.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;


	/**
	 * Builds the whole layout but loads no data. Item listeners are attached only by setComboList,
	 * so selection changes do nothing until the combos have been filled once.
	 */
	public RViewTrustConfrm082Frm() {
		setTitle("수탁기관 통보확인 결과통보서(ver.082)");
		setIconImage(ImageContainer.get("logo"));



		// A toolbar strip docked at the top of the frame. It holds the selection combos and the
		// three buttons.
		JPanel panel = new SubPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		getContentPane().add(panel, BorderLayout.NORTH);

		JPanel panel_4 = new SubPanel();
		panel_4.setBorder(null);
		GridBagConstraints gbc_panel_4 = new GridBagConstraints();
		gbc_panel_4.anchor = GridBagConstraints.WEST;

		gbc_panel_4.gridx = 0;
		gbc_panel_4.gridy = 0;
		panel.add(panel_4, gbc_panel_4);

		GridBagLayout gbl_panel_4 = new GridBagLayout();
		// Labels sit in columns 1 and 4, combos in 2 and 5, and buttons in 7 to 9. Columns 0, 3, 6
		// and 9 carry weight 1.0 and share any extra width.
		gbl_panel_4.columnWidths = new int[]{15, 0, 81, 30, 67, 70, 200, 0, 25, 35, 35, 0};
		gbl_panel_4.rowHeights = new int[]{21, 0, 0};
		gbl_panel_4.columnWeights = new double[]{1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_4.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_4.setLayout(gbl_panel_4);

		SubLabel label = new SubLabel("통보차수");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;

		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 1;
		gbc_label.gridy = 0;
		panel_4.add(label, gbc_label);

		// Because the combo is editable, the user can type a round that is not in the list.
		// getSelectedItem then returns the typed text, and search and export pass that text on as
		// is.
		comboBox = new JComboBox();
		comboBox.setMaximumRowCount(10);
		comboBox.setEditable(true);

		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.anchor = GridBagConstraints.WEST;
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		panel_4.add(comboBox, gbc_comboBox);

		SubLabel label1 = new SubLabel("보험자종별구분");
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.anchor = GridBagConstraints.WEST;
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 4;
		gbc_label_1.gridy = 0;
		panel_4.add(label1, gbc_label_1);

		comboBox_1 = new JComboBox();
		comboBox_1.setMaximumRowCount(10);
		comboBox_1.setEditable(true);

		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_1.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 0;
		panel_4.add(comboBox_1, gbc_comboBox_1);

		// When clicked, actionPerformed reads all four combos and asks the controller to load the
		// matching record.
		button = new Button("button.search");
		button.addActionListener(this);
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.anchor = GridBagConstraints.WEST;
		gbc_button.insets = new Insets(0, 0, 5, 5);
		gbc_button.gridx = 7;
		gbc_button.gridy = 0;
		panel_4.add(button, gbc_button);

		button_1 = new Button("button.bkclose");
		button_1.addActionListener(this);
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.anchor = GridBagConstraints.WEST;
		gbc_button_1.insets = new Insets(0, 0, 5, 5);
		gbc_button_1.gridx = 9;
		gbc_button_1.gridy = 0;
		panel_4.add(button_1, gbc_button_1);

		// Although created after the close button, it is placed at gridx 8, which puts it between
		// search (7) and close (9).
		button_2 = new Button("button.excelDownload2");
		button_2.addActionListener(this);
		GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.anchor = GridBagConstraints.WEST;
		gbc_button_2.insets = new Insets(0, 0, 5, 5);
		gbc_button_2.gridx = 8;
		gbc_button_2.gridy = 0;
		panel_4.add(button_2, gbc_button_2);

		SubLabel label2 = new SubLabel("검사기관통보내역일련번호");
		GridBagConstraints gbc_label_7 = new GridBagConstraints();

		gbc_label_7.anchor = GridBagConstraints.WEST;
		gbc_label_7.insets = new Insets(0, 0, 0, 5);
		gbc_label_7.gridx = 1;
		gbc_label_7.gridy = 1;
		panel_4.add(label2, gbc_label_7);


		comboBox_2 = new JComboBox();
		comboBox_2.setMaximumRowCount(10);
		comboBox_2.setEditable(true);

		GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
		gbc_comboBox_2.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_2.gridx = 2;
		gbc_comboBox_2.gridy = 1;
		panel_4.add(comboBox_2, gbc_comboBox_2);

		SubLabel label3 = new SubLabel("검사기관통보내역줄번호");
		GridBagConstraints gbc_label_35 = new GridBagConstraints();

		gbc_label_35.anchor = GridBagConstraints.WEST;
		gbc_label_35.insets = new Insets(0, 0, 0, 5);
		gbc_label_35.gridx = 4;
		gbc_label_35.gridy = 1;
		panel_4.add(label3, gbc_label_35);

		comboBox_3 = new JComboBox();
		comboBox_3.setMaximumRowCount(10);
		comboBox_3.setEditable(true);

		GridBagConstraints gbc_comboBox_3 = new GridBagConstraints();
		gbc_comboBox_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_3.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_3.gridx = 5;
		gbc_comboBox_3.gridy = 1;
		panel_4.add(comboBox_3, gbc_comboBox_3);

		// The body sits in a scroll pane so the three sections stay reachable. viewForm fixes the
		// window at 1015 by 570 and turns off resizing.
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));

		// Stacks the three sections in rows 0, 1 and 2: the header (panel_213), the subtotals
		// (panel_20) and the detail (panel_19).
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{684, 0};
		gbl_panel_1.rowHeights = new int[]{80, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		panel_1.setBackground(new Color(255, 255, 255));

		// The header section. Form number, trustee institution code, notice date and support code
		// share row 0, and the reference text fills row 1.
		JPanel panel_213 = new JPanel();
		panel_213.setBackground(Color.WHITE);
		panel_213.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_213 = new GridBagConstraints();
		gbc_panel_213.anchor = GridBagConstraints.NORTH;
		gbc_panel_213.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_213.insets = new Insets(0, 0, 5, 0);
		gbc_panel_213.gridx = 0;
		gbc_panel_213.gridy = 0;
		panel_1.add(panel_213, gbc_panel_213);

		GridBagLayout gbl_panel_213 = new GridBagLayout();
		gbl_panel_213.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_213.rowHeights = new int[]{0, 0, 0};
		gbl_panel_213.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_213.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_213.setLayout(gbl_panel_213);

		SubLabel label4 = new SubLabel("서식번호");
		GridBagConstraints gbc_label_2 = new GridBagConstraints();

		gbc_label_2.anchor = GridBagConstraints.WEST;
		gbc_label_2.insets = new Insets(0, 0, 5, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 0;
		panel_213.add(label4, gbc_label_2);

		// setColumns only sets the preferred display width. It does not cap what setText or the
		// user can put in the field.
		textField_1 = new JTextField();

		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.anchor = GridBagConstraints.WEST;
		gbc_textField_1.insets = new Insets(0, 0, 5, 5);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 0;
		panel_213.add(textField_1, gbc_textField_1);
		textField_1.setColumns(3);

		SubLabel label5 = new SubLabel("수탁기관기호");
		GridBagConstraints gbc_label_134 = new GridBagConstraints();

		gbc_label_134.insets = new Insets(0, 0, 5, 5);
		gbc_label_134.gridx = 3;
		gbc_label_134.gridy = 0;
		panel_213.add(label5, gbc_label_134);

		textField_2 = new JTextField();

		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(0, 0, 5, 5);
		gbc_textField_2.gridx = 4;
		gbc_textField_2.gridy = 0;
		panel_213.add(textField_2, gbc_textField_2);
		textField_2.setColumns(5);

		SubLabel label6 = new SubLabel("통보일자");
		GridBagConstraints gbc_label_139 = new GridBagConstraints();

		gbc_label_139.anchor = GridBagConstraints.WEST;
		gbc_label_139.insets = new Insets(0, 0, 5, 5);
		gbc_label_139.gridx = 6;
		gbc_label_139.gridy = 0;
		panel_213.add(label6, gbc_label_139);

		textField_3 = new JTextField();

		GridBagConstraints gbc_textField_3 = new GridBagConstraints();
		gbc_textField_3.anchor = GridBagConstraints.WEST;
		gbc_textField_3.insets = new Insets(0, 0, 5, 5);
		gbc_textField_3.gridx = 7;
		gbc_textField_3.gridy = 0;
		panel_213.add(textField_3, gbc_textField_3);
		textField_3.setColumns(6);


		SubLabel label7 = new SubLabel("지원코드");
		GridBagConstraints gbc_label_23 = new GridBagConstraints();
		gbc_label_23.anchor = GridBagConstraints.WEST;
		gbc_label_23.insets = new Insets(0, 0, 5, 5);
		gbc_label_23.gridx = 9;
		gbc_label_23.gridy = 0;
		panel_213.add(label7, gbc_label_23);

		textField_4 = new JTextField();

		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.anchor = GridBagConstraints.WEST;
		gbc_textField_4.insets = new Insets(0, 0, 5, 0);
		gbc_textField_4.gridx = 10;
		gbc_textField_4.gridy = 0;
		panel_213.add(textField_4, gbc_textField_4);
		textField_4.setColumns(2);

		SubLabel label8 = new SubLabel("참조란");
		GridBagConstraints gbc_label_131 = new GridBagConstraints();

		gbc_label_131.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_131.insets = new Insets(0, 0, 0, 5);
		gbc_label_131.gridx = 0;
		gbc_label_131.gridy = 1;
		panel_213.add(label8, gbc_label_131);

		// Spans 10 columns starting at column 1, so the reference text runs under all four header
		// fields.
		JPanel panel_2 = new SubPanel();
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.gridwidth = 10;
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 1;
		gbc_panel_2.gridy = 1;
		panel_213.add(panel_2, gbc_panel_2);
		panel_2.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_1 = new JScrollPane();
		// The fixed preferred size keeps the reference area at 580 by 70. Text longer than that,
		// up to the 1750 bytes setForm1 reads, scrolls inside it.
		scrollPane_1.setPreferredSize(new Dimension(580,70));
		panel_2.add(scrollPane_1, BorderLayout.CENTER);
		textPane = new JTextPane();
		scrollPane_1.setViewportView(textPane);

		// The subtotal section: payment amount, confirmed count and paid count in one row.
		JPanel panel_20 = new JPanel();
		panel_20.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_20 = new GridBagConstraints();

		gbc_panel_20.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_20.insets = new Insets(0, 0, 5, 0);
		gbc_panel_20.gridx = 0;
		gbc_panel_20.gridy = 1;
		panel_1.add(panel_20, gbc_panel_20);
		panel_20.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));

		GridBagLayout gbl_panel_20 = new GridBagLayout();
		gbl_panel_20.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_20.rowHeights = new int[]{0, 0};
		gbl_panel_20.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_20.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_20.setLayout(gbl_panel_20);

		SubLabel label9 = new SubLabel("지급금액 소계");
		GridBagConstraints gbc_label_123 = new GridBagConstraints();

		gbc_label_123.anchor = GridBagConstraints.WEST;
		gbc_label_123.insets = new Insets(0, 0, 0, 5);
		gbc_label_123.gridx = 0;
		gbc_label_123.gridy = 0;
		panel_20.add(label9, gbc_label_123);

		textField_10 = new JTextField();
		// Right alignment suits the comma-formatted numbers that setForm2 writes into this field
		// and the next two.
		textField_10.setHorizontalAlignment(JTextField.RIGHT);

		GridBagConstraints gbc_textField_10 = new GridBagConstraints();
		gbc_textField_10.anchor = GridBagConstraints.WEST;
		gbc_textField_10.insets = new Insets(0, 0, 0, 5);
		gbc_textField_10.gridx = 1;
		gbc_textField_10.gridy = 0;
		panel_20.add(textField_10, gbc_textField_10);
		textField_10.setColumns(7);


		SubLabel label10 = new SubLabel("확인건수 소계");
		GridBagConstraints gbc_label_120 = new GridBagConstraints();

		gbc_label_120.anchor = GridBagConstraints.WEST;
		gbc_label_120.insets = new Insets(0, 0, 0, 5);
		gbc_label_120.gridx = 3;
		gbc_label_120.gridy = 0;
		panel_20.add(label10, gbc_label_120);

		textField_11 = new JTextField();
		textField_11.setHorizontalAlignment(JTextField.RIGHT);

		GridBagConstraints gbc_textField_11 = new GridBagConstraints();
		gbc_textField_11.anchor = GridBagConstraints.WEST;
		gbc_textField_11.insets = new Insets(0, 0, 0, 5);
		gbc_textField_11.gridx = 4;
		gbc_textField_11.gridy = 0;
		panel_20.add(textField_11, gbc_textField_11);
		textField_11.setColumns(7);


		SubLabel label11 = new SubLabel("지급건수 소계");
		GridBagConstraints gbc_label_121 = new GridBagConstraints();

		gbc_label_121.anchor = GridBagConstraints.WEST;
		gbc_label_121.insets = new Insets(0, 0, 0, 5);
		gbc_label_121.gridx = 6;
		gbc_label_121.gridy = 0;
		panel_20.add(label11, gbc_label_121);
		textField_12 = new JTextField();
		textField_12.setHorizontalAlignment(JTextField.RIGHT);

		GridBagConstraints gbc_textField_12 = new GridBagConstraints();
		gbc_textField_12.anchor = GridBagConstraints.WEST;
		gbc_textField_12.gridx = 7;
		gbc_textField_12.gridy = 0;
		panel_20.add(textField_12, gbc_textField_12);
		textField_12.setColumns(7);

		// The detail section. Rows 0 to 7 hold label and field pairs in column pairs 0–1, 3–4 and
		// 6–7, and row 8 holds the remark text.
		JPanel panel_19 = new JPanel();
		panel_19.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_19 = new GridBagConstraints();
		gbc_panel_19.anchor = GridBagConstraints.NORTH;
		gbc_panel_19.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_19.insets = new Insets(0, 0, 5, 0);
		gbc_panel_19.gridx = 0;
		gbc_panel_19.gridy = 2;
		panel_1.add(panel_19, gbc_panel_19);

		panel_19.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));

		GridBagLayout gbl_panel_19 = new GridBagLayout();
		gbl_panel_19.columnWidths = new int[]{114, 57, 0, 0, 56, 25, 0, 110, 0};
		gbl_panel_19.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 64, 0};
		gbl_panel_19.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_19.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_19.setLayout(gbl_panel_19);

		SubLabel label12 = new SubLabel("위탁기관내역 담당팀명");
		GridBagConstraints gbc_label_102 = new GridBagConstraints();

		gbc_label_102.anchor = GridBagConstraints.WEST;
		gbc_label_102.insets = new Insets(0, 0, 5, 5);
		gbc_label_102.gridx = 0;
		gbc_label_102.gridy = 0;
		panel_19.add(label12, gbc_label_102);

		textField_20 = new JTextField();

		GridBagConstraints gbc_textField_20 = new GridBagConstraints();
		// The team name and the group name below it span columns 1 to 3, leaving room for their
		// 35-byte values. The other detail fields each take one column.
		gbc_textField_20.gridwidth = 3;
		gbc_textField_20.anchor = GridBagConstraints.WEST;
		gbc_textField_20.insets = new Insets(0, 0, 5, 5);
		gbc_textField_20.gridx = 1;
		gbc_textField_20.gridy = 0;
		panel_19.add(textField_20, gbc_textField_20);
		textField_20.setColumns(20);

		SubLabel label13 = new SubLabel("위탁기관내역 담당조명");
		GridBagConstraints gbc_label_109 = new GridBagConstraints();
		gbc_label_109.insets = new Insets(0, 0, 5, 5);
		gbc_label_109.anchor = GridBagConstraints.WEST;
		gbc_label_109.gridx = 0;
		gbc_label_109.gridy = 1;
		panel_19.add(label13, gbc_label_109);

		textField_21 = new JTextField();

		GridBagConstraints gbc_textField_21 = new GridBagConstraints();
		gbc_textField_21.gridwidth = 3;
		gbc_textField_21.anchor = GridBagConstraints.WEST;
		gbc_textField_21.insets = new Insets(0, 0, 5, 5);
		gbc_textField_21.gridx = 1;
		gbc_textField_21.gridy = 1;
		panel_19.add(textField_21, gbc_textField_21);
		textField_21.setColumns(20);
		SubLabel label14 = new SubLabel("지급금액");
		GridBagConstraints gbc_label_38 = new GridBagConstraints();

		gbc_label_38.anchor = GridBagConstraints.WEST;
		gbc_label_38.insets = new Insets(0, 0, 5, 5);
		gbc_label_38.gridx = 6;
		gbc_label_38.gridy = 1;
		panel_19.add(label14, gbc_label_38);

		// The payment amount appears in row 1, column 7, but setForm3 parses it last among the
		// text fields. It is therefore the 21st entry of list3, not the 3rd.
		textField_40 = new JTextField();
		textField_40.setHorizontalAlignment(JTextField.RIGHT);

		GridBagConstraints gbc_textField_40 = new GridBagConstraints();
		gbc_textField_40.insets = new Insets(0, 0, 5, 0);
		gbc_textField_40.anchor = GridBagConstraints.WEST;
		gbc_textField_40.gridx = 7;
		gbc_textField_40.gridy = 1;
		panel_19.add(textField_40, gbc_textField_40);
		textField_40.setColumns(9);

		SubLabel label15 = new SubLabel("위탁기관내역 담당자 성명");
		GridBagConstraints gbc_label_99 = new GridBagConstraints();

		gbc_label_99.anchor = GridBagConstraints.WEST;
		gbc_label_99.insets = new Insets(0, 0, 5, 5);
		gbc_label_99.gridx = 0;
		gbc_label_99.gridy = 2;
		panel_19.add(label15, gbc_label_99);

		textField_22 = new JTextField();

		GridBagConstraints gbc_textField_22 = new GridBagConstraints();
		gbc_textField_22.anchor = GridBagConstraints.WEST;
		gbc_textField_22.insets = new Insets(0, 0, 5, 5);
		gbc_textField_22.gridx = 1;
		gbc_textField_22.gridy = 2;
		panel_19.add(textField_22, gbc_textField_22);
		textField_22.setColumns(10);

		SubLabel label16 = new SubLabel("위탁기관내역 줄번호");
		GridBagConstraints gbc_label_98 = new GridBagConstraints();

		gbc_label_98.anchor = GridBagConstraints.WEST;
		gbc_label_98.insets = new Insets(0, 0, 5, 5);
		gbc_label_98.gridx = 3;
		gbc_label_98.gridy = 2;
		panel_19.add(label16, gbc_label_98);

		textField_23 = new JTextField();

		GridBagConstraints gbc_textField_23 = new GridBagConstraints();
		gbc_textField_23.anchor = GridBagConstraints.WEST;
		gbc_textField_23.insets = new Insets(0, 0, 5, 5);
		gbc_textField_23.gridx = 4;
		gbc_textField_23.gridy = 2;
		panel_19.add(textField_23, gbc_textField_23);
		textField_23.setColumns(3);


		SubLabel label17 = new SubLabel("위탁기관기호");
		GridBagConstraints gbc_label_107 = new GridBagConstraints();
		gbc_label_107.insets = new Insets(0, 0, 5, 5);
		gbc_label_107.anchor = GridBagConstraints.WEST;
		gbc_label_107.gridx = 6;
		gbc_label_107.gridy = 2;
		panel_19.add(label17, gbc_label_107);

		textField_24 = new JTextField();

		GridBagConstraints gbc_textField_24 = new GridBagConstraints();
		gbc_textField_24.anchor = GridBagConstraints.WEST;
		gbc_textField_24.insets = new Insets(0, 0, 5, 0);
		gbc_textField_24.gridx = 7;
		gbc_textField_24.gridy = 2;
		panel_19.add(textField_24, gbc_textField_24);
		textField_24.setColumns(8);

		SubLabel label18 = new SubLabel("수진자 성명");
		GridBagConstraints gbc_label_97 = new GridBagConstraints();

		gbc_label_97.anchor = GridBagConstraints.WEST;
		gbc_label_97.insets = new Insets(0, 0, 5, 5);
		gbc_label_97.gridx = 0;
		gbc_label_97.gridy = 3;
		panel_19.add(label18, gbc_label_97);

		textField_25 = new JTextField();

		GridBagConstraints gbc_textField_25 = new GridBagConstraints();
		gbc_textField_25.anchor = GridBagConstraints.WEST;
		gbc_textField_25.insets = new Insets(0, 0, 5, 5);
		gbc_textField_25.gridx = 1;
		gbc_textField_25.gridy = 3;
		panel_19.add(textField_25, gbc_textField_25);
		textField_25.setColumns(10);

		SubLabel label19 = new SubLabel("검사기관 통보내역 접수번호");
		GridBagConstraints gbc_label_94 = new GridBagConstraints();
		gbc_label_94.insets = new Insets(0, 0, 5, 5);
		gbc_label_94.anchor = GridBagConstraints.WEST;
		gbc_label_94.gridx = 3;
		gbc_label_94.gridy = 3;
		panel_19.add(label19, gbc_label_94);

		textField_26 = new JTextField();

		GridBagConstraints gbc_textField_26 = new GridBagConstraints();
		gbc_textField_26.anchor = GridBagConstraints.WEST;
		gbc_textField_26.insets = new Insets(0, 0, 5, 5);
		gbc_textField_26.gridx = 4;
		gbc_textField_26.gridy = 3;
		panel_19.add(textField_26, gbc_textField_26);
		textField_26.setColumns(7);

		SubLabel label20 = new SubLabel("위탁기관내역 묶음번호");
		GridBagConstraints gbc_label_6 = new GridBagConstraints();

		gbc_label_6.anchor = GridBagConstraints.WEST;
		gbc_label_6.insets = new Insets(0, 0, 5, 5);
		gbc_label_6.gridx = 6;
		gbc_label_6.gridy = 3;
		panel_19.add(label20, gbc_label_6);

		textField_29 = new JTextField();

		GridBagConstraints gbc_textField_29 = new GridBagConstraints();
		gbc_textField_29.anchor = GridBagConstraints.WEST;
		gbc_textField_29.insets = new Insets(0, 0, 5, 0);
		gbc_textField_29.gridx = 7;
		gbc_textField_29.gridy = 3;
		panel_19.add(textField_29, gbc_textField_29);
		textField_29.setColumns(5);

		SubLabel label21 = new SubLabel("위탁기관내역 접수번호");
		GridBagConstraints gbc_label_14 = new GridBagConstraints();

		gbc_label_14.anchor = GridBagConstraints.WEST;
		gbc_label_14.insets = new Insets(0, 0, 5, 5);
		gbc_label_14.gridx = 0;
		gbc_label_14.gridy = 4;
		panel_19.add(label21, gbc_label_14);

		textField_27 = new JTextField();

		GridBagConstraints gbc_textField_27 = new GridBagConstraints();
		gbc_textField_27.anchor = GridBagConstraints.WEST;
		gbc_textField_27.insets = new Insets(0, 0, 5, 5);
		gbc_textField_27.gridx = 1;
		gbc_textField_27.gridy = 4;
		panel_19.add(textField_27, gbc_textField_27);
		textField_27.setColumns(7);

		SubLabel label22 = new SubLabel("위탁기관내역 명일련번호");
		GridBagConstraints gbc_label_15 = new GridBagConstraints();

		gbc_label_15.anchor = GridBagConstraints.WEST;
		gbc_label_15.insets = new Insets(0, 0, 5, 5);
		gbc_label_15.gridx = 3;
		gbc_label_15.gridy = 4;
		panel_19.add(label22, gbc_label_15);

		textField_28 = new JTextField();

		GridBagConstraints gbc_textField_28 = new GridBagConstraints();
		gbc_textField_28.anchor = GridBagConstraints.WEST;
		gbc_textField_28.insets = new Insets(0, 0, 5, 5);
		gbc_textField_28.gridx = 4;
		gbc_textField_28.gridy = 4;
		panel_19.add(textField_28, gbc_textField_28);
		textField_28.setColumns(5);
		SubLabel label23 = new SubLabel("위탁기관내역 담당자 전화번호");
		GridBagConstraints gbc_label_4 = new GridBagConstraints();
		gbc_label_4.anchor = GridBagConstraints.EAST;
		gbc_label_4.insets = new Insets(0, 0, 5, 5);
		gbc_label_4.gridx = 6;
		gbc_label_4.gridy = 4;
		panel_19.add(label23, gbc_label_4);
		textField_30 = new JTextField();

		GridBagConstraints gbc_textField_30 = new GridBagConstraints();
		gbc_textField_30.anchor = GridBagConstraints.WEST;
		gbc_textField_30.insets = new Insets(0, 0, 5, 0);
		gbc_textField_30.gridx = 7;
		gbc_textField_30.gridy = 4;
		panel_19.add(textField_30, gbc_textField_30);
		textField_30.setColumns(10);
		SubLabel label24 = new SubLabel("수진자 주민등록번호");
		GridBagConstraints gbc_label_19 = new GridBagConstraints();
		gbc_label_19.insets = new Insets(0, 0, 5, 5);
		gbc_label_19.anchor = GridBagConstraints.WEST;

		gbc_label_19.gridx = 0;
		gbc_label_19.gridy = 5;
		panel_19.add(label24, gbc_label_19);
		textField_31 = new JTextField();
		GridBagConstraints gbc_textField_31 = new GridBagConstraints();

		gbc_textField_31.anchor = GridBagConstraints.WEST;
		gbc_textField_31.insets = new Insets(0, 0, 5, 5);
		gbc_textField_31.gridx = 1;
		gbc_textField_31.gridy = 5;
		panel_19.add(textField_31, gbc_textField_31);
		textField_31.setColumns(10);
		SubLabel label25 = new SubLabel("사업장기호");
		GridBagConstraints gbc_label_95 = new GridBagConstraints();
		gbc_label_95.anchor = GridBagConstraints.WEST;
		gbc_label_95.insets = new Insets(0, 0, 5, 5);
		gbc_label_95.gridx = 3;
		gbc_label_95.gridy = 5;
		panel_19.add(label25, gbc_label_95);
		textField_32 = new JTextField();
		GridBagConstraints gbc_textField_32 = new GridBagConstraints();
		gbc_textField_32.anchor = GridBagConstraints.WEST;
		gbc_textField_32.insets = new Insets(0, 0, 5, 5);
		gbc_textField_32.gridx = 4;
		gbc_textField_32.gridy = 5;
		panel_19.add(textField_32, gbc_textField_32);
		textField_32.setColumns(10);
		SubLabel label26 = new SubLabel("위탁기관내역 심사차수");
		GridBagConstraints gbc_label_24 = new GridBagConstraints();

		gbc_label_24.anchor = GridBagConstraints.WEST;
		gbc_label_24.insets = new Insets(0, 0, 5, 5);
		gbc_label_24.gridx = 6;
		gbc_label_24.gridy = 5;
		panel_19.add(label26, gbc_label_24);

		textField_33 = new JTextField();

		GridBagConstraints gbc_textField_33 = new GridBagConstraints();
		gbc_textField_33.anchor = GridBagConstraints.WEST;
		gbc_textField_33.insets = new Insets(0, 0, 5, 0);
		gbc_textField_33.gridx = 7;
		gbc_textField_33.gridy = 5;
		panel_19.add(textField_33, gbc_textField_33);
		textField_33.setColumns(8);
		SubLabel label27 = new SubLabel("통보1일 실시횟수");
		GridBagConstraints gbc_label_25 = new GridBagConstraints();

		gbc_label_25.anchor = GridBagConstraints.WEST;
		gbc_label_25.insets = new Insets(0, 0, 5, 5);
		gbc_label_25.gridx = 0;
		gbc_label_25.gridy = 6;
		panel_19.add(label27, gbc_label_25);

		textField_34 = new JTextField();

		GridBagConstraints gbc_textField_34 = new GridBagConstraints();
		gbc_textField_34.anchor = GridBagConstraints.WEST;
		gbc_textField_34.insets = new Insets(0, 0, 5, 5);
		gbc_textField_34.gridx = 1;
		gbc_textField_34.gridy = 6;
		panel_19.add(textField_34, gbc_textField_34);
		textField_34.setColumns(10);
		SubLabel label28 = new SubLabel("통보 총 실시횟수");
		GridBagConstraints gbc_label_26 = new GridBagConstraints();

		gbc_label_26.anchor = GridBagConstraints.WEST;
		gbc_label_26.insets = new Insets(0, 0, 5, 5);
		gbc_label_26.gridx = 3;
		gbc_label_26.gridy = 6;
		panel_19.add(label28, gbc_label_26);

		textField_35 = new JTextField();

		GridBagConstraints gbc_textField_35 = new GridBagConstraints();
		gbc_textField_35.anchor = GridBagConstraints.WEST;
		gbc_textField_35.insets = new Insets(0, 0, 5, 5);
		gbc_textField_35.gridx = 4;
		gbc_textField_35.gridy = 6;
		panel_19.add(textField_35, gbc_textField_35);
		textField_35.setColumns(3);
		SubLabel label29 = new SubLabel("결과 총 실시횟수");
		GridBagConstraints gbc_label_30 = new GridBagConstraints();

		gbc_label_30.anchor = GridBagConstraints.WEST;
		gbc_label_30.insets = new Insets(0, 0, 5, 5);
		gbc_label_30.gridx = 6;
		gbc_label_30.gridy = 6;
		panel_19.add(label29, gbc_label_30);

		textField_37 = new JTextField();

		GridBagConstraints gbc_textField_37 = new GridBagConstraints();
		gbc_textField_37.anchor = GridBagConstraints.WEST;
		gbc_textField_37.insets = new Insets(0, 0, 5, 0);
		gbc_textField_37.gridx = 7;
		gbc_textField_37.gridy = 6;
		panel_19.add(textField_37, gbc_textField_37);
		textField_37.setColumns(3);
		SubLabel label30 = new SubLabel("결과1일 실시횟수");
		GridBagConstraints gbc_label_29 = new GridBagConstraints();

		gbc_label_29.anchor = GridBagConstraints.WEST;
		gbc_label_29.insets = new Insets(0, 0, 5, 5);
		gbc_label_29.gridx = 0;
		gbc_label_29.gridy = 7;
		panel_19.add(label30, gbc_label_29);
		textField_36 = new JTextField();

		GridBagConstraints gbc_textField_36 = new GridBagConstraints();
		gbc_textField_36.anchor = GridBagConstraints.WEST;
		gbc_textField_36.insets = new Insets(0, 0, 5, 5);
		gbc_textField_36.gridx = 1;
		gbc_textField_36.gridy = 7;
		panel_19.add(textField_36, gbc_textField_36);
		textField_36.setColumns(10);
		SubLabel label31 = new SubLabel("코드");
		GridBagConstraints gbc_label_31 = new GridBagConstraints();

		gbc_label_31.anchor = GridBagConstraints.WEST;
		gbc_label_31.insets = new Insets(0, 0, 5, 5);
		gbc_label_31.gridx = 3;
		gbc_label_31.gridy = 7;
		panel_19.add(label31, gbc_label_31);

		textField_38 = new JTextField();

		GridBagConstraints gbc_textField_38 = new GridBagConstraints();
		gbc_textField_38.anchor = GridBagConstraints.WEST;
		gbc_textField_38.insets = new Insets(0, 0, 5, 5);
		gbc_textField_38.gridx = 4;
		gbc_textField_38.gridy = 7;
		panel_19.add(textField_38, gbc_textField_38);
		textField_38.setColumns(9);
		SubLabel label32 = new SubLabel("처리코드");
		GridBagConstraints gbc_label_37 = new GridBagConstraints();

		gbc_label_37.anchor = GridBagConstraints.WEST;
		gbc_label_37.insets = new Insets(0, 0, 5, 5);
		gbc_label_37.gridx = 6;
		gbc_label_37.gridy = 7;
		panel_19.add(label32, gbc_label_37);

		textField_39 = new JTextField();

		GridBagConstraints gbc_textField_39 = new GridBagConstraints();
		gbc_textField_39.anchor = GridBagConstraints.WEST;
		gbc_textField_39.insets = new Insets(0, 0, 5, 0);
		gbc_textField_39.gridx = 7;
		gbc_textField_39.gridy = 7;
		panel_19.add(textField_39, gbc_textField_39);
		textField_39.setColumns(2);
		SubLabel label33 = new SubLabel("비고");
		GridBagConstraints gbc_label_3 = new GridBagConstraints();

		gbc_label_3.anchor = GridBagConstraints.NORTHWEST;
		gbc_label_3.insets = new Insets(0, 0, 0, 5);
		gbc_label_3.gridx = 0;
		gbc_label_3.gridy = 8;
		panel_19.add(label33, gbc_label_3);

		JPanel panel_3 = new SubPanel();
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		// Spans 7 columns from column 1, so the remark area lines up with the widest row of fields
		// above it.
		gbc_panel_3.gridwidth = 7;
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 1;
		gbc_panel_3.gridy = 8;
		panel_19.add(panel_3, gbc_panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane_2 = new JScrollPane();
		scrollPane_2.setPreferredSize(new Dimension(500,40));
		panel_3.add(scrollPane_2, BorderLayout.CENTER);
		textPane_1 = new JTextPane();
		scrollPane_2.setViewportView(textPane_1);

		// With DO_NOTHING_ON_CLOSE plus this listener, the window's close control and the close
		// button both go through close(). JFrame's default would only hide the frame and skip
		// close().
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});
	}

	/**
	 * Centers the fixed-size frame on the screen and shows it. For example, on a 1920 by 1080
	 * screen, x = (int)(960 − 507.5) = 452 and y = 540 − 285 = 255.
	 */
	public void viewForm() {
		setSize(1015, 570);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = getSize();
		int xpos = (int) (screen.getWidth() / 2 - frm.getWidth() / 2);
		int ypos = (int) (screen.getHeight() / 2 - frm.getHeight() / 2);
		this.setLocation(xpos, ypos);
		// Locked after sizing, so the fixed preferred sizes of the text panes and grid columns
		// keep the layout as designed.
		this.setResizable(false);
		setVisible(true);
	}




	/**
	 * Fills the header section from the first element of vecList and rebuilds list1 with form
	 * number, trustee code, notice date, support code and reference text. The first element must
	 * be a String, or the cast throws ClassCastException. Any further elements are ignored. The
	 * throws clause covers the checked exception of getBytes with a charset name.
	 */
	public void setForm1(Vector vecList) throws Exception {
		String s = "";
		// The fields are cleared before the size check. An empty vector therefore leaves the
		// header blank instead of showing the previous record.
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textPane.setText("");

		// list1 is replaced even when no data follows. An export after an empty result then sends
		// an empty list, not the earlier record.
		this.list1 = new ArrayList<String>();
		if (vecList.size() > 0) {
			// ISO-8859-1 turns each char from U+0000 to U+00FF into exactly one byte. The byte
			// offsets below therefore match character positions in the string one to one. Any char
			// above U+00FF would become a single replacement byte.
			byte[] data = ((String) vecList.firstElement()).getBytes("8859_1");



			int start = 0;
			int length = 3;

			s = comUtl.strChg(data, start, length);

			start = 3;
			length = 8;

			s = comUtl.strChg(data, start, length);

			// The header fields are contiguous, so each start is the previous start plus its
			// length: 11+4=15, 15+8=23, 23+8=31, 31+2=33. The form number is 4 bytes, the trustee
			// code 8, the notice date 8 and the support code 2.
			start = 11;
			length = 4;

			s = comUtl.strChg(data, start, length);
			textField_1.setText(s);
			list1.add(s);
			start = 15;
			length = 8;

			s = comUtl.strChg(data, start, length);
			textField_2.setText(s);
			list1.add(s);

			start = 23;
			length = 8;

			s = comUtl.strChg(data, start, length);
			textField_3.setText(s);
			list1.add(s);

			start = 31;
			length = 2;

			s = comUtl.strChg(data, start, length);
			textField_4.setText(s);
			list1.add(s);
			start = 33;
			// The reference text runs 1750 bytes from offset 33, ending at byte 1782. It is the
			// only header field that is trimmed, so padding stays visible in the four short fields
			// above.
			length = 1750;

			s = comUtl.strChg(data, start, length);

			list1.add(s.trim());
			textPane.setText(s.trim());
			// Setting the caret back to 0 after setText makes the scroll pane show the start of
			// the text, not wherever the caret landed.
			textPane.setCaretPosition(0);
		}
	}

	/**
	 * Fills the three subtotals from the first element of vecList and rebuilds list2. The first
	 * element must be a String, and an empty vector leaves the fields blank and list2 empty.
	 */
	public void setForm2(Vector vecList) throws Exception {
		String s = "";
		textField_10.setText("");
		textField_11.setText("");
		textField_12.setText("");

		this.list2 = new ArrayList<String>();
		if (vecList.size() > 0) {
			byte[] data = ((String) vecList.firstElement()).getBytes("8859_1");

			// Payment amount: 12 bytes at offset 9. The counts follow directly: the confirmed
			// count is 5 bytes at 9+12=21, and the paid count is 5 bytes at 21+5=26, ending at
			// byte 30.
			int start = 9;
			int length = 12;

			s = comUtl.strChg(data, start, length);
			// Each value goes through dao.makeComma, and the same formatted string is stored in
			// list2. This keeps the export identical to what is shown.
			textField_10.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));

			start = 21;
			length = 5;

			s = comUtl.strChg(data, start, length);
			textField_11.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));

			start = 26;
			length = 5;

			s = comUtl.strChg(data, start, length);
			textField_12.setText(dao.makeComma(s));
			list2.add(dao.makeComma(s));
		}
	}

	/**
	 * Fills the 21 detail fields and the remark pane from the first element of vecList and
	 * rebuilds list3 with 22 entries in parse order. The first element must be a String. An empty
	 * vector clears every field and leaves list3 empty.
	 */
	public void setForm3(Vector vecList) throws Exception {
		String s = "";
		textField_20.setText("");
		textField_21.setText("");
		textField_22.setText("");
		textField_23.setText("");
		textField_24.setText("");
		textField_25.setText("");
		textField_26.setText("");
		textField_27.setText("");
		textField_28.setText("");
		textField_29.setText("");
		textField_30.setText("");
		textField_31.setText("");
		textField_32.setText("");
		textField_33.setText("");
		textField_34.setText("");
		textField_35.setText("");
		textField_36.setText("");
		textField_37.setText("");
		textField_38.setText("");
		textField_39.setText("");
		textField_40.setText("");
		textPane_1.setText("");
		this.list3 = new ArrayList<String>();

		if (vecList.size() > 0) {
			byte[] data = ((String) vecList.firstElement()).getBytes("8859_1");

			// The fields are contiguous from offset 17. Team name 35 and group name 35 (17+35=52,
			// 52+35=87) are followed by person name 20 (to 107), line number 3 (to 110), consignor
			// code 8 (to 118) and patient name 20 (to 138).
			int start = 17;
			int length = 35;

			s = comUtl.strChg(data, start, length);
			// Only the free-text fields are trimmed: team, group, person name, patient name, phone
			// and remark. Codes and numbers keep their padding in both the field and list3.
			textField_20.setText(s.trim());
			list3.add(s.trim());

			start = 52;
			length = 35;

			s = comUtl.strChg(data, start, length);
			textField_21.setText(s.trim());
			list3.add(s.trim());

			start = 87;
			length = 20;

			s = comUtl.strChg(data, start, length);
			textField_22.setText(s.trim());
			list3.add(s.trim());

			start = 107;
			length = 3;

			s = comUtl.strChg(data, start, length);
			textField_23.setText(s);
			list3.add(s);

			start = 110;
			length = 8;

			s = comUtl.strChg(data, start, length);
			textField_24.setText(s);
			list3.add(s);

			start = 118;
			length = 20;

			s = comUtl.strChg(data, start, length);
			textField_25.setText(s.trim());
			list3.add(s.trim());

			// Exam-agency receipt number 7 at 138, consignor receipt number 7 at 145, per-person
			// serial 5 at 152 and bundle number 5 at 157. The phone number follows with 20 bytes
			// at 162.
			start = 138;
			length = 7;

			s = comUtl.strChg(data, start, length);
			textField_26.setText(s);
			list3.add(s);

			start = 145;
			length = 7;

			s = comUtl.strChg(data, start, length);
			textField_27.setText(s);
			list3.add(s);

			start = 152;
			length = 5;

			s = comUtl.strChg(data, start, length);
			textField_28.setText(s);
			list3.add(s);

			start = 157;
			length = 5;

			s = comUtl.strChg(data, start, length);
			textField_29.setText(s);
			list3.add(s);

			start = 162;
			length = 20;

			s = comUtl.strChg(data, start, length);
			textField_30.setText(s.trim());
			list3.add(s.trim());

			// The resident registration number is 13 bytes at 182, the workplace code 20 at 195
			// and the review round 8 at 215. Each is shown exactly as cut, without trimming.
			start = 182;
			length = 13;

			s = comUtl.strChg(data, start, length);
			textField_31.setText(s);
			list3.add(s);

			start = 195;
			length = 20;

			s = comUtl.strChg(data, start, length);
			textField_32.setText(s);
			list3.add(s);

			start = 215;
			length = 8;

			s = comUtl.strChg(data, start, length);
			textField_33.setText(s);
			list3.add(s);

			start = 223;
			length = 9;

			s = comUtl.strChg(data, start, length);
			// The 9-byte per-day notice count at 223 goes through dao.makePoint with 4 before
			// display and storage. The 3-byte total count at 232 is shown raw.
			textField_34.setText(dao.makePoint(s, 4));
			list3.add(dao.makePoint(s, 4));

			start = 232;
			length = 3;

			s = comUtl.strChg(data, start, length);
			textField_35.setText(s);
			list3.add(s);

			start = 235;
			length = 9;

			s = comUtl.strChg(data, start, length);
			// The result counts repeat the notice pattern 12 bytes later. The per-day value is 9
			// bytes at 235 and goes through makePoint with 4, and the total is 3 raw bytes at 244.
			textField_36.setText(dao.makePoint(s, 4));
			list3.add(dao.makePoint(s, 4));

			start = 244;
			length = 3;

			s = comUtl.strChg(data, start, length);
			textField_37.setText(s);
			list3.add(s);

			// The code is 9 bytes at 247 and the processing code is 2 bytes at 256. Both are shown
			// unformatted.
			start = 247;
			length = 9;

			s = comUtl.strChg(data, start, length);
			textField_38.setText(s);
			list3.add(s);

			start = 256;
			length = 2;

			s = comUtl.strChg(data, start, length);
			textField_39.setText(s);
			list3.add(s);

			start = 258;
			length = 12;

			s = comUtl.strChg(data, start, length);
			// The payment amount is 12 bytes at 258 and is comma-formatted the same way as the
			// subtotal in setForm2.
			textField_40.setText(dao.makeComma(s));
			list3.add(dao.makeComma(s));

			start = 270;
			// The remark runs 350 bytes from 270, so a record must hold at least 620 bytes for
			// this last slice.
			length = 350;

			s = comUtl.strChg(data, start, length);
			textPane_1.setText(s.trim());
			textPane_1.setCaretPosition(0);
			list3.add(s.trim());
		}
	}

	/**
	 * Refills the notice round combo, the top of the chain. Its elements must be Strings because
	 * of the cast.
	 */
	public void setComboList(Vector exm_ordctnList) {
		comboBox.removeAllItems();
		// Clearing first can only cause a deselect event, which itemStateChanged ignores.
		// Detaching the listener before adding items matters because the first item added to an
		// empty combo becomes selected and fires SELECTED. Without the detach, filling the list
		// would query the controller for the first round.
		comboBox.removeItemListener(this);

		if (exm_ordctnList.size() > 0) {
			for (int i = 0; i < exm_ordctnList.size(); i++) {
				comboBox.addItem((String) exm_ordctnList.get(i));
			}
		}
		// Attached again only after filling, so from now on only the user's own choices reach
		// itemStateChanged.
		comboBox.addItemListener(this);
	}

	/**
	 * Refills the levels below the one that changed. comkey "0" refreshes insurer type, serial
	 * number and line number. "1" refreshes serial and line, and "2" refreshes only line. For
	 * example, "1" leaves comboBox_1 and its current choice untouched. Any other value changes
	 * nothing, and comkey must not be null because equals is called on it.
	 */
	public void setComboList(String comkey,Vector insup_tpList, Vector exm_ntc_seqnoList, Vector exm_ntclnList) {
		if (comkey.equals("0")) {
			comboBox_1.removeAllItems();
			// As in the single-list overload, the listener is detached while adding, so the
			// automatic selection of the first item does not start a new controller query.
			comboBox_1.removeItemListener(this);
			for (int i = 0; i < insup_tpList.size(); i++){
				// Items are added as plain Objects, but itemStateChanged and actionPerformed cast
				// selections back to String. These vectors must therefore hold Strings.
				comboBox_1.addItem(insup_tpList.get(i));
			}
			comboBox_1.addItemListener(this);
		}

		if (comkey.equals("0") || comkey.equals("1")) {
			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);
			for (int i = 0; i < exm_ntc_seqnoList.size(); i++){
				comboBox_2.addItem(exm_ntc_seqnoList.get(i));
			}
			comboBox_2.addItemListener(this);

		}

		if (comkey.equals("0") || comkey.equals("1") || comkey.equals("2")) {
			comboBox_3.removeAllItems();
			comboBox_3.removeItemListener(this);
			for (int i = 0; i < exm_ntclnList.size(); i++){
				comboBox_3.addItem(exm_ntclnList.get(i));
			}
			comboBox_3.addItemListener(this);
		}
	}

	/**
	 * Handles a user's choice in one of the first three combos by asking the controller for the
	 * next level's items. comboBox_3 has no branch here because it is the last level.
	 */
	public void itemStateChanged(ItemEvent e) {

		RViewTrustConfrm082Controller controller = RViewTrustConfrm082Controller.getController();

		// Changing a selection fires DESELECTED for the old item as well as SELECTED for the new
		// one. Filtering on SELECTED keeps each choice to one controller query.
		if (e.getStateChange() == ItemEvent.SELECTED) {

			if(e.getSource() == comboBox){
				String ntcOrdno = (String) comboBox.getSelectedItem();
				// The level code "0" sent after a round choice matches the comkey branch of
				// setComboList that refreshes every combo below comboBox. In the same way, "1"
				// pairs with comboBox_1 and "2" with comboBox_2.
				controller.getInsupList(ntcOrdno);

				controller.setComboListSpecForm("0");
			}

			if (e.getSource() == comboBox_1) {
				// Each lower query carries every selection above it. A serial-number lookup is
				// keyed by round and insurer type, and a line lookup by round, insurer type and
				// serial number.
				String ntcOrdno = (String) comboBox.getSelectedItem();
				String insupTp = (String) comboBox_1.getSelectedItem();

				controller.getSeqNoList(ntcOrdno,insupTp);

				controller.setComboListSpecForm("1");
			}

			if (e.getSource() == comboBox_2) {
				String ntcOrdno = (String) comboBox.getSelectedItem();
				String insupTp = (String) comboBox_1.getSelectedItem();
				String exmNtcSeqNo = (String) comboBox_2.getSelectedItem();

				controller.getExmLnList(ntcOrdno,insupTp,exmNtcSeqNo);

				controller.setComboListSpecForm("2");
			}
		}
	}

	/**
	 * Handles the three buttons. The branches test different sources, so at most one runs per
	 * event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// 조회버튼 Action
		if (e.getSource() == button) {
			RViewTrustConfrm082Controller controller = RViewTrustConfrm082Controller.getController();

			// getSelectedItem returns null for an empty combo, and such nulls reach loadForm
			// unchanged. A value typed into an editable combo is passed as typed.
			String ntcOrdno = (String) comboBox.getSelectedItem();
			String insupTp = (String) comboBox_1.getSelectedItem();
			String exmNtcSeqNo = (String) comboBox_2.getSelectedItem();
			String exmNtcLn = (String) comboBox_3.getSelectedItem();

			try {
				controller.loadForm(ntcOrdno,insupTp,exmNtcSeqNo,exmNtcLn);
			} catch (Exception e1) {
				// A failed load is only printed to the error stream. The user sees no message in
				// the window.
				e1.printStackTrace();
			}
		}

		if (e.getSource() == button_2) {
			// A new chooser is created on every click, so it does not remember the folder picked
			// last time.
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");

			String szDocTitle = "수탁기관 통보확인 결과 통보서(ver.082)";
			// Replaces each of / : * ? " < > | with an underscore so the suggested name is usable
			// as a file name. For example, "a/b?c" becomes "a_b_c". The current title contains
			// none of these characters and passes through unchanged.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");

			jfc.setSelectedFile(new File(szDocTitle));
			// Limits the dialog's listing with a filter labeled Excel (*.xls) and built for the
			// extension xls.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)",new String[] { "xls" });
			jfc.setFileFilter(filter);

			int option = jfc.showSaveDialog(this);

			// Cancelling or closing the dialog does nothing further.
			if (option == JFileChooser.APPROVE_OPTION) {
				// The file name and its folder are passed separately. The name is exactly what the
				// user typed or selected, and this code adds no extension.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();

				RViewTrustConfrm082Controller conDemand = RViewTrustConfrm082Controller.getController();
				try {
					// Sends the lists from the most recent setForm calls. The four selections are
					// read at export time, not captured at the last search, so they reflect the
					// combos as they stand now.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3,
							(String) comboBox.getSelectedItem(),
							(String) comboBox_1.getSelectedItem(),
							(String) comboBox_2.getSelectedItem(),
							(String) comboBox_3.getSelectedItem());
				} catch (Exception e1) {
					// As with search, an export failure is only printed to the error stream.
					e1.printStackTrace();
				}

			}
		}

		//닫기 버튼 Action
		if (e.getSource() == button_1) {
			close();
		}
	}

	/**
	 * The shared exit path for the close button and the window's close control. dispose releases
	 * the frame's native window resources, but the field values stay in the object.
	 */
	public void close(){
		dispose();
	}
}
