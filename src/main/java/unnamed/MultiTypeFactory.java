/*
 * Bundles several unrelated services behind one class: a Clock over the system wall and elapsed
 * clocks, creation of numeric flag values, executor wrappers per executor qualifier, registration
 * of object encoders, metadata decoders chosen by MIME type, and a proto-based serializer for
 * preferences. Only create() and provideExecutor() look at kind; the other methods behave the same
 * for each instance. Shared instances for kinds 1 to 29, except 12, are built once when the class
 * loads. readPreferences and writePreferences convert both ways between the same
 * PreferenceMapProto format and MutablePreferences, with one typed value per entry.
 */
package unnamed;

import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTableDecoder;
import com.google.android.exoplayer2.metadata.emsg.EventMessageDecoder;
import com.google.android.exoplayer2.metadata.icy.IcyDecoder;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.metadata.scte35.SpliceInfoDecoder;

public class MultiTypeFactory implements ValueFactory, Clock, DatabaseFunction, ValueProvider, DefaultValueSource {

    @Override
    public long wallClockMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Selects the branch in create() and provideExecutor(); the other methods ignore it.
     */
    public final int kind;

    public MultiTypeFactory(int k) {
        kind = k;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object create() {
        // Kind 21 always throws; kinds 23 to 27 return Long flag values, while 28 and every other
        // kind, including 1 to 20, 22 and 29, return an int cut down from a Long flag.
        switch (kind) {
            case 21:
                throw new IllegalStateException();
            case 23: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                Long value = (Long) FlagValues.syncIntervalMillis.get();
                value.getClass();
                return value;
            }
            case 24: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                Long value = (Long) FlagValues.initialDelayMillis.get();
                value.getClass();
                return value;
            }
            case 25: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                Long value = (Long) FlagValues.timeoutMillis.get();
                value.getClass();
                return value;
            }
            case 26: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                Long value = (Long) FlagValues.maxAgeMillis.get();
                value.getClass();
                return value;
            }
            case 27: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                Long value = (Long) FlagValues.retryDelayMillis.get();
                value.getClass();
                return value;
            }
            case 28: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                // The long-to-int cast keeps only the low 32 bits, so a flag of 4294967301 would
                // come out as 5.
                return (int) ((Long) FlagValues.maxRetryCount.get()).longValue();
            }
            default: {
                List flags = FlagRegistry.flags;
                ((FlagValues) FlagSource.holder.get()).getClass();
                return (int) ((Long) FlagValues.maxQueueSize.get()).longValue();
            }
        }
    }

    /**
     * Each encoder is registered under both the interface and its value class, so a lookup by
     * either runtime class finds it; Blob and EncryptedBlob likewise share BlobEncoder.
     */
    public void configure(EncoderConfig config) {
        BatchEncoder batchEnc = BatchEncoder.INSTANCE;
        ConfigBuilder builder = (ConfigBuilder) config;
        builder.registerEncoder(Batch.class, batchEnc);
        builder.registerEncoder(BatchValue.class, batchEnc);
        RequestEncoder requestEnc = RequestEncoder.INSTANCE;
        builder.registerEncoder(Request.class, requestEnc);
        builder.registerEncoder(RequestValue.class, requestEnc);
        ClientInfoEncoder apEnc = ClientInfoEncoder.INSTANCE;
        builder.registerEncoder(ClientInfo.class, apEnc);
        builder.registerEncoder(ClientInfoImpl.class, apEnc);
        DeviceInfoEncoder deviceEnc = DeviceInfoEncoder.INSTANCE;
        builder.registerEncoder(DeviceInfo.class, deviceEnc);
        builder.registerEncoder(DeviceInfoValue.class, deviceEnc);
        EventEncoder eventEnc = EventEncoder.INSTANCE;
        builder.registerEncoder(Event.class, eventEnc);
        builder.registerEncoder(EventValue.class, eventEnc);
        ComplianceInfoEncoder apEnc2 = ComplianceInfoEncoder.INSTANCE;
        builder.registerEncoder(ConnectionInfo.class, apEnc2);
        builder.registerEncoder(ConnectionInfoValue.class, apEnc2);
        ExtrasEncoder lEnc = ExtrasEncoder.INSTANCE;
        builder.registerEncoder(Extras.class, lEnc);
        builder.registerEncoder(ExtrasValue.class, lEnc);
        ContextEncoder kEnc = ContextEncoder.INSTANCE;
        builder.registerEncoder(EventContext.class, kEnc);
        builder.registerEncoder(EventContextValue.class, kEnc);
        OriginEncoder oEnc = OriginEncoder.INSTANCE;
        builder.registerEncoder(Origin.class, oEnc);
        builder.registerEncoder(OriginValue.class, oEnc);
        BlobEncoder bEnc = BlobEncoder.INSTANCE;
        builder.registerEncoder(Blob.class, bEnc);
        builder.registerEncoder(EncryptedBlob.class, bEnc);
    }

    @Override
    public Object provideExecutor(DownloadResult container) {
        switch (kind) {
            case 7:
                Object k = container.get(new QualifiedKey(BackgroundExecutor.class, Executor.class));
                Objects2.checkNotNull(k, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) k);
            case 8:
                Object l = container.get(new QualifiedKey(LightExecutor.class, Executor.class));
                Objects2.checkNotNull(l, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) l);
            case 9:
                Object m = container.get(new QualifiedKey(BlockingExecutor.class, Executor.class));
                Objects2.checkNotNull(m, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) m);
            default:
                Object j = container.get(new QualifiedKey(MainExecutor.class, Executor.class));
                Objects2.checkNotNull(j, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) j);
        }
    }

    /** As a component factory, builds the executor wrapper that provideExecutor does. */
    @Override
    public Object create(DownloadResult container) {
        return provideExecutor(container);
    }

    /**
     * The null check comes first because switching on a null String throws NullPointerException; a
     * null or unlisted type instead reaches the IllegalArgumentException that names it.
     */
    public MetadataDecoder createDecoder(ParserInput format) {
        String sampleMimeType = format.sampleMimeType;
        if (sampleMimeType != null) {
            switch (sampleMimeType) {
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new EventMessageDecoder();
                case "application/x-scte35":
                    return new SpliceInfoDecoder();
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/vnd.dvb.ait":
                    return new AppInfoTableDecoder();
            }
        }
        throw new IllegalArgumentException(
                StringUtils.concat(
                        "Attempted to create decoder for unsupported MIME type: ", sampleMimeType));
    }

    /**
     * Tests the runtime class, so the answer can differ between this class and its subclasses.
     */
    public boolean isDelegating() {
        return ((Object) this) instanceof DelegatingFactory;
    }

    public static MultiTypeFactory sharedInstance;

    /**
     * One shared instance per kind; no constant is built for kind 12.
     */
    public static final MultiTypeFactory FACTORY_1, FACTORY_2, FACTORY_3;
    public static final MultiTypeFactory FACTORY_4, FACTORY_5, FACTORY_6;
    public static final MultiTypeFactory FACTORY_7, FACTORY_8, FACTORY_9;
    public static final MultiTypeFactory FACTORY_10, FACTORY_11, FACTORY_13;
    public static final MultiTypeFactory FACTORY_14, FACTORY_15, FACTORY_16;
    public static final MultiTypeFactory FACTORY_17, FACTORY_18, FACTORY_19;
    public static final MultiTypeFactory FACTORY_20, FACTORY_21, FACTORY_22;
    public static final MultiTypeFactory FACTORY_23, FACTORY_24, FACTORY_25;
    public static final MultiTypeFactory FACTORY_26, FACTORY_27, FACTORY_28;
    public static final MultiTypeFactory FACTORY_29;

    static {
        FACTORY_1 = new MultiTypeFactory(1);
        FACTORY_2 = new MultiTypeFactory(2);
        FACTORY_3 = new MultiTypeFactory(3);
        FACTORY_4 = new MultiTypeFactory(4);
        FACTORY_5 = new MultiTypeFactory(5);
        FACTORY_6 = new MultiTypeFactory(6);
        FACTORY_7 = new MultiTypeFactory(7);
        FACTORY_8 = new MultiTypeFactory(8);
        FACTORY_9 = new MultiTypeFactory(9);
        FACTORY_10 = new MultiTypeFactory(10);
        FACTORY_11 = new MultiTypeFactory(11);
        FACTORY_13 = new MultiTypeFactory(13);
        FACTORY_14 = new MultiTypeFactory(14);
        FACTORY_15 = new MultiTypeFactory(15);
        FACTORY_16 = new MultiTypeFactory(16);
        FACTORY_17 = new MultiTypeFactory(17);
        FACTORY_18 = new MultiTypeFactory(18);
        FACTORY_19 = new MultiTypeFactory(19);
        FACTORY_20 = new MultiTypeFactory(20);
        FACTORY_21 = new MultiTypeFactory(21);
        FACTORY_22 = new MultiTypeFactory(22);
        FACTORY_23 = new MultiTypeFactory(23);
        FACTORY_24 = new MultiTypeFactory(24);
        FACTORY_25 = new MultiTypeFactory(25);
        FACTORY_26 = new MultiTypeFactory(26);
        FACTORY_27 = new MultiTypeFactory(27);
        FACTORY_28 = new MultiTypeFactory(28);
        FACTORY_29 = new MultiTypeFactory(29);
    }

    public boolean supportsMetadata(ParserInput format) {
        // Keep in sync with the MIME types handled by createDecoder.
        String sampleMimeType = format.sampleMimeType;
        // Because equals is called on the literals, a null MIME type simply yields false here,
        // whereas createDecoder throws for it.
        return "application/id3".equals(sampleMimeType)
                || "application/x-emsg".equals(sampleMimeType)
                || "application/x-scte35".equals(sampleMimeType)
                || "application/x-icy".equals(sampleMimeType)
                || "application/vnd.dvb.ait".equals(sampleMimeType);
    }

    /**
     * Only x is used: the path gets a line to (x, 0), and y and viewDepth are ignored.
     */
    public void setPosition(float x, float y, float viewDepth, PathBuilder gvrFrame) {
        gvrFrame.lineTo(x, 0.0f);
    }

    /**
     * Parses the stream as a PreferenceMapProto, then copies each entry into a MutablePreferences
     * by value case. A parse failure becomes a CorruptionException, as does a missing or unset
     * value case; an unknown case throws ProtoException. Any Throwable, checked or not, is
     * rethrown unchanged through sneakyThrow.
     */
    public MutablePreferences readPreferences(FileInputStream stream) {
        try {
            PreferenceMapProto preferencesProto;
            try {
                preferencesProto = PreferenceMapProto.parseFrom(stream);
            } catch (ProtocolException exception) {
                throw new CorruptionException("Unable to parse preferences proto.", exception);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            MutablePreferences prefs = new MutablePreferences(false);
            PreferencePair[] pairsArray = Arrays.copyOf(pairs, 0);
            Objects2.checkParameter(pairsArray, "pairs");
            prefs.ensureMutable();
            if (pairsArray.length > 0) {
                PreferencePair pair = pairsArray[0];
                throw null;
            }

            Map<String, PreferenceValue> map = preferencesProto.getPreferencesMap();
            Objects2.checkNotNull(map, "preferencesProto.preferencesMap");
            for (Map.Entry<String, PreferenceValue> proto : map.entrySet()) {
                String name = proto.getKey();
                PreferenceValue value = proto.getValue();
                Objects2.checkNotNull(name, "name");
                Objects2.checkNotNull(value, "value");
                int valueCase = value.getValueCase();
                // A value case of 0 maps straight to -1; others are turned into a branch number
                // through ValueCaseTable by ordinal.
                switch (valueCase == 0 ? -1 : ValueCaseTable.caseOrder[StringUtils.ordinal(valueCase)]) {
                    case -1:
                        throw new CorruptionException("Value case is null.", null);
                    case 1:
                        prefs.set(new PreferenceKey(name), value.getBoolean());
                        continue;
                    case 2:
                        prefs.set(new PreferenceKey(name), value.getFloat());
                        continue;
                    case 3:
                        prefs.set(new PreferenceKey(name), value.getDouble());
                        continue;
                    case 4:
                        prefs.set(new PreferenceKey(name), value.getInteger());
                        continue;
                    case 5:
                        prefs.set(new PreferenceKey(name), value.getLong());
                        continue;
                    case 6: {
                        PreferenceKey key = new PreferenceKey(name);
                        String stringValue = value.getString();
                        Objects2.checkNotNull(stringValue, "value.string");
                        prefs.set(key, stringValue);
                        continue;
                    }
                    case 7: {
                        PreferenceKey key = new PreferenceKey(name);
                        StringList strings = value.getStringSet().getStringsList();
                        Objects2.checkNotNull(strings, "value.stringSet.stringsList");
                        // The proto string list is turned into a Set before being stored.
                        prefs.set(key, CollectionUtils.toSet(strings));
                        continue;
                    }
                    case 8:
                        throw new CorruptionException("Value not set.", null);
                    default:
                        throw new ProtoException(6, false);
                }
            }
            // The entries are copied into a new LinkedHashMap in their current iteration order, so
            // the returned preferences own a map separate from prefs.
            Map preferencesMap = Collections.unmodifiableMap(prefs.preferencesMap);
            Objects2.checkNotNull(preferencesMap, "unmodifiableMap(preferencesMap)");
            LinkedHashMap copy = new LinkedHashMap<>(preferencesMap);
            return new MutablePreferences(copy, true);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Converts each preference into a PreferenceValue by testing its runtime type in this order:
     * Boolean, Float, Double, Integer, Long, String, then Set. Any other type throws
     * IllegalStateException naming the class, and a null value throws NullPointerException when
     * that name is looked up. The built map proto is then written through a CodedOutput.
     */
    public void writePreferences(Object preferencesObj, OutputTarget output)
            throws IOException {
        MutablePreferences preferences = (MutablePreferences)
                preferencesObj;
        Map<PreferenceKey, Object> map = Collections.unmodifiableMap(preferences.preferencesMap);
        Objects2.checkNotNull(map, "unmodifiableMap(preferencesMap)");
        ProtoBuilder proto = PreferenceMapProto.newBuilder();
        for (Map.Entry<PreferenceKey, Object> p : map.entrySet()) {
            PreferenceKey key = p.getKey();
            Object prefValue = p.getValue();
            String name = key.name;
            PreferenceValue value;
            if (prefValue instanceof Boolean) {
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                boolean booleanValue = (Boolean) prefValue;
                valueBuilder.copyOnWrite();
                PreferenceValue.setBoolean((PreferenceValue) valueBuilder.instance, booleanValue);
                value = (PreferenceValue) valueBuilder.build();
            } else if (prefValue instanceof Float) {
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                float floatValue = ((Number) prefValue).floatValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setFloat((PreferenceValue) valueBuilder.instance, floatValue);
                value = (PreferenceValue) valueBuilder.build();
            } else if (prefValue instanceof Double) {
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                double doubleValue = ((Number) prefValue).doubleValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setDouble((PreferenceValue) valueBuilder.instance, doubleValue);
                value = (PreferenceValue) valueBuilder.build();
            } else if (prefValue instanceof Integer) {
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                int intValue = ((Number) prefValue).intValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setInteger((PreferenceValue) valueBuilder.instance, intValue);
                value = (PreferenceValue) valueBuilder.build();
            } else if (prefValue instanceof Long) {
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                long longValue = ((Number) prefValue).longValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setLong((PreferenceValue) valueBuilder.instance, longValue);
                value = (PreferenceValue) valueBuilder.build();
            } else if (prefValue instanceof String) {
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                String stringValue = (String) prefValue;
                valueBuilder.copyOnWrite();
                PreferenceValue.setString((PreferenceValue) valueBuilder.instance, stringValue);
                value = (PreferenceValue) valueBuilder.build();
            } else {
                if (!(prefValue instanceof Set)) {
                    throw new IllegalStateException(
                            Objects2.stringPlus("PreferencesSerializer does not support type: ",
                                    prefValue.getClass().getName()));
                }
                ProtoBuilder valueBuilder = PreferenceValue.newBuilder();
                StringSetBuilder stringSetBuilder = StringSetProto.newBuilder();
                Set set = (Set) prefValue;
                stringSetBuilder.copyOnWrite();
                // Every element of the Set is added to the string list, so the elements are
                // expected to be Strings.
                StringSetProto.addAllStrings((StringSetProto) stringSetBuilder.instance, set);
                valueBuilder.copyOnWrite();
                PreferenceValue.setStringSet((PreferenceValue) valueBuilder.instance, stringSetBuilder);
                value = (PreferenceValue) valueBuilder.build();
            }
            // These getClass() calls act as null checks on the builder and the key name before the
            // entry is stored.
            proto.getClass();
            name.getClass();
            proto.copyOnWrite();
            PreferenceMapProto.mutablePreferencesMap((PreferenceMapProto) proto.instance).put(name, value);
        }
        ProtoMessage t = (PreferenceMapProto) proto.build();
        int size = t.getSerializedSize();
        Logger logger = CodedOutput.logger;
        // The output buffer is the message size capped at 4096 bytes: a 300-byte message gets a
        // 300-byte buffer, a 10000-byte one gets 4096.
        if (size > 4096) {
            size = 4096;
        }
        CodedOutput out = new CodedOutput(output, size);
        t.writeTo(out);
        // Only bytes still held in the buffer need flushing once writeTo returns.
        if (out.position > 0) {
            out.flush();
        }
    }

    /**
     * Generic erasure makes the cast unchecked, so the throwable is rethrown unchanged while the
     * compiler treats it as unchecked; the return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
