/*
 * Lets a request through only when its remote address matches an entry on an allow list read from
 * the server properties. init reads every property whose key begins with the allow-IP prefix.
 * Values without '*' are resolved to a numeric address, while values containing '*' are kept as
 * wildcard patterns, and both kinds go into one list. doFilter compares each request's address
 * with that list and passes the request down the chain on the first match. Otherwise it writes a
 * small HTML page that shows an alert.
 */
package kr.co.zalsatix.mxs.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import kr.co.zalsatix.util.PropertiesEx;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

/**
 *
 * MXS 접속을 허용하는 커스텀로직을 구현하는 필터
 *
 * 현재는 allowIPList로 접속을 제어하는 방식으로 되어있다.
 *
 */
public class AccessFilter implements Filter {

    private static final Logger _logger = Logger.getLogger(AccessFilter.class);

    /**
     * Written only in init and read in doFilter on every request. It holds resolved numeric
     * addresses and raw '*' patterns side by side.
     */
    private List allowIPList = new ArrayList();

    /**
     * Used as a key prefix, so keys such as mxs.filter.allowIP.1 and mxs.filter.allowIP.2 are all
     * read.
     */
    private static final String ALLOW_IP_KEY = "mxs.filter.allowIP";


    /**
     * Collects every property name that starts with keyPrefix, in enumeration order. It returns an
     * empty array when none match, and init then adds nothing.
     */
    private String[] getKeys(PropertiesEx prop, String keyPrefix) {
        List ret = new ArrayList();

        for (Enumeration em = prop.propertyNames(); em.hasMoreElements();) {
            String key = (String) em.nextElement();
            if (key.startsWith(keyPrefix)) {
                ret.add(key);
            }
        }
        return (String[]) ret.toArray(new String[] {});
    }

    /**
     * 필터 초기화
     */
    public void init(FilterConfig config) throws ServletException {

        // IP 허용 리스트를 서버 속성에서 읽어 설정한다.
        ServerProperties mxsProp = ServerProperties.getInstance();
        String[] props = getKeys(mxsProp, ALLOW_IP_KEY);

        String value = null;
        for (int i = 0, len = props.length; i < len; i++) {
            value = mxsProp.getProperty(props[i]);

            _logger.debug("[" + props[i] + "] = [" + value + "]");

            // A pattern such as 10.0.0.* cannot go through DNS lookup, so it is stored as written
            // and expanded only when matched.
            if (value.indexOf('*') != -1) {
                // IP 리스트 항목에서 '*' 문자가 있다면
                // 여기서는 값을 변환 하지 않는다.
            } else {
                // IP 리스트 항목에서 '*' 문자가 없다면
                // IP 주소로 변환한다.(DNS 에 현재 입력한 서버명이 없을 수도 있음)
                try {
                    // Host names become numeric addresses here because getRemoteAddr in doFilter
                    // also yields numbers.
                    value = InetAddress.getByName(value).getHostAddress();
                } catch (UnknownHostException e) {
                    _logger.warn("Invalid property value: " + value, e);
                    // An entry that cannot be resolved is logged and dropped, and the remaining
                    // keys are still loaded.
                    continue;
                }
            }

            allowIPList.add(value);
        }
    }

    /**
     * 접속을 처리하는 로직을 구현
     *
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
                                                                                             ServletException {

        String remoteAddr = request.getRemoteAddr();
        // Stays false when the list is empty, so in that case every request gets the denial page.
        boolean result = false;
        Iterator it = allowIPList.iterator();
        while (it.hasNext()) {
            if (isAllowIPv4Address((String) it.next(), remoteAddr)) {
                result = true;
                break;
            }
        }

        if (result) {
            chain.doFilter(request, response);
        } else {

            // The chain is not called on this branch, so the target resource never runs. Only the
            // alert page is written.
            PrintWriter out = new PrintWriter(response.getOutputStream(), true);
            out.println("<html>");
            out.println("<head></head>");
            out.println("<body></body>");
            out.println("<script>alert('접근이 허용되지 않습니다.');</script>");
            out.println("</html>");
        }
    }

    private boolean isAllowIPv4Address(String source, String target) {
        source = source.replaceAll("\\*", "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
        return Pattern.matches(source, target);
    }

    public void destroy() {
    }

}
