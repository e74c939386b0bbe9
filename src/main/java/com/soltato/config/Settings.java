/*
 * Holds one shared configuration: host, port, base URL, header and attribute maps, several string
 * lists and single string values, reached through getInstance and filled by the setters and add
 * methods. A static block builds the default strings and five supported names when the class
 * loads, before any instance exists. The join methods concatenate a list's elements in order, and
 * getNames can replace the stored names with the supported set. The static debugMode flag is read
 * by the constructor and the join methods, feeds Alerts.counter, and can be switched on by
 * joinBlocked.
 */
package com.soltato.config;

import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Settings
{
    public static String supportedNameOne;
    public static String supportedNameTwo;
    public static String supportedNameThree;
    public static String supportedNameFour;
    public static String supportedNameFive;
    /**
     * Lazily created by getInstance and replaced by reset; every caller of getInstance shares this
     * one object until then.
     */
    private static Settings instance;
    private String baseUrl;
    private String host;
    private String port;
    private Map attributes;
    private Map headers;
    private String title;
    private String token;
    private String issuer;
    private String licence;
    private String description;
    private List names;
    private List entries;
    private List accepted;
    private List filters;
    private List blocked;
    private String signature;
    private static boolean ready = false;
    private String lastMessage;
    private List requiredItems;
    private List tags;
    private String mode;
    private String extraInfo;
    /**
     * Static, so setTimeout on any instance changes the value that getTimeout reports for all of
     * them; it starts at 30.
     */
    private static int timeout = 30;
    private boolean active;
    /**
     * Read by the constructor and the join methods; joinBlocked can set it to true once
     * Alerts.counter is non-zero.
     */
    public static boolean debugMode = false;
    /**
     * Index 0 is the initial mode, index 1 the prefix logged by setLastMessage, and index 2 the
     * marker that makes getNames swap in the supported names.
     */
    private static final String[] defaults;
    static  {
        // Each constant goes through toScrambledChars first and then unscramble, and the order
        // matters because both change the same char array.
        defaults = (new String[] {
                unscramble(toScrambledChars("")),
                unscramble(toScrambledChars("")),
                unscramble(toScrambledChars(""))
        });
        supportedNameOne = unscramble(toScrambledChars(""));
        supportedNameTwo = unscramble(toScrambledChars(""));
        supportedNameThree = unscramble(toScrambledChars(""));
        supportedNameFour = unscramble(toScrambledChars(""));
        supportedNameFive = unscramble(toScrambledChars(""));
    }
    public Settings() {
        // Reads the flag once, so a change to debugMode during construction does not affect this
        // instance.
        boolean debugPhase = debugMode;
        // LinkedHashMap keeps insertion order, so getHeaderNames and getAttributeNames iterate in
        // the order the entries were put.
        attributes = new LinkedHashMap();
        headers = new LinkedHashMap();
        names = new ArrayList();
        entries = new ArrayList();
        accepted = new ArrayList();
        filters = new ArrayList();
        blocked = new ArrayList();
        requiredItems = new ArrayList();
        tags = new ArrayList();
        mode = defaults[0];
        active = false;
        // Counts instances built while debugMode was on, and joinBlocked later checks this count.
        if (debugPhase)
            Alerts.counter += 1;
    }

    public boolean isActive() {
        return active;
    }
    public void setActive(boolean value) {
        active = value;
    }
    public static Settings getInstance() {
        if (instance == null)
            instance = new Settings();
        return instance;
    }
    public void reset() {
        // Replaces the shared instance only if one already exists, and leaves the object this is
        // called on unchanged, so references obtained earlier still see the old values.
        if (instance != null)
            instance = new Settings();
    }
    public void putHeader(String name, String value) {
        headers.put(name, value);
    }
    public void setTitle(String value) {
        title = value;
    }
    public void putAttribute(String name, String value) {
        attributes.put(name, value);
    }
    public void setHost(String value) {
        host = value;
    }
    public void setPort(String value) {
        port = value;
    }
    public void setBaseUrl(String value) {
        baseUrl = value;
        // Compares the last slash position with the final index: for "a/b" that is 1 against 2, so
        // the branch runs. For "" both are -1 and it is skipped, and a null value throws
        // NullPointerException.
        if (value.lastIndexOf('/') != value.length() - 1) {
            baseUrl = (new StringBuilder(String.valueOf(baseUrl))).append("").toString();
        }
    }
    public void setVersion(String value) {
        // The version is stored in the field named token, while setToken writes signature.
        token = value;
    }
    public void setDescription(String value) {
        description = value;
    }
    public void addName(String item) {
        names.add(item);
    }
    public void addEntry(String item) {
        entries.add(item);
    }
    public void clearEntries() {
        entries.clear();
    }
    public void addAccepted(String item) {
        accepted.add(item);
    }
    public void addFilter(String item) {
        filters.add(item);
    }
    public void addBlocked(String item) {
        blocked.add(item);
    }
    public void setToken(String value) {
        signature = value;
    }
    public void setIssuer(String value) {
        issuer = value;
    }
    public void setLicence(String value) {
        licence = value;
    }
    public void setLastMessage(String value) {
        // Output goes through DebugLogger, so the line appears only when DebugLogger.enabled is
        // true, but the value is stored either way.
        DebugLogger.printLogLine(this, (new StringBuilder(defaults[1])).append(value).toString());
        lastMessage = value;
    }
    public void setMode(String value) {
        mode = value;
    }
    public void addRequired(String item) {
        requiredItems.add(item);
    }
    public void clearRequired() {
        requiredItems.clear();
    }
    public void addTag(String item) {
        tags.add(item);
    }
    public void setExtraInfo(String value) {
        extraInfo = value;
    }
    public static int getTimeout() {
        return timeout;
    }
    public void setTimeout(int value) {
        timeout = value;
    }
    public String getHost() {
        return host;
    }
    public String getPort() {
        return port;
    }
    /**
     * Returns the live map, so a caller's changes alter this configuration directly.
     */
    public Map getHeaders() {
        return headers;
    }
    public Iterator getHeaderNames() {
        return headers.keySet().iterator();
    }
    public String getHeader(String name) {
        return (String)headers.get(name);
    }
    public Map getAttributes() {
        return attributes;
    }
    public Iterator getAttributeNames() {
        return attributes.keySet().iterator();
    }
    public String getAttribute(String name) {
        return (String)attributes.get(name);
    }
    public String getBaseUrl() {
        return baseUrl;
    }
    public String getVersion() {
        return token;
    }
    public String getDescription() {
        return description;
    }
    public List getNames() {
        // When the marker from defaults[2] is present, the whole list is replaced with the five
        // supported names and earlier entries are dropped. Later addName calls then go into the
        // new list.
        if (names.contains(defaults[2])) {
            names = null;
            names = new ArrayList();
            names.add(supportedNameOne);
            names.add(supportedNameTwo);
            names.add(supportedNameThree);
            names.add(supportedNameFour);
            names.add(supportedNameFive);
        }
        return names;
    }
    public boolean containsName(String name) {
        // Only the argument is lowercased, so a stored name with capital letters never matches,
        // and a null name throws NullPointerException.
        if (getNames().contains(name.toLowerCase()))
            return true;
        return false;
    }
    public String joinNames()
    {
    boolean dbg = debugMode;

        String str = "";
        int i = 0;
        boolean skipCheck = dbg;
        for (;;)
        {
            // With debugMode off, skipCheck starts false, so the loop appends elements 0 to size-1
            // and returns once i reaches the size. For ["a","b"] that gives "ab", and an empty
            // list gives "".
            if (skipCheck || i < names.size())
                str = new StringBuilder(String.valueOf(str)).append(names.get(i)).append("").toString();
            else if (!dbg)
                return str;
            i++;
            skipCheck = false;
        }
    }
    public List getEntries() {
        return entries;
    }
    public String joinEntries()
    {
    boolean dbg = debugMode;

        String str = "";
        int i = 0;
        boolean skipCheck = dbg;
        for (;;)
        {
            // Follows the same loop as joinNames, over the entries list.
            if (skipCheck || i < entries.size())
                str = new StringBuilder(String.valueOf(str)).append(entries.get(i)).append("").toString();
            else if (!dbg)
                return str;
            i++;
            skipCheck = false;
        }
    }
    public List getAccepted() {
        return accepted;
    }
    public String joinAccepted()
    {
    boolean dbg = debugMode;

        String str = "";
        int i = 0;
        boolean skipCheck = dbg;
        for (;;)
        {
            // Follows the same loop as joinNames, over the accepted list.
            if (skipCheck || i < accepted.size())
                str = new StringBuilder(String.valueOf(str)).append(accepted.get(i)).append("").toString();
            else if (!dbg)
                return str;
            i++;
            skipCheck = false;
        }
    }
    public List getFilters() {
        return filters;
    }
    public String joinFilters()
    {
    boolean dbg = debugMode;

        String str = "";
        int i = 0;
        boolean skipCheck = dbg;
        for (;;)
        {
            // Follows the same loop as joinNames, over the filters list.
            if (skipCheck || i < filters.size())
                str = new StringBuilder(String.valueOf(str)).append(filters.get(i)).append("").toString();
            else if (!dbg)
                return str;
            i++;
            skipCheck = false;
        }
    }
    public List getBlocked() {
        return blocked;
    }
    public String joinBlocked()
    {
    boolean dbg = debugMode;

        String str = "";
        int i = 0;
        boolean skipCheck = dbg;
        for (;;)
        {
            if (skipCheck || i < blocked.size()) {
                str = new StringBuilder(String.valueOf(str)).append(blocked.get(i)).append("").toString();
            }
            else if (!dbg) {
                // If any Settings was built while debugMode was on (counter 1 or more), this
                // return sets debugMode to true. That changes the behaviour of later constructors
                // and join calls.
                if (Alerts.counter != 0)
                    debugMode = (!dbg);
                return str;
            }
            i++;
            skipCheck = false;
        }
    }
    public String getToken() {
        return signature;
    }
    public String getIssuer() {
        return issuer;
    }
    public String getLicence() {
        return licence;
    }
    public String getLastMessage() {
        return lastMessage;
    }
    public String getMode() {
        return mode;
    }
    public List getRequiredItems() {
        return requiredItems;
    }
    public List getTags() {
        return tags;
    }
    public String getExtraInfo() {
        return extraInfo;
    }
    public void removeName(String name) {
        // The String argument picks List.remove(Object), which removes only the first equal
        // element and ignores a name that is absent.
        names.remove(name);
    }
    private static char[] toScrambledChars(String content) {
        char[] arr = content.toCharArray();
        // An empty input is returned unchanged.
        if (arr.length == 0)
            return arr;
        int length;
        do {
            length = arr.length;
            // Arrays of two or more chars are returned untouched, so only a one-char array reaches
            // the XOR below.
            if (length >= 2)
                return arr;
        } while (length == 0);
        // For a one-char array the single char is XORed with 0x2c (44) before unscramble applies
        // its own key to that same position.
        arr[0] ^= 0x2c;
        return arr;
    }

    // Decodes an XOR-masked string constant.
    private static String unscramble(char[] arr) {
        // An empty array yields "" without entering the loop, which always runs at least once.
        if (arr.length == 0)
            return "";
        int i = 0;
        do {
            int key;
            // The key repeats every five positions as 89, 101, 66, 86, 44; index 7 gives 7 % 5 = 2
            // and so key 66.
            switch (i % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 44;
                    break;
            }
            arr[i] ^= key;
            i++;
        } while (i < arr.length);
        // Interning makes equal decoded constants share one String instance.
        return new String(arr).intern();
    }
}
