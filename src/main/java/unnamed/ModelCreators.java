package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivavan.mobile.android.mediaconsole.thunder.framework.Covers;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Format;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Image;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Library;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryCollectionStub;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibraryPage;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.LibrarySettings;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaCreator;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaItem;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.NameIdPair;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.Color;

/**
 * One creator serves the catalogue models, chosen by type; each case reads the fields in the
 * order the model's writeToParcel writes them.
 */
public final class ModelCreators implements Parcelable.Creator {
    public final int type;

    public ModelCreators(int type) {
        this.type = type;
    }

    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 7: {
                Format format = new Format();
                format.formatId = parcel.readString();
                format.formatName = parcel.readString();
                int code = parcel.readInt();
                format.formatCode = code == -1 ? 0 : code + 1;
                return format;
            }
            case 10: {
                Image image = new Image();
                image.url = parcel.readString();
                return image;
            }
            case 15: {
                Library library = new Library();
                library.id = parcel.readString();
                library.key = parcel.readString();
                library.name = parcel.readString();
                library.branding.logo = parcel.readParcelable(Image.class.getClassLoader());
                library.branding.colors.primary = parcel.readString();
                library.colors.primary = parcel.readParcelable(Color.class.getClassLoader());
                library.colors.secondary = parcel.readParcelable(Color.class.getClassLoader());
                return library;
            }
            case 17: {
                LibraryCollectionStub stub = new LibraryCollectionStub();
                stub.key = parcel.readString();
                stub.libraryKey = parcel.readString();
                return stub;
            }
            case 18: {
                LibraryPage page = new LibraryPage();
                page.libraryName = parcel.readString();
                page.libraryUrl = parcel.readString();
                page.items = parcel.createTypedArrayList(LibraryCollectionStub.CREATOR);
                page.featuredItems = parcel.createTypedArrayList(LibraryCollectionStub.CREATOR);
                return page;
            }
            case 19: {
                LibrarySettings settings = new LibrarySettings();
                settings.primaryColor = parcel.readParcelable(Color.class.getClassLoader());
                settings.accentColor = parcel.readParcelable(Color.class.getClassLoader());
                settings.logo = parcel.readParcelable(Image.class.getClassLoader());
                return settings;
            }
            case 22: {
                MediaCreator creator = new MediaCreator();
                creator.id = parcel.readString();
                creator.name = parcel.readString();
                creator.role = parcel.readString();
                return creator;
            }
            default: {
                MediaItem item = new MediaItem();
                item.mediaId = parcel.readString();
                item.title = parcel.readString();
                item.subtitle = parcel.readString();
                item.description = parcel.readString();
                item.publisher = parcel.readString();
                item.language = parcel.readString();
                item.isbn = parcel.readString();
                item.edition = parcel.readString();
                item.publicationDate = parcel.readString();
                item.author = parcel.readParcelable(NameIdPair.class.getClassLoader());
                item.narrator = parcel.readParcelable(NameIdPair.class.getClassLoader());
                item.mediaType = MediaType.valueOf(parcel.readString());
                item.rating = parcel.readFloat();
                item.sortOrder = parcel.readInt();
                item.position = parcel.readInt();
                item.available = parcel.readByte() != 0;
                item.covers = parcel.readParcelable(Covers.class.getClassLoader());
                parcel.createTypedArrayList(NameIdPair.CREATOR);
                parcel.createTypedArrayList(NameIdPair.CREATOR);
                parcel.createTypedArrayList(NameIdPair.CREATOR);
                item.name = parcel.readString();
                item.publisherId = parcel.readParcelable(NameIdPair.class.getClassLoader());
                item.imprintId = parcel.readParcelable(NameIdPair.class.getClassLoader());
                item.series = parcel.readString();
                return item;
            }
        }
    }

    public final Object[] newArray(int size) {
        switch (type) {
            case 7: return new Format[size];
            case 10: return new Image[size];
            case 15: return new Library[size];
            case 17: return new LibraryCollectionStub[size];
            case 18: return new LibraryPage[size];
            case 19: return new LibrarySettings[size];
            case 22: return new MediaCreator[size];
            default: return new MediaItem[size];
        }
    }
}
