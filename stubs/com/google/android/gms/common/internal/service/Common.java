/* Stand-in for Play Services common service Common (play-services-base, not served): its Api. */
package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.Api;

import unnamed.CommonClientBuilder;

public final class Common {
    public static final Api<Object> API = new Api<>("Common.API", new CommonClientBuilder());
}
