/*
 * Serializes a ClientInfo into a DataWriter as two fields, clientType and androidClientInfo, read
 * directly from the AutoValue_ClientInfo implementation. It exposes a shared INSTANCE. Input that
 * is not that implementation class makes the cast throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {

  public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
  public static final FieldKey CLIENT_TYPE_KEY = FieldKey.of("clientType");
  public static final FieldKey ANDROID_CLIENT_INFO_KEY = FieldKey.of("androidClientInfo");

  @Override
  public final void encode(Object input, Object encoder) throws IOException {
    ClientInfo clientInfo = (ClientInfo) input;
    DataWriter objectEncoderContext = (DataWriter) encoder;

    AutoValue_ClientInfo clientInfoImpl = (AutoValue_ClientInfo) clientInfo;

    ClientType clientType = clientInfoImpl.clientType;
    objectEncoderContext.add(CLIENT_TYPE_KEY, clientType);

    objectEncoderContext.add(ANDROID_CLIENT_INFO_KEY, clientInfoImpl.androidClientInfo);
  }
}
