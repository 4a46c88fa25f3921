/*
 * Bundles many small, unrelated strategies behind one class, with the mode chosen at construction
 * deciding which branch the mode-aware methods take. The SQL side writes text through a
 * QueryWriter taken from a SerializationContext. generate emits whole MERGE, INSERT and SELECT
 * statements and hands per-item work to further writers, including new instances of this class in
 * other modes. write, writeIdentity and appendOrderAndLimit emit smaller fragments. Other methods
 * parse a settings JSON object, DER-encode signature pairs, rebuild an EC key pair from a SEC1
 * private key, query the platform codec list and print log lines to standard output.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.sec.ECPrivateKey;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;
import org.spongycastle.crypto.KeyEncoder;
import org.spongycastle.crypto.params.AsymmetricKeyParameter;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.jcajce.provider.asymmetric.util.DSAEncoder;
import org.spongycastle.openssl.PEMException;
import org.spongycastle.openssl.PEMKeyPair;

/**
 * Only write, generate, writeIdentity, replacesType, isPrefix and appendOrderAndLimit look at
 * mode, and isPrefix gives the same answer in each. Every other method behaves alike in all modes,
 * but the SQL methods need the mode matching the wanted output.
 */
public class MultiRoleHelper implements MetadataSink, Component, ColumnGenerator, KeyEncoder, Encodable, ModelFactory,
        CodecListProvider, ViewClickListener, ObjectWriter, LogSink, KeyPairParser, StatementGenerator,
        SettingsParser, DSAEncoder, SeekableSource, BaseComponent {

    /**
     * Mode values are not checked, and each switch sends unknown ones to its default branch. For
     * example, mode 0 makes write treat its argument as a Map.Entry and makes generate build a
     * plain SELECT.
     */
    public final int mode;
    public static MultiRoleHelper INSTANCE;

    public MultiRoleHelper(final int mode) {
        this.mode = mode;
    }

    @Override
    public void seek(final long j) {
    }

    @Override
    public long read(final ExtractorInput extractorInput) {
        return -1;
    }

    @Override
    public void put(final int i, final Serializable serializable) {

    }

    @Override
    public void accept(final Object obj) {
        // The argument must be a Throwable; any other object fails with ClassCastException before
        // onError is reached.
        ReceiverCompat.onError((Throwable) obj);
    }

    @Override
    public void log(final Level level, final String s, final Throwable th) {
        final PrintStream printStream = System.out;
        printStream.println("[" + level + "] " + s);
        // The trace goes to the same stream as the message line so the two stay together. A null
        // throwable fails with NullPointerException after the message has already been printed.
        th.printStackTrace(printStream);
    }

    @Override
    public void log(final Level level, final String s) {
        final PrintStream printStream = System.out;
        printStream.println("[" + level + "] " + s);
    }

    @Override
    public boolean isFeatureSupported(final String s, final String s2,
                     final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Returns true only for the exact, case-sensitive pair secure-playback and video/avc, and
        // the capabilities argument is ignored.
        return "secure-playback".equals(s) && "video/avc".equals(s2);
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(final int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public boolean isFeatureRequired(final String s,
                     final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public Timeout timeout() {
        return new FixedTimeout(-9223372036854775807L);
    }

    @Override
    public void reset() {

    }

    @Override
    public Object onFailure(final Failure failure) {
        // Never returns normally: the failure is rethrown as is, even when checked, and the Object
        // return type only satisfies the interface.
        throw sneakyThrow(failure);
    }

    @Override
    public void write(final QueryWriter writer, final Object o) {
        // Each mode writes one item of a list. Mode 10 writes attribute = values(attribute), and
        // mode 21 writes the attribute prefixed with next. Mode 15, for a field named id, writes
        // the attribute then = EXCLUDED.id.
        switch (mode) {
            case 10:
                // The object must be both a FieldInfo and a TypeDescriptor, since the double cast
                // checks both types.
                final TypeDescriptor s = (TypeDescriptor) (FieldInfo) o;
                writer.appendAttribute(s);
                writer.append("=", false);
                writer.append("values", false);
                writer.openParenthesis();
                writer.appendAttribute(s);
                writer.closeParenthesis();
                writer.space();
                break;
            case 15:
                final TypeDescriptor attribute = (TypeDescriptor) (FieldInfo) o;
                writer.appendAttribute(attribute);
                writer.append("= EXCLUDED." + ((FieldInfo) o).getName(), false);
                break;
            case 18:
                // Mode 18 writes the KEY columns of the MERGE built in generate. An expression
                // whose type ordinal is not 3 is written by bare name followed by a space;
                // otherwise it is written as an attribute.
                if (StringUtils.ordinalOf(((FieldInfo) o).getExpressionType()) != 3) {
                    writer.append(((FieldInfo) o).getName(), false);
                    writer.space();
                    break;
                } else {
                    writer.appendAttribute((TypeDescriptor) o);
                    break;
                }
            case 21:
                writer.appendPrefixed("next", (TypeDescriptor) (FieldInfo) o);
                break;
            default:
                // The default mode expects a Map.Entry whose value is a String or null. Value x
                // with key y produces x as y, and a null value writes the literal text null.
                final Map.Entry entry = (Map.Entry) o;
                writer.append((entry.getValue() == null) ?
                        "null" : ((String) entry.getValue()), false);
                writer.append(" as ", false);
                writer.append(entry.getKey(), false);
                break;
        }
    }

    @Override
    public void generate(final SerializationContext context, final Object o) {
        switch (mode) {
            // Takes a map keyed by columns and writes MERGE INTO table (columns) KEY (keys) SELECT
            // values FROM DUAL.
            case 2: {
                final Map map = (Map) o;
                final QueryWriter writer = (QueryWriter) context.output;
                // The entity type comes from the first map key, so all keys are taken to belong to
                // one entity. An empty map fails here with NoSuchElementException.
                final EntityType entityType = (EntityType) ((CollectionType) (TypeDescriptor) map.keySet()
                        .iterator().next()).declaringType;
                final Set mergeKeys = entityType.mergeKeys;
                // Declared merge keys win; when there are none, the entity's ordinary keys form
                // the KEY clause.
                final Set set = mergeKeys.isEmpty() ? entityType.keys : mergeKeys;
                writer.keyword(Keyword.MERGE);
                writer.keyword(Keyword.INTO);
                writer.appendTables(map.keySet());
                writer.openParenthesis();
                writer.appendColumns(map.keySet());
                writer.closeParenthesis();
                writer.space();
                writer.keyword(Keyword.KEY);
                writer.openParenthesis();
                writer.commaSeparated(set, new MultiRoleHelper(18));
                writer.closeParenthesis();
                writer.space();
                writer.keyword(Keyword.SELECT);
                writer.commaSeparated(map.keySet(), new MapEntryWriter(context, map, 0));
                writer.space();
                writer.keyword(Keyword.FROM);
                writer.append("DUAL", false);
                return;
            }
            case 5: {
                final Upstream upstream = (Upstream) o;
                Map values = upstream.values;
                // A null values map is treated as empty, so the statement still gets its INSERT
                // INTO prefix.
                if (values == null) {
                    values = Collections.emptyMap();
                }
                final int insertMode = upstream.insertMode;
                final QueryWriter writer = (QueryWriter) context.output;
                writer.keyword(Keyword.INSERT, Keyword.INTO);
                context.appendFromClause();
                final boolean empty = values.isEmpty();
                final Keyword valuesKeyword = Keyword.VALUES;
                if (empty) {
                    // With no values, only insert mode 1 adds DEFAULT VALUES; other modes leave
                    // the statement at its table clause.
                    if (insertMode == 1) {
                        writer.keyword(Keyword.DEFAULT, valuesKeyword);
                    }
                } else {
                    writer.openParenthesis();
                    writer.commaSeparated(values.entrySet(), new CoroutineOwner(4));
                    writer.closeParenthesis();
                    writer.space();
                    if (insertMode != 1) {
                        context.appendQuery(null);
                        throw null;
                    }
                    // The values are written per entry by MultiRoleCallback. Both lists iterate
                    // the same values.entrySet(), so values line up with the column list written
                    // above.
                    writer.keyword(valuesKeyword);
                    writer.openParenthesis();
                    writer.commaSeparated(values.entrySet(), new MultiRoleCallback(21, context));
                    writer.closeParenthesis();
                }
                return;
            }
            case 6:
                // Modes 6 and 12 share appendOrderAndLimit, which switches on mode itself: 6
                // writes LIMIT and 12 writes ORDER BY.
                appendOrderAndLimit(context, (Upstream) o);
                return;
            case 12:
                appendOrderAndLimit(context, (Upstream) o);
                return;
            default: {
                final Upstream upstream = (Upstream) o;
                final QueryWriter writer = (QueryWriter) context.output;
                writer.keyword(Keyword.SELECT);
                if (upstream.distinct) {
                    writer.keyword(Keyword.DISTINCT);
                }
                final Set selection = upstream.selection;
                // count puts a comma before every selected column except the first. A null or
                // empty selection writes * instead.
                int count = 0;
                if (selection != null && !selection.isEmpty()) {
                    for (Object item : selection) {
                        if (count > 0) {
                            writer.comma();
                        }
                        context.appendColumn((FieldInfo) item);
                        count++;
                    }
                } else {
                    writer.append("*", false);
                }
                writer.keyword(Keyword.FROM);
                context.appendFromClause();
                return;
            }
        }
    }

    @Override
    public Settings parseSettings(final CoroutineOwner owner, final JSONObject jsonObject)
            throws JSONException {
        jsonObject.optInt("settings_version", 0);
        // Each opt call falls back to its default when the key is absent. An object without these
        // keys yields cache 3600, rate 10.0, base 1.2 and step 60.
        final int cacheDuration = jsonObject.optInt("cache_duration", 3600);
        final double uploadRate =
                jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0);
        final double backoffBase = jsonObject.optDouble("on_demand_backoff_base", 1.2);
        final int backoffStepSeconds = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionSettings sessionSettings;
        if (jsonObject.has("session")) {
            sessionSettings = new SessionSettings(
                    jsonObject.getJSONObject("session").optInt("max_custom_exception_events",
                            8));
        } else {
            // Without a session object the limit defaults to 8. It is read from an empty
            // JSONObject, so both branches use the same default.
            sessionSettings = new SessionSettings(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        // Unlike the other keys, features is required: getJSONObject throws JSONException when it
        // is missing.
        final JSONObject features = jsonObject.getJSONObject("features");
        final FeatureSettings featureSettings = new FeatureSettings(features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false),
                features.optBoolean("collect_build_ids", false));
        final long expiresAt;
        if (jsonObject.has("expires_at")) {
            expiresAt = jsonObject.optLong("expires_at");
        } else {
            // Without expires_at, expiry is now plus the cache duration in milliseconds; the
            // default 3600 gives 3,600,000 ms, one hour ahead. The 1000L keeps the multiplication
            // in long arithmetic, so large durations do not overflow int.
            expiresAt = cacheDuration * 1000L + System.currentTimeMillis();
        }
        return new Settings(
                expiresAt,
                sessionSettings,
                featureSettings,
                uploadRate,
                backoffBase,
                backoffStepSeconds);
    }

    @Override
    public void writeIdentity(final QueryWriter writer) {
        // Mode 14 writes serial. Mode 4 writes GENERATED ALWAYS AS IDENTITY (START WITH 1,
        // INCREMENT BY 1) followed by a space. Any other mode writes IDENTITY(1, 1) with no
        // trailing space.
        switch (mode) {
            case 14:
                writer.append("serial", false);
                break;
            case 4:
                writer.keyword(Keyword.GENERATED, Keyword.ALWAYS, Keyword.AS, Keyword.IDENTITY);
                writer.openParenthesis();
                writer.keyword(Keyword.START, Keyword.WITH);
                writer.append(1, true);
                writer.comma();
                writer.keyword(Keyword.INCREMENT, Keyword.BY);
                writer.append(1, true);
                writer.closeParenthesis();
                writer.space();
                break;
            default:
                writer.keyword(Keyword.IDENTITY);
                writer.openParenthesis();
                writer.append(1, true);
                writer.comma();
                writer.append(1, true);
                writer.closeParenthesis();
                break;
        }
    }

    @Override
    public boolean replacesType() {
        // Returns true only in mode 14, the same mode in which writeIdentity emits serial.
        switch (mode) {
            case 14:
                return true;
            case 4:
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public Model create(final Class clazz) {
        // The class argument is ignored, and each call returns a new DefaultModel.
        return new DefaultModel();
    }

    public void appendOrderAndLimit(final SerializationContext context,
                       final Upstream upstream) {
        switch (mode) {
            default:
                // A null or empty orderBy writes nothing, not even the ORDER BY keywords.
                if (upstream.orderBy == null || upstream.orderBy.size() <= 0) {
                    break;
                }
                final QueryWriter writer = (QueryWriter) context.output;
                writer.keyword(Keyword.ORDER, Keyword.BY);
                final int size = upstream.orderBy.size();
                Iterator iterator = upstream.orderBy.iterator();
                int n = 0;
                while (iterator.hasNext()) {
                    final FieldInfo expression = (FieldInfo) iterator.next();
                    // Expression type 8 marks an ordered wrapper. Its inner expression is written
                    // followed by ASC when order is 1, and DESC for any other value.
                    if (expression.getExpressionType() == 8) {
                        final OrderedExpression ordered = (OrderedExpression) expression;
                        context.appendExpression(ordered.expression);
                        writer.keyword((ordered.order == 1) ? Keyword.ASC : Keyword.DESC);
                    } else {
                        context.appendExpression(expression);
                    }
                    // Commas go only between items: with three items they follow n = 0 and n = 1
                    // but not n = 2.
                    if (n < size - 1) {
                        writer.append(",", false);
                    }
                    ++n;
                }
                break;
            case 6:
                final QueryWriter limitWriter = (QueryWriter) context.output;
                final Integer limit = upstream.limit;
                // LIMIT appears only for a positive limit; a null, zero or negative value writes
                // nothing.
                if (limit != null && limit > 0) {
                    limitWriter.keyword(Keyword.LIMIT);
                    limitWriter.append(limit, true);
                    break;
                }
                break;
        }
    }

    @Override
    public byte[] encode(final BigInteger r, final BigInteger s)
            throws IOException {
        // Builds a DER SEQUENCE of two INTEGERs, r then s, the usual encoding of DSA-style
        // signatures.
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector();
        asn1EncodableVector.add(new ASN1Integer(r));
        asn1EncodableVector.add(new ASN1Integer(s));
        return new DERSequence(asn1EncodableVector).getEncoded("DER");
    }

    @Override
    public BigInteger[] decode(final byte[] array) throws IOException {
        // Input that is not a sequence fails with ClassCastException. Only the first two elements
        // are read, so any extra elements are ignored.
        final ASN1Sequence instance =
                (ASN1Sequence) ASN1Primitive.fromByteArray(array);
        return new BigInteger[]{
                ASN1Integer.getInstance(instance.getObjectAt(0)).getValue(),
                ASN1Integer.getInstance(instance.getObjectAt(1)).getValue()
        };
    }

    @Override
    public byte[] getEncoded(final AsymmetricKeyParameter asymmetricKeyParameter) {
        // Returns the encoded public point Q; any key type other than ECPublicKeyParameters fails
        // with ClassCastException.
        return ((ECPublicKeyParameters) asymmetricKeyParameter).getQ().getEncoded();
    }

    @Override
    public PEMKeyPair parse(final byte[] array) {
        // IOException is passed on unchecked, as the interface does not declare it
        try {
            try {
                final ECPrivateKey instance =
                        ECPrivateKey.getInstance(ASN1Sequence.getInstance(array));
                // The algorithm identifier is id-ecPublicKey with the curve parameters carried
                // inside the private key, and both halves of the pair share it.
                final AlgorithmIdentifier algorithmIdentifier =
                        new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                                instance.getParameters());
                final PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(algorithmIdentifier, instance);
                // The public key is the bit string embedded in the private key structure; no point
                // is computed from the private scalar.
                final SubjectPublicKeyInfo publicKeyInfo = new SubjectPublicKeyInfo(algorithmIdentifier,
                        instance.getPublicKey().getBytes());
                return new PEMKeyPair(publicKeyInfo, privateKeyInfo);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                // Non-IO failures, such as a malformed structure, are wrapped in a PEMException
                // whose message is built from this prefix and the cause.
                final PEMException exception = new PEMException(
                        StringUtils.withMessage(e, new StringBuilder("problem creating EC private key: ")),
                        e);
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isPrefix() {
        // Returns false in every mode, despite the switch.
        switch (mode) {
            case 4:
                return false;
            case 14:
                return false;
            default:
                return false;
        }
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(x), so the compiler
        // sees that the path ends.
        throw (T) thrown;
    }

}
