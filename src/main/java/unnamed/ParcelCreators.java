/*
 * Serves as one Parcelable.Creator for many classes, with the type field choosing the branch in
 * both createFromParcel and newArray. Values 0 to 28 each map to one class, and any other value,
 * negative ones included, falls through to FeedAuthor. A branch either hands the parcel to the
 * class's own CREATOR or Parcel constructor, calls a static factory, or fills a new object field
 * by field. Because a Parcel is read in sequence, those hand-written reads must follow the exact
 * order in which each class writes its fields. newArray must keep the same mapping so that arrays
 * match the objects created.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.complications.ComplicationTextTemplate;
import android.support.wearable.complications.rendering.ComplicationStyle;
import android.support.wearable.view.AcceptDenyDialogFragment;
import android.support.wearable.watchface.accessibility.ContentDescriptionLabel;

import androidx.activity.result.ActivityResult;

import com.google.android.exoplayer2.container.CreationTime;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.brivavan.mobile.android.epub.EpubContentItem;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.BookshelfNugget;
import com.brivavan.mobile.android.mediaconsole.framework.CardNugget;
import com.brivavan.mobile.android.mediaconsole.framework.CreatorNugget;
import com.brivavan.mobile.android.mediaconsole.framework.DeviceNugget;
import com.brivavan.mobile.android.mediaconsole.framework.FeedAuthor;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Color;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Covers;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Image;

import java.util.Locale;

public final class ParcelCreators implements Parcelable.Creator {
    // Selects which Parcelable type this creator builds.
    public final int type;
    /**
     * Fixed at construction, so each instance serves one type code.
     */
    public ParcelCreators(int arg) { type = arg; }
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            // Reads two strings, an int and two Boolean values. readValue with a null loader uses
            // the default class loader, and a value written as null reads back as null.
            case 0: { AcceptDenyDialogFragment.Builder bundle = new AcceptDenyDialogFragment.Builder(); bundle.a = parcel.readString(); bundle.c = parcel.readString(); bundle.d = parcel.readInt(); bundle.e = (Boolean)parcel.readValue(null); bundle.g = (Boolean)parcel.readValue(null); return bundle; }
            // Delegating branches pass the parcel unchanged to the class's CREATOR, which reads
            // its own layout.
            case 1: { return ActivityResult.CREATOR.createFromParcel(parcel); }
            case 2: { return ApicFrame.CREATOR.createFromParcel(parcel); }
            // The string comes before the int in the parcel but after it in the constructor.
            // getClass() makes a null string throw NullPointerException here.
            case 3: { String temp3 = parcel.readString(); temp3.getClass(); return new AppInfoTable(parcel.readInt(), temp3); }
            case 4: { return BadgeDrawable.SavedState.CREATOR.createFromParcel(parcel); }
            case 5: { return BinaryFrame.CREATOR.createFromParcel(parcel); }
            // Every field is preset first, then most are overwritten in read order: four ints,
            // then title, the float position, description, a date string, a BookmarkType name and
            // spineInfo. Three ints follow as flags, where only 1 means true, and label comes
            // last. status and extra keep their presets. BookmarkType.valueOf throws on a null or
            // unknown name.
            case 6: { BookmarkNugget nugget = new BookmarkNugget(0); nugget.id = -1; nugget.mediaId = -1; nugget.partNumber = -1; nugget.partId = -1; nugget.position = -1.0F; nugget.title = ""; nugget.description = ""; nugget.spineInfo = ""; nugget.created = null; nugget.type = null; nugget.status = 0; nugget.extra = null; nugget.deleted = false; nugget.synced = false; nugget.label = ""; nugget.hidden = false; nugget.id = parcel.readInt(); nugget.mediaId = parcel.readInt(); nugget.partNumber = parcel.readInt(); nugget.partId = parcel.readInt(); nugget.title = parcel.readString(); nugget.position = parcel.readFloat(); nugget.description = parcel.readString(); nugget.created = IsoDateUtils.parseDate(parcel.readString()); nugget.type = BookmarkType.valueOf(parcel.readString()); nugget.spineInfo = parcel.readString(); nugget.synced = parcel.readInt() == 1; nugget.deleted = parcel.readInt() == 1; nugget.hidden = parcel.readInt() == 1; nugget.label = parcel.readString(); return nugget; }
            // The parcel also goes to the constructor before the fields below are read from it.
            // shelfId and isDefault are preset and then overwritten.
            case 7: { BookshelfNugget nugget3 = new BookshelfNugget(parcel); nugget3.shelfId = -1; nugget3.isDefault = false; nugget3.shelfName = parcel.readString(); nugget3.shelfId = parcel.readInt(); nugget3.itemCount = parcel.readInt(); nugget3.description = parcel.readString(); nugget3.modified = IsoDateUtils.parseDate(parcel.readString()); nugget3.isDefault = parcel.readInt() == 1; nugget3.isPublic = parcel.readInt() == 1; nugget3.collectionId = parcel.readString(); return nugget3; }
            // Reads three ints (id, libraryId, position), then three strings (name, number,
            // description).
            case 8: { CardNugget nugget2 = new CardNugget(); nugget2.id = -1; nugget2.libraryId = -1; nugget2.position = -1; nugget2.id = parcel.readInt(); nugget2.libraryId = parcel.readInt(); nugget2.position = parcel.readInt(); nugget2.name = parcel.readString(); nugget2.number = parcel.readString(); nugget2.description = parcel.readString(); return nugget2; }
            case 9: { return ChapterFrame.CREATOR.createFromParcel(parcel); }
            case 10: { return ChapterTocFrame.CREATOR.createFromParcel(parcel); }
            // Only the hex string is stored.
            case 11: { Color bundle2 = new Color(); bundle2.hex = parcel.readString(); return bundle2; }
            case 12: { return CommentFrame.CREATOR.createFromParcel(parcel); }
            // These branches use the class's Parcel constructor rather than a CREATOR.
            case 13: { return new ComplicationData(parcel); }
            case 14: { return new ComplicationProviderInfo(parcel); }
            // Presets each style field, then replaces it from the bundle. Bundle.getInt without a
            // default returns 0 for a missing key, so an absent key leaves 0 rather than the
            // preset. Only text_style and title_style give an explicit 0, and those two ints go
            // through Typeface.defaultFromStyle.
            case 15: { ComplicationStyle.Builder bundle4 = new ComplicationStyle.Builder(0); bundle4.a = -16777216; bundle4.c = null; bundle4.d = -1; bundle4.e = -3355444; bundle4.h = bundle4.g = Typeface.create("sans-serif-condensed", Typeface.NORMAL); bundle4.j = Integer.MAX_VALUE; bundle4.k = Integer.MAX_VALUE; bundle4.l = null; bundle4.m = -1; bundle4.n = -1; bundle4.p = 1; bundle4.q = 3; bundle4.t = 3; bundle4.x = Integer.MAX_VALUE; bundle4.y = 1; bundle4.z = 2; bundle4.B = -1; bundle4.H = -3355444; bundle4.K = -3355444; BaseBundle bundle5 = parcel.readBundle(ComplicationStyle.Builder.class.getClassLoader()); bundle4.a = bundle5.getInt("background_color"); bundle4.d = bundle5.getInt("text_color"); bundle4.e = bundle5.getInt("title_color"); bundle4.g = Typeface.defaultFromStyle(bundle5.getInt("text_style", 0)); bundle4.h = Typeface.defaultFromStyle(bundle5.getInt("title_style", 0)); bundle4.j = bundle5.getInt("text_size"); bundle4.k = bundle5.getInt("title_size"); bundle4.m = bundle5.getInt("icon_color"); bundle4.n = bundle5.getInt("border_color"); bundle4.p = bundle5.getInt("border_style"); bundle4.q = bundle5.getInt("border_dash_width"); bundle4.t = bundle5.getInt("border_dash_gap"); bundle4.x = bundle5.getInt("border_radius"); bundle4.y = bundle5.getInt("border_width"); bundle4.z = bundle5.getInt("ranged_value_ring_width"); bundle4.B = bundle5.getInt("ranged_value_primary_color"); bundle4.H = bundle5.getInt("ranged_value_secondary_color"); bundle4.K = bundle5.getInt("highlight_color"); return bundle4; }
            case 16: { return new ComplicationText(parcel); }
            case 17: { return new ComplicationTextTemplate(parcel); }
            case 18: { return new ContentDescriptionLabel(parcel); }
            // The images are read as thumbnail, medium, then large, each with Image's class
            // loader; one written as null reads back as null.
            case 19: { Covers bundle6 = new Covers(); bundle6.thumbnail = (Image)parcel.readParcelable(Image.class.getClassLoader()); bundle6.medium = (Image)parcel.readParcelable(Image.class.getClassLoader()); bundle6.large = (Image)parcel.readParcelable(Image.class.getClassLoader()); return bundle6; }
            case 20: { return CreationTime.CREATOR.createFromParcel(parcel); }
            // creatorId is read before mediaId, then name, role and fileAs.
            case 21: { CreatorNugget nugget5 = new CreatorNugget(0); nugget5.mediaId = nugget5.creatorId = -1; nugget5.creatorId = parcel.readInt(); nugget5.mediaId = parcel.readInt(); nugget5.name = parcel.readString(); nugget5.role = parcel.readString(); nugget5.fileAs = parcel.readString(); return nugget5; }
            // Rebuilds the validator from its single stored long through the public factory; case
            // 23 does the same.
            case 22: { return DateValidatorPointBackward.before(parcel.readLong()); }
            case 23: { return DateValidatorPointForward.from(parcel.readLong()); }
            // A written 1 means current, and any other int means not current.
            case 24: { DeviceNugget nugget4 = new DeviceNugget(); nugget4.id = parcel.readString(); nugget4.name = parcel.readString(); nugget4.current = parcel.readInt() == 1; return nugget4; }
            case 25: { return DownloadRequest.CREATOR.createFromParcel(parcel); }
            case 26: { return DrmInitData.CREATOR.createFromParcel(parcel); }
            // Empty strings are preset, then id, href and mediaType are read.
            case 27: { EpubContentItem item = new EpubContentItem(); item.id = ""; item.href = ""; item.mediaType = ""; item.id = parcel.readString(); item.href = parcel.readString(); item.mediaType = parcel.readString(); return item; }
            case 28: { return EventMessage.CREATOR.createFromParcel(parcel); }
            // Reached for every type outside 0 to 28; reads name, uri and email.
            default: { FeedAuthor nugget6 = new FeedAuthor(); nugget6.name = parcel.readString(); nugget6.uri = parcel.readString(); nugget6.email = parcel.readString(); return nugget6; }
        }
    }

    /**
     * Keeps the same type-to-class mapping as createFromParcel, only listed in a different case
     * order. A negative size throws NegativeArraySizeException.
     */
    public final Object[] newArray(int arg) {
        switch (type) {
            case 0: { return new AcceptDenyDialogFragment.Builder[arg]; }
            case 4: { return new BadgeDrawable.SavedState[arg]; }
            case 1: { return new ActivityResult[arg]; }
            case 2: { return new ApicFrame[arg]; }
            case 3: { return new AppInfoTable[arg]; }
            case 5: { return new BinaryFrame[arg]; }
            case 6: { return new BookmarkNugget[arg]; }
            case 7: { return new BookshelfNugget[arg]; }
            case 8: { return new CardNugget[arg]; }
            case 9: { return new ChapterFrame[arg]; }
            case 10: { return new ChapterTocFrame[arg]; }
            case 11: { return new com.brivavan.mobile.android.mediaconsole.thunder.framework.Color[arg]; }
            case 12: { return new CommentFrame[arg]; }
            case 13: { return new ComplicationData[arg]; }
            case 14: { return new ComplicationProviderInfo[arg]; }
            case 15: { return new ComplicationStyle.Builder[arg]; }
            case 16: { return new ComplicationText[arg]; }
            case 17: { return new ComplicationTextTemplate[arg]; }
            case 18: { return new ContentDescriptionLabel[arg]; }
            case 19: { return new Covers[arg]; }
            case 20: { return new CreationTime[arg]; }
            case 21: { return new CreatorNugget[arg]; }
            case 22: { return new DateValidatorPointBackward[arg]; }
            case 23: { return new DateValidatorPointForward[arg]; }
            case 24: { return new DeviceNugget[arg]; }
            case 25: { return new DownloadRequest[arg]; }
            case 26: { return new DrmInitData[arg]; }
            case 27: { return new EpubContentItem[arg]; }
            case 28: { return new EventMessage[arg]; }
            default: { return new FeedAuthor[arg]; }
        }
    }
}
