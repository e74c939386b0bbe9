/*
 * Fetches a URL with an HTTP request and returns the body; main also runs it as a command-line
 * tool whose exit status carries the result. main takes the URL as its first argument, reads
 * optional timeouts from the "connect" and "read" system properties, and prints the body. For URLs
 * containing rct_ntc_reg_dt/json it parses the JSON reply and exits with the parsed time in
 * seconds.
 */
package hira.ddmd.jmc.client;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class WebURLRequestor {

    private URL url;

    /**
     * Both timeouts are in milliseconds; zero, the value when no setter is called, means
     * HttpURLConnection waits without limit.
     */
    private int connectTimeout;

    private int readTimeout;

    public WebURLRequestor(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Reads the whole response into memory in 8 KB chunks and decodes it with the platform default
     * charset. An error status makes getInputStream throw IOException. The connection is
     * disconnected on every path.
     */
    public String requestService() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            OutputStream out = new BufferedOutputStream(bout);
            byte[] buf = new byte[8192];
            int read = 0;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
            }
            out.flush();
            return new String(bout.toByteArray());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Prints help text and ends the JVM with status -1.
     */
    public static void usage() {
        System.out.println("사용방법: WebReq [/c] [/r] 요청 URL");
        System.out.println();
        System.out.println("\t/c\t연결 제한시간을 설정합니다. 0 보다 큰 정수형만 인식합니다. 단위는 millisecond.");
        System.out.println("\t/r\t응답 제한시간을 설정합니다. 0 보다 큰 정수형만 인식합니다. 단위는 millisecond.");
        System.out.println();
        System.exit(-1);
    }

    /**
     * Exit status is -1000 for a malformed URL and -1001 or -1002 for an unparsable connect or
     * read property. It is -1 for any request or parse failure, or for a JSON reply whose version
     * is not 1.0 or whose status is not ok. Other URLs exit with 0.
     */
    public static void main(String[] args) {
        if (args == null || args.length == 0)
            usage();
        String url = args[0];
        int connectTimeout = 10000;
        String connect = System.getProperty("connect");
        if (connect != null) {
            try {
                connectTimeout = Integer.parseInt(connect);
            } catch (NumberFormatException e) {
                System.exit(-1001);
            }
        }
        String read = System.getProperty("read");
        int readTimeout = 10000;
        if (read != null) {
            try {
                readTimeout = Integer.parseInt(read);
            } catch (NumberFormatException e) {
                System.exit(-1002);
            }
        }

        WebURLRequestor webApi = null;
        try {
            webApi = new WebURLRequestor(url);
        } catch (MalformedURLException e) {
            System.err.println("올바르지 않은 요청 URL 입니다.");
            System.exit(-1000);
        }
        webApi.setConnectTimeout(connectTimeout);
        webApi.setReadTimeout(readTimeout);
        try {
            String result = webApi.requestService();
            System.out.println(result);
            if (url.toString().contains("rct_ntc_reg_dt/json")) {
                JSONObject jsonObject = new JSONObject(result);
                String version = (String) jsonObject.get("version");
                String status = (String) jsonObject.get("status");
                if ("1.0".equals(version) && "ok".equals(status)) {
                    JSONObject resultObject = (JSONObject) jsonObject.get("result");
                    String rctNtcRegDtStr = (String) resultObject.get("rct_ntc_reg_dt");
                    // The string must match yyyy-MM-dd HH:mm:ss.SSS and is read in the default
                    // time zone.
                    Date rctNtcRegDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(rctNtcRegDtStr);
                    // Milliseconds are divided down to whole seconds and cast to int, e.g.
                    // 86,400,500 ms gives exit status 86400.
                    int rctNtcRegTime = (int)(rctNtcRegDt.getTime() / 1000);
                    System.exit(rctNtcRegTime);
                } else {
                    System.exit(-1);
                }
            }
            System.exit(0);
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.exit(-1);
        }
    }
}
