// Stand-in for the unserved video SDK: opens the platform's media DRM for downloaded, protected videos.
package com.brightcove.player.drm;

import android.util.Log;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.Map;
import java.util.UUID;

public class OfflineLicenseManager {
    /** The media DRM for the scheme, with the given properties set; a scheme the device lacks gets a dummy. */
    public static ExoMediaDrm a(OfflineLicenseManager manager, Map properties, UUID uuid) {
        try {
            FrameworkMediaDrm mediaDrm = FrameworkMediaDrm.newInstance(uuid);
            if (properties != null) {
                for (Object entry : properties.entrySet()) {
                    Map.Entry property = (Map.Entry) entry;
                    mediaDrm.setPropertyString(String.valueOf(property.getKey()), String.valueOf(property.getValue()));
                }
            }
            return mediaDrm;
        } catch (UnsupportedDrmException e) {
            Log.e("OfflineLicenseManager", "No media DRM for " + uuid, e);
            return new DummyExoMediaDrm();
        }
    }
}
