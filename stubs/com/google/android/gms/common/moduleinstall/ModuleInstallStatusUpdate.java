// Stand-in for Play services (not served): the progress of a module install; it holds the values it is built with.
package com.google.android.gms.common.moduleinstall;

public class ModuleInstallStatusUpdate {
    public int sessionId;
    public int installState;
    public Long bytesDownloaded;
    public Long totalBytes;
    public int errorCode;

    public ModuleInstallStatusUpdate(int sessionId, int installState, Long bytesDownloaded, Long totalBytes, int errorCode) {
        this.sessionId = sessionId;
        this.installState = installState;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
        this.errorCode = errorCode;
    }
}
