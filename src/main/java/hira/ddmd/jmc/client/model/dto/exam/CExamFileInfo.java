package hira.ddmd.jmc.client.model.dto.exam;

import java.io.File;

/**
 * One input file and the line currently read from it.
 */
public class CExamFileInfo {
	public int rowCnt; // 검사실 심사 SAM 파일에서 사용할 row 번호다.
    public String strLine; // 검사실 SAM 파일의 라인 데이터(한글)다.
    public byte[] byteLine; // 검사실 SAM 파일의 라인 데이터(영문 및 숫자)다.
    public String fileName;
    public File f; // 검사실 심사 SAM파일에 대한 정보를 담고 있는 File 객체다.
    
    public CExamFileInfo() {
        // Row numbering is 1-based, so the first line read is row 1.
        this.rowCnt = 1;
    }
}
