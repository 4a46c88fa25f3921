/*
 * Worker thread that takes download tasks from a blocking queue and fetches each one over HTTP
 * into a temp file, resuming with a Range request when that file already exists. download opens
 * the connection and follows up to five redirects by calling itself. readResponse streams the body
 * to disk and reports progress. onError deletes the temp file and, while the task's counter
 * allows, retries after a pause. All notices go to the executor held by config. run resets
 * redirectCount and totalBytes before each task, and quit lets an interrupt end the loop.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

public final class DownloadDispatcher extends Thread
{
    /**
     * Holds DownloadTask items; take blocks while it is empty.
     */
    public BlockingQueue queue;
    public TaggedDelegate config;
    /**
     * Hops followed for the current task. Only run resets it, so retries of the same task keep
     * counting.
     */
    public int redirectCount;
    /**
     * Expected size of the whole file: bytes already on disk plus bytes still to come. onError
     * reports progress against it.
     */
    public long totalBytes;

    /**
     * Volatile, so a value written by another thread is seen here after this thread is
     * interrupted.
     */
    public volatile boolean quit;

    public static void closeQuietly(InputStream in) {
        if(in != null)
            try {
                in.close();
            } catch(IOException e) {
                Log.w("j90",
                    "cannot close input stream", e);
            }
    }

    /**
     * A missing header reaches here as null, and that, like malformed text, makes parseLong throw;
     * both yield -1.
     */
    private static long parseLength(String value) {
        try {
            return Long.parseLong(value);
        } catch(NumberFormatException e) {
            return -1;
        }
    }

    public final void download(DownloadTask task)
    {

        // A paused task or an interrupted thread ends the call without any report.
        if(Thread.currentThread().isInterrupted()
            || task.paused)
        {
            return;
        }

        HttpURLConnection conn = null;

        try {

            URL url = new URL(task.url);

            conn = (HttpURLConnection) url.openConnection();
            // Redirects are followed by hand below, so the number of hops and the scheme can be
            // checked.
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            // Asking for identity encoding keeps Content-Length equal to the number of bytes
            // written to disk.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            File dest = new File(task.getTempFilePath());

            if(dest.exists()) {
                // Resumes from the end of the partial file; a 1000-byte temp file sends
                // "bytes=1000-".
                conn.setRequestProperty("Range", "bytes="
                    + dest.length() + "-");
            }

            HashMap headers = task.headers;
            if(headers != null) {
                // Task headers are set after Range, so a task header named Range replaces it.
                for(String key : (Set<String>) headers.keySet())
                    conn.setRequestProperty(key, (String) headers.get(key));
            }

            int httpCode = conn.getResponseCode();

            switch(httpCode) {
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 307:

                    // Uses post-increment: redirects one through five are followed, and the sixth
                    // fails.
                    if(redirectCount++ < 5) {

                        Log.i("j90", "redirect for download id: "
                            + task.attempts);
                        // Location is resolved against the current URL, so relative targets work;
                        // only http and https targets are followed.
                        URL location = new URL(url, conn.getHeaderField("Location"));
                        if("http".equals(location.getProtocol())
                            || "https".equals(location.getProtocol())) {
                            task.setUrl(location.toString());
                            // Each hop's connection is disconnected in finally only after the
                            // nested download returns.
                            download(task);
                        } else {
                            onError(task, httpCode, "unsupported redirect");
                        }

                    } else {
                        onError(task, httpCode, "redirect too many times");
                    }

                    break;
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL:

                    readResponse(conn, task);
                    break;
                default:
                    onError(task, httpCode, conn.getResponseMessage());
                    break;
            }

        } catch(IOException e) {
            // Network and I/O failures use code 1, which onError retries.
            onError(task, 1, e.getMessage());
        } finally {
            if(conn != null)
                conn.disconnect();
        }
    }

    public final void readResponse(HttpURLConnection conn, DownloadTask task)
        throws IOException
    {
        final String field = conn.getHeaderField("Transfer-Encoding");

        // Content-Length is read only when Transfer-Encoding is absent or is chunked; any other
        // encoding yields -1.
        long remainder = (field == null || field.equalsIgnoreCase("chunked"))
            ? parseLength(conn.getHeaderField("Content-Length")) : -1;

        // without a known length nothing is written
        if(remainder == -1) {
            onError(task, conn.getResponseCode(), "unknown content length");
            return;
        }

        final File dest = new File(task.getTempFilePath());
        final RandomAccessFile output = new RandomAccessFile(dest, "rw");
        // A 200 reply carries the whole file, so old partial data is cut off; only a 206 appends.
        // Example: a 1000-byte temp file and a 206 with Content-Length 4000 give totalBytes 5000,
        // and writing starts at offset 1000.
        if(conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
            output.setLength(0);
        final long contentLength = dest.length();
        final long totalBytes = contentLength + remainder;

        if(contentLength > 0)
            output.seek(contentLength);

        this.totalBytes = totalBytes;

        // onError leaves errorCode at 5, so on a retry no second start notice is posted; either
        // way errorCode becomes 3.
        if(task.errorCode == 5) {
            task.errorCode = 3;
        }
        else
        {
            task.errorCode = 3;
            ((TaskExecutor) config.delegate).execute(new DownloadNotificationTask(
                task, totalBytes));
        }

        InputStream in = null;

        try
        {
            in = conn.getInputStream();

            if(in != null) {

                byte[] data = new byte[1024 * 4];
                int transferredBytes;
                long totalTransferredBytes = contentLength;

                while(!Thread.currentThread().isInterrupted()
                    && !task.paused)
                {

                    try {
                        transferredBytes = in.read(data);
                    } catch(IOException e) {
                        // "unexpected end of stream" counts as a normal end
                        // of data, any other read error as a transfer error
                        if("unexpected end of stream".equals(e.getMessage())) {
                            transferredBytes = -1;
                        } else {
                            // MIN_VALUE marks a read error; it cannot clash with read's -1 end
                            // marker or with any byte count.
                            transferredBytes = Integer.MIN_VALUE;
                        }
                    }

                    if(transferredBytes == -1) {

                        // At end of stream the size on disk must equal the expected total; any
                        // other size is a retryable error.
                        long length = new File(task.getTempFilePath()).length();
                        postProgress(task, length, totalBytes);

                        if(length == totalBytes) {
                            onComplete(task);
                        } else {
                            onError(task, 1,
                                "file size error");
                        }

                    }
                    else if(transferredBytes == Integer.MIN_VALUE) {
                        onError(task,
                            2,
                            "transfer data error");
                    }
                    else
                    {

                        totalTransferredBytes += transferredBytes;
                        output.write(data, 0, transferredBytes);
                        postProgress(task, totalTransferredBytes, totalBytes);

                        // Only a successful read goes round again; end of stream and read errors
                        // reach the return below.
                        continue;
                    }
                    return;
                }
                // Reached only when an interrupt or a pause stops the loop; the task leaves the
                // pool and no error is reported.
                Log.i("j90", "download has canceled, download id: "
                    + task.attempts);
                task.removeFromPool();
            }

        } finally {
            // Runs on every path, including an IOException thrown by write.
            output.close();
            closeQuietly(in);
        }

    }

    public final void onError(DownloadTask task, int httpCode, String msg)
    {
        // Value 5 marks the failure; readResponse checks for it on the retry.
        task.errorCode = 5;

        switch(httpCode) {
            // Codes 1 and 2 are this class's own I/O and transfer errors, and 416 is HTTP Range
            // Not Satisfiable. These delete the temp file and retry; every other code fails at
            // once.
            case 1:
            case 2:
            case 416:

                // delete the temp file and retry while retries remain
                File file = new File(task.getTempFilePath());
                file.delete();

                // The counter is decremented before the check, so a counter of 3 allows three
                // retries (2, 1, 0) and the fourth failure gives up.
                if(task.counter.decrementAndGet() >= 0) {

                    try {
                        // report the progress as reset
                        postProgress(task, 0, totalBytes);
                        // If the sleep is interrupted while quit is unset, the retry still goes
                        // ahead.
                        Thread.sleep(3500);
                    } catch(InterruptedException e) {
                        if(quit) {
                            task.removeFromPool();
                            return;
                        }
                    }

                    // A task paused during the wait is neither retried nor removed from the pool.
                    if(!task.paused) {
                        ((TaskExecutor) config.delegate).execute(
                            new DownloadNotificationTask(task, 1));
                        download(task);
                    }
                    return;
                }
        }

        // Reached by codes that are not retried and by retryable codes with no retries left.
        task.removeFromPool();

        ((TaskExecutor) config.delegate).execute(
                        new ErrorNotifier(
                            task, httpCode, msg));

    }

    public final void postProgress(DownloadTask task, long downloadedBytes,
                              long totalBytes)
    {
        // Progress for a paused task is dropped.
        if(!task.paused) {
            ((TaskExecutor) config.delegate).execute(
                new DownloadProgressTask(
                    task, downloadedBytes, totalBytes, 0));
        }
    }

    public final void onComplete(DownloadTask task) {

        task.errorCode = 4;
        task.removeFromPool();
        File temp = new File(task.getTempFilePath());
        // The finished temp file is moved to the task's final path before the completion notice is
        // posted.
        if(temp.exists()) temp.renameTo(new File(task.resolveFilePath()));
        ((TaskExecutor) config.delegate).execute(
            new DownloadNotificationTask(task, 2));
    }

    @Override
    public final void run() {
        // 10 is Android's background thread priority.
        android.os.Process.setThreadPriority(10);
        DownloadTask task = null;

        while(true) {
            try {
                // The thread name shows whether it is waiting on the queue or working on a task.
                setName("DownloadDispatcher-Idle");
                task = (DownloadTask) queue.take();
                Thread.sleep(1500);
                setName("DownloadDispatcher");
                totalBytes = 0;
                redirectCount = 0;
                download(task);
            } catch(InterruptedException e) {
                // Interrupts without quit are ignored and the loop takes the next task. With quit
                // set, the last task taken leaves the pool and the thread exits.
                if(quit) {
                    if(task != null)
                        task.removeFromPool();
                    return;
                }
            }
        }
    }
}
