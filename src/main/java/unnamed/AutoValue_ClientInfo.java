package unnamed;

/**
 * The value class of a ClientInfo: the client type and the Android client details.
 */
public final class AutoValue_ClientInfo extends ClientInfo {
    public final ClientType clientType;
    public final Object androidClientInfo;

    public AutoValue_ClientInfo(ClientType clientType, Object androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }
}
