/* Stand-in for Google Mobile Ads internal class zzaji (raw ad response). */
package com.google.android.gms.internal.ads;

public class zzaji {
}
