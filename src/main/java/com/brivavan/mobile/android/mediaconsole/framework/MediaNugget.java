/*
 * Holds one media title's metadata, dates, rights and parts, and moves it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step; rights, parts, cover and
 * the fields after parts are not carried across. canReturn, isPlayable and isAuthorized decide
 * from state (read through StringUtils) and rights, and isPlayable builds on isExpired and
 * isAuthorized. Cover bitmaps come from a cache keyed by folder + fileName and fall back to a
 * bundled default image, and buildUri points a content URI at that same path.
 */
package com.brivavan.mobile.android.mediaconsole.framework;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.CryptoUtils;
import unnamed.IsoDateUtils;
import unnamed.MediaType;
import unnamed.AppUtils;
import unnamed.ParcelCreatorFactory;
import unnamed.StorageCrypto;
import unnamed.StringUtils;
import unnamed.XmlUtils;

public class MediaNugget implements Parcelable, Comparable {
	public String identifier;
	public String title;
	public String author;
	public String narrator;
	public String publisher;
	public String subtitle;
	public String series;
	public String format;
	public String fileName;
	public String checksum;
	public String hash;
	public String bookmark;
	public String mimeType;
	public String owner;
	/**
	 * Each boxed field that writeToParcel writes (fileSize, sequence, priority, copies, rating,
	 * downloads, archived) starts non-null, so a new MediaNugget() can be parcelled as far as
	 * these fields go.
	 */
	public Long fileSize = 0L;
	public String url;
	public String folder;
	public Integer sequence = -1;
	public Integer priority = -1;

	public Date createdAt;
	public Date modifiedAt;
	public Date startedAt;
	public Date finishedAt;
	public Date expiresAt;

	public String extra;
	/**
	 * Not parcelled; loadCover fills it lazily and fills it again after the bitmap has been
	 * recycled.
	 */
	public Bitmap cover;
	public Integer copies = 0;
	public Integer rating = 0;
	public Integer downloads = 0;

	/**
	 * Read only through StringUtils (toKind, hasFlag, stateName); isPlayable treats 0 as never
	 * playable.
	 */
	public int state;
	public MediaType kind;
	public Boolean archived = false;

    public String note;

	/**
	 * Neither rights nor parts is written to the parcel, so an instance rebuilt from a Parcel has
	 * both null, and canReturn, isPlayable and isAuthorized all return false for it.
	 */
	public RightsNugget rights;
	public ArrayList<PartNugget> parts;

	// media columns that are not parcelled
	public String thumbnailUrl;
	public String crId;
	public String creatorRole;
	public String secondCreatorName;
	public String secondCreatorRole;
	public ArrayList filterIds;
	public String spineInfo;
	public boolean checked;

	/**
	 * Android reads this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<MediaNugget>
		CREATOR = new ParcelCreatorFactory(26);


	/**
	 * Reuses the cached cover unless it is missing or recycled, then loads the small cached bitmap
	 * for folder + fileName and falls back to the bundled default cover. Any Throwable is
	 * swallowed and leaves cover as it was, so the result can be null.
	 */
	public final Bitmap loadCover(Context context) {
		if (cover == null || cover.isRecycled()) {
			try {
                cover = CryptoUtils.loadCachedBitmap(folder + fileName, false);
                if (cover == null) {
                    cover = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover);
                }
			}
			catch (Throwable ignored) { }
		}
		return cover;
	}

	/**
	 * Unlike loadCover, loads the large variant (flag true) on every call and keeps no reference;
	 * returns null if anything throws.
	 */
	public final Bitmap loadLargeCover(Context context) {

		Bitmap bitmap = null;
		try {
            bitmap = CryptoUtils.loadCachedBitmap(folder + fileName, true);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover);
            }
		}
		catch (Throwable ignored) { }
		return bitmap;
	}

    public final Uri buildUri() {
        if (fileName == null) {
            Resources resources = OmcApplication.instance.getResources();
            Uri.Builder builder = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(resources.getString(R.string.content_provider))
                    .appendPath(resources.getResourceTypeName(R.mipmap.ic_launcher))
                    .appendPath(resources.getResourceEntryName(R.mipmap.ic_launcher));
            return builder.build();
        }
        else {
            return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(OmcApplication.instance.getString(R.string.content_provider))
                .appendPath(folder + fileName)
                .build();
        }
    }

	/**
	 * Whether the loan can be given back early: an ADEPT loan (kind 4) through its fulfilment
	 * record, kinds 0, 1 and 5 through the lender's early-return address.
	 */
	public final boolean canReturn(Context context) {
		if (rights == null) {
			return false;
		}
		// The case comes from StringUtils.toKind(state), not from the kind field.
		switch (StringUtils.toKind(state)) {
			case 4:
				return rights.license != null && rights.license.length() > 0;
			case 0:
			case 1:
			case 5:
				return rights.earlyReturnUrl != null && rights.earlyReturnUrl.length() > 0;
			default:
				return false;
		}
	}

	public final Boolean isExpired() {
		// A null expiry never expires; the check is strict, so a date equal to now is not yet
		// expired.
		return expiresAt != null && expiresAt.before(new Date());
	}

	/**
	 * Orders case-insensitively by title; both titles must be non-null.
	 */
	@Override
	public final int compareTo(Object another) {
		MediaNugget second = (MediaNugget) another;
		return title.compareToIgnoreCase(second.title);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the Parcel constructor exactly. Boxed numeric fields and
		// archived are unboxed, so a null value throws. kind must be non-null as well. The fields
		// hold the media columns: sequence mediaId, identifier odmId, author subTitle, narrator
		// sortTitle, subtitle publisher, publisher series, series thumbnailFileName, fileName
		// imageFileName, checksum coverUrl, hash the first creator, createdAt acquiredDate,
		// modifiedAt lastPlayedDate, startedAt deletedDate, finishedAt recentDate, bookmark
		// lastSyncDate, rating the part count, downloads the downloaded and copies the pending
		// parts, state contentFormat, kind contentType, folder mediaPath, expiresAt
		// expirationDate, extra transactionId, priority sourceId.
		dest.writeInt(sequence);
		dest.writeString(identifier);
		dest.writeString(title);
		dest.writeString(author);
		dest.writeString(narrator);
		dest.writeString(publisher);
		dest.writeString(subtitle);
		dest.writeString(series);
		dest.writeString(format);
		dest.writeString(fileName);
		dest.writeString(checksum);
		dest.writeString(hash);
		dest.writeString(mimeType);
		dest.writeString(owner);
		dest.writeString(url);
		dest.writeLong(fileSize);
		dest.writeString(IsoDateUtils.formatDate(createdAt));
		dest.writeString(IsoDateUtils.formatDate(modifiedAt));
		dest.writeString(IsoDateUtils.formatDate(startedAt));
		dest.writeString(IsoDateUtils.formatDate(finishedAt));
		dest.writeString(bookmark);
		dest.writeInt(rating);
		dest.writeInt(downloads);
		dest.writeInt(copies);
		dest.writeString(StringUtils.stateName(state));
		dest.writeString(kind.name());
		dest.writeString(folder);
		dest.writeString(IsoDateUtils.formatDate(expiresAt));
		dest.writeInt(archived ? 1 : 0);
		dest.writeString(note);
		dest.writeString(extra);
		dest.writeInt(priority);
	}

	public MediaNugget() {
	}

	/**
	 * Reads back in writeToParcel's order. Dates, state and kind travel as text: dates through
	 * IsoDateUtils, state through StringUtils.stateName and stateValue, and kind by enum name, so
	 * an unknown name makes MediaType.valueOf throw.
	 */
	public MediaNugget(Parcel src) {
		sequence = src.readInt();
		identifier = src.readString();
		title = src.readString();
		author = src.readString();
		narrator = src.readString();
		publisher = src.readString();
		subtitle = src.readString();
		series = src.readString();
		format = src.readString();
		fileName = src.readString();
		checksum = src.readString();
		hash = src.readString();
		mimeType = src.readString();
		owner = src.readString();
		url = src.readString();
		fileSize = src.readLong();
		createdAt = IsoDateUtils.parseDate(src.readString());
		modifiedAt = IsoDateUtils.parseDate(src.readString());
		startedAt = IsoDateUtils.parseDate(src.readString());
		finishedAt = IsoDateUtils.parseDate(src.readString());
		bookmark = src.readString();
		rating = src.readInt();
		downloads = src.readInt();
		copies = src.readInt();
		state = StringUtils.stateValue(src.readString());
		kind = MediaType.valueOf(src.readString());
		folder = src.readString();
		expiresAt = IsoDateUtils.parseDate(src.readString());
		archived = src.readInt() != 0;
		note = src.readString();
		extra = src.readString();
		priority = src.readInt();
	}

	public final String getExpirationText(Context context) {
		String text = "";
		if (expiresAt == null || isExpired()) {
			return text;
		}
		if (expiresAt != null) {
			// Days are rounded, not truncated: 6.6 days ahead gives 7 and the day-count string,
			// while 6.4 gives 6 and falls through to DateUtils' relative text at minute
			// resolution.
			int days = Math.round((expiresAt.getTime() - System.currentTimeMillis()) / 86400000.0f);
			String duration = days > 6
                    ? String.format(context.getString(R.string.expiration_in_days), days)
                    : (String) DateUtils.getRelativeTimeSpanString(
                    expiresAt.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
			text = StringUtils.join(context.getString(R.string.expires), " ", duration);
		}
        return text;
	}

	/**
	 * Nothing is playable when state is 0. Kinds 0, 1 and 5 must be unexpired and authorized and
	 * must hold a non-empty license; kind 4 needs an expiry date, must be unexpired and must be
	 * authorized; any other kind is not playable.
	 */
	public boolean isPlayable(Context context) {
        boolean playable = false;
        if (state != 0) {
            switch(StringUtils.toKind(state)) {
            case 0:
            case 1:
            case 5:
            	if (!isExpired() && isAuthorized(context)) {
            		playable = rights != null && rights.license != null && rights.license.length() > 0;
            	}
            	break;
            case 4:
            	playable = expiresAt != null
            		&& !isExpired()
            		&& isAuthorized(context);
            	break;
            }
        }
        return playable;
	}

    /**
     * Recomputes a signature from the hashed identifier, the rights and state, and accepts only
     * when it equals rights.hash; any failure while computing or comparing, such as a null
     * rights.hash, yields false.
     */
    public Boolean isAuthorized(Context context) {
        String bookId = identifier;
        RightsNugget rightsNugget = rights;
        int currentState = state;
        boolean authorized = false;
        if (rightsNugget != null) {
            boolean signatureMatches;
            try {
                String nuggetSignature = StorageCrypto.buildNuggetSignature(StorageCrypto.hashLowerReversed(bookId), rightsNugget, currentState);
                signatureMatches = rightsNugget.hash.equals(nuggetSignature);
            }
            catch (Exception ignored) {
                return authorized;
            }
            try {
                // With flag 5 set in state, a matching signature is accepted only when the user id
                // is non-empty and matches, ignoring case, the owner value from
                // XmlUtils.orDefault; a null or empty owner fails before that.
                if (signatureMatches && StringUtils.hasFlag(currentState, 5)) {
                    // the signed-in user must also own the rights
                    String userId = AppUtils.getAdobeUuid(context);
                    if (userId != null && userId.length() > 0) {
                        String rightsOwner = rightsNugget.owner;
                        if (rightsOwner != null && rightsOwner.length() > 0
                            && userId.equalsIgnoreCase(XmlUtils.orDefault(rightsNugget.owner, "user"))) {
                            authorized = true;
                        }
                    }
                }
                else {
                    authorized = signatureMatches;
                }
            }
            catch (Exception ignored) {
                // If the user check throws, the signature match alone decides.
                authorized = signatureMatches;
            }
        }
        return authorized;
    }
}
