/*
 * A privileged action that reads one system property, named by the first decoded constant. It
 * writes the value to the debug log after the second constant and returns it. The constants are
 * decoded once when the class initializes. Because it implements PrivilegedAction, callers can run
 * it through AccessController.doPrivileged.
 */
package com.soltato.gui;

import com.soltato.log.DebugLogger;

import java.security.PrivilegedAction;

class SystemPropertyLogger implements PrivilegedAction{

    final MagicLine line;
    private static final String[] STRINGS = {
            decode("EBID=IY"),
            decode("")
    };

    // Restores the XOR-masked string constants; the first character is always processed.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        // An empty input is returned unchanged because the do-while would otherwise index chars[0]
        // on an empty array.
        if (chars.length == 0)
            return value;
        int i = 0;
        do {
            int key;
            // The key cycles through five values by position, so index 5 reuses the key of index 0
            // and index 6 that of index 1.
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes the decoded result share the string pool entry of any equal literal.
        return new String(chars).intern();
    }

    SystemPropertyLogger(MagicLine line) {
        this.line = line;
    }

    public Object run() {
        // getProperty returns null when the key is unset; the log then shows "null" and run
        // returns null.
        String msg = System.getProperties().getProperty(STRINGS[0]);
        DebugLogger.debug(this, STRINGS[1] + msg);

        return msg;
    }
}
