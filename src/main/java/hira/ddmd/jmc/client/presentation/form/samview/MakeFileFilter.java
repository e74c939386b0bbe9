/*
 * Filters file-chooser entries by extension, comparing lowercased file names against extensions
 * that the constructors lowercase once. The flag picks the mode: true matches only the text after
 * the last dot, and false matches the end of the whole name.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class MakeFileFilter extends FileFilter {
    String[] extensions;
    String[] lowextensions;
    String desc;
    Boolean flag;

    public MakeFileFilter(String desc, Boolean bflag, String... type) {
        this.flag = bflag;
        this.extensions = new String[type.length];
        this.lowextensions = new String[type.length];
        this.desc = desc;
        for (int i = 0; i < type.length; i++) {
            this.extensions[i] = type[i];
            // Lowercasing with Locale.ENGLISH keeps matching independent of the default locale,
            // and accept lowercases file names the same way.
            this.lowextensions[i] = type[i].toLowerCase(Locale.ENGLISH);
        }
    }
    
    public MakeFileFilter(String desc, String... type) {
        this.flag = false;
        this.extensions = new String[type.length];
        this.lowextensions = new String[type.length];
        this.desc = desc;
        for (int i = 0; i < type.length; i++) {
            this.extensions[i] = type[i];
            this.lowextensions[i] = type[i].toLowerCase(Locale.ENGLISH);
        }
    }

    @Override
    public boolean accept(File f) {
        if (f != null) {
            // Directories always pass, so the user can browse into them.
            if (f.isDirectory()) {
                return true;
            }
            String fileName = f.getName().toLowerCase(Locale.ENGLISH);
            if (this.flag) {
                int i = fileName.lastIndexOf('.');
                // The name must contain a dot that is neither its first nor its last character:
                // "data.sam" gives "sam", while ".sam" and "data." are rejected.
                if (i > 0 && i < fileName.length() - 1) {
                    String tt = fileName.substring(i + 1);
                    for (String extension : lowextensions) {
                        if (tt.endsWith(extension)) {
                            return true;
                        }
                    }
                }
            } else {
                // This is a plain suffix test on the whole name, so "datasam" also matches "sam".
                for (String extension : lowextensions) {
                    if (fileName.endsWith(extension)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return this.desc;
    }
}
