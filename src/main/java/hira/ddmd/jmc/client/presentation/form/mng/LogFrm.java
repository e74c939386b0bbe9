/*
 * Shows application log files in a panel with three views (system, send and receive logs), each
 * listing matching files from the home directory's logs/applog folder in a combo box, newest
 * first. Radio buttons in the bottom bar choose which LogPanel sits in the centre, and every
 * switch reloads that panel's selected file. Reading the file runs as a Callable submitted through
 * ClientContext, and the panel waits on its Future before putting the text into the text area. The
 * search button reuses the same action path to reload the current view.
 */
package hira.ddmd.jmc.client.presentation.form.mng;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.component.Button;
import hira.ddmd.jmc.client.presentation.component.Label;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.io.IOUtils;

public class LogFrm extends AbstractPanel implements ActionListener {

    private static final long serialVersionUID = 1625836771691540136L;

    /**
     * Resolved once per form instance; every LogPanel lists its files from this folder through
     * getTargetFiles.
     */
    private File logDir = new File(SystemInfoController.getHomeDirectory(), "logs/applog");

    private JButton closeBtn;

    private JButton refreshBtn;

    private LogPanel systemLogPanel;

    private LogPanel dmdLogPanel;

    private LogPanel ntcLogPanel;

    /**
     * The LogPanel currently added at BorderLayout.CENTER, or null until the first radio-button
     * action; actionPerformed removes it before adding the next one so only one panel occupies the
     * centre.
     */
    private LogPanel currentLogPanel;

    private JRadioButton systemRadioButton;

    private JRadioButton dmdRadioButton;

    private JRadioButton ntcRadioButton;

    public LogFrm() {
        setPreferredSize(new Dimension(600, 595));
        setLayout(new BorderLayout(0, 0));

        JPanel topPanel = new JPanel();
        topPanel.setPreferredSize(new Dimension(10, 40));
        topPanel.setDoubleBuffered(true);
        topPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        add(topPanel, BorderLayout.NORTH);
        topPanel.setLayout(null);

        closeBtn = new Button("button.close");
        closeBtn.addActionListener(this);
        closeBtn.setLocation(526, 10);
        topPanel.add(closeBtn);

        JLabel label = new Label("title.log.hist");
        label.setBounds(12, 8, 80, 24);
        topPanel.add(label);

        refreshBtn = new Button("button.search");
        refreshBtn.addActionListener(this);
        refreshBtn.setBounds(452, 10, 62, 24);
        topPanel.add(refreshBtn);

        // Each prefix selects the files whose names start with it, so an "app" panel lists files
        // such as "app.log" and its rolled copies but not "dmd" ones.
        systemLogPanel = new LogPanel("app");
        dmdLogPanel = new LogPanel("dmd");
        ntcLogPanel = new LogPanel("ntc");

        JPanel bottomPanel = new JPanel();
        bottomPanel.setDoubleBuffered(true);
        bottomPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        add(bottomPanel, BorderLayout.SOUTH);

        ButtonGroup buttonGroup = new ButtonGroup();

        systemRadioButton = new JRadioButton("시스템 로그");
        buttonGroup.add(systemRadioButton);
        systemRadioButton.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        systemRadioButton.addActionListener(this);
        bottomPanel.add(systemRadioButton);

        dmdRadioButton = new JRadioButton("송신 로그");
        buttonGroup.add(dmdRadioButton);
        dmdRadioButton.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        dmdRadioButton.addActionListener(this);
        bottomPanel.add(dmdRadioButton);

        ntcRadioButton = new JRadioButton("수신 로그");
        buttonGroup.add(ntcRadioButton);
        ntcRadioButton.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        ntcRadioButton.addActionListener(this);
        bottomPanel.add(ntcRadioButton);
    }

    /**
     * Clicking the system radio button programmatically runs actionPerformed, so the form opens
     * with the system log panel shown and its newest file loaded.
     */
    @Override
    public void afterOpened() {
        systemRadioButton.doClick();
    }

    /**
     * One view per log prefix: it holds the file list in a combo box, tracks the selected file in
     * currentFile, and acts as its own Callable so the read always targets currentFile.
     */
    private class LogPanel extends JPanel implements ItemListener, Callable<String> {

        private static final long serialVersionUID = 5346861839400365668L;

        private JScrollPane scrollPane;

        private JTextArea textArea;

        /**
         * The file shown in the text area; null when the folder had no matching files, in which
         * case refresh and call produce empty text.
         */
        private File currentFile;

        public LogPanel(String prefix) {

            setDoubleBuffered(true);
            setLayout(new BorderLayout(0, 0));

            textArea = new JTextArea();
            textArea.setDoubleBuffered(true);
            textArea.setFont(new Font("돋움", Font.PLAIN, 12));

            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout(0, 0));
            panel.add(textArea, BorderLayout.CENTER);

            scrollPane = new JScrollPane(panel);
            scrollPane.getVerticalScrollBar().setUnitIncrement(20);
            add(scrollPane, BorderLayout.CENTER);

            JComboBox comboBox = new JComboBox<>();
            comboBox.setPreferredSize(new Dimension(150, 20));
            add(comboBox, BorderLayout.NORTH);

            // setList sorts through Arrays.asList, which is backed by this array, so files is
            // reordered too and files[0] is the newest file, matching the combo box's first item.
            File[] files = getTargetFiles(prefix);
            setList(files, comboBox);

            if (files != null && files.length > 0) {
                currentFile = files[0];
            }

            // Added after filling the box so the initial addItem calls do not trigger a read.
            comboBox.addItemListener(this);
        }

        /**
         * A selection change fires a DESELECTED event for the old item and a SELECTED event for
         * the new one; comparing with currentFile skips the old item, so the file is read only
         * once.
         */
        public void itemStateChanged(ItemEvent e) {
            File file = ((ComboBoxObject) e.getItem()).getFile();

            if (!file.equals(currentFile)) {
                currentFile = file;
                readLogFile(currentFile);
            }
        }

        /**
         * Clears the text first, so a missing or deleted file leaves an empty view rather than
         * stale content.
         */
        private void readLogFile(File logFile) {
            textArea.setText("");

            if (logFile == null || !logFile.exists()) {
                return;
            }

            refreshBtn.setEnabled(false);

            Future<String> f = ClientContext.submit(this);

            try {
                // f.get() blocks the calling thread until call() finishes, then shows the whole
                // file at once; on failure the stack trace is printed and the area stays empty.
                textArea.setText(f.get());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the layout is refreshed and the search button re-enabled even
                // when the read fails.
                LogFrm.this.validate();
                LogFrm.this.repaint();
                refreshBtn.setEnabled(true);
            }
        }

        public void refresh() {
            readLogFile(currentFile);
        }

        /**
         * Reads currentFile line by line with the platform default charset and rejoins the lines
         * with "\n", so "\r\n" endings come out as "\n".
         */
        public String call() throws Exception {
            if (currentFile == null)
                return "";

            BufferedReader in = null;

            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(currentFile)));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = in.readLine()) != null) {
                    sb.append(line + "\n");
                }
                return sb.toString();
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
    }

    /**
     * Handles the radio buttons, the search button and the close button; the search button matches
     * no branch, so the current panel is removed, added back and reloaded.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (currentLogPanel != null) {
            remove(currentLogPanel);
        }

        if (source == systemRadioButton) {
            currentLogPanel = systemLogPanel;
        } else if (source == dmdRadioButton) {
            currentLogPanel = dmdLogPanel;
        } else if (source == ntcRadioButton) {
            currentLogPanel = ntcLogPanel;
        } else if (source == closeBtn) {
            close();
        }

        add(currentLogPanel, BorderLayout.CENTER);
        currentLogPanel.refresh();
    }

    private List<File> setList(File[] files, JComboBox comboBox) {
        List<File> l = Arrays.asList(files);

        // Sorts by last-modified time, newest first: files modified at 200 and 100 compare as
        // Long.compare(100, 200) = -1, so the 200 file goes first.
        Collections.sort(l, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });

        for (File file : l) {
            comboBox.addItem(new ComboBoxObject(file));
        }

        return l;
    }

    private class ComboBoxObject {

        private File file;

        public ComboBoxObject(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        @Override
        public String toString() {
            // Shows the file name followed by its size as formatted by FileUtil, evaluated each
            // time the combo box renders the item.
            return file.getName() + " (" + FileUtil.getFilesizeString(file.length()) + ")";
        }
    }

    private File[] getTargetFiles(final String prefix) {
        // listFiles returns null when the folder does not exist or cannot be read; the empty-array
        // fallback keeps setList and the constructor working with no entries.
        File[] files = logDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });

        return files != null ? files : new File[0];
    }

    public String getTitle() {
        return "로그조회";
    }

}
