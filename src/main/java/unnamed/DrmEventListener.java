package unnamed;

/**
 * Hears the DRM session events of a media period.
 */
public interface DrmEventListener {
    void onDrmKeysLoaded(int windowIndex, ConnectionKey mediaPeriodId);

    void onDrmKeysRestored(int windowIndex, ConnectionKey mediaPeriodId);

    void onDrmKeysRemoved(int windowIndex, ConnectionKey mediaPeriodId);

    void onDrmSessionManagerError(int windowIndex, ConnectionKey mediaPeriodId, Exception error);
}
