/*
 * Save-path strategy for "cpa" files: it passes the caller's root and count, plus the fixed name
 * "cpa", to BfFileSaveStrategy.
 */
package kr.co.zalsatix.mxs.storage;

import java.io.Serializable;

import kr.co.zalsatix.persistence.file.BfFileSaveStrategy;

public class CpaFileSaveStrategy extends BfFileSaveStrategy
                                 implements Serializable{
	
	//------------------------------------------------
	//	CONSTRUCTOR(S)
	//------------------------------------------------
	
	public CpaFileSaveStrategy(String root, int num) {
		super(root, "cpa", num);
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
