package unnamed;

/**
 * Receives the outcome of a baseline-profile install (NonceUtils.installProfile): a result code
 * (1 written, 2 skipped as already written, 3 unsupported API level, 4 not writable, 5 transcode
 * failed, 6-9 missing or bad profile assets) and the exception or value behind it.
 */
public interface ProfileCallback {
    void onResult(int code, Object data);
}
