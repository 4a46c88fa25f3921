package unnamed;

/**
 * Experiment ids: the clear and the encrypted blob.
 */
public final class EncryptedBlob extends Blob {
    public final byte[] clearData;
    public final byte[] encryptedData;

    public EncryptedBlob(byte[] clearData, byte[] encryptedData) {
        this.clearData = clearData;
        this.encryptedData = encryptedData;
    }
}
