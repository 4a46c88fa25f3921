/*
 * Lists processor ABIs and fills a raw static lookup table mapping four ABI name strings to their
 * constants when the class loads.
 */
package unnamed;

import java.util.HashMap;

public enum CpuAbi {
    X86_32,
    X86_64,
    ARM_UNKNOWN,
    PPC,
    PPC64,
    ARMV6,
    ARMV7,
    UNKNOWN,
    ARMV7S,
    ARM64;

    public static final HashMap byName = new HashMap(4);

    static {
        byName.put("armeabi-v7a", ARMV7);
        byName.put("armeabi", ARMV6);
        byName.put("arm64-v8a", ARM64);
        byName.put("x86", X86_32);
    }
}
