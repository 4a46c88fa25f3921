/*
 * Turns an expiration date into a rounded count of remaining days and into an "expires" label. The
 * label method uses that count to choose between two wordings.
 */
package com.brivavan.mobile.android.omcshared;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

public class Utils {
    public static Integer getRemainingDays(Date expirationDate){
        int daysLeft = -1;
        if (expirationDate != null){
            // The constant is 86,400,000 ms per day, held as a float so that the division below
            // keeps its fraction.
            final float MILLIS_TO_DAYS = 1000 * 60 * 60 * 24;
            long expirationMillis = expirationDate.getTime();
            long currentMillis = System.currentTimeMillis();
            // This rounds to the nearest day, so 36 hours left gives 2, and past dates give
            // negative counts. A null date returns -1.
            daysLeft = Math.round((expirationMillis - currentMillis) / MILLIS_TO_DAYS);
        }
        return daysLeft;
    }
    public static String getRemainingDaysText(Context context, Date expirationDate){
        String expiresText = "";
        if (expirationDate != null){
            int daysLeft = getRemainingDays(expirationDate);

            String expires;
            // More than six days shows a plain count. Otherwise DateUtils builds a relative span
            // with minute resolution.
            if (daysLeft > 6){
                expires = String.format(context.getString(R.string.expiration_in_days), daysLeft);
            }else{
                expires = (String)DateUtils.getRelativeTimeSpanString(expirationDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
            }
            expiresText = String.format("%s %s", context.getString(R.string.expires), expires);
        }
        return expiresText;
    }
}
