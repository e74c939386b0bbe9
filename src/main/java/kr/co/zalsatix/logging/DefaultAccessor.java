package kr.co.zalsatix.logging;

import java.io.File;

/**
 * Base of the accessors that expose a logging object (a logger or an appender) for display.
 */
public class DefaultAccessor {

    /**
     * Untyped on purpose: each subclass casts it to the logging type it handles.
     */
    private Object _target;

    private String _logClass;

    public Object getTarget() {
        return _target;
    }

    public void setTarget(Object target) {
        _target = target;
    }

    public String getLogClass() {
        return _logClass;
    }

    public void setLogClass(String logClass) {
        _logClass = logClass;
    }

    /**
     * @return the file the target writes to; by default the standard output file
     */
    public File getFile() {
        // Subclasses override this when the target writes to a file of its own. It returns null
        // when the system property is unset.
        return getStdoutFile();
    }

    /**
     * The file the standard output of this process goes to, named by the system property
     * "zalsatix.stdout.file" (e.g. a container's console log); null when it is not set.
     */
    protected File getStdoutFile() {
        String path = System.getProperty("zalsatix.stdout.file");
        return path != null ? new File(path) : null;
    }
}
