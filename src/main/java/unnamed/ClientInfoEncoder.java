package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {

  public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
  public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.of("clientType");
  public static final FieldDescriptor ANDROID_CLIENT_INFO_KEY = FieldDescriptor.of("androidClientInfo");

  @Override
  public final void encode(Object input, Object encoder) throws IOException {
    ClientInfo clientInfo = (ClientInfo) input;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoder;

    AutoValue_ClientInfo clientInfoImpl = (AutoValue_ClientInfo) clientInfo;

    ClientType clientType = clientInfoImpl.clientType;
    objectEncoderContext.add(CLIENT_TYPE_KEY, clientType);

    objectEncoderContext.add(ANDROID_CLIENT_INFO_KEY, clientInfoImpl.androidClientInfo);
  }
}
