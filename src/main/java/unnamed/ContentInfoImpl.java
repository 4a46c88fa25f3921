package unnamed;

import android.view.ContentInfo;

/** A content-info backed by the platform's ContentInfo. */
public final class ContentInfoImpl {
    public final ContentInfo info;

    public ContentInfoImpl(ContentInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "ContentInfoCompat{" + info + "}";
    }
}
