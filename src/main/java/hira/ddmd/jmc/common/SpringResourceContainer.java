/*
 * ResourceContainer implementation that forwards each object lookup, property read and close to
 * the matching static method of BeanFactoryHelper, keeping no state of its own. ResourceContainer
 * instantiates it by reflection when the resource.container system property is unset. Its
 * package-private no-argument constructor is reachable there because both classes share a package.
 */
package hira.ddmd.jmc.common;

import hira.ddmd.jmc.common.util.BeanFactoryHelper;

/**
 * <p> 
 * 		Spring Bean 리소스 컨테니어
 * </p>
 */ 
class SpringResourceContainer extends ResourceContainer {
	
	SpringResourceContainer () {
	}
	
	/* (non-Javadoc)
	 * @see hira.ddmd.jmc.common.ResourceContainer#getObject(java.lang.Class)
	 */
	@Override
	public <T> T getObject(Class<T> targetClass) {
		return BeanFactoryHelper.getBeanOfType(targetClass);
	}
	
	/* (non-Javadoc)
	 * @see hira.ddmd.jmc.common.ResourceContainer#getObject(java.lang.String, java.lang.Class)
	 */
	@Override
	public <T> T getObject(String role, Class<T> targetClass) {
		// The role string is handed to BeanFactoryHelper.getBean together with the expected type,
		// unlike the type-only lookup above.
		return BeanFactoryHelper.getBean(role, targetClass);
	}
	
	/* (non-Javadoc)
	 * @see hira.ddmd.jmc.common.ResourceContainer#getProperty(java.lang.String)
	 */
	@Override
	public String getProperty(String key) {
		return BeanFactoryHelper.getProperty(key);
	}
	
	/* (non-Javadoc)
	 * @see hira.ddmd.jmc.common.ResourceContainer#getProperty(java.lang.String, java.lang.String)
	 */
	@Override
	public String getProperty(String key, String defaultValue) {
		return BeanFactoryHelper.getProperty(key, defaultValue);
	}
	
	/* (non-Javadoc)
	 * @see hira.ddmd.jmc.common.ResourceContainer#close()
	 */
	@Override
	public void close() {
		BeanFactoryHelper.close();
	}
}
