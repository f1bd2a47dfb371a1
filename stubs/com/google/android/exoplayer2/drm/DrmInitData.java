// Stand-in for ExoPlayer's com.google.android.exoplayer2.drm.DrmInitData (not served): DRM init data marker type.
package com.google.android.exoplayer2.drm;

public final class DrmInitData {
}
