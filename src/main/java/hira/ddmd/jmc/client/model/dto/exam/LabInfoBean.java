/*
 * Adds a lab SAM file name to the fields it inherits from MedlogBean.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class LabInfoBean extends MedlogBean{
	//검사실SAM파일이름
    private String samFileName;
    
    public String getSamFileName() {
		return samFileName;
	}
	
	public void setSamFileName(String samFileName) {
		this.samFileName = samFileName;
	}
}
