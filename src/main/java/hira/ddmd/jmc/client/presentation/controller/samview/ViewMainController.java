/*
 * Starts a Swing viewer for SAM files. It scans a claim (input) folder and a notice (output)
 * folder, tags each file name with a document number taken from fixed tables and name patterns,
 * and, when launched with a number from 1 to 42, opens the viewer for that document. The
 * constructor runs intData, which fills the static tables, reads both folder paths and creates the
 * main form. getDirectorySamFileList then builds a name-to-number map, which displaySamViewerMain
 * hands to the form and filters with getSamFileNamesByDocGbn. displaySamViewer picks the folder,
 * reads a version code through getSamFileVersion and calls the matching versioned controller. The
 * static tables are shared by all instances and rebuilt on each intData call.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.samview.ViewMainFrm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * SAM Viewer Main Controller
 */
public class ViewMainController {
	/**
	 * Used only for errors: a failed look-and-feel change, and failures while reading or closing a
	 * version file.
	 */
	private static final Logger logger = Logger.getLogger(ViewMainController.class);

	/** 청구파일 목록 */
	static private Map<String, String> ddmdSamFileList;
	
	/** 서식번호별 버전 확인용 SAM 파일 목록 */
	static private Map<Integer, String> versionSamFileList;
	
	/** SAM 파일명 정규식 */
	static private String[][] szSamRegEx;

	/** 청구 프로그램 메인 폼*/
	private ViewMainFrm viewMainFrm;


	
	/**
	 * Folder holding claim SAM files. It is set in intData, and displaySamViewer uses it for
	 * document numbers 1 to 13 and 27 to 37.
	 */
	private String szSamInPath;

	/**
	 * Folder holding notice SAM files. displaySamViewer uses it for the remaining numbers, such as
	 * 14 to 26 and 38 to 42.
	 */
	private String szSamOutPath;
	
	
	/**
	 * Built eagerly with the private constructor, so intData never runs for it. Its form and both
	 * paths stay null until someone calls intData on it, although the static tables it reads are
	 * filled by any instance's intData.
	 */
	private static ViewMainController conInstance = new ViewMainController();
	
	/**
	 * Entry point. The first argument is the document number to open at start-up.
	 */
	public static void main(String[] args) {

		// 서식번호읽기
		try {
			// With no arguments this index throws, and the catch below builds the controller with
			// "0" instead.
			String arg = args[0];
			new ViewMainController(arg);
		} catch (Exception e) {
			// The catch covers both the missing argument and anything the constructor call throws;
			// either way a controller is then built with "0" as the document number.
			e.printStackTrace();
			new ViewMainController("0");
		}
	}

	/**
	 * Used only for conInstance. It skips the look-and-feel, intData and display steps of the
	 * public constructor.
	 */
	private ViewMainController(){}

	/**
	 * Returns the instance created when the class loads, not the one that main builds.
	 */
	public static ViewMainController getController()
	{
		return conInstance;
	}

	/**
	 * Full start-up: look and feel, then intData, then the folder scan and display. intData must
	 * come first because it sets the paths, the form and the static tables that the scan and
	 * display read.
	 */
	public ViewMainController(String args) {
		
		try {
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );

		} catch ( Exception ignore ) {
			// A failed look-and-feel change is only logged, and start-up continues with the
			// current look and feel.
			logger.error("UIManager.setLookAndFeel() Error Message : "+ignore.getMessage());
		}

//		파라메터 받은 폼 화면에 보여주기
		intData();
		
		// The folders are scanned once, here. Files added later do not appear unless
		// displaySamViewerMain is called again with a fresh map.
		displaySamViewerMain(args, getDirectorySamFileList(getSamInPath(), getSamOutPath() ));
		
	}


	/**
	 * 내부 초기 Data
	 *
	 */	
	public void intData() {
		
		// Maps a document number to a default SAM file name. getSamFileVersion falls back to it
		// only when it is given no file name. There is no entry for 17, so get(17) returns null,
		// and several numbers map to an empty name.
		versionSamFileList = new HashMap<Integer, String>();
		versionSamFileList.put(1, "H010");
		versionSamFileList.put(2, "");
		versionSamFileList.put(3, "H010");
		versionSamFileList.put(4, "H010");
		versionSamFileList.put(5, "H010");
		versionSamFileList.put(6, "H010");
		versionSamFileList.put(7, "H010");
		versionSamFileList.put(8, "H080.1");
		versionSamFileList.put(9, "H090.1");
		versionSamFileList.put(10, "");
		versionSamFileList.put(11, "");
		versionSamFileList.put(12, "");
		versionSamFileList.put(13, "");
		versionSamFileList.put(14, "");
		versionSamFileList.put(15, "F020.1");
		versionSamFileList.put(16, "F060.1");
		versionSamFileList.put(18, "");
		versionSamFileList.put(19, "F120.1");
		versionSamFileList.put(20, "F090.1");
		versionSamFileList.put(21, "F040.1");
		versionSamFileList.put(22, "F050.1");
		versionSamFileList.put(23, "F070.1");
		versionSamFileList.put(24, "F080.1");
		versionSamFileList.put(25, "F130.1");
		versionSamFileList.put(26, "");
		versionSamFileList.put(27, "");
		versionSamFileList.put(28, "C010");
		versionSamFileList.put(29, "");
		versionSamFileList.put(30, "C010");
		versionSamFileList.put(31, "");
		versionSamFileList.put(32, "");
		versionSamFileList.put(33, "");
		versionSamFileList.put(34, "C200.1");
		versionSamFileList.put(35, "C090.1");
		versionSamFileList.put(36, "C100.1");
		versionSamFileList.put(37, "");
		versionSamFileList.put(38, "N010.1");
		versionSamFileList.put(39, "N020.1");
		versionSamFileList.put(40, "N110.1");
		versionSamFileList.put(41, "N120.1");
		versionSamFileList.put(42, "N130.1");

		// Maps each exact upper-case SAM file name to its document number. The number is stored as
		// a string and parsed with CEcom.parseInt when filtering. Several names share one number,
		// e.g. "F020.1" to "F020.7" all give "15".
		ddmdSamFileList = new HashMap<String, String>();
		ddmdSamFileList.put("H010", "1");
		ddmdSamFileList.put("H024.1", "3");
		ddmdSamFileList.put("H024.2", "3");
		ddmdSamFileList.put("H024.3", "3");
		ddmdSamFileList.put("H024.4", "3");
		ddmdSamFileList.put("H024.5", "3");
		ddmdSamFileList.put("H020.1", "4");
		ddmdSamFileList.put("H020.2", "4");
		ddmdSamFileList.put("H020.3", "4");
		ddmdSamFileList.put("H020.4", "4");
		ddmdSamFileList.put("H020.5", "4");
		ddmdSamFileList.put("K020.1", "5");
		ddmdSamFileList.put("K020.2", "5");
		ddmdSamFileList.put("K020.3", "5");
		ddmdSamFileList.put("K020.4", "5");
		ddmdSamFileList.put("D020.1", "6");
		ddmdSamFileList.put("D020.2", "6");
		ddmdSamFileList.put("D020.3", "6");
		ddmdSamFileList.put("D020.4", "6");
		ddmdSamFileList.put("D020.5", "6");
		ddmdSamFileList.put("H040.1", "7");
		ddmdSamFileList.put("H040.2", "7");
		ddmdSamFileList.put("H040.3", "7");
		ddmdSamFileList.put("H040.4", "7");
		ddmdSamFileList.put("H040.5", "7");
		ddmdSamFileList.put("H080.1", "8");
		ddmdSamFileList.put("H080.2", "8");
		ddmdSamFileList.put("H080.3", "8");
		ddmdSamFileList.put("H090.1", "9");
		ddmdSamFileList.put("H090.2", "9");
		ddmdSamFileList.put("H090.3", "9");
		ddmdSamFileList.put("H060.1", "11");
		ddmdSamFileList.put("H060.2", "11");
		ddmdSamFileList.put("H060.3", "11");
		ddmdSamFileList.put("H070.1", "12");
		ddmdSamFileList.put("H070.2", "12");
		ddmdSamFileList.put("H070.3", "12");
		ddmdSamFileList.put("H061.1", "13");
		ddmdSamFileList.put("H061.2", "13");
		ddmdSamFileList.put("H061.3", "13");
		ddmdSamFileList.put("F010.1", "14");
		ddmdSamFileList.put("F010.2", "14");
		ddmdSamFileList.put("F010.3", "14");
		ddmdSamFileList.put("F020.1", "15");
		ddmdSamFileList.put("F020.2", "15");
		ddmdSamFileList.put("F020.3", "15");
		ddmdSamFileList.put("F020.4", "15");
		ddmdSamFileList.put("F020.5", "15");
		ddmdSamFileList.put("F020.6", "15");
		ddmdSamFileList.put("F020.7", "15");
		ddmdSamFileList.put("F060.1", "16");
		ddmdSamFileList.put("F060.2", "16");
		ddmdSamFileList.put("F060.3", "16");
		ddmdSamFileList.put("F060.4", "16");
		ddmdSamFileList.put("F060.5", "16");
		ddmdSamFileList.put("F060.6", "16");
		ddmdSamFileList.put("F110.1", "18");
		ddmdSamFileList.put("F110.2", "18");
		ddmdSamFileList.put("F110.3", "18");
		ddmdSamFileList.put("F120.1", "19");
		ddmdSamFileList.put("F120.2", "19");
		ddmdSamFileList.put("F120.3", "19");
		ddmdSamFileList.put("F090.1", "20");
		ddmdSamFileList.put("F090.2", "20");
		ddmdSamFileList.put("F090.3", "20");
		ddmdSamFileList.put("F090.4", "20");			
		ddmdSamFileList.put("F040.1", "21");
		ddmdSamFileList.put("F040.2", "21");
		ddmdSamFileList.put("F040.3", "21");
		ddmdSamFileList.put("F040.4", "21");
		ddmdSamFileList.put("F040.5", "21");
		ddmdSamFileList.put("F050.1", "22");
		ddmdSamFileList.put("F050.2", "22");
		ddmdSamFileList.put("F050.3", "22");
		ddmdSamFileList.put("F050.4", "22");			
		ddmdSamFileList.put("F050.5", "22");			
		ddmdSamFileList.put("F070.1", "23");
		ddmdSamFileList.put("F070.2", "23");
		ddmdSamFileList.put("F070.3", "23");
		ddmdSamFileList.put("F070.4", "23");
		ddmdSamFileList.put("F080.1", "24");
		ddmdSamFileList.put("F080.2", "24");
		ddmdSamFileList.put("F080.3", "24");			
		ddmdSamFileList.put("F080.4", "24");
		ddmdSamFileList.put("F130.1", "25");
		ddmdSamFileList.put("F130.2", "25");
		ddmdSamFileList.put("F130.3", "25");
		ddmdSamFileList.put("F000.1", "26");
		ddmdSamFileList.put("F000.2", "26");
		ddmdSamFileList.put("F000.3", "26");
		ddmdSamFileList.put("C010", "28");
		ddmdSamFileList.put("C110.1", "30");
		ddmdSamFileList.put("C110.2", "30");
		ddmdSamFileList.put("C110.3", "30");
		ddmdSamFileList.put("C110.4", "30");
		ddmdSamFileList.put("C060.1", "31");
		ddmdSamFileList.put("C060.2", "31");
		ddmdSamFileList.put("C070.1", "32");
		ddmdSamFileList.put("C070.2", "32");
		ddmdSamFileList.put("C070.3", "32");
		ddmdSamFileList.put("C061.1", "33");
		ddmdSamFileList.put("C061.2", "33");
		ddmdSamFileList.put("C061.3", "33");
		ddmdSamFileList.put("C200.1", "34");
		ddmdSamFileList.put("C200.2", "34");
		ddmdSamFileList.put("C200.3", "34");
		ddmdSamFileList.put("C090.1", "35");
		ddmdSamFileList.put("C090.2", "35");
		ddmdSamFileList.put("C090.3", "35");
		ddmdSamFileList.put("C100.1", "36");
		ddmdSamFileList.put("C100.2", "36");
		ddmdSamFileList.put("N010.1", "38");
		ddmdSamFileList.put("N010.2", "38");
		ddmdSamFileList.put("N010.3", "38");
		ddmdSamFileList.put("N020.1", "39");
		ddmdSamFileList.put("N020.2", "39");			
		ddmdSamFileList.put("N020.3", "39");			
		ddmdSamFileList.put("N020.4", "39");			
		ddmdSamFileList.put("N020.5", "39");			
		ddmdSamFileList.put("N020.6", "39");	
		ddmdSamFileList.put("N110.1", "40");	
		ddmdSamFileList.put("N110.2", "40");	
		ddmdSamFileList.put("N110.3", "40");	
		ddmdSamFileList.put("N120.1", "41");
		ddmdSamFileList.put("N120.2", "41");
		ddmdSamFileList.put("N120.3", "41");
		ddmdSamFileList.put("N130.1", "42");
		ddmdSamFileList.put("N130.2", "42");
		ddmdSamFileList.put("N130.3", "42");
		
//		SAM 정규식
		szSamRegEx = new String[][] 
		                         {
									{".+?[.][B,C][0,6][0,1]$" , "2"},
									{".+?[.][G][H][P]$" , "2"},
									{"^[L][A][0][0-7][.][1-3]$" , "10"},
									{".+?[.][L]\\d{2}$" , "27"},
									{".+?[.][C][A][R]$" , "29"},
									{".+?[.][C][X][X]$" , "37"}
								};
		
//		입력폴더 경로
		setSamInPath(SystemInfoController.getDmdIfDirectoryPath());
//		출력폴더 경로
		setSamOutPath(SystemInfoController.getNtcIfDirectoryPath());

		// Created last, after the tables and paths. displaySamViewerMain needs it, so intData must
		// run before that call.
		viewMainFrm =  new ViewMainFrm();
	}
	
	/**
	 * SAM Viewer 메인 화면 
	 *
	 */
	public void displaySamViewerMain(String args, Map<String, String> existSamFileList ) {	
		
		// The form receives the complete name-to-number map before it is shown.
		viewMainFrm.setInit(existSamFileList);
		
		// The main form is on screen before any document viewer, warning or error box appears.
		viewMainFrm.viewForm();
		
		// The argument may be any string. Only results from 1 to 42 lead on to a document viewer;
		// any other result leaves just the main form.
		int nDocGbn = CEcom.parseInt(args);
		
//		문서종류별 SAM파일 선택
		if (nDocGbn >= 1 && nDocGbn <= 42) {
			
			// Collects every scanned file whose number equals the requested one, in HashMap
			// iteration order.
			ArrayList<String> listSamFile = getSamFileNamesByDocGbn(nDocGbn, existSamFileList);
			
			// An empty list means no file for this document was found in either folder, which
			// leads to the warning below.
			if (listSamFile.size() != 0) {
				
				// 정규식으로 찾는 SAM 파일인 경우
				if (nDocGbn == 2
					|| nDocGbn == 27
					|| nDocGbn == 29
					|| nDocGbn == 37) {
					
					// 파일이 하나인 경우
					if (listSamFile.size() == 1) {
						// The numbers 2, 27, 29 and 37 come from the name patterns, which can
						// match many files. The viewer opens only when exactly one file matched;
						// with two or more, nothing opens and no message is shown.
						displaySamViewer(nDocGbn, listSamFile.get(0));
					}
				}
				
				else if (nDocGbn == 10
						|| nDocGbn == 34) {
					
					// 파일이 세 개인 경우에만 조회
					if (listSamFile.size() == 3) {
						// For 10 and 34 the viewer opens only when exactly three files were found,
						// e.g. "C200.1", "C200.2" and "C200.3" for 34. With any other count
						// nothing is shown.
						displaySamViewer(nDocGbn, listSamFile.get(0));
					}
				} 
				
				// 나머지 청구서류
				else {
					// The first name in HashMap order is used, and the choice does not change the
					// outcome. displaySamViewer does not pass the name on for these numbers.
					// getSamFileVersion either reads a fixed file or keeps only the name's first
					// four characters, and these are the same across each number's table entries.
					displaySamViewer(nDocGbn, listSamFile.get(0));
				}
			}
			
			else {
				// Error Message
				JOptionPane.showMessageDialog(
						new JFrame(),"해당 경로에 SAM파일이 존재하지 않습니다.", "청구파일조회",
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
	
	/**
	 * 선택한 서류 구분에 맞는 SAM파일 Name을 리턴
	 * 
	 * @param nDocGbn
	 * @param existSamFileList
	 * @return ArrayList
	 */
	public ArrayList<String> getSamFileNamesByDocGbn(int nDocGbn, Map<String, String> existSamFileList) {
		
		// The keys are copied to an array first. Their order is whatever the HashMap yields, so
		// the result is not in folder order.
		Object[] hmKeys = existSamFileList.keySet().toArray();
		String szFileName = "";
		
		ArrayList<String> listSamFile = new ArrayList<String>();
		
		// 모든 존재 SAM파일중 처리할 청구명세서 종류만 
		for (int i = 0; i < hmKeys.length; i++) {
			
			szFileName = (String)hmKeys[i]; 
			
			// Each value was set by addSamFileInfo from the tables or patterns, so it is a decimal
			// document number such as "15".
			if (nDocGbn == CEcom.parseInt(existSamFileList.get(szFileName))) {
				listSamFile.add(szFileName);
			}
		}
		
		// Empty when nothing matched; never null.
		return listSamFile;
	}	
	
	/**
	 * 폴더내 청구 혹은 통보 SAM 파일이 존재하는지 체크
	 * 
	 */
	public Map<String, String> getDirectorySamFileList(String szSamInPath, String szSamOutPath ) {
		
		// Either array is null when its path is missing or not a folder. The two are checked
		// separately, so one bad folder still lets the other be scanned.
		File[] samInfileList = getDirectoryFileList(szSamInPath);
		File[] samOutfileList = getDirectoryFileList(szSamOutPath);
		
		
		// Keyed by upper-case file name. A name found in both folders, or in two spellings that
		// differ only in case, ends up as one entry with the same number either way.
		Map<String, String> existSamFileList = new HashMap<String, String>();
		
//		SAM 청구파일 목록
		if ( samInfileList != null ){
			
			for (int i = 0; i < samInfileList.length; i++) {
				// Sub-folders are listed too, and they are tagged if their names match.
				addSamFileInfo(existSamFileList, samInfileList[i].getName());
			}

		} else {
			// The message is both printed and shown as a modal error dialog naming the path; the
			// method then goes on to the notice folder.
			System.out.println("지정한 경로는 폴더가 아니거나 존재하지 않는 경로입니다.");
			JOptionPane.showMessageDialog(
					new JFrame(),"청구파일경로["+szSamInPath+"]는 폴더가 아니거나 존재하지 않는 경로입니다.", "청구파일경로 오류",
				        JOptionPane.ERROR_MESSAGE);
		}
		
//		SAM 통보파일 목록
		if ( samOutfileList != null ){
			
			for (int i = 0; i < samOutfileList.length; i++) {
				addSamFileInfo(existSamFileList, samOutfileList[i].getName());
			}
			
		} else {
			// Same handling as for the claim folder, with the notice folder's path in the dialog.
			System.out.println("지정한 경로는 폴더가 아니거나 존재하지 않는 경로입니다.");
			JOptionPane.showMessageDialog(
					new JFrame(),"통보파일경로["+szSamOutPath+"]는 폴더가 아니거나 존재하지 않는 경로입니다.", "통보파일경로 오류",
				        JOptionPane.ERROR_MESSAGE);
		}
		
		// Holds only recognised names; files that match neither the table nor a pattern are left
		// out.
		return existSamFileList;
	}
	
	/**
	 * DDMD SAM 파일의 경로 조회
	 */
	public String getSamInPath() {
		return szSamInPath;
	}
	public String getSamOutPath() {
		return szSamOutPath;
	}	
	
	/**
	 * DDMD SAM 파일의 경로 설정
	 * @param szPath
	 */
	public void setSamInPath(String szPath) {
		szSamInPath = szPath;
	}
	public void setSamOutPath(String szPath) {
		szSamOutPath = szPath;
	}
	/**
	 * 폴더 내 파일 목록을 리턴, 폴더가 아니면 null
	 * @param szPath
	 * @return
	 */
	public File[] getDirectoryFileList(String szPath) {
		
		// new File throws NullPointerException for a null path, so the path must be set before
		// this is called.
		File dir = new File(szPath);
		File[] fileList = null ;
		
//		경로가 폴더인지 체크
		if( dir.exists() && dir.isDirectory() ) {
			// listFiles can also return null if the folder cannot be read, and callers treat that
			// like a missing folder.
			fileList = dir.listFiles();
		} 
		
		return fileList;
	}
	
	/**
	 * Tags one file name. The exact table is checked first, then the patterns; a name matching
	 * neither is not added.
	 */
	public void addSamFileInfo(Map<String, String> existSamFileList, String fileName) {
		
		// Upper-casing lets "h010" match the table key "H010", and lets lower-case names match the
		// upper-case patterns.
		fileName = fileName.toUpperCase();
		
		// An empty name is skipped.
		if (fileName.length() > 0) {
			
			// For example, "F020.3" is found here and stored with "15".
			if ( ddmdSamFileList.containsKey(fileName)) {
				
				existSamFileList.put(fileName, ddmdSamFileList.get(fileName));
				
			} else {
				
				// The patterns built in intData work as follows. A name ending ".B01" or ".GHP"
				// gives "2". A whole name "LA0n.m", with n from 0 to 7 and m from 1 to 3 (such as
				// "LA05.1"), gives "10". An ending ".L" plus two digits gives "27", ".CAR" gives
				// "29" and ".CXX" gives "37".
				for (int i = 0; i < szSamRegEx.length; i++) {
						
					// The loop does not stop at a match, so if two patterns matched, the later
					// pattern's number would be kept.
					if (fileName.matches(szSamRegEx[i][0])) {
						existSamFileList.put(fileName, szSamRegEx[i][1]);
					}
				}				
			}
		}
	}
	
	

	/**
	 * SAM파일 Viewer 실행
	 * 
	 * @param nDocGbn
	 * @param SamFileNm
	 * @return
	 */
	public Boolean displaySamViewer(int nDocGbn, String SamFileNm) {

		String sVer = null;
		
		String szSamPath = "";
		
		// Numbers 1 to 13 and 27 to 37 read from the claim folder; every other number reads from
		// the notice folder.
		if( (nDocGbn >= 1 && nDocGbn <= 13) || (nDocGbn==27)
			|| (nDocGbn >= 28 && nDocGbn <= 37)) {
			//입력폴더 경로
			szSamPath = getSamInPath();
		}
		
		else {
			//출력폴더 경로
			szSamPath = getSamOutPath();
		}			

		// This is null when the version file is missing or empty, or when reading fails; a null
		// version is then treated as an empty one.
		sVer = getSamFileVersion(nDocGbn, szSamPath, SamFileNm);
		if (sVer == null) {
			sVer = "";
		}
		
		// Each case checks the version code against the versions it has a controller for. The
		// method returns true even when a case opens nothing; false comes only from
		// showErrMessageBox.
		switch( nDocGbn )
		{		
			// The code is read from H010 in the claim folder and chooses among six controllers,
			// "080" to "086" except "084". Any other code, including an empty one, shows the error
			// box.
			case 1:  //	청구명세서
				if(sVer.equals("086"))	{
					SViewDemand086Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("085"))	{
					SViewDemand085Controller.getController().init(szSamPath);
				}	
				else if(sVer.equals("083"))	{
					SViewDemand083Controller.getController().init(szSamPath);
				}	
				else if(sVer.equals("082"))	{
					SViewDemand082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					SViewDemand081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					SViewDemand080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				
				break;			

			case 2:  //	외래진료비청구 명세서
				if(sVer.equals("086"))	{
					// Unlike most cases, the file name is passed on together with the folder,
					// because several files can carry number 2. The version is read from that same
					// file.
					SViewMedicalDentalSpec086Controller.getDdmdsViewMedicalDentalSpec086Controller().loadForm(szSamPath, SamFileNm);
				}
				else if(sVer.equals("085"))	{
					SViewMedicalDentalSpec085Controller.getDdmdsViewMedicalDentalSpec085Controller().loadForm(szSamPath, SamFileNm);
				}
				else if(sVer.equals("083"))	{
					SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().loadForm(szSamPath, SamFileNm);
				}
				else if(sVer.equals("082"))	{
					SViewMedicalDentalSpec082Controller.getDdmdsViewMedicalDentalSpec082Controller().loadForm(szSamPath, SamFileNm);
				}
				else if(sVer.equals("081"))	{
					SViewMedicalDentalSpec081Controller.getDdmdsViewMedicalDentalSpec081Controller().loadForm(szSamPath, SamFileNm);
				}
				else if(sVer.equals("080"))	{
					SViewMedicalDentalSpec080Controller.getDdmdsViewMedicalDentalSpec080Controller().loadForm(szSamPath, SamFileNm);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;
			case 3:  //	약국처방조제료(약제비)내역서
				if(sVer.equals("086"))	{
					SViewDrugSpec086Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("085"))	{
					SViewDrugSpec085Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("083"))	{
					SViewDrugSpec083Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("082"))	{
					SViewDrugSpec082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					SViewDrugSpec081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					SViewDrugSpec080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;
			case 4:  //건강진단비 청구명세서
				if(sVer.equals("086"))	{
					SViewHealthCenterSpec086Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("085"))	{
					SViewHealthCenterSpec085Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("083"))	{
					SViewHealthCenterSpec083Controller.getController().init(szSamPath);
				}				
				else if(sVer.equals("082"))	{
					SViewHealthCenterSpec082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					SViewHealthCenterSpec081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("067"))	{
					// For 4, the oldest accepted code is "067" rather than "080".
					SViewHealthCenterSpec067Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;
			case 5:  //약국제제료 명세서
				if(sVer.equals("086"))	{
					SViewChineseSpec086Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("085"))	{
					SViewChineseSpec085Controller.getController().init(szSamPath);
				}		
				else if(sVer.equals("083"))	{
					SViewChineseSpec083Controller.getController().init(szSamPath);
				}										
				else if(sVer.equals("081"))	{
					SViewChineseSpec081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					SViewChineseSpec080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;								
			case 6:  //	1일입원기본료 진료비명세서 (DRG포괄수가 포함)
				if(sVer.equals("086"))	{
					SViewDRGSpec086Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("085"))	{
					SViewDRGSpec085Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("084"))	{
					// Case 6 is the only case that also accepts "084".
					SViewDRGSpec084Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("083"))	{
					SViewDRGSpec083Controller.getController().init(szSamPath);
				}				
				else if(sVer.equals("081"))	{
					SViewDRGSpec081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					SViewDRGSpec080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;			
			case 7:  //	요양급여(간호-정신)비용명세서
				if(sVer.equals("086"))	{
					SViewPsychiatrySpec086Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("085"))	{
					SViewPsychiatrySpec085Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("082"))	{
					SViewPsychiatrySpec082Controller.getController().init(szSamPath);
				}			
				else if(sVer.equals("081"))	{
					SViewPsychiatrySpec081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					SViewPsychiatrySpec080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				
				break;		
			case 8:  //의료품목구입내역서
				// Any value other than "080", including an empty one, is replaced with "030", so the error
				// box reports "030".
				if(sVer==null || !sVer.equals("080"))	{
					sVer = "030";
				}
				if(sVer.equals("080"))	{
					SViewMedicalBuyList080Controller.getController().init(szSamPath);
				}
				else {
					return showErrMessageBox(sVer);
				}
				
				break;			
			case 9:  //PACS 이미지 전송 목록
				// Only an empty (missing) version is replaced. Any non-"081" value, including
				// "030", goes to the error box.
				if(sVer.length() == 0 )	{
					sVer = "030";
				}
				if(sVer.equals("081"))	{
					SViewPACSImageSubmitList081Controller.getController().init(szSamPath);
				}
				else {
					return showErrMessageBox(sVer);
				}
				
				break;							

			case 10:  //진료비 세부내역서,처방전 (처방내역서), 요양급여 비용 산정내역서(서식상 미출력), 약국제조 조제실시내역서
					
				// Characters 2 and 3 of the file name are passed on, e.g. "LA05.1" gives "05".
				String subname2 = SamFileNm.substring(2, 4);
				if(sVer.equals("082"))	{
					SViewSpecimenExamSupplyNotice082Controller.getController().init(szSamPath,subname2); //검사대 포함
				}
				else if(sVer.equals("081"))	{
					SViewSpecimenExamSupplyNotice081Controller.getController().init(szSamPath,subname2); //검사대 포함
				}
				else {
					// Any other code, including an empty one, falls back to the 030 controller
					// here rather than to the error box.
					SViewSpecimenExamSupplyNotice030Controller.getController().init(szSamPath,subname2); //검사대 포함
				}
				
				break;			
			case 11:  //진료재료구입내역서
				// Numbers 11 to 14, 18 and 26 open one fixed controller without checking the
				// version. getSamFileVersion reads nothing for them and returns null.
				SViewTreatmentDrugBuyNotice030Controller.getController().init(szSamPath);
				break;					
			case 12:  //요양기관 제조 의약품 명세서
				SViewYoyangManifactureDrugNotice030Controller.getController().init(szSamPath);
				break;					
			case 13:  //보완자료제출목록
				SViewSuppleDataSubmitList030Controller.getController().init(szSamPath);
				break;
			case 14:  //진료내역 확인서
				RViewReceiveReturn062Controller.getController().init(szSamPath);
				break;		
			case 15:  //요양급여비용 심사결과 통보서
				if(sVer.equals("085"))	{
					RViewYoyangPayResult085Controller.getController().init(szSamPath);
				}		
				else if(sVer.equals("083"))	{
					RViewYoyangPayResult083Controller.getController().init(szSamPath);
				}			
				else if(sVer.equals("082"))	{
					RViewYoyangPayResult082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					RViewYoyangPayResult081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					RViewYoyangPayResult080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;	
			case 16:  //요양급여비용 심사결과 통보서
				if(sVer.equals("085"))	{
					RViewMedicalPayResult085Controller.getController().init(szSamPath);
				}					
				else if(sVer.equals("083"))	{
					RViewMedicalPayResult083Controller.getController().init(szSamPath);
				}	
				else if(sVer.equals("082"))	{
					RViewMedicalPayResult082Controller.getController().init(szSamPath);
				}			
				else if(sVer.equals("081"))	{
					RViewMedicalPayResult081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					RViewMedicalPayResult080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				
				break;						
			case 18:  //보완자료제출 요청서
				RViewSuppleReq030Controller.getController().init(szSamPath);
				break;							
			case 19:  //자료송부 촉구서
				if(sVer.equals("082"))	{
					RViewTrustConfrm082Controller.getController().init(szSamPath);
				}
				else
				{
					// Only "082" has its own controller; every other code, including an empty one,
					// uses the 030 controller.
					RViewTrustConfrm030Controller.getController().init(szSamPath);
				}
				
				break;							
			case 20:  //외래진료 비용 심사결과 통보서
				if(sVer.equals("085"))	{
					RViewOutPrescriptResult085Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("082"))	{
					RViewOutPrescriptResult082Controller.getController().init(szSamPath);
				}		
				else if(sVer.equals("081"))	{
					RViewOutPrescriptResult081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("067"))	{
					// For 20, 23 and 24, the oldest accepted code is "067".
					RViewOutPrescriptResult067Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;			
			case 21:  //외래진료비 재심사결과 통보서
				if(sVer.equals("085"))	{
					RViewYoyangCorrectReview085Controller.getController().init(szSamPath);
				}	
				else if(sVer.equals("083"))	{
					RViewYoyangCorrectReview083Controller.getController().init(szSamPath);
				}						
				else if(sVer.equals("082"))	{
					RViewYoyangCorrectReview082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					RViewYoyangCorrectReview081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					RViewYoyangCorrectReview080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;									
			case 22:  //요양급여비용 재심사결과 통보서
				if(sVer.equals("085"))	{
					RViewMedicalCorrectReview085Controller.getController().init(szSamPath);
				}		
				else if(sVer.equals("083"))	{
					RViewMedicalCorrectReview083Controller.getController().init(szSamPath);
				}			
				else if(sVer.equals("082"))	{
					RViewMedicalCorrectReview082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					RViewMedicalCorrectReview081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("080"))	{
					RViewMedicalCorrectReview080Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				
				break;							
			case 23:  //외래 재심사 비용 심사결과 통보서
				if(sVer.equals("085"))	{
					RViewOutPrescriptCorrectReview085Controller.getController().init(szSamPath);
				}			
				else if(sVer.equals("082"))	{
					RViewOutPrescriptCorrectReview082Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("081"))	{
					RViewOutPrescriptCorrectReview081Controller.getController().init(szSamPath);
				}	
				else if(sVer.equals("067"))	{
					RViewOutPrescriptCorrectReview067Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;						
			case 24:  //외래 약국 조재료 재심사 결과 통보서
				if(sVer.equals("085"))	{
					RViewOutPrescriptETC085Controller.getController().init(szSamPath);
				}				
				else if(sVer.equals("082"))	{
					RViewOutPrescriptETC082Controller.getController().init(szSamPath);
				}	
				else if(sVer.equals("081"))	{
					RViewOutPrescriptETC081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("067"))	{
					RViewOutPrescriptETC067Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;				
			case 25:  //요양급여 적용 여부 결정 통보서
				
				if(sVer.equals("085"))	{
					RViewYoyangDecision085Controller.getController().init(szSamPath);
				}		
				else if(sVer.equals("081"))	{
					RViewYoyangDecision081Controller.getController().init(szSamPath);
				}
				else if(sVer.equals("066"))	{
					// For 25, the oldest accepted code is "066".
					RViewYoyangDecision066Controller.getController().init(szSamPath);
				}			
				else {
					return showErrMessageBox(sVer);
				}
				break;										
			case 26:  //이전의료기관 현지조사 대상 여부 적용 통보서
				RViewBeforeInspectionController.getController().init(szSamPath);
				break;				
			case 27:  //환자평가
				// The file name is passed on, as for 37, because the pattern for 27 can match many
				// files.
				SViewCarPatEvaluationList010Controller.getController().init(szSamPath, SamFileNm);
				break;	
			case 28:  //자동차보험 진료비청구 명세서
				// Here, and for 29, 30, 34 to 36 and 38 to 42, only "010" opens a viewer. Any
				// other code leaves the switch silently, and the method still returns true.
				if(sVer.equals("010"))	{
					SViewCarDemand010Controller.getController().init(szSamPath);
				}						
				break;									
			case 29:  //자동차보험 외래진료비 청구명세서
				if(sVer.equals("010"))	{
					// The version for 29 comes from the passed file itself, as for 2.
					SViewCarMedicalDentalSpec010Controller.getDdmdsViewCarMedicalDentalSpec010Controller().loadForm(szSamPath, SamFileNm);
				}				
				break;	
			case 30:  //자동차보험 약국제제료 명세서
				if(sVer.equals("010"))	{
					SViewCarChineseSpec010Controller.getController().init(szSamPath);
				}			
				
				break;								
			case 31:  //자동차보험 진료재료구입내역서
				SViewCarTreatmentDrugBuyNotice010Controller.getController().init(szSamPath);
				break;				
			case 32:  //자동차보험 요양기관 제조 의약품 명세서
				SViewCarYoyangManifactureDrugNotice010Controller.getController().init(szSamPath);
				break;				
			case 33:  //자동차보험 보완자료제출목록
				SViewCarSuppleDataSubmitList010Controller.getController().init(szSamPath);
				break;				
			case 34:  //자동차보험 검사내역서,처방전
				// Same two characters as in case 10; "C200.1" gives "00".
				String subname1 = SamFileNm.substring(2, 4);
				if(sVer.equals("010"))	{
					SViewCarSpecimenExamSupplyNotice010Controller.getController().init(szSamPath,subname1);	//검사대 포함
				}
				break;				
			case 35:  //자동차보험 PACS 이미지 전송 목록
				if(sVer.equals("010"))	{
					SViewCarPACSImageSubmitList010Controller.getController().init(szSamPath);
				}
				break;				
			case 36:  //자동차보험 본인부담금액 산출내역(미출력)
				if(sVer.equals("010"))	{
					SViewCarActamtXpnsCalcNotice010Controller.getController().init(szSamPath);
				}	
				break;				
			case 37:  //자동차보험 환자평가 
					// No version check is made for 37.
					SViewCarPatEvaluationList010Controller.getController().init(szSamPath, SamFileNm);
				break;				
			case 38:  //자동차보험 진료내역확인서
				if(sVer.equals("010"))	{
					RViewCarReceiveReturn010Controller.getController().init(szSamPath);
				}
				break;				
			case 39:  //자동차보험 심사결과 통보서
				if(sVer.equals("010"))	{
					RViewCarYoyangPayResult010Controller.getController().init(szSamPath);
				}		
				break;					
			case 40:  //자동차보험 보완자료제출 요청서
				if(sVer.equals("010"))	{
					RViewCarSuppleReq010Controller.getController().init(szSamPath);
				}			
				break;				
			case 41:  //자동차보험 자료송부 촉구서
				if(sVer.equals("010"))	{
					RViewCarTrustConfrm010Controller.getController().init(szSamPath);
				}
				break;				
			case 42:  //자동차보험 적용여부 결정 통보서
				if(sVer.equals("010"))	{
					RViewCarYoyangDecision010Controller.getController().init(szSamPath);
				}	
				break;												
			default:
				break;
		}		
		return true;
	}	
	
	/**
	 * Finds the file that holds the version for a document number and reads its first line as
	 * EUC-KR. The version is cut from that line's bytes by CEcom.arrCp with offset 0 and length 3.
	 * displaySamViewer compares the result with three-character codes such as "086".
	 */
	public String getSamFileVersion( int docNo, String filepath, String filename )
	{
	      String dmdVer = null;
	      BufferedReader br = null;
	      File dmdFile = null;

	      // A null name is replaced by the default from versionSamFileList. displaySamViewerMain
	      // always passes a scanned name, so the fallback applies only to other callers.
	      if( filename == null)
	    	  filename = ViewMainController.versionSamFileList.get(docNo);
	      
		  String line;
		  String tmpStr;		
	      try
	      {
	      	switch(docNo)
	        {
		      	case 1: // 청구명세서
				case 3: // 약국
				case 4: // 검진기관  
				case 5: // 한방진료기관  
				case 6: // 종합병원이상
				case 7: // 정신병원
		              // Numbers 1 and 3 to 7 all read the H010 file, whatever name was passed.
		              dmdFile = new File( filepath, "H010" );
		              // File.length() is 0 both for an empty file and for a missing one, so either
		              // case leaves dmdVer null without opening anything.
		              if( dmdFile.length() != 0 )
		              {
		                  // The line is decoded as EUC-KR and then re-encoded to EUC-KR, so arrCp
		                  // works on the line's bytes in that encoding.
		                  br = new BufferedReader( new InputStreamReader( new FileInputStream( dmdFile ), "euc-kr" ) ); 
		                  line = br.readLine();
		                  if( line == null )
		                 	  line = "";

		                 	tmpStr = CEcom.arrCp( line.getBytes( "euc-kr" ), 0, 3 );
		                 	dmdVer = tmpStr;
		              }
		              break;	                
		              
				case 2: // 청구명세서 외래
				case 29: // 청구명세서 자동차
		              // For 2 and 29, the version sits in the passed file itself, because there
		              // may be several such files.
		              dmdFile = new File( filepath, filename );
		              if( dmdFile.length() != 0 )
		              {
		                  br = new BufferedReader( new InputStreamReader( new FileInputStream( dmdFile ), "euc-kr" ) ); 
		                  line = br.readLine();
		                  if( line == null )
		                 	  line = "";

		                 	tmpStr = CEcom.arrCp( line.getBytes( "euc-kr" ), 0, 3 );
		                 	dmdVer = tmpStr;
		              }
		              break;	                
				case 8:                     
				case 9:                     
				case 10:                   
				case 15:                    
				case 16:                    
				case 19:                    
				case 20:                        
				case 21:                    
				case 22:                    
				case 23:                    
				case 24:                    
				case 25:                    
				case 34:                    
				case 35:                    
				case 36:                   
				case 38:                    
				case 39:
				case 40:                   
				case 41:               
				case 42:               

				// 대부분의 서식이 파일명1로 되어 있는 경우
		              String fname = filename.substring(0,4).concat(".1");
		              dmdFile = new File( filepath, fname );
		              if( dmdFile.length() != 0 )
		              {
		            	  br = new BufferedReader( new InputStreamReader( new FileInputStream( dmdFile ), "euc-kr" ) ); 
		            	  line = br.readLine();
			              if( line == null )
			            	  line = "";

			                 	tmpStr = CEcom.arrCp( line.getBytes( "euc-kr" ), 0, 3 );
			                	dmdVer = tmpStr;
		              }
		              break;
				case 28: //고객(자동차)
				case 30: // 약제제조 명세서(자동차)
		              // Numbers 28 and 30 read the fixed C010 file.
		              dmdFile = new File( filepath, "C010" );
		              if( dmdFile.length() != 0 )
		              {
		                  br = new BufferedReader( new InputStreamReader( new FileInputStream( dmdFile ), "euc-kr" ) ); 
		                  line = br.readLine();
		                  if( line == null )
		                 	  line = "";

		                 	tmpStr = CEcom.arrCp( line.getBytes( "euc-kr" ), 0, 3 );
		                 	dmdVer = tmpStr;
		              }
		              break;	                
				// Numbers not listed, such as 11 to 14, 18, 26, 27, 31 to 33 and 37, read nothing
				// and get null.
				default:
					break;
			}
	    }
	      catch ( Exception e )
	      {
	    	  // The error is logged and swallowed. dmdVer is assigned as the last step of each
	    	  // branch, so a failure returns null, which displaySamViewer turns into an empty
	    	  // version.
	    	  logger.error( "getDmdVer() Error Message : " + e.getMessage() );
	      }
	      finally
	      {
	         // The reader is opened in at most one branch, so it is null when no file was read.
	         if( br != null ) 
	         {
				 try
	             {
					 br.close(); 
	             }
	             catch ( Exception e )
	             {
	            	 logger.error( "getDmdVer() BufferedReader close Error" );
	             } 
	         }       
		  }
	      return dmdVer;
	}	
	
	/**
	 * Always returns false so a case can return it directly. The dialog text shows the version as
	 * received, which may be empty.
	 */
	public Boolean showErrMessageBox(String sVer)
	{
		// showMessageDialog is modal, so false is returned only after the user closes the dialog.
		JOptionPane.showMessageDialog(
				new JFrame(), " 해당 청구파일 버전("+sVer+")은 조회 기능을 제공하지 않습니다.[080버전 이상 조회 가능] ", "청구파일조회 오류",
			        JOptionPane.PLAIN_MESSAGE);
		return false;
	}

}
