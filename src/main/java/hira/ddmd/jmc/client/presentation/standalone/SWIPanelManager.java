/*
 * Shows each named panel in its own separate JFrame and keeps the open ones in a map keyed by
 * panel name, guarded by synchronizing on that map. On the standalone frame it lays out a
 * background panel plus optional top and bottom panels. showPanel reuses an already open window or
 * creates the panel through the factory. Window events feed the panel's lifecycle calls and the
 * frame's focus notifications, and disposePanel removes the entry before closing the window.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.client.util.GUIExecutor;
import hira.ddmd.jmc.common.DdmdException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Panel 열기/닫기를 담당하고, 열린 Panel을 관리하는 클래스
 * 
 *
 */
public class SWIPanelManager extends AbstractPanelManager {
	/**
	 * Holds one InnerFrame per panel name. Every read and write happens inside
	 * synchronized(openedFrames).
	 */
	private final Map<String, InnerFrame> openedFrames = new HashMap<String, InnerFrame>();
	
	public void engineInit(Frame applicationFrame) {
		// The layout is done only when the inherited applicationFrame is a StandaloneFrame; any
		// other frame is left untouched.
		if(this.applicationFrame instanceof StandaloneFrame) {
			StandaloneFrame standaloneFrame = (StandaloneFrame) this.applicationFrame; 
			
			final Container contentPane = standaloneFrame.getContentPane();
			contentPane.setLayout(new BorderLayout(0, 0));
			
			contentPane.add(new BackgroundPanel(), BorderLayout.CENTER);			
			
			// Top and bottom panels are placed only here, so setTopPanel and setBottomPanel must
			// be called before initialization for them to appear.
			if(standaloneFrame.topPanel != null) {
				contentPane.add(standaloneFrame.topPanel, BorderLayout.NORTH);	
			}
			
			if(standaloneFrame.bottomPanel != null) {
				contentPane.add(standaloneFrame.bottomPanel, BorderLayout.SOUTH);	
			}					
		}
	}
	
	public Collection<Panel> getOpenedPanels() {
		// Returns a fresh list, so callers can iterate it without holding the lock. Its order
		// follows the HashMap and is not defined.
		List<Panel> openedPanels = new ArrayList<Panel>();
		synchronized(openedFrames) {
			for(InnerFrame frame : openedFrames.values()) {
				openedPanels.add(frame.panel);
			}			
		}	
		return openedPanels;
	}
	
	public Panel getOpenedPanel(String panelName) {
		InnerFrame frame = null;
		synchronized(openedFrames) {
			frame = openedFrames.get(panelName);
		}
		// Returns null when no panel with that name is open.
		return frame != null ? frame.panel : null;
	}
	
	public Panel showPanel(String panelName) throws DdmdException{
		InnerFrame frame;
		
		synchronized(openedFrames) {
			// A second request for an open name reuses its window, so createPanel and beforeOpened
			// run once per opening.
			if(openedFrames.containsKey(panelName)) {
				frame = openedFrames.get(panelName);
			}else{
				final Panel panel = panelFactory.createPanel(applicationFrame, panelName);
				panel.beforeOpened();				
				frame = new InnerFrame(panel);
				
				openedFrames.put(panelName, frame);
			}	
		}
		
		frame.pack();
		// Briefly setting always-on-top and then clearing it raises the window above others
		// without keeping it pinned there.
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
		frame.toFront();
		frame.setAlwaysOnTop(false);

		return frame.panel;
	}
	
	public Panel disposePanel(String panelName) {
		Panel panel = null;
		synchronized(openedFrames) {
			// The entry is removed at once, while the hide and dispose are queued through
			// GUIExecutor. A showPanel for the same name right after this therefore builds a new
			// panel. The return value is null when the name was not open.
			final InnerFrame frame = openedFrames.remove(panelName);
			if(frame != null) {
				panel = frame.panel;
				GUIExecutor.execute(new Runnable() {
					@Override
					public void run() {
						frame.setVisible(false);
						frame.dispose();
					}
				});
			}
		}
		return panel;
	}
	
	public void disposeAll() {
		synchronized(openedFrames) {
			// The keys are copied first because disposePanel removes entries from the map being
			// walked. The nested lock taken inside disposePanel is allowed because Java monitors
			// are reentrant.
			List<String> panelNames = new ArrayList<String>(openedFrames.keySet());
			for(String panelName : panelNames) {
				disposePanel(panelName);
			}
		}
	}
	
	private class InnerFrame extends JFrame{
		private static final long serialVersionUID = -1808754299952570587L;
		
		private final Panel panel;
		
		public InnerFrame(Panel panel) {
			this.panel = panel;
			this.panel.setParentComponent(this);
			
			setTitle(panel.getTitle());
			// With DO_NOTHING_ON_CLOSE, the close button only triggers windowClosing below. The
			// window stays open unless panel.beforeClosing() returns true.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			
			setIconImage(ImageContainer.get("logo"));
			
			setResizable(false);
			
			Point panelLocation = panel.getLocation();
			// A panel at (0,0) is taken to have no chosen position and is placed by the platform;
			// any other point is used as given.
			if(panelLocation.x == 0 && panelLocation.y == 0) {
				/**
				 * Windows 98/ME 에서는 플랫폼 기본 위치를 사용하지 않음
				 */
				String osName = System.getProperty("os.name").toLowerCase();
				if(!osName.contains("98") && !osName.contains("me")) {
					setLocationByPlatform(true);					
				}
			}else{
				setLocation(panelLocation);
			}
			
			Container contentPane = getContentPane();			
			contentPane.setLayout(new BorderLayout(0,0));
			
			contentPane.add(panel.asComponent(), BorderLayout.CENTER);
			
			this.addWindowListener(new WindowAdapter(){
				@Override
				public void windowActivated(WindowEvent e) {
					if(applicationFrame instanceof StandaloneFrame) {
						((StandaloneFrame) applicationFrame).notifyFocusGained(panel);
					}
				}
				
				@Override
				public void windowClosing(WindowEvent e){
					if(panel.beforeClosing()){
						InnerFrame.this.panel.close();
					}
				}
				
				// AWT fires windowClosed only after dispose, so afterClosed and the focus-lost
				// notice follow the dispose queued by disposePanel.
				public void windowClosed(WindowEvent e) {
					InnerFrame.this.panel.afterClosed();
					Frame frame = InnerFrame.this.panel.getFrame();
					if(frame != null) frame.clearAttributes();
					
					if(applicationFrame instanceof StandaloneFrame) {
						((StandaloneFrame) applicationFrame).notifyFocusLost(panel);
					}
				}
			});
			
			this.addComponentListener(new ComponentAdapter(){
				// Runs afterOpened each time the window changes from hidden to shown. Calling
				// setVisible(true) on a window that is already visible does not fire it again.
				public void componentShown(ComponentEvent e){
					panel.afterOpened();
				}
			});
		}
	}
	
	private class BackgroundPanel extends JPanel {
		private static final long serialVersionUID = -2525605246653997694L;

		public BackgroundPanel() {
			this.setDoubleBuffered(true);
			this.setOpaque(true);
			this.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			this.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
		}
		
		@Override
		public void paintComponent(Graphics g) {
			BufferedImage backgroundImage = ImageContainer.get("background");
			if(backgroundImage == null) {
				super.paintComponent(g);
			}else{
				// The background colour is always painted first, and the image is then centred on
				// top of it. For example, an 800x600 panel with a 200x100 image draws at
				// (300,250). An image larger than the panel gets negative offsets and is clipped
				// on every side.
				super.paintComponent(g);
				Graphics2D g2d = ((Graphics2D) g);
				double mw = backgroundImage.getWidth(null);
				double mh = backgroundImage.getHeight(null);
				g2d.drawImage(backgroundImage, (int)((this.getWidth()-mw)/2.0), (int)(this.getHeight()-mh)/2, this);						
			}						
		}		
	}
	
}
