package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** Builds a content-info (clip plus source, flags, link and extras) for content receivers. */
public interface ContentInfoBuilder {
    ContentInfoWrapper build();

    void setFlags(int flags);

    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);
}
