/* Stand-in for Google Mobile Ads internal class zzd (ad manager core): holds the ad's state (zzvw). */
package com.google.android.gms.ads.internal;

import android.content.Context;

public class zzd {
    public final State zzvw;

    public zzd(State state) {
        this.zzvw = state;
    }

    /** The ad's state: its context and its request info. */
    public static class State {
        public final Context zzrt;
        public final RequestInfo zzacq;

        public State(Context context, RequestInfo requestInfo) {
            this.zzrt = context;
            this.zzacq = requestInfo;
        }
    }

    /** Request info; zzaa() gives the signal source. */
    public interface RequestInfo {
        Signals zzaa();
    }

    /** Reads a request signal for a context. */
    public interface Signals {
        Object zza(Context context);
    }
}
