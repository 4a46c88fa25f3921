// Stand-in for Google Play services (not served): a client of the in-process APIs (the wearable data
// layer of stubs/com/google/android/gms/wearable). It connects at once; it keeps the Context it was
// built with, which tells the data layer on which node (phone or watch) its caller runs.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient extends p {
    private final Context context;
    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(Context context, List<Api> apis) {
        this.context = context;
        this.apis = apis;
    }

    public Context getContext() {
        return context;
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        if (apis.isEmpty()) {
            return new ConnectionResult(ConnectionResult.DEVELOPER_ERROR);
        }
        connected = true;
        return ConnectionResult.RESULT_SUCCESS;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    @Override
    public ConnectionResult a(TimeUnit unit) {
        return blockingConnect(0, unit);
    }

    @Override
    public void c() {
        disconnect();
    }

    @Override
    public boolean d() {
        return isConnected();
    }

    public static class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis);
        }
    }
}
