package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.MedlogDAO;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.MedlogBean;
import hira.ddmd.jmc.client.presentation.form.exam.CExamMedlogFrm;

public class CExamMedlogController {

	public CExamMedlogFrm createMedlogFrm(String medlogFileName) {
		return new CExamMedlogFrm(medlogFileName);
	}

	/**
	 * DMD_MEDLOG 파일생성
	 * @param fileName : DMD_MEDLOG 파일명
	 * @param clientId : 점검프로그램아이디
	 * @param docTitle : 문서 제목
	 */
	public void createMedlogFile(String fileName, String clientId, String docTitle) {
		// A new DAO per call, so this controller holds no state between calls.
		MedlogDAO medlogDao = new MedlogDAO();
		medlogDao.createMedlogFile(fileName, clientId, docTitle);
	}

	/**
	 * 점검프로그램 아이디(CLTID)로 청구프로그램(DMD_SW_INFO)정보 조회
	 * @param clientId : 클라이언트 아이디
	 */
	public String getClientTitle(String clientId) {
		// If the DAO returns null for an unknown clientId, getTitle below throws
		// NullPointerException.
		DmdSWInfo swInfo = new MedlogDAO().getDmdSWInfo(clientId);
		return swInfo.getTitle();
	}

	public String getTitle(String medlogFileName) {
		// Reads the medlog file first to get its client id, then looks up that id's title. Either
		// step returning null ends in a NullPointerException.
		return this.getClientTitle(this.getMedlogInfo(medlogFileName).getCltId());
	}

	/**
	 * DMD_MEDLOG 정보 가져오기
	 * @param medlogFileName : 로그파일명
	 * @return 파일에서 가져온 MedlogBean
	 */
	public MedlogBean getMedlogInfo(String medlogFileName) {
		return new MedlogDAO().getMedlogInfo(medlogFileName);
	}

}
