/*
 * Builds a Swing window that shows one patient evaluation record as a scrolling form of short text
 * fields grouped in sections A to K under a bar of selection boxes and buttons. setComboList and
 * setComboListNtc refill the combo boxes, and each SELECTED change in one box makes
 * itemStateChanged ask SViewCarPatEvaluationList010Controller for the choices of the next box down
 * the chain. The search button passes all five current selections to the controller's loadForm.
 * setForm slices the first string of a Vector at fixed byte offsets from 49 to 299, writing each
 * slice into its field and, in the same order, into list. The Excel button passes that list with
 * the current selections to the controller's saveExcelFile, and both the Close button and the
 * window's close box end in dispose.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.SubLabel;
import hira.ddmd.jmc.client.presentation.component.SubPanel;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarPatEvaluationList010Controller;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * The frame is its own ItemListener for the combo boxes and its own ActionListener for the three
 * buttons, so itemStateChanged and actionPerformed tell their sources apart by comparing
 * e.getSource() with the fields rather than by having one listener object per control.
 */
public class SViewCarPatEvaluationList010Frm extends JFrame implements ItemListener, ActionListener {

	/**
	 * Used only by setForm, where every slice of the record comes from comUtl.strChg called with
	 * the record's byte array, a start offset and a length.
	 */
	CEcom	comUtl = new CEcom();
	/**
	 * Shared for two conversions: makePoint on the two fields setForm passes through it, and deKo
	 * on the patient name before each lookup in itemStateChanged.
	 */
	SviewDAO dao = new  SviewDAO();
	/**
	 * Head of the selection chain; its items come from setComboList(Vector) or setComboListNtc,
	 * and a SELECTED change here calls the controller's getPatNameList with the chosen value.
	 */
	private final JComboBox comboBox;
	/**
	 * Editable and refilled only when setComboList gets key "0"; its text goes through dao.deKo
	 * before the lookups in itemStateChanged, but loadForm and saveExcelFile receive it as
	 * selected, without that conversion.
	 */
	private final JComboBox comboBox_1;
	/**
	 * Editable and refilled when setComboList gets key "0" or "1"; a SELECTED change here calls
	 * the controller's getIpatDtList.
	 */
	private final JComboBox comboBox_2;
	/**
	 * Refilled for keys "0" to "2"; a SELECTED change here calls the controller's getRecuFrDtList,
	 * the last step of the chain.
	 */
	private final JComboBox comboBox_3;
	/**
	 * Refilled for keys "0" to "3"; itemStateChanged has no branch for it, so its value only
	 * travels with the search and Excel buttons.
	 */
	private final JComboBox comboBox_4;
	/**
	 * Search button; actionPerformed calls loadForm with all five selections when it fires.
	 */
	private final JButton button;
	/**
	 * Close button; its branch in actionPerformed ends in close, the same path the window's close
	 * box takes.
	 */
	private final JButton button_1;
	/**
	 * Excel button; its branch opens a save dialog and passes list to saveExcelFile.
	 */
	private final JButton button_2;
	/**
	 * Each tf_ field below shows one slice that setForm cuts from the record; the letter after tf_
	 * matches the titled section panel the constructor places it in (tf_a5 in section A, tf_k2 in
	 * section K), while setForm alone fixes which bytes each field gets.
	 */
	private JTextField tf_a5;
	private JTextField tf_a7;
	private JTextField tf_a8;
	private JTextField tf_a9_1;
	private JTextField tf_a9_2;
	private JTextField tf_b1;
	private JTextField tf_b2;
	private JTextField tf_c1;
	private JTextField tf_c2;
	private JTextField tf_c3;
	private JTextField tf_c4;
	private JTextField tf_c5_a;
	private JTextField tf_c5_b;
	private JTextField tf_c5_c;
	private JTextField tf_c5_d;
	private JTextField tf_c5_e;
	private JTextField tf_c5_f;
	private JTextField tf_c5_g;
	private JTextField tf_c5_h;
	private JTextField tf_c5_i;
	private JTextField tf_c5_j;
	private JTextField tf_c5_k;
	private JTextField tf_c5_l;
	private JTextField tf_c5_m;
	private JTextField tf_c5_n;
	private JTextField tf_c6_a;
	private JTextField tf_c6_b1;
	private JTextField tf_c6_b2;
	private JTextField tf_d1;
	private JTextField tf_d2;
	private JTextField tf_d3;
	private JTextField tf_d4;
	private JTextField tf_d5;
	private JTextField tf_d6;
	private JTextField tf_d7;
	private JTextField tf_d8;
	private JTextField tf_d9;
	private JTextField tf_d10;
	private JTextField tf_d11;
	private JTextField tf_d12_a;
	private JTextField tf_d12_b;
	private JTextField tf_d12_c;
	private JTextField tf_e1;
	private JTextField tf_e2;
	private JTextField tf_e3_a;
	private JTextField tf_e3_b;
	private JTextField tf_e3_c;
	private JTextField tf_e3_d;
	private JTextField tf_e3_e;
	private JTextField tf_e3_f;
	private JTextField tf_e3_g;
	private JTextField tf_e3_h;
	private JTextField tf_f1_a;
	private JTextField tf_f1_a1_a;
	private JTextField tf_f1_a1_b1;
	private JTextField tf_f1_a1_b2;
	private JTextField tf_f1_a2_a;
	private JTextField tf_f1_a2_b1;
	private JTextField tf_f1_a2_b2;
	private JTextField tf_a6;
	private JTextField tf_f1_b;
	private JTextField tf_f1_c;
	private JTextField tf_f1_d;
	private JTextField tf_f1_e;
	private JTextField tf_f1_f;
	private JTextField tf_f1_g;
	private JTextField tf_f1_h;
	private JTextField tf_f1_i;
	private JTextField tf_f1_j;
	private JTextField tf_f1_k;
	private JTextField tf_f1_l;
	private JTextField tf_f1_m;
	private JTextField tf_f1_n;
	private JTextField tf_f1_o;
	private JTextField tf_f1_p;
	private JTextField tf_f1_q;
	private JTextField tf_f1_r;
	private JTextField tf_f1_s;
	private JTextField tf_f1_t;
	private JTextField tf_f1_u;
	private JTextField tf_f1_v;
	private JTextField tf_f2_a;
	private JTextField tf_f2_d;
	private JTextField tf_f2_f;
	private JTextField tf_f2_h;
	private JTextField tf_f2_b;
	private JTextField tf_f2_c;
	private JTextField tf_f2_e;
	private JTextField tf_f2_g;
	private JTextField tf_g1_a;
	private JTextField tf_g1_b;
	private JTextField tf_g1_c;
	private JTextField tf_g1_d;
	private JTextField tf_g1_e;
	private JTextField tf_g2_a;
	private JTextField tf_g2_b;
	private JTextField tf_g2_c;
	private JTextField tf_g3_a;
	private JTextField tf_g3_b;
	private JTextField tf_g4;
	private JTextField tf_h1;
	private JTextField tf_h2_1_a;
	private JTextField tf_h2_1_b1;
	private JTextField tf_h2_1_b2;
	private JTextField tf_h2_2;
	private JTextField tf_h3_a;
	private JTextField tf_h3_b;
	private JTextField tf_h4_a;
	private JTextField tf_h4_b;
	private JTextField tf_i1_a1;
	private JTextField tf_i1_b1;
	private JTextField tf_i1_c1;
	private JTextField tf_i1_d1;
	private JTextField tf_i1_a2;
	private JTextField tf_i1_b2;
	private JTextField tf_i1_c2;
	private JTextField tf_i1_d2;
	private JTextField tf_i2_a;
	private JTextField tf_i2_b;
	private JTextField tf_i3;
	private JTextField tf_i4_a;
	private JTextField tf_i4_b;
	private JTextField tf_i4_b1;
	private JTextField tf_i4_b2;
	private JTextField tf_i4_c;
	private JTextField tf_i4_d;
	private JTextField tf_i4_e;
	private JTextField tf_i5_a;
	private JTextField tf_i5_b;
	private JTextField tf_i5_c;
	private JTextField tf_i5_d;
	private JTextField tf_i5_d1;
	private JTextField tf_i5_d2;
	private JTextField tf_i5_e;
	private JTextField tf_i5_e1;
	private JTextField tf_i5_e2;
	private JTextField tf_i5_f;
	private JTextField tf_i5_g;
	private JTextField tf_j1;
	private JTextField tf_k1_a;
	private JTextField tf_k1_b;
	private JTextField tf_k1_c;
	private JTextField tf_k1_d;
	private JTextField tf_k1_e;
	private JTextField tf_k1_f;
	private JTextField tf_k1_g;
	private JTextField tf_k1_h;
	private JTextField tf_k1_i;
	private JTextField tf_k1_j;
	private JTextField tf_k1_k;
	private JTextField tf_k1_l;
	private JTextField tf_k2;
	/**
	 * Read-only field for the last two bytes of the record, offsets 298 and 299, placed in its own
	 * row at the bottom of the form.
	 */
	private JTextField textField_crlf;
	/**
	 * Holds the slices in exactly the order setForm fills the fields, 153 entries after a full
	 * run; it is null until the first setForm call and is replaced, not cleared, on each call, so
	 * an Excel save always exports what setForm last stored.
	 */
	private ArrayList<String> list ;
	
	/**
	 * Builds the entire window in one pass: a top bar of selectors and buttons, then a scroll pane
	 * whose panel stacks the sections in GridBag rows 0 to 10. No data is loaded here, so every
	 * text field starts empty until setForm runs and every combo box stays empty until one of the
	 * setComboList methods runs.
	 */
	public SViewCarPatEvaluationList010Frm() {
		// The same title text is used again as the default file name in the Excel save dialog.
		setTitle("환자평가표");
		setIconImage(ImageContainer.get("logo"));
		
		JPanel panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		// The top bar sits in BorderLayout.NORTH so it stays in place while the form in CENTER
		// scrolls beneath it.
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(new Color(255, 255, 255));
		
		JPanel panel_7 = new SubPanel();
		panel_7.setBorder(null);
		panel.add(panel_7);
		panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		JPanel panel_35 = new JPanel();
		panel_7.add(panel_35);
		panel_35.setLayout(new BorderLayout(0, 0));
		
		SubPanel subPanel = new SubPanel();
		subPanel.setBorder(null);
		panel_7.add(subPanel);
		subPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		SubPanel subPanel_1 = new SubPanel();
		subPanel_1.setBorder(null);
		subPanel.add(subPanel_1);
		// Two-row grid: row 0 holds the three identity boxes and the three buttons, row 1 the two
		// date boxes; the 1.0 weights on columns 2, 5, 8 and 11 let the combo columns and the
		// Excel button's column take any spare width while label columns keep their natural size.
		GridBagLayout gbl_subPanel_1 = new GridBagLayout();
		gbl_subPanel_1.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_subPanel_1.rowHeights = new int[]{21, 0, 0};
		gbl_subPanel_1.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_subPanel_1.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		subPanel_1.setLayout(gbl_subPanel_1);
		
		SubLabel subLabel_147 = new SubLabel("의료기관기호");
		GridBagConstraints gbc_subLabel_147 = new GridBagConstraints();
		gbc_subLabel_147.anchor = GridBagConstraints.WEST;
		gbc_subLabel_147.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_147.gridx = 1;
		gbc_subLabel_147.gridy = 0;
		subPanel_1.add(subLabel_147, gbc_subLabel_147);
		
		// Not editable, so only values supplied through setComboList(Vector) or setComboListNtc
		// can be chosen.
		comboBox = new JComboBox();
		comboBox.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.insets = new Insets(0, 0, 5, 7);
		gbc_comboBox.gridx = 2;
		gbc_comboBox.gridy = 0;
		subPanel_1.add(comboBox, gbc_comboBox);
		
		JLabel subLabel_148 = new SubLabel("환자성명");
		GridBagConstraints gbc_subLabel_148 = new GridBagConstraints();
		gbc_subLabel_148.anchor = GridBagConstraints.WEST;
		gbc_subLabel_148.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_148.gridx = 4;
		gbc_subLabel_148.gridy = 0;
		subPanel_1.add(subLabel_148, gbc_subLabel_148);
		
		comboBox_1 = new JComboBox();
		// Editable, so a user can type a value that is not in the list; getSelectedItem then
		// returns the typed String, which is what the String casts in itemStateChanged and
		// actionPerformed receive.
		comboBox_1.setEditable(true);
		comboBox_1.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
		gbc_comboBox_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_1.insets = new Insets(0, 0, 5, 7);
		gbc_comboBox_1.gridx = 5;
		gbc_comboBox_1.gridy = 0;
		subPanel_1.add(comboBox_1, gbc_comboBox_1);
		
		JLabel subLabel_149 = new SubLabel("주민등록번호");
		GridBagConstraints gbc_subLabel_149 = new GridBagConstraints();
		gbc_subLabel_149.anchor = GridBagConstraints.WEST;
		gbc_subLabel_149.insets = new Insets(0, 0, 5, 5);
		gbc_subLabel_149.gridx = 7;
		gbc_subLabel_149.gridy = 0;
		subPanel_1.add(subLabel_149, gbc_subLabel_149);
		
		comboBox_2 = new JComboBox();
		comboBox_2.setEditable(true);
		comboBox_2.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
		gbc_comboBox_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_2.insets = new Insets(0, 0, 5, 15);
		gbc_comboBox_2.gridx = 8;
		gbc_comboBox_2.gridy = 0;
		subPanel_1.add(comboBox_2, gbc_comboBox_2);
		
		// Registered with this frame as listener; the same registration is repeated for button_2
		// and button_1, and actionPerformed separates them by source.
		button = new Button("button.search");
		button.addActionListener(this);
		
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.insets = new Insets(0, 0, 5, 3);
		gbc_button.gridx = 10;
		gbc_button.gridy = 0;
		subPanel_1.add(button, gbc_button);
		
		 button_2 = new Button("button.excelDownload2");
		button_2.addActionListener(this);
		GridBagConstraints gbc_button_2 = new GridBagConstraints();
		gbc_button_2.insets = new Insets(0, 0, 5, 0);
		gbc_button_2.gridx = 11;
		gbc_button_2.gridy = 0;
		subPanel_1.add(button_2, gbc_button_2);
		
		button_1 = new Button("button.bkclose");
		 button_1.addActionListener(this);
		GridBagConstraints gbc_button_1 = new GridBagConstraints();
		gbc_button_1.insets = new Insets(0, 0, 5, 0);
		gbc_button_1.gridx = 12;
		gbc_button_1.gridy = 0;
		subPanel_1.add(button_1, gbc_button_1);
		
		JLabel subLabel_150 = new SubLabel("입원일");
		GridBagConstraints gbc_subLabel_150 = new GridBagConstraints();
		gbc_subLabel_150.anchor = GridBagConstraints.WEST;
		gbc_subLabel_150.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_150.gridx = 1;
		gbc_subLabel_150.gridy = 1;
		subPanel_1.add(subLabel_150, gbc_subLabel_150);
		
		// Non-editable date box refilled for keys "0" to "2"; choosing an entry triggers the last
		// lookup in the chain.
		comboBox_3 = new JComboBox();
		comboBox_3.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox_3 = new GridBagConstraints();
		gbc_comboBox_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_3.insets = new Insets(0, 0, 0, 7);
		gbc_comboBox_3.gridx = 2;
		gbc_comboBox_3.gridy = 1;
		subPanel_1.add(comboBox_3, gbc_comboBox_3);
		
		JLabel subLabel_151 = new SubLabel("진료개시일");
		GridBagConstraints gbc_subLabel_151 = new GridBagConstraints();
		gbc_subLabel_151.anchor = GridBagConstraints.WEST;
		gbc_subLabel_151.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_151.gridx = 4;
		gbc_subLabel_151.gridy = 1;
		subPanel_1.add(subLabel_151, gbc_subLabel_151);
		
		comboBox_4 = new JComboBox();
		comboBox_4.setMaximumRowCount(10);
		GridBagConstraints gbc_comboBox_4 = new GridBagConstraints();
		gbc_comboBox_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_4.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_4.gridx = 5;
		gbc_comboBox_4.gridy = 1;
		subPanel_1.add(comboBox_4, gbc_comboBox_4);
		
		
		
		// The scroll pane fills BorderLayout.CENTER, so with the 790 by 600 window viewForm sets,
		// the tall form panel inside it scrolls vertically.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setMaximumSize(new Dimension(1000, 32767));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBackground(new Color(255, 255, 255));
		
		JPanel panel_1 = new JPanel();
		
		panel_1.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scrollPane.setViewportView(panel_1);
		panel_1.setBackground(new Color(255, 255, 255));
		// One column and eleven rows: rows 0 to 9 hold the section panels A+B, C, D, E, F, G, H,
		// I, J and K, row 10 the CRLF bar. The section panels use null layouts and give GridBag no
		// size of their own, so these minimum heights are what reserve each section's space. For
		// example row 4 gets 436 because section F's lowest child ends at 291 + 135 = 426, and row
		// 7 gets 406 because section I's last panel ends at 249 + 142 = 391; a child placed below
		// its row's height would be cut off.
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{0, 0};
		gbl_panel_1.rowHeights = new int[]{111, 233, 143, 150, 436, 161, 127, 406, 52, 156, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		
		// Null layout so sections A and B can sit side by side at fixed x positions: A spans 0 to
		// 595 and B starts at 597, giving row 0 its 104-pixel-tall content inside the 111
		// reserved.
		JPanel panel_2 = new JPanel();
		panel_2.setBackground(Color.WHITE);
		panel_2.setLayout(null);
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 0;
		panel_1.add(panel_2, gbc_panel_2);

		// Section A's fields take bytes 49 to 65 in setForm: tf_a5 1 byte at 49, tf_a6 8 at 50,
		// tf_a7 1 at 58, tf_a8 1 at 59, tf_a9_1 3 at 60 and tf_a9_2 3 at 63.
		JPanel panel_a = new JPanel();
		panel_a.setBorder(new TitledBorder(null, "A.일반적 사항", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_a.setBackground(Color.WHITE);
		panel_a.setBounds(0, 0, 595, 104);
		panel_2.add(panel_a);
		panel_a.setLayout(null);
		
		JLabel label_1 = new SubLabel("평가구분");
		label_1.setBounds(10, 23, 55, 15);
		panel_a.add(label_1);
		
		// Under a null layout setBounds alone fixes the size, so the setColumns calls on this and
		// the other absolutely placed fields do not change how wide they draw; the 20-pixel width
		// suits a one-byte slice.
		tf_a5 = new JTextField();
		tf_a5.setBounds(71, 21, 20, 20);
		panel_a.add(tf_a5);
		tf_a5.setColumns(1);
		
		SubLabel subLabel = new SubLabel("작성일");
		subLabel.setBounds(116, 25, 42, 15);
		panel_a.add(subLabel);
		
		SubLabel subLabel_1 = new SubLabel("입원 1개월전에 주로 살던 곳");
		subLabel_1.setBounds(356, 25, 170, 15);
		panel_a.add(subLabel_1);
		
		tf_a7 = new JTextField();
		tf_a7.setColumns(1);
		tf_a7.setBounds(532, 23, 20, 20);
		panel_a.add(tf_a7);
		
		SubLabel subLabel_2 = new SubLabel("교육수준");
		subLabel_2.setBounds(250, 25, 59, 15);
		panel_a.add(subLabel_2);
		
		tf_a8 = new JTextField();
		tf_a8.setColumns(1);
		tf_a8.setBounds(315, 23, 20, 20);
		panel_a.add(tf_a8);

		JPanel panel_6 = new JPanel();
		panel_6.setBorder(new TitledBorder(null, "혈압", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_6.setBackground(Color.WHITE);
		panel_6.setBounds(10, 47, 316, 47);
		panel_a.add(panel_6);
		panel_6.setLayout(null);

		SubLabel subLabel_3 = new SubLabel("수축기혈압");
		subLabel_3.setBounds(10, 22, 78, 15);
		panel_6.add(subLabel_3);

		// The two 3-byte slices at offsets 60 and 63 go into this pair, so each field is 35 pixels
		// wide instead of the 20 used for one-byte fields.
		tf_a9_1 = new JTextField();
		tf_a9_1.setBounds(94, 20, 35, 20);
		panel_6.add(tf_a9_1);
		tf_a9_1.setColumns(10);

		SubLabel subLabel_4 = new SubLabel("이완기혈압");
		subLabel_4.setBounds(189, 22, 78, 15);
		panel_6.add(subLabel_4);

		tf_a9_2 = new JTextField();
		tf_a9_2.setColumns(10);
		tf_a9_2.setBounds(273, 20, 35, 20);
		panel_6.add(tf_a9_2);
		
		// Created after the blood-pressure panel but positioned at x 164 on the first row beside
		// the label at x 116; with absolute bounds the creation order has no effect on where a
		// field shows. It is 59 pixels wide for its 8-byte slice at offset 50.
		tf_a6 = new JTextField();
		tf_a6.setColumns(10);
		tf_a6.setBounds(164, 21, 59, 20);
		panel_a.add(tf_a6);

		// Section B holds the two one-byte slices at offsets 66 and 67, stacked vertically in the
		// 153-pixel strip to the right of section A.
		JPanel panel_b = new JPanel();
		panel_b.setBorder(new TitledBorder(null, "B.의식상태", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_b.setBackground(Color.WHITE);
		panel_b.setBounds(597, 0, 153, 104);
		panel_2.add(panel_b);
		panel_b.setLayout(null);

		SubLabel subLabel_5 = new SubLabel("혼수상태");
		subLabel_5.setBounds(10, 26, 54, 15);
		panel_b.add(subLabel_5);

		tf_b1 = new JTextField();
		tf_b1.setColumns(1);
		tf_b1.setBounds(117, 26, 20, 20);
		panel_b.add(tf_b1);

		SubLabel subLabel_6 = new SubLabel("섬망");
		subLabel_6.setBounds(10, 56, 42, 15);
		panel_b.add(subLabel_6);

		tf_b2 = new JTextField();
		tf_b2.setColumns(1);
		tf_b2.setBounds(117, 52, 20, 20);
		panel_b.add(tf_b2);
		
		// Section C, row 1, covers bytes 68 to 96: tf_c1 to tf_c4 at 68 to 71, the fourteen tf_c5
		// fields at 72 to 85, and the three tf_c6 fields at 86 to 96.
		JPanel panel_c = new JPanel();
		panel_c.setBorder(new TitledBorder(null, "C.인지기능", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_c.setBackground(Color.WHITE);
		panel_c.setLayout(null);
		GridBagConstraints gbc_panel_c = new GridBagConstraints();
		gbc_panel_c.insets = new Insets(0, 0, 5, 0);
		gbc_panel_c.fill = GridBagConstraints.BOTH;
		gbc_panel_c.gridx = 0;
		gbc_panel_c.gridy = 1;
		panel_1.add(panel_c, gbc_panel_c);
		
		SubLabel subLabel_7 = new SubLabel("단기기억력");
		subLabel_7.setBounds(20, 26, 66, 15);
		panel_c.add(subLabel_7);
		
		tf_c1 = new JTextField();
		tf_c1.setColumns(1);
		tf_c1.setBounds(134, 24, 20, 20);
		panel_c.add(tf_c1);
		
		SubLabel subLabel_8 = new SubLabel("인식기술");
		subLabel_8.setBounds(172, 28, 54, 15);
		panel_c.add(subLabel_8);
		
		tf_c2 = new JTextField();
		tf_c2.setColumns(1);
		tf_c2.setBounds(232, 24, 20, 20);
		panel_c.add(tf_c2);

		SubLabel subLabel_9 = new SubLabel("이해시키는 능력");
		subLabel_9.setBounds(286, 26, 94, 15);
		panel_c.add(subLabel_9);
		
		tf_c3 = new JTextField();
		tf_c3.setColumns(1);
		tf_c3.setBounds(386, 24, 20, 20);
		panel_c.add(tf_c3);

		SubLabel subLabel_10 = new SubLabel("의사표현");
		subLabel_10.setBounds(436, 26, 54, 15);
		panel_c.add(subLabel_10);
		
		tf_c4 = new JTextField();
		tf_c4.setColumns(1);
		tf_c4.setBounds(496, 24, 20, 20);
		panel_c.add(tf_c4);

		// Three rows of six, six and three label-field pairs for tf_c5_a through tf_c5_n, filled
		// from one byte each at offsets 72 through 85 in letter order.
		JPanel panel_9 = new JPanel();
		panel_9.setBorder(new TitledBorder(null, "행동증상의 빈도", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_9.setBackground(Color.WHITE);
		panel_9.setBounds(10, 47, 735, 117);
		panel_c.add(panel_9);
		panel_9.setLayout(null);

		SubLabel subLabel_11 = new SubLabel("망상");
		subLabel_11.setBounds(10, 25, 30, 15);
		panel_9.add(subLabel_11);

		tf_c5_a = new JTextField();
		tf_c5_a.setColumns(1);
		tf_c5_a.setBounds(125, 25, 20, 20);
		panel_9.add(tf_c5_a);

		SubLabel subLabel_12 = new SubLabel("환각");
		subLabel_12.setBounds(151, 25, 30, 15);
		panel_9.add(subLabel_12);

		tf_c5_b = new JTextField();
		tf_c5_b.setColumns(1);
		tf_c5_b.setBounds(210, 25, 20, 20);
		panel_9.add(tf_c5_b);

		SubLabel subLabel_13 = new SubLabel("초조/공격성");
		subLabel_13.setBounds(236, 25, 78, 15);
		panel_9.add(subLabel_13);

		tf_c5_c = new JTextField();
		tf_c5_c.setColumns(1);
		tf_c5_c.setBounds(346, 20, 20, 20);
		panel_9.add(tf_c5_c);

		SubLabel subLabel_14 = new SubLabel("우울/낙담");
		subLabel_14.setBounds(372, 25, 60, 15);
		panel_9.add(subLabel_14);

		tf_c5_d = new JTextField();
		tf_c5_d.setColumns(1);
		tf_c5_d.setBounds(449, 25, 20, 20);
		panel_9.add(tf_c5_d);

		SubLabel subLabel_15 = new SubLabel("불안");
		subLabel_15.setBounds(501, 25, 36, 15);
		panel_9.add(subLabel_15);

		tf_c5_e = new JTextField();
		tf_c5_e.setColumns(1);
		tf_c5_e.setBounds(561, 25, 20, 20);
		panel_9.add(tf_c5_e);

		SubLabel subLabel_16 = new SubLabel("들뜬 기분/다행감");
		subLabel_16.setBounds(599, 25, 100, 15);
		panel_9.add(subLabel_16);

		tf_c5_f = new JTextField();
		tf_c5_f.setColumns(1);
		tf_c5_f.setBounds(705, 25, 20, 20);
		panel_9.add(tf_c5_f);

		SubLabel subLabel_17 = new SubLabel("무감동/무관심");
		subLabel_17.setBounds(10, 51, 88, 15);
		panel_9.add(subLabel_17);

		tf_c5_g = new JTextField();
		tf_c5_g.setColumns(1);
		tf_c5_g.setBounds(125, 51, 20, 20);
		panel_9.add(tf_c5_g);

		SubLabel subLabel_18 = new SubLabel("탈억제");
		subLabel_18.setBounds(151, 51, 42, 15);
		panel_9.add(subLabel_18);

		tf_c5_h = new JTextField();
		tf_c5_h.setColumns(1);
		tf_c5_h.setBounds(210, 51, 20, 20);
		panel_9.add(tf_c5_h);

		SubLabel subLabel_19 = new SubLabel("과민/불안정");
		subLabel_19.setBounds(236, 51, 72, 15);
		panel_9.add(subLabel_19);

		tf_c5_i = new JTextField();
		tf_c5_i.setColumns(1);
		tf_c5_i.setBounds(346, 46, 20, 20);
		panel_9.add(tf_c5_i);

		SubLabel subLabel_20 = new SubLabel("이상 운동증상 또는 반복적 행동");
		subLabel_20.setBounds(372, 51, 183, 15);
		panel_9.add(subLabel_20);

		tf_c5_j = new JTextField();
		tf_c5_j.setColumns(1);
		tf_c5_j.setBounds(561, 51, 20, 20);
		panel_9.add(tf_c5_j);

		SubLabel subLabel_21 = new SubLabel("수면/야간행동");
		subLabel_21.setBounds(599, 51, 88, 15);
		panel_9.add(subLabel_21);

		tf_c5_k = new JTextField();
		tf_c5_k.setColumns(1);
		tf_c5_k.setBounds(705, 51, 20, 20);
		panel_9.add(tf_c5_k);

		SubLabel subLabel_22 = new SubLabel("식욕/식습관의 변화");
		subLabel_22.setBounds(10, 79, 120, 15);
		panel_9.add(subLabel_22);

		tf_c5_l = new JTextField();
		tf_c5_l.setColumns(1);
		tf_c5_l.setBounds(125, 77, 20, 20);
		panel_9.add(tf_c5_l);

		SubLabel subLabel_23 = new SubLabel("케어에 대한 저항");
		subLabel_23.setBounds(236, 79, 100, 15);
		panel_9.add(subLabel_23);

		// On the third row the visual order left to right is tf_c5_l, then tf_c5_n beside this
		// label, then tf_c5_m; setForm still fills them by letter, so the screen shows bytes 83,
		// 85 and 84 in that order.
		SubLabel subLabel_24 = new SubLabel("배회");
		subLabel_24.setBounds(151, 79, 36, 15);
		panel_9.add(subLabel_24);

		tf_c5_m = new JTextField();
		tf_c5_m.setColumns(1);
		tf_c5_m.setBounds(346, 77, 20, 20);
		panel_9.add(tf_c5_m);

		tf_c5_n = new JTextField();
		tf_c5_n.setColumns(1);
		tf_c5_n.setBounds(210, 77, 20, 20);
		panel_9.add(tf_c5_n);

		// The test panel's lowest edge is 165 + 53 = 218, which is why row 1 reserves 233 pixels.
		JPanel panel_10 = new JPanel();
		panel_10.setBackground(Color.WHITE);
		panel_10.setBorder(new TitledBorder(null, "K-MMSE(MMSE-K)", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_10.setBounds(10, 165, 735, 53);
		panel_c.add(panel_10);
		panel_10.setLayout(null);

		SubLabel subLabel_25 = new SubLabel("실시여부");
		subLabel_25.setBounds(10, 22, 59, 15);
		panel_10.add(subLabel_25);

		tf_c6_a = new JTextField();
		tf_c6_a.setColumns(1);
		tf_c6_a.setBounds(126, 20, 20, 20);
		panel_10.add(tf_c6_a);

		SubLabel subLabel_26 = new SubLabel("점수");
		subLabel_26.setBounds(270, 22, 36, 15);
		panel_10.add(subLabel_26);

		// Two bytes at offset 87 go here, and the 8-byte slice at offset 89 goes into tf_c6_b2
		// beside the date label, ending section C at byte 96.
		tf_c6_b1 = new JTextField();
		tf_c6_b1.setColumns(1);
		tf_c6_b1.setBounds(324, 20, 43, 20);
		panel_10.add(tf_c6_b1);

		SubLabel subLabel_27 = new SubLabel("검사일");
		subLabel_27.setBounds(509, 22, 49, 15);
		panel_10.add(subLabel_27);

		tf_c6_b2 = new JTextField();
		tf_c6_b2.setColumns(10);
		tf_c6_b2.setBounds(569, 20, 69, 20);
		panel_10.add(tf_c6_b2);
		
		// Section D, row 2, covers bytes 97 to 110: tf_d1 to tf_d11 at 97 to 107 across two rows
		// of label-field pairs, then tf_d12_a, tf_d12_b and tf_d12_c at 108 to 110 inside the
		// sub-panel below.
		JPanel panel_d = new JPanel();
		panel_d.setBorder(new TitledBorder(null, "D.신체기능", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_d.setBackground(Color.WHITE);
		panel_d.setLayout(null);
		GridBagConstraints gbc_panel_d = new GridBagConstraints();
		gbc_panel_d.insets = new Insets(0, 0, 5, 0);
		gbc_panel_d.fill = GridBagConstraints.BOTH;
		gbc_panel_d.gridx = 0;
		gbc_panel_d.gridy = 2;
		panel_1.add(panel_d, gbc_panel_d);
		
		SubLabel subLabel_28 = new SubLabel("옷벗고 입기");
		subLabel_28.setBounds(10, 31, 77, 15);
		panel_d.add(subLabel_28);
		
		tf_d1 = new JTextField();
		tf_d1.setColumns(1);
		tf_d1.setBounds(93, 29, 20, 20);
		panel_d.add(tf_d1);
		
		SubLabel subLabel_29 = new SubLabel("세수하기");
		subLabel_29.setBounds(129, 31, 62, 15);
		panel_d.add(subLabel_29);
		
		tf_d2 = new JTextField();
		tf_d2.setColumns(1);
		tf_d2.setBounds(197, 29, 20, 20);
		panel_d.add(tf_d2);

		SubLabel subLabel_30 = new SubLabel("양치질하기");
		subLabel_30.setBounds(236, 31, 77, 15);
		panel_d.add(subLabel_30);
		
		tf_d3 = new JTextField();
		tf_d3.setColumns(1);
		tf_d3.setBounds(346, 29, 20, 20);
		panel_d.add(tf_d3);

		SubLabel subLabel_31 = new SubLabel("목욕하기");
		subLabel_31.setBounds(383, 31, 62, 15);
		panel_d.add(subLabel_31);
		
		tf_d4 = new JTextField();
		tf_d4.setColumns(1);
		tf_d4.setBounds(480, 29, 20, 20);
		panel_d.add(tf_d4);

		SubLabel subLabel_32 = new SubLabel("식사하기");
		subLabel_32.setBounds(517, 31, 62, 15);
		panel_d.add(subLabel_32);
		
		tf_d5 = new JTextField();
		tf_d5.setColumns(1);
		tf_d5.setBounds(585, 29, 20, 20);
		panel_d.add(tf_d5);

		SubLabel subLabel_33 = new SubLabel("체위변경하기");
		subLabel_33.setBounds(630, 31, 87, 15);
		panel_d.add(subLabel_33);
		
		tf_d6 = new JTextField();
		tf_d6.setColumns(1);
		tf_d6.setBounds(723, 29, 20, 20);
		panel_d.add(tf_d6);
		
		SubLabel subLabel_34 = new SubLabel("일어나 앉기");
		subLabel_34.setBounds(10, 57, 77, 15);
		panel_d.add(subLabel_34);
		
		tf_d7 = new JTextField();
		tf_d7.setColumns(1);
		tf_d7.setBounds(93, 55, 20, 20);
		panel_d.add(tf_d7);
		
		SubLabel subLabel_35 = new SubLabel("옮겨앉기");
		subLabel_35.setBounds(129, 57, 62, 15);
		panel_d.add(subLabel_35);
		
		tf_d8 = new JTextField();
		tf_d8.setColumns(1);
		tf_d8.setBounds(197, 55, 20, 20);
		panel_d.add(tf_d8);
		
		SubLabel subLabel_36 = new SubLabel("방밖으로 나오기");
		subLabel_36.setBounds(236, 57, 103, 15);
		panel_d.add(subLabel_36);
		
		tf_d9 = new JTextField();
		tf_d9.setColumns(1);
		tf_d9.setBounds(346, 55, 20, 20);
		panel_d.add(tf_d9);
		
		SubLabel subLabel_37 = new SubLabel("화장실 사용하기");
		subLabel_37.setBounds(379, 57, 103, 15);
		panel_d.add(subLabel_37);
		
		tf_d10 = new JTextField();
		tf_d10.setColumns(1);
		tf_d10.setBounds(480, 55, 20, 20);
		panel_d.add(tf_d10);

		SubLabel subLabel_38 = new SubLabel("와상상태");
		subLabel_38.setBounds(517, 57, 62, 15);
		panel_d.add(subLabel_38);
		
		tf_d11 = new JTextField();
		tf_d11.setColumns(1);
		tf_d11.setBounds(585, 55, 20, 20);
		panel_d.add(tf_d11);

		// Its bottom edge at 78 + 53 = 131 is what the 143-pixel height of row 2 has to cover.
		JPanel panel_12 = new JPanel();
		panel_12.setBorder(new TitledBorder(null, "ADL의 재활가능성 여부", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_12.setLayout(null);
		panel_12.setBackground(Color.WHITE);
		panel_12.setBounds(10, 78, 733, 53);
		panel_d.add(panel_12);

		SubLabel subLabel_39 = new SubLabel("향상가능");
		subLabel_39.setBounds(10, 22, 59, 15);
		panel_12.add(subLabel_39);

		tf_d12_a = new JTextField();
		tf_d12_a.setColumns(1);
		tf_d12_a.setBounds(121, 20, 20, 20);
		panel_12.add(tf_d12_a);

		// tf_d12_b is created after both labels but placed at x 350 next to this label, and
		// tf_d12_c at x 575 next to the following one.
		SubLabel subLabel_40 = new SubLabel("수행가능");
		subLabel_40.setBounds(265, 22, 68, 15);
		panel_12.add(subLabel_40);

		SubLabel subLabel_41 = new SubLabel("달라짐");
		subLabel_41.setBounds(509, 22, 49, 15);
		panel_12.add(subLabel_41);

		tf_d12_b = new JTextField();
		tf_d12_b.setColumns(1);
		tf_d12_b.setBounds(350, 20, 20, 20);
		panel_12.add(tf_d12_b);

		tf_d12_c = new JTextField();
		tf_d12_c.setColumns(1);
		tf_d12_c.setBounds(575, 20, 20, 20);
		panel_12.add(tf_d12_c);
		
		// Section E, row 3, covers bytes 111 to 120: tf_e1 at 111, tf_e2 at 112, and the eight
		// tf_e3 fields at 113 to 120 in letter order.
		JPanel panel_e = new JPanel();
		panel_e.setBorder(new TitledBorder(null, "E.배설기능", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_e.setBackground(Color.WHITE);
		panel_e.setLayout(null);
		GridBagConstraints gbc_panel_e = new GridBagConstraints();
		gbc_panel_e.insets = new Insets(0, 0, 5, 0);
		gbc_panel_e.fill = GridBagConstraints.BOTH;
		gbc_panel_e.gridx = 0;
		gbc_panel_e.gridy = 3;
		panel_1.add(panel_e, gbc_panel_e);
		
		SubLabel subLabel_42 = new SubLabel("대변조절");
		subLabel_42.setBounds(10, 26, 62, 15);
		panel_e.add(subLabel_42);
		
		tf_e1 = new JTextField();
		tf_e1.setColumns(1);
		tf_e1.setBounds(78, 24, 20, 20);
		panel_e.add(tf_e1);
		
		SubLabel subLabel_43 = new SubLabel("소변조절");
		subLabel_43.setBounds(125, 26, 62, 15);
		panel_e.add(subLabel_43);
		
		tf_e2 = new JTextField();
		tf_e2.setColumns(1);
		tf_e2.setBounds(193, 24, 20, 20);
		panel_e.add(tf_e2);
		
		JPanel panel_14 = new JPanel();
		panel_14.setBackground(Color.WHITE);
		panel_14.setBorder(new TitledBorder(null, "배변조절기구 및 프로그램", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_14.setBounds(10, 47, 733, 80);
		panel_e.add(panel_14);
		panel_14.setLayout(null);
		
		SubLabel subLabel_44 = new SubLabel("일정하게 짜여진 배뇨계획");
		subLabel_44.setBounds(10, 26, 153, 15);
		panel_14.add(subLabel_44);
		
		tf_e3_a = new JTextField();
		tf_e3_a.setColumns(1);
		tf_e3_a.setBounds(169, 24, 20, 20);
		panel_14.add(tf_e3_a);
		
		SubLabel subLabel_45 = new SubLabel("방광 재훈련 프로그램");
		subLabel_45.setBounds(212, 26, 129, 15);
		panel_14.add(subLabel_45);
		
		tf_e3_b = new JTextField();
		tf_e3_b.setColumns(1);
		tf_e3_b.setBounds(347, 24, 20, 20);
		panel_14.add(tf_e3_b);
		
		SubLabel subLabel_46 = new SubLabel("규칙적 간헐적 도뇨");
		subLabel_46.setBounds(386, 26, 116, 15);
		panel_14.add(subLabel_46);
		
		tf_e3_c = new JTextField();
		tf_e3_c.setColumns(1);
		tf_e3_c.setBounds(508, 24, 20, 20);
		panel_14.add(tf_e3_c);
		
		SubLabel subLabel_47 = new SubLabel("외부(콘돔형) 카테터");
		subLabel_47.setBounds(574, 26, 129, 15);
		panel_14.add(subLabel_47);
		
		tf_e3_d = new JTextField();
		tf_e3_d.setColumns(1);
		tf_e3_d.setBounds(703, 26, 20, 20);
		panel_14.add(tf_e3_d);
		
		SubLabel subLabel_48 = new SubLabel("패드,팬티형 기저귀");
		subLabel_48.setBounds(10, 52, 153, 15);
		panel_14.add(subLabel_48);
		
		tf_e3_e = new JTextField();
		tf_e3_e.setColumns(1);
		tf_e3_e.setBounds(169, 50, 20, 20);
		panel_14.add(tf_e3_e);
		
		// The constructor text is replaced at once by setText, so only the second string is ever
		// shown.
		SubLabel subLabel_49 = new SubLabel("New label");
		subLabel_49.setText("인공루");
		subLabel_49.setBounds(212, 52, 129, 15);
		panel_14.add(subLabel_49);
		
		tf_e3_f = new JTextField();
		tf_e3_f.setColumns(1);
		tf_e3_f.setBounds(347, 50, 20, 20);
		panel_14.add(tf_e3_f);
		
		SubLabel subLabel_50 = new SubLabel("유치도뇨관 삽입");
		subLabel_50.setBounds(386, 52, 116, 15);
		panel_14.add(subLabel_50);
		
		tf_e3_g = new JTextField();
		tf_e3_g.setColumns(1);
		tf_e3_g.setBounds(508, 50, 20, 20);
		panel_14.add(tf_e3_g);
		
		// Placed at x 703 on the second row, beside the label created just after it at x 574; it
		// takes byte 120, the last of section E.
		tf_e3_h = new JTextField();
		tf_e3_h.setColumns(1);
		tf_e3_h.setBounds(703, 52, 20, 20);
		panel_14.add(tf_e3_h);
		
		SubLabel subLabel_51 = new SubLabel("해당사항 없음");
		subLabel_51.setBounds(574, 52, 129, 15);
		panel_14.add(subLabel_51);
		
		// Section F, row 4, covers bytes 121 to 169: the disease group takes 121 to 161 and the
		// nutrition group 162 to 169.
		JPanel panel_f = new JPanel();
		panel_f.setBackground(Color.WHITE);
		panel_f.setBorder(new TitledBorder(null, "F.질병진단", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_f.setLayout(null);
		GridBagConstraints gbc_panel_f = new GridBagConstraints();
		gbc_panel_f.insets = new Insets(0, 0, 5, 0);
		gbc_panel_f.fill = GridBagConstraints.BOTH;
		gbc_panel_f.gridx = 0;
		gbc_panel_f.gridy = 4;
		panel_1.add(panel_f, gbc_panel_f);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new TitledBorder(null, "질병", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_3.setBackground(Color.WHITE);
		panel_3.setBounds(10, 21, 733, 269);
		panel_f.add(panel_3);
		panel_3.setLayout(null);
		
		JPanel panel_5 = new JPanel();
		panel_5.setBackground(Color.WHITE);
		panel_5.setBounds(10, 21, 713, 236);
		panel_3.add(panel_5);
		panel_5.setLayout(null);
		
		// First sub-group under the leading tf_f1_a field: one byte at 122 into tf_f1_a1_a, then
		// two 3-byte slices at 123 and 126 into the 35-pixel fields.
		JPanel panel_8 = new JPanel();
		panel_8.setBackground(Color.WHITE);
		panel_8.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "당뇨(1)", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_8.setBounds(4, 28, 380, 47);
		panel_5.add(panel_8);
		panel_8.setLayout(null);
		
		SubLabel subLabel_53 = new SubLabel("실시여부");
		subLabel_53.setBounds(10, 22, 59, 15);
		panel_8.add(subLabel_53);
		
		tf_f1_a1_a = new JTextField();
		tf_f1_a1_a.setColumns(1);
		tf_f1_a1_a.setBounds(75, 20, 20, 20);
		panel_8.add(tf_f1_a1_a);
		
		SubLabel subLabel_54 = new SubLabel("공복시혈당");
		subLabel_54.setBounds(111, 22, 74, 15);
		panel_8.add(subLabel_54);
		
		tf_f1_a1_b1 = new JTextField();
		tf_f1_a1_b1.setBounds(186, 20, 35, 20);
		panel_8.add(tf_f1_a1_b1);
		tf_f1_a1_b1.setColumns(10);
		
		SubLabel subLabel_55 = new SubLabel("식후2시간 혈당");
		subLabel_55.setBounds(234, 22, 95, 15);
		panel_8.add(subLabel_55);
		
		tf_f1_a1_b2 = new JTextField();
		tf_f1_a1_b2.setColumns(10);
		tf_f1_a1_b2.setBounds(335, 20, 35, 20);
		panel_8.add(tf_f1_a1_b2);
		
		// Second sub-group: one byte at 129, a 3-byte slice at 130 that setForm passes through
		// dao.makePoint before showing, and an 8-byte slice at 133 beside the date label.
		JPanel panel_11 = new JPanel();
		panel_11.setBackground(Color.WHITE);
		panel_11.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "당뇨(2)", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_11.setBounds(383, 28, 320, 47);
		panel_5.add(panel_11);
		panel_11.setLayout(null);
		
		SubLabel subLabel_56 = new SubLabel("실시여부");
		subLabel_56.setBounds(10, 19, 59, 15);
		panel_11.add(subLabel_56);
		
		tf_f1_a2_a = new JTextField();
		tf_f1_a2_a.setColumns(1);
		tf_f1_a2_a.setBounds(75, 17, 20, 20);
		panel_11.add(tf_f1_a2_a);
		
		SubLabel sblblHbac = new SubLabel("HbA1c");
		sblblHbac.setBounds(104, 19, 50, 15);
		panel_11.add(sblblHbac);
		
		tf_f1_a2_b1 = new JTextField();
		tf_f1_a2_b1.setBounds(154, 17, 35, 20);
		panel_11.add(tf_f1_a2_b1);
		tf_f1_a2_b1.setColumns(10);
		
		SubLabel subLabel_57 = new SubLabel("검사일");
		subLabel_57.setBounds(198, 19, 51, 15);
		panel_11.add(subLabel_57);
		
		tf_f1_a2_b2 = new JTextField();
		tf_f1_a2_b2.setColumns(10);
		tf_f1_a2_b2.setBounds(243, 17, 59, 20);
		panel_11.add(tf_f1_a2_b2);
		
		SubLabel subLabel_52 = new SubLabel("당뇨");
		subLabel_52.setBounds(10, 10, 37, 15);
		panel_5.add(subLabel_52);
		
		// Byte 121 comes first in setForm even though this field is created after the two
		// sub-panels it sits above; everything in section F after the sub-panels then continues
		// from byte 141.
		tf_f1_a = new JTextField();
		tf_f1_a.setColumns(1);
		tf_f1_a.setBounds(53, 8, 20, 20);
		panel_5.add(tf_f1_a);
		
		SubLabel subLabel_58 = new SubLabel("고혈압");
		subLabel_58.setBounds(4, 81, 51, 15);
		panel_5.add(subLabel_58);
		
		// tf_f1_b through tf_f1_v take one byte each at offsets 141 through 161, in letter order
		// regardless of where they sit on the panel.
		tf_f1_b = new JTextField();
		tf_f1_b.setColumns(1);
		tf_f1_b.setBounds(79, 81, 20, 20);
		panel_5.add(tf_f1_b);
		
		SubLabel subLabel_59 = new SubLabel("요로감염");
		subLabel_59.setBounds(109, 81, 59, 15);
		panel_5.add(subLabel_59);
		
		tf_f1_c = new JTextField();
		tf_f1_c.setColumns(1);
		tf_f1_c.setBounds(187, 81, 20, 20);
		panel_5.add(tf_f1_c);
		
		SubLabel subLabel_60 = new SubLabel("말초혈관질환");
		subLabel_60.setBounds(222, 81, 84, 15);
		panel_5.add(subLabel_60);
		
		tf_f1_d = new JTextField();
		tf_f1_d.setColumns(1);
		tf_f1_d.setBounds(311, 79, 20, 20);
		panel_5.add(tf_f1_d);
		
		SubLabel subLabel_61 = new SubLabel("하지마비");
		subLabel_61.setBounds(350, 81, 59, 15);
		panel_5.add(subLabel_61);
		
		tf_f1_e = new JTextField();
		tf_f1_e.setColumns(1);
		tf_f1_e.setBounds(429, 81, 20, 20);
		panel_5.add(tf_f1_e);
		
		SubLabel subLabel_62 = new SubLabel("사지마비");
		subLabel_62.setBounds(465, 80, 59, 15);
		panel_5.add(subLabel_62);
		
		tf_f1_f = new JTextField();
		tf_f1_f.setColumns(1);
		tf_f1_f.setBounds(567, 79, 20, 20);
		panel_5.add(tf_f1_f);
		
		SubLabel subLabel_63 = new SubLabel("편마비");
		subLabel_63.setBounds(608, 81, 51, 15);
		panel_5.add(subLabel_63);
		
		tf_f1_g = new JTextField();
		tf_f1_g.setColumns(1);
		tf_f1_g.setBounds(675, 79, 20, 20);
		panel_5.add(tf_f1_g);
		
		SubLabel subLabel_64 = new SubLabel("뇌성마비");
		subLabel_64.setBounds(4, 107, 59, 15);
		panel_5.add(subLabel_64);
		
		tf_f1_h = new JTextField();
		tf_f1_h.setColumns(1);
		tf_f1_h.setBounds(79, 105, 20, 20);
		panel_5.add(tf_f1_h);
		
		SubLabel subLabel_65 = new SubLabel("뇌혈관질환");
		subLabel_65.setBounds(109, 107, 69, 15);
		panel_5.add(subLabel_65);
		
		tf_f1_i = new JTextField();
		tf_f1_i.setColumns(1);
		tf_f1_i.setBounds(187, 105, 20, 20);
		panel_5.add(tf_f1_i);
		
		SubLabel subLabel_66 = new SubLabel("파킨슨병");
		subLabel_66.setBounds(222, 107, 59, 15);
		panel_5.add(subLabel_66);
		
		tf_f1_j = new JTextField();
		tf_f1_j.setColumns(1);
		tf_f1_j.setBounds(311, 105, 20, 20);
		panel_5.add(tf_f1_j);
		
		SubLabel subLabel_67 = new SubLabel("척추손상");
		subLabel_67.setBounds(350, 107, 59, 15);
		panel_5.add(subLabel_67);
		
		tf_f1_k = new JTextField();
		tf_f1_k.setColumns(1);
		tf_f1_k.setBounds(429, 107, 20, 20);
		panel_5.add(tf_f1_k);
		
		SubLabel subLabel_68 = new SubLabel("중증근무력증 및 기타 근신경성 장애");
		subLabel_68.setBounds(465, 106, 211, 15);
		panel_5.add(subLabel_68);
		
		tf_f1_l = new JTextField();
		tf_f1_l.setColumns(1);
		tf_f1_l.setBounds(675, 105, 20, 20);
		panel_5.add(tf_f1_l);
		
		SubLabel subLabel_69 = new SubLabel("근육의 원발성 장애");
		subLabel_69.setBounds(4, 132, 116, 15);
		panel_5.add(subLabel_69);
		
		// Placed at x 187 rather than beside its label at x 4, because that label runs 116 pixels
		// wide.
		tf_f1_m = new JTextField();
		tf_f1_m.setColumns(1);
		tf_f1_m.setBounds(187, 130, 20, 20);
		panel_5.add(tf_f1_m);
		
		SubLabel subLabel_70 = new SubLabel("다발경화증");
		subLabel_70.setBounds(222, 132, 69, 15);
		panel_5.add(subLabel_70);
		
		tf_f1_n = new JTextField();
		tf_f1_n.setColumns(1);
		tf_f1_n.setBounds(311, 130, 20, 20);
		panel_5.add(tf_f1_n);
		
		SubLabel subLabel_71 = new SubLabel("헌팅톤병");
		subLabel_71.setBounds(350, 132, 59, 15);
		panel_5.add(subLabel_71);
		
		tf_f1_o = new JTextField();
		tf_f1_o.setColumns(1);
		tf_f1_o.setBounds(429, 130, 20, 20);
		panel_5.add(tf_f1_o);
		
		SubLabel subLabel_72 = new SubLabel("유전성 운동실조");
		subLabel_72.setBounds(465, 131, 103, 15);
		panel_5.add(subLabel_72);
		
		tf_f1_p = new JTextField();
		tf_f1_p.setColumns(1);
		tf_f1_p.setBounds(567, 130, 20, 20);
		panel_5.add(tf_f1_p);
		
		SubLabel subLabel_73 = new SubLabel("척추성 근육위축 및 관련 증후군");
		subLabel_73.setBounds(4, 158, 184, 15);
		panel_5.add(subLabel_73);
		
		SubLabel subLabel_74 = new SubLabel("달리 분류된 질환에서의 일차적으로 중추신경계통에 영향을 주는 전신위축");
		subLabel_74.setBounds(222, 158, 413, 15);
		panel_5.add(subLabel_74);
		
		SubLabel subLabel_75 = new SubLabel("진행성 핵상성 안근마비");
		subLabel_75.setBounds(4, 184, 141, 15);
		panel_5.add(subLabel_75);
		
		SubLabel subLabel_76 = new SubLabel("중추신경계통의 비정형바이러스감염");
		subLabel_76.setBounds(222, 184, 211, 15);
		panel_5.add(subLabel_76);
		
		SubLabel subLabel_77 = new SubLabel("아급성 괴사성 뇌병증(리이 증후군)");
		subLabel_77.setBounds(465, 183, 211, 15);
		panel_5.add(subLabel_77);
		
		SubLabel subLabel_78 = new SubLabel("해당사항 없음");
		subLabel_78.setBounds(4, 210, 89, 15);
		panel_5.add(subLabel_78);
		
		// tf_f1_q to tf_f1_v are created after all of their labels and line up with them by
		// position: q and s sit under the left-hand labels, r and u at x 675 at the right, t at x
		// 432 in the middle row, and v beside the last label at y 210.
		tf_f1_q = new JTextField();
		tf_f1_q.setColumns(1);
		tf_f1_q.setBounds(187, 156, 20, 20);
		panel_5.add(tf_f1_q);
		
		tf_f1_r = new JTextField();
		tf_f1_r.setColumns(1);
		tf_f1_r.setBounds(675, 156, 20, 20);
		panel_5.add(tf_f1_r);
		
		tf_f1_s = new JTextField();
		tf_f1_s.setColumns(1);
		tf_f1_s.setBounds(187, 182, 20, 20);
		panel_5.add(tf_f1_s);
		
		tf_f1_t = new JTextField();
		tf_f1_t.setColumns(1);
		tf_f1_t.setBounds(432, 182, 20, 20);
		panel_5.add(tf_f1_t);
		
		tf_f1_u = new JTextField();
		tf_f1_u.setColumns(1);
		tf_f1_u.setBounds(675, 182, 20, 20);
		panel_5.add(tf_f1_u);
		
		tf_f1_v = new JTextField();
		tf_f1_v.setColumns(1);
		tf_f1_v.setBounds(187, 208, 20, 20);
		panel_5.add(tf_f1_v);
	
		// Nutrition group, bytes 162 to 169 for tf_f2_a to tf_f2_h; it ends at 291 + 135 = 426,
		// the deepest point of section F.
		JPanel panel_13 = new JPanel();
		panel_13.setBorder(new TitledBorder(null, "영양관련 장애", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_13.setBackground(Color.WHITE);
		panel_13.setBounds(10, 291, 733, 135);
		panel_f.add(panel_13);
		panel_13.setLayout(null);
		
		SubLabel sblble = new SubLabel("콰시오르코르(E40)");
		sblble.setBounds(10, 27, 108, 15);
		panel_13.add(sblble);
		
		SubLabel sblble_1 = new SubLabel("영양성 소모증(E41)");
		sblble_1.setBounds(314, 27, 112, 15);
		panel_13.add(sblble_1);
		
		SubLabel sblble_2 = new SubLabel("소모성 콰시오르코르(E42)");
		sblble_2.setBounds(519, 27, 148, 15);
		panel_13.add(sblble_2);
		
		SubLabel subLabel_79 = new SubLabel("상세불명의 중증 단백칼로리 영양 실조(E43)");
		subLabel_79.setBounds(10, 54, 244, 15);
		panel_13.add(subLabel_79);
		
		SubLabel subLabel_80 = new SubLabel("중등도 및 경도의 단백칼로리 영양 실조(E44)");
		subLabel_80.setBounds(314, 54, 248, 15);
		panel_13.add(subLabel_80);
		
		SubLabel subLabel_81 = new SubLabel("단백칼로리 영양실조로 인한 발육지체(E45)");
		subLabel_81.setBounds(10, 83, 240, 15);
		panel_13.add(subLabel_81);
		
		SubLabel sblble_3 = new SubLabel("상세불명의 단백칼로리 영양실조(E46)");
		sblble_3.setBounds(314, 83, 212, 15);
		panel_13.add(sblble_3);
		
		SubLabel subLabel_82 = new SubLabel("해당사항 없음");
		subLabel_82.setBounds(10, 110, 82, 15);
		panel_13.add(subLabel_82);
		
		// The eight tf_f2 fields are created in the order a, d, f, h, b, c, e, g, one column at a
		// time, but setForm fills them in letter order from bytes 162 to 169, so creation order
		// here has no bearing on the data.
		tf_f2_a = new JTextField();
		tf_f2_a.setColumns(1);
		tf_f2_a.setBounds(276, 25, 20, 20);
		panel_13.add(tf_f2_a);
		
		tf_f2_d = new JTextField();
		tf_f2_d.setColumns(1);
		tf_f2_d.setBounds(276, 52, 20, 20);
		panel_13.add(tf_f2_d);
		
		tf_f2_f = new JTextField();
		tf_f2_f.setColumns(1);
		tf_f2_f.setBounds(276, 81, 20, 20);
		panel_13.add(tf_f2_f);
		
		tf_f2_h = new JTextField();
		tf_f2_h.setColumns(1);
		tf_f2_h.setBounds(276, 108, 20, 20);
		panel_13.add(tf_f2_h);
		
		tf_f2_b = new JTextField();
		tf_f2_b.setColumns(1);
		tf_f2_b.setBounds(442, 25, 20, 20);
		panel_13.add(tf_f2_b);
		
		tf_f2_c = new JTextField();
		tf_f2_c.setColumns(1);
		tf_f2_c.setBounds(689, 26, 20, 20);
		panel_13.add(tf_f2_c);
		
		tf_f2_e = new JTextField();
		tf_f2_e.setColumns(1);
		tf_f2_e.setBounds(587, 49, 20, 20);
		panel_13.add(tf_f2_e);
		
		tf_f2_g = new JTextField();
		tf_f2_g.setColumns(1);
		tf_f2_g.setBounds(587, 78, 20, 20);
		panel_13.add(tf_f2_g);
		
		// Section G, row 5, covers bytes 170 to 180: five tf_g1 fields at 170 to 174, three tf_g2
		// at 175 to 177, two tf_g3 at 178 and 179, and tf_g4 at 180.
		JPanel panel_g = new JPanel();
		panel_g.setBackground(Color.WHITE);
		panel_g.setBorder(new TitledBorder(null, "G.건강상태", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_g.setLayout(null);
		GridBagConstraints gbc_panel_g = new GridBagConstraints();
		gbc_panel_g.insets = new Insets(0, 0, 5, 0);
		gbc_panel_g.fill = GridBagConstraints.BOTH;
		gbc_panel_g.gridx = 0;
		gbc_panel_g.gridy = 5;
		panel_1.add(panel_g, gbc_panel_g);
		
		JPanel panel_15 = new JPanel();
		panel_15.setBounds(8, 21, 735, 49);
		panel_15.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "1.문제상황", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_15.setBackground(Color.WHITE);
		panel_g.add(panel_15);
		panel_15.setLayout(null);
		
		SubLabel subLabel_83 = new SubLabel("열");
		subLabel_83.setBounds(8, 23, 18, 15);
		panel_15.add(subLabel_83);
		
		tf_g1_a = new JTextField();
		tf_g1_a.setBounds(31, 21, 22, 20);
		tf_g1_a.setColumns(1);
		panel_15.add(tf_g1_a);
		
		SubLabel subLabel_84 = new SubLabel("탈수");
		subLabel_84.setBounds(133, 23, 30, 15);
		panel_15.add(subLabel_84);
		
		tf_g1_b = new JTextField();
		tf_g1_b.setBounds(168, 21, 22, 20);
		tf_g1_b.setColumns(1);
		panel_15.add(tf_g1_b);
		
		SubLabel subLabel_85 = new SubLabel("구토");
		subLabel_85.setBounds(289, 23, 30, 15);
		panel_15.add(subLabel_85);
		
		tf_g1_c = new JTextField();
		tf_g1_c.setBounds(324, 21, 22, 20);
		tf_g1_c.setColumns(1);
		panel_15.add(tf_g1_c);
		
		SubLabel subLabel_86 = new SubLabel("채내출혈");
		subLabel_86.setBounds(411, 23, 54, 15);
		panel_15.add(subLabel_86);
		
		tf_g1_d = new JTextField();
		tf_g1_d.setBounds(470, 21, 22, 20);
		tf_g1_d.setColumns(1);
		panel_15.add(tf_g1_d);
		
		SubLabel subLabel_87 = new SubLabel("해당사항 없음");
		subLabel_87.setBounds(572, 23, 82, 15);
		panel_15.add(subLabel_87);
		
		tf_g1_e = new JTextField();
		tf_g1_e.setBounds(659, 21, 22, 20);
		tf_g1_e.setColumns(1);
		panel_15.add(tf_g1_e);
		
		JPanel panel_16 = new JPanel();
		panel_16.setBounds(8, 75, 433, 49);
		panel_16.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "2.통증의 강도 및 빈도", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_16.setBackground(Color.WHITE);
		panel_g.add(panel_16);
		panel_16.setLayout(null);
		
		SubLabel subLabel_88 = new SubLabel("경미한 통증");
		subLabel_88.setBounds(8, 23, 70, 15);
		panel_16.add(subLabel_88);
		
		tf_g2_a = new JTextField();
		tf_g2_a.setBounds(83, 21, 22, 20);
		tf_g2_a.setColumns(1);
		panel_16.add(tf_g2_a);
		
		SubLabel subLabel_89 = new SubLabel("중등도의 통증");
		subLabel_89.setBounds(112, 23, 82, 15);
		panel_16.add(subLabel_89);
		
		tf_g2_b = new JTextField();
		tf_g2_b.setBounds(199, 21, 22, 20);
		tf_g2_b.setColumns(1);
		panel_16.add(tf_g2_b);
		
		SubLabel subLabel_90 = new SubLabel("격렬하거나 참을 수 없는 통증");
		subLabel_90.setBounds(232, 23, 166, 15);
		panel_16.add(subLabel_90);
		
		tf_g2_c = new JTextField();
		tf_g2_c.setBounds(403, 21, 22, 20);
		tf_g2_c.setColumns(1);
		panel_16.add(tf_g2_c);
		
		JPanel panel_17 = new JPanel();
		panel_17.setBounds(439, 75, 304, 49);
		panel_17.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "3.낙상여부", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_17.setBackground(Color.WHITE);
		panel_g.add(panel_17);
		panel_17.setLayout(null);
		
		SubLabel subLabel_91 = new SubLabel("30일 이내 낙상");
		subLabel_91.setBounds(8, 23, 86, 15);
		panel_17.add(subLabel_91);
		
		tf_g3_a = new JTextField();
		tf_g3_a.setBounds(99, 21, 22, 20);
		tf_g3_a.setColumns(1);
		panel_17.add(tf_g3_a);
		
		SubLabel subLabel_92 = new SubLabel("31~180일 사이에 낙상");
		subLabel_92.setBounds(129, 22, 125, 15);
		panel_17.add(subLabel_92);
		
		tf_g3_b = new JTextField();
		tf_g3_b.setBounds(259, 20, 22, 20);
		tf_g3_b.setColumns(1);
		panel_17.add(tf_g3_b);
		
		SubLabel subLabel_93 = new SubLabel("4.말기환자");
		subLabel_93.setBounds(18, 132, 70, 15);
		panel_g.add(subLabel_93);
		
		// Sits directly on the section panel rather than in a titled sub-panel; its lower edge at
		// 130 + 20 = 150 sets the minimum for the 161-pixel row 5.
		tf_g4 = new JTextField();
		tf_g4.setColumns(1);
		tf_g4.setBounds(91, 130, 22, 20);
		panel_g.add(tf_g4);
		
		// Section H, row 6, covers bytes 181 to 199: tf_h1 at 181, the weight group at 182 to 194,
		// tf_h2_2 at 195, then tf_h3_a, tf_h3_b, tf_h4_a and tf_h4_b at 196 to 199.
		JPanel panel_h = new JPanel();
		panel_h.setBackground(Color.WHITE);
		panel_h.setBorder(new TitledBorder(null, "H.구강 및 영양상태", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_h.setLayout(null);
		GridBagConstraints gbc_panel_h = new GridBagConstraints();
		gbc_panel_h.insets = new Insets(0, 0, 5, 0);
		gbc_panel_h.fill = GridBagConstraints.BOTH;
		gbc_panel_h.gridx = 0;
		gbc_panel_h.gridy = 6;
		panel_1.add(panel_h, gbc_panel_h);
		
		SubLabel subLabel_94 = new SubLabel("1.삼키기");
		subLabel_94.setBounds(10, 37, 70, 15);
		panel_h.add(subLabel_94);
		
		tf_h1 = new JTextField();
		tf_h1.setColumns(1);
		tf_h1.setBounds(83, 35, 22, 20);
		panel_h.add(tf_h1);
		
		JPanel panel_18 = new JPanel();
		panel_18.setBorder(new TitledBorder(null, "2-1.체중", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_18.setLayout(null);
		panel_18.setBackground(Color.WHITE);
		panel_18.setBounds(153, 15, 392, 49);
		panel_h.add(panel_18);
		
		SubLabel subLabel_95 = new SubLabel("측정여부");
		subLabel_95.setBounds(8, 23, 62, 15);
		panel_18.add(subLabel_95);
		
		tf_h2_1_a = new JTextField();
		tf_h2_1_a.setColumns(1);
		tf_h2_1_a.setBounds(74, 21, 22, 20);
		panel_18.add(tf_h2_1_a);
		
		SubLabel subLabel_96 = new SubLabel("체중");
		subLabel_96.setBounds(133, 23, 30, 15);
		panel_18.add(subLabel_96);
		
		// Receives the 4-byte slice at offset 183 after setForm passes it through dao.makePoint;
		// the 8-byte slice at 187 goes into tf_h2_1_b2 beside the measurement-date label.
		tf_h2_1_b1 = new JTextField();
		tf_h2_1_b1.setColumns(1);
		tf_h2_1_b1.setBounds(168, 21, 62, 20);
		panel_18.add(tf_h2_1_b1);
		
		SubLabel subLabel_98 = new SubLabel("측정일");
		subLabel_98.setBounds(265, 23, 46, 15);
		panel_18.add(subLabel_98);
		
		tf_h2_1_b2 = new JTextField();
		tf_h2_1_b2.setColumns(1);
		tf_h2_1_b2.setBounds(317, 21, 62, 20);
		panel_18.add(tf_h2_1_b2);
		
		SubLabel subLabel_97 = new SubLabel("2-2.체중감소");
		subLabel_97.setBounds(570, 37, 82, 15);
		panel_h.add(subLabel_97);
		
		tf_h2_2 = new JTextField();
		tf_h2_2.setColumns(1);
		tf_h2_2.setBounds(676, 35, 22, 20);
		panel_h.add(tf_h2_2);
		
		JPanel panel_19 = new JPanel();
		panel_19.setBorder(new TitledBorder(null, "3.영양섭취 방법", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_19.setLayout(null);
		panel_19.setBackground(Color.WHITE);
		panel_19.setBounds(10, 67, 339, 49);
		panel_h.add(panel_19);
		
		SubLabel subLabel_99 = new SubLabel("정맥내 영양");
		subLabel_99.setBounds(33, 23, 79, 15);
		panel_19.add(subLabel_99);
		
		tf_h3_a = new JTextField();
		tf_h3_a.setColumns(1);
		tf_h3_a.setBounds(118, 21, 22, 20);
		panel_19.add(tf_h3_a);
		
		SubLabel subLabel_100 = new SubLabel("경관영양");
		subLabel_100.setBounds(189, 23, 64, 15);
		panel_19.add(subLabel_100);
		
		tf_h3_b = new JTextField();
		tf_h3_b.setColumns(1);
		tf_h3_b.setBounds(259, 20, 22, 20);
		panel_19.add(tf_h3_b);
		
		JPanel panel_20 = new JPanel();
		panel_20.setBorder(new TitledBorder(null, "4.정맥 또는 경관영양을 통한 섭취량", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_20.setLayout(null);
		panel_20.setBackground(Color.WHITE);
		panel_20.setBounds(355, 67, 388, 49);
		panel_h.add(panel_20);
		
		SubLabel subLabel_101 = new SubLabel("칼로리");
		subLabel_101.setBounds(33, 23, 79, 15);
		panel_20.add(subLabel_101);
		
		tf_h4_a = new JTextField();
		tf_h4_a.setColumns(1);
		tf_h4_a.setBounds(118, 21, 22, 20);
		panel_20.add(tf_h4_a);
		
		SubLabel subLabel_102 = new SubLabel("수분량");
		subLabel_102.setBounds(252, 24, 64, 15);
		panel_20.add(subLabel_102);
		
		tf_h4_b = new JTextField();
		tf_h4_b.setColumns(1);
		tf_h4_b.setBounds(322, 21, 22, 20);
		panel_20.add(tf_h4_b);
		
		// Section I, row 7, covers bytes 200 to 243, the largest run of fields: eight 2-byte
		// counts, the new-occurrence pair, one history byte, seven skin-problem bytes and eleven
		// treatment bytes.
		JPanel panel_i = new JPanel();
		panel_i.setBorder(new TitledBorder(null, "I.피부상태", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_i.setBackground(Color.WHITE);
		panel_i.setLayout(null);
		GridBagConstraints gbc_panel_i = new GridBagConstraints();
		gbc_panel_i.insets = new Insets(0, 0, 5, 0);
		gbc_panel_i.fill = GridBagConstraints.BOTH;
		gbc_panel_i.gridx = 0;
		gbc_panel_i.gridy = 7;
		panel_1.add(panel_i, gbc_panel_i);
		
		JPanel panel_21 = new JPanel();
		panel_21.setBorder(new TitledBorder(null, "1.피부궤양의 수", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_21.setBackground(Color.WHITE);
		panel_21.setBounds(10, 19, 733, 75);
		panel_i.add(panel_21);
		panel_21.setLayout(null);
		
		JPanel panel_22 = new JPanel();
		panel_22.setBackground(Color.WHITE);
		panel_22.setBorder(new TitledBorder(null, "욕창(압박성 궤양)", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_22.setBounds(10, 18, 349, 49);
		panel_21.add(panel_22);
		// Four label-field pairs in one GridBag row; the 42-pixel column widths are minimums for
		// the field columns, and each field shows one 2-byte slice, tf_i1_a1 to tf_i1_d1 at
		// offsets 200, 202, 204 and 206.
		GridBagLayout gbl_panel_22 = new GridBagLayout();
		gbl_panel_22.columnWidths = new int[]{0, 42, 0, 42, 0, 42, 0, 42, 0};
		gbl_panel_22.rowHeights = new int[]{0, 0};
		gbl_panel_22.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_22.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_22.setLayout(gbl_panel_22);
		
		SubLabel subLabel_103 = new SubLabel("1단계");
		GridBagConstraints gbc_subLabel_103 = new GridBagConstraints();
		gbc_subLabel_103.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_103.anchor = GridBagConstraints.EAST;
		gbc_subLabel_103.gridx = 0;
		gbc_subLabel_103.gridy = 0;
		panel_22.add(subLabel_103, gbc_subLabel_103);
		
		tf_i1_a1 = new JTextField();
		tf_i1_a1.setColumns(10);
		GridBagConstraints gbc_tf_i1_a1 = new GridBagConstraints();
		gbc_tf_i1_a1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_a1.insets = new Insets(0, 0, 0, 5);
		gbc_tf_i1_a1.gridx = 1;
		gbc_tf_i1_a1.gridy = 0;
		panel_22.add(tf_i1_a1, gbc_tf_i1_a1);
		
		SubLabel subLabel_104 = new SubLabel("2단계");
		GridBagConstraints gbc_subLabel_104 = new GridBagConstraints();
		gbc_subLabel_104.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_104.anchor = GridBagConstraints.EAST;
		gbc_subLabel_104.gridx = 2;
		gbc_subLabel_104.gridy = 0;
		panel_22.add(subLabel_104, gbc_subLabel_104);
		
		tf_i1_b1 = new JTextField();
		tf_i1_b1.setColumns(10);
		GridBagConstraints gbc_tf_i1_b1 = new GridBagConstraints();
		gbc_tf_i1_b1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_b1.insets = new Insets(0, 0, 0, 5);
		gbc_tf_i1_b1.gridx = 3;
		gbc_tf_i1_b1.gridy = 0;
		panel_22.add(tf_i1_b1, gbc_tf_i1_b1);
		
		SubLabel subLabel_105 = new SubLabel("3단계");
		GridBagConstraints gbc_subLabel_105 = new GridBagConstraints();
		gbc_subLabel_105.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_105.anchor = GridBagConstraints.EAST;
		gbc_subLabel_105.gridx = 4;
		gbc_subLabel_105.gridy = 0;
		panel_22.add(subLabel_105, gbc_subLabel_105);
		
		tf_i1_c1 = new JTextField();
		tf_i1_c1.setColumns(10);
		GridBagConstraints gbc_tf_i1_c1 = new GridBagConstraints();
		gbc_tf_i1_c1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_c1.insets = new Insets(0, 0, 0, 5);
		gbc_tf_i1_c1.gridx = 5;
		gbc_tf_i1_c1.gridy = 0;
		panel_22.add(tf_i1_c1, gbc_tf_i1_c1);
		
		SubLabel subLabel_106 = new SubLabel("4단계");
		GridBagConstraints gbc_subLabel_106 = new GridBagConstraints();
		gbc_subLabel_106.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_106.anchor = GridBagConstraints.WEST;
		gbc_subLabel_106.gridx = 6;
		gbc_subLabel_106.gridy = 0;
		panel_22.add(subLabel_106, gbc_subLabel_106);
		
		tf_i1_d1 = new JTextField();
		tf_i1_d1.setColumns(10);
		GridBagConstraints gbc_tf_i1_d1 = new GridBagConstraints();
		gbc_tf_i1_d1.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_d1.gridx = 7;
		gbc_tf_i1_d1.gridy = 0;
		panel_22.add(tf_i1_d1, gbc_tf_i1_d1);
		
		JPanel panel_23 = new JPanel();
		panel_23.setBorder(new TitledBorder(null, "울혈성 또는 허혈성 궤양 등", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_23.setBackground(Color.WHITE);
		panel_23.setBounds(358, 18, 365, 49);
		panel_21.add(panel_23);
		// Same four-column pattern for tf_i1_a2 to tf_i1_d2, which take the 2-byte slices at 208,
		// 210, 212 and 214; the extra widths 45, 44 and 46 give this panel's label columns a
		// minimum as well.
		GridBagLayout gbl_panel_23 = new GridBagLayout();
		gbl_panel_23.columnWidths = new int[]{0, 42, 45, 42, 44, 42, 46, 42, 0};
		gbl_panel_23.rowHeights = new int[]{0, 0};
		gbl_panel_23.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_23.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_23.setLayout(gbl_panel_23);
		
		SubLabel subLabel_107 = new SubLabel("1단계");
		GridBagConstraints gbc_subLabel_107 = new GridBagConstraints();
		gbc_subLabel_107.anchor = GridBagConstraints.EAST;
		gbc_subLabel_107.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_107.gridx = 0;
		gbc_subLabel_107.gridy = 0;
		panel_23.add(subLabel_107, gbc_subLabel_107);
		
		tf_i1_a2 = new JTextField();
		tf_i1_a2.setColumns(10);
		GridBagConstraints gbc_tf_i1_a2 = new GridBagConstraints();
		gbc_tf_i1_a2.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_a2.insets = new Insets(0, 0, 0, 5);
		gbc_tf_i1_a2.gridx = 1;
		gbc_tf_i1_a2.gridy = 0;
		panel_23.add(tf_i1_a2, gbc_tf_i1_a2);
		
		SubLabel subLabel_108 = new SubLabel("2단계");
		GridBagConstraints gbc_subLabel_108 = new GridBagConstraints();
		gbc_subLabel_108.anchor = GridBagConstraints.EAST;
		gbc_subLabel_108.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_108.gridx = 2;
		gbc_subLabel_108.gridy = 0;
		panel_23.add(subLabel_108, gbc_subLabel_108);
		
		tf_i1_b2 = new JTextField();
		tf_i1_b2.setColumns(10);
		GridBagConstraints gbc_tf_i1_b2 = new GridBagConstraints();
		gbc_tf_i1_b2.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_b2.insets = new Insets(0, 0, 0, 5);
		gbc_tf_i1_b2.gridx = 3;
		gbc_tf_i1_b2.gridy = 0;
		panel_23.add(tf_i1_b2, gbc_tf_i1_b2);
		
		SubLabel subLabel_109 = new SubLabel("3단계");
		GridBagConstraints gbc_subLabel_109 = new GridBagConstraints();
		gbc_subLabel_109.anchor = GridBagConstraints.EAST;
		gbc_subLabel_109.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_109.gridx = 4;
		gbc_subLabel_109.gridy = 0;
		panel_23.add(subLabel_109, gbc_subLabel_109);
		
		tf_i1_c2 = new JTextField();
		tf_i1_c2.setColumns(10);
		GridBagConstraints gbc_tf_i1_c2 = new GridBagConstraints();
		gbc_tf_i1_c2.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_c2.insets = new Insets(0, 0, 0, 5);
		gbc_tf_i1_c2.gridx = 5;
		gbc_tf_i1_c2.gridy = 0;
		panel_23.add(tf_i1_c2, gbc_tf_i1_c2);
		
		SubLabel subLabel_110 = new SubLabel("4단계");
		GridBagConstraints gbc_subLabel_110 = new GridBagConstraints();
		gbc_subLabel_110.anchor = GridBagConstraints.EAST;
		gbc_subLabel_110.insets = new Insets(0, 0, 0, 5);
		gbc_subLabel_110.gridx = 6;
		gbc_subLabel_110.gridy = 0;
		panel_23.add(subLabel_110, gbc_subLabel_110);
		
		tf_i1_d2 = new JTextField();
		tf_i1_d2.setColumns(10);
		GridBagConstraints gbc_tf_i1_d2 = new GridBagConstraints();
		gbc_tf_i1_d2.fill = GridBagConstraints.HORIZONTAL;
		gbc_tf_i1_d2.gridx = 7;
		gbc_tf_i1_d2.gridy = 0;
		panel_23.add(tf_i1_d2, gbc_tf_i1_d2);
		
		// One byte at 216 for tf_i2_a and the 8-byte slice at 217 for tf_i2_b, which ends at 224
		// so that tf_i3 takes byte 225.
		JPanel panel_24 = new JPanel();
		panel_24.setBorder(new TitledBorder(null, "2.새로 발생한 욕창", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_24.setBackground(Color.WHITE);
		panel_24.setBounds(10, 100, 247, 46);
		panel_i.add(panel_24);
		panel_24.setLayout(null);
		
		SubLabel subLabel_111 = new SubLabel("발생유무");
		subLabel_111.setBounds(8, 22, 54, 15);
		panel_24.add(subLabel_111);
		
		tf_i2_a = new JTextField();
		tf_i2_a.setBounds(67, 20, 21, 20);
		tf_i2_a.setColumns(1);
		panel_24.add(tf_i2_a);
		
		SubLabel subLabel_112 = new SubLabel("발생일");
		subLabel_112.setBounds(123, 22, 42, 15);
		panel_24.add(subLabel_112);
		
		tf_i2_b = new JTextField();
		tf_i2_b.setBounds(170, 20, 68, 20);
		tf_i2_b.setColumns(10);
		panel_24.add(tf_i2_b);
		
		SubLabel subLabel_113 = new SubLabel("3.욕창(압박성 궤양) 과거력");
		subLabel_113.setForeground(new Color(0, 70, 213));
		subLabel_113.setBounds(294, 119, 154, 15);
		panel_i.add(subLabel_113);
		
		tf_i3 = new JTextField();
		tf_i3.setColumns(1);
		tf_i3.setBounds(458, 116, 20, 20);
		panel_i.add(tf_i3);
		
		// Bytes 226 to 232 land here in the order tf_i4_a, tf_i4_b, tf_i4_b1, tf_i4_b2, tf_i4_c,
		// tf_i4_d, tf_i4_e, with b1 and b2 nested two panels deep inside the untitled box around
		// tf_i4_b.
		JPanel panel_25 = new JPanel();
		panel_25.setBorder(new TitledBorder(null, "4.피부의 기타문제", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_25.setBackground(Color.WHITE);
		panel_25.setBounds(10, 152, 733, 91);
		panel_i.add(panel_25);
		panel_25.setLayout(null);
		
		SubLabel subLabel_114 = new SubLabel("2도 이상의 화상");
		subLabel_114.setBounds(10, 30, 92, 15);
		panel_25.add(subLabel_114);
		
		tf_i4_a = new JTextField();
		tf_i4_a.setColumns(1);
		tf_i4_a.setBounds(117, 28, 21, 20);
		panel_25.add(tf_i4_a);
		
		JPanel panel_27 = new JPanel();
		panel_27.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_27.setBackground(Color.WHITE);
		panel_27.setBounds(144, 10, 579, 48);
		panel_25.add(panel_27);
		panel_27.setLayout(null);
		
		SubLabel subLabel_115 = new SubLabel("개방성 피부병변(피부궤양,자상,발적 제외)");
		subLabel_115.setBounds(28, 23, 234, 15);
		panel_27.add(subLabel_115);
		
		tf_i4_b = new JTextField();
		tf_i4_b.setBounds(268, 21, 21, 20);
		panel_27.add(tf_i4_b);
		tf_i4_b.setColumns(1);
		
		JPanel panel_26 = new JPanel();
		panel_26.setBounds(313, 2, 256, 43);
		panel_27.add(panel_26);
		panel_26.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "- 피부병변 부위", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_26.setBackground(Color.WHITE);
		panel_26.setLayout(null);
		
		SubLabel subLabel_116 = new SubLabel("발");
		subLabel_116.setBounds(10, 20, 26, 15);
		panel_26.add(subLabel_116);
		
		SubLabel subLabel_117 = new SubLabel("발 이외");
		subLabel_117.setBounds(116, 20, 46, 15);
		panel_26.add(subLabel_117);
		
		tf_i4_b1 = new JTextField();
		tf_i4_b1.setColumns(1);
		tf_i4_b1.setBounds(54, 18, 21, 20);
		panel_26.add(tf_i4_b1);
		
		tf_i4_b2 = new JTextField();
		tf_i4_b2.setColumns(1);
		tf_i4_b2.setBounds(225, 18, 21, 20);
		panel_26.add(tf_i4_b2);
		
		SubLabel subLabel_118 = new SubLabel("수술 창상");
		subLabel_118.setBounds(10, 67, 92, 15);
		panel_25.add(subLabel_118);
		
		tf_i4_c = new JTextField();
		tf_i4_c.setColumns(1);
		tf_i4_c.setBounds(117, 65, 21, 20);
		panel_25.add(tf_i4_c);
		
		SubLabel subLabel_119 = new SubLabel("발의 감염(봉소염, 화농성 배출물)");
		subLabel_119.setBounds(172, 67, 193, 15);
		panel_25.add(subLabel_119);
		
		tf_i4_d = new JTextField();
		tf_i4_d.setColumns(1);
		tf_i4_d.setBounds(413, 65, 21, 20);
		panel_25.add(tf_i4_d);
		
		SubLabel subLabel_120 = new SubLabel("해당사항 없음");
		subLabel_120.setBounds(574, 67, 92, 15);
		panel_25.add(subLabel_120);
		
		tf_i4_e = new JTextField();
		tf_i4_e.setColumns(1);
		tf_i4_e.setBounds(683, 65, 21, 20);
		panel_25.add(tf_i4_e);
		
		// Bytes 233 to 243 fill tf_i5_a to tf_i5_g; tf_i5_d with its d1 and d2 and tf_i5_e with
		// its e1 and e2 each sit in a nested pair of panels, and the panel ends at 249 + 142 = 391
		// inside row 7.
		JPanel panel_28 = new JPanel();
		panel_28.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "5.피부문제에 대한 처치", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 70, 213)));
		panel_28.setBackground(Color.WHITE);
		panel_28.setBounds(10, 249, 733, 142);
		panel_i.add(panel_28);
		panel_28.setLayout(null);
		
		SubLabel subLabel_121 = new SubLabel("압력을 줄여주는 도구 사용");
		subLabel_121.setBounds(10, 26, 157, 15);
		panel_28.add(subLabel_121);
		
		tf_i5_a = new JTextField();
		tf_i5_a.setColumns(1);
		tf_i5_a.setBounds(192, 24, 21, 20);
		panel_28.add(tf_i5_a);
		
		SubLabel subLabel_122 = new SubLabel("체위변경");
		subLabel_122.setBounds(232, 26, 60, 15);
		panel_28.add(subLabel_122);
		
		tf_i5_b = new JTextField();
		tf_i5_b.setColumns(1);
		tf_i5_b.setBounds(311, 24, 21, 20);
		panel_28.add(tf_i5_b);
		
		SubLabel subLabel_123 = new SubLabel("피부문제를 해결하기 위한 영양이나 수분 공급");
		subLabel_123.setBounds(368, 26, 262, 15);
		panel_28.add(subLabel_123);
		
		tf_i5_c = new JTextField();
		tf_i5_c.setColumns(1);
		tf_i5_c.setBounds(684, 24, 21, 20);
		panel_28.add(tf_i5_c);
		
		JPanel panel_29 = new JPanel();
		panel_29.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_29.setLayout(null);
		panel_29.setBackground(Color.WHITE);
		panel_29.setBounds(10, 47, 342, 49);
		panel_28.add(panel_29);
		
		SubLabel subLabel_124 = new SubLabel("피부궤양 드레싱");
		subLabel_124.setBounds(5, 21, 101, 15);
		panel_29.add(subLabel_124);
		
		tf_i5_d = new JTextField();
		tf_i5_d.setColumns(1);
		tf_i5_d.setBounds(112, 19, 21, 20);
		panel_29.add(tf_i5_d);
		
		JPanel panel_30 = new JPanel();
		panel_30.setBorder(new TitledBorder(null, "- 드레싱 부위", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_30.setLayout(null);
		panel_30.setBackground(Color.WHITE);
		panel_30.setBounds(143, 2, 189, 43);
		panel_29.add(panel_30);
		
		SubLabel subLabel_125 = new SubLabel("발");
		subLabel_125.setBounds(10, 20, 26, 15);
		panel_30.add(subLabel_125);
		
		SubLabel subLabel_126 = new SubLabel("발 이외");
		subLabel_126.setBounds(90, 21, 46, 15);
		panel_30.add(subLabel_126);
		
		tf_i5_d1 = new JTextField();
		tf_i5_d1.setColumns(1);
		tf_i5_d1.setBounds(42, 18, 21, 20);
		panel_30.add(tf_i5_d1);
		
		tf_i5_d2 = new JTextField();
		tf_i5_d2.setColumns(1);
		tf_i5_d2.setBounds(158, 18, 21, 20);
		panel_30.add(tf_i5_d2);
		
		JPanel panel_31 = new JPanel();
		panel_31.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_31.setLayout(null);
		panel_31.setBackground(Color.WHITE);
		panel_31.setBounds(358, 47, 365, 49);
		panel_28.add(panel_31);
		
		SubLabel subLabel_127 = new SubLabel("피부궤양 이외의 드레싱");
		subLabel_127.setBounds(10, 23, 141, 15);
		panel_31.add(subLabel_127);
		
		tf_i5_e = new JTextField();
		tf_i5_e.setColumns(1);
		tf_i5_e.setBounds(157, 21, 21, 20);
		panel_31.add(tf_i5_e);
		
		JPanel panel_32 = new JPanel();
		panel_32.setBorder(new TitledBorder(null, "-드레싱 부위", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_32.setLayout(null);
		panel_32.setBackground(Color.WHITE);
		panel_32.setBounds(195, 2, 165, 45);
		panel_31.add(panel_32);
		
		SubLabel subLabel_128 = new SubLabel("발");
		subLabel_128.setBounds(10, 20, 26, 15);
		panel_32.add(subLabel_128);
		
		SubLabel subLabel_129 = new SubLabel("발 이외");
		subLabel_129.setBounds(80, 23, 46, 15);
		panel_32.add(subLabel_129);
		
		tf_i5_e1 = new JTextField();
		tf_i5_e1.setColumns(1);
		tf_i5_e1.setBounds(42, 18, 21, 20);
		panel_32.add(tf_i5_e1);
		
		tf_i5_e2 = new JTextField();
		tf_i5_e2.setColumns(1);
		tf_i5_e2.setBounds(132, 18, 21, 20);
		panel_32.add(tf_i5_e2);
		
		SubLabel subLabel_130 = new SubLabel("수술창상 치료");
		subLabel_130.setBounds(10, 114, 82, 15);
		panel_28.add(subLabel_130);
		
		tf_i5_f = new JTextField();
		tf_i5_f.setColumns(1);
		tf_i5_f.setBounds(128, 112, 21, 20);
		panel_28.add(tf_i5_f);
		
		SubLabel subLabel_131 = new SubLabel("해당사항 없음");
		subLabel_131.setBounds(202, 114, 90, 15);
		panel_28.add(subLabel_131);
		
		tf_i5_g = new JTextField();
		tf_i5_g.setColumns(1);
		tf_i5_g.setBounds(311, 112, 21, 20);
		panel_28.add(tf_i5_g);
		
		// Section J, row 8, holds a single one-byte field from offset 244; its 52-pixel row is the
		// smallest reserved height.
		JPanel panel_j = new JPanel();
		panel_j.setBorder(new TitledBorder(null, "J.투약", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_j.setBackground(Color.WHITE);
		panel_j.setLayout(null);
		GridBagConstraints gbc_panel_j = new GridBagConstraints();
		gbc_panel_j.insets = new Insets(0, 0, 5, 0);
		gbc_panel_j.fill = GridBagConstraints.BOTH;
		gbc_panel_j.gridx = 0;
		gbc_panel_j.gridy = 8;
		panel_1.add(panel_j, gbc_panel_j);
		
		SubLabel subLabel_132 = new SubLabel("주사제 투여 횟수");
		subLabel_132.setBounds(8, 23, 98, 15);
		panel_j.add(subLabel_132);
		
		tf_j1 = new JTextField();
		tf_j1.setBounds(111, 21, 22, 20);
		tf_j1.setColumns(1);
		panel_j.add(tf_j1);
		
		// Section K, row 9, covers bytes 245 to 257: twelve tf_k1 fields at 245 to 256 and tf_k2
		// at 257.
		JPanel panel_k = new JPanel();
		panel_k.setBorder(new TitledBorder(null, "K.특수처치 및 전문재활치료", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_k.setBackground(Color.WHITE);
		panel_k.setLayout(null);
		GridBagConstraints gbc_panel_k = new GridBagConstraints();
		gbc_panel_k.insets = new Insets(0, 0, 5, 0);
		gbc_panel_k.fill = GridBagConstraints.BOTH;
		gbc_panel_k.gridx = 0;
		gbc_panel_k.gridy = 9;
		panel_1.add(panel_k, gbc_panel_k);
		
		JPanel panel_33 = new JPanel();
		panel_33.setBorder(new TitledBorder(null, "1.특수처치", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel_33.setBackground(Color.WHITE);
		panel_33.setBounds(10, 20, 733, 97);
		panel_k.add(panel_33);
		panel_33.setLayout(null);
		
		SubLabel subLabel_133 = new SubLabel("정맥주사에 의한 투약");
		subLabel_133.setBounds(8, 22, 132, 15);
		panel_33.add(subLabel_133);
		
		tf_k1_a = new JTextField();
		tf_k1_a.setBounds(152, 19, 20, 20);
		tf_k1_a.setColumns(1);
		panel_33.add(tf_k1_a);
		
		SubLabel subLabel_134 = new SubLabel("배뇨관련 루 관리");
		subLabel_134.setBounds(196, 22, 137, 15);
		panel_33.add(subLabel_134);
		
		tf_k1_b = new JTextField();
		tf_k1_b.setBounds(338, 20, 20, 20);
		tf_k1_b.setColumns(1);
		panel_33.add(tf_k1_b);
		
		SubLabel subLabel_144 = new SubLabel("배변관련 루 관리");
		subLabel_144.setBounds(387, 22, 123, 15);
		panel_33.add(subLabel_144);
		
		tf_k1_c = new JTextField();
		tf_k1_c.setBounds(515, 20, 20, 20);
		tf_k1_c.setColumns(1);
		panel_33.add(tf_k1_c);
		
		SubLabel subLabel_135 = new SubLabel("영양관련 루 관리");
		subLabel_135.setBounds(565, 22, 132, 15);
		panel_33.add(subLabel_135);
		
		tf_k1_d = new JTextField();
		tf_k1_d.setBounds(703, 20, 20, 20);
		tf_k1_d.setColumns(1);
		panel_33.add(tf_k1_d);
		
		SubLabel subLabel_137 = new SubLabel("산소요법");
		subLabel_137.setBounds(8, 50, 132, 15);
		panel_33.add(subLabel_137);
		
		tf_k1_e = new JTextField();
		tf_k1_e.setBounds(152, 44, 20, 20);
		tf_k1_e.setColumns(1);
		panel_33.add(tf_k1_e);
		
		SubLabel subLabel_138 = new SubLabel("네블라이저 요법");
		subLabel_138.setBounds(196, 50, 137, 15);
		panel_33.add(subLabel_138);
		
		tf_k1_f = new JTextField();
		tf_k1_f.setBounds(338, 45, 20, 20);
		tf_k1_f.setColumns(1);
		panel_33.add(tf_k1_f);
		
		SubLabel subLabel_139 = new SubLabel("흡인");
		subLabel_139.setBounds(387, 50, 123, 15);
		panel_33.add(subLabel_139);
		
		tf_k1_g = new JTextField();
		tf_k1_g.setBounds(515, 45, 20, 20);
		tf_k1_g.setColumns(1);
		panel_33.add(tf_k1_g);
		
		SubLabel subLabel_140 = new SubLabel("기관절개관 관리");
		subLabel_140.setBounds(565, 50, 132, 15);
		panel_33.add(subLabel_140);
		
		tf_k1_h = new JTextField();
		tf_k1_h.setBounds(703, 45, 20, 20);
		tf_k1_h.setColumns(1);
		panel_33.add(tf_k1_h);
		
		SubLabel subLabel_141 = new SubLabel("수혈");
		subLabel_141.setBounds(8, 75, 132, 15);
		panel_33.add(subLabel_141);
		
		tf_k1_i = new JTextField();
		tf_k1_i.setBounds(152, 69, 20, 20);
		tf_k1_i.setColumns(1);
		panel_33.add(tf_k1_i);
		
		SubLabel subLabel_142 = new SubLabel("인공호흡기");
		subLabel_142.setBounds(196, 75, 137, 15);
		panel_33.add(subLabel_142);
		
		tf_k1_j = new JTextField();
		tf_k1_j.setBounds(338, 70, 20, 20);
		tf_k1_j.setColumns(1);
		panel_33.add(tf_k1_j);
		
		SubLabel subLabel_143 = new SubLabel("중심정맥영양");
		subLabel_143.setBounds(387, 75, 123, 15);
		panel_33.add(subLabel_143);
		
		tf_k1_k = new JTextField();
		tf_k1_k.setBounds(515, 70, 20, 20);
		tf_k1_k.setColumns(1);
		panel_33.add(tf_k1_k);
		
		SubLabel subLabel_136 = new SubLabel("해당사항 없음");
		subLabel_136.setBounds(565, 75, 132, 15);
		panel_33.add(subLabel_136);
		
		tf_k1_l = new JTextField();
		tf_k1_l.setBounds(703, 70, 20, 20);
		tf_k1_l.setColumns(1);
		panel_33.add(tf_k1_l);
		
		SubLabel subLabel_145 = new SubLabel("2.전문재활치료 실시일수");
		subLabel_145.setForeground(new Color(0, 70, 213));
		subLabel_145.setBounds(19, 125, 141, 15);
		panel_k.add(subLabel_145);
		
		tf_k2 = new JTextField();
		tf_k2.setColumns(1);
		tf_k2.setBounds(163, 123, 20, 20);
		panel_k.add(tf_k2);
		
		// Unlike the sections above, this row uses a GridBag layout, so it sizes itself and needs
		// no reserved height; row 10 is given 0.
		JPanel panel_34 = new JPanel();
		panel_34.setBackground(Color.WHITE);
		GridBagConstraints gbc_panel_34 = new GridBagConstraints();
		gbc_panel_34.insets = new Insets(0, 0, 5, 0);
		gbc_panel_34.fill = GridBagConstraints.BOTH;
		gbc_panel_34.gridx = 0;
		gbc_panel_34.gridy = 10;
		panel_1.add(panel_34, gbc_panel_34);
		GridBagLayout gbl_panel_34 = new GridBagLayout();
		gbl_panel_34.columnWidths = new int[]{44, 0, 0};
		gbl_panel_34.rowHeights = new int[]{0, 0};
		gbl_panel_34.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_34.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		panel_34.setLayout(gbl_panel_34);
		
		SubLabel subLabel_146 = new SubLabel("CRLF");		
		GridBagConstraints gbc_subLabel_146 = new GridBagConstraints();
		gbc_subLabel_146.insets = new Insets(5, 0, 0, 5);
		gbc_subLabel_146.anchor = GridBagConstraints.EAST;
		gbc_subLabel_146.gridx = 0;
		gbc_subLabel_146.gridy = 0;
		panel_34.add(subLabel_146, gbc_subLabel_146);
		
		// Not editable, so the two bytes at offsets 298 and 299 are display-only; the white
		// background keeps it matching the other fields instead of the greyed look of a read-only
		// field.
		textField_crlf = new JTextField();
		textField_crlf.setEditable(false);
		GridBagConstraints gbc_textField_2 = new GridBagConstraints();
		gbc_textField_2.anchor = GridBagConstraints.WEST;
		gbc_textField_2.insets = new Insets(5, 0, 0, 5);
		gbc_textField_2.gridx = 1;
		gbc_textField_2.gridy = 0;
		panel_34.add(textField_crlf, gbc_textField_2);
		textField_crlf.setColumns(2);
		textField_crlf.setBackground(new Color(255, 255, 255));
		
		
		// Disabling the default close action routes the window's close box through the listener
		// below into close, so both ways of closing run the same code.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});
	}

	/**
	 * Fills every text field from the first element of vecList and rebuilds list alongside. Each
	 * step sets a start and a length, takes the text comUtl.strChg returns for that range of the
	 * record's bytes, shows it in one field and appends it to list, so field order and list order
	 * always match. Offsets run without gaps: each start equals the previous start plus its
	 * length, from 49 up to 299. Any exception from the encoding step or from strChg propagates to
	 * the caller, leaving the fields filled so far and a partly built list.
	 */
	public void setForm(Vector vecList) throws Exception {
		// list is replaced before any slice is read, so an exception partway through leaves a
		// shorter list, not the previous one.
		list = new ArrayList<String>();
		if (vecList.size() >= 0) {
			/*=======환자평가표=======*/
			String str = (String) vecList.firstElement();
			byte[] strByte =null;

			// ISO-8859-1 turns each char up to U+00FF into exactly one byte, so a byte offset here
			// equals the char position in the record string; a char above U+00FF would become a
			// single '?' byte and keep the positions aligned.
			strByte =str.getBytes("8859_1");
			// Reading starts at offset 49; nothing before it is read here.
			int start = 49;
			int length =1;
			String txt	="";
			// Worked example of the chain: this 1-byte slice at 49 ends before 50, the 8-byte
			// slice at 50 ends before 58, and so on; changing any length without shifting every
			// later start would shift all following fields and list entries.
			txt = comUtl.strChg(strByte,start,length);
			tf_a5.setText(txt);
			list.add(txt);
			
			start = 50;
			length = 8;
			txt = comUtl.strChg(strByte,start,length);
			tf_a6.setText(txt);
			list.add(txt);
			
			start = 58;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_a7.setText(txt);
			list.add(txt);
			
			start = 59;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_a8.setText(txt);
			list.add(txt);
			
			start = 60;
			length = 3;
			txt = comUtl.strChg(strByte,start,length);
			tf_a9_1.setText(txt);
			list.add(txt);
			
			start = 63;
			length = 3;
			txt = comUtl.strChg(strByte,start,length);
			tf_a9_2.setText(txt);
			list.add(txt);
			
			start = 66;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_b1.setText(txt);
			list.add(txt);
			
			start = 67;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_b2.setText(txt);
			list.add(txt);
			
			start = 68;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c1.setText(txt);
			list.add(txt);
			
			start = 69;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c2.setText(txt);
			list.add(txt);
			
			start = 70;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c3.setText(txt);
			list.add(txt);
			
			start = 71;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c4.setText(txt);
			list.add(txt);
			
			start = 72;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_a.setText(txt);
			list.add(txt);
			
			start = 73;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_b.setText(txt);
			list.add(txt);
			
			start = 74;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_c.setText(txt);
			list.add(txt);
			
			start = 75;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_d.setText(txt);
			list.add(txt);
			
			start = 76;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_e.setText(txt);
			list.add(txt);
			
			start = 77;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_f.setText(txt);
			list.add(txt);
			
			start = 78;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_g.setText(txt);
			list.add(txt);
			
			start = 79;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_h.setText(txt);
			list.add(txt);
			
			start = 80;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_i.setText(txt);
			list.add(txt);
			
			start = 81;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_j.setText(txt);
			list.add(txt);
			
			start = 82;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_k.setText(txt);
			list.add(txt);
			
			start = 83;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_l.setText(txt);
			list.add(txt);
			
			start = 84;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_m.setText(txt);
			list.add(txt);
			
			start = 85;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c5_n.setText(txt);
			list.add(txt);
			
			start = 86;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_c6_a.setText(txt);
			list.add(txt);
			
			start = 87;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_c6_b1.setText(txt);
			list.add(txt);
			
			start = 89;
			length = 8;
			txt = comUtl.strChg(strByte,start,length);
			tf_c6_b2.setText(txt);
			list.add(txt);
			/*D. 신체기능 */
			start = 97;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d1.setText(txt);
			list.add(txt);
			
			start = 98;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d2.setText(txt);
			list.add(txt);
			
			start = 99;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d3.setText(txt);
			list.add(txt);
			
			start = 100;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d4.setText(txt);
			list.add(txt);
			
			start = 101;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d5.setText(txt);
			list.add(txt);
			
			start = 102;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d6.setText(txt);
			list.add(txt);
			
			start = 103;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d7.setText(txt);
			list.add(txt);
			
			start = 104;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d8.setText(txt);
			list.add(txt);
			
			start = 105;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d9.setText(txt);
			list.add(txt);
			
			start = 106;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d10.setText(txt);
			list.add(txt);
			
			start = 107;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d11.setText(txt);
			list.add(txt);
			
			start = 108;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d12_a.setText(txt);
			list.add(txt);
			
			start = 109;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d12_b.setText(txt);
			list.add(txt);
			
			start = 110;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_d12_c.setText(txt);
			list.add(txt);
			/*E. 배설기능 */
			start = 111;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e1.setText(txt);
			list.add(txt);
			
			start = 112;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e2.setText(txt);
			list.add(txt);
			
			start = 113;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_a.setText(txt);
			list.add(txt);
			
			start = 114;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_b.setText(txt);
			list.add(txt);
			
			start = 115;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_c.setText(txt);
			list.add(txt);
			
			start = 116;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_d.setText(txt);
			list.add(txt);
			
			start = 117;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_e.setText(txt);
			list.add(txt);
			
			start = 118;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_f.setText(txt);
			list.add(txt);
			
			start = 119;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_g.setText(txt);
			list.add(txt);
			
			start = 120;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_e3_h.setText(txt);
			list.add(txt);
			/*F. 질병진단 */
			start = 121;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_a.setText(txt);
			list.add(txt);
			
			start = 122;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_a1_a.setText(txt);
			list.add(txt);
			
			start = 123;
			length = 3;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_a1_b1.setText(txt);
			list.add(txt);
			
			start = 126;
			length = 3;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_a1_b2.setText(txt);
			list.add(txt);
			
			start = 129;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_a2_a.setText(txt);
			list.add(txt);
			
			start = 130;
			length = 3;
			txt = comUtl.strChg(strByte,start,length);
			// The same makePoint(txt, 1) call runs twice, once for the field and once for the list
			// entry, so both get the same converted text from the 3-byte slice at 130.
			tf_f1_a2_b1.setText(dao.makePoint(txt, 1));
			list.add(dao.makePoint(txt, 1));
			
			start = 133;
			length = 8;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_a2_b2.setText(txt);
			list.add(txt);
			
			start = 141;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_b.setText(txt);
			list.add(txt);
			
			start = 142;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_c.setText(txt);
			list.add(txt);
			
			start = 143;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_d.setText(txt);
			list.add(txt);
			
			start = 144;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_e.setText(txt);
			list.add(txt);
			
			start = 145;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_f.setText(txt);
			list.add(txt);
			
			start = 146;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_g.setText(txt);
			list.add(txt);
			
			start = 147;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_h.setText(txt);
			list.add(txt);
			
			start = 148;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_i.setText(txt);
			list.add(txt);
			
			start = 149;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_j.setText(txt);
			list.add(txt);
			
			start = 150;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_k.setText(txt);
			list.add(txt);
			
			start = 151;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_l.setText(txt);
			list.add(txt);
			
			start = 152;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_m.setText(txt);
			list.add(txt);
			
			start = 153;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_n.setText(txt);
			list.add(txt);
			
			start = 154;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_o.setText(txt);
			list.add(txt);
			
			start = 155;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_p.setText(txt);
			list.add(txt);
			
			start = 156;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_q.setText(txt);
			list.add(txt);
			
			start = 157;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_r.setText(txt);
			list.add(txt);
			
			start = 158;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_s.setText(txt);
			list.add(txt);
			
			start = 159;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_t.setText(txt);
			list.add(txt);
			
			start = 160;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_u.setText(txt);
			list.add(txt);
			
			start = 161;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f1_v.setText(txt);
			list.add(txt);
			
			start = 162;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_a.setText(txt);
			list.add(txt);
			
			start = 163;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_b.setText(txt);
			list.add(txt);
			
			start = 164;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_c.setText(txt);
			list.add(txt);
			
			start = 165;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_d.setText(txt);
			list.add(txt);
			
			start = 166;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_e.setText(txt);
			list.add(txt);
			
			start = 167;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_f.setText(txt);
			list.add(txt);
			
			start = 168;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_g.setText(txt);
			list.add(txt);
			
			start = 169;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_f2_h.setText(txt);
			list.add(txt);
			
			/*G. 건강상태 */
			start = 170;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g1_a.setText(txt);
			list.add(txt);
			
			start = 171;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g1_b.setText(txt);
			list.add(txt);
			
			start = 172;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g1_c.setText(txt);
			list.add(txt);
			
			start = 173;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g1_d.setText(txt);
			list.add(txt);
			
			start = 174;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g1_e.setText(txt);
			list.add(txt);
			
			start = 175;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g2_a.setText(txt);
			list.add(txt);   
			
			start = 176;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g2_b.setText(txt);
			list.add(txt);
			
			start = 177;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g2_c.setText(txt);
			list.add(txt);
			
			start = 178;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g3_a.setText(txt);
			list.add(txt);
			
			start = 179;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g3_b.setText(txt);
			list.add(txt);
			
			start = 180;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_g4.setText(txt);
			list.add(txt);
			
			start = 181;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h1.setText(txt);
			list.add(txt);
			
			start = 182;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h2_1_a.setText(txt);
			list.add(txt);
			
			start = 183;
			length = 4;
			txt = comUtl.strChg(strByte,start,length);
			// As with tf_f1_a2_b1, the 4-byte slice at 183 is converted by makePoint twice so the
			// field and list hold the same value.
			tf_h2_1_b1.setText(dao.makePoint(txt, 1));
			list.add(dao.makePoint(txt, 1));
			
			start = 187;
			length = 8;
			txt = comUtl.strChg(strByte,start,length);
			tf_h2_1_b2.setText(txt);
			list.add(txt);
			
			start = 195;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h2_2.setText(txt);
			list.add(txt);
			
			start = 196;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h3_a.setText(txt);
			list.add(txt);   
			
			start = 197;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h3_b.setText(txt);
			list.add(txt);
			
			start = 198;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h4_a.setText(txt);
			list.add(txt);
			
			start = 199;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_h4_b.setText(txt);
			list.add(txt);
			
			start = 200;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			// The eight stage counts are 2 bytes each, so the starts advance by two from 200 to
			// 214, and the next slice begins at 216.
			tf_i1_a1.setText(txt);
			list.add(txt);
			
			start = 202;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_b1.setText(txt);
			list.add(txt);
			
			start = 204;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_c1.setText(txt);
			list.add(txt);
			
			start = 206;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_d1.setText(txt);
			list.add(txt);
			
			start = 208;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_a2.setText(txt);
			list.add(txt);
			
			start = 210;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_b2.setText(txt);
			list.add(txt);
			
			start = 212;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_c2.setText(txt);
			list.add(txt);
			
			start = 214;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			tf_i1_d2.setText(txt);
			list.add(txt);
			
			start = 216;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i2_a.setText(txt);
			list.add(txt);
			
			start = 217;
			length = 8;
			txt = comUtl.strChg(strByte,start,length);
			tf_i2_b.setText(txt);
			list.add(txt);
			
			start = 225;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i3.setText(txt);
			list.add(txt);
			
			start = 226;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_a.setText(txt);
			list.add(txt);
			
			start = 227;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_b.setText(txt);
			list.add(txt);
			
			start = 228;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_b1.setText(txt);
			list.add(txt);
			
			start = 229;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_b2.setText(txt);
			list.add(txt);
			
			start = 230;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_c.setText(txt);
			list.add(txt);
			
			start = 231;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_d.setText(txt);
			list.add(txt);
			
			start = 232;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i4_e.setText(txt);
			list.add(txt);
			
			start = 233;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_a.setText(txt);
			list.add(txt);     
			
			start = 234;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_b.setText(txt);
			list.add(txt);
			
			start = 235;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_c.setText(txt);
			list.add(txt);
			
			start = 236;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_d.setText(txt);
			list.add(txt);
			
			start = 237;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_d1.setText(txt);
			list.add(txt);   
			
			start = 238;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_d2.setText(txt);
			list.add(txt);
			
			start = 239;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_e.setText(txt);
			list.add(txt);
			
			start = 240;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_e1.setText(txt);
			list.add(txt);
			
			start = 241;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_e2.setText(txt);
			list.add(txt);
			
			start = 242;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_f.setText(txt);
			list.add(txt);
			
			start = 243;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_i5_g.setText(txt);
			list.add(txt);
			
			start = 244;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_j1.setText(txt);
			list.add(txt);
			
			start = 245;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_a.setText(txt);
			list.add(txt);
			
			start = 246;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_b.setText(txt);
			list.add(txt);
			
			start = 247;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_c.setText(txt);
			list.add(txt);
			
			start = 248;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_d.setText(txt);
			list.add(txt);
			
			start = 249;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_e.setText(txt);
			list.add(txt);
			
			start = 250;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_f.setText(txt);
			list.add(txt);
			
			start = 251;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_g.setText(txt);
			list.add(txt);
			
			start = 252;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_h.setText(txt);
			list.add(txt);   
			
			start = 253;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_i.setText(txt);
			list.add(txt);
			
			start = 254;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_j.setText(txt);
			list.add(txt);
			
			start = 255;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_k.setText(txt);
			list.add(txt);
			
			start = 256;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k1_l.setText(txt);
			list.add(txt);
			
			start = 257;
			length = 1;
			txt = comUtl.strChg(strByte,start,length);
			tf_k2.setText(txt);
			list.add(txt);
			
			// 40바이트 영역은 읽기만 하고 화면과 목록에는 넣지 않음
			start = 258;
			// Start 258 plus 40 bytes brings the offset to 298, keeping the chain of offsets
			// continuous for the final slice.
			length = 40;
			txt = comUtl.strChg(strByte,start,length);
			
			start = 298;
			length = 2;
			txt = comUtl.strChg(strByte,start,length);
			// The last slice covers offsets 298 and 299 and becomes the final list entry, the
			// 153rd.
			textField_crlf.setText(txt);
			list.add(txt);
			
			
			

		}
	}
	/**
	 * Replaces comboBox's items with ykihoList in iteration order, leaving duplicates as given; an
	 * empty list simply leaves the box empty.
	 */
	public void setComboList(Vector<String> ykihoList){
		comboBox.removeAllItems();
		// The DESELECTED event from clearing still reaches itemStateChanged but is ignored there;
		// removing the listener before adding matters because adding the first item to an empty
		// box selects it and would otherwise fire SELECTED and start a lookup.
		comboBox.removeItemListener(this);
		
		if(ykihoList.size()>0){
			Iterator<String> it = ykihoList.iterator();
			while(it.hasNext()){
				comboBox.addItem(it.next());
			}
		}
		// Re-registered only after all items are in, so the next change the user makes is the
		// first one to trigger a lookup.
		comboBox.addItemListener(this);
	}
	/**
	 * Refills the boxes below a changed selection: key "0" refills comboBox_1 through comboBox_4,
	 * "1" refills comboBox_2 to 4, "2" refills comboBox_3 and 4, "3" only comboBox_4, and any
	 * other key changes nothing. Each refill removes its listener while adding so the
	 * auto-selected first item does not start another lookup.
	 */
	public void setComboList(String comkey, Vector<String> patNameList, Vector<String> juminNoList, Vector<String> ipatDtList, Vector<String> recuFrDtList){
		// Only key "0" touches comboBox_1; the patient-name list is ignored for every other key.
		if(comkey.equals("0")){
			comboBox_1.removeAllItems();
			comboBox_1.removeItemListener(this);
			
			for(int i=0;i<patNameList.size();i++){
				comboBox_1.addItem(patNameList.get(i));
			}
			comboBox_1.addItemListener(this);
		}
		// Each later test adds one more key, so the boxes lower in the chain are refilled for
		// every key that refills a box above them; the lists for boxes a key does not reach are
		// ignored.
		if(comkey.equals("0") || comkey.equals("1")){
			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);
			
			for(int i=0;i<juminNoList.size();i++){
				comboBox_2.addItem(juminNoList.get(i));
			}
			comboBox_2.addItemListener(this);
		}
		if(comkey.equals("0") || comkey.equals("1") ||comkey.equals("2")){
			comboBox_3.removeAllItems();
			comboBox_3.removeItemListener(this);
			
			for(int i=0;i<ipatDtList.size();i++){
				comboBox_3.addItem(ipatDtList.get(i));
			}
			comboBox_3.addItemListener(this);
		}
		// comboBox_4 is refilled for all four keys, so every lookup in itemStateChanged ends with
		// the last box reset.
		if(comkey.equals("0") || comkey.equals("1") ||comkey.equals("2") ||comkey.equals("3")){
			comboBox_4.removeAllItems();
			comboBox_4.removeItemListener(this);
			
			for(int i=0;i<recuFrDtList.size();i++){
				comboBox_4.addItem(recuFrDtList.get(i));
			}
			comboBox_4.addItemListener(this);
		}
		
	}
	/**
	 * Sets the fixed 790 by 600 size, centres it and shows it. With a 1920 by 1080 screen, x is
	 * 960 - 395 = 565 and y is 540 - 300 = 240; setResizable(false) keeps the absolute field
	 * positions matching the window.
	 */
	public void viewForm() {
		setSize(790,600);
		Dimension screen =Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frm = getSize();
		int xpos = (int)(screen.getWidth()/2.0-frm.getWidth()/2.0);
		int ypos = (int)(screen.getHeight()/2.0-frm.getHeight()/2.0);
		setLocation(xpos,ypos);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * Does the same refill of comboBox as setComboList(Vector) without its size check; an empty
	 * iterator adds nothing, so both end with an empty box for an empty list.
	 */
	public void setComboListNtc(Vector<String> ntcnoList){
			comboBox.removeAllItems();
			comboBox.removeItemListener(this);
			Iterator<String> ite = ntcnoList.iterator();

			while(ite.hasNext()){
				comboBox.addItem(ite.next());
			}
			comboBox.addItemListener(this);
	}

	/**
	 * Runs one step of the selection chain for whichever box changed, always reading the current
	 * values of the first four boxes so each lookup gets every selection above the changed one.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// The controller is fetched through its static getController on every event rather than
		// kept in a field.
		SViewCarPatEvaluationList010Controller controller = SViewCarPatEvaluationList010Controller.getController();

		// 1 is ItemEvent.SELECTED; a change of selection also fires DESELECTED for the old item,
		// and this check keeps each change to a single lookup.
		if(e.getStateChange()==1){
			// Values are read before branching, so a lookup uses the selections as they stand when
			// the event fires, including typed text in the editable boxes.
			String ykiho= (String)comboBox.getSelectedItem();
			String patName= (String)comboBox_1.getSelectedItem();
			String juminNo= (String)comboBox_2.getSelectedItem();
			String ipatDt= (String)comboBox_3.getSelectedItem();
			// The key "0" passed next is the same key setComboList uses to refill comboBox_1
			// through comboBox_4.
			if(e.getSource()==comboBox){  //기관리스트를 통해 이동시 
				controller.getPatNameList(ykiho);
				controller.setComboListSpecForm("0");
			}
			// The patient name goes through dao.deKo before every lookup from here down; "1"
			// matches the setComboList key that refills comboBox_2 to 4.
			if(e.getSource()==comboBox_1){
				controller.getJuminNoList(ykiho, dao.deKo(patName));
				controller.setComboListSpecForm("1");
			}
			// "2" matches the setComboList key that refills comboBox_3 and comboBox_4.
			if(e.getSource()==comboBox_2){
				controller.getIpatDtList(ykiho, dao.deKo(patName), juminNo);
				controller.setComboListSpecForm("2");
			}
			// The last lookup in the chain; "3" matches the key that refills only comboBox_4, and
			// no branch handles comboBox_4 itself.
			if(e.getSource()==comboBox_3){
				controller.getRecuFrDtList(ykiho, dao.deKo(patName), juminNo, ipatDt);
				controller.setComboListSpecForm("3");
			}

		}
	}

	/**
	 * Dispatches the three buttons by source; each branch is an independent if, but an event has
	 * one source, so only one runs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == button) {
			SViewCarPatEvaluationList010Controller controller = SViewCarPatEvaluationList010Controller.getController();
			String ykiho= (String)comboBox.getSelectedItem();
			String patName= (String)comboBox_1.getSelectedItem();
			String juminNo= (String)comboBox_2.getSelectedItem();
			String ipatDt= (String)comboBox_3.getSelectedItem();
			// Unlike itemStateChanged, the name passed on here is not converted by dao.deKo.
			String recuFrDt= (String)comboBox_4.getSelectedItem();

			//조회 버튼 클릭시
			try {
				// Any failure in the lookup clears the displayed fields and is reported to the user.
				controller.loadForm(ykiho, patName, juminNo, ipatDt, recuFrDt);
			} catch (Exception e1) {
				e1.printStackTrace();
				// clearFields touches only text fields, so the combo selections stay and list
				// keeps whatever setForm last stored.
				clearFields(getContentPane());
				SgMessageHnd.msgErrorView(null, "조회 중 오류가 발생하였습니다.");
			}
		}
		if (e.getSource() == button_2) {
			//엑셀버튼 클릭시
			JFileChooser jfc = new JFileChooser();

			// Opens a save dialog each time; nothing is written unless the user confirms.
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "환자평가표";
			// Replaces any of / : * ? " < > | with an underscore; the fixed title contains none of
			// them, so the suggested name is the title unchanged.
			szDocTitle =szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));

			// Shows only files with the xls extension in the dialog; no extension is added to the
			// name the user types.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] {"xls"});
			jfc.setFileFilter(filter);

			// showSaveDialog blocks until the dialog closes; cancel or an error skips the branch
			// below.
			int option = jfc.showSaveDialog(this);

			if (option == JFileChooser.APPROVE_OPTION) {

				// The name and the directory are passed separately, so the controller receives the
				// bare name as typed, plus the directory the dialog was showing.
				String fn = jfc.getSelectedFile().getName();
				String dir= jfc.getCurrentDirectory().getPath();

				SViewCarPatEvaluationList010Controller conDemand = SViewCarPatEvaluationList010Controller.getController();

				try {
					// Passes list as setForm last built it, with the five current combo values as
					// they stand now, which may differ from those used for the last search.
					conDemand.saveExcelFile(dir,fn, list, (String)comboBox.getSelectedItem(),(String)comboBox_1.getSelectedItem(),(String)comboBox_2.getSelectedItem(),(String)comboBox_3.getSelectedItem(),(String)comboBox_4.getSelectedItem());
				} catch (Exception e1) {
					e1.printStackTrace();
					SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				}

			}

		}
		if (e.getSource() == button_1) {
			//닫기 버튼 클릭시
			close();
		}
	}
	/**
	 * Disposes the frame; close is the single end point for the Close button and the window's
	 * close box.
	 */
	public void close() {
		dispose();
	}
	/**
	 * Walks the component tree from c and empties every JTextField it finds, recursing into any
	 * other container.
	 */
	private void clearFields(Container c) {
		for (Component comp : c.getComponents()) {
			// JComboBox is itself a container, and the editable boxes hold a text-field editor;
			// skipping combo boxes keeps the typed and selected values intact.
			if (comp instanceof JComboBox) continue;
			// The JTextField test comes first because a JTextField is also a Container; checked
			// the other way round, fields would be recursed into instead of cleared.
			if (comp instanceof JTextField) ((JTextField) comp).setText("");
			else if (comp instanceof Container) clearFields((Container) comp);
		}
	}
	/**
	 * Opens the empty form on its own, with no data and no combo items, since nothing but the
	 * constructor and viewForm runs.
	 */
	public static void main(String[] args) {
		SViewCarPatEvaluationList010Frm dd = new SViewCarPatEvaluationList010Frm();
		dd.viewForm();
	}
}
