/* Stand-in for Play Services Api (play-services-base, not served): an API with its client builder. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O> {
    private final String name;
    private final AbstractClientBuilder clientBuilder;

    public Api(String name, AbstractClientBuilder clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public String getName() {
        return name;
    }

    public interface AnyClient {
    }

    /**
     * Play Services' client interface also declares connect, isConnected and more; this stub has
     * only disconnect.
     */
    public interface Client extends AnyClient {
        void disconnect();
    }

    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
