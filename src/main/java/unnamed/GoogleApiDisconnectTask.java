package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

final class GoogleApiDisconnectTask implements Runnable {
    private final ClientHolder apiClient;

    GoogleApiDisconnectTask(ClientHolder apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public final void run() {
        GoogleApiManager.zza.zze(apiClient.clientManager).disconnect();
    }
}
