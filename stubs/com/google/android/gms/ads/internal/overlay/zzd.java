/* Stand-in for Google Mobile Ads internal overlay class zzd: its zzbnd is told when the video ends. */
package com.google.android.gms.ads.internal.overlay;

public class zzd {
    public final VideoHost zzbnd;

    public zzd(VideoHost host) {
        this.zzbnd = host;
    }

    public interface VideoHost {
        void zzno();
    }
}
