/*
 * Carries one media item's display and routing data around the watch app. It implements Parcelable
 * so it can ride in an Intent extra, and Comparable so lists of items order newest first by
 * recentDate. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order, with null dates and a null content type written as -1. coverAsset and message are not
 * parceled, so they arrive null on the receiving side.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.wearable.Asset;
import com.brivavan.mobile.android.mediaconsole.framework.ContentType;

import java.util.Date;

public class WearMediaNugget implements Parcelable, Comparable<WearMediaNugget> {

    /**
     * Identifies the item on the node that owns it; UtilityService sends it as the open-message
     * payload and packs it into player-action bytes.
     */
    public int mediaId;

    public String odmId;

    /**
     * Not written by writeToParcel, so a parceled copy always has this field null.
     */
    public Asset coverAsset;

    // NOTE: the in memory version of the cover.
    public Bitmap cover;

    /**
     * Sort key for compareTo; a null value places the item after all dated items.
     */
    public Date recentDate;

    public String title;

    public String subtitle;

    public String creator;

    public String message;

    public ContentType contentType;

    /**
     * Node that owns the item; UtilityService sends messages only to the reachable node whose id
     * matches this value.
     */
    public String nodeId;

    public String nodeName;

    public Date expirationDate;

    public String currentMarker;

    public WearMediaNugget() { }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one;
     * adding a field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaId);
        dest.writeString(this.odmId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.creator);
        dest.writeString(this.nodeName);
        dest.writeString(this.nodeId);
        dest.writeString(this.currentMarker);
        // A null date is encoded as -1 so the reader can restore null instead of building a Date.
        dest.writeLong(this.expirationDate != null ? this.expirationDate.getTime() : -1);
        dest.writeLong(this.recentDate != null ? this.recentDate.getTime() : -1);
        // The in-memory bitmap travels with the parcel, so a large cover makes the Intent carrying
        // this item larger.
        dest.writeParcelable(this.cover, 0);
        // Stores the enum position, or -1 for none; the reader maps it back through
        // ContentType.values(), so both sides must share one enum order.
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
    }

    protected WearMediaNugget(Parcel in) {
        this.mediaId = in.readInt();
        this.odmId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.creator = in.readString();
        this.nodeName = in.readString();
        this.nodeId = in.readString();
        this.currentMarker = in.readString();
        long tempExpirationDate = in.readLong();
        this.expirationDate = tempExpirationDate == -1 ? null : new Date(tempExpirationDate);
        long tmpRecentDate = in.readLong();
        this.recentDate = tmpRecentDate == -1 ? null : new Date(tmpRecentDate);
        this.cover = in.readParcelable(Bitmap.class.getClassLoader());
        int tmpContentType = in.readInt();
        // Reordering or inserting ContentType constants would silently map stored ordinals to
        // different types.
        this.contentType = tmpContentType == -1 ? null : ContentType.values()[tmpContentType];
    }

    public static final Creator<WearMediaNugget> CREATOR = new Creator<WearMediaNugget>() {
        @Override
        public WearMediaNugget createFromParcel(Parcel source) {
            return new WearMediaNugget(source);
        }

        @Override
        public WearMediaNugget[] newArray(int size) {
            return new WearMediaNugget[size];
        }
    };

    @Override
    public int compareTo(@NonNull WearMediaNugget other) {
        // sort most recent to the top of the list.
        int result = 0;
        try {
            // Items without a date sort after all dated items; two null dates compare as equal (0).
            if (recentDate != null && other.recentDate != null) {
                // Arguments are reversed to sort descending: with this dated Jan 1 and other Jan
                // 2, the result is positive, so this item goes after the newer one.
                result = other.recentDate.compareTo(recentDate);
            } else if (recentDate != other.recentDate) {
                // Reached only when exactly one date is null; the item that lacks a date gets 1
                // and so moves down.
                result = recentDate == null ? 1 : -1;
            }
        }
        catch (Throwable t) {
            // silent
        }
        return result;
    }

    public String combinedTitle() {
        // For title "Dune" and creator "Herbert" this gives "Dune - Herbert"; a null field prints
        // as "null".
        return String.format("%s - %s", title, creator);
    }

}
