/*
 * Describes one container entry: its lookup name, whether its object is cached as a singleton, and
 * a lazyInit flag (true by default) that the container reads at registration. A class-based name
 * lowercases the first letter, e.g. DataSource gives "dataSource". Subclasses build the object in
 * getResource() and may override close(T) to release it.
 */
package hira.ddmd.jmc.client.resources;

public abstract class Resource<T> {
    
    private final String name;
    
    private final boolean singleton;
    
    private boolean lazyInit = true;
    
    public Resource(Class<?> klass, boolean singleton) {
        String name = klass.getSimpleName();
        this.name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        this.singleton = singleton;
    }
    
    public Resource(String name, boolean singleton) {
        this.name = name;
        this.singleton = singleton;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isSingleton() {
        return singleton;
    }
    
    public boolean isLazyInit() {
        return lazyInit;
    }
    
    public void setLazyInit(boolean lazyInit) {
        this.lazyInit = lazyInit;
    }

    public abstract T getResource() throws Exception;
    
    public void close(T resource) throws Exception {}
}
