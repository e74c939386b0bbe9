package kr.co.zalsatix.msi.context;

/**
 * The shared objects of an MSI engine, by name (e.g. the "AttachmentRegistry").
 */
public interface EngineContext {

    /**
     * @return the object, or null if absent
     * @throws ClassCastException if the object is not of the given type
     */
    <T> T getAttribute(String name, Class<T> type);
}
