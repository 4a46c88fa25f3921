package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.MediaCreator;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.NameIdPair;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchPageLink;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchResult;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.SearchResultLinks;

/**
 * One creator serves the search models and the source, chosen by type; each case reads the
 * fields in the order the model's writeToParcel writes them.
 */
public final class SearchCreators implements Parcelable.Creator {
    public final int type;

    public SearchCreators(int type) {
        this.type = type;
    }

    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 21: {
                SearchPageLink link = new SearchPageLink();
                link.page = parcel.readInt();
                link.href = parcel.readString();
                return link;
            }
            case 22: {
                SearchResult result = new SearchResult();
                result.mediaId = parcel.readString();
                result.subtitle = parcel.readString();
                result.creator = parcel.readParcelable(MediaCreator.class.getClassLoader());
                result.publisher = parcel.readParcelable(NameIdPair.class.getClassLoader());
                result.series = parcel.readParcelable(NameIdPair.class.getClassLoader());
                result.coverUrl = parcel.readString();
                result.title = parcel.readString();
                result.rank = parcel.readInt();
                result.query = parcel.readString();
                NameIdPair current = parcel.readParcelable(NameIdPair.class.getClassLoader());
                if (current != null) {
                    result.sorting = new SearchResult.Sorting();
                    result.sorting.current = current;
                }
                parcel.createTypedArrayList(NameIdPair.CREATOR);
                // the writer always puts a links slot (a null marker when it had none)
                if (parcel.dataAvail() > 0) {
                    result.links = parcel.readParcelable(SearchResultLinks.class.getClassLoader());
                }
                return result;
            }
            case 23: {
                SearchResultLinks links = new SearchResultLinks();
                links.selfLink = parcel.readParcelable(SearchPageLink.class.getClassLoader());
                links.nextLink = parcel.readParcelable(SearchPageLink.class.getClassLoader());
                links.previousLink = parcel.readParcelable(SearchPageLink.class.getClassLoader());
                links.lastLink = parcel.readParcelable(SearchPageLink.class.getClassLoader());
                return links;
            }
            default:
                return new SourceNugget(parcel);
        }
    }

    public final Object[] newArray(int size) {
        switch (type) {
            case 21: return new SearchPageLink[size];
            case 22: return new SearchResult[size];
            case 23: return new SearchResultLinks[size];
            default: return new SourceNugget[size];
        }
    }
}
