/*
 * Forwards every broadcast it receives, whatever its action or extras, to
 * contentObserver.onContentChanged; contentObserver must be set before any broadcast arrives.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LoaderState;

public class BroadcastReceiver_BookshelfChange
    extends BroadcastReceiver
{
    public LoaderState contentObserver;

    @Override
    public final void onReceive( final Context con,  final Intent in) {
        this.contentObserver.onContentChanged();
    }
}
