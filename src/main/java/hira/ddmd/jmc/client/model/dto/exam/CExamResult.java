/*
 * Collects what an exam run produces: file lists, a count map, a date range and request numbers.
 */
package hira.ddmd.jmc.client.model.dto.exam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CExamResult {
	public List<File> examFileList;
	public List<File> compressFileList;
	public Map<String, Integer> docCnt;
	public String diagFrDd;
	public String diagEndDd;
	public List<String> dmdNoList;
	
	/**
	 * The lists and map start empty so callers can add at once; the two date strings stay null
	 * until set.
	 */
	public CExamResult() {
		this.examFileList = new ArrayList<File>();
		this.compressFileList = new ArrayList<File>();
		this.dmdNoList = new ArrayList<String>();
		this.docCnt = new HashMap<String, Integer>();
	}	
}
