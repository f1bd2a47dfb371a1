/* Stand-in for Play Services internal class zzaa (pending-call tracker of a client). */
package com.google.android.gms.common.api.internal;

public class zzaa {
}
