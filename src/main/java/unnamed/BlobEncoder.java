/*
 * Writes a blob into a DataWriter as two byte-array fields, its clear part and its encrypted part,
 * each under its own key. The input must be an EncryptedBlob and the output a DataWriter, or the
 * casts throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class BlobEncoder implements Encoder
{

    /**
     * The encoder keeps no per-call state, so this single instance can be shared.
     */
    public static final BlobEncoder INSTANCE = new BlobEncoder();

    public static final FieldKey CLEAR_BLOB_KEY
        = FieldKey.of("clearBlob");

    public static final FieldKey ENCRYPTED_BLOB_KEY
        = FieldKey.of("encryptedBlob");

    @Override
    public final void encode(final Object input, final Object output)
        throws IOException
    {
        final Blob blob = (Blob) input;
        final DataWriter writer = (DataWriter) output;
        final byte[] clearData = ((EncryptedBlob) blob).clearData;
        writer.add(CLEAR_BLOB_KEY, clearData);
        final byte[] encryptedData = ((EncryptedBlob) blob).encryptedData;
        writer.add(ENCRYPTED_BLOB_KEY, encryptedData);
    }

}
