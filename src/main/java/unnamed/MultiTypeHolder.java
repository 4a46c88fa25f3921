/*
 * Each instance plays one role, fixed by `kind`, and keeps that role's object in `target`. Every
 * method casts `target` to the type its role needs, so calling a method that belongs to another
 * role fails with a ClassCastException. The roles include tracking bound service connections in a
 * concurrent map, a header list stored as flat name/value pairs, a protobuf-style field writer
 * that registers itself on its ProtoOutput, and a prefixed-integer header block writer over a
 * ByteQueue. Others wrap a buffered block cipher, a ContentInfo, built audio attributes, a
 * disk-cached HTTP client, or a reassembler for fragmented handshake messages. Static helpers
 * cover header validation and two lazily created shared instances.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.browse.MediaBrowser;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.StatFs;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.Gravity;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.ActivityResultRegistry;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;

import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.BufferedBlockCipher;
import org.spongycastle.crypto.CipherParameters;
import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.modes.CTSBlockCipher;
import org.spongycastle.crypto.paddings.BlockCipherPadding;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.tls.TlsUtils;
import org.spongycastle.operator.DigestCalculator;
import org.spongycastle.operator.DigestCalculatorProvider;
import org.spongycastle.util.Integers;
import com.google.android.exoplayer2.util.Util;

public final class MultiTypeHolder
        implements ResultRegistryOwner, DigestCalculatorProvider, InputStreamSource, ObjectConstructor,
                DrawerAction, ContentInfoView, ObjectWriter, CodecAccess, ItemFilter, TaskCall, ContextualRunner, InstallCallback
{
    // Selects which role this instance plays and what target holds.
    public final int kind;

	/**
	 * The role object. Its type depends on the constructor used, and no method checks `kind`
	 * before casting it.
	 */
	public Object target;

    /**
     * Pairs any role number with an object built elsewhere. Nothing ties `i` to the type of `obj`,
     * so a mismatch only shows up as a ClassCastException on first use.
     */
    public MultiTypeHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Builds `target` for the kinds it knows: 1 gives the connection map used by bindWithTracking
     * and unbindConnection, 16 the in-flight deque for onCallFinished, 19 an executor supplier,
     * and 21 the flat header list. Any other kind, such as the 0 used by getDefault, leaves
     * `target` null.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                target = new ConcurrentHashMap<>();
                break;
            case 16:
                new ArrayDeque<>();
                new ArrayDeque<>();
                target = new ArrayDeque<>();
                break;
            case 19:
                DBExecutorSupplier dbExecutorSupplier = new DBExecutorSupplier(23, '\0');
                LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
                // The same queue object is stored on the supplier and handed to the pool, so both
                // see the same pending tasks.
                dbExecutorSupplier.queue = linkedBlockingQueue;
                // Core and maximum size are both 3 and the queue has no capacity bound, so the
                // pool never grows past three threads and extra tasks wait. Because core threads
                // may time out, the pool can drop to zero threads after 15 idle seconds.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 15L, TimeUnit.SECONDS, linkedBlockingQueue, new DownloadThreadFactory("LauncherTask"));
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                dbExecutorSupplier.executor = threadPoolExecutor;
                target = dbExecutorSupplier;
                break;
            case 21:
                target = new ArrayList(20);
                break;
        }
    }

    /**
     * Registers itself as the output's fieldWriter, so nested messages written through
     * `output.fieldWriter` in writeGroupField and writeMessageField come back into this instance.
     */
    public MultiTypeHolder(ProtoOutput output) {
        this.kind = 2;
        Charset charset = ProtoCharsets.UTF_8;
        this.target = output;
        output.fieldWriter = this;
    }

    public MultiTypeHolder(Context context) {
        this.kind = 27;
        StringBuilder sb = PicassoUtils.KEY_BUILDER;
        // The cache directory lives under the app's cache dir and is created if it does not exist
        // yet.
        File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        // 5 MiB is the fallback size, used when StatFs cannot read the volume.
        long j = 5242880;
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            // Takes 2% of the volume's total size (block count times block size, divided by 50).
            j = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
        } catch (IllegalArgumentException unused) {
        }
        // Clamps the size to between 5 MiB and 50 MiB. For example, a 64 GB volume gives 1.28 GB,
        // which is lowered to 52428800, while a 100 MiB volume gives 2097152, which is raised to
        // 5242880.
        long max = Math.max(Math.min(j, 52428800L), 5242880);
        ClientBuilder builder = new ClientBuilder();
        builder.cache = new DiskCache(file, max);
        this.target = new CachingHttpClient(builder);
    }

    public MultiTypeHolder(AudioAttributesSpec spec) {
        this.kind = 4;
        // Content type, flags and usage are set on every SDK version.
        AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(spec.contentType).setFlags(spec.flags).setUsage(spec.usage);
        int i = Util.SDK_INT;
        // setAllowedCapturePolicy only exists on the builder from API 29, so older devices skip
        // it.
        if (i >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(usage, spec.allowedCapturePolicy);
        }
        // Spatialization behavior is a builder option from API 32, so it is applied only there.
        if (i >= 32) {
            AudioAttributesHelper.applyBuilderOption(usage, spec.spatializationBehavior);
        }
        this.target = usage.build();
    }

    public MultiTypeHolder(Object obj) {
        this.kind = 23;
        // The cast runs at construction, so passing anything other than an InputContentInfo fails
        // at once, not on a later call.
        this.target = (InputContentInfo) obj;
    }

    public MultiTypeHolder(ContentInfo contentInfo) {
        this.kind = 10;
        // getClass() acts as the null check here: a null argument throws NullPointerException
        // before it is stored.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    public MultiTypeHolder(BlockCipher blockCipher) {
        this.kind = 5;
        // The one-argument PaddedBufferedBlockCipher uses PKCS7 padding. The next constructor lets
        // the caller choose the padding scheme.
        this.target = new PaddedBufferedBlockCipher(blockCipher);
    }

    public MultiTypeHolder(BlockCipher blockCipher, BlockCipherPadding blockCipherPadding) {
        this.kind = 5;
        this.target = new PaddedBufferedBlockCipher(blockCipher, blockCipherPadding);
    }

    public static final RootTelemetryConfiguration emptyTelemetryConfig = new RootTelemetryConfiguration(0, false, false, 0, 0);

    /**
     * Rejects a header name or value containing any character a header line cannot carry. The name
     * must be non-empty and use only 0x21–0x7E. The value may be empty and allows tab plus
     * 0x20–0x7E. For example, the name "X Foo" fails with "Unexpected char 0x20 at 1 in header
     * name: X Foo". The name is checked in full before the value is checked for null.
     */
    public static void validateHeader(String str, String str2) {
        if (str == null) {
            throw new NullPointerException("name == null");
        }
        if (str.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt <= ' ' || charAt >= 127) {
                Object[] objArr = {Integer.valueOf(charAt), Integer.valueOf(i), str};
                byte[] bArr = HttpUtil.EMPTY_BYTE_ARRAY;
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", objArr));
            }
        }
        if (str2 == null) {
            throw new NullPointerException(CursorUtils.concat("value for name ", str, " == null"));
        }
        int length2 = str2.length();
        for (int i2 = 0; i2 < length2; i2++) {
            char charAt2 = str2.charAt(i2);
            // Unlike the name, the value may contain space (0x20) and horizontal tab. Every other
            // control character and anything from DEL (0x7F) upward is rejected.
            if ((charAt2 <= 31 && charAt2 != '\t') || charAt2 >= 127) {
                Object[] objArr2 = {Integer.valueOf(charAt2), Integer.valueOf(i2), str, str2};
                byte[] bArr2 = HttpUtil.EMPTY_BYTE_ARRAY;
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in %s value: %s", objArr2));
            }
        }
    }

    public static MultiTypeHolder defaultInstance;

    /**
     * Creates the instance with kind 0 on first call, which leaves `target` null. Both the method
     * and the inner block lock the class monitor, so only one instance is ever created.
     */
    public static synchronized MultiTypeHolder getDefault() {
        MultiTypeHolder myLooper;
        synchronized (MultiTypeHolder.class) {
            if (defaultInstance == null) {
                defaultInstance = new MultiTypeHolder(0);
            }
            myLooper = defaultInstance;
        }
        return myLooper;
    }

    public static volatile MultiTypeHolder lazyInstance;
    public static final Object lock = new Object();

    /**
     * Double-checked creation of the kind 1 instance, which holds the connection map. The field is
     * volatile, so a thread that sees it non-null also sees the fully constructed object. The
     * value is read once into a local before returning.
     */
    public static MultiTypeHolder getInstance() {
        if (lazyInstance == null) {
            synchronized (lock) {
                if (lazyInstance == null) {
                    lazyInstance = new MultiTypeHolder(1);
                }
            }
        }
        MultiTypeHolder holder = lazyInstance;
        Preconditions.checkNotNull(holder);
        return holder;
    }

    /**
     * Deletes every pair whose name matches `str`, ignoring case. Names sit at even indexes and
     * values at odd ones. After a removal, `i` is pulled back by 2 so that the pair shifted into
     * that slot is checked too. Example: [A,1,B,2,A,3] with "a" goes to [B,2,A,3] at i=0, then to
     * [B,2] at i=2, where the loop stops.
     */
    public void removeHeader(String str) {
        int i = 0;
        while (true) {
            List list = (List) target;
            if (i < list.size()) {
                if (str.equalsIgnoreCase((String) list.get(i))) {
                    list.remove(i);
                    list.remove(i);
                    i -= 2;
                }
                i += 2;
            } else {
                return;
            }
        }
    }

    public void requestContentPermission() {
        ((InputContentInfo) target).requestPermission();
    }

    /**
     * A list is read as Parcels holding MediaItems and sent as a list of items. A single Parcel is
     * sent as one item. Anything else, including null, sends null to the result.
     */
    public void sendResult(Object result) {
        ArrayList arrayList = null;
        if (result instanceof List) {
            List list = (List) result;
            if (list != null) {
                arrayList = new ArrayList(list.size());
                for (Object item : list) {
                    Parcel obtain = (Parcel) item;
                    // Each parcel is rewound before reading because createFromParcel reads from
                    // the current position. It is recycled after reading and must not be used
                    // again.
                    obtain.setDataPosition(0);
                    arrayList.add((android.media.browse.MediaBrowser.MediaItem) android.media.browse.MediaBrowser.MediaItem.CREATOR.createFromParcel(obtain));
                    obtain.recycle();
                }
            }
            ((android.service.media.MediaBrowserService.Result) target).sendResult(arrayList);
            return;
        }
        if (!(result instanceof Parcel)) {
            ((android.service.media.MediaBrowserService.Result) target).sendResult(null);
            return;
        }
        Parcel parcel = (Parcel) result;
        parcel.setDataPosition(0);
        ((android.service.media.MediaBrowserService.Result) target).sendResult(android.media.browse.MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /**
     * Connections bound without tracking, or not present in the map, are unbound directly. Tracked
     * ones are unbound through their mapped value, and the map entry is dropped in the finally
     * block even if unbinding throws. Errors from unbindService for an already unbound connection
     * are swallowed.
     */
    public void unbindConnection(Context context, ServiceConnection serviceConnection) {
        boolean z = serviceConnection instanceof UntrackedConnection;
        ConcurrentHashMap cHMBackport = (ConcurrentHashMap) target;
        if (z || !cHMBackport.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            }
        } else {
            try {
                try {
                    context.unbindService((ServiceConnection) cHMBackport.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
            } finally {
                cHMBackport.remove(serviceConnection);
            }
        }
    }

    /**
     * Writes the byte length using a 7-bit prefix (127), then the encoded bytes themselves.
     */
    public void writeMessage(Base64Encoder base64Encoder) {
        writeVarint32(base64Encoder.size(), 127);
        ByteQueue buffer = (ByteQueue) target;
        buffer.getClass();
        base64Encoder.writeTo(buffer);
    }

    /**
     * For each header, the lowercased name is looked up in the static table. If it is found, its
     * index plus one goes into a 4-bit prefix (15), followed by the value. If not, a zero byte is
     * written, then the name as a literal, then the value. Example: table index 3 writes the
     * prefix value 4, which is the single byte 0x04.
     */
    public void writeMessages(ArrayList arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Base64Encoder name = ((HeaderEntry) arrayList.get(i)).name.toLowerCase();
            Integer num = (Integer) StaticHeaderTable.nameIndex.get(name);
            if (num != null) {
                writeVarint32(num.intValue() + 1, 15);
                writeMessage(((HeaderEntry) arrayList.get(i)).value);
            } else {
                ((ByteQueue) target).writeByte(0);
                writeMessage(name);
                writeMessage(((HeaderEntry) arrayList.get(i)).value);
            }
        }
    }

    // Writes i into a prefix of i2 bits; larger values continue in 7-bit groups.
    public void writeVarint32(int i, int i2) {
        ByteQueue buffer = (ByteQueue) target;
        // Example: with i=300 and i2=127, the bytes are 0x7F, then (173 & 127) | 128 = 0xAD, then
        // 0x01. With i=5 and i2=15, the value fits and only 0x05 is written.
        if (i >= i2) {
            buffer.writeByte(i2);
            i -= i2;
            while (i >= 128) {
                buffer.writeByte((i & 127) | 128);
                i >>>= 7;
            }
        }
        buffer.writeByte(i);
    }

    // Zigzag-encodes the value so small negative numbers stay short.
    public void writeSInt32(int i, int i2) {
        ProtoOutput output = (ProtoOutput) target;
        // The tag is the field number shifted left by 3, with wire type 0 (varint).
        output.writeVarint32(i << 3);
        // (i2 >> 31) is all ones for negatives, so -1 becomes 1, 1 becomes 2, and -2 becomes 3.
        output.writeVarint32((i2 >> 31) ^ (i2 + i2));
    }

    public void writeSInt64(int i, long j) {
        ((ProtoOutput) target).writeVarint64Field(i, (j >> 63) ^ (j + j));
    }

    public void writeInt32Field(int i, int i2) {
        ProtoOutput output = (ProtoOutput) target;
        output.writeVarint32(i << 3);
        // Non-negative values use the short 32-bit varint. Negative values go through the 64-bit
        // varint, so their sign-extended form is encoded and a 64-bit reader sees the same number.
        if (i2 >= 0) {
            output.writeVarint32(i2);
        } else {
            output.writeVarint64(i2);
        }
    }

    public void writeInt64Field(int i, long j) {
        ((ProtoOutput) target).writeVarint64Field(i, j);
    }

    public void writeBoolField(int i, boolean z) {
        ProtoOutput output = (ProtoOutput) target;
        output.writeVarint32(i << 3);
        // A single 0 or 1 byte is a complete varint, because both values are below 128.
        output.writeRawByte(z ? (byte) 1 : (byte) 0);
    }

    /**
     * Refuses to bind when the intent names a component whose package has
     * ApplicationInfo.FLAG_STOPPED (2097152) set. An unknown package just skips this check.
     * Untracked connections bind without touching the map. Tracked ones are entered in the map
     * before binding and removed again if binding returns false or throws, so the map only keeps
     * connections that actually bound.
     */
    public boolean bindWithTracking(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        boolean z = true;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                if ((AppOpsFactory.getInstance(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    z = false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (!z) {
                return false;
            }
        }
        boolean bindService;
        if (serviceConnection instanceof UntrackedConnection) {
            // The Executor overload of bindService exists from API 29. It is used only there and
            // only when an executor is given.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bindService = context.bindService(intent, i, executor, serviceConnection);
            } else {
                bindService = context.bindService(intent, serviceConnection, i);
            }
        } else {
            ConcurrentHashMap cHMBackport = (ConcurrentHashMap) target;
            // The key and the value are the same object. A warning is logged only when a different
            // object that is equal to the connection is already in the map.
            ServiceConnection serviceConnection2 = (ServiceConnection) cHMBackport.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT < 29 || executor == null) {
                    bindService = context.bindService(intent, serviceConnection, i);
                } else {
                    bindService = context.bindService(intent, i, executor, serviceConnection);
                }
                if (!bindService) {
                    // The two-argument remove drops the entry only while it still maps to this
                    // connection, so an earlier equal entry from a duplicate binding is not
                    // removed.
                    cHMBackport.remove(serviceConnection, serviceConnection);
                }
            } catch (Throwable th) {
                cHMBackport.remove(serviceConnection, serviceConnection);
                throw th;
            }
        }
        return bindService;
    }

    public void writeBytesField(int i, ProtoBytes bytes) {
        ((ProtoOutput) target).writeBytes(i, bytes);
    }

    public void writeDoubleField(int i, double d) {
        ((ProtoOutput) target).writeFixed64Field(i, Double.doubleToRawLongBits(d));
    }

    public void writeEnumField(int i, int i2) {
        ProtoOutput output = (ProtoOutput) target;
        output.writeVarint32(i << 3);
        if (i2 >= 0) {
            output.writeVarint32(i2);
        } else {
            output.writeVarint64(i2);
        }
    }

    public void writeFixed32Field(int i, int i2) {
        ((ProtoOutput) target).writeFixed32Field(i, i2);
    }

    public void writeFixed64Field(int i, long j) {
        ((ProtoOutput) target).writeFixed64Field(i, j);
    }

    public void writeFloatField(float f, int i) {
        ((ProtoOutput) target).writeFixed32Field(i, Float.floatToRawIntBits(f));
    }

    /**
     * The group is framed by a start tag (wire type 3) and an end tag (wire type 4) with the same
     * field number. The fields in between go through output.fieldWriter, which is this instance
     * for outputs wrapped by the ProtoOutput constructor.
     */
    public void writeGroupField(int i, Object obj, ProtoSchema schema) {
        ProtoMessage message = (ProtoMessage) obj;
        ProtoOutput output = (ProtoOutput) target;
        output.writeTag(i, 3);
        schema.writeTo(message, output.fieldWriter);
        output.writeTag(i, 4);
    }

    public void writeUInt32Field(int i, int i2) {
        ProtoOutput output = (ProtoOutput) target;
        output.writeVarint32(i << 3);
        // Uses the same branching as writeInt32Field, so an int with its top bit set is written in
        // 64-bit sign-extended form, not as a 32-bit unsigned value.
        if (i2 >= 0) {
            output.writeVarint32(i2);
        } else {
            output.writeVarint64(i2);
        }
    }

    public void writeUInt64Field(int i, long j) {
        ((ProtoOutput) target).writeVarint64Field(i, j);
    }

    /**
     * A length-delimited field needs the size before the body. A memoized size of -1 means it has
     * not been computed yet; it is then computed through the schema and stored on the message.
     * Example: field 3 writes the tag byte (3 << 3) | 2 = 26, then the size, then the fields.
     */
    public void writeMessageField(int i, Object obj, ProtoSchema schema) {
        ProtoMessage message = (ProtoMessage) obj;
        ProtoOutput output = (ProtoOutput) target;
        output.writeVarint32((i << 3) | 2);
        int size = ((ProtoMessage) message).memoizedSerializedSize;
        if (size == -1) {
            size = schema.getSerializedSize(message);
            ((ProtoMessage) message).memoizedSerializedSize = size;
        }
        output.writeVarint32(size);
        schema.writeTo(message, output.fieldWriter);
    }

    public void writeSFixed32Field(int i, int i2) {
        ((ProtoOutput) target).writeFixed32Field(i, i2);
    }

    public void writeSFixed64Field(int i, long j) {
        ((ProtoOutput) target).writeFixed64Field(i, j);
    }

    @Override
    public Object run(Emitter emitter, DispatchTarget dispatchTarget) {
        // The emitter is wrapped in a new EmitterWrapper, with null as its second argument, before
        // being handed to the wrapped runner.
        return ((ContextualRunner) target).run(new EmitterWrapper(emitter, null), dispatchTarget);
    }

    /**
     * A from-expression of type 7 always throws here. Any other from-expression appends its bare
     * name to the context's output. Other fields, when aliases are on, get their name and a
     * generated alias appended, and the quote-stripped name is recorded as used. Without aliases,
     * only the name is appended.
     */
    @Override
    public void write(QueryWriter queryBuilder, Object obj) {
        FieldInfo field = (FieldInfo) obj;
        boolean z = field instanceof FromExpression;
        SerializationContext context = (SerializationContext) target;
        if (z) {
            context.getClass();
            if (field.getExpressionType() == 7) {
                ((FromExpression) field).getSource().getClass();
                throw new IllegalStateException("query in 'from' expression must have an alias");
            }
            String name = field.getName();
            context.output.append(name, false);
        } else if (context.useAliases) {
            AliasGenerator aliasGenerator = (AliasGenerator) context.aliases;
            String name = field.getName();
            aliasGenerator.getClass();
            // Double quotes are stripped first, so "a" and a share one alias key.
            String replaceAll = name.replaceAll("\"", "");
            String alias = aliasGenerator.aliasFor(replaceAll);
            queryBuilder.appendName(name);
            queryBuilder.append(alias, true);
            aliasGenerator.used.add(replaceAll);
        } else {
            queryBuilder.appendName(field.getName());
        }
    }

    @Override
    public boolean usesStandardMode() {
        // Returns false only when the wrapped cipher is a CTSBlockCipher.
        return !(((BufferedBlockCipher) target) instanceof CTSBlockCipher);
    }

    @Override
    public boolean closeDrawerView(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) target;
        drawerLayout.getClass();
        // Returns false without changing anything for views that are not drawers or are locked
        // open. Otherwise it asks the layout to close the drawer and reports true.
        if (!isDrawerView(view) || drawerLayout.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            return false;
        }
        drawerLayout.closeDrawer(view);
        return true;
    }

    /** A drawer is a child whose layout gravity, made absolute, is left or right. */
    private static boolean isDrawerView(View view) {
        int gravity = ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity;
        // Resolves relative START/END gravity against the view's layout direction. For example,
        // START in a right-to-left layout becomes RIGHT.
        int absGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view));
        return (absGravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    @Override
    public int doFinal(byte[] bArr, int i) throws javax.crypto.BadPaddingException {
        try {
            return ((BufferedBlockCipher) target).doFinal(bArr, i);
        } catch (InvalidCipherTextException e) {
            // A padding or cipher-text failure is re-raised as the JCE BadPaddingException,
            // keeping the message.
            throw new javax.crypto.BadPaddingException(e.getMessage());
        }
    }

    @Override
    public ActivityResultRegistry getResultRegistry() {
        return (ActivityResultRegistry) target;
    }

    @Override
    public void onResult(int i, Object serializable) {
        // Maps result codes to names for the log. Code 9 and any unknown code log an empty string.
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, with the second argument cast to Throwable, so
        // callers must pass a Throwable or null for them. The code is then set as the receiver's
        // result code in every case.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((BroadcastReceiver) target).setResultCode(i);
    }

    @Override
    public RequestContext getRequestContext() {
        return ((ContextualRunner) target).getRequestContext();
    }

    @Override
    public DigestCalculator get(AlgorithmIdentifier algorithmIdentifier) {
        // The algorithm identifier is ignored, and the one stored calculator is returned for every
        // algorithm.
        return (DigestCalculator) target;
    }

    @Override
    public InputStream getInputStream() {
        return ((InputStreamHolder) target).getInputStream();
    }

    @Override
    public int getOutputSize(int i) {
        return ((BufferedBlockCipher) target).getOutputSize(i);
    }

    @Override
    public BlockCipher getUnderlyingCipher() {
        return ((BufferedBlockCipher) target).getUnderlyingCipher();
    }

    @Override
    public int getUpdateOutputSize(int i) {
        return ((BufferedBlockCipher) target).getUpdateOutputSize(i);
    }

    @Override
    public boolean isModified(Object obj) {
        TrackedEntity entity = (TrackedEntity) obj;
        // An entity with no source counts as modified without asking the context. Otherwise only
        // the MODIFIED state counts.
        return ((TrackedEntityBase) entity).source == null || ((ContextSource) target).getState(entity) == ChangeState.MODIFIED;
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void init(boolean z, CipherParameters cipherParameters) {
        ((BufferedBlockCipher) target).init(z, cipherParameters);
    }

    @Override
    public void setAdditionalData(int i, int i2, byte[] bArr) {
        // Always throws, whatever arguments are given.
        throw new UnsupportedOperationException("AAD is not supported in the current mode.");
    }

    /**
     * Splits a raw header line at the first colon after index 0, so a leading colon stays part of
     * the name. "a:b" gives ("a","b"), ":path:x" gives (":path","x"), ":foo" gives ("","foo"), and
     * "foo" gives ("","foo"). The name is not validated here.
     */
    public void parseHeader(String str) {
        int indexOf = str.indexOf(":", 1);
        if (indexOf != -1) {
            addHeader(str.substring(0, indexOf), str.substring(indexOf + 1));
        } else {
            if (str.startsWith(":")) {
                addHeader("", str.substring(1));
                return;
            }
            addHeader("", str);
        }
    }

    /**
     * Appends the name unchanged and the value trimmed of surrounding whitespace, as two
     * consecutive list entries. Earlier pairs with the same name are kept.
     */
    public void addHeader(String str, String str2) {
        List list = (List) target;
        list.add(str);
        list.add(str2.trim());
    }

    @Override
    public Object call2(TaskContext taskContext) {
        try {
            // The task context is ignored. Any exception from call(), including checked ones,
            // propagates unwrapped through sneakyThrow.
            return ((Callable) target).call();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int i)
    {
        // The context's class name fills the label used in the duplicate-binding warning, and no
        // executor is passed.
        return bindWithTracking(context, context.getClass().getName(), intent, serviceConnection, i, null);
    }

    @Override
    public int processBytes(byte[] bArr, int i, int i2, byte[] bArr2, int i3) {
        return ((BufferedBlockCipher) target).processBytes(bArr, i, i2, bArr2, i3);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public Object construct() {
        Constructor constructor = (Constructor) target;
        try {
            // A null argument array means a no-argument call. An exception thrown by the
            // constructor itself becomes the cause of the RuntimeException, not the
            // InvocationTargetException around it.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
        } catch (IllegalAccessException e3) {
            throw new AssertionError(e3);
        }
    }

    @Override
    public String toString() {
        // Only kind 10 has a custom string. Every other kind uses Object.toString.
        switch (kind) {
            case 10:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Synchronized on this instance. Removal from the deque must find the call, otherwise it
     * throws an AssertionError, so each call may finish only once.
     */
    public synchronized void onCallFinished(PendingCall call) {
        if (!((ArrayDeque) target).remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }

    /**
     * Scans pairs from the end, so the most recently added value for a name wins, ignoring case.
     * Example: [Accept, a, accept, b] gives "b". Returns null when the name is absent.
     */
    public String getHeader(String str) {
        List list = (List) target;
        for (int size = list.size() - 2; size >= 0; size -= 2) {
            if (str.equalsIgnoreCase((String) list.get(size))) {
                return (String) list.get(size + 1);
            }
        }
        return null;
    }

    public void onAudioSinkError(Exception exc)
    {
        Preconditions.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
        // The error is always logged. It is reported to listeners only when the renderer's event
        // dispatcher has a handler; otherwise the report is dropped.
        final ContextHolder2 contextHolder = ((AudioRenderer) target).eventDispatcher;
        Handler handler = (Handler) contextHolder.handler;
        if (handler != null) {
            handler.post(new ExceptionReporter(contextHolder, exc, 1));
        }
    }

    /**
     * The packet must be at least 12 header bytes long, and its length must equal 12 plus the
     * fragment length read from bytes 9–11. For example, a fragment length of 8 requires exactly
     * 20 bytes. Any packet that fails a check is silently ignored.
     */
    public void processPacket(int i, int i2, byte[] bArr) throws IOException {
        if (i2 < 12) {
            return;
        }
        int readUint24 = TlsUtils.readUint24(bArr, 9);
        if (i2 != readUint24 + 12) {
            return;
        }
        // Bytes 4–5 hold the message sequence, which must be below the reassembler's limit. Byte 0
        // is the message type: `i` must be 1 for type 20 and 0 for any other type.
        int readUint16 = TlsUtils.readUint16(bArr, 4);
        HandshakeReassembler reassembler = (HandshakeReassembler) target;
        if (readUint16 < reassembler.sequenceLimit) {
            short readUint8 = TlsUtils.readUint8(bArr, 0);
            boolean z = readUint8 == 20;
            if (i == (z ? 1 : 0)) {
                int readUint242 = TlsUtils.readUint24(bArr, 1);
                int readUint243 = TlsUtils.readUint24(bArr, 6);
                // Bytes 1–3 give the total message length and bytes 6–8 the fragment offset. A
                // fragment reaching past the total length is ignored, as is a sequence with no
                // buffer.
                if (readUint243 + readUint24 <= readUint242) {
                    MessageFragmentBuffer message = (MessageFragmentBuffer) reassembler.messages.get(Integers.valueOf(readUint16));
                    if (message != null) {
                        message.addFragment(readUint8, readUint242, bArr, 12, readUint243, readUint24);
                        Enumeration elements = reassembler.messages.elements();
                        // Only once every pending message is complete does the flight advance.
                        while (true) {
                            if (elements.hasMoreElements()) {
                                MessageFragmentBuffer other = (MessageFragmentBuffer) elements.nextElement();
                                // A buffer counts as complete only when it has no missing ranges
                                // and a non-null body.
                                if ((other.missingRanges.isEmpty() ? other.body : null) == null) {
                                    break;
                                }
                            } else {
                                // The flight advances only after every buffer is complete, and
                                // then all buffers are reset.
                                reassembler.advance();
                                HandshakeReassembler.resetAll(reassembler.messages);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so checked exceptions pass through
     * without being declared. The method never returns; its return type only lets callers write
     * `throw sneakyThrow(e)`.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
