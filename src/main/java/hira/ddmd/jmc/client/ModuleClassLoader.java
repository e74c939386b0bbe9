/*
 * Class loader over a fixed set of files that records each file's path, size and modification time
 * when it is built, so callers can later ask whether any of them has changed on disk.
 */
package hira.ddmd.jmc.client;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleClassLoader extends ApplicationClassLoader {
	private final List<Map<String, Object>> infos = new ArrayList<>();
	
	public ModuleClassLoader(File[] files) {
		super("ext", files, ModuleClassLoader.class.getClassLoader());
		
		for (File file : files) {
			Map<String, Object> info = new HashMap<>();
			info.put("path", file.getAbsolutePath());
			info.put("length", Long.valueOf(file.length()));
			info.put("lastModified", Long.valueOf(file.lastModified()));
			infos.add(info);
		}
	}

	/**
	 * Returns true as soon as one file is gone or differs from the snapshot in length or
	 * timestamp, and false only if every file matches.
	 */
	public boolean isModified() {
		for (Map<String, Object> info : infos) {
			String path = (String) info.get("path");
			long length = ((Long) info.get("length")).longValue();
			long lastModified = ((Long) info.get("lastModified")).longValue();
			
			File file = new File(path);
			if (!file.exists() || file.length() != length || file.lastModified() != lastModified)
				return true;
		}
		return false;
	}
}
