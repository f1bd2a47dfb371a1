package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzakb;

import java.util.Map;

public final class GmsgLogListener implements zzv<Object> {
    @Override
    public final void zza(Object obj, Map<String, String> map) {
        String message = String.valueOf((String) map.get("string"));
        zzakb.zzdj(message.length() != 0 ? "Received log message: ".concat(message) : new String("Received log message: "));
    }
}
