/*
 * Loads, checks and writes the claim-info file kept in the SAM directory, and looks up institution
 * data in the shared DmdSWInfoContainer. getMedlogInfo confirms the file is listed, reads it
 * through getFile as MS949 lines and maps the first three lines onto a MedlogBean.
 * getCarMedlogInfo builds on it and overrides the institution id. createMedlogFile writes the same
 * three-line layout that getFile reads back. On each failure an error dialog is shown and null is
 * returned, so callers only need a null check.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.MedlogBean;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamExistFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class MedlogDAO {
	private final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Snapshot of the container's map, taken once in the constructor; getRecpPlcNm reads the
	 * container directly rather than this field.
	 */
	public Map<String, DmdSWInfo> dmdSWInfos = null;

	/**
	 * Taken from the ClientContext singleton when the instance is built, so ClientContext must be
	 * set up before any MedlogDAO is created.
	 */
	private final DmdSWInfoContainer container = ClientContext.getInstance().getDmdSWInfoContainer();
	
	public MedlogDAO() {
		dmdSWInfos = container.getDmdSWInfos();
	}
	
	/**
	 * MEDLOG 파일을 읽어 데이타를 리턴
	 * 
	 * @param medlogFileName
	 * @return
	 */
	public MedlogBean getMedlogInfo(String medlogFileName) {
	    // Stays null on either error branch, and the dialog has already been shown by then.
	    MedlogBean medlogInfo = null;
	    SamDAO dao = new SamDAO();
	    // The listing is checked first, so a missing file gets its own dialog instead of the
	    // generic one raised inside getFile.
	    ArrayList<String> fileList = dao.getFileList(dao.getSAMDir());
	    // 청구정보(MEDLOG.ENC) 파일 검사
	    if(!fileList.contains(medlogFileName)) {
	    	new CExamExistFile().showErrMsgDialog("청구정보(MEDLOG.ENC) 부재오류\n"
	    			+ "① 청구정보  파일이 존재하지 않습니다.\n"
	    			+ "② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n"
	    			+ "③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
	    } else {
		    // 청구정보(MEDLOG.ENC) 파일 검사
		    ArrayList<String> info = getFile(dao.getSAMDir(), medlogFileName);
		    // getFile returns null after a missing-file dialog; a two-line file also lands here.
		    // Lines after the third are ignored.
		    if(info == null || info.size() < 3) {
		    	new CExamExistFile().showErrMsgDialog("청구정보(MEDLOG.ENC) 오류\n" +
		    			"① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다.\n" +
		    			"② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n" +
		    			"③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
		    } else {
				medlogInfo = new MedlogBean();
				// The line order is institution id, department, then title, the order
				// createMedlogFile writes.
				medlogInfo.setCltId(info.get(0));
				medlogInfo.setDeptId(info.get(1));
				medlogInfo.setDocTtl(info.get(2));
		    }
	    }
		return medlogInfo;
	}
	
	/**
	 * 차량상속용태블릿 MEDLOG 파일을 읽어 데이타를 리턴
	 * 차량용 장착기기의 기관기호와 MEDLOG.ENC의 기관기호가 일치하는지 비교
	 * 일치하지 않는 경우 차량용 장착기기 기관기호를 사용하도록 처리
	 * 
	 * @param medlogFileName
	 * @param carDmdSwEndPointMc
	 * @return
	 */
	public MedlogBean getCarMedlogInfo(String medlogFileName, String carDmdSwEndPointMc) {
		// A null result passes through unchanged. Only the file value is trimmed before comparing:
		// " 12345678 " against "12345678" keeps the file value, while "11111111" against
		// "22222222" is replaced by the passed code.
		MedlogBean medlogInfo = this.getMedlogInfo(medlogFileName);

		// 차량용 장착기기 기관기호가 MEDLOG.ENC의 기관기호와 일치하지 않는 경우
		if(medlogInfo != null && !medlogInfo.getCltId().trim().equals(carDmdSwEndPointMc))
			medlogInfo.setCltId(carDmdSwEndPointMc);
		
		return medlogInfo;
	}
	
	/**
	 * 새로운 Medlog File의 생성.
	 * 
	 * @param fileName
	 * @param clientId
	 * @param docTitle
	 */
	public void createMedlogFile(String fileName, String clientId, String docTitle) {
		// Both streams are declared outside the try block so the finally block can close them.
		BufferedOutputStream output = null;
		BufferedInputStream input = null;
		try {
			SamDAO samDao = new SamDAO();
			// FileOutputStream replaces any existing file with the same name.
			output = new BufferedOutputStream(new FileOutputStream(new File(samDao.getSAMDir(), fileName)));
			
			// 등록기호
			input = new BufferedInputStream( new ByteArrayInputStream(clientId.getBytes("MS949")) );

			// 기존데이터는 read하여 쓴다.
			int data = 0;
			// Copies the MS949 bytes one at a time; write(int) keeps only the low 8 bits, so each
			// byte is written unchanged.
			while(  (data = input.read()) != -1  ) {
				output.write((char) data);
			}
			// CR LF ends the id line, while the department line below ends with a bare LF.
			// BufferedReader.readLine accepts both, so getFile reads back id, "NULL" and the
			// title.
			output.write(13);
			output.write(10);
			
			// 전공과
			output.write(new byte[]{'N', 'U', 'L', 'L', '\n'});
			
			// 진료과명
			input = new BufferedInputStream( new ByteArrayInputStream(docTitle.getBytes("MS949")) );

			// 기존데이터는 read하여 쓴다.
			while(  (data = input.read()) != -1  ) {
				output.write((char) data);
			}

			output.write(13);
			output.write(10);
		} catch(IOException e) {
			// Errors are only logged; the caller gets no signal, and a partly written file may
			// remain.
			logger.error("create MedlogFile IOException");
		} finally {
			if(output != null) {
				try {
					output.close();
				} catch(IOException e) {
					logger.error("create MedlogFile  output close IOException");
				}
			}
			
			if(input != null) {
				try {
					input.close();
				} catch(IOException e) {
					logger.error("create MedlogFile  input close IOException");
				}
			}
		}
	}
	
	/**
	 * Reads the whole file into one String per line, without line terminators, and returns null
	 * after showing a dialog when the file does not exist.
	 */
	private ArrayList<String> getFile(String folderName, String fileName) {
		File fDir = new File(folderName);
		File f = new File(fDir, fileName);
		
		ArrayList<String> data = new ArrayList<String>();
		FileInputStream fis = null;
		InputStreamReader inReader = null;
		BufferedReader br = null;
		
		try {
			fis = new FileInputStream(f);
			// MS949 matches the encoding createMedlogFile uses.
			inReader = new InputStreamReader(fis, "MS949");
			br = new BufferedReader(inReader);
			
			String sLine = null;
			while((sLine = br.readLine()) != null) {
				data.add(sLine);
			}
		} catch (FileNotFoundException e) {
			new CExamExistFile().showErrMsgDialog("점검을 위한 SAM파일을 찾을 수 없습니다.\n\n" +
					"① 점검에 필요한 SAM파일이 존재하지 않습니다.\n" +
					"② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n" +
					"③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
			data = null;
		} catch (IOException io) {
			new CExamExistFile().showErrMsgDialog("SAM파일 읽기 오류.\n" +
					"① 청구 SAM파일에 오류가 존재합니다.\n" +
					"② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n" +
					"③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch(IOException e) {
					logger.error("getFile  FileInputStream close IOException");
				}
			}
			
			if(inReader != null) {
				try {
					inReader.close();
				} catch(IOException e) {
					logger.error("getFile  inputStreamReader close IOException");
				} 
			}
			
			if(br != null) {
				try {
					br.close();
				} catch(IOException e) {
					logger.error("getFile  BufferedReader close IOException");
				}
			}
		}
		
		return data;
	}
	
	/**
	 * 기관정보가 Cache에 존재하는지 확인한다.
	 * 
	 * @param dmdSWEndpoint
	 * @return Cache에 존재하지 않으면 true
	 */
	public boolean checkDmdSWEndpoint(String dmdSWEndpoint) {
		// The result is inverted: true means the code is not in the cache.
		return container.getByCode(dmdSWEndpoint) == null;
	}
	
    /**
     * 기관을 요청하여 반환한다.
     * 
     * @param dmdSWEndpoint
     * @return
     */
	public DmdSWInfo getDmdSWInfo(String dmdSWEndpoint) {
		return container.getByCode(dmdSWEndpoint);
	}
	
    /**
     * 사업자 번호, 청구형태를 이용하여 요양기관명을 구한다.
     * 
     * @param hbrCd     사업자번호
     * @param dmdTp     청구형태
     * @return
     */
	public String getRecpPlcNm(String hbrCd, String dmdTp){
		// Linear scan where the first entry matching both fields wins, and "" means no match.
		// dmdTp is parsed on every pass, so a non-numeric value throws NumberFormatException as
		// soon as the first entry is checked.
		Iterator<Map.Entry<String, DmdSWInfo>> iterator =
			container.getDmdSWInfos().entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<String, DmdSWInfo> entry = iterator.next();
			DmdSWInfo swInfo = (entry).getValue();
			if(swInfo.getHbrCd().equals(hbrCd) && swInfo.getDmdTp() == Integer.parseInt(dmdTp))
				return swInfo.getTitle();
		}
		return "";
	}
}
