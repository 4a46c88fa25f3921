/*
 * Groups helpers used around a download database and a cache directory. Static routines repair
 * stored FileDownloader models, make sure a directory exists and delete file trees, while the
 * instance getters build their components on first use. Each lazy getter reads its field without a
 * lock, then checks it again while synchronized on this, so concurrent callers share one instance.
 * Every getter except getFileCache calls getFileCache before creating its own object, so that
 * fetcher always exists first. The constructor fills the public fields that submit relies on:
 * reportsCache as the notifier and httpClient as the executor that runs the queued task.
 */
package unnamed;

import android.util.Log;

import com.liulishuo.filedownloader.connection.DefaultConnectionCountAdapter;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.database.RemitDatabase;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsFileSystem {
    public Object deviceFiles;
    public Object reportsCache;
    public Object sessionCache;
	public Object settingsCache;
    public Object rootDir;
    public Object fileStore;
    public Object httpClient;
    /**
     * These five fields stay null until the matching getter or openConnection creates them.
     */
    private Object connectionFetcher;
    private Object settingsDatabase;
    private Object fileCacheFetcher;
    private Object sessionFetcher;
    private Object deviceCountAdapter;

	/**
	 * Stores the path as rootDir, wraps the given file system in a FileStore, and keeps the
	 * executor as httpClient so submit can dispatch work on it.
	 */
	public CrashlyticsFileSystem(String path, CrashlyticsFileSystem crashlyticsFileSystem, Executor sessionLifecycleClient){
		deviceFiles=new ChangeNotifier(this,false);
		reportsCache=new ChangeNotifier(this,true);
		sessionCache=new StateHolder(9,false);
		settingsCache=new AtomicMarkableReference<>(null, false);
		rootDir = path;
		FileStore fileStore = new FileStore(crashlyticsFileSystem);
		this.fileStore = fileStore;
		httpClient = sessionLifecycleClient;
	}

    // Validates the stored download models, dropping unusable ones and refreshing changed ids
    public static void cleanupModels(FileDownloadDatabase.Maintainer downloadQueue) {
        final Iterator it = downloadQueue.iterator();
        final FileDownloadHelper.IdGenerator fetcher = CustomComponentHolder.getImpl().getIdGeneratorInstance();
        System.currentTimeMillis();
        try {
            while (it.hasNext()) {
                final FileDownloadModel key = (FileDownloadModel) it.next();
                final byte a = key.getStatus();
                final long soFar = key.getSoFar();
                // A model in status 3, 2 or -1, or in status 1 with bytes already downloaded, is
                // moved to -2, the paused code in FileDownloader; for example, status 1 with soFar
                // 0 keeps status 1.
                if (a == 3 || key.getStatus() == 2 || key.getStatus() == -1 || key.getStatus() == 1 && soFar > 0L) {
                    key.setStatus((byte) -2);
                }
                final String b = key.getTargetFilePath();
                if (b != null) {
                    final File file = new File(b);
                    // For a paused model whose breakpoint is still usable, the target file is
                    // renamed to the temp path when only the target exists, so the partial data
                    // sits where the temp file is expected.
                    if (key.getStatus() == -2 && FileDownloadUtils.isBreakpointAvailable(key.getId(), key, key.getPath(), null)) {
                        final File file2 = new File(key.getTempFilePath());
                        if (!file2.exists() && file.exists()) {
                            file.renameTo(file2);
                        }
                    }
                    // A model is kept only if it is not a pending one with nothing downloaded, its
                    // breakpoint is available and the target file is absent; every other model,
                    // including one with a null target path, falls through to it.remove().
                    if ((key.getStatus() != 1 || soFar > 0L) && FileDownloadUtils.isBreakpointAvailable(key.getId(), key) && !file.exists()) {
                        final int id = key.getId();
                        final String c = key.getUrl();
                        final String d = key.getPath();
                        final boolean e = key.isPathAsDirectory();
                        // The id is rebuilt from url, path and the directory flag; when it
                        // differs, the maintainer is told to move the model from the old id before
                        // the model is refreshed.
                        final int id2 = fetcher.generateId(c, d, e);
                        if (id2 != id) {
                            key.setId(id2);
                            downloadQueue.changeFileDownloadModelId(id, key);
                        }
                        downloadQueue.onRefreshedValidData(key);
                        continue;
                    }
                }
                it.remove();
            }
        }
        finally {
            // Runs even if iteration throws, so the marker file is written and onFinishMaintain is
            // called on every path; a failure to create the file is only printed.
            final File tempFile = FileDownloadUtils.getConvertedMarkedFile(FileDownloadHelper.getAppContext());
            try {
                tempFile.getParentFile().mkdirs();
                tempFile.createNewFile();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            downloadQueue.onFinishMaintain();
        }
    }

    /**
     * Leaves an existing directory untouched; a regular file at that path is deleted first. A
     * failed mkdirs is only logged, never thrown, and the method locks on the class so two callers
     * do not race on the same path.
     */
    public static synchronized void ensureDirectory(final File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                return;
            }
            final String s = "Unexpected non-directory file: " + file + "; deleting file and creating new directory.";
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", s, null);
            }
            file.delete();
        }
        if (!file.mkdirs()) {
            Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: " + file, null);
        }
    }

	// 递归删除文件
	public static boolean deleteRecursively(final File file) {
		final File[] listFiles = file.listFiles();
		// listFiles returns null for a plain file or an unreadable directory, and then only the
		// node itself is deleted. The children's results are ignored, so the return value reports
		// only whether this node was removed.
		if (listFiles != null) {
			for (File file1 : listFiles) {
				deleteRecursively(file1);
			}
		}
		return file.delete();
	}

	/**
	 * Null becomes an immutable empty list; any other array comes back as a fixed-size list backed
	 * by it, so set writes into the array and add throws.
	 */
	public static List asList(final Object[] a) {
		if (a == null) {
			return Collections.emptyList();
		}
		return Arrays.asList(a);
	}

	/**
	 * Deletes the named entry under fileStore and logs at debug level only when the recursive
	 * delete succeeded.
	 */
	public void deleteLegacyFiles(final String s) {
		final File file = new File((File) fileStore, s);
		if (file.exists() && deleteRecursively(file)) {
			final String s2 = "Deleted previous Crashlytics file system: " + file.getPath();
			// n2 is 2 when debug logging is on and 0 otherwise; only whether it is non-zero
			// matters.
			int n2;
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				n2 = 2;
			} else {
				n2 = 0;
			}
			if (n2 != 0) {
				Log.d("FirebaseCrashlytics", s2, null);
			}
		}
	}

	/**
	 * Creates the connection fetcher on first use, then opens a URLConnection for the string and
	 * stores it in a new ObjectAdapter's value. A malformed string throws MalformedURLException,
	 * which is an IOException, and openConnection does not yet connect.
	 */
	public ObjectAdapter openConnection(final String s) throws IOException {
		PackageInfoFetcher packageInfoFetcher;
		if ((packageInfoFetcher = (PackageInfoFetcher) connectionFetcher) == null) {
			synchronized (this) {
				if ((PackageInfoFetcher) connectionFetcher == null) {
					getFileCache().getClass();
					connectionFetcher = new PackageInfoFetcher(26);
				}
			}
			packageInfoFetcher = (PackageInfoFetcher) connectionFetcher;
		}
		packageInfoFetcher.getClass();
		final URL url;
		url = new URL(s);
		final ObjectAdapter connection = new ObjectAdapter();
		connection.value = url.openConnection();
		return connection;
	}
	
	// Lazily creates the store and cleans up its stored models once
	public FileDownloadDatabase getSettingsProvider(){
		final FileDownloadDatabase settingsStore1 = (FileDownloadDatabase) settingsDatabase;
        if (settingsStore1 != null) {
            return settingsStore1;
        }
        synchronized (this) {
            if ((FileDownloadDatabase) settingsDatabase == null) {
				getFileCache().getClass();
				final FileDownloadDatabase settingsStore2 = new RemitDatabase();
				settingsDatabase = settingsStore2;
				// Cleanup runs only on the call that creates the database, while the lock is held.
				cleanupModels(settingsStore2.maintainer());
            }
        }
		return (FileDownloadDatabase) settingsDatabase;
	}
	
	/**
	 * Uses the same two-step lazy check with no dependency, which makes it the object the other
	 * getters create first.
	 */
	public PackageInfoFetcher getFileCache(){
		final PackageInfoFetcher packageInfoFetcher = (PackageInfoFetcher) fileCacheFetcher;
        if (packageInfoFetcher != null) {
            return packageInfoFetcher;
        }
        synchronized (this) {
            if ((PackageInfoFetcher) fileCacheFetcher == null) {
				fileCacheFetcher = new PackageInfoFetcher(18);
            }
        }
		return (PackageInfoFetcher) fileCacheFetcher;
	}
	
	/**
	 * Creates its fetcher once, after ensuring the file cache exists.
	 */
	public PackageInfoFetcher getSessionStore(){
		final PackageInfoFetcher packageInfoFetcher1 = (PackageInfoFetcher) sessionFetcher;
        if (packageInfoFetcher1 != null) {
            return packageInfoFetcher1;
        }
        synchronized (this) {
            if ((PackageInfoFetcher) sessionFetcher == null) {
				getFileCache().getClass();
				sessionFetcher = new PackageInfoFetcher(16);
            }
        }
		return (PackageInfoFetcher) sessionFetcher;
	}
	
	/**
	 * Creates a DefaultConnectionCountAdapter once, after ensuring the file cache exists.
	 */
	public FileDownloadHelper.ConnectionCountAdapter getDeviceStore(){
		final FileDownloadHelper.ConnectionCountAdapter coroutineSingletons = (FileDownloadHelper.ConnectionCountAdapter) deviceCountAdapter;
        if (coroutineSingletons != null) {
            return coroutineSingletons;
        }
        synchronized (this) {
            if ((FileDownloadHelper.ConnectionCountAdapter) deviceCountAdapter == null) {
				getFileCache().getClass();
				deviceCountAdapter = new DefaultConnectionCountAdapter();
            }
        }
		return (FileDownloadHelper.ConnectionCountAdapter) deviceCountAdapter;
	}
	
	/**
	 * Creates directory dir under deviceFiles if needed, ignoring the mkdirs result, and returns
	 * the named file inside it without creating that file.
	 */
	public File getFile(String dir, String name){
		File file = new File((File) deviceFiles, dir);
        file.mkdirs();
        return new File(file, name);
    }

    /**
     * Adds data to the notifier's set under its lock; a duplicate returns at once and nothing is
     * scheduled. A new entry sets the reference's mark to true, then a SubmitTask is offered to
     * the owner's executor.
     */
    public void submit(String data) {
        ChangeNotifier changeNotifier = (ChangeNotifier) reportsCache;
        synchronized (changeNotifier) {
            if (!((Set) ((AtomicMarkableReference) changeNotifier.state).getReference()).add(data)) {
                return;
            }
            AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) changeNotifier.state;
            atomicMarkableReference.set(atomicMarkableReference.getReference(), true);
        }
        SubmitTask submitTask = new SubmitTask(2, changeNotifier);
        AtomicReference pending = (AtomicReference) changeNotifier.pending;
        // Only one pending task is dispatched at a time
        do {
            // compareAndSet installs this task only when none is pending. If it fails and pending
            // is still non-null, the loop exits and this task is dropped; if pending was cleared
            // meanwhile, it tries again.
            if (pending.compareAndSet(null, submitTask)) {
                ((Executor) ((CrashlyticsFileSystem) changeNotifier.owner).httpClient).execute(submitTask);
                return;
            }
        } while (pending.get() == null);
    }

	/**
	 * Leaves every field null; the lazy getters still work, but submit needs reportsCache and
	 * httpClient.
	 */
	public CrashlyticsFileSystem() {
	}
}
