/*
 * Displays one review result notice in a Swing window whose toolbar holds six editable combo boxes
 * that act as a chain of lookup keys. A selection in one of the first five boxes asks the
 * controller from RViewOutPrescriptResult081Controller.getController() for the next level's
 * choices, and setComboList refills that box and every box after it with the item listener
 * detached. The search button hands all six keys to the controller's loadForm, and the public
 * setForm1 to setForm4 each cut fields at fixed byte offsets out of record strings to fill one
 * screen section and one export list. The Excel button passes those lists and the six keys to
 * saveExcelFile, so a load must fill the lists before an export has data.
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
import hira.ddmd.jmc.client.presentation.controller.samview.RViewOutPrescriptResult081Controller;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is its own ActionListener for the three buttons and its own ItemListener for the six
 * combo boxes; both handlers tell the sources apart by comparing the event source with the fields,
 * so a new button or box needs both a listener registration and a branch.
 */
public class RViewOutPrescriptResult081Frm extends JFrame implements ActionListener, ItemListener{
	
    /**
     * Grid inside the pharmacy section, taken from tp_1 in the constructor; setForm4 clears it and
     * inserts one row per record string, with nine values per row in the order of columnHeader_1.
     */
    private final DdmdSortTable table_1;
	
	/**
	 * First key of the chain, beside the label 심사차수; only this box is filled by the one-argument
	 * setComboList, and a selection here makes itemStateChanged request level "0" choices.
	 */
	private final JComboBox comboBox;
	/**
	 * Second key, beside 통보일자; refilled only when setComboList gets comkey "0".
	 */
	private final JComboBox comboBox_1;
	/**
	 * Third key, beside 접수번호; refilled for comkey "0" or "1".
	 */
	private final JComboBox comboBox_2;
	/**
	 * Fourth key, beside 청구서 일련번호; refilled for comkey "0" to "2".
	 */
	private final JComboBox comboBox_3;
	/**
	 * Fifth key, beside 명세서일련번호; refilled for comkey "0" to "3".
	 */
	private final JComboBox comboBox_4;
	/**
	 * Last key, beside 처방전발급번호; refilled for comkey "0" to "4" and read only by the search and
	 * Excel handlers, since itemStateChanged has no branch for it.
	 */
	private final JComboBox comboBox_5;
	/**
	 * Sortable pane built from the nine header names; its inner table is table_1 and its preferred
	 * size is set to 100 by 70, while panel_13 stretches it horizontally.
	 */
	private final JSortTablePane tp_1;
	/**
	 * Reference text of the top section, written by setForm1 from the 1750-byte field at bytes 188
	 * to 1937 and scrolled back to its start after each fill.
	 */
	private final JTextPane textPane;
	/**
	 * Remarks text of the patient section, written by setForm3 from the 1750-byte field at bytes
	 * 126 to 1875.
	 */
	private final JTextPane textPane_1;
	/**
	 * textField_1 to textField_11 belong to the top information section and are written only by
	 * setForm1; textField_11 (phone) sits in grid row 2 and textField_10 in row 3, so the
	 * numbering does not follow screen order.
	 */
	private final JTextField textField_1;
	private final JTextField textField_2;
	private final JTextField textField_3;
	private final JTextField textField_4;
	private final JTextField textField_5;
	private final JTextField textField_6;
	private final JTextField textField_7;
	private final JTextField textField_8;
	private final JTextField textField_9;
	private final JTextField textField_10;
	private final JTextField textField_11;
	
	/**
	 * Six totals of the second section, written by setForm2 after passing through dao.makeComma
	 * and right-aligned in the constructor.
	 */
	private final JTextField textField_12;
	private final JTextField textField_13;
	private final JTextField textField_14;
	private final JTextField textField_15;
	private final JTextField textField_16;
	private final JTextField textField_17;
	
	/**
	 * textField_18 to textField_22 hold the patient section's name, workplace, card number and two
	 * one-byte codes, written by setForm3.
	 */
	private final JTextField textField_18;
	private final JTextField textField_19;
	private final JTextField textField_20;
	private final JTextField textField_21;
	private final JTextField textField_22;
	/**
	 * textField_29 to textField_32, together with textField_28 declared further down, hold the
	 * pharmacy fields that setForm4 takes from the first record.
	 */
	private final JTextField textField_29;
	private final JTextField textField_30;
	private final JTextField textField_31;
	private final JTextField textField_32;
	
	/**
	 * Search button; actionPerformed reads all six combo values and calls the controller's
	 * loadForm.
	 */
	private final JButton button;
	/**
	 * Close button; routed through close(), the same path the window's close box takes.
	 */
	private final JButton button_1;
	
	/**
	 * Excel button; its click opens a save dialog and hands the export lists to the controller.
	 */
	private Button button_2;
	/**
	 * Export buffers: each setFormN replaces its list with a new ArrayList and appends the
	 * displayed strings in screen order, so saveExcelFile always gets the last loaded values; a
	 * list stays null until its setForm method has run once.
	 */
	private ArrayList list1;
	private ArrayList list2;
	private ArrayList list3;
	/**
	 * list4_1 holds the five pharmacy header values from the first record; list4_2 holds the table
	 * cells flattened row after row, nine per record, so three records give 27 entries.
	 */
	private ArrayList list4_1;
	private ArrayList list4_2;
	
	/**
	 * Supplies strChg, the field cutter that every setForm method calls with the record bytes, a
	 * start offset and a length.
	 */
	CEcom comUtl = new CEcom();
	
	/**
	 * Used here only for makeComma and makePoint, which format amount and dose fields; each
	 * formatted string goes both to the screen and to the export list.
	 */
	SviewDAO dao = new SviewDAO();
	/**
	 * textField_23 to textField_27 are filled by setForm3 (담당조 and four amounts), and textField_28
	 * by setForm4 (the 8-byte pharmacy code).
	 */
	private final JTextField textField_23;
	private final JTextField textField_24;
	private final JTextField textField_25;
	private final JTextField textField_26;
	private final JTextField textField_27;
	private final JTextField textField_28;
	
	/**
	 * Builds the whole window: a toolbar panel at NORTH and a scroll pane at CENTER holding four
	 * stacked sections; it loads no data, so every field and box stays empty until setComboList
	 * and the setForm methods are called.
	 */
	public RViewOutPrescriptResult081Frm(){
		setTitle("원외처방 약제비 심사결과통보서(ver.081)");
		// The frame icon comes from ImageContainer under the key "logo".
		setIconImage(ImageContainer.get("logo"));
		//--------------------------------------------------------------------------------------------------- 0. App.Info
        JPanel panel = new SubPanel();
        getContentPane().add(panel, BorderLayout.NORTH);
        GridBagLayout gridBagLayout = new GridBagLayout();
        // One used column; weight 1.0 lets it take the spare width while panel_7 stays anchored
        // NORTHWEST, and the trailing zero entry with weight Double.MIN_VALUE closes the grid.
        gridBagLayout.columnWidths = new int[] {591, 0};
        gridBagLayout.rowHeights = new int[] {49, 0};
        gridBagLayout.columnWeights = new double[] {1.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[] {0.0, Double.MIN_VALUE};
        panel.setLayout(gridBagLayout);
        JPanel panel_7 = new SubPanel();
        panel_7.setBorder(null);
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 0;
        panel.add(panel_7, gridBagConstraints_7);
        // Left-aligned flow with 5-pixel gaps keeps the search controls packed at the left edge
        // however wide the window is.
        panel_7.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JPanel panel_4 = new SubPanel();
        panel_4.setBorder(null);
        panel_7.add(panel_4);
        GridBagLayout gridBagLayout_1 = new GridBagLayout();
        // Thirteen columns plus the closing entry; labels sit in columns 0, 3 and 6, combo boxes
        // in 1, 4 and 7, and the three buttons in columns 9 to 11 of row 0, with the second row
        // repeating the label and combo columns.
        gridBagLayout_1.columnWidths = new int[] {0, 37, 30, 67, 19, 18, 0, 0, 100, 14, 0, 36, 36, 0};
        gridBagLayout_1.rowHeights = new int[] {21, 0, 0};
        gridBagLayout_1.columnWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        gridBagLayout_1.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
        panel_4.setLayout(gridBagLayout_1);
        SubLabel label = new SubLabel("심사차수");
        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.anchor = GridBagConstraints.WEST;
        gridBagConstraints_10.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_10.gridx = 0;
        gridBagConstraints_10.gridy = 0;
        panel_4.add(label, gridBagConstraints_10);
        
        // Editable, so a value typed by the user is returned by getSelectedItem and sent to the
        // controller as a key just like a listed item; at most 10 entries show before the popup
        // scrolls.
        comboBox = new JComboBox();
        comboBox.setMaximumRowCount(10);
        comboBox.setEditable(true);
        GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
        gridBagConstraints_11.anchor = GridBagConstraints.WEST;
        gridBagConstraints_11.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_11.gridx = 1;
        gridBagConstraints_11.gridy = 0;
        panel_4.add(comboBox, gridBagConstraints_11);
        SubLabel label_1 = new SubLabel("통보일자");
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_5.gridx = 3;
        gridBagConstraints_5.gridy = 0;
        panel_4.add(label_1, gridBagConstraints_5);
        
        comboBox_1 = new JComboBox();
        comboBox_1.setMaximumRowCount(10);
        comboBox_1.setEditable(true);
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_6.gridx = 4;
        gridBagConstraints_6.gridy = 0;
        // Anchored NORTHWEST rather than filling, so this box keeps its preferred width while
        // comboBox_2 and the second-row boxes fill their cells.
        panel_4.add(comboBox_1, gridBagConstraints_6);
        SubLabel label_7 = new SubLabel("접수번호");
        GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
        gridBagConstraints_8.anchor = GridBagConstraints.WEST;
        gridBagConstraints_8.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_8.gridx = 6;
        gridBagConstraints_8.gridy = 0;
        panel_4.add(label_7, gridBagConstraints_8);
        
        comboBox_2 = new JComboBox();
        comboBox_2.setMaximumRowCount(10);
        comboBox_2.setEditable(true);
        GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
        gridBagConstraints_12.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_12.gridx = 7;
        gridBagConstraints_12.gridy = 0;
        panel_4.add(comboBox_2, gridBagConstraints_12);
        
        //--------------------------------------------------------------------------------------------------- 1. Tool Bar
        
        button = new Button("button.search");
        // Registered once here; the handler reads the six boxes only at click time, so whatever is
        // selected or typed then is what loadForm gets.
        button.addActionListener(this);
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_3.gridx = 9;
        gridBagConstraints_3.gridy = 0;
        panel_4.add(button, gridBagConstraints_3);
        
        button_2 = new Button("button.excelDownload2");
        // The Excel handler also reads the six boxes at click time and passes them with the lists,
        // so the keys saved may differ from the ones that produced the lists if the user changed a
        // box after searching.
        button_2.addActionListener(this);
        GridBagConstraints gridBagConstraints_10_1 = new GridBagConstraints();
        gridBagConstraints_10_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_10_1.gridx = 10;
        gridBagConstraints_10_1.gridy = 0;
        panel_4.add(button_2, gridBagConstraints_10_1);
        
        button_1 = new Button("button.bkclose");
        button_1.addActionListener(this);
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_4.gridx = 11;
        gridBagConstraints_4.gridy = 0;
        panel_4.add(button_1, gridBagConstraints_4);
        
        
        // The second toolbar row has bottom inset 0, unlike row 0, so the two rows sit 5 pixels
        // apart.
        SubLabel label_35 = new SubLabel("청구서 일련번호");
        GridBagConstraints gridBagConstraints_47 = new GridBagConstraints();
        gridBagConstraints_47.anchor = GridBagConstraints.EAST;
        gridBagConstraints_47.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_47.gridx = 0;
        gridBagConstraints_47.gridy = 1;
        panel_4.add(label_35, gridBagConstraints_47);
        
        // Same settings as the other key boxes: editable, ten visible rows.
        comboBox_3 = new JComboBox();
        comboBox_3.setMaximumRowCount(10);
        comboBox_3.setEditable(true);
        GridBagConstraints gridBagConstraints_48 = new GridBagConstraints();
        gridBagConstraints_48.anchor = GridBagConstraints.WEST;
        gridBagConstraints_48.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_48.gridx = 1;
        gridBagConstraints_48.gridy = 1;
        panel_4.add(comboBox_3, gridBagConstraints_48);
        
        
        SubLabel label_37 = new SubLabel("명세서일련번호");
        GridBagConstraints gridBagConstraints_52 = new GridBagConstraints();
        gridBagConstraints_52.anchor = GridBagConstraints.EAST;
        gridBagConstraints_52.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_52.gridx = 3;
        gridBagConstraints_52.gridy = 1;
        panel_4.add(label_37, gridBagConstraints_52);
        
        comboBox_4 = new JComboBox();
        comboBox_4.setMaximumRowCount(10);
        comboBox_4.setEditable(true);
        GridBagConstraints gridBagConstraints_51 = new GridBagConstraints();
        gridBagConstraints_51.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_51.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_51.gridx = 4;
        gridBagConstraints_51.gridy = 1;
        panel_4.add(comboBox_4, gridBagConstraints_51);
        
        SubLabel label_38 = new SubLabel("처방전발급번호");
        GridBagConstraints gridBagConstraints_50 = new GridBagConstraints();
        gridBagConstraints_50.anchor = GridBagConstraints.EAST;
        gridBagConstraints_50.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_50.gridx = 6;
        gridBagConstraints_50.gridy = 1;
        panel_4.add(label_38, gridBagConstraints_50);
        
        comboBox_5 = new JComboBox();
        comboBox_5.setMaximumRowCount(10);
        comboBox_5.setEditable(true);
        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_9.gridx = 7;
        gridBagConstraints_9.gridy = 1;
        panel_4.add(comboBox_5, gridBagConstraints_9);
        
        //--------------------------------------------------------------------------------------------------- 2. Main
        JScrollPane scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBackground(new Color(255, 255, 255));
        JPanel panel_main = new JPanel();
        panel_main.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        scrollPane.setViewportView(panel_main);
        GridBagLayout gridBagLayout_4 = new GridBagLayout();
        // A single 951-pixel column; the info, totals, patient and pharmacy sections sit at gridy
        // 0 to 3 in that order.
        gridBagLayout_4.columnWidths = new int[] {951, 0};
        gridBagLayout_4.rowHeights = new int[] {0, 0, 0, 0, 0};
        gridBagLayout_4.columnWeights = new double[] {0.0, Double.MIN_VALUE};
        gridBagLayout_4.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0};
        panel_main.setLayout(gridBagLayout_4);
        panel_main.setBackground(new Color(255, 255, 255));
        
        //--------------------------------------------------------------------------------------------------- 3. 요양기관정보
        JPanel panel_3 = new JPanel();
        panel_3.setBackground(Color.WHITE);
        panel_3.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
        gridBagConstraints_16.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_16.fill = GridBagConstraints.BOTH;
        gridBagConstraints_16.gridx = 0;
        gridBagConstraints_16.gridy = 0;
        panel_main.add(panel_3, gridBagConstraints_16);
        GridBagLayout gridBagLayout_3 = new GridBagLayout();
        // Label columns 0, 3, 6, 9 and 12 take no spare width while the field columns after them
        // carry weight 1.0; row 4, 49 pixels high, holds the reference text area.
        gridBagLayout_3.columnWidths = new int[] {71, 0, 0, 68, 0, 0, 67, 0, 0, 59, 0, 0, 0, 0, 0};
        gridBagLayout_3.rowHeights = new int[] {15, 0, 0, 0, 49, 0};
        gridBagLayout_3.columnWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gridBagLayout_3.rowWeights = new double[] {1.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel_3.setLayout(gridBagLayout_3);
        SubLabel label_2 = new SubLabel("서식번호");
        GridBagConstraints gridBagConstraints_9_1 = new GridBagConstraints();
        gridBagConstraints_9_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_9_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_9_1.gridx = 0;
        gridBagConstraints_9_1.gridy = 0;
        panel_3.add(label_2, gridBagConstraints_9_1);
        
        textField_1 = new JTextField();
        GridBagConstraints gridBagConstraints_12_1 = new GridBagConstraints();
        gridBagConstraints_12_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_12_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_12_1.gridx = 1;
        gridBagConstraints_12_1.gridy = 0;
        panel_3.add(textField_1, gridBagConstraints_12_1);
        // Column counts track the byte widths setForm1 reads: 4 here for the form number, then 8,
        // 2, 5, 10, 4 and 1 for the following coded fields, and 20 or 15 for the trimmed name and
        // phone fields.
        textField_1.setColumns(4);
        SubLabel label_3 = new SubLabel("요양(의료급여)기관기호");
        GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
        gridBagConstraints_19.anchor = GridBagConstraints.WEST;
        gridBagConstraints_19.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_19.gridx = 3;
        gridBagConstraints_19.gridy = 0;
        panel_3.add(label_3, gridBagConstraints_19);
        textField_2 = new JTextField();
        GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
        gridBagConstraints_13.anchor = GridBagConstraints.WEST;
        gridBagConstraints_13.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_13.gridx = 4;
        gridBagConstraints_13.gridy = 0;
        panel_3.add(textField_2, gridBagConstraints_13);
        textField_2.setColumns(8);
        SubLabel label_4 = new SubLabel("지원코드");
        GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
        gridBagConstraints_20.anchor = GridBagConstraints.WEST;
        gridBagConstraints_20.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_20.gridx = 6;
        gridBagConstraints_20.gridy = 0;
        panel_3.add(label_4, gridBagConstraints_20);
        textField_3 = new JTextField();
        GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
        gridBagConstraints_14.anchor = GridBagConstraints.WEST;
        gridBagConstraints_14.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_14.gridx = 7;
        gridBagConstraints_14.gridy = 0;
        panel_3.add(textField_3, gridBagConstraints_14);
        textField_3.setColumns(2);
        
        SubLabel label_5 = new SubLabel("묶음번호");
        GridBagConstraints gridBagConstraints_11_1 = new GridBagConstraints();
        gridBagConstraints_11_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_11_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_11_1.gridx = 9;
        gridBagConstraints_11_1.gridy = 0;
        panel_3.add(label_5, gridBagConstraints_11_1);
        textField_4 = new JTextField();
        GridBagConstraints gridBagConstraints_16_1 = new GridBagConstraints();
        gridBagConstraints_16_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_16_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_16_1.gridx = 10;
        gridBagConstraints_16_1.gridy = 0;
        panel_3.add(textField_4, gridBagConstraints_16_1);
        textField_4.setColumns(5);
        SubLabel label_6 = new SubLabel("청구번호");
        GridBagConstraints gridBagConstraints_20_1 = new GridBagConstraints();
        gridBagConstraints_20_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_20_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_20_1.gridx = 12;
        gridBagConstraints_20_1.gridy = 0;
        panel_3.add(label_6, gridBagConstraints_20_1);
        
        textField_5 = new JTextField();
        GridBagConstraints gridBagConstraints_25 = new GridBagConstraints();
        gridBagConstraints_25.anchor = GridBagConstraints.WEST;
        gridBagConstraints_25.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_25.gridx = 13;
        gridBagConstraints_25.gridy = 0;
        panel_3.add(textField_5, gridBagConstraints_25);
        textField_5.setColumns(10);
        SubLabel label_23 = new SubLabel("접수년도");
        GridBagConstraints gridBagConstraints_38 = new GridBagConstraints();
        gridBagConstraints_38.anchor = GridBagConstraints.WEST;
        gridBagConstraints_38.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_38.gridx = 0;
        gridBagConstraints_38.gridy = 1;
        panel_3.add(label_23, gridBagConstraints_38);
        
        textField_6 = new JTextField();
        GridBagConstraints gridBagConstraints_21 = new GridBagConstraints();
        gridBagConstraints_21.anchor = GridBagConstraints.WEST;
        gridBagConstraints_21.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_21.gridx = 1;
        gridBagConstraints_21.gridy = 1;
        panel_3.add(textField_6, gridBagConstraints_21);
        textField_6.setColumns(4);
        SubLabel label_24 = new SubLabel("보험자 구분");
        GridBagConstraints gridBagConstraints_39 = new GridBagConstraints();
        gridBagConstraints_39.anchor = GridBagConstraints.WEST;
        gridBagConstraints_39.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_39.gridx = 3;
        gridBagConstraints_39.gridy = 1;
        panel_3.add(label_24, gridBagConstraints_39);
        
        textField_7 = new JTextField();
        GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
        gridBagConstraints_22.anchor = GridBagConstraints.WEST;
        gridBagConstraints_22.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_22.gridx = 4;
        gridBagConstraints_22.gridy = 1;
        panel_3.add(textField_7, gridBagConstraints_22);
        textField_7.setColumns(1);
        SubLabel label_22 = new SubLabel("통보자");
        GridBagConstraints gridBagConstraints_37 = new GridBagConstraints();
        gridBagConstraints_37.anchor = GridBagConstraints.WEST;
        gridBagConstraints_37.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_37.gridx = 6;
        gridBagConstraints_37.gridy = 1;
        panel_3.add(label_22, gridBagConstraints_37);
        
        textField_8 = new JTextField();
        GridBagConstraints gridBagConstraints_23 = new GridBagConstraints();
        // Spanning four columns gives the 20-column name field room without widening column 7 for
        // every row.
        gridBagConstraints_23.gridwidth = 4;
        gridBagConstraints_23.anchor = GridBagConstraints.WEST;
        gridBagConstraints_23.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_23.gridx = 7;
        gridBagConstraints_23.gridy = 1;
        panel_3.add(textField_8, gridBagConstraints_23);
        textField_8.setColumns(20);
        SubLabel label_21 = new SubLabel("담당부");
        GridBagConstraints gridBagConstraints_36 = new GridBagConstraints();
        gridBagConstraints_36.anchor = GridBagConstraints.WEST;
        gridBagConstraints_36.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_36.gridx = 0;
        gridBagConstraints_36.gridy = 2;
        panel_3.add(label_21, gridBagConstraints_36);
        
        textField_9 = new JTextField();
        GridBagConstraints gridBagConstraints_24 = new GridBagConstraints();
        // Spans three columns from column 1 so the department and person fields in rows 2 and 3
        // line up under each other.
        gridBagConstraints_24.gridwidth = 3;
        gridBagConstraints_24.anchor = GridBagConstraints.WEST;
        gridBagConstraints_24.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_24.gridx = 1;
        gridBagConstraints_24.gridy = 2;
        panel_3.add(textField_9, gridBagConstraints_24);
        textField_9.setColumns(20);
        SubLabel label_15 = new SubLabel("전화번호");
        GridBagConstraints gridBagConstraints_11_2 = new GridBagConstraints();
        gridBagConstraints_11_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_11_2.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_11_2.gridx = 6;
        gridBagConstraints_11_2.gridy = 2;
        panel_3.add(label_15, gridBagConstraints_11_2);
        textField_11 = new JTextField();
        GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
        gridBagConstraints_15.gridwidth = 4;
        gridBagConstraints_15.anchor = GridBagConstraints.WEST;
        gridBagConstraints_15.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_15.gridx = 7;
        gridBagConstraints_15.gridy = 2;
        panel_3.add(textField_11, gridBagConstraints_15);
        textField_11.setColumns(15);
        
        SubLabel label_20 = new SubLabel("담당자");
        GridBagConstraints gridBagConstraints_35 = new GridBagConstraints();
        gridBagConstraints_35.anchor = GridBagConstraints.WEST;
        gridBagConstraints_35.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_35.gridx = 0;
        gridBagConstraints_35.gridy = 3;
        panel_3.add(label_20, gridBagConstraints_35);
        textField_10 = new JTextField();
        GridBagConstraints gridBagConstraints_26 = new GridBagConstraints();
        gridBagConstraints_26.gridwidth = 3;
        gridBagConstraints_26.anchor = GridBagConstraints.WEST;
        gridBagConstraints_26.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_26.gridx = 1;
        gridBagConstraints_26.gridy = 3;
        panel_3.add(textField_10, gridBagConstraints_26);
        textField_10.setColumns(20);
        SubLabel label_13 = new SubLabel("참조란");
        GridBagConstraints gridBagConstraints_12_2 = new GridBagConstraints();
        gridBagConstraints_12_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_12_2.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_12_2.gridx = 0;
        gridBagConstraints_12_2.gridy = 4;
        panel_3.add(label_13, gridBagConstraints_12_2);
        // Holder for the reference text, spanning 13 columns from column 1 to the end of the grid
        // and filling both ways.
        JPanel panel_10 = new JPanel();
        panel_10.setBackground(Color.WHITE);
        GridBagConstraints gridBagConstraints_40 = new GridBagConstraints();
        gridBagConstraints_40.fill = GridBagConstraints.BOTH;
        gridBagConstraints_40.gridwidth = 13;
        gridBagConstraints_40.gridx = 1;
        gridBagConstraints_40.gridy = 4;
        panel_3.add(panel_10, gridBagConstraints_40);
        panel_10.setLayout(new BorderLayout(0, 0));
        JScrollPane scrollPane_1 = new JScrollPane();
        // A fixed 710 by 70 preferred size keeps the text pane's height small; a long reference
        // text, up to 1750 bytes, scrolls inside it instead of growing the section.
        scrollPane_1.setPreferredSize(new Dimension(710, 70));
        panel_10.add(scrollPane_1, BorderLayout.CENTER);
        textPane = new JTextPane();
        scrollPane_1.setViewportView(textPane);
        
//      --------------------------------------------------------------------------------------------------- 4. 항목1
        JPanel panel_6 = new JPanel();
        panel_6.setBackground(Color.WHITE);
        GridBagConstraints gridBagConstraints_17_1 = new GridBagConstraints();
        gridBagConstraints_17_1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_17_1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_17_1.gridx = 0;
        gridBagConstraints_17_1.gridy = 1;
        panel_main.add(panel_6, gridBagConstraints_17_1);
        panel_6.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagLayout gridBagLayout_6 = new GridBagLayout();
        // Three label and value pairs per row over two rows; columns 2 and 5 carry weight 1.0 and
        // hold no component, so they act as stretchable gaps between the pairs.
        gridBagLayout_6.columnWidths = new int[] {36, 0, 0, 0, 0, 0, 0, 0, 0};
        gridBagLayout_6.rowHeights = new int[] {0, 0, 0};
        gridBagLayout_6.columnWeights = new double[] {0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gridBagLayout_6.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
        panel_6.setLayout(gridBagLayout_6);
        SubLabel label_12 = new SubLabel("심사조정건수 합계");
        GridBagConstraints gridBagConstraints_6_1 = new GridBagConstraints();
        gridBagConstraints_6_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_6_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_6_1.gridx = 0;
        gridBagConstraints_6_1.gridy = 0;
        panel_6.add(label_12, gridBagConstraints_6_1);
        textField_12 = new JTextField();
        // Amounts are right-aligned so the comma-formatted numbers line up on their last digit.
        textField_12.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_7_1 = new GridBagConstraints();
        gridBagConstraints_7_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_7_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_7_1.gridx = 1;
        gridBagConstraints_7_1.gridy = 0;
        panel_6.add(textField_12, gridBagConstraints_7_1);
        textField_12.setColumns(8);
        SubLabel label_8 = new SubLabel("심사조정금액 합계");
        GridBagConstraints gridBagConstraints_2_1 = new GridBagConstraints();
        gridBagConstraints_2_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_2_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_2_1.gridx = 3;
        gridBagConstraints_2_1.gridy = 0;
        panel_6.add(label_8, gridBagConstraints_2_1);
        textField_13 = new JTextField();
        textField_13.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_17_1_1 = new GridBagConstraints();
        gridBagConstraints_17_1_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_17_1_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_17_1_1.gridx = 4;
        gridBagConstraints_17_1_1.gridy = 0;
        panel_6.add(textField_13, gridBagConstraints_17_1_1);
        textField_13.setColumns(8);
        SubLabel label_9 = new SubLabel("요양기관환수금 합계");
        GridBagConstraints gridBagConstraints_1_1 = new GridBagConstraints();
        gridBagConstraints_1_1.anchor = GridBagConstraints.EAST;
        gridBagConstraints_1_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_1_1.gridx = 6;
        gridBagConstraints_1_1.gridy = 0;
        panel_6.add(label_9, gridBagConstraints_1_1);
        textField_14 = new JTextField();
        textField_14.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_18_1 = new GridBagConstraints();
        gridBagConstraints_18_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_18_1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_18_1.gridx = 7;
        gridBagConstraints_18_1.gridy = 0;
        panel_6.add(textField_14, gridBagConstraints_18_1);
        textField_14.setColumns(8);
        SubLabel label_10 = new SubLabel("본인부담환급금 합계");
        GridBagConstraints gridBagConstraints_2_1_1 = new GridBagConstraints();
        gridBagConstraints_2_1_1.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_2_1_1.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints_2_1_1.gridx = 0;
        gridBagConstraints_2_1_1.gridy = 1;
        panel_6.add(label_10, gridBagConstraints_2_1_1);
        textField_15 = new JTextField();
        textField_15.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_6_2 = new GridBagConstraints();
        gridBagConstraints_6_2.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_6_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_6_2.gridx = 1;
        gridBagConstraints_6_2.gridy = 1;
        panel_6.add(textField_15, gridBagConstraints_6_2);
        textField_15.setColumns(8);
        // This label has no anchor and so is centered in its cell, unlike most labels of the
        // section.
        SubLabel label_16 = new SubLabel("보험자(보장기관)부담환수금 합계");
        GridBagConstraints gridBagConstraints_7_2 = new GridBagConstraints();
        gridBagConstraints_7_2.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_7_2.gridx = 3;
        gridBagConstraints_7_2.gridy = 1;
        panel_6.add(label_16, gridBagConstraints_7_2);
        textField_16 = new JTextField();
        textField_16.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_8_2 = new GridBagConstraints();
        gridBagConstraints_8_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_8_2.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_8_2.gridx = 4;
        gridBagConstraints_8_2.gridy = 1;
        panel_6.add(textField_16, gridBagConstraints_8_2);
        textField_16.setColumns(8);
        SubLabel label_14 = new SubLabel("보훈부담환수금 합계");
        GridBagConstraints gridBagConstraints_18_2 = new GridBagConstraints();
        gridBagConstraints_18_2.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_18_2.gridx = 6;
        gridBagConstraints_18_2.gridy = 1;
        panel_6.add(label_14, gridBagConstraints_18_2);
        textField_17 = new JTextField();
        textField_17.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_19_2 = new GridBagConstraints();
        gridBagConstraints_19_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_19_2.gridx = 7;
        gridBagConstraints_19_2.gridy = 1;
        panel_6.add(textField_17, gridBagConstraints_19_2);
        textField_17.setColumns(8);
        
//      --------------------------------------------------------------------------------------------------- 5. 항목2
        
        JPanel panel_17 = new JPanel();
        panel_17.setBackground(Color.WHITE);
        panel_17.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints gridBagConstraints_33_2 = new GridBagConstraints();
        gridBagConstraints_33_2.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_33_2.fill = GridBagConstraints.BOTH;
        gridBagConstraints_33_2.gridx = 0;
        gridBagConstraints_33_2.gridy = 2;
        panel_main.add(panel_17, gridBagConstraints_33_2);
        GridBagLayout gridBagLayout_17 = new GridBagLayout();
        gridBagLayout_17.columnWidths = new int[] {617, 0};
        gridBagLayout_17.rowHeights = new int[] {0, 0};
        gridBagLayout_17.columnWeights = new double[] {1.0, Double.MIN_VALUE};
        gridBagLayout_17.rowWeights = new double[] {0.0, Double.MIN_VALUE};
        panel_17.setLayout(gridBagLayout_17);
        JPanel panel_23 = new JPanel();
        panel_23.setBackground(Color.WHITE);
        GridBagConstraints gridBagConstraints_24_2 = new GridBagConstraints();
        gridBagConstraints_24_2.fill = GridBagConstraints.BOTH;
        gridBagConstraints_24_2.gridx = 0;
        gridBagConstraints_24_2.gridy = 0;
        panel_17.add(panel_23, gridBagConstraints_24_2);
        GridBagLayout gridBagLayout_23 = new GridBagLayout();
        // Row 4, 46 pixels high and the only row with weight 1.0, takes any extra height for the
        // remarks area; labels use columns 0, 3, 6 and 9.
        gridBagLayout_23.columnWidths = new int[] {129, 28, 37, 0, 0, 34, 0, 0, 0, 0, 0, 0};
        gridBagLayout_23.rowHeights = new int[] {21, 0, 0, 0, 46, 0};
        gridBagLayout_23.columnWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
        gridBagLayout_23.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
        panel_23.setLayout(gridBagLayout_23);
        SubLabel label_51 = new SubLabel("수진자 성명");
        GridBagConstraints gridBagConstraints_51_2 = new GridBagConstraints();
        gridBagConstraints_51_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_51_2.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_51_2.gridx = 0;
        gridBagConstraints_51_2.gridy = 0;
        panel_23.add(label_51, gridBagConstraints_51_2);
        
        // Twenty columns match the 20-byte name field setForm3 reads at bytes 31 to 50.
        textField_18 = new JTextField();
        GridBagConstraints gridBagConstraints_47_2 = new GridBagConstraints();
        gridBagConstraints_47_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_47_2.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_47_2.gridx = 1;
        gridBagConstraints_47_2.gridy = 0;
        panel_23.add(textField_18, gridBagConstraints_47_2);
        textField_18.setColumns(20);
        SubLabel label_52 = new SubLabel("사업장(보장시설기호)");
        GridBagConstraints gridBagConstraints_52_2 = new GridBagConstraints();
        gridBagConstraints_52_2.anchor = GridBagConstraints.EAST;
        gridBagConstraints_52_2.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_52_2.gridx = 3;
        gridBagConstraints_52_2.gridy = 0;
        panel_23.add(label_52, gridBagConstraints_52_2);
        
        textField_19 = new JTextField();
        GridBagConstraints gridBagConstraints_48_2 = new GridBagConstraints();
        gridBagConstraints_48_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_48_2.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_48_2.gridx = 4;
        gridBagConstraints_48_2.gridy = 0;
        panel_23.add(textField_19, gridBagConstraints_48_2);
        textField_19.setColumns(11);
        SubLabel label_53 = new SubLabel("증번호(보장시설기호)");
        GridBagConstraints gridBagConstraints_9_3 = new GridBagConstraints();
        gridBagConstraints_9_3.anchor = GridBagConstraints.WEST;
        gridBagConstraints_9_3.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_9_3.gridx = 0;
        gridBagConstraints_9_3.gridy = 1;
        panel_23.add(label_53, gridBagConstraints_9_3);
        
        textField_20 = new JTextField();
        GridBagConstraints gridBagConstraints_54 = new GridBagConstraints();
        gridBagConstraints_54.anchor = GridBagConstraints.WEST;
        gridBagConstraints_54.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_54.gridx = 1;
        gridBagConstraints_54.gridy = 1;
        panel_23.add(textField_20, gridBagConstraints_54);
        textField_20.setColumns(20);
        SubLabel label_54 = new SubLabel("의료급여종별구분");
        GridBagConstraints gridBagConstraints_13_1 = new GridBagConstraints();
        gridBagConstraints_13_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_13_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_13_1.gridx = 3;
        gridBagConstraints_13_1.gridy = 1;
        panel_23.add(label_54, gridBagConstraints_13_1);
        
        textField_21 = new JTextField();
        GridBagConstraints gridBagConstraints_3_1 = new GridBagConstraints();
        gridBagConstraints_3_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_3_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_3_1.gridx = 4;
        gridBagConstraints_3_1.gridy = 1;
        panel_23.add(textField_21, gridBagConstraints_3_1);
        textField_21.setColumns(1);
        SubLabel label_56 = new SubLabel("공상등구분");
        GridBagConstraints gridBagConstraints_4_1 = new GridBagConstraints();
        gridBagConstraints_4_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_4_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_4_1.gridx = 6;
        gridBagConstraints_4_1.gridy = 1;
        panel_23.add(label_56, gridBagConstraints_4_1);
        
        textField_22 = new JTextField();
        GridBagConstraints gridBagConstraints_5_1 = new GridBagConstraints();
        gridBagConstraints_5_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_5_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_5_1.gridx = 7;
        gridBagConstraints_5_1.gridy = 1;
        panel_23.add(textField_22, gridBagConstraints_5_1);
        textField_22.setColumns(1);
        SubLabel label_61 = new SubLabel("심사담당조");
        GridBagConstraints gridBagConstraints_29 = new GridBagConstraints();
        gridBagConstraints_29.anchor = GridBagConstraints.EAST;
        gridBagConstraints_29.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_29.gridx = 9;
        gridBagConstraints_29.gridy = 1;
        panel_23.add(label_61, gridBagConstraints_29);
        
        textField_23 = new JTextField();
        GridBagConstraints gridBagConstraints_14_1 = new GridBagConstraints();
        gridBagConstraints_14_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_14_1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_14_1.gridx = 10;
        gridBagConstraints_14_1.gridy = 1;
        panel_23.add(textField_23, gridBagConstraints_14_1);
        textField_23.setColumns(2);
        // The four amounts here are filled by setForm3 from 10-byte fields, while the section
        // totals above use 12-byte fields.
        SubLabel label_55 = new SubLabel("요양기관 환수금(계)");
        GridBagConstraints gridBagConstraints_1_3 = new GridBagConstraints();
        gridBagConstraints_1_3.anchor = GridBagConstraints.WEST;
        gridBagConstraints_1_3.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_1_3.gridx = 0;
        gridBagConstraints_1_3.gridy = 2;
        panel_23.add(label_55, gridBagConstraints_1_3);
        
        textField_24 = new JTextField();
        textField_24.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_15_1 = new GridBagConstraints();
        gridBagConstraints_15_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_15_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_15_1.gridx = 1;
        gridBagConstraints_15_1.gridy = 2;
        panel_23.add(textField_24, gridBagConstraints_15_1);
        textField_24.setColumns(8);
        SubLabel label_58 = new SubLabel("본인부담환급금");
        GridBagConstraints gridBagConstraints_6_4 = new GridBagConstraints();
        gridBagConstraints_6_4.anchor = GridBagConstraints.WEST;
        gridBagConstraints_6_4.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_6_4.gridx = 3;
        gridBagConstraints_6_4.gridy = 2;
        panel_23.add(label_58, gridBagConstraints_6_4);
        
        textField_25 = new JTextField();
        textField_25.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_12_3 = new GridBagConstraints();
        gridBagConstraints_12_3.anchor = GridBagConstraints.WEST;
        gridBagConstraints_12_3.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_12_3.gridx = 4;
        gridBagConstraints_12_3.gridy = 2;
        panel_23.add(textField_25, gridBagConstraints_12_3);
        textField_25.setColumns(8);
        SubLabel label_63 = new SubLabel("보험자(보장기관)부담환수금");
        GridBagConstraints gridBagConstraints_7_4 = new GridBagConstraints();
        gridBagConstraints_7_4.anchor = GridBagConstraints.WEST;
        gridBagConstraints_7_4.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_7_4.gridx = 0;
        gridBagConstraints_7_4.gridy = 3;
        panel_23.add(label_63, gridBagConstraints_7_4);
        
        textField_26 = new JTextField();
        textField_26.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_8_4 = new GridBagConstraints();
        gridBagConstraints_8_4.anchor = GridBagConstraints.WEST;
        gridBagConstraints_8_4.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_8_4.gridx = 1;
        gridBagConstraints_8_4.gridy = 3;
        panel_23.add(textField_26, gridBagConstraints_8_4);
        textField_26.setColumns(8);
        SubLabel label_65 = new SubLabel("보훈부담환수금");
        GridBagConstraints gridBagConstraints_9_4 = new GridBagConstraints();
        gridBagConstraints_9_4.anchor = GridBagConstraints.WEST;
        gridBagConstraints_9_4.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_9_4.gridx = 3;
        gridBagConstraints_9_4.gridy = 3;
        panel_23.add(label_65, gridBagConstraints_9_4);
        
        textField_27 = new JTextField();
        textField_27.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gridBagConstraints_10_4 = new GridBagConstraints();
        gridBagConstraints_10_4.anchor = GridBagConstraints.WEST;
        gridBagConstraints_10_4.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_10_4.gridx = 4;
        gridBagConstraints_10_4.gridy = 3;
        panel_23.add(textField_27, gridBagConstraints_10_4);
        textField_27.setColumns(8);
        // Remarks label anchored NORTHWEST so it stays at the top left of the tall row 4.
        SubLabel label_66 = new SubLabel("명일련비고사항");
        GridBagConstraints gridBagConstraints_10_2 = new GridBagConstraints();
        gridBagConstraints_10_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_10_2.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_10_2.gridx = 0;
        gridBagConstraints_10_2.gridy = 4;
        panel_23.add(label_66, gridBagConstraints_10_2);
        // Remarks holder spanning 10 columns from column 1 and filling both ways; its scroll pane
        // has the same 710 by 70 preferred size as the reference area.
        JPanel panel_24 = new JPanel();
        panel_24.setBackground(Color.WHITE);
        GridBagConstraints gridBagConstraints_49 = new GridBagConstraints();
        gridBagConstraints_49.insets = new Insets(0, 0, 0, 5);
        gridBagConstraints_49.gridwidth = 10;
        gridBagConstraints_49.fill = GridBagConstraints.BOTH;
        gridBagConstraints_49.gridx = 1;
        gridBagConstraints_49.gridy = 4;
        panel_23.add(panel_24, gridBagConstraints_49);
        panel_24.setLayout(new BorderLayout(0, 0));
        JScrollPane scrollPane_2 = new JScrollPane();
        scrollPane_2.setPreferredSize(new Dimension(710, 70));
        panel_24.add(scrollPane_2);
        textPane_1 = new JTextPane();
        scrollPane_2.setViewportView(textPane_1);
        
        
        
//      --------------------------------------------------------------------------------------------------- 6. 조제기관정보
        
        JPanel panel_15 = new JPanel();
        panel_15.setBackground(Color.WHITE);
        GridBagConstraints gridBagConstraints_32_1 = new GridBagConstraints();
        gridBagConstraints_32_1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_32_1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_32_1.gridx = 0;
        gridBagConstraints_32_1.gridy = 3;
        panel_main.add(panel_15, gridBagConstraints_32_1);
        // The only section border here given a non-empty caption; the caption is written as
        // Unicode escapes.
        panel_15.setBorder(new TitledBorder(null, "\uC870\uC81C\uAE30\uAD00\uC815\uBCF4", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagLayout gridBagLayout_15 = new GridBagLayout();
        // Label column 0 is 72 pixels wide, and the field columns 1, 2, 4, 5 and 7 carry weight
        // 1.0.
        gridBagLayout_15.columnWidths = new int[] {72, 0, 0, 0, 0, 0, 0, 0, 0};
        gridBagLayout_15.rowHeights = new int[] {15, 0, 0, 0, 0};
        gridBagLayout_15.columnWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
        gridBagLayout_15.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel_15.setLayout(gridBagLayout_15);
        SubLabel label_33 = new SubLabel("조제기관기호");
        GridBagConstraints gridBagConstraints_30_1 = new GridBagConstraints();
        gridBagConstraints_30_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_30_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_30_1.gridx = 0;
        gridBagConstraints_30_1.gridy = 0;
        panel_15.add(label_33, gridBagConstraints_30_1);
        
        // Eight columns for the 8-byte pharmacy code at bytes 44 to 51.
        textField_28 = new JTextField();
        GridBagConstraints gridBagConstraints_51_1 = new GridBagConstraints();
        gridBagConstraints_51_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_51_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_51_1.gridx = 1;
        gridBagConstraints_51_1.gridy = 0;
        panel_15.add(textField_28, gridBagConstraints_51_1);
        textField_28.setColumns(8);
        SubLabel label_34 = new SubLabel("조제기관명");
        GridBagConstraints gridBagConstraints_31_1 = new GridBagConstraints();
        gridBagConstraints_31_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_31_1.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_31_1.gridx = 0;
        gridBagConstraints_31_1.gridy = 1;
        panel_15.add(label_34, gridBagConstraints_31_1);
        
        // Spans seven columns to the end of the grid because the name field is 50 bytes wide; it
        // is trimmed on fill.
        textField_29 = new JTextField();
        GridBagConstraints gridBagConstraints_52_1 = new GridBagConstraints();
        gridBagConstraints_52_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_52_1.gridwidth = 7;
        gridBagConstraints_52_1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_52_1.gridx = 1;
        gridBagConstraints_52_1.gridy = 1;
        panel_15.add(textField_29, gridBagConstraints_52_1);
        textField_29.setColumns(30);
        SubLabel label_39 = new SubLabel("조제기관 접수번호");
        GridBagConstraints gridBagConstraints_65 = new GridBagConstraints();
        gridBagConstraints_65.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_65.gridx = 0;
        gridBagConstraints_65.gridy = 2;
        panel_15.add(label_39, gridBagConstraints_65);
        textField_30 = new JTextField();
        GridBagConstraints gridBagConstraints_66 = new GridBagConstraints();
        gridBagConstraints_66.anchor = GridBagConstraints.WEST;
        gridBagConstraints_66.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_66.gridx = 1;
        gridBagConstraints_66.gridy = 2;
        panel_15.add(textField_30, gridBagConstraints_66);
        textField_30.setColumns(7);
        SubLabel label_40 = new SubLabel("조제기관 접수년도");
        GridBagConstraints gridBagConstraints_67 = new GridBagConstraints();
        gridBagConstraints_67.anchor = GridBagConstraints.EAST;
        gridBagConstraints_67.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_67.gridx = 3;
        gridBagConstraints_67.gridy = 2;
        panel_15.add(label_40, gridBagConstraints_67);
        textField_31 = new JTextField();
        GridBagConstraints gridBagConstraints_68 = new GridBagConstraints();
        gridBagConstraints_68.anchor = GridBagConstraints.WEST;
        gridBagConstraints_68.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_68.gridx = 4;
        gridBagConstraints_68.gridy = 2;
        panel_15.add(textField_31, gridBagConstraints_68);
        textField_31.setColumns(4);
        
        SubLabel label_41 = new SubLabel("조제기관 명일련번호");
        GridBagConstraints gridBagConstraints_69 = new GridBagConstraints();
        gridBagConstraints_69.anchor = GridBagConstraints.EAST;
        gridBagConstraints_69.insets = new Insets(0, 0, 5, 5);
        gridBagConstraints_69.gridx = 6;
        gridBagConstraints_69.gridy = 2;
        panel_15.add(label_41, gridBagConstraints_69);
        textField_32 = new JTextField();
        GridBagConstraints gridBagConstraints_70 = new GridBagConstraints();
        gridBagConstraints_70.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints_70.anchor = GridBagConstraints.WEST;
        gridBagConstraints_70.gridx = 7;
        gridBagConstraints_70.gridy = 2;
        panel_15.add(textField_32, gridBagConstraints_70);
        textField_32.setColumns(5);
        
        // Table holder in row 3 spanning all eight columns and filling horizontally, with the
        // table pane at CENTER of a BorderLayout.
        JPanel panel_13 = new JPanel();
        panel_13.setBackground(Color.WHITE);	   
        panel_13.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));   
        GridBagConstraints gridBagConstraints_41 = new GridBagConstraints();
        gridBagConstraints_41.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_41.gridwidth = 8;
        gridBagConstraints_41.gridx = 0;
        gridBagConstraints_41.gridy = 3;
        panel_15.add(panel_13, gridBagConstraints_41);
        panel_13.setLayout(new BorderLayout(0, 0));   
                
        // setForm4 adds the values of each row in exactly this order, and getColumn looks columns
        // up by these names, so the names must stay unique and reordering them means reordering
        // the row assembly too.
        String[] columnHeader_1 =
                new String[] 
                { 
                	"줄",
    				"조정사유",
    				"조정상세사유",
    				"1회투약량인정횟수",
    				"일투 인정횟수",
    				"총투인정횟수",
    				"조정금액",
    				"조정의약품코드",
    				"비고사항"
                }; 
        
        tp_1 = new JSortTablePane(columnHeader_1);
        tp_1.setPreferredSize(new Dimension(100,70));
        // table_1 is the table created inside tp_1, so clearing or inserting into its model
        // changes what tp_1 shows.
        table_1 = tp_1.getJGeneralTable();
        // All columns are resized together to fit the pane width, so the table never scrolls
        // sideways however long the remarks text is.
        table_1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); 
        panel_13.add(tp_1, BorderLayout.CENTER);
        
        // Two renderer instances are shared by all the columns they are set on: one centers cell
        // text, the other right-aligns it.
        DdmdCellRenderer examCrr;               
        examCrr = new DdmdCellRenderer(SwingConstants.CENTER);
        DdmdCellRenderer examCrrR = new DdmdCellRenderer(SwingConstants.RIGHT);
        
        // Columns 0 to 5 and 7 are centered; column 6, the adjustment amount formatted by
        // makeComma, is right-aligned; column 8, the remarks, keeps the table's default renderer.
        table_1.getColumn(columnHeader_1[0]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[1]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[2]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[3]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[4]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[5]).setCellRenderer(examCrr);
        table_1.getColumn(columnHeader_1[6]).setCellRenderer(examCrrR);
        table_1.getColumn(columnHeader_1[7]).setCellRenderer(examCrr);
        
        
        // With the default close action disabled, the close box only triggers windowClosing, which
        // calls close(), so both ways of leaving go through the same dispose call.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
            	close();
            }
        });
	}
	
	/**
	 * Sizes the frame to 1000 by 700, centers it on the screen, fixes its size and shows it; it is
	 * separate from the constructor, so a frame can be built and filled before it appears.
	 */
	public void viewForm(){
    	setSize(1000, 700);
    	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frm = getSize();
        // Centering by halves: on a 1920 by 1080 screen, x = 960 - 500 = 460 and y = 540 - 350 =
        // 190; the casts drop any fraction, so an odd difference loses half a pixel.
        int xpos = (int)(screen.getWidth()/2 - frm.getWidth()/2);
        int ypos = (int)(screen.getHeight()/2 - frm.getHeight()/2);
        setLocation(xpos, ypos);
        
		// Resizing is turned off, so the fixed layout widths such as 951 and 710 are never
		// stretched beyond this size; larger content relies on the scroll pane.
		setResizable(false);
        setVisible(true);
    }
	
	/**
	 * Fills the top section from the first string in vecList and rebuilds list1 with 12 values:
	 * the eleven text fields followed by the reference text; exceptions from the charset
	 * conversion or strChg propagate to the caller.
	 */
	public void setForm1(Vector vecList) throws Exception{
		
		//액션버튼 excel 파일저장에 필요한 list 선언 및 데이터 초기화
		list1 = new ArrayList<String>();
		// Everything is cleared before the size check, so an empty vector leaves the section blank
		// and list1 empty instead of showing the previous result.
		textField_1.setText("");
		textField_2.setText("");
		textField_3.setText("");
		textField_4.setText("");
		textField_5.setText("");
		textField_6.setText("");
		textField_7.setText("");
		textField_8.setText("");
		textField_9.setText("");
		textField_10.setText("");
		textField_11.setText("");
		textPane.setText("");
		
		//데이터가 한 행으로 넘어오기 때문에 행 데이터 for문 처리 불필요
		if(vecList.size() > 0) {
			
			// Converting with ISO-8859-1 gives one byte per character for code points up to 255,
			// so byte offsets equal character positions in the record string; any character above
			// 255 would become '?' and shift nothing but lose its value.
			byte bytes[] = ((String) vecList.get(0)).getBytes("8859_1"); //행데이터
			String s;
			
			//앞부분 항목은 화면에 표시하지 않음
			int from = 0, size = 3; 
            s = comUtl.strChg(bytes, from, size);
            
            from = 3; size = 8; 
            s = comUtl.strChg(bytes, from, size);
            from = 11; size = 8; 
            s = comUtl.strChg(bytes, from, size);
            from = 19; size = 7; 
            s = comUtl.strChg(bytes, from, size);
            from = 26; size = 3; 
            s = comUtl.strChg(bytes, from, size);
            from = 29; size = 4; 
            // Offsets run back to back: the skipped leading fields cover 3 + 8 + 8 + 7 + 3 = 29
            // bytes, so this field starts at 29, and each later offset is the previous offset plus
            // its size (29 + 4 = 33, 33 + 8 = 41, 41 + 2 = 43, up to 168 + 20 = 188).
            s = comUtl.strChg(bytes, from, size); //서식번호
            // Short coded fields go to the screen and list1 as cut, padding included; only the
            // wide text fields from 통보자 on are trimmed.
            textField_1.setText(s);
            list1.add(s);
            from = 33; size = 8; 
            s = comUtl.strChg(bytes, from, size); //요양기관기호
            textField_2.setText(s);
            list1.add(s);
            from = 41; size = 2;
            s = comUtl.strChg(bytes, from, size); //지원코드
            textField_3.setText(s);
            list1.add(s);
            from = 43; size = 5;
            s = comUtl.strChg(bytes, from, size); //묶음번호
            textField_4.setText(s);
            list1.add(s);
            from = 48; size = 10;
            s = comUtl.strChg(bytes, from, size); //청구번호
            textField_5.setText(s);
            list1.add(s);
            from = 58; size = 4;
            s = comUtl.strChg(bytes, from, size); //접수년도
            textField_6.setText(s);
            list1.add(s);
            from = 62; size = 1;
            s = comUtl.strChg(bytes, from, size); //보험자구분
            textField_7.setText(s);
            list1.add(s);
            from = 63; size = 35; 
            s = comUtl.strChg(bytes, from, size); //통보자
            // The 35-byte name fields are trimmed so trailing padding neither widens the visible
            // text nor ends up in the exported cell; the screen and list1 get the same trimmed
            // string.
            textField_8.setText(s.trim());
            list1.add(s.trim());
            from = 98; size = 35; 
            s = comUtl.strChg(bytes, from, size); //담당부
            textField_9.setText(s.trim());
            list1.add(s.trim());
            from = 133; size = 35; 
            s = comUtl.strChg(bytes, from, size); //담당자
            textField_10.setText(s.trim());
            list1.add(s.trim());
            from = 168; size = 20; 
            s = comUtl.strChg(bytes, from, size); //전화번호
            textField_11.setText(s.trim());
            list1.add(s.trim());
            // The last field spans bytes 188 to 1937, so the record is read up to byte 1937 in
            // total.
            from = 188; size = 1750; 
            s = comUtl.strChg(bytes, from, size); //참조란
            textPane.setText(s.trim());
            // Moving the caret back to position 0 makes the scroll pane show the start of a long
            // reference text after setText.
            textPane.setCaretPosition(0);
            list1.add(s.trim());
            
		}
		
	}

	/**
	 * Fills the six totals from the first string in vecList and rebuilds list2 with the same
	 * comma-formatted strings shown on screen; an empty vector leaves the fields blank and list2
	 * empty.
	 */
	public void setForm2(Vector vecList) throws Exception{
		
		//액션버튼 excel 파일저장에 필요한 list 선언 및 데이터 초기화
		list2 = new ArrayList<String>();
		textField_12.setText("");
		textField_13.setText("");
		textField_14.setText("");
		textField_15.setText("");
		textField_16.setText("");
		textField_17.setText("");
		
		if(vecList.size() > 0) {
			byte bytes[] = ((String) vecList.get(0)).getBytes("8859_1"); //행데이터
			String s;
			// The totals start at byte 26: a 10-byte count at 26 to 35, then five 12-byte amounts
			// starting at 36, 48, 60, 72 and 84, so the last field ends at byte 95.
			int from = 26; int size = 10; 
            s = comUtl.strChg(bytes, from, size); //심사조정건수합계
            // makeComma is called twice on the same cut string, once for the field and once for
            // the list, so both hold the same formatted text.
            textField_12.setText(dao.makeComma(s));
            list2.add(dao.makeComma(s));
            from = 36; size = 12; 
            s = comUtl.strChg(bytes, from, size); //심사조정금액총합계
            textField_13.setText(dao.makeComma(s));
            list2.add(dao.makeComma(s));
            from = 48; size = 12; 
            s = comUtl.strChg(bytes, from, size); //요양기관환수금총합계
            textField_14.setText(dao.makeComma(s));
            list2.add(dao.makeComma(s));
            from = 60; size = 12; 
            s = comUtl.strChg(bytes, from, size); //본인부담환급금총합계
            textField_15.setText(dao.makeComma(s));
            list2.add(dao.makeComma(s));
            from = 72; size = 12; 
            s = comUtl.strChg(bytes, from, size); //보장기관부담환수금총합계
            textField_16.setText(dao.makeComma(s));
            list2.add(dao.makeComma(s));
            from = 84; size = 12; 
            s = comUtl.strChg(bytes, from, size); //보훈환수금총합계
            textField_17.setText(dao.makeComma(s));
            list2.add(dao.makeComma(s));
		}
	}
	
	/**
	 * Fills the patient section from the first string in vecList and rebuilds list3 with 11
	 * values: ten text fields followed by the remarks; an empty vector leaves everything blank.
	 */
	public void setForm3(Vector vecList) throws Exception{
		
		//액션버튼 excel 파일저장에 필요한 list 선언 및 데이터 초기화
		list3 = new ArrayList<String>();
		textField_18.setText("");
		textField_19.setText("");
		textField_20.setText("");
		textField_21.setText("");
		textField_22.setText("");
		textField_23.setText("");
		textField_24.setText("");
		textField_25.setText("");
		textField_26.setText("");
		textField_27.setText("");
		textPane_1.setText("");
		
		if(vecList.size() > 0) {
			byte bytes[] = ((String) vecList.get(0)).getBytes("8859_1"); //행데이터
			String s;
			
			// Field layout traced: name 31 to 50, workplace 51 to 61, card number 62 to 81, two
			// 1-byte codes at 82 and 83, a 2-byte code at 84, four 10-byte amounts at 86, 96, 106
			// and 116, and remarks from 126 for 1750 bytes.
			int from = 31; int size = 20; 
            s = comUtl.strChg(bytes, from, size); //수진자성명
            textField_18.setText(s.trim());
            list3.add(s.trim());
            from = 51; size = 11; 
            s = comUtl.strChg(bytes, from, size); //사업장
            // The 11-byte workplace field is kept untrimmed, while the 20-byte name and card
            // fields around it are trimmed.
            textField_19.setText(s);
            list3.add(s);
            from = 62; size = 20; 
            s = comUtl.strChg(bytes, from, size); //증번호
            textField_20.setText(s.trim());
            list3.add(s.trim());
            from = 82; size = 1; 
            s = comUtl.strChg(bytes, from, size); //종별코드
            textField_21.setText(s);
            list3.add(s);
            from = 83; size = 1; 
            s = comUtl.strChg(bytes, from, size); //공상등
            textField_22.setText(s);
            list3.add(s);
            from = 84; size = 2; 
            s = comUtl.strChg(bytes, from, size); //담당조
            textField_23.setText(s);
            list3.add(s);
            from = 86; size = 10; 
            s = comUtl.strChg(bytes, from, size); //요양기관환수금총계
            // Amounts go through makeComma before display and export; textField_24 to textField_27
            // were set right-aligned for this.
            textField_24.setText(dao.makeComma(s));
            list3.add(dao.makeComma(s));
            from = 96; size = 10; 
            s = comUtl.strChg(bytes, from, size); //본인부담
            textField_25.setText(dao.makeComma(s));
            list3.add(dao.makeComma(s));
            from = 106; size = 10; 
            s = comUtl.strChg(bytes, from, size); //보장기관
            textField_26.setText(dao.makeComma(s));
            list3.add(dao.makeComma(s));
            from = 116; size = 10; 
            s = comUtl.strChg(bytes, from, size); //보훈
            textField_27.setText(dao.makeComma(s));	
            list3.add(dao.makeComma(s));
            from = 126; size = 1750; 
            s = comUtl.strChg(bytes, from, size); //명일련비고사항
            textPane_1.setText(s.trim());
            // Caret reset to 0 so the remarks scroll pane shows the beginning of the text.
            textPane_1.setCaretPosition(0);
            list3.add(s.trim());
		}
	}
	
	/**
	 * Fills the pharmacy header from the first record and then builds one table row per record in
	 * vecList; list4_1 gets the five header values, list4_2 the nine cells of every row in
	 * sequence.
	 */
	public void setForm4(Vector vecList) throws Exception{

		//액션버튼 excel 파일저장에 필요한 list 선언 및 데이터 초기화
		list4_1 = new ArrayList<String>();
		list4_2 = new ArrayList<String>();
		textField_28.setText("");
		textField_29.setText("");
		textField_30.setText("");
		textField_31.setText("");
		textField_32.setText("");
		// The table is emptied before the size check, so an empty vector leaves an empty table and
		// empty lists instead of the previous rows.
		table_1.clearAllData(); //표 초기화
		// The cast requires the table's model to be a DefaultTableModel, because rows are added
		// through its insertRow below.
		DefaultTableModel defaultModel = (DefaultTableModel) table_1.getModel();
		
		if(vecList.size() > 0) {
			
			byte bytes[] = ((String) vecList.get(0)).getBytes("8859_1"); //행데이터
			String s;
						
			// Header fields come only from record 0: code 44 to 51, name 52 to 101 (trimmed),
			// receipt number 102 to 108, year 109 to 112 and serial 113 to 117.
			int from = 44; int size = 8; 
            s = comUtl.strChg(bytes, from, size); //조제기관기호
            textField_28.setText(s);
            list4_1.add(s);
            from = 52; size = 50; 
            s = comUtl.strChg(bytes, from, size); //조제기관명
            textField_29.setText(s.trim());
            list4_1.add(s.trim());
            from = 102; size = 7; 
            s = comUtl.strChg(bytes, from, size); //접수번호
            textField_30.setText(s);
            list4_1.add(s);
            from = 109; size = 4; 
            s = comUtl.strChg(bytes, from, size); //접수년도
            textField_31.setText(s);
            list4_1.add(s);
            from = 113; size = 5; 
            s = comUtl.strChg(bytes, from, size); //명일련번호
            textField_32.setText(s);
            list4_1.add(s);
			
          //표형태 데이터 for문 처리 (vecTable_1 -> for 문) 
			Vector vecTable_1 = vecList;
			
			for(int i=0; i < vecTable_1.size(); i++) {
				
				 // Each record is converted on its own with the same ISO-8859-1 rule, so every
				 // record must keep the same fixed layout from byte 118 on.
				 bytes = ((String) vecTable_1.get(i)).getBytes("8859_1");
				 Vector rowData = new Vector();
	           
				 // Row cells run back to back: 118 + 4 = 122, 122 + 2 = 124, 124 + 2 = 126, then
				 // 7, 7, 3, 10 and 9 bytes at 126, 133, 140, 143 and 153, and the remarks from
				 // 162.
				 from = 118; size = 4; 
				 rowData.add(comUtl.strChg(bytes, from, size)); //줄
				 list4_2.add(comUtl.strChg(bytes, from, size)); 
				 from = 122; size = 2; 
				 rowData.add(comUtl.strChg(bytes, from, size)); //조정사유
				 list4_2.add(comUtl.strChg(bytes, from, size)); 
				 from = 124; size = 2; 
				 rowData.add(comUtl.strChg(bytes, from, size)); //조정상세
				 list4_2.add(comUtl.strChg(bytes, from, size)); 
				 from = 126; size = 7; 
                 // The two 7-byte dose counts go through makePoint with 2 as its second argument
                 // before being shown; the same call is repeated for the export list so both hold
                 // equal text.
                 rowData.add(dao.makePoint(comUtl.strChg(bytes, from, size), 2)); //1회투약량
                 list4_2.add(dao.makePoint(comUtl.strChg(bytes, from, size), 2)); 
                 from = 133; size = 7;
                 rowData.add(dao.makePoint(comUtl.strChg(bytes, from, size), 2)); //일투
                 list4_2.add(dao.makePoint(comUtl.strChg(bytes, from, size), 2)); 
                 from = 140; size = 3;
                 rowData.add(comUtl.strChg(bytes, from, size)); //총
                 list4_2.add(comUtl.strChg(bytes, from, size)); 
                 from = 143; size = 10;
                 // Only the adjustment amount is comma-formatted, which is why column 6 got the
                 // right-aligned renderer.
                 rowData.add(dao.makeComma(comUtl.strChg(bytes, from, size))); //조정금액
                 list4_2.add(dao.makeComma(comUtl.strChg(bytes, from, size))); 
                 from = 153; size = 9;
                 rowData.add(comUtl.strChg(bytes, from, size)); //조정의약품코드
                 list4_2.add(comUtl.strChg(bytes, from, size)); 
                 
                
                 // The remarks cell spans bytes 162 to 1911 and is trimmed, so its padding neither
                 // shows in the table nor reaches the export.
                 from = 162; size = 1750; 
                 rowData.add(comUtl.strChg(bytes, from, size).trim());
                 list4_2.add(comUtl.strChg(bytes, from, size).trim()); 
                 // The table was cleared above and i rises from 0, so each insert lands at the end
                 // and table row i matches record i.
                 defaultModel.insertRow(i, rowData);
                 
			}
			
		}
	}
	
	/**
	 * Fills only the first key box; items are cast to String, so every element of the vector must
	 * be a String or the cast throws.
	 */
	public void setComboList(Vector exm_ordctnList){
		comboBox.removeAllItems();
		// removeAllItems has already run with the listener attached, but clearing the box only
		// produces a DESELECTED event, which itemStateChanged ignores.
		comboBox.removeItemListener(this);
		if(exm_ordctnList.size() > 0) {
			for(int i = 0; i < exm_ordctnList.size(); i++)
				comboBox.addItem((String)exm_ordctnList.get(i));
		}
		// The listener comes back only after filling, so the automatic selection of the first
		// added item does not start a controller lookup for the next level.
		comboBox.addItemListener(this);
	}
	
	/**
	 * Refills the key boxes below the level named by comkey: "0" refills comboBox_1 to comboBox_5,
	 * "1" refills comboBox_2 to comboBox_5, and so on down to "4", which refills only comboBox_5;
	 * any other value refills nothing.
	 */
	public void setComboList(String comkey, Vector ntc_dteList, 
			Vector rcv_noList, Vector dmd_seq_noList, Vector spec_seq_noList, Vector prscp_seq_noList){
		// comkey must not be null, since equals is called on it; the lists for boxes that are not
		// refilled are ignored, so callers may pass anything there.
		if(comkey.equals("0")) {
			comboBox_1.removeAllItems();
			// Each box is emptied, filled and re-registered with its listener detached, so adding
			// items, which selects the first one, does not trigger itemStateChanged and start the
			// next lookup.
			comboBox_1.removeItemListener(this);
			for (int i = 0; i < ntc_dteList.size(); i++)
				comboBox_1.addItem(ntc_dteList.get(i));
			comboBox_1.addItemListener(this);
		}
		
		// The conditions widen level by level: a change on comboBox_2 reaches itemStateChanged
		// with level "2", so this block is skipped and comboBox_3 to comboBox_5 are refilled
		// below.
		if(comkey.equals("0") || comkey.equals("1")) {
			comboBox_2.removeAllItems();
			comboBox_2.removeItemListener(this);
			for (int i = 0; i < rcv_noList.size(); i++)
				comboBox_2.addItem(rcv_noList.get(i));
			comboBox_2.addItemListener(this);
		}
		
		// For level "2" this is the first block that runs; the previous keys in comboBox to
		// comboBox_2 keep their current selection.
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2")) {
			comboBox_3.removeAllItems();
			comboBox_3.removeItemListener(this);
			for (int i = 0; i < dmd_seq_noList.size(); i++)
				comboBox_3.addItem(dmd_seq_noList.get(i));
			comboBox_3.addItemListener(this);
		}
		
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3")) {
			comboBox_4.removeAllItems();
			comboBox_4.removeItemListener(this);
			for (int i = 0; i < spec_seq_noList.size(); i++)
				comboBox_4.addItem(spec_seq_noList.get(i));
			comboBox_4.addItemListener(this);
		}
		
		// comboBox_5 is refilled for every level from "0" to "4", since it sits under all the
		// others.
		if(comkey.equals("0") || comkey.equals("1") || comkey.equals("2") || comkey.equals("3") || comkey.equals("4")) {
			comboBox_5.removeAllItems();
			comboBox_5.removeItemListener(this);
			for (int i = 0; i < prscp_seq_noList.size(); i++)
				comboBox_5.addItem(prscp_seq_noList.get(i));
			comboBox_5.addItemListener(this);
		}
		
	}
	
	/**
	 * Runs for every selection change in a key box; it reads the current keys and asks the
	 * controller for the next level, passing the level code that setComboList tests.
	 */
	public void itemStateChanged(ItemEvent e) {
		RViewOutPrescriptResult081Controller controller = RViewOutPrescriptResult081Controller.getController();
		// A change fires a DESELECTED event for the old item and a SELECTED event for the new one;
		// only SELECTED acts, so one change makes one set of controller calls.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			// All upstream keys are read at event time; for a change in comboBox_2, the call below
			// gets the current comboBox and comboBox_1 values plus the new receipt number.
			String exmOrdno = (String)comboBox.getSelectedItem();
			String ntcDte = (String)comboBox_1.getSelectedItem();
			String rcvNo = (String)comboBox_2.getSelectedItem();
			String dmdSeqNo = (String)comboBox_3.getSelectedItem();
			String specSeqNo = (String)comboBox_4.getSelectedItem();
			// Exactly one branch matches, since the source is a single box; each sends the keys up
			// to and including the changed box, then the level code "0" to "4" matching that box's
			// position.
			if(e.getSource() == comboBox){
				controller.getNtcDteList(exmOrdno);
				controller.setComboListSpecForm("0");
			}
			if(e.getSource() == comboBox_1){
				controller.getRcvNoList(exmOrdno,ntcDte);
				controller.setComboListSpecForm("1");
			}
			if(e.getSource() == comboBox_2){
				controller.getDmdSeqNoList(exmOrdno,ntcDte,rcvNo);
				controller.setComboListSpecForm("2");
			}
			if(e.getSource() == comboBox_3){
				controller.getSpecSeqNoList(exmOrdno,ntcDte,rcvNo,dmdSeqNo);
				controller.setComboListSpecForm("3");
			}
			// There is no branch for comboBox_5, so a change in the last box only updates its
			// selection; its value is read by the search and Excel handlers.
			if(e.getSource() == comboBox_4){
				controller.getPrscpNoList(exmOrdno,ntcDte,rcvNo,dmdSeqNo,specSeqNo);
				controller.setComboListSpecForm("4");
			}

		}
	}
	
	/**
	 * Dispatches on the clicked button: search loads the notice, the Excel button saves the
	 * current lists, and the close button disposes the frame; the checks are separate ifs but a
	 * source matches at most one.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == button)	{
			RViewOutPrescriptResult081Controller controller = RViewOutPrescriptResult081Controller.getController();
			String exmOrdno = (String)comboBox.getSelectedItem();
			String ntcDte = (String)comboBox_1.getSelectedItem();
			String rcvNo = (String)comboBox_2.getSelectedItem();
			String dmdSeqNo = (String)comboBox_3.getSelectedItem();
			String specSeqNo = (String)comboBox_4.getSelectedItem();
			String prscpSeqNo = (String)comboBox_5.getSelectedItem();
			// A failed load is only printed to the error stream; no message is shown, unlike a
			// failed Excel save.
			try {
				controller.loadForm(exmOrdno,ntcDte,rcvNo,dmdSeqNo,specSeqNo,prscpSeqNo);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		if(e.getSource() == button_2){
			// A new chooser is made on each click, so the dialog does not remember the folder
			// chosen last time.
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("다른이름으로 저장하기");
			String szDocTitle = "원외처방 약제비 심사결과통보서(ver.081)";
			// Characters / : * ? " < > | in the default name become underscores, e.g. "a/b"
			// becomes "a_b"; the title used here contains none of them, so it is proposed as is.
			szDocTitle = szDocTitle.replaceAll("[\\/:*?\"<>|]", "_");
			jfc.setSelectedFile(new File(szDocTitle));
			// The filter is given the description "Excel (*.xls)" and the extension xls; it shapes
			// which files the dialog lists, and no extension is appended to the chosen name here.
			FileFilter filter = new MakeFileFilter("Excel (*.xls)", new String[] {"xls"});
			jfc.setFileFilter(filter);
			// Modal dialog centered on this frame; cancelling or closing it skips the save
			// entirely.
			int option = jfc.showSaveDialog(this);
			if (option == JFileChooser.APPROVE_OPTION) {
				// The name and folder are passed separately: fn is the chosen file's name as
				// entered and dir the chooser's current directory path.
				String fn = jfc.getSelectedFile().getName();
				String dir = jfc.getCurrentDirectory().getPath();
				RViewOutPrescriptResult081Controller conDemand = RViewOutPrescriptResult081Controller.getController();
				try{
					// The lists are passed as the last setForm calls left them; before any load
					// they are still null, and the six keys are read from the boxes at click time.
					conDemand.saveExcelFile(dir, fn, list1, list2, list3, list4_1, list4_2,
							(String)comboBox.getSelectedItem(),(String)comboBox_1.getSelectedItem()
							,(String)comboBox_2.getSelectedItem(),(String)comboBox_3.getSelectedItem()
							,(String)comboBox_4.getSelectedItem(),(String)comboBox_5.getSelectedItem());
				}  
				catch(Exception e2) {					
					e2.printStackTrace();
					// The error dialog has no parent component, so it is not tied to this frame;
					// the stack trace is also printed.
					SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				}
			}
		}
		
		if (e.getSource() == button_1)	close();

	}
	
	/**
	 * Single exit path for the close button and the window's close box; dispose releases the
	 * frame's native resources, and a new frame is needed to show the notice again.
	 */
	public void close(){
		this.dispose();
	}

}
