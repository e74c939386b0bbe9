package hira.ddmd.jmc.client.presentation.controller.exam;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 점검 코드표. The checkers validate codes against the lists held here.
 * <p>
 * All tables are read from the class path resource {@code exam/CExamCodeList.properties}:
 * <ul>
 * <li>{@code array.NAME} - the form-number and class arrays below (e.g. array.D_INSRCL_TP_ARR);</li>
 * <li>{@code code.MAP.SUB} - the list {@link #getItemList(int, String)} returns for record group MAP
 * and list name SUB, for every form;</li>
 * <li>{@code code.NNN.MAP.SUB} - the same list for the form/version number NNN only, loaded by
 * {@link #setCodeMap(int)} over the common lists;</li>
 * <li>{@code mapping.NAME.KEY} - one entry of the mapping table NAME, read by
 * {@link #getMappingValue(String, String)}; {@code mapping.NNN.NAME.KEY} holds entries loaded only by
 * {@link #setMappingCodeMap(int)} NNN;</li>
 * <li>{@code hangMok.CLAUSE} - the 목번호 list of one 항번호.</li>
 * </ul>
 * Lists are comma separated (a code keeps its trailing blanks); a blank entry is a list with no
 * codes.
 */
public class CExamCodeList {

	private static final Logger LOGGER = Logger.getLogger(CExamCodeList.class);

	/** 코드표 리소스 */
	private static final String RESOURCE = "exam/CExamCodeList.properties";

	/**
	 * TABLES must stay declared above codeList and every array constant. The constructor and
	 * array() read it during class initialisation, and static fields initialise in textual order,
	 * so moving it lower would leave it null there. LOGGER comes first because loadTables logs.
	 */
	private static final Properties TABLES = loadTables();

	private static CExamCodeList codeList = new CExamCodeList();

	/** 청구서 보험자종별구분 (요양급여 청구서 H010) */
	public static final String[] D_INSRCL_TP_ARR = array("D_INSRCL_TP_ARR");
	/** 청구서 의료급여 진료구분 (의료급여 청구서 H011) */
	public static final String[] D_MAIDCL_TP_ARR = array("D_MAIDCL_TP_ARR");
	/** 명세서 의료급여 종별구분 중 2종 */
	public static final String[] S_MAIDCL_TP_SEC_CL_ARR = array("S_MAIDCL_TP_SEC_CL_ARR");
	/** 물리치료일수를 점검하는 재료및약제 품목구분 */
	public static final String[] MAT_DRUG_ITM_TP_ARR = array("MAT_DRUG_ITM_TP_ARR");

	/** 의,치과 명세서 서식번호: 요양급여, 의료급여, 입원, 외래, 의과, 치과 */
	public static final String[] MDDT_SPEC_FORM_NO_YPAY_ARR = array("MDDT_SPEC_FORM_NO_YPAY_ARR");
	public static final String[] MDDT_SPEC_FORM_NO_MAID_ARR = array("MDDT_SPEC_FORM_NO_MAID_ARR");
	public static final String[] MDDT_SPEC_FORM_NO_CMINP_ARR = array("MDDT_SPEC_FORM_NO_CMINP_ARR");
	public static final String[] MDDT_SPEC_FORM_NO_CMOP_ARR = array("MDDT_SPEC_FORM_NO_CMOP_ARR");
	public static final String[] MDDT_SPEC_FORM_NO_MD_ARR = array("MDDT_SPEC_FORM_NO_MD_ARR");
	public static final String[] MDDT_SPEC_FORM_NO_DT_ARR = array("MDDT_SPEC_FORM_NO_DT_ARR");
	/** 의,치과 명세서 서식번호 (서식버전 071 ~ 076) */
	public static final String[] MDDT_SPEC_FORM_NO_YPAY_ARR_071 = array("MDDT_SPEC_FORM_NO_YPAY_ARR_071");
	public static final String[] MDDT_SPEC_FORM_NO_MAID_ARR_071 = array("MDDT_SPEC_FORM_NO_MAID_ARR_071");
	public static final String[] MDDT_SPEC_FORM_NO_CMINP_ARR_071 = array("MDDT_SPEC_FORM_NO_CMINP_ARR_071");
	public static final String[] MDDT_SPEC_FORM_NO_MD_ARR_071 = array("MDDT_SPEC_FORM_NO_MD_ARR_071");
	/** 의,치과 명세서 서식번호 (서식버전 065) */
	public static final String[] MDDT_SPEC_FORM_NO_YPAY_ARR_065 = array("MDDT_SPEC_FORM_NO_YPAY_ARR_065");
	public static final String[] MDDT_SPEC_FORM_NO_MAID_ARR_065 = array("MDDT_SPEC_FORM_NO_MAID_ARR_065");
	public static final String[] MDDT_SPEC_FORM_NO_CMINP_ARR_065 = array("MDDT_SPEC_FORM_NO_CMINP_ARR_065");
	public static final String[] MDDT_SPEC_FORM_NO_MD_ARR_065 = array("MDDT_SPEC_FORM_NO_MD_ARR_065");
	public static final String[] MDDT_SPEC_FORM_NO_DT_ARR_065 = array("MDDT_SPEC_FORM_NO_DT_ARR_065");

	/** 약국 명세서 서식번호: 요양급여, 의료급여, 처방조제, 직접조제 */
	public static final String[] DRUG_SPEC_FORM_NO_YPAY_ARR = array("DRUG_SPEC_FORM_NO_YPAY_ARR");
	public static final String[] DRUG_SPEC_FORM_NO_MAID_ARR = array("DRUG_SPEC_FORM_NO_MAID_ARR");
	public static final String[] DRUG_SPEC_FORM_NO_PRSC_ARR = array("DRUG_SPEC_FORM_NO_PRSC_ARR");
	public static final String[] DRUG_SPEC_FORM_NO_DIR_ARR = array("DRUG_SPEC_FORM_NO_DIR_ARR");

	/** 보건기관 명세서 서식번호: 요양급여, 의료급여, 입원, 외래 */
	public static final String[] HELT_SPEC_FORM_NO_YPAY_ARR = array("HELT_SPEC_FORM_NO_YPAY_ARR");
	public static final String[] HELT_SPEC_FORM_NO_MAID_ARR = array("HELT_SPEC_FORM_NO_MAID_ARR");
	public static final String[] HELT_SPEC_FORM_NO_CMINP_ARR = array("HELT_SPEC_FORM_NO_CMINP_ARR");
	public static final String[] HELT_SPEC_FORM_NO_CMOP_ARR = array("HELT_SPEC_FORM_NO_CMOP_ARR");

	/** 한방 명세서 서식번호: 요양급여, 의료급여, 입원, 외래 */
	public static final String[] CMDC_SPEC_FORM_NO_YPAY_ARR = array("CMDC_SPEC_FORM_NO_YPAY_ARR");
	public static final String[] CMDC_SPEC_FORM_NO_MAID_ARR = array("CMDC_SPEC_FORM_NO_MAID_ARR");
	public static final String[] CMDC_SPEC_FORM_NO_CMINP_ARR = array("CMDC_SPEC_FORM_NO_CMINP_ARR");
	public static final String[] CMDC_SPEC_FORM_NO_CMOP_ARR = array("CMDC_SPEC_FORM_NO_CMOP_ARR");

	/** 정신과 정액 명세서 서식번호 (의료급여) */
	public static final String[] PSYDEPT_SPEC_FORM_NO_MAID_ARR = array("PSYDEPT_SPEC_FORM_NO_MAID_ARR");

	/** 자동차보험 의,치과 명세서 서식번호: 입원, 외래, 의과, 치과 */
	public static final String[] CAR_MDDT_SPEC_FORM_NO_CMINP_ARR = array("CAR_MDDT_SPEC_FORM_NO_CMINP_ARR");
	public static final String[] CAR_MDDT_SPEC_FORM_NO_CMOP_ARR = array("CAR_MDDT_SPEC_FORM_NO_CMOP_ARR");
	public static final String[] CAR_MDDT_SPEC_FORM_NO_MD_ARR = array("CAR_MDDT_SPEC_FORM_NO_MD_ARR");
	public static final String[] CAR_MDDT_SPEC_FORM_NO_DT_ARR = array("CAR_MDDT_SPEC_FORM_NO_DT_ARR");
	/** 자동차보험 한방 명세서 서식번호: 입원, 외래 */
	public static final String[] CAR_CMDC_SPEC_FORM_NO_CMINP_ARR = array("CAR_CMDC_SPEC_FORM_NO_CMINP_ARR");
	public static final String[] CAR_CMDC_SPEC_FORM_NO_CMOP_ARR = array("CAR_CMDC_SPEC_FORM_NO_CMOP_ARR");

	/** codeMap depth: record group (0 청구서, 1 명세서 일반내역, 2 ...) -> list name -> codes */
	private Map<Integer, Map<String, String[]>> codeMap = new HashMap<Integer, Map<String, String[]>>();

	/** mapping table name -> key -> value (String) or values (String[]) */
	private Map<String, Map<String, Object>> mappingMap = new HashMap<String, Map<String, Object>>();

	/**
	 * Only the common code.MAP.SUB and mapping.NAME.KEY entries are loaded here.
	 */
	private CExamCodeList() {
		putCodes("code.");
		putMappings("mapping.");
	}

	public static CExamCodeList getCodeList() {
		return codeList;
	}

	/**
	 * Loads the lists of one form/version (e.g. 81 청구서 081, 181 의,치과 명세서 081) over the common
	 * lists. Lists of other forms loaded before stay until a later form replaces them.
	 */
	public void setCodeMap(int formCode) {
		// For example, setCodeMap(81) reads keys like code.81.0.SUB into record group 0.
		putCodes("code." + formCode + ".");
	}

	/**
	 * Loads the mapping entries of one form/version over the common mapping entries.
	 */
	public void setMappingCodeMap(int formCode) {
		putMappings("mapping." + formCode + ".");
	}

	/**
	 * @return the codes of list subSeparator in record group mapSeparator, or null when there is no
	 *         such list
	 */
	public static String[] getItemList(int mapSeparator, String subSeparator) {
		Map<String, String[]> group = codeList.codeMap.get(mapSeparator);
		return group == null ? null : group.get(subSeparator);
	}

	/**
	 * @return the value (String) or values (String[]) mapped to key in mapping table mapName, or null
	 *         when the table holds no entry for it
	 */
	public Object getMappingValue(String mapName, String key) {
		Map<String, Object> map = mappingMap.get(mapName);
		// The key is trimmed before lookup, and a null key returns null rather than failing.
		return (map == null || key == null) ? null : map.get(key.trim());
	}

	/**
	 * @return the 목번호 list of 항번호 clauseCd, or null when the clause has none
	 */
	public String[] getHangMokLinkList(String clauseCd) {
		// clauseCd must not be null. It is trimmed, so "S " and "S" find the same entry.
		String value = TABLES.getProperty("hangMok." + clauseCd.trim());
		return value == null ? null : split(value);
	}

	/**
	 * Works out the check (점검구분) from the SAM file names in the claim folder, and points the
	 * controller's dmdFileName at the file whose first line holds the version.
	 *
	 * @return the fileCodeId CExamController.examChoice takes, 0 when no known SAM file is there
	 */
	public int getSamFileCode(List<String> fileList) {
		CExamController ctl = CExamController.getExamController();

		// The checks run in priority order, and the first hit sets dmdFileName and returns. For
		// example, a folder holding both a .CAR file and H010 gives 21, never 2 to 6.
		String group = firstMatch(fileList, ".+?[.][B,b,c,C][0,6][0,1]$", ".+?[.][g,G][h,H][p,P]$");
		if (group != null) {
			ctl.dmdFileName = group;
			return 1;
		}
		String carGroup = firstMatch(fileList, ".+?[.][C][A][R]$");
		if (carGroup != null) {
			ctl.dmdFileName = carGroup;
			return 21;
		}
		if (fileList.contains("H010")) {
			// The returned code is the index plus 2, so H024.1 gives 2 and H040.1 gives 6.
			// Reordering this array changes the codes.
			String[] specs = { "H024.1", "H020.1", "K020.1", "D020.1", "H040.1" };
			for (int i = 0; i < specs.length; i++) {
				if (fileList.contains(specs[i])) {
					ctl.dmdFileName = "H010";
					return i + 2;
				}
			}
		}
		if (fileList.contains("C010") && fileList.contains("C110.1")) {
			ctl.dmdFileName = "C010";
			return 22;
		}
		// Each pair is a file name and its fileCodeId. The array order is the priority when
		// several of these files are present.
		String[][] notices = {
				{ "H060.1", "7" }, { "H070.1", "8" }, { "H061.1", "9" }, { "H080.1", "10" },
				{ "H090.1", "12" }, { "C060.1", "23" }, { "C070.1", "24" }, { "C061.1", "25" },
				{ "C200.1", "26" }, { "C090.1", "27" }, { "C100.1", "28" } };
		for (String[] notice : notices) {
			if (fileList.contains(notice[0])) {
				ctl.dmdFileName = notice[0];
				return Integer.parseInt(notice[1]);
			}
		}
		for (String fileName : fileList) {
			if (fileName.equalsIgnoreCase("LABINFO.ENC")) {
				// The file chosen is an LAnn.1 file such as LA01.1, falling back to LABINFO.ENC
				// itself.
				String labFile = firstMatch(fileList, "^[L][A]\\d\\d[.]1$");
				ctl.dmdFileName = labFile != null ? labFile : fileName;
				return 11;
			}
		}
		// The lookahead rejects extension L00. For example, x.L05 gives 13 and x.L00 does not
		// match.
		String evaluation = firstMatch(fileList, ".+?[.][L,l](?!00)[0-9][0-9]$");
		if (evaluation != null && !evaluation.matches(".+[.][L,l][0][0]$")) {
			ctl.dmdFileName = evaluation;
			return 13;
		}
		String carEvaluation = firstMatch(fileList, ".+?[.][C][X][X]$");
		if (carEvaluation != null) {
			ctl.dmdFileName = carEvaluation;
			return 29;
		}
		// When nothing matches, dmdFileName keeps whatever value it had before.
		return 0;
	}

	/**
	 * The outer loop walks the file list, so the first file matching any of the patterns wins, not
	 * the first pattern.
	 */
	private static String firstMatch(List<String> fileList, String... patterns) {
		for (String fileName : fileList) {
			for (String pattern : patterns) {
				if (fileName.matches(pattern)) {
					return fileName;
				}
			}
		}
		return null;
	}

	private void putCodes(String prefix) {
		for (String name : TABLES.stringPropertyNames()) {
			if (!name.startsWith(prefix)) {
				continue;
			}
			String rest = name.substring(prefix.length());
			int dot = rest.indexOf('.');
			// code.MAP.SUB only: keys of a form (code.NNN.MAP.SUB) have two dots after the prefix
			if (dot < 0 || rest.indexOf('.', dot + 1) >= 0) {
				continue;
			}
			try {
				int mapSeparator = Integer.parseInt(rest.substring(0, dot));
				Map<String, String[]> group = codeMap.get(mapSeparator);
				if (group == null) {
					group = new HashMap<String, String[]>();
					codeMap.put(mapSeparator, group);
				}
				// This replaces a list already held under the same group and name, which is how a
				// form's list overrides the common one.
				group.put(rest.substring(dot + 1), split(TABLES.getProperty(name)));
			} catch (NumberFormatException e) {
				LOGGER.debug("코드표 키 무시 : " + name);
			}
		}
	}

	private void putMappings(String prefix) {
		for (String name : TABLES.stringPropertyNames()) {
			if (!name.startsWith(prefix)) {
				continue;
			}
			String rest = name.substring(prefix.length());
			int dot = rest.indexOf('.');
			// A digit right after the prefix marks a form-specific key such as
			// mapping.81.NAME.KEY. Only setMappingCodeMap loads those, with the number included in
			// its prefix.
			if (dot < 0 || Character.isDigit(rest.charAt(0))) {
				continue;
			}
			String mapName = rest.substring(0, dot);
			Map<String, Object> map = mappingMap.get(mapName);
			if (map == null) {
				map = new HashMap<String, Object>();
				mappingMap.put(mapName, map);
			}
			String[] values = split(TABLES.getProperty(name));
			// One code is stored as a String and several as a String[]. A blank entry stores an
			// empty String[], so callers must check the type of the value.
			map.put(rest.substring(dot + 1), values.length == 1 ? values[0] : values);
		}
	}

	private static String[] array(String name) {
		String value = TABLES.getProperty("array." + name);
		if (value == null) {
			LOGGER.warn("코드표에 " + name + " 없음");
			// A missing array yields an empty array, never null, so checks against it simply find
			// no match.
			return new String[0];
		}
		return split(value);
	}

	/**
	 * Properties.load already drops leading blanks of a value, and this drops them for each entry.
	 * Trailing blanks stay and blank entries vanish, so "1, 2 ,,3" gives {"1", "2 ", "3"}.
	 */
	private static String[] split(String value) {
		List<String> codes = new ArrayList<String>();
		for (String code : value.split(",")) {
			// a code keeps its trailing blanks: the 2-byte 항번호 "S " is compared as read
			if (code.trim().length() > 0) {
				codes.add(code.replaceFirst("^\\s+", ""));
			}
		}
		return codes.toArray(new String[codes.size()]);
	}

	private static Properties loadTables() {
		Properties tables = new Properties();
		InputStream in = CExamCodeList.class.getClassLoader().getResourceAsStream(RESOURCE);
		// A missing resource leaves every table empty. The class still loads, but all arrays are
		// empty and every lookup returns null.
		if (in == null) {
			LOGGER.error("점검 코드표(" + RESOURCE + ")를 찾을 수 없습니다.");
			return tables;
		}
		try {
			// The file is read as UTF-8. Properties.load(InputStream) would decode it as
			// ISO-8859-1 and garble the Korean text.
			Reader reader = new InputStreamReader(in, "UTF-8");
			try {
				tables.load(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			LOGGER.error("점검 코드표(" + RESOURCE + ")를 읽는 중 오류가 발생하였습니다.", e);
		}
		return tables;
	}
}
