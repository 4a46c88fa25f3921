// Stand-in for the unserved video SDK: told when recording an analytics event fails.
package com.brightcove.player.analytics;

public interface IAnalyticsErrorListener {
    void onAnalyticsError(Throwable throwable);
}
