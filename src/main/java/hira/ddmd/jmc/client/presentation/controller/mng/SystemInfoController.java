package hira.ddmd.jmc.client.presentation.controller.mng;

import hira.ddmd.jmc.client.ApplicationBootstrap;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * <pre>
 * 시스템 정보와 환경설정(ddmd.properties) 값을 제공하는 컨트롤러
 * 
 * 클라이언트 홈 디렉토리 구성
 *   conf/ddmd.properties  환경설정
 *   data/                 데이터(ddmd_data.db3, 점검 DB), data/DMD 청구문서, data/NTC 통보문서
 *   logs/                 로그(applog, sqllog)
 *   update/               업데이트 정보(release.xml), update/downloads, update/backup
 *   backup/               문서 백업
 *   temp/                 임시 파일, 실행 잠금 파일
 *   sam/in, sam/out       기본 청구/통보 SAM 파일 경로
 *   work/in, work/out     명령 파일
 * </pre>
 */
public class SystemInfoController {

	private static final String YKIHO = "ykiho";
	private static final String DMD_IF_DIR = "compatibility.dmd.dir";
	private static final String NTC_IF_DIR = "compatibility.ntc.dir";
	private static final String BACKUP_MONTH = "backup.month";
	private static final String LOG_BACKUP_DATE = "ddmd.logs.file.exist.date";
	private static final String NTC_GEN_BYDOC = "client.ntc.gen.bydoc";
	private static final String NTC_GEN_BYDOC_ENABLE = "client.ntc.gen.bydoc.enable";
	private static final String HIRA_DMD_MODE = "ddmd.mode.enable";
	private static final String EDI_BASE_DIR = "client.edi.base.dir";
	private static final String COMPRESS_UNACCEPTABLE_EXTENSIONS = "compress.unacceptable.extensions";
	private static final String SECURITY_ENABLE = "security.enable";

	private static final int DEFAULT_BACKUP_MONTH = 3;
	private static final int DEFAULT_LOG_BACKUP_DATE = 30;

	private static ClientProperties props() {
		return ClientProperties.getInstance();
	}

	public static File getHomeDirectory() {
		return ApplicationBootstrap.getHomeDirectory();
	}

	/**
	 * Returns the directory under the home directory, creating it when missing.
	 */
	private static File homeSubDirectory(String path) {
		File dir = new File(getHomeDirectory(), path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Creates the directory with any missing parents. Throws IOException when it cannot, for
	 * example when a regular file already has that name. The canonical form is returned, so "."
	 * and ".." segments are resolved.
	 */
	private static File forceDirectory(String path) throws IOException {
		File dir = new File(path);
		FileUtils.forceMkdir(dir);
		return dir.getCanonicalFile();
	}

	public static File getDataDirectory() {
		return homeSubDirectory("data");
	}

	public static File getTemporaryDirectory() {
		return homeSubDirectory("temp");
	}

	/**
	 * Unlike data and temp, the logs directory goes through forceDirectory, so a failure to create
	 * it throws.
	 */
	public static File getLogsDirectory() throws IOException {
		return forceDirectory(new File(getHomeDirectory(), "logs").getPath());
	}

	public static File getUpdateDirectory() {
		return homeSubDirectory("update");
	}

	public static File getUpdateDownloadsDirectory() {
		return homeSubDirectory("update/downloads");
	}

	public static File getUpdateBackupDirectory() {
		return homeSubDirectory("update/backup");
	}

	/** 청구문서(문서아이디별 디렉토리)가 보관되는 경로 */
	public static String getDmdDirectoryPath() {
		// Only the data directory is created here. The DMD folder itself is not.
		return new File(getDataDirectory(), "DMD").getPath();
	}

	/** 통보문서(문서아이디별 디렉토리)가 보관되는 경로 */
	public static String getNtcDirectoryPath() {
		return new File(getDataDirectory(), "NTC").getPath();
	}

	/** 문서 백업 경로. 백업 화면이 이 경로가 있어야 백업하므로 없으면 만든다. */
	public static String getBackupDirectoryPath() {
		return homeSubDirectory("backup").getPath();
	}

	/** 청구 SAM 파일 경로. 설정이 없으면 홈의 sam/in */
	public static String getDmdIfDirectoryPath() {
		// A configured value is returned as stored and is not created. getDmdIfDirectory is the
		// variant that creates it.
		return props().getProperty(DMD_IF_DIR, new File(getHomeDirectory(), "sam/in").getPath());
	}

	/** 통보 SAM 파일 경로. 설정이 없으면 홈의 sam/out */
	public static String getNtcIfDirectoryPath() {
		return props().getProperty(NTC_IF_DIR, new File(getHomeDirectory(), "sam/out").getPath());
	}

	public static File getDmdIfDirectory() throws IOException {
		return forceDirectory(getDmdIfDirectoryPath());
	}

	public static File getNtcIfDirectory() throws IOException {
		return forceDirectory(getNtcIfDirectoryPath());
	}

	/** 본원 암호화용 인증서 파일 (업데이트 응답으로 받아 저장한다) */
	public static File getCenterCertificateFile() throws IOException {
		// The cert directory is created, but the certificate file itself is not.
		return new File(forceDirectory(new File(getDataDirectory(), "cert").getPath()), "center_km.der");
	}

	public static String getYkiho() {
		return props().getProperty(YKIHO);
	}

	/**
	 * 요양기관기호는 8자리 숫자로 구성된다.
	 */
	public static boolean validateYkiho(String ykiho) {
		if (ykiho == null) {
			return false;
		}
		// Surrounding blanks are ignored, so " 12345678 " is valid. Only the ASCII digits 0 to 9
		// pass.
		String value = ykiho.trim();
		if (value.length() != 8) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch < '0' || ch > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 요양기관 구분. 요양기관기호의 세 번째 자리가 종별을 나타낸다.
	 * @return 0: 올바르지 않은 기호, 1: 병원급, 2: 약국, 3: 보건기관, 4: 의원급
	 */
	public static int getYkihoType(String ykiho) {
		if (!validateYkiho(ykiho)) {
			return 0;
		}
		// Index 2 is the third character of the trimmed value, which validation guarantees is
		// eight digits. '0' falls to the default and gives 0.
		switch (ykiho.trim().charAt(2)) {
		case '1': // 종합병원
		case '2': // 병원
		case '4': // 치과병원
			return 1;
		case '8': // 약국
			return 2;
		case '7': // 보건기관
			return 3;
		case '3': // 의원
		case '5': // 치과의원
		case '6': // 조산원
		case '9': // 한방
			return 4;
		default:
			return 0;
		}
	}

	public static int getBackupMonth() {
		return props().getInteger(BACKUP_MONTH, DEFAULT_BACKUP_MONTH);
	}

	/**
	 * @throws NumberFormatException 숫자가 아닌 경우
	 */
	public static int validateBackupMonth(String backupMonth) {
		// null is turned into "", so it also throws NumberFormatException. No range is checked:
		// "-1" returns -1 and " 6 " returns 6.
		return Integer.parseInt(backupMonth == null ? "" : backupMonth.trim());
	}

	/** 로그 파일 보관 일수 */
	public static int getBackDate() {
		return props().getInteger(LOG_BACKUP_DATE, DEFAULT_LOG_BACKUP_DATE);
	}

	/** 통보SAM파일 생성 시 문서 별 경로설정 기능 사용 여부 */
	public static boolean getNtcSamCreatePath() {
		return props().getBoolean(NTC_GEN_BYDOC_ENABLE, false);
	}

	/**
	 * 시작 옵션(-Dsecurity.enable)이 환경설정 값보다 우선한다.
	 */
	public static boolean isSecurityEnable() {
		String value = System.getProperty(SECURITY_ENABLE);
		if (value == null) {
			value = props().getProperty(SECURITY_ENABLE, "true");
		}
		// Any value other than "true", ignoring case, counts as off, so "yes" or "1" disable
		// security. The default true applies only when both sources are missing.
		return "true".equalsIgnoreCase(value.trim());
	}

	public static void saveProperties(String ykiho, String dmdIfDir, String ntcIfDir, int backupMonth,
			boolean ntcGenByDoc, boolean securityEnable) throws IOException {
		ClientProperties props = props();
		// A null ykiho is stored as an empty string. The directory values are stored as given.
		props.setProperty(YKIHO, ykiho != null ? ykiho.trim() : "");
		props.setProperty(DMD_IF_DIR, dmdIfDir);
		props.setProperty(NTC_IF_DIR, ntcIfDir);
		props.setInteger(BACKUP_MONTH, backupMonth);
		props.setBoolean(NTC_GEN_BYDOC, ntcGenByDoc);
		props.setBoolean(SECURITY_ENABLE, securityEnable);
		props.saveChanges();
		// Needed because the system property takes precedence in isSecurityEnable. Without this
		// line, an earlier startup option would keep overriding the value just saved.
		System.setProperty(SECURITY_ENABLE, Boolean.toString(securityEnable));
	}

	/** KT EDI 프로그램 경로. 설정되지 않았으면 null */
	public static File getEDIBaseDirectory() throws IOException {
		String path = props().getProperty(EDI_BASE_DIR);
		// Existence is not checked here. checkCompatibilityDmdMode does that.
		return path != null ? new File(path).getCanonicalFile() : null;
	}

	/** 심사평가원 진료비청구포털서비스 이용 모드(true), KT EDI서비스 이용 모드(false) */
	public static boolean isHiraDmdMode() {
		return props().getBoolean(HIRA_DMD_MODE, true);
	}

	public static void setDmdMode(boolean hiraDmdMode) throws IOException {
		ClientProperties props = props();
		props.setBoolean(HIRA_DMD_MODE, hiraDmdMode);
		props.saveChanges();
	}

	/**
	 * KT EDI 프로그램이 없으면 KT EDI서비스 이용 모드로 둘 수 없으므로 심사평가원 모드로 되돌린다.
	 */
	public static void checkCompatibilityDmdMode() throws IOException {
		File ediBaseDir = getEDIBaseDirectory();
		if ((ediBaseDir == null || !ediBaseDir.exists()) && !isHiraDmdMode()) {
			setDmdMode(true);
		}
	}

	/** EDI 호환 청구 SAM 경로(홈의 sam/in)를 만들어 돌려준다. 저장은 환경설정 저장 시 한다. */
	public static File setEDIInDirectory() throws IOException {
		return forceDirectory(new File(getHomeDirectory(), "sam/in").getPath());
	}

	/** EDI 호환 통보 SAM 경로(홈의 sam/out)를 만들어 돌려준다. 저장은 환경설정 저장 시 한다. */
	public static File setEDIOutDirectory() throws IOException {
		return forceDirectory(new File(getHomeDirectory(), "sam/out").getPath());
	}

	/** 압축하지 않을 첨부파일 확장자 */
	public static String[] getCompressUnacceptableExtensions() {
		String value = props().getProperty(COMPRESS_UNACCEPTABLE_EXTENSIONS, "");
		List<String> extensions = new ArrayList<String>();
		// Blank entries are dropped and each entry is trimmed. For example, " zip, ,gz" gives
		// [zip, gz], and an empty setting gives an empty array.
		for (String extension : value.split(",")) {
			if (extension.trim().length() > 0) {
				extensions.add(extension.trim());
			}
		}
		return extensions.toArray(new String[extensions.size()]);
	}

	public static void addCompressUnacceptableExtension(String extension) throws IOException {
		List<String> extensions = new ArrayList<String>(Arrays.asList(getCompressUnacceptableExtensions()));
		// The comparison is exact and case-sensitive against the trimmed stored entries, and the
		// argument is stored untrimmed. So "ZIP" is added next to "zip".
		if (extensions.contains(extension)) {
			return;
		}
		extensions.add(extension);
		StringBuilder value = new StringBuilder();
		for (String ext : extensions) {
			if (value.length() > 0) {
				value.append(',');
			}
			value.append(ext);
		}
		ClientProperties props = props();
		props.setProperty(COMPRESS_UNACCEPTABLE_EXTENSIONS, value.toString());
		props.saveChanges();
	}

	public static String getName() {
		return System.getProperty("os.name");
	}

	public static String getVersion() {
		return System.getProperty("os.version");
	}

	public static int getAvailableProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getTotalPhysicalMemorySizeAsString() {
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			long bytes = ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize();
			// Only JVMs whose bean implements the com.sun.management interface report memory;
			// others get an empty string. Integer division truncates, so 17,179,869,184 bytes
			// gives "16,384MB".
			return new DecimalFormat("#,###").format(bytes / 1024 / 1024) + "MB";
		}
		return "";
	}
}
