/*
 * Writes tagged log lines to standard output, but only when DebugLogger.enabled is set, so
 * DebugLogger's flag switches this output as well. Each line starts with a decoded prefix and the
 * source object's class name. The error, report, showError and log methods all lead to
 * printLogLine, while dumpLog adds a hex dump of a byte array. The public counter is raised by the
 * Settings constructor in debug mode and read by Settings.joinBlocked.
 */
package com.soltato.log;

import com.soltato.jcaos.util.HexDump;

public class Alerts
{
    public static int counter = 0;
    /**
     * Decoded once when the class loads; index 0 is the line prefix and index 1 the suffix dumpLog
     * adds in its one-line form.
     */
    private static final String[] strings = {
            decode(""), decode("")
    };
    public static void printLog(Object source, String message) {
        // Uses print rather than println, so no line break follows the message.
        if (DebugLogger.enabled)
            System.out.print(new StringBuilder(strings[0]).append(source.getClass().getName()).append("").append(message).toString());
    }
    public static void printLogLine(Object source, String message) {
        if (DebugLogger.enabled)
            System.out.println(new StringBuilder(strings[0]).append(source.getClass().getName()).append("").append(message).toString());
    }
    public static void error(Object source, String message) {
        printLogLine(source, message);
    }
    public static void report(Object source, String message) {
        printLogLine(source, message);
    }
    public static void showError(Object source, String message) {
        printLogLine(source, message);
    }
    public static void log(Object source, String message) {
        printLogLine(source, message);
    }
    public static void dumpLog(Object source, String message, byte[] data) {
        if (DebugLogger.enabled) {
            // With null data, the header is skipped and only the single line with the suffix below
            // is printed.
            if (data != null) {
                System.out.println(new StringBuilder(strings[0]).append(source.getClass().getName()).append("").append(message).toString());
                try {
                    HexDump.dumpByteArray(data);
                    return;
                }
                catch (Exception exception) {
                    DebugLogger.printMessage(exception.getMessage());
                    // After a failed dump, the suffixed line is also printed only when
                    // DebugLogger.errorCount is non-zero; at zero the method returns here.
                    if (DebugLogger.errorCount == 0)
                        return;
                }
            }
            System.out.println(new StringBuilder(strings[0]).append(source.getClass().getName()).append("").append(message).append(strings[1]).toString());
        }
    }
    public static void logException(Object source, String message, Exception exception) {
        if (DebugLogger.enabled) {
            System.out.println(new StringBuilder(strings[0]).append(source.getClass().getName()).append("").append(message).toString());
            // Only the exception's message is printed, not its stack trace, and a null exception
            // throws NullPointerException.
            DebugLogger.printMessage(exception.getMessage());
        }
    }
    public static void logThrowable(Object source, String message, Throwable throwable) {
        if (DebugLogger.enabled) {
            System.out.println(new StringBuilder(strings[0]).append(source.getClass().getName()).append("").append(message).toString());
            // Matches logException but accepts any Throwable, so Errors can be logged too.
            DebugLogger.printMessage(throwable.getMessage());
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
            // The key repeats every five positions as 47, 14, 50, 89, 49, so index 5 reuses 47.
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
