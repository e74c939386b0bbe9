/*
 * Builds a help panel with a fixed two-level menu tree on the left and a read-only pane on the
 * right that shows a screenshot for the chosen entry. Each tree node carries a NodeObject. Its
 * text labels the node, its icon key is resolved through ImageContainer by the custom cell
 * renderer, and its resource path is loaded from the class path when the node is selected. The
 * constructor builds the tree in treeInit before it registers the selection listener. The renderer
 * reads the tree's background, so it is installed only after the tree exists.
 */
package hira.ddmd.jmc.client.presentation.form.help;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.ImageContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class HelpFrm extends AbstractPanel implements TreeSelectionListener {
	private static final long serialVersionUID = 6633796625326978233L;

	public HelpFrm() {
		setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		setLayout(new BorderLayout(0, 0));
		setPreferredSize(new Dimension(810, 600));
		//메뉴 패널
		JPanel menuPanel = new JPanel();
		menuPanel.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		// Assigns the tree field, which the listener registration at the end of the constructor
		// depends on.
		treeInit(menuPanel);
		add(menuPanel, BorderLayout.WEST);

		menuPanel.setBounds(0, 0, 180, 600);

		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
		add(centerPanel, BorderLayout.CENTER);
		add(centerPanel);

		// EditPane 생성
		editPane = new JEditorPane();
		editPane.setEditorKit(new HTMLEditorKit());
		editPane.setPreferredSize(new Dimension(600, 600));
		editPane.setEditable(false);
		editPane.setBounds(0, 0, 600, 600);
		centerPanel.add(editPane);

		// Single selection, so each click leaves one lead path for valueChanged to read.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
	}

	/**
	 * Field initialisers run before the constructor body, so log is ready even though it is
	 * declared after the constructor.
	 */
	private final Logger log = Logger.getLogger(HelpFrm.class);
	private JEditorPane editPane;
	private JTree tree;

	// 과정
	// 1.Tree를 메뉴 구조대로 생성
	// 2.Tree의 Node를 각각 이미지화
	// 3.Tree 노드를 클릭하면 그 이미지가 나타나게

	@Override
	public void valueChanged(TreeSelectionEvent evt) { //이벤트 처리부분
		// The lead path ends at the node just selected; its user object decides whether anything
		// is loaded.
		TreePath treePath = evt.getNewLeadSelectionPath();
		Object comp = treePath.getLastPathComponent();

		if (comp instanceof DefaultMutableTreeNode == false)
			return;

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) comp;
		Object userObject = node.getUserObject();

		if (userObject instanceof NodeObject == false)
			return;

		NodeObject nodeObject = (NodeObject) userObject;
		// pageName holds the class-path resource of the screenshot, e.g. images/help/exam.jpg for
		// the exam topic.
		String pageName = nodeObject.getPageName();

		// Failures are only logged, so a bad image leaves tree navigation working.
		try {
			imageReader(pageName);
		} catch (Exception e) {
			log.error("도움말 페이지 검색 도중 오류가 발생하였습니다.", e);
		}

	}

	@Override
	public void afterOpened() {
		// Hides the root node so the five topics appear as the top level.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(false);
	}

	//Tree구조 생성
	private void treeInit(JPanel menuPanel) {

		// The root text is never seen once afterOpened hides the root.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("도움말");

		// Arguments are name, display text, ImageContainer icon key and screenshot resource; topic
		// nodes use a help.node.* key, while all leaves share help.leaf.default.
		NodeObject examNodeObj = new NodeObject("exam", "청구파일점검", "help.node.exam",
				"images/help/exam.jpg");
		DefaultMutableTreeNode exam = new DefaultMutableTreeNode(examNodeObj);
		root.add(exam);

		NodeObject sendNodeObj = new NodeObject("send", "청구",
				"help.node.send", "images/help/send.jpg");
		DefaultMutableTreeNode send = new DefaultMutableTreeNode(sendNodeObj);
		root.add(send);

		NodeObject receiveNodeObj = new NodeObject("receive", "통보서수신",
				"help.node.receive", "images/help/receive.jpg");
		DefaultMutableTreeNode receive = new DefaultMutableTreeNode(
				receiveNodeObj);
		root.add(receive);

		NodeObject samviewNodeObj = new NodeObject("samview", "청구파일서식조회",
				"help.node.samview", "images/help/samviews.jpg");
		DefaultMutableTreeNode samview = new DefaultMutableTreeNode(samviewNodeObj);
		root.add(samview);

		NodeObject mngNodeObj = new NodeObject("info", "관리", "help.node.info",
				"images/help/conf.jpg");
		DefaultMutableTreeNode mng = new DefaultMutableTreeNode(mngNodeObj);
		root.add(mng);

		// Child node names begin with sub, which the renderer uses to colour them differently from
		// topics.
		NodeObject subExamNodeObj = new NodeObject("subExam", "청구파일점검",
				"help.leaf.default", "images/help/exam.jpg");
		DefaultMutableTreeNode subExam = new DefaultMutableTreeNode(
				subExamNodeObj);
		exam.add(subExam);

		NodeObject subExamAndSendNodeObj = new NodeObject("subExamAndSend",
				"점검&청구", "help.leaf.default", "images/help/examNSnd.jpg");
		DefaultMutableTreeNode subExamAndSend = new DefaultMutableTreeNode(
				subExamAndSendNodeObj);
		exam.add(subExamAndSend);

		NodeObject subExamErrNodeObj = new NodeObject("subExamAndSend",
				"점검오류조회", "help.leaf.default", "images/help/examErr.jpg");
		DefaultMutableTreeNode subExamErr = new DefaultMutableTreeNode(
				subExamErrNodeObj);
		exam.add(subExamErr);

		NodeObject subPreSendNodeObj = new NodeObject("subSend",
				"(접수전)청구오류점검송신", "help.leaf.default",
				"images/help/preSend.jpg");
		DefaultMutableTreeNode preSend = new DefaultMutableTreeNode(
				subPreSendNodeObj);
		send.add(preSend);

		NodeObject subSendNodeObj = new NodeObject("subSend", "청구",
				"help.leaf.default", "images/help/send.jpg");
		DefaultMutableTreeNode sendSend = new DefaultMutableTreeNode(
				subSendNodeObj);
		send.add(sendSend);

		NodeObject subReceiveNodeObj = new NodeObject("subReceive", "통보서수신",
				"help.leaf.default", "images/help/receive.jpg");
		DefaultMutableTreeNode receiveR = new DefaultMutableTreeNode(
				subReceiveNodeObj);
		receive.add(receiveR);

		NodeObject subNtcGenNodeObj = new NodeObject("subNtcGen", "통보서생성",
				"help.leaf.default", "images/help/ntcgen.jpg");
		DefaultMutableTreeNode subNtcGen = new DefaultMutableTreeNode(
				subNtcGenNodeObj);
		receive.add(subNtcGen);

		NodeObject subSamviewNodeObj = new NodeObject("subSamview", "청구파일서식조회",
				"help.leaf.default", "images/help/samviews.jpg");
		DefaultMutableTreeNode subSamview = new DefaultMutableTreeNode(
				subSamviewNodeObj);
		samview.add(subSamview);

		NodeObject subUpdateNodeObj = new NodeObject("subUpdate", "프로그램업데이트",
				"help.leaf.default", "images/help/update.jpg");
		DefaultMutableTreeNode update = new DefaultMutableTreeNode(
				subUpdateNodeObj);
		mng.add(update);

		NodeObject subConfNodeObj = new NodeObject("subConf", "환경설정",
				"help.leaf.default", "images/help/conf.jpg");
		DefaultMutableTreeNode conf = new DefaultMutableTreeNode(subConfNodeObj);
		mng.add(conf);

		NodeObject subLogNodeObj = new NodeObject("subLog", "로그",
				"help.leaf.default", "images/help/log.jpg");
		DefaultMutableTreeNode log = new DefaultMutableTreeNode(subLogNodeObj);
		mng.add(log);

		NodeObject subBackupNodeObj = new NodeObject("subBackup", "백업",
				"help.leaf.default", "images/help/backup.jpg");
		DefaultMutableTreeNode backup = new DefaultMutableTreeNode(
				subBackupNodeObj);
		mng.add(backup);

		// Built only after all nodes are attached, so expandAll walks the full structure.
		tree = new JTree(root);
		tree.setPreferredSize(new Dimension(180, 600));
		// Expanded up front so every leaf is visible without clicking.
		expandAll(tree, true);

		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.setBackground(Color.WHITE);
		menuPanel.add(tree);

		// Installed after the tree exists because the renderer constructor reads the tree's
		// background.
		tree.setCellRenderer(new HelpFrmTreeCellRenderer());
		tree.setRowHeight(20);
	}

	// 트리를 모두 펼치거나 접는 코드
	public void expandAll(JTree tree, boolean expand) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		expandAll(tree, new TreePath(root), expand);
	}

	/**
	 * Visits the children before acting on the given path, so descendants are handled before their
	 * parent; leaves also reach expandPath, where JTree ignores them.
	 */
	private void expandAll(JTree tree, TreePath parent, boolean expand) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}
		if (expand)
			tree.expandPath(parent);
		else
			tree.collapsePath(parent);
	}

	private void imageReader(String resource) {
		// Resolved through the class loader, so the path is relative to the class-path root.
		URL imgUrl = getClass().getClassLoader().getResource(resource);
		// Missing resource: report it to the user and keep the current image.
		if (imgUrl == null) {
			JOptionPane.showMessageDialog(getParentComponent(),
					resource + "을 찾을 수 없습니다.", "오류", JOptionPane.ERROR_MESSAGE);
			return;
		}
		ImageIcon image = new ImageIcon(imgUrl);
		JLabel tmp = new JLabel();
		tmp.setIcon(image);
		// The label is sized to the image so the screenshot is drawn at full size from the pane's
		// top-left corner.
		tmp.setBounds(0, 0, image.getIconWidth(), image.getIconHeight());

		// Removes the previous screenshot label before the new one is added.
		editPane.removeAll();
		editPane.add(tmp);
		editPane.repaint();
	}

	// 고객센터 안내가 포함된 제목
	public String getTitle() {
		// Fixed title; the run of spaces separates the heading from the trailing help-desk contact
		// text.
		return "사용 도움말                                                                                                         고객센터 0000-0000";
	}

	/**
	 * User object for tree nodes; toString supplies the label JTree shows.
	 */
	private class NodeObject {
		private String name;
		private String text;
		private String imageName;
		private String pageName;

		public NodeObject(String name, String text, String imageName,
				String pageName) {
			this.name = name;
			this.text = text;
			this.imageName = imageName;
			this.pageName = pageName;
		}

		public String getName() {
			return name;
		}

		public String getText() {
			return text;
		}

		public String getImageName() {
			return imageName;
		}

		public String getPageName() {
			return pageName;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private class HelpFrmTreeCellRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 7326892930900079646L;

		/**
		 * Uses the tree's background as the unselected cell colour, so tree must already be
		 * assigned.
		 */
		public HelpFrmTreeCellRenderer() {
			setBackgroundNonSelectionColor(tree.getBackground());
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			if (value instanceof DefaultMutableTreeNode == false)
				return super.getTreeCellRendererComponent(tree, value, sel,
						expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object userObject = node.getUserObject();

			if (userObject instanceof NodeObject == false)
				return super.getTreeCellRendererComponent(tree, value, sel,
						expanded, leaf, row, hasFocus);

			NodeObject nodeObject = (NodeObject) userObject;

			String name = nodeObject.getName();
			// One renderer instance paints every row, so colour and icons are reset on each call;
			// names starting with sub are drawn grey (65,65,65), others blue (65,87,129).
			if (name.startsWith("sub")) { //색깔 처리부분
				setTextNonSelectionColor(new Color(65, 65, 65));
			} else
				setTextNonSelectionColor(new Color(65, 87, 129));
			
			String imageName = nodeObject.getImageName();
			Image image = null;

			// Topic nodes supply their own key; a missing key or image falls back to the default
			// leaf icon.
			if (imageName != null)
				image = ImageContainer.get(imageName);

			Image leafImage = ImageContainer.get("help.leaf.default");
			if (image == null)
				image = leafImage;

			setOpenIcon(new ImageIcon(image));
			setClosedIcon(new ImageIcon(image));
			// Leaves always get the default leaf icon, whatever their own key.
			setLeafIcon(new ImageIcon(leafImage));

			return super.getTreeCellRendererComponent(tree, value, sel,
					expanded, leaf, row, hasFocus);
		}
	}
}
