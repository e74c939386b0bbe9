/*
 * Prints debug lines made of the source object's class name and a message to standard output
 * whenever the static enabled flag is true. Alerts checks the same flag, so setEnabled turns both
 * loggers on or off at once. debug and log go to printLogLine, print goes to printMessage, and
 * dumpLog prints a header followed by a hex dump of the bytes.
 */
package com.soltato.log;

import com.soltato.jcaos.util.HexDump;

public class DebugLogger
{
    /**
     * Defaults to false, so nothing is printed until setEnabled(true) is called.
     */
    public static boolean enabled;
    /**
     * Added by dumpLog only in its one-line form, for null data or a dump failure while errorCount
     * is non-zero.
     */
    private static final String suffix = decode("");
    /**
     * Read by dumpLog here and in Alerts; only a non-zero value lets a failed dump go on to print
     * the suffixed line.
     */
    public static int errorCount = 0;
    public static void setEnabled(boolean value) {
        enabled = value;
    }
    public static void printLog(Object source, String message) {
        if (enabled)
            System.out.print(new StringBuilder("").append(source.getClass().getName()).append("").append(message).toString());
    }
    public static void printLogLine(Object source, String message) {
        if (enabled)
            System.out.println(new StringBuilder("").append(source.getClass().getName()).append("").append(message).toString());
    }
    public static void debug(Object source, String message) {
        printLogLine(source, message);
    }
    public static void log(Object source, String message) {
        printLogLine(source, message);
    }
    public static void print(String message) {
        printMessage(message);
    }
    public static void printMessage(String message) {
        // Prints the message as given, with no class-name prefix, and a null message prints as
        // "null".
        if (enabled)
            System.out.println(message);
    }
    public static void dumpLog(Object source, String message, byte[] data) {
        if (enabled) {
            // For non-null data, the header line is printed before the dump, so the header still
            // appears if the dump then fails.
            if (data != null) {
                System.out.println(new StringBuilder("").append(source.getClass().getName()).append("").append(message).toString());
                try {
                    HexDump.dumpByteArray(data);
                    return;
                }
                catch (Exception exception) {
                    printMessage(exception.getMessage());
                    if (errorCount == 0)
                        return;
                }
            }
            System.out.println(new StringBuilder("").append(source.getClass().getName()).append("").append(message).append(suffix).toString());
        }
    }
    // Decodes an XOR-masked string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 0)
            return encoded;
        int i = 0;
        do {
            int key;
            // The key repeats every five positions as 22, 25, 117, 8, 4; index 9 gives 9 % 5 = 4
            // and so key 4.
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
