/*
 * Checks the SAM claim directory before an exam and picks the exam path from the detected file
 * code. exam() checks the directory, file list, file code and file-name length. It then either
 * queues the exam directly for code 11, or reads and validates MEDLOG.ENC, fills the report and
 * form, and queues the exam; with no MEDLOG.ENC it opens the creation form instead. All results
 * are passed through the shared CExamController (fileCodeId, insuTpCd, medlogFileName, rd, frm),
 * which examChoice later reads. The group-file methods collect bundle files by extension and
 * reject them when any file's first three bytes are not an accepted version.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.MedlogDAO;
import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.MedlogBean;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.exam.CExamFrm;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * 파일이 있을 때의 점검 로직 수행
 */
public class CExamExistFile {

	/**
	 * Filled by exam() from the SAM directory and used both for code detection and for finding
	 * LABINFO.ENC or MEDLOG.ENC.
	 */
	private java.util.ArrayList<String> fileList;
	private String docNoNm;    // 문서번호 이름

	private String dtlDocSeqNm; // 명세서 일련번호 이름

	private static final Logger LOGGER = Logger.getLogger(CExamExistFile.class);

	/**
	 * Shared controller; every value this class sets on it is what the queued examChoice call
	 * works from.
	 */
	public CExamController ctl = CExamController.getExamController();
	
	public boolean exam() throws UnsupportedEncodingException { //SAM파일 디렉토리 유효성 여부 체크

		SamDAO dao = new SamDAO();
		

		if (!dao.isSAMFileDirectory(dao.getSAMDir())) {
			 showErrMsgDialog("<html>디렉토리를 찾을 수 없습니다.(" + dao.getSAMDir() + ")" +  "\n" +
			 "① 청구 SAM파일 경로가 존재하지 않습니다.\n" +
	 		 "② 환경설정에서 경로 설정 변경 후 점검작업을 수행하세요.\n" +
			 "③ 지속적인 오류 발생 시 심사평가원으로 문의하세요." +
			 "</html>");
			return false;
		}
		
		fileList = dao.getFileList(dao.getSAMDir());

		ctl.fileCodeId = CExamCodeList.getCodeList().getSamFileCode(fileList);

		// Codes of 20 or more mark car-insurance claims and set insuTpCd to "V"; all lower codes,
		// including 0, set "Y".
		if(ctl.fileCodeId >= 20)  {//자보 청구
			ctl.insuTpCd ="V";
		} else {
			ctl.insuTpCd ="Y";
		}
		// A non-empty list still fails when no known code was recognised (code 0).
		if(fileList.size() == 0 || ctl.fileCodeId == 0) {
			
			showErrMsgDialog( "점검을 위한 SAM파일을 찾을 수 없습니다." + "\n" +
							  "\n" +
							  "① 점검에 필요한 SAM파일이 존재하지 않습니다." + "\n" +
							  "② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요." + "\n" +
							  "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
			return false;
		}
		
		// Length is measured in EUC_KR bytes, so each Hangul character counts as 2: 15 Hangul
		// characters are 30 bytes and pass, 16 are 32 and fail. dmdFileName is read from the
		// controller, not set in this method.
		if(ctl.dmdFileName.getBytes("EUC_KR").length > 30) { //한글포함 한글은 2byte '가'만해도 2byte
			showErrMsgDialog("청구 SAM파일명 길이오류(최대30Byte)");
			return false;
		}


		// Code 11 looks only for LABINFO.ENC, stores its name in medlogFileName and queues the
		// exam without reading medlog info or building the form here.
		if (ctl.fileCodeId == 11) { //LABINFO.ENC인 경우 바로 점검 시작
			 for(String fileName : fileList) {
				 if (fileName.equalsIgnoreCase("LABINFO.ENC")) {
					 this.ctl.medlogFileName = fileName;
					 break;
				 }
			 }
			 if (ctl.medlogFileName == null) {
				 showErrMsgDialog("청구정보(MEDLOG.ENC) 부재오류" + "\n" +
				 	              "① 청구정보  파일이 존재하지 않습니다." + "\n" +
				 	              "② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요." + "\n" +   
				 	              "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
				 return false;
			 } 
			// examChoice runs through ClientContext.execute, so exam() returns true as soon as the
			// work is queued; an encoding failure inside it is only logged.
			ClientContext.execute(new Runnable() {
				public void run() { 
					try { 
						ctl.examChoice(ctl.fileCodeId);
					} catch (UnsupportedEncodingException e) {
						LOGGER.error("examChoise Call Error");
					}
				}
			});
			 return true;
		} else {  //MEDLOG.ENC가 있으면 점검하고, 없으면 청구정보 생성 화면 표시
			for(String fileName : fileList) {
				if (fileName.equalsIgnoreCase("MEDLOG.ENC")) {
					ctl.medlogFileName = fileName;
					break;
				}
			}
			if (ctl.medlogFileName != null) {
				return examMedlogFile(); 
			} else {
				// With no MEDLOG.ENC the default name is stored and the creation form opened; true
				// here means the flow continues, not that an exam ran.
				ctl.medlogFileName = "MEDLOG.ENC";
				new CExamMedlogController().createMedlogFrm("MEDLOG.ENC"); 
			}
			return true;
		}
	}
	

	/**
	 * Medlog를 이용한 Exam 작업 시작
	 *
	 * @return
	 */
	public boolean examMedlogFile() throws UnsupportedEncodingException {
		MedlogBean medlogInfo = null;
        MedlogDAO medlogDAO = new MedlogDAO();
		// Car-insurance claims are read with getCarMedlogInfo and a fixed code argument; all
		// others use getMedlogInfo.
		if(ctl.insuTpCd.equals("V")){
			medlogInfo = medlogDAO.getCarMedlogInfo(ctl.medlogFileName, "10100011");
		}else{
			medlogInfo = medlogDAO.getMedlogInfo(ctl.medlogFileName);
		}

		if(!checkMedlogInfo(medlogInfo)) {
			return false;
		}

		// Safe to trim because checkMedlogInfo has already rejected a null bean. The form is built
		// before the exam is queued, so examChoice sees the new ctl.frm.
		DmdSWInfo swInfo = medlogDAO.getDmdSWInfo(medlogInfo.getCltId().trim());
		setRequestDocumentFromDmdSWInfo(swInfo, medlogInfo.getDocTtl());
		setSelectedForm(ctl.fileCodeId, medlogInfo.getDocTtl());
		ClientContext.execute(new Runnable() {
			public void run() {
				try {
					ctl.examChoice(ctl.fileCodeId);
				} catch (UnsupportedEncodingException e) {
					LOGGER.error("examChoise Call Error",e);    
				}
			}
		});
		return true;
	}

	public boolean checkMedlogInfo(MedlogBean medlogInfo) throws UnsupportedEncodingException {
        MedlogDAO medlogDAO = new MedlogDAO();
        
        if(medlogInfo == null) {
            return false;
        }
        // The client-ID check applies only when the code is outside 1–6, the claim is not car
        // insurance, the ID is not blank, and checkDmdSWEndpoint returns true for the trimmed ID.
        // For example, code 7 with type "Y" and ID "ABC " checks "ABC" and rejects when the
        // endpoint check is true.
        if (
                (1 != ctl.fileCodeId && 2 != ctl.fileCodeId && 3 != ctl.fileCodeId && 4 != ctl.fileCodeId
                            && 5 != ctl.fileCodeId && 6 != ctl.fileCodeId )
                    	&& !ctl.insuTpCd.equals("V")
                        && !CEcom.isBlank(medlogInfo.getCltId())
                        && medlogDAO.checkDmdSWEndpoint(medlogInfo.getCltId().trim())) {
            
        	showErrMsgDialog("청구정보(MEDLOG.ENC) 거래처ID(" + medlogInfo.getCltId().trim() + ") 오류" + "\n" + 
        		              "\n" +
        			          "① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다." + "\n" +
        			          "② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요." + "\n" +
        			          "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
			return false;
        }
        if (CEcom.isBlank(medlogInfo.getDocTtl())) {
        	
        	showErrMsgDialog("문서제목 입력오류(MEDLOG.ENC)" + "\n" +
        	                  "① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다." + "\n" +
        	                  "② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요." + "\n" +
        	                  "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
            
            return false;
        }
		// Titles over 200 ISO-8859-1 bytes (one byte per character in that encoding) are cut to
		// the first 200 through arrCp. The bean is changed in place, so the caller passes the
		// shortened title on.
		if(medlogInfo.getDocTtl().getBytes("8859_1").length > 200){
				
			String newDocTtl = CEcom.arrCp(medlogInfo.getDocTtl().getBytes("8859_1"),0,200);
			medlogInfo.setDocTtl(newDocTtl);
		}
        return true;
    }

	/**
	 * 청구정보로 부터 레포트 정보 세팅
	 * 
	 *
	 * @param swInfo
	 */
	public void setRequestDocumentFromDmdSWInfo(DmdSWInfo swInfo, String docTitle) {
		// Both codes are overwritten either way, so a null swInfo leaves empty strings rather than
		// values from an earlier run.
		if (swInfo != null) {
	        ctl.rd.setSwHbrCd(swInfo.getHbrCd());
	        // The demand type is turned into a String by concatenation, e.g. 3 becomes "3".
	        ctl.rd.setDmdTpCd("" + swInfo.getDmdTp());
		}
		else {
			ctl.rd.setSwHbrCd("");
	        ctl.rd.setDmdTpCd("");
		}

        ctl.rd.setDmdTtl(docTitle);
        ctl.rd.setYkiho(SystemInfoController.getYkiho());
	}

	/**
	 * 문서제목 , 업무구분코드로 Form타입과 문서번호정보를 세팅
	 * 
	 * @param fileCodeId
	 */
	public void setSelectedForm(int fileCodeId, String docTitle) {
		// Chooses the header labels for the exam form; car-insurance codes share labels with the
		// matching general codes (e.g. 23 with 7–10), and any unlisted code gets empty labels.
		switch (fileCodeId) {

		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 21:
		case 22:
			docNoNm = "청구 번호 ";
			dtlDocSeqNm = "명세서 일련번호";
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 23:
		case 24:
		case 25:
		case 28:
			docNoNm = "신청 번호 ";
			dtlDocSeqNm = "";
			break;
		case 11:
		case 26:
			docNoNm = "통보 번호 ";
			dtlDocSeqNm = "일련번호";
			break;
		case 12:
		case 27:
			docNoNm = "제출 번호 ";
			dtlDocSeqNm = "제출  일련번호";
			break;
		case 13:
		case 29:
			docNoNm = "주민등록번호";
			dtlDocSeqNm = "환자 성명";
			break;
		default:
			docNoNm = "";
			dtlDocSeqNm = "";
			break;
		}
		
		ctl.statusBean.setPlcNm(docTitle);
		// Each call replaces ctl.frm with a new form.
		ctl.frm = new CExamFrm(docNoNm, dtlDocSeqNm);
	}
 
	public void showFileVersionNotFound(String fileName, String version) {
		Frame frame = ClientContext.getInstance().getFrame();
		JOptionPane.showMessageDialog(
				
			frame != null ?  frame.getJFrame() : null,
					
		    "생성한 SAM파일의 버전(" + version + " Ver)이 올바르지 않습니다." + "\n" +
		    "\n" + 
			"① 청구서 SAM파일 버전을 확인하세요." + "\n" +
			"② 청구프로그램에서 올바른 SAM파일 버전 생성(자료집계)후 점검작업을 수행하세요." + "\n" + 
			"③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.",
			"점검 오류",
			JOptionPane.INFORMATION_MESSAGE);
		
		// The modal dialog blocks until it is closed; only then is the form disposed and the exam
		// flag reset.
		if (ctl.frm != null) {
			ctl.frm.dispose();
		}
		ctl.examFlag();
	}
	
	//점검 중 오류 메시지 보여줌
	public void showErrMsgDialog(String msg) {
		Frame frame = ClientContext.getInstance().getFrame();

		JOptionPane.showMessageDialog(
				 
				frame != null ?  frame.getJFrame() : null,
						
			    msg,
				"점검 오류",
				JOptionPane.INFORMATION_MESSAGE);
		// Every error path in this class goes through here, so the caller only needs to return
		// false afterwards.
		ctl.examFlag();
		if (ctl.frm != null) {
			ctl.frm.dispose();
		}
	}
	
	/**
	 * 점검 대상 묶음 파일 가져오기 (버전 오류 시 null)
	 * 
	 *
	 * @return
	 */
	public List<File> getExamGroupFiles() throws UnsupportedEncodingException {
		// A null result means a version check failed and its dialog has already been shown; with
		// no group files the empty list is returned.
		List<File> groupFiles = getGroupFiles();
		return checkGroupFileVersion(groupFiles) ? groupFiles : null;
	}

	/**
	 * SAM 디렉토리에서 파일명 패턴에 맞는 묶음 파일 가져오기
	 * 
	 * @return
	 */
	private List<File> getGroupFiles() {
		SamDAO samDao = new SamDAO();
		List<File> group = null;
		ArrayList<String> fileList = samDao.getFileList(samDao.getSAMDir());
		ArrayList<String> filePatten = new ArrayList<String>();
		// Matches an extension of B or C in either case, then 0 or 6, then 0 or 1: "DATA.B01" and
		// "x.c60" match, "DATA.B11" does not. The second pattern matches ".GHP" in any case.
		filePatten.add(".+?[.][B,b,c,C][0,6][0,1]$"); // 일반묶음 파일명 패턴
		filePatten.add(".+?[.][g,G][h,H][p,P]$");  // 노인장기 파일명 패턴
		group = new ArrayList<File>();
		for (String fileName : fileList) {
			File f = new File(samDao.getSAMDir(), fileName);
			
			if (f.getName().matches(filePatten.get(0)) || f.getName().matches(filePatten.get(1)) ) {
				group.add(f);
			}
		}
		return group;
	}
	public List<File> getExamCarGroupFiles() throws UnsupportedEncodingException {  //자보 묶음 파일 체크
		List<File> groupFiles = null;
		
		SamDAO samDao = new SamDAO();
		ArrayList<String> fileList = samDao.getFileList(samDao.getSAMDir());
		ArrayList<String> filePatten = new ArrayList<String>();
		// Only the upper-case ".CAR" extension matches: "A.CAR" is taken, "a.car" is not.
		filePatten.add(".+?[.][C][A][R]$"); // 자보 파일명 패턴
	
		List<File> group = new ArrayList<File>();
		for (String fileName : fileList) {
			File f = new File(samDao.getSAMDir(), fileName);
			if (f.getName().matches(filePatten.get(0))) {
				group.add(f);
			}
		}
		groupFiles = group;
		
		return checkGroupFileVersion(groupFiles) ? groupFiles : null;
	}
	
	/**
	 * 묶음 파일의 버전 체크
	 * 
	 *
	 * @param group
	 */
	private boolean checkGroupFileVersion(List<File> group) throws UnsupportedEncodingException {
		for (File f : group) {
			String version = getVersion(f);
			// Stops at the first file whose version is not in the accepted list. An empty version
			// marks a file with no first line and gets its own message.
			if(!( "086".equals(version) || "085".equals(version)
					||"084".equals(version) || "083".equals(version)
					||"082".equals(version) || "081".equals(version)
					||"080".equals(version) || "076".equals(version)
					||"075".equals(version) || "074".equals(version)
					||"073".equals(version) || "072".equals(version)
					||"071".equals(version) || "069".equals(version)
					||"067".equals(version) || "066".equals(version)
					||"065".equals(version) || "010".equals(version)
				)) {
				if(version.equals("")) { //첫 줄이 없는 빈 파일
					showErrMsgDialog("청구서 SAM파일에 데이터가 존재하지 않습니다." + "\n" +
									   "\n" +
									   "① 청구 SAM파일에 오류가 존재합니다." + "\n" + 
									   "② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요." + "\n" +
									   "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
				}
				else {
					showFileVersionNotFound(f.getName(), version);
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 파일 첫 줄의 앞 3바이트로 버전 값 가져오기
	 * 
	 *
	 * @param f
	 * @return
	 */
	private String getVersion(File f) throws UnsupportedEncodingException {
		SamDAO samDAO = new SamDAO();
		// A reader is opened over this one file only, so getLine(0) returns its first line; the
		// finally block disposes the reader even when reading throws.
		samDAO.createBufferedReader(new File[] { f });
		try {
			String readLine = samDAO.getLine(0);
			if(readLine == null) {
				return "";
			} else {
				// The first three bytes of the MS949-encoded line form the version, e.g. a line
				// starting "086" yields "086".
				String version = CEcom.arrCp(readLine.getBytes("MS949"), 0, 3);
				return version;
			}
		} finally {
			samDAO.dispose();
		}
	}
}
