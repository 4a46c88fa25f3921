package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** A view of a platform content info: its clip, flags and source, as MultiTypeHolder plays it. */
public interface ContentInfoView {
    ClipData getClip2();

    int getFlags2();

    int getSource2();

    ContentInfo getContentInfo();
}
