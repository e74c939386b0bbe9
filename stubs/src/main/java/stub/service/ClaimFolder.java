/*
 * Stand-in for the remote claim service (the centre's MSI and ebMS endpoints): the folder it keeps
 * what it receives in and answers from.
 *
 *   update/release.xml, update/<location>   modules offered to CLT_MOD_UPT_REQ / CLT_MOD_UPT (release.xml
 *                                            in the client's own format: ddmd-client/modules/module)
 *   notice/<ykiho>/<ntcDocId>.<ext>         notice files (zip of SAM files) for CLT_NTC_LIST_REQ / CLT_NTC_REQ,
 *                                            optional <ntcDocId>.properties beside (ntcTtl, dmdTpCd, hbrCd,
 *                                            insuTpCd, ntcDocCd, ntcDocNo); status.properties keeps their states
 *   recipients.properties                    hbrCd = name of the receiving offices (CLT_CERT_REQ)
 *   institutions.txt                         optional: the institution codes allowed to log in, one a line
 *   received/claims/<ykiho>/<dmdDocId>/      each claim received (CLT_DMD_REQ): its files, claim.properties
 *   received/modules/                        module update results (CLT_MOD_UPT_RES)
 *   received/requests.log                    one line per request
 *   attach/                                  files uploaded ahead of a request (attach)
 *   cert/                                    the centre's certificates of this start (public parts only)
 */
package stub.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

class ClaimFolder {
	final File root;
	final File update;
	final File notices;
	final File received;
	final File attach;
	final File certificates;
	final File parts;

	ClaimFolder(File root) throws IOException {
		this.root = root;
		this.update = directory("update");
		this.notices = directory("notice");
		this.received = directory("received");
		this.attach = directory("attach");
		this.certificates = directory("cert");
		this.parts = directory("attach/parts");
		File recipients = new File(root, "recipients.properties");
		if (!recipients.exists()) {
			// the receiving offices the client's DMD_SW_INFO.xml names, until the file lists others
			Properties offices = new Properties();
			offices.setProperty("01", "본원");
			offices.setProperty("02", "지원");
			offices.setProperty("03", "자동차보험");
			store(offices, recipients, "receiving offices: hbrCd = name");
		}
	}

	private File directory(String path) throws IOException {
		File dir = new File(root, path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Could not create " + dir);
		}
		return dir;
	}

	File noticeDirectory(String ykiho) {
		return new File(notices, ykiho);
	}

	File claimDirectory(String ykiho, String dmdDocId) {
		return new File(new File(new File(received, "claims"), ykiho), dmdDocId);
	}

	/** @return true if the folder lists no institutions or lists this one */
	boolean isRegistered(String ykiho) throws IOException {
		File list = new File(root, "institutions.txt");
		if (!list.exists()) {
			return true;
		}
		List<String> lines = Files.readAllLines(list.toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			if (line.trim().equals(ykiho)) {
				return true;
			}
		}
		return false;
	}

	Properties recipients() throws IOException {
		return load(new File(root, "recipients.properties"));
	}

	synchronized void log(String line) {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(received, "requests.log"), true), StandardCharsets.UTF_8)) {
			out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line + "\n");
		} catch (IOException e) {
			System.err.println("stand-in: could not log " + line + ": " + e);
		}
	}

	static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		return properties;
	}

	static void store(Properties properties, File file, String comment) throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(new OutputStreamWriter(out, StandardCharsets.UTF_8), comment);
		}
	}
}
