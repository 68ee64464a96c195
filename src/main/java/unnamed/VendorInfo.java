/*
 * Decides once, at class load, from the lowercased build manufacturer whether the device belongs
 * to a fixed set of makers.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;
import java.util.Set;

/**
 * Whether this device's maker is known to stop apps working in the background unless the user
 * allows it in the system settings.
 */
public final class VendorInfo {
    private static final Set<String> RESTRICTING = Set.of(
            "xiaomi", "redmi", "poco", "huawei", "honor", "oppo", "realme", "oneplus", "vivo", "iqoo", "meizu", "samsung");

    /**
     * Not final, and LiveActivityTest sets and resets it; lowercasing makes case in
     * Build.MANUFACTURER irrelevant.
     */
    public static boolean restrictsBackground = RESTRICTING.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));

    private VendorInfo() {
    }
}
