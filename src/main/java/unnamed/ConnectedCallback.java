package unnamed;

import com.google.android.gms.common.api.internal.zzag;
import com.google.android.gms.common.api.internal.zzbc;

public final class ConnectedCallback extends BaseConnectionCallbacks {
    private final zzag clientHolder;

    public ConnectedCallback(zzag holder, zzbc parent) {
        super(parent);
        this.clientHolder = holder;
    }

    @Override
    public final void run() {
        zzag.zza(this.clientHolder).zzjf.zzb(null);
    }
}
