package hira.ddmd.jmc.client.presentation.form.exam;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and the files whose extension is one of the given ones,
 * compared without case (e.g. "xls" accepts "목록.XLS").
 */
public class CExtensionFileFilter extends FileFilter {
	private final String description;
	private final String[] extensions;

	public CExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		// Lowercased once here, so accept only has to lowercase the file side; a null entry throws
		// at construction.
		this.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++) {
			this.extensions[i] = extensions[i].toLowerCase(Locale.ENGLISH);
		}
	}

	@Override
	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		// Directories always pass, so the chooser can still browse into them.
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		// Only the text after the last dot counts, e.g. "data.tar.gz" gives "gz".
		String extension = name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
		for (String e : extensions) {
			if (e.equals(extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
