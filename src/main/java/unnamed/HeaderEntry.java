package unnamed;

/**
 * OkHttp's HPACK header: a name and a value.
 */
public final class HeaderEntry {
    public final Base64Encoder name;
    public final Base64Encoder value;

    public HeaderEntry(Base64Encoder name, Base64Encoder value) {
        this.name = name;
        this.value = value;
    }
}
