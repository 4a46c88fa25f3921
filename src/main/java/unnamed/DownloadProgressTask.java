/*
 * Runs one of two jobs, chosen by mode, on whatever thread executes it. Mode 0 turns a download
 * task's byte counts into a percentage and broadcasts an intent for the matching pending part, at
 * most once per five-percent step. Any other mode reaches a ScopeFuture through the owner's
 * provider chain and posts a ScopeAction built from this task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.HashMap;

/**
 * Takes download progress and sends it out to listeners
 */
public final class DownloadProgressTask implements Runnable {

  public final Object owner;
  public final long bytesDownloaded;
  public final long totalBytes;
  public final int mode;

  public DownloadProgressTask(Object owner, long bytesDownloaded, long totalBytes, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytes = totalBytes;
  }

  @Override
  public void run() {
    switch (this.mode) {
      case 0:
        {
          DownloadTask task = (DownloadTask) this.owner;
          if (task.listener != null) {
            int attempts = task.attempts;
            PartDownloadManager downloader = (PartDownloadManager) task.listener.controller;

            // Pending parts are keyed by the task's attempts value; an unknown key reports
            // nothing.
            if (((HashMap) downloader.pendingDownloads).containsKey(attempts)) {
              PartNugget nugget = (PartNugget) ((HashMap) downloader.pendingDownloads).get(attempts);
              // For 512 of 2048 bytes this gives 25.0, a multiple of five, so it is reported; with
              // totalBytes 0 the quotient is infinite or NaN, its remainder is NaN, and nothing is
              // sent.
              double percent = Math
                  .floor(
                      (((float) this.bytesDownloaded) / (((float) this.totalBytes)) * 100f));
              // Only report every five percent.
              if (percent % 5.0 == 0.0) {
                Integer bitrate = nugget.bitrate;
                // The nugget's bitrate field holds the last percent sent, so the same step isn't
                // broadcast twice across progress callbacks.
                if (bitrate == null || bitrate.intValue() != percent) {
                  nugget.bitrate = (int) percent;

                  Intent intent = new Intent("com.brivavan.mobile.android" +
                      ".mediaconsole.DownloadProgressChangeEvent");
                  Bundle bundle = new Bundle();
                  bundle.putInt("partId", nugget.partNumber);
                  bundle.putString("partName", nugget.partTitle);
                  bundle.putInt("percentDownloaded", nugget.bitrate);
                  bundle.putString("partStatus", PartStatusParser.describe(nugget.codec));
                  bundle.putString("fullPath", nugget.partHash);
                  bundle.putInt("mediaId", nugget.startIndex);
                  intent.putExtras(bundle);

                  ((Context) downloader.context).sendBroadcast(intent);
                }
              }
            }
          }

          return;
        }
      default:
        {
          ScopeFuture future = ((ScopeOwner) ((ScopeProvider) ((EvaluationScope) this.owner)
              .provider).owner).future;
          ScopeOwner.checkReady(future);
          future.post(new ScopeAction(3, this));

          return;
        }
    }
  }
}
