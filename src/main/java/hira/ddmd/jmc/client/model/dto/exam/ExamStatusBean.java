/*
 * Tracks progress of one exam run for display: names, numbers, line and error counts, and a
 * percent built from bytes done over total bytes.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class ExamStatusBean {
	private String plcNm;           // 심사 기관명
    private String dmdNo;           // 심사 청구서 번호
    private String nmSno;           // 개체 일련 번호
    private int lineCnt;         // 총 line 개수
    private int errCnt;          // 오류 개수
    private int rate;            // 처리율    
    private long totSize;
    private long workSize;
    
    public String getPlcNm() {
		return plcNm;
	}
	
	public void setPlcNm(String plcNm) {
		this.plcNm = plcNm;
	}
	
	public String getDmdNo() {
		return dmdNo;
	}
	
	public void setDmdNo(String dmdNo) {
		this.dmdNo = dmdNo;
	}
	
	public String getNmSno() {
		return nmSno;
	}
	
	public void setNmSno(String nmSno) {
		this.nmSno = nmSno;
	}
	
	public int getLineCnt() {
		return lineCnt;
	}
	
	public void setLineCnt(int lineCnt) {
		this.lineCnt = lineCnt;
	}
	
	public int getErrCnt() {
		return errCnt;
	}
	
	public void setErrCnt(int errCnt) {
		this.errCnt = errCnt;
	}
	
	public int getRate() {
		return rate;
	}
	
	public void setRate(int rate) {
		this.rate = rate;
	}
	
	/**
	 * Adds fileSize to workSize and sets rate to the truncated percent: with totSize 300, calls of
	 * 100 then 50 give 33 then 50. With totSize 0 the division gives NaN or infinity before the
	 * cast.
	 */
	public void setPercent(long fileSize) {
		this.workSize += fileSize;
		this.rate = (int)(((double)this.workSize / this.totSize) * 100);
	}
	
	public void setTotSize(long totSize) {
		this.totSize = totSize;
	}
}
