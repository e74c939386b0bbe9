/*
 * Accepts only names starting with the set prefix, letting BfFileSaveStrategy count a day
 * directory and its numbered siblings.
 */
package kr.co.zalsatix.persistence.file;

import java.io.File;
import java.io.FilenameFilter;

public class BfFileFilter implements FilenameFilter {
	private String _nameFilter;
	/**
	 * Must be called before accept, because startsWith rejects a null prefix.
	 */
	public void setNameFilter(String filter){
		this._nameFilter = filter;
	}
	
	public boolean accept(File path, String name) {
		  if (name.startsWith(this._nameFilter)) {
		          return true;
		    } else {
		          return false;
		    }
	}
}
