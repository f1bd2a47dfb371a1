/* Stand-in for Google Mobile Ads internal class zzkb: zzik() reads flags, each at its default value. */
package com.google.android.gms.internal.ads;

public final class zzkb {
    private static final Flags FLAGS = new Flags();

    public static Flags zzik() {
        return FLAGS;
    }

    public static final class Flags {
        public <T> T zzd(zzna<T> flag) {
            return flag.defaultValue;
        }
    }
}
