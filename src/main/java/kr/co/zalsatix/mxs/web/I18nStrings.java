/*
 * Loads a locale-specific string table from the classpath once and answers lookups from it. The
 * locale comes from the user.language system property, with "ko" as the default, and gives a
 * resource name such as i18n_ko.strings next to this class. All state lives in static fields
 * shared by every caller. The single instance is created lazily by getInstance, and creation fails
 * with MxsException if the resource is absent or unreadable. get falls back in steps for keys
 * without a value, and getImage builds a per-locale image path.
 */
package kr.co.zalsatix.mxs.web;

import java.io.IOException;
import java.io.InputStream;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.util.PropertiesEx;

import org.apache.log4j.Logger;

/**
 *
 * 국제화 작업을 위한 문자열 변환 클래스
 *
 *
 */
public class I18nStrings {

    private static final Logger _logger = Logger.getLogger(I18nStrings.class);

    private static I18nStrings _instance = null;

    private static Object _lock = new Object();

    private static String _locale;

    private static String _stringFilePrefix = "i18n_";

    private static String _stringFilePath = "";

    private static PropertiesEx _strings;

    private static String _defaultString = "[_undefined]";

    /**
     * Private, so instances come only through getInstance, which also runs the loading.
     */
    private I18nStrings() throws MxsException {
        init();
    }

    private void init() throws MxsException {
        _locale = System.getProperty("user.language", "ko");
        _logger.debug("locale = " + _locale);

        // For example, locale "en" gives i18n_en.strings. With no leading '/', the name is
        // resolved in this class's package.
        _stringFilePath = _stringFilePrefix + _locale + ".strings";

        InputStream is = I18nStrings.class.getResourceAsStream(_stringFilePath);
        if (is == null) {
            _logger.error("[" + _stringFilePath + "] not found");
            throw new MxsException("[" + _stringFilePath + "] not found...");
        }

        _strings = new PropertiesEx();
        try {
            _strings.load(is, true);
        } catch (IOException e) {
            throw new MxsException("[" + _stringFilePath + "] can not be read...");
        }
    }

    /**
     * The first call creates the instance under _lock, and later calls return the stored one. Any
     * load failure surfaces here as MxsException.
     */
    public static I18nStrings getInstance() throws MxsException {
        if (_instance == null) {
            synchronized (_lock) {
                _instance = new I18nStrings();
            }
        }

        return _instance;
    }

    /**
     * A missing key and an empty value are treated alike. For example, for an absent key, a table
     * containing "[_undefined]=??" yields "??", and without that entry the literal "[_undefined]"
     * is returned.
     */
    public String get(String key) {
        String ret = _strings.getProperty(key);
        if (ret == null || ret.equals("")) {
            ret = _strings.getProperty(_defaultString);
            if (ret == null || ret.equals("")) {
                return _defaultString;
            }
        }
        return ret;
    }

    /**
     * With locale ko and name a.gif the result is images/ko/a.gif. It does not check that such a
     * file exists.
     */
    public String getImage(String name) {
        StringBuffer ret = new StringBuffer("images/");
        ret.append(_locale);
        ret.append("/");
        ret.append(name);

        return ret.toString();
    }

    /**
     * Manual check that prints two lookups and one image path.
     */
    public static void main(String[] args) throws Exception {
        I18nStrings i = I18nStrings.getInstance();
        System.out.println(i.get("com00ac001.ok"));
        System.out.println(i.get("com00ac001.cancel"));
        System.out.println(i.getImage("a.gif"));
    }
}
