/*
 * Keeps a name-keyed registry of Resource factories and builds the objects they describe on
 * demand, caching singletons so later lookups return the same instance. The constructor registers
 * every factory in a fixed order. Lookups by type turn a class into a name by lowercasing the
 * first letter of its simple name, the same rule Resource uses for its class-based names. Both
 * maps are static, so every container instance shares one registry and one cache, and close()
 * releases cached objects through each resource's own close method, found by reflection.
 */
package hira.ddmd.jmc.client.resources;

import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.DdmdRuntimeException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.jcaos.JCAOSSecurityProvider;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 클라이언트를 운영하기 위한 리소스를 관리하기 위한 클래스입니다.
 */
public class ClientResourceContainer extends ResourceContainer {
        
    /**
     * Factories keyed by resource name; the first one registered under a name wins, and later
     * ones, including those from a second container instance, are skipped silently.
     */
    private static final Map<String, Resource<?>> resources = new HashMap<String, Resource<?>>();
    
    /**
     * Cache of singleton objects by name; it is also the lock for creating objects and for
     * close().
     */
    private static final Map<String, Object> objects = new HashMap<String, Object>();
    
    private static final Log logger = LogFactory.getLog(ClientResourceContainer.class);
    
    /**
     * None of the resources registered here changes the default lazyInit of true, so registration
     * creates nothing. Each object is built on its first lookup, and it pulls in what it depends
     * on, such as the data source, at that time.
     */
    public ClientResourceContainer() {
        /// 스타일 초기화
        UIInit.init();
        
        /// 리소스 초기화
        put(new SecurityProviderResource());
        put(new PanelResources.PanelFactoryResource());
        
        loadAgent();
        loadDAO();
        
        put(new PanelResources.MDIPanelManagerResource());
        put(new PanelResources.SWIPanelManagerResource());
        put(new PanelResources.SendFrmResource());
        put(new PanelResources.PreExamSendFrmResource());
        put(new PanelResources.ReceiveFrmResource());
        put(new PanelResources.NtcDocGenFrmResource());
        put(new PanelResources.SystemInfoFrmResource());
        put(new PanelResources.LogFrmResource());
        put(new PanelResources.DocBackupFrmResource());
        put(new PanelResources.HelpFrmResource());
        put(new PanelResources.VersionInfoFrmResource());
        put(new PanelResources.CExamErrorListPanelResource());
        put(new PanelResources.StandaloneFrameResource());
        
        put(new PanelResources.EventModuleFrameResource());
    }
    
    private static void loadDAO() {
        put(new DAOResources.DataSourceResource());
        put(new DAOResources.SqlMapClientResource());
        put(new DAOResources.PlatformTransactionManagerResource());
        
        put(new DAOResources.RequestDocumentDAOResource());
        put(new DAOResources.ResultDocumentDAOResource());
        put(new DAOResources.TransferMessageDAOResource());
        put(new DAOResources.ErrorInfoDAOResource());
    }
    
    private static void loadAgent() {
        put(new AgentResources.ExecutorResource());
        put(new AgentResources.MessageProtocolResource());
        put(new AgentResources.AttachmentReferenceRegistryResource());
        put(new AgentResources.ChecksumResolverResource());
        
        put(new AgentResources.HttpClientResource());
        put(new AgentResources.SimpleHttpConnectionManagerResource());
        put(new AgentResources.MultiThreadedHttpConnectionManagerResource());
        put(new AgentResources.MsiAgentResource());
        put(new AgentResources.MxsAgentResource());
        put(new AgentResources.MxsAgentInitializerResource());
        put(new AgentResources.MessageCipherAgentResource());
        
        put(new AgentResources.ObjectXmlConverterResource());
    }
    
    /**
     * Eager creation applies only to singletons that have turned lazyInit off; a non-singleton is
     * never pre-built because nothing would keep it.
     */
    private static void put(Resource<?> resource) {
        put(resource, resource.isSingleton() && !resource.isLazyInit());
    }
    
    private static void put(Resource<?> resource, boolean init) {
        String resourceName = resource.getName();
        if(resources.containsKey(resourceName))
            return;
        resources.put(resourceName, resource);
        logger.trace(resourceName + " 리소스가 추가되었습니다.");
        
        if(init) {
            getResource(resourceName);
        }
    }
    
    /**
     * 인자값으로 주어진 클래스 타입의 객체를 반환합니다.
     * 
     * @param <T> 클래스 타입
     * @param type 클래스 타입
     * @return 인자값으로 주어진 클래스 타입의 객체
     */
    @Override
    public <T> T getObject(Class<T> type) {
        return getResource(type);
    }
    
    /**
     * 이름을 가지고 객체를 찾습니다.
     * 
     * @param <T> 클래스 타입
     * @param name 리소스 이름
     * @param type 클래스 타입
     * @return 인자값으로 주어진 이름과 클래스 타입의 객체
     */
    @Override
    public <T> T getObject(String name, Class<T> type) {
        // An unknown name yields null, which the cast passes through; a named object of another
        // type makes the cast throw ClassCastException.
        return type.cast(getResource(name));
    }
    
    static <T> T getResource(Class<T> type) {
        String name = type.getSimpleName();
        // For example DataSource becomes "dataSource" and PlatformTransactionManager becomes
        // "platformTransactionManager"; an anonymous class has an empty simple name, so charAt(0)
        // would throw.
        name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        return type.cast(getResource(name));
    }
    
    static Object getResource(String name) {
        Resource<?> resource = resources.get(name);
        if(resource == null)
            return null;
        
        Object object;
        // The lock is held while the factory runs, so two threads cannot build the same singleton
        // twice. A factory's own nested lookups on the same thread re-enter the lock, which Java
        // monitors allow.
        synchronized(objects) {
            try {
                // Non-singletons are built fresh on every call and never stored, so close() does
                // not see them.
                if(!resource.isSingleton()) {
                    object = getResource(resource);
                } else {
                    object = objects.get(name);
                    if(object == null) {
                        object = getResource(resource);
                        objects.put(name, object);
                        logger.trace(resource.getName() + " 리소스를 캐쉬에 보관합니다.");
                    } else {
                        logger.trace(resource.getName() + " 리소스를 캐쉬에서 가져옵니다.");
                    }
                }
            } catch(Throwable ex) {
                // Any failure, including a DdmdRuntimeException thrown by a nested lookup, is
                // wrapped again with code 1990 and the outer name.
                throw new DdmdRuntimeException(1990, name + " 리소스를 가져오는 도중 오류가 발생하였습니다.", ex);
            }
        }
        
        // A factory that returns null ends here with code 1991; the null stored in the cache reads
        // back as absent, so the next call builds again.
        if(object == null)
            throw new DdmdRuntimeException(1991, name + " 리소스를 찾지 못했습니다.");
        
        return object;
    }
    
    private static Object getResource(Resource<?> resource) throws Exception {
        logger.trace(resource.getName() + " 리소스를 생성합니다.");
        return resource.getResource();
    }
    
    public String getProperty(String key) {
        return ClientProperties.getInstance().getProperty(key);
    }
    
    public String getProperty(String key, String defaultValue) {
        return ClientProperties.getInstance().getProperty(key, defaultValue);
    }

    @Override
    public void close() {
        synchronized(objects) {
            if(objects.isEmpty())
                return;
            
            // The cache is copied and cleared before the loop, so the loop works on a snapshot and
            // a second close() returns at once on the empty cache.
            Map<String, Object> clone = new HashMap<String, Object>();
            clone.putAll(objects);
            objects.clear();
            
            for(Map.Entry<String, Object> entry : clone.entrySet()) {
                String name = entry.getKey();
                try {
                    Object object = entry.getValue();
                    Resource<?> resource = resources.get(name);
                    Class<?> resourceClass = resource.getClass();
                    // Reads T from the resource class's direct generic superclass, e.g.
                    // Resource<StandaloneFrame> gives StandaloneFrame, so only a
                    // close(StandaloneFrame) override matches. A resource without an override has
                    // only the inherited close(Object), so getMethod throws NoSuchMethodException
                    // and the object is skipped quietly.
                    Class<?> typeArgument = (Class<?>) ((ParameterizedType) resourceClass.getGenericSuperclass()).getActualTypeArguments()[0];
                    Method close = resourceClass.getMethod("close", typeArgument);
                    close.invoke(resource, object);
                    logger.trace(name + " 리소스를 해제하였습니다.");
                } catch(NoSuchMethodException consume) {
                } catch(Throwable ex) {
                    // Other failures are logged, and the loop goes on to release the remaining
                    // objects.
                    logger.error(name + " 리소스를 해제하는 도중 오류가 발생하였습니다.", ex);
                }
            }
        }
    }
    
    private static class SecurityProviderResource extends Resource<SecurityProvider> {
        
        public SecurityProviderResource() {
            // Singleton named "securityProvider"; every lookup returns the one
            // JCAOSSecurityProvider built on first use.
            super(SecurityProvider.class, true);
        }

        public SecurityProvider getResource() throws Exception {
        	return new JCAOSSecurityProvider();
        }
    }
}
