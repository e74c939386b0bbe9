/*
 * Reads notice.properties from the classpath to decide whether a notice message is shown and
 * whether connecting is allowed. Each getter re-runs setNoticeNConnectFlag, which resets both
 * values, reloads the file and recomputes them, so edits to the file are seen on the next call.
 */
package hira.ddmd.jmc.client.presentation.controller;

import hira.ddmd.jmc.client.util.DateTime;
import hira.ddmd.jmc.client.util.StringHelper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class NoticeController extends DBdataController {
	private final Logger logger = Logger.getLogger(NoticeController.class);

	private static final String NOTICE_PROPERTIES_FILE_NAME = "notice.properties";

	private Properties noticeProperties = null;

	private String szMessage = "";
	private boolean bConnect = true;	// 소통접속을 함

	/**
	 * Returns an empty Properties when the resource is missing, and whatever was loaded if reading
	 * fails; it never returns null.
	 */
	private Properties loadNoticeProperties() {
		String name = NOTICE_PROPERTIES_FILE_NAME;

		Properties prop = new Properties();

		try {
			ClassLoader cl = getClass().getClassLoader();
			URL url = cl.getResource(name);

			if (url == null) {
				return prop;
			}

			InputStream in = url.openStream();

			if (in == null) {
				return prop;
			}

			try {
				prop.load(in);
			} finally {
				IOUtils.closeQuietly(in);
			}
		} catch (Throwable t) {
			logger.warn(name + " 설정 파일을 읽지 못했습니다.", t);
		}

		return prop;
	}

	public void setNoticeNConnectFlag() {
		szMessage = "";
		bConnect = true;

		noticeProperties = loadNoticeProperties();
		
		boolean noticeOnStartEnable = "true".equalsIgnoreCase(noticeProperties.getProperty("notice.on.start.enable", "false"));
		if (noticeOnStartEnable) {
			DateTime dateTime = new DateTime();
			
			String szCurDate = dateTime.getCurrentYYYYMMDDHHMM();
			
			String datePattern = noticeProperties.getProperty("notice.date", "");
         String date;
			// Only the first two '~' parts count: the current time must not sort before the first
			// or after the second, compared as strings, so they need the same digit layout as
			// getCurrentYYYYMMDDHHMM. An empty pattern gives one empty part, which every current
			// time passes.
			String[] arDate = datePattern.split("~");
			int nIndex = 0;
			boolean bNoticePeriod = true;
         for (int i = 0; i < arDate.length; i++) {
         	date = arDate[i];
         	date = date.trim();

				if (nIndex == 0) {
					if (szCurDate.compareTo(date) < 0)
						bNoticePeriod = false;
				} else if (nIndex == 1) {
					date = StringHelper.trimL(date);

					if (szCurDate.compareTo(date) > 0)
						bNoticePeriod = false;
				}
				nIndex++;
			}
			if (bNoticePeriod) {
				try {
					// Properties.load reads bytes as ISO-8859-1, so re-encoding that way recovers
					// the raw bytes, which are then decoded as EUC-KR.
					szMessage = new String(noticeProperties.getProperty("notice.message", "").getBytes("ISO-8859-1"), "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// connect.enable is read only inside the notice period; otherwise connecting stays
				// allowed.
				bConnect = "true".equalsIgnoreCase(noticeProperties.getProperty("connect.enable", "true"));
				
			}
		}
	}
	
	public String getNoticeMessage() {
		setNoticeNConnectFlag();
		return szMessage;
	}
	
	public boolean getConnectYN() {
		setNoticeNConnectFlag();
		return bConnect;
	}
}
