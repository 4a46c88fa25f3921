package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The baseline-profile transcoder of the profile installer (NonceUtils.installProfile): reads the
 * ART profile shipped in the assets (format 010, the one the build writes) and writes it again for
 * the format the device reads. Only format 010 is read and written; for other formats readProfile
 * and readProfileMeta throw IllegalStateException and writeProfile returns false, so the install
 * reports the failure and writes nothing. Numbers are little-endian; the body is zlib-compressed.
 */
public final class IntentUtils {
    public static final byte[] profileMagic = {'p', 'r', 'o', 0};
    public static final byte[] profileMetaMagic = {'p', 'r', 'm', 0};
    private static final byte[] V010 = {'0', '1', '0', 0};
    private static final int HOT = 1, STARTUP = 2, POST_STARTUP = 4;

    private IntentUtils() {
    }

    public static DexProfileData[] readProfile(InputStream in, byte[] version, String apkName) throws IOException {
        if (!Arrays.equals(version, V010)) {
            throw new IllegalStateException("Unsupported version");
        }
        int dexCount = (int) readUInt(in, 1);
        int uncompressedSize = (int) readUInt(in, 4);
        byte[] compressed = DialogParcelUtils.readFully(in, (int) readUInt(in, 4));
        Inflater inflater = new Inflater();
        byte[] body = new byte[uncompressedSize];
        try {
            inflater.setInput(compressed);
            if (inflater.inflate(body) != uncompressedSize || !inflater.finished()) {
                throw new IllegalStateException("Inflated size differs from the expected size");
            }
        } catch (DataFormatException e) {
            throw new IllegalStateException(e);
        } finally {
            inflater.end();
        }
        InputStream data = new ByteArrayInputStream(body);
        DexProfileData[] profiles = new DexProfileData[dexCount];
        for (int i = 0; i < dexCount; i++) {
            int keySize = (int) readUInt(data, 2);
            int classSetSize = (int) readUInt(data, 2);
            int hotMethodRegionSize = (int) readUInt(data, 4);
            long checksum = readUInt(data, 4);
            int numMethodIds = (int) readUInt(data, 4);
            String key = new String(DialogParcelUtils.readFully(data, keySize), StandardCharsets.UTF_8);
            String dexName = key.substring(Math.max(key.lastIndexOf('!'), key.lastIndexOf(':')) + 1);
            profiles[i] = new DexProfileData(apkName, dexName.endsWith(".apk") ? "classes.dex" : dexName, checksum, 0,
                    classSetSize, hotMethodRegionSize, numMethodIds, new int[classSetSize], new TreeMap<>());
        }
        for (DexProfileData profile : profiles) {
            InputStream region = new ByteArrayInputStream(DialogParcelUtils.readFully(data, profile.hotMethodRegionSize));
            int method = 0;
            while (region.available() > 0) {
                method += (int) readUInt(region, 2);
                profile.methods.put(method, HOT);
                for (int caches = (int) readUInt(region, 2); caches > 0; caches--) {
                    readUInt(region, 2);
                    int mapSize = (int) readUInt(region, 1);
                    if (mapSize == 6 || mapSize == 7) {
                        continue; // megamorphic or missing types: no classes follow
                    }
                    for (; mapSize > 0; mapSize--) {
                        readUInt(region, 1);
                        for (int classes = (int) readUInt(region, 1); classes > 0; classes--) {
                            readUInt(region, 2);
                        }
                    }
                }
            }
            int type = 0;
            for (int i = 0; i < profile.classSetSize; i++) {
                type += (int) readUInt(data, 2);
                profile.classes[i] = type;
            }
            byte[] bitmap = DialogParcelUtils.readFully(data, (profile.numMethodIds * 2 + 7) / 8);
            for (int bit = 0; bit < profile.numMethodIds * 2; bit++) {
                if ((bitmap[bit / 8] & (1 << (bit % 8))) != 0) {
                    int index = bit % profile.numMethodIds;
                    Integer flags = profile.methods.get(index);
                    profile.methods.put(index, (flags == null ? 0 : flags) | (bit < profile.numMethodIds ? STARTUP : POST_STARTUP));
                }
            }
        }
        return profiles;
    }

    public static DexProfileData[] readProfileMeta(InputStream in, byte[] metaVersion, byte[] desiredVersion, DexProfileData[] profiles) {
        throw new IllegalStateException("Unsupported meta version");
    }

    /** Writes the body of the profile in the desired format after the magic and version; false when that format is not written. */
    public static boolean writeProfile(OutputStream out, byte[] desiredVersion, DexProfileData[] profiles) throws IOException {
        if (!Arrays.equals(desiredVersion, V010)) {
            return false;
        }
        ByteArrayOutputStream headers = new ByteArrayOutputStream();
        ByteArrayOutputStream bodies = new ByteArrayOutputStream();
        for (DexProfileData profile : profiles) {
            String dexName = profile.dexName;
            byte[] key = (dexName.equals("classes.dex") ? profile.apkName : profile.apkName + "!" + dexName).getBytes(StandardCharsets.UTF_8);
            int hot = 0;
            int last = 0;
            byte[] bitmap = new byte[(profile.numMethodIds * 2 + 7) / 8];
            for (Map.Entry<Integer, Integer> entry : profile.methods.entrySet()) {
                int method = entry.getKey();
                int flags = entry.getValue();
                if ((flags & HOT) != 0) {
                    writeUInt(bodies, method - last, 2);
                    writeUInt(bodies, 0, 2);
                    last = method;
                    hot++;
                }
                if ((flags & STARTUP) != 0) {
                    bitmap[method / 8] |= 1 << (method % 8);
                }
                if ((flags & POST_STARTUP) != 0) {
                    int bit = profile.numMethodIds + method;
                    bitmap[bit / 8] |= 1 << (bit % 8);
                }
            }
            int lastType = 0;
            for (int type : profile.classes) {
                writeUInt(bodies, type - lastType, 2);
                lastType = type;
            }
            bodies.write(bitmap);
            writeUInt(headers, key.length, 2);
            writeUInt(headers, profile.classes.length, 2);
            writeUInt(headers, hot * 4L, 4);
            writeUInt(headers, profile.dexChecksum, 4);
            writeUInt(headers, profile.numMethodIds, 4);
            headers.write(key);
        }
        bodies.writeTo(headers);
        byte[] body = headers.toByteArray();
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        deflater.setInput(body);
        deflater.finish();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        writeUInt(out, profiles.length, 1);
        writeUInt(out, body.length, 4);
        writeUInt(out, compressed.size(), 4);
        compressed.writeTo(out);
        return true;
    }

    private static long readUInt(InputStream in, int bytes) throws IOException {
        byte[] data = DialogParcelUtils.readFully(in, bytes);
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value |= (long) (data[i] & 0xff) << (8 * i);
        }
        return value;
    }

    private static void writeUInt(OutputStream out, long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >> (8 * i)) & 0xff);
        }
    }
}
