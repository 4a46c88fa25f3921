/*
 * Writes a ClientInfo's privacyContext and productIdOrigin to a DataWriter under matching keys, in
 * that order.
 */
package unnamed;

import java.io.IOException;

/**
 * {@link Encoder} for {@link ClientInfo}.
 */
public final class ComplianceInfoEncoder implements Encoder {

  /**
   * Shared instance; the encoder holds no state of its own.
   */
  public static final ComplianceInfoEncoder INSTANCE = new ComplianceInfoEncoder();

  public static final FieldKey privacyContextKey = FieldKey.of("privacyContext");
  public static final FieldKey productIdOriginKey = FieldKey.of("productIdOrigin");

  @Override
  public void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    // Both casts require a ClientInfoImpl and a DataWriter; other types fail with
    // ClassCastException.
    ClientInfo clientInfo = (ClientInfo) obj;
    DataWriter dataWriter = (DataWriter) objectEncoderContext;
    dataWriter.add(privacyContextKey, ((ClientInfoImpl) clientInfo).privacyContext);
    dataWriter.add(productIdOriginKey, ((ClientInfoImpl) clientInfo).productIdOrigin);
  }
}
