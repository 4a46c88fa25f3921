package unnamed;

/**
 * The builder of a ProtoSettings (a typed field value): setType sets its status, the value type
 * code.
 */
public final class ProtoSettingsBuilder extends ProtoBuilderBase {
    public ProtoSettingsBuilder(ProtoSettings defaultInstance) {
        super(defaultInstance);
    }

    public void setType(int type) {
        copyOnWrite();
        ProtoSettings.setStatus((ProtoSettings) instance, type);
    }
}
