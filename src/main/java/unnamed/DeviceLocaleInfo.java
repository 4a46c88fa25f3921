/*
 * On initialize, records the device's current UTC offset in whole minutes and a lowercase
 * language-country tag. The last sync time is returned only after an initialization check.
 */
package unnamed;

import android.accounts.AccountManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeviceLocaleInfo extends ServiceComponent {

    public long lastSyncTime;

    public Boolean cachedFlag;

    public AccountManager accountManager;

    public String localeTag;

    public long timeZoneOffsetMinutes;

    @Override
    public final boolean onInitialize() {
        Calendar instance = Calendar.getInstance();
        // zone offset plus daylight saving offset, in minutes
        this.timeZoneOffsetMinutes = TimeUnit.MINUTES.convert((long) (instance.get(15) + instance.get(16)), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String lowerCase = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String lowerCase2 = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // For the default locale en_US, this passes "en", "-" and "us" to TextUtil.concat.
        this.localeTag = TextUtil.concat(lowerCase, "-", lowerCase2);
        return false;
    }

    public final long getLastSyncTime() {
        // checkInitialized runs before the field is read.
        checkInitialized();
        return lastSyncTime;
    }

    public DeviceLocaleInfo(ServiceHost host) {
        super(host);
    }
}
