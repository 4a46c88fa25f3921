package com.brivavan.mobile.android.mediaconsole;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A row of the storage browser: the back row moves up a level, a folder row opens that folder.
 * Files are not opened; the browser picks folders.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final StorageBrowser browser;

    public ItemClickHandler(StorageBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String entry = this.browser.entries.get(position);
        if (entry.equals(this.browser.backLabel) && position == 0) {
            StorageBrowser.goUp(this.browser);
            return;
        }
        File target = new File(this.browser.currentDir, entry);
        if (target.isDirectory()) {
            this.browser.showDirectory(target);
        }
    }
}
