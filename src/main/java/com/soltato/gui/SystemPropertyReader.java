/*
 * A privileged action that looks up one system property, keyed by the first decoded constant. It
 * logs the value after the second constant through DebugLogger and returns it as run's result.
 * Both constants are decoded once, during class initialization, by the local decode routine.
 * Because it implements PrivilegedAction, callers can pass it to AccessController.doPrivileged.
 */
package com.soltato.gui;

import com.soltato.log.DebugLogger;

import java.security.PrivilegedAction;

class SystemPropertyReader implements PrivilegedAction {
    final ActionHolder holder;
    private static final String[] STRINGS = {
            decode(""),
            decode("")
    };

    // Restores the XOR-masked string constants; the first character is always processed.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        // An empty input returns at once; without this check the do-while body would read chars[0]
        // on an empty array.
        if (chars.length == 0)
            return value;
        int i = 0;
        do {
            int key;
            // The five keys repeat by index modulo 5, so characters at indices 0, 5 and 10 share
            // one key.
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // The decoded string is interned, so equal strings share one pooled instance.
        return new String(chars).intern();
    }

    SystemPropertyReader(ActionHolder holder) {
        this.holder = holder;
    }

    public Object run() {
        // An unset property yields null, which the log line prints as "null" and run passes back
        // to its caller.
        String msg = System.getProperties().getProperty(STRINGS[0]);
        DebugLogger.debug(this, STRINGS[1] + msg);

        return msg;
    }
}
