/*
 * Reports the result of module updates as a map from each ModUpdInf to the name of the file
 * delivered for it.
 */
package hira.ddmd.jmc.common.dto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ModUpdRes extends DdmdDTO {
	private static final long serialVersionUID = 6654126262383321284L;

	private Map<ModUpdInf, String> modUpdInfs = new HashMap<ModUpdInf, String>();

	public ModUpdRes() {
	}

	public ModUpdRes(ModUpdRes modUpdRes) {
		super(modUpdRes);
		
		this.modUpdInfs.putAll(modUpdRes.modUpdInfs);
	}

	/**
	 * Stores only the file's name, not its path; adding the same ModUpdInf again replaces the
	 * earlier name.
	 */
	public void addModUpdInf(ModUpdInf modInf, File file) {
		this.modUpdInfs.put(modInf, file.getName());
	}

	public Map<ModUpdInf, String> getModUpdInfs() {
		return modUpdInfs;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ModUpdRes [modUpdInfs=");
		builder.append(modUpdInfs);
		builder.append(", attributes=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
