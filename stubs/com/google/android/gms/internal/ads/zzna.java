/* Stand-in for Google Mobile Ads internal class zzna (a flag with its default value). */
package com.google.android.gms.internal.ads;

public final class zzna<T> {
    final T defaultValue;

    public zzna(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
