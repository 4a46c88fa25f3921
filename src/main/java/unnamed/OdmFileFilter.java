/*
 * Accepts file names ending in .odm. The match is case-sensitive and looks only at the name, not
 * the directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class OdmFileFilter implements FilenameFilter {
    public final String extension = ".odm";

    @Override
    public final boolean accept(File f, String s) {
        return s.endsWith(this.extension);
    }
}
