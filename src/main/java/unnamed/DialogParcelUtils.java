/*
 * Gathers unrelated static helpers around a small abstract typeface base. One group decodes
 * length-prefixed fields from a Parcel: each reader derives the payload size from the field header
 * through readSize, returns null when the size is zero, and afterwards moves the position to the
 * end of the field, while readObjectHeader and checkParcelEnd bracket a whole object. A second
 * group converts values to and from a typed message form (newFieldValue and populateBundle); an
 * asset list shared between the two links them by index. The rest compresses and reads raw bytes,
 * builds and posts a signed XML loan-return request, resolves continuation frames and contexts,
 * and builds the app's alert dialogs, most of which show themselves before returning.
 */
package unnamed;

import androidx.core.provider.FontsContractCompat.FontInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.wearable.Asset;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * Subclasses supply createFromFontInfo and createFromFontFiles. The two concrete creators here go
 * through a temporary file because they build the typeface with Typeface.createFromFile, which
 * reads from a path.
 */
public abstract class DialogParcelUtils implements TypefaceImpl {
    public static boolean staticFlag;
    public static int staticCounter;
    public static final NamedSymbol OFFER_SUCCESS;
    public static final NamedSymbol OFFER_FAILED;
    public static final NamedSymbol POLL_FAILED;
    public static final NamedSymbol ON_CLOSE_HANDLER_INVOKED;
    /**
     * CHANNEL_COUNTS and SAMPLE_RATES hold 16 entries each and BIT_RATES holds 29; CHANNEL_COUNTS
     * and BIT_RATES never decrease from one entry to the next.
     */
    public static final int[] CHANNEL_COUNTS;
    public static final int[] SAMPLE_RATES;
    public static final int[] BIT_RATES;
    public static final NamedSymbol CONDITION_FALSE;
    public static final SharedToken SHARED_TOKEN;
    public static final Object LOCK;

    static {
        new NamedSymbol("EMPTY", 2);
        OFFER_SUCCESS = new NamedSymbol("OFFER_SUCCESS", 2);
        OFFER_FAILED = new NamedSymbol("OFFER_FAILED", 2);
        POLL_FAILED = new NamedSymbol("POLL_FAILED", 2);
        ON_CLOSE_HANDLER_INVOKED = new NamedSymbol("ON_CLOSE_HANDLER_INVOKED", 2);
        CHANNEL_COUNTS = new int[]{1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
        SAMPLE_RATES = new int[]{-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};
        BIT_RATES = new int[]{64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048,
                2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
        CONDITION_FALSE = new NamedSymbol("CONDITION_FALSE", 2);
        SHARED_TOKEN = new SharedToken(2);
        LOCK = new Object();
    }

    public DialogParcelUtils() {
        new ConcurrentHashMap();
    }

    public DialogParcelUtils(int i) {
    }

    /**
     * Inflates a zlib stream whose compressed length is exactly i into an array of exactly i2
     * bytes, and returns that array whole even when less output was produced. Every failure
     * surfaces as IllegalStateException: an early end of stream, bad data, a byte count other than
     * i, or an inflater that has not finished. Reads are at most 2048 bytes each, so i=5000 might
     * take reads of 2048, 2048 and 904.
     */
    public static byte[] inflateStream(FileInputStream fileInputStream, int i, int i2) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[i2];
            byte[] buffer = new byte[2048];
            int i3 = 0;
            int i4 = 0;
            // The loop also stops once the data reports its end or asks for a preset dictionary.
            // The dictionary case then fails at the checks below, because either fewer than i
            // bytes were counted or the inflater has not finished.
            while (!inflater.finished() && !inflater.needsDictionary() && i3 < i) {
                // Reads up to 2048 bytes but never more than remain of the i, and every byte read
                // counts toward i3.
                int read = fileInputStream.read(buffer, 0, Math.min(buffer.length, i - i3));
                // A negative read means the file ended before i compressed bytes arrived.
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + i3 + " bytes. Expected " + i + " bytes");
                }
                inflater.setInput(buffer, 0, read);
                try {
                    // Output goes into the free tail of the fixed array, so i4 is the running
                    // total. Once i2 bytes are filled, inflate has no room left, so data that
                    // decompresses to more than i2 bytes cannot finish and ends in the "did not
                    // finish" error.
                    i4 += inflater.inflate(output, i4, i2 - i4);
                    i3 += read;
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // The count must match i exactly. A stream that ends early throws above, and data that
            // finishes before i bytes are counted fails here.
            if (i3 != i) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + i + " actual=" + i3);
            } else if (inflater.finished()) {
                return output;
            } else {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // Releases the inflater's native memory on success and on failure alike; the Inflater
            // cannot be used after this.
            inflater.end();
        }
    }

    /**
     * Compresses at level 1, which favours speed over size, into zlib-wrapped bytes. The
     * try-with-resources close flushes the final block before toByteArray runs. Because the
     * Deflater is passed in, that close does not end it, so the finally block releases it.
     */
    public static byte[] deflateBytes(byte[] bytes) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(outputStream, deflater)) {
            deflaterStream.write(bytes);
        } finally {
            deflater.end();
        }
        return outputStream.toByteArray();
    }

    /**
     * Copies the stream into a temporary file from Preconditions and loads a Typeface from the
     * file's path. It returns null when no temp file is available, when the copy reports failure,
     * or when loading throws a RuntimeException. Once the file has been obtained it is deleted on
     * every path, including a successful load.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File tempFile = Preconditions.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!Preconditions.copyToFile(tempFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public abstract Typeface createFromFontInfo(Context context, FontFamilyEntry entry, Resources resources, int i);

    public abstract Typeface createFromFontFiles(Context context, FontInfo[] fontInfoArr, int i);

    /**
     * Follows the same temp-file route as createTypefaceFromStream, except that the file is filled
     * from resource id i of the given Resources; the same null results and cleanup apply.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int i, String str, int i2) {
        File tempFile = Preconditions.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!Preconditions.copyToFile(tempFile, resources, i)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Picks the font closest to style flags i: bit 1 asks for weight 700 instead of 400, and bit 2
     * asks for italic. Each candidate scores twice its weight distance, plus 1 if its slant does
     * not match, so any weight difference outranks a slant mismatch. The lowest score wins, and
     * ties keep the earlier entry because the comparison is strict. Example: i=3 with a 700
     * upright font (score 1) and a 600 italic font (score 200) picks the first. An empty array
     * returns null.
     */
    public FontInfo findBestMatch(FontInfo[] fontInfoArr, int i) {
        FontStyleReader styleReader = new FontStyleReader(1);
        int i2 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        FontInfo fontInfo = null;
        int i3 = Integer.MAX_VALUE;
        for (FontInfo fontInfo2 : fontInfoArr) {
            int score = Math.abs(styleReader.getWeight(fontInfo2) - i2) * 2;
            if (styleReader.isItalic(fontInfo2) != z) {
                score += 1;
            }
            if (fontInfo == null || i3 > score) {
                fontInfo = fontInfo2;
                i3 = score;
            }
        }
        return fontInfo;
    }

    /**
     * The fixed-width readers require the header's size to be exactly 4 (8 for longs) and throw
     * ParcelReadException otherwise. They read in place without seeking, because the payload is
     * exactly that long.
     */
    public static int readInt(Parcel parcel, int i) {
        readAndCheckSize(parcel, i, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int i) {
        readAndCheckSize(parcel, i, 4);
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    public static byte readByte(Parcel parcel, int i) {
        readAndCheckSize(parcel, i, 4);
        // The value is stored as a full int, and the cast keeps only the low 8 bits, so 0x1FF
        // reads as -1.
        return (byte) parcel.readInt();
    }

    /**
     * Reads the unscaled value as a big-endian two's-complement byte array, as BigInteger expects,
     * followed by the int scale. For example, bytes {0x04, 0xD2} with scale 2 give 12.34. It
     * records the position after the header and returns null for size 0. At the end it jumps to
     * start+size, so any padding or unread data inside the field is skipped.
     */
    public static BigDecimal readBigDecimal(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        BigDecimal bigDecimal = new BigDecimal(new BigInteger(parcel.createByteArray()), parcel.readInt());
        parcel.setDataPosition(dataPosition + size);
        return bigDecimal;
    }

    public static long readLong(Parcel parcel, int i) {
        readAndCheckSize(parcel, i, 8);
        return parcel.readLong();
    }

    /**
     * A zero size marks a null string. Otherwise the position is forced to the end of the field
     * after the read, whatever readString consumed.
     */
    public static String readString(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + size);
        return readString;
    }

    /**
     * Reads a nullable long. Size 0 means null and nothing more is consumed; any other size must
     * be exactly 8. Unlike the variable-length readers it does not reposition afterwards, because
     * the 8 bytes read are the whole field.
     */
    public static Long readLongObject(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        if (size == 0) {
            return null;
        }
        checkSize(parcel, size, 8);
        return parcel.readLong();
    }

    // The size sits in the upper 16 bits of the header unless they are all set; then it follows as a separate int.
    public static int readSize(Parcel parcel, int i) {
        // The mask -65536 is 0xFFFF0000. Example: header 0x00080003 gives size 8. Header
        // 0xFFFF0003 instead means the next int in the parcel is the size, and reading it also
        // moves the position past it.
        if ((i & -65536) != -65536) {
            return (i >> 16) & 65535;
        }
        return parcel.readInt();
    }

    /**
     * Performs the same check and builds the same message as readAndCheckSize, for callers that
     * already hold the size; the message shows the size in both decimal and hex.
     */
    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            String hexString = Integer.toHexString(size);
            throw new ParcelReadException(StringUtils.buildString(new StringBuilder("Expected size ").append(expected)
                    .append(" got ").append(size).append(" (0x"), hexString, ")"), parcel);
        }
    }

    /**
     * Calling readSize here also consumes the extended size int when the header uses one, so the
     * fixed-width read that follows starts at the payload.
     */
    public static void readAndCheckSize(Parcel parcel, int i, int expected) {
        int size = readSize(parcel, i);
        if (size != expected) {
            String hexString = Integer.toHexString(size);
            throw new ParcelReadException(StringUtils.buildString(new StringBuilder("Expected size ").append(expected)
                    .append(" got ").append(size).append(" (0x"), hexString, ")"), parcel);
        }
    }

    /**
     * The creator reads from the current position. Jumping to start+size afterwards keeps the
     * parcel aligned even when the creator reads less than the field holds.
     */
    public static Parcelable readParcelable(Parcel parcel, int i, Parcelable.Creator creator) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + size);
        return parcelable;
    }

    public static int[] readIntArray(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] createIntArray = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + size);
        return createIntArray;
    }

    /**
     * Size 0 yields null without reading a binder. Otherwise the position ends at the field's end,
     * not wherever readStrongBinder left it.
     */
    public static IBinder readIBinder(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + size);
        return readStrongBinder;
    }

    /**
     * Assembles i bytes least significant first; masking with 255 stops sign extension. Example:
     * bytes {0x34, 0x12} with i=2 give 0x1234 = 4660. With i=8, a top byte of 0x80 or more makes
     * the long negative.
     */
    public static long readUnsignedLittleEndian(InputStream inputStream, int i) throws IOException {
        byte[] bytes = readFully(inputStream, i);
        long value = 0;
        for (int i2 = 0; i2 < i; i2++) {
            value += (((long) bytes[i2]) & 255) << (i2 * 8);
        }
        return value;
    }

    /**
     * Loops because InputStream.read may return fewer bytes than requested. It stops once i bytes
     * are filled and throws IllegalStateException if the stream ends first. When i=0 it returns an
     * empty array without reading.
     */
    public static byte[] readFully(InputStream inputStream, int i) throws IOException {
        byte[] bytes = new byte[i];
        int read;
        for (int offset = 0; offset < i; offset += read) {
            read = inputStream.read(bytes, offset, i - offset);
            if (read < 0) {
                throw new IllegalStateException(StringUtils.concatInt(i, "Not enough bytes to read: "));
            }
        }
        return bytes;
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * A zero-size field gives null instead of an empty Bundle.
     */
    public static Bundle readBundle(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + size);
        return readBundle;
    }

    /**
     * Builds a loan-return XML request for loan str2 and device str3, signs it with the key
     * store's auth key, and posts it to str + "/LoanReturn". An unknown host or a socket failure
     * is reported as a connection error and returns false. Any other Exception is logged under
     * 2021 and rethrown as the declared exception type, carrying the early-return message. After a
     * valid response, the response goes to sendNotifications and the method returns true.
     */
    public static boolean sendLoanReturn(Context context, KeyStoreManager keyStoreManager, String str, String str2, String str3) throws AdeptException {
        ByteArrayInputStream byteArrayInputStream = null;
        InputStream inputStream = null;
        try {
            String response;
            try {
                StringBuilder sb2 = new StringBuilder("<?xml version=\"1.0\"?><adept:loanReturn xmlns:adept=\"http://ns.adobe.com/adept\">");
                sb2.append("<adept:user>" + keyStoreManager.password + "</adept:user>");
                sb2.append("<adept:device>" + str3 + "</adept:device>");
                sb2.append("<adept:expiration>" + NonceUtils.createExpiration() + "</adept:expiration>");
                sb2.append("<adept:nonce>" + NonceUtils.createNonce() + "</adept:nonce>");
                sb2.append("<adept:loan>" + str2 + "</adept:loan>");
                // The signature element starts out as the placeholder |||. The document is signed
                // with the placeholder in place, and then the real signature replaces the
                // placeholder in the same text before posting.
                sb2.append("<adept:signature>|||</adept:signature></adept:loanReturn>");
                byteArrayInputStream = new ByteArrayInputStream(sb2.toString().getBytes("UTF-8"));
                String signature = CryptoUtils.sign(CryptoUtils.serializeElement(
                        XmlUtils.parse(byteArrayInputStream, true, true, true).getDocumentElement()), keyStoreManager.authKey);
                inputStream = AdeptUtils.postAdeptRequest(new URL(str + "/LoanReturn"),
                        sb2.toString().replace("|||", signature).getBytes("UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Each chunk is decoded on its own with the platform default charset.
                    stringBuffer.append(new String(buffer, 0, read));
                }
                response = stringBuffer.toString();
                // A response that does not contain the text "envelope" becomes an exception
                // carrying the response body as its message.
                if (!response.contains("envelope")) {
                    throw new AdeptException(response, 2021);
                }
            } catch (UnknownHostException unused) {
                ActivationStore.reportConnectionError(context, context.getResources().getString(R.string.error_no_connection), null, 2021);
                return false;
            } catch (SocketException e) {
                ActivationStore.reportConnectionError(context, context.getResources().getString(R.string.error_no_connection), e, 2021);
                return false;
            } catch (Exception e) {
                ErrorLogger.logError(2021, e);
                throw new AdeptException(context.getString(R.string.error_earlyreturn) + "\n" + e.getMessage(), 2021);
            }
            // A failure here is swallowed, so a response that passed the check still yields true.
            try {
                AdeptUtils.sendNotifications(keyStoreManager, str3, response);
            } catch (Throwable ignored) {
            }
            return true;
        } finally {
            StreamUtils.closeQuietly(byteArrayInputStream);
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Stores the owner as a view tag under a dedicated id, replacing any owner set earlier on this
     * view. Both arguments pass through NullChecks first.
     */
    public static final void setOnBackPressedDispatcherOwner(View view, BackDispatcherOwner onBackPressedDispatcherOwner) {
        NullChecks.checkParameter(view, "<this>");
        NullChecks.checkParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }

    public static void skipField(Parcel parcel, int i) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, i));
    }

    /**
     * Size 0 gives null; a non-zero field whose array is empty is a different case, decided by
     * createByteArray.
     */
    public static byte[] readByteArray(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + size);
        return createByteArray;
    }

    /**
     * Writes the low i bytes of j, least significant first, and drops the higher bytes. Example:
     * j=0x1234 with i=2 writes {0x34, 0x12}, which readUnsignedLittleEndian turns back into
     * 0x1234.
     */
    public static void writeLongLittleEndian(ByteArrayOutputStream byteArrayOutputStream, long j, int i) throws IOException {
        byte[] bytes = new byte[i];
        for (int i2 = 0; i2 < i; i2++) {
            bytes[i2] = (byte) ((int) ((j >> (i2 * 8)) & 255));
        }
        byteArrayOutputStream.write(bytes);
    }

    /**
     * Writes the low 16 bits of i, so 70000 (0x11170) writes {0x70, 0x11}.
     */
    public static void writeShortLittleEndian(ByteArrayOutputStream byteArrayOutputStream, int i) throws IOException {
        writeLongLittleEndian(byteArrayOutputStream, (long) i, 2);
    }

    /**
     * Logs str as an error, then sends a crash report built from a new RuntimeException that
     * carries str, so the report's stack trace points at this call.
     */
    public static void reportError(Context context, String str) {
        CryptoUtils.logError(str);
        CryptoUtils.sendCrashReport(context, new RuntimeException(str));
        CryptoUtils.logInfo("Failed to report crash");
    }

    /**
     * Same sequence as reportError, with the message logged at warning level.
     */
    public static void reportWarning(Context context, String str) {
        CryptoUtils.logWarning(str);
        CryptoUtils.sendCrashReport(context, new RuntimeException(str));
        CryptoUtils.logInfo("Failed to report crash");
    }

    /**
     * Passes the caller's own throwable, so the report keeps its original stack trace.
     */
    public static void reportCrashWithContext(String str, Throwable th, Context context) {
        CryptoUtils.logError(str, th);
        CryptoUtils.sendCrashReport(context, th);
        CryptoUtils.logInfo("Failed to report crash");
    }

    /**
     * Null for size 0; otherwise the creator builds each element and the position then moves to
     * the end of the field.
     */
    public static Object[] readTypedArray(Parcel parcel, int i, Parcelable.Creator creator) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + size);
        return createTypedArray;
    }

    public static ArrayList readTypedList(Parcel parcel, int i, Parcelable.Creator creator) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList createTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + size);
        return createTypedArrayList;
    }

    public static ArrayList readStringList(Parcel parcel, int i) {
        int size = readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + size);
        return createStringArrayList;
    }

    /**
     * Looks up attribute i in the platform Animation_Activity style and returns its resource id,
     * or -1 when the style does not set it. The TypedArray is recycled before returning, as the
     * platform requires.
     */
    public static int resolveStyleResourceId(Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{i});
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    /**
     * Compares by entry sets, so two maps of different classes with the same mappings are equal.
     * The identity check settles a map compared with itself, and non-Map objects, including null,
     * are unequal.
     */
    public static boolean mapEquals(Map map, Object obj) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    /**
     * Each side is folded once, starting from FALSE, with KEEP_BOOLEAN; if neither side reports
     * true, a plain plus is used. Otherwise the first context is rebuilt by folding it from the
     * empty context with FoldOperation(2, 9). The added context is refolded with DELEGATE_FOLD
     * only when it reported true itself, and then the two are joined with plus.
     */
    public static final ExecContext combineContexts(ExecContext context, ExecContext addedContext, boolean z) {
        boolean booleanValue = ((Boolean) context.fold(Boolean.FALSE, FoldOperation.KEEP_BOOLEAN)).booleanValue();
        boolean booleanValue2 = ((Boolean) addedContext.fold(Boolean.FALSE, FoldOperation.KEEP_BOOLEAN)).booleanValue();
        if (booleanValue || booleanValue2) {
            return ((ExecContext) context.fold(EmptyExecContext.INSTANCE, new FoldOperation(2, 9))).plus(booleanValue2
                    ? (ExecContext) addedContext.fold(EmptyExecContext.INSTANCE, FoldOperation.DELEGATE_FOLD) : addedContext);
        }
        return context.plus(addedContext);
    }

    /**
     * For a DispatchedResumable it tries to claim a handle for reuse; a claimed handle that
     * reports itself not reusable is dropped, and a new ResumeHandle with first argument 2 is
     * built instead. Any other resumable gets a ResumeHandle with first argument 1.
     */
    public static final ResumeHandle resolveDispatchState(Resumable resumable) {
        if (resumable instanceof DispatchedResumable) {
            ResumeHandle handle = ((DispatchedResumable) resumable).claimReusableHandle();
            if (handle != null) {
                if (!handle.isReusable()) {
                    handle = null;
                }
                if (handle != null) {
                    return handle;
                }
            }
            return new ResumeHandle(2, resumable);
        }
        return new ResumeHandle(1, resumable);
    }

    /**
     * Reads the header that opens an object and returns the absolute position where the object
     * ends. Callers read fields up to that position and then pass it to checkParcelEnd. The low 16
     * bits of the header must equal 20293. The end is rejected if start+size overflowed (end <
     * start) or lies past the parcel's data. Example: a payload starting at 12 with size 40
     * returns 52.
     */
    public static int readObjectHeader(Parcel parcel) {
        int readInt = parcel.readInt();
        int size = readSize(parcel, readInt);
        int dataPosition = parcel.dataPosition();
        if ((65535 & readInt) != 20293) {
            throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(readInt), parcel);
        }
        int end = dataPosition + size;
        if (end < dataPosition || end > parcel.dataSize()) {
            throw new ParcelReadException(StringUtils.concat("Size read is invalid start=", dataPosition, " end=", end), parcel);
        }
        return end;
    }

    /**
     * Throws for any position other than i, whether reading stopped short of it or ran past it.
     */
    public static void checkParcelEnd(Parcel parcel, int i) {
        if (parcel.dataPosition() != i) {
            throw new ParcelReadException(StringUtils.concatInt(i, "Overread allowed size end="), parcel);
        }
    }

    /**
     * Converts a value into a ProtoSettings whose type codes populateBundle reads back: null 14,
     * String 2, Integer 6, Long 5, Double 3, Float 4, Boolean 8, Byte 7, byte[] 1, String[] 11,
     * long[] 12, float[] 15, Asset 13, DataBundle 9, ArrayList 10. Any other class throws.
     */
    public static ProtoSettings newFieldValue(Object value, ArrayList assets) {
        // Type 1 is set first and every branch overwrites it. Null returns at once with type 14
        // and no details attached.
        ProtoSettingsBuilder fieldBuilder = ProtoSettings.newBuilder();
        fieldBuilder.setType(1);
        if (value == null) {
            fieldBuilder.setType(14);
            return (ProtoSettings) fieldBuilder.build();
        }
        // Each branch fills one field of a single details message, which is attached to the result
        // after the branches.
        MessageBuilder detailBuilder = FeedRequestProto.newBuilder();
        if (value instanceof String) {
            fieldBuilder.setType(2);
            String str = (String) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setName((FeedRequestProto) detailBuilder.instance, str);
        } else if (value instanceof Integer) {
            fieldBuilder.setType(6);
            int intValue = (Integer) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setCount((FeedRequestProto) detailBuilder.instance, intValue);
        } else if (value instanceof Long) {
            fieldBuilder.setType(5);
            long longValue = (Long) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setTimestamp((FeedRequestProto) detailBuilder.instance, longValue);
        } else if (value instanceof Double) {
            fieldBuilder.setType(3);
            double doubleValue = (Double) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setRatio((FeedRequestProto) detailBuilder.instance, doubleValue);
        } else if (value instanceof Float) {
            fieldBuilder.setType(4);
            float floatValue = (Float) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setWeight((FeedRequestProto) detailBuilder.instance, floatValue);
        } else if (value instanceof Boolean) {
            fieldBuilder.setType(8);
            boolean booleanValue = (Boolean) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setEnabled((FeedRequestProto) detailBuilder.instance, booleanValue);
        } else if (value instanceof Byte) {
            fieldBuilder.setType(7);
            byte byteValue = (Byte) value;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setLimit((FeedRequestProto) detailBuilder.instance, byteValue);
        } else if (value instanceof byte[]) {
            fieldBuilder.setType(1);
            byte[] bytes = (byte[]) value;
            // Copies the whole array into the message's byte type.
            LiteralBytes byteSequence = ProtoBytes.copyFrom(0, bytes.length, bytes);
            detailBuilder.copyOnWrite();
            FeedRequestProto.setKey((FeedRequestProto) detailBuilder.instance, byteSequence);
        } else if (value instanceof String[]) {
            fieldBuilder.setType(11);
            List options = Arrays.asList((String[]) value);
            detailBuilder.copyOnWrite();
            FeedRequestProto.addAllOptions((FeedRequestProto) detailBuilder.instance, options);
        } else if (value instanceof long[]) {
            fieldBuilder.setType(12);
            long[] longs = (long[]) value;
            int length = longs.length;
            // An empty array becomes an empty list; a non-empty one is wrapped in a list view over
            // the array.
            List scores = length == 0 ? Collections.emptyList() : new LongListView(longs, 0, length);
            detailBuilder.copyOnWrite();
            FeedRequestProto.addAllScores((FeedRequestProto) detailBuilder.instance, scores);
        } else if (value instanceof float[]) {
            fieldBuilder.setType(15);
            float[] floats = (float[]) value;
            int length = floats.length;
            List ids = length == 0 ? Collections.emptyList() : new FloatListView(floats, 0, length);
            detailBuilder.copyOnWrite();
            FeedRequestProto.addAllIds((FeedRequestProto) detailBuilder.instance, ids);
        } else if (value instanceof Asset) {
            fieldBuilder.setType(13);
            // The asset itself is not stored in the message: it is appended to assets and its
            // index is recorded. populateBundle must therefore get the same list in the same order
            // to resolve it. Example: the third asset met during one conversion is stored as 2.
            assets.add((Asset) value);
            long assetIndex = assets.size() - 1;
            detailBuilder.copyOnWrite();
            FeedRequestProto.setUpdatedAt((FeedRequestProto) detailBuilder.instance, assetIndex);
        } else if (value instanceof DataBundle) {
            fieldBuilder.setType(9);
            DataBundle dataBundle = (DataBundle) value;
            HashMap map = dataBundle.map;
            // Keys are sorted, so the entry order, and the order in which nested assets are
            // appended, does not depend on HashMap iteration order.
            TreeSet<String> keys = new TreeSet<>(map.keySet());
            ProtoEntry[] entries = new ProtoEntry[keys.size()];
            int i = 0;
            for (String key : keys) {
                MessageBuilder entryBuilder = ProtoEntry.newBuilder();
                entryBuilder.copyOnWrite();
                ProtoEntry.setName((ProtoEntry) entryBuilder.instance, key);
                // Recursion reuses the same assets list, so nested assets share one numbering.
                ProtoSettings entryValue = newFieldValue(map.get(key), assets);
                entryBuilder.copyOnWrite();
                ProtoEntry.setDetails((ProtoEntry) entryBuilder.instance, entryValue);
                entries[i] = (ProtoEntry) entryBuilder.build();
                i++;
            }
            List items = Arrays.asList(entries);
            detailBuilder.copyOnWrite();
            FeedRequestProto.addAllItems((FeedRequestProto) detailBuilder.instance, items);
        } else if (value instanceof ArrayList) {
            fieldBuilder.setType(10);
            ArrayList listValue = (ArrayList) value;
            int size = listValue.size();
            Object firstTypedItem = null;
            int listType = 14;
            // Each element is converted first and checked afterwards. Only null, String, Integer
            // and DataBundle elements (14, 2, 6, 9) pass, and the first non-null element fixes the
            // type for the rest. Example: [null, "a", 3] accepts null, takes type 2 from "a", then
            // throws on 3 because 6 differs.
            for (int i = 0; i < size; i++) {
                Object item = listValue.get(i);
                ProtoSettings itemValue = newFieldValue(item, assets);
                if (itemValue.getStatusNumber() != 14 && itemValue.getStatusNumber() != 2
                        && itemValue.getStatusNumber() != 6 && itemValue.getStatusNumber() != 9) {
                    throw new IllegalArgumentException("The only ArrayList element types supported by DataBundleUtil are String, Integer, Bundle, and null, but this ArrayList contains a "
                            .concat(String.valueOf(item.getClass())));
                }
                // Nulls neither fix nor break the type, so an all-null list keeps type 14.
                if (listType == 14 && itemValue.getStatusNumber() != 14) {
                    listType = itemValue.getStatusNumber();
                    firstTypedItem = item;
                } else if (itemValue.getStatusNumber() != listType) {
                    throw new IllegalArgumentException(StringUtils.concat("ArrayList elements must all be of the sameclass, but this one contains a ",
                            String.valueOf(firstTypedItem.getClass()), " and a ", String.valueOf(item.getClass())));
                }
                detailBuilder.copyOnWrite();
                FeedRequestProto.addEntry((FeedRequestProto) detailBuilder.instance, itemValue);
            }
        } else {
            throw new RuntimeException("newFieldValueFromValue: unexpected value ".concat(value.getClass().getSimpleName()));
        }
        fieldBuilder.copyOnWrite();
        ProtoSettings target = (ProtoSettings) fieldBuilder.instance;
        // The details message is built once, after the branch that filled it, and set on the outer
        // builder.
        ProtoSettings.setDetails((FeedRequestProto) detailBuilder.build(), target);
        return (ProtoSettings) fieldBuilder.build();
    }

    /**
     * Wraps block, receiver and completion into a new resumable. A CreatableBlock builds it
     * itself. Otherwise a RestrictedStarter is used when the completion's context is exactly
     * EmptyExecContext.INSTANCE, compared by identity, and a ContextStarter carrying that context
     * in every other case.
     */
    public static Resumable createCoroutineWithReceiver(Resumable completion, SuspendBlock block, Object receiver) {
        NullChecks.checkParameter(block, "<this>");
        NullChecks.checkParameter(completion, "completion");
        if (block instanceof CreatableBlock) {
            return ((CreatableBlock) block).create(completion, receiver);
        }
        ExecContext context = completion.getContext();
        return context == EmptyExecContext.INSTANCE ? new RestrictedStarter(completion, block, receiver)
                : new ContextStarter(completion, context, block, receiver);
    }

    /**
     * Returns null unless resumable is a StackFrame and context contains UndispatchedMarker.KEY.
     * It then walks caller frames upward from resumable's caller, stopping at a BoundaryFrame or
     * at the top. The first UndispatchedCompletion it meets gets the context and value stored in
     * its threadStateRef and is returned. resumable itself is tested only as a BoundaryFrame,
     * never as a completion.
     */
    public static final UndispatchedCompletion findUndispatchedCompletion(Resumable resumable, ExecContext context, Object value) {
        UndispatchedCompletion completion = null;
        if (!(resumable instanceof StackFrame)) {
            return null;
        }
        if (context.get(UndispatchedMarker.KEY) != null) {
            StackFrame frame = (StackFrame) resumable;
            while (!(frame instanceof BoundaryFrame)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof UndispatchedCompletion) {
                    completion = (UndispatchedCompletion) frame;
                    break;
                }
            }
            if (completion != null) {
                completion.threadStateRef.set(new ContextValuePair(context, value));
            }
            return completion;
        }
        return completion;
    }

    /**
     * Reverses newFieldValue: it decodes fieldValue by its status number and stores the value
     * under key. Most values are written straight into dataBundle.map; strings and null go through
     * putString. Asset entries hold an index into assets, which must be the list filled during
     * encoding. Unknown numbers throw RuntimeException.
     */
    public static void populateBundle(ArrayList assets, DataBundle dataBundle, String key, ProtoSettings fieldValue) {
        int statusNumber = fieldValue.getStatusNumber();
        if (statusNumber == 14) {
            dataBundle.putString(key, null);
            return;
        }
        FeedRequestProto details = fieldValue.getDetails();
        HashMap hashMap = dataBundle.map;
        int i = 0;
        if (statusNumber == 1) {
            ProtoBytes bytes = details.getKey();
            int size = bytes.size();
            byte[] copy;
            // An empty byte field maps to the shared ByteArrays.EMPTY array rather than a new one,
            // so callers must not write into it.
            if (size == 0) {
                copy = ByteArrays.EMPTY;
            } else {
                copy = new byte[size];
                bytes.copyTo(size, copy);
            }
            hashMap.put(key, copy);
        } else if (statusNumber == 11) {
            hashMap.put(key, (String[]) details.getOptionsList().toArray(new String[0]));
        } else if (statusNumber == 12) {
            Object[] array = details.getScoresList().toArray();
            int length = array.length;
            long[] longs = new long[length];
            while (i < length) {
                Object obj = array[i];
                // getClass() throws NullPointerException for a null element before the unboxing.
                obj.getClass();
                longs[i] = ((Number) obj).longValue();
                i++;
            }
            hashMap.put(key, longs);
        } else if (statusNumber == 15) {
            Object[] array2 = details.getIdsList().toArray();
            int length2 = array2.length;
            float[] floats = new float[length2];
            while (i < length2) {
                Object obj2 = array2[i];
                obj2.getClass();
                floats[i] = ((Number) obj2).floatValue();
                i++;
            }
            hashMap.put(key, floats);
        } else if (statusNumber == 2) {
            dataBundle.putString(key, details.getName());
        } else if (statusNumber == 3) {
            hashMap.put(key, details.getRatio());
        } else if (statusNumber == 4) {
            hashMap.put(key, details.getWeight());
        } else if (statusNumber == 5) {
            hashMap.put(key, details.getTimestamp());
        } else if (statusNumber == 6) {
            hashMap.put(key, details.getCount());
        } else if (statusNumber == 7) {
            // The value is held as an int in the message; the cast back keeps its low 8 bits.
            hashMap.put(key, (byte) details.getLimit());
        } else if (statusNumber == 8) {
            hashMap.put(key, details.isEnabled());
        } else if (statusNumber == 13) {
            // The stored long is narrowed to an int index; an index outside assets throws
            // IndexOutOfBoundsException.
            hashMap.put(key, (Asset) assets.get((int) details.getUpdatedAt()));
        } else if (statusNumber == 9) {
            // Entries are decoded in message order, which newFieldValue wrote sorted by key.
            DataBundle nestedBundle = new DataBundle();
            for (ProtoEntry entry : (Iterable<ProtoEntry>) details.getItemsList()) {
                populateBundle(assets, nestedBundle, entry.getName(), entry.getDetails());
            }
            hashMap.put(key, nestedBundle);
        } else if (statusNumber == 10) {
            // The first pass only validates. The first of 9, 2 or 6 fixes the list type, nulls
            // (14) are skipped, and a later mismatch or any other type throws. The second pass
            // converts, so nothing is stored for invalid input. Example: entries 14, 2, 2 give
            // [null, s1, s2] with type 2.
            int listType = 14;
            for (ProtoSettings item : (Iterable<ProtoSettings>) details.getEntriesList()) {
                if (listType != 14) {
                    if (item.getStatusNumber() != listType) {
                        String expectedType = Integer.toString(listType);
                        String actualType = Integer.toString(item.getStatusNumber());
                        throw new IllegalArgumentException(StringUtils.concatToBuilder("The ArrayList elements should all be the same type, but ArrayList with key ",
                                key, " contains items of type ", expectedType, " and ").append(actualType).toString());
                    }
                } else if (item.getStatusNumber() == 9 || item.getStatusNumber() == 2 || item.getStatusNumber() == 6) {
                    listType = item.getStatusNumber();
                } else if (item.getStatusNumber() != 14) {
                    throw new IllegalArgumentException(StringUtils.concat("Unexpected TypedValue type: ",
                            Integer.toString(item.getStatusNumber()), " for key ", key));
                }
            }
            // Sized by the entry count, so the list does not grow while it is filled.
            ArrayList values = new ArrayList(details.getEntriesCount());
            for (ProtoSettings item : (Iterable<ProtoSettings>) details.getEntriesList()) {
                if (item.getStatusNumber() == 14) {
                    values.add(null);
                } else if (listType == 9) {
                    DataBundle nestedBundle = new DataBundle();
                    for (ProtoEntry entry : (Iterable<ProtoEntry>) item.getDetails().getItemsList()) {
                        populateBundle(assets, nestedBundle, entry.getName(), entry.getDetails());
                    }
                    values.add(nestedBundle);
                } else if (listType == 2) {
                    values.add(item.getDetails().getName());
                } else if (listType == 6) {
                    values.add(Integer.valueOf(item.getDetails().getCount()));
                } else {
                    throw new IllegalArgumentException("Unexpected typeOfArrayList: ".concat(Integer.toString(listType)));
                }
            }
            // Each accepted list type stores the built list under key.
            if (listType == 14) {
                hashMap.put(key, values);
            } else if (listType == 9) {
                hashMap.put(key, values);
            } else if (listType == 2) {
                hashMap.put(key, values);
            } else if (listType == 6) {
                hashMap.put(key, values);
            } else {
                throw new IllegalStateException("Unexpected typeOfArrayList: ".concat(Integer.toString(listType)));
            }
        } else {
            throw new RuntimeException("populateBundle: unexpected type ".concat(Integer.toString(statusNumber)));
        }
    }

    /**
     * Maps DateFormat style constants 0 to 3 (FULL, LONG, MEDIUM, SHORT) to fixed US English
     * patterns joined by a space; time styles 0 and 1 both include the zone. Example: (2, 3) gives
     * "MMM d, yyyy h:mm a". Any other style throws IllegalArgumentException before a format is
     * built.
     */
    public static SimpleDateFormat createDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String datePattern;
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatInt(dateStyle, "Unknown DateFormat style: "));
        }
        builder.append(datePattern).append(" ");
        String timePattern;
        switch (timeStyle) {
            case 0:
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatInt(timeStyle, "Unknown DateFormat style: "));
        }
        return new SimpleDateFormat(builder.append(timePattern).toString(), Locale.US);
    }

    /**
     * Returns the intercepted form of a frame and computes it only once. On the first call for an
     * InterceptableFrame, the frame is wrapped in a DispatchedResumable when its context holds an
     * interceptor, and used as is otherwise. The result is cached in frame.intercepted, so later
     * calls return the same object. Objects that are not such frames are returned unchanged.
     */
    public static Resumable getDelegate(Resumable resumable) {
        NullChecks.checkParameter(resumable, "<this>");
        InterceptableFrame frame = resumable instanceof InterceptableFrame ? (InterceptableFrame) resumable : null;
        if (frame != null) {
            resumable = frame.intercepted;
            if (resumable == null) {
                Interceptor interceptor = (Interceptor) frame.getContext().get(InterceptorKeys.INTERCEPTOR);
                Resumable result;
                if (interceptor != null) {
                    result = new DispatchedResumable((Dispatcher) interceptor, frame);
                } else {
                    result = frame;
                }
                frame.intercepted = result;
                resumable = result;
            }
        }
        return resumable;
    }

    /**
     * Button ids -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Both go to the
     * one listener, which tells them apart by its which argument. A touch outside does not dismiss
     * the dialog, but the back key still can, because cancelable is left at its default.
     */
    public static AlertDialog showYesNoDialog(final Activity activity, final DialogInterface.OnClickListener onClickListener, String str) {
        AlertDialog create = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).create();
        create.setOwnerActivity(activity);
        create.setMessage(str);
        create.setButton(-1, activity.getText(R.string.yes), onClickListener);
        create.setButton(-2, activity.getText(R.string.no), onClickListener);
        create.setCanceledOnTouchOutside(false);
        create.show();
        return create;
    }

    /**
     * z selects the too-many variant with yes and no buttons; otherwise the dialog offers restore
     * or deauthorize. Both buttons share one listener built from the same inputs. The dialog
     * cannot be cancelled, so one of the buttons must be pressed.
     */
    public static AlertDialog showRevokedDialog(Activity activity, Handler handler, OmcService service, boolean z) {
        MediaActionListener listener = new MediaActionListener(activity, handler, service, z);
        AlertDialog dialog;
        if (z) {
            dialog = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.dialog_adobe_revoked_too_many_title).setMessage(R.string.dialog_adobe_revoked_too_many_text).setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, listener).setCancelable(false).create();
        } else {
            dialog = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.dialog_adobe_revoked_title).setMessage(R.string.dialog_adobe_revoked_text).setPositiveButton(R.string.dialog_adobe_restore, listener).setNegativeButton(R.string.dialog_adobe_deauthorize, listener).setCancelable(false).create();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Returns a capacity that keeps i entries under the default 0.75 load factor. Below 3 it
     * rejects negatives and returns i+1. Below 2^30 it returns i/0.75+1 truncated, so 12 gives 17.
     * Larger sizes saturate at Integer.MAX_VALUE.
     */
    public static int hashMapCapacity(int i) {
        if (i < 3) {
            IsoDateUtils.checkNonnegative(i, "expectedSize");
            return i + 1;
        } else if (i < 1073741824) {
            return (int) ((((float) i) / 0.75f) + 1.0f);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Shows page str full screen in a dialog without a title. Window feature 1 (no title) must be
     * requested before setContentView, and a width and height of -1 mean MATCH_PARENT. Any
     * exception while wiring the views dismisses the dialog, which is still returned.
     */
    public static Dialog showWebViewPopup(final Activity activity, String str) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.webview_popup);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        dialog.getWindow().setAttributes(attributes);
        try {
            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.loading);
            progressBar.setVisibility(View.VISIBLE);
            final ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.back);
            final ImageButton imageButton2 = (ImageButton) dialog.findViewById(R.id.forward);
            WebView webView = (WebView) dialog.findViewById(R.id.webview);
            webView.setScrollBarStyle(0);
            webView.clearCache(true);
            webView.clearHistory();
            // The web view starts hidden while the progress bar shows; PopupWebViewClient receives
            // both, along with the back and forward buttons and the dialog.
            webView.setVisibility(View.GONE);
            webView.setFocusableInTouchMode(true);
            webView.setWebViewClient(new PopupWebViewClient(imageButton, imageButton2, progressBar, dialog));
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setUserAgentString("imageviewer");
            settings.setUseWideViewPort(true);
            // String.replace rewrites every occurrence of the content-provider prefix, inserting
            // the _omcimgviewer/ segment after it.
            webView.loadUrl(str.replace("content://com.brivavan.mobile.android.mediaconsole.ocp/", "content://com.brivavan.mobile.android.mediaconsole.ocp/_omcimgviewer/"));
            ((Button) dialog.findViewById(R.id.close)).setOnClickListener(new DialogDismissListener(dialog, 1));
            dialog.show();
        } catch (Exception unused) {
            try {
                dialog.dismiss();
            } catch (Throwable th) {
            }
        }
        return dialog;
    }

    /**
     * Shows a dialog only for a non-null item that isAuthorized rejects, and returns null
     * otherwise. The item's title is HTML and is converted before display.
     */
    public static AlertDialog showInvalidDialog(OmcActivity activity, MediaNugget mediaNugget) {
        if (mediaNugget == null || mediaNugget.isAuthorized(activity)) {
            return null;
        }
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(CryptoUtils.fromHtml(mediaNugget.title)).setMessage(R.string.dialog_invalid_title).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null).show();
    }

    /**
     * The loading layout is made visible before the task starts. The task gets the activity and
     * service as parameters and runs on the shared thread pool, so it may finish after the dialog
     * is shown. Done has no listener and only closes the dialog.
     */
    public static AlertDialog showLinkedDevicesDialog(final OmcActivity activity, final OmcService service) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.linked_devices, null);
        AlertDialog create = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getString(R.string.dialog_devices_title)).setView(inflate).setCancelable(false).setPositiveButton(R.string.done, (DialogInterface.OnClickListener) null).create();
        ListView listView = (ListView) inflate.findViewById(R.id.devicesList);
        DeviceShareHandler adapter = new DeviceShareHandler(activity, service, listView);
        View loadingLayout = inflate.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.VISIBLE);
        new GoodreadsTask(inflate, activity, adapter, listView, loadingLayout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity, service);
        create.setCanceledOnTouchOutside(false);
        create.show();
        return create;
    }

    /**
     * The OK button has a null listener, so pressing it only dismisses the dialog.
     */
    public static AlertDialog showMessageDialog(Activity activity, String str) {
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getResources().getText(R.string.app_name)).setMessage(str).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null).show();
    }

    public static AlertDialog showMessageDialogWithCallback(Activity activity, String str, Handler handler, Runnable runnable) {
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getResources().getText(R.string.app_name)).setMessage(str).setPositiveButton(R.string.ok, new DeleteConfirmListener(4, runnable, handler, false)).show();
    }

    public static AlertDialog showMobileDataDialog(final Activity activity, final String str, Handler handler) {
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getResources().getText(R.string.app_name)).setMessage(activity.getString(R.string.dialog_allow_mobile_data)).setPositiveButton(R.string.allow, (DialogInterface.OnClickListener) new ClickHandler(activity, handler, str, 4)).setNegativeButton(R.string.deny, (DialogInterface.OnClickListener) new HandlerMessageListener(4, handler)).show();
    }

    /**
     * Retry and Cancel wrap the same handler with codes 2 and 1.
     */
    public static AlertDialog showNoConnectionRetryDialog(FragmentActivity fragmentActivity, Handler handler) {
        return new AlertDialog.Builder(fragmentActivity).setIcon(R.mipmap.ic_launcher).setTitle(fragmentActivity.getResources().getText(R.string.app_name)).setMessage(fragmentActivity.getString(R.string.error_no_connection)).setPositiveButton(R.string.retry, (DialogInterface.OnClickListener) new HandlerMessageListener(2, handler)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) new HandlerMessageListener(1, handler)).show();
    }

    public static void showNoConnectionDialog(Activity activity, Handler handler) {
        // The dialog is not returned, and OK wraps the handler with code 3.
        new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getResources().getText(R.string.app_name)).setMessage(activity.getString(R.string.error_no_connection)).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) new HandlerMessageListener(3, handler)).show();
    }

    /**
     * A page of the web screen named by tag failed to load: the error is logged under that name
     * and the no-connection message is shown, unless the screen has already left its activity.
     */
    public static AlertDialog showLoadError(Activity activity, String tag) {
        AppUtils.logInformation(tag + ": the page failed to load");
        // Logging happens first, so the failure is recorded even when no dialog can be shown.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return showMessageDialog(activity, activity.getString(R.string.error_no_connection));
    }

    /**
     * Offers download, play-next and cancel for one part, and returns null when partNugget is
     * null. All three buttons share playbackActionHandler, and their listeners tell them apart by
     * codes 0, 1 and 2.
     */
    public static AlertDialog showDownloadPartDialog(Activity activity, MediaNugget mediaNugget, PartNugget partNugget, OmcService service, boolean z, boolean z2) {
        if (partNugget == null) {
            return null;
        }
        Spanned title = CryptoUtils.fromHtml(mediaNugget.title);
        String str = StringUtils.join(partNugget.partTitle, " ", activity.getString(R.string.dialog_download_part_message));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.download_part, null);
        builder.setView(inflate);
        AlertDialog create = builder.create();
        create.setOwnerActivity(activity);
        ((TextView) inflate.findViewById(R.id.downloadMessage)).setText(str);
        PlaybackActionHandler playbackActionHandler = new PlaybackActionHandler(service, partNugget, activity, mediaNugget, z2, create);
        ((Button) inflate.findViewById(R.id.downloadButton)).setOnClickListener(new PartButtonListener(playbackActionHandler, 0));
        Button button = (Button) inflate.findViewById(R.id.playButton);
        // 0 is VISIBLE and 8 is GONE. Without z the play button is hidden and gets no listener.
        button.setVisibility(z ? 0 : 8);
        if (z) {
            PartNugget partNugget2 = null;
            try {
                // A failed lookup counts as no next part, which hides the button even though its
                // listener is still set.
                partNugget2 = service.libraryDatabase.findNextPart(partNugget.partNumber, true);
            } catch (Exception unused) {
            }
            button.setVisibility(partNugget2 != null ? 0 : 8);
            button.setOnClickListener(new PartButtonListener(playbackActionHandler, 1));
        }
        Button button2 = (Button) inflate.findViewById(R.id.cancelButton);
        // z2 changes the cancel button's text only; its listener is the same either way.
        button2.setText(z2 ? R.string.dialog_return_library : R.string.cancel);
        button2.setOnClickListener(new PartButtonListener(playbackActionHandler, 2));
        create.show();
        return create;
    }

    /**
     * Returns null for a null item. Otherwise the dialog cannot be cancelled, and its message
     * differs for streaming video. Cancel gets a listener only when z; otherwise it just
     * dismisses.
     */
    public static AlertDialog showExpiredDialog(Activity activity, MediaNugget mediaNugget, OmcService service, boolean z, boolean z2) {
        if (mediaNugget == null) {
            return null;
        }
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setCancelable(false).setTitle(CryptoUtils.fromHtml(mediaNugget.title)).setMessage(mediaNugget.kind == MediaType.VideoStreaming ? R.string.dialog_expired_video : R.string.dialog_expired_title).setPositiveButton(R.string.delete_no_return, (DialogInterface.OnClickListener) new MediaActionListener(service, mediaNugget, activity, z2)).setNegativeButton(R.string.cancel, z ? new EpubZipNegativeListener(activity, 2) : null).show();
    }

    public static AlertDialog showActivationDialog(Activity activity, Boolean bool) {
        // The dialog cannot be cancelled, so it closes only through the settings button or the
        // cancel button, whose listener carries bool.
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.app_name).setCancelable(false).setMessage(R.string.adobe_activation_settings_prompt).setPositiveButton(R.string.menu_app_settings, (DialogInterface.OnClickListener) new EpubZipNegativeListener(activity, 4)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) new DeleteConfirmListener(bool, 2, activity)).show();
    }

    public static AlertDialog showDeleteDialog(OmcActivity activity, Handler handler, MediaNugget mediaNugget, boolean z) {
        // Both messages are prepared up front with handler as target. The yes listener gets what
        // 8880001, carrying the item's sequence in arg1 and the item in obj; the no listener gets
        // what 8880000. z picks the alternate wording.
        Message obtain = Message.obtain();
        obtain.setTarget(handler);
        obtain.what = 8880001;
        obtain.arg1 = mediaNugget.sequence;
        obtain.obj = mediaNugget;
        Message obtain2 = Message.obtain();
        obtain2.setTarget(handler);
        obtain2.what = 8880000;
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(CryptoUtils.fromHtml(mediaNugget.title)).setMessage(activity.getResources().getText(z ? R.string.dialog_delete_title_alternate : R.string.dialog_delete_title)).setPositiveButton(R.string.yes, (DialogInterface.OnClickListener) new ClickHandler(activity, mediaNugget, obtain, 2)).setNegativeButton(R.string.no, (DialogInterface.OnClickListener) new MessageSendListener(obtain2, 0)).show();
    }

    /**
     * Builds a share dialog. One button appears only when an installed activity that handles
     * plain-text SEND belongs to a package whose name contains a particular prefix. The More
     * button is hidden when storage is limited, the email button always shows, and the fourth
     * button is hidden for streaming video.
     */
    public static AlertDialog showShareDialog(MediaNugget mediaNugget, OmcActivity activity, SourceNugget sourceNugget) {
        int i;
        View inflate = activity.getLayoutInflater().inflate(R.layout.share, null);
        AlertDialog create = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getString(R.string.share)).setView(inflate).setCancelable(true).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).create();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits results to activities
        // accepting the default category.
        List<ResolveInfo> queryIntentActivities = activity.getPackageManager().queryIntentActivities(intent, 65536);
        boolean z = false;
        if (!queryIntentActivities.isEmpty()) {
            Iterator<ResolveInfo> it = queryIntentActivities.iterator();
            // The scan stops at the first matching package; an empty result leaves z false and the
            // button hidden.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String str = it.next().activityInfo.packageName;
                new Intent("android.intent.action.SEND").setType("text/plain");
                if (str.contains("com.facebook")) {
                    z = true;
                    break;
                }
            }
        }
        Button button = (Button) inflate.findViewById(R.id.btnFacebook);
        if (z) {
            i = 0;
        } else {
            i = 8;
        }
        button.setVisibility(i);
        if (z) {
            button.setOnClickListener(new ShareClickListener(mediaNugget, sourceNugget, activity, create, 0));
        }
        Button button2 = (Button) inflate.findViewById(R.id.btnMore);
        button2.setVisibility(!StorageUtils.isLimited() ? View.VISIBLE : View.GONE);
        button2.setOnClickListener(new ShareClickListener(mediaNugget, sourceNugget, activity, create, 1));
        ((Button) inflate.findViewById(R.id.btnEmail)).setOnClickListener(new DeviceShareHandler(mediaNugget, activity, sourceNugget));
        Button button4 = (Button) inflate.findViewById(R.id.btnGoodReads);
        button4.setVisibility(mediaNugget.kind.equals(MediaType.VideoStreaming) ? View.GONE : View.VISIBLE);
        button4.setOnClickListener(new DeviceShareHandler(mediaNugget, sourceNugget, create, activity));
        create.setCanceledOnTouchOutside(true);
        create.show();
        return create;
    }

    /**
     * Describes a certificate error for webView and leaves the choice to the two buttons, both
     * built with handler. The layout is filled with the current URL and the certificate's subject,
     * issuer and validity dates. Any throwable while building is logged under 1112 and returns
     * null, with no dialog shown.
     */
    public static AlertDialog showSslErrorDialog(Activity activity, WebView webView, SslErrorHandler handler, SslError sslError) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(R.string.dialog_sslerror_title);
            builder.setMessage(R.string.dialog_sslerror_message);
            View errorView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.ssl_error, null);
            builder.setView(errorView);
            String errorType = activity.getString(R.string.dialog_sslerror_generic);
            try {
                // Codes 0 and 4 share the same text. Other codes, or a lookup that throws, keep
                // the generic description.
                switch (sslError.getPrimaryError()) {
                    case 0:
                        errorType = activity.getString(R.string.dialog_sslerror_early);
                        break;
                    case 1:
                        errorType = activity.getString(R.string.dialog_sslerror_expired);
                        break;
                    case 2:
                        errorType = activity.getString(R.string.dialog_sslerror_mismatch);
                        break;
                    case 3:
                        errorType = activity.getString(R.string.dialog_sslerror_untrusted);
                        break;
                    case 4:
                        errorType = activity.getString(R.string.dialog_sslerror_early);
                        break;
                    default:
                        break;
                }
            } catch (Throwable ignored) {
            }
            ((TextView) errorView.findViewById(R.id.errortype)).setText(errorType);
            String currentUrl = activity.getString(R.string.dialog_sslerror_currentUrl) + " " + webView.getUrl();
            ((TextView) errorView.findViewById(R.id.currentUrl)).setText(currentUrl);
            String issuedTo = activity.getString(R.string.dialog_sslerror_issuedTo) + " "
                    + sslError.getCertificate().getIssuedTo().getOName();
            ((TextView) errorView.findViewById(R.id.issuedto)).setText(issuedTo);
            String issuedBy = activity.getString(R.string.dialog_sslerror_issuedBy) + " "
                    + sslError.getCertificate().getIssuedBy().getOName() + " ("
                    + sslError.getCertificate().getIssuedBy().getCName() + ")";
            ((TextView) errorView.findViewById(R.id.issuedby)).setText(issuedBy);
            String issuedDates = activity.getString(R.string.dialog_sslerror_issuedDates) + " "
                    + CryptoUtils.formatDate(activity, sslError.getCertificate().getValidNotBeforeDate()) + " - "
                    + CryptoUtils.formatDate(activity, sslError.getCertificate().getValidNotAfterDate());
            ((TextView) errorView.findViewById(R.id.certdate)).setText(issuedDates);
            builder.setNegativeButton(R.string.dialog_sslerror_back, new DeleteConfirmListener(handler, 6, webView));
            builder.setPositiveButton(R.string.dialog_sslerror_continue, new HandlerClickListener(0, handler));
            // Cancelling with back goes to a separate listener that receives only the web view.
            builder.setOnCancelListener(new WebViewCancelListener(1, webView));
            AlertDialog dialog = builder.create();
            dialog.show();
            return dialog;
        } catch (Throwable th) {
            ErrorLogger.logError(1112, th);
            return null;
        }
    }

    /**
     * Lists choices from SpeedAdapter; a tap goes to ListItemClickListener mode 1 with the
     * adapter, service and dialog. Any exception is printed and returns null with no dialog shown.
     */
    public static AlertDialog showSpeedDialog(Activity activity, OmcService service) {
        try {
            View inflate = activity.getLayoutInflater().inflate(R.layout.speed_choices, null);
            AlertDialog create = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_speed).setView(inflate).setCancelable(true).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).create();
            ListView listView = (ListView) inflate.findViewById(R.id.speedList);
            SpeedAdapter speedAdapter = new SpeedAdapter(activity, service);
            listView.setAdapter(speedAdapter);
            listView.setOnItemClickListener(new ListItemClickListener(speedAdapter, service, create, 1));
            create.setCanceledOnTouchOutside(true);
            create.show();
            return create;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Offers the values 0, 15, 30, 60 and 45 and marks the player's current value as selected,
     * using -1 when there is no player. A current value that the search does not find replaces the
     * last entry. If reading the player fails, selection 0 and the default values stay.
     */
    public static AlertDialog showSleepTimerDialog(Activity activity, OmcService service) {
        try {
            View inflate = activity.getLayoutInflater().inflate(R.layout.sleep_timer, null);
            AlertDialog create = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.menu_sleeptimer).setView(inflate).setCancelable(true).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).create();
            ListView listView = (ListView) inflate.findViewById(R.id.sleepTimerList);
            SelectionHolder selectionHolder = new SelectionHolder();
            selectionHolder.selectedValue = 0;
            int[] iArr = {0, 15, 30, 60, 45};
            selectionHolder.values = iArr;
            selectionHolder.context = activity;
            selectionHolder.inflater = LayoutInflater.from(activity);
            try {
                AudioPlayer playerService = service.mediaPlayer;
                int remaining;
                if (playerService != null) {
                    remaining = playerService.getSleepMinutes();
                } else {
                    remaining = -1;
                }
                selectionHolder.selectedValue = remaining;
                if (Arrays.binarySearch(iArr, remaining) < 0) {
                    iArr[4] = remaining;
                }
            } catch (Exception unused) {
            }
            listView.setAdapter(selectionHolder);
            listView.setOnItemClickListener(new ListItemClickListener(selectionHolder, service, create, 0));
            create.setCanceledOnTouchOutside(true);
            create.show();
            return create;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Yes passes service and handler to DeleteConfirmListener mode 1; No has a null listener and
     * only dismisses.
     */
    public static AlertDialog showDeauthorizeDialog(Activity activity, OmcService service, Handler handler) {
        return new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.settings_adobe_deauthorize_button).setMessage(R.string.adobeId_deauthorize_text).setPositiveButton(R.string.yes, (DialogInterface.OnClickListener) new DeleteConfirmListener(1, service, handler, false)).setNegativeButton(R.string.no, (DialogInterface.OnClickListener) null).show();
    }
}
