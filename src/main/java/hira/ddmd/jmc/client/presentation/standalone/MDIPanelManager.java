/*
 * Keeps a desktop of internal frames inside a StandaloneFrame, one per panel name. showPanel
 * creates a panel through the factory on first request and reuses it afterwards; disposePanel
 * drops it from openedFrames and hands teardown to GUIExecutor; openedFrames is guarded by its own
 * monitor. The background pane paints a reflected image and turns dropped or pasted file lists
 * into asynchronous calls on the registered FileListDragListeners. Each internal frame forwards
 * its activation, closing and shown events to the panel lifecycle and to the StandaloneFrame focus
 * notifications.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.client.util.GUIExecutor;
import hira.ddmd.jmc.common.DdmdException;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.TransferHandler;
import javax.swing.border.BevelBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * MDI(Multiple Document Interface) 환경을 지원하는 패널 매니저를 구현하는 클래스.
 * 동시에 여러 개의 식별키로 구분되는 패널이 생성될 수 있으며, 메인 화면으로 지칭되는
 * 배경 그림이 제공된다.
 * 
 */
public class MDIPanelManager extends AbstractPanelManager
{
	/**
	 * Copy-on-write lets listeners be added or removed while fireFileListEvent iterates, without
	 * locking.
	 */
	private List<FileListDragListener> fileListDragListeners = new CopyOnWriteArrayList<FileListDragListener>();
	
	/**
	 * 열어 놓은 내부 프레임.
	 */
	private final Map<String, InternalFrame> openedFrames = new HashMap<String, InternalFrame>();

	/**
	 * 배경 데스크톱 페이인.
	 */
	private JDesktopPane desktopPane;
	
	public void addFileListDragListener(FileListDragListener fileListDragListener)
	{
		fileListDragListeners.add(fileListDragListener);
	}
	
	public void removeFileListDragListener(FileListDragListener fileListDragListener)
	{
		fileListDragListeners.remove(fileListDragListener);
	}

	/**
	 * desktopPane is assigned only here, so currentPanel, showPanel and disposePanel require init
	 * to have run with a StandaloneFrame.
	 */
	public void engineInit(Frame applicationFrame)
	{
		logger.info("MDI 패널 매니저를 초기화합니다.");
		// init assigns the field before calling this method, so the field and the parameter are
		// the same frame.
		if (this.applicationFrame instanceof StandaloneFrame)
		{
			StandaloneFrame standaloneFrame = (StandaloneFrame)this.applicationFrame;
			Container contentPane = standaloneFrame.getContentPane();
			contentPane.setLayout(new BorderLayout(0, 0));
			desktopPane = new BackgroundDesktopPane();
			contentPane.add(desktopPane, BorderLayout.CENTER);
			
			contentPane.add(standaloneFrame.topPanel, BorderLayout.NORTH);
			contentPane.add(standaloneFrame.bottomPanel, BorderLayout.SOUTH);
		}
	}
	
	public Collection<Panel> getOpenedPanels()
	{
		// Returns a snapshot, so callers can iterate while frames are opened or disposed.
		List<Panel> openedPanels = new ArrayList<Panel>();
		synchronized(openedFrames)
		{
			for (InternalFrame internalFrame : openedFrames.values())
			{
				openedPanels.add(internalFrame.panel);
			}
		}
		return openedPanels;
	}
	
	public Panel getOpenedPanel(String panelName)
	{
		InternalFrame internalFrame = null;
		synchronized(openedFrames)
		{
			internalFrame = openedFrames.get(panelName);
		}
		return internalFrame != null ? internalFrame.panel : null;
	}

	public Panel currentPanel()
	{
		synchronized(openedFrames)
		{
			// Matches the selected frame by identity against the stored frames; a selected frame
			// not in the map yields null.
			JInternalFrame selectedFrame = desktopPane.getSelectedFrame(); 
			if (selectedFrame != null)
			{
				for (InternalFrame internalFrame : openedFrames.values())
				{
					if (internalFrame == selectedFrame)
					{
						return internalFrame.panel;
					}
				}
			}
			return null;
		}
	}
	
	public Panel showPanel(String panelName) throws DdmdException
	{
		InternalFrame internalFrame;
		synchronized(openedFrames)
		{
			// A repeated request for the same name reuses the existing frame and panel.
			if (openedFrames.containsKey(panelName))
			{
				internalFrame = openedFrames.get(panelName);
			}
			else
			{
				Panel panel = panelFactory.createPanel(applicationFrame, panelName);
				// beforeOpened runs before the frame wraps the panel; afterOpened runs later, when
				// the frame is first shown.
				panel.beforeOpened();
				
				// Built before put, so the constructor's cascade offset counts only the frames
				// opened before this one.
				internalFrame = new InternalFrame(panel);
				desktopPane.add(internalFrame);
				openedFrames.put(panelName, internalFrame);
			}
		}
		
		// Raising, deiconifying and selecting happen outside the lock, for new and reused frames
		// alike.
		internalFrame.toFront();
		try
		{
    		internalFrame.setIcon(false);
    		internalFrame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			// A vetoed change is only printed; the frame is still packed and shown.
			e.printStackTrace();
		}
		internalFrame.pack();
		internalFrame.setVisible(true);
		return internalFrame.panel;
	}

	public Panel disposePanel(String panelName)
	{
		Panel panel = null;
		synchronized(openedFrames)
		{
			// Removed under the lock at once, so getOpenedPanel stops returning it before the GUI
			// teardown runs.
			final InternalFrame internalFrame = openedFrames.remove(panelName);
			if (internalFrame != null)
			{
				panel = internalFrame.panel;
				// Hiding, closeFrame and dispose are handed to GUIExecutor.execute, and the panel
				// is returned without waiting.
				GUIExecutor.execute(new Runnable()
				{
					public void run()
					{
						internalFrame.setVisible(false);
						desktopPane.getDesktopManager().closeFrame(internalFrame);
						internalFrame.dispose();
					}
				});
			}
		}
		return panel;
	}

	public void disposeAll()
	{
		synchronized(openedFrames)
		{
			// Keys are copied first because disposePanel removes entries during the loop; Java
			// monitors are reentrant, so disposePanel's own lock on openedFrames does not block
			// here.
			List<String> panelNames = new ArrayList<String>(openedFrames.keySet());
			for (String panelName : panelNames)
			{
				disposePanel(panelName);
			}
		}
	}

	private class BackgroundDesktopPane extends JDesktopPane implements ActionListener
	{
		private static final long serialVersionUID = -2525605246653997694L;
		
		private Clipboard clipboard;
		public BackgroundDesktopPane()
		{
			// Read in actionPerformed when a "Paste" action reaches this pane.
			this.clipboard = this.getToolkit().getSystemClipboard();
			this.setDoubleBuffered(true);
			this.setOpaque(true);
			this.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			this.setBackground(ClientConstants.MDI_MAIN_BACKGROUND_COLOR);
			this.setTransferHandler(new TransferHandler() {
				@Override
				public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
				{
					// Accepts any transfer that offers a Java file list flavor; otherwise defers
					// to the default handler.
					for (int i = 0; i < transferFlavors.length; i++ )
					{
						if (transferFlavors[i].isFlavorJavaFileListType())
						{
							return true;
						}
					}
					return super.canImport(comp, transferFlavors);
				}
	
				@Override
				public boolean importData(JComponent comp, Transferable t)
				{
					// Every file list flavor found is delivered; result becomes true once one is
					// read, and any read failure returns false at once.
					DataFlavor[] transferFlavors = t.getTransferDataFlavors();
					boolean result = false;
					for (int i = 0; i < transferFlavors.length; i++ )
					{
						if (transferFlavors[i].isFlavorJavaFileListType())
						{
							try
							{
								@SuppressWarnings("unchecked")
								final List<File> javaFileList = (List<File>)t.getTransferData(transferFlavors[i]);
								fireFileListEvent(javaFileList);
								result = true;
							}
							catch (UnsupportedFlavorException e)
							{
								return false;
							}
							catch (IOException e)
							{
								return false;
							}
						}
					}
					return result;
				}
			});

		}
		
		public void paintComponent(Graphics g)
		{
			// Without a "background" image only the default background is painted.
			BufferedImage backgroundImage = ImageContainer.get("background");
			if (backgroundImage == null)
			{
				super.paintComponent(g);
			}
			else
			{
				super.paintComponent(g);
				Graphics2D g2d = (Graphics2D)g;
    			// The reflection is rebuilt on every repaint and is twice the source height.
    			backgroundImage = createReflection(backgroundImage);
				double mw = backgroundImage.getWidth(null);
				double mh = backgroundImage.getHeight(null);
				// Centered horizontally; the top sits at 67% of the free height, e.g. a 600-high
				// pane and a 200-high image (400 reflected) give y = (600 - 400) * 0.67 = 134.
				g2d.drawImage(backgroundImage, (int)((this.getWidth() - mw) / 2), (int)((this.getHeight() - mh) * 0.67), this);
			}
		}

		public void actionPerformed(ActionEvent e)
		{
			// Only "Paste" is handled; clipboard content without a file list is ignored silently.
			if (e.getActionCommand().compareTo("Paste") == 0)
			{
				@SuppressWarnings("unchecked")
				List<File> javaFileList;
				try
				{
					javaFileList = (List<File>)clipboard.getContents(this).getTransferData(DataFlavor.javaFileListFlavor);
					fireFileListEvent(javaFileList);
				}
				catch (UnsupportedFlavorException ex)
				{
				}
				catch (IOException ex)
				{
				}
			}
		}
		
		private void fireFileListEvent(final List<File> javaFileList)
		{
			// A null or empty list notifies no listener.
			if (javaFileList == null || javaFileList.size() == 0)
			{
				return;
			}
			
			for (final FileListDragListener fileListDragListener : fileListDragListeners)
			{
				// Each listener gets its own task through ClientContext.execute, and any Throwable
				// is logged inside that task instead of propagating.
				ClientContext.execute(new Runnable()
				{
					public void run()
					{
						try
						{
							fileListDragListener.onDropped(javaFileList);
						}
						catch (Throwable ex)
						{
							logger.error(fileListDragListener + " 처리 도중 예기치 못한 오류가 발생하였습니다.", ex);
						}
					}
				});
			}
		}
	}
	
	/**
	 * 배경으로 전달된 이미지에 반사광이 어려 있는 이미지를 생성한다.
	 */
	private BufferedImage createReflection(BufferedImage image)
	{
		int height = image.getHeight();
		// E.g. a 100x50 image gives a 100x100 ARGB result: the original in the upper half, its
		// mirror in the lower half.
		BufferedImage result = new BufferedImage(image.getWidth(), height * 2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = result.createGraphics();
		// Draw the original image in the upper half of the result image
		g2d.drawImage(image, 0, 0, null);
		// Flip the matrix, so we can draw the mirror image
		g2d.scale(1, -1);
		// Draw the image a second time, in the flipped matrix
		g2d.drawImage(image, 0, -height - height, null);
		// Reset the flip
		g2d.scale(1, -1);
		// Translate the matrix, so we can draw the shine
		g2d.translate(0, height);
		// Create a GradientPaint that goes from 0, 0 to 0, height / 2 so that it
		// fades from half transparent to fully transparent.
		GradientPaint mask = new GradientPaint(0, 0, new Color(1.0f, 1.0f, 1.0f, 0.5f), 0, height / 2, new Color(1.0f, 1.0f, 1.0f, 0.0f));

		// Set the mask, so that we only draw to the parts that contain the
		// image we drew earlier
		g2d.setPaint(mask);

		// Set the composite to DST_IN, so the mask's alpha is applied to the
		// mirrored image
		g2d.setComposite(AlphaComposite.DstIn);
		// Draw a rectangle over the full height and width of the original image
		g2d.fillRect(0, 0, image.getWidth(), height);
		// Dispose the graphics context (release system resources)
		g2d.dispose();

		// The DstIn fill over the lower half scales the mirror's alpha from 0.5 at the seam to 0
		// at half its height; below that point the gradient holds the end colour, so the rest of
		// the mirror is fully transparent.
		return result;
	}

	/**
	 * JInternalFrame 객체를 제공하기 위해서 IoC 에 의해서 제공되는 패널.<br/>
	 * 프레임이 화면상에 나타나야 패널을 사용할 수 있으므로, 프레임 객체를 래핑하는 내부 클래스를 두도록 한다.
	 * 
	 * 
	 */
	private class InternalFrame extends JInternalFrame
	{

		private static final long serialVersionUID = 3994670044326228017L;
		/**
		 * The wrapped panel, given this frame as its parent component.
		 */
		private final Panel panel;

		public InternalFrame(final Panel panel)
		{
			this.panel = panel;
			this.panel.setParentComponent(this);
			this.setTitle(panel.getTitle());
			this.setDoubleBuffered(true);
			// Closing goes only through the listener below, which asks panel.beforeClosing first.
			this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
			
			this.setFrameIcon(new ImageIcon(ImageContainer.get("logo")));
			this.setMaximizable(false);
			this.setIconifiable(true);
			this.setResizable(false);
			this.setClosable(true);
			
			// Runs inside showPanel's lock before put; cascades 20 pixels per open frame, so with
			// two open the third appears at (40, 40).
			int openedFramesSize = openedFrames.size();
			this.setLocation(openedFramesSize * 20, openedFramesSize * 20);
			// With no layout, comp keeps the size it gets from its preferred size below.
			this.getContentPane().setLayout(null);
			this.getContentPane().setBackground(new Color(241, 241, 241));
			
			Component comp = panel.asComponent();
			// 컴포넌트의 크기를 선호 크기로 맞춘다.
			comp.setSize(comp.getPreferredSize());
			
			Dimension dim = comp.getPreferredSize();
			// The content pane copies the panel's preferred size, so pack in showPanel sizes the
			// frame around it.
			this.getContentPane().setPreferredSize(new Dimension(dim.width, dim.height));
			this.getContentPane().setSize(this.getContentPane().getPreferredSize());
			this.getContentPane().add(comp);
			
			this.addInternalFrameListener(new InternalFrameAdapter()
			{
				@Override
				public void internalFrameActivated(InternalFrameEvent e)
				{
					if (applicationFrame instanceof StandaloneFrame)
					{
						StandaloneFrame standaloneFrame = (StandaloneFrame)applicationFrame;
						standaloneFrame.notifyFocusGained(panel);
					}
				}
				
				@Override
				public void internalFrameClosing(InternalFrameEvent e)
				{
					// If beforeClosing returns false the frame stays open; this listener itself
					// neither hides nor disposes the frame.
					if (panel.beforeClosing())
					{
						InternalFrame.this.panel.close();
					}
				}
				
				@Override
				public void internalFrameClosed(InternalFrameEvent e)
				{
					// afterClosed runs first, then the StandaloneFrame is told the panel lost
					// focus.
					InternalFrame.this.panel.afterClosed();
					
					if (applicationFrame instanceof StandaloneFrame)
					{
						StandaloneFrame standaloneFrame = (StandaloneFrame)applicationFrame;
						standaloneFrame.notifyFocusLost(panel);
					}
				}
			});
			
			this.addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentShown(ComponentEvent e)
				{
					// Fires on each change from hidden to shown, so afterOpened can run again
					// after the frame is hidden and shown again.
					panel.afterOpened();
				}
			});
		}
	}
	
}
