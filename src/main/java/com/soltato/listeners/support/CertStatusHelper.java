/*
 * Provides static lookups of certificate details for an X509Certificate, each handed straight to
 * ResourceNames. getPropertyField also loads a properties resource, relative to the caller's
 * class, and passes it to ResourceNames along with the certificate. The resource name is built
 * once, at class load, by running decodeChars and then decodeString.
 */
package com.soltato.listeners.support;

import com.soltato.jcaos.x509.X509Certificate;

import java.util.Properties;

public class CertStatusHelper {
    /**
     * Set once during class initialization, so every getPropertyField call looks up the same
     * resource name.
     */
    private static final String resourceName = decodeString(
        decodeChars(
            ""
            ));

    public static String getThumbprint(X509Certificate ee) throws Exception {
        return ResourceNames.getThumbprint(ee);
    }

    public static String getSubjectDn(X509Certificate ee) throws Exception {
        return ResourceNames.getSubjectDn(ee);
    }

    public static String getPublicKeyInfo(X509Certificate ee) throws Exception {
        return ResourceNames.getPublicKeyInfo(ee);
    }

    public static String getIssuerDn(X509Certificate ee) throws Exception {
        return ResourceNames.getIssuerDn(ee);
    }

    public static String getPropertyField(Object callerClass,
                                          X509Certificate ee) throws Exception {
        // Takes the runtime class of the argument, so a relative name resolves against that
        // class's package; passing a Class object would resolve against java.lang.Class instead.
        Class c = callerClass.getClass();
        Properties prop = new Properties();
        // If the resource is not found, getResourceAsStream yields null and Properties.load throws
        // NullPointerException.
        prop.load(c.getResourceAsStream(resourceName));
        return ResourceNames.getPropertyField(prop, ee);

    }

    // string obfuscation: XOR with a repeating key
    private static final String decodeString(char[] eString) {
        // Arrays of length 0 come back empty, and length 1 uses a single key char. Longer arrays
        // cycle through a five-char key, so index 7 uses key char 7 % 5 = 2.
        if (eString.length < 2) {
            if (eString.length != 0) {
                eString[0] ^= 'l';
            }
        }
        else {
            for (int i = 0; i < eString.length; i++) {
                eString[i] = (char) (eString[i] ^
                                     "lP\u0011\u0011\u001d".charAt(i % "lP\u0011\u0011\u001d".length()));
            }
        }
        return new String(eString).intern();
    }

    private static final char[] decodeChars(String enc) {
        return enc.toCharArray();
    }

    public static String getSerialNumber(X509Certificate ee) throws Exception {
        return ResourceNames.getSerialNumber(ee);
    }
}
