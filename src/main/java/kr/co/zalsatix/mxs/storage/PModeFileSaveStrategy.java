/*
 * Save-path strategy for "pmode" files: it passes the caller's root and count, plus the fixed name
 * "pmode", to BfFileSaveStrategy.
 */
package kr.co.zalsatix.mxs.storage;

import java.io.Serializable;

import kr.co.zalsatix.persistence.file.BfFileSaveStrategy;

public class PModeFileSaveStrategy extends BfFileSaveStrategy
                                   implements Serializable {
	
	//------------------------------------------------
	//	CONSTRUCTOR(S)
	//------------------------------------------------
	
	public PModeFileSaveStrategy(String root, int num) {
		super(root, "pmode", num);
	}
	
	//------------------------------------------------
	//	GETTER/SETTER METHODS	
	//------------------------------------------------
	
	public String getSavePath() {
		// MxsFileManager.save appends a UUID directly to this value, so it is the prefix of each
		// saved file name.
		return super.getSaveDirectory();
	}

}
