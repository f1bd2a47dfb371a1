package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionFailedAdapter implements BaseGmsClient.BaseOnConnectionFailedListener {
    private final GoogleApiClient.OnConnectionFailedListener listener;

    public ConnectionFailedAdapter(GoogleApiClient.OnConnectionFailedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.listener.onConnectionFailed(result);
    }
}
