package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 자동차보험 환자평가표 점검. The car-insurance evaluation records have the same layout as the
 * health-insurance ones (the viewer reads both with one controller); only the files differ: the
 * group files here end in ".CXX".
 */
public class CExamCarPatEvaluationList extends CExamPatEvaluationList {

	/**
	 * SAM 디렉터리에서 .CXX 확장자 파일을 취한다.
	 */
	@Override
	public List<File> getGroupFiles() {
		List<File> groupFiles = new ArrayList<File>();
		SamDAO samDao = new SamDAO();
		File[] fList = new File(samDao.getSAMDir()).listFiles();
		// listFiles returns null when the SAM path is not a readable directory, and an empty list
		// is returned then.
		if (fList == null) {
			return groupFiles;
		}
		for (File f : fList) {
			// Only names with at least one character before a dot that end in upper-case ".CXX"
			// match, so "a.cxx" and ".CXX" are left out.
			if (f.getName().matches(".+?[.][C][X][X]$")) {
				groupFiles.add(f);
			}
		}
		return groupFiles;
	}
}
