/*
 * Defines the container entries for the user interface: the panel factory, the form panels, the
 * two panel managers and the two top-level frames. Forms, panel managers and StandaloneFrame are
 * non-singletons, so each lookup builds a new instance. The panel factory and the event module
 * frame are created once and cached. The frames get their panel manager from the shared container
 * by name, which ties StandaloneFrame to a manager chosen by a property and EventModuleFrame to
 * the "SWI" one.
 */
package hira.ddmd.jmc.client.resources;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.client.presentation.PanelFactory;
import hira.ddmd.jmc.client.presentation.ResourceContainerPanelFactory;
import hira.ddmd.jmc.client.presentation.form.dmd.PreExamSendFrm;
import hira.ddmd.jmc.client.presentation.form.dmd.SendFrm;
import hira.ddmd.jmc.client.presentation.form.help.HelpFrm;
import hira.ddmd.jmc.client.presentation.form.help.VersionInfoFrm;
import hira.ddmd.jmc.client.presentation.form.mng.DocBackupFrm;
import hira.ddmd.jmc.client.presentation.form.mng.LogFrm;
import hira.ddmd.jmc.client.presentation.form.mng.SystemInfoFrm;
import hira.ddmd.jmc.client.presentation.form.ntc.NtcDocGenFrm;
import hira.ddmd.jmc.client.presentation.form.ntc.ReceiveFrm;
import hira.ddmd.jmc.client.presentation.standalone.EventModuleFrame;
import hira.ddmd.jmc.client.presentation.standalone.ExamFileListDragListener;
import hira.ddmd.jmc.client.presentation.standalone.MDIPanelManager;
import hira.ddmd.jmc.client.presentation.standalone.MenuBar;
import hira.ddmd.jmc.client.presentation.standalone.PanelManager;
import hira.ddmd.jmc.client.presentation.standalone.SWIPanelManager;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.presentation.standalone.StatusBar;
import hira.ddmd.jmc.client.presentation.standalone.TopIconPnl;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.ResourceContainer;

import java.awt.Dimension;

class PanelResources {
    
    static class PanelFactoryResource extends Resource<PanelFactory> {
        
        public PanelFactoryResource() {
            // Singleton named "panelFactory", which both panel managers below fetch by type.
            super(PanelFactory.class, true);
        }
        
        public PanelFactory getResource() throws Exception {
            return new ResourceContainerPanelFactory();
        }
    }
    
    /**
     * Requires a Panel class with an accessible no-argument constructor; init() runs before the
     * panel is returned, so callers of this helper get an initialised panel.
     */
    private static <T> T createPanelResource(Class<T> panelClass) throws Exception {
        Panel panel = (Panel) panelClass.newInstance();
        panel.init();
        return panelClass.cast(panel);
    }
    
    static class SendFrmResource extends Resource<SendFrm> {
        
        public SendFrmResource() {
            // Registered under the plain name "send" rather than a class-derived one, so it can
            // only be looked up by that string. The form resources below use the same scheme with
            // their own names.
            super("send", false);
        }
        
        public SendFrm getResource() throws Exception {
            return createPanelResource(SendFrm.class);
        }
    }
    
    static class PreExamSendFrmResource extends Resource<PreExamSendFrm> {
        
        public PreExamSendFrmResource() {
            super("preExamSend", false);
        }
        
        public PreExamSendFrm getResource() throws Exception {
            return createPanelResource(PreExamSendFrm.class);
        }
    }
    
    static class ReceiveFrmResource extends Resource<ReceiveFrm> {
        
        public ReceiveFrmResource() {
            super("receive", false);
        }
        
        public ReceiveFrm getResource() throws Exception {
            return createPanelResource(ReceiveFrm.class);
        }
    }

    static class NtcDocGenFrmResource extends Resource<NtcDocGenFrm> {
    	
    	public NtcDocGenFrmResource() {
    		super("ntcDocGen", false);
    	}
    	
    	public NtcDocGenFrm getResource() throws Exception {
    		return createPanelResource(NtcDocGenFrm.class);
    	}
    }
    
    static class SystemInfoFrmResource extends Resource<SystemInfoFrm> {
        
        public SystemInfoFrmResource() {
            super("systemInfo", false);
        }
        
        public SystemInfoFrm getResource() throws Exception {
            return createPanelResource(SystemInfoFrm.class);
        }
    }
    
    static class LogFrmResource extends Resource<LogFrm> {
        
        public LogFrmResource() {
            super("log", false);
        }
        
        public LogFrm getResource() throws Exception {
            return createPanelResource(LogFrm.class);
        }
    }
    
    static class DocBackupFrmResource extends Resource<DocBackupFrm> {
        
        public DocBackupFrmResource() {
            super("backup", false);
        }
        
        public DocBackupFrm getResource() throws Exception {
            return createPanelResource(DocBackupFrm.class);
        }
    }
    
    static class HelpFrmResource extends Resource<HelpFrm> {
        
        public HelpFrmResource() {
            super("help", false);
        }
        
        public HelpFrm getResource() throws Exception {
            return createPanelResource(HelpFrm.class);
        }
    }
    
    static class VersionInfoFrmResource extends Resource<VersionInfoFrm> {
        
        public VersionInfoFrmResource() {
            super("about", false);
        }
        
        public VersionInfoFrm getResource() throws Exception {
            return createPanelResource(VersionInfoFrm.class);
        }
    }
    
    static class CExamErrorListPanelResource extends Resource<Panel> {
        
        public CExamErrorListPanelResource() {
            super("exam.error.list", false);
        }
        
        public Panel getResource() throws Exception {
            ClientContext context = ClientContext.getInstance();
            // The form class is loaded through the "exam" module via ClientContext and created by
            // its no-argument constructor; unlike the forms built by createPanelResource, it gets
            // no init() call here.
            Class<?> frmClass = context.getModuleClass("exam", "hira.ddmd.jmc.client.presentation.form.exam.CExamErrorListFrm");
            Object frmObj = frmClass.newInstance();
            return (Panel) frmObj;
        }
        
        /**
         * Panel is this resource's type argument, so this is the method the container's reflective
         * close(Panel) lookup finds.
         */
        public void close(Panel resource) throws Exception {
        	resource.close();
        }
    }
    
    static class StandaloneFrameResource extends Resource<StandaloneFrame> {
        
        public StandaloneFrameResource() {
            // Not a singleton, so each lookup builds a new frame, each with its own panel manager.
            super(StandaloneFrame.class, false);
        }
        
        public StandaloneFrame getResource() throws Exception {
            // The property value is used directly as a resource name, naming one of the two
            // panel-manager resources registered here: "MDI" (the default) or "SWI".
            String panelManagerName = ClientProperties.getInstance().getProperty("application.panel.manager", "MDI");
            PanelManager panelManager = ResourceContainer.getInstance().getObject(panelManagerName, PanelManager.class);
            StandaloneFrame resource = new StandaloneFrame(panelManager);
            resource.setJMenuBar(new MenuBar(resource));
            TopIconPnl topIconPnl = new TopIconPnl(resource);
            resource.setTopPanel(topIconPnl);
            StatusBar statusBar = new StatusBar();
            resource.setBottomPanel(statusBar);
            // The status bar gets its frame reference after it is attached, and init() runs last,
            // once the menu bar, top panel and status bar are all in place.
            statusBar.setApplicationFrame(resource);
            resource.init();
            return resource;
        }
        
        public void close(StandaloneFrame resource) throws Exception {
            resource.close();
        }
    }
    
    static class MDIPanelManagerResource extends Resource<MDIPanelManager> {
        
        public MDIPanelManagerResource() {
            // Registered as "MDI", which is the default value of application.panel.manager.
            super("MDI", false);
        }
        
        public MDIPanelManager getResource() throws Exception {
            MDIPanelManager resource = new MDIPanelManager();
            resource.setPanelFactory(ResourceContainer.getInstance().getObject(PanelFactory.class));
            resource.setResizable(true);
            // Preferred size is 1010×800; of the two managers, only this one also accepts dragged
            // file lists through ExamFileListDragListener.
            resource.setPreferredSize(new Dimension(1010, 800));
            resource.addFileListDragListener(new ExamFileListDragListener());
            
            return resource;
        }
    }
    
    static class SWIPanelManagerResource extends Resource<SWIPanelManager> {
        
        public SWIPanelManagerResource() {
            // Registered as "SWI", the name EventModuleFrame asks for directly.
            super("SWI", false);
        }
        
        public SWIPanelManager getResource() throws Exception {
            SWIPanelManager resource = new SWIPanelManager();
            resource.setPanelFactory(ResourceContainer.getInstance().getObject(PanelFactory.class));
            resource.setResizable(true);
            resource.setPreferredSize(new Dimension(760, 480));
            return resource;
        }
    }
    
    static class EventModuleFrameResource extends Resource<EventModuleFrame> {
        
        public EventModuleFrameResource() {
            // Singleton "eventModuleFrame": unlike StandaloneFrame, it is created on first lookup
            // and then cached.
            super(EventModuleFrame.class, true);
        }
        
        public EventModuleFrame getResource() throws Exception {
            PanelManager panelManager = ResourceContainer.getInstance().getObject("SWI", PanelManager.class);
            EventModuleFrame resource = new EventModuleFrame(panelManager);
            // The frame always uses the "SWI" panel manager, whatever application.panel.manager
            // says. Its 0×0 preferred size and the removal of window decorations are both set
            // before init().
            resource.setPreferredSize(new Dimension(0, 0));
            resource.setUndecorated(true); 
            resource.init();
            
            return resource;
        }
    }
}
