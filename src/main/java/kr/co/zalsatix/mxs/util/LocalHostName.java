/*
 * Returns this machine's host name by reading the static impl field of java.net.InetAddress
 * through reflection and invoking its getLocalHostName method. The work runs inside a privileged
 * action, so a security manager checks only this class's permissions. Any failure is logged and
 * yields null.
 */
package kr.co.zalsatix.mxs.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.apache.log4j.Logger;

public class LocalHostName
{
  /**
   * The Class object is looked up by name once and cached in the static field declared next.
   */
  private static final Logger _logger = Logger.getLogger(LocalHostName.localHostNameClass == null ? (LocalHostName.localHostNameClass = classForName("kr.co.zalsatix.mxs.util.LocalHostName")) : LocalHostName.localHostNameClass);
  static Class localHostNameClass;
  static Class inetAddressClass;

  private LocalHostName() {}

  public static String get() 
  {
    return (String)AccessController.doPrivileged(new PrivilegedAction() {
      public Object run() {
        try {
           final Field impl = (LocalHostName.inetAddressClass == null ? (LocalHostName.inetAddressClass = LocalHostName.classForName("java.net.InetAddress")) : LocalHostName.inetAddressClass).getDeclaredField("impl");
           impl.setAccessible(true);
           // get(null) works because impl is a static field, so no InetAddress instance is needed.
           final Object obj = impl.get(null);
           Method m = obj.getClass().getMethod("getLocalHostName", null);
           m.setAccessible(true);
           return (String)m.invoke(obj, null); 
           }
        catch (Exception e) {
          LocalHostName._logger.error("Can't get local hostname", e);
       }
        return null;
      }
    });
  }

  public static void main(String[] args)
  {
    System.out.println(get());
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // ClassNotFoundException is a checked exception, so it is rethrown as an Error, which lets
      // this method be used in field initializers.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
