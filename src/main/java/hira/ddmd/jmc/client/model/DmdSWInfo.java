/*
 * Mutable holder of an endpoint string, a title, an int dmdTp and a string hbrCd, exposed only
 * through plain getters and setters.
 */
package hira.ddmd.jmc.client.model;

public class DmdSWInfo {

	private String dmdSWEndpoint;
	private String title;
	/**
	 * Reads 0 until set.
	 */
	private int dmdTp;
	private String hbrCd;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getDmdSWEndpoint() {
		return dmdSWEndpoint;
	}
	
	public void setDmdSWEndpoint(String dmdSWEndpoint) {
		this.dmdSWEndpoint = dmdSWEndpoint;
	}
	
	public int getDmdTp() {
		return dmdTp;
	}
	
	public void setDmdTp(int dmdTp) {
		this.dmdTp = dmdTp;
	}

	public String getHbrCd() {
		return hbrCd;
	}

	public void setHbrCd(String hbrCd) {
		this.hbrCd = hbrCd;
	}

	
}
