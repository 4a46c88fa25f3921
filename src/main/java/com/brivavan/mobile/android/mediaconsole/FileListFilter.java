package com.brivavan.mobile.android.mediaconsole;

import java.io.File;
import java.io.FileFilter;

import unnamed.OdmFileFilter;

/**
 * What the storage browser lists: the readable, visible folders to move into, and the .odm
 * files in them.
 */
public final class FileListFilter implements FileFilter {
    private final OdmFileFilter odmFilter = new OdmFileFilter();

    @Override
    public boolean accept(File file) {
        if (file.isHidden()) {
            return false;
        }
        return file.isDirectory() ? file.canRead() : odmFilter.accept(file.getParentFile(), file.getName());
    }
}
