/*
 * Lists a directory's entries in this ListView, starting at the root. showDirectory records
 * currentDir, signals the optional handler and rebuilds the adapter, with a back entry first
 * everywhere except the root; goUp moves to the parent directory.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import unnamed.OdmFileFilter;

public class StorageBrowser extends ListView {
	static String rootPath = "/";
	static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	List<String> entries = new ArrayList<String>();
	public File currentDir = new File(rootPath);
	public Handler handler = null;
	
	String backLabel = ""; // Will be set to localized "go back" message.
	
	public StorageBrowser(Context context) {
		super(context);
		setup();
	}

	public StorageBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public StorageBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}
	
	final void showDirectory(File dir)
	{
		this.currentDir = dir;
		
		// Message 0 goes out after currentDir is updated, so its receiver sees the new directory.
		if ( this.handler != null )
			this.handler.sendEmptyMessage(0);
		
		File[] files;
		files = dir.listFiles(new FileListFilter());
		this.entries.clear();
		
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if ( false == this.currentDir.getAbsolutePath().equalsIgnoreCase(rootPath) )
			this.entries.add(this.backLabel);
		
		// Entries keep their leading slash: in /sdcard, /sdcard/Music becomes /Music. At the root
		// the whole path is used, because cutting one character there would drop the slash.
		int startIndex = this.currentDir.getAbsolutePath().equals("/") ? 0 : this.currentDir.getAbsolutePath().length();
		// listFiles returns null for unreadable directories.
		if ( files != null )
			for ( File file : files )
				this.entries.add(file.getAbsolutePath().substring(startIndex));

		this.setAdapter(new ArrayAdapter<String>(this.getContext(), R.layout.storage_browser_item, this.entries));
	}
	
	static FilenameFilter createFilter() {
		return new OdmFileFilter();
	}
	
	/**
	 * Field initializers run after the superclass constructor but before setup is called, so this
	 * listener already exists when setup registers it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	
	private void setup()	{
		this.setOnItemClickListener(this.itemClickListener);
		// The root listing never adds the back entry, so building it before backLabel is set
		// leaves no empty label.
		showDirectory(new File(rootPath));
		this.backLabel = this.getContext().getString(R.string.dialog_storage_browser_back);
	}
	
	// Moves to the parent directory unless already at the root.
	static void goUp(StorageBrowser browser) {
		// getParent is null only at a filesystem root.
		if ( browser.currentDir.getParent() != null && false == browser.currentDir.getAbsolutePath().equalsIgnoreCase(rootPath) )
			browser.showDirectory(browser.currentDir.getParentFile());
	}
}
