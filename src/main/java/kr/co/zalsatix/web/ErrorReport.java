/*
 * Holds the details of a failed or forwarded servlet request as one value object: the forward
 * request URI, context path, servlet path and path info; the error servlet name, message,
 * exception, exception type, request URI and status code; a JSP classpath; and a stack trace text.
 * Each field has a plain setter. No getter returns null: string getters fall back to "", the
 * exception getter to a new Exception, the type getter to a new Object and the status getter to 0.
 */
package kr.co.zalsatix.web;

/**
 * ErrorReport has just getter and setter methods. ErrorReport is used by HTTP
 * Servlet Request to display error information. 
 * 
 */
public class ErrorReport {
  /**
   * The String fields start as "", so their getters return "" until a setter runs. A setter may
   * store null, and the getter then substitutes "" again.
   */
  private String _forwardRequestUri = "";
  private String _forwardContextPath = "";
  private String _forwardServletPath = "";
  private String _forwardPathInfo = "";
  private String _errorServletName = "";
  private String _errorMessage = "";
  /**
   * The exception, its type and the status code start as null. Their getters hand out placeholders
   * instead of null.
   */
  private Exception _errorException;
  private Object _errorExceptionType;
  private String _errorRequestUri = "";
  private Integer _errorStatusCode;
  private String _jspClasspath = "";
  private String _stackTrace = "";

  public Exception getErrorException() {
    if (_errorException != null) {
      return _errorException;
    }
    // With no exception set, each call builds a fresh Exception. Two calls therefore return
    // different objects, and a caller cannot use null to tell that no exception was stored.
    return new Exception();
  }

  public void setErrorException(Exception exception) {
    _errorException = exception;
  }

  public Object getErrorExceptionType() {
    if (_errorExceptionType != null) {
      return _errorExceptionType;
    }
    // With no type set, a new plain Object stands in, so callers get a non-null value with no
    // meaning of its own.
    return new Object();
  }

  public void setErrorExceptionType(Object exceptionType) {
    _errorExceptionType = exceptionType;
  }

  public String getErrorMessage() {
    if (_errorMessage != null) {
      return _errorMessage;
    }
    return "";
  }

  public void setErrorMessage(String message) {
    _errorMessage = message;
  }

  public String getErrorRequestUri() {
    if (_errorRequestUri != null) {
      return _errorRequestUri;
    }
    return "";
  }

  public void setErrorRequestUri(String requestUri) {
    _errorRequestUri = requestUri;
  }

  public String getErrorServletName() {
    if (_errorServletName != null) {
      return _errorServletName;
    }
    return "";
  }

  public void setErrorServletName(String servletName) {
    _errorServletName = servletName;
  }

  public Integer getErrorStatusCode() {
    if (_errorStatusCode != null) {
      return _errorStatusCode;
    }
    // An unset status reads as 0, which is not an HTTP status code, so callers can tell "no
    // status" apart from a real one.
    return new Integer(0);
  }

  public void setErrorStatusCode(Integer statusCode) {
    _errorStatusCode = statusCode;
  }

  public String getForwardContextPath() {
    if (_forwardContextPath != null) {
      return _forwardContextPath;
    }
    return "";
  }

  public void setForwardContextPath(String contextPath) {
    _forwardContextPath = contextPath;
  }

  public String getForwardPathInfo() {
    if (_forwardPathInfo != null) {
      return _forwardPathInfo;
    }
    return "";
  }

  public void setForwardPathInfo(String pathInfo) {
    _forwardPathInfo = pathInfo;
  }

  public String getForwardRequestUri() {
    if (_forwardRequestUri != null) {
      return _forwardRequestUri;
    }
    return "";
  }

  public void setForwardRequestUri(String requestUri) {
    _forwardRequestUri = requestUri;
  }

  public String getForwardServletPath() {
    if (_forwardServletPath != null) {
      return _forwardServletPath;
    }
    return "";
  }

  public void setForwardServletPath(String servletPath) {
    _forwardServletPath = servletPath;
  }

  public String getJspClasspath() {
    if (_jspClasspath != null) {
      return _jspClasspath;
    }
    return "";
  }

  public void setJspClasspath(String classpath) {
    _jspClasspath = classpath;
  }

  public String getStackTrace() {
    if (_stackTrace != null) {
      return _stackTrace;
    }
    return "";
  }

  public void setStackTrace(String trace) {
    _stackTrace = trace;
  }
}
