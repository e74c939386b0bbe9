package hira.ddmd.jmc.common;

/**
 * <p> 
 * 		리소스 컨테니어 추상 클래스
 * </p>
 */ 
public abstract class ResourceContainer {
	
	public static final String RESOURCE_CONTAINER_PROPERTY = "resource.container";
	
	/**
	 * Chosen once at class load. The "resource.container" system property names the implementation
	 * and must be set before first use. If it is not set, the Spring container is used. A class
	 * that cannot be loaded or created causes an ExceptionInInitializerError.
	 */
	private final static ResourceContainer instance;
	
	static {
		
		String resourceContainerClass = System.getProperty(RESOURCE_CONTAINER_PROPERTY);
		if(resourceContainerClass == null) {
			resourceContainerClass = SpringResourceContainer.class.getCanonicalName();
		}
		
		try {
			instance = (ResourceContainer)Class.forName(resourceContainerClass).newInstance();
		}catch(Exception e) {
			throw new IllegalStateException(e);
		}

	}
	
	public static ResourceContainer getInstance() {
		return instance;
	}
	
	/**
	 * <p> 
	 *		역할을 지정해놓지 않았을 경우에만 사용해야 한다.
	 * </p>
	 */
	public abstract <T> T getObject(Class<T> targetClass);
	
	/**
	 * 역할을 지정해 놓았을 경우 사용해야 한다.
	 */
	public abstract <T> T getObject(String role, Class<T> targetClass);
	
	public abstract String getProperty(String key);
	
	public abstract String getProperty(String key, String defaultValue);
	
	public abstract void close();
}
