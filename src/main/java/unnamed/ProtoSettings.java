/*
 * Defines a protobuf-lite style message with an optional details submessage and a status number,
 * recording which fields are set in bitField0_. One default instance is built when the class loads
 * and is registered with ProtoMessageBase. Builders, new instances and message info come from
 * dynamicMethod codes. The static setters write a field directly and set its presence bit.
 */
package unnamed;

public final class ProtoSettings extends ProtoMessageBase
{

    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int bitField0_;
    private FeedRequestProto details_;
    private byte memoizedIsInitialized = 2;
    private int status_ = 1;

    public static ProtoSettingsBuilder newBuilder()
    {
        // Code 5 lands on case 4 of the switch, which returns a builder seeded with the default
        // instance.
        return (ProtoSettingsBuilder) DEFAULT_INSTANCE.dynamicMethod(5, null);
    }

    public static ProtoSettings getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Bit 2 records that details is set; the message passed in is changed in place.
     */
    public static void setDetails(FeedRequestProto details, ProtoSettings settings)
    {
        settings.details_ = details;
        settings.bitField0_ |= 2;
    }

    public static void setStatus(ProtoSettings settings, int status)
    {
        settings.status_ = status;
        settings.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase argument)
    {
        // Cases are keyed by code minus one. Code 1 returns the memoized flag, 3 message info, 4 a
        // new instance, 5 a builder and 6 the default instance. Code 2, and any code not listed,
        // stores 0 or 1 depending on whether argument is null.
        switch (method - 1)
        {
        default:
            byte initialized;
            if (argument == null)
            {
                initialized = 0;
            } else
            {
                initialized = 1;
            }
            memoizedIsInitialized = initialized;
            return null;

        case 0:
            return Byte.valueOf(memoizedIsInitialized);

        case 2:
            return new ProtoRawMessageInfo(DEFAULT_INSTANCE, "", (new Object[] {
                "", "", StatusVerifier.INSTANCE, ""
            }));

        case 3:
            return new ProtoSettings();

        case 4:
            return new ProtoSettingsBuilder(DEFAULT_INSTANCE);

        case 5:
            return DEFAULT_INSTANCE;
        }
    }

    public final FeedRequestProto getDetails()
    {
        // An unset details field reads as the FeedRequestProto default instance, so callers never
        // get null.
        FeedRequestProto feedrequestproto = details_;
        if (feedrequestproto == null)
        {
            return FeedRequestProto.getDefaultInstance();
        } else
        {
            return feedrequestproto;
        }
    }

    public final int getStatusNumber()
    {
        // A resolved status of 0 is reported as 1.
        int status = StreamUtils.resolveStatus(status_);
        if (status == 0)
        {
            return 1;
        } else
        {
            return status;
        }
    }

    static 
    {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built when it
        // is registered here.
        ProtoMessageBase.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }
}
