package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ApiManagerTask implements Runnable {
    private final GoogleApiManager.zza clientManager;

    public ApiManagerTask(GoogleApiManager.zza apiClient) {
        this.clientManager = apiClient;
    }

    @Override
    public final void run() {
        GoogleApiManager.zza.zzc(this.clientManager);
    }
}
