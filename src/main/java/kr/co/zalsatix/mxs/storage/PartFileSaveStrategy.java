/*
 * Save-path strategy for part files; unlike its siblings, the name passed to BfFileSaveStrategy is
 * read from the server property mxs.file.part.name, with "part" given as the fallback.
 */
package kr.co.zalsatix.mxs.storage;

import java.io.Serializable;

import kr.co.zalsatix.persistence.file.BfFileSaveStrategy;
import kr.co.zalsatix.util.ServerProperties;

public class PartFileSaveStrategy extends BfFileSaveStrategy
                                  implements Serializable {

    //------------------------------------------------
    //  CONSTRUCTOR(S)
    //------------------------------------------------

    public PartFileSaveStrategy(String root, int num) {
        super(root, 
        	  ServerProperties.getInstance().getProperty("mxs.file.part.name", "part"),
        	  num);
    }

    //------------------------------------------------
    //  GETTER/SETTER METHODS
    //------------------------------------------------

    public String getSavePath() {
       // MxsFileManager.save appends a UUID directly to this value, so it is the prefix of each
       // saved file name.
       return super.getSaveDirectory();
    }
}
