/*
 * Carries the details of a forwarded or failed request as simple properties: forward paths,
 * servlet name, message, exception and its type, request URI, status code, a JSP classpath and
 * stack trace text. Setters store whatever they are given, including null. Getters replace a null
 * field with a default: an empty string for text, a new empty Exception or Object, or 0 for the
 * status. As a result, no getter returns null.
 */
package kr.co.zalsatix.mxs.web;

public class ErrorReport {

    /**
     * Every String field starts as an empty string. Setting one to null is allowed, and its getter
     * then returns "" again.
     */
    private String _forwardRequestUri = "";

    private String _forwardContextPath = "";

    private String _forwardServletPath = "";

    private String _forwardPathInfo = "";


    private String _errorServletName = "";

    private String _errorMessage = "";

    /**
     * Has no initial value, so until it is set each getErrorException call builds a new Exception,
     * and two calls return different objects.
     */
    private Exception _errorException;

    /**
     * Typed as Object, so any value can be stored. While it is null, each read returns a new plain
     * Object.
     */
    private Object _errorExceptionType;

    private String _errorRequestUri = "";

    /**
     * Boxed so it can hold "not set". The getter still reports that case as 0, so callers cannot
     * tell it apart from an explicit 0.
     */
    private Integer _errorStatusCode;


    private String _jspClasspath = "";

    /**
     * Plain text stored independently of _errorException. Setting one does not fill in the other.
     */
    private String _stackTrace = "";


    /**
     * The Exception returned while the field is unset has no message and is not stored, so later
     * calls create fresh ones.
     */
    public Exception getErrorException() {
        if (_errorException != null) {
            return _errorException;
        } else {
            return new Exception();
        }
    }


    public void setErrorException(Exception exception) {
        _errorException = exception;
    }


    public Object getErrorExceptionType() {
        if (_errorExceptionType != null) {
            return _errorExceptionType;
        } else {
            return new Object();
        }
    }


    public void setErrorExceptionType(Object exceptionType) {
        _errorExceptionType = exceptionType;
    }


    public String getErrorMessage() {
        if (_errorMessage != null) {
            return _errorMessage;
        } else {
            return "";
        }
    }


    public void setErrorMessage(String message) {
        _errorMessage = message;
    }


    public String getErrorRequestUri() {
        if (_errorRequestUri != null) {
            return _errorRequestUri;
        } else {
            return "";
        }
    }


    public void setErrorRequestUri(String requestUri) {
        _errorRequestUri = requestUri;
    }


    public String getErrorServletName() {
        if (_errorServletName != null) {
            return _errorServletName;
        } else {
            return "";
        }
    }


    public void setErrorServletName(String servletName) {
        _errorServletName = servletName;
    }


    /**
     * Builds a new Integer of 0 on each call while the field is null.
     */
    public Integer getErrorStatusCode() {
        if (_errorStatusCode != null) {
            return _errorStatusCode;
        } else {
            return new Integer(0);
        }
    }


    public void setErrorStatusCode(Integer statusCode) {
        _errorStatusCode = statusCode;
    }


    public String getForwardContextPath() {
        if (_forwardContextPath != null) {
            return _forwardContextPath;
        } else {
            return "";
        }
    }


    public void setForwardContextPath(String contextPath) {
        _forwardContextPath = contextPath;
    }


    public String getForwardPathInfo() {
        if (_forwardPathInfo != null) {
            return _forwardPathInfo;
        } else {
            return "";
        }
    }


    public void setForwardPathInfo(String pathInfo) {
        _forwardPathInfo = pathInfo;
    }


    public String getForwardRequestUri() {
        if (_forwardRequestUri != null) {
            return _forwardRequestUri;
        } else {
            return "";
        }
    }


    public void setForwardRequestUri(String requestUri) {
        _forwardRequestUri = requestUri;
    }


    public String getForwardServletPath() {
        if (_forwardServletPath != null) {
            return _forwardServletPath;
        } else {
            return "";
        }
    }


    public void setForwardServletPath(String servletPath) {
        _forwardServletPath = servletPath;
    }


    public String getJspClasspath() {
        if (_jspClasspath != null) {
            return _jspClasspath;
        } else {
            return "";
        }
    }


    public void setJspClasspath(String classpath) {
        _jspClasspath = classpath;
    }


    public String getStackTrace() {
        if (_stackTrace != null) {
            return _stackTrace;
        } else {
            return "";
        }
    }


    public void setStackTrace(String trace) {
        _stackTrace = trace;
    }
}
