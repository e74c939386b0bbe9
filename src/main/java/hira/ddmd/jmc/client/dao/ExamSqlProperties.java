package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.common.DdmdProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExamSqlProperties implements DdmdProperties {

    private final Properties properties = new Properties();
    /**
     * Created eagerly when the class initializes; the private constructor leaves getController as
     * the only way to reach it, so every caller shares one properties table.
     */
    private static ExamSqlProperties ctl = new ExamSqlProperties();
    private final Log logger = LogFactory.getLog(this.getClass());

    private ExamSqlProperties() {
    }

    public static ExamSqlProperties getController() {
        return ctl;
    }

    @Override
    public final String getProperty(final String key) {
        // Properties.getProperty throws NullPointerException on a null key, so a null key is
        // answered with null instead.
        if (key == null) {
            return null;
        }

        return this.properties.getProperty(key);
    }

    @Override
    public final void setProperty(final String key, final String value) {
        // No null guard here: Properties rejects a null key or value with NullPointerException.
        this.properties.setProperty(key, value);
    }

    private void load() {
        final File dataFile = new File(SystemInfoController.getHomeDirectory(),
                "conf/SqlMapConfig.properties");

        try {
            this.logger.info("db home directory:"
                    + SystemInfoController.getHomeDirectory());
            this.logger.debug("db home directory:"
                    + SystemInfoController.getHomeDirectory());
            // A missing file is created empty so the read below yields no entries instead of
            // failing.
            if (!dataFile.exists()) {
                final boolean bFile = dataFile.createNewFile();
                this.logger.debug("file Created " + bFile);
            }

            final InputStream in = new FileInputStream(dataFile.getPath().replace(File.separatorChar, '/'));
            if (in == null) {
                throw new FileNotFoundException("SqlMapConfig.properties not found");
            }

            final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            try {
                int lineNo = 0;
                String line = null;
                while ((line = reader.readLine()) != null) {
                    lineNo++;

                    final String l = line.trim();

                    // #, [ 으로 시작하는라인은 주석처리.
                    if (l.startsWith("#") || l.startsWith("[") || "".equals(l)) {
                        continue;
                    }

                    // Splits at the first '=', so a value may itself contain '='; "url0 =
                    // jdbc:sqlite:a=b" gives key "url0" and value "jdbc:sqlite:a=b".
                    final int equalIdx = l.indexOf('=');
                    if (equalIdx == -1) {
                        // entry 형식이 아닌라인
                        continue;
                    }

                    final String key = l.substring(0, equalIdx).trim();
                    final String value = l.substring(equalIdx + 1, l.length()).trim();
                    this.properties.setProperty(key, value);
                }
            } finally {
                IOUtils.closeQuietly(in);
            }

        } catch (Throwable t) {
            // Any failure, I/O included, surfaces as an unchecked IllegalStateException with the
            // original as its cause.
            final IllegalStateException ise = new IllegalStateException("exam sqlproperties 설정 정보 를 읽는 도중 오류가 발생하였습니다.");
            ise.initCause(t);
            throw ise;
        }
    }

    private void store() throws IOException {
        final File file = new File(SystemInfoController.getHomeDirectory(), "conf/SqlMapConfig.properties");

        // FileWriter without append truncates the file, so anything on disk that is not in
        // properties is gone after each store.
        final BufferedWriter out = new BufferedWriter(new FileWriter(file));

        // Iterating a copy means a setProperty on the shared table during the write cannot trip
        // the fail-fast iterator.
        final Properties clone = (Properties) this.properties.clone();

        try {
            // An empty set writes nothing and leaves a zero-length file; otherwise output starts
            // with a blank line, which load skips.
            if (clone.size() != 0) {
                out.newLine();

                final Iterator<Map.Entry<Object, Object>> it = clone.entrySet().iterator();
                while (it.hasNext()) {
                    final Map.Entry<Object, Object> entry = it.next();

                    // Entry order follows Hashtable iteration, not insertion; the spaces around
                    // '=' are trimmed off again when load splits the line.
                    out.write(getUnicodeStr(entry.getKey() + " = " + (entry.getValue()).toString()));
                    out.newLine();
                }
            }

            out.flush();
        }finally{
            try {
                if(out !=null) out.close();
            } catch (IOException e) {
                logger.error("examSqlProperties Buffer close Err",e);
            }
        }
    }

    /**
     * Each URL uses the file path with separators turned into '/', so a home of C:\ddmd gives
     * "jdbc:sqlite:C:/ddmd/data/ddmd_data.db3".
     */
    public void ReadSqlProerties() {

        final File homeDir = SystemInfoController.getHomeDirectory();
        final File dataFile = new File(homeDir, "data/ddmd_data.db3");
        final File surlFile1 = new File(homeDir, "data/tbjcc010.db");
        final File surlFile2 = new File(homeDir, "data/tbjbm100.db");
        final File surlFile3 = new File(homeDir, "data/tbjcg180.db");
        final File surlFile4 = new File(homeDir, "data/tbjcg010.db");
        final File surlFile5 = new File(homeDir, "data/tbjda030.db");
        final File surlFile6 = new File(homeDir, "data/tbjac103.db");
        final File surlFile7 = new File(homeDir, "data/tbjbm106.db");
        
        final String surl0 = "jdbc:sqlite:" + dataFile.getPath().replace(File.separatorChar, '/');
        final String surl_tbjcc010 = "jdbc:sqlite:" + surlFile1.getPath().replace(File.separatorChar, '/');
        final String surl_tbjbm100 = "jdbc:sqlite:" + surlFile2.getPath().replace(File.separatorChar, '/');
        final String surl_tbjcg180 = "jdbc:sqlite:" + surlFile3.getPath().replace(File.separatorChar, '/');
        final String surl_tbjcg010 = "jdbc:sqlite:" + surlFile4.getPath().replace(File.separatorChar, '/');
        final String surl_tbjda030 = "jdbc:sqlite:" + surlFile5.getPath().replace(File.separatorChar, '/');
        final String surl_tbjac103 = "jdbc:sqlite:" + surlFile6.getPath().replace(File.separatorChar, '/');
        final String surl_tbjbm106 = "jdbc:sqlite:" + surlFile7.getPath().replace(File.separatorChar, '/');

        properties.setProperty("url0", surl0);
        properties.setProperty("url_tbjcc010", surl_tbjcc010);
        properties.setProperty("url_tbjbm100", surl_tbjbm100);
        properties.setProperty("url_tbjcg180", surl_tbjcg180);
        properties.setProperty("url_tbjcg010", surl_tbjcg010);
        properties.setProperty("url_tbjda030", surl_tbjda030);
        properties.setProperty("url_tbjac103", surl_tbjac103);
        properties.setProperty("url_tbjbm106", surl_tbjbm106);
        properties.setProperty("home", homeDir.getPath().replace(File.separatorChar, '/'));
        // A write failure is only printed; the values stay set in memory and the caller is not
        // told.
        try {
            this.store();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 한글 소스를 유니코드로 바꾼다.
     * 
     * @param str
     * @return
     * @throws IOException
     */
    private String getUnicodeStr(final String str) throws IOException {

        String reStr = str;
        final StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < reStr.length(); i++) {

            final char c = reStr.charAt(i);
            final String temp = Integer.toHexString(c);

            // 한글 음절 범위(U+AC00 ~ U+D7A3)만 이스케이프
            if (c >= 0xac00 && c <= 0xd7a3) {
                buffer.append("\\u" + temp);
            } else {
                buffer.append(c);
            }
        }
        reStr = buffer.toString();

        return reStr;
    }
}
